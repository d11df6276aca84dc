package com.fendetra.element.receiver;

/**
 * One download broadcast of ManageService: the pack id, its state, and the bytes of the file.
 */
public interface DownloadListener {
	/**
	 * total is the file length and length is the bytes so far; each is -1 when missing.
	 */
	void onDownloadUpdate(String id, int state, long total, long length);
}
