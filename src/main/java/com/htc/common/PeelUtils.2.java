package com.htc.common;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseArray;
import com.htc.setup.SetupHandler;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.tiber2.tools.UIUtils;
import com.htc.tiberprovider2.IRProvider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the in-memory room and device caches, plus the lists of removed entries waiting to be
 * deleted from storage. Edits to these lists are made while holding mCacheLock.
 */
public class PeelUtils extends Utils {
    // Debug
    private static final boolean DEBUG = Definition.DEBUG;

    /**
     * These fields hold the lists returned by the Room and Device caches, so edits made here
     * change those caches directly.
     */
    private ArrayList<Room> roomList = Room.cache();
    private ArrayList<Room> deleteRoomList = Room.deletedCache();
    private ArrayList<Device> deviceList = Device.cache();
    private ArrayList<Device> deleteDeviceList = Device.deletedCache();
    private ReentrantLock mCacheLock = new ReentrantLock();

    private Context mContext;

    public enum IrType {
        UNKNOWN, FULL_REPEAT, PARTIAL_REPEAT, TOGGLE
    }

    @Override
    public boolean deleteRoom(long room_id) {
        mCacheLock.lock();
        Room currRoom = null;

        // Remove room
        for (Room r:roomList){
        	if (r.getId() == room_id){
        		currRoom = r;
        		break;
        	}
        }
        if (currRoom != null){
        	// A room that was never saved has nothing to delete from storage, so it is only
        	// dropped from the cache.
        	if (! currRoom.isNewRoom()){
	            currRoom.markForDelete();
            	deleteRoomList.add(currRoom);
            }
            roomList.remove(currRoom);
        }
        
        int removedNum = 0;
        // The index is shifted by the number of devices already removed from deviceList
        for (int j = 0; (j - removedNum) < deviceList.size(); j++) {
        	if (DEBUG) Log.d("Tiber/PeelUtils", "j=" + (j - removedNum) + ", deviceList.size()=" + deviceList.size());
            Device d = deviceList.get(j - removedNum);
            if (d.getRoomId() == room_id) {
                if (DEBUG) Log.d("Tiber/PeelUtils", "    " + d.getName() + " is removed");
                // Devices are handled the same way: only saved devices are marked and queued for
                // deletion, while new ones are just dropped.
                if (! d.isNewDevice()){
	                d.markForDelete();
	                deleteDeviceList.add(d);
	            }
	            deviceList.remove(d);
	            removedNum++;
	            
            }
        }
        
        // If no room is left, clear the active room
        if (roomList.size() == 0) {
            setActivateRoomId(0L);
        }

        mCacheLock.unlock();
        return true;
    }

    @Override
    public boolean isDeviceActive(int deviceID) {
        // TODO: Implement this function
        return true;
    }

    @Override
    public boolean activateDevice(int deviceID, boolean active) {
        // TODO: Implement this function
        return false;
    }

    @Override
    public boolean renameDevice(int deviceID, String newName) {
        // TODO: Implement this function
        return false;
    }

    @Override
    public boolean deleteDevice(int deviceID) {
        boolean result = false;
        mCacheLock.lock();
        Device currDevice = null;

        // Remove device
        for (Device d:deviceList){
        	if (d.getId() == deviceID){
        		if (! d.isNewDevice()){
	                d.markForDelete();
	            	deleteDeviceList.add(d);
	            }
        		currDevice = d;
        		break;
        	}
        }

        if (currDevice != null) {
            deviceList.remove(currDevice); 
            ManualLearnKeyFlow.dumpDevices();
            result = true;
        }
        mCacheLock.unlock();
        return result;
    }

