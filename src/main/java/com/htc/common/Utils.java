/*
 * Abstract vendor-neutral interface for brand, device and room management, with a static factory
 * that returns the instance for the configured vendor. getUtils checks Definition.VENDOR on every
 * call, and only PEEL produces an instance, taken from PeelUtils. Subclasses implement the device
 * and room operations, and the one concrete helper joins an int array into a comma-separated
 * string.
 */
package com.htc.common;

import android.content.Context;
import android.util.Log;

import com.htc.common.Definition.DeviceType;
import com.htc.setup.SetupHandler;

import java.util.ArrayList;

public abstract class Utils {

    /**
     * Last instance handed out by getUtils, shared by all callers through this static field.
     */
    protected static Utils utils = null;
    protected final static boolean DEBUG = Definition.DEBUG;

    public static Utils getUtils(Context context) {
        switch (Definition.VENDOR) {
        case PEEL:
            utils = PeelUtils.getSingletonUtils(context);
            break;
        // For any other vendor, the field is left unchanged, so getUtils returns whatever was
        // stored before, or null if nothing was.
        default:
            if (DEBUG) {
                Log.e("Tiber", "Utils() can not get correct vendor type = "
                        + Definition.VENDOR.name());
            }
            break;
        }
        return utils;
    }

    public abstract ArrayList<String> getTopBrands(DeviceType deviceType, int max);

    public abstract ArrayList<String> getAllBrands(DeviceType deviceType);

    public abstract ArrayList<Device> getDevices();

    public abstract int addDevice(DeviceType type, String brand, long room_id, SetupHandler.ResultIR result);

    public abstract boolean deleteDevice(int id);

    public abstract boolean renameDevice(int id, String newName);

    public abstract boolean isDeviceActive(int id);

    public abstract boolean activateDevice(int id, boolean update);

    public abstract ArrayList<Room> getRooms();

    public abstract boolean isRoomActive(long room_id);

    public abstract long addRoom(String room_name, long plus_id);

    public abstract boolean deleteRoom(long id);

    public abstract boolean renameRoom(long id, String newName);

    public abstract boolean activateRoom(long id, boolean update);

    public abstract boolean activateRoom(long id);

    public abstract long getLastActivateRoom();

    public String covertIntArryToString(int[] freqs) {
        String result;

        // A null or empty array gives null. For example, {38000, 40000} gives "38000,40000", with
        // no spaces and no trailing comma.
        if (freqs == null || freqs.length == 0) {
            result = null;
        } else {

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < freqs.length; i++) {
                if (i > 0) {
                    builder.append(",");
                }

                builder.append(freqs[i]);
            }

            result = builder.toString();
        }

        return result;
    }
}
