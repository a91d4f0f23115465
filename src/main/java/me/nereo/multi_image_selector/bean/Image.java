package me.nereo.multi_image_selector.bean;

import java.io.Serializable;

/**
 * 图片实体: one picked image, returned by MultiImageSelectorActivity under "select_result".
 */
public class Image implements Serializable {
	private static final long serialVersionUID = 1L;

	public String path;
	/** The picker keeps no separate thumbnails, so this is the same file as path. */
	public String thumb_path;
	public String name;
	public long time;

	public Image(String path, String name, long time) {
		this.path = path;
		this.thumb_path = path;
		this.name = name;
		this.time = time;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Image && path != null && path.equalsIgnoreCase(((Image) o).path);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.toLowerCase().hashCode();
	}
}
