package com.htc.lib3.circontrol;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

/**
 * Public facade. It uses CIRControl when the com.htc.cirmodule package is installed, and otherwise
 * falls back to the platform ConsumerIrManager, looked up by reflection. The fallback can only
 * transmit; learn, cancel and the other commands return null.
 */
public class CIRControlWrapper {

    /* Message types */
    /** @hide */
    public static final String KEY_COMMAND = "Command";
    /** @hide */
    public static final String KEY_DROPPABLE = "Drop";
    /** @hide */
    public static final String KEY_RESULT_ID = "RID";
    /** @hide */
    public static final String KEY_DISCARD_ID = "DCID";
    /** @hide */
    public static final String KEY_CMD_RESULT = "Result";
    /** @hide */
    public static final String KEY_TIMEOUT = "Timeout";

    /** @hide */
    public static final int MSG_RET_LEARN_IR = 1;
    /** @hide */
    public static final int MSG_RET_TRANSMIT_IR = 2;
    /** @hide */
    private static final int MSG_RET_GET_FW_VER = 4;
    /** @hide */
    private static final int MSG_RET_RESET = 5;
    /** @hide */
    public static final int MSG_RET_CANCEL = 6;
    /** @hide */
    private static final int MSG_RET_DISCARD = 7;
    /** @hide */
    public static final int MSG_RET_STARTED = 8;

    /** @hide */
    public static final int MSG_CMD_REGISTER_CLIENT = 1;
    /** @hide */
    public static final int MSG_CMD_UNREGISTER_CLIENT = 2;
    /** @hide */
    public static final int MSG_CMD_LEARN_IR = 3;
    /** @hide */
    public static final int MSG_CMD_TRANSMIT_IR = 4;
    /** @hide */
    private static final int MSG_CMD_GET_FW_VER = 6;
    /** @hide */
    private static final int MSG_CMD_RESET = 7;
    /** @hide */
    public static final int MSG_CMD_CANCEL = 8;
    /** @hide */
    private static final int MSG_CMD_DISCARD = 9;

    /* no error */
    /** @hide */
    public static final int ERR_NONE = 0;
    /* unknown error */
    /** @hide */
    public static final int ERR_UNKNOWN = 1;
    /* command failed */
    /** @hide */
    public static final int ERR_CMD_FAILED = 2;
    /* command failed - h/w busy */
    /** @hide */
    public static final int ERR_HW_BUSY = 3;
    /* command failed - i/o error */
    /** @hide */
    public static final int ERR_IO_ERROR = 4;
    /* current command get dropped by the newer one */
    /** @hide */
    public static final int ERR_CMD_DROPPED = 5;
    /* failed when put serial port in raw mode */
    /** @hide */
    public static final int ERR_TTY_SETUP_ERROR = 16;
    /* failed when writing to serial port */
    /** @hide */
    public static final int ERR_TTY_WRITE_ERROR = 17;
    /* failed when reading from serial port */
    /** @hide */
    public static final int ERR_TTY_READ_ERROR = 18;
    /* invalid parameter sent by HDK framework */
    /** @hide */
    public static final int ERR_INVALID_VALUE = 19;
    /* failed to get IR code during learning IR code */
    /** @hide */
    public static final int ERR_LEARNING_TIMEOUT = 20;
    /* failed to cancel transmit IR code */
    /** @hide */
    public static final int ERR_CANCEL_FAIL = 21;
    /** @hide */
    public static final int ERR_CHECKSUM_ERROR = 22;
    /** @hide */
    public static final int ERR_OUT_OF_FREQ = 23;
    /** @hide */
    public static final int ERR_CANCEL = 24;
    /** @hide */
    public static final int ERR_PULSE_ERROR = 25;
    /** @hide */
    public static final int ERR_PIPE_ERROR = 26;
    /** @hide */
    public static final int ERR_DEVICE_BUSY = 27;
    /** @hide */
    public static final int ERR_DEVICE_TIMEOUT = 28;
    /** @hide */
    public static final int ERR_DEVICE_NOT_SUPPORT_CIR = 29;
    /** @hide */
    public static final int ERR_OBJ_ERROR = 32;

