/*
 * Runs a guided remote-control setup that narrows a brand's candidate IR codesets by asking the
 * user whether single keys work. openSearch loads a SetupMap through the inherited parser.
 * ResetSearch then seeds the unconfirmed-key list, marks codesets without usable power commands
 * invalid, sorts out keys whose IR is the same on every remaining codeset, and picks the first key
 * and codeset to test through FindNextKey. Each userConfirm answer records the key, narrows the
 * map, repeats that sorting and picks the next test. getCurrentStatus turns the shared key lists
 * and the map's codeset counts into a SetupStatusGuideUserSpecialKey snapshot, and closeSearch
 * drops all state, so openSearch must succeed before the other calls.
 */
package com.htc.setup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.htc.common.Definition;
import com.htc.common.HtcKeySet;
import com.htc.common.PeelUtils;

import java.util.ArrayList;

public class SetupManagerGuideUserSpecialKey extends SetupManager {
    private static final String TAG = "Tiber/SetupManagerGuideUserSpecialKey";
    
    /**
     * When true, a test of an arrow key also pulls in every other still-unconfirmed arrow key, and
     * status snapshots keep all testing keys instead of only the last; this class never reassigns
     * it.
     */
    private static boolean MULTIPLE_KEYS = true;
    /**
     * When true, a CHANNEL_UP or CHANNEL_DOWN test also adds its partner, and likewise for
     * VOLUME_UP and VOLUME_DOWN; it stays false here, so FindNextKey skips that block.
     */
    private static boolean MORE_MULTIPLE_KEYS = false;
    private static boolean DEBUG = Definition.DEBUG;
    
    /**
     * Only ever cleared here, by closeSearch under the class lock.
     */
    private static SetupManagerGuideUserSpecialKey mInstance = null;
    /**
     * Becomes true at the first userConfirm call and is not cleared by ResetSearch, so after
     * restartSearch the single-codeset STB rule in checkShouldReturnSuccess stays off.
     */
    private boolean mAnyUserConfirm = false;
    
    /**
     * Captured by openSearch; ResetSearch uses mDevice and mConfig to leave out TV keys that
     * another device handles, and mBrandName and mDevice go into the feedback upload on success.
     */
    private Definition.DeviceConfig mConfig = Definition.DeviceConfig.UNKNOWN;
    private Definition.DeviceType mDevice = Definition.DeviceType.UNKNOWN;
    private String mBrandName = null;

    private SetupMap mMap = null;
    private boolean mInitialized = false;
    
    /**
     * Kept index-aligned with mAnswer: each accepted userConfirm call appends the key here and its
     * answer there, and ResetSearch empties both.
     */
    private ArrayList<Definition.htcKey> mQuestion = null; // records of Keys be asked
    private ArrayList<Boolean> mAnswer = null; // records of answers for Key been asked

    /**
     * Keys still in play; ResetSearch fills it from the map's mnemonics, userConfirm moves keys to
     * the user-confirmed list, and CheckIdenticalKeys moves them to the auto-confirmed or
     * unsupported lists.
     */
    private ArrayList<Definition.htcKey> mUnconfirmedKeys = null; // result, will be parsed to UI and keep update to all caller modules
    private ArrayList<Definition.htcKey> mUnsupportedKeys = null; // result, will be parsed to UI and keep update to all caller modules
    private ArrayList<Definition.htcKey> mAutoConfirmedSupportedKeys = null;  // result, will be parsed to UI and keep update to all caller modules
    private ArrayList<Definition.htcKey> mUserConfirmedSupportedKeys = null;  // result, will be parsed to UI and keep update to all caller modules

    /**
     * Keys the UI should try next, all on mTestCodeset; when empty, FindNextKey found nothing left
     * to ask, and getCurrentStatus reads that as the end of questioning.
     */
    private ArrayList<Definition.htcKey> mTestKeys = null;   // result, will be parsed to UI and keep update to all caller modules
    /**
     * Codeset whose IR the user is testing; FindNextKey sets it to the first codeset that carries
     * the chosen key's preferred IR type.
     */
    private CodesetData mTestCodeset = null;   // result, will be parsed to UI and keep update to all caller modules
    
    public SetupManagerGuideUserSpecialKey(Context context) {
        super(context);
    }

    /**
     * Returns true only when the brand and type parse into a map with at least one distinct
     * codeset. A null brand, an UNKNOWN type or a null mParser returns false without touching
     * state, and a null parse result also sets mMap to null. restoreLastResult is only logged.
     */
    @Override
    public boolean openSearch(String brand, Definition.DeviceType type, boolean restoreLastResult, Definition.DeviceConfig config) {
        boolean success = false;

        Log.i(TAG, "openSearch(Brand=" + brand + ",Type=" + type + ",Restore=" + restoreLastResult + ",Config=" + config + ")");
        
        /* check parameters */
        if (brand != null && type != Definition.DeviceType.UNKNOWN && mParser != null) {
            
            mMap = mParser.parse(brand, type);
            
            if (mMap == null) {
                mInitialized = false;
            } else {
                mInitialized = true;
                
                mConfig = config;
                mDevice = type;
                mBrandName = brand;
                
                // The fields and lists are set before ResetSearch runs, because it reads mDevice
                // and mConfig, refills the unconfirmed list and chooses the first test from the
                // map.
                mUnconfirmedKeys = new ArrayList<Definition.htcKey>();
                mUnsupportedKeys = new ArrayList<Definition.htcKey>();
                mAutoConfirmedSupportedKeys = new ArrayList<Definition.htcKey>();
                mUserConfirmedSupportedKeys = new ArrayList<Definition.htcKey>();

                if (mInitialized) {
                    ResetSearch();

                    /* debug */
                    mMap.debug();

                    // Zero distinct codesets means nothing can be told apart, so the call reports
                    // failure even though the map loaded.
                    if (mMap.getNumDifferentCodesets() != 0) {
                        success = true;
                        Log.i(TAG, "openSearch(Brand=" + brand + ",Type=" + type + ",Restore=" + restoreLastResult + ",Config=" + config + ") " + mMap.getNumDifferentCodesets() + " different codesets could be test");
                    }
                } else if (DEBUG) {
                    Log.e(TAG, "Load from DB failed");
                }
            }
        }

        return success;
    }

