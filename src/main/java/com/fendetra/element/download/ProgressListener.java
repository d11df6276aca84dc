/*
 * Receives per-item status codes and byte progress passed on from downloads.
 */
package com.fendetra.element.download;

public interface ProgressListener {
	void onStatus(Object item, int status);
	void onProgress(long finished, long total, Object item);
}
