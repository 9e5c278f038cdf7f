/*
 * Holds one brand and device type's remote codesets as a table: each mnemonic in mMnemonics names
 * a column, and each codeset's functions() list holds that column's pattern at the same index. The
 * parser inserts rows and then calls finishParsing, which trims the columns and sorts the rows.
 * The setup flow then narrows the candidates. removeMatchCodeset and removeUnMatchCodeset compare
 * one key's pattern across the valid codesets, invalidate rows and re-sort. nextCodeset, the
 * counters and resetMap read or restore that validity.
 */
package com.htc.setup;

import android.util.Log;

import com.htc.common.Definition;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;
import com.htc.common.HtcKeySet;
import com.htc.setupkeymap.peel.PeelDiffFileParser.PeelData;
import com.htc.setupkeymap.peel.PeelVendorData;

import java.util.ArrayList;
import java.util.Collections;

public class SetupMap {
    
    private static final String TAG = "Tiber/SetupMap";
    
    private static final boolean DEBUG = Definition.DEBUG;
    
    private static final boolean DISABLE_SINGLE_IR_DIRECTLY = true;
    
    private static final String SEP = "\t";
    
    /**
     * Stored in a codeset's column when it has no code for that mnemonic; supportKey and
     * getKeyKind treat it as an unsupported key.
     */
    public static final String NO_FUNCTION = ""; // device doesn't support function
    
    /**
     * The allowed key names: finishParsing keeps only mnemonics found here, and the Peel branch of
     * removeMatchCodeset uses positions in this list to index per-key IR data.
     */
    protected ArrayList<String> mFullMnemonics;
    
    /**
     * Column headers: index i here names functions().get(i) in every codeset, so the two lists
     * must shrink together.
     */
    protected ArrayList<String> mMnemonics;
    
    protected String mBrand;
    
    protected DeviceType mType;
    
    protected ArrayList<CodesetData> mCodeSetList;
    
    public SetupMap(String brand, DeviceType type, ArrayList<String> fullMnemonics,
            ArrayList<String> mnemonics) {
        // Both lists are copied, so later changes to the caller's lists do not reach this map. The
        // parser passes the same list for both, and the copies also keep removals from mMnemonics
        // out of mFullMnemonics.
        mFullMnemonics = new ArrayList<String>(fullMnemonics);
        mMnemonics = new ArrayList<String>(mnemonics);

        mBrand = brand;
        mType = type;
        
        mCodeSetList = new ArrayList<CodesetData>();
    }
    
    public void finishParsing() {
        // remove function names which are not in the full mnemonics array
        for(int i=0; i<mMnemonics.size(); i++) {
            String testMnemonic = mMnemonics.get(i);
            // Removing a mnemonic also removes the same position from every codeset's functions,
            // which keeps the columns aligned; the index is reset after each removal.
            if(!mFullMnemonics.contains(testMnemonic)) {
                mMnemonics.remove(i);
                
                for(CodesetData data : mCodeSetList) {
                    data.functions().remove(i);
                }
                i = 0;
            }
        }
        
        // Rows are left in CodesetData's natural order, which nextCodeset and getCodeset then see.
        Collections.sort(mCodeSetList);
    }
    
    public ArrayList<String> getFullMnemonics() {
        return mFullMnemonics;
    }
    
    public ArrayList<String> getMnemonics() {
        return mMnemonics;
    }
    
    public boolean insertCodeset(CodesetData codeset) {
        mCodeSetList.add(codeset);
        
        return true;
    }
    
    public CodesetData getCodeset(int idx) {
        return mCodeSetList.get(idx);
    }

    public boolean containCodeset(CodesetData codeset) {
        for(CodesetData data : mCodeSetList) {
            // Invalid rows are never reported as a match; compareToAnotherCodeset returning 0 is
            // taken as equality.
            if(data.isValid() && codeset.compareToAnotherCodeset(data) == 0)
                return true;
        }
        
        return false;
    }

    public boolean removeCodeset(CodesetData codeset) {
        return mCodeSetList.remove(codeset);
    }
    
    public int getNumCodesets() {
        int num = 0;
        for(CodesetData data : mCodeSetList) {
            if(data.isValid()) num++;
        }
        
        return num;
    }
    
