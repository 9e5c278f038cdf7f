package com.htc.lib3.circontrol;

import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

@SuppressWarnings("unchecked")
public class HDKIrData implements Serializable {

    private static final String TAG = "HDKIrData";

    private static int overhead  = 8;
    
    // Private reflection
    private static boolean sIsHtcIrDataInialized = false;
    private static Class <? extends Serializable> sHtcIrData = null; 
    private static Constructor <? extends Serializable> sConstructorOfHtcIrData = null;
    private static Method sGetRepeatCount = null;
    private static Method sGetFrequency = null;
    private static Method sGetFrame = null;
    
    /**
     * interval between two transmission, in millisecond
     */
    private int period = 150;
    /**
     * Ranges from 0 to 100, the allowed difference in percent between the
     * real frame period and the defined period.
     */
    private int periodTolerance = 0;
    
    /**
     * Constructor without content, only used to create a shallow object
     */
    HDKIrData() {
    }
    
    /**
     * Create HDKIrData object from need byte to send on wire. 
     * @param rc repeat count. unit is times. a value ranges from 1 to 255
     * @param freq frequency for CIRC. value is Hz, ranges from 24000~60000. the typical value is 38000. 
     * @param array array of CIRC content that you want to send
     * see HtcIrData related doc for more details. 
     */
    public HDKIrData(int rc, int freq, int [] array){
        if ( rc > 255 || rc < 1) {
            Log.e(TAG, "argument rc is invalid");
            throw new IllegalArgumentException("rc must be in range of 1 - 255");
        } else {
            repeatCount = rc;
        }
        
        if (freq > 60000 || freq < 24000) {
            Log.e(TAG, "argument freq is invalid");
            throw new IllegalArgumentException("freq must be in range of 24000 - 60000");
        } else {
            frequency = freq;
        }
        
        
        if (array == null) {
            Log.e(TAG, "argument array is null");
            throw new IllegalArgumentException("array must be not null");
        } else {
            // The array is copied so later changes by the caller cannot bypass validateFrame or
            // alter the period.
            frame = Arrays.copyOf(array, array.length);

            if (!validateFrame()) {
                Log.e(TAG, "argument array is too big or size is not even");
                throw new IllegalArgumentException("array length is too big or not even");
            }
        }
        // This must run after rc, freq and frame are all set, because it reads all three.
        calculateFramePeriod();

        Log.v(TAG, "Constructor");
    }
    

    /**
     * getRepeatCount
     * @return get repeat count of current HDKIrData.
     */
    int getRepeatCount() {
        return repeatCount;
    }
    /**
     * setRepeatCount
     * @param val repeat count of current HDKIrData, ranges from 1 to 255.
     */
    void setRepeatCount(int val) {
        if (val > 255 || val < 1) {
            throw new IllegalArgumentException("repeat count must be in range of 1 - 255");
        } else {
            repeatCount = val;
        }
    }
   
    /**
     * Unit is repeat times. Ranges from 1 to 255. The number define
     * how many times the wire frame will be send consecutively.
     */
    private int repeatCount;
    
    /**
     * getFrequency
     * @return get frequency of current HDKIrData.
     */
    public int getFrequency() {
        return frequency;
    }
    
    /**
     * setFrequency
     * @param val frequency of current HDKIrData, ranges from 24000 to 60000.
     */
    void setFrequency(int val) {
        // The field is assigned before the range check, so an out-of-range value stays stored even
        // though the exception is thrown.
        frequency = val;
        if (frequency > 60000 || frequency < 24000) {
            Log.e(TAG, "argument freq is invalid");
            throw new IllegalArgumentException("freq must be in range of 24000 - 60000");
        }

    }
    
    /**
     * Range from 24000 ~ 60000. Unit is Hz.
     */
    private int frequency;
    
