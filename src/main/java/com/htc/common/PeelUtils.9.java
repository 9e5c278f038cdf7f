package com.htc.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import com.htc.tiberprovider2.IRProvider;
import com.htc.videohub.engine.LiteLRSupport;
import java.util.ArrayList;
import java.util.Arrays;

public class PeelUtils extends Utils {
	private static final boolean DEBUG = Definition.DEBUG;
	private static final Object lockSendStored = new Object();
	private static PeelUtils THIS = null;
	private Context mContext;

	private static boolean mIsNeedCancel = false;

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
				// The callback is posted through a Handler created here in onPostExecute, so it
				// runs on the thread that delivers onPostExecute.
				if(runnable != null) new Handler().post(runnable);
			}
		};
		// The thread pool executor lets the flush run in parallel with other AsyncTasks instead of
		// waiting behind them on the serial executor.
		flushDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private class CommonIrData {
		private int mFrequency = -1;
		private int mRepeatCount = -1;
		private int[] mFrameData = null;
		private Device mDevice = null;
		private Definition.htcKey mKey = Definition.htcKey.UNDEFINED_KEY;

		private CommonIrData(Device device, Definition.htcKey key, int freq, int repeatCount, int[] frameData) {
			// The data is accepted only when it is non-null, has more than two entries and has an
			// even length. Otherwise frequency and repeat count stay -1, the frame stays null, and
			// sendIR() treats the object as invalid.
			if(frameData != null && frameData.length > 2 && frameData.length%2 == 0) {
				mFrequency = freq;
				mRepeatCount = repeatCount;
				// The array is cloned, so later changes by the caller do not alter the frame that
				// is sent.
				mFrameData = frameData.clone();
			}
			mDevice = device;
			mKey = key;
		}

		private CommonIrData(Device device, Definition.htcKey key, int[] intArray) {
			// The packed form is [frequency, repeatCount, timing...]. For example, {38000, 1,
			// 9000, 4500, 560, 560} gives frequency 38000, repeat count 1 and four timing values.
			// The even-length check means the remaining timing values also come in pairs.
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
					// Only the first element of the codeset collection is shown, in the
					// collection's iteration order.
					sb.append(" Codeset:"); sb.append(mDevice.matchCodesets().toArray(new String[0])[0]);
				}
			} else {
				sb.append("No device");
			}
			return sb.toString();
		}

		private boolean sendIR(boolean continuous, boolean queue, OnSendKeyListener l, boolean fromTV) {
			boolean result = true;
			if(THIS != null) {
				Log.i("Tiber/PeelUtils", "UserInfo: (UUID:" + THIS.getSetting(Definition.TIBER_SETTING.USER_ID) + ", Country:" + THIS.getSetting(Definition.TIBER_SETTING.COUNTRY_CODE) + ", MSO:" + THIS.getSetting(Definition.TIBER_SETTING.PROVIDER_ID) + ") ");
			}
			// Only a frame with positive frequency, positive repeat count and at least one timing
			// value is sent. Otherwise the method returns false and logs a warning. mDevice is
			// dereferenced on both paths, so a null device throws here even though toString()
			// tolerates it.
			if(mFrequency >0 && mRepeatCount>0 && mFrameData != null && mFrameData.length != 0) {
				if(continuous) {
					// Continuous sending sets the static cancel flag first, so a later cancel can
					// stop the open-ended transmission.
					mIsNeedCancel = true;
					// 0xFF replaces the stored repeat count for continuous sends; the
					// non-continuous branch uses mRepeatCount as is.
					sendKeyByRawData(4, 0xFF, mFrequency, mFrameData, queue, l);
				} else {
					sendKeyByRawData(4, mRepeatCount, mFrequency, mFrameData, queue, l);
				}
				if(mKey == Definition.htcKey.UNDEFINED_KEY) {
					Log.i("Tiber/PeelUtils", "CommonIrData.sendIR: RemoteId:" + mDevice.getRoomId() + "(" + Room.querySqliteId(mDevice.getRoomId()) + ") DeviceId:" + mDevice.getId() + "(" + Device.querySqliteId(mDevice.getId()) + ") PackedKeys Continuous:" + continuous + " Queue:" + queue );
				} else {
					Log.i("Tiber/PeelUtils", "CommonIrData.sendIR: RemoteId:" + mDevice.getRoomId() + "(" + Room.querySqliteId(mDevice.getRoomId()) + ") DeviceId:" + mDevice.getId() + "(" + Device.querySqliteId(mDevice.getId()) + ") Key:" + mKey + "(" + mKey.ordinal() + ") Continuous:" + continuous + " Queue:" + queue );
				}
				// The IR-fired broadcast is sent only for TV-originated sends, and only after the
				// raw data has been handed to sendKeyByRawData.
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
		 * This returns the encoded size of the frame, or 0 when the frame would not be sent. A
		 * value above 0x7F costs two units and any other value costs one. For example, {9000,
		 * 4500, 100, 50} gives 2+2+1+1 = 6, plus 8, for a total of 14.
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
	public ArrayList<DiscreteInputKeyInfo> getCurrentCustomButtons() {
		Device tv = getTVofActivateRoom();
		// This returns null when there is no TV in the active room. getCurrentCustomButtonNumber()
		// turns that case into 0.
		return tv != null ? tv.getDiscreteInputKeyList() : null;
	}

	public int getCurrentCustomButtonNumber() {
		ArrayList<DiscreteInputKeyInfo> buttons = getCurrentCustomButtons();
		return buttons != null ? buttons.size() : 0;
	}

	private long activateRoomId = 0;

	private ShowIRCommandToast mShowIRCommandToast;
	public void showChannelInfoOnToast(String channelNumberStr, String channelNameStr) {
		String roomName = null;
		ArrayList<Room> rList = getRooms();
		for (Room room : rList) {
			if(room != null && room.getId() == activateRoomId) {
				roomName= room.getName();
			}
		}
		// The room name is passed to the toast, and the last flag is true only when more than one
		// room exists. roomName stays null if no room matches activateRoomId, and getRooms() must
		// not return null.
		if(rList.size() > 1) {
			mShowIRCommandToast.showToast(channelNumberStr, channelNameStr, roomName, true);
		} else {
			mShowIRCommandToast.showToast(channelNumberStr, channelNameStr, roomName, false);
		}
	}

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

		/**
		 * The preferences and accessory state are loaded lazily by every getter and setter.
		 * mInitialized is never set to true in this class, so each call re-reads the preferences
		 * and re-queries the sticky accessory broadcast.
		 */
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
				// Registering a null receiver only returns the current sticky intent without
				// subscribing. A null result means no accessory broadcast, and both accessory
				// flags then default to false.
				Intent i = mContext.registerReceiver(null, filter, "com.htc.permission.APP_DEFAULT", null);
				mAccessoryExist = (i == null) ? false : i.getBooleanExtra("existing", false);
				mAccessorySupportCIR = (i == null) ? false : i.getBooleanExtra("cir_support", false);
				mSystemSupportCIR = LiteLRSupport.isDeviceSupportIR(mContext);
			}
		}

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

		private void updateSetting(Definition.TIBER_SETTING_BOOLEAN key, boolean val) {
			initial();
			// The cached field and the preference are updated together so later getSetting() calls
			// agree with what is stored.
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
						// SYSTEM_SUPPORTCIR is read-only. It returns before anything is written,
						// so the device-capability value is never overwritten in preferences.
						return; // nobody can change system supports CIR
					default:
						assert(false);
				}

				e.putBoolean(key.name(), val);
				e.apply();
			}
		}

		private boolean updateSetting(Definition.TIBER_SETTING key, String val) {
			// A null value is rejected and reported as false, and nothing is cached or written.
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

	class SendStoredFeedbackWorker implements Runnable {
		@Override
		public void run() {
			// This is serialised on lockSendStored so two workers cannot re-send the same stored
			// feedback rows at the same time.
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
							// One HttpGetWorker is reused for every row and re-initialised with
							// that row's message and id before each synchronous run.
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

	public static final class RoomColumns {
		public static final String CONTENT_AUTHORITY = "com.htc.videohub.updates";
		public static final Uri CONTENT_ROOMS = Uri.parse("content://" + CONTENT_AUTHORITY + "/rooms");

		public static final String ROOMS = "rooms";
		public static final String ROOM_ID = "_id";
		public static final String ROOM_NAME = "RoomName";
		public static final String ROOM_ACTIVE = "RoomActive";
		public static final String REMOTE_ID = "RemoteId";
		public static final String EPG_NAME = "EpgName";
	}

	private class OnSendFeedbackListener extends BaseListener {
		@Override
		void onSend(boolean result, String feedbackMsg, int id) {
		}
	}

	private abstract class BaseListener {
		abstract void onSend(boolean successful, String msg, int id);
	}

	public interface OnSendKeyListener {
		public void onSendKeyResult(Definition.CIRStatusError status) ;
	}

	public interface OnLearnKeyListener {
		public void onLearnKeyResult(Definition.CIRStatusError status) ;
	}

}
