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

public class PeelUtils extends Utils {

	public interface OnSendKeyListener {
		void onSendKeyResult(Definition.CIRStatusError status);
	}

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
	private static PeelUtils ref = null;
	private static final Object lockSendStored = new Object();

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
	private boolean mServerChanged = false;
	private static PeelUtils THIS = null;
	private static boolean mIsNeedCancel = false;

	private static Boolean sCIRExist = null;
	private ArrayList<Room> roomList = Room.cache();
	private ArrayList<Room> deleteRoomList = Room.deletedCache();
	private static Definition.DeviceType mCachedBrandListDeviceType=Definition.DeviceType.UNKNOWN;
	private static ArrayList<BrandMapData> mCacheBrandList=null;
	private static String mCachedBrandListCountryCode="";
	private static String mCachedBrandListLanguageCode="";
	private ArrayList<Device> deviceList = Device.cache();
	private ArrayList<Device> deleteDeviceList = Device.deletedCache();
	private long activateRoomId = 0;
	private long lastActivateRoomId = 0;
	private static Definition.htcKey _key = Definition.htcKey.UNDEFINED_KEY;
	private static long _roomID = 0;

	private static OnLearnKeyListener _onLearnKeyListener = null;
	private static OnSendKeyListener _onSendKeyListener = null;

	private static boolean _inputKeyLearningMode = false;
	
	private static int _inputID = 0;
	private static int _deviceID = 0;
	private static String _inputName="";
	private static int mLearnError = 0;
	private static HDKIrData mLearntKey = null;
	private static UUID _uuid = null;
	
	private static Object mObjCIRLearned = new Object();
	private static Object mObjCIRStarted = new Object();
	private static Object mObjCIRSent = new Object();


	private Vibrator mVibratorService;
	private ShowIRCommandToast mShowIRCommandToast;
	
	private long[] mVibrationPattern;
	
	private TiberSetting mSetting = null;
	
	private boolean mCacheInitialized	= false;
	private ReentrantLock mCacheLock	= new ReentrantLock();
	
	private HashMap<Room,Long>		_cacheRoomListFromTV = new HashMap<Room,Long>();

	private Context mContext;
	private Handler cirServiceHandler = new Handler();
	Runnable startCIRRunnable = new Runnable() {
		public void run() {
			// The wrapper is created on first start and then reused by later starts and by
			// stopCIRRunnable.
			if (mControl == null)
				mControl = new CIRControlWrapper(mContext, mHandler);

			mControl.start();
		}
	};

	public void irVibrate() {
		if (mVibrationPattern != null) {
			// A single-value pattern is used as a duration in ms. Longer patterns are played once,
			// since -1 means no repeat.
			if (mVibrationPattern.length == 1) {
				mVibratorService.vibrate(mVibrationPattern[0]);
			}else{
				mVibratorService.vibrate(mVibrationPattern, -1);
			}
		}
	}
	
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

	private static int sCurrentTrackContextID = Constants.PEELTRACK_CONTEXT_REMOTE;

	static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			if (DEBUG) Log.i(TAG, "Got msg from SDK: what-" + msg.what
					+ " err-" + msg.arg1);

