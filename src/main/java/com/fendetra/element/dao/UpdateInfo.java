package com.fendetra.element.dao;

/**
 * The update server's answer: the apk's size, its version code and its URL.
 */
public class UpdateInfo {
	private String versionCode;
	private String url;

	/**
	 * size is taken but not kept.
	 */
	public UpdateInfo(String size, String versionCode, String url) {
		this.versionCode = versionCode;
		this.url = url;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getUrl() {
		return url;
	}
}
