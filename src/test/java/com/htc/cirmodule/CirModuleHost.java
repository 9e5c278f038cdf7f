/*
 * Makes a Robolectric application look like a phone with an IR blaster. It records the module
 * package as installed, routes binds of the module's service to the binder of a created
 * CIRControlService, turns Bluetooth on and sends the accessory broadcast. install must run before
 * the code under test binds to the service or checks for the accessory.
 */
package com.htc.cirmodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;

/**
 * The host's part of the IR blaster, as a phone with one has it: the CIR module package is
 * installed, binding its service reaches the stand-in (CIRControlService), Bluetooth is on, and
 * the sticky accessory broadcast says an IR transmitter is connected.
 */
public final class CirModuleHost {

    static final String PACKAGE = "com.htc.cirmodule";

    private CirModuleHost() {
    }

    public static void install(Context context) {
        Application application = (Application) context.getApplicationContext();
        PackageInfo module = new PackageInfo();
        module.packageName = PACKAGE;
        module.applicationInfo = new ApplicationInfo();
        module.applicationInfo.packageName = PACKAGE;
        shadowOf(application.getPackageManager()).installPackage(module);
        ComponentName service = new ComponentName(PACKAGE, CIRControlService.class.getName());
        Intent bind = new Intent().setComponent(service);
        // Only an intent naming exactly this component gets the binder; the service is built and
        // created once, here.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, service,
                Robolectric.buildService(CIRControlService.class, bind).create().get().onBind(bind));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        // Sent as a sticky broadcast, so receivers registered later still get the current
        // accessory state.
        application.sendStickyBroadcast(new Intent("com.htc.accessory.action.CONNECTION_EXISTING")
                .putExtra("existing", true).putExtra("cir_support", true));
    }
}
