package com.fendetra.element.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands the system's package changes to a PackageListener: 1 when a package is added, 0 when one
 * is removed.
 */
public class PackageReceiver extends BroadcastReceiver {
	private final PackageListener listener;

	public PackageReceiver(PackageListener listener) {
		this.listener = listener;
	}

	/**
	 * Registers a receiver for the listener; the caller unregisters it.
	 */
	public static PackageReceiver register(Context context, PackageListener listener) {
		PackageReceiver receiver = new PackageReceiver(listener);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// These broadcasts carry a package: URI, so without this scheme the filter matches none of
		// them.
		filter.addDataScheme("package");
		context.registerReceiver(receiver, filter);
		return receiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any action but ADDED counts as removed. An app update sends removed, then added, so
		// listeners see 0 and then 1.
		int state = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) ? 1 : 0;
		listener.onPackageChanged(state, intent.getData().getSchemeSpecificPart());
	}
}
