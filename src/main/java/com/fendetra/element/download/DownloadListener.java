/*
 * Callback for per-item byte progress and numeric status changes during a download.
 */
package com.fendetra.element.download;

public interface DownloadListener {
	void onProgress(long finished, long total, Object item);

	void onStatus(Object item, int status);
}
