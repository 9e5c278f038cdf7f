/*
 * A Binder callback interface with three notification methods, plus the two sides that carry them
 * between processes. Stub.asInterface gives a caller the local object when it lives in the same
 * process, and otherwise wraps the IBinder in Proxy. Proxy writes the interface token and
 * arguments into a Parcel and sends it with FLAG_ONEWAY, so each call returns without waiting and
 * no reply is read. On the receiving side, Stub.onTransact checks the token, reads the arguments
 * in the same order and calls the matching method, which a subclass of Stub implements.
 */
package com.melmelio.dtcpmiddlelayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDTCPServiceCB extends IInterface
{
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IDTCPServiceCB
    {
        /**
         * Both sides must use the same token: Proxy writes it, and enforceInterface rejects a
         * transaction whose token differs.
         */
        private static final String DESCRIPTOR = "com.melmelio.dtcpmiddlelayer.IDTCPServiceCB";

        /**
         * Cast an IBinder object into an IDTCPServiceCB interface,
         * generating a proxy if needed.
         */
        public static IDTCPServiceCB asInterface(IBinder obj)
        {
            // A null binder gives a null interface instead of a Proxy around nothing.
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned, so calls skip parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IDTCPServiceCB) {
                return (IDTCPServiceCB) iin;
            }
            return new Proxy(obj);
        }

        public Stub()
        {
            // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface in
            // asInterface find it.
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder()
        {
            return this;
        }

        /**
         * These codes are the contract between Proxy and onTransact; renumbering one side alone
         * would route calls to the wrong method.
         */
        static final int TRANSACTION_onReadByteNotify = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onServiceStartComplete = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onServiceEventNotify = IBinder.FIRST_CALL_TRANSACTION + 2;

        @Override 
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // Answers the standard descriptor query without enforcing a token.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onReadByteNotify:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow Proxy's write order exactly: long id, long start, then int
                    // size.
                    long id = data.readLong();
                    long start = data.readLong();
                    int size = data.readInt();
                    this.onReadByteNotify(id, start, size);
                    return true;
                }
                case TRANSACTION_onServiceStartComplete:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.onServiceStartComplete();
                    return true;
                }
                case TRANSACTION_onServiceEventNotify:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    int value = data.readInt();
                    this.onServiceEventNotify(type, value);
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling, which returns false for them.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDTCPServiceCB
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            public void onReadByteNotify(long id, long start, int size) throws RemoteException
            {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(id);
                    _data.writeLong(start);
                    _data.writeInt(size);
                    // The reply parcel is null because one-way calls receive no reply.
                    mRemote.transact(Stub.TRANSACTION_onReadByteNotify, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            public void onServiceStartComplete() throws RemoteException
            {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onServiceStartComplete, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            public void onServiceEventNotify(int type, int value) throws RemoteException
            {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_onServiceEventNotify, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Each method is sent one-way, so the implementation runs on a binder thread and the caller
     * does not wait for it.
     */
    public void onReadByteNotify(long id, long start, int size) throws RemoteException;
    public void onServiceStartComplete() throws RemoteException;
    public void onServiceEventNotify(int type, int value) throws RemoteException;
}
