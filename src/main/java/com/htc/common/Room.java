/*
 * Models a room as a cached record that mirrors a SQLite row, with two static lists, the cache and
 * the deleted cache, holding Room objects. Each room has a cache id that callers see through getId
 * and a separate SQLite id. A room built with a positive id uses it for both, while one built
 * without gets a fresh cache id from nextCacheId and a SQLite id of -1 until setSqliteId supplies
 * one. Setters set the dirty flag only when a value really changes, so a persistence layer can
 * find rooms that need writing and call clearDirty afterwards.
 */
package com.htc.common;

import android.text.TextUtils;
import android.util.Log;

import com.htc.common.Definition.DeviceType;

import java.util.ArrayList;

public class Room {
    private static final String TAG = "Tiber/Room";

    /**
     * These static lists are shared by every Room in the process and are handed out directly by
     * cache() and deletedCache(), so changes made through those references are what the lookups
     * and nextCacheId scan.
     */
    private static ArrayList<Room> gRoomCacheList = new ArrayList<Room>();
    private static ArrayList<Room> gDeletedRoomCacheList = new ArrayList<Room>();

    /**
     * Last cache id handed out; nextCacheId advances it and wraps it back to 1.
     */
    private static long gCacheIdxGenerate = 0;

    // SetupComplete status
    public static final int STATUS_SETUP_INCOMPLETE = 0;
    public static final int STATUS_SETUP_COMPLETE = 1;
    public static final int STATUS_SETUP_FROM_TV = 2;

    private long mCacheId;
    private long mSqliteId;
    private boolean mIsMarkedForDelete;
    private boolean mIsNewAddedRoom;
    private boolean mIsIDSetted = false;
    private boolean mIsDirtyRoom;

    private String mRoomName;
    private int mIsSetupCompleted;
    private boolean mIsActivated;

    private DeviceType mDeviceToChangeChannel;

    public static ArrayList<Room> cache() {
        return gRoomCacheList;
    }

    public static ArrayList<Room> deletedCache() {
        return gDeletedRoomCacheList;
    }

    /**
     * Searches the live list first, then the deleted list, and returns -1 when no room has that
     * cache id. A room created without a positive id also yields -1 until setSqliteId gives it a
     * row id.
     */
    public static long querySqliteId(long cacheId) {

        for (Room room : gRoomCacheList) {
            if (room.getId() == cacheId) {
                return room.mSqliteId;
            }
        }

        for (Room room : gDeletedRoomCacheList) {
            if (room.getId() == cacheId) {
                return room.mSqliteId;
            }
        }

        return -1;
    }

    public static long queryCacheId(long SqliteId) {

        for (Room room : gRoomCacheList) {
            if (room.mSqliteId == SqliteId) {
                return room.getId();
            }
        }

        for (Room room : gDeletedRoomCacheList) {
            if (room.mSqliteId == SqliteId) {
                return room.getId();
            }
        }

        return -1;
    }

    /**
     * Advances the counter until it finds a value not used as a cache id or a SQLite id in either
     * list, so a generated id cannot collide with a stored row id. For example, with the counter
     * at 3 and rooms using ids 4 and 5, the result is 6. The counter wraps to 1 just before
     * Long.MAX_VALUE, and if it comes back to its starting value, -1 is returned.
     */
    private static long nextCacheId() {

        long idx = gCacheIdxGenerate;
        while (true) {

            if ((gCacheIdxGenerate + 1) >= Long.MAX_VALUE) {
                gCacheIdxGenerate = 1;
            } else {
                gCacheIdxGenerate++;
            }

            if (idx == gCacheIdxGenerate) {
                Log.e(TAG, "GenerateRoomIdx: No proper idx can be used.");
                idx = -1;
                break;
            }

            boolean isGenerateIdxUsed = false;

            for (Room aRoom : gRoomCacheList) {

                if ((aRoom.mCacheId == gCacheIdxGenerate) || (aRoom.mSqliteId == gCacheIdxGenerate)) {
                    isGenerateIdxUsed = true;
                    break;
                }
            }

            if (!isGenerateIdxUsed) {

                for (Room aRoom : gDeletedRoomCacheList) {
                    if ((aRoom.mCacheId == gCacheIdxGenerate) || (aRoom.mSqliteId == gCacheIdxGenerate)) {
                        isGenerateIdxUsed = true;
                        break;
                    }
                }
            }

            if (!isGenerateIdxUsed) {
                idx = gCacheIdxGenerate;
                break;
            }
        }

        return idx;
    }

