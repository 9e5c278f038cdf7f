package com.htc.common;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import com.htc.lib3.circontrol.CIRControlWrapper;
import com.htc.lib3.circontrol.HDKIrData;
import com.htc.packedbinaryreader.Base64Tool;
import java.util.ArrayList;
import java.util.UUID;

public class PeelUtils extends Utils {
	private static final boolean DEBUG = Definition.DEBUG;

	private static PeelUtils ref = null;
	private Context mContext;
	private CIRControlWrapper mControl;
	private boolean mServerChanged = false;

	private static String sTvIdUrl = "http://htcdemo.peel.com/targets/brands/1";
	private static String sSetTopBoxIdUrl = "http://htcdemo.peel.com/targets/brands/2";
	private static String sAvrIdUrl = "http://htcdemo.peel.com/targets/brands/5";
	
	private long lastActivateRoomId = 0;

	private TiberSetting mSetting = null;

	/** service handler **/
	private Handler cirServiceHandler = new Handler();

	private static PeelUtils THIS = null;

	@Override
	public long getLastActivateRoom() {
		return lastActivateRoomId;
	}
	
	/****************************** Start feedback functions ******************************/
	public void sendFeedback(int priority, String email, String subject, String description) {
		// escape user text so it cannot alter the ticket XML structure
		String safeSubject = subject == null ? null : TextUtils.htmlEncode(subject);
		String safeDescription = description == null ? null : TextUtils.htmlEncode(description);
		String safeEmail = email == null ? null : TextUtils.htmlEncode(email);

		HttpGetWorker fbWorker = prepareFeedbackWorker("<ticket><subject>" + safeSubject
				+ "</subject><description>" + safeDescription
				+ ", apkversion=2</description><priority-id>" + priority
				+ "</priority-id><requester-email>" + safeEmail + "</requester-email></ticket>"
				, -1);
		Thread t = new Thread(fbWorker);
		t.start();
	}

	private HttpGetWorker prepareFeedbackWorker(String postString, int arg) {
		String url = "https://help.peel.com/tickets.xml";
		String user = "feedback@mail.example";
		String password = "PASSWORD_PLACEHOLDER";
		String contentType = "application/xml";
		HttpGetWorker worker = new HttpGetWorker(mContext, url, postString , Thread.currentThread()
				, user, password, contentType, new OnSendFeedbackListener(),arg);
		return worker;
	}

	private class OnSendFeedbackListener extends BaseListener {
        @Override
        void onSend(boolean success, String postMsg, int id) {
        }
    }

	public void sendStoredFeedback() {
		SendStoredFeedbackWorker ssfbWorker = new SendStoredFeedbackWorker();
		Thread t = new Thread(ssfbWorker);
		t.start();
	}
	/****************************** End feedback functions ******************************/

	/****************************** Start CIR functions ******************************/
	private static boolean mIsNeedCancel = false;

	// for learn
	private static Definition.htcKey _key = Definition.htcKey.UNDEFINED_KEY;
	private static long _roomID = 0;
	private static OnLearnKeyListener _onLearnKeyListener = null;
	private static OnSendKeyListener _onSendKeyListener = null;

	// for learn input key
	private static boolean _inputKeyLearningMode = false;
	private static int _inputID = 0;
	private static int _deviceID = 0;
	private static String _inputName = "";

	private static int mLearnError = 0;
	private static HDKIrData mLearntKey = null;
	private static UUID _uuid = null;
	private static Object mObjCIRStarted = new Object();

