/*
 * Builds fixed local directory paths under a "dgo" folder at the root of external storage, plus
 * one tip text. ROOT is computed once, when the class loads, so every path stays the same for the
 * life of the process.
 */
package com.zenbenix.dgo.config;

import android.os.Environment;

/**
 * 本地文件目录与提示文字
 */
public class MessageStrings {
	/**
	 * Every path ends with "/", so a file name can be appended directly; TEMP_DIR and CACHE_PATH
	 * name the same directory.
	 */
	private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dgo/";

	/** 压缩图片等缓存文件的目录（FileUtils.getCacheFile） */
	public static final String CACHE_PATH = ROOT + "cache/";
	/** 发布动态时压缩出来的临时图片，就写在缓存目录里 */
	public static final String TEMP_DIR = CACHE_PATH;
	/** 裁剪头像、背景图的输出目录 */
	public static final String cachePath = ROOT + "cut/";
	/** 聊天图片缓存目录 */
	public static final String imageCachePath = ROOT + "image_cache/";
	/** 保存图片的目录 */
	public static final String folderPath = ROOT + "photo/";
	/** 完善资料时压缩头像的目录 */
	public static final String imageDir = ROOT + "image/";

	/** 动态发送结束的提示 */
	public static final String TIP = "动态已提交";
}
