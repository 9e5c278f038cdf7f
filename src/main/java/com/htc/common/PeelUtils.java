/*
 * Keeps an in-memory model of rooms and their infrared devices, stores it through a content
 * provider, downloads brand lists and IR codesets over HTTP, and drives an IR transmitter and
 * learner through CIRControlWrapper. Rooms and devices live in shared cache lists whose edits take
 * mCacheLock; loadDB fills them once, and flushDB writes back new entries, dirty entries and the
 * pending-delete lists. Sending maps a key to a device of the active room, decodes its stored
 * pattern and hands it to the transmitter on an AsyncTask. Learning issues a command and then
 * either blocks on a monitor or returns, while the static handler records the SDK reply and
 * notifies the waiter or the listener. Brand and codeset replies are parsed by streaming Jackson
 * parsers into BrandMapData, Codeset and KeyIrData objects.
 */
package com.htc.common;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import com.htc.htcircontrol.HtcIrService;
import com.htc.lib3.circontrol.CIRControlWrapper;
import com.htc.lib3.circontrol.HDKIrData;
import com.htc.tiber2.Constants;
import com.htc.tiber2.tools.MenuUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;
import android.content.ContentResolver;
import android.database.Cursor;
import android.util.SparseArray;
import com.htc.setup.SetupHandler;
import com.htc.tiber2.tools.ManualLearnKeyFlow;
import com.htc.tiber2.tools.UIUtils;
import com.htc.tiberprovider2.IRProvider;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;
import com.htc.packedbinaryreader.Base64Tool;
import java.io.IOException;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import android.os.AsyncTask;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import com.htc.tiber2.FirstRunSetupGuide;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.RemoteException;
import java.util.HashSet;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import com.htc.videohub.engine.LiteLRSupport;
import java.util.Arrays;
import android.util.Base64;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * getSingletonUtils keeps one instance in ref, but every constructor call also overwrites the
 * static THIS. Static callbacks such as notifyLearnMessage reach deviceList, getDevice and
 * saveLearnedKey through THIS, so they act on whichever instance was built last.
 */
public class PeelUtils extends Utils {

	/**
	 * Receives the status of one transmission. notifySendMessage calls it only when the settings
	 * say an accessory exists and supports CIR, so it may never be called.
	 */
	public interface OnSendKeyListener {
		void onSendKeyResult(Definition.CIRStatusError status);
	}

	/**
	 * Receives the outcome of an asynchronous learn started by the listener overloads of learnKey
	 * or learnInputKey. notifyLearnMessage calls it on the handler thread after it has stored any
	 * learned IR as a temporary result on the device.
	 */
	public interface OnLearnKeyListener {
		void onLearnKeyResult(Definition.CIRStatusError status);
	}

	private static final int FREQUENCY_TOLERANCE = 10;
	private static final int IR_BUFFER_SIZE = 1024;
	
	private static final String TAG = "Tiber/PeelUtils";
	private static final boolean USE_CACHE = true;
	private static final boolean CHECK_CONSISTENCY = true;
	private static final boolean USE_JACKSON = true;
	private static final boolean USE_HARDCODE_BRAND_LIST = false;
	/**
	 * checkPowerKey returns these values: 0 when no power key applies, 1 when the toggle key
	 * should be used, 2 when separate on and off keys should be used.
	 */
	public static final int POWERTYPE_NO_POWER	= 0;
	public static final int POWERTYPE_TOGGLE	= 1;
	public static final int POWERTYPE_ON_OFF	= 2;

	public static final boolean DISABLE_TEST_BUTTON	= true;
	public static final boolean REMOVE_INVALID_CODESET	= false;
	public static final boolean MULTIPLE_KEYS	= true;
	public static final boolean MORE_MULTIPLE_KEYS	= false;
	public static final boolean TEST_ALL_POWER_KEYS	= false;
	
	private static final boolean STORE_TOGGLE_IDX	= false;
	
	private static final boolean CHECK_ROOM_LIMITATION = false;
	
	public static final int MAX_ROOMS = 10;
	
	private static final boolean ENABLE_PACKAGE_COMMAND = false;
	
	private static final boolean DEBUG = Definition.DEBUG;
	private static final boolean NETWORK_RESULT_DEBUG = Definition.DEBUG;

	private static final int CONST_PAUSE_TIME = 500;
	private static final int [] PAUSE_FRAME = new int[] { 10, 2000, 10, 10000 };
	/**
	 * Created on first use by getSingletonUtils. The send and learn paths call
	 * ref.startCIRService() rather than using this, so they expect the singleton to exist before
	 * they run.
	 */
	private static PeelUtils ref = null;
	/**
	 * Shared by SendStoredFeedbackWorker and SendLearnedIrWorker, so a stored-feedback resend and
	 * a learned-IR upload never post at the same time.
	 */
	private static final Object lockSendStored = new Object();

	/**
	 * Brand-list endpoints by device type, read by getAllBrandAndIdByType when it builds the
	 * query. They are static and mutable: swichToDevServer and switchToChinaServer overwrite all
	 * three together, so a switch made by one caller affects every other caller and thread.
	 */
	private static String sTvIdUrl = "http://demo.brandsvc.example/targets/brands/1";
	private static String sSetTopBoxIdUrl = "http://demo.brandsvc.example/targets/brands/2";
	private static String sAvrIdUrl = "http://demo.brandsvc.example/targets/brands/5";

	private static final String TV_ID_URL_CHINA = "http://demo.brandsvc-cn.example/targets/brands/1";
	private static final String SET_TOP_BOX_ID_URL_CHINA = "http://demo.brandsvc-cn.example/targets/brands/2";
	private static final String AVR_ID_URL_CHINA = "http://demo.brandsvc-cn.example/targets/brands/5";	 
	private static final String TV_ID_URL_GENERAL = "http://demo.brandsvc.example/targets/brands/1";
	private static final String SET_TOP_BOX_ID_URL_GENERAL = "http://demo.brandsvc.example/targets/brands/2";
	private static final String AVR_ID_URL_GENERAL = "http://demo.brandsvc.example/targets/brands/5";

	private static final int NEW_MSG = -1;
	private CIRControlWrapper mControl;
	/**
	 * Set by swichToDevServer only when the endpoints really change. While it is true,
	 * getAllBrandAndIdByType neither returns nor refills the brand cache, and getAllBrands skips
	 * its early null return.
	 */
	private boolean mServerChanged = false;
	/**
	 * Last instance built. Static code such as notifyLearnMessage and CommonIrData.sendIR reaches
	 * instance state through it.
	 */
	private static PeelUtils THIS = null;
	/**
	 * True while a learn or a continuous send may still need cancelling. cancelSentKey sends a
	 * cancel command only while it is set; success, cancellation and stopCIRRunnable clear it.
	 */
	private static boolean mIsNeedCancel = false;

	/**
	 * Cached answer of deviceSupportLearnIR; null until the first call, then never refreshed.
	 */
	private static Boolean sCIRExist = null;
	/**
	 * Live caches shared with Room and Device. The delete lists hold entries that already have
	 * database rows and must be removed by flushDB. Every list edit in this class takes
	 * mCacheLock, while the Room and Device objects inside are changed directly.
	 */
	private ArrayList<Room> roomList = Room.cache();
	private ArrayList<Room> deleteRoomList = Room.deletedCache();
	/**
	 * Brand list cache, valid only for this device type, country code and default-locale string
	 * together. getAllBrandAndIdByType reads and writes these four fields under the class lock.
	 */
	private static Definition.DeviceType mCachedBrandListDeviceType=Definition.DeviceType.UNKNOWN;
	private static ArrayList<BrandMapData> mCacheBrandList=null;
	private static String mCachedBrandListCountryCode="";
	private static String mCachedBrandListLanguageCode="";
	private ArrayList<Device> deviceList = Device.cache();
	private ArrayList<Device> deleteDeviceList = Device.deletedCache();
	/**
	 * Cached id of the active room, where 0 means none. getActivateRoomId recomputes it from the
	 * rooms' active flags on every call, so room flags are the source of truth.
	 */
	private long activateRoomId = 0;
	/**
	 * Value of activateRoomId before the last setActivateRoomId call, reported by
	 * getLastActivateRoom.
	 */
	private long lastActivateRoomId = 0;
	/**
	 * Target of the pending asynchronous key learn. learnKey fills _key, _roomID and _deviceID,
	 * and notifyLearnMessage reads them when the SDK replies. Starting another learn before the
	 * reply arrives overwrites them.
	 */
	private static Definition.htcKey _key = Definition.htcKey.UNDEFINED_KEY;
	private static long _roomID = 0;

	private static OnLearnKeyListener _onLearnKeyListener = null;
	private static OnSendKeyListener _onSendKeyListener = null;

	/**
	 * Chooses the branch of notifyLearnMessage. false stores an ordinary key. true stores a
	 * discrete input key identified by _inputID and _inputName on device _deviceID.
	 */
	private static boolean _inputKeyLearningMode = false;
	
	private static int _inputID = 0;
	private static int _deviceID = 0;
	private static String _inputName="";
	/**
	 * Result of the last learn, written by the handler. On success it holds the learned pattern
	 * and error 0. On failure the key is null and the error is the SDK code from arg1.
	 */
	private static int mLearnError = 0;
	private static HDKIrData mLearntKey = null;
	/**
	 * Request id returned by learnIRCmd. A learning reply whose RID differs from it is treated as
	 * a failure, so a late reply to an earlier request cannot complete the current one.
	 */
	private static UUID _uuid = null;
	
	/**
	 * Monitors notified by the handler. mObjCIRLearned wakes learnKeyFromSDK, mObjCIRStarted wakes
	 * startCIRService and mObjCIRSent wakes sendMultiKeys. Every wait has a timeout, so a notify
	 * that comes before the wait only costs that timeout.
	 */
	private static Object mObjCIRLearned = new Object();
	private static Object mObjCIRStarted = new Object();
	private static Object mObjCIRSent = new Object();


	private Vibrator mVibratorService;
	private ShowIRCommandToast mShowIRCommandToast;
	
	/**
	 * Vibration durations copied from the platform's virtual-key pattern in the constructor. Null
	 * when the vibrator service or the array is missing, in which case irVibrate does nothing.
	 */
	private long[] mVibrationPattern;
	
	private TiberSetting mSetting = null;
	
	/**
	 * Set by loadDB once the caches are filled. setNeedReloadCacheFromDB clears it so the next
	 * loadDB reads the database again.
	 */
	private boolean mCacheInitialized	= false;
	/**
	 * Reentrant, so a thread that already holds it can call getRooms. getRooms checks
	 * isHeldByCurrentThread to decide whether it needs to lock.
	 */
	private ReentrantLock mCacheLock	= new ReentrantLock();
	
	/**
	 * Maps each room seen in the TV guide's rooms provider to that provider's own row id.
	 * reloadRoomFromTVAndAddToRoomList fills it, removeEPGOnlyRoomsFromCache clears it and
	 * getTVRoomIdByRoom reads it.
	 */
	private HashMap<Room,Long>		_cacheRoomListFromTV = new HashMap<Room,Long>();

	private Context mContext;
	/**
	 * Bound to the looper of the thread that constructs this object. The start and stop runnables
	 * therefore run on that thread, not on the thread that asks for them.
	 */
	private Handler cirServiceHandler = new Handler();
	/**
	 * Creates the wrapper on first use with the static mHandler as its callback target, then
	 * starts it. startCIRService posts this runnable and waits for the handler's started message.
	 */
	Runnable startCIRRunnable = new Runnable() {
		public void run() {
			if (mControl == null)
				mControl = new CIRControlWrapper(mContext, mHandler);

			mControl.start();
		}
	};

	/**
	 * A one-element pattern is played as a single duration in milliseconds; a longer pattern is
	 * played once, because repeat index -1 disables looping.
	 */
	public void irVibrate() {
		if (mVibrationPattern != null) {
			if (mVibrationPattern.length == 1) {
				mVibratorService.vibrate(mVibrationPattern[0]);
			}else{
				mVibratorService.vibrate(mVibrationPattern, -1);
			}
		}
	}
	
	/**
	 * Besides releasing a thread blocked in learnKeyFromSDK, this resets mIsNeedCancel after
	 * stopping the wrapper, since no command is left to cancel.
	 */
	Runnable stopCIRRunnable = new Runnable() {
		public void run() {

			//Need to stop the waiting thread first...
			if (mObjCIRLearned != null) {
				synchronized (mObjCIRLearned) {
					mObjCIRLearned.notify();
				}
			}

			if (mControl != null)
				mControl.stop();
			mIsNeedCancel = false;
		}
	};

	/**
	 * Tracking context used by broadcastIrTrackEvent. It keeps its value until a broadcast with a
	 * non-null context id or setTrackContextID changes it.
	 */
	private static int sCurrentTrackContextID = Constants.PEELTRACK_CONTEXT_REMOTE;

	/**
	 * Receives SDK callbacks on the looper of the thread that loaded this class. msg.what selects
	 * the event, arg1 carries the SDK error code and the data bundle carries the request id as
	 * "RID".
	 */
	static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			if (DEBUG) Log.i(TAG, "Got msg from SDK: what-" + msg.what
					+ " err-" + msg.arg1);

