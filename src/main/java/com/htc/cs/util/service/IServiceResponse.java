/*
 * Carries a result Bundle, or an error code with an optional Bundle, across Binder as one-way
 * calls. Stub unpacks incoming parcels into onResult or onError. asInterface returns the local
 * Stub when the binder is in the same process, or wraps a remote binder in Proxy, which packs the
 * calls. Each parcel holds the descriptor token, then for errors the code, then an int flag (1
 * present, 0 null) before any Bundle. Proxy's writes and onTransact's reads must therefore keep
 * that order.
 */
package com.htc.cs.util.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceResponse extends IInterface {

	public abstract static class Stub extends Binder
			implements IServiceResponse {

		private static final String DESCRIPTOR = "com.htc.cs.util.service.IServiceResponse";

		/**
		 * Codes shared by Proxy and onTransact; both sides must use the same numbers.
		 */
		static final int TRANSACTION_onResult = 1;
		static final int TRANSACTION_onError = 2;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null; a binder in this process yields its own Stub, so calls skip
		 * parceling.
		 */
		public static IServiceResponse asInterface(IBinder obj) {
			IServiceResponse response;
			if (obj == null) {
				response = null;
			} else {
				IInterface localInterface = obj
						.queryLocalInterface(DESCRIPTOR);
				if (localInterface != null
						&& localInterface instanceof IServiceResponse) {
					response = (IServiceResponse) localInterface;
				} else {
					response = new Proxy(obj);
				}
			}
			return response;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean result = true;
			switch (code) {

			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				break;
			}

			case TRANSACTION_onResult: {
				// Rejects a parcel whose token does not match DESCRIPTOR, throwing instead of
				// calling onResult.
				data.enforceInterface(DESCRIPTOR);
				Bundle value;
				if (data.readInt() != 0) {
					value = Bundle.CREATOR.createFromParcel(data);
				} else {
					value = null;
				}
				this.onResult(value);
				break;
			}

			case TRANSACTION_onError: {
				data.enforceInterface(DESCRIPTOR);
				int errorCode = data.readInt();
				Bundle errorData;
				if (data.readInt() != 0) {
					errorData = Bundle.CREATOR.createFromParcel(data);
				} else {
					errorData = null;
				}
				this.onError(errorCode, errorData);
				break;
			}

			default: {
				// Other codes fall through to Binder's own handling.
				result = super.onTransact(code, data, reply, flags);
				break;
			}

			}
			return result;
		}

		private static class Proxy implements IServiceResponse {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onResult(Bundle value) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (value != null) {
						data.writeInt(1);
						value.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// One-way with no reply parcel: transact returns without waiting for the
					// receiver to run onResult.
					mRemote.transact(Stub.TRANSACTION_onResult, data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					// Recycling in finally returns the parcel to the pool even when transact
					// throws.
					data.recycle();
				}
			}

			@Override
			public void onError(int errorCode, Bundle errorData)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(errorCode);
					if (errorData != null) {
						data.writeInt(1);
						errorData.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onError, data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

		}

	}

	public void onResult(Bundle bundle) throws RemoteException;

	public void onError(int errorCode, Bundle errorData) throws RemoteException;

}
