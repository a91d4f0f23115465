/*
 * Holds the thumbnail and original URLs of one image. It is Serializable, so it can travel in an
 * Intent extra or a Bundle.
 */
package com.zenbenix.dgo.android.entry;

import java.io.Serializable;

public class ImgData implements Serializable {

	private String thumb;
	private String original;

	/**
	 * The accessor names differ from the field names, so getThumbImage reads thumb and
	 * getOriginalImage reads original.
	 */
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
