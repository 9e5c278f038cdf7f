/*
 * Holds each remote-control device record in memory, along with two static caches that every
 * instance shares: live devices and devices that have been deleted. The constructor chooses the
 * working id. A positive database id is used as the cache id; otherwise nextCacheId picks one that
 * no cached or deleted device holds as either id. Devices copied from another device get new
 * copies of the keymap lists marked dirty. Learning happens in two steps: saveTemp... calls stage
 * results, and a confirm... call either commits them to the keymap or input list or drops them.
 * Every commit sets the dirty flag, which a caller clears after saving.
 */
package com.htc.common;

import android.util.Log;
import android.util.SparseArray;

import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;

import java.util.ArrayList;
import java.util.Set;

public class Device {
    /**
     * Shared by all instances and read by nextCacheId and querySqliteId, so their contents decide
     * which ids are free.
     */
    static public ArrayList<Device> gDeviceCacheList = new ArrayList<Device>();
    static public ArrayList<Device> gDeletedDeviceCacheList = new ArrayList<Device>();

    private static final boolean DEBUG = Definition.DEBUG;
    private static final String TAG = "Tiber/Device";
    private String mDeviceName;
    private String mBrandName;
    /**
     * -1 when the device was created without a positive database id; setSqliteId only ever
     * replaces it with a positive value.
     */
    private int mSqliteId; // Add the device from SQLite
    private int mCacheId; // Init in CacheList
    /**
     * Stays 0 unless the constructor received a positive source id; clearOriDeviceCacheId sets it
     * to -1.
     */
    private int mOriDeviceCacheId; // Copy from the existed device in CacheList
    private long mRoomCacheId;
    private DeviceType mDeviceType;
    /**
     * Set by any keymap or input change unless the caller asks otherwise; cleared only by
     * clearDirtyFlag.
     */
    private boolean mIsDirty;
    private boolean mIsNewAddedDevice;
    private boolean mIsMarkForDelete;
    private SparseArray<ArrayList<keymap>> mKeymapArray;
    private Set<String> mMatchCodeset;
    /**
     * Staged learning results, kept apart from mKeymapArray until confirmLearnedKey commits or
     * drops them.
     */
    private ArrayList<LearnedKey> mTmpLearnedList = new ArrayList<LearnedKey>();
    private ArrayList<DiscreteInputKeyInfo> mTmpLearnedInputList = new ArrayList<DiscreteInputKeyInfo>();
    /**
     * Last id handed out by nextCacheId; each call resumes scanning from here.
     */
    private static int gCacheIdxGenerate = 0;
    private int mNumToggle;
    private int mIdxToggle;
    private ArrayList<DiscreteInputKeyInfo> mInputInfoArray;

    public Device(int id,
            String name, 
            String brandName, 
            long roomCacheId, 
            DeviceType type,
            SparseArray<ArrayList<keymap>> keymapArray,
            Set<String> matchCodeset,
            int oriDeviceCacheId,
            boolean needDirty,
            int numToggle,
            int IdxToggle)
    {
        // A positive id means the row already exists in the database, so it also serves as the
        // cache id.
        if (id > 0) {
            mSqliteId = id;
            mCacheId   = id;
            mIsNewAddedDevice = false;
            mIsMarkForDelete = false;
        } else {
            mSqliteId = -1;
            mCacheId  = nextCacheId();
            mIsNewAddedDevice = true;
            mIsMarkForDelete = false;
        }
        
        mBrandName = brandName;
        mDeviceName = name;
        mRoomCacheId = roomCacheId;
        mDeviceType = type;
        
        // Copying from an existing device: each list is rebuilt so the two devices do not share
        // list objects, but the keymap elements themselves are the same references, and each gets
        // its dirty flag set.
        if (oriDeviceCacheId > 0) {
            mOriDeviceCacheId = oriDeviceCacheId;
            if (keymapArray != null) {
                mKeymapArray = new SparseArray<ArrayList<keymap>>();
                for (int i=0; i<keymapArray.size(); i++) {
                    int funcId = keymapArray.keyAt(i);
                    ArrayList<keymap> keyMapList = new ArrayList<keymap>(keymapArray.valueAt(i));
                    
                    for (keymap key : keyMapList) {
                        key.setDirtyFlag();
                    }
                    mKeymapArray.put(funcId, keyMapList);
                }
            } else {
                mKeymapArray = null;
            }
            
            // A copy always counts as unsaved, whatever needDirty says.
            mIsDirty = true;
            
        } else {
            if (keymapArray != null) {
                // Without a source device, a null keymapArray leaves mKeymapArray null.
                mKeymapArray = keymapArray.clone();
            }
            mIsDirty = needDirty;
        }
        
        mMatchCodeset = matchCodeset;
        mInputInfoArray = new ArrayList<DiscreteInputKeyInfo>();
        
        mNumToggle = numToggle;
		
        // An out-of-range start index falls back to 0, e.g. IdxToggle 5 with numToggle 3 gives 0.
        if (IdxToggle < numToggle)
            mIdxToggle = IdxToggle;
        else
            mIdxToggle = 0;
    }
    