    @Override
    public int addDevice(Definition.DeviceType deviceType, String brandName, long room_id, SetupHandler.ResultIR PeelIr) {
        mCacheLock.lock();

        Log.d("Tiber/PeelUtils", "addDevice(" + deviceType.name() + ", brand=" + brandName+ ", room=" + room_id);

        SetupHandler.PeelResultIR irResult = null;

        if (PeelIr != null) {
            irResult = (SetupHandler.PeelResultIR) PeelIr;
        }

        String device_name = brandName + " " + UIUtils.getTypeShortString(mContext, deviceType);
        
        SparseArray<ArrayList<keymap>> keymapArray = null;
        if (irResult != null) {
            keymapArray = new SparseArray<ArrayList<keymap>>();

            // add user confirm keys
            Set<Definition.htcKey> htc_key_list = irResult.keys(SetupHandler.RESULT_TYPE.USER_CONFIRMED);
            Iterator<Definition.htcKey> i = htc_key_list.iterator();
            while (i.hasNext()) {
            	Definition.htcKey key = i.next();
                ArrayList<keymap> keyIrList = new ArrayList<keymap>();
                
                int peel_func_id = HtcKeySet.lookupFuncId(key);
                // Keymaps are indexed by the key's enum ordinal. Reordering Definition.htcKey
                // would change which entries saved under those ids refer to.
                int func_id = key.ordinal();

                for (int j = 0; j < irResult.numIr(key); j++) {
                    int ues_id = irResult.uesId(key, j);
                    String ir_data = irResult.IrData(key, j);

                    // Every IR code found during setup is stored with the same Peel function id
                    // for this key, in the order numIr reports them.
                    keymap dbInfo = new keymap(ues_id, peel_func_id, ir_data, 0,
                            true);
                    keyIrList.add(dbInfo);
                }
                keymapArray.put(func_id, keyIrList);
            }

            // add auto confirm keys
            htc_key_list = irResult.keys(SetupHandler.RESULT_TYPE.AUTO_CONFIRMED);
            i = htc_key_list.iterator();
            while (i.hasNext()) {
            	Definition.htcKey key = i.next();
                ArrayList<keymap> keyIrList = new ArrayList<keymap>();
                
                int peel_func_id = HtcKeySet.lookupFuncId(key);
                int func_id = key.ordinal();

                for (int j = 0; j < irResult.numIr(key); j++) {
                    int ues_id = irResult.uesId(key, j);
                    String ir_data = irResult.IrData(key, j);

                    keymap dbInfo = new keymap(ues_id, peel_func_id, ir_data, 0,
                            true);
                    keyIrList.add(dbInfo);
                }
                keymapArray.put(func_id, keyIrList);
            }
        }

        /* Add Device */
        Device newDevice;

        // A device added without a setup result has no keymap and no codeset. It gets toggle count
        // 1 and toggle index 0.
        if (irResult == null) {
        	// An id of -1 together with the true flag creates the device as new, so it is not yet
        	// in storage.
        	newDevice = new Device(-1, device_name, brandName, room_id, deviceType, keymapArray, null, -1, true, 1, 0);
	    } else {
	    	newDevice = new Device(-1, device_name, brandName, room_id, deviceType, keymapArray, 
	    						irResult.codeset(), -1, true, irResult.getNumToggle(), irResult.getIdxToggle());
	    }
        deviceList.add(newDevice);

        
        ManualLearnKeyFlow.dumpDevices();

        mCacheLock.unlock();
        // Returns the id given by the Device object, not the -1 passed to its constructor.
        return newDevice.getId();
    }
    
    public boolean copyDevice(long room_id, Device device) {
    	mCacheLock.lock();
    	// The copy is created as new in the target room. It reuses the source device's keymap,
    	// codesets and toggle settings, and the source id is passed as an argument.
    	Device newdev = new Device(-1, device.getName(), device.getBrandName(), room_id, device.getType(), device.getKeymapArray(),
    								device.matchCodesets(), device.getId(), true, device.getNumToggle(), device.getIdxToggle());
	
    	newdev.setDiscreteInputKeyList(device.getDiscreteInputKeyList(), true);
    	deviceList.add(newdev);
    	mCacheLock.unlock();
    	return true;
    }
    
    /**
     * Returns the live cache list itself, without taking mCacheLock. Callers see later changes and
     * must not assume the list is a snapshot.
     */
    @Override
    public ArrayList<Device> getDevices() {
		return deviceList;
    }
    
    /**
     * Returns null when no cached device has this id.
     */
    public Device getDevice(int devID) {
    	Device dev = null;
    	for (Device d: deviceList) {
    		if (devID ==  d.getId()) {
    			dev = d;
    			break;
    		}
    	}
    	return dev;
    }
    
