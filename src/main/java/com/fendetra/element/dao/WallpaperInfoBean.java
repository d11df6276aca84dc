package com.fendetra.element.dao;

/**
 * One wallpaper as the wallpaper list and the stats requests see it.
 */
public class WallpaperInfoBean {
	private String pid;
	private String name;
	private String image;
	private String packName;

	/**
	 * apk, version and versionCode are taken but not kept.
	 */
	public WallpaperInfoBean(String pid, String name, String image, String apk,
			String packName, String version, String versionCode) {
		this.pid = pid;
		this.name = name;
		this.image = image;
		this.packName = packName;
	}

	public String getPid() {
		return pid;
	}

	public String getPackageName() {
		return packName;
	}

	/**
	 * The name serves as the description.
	 */
	public String getDescription() {
		return name;
	}

	public String getImageUrl() {
		return image;
	}

	/**
	 * Null when the wallpaper has no image, so the list shows the fixed thumbnail.
	 */
	public String getThumbnail() {
		return image;
	}
}