    /**
     * Counts valid codesets that compare unequal to every earlier entry in the list, with earlier
     * invalid entries included in the comparison. For example, with valid rows A, A2 (equal to A)
     * and B, A counts 1, A2 matches A and is skipped, and B makes 2.
     */
    public int getNumDifferentCodesets() {
        int num = 0;
        CodesetData data;
        int i, j;
        int result = 0;
        
        for(i=0; i<mCodeSetList.size(); i++) {
            data = mCodeSetList.get(i);
            if(data.isValid()) {
                if(i != 0) {
                    result = 0;
                    for(j=0; j<i; j++) {
                        result = data.compareToAnotherCodeset(mCodeSetList.get(j));
                        if(result == 0) break;
                    }
                    if(result != 0) num++;
                }
                else num++;
            }
        }
        
        return num;
    }
    
    /**
     * Returns the first valid row in the current sorted order, or null once every row has been
     * invalidated.
     */
    public CodesetData nextCodeset() {
        for(CodesetData data : mCodeSetList) {
            if(data.isValid()) return data;
        }
        
        return null;
    }

    public boolean supportKey(CodesetData codeset, htcKey key) {
        // Translates the key to its vendor function name and finds its column; a key without a
        // column is unsupported.
        String vendorKeyName = HtcKeySet.lookupFuncName(key);
        int idx = mMnemonics.indexOf(vendorKeyName);
        
        if(idx == -1) return false;
        
        if(codeset.functions().get(idx).equals(NO_FUNCTION)) return false;
        else return true;
    }
    
    public DeviceType getDeviceType() {
        return mType;
    }
    
    public String getKeyKind(CodesetData codeset, htcKey key) {
        String vendorKeyName = HtcKeySet.lookupFuncName(key);
        int idx = mMnemonics.indexOf(vendorKeyName);
        
        // Returns NO_FUNCTION for an unknown key, and also when this codeset's functions list is
        // shorter than the column index.
        if(idx == -1) return NO_FUNCTION;
        if(idx >= codeset.functions().size()) return NO_FUNCTION;

        return codeset.functions().get(idx);
    }

    /**
     * Reports whether narrowing by this key can split the candidates. It returns true when the key
     * has no column, or when any valid row's pattern differs from the given codeset's. It returns
     * false only when all valid rows share that pattern.
     */
    public boolean isAnyDiff(CodesetData codeset, htcKey key) {
        String vendorKeyName = HtcKeySet.lookupFuncName(key);
        int idx = mMnemonics.indexOf(vendorKeyName);
        
        if(idx == -1) return true;

        String sample = codeset.functions().get(idx);
        for(CodesetData data : mCodeSetList) {
            if(!data.isValid()) continue;
            
            if(!sample.equals(data.functions().get(idx)))
                return true;
        }
        
        return false;
    }
    
    /**
     * Keeps only the valid rows whose pattern for this key equals the given codeset's and
     * invalidates the rest. It returns how many rows were invalidated and re-sorts afterwards.
     */
    public int removeUnMatchCodeset(CodesetData codeset, htcKey key) {
        int ret = 0;
        String pattern = getKeyKind(codeset, key);
        
        if(pattern == null) return ret;
        
        for(CodesetData data : mCodeSetList) {
            if(!data.isValid()) continue;
            
            if(!getKeyKind(data, key).equals(pattern)) {
                while(data.isValid()) data.setInvalid();
                ret++;
            }
        }
        
        Collections.sort(mCodeSetList);

        return ret;
    }

