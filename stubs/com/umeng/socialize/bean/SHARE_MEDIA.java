// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QZONE, QQ, WEIXIN, WEIXIN_CIRCLE
}
