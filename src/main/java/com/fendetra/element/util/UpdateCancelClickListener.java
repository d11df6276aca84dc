/*
 * Closes the update prompt when its cancel button is tapped, without starting a download.
 */
package com.fendetra.element.util;

import android.app.AlertDialog;
import android.view.View;

class UpdateCancelClickListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final UpdateChecker owner;

	UpdateCancelClickListener(final UpdateChecker owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