    //
    // Room Methods
    //

    public Room(long id, String name, boolean newAdded) {

        // A positive id serves as both ids. With newAdded, the room is also marked new and dirty
        // and its id-settled flag is set. Zero or a negative id gets a generated cache id and no
        // SQLite id yet.
        if ((id > 0)) {
            mSqliteId = id;
            mCacheId = id;

            if (newAdded) {
                mIsNewAddedRoom = true;
                mIsDirtyRoom = true;

                mIsIDSetted = true;
            } else {
                mIsNewAddedRoom = false;
                mIsDirtyRoom = false;
            }
        } else {
            mSqliteId = -1;
            mCacheId = nextCacheId();
            mIsNewAddedRoom = true;
            mIsDirtyRoom = true;
        }

        mIsMarkedForDelete = false;

        if (name == null) {
            mRoomName = "";
        } else {
            mRoomName = name;
        }

        mIsSetupCompleted = STATUS_SETUP_INCOMPLETE;
        mIsActivated = false;

        mDeviceToChangeChannel = DeviceType.UNKNOWN;
    }

    public long getId() {
        return mCacheId;
    }

    public void setName(String name) {
        if (null == name) {
            return;
        }

        // A null name is ignored above, so the stored name is never null. An equal name leaves the
        // dirty flag alone.
        if (!mRoomName.equals(name)) {
            mRoomName = name;
            mIsDirtyRoom = true;
        }
    }

    public String getName() {
        return mRoomName;
    }

    public boolean isActive() {
        return mIsActivated;
    }

    public void setActive(boolean active) {
        if (mIsActivated != active) {
            mIsActivated = active;
            mIsDirtyRoom = true;
        }
    }

    public boolean isSetupComplete() {
        // Only STATUS_SETUP_COMPLETE counts, so STATUS_SETUP_FROM_TV returns false here;
        // getSetupStatus exposes the raw value.
        return (mIsSetupCompleted == STATUS_SETUP_COMPLETE);
    }

    public int getSetupStatus() {
        return mIsSetupCompleted;
    }

    public void setSetupComplete(int status) {
        if (mIsSetupCompleted != status) {
            mIsSetupCompleted = status;
            mIsDirtyRoom = true;
        }
    }

    public void setDeviceForChannel(DeviceType deviceType) {
        if (deviceType == null) {
            return;
        }

        if (mDeviceToChangeChannel != deviceType) {
            mDeviceToChangeChannel = deviceType;
            mIsDirtyRoom = true;
        }
    }

    public DeviceType getDeviceForChannel() {
        return mDeviceToChangeChannel;
    }

    public boolean isNewRoom() {
        return mIsNewAddedRoom;
    }

    public void clearNewRoomFlag() {
        mIsNewAddedRoom = false;
    }

    public boolean isIdSettled() {
        return mIsIDSetted;
    }

    public void clearIdSettledFlag() {
        mIsIDSetted = false;
    }

    public void setSqliteId(long id) {
        // Non-positive ids are ignored. The cache id is not touched, so getId stays the same after
        // the row id is set.
        if (id > 0) {
            mSqliteId = id;
        }
    }

    public boolean isMarkForDelete() {
        return mIsMarkedForDelete;
    }

    public void markForDelete() {
        mIsMarkedForDelete = true;
    }

    public boolean isDirty() {
        return mIsDirtyRoom;
    }

    public void clearDirty() {
        mIsDirtyRoom = false;
    }

    /**
     * Counts as a duplicate when the cache id matches, or when the candidate name is null, empty
     * or equal to this room's name. A blank name therefore always counts as a duplicate.
     */
    public boolean isDuplicatedRoom(long id, String review_name) {

        if (id == getId()) {
            return true;
        }
        if (TextUtils.isEmpty(review_name) || review_name.equals(getName())) {
            return true;
        }
        return false;
    }
}
