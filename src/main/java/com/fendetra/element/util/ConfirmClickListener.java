package com.fendetra.element.util;

import android.app.AlertDialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final UpdateChecker owner;

	ConfirmClickListener(final UpdateChecker owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		owner.showDownloadDialog();
		dialog.dismiss();
	}
}
