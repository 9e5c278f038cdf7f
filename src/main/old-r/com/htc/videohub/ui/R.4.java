package com.htc.videohub.ui;

public final class R {

	public static final class style {

		public static final int fixed_prism_topics_services_01 = 0x7f1002ac;

		public static final int fixed_prism_topics_services_02 = 0x7f1002ad;

		public static final int fixed_prism_topics_services_03 = 0x7f1002ae;

		public static final int fixed_prism_topics_services_04 = 0x7f1002af;

		public static final int fixed_prism_topics_services_05 = 0x7f1002b0;

		public static final int fixed_random_access_l = 0x7f10017a;

		public static final int fixed_random_access_m = 0x7f100178;

		public static final int fixed_random_access_s = 0x7f100176;

		public static final int fixed_separator_primary_l = 0x7f100148;

		public static final int fixed_separator_primary_m = 0x7f100144;

		public static final int fixed_separator_primary_s = 0x7f100140;

		public static final int fixed_separator_primary_xl = 0x7f10014c;

		public static final int fixed_separator_primary_xs = 0x7f10013c;

		public static final int fixed_separator_secondary_l = 0x7f10015c;

		public static final int fixed_separator_secondary_m = 0x7f100158;

		public static final int fixed_separator_secondary_s = 0x7f100154;

		public static final int fixed_separator_secondary_xl = 0x7f100160;

		public static final int fixed_separator_secondary_xs = 0x7f100150;

		public static final int fixed_shortcut_label_l = 0x7f10018a;

		public static final int fixed_shortcut_label_m = 0x7f100188;

		public static final int fixed_source_label_m = 0x7f10018c;

		public static final int fixed_time_info_m = 0x7f10017c;

		public static final int fixed_time_pick_primary_m = 0x7f100186;

		public static final int fixed_time_pick_primary_s = 0x7f100184;

		public static final int fixed_time_pick_primary_xs = 0x7f100182;

		public static final int fixed_title_primary_l = 0x7f10009a;

		public static final int fixed_title_primary_m = 0x7f100098;

		public static final int fixed_title_primary_s = 0x7f100096;

		public static final int fixed_title_primary_xl = 0x7f10009c;

		public static final int fixed_title_primary_xs = 0x7f100094;

		public static final int fixed_title_secondary_l = 0x7f1000a4;

		public static final int fixed_title_secondary_m = 0x7f1000a2;

		public static final int fixed_title_secondary_s = 0x7f1000a0;

		public static final int fixed_title_secondary_xl = 0x7f1000a6;

		public static final int fixed_title_secondary_xs = 0x7f10009e;

		public static final int fixed_toggle_primary_m = 0x7f100172;

		public static final int fixed_video_center_01 = 0x7f1002ea;

		public static final int fixed_video_center_02 = 0x7f1002eb;

		public static final int fixed_video_center_03 = 0x7f1002ec;

		public static final int fixed_video_center_04 = 0x7f1002ed;

		public static final int fixed_video_center_05 = 0x7f1002ee;

		public static final int fixed_video_center_06 = 0x7f1002ef;

		public static final int fixed_video_center_07 = 0x7f1002f0;

		public static final int fixed_video_center_08 = 0x7f1002f1;

		public static final int fixed_video_center_09 = 0x7f1002f2;

		public static final int fixed_video_center_10 = 0x7f1002f3;

		public static final int fixed_video_center_11 = 0x7f1002f4;

		public static final int fixed_video_center_12 = 0x7f1002f5;

		public static final int fixed_video_center_13 = 0x7f1002f6;

		public static final int fixed_video_center_14 = 0x7f1002f7;

		public static final int fixed_video_center_15 = 0x7f1002f8;

		public static final int fixed_video_center_16 = 0x7f1002f9;

		public static final int fixed_video_center_17 = 0x7f1002fa;

		public static final int font_peel_01 = 0x7f100298;

		public static final int font_peel_02 = 0x7f100299;

		public static final int font_peel_03 = 0x7f10029a;

		public static final int font_peel_04 = 0x7f10029b;

		public static final int font_video_center_01 = 0x7f100289;

		public static final int font_video_center_02 = 0x7f10028a;

		public static final int font_video_center_03 = 0x7f10028b;

