package ixvitro.model;

import java.io.Serializable;

/**
 * 一张图片: an image of a bucket, as the choosers list and return it.
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Media store id; the choosers key their selection by it. */
	public String imageId;
	public String thumbnailPath;
	public String sourcePath;
	public boolean isSelected = false;

	@Override
	public String toString() {
		return sourcePath;
	}
}
