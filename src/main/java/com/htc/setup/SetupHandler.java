/*
 * Opens an IR remote setup search for one brand and device type, and wraps the resulting
 * SetupManager so callers can confirm keys, send test IR codes and read results. openSetupHandler
 * checks the device against the configured device set, builds the manager for the configured setup
 * style and starts the search. getStatus copies the manager's status into mSetupStatus and returns
 * a Result built from it. sendKey and getResultIR read that stored status, so getStatus must run
 * before them. The static _context, saved on each successful open, is what sendKey later uses to
 * reach the IR sender.
 */
package com.htc.setup;

import android.content.Context;
import android.util.Log;

import com.htc.common.Definition;
import com.htc.common.Definition.DeviceConfig;
import com.htc.common.Definition.KeyType;
import com.htc.common.HtcKeySet;
import com.htc.common.PeelUtils;
import com.htc.common.PeelUtils.OnSendKeyListener;
import com.htc.common.Utils;
import com.htc.packedbinaryreader.Base64Tool;
import com.htc.setup.SetupManagerGuideUserSpecialKey.SetupStatusGuideUserSpecialKey;
import com.htc.setupkeymap.peel.PeelDiffFileParser.PeelData;
import com.htc.setupkeymap.peel.PeelDiffFileParser.PeelIrData;
import com.htc.setupkeymap.peel.PeelVendorData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SetupHandler {
    private final static String TAG = "Tiber/SetupHandler";
    private final static boolean DEBUG = Definition.DEBUG;

    private SetupManager mSetupManager;
    /**
     * Null until the first getStatus call; sendKey and getResultIR cast it to
     * SetupStatusGuideUserSpecialKey, so they need a prior getStatus.
     */
    private Object mSetupStatus; /// concrete type depends on the setup style
    /**
     * Shared by all instances and overwritten by each successful open; sendKey reads it to get the
     * IR utilities.
     */
    private static Context _context = null;

    /**
     * Returns null when the device type is not part of the device configuration, when context or
     * brand is null, when the setup style has no manager, or when openSearch fails. Example:
     * TELEVISION with STB_AVR returns null at once, while TELEVISION with TV_STB goes on to open
     * the search.
     */
    public static SetupHandler openSetupHandler(Context context, String brandName, Definition.DeviceType _deviceType, DeviceConfig devices) {
        
    	Log.d(TAG, "openSetupHandler("+brandName+","+_deviceType+","+devices+")");
        SetupHandler searcher = null;

        // The device type must appear in the combined configuration; STB and STB_WITH_DVR share
        // one allowed set, and any other type returns null.
        switch (_deviceType) {
            case TELEVISION:
                if (devices != DeviceConfig.TV_ONLY &&
                    devices != DeviceConfig.TV_STB  && 
                    devices != DeviceConfig.TV_AVR  && 
                    devices != DeviceConfig.TV_STB_AVR) return searcher;
                break;
            case STB:
            case STB_WITH_DVR: 
                if (devices != DeviceConfig.STB_ONLY &&
                    devices != DeviceConfig.TV_STB   && 
                    devices != DeviceConfig.STB_AVR  && 
                    devices != DeviceConfig.TV_STB_AVR) return searcher;
                break;
            case AVR:
                if (devices != DeviceConfig.AVR_ONLY &&
                    devices != DeviceConfig.TV_AVR   && 
                    devices != DeviceConfig.STB_AVR  && 
                    devices != DeviceConfig.TV_STB_AVR) return searcher;
                break;
            default:
                return searcher;
        }

        if (context == null || brandName == null || _deviceType == null) return searcher;

        SetupManager setupManagerInstance = null;
       
        // Only GuideUserSpecialKey creates a manager; any other style leaves it null, so result
        // below is false and null is returned.
        switch (Definition.SETUP_STYLE) {
            case GuideUserSpecialKey:
                setupManagerInstance = new SetupManagerGuideUserSpecialKey(context);
                break;
            default:
                 setupManagerInstance = null;
        }

        // The access flag is always passed as false here.
        boolean result = (setupManagerInstance == null) ? false : setupManagerInstance.openSearch(brandName, _deviceType, false, devices);
        if (result) {
            searcher = new SetupHandler();
            searcher.mSetupManager = setupManagerInstance;
            
            Utils.getUtils(context); /// initial Utils before using
        	_context = context; /// save context
        }
        
        return searcher;
    }

    /**
     * Passes on the user's verdict on whether the tested key worked; the manager's Object result
     * is unboxed to boolean, so it must be a non-null Boolean.
     */
    public boolean getConfirm(Definition.htcKey inputKey, boolean workable) {
    	Log.d(TAG, "getConfirm("+inputKey+","+workable+")");
        return (Boolean) mSetupManager.userConfirm(inputKey, workable);
    }

    public Result getStatus() {
        mSetupStatus = mSetupManager.getCurrentStatus(); /// update mSetupStatus always when getStatus being called
        Result result = null;
        
        // Any setup style other than GuideUserSpecialKey makes this method return null.
        switch (Definition.SETUP_STYLE) {
            case GuideUserSpecialKey:
            /// mNoMoreTryForTestingKeyList holds, for each key in mTestingKeyList, whether it is the last try
            	result = new Result();
            	
            	result.mUserConfirmList = ((SetupStatusGuideUserSpecialKey)mSetupStatus).getKey(KeyType.USER_CONFIRMED);
            	result.mAutoConfirmList = ((SetupStatusGuideUserSpecialKey)mSetupStatus).getKey(KeyType.AUTO_CONFIRMED);
            	result.mNonConfirmList = ((SetupStatusGuideUserSpecialKey)mSetupStatus).getKey(KeyType.NOT_CONFIRMED);
            	result.mNonSupportList = ((SetupStatusGuideUserSpecialKey)mSetupStatus).getKey(KeyType.NOT_SUPPORTED);
            	result.mTestingKeyList = ((SetupStatusGuideUserSpecialKey)mSetupStatus).getKey(KeyType.TESTING);

            	result.mStatus = ((SetupStatusGuideUserSpecialKey)mSetupStatus).getStatus();
            	
            	// Filled in the same order as mTestingKeyList, so Result.isLastTry can find a
            	// key's flag by the key's position in that list.
            	result.mNoMoreTryForTestingKeyList = new ArrayList<Boolean>(); 
                for (Definition.htcKey tmpKey : result.mTestingKeyList) {
                	result.mNoMoreTryForTestingKeyList.add(((SetupStatusGuideUserSpecialKey)mSetupStatus).isLastOne(tmpKey));
                }
                
                if (DEBUG) {
                    Log.d(TAG, "getStatus() Status:" + result.mStatus);                
                    Log.d(TAG, "getStatus() TestingKey:" + result.mTestingKeyList);
                    Log.d(TAG, "getStatus() TestingCodeset:" + ((SetupStatusGuideUserSpecialKey)mSetupStatus).getCodeset());
                }
                
                break;
            default:
            	if (DEBUG) Log.d(TAG, "getStatus() return null");
                /* do nothing */
        }

        return result;
    }

    /**
     * Sends the IR code for inputKey from the codeset currently under test and returns that
     * codeset name. It returns null when the vendor data, key index, IR list or IR string is
     * missing. Only the PEEL vendor with GuideUserSpecialKey style sends anything; every other
     * case returns null.
     */
    public String sendKey(Definition.htcKey inputKey, OnSendKeyListener listener) {
    	if (DEBUG) Log.d(TAG, "snedKey("+inputKey+")");
    	String codeset = null;

        switch (Definition.VENDOR) {
            
        	case PEEL:
               switch (Definition.SETUP_STYLE) {
                   case GuideUserSpecialKey:
                       codeset = ((SetupStatusGuideUserSpecialKey)mSetupStatus).getCodeset();
                       PeelVendorData peelVData = (PeelVendorData)mSetupManager.getVendorData(codeset);
                       if (peelVData == null) return null; 
                       
                       ArrayList<PeelData> peelVDataToSend = peelVData.getData();
                       if (peelVDataToSend == null) return null;
                       
                       ArrayList<Definition.htcKey> allKeys = mSetupManager.getAllKeys();
                       // The key's position in getAllKeys is used directly as the index into the
                       // vendor data list, so both lists must be in the same order.
                       int keyIdx = allKeys.indexOf(inputKey);                        
                       if (keyIdx < 0) return null;

                       PeelData peelIrDatas = peelVDataToSend.get(keyIdx);
                       if (peelIrDatas == null) return null;

                       int numIr = peelIrDatas.numIr();
                       if (numIr <= 0) return null;

                       // Keys with several IR entries take turns by the stored toggle index; e.g.
                       // a toggle index of 2 with numIr 2 falls back to entry 0.
                       int idx = peelVData.getToggleIdx();
                       if (idx >= numIr) idx = 0; /// fall back to the first IR
                       String irData = peelIrDatas.getIr(idx).base64EncodedIrData();
                   
                       if (irData == null) return null;
                       // The toggle index advances only after an IR string was found, so a failed
                       // lookup does not use up a toggle step.
                       peelVData.updateToggleIdx();

                       // The decoded array holds the frequency at index 0, the repeat count at
                       // index 1 and the pulse data after them; e.g. a decoded array of length 6
                       // gives a 4-element data array.
                       int[] intIrData = Base64Tool.decodeToIntArray(irData);
                       int freq = intIrData[0];
                       int repeat = intIrData[1];

                       int[] data = new int[intIrData.length - 2]; 
                       
                       for(int i=0; i<intIrData.length-2; i++) {
                          data[i] = intIrData[i+2];
                       }
                          
                       if (DEBUG) {
                           Log.d("SetupHandler-UT", "Codeset=" + codeset + " Key=" + inputKey);
                           Log.d("SetupHandler-UT", "Freq=" + freq + " Repeat=" + repeat + "MainFrame:" + data);
                       }

                       // The cast assumes getUtils returns a PeelUtils while the vendor is PEEL.
                       PeelUtils utils = (PeelUtils)Utils.getUtils(_context); /// use Utils should always use getUtils
                       utils.sendKeyByRawData(4, repeat, freq, data, false, listener); /// 4 is the IR flag for setup

                       Log.i(TAG, "sendKey Key=" + inputKey + " for setup");
                       
                       break;

               }            
        			      
        	default:
                /* do nothing */	
	}
        
	return codeset;
    }

    /**
     * Restarts the search in the same manager, so this handler stays usable afterwards.
     */
    public boolean reset() {
        Log.d(TAG, "reset()");
        boolean result = mSetupManager.restartSearch();
        return result;
    }

    /**
     * Sets mSetupManager to null, so any later method that uses the manager throws a
     * NullPointerException; the handler must not be used after close.
     */
    public boolean close() {
        Log.d(TAG, "close()");
        boolean result = mSetupManager.closeSearch();
        mSetupManager = null;
        try {
            finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Builds the final IR result for the first valid codeset. It holds PeelData for each
     * user-confirmed key and each auto-confirmed key whose function name is found. Returns null
     * when the status is FAIL or the setup map is missing, and for vendors other than PEEL. Reads
     * mSetupStatus, so getStatus must have been called first.
     */
    public ResultIR getResultIR() {
        if (DEBUG) Log.d(TAG, "getResultIR()");
        PeelResultIR result = null;
        
        switch (Definition.VENDOR) {
	    case PEEL:            
                if (((SetupStatusGuideUserSpecialKey)mSetupStatus).getStatus() == Definition.Status.FAIL) {
                    return result;
                } 

                result = new PeelResultIR();
                result.mCodesetList = new HashSet<String>();
 
                SetupMap setupMap = mSetupManager.getSetupMap();
                if (setupMap == null) return null;
        
                String selectedCode = null;
                // The loop takes only the first element; an empty list leaves selectedCode null
                // and the codeset set empty.
                ArrayList<String> codesets = setupMap.getNumAllValidCodesets();    
                for(String code : codesets) {
                    selectedCode = code; /// select the first IR codeset
                    result.mCodesetList.add(code); 
                    if (DEBUG) Log.d(TAG, "getResultIR: codeset=" + code);
                    break; /// only the first codeset is taken
                }

                result.mUserConfirmKeyDataList = new HashMap<Definition.htcKey, Object>();
                result.mAutoConfirmKeyDataList = new HashMap<Definition.htcKey, Object>();
                
                switch (Definition.VENDOR) {
	            case PEEL:                            
            	        PeelVendorData vData = (PeelVendorData)mSetupManager.getVendorData(selectedCode);
                        // Copies the toggle state so a caller can continue the same toggle order
                        // that sendKey used.
                        result.mIdxToggleIr = vData.getToggleIdx();
                        result.mNumToggleIr = vData.getNumIr();
        
                        ArrayList<PeelData> peelVData = vData.getData();
                        // Here a key reaches its IR data through the position of its function name
                        // in the full mnemonic list, not through getAllKeys as in sendKey; keys
                        // whose name is not found are skipped.
                        ArrayList<String> funcs = setupMap.getFullMnemonics();

                        int funcIdx = -1;
                    
                        ArrayList<Definition.htcKey> userConfirmkeySet = (ArrayList<Definition.htcKey>)((SetupStatusGuideUserSpecialKey)mSetupStatus).getKey(KeyType.USER_CONFIRMED);
                        for(Definition.htcKey key : userConfirmkeySet) {
                            funcIdx = funcs.indexOf( HtcKeySet.lookupFuncName(key) );                            
                            if (funcIdx < 0) continue;
                            result.mUserConfirmKeyDataList.put(key, peelVData.get(funcIdx));
                        }

                        ArrayList<Definition.htcKey> autoConfirmkeySet = ((SetupStatusGuideUserSpecialKey)mSetupStatus).getKey(KeyType.AUTO_CONFIRMED);
                    
                        ArrayList<Definition.htcKey> unconfirmedkeySet = ((SetupStatusGuideUserSpecialKey)mSetupStatus).getKey(KeyType.NOT_CONFIRMED);
                  
                        /// auto-confirm every unconfirmed key except CHANNEL_ENTER
                        for( Definition.htcKey key : unconfirmedkeySet ) {
                            if( key != Definition.htcKey.CHANNEL_ENTER )
							{
								if (DEBUG) Log.d(TAG, "Key:" + key + " is unconfirmed, but auto-confirm it");
                                autoConfirmkeySet.add( key ) ;
							}                        
                        }
                    
					    // Runs after the unconfirmed keys were appended, so those keys also get IR
					    // data in the auto-confirmed map.
					    for(Definition.htcKey key : autoConfirmkeySet) {
						    // don't send power on/off if power toggle is user-confirmed
						    if ((key == Definition.htcKey.POWER_ON || key == Definition.htcKey.POWER_OFF) && 
							    userConfirmkeySet.contains(Definition.htcKey.POWER_TOGGLE)) continue;
                        
                            funcIdx = funcs.indexOf( HtcKeySet.lookupFuncName(key) );
                            if (funcIdx < 0) continue;
                            result.mAutoConfirmKeyDataList.put(key, peelVData.get(funcIdx));
					    }                    
            			break;
	       		}            
          
                break;
	    default:
		    /* do nothing */	
           }
        
           return result;
    }

    /**
     * Holds the chosen codeset and maps from each key to its vendor IR data object, split by how
     * the key was confirmed.
     */
    public class ResultIR {
        protected Set<String> mCodesetList; 
        protected Map<Definition.htcKey, Object> mUserConfirmKeyDataList;
        protected Map<Definition.htcKey, Object> mAutoConfirmKeyDataList;
        
        public ResultIR() {
        }
        
        public Set<String> codeset()
        {
        	return mCodesetList;
        }
        
        /**
         * Returns the map's key set view, or null when that map was never filled.
         */
        public Set<Definition.htcKey> keys(RESULT_TYPE type)
        {
        	Map<Definition.htcKey, Object> data = keyData(type);
        	return (data == null) ? null: data.keySet();
        }
        
        protected Map<Definition.htcKey, Object> keyData (RESULT_TYPE type) {
            Map<Definition.htcKey, Object> keyDatas = null;
            
            switch (type) {
                case USER_CONFIRMED: 
                    keyDatas = this.mUserConfirmKeyDataList;
                    break;

                case AUTO_CONFIRMED:
                    keyDatas = this.mAutoConfirmKeyDataList;
                    break;

                default: break;
            }
        
            return keyDatas;
        }
    }

    /**
     * Adds toggle state and typed access to the stored PeelData values; each accessor checks the
     * user-confirmed map first, then the auto-confirmed map.
     */
    public class PeelResultIR extends ResultIR {
        private int mNumToggleIr;
        private int mIdxToggleIr;

        public PeelResultIR() {
            super();
        }

        public int getNumToggle() { return mNumToggleIr; }
        public int getIdxToggle() { return mIdxToggleIr; }

        /**
         * Returns 0 when the key is in neither map.
         */
        public int numIr(Definition.htcKey key) {
            Object obj = mUserConfirmKeyDataList.get(key);
            int num = 0;


            if (obj != null) {
                PeelData peelIrDatas = (PeelData)obj;
                num = peelIrDatas.numIr();
            } else {
                obj = mAutoConfirmKeyDataList.get(key);
        
                if (obj != null) {
                    PeelData peelIrDatas = (PeelData)obj;
                    num = peelIrDatas.numIr();
                }
            }

            return num;
        }

        /**
         * Returns -1 when the key is absent or idx is out of range; e.g. idx 3 with numIr 2 gives
         * -1. An out-of-range idx in the user-confirmed entry returns -1 at once without checking
         * the auto-confirmed map, while a null IR entry there falls through to it.
         */
        public int uesId(Definition.htcKey key, int idx) {
            Object obj = mUserConfirmKeyDataList.get(key);
            int ret = -1;

            if (obj != null) {
                PeelData peelIrDatas = (PeelData)obj;
                
                if (idx < 0 || idx >= peelIrDatas.numIr()) 
                    return ret;

                PeelIrData irData = peelIrDatas.getIr(idx);
                if (irData != null) return irData.uesId();
            }

            obj = mAutoConfirmKeyDataList.get(key);
                
            if (obj != null) {
                PeelData peelIrDatas = (PeelData)obj;
                
                if (idx < 0 || idx >= peelIrDatas.numIr()) 
                    return ret;

                PeelIrData irData = peelIrDatas.getIr(idx);
                if (irData != null) ret = irData.uesId();
            }

            return ret;
        }

        /**
         * @param key htcKey
         * @param idx ir index
         * @return ir base64EncodedIrData string
         */
        public String IrData(Definition.htcKey key, int idx) {
            // Same lookup order and bounds rules as uesId, but returns null instead of -1.
            Object obj = mUserConfirmKeyDataList.get(key);
            String ret = null;

            if (obj != null) {
                PeelData peelIrDatas = (PeelData)obj;

                if (idx < 0 || idx >= peelIrDatas.numIr()) 
                    return ret;
            
                PeelIrData irData = peelIrDatas.getIr(idx);
                if (irData != null) return irData.base64EncodedIrData(); 
            }

            obj = mAutoConfirmKeyDataList.get(key);
                
            if (obj != null) {
                PeelData peelIrDatas = (PeelData)obj;

                if (idx < 0 || idx >= peelIrDatas.numIr()) 
                    return ret;
                        
                PeelIrData irData = peelIrDatas.getIr(idx);
                if (irData != null) ret = irData.base64EncodedIrData(); 
            }

            return ret;
        }

        /**
         * Returns the function id from HtcKeySet when the key has IR data in either map, else -1;
         * the stored data itself is not read.
         */
        public int funcId(Definition.htcKey key) {
            Object obj = mUserConfirmKeyDataList.get(key);

            if (obj != null) {
                return HtcKeySet.lookupFuncId(key);
            } else {
                obj = mAutoConfirmKeyDataList.get(key);
                
                if (obj != null) {
                    return HtcKeySet.lookupFuncId(key);
                }
            }

            return -1;
       }
    }

    /**
     * Filled only by getStatus; a Result built any other way holds null lists, and getKey would
     * fail copying them.
     */
    public class Result {
        private ArrayList<Definition.htcKey> mUserConfirmList;
        private ArrayList<Definition.htcKey> mAutoConfirmList;
        private ArrayList<Definition.htcKey> mNonConfirmList;
        private ArrayList<Definition.htcKey> mNonSupportList;
        private ArrayList<Definition.htcKey> mTestingKeyList;
        private ArrayList<Boolean> mNoMoreTryForTestingKeyList;
        private Definition.Status mStatus;

        public Result() {
        }

        /**
         * Each call returns a new ArrayList copy, so callers may change it without touching the
         * stored status; an unknown type returns null.
         */
        public ArrayList<Definition.htcKey> getKey(Definition.KeyType type) {
            ArrayList<Definition.htcKey> result = null;

            switch (type) {
                case USER_CONFIRMED: 
                    result = new ArrayList<Definition.htcKey>(mUserConfirmList);
                    break;
                case AUTO_CONFIRMED:
                    result = new ArrayList<Definition.htcKey>(mAutoConfirmList);
                    break;
                case NOT_CONFIRMED:
                    result = new ArrayList<Definition.htcKey>(mNonConfirmList);
                    break;
                case NOT_SUPPORTED:
                    result = new ArrayList<Definition.htcKey>(mNonSupportList);
                    break;
                case TESTING:
                    result = new ArrayList<Definition.htcKey>(mTestingKeyList);
                    break;
                default:
                    break;
            }

            return result;
        }

        public Definition.Status getStatus() {
            return mStatus;
        }

        /**
         * A key missing from the testing list, or one with no flag, counts as its last try.
         * Example: testing list [A, B] with flags [false, true] gives false for A, true for B and
         * true for C.
         */
        public boolean isLastTry(Definition.htcKey key) {
            int idx = mTestingKeyList.indexOf(key);
            return (idx == -1 || mNoMoreTryForTestingKeyList.size() <= idx) ?
                       true : mNoMoreTryForTestingKeyList.get(idx);
        }
    }

    /**
     * Chooses which map ResultIR.keys and keyData read.
     */
    public static enum RESULT_TYPE {
        USER_CONFIRMED,
        AUTO_CONFIRMED
    }
}
