package com.htc.htcircontrol;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Stand-in for the device platform's IR command, which com.htc.lib3.circontrol.HDKIrData converts
 * to and from by reflection when it talks to the CIR module: a repeat count, a carrier frequency
 * in Hz and a frame of mark and space durations counted in carrier cycles.
 */
public class HtcIrData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int mRepeatCount;
    private final int mFrequency;
    private final int[] mFrame;

    public HtcIrData(int repeatCount, int frequency, int[] frame) {
        mRepeatCount = repeatCount;
        mFrequency = frequency;
        mFrame = Arrays.copyOf(frame, frame.length);
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public int[] getFrame() {
        return Arrays.copyOf(mFrame, mFrame.length);
    }

    @Override
    public String toString() {
        return mFrequency + " Hz x" + mRepeatCount + " " + Arrays.toString(mFrame);
    }
}