    /**
     * Only rooms with a positive id are loaded. Returns false for a null room or for an id of 0 or
     * less, and true otherwise, even if some device in the room fails to load.
     */
    public boolean loadKeymap(Room currRoom) {
        boolean result = false;
    	if (currRoom != null && currRoom.getId() > 0) {
    		for (Device device: deviceList) {
    			if (device.getRoomId() == currRoom.getId()) {
    				loadKeymap(device);
    			}
    		}
    		result = true;
    	}
        return result;
    }
    
    public boolean loadKeymap(Device device) {
    	boolean result = false;
    	// A sqlite id of 0 or less means the device is not in storage, so nothing is loaded and
    	// false is returned.
    	int deviceSqlId = Device.querySqliteId(device.getId());
    	if (deviceSqlId > 0) {
    		SparseArray<ArrayList<keymap>> keymapArray = loadKeyMap(deviceSqlId);
    		
    		// In-memory entries win over stored ones. Any func_id already present on the device
    		// replaces the whole stored list for that func_id, while stored func_ids without a
    		// matching in-memory entry are kept.
    		SparseArray<ArrayList<keymap>> newAddedMap = device.getKeymapArray();
    		if (newAddedMap != null) {
    			for (int m = 0; m < newAddedMap.size(); m++) {
    				int func_id = newAddedMap.keyAt(m);
    				ArrayList<keymap> keymapList = newAddedMap.valueAt(m);
    				keymapArray.put(func_id, keymapList);
    			}
    		}
            
            // The flag passed to setKeymapArray is true only when the device brought its own
            // entries into the merge. The method itself returns true whenever the device exists in
            // storage.
            if (newAddedMap != null && newAddedMap.size() > 0) {
            	result = true;
    		}
    		device.setKeymapArray(keymapArray, result);
    		result = true;
    	}
    	return result;
    }
    
    /**
     * Groups the stored keymap rows by func_id, keeping the cursor's row order within each list.
     * Returns an empty array when the query gives no rows or fails.
     */
    private SparseArray<ArrayList<keymap>> loadKeyMap(int deviceSqlId) {
        SparseArray<ArrayList<keymap>> keymapArray = new SparseArray<ArrayList<keymap>>();

        ContentResolver cr = mContext.getContentResolver();

        /* Load the keymap of this device */
        Cursor cs_keymap = cr.query(IRProvider.CONTENT_URI_KEYMAP, null,
                "device_id = " + deviceSqlId, null, null);
        if (cs_keymap != null) {
            if (cs_keymap.getCount() != 0 && cs_keymap.moveToFirst()) {
                ArrayList<keymap> keymapList;
                do {
                    int peel_func_id = cs_keymap.getInt(cs_keymap
                            .getColumnIndex("peel_func_id"));
                    int func_id = cs_keymap.getInt(cs_keymap
                            .getColumnIndex("func_id"));
                    int ues_id = cs_keymap.getInt(cs_keymap
                            .getColumnIndex("ues_id"));
                    int learn_idx = cs_keymap.getInt(cs_keymap
                            .getColumnIndex("is_learned"));
                    String ir_data = cs_keymap.getString(cs_keymap
                            .getColumnIndex("ir_data"));

                    // Rows for the same func_id may be spread across the cursor, so the list is
                    // looked up again for every row instead of being built only from consecutive
                    // rows.
                    keymapList = keymapArray.get(func_id);
                    if (keymapList == null) {
                        keymapList = new ArrayList<keymap>();
                    }

                    keymap dbInfo = new keymap(ues_id, peel_func_id, ir_data,
                            learn_idx, false);
                    keymapList.add(dbInfo);
                    keymapArray.put(func_id, keymapList);

                } while (cs_keymap.moveToNext());
            }
            cs_keymap.close();
        } else {
            if (DEBUG) Log.d("Tiber/PeelUtils", "DataBase query failed.");
        }

        return keymapArray;
    }
    
