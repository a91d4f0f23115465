/*
 * Filters a directory listing down to the crash report files, those whose names end in ".cr", as
 * CrashHandler writes them.
 */
package com.zenbenix.dgo.utils;

import java.io.File;
import java.io.FilenameFilter;

class CrashFileFilter implements FilenameFilter {
	final CrashHandler crashHandler;

	CrashFileFilter(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public boolean accept(File dir, String name) {
		// The match is case-sensitive, so "crash-1.cr" passes and "crash-1.CR" does not.
		return name.endsWith(".cr");
	}
}
