/*
 * Turns each broadcast into a listener call that carries the pack id, the state and two byte
 * counts. The caller keeps the returned receiver and must unregister it.
 */
package com.fendetra.element.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands ManageService's download broadcasts (action <package>.DOWNLOAD) to a DownloadListener.
 */
public class DownloadReceiver extends BroadcastReceiver {
	private final DownloadListener listener;

	public DownloadReceiver(DownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * Registers a receiver for the listener; the caller unregisters it.
	 */
	public static DownloadReceiver register(Context context, DownloadListener listener) {
		DownloadReceiver receiver = new DownloadReceiver(listener);
		// The action is this app's package name plus ".DOWNLOAD", so only broadcasts with that
		// exact action arrive.
		context.registerReceiver(receiver, new IntentFilter(context.getPackageName() + ".DOWNLOAD"));
		return receiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives null for the id and -1 for each number; with a total of -1,
		// PercentFormat returns "0%".
		listener.onDownloadUpdate(intent.getStringExtra("_id"), intent.getIntExtra("_state", -1),
				intent.getLongExtra("_file_lenght", -1), intent.getLongExtra("_progress", -1));
	}
}