    /**
     * Builds one entry per input key. The sort order matters because rows are merged only with the
     * entry directly before them.
     */
    private ArrayList<DiscreteInputKeyInfo> loadDiscreteInpuList(int deviceSqlId, String sort) {
		ArrayList<DiscreteInputKeyInfo> inputList = new ArrayList<DiscreteInputKeyInfo>();

        ContentResolver cr = mContext.getContentResolver();

        Cursor cs_input_keymap = cr.query(IRProvider.CONTENT_URI_INPUT_KEYMAP, null,
                "device_id = " + deviceSqlId, null,
                sort);
        if (cs_input_keymap != null) {
            if (cs_input_keymap.getCount() != 0 && cs_input_keymap.moveToFirst()) {
                do {
                    String input_name = cs_input_keymap
                            .getString(cs_input_keymap
                                    .getColumnIndex("input_name"));
                    int ues_id = cs_input_keymap.getInt(cs_input_keymap
                            .getColumnIndex("ues_id"));
                    int peel_func_id = cs_input_keymap.getInt(cs_input_keymap
                            .getColumnIndex("peel_func_id"));
                    String ir_data = cs_input_keymap.getString(cs_input_keymap
                            .getColumnIndex("ir_data"));
                    int for_learning = cs_input_keymap
                            .getInt(cs_input_keymap
                                    .getColumnIndex("for_learning"));
                    int input_id = cs_input_keymap
                    		.getInt(cs_input_keymap
                    				.getColumnIndex("input_id"));
                    
                    // A row is merged into the previous entry only when it has the same non-zero
                    // ues_id. It then adds another IR string to that entry and creates no new one.
                    // Rows with ues_id 0 always get an entry of their own. For example, rows with
                    // ues_ids 7, 7, 0, 0 give three entries, the first holding two IR strings.
                    if (inputList.size() > 0) {
                    	DiscreteInputKeyInfo last = inputList.get(inputList.size() - 1);
                    	if (ues_id != 0 && last.uesID == ues_id) {
                    		last.encodeIRList.add(ir_data);
                    		continue;
                    	}
                    }
                    
                    ArrayList<String> encodeIrList = new ArrayList<String>();
                    encodeIrList.add(ir_data);
                    DiscreteInputKeyInfo inputinfo = new DiscreteInputKeyInfo(
                    		input_id, input_name, ues_id,
                    		peel_func_id, encodeIrList,
                    		(for_learning == 1));
                    inputList.add(inputinfo);
                } while (cs_input_keymap.moveToNext());
            }
            cs_input_keymap.close();
        } else {
        	if (DEBUG) Log.d("Tiber/PeelUtils", "DataBase query failed.");
        }
        return inputList;
		
	}
    
    /**
     * Returns the map's keys in case-insensitive order, so "apple" sorts before "Banana". Returns
     * null, not an empty list, for a null map.
     */
    public ArrayList<String> sort(Map<String, String> unSortMap)
    {
        ArrayList<String> sortedList = null;
        if(null != unSortMap )
        {
            sortedList = new ArrayList<String>(unSortMap.keySet());
            Collections.sort(sortedList, String.CASE_INSENSITIVE_ORDER);
        }
        return sortedList;
    }
    
    /**
     * The three extract helpers return null when the key is absent or its value cannot be read as
     * the asked type. A JSONException is logged only in debug builds and never thrown.
     */
    private JSONArray extractArray(JSONObject json_obj, String name) {
        JSONArray obj_arr = null;
        if (json_obj.has(name)) {
            try {
                obj_arr = json_obj.getJSONArray(name);
            } catch (JSONException e) {
                if (DEBUG) Log.d("Tiber/PeelUtils", "extractArray() cannot extract Array with key:" + name +
                             " from JSON string:" + json_obj);
            }
        }

        return obj_arr;
    }

    private String extractString(JSONObject json_obj, String name) {
        String obj_str = null;
        if (json_obj.has(name)) {
            try {
                obj_str = json_obj.getString(name);
            } catch (JSONException e) {
                if (DEBUG) Log.d("Tiber/PeelUtils", "extractString() cannot extract String with key:" + name +
                             " from JSON string:" + json_obj);
            }
        }

        return obj_str;
    }