    /**
     * get byte frame of HDKIrData
     * @return get byte frame of HDKIrData
     */
    public int [] getFrame() {
        // A copy is returned so callers cannot change the stored frame after it has been
        // validated.
        return Arrays.copyOf(frame, frame.length);
    }
    
    /**
     * Set byte frame of HDKIrData
     * @param array byte frame of HDKIrData
     */
    void setFrame(int [] array) {
        // A null array fails here with a NullPointerException rather than an
        // IllegalArgumentException. The stored period is not recalculated after a new frame is
        // set.
        frame = Arrays.copyOf(array, array.length);

        if (!validateFrame()) {
            Log.e(TAG, "argument array is too big or size is not even");
            throw new IllegalArgumentException("array is too big or its size is not even");
        }
    }
    /*
     * The total bytes of frame can't be over 1024 bytes(1K).
     * Frame is actually is an array of integers and each integer value can be
     * either 8 bit or 16bit.
     * Note that the total bytes of frame doesn't include the overhead of HTC
     * internal message. See details about overhead at
     * validateFrame().
     */
    private int[] frame;
    /**
     * interval between two transmission, in millisecond
     * @return interval between two transmission, in millisecond
     */
    int getPeriod() {
        return period;
    }
    /**
     * interval between two transmission, in millisecond
     */
    void setPeriod(int period) {
        this.period = period;
    }
    
    /**
     * Ranges from 0 to 100, the allowed difference in percent between the
     * real frame period and the defined period.
     */
    int getPeriodTolerance() {
        return periodTolerance;
    }
    /**
     * Ranges from 0 to 100, the allowed difference in percent between the
     * real frame period and the defined period.
     */
    void setPeriodTolerance(int percent) {
        if (percent < 0 || percent > 100) {
            throw new IllegalArgumentException("period tolerance should be in range 0 ~ 100");
        }
        periodTolerance = percent;
    }
    private void calculateFramePeriod() {
        
        // Frame entries are summed as durations counted in carrier cycles, so dividing by the
        // frequency gives seconds. For example, 3800 cycles at 38000 Hz with repeat count 2 gives
        // 0.1 s * 2 * 1000 = 200 ms.
        double sum = 0;
        for (int i=0; i<frame.length; i++)
            sum += frame[i];
        sum /= frequency;
        sum *= repeatCount;
        sum *= 1000;  // second to ms.
        Log.w(TAG, "frame period = " + sum);
        
        // This replaces the default of 150 ms. The cast truncates, so any fraction of a
        // millisecond is dropped.
        period = (int)sum;
    }

    /**
     * Checks whether frame plus overhead is over 1024 or not.
     * 
     * @return false if either content size is not even, or total size is over 1024.
     * 
     */ 
    private boolean validateFrame() {
        boolean ret = true;
        int len = 0;
        // The first check is a quick bound on entry count alone. Each entry costs at least one
        // byte, so a frame that fails here would also fail the byte count below.
        if (frame.length + overhead > 1024) {
            ret = false;            
        } else if(frame.length % 2 != 0) {
            ret = false;
        } else {
            for(int i=0; i<frame.length; i++) {
                // Values below 128 are counted as one byte and all others as two. So 500 entries
                // of 200 cost 1000 bytes, and with the 8 bytes of overhead the total is 1008,
                // which passes.
                if(frame[i] < 128) {
                    len++;
                } else {
                    len+=2;
                }
            }
            
            if(overhead + len > 1024) {
                ret = false;
            }
        }
        
        return ret;
    }

