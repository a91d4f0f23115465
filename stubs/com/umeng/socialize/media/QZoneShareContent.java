// Stand-in for com.umeng.socialize.media.QZoneShareContent (Umeng share).
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
