/*
 * Stand-in for the interface that a feed service gives its host (another program): register and
 * unregister the host's callback, host commands, sync of the items and their truncation, with the
 * Stub that the service implements.
 */
package com.htc.libfeedframework.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.htc.libfeedframework.FeedData;

import java.util.List;

public interface IFeedService extends IInterface {

    void register(IFeedServiceCallback callback) throws RemoteException;

    void unregister() throws RemoteException;

    Bundle onHostCommand(int commandId, Bundle commandArgument) throws RemoteException;

    List<FeedData> sync(boolean syncToLatest) throws RemoteException;

    int truncateData(long feedId) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one has no onTransact or asInterface, so calls from
     * another process never reach these methods.
     */
    abstract class Stub extends Binder implements IFeedService {
        private static final String DESCRIPTOR = "com.htc.libfeedframework.service.IFeedService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
