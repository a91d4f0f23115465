// Stand-in for com.umeng.socialize.media.UMediaObject (Umeng share): something that can be shared.
package com.umeng.socialize.media;

public interface UMediaObject {
}
