package com.htc.lib3.medialinksharedmodule.medialinkhd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.melmelio.dtcpmiddlelayer.IDTCPService;
import com.melmelio.dtcpmiddlelayer.IDTCPServiceCB;
import com.htc.htcdlnainterface.IDLNAPluginService;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAContentItemDetails;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAControllerStatus;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAPushMediaInfo;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARemotePlaylistInfo;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNARendererData;
import com.htc.lib3.medialinksharedmodule.htcdlnainterface.DLNAStatusBarData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * HTC DLNA Service Manager are used for digital living network alliance
 * capability for HTC device. It binds the HTC DLNA middle layer service and
 * controls a media renderer through it.
 */
public class HtcDLNAServiceManager {

	private static final String LOG_TAG = "HtcDLNAServiceManager ";

    private final String CLASS_DONGLEINFO = "com.htc.service.DongleInfo";
	/**
	 * DLNA SRV name
	 */
	private static final String SRV_DLNA  = "com.htc.htcdlnamiddlelayer.DLNAService";

	/**
	 * DTCP SRV name
	 */
	private static final String SRV_DTCP  = "com.melmelio.dtcpmiddlelayer.AwoxDTCPServerService";

	/**
	 * Default renderer discover timeout in milliseconds
	 */
	private static final int DISCOVER_TIMEOUT = 10000;

	// Results of createMediaController
	private static final int CREATE_MEDIA_CONTROLLER_FAILED = 0;
	private static final int CREATE_MEDIA_CONTROLLER_NEW = 1;
	private static final int CREATE_MEDIA_CONTROLLER_EXIST = 2;
    
	/**
	 * This action is used to notify AP that "Destroy all media controller once"
	 */
    public static final String ACTION_DESTROY_DLNA_MEDIACONTROLLERS = "com.htc.medialinkhd.destroy_dlna_mediacontrollers";

    /**
     * This service action is used to notify services that "Destroy
     * mediacontroller for and close connect specify cookie" for DMC services
     */
    public static final String ACTION_DMC_DESTROY_NOTIFY_AP = "com.htc.htcdlnamiddlelayer.action.dmc_destroy_notify";
    
    /**
     * This service action is used to notify the DMC stop position.
     */
    public static final String ACTION_DMC_STOP_POSITION = "com.htc.htcdlnamiddlelayer.action.dmc_stop_position";
	/**
	 * Project use this specific difference value to consider whether repeat too
	 * much
	 */
	private int SEEK_THREADHOLD = 5;

	/** Field definitions **/
	private Context mContext = null;

	// Session cookie passed by AP
	private int mCookie = -1;

	// Save the renderer id connected (or connecting)
	private String mRendererId = null;

	// Save the server id connected (or connecting)
	private String mServerID = null;

	// Indicate whether renderer created
	private boolean mRendererCreated = false;

	// Run as slide show mode, from filter type
	private boolean mRunAsSlideShow = false;

	// Filter type
	private int mFilter = 0;

	// Record the clientt set seekTo operation
	private int mClientSeekTo = -1;

	private volatile Integer mState = STATE_DISCONNECTED;

	private int mCurrentPos = 0;
    private boolean isDTCPIPContent = false;
	// Save the content provider url for renderer
	private Uri mUriRendererSaver = null;
	private Uri mUriRendererGetter = null;
	private Uri mUriDefRendererSaver = null;
	private Uri mUriDefRendererGetter = null;

	private static final String URI_PREFIX_SETTER = "content://dlna/dmr_func_set_current?cookie=";
	private static final String URI_PREFIX_GETTER = "content://dlna/dmr_func_get_current?cookie=";
	// Following URI_PREFIX_DEF_SETTER and URI_PREFIX_DEF_GETTER are used to set
	// and get the default media renderer
	private static final String URI_PREFIX_DEF_SETTER = "content://dlna/dmr_func_set_default?cookie=";
	private static final String URI_PREFIX_DEF_GETTER = "content://dlna/dmr_func_get_default?cookie=";

	// DLNA service instance, communication with remove service
	private IDLNAPluginService mService = null;

	// DTCP service instance, communication with remove service
	private IDTCPService mDTCPService = null;

	// Service connection capable of binding/ubbinding service
	private ServiceConnection mServiceConnection = new DLNAServiceServiceConnection();

	// Empty object was used to prevent multiple writing to
	// mMiddleLayerListener
	private Object mMiddleLayerListenerLockObject = new Object();

	// AP's DLNA status listener callback
	private HtcDLNAMiddleLayerListener mMiddleLayerListener = null;

	// Discoverer, to discovering {@code IMediaRenderer}
	private HtcDLNARendererDiscoverer mRendererDiscoverer = null;

	// Empty object was used to prevent multiple writing to
	// mDLNAServiceStatusListener
	private Object mDLNAServiceStatusListenerLockObject = new Object();

	// AP's DLNA service status listener callback
	private DLNAServiceStatusListener mDLNAServiceStatusListener = null;

	// Connection to the DTCP service
	private ServiceConnection mDTCPServiceConnection = null;

	// Call back send to DTCP service
	private HtcDLNADTCPFillBufferCallback mDTCPFillBufferCallback = null;

	// Media information
	private DLNAPushMediaInfo mMediaInfo = null;

	// Save the support status of DTCP
	private boolean bIsDTCPSupport = false;

	// Record play end status
	private boolean bIsDTCPPlayEnd = false;

	// flag for register callback in connectDTCPServer
	private boolean bIsDTCPURINext = false;

	// Get whether input string which is uri
	private boolean bDTCPGetURI = false;

	public static final int ITEM_TYPE_UNKNOWN = -1;
	public static final int ITEM_TYPE_FOLDER = 0;
	public static final int ITEM_TYPE_AUDIO = 1;
	public static final int ITEM_TYPE_IMAGE = 2;
	public static final int ITEM_TYPE_VIDEO = 4;

	/** Constants definitions **/
	/**
	 * Return code: generic error.
	 */
	public static final int RETURN_CODE_GENERAL_ERROR = -1006;
	/**
	 * Return code: Session cookie is not valid.
	 */
	public static final int RETURN_CODE_NO_VALID_SESSION_COOKIE = -1007;
	/**
	 * Return code: Invalid renderer ID.
	 */
	public static final int RETURN_CODE_INVALID_RENDERERID = -1008;
	/**
	 * Return code: Device was not support DTCP_IP.
	 */
	public static final int RETURN_CODE_DEVICE_NOT_SUPPORT_DTCPIP = -1009;
	/**
	 * Return code: Function execute successfully.
	 */
	public static final int RETURN_CODE_OK = -1000;
	/**
	 * Return code: Function called in wrong state.
	 */
	public static final int RETURN_CODE_WRONG_STATE = -1001;
	/**
	 * Return code: Passing wrong arguments.
	 */
	public static final int RETURN_CODE_INVALID_ARGUMENT = -1002;
	/**
	 * Return code: Function called without renderer archived.
	 */
	public static final int RETURN_CODE_RENDERER_NOT_READY = -1003;
	/**
	 * Return code: {@code HtcDLNAMiddleLayerListener} was not set.
	 */
	public static final int RETURN_CODE_LISTENER_NOT_READY = -1004;
	/**
	 * Return code: Function called to connect to the same renderer serviced in
	 * this process.
	 */
	public static final int RETURN_CODE_SAME_RENDERER_ALREADY_EXIST = -1005;

	/**
	 * State idle.
	 */
	public static final int STATE_IDLE = 8;

	/**
	 * State disconnected. By default, DLNA is DISCONNECTED state
	 */
	public static final int STATE_DISCONNECTED = 9;
	/**
	 * State end. The manager was released and has to be created again.
	 */
	public static final int STATE_END = 10;

	public static final int STATE_PLAYING = 0;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_STOPPED = 1;
	public static final int STATE_TRANSITIONING = 5;
	public static final int STATE_NO_MEDIA = 6;
	public static final int STATE_AUTOPLAYNEXT = 1001;
    public static final int AUTOPLAYWANTSHOWSTOP = 1000;

	// Constant key name strings.
	public static final String KEY_APP = "appName";
	public static final String KEY_CONTROLLER = "controllerName";
	public static final String KEY_COOKIE = "cookie";
	public static final String KEY_ERRORID = "error_id";
	public static final String KEY_ERRORMSG = "error_message";
	public static final String KEY_MEDIA = "media";
	private static final int MSG_CHANGE_STATE = 10001;
	private static final int MSG_UPDTAE_POS = 10002;
	public static final String KEY_POSITION = "position";
	private static final int NOREPEAT = 0;
	/**
	 * The directive code of NO_REPEAT for public
	 */
	public static final int NO_REPEAT = 0;
	private static final int PHOTO_SLIDESHOW_START = 0;
	private static final int PHOTO_SLIDESHOW_STOP = 1;
	private static final int REPEATALL = 1;
	/**
	 * The directive code of REPEAT_ALL for public
	 */
	public static final int REPEAT_ALL = 1;
	private static final int REPEATONE = 2;
	/**
	 * The directive code of REPEAT_CURRENT for public
	 */
	public static final int REPEAT_CURRENT = 2;
	public static final String KEY_SUBTITLE_FILE_PATH = "SubtitleFilePath";
	/**
	 * DMR Mirror was not yet generate LPCM URI, FORCE DLNA AP to wait
	 */
	public static final int DMR_MIRROR_DONNOT_GEN_LPCM_URI = -999;

	/**
	 * DMR Mirror has URI, can open from other project, FORCE DLNA AP to send
	 * remove DMR Mirror command
	 */
	public static final int DMR_MIRROR_OTHERS_USE_DLNA = -998;

	/**
	 * DLNA Cookie type defination, AP can define each cookie value to identify
	 * which type
	 */
	public static final int DLNA_COOKIE_MUSIC = 3001;
	public static final int DLNA_COOKIE_WATCH = 3002;
	public static final int DLNA_COOKIE_MEDIAOUTPUT = 3003;

	/**
	 * DLNA Cookie type for video
	 */
	public static final int DLNA_COOKIE_VIDEO = 3004;

	public static final int DLNA_COOKIE_ALBUM = 3000;

	/**
     * AP can define own filter type for open specify DMC/DMP
	 */
	public static final int FILTER_UNKNOWN = 0;
	/**
	 * Only for Music
	 */
	public static final int FILTER_AUDIO = 1;

	/**
	 * Only for Photo-Viewer
	 */
	public static final int FILTER_IMAGE = 2;

	/**
	 * Only for Video
	 */
	public static final int FILTER_VIDEO = 4;

	/**
	 * Return code: discovered DMR successfully.
	 */
	public static final int RESPON_DISCOVER_TIMOUT_CODE = 20000;
	/**
	 * Discover DMR successfully Reason/Msg.
	 */
	public static final String RESPON_DISCOVER_TIMOUT_MSG = "Discover DMR success";
	/**
	 * Return code: Device controller response, connection with specify renderer
	 * had been built successfully.
	 */
	public static final int RESPON_SETAVTRANSPORTURI_SUCCESS = -321;
	/**
	 * Return code: Device controller response, connection with specify renderer
	 * had been built failure.
	 */
	public static final int RESPON_SETAVTRANSPORTURI_ERROR = -322;
	/**
	 * Return code: Device controller response, connection with specify renderer
	 * has been timeout.
	 */
	public static final int RESPON_SETAVTRANSPORTURI_TIMEOUT = -323;
	/**
	 * Return code: Device controller response, frequently seek make controller
	 * to error.
	 */
	public static final int RESPON_SEEK_ERROR = -324;

	/** DLNA Error return code definition **/

	 /**
     * Return code: indicate existing media controller session was destroyed due no more resource
	 */
	public static final int ERROR_SESSION_DESTROYED_DUE_TO_NO_RESOURCE = -320;
	/**
     * Return code: indicate existing DLNA DMC was unreachable after
     * response time out sent to client
	 */
	public static final int DEVICE_SUBSCRIBE_ERROR = -321;
	public static final int DEVICE_SUBSCRIBE_TIMEOUT = -322;
	/**
	 * Return code: Discover timeout.
	 */
	public static final int ERROR_DISCOVER_TIMOUT_CODE = -16384;
	/**
	 * Discover timeout Reason/Msg.
	 */
	public static final String ERROR_DISCOVER_TIMOUT_MSG = "Discover Timeout";
	/**
	 * Return code: Discover function is invoked in incorrect state.
	 */
	public static final int ERROR_DISCOVER_IN_WRONG_STATE = -32468;
	/**
	 * Discover function is invoked in incorrect state.
	 * (ERROR_DISCOVER_IN_WRONG_STATE) Reason/Msg.
	 */
	public static final String ERROR_DISCOVER_IN_WRONG_STATE_MSG = "Discover function is invoked in incorrect state.";
	/**
	 * Return code: Discover function is invoked with out available DMR.
	 */
	public static final int ERROR_DISCOVER_NO_DEFAULT_RENDERER = -32469;
	/**
	 * Discover function is invoked with out available DMR.
	 * (ERROR_DISCOVER_NO_DEFAULT_RENDERER) Reason/Msg.
	 */
	public static final String ERROR_DISCOVER_NO_DEFAULT_RENDERER_MSG = "Discover function is invoked with out available default renderer.";
	/**
	 * Return code: Discover function is invoked with out available DLNA
	 * service.
	 */
	public static final int ERROR_DISCOVER_NO_DLNA_SERVICE = -32470;
	/**
	 * Discover function is invoked with out available DLNA service.
	 * (ERROR_DISCOVER_NO_DLNA_SERVICE) Reason/Msg.
	 */
	public static final String ERROR_DISCOVER_NO_DLNA_SERVICE_MSG = "Discover function is invoked with out available DLNA service.";
	/**
	 * Return code: Device does not support DTCP-IP.
	 */
	public static final int ERROR_DEVICE_DTCP_NOTSUPPORT = -32471;
	/**
	 * Device does not support DTCP-IP (ERROR_DEVICE_DTCP_NOTSUPPORT) Reason/Msg
	 * .
	 */
	public static final String ERROR_DEVICE_DTCP_NOTSUPPORT_MSG = "Device does not support DTCP-IP";

	/**
	 * Return code: Low storage space.
	 */
	public static final int ERROR_DEVICE_LOW_STORAGE = -350;

	// DTCP Callback defines

	public static final int DTCP_FILLBUFFER_EOS = -1;
	public static final int DTCP_FILLBUFFER_ERROR = -2;

	// Supported MimeType
	public static final String DTCP_MIMETYPE_AUDIO_MP4 = "audio/mp4";
	public static final String DTCP_MIMETYPE_AUDIO_MP3 = "audio/mpeg";
	public static final String DTCP_MIMETYPE_AUDIO_WMA = "audio/x-ms-wma";
	public static final String DTCP_MIMETYPE_AUDIO_AAC = "audio/adts";
	public static final String DTCP_MIMETYPE_VIDEO_MP4 = "video/mp4";
	public static final String DTCP_MIMETYPE_VIDEO_AVI = "video/x-msvideo";
	public static final String DTCP_MIMETYPE_VIDEO_WMV = "video/x-ms-wmv";
	public static final String DTCP_MIMETYPE_VIDEO_MPEG = "video/mpeg";

	// Callback message for DTCP
	private IDTCPServiceCB.Stub mDTCPServiceCB = new IDTCPServiceCB.Stub() {
		@Override
		public void onServiceStartComplete() throws RemoteException {
			// The encrypted buffer is pushed only when the connect asked for it (bDTCPGetURI). A
			// restart from play() therefore only restarts the server. mMediaInfo must already be
			// set by the time this runs.
			if (bDTCPGetURI) {
				Log.d(LOG_TAG, "onServiceStartComplete()");
				mService.newPushEncryptBuffer(mCookie, mRendererId,
						mMediaInfo.getInternalDLNAPushMediaInfo());
			}
		}

		@Override
		public void onReadByteNotify(long id, long offset, int size)
				throws RemoteException {
			if (mDTCPFillBufferCallback != null) {
				mDTCPFillBufferCallback.onReadByteNotify(id, offset, size);
			}
		}

		@Override
		public void onServiceEventNotify(int category, int errorid)
				throws RemoteException {
			// Category 1 carries errors and category 2 carries information. Only error 1001 is
			// mapped, to ERROR_DEVICE_DTCP_NOTSUPPORT for the client; everything else is just
			// logged.
			if (category == 1) {
				switch (errorid) {
				case 1001:
					sendErrorMsg(ERROR_DEVICE_DTCP_NOTSUPPORT,
							ERROR_DEVICE_DTCP_NOTSUPPORT_MSG);
					break;
				default:
					Log.d(LOG_TAG, "onServiceEventNotify(" + category + ", "
							+ errorid + ") - unhandle unknown error event");
					break;
				}
			} else if (category == 2) {
				Log.d(LOG_TAG, "onServiceEventNotify(" + category + ", "
						+ errorid + ") - unhandle information event");
			} else {
				Log.d(LOG_TAG, "onServiceEventNotify(" + category + ", "
						+ errorid + ") - unhandle unknown type event");
			}
		}
	};

	// Play list operation lock
	private Lock mPlayerThreadLock = new ReentrantLock();
	private final Condition mPlayerThreadCondition = mPlayerThreadLock
			.newCondition();

	// Own data structure for controller information
	private ControllerInfo mControllerInfo = null;

	// Handles queued state change and position update messages
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHANGE_STATE:
				Log.d(LOG_TAG, "handleMessage, Case MSG_CHANGE_STATE, setState(state:"
						+ msg.arg1 + ", false)");
				// Queued state changes go through setState() with the handler flag set, the same
				// path as direct calls.
				setState(msg.arg1, false, true);
				break;
			case MSG_UPDTAE_POS:
				updatePlayingPosition();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	/**
	 * Constructor for {@code HtcDLNAServiceManager} used to manage HTC DLNA
	 * service {@code IDLNAPluginService} on Android platform
	 * 
	 * @param context
	 *            The {@code Context} of calling application.
	 * @param sessionCookie
	 *            The unique session cookie, to identify HTC DLNA MiddleLayer
	 *            servicing your application.
	 * @param filterType
	 *            The filter type, to deal different service for different
	 *            purposes. For instance, {@code FILTER_AUDIO},
	 *            {@code FILTER_IMAGE}, {@code FILTER_VIDEO} or
	 *            {@code FILTER_UNKNOWN}.
	 * @throws CookieException
	 * @see HtcDLNAMiddleLayerListener
	 */
    public HtcDLNAServiceManager(Context context, int sessionCookie, int filterType) throws CookieException {
		autoLog("State: " + getStateNameByStateCode(mState));

		mContext = context;
		mCookie = sessionCookie;
		// The getter URIs carry the cookie. If the cookie is changed later, these do not follow.
		mUriRendererGetter = Uri.parse(URI_PREFIX_GETTER
				+ String.valueOf(mCookie));
		mUriDefRendererGetter = Uri.parse(URI_PREFIX_DEF_GETTER
				+ String.valueOf(mCookie));
		mFilter = filterType;

		mControllerInfo = new ControllerInfo();
		mRendererDiscoverer = new HtcDLNARendererDiscoverer(this);

		// Slideshow mode is fixed by the constructor's filter. setMediaTypeFiler() changes mFilter
		// but not this flag.
		if (filterType == FILTER_IMAGE)
			mRunAsSlideShow = true;

		Log.printVersion(LOG_TAG, getClass());
	}

