/*
 * Wraps the owner's downloadApk in a Runnable so it runs on its own thread.
 */
package com.fendetra.element.util;

class DownloadApkTask implements Runnable {
	final UpdateChecker owner;

	DownloadApkTask(final UpdateChecker owner) {
		this.owner = owner;
	}

	public void run() {
		owner.downloadApk();
	}
}
