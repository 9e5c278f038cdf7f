/*
 * Wraps one codeset's per-key PeelData list and tracks the largest frame count and a cycling
 * toggle index.
 */
package com.htc.setupkeymap.peel;

import com.htc.setup.VendorData;
import com.htc.setupkeymap.peel.PeelDiffFileParser.PeelData;

import java.util.ArrayList;
import java.util.Iterator;

public class PeelVendorData extends VendorData {
    ArrayList<PeelData> mData;
    
    int mToggleIdx = 0;
    
    int mNumIr = 0;
    
    public PeelVendorData(ArrayList<PeelData> data) {
        mData = data;
        
        // The data list must not be null. Null entries are skipped, so mNumIr stays 0 when no key
        // has frames.
        Iterator<PeelData> iterator = mData.iterator();
        while(iterator.hasNext()) {
            PeelData singleData = iterator.next();
            
            if(singleData != null && singleData.numIr() > mNumIr)
                mNumIr = singleData.numIr();    
        }
    }

    public ArrayList<PeelData> getData() {
        return mData;
    }

    /**
     * Steps the index through 0 to mNumIr-1 and wraps around: with 3 frames it goes 0, 1, 2, 0.
     * With 0 or 1 frames it stays at 0.
     */
    public int updateToggleIdx() {
        if(mToggleIdx + 1 >= mNumIr) mToggleIdx = 0;
        else ++mToggleIdx;
        
        return mToggleIdx;
    }
    
    public int getToggleIdx() {
        return mToggleIdx;
    }

    public int getNumIr() {
        return mNumIr;
    }
}
