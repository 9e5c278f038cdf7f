/*
 * Stand-in for the interface of the DTCP (copy protection) service, a bound service of another
 * program: the calls the media-link code makes on it, and a Stub for the service's side.
 * asInterface reaches a service in this process; a binder of another process gives null.
 */
package com.melmelio.dtcpmiddlelayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDTCPService extends IInterface {

    void registerDTCPServiceCallback(int id, IDTCPServiceCB callback) throws RemoteException;

    void startDTCPServer() throws RemoteException;

    void stopDTCPServer() throws RemoteException;

    void setFileSize(long size) throws RemoteException;

    void FillBuffer(long id, int bufferSize, byte[] buffer) throws RemoteException;

    abstract class Stub extends Binder implements IDTCPService {
        private static final String DESCRIPTOR = "com.melmelio.dtcpmiddlelayer.IDTCPService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * AIDL-generated code wraps a remote binder in a Proxy here rather than giving null, and
         * its Stub also overrides onTransact to unmarshal incoming calls.
         */
        public static IDTCPService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDTCPService ? (IDTCPService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
