/*
 * Relays renderer mirror-on events and answers renderer queries for DLNA PCM mirroring. The
 * receiver is registered with the context only when a listener is supplied. It then receives
 * permission-guarded state broadcasts, caches the renderer id, name and filter type from each
 * mirror-on broadcast, and passes them to the listener. The static helpers read values from a
 * "dlna" content provider through getType, which here returns a plain string rather than a MIME
 * type. Registration must come before unregistration, and both test the same context and listener
 * fields.
 */
package com.htc.lib3.medialinksharedmodule.medialinkhd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

class DLNAPCMTaskHelper extends BroadcastReceiver {
     private static final String TAG = "DLNAPCMTaskHelper";

    // Broadcast Receiver related identifier
    private static final String PCM_TASK_STATE_RECEIVER_IDENTIFIER = "com.htc.dlna.pcm.task.state";
    private static final String PCM_TASK_REQUEST_RECEIVER_IDENTIFIER = "com.htc.dlna.pcm.task.request";
    private static final String PCM_TASK_REQUEST = "pcm_task_request";
    private static final String PCM_STATE = "pcm_task_state";

    /**
     * Only broadcasts whose state extra equals this value reach the listener; other states are
     * ignored.
     */
    private static final String PCM_MIRROR_ON_ACTION = "onDMRMirrorOn";

    private String mPCMMirrorOnRendrerID;
    private String mPCMMirrorOnRendererName;
    private int mPCMMirrorOnRendererFilterType;
    private Context mContext;
    
    
    private OnDMRMirrorListener mDMRMirrorListener;

    public interface OnDMRMirrorListener {
        /**
         * Called when the PCM service reports that a renderer mirrors on.
         * 
         * @param mirrorOnRendererID the id of renderer, which mirros on
         * @param rendererName the name of renderer
         * @param rendererFilterType the filter type of renderer 
         **/
        public void onDMRMirrorOn(String mirrorOnRendererID, String rendererName, int rendererFilterType);
    };

    /**
     * internal usage
     * 
     * @param context
     */
    public DLNAPCMTaskHelper(Context context) {
        mContext = context;
    }

    /**
     * It register OnDMRMirrorListener to notify when the DMR PCM mirror on.
     * 
     * @param tOnDMRMirrorListener OnDMRMirrorListener
     **/
    public void registerDMRMirrorOutputCallback(OnDMRMirrorListener tOnDMRMirrorListener) {
        Log.d(TAG, "registerDMRMirrorOutputCallback");
        // Registration needs both a context and a listener. With a null listener the receiver is
        // not registered and the stored listener becomes null, so a later unregister skips
        // unregisterReceiver.
        if (null != mContext && null != tOnDMRMirrorListener) {
            IntentFilter filter = new IntentFilter(PCM_TASK_STATE_RECEIVER_IDENTIFIER);
            mContext.registerReceiver(this, filter, "com.htc.permission.APP_MEDIA", null);
        }
        this.mDMRMirrorListener = tOnDMRMirrorListener;
    }

    /**
     * It unregistere OnDMRMirrorListener.
     **/
    public void unregisterDMRMirrorOutputCallback() {
        Log.d(TAG, "unRegisterDMRMirrorOutputCallback");
        // Uses the same non-null listener test as registration, so unregisterReceiver runs only
        // after a registration. Android throws for a receiver that was never registered.
        if (null != mContext && null != mDMRMirrorListener) {
            mContext.unregisterReceiver(this);
        }
        this.mDMRMirrorListener = null;
    }

    /**
     * This function returns the id of renderer, which PCM mirror on
     * 
     * @param context
     * @return rendererID id of renderer
     **/

    public static String getDMRMirrorOnRendererID(Context context) {
        String rendererID = null;
        if (null != context && null != context.getContentResolver()) {
            Uri mUriRendererGetter = Uri.parse("content://dlna/dmr_func_get_pcm_renderer");
            rendererID = context.getContentResolver().getType(mUriRendererGetter);
            Log.d(TAG, "getPCMOutputRenderer(), currentRenderer: " + rendererID);
            // An empty provider answer becomes null, so callers only need to test for null.
            if (TextUtils.isEmpty(rendererID))
                rendererID = null;
        }
        return rendererID;
    }

