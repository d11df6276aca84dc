/*
 * Runs on a background thread, fetches the update response text and posts one Message to the
 * owner's handler: 3 when the parsed versioncode exceeds currentVersionCode, 4 for a response of
 * "-1", otherwise 2.
 */
package com.fendetra.element.util;

import android.os.Message;

class CheckUpdateTask implements Runnable {
	final UpdateChecker owner;

	CheckUpdateTask(final UpdateChecker owner) {
		this.owner = owner;
	}

	public void run() {
		owner.response = WebTextDownloader.downloadText(owner.updateUrl.trim());
		Message msg = new Message();
		if (owner.response == null || owner.response.equals("")) {
			msg.what = 2;
		} else if (owner.response.equals("-1")) {
			msg.what = 4;
		} else if (owner.response.equals("0")) {
			msg.what = 2;
		} else {
			owner.parseUpdateInfo(owner.response);
			if (owner.updateInfos.size() > 0) {
				// With a versioncode of "12" and currentVersionCode 10, the check below yields 3.
				int versionCode = Integer.valueOf(owner.updateInfos.get("update").getVersionCode());
				if (versionCode > owner.currentVersionCode) {
					msg.what = 3;
				} else {
					msg.what = 2;
				}
			} else {
				msg.what = 2;
			}
		}

		owner.handler.sendMessage(msg);
	}
}
