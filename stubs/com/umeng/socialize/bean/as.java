// Stand-in for com.umeng.socialize.bean.as (Umeng share, ProGuard name of the share response entity).
package com.umeng.socialize.bean;

public class as {
}
