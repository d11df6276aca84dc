package com.fendetra.element.dao;

/**
 * A downloaded item that has a type, reported to the stats server by its id and type.
 */
public class AerInfo {
	private String bdid;
	private String type;

	/**
	 * Only bdid and type are kept; the other arguments are dropped.
	 */
	public AerInfo(String bdid, String name, String type, String apk, String packName,
			String image) {
		this.bdid = bdid;
		this.type = type;
	}

	public String getBdid() {
		return bdid;
	}

	public String getType() {
		return type;
	}
}