			switch (msg.what) {
			// Learning result. The learnt data is kept only when it is present and its RID matches
			// the UUID of the current request; otherwise it is dropped and arg1 becomes the error,
			// so a late reply from an earlier request can never be taken as the current key.
			case 1: { // IR learning finished
					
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
				
				// Wake the thread blocked on mObjCIRLearned before reporting to the listener, so
				// the waiter sees mLearntKey and mLearnError already set.
				synchronized (mObjCIRLearned) {
					mObjCIRLearned.notify();
				}
				notifyLearnMessage();
						
				break;
			}

			// Send result. The RID is only logged and is not checked, unlike the learning path;
			// any send reply wakes the waiter on mObjCIRSent.
			case 2: // IR sending finished
				UUID rid = (UUID)msg.getData().getSerializable("RID");
				if (DEBUG) Log.e(TAG, "Send IR Returned UUID: " + rid);	
				
				synchronized (mObjCIRSent) {
					mObjCIRSent.notify();
				}
				notifySendMessage(msg.arg1);
				
				break;

			case 6:
				break;

			// The thread waiting on mObjCIRStarted is released once the service reports it is up.
			case 8: // CIR service started
				Log.i(TAG, "CIR Service started");
				synchronized (mObjCIRStarted) {
					mObjCIRStarted.notify();
				}
				break;
				
			default:
				super.handleMessage(msg);
			}

		}
	};

	private StatusBarFlasher mFlasher = null;
	private Thread mStatusBarThread = null;
	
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
			// The platform's virtual-key vibration pattern is copied from int to long because
			// Vibrator takes long values.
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
	
	public static boolean deviceSupportLearnIR(Context context) {
		if (context == null) {
			Log.e(TAG, "Inputed context is null , can't do deviceSupportLearnIR!");
			return false;
		}

		// The package lookup runs once per process, and its result is cached in sCIRExist.
		if (sCIRExist == null)
			sCIRExist = isPackageExisted("com.htc.cirmodule", context);
		return sCIRExist;
	}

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

	public static synchronized PeelUtils getSingletonUtils(Context context){
		if(ref == null){
			// The application context is kept, so the singleton does not hold on to an Activity.
			ref = new PeelUtils(context.getApplicationContext());
		}
		return ref;
	}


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
	 * Ordering used: null entries last, then null brand names last, then ranked entries (rank > 0)
	 * by ascending rank, with unranked ones after them. Ties are broken by case-insensitive name.
	 * For example, ranks 3, 0, 1 sort as 1, 3, 0.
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

			// Two unranked entries compare as equal here, so their name order is not applied.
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
	 * Null entries and null names go last; the rest sort by name, ignoring case.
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
	
	

	@Override
	public ArrayList<String> getAllBrands(Definition.DeviceType type) {
		if (type == Definition.DeviceType.UNKNOWN)
			return null;

		String countryCode = getSetting(Definition.TIBER_SETTING.COUNTRY_CODE);
		
		// When the server has not changed and no brand list is cached, this returns null without
		// querying.
		if ((!mServerChanged)&&(mCacheBrandList==null)){
			if (DEBUG) Log.d(TAG, "getAllBrands: due to getTopBrands return null, directly return null");
			return null;
		}

		// The China server is queried first. The general server is tried only when that returns
		// nothing, so the server left selected depends on which one answered.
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
	


	@Override
	public ArrayList<String> getTopBrands(Definition.DeviceType type, int maxNumber) {
		// A maxNumber of 0 returns null. A negative value never meets count >= maxNumber, so every
		// named brand is returned.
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

		Collections.sort(map, new SortBrandListByRank());

		ArrayList<String> brands = new ArrayList<String>();
		int count = 0;
		for (BrandMapData brand : map) {
			// Only non-empty names count toward maxNumber. For example, with maxNumber 2 and a
			// sorted list [null-name, "A", "B", "C"], the result is ["A", "B"].
			if ((brand != null)&&(brand.name()!=null)&&(brand.name().length() > 0)){
				brands.add(brand.name());
				count++;
				if (count >= maxNumber)
					break;
			}
		}
		if (brands.size()>0){
			// Rank decides which brands are kept, but the returned list is alphabetical.
			Collections.sort(brands, new SortBrandNameByAlphabet());
			return brands;
		}
		else
			return null;

	}

	/**
	 * The result is ordered TV first, then STB and STB_WITH_DVR, then AVR. Devices of any other
	 * type in the room are left out of the list.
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
		ArrayList<Room> rList = getRooms();
		for (Room r : rList) 
		{
			if(r.getId() == roomId) r.setName(name);
		}
		return true;
	}

	@Override
	public boolean isRoomActive(long roomId) {
		ArrayList<Room> rList = getRooms();
		for (Room room : rList) 
		{
			if(room.getId() == roomId) return room.isActive();
		}
		return false;
	}

	@Override
	public boolean activateRoom(long roomId) {
		// Activating the room that is already active does nothing and sends no notifications.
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
			
			// Notifications go out only for a positive id that matches a cached room. Id 0, used
			// by deleteAllRoom, never triggers them.
			if ((mContext!=null)&&(roomId>0)&&(getRoom(roomId)!=null))
			{
				HtcIrService.sendRoomChanged(mContext, getRoom(roomId).getName());
				long roomIdOfTV = getTVRoomIdByRemoteRoomId(roomId);
				// The TV menu is told about the change only when a linked TV room id greater than
				// 0 exists.
				if( roomIdOfTV > 0 ) MenuUtil.notifyTvActiveRoomChanged(mContext, roomIdOfTV);
			}
		}
		
		return true;
	}

	@Override
	public boolean activateRoom(long roomId, boolean active) {
		return activateRoom(roomId);
	}

	/**
	 * Returns -2 for a null, empty or whitespace-only name. Returns the id when a room with setup
	 * status 2 already has this name and this id. Returns -3 when the id is already used by a room
	 * that did not match by name and status. Returns 0 otherwise, including when the name matches
	 * a status 2 room with a different id.
	 */
	public long checkRoomBeforeAddRoom(String roomName, long roomId) {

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
			// The first matching room decides the result, so the order of roomList matters when
			// several rooms qualify.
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

	@Override
	public long addRoom(String roomName, long roomId) {

		// Negative codes are handed straight back to the caller, and no room is added in that
		// case.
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
		Room newRoom = new Room(roomId, roomName, true);
		newRoom.setSetupComplete(0);
		mCacheLock.lock();
		roomList.add(newRoom);
		mCacheLock.unlock();
		// A newly added room always becomes the active room.
		activateRoom(newRoom.getId());
		
		return newRoom.getId();
	}

	@Override
	public ArrayList<Room> getRooms() {
		ArrayList<Room> list;

		// Either branch returns a copy of roomList taken under mCacheLock, so callers can iterate
		// it while the cache changes.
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
	 * Rooms and devices not yet stored are simply dropped. Stored ones are marked and moved to the
	 * delete lists so their removal can be carried out later. The whole pass runs under
	 * mCacheLock.
	 */
	public boolean deleteAllRoom() {
		mCacheLock.lock();
		boolean result = true;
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

}
