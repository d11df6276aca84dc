/*
 * A server-side base for IManage: a Binder that registers itself under DESCRIPTOR, decodes
 * incoming transactions, calls the subclass's methods and writes the results into the reply.
 * asInterface chooses between the local object and a ManageProxy, so callers use the same
 * interface either way.
 */
package com.fendetra.element.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ManageStub extends Binder implements IManage {
	static final String DESCRIPTOR = "com.fendetra.element.content.Manage";
	/**
	 * ManageProxy shares these codes and DESCRIPTOR, so changing one side alone sends calls to the
	 * wrong case or fails the interface check.
	 */
	static final int TRANSACTION_getState = 1;
	static final int TRANSACTION_addTask = 2;
	static final int TRANSACTION_isServiceRunning = 3;

	public ManageStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IManage asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		// In the same process the stub itself is returned, so calls skip parceling.
		if (((iin != null)) && (iin instanceof IManage))
			return ((IManage) iin);
		return (new ManageProxy(obj));
	}

	public IBinder asBinder() {
		return (this);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return (true);
		}
		case TRANSACTION_getState: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0 = data.readInt();
			int result = this.getState(_arg0);
			reply.writeNoException();
			reply.writeInt(result);
			return (true);
		}
		case TRANSACTION_addTask: {
			data.enforceInterface(DESCRIPTOR);
			// Java evaluates arguments left to right, so these reads follow the order ManageProxy
			// writes in: eight strings from packId through type, then action.
			int _result = this.addTask(
					data.readString(),
					data.readString(),
					data.readString(),
					data.readString(),
					data.readString(),
					data.readString(),
					data.readString(),
					data.readString(),
					data.readInt());
			reply.writeNoException();
			reply.writeInt(_result);
			return (true);
		}
		case TRANSACTION_isServiceRunning: {
			data.enforceInterface(DESCRIPTOR);
			boolean result = this.isServiceRunning();
			reply.writeNoException();
			reply.writeInt((result) ? (1) : (0));
			return (true);
		}
		}
		return (super.onTransact(code, data, reply, flags));
	}
}
