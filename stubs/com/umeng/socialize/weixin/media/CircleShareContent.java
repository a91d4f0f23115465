// Stand-in for com.umeng.socialize.weixin.media.CircleShareContent (Umeng share).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