    /**
     * Returns the next id after gCacheIdxGenerate that is not used as a cache id or database id by
     * any live or deleted device. For example, with the generator at 0 and ids 1 and 2 taken, it
     * returns 3. Returns -1 after a full cycle with no free id.
     */
    static private int nextCacheId() {
        int oriIdx = gCacheIdxGenerate;
        
        do {
            boolean match = false;
            // Wraps to 1 before reaching Integer.MAX_VALUE, so generated ids stay positive.
            if ((gCacheIdxGenerate+1) >= Integer.MAX_VALUE) {
                gCacheIdxGenerate = 1;  // Start from 1
            } else {
                gCacheIdxGenerate++;
            }
            
            // Getting back to the starting value means every candidate was checked.
            if (oriIdx == gCacheIdxGenerate) {
                if (DEBUG) {
                    Log.e(TAG, "GenerateCacheIdx: No proper idx can be used.");
                }
                return -1;
            }
            
            for (Device tmp : gDeviceCacheList) {
                if (tmp.mCacheId == gCacheIdxGenerate ||
                    tmp.mSqliteId == gCacheIdxGenerate) 
                {
                    match = true;
                    break;
                }
            }
            
            if (!match) {
                for (Device tmp : gDeletedDeviceCacheList) {
                    if (tmp.mCacheId == gCacheIdxGenerate ||
                        tmp.mSqliteId == gCacheIdxGenerate) 
                    {
                        match = true;
                        break;
                    }
                }
            }
            
            if (!match) {
                break;
            }
            
        } while(true);

        return gCacheIdxGenerate;
    }
    
    /**
     * Live devices are searched before deleted ones. Returns -1 if the cache id is unknown, and
     * also for a device that has no database id yet.
     */
    static public int querySqliteId(int cacheId) {
        for (Device tmp : gDeviceCacheList) {
            if (tmp.mCacheId == cacheId) {
                return tmp.mSqliteId;
            }
        }
        for (Device tmp : gDeletedDeviceCacheList) {
            if (tmp.mCacheId == cacheId) {
                return tmp.mSqliteId;
            }
        }
        return -1;
    }
    
    static public ArrayList<Device> cache() {
        return gDeviceCacheList;
    }
    
    static public ArrayList<Device> deletedCache() {
        return gDeletedDeviceCacheList;
    }

    public int getId() {
        return mCacheId;
    }
    
    public String getName() {
        return mDeviceName;
    }
    
    public String getBrandName() {
        return mBrandName;
    }
    
    public long getRoomId() {
        return mRoomCacheId;
    }
    
    public DeviceType getType() {
        return mDeviceType;
    }
    
   
    public SparseArray<ArrayList<keymap>> getKeymapArray() {
        return mKeymapArray;
    }
    
