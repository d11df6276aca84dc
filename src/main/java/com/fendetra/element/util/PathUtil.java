/*
 * Splits path strings with lastIndexOf: getFileName("a/b/c.apk") gives "c.apk",
 * getAfterUnderscore("img_12") gives "12", and stripExtension("c.apk") gives "c"; each returns
 * null for null input.
 */
package com.fendetra.element.util;

/**
 * 处理存储路径名称
 * 
 */
public class PathUtil {

	public static String getFileName(String path) {
		String file = null;
		if (path != null) {
			// With no slash, n is -1 and substring(0) returns the whole string, trimmed.
			int n = path.lastIndexOf("/");
			if (n < path.length()) {
				file = path.substring(n + 1).trim(); 
			}
		}
		return file;
	}

	public static String getAfterUnderscore(String path) {
		String file = null;
		if (path != null) {
			int n = path.lastIndexOf("_");
			if (n < path.length()) {
				file = path.substring(n + 1).trim(); 
			}
		}
		return file;
	}

	public static String stripExtension(String srcName) {
		String outName = null;
		if (srcName != null) {
			int n = srcName.lastIndexOf(".");
			if (n >= 0) {
				if (n < srcName.length()) {
					outName = srcName.substring(0, n);
					outName = outName.trim();
				}
			} else {
				outName = srcName;
			}
		}
		return outName;
	}
}
