package com.htc.common;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import com.htc.tiberprovider2.IRProvider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Caches rooms and devices in memory and syncs them with the IR provider database. mCacheLock
 * guards the in-memory lists and the provider's database lock guards database work. Each method
 * holds at most one of the two at a time and takes the cache lock only briefly to copy or merge.
 */
public class PeelUtils extends Utils {
    private static final boolean DEBUG = Definition.DEBUG;

    /**
     * These lists come from the Room and Device cache() calls, so other holders of the same lists
     * may see changes made here. Touch them only while holding mCacheLock.
     */
    private ArrayList<Room> roomList = Room.cache();
    private ArrayList<Room> deleteRoomList = Room.deletedCache();
    private ArrayList<Device> deviceList = Device.cache();
    private ArrayList<Device> deleteDeviceList = Device.deletedCache();

    private ReentrantLock mCacheLock = new ReentrantLock();

    public static final class RoomColumns {
        public static final String CONTENT_AUTHORITY = "com.htc.videohub.updates";

        //Column for Database
        public static final String ROOM_ID = "_id";
        public static final String ROOM_NAME = "RoomName";
        public static final String EPG_NAME = "EpgName";
        public static final String REMOTE_ID = "RemoteId";
        public static final String ROOM_ACTIVE = "RoomActive";
        public static final String ROOMS = "rooms";

        public static final Uri CONTENT_ROOMS = Uri.parse("content://" + RoomColumns.CONTENT_AUTHORITY + "/" + RoomColumns.ROOMS);
    }

    //for TV only
    private HashMap<Room, Long> _cacheRoomListFromTV = new HashMap<Room, Long>();
    /**
     * Reads the rooms table of the TV-side provider and merges it into the cache. A row matching a
     * cached room (same remote id or name, by isDuplicatedRoom) reuses that room, and only a row
     * with no match creates a new room. It returns true when at least one row was read, including
     * rows that only matched existing rooms. On a RemoteException or IllegalArgumentException it
     * logs the error and merges whatever rows were read before the failure.
     */
    public boolean reloadRoomFromTVAndAddToRoomList(boolean isActivateRoom) {

        // Clear earlier TV-only rooms first, so the snapshot from getRooms() below does not match
        // rows against stale entries.
        this.removeEPGOnlyRoomsFromCache();

        HashMap<Room, Long> cacheRoomListFromTV = new HashMap<Room, Long>();
        ArrayList<Room> roomListFromTV = new ArrayList<Room>();
        ContentProviderClient provider = null;
        Cursor cursor = null;
        Room ActiveRoomInTV = null;
        // This is a snapshot taken without mCacheLock. Rooms created in this pass are not in it,
        // so two provider rows with the same remote id both create new rooms.
        ArrayList<Room> rList = getRooms();

        try {
            // An unstable client stops a crash of the remote provider from taking this process
            // down. It must be released in finally.
            provider = mContext.getContentResolver().acquireUnstableContentProviderClient(RoomColumns.CONTENT_ROOMS);
            if (provider != null) {
                cursor = provider.query(RoomColumns.CONTENT_ROOMS, null, null, null, null);
                // getColumnIndex returns -1 for a missing column, and the getters would then fail.
                // That is not caught here, since only RemoteException and IllegalArgumentException
                // are handled.
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    int roomIDIndex = cursor.getColumnIndex(RoomColumns.ROOM_ID);
                    int remoteIDIndex = cursor.getColumnIndex(RoomColumns.REMOTE_ID);
                    int roomNameIndex = cursor.getColumnIndex(RoomColumns.ROOM_NAME);
                    int activeIndex = cursor.getColumnIndex(RoomColumns.ROOM_ACTIVE);

                    do {
                        String roomName = cursor.getString(roomNameIndex);
                        long remoteId = cursor.getLong(remoteIDIndex);
                        long roomId = cursor.getLong(roomIDIndex);
                        boolean ActiveValue = false;
                        if (cursor.getInt(activeIndex) > 0) {
                            ActiveValue = true;
                        } else {
                            ActiveValue = false;
                        }

                        Room tmp = null;
                        for (Room ro : rList) {
                            if (ro != null && ro.isDuplicatedRoom(remoteId, roomName)) {
                                tmp = ro;
                                // A room matched by name keeps its own name. Only a room matched
                                // by id takes the TV's current name.
                                if (ro.getId() == remoteId && ro.getName() != null && !ro.getName().equals(roomName)) {
                                    ro.setName(roomName);
                                }
                                break;
                            }
                        }

                        if (tmp == null) {
                            // The true flag marks a room that came from the TV. It is stored with
                            // setup status 2 and with the dirty and new flags cleared. flushDB
                            // therefore never inserts it, and its update pass skips rooms with
                            // status 2, so these rooms are never written to the local database.
                            tmp = new Room(remoteId, roomName, true);
                            tmp.setActive(ActiveValue);
                            tmp.setDeviceForChannel(Definition.DeviceType.UNKNOWN);
                            tmp.setSetupComplete(2);
                            tmp.clearDirty();
                            tmp.clearNewRoomFlag();
                            roomListFromTV.add(tmp);
                        }

                        cacheRoomListFromTV.put(tmp, roomId);

                        // If several rows are active, the last one read is activated.
                        if (ActiveValue) {
                            ActiveRoomInTV = tmp;
                        }
                    } while (cursor.moveToNext());

                }
            }

        } catch (RemoteException exception) {
            if (!TextUtils.isEmpty(exception.getMessage())) {
                Log.d("Tiber/PeelUtils", exception.getMessage());
            }
            exception.printStackTrace();
        } catch (IllegalArgumentException exception) {
            if (!TextUtils.isEmpty(exception.getMessage())) {
                Log.d("Tiber/PeelUtils", exception.getMessage());
            }
            exception.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (provider != null) {
                provider.release();
            }
        }

