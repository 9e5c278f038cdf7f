package com.htc.common;

import com.htc.lib1.cc.htcjavaflag.HtcBuildFlag;

/**
 * center Bridge of the static variables for HTC TIBER project.
 * It will include few parts:
 * 1.Flag for debug
 * 2.definition for intent or other
 */
public class Definition {
	/*
	 * @ |Debug Console on/off, applied for Log.d/v/i/w/...., not including 
	 *   error output
	 * @ |Local debug, and verification log out.
	 */
	public static final boolean DEBUG = HtcBuildFlag.Htc_DEBUG_flag;
	/**
	 * Compile-time constants like this are inlined, so changing one requires recompiling every
	 * class that reads it.
	 */
	public static final boolean STRICT_DEBUG =  false;
	/*
	 * Always-Ready feature flag.
	 */
	public static final boolean CIR_ALWAYS_READY_FLAG =  true;	
	/*
	 * Using in the Tiber project
	 */
	public static final String TAG = "Tiber";
	/*
	 * The intent thrown from Tiber, where user want to get key from LiteLR to our 
	 * Tiber project.
	 */
	public static final String NEED_LEARN_KEY = "com.htc.tiber2.need_learn_key";
	public static final String ACTION_CONNECTION_EXISTING = "com.htc.accessory.action.CONNECTION_EXISTING";
	public static final String KEY_CONNECTION_EXISTING = "existing";
	public static final String ACTION_NEED_RELOAD_DB = "com.htc.tiber2.need_reload_db";
	/**
	 * 
	 * it is for indicate vendor information
	 *
	 */
	public static enum vendorType {UEI, PEEL, UNKNOWN};

	/**
	 * Keys for boolean settings. TIBER_SETTING below holds the non-boolean ones.
	 */
	public static enum TIBER_SETTING_BOOLEAN {ALWAYSREADY_TURNON, ALWAYSREADY_SHOWDIALOG, ACCESSORY_EXIST, ACCESSORY_SUPPORTCIR,SYSTEM_SUPPORTCIR};
	public static enum TIBER_SETTING {COUNTRY_CODE, USER_ID, SESSION_ID, CONTEXT_ID, PROVIDER_ID};
	
	/**
	 * it is for indicate vendor information
	 */
	public static final vendorType VENDOR = vendorType.PEEL;
	
	/*
	 * The key/value used in Tiber for bundles & notification 
	 */
	public static String KEY_DEVICE_TYPE = "device_type";
	/**
	 * KEY_DEVICE_TYPE above and the other String fields declared without final may be reassigned
	 * by any code. They are read at run time and not inlined.
	 */
	public static final String ACTION_ROOM_NAME_CHANGED_BY_LITE = "com.htc.htcircontrol.ROOM_NAME_CHANGED_BY_LITE";
	/*
	 * The intents send from HTC CIR Controller to InfraRedLearning App
	 * intent: *send by user, *receiver by programe
	 */	
	public static String INTENT_TO_LITELR_START_LEARNING = "com.htc.tiber2.START_LEARNING";  
		/**
		 * Indented under INTENT_TO_LITELR_START_LEARNING, with which it is grouped.
		 */
		public static String KEY_KEY = "key";
		
	public static String INTENT_TO_LITELR_LEARNING_FAIL = "com.htc.tiber2.LEARNING_FAIL";
	public static String INTENT_TO_LITELR_LEARNING_TIMEOUT = "com.htc.tiber2.LEARNING_TIMEOUT";
	
	public static String INTENT_TO_LITELR_START_VERIFY = "com.htc.tiber2.START_VERIFYING";
		/**
		 * These keys and CONTINUOUS_REPEAT_COUNT are grouped with INTENT_TO_LITELR_START_VERIFY.
		 */
		public static String KEY_DATA_FRAME = "data_frame";
		public static String KEY_REPEAT_COUNT = "repeat_count";
		public static String KEY_FREQ = "frequency";
		
		public static final int CONTINUOUS_REPEAT_COUNT = 255;
	
	public static String INTENT_FROM_LITELR_TRY_LEARNED_KEY = "com.htc.tiber2.TRY_LEARNED_KEY";
	public static String INTENT_TO_LITELR_ASK_USER_CONFIRM = "com.htc.tiber2.ASK_USER_CONFIRM";
	public static String INTENT_FROM_LITELR_VERIFY_SUCCESS = "com.htc.tiber2.VERIFY_SUCCESS";
	public static String INTENT_FROM_LITELR_VERIFY_FAIL = "com.htc.tiber2.VERIFY_FAIL";
	/**
	 * The action string is spelled "FINISH_LEARING". Senders and receivers must use it character
	 * for character.
	 */
	public static String INTENT_TO_LITELR_FINISH_LEARNING = "com.htc.tiber2.FINISH_LEARING";
		
	/*
	 * Keys for bundles
	 */	
	public static String KEY_CONFIRM_RESULT = "confirm_result";	
	public static String KEY_FUNC_ID = "func_id";
	public static String KEY_ROOM_ID = "room_id";
	public static String KEY_DEVICE_ID = "device_id";
	public static String KEY_LEARNING_SEQ = "seq_id";
	/*
	* the variable will store whether the video center is killed by user 
	*/
	public static String SHAREDPREFERENCE_FOR_VIDEOCENTER_HAD_KILLED	= "videocenter_had_killed";
	public static final boolean SYNC_ROOM_NAME_IMMEDIATELY_FOR_LITE_LR = false;
	public static final boolean READ_DIFFFILE_FROM_PACKED_BINARY = false;
	/**
	 * the constant value for WAKE_LOCK_TIMEOUT 
	 */
	public static final int WAKE_LOCK_TIMEOUT = 120;
	
