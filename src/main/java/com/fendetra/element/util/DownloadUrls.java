/*
 * Each method builds one query on the shared API root from its arguments, fetches it with
 * WebTextDownloader.downloadText and returns the response text. Arguments are inserted into the
 * query as given; picture calls send userid and pid, and the other calls send userid, bdid and
 * type.
 */
package com.fendetra.element.util;

public class DownloadUrls {
	private static final String URL_ROOT = "http://cp.theme-stats.example/api/";

	public static String downloadPictureUrl(String userId, String id){
		return WebTextDownloader.downloadText(URL_ROOT + "zhuti_picture_download.php?userid=" + userId  + "&pid=" + id);
	}
	public static String showAerUrl(String userId, String id, String type){
		return WebTextDownloader.downloadText(URL_ROOT + "zhuti_aer_show.php?userid=" + userId + "&bdid=" + id + "&type=" + type);
	}
	public static String installPictureUrl(String userId, String id){
		return WebTextDownloader.downloadText(URL_ROOT + "zhuti_picture_install.php?userid=" + userId + "&pid=" + id);
	}
	public static String downloadAerUrl(String userId, String id, String type){
		return WebTextDownloader.downloadText(URL_ROOT + "zhuti_aer_download.php?userid=" + userId + "&bdid=" + id + "&type=" + type);
	}
	public static String installAerUrl(String userId, String id, String type){
		return WebTextDownloader.downloadText(URL_ROOT + "zhuti_aer_install.php?userid=" + userId + "&bdid=" + id + "&type=" + type);
	}
}
