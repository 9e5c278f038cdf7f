package com.htc.lib3.medialinksharedmodule.medialinkhd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HtcTvDisplayHelper {

	private static final String LOG_TAG = "HtcTvDisplayHelper ";
	private static final String INTENT_WIRELESS_DISPLAY_MIRROR_RESULT = "com.htc.intent.action.WIRELESS_DISPLAY_MIRROR_RESULT";
	private static final int RET_DMR = 10001;
	private Context mContext = null;
	private HtcTvDisplayListener mTvDisplayListener = null;
	private DongleListBroadcastReceiver mDongleListReceiver = null;
	private DongleConfigBroadcastReceiver mDongleConfigReceiver = null;
	private WirelessDisplayHelper mWDHelper = null;
	private WirelessDisplayHelper.WirelessDisplayListener mWDListener = null;
	private DLNAPCMTaskHelper mDLNAPCMTaskHelper;
	/**
	 * Shared across every instance and only filled by the first instance built with a non-null
	 * listener, which is also the only path that assigns it.
	 */
	private static WirelessDisplayManagerReflection mWirelessDisplayManagerReflection = null;
	/**
	 * These three constants are read through reflection once, when the class is initialized, so
	 * their values come from whatever that lookup returns on the running device.
	 */
	public final static int MIRROR_MODE_DISABLED = WirelessDisplayManagerReflection.get_MIRROR_MODE_DISPLAY_DISABLED();
	public final static int MIRROR_MODE_PAUSE = WirelessDisplayManagerReflection.get_MIRROR_MODE_APP_PAUSE();
	public final static int MIRROR_MODE_ENABLED = WirelessDisplayManagerReflection.get_MIRROR_MODE_DISPLAY_ENABLED();

	public static class HtcTvDisplayListener {
		public void onTvOn() {
		}

		public void onTvOff() {
		}

		public void onTvReadyToPlay() {
		}

		public void onDMRReadyToPlay(String mRendererID, String mRendererName, int filterType) {
		}

		public void onNoDMRToPlay() {
		}

		public void onNoTvToPlay() {
		}

		public void onReadyDongleFound() {
		}

		public void onNoReadyDongle() {
		}

		public void onMirrorModeStateChanged(int state) {
			// use getMirrorModeState() to get details
		}
	}

	private class DongleListBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(LOG_TAG, "DongleListBroadcastReceiver");
			// The listener field is copied to a local first, because release() can null the field
			// between the check and the call.
			HtcTvDisplayListener lsn = mTvDisplayListener;
			if (lsn != null) {
				// The dongle state is queried again on each broadcast, so the intent's own
				// contents are never read.
				boolean isReady = WirelessDisplayHelper.getReadyDongle(mContext);
				if (isReady) {
					lsn.onReadyDongleFound();
				} else {
					lsn.onNoReadyDongle();
				}
			}
		}
	}

	private class DongleConfigBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(LOG_TAG, "DongleConfigBroadcastReceiver");
			HtcTvDisplayListener lsn = mTvDisplayListener;
			if (lsn != null) {
				// A broadcast that lacks the "RESULT" extra leaves result null, and the equals
				// call then throws.
				String result = intent.getStringExtra("RESULT");
				if (result.equals("SUCCESS")) {
					Log.d(LOG_TAG, "DongleConfig SUCCESS");
					lsn.onTvReadyToPlay();
				} else {
					Log.d(LOG_TAG, "DongleConfig FAIL");
					lsn.onNoTvToPlay();
				}
			}
		}
	}

	private class MirrorChangeListener implements WirelessDisplayHelper.WirelessDisplayListener {
		@Override
		public void onMirrorStatusChange(boolean isMirrored, long ip) {
			HtcTvDisplayListener lsn = mTvDisplayListener;
			if (lsn != null) {
				if (isMirrored == true) {
					lsn.onTvOn();
				} else {
					lsn.onTvOff();
				}
			}
		}

		@Override
		public void onMirrorStatusChange(int mirrorState) {
			HtcTvDisplayListener lsn = mTvDisplayListener;
			if (lsn != null) {
				Log.d(LOG_TAG, "[MirrorChangeListener][onMirrorStatusChange] mirrorState:" + mirrorState);
				lsn.onMirrorModeStateChanged(mirrorState);

			} else {
				Log.d(LOG_TAG, "[MirrorChangeListener][onMirrorStatusChange] mirrorState:" + mirrorState + ", but mTvDisplayListener == null.");
			}
		}

		@Override
		public void onMirrorStateChange(int mirrorState) {
			HtcTvDisplayListener lsn = mTvDisplayListener;
			if (lsn != null) {
				try {
					// Only the enabled state is forwarded here, and every other state is dropped.
					// The catch covers a null coming out of the reflection lookup of that
					// constant.
					if (mirrorState == WirelessDisplayManagerReflection.get_MIRROR_MODE_DISPLAY_ENABLED()) {
						Log.d(LOG_TAG, "[MirrorChangeListener][onMirrorStateChange] mirrorState:" + mirrorState);
						
						// Notify DLNA Dongle is ready when Mirror Mode is "enable" as ready
						lsn.onTvReadyToPlay();
					}
				} catch (NullPointerException e) {
					Log.e(LOG_TAG, "[onMirrorStateChange] NullPointerException caught!");
					e.printStackTrace();
				}
			}
		}
	}

	private DLNAPCMTaskHelper.OnDMRMirrorListener mDMRMirrorOutputListener = new DLNAPCMTaskHelper.OnDMRMirrorListener() {
		
		@Override
		public void onDMRMirrorOn(String mRendererID, String mRendererName, int filterType) {
			Log.d(LOG_TAG, "[onDMRMirrorOn]" + " , rendererID:" + mRendererID + " rendererName:" + mRendererName + " filtertype:" + filterType);
			HtcTvDisplayListener lsn = mTvDisplayListener;
			if (lsn != null) {
				// A mirror-on event that has no renderer ID is logged and never reaches the
				// listener.
				if (mRendererID != null) {
					lsn.onDMRReadyToPlay(mRendererID, mRendererName, filterType);
				} else {
					Log.e(LOG_TAG, "[onDMRMirrorOn]. Don't get rendererID, so don't call back");
				}
			}
		}
	};

	/**
	 * Create an instance.
	 * 
	 * @param context
	 * @param listener Use to listen Dongle related events such as turn on/off TV
	 */
	public HtcTvDisplayHelper(Context context, HtcTvDisplayListener listener) {
		Log.d(LOG_TAG, "[HtcTvDisplayHelper]");
		Log.printVersion("HtcTvDisplayHelper ", this.getClass());
		mContext = context;
		mTvDisplayListener = listener;
		// With a null listener nothing is registered or created, so release() and
		// getMirrorModeState() then act on null helpers. getMirrorModeState() reports
		// MIRROR_MODE_DISABLED in that case.
		if (mTvDisplayListener != null) {
			Log.d(LOG_TAG, "[HtcTvDisplayHelper][registerReceivever]");
			if (mWirelessDisplayManagerReflection == null) {
				mWirelessDisplayManagerReflection = WirelessDisplayHelper.getWirelessDisplayManagerReflection(context);
			}
			registerDongleListReceivever();
			registerDongleConfigReceivever();

			mWDListener = new MirrorChangeListener();
			mWDHelper = new WirelessDisplayHelper(context, mWDListener);
			mDLNAPCMTaskHelper = new DLNAPCMTaskHelper(context);
			if (mDLNAPCMTaskHelper != null) {
				mDLNAPCMTaskHelper.registerDMRMirrorOutputCallback(mDMRMirrorOutputListener);
			}
		}
	}

	private final void registerDongleListReceivever() {
		try {
			if (mContext != null) {
				mDongleListReceiver = new DongleListBroadcastReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction(WirelessDisplayManagerReflection.get_MIRROR_DONGLE_LIST_CHANGED_ACTION());

				// Only senders that hold the "com.htc.permission.APP_MEDIA" permission can deliver
				// to this receiver.
				mContext.registerReceiver(mDongleListReceiver, filter, "com.htc.permission.APP_MEDIA", null);
			} else {
				Log.e(LOG_TAG, "[registerDongleListReceivever] Please pass the context.");
			}
		} catch (NullPointerException e) {
			// The field is cleared so that unregisterReceiver() skips a receiver that never got
			// registered.
			mDongleListReceiver = null;
			Log.e(LOG_TAG, "[registerDongleListReceivever] NullPointerException caught!");
			e.printStackTrace();
		}

	}

	private final void registerDongleConfigReceivever() {
		// Unlike the list receiver, this method has no null-context guard and no catch, so a null
		// context throws out of the constructor.
		mDongleConfigReceiver = new DongleConfigBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(INTENT_WIRELESS_DISPLAY_MIRROR_RESULT);
		mContext.registerReceiver(mDongleConfigReceiver, filter, "com.htc.permission.APP_MEDIA", null);
	}

	private final void unregisterReceiver() {
		if (mDongleListReceiver != null) {
			mContext.unregisterReceiver(mDongleListReceiver);
			mDongleListReceiver = null;
		} else {
			Log.d(LOG_TAG, "Dont need to unregister DongleListReceiver");
		}
		if (mDongleConfigReceiver != null) {
			mContext.unregisterReceiver(mDongleConfigReceiver);
			mDongleConfigReceiver = null;
		} else {
			Log.d(LOG_TAG, "Dont need to unregister DongleConfigReceiver");
		}
	}

	/*
	 * Should call this before destroy the instance to prevent memory leak.
	 */
	public void release() {
		// Callbacks are detached and the listener field is cleared before the receivers are
		// unregistered, so any event still arriving finds a null listener and is ignored. The
		// context is cleared last because unregisterReceiver() still needs it.
		if (mWDHelper != null) {
			mWDHelper.release();
		}
		if (mDLNAPCMTaskHelper != null) {
			mDLNAPCMTaskHelper.unregisterDMRMirrorOutputCallback();
		}
		mDLNAPCMTaskHelper = null;
		mWDHelper = null;
		mTvDisplayListener = null;
		unregisterReceiver();
		mContext = null;
	}

	/**
	 * Return true if source app can output to TV.
	 * 
	 * @return true if source app can output to TV.
	 */
	public static final boolean shouldPlayOnTv(Context context) {
		Log.d(LOG_TAG, "[HtcTvDisplayHelper][shouldPlayOnTv]");
		// This gives the same result as isTvOn(), since both only report whether mirror mode is
		// active.
		return WirelessDisplayHelper.isInMirrorMode(context);
	}

	/**
	 * Turn on TV if it's possible.
	 * 
	 * @return The true when it's able to turn on TV.
	 */
	public static final boolean turnOnTv(Context context) {
		Log.d(LOG_TAG, "[HtcTvDisplayHelper][turnOnTv]");
		return WirelessDisplayHelper.startMirror(context);
	}

	/**
	 * Turn off TV if it's on.
	 */
	public static final void turnOffTv(Context context) {
		WirelessDisplayHelper.stopMirror(context);
	}

	/**
	 * Return true if Dongle is on.
	 * 
	 * @param context
	 * @return
	 */
	public static final boolean isTvOn(Context context) {
		Log.d(LOG_TAG, "[HtcTvDisplayHelper][isTvOn]");
		return WirelessDisplayHelper.isInMirrorMode(context);
	}

	/**
	 * Check for a Dongle paired from settings and ready to play.
	 * 
	 * @return true if a Dongle is ready to play.
	 */
	public static final boolean isReadyDongleNearBy(Context context) {
		// The boolean passed here separates the two checks. It is true for a paired dongle that is
		// ready, and false for any paired dongle.
		return WirelessDisplayHelper.getReadyDongle(context, true);
	}

	/**
	 * Check for any Dongle paired from settings.
	 * 
	 * @return true if any Dongle is paired from settings.
	 */
	public static final boolean isAnyDongleNearBy(Context context) {
		return WirelessDisplayHelper.getReadyDongle(context, false);
	}

	/**
	 * Get current mirror mode state.
	 * 
	 * Please check multi-screen HD programming guide for further information
	 * 
	 * @return One of the following values: disabled, paused, enabled
	 */
	public int getMirrorModeState() {
		// If no helper exists, either because no listener was given or because release() ran, the
		// result is MIRROR_MODE_DISABLED.
		int state = MIRROR_MODE_DISABLED;
		if (mWDHelper != null) {
			state = mWDHelper.getMirrorModeState();
			Log.d(LOG_TAG, "[HtcTvDisplayHelper][getMirrorModeState] state:" + state);
		} else {
			Log.d(LOG_TAG, "[HtcTvDisplayHelper][getMirrorModeState] mWDHelper == null, return MIRROR_MODE_DISABLED");
		}
		return state;
	}

	/**
	 * Please check multi-screen HD programming guide for further information.
	 * 
	 * @param bEnable Enable the DLNA Device
	 * @return true, if the sending request to DLNA thread is successful. false, Otherwise.
	 */
	public static final boolean setDLNAPreloadFlag(Context context, boolean bEnable) {

		return WirelessDisplayHelper.setDLNAPreloadFlag(context, bEnable);
	}

	/**
	 * Please check multi-screen HD programming guide for further information
	 * 
	 * @param filterType
	 *            If you want to search any DLNA renderer, please input -1.
	 * @return null if there is no filter-rendererID currently being output from any APP.
	 * @return a RendererID to match the filterType if there is any renderer ID currently being output from any APP.
	 */
	public static final String getDMRMirrorRendererID(Context context, int filterType) {

		return DLNAPCMTaskHelper.getDMRMirrorRendererID(context, filterType);
	}

}
