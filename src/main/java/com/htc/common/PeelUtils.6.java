package com.htc.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import com.htc.lib3.circontrol.CIRControlWrapper;
import com.htc.lib3.circontrol.HDKIrData;
import com.htc.packedbinaryreader.Base64Tool;
import com.htc.tiber2.Constants;
import com.htc.tiber2.FirstRunSetupGuide;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class PeelUtils extends Utils {

	private static PeelUtils ref = null;
	private static final boolean DEBUG = Definition.DEBUG;

	private ArrayList<Room> roomList = Room.cache();
	private ArrayList<Room> deleteRoomList = Room.deletedCache();
	private ArrayList<Device> deviceList = Device.cache();
	private ArrayList<Device> deleteDeviceList = Device.deletedCache();
	private long activateRoomId = 0;
	private long lastActivateRoomId = 0;
	private CIRControlWrapper mControl;
	private StatusBarFlasher mFlasher = null;
	private static boolean mIsNeedCancel = false;
	private boolean mCacheInitialized = false;

	// send key listener
	public interface OnSendKeyListener {
		void onSendKeyResult(Definition.CIRStatusError status);
	}

	private static OnSendKeyListener _onSendKeyListener = null;

	private static Object mObjCIRSent = new Object();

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

	private void setActivateRoomId(long roomId) {
		lastActivateRoomId = activateRoomId;
		activateRoomId = roomId;
		if (DEBUG)
			Log.d("Tiber/PeelUtils", "setActivateRoomId(" + roomId + ")");
	}

	public Definition.DeviceType getChangeChannelBy(long roomId) {
		ArrayList<Room> rList = getRooms();
		for (Room room : rList) {
			if (room.getId() == roomId) {
				return room.getDeviceForChannel();
			}
		}
		return Definition.DeviceType.UNKNOWN;
	}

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

	public void InvokeOOBE(Context context, Bundle bundle) {
		FirstRunSetupGuide.start(context, false, bundle);
	}

	public void sendKeyInBackground(final HDKIrData ird, boolean queue,
			final int durationInMs, final OnSendKeyListener listener) {
		// queue=true means a busy transmitter keeps the command; queue=false asks it to drop the
		// command.
		final boolean drop = queue ? false : true;
		AsyncTask<Void, Void, Void> sendTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {
				// The listener is stored in a static field, so a later send replaces the listener
				// of an earlier one that is still pending.
				_onSendKeyListener = listener;
				ref.startCIRService();
				if (mControl == null) {
					Log.i("Tiber/PeelUtils", "mControl == null, skip this send command");
					return null;
				}
				// The flasher is shown only after the command is handed to the transmitter. A null
				// mControl returns early and skips the flasher.
				mControl.transmitIRCmd(ird, drop);
				mFlasher.setShow(true);
				mFlasher.setTime(durationInMs);
				return null;
			}

		};
		// The vibration runs on the caller's thread before the background task starts, so it fires
		// even when the send is later skipped.
		irVibrate();
		sendTask.execute();
	}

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
		// Only a repeat count of 255 gets a duration computed from the frame; any other count uses
		// a fixed 300 ms flash time.
		if (repeatCount == 255) {
			float sum = 0;
			for (int i = 0; i < cmdBytes.length; i++)
				sum += (float) cmdBytes[i];

			float millisec = 0;
			// Frequencies outside 10000..125000 Hz, including zero or negative ones, fall back to
			// 40 kHz so the duration never divides by zero. The "original" value in the log can
			// still be infinite or NaN when freq is 0.
			if (freq <= 0 || freq < 10000
					|| freq > 125000) {
				// Duration is the sum of the frame values times the repeat count, divided by the
				// carrier frequency. For example, frame values summing to 2000 at 38000 Hz with
				// repeat 255 give 1000*2000*255/38000, which rounds to 13421 ms.
				millisec = (float) ((1000 * sum * repeatCount) / 40000f);
				Log.e("Tiber/PeelUtils/sendKeyByRawData",
						"Incorrect frequency:"
								+ freq
								+ ", use 40KHz to compute duration, result="
								+ millisec + " original="
								+ (1000 * sum * repeatCount / freq));
			} else
				millisec = (float) ((1000 * sum * repeatCount) / freq);

			durationInMs = Math.round(millisec);
		} else {
			durationInMs = 300;
		}

		try {
			// HDKIrData throws IllegalArgumentException for a null array or arguments out of
			// range. The exception is caught here, so the key is simply not sent and the listener
			// is never called.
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
		final boolean drop = queue ? false : true;
		AsyncTask<Void, Void, Void> sendTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... arg0) {
				if (DEBUG)
					Log.i("Tiber/PeelUtils",
							"sendMultiKeys(), there are " + irList.size()
									+ " keys need to send");

				for (CommonIrData ir : irList) {
					// A pause is made before every key except the first. indexOf returns the first
					// equal element, so a key that repeats an earlier entry gets no pause.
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
					if (ir.mRepeatCount == 255) {
						float sum = 0;
						for (int i = 0; i < ir.mFrameData.length; i++)
							sum += (float) ir.mFrameData[i];

						float millisec = 0;
						if (ir.mFrequency <= 0
								|| ir.mFrequency < 10000
								|| ir.mFrequency > 125000) {
							// This uses the same duration rule as sendKeyByRawData: a 40 kHz
							// fallback outside 10000..125000 Hz, and a fixed 300 ms when the
							// repeat count is not 255.
							millisec = (float) ((1000 * sum * ir.mRepeatCount) / 40000f);
							Log.e("Tiber/PeelUtils",
									"Incorrect frequency:"
											+ ir.mFrequency
											+ ", use 40KHz to compute duration, result="
											+ millisec + " original="
											+ (1000 * sum * ir.mRepeatCount / ir.mFrequency));
						} else
							millisec = (float) ((1000 * sum * ir.mRepeatCount) / ir.mFrequency);

						durationInMs = Math.round(millisec);
					} else {
						durationInMs = 300;
					}

					// ird stays null when the constructor rejects the data. That key is skipped,
					// but the loop goes on with the next one.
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

					ref.startCIRService();

					if (mControl == null) {
						Log.i("Tiber/PeelUtils", "mControl == null, skip this sendMultiKeys command");
						// A missing control service stops all remaining keys, not just the current
						// one.
						break;
					}

					if (ird != null) {
						mFlasher.setTime(durationInMs);
						mControl.transmitIRCmd(ird, drop);

						try {
							synchronized (mObjCIRSent) {
								// This waits at most 100 ms for a notify on mObjCIRSent before the
								// next key. A timeout is treated the same as a completion.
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

	private void sendKeyByIrData(String irData, boolean queue,
			final boolean continuous, OnSendKeyListener listener) {
		if (DEBUG)
			Log.i("Tiber/PeelUtils", "Send key by IR data, queue:" + queue);
		// The decoded array holds [frequency, repeat, frame values...]. An array shorter than 2
		// makes the new int[] size negative and throws.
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

			// A continuous key is sent with repeat 255, which also switches the duration to the
			// frame-based calculation. mIsNeedCancel marks that such a send is in progress.
			repeat = 255;
			mIsNeedCancel = true;
		}
		// The command id 4 is only used in debug log lines.
		sendKeyByRawData(4, repeat, freq, cmd, queue, listener);
	}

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
		// The toggle index cycles through the key's alternative IR codes; an index past the end
		// wraps to 0. updateIdxToggle is called after the current index has been read, so this
		// send uses the old value.
		if (idxToggle >= irNum) {
			idxToggle = 0;
		}
		curDevice.updateIdxToggle();
		sendKeyByIrData(curList.get(idxToggle).getIr_data(), queue, continuous,
				listener);

		// Only the first codeset is logged. An empty string means the device has no matching
		// codeset.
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

		// This returns true whenever the key exists, even if the send is later rejected or
		// skipped.
		return bRet;
	}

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
			// This is the same toggle wrap as in sendKey. An empty encodeIRList still makes get(0)
			// throw.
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
			// Only the first temporary learned code is sent. An empty, non-null list makes get(0)
			// throw.
			sendKeyByIrData(keyMap.get(0).getIr_data(), queue, continuous,
					listener);
			bRet = true;
		}
		return bRet;

	}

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
			// Rooms are matched by name but never against the input's own id, so the given room
			// itself survives.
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

	public long getTVRoomIdByRemoteRoomId(long remoteRoomId) {
		return getTVRoomIdByRoom(getRoom(remoteRoomId));
	}

	private HashMap<Room, Long> _cacheRoomListFromTV = new HashMap<Room, Long>();
	private ReentrantLock mCacheLock = new ReentrantLock();

	/**
	 * This function will reset mCacheInitialized to false and clear the cached
	 * room and device lists.
	 */
	public void setNeedReloadCacheFromDB() {
		Log.d("Tiber/PeelUtils", "setNeedReloadCacheFromDB");
		// The flag is cleared before the lock is taken, so a reader may see it false while the
		// lists are still filled.
		mCacheInitialized = false;
		mCacheLock.lock();
		roomList.clear();
		deviceList.clear();
		deleteRoomList.clear();
		deleteDeviceList.clear();
		mCacheLock.unlock();
	}

	public long getTVRoomIdByRoom(Room room) {
		long roomId = 0;

		if (room == null)
			Log.w("Tiber/PeelUtils", "getTVRoomIdByRoom get an null input!");
		else {
			// The lookup uses Room's equals and hashCode. It returns 0 when there is no mapping,
			// the same value as a null input.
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
		ArrayList<Room> rList = getRooms();
		for (Room curRoom : rList) {
			// Setup status 2 is the EpgOnly state named in this method's description.
			if ((curRoom != null) && (curRoom.getSetupStatus() == 2))
				deleteRoomList.add(curRoom);
		}

		mCacheLock.lock();

		roomList.removeAll(deleteRoomList);

		// The TV room mapping is cleared completely, not just for the removed rooms.
		// getTVRoomIdByRoom returns 0 until it is refilled.
		_cacheRoomListFromTV.clear();

		mCacheLock.unlock();
	}

}