    /**
     * Resets the map through ResetSearch before dropping it, then clears and nulls every result
     * list, so any later call that reads mMap or the lists needs a new openSearch. Returns true on
     * every path.
     */
    @Override
    public boolean closeSearch() {

        if (mMap != null) {
            ResetSearch();
        }
        
        if (mMap != null) {
            mMap = null;
        }

        if (mAutoConfirmedSupportedKeys != null) {
            mAutoConfirmedSupportedKeys.clear();
            mAutoConfirmedSupportedKeys = null;
        }

        if (mUserConfirmedSupportedKeys != null) {
            mUserConfirmedSupportedKeys.clear();
            mUserConfirmedSupportedKeys = null;
        }
        
        if (mUnconfirmedKeys != null) {
            mUnconfirmedKeys.clear();
            mUnconfirmedKeys = null;
        }

        if (mUnsupportedKeys != null) {
            mUnsupportedKeys.clear();
            mUnsupportedKeys = null;
        }
        
        if (mTestKeys != null) {
            mTestKeys.clear();
            mTestKeys = null;
        }
        
        if (mTestCodeset != null) {
            mTestCodeset = null;
        }
        
        mInitialized = false;

        // The second check inside the class lock means only one thread does the clearing of the
        // shared instance.
        if (mInstance != null) {
            synchronized (SetupManagerGuideUserSpecialKey.class) {
                if (mInstance != null) {
                    mInstance = null;
                }
            }
        }
        
        // Any Throwable from finalize is printed and swallowed, so closeSearch still logs and
        // returns true.
        try {
            this.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Log.i(TAG, "closeSearch()");
        
        return true;
    }
    
    /**
     * True only before any user answer, with exactly one valid codeset, for an STB or STB_WITH_DVR
     * map; for example, an STB brand with a single codeset counts as found without asking a
     * question.
     */
    private boolean checkShouldReturnSuccess() {
        return !mAnyUserConfirm && mMap.getNumCodesets() == 1 && (mMap.mType == Definition.DeviceType.STB || mMap.mType == Definition.DeviceType.STB_WITH_DVR); 
    }

    /**
     * Builds a new snapshot on each call. It needs an open search, because it reads mMap and all
     * result lists without null checks.
     */
    @Override
    public SetupStatusGuideUserSpecialKey getCurrentStatus() {
        
        
        if (checkShouldReturnSuccess()) {
            /* call this since when Codesets.size==1, UserConfirm() will not be called */
            CheckIdenticalKeys(true);
        }
        
        // Keys are added one by one into the snapshot's own lists, so later changes to this
        // manager's lists do not alter a snapshot already returned.
        SetupStatusGuideUserSpecialKey ss = new SetupStatusGuideUserSpecialKey();
        
        /* update current status */
        for (Definition.htcKey key : mAutoConfirmedSupportedKeys) {
            ss.addToKeyList(key, Definition.KeyType.AUTO_CONFIRMED);
        }
        
        for (Definition.htcKey key : mUserConfirmedSupportedKeys) {
            ss.addToKeyList(key, Definition.KeyType.USER_CONFIRMED);
        }

        for (Definition.htcKey key : mUnconfirmedKeys) {
            ss.addToKeyList(key, Definition.KeyType.NOT_CONFIRMED);
        }

        for (Definition.htcKey key : mUnsupportedKeys) {
            ss.addToKeyList(key, Definition.KeyType.NOT_SUPPORTED);
        }
        
        for (Definition.htcKey key : mTestKeys) {
            ss.addToKeyList(key, Definition.KeyType.TESTING);
        }

        // The outcome depends on how many distinct codesets remain, with the test list and the
        // confirmation lists deciding between ON_GOING, SUCCESS and FAIL.
        switch (mMap.getNumDifferentCodesets()) {
            case 0:
                Log.i(TAG, "Status: No Codeset left, FAIL");
                ss.mStatus = Definition.Status.FAIL;
                break;
            case 1:
                if (checkShouldReturnSuccess()) {
                    Log.i(TAG, "Status: fit 1-Codeset special rule, SUCCESS");
                    ss.mStatus = Definition.Status.SUCCESS;
                    break;
                }
                
                // With one distinct codeset left and the STB rule not met, at least one
                // user-confirmed key is needed for SUCCESS; otherwise the UI keeps testing.
                if (mUserConfirmedSupportedKeys.size() > 0) {
                    Log.i(TAG, "Status: 1 Codeset left, User confirmed some keys, SUCCESS");
                    ss.mStatus = Definition.Status.SUCCESS;
                } else {
                    Log.i(TAG, "Status: 1 Codeset left, User didn't confirm any keys, ON-GOING");
                    ss.mStatus = Definition.Status.ON_GOING;
                }
                break;
            default:
                // With several distinct codesets, pending test keys mean ON_GOING. Once
                // FindNextKey finds nothing, any user-confirmed or still-unconfirmed key gives
                // SUCCESS, and otherwise control falls through to FAIL. Example: three distinct
                // codesets, no test keys and two unconfirmed keys give SUCCESS.
                if (mTestKeys != null && mTestKeys.size() != 0) {
                    Log.i(TAG, "Status: Some test keys=" + mTestKeys + ", User didn't confirm any keys, ON-GOING");
                    ss.mStatus = Definition.Status.ON_GOING;
                    break;
                } else if (mUserConfirmedSupportedKeys.size() > 0 || mUnconfirmedKeys.size() > 0) {
                    Log.i(TAG, "Status: Cannot find more test keys, User confirmed some keys, SUCCESS");
                    ss.mStatus = Definition.Status.SUCCESS;
                    break;
                } else {
                    Log.i(TAG, "Status: Cannot find more test keys, User didn't confirm any keys, FAIL");
                }

                ss.mStatus = Definition.Status.FAIL;
                break;
        }
        
        debugInfo();

        // On SUCCESS, the map's next codeset is reported through PeelUtils with the brand and
        // device type; nothing is uploaded when that codeset or its id is null.
        if (ss.mStatus == Definition.Status.SUCCESS) {
            CodesetData codeset = mMap.nextCodeset();
            if (codeset != null && codeset.codeset() != null) {
                PeelUtils utils = PeelUtils.getSingletonUtils(mContext);
                utils.uploadSetupFeedback(mBrandName, mDevice, codeset.codeset());
            }
        }

        if (mTestCodeset != null) {
            ss.mTestCodeset = mTestCodeset.codeset();
        } else {
           ss.mTestCodeset = null; 
        }
        
        // One flag per testing key, aligned with mTestingKey, for isLastOne. The limit is one IR
        // type before any user confirmation and two after it. Example: with no confirmed keys, a
        // key whose valid codesets all share one IR with getCurLives of 1 gives numIrForKey 1, so
        // TRUE; after a confirmation, a value of 2 is also TRUE.
        ss.mIsLastIRForKey = new ArrayList<Boolean>();
        for (Definition.htcKey key : ss.mTestingKey) {
            int numType = numIrForKey(key);
            
            if (mUserConfirmedSupportedKeys.size() == 0 && numType <= 1) {
                ss.mIsLastIRForKey.add(Boolean.TRUE);
            } else if (mUserConfirmedSupportedKeys.size() > 0 && numType <= 2) {
                ss.mIsLastIRForKey.add(Boolean.TRUE);
            } else {
                ss.mIsLastIRForKey.add(Boolean.FALSE);
            }
        }
        
        return ss;
    }

    /**
     * Returns false without recording the answer when there is no test codeset, no test key, or
     * the map gives a null IR kind for the key on the test codeset; otherwise it returns true.
     */
    @Override
    public Boolean userConfirm(Definition.htcKey key, boolean workable) {
        if (mTestCodeset != null) {
            Log.i(TAG, "UserConfirm: Key:" + key + " " + (workable ? "WORK" : " NotWORK") + " CurrentTestCodeset=" + mTestCodeset.codeset());
        } else {
            Log.i(TAG, "UserConfirm: Key:" + key + " " + (workable ? "WORK" : " NotWORK") + " CurrentTestCodeset=null");            
        }
        
        // Set before the checks below, so even a rejected call turns off the single-codeset STB
        // rule.
        mAnyUserConfirm = true;
        if (mTestCodeset != null && mTestKeys != null && mTestKeys.size() != 0) {
            String testItem = mMap.getKeyKind(mTestCodeset, key);
            
            if (testItem == null) {
                if (DEBUG) Log.e(TAG, "UserConfirm: No IR can be tested, Setup Module issue");
                
                return false;
            }
        } else {
            if (DEBUG) Log.e(TAG, "UserConfirm: No more test can be done, UI issue");

            return false;
        }

        mQuestion.add(key);
        mAnswer.add(Boolean.valueOf(workable));

        // A working key becomes user-confirmed and leaves the other two lists;
        // removeUnMatchCodeset then narrows the map using the test codeset and this key.
        if (workable) {
            if (!mUserConfirmedSupportedKeys.contains(key)) {
                mUserConfirmedSupportedKeys.add(key);
                
                if (mUnconfirmedKeys.contains(key)) {
                    mUnconfirmedKeys.remove(key);
                }
                
                if (mAutoConfirmedSupportedKeys.contains(key)) {
                    mAutoConfirmedSupportedKeys.remove(key);
                }
            }
            
            mMap.removeUnMatchCodeset(mTestCodeset, key);
        } else {
            if (mUserConfirmedSupportedKeys.contains(key)) { /* conflict: key was confirmed as working before */
                mUserConfirmedSupportedKeys.remove(key);
                mUnconfirmedKeys.add(key);
            }

            if (mAutoConfirmedSupportedKeys.contains(key)) {
                mAutoConfirmedSupportedKeys.remove(key); /* conflict: key was auto confirmed before */
                mUnconfirmedKeys.add(key);
            }

            mMap.removeMatchCodeset(mTestCodeset, key);
        }
        
        // Run again after the map shrank, since more keys may now carry the same IR on every
        // remaining codeset.
        CheckIdenticalKeys(true);

        // After a failure, the same key is tried first on another codeset if it is still
        // unconfirmed; after a success, FindNextKey picks freely.
        if (workable) {
            FindNextKey(Definition.htcKey.UNDEFINED_KEY);
        } else {
            FindNextKey(key);
        }

        return true;
    }
    
    @Override
    public boolean backupCurrentStatus() {
        /* Not supported */
        return false;
    }
    
    /**
     * Rebuilds everything through ResetSearch and returns true; mMap must be set, since
     * ResetSearch reads its mnemonics.
     */
    @Override
    public boolean restartSearch( ) {
        Log.i(TAG, "restartSearch()");
        
        ResetSearch();
        return true;
    }

    @Override
    public boolean backToPreviousStep( ) {
        /* Not supported */
        return false;
    }

    /**
     * Restores the map and rebuilds all lists, ending with a new first test. Existing lists are
     * cleared in place rather than replaced. mMap must be non-null, because the mnemonic loop
     * reads it without a check.
     */
    private void ResetSearch() {
        if (mMap != null) {
            mMap.resetMap();
        }

        if (mQuestion != null) {
            mQuestion.clear(); 
        } else {
            mQuestion = new ArrayList<Definition.htcKey>(); 
        }

        if (mAnswer != null) {
            mAnswer.clear(); 
        } else {
            mAnswer = new ArrayList<Boolean>();
        }

        if (mUnconfirmedKeys != null) {
            mUnconfirmedKeys.clear(); 
        } else {
            mUnconfirmedKeys = new ArrayList<Definition.htcKey>();
        }

        if (mUnsupportedKeys != null) {
            mUnsupportedKeys.clear(); 
        } else {
            mUnsupportedKeys = new ArrayList<Definition.htcKey>();
        }

        if (mAutoConfirmedSupportedKeys != null) {
            mAutoConfirmedSupportedKeys.clear(); 
        } else {
            mAutoConfirmedSupportedKeys = new ArrayList<Definition.htcKey>();
        }

        if (mUserConfirmedSupportedKeys != null) {
            mUserConfirmedSupportedKeys.clear(); 
        } else {
            mUserConfirmedSupportedKeys = new ArrayList<Definition.htcKey>();
        }
        
        if (mTestKeys != null) {
            mTestKeys.clear(); 
        } else {
            mTestKeys = new ArrayList<Definition.htcKey>();
        }
        
        // Each mnemonic becomes one unconfirmed key, except that for a TELEVISION whose config is
        // not TV_ONLY the keys handled by another device are left out.
        for (String keyname : mMap.getMnemonics()) {
            Definition.htcKey key = HtcKeySet.lookupMap(keyname); 
            
            // Example: with TV_AVR, digits and channel keys reach break and are added, while MUTE
            // and the volume keys reach continue and are skipped; with TV_STB_AVR, both groups are
            // skipped.
            if (mDevice == Definition.DeviceType.TELEVISION && mConfig != Definition.DeviceConfig.TV_ONLY) {
                switch (key) {
                    case DIGIT_0      :
                    case DIGIT_1      :
                    case DIGIT_2      :
                    case DIGIT_3      :
                    case DIGIT_4      :
                    case DIGIT_5      :
                    case DIGIT_6      :
                    case DIGIT_7      :
                    case DIGIT_8      :
                    case DIGIT_9      :
                    case DOT_DASH     :
                    case EXIT         :
                    case CHANNEL_UP   :
                    case CHANNEL_DOWN :
                    case LAST_CHANNEL :
                    case MENU         :
                    case CHANNEL_ENTER:
                        // break only leaves the switch, so the key is still added below; continue
                        // skips the add for this pass.
                        if (mConfig != Definition.DeviceConfig.TV_STB && mConfig != Definition.DeviceConfig.TV_STB_AVR) {
                            break;
                        }
                        continue;
                    case MUTE         :
                    case VOLUME_UP    :
                    case VOLUME_DOWN  :
                        if (mConfig != Definition.DeviceConfig.TV_AVR && mConfig != Definition.DeviceConfig.TV_STB_AVR) {
                            break;
                        }
                        continue;
                    default:
                        break;
                }
            }
            mUnconfirmedKeys.add(key);
        }
 
        // Order matters: invalid codesets are marked before the identical-key check so they cannot
        // block a match, and the next test is chosen only after the unconfirmed list is pruned.
        RemoveInvalidCodeset();
        CheckIdenticalKeys(true);
        FindNextKey(Definition.htcKey.UNDEFINED_KEY);
    }

    /**
     * Returns true when the codeset breaks a power rule and should be marked invalid.
     */
    private boolean checkInvalidCodeset(CodesetData codeset) {
        
        /* Any power on/ power off/power toggle function, at least one command needs to be chosen
         * Remove the codeset cannot support any power on/off/toggle key
         * Unless, for STB, any cannot support power key is accepted*/

        if (!(mMap.supportKey(codeset, Definition.htcKey.POWER_TOGGLE) || mMap.supportKey(codeset, Definition.htcKey.POWER_ON) || mMap.supportKey(codeset, Definition.htcKey.POWER_OFF))
                && (mMap.getDeviceType() != Definition.DeviceType.STB && mMap.getDeviceType() != Definition.DeviceType.STB_WITH_DVR)) {
            
            // Example: a TV codeset with IR only for POWER_TOGGLE passes this first rule, while
            // one with none of the three keys fails it.
            if (DEBUG) Log.e(TAG, "Remove Codeset:" + codeset.codeset() + " " + codeset.functions() + " rank: " + codeset.rank() + " which cannot support ANY POWER_TOGGLE, POWER_ON and POWER_OFF together");
           
            return true;
        }
        
        /* If this codeset support one of power on/off, it needs to support both of them */

        if ((mMap.supportKey(codeset, Definition.htcKey.POWER_ON) && !mMap.supportKey(codeset, Definition.htcKey.POWER_OFF))
                || (!mMap.supportKey(codeset, Definition.htcKey.POWER_ON) && mMap.supportKey(codeset, Definition.htcKey.POWER_OFF))) {

            // This pairing rule applies to STB maps too: an STB codeset with POWER_ON but no
            // POWER_OFF is rejected, even though the first rule lets STBs through.
            if (DEBUG) Log.e(TAG, "Remove Codeset:" + codeset.codeset() + " " + codeset.functions() + " rank: " + codeset.rank() + " which cannot support POWER_ON and POWER_OFF together");
            
            return true;
        }
        
        return false;
    }

    /**
     * Marks codesets that break a rule as invalid in place; codesets already invalid are skipped.
     * Nothing happens when getNumCodesets is zero.
     */
    private void RemoveInvalidCodeset() {
        
        if (mMap.getNumCodesets() == 0) {
            return;
        }
        
        // getNumAllCodesets counts invalid codesets as well, which is why the isValid check is
        // needed.
        for (int i = 0; i < mMap.getNumAllCodesets(); i++) {
            CodesetData codeset = mMap.getCodeset(i);

            if (codeset.isValid() && checkInvalidCodeset(codeset)) {
                codeset.setInvalid();
            }
        }
    }


    /**
     * Moves keys out of mUnconfirmedKeys when every valid codeset carries the same IR for them. An
     * empty shared IR marks the key unsupported, and a non-empty one auto-confirms it when
     * autoConfirm is true. The comparison runs only once the user has confirmed a key or the STB
     * rule holds, but the clean-up loops at the end always run.
     */
    private void CheckIdenticalKeys(boolean autoConfirm) {
        
        if (mMap.getNumCodesets() < 1) {
            return;
        }
        
        if (mUserConfirmedSupportedKeys.size() > 0 || checkShouldReturnSuccess()) {
            /* Get auto confirmed list */
            for (Definition.htcKey key : mUnconfirmedKeys) {
                // The map's next codeset is the reference, and every valid codeset, itself
                // included, is compared with it by string equality.
                String sample = mMap.getKeyKind(mMap.nextCodeset(), key);
                boolean isAllIdentical = true;
                
                for (int i = 0; i < mMap.getNumAllCodesets(); i++) {
                    CodesetData codeset2 = mMap.getCodeset(i);
                    
                    if (!codeset2.isValid()) {
                        continue;    
                    }
                    
                    String data = mMap.getKeyKind(codeset2, key);
                    
                    if (sample.equals(data) == false) {
                        isAllIdentical = false;
                        break;
                    }
                }
                
                
                // Example: four valid codesets that all hold the same non-empty IR for VOLUME_UP,
                // after one user confirmation, put VOLUME_UP into the auto-confirmed list.
                if (isAllIdentical && (checkShouldReturnSuccess() || ((key != Definition.htcKey.POWER_ON && key != Definition.htcKey.POWER_OFF && key != Definition.htcKey.POWER_TOGGLE) || mUserConfirmedSupportedKeys.size() != 0))) {
                    if (sample.equals("")) {
                        if (mUnsupportedKeys.contains(key) == false) {
                            mUnsupportedKeys.add(key);
                        }
                    } else {
                        if (autoConfirm) {
                            if (mAutoConfirmedSupportedKeys.contains(key) == false) {
                                mAutoConfirmedSupportedKeys.add(key);
                            }
                        }
                    }
                }
            }
        }

        // Each clean-up loop walks another list and removes from mUnconfirmedKeys, so no list is
        // changed while it is being walked.
        for (Definition.htcKey key : mUserConfirmedSupportedKeys) { //remove all user confirmed keys
            if (mUnconfirmedKeys.contains(key)) {
                mUnconfirmedKeys.remove(key);
            }
        }
 
        for (Definition.htcKey key : mAutoConfirmedSupportedKeys) { //remove all identical keys from unconfirmed 
            if (mUnconfirmedKeys.contains(key)) {
                mUnconfirmedKeys.remove(key);
            }
        }

        for (Definition.htcKey key : mUnsupportedKeys) { //remove all unsupported keys from unconfirmed 
            if (mUnconfirmedKeys.contains(key)) {
                mUnconfirmedKeys.remove(key);
            }
        }
    }

    /**
     * Collects, for one key, each distinct non-empty IR string found on the valid codesets, with
     * how many codesets share it and the first codeset seen, so chooseKeyFromList can judge how
     * well the key splits the codesets.
     */
    private class KeyInfo {
        
        /**
         * Used for an IR string without a parsable repeat count; being large, it loses to any
         * parsed count in getPopular.
         */
        public static final int REPEATCOUNT_UNKNOW = 0xffff;
        private Definition.htcKey mKey;
        private ArrayList<KeyTypeInfo> mTypeList;
        
        public KeyInfo(Definition.htcKey key1) {
            mKey = key1;
            mTypeList = new ArrayList<KeyTypeInfo>();
        }
        
        /**
         * An empty IR string means the codeset lacks the key, and it is not counted. A string
         * already seen raises that type's count, and a new one starts at 1 with this codeset as
         * its first.
         */
        public void updateType(String type, CodesetData codeset) {
            if (type.equals("")) {
                return;
            }
            
            boolean isInList = false;
            
            for (KeyTypeInfo savedType : mTypeList) {
                if (savedType.checkType(type)) {
                    savedType.addReference();
                    isInList = true;
                    break;
                }
            }
            
            if (!isInList) {
                mTypeList.add(new KeyTypeInfo(type, codeset));
            }
        }
        
        /**
         * Stores and returns UNDEFINED_KEY in place of a null key.
         */
        public Definition.htcKey getKey() {
            if (mKey == null) {
                mKey = Definition.htcKey.UNDEFINED_KEY;
            }
            return mKey;
        }
        
        /**
         * Picks the IR type with the lowest parsed repeat count. Ties go to the larger codeset
         * count, and on a full tie the earlier type is kept; the result is null when no type was
         * recorded. Example: "x-2" shared by 3 codesets and "y-1" by 1 gives "y-1", since its
         * repeat count is lower.
         */
        public KeyTypeInfo getPopular() {
            
            KeyTypeInfo retType = null;
            int currentRepeatcount = 0;
            
            for (KeyTypeInfo savedType : mTypeList) {
                if (retType == null) {
                    retType = savedType;
                    currentRepeatcount = parsingRepeatCount(savedType.mType);
                } else {
                    int repeatCount = parsingRepeatCount(savedType.mType);
                    
                    if (repeatCount < currentRepeatcount) {
                        retType = savedType;
                        currentRepeatcount = repeatCount;
                    } else if (repeatCount == currentRepeatcount) {
                        if (savedType.getCount() > retType.getCount()) {
                            retType = savedType;
                        }
                    }
                }
            }
            
            return retType;
        }
        
        /**
         * Reads the number after the last '-' as the repeat count, so "p-q-4" gives 4. A string
         * without '-', or one whose last part is not an integer, returns REPEATCOUNT_UNKNOW; in
         * the second case the stack trace is printed first.
         */
        public int parsingRepeatCount(String binaryIr)
        {
            int rtvRepeatCount = REPEATCOUNT_UNKNOW;

            if (!TextUtils.isEmpty(binaryIr)) {
                try
                {
                    if (binaryIr.contains("-"))
                    {
                        String[] s = binaryIr.split("-");
                        rtvRepeatCount = Integer.parseInt(s[s.length - 1]);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            
            return rtvRepeatCount;
        }
    }
    
    /**
     * One distinct IR string for a key: the string, the first codeset that used it, and how many
     * valid codesets share it, counting from 1.
     */
    private class KeyTypeInfo {
        
        private String mType;
        private CodesetData mFirstCodeset;
        private int mCount;
        
        public KeyTypeInfo(String type, CodesetData codeset) {
            mType = type;
            mFirstCodeset = codeset;
            mCount = 1;
        }
        
        public boolean checkType(String type) {
            return mType.equals(type);
        }
        
        public void addReference() {
            mCount++;
        }
        
        public int getCount() {
            return mCount;
        }
        
        public CodesetData getCodeset() {
            return mFirstCodeset;
        }
    }
    
    /**
     * Adds up getCurLives over the first codeset of each distinct IR value among the valid
     * codesets. For the three power keys, the value is the combined POWER_ON, POWER_OFF and
     * POWER_TOGGLE IR, so codesets that differ in any of them count separately. Example: three
     * valid codesets with IR a, a and b for MUTE and getCurLives of 1 each give 2.
     */
    private int numIrForKey(Definition.htcKey key) {
        int retVal = 0;

        ArrayList<String> typeList = new ArrayList<String>();
        
        if (key == Definition.htcKey.POWER_ON || key == Definition.htcKey.POWER_OFF || key == Definition.htcKey.POWER_TOGGLE) {
            // A power mnemonic missing from the map leaves its slot empty in the signature, so the
            // codesets are still compared on the other two.
            int idxPowerOn = mMap.getMnemonics().indexOf(HtcKeySet.lookupFuncName(Definition.htcKey.POWER_ON)); 
            int idxPowerOff = mMap.getMnemonics().indexOf(HtcKeySet.lookupFuncName(Definition.htcKey.POWER_OFF));
            int idxPowerToggle = mMap.getMnemonics().indexOf(HtcKeySet.lookupFuncName(Definition.htcKey.POWER_TOGGLE));
            
            StringBuilder sb = new StringBuilder();
            
            for (int i = 0; i < mMap.getNumAllCodesets(); i++) {
                CodesetData codeset = mMap.getCodeset(i);
                
                if (!codeset.isValid()) {
                    continue;
                }
                
                sb.append("[");
                
                if (idxPowerOn != -1) {
                    sb.append(codeset.functions().get(idxPowerOn));
                }
                
                sb.append(",");

                if (idxPowerOff != -1) {
                    sb.append(codeset.functions().get(idxPowerOff));
                }

                sb.append(",");

                if (idxPowerToggle != -1) {
                    sb.append(codeset.functions().get(idxPowerToggle));
                }
                
                sb.append("]");
                
                if (!typeList.contains(sb.toString())) {
                    typeList.add(sb.toString());
                    retVal += codeset.getCurLives();
                }
                
                // Emptied so the next codeset's signature starts fresh.
                sb.setLength(0);
            }

            return retVal;
        }
        
        // A key with no mnemonic in the map returns 0. Unlike in KeyInfo, an empty IR string here
        // counts as a type of its own.
        int idx = mMap.getMnemonics().indexOf(HtcKeySet.lookupFuncName(key));
        
        if (idx == -1) {
            if (DEBUG) Log.e("SM-Test", "Key: " + key + " can't be found");
            return 0;
        }
        
        for (int i = 0; i < mMap.getNumAllCodesets(); i++) {
            CodesetData codeset = mMap.getCodeset(i);
            
            if (!codeset.isValid()) {
                continue;
            }
            
            String type = codeset.functions().get(idx);
            
            if (!typeList.contains(type)) {
                typeList.add(type);
                retVal += codeset.getCurLives();
            }
        }

        return retVal;
    }

    /**
     * Fills each KeyInfo from the valid codesets, so the list must be fresh: a second call on the
     * same list would double the counts. It then prefers the key whose preferred IR type is shared
     * by the most codesets but not by all of them, since such a key still tells codesets apart;
     * the first key wins ties. Example: with 4 valid codesets and preferred counts of 4, 3 and 2,
     * the key with 3 is chosen.
     */
    private KeyInfo chooseKeyFromList(ArrayList<KeyInfo> infoList) {
        KeyInfo choosenKey = null;
        int idx;
        
        for (KeyInfo info : infoList) {
            idx = mMap.getMnemonics().indexOf(HtcKeySet.lookupFuncName(info.getKey()));
            
            if (idx == -1) {
                if (DEBUG) Log.e("SM-Test", "Key: " + info.getKey() + " can't be found");
                continue;
            }
            
            for (int i = 0; i < mMap.getNumAllCodesets(); i++) {
                CodesetData codeset = mMap.getCodeset(i);
                
                if (!codeset.isValid()) {
                    continue;
                }
                
                String type = codeset.functions().get(idx);
                
                info.updateType(type, codeset);
            }
        }
        
        for (KeyInfo info : infoList) {
            if (choosenKey == null) {
                if (info.getPopular() != null) {
                    if (info.getPopular().getCount() < mMap.getNumCodesets()) {
                        choosenKey = info;
                    }
                }
            } else {
                if (info.getPopular() != null) {
                    if (choosenKey.getPopular().getCount() < info.getPopular().getCount()) {
                        if (info.getPopular().getCount() < mMap.getNumCodesets()) { //if all possible IR have the same count means this key is identical
                            choosenKey = info;
                        }
                    }
                }
            }
        }
        
        if (choosenKey == null) { //all keys are identical, fall back to the first key that has any IR
            if (DEBUG) Log.d(TAG, "all keys are identical, need to confirm fist key in the list");
            
            for (KeyInfo info : infoList) {
                if (info.getPopular() != null) {
                    choosenKey = info;
                    break;
                }
            }
        }
        
        // Null when no key in the list has any non-empty IR on a valid codeset.
        return choosenKey;
    }
    
    /**
     * Builds the candidate keys for the next question; an empty list means there is nothing to
     * ask. For a non-STB device, until POWER_ON or POWER_TOGGLE is user-confirmed, one power key
     * alone is returned, whether or not it is still unconfirmed.
     */
    private ArrayList<KeyInfo> findNextKeyList() {
        ArrayList<KeyInfo> infoList = new ArrayList<KeyInfo>();
        
        // With no codeset to test, the test keys are cleared and the list stays empty.
        if (mTestCodeset == null) {
            mTestKeys.clear();
        } else if (mMap.getDeviceType() != Definition.DeviceType.STB && mMap.getDeviceType() != Definition.DeviceType.STB_WITH_DVR && !mUserConfirmedSupportedKeys.contains(Definition.htcKey.POWER_ON) && !mUserConfirmedSupportedKeys.contains(Definition.htcKey.POWER_TOGGLE)) {
            int idxPowerOn = mMap.getMnemonics().indexOf(HtcKeySet.lookupFuncName(Definition.htcKey.POWER_ON));
            Definition.htcKey key = Definition.htcKey.POWER_TOGGLE;
            
            // POWER_ON is asked when the test codeset has IR for it; otherwise POWER_TOGGLE is
            // asked.
            if (idxPowerOn != -1 && !mTestCodeset.functions().get(idxPowerOn).equals("")) {
                key = Definition.htcKey.POWER_ON;
            }
            
            infoList.add(new KeyInfo(key));
        } else if (mUnconfirmedKeys.contains(Definition.htcKey.MENU)) {
            /* MENU is not confirmed yet, leave out the keys that depend on it */
            for (Definition.htcKey key : mUnconfirmedKeys) {
                if (key == Definition.htcKey.NAVIGATION_UP
                        || key == Definition.htcKey.NAVIGATION_DOWN
                        || key == Definition.htcKey.NAVIGATION_LEFT
                        || key == Definition.htcKey.NAVIGATION_RIGHT
                        || key == Definition.htcKey.EXIT
                        || key == Definition.htcKey.MENU_ENTER
                        || key == Definition.htcKey.POWER_ON
                        || key == Definition.htcKey.POWER_OFF
                        || key == Definition.htcKey.POWER_TOGGLE
                        || key == Definition.htcKey.BACK
                        || key == Definition.htcKey.EXIT
                        || key == Definition.htcKey.DOT_DASH
                        || key == Definition.htcKey.CHANNEL_ENTER
                        || key == Definition.htcKey.LAST_CHANNEL
                        || key == Definition.htcKey.DIGIT_0
                        || key == Definition.htcKey.DVR
                        || key == Definition.htcKey.PLAY
                        || key == Definition.htcKey.STOP
                        || key == Definition.htcKey.PAUSE
                        || key == Definition.htcKey.RECORD
                        || key == Definition.htcKey.FAST_FORWARD
                        || key == Definition.htcKey.FAST_REWIND) {
                    continue;
                }
                
                infoList.add(new KeyInfo(key));
            }
        } else {
            for (Definition.htcKey key : mUnconfirmedKeys) { //get a key list for Key Test
                // Power, playback, DVR, digit and similar keys are never offered from this list.
                if (key == Definition.htcKey.POWER_ON
                        || key == Definition.htcKey.POWER_OFF
                        || key == Definition.htcKey.POWER_TOGGLE
                        || key == Definition.htcKey.BACK
                        || key == Definition.htcKey.EXIT
                        || key == Definition.htcKey.DOT_DASH
                        || key == Definition.htcKey.CHANNEL_ENTER
                        || key == Definition.htcKey.LAST_CHANNEL
                        || key == Definition.htcKey.DIGIT_0
                        || key == Definition.htcKey.DVR
                        || key == Definition.htcKey.PLAY
                        || key == Definition.htcKey.STOP
                        || key == Definition.htcKey.PAUSE
                        || key == Definition.htcKey.RECORD
                        || key == Definition.htcKey.FAST_FORWARD
                        || key == Definition.htcKey.FAST_REWIND) {
                    continue;
                }
                
                // MENU_ENTER waits until no arrow key is unconfirmed, so the arrows are asked
                // first.
                if (key == Definition.htcKey.MENU_ENTER && (mUnconfirmedKeys.contains(Definition.htcKey.NAVIGATION_UP) || mUnconfirmedKeys.contains(Definition.htcKey.NAVIGATION_DOWN) || mUnconfirmedKeys.contains(Definition.htcKey.NAVIGATION_LEFT) || mUnconfirmedKeys.contains(Definition.htcKey.NAVIGATION_RIGHT))) {
                    continue;
                }
                
                infoList.add(new KeyInfo(key));
            }
        }
        
        return infoList;
    }
    
    /**
     * Sets mTestKeys and mTestCodeset for the next question. key is the key just reported as not
     * working, or UNDEFINED_KEY; a failed key that is still unconfirmed is tried first, on the
     * codeset where its preferred IR type first appears.
     */
    private void FindNextKey(Definition.htcKey key) {
        // Default test codeset, kept when the later branches find nothing.
        mTestCodeset = mMap.nextCodeset();
        
        /* get target list from last user confirmation key */
        KeyInfo choosenKey = null;
        ArrayList<KeyInfo> infoList;
        
        if (key != Definition.htcKey.UNDEFINED_KEY && mUnconfirmedKeys.contains(key)) {
            infoList = new ArrayList<KeyInfo>();
            infoList.add(new KeyInfo(key));
            choosenKey = chooseKeyFromList(infoList);
        }

        if (choosenKey == null) {
            infoList = findNextKeyList();

            // A lone power key returns early and skips the MENU and multi-key handling below.
            if (infoList.size() == 1 && (infoList.get(0).getKey() == Definition.htcKey.POWER_ON || infoList.get(0).getKey() == Definition.htcKey.POWER_TOGGLE)) {
                /* only a power key is left to ask */
                mTestCodeset = mMap.nextCodeset();
                mTestKeys.clear();
                mTestKeys.add(infoList.get(0).getKey());
                
                KeyTypeInfo choosenInfo = chooseKeyFromList(infoList).getPopular();
                mTestCodeset = choosenInfo.getCodeset();
                return;
            }
            
            /* choose next test according to the list*/
            choosenKey = chooseKeyFromList(infoList);
        }

        // With no key to ask, the test keys are emptied, which getCurrentStatus treats as the end
        // of questioning.
        if (choosenKey == null) {
            if (DEBUG) Log.d("SM-Test", "choosenKey is null");
            
            mTestKeys.clear();
            mTestCodeset = mMap.nextCodeset();
            return;
        }
        
        /* clean test key list */
        mTestKeys.clear();
        

        mTestKeys.add(choosenKey.getKey());
        // EXIT, BACK and arrow keys need a menu on screen, so MENU is asked first until the user
        // has confirmed it.
        if (mTestKeys.contains(Definition.htcKey.EXIT)
                || mTestKeys.contains(Definition.htcKey.BACK)
                || mTestKeys.contains(Definition.htcKey.NAVIGATION_UP)
                || mTestKeys.contains(Definition.htcKey.NAVIGATION_DOWN)
                || mTestKeys.contains(Definition.htcKey.NAVIGATION_LEFT)
                || mTestKeys.contains(Definition.htcKey.NAVIGATION_RIGHT)) {

            if (!mUserConfirmedSupportedKeys.contains(Definition.htcKey.MENU)) {
                if (DEBUG) Log.e(TAG, "Additional Question for MENU key, original Question:" + mTestKeys); //ask MENU instead of the chosen key
                mTestKeys.clear();
                mTestKeys.add(Definition.htcKey.MENU);
            } else if (mTestKeys.contains(Definition.htcKey.NAVIGATION_UP)
                    || mTestKeys.contains(Definition.htcKey.NAVIGATION_DOWN)
                    || mTestKeys.contains(Definition.htcKey.NAVIGATION_LEFT)
                    || mTestKeys.contains(Definition.htcKey.NAVIGATION_RIGHT)
                    || mTestKeys.contains(Definition.htcKey.MENU_ENTER)) { //multiple key trigger
                
                // Example: with NAVIGATION_LEFT chosen and UP and RIGHT still unconfirmed, the
                // test becomes LEFT, UP and RIGHT on one codeset.
                if (MULTIPLE_KEYS) {
                    if (mUnconfirmedKeys.contains(Definition.htcKey.NAVIGATION_UP) && !mTestKeys.contains(Definition.htcKey.NAVIGATION_UP)) {
                        mTestKeys.add(Definition.htcKey.NAVIGATION_UP);
                    }

                    if (mUnconfirmedKeys.contains(Definition.htcKey.NAVIGATION_DOWN) && !mTestKeys.contains(Definition.htcKey.NAVIGATION_DOWN)) {
                        mTestKeys.add(Definition.htcKey.NAVIGATION_DOWN);
                    }
                    
                    if (mUnconfirmedKeys.contains(Definition.htcKey.NAVIGATION_LEFT) && !mTestKeys.contains(Definition.htcKey.NAVIGATION_LEFT)) {
                        mTestKeys.add(Definition.htcKey.NAVIGATION_LEFT);
                    }
                    
                    if (mUnconfirmedKeys.contains(Definition.htcKey.NAVIGATION_RIGHT) && !mTestKeys.contains(Definition.htcKey.NAVIGATION_RIGHT)) {
                        mTestKeys.add(Definition.htcKey.NAVIGATION_RIGHT);
                    }
                } else {
                    if (!mUserConfirmedSupportedKeys.contains(Definition.htcKey.NAVIGATION_RIGHT)) {
                        mTestKeys.clear();
                        mTestKeys.add(Definition.htcKey.NAVIGATION_RIGHT);
                    }
                }
            }
        }
        
        if (MORE_MULTIPLE_KEYS) { //multiple key trigger
            if (mTestKeys.contains(Definition.htcKey.CHANNEL_UP) || mTestKeys.contains(Definition.htcKey.CHANNEL_DOWN)) {
                
                if (!mTestKeys.contains(Definition.htcKey.CHANNEL_UP)) {
                    mTestKeys.add(Definition.htcKey.CHANNEL_UP);
                }
                
                if (!mTestKeys.contains(Definition.htcKey.CHANNEL_DOWN)) {
                    mTestKeys.add(Definition.htcKey.CHANNEL_DOWN);
                }
            }
                        
            if (mTestKeys.contains(Definition.htcKey.VOLUME_UP) || mTestKeys.contains(Definition.htcKey.VOLUME_DOWN)) {
                
                if (!mTestKeys.contains(Definition.htcKey.VOLUME_UP)) {
                    mTestKeys.add(Definition.htcKey.VOLUME_UP);
                }
                
                if (!mTestKeys.contains(Definition.htcKey.VOLUME_DOWN)) {
                    mTestKeys.add(Definition.htcKey.VOLUME_DOWN);
                }
            }
        }

        /* test with the first codeset of the preferred IR type */
        KeyTypeInfo choosenInfo = choosenKey.getPopular();
        // The codeset still comes from the chosen key's preferred IR type, even when MENU or extra
        // arrow keys were put into mTestKeys instead.
        mTestCodeset = choosenInfo.getCodeset();
    }    
    
    
    /**
     * Searches only valid codesets for an exact id match and returns the first one found, or null
     * when none matches; needs mMap set.
     */
    @Override
    public VendorData getVendorData(String codesetId) {
        for (int i = 0; i < mMap.getNumAllCodesets(); i++) {
            CodesetData codeset = mMap.getCodeset(i);
            
            if (codeset.isValid() && codeset.codeset().equals(codesetId)) {
                return codeset.vendorData();
            }
        }

        return null;
    }
    
    /**
     * Maps each full mnemonic through HtcKeySet.lookupMap in order; unlike ResetSearch, it uses
     * getFullMnemonics and leaves out no TV keys.
     */
    @Override
    public ArrayList<Definition.htcKey> getAllKeys() {
        ArrayList<Definition.htcKey> retList = new ArrayList<Definition.htcKey>();
        
        for (String keyname : mMap.getFullMnemonics()) {
            Definition.htcKey key = HtcKeySet.lookupMap(keyname);
            retList.add(key);
        }

        return retList;
    }
    
    /**
     * In DEBUG builds only, logs the map counts and every codeset, valid or not.
     */
    private void debugInfo() {
        if (DEBUG) {
            Log.d(TAG, "Brand:" + mMap.mBrand + " DeviceType:" + mMap.mType + " #ofCodeset:" + mMap.getNumAllCodesets() + " #ofValid:" + mMap.getNumCodesets() + " #ofDifferent:" + mMap.getNumDifferentCodesets());
            Log.d(TAG, "    " + mMap.getFullMnemonics());
            for (int i = 0; i < mMap.getNumAllCodesets(); i++) {
                Log.d(TAG, "    " + mMap.getCodeset(i).isValid() + " " + mMap.getCodeset(i).codeset() + " " + mMap.getCodeset(i).functions() + " rank:" + mMap.getCodeset(i).rank());
            }
            Log.d(TAG, "-------------------------------------------");
        }
    }
    
    /**
     * Snapshot handed to the UI: separate key lists per category, the status, the id of the
     * codeset under test, and a last-IR flag for each testing key.
     */
    public class SetupStatusGuideUserSpecialKey {
        private ArrayList<Definition.htcKey> mUnconfirmedKey;
        private ArrayList<Definition.htcKey> mUnsupportedKey;
        private ArrayList<Definition.htcKey> mAutoSupportedKey;
        private ArrayList<Definition.htcKey> mUserSupportedKey;
        private ArrayList<Definition.htcKey> mTestingKey;

        private ArrayList<Boolean> mIsLastIRForKey;
        
        private Definition.Status mStatus;
        
        private String mTestCodeset;

        public SetupStatusGuideUserSpecialKey() {
            mUnconfirmedKey = new ArrayList<Definition.htcKey>();
            mUnsupportedKey = new ArrayList<Definition.htcKey>();
            mAutoSupportedKey = new ArrayList<Definition.htcKey>();
            mUserSupportedKey = new ArrayList<Definition.htcKey>();
            
            mTestingKey = new ArrayList<Definition.htcKey>();
            // Starts as ON_GOING; every branch of getCurrentStatus overwrites it.
            mStatus = Definition.Status.ON_GOING;
            mTestCodeset = null;
        }
        
        /**
         * Adds the key to the list for its type and returns that list's new size, or 0 for a null
         * or UNDEFINED_KEY key or an unhandled type. Duplicates are not filtered.
         */
        public int addToKeyList(Definition.htcKey key, Definition.KeyType type) {
            
            if (key == null || key == Definition.htcKey.UNDEFINED_KEY) {
                return 0;
            }
            
            switch (type) {
                case AUTO_CONFIRMED: 
                    mAutoSupportedKey.add(key);
                    return mAutoSupportedKey.size();
                case USER_CONFIRMED: 
                    mUserSupportedKey.add(key);
                    return mUserSupportedKey.size();
                case NOT_CONFIRMED:
                    mUnconfirmedKey.add(key);
                    return mUnconfirmedKey.size();
                case NOT_SUPPORTED:
                    mUnsupportedKey.add(key);
                    return mUnsupportedKey.size();
                case TESTING:
                    // With MULTIPLE_KEYS false, only the last testing key is kept.
                    if (!SetupManagerGuideUserSpecialKey.MULTIPLE_KEYS) {
                        mTestingKey.clear();
                    }

                    mTestingKey.add(key);
                    return mTestingKey.size();
                default:
                    break;
            }
            
            return 0;
        }

        /**
         * True when the key is not a testing key or has no flag yet; otherwise it is the flag
         * getCurrentStatus computed for its position.
         */
        public boolean isLastOne(Definition.htcKey key) {
            int idx = mTestingKey.indexOf(key);

            return idx == -1 || mIsLastIRForKey.size() <= idx ? true : mIsLastIRForKey.get(idx);
        }
        
        public Definition.Status getStatus() {
            return mStatus;
        }
        
        /**
         * Returns the snapshot's own list, not a copy, so changes by the caller show up in later
         * reads; null for an unhandled type.
         */
        public ArrayList<Definition.htcKey> getKey(Definition.KeyType type) {
            
            switch (type) {
                case AUTO_CONFIRMED: 
                    return mAutoSupportedKey;
                case USER_CONFIRMED: 
                    return mUserSupportedKey;
                case NOT_CONFIRMED:
                    return mUnconfirmedKey;
                case NOT_SUPPORTED:
                    return mUnsupportedKey;
                case TESTING:
                    return mTestingKey;
                default:
                    break;
            }
            
            return null;
        }

        
        /**
         * Id of the codeset to test, or null when there was none.
         */
        public String getCodeset() {
            return mTestCodeset;
        }
    }
    
    /**
     * Null before a successful openSearch and after closeSearch.
     */
    @Override
    public SetupMap getSetupMap() {
        return mMap;
    }

}
