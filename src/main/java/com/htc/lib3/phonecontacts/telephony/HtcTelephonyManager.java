/*
 * Wraps phone and SIM queries whose implementations exist only as hidden platform classes,
 * reaching every one of them by reflection so this code compiles and loads without them. Static
 * checks ask the vendor class com.htc.service.HtcTelephonyManager whether dual-phone modes are on.
 * Instance methods either call that class's getDefault() singleton, or fetch a binder by name from
 * android.os.ServiceManager and turn it into a proxy through a Stub's asInterface. Lookup failures
 * reach callers as NoSuchMethodException, so that one exception means "not available here". Most
 * methods instead print a NullPointerException and return their default value.
 */
package com.htc.lib3.phonecontacts.telephony;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class HtcTelephonyManager {

    private static final String TAG = "HtcTelephonyManager";

    /**
     * Binder names passed to ServiceManager.getService by getIHtcTelephony and
     * getIHtcTelephonyInternal.
     */
    private static final String HTCTELEPHONY_SERVICE = "htctelephony";
    private static final String HTCTELEPHONY_INTERNAL_SERVICE = "htctelephonyinternal";

    /**
     * Slot ids passed through unchanged to the platform calls; PHONE_SLOT1 is the only slot the
     * single-phone branches of getSimOperator and hasIccCardExt answer for.
     */
    public static final int PHONE_SLOT1 = 10;
    public static final int PHONE_SLOT2 = 11;

    /**
     * Created eagerly; the class holds no instance fields, so one shared object serves every
     * caller.
     */
    private static HtcTelephonyManager sInstance = new HtcTelephonyManager();

    private HtcTelephonyManager() {

    }

    public static HtcTelephonyManager getDefault() {
        return sInstance;
    }

    /**
     * Calls the vendor class's static dualGSMPhoneEnable(). A missing class or method, a null
     * result (which fails on unboxing), or an exception from the call all land in the catch-all,
     * so on a device without that class this method throws rather than returning false.
     */
    public static boolean dualGSMPhoneEnable() throws NoSuchMethodException {
        try {
            Class<?> mHtcTelephonyManager = Class.forName("com.htc.service.HtcTelephonyManager");
            if (mHtcTelephonyManager != null) {
                Method method = mHtcTelephonyManager.getMethod("dualGSMPhoneEnable", (Class<?>[])null);
                if (method != null) {
                    // A null receiver is how Method.invoke calls a static method.
                    return (Boolean) method.invoke(null, (Object[])null);
                } else {
                    return false;
                }
            } else {
                throw new NoSuchMethodException();
            }
        } catch (Throwable e) {
            // Catching Throwable collapses every failure, even Errors, into the one exception type
            // callers expect.
            throw new NoSuchMethodException();
        }
    }

    /**
     * Same reflective pattern as dualGSMPhoneEnable, for the static dualPhoneEnable().
     */
    public static boolean dualPhoneEnable() throws NoSuchMethodException {
        try {
            Class<?> mHtcTelephonyManager = Class.forName("com.htc.service.HtcTelephonyManager");
            if (mHtcTelephonyManager != null) {
                Method method = mHtcTelephonyManager.getMethod("dualPhoneEnable", (Class<?>[])null);
                if (method != null) {
                    return (Boolean) method.invoke(null, (Object[])null);
                } else {
                    return false;
                }
            } else {
                throw new NoSuchMethodException();
            }
        } catch (Throwable e) {
            throw new NoSuchMethodException();
        }
    }

    /**
     * Calls the hidden static ServiceManager.getService(name). A name with no registered service
     * gives a null binder. Reflection exceptions propagate to the public methods, whose catch
     * blocks turn them into NoSuchMethodException.
     */
    private IBinder getServiceFromServiceManager(String name) throws Exception {
        IBinder serviceBinder = null;
        Class<?> mServiceManager = Class.forName("android.os.ServiceManager");
        if (mServiceManager != null) {
            Method method = mServiceManager.getMethod("getService", new Class[]{
                String.class
            });
            if (method != null) {
                serviceBinder = (IBinder) method.invoke(null, new Object[]{
                    name
                });
            }
        } else {
            throw new NoSuchMethodException();
        }
        return serviceBinder;
    }

    /**
     * Looks up the static asInterface(IBinder) on the Stub and passes it the binder registered
     * under HTCTELEPHONY_INTERNAL_SERVICE. A null binder leaves the result null, which the callers
     * turn into NoSuchMethodException.
     */
    private Object getIHtcTelephonyInternal() throws Exception {
        Object iHtcTelephonyInternal = null;
        // Reflection names a nested class with '$', so Stub must be written this way.
        Class<?> mIHtcTelephonyInternalStub = Class.forName("com.android.internal.telephony.IHtcTelephonyInternal$Stub");
        if (mIHtcTelephonyInternalStub != null) {
            Method method = mIHtcTelephonyInternalStub.getMethod("asInterface", new Class[]{
                IBinder.class
            });
            IBinder serviceBinder = getServiceFromServiceManager(HTCTELEPHONY_INTERNAL_SERVICE);
            if (method != null && serviceBinder != null) {
                iHtcTelephonyInternal = method.invoke(null, new Object[]{
                    serviceBinder
                });
            }
        } else {
            throw new NoSuchMethodException();
        }
        return iHtcTelephonyInternal;
    }

    /**
     * Same binder-to-proxy conversion as getIHtcTelephonyInternal, for the HTCTELEPHONY_SERVICE
     * binder and the IHtcTelephony stub.
     */
    private Object getIHtcTelephony() throws Exception {
        Object iHtcTelephony = null;
        Class<?> mIHtcTelephonyStub = Class.forName("com.android.internal.telephony.IHtcTelephony$Stub");
        if (mIHtcTelephonyStub != null) {
            Method method = mIHtcTelephonyStub.getMethod("asInterface", new Class[]{
                IBinder.class
            });
            IBinder serviceBinder = getServiceFromServiceManager(HTCTELEPHONY_SERVICE);
            if (method != null && serviceBinder != null) {
                iHtcTelephony = method.invoke(null, new Object[]{
                    serviceBinder
                });
            }
        } else {
            throw new NoSuchMethodException();
        }
        return iHtcTelephony;
    }

    /**
     * Same binder-to-proxy conversion, for the binder named "phone" and the ITelephony stub.
     */
    private Object getITelephony() throws Exception {
        Object iTelephony = null;
        Class<?> mITelephonyStub = Class.forName("com.android.internal.telephony.ITelephony$Stub");
        if (mITelephonyStub != null) {
            Method method = mITelephonyStub.getMethod("asInterface", new Class[]{
                IBinder.class
            });
            IBinder serviceBinder = getServiceFromServiceManager("phone");
            if (method != null && serviceBinder != null) {
                iTelephony = method.invoke(null, new Object[]{
                    serviceBinder
                });
            }
        } else {
            throw new NoSuchMethodException();
        }
        return iTelephony;
    }

    /**
     * The method is looked up on the interface class and then invoked on the proxy object, with
     * slotId and sign autoboxed. Nothing is returned, so a call that completes normally gives the
     * caller no result to check.
     */
    public void sendAT_PushMail(int slotId, int sign) throws NoSuchMethodException {
        try {
            Class<?> iHtcTelephonyInternal = Class.forName("com.android.internal.telephony.IHtcTelephonyInternal");
            if (iHtcTelephonyInternal != null) {
                Object iHtcTelephonyInternalObj = getIHtcTelephonyInternal();
                if (iHtcTelephonyInternalObj != null) {
                    Method method = iHtcTelephonyInternal.getMethod("sendAT_PushMail", new Class[]{
                        int.class, int.class
                    });
                    if (method != null) {
                        method.invoke(iHtcTelephonyInternalObj, slotId, sign);
                    }
                } else {
                    throw new NoSuchMethodException();
                }
            } else {
                throw new NoSuchMethodException();
            }
        } catch (NullPointerException ex) {
            // A NullPointerException is only printed, and the method returns as if it had
            // succeeded.
            ex.printStackTrace();
        } catch (NoSuchMethodException e) {
            throw e;
        } catch (RemoteException ex) {
            Log.w(TAG, "sendAT_PushMail() remote exception:" + ex.getMessage());
        } catch (Exception e) {
            // Anything else, including an exception thrown by the remote call itself (which
            // Method.invoke wraps in InvocationTargetException), becomes NoSuchMethodException.
            throw new NoSuchMethodException();
        }
    }

    /**
     * In a dual-phone mode the vendor singleton's getIccOperator(slotId) gives the answer.
     * Otherwise the standard TelephonyManager, which serves a single SIM, answers for PHONE_SLOT1
     * only. For example, slotId 11 on a single-phone device logs a debug line and returns null.
     */
    public String getSimOperator(Context context, int slotId) throws NoSuchMethodException {
        String result = null;
        // If the vendor class is missing, dualPhoneEnable already throws here. The
        // TelephonyManager branch therefore runs only when both checks return false, not when the
        // class is absent.
        if (dualPhoneEnable() || dualGSMPhoneEnable()) {
            try {
                Class<?> mHtcTelephonyManager = Class.forName("com.htc.service.HtcTelephonyManager");
                if (mHtcTelephonyManager != null) {
                    Method method = mHtcTelephonyManager.getMethod("getDefault", (Class<?>[])null);
                    Object mHtcTelMgr = null;
                    if (method != null) {
                        // getDefault is static, so it is invoked with a null receiver; a null
                        // singleton is treated like a missing class.
                        mHtcTelMgr = method.invoke(null, (Object[])null);
                    }
                    if (mHtcTelMgr != null) {
                        method = mHtcTelephonyManager.getMethod("getIccOperator", new Class[]{
                            int.class
                        });
                        if (method != null) {
                            result = (String) method.invoke(mHtcTelMgr, new Object[]{
                                slotId
                            });
                        } else {
                            Log.w(TAG, "no getIccOperator method");
                            throw new NoSuchMethodException();
                        }
                    } else {
                        throw new NoSuchMethodException();
                    }
                } else {
                    throw new NoSuchMethodException();
                }
            } catch (Throwable e) {
                throw new NoSuchMethodException();
            }
        } else {
            try {
                // A null context fails here with a NullPointerException, which the catch below
                // turns into NoSuchMethodException.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    throw new NoSuchMethodException();
                }
                if (slotId == PHONE_SLOT1) {
                    result = tm.getSimOperator();
                } else {
                    Log.d(TAG, "wrong phone slot in non-dual projects");
                }
            } catch (Throwable e) {
                throw new NoSuchMethodException();
            }
        }
        return result;
    }

    /**
     * Goes through the generic generalGetter(String, Bundle) entry point. The slot travels under
     * key "arg1", and the answer comes back in a Bundle under the same key as the query name. A
     * reply that is not a Bundle, including null, becomes NoSuchMethodException.
     */
    public boolean isAutoNetworkSelectionMode(int slotId) throws NoSuchMethodException {
        boolean result = false;
        try {
            Class<?> iHtcTelephonyInternal = Class.forName("com.android.internal.telephony.IHtcTelephonyInternal");
            if (iHtcTelephonyInternal != null) {
                Object iHtcTelephonyInternalObj = getIHtcTelephonyInternal();
                if (iHtcTelephonyInternalObj != null) {
                    Method method = iHtcTelephonyInternal.getMethod("generalGetter", new Class[]{
                        String.class, Bundle.class
                    });
                    if (method != null) {
                        Bundle inBundle = new Bundle();
                        inBundle.putInt("arg1", slotId);
                        Object bundle = method.invoke(iHtcTelephonyInternalObj, "isAutoNetworkSelectionMode", inBundle);
                        if (bundle instanceof Bundle) {
                            // Bundle.getBoolean returns false when the key is absent, so a reply
                            // without that key reads as false.
                            result = ((Bundle) bundle).getBoolean("isAutoNetworkSelectionMode");
                        } else {
                            throw new NoSuchMethodException();
                        }
                    } else {
                        throw new NoSuchMethodException();
                    }
                } else {
                    throw new NoSuchMethodException();
                }
            } else {
                throw new NoSuchMethodException();
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException e) {
            throw e;
        } catch (RemoteException ex) {
            Log.w(TAG, "isAutoNetworkSelectionMode() remote exception:" + ex.getMessage());
        } catch (Exception e) {
            throw new NoSuchMethodException();
        }

        return result;
    }

    /**
     * Asks the IHtcTelephony proxy in a dual-phone mode. Otherwise it falls back to
     * TelephonyManager.hasIccCard for PHONE_SLOT1 with a non-null context. Every other slot, or a
     * null context, returns false without any error.
     */
    public boolean hasIccCardExt(Context context, int slotId) throws NoSuchMethodException {
        boolean result = false;
        // The checks run in the reverse order from getSimOperator. If dualGSMPhoneEnable throws
        // because the vendor class is missing, the exception reaches the caller and no fallback is
        // tried.
        if (dualGSMPhoneEnable() || dualPhoneEnable()) {
            try {
                Class<?> iHtcTelephony = Class.forName("com.android.internal.telephony.IHtcTelephony");
                if (iHtcTelephony != null) {
                    Object iHtcTelephonyObj = getIHtcTelephony();
                    if (iHtcTelephonyObj != null) {
                        Method method = iHtcTelephony.getMethod("hasIccCardExt", new Class[]{
                            int.class
                        });
                        if (method != null) {
                            // A null reply fails on unboxing with a NullPointerException, which
                            // the catch below only prints, so the method returns false.
                            result = (Boolean) method.invoke(iHtcTelephonyObj, slotId);
                        } else {
                            throw new NoSuchMethodException();
                        }
                    } else {
                        throw new NoSuchMethodException();
                    }
                } else {
                    throw new NoSuchMethodException();
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (NoSuchMethodException e) {
                throw e;
            } catch (RemoteException ex) {
                Log.w(TAG, "hasIccCardExt() remote exception:" + ex.getMessage());
            } catch (Exception e) {
                throw new NoSuchMethodException();
            }
        } else if (slotId == PHONE_SLOT1 && context != null) {
            TelephonyManager telephonyManager =
                    (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // This call has no try block, so any exception it throws reaches the caller unchanged.
            result = telephonyManager.hasIccCard();
        }
        return result;
    }

    /**
     * Calls getCFUNumber() on the IHtcTelephony proxy. The result stays null when that call
     * returns null or when a NullPointerException is swallowed below.
     */
    public String getCallForwardNumber() throws NoSuchMethodException {
        String result = null;
        try {
            Class<?> iHtcTelephony = Class.forName("com.android.internal.telephony.IHtcTelephony");
            if (iHtcTelephony != null) {
                Object iHtcTelephonyObj = getIHtcTelephony();
                if (iHtcTelephonyObj != null) {
                    Method method = iHtcTelephony.getMethod("getCFUNumber", (Class[]) null);
                    if (method != null) {
                        result = (String) method.invoke(iHtcTelephonyObj, (Object[]) null);
                    } else {
                        throw new NoSuchMethodException();
                    }
                } else {
                    throw new NoSuchMethodException();
                }
            } else {
                throw new NoSuchMethodException();
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException e) {
            throw e;
        } catch (RemoteException ex) {
            Log.w(TAG, "getCallForwardNumber() remote exception:" + ex.getMessage());
        } catch (Exception e) {
            throw new NoSuchMethodException();
        }
        return result;
    }

    /**
     * Reads getIccState(slotId) from the vendor singleton. Unlike the sibling methods, a
     * NullPointerException is also turned into NoSuchMethodException, so every path either returns
     * the platform's int or throws.
     */
    public int getSimState(int slotId) throws NoSuchMethodException {
        try {
            Class<?> mHtcTelephonyManager = Class.forName("com.htc.service.HtcTelephonyManager");
            if (mHtcTelephonyManager != null) {
                Method method = mHtcTelephonyManager.getMethod("getDefault", (Class<?>[])null);
                Object mHtcTelMgr = null;
                if (method != null) {
                    mHtcTelMgr = method.invoke(null, (Object[])null);
                }
                if (mHtcTelMgr != null) {
                    method = mHtcTelephonyManager.getMethod("getIccState", new Class[]{
                        int.class
                    });
                    if (method != null) {
                        // A null reply fails on unboxing with a NullPointerException, which ends
                        // up as NoSuchMethodException.
                        int result = (Integer) method.invoke(mHtcTelMgr, new Object[]{
                            slotId
                        });
                        return result;
                    } else {
                        Log.w(TAG, "no getIccState method");
                        throw new NoSuchMethodException();
                    }
                } else {
                    throw new NoSuchMethodException();
                }
            } else {
                throw new NoSuchMethodException();
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            throw new NoSuchMethodException();
        } catch (NoSuchMethodException e) {
            throw e;
        } catch(Exception e) {
            throw new NoSuchMethodException();
        }
    }

    /**
     * Calls showIncallScreen() on the IHtcTelephony proxy and ignores any result. Failures follow
     * the same conversion rules as sendAT_PushMail.
     */
    public void showIncallScreen() throws NoSuchMethodException {
        try {
            Class<?> iHtcTelephony = Class.forName("com.android.internal.telephony.IHtcTelephony");
            if (iHtcTelephony != null) {
                Object iHtcTelephonyObj = getIHtcTelephony();
                if (iHtcTelephonyObj != null) {
                    Method method = iHtcTelephony.getMethod("showIncallScreen", (Class[]) null);
                    if (method != null) {
                        method.invoke(iHtcTelephonyObj, (Object[]) null);
                    } else {
                        throw new NoSuchMethodException();
                    }
                } else {
                    throw new NoSuchMethodException();
                }
            } else {
                throw new NoSuchMethodException();
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException e) {
            throw e;
        } catch (RemoteException ex) {
            Log.w(TAG, "showIncallScreen() remote exception:" + ex.getMessage());
        } catch (Exception e) {
            throw new NoSuchMethodException();
        }
    }

    /**
     * Calls htcCdmaEndCall() on the IHtcTelephony proxy. A null reply fails on unboxing, and the
     * swallowed NullPointerException makes the method return false.
     */
    public boolean htcCdmaEndCall() throws NoSuchMethodException {
        boolean result = false;
        try {
            Class<?> iHtcTelephony = Class.forName("com.android.internal.telephony.IHtcTelephony");
            if (iHtcTelephony != null) {
                Object iHtcTelephonyObj = getIHtcTelephony();
                if (iHtcTelephonyObj != null) {
                    Method method = iHtcTelephony.getMethod("htcCdmaEndCall", (Class[]) null);
                    if (method != null) {
                        result = (Boolean) method.invoke(iHtcTelephonyObj, (Object[]) null);
                    } else {
                        throw new NoSuchMethodException();
                    }
                } else {
                    throw new NoSuchMethodException();
                }
            } else {
                throw new NoSuchMethodException();
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException e) {
            throw e;
        } catch (RemoteException ex) {
            Log.w(TAG, "showIncallScreen() remote exception:" + ex.getMessage());
        } catch (Exception e) {
            throw new NoSuchMethodException();
        }
        return result;
    }
}
