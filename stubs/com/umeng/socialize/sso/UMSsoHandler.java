// Stand-in for com.umeng.socialize.sso.UMSsoHandler (Umeng share):
// a platform's login handler; no platform client exists here.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {
    public void addToSocialSDK() {
    }
}