    /**
     * Invalidates the valid rows whose pattern for this key equals the given codeset's, counts
     * them and re-sorts. Under the Peel vendor, a matching row whose key has several IR frames
     * gets a single setInvalid call, and other matching rows are invalidated fully.
     */
    public int removeMatchCodeset(CodesetData codeset, htcKey key) {
        int ret = 0;
        String pattern = getKeyKind(codeset, key);
        
        if(pattern == null) return ret;
        
        for(CodesetData data : mCodeSetList) {
            if(!data.isValid()) continue;
            
            if(getKeyKind(data, key).equals(pattern)) {
                switch(Definition.VENDOR) {
                case PEEL:
                    PeelVendorData vendorData = (PeelVendorData)data.vendorData();
                    // The parser built each row's key data in mFullMnemonics order, so this index
                    // selects that key's PeelData; a key absent here skips the row without
                    // counting it.
                    int idx = mFullMnemonics.indexOf(HtcKeySet.lookupFuncName(key));
                    if(idx < 0) continue;

                    ArrayList<PeelData> keyDataList = vendorData.getData();

                    // Only an index inside keyDataList is read; matching codesets whose
                    // key data is missing stay valid but are still counted.
                    if(keyDataList != null && idx < keyDataList.size()) {
                        PeelData keyData = keyDataList.get(idx);

                        // a key with more than one IR frame only invalidates the codeset once;
                        // otherwise the codeset is invalidated completely
                        if(keyData != null && keyData.numIr() > 1) {
                            data.setInvalid();
                        }
                        else {
                            while(data.isValid()) data.setInvalid();
                        }
                    }
                    
                    break;
                // Vendors other than Peel get a single setInvalid call per matching row.
                default:
                    data.setInvalid();
                }

                ret++;
            }
        }
        
        Collections.sort(mCodeSetList);

        return ret;
    }

    /**
     * When DEBUG is set, logs the table as tab-separated rows. The first row holds brand, type and
     * mnemonics, then one row per codeset gives rank, legality, validity, id and functions,
     * followed by a row of summary counts.
     */
    protected void debug() {
        if(DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append(TAG);
            sb.append(SEP);
            sb.append(mBrand);
            sb.append(SEP);
            sb.append(mType);
            sb.append(SEP);
            sb.append(SEP);
            for(String mnemonic : mMnemonics) {
                sb.append(SEP);
                if(mnemonic != null) sb.append(mnemonic);
            }
            Log.e(TAG, sb.toString());
            sb.setLength(0);
            
            for(CodesetData data : mCodeSetList) {
                sb.append(TAG);
                sb.append(SEP);
                sb.append(data.rank());
                sb.append(SEP);
                sb.append(data.isLegal());
                sb.append(SEP);
                sb.append(data.isValid());
                sb.append(SEP);
                sb.append(data.codeset());
                for(String function : data.functions()) {
                    sb.append(SEP);
                    if(function != null) sb.append(function);
                }
                Log.e(TAG, sb.toString());
                sb.setLength(0);
            }
            
            sb.append(TAG);
            sb.append(SEP);
            sb.append("AllCodeset#");
            sb.append(SEP);
            sb.append(getNumAllCodesets());
            sb.append(SEP);
            sb.append("IlligalCodeset#");
            sb.append(SEP);
            sb.append(getNumIlligalCodesets());
            sb.append(SEP);
            sb.append("ValidCodeset#");
            sb.append(SEP);
            sb.append(getNumCodesets());
            sb.append(SEP);
            sb.append("DiffCodeset#");
            sb.append(SEP);
            sb.append(getNumDifferentCodesets());
            Log.e(TAG, sb.toString());
            
            Log.e(TAG, TAG);
        }
    }
    
    /**
     * Resets every row through CodesetData.reset and then re-sorts, so the narrowing can start
     * again.
     */
    public void resetMap() {
        for(CodesetData data : mCodeSetList) {
            data.reset();
        }
        Collections.sort(mCodeSetList);
    }

    public int getNumAllCodesets() {
        return mCodeSetList.size();
    }
    
    public int getNumIlligalCodesets() {
        int retNum = 0;
        CodesetData data;
        
        for(int i=0; i<mCodeSetList.size(); i++) {
            data = mCodeSetList.get(i);
            if(!data.isLegal()) retNum++;
        }
        
        return retNum;
    }

    /**
     * Returns the ids of the valid rows in sorted order, or null rather than an empty list when
     * none remain.
     */
    public ArrayList<String> getNumAllValidCodesets() {
        ArrayList<String> ret = new ArrayList<String>();
        CodesetData data;
        
        for(int i=0; i<mCodeSetList.size(); i++) {
            data = mCodeSetList.get(i);
            if(data.isValid()) ret.add(data.codeset());
        }

        if(ret.size() == 0) ret = null;
        
        return ret;
    }

}