		public static final int font_video_center_04 = 0x7f10028c;

		public static final int font_video_center_05 = 0x7f10028d;

		public static final int font_video_center_06 = 0x7f10028e;

		public static final int font_video_center_07 = 0x7f10028f;

		public static final int font_video_center_08 = 0x7f100290;

		public static final int font_video_center_09 = 0x7f100291;

		public static final int font_video_center_10 = 0x7f100292;

		public static final int font_video_center_11 = 0x7f100293;

		public static final int font_video_center_12 = 0x7f100294;

		public static final int font_video_center_13 = 0x7f100295;

		public static final int font_video_center_14 = 0x7f100296;

		public static final int font_video_center_15 = 0x7f100297;

		public static final int hTC_ShadowText1 = 0x7f1001b1;

		public static final int htcAutoCompleteTextViewStyleDefault = 0x7f100042;

		public static final int htcAutoCompleteTextViewStyleDefault_Dark = 0x7f100043;

		public static final int htcEditTextStyleDefault = 0x7f100044;

		public static final int htcEditTextStyleDefault_Dark = 0x7f100045;

		public static final int htcListItem = 0x7f100050;

		public static final int htcListItem_Dark = 0x7f100051;

		public static final int htcToggleButtonStyleDefault = 0x7f10004e;

		public static final int htcToggleButtonStyleDefault_Dark = 0x7f10004f;

		public static final int htc_ir_remote_01 = 0x7f10029e;

		public static final int htc_ir_remote_02 = 0x7f10029f;

		public static final int info_primary_l = 0x7f100131;

		public static final int info_primary_m = 0x7f10012f;

		public static final int info_primary_s = 0x7f10012d;

		public static final int info_primary_xl = 0x7f100133;

		public static final int info_primary_xs = 0x7f10012b;

		public static final int input_default_l = 0x7f10011d;

		public static final int input_default_m = 0x7f10011b;

		public static final int input_default_s = 0x7f100119;

		public static final int input_default_xl = 0x7f10011f;

		public static final int input_default_xs = 0x7f100117;

		public static final int item_shadow = 0x7f10007b;

		public static final int label_off_m = 0x7f10016d;

		public static final int label_on_m = 0x7f10016f;

		public static final int layout_progressbar_body = 0x7f1002a2;

		public static final int layout_progressbar_panel = 0x7f1002a1;

		public static final int light = 0x7f100092;

		public static final int list_body_l = 0x7f100127;

		public static final int list_body_m = 0x7f100125;

		public static final int list_body_primary_l = 0x7f100109;

		public static final int list_body_primary_m = 0x7f100107;

		public static final int list_body_primary_s = 0x7f100105;

		public static final int list_body_primary_xl = 0x7f10010b;

		public static final int list_body_primary_xs = 0x7f100103;

		public static final int list_body_s = 0x7f100123;

		public static final int list_body_secondary_l = 0x7f100113;

		public static final int list_body_secondary_m = 0x7f100111;

		public static final int list_body_secondary_s = 0x7f10010f;

		public static final int list_body_secondary_xl = 0x7f100115;

		public static final int list_body_secondary_xs = 0x7f10010d;

		public static final int list_body_xl = 0x7f100129;

		public static final int list_body_xs = 0x7f100121;

		public static final int list_primary_l = 0x7f1000db;

		public static final int list_primary_l_bold = 0x7f1000df;

		public static final int list_primary_m = 0x7f1000d3;

		public static final int list_primary_m_bold = 0x7f1000d7;

		public static final int list_primary_s = 0x7f1000cb;

		public static final int list_primary_s_bold = 0x7f1000cf;

		public static final int list_primary_xl = 0x7f1000e3;

		public static final int list_primary_xl_bold = 0x7f1000e7;

		public static final int list_primary_xs = 0x7f1000c3;

		public static final int list_primary_xs_bold = 0x7f1000c7;

		public static final int list_primary_xxs = 0x7f1000bb;

		public static final int list_primary_xxs_bold = 0x7f1000bf;

		public static final int list_secondary = 0x7f10017d;

		public static final int list_secondary_l = 0x7f1000fb;

		public static final int list_secondary_m = 0x7f1000f7;

		public static final int list_secondary_s = 0x7f1000f3;