    /**
     * Stores the caller's array itself, not a copy.
     */
    public void setKeymapArray(SparseArray<ArrayList<keymap>> keymapArray, boolean needSetDirty) {
        mKeymapArray = keymapArray;
        
        if (needSetDirty) {
            mIsDirty = true;
        }
    }
    
    /**
     * Stores the caller's list itself; unlike the getter, no copy is made.
     */
    public void setDiscreteInputKeyList(ArrayList<DiscreteInputKeyInfo> list, boolean needSetDirty) {
    	mInputInfoArray = list;
    	
        if (needSetDirty) {
            mIsDirty = true;
        }    	
    }
    
    /**
     * Returns a copy, so callers can change the list without touching this device.
     */
    public ArrayList<DiscreteInputKeyInfo> getDiscreteInputKeyList() {
    	return new ArrayList<DiscreteInputKeyInfo>(mInputInfoArray);
    }
    
    /**
     * Returns false without changing anything when funcId is not positive or the list is null.
     */
    public boolean setKeymap(int funcId, ArrayList<keymap> keymap) {
        boolean result = true;
        if (funcId > 0 && keymap != null) {
            // Dirty flag
            for (keymap key : keymap) {
                key.setDirtyFlag();
            }
            mIsDirty = true;
            
            if (mKeymapArray == null) {
                mKeymapArray = new SparseArray<ArrayList<keymap>>();
            }
            
            ArrayList<keymap> keyMapList = mKeymapArray.get(funcId);
            if (keyMapList == null) {
                keyMapList = new ArrayList<keymap>();
            } else {
                // The incoming list is copied before clear(), because a caller may pass the very
                // list already stored for funcId; clearing it first would empty the source before
                // addAll.
                keymap = new ArrayList<keymap>(keymap);
                keyMapList.clear();
            }
            
            keyMapList.addAll(keymap);
            
            mKeymapArray.put(funcId, keyMapList);
        } else {
            result = false;
        }
        return result;
    }
    
    public boolean isDirty() {
        return mIsDirty;
    }
    
    public void clearDirtyFlag() {
        mIsDirty = false;
    }
    
    public boolean isNewDevice() {
        return mIsNewAddedDevice;
    }
    
    public void clearNewDeviceFlag() {
        mIsNewAddedDevice = false;
    }
    
    public boolean isMarkForDelete() {
        return mIsMarkForDelete;
    }
    
    public void markForDelete() {
        mIsMarkForDelete = true;
    }

    public int oriDeviceId() {
        return mOriDeviceCacheId;
    }
    
    public void clearOriDeviceCacheId() {
        mOriDeviceCacheId = -1;
    }
    
    public Set<String> matchCodesets() {
        return mMatchCodeset;
    }
    
    public void setSqliteId(int id) {
        if (id > 0) {
            mSqliteId = id;
        }
    }
    
	/**
	 * Moves to the next toggle index and returns it. For example, with 3 toggles, index 2 goes to
	 * 0 and index 0 goes to 1. With one toggle it stays at 0.
	 */
	public int updateIdxToggle() {
    	int ret = 0;
    	
    	if (mNumToggle == 1)
    		mIdxToggle = 0;
    	else {
	    	// This also covers mNumToggle of 0 or less, where the index is reset to 0.
	    	if (mIdxToggle + 1 >= mNumToggle)
				mIdxToggle = 0;
			else
				mIdxToggle++;
			
			ret = mIdxToggle;
    	}
    	return ret;
    }
    
    public int getNumToggle() {
    	return mNumToggle;
    }
    
    public int getIdxToggle() {
    	return mIdxToggle;
    }
    
