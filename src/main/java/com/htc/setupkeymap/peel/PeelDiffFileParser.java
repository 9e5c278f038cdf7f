/*
 * Builds a PeelSetupMap for one brand and device type from the data that PeelUtils returns. parse
 * first collects the distinct, non-empty function names of the type's keys and uses them as the
 * map's columns. It then resolves the brand name to an id through the country's brand table and
 * fetches that brand's codesets. For each codeset it builds two lists in column order: the pattern
 * strings, and the PeelData IR frames. It wraps them in a PeelCodesetData, inserts it and finally
 * calls finishParsing. PeelData, PeelIrData and PeelCodesetData are the row and frame holders that
 * SetupMap and PeelVendorData read back.
 */
package com.htc.setupkeymap.peel;

import android.content.Context;
import android.util.Log;

import com.htc.common.Definition;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;
import com.htc.common.HtcKeySet;
import com.htc.common.PeelUtils;
import com.htc.common.PeelUtils.BrandMapData;
import com.htc.common.PeelUtils.Codeset;
import com.htc.common.PeelUtils.KeyIrData;
import com.htc.common.Utils;
import com.htc.setup.CodesetData;
import com.htc.setup.DiffFileParser;
import com.htc.setup.SetupMap;
import com.htc.setup.VendorData;

import java.util.ArrayList;
import java.util.Iterator;

public class PeelDiffFileParser extends DiffFileParser {
    
    public class PeelIrData {
        private int mUesId;
        private String mBase64EncodedIr;
        
        public PeelIrData(Integer uesId, String encodedIr) {
            mUesId = uesId;
            mBase64EncodedIr = new String(encodedIr);
        }
        
        public int uesId() {
            return mUesId;
        }
        
        public String base64EncodedIrData() {
            return mBase64EncodedIr;
        }
    }
    
    /**
     * Holds the IR frames of one key in one codeset; more than one frame marks a toggling key,
     * which removeMatchCodeset handles apart.
     */
    public class PeelData {
        private int mNumIr = 0;
        
        private ArrayList<PeelIrData> mIrList = new ArrayList<PeelIrData>();
        
        public boolean addIr(Integer uesId, String encodedIr) {
            PeelIrData ir = new PeelIrData(uesId, encodedIr);

            mIrList.add(ir);
            // The count is refreshed on every add, so numIr always equals the list size.
            mNumIr = mIrList.size();
            return true;
        }
        
        public int numIr() {
            return mNumIr;
        }
        
        public PeelIrData getIr(int idx) {
            // Returns null instead of throwing for an index outside the frame list.
            return (idx >= 0 && idx < mIrList.size()) ? mIrList.get(idx) : null;
        }
    }
    
    public class PeelCodesetData extends CodesetData {
        
        private PeelVendorData mVendorData;
        
        public PeelCodesetData(String codeset, ArrayList<String> functions,
                ArrayList<PeelData> vendorData, int rank, boolean isLegal, int lives) {
            super(codeset, functions, vendorData, rank, isLegal, lives);
            
            // The same vendorData list is given to the base class and wrapped here, and
            // vendorData() returns this wrapper for SetupMap's Peel branch.
            mVendorData = new PeelVendorData(vendorData);
        }
        
        @Override
        public VendorData vendorData() {
            return mVendorData;
        }
    }
    
    public class PeelSetupMap extends SetupMap {

        public PeelSetupMap(String brand, DeviceType type,
                ArrayList<String> fullMnemonics, ArrayList<String> mnemonics) {
            super(brand, type, fullMnemonics, mnemonics);
        }
        
    }

    private static final String TAG = "Tiber/PeelDiffFileParser";

    private static final boolean DEBUG = Definition.DEBUG;
    
    /**
     * Reused across calls and cleared at the start of parse; the map's copying constructor keeps
     * earlier maps from seeing later changes.
     */
    private ArrayList<String> mFullMnemonics;
    
    private Context mContext;
    
    private PeelUtils mUtil;
    
    public PeelDiffFileParser(Context context) {
        mFullMnemonics = new ArrayList<String>();
        
        // A null context is rejected before the PeelUtils helper is fetched from it.
        if(context == null) throw new IllegalArgumentException();
        mContext = context;
        mUtil = (PeelUtils)Utils.getUtils(mContext);
    }
    