		public static final int list_secondary_xl = 0x7f1000ff;

		public static final int list_secondary_xs = 0x7f1000ef;

		public static final int list_secondary_xxs = 0x7f1000eb;

		public static final int notification_01 = 0x7f1002a6;

		public static final int notification_02 = 0x7f1002a7;

		public static final int notification_info_l = 0x7f100169;

		public static final int notification_info_m = 0x7f100167;

		public static final int notification_info_s = 0x7f100165;

		public static final int notification_info_xl = 0x7f10016b;

		public static final int notification_info_xs = 0x7f100163;

		public static final int panel_view_margin = 0x7f10007a;

		public static final int primary_focused_m = 0x7f100137;

		public static final int primary_focused_m_bold = 0x7f100139;

		public static final int primary_focused_s = 0x7f100135;

		public static final int prism_app_feed_01 = 0x7f1002cd;

		public static final int prism_app_feed_02 = 0x7f1002ce;

		public static final int prism_app_feed_03 = 0x7f1002cf;

		public static final int prism_app_feed_04 = 0x7f1002d0;

		public static final int prism_app_feed_05 = 0x7f1002d1;

		public static final int prism_bundles_01 = 0x7f1002be;

		public static final int prism_detail_view_01 = 0x7f1002bf;

		public static final int prism_detail_view_02 = 0x7f1002c0;

		public static final int prism_detail_view_03 = 0x7f1002c1;

		public static final int prism_home_01 = 0x7f1002c7;

		public static final int prism_masthead_01 = 0x7f1002c8;

		public static final int prism_masthead_02 = 0x7f1002c9;

		public static final int prism_masthead_03 = 0x7f1002ca;

		public static final int prism_masthead_04 = 0x7f1002cb;

		public static final int prism_masthead_05 = 0x7f1002cc;

		public static final int prism_promotion_01 = 0x7f1002d2;

		public static final int prism_promotion_02 = 0x7f1002d3;

		public static final int prism_topics_services_01 = 0x7f1002c2;

		public static final int prism_topics_services_02 = 0x7f1002c3;

		public static final int prism_topics_services_03 = 0x7f1002c4;

		public static final int prism_topics_services_04 = 0x7f1002c5;

		public static final int prism_topics_services_05 = 0x7f1002c6;

		public static final int random_access_l = 0x7f100179;

		public static final int random_access_m = 0x7f100177;

		public static final int random_access_s = 0x7f100175;

		public static final int readscreen_label_1 = 0x7f100077;

		public static final int regular = 0x7f10008e;

		public static final int separator_primary_l = 0x7f100147;

		public static final int separator_primary_m = 0x7f100143;

		public static final int separator_primary_s = 0x7f10013f;

		public static final int separator_primary_xl = 0x7f10014b;

		public static final int separator_primary_xs = 0x7f10013b;

		public static final int separator_secondary_l = 0x7f10015b;

		public static final int separator_secondary_m = 0x7f100157;

		public static final int separator_secondary_s = 0x7f100153;

		public static final int separator_secondary_xl = 0x7f10015f;

		public static final int separator_secondary_xs = 0x7f10014f;

		public static final int shortcut_label_l = 0x7f100189;

		public static final int shortcut_label_m = 0x7f100187;

		public static final int source_label_m = 0x7f10018b;

		public static final int textAppearance_primary = 0x7f1002a0;

		public static final int text_percent = 0x7f100076;

		public static final int textappearance_reminder_sport_score = 0x7f100288;

		public static final int textappearance_statusbar = 0x7f100287;

		public static final int textappearance_statusbar_title = 0x7f100286;

		public static final int time_info_m = 0x7f10017b;

		public static final int time_label = 0x7f1001bf;

		public static final int time_pick_primary_m = 0x7f100185;

		public static final int time_pick_primary_s = 0x7f100183;

		public static final int time_pick_primary_xs = 0x7f100181;

		public static final int title2_text_shadow_style = 0x7f10007c;

		public static final int title_primary_l = 0x7f100099;

		public static final int title_primary_m = 0x7f100097;

		public static final int title_primary_s = 0x7f100095;

		public static final int title_primary_xl = 0x7f10009b;

		public static final int title_primary_xs = 0x7f100093;