    /** @hide */
    public static final int MSG_ARG_NORMAL = 0;
    /** @hide */
    public static final int MSG_ARG_DROPPABLE = 1;

    private static final String TAG = CIRControlWrapper.class.getSimpleName();
    /**
     * Tri-state cache shared by all instances: null means not yet probed, then true or false for
     * the process lifetime. The probe runs once, with the first context given.
     */
    private static Boolean sHasInitializeCIR = null;
    private static Object sCIR = null;
    private static Method sTransmitIR = null;
    private static Method sHasIrEmitter = null;

    private static boolean isPackageExisted(String targetPackage, android.content.Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is set true first and flipped to false on any exception. The finally block then
     * clears sCIR, so a partial lookup leaves no half-usable manager behind.
     */
    private static boolean getConsumerIrManager(Context context) {
        if (sHasInitializeCIR != null) {
            return sHasInitializeCIR;
        }
        sHasInitializeCIR = true;
        try {
            // ConsumerIrManager is looked up by reflection so this also runs on platforms without it
            Field field = android.content.Context.class.getDeclaredField("CONSUMER_IR_SERVICE");
            String field_value = null;
            // Static field read, so the instance argument is ignored and null is passed.
            field_value = (String) field.get(field_value);

            sCIR = context.getSystemService(field_value);
            // Throws when getSystemService returns null, which the catch turns into "unavailable".
            sTransmitIR = sCIR.getClass().getDeclaredMethod("transmit",
                    new Class[] {
                            int.class, int[].class
                    });
            sHasIrEmitter = sCIR.getClass().getDeclaredMethod("hasIrEmitter");
        } catch (Exception e) {
            sHasInitializeCIR = false;
        } finally {
            if (!sHasInitializeCIR) {
                sCIR = null;
                Log.w(TAG, "Can't find ConsumerIrManager in device !");
            }
        }

        return sHasInitializeCIR;
    }

    /* Public methods */
    /**
     * Constructor
     * 
     * @param context android context
     * @param handler to receiving results
     */
    public CIRControlWrapper(Context context, Handler handler) {
        mContext = context;
        // Scans every installed application on each construction to decide whether the module path
        // is used.
        if (!isPackageExisted("com.htc.cirmodule", context)) {
            Log.w(TAG, "Can't find CIRModule in device !");
        } else {
            mControl = new CIRControl(context, handler);
        }
        getConsumerIrManager(context);
    }

    /**
     * check whether CIR is started.
     * 
     * @return {@code true} if CIR already started.
     */
    public boolean isStarted() {
        if (mControl != null) {
            return mControl.isStarted();
        } else {
            // Without the module, "started" just means the platform manager was found. No start()
            // is needed on that path.
            return isConsumerIrManagerAvaliable(mContext);
        }
    }

    /**
     * start the CIR service.
     */
    public void start() {
        if (mControl != null) {
            mControl.start();
        } else {
            Log.w(TAG, "There is no CIRModule in this device , can't do start!");
        }
    }

    /**
     * stop the CIR service.
     */
    public void stop() {
        if (mControl != null) {
            mControl.stop();
        } else {
            Log.w(TAG, "There is no CIRModule in this device , can't do stop!");
        }
    }

    private UUID getFirmwareVersion() {
        UUID uuid = null;
        if (mControl != null) {
            uuid = mControl.getFirmwareVersion();
        } else {
            Log.w(TAG,
                    "There is no CIRModule in this device , can't do getFirmwareVersion!");
        }
        return uuid;
    }

    /**
     * cancel the running command.
     * 
     * @return uuid A UUID will be assigned to the cancelCommand in this invoking.
     */
    public UUID cancelCommand() {
        UUID uuid = null;
        if (mControl != null) {
            uuid = mControl.cancelCommand();
        } else {
            Log.w(TAG,
                    "There is no CIRModule in this device , can't do cancelCommand!");
        }
        return uuid;
    }

    private UUID discardCommand(UUID uuid) {
        UUID retUUID = null;
        if (mControl != null) {
            retUUID = mControl.discardCommand(uuid);
        } else {
            Log.w(TAG,
                    "There is no CIRModule in this device , can't do discardCommand!");
        }
        return retUUID;
    }

    private UUID reset() {
        UUID retUUID = null;
        if (mControl != null) {
            retUUID = mControl.reset();
        } else {
            Log.w(TAG, "There is no CIRModule in this device , can't do reset!");
        }
        return retUUID;
    }

    /**
     * transmit IR Command with droppable
     * 
     * @param hdkIRData to transmit
     * @param droppable used to decide dropping when there is getting busy
     * @return UUID of this command, or null when it was not sent through the CIRModule.
     */
    public UUID transmitIRCmd(HDKIrData hdkIRData, boolean droppable) {
        UUID uuid = null;
        if (mControl != null) {
            uuid = mControl.transmitIRCmd(hdkIRData, droppable);
        } else {
            // The fallback transmits synchronously and always returns null, so callers cannot tell
            // it apart from a failure.
            if (sCIR != null) {
                transmitIRCmdByConsumerIrManager(hdkIRData.getFrequency(), hdkIRData.getFrame());
            } else {
                Log.e(TAG, "There is no CIRModule nor ConsumerIrManager , can't send IR!");
            }
        }
        return uuid;
    }

    /**
     * Despite its name, frame is the carrier frequency in Hz and pattern is in carrier cycles.
     */
    private void transmitIRCmdByConsumerIrManager(int frame, int[] pattern) {
        if (isConsumerIrManagerAvaliable(mContext) && hasIrEmitter(mContext)) {
            try {
                // convert the pattern from carrier cycles to microseconds
                int[] newPattern = new int[pattern.length];
                // Microseconds per cycle; for example, 38000 Hz gives about 26.3 µs, so 20 cycles
                // become 526 µs after truncation toward zero.
                float freq = 1000000f / frame;
                for (int i = 0; i < newPattern.length; i++) {
                    int period = (int) (pattern[i] * freq);
                    newPattern[i] = period;
                }

                // Reflection failures are only printed; nothing is reported to the caller.
                sTransmitIR.invoke(sCIR, frame, newPattern);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "There is no ConsumerIrManager or no IrEmitter , can't send IR!");
        }
    }

    /**
     * start a learning command, can be asynchronize cancelled by invoke cancelCommand().
     * 
     * @param timeout for learning a IR code
     * @return uuid A UUID will be assigned to the learnIRCmd in this invoking.
     */
    public UUID learnIRCmd(int timeout) {
        UUID uuid = null;
        if (mControl != null) {
            uuid = mControl.learnIRCmd(timeout);
        } else {
            Log.w(TAG, "There is no CIRModule in this device , can't learn IR!");
        }
        return uuid;
    }

    /**
     * check whether the CIRModule is installed on this device
     * 
     * @return true when the CIRModule is available or false while none.
     */
    public boolean isCIRModuleExist() {
        return mControl != null;
    }

    private CIRControl mControl = null;
    private Context mContext = null;

    /**
     * True only when the probe succeeded and the transmit method was resolved.
     */
    private static boolean isConsumerIrManagerAvaliable(Context context) {
        if (getConsumerIrManager(context) && sCIR != null && sTransmitIR != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false when the manager is missing, the method is missing, or the reflective call
     * throws.
     */
    public static boolean hasIrEmitter(Context context) {
        if (getConsumerIrManager(context) && sCIR != null) {
            try {
                if (sHasIrEmitter != null) {
                    boolean result = (Boolean) sHasIrEmitter.invoke(sCIR);
                    Log.d(TAG, "hasIrEmitter = " + result);
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