    private JSONObject extractObject(JSONObject json_obj, String name) {
        JSONObject obj = null;
        if (json_obj.has(name)) {
            try {
                obj = json_obj.getJSONObject(name);
            } catch (JSONException e) {
                if (DEBUG) Log.d("Tiber/PeelUtils", "extractObject() cannot extract Object with key:" + name +
                             " from JSON string:" + json_obj);
            }
        }

        return obj;
    }
    
    /**
     * Fills key_ir_data from one function object. Returns true only when a "UESCode" object is
     * present. Without it, only the top-level fields are set.
     */
    private boolean parseIrData(KeyIrData key_ir_data, JSONObject ir_data_code_obj) {
        boolean result = false;
        key_ir_data.mBinaryIr = extractString(ir_data_code_obj, "binaryIR");
        key_ir_data.mFuncId = Integer.parseInt(extractString(ir_data_code_obj, "funId"));
        key_ir_data.mFuncName = extractString(ir_data_code_obj, "funName");
        key_ir_data.mUesId = Integer.parseInt(extractString(ir_data_code_obj, "UES"));
        key_ir_data.mDisplayName = extractString(ir_data_code_obj, "displayName");
        key_ir_data.mRank = Integer.parseInt(extractString(ir_data_code_obj, "rank"));


        JSONObject UESCode = extractObject(ir_data_code_obj, "UESCode");
        if (UESCode != null) {
            String type = extractString(UESCode, "type");
            // A type string other than these three leaves mType as it was.
            if (type != null && type.length() > 0) {
                if (type.equals("Full_Repeat"))
                    key_ir_data.mType = IrType.FULL_REPEAT;
                if (type.equals("Partial_Repeat"))
                    key_ir_data.mType = IrType.PARTIAL_REPEAT;
                if (type.equals("Toggle"))
                    key_ir_data.mType = IrType.TOGGLE;
            }

            key_ir_data.mFreq = Integer.parseInt(extractString(UESCode, "frequency"));
            key_ir_data.mRepeatCount = Integer.parseInt(extractString(UESCode, "repeatcount"));
            // The repeat count is appended to the binary IR string. For example, "A1B2" with
            // repeatcount 3 becomes "A1B2-3".
            key_ir_data.mBinaryIr = String.format(Locale.US, "%s-%d", key_ir_data.mBinaryIr, key_ir_data.mRepeatCount);

            // parse the main frame
            String frame_data_str = extractString(UESCode, "mainframe");
            if (frame_data_str != null && frame_data_str.length() > 0) {
                // Frames are space-separated positive integers. One value of 0 or less discards
                // the whole frame, leaving it null. For example, "9000 4500 0 560" gives null, not
                // a partial array.
                String[] parts = frame_data_str.split(" ");
                if (parts.length > 0) {
                	key_ir_data.mMainFrame = new int[parts.length];
                    for (int i = 0; i < parts.length; ++i) {
                        key_ir_data.mMainFrame[i] = Integer.parseInt(parts[i]);
                        if (key_ir_data.mMainFrame[i] <= 0) {
                        	key_ir_data.mMainFrame = null;
                            break;
                        }
                    }
                }
            }

            // parse the repeat frame
            frame_data_str = extractString(UESCode, "repeatframe");
            if (frame_data_str != null && frame_data_str.length() > 0) {
                String[] parts = frame_data_str.split(" ");
                if (parts.length > 0) {
                	key_ir_data.mRepeatFrame = new int[parts.length];
                    for (int i = 0; i < parts.length; ++i) {
                        key_ir_data.mRepeatFrame[i] = Integer.parseInt(parts[i]);
                        if (key_ir_data.mRepeatFrame[i] <= 0) {
                        	key_ir_data.mRepeatFrame = null;
                            break;
                        }
                    }
                }
            }

            // parse the toggle frame 1
            frame_data_str = extractString(UESCode, "toggleframe1");
            if (frame_data_str != null && frame_data_str.length() > 0) {
                String[] parts = frame_data_str.split(" ");
                if (parts.length > 0) {
                	key_ir_data.mToggleFrame1 = new int[parts.length];
                    for (int i = 0; i < parts.length; ++i) {
                        key_ir_data.mToggleFrame1[i] = Integer.parseInt(parts[i]);
                        if (key_ir_data.mToggleFrame1[i] <= 0) {
                        	key_ir_data.mToggleFrame1 = null;
                            break;
                        }
                    }
                }
            }

            // parse the toggle frame 2
            frame_data_str = extractString(UESCode, "toggleframe2");
            if (frame_data_str != null && frame_data_str.length() > 0) {
                String[] parts = frame_data_str.split(" ");
                if (parts.length > 0) {
                	key_ir_data.mToggleFrame2 = new int[parts.length];
                    for (int i = 0; i < parts.length; ++i) {
                    	key_ir_data.mToggleFrame2[i] = Integer.parseInt(parts[i]);
                        if (key_ir_data.mToggleFrame2[i] <= 0) {
                        	key_ir_data.mToggleFrame2 = null;
                            break;
                        }
                    }
                }
            }

            // parse the toggle frame 3
            frame_data_str = extractString(UESCode, "toggleframe3");
            if (frame_data_str != null && frame_data_str.length() > 0) {
                String[] parts = frame_data_str.split(" ");
                if (parts.length > 0) {
                	key_ir_data.mToggleFrame3 = new int[parts.length];
                    for (int i = 0; i < parts.length; ++i) {
                        key_ir_data.mToggleFrame3[i] = Integer.parseInt(parts[i]);
                        if (key_ir_data.mToggleFrame3[i] <= 0) {
                        	key_ir_data.mToggleFrame3 = null;
                            break;
                        }
                    }
                }
            }

            // parse the toggle frame 4
            frame_data_str = extractString(UESCode, "toggleframe4");
            if (frame_data_str != null && frame_data_str.length() > 0) {
                String[] parts = frame_data_str.split(" ");
                if (parts.length > 0) {
                	key_ir_data.mToggleFrame4 = new int[parts.length];
                    for (int i = 0; i < parts.length; ++i) {
                        key_ir_data.mToggleFrame4[i] = Integer.parseInt(parts[i]);
                        if (key_ir_data.mToggleFrame4[i] <= 0) {
                        	key_ir_data.mToggleFrame4 = null;
                            break;
                        }
                    }
                }
            }
            result = true;
        }
        
        return result;
    }
    