		public static final int title_secondary_l = 0x7f1000a3;

		public static final int title_secondary_m = 0x7f1000a1;

		public static final int title_secondary_s = 0x7f10009f;

		public static final int title_secondary_xl = 0x7f1000a5;

		public static final int title_secondary_xs = 0x7f10009d;

		public static final int title_text_shadow_style = 0x7f100073;

		public static final int title_title_badge_control_text_Secondary_white = 0x7f100074;

		public static final int title_title_badge_control_titleBarStyle = 0x7f100075;

		public static final int toggle_primary_m = 0x7f100171;

		public static final int video_center_01 = 0x7f1002fb;

		public static final int video_center_02 = 0x7f1002fc;

		public static final int video_center_03 = 0x7f1002fd;

		public static final int video_center_04 = 0x7f1002fe;

		public static final int video_center_05 = 0x7f1002ff;

		public static final int video_center_06 = 0x7f100300;

		public static final int video_center_07 = 0x7f100301;

		public static final int video_center_08 = 0x7f100302;

		public static final int video_center_09 = 0x7f100303;

		public static final int video_center_10 = 0x7f100304;

		public static final int video_center_11 = 0x7f100305;

		public static final int video_center_12 = 0x7f100306;

		public static final int video_center_13 = 0x7f100307;

		public static final int video_center_14 = 0x7f100308;

		public static final int video_center_15 = 0x7f100309;

		public static final int video_center_16 = 0x7f10030a;

		public static final int video_center_17 = 0x7f10030b;

		public static final int windowWithTitleActivity = 0x7f1002e9;

		public static final int zero_dummy_style = 0x7f100000;

	}

	public static final class string {

		public static final int HD_setting_info = 0x7f090294;

		public static final int HD_setting_label = 0x7f090291;

		public static final int IDS_DX_CONTENT_NOT_SUPPORTED_ON_DEVICE = 0x7f090090;

		public static final int IDS_DX_DAY = 0x7f090048;

		public static final int IDS_DX_DAYS = 0x7f090049;

		public static final int IDS_DX_DOMAIN_JOIN = 0x7f090067;

		public static final int IDS_DX_DOMAIN_JOIN_FOR_EMBEDDED_RIGHTS = 0x7f09006a;

		public static final int IDS_DX_DOMAIN_JOIN_FOR_PREVIEW = 0x7f09006c;

		public static final int IDS_DX_DOMAIN_JOIN_FOR_RIGHTS_INSTALLATION = 0x7f09006b;

		public static final int IDS_DX_DOMAIN_JOIN_FOR_RO_ACQUISITION = 0x7f090069;

		public static final int IDS_DX_DOMAIN_LEAVE = 0x7f090068;

		public static final int IDS_DX_ERROR_DL_FAILED_INVALID_CONTENT_FORMAT = 0x7f090091;

		public static final int IDS_DX_ERROR_DL_FAILED_INVALID_RIGHTS = 0x7f090092;

		public static final int IDS_DX_ERROR_COMMUNICATION_FAILURE = 0x7f09008c;

		public static final int IDS_DX_ERROR_GENERAL_FAILURE = 0x7f090074;

		public static final int IDS_DX_ERROR_GENERAL_FAILURE_REASON = 0x7f090075;

		public static final int IDS_DX_ERROR_INSUFFICIENT_SPACE = 0x7f09008d;

		public static final int IDS_DX_ERROR_RECEIVED_INVALID_RIGHTS = 0x7f09008e;

		public static final int IDS_DX_ERROR_RIGHTS_INVALID_CANNOT_USE_FILE = 0x7f09008f;

		public static final int IDS_DX_FILE_CANNOT_UNLOCK = 0x7f0900a6;

		public static final int IDS_DX_FILE_CANNOT_UNLOCK_FUTURE = 0x7f0900a7;

		public static final int IDS_DX_FILE_CANNOT_USE_AS_RINGTONE = 0x7f0900a9;

		public static final int IDS_DX_FILE_CANNOT_USE_FOR_AUTO_CONSUMPTION = 0x7f0900a8;

		public static final int IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT = 0x7f090059;

		public static final int IDS_DX_FILE_LOCKED = 0x7f09009a;

		public static final int IDS_DX_FILE_LOCKED_DOMAIN = 0x7f09009e;

