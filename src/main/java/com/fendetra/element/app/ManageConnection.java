/*
 * Bridges binding callbacks to ManageActivity. On connect it wraps the binder with
 * ManageStub.asInterface and stores the result in the activity's manage field; on disconnect it
 * clears that field.
 */
package com.fendetra.element.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fendetra.element.aidl.ManageStub;

class ManageConnection implements ServiceConnection {

	final ManageActivity activity;

	public ManageConnection(ManageActivity activity) {
		this.activity = activity;
		System.out.println("ManageServiceConnect()");
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.manage = ManageStub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.manage = null;
	}

}
