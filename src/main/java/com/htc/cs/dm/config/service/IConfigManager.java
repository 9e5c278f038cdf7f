/*
 * Proxy packs each request into a Parcel and sends it one-way; Stub.onTransact unpacks it on the
 * service side and calls getConfig or getAuthorization. Both transactions share one layout:
 * interface token, response binder, app ID, then a presence flag and the Bundle. Proxy.call and
 * onTransact must therefore change together. Results come back only through the IServiceResponse,
 * never in a reply Parcel.
 */
package com.htc.cs.dm.config.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.htc.cs.util.service.IServiceResponse;

/**
 * Binder interface of the device-config core service. Each call answers once, later, through the
 * given IServiceResponse: a result bundle or an error code.
 */
public interface IConfigManager extends IInterface {

	public abstract static class Stub extends Binder implements IConfigManager {

		private static final String DESCRIPTOR = "com.htc.cs.dm.config.service.IConfigManager";

		/**
		 * Sent by Proxy.call and switched on in onTransact; any other code goes to Binder's
		 * default handling.
		 */
		static final int TRANSACTION_getConfig = 1;
		static final int TRANSACTION_getAuthorization = 2;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The local object when the service runs in this process, else a Proxy; null gives null.
		 */
		public static IConfigManager asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Found only when the binder is a Stub in this process, which its constructor
			// registered under DESCRIPTOR; calls then skip parceling.
			IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
			if (localInterface instanceof IConfigManager) {
				return (IConfigManager) localInterface;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getConfig:
			case TRANSACTION_getAuthorization: {
				// Throws SecurityException, before any argument is read, when the Parcel was not
				// started with this descriptor.
				data.enforceInterface(DESCRIPTOR);
				IServiceResponse response = IServiceResponse.Stub.asInterface(data.readStrongBinder());
				String appID = data.readString();
				// 0 stands for a null Bundle from the caller; any other value means a Bundle
				// follows.
				Bundle options = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				if (code == TRANSACTION_getConfig) {
					this.getConfig(response, appID, options);
				} else {
					this.getAuthorization(response, appID, options);
				}
				// Nothing is written to reply, because oneway calls have none.
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IConfigManager {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void getConfig(IServiceResponse response, String appID, Bundle options)
					throws RemoteException {
				call(TRANSACTION_getConfig, response, appID, options);
			}

			@Override
			public void getAuthorization(IServiceResponse response, String appID, Bundle options)
					throws RemoteException {
				call(TRANSACTION_getAuthorization, response, appID, options);
			}

			private void call(int code, IServiceResponse response, String appID, Bundle options)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeStrongBinder(response != null ? response.asBinder() : null);
					data.writeString(appID);
					if (options != null) {
						data.writeInt(1);
						options.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// The answer comes through the response, so the call does not wait.
					mRemote.transact(code, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					// Parcels come from a shared pool, so this one goes back even when transact
					// throws.
					data.recycle();
				}
			}
		}
	}

	/**
	 * Asks for the configuration of the app appID.
	 */
	public void getConfig(IServiceResponse response, String appID, Bundle options) throws RemoteException;

	/**
	 * Asks for the authorization of the app appID.
	 */
	public void getAuthorization(IServiceResponse response, String appID, Bundle options) throws RemoteException;
}
