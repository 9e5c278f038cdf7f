package com.htc.lib3.media;

import android.media.MediaPlayer;
import android.os.Parcel;
import android.util.Log;

import com.htc.lib0.HDKLib0Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HtcMediaPlayer {
    private final static String TAG = "HtcMediaPlayer";
    private final static String CLASS_NAME = "android.media.MediaPlayer";
    private static Method s_hdk_invoke = null;
    /**
     * the request to disable/enable playback of the audio
     * <p>Methods put 1 parameter to the Parcel request: <p>
     * int: boolean - 1 to disable, 0 to enable
     * <p>Methods do not put any data in the Parcel reply</p>
     * @note If it returns false, please check the LogCat to see the log.
    **/
    public static int HTC_INVOKE_DISABLE_AUDIO = 8940;
    
    static{
        init();
    }
    
    
    private static void init() {
        try {
            if (HDKLib0Util.getHDKBaseVersion() > 0) {
                Class<?> className = Class.forName(CLASS_NAME);
                s_hdk_invoke = className.getMethod("hdk_invoke", new Class[] { Parcel.class, 
                       Parcel.class });
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
    /**
     * Invokes a generic method on the media player.
     * @param mp the MediaPlayer instance 
     * @param request a {@link Parcel} with the request parameters. The Parcel must contain the 
     *         method ID as the first 32-bit integer.
     * @param reply a {@link Parcel} where the method response data is returned.
     * @return true if the method invocation was successful.
     */     
    public static boolean invoke(MediaPlayer mp, Parcel request, Parcel reply) throws HDKLib0Util.HDKException {
        
        // Only method IDs in this list are forwarded to hdk_invoke. Any other ID logs a message
        // and returns false.
        int[] openInvoke = {HTC_INVOKE_DISABLE_AUDIO, };
        boolean isOpen = false;
        int retcode = -1; 
        
        // The method ID is peeked from the start of the parcel. The position is then reset to 0 so
        // the callee reads the whole request, including the ID.
        request.setDataPosition(0);
        int methodID = request.readInt();
        request.setDataPosition(0);
        
        for (int i = 0, nItems = openInvoke.length; i < nItems; i++){
            if (openInvoke[i]==methodID){
                isOpen = true;
                break;
            }
        }
        
        if (isOpen && s_hdk_invoke != null){         
            try {
                Object[] paramObjs = {request, reply};
                // When the base version is 0 or the lookup failed, s_hdk_invoke is null, and this
                // block is skipped so the method returns false.
                Integer r = (Integer)s_hdk_invoke.invoke(mp, paramObjs);
                retcode = r.intValue();
            } catch (InvocationTargetException e) {
                throw new HDKLib0Util.HDKException("Method Invoke failed with InvocationTargetException");
            } catch (IllegalAccessException e) {
                throw new HDKLib0Util.HDKException("Method Invoke failed with IllegalAccessException");
            }
            if (retcode != 0){
                Log.d(TAG, "hdk_invoke unsupported: code=" + methodID + " ,err="+retcode);
            }
        }else{
            Log.d(TAG, "invoke unsupported: code=" + methodID);
        }
        // Only a return code of 0 counts as success. Unsupported IDs keep the initial value of -1.
        return (retcode == 0);
    }
    
}
