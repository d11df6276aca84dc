package com.fendetra.element.util;

public class DownloadUrls {
	private static final String URL_ROOT = "http://cp.theme-stats.example/api/";

	public static String downloadPictureUrl(String userId, String id){
		String DOWNLOAD_PICTURE_URL = URL_ROOT + "zhuti_picture_download.php?userid=" + userId  + "&pid=" + id;
		return WebTextDownloader.downloadText(DOWNLOAD_PICTURE_URL);
	}
	public static String showAerUrl(String userId, String id, String type){
		String SHOW_VAR_URL =URL_ROOT + "zhuti_aer_show.php?userid=" + userId + "&bdid=" + id + "&type=" + type;  
		return WebTextDownloader.downloadText(SHOW_VAR_URL);
	}
	public static String installPictureUrl(String userId, String id){
		String INSTALL_PICTURE_URL = URL_ROOT + "zhuti_picture_install.php?userid=" + userId + "&pid=" + id;
		return WebTextDownloader.downloadText(INSTALL_PICTURE_URL);
	}
	public static String downloadAerUrl(String userId, String id, String type){
		String DOWNLOAD_VAR_URL= URL_ROOT + "zhuti_aer_download.php?userid=" + userId + "&bdid=" + id + "&type=" + type;
		return WebTextDownloader.downloadText(DOWNLOAD_VAR_URL);
	}
	public static String installAerUrl(String userId, String id, String type){
		String INSTALL_VAR_URL = URL_ROOT + "zhuti_aer_install.php?userid=" + userId + "&bdid=" + id + "&type=" + type;
		return WebTextDownloader.downloadText(INSTALL_VAR_URL);
	}
}