		public static final int IDS_DX_FILE_LOCKED_FUTURE = 0x7f09009b;

		public static final int IDS_DX_FILE_LOCKED_FUTURE_ROAMING = 0x7f09009d;

		public static final int IDS_DX_FILE_LOCKED_REGISTRATION = 0x7f09009f;

		public static final int IDS_DX_FILE_LOCKED_RIGHTS_PENDING = 0x7f090058;

		public static final int IDS_DX_FILE_LOCKED_ROAMING = 0x7f09009c;

		public static final int IDS_DX_HOUR = 0x7f090046;

		public static final int IDS_DX_HOURS = 0x7f090047;

		public static final int IDS_DX_IDENTIFICATION_CONSENT = 0x7f090065;

		public static final int IDS_DX_JOIN_DOMAIN_COMPLETE = 0x7f090053;

		public static final int IDS_DX_KEYWORD_THIS_LICENSE = 0x7f090077;

		public static final int IDS_DX_LEAVE_DOMAIN_COMPLETE = 0x7f090054;

		public static final int IDS_DX_MEDIA_LICENSE_NOTICE = 0x7f090095;

		public static final int IDS_DX_METERING_CONSENT = 0x7f090064;

		public static final int IDS_DX_METERING_CONSENT_OPTIONAL = 0x7f090063;

		public static final int IDS_DX_MINUTE = 0x7f090044;

		public static final int IDS_DX_MINUTES = 0x7f090045;

		public static final int IDS_DX_MONTH = 0x7f09004a;

		public static final int IDS_DX_MONTHS = 0x7f09004b;

		public static final int IDS_DX_OPERATION_IDENTIFICATION = 0x7f090071;

		public static final int IDS_DX_OPERATION_JOIN_DOMAIN = 0x7f09006e;

		public static final int IDS_DX_OPERATION_LEAVE_DOMAIN = 0x7f09006f;

		public static final int IDS_DX_OPERATION_METERING = 0x7f090072;

		public static final int IDS_DX_OPERATION_PROCESSING = 0x7f090076;

		public static final int IDS_DX_OPERATION_REGISTER = 0x7f09006d;

		public static final int IDS_DX_OPERATION_RIGHTS_ACQ = 0x7f090070;

		public static final int IDS_DX_OPERATION_RIGHTS_UPLOAD = 0x7f090073;

		public static final int IDS_DX_PREVIEW_CONTENT = 0x7f0900a0;

		public static final int IDS_DX_PREVIEW_CONTENT_DOMAIN = 0x7f0900a4;

		public static final int IDS_DX_PREVIEW_CONTENT_FUTURE = 0x7f0900a2;

		public static final int IDS_DX_PREVIEW_CONTENT_FUTURE_ROAMING = 0x7f0900a3;

		public static final int IDS_DX_PREVIEW_CONTENT_REGISTRATION = 0x7f0900a5;

		public static final int IDS_DX_PREVIEW_CONTENT_ROAMING = 0x7f0900a1;

		public static final int IDS_DX_REGISTER_DEVICE = 0x7f09005a;

		public static final int IDS_DX_REGISTER_FOR_CONTENT_UNLOCK = 0x7f090062;

		public static final int IDS_DX_REGISTER_FOR_EMBEDDED_RIGHTS = 0x7f09005e;

		public static final int IDS_DX_REGISTER_FOR_JOIN_DOMAIN = 0x7f09005b;

		public static final int IDS_DX_REGISTER_FOR_LEAVE_DOMAIN = 0x7f09005c;

		public static final int IDS_DX_REGISTER_FOR_METERING = 0x7f090061;

		public static final int IDS_DX_REGISTER_FOR_RO_ACQUISITION = 0x7f09005d;

		public static final int IDS_DX_REGISTER_FOR_RO_INSTALLATION = 0x7f09005f;

		public static final int IDS_DX_REGISTER_FOR_RO_UPLOAD = 0x7f090060;

		public static final int IDS_DX_REGISTRATION_COMPLETE = 0x7f090052;

		public static final int IDS_DX_RIGHTS_COUNT_SOON_TO_EXPIRE = 0x7f090094;

		public static final int IDS_DX_RIGHTS_IDENTIFYING_COMPLETE = 0x7f090057;

