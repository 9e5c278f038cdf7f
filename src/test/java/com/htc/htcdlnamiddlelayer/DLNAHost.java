/*
 * Binds DLNAService and DTCPServerService with BIND_AUTO_CREATE, so Robolectric creates both and
 * keeps them running. The bindings are never released, so the services stay up for as long as the
 * context lives. install has to run before media link binds to them without auto-create.
 */
package com.htc.htcdlnamiddlelayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melmelio.dtcpmiddlelayer.DTCPServerService;

/**
 * The host's part of the DLNA middle-layer and DTCP programs, as a phone with them has it: their
 * services (the stand-ins DLNAService and DTCPServerService) run, as once started they stay up.
 * Media link starts them and then binds without creating them; Robolectric only records a start,
 * so the host holds a bind of each that creates it.
 */
public final class DLNAHost {

    private DLNAHost() {
    }

    public static void install(Context context) {
        for (Class<?> service : new Class<?>[] { DLNAService.class, DTCPServerService.class }) {
            // Both callbacks are empty: the bind is held only so that the service gets created and
            // stays alive.
            context.bindService(new Intent(context, service), new ServiceConnection() {
                public void onServiceConnected(ComponentName name, IBinder binder) {
                }

                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
        }
    }
}