    /**
     * The key's enum ordinal is used as the function id, so a key whose ordinal is 0 fails
     * setKeymap and makes the result false. Pending entries are cleared whether or not they were
     * saved.
     */
    public boolean confirmLearnedKey(boolean save) {
        boolean result = true;
        if (save) {
            mIsDirty = true;
            for (LearnedKey learnKey : mTmpLearnedList) {
                // If the same key was staged more than once, later entries replace earlier ones,
                // because setKeymap replaces the whole list for that id.
                boolean ret = setKeymap(
                        learnKey.getKey().ordinal(),
                        learnKey.getKeyMapList());
                if (DEBUG) {
                    Log.d(TAG, "confirmLearnedKey: (DeviceId:"+ mCacheId +
                            ",Key="+learnKey.getKey()+") Save-result="+ret);
                }
                if (!ret) {
                    result = false;
                }
            }
        }
        
        if (DEBUG) {
            for (LearnedKey learnKey : mTmpLearnedList) {
                Log.d(TAG, "confirmLearnedKey: (DeviceId:"+ mCacheId +
                             ",Key="+learnKey+") dropped");
            }
        }
        
        // Clearing here means a second confirm call has nothing left to apply.
        mTmpLearnedList.clear();
        
        return result;
    }
    
    /**
     * Returns true in every path.
     */
    public boolean confirmLearnedInputKey(boolean save) {
    	boolean result = true;
        // An empty staged list leaves the current input list in place instead of blanking it.
        if (save && mTmpLearnedInputList.size() > 0) {
            if (DEBUG) {
                Log.d(TAG, "confirmLearnedInputKey: (DeviceId:"+ mCacheId + ") save leanrd InputKey" +
                        " (num=" + mTmpLearnedInputList.size());
            }
            mInputInfoArray = new ArrayList<DiscreteInputKeyInfo>(mTmpLearnedInputList);
            mIsDirty = true;
        } else {
            if (DEBUG) {
            	Log.d(TAG, "confirmLearnedInputKey: (DeviceId:"+ mCacheId + ") drop leanrd InputKey");
            }
        }
    	
        mTmpLearnedInputList.clear();
        return result;        
    }
    
    /**
     * Appends without checking for duplicates; getTmpLearnedKey returns the first match.
     */
    public void saveTempLearnedResult(htcKey key, ArrayList<keymap> keyMapList) {
        if (DEBUG) {
            Log.d(TAG, "saveTmpLearnedResult to (DeviceId="+ mCacheId +",key="+ key +")");
        }
        mTmpLearnedList.add(
                new LearnedKey(key, keyMapList));
    }
    
    /**
     * Replaces the whole staged input list with a copy, rather than adding to it.
     */
    public void saveTempLearnedInputResult(ArrayList<DiscreteInputKeyInfo> inputKeyInfo) {
        if (DEBUG) {
            Log.d(TAG, "saveTmpLearnedInputResult to (DeviceId="+ mCacheId +") " +
            		"num="+ inputKeyInfo.size());
        }
        mTmpLearnedInputList = new ArrayList<DiscreteInputKeyInfo>(inputKeyInfo);
    }
    
    public ArrayList<keymap> getTmpLearnedKey(htcKey key) {
        for (LearnedKey learnedKey : mTmpLearnedList) {
            if (learnedKey.getKey().equals(key)) {
                return learnedKey.getKeyMapList();
            }
        }
        return null;
    }
    
    public ArrayList<String> getTmpLearnedInputKey(int inputID) {
        for (DiscreteInputKeyInfo learnedKey : mTmpLearnedInputList) {
            if (learnedKey.inputID == inputID) {
                return learnedKey.encodeIRList;
            }
        }
        return null;
    }    
    
    /**
     * Returns 0 when nothing is staged.
     */
    public int getInputIDOfLastTmpLearnedInputKey() {
        if (mTmpLearnedInputList != null) {
        	if (mTmpLearnedInputList.size() > 0)
                return mTmpLearnedInputList.get(mTmpLearnedInputList.size() - 1).inputID;       	
        }
    	
    	return 0;
    }    
    
    /**
     * True only when the match codeset is non-null and non-empty.
     */
    public boolean isDownloadedDevice() {
        if (mMatchCodeset != null && mMatchCodeset.size() > 0)
            return true;
        else
            return false;
    }
}
