/*
 * Stand-in for the DTCP (copy protection) server service, a service of another program on the
 * device (not a part of this app). The media-link code starts and binds it with the action
 * com.melmelio.dtcpmiddlelayer.AwoxDTCPServerService, declared for it in the manifest, before an
 * encrypted push. It keeps the callback the code registers and answers the start of its server
 * with onServiceStartComplete, posted to the main thread as a bound service's reports arrive after
 * the call. No renderer reads from it, so it never asks for bytes; what it is given it drops.
 */
package com.melmelio.dtcpmiddlelayer;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

public class DTCPServerService extends Service {

    private final Handler main = new Handler(Looper.getMainLooper());
    private IDTCPServiceCB callback;

    private final IDTCPService.Stub binder = new IDTCPService.Stub() {
        public void registerDTCPServiceCallback(int id, IDTCPServiceCB cb) {
            callback = cb;
        }

        public void startDTCPServer() {
            final IDTCPServiceCB client = callback;
            if (client != null) {
                main.post(new Runnable() {
                    public void run() {
                        try {
                            client.onServiceStartComplete();
                        } catch (RemoteException e) {
                            callback = null;
                        }
                    }
                });
            }
        }

        public void stopDTCPServer() {
        }

        public void setFileSize(long size) {
        }

        public void FillBuffer(long id, int bufferSize, byte[] buffer) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
