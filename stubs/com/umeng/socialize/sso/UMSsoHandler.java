// Stand-in for com.umeng.socialize.sso.UMSsoHandler (Umeng share, ProGuard name i() = addToSocialSDK):
// a platform's login handler; no platform client exists here.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {
    public void i() {
    }
}
