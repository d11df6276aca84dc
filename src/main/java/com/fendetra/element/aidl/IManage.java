/*
 * Declares the calls a bound service exposes over Binder: queue a task, read a pack's state, and
 * report whether it runs.
 */
package com.fendetra.element.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IManage extends IInterface {
	int addTask(String packId, String name, String image,
			String apk, String packName, String versionCode, String version,
			String type, int action) throws RemoteException;

	int getState(int packId) throws RemoteException;

	boolean isServiceRunning() throws RemoteException;
	
}