    /**
     * This function returns the state of PCM mirror
     * 
     * @param context
     * @return mirrorState state reported by the DLNA provider
     **/
    public static String getDMRMirrorState(Context context) {
        String ret = null;
        if (null != context && null != context.getContentResolver()) {
            Uri mUriRendererGetter = Uri.parse("content://dlna/dmr_func_get_dmr_mirror_state");
            // Unlike the renderer id query, an empty answer is returned unchanged.
            ret = context.getContentResolver().getType(mUriRendererGetter);
            Log.d(TAG, "getDMRMirrorOnRendererID(), ret: " + ret);
        }
        return ret;
    }

    /**
     * This function returns the id of renderer, which PCM mirror on
     * 
     * @param context
     * @param filtertype Get renderer id according filtertype
     * @return rendererID id of renderer
     **/
    public static String getDMRMirrorRendererID(Context context, int filtertype) {
        if (null != context && null != context.getContentResolver()) {
            Uri mUriRendererGetter = Uri.parse("content://dlna/dmr_func_get_pcm_renderer_id_filtertype");
            String ret = context.getContentResolver().getType(mUriRendererGetter);
            if (!TextUtils.isEmpty(ret)) {
                // The provider answer is read as an id and a filter type separated by a space. For
                // example, "r1 6" gives id "r1" and type 6.
                String[] id_filtertype = ret.split(" ");
                if (null != id_filtertype && id_filtertype.length > 0) {
                    String rendererID = id_filtertype[0];
                    Log.d(TAG, "getDMRMirrorRendererID(), currentRenderer: " + id_filtertype[0]);
                    if (id_filtertype.length > 1) {
                        // A second token that is not a number makes parseInt throw
                        // NumberFormatException out of this method.
                        int tDMRsFilterTypeRet = Integer.parseInt(id_filtertype[1]);
                        Log.d(TAG, "getDMRMirrorRendererID(), tFilterTypeRet: " + tDMRsFilterTypeRet);
                        // With a requested type of 2 and a provider type of 6, 2 & 6 = 2, so "r1"
                        // is returned. With a requested type of 1, 1 & 6 = 0 and the method ends
                        // with null.
                        if (compareFilterTypeSupport(filtertype, tDMRsFilterTypeRet))
                            return rendererID;
                        else
                            Log.d(TAG, "getDMRMirrorRendererID(), the choosed filterType is not support "
                                    + filtertype);
                    } else {
                        // An answer holding only an id yields null, because support for the
                        // requested type cannot be checked.
                        Log.w(TAG, "getDMRMirrorRendererID(), DLNA provider don't have filter type info ");
                    }
                }
            }
        }

        return null;
    }

    public static boolean compareFilterTypeSupport(int tComparedFilterType, int tDMRsFilterType) {
        // True when the two bit masks share at least one bit. A zero result gives false. So does a
        // negative one, which happens when the sign bit is the only bit they share.
        int ret = (tComparedFilterType & tDMRsFilterType);
        return (ret > 0) ? true : false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent) {
            if (null != intent.getExtras()) {
                String state = intent.getExtras().getString(PCM_STATE);
                if (!TextUtils.isEmpty(state) && state.equals(PCM_MIRROR_ON_ACTION)) {
                    // The values are cached in fields before the listener is called, and they are
                    // kept even when no listener is set.
                    mPCMMirrorOnRendrerID = intent.getExtras().getString("rendererID");
                    mPCMMirrorOnRendererName = intent.getExtras().getString("rendererName");
                    // A broadcast without a filter type extra stores -1.
                    mPCMMirrorOnRendererFilterType = intent.getExtras().getInt("filtertype",-1);
                    if (null != mDMRMirrorListener) {
                        mDMRMirrorListener.onDMRMirrorOn(mPCMMirrorOnRendrerID, mPCMMirrorOnRendererName, mPCMMirrorOnRendererFilterType);
                    }
                }
            }
        }
    }

    private String getMirrorOnRendererID() {
        return mPCMMirrorOnRendrerID;
    }
    private int getFilterType(){
        return mPCMMirrorOnRendererFilterType;
    }

}