    /**
     * Fills cs from one codeset object. Returns false when the single-function case fails to parse
     * or when a JSONException is thrown while reading the array.
     */
    private boolean parseCodeset(Codeset cs, JSONObject json_obj) {
        boolean result = true;

        try {
            cs.mCodesetId = extractString(json_obj, "codesetid");
            cs.mRank = Integer.parseInt(extractString(json_obj, "rank"));

            // Functions
            JSONArray func_arr = extractArray(json_obj, "functions");
            // "functions" may be a single object instead of an array when the codeset has only one
            // key. That case is parsed into a one-element array.
            if (func_arr == null) {
                if (DEBUG) Log.i("Tiber/PeelUtils", "only one key");

                JSONObject json_func_obj = extractObject(json_obj, "functions");
                cs.mIrData = new KeyIrData[1];
                KeyIrData key_ir_data = new KeyIrData();

                if (parseIrData(key_ir_data, json_func_obj)) {
                    cs.mIrData[0] = key_ir_data;
                } else {
                    cs.mIrData = null;
                    result = false;
                }
            } else { // More than one keys
            	// In the array case, a function that fails to parse sets mIrData to null, but
            	// result stays true.
            	cs.mIrData = new KeyIrData[func_arr.length()];
                for (int i = 0; i < func_arr.length(); i++) {
                    cs.mIrData[i] = new KeyIrData();
                    KeyIrData key_ir_data = new KeyIrData();
                    if (parseIrData(key_ir_data, func_arr.getJSONObject(i))) {
                        cs.mIrData[i] = key_ir_data;
                    } else {
                        cs.mIrData = null;
                    }
                }
            }

            return result;

        } catch (JSONException e) {
            if (DEBUG) Log.d("Tiber/PeelUtils", "parseCodeset() cannot extract Codeset from JSON string:" + json_obj);
            return false;
        }
    }
}
