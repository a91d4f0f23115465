/*
 * Creates and deletes folders and files on local storage, with an extension helper and a toast
 * shortcut. Deletion is recursive: deleteDir first empties a folder through clearDirectory, which
 * calls deleteDir on each child, and then deletes the folder itself. The other delete methods and
 * clearCache all lead into this pair.
 */
package com.zenbenix.dgo.utils;

import com.zenbenix.dgo.base.BaseApplication;

import java.io.File;

/**
 * 文件与目录的创建、删除
 */
public class FileUtil {

	/**
	 * 删除目录中的内容，目录本身保留
	 */
	public static void clearCache(String dirPath) {
		clearDirectory(new File(dirPath));
	}

	/**
	 * 删除目录中的内容，目录本身保留
	 */
	public static void clearDirectory(File dir) {
		// A missing path or a plain file is left untouched.
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		// listFiles returns null on an I/O error, and then nothing is removed.
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
	}

	/**
	 * 删除文件，或连同内容删除目录
	 */
	public static void deleteDir(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// clearDirectory returns at once for a plain file, so the same call deletes single files
		// and whole trees; delete results are not checked, so failures pass silently.
		clearDirectory(file);
		file.delete();
	}

	public static void deleteDirectory(File dir) {
		deleteDir(dir);
	}

	public static void delete(String path) {
		deleteDir(new File(path));
	}

	public static void deleteFile(String path) {
		deleteDir(new File(path));
	}

	/**
	 * 建好目录，返回目录下名为 fileName 的文件（由调用方写入）
	 */
	public static File createFile(String dirPath, String fileName) {
		return new File(createFolder(dirPath), fileName);
	}

	public static File createFolder(String dirPath) {
		File dir = new File(dirPath);
		// mkdirs also creates missing parents; its result is unchecked, so the returned folder may
		// not exist.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 文件名最后一个点之后的部分，原样返回（不改大小写）；没有点时为空串
	 */
	public static String getExtension(String fileName) {
		int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
		// "a.tar.gz" gives "gz"; a trailing dot or a null name gives "".
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}

	public static String getFileExtension(String fileName) {
		return getExtension(fileName);
	}

	/**
	 * 用应用的 Context 弹出提示
	 */
	public static void showToast(String msg) {
		ToastUtils.showToast(msg, BaseApplication.appContext);
	}
}