	/**
	 * the status of activity or service, indicated it is success, or fail or it is still running
	 *
	 */
	public enum Status{
		SUCCESS,
		FAIL,
		ON_GOING
	}
	/**
	 *the possible setupstyle for UI
	 */
	public enum SetupStyle{
		AskUserSpecialKeyOnly,
		GameStyle,
		GuideUserSpecialKey,
	}
	///
	///config type
	///
	public enum DeviceConfig{
	    TV_ONLY,
	    STB_ONLY,
	    AVR_ONLY,
	    TV_STB,
	    TV_AVR,
	    STB_AVR,
	    TV_STB_AVR,
	    UNKNOWN
	}
	///
	///Device Type
	///
	public enum DeviceType{
	    TELEVISION("TV"),
	    STB("STB"),
	    /**
	     * Shares "STB" with STB, so getValue() cannot be mapped back to a single DeviceType.
	     */
	    STB_WITH_DVR("STB"),
	    /**
	     * AVR reports "HT", not its own name.
	     */
	    AVR("HT"),
	    UNKNOWN("UNKNOWN");

	    private final String mValue;
	    private DeviceType(String value) {
	    	mValue = value;
	    }
	    public String getValue() {
	    	return mValue;
	    }
	}
	
	///
	/// key type
	///
	public enum KeyType{
	    USER_CONFIRMED,
	    AUTO_CONFIRMED,
	    NOT_SUPPORTED,
	    NOT_CONFIRMED,
	    TESTING
	}	

	public static final SetupStyle SETUP_STYLE = SetupStyle.GuideUserSpecialKey;
	public static final int IRLearningTimeOut = 120;
	/**
	 * Typical items in htcKey 
	 */
	public enum htcKey{
		/**
		 * Inserting or reordering entries shifts ordinal() for every later entry.
		 */
		UNDEFINED_KEY,
		POWER_TOGGLE,
		POWER_ON,
		POWER_OFF,
		CHANNEL_UP,
		CHANNEL_DOWN,
		VOLUME_UP,
		VOLUME_DOWN,
		MUTE,
		DIGIT_1,
		DIGIT_2,
		DIGIT_3,
		DIGIT_4,
		DIGIT_5,
		DIGIT_6,
		DIGIT_7,
		DIGIT_8,
		DIGIT_9,
		DIGIT_0,
		DOT_DASH,
		CHANNEL_ENTER,
		LAST_CHANNEL,
		INPUT_TOGGLE,
		PLAY,
		STOP,
		PAUSE,
		FAST_REWIND,
		FAST_FORWARD,
		NEXT_CHAPTER,
		PREVIOUS_CHAPTER,
		MENU,
		GUIDE,
		BACK,
		EXIT,
		NAVIGATION_UP,
		NAVIGATION_DOWN,
		NAVIGATION_LEFT,
		NAVIGATION_RIGHT,
		MENU_ENTER,
		DISPLAY_IFNO,
		SAP_MTS,
		EJECT,
		SUBTITLE,
		DVR,
		RECORD,
		TV_DISCRETE_INPUT_FOR_STB,
		TV_DISCRETE_INPUT_FOR_MLHD,
		AVR_DISCRETE_INPUT_FOR_TV,
		AVR_DISCRETE_INPUT_FOR_STB,
		AVR_DISCRETE_INPUT_FOR_MLHD,
		AVR_DISCRETE_INPUT_1,
		AVR_DISCRETE_INPUT_2,		
		AVR_DISCRETE_INPUT_3,
		AVR_DISCRETE_INPUT_4,
		AVR_DISCRETE_INPUT_5,		
		CUSTOM
	}
	/**
		CIR status and error codes
	*/
	public static enum CIRStatusError {
		/**
		 * Declared first, so ordinal() is 0. Entries below are numbered in declaration order.
		 */
		CIR_COMPLETION ,
		CIR_INVALID_DEVICE_CODE ,
		CIR_INVALID_DEVICE_TYPE ,
		CIR_INVALID_KEY_CODE ,
		CIR_INVALID_INPUT_ID ,
		CIR_BAD_FDRA ,
		CIR_OUT_OF_MEMORY ,
		CIR_NOT_DEFINE ,
		CIR_PACKET_ERROR ,
		CIR_ID_EXISTED ,
		CIR_LOW_VOLTAGE_ERROR ,
		CIR_NA ,
		CIR_WRITE_ERROR ,
		CIR_READ_ERROR ,
		CIR_TTY_WRITE_ERROR ,
		CIR_UNKNOWN_ERROR ,
		CIR_CMD_FAILED ,
		CIR_HW_BUSY ,
		CIR_IO_ERROR ,
		CIR_CMD_DROPPED ,
		CIR_TTY_SETUP_ERROR ,
		CIR_TTY_READ_ERROR ,
		CIR_INVALID_VALUE ,
		CIR_LEARNING_TIMEOUT , //  learning without any key received
		CIR_CANCEL_FAIL ,
		CIR_CHECKSUM_ERROR ,
		CIR_OUT_OF_FREQ	 ,
		CIR_CANCEL ,
		CIR_PULSE_ERROR ,
		CIR_PIPE_ERROR ,
		CIR_OBJ_ERROR ,
		CIR_DEVICE_BUSY ,
		CIR_DEVICE_TIMEOUT ,
		CIR_DEVICE_NOT_SUPPORT_CIR
	}
}