	/**
	 * Generate a new Session Cookie.
	 * 
	 * @return int The generated new session cookie.
	 */
	public static int generateNewSessionCookie() {
		autoLog();
		return generateNewSessionCookie(null);
	}

	/**
	 * Generate a new Session Cookie.
	 * 
	 * @param context
	 *            The {@code Context} of calling application.
	 * @return int The generated new session cookie.
	 */
	public static int generateNewSessionCookie(Context context) {
		autoLog();
		// The cookie is the hash of a random UUID, so it can be any int. That includes -1 and 255,
		// which checkCookieValue() rejects.
		int result = UUID.randomUUID().toString().hashCode();
		android.os.Process.myPid();

		return result;
	}

	/**
	 * Add Generated new cookie to content provider.
	 * 
	 * @param context
	 *            The {@code Context} of calling application.
	 * @param newCookie
	 *            The new generated cookie.
	 * @param my_procId
	 *            The ID of calling process.
	 * @return boolean {@code true} on success, {@code false} otherwise.
	 */
	private static boolean addGeneratedCookieInProvider(Context context,
			int newCookie, int my_procId) {
		boolean result = false;
		if (context != null) {
			String strProvider = "content://dlna/dmr_func_add_generated_cookie?process_id="
					+ String.valueOf(my_procId) + "&cookie=" + newCookie;

			String resultString = context.getContentResolver().getType(
					Uri.parse(strProvider));
			Log.d(LOG_TAG, strProvider + ", result:" + resultString);
			// A null provider answer counts as failure. Only the exact string "true" counts as
			// success.
			if (resultString != null) {
				result = resultString.equals("true");
			}
		}

		return result;
	}

	/**
	 * Get Generated cookie from content provider.
	 * 
	 * @param context
	 *            The context of calling application.
	 * @param cookie
	 *            The session cookie pass by AP to checkout.
	 * @return String The service process ID
	 */
	private static String getGeneratedCookieInProvider(Context context,
			int cookie) {
		String result = "";
		if (context != null) {
			String strProvider = "content://dlna/dmr_func_get_generated_cookie?cookie="
					+ String.valueOf(cookie);

			String resultString = context.getContentResolver().getType(
					Uri.parse(strProvider));
			Log.d(LOG_TAG, strProvider + ", result:" + resultString);
			result = resultString;

		}

		return result;
	}

	/**
	 * Move cookie into released cookie pool
	 * 
	 * @param context
	 *            The context of calling application.
	 * @param cookie
	 *            The session cookie pass by AP to checkout.
	 * @param my_procId
	 *            The service process ID
	 */
	private static boolean moveGeneratedCookieToRemovedCookieInProvider(
			Context context, int cookie, int my_procId) {
		boolean result = false;
		String resultString;
		if (context != null) {
			String strOldId = getGeneratedCookieInProvider(context, cookie);

			// An empty string from the provider means the cookie was never generated, so nothing
			// is removed or added.
			if (strOldId.equals("")) {
				Log.d(LOG_TAG,
						"[moveGeneratedCookieToRemovedCookieInProvider], cookie not found in GeneratedCookie");
			} else {

				String strProvider = "content://dlna/dmr_func_remove_generated_cookie?cookie="
						+ String.valueOf(cookie);

				resultString = context.getContentResolver().getType(
						Uri.parse(strProvider));
				Log.d(LOG_TAG, strProvider + ", result:" + resultString);

				strProvider = "content://dlna/dmr_func_remove_connected_cookie?cookie="
						+ String.valueOf(cookie);

				resultString = context.getContentResolver().getType(
						Uri.parse(strProvider));
				Log.d(LOG_TAG, strProvider + ", result:" + resultString);

				strProvider = "content://dlna/dmr_func_add_released_cookie?process_id="
						+ String.valueOf(my_procId)
						+ "&cookie="
						+ String.valueOf(cookie);

				resultString = context.getContentResolver().getType(
						Uri.parse(strProvider));
				Log.d(LOG_TAG, strProvider + ", result:" + resultString);

				// Success is judged only by the last step, adding to the released pool. The two
				// removals before it are just logged.
				result = resultString.equals("true");
			}
		}

		return result;
	}

	/**
	 * Add connected cookie from content provider.
	 * 
	 * @param context
	 *            The context of calling application.
	 * @param cookie
	 *            The session cookie pass by AP.
	 * @param my_procId
	 *            The name of process.
	 */
	private static boolean addConnectedCookieInProvider(Context context,
			int cookie, int my_procId) {
		boolean result = false;
		if (context != null) {
			String strOldId = getGeneratedCookieInProvider(context, cookie);

			if (strOldId.equals("")) {
				Log.d(LOG_TAG,
						"[addConnectedCookieInProvider], cookie not found in GeneratedCookie");
			} else {

				String strProvider = "content://dlna/dmr_func_add_connected_cookie?process_id="
						+ String.valueOf(my_procId)
						+ "&cookie="
						+ String.valueOf(cookie);

				String resultString = context.getContentResolver().getType(
						Uri.parse(strProvider));
				Log.d(LOG_TAG, strProvider + ", result:" + resultString);
				result = resultString.equals("true");
			}
		}

		return result;
	}

	/**
	 * Compare cookie existing
	 * 
	 * @param context
	 *            The context of calling application.
	 * @param cookie
	 *            The session cookie pass by AP.
	 */
	private static String getConnectedCookieInProvider(Context context,
			int cookie) {
		String result = "";
		if (context != null) {
			String strProvider = "content://dlna/dmr_func_get_connected_cookie?cookie="
					+ String.valueOf(cookie);

			String resultString = context.getContentResolver().getType(
					Uri.parse(strProvider));
			Log.d(LOG_TAG, strProvider + ", result:" + resultString);
			result = resultString;
		}

		return result;
	}

	/**
	 * Remove connected cookie from content provider.
	 * 
	 * @param context
	 *            The context of calling application.
	 * @param cookie
	 *            The session cookie pass by AP.
	 */
	private static boolean removeConnectedCookieInProvider(Context context,
			int cookie) {
		boolean result = false;
		if (context != null) {
			String strProvider = "content://dlna/dmr_func_remove_connected_cookie?cookie="
					+ String.valueOf(cookie);

			String resultString = context.getContentResolver().getType(
					Uri.parse(strProvider));
			Log.d(LOG_TAG, strProvider + ", result:" + resultString);
			result = resultString.equals("true");
		}

		return result;
	}

	/**
	 * For AP only check if a session cookie currently exists or still in use
	 * 
	 * @param context
	 *            The {@code Context} of calling application.
	 * @param cookieValue
	 *            The AP sent cookie value.
	 * @return boolean always {@code true}.
	 */
	public static boolean isCookieValid(Context context, int cookieValue) {
		autoLog();
		return true;
	}

	/**
	 * Check the cookie value has valid range
	 * 
	 * @param iCookieValue
	 *            The session cookie pass by AP.
	 * @retrun boolean {@code true} on success, {@code false} otherwise.
	 */
	private boolean checkCookieValue(int iCookieValue) {
		boolean result = true;
		// -1 is the unset default of mCookie. Both -1 and 255 are treated as having no session.
		if ((iCookieValue == -1) || (iCookieValue == 255)) {
			result = false;
		}

		return result;
	}

	/**
	 * Get current session cookie
	 * 
	 * @return int The session cookie pass by AP.
	 */
	public int getCurrentSessionCookie() {
		autoLog("State: " + getStateNameByStateCode(mState));
		return mCookie;
	}

	/**
	 * Record seekTo position for workaround of delay.
	 * 
	 * @param msec
	 *            the offset from the start to seek to
	 * @return Nothing
	 */
	public void setClientSeekTo(int msec) {
		mClientSeekTo = msec;
	}

	/**
	 * Get current DMR identifier
	 * 
	 * @return String The DMR identifier.
	 */
	public String getRendererId() {
		return mRendererId;
	}

	public HtcDLNARendererDiscoverer getHtcDLNARendererDiscoverer() {
		return mRendererDiscoverer;
	}

	/**
	 * Return current controller state
	 * 
	 * @return mControllerInfo The current controller state
	 */
	public ControllerInfo getControllerInfo() {
		return mControllerInfo;
	}

	/**
	 * This function is used to set filter type, there are three types of filter
	 * type, \code{FILTER_IMAGE} for PhotoViewer, \code{FILTER_AUDIO} for Music,
	 * \code{FILTER_VIDEO} for Video. Different filter types are related to
	 * different CDS searching criteria, so AP should pass the correct type of
	 * filter.
	 * 
	 * @param filterType
	 *            The AP interesting filter type.
	 * @return int {@code RETURN_CODE_OK} indicates setting complete.
	 * 
	 *         {@code RETURN_CODE_WRONG_STATE} indicates this function was not
	 *         called in expect state.
	 */
	public int setMediaTypeFiler(int filterType) {
		autoLog("State: " + getStateNameByStateCode(mState));
		int result = RETURN_CODE_OK;
		// The filter can only be changed while connected. Outside IDLE it is stored here but is
		// not sent to the service again; the service received the filter at bind time.
		if ((mState == STATE_DISCONNECTED) || (mState == STATE_END)) {

			Log.d(LOG_TAG, "[setMediaTypeFiler] called in wrong state: "
					+ getStateNameByStateCode(mState.intValue()));
			result = RETURN_CODE_WRONG_STATE;
		} else {
			Log.d(LOG_TAG, "[setMediaTypeFiler] filter = " + filterType);
			mFilter = filterType;
		}
		return result;
	}

	/**
	 * Register the {@code Renderer} status listener.
	 * 
	 * @param client
	 *            The renderer status listener.
	 * @return RETURN_CODE_OK indicates setting complete.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 */

	public int setRendererStatusListener(HtcDLNARendererStatusListener client) {
		autoLog("State: " + getStateNameByStateCode(mState));
		int result = RETURN_CODE_OK;
		// Renderer and controller listeners may only be swapped before a renderer session starts,
		// in DISCONNECTED or IDLE.
		if ((mState != STATE_IDLE) && (mState != STATE_DISCONNECTED)) {
			Log.d(LOG_TAG,
					"[setRendererStatusListener] called in wrong state: "
							+ getStateNameByStateCode(mState));
			result = RETURN_CODE_WRONG_STATE;
		} else {
			initMiddleLayerListener();

			synchronized (mMiddleLayerListenerLockObject) {
				if (mMiddleLayerListener != null) {
					mMiddleLayerListener.setHtcDLNARendererStatusListener(client);
				}
			}

		}

		return result;
	}

    public void setServerStatusListener(HtcDLNAServerStatusListener listener) {
        initMiddleLayerListener();
        synchronized (mMiddleLayerListenerLockObject) {
            if (mMiddleLayerListener != null) {
                mMiddleLayerListener
                        .setHtcDLNAServerStatusListener(listener);
            }
        }

    }

	/**
	 * Register the {@code Controller} status listener.
	 * 
	 * @param client
	 *            The controller status listener.
	 * @return RETURN_CODE_OK indicates setting complete.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 */
	public int setControllerStatusListener(HtcDLNAControllerStatusListener client) {
		autoLog("State: " + getStateNameByStateCode(mState));
		int result = RETURN_CODE_OK;
		if ((mState != STATE_IDLE) && (mState != STATE_DISCONNECTED)) {
			Log.d(LOG_TAG,
					"[setControllerStatusListener] called in wrong state: "
							+ getStateNameByStateCode(mState));
			result = RETURN_CODE_WRONG_STATE;
		} else {
			initMiddleLayerListener();

			synchronized (mMiddleLayerListenerLockObject) {
				if (mMiddleLayerListener != null) {
					mMiddleLayerListener
							.setHtcDLNAControllerStatusListener(client);
				}
			}
		}

		return result;
	}

	/**
	 * Register the {@code DLNAService} status listener.
	 * 
	 * @param client
	 *            The service status listener.
	 * @return RETURN_CODE_OK indicates setting complete.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 */
	public int setDLNAServiceStatusListener(DLNAServiceStatusListener client) {
		autoLog("State: " + getStateNameByStateCode(mState));
		int result = RETURN_CODE_OK;
		// The service status listener must be set before connect(), because connect() refuses to
		// start without it.
		if (mState != STATE_DISCONNECTED) {
			Log.d(LOG_TAG,
					"[setDLNAServiceStatusListener] called in wrong state: "
							+ getStateNameByStateCode(mState));
			result = RETURN_CODE_WRONG_STATE;
		} else {
			mDLNAServiceStatusListener = client;
		}
		return result;
	}

	/**
	 * Connect DTCP Server
	 * 
	 * @param bfilesize
	 *            whether the encrypted buffer is pushed once the DTCP server
	 *            started.
	 * @return Nothing
	 */
	private void connectDTCPServer(boolean bfilesize) {
		// These flags are set before the bind, because the service callbacks read them on another
		// thread once the connection comes up.
		bIsDTCPURINext = true;
		bDTCPGetURI = bfilesize;

		// If the DTCP service is still bound, nothing is started or re-registered. The new flags
		// take effect through the callback object that is already registered.
		if (mDTCPService != null) {
			Log.d(LOG_TAG, "DTCP Service started!!");
		} else {
			// 1. Start server
			// 2. bind service
			Log.d(LOG_TAG, "startService(SRV_DTCP)");
			Intent intent_1 = explicit(SRV_DTCP); // Service PKG name
			// The service is started as well as bound. The bind below uses flags 0, which does not
			// create the service on its own.
			mContext.startService(intent_1);

			mDTCPServiceConnection = new ServiceConnection() {

				public void onServiceConnected(ComponentName name,
						IBinder service) {
					Log.d(LOG_TAG, "onServiceConnected()");

					mDTCPService = IDTCPService.Stub.asInterface(service);

					if (mDTCPService != null) {
						try {

							Log.d(LOG_TAG, "thread=" + Thread.currentThread());
							Log.d(LOG_TAG, "registerDTCPServiceCallback mDTCPServiceCB="
									+ mDTCPServiceCB);
							// The order is callback first, then start. The start-complete
							// notification relies on the callback being in place, and the total
							// file size is taken from mMediaInfo, which must be set before
							// connecting.
							mDTCPService.registerDTCPServiceCallback(0,
									mDTCPServiceCB);
							mDTCPService.startDTCPServer();
							mDTCPService.setFileSize(mMediaInfo
									.getTotalFileSize());
						} catch (RemoteException ee) {
							ee.printStackTrace();
						}
					}
				}

				public void onServiceDisconnected(ComponentName name) {
					Log.d(LOG_TAG, "onServiceDisconnected()");

					mDTCPService = null;
				}

			};

			// Bind service
			Log.d(LOG_TAG, "bindService(SRV_DTCP)");
			Log.d(LOG_TAG, "thread=" + Thread.currentThread());
			mContext.getApplicationContext().bindService(
												explicit(SRV_DTCP), mDTCPServiceConnection,
												0);
		}
	}

	// Android 5 and later start and bind explicit intents only: name the service that has the action.
	private Intent explicit(String action) {
		Intent intent = new Intent(action);
		ResolveInfo service = mContext.getPackageManager().resolveService(intent, 0);
		if (service != null) {
			intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
		}
		return intent;
	}

	/**
	 * Disconnect DTCP Server
	 * 
	 * @param bplayend
	 *            record : playend to no_error.
	 * @return Nothing
	 */