		public static final int IDS_DX_RIGHTS_METERING_COMPLETE = 0x7f090056;

		public static final int IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY = 0x7f090050;

		public static final int IDS_DX_RIGHTS_UPLOADING_COMPLETE = 0x7f090055;

		public static final int IDS_DX_RO_UPLOAD_CONSENT = 0x7f090066;

		public static final int IDS_DX_SECOND = 0x7f090042;

		public static final int IDS_DX_SECONDS = 0x7f090043;

		public static final int IDS_DX_SHOW_LICENSE_CANNOT_RINGTONE = 0x7f090082;

		public static final int IDS_DX_SHOW_LICENSE_CANNOT_WALLPAPER = 0x7f090084;

		public static final int IDS_DX_SHOW_LICENSE_CAN_ONLY_RINGTONE = 0x7f090083;

		public static final int IDS_DX_SHOW_LICENSE_CAN_ONLY_WALLPAPER = 0x7f090085;

		public static final int IDS_DX_SHOW_LICENSE_DISPLAY = 0x7f09007a;

		public static final int IDS_DX_SHOW_LICENSE_EXECUTE = 0x7f09007c;

		public static final int IDS_DX_SHOW_LICENSE_FOR_TOTAL_OF = 0x7f090081;

		public static final int IDS_DX_SHOW_LICENSE_FROM_FIRST_USE = 0x7f090080;

		public static final int IDS_DX_SHOW_LICENSE_FROM_TIME = 0x7f09007e;

		public static final int IDS_DX_SHOW_LICENSE_NOT_FORWARDABLE = 0x7f09008a;

		public static final int IDS_DX_SHOW_LICENSE_PLAY = 0x7f090079;

		public static final int IDS_DX_SHOW_LICENSE_PRINT = 0x7f09007b;

		public static final int IDS_DX_SHOW_LICENSE_STATE_FUTURE = 0x7f090089;

		public static final int IDS_DX_SHOW_LICENSE_STATE_NOT_IN_DOMAIN = 0x7f090088;

		public static final int IDS_DX_SHOW_LICENSE_STATE_NOT_VALID = 0x7f090086;

		public static final int IDS_DX_SHOW_LICENSE_STATE_SIM_MISMATCH = 0x7f090087;

		public static final int IDS_DX_SHOW_LICENSE_UNTIL_TIME = 0x7f09007f;

		public static final int IDS_DX_SHOW_LICENSE_UNLIMITED_PERMISSION = 0x7f09007d;

		public static final int IDS_DX_SHOW_LICENSE_USE = 0x7f090078;

		public static final int IDS_DX_SHOW_UI_LICENSE_IS_NOT_VALID = 0x7f09008b;

		public static final int IDS_DX_TIME = 0x7f09004e;

		public static final int IDS_DX_TIMES = 0x7f09004f;

		public static final int IDS_DX_TITLE_DOWNLOAD_COMPLETED = 0x7f090099;

		public static final int IDS_DX_TITLE_DOWNLOAD_FAILED = 0x7f090098;

		public static final int IDS_DX_TITLE_ERROR = 0x7f090096;

		public static final int IDS_DX_TITLE_INFORMATION = 0x7f090097;

		public static final int IDS_DX_TITLE_RIGHTS_ARRIVED = 0x7f090093;

		public static final int IDS_DX_UI_RI_ALIAS_ALTERNATIVE = 0x7f090051;

		public static final int IDS_DX_YEAR = 0x7f09004c;

		public static final int IDS_DX_YEARS = 0x7f09004d;

		public static final int abbreviated_time_offset_format_hours = 0x7f09047f;

		public static final int abbreviated_time_offset_format_minutes = 0x7f09047e;

		public static final int abbreviated_time_offset_format_seconds = 0x7f09047d;

		public static final int accessibility_tap_action = 0x7f090101;

		public static final int action_bar_updating = 0x7f090361;

		public static final int activity_controller_no_room_select = 0x7f0903b7;

		public static final int activity_create_dev_brand_title = 0x7f0903b8;

		public static final int activity_edit_dev_title = 0x7f0903b9;

		public static final int activity_edit_room_cannot_save = 0x7f0903bd;

	}
}