    /**
     * Make sure com.htc.htcircontrol.HtcIrData static structures are well initialized.
     * @return if HtcIrData is available in current devices. 
     */
    private static boolean initializeHtcIrData() {
        boolean ok = true;
        if (!sIsHtcIrDataInialized) {
            // The flag is set before the lookup, so a failed lookup is never retried. Later calls
            // instead report availability by checking that all reflected members are non-null.
            sIsHtcIrDataInialized = true;
            try {
                sHtcIrData = (Class<? extends Serializable>) Class.forName("com.htc.htcircontrol.HtcIrData");
                sConstructorOfHtcIrData = sHtcIrData.getDeclaredConstructor(int.class, int.class, int [].class);
                sGetRepeatCount = sHtcIrData.getDeclaredMethod("getRepeatCount");
                sGetFrequency = sHtcIrData.getDeclaredMethod("getFrequency");
                sGetFrame = sHtcIrData.getDeclaredMethod("getFrame");
            } catch (ClassNotFoundException e) {
                ok = false;
                Log.e(TAG, "There is no com.htc.htcircontrol.HtcIrData in device !" );
            } catch (SecurityException e) {
                ok = false;
                Log.e(TAG, "There is no custructor of com.htc.htcircontrol.HtcIrData !" );
            } catch (NoSuchMethodException e) {
                ok = false;
                Log.e(TAG, "There is no custructor of com.htc.htcircontrol.HtcIrData !" );
            }
        } else {
            ok = (sHtcIrData != null) && 
                    (sConstructorOfHtcIrData != null) &&
                    (sGetRepeatCount != null) &&
                    (sGetFrequency != null) &&
                    (sGetFrame != null);
        }
        return ok;
    }

    /**
     * Convert an HtcIrData to HDKIrData
     * @param htcIrData an object of type com.htc.htcircontrol.HtcIrData
     */
    static HDKIrData fromHtcIrData(Serializable htcIrData) {
        HDKIrData irData = null;
        if (htcIrData == null) {
            Log.w(TAG, "Inputed htcIrData is null with fromHtcIrData!");
        } else if (initializeHtcIrData()) {
            // The check compares class names, not class identity, so a same-named class from
            // another loader is still accepted.
            if (htcIrData.getClass().getName().equals(sHtcIrData.getName())) {
                boolean anyError = false;
                try {
                    int repeatCount = (Integer)sGetRepeatCount.invoke(htcIrData);
                    int frequence = (Integer)sGetFrequency.invoke(htcIrData);
                    int [] frame = (int [])sGetFrame.invoke(htcIrData);
                    // Values read from the device object are validated again here. An out-of-range
                    // value throws IllegalArgumentException, which the catch below turns into a
                    // null result.
                    irData = new HDKIrData(repeatCount, frequence, frame);
                } catch (IllegalAccessException e) {
                    anyError = true;
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    anyError = true;
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    anyError = true;
                    e.printStackTrace();
                }
                // Every failure path returns null instead of throwing, so callers must check for
                // null.
                if (anyError) {
                    Log.e(TAG, "Error occurs when access reflection methods!");
                    irData = null;
                }
            } else {
                Log.e(TAG, "Inputed class is " + htcIrData.getClass().getName() + "!");
            }
        } else {
            Log.e(TAG, "Can't find HtcIrData in device!");
        }
        return irData;
    }
    
    /**
     * Convert HDKIrData to be an object with type com.htc.htcircontrol.HtcIrData
     * @return com.htc.htcircontrol.HtcIrData object
     */
    Serializable toHtcIrData() {
        Serializable htcIrData = null;
        if (initializeHtcIrData()) {
            boolean anyError = false;
            try {
                // getFrame hands the constructor a copy of the frame, not the stored array.
                htcIrData = sConstructorOfHtcIrData.newInstance(getRepeatCount(), getFrequency(), getFrame());
            } catch (IllegalArgumentException e) {
                anyError = true;
                e.printStackTrace();
            } catch (InstantiationException e) {
                anyError = true;
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                anyError = true;
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                anyError = true;
                e.printStackTrace();
            }
            
            if (anyError) {
                htcIrData = null;
                Log.e(TAG, "Fail to create instance of HtcIrData from HDKIrData!");
            }
        } else {
            Log.e(TAG, "Can't find class HtcIrData in device!");
        }
        return htcIrData;
    }
}
