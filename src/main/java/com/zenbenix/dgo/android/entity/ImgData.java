/*
 * Pairs a thumbnail string with a full-size image string and is Serializable so it can be passed
 * whole. The accessors are named ThumbImage and OriginalImage although the fields are thumb and
 * original.
 */
package com.zenbenix.dgo.android.entity;

import java.io.Serializable;

public class ImgData implements Serializable {

	// 缩略图
	private String thumb;
	// 原图
	private String original;

	public String getThumbImage() {
		return thumb;
	}

	public void setThumbImage(String thumbImage) {
		this.thumb = thumbImage;
	}

	public String getOriginalImage() {
		return original;
	}

	public void setOriginalImage(String originalImage) {
		this.original = originalImage;
	}

}
