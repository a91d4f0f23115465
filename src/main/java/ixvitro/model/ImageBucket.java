/*
 * Plain data holder for one folder's images, their count, name and selection flag.
 */
package ixvitro.model;

import java.util.List;

/**
 * 图片筒集合
 */
public class ImageBucket {
	/**
	 * 文件夹下图片数量
	 */
	public int imageCount = 0;
	
	public String bucketName;
	public List<ImageItem> images;
	
	public boolean isSelected = false;

}
