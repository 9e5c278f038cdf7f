package com.htc.common;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;
import com.htc.lib3.circontrol.CIRControlWrapper;
import com.htc.lib3.circontrol.HDKIrData;
import com.htc.packedbinaryreader.Base64Tool;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class PeelUtils extends Utils {
	private static PeelUtils ref = null;
	private static final boolean DEBUG = Definition.DEBUG;
	private boolean mServerChanged = false;
	
	private static String sTvIdUrl = "http://ir-brands.example/targets/brands/1";
	private static String sSetTopBoxIdUrl = "http://ir-brands.example/targets/brands/2";
	private static String sAvrIdUrl = "http://ir-brands.example/targets/brands/5";

	private ArrayList<Device> deviceList = Device.cache();

	private static Definition.DeviceType mCachedBrandListDeviceType = Definition.DeviceType.UNKNOWN;
	private static ArrayList<BrandMapData> mCacheBrandList = null;
	private static String mCachedBrandListCountryCode = "";
	private static String mCachedBrandListLanguageCode = "";
	
	private static Definition.htcKey _key = Definition.htcKey.UNDEFINED_KEY;
	private static long _roomID = 0;
	private static int _deviceID = 0;
	private static String _inputName = "";
	private static boolean _inputKeyLearningMode = false;
	private static int _inputID = 0;
	private static OnLearnKeyListener _onLearnKeyListener = null;

	private static int mLearnError = 0;

	private static HDKIrData mLearntKey = null;

	private CIRControlWrapper mControl;
	private Context mContext;
	private Vibrator mVibratorService;
	private StatusBarFlasher mFlasher = null;

	/**
	 * Returns true as soon as the feedback thread is started; the upload result is never reported
	 * back to the caller.
	 */
	public boolean uploadSetupFeedback(String brand, Definition.DeviceType deviceType, String matchedCodeSet) {
		Thread t = new Thread(new SetupFeedback(brand, deviceType, matchedCodeSet));
		t.start();
		return true;
	}

	public boolean uploadLearningIr(Device device, ArrayList<CommonIrData> LearnedIrList) {
		SendLearnedIrWorker worker = new SendLearnedIrWorker(device, LearnedIrList);
		return worker.startSend();
	}

	public class BrandMapData {
		public String mBrand = null;
		public int mId = -1;
		public String name() {
			return mBrand;
		}
		public int id() {
			return mId;
		}
		private BrandMapData() {
			this.mBrand = null;
			this.mId = -1;
		}
		private BrandMapData(String strBrand, int intId, int intRank) {
			this.mBrand = strBrand;
			this.mId = intId;
			this.mRank = intRank;
		}
		public int mRank = -1;
	}

	public ArrayList<BrandMapData> getAllBrandAndIdByType(Definition.DeviceType deviceType, String strCountryCode) {
		ArrayList<BrandMapData> retMap = null;
		String language = Locale.getDefault().toString();

		// use cache, unless cache is empty
		if (mServerChanged == false && deviceType == mCachedBrandListDeviceType
				&& strCountryCode.equals(mCachedBrandListCountryCode) && language.equals(mCachedBrandListLanguageCode)
				&& mCacheBrandList != null) {
			// The cache fields are re-read under the class lock because another thread may replace
			// them between the unlocked check and this point.
			synchronized (PeelUtils.class) {
				if (deviceType == mCachedBrandListDeviceType
						&& strCountryCode.equals(mCachedBrandListCountryCode)
						&& Locale.getDefault().toString()
								.equals(mCachedBrandListLanguageCode)
						&& mCacheBrandList != null) {
					// This null check is always true here because the enclosing condition already
					// requires a non-null list.
					if (mCacheBrandList != null) {
						Log.i("Tiber/PeelUtils", "Brand/ID: download brand list for type="
								+ deviceType + " with countryCode="
								+ strCountryCode + " language=" + language
								+ " brand#=" + mCacheBrandList.size());
					}
					return mCacheBrandList;
				} else {
					// if cache are invalidated, clear cache here
					mCacheBrandList = null;
				}
			}
		}

		// Reaching this point means the cache missed or was invalidated, so the list is fetched
		// again for the current type, country and locale.
		StringBuilder url = new StringBuilder();

		switch (deviceType) {
		case TELEVISION:
			url.append(sTvIdUrl);
			break;
		// Set-top boxes with and without a DVR share the same brand list.
		case STB_WITH_DVR:
		case STB:
			url.append(sSetTopBoxIdUrl);
			break;
		case AVR:
			url.append(sAvrIdUrl);
			break;
		default:
			Log.e("Tiber/PeelUtils", "Brand/ID: Device type is not supported");
			return retMap;
		}
		url.append("?country=");
		// Only a two-letter country code is passed through; null or any other length falls back to
		// "us", e.g. "usa" becomes "us".
		if (strCountryCode != null && strCountryCode.length() == 2) {
			url.append(strCountryCode);
		} else {
			url.append("us");
		}
		url.append("&language=");
		url.append(language);
		
		// The calling thread blocks here, polling every 500 ms until the worker thread ends; an
		// interrupt stops the wait early, and the result is then read as it stands.
		HttpGetWorker worker = new HttpGetWorker(mContext, url.toString(), null, Thread.currentThread());
		Thread t = new Thread(worker);
		t.start();
		try {
			while (t.isAlive()) {
				Thread.sleep(500);
			}

		} catch (InterruptedException e) {
		}

		if (worker.isDataReceived()) {
			StringBuilder Data = worker.getJsonString();
			if (Data != null && Data.length() != 0) {
				if (DEBUG) {
					Log.d("Tiber/PeelUtils",
							"Brand/ID: JACKSON JSON Start - All Brands, DataSize="
									+ Data.length() + " bytes");
				}

				retMap = handleAllBrandsByDeviceTypeWithJackson(Data.toString());
				if (retMap != null && retMap.size() > 0) {
					// Results fetched after a server change are returned but not cached, so the
					// old cache is not overwritten with data from the other server.
					if (mServerChanged == false) {
						synchronized (PeelUtils.class) {
							mCacheBrandList = retMap;
							mCachedBrandListDeviceType = deviceType;
							mCachedBrandListCountryCode = strCountryCode;
							mCachedBrandListLanguageCode = language;
						}
					}
					Log.i("Tiber/PeelUtils",
							"Brand/ID: download brand list for type="
									+ deviceType + "with countryCode="
									+ strCountryCode + " brand#="
									+ retMap.size());
				} else {
					// An empty parse result is reported as null, so callers see null for both "not
					// received" and "no brands".
					retMap = null;
					Log.i("Tiber/PeelUtils",
							"Brand/ID: download brand list for type="
									+ deviceType + "with countryCode="
									+ strCountryCode + " brand#=" + 0
									+ ", fail");
				}
			} else {
				Log.i("Tiber/PeelUtils",
						"Brand/ID: download brand list for type=" + deviceType
								+ "with countryCode=" + strCountryCode
								+ " brand#=" + 0 + ", fail, size=0");
			}
		} else {
			Log.e("Tiber/PeelUtils", "Brand/ID: Data is not received!");
		}
		return retMap;
	}

	// define OnLearnKeyListener
	public interface OnLearnKeyListener {
		public abstract void onLearnKeyResult(Definition.CIRStatusError status);
	}

	// specific key from AP
	public boolean learnKey(Definition.htcKey key, long roomId, int deviceId, int IRLearningTimeOut, OnLearnKeyListener l) {
		_onLearnKeyListener = l;
		
		if (DEBUG) {
			Log.i("Tiber/PeelUtils", "Learn specific key : " + key.name() + " for device:" + deviceId
					+ " in room:" + roomId);
		}
		// This clears input-key mode, so a completed learn is stored as a regular key rather than
		// as a discrete input.
		_inputKeyLearningMode = false;
		_key = key;
		_roomID = roomId;
		_deviceID = deviceId;
		
		return learnKeyFromSDKAsync(IRLearningTimeOut);
	}
	
	public Definition.CIRStatusError learnKey(Definition.htcKey key, long roomId, int deviceId, int IRLearningTimeOut) {
		if (DEBUG) {
			Log.i("Tiber/PeelUtils", "Learn specific key : " + key.name() + " for device:" + deviceId
					+ " in room:" + roomId);
		}
		// This waits up to IRLearningTimeOut seconds for the learned result; mLearntKey and
		// mLearnError must be filled before mObjCIRLearned is notified.
		Definition.CIRStatusError ret = learnKeyFromSDK(IRLearningTimeOut);
		// save key
		if (ret == Definition.CIRStatusError.CIR_COMPLETION && mLearnError == 0 && mLearntKey != null) {
			String irData = Base64Tool.encodeBase64(mLearntKey.getFrequency(), 1, mLearntKey.getFrame());
			// The IR data is saved for every device matching both room and device id; if nothing
			// matches, nothing is saved, yet completion is still returned.
			for (Device d : deviceList) {
				if (d.getRoomId() == roomId && d.getId() == deviceId) {
					if (irData != null) {
						saveLearnedKey(key, d, 0, 0, irData, 1);
					}
				}
			}
			// The learned state is cleared so the next learn does not reuse this key.
			mLearntKey = null;
			_uuid = null;
			mLearnError = 0;
			ret =  Definition.CIRStatusError.CIR_COMPLETION;
		}
		
		return ret;
	}

	private Definition.CIRStatusError learnKeyFromSDK(int IRLearningTimeOut) {
		Definition.CIRStatusError e = Definition.CIRStatusError.CIR_UNKNOWN_ERROR;
		if (DEBUG) {
			Log.i("Tiber/PeelUtils", "Start to learn key with timeout : " + IRLearningTimeOut + " sec");
		}
		ref.startCIRService();
		
		// This is set before the learn command is issued, so cancelSentKey can abort a learn that
		// is still pending.
		mIsNeedCancel = true;
		
		Log.i("Tiber/PeelUtils", "Start to learn !");
		if (mControl == null) {
			Log.i("Tiber/PeelUtils", "mControl == null, skip this learn command");
			// Returns null rather than an error status, so callers must handle a null result.
			return null;// return null if not init
		} else {
			_uuid = mControl.learnIRCmd(IRLearningTimeOut);
			try {
				synchronized (mObjCIRLearned) {
					Log.i("Tiber/PeelUtils", "Waiting for learning command...");
					// Timeout is in seconds and is converted to milliseconds, e.g. 10 becomes
					// 10000; the wait also ends without error on timeout, and the result is then
					// judged only by mLearnError and mLearntKey.
					mObjCIRLearned.wait(IRLearningTimeOut * 1000);
					Log.i("Tiber/PeelUtils", "after learning command...");
				}
			} catch (InterruptedException interruptedEx) {
				interruptedEx.printStackTrace();
			}
			mIsNeedCancel = false;
			if (mLearnError == 0 && mLearntKey != null) {
				if (DEBUG) {
					Log.i("Tiber/PeelUtils", "CIRSDK learn success");
				}
				e = Definition.CIRStatusError.CIR_COMPLETION;
			} else {
				if (DEBUG) {
					Log.i("Tiber/PeelUtils", "CIRSDK learn failed : " + mLearnError);
				}
				e = getCirError(mLearnError);
			}
			Log.i("Tiber/PeelUtils", "return " + e.toString() + " to AP");
			return e;
		}
	}

	/**
	 * Returns as soon as the command is issued; the result is expected to reach the listener
	 * stored in _onLearnKeyListener.
	 */
	private boolean learnKeyFromSDKAsync(int IRLearningTimeOut) {
		boolean ret = true;
		if (DEBUG) {
			Log.i("Tiber/PeelUtils", "learnKeyFromSDKAsync Start to learn key with timeout : " + IRLearningTimeOut + " sec");
		}
		ref.startCIRService();
		
		Log.i("Tiber/PeelUtils", "Start to learn !");
		mIsNeedCancel = true;
		if (mControl == null) {
			Log.i("Tiber/PeelUtils", "mControl == null, skip this learn command");
			ret = false;// fail if not init
		} else {
			_uuid = mControl.learnIRCmd(IRLearningTimeOut);
		}
		return ret;
	}

	public boolean learnInputKey(int inputID, String inputName, int deviceID, int IRLearningTimeOut, OnLearnKeyListener l) {
		_onLearnKeyListener = l;
		
		if (DEBUG) {
			Log.i("Tiber/PeelUtils", "Learn discrete input key " + inputID + ": " 
					+ inputName + " for device:" + deviceID);
		}
		
		boolean ret = false;
		// A negative input id is rejected before any shared learn state is changed.
		if (inputID < 0) {
			return ret;
		} else {
			_inputKeyLearningMode = true;
			_inputID = inputID;
			_deviceID = deviceID;
			_inputName = inputName;

			ret = learnKeyFromSDKAsync(IRLearningTimeOut);
		}
		return ret;
	}

	public int cancelSentKey() {
		Log.i("Tiber/PeelUtils", "Cancel IR command");
		// The cancel work runs on a background task, so the returned 0 does not mean cancellation
		// has finished.
		AsyncTask<Void, Void, Void> sendTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg0) {
				if (mControl != null && mIsNeedCancel) {
					mControl.cancelCommand();
					mIsNeedCancel = false;
				}

				if (mFlasher != null) {
					mFlasher.stop();
				}
				if (mVibratorService != null) {
					mVibratorService.cancel();
				}
				return null;
			}
		};
		sendTask.execute();
		return 0;
	}

	public void downloadInputKeys(int devID) {
		Device dev = getDevice(devID);
		long roomID = dev.getRoomId();
		Set<String> codeset = dev.matchCodesets();
		Codeset[] inputCodeList = getAllInputKeysByCodeset(codeset);
		if (DEBUG) {
			Log.i("Tiber/PeelUtils", "Start download input list for " + dev.getName()
					+ " id: " + devID + " in room:" + roomID
					+ " codeset=" + inputCodeList);
		}
		// nothing downloaded, keep the device's current input list
		if (inputCodeList == null) {
			// Returns early when nothing was downloaded, so the device keeps its current input
			// list.
			return;
		}
		
		ArrayList<DiscreteInputKeyInfo> inputList = new ArrayList<DiscreteInputKeyInfo>();
		// Input ids start at 1 and follow download order across all codesets, so they are assigned
		// before the sort and do not match display order.
		int inputID = 1;
		for (int i = 0; i < inputCodeList.length; i++) {
			if (inputCodeList[i] == null || inputCodeList[i].irData() == null) {
				continue;
			}
			
			KeyIrData[] irData = inputCodeList[i].irData();
			for (int j = 0; j < irData.length; j++) {
				KeyIrData oriIR = irData[j];
				String displayName = oriIR.display();
				int uesID = oriIR.uesId();
				int peel_funcID = oriIR.functionId();
				
				ArrayList<String> encodeIrList = new ArrayList<String>();
				int numIr = oriIR.numFrameData();
				for (int idx = 0; idx < numIr; idx++) {
					encodeIrList.add(oriIR.encodedIR(idx));
				}
				
				DiscreteInputKeyInfo key = new DiscreteInputKeyInfo(inputID, 
						displayName, uesID, peel_funcID, encodeIrList, false);
				inputList.add(key);
				inputID++;
			}
		}
		
		// reorder the downloaded input list for display
		Collections.sort(inputList, new SortInputListByName());
		
		if (DEBUG) {
			Log.i("Tiber/PeelUtils", "Downloaded input list : ");
			
			for (DiscreteInputKeyInfo input : inputList) {
				Log.i("Tiber/PeelUtils", "input id: " + input.inputID + " name : " + input.name);
			}
		} else {
			Log.i("Tiber/PeelUtils", "Downloaded " + inputList.size() 
					+ " discrete input keys for (" + dev.getName() + " id:" 
					+ devID + " in room:" + roomID + " via Codeset=" + inputCodeList);
		}
		
		// update device's input list
		dev.setDiscreteInputKeyList(inputList, true);
	}
	
	private class SortInputListByName implements Comparator<DiscreteInputKeyInfo> {
		public int compare(DiscreteInputKeyInfo objA, DiscreteInputKeyInfo objB) {
			int ret;
			
			if (objA == null && objB == null) { // same null, return 0
				ret = 0;
			} else if (objA == null && objB != null) {
				ret = 1;
			} else if (objA != null && objB == null) {
				ret = -1;
			} else {
				if (objA.name == null && objB.name == null) { // same null, return 0
					ret = 0;
				} else if (objA.name == null && objB.name != null) {
					ret = 1;
				} else if (objA.name != null && objB.name == null) {
					ret = -1;
				} else {
					ret = objA.name.compareToIgnoreCase(objB.name);
				}
			}
			
			return ret;
		}
	}

	public Codeset[] getAllInputKeysByCodeset(Set<String> codeset) {
		Codeset[] retSet = null;
		String Data = "";
		String strCodeset = null;
		
		if (codeset == null || codeset.size() == 0) {
			return retSet;
		}
		
		// only the first codeset is queried
		for (Iterator ii = codeset.iterator(); ii.hasNext();) {
			strCodeset = (String) ii.next();
			break;
		}
		
		String strUserID = getSetting(Definition.TIBER_SETTING.USER_ID);
		try {
			// Any exception from the vendor call is logged and handled the same way as a null
			// response.
			Data = (String) com.peel.secure.Utils.getDiscreteCodesets(strUserID, String.valueOf(5), strCodeset);
		} catch (Exception e) {
			Log.e("Tiber/PeelUtils", "Some Exception happend in vendor's API getDiscreteCodesets() with userId=" + strUserID + ",codeset=" + strCodeset);
			Log.e("Tiber/PeelUtils", "Exception:" + e);
			e.printStackTrace();
			Data = null;
		}

		if (Data == null) {
			if (DEBUG) { Log.d("Tiber/PeelUtils", "get null data"); }
			return retSet;
		} else if (Data.length() == 0) {
			if (DEBUG) { Log.d("Tiber/PeelUtils", "DataSize=" + Data.length() + " bytes"); }
			return retSet;
		} else {
			if (DEBUG) {  Log.d("Tiber/PeelUtils", "JACKSON JSON Start - All IR data, DataSize=" + Data.length() + " bytes"); }
			retSet = handleAllIrDataWithJackson(Data);
			// An empty parse result becomes null, so callers only need to check for null.
			if (retSet == null || retSet.length <= 0) {
				retSet = null;
			}
		}

		return retSet;
	}

	/**
	 * Returns 1 for toggle, 2 for separate on and off, and 0 for none.
	 */
	public int checkPowerKey(Device device){
		int state = 0;
		int idx_powerOn = getKeyLearnedIdx(Definition.htcKey.POWER_ON,device);
		int idx_powerOff = getKeyLearnedIdx(Definition.htcKey.POWER_OFF,device);
		int idx_powerToggle = getKeyLearnedIdx(Definition.htcKey.POWER_TOGGLE,device);
		/* 1: POWER_TOGGLE, 2: POWER_ON / POWER_OFF, 0: none; chosen by learning order */
		if(idx_powerOn < 0 && idx_powerOff < 0 && idx_powerToggle < 0){
			// initial state: all keys have not learned
			state = 0;
		}else if(idx_powerOn == 0 && idx_powerOff == 0 && idx_powerToggle == 0){
			// none of the keys was learned
			if(hasKey(Definition.htcKey.POWER_ON,device) && hasKey(Definition.htcKey.POWER_OFF,device)) {
				state = 2;
			}else if (hasKey(Definition.htcKey.POWER_TOGGLE, device)) {
				state = 1;
			}else {
				state = 0;
			}
		}else{
			// Toggle wins when it was learned no earlier than both on and off, e.g. on=1, off=2,
			// toggle=3 gives 1, while toggle=1 with on=2 gives 2.
			if(idx_powerOn <= idx_powerToggle && idx_powerOff <= idx_powerToggle){
				state = 1;
			}else{
				state = 2;
			}
		}
		return state;
	}

	public boolean hasKey(Definition.htcKey key, Device device) {
		SparseArray<ArrayList<keymap>> keymapList;
		ArrayList<keymap> item = null;
		boolean result = false;
		keymapList = device.getKeymapArray();
		if (keymapList != null) {
			item = keymapList.get(key.ordinal());
			if (item != null && item.size() != 0) {
				result = true;
			}
		}
		return result;
	}

	public int getKeyLearnedIdx(Definition.htcKey key, Device device) {
		int learnedIdx = -1;
		if (!hasKey(key, device)) {
			return learnedIdx;
		}
		ArrayList<keymap> keyItem = device.getKeymapArray().get(key.ordinal());
		// Only the first keymap entry's learn index is used.
		learnedIdx = keyItem.get(0).getLearn_idx();
		return learnedIdx;
	}

	public void saveLearnedKey(Definition.htcKey key, Device device, int ues_id, int peel_func_id, String ir_data, int isLearn) {
		int[] decodedIr = Base64Tool.decodeToIntArray(ir_data);
		int[] cmd;
		int freq,repeat;

		// The decoded array must hold at least two values: frequency first, then repeat count,
		// then the pulse data; fewer than two makes the cmd array size negative.
		freq = decodedIr[0];
		repeat = decodedIr[1];
		cmd = new int[decodedIr.length - 2];

		for (int i = 0; i < decodedIr.length - 2; i++) {
			cmd[i] = decodedIr[i+2];
		}

		Log.i("Tiber/PeelUtils", "saveLearnedKey key = " + key);
		Log.i("Tiber/PeelUtils", "ues_id = " + ues_id);
		Log.i("Tiber/PeelUtils", "device = " + device.getName() + " roomId=" + device.getRoomId());
		Log.i("Tiber/PeelUtils", "freq = " + freq);
		Log.i("Tiber/PeelUtils", "repeat = " + repeat);

		StringBuilder sb = new StringBuilder();
		for (int i=0; i<cmd.length; i++) {
			if (i==0) {
				sb.append("cmd = ");
			} else
				sb.append(",");
			sb.append(cmd[i]);
		}
		Log.i("Tiber/PeelUtils", sb.toString());
		
		// The new key gets an index one higher than the highest held by any other key, so learn
		// order can be compared later, e.g. other keys 2 and 5 give 6.
		int latest_idx = 0;
		SparseArray<ArrayList<keymap>> keymapArray = device.getKeymapArray();
		
		if (keymapArray != null && keymapArray.size() > 0) {
			ArrayList<keymap> keyItem = null;
			for (int i = 0; i < keymapArray.size(); i++) {
				keyItem = keymapArray.valueAt(i);
				if ((keyItem != null) && (keyItem.size() != 0)) {
					int tmp_idx = keyItem.get(0).getLearn_idx();
					// The key being relearned is skipped, so relearning it does not raise its own
					// index twice.
					if (latest_idx < tmp_idx && keymapArray.keyAt(i) != key.ordinal()) {
						latest_idx = tmp_idx;
					}
				}
			}
		}
		ArrayList<keymap> keyMap = new ArrayList<keymap>();
		keyMap.add(new keymap(ues_id, peel_func_id,ir_data, latest_idx + 1, true));
		device.saveTempLearnedResult(key, keyMap);
	}

	private static UUID _uuid = null;

	private static Object mObjCIRLearned = new Object();
	private static boolean mIsNeedCancel = false;

}
