/*
 * Builds File objects under the cache directory taken from MessageStrings, creating that directory
 * first if it is missing.
 */
package com.zenbenix.dgo.utils;

import com.zenbenix.dgo.config.MessageStrings;

import java.io.File;

public class FileUtils {
    public static final String CACHE_DIR = MessageStrings.CACHE_PATH;
    public static File tempFile=null;
	public static File getCacheFile(String filePath) {
		File cacheDir = new File(CACHE_DIR);
		// 创建目录
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		return new File(cacheDir, filePath);
	}
}