    @Override
    public SetupMap parse(String brand, DeviceType type) {
        String brandId = null;
        
        mFullMnemonics.clear();
        // Parse function name
        Iterator<htcKey> iter = HtcKeySet.forDevice(type).iterator();
        while(iter.hasNext()) {
            htcKey key = iter.next();
            
            String keyName = HtcKeySet.lookupFuncName(key);
            // Skips keys without a function name and duplicates, so each column name appears once.
            if(!keyName.equals("") && !mFullMnemonics.contains(keyName)) {
                mFullMnemonics.add(keyName);
            }
        }
        
        // The same list serves as both full and working mnemonics; finishParsing then has nothing
        // to trim.
        PeelSetupMap map = new PeelSetupMap(brand, type, mFullMnemonics, mFullMnemonics);

        // retrieve brand/model
        String countryCode = mUtil.getSetting(Definition.TIBER_SETTING.COUNTRY_CODE);
        ArrayList<BrandMapData> brandIdMap = mUtil.getAllBrandAndIdByType(type, countryCode);
        // A null brand table, an unknown brand name or an empty codeset list all make parse return
        // null instead of an empty map.
        if(brandIdMap != null) {
            Iterator<BrandMapData> iterator = brandIdMap.iterator();
            while(iterator.hasNext()) {
                BrandMapData brandMap = iterator.next();   
                if(brandMap.name().equals(brand)) {
                    brandId = Integer.toString(brandMap.id());
                    break;
                }
            }
        }
        else {
            return null;
        }

        if(brandId == null) {
            return null; // brand not found in the Peel brand and id table
        }
        Codeset[] codesets = mUtil.getAllIRByBrandId(brandId, type);
        if(codesets == null || codesets.length == 0) {
            return null;
        } 
        
        // set device brand and type to all codeset
        for(int i=0; i<codesets.length; i++) {
            if(codesets[i] != null)
                codesets[i].setInfo(brand, type);
        }

        // Parse each codeset
        for(int i=0; i<codesets.length; i++) {
            Codeset currCodeset = codesets[i];
            
            if(currCodeset == null) {
                if(DEBUG) Log.e(TAG, "Codeset[" + i + "] is null");
                continue;
            }
            
            if(currCodeset.codesetId() == null) {
                if(DEBUG) Log.e(TAG, "Error[17] Codeset format error");
                continue;
            }
            
            if(currCodeset.irData() == null || currCodeset.irData().length == 0) {
                if(DEBUG) Log.e(TAG, "Error[18] Codeset-" + currCodeset.codesetId()
                        + " format error: no IR data");
                continue;
            }
            
            ArrayList<String> compFunctionList = new ArrayList<String>();
            ArrayList<PeelData> vendorDataList = new ArrayList<PeelData>();
            Iterator<String> iterator = mFullMnemonics.iterator();
            while(iterator.hasNext()) {
                String key = iterator.next();
                
                boolean isSupport = false;
                KeyIrData[] irData = currCodeset.irData();
                for(int j=0; j<irData.length; j++) {
                    KeyIrData data = irData[j];
                    // Entries without pattern or function, or with a uesId of 0, cannot fill a
                    // column and are ignored.
                    if(data == null || data.pattern() == null
                            || data.function() == null
                            || data.uesId() == 0) {
                        continue;
                    }
            
                    // If two entries share a function, only the first is used, so the functions list
                    // stays as long as the mnemonics.
                    if(key.equals(data.function())) {
                        isSupport = true;

                        int numIr = data.numFrameData();
                        PeelData peelIrData = new PeelData();
                        for(int idx=0; idx<numIr; idx++) {
                            String base64EncodedIr = data.encodedIR(idx);
                            peelIrData.addIr(data.uesId(), base64EncodedIr);
                        }
                        vendorDataList.add(peelIrData);
                        compFunctionList.add(data.pattern());
                        break;
                    }
                }
                
                // A key with no usable entry still adds NO_FUNCTION and a null frame holder, so
                // both lists keep one slot per mnemonic.
                if(!isSupport) {
                    compFunctionList.add(SetupMap.NO_FUNCTION);
                    vendorDataList.add(null);
                }
            }
            
            boolean isLegal = currCodeset.checkConsistency();
            if(!isLegal && DEBUG) {
                Log.e(TAG, "Codeset[" + i + "] is not consistancy"); 
            }
            
            PeelVendorData tmpData = new PeelVendorData(vendorDataList);
            // The largest frame count over all keys becomes the codeset's lives, so a row with
            // toggle frames survives that many single setInvalid calls. This message is logged
            // whether or not DEBUG is set.
            int numIr = tmpData.getNumIr();
            if(numIr > 1) {
                Log.e(TAG, "Brand: " + brand + "(" + type + ")"
                        + " has ToggleFrame codeset");
            }
            CodesetData codesetData = new PeelCodesetData(currCodeset.codesetId(),
                    compFunctionList, vendorDataList, currCodeset.rank(), isLegal, numIr);
            map.insertCodeset(codesetData);
        }
        
        // map in peel need to remove illegal function name
        map.finishParsing();
        
        return map;
    }
}