			switch (msg.what) {
			case 1: { // IR learning finished
					
				// A learned key counts only when the result is present, a request is pending and
				// the RID equals _uuid. Otherwise the key is dropped and arg1 becomes the error,
				// so a reply to an older request is reported as a failure.
				UUID rid = (UUID)msg.getData().getSerializable("RID");
				if (DEBUG) Log.e(TAG, "Receive IR Returned UUID: " + rid);
	
				mLearntKey = (HDKIrData) msg.getData()
						.getSerializable("Result");

				if ( (mLearntKey == null) || 
						(_uuid == null ) ||
						(!_uuid.equals(rid)) ) {
					mLearntKey = null;
					mLearnError = msg.arg1;
				}else{
					mLearnError = 0;
				}
				
				// The monitor is notified before the listener path runs, so a blocked synchronous
				// learn resumes. notifyLearnMessage only logs when there is no listener.
				synchronized (mObjCIRLearned) {
					mObjCIRLearned.notify();
				}
				notifyLearnMessage();
						
				break;
			}

			case 2: // IR sending finished
				UUID rid = (UUID)msg.getData().getSerializable("RID");
				if (DEBUG) Log.e(TAG, "Send IR Returned UUID: " + rid);	
				
				// Wakes sendMultiKeys, which waits at most 100 ms after each transmit.
				// notifySendMessage then reports arg1 to the send listener.
				synchronized (mObjCIRSent) {
					mObjCIRSent.notify();
				}
				notifySendMessage(msg.arg1);
				
				break;

			case 6:
				break;

			case 8: // CIR service started
				Log.i(TAG, "CIR Service started");
				// Releases startCIRService, which waits up to 5 seconds after posting the start
				// runnable.
				synchronized (mObjCIRStarted) {
					mObjCIRStarted.notify();
				}
				break;
				
			default:
				super.handleMessage(msg);
			}

		}
	};

	/**
	 * The flasher runs on its own thread for the lifetime of this object. Sends set its show flag
	 * and duration, and cancelSentKey stops it.
	 */
	private StatusBarFlasher mFlasher = null;
	private Thread mStatusBarThread = null;
	
	/**
	 * Keeps only the application context, so the object does not hold on to an activity. Building
	 * an instance also starts the status-bar thread and replaces THIS.
	 */
	public PeelUtils(Context context) {
		Log.i(TAG, "Create new PeelUtils");
		mContext = context.getApplicationContext();
		
		mFlasher = new StatusBarFlasher(mContext);
		mStatusBarThread = new Thread(mFlasher);
		mStatusBarThread.start();
		
		mSetting = new TiberSetting();
		THIS = this;
		
		mVibratorService = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		mShowIRCommandToast = new ShowIRCommandToast(mContext);
		
		if (mVibratorService != null) {
			// Looks up the framework's virtual-key vibration array by name and widens each int
			// duration to long for Vibrator.vibrate.
			int id = context.getResources().getIdentifier("config_virtualKeyVibePattern", "array", "android");
			int [] pattern = context.getResources().getIntArray(id);
			if (pattern != null && pattern.length >= 1){	
				mVibrationPattern = new long[pattern.length]; 
				for (int i = 0; i < pattern.length; i++){
					mVibrationPattern[i] = pattern[i];
				}
			}
		}
	}
	
	/**
	 * Checks for the CIR module package once per process. A package installed later is not seen
	 * because sCIRExist is never cleared.
	 */
	public static boolean deviceSupportLearnIR(Context context) {
		if (context == null) {
			Log.e(TAG, "Inputed context is null , can't do deviceSupportLearnIR!");
			return false;
		}

		if (sCIRExist == null)
			sCIRExist = isPackageExisted("com.htc.cirmodule", context);
		return sCIRExist;
	}

	/**
	 * Scans every installed application for an exact package-name match; flag 0 requests no extra
	 * metadata.
	 */
	private static boolean isPackageExisted(String targetPackage, Context context) {
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		boolean bFound = false;
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(targetPackage)) {
				bFound = true;
				break;
			}
		}

		return bFound;
	}

	/**
	 * Synchronized on the class so that two concurrent first calls create only one instance. Later
	 * calls return it and ignore their context.
	 */
	public static synchronized PeelUtils getSingletonUtils(Context context){
		if(ref == null){
			ref = new PeelUtils(context.getApplicationContext());
		}
		return ref;
	}


	/**
	 * One brand entry from the brand service: name, id and rank, where -1 means not given. The
	 * parsers keep only entries that have a name and an id of at least 0.
	 */
	public class BrandMapData {
		public String mBrand=null;
		public int mId = -1;
		public int mRank = -1;

		public String name(){return mBrand;}
		public int id(){return mId;}

		private BrandMapData(){
			mBrand = null;
			mId = -1;
			mRank = -1;			
		}

		private BrandMapData(String brand, int id, int rank){
			mBrand = brand;
			mId = id;
			mRank = rank;
		}
	}

	/**
	 * Sorts null entries and null names last, ranked entries (rank above 0) by ascending rank
	 * before unranked ones, and equal ranks by case-insensitive name. Two unranked entries compare
	 * equal. Example: A rank 3, B rank 0 and C rank 1 sort as C, A, B.
	 */
	private class SortBrandListByRank implements Comparator<BrandMapData>{

		public int compare(BrandMapData objA, BrandMapData objB) {
			if ((objA==null)&&(objB==null)) //Both invalid
				return 0;

			if ((objA==null)&&(objB!=null))	//A invalid, B valid
				return 1;

			if ((objA!=null)&&(objB==null)) //A valid, B invalid
				return -1;			

			if ((objA.mBrand==null)&&(objB.mBrand!=null)) //A invalid mBrand, B valid mBrand
				return 1;

			if ((objA.mBrand!=null)&&(objB.mBrand==null)) //A valid mBrand, B invalid mBrand
				return -1;		

			if ((objA.mRank <= 0)&&(objB.mRank<=0)) //Neither ranked
				return 0;

			if ((objA.mRank <= 0)&&(objB.mRank>0))	//A invalid mRank, B valid mRank
				return 1;

			if ((objA.mRank > 0)&&(objB.mRank<=0))	//A valid mRank, B invalid mRank
				return -1;

			if (objA.mRank < objB.mRank)
				return -1;

			if (objA.mRank > objB.mRank)
				return 1;			

			return objA.mBrand.compareToIgnoreCase(objB.mBrand);
		}

	}

	/**
	 * Case-insensitive name order with null strings last.
	 */
	private class SortBrandNameByAlphabet implements Comparator<String>{

		public int compare(String objA, String objB) {
			if ((objA==null)&&(objB==null))
				return 0;

			if ((objA==null)&&(objB!=null))
				return 1;

			if ((objA!=null)&&(objB==null))
				return -1;			

			return objA.compareToIgnoreCase(objB);
		}

	}

	/**
	 * Same null handling as the rank comparator, then case-insensitive names only; rank is
	 * ignored.
	 */
	private class SortBrandListByName implements Comparator<BrandMapData>{

		public int compare(BrandMapData objA, BrandMapData objB) {
			if ((objA==null)&&(objB==null)) //Both invalid
				return 0;

			if ((objA==null)&&(objB!=null))	//A invalid, B valid
				return 1;

			if ((objA!=null)&&(objB==null)) //A valid, B invalid
				return -1;			

			if ((objA.mBrand==null)&&(objB.mBrand!=null)) //A invalid, B valid mBrand
				return 1;

			if ((objA.mBrand!=null)&&(objB.mBrand==null)) //A valid, B invalid mBrand
				return -1;		

			return objA.mBrand.compareToIgnoreCase(objB.mBrand);
		}

	}
	
	

	/**
	 * Returns all brand names for the type, sorted alphabetically. It tries the server chosen for
	 * the country code and then the alternate server when the first reply is null or empty.
	 * Returns null for UNKNOWN, for failed downloads, or when no entry has a non-empty name.
	 */
	@Override
	public ArrayList<String> getAllBrands(Definition.DeviceType type) {
		if (type == Definition.DeviceType.UNKNOWN)
			return null;

		String countryCode = getSetting(Definition.TIBER_SETTING.COUNTRY_CODE);
		
		// With no cached list and unchanged endpoints it gives up at once. A successful
		// getAllBrandAndIdByType call, as made by getTopBrands, has to fill the cache before this
		// method downloads anything.
		if ((!mServerChanged)&&(mCacheBrandList==null)){
			if (DEBUG) Log.d(TAG, "getAllBrands: due to getTopBrands return null, directly return null");
			return null;
		}

		// true picks the server for the country code; the retry below passes false to point at the
		// other server. Both calls change the shared endpoint URLs.
		switchToChinaServer(true, countryCode);
		ArrayList<BrandMapData> map = getAllBrandAndIdByType(type,countryCode);

		if ((map==null) || (map.size()==0)){
			switchToChinaServer(false, countryCode);
			map = getAllBrandAndIdByType(type,countryCode);
			if ((map==null) || (map.size()==0)){
				return null;
			}
		}

		Collections.sort(map, new SortBrandListByName());

		ArrayList<String> brands = new ArrayList<String>();
		for (BrandMapData brand : map) {
			if ((brand != null)&&(brand.name()!=null)&&(brand.name().length() > 0))
					brands.add(brand.name());
		}
		if (brands.size()<=0) 
			return null;
		else
			return brands;
	}
	


	/**
	 * Returns the best-ranked brands, at most maxNumber of them, re-sorted alphabetically for
	 * display. Example: maxNumber 2 with ranks 5, 1 and 2 keeps the rank 1 and rank 2 brands. A
	 * negative maxNumber keeps one brand, because count >= maxNumber is already true after the
	 * first add.
	 */
	@Override
	public ArrayList<String> getTopBrands(Definition.DeviceType type, int maxNumber) {
		if (maxNumber == 0)
			return null;

		if (type == Definition.DeviceType.UNKNOWN)
			return null;

		String countryCode = getSetting(Definition.TIBER_SETTING.COUNTRY_CODE);

		switchToChinaServer(true,countryCode);
		ArrayList<BrandMapData> map = getAllBrandAndIdByType(type,countryCode);

		if ((map==null) || (map.size()==0)){
			switchToChinaServer(false,countryCode);
			map = getAllBrandAndIdByType(type,countryCode);
			if ((map==null) || (map.size()==0)){
				return null;
			}
		}

		// The rank sort puts unranked and unnamed entries last, so the cut below keeps ranked
		// brands first.
		Collections.sort(map, new SortBrandListByRank());

		ArrayList<String> brands = new ArrayList<String>();
		int count = 0;
		for (BrandMapData brand : map) {
			if ((brand != null)&&(brand.name()!=null)&&(brand.name().length() > 0)){
				brands.add(brand.name());
				count++;
				if (count >= maxNumber)
					break;
			}
		}
		if (brands.size()>0){
			Collections.sort(brands, new SortBrandNameByAlphabet());
			return brands;
		}
		else
			return null;

	}

	/**
	 * Returns the room's devices grouped as televisions, then set-top boxes with or without DVR,
	 * then AVRs. Devices of any other type are left out, and the order within a group follows
	 * deviceList.
	 */
	public ArrayList<Device> getRoomDevices(long roomID) {
		ArrayList<Device> devRoomList = new ArrayList<Device>();
		getDevices();
		for(Device dev:deviceList){
			if(dev.getRoomId()==roomID) devRoomList.add(dev);
		}
		ArrayList<Device> devOrderedList = new ArrayList<Device>();
		for(Device dev:devRoomList){
			if (dev.getType() == Definition.DeviceType.TELEVISION) devOrderedList.add(dev);
		}
		for(Device dev:devRoomList){
			if (dev.getType() == Definition.DeviceType.STB || dev.getType() == Definition.DeviceType.STB_WITH_DVR) devOrderedList.add(dev);
		}
		for(Device dev:devRoomList){
			if (dev.getType() == Definition.DeviceType.AVR) devOrderedList.add(dev);
		}
		return devOrderedList;
	}

	
	
	// Query/Insert/Update Room and Devices

	@Override
	public boolean renameRoom(long roomId, String name) {
		// Renames the matching cached room through setName; returns true even when no room has
		// this id.
		ArrayList<Room> rList = getRooms();
		for (Room r : rList) 
		{
			if(r.getId() == roomId) r.setName(name);
		}
		return true;
	}

	/**
	 * Reads the active flag of the cached room; false when the id is unknown.
	 */
	@Override
	public boolean isRoomActive(long roomId) {
		ArrayList<Room> rList = getRooms();
		for (Room room : rList) 
		{
			if(room.getId() == roomId) return room.isActive();
		}
		return false;
	}

	/**
	 * Does nothing when roomId already equals the cached active id. Otherwise it marks exactly one
	 * cached room active, records the id, and announces the change. Returns true in every case,
	 * even for an unknown id, which leaves every room inactive.
	 */
	@Override
	public boolean activateRoom(long roomId) {
		if(roomId != activateRoomId){
			setActivateRoomId(roomId);
			ArrayList<Room> rList = getRooms();
			for (Room room : rList) {
				if (room.getId() == roomId)
					room.setActive(true);
				else
					room.setActive(false);
			}
			activateRoomId = roomId;
			
			// Announces only positive ids of rooms that still exist. getTVRoomIdByRemoteRoomId
			// returns 0 for a room that has no entry in the TV provider mapping, and the TV menu
			// is then not told.
			if ((mContext!=null)&&(roomId>0)&&(getRoom(roomId)!=null))
			{
				HtcIrService.sendRoomChanged(mContext, getRoom(roomId).getName());
				long roomIdOfTV = getTVRoomIdByRemoteRoomId(roomId);
				if( roomIdOfTV > 0 ) MenuUtil.notifyTvActiveRoomChanged(mContext, roomIdOfTV);
			}
		}
		
		return true;
	}

	/**
	 * The active argument is ignored; this always activates roomId.
	 */
	@Override
	public boolean activateRoom(long roomId, boolean active) {
		return activateRoom(roomId);
	}

	/**
	 * Returns -2 for a null or blank name and -3 when another cached room already uses roomId.
	 * When an EPG-only room (setup status 2) has this name, it returns that room's id if the ids
	 * match and 0 if they differ. Otherwise it returns 0. The scan stops at the first room that
	 * triggers either test.
	 */
	public long checkRoomBeforeAddRoom(String roomName, long roomId) {

		// Every return path below unlocks before leaving; a return without unlocking would block
		// every other user of the cache.
		mCacheLock.lock();
		
		// reject a missing or blank room name
		if ((roomName == null) || (roomName.length() == 0)
				|| (roomName.trim().length() == 0)) {
	    	mCacheLock.unlock();
	    	return -2L;
		}
		
		int i;
		String existRoomName = "";
		Room r;
		for (i = 0; i < roomList.size(); i++) {
			r = roomList.get(i);
			existRoomName = r.getName();
			// Only EPG-only rooms are compared by name, so two ordinary rooms may share a name. A
			// room of any other status with this id, or an EPG-only room with a different name,
			// gives -3 in the else branch.
			if ((r.getSetupStatus()==2)&&(existRoomName.equals(roomName))) {
				if (r.getId() != roomId) {
					mCacheLock.unlock();
		    		return 0;
				}
				mCacheLock.unlock();
		    	return r.getId();	// same name and id already cached
			} else {
				// check whether roomId is duplicate or not
				if (roomId == r.getId()) {
					mCacheLock.unlock();
		    		return -3L;
				}
			}

		}
		mCacheLock.unlock();
		return 0;
	}

	/**
	 * Negative results of checkRoomBeforeAddRoom are returned unchanged. A positive result names
	 * an EPG-only room with the same name and id; it is removed from the cache, without being
	 * queued for deletion, so the new room takes its place.
	 */
	@Override
	public long addRoom(String roomName, long roomId) {

		long errorCode = checkRoomBeforeAddRoom(roomName, roomId);
		if (errorCode < 0) {
			return errorCode;
		}
		else
		{
			// replace the cached room that already has this name and id
			if(errorCode>0)
			{
				Room room =getRoom(errorCode);
				if (room != null)
				{
					mCacheLock.lock();
					roomList.remove(room);
					mCacheLock.unlock();
				}

			}

		}
		// The new room starts with setup status 0 and becomes the active room through
		// activateRoom. The return value is its id.
		Room newRoom = new Room(roomId, roomName, true);
		newRoom.setSetupComplete(0);
		mCacheLock.lock();
		roomList.add(newRoom);
		mCacheLock.unlock();
		activateRoom(newRoom.getId());
		
		return newRoom.getId();
	}

	/**
	 * Returns a copy, so callers can iterate while other threads edit roomList; the Room objects
	 * inside are shared.
	 */
	@Override
	public ArrayList<Room> getRooms() {
		ArrayList<Room> list;

		if (mCacheLock.isHeldByCurrentThread()) {
			if (DEBUG)
				Log.d(TAG, "mCacheLock is held by current thread when getRooms(), don't lock it!");
			list = new ArrayList<Room>(roomList);
		} else {
			if (DEBUG)
				Log.d(TAG, "mCacheLock is NOT held by current thread when getRooms(), lock it!");
			mCacheLock.lock();
			list = new ArrayList<Room>(roomList);
			mCacheLock.unlock();
		}
		
		return list;
	}

	/**
	 * Linear search of a snapshot; null when no room has the id.
	 */
	public Room getRoom(long roomId) 
	{
		Room room = null;
		ArrayList<Room> list = getRooms();
		for (Room r : list) 
		{
			if (roomId == r.getId()){
				room = r;
				break;
			}
		}
		return room;
	}

	/**
	 * Empties both caches. Entries that already have database rows are marked and queued for
	 * flushDB to delete, while new ones are simply dropped. The active room id is cleared. Always
	 * returns true.
	 */
	public boolean deleteAllRoom() {
		mCacheLock.lock();
		boolean result = true;
		// Removing index 0 until the list is empty avoids iterating over a list that shrinks
		// inside the loop.
		while (roomList.size() > 0) {
			Room room = roomList.get(0);			
			if (!room.isNewRoom()) {
				room.markForDelete();
				deleteRoomList.add(room);
			}
			roomList.remove(room);
		}
		while (deviceList.size() > 0) {
			Device device = deviceList.get(0);
			if (!device.isNewDevice()) {
				device.markForDelete();
				deleteDeviceList.add(device);
			}
			deviceList.remove(device);
		}
		setActivateRoomId(0);
		mCacheLock.unlock();
		return result;
	}


    /**
     * Frame layout of one key's IR code, set from the codeset "type" string. FULL_REPEAT sends the
     * main frame, PARTIAL_REPEAT a main frame followed by repeat frames, and TOGGLE up to four
     * alternating frames. UNKNOWN remains when the string is missing or unrecognised.
     */
    public enum IrType
    {
		UNKNOWN,
		FULL_REPEAT,
		PARTIAL_REPEAT,
		TOGGLE,
    }

    /**
     * Removes the room and all its devices from the caches, queueing those with database rows for
     * flushDB. Devices are removed even when the room itself is not found. Always returns true.
     */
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
        	if (! currRoom.isNewRoom()){
	            currRoom.markForDelete();
            	deleteRoomList.add(currRoom);
            }
            roomList.remove(currRoom);
        }
        
        // Example: with devices a (room 5), b (room 5), c (room 7) and room_id 5, j=0 removes a,
        // j=1 reads index 0 and removes b, j=2 reads index 0 and keeps c, and j=3 ends the loop
        // because 3-2 is not below size 1.
        int removedNum = 0;
        // The index is shifted by the number of devices already removed from deviceList
        for (int j = 0; (j - removedNum) < deviceList.size(); j++) {
        	if (DEBUG) Log.d("Tiber/PeelUtils", "j=" + (j - removedNum) + ", deviceList.size()=" + deviceList.size());
            Device d = deviceList.get(j - removedNum);
            if (d.getRoomId() == room_id) {
                if (DEBUG) Log.d("Tiber/PeelUtils", "    " + d.getName() + " is removed");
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
            // With no room left nothing can be active; setActivateRoomId also keeps the previous
            // id for getLastActivateRoom.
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

    /**
     * Removes the device with this id from the cache, queueing it for flushDB when it already has
     * a database row, then calls ManualLearnKeyFlow.dumpDevices. Returns false when no cached
     * device has the id.
     */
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

    /**
     * Builds a cached device named "<brand> <short type name>" from a setup result. The whole body
     * runs under mCacheLock, and the id returned is newDevice.getId(); the device is created with
     * -1 as its id argument.
     */
    @Override
    public int addDevice(Definition.DeviceType deviceType, String brandName, long room_id, SetupHandler.ResultIR PeelIr) {
        mCacheLock.lock();

        Log.d("Tiber/PeelUtils", "addDevice(" + deviceType.name() + ", brand=" + brandName+ ", room=" + room_id);

        SetupHandler.PeelResultIR irResult = null;

        if (PeelIr != null) {
            irResult = (SetupHandler.PeelResultIR) PeelIr;
        }

        String device_name = brandName + " " + UIUtils.getTypeShortString(mContext, deviceType);
        
        // Stays null without a setup result, so the new device has no keymap until keys are
        // learned.
        SparseArray<ArrayList<keymap>> keymapArray = null;
        if (irResult != null) {
            keymapArray = new SparseArray<ArrayList<keymap>>();

            // add user confirm keys
            Set<Definition.htcKey> htc_key_list = irResult.keys(SetupHandler.RESULT_TYPE.USER_CONFIRMED);
            Iterator<Definition.htcKey> i = htc_key_list.iterator();
            while (i.hasNext()) {
            	Definition.htcKey key = i.next();
                ArrayList<keymap> keyIrList = new ArrayList<keymap>();
                
                // The SparseArray is keyed by the key's ordinal, while each keymap entry stores
                // the function id mapped from the key. Learn index 0 marks the entry as downloaded
                // rather than learned, which checkPowerKey and saveLearnedKey rely on.
                int peel_func_id = HtcKeySet.lookupFuncId(key);
                int func_id = key.ordinal();

                for (int j = 0; j < irResult.numIr(key); j++) {
                    int ues_id = irResult.uesId(key, j);
                    String ir_data = irResult.IrData(key, j);

                    keymap dbInfo = new keymap(ues_id, peel_func_id, ir_data, 0,
                            true);
                    keyIrList.add(dbInfo);
                }
                // One entry per IR in the result, so a toggle key gets several entries at this
                // ordinal.
                keymapArray.put(func_id, keyIrList);
            }

            // add auto confirm keys
            htc_key_list = irResult.keys(SetupHandler.RESULT_TYPE.AUTO_CONFIRMED);
            // Auto-confirmed keys are written after user-confirmed ones, so a key in both sets
            // ends up with the auto-confirmed IR list.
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

        // Without a setup result the device has no codesets, one toggle frame and toggle index 0.
        // Otherwise the codeset and toggle data come from the result.
        if (irResult == null) {
        	newDevice = new Device(-1, device_name, brandName, room_id, deviceType, keymapArray, null, -1, true, 1, 0);
	    } else {
	    	newDevice = new Device(-1, device_name, brandName, room_id, deviceType, keymapArray, 
	    						irResult.codeset(), -1, true, irResult.getNumToggle(), irResult.getIdxToggle());
	    }
        deviceList.add(newDevice);

        
        ManualLearnKeyFlow.dumpDevices();

        mCacheLock.unlock();
        return newDevice.getId();
    }
    
    /**
     * Creates a device in room_id from the source's name, brand, type, keymap, codesets and toggle
     * state, passing the source id as an extra argument, then gives it the source's discrete input
     * list. Always returns true.
     */
    public boolean copyDevice(long room_id, Device device) {
    	mCacheLock.lock();
    	Device newdev = new Device(-1, device.getName(), device.getBrandName(), room_id, device.getType(), device.getKeymapArray(),
    								device.matchCodesets(), device.getId(), true, device.getNumToggle(), device.getIdxToggle());
	
    	newdev.setDiscreteInputKeyList(device.getDiscreteInputKeyList(), true);
    	deviceList.add(newdev);
    	mCacheLock.unlock();
    	return true;
    }
    
    /**
     * Returns deviceList itself, not a copy, so changes made through the result change the cache.
     */
    @Override
    public ArrayList<Device> getDevices() {
		return deviceList;
    }
    
    /**
     * Linear search of the cache; null when no device has the id.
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
     * Reloads the stored keymap of every cached device in the room. Returns true for any room with
     * a positive id, whether or not any device was reloaded.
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
    
    /**
     * Reads the device's stored keymap and overlays the keymap held in memory, so keys added since
     * the last flush replace stored ones for the same function. Returns false when the device has
     * no database row yet, because querySqliteId is not positive.
     */
    public boolean loadKeymap(Device device) {
    	boolean result = false;
    	int deviceSqlId = Device.querySqliteId(device.getId());
    	if (deviceSqlId > 0) {
    		// Gives an empty array, never null, when the query fails, so the overlay below always
    		// works.
    		SparseArray<ArrayList<keymap>> keymapArray = loadKeyMap(deviceSqlId);
    		
    		SparseArray<ArrayList<keymap>> newAddedMap = device.getKeymapArray();
    		if (newAddedMap != null) {
    			for (int m = 0; m < newAddedMap.size(); m++) {
    				int func_id = newAddedMap.keyAt(m);
    				ArrayList<keymap> keymapList = newAddedMap.valueAt(m);
    				keymapArray.put(func_id, keymapList);
    			}
    		}
            
            // setKeymapArray receives true only when in-memory entries were merged in.
            if (newAddedMap != null && newAddedMap.size() > 0) {
            	result = true;
    		}
    		device.setKeymapArray(keymapArray, result);
    		result = true;
    	}
    	return result;
    }
    
    /**
     * Groups one device's keymap rows by func_id. Each row becomes a keymap with the stored learn
     * index and false as its last argument. Returns an empty array when the query fails or finds
     * no rows.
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

                    // Rows of the same function append to one list, which is how a toggle key gets
                    // several IR entries back.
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
     * Builds a device's discrete input list from its rows. Consecutive rows with the same nonzero
     * UES id become one entry holding several IR strings, while rows with UES id 0, as used for
     * learned inputs, always start a new entry.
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
                    
                    // Rows merge only when adjacent, so the sort argument decides the grouping.
                    // Example: rows (input 1, UES 7, A), (input 1, UES 7, B), (input 2, UES 0, C)
                    // give input 1 with [A, B] and input 2 with [C].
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
     * Returns the map's keys sorted case-insensitively, or null for a null map.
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
     * The extract helpers return null when the key is absent or holds a value of another type; the
     * JSON error is only logged.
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

    /**
     * Unlike getJSONArray and getJSONObject, the getString used by extractString converts numbers
     * and booleans to text, so numeric fields sent as numbers still parse.
     */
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
     * Fills one KeyIrData from the org.json form. Numeric fields are parsed from strings, so a
     * missing field reaches Integer.parseInt as null and throws NumberFormatException to the
     * caller. Returns true only when a UESCode object is present.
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
            // Appends the repeat count to the binary IR string, e.g. "ABC" with repeat count 3
            // becomes "ABC-3"; the Jackson parser does the same when a key object closes.
            key_ir_data.mBinaryIr = String.format(Locale.US, "%s-%d", key_ir_data.mBinaryIr, key_ir_data.mRepeatCount);

            // parse the main frame
            String frame_data_str = extractString(UESCode, "mainframe");
            // Frame strings are space-separated positive durations, and any value <= 0 discards
            // the whole frame. Example: "10 20 30" gives {10, 20, 30}, while "10 0 30" leaves the
            // frame null.
            if (frame_data_str != null && frame_data_str.length() > 0) {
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
            // Toggle frames are stored independently, but numFrameData counts them only in order
            // from frame 1 and stops at the first missing one, so a toggleframe3 without
            // toggleframe2 is stored but never sent.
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
            // Success depends only on UESCode being present. Frames that failed the positivity
            // rule stay null and are caught later by Codeset.checkConsistency.
            result = true;
        }
        
        return result;
    }
    
    /**
     * Parses one codeset. "functions" may be an array of key objects or, for a single key, one
     * object. Returns false for a JSONException or when the single key fails parseIrData; a
     * parseInt failure escapes as NumberFormatException.
     */
    private boolean parseCodeset(Codeset cs, JSONObject json_obj) {
        boolean result = true;

        try {
            cs.mCodesetId = extractString(json_obj, "codesetid");
            cs.mRank = Integer.parseInt(extractString(json_obj, "rank"));

            // Functions
            JSONArray func_arr = extractArray(json_obj, "functions");
            if (func_arr == null) {
                if (DEBUG) Log.i("Tiber/PeelUtils", "only one key");

                JSONObject json_func_obj = extractObject(json_obj, "functions");
                // In the single-key form a failed key leaves the codeset with no IR data at all.
                cs.mIrData = new KeyIrData[1];
                KeyIrData key_ir_data = new KeyIrData();

                if (parseIrData(key_ir_data, json_func_obj)) {
                    cs.mIrData[0] = key_ir_data;
                } else {
                    cs.mIrData = null;
                    result = false;
                }
            } else { // More than one keys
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

	/**
	 * Parse the vendor's codeset JSON string to java structure with help of
	 * the Jackson streaming parser.
	 * 
	 * @param ir_data_in_json codeset data in JSON
	 * @return CodeSet Array, or null if the data can't be parsed
	 */
	private Codeset[] handleAllIrDataWithJackson(String ir_data_in_json)
	{
		// o_depth counts open objects: depth 1 is the outer document, 2 one codeset, 3 one key, 4
		// that key's UESCode object. Only one codeset and one key can be open at a time; opening a
		// second before the first closes makes the parse return null.
		JsonParser jp = null;
		JsonToken current_token = null;
		JsonFactory f = null;
		int o_depth = 0;
		String local_name = null;
		KeyIrData sub_dev = null;
		Codeset ir_json = null;
		ArrayList<KeyIrData> sub_dev_list = null;
		ArrayList<Codeset> ir_json_array = null;
		// Null or empty input returns null before any parser is created.
		if ((ir_data_in_json == null) || (ir_data_in_json.length() <= 0)) {
			return null;
		}

		f = new JsonFactory();

		try {
			jp = f.createJsonParser(ir_data_in_json);
			current_token = jp.nextToken();
			// stop when the input ends before the outer object is closed
			while (current_token != null) {

				switch (current_token) {
				case START_OBJECT:
					o_depth++;
					// Depths deeper than 3 need no object, because UESCode fields are written
					// straight into the open key.
					switch (o_depth) {
					case 1:
							ir_json_array = new ArrayList<Codeset>();
						break;
					case 2:
						if (ir_json == null) {
							ir_json = new Codeset();
							sub_dev_list = new ArrayList<KeyIrData>();
						} else {
							jp.close();
							return null;
						}
						break;
					case 3:
						if (sub_dev == null) {
							sub_dev = new KeyIrData();
						} else {
							jp.close();
							return null;
						}
						break;
					}
					break;
				case END_OBJECT:
					switch (o_depth) {
					case 1:
						// Closing the outer object ends the parse. The completed codesets are
						// returned, or null when there are none, and anything after that token is
						// never read.
						if (ir_json_array == null || ir_json_array.size() == 0) {
							jp.close();
							return null;
						}
						return ir_json_array.toArray(new Codeset[0]);
					case 2:
						// A codeset with no keys fails the whole parse, not just that codeset.
						if (ir_json == null || sub_dev_list == null	|| sub_dev_list.size() <= 0) {
							jp.close();
							return null;
						} else {
							
							ir_json.mIrData = sub_dev_list.toArray(new KeyIrData[0]);
							ir_json_array.add(ir_json);
							
						}

						// clean for next one JSON under ir_json_array
						ir_json = null;
						sub_dev_list = null;
						break;
					case 3:
						// The repeat count is appended at close, so the order of fields inside the
						// key object does not matter; "X" with repeatcount 2 becomes "X-2".
						if (sub_dev_list != null && sub_dev != null) {
							sub_dev.mBinaryIr =String.format(Locale.US,"%s-%d",sub_dev.mBinaryIr,sub_dev.mRepeatCount);
							sub_dev_list.add(sub_dev);
							sub_dev = null;
						}
						break;
					}
					o_depth--;
					break;
				// Arrays add no depth, so an array of codesets or keys and a single object parse
				// alike.
				case START_ARRAY:
					break;
				case END_ARRAY:
					break;
				case FIELD_NAME:
					// get current_name ,and make sure it's not invalid one
					local_name = jp.getCurrentName();
					// A field name token without a name aborts the parse with null.
					if (local_name == null) {
						jp.close();
						return null;
					}
					break;
				// Only string values are read, and numbers are expected as quoted text passed to
				// parseInt. A bare number, boolean or null value reaches the default case and
				// aborts the whole parse.
				case VALUE_STRING:
					if (o_depth == 2) {
						if (local_name.equals("codesetid")) {
							if (ir_json != null) {
								ir_json.mCodesetId = jp.getText();
							}
						}
						else if (local_name.endsWith("rank") && ir_json != null) {
							ir_json.mRank =Integer.parseInt(jp.getText()); 

						}
					} else if (o_depth == 3) {

						if (local_name.equals("binaryIR")) {
							if (sub_dev != null) {
								sub_dev.mBinaryIr =jp.getText();
							}
						}
							
						else if(local_name.equals("funId"))
						{
							
							if (sub_dev != null) {
								sub_dev.mFuncId =Integer.parseInt(jp.getText());
							}
						}

						else if (local_name.equals("funName")) {
							if (sub_dev != null) {
								sub_dev.mFuncName =jp.getText();
							}
						}

						if (local_name.equals("UES")) {
							if (sub_dev != null) {
								sub_dev.mUesId =Integer.parseInt(jp.getText());
							}
						}
						else if (local_name.equals("displayName")) {
							if (sub_dev != null) {
								sub_dev.mDisplayName =jp.getText();

							}
						}
						else if (local_name.equals("rank"))
						{
						    if(sub_dev != null)
						    	sub_dev.mRank=Integer.parseInt(jp.getText());
						}
						
					}else if (o_depth == 4) {
						// Depth 4 holds the UESCode fields. They are written into the key opened
						// at depth 3, so a UESCode before any key is ignored.
						if (local_name.equals("type")) {
							if (sub_dev != null) {
								String type = jp.getText();
								if (type != null && type.length() > 0) {									
									if(type.equals("Full_Repeat"))
										sub_dev.mType =IrType.FULL_REPEAT;
									if(type.equals("Partial_Repeat"))
										sub_dev.mType =IrType.PARTIAL_REPEAT;
									if(type.equals("Toggle"))
										sub_dev.mType =IrType.TOGGLE;
									
								}
							}
						} else if (local_name.equals("frequency")) {
							if (sub_dev != null) {
								sub_dev.mFreq =Integer.parseInt(jp.getText());
							}
						}else if (local_name.equals("repeatcount")) {
							if (sub_dev != null) {
								sub_dev.mRepeatCount =Integer.parseInt(jp.getText());
							}							
						}						
						else if (local_name.equals("mainframe")) {
							// Applies the parseIrData frame rule with one addition: an empty
							// token, such as the one between two adjacent spaces, also discards
							// the frame.
							if (sub_dev != null) {
								String ir = jp.getText();
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mMainFrame =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null
													&& ir_raw[k].length() > 0) {
												sub_dev.mMainFrame[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mMainFrame[k] <= 0) {
													sub_dev.mMainFrame =null;
													break;
												}
											} else {
												sub_dev.mMainFrame =null;
												break;
											}
										}
									}
								}
							}
						} else if (local_name.equals("repeatframe")) { 
							if (sub_dev != null) {
								String ir = jp.getText();
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mRepeatFrame =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null	&& ir_raw[k].length() > 0) {
												sub_dev.mRepeatFrame[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mRepeatFrame[k] <= 0) {
													sub_dev.mRepeatFrame =null;
													break;
												}
											} else {
												sub_dev.mRepeatFrame =null;
												break;
											}
										}
									}
								}
							}
						}else if (local_name.equals("toggleframe1")) {
							if (sub_dev != null) {
								String ir = jp.getText();
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mToggleFrame1 =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null	&& ir_raw[k].length() > 0) {
												sub_dev.mToggleFrame1[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mToggleFrame1[k] <= 0) {
													sub_dev.mToggleFrame1 =null;
													break;
												}
											} else {
												sub_dev.mToggleFrame1 =null;
												break;
											}
										}
									}
								}
							}
						}else if (local_name.equals("toggleframe2")) {
							if (sub_dev != null) {
								String ir = jp.getText();
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mToggleFrame2 =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null	&& ir_raw[k].length() > 0) {
												sub_dev.mToggleFrame2[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mToggleFrame2[k] <= 0) {
													sub_dev.mToggleFrame2 =null;
													break;
												}
											} else {
												sub_dev.mToggleFrame2 =null;
												break;
											}
										}
									}
								}
							}
						}else if (local_name.equals("toggleframe3")) {
							if (sub_dev != null) {
								String ir = jp.getText();
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mToggleFrame3 =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null	&& ir_raw[k].length() > 0) {
												sub_dev.mToggleFrame3[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mToggleFrame3[k] <= 0) {
													sub_dev.mToggleFrame3 =null;
													break;
												}
											} else {
												sub_dev.mToggleFrame3 =null;
												break;
											}
										}
									}
								}
							}
						}else if (local_name.equals("toggleframe4")) {
							if (sub_dev != null) {
								String ir = jp.getText();
								if (ir.length() > 0) {
									String[] ir_raw = ir.split(" ");
									if (ir_raw.length > 0) {
										sub_dev.mToggleFrame4 =new int[ir_raw.length];
										for (int k = 0; k < ir_raw.length; k++) {
											if (ir_raw[k] != null	&& ir_raw[k].length() > 0) {
												sub_dev.mToggleFrame4[k] =Integer.parseInt(ir_raw[k]);
												if (sub_dev.mToggleFrame4[k] <= 0) {
													sub_dev.mToggleFrame4 =null;
													break;
												}
											} else {
												sub_dev.mToggleFrame4 =null;
												break;
											}
										}
									}
								}
							}
						}

					
					}
					break;
				// Any other token type is taken as a changed reply format, and the parse gives up
				// with null.
				default:
					Log.e("Tiber/PeelUtils","Format Changed! check with Vendor");
					return null;
				}
				current_token = jp.nextToken();

			}// while
		}// try

		catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached when the input ends before the outer object closes, or after a parse or I/O
		// error that was only printed.
		return null;
	}

	/**
	 * Parse JSON string to java structure, simple extract codeset & codesetid.
	 * 
	 * @param ir_data_in_json codeset data in JSON
	 * @return CodeSet Array
	 */
	private Codeset[] handleAllIrDataWithJSON(String ir_data_in_json) {
		// org.json variant of the codeset parser: "Codeset" may be an array or one object. Array
		// entries that fail to parse become null slots in the result, whereas a failing single
		// codeset makes the whole result null.
		JSONArray sets; // The Codeset's Array.
		JSONObject keys; // single codeset object

		Codeset[] ir_sets = null;
		try {
			if (ir_data_in_json == null || ir_data_in_json.length() <= 0)
				return ir_sets;
			JSONObject all_codesets = new JSONObject(ir_data_in_json);
			sets = extractArray(all_codesets, "Codeset");
			// only one codeset, given as an object
			if (sets == null)
			{
				// A missing "Codeset" key gives a null object here; parseCodeset then fails on it,
				// so the method returns null.
				keys = extractObject(all_codesets, "Codeset");
				ir_sets = new Codeset[1];
				ir_sets[0] = new Codeset();
				if (!parseCodeset(ir_sets[0], keys)) {
					ir_sets = null;
				}
				return ir_sets;
			}

			// extract codeset's array
			ir_sets = new Codeset[sets.length()];
			for (int i = 0; i < sets.length(); i++) {
				ir_sets[i] = new Codeset();
				if (!parseCodeset(ir_sets[i], sets.getJSONObject(i))) {
					ir_sets[i] = null;
				}
			}
			return ir_sets;
		} catch (JSONException e) {
			if (DEBUG) {
				Log.e("Tiber/PeelUtils","handleAllIrData() cannot extract Array from JSON string:" + ir_data_in_json);
			}
		}// try

		return ir_sets;
	}

	/**
	 * Maps the device type to the service's type number (television 1, set-top boxes 2, AVR 5),
	 * downloads every codeset of the brand through the vendor library, and parses the reply with
	 * Jackson. Returns null for other types, on any exception, or when the reply is null, empty or
	 * rejected by the parser.
	 */
	public Codeset[] getAllIRByBrandId(String brandid, Definition.DeviceType triggeredByType) {
		Integer type;
		Codeset[] ir_sets = null;
		// Map between TIBER device type and vendor type value
		switch (triggeredByType) {
		case TELEVISION:
			type = 1;
			break;

		case STB:
		case STB_WITH_DVR:
			type = 2;
			break;
		case AVR:
			type = 5;
			break;

		default:
			if (DEBUG) {
				Log.e("Tiber/PeelUtils","Device type doesn't exist");
			}
			return ir_sets;
		}
		String userId = getSetting(Definition.TIBER_SETTING.USER_ID);
		String codesets;
		// expand code to force change locale language to english in Arabic
		boolean fgLocaleChanged = false;
		// For Arabic, Persian and Hebrew locales the process default locale is switched to English
		// around the download and restored on both the success and the exception path.
		// Locale.setDefault is process-wide, so other threads see English while the call runs.
		Locale curLocale = Locale.getDefault();
		try {
			Log.d("Tiber/PeelUtils", "Locale language is " + curLocale);
			String lang = curLocale.getLanguage();
			if (!TextUtils.isEmpty(lang)) {
				// ar ==> Arabic, fa ==> Persian, iw ==> Hebrew
				if (lang.equals("ar") || lang.equals("fa") || lang.equals("iw")) {
					Log.w("Tiber/PeelUtils", "Change locale to English to prevent download fail in ar");
					Locale.setDefault(Locale.ENGLISH);
					fgLocaleChanged = true;
				}
			}

			codesets = com.peel.secure.Utils.getAllCodesets(userId, brandid, String.valueOf(type));

			if (fgLocaleChanged)
				Locale.setDefault(curLocale);
		} catch (Exception e2) {
			Log.e("Tiber/PeelUtils", "Some Exception happend in vendor's API getAllCodesets() with userId=" + userId
					+ ",brandId=" + brandid + ",type=" + type);
			Log.e("Tiber/PeelUtils", "Exception:" + e2);
			e2.printStackTrace();
			codesets = null;
			if (fgLocaleChanged)
				Locale.setDefault(curLocale);
		}

		// Null and empty replies are both treated as no data, and ir_sets stays null.
		if (codesets == null) {
			if (DEBUG) {
				Log.d("Tiber/PeelUtils", "get null data");
			}
		} else if (codesets.length() == 0) {
			if (DEBUG) {
				Log.d("Tiber/PeelUtils", "DataSize=" + codesets.length() + " bytes");
			}
		} else {
			if (DEBUG) {
				Log.d("Tiber/PeelUtils", "JACKSON JSON Start - All IR data, DataSize=" + codesets.length() + " bytes");
			}

			Codeset[] parsed_sets = handleAllIrDataWithJackson(codesets);

			if ((parsed_sets != null) && (parsed_sets.length > 0)) {
				ir_sets = parsed_sets;
			}

		}

		return ir_sets;
	}

	/**
	 * Parse the vendor's brand list JSON string to java structure with help
	 * of the Jackson streaming parser.
	 * 
	 * @param brand_data_in_json brand data in JSON
	 * @return Brand_List array, or null if the data can't be parsed or is empty
	 */
	private ArrayList<BrandMapData> handleAllBrandsByDeviceTypeWithJackson(String brand_data_in_json)
	{
		// Depth 3 objects are brand entries. Each starts a fresh BrandMapData and is kept on close
		// only when it has a name and an id of at least 0. Unexpected numeric or string fields, or
		// unexpected token types, abort with null.
		JsonParser jp = null;
		JsonToken current_token = null;
		JsonFactory f = null;
		int o_depth = 0;
		String local_name = null;
		BrandMapData brand_item = null;
		ArrayList<BrandMapData> brand_set = new ArrayList<BrandMapData>();

		// Null or empty input returns null, whereas the org.json variant returns an empty list.
		if ((brand_data_in_json == null) || (brand_data_in_json.length() <= 0)) {
			return null;
		}

		f = new JsonFactory();

		try {
			jp = f.createJsonParser(brand_data_in_json);
			current_token = jp.nextToken();
			// stop when the input ends before the outer object is closed
			while (current_token != null) {

				switch (current_token) {
				case START_OBJECT:
					o_depth++;
					switch (o_depth) {
					case 1:
						break;
					case 2:
						break;
					case 3:
						// A new entry is created at every depth 3 object; entries rejected at
						// close are only logged.
						brand_item = new BrandMapData();
						break;

					}
					break;
				case END_OBJECT:
					switch (o_depth) {
					case 1:
						jp.close();
						return brand_set.size() > 0 ? brand_set : null;

					// Depth 2 closes need no action and fall through to the depth decrement.
					case 3:
						if (brand_item == null || brand_item.mBrand == null
								|| brand_item.mId < 0) {
							if (DEBUG) {
								Log.e("Tiber/PeelUtils", "Invalid Brand");
							}
						} else {
							brand_set.add(brand_item);
						}
						break;

					}
					o_depth--;
					break;
				case START_ARRAY:
					break;
				case END_ARRAY:
					break;
				case FIELD_NAME:
					// get current_name ,and make sure it's not invalid one
					local_name = jp.getCurrentName();
					// A missing field name clears what was collected and returns null.
					if (local_name == null) {
						jp.close();
						brand_set.clear();
						return null;
					}
					break;
				// Integer fields must be "id" or "rank"; any other numeric field ends the parse
				// with null.
				case VALUE_NUMBER_INT:
					if (local_name.equals("id")) {
						if (brand_item != null) {
							brand_item.mId = jp.getIntValue();
						}
					}
					else if(local_name.equals("rank")) {
						if (brand_item != null) {
						brand_item.mRank = jp.getIntValue();
						}
					}
					else {
						jp.close();
						brand_set.clear();
						return null;
					}
					break;
				case VALUE_STRING:
					// String fields must be "brands" or "brandName"; other string fields end the
					// parse with null.
					if (local_name.equals("brands")) {
						// wrapper field, nothing to read
					} else if (local_name.equals("brandName")) {
						if (brand_item != null) {
							brand_item.mBrand = jp.getText();
						}
					} else {
						jp.close();
						brand_set.clear();
						return null;
					}
					break;
				default:
					Log.e("Tiber/PeelUtils", "Format changed, check with Vendor");
					brand_set.clear();
					return null;
				}
				current_token = jp.nextToken();

			}
		}

		catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Parse JSON string to java structure
	 * 
	 * @param brand_list_out brand data in JSON
	 * @return Brand_List array
	 */
	private ArrayList<BrandMapData> handleAllBrandsByDeviceTypeWithJSON(String brand_list_out) {

		// Reads brands.brands[] with string-valued id and rank. It returns an empty list, not
		// null, for empty input, and a JSON error keeps the items parsed before it.
		ArrayList<BrandMapData> bmap_arr = new ArrayList<BrandMapData>();

		if (brand_list_out == null || brand_list_out.length() <= 0) {
			return bmap_arr;
		}
		try {
			JSONObject parent = new JSONObject(brand_list_out);
			JSONArray arr = parent.getJSONObject("brands").getJSONArray(
					"brands");

			for (int i = 0; i < arr.length(); i++) {
				BrandMapData item = new BrandMapData();
				item.mBrand = arr.getJSONObject(i).getString("brandName");
				item.mId = Integer.parseInt(arr.getJSONObject(i).getString("id"));
				item.mRank = Integer.parseInt(arr.getJSONObject(i).getString("rank"));
				if (item.mBrand == null || item.mId < 0)
					continue;
				bmap_arr.add(item);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bmap_arr;
	}

	/**
	 * Collects, for each requested key, the device's single stored IR string decoded into
	 * frequency, repeat and durations, then starts an upload of them. Keys with no entry, with
	 * several toggle entries, or that fail to decode are skipped. Returns false only when the
	 * device or its keymap is missing.
	 */
	public boolean uploadLearningIr(int reg_id,ArrayList<Definition.htcKey> keylist) {
		Device device =null;
		ArrayList<CommonIrData> CommonIrData_list =new ArrayList<CommonIrData>();
		
		for(Device tmp :deviceList){
			if(tmp.getId() ==reg_id)
			{
				device =tmp;
				break;
			}
		}
		if(device ==null)//not found
			return false;

		SparseArray<ArrayList<keymap>> keymapArray =device.getKeymapArray();
		if(keymapArray ==null)
			return false;

		//prepare the input param for internal API
		for(Definition.htcKey virtualKey :keylist){
			// Keymaps are indexed by the key's ordinal, the same index addDevice and loadKeyMap
			// use.
			ArrayList<keymap> tmpKeyList =keymapArray.get(virtualKey.ordinal());
			//not found in DB
			if(tmpKeyList ==null || tmpKeyList.size() !=1)
				continue; 

			String data =tmpKeyList.get(0).getIr_data();
			if (data == null)
				continue;
			int []dataIntArray =Base64Tool.decodeToIntArray(data);
			//fail to decode
			if(dataIntArray ==null)
				continue;

			CommonIrData_list.add(new CommonIrData(device,virtualKey, dataIntArray));
		}// of for loop
		return uploadLearningIr(device,CommonIrData_list);
	}

	/***
	 * Look up the vendor's brand id of a brand name for the given device type
	 */
	public String queryBrandId(String brand_name_in,Definition.DeviceType __dev_type_tag_IN)
	{
		// Returns the brand's id as a decimal string, or null when no list was downloaded or no
		// name matches exactly and case-sensitively. The alternate server is tried only when the
		// first download returns null, not when the brand is simply absent. Each call repoints the
		// shared endpoint URLs.
		String brand_id =null;
		switchToChinaServer(true,getSetting(Definition.TIBER_SETTING.COUNTRY_CODE));

 		ArrayList<BrandMapData> brand_ids = getAllBrandAndIdByType(__dev_type_tag_IN, 
                getSetting(Definition.TIBER_SETTING.COUNTRY_CODE));
		
 		if (brand_ids == null)
 		{
			// retry on the other server
			switchToChinaServer(false,getSetting(Definition.TIBER_SETTING.COUNTRY_CODE));
			brand_ids = getAllBrandAndIdByType(__dev_type_tag_IN, 
					  getSetting(Definition.TIBER_SETTING.COUNTRY_CODE));	 
		}  // of if ,switchSever

		if (brand_ids != null) {// brand id map found
			for (BrandMapData brand_table : brand_ids) {
				if (brand_table.name().equals(brand_name_in)) {
					brand_id = Integer.toString(brand_table.id());
					break;
				} // of if brand found
			} // of for loop , brand_table
		} // of if brand map found

		return brand_id;
	}

	/**
	 * Starts a thread that posts the setup result and returns true at once; the outcome of the
	 * post is not reported.
	 */
	public boolean uploadSetupFeedback(String brand, Definition.DeviceType deviceType, String matchedCodeSet) {
		Thread t = new Thread(new SetupFeedback(brand, deviceType, matchedCodeSet));
		t.start();
		return true;
	}

	/**
	 * The true result only means the upload thread was started.
	 */
	public boolean uploadLearningIr(Device device, ArrayList<CommonIrData> LearnedIrList) {
		SendLearnedIrWorker worker = new SendLearnedIrWorker(device, LearnedIrList);
		return worker.startSend();
	}

	/**
	 * Returns the cached list when the type, the country code and the default-locale string all
	 * match and the endpoints have not changed. Otherwise it downloads the list for the current
	 * endpoint, blocking the calling thread until the download ends.
	 */
	public ArrayList<BrandMapData> getAllBrandAndIdByType(Definition.DeviceType deviceType, String strCountryCode) {
		ArrayList<BrandMapData> retMap = null;
		String language = Locale.getDefault().toString();

		// use cache, unless cache is empty
		if (mServerChanged == false && deviceType == mCachedBrandListDeviceType
				&& strCountryCode.equals(mCachedBrandListCountryCode) && language.equals(mCachedBrandListLanguageCode)
				&& mCacheBrandList != null) {
			// The match is checked again under the class lock because another thread may replace
			// the cache between the unlocked test and this point.
			synchronized (PeelUtils.class) {
				if (deviceType == mCachedBrandListDeviceType
						&& strCountryCode.equals(mCachedBrandListCountryCode)
						&& Locale.getDefault().toString()
								.equals(mCachedBrandListLanguageCode)
						&& mCacheBrandList != null) {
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

		// Builds e.g. "<type endpoint>?country=TW&language=en_US". A country code that is not
		// exactly two characters becomes "us"; the language is the full default-locale string.
		StringBuilder url = new StringBuilder();

		switch (deviceType) {
		case TELEVISION:
			url.append(sTvIdUrl);
			break;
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
		if (strCountryCode != null && strCountryCode.length() == 2) {
			url.append(strCountryCode);
		} else {
			url.append("us");
		}
		url.append("&language=");
		url.append(language);
		
		// The download runs on its own thread while this thread polls every 500 ms until it ends.
		// After a successful request the worker interrupts this thread, which ends the sleep early
		// through the InterruptedException catch below.
		HttpGetWorker worker = new HttpGetWorker(mContext, url.toString(), null, Thread.currentThread());
		Thread t = new Thread(worker);
		t.start();
		try {
			while (t.isAlive()) {
				Thread.sleep(500);
			}

		} catch (InterruptedException e) {
		}

		// isDataReceived is true only when the response stream could be opened, so a failed
		// request reaches the error log below.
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
					// A list fetched after swichToDevServer changed the endpoints is returned but
					// never cached.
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

	// specific key from AP
	public boolean learnKey(Definition.htcKey key, long roomId, int deviceId, int IRLearningTimeOut, OnLearnKeyListener l) {
		// Asynchronous learn: the target is kept in static fields and the method returns as soon
		// as the learn command is issued. The handler later saves the learned IR through
		// notifyLearnMessage and reports to l. A second learn started before the reply replaces
		// these fields and the listener.
		_onLearnKeyListener = l;
		
		if (DEBUG) {
			Log.i("Tiber/PeelUtils", "Learn specific key : " + key.name() + " for device:" + deviceId
					+ " in room:" + roomId);
		}
		_inputKeyLearningMode = false;
		_key = key;
		_roomID = roomId;
		_deviceID = deviceId;
		
		return learnKeyFromSDKAsync(IRLearningTimeOut);
	}
	
	/**
	 * Blocking learn that waits up to IRLearningTimeOut seconds. On success the pattern is
	 * Base64-encoded with repeat 1 and saved as a temporary learned key on the cached device that
	 * matches both room and id, and the learn state is reset. Returns null when the wrapper could
	 * not be created.
	 */
	public Definition.CIRStatusError learnKey(Definition.htcKey key, long roomId, int deviceId, int IRLearningTimeOut) {
		if (DEBUG) {
			Log.i("Tiber/PeelUtils", "Learn specific key : " + key.name() + " for device:" + deviceId
					+ " in room:" + roomId);
		}
		Definition.CIRStatusError ret = learnKeyFromSDK(IRLearningTimeOut);
		// save key
		if (ret == Definition.CIRStatusError.CIR_COMPLETION && mLearnError == 0 && mLearntKey != null) {
			String irData = Base64Tool.encodeBase64(mLearntKey.getFrequency(), 1, mLearntKey.getFrame());
			for (Device d : deviceList) {
				if (d.getRoomId() == roomId && d.getId() == deviceId) {
					if (irData != null) {
						saveLearnedKey(key, d, 0, 0, irData, 1);
					}
				}
			}
			mLearntKey = null;
			_uuid = null;
			mLearnError = 0;
			ret =  Definition.CIRStatusError.CIR_COMPLETION;
		}
		
		return ret;
	}

	/**
	 * Starts the service, issues the learn and waits on mObjCIRLearned for IRLearningTimeOut *
	 * 1000 ms, e.g. 10 seconds gives 10000 ms; the handler's notify ends the wait early. The
	 * status is then read from mLearnError and mLearntKey, which only the handler writes.
	 */
	private Definition.CIRStatusError learnKeyFromSDK(int IRLearningTimeOut) {
		Definition.CIRStatusError e = Definition.CIRStatusError.CIR_UNKNOWN_ERROR;
		if (DEBUG) {
			Log.i("Tiber/PeelUtils", "Start to learn key with timeout : " + IRLearningTimeOut + " sec");
		}
		ref.startCIRService();
		// A synchronous learn reports through its return value, not through a listener left by an
		// earlier asynchronous learn.
		_onLearnKeyListener = null;
		
		mIsNeedCancel = true;
		
		Log.i("Tiber/PeelUtils", "Start to learn !");
		if (mControl == null) {
			Log.i("Tiber/PeelUtils", "mControl == null, skip this learn command");
			return null;// return null if not init
		} else {
			_uuid = mControl.learnIRCmd(IRLearningTimeOut);
			try {
				synchronized (mObjCIRLearned) {
					Log.i("Tiber/PeelUtils", "Waiting for learning command...");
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
	 * Issues the learn and returns at once. The result arrives through mHandler, and false means
	 * only that the wrapper was still missing after startCIRService.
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

	/**
	 * Negative input ids are refused with false before any shared state changes. Otherwise the
	 * static input fields are set so that notifyLearnMessage takes its input branch.
	 */
	public boolean learnInputKey(int inputID, String inputName, int deviceID, int IRLearningTimeOut, OnLearnKeyListener l) {
		_onLearnKeyListener = l;
		
		if (DEBUG) {
			Log.i("Tiber/PeelUtils", "Learn discrete input key " + inputID + ": " 
					+ inputName + " for device:" + deviceID);
		}
		
		boolean ret = false;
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

	/**
	 * On an AsyncTask, sends a cancel only while mIsNeedCancel marks a learn or continuous send as
	 * running, then stops the status-bar flasher and the vibrator. The return value is always 0.
	 */
	public int cancelSentKey() {
		Log.i("Tiber/PeelUtils", "Cancel IR command");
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

	/**
	 * Replaces a device's discrete input list with the inputs of its first codeset from the
	 * service. Each input carries one encoded string per frame its KeyIrData reports. A null
	 * download keeps the current list.
	 */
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
			return;
		}
		
		ArrayList<DiscreteInputKeyInfo> inputList = new ArrayList<DiscreteInputKeyInfo>();
		// Ids follow download order starting at 1; after the name sort below they are no longer
		// consecutive in list order.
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
	
	/**
	 * Nulls last, then case-insensitive input names, with null names after named ones.
	 */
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

	/**
	 * Queries only the first element the set's iterator yields, so when a device has several
	 * codesets in a HashSet, which one is used is not defined. Returns null for an empty set, a
	 * failed or empty download, or a reply the parser rejects.
	 */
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
			if (retSet == null || retSet.length <= 0) {
				retSet = null;
			}
		}

		return retSet;
	}

	/**
	 * Chooses the power buttons from learn indexes, where -1 means absent, 0 downloaded and higher
	 * values are learn order. All absent gives 0, and all three downloaded gives 2. Otherwise 1 if
	 * the toggle key was learned no earlier than both on and off, else 2. Example: on 3, off 4,
	 * toggle 2 gives 2; only a downloaded toggle gives 1, since -1 <= 0.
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
			if(idx_powerOn <= idx_powerToggle && idx_powerOff <= idx_powerToggle){
				state = 1;
			}else{
				state = 2;
			}
		}
		return state;
	}

	/**
	 * True when the keymap holds a non-empty list at the key's ordinal.
	 */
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

	/**
	 * -1 when the key is absent; otherwise the learn index of its first entry, 0 for downloaded
	 * keys and a positive order number for learned ones.
	 */
	public int getKeyLearnedIdx(Definition.htcKey key, Device device) {
		int learnedIdx = -1;
		if (!hasKey(key, device)) {
			return learnedIdx;
		}
		ArrayList<keymap> keyItem = device.getKeymapArray().get(key.ordinal());
		learnedIdx = keyItem.get(0).getLearn_idx();
		return learnedIdx;
	}

	/**
	 * Saves a learned IR string as the device's temporary result for the key. The decoded
	 * frequency, repeat and durations are only logged. The entry's learn index is one above the
	 * largest index of any other key on the device, so later code can tell which key was learned
	 * last.
	 */
	public void saveLearnedKey(Definition.htcKey key, Device device, int ues_id, int peel_func_id, String ir_data, int isLearn) {
		int[] decodedIr = Base64Tool.decodeToIntArray(ir_data);
		int[] cmd;
		int freq,repeat;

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
		
		int latest_idx = 0;
		SparseArray<ArrayList<keymap>> keymapArray = device.getKeymapArray();
		
		if (keymapArray != null && keymapArray.size() > 0) {
			ArrayList<keymap> keyItem = null;
			for (int i = 0; i < keymapArray.size(); i++) {
				keyItem = keymapArray.valueAt(i);
				if ((keyItem != null) && (keyItem.size() != 0)) {
					int tmp_idx = keyItem.get(0).getLearn_idx();
					// The key being saved is excluded, so relearning one key does not raise its
					// own index. Example: other keys at 0, 2 and 5 give 6, and relearning the key
					// that holds 6 gives 6 again.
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

    /**
     * Blocking input learn. The learned pattern, encoded with repeat 1, replaces the IR of the
     * input with both this name and this id, or is appended as a new learned input under the next
     * unused id. The list is then saved as the device's temporary learned result.
     */
    public Definition.CIRStatusError learnInputKey(int inputID, String inputName, int deviceID, int IRLearningTimeOut) {
        if (DEBUG)
            Log.i("Tiber/PeelUtils", "Learn discrete input key " + inputID + ": "+inputName +" for device:" + deviceID);

        if (inputID < 0)
            return Definition.CIRStatusError.CIR_INVALID_INPUT_ID;

        Definition.CIRStatusError result = learnKeyFromSDK(IRLearningTimeOut);
        if (result == Definition.CIRStatusError.CIR_COMPLETION && mLearnError == 0 && mLearntKey != null) {
            String ir = Base64Tool.encodeBase64(mLearntKey.getFrequency(), 1, mLearntKey
                    .getFrame());
            if (ir == null) {
                result = Definition.CIRStatusError.CIR_UNKNOWN_ERROR;
            } else {
                ArrayList<String> irList = new ArrayList<String>();
                irList.add(ir);
                Device dev = getDevice(deviceID);
                ArrayList<DiscreteInputKeyInfo> inputList = dev.getDiscreteInputKeyList();
                boolean isNewInput = true;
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
                    inputList.add(new DiscreteInputKeyInfo(getUnusedInputID(inputList), inputName, 0, 0, irList, true));
                }

                dev.saveTempLearnedInputResult(inputList);
                result = Definition.CIRStatusError.CIR_COMPLETION;
            }
            mLearntKey = null;
            _uuid = null;
            mLearnError = 0;
        }
        return result;
    }
    
    /**
     * One more than the largest id present, or 1 for a null or empty list. Example: ids 1, 4 and 2
     * give 5; gaps are not reused.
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
    
    /**
     * These overloads pass no listener and state whether the send came from the TV side; only
     * TV-side sends make sendIR broadcast an IR-fired event.
     */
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
     * Routes the key to a device of the active room and sends its IR. Returns false when no valid
     * IR is found and true once the send is handed off, whatever its outcome.
     */
    public boolean sendKeyByUnify(Definition.htcKey key, boolean continuous, OnSendKeyListener listener, boolean isSendByTV) {
        boolean ret = true;
        boolean queue = false;

    // doToggle advances the device's toggle index as soon as IR data is found, even when the
    // checks below then reject it.
    CommonIrData ir = getIrDataFromKeyByUnify(key, true);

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

        // Digits, channel enter and dot-dash are queued. The listed channel, volume and navigation
        // keys keep the caller's continuous flag, and every other key is sent once. queue=true
        // becomes drop=false for transmitIRCmd.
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
        
        if (continuous) {
            queue = true;
        }
        
        if (DEBUG)
            Log.i("Tiber/PeelUtils", "sendKeyByUnify: key=" + key + "("
                + key.ordinal() + ") continuous=" + continuous + " queue="+ queue);
        ir.sendIR(continuous, queue, listener, isSendByTV);
        
        return ret; 
    }
    
    /**
     * The stored context is used by later broadcastIrTrackEvent calls that pass a null context id.
     */
    public static void setTrackContextID(int pTrackContextID) {
        sCurrentTrackContextID = pTrackContextID;
    }
    
    // Some button test event IDs exist for both the OOBE and the SETUP context;
    // pick the one that matches the current context.
    private static int correctEventIdByContextId(int pTrackContextID, int inEvent) {
        int event = inEvent;
        
        // Example: given the setup button-test event while the context is OOBE, the OOBE
        // button-test event is returned. Events outside these three pairs pass through unchanged.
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
     * Interleaves up to four string and four integer parameters into eight slots, strings at even
     * indexes and integers at odd ones; missing values stay null. Example: strings {type, brand,
     * name} and integers {4} give [type, 4, brand, null, name, null, null, null].
     */
    public static void broadcastIrTrackEvent(Context pContext, Integer pContextID, int pEventId, String[] pCharPara, Integer[] pIntPara) {
        String[] keys = new String[8]; 
        for (int i = 0; i < 4; ++i) {
            if (pCharPara != null && pCharPara.length > i && pCharPara[i] != null)
                keys[i*2] = pCharPara[i];            
            if (pIntPara != null && pIntPara.length > i && pIntPara[i] != null) 
                keys[i*2+1] = pIntPara[i].toString();            
        }
        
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

	/**
	 * Instance shortcut that supplies the stored application context.
	 */
	public void broadcastIrTrackEvent(Integer pContextID, int pEventId, String[] pCharPara, Integer[] pIntPara) {
	    broadcastIrTrackEvent(mContext, pContextID, pEventId, pCharPara, pIntPara);
	}

    /**
     * Picks the IR at the device's toggle index, or the first entry when the key has fewer entries
     * (index 1 on a single-frame key uses entry 0). The decoded array must have an even length of
     * at least 2; CommonIrData also needs more than 2 values, or its frequency stays -1 and
     * callers reject it.
     */
    private CommonIrData queryIrFromDevice( Definition.htcKey key, Device device){

        CommonIrData cIrData = null;
        SparseArray<ArrayList<keymap>> keymap = device.getKeymapArray();
        if(keymap != null) {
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
	 * Routes a key to one device of the room. Volume and mute go to the AVR, else the TV. Channel,
	 * navigation, digit and menu keys go to a plain set-top box, else a DVR box, else the TV.
	 * Playback and record keys go only to a DVR box, and other keys get null. With several devices
	 * of one type, the last one in deviceList wins.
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
     * Returns null when no room is active or the routed device has no usable IR. With doToggle it
     * advances that device's toggle index, so the next press sends the next frame of a toggle
     * code.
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

    /**
     * Looks up without toggling, so checking a key never changes which frame the next press sends.
     */
    public boolean hasKeyByUnify(Definition.htcKey key) {
        CommonIrData ir = getIrDataFromKeyByUnify(key, false);
        return (ir == null) ? false : true;
    }

    /**
     * Ids greater than the list size return false without a search; with three inputs only ids up
     * to 3 are looked up. Otherwise true when the input exists and its first IR string is
     * non-empty.
     */
    public boolean hasDiscreteInputKey(int inputID, Device d) {
        ArrayList<DiscreteInputKeyInfo> inputList = d.getDiscreteInputKeyList();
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
        if (inputEncIR == null || inputEncIR.size() <= 0 || (inputEncIR.get(0).length() <= 0))
            return false;

        return true;
    }

    /**
     * Mute is always one single, unqueued send; the return value only says whether IR was found.
     */
    public boolean Mute(boolean isSendByTV) {                              // Not support to send continuous
        boolean ret = true;
        CommonIrData ir = getIrDataFromKeyByUnify(Definition.htcKey.MUTE, true);
        if (ir != null)
            ir.sendIR(false, false, null, isSendByTV);
        return (ir == null) ? false : ret;
    }

    /**
     * Volume keys may repeat continuously but are never queued; VolumeDown follows the same rules.
     */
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

    /**
     * '.' maps to the dot-dash key. Any other non-digit gives UNDEFINED_KEY, which makes
     * SetChannel reject the whole number.
     */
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
	 * Resolves every character to IR, advancing toggle indexes, then sends the digits and the
	 * channel enter key, if present, as one batch with 500 ms pauses and shows a toast. Returns
	 * null on success and on an invalid character. When a digit has no IR it sends nothing and
	 * returns the missing keys.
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

            CommonIrData ir = getIrDataFromKeyByUnify(key, true);
            if (ir == null) {
                if (irList.size() > 0) {
                    Device dev = irList.get(0).getDevice();
                    // Each resolved digit advanced the device's toggle index once, and the extra
                    // advances bring the total to a whole number of toggle cycles. Example:
                    // numToggle 2 with 3 digits resolved gives 2 - 1 = 1 more, 4 advances in all.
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

                // The remaining digits are checked too, so the caller learns every missing key;
                // each missing occurrence is listed, and these lookups also advance toggle
                // indexes.
                if ((i+1) < length) {
                    for (int j = i+1; j < length; j++) {
                        Definition.htcKey laterKey = queryKeyByCharacter(numStr.charAt(j));
                        if (laterKey != Definition.htcKey.UNDEFINED_KEY) {
                            CommonIrData irData = getIrDataFromKeyByUnify(laterKey, true);
                            if (irData == null) {
                                retList.add(laterKey);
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
            
        // Channel enter is appended only when it resolves to complete IR data; otherwise the
        // digits are sent alone.
        CommonIrData ir = getIrDataFromKeyByUnify(Definition.htcKey.CHANNEL_ENTER, true);
        if (ir != null && 
                ir.mFrequency > 0 &&
                ir.mRepeatCount > 0 &&
                ir.mFrameData != null &&
                ir.mFrameData.length > 0) {
            irList.add(ir);
        }

        sendMultiKeys(new ArrayList<CommonIrData>(irList), true, 500);

        showChannelInfoOnToast(numStr, nameStr);

        irList.clear();

        return null;
	}

    /**
     * The number is sent as its decimal string with no channel name.
     */
    public ArrayList<Definition.htcKey> SetChannel(int number, boolean fromTV) {
        return SetChannel(String.valueOf(number), null, fromTV);
    }

    /**
     * Reads the active room's setup flag; false when no room is active or the active id is not in
     * the list.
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
     * Stores 1 or 0 as the active room's setup status; status 2, used for EPG-only rooms, is never
     * written here. false when no room is active.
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
	 * Recomputes the id from the first room flagged active instead of trusting the cached field,
	 * and stores it. 0 means no active room; lastActivateRoomId is not updated here.
	 */
	public long getActivateRoomId() {
		activateRoomId = 0;

		ArrayList<Room> rList = getRooms();
		for (Room room : rList) {
			if (room.isActive()) {
				activateRoomId = room.getId();
				break;
			}
		}
		return activateRoomId;
	}

	/**
	 * Moves the ids only; the rooms' active flags are left as they are.
	 */
	private void setActivateRoomId(long roomId) {
		lastActivateRoomId = activateRoomId;
		activateRoomId = roomId;
		if (DEBUG)
			Log.d("Tiber/PeelUtils", "setActivateRoomId(" + roomId + ")");
	}

	/**
	 * UNKNOWN when no room has this id.
	 */
	public Definition.DeviceType getChangeChannelBy(long roomId) {
		ArrayList<Room> rList = getRooms();
		for (Room room : rList) {
			if (room.getId() == roomId) {
				return room.getDeviceForChannel();
			}
		}
		return Definition.DeviceType.UNKNOWN;
	}

	/**
	 * UNKNOWN when no room is active.
	 */
	public Definition.DeviceType getChangeChannelBy() {
		long roomId = getActivateRoomId();
		if (roomId == 0) {
			if (DEBUG)
				Log.w("Tiber/PeelUtils",
						"getChangeChannelBy() return UNKNOWN because activateRoomId = "
								+ roomId);
			return Definition.DeviceType.UNKNOWN;
		}
		return getChangeChannelBy(roomId);

	}

	/**
	 * Changes the active room's channel device; false when no room is active or the active id is
	 * not found.
	 */
	public boolean setChangeChannelBy(Definition.DeviceType type) {
		long roomId = getActivateRoomId();
		if (roomId != 0) {
			ArrayList<Room> rList = getRooms();
			for (Room room : rList) {
				if (room.getId() == roomId) {
					room.setDeviceForChannel(type);
					return true;
				}
			}
		} else {
			if (DEBUG)
				Log.w("Tiber/PeelUtils", "setChangeChannelBy(" + type.name()
						+ ") return false because activateRoomId = " + roomId);
		}
		return false;
	}

	/**
	 * True when the active room has a device of exactly this type; a set-top box with DVR does not
	 * count as STB.
	 */
	public boolean hasDevice(Definition.DeviceType type) {
		long roomId = getActivateRoomId();
		if (roomId != 0) {
			for (Device device : deviceList) {
				if (device.getRoomId() == roomId) {
					if (device.getType() == type) {
						return true;
					}
				}
			}
		} else {
			if (DEBUG)
				Log.w("Tiber/PeelUtils", "hasDevice(" + type.name()
						+ ") return false because activateRoomId = " + roomId);
		}
		return false;
	}

	/**
	 * Starts the first-run setup guide, passing false and the given extras.
	 */
	public void InvokeOOBE(Context context, Bundle bundle) {
		FirstRunSetupGuide.start(context, false, bundle);
	}

	/**
	 * Vibrates at once on the calling thread. Then, on an AsyncTask, it registers the listener,
	 * makes sure the service runs, transmits, and tells the status-bar flasher to show for
	 * durationInMs. The listener field is static, so a newer send replaces the listener of an
	 * older one.
	 */
	public void sendKeyInBackground(final HDKIrData ird, boolean queue,
			final int durationInMs, final OnSendKeyListener listener) {
		final boolean drop = queue ? false : true;
		AsyncTask<Void, Void, Void> sendTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {
				_onSendKeyListener = listener;
				ref.startCIRService();
				if (mControl == null) {
					Log.i("Tiber/PeelUtils", "mControl == null, skip this send command");
					return null;
				}
				mControl.transmitIRCmd(ird, drop);
				mFlasher.setShow(true);
				mFlasher.setTime(durationInMs);
				return null;
			}

		};
		irVibrate();
		sendTask.execute();
	}

	/**
	 * Estimates how long the status bar should flash and hands the pattern to sendKeyInBackground.
	 * An IllegalArgumentException from HDKIrData, for a null or out-of-range pattern, is logged
	 * and nothing is sent. cmdId only appears in logs.
	 */
	public void sendKeyByRawData(final int cmdId, final int repeatCount,
			final int freq, final int[] cmdBytes, final boolean queue,
			final OnSendKeyListener listener) {
		if (DEBUG) {
			Log.i("Tiber/PeelUtils/sendKeyByRawData", "sendKeyByRawData() cmdId" + cmdId
					+ " start");
			Log.i("Tiber/PeelUtils/sendKeyByRawData", "freq = " + freq);
			Log.i("Tiber/PeelUtils/sendKeyByRawData", "repeat = " + repeatCount);
			StringBuilder s = new StringBuilder();
			for (int idx = 0; idx < cmdBytes.length; idx++)
				s.append(cmdBytes[idx] + ",");
			Log.d("Tiber/PeelUtils/sendKeyByRawData", "cmd = " + s.toString());
		}

		int durationInMs = 0;
		// For repeat 255 (continuous) the duration is 1000 * sum of durations * 255 / frequency;
		// other repeat counts use a fixed 300 ms. Example: durations summing to 40000 at 40000 Hz
		// give 255000 ms.
		if (repeatCount == 255) {
			float sum = 0;
			for (int i = 0; i < cmdBytes.length; i++)
				sum += (float) cmdBytes[i];

			float millisec = 0;
			// Frequencies outside 10 to 125 kHz use 40 kHz for this estimate only; the pattern is
			// still sent with its own frequency.
			if (freq <= 0 || freq < 10000
					|| freq > 125000) {
				millisec = (1000 * sum * repeatCount) / 40000f;
				Log.e("Tiber/PeelUtils/sendKeyByRawData",
						"Incorrect frequency:"
								+ freq
								+ ", use 40KHz to compute duration, result="
								+ millisec + " original="
								+ (1000 * sum * repeatCount / freq));
			} else
				millisec = (1000 * sum * repeatCount) / freq;

			durationInMs = Math.round(millisec);
		} else {
			durationInMs = 300;
		}

		try {
			final HDKIrData ird = new HDKIrData(repeatCount, freq, cmdBytes);
			sendKeyInBackground(ird, queue, durationInMs, listener);
			if (DEBUG)
				Log.i("Tiber/PeelUtils/sendKeyByRawData", "sendKeyByRawData() cmdId"
						+ cmdId + " end");
		} catch (IllegalArgumentException e) {
			if (cmdBytes == null)
				Log.e("Tiber/PeelUtils/sendKeyByRawData", "CIR SDK Exception: array is null");
			else
				Log.e("Tiber/PeelUtils/sendKeyByRawData",
						"CIR SDK Exception: invalid argument: rc(1~255)="
								+ repeatCount + " freq(24KHz~60KHz)=" + freq
								+ " arraySize(2~1024)=" + cmdBytes.length);
		}
	}

	/**
	 * Sending multiple keys.
	 * 
	 * @param irList
	 *            keys to send
	 * @param pauseTime
	 *            time to wait between two keys
	 */
	public void sendMultiKeys(final ArrayList<CommonIrData> irList,
			boolean queue, final int pauseTime) {
		// Sends the keys in order on one AsyncTask. It sleeps pauseTime ms before every key but
		// the first and waits up to 100 ms for the sent notification after each transmit. A key
		// whose HDKIrData cannot be built is skipped, while a missing wrapper stops the whole
		// batch.
		final boolean drop = queue ? false : true;
		AsyncTask<Void, Void, Void> sendTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {
				if (DEBUG)
					Log.i("Tiber/PeelUtils",
							"sendMultiKeys(), there are " + irList.size()
									+ " keys need to send");

				for (CommonIrData ir : irList) {
					if ((irList.indexOf(ir)) > 0)
						SystemClock.sleep(pauseTime);
					if (DEBUG) {
						Log.i("Tiber/PeelUtils", "sendMultiKeys() send single key start");
						Log.i("Tiber/PeelUtils", "freq = " + ir.mFrequency);
						Log.i("Tiber/PeelUtils", "repeat = " + ir.mRepeatCount);
						StringBuilder s = new StringBuilder();
						for (int idx = 0; idx < ir.mFrameData.length; idx++)
							s.append(ir.mFrameData[idx] + ",");
						Log.d("Tiber/PeelUtils", "cmd = " + s.toString());
					}

					int durationInMs = 0;
					// Same duration estimate as sendKeyByRawData: repeat 255 uses the summed
					// durations and the frequency, anything else 300 ms.
					if (ir.mRepeatCount == 255) {
						float sum = 0;
						for (int i = 0; i < ir.mFrameData.length; i++)
							sum += (float) ir.mFrameData[i];

						float millisec = 0;
						if (ir.mFrequency <= 0
								|| ir.mFrequency < 10000
								|| ir.mFrequency > 125000) {
							millisec = (1000 * sum * ir.mRepeatCount) / 40000f;
							Log.e("Tiber/PeelUtils",
									"Incorrect frequency:"
											+ ir.mFrequency
											+ ", use 40KHz to compute duration, result="
											+ millisec + " original="
											+ (1000 * sum * ir.mRepeatCount / ir.mFrequency));
						} else
							millisec = (1000 * sum * ir.mRepeatCount) / ir.mFrequency;

						durationInMs = Math.round(millisec);
					} else {
						durationInMs = 300;
					}

					HDKIrData ird = null;
					try {
						ird = new HDKIrData(ir.mRepeatCount, ir.mFrequency,
								ir.mFrameData);
					} catch (IllegalArgumentException e) {
						if (ir.mFrameData == null)
							Log.e("Tiber/PeelUtils", "CIR SDK Exception: array is null");
						else
							Log.e("Tiber/PeelUtils",
									"CIR SDK Exception: invalid argument: rc(1~255)="
											+ ir.mRepeatCount
											+ " freq(24KHz~60KHz)="
											+ ir.mFrequency
											+ " arraySize(2~1024)="
											+ ir.mFrameData.length);
					}

					// Unlike sendKeyInBackground, no listener is registered and the flasher only
					// receives a duration, not setShow(true).
					ref.startCIRService();

					if (mControl == null) {
						Log.i("Tiber/PeelUtils", "mControl == null, skip this sendMultiKeys command");
						break;
					}

					if (ird != null) {
						mFlasher.setTime(durationInMs);
						mControl.transmitIRCmd(ird, drop);

						try {
							synchronized (mObjCIRSent) {
								mObjCIRSent.wait(100);
								if (DEBUG)
									Log.i("Tiber/PeelUtils", "IR sending complete");
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				return null;
			}

		};

		irVibrate();
		sendTask.execute();
	}

	/**
	 * Decodes the stored string into frequency, repeat and durations. Example: decoded {38000, 1,
	 * 100, 200} sends durations {100, 200} at 38000 with repeat 1. A continuous send replaces the
	 * repeat with 255 and marks the send cancellable.
	 */
	private void sendKeyByIrData(String irData, boolean queue,
			final boolean continuous, OnSendKeyListener listener) {
		if (DEBUG)
			Log.i("Tiber/PeelUtils", "Send key by IR data, queue:" + queue);
		int decodedIr[] = Base64Tool.decodeToIntArray(irData);

		int freq = decodedIr[0];
		int repeat = decodedIr[1];
		int cmd[] = new int[decodedIr.length - 2];
		for (int i = 0; i < decodedIr.length - 2; i++) {
			cmd[i] = decodedIr[i + 2];
		}

		if (continuous) {
			if (Definition.DEBUG) {
				Log.d("Tiber/PeelUtils", "set repeat from " + repeat + " to 255");
			}

			repeat = 255;
			mIsNeedCancel = true;
		}
		sendKeyByRawData(4, repeat, freq, cmd, queue, listener);
	}

	/**
	 * Sends the device's IR for the key at its current toggle index, wrapping to 0 past the last
	 * entry, then advances the index for the next press. Returns false only when the device has no
	 * entry for the key; the logged codeset is the first one the set yields.
	 */
	public boolean sendKey(Definition.htcKey keyString, Device curDevice, boolean queue,
			boolean continuous, OnSendKeyListener listener) {
		boolean bRet = true;
		ArrayList<keymap> curList = curDevice.getKeymapArray().get(
				keyString.ordinal());
		if (curList == null || curList.size() == 0) {
			if (DEBUG)
				Log.e("Tiber/PeelUtils",
						"sendKey() device: " + curDevice.getName()
								+ " has no " + keyString.name() + " key");
			return false;
		}

		int idxToggle = curDevice.getIdxToggle();
		int irNum = curList.size();
		if (idxToggle >= irNum) {
			idxToggle = 0;
		}
		curDevice.updateIdxToggle();
		sendKeyByIrData(curList.get(idxToggle).getIr_data(), queue, continuous,
				listener);

		String codeset = "";
		if (curDevice.matchCodesets() != null
				&& curDevice.matchCodesets().size() > 0)
			codeset = curDevice.matchCodesets().toArray(new String[0])[0];

		Log.i("Tiber/PeelUtils",
				"sendKey: "
						+ "RemoteId:"
						+ curDevice.getRoomId()
						+ "("
						+ Room.querySqliteId(curDevice.getRoomId())
						+ ")"
						+

						" DeviceId:"
						+ curDevice.getId()
						+ "("
						+ Device.querySqliteId(curDevice.getId())
						+ ")"
						+

						" Key:"
						+ keyString
						+ " isLearned:"
						+ curList.get(idxToggle).isLeanred()
						+ " codeset:"
						+ codeset + " Continuous:" + continuous);

		return bRet;
	}

	/**
	 * Sends the input's IR at the device's toggle index and then advances the index. It also
	 * broadcasts a button-press tracking event with the device type, brand and input name, and 4
	 * for a television or 1 otherwise as the integer parameter. Unknown ids send nothing.
	 */
	public void sendDiscreteInputKey(int inputID, Device curDevice,
			boolean queue, OnSendKeyListener listener) {
		if (curDevice == null)
			return;

		if (DEBUG)
			Log.i("Tiber/PeelUtils", "Send discrete input key: " + inputID + " to device:"
					+ curDevice.getId() + curDevice.getName());

		ArrayList<DiscreteInputKeyInfo> inputList = curDevice
				.getDiscreteInputKeyList();
		if (inputList == null) {
			return;
		}

		DiscreteInputKeyInfo inputInfo = null;
		for (DiscreteInputKeyInfo input : inputList) {
			if (input.inputID == inputID) {
				inputInfo = input;
				break;
			}
		}

		if (inputInfo != null) {

			ArrayList<String> inputEncIR = inputInfo.encodeIRList;

			int idxToggle = curDevice.getIdxToggle();
			int irNum = inputEncIR.size();
			if (idxToggle >= irNum) {
				idxToggle = 0;
			}
			curDevice.updateIdxToggle();
			sendKeyByIrData(inputEncIR.get(idxToggle), queue, false, listener);

			broadcastIrTrackEvent(
					null,
					Constants.PEELTRACK_EVENT_REMOTE_BUTTON_PRESSED,
					new String[] {
							curDevice.getType().getValue(),
							curDevice.getBrandName(), 
							inputInfo.name },
					new Integer[] { curDevice.getType() == Definition.DeviceType.TELEVISION ? 4
							: 1 });
		}
	}

	/**
	 * Sends the first temporarily learned IR for the key on this device; false when nothing is
	 * cached for it.
	 */
	public boolean sendCacheLearnedKey(Definition.htcKey keyString, Device curDevice,
			boolean queue, boolean continuous, OnSendKeyListener listener) {
		boolean bRet = false;
		if (curDevice == null)
			return bRet;

		if (DEBUG)
			Log.i("Tiber/PeelUtils", "Send tmp learned key, key:" + keyString.name()
					+ " to device:" + curDevice.getId() + " "
					+ curDevice.getName());

		ArrayList<keymap> keyMap = curDevice.getTmpLearnedKey(keyString);
		if (keyMap != null) {
			sendKeyByIrData(keyMap.get(0).getIr_data(), queue, continuous,
					listener);
			bRet = true;
		}
		return bRet;

	}

	/**
	 * Sends the first temporarily learned IR of the input; nothing happens when the device or the
	 * IR is missing.
	 */
	public void sendCacheLearnedInputKey(int inputID, Device curDevice,
			boolean queue, OnSendKeyListener listener) {
		if (curDevice == null)
			return;

		if (DEBUG)
			Log.i("Tiber/PeelUtils", "Send tmp learned input key: " + inputID + " to device:"
					+ curDevice.getId() + curDevice.getName());

		ArrayList<String> irList = curDevice.getTmpLearnedInputKey(inputID);
		if (irList != null && irList.size() > 0) {
			sendKeyByIrData(irList.get(0), queue, false, listener);
		}
	}

	/**
	 * Deletes every other room whose name equals the given room's name exactly, together with its
	 * devices, through deleteRoom. The given room survives because ids must differ.
	 */
	public void removeRoomsWithTheSameName(Room room) {
		if (room == null) {
			Log.w("Tiber/PeelUtils", "Input of removeRoomsWithTheSameName is null!");
			return;
		}

		/*
		 * Find all rooms which has the same name with the input.
		 */
		ArrayList<Room> deleteRoomList = new ArrayList<Room>();
		ArrayList<Room> rList = getRooms();
		for (Room curRoom : rList) {
			if ((curRoom != null)
					&& (curRoom.getName().equals(room.getName()) && curRoom
							.getId() != room.getId()))
				deleteRoomList.add(curRoom);
		}

		/*
		 * Delete all rooms in deleteRoomList from database.
		 */
		for (Room deleteRoom : deleteRoomList) {
			if (deleteRoom != null) {
				deleteRoom(deleteRoom.getId());
			}
		}
	}

	/**
	 * 0 when the room is unknown or has no entry in the TV provider mapping.
	 */
	public long getTVRoomIdByRemoteRoomId(long remoteRoomId) {
		return getTVRoomIdByRoom(getRoom(remoteRoomId));
	}

	/**
	 * This function will reset mCacheInitialized to false and clear the cached
	 * room and device lists.
	 */
	public void setNeedReloadCacheFromDB() {
		Log.d("Tiber/PeelUtils", "setNeedReloadCacheFromDB");
		// Pending deletions are discarded along with the caches, so removals not yet flushed never
		// reach the database. The flag is cleared before the lock is taken.
		mCacheInitialized = false;
		mCacheLock.lock();
		roomList.clear();
		deviceList.clear();
		deleteRoomList.clear();
		deleteDeviceList.clear();
		mCacheLock.unlock();
	}

	/**
	 * Looks up by the Room object used as the map key; 0 for a null room or a room with no TV
	 * mapping.
	 */
	public long getTVRoomIdByRoom(Room room) {
		long roomId = 0;

		if (room == null)
			Log.w("Tiber/PeelUtils", "getTVRoomIdByRoom get an null input!");
		else {
			Long id = _cacheRoomListFromTV.get(room);
			if (id == null)
				Log.w("Tiber/PeelUtils", "Can't get room of RemoteId : " + room.getId()
						+ " from TV !");
			else
				roomId = id.longValue();
		}
		return roomId;
	}

	/**
	 * Remove all rooms which setup status = EpgOnly from 'roomList' in cache
	 * and clear the room mapping from TV.
	 */
	private void removeEPGOnlyRoomsFromCache() {
		/*
		 * Find all rooms whose setup status is EpgOnly.
		 */
		ArrayList<Room> deleteRoomList = new ArrayList<Room>();
		// The local list hides the deleteRoomList field, so EPG-only rooms are only dropped from
		// the cache and never queued for database deletion.
		ArrayList<Room> rList = getRooms();
		for (Room curRoom : rList) {
			if ((curRoom != null) && (curRoom.getSetupStatus() == 2))
				deleteRoomList.add(curRoom);
		}

		mCacheLock.lock();

		roomList.removeAll(deleteRoomList);

		// The mapping is rebuilt by reloadRoomFromTVAndAddToRoomList, which calls this method
		// first.
		_cacheRoomListFromTV.clear();

		mCacheLock.unlock();
	}

    /**
     * Column names and content URI of the TV guide's rooms provider, read by
     * reloadRoomFromTVAndAddToRoomList.
     */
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
    /**
     * Replaces the EPG-only rooms with those read from the TV provider. A row matching a cached
     * room through isDuplicatedRoom reuses it, renaming it when the ids match and the names
     * differ. Other rows become new rooms with setup status 2, marked clean and not new, so
     * flushDB never inserts or updates them. Returns true when any row was read.
     */
    public boolean reloadRoomFromTVAndAddToRoomList(boolean isActivateRoom) {

        this.removeEPGOnlyRoomsFromCache();

        HashMap<Room, Long> cacheRoomListFromTV = new HashMap<Room, Long>();
        ArrayList<Room> roomListFromTV = new ArrayList<Room>();
        ContentProviderClient provider = null;
        Cursor cursor = null;
        Room ActiveRoomInTV = null;
        ArrayList<Room> rList = getRooms();

        try {
            // An unstable client turns a crash of the provider process into a RemoteException here
            // instead of killing this process.
            provider = mContext.getContentResolver().acquireUnstableContentProviderClient(RoomColumns.CONTENT_ROOMS);
            if (provider != null) {
                cursor = provider.query(RoomColumns.CONTENT_ROOMS, null, null, null, null);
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
                                if (ro.getId() == remoteId && ro.getName() != null && !ro.getName().equals(roomName)) {
                                    ro.setName(roomName);
                                }
                                break;
                            }
                        }

                        if (tmp == null) {
                            tmp = new Room(remoteId, roomName, true);
                            tmp.setActive(ActiveValue);
                            tmp.setDeviceForChannel(Definition.DeviceType.UNKNOWN);
                            tmp.setSetupComplete(2);
                            tmp.clearDirty();
                            tmp.clearNewRoomFlag();
                            roomListFromTV.add(tmp);
                        }

                        cacheRoomListFromTV.put(tmp, roomId);

                        // When several rows are flagged active, the last one read wins.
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

        // Rows are added to the cache only after the cursor is closed, so mCacheLock is not held
        // during the cross-process query.
        mCacheLock.lock();
        roomList.addAll(roomListFromTV);
        this._cacheRoomListFromTV.putAll(cacheRoomListFromTV);
        mCacheLock.unlock();

        if (isActivateRoom && ActiveRoomInTV != null) {
            activateRoom(ActiveRoomInTV.getId());
        }

        return cacheRoomListFromTV.size() > 0;
    }

    /**
     * Fills the caches once until setNeedReloadCacheFromDB clears the flag. Under the provider's
     * database lock it reads rooms, then devices with their codesets, keymaps and input lists,
     * into local lists. After releasing that lock it appends them to the caches under mCacheLock.
     * Always returns true.
     */
    public boolean loadDB() {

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

                            // The channel device is stored as an enum ordinal by flushDB; an index
                            // past the end of the enum leaves UNKNOWN.
                            int typeIdx = cs.getInt(cs.getColumnIndex("change_channel_by"));
                            if (typeIdx < Definition.DeviceType.values().length) {
                                type = Definition.DeviceType.values()[typeIdx];
                            }

                            Room newRoom = new Room(id, name, false);
                            newRoom.setActive(active);
                            newRoom.setSetupComplete(isSetup);
                            newRoom.setDeviceForChannel(type);

                            cacheRoomList.add(newRoom);
                            // Only the id is recorded; each room's active flag comes from
                            // is_activated.
                            if (active) {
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

                            String sort = "input_id ASC";
                            if (currentType != Definition.DeviceType.TELEVISION) {
                                sort = null;
                            }

                            ArrayList<DiscreteInputKeyInfo> inputList = loadDiscreteInpuList(id, sort);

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

            // Set before the database lock is released, so a second loadDB waiting on that lock
            // takes the else branch.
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
     * Writes the cache back in a fixed order: new rooms, new devices with their codesets, then the
     * keymaps and input lists of dirty devices. Queued room and device deletions follow, and last
     * the updates to dirty rooms that are not EPG-only. Always returns true.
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

        // The lists are copied under mCacheLock and written under the database lock alone, so
        // cache users are not blocked by the provider calls.
        mCacheLock.lock();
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
                // A room with a settled id keeps that id as its row _id; otherwise the provider
                // assigns one. Rooms are inserted before devices, whose room_id column comes from
                // Room.querySqliteId.
                if (room.isIdSettled()) {
                    values.put("_id", room.getId());
                }
                values.put("is_activated", room.isActive() ? 1 : 0);
                values.put("is_setup_completed", room.getSetupStatus());
                values.put("name", room.getName());
                values.put("change_channel_by", room.getDeviceForChannel().ordinal());
                Uri uri = cr.insert(IRProvider.CONTENT_URI_ROOM, values);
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
                values.put("room_id", Room.querySqliteId(device.getRoomId()));

                if (device.matchCodesets() != null && device.matchCodesets().size() > 0) {
                    Iterator<String> codesetIterator = device.matchCodesets().iterator();
                    if (codesetIterator.hasNext()) {
                        String codeset = codesetIterator.next();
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
                // A failed device insert skips its codesets and keymap writes and keeps the new
                // flag, so the next flush tries again.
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
                        String codeset = codesetIterator.next();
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

                // A dirty entry replaces every stored row of its function: the delete runs on the
                // device and func_id, then each dirty entry of that function is inserted. Example:
                // a toggle key with two dirty frames has its rows deleted and both frames
                // inserted.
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
                                map.clearDirtyFlag();
                            }
                        }
                    }
                }

                // remove
                countKeymapDeleted += cr.delete(IRProvider.CONTENT_URI_INPUT_KEYMAP, "device_id=" + sqlId, null);

                // update discrete key
                ArrayList<DiscreteInputKeyInfo> inputList = device.getDiscreteInputKeyList();

                // Input rows are replaced wholesale: all of the device's rows were deleted above,
                // and every IR string of every input is inserted. An input with two frames becomes
                // two rows with the same input_id, which loadDiscreteInpuList merges again.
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
            String deviceID = String.valueOf(Device.querySqliteId(device.getId()));
            countDeviceDeleted += cr.delete(IRProvider.CONTENT_URI_DEVICE, String.format("%s=%s", "_id", deviceID), null);
            countCodesetDeleted += cr.delete(IRProvider.CONTENT_URI_CODESET_MAP, String.format("%s=%s", "device_id", deviceID), null);
            countKeymapDeleted += cr.delete(IRProvider.CONTENT_URI_KEYMAP, String.format("%s=%s", "device_id", deviceID), null);
            countInputDeleted += cr.delete(IRProvider.CONTENT_URI_INPUT_KEYMAP, String.format("%s=%s", "device_id", deviceID), null);
        }

        // Updates come after the deletions; rooms with setup status 2 are never written.
        for (Room room : cacheRoomList) {
            if (room.isDirty() && room.getSetupStatus() != 2) {
                ContentValues values = new ContentValues();
                values.put("is_activated", room.isActive() ? 1 : 0);
                values.put("is_setup_completed", room.getSetupStatus());
                values.put("name", room.getName());
                values.put("change_channel_by", room.getDeviceForChannel().ordinal());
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

        // Only the entries that were flushed leave the pending-delete lists, so deletions queued
        // during the flush wait for the next one.
        mCacheLock.lock();
        for (Room room : cacheDeleteRoomList) {
            this.deleteRoomList.remove(room);
        }
        for (Device device : cacheDeleteDeviceList) {
            this.deleteDeviceList.remove(device);
        }
        mCacheLock.unlock();

        return true;
    }

	/**
	 * Id that was active before the most recent setActivateRoomId call.
	 */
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

		// Builds an XML ticket from the escaped subject, description and email, the priority id
		// and a fixed version marker, and posts it on a new thread. A null field appears as the
		// text "null".
		HttpGetWorker fbWorker = prepareFeedbackWorker("<ticket><subject>" + safeSubject
				+ "</subject><description>" + safeDescription
				+ ", apkversion=2</description><priority-id>" + priority
				+ "</priority-id><requester-email>" + safeEmail + "</requester-email></ticket>"
				, -1);
		Thread t = new Thread(fbWorker);
		t.start();
	}

	/**
	 * The worker posts with basic authentication from the user and password fields and an XML
	 * content type, and reports to a listener that ignores the outcome.
	 */
	private HttpGetWorker prepareFeedbackWorker(String postString, int arg) {
		String url = "https://help.peel.com/tickets.xml";
		String user = "feedback@mail.example";
		String password = "PASSWORD_PLACEHOLDER";
		String contentType = "application/xml";
		HttpGetWorker worker = new HttpGetWorker(mContext, url, postString , Thread.currentThread()
				, user, password, contentType, new OnSendFeedbackListener(),arg);
		return worker;
	}

	/**
	 * Ignores the result, so a failed post is neither stored nor retried here.
	 */
	private class OnSendFeedbackListener extends BaseListener {
		@Override
		void onSend(boolean result, String feedbackMsg, int id) {
		}
	}

	/**
	 * Resends stored feedback rows on a new background thread.
	 */
	public void sendStoredFeedback() {
		SendStoredFeedbackWorker ssfbWorker = new SendStoredFeedbackWorker();
		Thread t = new Thread(ssfbWorker);
		t.start();
	}

	/**
	 * Posts the start runnable and, unless the wrapper already reports started, waits up to 5 s
	 * for the handler's started message. Called on the thread that owns cirServiceHandler, the
	 * posted runnable cannot run until this method returns, so the wait lasts the full 5 s.
	 */
	private void startCIRService() {
		Log.i("Tiber/PeelUtils", "Starting CIR service...");
		cirServiceHandler.post(startCIRRunnable);
		if (mControl == null || !mControl.isStarted()) {
			try {
				synchronized (mObjCIRStarted) {
					Log.i("Tiber/PeelUtils", "Waiting for start CIR service...");
					mObjCIRStarted.wait(5000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stopping is asynchronous; the runnable also releases any thread waiting for a learned key.
	 */
	public void stopCIRService() {
		Log.i("Tiber/PeelUtils", "Stop CIR service...");
		cirServiceHandler.post(stopCIRRunnable);
	}

	/**
	 * handler process result
	 */
	private static void notifyLearnMessage() {
		// Runs on the handler after a learning reply. With no listener, as after a synchronous
		// learn, it does nothing more. Otherwise it maps the error, stores a successful learn on
		// the device recorded in the static fields, resets the learn state and passes the status
		// to the listener.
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

			// Failures skip both branches; the handler has already set mLearntKey to null for any
			// failure.
			if (!_inputKeyLearningMode
					&& ret == Definition.CIRStatusError.CIR_COMPLETION) {
				Log.d("Tiber/PeelUtils", "notifyLearnMessage normal key mode");

				if (mLearnError == 0 && mLearntKey != null) {
					String irData = Base64Tool.encodeBase64(
							mLearntKey.getFrequency(), 1, mLearntKey.getFrame());

					// THIS must be the instance whose cache holds the device, or the learned key
					// is not stored anywhere.
					for (Device d : THIS.deviceList) {
						if (d.getRoomId() == _roomID && d.getId() == _deviceID
								&& irData != null) {
							THIS.saveLearnedKey(_key, d, 0, 0, irData, 1);
						}
					}
					mLearntKey = null;
					_uuid = null;
					mLearnError = 0;
				}
			} else if (_inputKeyLearningMode
					&& ret == Definition.CIRStatusError.CIR_COMPLETION) {
				Log.d("Tiber/PeelUtils", "notifyLearnMessage input key mode");

				boolean isNewInput = true;
				if (mLearnError == 0 && mLearntKey != null) {
					String irData = Base64Tool.encodeBase64(
							mLearntKey.getFrequency(), 1, mLearntKey.getFrame());
					if (irData != null) {
						ArrayList<String> learnedIr = new ArrayList<String>();
						learnedIr.add(irData);
						// In input mode the learned IR replaces the input with the same name and
						// id, or is added as a new learned input, and the list is saved as the
						// device's temporary result.
						Device dev = THIS.getDevice(deviceID);
						ArrayList<DiscreteInputKeyInfo> inputList = dev
								.getDiscreteInputKeyList();
						for (DiscreteInputKeyInfo input : inputList) {
							if (input.name.equals(inputName)
									&& (input.inputID == inputID)) {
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
						dev.saveTempLearnedInputResult(inputList);
						ret = Definition.CIRStatusError.CIR_COMPLETION;
					} else {
						ret = Definition.CIRStatusError.CIR_UNKNOWN_ERROR;
					}
					mLearntKey = null;
					_uuid = null;
					mLearnError = 0;
				}
			}
			Log.d("Tiber/PeelUtils",
					"notifyLearnMessage notify onLearnKeyListener");
			_onLearnKeyListener.onLearnKeyResult(ret);
		}

	}

	/**
	 * handler send result
	 */
	private static void notifySendMessage(int cirError) {
		// Reports results only when the settings say an accessory exists and supports CIR;
		// otherwise no listener is called.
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

	/**
	 * Maps an SDK error code to the app's status enum. Codes without a case, including 0, become
	 * CIR_UNKNOWN_ERROR, so callers decide success before calling it.
	 */
	private static Definition.CIRStatusError getCirError(int cirError) {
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
		// mServerChanged becomes true only when the television endpoint really changes; calling
		// again with the same argument sets it back to false. While it is true, the brand cache is
		// bypassed and not refilled.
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
		// firstConnect picks the server for the country, China endpoints for "CN" and general ones
		// otherwise, and false picks the opposite one. The brand lookups use this to retry on the
		// other server, and the URLs are static, so every caller sees the switch.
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

	/**
	 * Mobile data counts as on when connected or suspended; Wi-Fi only when connected.
	 */
	public boolean isNetworkEnabled(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfoM = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo networkInfoW = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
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

		// Settings are served by TiberSetting, which reads the preference file in initial() before
		// each access.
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

	/**
	 * Deletes every room with setup status 0 and its devices, then activates the first remaining
	 * room when the active id no longer names a room. Returns true when anything was deleted.
	 */
	public boolean validateRooms() {
		ArrayList<Room> rooms = getRooms();
		ArrayList<Long> uncompleteRooms = new ArrayList<Long>();
		for (Room room : rooms) {
			// setup status 0: room setup not completed
			if (room.getSetupStatus() == 0) {
				uncompleteRooms.add(room.getId());
			}
		}
		for (Long id : uncompleteRooms) {
			deleteRoom(id);
		}
		// rooms is read again after the deletions, so rooms.get(0) is a room that still exists.
		rooms = getRooms();
		if (getRoom(getActivateRoomId()) == null && rooms.size() > 0) {
			activateRoom(rooms.get(0).getId());
		}
		return (uncompleteRooms.size() > 0);
	}

	/****************************** End Tiber setting functions ********************************/

	/****************************** Start String ID functions ********************************/
	
	public ArrayList<Device> getExistenceRemote(String brandName, Definition.DeviceType deviceType, Definition.DeviceConfig deviceConfig) {
		// Lists devices in every room whose configuration equals deviceConfig, filtered by brand
		// when it is non-empty and by type when it is non-null. A null config yields an empty
		// list, because getRoomWithSameConfig then returns null.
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

	/**
	 * null for a null config; otherwise every room whose getDeviceConfig result equals it.
	 */
	public ArrayList<Room> getRoomWithSameConfig(Definition.DeviceConfig inputConfig){
		ArrayList<Room> resultRooms = null;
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
	
	/**
	 * Because the TV flag starts true, a room with only a set-top box counts as TV_STB and an
	 * empty room as TV_ONLY. A set-top box plus an AVR gives TV_STB_AVR.
	 */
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
		// getRoomDevices lists televisions first, so this is the first television of the active
		// room, or null.
		ArrayList<Device> devices = getRoomDevices(getActivateRoomId());
		if (devices != null && devices.size() > 0) {
				for (Device d: devices) {
					if (d.getType() == Definition.DeviceType.TELEVISION) {
						return d;
					}
				}
		}
		return null;
	}
	
	/**
	 * Runs loadDB on the thread-pool executor so it does not wait behind AsyncTasks on the serial
	 * executor. onPostExecute posts runnable through a Handler created there, on the thread that
	 * runs onPostExecute.
	 */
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
					new Handler().post(runnable);
				}
			}
		};
		
		loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Same pattern as loadDBWithAsyncTask, running flushDB instead.
	 */
	public void flushDBWithAsyncTask(final Runnable runnable) {
		AsyncTask<Void, Void, Void> flushDBTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				flushDB();
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				if (DEBUG) Log.d("Tiber/PeelUtils", "flushDBTask doInBackground onPostExecute");
				if(runnable != null) new Handler().post(runnable);
			}
		};
		flushDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * One key's IR ready to send: frequency, repeat count and the durations, plus the device and
	 * key for logging and routing. Both constructors accept only even-length arrays longer than 2;
	 * otherwise frequency and repeat stay -1 with no frames, which sendIR and its callers treat as
	 * invalid.
	 */
	private class CommonIrData {
		private int mFrequency = -1;
		private int mRepeatCount = -1;
		private int[] mFrameData = null;
		private Device mDevice = null;
		private Definition.htcKey mKey = Definition.htcKey.UNDEFINED_KEY;

		private CommonIrData(Device device, Definition.htcKey key, int freq, int repeatCount, int[] frameData) {
			if(frameData != null && frameData.length > 2 && frameData.length%2 == 0) {
				mFrequency = freq;
				mRepeatCount = repeatCount;
				mFrameData = frameData.clone();
			}
			mDevice = device;
			mKey = key;
		}

		/**
		 * The array layout is [frequency, repeat, durations...], as produced by
		 * Base64Tool.decodeToIntArray.
		 */
		private CommonIrData(Device device, Definition.htcKey key, int[] intArray) {
			if(intArray != null && intArray.length > 2 && intArray.length%2 == 0) {
				mFrequency = intArray[0];
				mRepeatCount = intArray[1];
				mFrameData = Arrays.copyOfRange(intArray, 2, intArray.length);
			}
			mDevice = device;
			mKey = key;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			if(mDevice != null) {
				sb.append("Device name:"); sb.append(mDevice.getName());
				if(mDevice.matchCodesets() != null && mDevice.matchCodesets().size() > 0) {
					sb.append(" Codeset:"); sb.append(mDevice.matchCodesets().toArray(new String[0])[0]);
				}
			} else {
				sb.append("No device");
			}
			return sb.toString();
		}

		/**
		 * A continuous send uses repeat 0xFF (255), which sendKeyByRawData treats as continuous
		 * for the flash duration, and marks the send cancellable. fromTV also broadcasts an
		 * IR-fired event with the brand, key name and device type ordinal. Returns false when the
		 * IR data is invalid.
		 */
		private boolean sendIR(boolean continuous, boolean queue, OnSendKeyListener l, boolean fromTV) {
			boolean result = true;
			if(THIS != null) {
				Log.i("Tiber/PeelUtils", "UserInfo: (UUID:" + THIS.getSetting(Definition.TIBER_SETTING.USER_ID) + ", Country:" + THIS.getSetting(Definition.TIBER_SETTING.COUNTRY_CODE) + ", MSO:" + THIS.getSetting(Definition.TIBER_SETTING.PROVIDER_ID) + ") ");
			}
			if(mFrequency >0 && mRepeatCount>0 && mFrameData != null && mFrameData.length != 0) {
				if(continuous) {
					mIsNeedCancel = true;
					sendKeyByRawData(4, 0xFF, mFrequency, mFrameData, queue, l);
				} else {
					sendKeyByRawData(4, mRepeatCount, mFrequency, mFrameData, queue, l);
				}
				if(mKey == Definition.htcKey.UNDEFINED_KEY) {
					Log.i("Tiber/PeelUtils", "CommonIrData.sendIR: RemoteId:" + mDevice.getRoomId() + "(" + Room.querySqliteId(mDevice.getRoomId()) + ") DeviceId:" + mDevice.getId() + "(" + Device.querySqliteId(mDevice.getId()) + ") PackedKeys Continuous:" + continuous + " Queue:" + queue );
				} else {
					Log.i("Tiber/PeelUtils", "CommonIrData.sendIR: RemoteId:" + mDevice.getRoomId() + "(" + Room.querySqliteId(mDevice.getRoomId()) + ") DeviceId:" + mDevice.getId() + "(" + Device.querySqliteId(mDevice.getId()) + ") Key:" + mKey + "(" + mKey.ordinal() + ") Continuous:" + continuous + " Queue:" + queue );
				}
				if(fromTV) {
					broadcastIrFired(mDevice.getBrandName(), mKey.toString(), mDevice.getType().ordinal());
				}
			} else {
				result = false;
				if(mKey == Definition.htcKey.UNDEFINED_KEY) {
					Log.w("Tiber/PeelUtils", "CommonIrData.sendIR: RemoteId:" + mDevice.getRoomId() + "(" + Room.querySqliteId(mDevice.getRoomId()) + ") DeviceId:" + mDevice.getId() + "(" + Device.querySqliteId(mDevice.getId()) + ") PackedKeys Continuous:" + continuous + " Queue:" + queue + " IR is not valid to send");
				} else {
					Log.w("Tiber/PeelUtils", "CommonIrData.sendIR: RemoteId:" + mDevice.getRoomId() + "(" + Room.querySqliteId(mDevice.getRoomId()) + ") DeviceId:" + mDevice.getId() + "(" + Device.querySqliteId(mDevice.getId()) + ") Key:" + mKey + "(" + mKey.ordinal() + ") Continuous:" + continuous + " Queue:" + queue + " IR is not valid to send");
				}
			}
			return result;
		}

		/**
		 * Estimates the packed size: 2 bytes for each duration above 0x7F (127), 1 byte otherwise,
		 * plus 8. Example: {100, 200, 50} gives 1 + 2 + 1 + 8 = 12. Invalid data gives 0.
		 */
		private int lenIR() {
			int lenIr = 0;
			if(mFrequency >0 && mRepeatCount>0 && mFrameData != null && mFrameData.length != 0) {
				for(int i=0; i<mFrameData.length; i++) {
					if(mFrameData[i] > 0x7F) {
						lenIr += 2;
					} else {
						lenIr += 1;
					}
				}
				lenIr += 8; // 8 = sizeof(int)*2
			}
			return lenIr;
		}

		public Device getDevice() { return mDevice; }

		/**
		 * Sent to the tracking receiver by class name, so only that component in this package
		 * receives it.
		 */
		private void broadcastIrFired(String deviceBrand, String keyName, int deviceTypeId) {
			Intent intent = new Intent();
			intent.setClassName(mContext, "com.htc.videohub.engine.PeelTrackerBroadcastReceiver");
			intent.setAction("com.htc.tiber2.IR_FIRED");
			intent.putExtra("IR_BRAND", deviceBrand);
			intent.putExtra("IR_COMMAND", keyName);
			intent.putExtra("IR_DEVICE_TYPE_ID", deviceTypeId);
			mContext.sendBroadcast(intent);
		}
	}
	/**
	 * The active room's television input list, or null when that room has no television.
	 */
	public ArrayList<DiscreteInputKeyInfo> getCurrentCustomButtons() {
		Device tv = getTVofActivateRoom();
		return tv != null ? tv.getDiscreteInputKeyList() : null;
	}

	/**
	 * 0 when there is no television in the active room.
	 */
	public int getCurrentCustomButtonNumber() {
		ArrayList<DiscreteInputKeyInfo> buttons = getCurrentCustomButtons();
		return buttons != null ? buttons.size() : 0;
	}
	/**
	 * Uses activateRoomId as it stands, without recomputing it. The last argument is true when
	 * more than one room exists.
	 */
	public void showChannelInfoOnToast(String channelNumberStr, String channelNameStr) {
		String roomName = null;
		ArrayList<Room> rList = getRooms();
		for (Room room : rList) {
			if(room != null && room.getId() == activateRoomId) {
				roomName= room.getName();
			}
		}
		if(rList.size() > 1) {
			mShowIRCommandToast.showToast(channelNumberStr, channelNameStr, roomName, true);
		} else {
			mShowIRCommandToast.showToast(channelNumberStr, channelNameStr, roomName, false);
		}
	}

	/**
	 * Holds the app's string and boolean settings plus accessory and system CIR support. Getters
	 * and setters call initial() first; it reads the stored values and the sticky accessory
	 * broadcast while mInitialized is false.
	 */
	private class TiberSetting {
		private boolean mInitialized = false;
		private SharedPreferences mPrefs = null;
		private String mCountryCode = "";
		private String mUserId = "";
		private String mSessionId = "";
		private String mCondextId = "";
		private String mProviderId = "";
		private boolean mAlwaysReadyTurnedOn = true;
		private boolean mAlwaysReadyShowDialog = true;
		private boolean mAccessoryExist = false;
		private boolean mAccessorySupportCIR = false;
		private boolean mSystemSupportCIR = false;

		private void initial() {
			if(!mInitialized) {
				mPrefs = mContext.getSharedPreferences("com.htc.tiber2", Context.MODE_PRIVATE);
				mCountryCode = mPrefs.getString(Definition.TIBER_SETTING.COUNTRY_CODE.name(), "");
				mUserId = mPrefs.getString(Definition.TIBER_SETTING.USER_ID.name(), "");
				mSessionId = mPrefs.getString(Definition.TIBER_SETTING.SESSION_ID.name(), "");
				mCondextId = mPrefs.getString(Definition.TIBER_SETTING.CONTEXT_ID.name(), "");
				mProviderId = mPrefs.getString(Definition.TIBER_SETTING.PROVIDER_ID.name(), "");
				mAlwaysReadyTurnedOn = mPrefs.getBoolean(Definition.TIBER_SETTING_BOOLEAN.ALWAYSREADY_TURNON.name(), true);
				mAlwaysReadyShowDialog = mPrefs.getBoolean(Definition.TIBER_SETTING_BOOLEAN.ALWAYSREADY_SHOWDIALOG.name(), true);
				IntentFilter filter = new IntentFilter("com.htc.accessory.action.CONNECTION_EXISTING");
				// registerReceiver with a null receiver returns the current sticky broadcast, if
				// any, without registering anything; without one, both accessory flags are false.
				Intent i = mContext.registerReceiver(null, filter, "com.htc.permission.APP_DEFAULT", null);
				mAccessoryExist = (i == null) ? false : i.getBooleanExtra("existing", false);
				mAccessorySupportCIR = (i == null) ? false : i.getBooleanExtra("cir_support", false);
				mSystemSupportCIR = LiteLRSupport.isDeviceSupportIR(mContext);
			}
		}

		/**
		 * The boolean settings default to false for keys without a case.
		 */
		private boolean getSetting(Definition.TIBER_SETTING_BOOLEAN key) {
			initial();
			boolean rb = false;
			switch (key) {
				case ALWAYSREADY_TURNON:
					rb = mAlwaysReadyTurnedOn;
					break;
				case ALWAYSREADY_SHOWDIALOG:
					rb = mAlwaysReadyShowDialog;
					break;
				case ACCESSORY_EXIST:
					rb = mAccessoryExist;
					break;
				case ACCESSORY_SUPPORTCIR:
					rb = mAccessorySupportCIR;
					break;
				case SYSTEM_SUPPORTCIR:
					rb = mSystemSupportCIR;
					break;
				default:
					assert(false);
			}
			return rb;
		}

		private String getSetting(Definition.TIBER_SETTING key) {
			initial();
			String rs = null;
			switch (key) {
				case COUNTRY_CODE:
					rs = mCountryCode;
					break;
				case USER_ID:
					rs = mUserId;
					break;
				case SESSION_ID:
					rs = mSessionId;
					break;
				case CONTEXT_ID:
					rs = mCondextId;
					break;
				case PROVIDER_ID:
					rs = mProviderId;
					break;
			}
			return rs;
		}

		/**
		 * Updates the cached value and stores it with apply(), which writes asynchronously.
		 * SYSTEM_SUPPORTCIR is never changed or stored.
		 */
		private void updateSetting(Definition.TIBER_SETTING_BOOLEAN key, boolean val) {
			initial();
			SharedPreferences.Editor e = mPrefs.edit();
			if (e != null) {
				switch (key) {
					case ALWAYSREADY_TURNON:
						mAlwaysReadyTurnedOn = val;
						break;
					case ALWAYSREADY_SHOWDIALOG:
						mAlwaysReadyShowDialog = val;
						break;
					case ACCESSORY_EXIST:
						mAccessoryExist = val;
						break;
					case ACCESSORY_SUPPORTCIR:
						mAccessorySupportCIR = val;
						break;
					case SYSTEM_SUPPORTCIR:
						return; // nobody can change system supports CIR
					default:
						assert(false);
				}

				e.putBoolean(key.name(), val);
				e.apply();
			}
		}

		/**
		 * A null value is refused with false; otherwise the value is cached, stored with apply(),
		 * and true is returned.
		 */
		private boolean updateSetting(Definition.TIBER_SETTING key, String val) {
			if(val != null) {
				initial();
				SharedPreferences.Editor e = mPrefs.edit();
				if (e != null) {
					switch (key) {
						case COUNTRY_CODE:
							mCountryCode = val;
							break;
						case USER_ID:
							mUserId = val;
							break;
						case SESSION_ID:
							mSessionId = val;
							break;
						case CONTEXT_ID:
							mCondextId = val;
							break;
						case PROVIDER_ID:
							mProviderId = val;
							break;
					}

					e.putString(key.name(), val);
					e.apply();
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * While holding lockSendStored, resends every stored feedback row with one reused worker,
	 * running each request on this thread. Nothing is sent without a network, and rows are not
	 * deleted here.
	 */
	class SendStoredFeedbackWorker implements Runnable {
		@Override
		public void run() {
			synchronized (lockSendStored) {
				HttpGetWorker fbWorker = prepareFeedbackWorker(null, -1);
				if(!fbWorker.isNetworkAvailable()) {
					if(DEBUG) Log.w("Tiber/PeelUtils", "SendStoredFeedbackWorker: Network not available.");
				} else {
					ContentResolver cr = mContext.getContentResolver();
					Cursor cs = cr.query(IRProvider.CONTENT_URI_FEEDBACK, null, null, null, null);
					if(cs == null) {
						if(DEBUG) Log.w("Tiber/PeelUtils", "SendStoredFeedbackWorker: Cannot get cursor");
					} else {
						if(cs.getCount() == 0) {
							if(DEBUG) Log.w("Tiber/PeelUtils", "SendStoredFeedbackWorker: Cursor count 0");
							cs.close();
						} else if(!cs.moveToFirst()) {
							if(DEBUG) Log.w("Tiber/PeelUtils", "SendStoredFeedbackWorker: Cannot move cursor to first record");
							cs.close();
						} else {
							do {
								int id = cs.getInt(cs.getColumnIndex("_id"));
								String feedbackMsg = cs.getString(cs.getColumnIndex("feedback_msg"));
								fbWorker.reInit(feedbackMsg, id);
								if(DEBUG) Log.d("Tiber/PeelUtils", "Re-send feedback message #" + id + ".");
								fbWorker.run();
							} while (cs.moveToNext());
							if(cs != null) cs.close();
						}
					}
				}
			}
		}
	}

    /**
     * Called by HttpGetWorker after a request with its success flag, the post body and the
     * caller's argument, but only when the host lookup succeeded.
     */
    abstract private class BaseListener {
        abstract void onSend(boolean completed, String postStr, int arg);
    }

    /**
     * Posts each learned key to the user's learned-IR endpoint, one after another on its own
     * thread, holding lockSendStored. The user id in the URL is read when the worker is built.
     */
    class SendLearnedIrWorker implements Runnable {
        private ArrayList<CommonIrData> mIrList = null;
        private String mUrl = null;
        private HttpGetWorker mWorker = null;
        private Thread mThread = null;

        private SendLearnedIrWorker(Device device, ArrayList<CommonIrData> leanredIrList) {
            mUrl = "http://devices.peel.com/targets/learned/" +
                   getSetting(Definition.TIBER_SETTING.USER_ID);
            mIrList = new ArrayList<CommonIrData>(leanredIrList);
            mWorker = new HttpGetWorker(mContext, mUrl, null, Thread.currentThread());
            mThread = new Thread(this);
        }

        public boolean startSend() {
            mThread.start();
            return true;
        }

        @Override
        public void run() {
            synchronized (lockSendStored) {
                for (CommonIrData irData : mIrList) {
                    // A key that cannot be described gives a null body, which makes the reused
                    // worker send a plain GET to the same URL.
                    String postStr = generatePostStringForLearningIr(irData);
                    mWorker.reInit(postStr, -1);
                    mWorker.run();
                }
            }
        }

        /**
         * Returns null when the brand, the function name, a nonzero frequency or an even,
         * non-empty frame array is missing. Device types map to devicetypeid 1, 2 or 5, and the
         * field is left out for other types.
         */
        private String generatePostStringForLearningIr(CommonIrData irData) {
            String postData = null;

            if (irData == null || irData.mDevice == null) {
                return postData;
            }
            /* Get brand name */
            String brand = irData.mDevice.getBrandName();
            if (brand == null || brand.length() == 0) {
                return postData;
            }
            /* Get function name */
            if (irData.mKey == null) {
                return postData;
            }
            String funcName = HtcKeySet.lookupFuncName(irData.mKey);
            if (funcName == null || funcName.length() == 0) {
                return postData;
            }
            /* Get frequency */
            int frequency = irData.mFrequency;
            if (frequency == 0) {
                return postData;
            }
            /* Get frame data */
            int[] frameData = irData.mFrameData;
            if (frameData == null || frameData.length == 0 || (frameData.length % 2) > 0) {
                return postData;
            }
            /* Create post data string */
            // e.g. "brand=HTC&devicetypeid=2&function=4035&frequency=38000&frame=1234,5678,..."
            StringBuilder sb = new StringBuilder();
            sb.append("brand=");
            sb.append(brand);
            sb.append("&");
            if (irData.getDevice() != null) {
                Device dev = irData.getDevice();
                Definition.DeviceType type = dev.getType();
                if (type != null) {
                    switch (type) {
                    case STB:
                    case STB_WITH_DVR:
                        sb.append("devicetypeid=2&");
                        break;
                    case TELEVISION:
                        sb.append("devicetypeid=1&");
                        break;
                    case AVR:
                        sb.append("devicetypeid=5&");
                        break;
                    default:
                        break;
                    }
                }
            }
            sb.append("function=");
            sb.append(funcName);
            sb.append("&");
            sb.append("frequency=");
            sb.append(String.valueOf(frequency));
            sb.append("&");
            sb.append("frame=");
            for (int i = 0; i < frameData.length; i++) {
                if (i > 0)
                    sb.append(",");
                sb.append(String.valueOf(frameData[i]));
            }
            sb.append("&");
            sb.append("apkversion=2");
            postData = sb.toString();
            return postData;
        }
    }

    /**
     * Reports the codeset matched for a brand and type. It maps the type to 1, 2 or 5 and looks up
     * the brand id, which may download the brand list and repoint the endpoint URLs. It then posts
     * both ids on the running thread. Unsupported types or unknown brands send nothing.
     */
    private class SetupFeedback implements Runnable {
        private String mBrandName;
        private Definition.DeviceType mType = Definition.DeviceType.UNKNOWN;
        private String mTypeId;
        private String mCodesetId;

        private SetupFeedback(String brandName, Definition.DeviceType type, String codesetId) {
            mBrandName = brandName;
            mType = type;
            switch (type) {
            case TELEVISION:
                mTypeId = "1";
                break;
            case STB:
            case STB_WITH_DVR:
                mTypeId = "2";
                break;
            case AVR:
                mTypeId = "5";
                break;
            default:
                break;
            }
            mCodesetId = codesetId;
        }

        @Override
        public void run() {
            // The URL carries the user id as read when the feedback runs.
            String url = "http://devices.peel.com/targets/userdevices/" + getSetting(Definition.TIBER_SETTING.USER_ID);
            if (mTypeId == null) {
                return;
            }

            String brandId = queryBrandId(mBrandName, mType);
            if (brandId != null) {
                String post = "brandid=" + brandId +
                              "&codesetid=" + mCodesetId +
                              "&devicetypeid=" + mTypeId +
                              "&apkversion=2";
                HttpGetWorker worker = new HttpGetWorker(mContext, url, post, Thread.currentThread());
                worker.run();
            }
        }
    };
	// Per Codeset (device)
	public class Codeset implements Comparable<Object> {
		/**
		 * Validates a parsed codeset, logs each problem with a numbered code, and returns false if
		 * any rule fails. A missing codeset id or IR data, or a missing key set for a full
		 * codeset, stops the check at once. Each key needs its name, binary IR, ids, timing,
		 * frames matching its IrType and packed frame sizes from 1 to 1024.
		 */
		public boolean checkConsistency() {
			boolean retVal = true;

			ArrayList<Definition.htcKey> htcKeyList = null;
			if (mFullCodeset) {
				htcKeyList = HtcKeySet.forDevice(mType);
				if ((htcKeyList == null) || (htcKeyList.size() == 0)) {
					Log.e("Tiber/PeelUtils/checkConsistency()",
							"Error[31] Sytem error: cannot get HTC key set by type:"
									+ mType);
					return false; // no point to continue
				}

			}
			if (mCodesetId == null) {
				Log.e("Tiber/PeelUtils/checkConsistency()",
						"Error[17] Codeset format error, no Codeset ID");
				return false; // no point to continue
			}

			if ((mIrData == null) || (mIrData.length == 0)) {
				Log.e("Tiber/PeelUtils/checkConsistency()", "Error[18] Codeset(" + mBrand
						+ "," + mType + "," + mCodesetId
						+ ") format error: no IR data");
				return false; // not point to continue
			}
			// Null key entries are allowed, but at least one key must be present.
			boolean hasData = false;
			for (int i = 0; i < mIrData.length; i++) {
				if (mIrData[i] != null) {
					hasData = true;
					break;
				}
			}
			if (!hasData) {
				Log.e("Tiber/PeelUtils/checkConsistency()", "Error[18] Codeset(" + mBrand
						+ "," + mType + "," + mCodesetId
						+ ") format error: no IR data for any HTC defined keys");
				return false; // not point to continue
			}

			if (mRank <= 0) {
				Log.e("Tiber/PeelUtils/checkConsistency()", "Error[19] Codeset(" + mBrand
						+ "," + mType + "," + mCodesetId
						+ ") format error: no correct rank info");
				retVal = false;
			}

			Set<Definition.htcKey> supportKey = new HashSet<Definition.htcKey>();
			for (int i = 0; i < mIrData.length; i++) {
				boolean error = false;
				if (mIrData[i] != null) { // empty is allowed
					if ((mIrData[i].mFuncName == null)
							|| (mIrData[i].mFuncName.length() == 0)) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[20] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no funcName in IrData[" + i
								+ "]");
						retVal = false;
						error = true;
					}
					if ((!mFullCodeset) && (mIrData[i].mDisplayName == null || (mIrData[i].mDisplayName.length() == 0))) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[22] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no funcName in IrData[" + i
								+ "]");
						retVal = false;
						error = true;
					}
					if ((mIrData[i].mBinaryIr == null)
							|| (mIrData[i].mBinaryIr.length() == 0)) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[15] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no binaryIR in IrData[" + i
								+ "]");
						retVal = false;
						error = true;
					}
					if (mIrData[i].mFuncId < 0) {
						Log.e("Tiber/PeelUtils/checkConsistency()",
								"Warning[21] Codeset(" + mBrand + ","
										+ mType + "," + mCodesetId
										+ ") format error: no funcId in IrData["
										+ i + "]");
						retVal = false;
						error = true;
					}
					if (mIrData[i].mUesId < 0) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[23] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no UESId in IrData[" + i
								+ "]");
						retVal = false;
						error = true;
					}
					if (mIrData[i].mFreq < 0) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[24] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no Frequency in IrData["
								+ i + "]");
						retVal = false;
						error = true;
					}
					if (mIrData[i].mRepeatCount < 0) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[25] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no RepeatCount in IrData["
								+ i + "]");
						retVal = false;
						error = true;
					}

					// A key whose type is still UNKNOWN fails in the default case.
					switch (mIrData[i].mType) {
					case TOGGLE:
						if ((mIrData[i].mToggleFrame1 == null)
								|| (mIrData[i].mToggleFrame1.length == 0)
								|| (mIrData[i].mToggleFrame2 == null)
								|| (mIrData[i].mToggleFrame2.length == 0)) {
							Log
									.e("Tiber/PeelUtils/checkConsistency()",
											"Error[28] Codeset("
													+ mBrand
													+ ","
													+ mType
													+ ","
													+ mCodesetId
													+ ") format error: no toggleframe for IrData["
													+ i
													+ "] which is Toggle type");
							retVal = false;
							error = true;
						}
						break;

					case FULL_REPEAT:
						if ((mIrData[i].mMainFrame == null)
								|| (mIrData[i].mMainFrame.length == 0)) {
							Log
									.e("Tiber/PeelUtils/checkConsistency()",
											"Error[26] Codeset("
													+ mBrand
													+ ","
													+ mType
													+ ","
													+ mCodesetId
													+ ") format error: no mainframe in IrData["
													+ i
													+ "] which is Full_Repeat type");
							retVal = false;
							error = true;
						}
						break;

					case PARTIAL_REPEAT:
						if (((mIrData[i].mMainFrame == null) || (mIrData[i].mMainFrame.length == 0))
								|| ((mIrData[i].mRepeatFrame == null) || (mIrData[i].mRepeatFrame.length == 0))) {
							Log
									.e("Tiber/PeelUtils/checkConsistency()",
											"Error[27] Codeset("
													+ mBrand
													+ ","
													+ mType
													+ ","
													+ mCodesetId
													+ ") format error: no mainframe or repeatframe for IrData["
													+ i
													+ "] which is Partial_Repeat type");
							retVal = false;
							error = true;
						}
						break;

					default:
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[30] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") format error: no Type for IrData[" + i
								+ "]");
						retVal = false;
						error = true;
						break;
					}

					// Check the length of each frame data to see if it's too
					// big
					int num = mIrData[i].numFrameData();
					for (int j = 0; j < num; j++) {
						int size = mIrData[i].expectedFrameDataSize(j);
						if ((size > 1024) || (size == 0)) {
							if (htcKeyList != null && htcKeyList.contains(HtcKeySet
									.lookupMap(mIrData[i].mFuncName))) {
								Log.e("Tiber/PeelUtils/checkConsistency()", "Error[29] Codeset("
										+ mBrand + "," + mType + ","
										+ mCodesetId + ") HTCKey["
										+ HtcKeySet.lookupMap(mIrData[i].mFuncName)
										+ " IrData[" + i + "] IR-" + j
										+ " cmd size=" + size
										+ " is incorrect. MAX ValidSize=1024");
								retVal = false;
								error = true;
							} else {
								Log.e("Tiber/PeelUtils/checkConsistency()","Error[29] Codeset("
										+ mBrand + "," + mType + ","
										+ mCodesetId + ") DiscreteKey"
										+ " IrData[" + i + "] IR-" + j
										+ " cmd size=" + size
										+ " is incorrect. MAX ValidSize=1024");
								retVal = false;
								error = true;
							}
						}
					}

					// Only keys whose function name maps into the type's key set count toward the
					// required-key rules below.
					if (mFullCodeset) {
						if (htcKeyList
								.contains(HtcKeySet.lookupMap(mIrData[i].mFuncName))) {
							supportKey.add(HtcKeySet
									.lookupMap(mIrData[i].mFuncName));
						}
					}
					if (error) {
						mIrData[i].info();
					}
				}
			}

			/**
			 * To see if required keys are there
			 */
			if (mFullCodeset) {
				if (supportKey.size() == 0) {
					Log.e("Tiber/PeelUtils/checkConsistency()", "Error[16] Codeset("
							+ mBrand + "," + mType + "," + mCodesetId
							+ ") has no HTC defined key information");
					retVal = false;
				}

				// AVR: (PowerToggle || (PowerOn && PowerOff)) &&
				// Volume_Up && Volume_Down && Mute
				if ((mType == Definition.DeviceType.AVR)) {
					if (!supportKey.contains(Definition.htcKey.POWER_TOGGLE)
							&& !(supportKey.contains(Definition.htcKey.POWER_ON) && supportKey
									.contains(Definition.htcKey.POWER_OFF))) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[02] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") !(POWER_TOGGLE || (POWER_ON && POWER_OFF)) for TV/AVR");
						retVal = false;
					}
					if (!(supportKey.contains(Definition.htcKey.VOLUME_UP)
							&& supportKey.contains(Definition.htcKey.VOLUME_DOWN) && supportKey
								.contains(Definition.htcKey.MUTE))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[33] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !VOL+ || !VOL- || !MUTE for TV/AVR  ** NewRule **");
						retVal = false;
					}
				}

				// TV: (PowerToggle || (PowerOn && PowerOff)) &&
				// Volume_Up && Volume_Down && Mute &&
				// Channel_Up && Channel_Down && Num0~9
				if (mType == Definition.DeviceType.TELEVISION) {
					if (!supportKey.contains(Definition.htcKey.POWER_TOGGLE)
							&& !(supportKey.contains(Definition.htcKey.POWER_ON) && supportKey
									.contains(Definition.htcKey.POWER_OFF))) {
						Log.e("Tiber/PeelUtils/checkConsistency()", "Error[02] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") !(POWER_TOGGLE || (POWER_ON && POWER_OFF)) for TV/AVR");
						retVal = false;
					}
					if (!(supportKey.contains(Definition.htcKey.VOLUME_UP)
							&& supportKey.contains(Definition.htcKey.VOLUME_DOWN) && supportKey
								.contains(Definition.htcKey.MUTE))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[33] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !(VOL+ && VOL- && MUTE) for TV/AVR  ** NewRule **");
						retVal = false;
					}
					if (!(supportKey.contains(Definition.htcKey.CHANNEL_UP) && supportKey
							.contains(Definition.htcKey.CHANNEL_DOWN))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[34] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !(CH+ && CH-) for TV/STB  ** NewRule **");
						retVal = false;
					}
					if (!(supportKey.contains(Definition.htcKey.DIGIT_0)
							&& supportKey.contains(Definition.htcKey.DIGIT_1)
							&& supportKey.contains(Definition.htcKey.DIGIT_2)
							&& supportKey.contains(Definition.htcKey.DIGIT_3)
							&& supportKey.contains(Definition.htcKey.DIGIT_4)
							&& supportKey.contains(Definition.htcKey.DIGIT_5)
							&& supportKey.contains(Definition.htcKey.DIGIT_6)
							&& supportKey.contains(Definition.htcKey.DIGIT_7)
							&& supportKey.contains(Definition.htcKey.DIGIT_8) && supportKey
								.contains(Definition.htcKey.DIGIT_9))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[35] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !(1 && 2 && 3 && 4 && 5 && 6 && 7 && 8 && 9 && 0) for TV/STB  ** NewRule **");
						retVal = false;
					}
				}

				if ((mType == Definition.DeviceType.STB)
						|| (mType == Definition.DeviceType.STB_WITH_DVR)) {
					if (!supportKey.contains(Definition.htcKey.POWER_TOGGLE)
							&& !(supportKey.contains(Definition.htcKey.POWER_ON) && supportKey
									.contains(Definition.htcKey.POWER_OFF))) {
						Log.w("Tiber/PeelUtils/checkConsistency()", "Warning[03] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") !(POWER_TOGGLE || (POWER_ON && POWER_OFF)) for STB");
						retVal = false; // Warning!
					}
					if (!(supportKey.contains(Definition.htcKey.CHANNEL_UP) && supportKey
							.contains(Definition.htcKey.CHANNEL_DOWN))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[34] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !(CH+ && CH-) for TV/STB  ** NewRule **");
						retVal = false;
					}
					if (!(supportKey.contains(Definition.htcKey.DIGIT_0)
							&& supportKey.contains(Definition.htcKey.DIGIT_1)
							&& supportKey.contains(Definition.htcKey.DIGIT_2)
							&& supportKey.contains(Definition.htcKey.DIGIT_3)
							&& supportKey.contains(Definition.htcKey.DIGIT_4)
							&& supportKey.contains(Definition.htcKey.DIGIT_5)
							&& supportKey.contains(Definition.htcKey.DIGIT_6)
							&& supportKey.contains(Definition.htcKey.DIGIT_7)
							&& supportKey.contains(Definition.htcKey.DIGIT_8) && supportKey
								.contains(Definition.htcKey.DIGIT_9))) {
						Log
								.e("Tiber/PeelUtils/checkConsistency()",
										"Error[35] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !(1 && 2 && 3 && 4 && 5 && 6 && 7 && 8 && 9 && 0) for TV/STB  ** NewRule **");
						retVal = false;
					}
				}

				// The Info and Warning checks from here on only log; they do not change the
				// result.
				if ((!supportKey.contains(Definition.htcKey.POWER_ON) && supportKey
						.contains(Definition.htcKey.POWER_OFF))
						|| (supportKey.contains(Definition.htcKey.POWER_ON) && !supportKey
								.contains(Definition.htcKey.POWER_OFF))) {
					Log.i("Tiber/PeelUtils/checkConsistency()", "Info[01] Codeset("
							+ mBrand + "," + mType + "," + mCodesetId
							+ ") (!POWER_ON && POWER_OFF) || (POWER_ON && !POWER_OFF)");
				}
				if (mType == Definition.DeviceType.STB_WITH_DVR) {
					if (!((supportKey.contains(Definition.htcKey.PLAY)
							&& supportKey.contains(Definition.htcKey.PAUSE)
							&& supportKey.contains(Definition.htcKey.FAST_FORWARD) && supportKey
								.contains(Definition.htcKey.FAST_REWIND)))
							&& ((supportKey.contains(Definition.htcKey.PLAY)
									|| supportKey.contains(Definition.htcKey.PAUSE)
									|| supportKey.contains(Definition.htcKey.FAST_FORWARD) || supportKey
										.contains(Definition.htcKey.FAST_REWIND)))) {
						Log
								.i("Tiber/PeelUtils/checkConsistency()",
										"Info[04] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") !((PLAY && PAUSE && FF && FR) || (!PLAY && !PAUSE &&!FF &&!FR))");
					}

				}

				if ((mType == Definition.DeviceType.TELEVISION)
						|| (mType == Definition.DeviceType.STB)
						|| (mType == Definition.DeviceType.STB_WITH_DVR)) {
					if ((!supportKey.contains(Definition.htcKey.BACK) && !supportKey
							.contains(Definition.htcKey.EXIT))) {
						Log.i("Tiber/PeelUtils/checkConsistency()", "Info[05] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") !EXIT && !BACK");
					}
					if (!supportKey.contains(Definition.htcKey.BACK)) {
						Log.i("Tiber/PeelUtils/checkConsistency()", "Info[06] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") !EXIT");
					}

				}
				if ((mType == Definition.DeviceType.TELEVISION)
						|| (mType == Definition.DeviceType.STB)
						|| (mType == Definition.DeviceType.STB_WITH_DVR)) {
					if ((!supportKey.contains(Definition.htcKey.NAVIGATION_UP) && supportKey
							.contains(Definition.htcKey.NAVIGATION_DOWN))
							|| (supportKey.contains(Definition.htcKey.NAVIGATION_UP) && !supportKey
									.contains(Definition.htcKey.NAVIGATION_DOWN))) {
						Log.w("Tiber/PeelUtils/checkConsistency()", "Warning[07] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") (!UP && DOWN) || (UP && !DOWN)");
					}
					if ((!supportKey.contains(Definition.htcKey.NAVIGATION_LEFT) && supportKey
							.contains(Definition.htcKey.NAVIGATION_RIGHT))
							|| (supportKey.contains(Definition.htcKey.NAVIGATION_LEFT) && !supportKey
									.contains(Definition.htcKey.NAVIGATION_RIGHT))) {
						Log.w("Tiber/PeelUtils/checkConsistency()", "Warning[08] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") (!LEFT && RIGHT) || (LEFT && !RIGHT)");
					}
					if (!supportKey.contains(Definition.htcKey.NAVIGATION_UP)
							&& !supportKey.contains(Definition.htcKey.NAVIGATION_DOWN)
							&& !supportKey.contains(Definition.htcKey.NAVIGATION_LEFT)
							&& !supportKey.contains(Definition.htcKey.NAVIGATION_RIGHT)) {
						Log
								.w("Tiber/PeelUtils/checkConsistency()",
										"Warning[09] Codeset("
												+ mBrand
												+ ","
												+ mType
												+ ","
												+ mCodesetId
												+ ") (!UP && !DOWN) && (!LEFT && !RIIGHT)");
					}
				}
				if ((mType == Definition.DeviceType.TELEVISION)
						|| (mType == Definition.DeviceType.STB)
						|| (mType == Definition.DeviceType.STB_WITH_DVR)) {
					if ((!supportKey.contains(Definition.htcKey.CHANNEL_UP) && supportKey
							.contains(Definition.htcKey.CHANNEL_DOWN))
							|| (supportKey.contains(Definition.htcKey.CHANNEL_UP) && !supportKey
									.contains(Definition.htcKey.CHANNEL_DOWN))) {
						Log.w("Tiber/PeelUtils/checkConsistency()", "Warning[12] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") (!CH_UP && CH_DOWN) || (CH_UP && !CH_DOWN)");
					}
				}
				if ((mType == Definition.DeviceType.TELEVISION)
						|| (mType == Definition.DeviceType.AVR)) {
					if ((!supportKey.contains(Definition.htcKey.VOLUME_UP) && supportKey
							.contains(Definition.htcKey.VOLUME_DOWN))
							|| (supportKey.contains(Definition.htcKey.VOLUME_UP) && !supportKey
									.contains(Definition.htcKey.VOLUME_DOWN))) {
						Log.w("Tiber/PeelUtils/checkConsistency()", "Warning[11] Codeset("
								+ mBrand + "," + mType + "," + mCodesetId
								+ ") (!VOL_UP && VOL_DOWN) || (VOL_UP && !VOL_DOWN)");
					}
				}

			}

			/**
			 * To check IR command is valid. Every key must have either one
			 * frame or the maximum number of toggle frames
			 */
			int maxToggleNum = 0;
			// Every key needs either one frame or the largest frame count in the codeset. Example:
			// keys with 1, 2 and 2 frames pass; adding a key with 3 frames makes the 2-frame keys
			// fail.
			for (int i = 0; i < mIrData.length; i++) {
				if (mIrData[i] != null && mIrData[i].numFrameData() > maxToggleNum) {
					maxToggleNum = mIrData[i].numFrameData();
				}
			}
			for (int i = 0; i < mIrData.length; i++) {
				if (mIrData[i] != null
						&& (mIrData[i].numFrameData() != maxToggleNum)
						&& (mIrData[i].numFrameData() != 1)) {
					Log.e("Tiber/PeelUtils/checkConsistency()", "Error[32] Codeset("
							+ mBrand + "," + mType + "," + mCodesetId
							+ ") MaxToggleIR=" + maxToggleNum + " key:"
							+ HtcKeySet.lookupFuncName(mIrData[i].mFuncId)
							+ " has " + mIrData[i].numFrameData()
							+ " ToggleFrames");
					retVal = false;
				}

			}
			return retVal;
		}

		private int mRank;
		// brand is for displaying, we don't do validation for brand
		private String mBrand;
		// TV/AVR/STB/DVD...
		private Definition.DeviceType mType = Definition.DeviceType.UNKNOWN;
		private String mCodesetId;
		// true: all key irdata has HTC defined funcName indexes
		// false : may not have valid HTC defined index but all IR has name
		private boolean mFullCodeset;
		/**
		 * mFullCodeset is set only by setInfo. Parsed codesets keep false, which skips the
		 * required-key rules and makes display names mandatory instead.
		 */
		private KeyIrData mIrData[];

        /**
         * Marks the codeset as full, which turns on the type-specific required-key rules in
         * checkConsistency.
         */
        public void setInfo(String brand, Definition.DeviceType type) {
            mBrand = brand;
            mType = type;
            mFullCodeset = true;
        }

        public KeyIrData[] irData() {
            return mIrData;
        }

        public String codesetId() {
            return mCodesetId;
        }

        public int rank() {
            return mRank;
        }

        /**
         * Orders by ascending rank, then by codeset id case-insensitively.
         */
        @Override
        public int compareTo(Object another) {
            Codeset anotherCodeset = (Codeset) another;
            if (mRank > anotherCodeset.mRank)
                return 1;
            else if (mRank < anotherCodeset.mRank)
                return -1;
            else
                return mCodesetId.compareToIgnoreCase(anotherCodeset.mCodesetId);
        }
	}
    /**
     * Resolves the URL's host on a separate thread so HttpGetWorker can stop waiting after a
     * timeout; isDone turns true only when the host resolves.
     */
    class HostLookupTask implements Runnable {
        private URL mUrl = null;
        private InetAddress mInet = null;
        private boolean mIsDone = false;

        public HostLookupTask(URL url) {
            mUrl = url;
        }

        @Override
        public void run() {
            try {
                mInet = InetAddress.getByName(mUrl.getHost());
                if (mInet != null) {
                    if (DEBUG)
                        Log.d("Tiber/PeelUtils", "URL Host: " + mInet.toString());
                    mIsDone = true;
                }
                else {
                    if (DEBUG)
                        Log.d("Tiber/PeelUtils", "URL Host cannot be resolved");
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        public boolean isDone() {
            return mIsDone;
        }
    }

    /**
     * Performs one HTTP request: GET without a post string, POST with one, with optional basic
     * authentication and content type. run() checks connectivity, resolves the host with a
     * timeout, tries the request, retries once with a longer timeout, and then calls the listener.
     */
    class HttpGetWorker implements Runnable {
        /**
         * The 60 s value is also used as the connect and read timeout of the retry.
         */
        private static final int DEFAULT_HOST_LOOKUP_TIMEOUT = 60000; /* ms */
        private static final int DEFAULT_TCP_IO_TIMEOUT = 10000; /* ms */

        private String mUrlStr;
        private URL mUrl;
        private String mPostString = null;
        private boolean isDone = false;
        private Thread main = null;
        private StringBuilder jsonString;
        private Context mContext;

        /* Keep debug info */
        private SimpleDateFormat fmt = null;
        private Date mStartDate = null;
        private Date mLogDate = null;

        /* DB access extra info */
        private String mUser = null;
        private String mPassword = null;
        private String mContentType = null;
        private BaseListener mListener = null;
        private int mArg = -1;

        private HttpGetWorker(Context context, String url, String postString, Thread main) {
            mContext = context;
            mUrlStr = url;
            mUrl = null;
            mPostString = postString;
            this.main = main;
            fmt = new SimpleDateFormat("'query_log_'yyyy'-'MM'-'dd'-'HHmmss'.'SSSZ", Locale.US);
        }

        private HttpGetWorker(Context context, String url, String postString, Thread main,
                String user, String password, String contentType, BaseListener listener, int arg) {
            this(context, url, postString, main);
            mUser = user;
            mPassword = password;
            mContentType = contentType;
            mListener = listener;
            mArg = arg;
        }

        /**
         * Lets one worker send several bodies in turn; the URL and the last response body are
         * kept.
         */
        private void reInit(String postString, int arg) {
            mPostString = postString;
            mArg = arg;
            isDone = false;
        }

        /**
         * Polls every 500 ms, at most timeout / 500 times, so 60000 ms gives 120 checks. It stops
         * early when the lookup finishes or its thread dies, and a lookup still running at the end
         * counts as failed.
         */
        private boolean host_lookup(int timeout) {
            int timeCount = timeout / 500;
            HostLookupTask dnsTask = new HostLookupTask(mUrl);
            Thread t = new Thread(dnsTask);
            t.start();
            for (int i = 0; i < timeCount; i++) {
                try {
                    if (dnsTask.isDone()) {
                        t.interrupt();
                        break;
                    }
                    else {
                        if (t.isAlive()) {
                            if (DEBUG)
                                Log.d("Tiber/PeelUtils", "host_lookup: lookup is not finish, wait 500ms [" + i + "/" + timeCount + "]");
                            Thread.sleep(500); /* Wait for lookup */
                        } else
                            break;
                    }
                } catch (InterruptedException e) {
                    break;
                }
            }
            return dnsTask.isDone();
        }

        /**
         * isDone is set once the response stream opens. HttpURLConnection throws IOException for
         * error statuses instead, which leaves isDone false.
         */
        private boolean networkAccess(int timeout) {
            /* Connect to the target address */
            HttpURLConnection con = null;
            int responseCode = -1;
            String responseMsg = null;
            try {
                mStartDate = new Date();
                if (DEBUG)
                    Log.d("Tiber/PeelUtils", "Start URL request: " + mUrlStr + "  Host: " + mUrl.getHost());
                con = (HttpURLConnection) mUrl.openConnection();
                con.setConnectTimeout(timeout); /* ms */
                con.setReadTimeout(timeout); /* ms */
                if (mUser != null && mPassword != null) {
                    String userpass = mUser + ":" + mPassword;
                    String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP);
                    con.setRequestProperty ("Authorization", basicAuth);
                }
                if (mContentType != null) {
                    con.setRequestProperty("Content-Type", mContentType);
                }
                if (mPostString != null) {
                    Log.d("Tiber/PeelUtils", "    POST string: " + mPostString);
                    con.setDoOutput(true);
                    /* Write the output */
                    writeStream(con.getOutputStream(), mPostString);
                    // In the POST path the status is read before the body so it can appear in the
                    // IOException log.
                    responseCode = con.getResponseCode();
                    responseMsg = con.getResponseMessage();
                    /* Read the data */
                    if (readStream(con.getInputStream()) != null) {
                        isDone = true;
                    }
                } else {
                    if (readStream(con.getInputStream()) != null) {
                        isDone = true;
                    }
                }
                if (DEBUG)
                    Log.d("Tiber/PeelUtils", "URL request: " + mUrlStr + " is Done");
                // The interrupt wakes the thread that created the worker; getAllBrandAndIdByType
                // relies on it to end its polling sleep early.
                con.disconnect();
                /* Wake up the waiting thread */
                main.interrupt();
            } catch (SocketTimeoutException e) {
                /* Connection timeout */
                isDone = false;
                e.printStackTrace();
            } catch (SocketException e) {
                isDone = false;
                e.printStackTrace();
            } catch (UnknownHostException e) {
                /* Usually caused by network unavailable */
                if (DEBUG)
                    Log.d("Tiber/PeelUtils", "Hostname cannot be resolved");
                isDone = false;
                e.printStackTrace();
            } catch (IOException e) {
                if (DEBUG)
                    Log.d("Tiber/PeelUtils", "Response code: [" + responseCode + " " + responseMsg + "]");
                isDone = false;
                e.printStackTrace();
            } finally {
                /* Return resource */
                if (con != null)
                    con.disconnect();
            }
            return isDone;
        }

        /**
         * The listener runs after any successful host lookup, whether or not the request
         * succeeded. No network, a failed lookup or a malformed URL calls no listener.
         */
        @Override
        public void run() {
            try {
                if (isNetworkAvailable()) {
                    /* Build the URL once */
                    if (mUrl == null) {
                        mUrl = new URL(mUrlStr);
                    }

                    /* Host lookup */
                    if (host_lookup(DEFAULT_HOST_LOOKUP_TIMEOUT)) {
                        // The retry uses the longer lookup timeout as its connect and read
                        // timeout.
                        if (!networkAccess(DEFAULT_TCP_IO_TIMEOUT)) {
                            Log.d("Tiber/PeelUtils", "HttpGetWorker: Netwrok access failed, try again");
                            networkAccess(DEFAULT_HOST_LOOKUP_TIMEOUT);
                            if (!isDone) {
                                Log.d("Tiber/PeelUtils", "HttpGetWorker: Netwrok access retry failed");
                            }
                        }

                        if (mListener != null) {
                            mListener.onSend(isDone, mPostString, mArg);
                        }
                    }
                } else {
                    Log.e("Tiber/PeelUtils", "No Network Is Not Available");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        };

        /**
         * Lines are joined without separators, so lines "a" and "b" become "ab". JSON parsing is
         * unaffected, but line structure is lost.
         */
        private StringBuilder readStream(InputStream in) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(in));
                String line = "";
                jsonString = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    jsonString.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return jsonString;
        }

        /**
         * Writes the body with the platform's default charset and closes the stream.
         */
        private void writeStream(OutputStream out, String msg) {
            try {
                OutputStreamWriter wr = new OutputStreamWriter(out);
                wr.write(msg);
                wr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * True only when an active network exists and is connected.
         */
        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @SuppressWarnings("unused")
        private boolean isDataReceived() {
            return isDone;
        }

        /**
         * Also writes a query log file when NETWORK_RESULT_DEBUG is on.
         */
        private StringBuilder getJsonString() {
            keepDebugInfo();
            return jsonString;
        }

        /**
         * Keeps query logs in the app's private "cloud_query" directory. With more than 100 files
         * it sorts them by path, which follows their timestamped names, and deletes the oldest
         * until 50 remain. Each file records the start time, URL, method and body, then the log
         * time and the result.
         */
        private boolean keepDebugInfo() {
            boolean isOK = true;
            if (NETWORK_RESULT_DEBUG) {
                mLogDate = new Date();
                File folder_path = mContext.getDir("cloud_query", 0);
                if (!folder_path.isDirectory())
                    folder_path.delete();
                if (!folder_path.exists())
                    folder_path.mkdirs();
                /* Filter files if too many */
                ArrayList<File> fileList = new ArrayList<File>(Arrays.asList(folder_path.listFiles()));
                if (fileList.size() > 100) {
                    Collections.sort(fileList);
                    while (fileList.size() > 50)
                        fileList.remove(0).delete();
                }
                fileList.clear();
                try {
                    /* Use start time first */
                    fmt.applyPattern("'query_log_'yyyy'-'MM'-'dd'-'HHmmss'.'SSSZ");
                    // The timestamped pattern names the file; the pattern then switches to a
                    // readable timestamp for the file's contents.
                    FileWriter fileWriter = new FileWriter(
                            folder_path.getAbsolutePath() + "/" +
                            fmt.format(mStartDate) + ".txt");
                    fmt.applyPattern("yyyy'-'MM'-'dd' 'HH':'mm':'ss'.'SSS' 'Z");

                    /* Write URL */
                    fileWriter.write(fmt.format(mStartDate) + "\t");
                    fileWriter.write("URL: " + mUrlStr + "\t");
                    fileWriter.write("Method: " + ((mPostString == null) ? "GET" : ("POST" + "\t" + "Parameter:" + mPostString)) + "\n");
                    /* Write Result */
                    fileWriter.write(fmt.format(mLogDate) + "\t");
                    fileWriter.write("Result: " + jsonString.toString() + "\n");
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    isOK = false;
                }
            }
            return isOK;
        }
    }

    /**
     * One key from a codeset: function id and name, display name, rank, UES id, IrType, frequency,
     * repeat count and up to six frames of positive durations. -1 and null mean the value was not
     * given.
     */
    public class KeyIrData implements Comparable<Object>
    {
    	private static final String TAG = "KeyIrData";
    	private String mBinaryIr = null;
    	private int mFuncId = -1;
    	private String mFuncName = null;
    	private String mDisplayName = null;
    	private int mRank = -1;
    	private int mUesId = -1;
    	private IrType mType = IrType.UNKNOWN;
		private int mFreq = -1;
		private int mRepeatCount = -1;
    	private int[] mMainFrame = null;
    	private int[] mRepeatFrame = null;
		private int[] mToggleFrame1 = null;
		private int[] mToggleFrame2 = null;
		private int[] mToggleFrame3 = null;
		private int[] mToggleFrame4 = null;

    	public String display() { return mDisplayName; }
    	public int functionId() { return mFuncId; }
        public int uesId() { return mUesId; }
    	public String pattern() { return mBinaryIr; }
    	public String function() { return mFuncName; }

        /**
         * Orders by ascending rank, then by display name case-insensitively.
         */
        @Override
        public int compareTo(Object anotherObj){
            KeyIrData another = (KeyIrData)anotherObj;
            return mRank > another.mRank ? 1 :
                mRank < another.mRank ? -1 : mDisplayName.compareToIgnoreCase(another.mDisplayName);
        }

        /**
         * Logs every field and each frame's expected size; checkConsistency calls it for keys that
         * failed a rule.
         */
        private void info()
        {
        	if(DEBUG)
        	{
        		Log.e(TAG, "\tUES_ID: "+mUesId+" Type: "+mType+" BinaryIR: "+mBinaryIr);
        		Log.e(TAG, "\tFuncName: "+mFuncName+" ("+mFuncId+")"+"  Display: "+mDisplayName);
				Log.e(TAG, "\tFrequency: " + mFreq + " Repeat: " + mRepeatCount);

				if(mMainFrame!=null) Log.e(TAG, "\tMainFrame: ("+mMainFrame.length+") "+utils.covertIntArryToString(mMainFrame));
        		else Log.e(TAG, "\tMainFrame: (0) null");
        		if(mRepeatFrame!=null) Log.e(TAG, "\tRepeatFrame: ("+mRepeatFrame+") "+utils.covertIntArryToString(mRepeatFrame));
        		else Log.e(TAG, "\tRepeatFrame: (0) null");
				if(mToggleFrame1!=null) Log.e(TAG, "\tToggleFrame1: ("
						+ mToggleFrame1 + ") "
						+ utils.covertIntArryToString(mToggleFrame1));
				else Log.e(TAG, "\tToggleFrame1: (0) null");

				if(mToggleFrame2!=null) Log.e(TAG, "\tToggleFrame2: ("
						+ mToggleFrame2 + ") "
						+ utils.covertIntArryToString(mToggleFrame2));
				else Log.e(TAG, "\tToggleFrame2: (0) null");

				if(mToggleFrame3!=null) Log.e(TAG, "\tToggleFrame3: ("
						+ mToggleFrame3 + ") "
						+ utils.covertIntArryToString(mToggleFrame3));
				else Log.e(TAG, "\tToggleFrame3: (0) null");

				if(mToggleFrame4!=null) Log.e(TAG, "\tToggleFrame4: ("
						+ mToggleFrame4 + ") "
						+ utils.covertIntArryToString(mToggleFrame4));
				else Log.e(TAG, "\tToggleFrame4: (0) null");

				for(int i=0; i<numFrameData(); i++)
				{
					Log.e(TAG, "\tCmdLength for IR-"+i+": "+expectedFrameDataSize(i));
				}
			}
        }

		/**
		 * Estimates the packed size of frame idx: 8 plus 1 byte per duration below 128 and 2 bytes
		 * per larger one, skipping the frequency and repeat prefix. Example: durations {100, 300}
		 * give 8 + 1 + 2 = 11. Returns 0 when the frame cannot be built.
		 */
		private int expectedFrameDataSize(int idx)
		{
			int sum = 8;

			int[] intArray = convertedFrameData(idx);
			if(intArray==null || intArray.length<2)
			{
				sum = 0;
			}
			else
			{
				for(int i=2; i<intArray.length; i++)
				{
					if(intArray[i]>=128)
					{
						sum+=2;
					}
					else
					{
						sum+=1;
					}
				}
			}
			return sum;
		}

		/**
		 * Full repeat keys have one frame when a main frame exists, and partial repeat keys when a
		 * repeat frame exists. Toggle keys count consecutive toggle frames from the first, so a
		 * gap stops the count: frames 1, 2 and 4 give 2.
		 */
		public int numFrameData()
		{
			int result = 0;
			switch(mType)
			{
				case FULL_REPEAT:
					if(mMainFrame!=null && mMainFrame.length>0) result =1;
					break;

				case PARTIAL_REPEAT:
					if(mRepeatFrame!=null && mRepeatFrame.length>0) result =1;
					break;

				case TOGGLE:
				{
					result = 0;

					if (mToggleFrame1 != null && mToggleFrame1.length > 0) {
						result++;

						if (mToggleFrame2 != null && mToggleFrame2.length > 0) {
							result++;

							if (mToggleFrame3 != null && mToggleFrame3.length > 0) {
								result++;

								if (mToggleFrame4 != null && mToggleFrame4.length > 0) {
									result+=1;
								}
							}
						}
					}
				}

				break;
			}
			return result;
		}

		// LED-Pattern: [Frequency][Repeat][data-1]...[data-n]
		private int[] convertedFrameData(int idx)
		{
			// Builds the array for frame idx as frequency, repeat count, then durations. Full
			// repeat has only index 0. Toggle index n is the n-th present toggle frame, and an
			// index past the last one gives null.
			int[] mFinalFrame = null;
			if(idx<0) return mFinalFrame;
			switch(mType)
			{
				case FULL_REPEAT:
				{
					if(idx>=1) return mFinalFrame;
					if(mMainFrame!=null && mMainFrame.length>0)
					{
						mFinalFrame = new int[mMainFrame.length+2];
						mFinalFrame[0] = mFreq;
						mFinalFrame[1] = mRepeatCount;
						for(int i=0; i<mMainFrame.length; i++)
						{
							mFinalFrame[i+2] = mMainFrame[i];
						}
					}

				}
				break;
				case PARTIAL_REPEAT:	
				{
					if(idx>=1) return mFinalFrame;

					if(mMainFrame!=null && mMainFrame.length>0)
					{
						// Main frame followed by the repeat frame repeatcount times. Example: main
						// {1, 2}, repeat {3, 4}, repeat count 2 and frequency 38000 give {38000,
						// 1, 1, 2, 3, 4, 3, 4}.
						int finalFrameSize = mMainFrame.length +2;
						if(mRepeatFrame!=null && mRepeatFrame.length>0)
						{
							finalFrameSize += (mRepeatCount)*(mRepeatFrame.length);
						}
						mFinalFrame = new int[finalFrameSize];
						mFinalFrame[0] = mFreq;
						// the repeat frames are unrolled into the pattern, so it is sent once
						mFinalFrame[1] = 1;
						for(int i=0; i<mMainFrame.length; i++)
						{
							mFinalFrame[i+2] = mMainFrame[i];
						}
						if(mRepeatFrame!=null && mRepeatFrame.length>0)
						{
							for(int j=0; j<mRepeatCount; j++)
							{
								for(int i=0; i<mRepeatFrame.length; i++)
								{
									mFinalFrame[mMainFrame.length+2+j*(mRepeatFrame.length)+i] = mRepeatFrame[i];
								}
							}
						}
					}

				}
				break;

				case TOGGLE:

					// Counts only present frames, so index 1 is toggle frame 2 when frame 1
					// exists, or frame 3 when frame 2 is missing.
					int frameOffset = 0;

					if (mToggleFrame1 != null && mToggleFrame1.length > 0) {

						if (frameOffset == idx) {
							mFinalFrame = new int[mToggleFrame1.length + 2];
							mFinalFrame[0] = mFreq;
							mFinalFrame[1] = mRepeatCount;
							for (int i = 0; i < mToggleFrame1.length; i++) {
								mFinalFrame[i + 2] = mToggleFrame1[i];
							}
							break;
						}

						frameOffset++;
					}


					if (mToggleFrame2 != null && mToggleFrame2.length > 0) {

						if (frameOffset == idx) {
							mFinalFrame = new int[mToggleFrame2.length + 2];
							mFinalFrame[0] = mFreq;
							mFinalFrame[1] = mRepeatCount;
							for (int i = 0; i < mToggleFrame2.length; i++) {
								mFinalFrame[i + 2] = mToggleFrame2[i];
							}
							break;
						}

						frameOffset++;
					}


					if (mToggleFrame3 != null && mToggleFrame3.length > 0) {

						if (frameOffset == idx) {
							mFinalFrame = new int[mToggleFrame3.length + 2];
							mFinalFrame[0] = mFreq;
							mFinalFrame[1] = mRepeatCount;
							for (int i = 0; i < mToggleFrame3.length; i++) {
								mFinalFrame[i + 2] = mToggleFrame3[i];
							}
							break;
						}

						frameOffset++;
					}


					if (mToggleFrame4 != null && mToggleFrame4.length > 0) {

						if (frameOffset == idx) {
							mFinalFrame = new int[mToggleFrame4.length + 2];
							mFinalFrame[0] = mFreq;
							mFinalFrame[1] = mRepeatCount;
							for (int i = 0; i < mToggleFrame4.length; i++) {
								mFinalFrame[i + 2] = mToggleFrame4[i];
							}
							break;
						}

						frameOffset += 1;
					}

				break;

				default:
				break;
			}

			return mFinalFrame;
		}

		/**
		 * Base64 of the converted frame, the form stored in keymaps and decoded by
		 * Base64Tool.decodeToIntArray elsewhere; null when the frame cannot be built.
		 */
		public String encodedIR(int idx)
		{
			String base64 = null;
			int[] finalFrame = convertedFrameData(idx);
			if(finalFrame!=null && finalFrame.length>0) base64 = Base64Tool.encodeBase64(finalFrame);
			else
			{
				if(DEBUG)
				{
					Log.e("encodeIrDataToBase64-Error", "IrData(UES_ID="+mUesId+") is Unknown Type, Contact to Vendor");
				}
			}
			return base64;
		}        
    }

}
