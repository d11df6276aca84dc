/*
 * Starts the manage service if it is not already running, then binds to it. The connection stores
 * the resulting IManage in manage.
 */
package com.fendetra.element.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fendetra.element.aidl.IManage;
import com.fendetra.element.util.ServiceChecker;

public class ManageActivity extends Activity {

	/**
	 * Null until ManageConnection reports the connection, and null again after a disconnect.
	 */
	public IManage manage;
	private ManageConnection connection;

	private void bindManageService() {
		Intent i = new Intent(this, ManageService.class);
		connection = new ManageConnection(this);
		bindService(i, connection, Context.BIND_AUTO_CREATE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starting before binding makes the service run onStart, which creates its queue and
		// database.
		if (!ServiceChecker.isServiceRunning(getApplicationContext(),
				ManageService.class.getName())) {
			startService(new Intent(this, ManageService.class));
		}
		bindManageService();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopService(new Intent(this, ManageService.class));
		unbindService(connection);
	}
}