        // Merge under the cache lock only after the provider is released, so the lock is never
        // held across the remote call.
        mCacheLock.lock();
        roomList.addAll(roomListFromTV);
        this._cacheRoomListFromTV.putAll(cacheRoomListFromTV);
        mCacheLock.unlock();

        // activateRoom runs after the unlock, so it sees the merged list.
        if (isActivateRoom && ActiveRoomInTV != null) {
            activateRoom(ActiveRoomInTV.getId());
        }

        return cacheRoomListFromTV.size() > 0;
    }

    private Context mContext;
    private boolean mCacheInitialized = false;

    /**
     * Loads rooms, devices, codesets, keymaps and discrete inputs from the local provider into the
     * cache once. Later calls only log and return. It always returns true.
     */
    public boolean loadDB() {

        // Held across the whole first load, so concurrent callers wait and the mCacheInitialized
        // check-and-set happens only once. An exception thrown by a query before the unlock would
        // leave this lock held.
        IRProvider.getDatabaseLock().lock();

        if (!mCacheInitialized) {

            Log.i("Tiber/PeelUtils", "loadDB: load data from database");

            ArrayList<Room> cacheRoomList = new ArrayList<Room>();
            ArrayList<Device> cacheDeviceList = new ArrayList<Device>();

            ContentResolver cr = mContext.getContentResolver();
            Cursor cs = null;

            if (DEBUG) Log.i("Tiber/PeelUtils", "createRooms() select * from room");
            cs = cr.query(IRProvider.CONTENT_URI_ROOM, null, null, null, null);
            if (cs != null) {
                Log.i("Tiber/PeelUtils", "loadDB(), room count : " + cs.getCount());
                if (cs.getCount() != 0) {
                    if (cs.moveToFirst()){
                        do {
                            long id = cs.getLong(cs.getColumnIndex("_id"));
                            String name = cs.getString(cs.getColumnIndex("name"));
                            Definition.DeviceType type = Definition.DeviceType.UNKNOWN;

                            int isSetup = cs.getInt(cs.getColumnIndex("is_setup_completed"));

                            int activeValue = cs.getInt(cs.getColumnIndex("is_activated"));

                            boolean active = (activeValue > 0) ? true : false;

                            // A change_channel_by value past the enum range leaves the type as
                            // UNKNOWN rather than failing.
                            int typeIdx = cs.getInt(cs.getColumnIndex("change_channel_by"));
                            if (typeIdx < Definition.DeviceType.values().length) {
                                type = Definition.DeviceType.values()[typeIdx];
                            }

                            Room newRoom = new Room(id, name, false);
                            newRoom.setActive(active);
                            newRoom.setSetupComplete(isSetup);
                            newRoom.setDeviceForChannel(type);

                            cacheRoomList.add(newRoom);
                            if (active) {
                                // Records each active room id as it is read. If several rows are
                                // active, the last one read wins.
                                setActivateRoomId(id);
                            }
                        } while (cs.moveToNext());
                    } else if (DEBUG) {
                        Log.w("Tiber/PeelUtils", "createRooms() db operation fail: can not move cursor to first record");
                    }
                } else if (DEBUG) {
                    Log.v("Tiber/PeelUtils", "createRooms() cs.getCount() = 0");
                }
                if (cs != null) cs.close();
            } else if (DEBUG) {
                Log.w("Tiber/PeelUtils", "createRooms() can not get cs");
            }

            if (DEBUG) Log.i("Tiber/PeelUtils", "createDevices() select * from device");
            cs = cr.query(IRProvider.CONTENT_URI_DEVICE, null, null, null, null);
            if (cs != null) {
                if (cs.getCount() != 0) {
                    if (cs.moveToFirst()){
                        do {
                            int id = cs.getInt(cs.getColumnIndex("_id"));
                            String name = cs.getString(cs.getColumnIndex("name"));
                            String brandName = cs.getString(cs.getColumnIndex("brand_name"));
                            long roomId = cs.getLong(cs.getColumnIndex("room_id"));
                            int type = cs.getInt(cs.getColumnIndex("type"));

                            int numToggle = cs.getInt(cs.getColumnIndex("num_toggle"));
                            int idxToggle = cs.getInt(cs.getColumnIndex("idx_toggle"));

                            Set<String> codeset = new HashSet<String>();
                            String where = "device_id = " + id;
                            if (DEBUG) Log.i("Tiber/PeelUtils", "getCodesets() select codeset from room where " + where);
                            // This runs one extra query per device, so the load costs N+1 round
                            // trips for N devices.
                            Cursor cs2  = cr.query(IRProvider.CONTENT_URI_CODESET_MAP, new String[]{"codeset"}, where, null, null);
                            if (cs2 != null) {
                                if (cs2.getCount() != 0) {
                                    if (cs2.moveToFirst()) {
                                        do {
                                            String c = cs2.getString(cs2.getColumnIndex("codeset"));
                                            codeset.add(c);
                                        } while (cs2.moveToNext());
                                    }
                                }
                                cs2.close();
                            } else if (DEBUG) {
                                Log.d("Tiber/PeelUtils", "getCodesets() DataBase query failed.");
                            }

                            SparseArray<ArrayList<keymap>> keymapArray = loadKeyMap(id);

                            // get discrete args
                            Definition.DeviceType currentType = (Definition.DeviceType.values())[type];

                            // Only televisions get their inputs ordered by input_id. Other device
                            // types keep the provider's order.
                            String sort = "input_id ASC";
                            if (currentType != Definition.DeviceType.TELEVISION) {
                                sort = null;
                            }

                            ArrayList<DiscreteInputKeyInfo> inputList = loadDiscreteInpuList(id, sort);

                            // The -1 and false are passed for every device loaded from the
                            // database, so loaded devices differ from ones created elsewhere only
                            // by these arguments.
                            Device newdev = new Device(id, name ,brandName , roomId, ((Definition.DeviceType.values())[type]), keymapArray, codeset, -1, false, numToggle, idxToggle);
                            newdev.setDiscreteInputKeyList(inputList, false);
                            cacheDeviceList.add(newdev);
                        } while (cs.moveToNext());
                    } else if (DEBUG) {
                        Log.w("Tiber/PeelUtils", "createDevices() db operation fail: can not move cursor to first record");
                    }
                } else if (DEBUG) {
                    Log.v("Tiber/PeelUtils", "createDevices() cs.getCount() = 0");
                }
                if (cs != null) cs.close();
            } else if (DEBUG) {
                Log.w("Tiber/PeelUtils", "createDevices() can not get cs");
            }

            getActivateRoomId();

            // The flag is set before the cache is filled and the database lock is released before
            // the merge. A caller arriving in between sees the cache as loaded, but the lists may
            // still be empty.
            mCacheInitialized = true;

            IRProvider.getDatabaseLock().unlock();

            mCacheLock.lock();
            roomList.addAll(cacheRoomList);
            deviceList.addAll(cacheDeviceList);
            mCacheLock.unlock();

            Log.i("Tiber/PeelUtils", "loadDB: load updated data from database finished");

        } else {
            Log.i("Tiber/PeelUtils", "loadDB: load data from database finished");
            IRProvider.getDatabaseLock().unlock();
        }

        return true;
    }

    /**
     * Writes cache changes to the local provider in this order: insert new rooms, insert new
     * devices with their codesets, rewrite dirty keymaps and inputs, delete marked rooms and
     * devices, then update dirty rooms. Rooms go in before devices so Room.querySqliteId can
     * resolve a device's room_id to the new row id. It always returns true, and countDeviceUpdated
     * and countKeymapUpdated stay 0.
     */
    public boolean flushDB() {

        int countRoomDeleted = 0;
        int countRoomUpdated = 0;
        int countRoomInserted = 0;

        int countDeviceDeleted = 0;
        int countDeviceInserted = 0;
        int countDeviceUpdated = 0;

        int countCodesetDeleted = 0;
        int countCodesetInserted = 0;

        int countKeymapDeleted = 0;
        int countKeymapUpdated = 0;
        int countKeymapInserted = 0;
        int countInputInserted = 0;
        int countInputDeleted = 0;

        mCacheLock.lock();
        // It works on copies taken under the cache lock, so the lists can change while the slow
        // database work runs without holding mCacheLock.
        ArrayList<Room> cacheRoomList = new ArrayList<Room>(roomList);
        ArrayList<Room> cacheDeleteRoomList = new ArrayList<Room>(deleteRoomList);
        ArrayList<Device> cacheDeviceList = new ArrayList<Device>(deviceList);
        ArrayList<Device> cacheDeleteDeviceList = new ArrayList<Device>(deleteDeviceList);
        mCacheLock.unlock();

        IRProvider.getDatabaseLock().lock();

        Log.i("Tiber/PeelUtils", "flushDB: sync data from cache to DB");

        ContentResolver cr = mContext.getContentResolver();

        for (Room room : cacheRoomList) {

            if (room.isNewRoom()) {
                ContentValues values = new ContentValues();
                // An explicit _id is sent only when the room's id is already settled. Otherwise
                // the provider assigns the row id, which is read back from the returned URI.
                if (room.isIdSettled()) {
                    values.put("_id", room.getId());
                }
                values.put("is_activated", room.isActive() ? 1 : 0);
                values.put("is_setup_completed", room.getSetupStatus());
                values.put("name", room.getName());
                values.put("change_channel_by", room.getDeviceForChannel().ordinal());
                Uri uri = cr.insert(IRProvider.CONTENT_URI_ROOM, values);
                // A failed insert leaves the room flagged new, so the next flush tries the insert
                // again.
                if (uri != null) {
                    countRoomInserted++;
                    room.setSqliteId(ContentUris.parseId(uri));
                    room.clearNewRoomFlag();
                    room.clearIdSettledFlag();
                    room.clearDirty();
                }
            }
        }

        for (Device device : cacheDeviceList) {

            // insert new Devices
            if (device.isNewDevice()) {
                ContentValues values = new ContentValues();
                // device.getRoomId() is mapped to the room's sqlite id. This relies on the room
                // insert loop above having already run.
                values.put("room_id", Room.querySqliteId(device.getRoomId()));

                if (device.matchCodesets() != null && device.matchCodesets().size() > 0) {
                    Iterator<String> codesetIterator = device.matchCodesets().iterator();
                    // The device row keeps only the first codeset in iteration order. All codesets
                    // go to the codeset map below.
                    if (codesetIterator.hasNext()) {
                        String codeset = (String) codesetIterator.next();
                        values.put("codeset", codeset);
                    }
                }

                values.put("type", device.getType().ordinal());
                values.put("is_activated", 1);
                values.put("brand_name", device.getBrandName());
                values.put("name", device.getName());
                values.put("is_already_feedback", 0);
                values.put("is_fully_from_peel", 1);
                values.put("num_toggle", device.getNumToggle());
                values.put("idx_toggle", device.getIdxToggle());

                Uri uri = cr.insert(IRProvider.CONTENT_URI_DEVICE, values);
                // On a failed insert the device stays new and is skipped entirely, including its
                // keymap update, until the next flush.
                if (uri == null) {
                    continue;
                }

                countDeviceInserted++;

                int sqlId = (int) ContentUris.parseId(uri);
                device.setSqliteId(sqlId);

                // insert new Codesets
                values.clear();

                if (device.matchCodesets() != null && device.matchCodesets().size() > 0) {
                    Iterator<String> codesetIterator = device.matchCodesets().iterator();
                    while (codesetIterator.hasNext()) {
                        String codeset = (String) codesetIterator.next();
                        // The same values object is reused: both keys are overwritten on each
                        // pass, so each insert carries exactly one codeset.
                        values.put("device_id", sqlId);
                        values.put("codeset", codeset);

                        Uri codesetUrl = cr.insert(IRProvider.CONTENT_URI_CODESET_MAP, values);
                        if (codesetUrl != null) {
                            countCodesetInserted++;
                        }
                    }
                }
                device.clearNewDeviceFlag();
            }

            // update keymaps
            if (device.isDirty()) {

                // Keymaps are written against the sqlite id of the device, which was set above for
                // a device inserted in this same flush.
                int sqlId = Device.querySqliteId(device.getId());

                SparseArray<ArrayList<keymap>> keymapArray = device.getKeymapArray();

                if (keymapArray != null) {

                    for (int idx = 0; idx < keymapArray.size(); idx++) {
                        int key = keymapArray.keyAt(idx);
                        ArrayList<keymap> keymapList = keymapArray.valueAt(idx);

                        if (keymapList == null || keymapList.size() == 0) {
                            continue;
                        }

                        // remove
                        for (int idx2 = 0; idx2 < keymapList.size(); idx2++) {
                            keymap map = keymapList.get(idx2);
                            if (map.isDirty()) {
                                Cursor cs = cr.query(IRProvider.CONTENT_URI_KEYMAP, null, "device_id=" + sqlId + " and func_id=" + key, null, null);
                                if (cs != null) {
                                    if (cs.getCount() > 0) {
                                        countKeymapDeleted += cr.delete(IRProvider.CONTENT_URI_KEYMAP, "device_id=" + sqlId + " and func_id=" + key, null);
                                    }
                                    cs.close();
                                }
                            }
                        }

                        // insert
                        for (int idx2 = 0; idx2 < keymapList.size(); idx2++) {
                            keymap map = keymapList.get(idx2);
                            if (map.isDirty()) {
                                ContentValues values = new ContentValues();
                                values.put("peel_func_id", map.getPeelFunc_id());
                                values.put("ues_id", map.getUes_id());
                                values.put("ir_data", map.getIr_data());
                                values.put("is_learned", map.getLearn_idx());
                                values.put("device_id", sqlId);
                                values.put("func_id", key);
                                Uri uri = cr.insert(IRProvider.CONTENT_URI_KEYMAP, values);
                                if (uri != null) {
                                    countKeymapInserted++;
                                }
                                // The flag is cleared even when the insert fails, so a failed row
                                // is not retried.
                                map.clearDirtyFlag();
                            }
                        }
                    }
                }

                // remove
                countKeymapDeleted += cr.delete(IRProvider.CONTENT_URI_INPUT_KEYMAP, "device_id=" + sqlId, null);

                // update discrete key
                ArrayList<DiscreteInputKeyInfo> inputList = device.getDiscreteInputKeyList();

                // getDiscreteInputKeyList() and encodeIRList are iterated with no null check, so a
                // null list throws here and the database lock stays held.
                for (DiscreteInputKeyInfo input : inputList) {

                    ArrayList<String> irDataList = input.encodeIRList;

                    for (String ir : irDataList) {
                        ContentValues values = new ContentValues();
                        values.put("device_id", sqlId);
                        values.put("type", device.getType().ordinal());
                        values.put("peel_func_id", input.peel_funcID);
                        values.put("ues_id", input.uesID);
                        values.put("input_name", input.name);
                        values.put("ir_data", ir);
                        values.put("input_id", input.inputID);
                        values.put("for_learning", input.forLearning ? 1 : 0);

                        Uri uri = cr.insert(IRProvider.CONTENT_URI_INPUT_KEYMAP, values);
                        if (uri != null) {
                            countInputInserted++;
                        }
                    }
                }

                device.clearDirtyFlag();
            }
        }

        // delete marked rooms
        for (Room room : cacheDeleteRoomList) {
            Log.i("Tiber/PeelUtils", "flushDB(), DB delete :" + room.getId());
            countRoomDeleted += cr.delete(IRProvider.CONTENT_URI_ROOM, String.format("%s=%s", "_id", String.valueOf(Room.querySqliteId(room.getId()))), null);
        }

        // delete marked devices
        for (Device device : cacheDeleteDeviceList) {
            // Child rows in codeset map, keymap and input keymap are removed by device_id along
            // with the device row.
            String deviceID = String.valueOf(Device.querySqliteId(device.getId()));
            countDeviceDeleted += cr.delete(IRProvider.CONTENT_URI_DEVICE, String.format("%s=%s", "_id", deviceID), null);
            countCodesetDeleted += cr.delete(IRProvider.CONTENT_URI_CODESET_MAP, String.format("%s=%s", "device_id", deviceID), null);
            countKeymapDeleted += cr.delete(IRProvider.CONTENT_URI_KEYMAP, String.format("%s=%s", "device_id", deviceID), null);
            countInputDeleted += cr.delete(IRProvider.CONTENT_URI_INPUT_KEYMAP, String.format("%s=%s", "device_id", deviceID), null);
        }

        for (Room room : cacheRoomList) {
            // Rooms with status 2, which includes the TV rooms created in
            // reloadRoomFromTVAndAddToRoomList, are never updated. They keep their dirty flag.
            if (room.isDirty() && room.getSetupStatus() != 2) {
                ContentValues values = new ContentValues();
                values.put("is_activated", room.isActive() ? 1 : 0);
                values.put("is_setup_completed", room.getSetupStatus());
                values.put("name", room.getName());
                values.put("change_channel_by", room.getDeviceForChannel().ordinal());
                // The update is matched by sqlite id. A room whose insert failed has no row yet,
                // so this updates nothing while the dirty flag is still cleared.
                countRoomUpdated += cr.update(IRProvider.CONTENT_URI_ROOM, values, String.format("%s=%s", "_id", String.valueOf(Room.querySqliteId(room.getId()))), null);
                room.clearDirty();
            }
        }

        if (DEBUG) Log.d("Tiber/PeelUtils", "flushDB - RoomTable Maintain: delete:" + countRoomDeleted + " insert:" + countRoomInserted + " update:" + countRoomUpdated);
        if (DEBUG) Log.d("Tiber/PeelUtils", "flushDB - DeviceTable Maintain: delete:" + countDeviceDeleted + " insert:" + countDeviceInserted + " update:" + countDeviceUpdated);
        if (DEBUG) Log.d("Tiber/PeelUtils", "flushDB - CodesetTable Maintain: delete:" + countCodesetDeleted + " insert:" + countCodesetInserted);
        if (DEBUG) Log.d("Tiber/PeelUtils", "flushDB - KeymapTable Maintain: delete:" + countKeymapDeleted + " insert:" + countKeymapInserted + " update:" + countKeymapUpdated);
        if (DEBUG) Log.d("Tiber/PeelUtils", "flushDB - InputTable Maintain: delete:" + countInputDeleted + " insert:" + countInputInserted);

        Log.i("Tiber/PeelUtils", "flushDB: sync data from cache to DB finished");

        IRProvider.getDatabaseLock().unlock();

        mCacheLock.lock();
        // Only the entries that were in the snapshot are removed. Deletions queued while this
        // flush was running stay queued for the next one.
        for (Room room : cacheDeleteRoomList) {
            this.deleteRoomList.remove(room);
        }
        for (Device device : cacheDeleteDeviceList) {
            this.deleteDeviceList.remove(device);
        }
        mCacheLock.unlock();

        return true;
    }

}
