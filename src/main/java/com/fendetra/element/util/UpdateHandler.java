/*
 * Applies the checker's background results on the handler's thread: -1 closes the progress dialog
 * and shows a failure toast, 0 moves the bar to owner.progress, 1 closes the dialog and installs
 * the saved APK, and 3 shows the update prompt.
 */
package com.fendetra.element.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.fendetra.huanxiangmengjing.R;

class UpdateHandler extends Handler {
	final UpdateChecker owner;

	UpdateHandler(final UpdateChecker owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			owner.dialog.dismiss();
			ToastUtil.makeToast(owner.context, owner.context.getString(R.string.faile_load), 1000, Color.BLACK).show();
			break;
		case 0:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 1:
			owner.dialog.dismiss();
			ApkInstaller.installApk(owner.context, owner.saveDir, owner.apkName);
			break;
		case 3:
			owner.showUpdateDialog();
			break;
		}
	}
}
