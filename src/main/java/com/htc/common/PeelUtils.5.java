package com.htc.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import com.htc.lib3.circontrol.HDKIrData;
import com.htc.packedbinaryreader.Base64Tool;
import com.htc.tiber2.Constants;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public class PeelUtils extends Utils {

    private static final boolean DEBUG = Definition.DEBUG;
    private ArrayList<Device> deviceList = Device.cache();

    /* real time roomId */
	private long activateRoomId = 0;

    private Context mContext;

    public interface OnSendKeyListener {
        public void onSendKeyResult(Definition.CIRStatusError result);
    };

    /**
     * Learns one IR code from the SDK and stores it as a discrete input key of the given device.
     * Returns the SDK status unless the learned key cannot be encoded, which yields
     * CIR_UNKNOWN_ERROR. A negative inputID is rejected before any learning starts.
     */
    public Definition.CIRStatusError learnInputKey(int inputID, String inputName, int deviceID, int IRLearningTimeOut) {
        if (DEBUG)
            Log.i("Tiber/PeelUtils", "Learn discrete input key " + inputID + ": "+inputName +" for device:" + deviceID);

        if (inputID < 0)
            return Definition.CIRStatusError.CIR_INVALID_INPUT_ID;

        Definition.CIRStatusError result = learnKeyFromSDK(IRLearningTimeOut);
        // Stored only when the SDK reports completion, no learn error was recorded and a learned
        // key is present; any other outcome is passed back untouched and leaves the learn state as
        // it was.
        if (result == Definition.CIRStatusError.CIR_COMPLETION && mLearnError == 0 && mLearntKey != null) {
            String ir = Base64Tool.encodeBase64(mLearntKey.getFrequency(), 1, mLearntKey
                    .getFrame());
            if (ir == null) {
                result = Definition.CIRStatusError.CIR_UNKNOWN_ERROR;
            } else {
                ArrayList<String> irList = new ArrayList<String>();
                irList.add(ir);
                // getDevice is not checked for null here, so deviceID must name a device that
                // exists.
                Device dev = getDevice(deviceID);
                ArrayList<DiscreteInputKeyInfo> inputList = dev.getDiscreteInputKeyList();
                boolean isNewInput = true;
                // An existing entry is overwritten only when both name and id match; a match on
                // just one of them falls through and adds a new entry.
                for (DiscreteInputKeyInfo input : inputList) {
                    if (input.name.equals(inputName) && input.inputID == inputID) {
                        input.encodeIRList.clear();
                        input.encodeIRList.add(ir);
                        input.forLearning = true;
                        isNewInput = false;
                        if (DEBUG)
                            Log.i("Tiber/PeelUtils", "Update learned input key with id:" + input.inputID + " name:" + input.name);
                        break;
                    }
                }
                if (isNewInput) {
                    if (DEBUG)
                        Log.i("Tiber/PeelUtils", "Add new learned input key with id:" + inputList.size() + "1 name:" + inputName);
                    // New entries take the next id above the current maximum rather than the
                    // requested inputID, so ids stay unique even when the caller's id collides
                    // with an entry of another name.
                    inputList.add(new DiscreteInputKeyInfo(getUnusedInputID(inputList), inputName, 0, 0, irList, true));
                }

                // Saved as a temporary learned result; the whole list is passed, including entries
                // that were not touched.
                dev.saveTempLearnedInputResult(inputList);
                result = Definition.CIRStatusError.CIR_COMPLETION;
            }
            // Clears the learn state so a later call cannot reuse this key; this happens only on
            // the completion path, including when encoding failed.
            mLearntKey = null;
            _uuid = null;
            mLearnError = 0;
        }
        return result;
    }
    
    /**
     * Returns one more than the highest id in the list, or 1 for a null or empty list. Gaps are
     * not reused: ids {1, 4} give 5.
     */
    private static int getUnusedInputID(ArrayList<DiscreteInputKeyInfo> inputList) {
        int id = 1;
        
        if (inputList != null && inputList.size() > 0) {
            for (DiscreteInputKeyInfo info : inputList) {
                if (info.inputID >= id)
                    id = info.inputID + 1;
            }

        }
        
        return id;
    }
    
    public boolean sendKeyByUnifyFromTV(Definition.htcKey key) {
        return sendKeyByUnify(key, false, null, true); 
    }
    
    public boolean sendKeyByUnifyFromTV(Definition.htcKey key, boolean continuous) {
        return sendKeyByUnify(key, continuous, null, true); 
    }

    public boolean sendKeyByUnify(Definition.htcKey key) {
        return sendKeyByUnify(key, false, null, false); 
    }

    public boolean sendKeyByUnify(Definition.htcKey key, boolean continuous) {
        return sendKeyByUnify(key, continuous, null, false); 
    }
    
    
    /**
     * Sends the IR code for key to the device chosen for it in the active room. Returns false only
     * when no usable IR data exists; once sendIR is called it always returns true, whatever the
     * listener later reports.
     */
    public boolean sendKeyByUnify(Definition.htcKey key, boolean continuous, OnSendKeyListener listener, boolean isSendByTV) {
        boolean ret = true;
        boolean queue = false;

    // doToggle is true, so a successful lookup advances the device's toggle index before the code
    // is sent.
    CommonIrData ir = getIrDataFromKeyByUnify(key, true);

    // Rejects IR data that cannot be transmitted: a non-positive frequency or repeat count, or a
    // null or empty frame.
    if (ir == null
        || ir.mFrequency <= 0
        || ir.mRepeatCount <= 0
        || ir.mFrameData == null
        || (ir.mFrameData != null && ir.mFrameData.length == 0)) {
        if (DEBUG)
            Log.i("Tiber/PeelUtils", "sendKeyByUnify: key=" + key + "("
                    + key.ordinal() + ") fail continuous=" + continuous);
        return false;
    }

        // Digits, enter and dot are always queued so that channel numbers go out in order. The
        // direction and volume keys are not queued unless they are continuous. Any other key is
        // forced to a single, unqueued send.
        switch (key) {
        case DIGIT_0:
            queue = true;
      		break;
        case DIGIT_1:
            queue = true;
      		break;
        case DIGIT_2:
            queue = true;
      		break;
        case DIGIT_3:
            queue = true;
      		break;
        case DIGIT_4:
            queue = true;
      		break;
        case DIGIT_5:
            queue = true;
      		break;
        case DIGIT_6:
            queue = true;
      		break;
        case DIGIT_7:
            queue = true;
      		break;
        case DIGIT_8:
            queue = true;
      		break;
        case DIGIT_9:
            queue = true;
      		break;
        case CHANNEL_ENTER:
            queue = true;
      		break;                
        case DOT_DASH:
            queue = true;
      		break;                                
        case CHANNEL_UP:        // will support next continuous key 
            queue = false;
            break;    
        case CHANNEL_DOWN:      // will support next continuous key 
            queue = false;
            break;                
        case VOLUME_UP:         // will support next continuous key 
            queue = false;
            break;    
        case VOLUME_DOWN:       // will support next continuous key 
            queue = false;
            break;                
        case NAVIGATION_UP:     // will support next continuous key 
            queue = false;
            break;    
        case NAVIGATION_DOWN:   // will support next continuous key 
            queue = false;
            break;                            
        case NAVIGATION_LEFT:   // will support next continuous key 
            queue = false;
            break; 
        case NAVIGATION_RIGHT:  // will support next continuous key 
            queue = false;
            break;
        default:
            continuous = false;
            queue = false;
        }
        
        // Every continuous send is queued; only the keys listed above can reach here with
        // continuous still true.
        if (continuous) {
            queue = true;
        }
        
        if (DEBUG)
            Log.i("Tiber/PeelUtils", "sendKeyByUnify: key=" + key + "("
                + key.ordinal() + ") continuous=" + continuous + " queue="+ queue);
        ir.sendIR(continuous, queue, listener, isSendByTV);
        
        return ret; 
    }

    private static int sCurrentTrackContextID = Constants.PEELTRACK_CONTEXT_REMOTE;
    
    public static void setTrackContextID(int pTrackContextID) {
        sCurrentTrackContextID = pTrackContextID;
    }
    
    // Some button test event IDs exist for both the OOBE and the SETUP context;
    // pick the one that matches the current context.
    private static int correctEventIdByContextId(int pTrackContextID, int inEvent) {
        int event = inEvent;
        
        if (inEvent == Constants.PEELTRACK_EVENT_OOBE_BUTTON_TEST || inEvent == Constants.PEELTRACK_EVENT_SETUP_BUTTON_TEST) {
            event = (pTrackContextID == Constants.PEELTRACK_CONTEXT_OOBE) ? Constants.PEELTRACK_EVENT_OOBE_BUTTON_TEST : Constants.PEELTRACK_EVENT_SETUP_BUTTON_TEST;
        }
        else if (inEvent == Constants.PEELTRACK_EVENT_OOBE_BUTTON_TEST_NO || inEvent == Constants.PEELTRACK_EVENT_SETUP_BUTTON_TEST_NO) {
            event = (pTrackContextID == Constants.PEELTRACK_CONTEXT_OOBE) ? Constants.PEELTRACK_EVENT_OOBE_BUTTON_TEST_NO : Constants.PEELTRACK_EVENT_SETUP_BUTTON_TEST_NO;            
        }
        else if (inEvent == Constants.PEELTRACK_EVENT_OOBE_BUTTON_TEST_YES || inEvent == Constants.PEELTRACK_EVENT_SETUP_BUTTON_TEST_YES) {
            event = (pTrackContextID == Constants.PEELTRACK_CONTEXT_OOBE) ? Constants.PEELTRACK_EVENT_OOBE_BUTTON_TEST_YES : Constants.PEELTRACK_EVENT_SETUP_BUTTON_TEST_YES;            
        }
        
        return event;
    }
    
    /**
     * Broadcasts a tracking event to the named receiver. The parameters are interleaved into 8
     * slots as [str0, int0, str1, int1, ...]; only the first four of each array are used, and null
     * or missing entries stay null.
     */
    public static void broadcastIrTrackEvent(Context pContext, Integer pContextID, int pEventId, String[] pCharPara, Integer[] pIntPara) {
        String[] keys = new String[8]; 
        for (int i = 0; i < 4; ++i) {
            if (pCharPara != null && pCharPara.length > i && pCharPara[i] != null)
                keys[i*2] = pCharPara[i];            
            if (pIntPara != null && pIntPara.length > i && pIntPara[i] != null) 
                keys[i*2+1] = pIntPara[i].toString();            
        }
        
        // A non-null pContextID updates the static context before the event id is corrected, so it
        // also applies to later calls that pass null.
        if (pContextID != null)
            setTrackContextID(pContextID);
        
        int modifiedEventId = correctEventIdByContextId(sCurrentTrackContextID, pEventId);
        
        Intent intent = new Intent();
        intent.setClassName(pContext, "com.htc.videohub.engine.PeelTrackerBroadcastReceiver");
        intent.setAction("com.htc.tiber2.IR_TRACK");
        Bundle bundle = new Bundle();
        bundle.putInt("peeltrack_context_id", sCurrentTrackContextID);
        bundle.putInt("peeltrack_event_id", modifiedEventId);
        bundle.putStringArray("peeltrack_para", keys);
        intent.putExtras(bundle);
        pContext.sendBroadcast(intent);
        if (DEBUG)
        Log.i("Tiber/PeelUtils", "broadcastIrTrackEvent , contextID = " + sCurrentTrackContextID + " , eventId = " + modifiedEventId + " , Paras = " + keys.toString());
    }

	public void broadcastIrTrackEvent(Integer pContextID, int pEventId, String[] pCharPara, Integer[] pIntPara) {
	    broadcastIrTrackEvent(mContext, pContextID, pEventId, pCharPara, pIntPara);
	}

    /**
     * Picks the keymap entry at the device's toggle index, falling back to entry 0 when the index
     * is out of range, and decodes it. The decoded array must hold a positive even number of ints,
     * otherwise null is returned.
     */
    private CommonIrData queryIrFromDevice( Definition.htcKey key, Device device){

        CommonIrData cIrData = null;
        SparseArray<ArrayList<keymap>> keymap = device.getKeymapArray();
        if(keymap != null) {
            // Keymaps are indexed by the key's enum ordinal, so reordering htcKey changes which
            // entry is found.
            ArrayList<keymap> keymapList = device.getKeymapArray().get(key.ordinal());

            if (keymapList != null && keymapList.size() != 0) {
                Log.i("Tiber/PeelUtils", "CommonIrData.queryIrFromDevice, key:" + key.name() + " is learn:" + keymapList.get(0).isLeanred());
                int index = 0;
                int idxToggle = device.getIdxToggle(); // control toggle
                int irNum = keymapList.size();
                index = (idxToggle < irNum) ? idxToggle : 0;
                String encodedIr = keymapList.get(index).getIr_data();
                if (encodedIr != null) {
                    int[] intArray = Base64Tool.decodeToIntArray(encodedIr);
                    if (intArray != null && intArray.length >= 2 && intArray.length %2 <= 0) {
                        cIrData = new CommonIrData(device, key, intArray);
                    }
                }
            }
        }
        return  cIrData;
    }
	
	/**
	 * Chooses the target device for key within the given room. If the room holds several devices
	 * of one type, the last one in the list wins.
	 */
	public Device getDeviceFromKey(Definition.htcKey key, long activate_room) {
        Device device = null;
        Device TV = null;
        Device STB = null;
        Device STB_WITH_DVR = null;
        Device AVR = null;

        for (int i = 0; i < deviceList.size(); i++) {
            Device d = deviceList.get(i);
            if (d.getRoomId() == activate_room) {
                switch (d.getType()) {
                case TELEVISION:
                    TV = d;
                    break;
                case STB:
                    STB = d;
                    break;
                case STB_WITH_DVR:
                    STB_WITH_DVR = d;
                    break;
                case AVR:
                    AVR = d;
                    break;
                default:
                {
                    if (DEBUG)
                        Log.e("Tiber/PeelUtils", "hasKeyByUnify(" + key.name() + ") Should not come here! type = " + d.getType().name() + ", activate room = " + activate_room);
                }
                break;
                }
            }
        }

        // Volume and mute prefer the AVR over the TV. Channel, navigation and menu keys prefer
        // STB, then STB_WITH_DVR, then TV. Playback keys go only to STB_WITH_DVR. Any other key
        // yields null.
        switch (key) {
        case VOLUME_UP:
        case VOLUME_DOWN:
        case MUTE:
            if (AVR != null) {
                device = AVR;
            } else if (TV != null) {
                device = TV;
            }
            break;
        case CHANNEL_UP:
        case CHANNEL_DOWN:
        case NAVIGATION_UP:
        case NAVIGATION_DOWN:
        case NAVIGATION_LEFT:
        case NAVIGATION_RIGHT:
        case DIGIT_0:
        case DIGIT_1:
        case DIGIT_2:
        case DIGIT_3:
        case DIGIT_4:
        case DIGIT_5:
        case DIGIT_6:
        case DIGIT_7:
        case DIGIT_8:
        case DIGIT_9:
        case CHANNEL_ENTER:
        case DOT_DASH:
        case BACK:
        case EXIT:
        case MENU_ENTER:
        case MENU:
        case LAST_CHANNEL:
            if (STB != null) {
                device = STB;
            } else if (STB_WITH_DVR != null) {
                device = STB_WITH_DVR;
            } else if (TV != null) {
                device = TV;
            }
            break;
        case DVR:
        case PLAY:
        case PAUSE:
        case FAST_REWIND:
        case FAST_FORWARD:
        case STOP:
        case RECORD:
            if (STB_WITH_DVR != null) {
                device = STB_WITH_DVR;
            }
            break;
        default:
            device = null;
        }
        return device;
    }

    /**
     * Returns null when no room is active, which is marked by id 0, or when the room has no device
     * or IR code for key. With doToggle set, a successful lookup advances that device's toggle
     * index.
     */
    private CommonIrData getIrDataFromKeyByUnify(Definition.htcKey key, boolean doToggle) {
        CommonIrData retIr = null;
        long activate_room = getActivateRoomId();
        if (activate_room == 0) {
            if (DEBUG)
                Log.w("Tiber/PeelUtils", "hasKeyByUnify(" + key.name() + ") return false because no activate remote");
            return null;
        }

        Device device = getDeviceFromKey(key, activate_room);
        if(device != null) {
            retIr = queryIrFromDevice(key, device);
        }

        if (DEBUG)
            Log.d("Tiber/PeelUtils", "getIrDataFromKeyByUnify(" + key.name() + ") = " + retIr + ", activate room = "+ activate_room);
        if (doToggle && retIr != null) {
            retIr.mDevice.updateIdxToggle();
        }

        return retIr;
    }

    public boolean hasKeyByUnify(Definition.htcKey key) {
        // doToggle is false so that a presence check does not move the toggle index.
        CommonIrData ir = getIrDataFromKeyByUnify(key, false);
        return (ir == null) ? false : true;
    }

    public boolean hasDiscreteInputKey(int inputID, Device d) {
        ArrayList<DiscreteInputKeyInfo> inputList = d.getDiscreteInputKeyList();
        // Returns false for inputID >= size + 1 without scanning. This assumes ids run 1..size;
        // getUnusedInputID can leave gaps, and an id above that bound is then reported as absent.
        if (inputList == null || inputID >= (inputList.size() + 1))
            return false;

        DiscreteInputKeyInfo inputInfo = null;
        for (DiscreteInputKeyInfo input : inputList) {
             if (input.inputID == inputID) {
                inputInfo = input;
                break;
            }
        }

        if (inputInfo == null)
            return false;

        ArrayList<String> inputEncIR = inputInfo.encodeIRList;
        // Only the first encoded IR string is checked; it must be non-empty.
        if (inputEncIR == null || inputEncIR.size() <= 0 || (inputEncIR.get(0).length() <= 0))
            return false;

        return true;
    }

    /**
     * Unlike sendKeyByUnify, the IR data is not checked for frequency, repeat count or frame
     * length before it is sent.
     */
    public boolean Mute(boolean isSendByTV) {                              // Not support to send continuous
        boolean ret = true;
        CommonIrData ir = getIrDataFromKeyByUnify(Definition.htcKey.MUTE, true);
        if (ir != null)
            ir.sendIR(false, false, null, isSendByTV);
        return (ir == null) ? false : ret;
    }

    public boolean VolumeUp(boolean continuous, boolean isSendByTV) {
        boolean ret = true;
        CommonIrData ir = getIrDataFromKeyByUnify(Definition.htcKey.VOLUME_UP, true);
        if (ir != null)
            ir.sendIR(continuous, false, null, isSendByTV);
        return (ir == null) ? false : ret;
    }

    public boolean VolumeDown(boolean continuous, boolean isSendByTV) {
        boolean ret = true;
        CommonIrData ir = getIrDataFromKeyByUnify(Definition.htcKey.VOLUME_DOWN, true);
        if (ir != null)
            ir.sendIR(continuous, false, null, isSendByTV);
        return (ir == null) ? false : ret;
    }

    private Definition.htcKey queryKeyByCharacter(char c){
        Definition.htcKey key;
        switch (c) {
            case '0':
                key = Definition.htcKey.DIGIT_0;
                break;
            case '1':
                key = Definition.htcKey.DIGIT_1;
                break;
            case '2':
                key = Definition.htcKey.DIGIT_2;
                break;
            case '3':
                key = Definition.htcKey.DIGIT_3;
                break;
            case '4':
                key = Definition.htcKey.DIGIT_4;
                break;
            case '5':
                key = Definition.htcKey.DIGIT_5;
                break;
            case '6':
                key = Definition.htcKey.DIGIT_6;
                break;
            case '7':
                key = Definition.htcKey.DIGIT_7;
                break;
            case '8':
                key = Definition.htcKey.DIGIT_8;
                break;
            case '9':
                key = Definition.htcKey.DIGIT_9;
                break;
            case '.':
                key = Definition.htcKey.DOT_DASH;
                break;
            default:
                key = Definition.htcKey.UNDEFINED_KEY;
        }
        return key;
    }

	/**
	 * Maps each character to a key and sends them all, followed by CHANNEL_ENTER if available.
	 * Returns null when the send happens or the input is invalid. When a digit has no IR, nothing
	 * is sent and the keys that are missing are returned instead.
	 */
	public ArrayList<Definition.htcKey> SetChannel(String numStr, String nameStr, boolean fromTV) {
        if (numStr == null || numStr.length() == 0) {
            Log.w("Tiber/PeelUtils", "SetChannel: invalid numStr=[" + numStr +"]" + "nameStr=[" + nameStr +"]");
            return null;
        }

        ArrayList<CommonIrData> irList = new ArrayList<CommonIrData>();

        int length = numStr.length();
        for (int i = 0; i < length; i++) {
            Definition.htcKey key = queryKeyByCharacter(numStr.charAt(i));

            if (key == Definition.htcKey.UNDEFINED_KEY) {
                Log.w("Tiber/PeelUtils", "SetChannel: No key can map to char" + ":[" + numStr.charAt(i) + "]");
                irList.clear();
                return null;
            }

            // Each lookup advances the device's toggle index, so a failed run must undo what it
            // has advanced.
            CommonIrData ir = getIrDataFromKeyByUnify(key, true);
            if (ir == null) {
                if (irList.size() > 0) {
                    Device dev = irList.get(0).getDevice();
                    // Advances the toggle index by however many steps complete a full cycle, which
                    // returns it to where it started. Example: numToggle 2 with 3 codes collected
                    // gives 2 - 1 = 1 step. This assumes all the collected codes came from the
                    // first one's device and that numToggle is non-zero.
                    int resetTimes = dev.getNumToggle() - (irList.size() % dev.getNumToggle());
                    if (DEBUG)
                        Log.e("Tiber/PeelUtils", "Device(id="+dev.getId()+ ",room=" + dev.getRoomId()+ ",brand="+dev.getBrandName()+",type" + dev.getType() + ") no key:" + key + ", resetToggle " + resetTimes + " times");
                    for (int k = 0; k < resetTimes; k++)
                        dev.updateIdxToggle();
                }

                irList.clear();

                if (DEBUG)
                    Log.e("Tiber/PeelUtils", "IR data for " + key + " is null, close SetChannel("+numStr+")");

                Log.w("Tiber/PeelUtils", "SetChannel: No IR for key" + "=" +
                 key + "(" + key.ordinal() + "), stop send Channel[" + numStr + "]");

                ArrayList<Definition.htcKey> retList = new ArrayList<Definition.htcKey>();
                retList.add(key);

                // Gathers every later character that also has no IR, so the caller learns all the
                // missing keys at once. These lookups advance toggle indices too, and that is not
                // undone.
                if ((i+1) < length) {
                    for (int j = i+1; j < length; j++) {
                        Definition.htcKey kk = queryKeyByCharacter(numStr.charAt(j));
                        if (kk != Definition.htcKey.UNDEFINED_KEY) {
                            CommonIrData irir = getIrDataFromKeyByUnify(kk, true);
                            if (irir == null) {
                                retList.add(kk);
                                continue;
                            }
                        }
                    }
                }

                return retList;
            } else {
                irList.add(ir);
            }
        }
        
        if(irList.size() == 0)
            return null;
            
        // Enter is optional: if it is missing or invalid, the digits are still sent without it.
        CommonIrData ir = getIrDataFromKeyByUnify(Definition.htcKey.CHANNEL_ENTER, true);
        if (ir != null && 
                ir.mFrequency > 0 &&
                ir.mRepeatCount > 0 &&
                ir.mFrameData != null &&
                ir.mFrameData.length > 0) {
            irList.add(ir);
        }

        // A copy is passed because irList is cleared right after; 500 is passed along with the
        // queue flag true.
        sendMultiKeys(new ArrayList<CommonIrData>(irList), true, 500);

        showChannelInfoOnToast(numStr, nameStr);

        irList.clear();

        return null;
	}

    public ArrayList<Definition.htcKey> SetChannel(int number, boolean fromTV) {
        return SetChannel(String.valueOf(number), null, fromTV);
    }

    /**
     * False when no room is active or when the active room id is not found among the rooms.
     */
    public boolean IsSetupCompleted() {
        boolean ret = false;
        long activate_room = getActivateRoomId();
        if (activate_room != 0) {
            ArrayList<Room> rList = getRooms();
            Iterator<Room> roomIterator = rList.iterator();
            while (roomIterator.hasNext()) {
                Room room = roomIterator.next();
                if (room.getId() == activate_room) {
                    ret = room.isSetupComplete();
                    break;
                }
            }
        }
        else {
            ret = false;
            if (DEBUG)
                Log.w("Tiber/PeelUtils", "IsSetupCompleted() return false because activateRoomId = " + activateRoomId);
        }

        return ret;
    }

    /**
     * Returns true only if the active room was found and updated; completed is stored as 1 or 0.
     */
    public boolean setRoomSetupCompleted(boolean completed) {
        boolean ret = false;
        if (DEBUG)
        Log.d("Tiber/PeelUtils", "setRoomSetupCompleted("+completed+")");
        long activate_room = getActivateRoomId();
        if (activate_room != 0) {
            ArrayList<Room> rList = getRooms();
            Iterator<Room> roomIterator = rList.iterator();
            while (roomIterator.hasNext()) {
                Room room = roomIterator.next();
                if (room.getId() == activate_room) {
                    ret = true;
                    room.setSetupComplete(completed ? 1 : 0);
                    break;
                }
            }
        }
        else {
            ret = false;
            if (DEBUG)
                Log.w("Tiber/PeelUtils", "setRoomSetupCompleted("+completed+") return false because activateRoomId = " + activate_room);
        }

        return ret;
    }

    /**
     * Static, so the learn state is shared by every instance and holds at most one pending learned
     * key.
     */
    private static int mLearnError = 0;
    private static HDKIrData mLearntKey = null;
    private static UUID _uuid = null;
}
