/*
 * One row of the _manage table as loaded by ManageDatabase.loadAll: pack id, name, image, apk,
 * package name, version code, version, type and state, all strings except state. DownloadManager
 * uses the apk as the download URL, the pack id as its task key, the type to pick a folder, and
 * the state to start or cancel a download.
 */
package com.fendetra.element.model;

public class ManageRecord {
	private String packId;
	private String name;
	private String image;
	private String apk;
	private String packName;
	private String versionCode;
	private String version;
	private String type;
	private int state;
	
	public String getPackId() {
		return packId;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	public void setPackId(String packId) {
		this.packId = packId;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}
	
	public void setImage(String image) {
		this.image = image;
	}

	public String getApk() {
		return apk;
	}
	
	public void setApk(String apk) {
		this.apk = apk;
	}

	public String getPackName() {
		return packName;
	}
	
	public void setPackName(String packName) {
		this.packName = packName;
	}
	
	public String getVersionCode() {
		return versionCode;
	}
	
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}
}
