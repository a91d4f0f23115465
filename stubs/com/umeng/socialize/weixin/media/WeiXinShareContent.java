// Stand-in for com.umeng.socialize.weixin.media.WeiXinShareContent (Umeng share).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
