/*
 * Records whether the device can drive an IR remote, either through its own IR emitter or through
 * a connected accessory that supports CIR. init reads the Bluetooth state, the accessory state and
 * the device's emitter support, and stores each as a boolean in the private "litelr_for_tv"
 * preferences. isModuleConnected later reads the stored booleans and combines them. init has to
 * run first; until it does, every key reads as its false default and isModuleConnected returns
 * false.
 */
package com.htc.videohub.engine;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.htc.lib3.circontrol.CIRControlWrapper;

public class LiteLRSupport {
	private static final String LOG_TAG = "LiteLRSupport";	
	static void init(Context context) {
		// getDefaultAdapter() returns null on a device without Bluetooth, which counts as off.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		boolean isBlueToothStateOn = (adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON) ? true:false;
		// Both branches write the flag, so a true value stored by an earlier run is overwritten
		// when Bluetooth is now off.
		if (isBlueToothStateOn) {
			setBlueToothStatus(context, true);
		} else {
			setBlueToothStatus(context, false);
		}
		
		// find the current connection state.
		IntentFilter mFilter = new IntentFilter("com.htc.accessory.action.CONNECTION_EXISTING");
		// A null receiver makes registerReceiver return the current sticky broadcast that matches
		// the filter, or null if there is none, without registering anything. The permission
		// argument limits matches to broadcasters that hold that permission.
		Intent mConnectionStatus = 
				context.registerReceiver(null, mFilter, "com.htc.permission.APP_DEFAULT", null);
		if (mConnectionStatus != null) {
			// Extras that are missing from the broadcast default to false, the same result as
			// having no broadcast at all.
			boolean accessoryExist = mConnectionStatus.getBooleanExtra("existing", false);
			boolean accessorySupportCIR = mConnectionStatus.getBooleanExtra("cir_support", false);
            setAccessoryStatus(context, accessoryExist, accessorySupportCIR);
		} else { // can't get the state, set to false
			setAccessoryStatus(context, false, false);
		}

		// The emitter check is stored here, so isModuleConnected reads the stored value instead of
		// querying the library again.
		boolean supportIr = isDeviceSupportIR(context);
		setSystemSupportIr(context, supportIr);
	}
	
	public static boolean isDeviceSupportIR(Context context) {
		return CIRControlWrapper.hasIrEmitter(context);
	}
	
	static boolean isModuleConnected(Context context) {
		// These key strings must match those in the setters exactly, because a misspelled key
		// would silently read the false default.
		final String PREF_NAME = "litelr_for_tv";
		final String KEY_IS_SYSTEM_SUPPORT_IR = "key_is_system_support_ir";
		final String KEY_IS_BLUETOOTH_STATE_ON = "key_is_bluetooth_on";
        final String KEY_IS_ACCESSORY_EXIST = "key_is_accessory_exist";
        final String KEY_IS_ACCESSORY_SUPPORT_CIR = "key_is_accessory_support_cir";
		
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		boolean mIsSystemSupportIr = sp.getBoolean(KEY_IS_SYSTEM_SUPPORT_IR, false);
		boolean mIsBlueToothStateOn = sp.getBoolean(KEY_IS_BLUETOOTH_STATE_ON, false);
        boolean mIsAccessoryExist = sp.getBoolean(KEY_IS_ACCESSORY_EXIST, false);
        boolean mIsAccessorySupportCIR = sp.getBoolean(KEY_IS_ACCESSORY_SUPPORT_CIR, false);

		Log.d(LOG_TAG, "SystemSupportIr=" + mIsSystemSupportIr);
		Log.d(LOG_TAG, "BlueToothState=" + mIsBlueToothStateOn + "; AccessoryExist=" + mIsAccessoryExist + "; AccessorySupportCIR=" + mIsAccessorySupportCIR);
		// Device IR alone is enough. Without it all three accessory conditions are needed: for
		// example, Bluetooth on with a connected accessory but cir_support false gives false.
		return (mIsSystemSupportIr || (mIsBlueToothStateOn && mIsAccessoryExist && mIsAccessorySupportCIR));
	}
	
	/** Save the system IR support. */
	static void setSystemSupportIr(Context context, boolean supportIr) {
		final String PREF_NAME = "litelr_for_tv";
		final String KEY_IS_SYSTEM_SUPPORT_IR = "key_is_system_support_ir";
		
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(KEY_IS_SYSTEM_SUPPORT_IR, supportIr);
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a later read in the same process sees the new value.
		editor.apply();
	}
	
	/** Save the bluetooth state. */
	static void setBlueToothStatus(Context context, boolean isStateOn) {
		final String PREF_NAME = "litelr_for_tv";
		final String KEY_IS_BLUETOOTH_STATE_ON = "key_is_bluetooth_on";		

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(KEY_IS_BLUETOOTH_STATE_ON, isStateOn);
		editor.apply();
	}

	/** Save the LR accessory connection status. */
	static void setAccessoryStatus(Context context, boolean exist, boolean supportCIR) {
		final String PREF_NAME = "litelr_for_tv";
        final String KEY_IS_ACCESSORY_EXIST = "key_is_accessory_exist";
        final String KEY_IS_ACCESSORY_SUPPORT_CIR = "key_is_accessory_support_cir";

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(KEY_IS_ACCESSORY_EXIST, exist);
		// Both keys go through one editor, so they are applied together.
		editor.putBoolean(KEY_IS_ACCESSORY_SUPPORT_CIR, supportCIR);
		editor.apply();
	}
		
}
