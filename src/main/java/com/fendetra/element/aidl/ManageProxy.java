/*
 * A client-side IManage that sends each call over an IBinder. Each method writes the interface
 * token and its arguments into a Parcel, transacts with a code from ManageStub, rethrows any
 * remote exception and reads the result back. The write order must match the order in which
 * ManageStub.onTransact reads.
 */
package com.fendetra.element.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ManageProxy implements IManage {
	private IBinder remote;

	ManageProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public int getState(int packId) throws RemoteException {
		// Both parcels come from the pool and are recycled in finally, even when transact or
		// readException throws.
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result = 0;
		try {
			_data.writeInterfaceToken(ManageStub.DESCRIPTOR);
			_data.writeInt(packId);
			remote.transact(ManageStub.TRANSACTION_getState, _data, _reply, 0);
			// Rethrows an exception that the remote side reported, before the result is read.
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return (_result);
	}

	@Override
	public IBinder asBinder() {
		return (remote);
	}

	@Override
	public int addTask(String packId, String name, String image,
			String apk, String packName, String versionCode, String version,
			String type, int action) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result = 0;
		try {
			_data.writeInterfaceToken(ManageStub.DESCRIPTOR);
			_data.writeString(packId);
			_data.writeString(name);
			_data.writeString(image);
			_data.writeString(apk);
			_data.writeString(packName);
			_data.writeString(versionCode);
			_data.writeString(version);
			_data.writeString(type);
			_data.writeInt(action);
			remote.transact(ManageStub.TRANSACTION_addTask, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return (_result);
	}

	@Override
	public boolean isServiceRunning() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result = false;
		try {
			_data.writeInterfaceToken(ManageStub.DESCRIPTOR);
			remote.transact(ManageStub.TRANSACTION_isServiceRunning, _data, _reply, 0);
			_reply.readException();
			// The stub writes 1 for true and 0 for false, so any nonzero value is read as true.
			_result = (0 != _reply.readInt());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return (_result);
	}

}