	private void startCIRService() {
		Log.i("Tiber/PeelUtils", "Starting CIR service...");
		// The start runs on cirServiceHandler's thread, so mControl may still be null or not
		// started right after this post; the wait below covers that gap.
		cirServiceHandler.post(startCIRRunnable);
		if (mControl == null || !mControl.isStarted()) {
			try {
				synchronized (mObjCIRStarted) {
					Log.i("Tiber/PeelUtils", "Waiting for start CIR service...");
					// The timed wait returns after at most 5 s whether or not the service came up;
					// it only ends early if something calls notify on mObjCIRStarted, so callers
					// must still check mControl before use.
					mObjCIRStarted.wait(5000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void stopCIRService() {
		Log.i("Tiber/PeelUtils", "Stop CIR service...");
		cirServiceHandler.post(stopCIRRunnable);
	}

	Runnable startCIRRunnable = new Runnable() {

		@Override
		public void run() {
			// The wrapper is created once and reused; later starts only call start() on the
			// existing instance.
			if (mControl == null) {
				mControl = new CIRControlWrapper(mContext, mHandler);
			}
			mControl.start();
		}

	};

	/**
	 * handler process result
	 */
	private static void notifyLearnMessage() {
		Log.d("Tiber/PeelUtils", "notifyLearnMessage");
		if (_onLearnKeyListener == null) {
			Log.d("Tiber/PeelUtils",
					"notifyLearnMessage _onLearnKeyListener is null do nothing");
		} else {
			Definition.CIRStatusError ret = Definition.CIRStatusError.CIR_UNKNOWN_ERROR;
			if (mLearnError == 0 && mLearntKey != null) {
				if (DEBUG)
					Log.i("Tiber/PeelUtils", "CIRSDK learn success");
				ret = Definition.CIRStatusError.CIR_COMPLETION;
				mIsNeedCancel = false;
			} else {
				if (DEBUG)
					Log.i("Tiber/PeelUtils", "CIRSDK learn failed : " + mLearnError);
				// 24 means the caller cancelled the learning
				if (mLearnError != 24) {
					mIsNeedCancel = false;
				}
				ret = getCirError(mLearnError);
			}

			Log.d("Tiber/PeelUtils", "notifyLearnMessage ret: " + ret.toString());

			int inputID = _inputID;
			int deviceID = _deviceID;
			String inputName = _inputName;

			if (!_inputKeyLearningMode
					&& ret == Definition.CIRStatusError.CIR_COMPLETION) {
				Log.d("Tiber/PeelUtils", "notifyLearnMessage normal key mode");

				if (mLearnError == 0 && mLearntKey != null) {
					String irData = Base64Tool.encodeBase64(
							mLearntKey.getFrequency(), 1, mLearntKey.getFrame());

					// notifyLearnMessage is static and reaches the instance through THIS, so THIS
					// must be set before any learn result arrives or this throws.
					for (Device d : THIS.deviceList) {
						if (d.getRoomId() == _roomID && d.getId() == _deviceID
								&& irData != null) {
							// The key is saved for every device matching both _roomID and
							// _deviceID, so duplicate entries in deviceList each get a copy.
							THIS.saveLearnedKey(_key, d, 0, 0, irData, 1);
						}
					}
					// Learn state is reset only after a successful encode path; on failure
					// mLearntKey, _uuid and mLearnError keep their values until the next result.
					mLearntKey = null;
					_uuid = null;
					mLearnError = 0;
				}
			} else if (_inputKeyLearningMode
					&& ret == Definition.CIRStatusError.CIR_COMPLETION) {
				Log.d("Tiber/PeelUtils", "notifyLearnMessage input key mode");

				// An input is replaced only when both name and inputID match; a name match with a
				// different id adds a new entry with a fresh id from getUnusedInputID.
				boolean isNewInput = true;
				if (mLearnError == 0 && mLearntKey != null) {
					String irData = Base64Tool.encodeBase64(
							mLearntKey.getFrequency(), 1, mLearntKey.getFrame());
					if (irData != null) {
						ArrayList<String> learnedIr = new ArrayList<String>();
						learnedIr.add(irData);
						// getDevice is assumed to return a device here; a null result would throw
						// on getDiscreteInputKeyList.
						Device dev = THIS.getDevice(deviceID);
						ArrayList<DiscreteInputKeyInfo> inputList = dev
								.getDiscreteInputKeyList();
						for (DiscreteInputKeyInfo input : inputList) {
							if (input.name.equals(inputName)
									&& (input.inputID == inputID)) {
								// The previous IR codes of the input are dropped, so a relearned
								// input holds exactly one code.
								input.encodeIRList.clear();
								input.encodeIRList.add(irData);
								input.forLearning = true;
								isNewInput = false;
								if (DEBUG)
									Log.i("Tiber/PeelUtils",
											"Update learned input key with id:"
													+ input.inputID + " name:"
													+ input.name);
								break;
							}
						}

						if (isNewInput) {
							if (DEBUG)
								Log.i("Tiber/PeelUtils",
										"Add new learned input key with id:"
												+ inputList.size() + "1 name:"
												+ inputName);
							inputList
									.add(new DiscreteInputKeyInfo(
											getUnusedInputID(inputList),
											inputName, 0, 0, learnedIr, true));
						}
						// Results go to the temporary learned-input store, not straight into the
						// saved device.
						dev.saveTempLearnedInputResult(inputList);
						ret = Definition.CIRStatusError.CIR_COMPLETION;
					} else {
						// An encode that yields null is reported as unknown error even though the
						// hardware reported success.
						ret = Definition.CIRStatusError.CIR_UNKNOWN_ERROR;
					}
					mLearntKey = null;
					_uuid = null;
					mLearnError = 0;
				}
			}
			Log.d("Tiber/PeelUtils",
					"notifyLearnMessage notify onLearnKeyListener");
			// The listener is called on every result, success or failure, with the mapped status.
			_onLearnKeyListener.onLearnKeyResult(ret);
		}

	}

	/**
	 * handler send result
	 */
	private static void notifySendMessage(int cirError) {
		// Send results are dropped silently unless the accessory is present and supports CIR; ref
		// must be set or this throws.
		boolean lite_connect = ref.getSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_EXIST);
		boolean lite_support_cir = ref.getSetting(Definition.TIBER_SETTING_BOOLEAN.ACCESSORY_SUPPORTCIR);

		if (!lite_connect || !lite_support_cir)
			return;

		Log.d("Tiber/PeelUtils", "notifySendMessage");
		if (_onSendKeyListener == null) {
			Log.d("Tiber/PeelUtils",
					"notifySendMessage _onSendKeyListener is null do nothing");
		} else {
			Definition.CIRStatusError ret = Definition.CIRStatusError.CIR_UNKNOWN_ERROR;
			// 0 is the hardware success code; any other value goes through getCirError, and codes
			// not listed there become CIR_UNKNOWN_ERROR.
			if (cirError == 0) {
				if (DEBUG)
					Log.i("Tiber/PeelUtils", "CIRSDK send success");

				ret = Definition.CIRStatusError.CIR_COMPLETION;
			} else {
				if (DEBUG)
					Log.i("Tiber/PeelUtils", "CIRSDK send failed : " + cirError);
				ret = getCirError(cirError);
			}

			Log.d("Tiber/PeelUtils", "notifySendMessage ret: " + ret.toString());
			_onSendKeyListener.onSendKeyResult(ret);
		}
	}

	private static Definition.CIRStatusError getCirError(int cirError) {
		// The initial value is always overwritten by the switch, so 0 or 1 map to
		// CIR_UNKNOWN_ERROR, not completion.
		Definition.CIRStatusError ret = Definition.CIRStatusError.CIR_COMPLETION;
		switch (cirError) {
		case 2:
			ret = Definition.CIRStatusError.CIR_CMD_FAILED;
			break;
		case 3:
			ret = Definition.CIRStatusError.CIR_HW_BUSY;
			break;
		case 4:
			ret = Definition.CIRStatusError.CIR_IO_ERROR;
			break;
		case 5:
			ret = Definition.CIRStatusError.CIR_CMD_DROPPED;
			break;
		case 16:
			ret = Definition.CIRStatusError.CIR_TTY_SETUP_ERROR;
			break;
		case 18:
			ret = Definition.CIRStatusError.CIR_TTY_READ_ERROR;
			break;
		case 19:
			ret = Definition.CIRStatusError.CIR_INVALID_VALUE;
			break;
		case 20:
			ret = Definition.CIRStatusError.CIR_LEARNING_TIMEOUT;
			break;
		case 21:
			ret = Definition.CIRStatusError.CIR_CANCEL_FAIL;
			break;
		case 22:
			ret = Definition.CIRStatusError.CIR_CHECKSUM_ERROR;
			break;
		case 23:
			ret = Definition.CIRStatusError.CIR_OUT_OF_FREQ;
			break;
		case 24:
			ret = Definition.CIRStatusError.CIR_CANCEL;
			break;
		case 25:
			ret = Definition.CIRStatusError.CIR_PULSE_ERROR;
			break;
		case 26:
			ret = Definition.CIRStatusError.CIR_PIPE_ERROR;
			break;
		case 27:
			ret = Definition.CIRStatusError.CIR_DEVICE_BUSY;
			break;
		case 28:
			ret = Definition.CIRStatusError.CIR_DEVICE_TIMEOUT;
			break;
		case 29:
			ret = Definition.CIRStatusError.CIR_DEVICE_NOT_SUPPORT_CIR;
			break;
		case 32:
			ret = Definition.CIRStatusError.CIR_OBJ_ERROR;
			break;
		default:
			ret = Definition.CIRStatusError.CIR_UNKNOWN_ERROR;
			break;
		}
		return ret;
	}

	/*************************** End CIR functions *********************************/


	/* switch between the dev server and the demo server */
	public void swichToDevServer(boolean useDevServer) {
		// mServerChanged is true only when the TV URL differs from the target server's, so calling
		// twice with the same flag reports no change the second time.
		mServerChanged = false;
		if (useDevServer) {
			if (!sTvIdUrl.equals("http://dev.htc.peel.com/targets/brands/1"))
				mServerChanged = true;
			sTvIdUrl = "http://dev.htc.peel.com/targets/brands/1";
			sSetTopBoxIdUrl = "http://dev.htc.peel.com/targets/brands/2";
			sAvrIdUrl = "http://dev.htc.peel.com/targets/brands/5";
		} else {
			if (!sTvIdUrl.equals("http://htcdemo.peel.com/targets/brands/1"))
				mServerChanged = true;
			sTvIdUrl = "http://htcdemo.peel.com/targets/brands/1";
			sSetTopBoxIdUrl = "http://htcdemo.peel.com/targets/brands/2";
			sAvrIdUrl = "http://htcdemo.peel.com/targets/brands/5";
		}
	}
	// switch server between USA and China
	public void switchToChinaServer(boolean firstConnect, String countryCode) {
		Log.i("Tiber/PeelUtils", "Switch To China Server firstConnect: " + firstConnect + " Country code: " + countryCode);
		// The same country code picks opposite servers depending on firstConnect: "CN" gives the
		// China server on first connect and the demo server otherwise. countryCode must not be
		// null.
		if(firstConnect){
			//Customer in China, switch to China Server
			if(countryCode.equals("CN")){
				sTvIdUrl = "http://htcdemo.peelchina.com/targets/brands/1";
				sSetTopBoxIdUrl = "http://htcdemo.peelchina.com/targets/brands/2";
				sAvrIdUrl = "http://htcdemo.peelchina.com/targets/brands/5";
				//firstConnect and No China setting: switch to demo.peel.com
			}else{
				sTvIdUrl = "http://htcdemo.peel.com/targets/brands/1";
				sSetTopBoxIdUrl = "http://htcdemo.peel.com/targets/brands/2";
				sAvrIdUrl = "http://htcdemo.peel.com/targets/brands/5";
			}
		}else{
			//Customer in China, switch to demo.peel.com
			if(countryCode.equals("CN")){
				sTvIdUrl = "http://htcdemo.peel.com/targets/brands/1";
				sSetTopBoxIdUrl = "http://htcdemo.peel.com/targets/brands/2";
				sAvrIdUrl = "http://htcdemo.peel.com/targets/brands/5";
				//Not in China: switch to China Server
			}else{
				sTvIdUrl = "http://htcdemo.peelchina.com/targets/brands/1";
				sSetTopBoxIdUrl = "http://htcdemo.peelchina.com/targets/brands/2";
				sAvrIdUrl = "http://htcdemo.peelchina.com/targets/brands/5";	
			}	
		}
	}

	public boolean isNetworkEnabled(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfoM = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo networkInfoW = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A suspended mobile link still counts as on, while wifi counts only when connected.
		boolean mOn = (networkInfoM == null) ? false
				: ((networkInfoM.isConnected()) || (networkInfoM.getState() == NetworkInfo.State.SUSPENDED) ? true
						: false);
		boolean wOn = (networkInfoW == null) ? false : networkInfoW.isConnected();
		Log.d("Tiber/PeelUtils", "mobile connection:" + mOn + ", wifi connection:" + wOn);
		if (wOn || mOn)
			return true;
		else
			return false;
	}

	/****************************** Start Tiber setting functions ********************************/
	public boolean getSetting(Definition.TIBER_SETTING_BOOLEAN key) {

		// mSetting must be set before any settings call or these throw.
		return mSetting.getSetting(key);
	}

	public String getSetting(Definition.TIBER_SETTING key) {

		return mSetting.getSetting(key);
	}

	public void updateSetting(Definition.TIBER_SETTING_BOOLEAN key,
			boolean value) {
		mSetting.updateSetting(key, value);

	}

	public boolean updateSetting(Definition.TIBER_SETTING key, String value) {
		return mSetting.updateSetting(key, value);
	}

	public boolean validateRooms() {
		ArrayList<Room> rooms = getRooms();
		ArrayList<Long> uncompleteRooms = new ArrayList<Long>();
		for (Room room : rooms) {
			// setup status 0: room setup not completed
			if (room.getSetupStatus() == 0) {
				uncompleteRooms.add(room.getId());
			}
		}
		// Ids are collected first and deleted afterwards, so the room list is not changed while it
		// is being iterated.
		for (Long id : uncompleteRooms) {
			deleteRoom(id);
		}
		// rooms still holds the rooms deleted above, so rooms.get(0) can be an incomplete room
		// that was just removed.
		if (getRoom(getActivateRoomId()) == null && rooms.size() > 0) {
			activateRoom(rooms.get(0).getId());
		}
		// Returns true when at least one incomplete room was removed.
		return (uncompleteRooms.size() > 0);
	}

	/****************************** End Tiber setting functions ********************************/

	/****************************** Start String ID functions ********************************/
	
	public ArrayList<Device> getExistenceRemote(String brandName, Definition.DeviceType deviceType, Definition.DeviceConfig deviceConfig) {
		ArrayList<Device> resultDevices = new ArrayList<Device>();
		ArrayList<Device> currentDevice = new ArrayList<Device>();
		ArrayList<Room> roomWithSameConfig = getRoomWithSameConfig(deviceConfig);
		
		if(roomWithSameConfig != null && roomWithSameConfig.size() > 0){
			for(Room room :roomWithSameConfig){
				if(room != null){
					ArrayList<Device> devicesOfSingleRoom = getRoomDevices(room.getId());
					if(devicesOfSingleRoom != null && devicesOfSingleRoom.size() > 0){
						currentDevice.addAll(devicesOfSingleRoom);
					}
				}
			}
		}
		
		if(currentDevice != null && currentDevice.size() > 0){
			for(Device d : currentDevice){
				if( d != null){
					boolean isBrandNameEqual = true;
					boolean isDeviceTypeEqual = true;
					
					// An empty brand name or a null type acts as a wildcard, so with both empty
					// every device in rooms of that config is returned.
					if(!TextUtils.isEmpty(brandName)) isBrandNameEqual = (brandName.equals(d.getBrandName())) ? true : false ;
					if(deviceType != null) isDeviceTypeEqual = (deviceType == d.getType())? true: false;
					
					if(isBrandNameEqual && isDeviceTypeEqual) {
						resultDevices.add(d);
					}
				}
			}
		}
					
		return resultDevices;
	}

	public ArrayList<Room> getRoomWithSameConfig(Definition.DeviceConfig inputConfig){
		ArrayList<Room> resultRooms = null;
		// A null config returns null, not an empty list; getExistenceRemote handles both.
		if(inputConfig == null){
			Log.w("Tiber/PeelUtils", "getRoomWithSameConfig get an empty input DeviceConfig!");
		}else{
			resultRooms = new ArrayList<Room>();
			ArrayList<Room> currentRooms= new ArrayList<Room>(getRooms());
			Definition.DeviceConfig  currentconfig;
			for(Room room:currentRooms){

				if(room != null ){
					currentconfig = getDeviceConfig(room.getId());
					if(currentconfig == inputConfig){
						resultRooms.add(room);
					}
				}
			}
		}
		return resultRooms;
	}
	
	public Definition.DeviceConfig getDeviceConfig(long roomId){
		// a TV is always assumed to be present
		boolean isTVFunction = true;
		boolean isSTBFunction = false;
		boolean isAVRFunction = false;
		Definition.DeviceConfig devConfig = Definition.DeviceConfig.TV_ONLY;
		ArrayList<Device> devices =  getRoomDevices(roomId);
		if(devices != null && devices.size() > 0 ){
			for(Device tempDevice :devices){
				if(tempDevice == null){
					continue;
				}
				Definition.DeviceType tempType = tempDevice.getType();
				if(tempType == Definition.DeviceType.AVR){
					isAVRFunction = true;
				}else if(tempType == Definition.DeviceType.STB_WITH_DVR || tempType == Definition.DeviceType.STB){
					isSTBFunction = true;
				}else if(tempType == Definition.DeviceType.TELEVISION){
					isTVFunction = true;
				}else{
					if (tempType != null) {
						Log.w("Tiber/PeelUtils", "getDeviceConfig get an unhandled device type : " + tempType.name());
					}
				}
			}
		}
		
		// Checked from most to fewest devices, so a room with a STB and an AVR is TV_STB_AVR, not
		// TV_STB.
		if(isTVFunction && isSTBFunction && isAVRFunction){
			devConfig = Definition.DeviceConfig.TV_STB_AVR;
		}else if(isTVFunction && isSTBFunction ){
			devConfig =Definition.DeviceConfig.TV_STB;
		}else if(isTVFunction && isAVRFunction ){
			devConfig =Definition.DeviceConfig.TV_AVR;
		}
		
		return devConfig;
	}

	/****************************** End String ID functions ********************************/
	
	/****************************** Begin TV functions ********************************/

	public Device getTVofActivateRoom() {
		ArrayList<Device> devices = getRoomDevices(getActivateRoomId());
		if (devices != null && devices.size() > 0) {
				for (Device d: devices) {
					// Returns the first TV found; a null entry in the list would throw here.
					if (d.getType() == Definition.DeviceType.TELEVISION) {
						return d;
					}
				}
		}
		return null;
	}
	
	public void loadDBWithAsyncTask(final Runnable runnable) {
		AsyncTask<Void, Void, Void> loadDBTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				if (Definition.DEBUG) {
					Log.d("Tiber/PeelUtils", "loadDBTask doInBackground loadDB");
				}
				loadDB();
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				if (Definition.DEBUG) {
					Log.d("Tiber/PeelUtils", "loadDBTask doInBackground onPostExecute");
				}
				if (runnable != null) {
					// The Handler is created in onPostExecute, which runs on the main thread, so
					// the runnable runs there after the load has finished.
					new Handler().post(runnable);
				}
			}
		};
		
		// The thread pool executor lets this load run in parallel with other AsyncTasks instead of
		// queuing behind them.
		loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/****************************** End TV functions ********************************/
}
