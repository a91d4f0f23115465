// Stand-in for com.umeng.socialize.media.QQShareContent (Umeng share).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
