// Stand-in for com.umeng.socialize.bean.SocializeEntity (Umeng share, the share response entity).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