	private void disconnectDTCPServer(boolean bplayend) {
		// 1. Stop server
		if (mDTCPService != null) {
			// The play-end flag is only updated when a DTCP service is actually bound. With no
			// service, the old value is kept.
			bIsDTCPPlayEnd = bplayend;

			try {
				mDTCPService.stopDTCPServer();
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			// 2. Unbind service
			mContext.getApplicationContext().unbindService(
					mDTCPServiceConnection);
			mDTCPService = null;
		}
	}

	/**
	 * Reset player to uninitialized state.
	 * 
	 * @return {@code RETURN_CODE_OK} indicates reset successfully.
	 * 
	 *         {@code RETURN_CODE_WRONG_STATE} indicates this function was not
	 *         called in expect state.
	 */
	public int reset() {
		int result = RETURN_CODE_OK;
		// reset() is only allowed from STOPPED. It destroys the controller without another stop
		// command.
		if (mState != STATE_STOPPED) {
			Log.d(LOG_TAG,
					"[reset] called in wrong state: "
							+ getStateNameByStateCode(mState));
			result = RETURN_CODE_WRONG_STATE;
		} else {
			// Remove pending message
			mHandler.removeMessages(MSG_CHANGE_STATE);
			mHandler.removeMessages(MSG_UPDTAE_POS);

			try {
				Log.d(LOG_TAG, "[reset] call mService.destroyMediaController(mCookie: " + mCookie + ", mRendererId: " + mRendererId + ")");
				mService.destroyMediaController(mCookie, mRendererId);
				mCurrentPos = 0;
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			setState(STATE_IDLE, false, true);
		}

		return result;
	}

	/**
	 * Stop the player and reset state to uninitialized state.
	 * 
	 * @return RETURN_CODE_OK indicates function successful.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 */
	public int stopAndReset() {
		autoLog("State: " + getStateNameByStateCode(mState));
		int result = RETURN_CODE_OK;
		if ((mState == STATE_DISCONNECTED) || (mState == STATE_IDLE)
				|| (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[stopAndReset] called in wrong state: "
							+ getStateNameByStateCode(mState));
			result = RETURN_CODE_WRONG_STATE;

		} else {
			try {
				// Remove pending message
				mHandler.removeMessages(MSG_CHANGE_STATE);
				mHandler.removeMessages(MSG_UPDTAE_POS);

				// Image mode stops the slideshow instead of sending a transport stop.
				if (mRunAsSlideShow) {
					mService.setDMCPhotoSlideshowState(mCookie, mRendererId,
							PHOTO_SLIDESHOW_STOP);
				} else {
					mService.stop(mCookie, mRendererId);
				}

				mCurrentPos = 0;

				mService.destroyMediaController(mCookie, mRendererId);
				mCurrentPos = 0;
				// Any DTCP session is closed with play end set to false, so a later play() does
				// not restart it.
				disconnectDTCPServer(false);
                isDTCPIPContent = false;
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			setState(STATE_IDLE, false, true);
		}

		return result;
	}

	/**
	 * check if stopAndReset triggered by last time exited app and returned
	 * operation is done
	 * 
	 * @param cookie
	 *            session cookie
	 * @return {@code true}
	 */
	public static boolean isPreviousStopAndResetDone(int cookie) {
		autoLog();
		return true;
	}

	/**
	 * Close the HTC DLNA MiddleLayer Service, unbind it and make it not
	 * servicing other application.
	 * 
	 * @return RETURN_CODE_OK indicates function successful.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 */
	public int release() {
		autoLog("State: " + getStateNameByStateCode(mState));
		int result = RETURN_CODE_OK;
		if (mState == STATE_END) {
			Log.d(LOG_TAG, "[release] called in wrong state: "
					+ getStateNameByStateCode(mState));
			result = RETURN_CODE_WRONG_STATE;
		} else {
			int iLastState = mState;

			// The state is set to END before teardown. A late service disconnect then sees END and
			// does not move the state back to DISCONNECTED.
			setState(STATE_END, false, true); // Avoid setState() triggered
												// again

			if (mRendererDiscoverer != null) {
				mRendererDiscoverer.cancelTimer();
			}

			// Ensure remove listener first, dont listening callback event any
			// more.
			synchronized (mMiddleLayerListenerLockObject) {
				try {
					if (mMiddleLayerListener != null) {
						if (mService != null) {
							mService.unregisterCallback(mCookie,
									mMiddleLayerListener);
						}
						mMiddleLayerListener.reset();
						mMiddleLayerListener = null;
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			// From IDLE no media controller was created, so there is nothing to stop or destroy.
			// From any other state the renderer is stopped (slideshow stop for image mode) and its
			// controller destroyed.
			if (iLastState != STATE_IDLE) {
				try {
					// Remove pending message
					mHandler.removeMessages(MSG_CHANGE_STATE);
					mHandler.removeMessages(MSG_UPDTAE_POS);

					if (mService != null) {
						if (mRunAsSlideShow) {
							mService.setDMCPhotoSlideshowState(mCookie,
									mRendererId, PHOTO_SLIDESHOW_STOP);
						} else {
							mService.stop(mCookie, mRendererId);
						}
						mCurrentPos = 0;

						mService.destroyMediaController(mCookie, mRendererId);
					}
					disconnectDTCPServer(false);
                    isDTCPIPContent = false;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			// Make sure unbindService() are called in the last
			if( mServiceConnection != null ) //Check parameter
			{
			try {
				mContext.getApplicationContext().unbindService(mServiceConnection);
				Log.d(LOG_TAG, "[release] unbindService.");
			} catch (IllegalArgumentException e) {
				Log.d(LOG_TAG, "[release] service was not bound.");
			}
			}

			// Clear all data members
			cleanDataMember();
		}

		return result;
	}

	/**
	 * Clear all data member, be called when release().
	 */
	private void cleanDataMember() {
		// Fields are cleared only here. Callers must not reuse the instance after release().
		mContext = null;

		mService = null;

		mDTCPService = null;
		mServiceConnection = null;
		mDTCPServiceConnection = null;
		mDTCPFillBufferCallback = null;
		mMediaInfo = null;
		mMiddleLayerListener = null;

		// Discoverer, to discovering {@code IMediaRenderer}
		mRendererDiscoverer = null;

		mDLNAServiceStatusListener = null;
		mDMRMirrorOutputCallback = null;
	}

	/**
	 * Re Arrange specified ID to new Index in our push list.
	 * 
	 * @param sessionCookie
	 *            session cookie for client identity
	 * @param DMRID
	 *            renderer UDN ID
	 * @param index
	 *            specified index to be re-arrange the item to
	 * @param pushList
	 *            source id list to be re-arrange
	 * @return result of the service, {@code false} without service
	 */

	public boolean reArrangePushPlaylist(int sessionCookie, String DMRID,
			int index, int[] pushList) {
		boolean bRet = false;
		if (null == mService) {
			Log.e(LOG_TAG, "reArrangePushPlaylist : invalid service");
		} else {
			try {
				bRet = mService.reArrangePushPlaylist(sessionCookie, DMRID, index,
						pushList);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return bRet;
	}

	/**
	 * Initialized HTCDLNA listener
	 */
	private void initMiddleLayerListener() {
		synchronized (mMiddleLayerListenerLockObject) {
			if (mMiddleLayerListener == null) {
				mMiddleLayerListener = new HtcDLNAMiddleLayerListener(this);
			}
		}
	}

	/**
	 * Connect to DLNA service.
	 * 
	 * @return RETURN_CODE_OK indicates function successful.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 * @return RETURN_CODE_LISTENER_NOT_READY indicates no service status
	 *         listener was set.
	 */
	public int connect() {
		autoLog("State: " + getStateNameByStateCode(mState));
		int result = RETURN_CODE_OK;
		if (mState != STATE_DISCONNECTED) {
			Log.e(LOG_TAG,
					"[connect] called in wrong state: "
							+ getStateNameByStateCode(mState));
			result = RETURN_CODE_WRONG_STATE;
		} else {
			if (mDLNAServiceStatusListener == null) {
				Log.e(LOG_TAG,
						"[connect] please set DLNAServiceStatusListener before connect().");
				result = RETURN_CODE_LISTENER_NOT_READY;
			} else if (mService != null) {
				// Directly call callback back from listener() when service is
				// binded.
				if (mDLNAServiceStatusListener != null) { // Listener is set
															// already
					setState(STATE_IDLE, false, true);
					mDLNAServiceStatusListener.onServiceConnected();
				}

			} else {
				Log.d(LOG_TAG, "Request connect service");

				// Prepare the HTC DLNA middle layer listener.
				initMiddleLayerListener();

				// Bind service
				Intent intent = explicit(SRV_DLNA); // Service PKG name
				// The binder name extra tells the service which client class is binding.
				intent.putExtra("binder_name", getClass().getName());
				mContext.startService(intent);
				// The bind uses flags 0, so startService() above is what keeps the service alive.
				mContext.getApplicationContext().bindService(intent,
						mServiceConnection, 0);

				// DTCP support is read once per bind and cached. The DTCP entry points use this
				// cached value.
				bIsDTCPSupport = isDTCPSupport();
			}
		}

		return result;
	}

	/**
	 * Disconnect from DLNA service.
	 * 
	 * @return Nothing
	 */
	public void disconnect() {

		autoLog("State: " + getStateNameByStateCode(mState));
		// disconnect() does nothing without a bound service or when already DISCONNECTED or END.
		if ((mService != null) && (mState != STATE_DISCONNECTED)
				&& (mState != STATE_END)) {

			Log.d(LOG_TAG, "Request disconnect service");

			// The state changes before unbinding, so the onServiceDisconnected guard skips a
			// second state change.
			setState(STATE_DISCONNECTED, false, true); // Avoid setState() triggered
													// again

			if (mRendererDiscoverer != null) {
				mRendererDiscoverer.cancelTimer();
			}

			// Ensure remove listener first, dont listening callback event any
			// more.
			try {
				synchronized (mMiddleLayerListenerLockObject) {
					if (mMiddleLayerListener != null) {
						if (mService != null) {
							mService.unregisterCallback(mCookie,
									mMiddleLayerListener);
						}
						mMiddleLayerListener.reset();
						mMiddleLayerListener = null;
					}
				}

				if ((mContext != null)
						&& (mContext.getApplicationContext() != null)) {
					mContext.getApplicationContext().unbindService(
							mServiceConnection);
				} else {
					Log.e(LOG_TAG,
							"disconnect(), mContext or its ApplicationContext is null");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			// The status listener is notified and then dropped. A later connect() fails with
			// LISTENER_NOT_READY until a new one is set.
			mService = null;

			synchronized (mDLNAServiceStatusListenerLockObject) {
				DLNAServiceStatusListener client_tmp = mDLNAServiceStatusListener;

				// Combine if/else into the same sync region
				if (client_tmp != null) {
					client_tmp.onServiceDisconnected();
					mDLNAServiceStatusListener = null;
				}
			}
			mDMRMirrorOutputCallback = null;
		}
	}


    /**
     * Set an available media renderer device as the controlled
     * object(UPnP renderer).
     * 
     * @param rendererId
     *            you must pass an Uuid to identify the identical renderer
     *            device.
     * @return {@code RETURN_CODE_OK} indicates set it successful.
     * @return {@code RETURN_CODE_NO_VALID_SESSION_COOKIE} indicates the
     *         specified session cookie is invalid.
     * @return {@code RETURN_CODE_GENERAL_ERROR} indicates general error.
     */
    public int setRenderer(String rendererId,
            DLNAStatusBarData statusBarData) {
        autoLog("State: " + getStateNameByStateCode(mState));
        int result = RETURN_CODE_OK;
        if (rendererId == null) {
            result = RETURN_CODE_INVALID_ARGUMENT;
        }else {
            Log.d(LOG_TAG, "[setRenderer] renderId = " + rendererId
                    + ", statusBarData = " + statusBarData);
            if ((mState == STATE_DISCONNECTED) || (mState == STATE_END)) {
                Log.e(LOG_TAG, "[setRenderer] called in wrong state: "
                        + getStateNameByStateCode(mState));
                result = RETURN_CODE_WRONG_STATE;
                return result;
            }
            // Cookies -1 and 255 are refused before any controller is created.
            if (!checkCookieValue(mCookie)) {
                Log.e(LOG_TAG,
                        "[setRenderer] Please set valid session cookie first.");
                result = RETURN_CODE_NO_VALID_SESSION_COOKIE;
            } else {
                try {
                    // The renderer ID is stored before creation, because
                    // createMediaControllerAndSetControllerInfo() reads mRendererId rather than
                    // its argument.
                    mRendererId = rendererId;
                    result = createMediaControllerAndSetControllerInfo(mRendererId,statusBarData);
                    // Only a failed creation is returned to the caller. Once past this point the
                    // method reports RETURN_CODE_OK even if a remote call threw.
                    if(result == RETURN_CODE_GENERAL_ERROR)
                        return result;
                    mControllerInfo.setPosition(getCurrentPosition());

                    saveRenderer();
                    // Asking for the renderer list makes the service report the list again, now
                    // that a renderer is bound.
                    mService.getRendererList(mCookie);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                result = RETURN_CODE_OK;
            }
        }
        return result;
    }

    private int createMediaControllerAndSetControllerInfo(String rendererId,
            DLNAStatusBarData statusBarData) {
        int result = RETURN_CODE_OK;
        int dmrState = 0;

        try {

            if (statusBarData != null) {
                result = mService.createMediaController(mCookie, mRendererId,
                        statusBarData.getInternalDLNAStatusBarData());
            } else {
                result = mService.createMediaController(mCookie, mRendererId,
                        null);
            }
            Log.d(LOG_TAG, "[setRenderer] createMediaController result:"
                    + result + ", mCookie: " + mCookie + ", mRendererId: " + mRendererId);
            // A result of NEW or EXIST both count as a created renderer. Every playback command
            // checks this flag.
            mRendererCreated = (result == CREATE_MEDIA_CONTROLLER_FAILED) ? false : true;

            if (result == CREATE_MEDIA_CONTROLLER_FAILED) // failed
            {
                Log.d(LOG_TAG,
                        "[setRenderer] Set renderer faild with renderer ID: "
                                + mRendererId);
                return RETURN_CODE_GENERAL_ERROR;

            } else {
                DLNAControllerStatus tmpControllerStatus = getServiceControlStatus();
                if (tmpControllerStatus != null) {
                    mControllerInfo.setRepeat(tmpControllerStatus
                            .getRepeatState());
                    mControllerInfo.setShuffle(tmpControllerStatus
                            .getShuffle());
                    mControllerInfo.setVolume(tmpControllerStatus
                            .getVolumeValue());
                    mControllerInfo.mRendererId = mRendererId;
                    mControllerInfo.setDuration((int) tmpControllerStatus.getDuration());
                    Log.d(LOG_TAG,
                            "[setRenderer] Get current DMR init state( "
                                    + getStateNameByStateCode(tmpControllerStatus
                                            .getCurDMRPlayState())
                                    + " ) and set to DLNAManager.");
                    // Save current state for later-setState()
                    dmrState = tmpControllerStatus.getCurDMRPlayState();
                    // This uses the same AUTOPLAYWANTSHOWSTOP to STOPPED mapping as setState(), so
                    // the initial state is valid.
                    if(dmrState == AUTOPLAYWANTSHOWSTOP)
                        dmrState = STATE_STOPPED;
                    if (isValidState(dmrState)) {
                        Log.d(LOG_TAG, "[setRenderer]  setState( "
                                + getStateNameByStateCode(dmrState) + " ).");
                        // The renderer's current play state is applied directly, without the
                        // handler, so the manager starts from what the renderer is already doing.
                        setState(dmrState, false, false); // change
                                                            // state
                    }

                    // EXIST means another session already holds this renderer. The lists and item
                    // info are refreshed, index and total are taken from the existing controller,
                    // and the client gets the same -325 subscribe-success response that a new
                    // subscription would produce.
                    if (result == CREATE_MEDIA_CONTROLLER_EXIST) {
                        refreshRendererList();

                        Log.d(LOG_TAG,
                                "[setRenderer] Same renderer id already exists in DLNA Service: "
                                        + mRendererId);
                        mService.getDMCControlItemInfo(mCookie, mRendererId);

                        mControllerInfo
                                .setIndex(tmpControllerStatus.getCurrentIndex());
                        mControllerInfo.setTotal(tmpControllerStatus
                                .getTotalCount());
                        if (mMiddleLayerListener != null ) {
                            mMiddleLayerListener
                                    .controllerResponseNotify(
                                            rendererId,
                                            -325,
                                            "Device subscribe success response");
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return RETURN_CODE_OK;
    }
	/**
	 * Find a usable renderer: 1. the ready dongle, 2. the previously
	 * connected default renderer.
	 * 
	 * @return {@code true} if a discover was started.
	 */
	public boolean findUsableRenderer(DLNAStatusBarData statusBarData) {
		boolean ret_chkDongle_IP = false;
		// findUsableRenderer() tries the ready dongle first and the saved default renderer second.
		// It reports true as soon as either one starts a discovery.
		if (mState != STATE_IDLE) {
			Log.e(LOG_TAG,
					"[setRendererAsReadyDongle] called in wrong state: "
							+ getStateNameByStateCode(mState));
		} else {
			// check mediaLinkHD first, set dongle as renderer
			if (setRendererAsReadyDongle(statusBarData)) {
				Log.d(LOG_TAG, "[findUsableRenderer][setRendererAsReadyDongle]");
				ret_chkDongle_IP = true;
			} else {
				// Otherwise use the previously connected renderer
				if (setRendererAsDefaultRenderer(statusBarData)) {
					Log.d(LOG_TAG,
							"[findUsableRenderer][setRendererAsDefaultRenderer]");
					ret_chkDongle_IP = true;
				} else {
					ret_chkDongle_IP = false;
				}
			}
		}
		return ret_chkDongle_IP;
	}

    /**
     * Set the ready dongle as the renderer.
     * 
     * @return boolean
     */
    public boolean setRendererAsMediaLinkHD(DLNAStatusBarData statusBarData) {
        return setRendererAsReadyDongle(statusBarData);
    }

    public boolean setRendererAsMediaLinkHD(DLNAStatusBarData statusBarData,
            int nTimeOut) {
        return setRendererAsReadyDongle(statusBarData, nTimeOut);
    }

    public boolean setRendererAsReadyDongle(DLNAStatusBarData statusBarData) {
        return setRendererAsReadyDongle(statusBarData,
                DISCOVER_TIMEOUT);
    }

	/**
	 * Set ready dongle as the renderer, discovering it by its IP.
	 * 
	 * @param statusBarData
	 *            indicate the statusbar text and icon of the to be displayed
	 *            statusbar notifier when a new renderer is set successfully
	 * @see DLNAStatusBarData
	 * 
	 * @return boolean {@code true} if a discover was started.
	 */

    public boolean setRendererAsReadyDongle(DLNAStatusBarData statusBarData,
            int nTimeOut) {
        boolean ret_chkDongle_IP = false;
        if (mState != STATE_IDLE) {
            Log.e(LOG_TAG,
                    "[setRendererAsReadyDongle] called in wrong state: "
                            + getStateNameByStateCode(mState)
                            + ", dont start discover, just send discover error wrong state to AP.");
            // In the wrong state the client still gets an onError with the wrong-state code, not
            // just a false return.
            sendErrorMsg(ERROR_DISCOVER_IN_WRONG_STATE,
                    ERROR_DISCOVER_IN_WRONG_STATE_MSG);
        } else {
            Log.d(LOG_TAG, "[setRendererAsReadyDongle] statusBarData = "
                    + statusBarData);

            ReflectionUtil mReflectionUtil = new ReflectionUtil();
            mReflectionUtil.loadClass(CLASS_DONGLEINFO);
            Object mObj = mReflectionUtil.getClassObject();
            // The dongle path is skipped when the dongle info class cannot be loaded, and in that
            // case no error is sent to the client.
            if (mObj != null) {

                // use dongleinfo get dongle exist or not
                boolean RuquestDongle = WirelessDisplayHelper.getReadyDongle(mContext);

                if (!RuquestDongle) {
                    Log.d(LOG_TAG,
                            "[setRendererAsReadyDongle] error: mService is null!!, dont start discover, just send discover timeout error to AP.");
                    sendErrorMsg(ERROR_DISCOVER_TIMOUT_CODE,
                            ERROR_DISCOVER_TIMOUT_MSG);
                } else {
                    // The dongle IP is queried again at each use, not stored once.
                    if (WirelessDisplayHelper.getReadyDongleIP(mContext) == null
                            || WirelessDisplayHelper.getReadyDongleIP(mContext).length() <= 0) {
                        Log.d(LOG_TAG,
                                "[setRendererAsReadyDongle] Can not get dongle IP!!, dont start discover, just send discover timeout error to AP.");
                        sendErrorMsg(ERROR_DISCOVER_TIMOUT_CODE,
                                ERROR_DISCOVER_TIMOUT_MSG);
                    } else {
                        ret_chkDongle_IP = true;
                        // Discovery targets the dongle by IP. The found renderer is then set
                        // through setRenderer(), which uses the status bar data stored on the
                        // discoverer.
                        mRendererDiscoverer.setRendererIP(WirelessDisplayHelper.getReadyDongleIP(mContext));
                        Log.d(LOG_TAG,
                                "[setRendererAsReadyDongle] WirelessDisplayHelper.getReadyDongleIP(mContext) = "
                                        + WirelessDisplayHelper.getReadyDongleIP(mContext));
                        mRendererDiscoverer.setStatusBarData(statusBarData);
                        mRendererDiscoverer.setTimeout(nTimeOut);
                        mRendererDiscoverer
                                .startDiscover(new HtcDLNARendererDiscoverListener() {

                                    public void onDiscovered(
                                            String renderer_info_id,
                                            String renderer_info_name) {
                                        // set renderer ID and state bar status
                                        // data
                                        Log.d(LOG_TAG,
                                                "[setRendererAsReadyDongle][onDiscovered] renderId = "
                                                        + renderer_info_id
                                                        + ", rendererName = "
                                                        + renderer_info_name);
                                        setRenderer(renderer_info_id,
                                                mRendererDiscoverer
                                                        .getStatusBarData());
                                        sendResponseMsg(renderer_info_id,
                                                RESPON_DISCOVER_TIMOUT_CODE,
                                                RESPON_DISCOVER_TIMOUT_MSG);
                                    }

                                    public void onTimeout() {
                                        Log.d(LOG_TAG,
                                                "[setRendererAsReadyDongle][onTimeout]");
                                        sendErrorMsg(ERROR_DISCOVER_TIMOUT_CODE,
                                                ERROR_DISCOVER_TIMOUT_MSG);
                                    }
                                });
                    }
                }
            }
        }
        return ret_chkDongle_IP;
    }

	/**
	* Set previous connect renderer as controller
	* @param statusBarData - {DLNAStatusBarData} the statusbar data will be displayed after successful reset DMR of the controller
	* @return 	boolean
	*
	*/
	public boolean setRendererAsDefaultRenderer(DLNAStatusBarData statusBarData)
	{
		boolean ret_chkDongle_IP = false;
		if (mState != STATE_IDLE) {
			Log.e(LOG_TAG,"[setRendererAsReadyDongle] called in wrong state: "
					+ getStateNameByStateCode(mState) + ", dont start discover, just send discover timeout error to AP.");
		}else
        if (mService == null) {
            Log.d(LOG_TAG, "[setRendererAsReadyDongle] error: mService is null!!, dont start discover, just send discover no available service error to AP.");
			sendErrorMsg(ERROR_DISCOVER_NO_DLNA_SERVICE, ERROR_DISCOVER_NO_DLNA_SERVICE_MSG);
		}else
        {
			// Getting previous connect renderer first
            String tmpDefaultRenderer = getDefaultRenderer();
			Log.d(LOG_TAG,"[setRendererAsDefaultRenderer][getDefaultRenderer] "+getDefaultRenderer());
			// An empty default renderer means nothing was saved for this cookie, so no discovery
			// starts.
			if (tmpDefaultRenderer == null || (tmpDefaultRenderer.length() <=0)) 
			{
				Log.d(LOG_TAG, "[setRendererAsDefaultRenderer] no default renderer available, dont start discover, just send discover timeout error to AP.");
				sendErrorMsg(ERROR_DISCOVER_NO_DEFAULT_RENDERER, ERROR_DISCOVER_NO_DEFAULT_RENDERER_MSG);
            } else {
				Log.d(LOG_TAG, "[setRendererAsDefaultRenderer] statusBarData = " + statusBarData);
				mRendererDiscoverer.setRendererID(tmpDefaultRenderer);
				mRendererDiscoverer.setStatusBarData(statusBarData);
				mRendererDiscoverer.setTimeout(DISCOVER_TIMEOUT);
				mRendererDiscoverer.startDiscover(new HtcDLNARendererDiscoverListener() {

					public void onDiscovered(String renderer_info_id, String renderer_info_name) {
						// set renderer ID and state bar status data
						Log.d(LOG_TAG, "[setRendererAsDefaultRenderer][onDiscovered] renderId = " + renderer_info_id + ", rendererName = " + renderer_info_name);
						setRenderer(renderer_info_id, mRendererDiscoverer.getStatusBarData());
						sendResponseMsg(renderer_info_id, RESPON_DISCOVER_TIMOUT_CODE, RESPON_DISCOVER_TIMOUT_MSG);
					}

					@Override
					public void onTimeout() {
						Log.d(LOG_TAG, "[setRendererAsDefaultRenderer][onTimeout]");
						sendErrorMsg(ERROR_DISCOVER_TIMOUT_CODE, ERROR_DISCOVER_TIMOUT_MSG);
					}
				});
				ret_chkDongle_IP = true;
			}
		}
		return ret_chkDongle_IP;
	}

	/**
	 * @return {@code true} if the package is installed
	 */
	private boolean isPackageExists(String targetPackage) {
		boolean found = false;
		PackageManager pm = mContext.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(targetPackage)) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * set Subtitle Parameters
	 * 
	 * @param key
	 *            subtitle parameter key
	 * @param value
	 *            empty String will clean the Subtitle information
	 * @return {@code RETURN_CODE_OK} indicates set it successful.
	 * @return {@code RETURN_CODE_WRONG_STATE} indicates wrong state.
	 * @return {@code RETURN_CODE_RENDERER_NOT_READY} indicates renderer not ready.
	 * @return {@code RETURN_CODE_INVALID_ARGUMENT} indicates null key or value.
	 * @category HTC_MLHD
	 */
	public int setSubtitleParameter(String key, String value)
	{
		autoLog("State: " + getStateNameByStateCode(mState));
		int returnValue = RETURN_CODE_OK;

		// Subtitles need a created renderer. That check comes before the null-argument check, so a
		// missing renderer wins over bad arguments.
		if (mService == null || mRendererCreated == false) {
			Log.d(LOG_TAG,
					"[setSubtitleParameter] null == mService || !mRendererCreated, RETURN_CODE_RENDERER_NOT_READY");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;
		} else
        if (key == null || value == null) {
			Log.d(LOG_TAG, "[setSubtitleParameter] key == " + key
					+ ", value == " + value
					+ " RETURN_CODE_INVALID_ARGUMENT");
			returnValue = RETURN_CODE_INVALID_ARGUMENT;
        } else if ((mState == STATE_DISCONNECTED) || (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[setSubtitleParameter] called in wrong state: "
							+ getStateNameByStateCode(mState));
			returnValue = RETURN_CODE_WRONG_STATE;
		} else {
			Log.d(LOG_TAG, "[setSubtitleParameter] key == " + key
					+ ", value == " + value);
			try {
				mService.setSubtitleParameter(mCookie, mRendererId, key, value);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return returnValue;
	}

	/**
	 * @return boolean
	 */
	public boolean isDTCPSupport(long id, int mimeTypeStringLength,
			byte[] mimetypeString) {
		return isDTCPSupport();
	}

	/**
	 * @return boolean
	 */
	public boolean isDTCPSupport() {
		// Ask the DLNA provider whether DTCP is supported
		String bRet = mContext.getContentResolver().getType(Uri.parse("content://dlna/device_func_get_dtcp_support?cookie=0"));

		// A missing provider answer counts as no DTCP support.
		return (bRet != null)? bRet.equals("true") : false;
	}

	/**
	 * DongleAP FillBuffer through DTCP AIDL FillBuffer
	 * 
	 * @param id
	 *            requst id
	 * @param bufferSize
	 *            length for source
	 * @param buffer
	 *            -> target
	 * @return RETURN_CODE_OK indicates dtcpFillBuffer successful.
	 * @return RETURN_CODE_WRONG_STATE indicates dtcpFillBuffer failed.
	 */
	public int dtcpFillBuffer(long id, int bufferSize, byte[] buffer) {
		try {
			Log.d(LOG_TAG, "mDTCPService.FillBuffer");
			if (mDTCPService != null) {
				mDTCPService.FillBuffer(id, bufferSize, buffer);
			} else {
				Log.w(LOG_TAG, "mDTCPService.FillBuffer, DTCPService == null");
			}
			return RETURN_CODE_OK;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return RETURN_CODE_WRONG_STATE;
	}

	/**
	 * Set AVTransport through the DTCP server
	 * 
	 * @param uri
	 *            source uri path
	 * @return RETURN_CODE_OK indicates successful.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 */
	public int dtcpSetAVTransportURI(String uri) {
		int returnValue = RETURN_CODE_OK;
		Log.d(LOG_TAG, "dtcpSetAVTransportURI()");

		// Every plain URI request drops the push-buffer callback. A later push-buffer request
		// needs dtcpSetPushBufferCB() to be called again first.
		mDTCPFillBufferCallback = null;

		// DTCP support is the value cached in connect(), not a fresh provider query.
		if (bIsDTCPSupport == false) {
			Log.e(LOG_TAG,
					"[dtcpSetAVTransportURI] RETURN_CODE_DEVICE_NOT_SUPPORT_DTCPIP");
			returnValue = RETURN_CODE_DEVICE_NOT_SUPPORT_DTCPIP;
			return returnValue;

		}

		/* check argument parameter */
		if (uri == null) {

			Log.e(LOG_TAG,
					"[dtcpSetAVTransportURI] path == null, RETURN_CODE_INVALID_ARGUMENT");
			returnValue = RETURN_CODE_INVALID_ARGUMENT;
			return returnValue;

		}

		/* check mService status */
		if (mService == null || mRendererCreated == false) {
			Log.e(LOG_TAG,
					"[dtcpSetAVTransportURI] null == mService || !mRendererCreated, RETURN_CODE_RENDERER_NOT_READY");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;
			return returnValue;

		}

		/* check class state */
		if ((mState == STATE_TRANSITIONING) || (mState == STATE_IDLE)) {
			Log.e(LOG_TAG,
					"[dtcpSetAVTransportURI] called in wrong state: "
							+ getStateNameByStateCode(mState));
			returnValue = RETURN_CODE_WRONG_STATE;
			return returnValue;
		}

		// Any previous DTCP session is closed before the new media info replaces the old one. The
		// running server therefore never serves a mix of old and new data.
		disconnectDTCPServer(false);
		Log.d(LOG_TAG, "new DLNAPushMediaInfo");
		mMediaInfo = new DLNAPushMediaInfo();
		mMediaInfo.setMediaFilePath(uri);

		connectDTCPServer(true); // Connect DTCP Server
		returnValue = RETURN_CODE_OK;

		return returnValue;
	}

	/**
	 * Set AVTransport with a pushed DTCP buffer
	 * 
	 * @param mimetype
	 *            mime type of the pushed buffer
	 * @param totalsize
	 *            total size of the pushed buffer
	 * @return RETURN_CODE_OK indicates successful.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 */
	public int dtcpSetAVTransportPushBufferURI(String mimetype, long totalsize) {
		int returnValue = RETURN_CODE_WRONG_STATE;
		Log.d(LOG_TAG, "dtcpSetAVTransportPushBufferURI()");

		if (bIsDTCPSupport == false) {
			Log.e(LOG_TAG,
					"[dtcpSetAVTransportPushBufferURI] RETURN_CODE_DEVICE_NOT_SUPPORT_DTCPIP");
			returnValue = RETURN_CODE_DEVICE_NOT_SUPPORT_DTCPIP;

		} else
        if (mimetype == null) {

			Log.e(LOG_TAG,
					"[dtcpSetAVTransportPushBufferURI] path == null, RETURN_CODE_INVALID_ARGUMENT");
			returnValue = RETURN_CODE_INVALID_ARGUMENT;

        } else if (mService != null && mRendererCreated) {
			// check class state
			if (mState != STATE_TRANSITIONING && mState != STATE_IDLE) {
				// Push-buffer mode needs the fill-buffer callback, because the DTCP service pulls
				// data through onReadByteNotify. Without it the request is refused with
				// WRONG_STATE.
				if (mDTCPFillBufferCallback != null) {
					disconnectDTCPServer(false);
					Log.d(LOG_TAG, "new DLNAPushMediaInfo");
					mMediaInfo = new DLNAPushMediaInfo();
					mMediaInfo.setMediaFilePath(mimetype);
					mMediaInfo.setMetaDataFilePath(mimetype);
					// The total size given here is what connectDTCPServer() passes to setFileSize
					// once the service is bound.
					mMediaInfo.setTotalFileSize(totalsize);

					connectDTCPServer(true); // Connect DTCP Server
					returnValue = RETURN_CODE_OK;
				} else {
					Log.e(LOG_TAG,
							"[dtcpSetAVTransportPushBufferURI] mDTCPFillBufferCallback == null RETURN_CODE_WRONG_STATE");
					returnValue = RETURN_CODE_WRONG_STATE;
				}
			} else {
				Log.e(LOG_TAG,
						"[dtcpSetAVTransportPushBufferURI] called in wrong state: "
								+ getStateNameByStateCode(mState));
				returnValue = RETURN_CODE_WRONG_STATE;
			}
		} else {
			Log.e(LOG_TAG,
					"[dtcpSetAVTransportPushBufferURI] null == mService || !mRendererCreated, RETURN_CODE_RENDERER_NOT_READY");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;
		}

		return returnValue;
	}

	/**
	 * Set callback to interface to AIDL
	 * 
	 * @param callback
	 *            set interface before dtcpSetAVTransportPushBufferURI
	 * @return Nothing
	 */
	public void dtcpSetPushBufferCB(
			HtcDLNADTCPFillBufferCallback callback) {
		mDTCPFillBufferCallback = callback;
	}

	/**
	 * Set data source to media controller.(With type)
	 * 
	 * @param serverID
	 *            server ID.
	 * @param contentID
	 *            content ID.
	 * @param containerID
	 *            container ID.
	 * @return Nothing
	 */
	public void setDataSource(String serverID, String contentID,
			String containerID) {
		if (mService != null && mRendererCreated && serverID != null
				&& contentID != null && containerID != null) {
			disconnectDTCPServer(false);
            isDTCPIPContent = false;
			try {
				mServerID = serverID;
				mService.newRemoteSingle(mCookie, mRendererId, serverID,
						contentID, containerID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set data source to media controller.(With DLNA RemotePlaylistInfo)
	 * 
	 * @param data
	 *            RemotePlaylistInfo.
	 * @return Nothing
	 */
	public void setDataSource(DLNARemotePlaylistInfo data) {
		if (mService != null && mRendererCreated && data != null) {
			Log.d(LOG_TAG, "[setDataSource] DLNARemotePlaylistInfo = " + data);
			disconnectDTCPServer(false);
            isDTCPIPContent = false;
			try {
				mServerID = data.getServerID();
				mService.newRemotePlaylist(mCookie, mRendererId,
						data.getInternalDLNARemotePlaylistInfo());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set DTCPIP data source to media controller.
	 * 
	 * @param data
	 *            DLNAPushMediaInfo.
	 * @return Nothing
	 */

	public void setDTCPIPDataSource(DLNAPushMediaInfo data) {
        if (mService != null && mRendererCreated && data != null) {
            Log.d(LOG_TAG, "[setDTCPIPDataSource] DLNAPushMediaInfo = " + data);
            disconnectDTCPServer(false);
            isDTCPIPContent = true;
            try {
                mService.newPushEncryptSingle(mCookie, mRendererId,
                        data.getInternalDLNAPushMediaInfo());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * Set source to media controller.
	 * 
	 * @param path
	 *            A String object contains the URI to be set (A valid content
	 *            uri, an http URI or a file path). If the string starts with
	 *            "rtsp", it will not be supported.
	 * @return {@code RETURN_CODE_OK} indicates set the source to Media
	 *         Controller successful.
	 * @return {@code RETURN_CODE_WRONG_STATE} indicates the function was not
	 *         called in the correct state.
	 * @return {@code RETURN_CODE_RENDERER_NOT_READY} indicates due to no
	 *         renderer was ready.
	 * @return {@code RETURN_CODE_INVALID_ARGUMENT} indicates the argument
	 *         passed to is invalid(null or rtsp).
	 */
	public int setAVTransportURI(String path) {
		autoLog("State: " + getStateNameByStateCode(mState));
		int returnValue = RETURN_CODE_OK;

		/* check argument parameter */
		if (path == null) {
			Log.d(LOG_TAG,
					"[setAVTransportURI] path == null, RETURN_CODE_INVALID_ARGUMENT");
			returnValue = RETURN_CODE_INVALID_ARGUMENT;
			return returnValue;
		}

		/* check mService status */
		if (mService == null || mRendererCreated == false) {
			Log.d(LOG_TAG,
					"[setAVTransportURI] null == mService || !mRendererCreated, RETURN_CODE_RENDERER_NOT_READY");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;
			return returnValue;
		}

		/* check class state */
		if ((mState == STATE_TRANSITIONING) || (mState == STATE_IDLE)
				|| (mState == STATE_DISCONNECTED) || (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[setAVTransportURI] called in wrong state: "
							+ getStateNameByStateCode(mState));
			returnValue = RETURN_CODE_WRONG_STATE;
			return returnValue;
		}

		disconnectDTCPServer(false);
        isDTCPIPContent = false;
		Log.d(LOG_TAG, "[setAVTransportURI] path= " + path);
		try {
			// Not support rtsp streaming
			if (path.startsWith("rtsp://")) {
				Log.d(LOG_TAG, "Not support rtsp streaming.");
				returnValue = RETURN_CODE_INVALID_ARGUMENT;
				return returnValue;
			} else if (path.startsWith("http://")) {
				// http URIs are handed to the renderer to fetch. content URIs are resolved to a
				// file path and pushed like local files.
				mService.newSingleURI(mCookie, mRendererId, path, null, null);
			} else if (path.startsWith("content://")) {
				String realFilePath = getRealPathFromURI(Uri.parse(path));
				if (realFilePath == null) {
					Log.d(LOG_TAG, "[setAVTransportURI] cannot resolve content uri.");
					returnValue = RETURN_CODE_INVALID_ARGUMENT;
					return returnValue;
				}
				mService.newPushSingle(mCookie, mRendererId, realFilePath);
			} else {
				mService.newPushSingle(mCookie, mRendererId, path);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		returnValue = RETURN_CODE_OK;

		return returnValue;
	}

	/**
	 * Set a streaming uri to media controller.
	 * 
	 * @param uri
	 *            A String object contains the URI to be set.
	 * @param title
	 *            The title of the media.
	 * @param thumbnailURI
	 *            The thumbnail uri of the media.
	 */

	public void setStreamingDataSource(String uri, String title, String thumbnailURI){
		if (mService != null && mRendererCreated) {
			Log.d(LOG_TAG, "[setStreamingDataSource] newPushPlaylist");
			disconnectDTCPServer(false);
			isDTCPIPContent = false;
			try {
				mService.newSingleURI(mCookie, mRendererId, uri, title,
						thumbnailURI);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set data source to media controller.(With DLNAPushMediaInfo)
	 * 
	 * @param data
	 *            A {@code DLNAPushMediaInfo} object contains the data source to
	 *            be set.
	 * @return Nothing
	 */
	public void setDataSource(DLNAPushMediaInfo data) {
		if (mService != null && mRendererCreated && data != null) {
			Log.d(LOG_TAG, "[setDataSource] data = " + data);
			try {
				String filepath = data.getMediaFilePath();

				// In push info, an http path is streamed by URI with its title and thumbnail.
				// Anything else is pushed as a local file with the full info.
				if (filepath.startsWith("http://")) {
					Log.d(LOG_TAG, "[setDataSource] MediaFilePath = "
							+ data.getMediaFilePath());
					mService.newSingleURI(mCookie, mRendererId,
							data.getMediaFilePath(), data.getTitle(),
							data.getThumbFilePath());
				} else {
					mService.newPushSingle2(mCookie, mRendererId,
							data.getInternalDLNAPushMediaInfo());
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Set data source to media controller.(With a list Id index, usually for
	 * photo slide)
	 * 
	 * @param pushList
	 *            indicates the push id list to be set of service.
	 * @param start_Index
	 *            start index of the {@code pushList} of service passed to.
	 * @return {@code RETURN_CODE_OK} indicates set the source to D-MC
	 *         successful.
	 * @return {@code RETURN_CODE_INVALID_ARGUMENT} indicates the renderer is
	 *         not ready or the list is null.
	 */
	public int setDataSource(int[] pushList, int start_Index) {
		int result = RETURN_CODE_OK;

		// A null list, or no renderer, are both reported as INVALID_ARGUMENT here, not
		// RENDERER_NOT_READY.
		if (mService == null || mRendererCreated == false || pushList == null) {
			result = RETURN_CODE_INVALID_ARGUMENT;
		}

		else {

			autoLog("State: " + getStateNameByStateCode(mState));
			Log.d(LOG_TAG, "[setDataSource] pushList = " + pushList
					+ ", start index = " + start_Index);

			try {

				// Image mode passes an 8000 ms slideshow interval. Other filters pass 0.
				mService.newPushPlaylist(mCookie, mRendererId, start_Index, pushList, mFilter,
                        (mRunAsSlideShow ? 8000L : 0L));

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Set repeat settings
	 * 
	 * @param repeatMode
	 *            {@code NO_REPEAT}, {@code REPEAT_ALL} or {@code REPEAT_CURRENT}.
	 * @return RETURN_CODE_OK indicates setting complete.
	 */
	public int setRepeat(int repeatMode) {
		int returnValue = RETURN_CODE_OK;

		if ((mState == STATE_DISCONNECTED) || (mState == STATE_IDLE)
				|| (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[setRepeat] called in wrong state: "
							+ getStateNameByStateCode(mState));
			returnValue = RETURN_CODE_WRONG_STATE;

		}
        else if ((repeatMode != NO_REPEAT) && (repeatMode != REPEAT_ALL) && (repeatMode != REPEAT_CURRENT)) {
			Log.d(LOG_TAG, "[setRepeat] unknown repeat mode: " + repeatMode);
			returnValue = RETURN_CODE_INVALID_ARGUMENT;
		} else {
			if ((mService == null) || (!mRendererCreated)) {
				returnValue = RETURN_CODE_RENDERER_NOT_READY;
			} else {
				Log.d(LOG_TAG, "[setRepeat] Request setRepeat = " + repeatMode);
				try {
					mService.setRepeat(mCookie, mRendererId, repeatMode);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		return returnValue;

	}
	
	/**
	 * Resolve the file path of a content uri.
	 * 
	 * @return the file path.
	 */
	private String getRealPathFromURI(Uri contentUri) {
	    // Only column 0 is read. It is the provider's "_data" file path column.
	    String[] proj = { "_data", "_data", "_data" };
	    Cursor cursor = mContext.getContentResolver().query(contentUri, proj, null, null, null);
	    if (cursor == null) {
	    	return null;
	    }
	    try
	    {
	    	if (!cursor.moveToFirst()) {
	    		return null;
	    	}
	    	String result = cursor.getString(0);
	    	return result;
	    }
	    finally
	    {
	    	cursor.close();
	    }
	    
	}


	/**
	 * Save the last renderer that was connected, to system.
	 * 
	 * @return {@code true} if saved
	 */
	private boolean saveRenderer() {
		autoLog("State: " + getStateNameByStateCode(mState));
		return saveRenderer(mRendererId);
	}

	/**
	 * Save specified renderer information.
	 * 
	 * @param rendererId
	 *            The identifier of {@code IMediaRenderer}.
	 * @return {@code true} if saved
	 */
	private boolean saveRenderer(String rendererId) {
		autoLog("State: " + getStateNameByStateCode(mState));
		boolean result = false;

		if (rendererId != null && rendererId.length() > 0) {
			String currentRenderer = mContext
					.getContentResolver()
					.getType(
							Uri.parse(URI_PREFIX_SETTER + mCookie + "&id="
									+ rendererId));
			Log.d(LOG_TAG, "[saveRenderer]: " + URI_PREFIX_SETTER + mCookie
					+ "&id=" + rendererId);

			// Saving succeeds only if the provider answers exactly "true".
			result = currentRenderer.equals("true");
		}

		return result;
	}

	/**
	 * Return previous renderer connected for current cookie.
	 * 
	 * @return The renderer UUID. Otherwise, null returned.
	 */
	public String getRenderer() {
		autoLog("State: " + getStateNameByStateCode(mState));
		String currentRenderer = null;

		if ((mState == STATE_DISCONNECTED) || (mState == STATE_END)) {
			Log.d(LOG_TAG, "[getRenderer] called in wrong state: "
					+ getStateNameByStateCode(mState));
		} else {
			if (mRendererId != null) {
				currentRenderer = mRendererId;
			} else {

				Log.d(LOG_TAG, "[getRenderer]: " + mUriRendererGetter);

				currentRenderer = mContext.getContentResolver().getType(
						mUriRendererGetter);
				// An empty answer from the provider is normalised to null.
				if (currentRenderer == null || currentRenderer.length() <= 0) {
					currentRenderer = null;
				}
			}
		}

		return currentRenderer;
	}

    /**
     * Return previous renderer connected for the given cookie.
     * 
     * @param context
     *            The context of calling application.
     * @param cookie
     *            The session cookie.
     * @return The renderer UUID. Otherwise, null returned.
     */
    public static String getRenderer(Context context, int cookie) {
        autoLog();
        Log.d(LOG_TAG, "[getRenderer]: cookie = " + cookie);
        String currentRenderer = context.getContentResolver().getType(
                Uri.parse(URI_PREFIX_GETTER + String.valueOf(cookie)));

        if (currentRenderer == null || currentRenderer.length() <= 0) {
            currentRenderer = null;
        }

        return currentRenderer;
    }

    /**
     * get Renderer data from renderer
     * 
     * @param rendererId
     *            renderer ID
     * @return renderer data
     * 
     * @category HTC_MLHD
     */
    public DLNARendererData getRendererData(String rendererId) {
        DLNARendererData rendererData = null;
        if (mService != null) {
            try {
                rendererData = DLNARendererData.getDLNARendererData(mService
                        .getRendererIdData(rendererId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Log.d(LOG_TAG, "[getRendererData] rendererData = "
                    + rendererData);
        }
        return rendererData;
    }

	private DLNAControllerStatus getServiceControlStatus() {
		autoLog("State: " + getStateNameByStateCode(mState));
		DLNAControllerStatus statusBarData = null;

		try {
			statusBarData = DLNAControllerStatus
					.getDLNAControllerStatus(mService.getDMCControlStatus(
							mCookie, mRendererId));
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return statusBarData;
	}

	/**
	 * Function to control play.
	 * 
	 * @return RETURN_CODE_OK indicates setting complete.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 * @return RETURN_CODE_RENDERER_NOT_READY indicates renderer not ready.
	 */
	public int play() {
		autoLog("State: " + getStateNameByStateCode(mState));
		int returnValue = RETURN_CODE_OK;

		/* check argument parameter */
		if (mService == null || mRendererCreated == false) {
			Log.d(LOG_TAG,
					"[play], null == mService || !mRendererCreated, return RETURN_CODE_RENDERER_NOT_READY");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;
			return returnValue;
		}

		/* check class state */
		if ((mState != STATE_STOPPED) && (mState != STATE_PAUSED)
				&& (mState != STATE_NO_MEDIA)) {
			Log.d(LOG_TAG,
					"[play] error state for play(), current state:"
							+ getStateNameByStateCode(mState));
			returnValue = RETURN_CODE_WRONG_STATE;
			return returnValue;
		}

		// After playback ended with the DTCP server closed, play() first brings the server up
		// again. The argument false means the encrypted buffer is not pushed again on start.
		if (bIsDTCPPlayEnd) {
			connectDTCPServer(false);
		}

		Log.d(LOG_TAG, "[play] Request play");
		try {
			mService.play(mCookie, mRendererId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Function to control play. Changes the push playlist to the specified
	 * index.
	 * 
	 * @param playlist_index
	 *            indicates the playlist id for media controller to play
	 * 
	 * @return RETURN_CODE_OK indicates setting complete.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 * @return RETURN_CODE_RENDERER_NOT_READY indicates renderer not ready.
	 */
	public int play(long playlist_index) {
		autoLog("State: " + getStateNameByStateCode(mState));
		int returnValue = RETURN_CODE_OK;

		/* check argument parameter */
		if (mService == null || mRendererCreated == false) {
			Log.d(LOG_TAG,
					"[play], null == mService || !mRendererCreated, return RETURN_CODE_RENDERER_NOT_READY");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;
			return returnValue;
		}

		/* check class state */
		if ((mState != STATE_PLAYING) && (mState != STATE_TRANSITIONING)
				&& (mState != STATE_STOPPED) && (mState != STATE_PAUSED)
				&& (mState != STATE_NO_MEDIA)) {
			Log.d(LOG_TAG,
					"[play] error state for play(), current state:"
							+ getStateNameByStateCode(mState));
			returnValue = RETURN_CODE_WRONG_STATE;
			return returnValue;
		}

		Log.d(LOG_TAG, "[play] Request play @ " + playlist_index);
		try {
			mService.changePushPlaylistItem(mCookie, mRendererId, playlist_index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Function to control play. The playItem is specified by remote playlist.
	 * 
	 * @param playItem
	 *            the media item that controller intended to play
	 * 
	 * @return RETURN_CODE_OK indicates setting complete.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 * @return RETURN_CODE_RENDERER_NOT_READY indicates renderer not ready.
	 */
	public int play(String playItem) {
		autoLog("State: " + getStateNameByStateCode(mState));
		int returnValue = RETURN_CODE_OK;

		/* check argument parameter */
		if (mService == null || mRendererCreated == false) {
			Log.d(LOG_TAG,
					"[play], null == mService || !mRendererCreated, return RETURN_CODE_RENDERER_NOT_READY");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;
			return returnValue;
		}

		/* check class state */
		if ((mState != STATE_PLAYING) && (mState != STATE_TRANSITIONING)
				&& (mState != STATE_STOPPED) && (mState != STATE_PAUSED)
				&& (mState != STATE_NO_MEDIA)) {
			Log.d(LOG_TAG,
					"[play] error state for play(), current state:"
							+ getStateNameByStateCode(mState));
			returnValue = RETURN_CODE_WRONG_STATE;
			return returnValue;
		}

		Log.d(LOG_TAG, "[play] Request play @ " + playItem);
		try {
			mService.changeRemotePlaylistItem(mCookie, mRendererId, playItem);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return returnValue;
	}



	/**
	 * Function to control pause.
	 * 
	 * @return RETURN_CODE_OK indicates setting complete.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 * @return RETURN_CODE_RENDERER_NOT_READY indicates renderer not ready.
	 */
	public int pause() {
		autoLog("State: " + getStateNameByStateCode(mState));
		int returnValue = RETURN_CODE_OK;

		/* check argument parameter */
		if (mService == null || mRendererCreated == false) {
			Log.d(LOG_TAG,
					"[pause], null == mService || !mRendererCreated, return RETURN_CODE_RENDERER_NOT_READY");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;
			return returnValue;
		}

		/* check class state */
		if ((mState != STATE_PLAYING)) {
			Log.d(LOG_TAG,
					"[pause] error state for pause(), current state:"
							+ getStateNameByStateCode(mState));
			returnValue = RETURN_CODE_WRONG_STATE;
			return returnValue;
		}

		Log.d(LOG_TAG, "[pause] Request pause");
		try {
			mService.pause(mCookie, mRendererId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return returnValue;
	}
	
	/**
	 * Function to control stop.
	 * 
	 * @return RETURN_CODE_OK indicates setting complete.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 * @return RETURN_CODE_RENDERER_NOT_READY indicates renderer not ready.
	 */
	public int stop() {
		int returnValue = RETURN_CODE_OK;
		autoLog("State: " + getStateNameByStateCode(mState));

        if ((mState == STATE_DISCONNECTED) || (mState == STATE_IDLE)
                || (mState == STATE_END)) {
            Log.d(LOG_TAG, "[stop] error state for stop(), current state:"
                    + getStateNameByStateCode(mState));
			returnValue = RETURN_CODE_WRONG_STATE;

        } else if (mState == STATE_STOPPED) {
			Log.d(LOG_TAG, "[stop] AP call stop() in STATE_STOPPED, return RETURN_CODE_OK directly.");

			/* check argument parameter */
		} else if (mService == null || mRendererCreated == false) {
			Log.d(LOG_TAG,
					"[stop], null == mService || !mRendererCreated, return RETURN_CODE_RENDERER_NOT_READY");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;

		} else {
			Log.d(LOG_TAG, "[stop] Request stop");
			try {
				mService.stop(mCookie, mRendererId);
				mCurrentPos = 0;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
            // DTCP is closed with play end set to true, so the next play() brings the DTCP server
            // back up.
            disconnectDTCPServer(true); //close dtcp
		}

		return returnValue;
	}

	/**
	 * Start photo slide show
	 * 
	 * @return Nothing
	 */
	public void startPhotoSlideShow() {
		if (mService == null) {
			Log.e(LOG_TAG, "startPhotoSlideShow : invalid mService");
		} else {
			Log.d(LOG_TAG, "startPhotoSlideShow");
			try {
				mService.setDMCPhotoSlideshowState(mCookie, mRendererId,
						PHOTO_SLIDESHOW_START);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stop photo slide show
	 * 
	 * @return Nothing
	 */
	public void stopPhotoSlideShow() {
		if (mService == null) {
			Log.e(LOG_TAG, "stopPhotoSlideShow : invalid mService");
		} else {
			Log.d(LOG_TAG, "stopPhotoSlideShow");
			try {
				mService.setDMCPhotoSlideshowState(mCookie, mRendererId,
						PHOTO_SLIDESHOW_STOP);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Move to previous track of the push list.
	 * 
	 * @return RETURN_CODE_OK indicates function successful.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 * @return RETURN_CODE_RENDERER_NOT_READY indicates renderer not ready.
	 */
	public int playPrevious() {
		int returnValue = RETURN_CODE_OK;

		/* check argument parameter */
		if (mService == null || mRendererCreated == false) {
			Log.d(LOG_TAG,
					"[playPrevious] null == mService || !mRendererCreated");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;
			return returnValue;
		}

		/* check class state */
		if ((mState != STATE_NO_MEDIA) && (mState != STATE_PLAYING)
				&& (mState != STATE_PAUSED) && (mState != STATE_STOPPED)) {
			Log.d(LOG_TAG,
					"[playPrevious] error status for playPrevious(), current status:"
							+ mState);
			returnValue = RETURN_CODE_WRONG_STATE;
			return returnValue;
		}

		Log.d(LOG_TAG, "[playPrevious] Request previous");
		try {
			// Restart the item if in repeat-one mode and only 1 item in list.
			if (getPlaylistSize() == 1 && getRepeatState() == REPEATONE) {
				seekTo(0);
			} else {
				mService.switchPlaylistPrevItem(mCookie, mRendererId);

				// Set MLHD to paused state
				synchronized (mMiddleLayerListenerLockObject) {
					// The service is not relied on to report PAUSED after a track switch. If the
					// manager was paused, the client is told PAUSED again right away. This reads
					// mState directly, so the value seen is the one from before any switch
					// callback arrives.
					if (mState == STATE_PAUSED
							&& mMiddleLayerListener != null) // Support PAUSE
					{
						HtcDLNAControllerStatusListener client_tmp = mMiddleLayerListener
								.getHtcDLNAControllerStatusListener();
						if (client_tmp != null) {
							client_tmp.onPlayStateChanged(STATE_PAUSED);
							Log.d(LOG_TAG,
									"[playPrevious] force onPlayStateChanged(STATE_PAUSED)");
						}
					}

				}
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Move to next track of the push list.
	 * 
	 * @return RETURN_CODE_OK indicates function successful.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 * @return RETURN_CODE_RENDERER_NOT_READY indicates renderer not ready.
	 */
	public int playNext() {
		int returnValue = RETURN_CODE_OK;

		/* check argument parameter */
		if (mService == null || mRendererCreated == false) {
			Log.d(LOG_TAG, "[playNext] null == mService || !mRendererCreated");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;
			return returnValue;
		}

		/* check class state */
		if ((mState != STATE_NO_MEDIA) && (mState != STATE_PLAYING)
				&& (mState != STATE_PAUSED) && (mState != STATE_STOPPED)) {
			Log.d(LOG_TAG,
					"[playNext] error status for playNext(), current status:"
							+ mState);
			returnValue = RETURN_CODE_WRONG_STATE;
			return returnValue;
		}

		Log.d(LOG_TAG, "[playNext] Request next");
		try {
			// Restart the item if in repeat-one mode and only 1 item in list.
			if (getPlaylistSize() == 1 && getRepeatState() == REPEATONE) {
				seekTo(0);
			} else {
				mService.switchPlaylistNextItem(mCookie, mRendererId);

				// Set MLHD to paused state
				synchronized (mMiddleLayerListenerLockObject) {
					// This is the same forced PAUSED notification as in playPrevious(), so the
					// client's paused UI survives a track change.
					if (mState == STATE_PAUSED
							&& mMiddleLayerListener != null) // Support PAUSE
					{
						HtcDLNAControllerStatusListener client_tmp = mMiddleLayerListener
								.getHtcDLNAControllerStatusListener();
						if (client_tmp != null) {
							client_tmp.onPlayStateChanged(STATE_PAUSED);
							Log.d(LOG_TAG,
									"[playNext] force onPlayStateChanged(STATE_PAUSED)");
						}
					}

				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Control seek to position.
	 * 
	 * @param timeSecs
	 *            The current position using seconds.
	 * @return RETURN_CODE_OK indicates operate successful.
	 * @return RETURN_CODE_WRONG_STATE indicates this function was not called
	 *         in expect state.
	 * @return RETURN_CODE_RENDERER_NOT_READY indicates renderer not ready.
	 */
	public int seekTo(int timeSecs) {
		autoLog("State: " + getStateNameByStateCode(mState));
		int returnValue = RETURN_CODE_OK;

		/* check class state */
		if ((mState != STATE_PLAYING) && (mState != STATE_PAUSED)
				&& (mState != STATE_STOPPED)) {
			Log.d(LOG_TAG,
					"[seekTo] error state for seekTo(), current state:"
							+ getStateNameByStateCode(mState));
			returnValue = RETURN_CODE_WRONG_STATE;
			return returnValue;
		}

		/* check argument parameter */
		if (mService == null || mRendererCreated == false) {
			Log.d(LOG_TAG,
					"[seekTo], null == mService || !mRendererCreated, return RETURN_CODE_RENDERER_NOT_READY");
			returnValue = RETURN_CODE_RENDERER_NOT_READY;
			return returnValue;
		}

		// Negative targets are clamped to 0 before they reach the service.
		if (timeSecs < 0) {
			timeSecs = 0;
		}

		Log.d(LOG_TAG, "[seekTo] Request seekTo = " + timeSecs);
		try {
			// Record the target before sending the seek, so that getCurrentPosition() can bridge
			// the delay until the renderer catches up.
			mClientSeekTo = timeSecs;
			mService.setSeek(mCookie, mRendererId, timeSecs);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Get repeat settings
	 * 
	 * @return NO_REPEAT, REPEAT_ALL or REPEAT_CURRENT
	 */
	public int getRepeatState() {
		autoLog("ControllerInfo.Repeat: " + mControllerInfo.mRepeat
				+ ", State: " + getStateNameByStateCode(mState));
		return mControllerInfo.mRepeat;
	}

	/**
	 * Set volume .Application has to use it to set volume to corresponding
	 * renderer.
	 * 
	 * @param volumeScalar
	 *            is the new volume scalar 0-100.
	 * @return {@code RETURN_CODE_OK} indicates function successful.
	 * @return {@code RETURN_CODE_WRONG_STATE} indicates this function was not
	 *         called in expect state.
	 * @return {@code RETURN_CODE_RENDERER_NOT_READY} indicates renderer not
	 *         ready.
	 * @return {@code RETURN_CODE_INVALID_ARGUMENT} indicates the argument
	 *         passed to is invalid.
	 */

	public int setVolume(int volumeScalar) {
		autoLog("State: " + getStateNameByStateCode(mState));
		int result = RETURN_CODE_OK;

		if ((mState == STATE_IDLE) || (mState == STATE_DISCONNECTED)
				|| (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[setVolume] error state for setVolume(), current state:"
							+ getStateNameByStateCode(mState));
			result = RETURN_CODE_WRONG_STATE;
		}

		else if ((mService == null) || (!mRendererCreated)) {
			Log.d(LOG_TAG,
					"[setVolume], null == mService || !mRendererCreated, return RETURN_CODE_RENDERER_NOT_READY");
			result = RETURN_CODE_RENDERER_NOT_READY;
		}

		else {
			// Volume is accepted only in 0 to 100. The cached copy is updated before the remote
			// call, so getVolume() reflects the request even if the call fails.
			if ((volumeScalar < 0) || (volumeScalar > 100)) {
				Log.d(LOG_TAG,
						"[setVolume], Invalid volume scalar(" + volumeScalar
								+ "), range is from 0 to 100.");
				result = RETURN_CODE_INVALID_ARGUMENT;
			} else {
				Log.d(LOG_TAG, "[setVolume] Request volume = " + volumeScalar);
				try {
					mControllerInfo.setVolume(volumeScalar);
					mService.setVolume(mCookie, mRendererId, volumeScalar);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Get volume scalar from current controller.
	 * 
	 * @return int The volume scalar.
	 */
	public int getVolume() {
		int result = 0;
		if ((mState == STATE_DISCONNECTED)
				||  (mState == STATE_IDLE)
                || (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[getVolume] error state for setVolume(), current state:"
							+ getStateNameByStateCode(mState));
			// In DISCONNECTED, IDLE or END this returns RETURN_CODE_WRONG_STATE (-1001) as the
			// volume.
			result = RETURN_CODE_WRONG_STATE;
		} else {
			autoLog("State: " + getStateNameByStateCode(mState));
			result = mControllerInfo.getVolume();
		}

		return result;
	}

	/**
	 * Sets the DMState.
	 * 
	 * @param state
	 *            is the DMState {STATE_PLAYING, STATE_PAUSED, STATE_STOPPED,
	 *            STATE_TRANSITIONING, STATE_NO_MEDIA,STATE_IDLE,
	 *            STATE_DISCONNECTED}
	 */
	protected synchronized void setState(int state, boolean isFromServiceIntent,
			boolean isUseHandler) {

		Log.d(LOG_TAG, "setState call stack:");
		// The stack indices are fixed depths. Adding or removing a wrapper call level changes
		// which caller frames get logged.
		Log.d(LOG_TAG, "[Step 1] " + Thread.currentThread().getStackTrace()[4]);
		Log.d(LOG_TAG, "[Step 2] " + Thread.currentThread().getStackTrace()[3]);
		Log.d(LOG_TAG, "[Step 3] " + Thread.currentThread().getStackTrace()[2]);
		int statePrev = getState();
		Log.d(LOG_TAG, "[setState] >>> newState = "
				+ getStateNameByStateCode(state) + ", statePrev = "
				+ getStateNameByStateCode(statePrev) + ", fromMiddleLayer = "
				+ isFromServiceIntent);

		// The state value and the DTCP flags change together inside this block. The listener is
		// called after the block ends, so a client callback that calls back into this manager does
		// not run while the block is held.
		synchronized (mState) {

			// 1) AUTOPLAYWANTSHOWSTOP is handled as stopped state
			if (state == AUTOPLAYWANTSHOWSTOP) {
				state = STATE_STOPPED;
				disconnectDTCPServer(true);
			}

			// 2) Clear the DTCP next-URI flag once playback starts
			if (state == STATE_TRANSITIONING || state == STATE_PLAYING) {
				bIsDTCPURINext = false;
			}

			// Codes outside the eight known states, such as STATE_AUTOPLAYNEXT (1001), are dropped
			// here. Both mState and the listener stay unchanged for them.
			if (isValidState(state)) {
				mState = state;
				Log.d(LOG_TAG,
						"[setState] mControllerInfo.setPlayState("
								+ getStateNameByStateCode(state) + ")");
				mControllerInfo.setPlayState(state);
			}
		}
		// Notify client this status changed outside the state lock
		if (isValidState(state)) {

			// Notify the client only when the state really changes. The one exception is a
			// repeated STATE_PLAYING, which is code 0: it is passed on every time, so a PLAYING to
			// PLAYING report still reaches the listener.
			if (statePrev != state || (statePrev == 0 && state == 0))
			{
				synchronized (mMiddleLayerListenerLockObject) {
					
						if (mMiddleLayerListener != null) {
							HtcDLNAControllerStatusListener client_tmp = mMiddleLayerListener
									.getHtcDLNAControllerStatusListener();
							if (client_tmp != null) {
								client_tmp.onPlayStateChanged(state);
							}
						}
				}
			} else {
				Log.d(LOG_TAG,
						"[setState] statePrev == newState == "
								+ getStateNameByStateCode(state));
			}
		}

	}

	/**
	 * Update current pos value and notify the client.
	 * 
	 * @return Nothing
	 */
	private void updatePlayingPosition()
	{
		autoLog("State: " + getStateNameByStateCode(mState));

		int currentPos = getCurrentPosition();
		mControllerInfo.setPosition(currentPos);

		// Notify Client current position.
		synchronized (mMiddleLayerListenerLockObject) {
			if (mMiddleLayerListener != null) {
				HtcDLNAControllerStatusListener client_tmp = mMiddleLayerListener
						.getHtcDLNAControllerStatusListener();

				if (client_tmp != null) {
					client_tmp.onUpdatePosition(currentPos);
				}

			}
		}
	}

	/**
	 * Return current state of Media Controller.
	 * 
	 * @return {@code STATE_PLAYING} indicates current state is playing.
	 * @return {@code STATE_PAUSED} indicates current state is paused.
	 * @return {@code STATE_STOPPED} indicates current state is stopped.
	 * @return {@code STATE_TRANSITIONING} indicates current state is
	 *         transitioning.
	 * @return {@code STATE_NO_MEDIA} indicates current state is no media.
	 * @return {@code STATE_IDLE} indicates current state is idle.
	 * @return {@code STATE_DISCONNECTED} indicates current state is
	 *         disconnected.
	 * @return {@code STATE_END} indicates current state is end.
	 */
	public int getState() {
		autoLog("State: " + getStateNameByStateCode(mState));
		Log.d(LOG_TAG, "[getState] state = " + getStateNameByStateCode(mState));
		return mState;
	}

	/**
	 * Get the size of the push play list.
	 * 
	 * @return long The size of the total push play list.
	 */
	public long getPlaylistSize() {
		long total = -1;

		if (mService != null && mRendererCreated) {
			try {
				total = mService.getPlaylistTotalCount(mCookie, mRendererId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			Log.d(LOG_TAG, "[getPlaylistSize] total = " + total);
		}

		return total;
	}

	/**
	 * Get the current local play index of the controller.
	 * 
	 * @param cookie
	 *            the session cookie
	 * @param DMRID
	 *            renderer ID
	 * @return current local play index, -1 without service
	 */

	public int getDMCCurrentLocalPlayIndex(int cookie, String DMRID) {
		int nIndex = -1;
		if (null == mService) {
			Log.e(LOG_TAG, "getDMCCurrentLocalPlayIndex : invalid service");
		} else {
			try {
				nIndex = mService.getDMCCurrentLocalPlayIndex(cookie, DMRID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return nIndex;
	}

	/**
	 * Get the current playing index of push play list. Index are start at zero.
	 * 
	 * @return long The current playing index of the push play list.
	 */
	public long getPlayingIndex() {
		long index = -1;

		if (mService != null && mRendererCreated) {
			try {
				index = mService.getPlaylistPlayIndex(mCookie, mRendererId);

			} catch (RemoteException e) {
				e.printStackTrace();
			}

			Log.d(LOG_TAG, "[getPlayingIndex] index = " + index);
		}

		return index;
	}

	/**
	 * Get slide show status from D-MC.
	 * 
	 * @return {@code PHOTO_SLIDESHOW_START} or {@code PHOTO_SLIDESHOW_STOP}.
	 */
	private int getSlideShowStatus(){
		autoLog("State: " + getStateNameByStateCode(mState));
		// The default is 1, PHOTO_SLIDESHOW_STOP, when no renderer is available.
		int result = 1; // PHOTO_SLIDESHOW_STOP

		if (mService != null && mRendererCreated) {
			try {
				result = mService.getDMCPhotoSlideshowState(mCookie, mRendererId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			autoLog("[getSlideShowStatus] result = " + result);
		}

		return result;
	}
	
	/**
	 * Function responsible for get current controller position.
	 * 
	 * @return returnValue The current position.
	 */
	public int getCurrentPosition() {
		autoLog("State: " + getStateNameByStateCode(mState));
		int returnValue = RETURN_CODE_OK;

		/* check argument parameter */
		if (mService == null || mRendererCreated == false) {
			returnValue = 0;
			return returnValue;
		}

		/* check class state */
		if ((mState == STATE_DISCONNECTED) || (mState == STATE_IDLE)
				|| (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[getCurrentPosition] error state for getCurrentPosition(), current state:"
							+ getStateNameByStateCode(mState));
			// In DISCONNECTED, IDLE or END this returns RETURN_CODE_WRONG_STATE (-1001) in place
			// of a position. Callers must not treat a negative value as a time.
			returnValue = RETURN_CODE_WRONG_STATE;
			return returnValue;
		}

		// In STOPPED or NO_MEDIA the renderer is not asked. The last cached position is returned;
		// stop() and reset() set it to 0.
		if ((mState != STATE_PLAYING) && (mState != STATE_PAUSED)
				&& (mState != STATE_TRANSITIONING)) {
			Log.d(LOG_TAG,
					"[getCurrentPosition] error state for getCurrentPosition(), current state:"
							+ getStateNameByStateCode(mState)
							+ ", return pos:" + mCurrentPos);
			returnValue = mCurrentPos;
			return returnValue;
		}

		returnValue = 0;
		boolean positionNegative = false;
		try {
			returnValue = (int) mService.getPlayPosition(mCookie, mRendererId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// A negative position from the service is reported as 0 but is not kept in mCurrentPos.
		// The last good position then still serves as the reference for the seek check.
		if (returnValue < 0) {
			returnValue = 0;
			positionNegative = true;
		}

		// Keep reporting the client seek target while the renderer has not
		// caught up with it yet
		if (mClientSeekTo >= 0 && getDuration() > SEEK_THREADHOLD
				&& Math.abs(mCurrentPos - mClientSeekTo) > SEEK_THREADHOLD
				&& Math.abs(returnValue - mCurrentPos) <= SEEK_THREADHOLD) {
			Log.d(LOG_TAG,
					"[getCurrentPosition] return mClientSeekTo since distance between updated and current position is in SEEK_THREADHOLD");
			returnValue = mClientSeekTo;
		} else {
			// Any report that does not match the stale pattern ends the seek override, so a target
			// is never reported past the first real update.
			mClientSeekTo = -1;
			if (!positionNegative) {
				mCurrentPos = returnValue;
			}
			Log.d(LOG_TAG, "[getCurrentPosition] " + mCurrentPos);
		}

		return returnValue;
	}

	/**
	 * Function responsible for get current controller duration.
	 * 
	 * @return returnValue The current duration.
	 */
	public int getDuration() {
		autoLog("State: " + getStateNameByStateCode(mState));
		int returnValue = RETURN_CODE_OK;

		/* check argument parameter */
		if (mService == null || mRendererCreated == false) {
			returnValue = 0;
			return returnValue;
		}

		// Both branches return the cached duration from ControllerInfo. The renderer is never
		// asked here.
		if ((mState != STATE_PLAYING) && (mState != STATE_PAUSED)) {
			Log.d(LOG_TAG,
					"[getCurrentPosition] error state for getPlayingPosition(), current state:"
							+ getStateNameByStateCode(mState)
							+ ", return pos:" + mCurrentPos);
			returnValue = mControllerInfo.getDuration();
			return returnValue;
		}

		returnValue = mControllerInfo.getDuration();

		return returnValue;
	}

	/**
	 * Returns whether the renderer supports volume control.
	 * 
	 * @param sessionCookie
	 *            the unique session cookies used by service for client media
	 *            controller identify.
	 * @param DMRID
	 *            renderer UDN ID
	 * @return boolean true or false
	 */
	public boolean getDMCVolumeControlSupport(int sessionCookie, String DMRID) {
		boolean bSupport = true;
		if (null == mService) {
			Log.e(LOG_TAG,
					"getDMCVolumeControlSupport : invalid service");
		} else {
			try {
				bSupport = mService.getDMCVolumeControlSupport(
						sessionCookie, DMRID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return bSupport;
	}


	/**
	 * Function used to detect whether player is playing.
	 * 
	 * @return true for playing state, otherwise return false.
	 */
	public boolean isPlaying() {
		autoLog("State: " + getStateNameByStateCode(mState));
		boolean isPlaying = true;
		// In slideshow mode "playing" means the slideshow is running, not that the transport state
		// is PLAYING.
		if (mRunAsSlideShow) {
			isPlaying = (getSlideShowStatus() == PHOTO_SLIDESHOW_START);
		} else {
			int state = getState();
			isPlaying = (state == STATE_PLAYING);
		}

		return isPlaying;
	}

	/**
	 * Getting the content id of current item.
	 * 
	 * @return String the content id of current playing item.
	 */
	public String getContentID() {
		String contentID = null;
		if (mService != null && mRendererCreated) {
			try {
				contentID = mService.getDMCCurrentContentID(mCookie, mRendererId);

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return contentID;
	}

	/**
	 * Getting the container id of current item.
	 * 
	 * @return String the container id of current playing item.
	 */
	public String getContainerID() {
		String containerID = null;
		if (mService != null && mRendererCreated) {
			try {
				containerID = mService.getDMCCurrentContainerID(mCookie, mRendererId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return containerID;
	}

	/**
	 * Getting the details of current item which is on playing.
	 * 
	 * @return DLNAContentItemDetails the details of playing item.
	 */
	public DLNAContentItemDetails getItemDetails() {
		DLNAContentItemDetails details = null;

		Log.d(LOG_TAG, "[getItemDetails]");

		if ((mState == STATE_IDLE)
				|| (mState == STATE_DISCONNECTED)
				|| (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[getItemDetails] error state for getItemDetails(), current state:"
							+ getStateNameByStateCode(mState));
		} else
        if (mService != null && mRendererCreated) {
			try {
				details = DLNAContentItemDetails
						.getDLNAContentItemDetails(mService.getDMCContentItemDetails(
								mCookie, mRendererId, null, null));

				// Get content item details then notify to client
				synchronized (mMiddleLayerListenerLockObject) {
					if (mMiddleLayerListener != null) {
						HtcDLNAControllerStatusListener client_tmp = mMiddleLayerListener
								.getHtcDLNAControllerStatusListener();

						if (client_tmp != null) {
							// The client gets the details together with the current playlist
							// index. Without a renderer that index is -1.
							long playingIndex1 = getPlayingIndex();
							client_tmp.onItemDetailsUpdated(playingIndex1,
									details);
						}

					}
				}

			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}

		return details;
	}

	/**
	 * Refresh renderer list.
	 */
	public void refreshRendererList() {
		autoLog("State: " + getStateNameByStateCode(mState));
		if (mService == null) {
		} else {
			try {
				mService.reSearchDevices(mCookie);
				mService.getRendererList(mCookie);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Re-discovery D-MSes and update DMS list for Client.
	 */
	public void refreshServerList() {
		autoLog("State: " + getStateNameByStateCode(mState));
		if (mService == null) {
		} else {
			try {
				mService.reSearchDevices(mCookie);
				mService.getServerList(mCookie);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Check if browsing command is done or not.
	 * 
	 * @param sessionCookie
	 *            The session cookie pass by AP.
	 * @param serverID
	 *            The server identifier.
	 * @Param containerID The container identifier.
	 * @return boolean true indicates browsing command is done.
	 */

	public boolean isBrowsingCmdDone(int sessionCookie, String serverID,
			String containerID) {
		boolean bRet = false;
		if (null == mService) {
			Log.e(LOG_TAG, "isBrowsingCmdDone: invalid service");
		} else {
			try {
				bRet = mService
						.isBrowsingCmdDone(sessionCookie, serverID, containerID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return bRet;
	}

	/**
	 * Check if browsing command is done or not, with the current cookie.
	 * 
	 * @param serverID
	 *            The server identifier.
	 * @param contentID
	 *            The content identifier.
	 * @return boolean true indicates browsing command is done.
	 */
	public boolean isBrowsingCmdDone(String serverID, String contentID) {
		boolean bRet = false;
		if (null == mService) {
			Log.e(LOG_TAG, "isBrowsingCmdDone: invalid service");
		} else {
			try {
				Log.d(LOG_TAG, "[isBrowsingCmdDone] serverID: " + serverID
						+ ", contentID:" + contentID + ", cookie:" + mCookie);
				bRet = mService.isBrowsingCmdDone(mCookie, serverID, contentID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return bRet;
	}


	/**
	 * Request a thumbnail image of the specified server.
	 * 
	 * @param sessionCookie
	 *            The session cookie pass by AP.
	 * @param serverID
	 *            The server identifier.
	 * @return Nothing
	 */
	public void getServerThumbnail(int sessionCookie, String serverID) {
		if (null == mService) {
			Log.e(LOG_TAG, "getServerThumbnail : invalid mService");
		} else {
			try {
				mService.getServerThumbnail(sessionCookie, serverID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Request a thumbnail image of the specified server, with the current
	 * cookie.
	 * 
	 * @param serverID
	 *            The server identifier.
	 * @return Nothing
	 */
	public void getServerThumbnail(String serverID) {
		if (null == mService) {
			Log.e(LOG_TAG, "getServerThumbnail : invalid mService");
		} else {
			try {
				Log.d(LOG_TAG, "[getServerThumbnail] serverID: " + serverID
						+ ", cookie:" + mCookie);
				mService.getServerThumbnail(mCookie, serverID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void cancelContentThumbnail(int sessionCookie, int groupID) {
		if (null == mService) {
			Log.e(LOG_TAG, "cancelContentThumbnail : invalid mService");
		} else {
			try {
				mService.cancelContentThumbnail(sessionCookie, groupID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void cancelContentThumbnail(int groupID) {
		if (null == mService) {
			Log.e(LOG_TAG, "cancelContentThumbnail : invalid mService");
		} else {
			try {
				Log.d(LOG_TAG, "[cancelContentThumbnail] groupID:" + groupID
						+ ", cookie:" + mCookie);
				mService.cancelContentThumbnail(mCookie, groupID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Request to download a thumbnail image of the specified content{@code IContentItem}.
     *
     * @param sessionCookie
     *            The session cookie pass by AP.
     * @param serverID
     *            The server identifier.
     * @param contentID
     *            The content item identifier string for container or item.
     * @param groupID   The image group, see {@code ImageGroundId}
     * @return Nothing
     */
	public void getContentThumbnail(int sessionCookie, String serverID,
			String contentID, int groupID) {
		if (null == mService) {
			Log.e(LOG_TAG, "getContentThumbnail : invalid mService");
		} else {
			try {
				mService.getContentThumbnail(sessionCookie, serverID, contentID,
						groupID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void getContentThumbnail(String serverID, String contentID,
			int groupID) {
		if (null == mService) {
			Log.e(LOG_TAG, "getContentThumbnail : invalid mService");
		} else {
			try {
				Log.d(LOG_TAG, "[getContentThumbnail] serverID: " + serverID
						+ ", contentID:" + contentID + ", groupID:" + groupID
						+ ", cookie:" + mCookie);
				mService.getContentThumbnail(mCookie, serverID, contentID,
						groupID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Request to browse server.
	 * 
	 * @param serverID
	 *            The server identifier.
	 * @param containerID
	 *            The container identifier.
	 * @param startIndex
	 *            The start index of browsing items.
	 * @param maxCount
	 *            The browse maximum count
	 * @param folderOnly
	 *            The browse boundary.
	 * @return Nothing
	 */
	public void browse(int sessionCookie, String serverID, String containerID,
			long startIndex, int maxCount, long folderOnly) {
		if (null == mService) {
			Log.e(LOG_TAG, "browse : invalid mService");
		} else {
			try {
				mService.browse(sessionCookie, serverID, containerID, startIndex,
						maxCount, folderOnly);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void browse(String serverID, String containerID, long startIndex,
			int maxCount, long folderOnly) {
		if (null == mService) {
			Log.e(LOG_TAG, "browse : invalid mService");
		} else {
			try {
				Log.d(LOG_TAG, "[browse] serverID: " + serverID
						+ ", containerID:" + containerID + ", startIndex:"
						+ startIndex + ", count:" + maxCount + ", boundary:"
						+ folderOnly + ", cookie:" + mCookie);
				mService.browse(mCookie, serverID, containerID, startIndex,
						maxCount, folderOnly);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Request to browse continue to get server list information that unable to
	 * fetched at last time.
	 * 
	 * @param sessionCookie
	 *            The session cookie pass by AP.
	 * @param serverId
	 *            The server identifier.
	 * @param containerId
	 *            The container identifier.
	 * @param firstIndex
	 *            The first index of server list.
	 * @param startIndex
	 *            The start index of browsing items.
	 * @param maxCount
	 *            The browse maximum count
	 * @param totalCount
	 *            the browsed count
	 * @return Nothing
	 */
	public void continueBrowseDown(int sessionCookie, String serverId,
			String containerId, long firstIndex, long startIndex, int maxCount,
			int totalCount) {
		if (null == mService) {
			Log.e(LOG_TAG, "continueBrowseDown : invalid mService");
		} else {
			try {
				mService.continueBrowseDown(sessionCookie, serverId, containerId,
						firstIndex, startIndex, maxCount, totalCount);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cancel server's operation for browsing list.
	 * 
	 * @param sessionCookie
	 *            The session cookie pass by AP.
	 * @param serverId
	 *            The server identifier.
	 * @param containerId
	 *            The container identifier
	 * @param parentId
	 *            The start index
	 * @return Nothing
	 */
	public void browseCancel(int sessionCookie, String serverId,
			String containerId, long parentId) {
		if (null == mService) {
			Log.e(LOG_TAG, "browseCancel : invalid mService");
		} else {
			try {
				mService.browseCancel(sessionCookie, serverId, containerId,
						parentId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void browseCancel(String serverId, String containerId,
			long parentId) {
		if (null == mService) {
			Log.e(LOG_TAG, "browseCancel : invalid mService");
		} else {
			try {
				Log.d(LOG_TAG, "[browseCancel] : serverId:" + serverId
						+ ", containerId:" + containerId + ", startIndex:"
						+ parentId + ", cookie:" + mCookie);
				mService.browseCancel(mCookie, serverId, containerId,
						parentId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Notify server to download photo(s).
	 * 
	 * @param sessionCookie
	 *            The session cookie pass by AP.
	 * @param serverId
	 *            The server identifier.
	 * @param contentId
	 *            The content item identifier string for image item.
	 * @return Nothing
	 */
	public void imageDownload(int sessionCookie, String serverId, String contentId) {
		if (null == mService) {
			Log.e(LOG_TAG, "imageDownload : invalid mService");
		} else {
			try {
				mService.imageDownload(sessionCookie, serverId, contentId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Request to download a album art image of the specified music item
	 * {@code IAVDMusicItem}.
	 * 
	 * @param sessionCookie
	 *            The session cookie pass by AP.
	 * @param serverId
	 *            The server identifier.
	 * @param contentId
	 *            The content item identifier string for container or item.
	 * @return Nothing
	 */
	public void albumArtDownload(int sessionCookie, String serverId,
			String contentId) {
		if (null == mService) {
			Log.e(LOG_TAG, "albumArtDownload : invalid mService");
		} else {
			try {
				mService.albumArtDownload(sessionCookie, serverId, contentId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void albumArtDownload(String serverId, String contentId) {
		if (null == mService) {
			Log.e(LOG_TAG, "albumArtDownload : invalid mService");
		} else {
			try {
				Log.d(LOG_TAG, "[albumArtDownload] : serverId:" + serverId
						+ ", contentId:" + contentId + ", cookie:" + mCookie);
				mService.albumArtDownload(mCookie, serverId, contentId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * get DMP content item Details ex:music tag information
	 * 
	 * @param sessionCookie
	 *            The session cookie pass by AP.
	 * @param serverId
	 *            The server identifier.
	 * @param contentId
	 *            The content item identifier string for container or item.
	 * @return Nothing
	 */

	public void getDMPContentItemDetails(int sessionCookie, String serverId,
			String contentId) {
		if (null == mService) {
			Log.e(LOG_TAG, "getDMPContentItemDetails : invalid mService");
		} else {
			try {
				mService.getDMPContentItemDetails(sessionCookie, serverId,
						contentId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void getDMPContentItemDetails(String serverId, String contentId) {
		if (null == mService) {
			Log.e(LOG_TAG, "getDMPContentItemDetails : invalid mService");
		} else {
			try {
				Log.d(LOG_TAG, "[getDMPContentItemDetails] : serverId:"
						+ serverId + ", contentId:" + contentId + ", cookie:"
						+ mCookie);
				mService.getDMPContentItemDetails(mCookie, serverId,
						contentId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * This function is used to get a device's AV DMC item information
	 * 
	 * @param sessionCookie
	 *            the unique session cookie.
	 * @param DMRID
	 *            device UUID ID
	 * @return {@code void} no return value
	 */

	public void getDMCControlItemInfo(int sessionCookie, String DMRID) {
		if (null == mService) {
			Log.e(LOG_TAG, "getDMCControlItemInfo : invalid mService");
		} else {
			try {
				mService.getDMCControlItemInfo(sessionCookie, DMRID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * set Shuffle status to D-MC.
	 * 
	 * @param isShuffle
	 *            indicate shuffle enable or disable
	 * 
	 */

	public void setShuffle(boolean isShuffle) {
		if (null == mService) {
			Log.e(LOG_TAG, "setShuffle : invalid mService");
		} else {
			try {
				mService.setShuffle(mCookie, mRendererId, isShuffle);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * get Shuffle status from MController.
	 * 
	 * @return boolean indicates shuffle enabled or not
	 * 
	 */

	public boolean isShuffleEnabled() {
		boolean isShuffle = false;
		if (null == mService) {
			Log.e(LOG_TAG, "isShuffleEnabled : invalid mService");
		} else {
			try {
				isShuffle = mService.isShuffleEnabled(mCookie, mRendererId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return isShuffle;

	}

	/**
	 * Notify server to play next item of the playlist.
	 * 
	 * @param sessionCookie
	 *            the unique session cookie.
	 * @param DMRID
	 *            device UUID ID
	 * @return {@code void} no return value
	 */
	public void switchPlaylistNextItem(int sessionCookie, String DMRID) {
		if (null == mService) {
			Log.e(LOG_TAG, "switchPlaylistNextItem : invalid mService");
		} else {
			try {
				mService.switchPlaylistNextItem(sessionCookie, DMRID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Notify server to play previous item of the playlist.
	 * 
	 * @param sessionCookie
	 *            the unique session cookie.
	 * @param DMRID
	 *            device UDN ID
	 * @return {@code void} no return value
	 */

	public void switchPlaylistPrevItem(int sessionCookie, String DMRID) {
		if (null == mService) {
			Log.e(LOG_TAG, "switchPlaylistPrevItem : invalid mService");
		} else {

			try {
				mService.switchPlaylistPrevItem(sessionCookie, DMRID);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Check whether current state contains error.
	 * 
	 * @return true:there is an error exist. false: no error exists.
	 * 
	 * @category TVBOX
	 */
	public boolean checkErrorExists() {
		boolean ret_checkError = false;
		autoLog("State: " + getStateNameByStateCode(mState));

		if ((mState == STATE_DISCONNECTED) || (mState == STATE_IDLE)
				|| (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[checkErrorExists] error state for getErrorReason(), current state:"
							+ getStateNameByStateCode(mState));// state not
																// match
		} else {
			// Treated as an error if the service call fails
			ret_checkError = true;
			try {
				ret_checkError = mService.checkErrorExists(mCookie, mRendererId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (ret_checkError) {
				ret_checkError = true;
				Log.d(LOG_TAG, "[checkErrorExists] Error exists.");
			} else {
				ret_checkError = false;
				Log.d(LOG_TAG, "[checkErrorExists] No error exists.");
			}
		}
		return ret_checkError;
	}

	/**
	 * Get the renderer id from last error.
	 * 
	 * @return the renderer id of last error.
	 */

	public String getErrorRendererID() {
		String ret = "";
		autoLog("State: " + getStateNameByStateCode(mState));

		if ((mState == STATE_DISCONNECTED)
				|| (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[getErrorRendererID] error state for getErrorReason(), current state:"
							+ getStateNameByStateCode(mState));// state not
																// match
			ret = "Error state for getErrorRendererID(), current state:"
					+ getStateNameByStateCode(mState);
		} else {
			try {
				// A failed remote check falls through and reports mRendererId as the error
				// renderer.
				if (!mService.checkErrorExists(mCookie, mRendererId)) {
					ret = "No errror.";
					Log.d(LOG_TAG, "[getErrorRendererID] NoError ");
					return ret;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			ret = mRendererId;
			Log.d(LOG_TAG, "[getErrorRendererID] error Renderer ID: "
					+ ret);
		}
		return ret;
	}

	/**
	 * Get the Error ID
	 * 
	 * @return the error id
	 */

	public int getErrorId() {
		autoLog("State: " + getStateNameByStateCode(mState));

		int ret = 0;
		if ((mState == STATE_DISCONNECTED)
				|| (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[getErrorReason] error state for getErrorReason(), current state:"
							+ getStateNameByStateCode(mState));// state not
																// match
		} else {
			try {
				if (!mService.checkErrorExists(mCookie, mRendererId)) {
					Log.d(LOG_TAG, "[getErrorReason] NoError");
					return ret;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			ret = 0;
			try {
				ret = mService.getLastErrorId(mCookie, mRendererId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			Log.d(LOG_TAG, "[getErrorId] error ID: " + ret);
		}
		return ret;

	}

	/**
	 * Get the Error reason
	 * 
	 * @return error reason of the last error.
	 */

	public String getErrorReason() {
		autoLog("State: " + getStateNameByStateCode(mState));

		String ret = "";
		if ((mState == STATE_DISCONNECTED)
				|| (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[getErrorReason] error state for getErrorReason(), current state:"
							+ getStateNameByStateCode(mState));// state not
																// match
			ret = "Error state for getErrorReason(), current state:"
					+ getStateNameByStateCode(mState);
		} else {
			try {
				if (!mService.checkErrorExists(mCookie, mRendererId)) {
					ret = "No errror.";
					Log.d(LOG_TAG, "[getErrorReason] NoError ");
					return ret;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			ret = "";
			try {
				ret = mService.getLastErrorReason(mCookie, mRendererId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			Log.d(LOG_TAG, "[getErrorReason] error ID: " + ret);
		}
		return ret;
	}

	/**
	 * Send error message to AP.
	 */
	private int sendErrorMsg(int error_id, String error_msg) {
		synchronized (mMiddleLayerListenerLockObject) {
			// send error message to AP
			if (mMiddleLayerListener != null) {
				HtcDLNAControllerStatusListener client_tmp = mMiddleLayerListener
						.getHtcDLNAControllerStatusListener();
				if (client_tmp != null) {
					Log.d(LOG_TAG, "[sendErrorMsg][id:" + error_id + "][msg:"
							+ error_msg + "]");
					client_tmp.onError(null, error_id, error_msg);
				}
			}

		}
		// Always returns 0. The error is delivered only through the controller listener's onError,
		// with a null renderer ID.
		return 0;
	}

    /**
     * Send response message to AP.
     */
    private int sendResponseMsg(String rendererID, int response_id,
            String response_msg) {
        int returnValue = 0;

        autoLog("State: " + getStateNameByStateCode(mState));
        synchronized (mMiddleLayerListenerLockObject) {
            // send response message to AP
            if (mMiddleLayerListener != null) {
                HtcDLNAControllerStatusListener client_tmp = mMiddleLayerListener
                        .getHtcDLNAControllerStatusListener();
                if (client_tmp != null) {
                    Log.d(LOG_TAG, "[sendResponseMsg][id:" + response_id + "][msg:"
                            + response_msg + "]");
                    client_tmp.onResponse(rendererID, response_id,
                            response_msg);
                }
            }

        }

        return returnValue;
    }
	/**
	 * Set output path
	 * 
	 * @param index
	 *            the output index
	 * @param path
	 *            the output path
	 * @return Nothing
	 * 
	 * @category HTC_MLHD
	 */
	public void setOutputPath(int index, String path) {
		try {
			if(mService != null)
				mService.setOutputPath(index, path);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This function is used to set DMC thumbnail size sequence.
	 * 
	 * @param seqSquence
	 *            the thumbnail size sequence
	 * @return {@code boolean} sequence setting correct
	 */

	public boolean setDMCThumbSize(String seqSquence) {
		boolean bRet = false;
		if (null == mService) {
			Log.e(LOG_TAG, "setDMCThumbSize invalid service");
		} else {

			try {
				bRet = mService.setDMCThumbSize(mCookie, seqSquence);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return bRet;
	}

	/**
	 * This function is used to set DMP album art size sequence.
	 * 
	 * @param seqSquence
	 *            the album art size sequence
	 * @return {@code boolean} sequence setting correct
	 */

	public boolean setDMPAlbumArtSize(String seqSquence) {

		boolean bRet = false;
		if (null == mService) {
			Log.e(LOG_TAG, "setDMPAlbumArtSize invalid service");
		} else {
			try {
				bRet = mService.setDMPAlbumArtSize(mCookie, seqSquence);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return bRet;
	}

	/**
	 * This function set medialinkHD specify browse thumbnail size.
	 * 
	 * @param seqSquence
	 *            the thumbnail size sequence
	 * @return {@code boolean} sequence setting correct
	 * 
	 * @category HTC_MLHD
	 */
	public boolean setBrowseThumbSize(String seqSquence) {
		boolean bRet = false;
		if (null == mService) {
			Log.e(LOG_TAG, "setBrowseThumbSize invalid service");
		} else {
			try {
				bRet = mService.setBrowseThumbSize(mCookie, seqSquence);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return bRet;
	}

	/**
	 * Subscribe server for event reception.
	 * 
	 * @param sessionCookie
	 *            The session cookie pass by AP.
	 * @param serverId
	 *            The server identifier.
	 * @return Nothing
	 * 
	 * @category HTC_MLHD
	 */
	public void subscribeServer(int sessionCookie, String serverId) {
		if (null == mService) {
			Log.e(LOG_TAG, "subscribeServer : invalid servce");
		} else {
			try {
				mService.subscribeServer(sessionCookie, serverId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unsubscribe server for event reception.
	 * 
	 * @param sessionCookie
	 *            The session cookie pass by AP.
	 * @param serverId
	 *            The server identifier.
	 * @return Nothing
	 * 
	 * @category HTC_MLHD
	 */

	public void unsubscribeServer(int sessionCookie, String serverId) {
		if (null == mService) {
			Log.e(LOG_TAG, "unsubscribeServer : invalid servce");
		} else {
			try {
				mService.unsubscribeServer(sessionCookie, serverId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Subscribe server for event reception.
	 * 
	 * @param serverId
	 *            The server identifier.
	 * @return Nothing
	 * 
	 * @category HTC_MLHD
	 */

	public void subscribeServer(String serverId) {
		if (null == mService) {
			Log.e(LOG_TAG, "subscribeServer : invalid servce");
		} else {
			try {
				Log.d(LOG_TAG, "[subscribeServer] serverId: " + serverId
						+ ", cookie:" + mCookie);
				mService.subscribeServer(mCookie, serverId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unsubscribe server for event reception.
	 * 
	 * @param serverId
	 *            The server identifier.
	 * @return Nothing
	 * 
	 * @category HTC_MLHD
	 */
	public void unsubscribeServer(String serverId) {
		if (null == mService) {
			Log.e(LOG_TAG, "unsubscribeServer : invalid servce");
		} else {
			try {
				Log.d(LOG_TAG, "[unsubscribeServer] serverId: " + serverId
						+ ", cookie:" + mCookie);
				mService.unsubscribeServer(mCookie, serverId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Getting the Filter-Type of this manager
	 * 
	 * @return int the filter-type of this manager
	 * 
	 * @category HTC_MLHD
	 */
	public int getFilter() {
		return mFilter;
	}

	/**
	 * Wait until unlockCommand() is called or the timeout passes.
	 * 
	 * @return Nothing
	 */
	private void lockCommand(int timeout) {
		Log.d(LOG_TAG, "[lockCommand]");
		mPlayerThreadLock.lock();
		try {
			// This waits at most the timeout. A timeout, a signal or an interrupt all return the
			// same way, so callers cannot tell which one woke them.
			mPlayerThreadCondition.await(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Log.d(LOG_TAG, "[lockCommand][InterruptedException]");
		} finally {
			mPlayerThreadLock.unlock();
		}
		Log.d(LOG_TAG, "[lockCommand][OUT]");
	}

	/**
	 * Wake up all threads waiting in lockCommand().
	 * 
	 * @return Nothing
	 */
	private void unlockCommand() {
		Log.d(LOG_TAG, "[unlockCommand]");
		mPlayerThreadLock.lock();
		try {
			// This wakes every waiter, not just one.
			mPlayerThreadCondition.signalAll();
		} finally {
			mPlayerThreadLock.unlock();
		}
		Log.d(LOG_TAG, "[unlockCommand][OUT]");
	}

	/**
	 * save default renderer
	 * 
	 * @return boolean
	 */
	public boolean saveDefaultRenderer(String rendererID) {
		boolean ret = false;
		Log.d(LOG_TAG,
				"[saveDefaultRenderer] string:" + URI_PREFIX_DEF_SETTER
						+ mCookie + "&id=" + rendererID);
		if (mContext == null || rendererID == null) {
			Log.w(LOG_TAG, "[saveDefaultRenderer] mContext:" + mContext
					+ ", rendererId:" + rendererID);
		} else {
			ret = mContext
					.getContentResolver()
					.getType(
							Uri.parse(URI_PREFIX_DEF_SETTER + mCookie + "&id="
									+ rendererID)).equals("true");
		}

		return ret;
	}

	/**
	 * Get the previously saved default renderer
	 * 
	 * @return String
	 */

	public String getDefaultRenderer() {
		Log.d(LOG_TAG, "[getDefaultRenderer]");
		// This returns the provider's raw answer for the default renderer of this cookie.
		return mContext.getContentResolver().getType(mUriDefRendererGetter);
	}

	/**
	 * Does nothing.
	 * 
	 * @category HTC_MLHD
	 */
	public void runAsSlideShow() {
	}

	/**
	 * Get the renderer ID of the mirror renderer.
	 * 
	 * @return String the renderer ID, or null.
	 */
	public String getMirrorRenderer() {
		String ret_MirrorRenderer = null;
		DLNARendererData tmpRendererData = null;

		autoLog("State: " + getStateNameByStateCode(mState));

		if ((mState == STATE_DISCONNECTED)
				|| (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[getRenderer] called in wrong state: "
							+ getStateNameByStateCode(mState));
		} else {
			// Get Mirror Mode information
			try {
				tmpRendererData = DLNARendererData.getDLNARendererData(mService.getMirrorRenderer(mCookie));//for get running rendrer info
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			Log.d(LOG_TAG, "[getMirrorRenderer] rendererData = "
					+ tmpRendererData);
			if (tmpRendererData != null) {
				ret_MirrorRenderer = tmpRendererData.getRendererId();
			}
		}
		return ret_MirrorRenderer;
	}

	/**
	 * Compare the file path is playing in DMR currently or not.
	 * 
	 * @param context
	 *            The context.
	 * @param cookie
	 *            The cookie for DMC.
	 * @param filePath
	 *            The file path.
	 * @return boolen The is the filePath playing in DMR currently.
	 * 
	 * @category HTC_MLHD
	 */
	public static boolean isFilePlaying(Context context, int cookie,
			String filePath) {
		boolean isPlaying = false;
		autoLog("cookie:" + cookie + ", filePath:" + filePath);
		if (filePath != null) {
			try {
				String currentPlayingFilePath = getCurrentPlayingFilePath(
						context, cookie);
				if (currentPlayingFilePath != null) {
					// Both paths are URL-decoded before comparing, so "a%20b" and "a b" match.
					isPlaying = URLDecoder.decode(filePath, "utf-8").equals(
							URLDecoder.decode(currentPlayingFilePath, "utf-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return isPlaying;
	}

	/**
	 * Get current file path which is in playing in DMR.
	 * 
	 * @param context
	 *            The context.
	 * @param cookie
	 *            The cookie for DMC.
	 * @return String The current playing file path.
	 */
	private static String getCurrentPlayingFilePath(Context context, int cookie) {
		String currentPlayingFilePath = null;
		if (context != null) {
			currentPlayingFilePath = context.getContentResolver().getType(
					Uri.parse("content://dlna/"
							+ "dmr_func_get_current_playing_file_path?cookie="
							+ cookie));
			Log.d(LOG_TAG, "[getCurrentPlayingFilePath]: "
					+ "content://dlna/dmr_func_get_current_playing_file_path?cookie="
					+ cookie + ", result:" + currentPlayingFilePath);
			// An empty provider answer becomes null, so isFilePlaying() reports false.
			if (currentPlayingFilePath == null
					|| currentPlayingFilePath.length() <= 0) {
				currentPlayingFilePath = null;
			}
		}
		return currentPlayingFilePath;
	}

	/**
	 * Auto release after DMR play completed
	 * 
	 * @param isAutoRelease
	 *            if it is true, it will auto release after play completed.
	 * @return : {@code RETURN_CODE_OK} means success
	 * 
	 *         : {@code RETURN_CODE_GENERAL_ERROR} means fail.
	 *         : {@code RETURN_CODE_WRONG_STATE}
	 *         means the function was not called in the correct state
	 * 
	 * @category HTC_MLHD
	 */
	public int setAutoReleaseAfterPlayCompleted(boolean isAutoRelease) {
		autoLog("State: " + getStateNameByStateCode(mState));
		int ret = RETURN_CODE_OK;
		if ((mState == STATE_DISCONNECTED)
				|| (mState == STATE_END)) {
			Log.d(LOG_TAG,
					"[setAutoReleaseAfterPlayCompleted] called in wrong state: "
							+ getStateNameByStateCode(mState));// state not
																// match
			ret = RETURN_CODE_WRONG_STATE;
		} else {
			ret = RETURN_CODE_GENERAL_ERROR;
			try {
				if ( mService.setAutoReleaseAfterPlayCompleted(mCookie, isAutoRelease) )
				{
					ret = RETURN_CODE_OK;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public String getStateNameByStateCode(int code) {
		String str = "";
		switch (code) {
		case STATE_PLAYING:
			str = "STATE_PLAYING (" + code + ")";
			break;
		case STATE_STOPPED:
			str = "STATE_STOPPED (" + code + ")";
			break;
		case STATE_PAUSED:
			str = "STATE_PAUSED (" + code + ")";
			break;
		case STATE_TRANSITIONING:
			str = "STATE_TRANSITIONING (" + code + ")";
			break;
		case STATE_NO_MEDIA:
			str = "STATE_NO_MEDIA (" + code + ")";
			break;
		case STATE_IDLE:
			str = "STATE_IDLE (" + code + ")";
			break;
		case STATE_DISCONNECTED:
			str = "STATE_DISCONNECTED (" + code + ")";
			break;
		case STATE_END:
			str = "STATE_END (" + code + ")";
			break;
		default:
			Log.d(LOG_TAG, "Unknown state code (" + code + ")");
			str = "Unknown state code (" + code + ")";
			break;
		}
		return str;
	}

	private boolean isValidState(int code) {
		boolean ret = false;
		switch (code) {
		case STATE_PLAYING:
		case STATE_STOPPED:
		case STATE_PAUSED:
		case STATE_TRANSITIONING:
		case STATE_NO_MEDIA:
		case STATE_IDLE:
		case STATE_DISCONNECTED:
		case STATE_END:
			ret = true;
			break;
		default:
			Log.d(LOG_TAG, "Unknown state code (" + code + ")");
			break;
		}
		return ret;

	}

	private static void autoLog() {
		autoLog(null);
	}

	// Logs the calling method name and line number, plus an optional text
	private static void autoLog(String appendString) {
		// Frame 4 is a fixed depth. Calls that go through autoLog() with no text add a level and
		// log a different frame than calls made directly.
		Log.d(LOG_TAG, new StringBuilder().append(" ")
				.append(Thread.currentThread().getStackTrace()[4].getMethodName())
				.append("()").append(", Line: ")
				.append(Thread.currentThread().getStackTrace()[4].getLineNumber())
				.append(appendString == null ? "" : ", " + appendString)
				.toString());
	}

    /**
     * A inner class to listening service is dead ( Service unbind by client or
     * force stop).
     */
	private class DLNAServiceServiceConnection implements ServiceConnection {

		public void onServiceConnected(ComponentName name, IBinder service) {
			autoLog("State: " + getStateNameByStateCode(mState));
			mService = IDLNAPluginService.Stub.asInterface(service);

			Log.d(LOG_TAG, "[onServiceConnected] mService = " + mService
					+ ", classname = " + name + ", IBinder=" + service);
			// A null binder is reported to the client as a disconnect. The state is left as it
			// was.
			if (mService == null) {
				synchronized (mDLNAServiceStatusListenerLockObject) {
					DLNAServiceStatusListener client_tmp = mDLNAServiceStatusListener;

					if (client_tmp != null) {
						client_tmp.onServiceDisconnected();
					}
				}

			} else {
				try {
					// The callback and filter type are registered before moving to IDLE and
					// notifying the client. The client can then issue commands that depend on the
					// registered filter right away.
					mService.registerCallback(mCookie, mMiddleLayerListener);
					// The DMC thumbnail size sequence is fixed here for every connection. It can
					// be changed later through setDMCThumbSize().
					mService.setDMCThumbSize(mCookie, "JPEG_SM,JPEG_TN,PNG_TN");
					// enable filter type searching
					mService.setFilterType(mCookie, mFilter);
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				setState(STATE_IDLE, false, true);

				synchronized (mDLNAServiceStatusListenerLockObject) {
					DLNAServiceStatusListener client_tmp = mDLNAServiceStatusListener;

					if (client_tmp != null) {
						client_tmp.onServiceConnected();
					}
				}

			}

		}

		public void onServiceDisconnected(ComponentName name) {
			autoLog("State: " + getStateNameByStateCode(mState));

			Log.d(LOG_TAG, "[onServiceDisconnected] classname = " + name);

			// An explicit disconnect() or release() has already moved the state. In that case the
			// state change and the clearing of mService are not repeated.
			if (mState != STATE_DISCONNECTED && mState != STATE_END) { // Ensure state change only happens
																// once
				setState(STATE_DISCONNECTED, false, true);
				mService = null;
			}

			// The client is always told of the disconnect, and its listener and the mirror
			// callback are then dropped. A new connect() needs setDLNAServiceStatusListener() to
			// be called again.
			synchronized (mDLNAServiceStatusListenerLockObject) {
				DLNAServiceStatusListener client_tmp = mDLNAServiceStatusListener;

				if (client_tmp != null) {
					client_tmp.onServiceDisconnected();
				}
				mDLNAServiceStatusListener = null;
				mDMRMirrorOutputCallback = null;
			}

		}
	}

	/**
	 * Controller information of the current media controller.
	 */
	public static final class ControllerInfo {
		private int mDuration;
		private int mRepeat;
		private String curContentID;
		private String mRendererId = "";
		private String mRendererName = "";

		private String mTitle = "";
		private String mArtist = "";
		private String mAlbum = "";
		private String mDate;

		private String mThumbnailPath = "";
		private long mFileSize;
		private int mPosition;

		private int mVolume;
		private boolean mShuffle;
		private boolean mMute;

		private int mPlayState;

		private long mIndex;
		private long mTotal;

		ControllerInfo() {
			// Index and total start at -1 and the play state at NO_MEDIA, until setRenderer()
			// fills them from the renderer.
			mIndex = -1;
			mTotal = -1;
			mPosition = 0;
			mPlayState = STATE_NO_MEDIA;
		}

		public int getPlayState() {
			return mPlayState;
		}

		public void setPlayState(int code) {
			mPlayState = code;
		}

		public int getDuration() {
			return mDuration;
		}

		public void setDuration(int dur) {
			mDuration = dur;
		}

		public void setIndex(long index) {
			mIndex = index;
		}

		public long getIndex() {
			return mIndex;
		}

		public void setTotal(long total) {
			mTotal = total;
		}

		public int getPosition() {
			return mPosition;
		}

		public void setPosition(int pos) {
			mPosition = pos;
		}

		public void setMute(boolean mute) {
			mMute = mute;
		}

		public void setShuffle(boolean shuffle) {
			mShuffle = shuffle;
		}

		public void setRepeat(int mode) {
			mRepeat = mode;
		}

		public void setVolume(int volume) {
			mVolume = volume;
		}

		public int getVolume() {
			return mVolume;
		}

		public String getRendererId() {
			return mRendererId;
		}

		public void setRendererName(String rendererName) {
			mRendererName = rendererName;
		}

		public String getRendererName() {
			return mRendererName;
		}

		public void setCurContentID(String aCurContentID) {
			this.curContentID = aCurContentID;
		}

		public String getAlbum() {
			return mAlbum;
		}

		public void setAlbum(String album) {
			mAlbum = album;
		}

		public String setArtist() { return mArtist; }

		public String getArtist() {
			return mArtist;
		}

		public void setArtist(String artist) {
			mArtist = artist;
		}

		public String getTitle() {
			return mTitle;
		}

		public void setTitle(String title) {
			mTitle = title;
		}

		public void setDate(String date) {
			mDate = date;
		}

		public void setThumbnailPath(String thumbnailPath) {
			mThumbnailPath = thumbnailPath;
		}

		public String getThumbnailPath() {
			return mThumbnailPath;
		}

		public String getCurContentID() {
			return curContentID;
		}

	}

    public static class ImageGroundId {
        public static final int GROUP_BROWSE = 1000;
        public static final int GROUP_DMC = 1001;
        public static final int GROUP_DMP = 1002;
    }

    /**
     * The connect(), disconnect() and service-connection paths report through this listener. It
     * must be set before connect().
     */
    public interface DLNAServiceStatusListener {
        public int ERROR_SESSION_COOKIE_ALREADY_IN_USED = -1;
        public String ERROR_SESSION_COOKIE_ALREADY_IN_USED_REASON = "Same session cookie is already in use.";

        public void onServiceConnected();

        public void onServiceConnectionError(int errorCode, String errorReason);

        public void onServiceDisconnected();
    }

    public static interface BaseColumn {
        public static final String ID = "_id";
    }

    public static interface HtcDLNAColumn extends BaseColumn {
        public static final String ARTISTNAME = "artist_name";
        public static final String ALBUM_URI = "albumart_uri";
        public static final String THUMBNAIL_URI = "thumbnail_uri";
        public static final String CONTENTID = "content_id";
        public static final String CONTAINER = "container";
        public static final String FILETYPE = "file_type";
        public static final String SERVER_ID = "serve_id";
        public static final String URIPATH = "uri_path";
        public static final String CONTENT_NAME = "content_name";
        public static final String INDEX = "index_id";
        public static final String UPDATED = "updated";

    }

    /*
    * DMRMirrorOutputCallback: The callback for Audio Mirror
    */
    public interface DMRMirrorOutputCallback {
        public void onStartReadingPCMData( String rendererID );
        public void onStopReadingPCMData( int totalBytesRead, String rendererID );
        /*
        * Call back for audio mirror output
        *
        * @returncode:
        * DMR_MIRROR_OTHERS_USE_DLNA : DLNA others project use. Do not recieve callback
        * DMR_MIRROR_DONNOT_GEN_LPCM_URI : DLNA does not gen LPCM URI. Please wait for a while.
        * >=0 : Start Streaming. Have to register DMRMirrorOutputCallback in setDMRMirrorOutputCallback(DMRMirrorOutputCallback tDMRMirrorOutputCallback).
        * RETURN_CODE_WRONG_STATE: called in wrong state
        * RETURN_CODE_RENDERER_NOT_READY: DLNA service or renderer is not ready
        * */
        public void onDMRMirrorOn(int returncode, String rendererID);
    }

    // Callback for audio mirror output

    private DMRMirrorOutputCallback mDMRMirrorOutputCallback = null;


    /******************************************************************************************
     *  Public Interface for DMR Mirror
     *******************************************************************************************/
    public void setDMRMirrorOutputCallback(
            DMRMirrorOutputCallback tDMRMirrorOutputCallback) {

        mDMRMirrorOutputCallback = tDMRMirrorOutputCallback;
        // The listener is created if needed, so the mirror callback can be set before connect().
        initMiddleLayerListener();
        synchronized (mMiddleLayerListenerLockObject) {
            if( mMiddleLayerListener != null )
                mMiddleLayerListener.setDMRMirrorOutputCallback(mDMRMirrorOutputCallback);
        }
    }

	/**
	 * Start audio mirror without extras; use startDMRMirror(Bundle) instead.
	 */
	public void startDMRMirror() {
		autoLog("startDMRMirror() is not used. Please use startDMRMirror(Bundle extras)");
		startDMRMirror(null);
	}

	/**
	 * Request the audio mirror function of the renderer.
	 * 
	 * @param bundle
	 *            The extras passed to the service
	 * 
	 * @category HTC_MLHD
	 */
	public void startDMRMirror(Bundle bundle) {
        autoLog("State: " + getStateNameByStateCode(mState));
        // Mirror start reports wrong state or no renderer through the callback's onDMRMirrorOn,
        // because this method returns nothing.
        if ( mService != null && mRendererCreated){
            if((mState == STATE_IDLE) || (mState == STATE_DISCONNECTED)
                    || (mState == STATE_END)){
		Log.d(LOG_TAG,"[startPCMOutput] called in wrong state: "+ getStateNameByStateCode(mState));
			if(mDMRMirrorOutputCallback != null)
                mDMRMirrorOutputCallback.onDMRMirrorOn(RETURN_CODE_WRONG_STATE, mRendererId);
        }
        else {
            try {
                mService.startDMRAudioMirror(mCookie, mRendererId, bundle);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        }
        else{
            Log.d(LOG_TAG,"[startPCMOutput] null == mService || !mRendererCreated, RETURN_CODE_RENDERER_NOT_READY");
			if(mDMRMirrorOutputCallback != null)
                mDMRMirrorOutputCallback.onDMRMirrorOn(RETURN_CODE_RENDERER_NOT_READY, mRendererId);
        }
    }

    /**
     * Function responsible for stop DMR mirror.
     *
     * @return RETURN_CODE_OK, RETURN_CODE_WRONG_STATE or
     *         RETURN_CODE_RENDERER_NOT_READY
     */
    public int stopDMRMirror() {
        autoLog("State: " + getStateNameByStateCode(mState));
        int returnValue = RETURN_CODE_OK;

        /* check class state */
        if ((mState == STATE_DISCONNECTED) || (mState == STATE_END)) {
            Log.d(LOG_TAG,
                    "[stopDMRMirror] error state for stop(), current state:"
                            + getStateNameByStateCode(mState));
            returnValue = RETURN_CODE_WRONG_STATE;

            /* check argument parameter */
        } else if (mService == null) {
            Log.d(LOG_TAG, "[stopDMRMirror], null == mService");
            returnValue = RETURN_CODE_RENDERER_NOT_READY;
        } else {
            Log.d(LOG_TAG, "[stopDMRMirror] Request stopDMRMirror");
            try {
                mService.stopDMRMirror();
                mCurrentPos = 0;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        return returnValue;
    }

    /**
     * For AP only check if connected dongle is pcm streaming
     *
     * @return boolean ture: pcm streaming ; false: not pcm streaming.
     */

    public boolean isPCMStreaming() {
        boolean result = false;
        if (null == mService) {
        } else {
            try {
                result = mService.isPCMStreaming();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Check if DMR mirror on, if mirror on it will return the renderID
     *
     * @param Context context
     * @return String
     * @category HTC_MLHD
     */

    public static String getDMRMirrorRendererID(Context context) {
        return DLNAPCMTaskHelper.getDMRMirrorOnRendererID(context);
    }

    /**
     * Get the DMR mirror state.
     *
     * @param Context context
     * @return String DMR mirror state
     * @category HTC_MLHD
     */

    public static String getDMRMirrorState(Context context) {
        return DLNAPCMTaskHelper.getDMRMirrorState(context);
    }

    /**
     * isFilterTypeSupported
     *
     * @param String rendererID
     * @param int filterType
     * @return boolean filter type supported or not
     *
     * @category HTC_MLHD
     */

    public boolean isFilterTypeSupported(String rendererId, int filterType){
        boolean isSupported = false;
        DLNARendererData rendererData = getRendererData(rendererId);
        if(rendererData != null){
            isSupported = DLNAPCMTaskHelper.compareFilterTypeSupport(filterType, rendererData.getFilterType());
        }
        else{
      Log.w(LOG_TAG, "[isFilterTypeSupported] rendererData is null");
        }
        return isSupported;
    }

    /**
     * setDMCInTheForeground
     * @param Context
     * @param Cookie
     * @param true:InTheForeground false:InTheBackground
     * @return true if process successfully
     * @category HTC_MLHD
     */
    public static boolean setDMCInTheForeground(Context context, int cookie,
            boolean isInTheForeground) {
        if (context != null) {
            Uri mUriRendererGetter = Uri
                    .parse("content://dlna/dmr_func_set_dmc_in_the_foreground?cookie="
                            + cookie + "&dmcfg=" + isInTheForeground);
            String ret = context.getContentResolver().getType(
                    mUriRendererGetter);
            if (ret != null) {
                // Only a case-insensitive "true" answer counts as success. Anything else,
                // including null, gives false.
                return Boolean.valueOf(ret).booleanValue();
            }
        }
        Log.e(LOG_TAG, "setDMCInTheForeground context is null");
        return false;
    }

}
