package com.htc.lib1.useragree;

public final class R {
    public static final class raw {
        public static final int fallbackring_htc=0x7f070000;
        public static final int pulldown=0x7f070001;
        public static final int updating=0x7f070005;
    }
    public static final class string {
        public static final int IDS_DX_HOUR=0x7f090146;

        public static final int IDS_DX_HOURS=0x7f090147;

        public static final int IDS_DX_DAY=0x7f090148;

        public static final int IDS_DX_DAYS=0x7f090149;

        public static final int IDS_DX_MONTH=0x7f09014a;

        public static final int IDS_DX_MONTHS=0x7f09014b;

        public static final int IDS_DX_YEAR=0x7f09014c;

        public static final int IDS_DX_YEARS=0x7f09014d;

        public static final int IDS_DX_TIME=0x7f09014e;

        public static final int IDS_DX_TIMES=0x7f09014f;

        public static final int IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY=0x7f090150;

        public static final int IDS_DX_UI_RI_ALIAS_ALTERNATIVE=0x7f090151;

        public static final int IDS_DX_REGISTRATION_COMPLETE=0x7f090152;

        public static final int IDS_DX_JOIN_DOMAIN_COMPLETE=0x7f090153;

        public static final int IDS_DX_LEAVE_DOMAIN_COMPLETE=0x7f090154;

        public static final int IDS_DX_RIGHTS_UPLOADING_COMPLETE=0x7f090155;

        public static final int IDS_DX_RIGHTS_METERING_COMPLETE=0x7f090156;

        public static final int IDS_DX_RIGHTS_IDENTIFYING_COMPLETE=0x7f090157;

        public static final int IDS_DX_FILE_LOCKED_RIGHTS_PENDING=0x7f090158;

        public static final int IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT=0x7f090159;

        public static final int IDS_DX_REGISTER_DEVICE=0x7f09015a;

        public static final int IDS_DX_REGISTER_FOR_JOIN_DOMAIN=0x7f09015b;

        public static final int IDS_DX_REGISTER_FOR_LEAVE_DOMAIN=0x7f09015c;

        public static final int IDS_DX_REGISTER_FOR_RO_ACQUISITION=0x7f09015d;

        public static final int IDS_DX_REGISTER_FOR_EMBEDDED_RIGHTS=0x7f09015e;

        public static final int IDS_DX_REGISTER_FOR_RO_INSTALLATION=0x7f09015f;

        public static final int IDS_DX_REGISTER_FOR_RO_UPLOAD=0x7f090160;

        public static final int IDS_DX_REGISTER_FOR_METERING=0x7f090161;

        public static final int IDS_DX_REGISTER_FOR_CONTENT_UNLOCK=0x7f090162;

        public static final int IDS_DX_METERING_CONSENT_OPTIONAL=0x7f090163;

        public static final int IDS_DX_METERING_CONSENT=0x7f090164;

        public static final int IDS_DX_IDENTIFICATION_CONSENT=0x7f090165;

        public static final int IDS_DX_RO_UPLOAD_CONSENT=0x7f090166;

        public static final int IDS_DX_DOMAIN_JOIN=0x7f090167;

        public static final int IDS_DX_DOMAIN_LEAVE=0x7f090168;

        public static final int IDS_DX_DOMAIN_JOIN_FOR_RO_ACQUISITION=0x7f090169;

        public static final int IDS_DX_DOMAIN_JOIN_FOR_EMBEDDED_RIGHTS=0x7f09016a;

        public static final int IDS_DX_DOMAIN_JOIN_FOR_RIGHTS_INSTALLATION=0x7f09016b;

        public static final int IDS_DX_DOMAIN_JOIN_FOR_PREVIEW=0x7f09016c;

        public static final int IDS_DX_OPERATION_REGISTER=0x7f09016d;

        public static final int IDS_DX_OPERATION_JOIN_DOMAIN=0x7f09016e;

        public static final int IDS_DX_OPERATION_LEAVE_DOMAIN=0x7f09016f;

        public static final int IDS_DX_OPERATION_RIGHTS_ACQ=0x7f090170;

        public static final int IDS_DX_OPERATION_IDENTIFICATION=0x7f090171;

        public static final int IDS_DX_OPERATION_RIGHTS_UPLOAD=0x7f090173;

        public static final int IDS_DX_OPERATION_METERING=0x7f090172;

        public static final int IDS_DX_ERROR_GENERAL_FAILURE=0x7f090174;

        public static final int IDS_DX_ERROR_GENERAL_FAILURE_REASON=0x7f090175;

        public static final int IDS_DX_OPERATION_PROCESSING=0x7f090176;

        public static final int IDS_DX_KEYWORD_THIS_LICENSE=0x7f090177;

        public static final int IDS_DX_SHOW_LICENSE_USE=0x7f090178;

        public static final int IDS_DX_SHOW_LICENSE_PLAY=0x7f090179;

        public static final int IDS_DX_SHOW_LICENSE_DISPLAY=0x7f09017a;

        public static final int IDS_DX_SHOW_LICENSE_PRINT=0x7f09017b;

        public static final int IDS_DX_SHOW_LICENSE_EXECUTE=0x7f09017c;

        public static final int IDS_DX_SHOW_LICENSE_UNLIMITED_PERMISSION=0x7f09017d;

        public static final int IDS_DX_SHOW_LICENSE_FROM_TIME=0x7f09017e;

        public static final int IDS_DX_SHOW_LICENSE_UNTIL_TIME=0x7f09017f;

        public static final int IDS_DX_SHOW_LICENSE_FROM_FIRST_USE=0x7f090180;

        public static final int IDS_DX_SHOW_LICENSE_FOR_TOTAL_OF=0x7f090181;

        public static final int IDS_DX_SHOW_LICENSE_CANNOT_RINGTONE=0x7f090182;

        public static final int IDS_DX_SHOW_LICENSE_CAN_ONLY_RINGTONE=0x7f090183;

        public static final int IDS_DX_SHOW_LICENSE_CANNOT_WALLPAPER=0x7f090184;

        public static final int IDS_DX_SHOW_LICENSE_CAN_ONLY_WALLPAPER=0x7f090185;

        public static final int IDS_DX_SHOW_LICENSE_STATE_NOT_VALID=0x7f090186;

        public static final int IDS_DX_SHOW_LICENSE_STATE_SIM_MISMATCH=0x7f090187;

        public static final int IDS_DX_SHOW_LICENSE_STATE_NOT_IN_DOMAIN=0x7f090188;

        public static final int IDS_DX_SHOW_LICENSE_STATE_FUTURE=0x7f090189;

        public static final int IDS_DX_SHOW_LICENSE_NOT_FORWARDABLE=0x7f09018a;

        public static final int IDS_DX_SHOW_UI_LICENSE_IS_NOT_VALID=0x7f09018b;

        public static final int IDS_DX_ERROR_COMMUNICATION_FAILURE=0x7f09018c;

        public static final int IDS_DX_ERROR_INSUFFICIENT_SPACE=0x7f09018d;

        public static final int IDS_DX_ERROR_RECEIVED_INVALID_RIGHTS=0x7f09018e;

        public static final int IDS_DX_ERROR_RIGHTS_INVALID_CANNOT_USE_FILE=0x7f09018f;

        public static final int IDS_DX_CONTENT_NOT_SUPPORTED_ON_DEVICE=0x7f090190;

        public static final int IDS_DX_ERROR_DL_FAILED_INVALID_CONTENT_FORMAT=0x7f090191;

        public static final int IDS_DX_ERROR_DL_FAILED_INVALID_RIGHTS=0x7f090192;

        public static final int IDS_DX_MEDIA_LICENSE_NOTICE=0x7f090195;

        public static final int IDS_DX_RIGHTS_COUNT_SOON_TO_EXPIRE=0x7f090194;

        public static final int IDS_DX_TITLE_ERROR=0x7f090196;

        public static final int IDS_DX_TITLE_INFORMATION=0x7f090197;

        public static final int IDS_DX_TITLE_RIGHTS_ARRIVED=0x7f090193;

        public static final int IDS_DX_TITLE_DOWNLOAD_FAILED=0x7f090198;

        public static final int IDS_DX_TITLE_DOWNLOAD_COMPLETED=0x7f090199;

        public static final int IDS_DX_FILE_LOCKED=0x7f09019a;

        public static final int IDS_DX_FILE_LOCKED_FUTURE=0x7f09019b;

        public static final int IDS_DX_FILE_LOCKED_ROAMING=0x7f09019c;

        public static final int IDS_DX_FILE_LOCKED_FUTURE_ROAMING=0x7f09019d;

        public static final int IDS_DX_FILE_LOCKED_DOMAIN=0x7f09019e;

        public static final int IDS_DX_FILE_LOCKED_REGISTRATION=0x7f09019f;

        public static final int IDS_DX_PREVIEW_CONTENT=0x7f0901a0;

        public static final int IDS_DX_PREVIEW_CONTENT_ROAMING=0x7f0901a1;

        public static final int IDS_DX_PREVIEW_CONTENT_FUTURE=0x7f0901a2;

        public static final int IDS_DX_PREVIEW_CONTENT_FUTURE_ROAMING=0x7f0901a3;

        public static final int IDS_DX_PREVIEW_CONTENT_DOMAIN=0x7f0901a4;

        public static final int IDS_DX_PREVIEW_CONTENT_REGISTRATION=0x7f0901a5;

        public static final int IDS_DX_FILE_CANNOT_UNLOCK=0x7f0901a6;

        public static final int IDS_DX_FILE_CANNOT_UNLOCK_FUTURE=0x7f0901a7;

        public static final int IDS_DX_FILE_CANNOT_USE_FOR_AUTO_CONSUMPTION=0x7f0901a8;

        public static final int IDS_DX_FILE_CANNOT_USE_AS_RINGTONE=0x7f0901a9;

        public static final int IDS_DX_SECOND=0x7f090142;

        public static final int IDS_DX_SECONDS=0x7f090143;

        public static final int IDS_DX_MINUTE=0x7f090144;

        public static final int IDS_DX_MINUTES=0x7f090145;

        public static final int add_comments=0x7f0901ec;

        public static final int menu_slideshow=0x7f0901df;

        public static final int refresh=0x7f0901eb;

        public static final int done=0x7f0901d5;

        public static final int button_show_caption=0x7f0901ed;

        public static final int button_hide_caption=0x7f0901ee;

        public static final int button_show_description=0x7f0901ef;

        public static final int button_hide_description=0x7f0901f0;

        public static final int done_label=0x7f0901f1;

        public static final int hour_picker_description=0x7f0901f2;

        public static final int minute_picker_description=0x7f0901f3;

        public static final int select_hours=0x7f0901f4;

        public static final int select_minutes=0x7f0901f5;

        public static final int day_picker_description=0x7f0901f6;

        public static final int year_picker_description=0x7f0901f7;

        public static final int select_day=0x7f0901f8;

        public static final int select_year=0x7f0901f9;

        public static final int item_is_selected=0x7f0901fa;

        public static final int deleted_key=0x7f0901fb;

        public static final int time_placeholder=0x7f0901fc;

        public static final int time_separator=0x7f0901fd;

        public static final int sans_serif=0x7f0901ff;

        public static final int radial_numbers_typeface=0x7f0901fe;

        public static final int day_of_week_label_typeface=0x7f090200;

        public static final int accessibility_tap_action=0x7f090201;

        public static final int drm_file_locked=0x7f090113;

        public static final int drm_license_not_valid=0x7f090111;

        public static final int drm_license_expired=0x7f090112;

        public static final int details_page_title=0x7f090114;

        public static final int details_page_close=0x7f090115;

        public static final int details_page_renew=0x7f090116;

        public static final int drm_license_info_title=0x7f09011f;

        public static final int drm_license_info_album=0x7f090120;

        public static final int drm_license_info_artist=0x7f090121;

        public static final int drm_license_str=0x7f090122;

        public static final int drm_info_file_size=0x7f090123;

        public static final int drm_info_image_resolution=0x7f090124;

        public static final int drm_info_duration=0x7f090125;

        public static final int drm_info_frame_rate=0x7f090126;

        public static final int drm_info_bit_rate=0x7f090127;

        public static final int drm_info_format=0x7f090128;

        public static final int drm_info_codec=0x7f090129;

        public static final int drm_info_description=0x7f09012a;

        public static final int drm_info_vendor=0x7f09012b;

        public static final int drm_info_more_info_link=0x7f09012c;

        public static final int drm_info_version=0x7f09012d;

        public static final int drm_info_location=0x7f09012e;

        public static final int drm_info_shooting_location=0x7f09012f;

        public static final int drm_info_real_location=0x7f090130;

        public static final int drm_info_fictional_location=0x7f090131;

        public static final int drm_info_profile=0x7f090132;

        public static final int drm_info_fps=0x7f09013f;

        public static final int drm_info_recording_year=0x7f090133;

        public static final int drm_info_hms=0x7f09013e;

        public static final int drm_info_kbps=0x7f090140;

        public static final int drm_info_copyright_notice=0x7f090134;

        public static final int drm_info_mbps=0x7f090141;

        public static final int drm_info_author=0x7f090135;

        public static final int drm_info_ms=0x7f09013d;

        public static final int drm_info_composer=0x7f090136;

        public static final int drm_info_genre=0x7f090137;

        public static final int drm_info_track_no=0x7f090138;

        public static final int drm_info_rating=0x7f090139;

        public static final int drm_info_date_taken=0x7f09013a;

        public static final int drm_info_purchase_id=0x7f09013b;

        public static final int drm_info_dimension_x=0x7f09013c;

        public static final int sign_in_to=0x7f09011e;

        public static final int username=0x7f09011c;

        public static final int password=0x7f09011d;

        public static final int default_message=0x7f090204;

        public static final int default_checkbox=0x7f090205;

        public static final int am=0x7f0901d6;

        public static final int ampm_circle_radius_multiplier=0x7f09010a;

        public static final int button_caption_cancel=0x7f09011a;

        public static final int button_caption_no=0x7f090117;

        public static final int button_caption_ok=0x7f090119;

        public static final int button_caption_skip=0x7f09011b;

        public static final int button_caption_yes=0x7f090118;

        public static final int carousel_title=0x7f0901d9;

        public static final int circle_radius_multiplier=0x7f090107;

        public static final int circle_radius_multiplier_24HourMode=0x7f090108;

        public static final int common_string_hint_search_people=0x7f0901ab;

        public static final int common_string_open_contact=0x7f0901b5;

        public static final int common_string_save_to_existing_contact=0x7f0901ad;

        public static final int common_string_save_to_people=0x7f0901ae;

        public static final int common_string_share_title=0x7f0901ac;

        public static final int config_tether_apndata=0x7f090106;

        public static final int label_day=0x7f0901b1;

        public static final int label_hour=0x7f0901b2;

        public static final int label_minute=0x7f0901b3;

        public static final int label_month=0x7f0901b0;

        public static final int label_second=0x7f0901b4;

        public static final int label_year=0x7f0901af;

        public static final int ls_add_to_bookmark=0x7f0901d2;

        public static final int ls_doubletap_drag=0x7f0901cb;

        public static final int ls_edit_number_before_calling=0x7f0901d0;

        public static final int ls_open_in_map=0x7f0901d1;

        public static final int ls_tablet_storage_error=0x7f0901c8;

        public static final int menu_crop=0x7f0901e6;

        public static final int menu_delete=0x7f0901e5;

        public static final int menu_properties=0x7f0901e7;

        public static final int menu_protect_info=0x7f0901e3;

        public static final int menu_save_to_my_favorite=0x7f0901e2;

        public static final int menu_send_photo_link_by_email=0x7f0901ea;

        public static final int menu_set_as=0x7f0901e1;

        public static final int menu_settings=0x7f0901e9;

        public static final int menu_share=0x7f0901e0;

        public static final int menu_show_on_map=0x7f0901e8;

        public static final int menu_view_full=0x7f0901dd;

        public static final int menu_view_video=0x7f0901de;

        public static final int meun_rotate=0x7f0901e4;

        public static final int nn_unknown_error=0x7f0901c3;

        public static final int no=0x7f0901dc;

        public static final int numbers_radius_multiplier_inner=0x7f09010c;

        public static final int numbers_radius_multiplier_normal=0x7f09010b;

        public static final int numbers_radius_multiplier_outer=0x7f09010d;

        public static final int pm=0x7f0901d7;

        public static final int quickselection_share=0x7f0901d8;

        public static final int reminderview_common_unlock_hint_icon=0x7f090202;

        public static final int reminderview_common_unlock_hint_up=0x7f090203;

        public static final int selection_radius_multiplier=0x7f090109;

        public static final int st_action_bar_pull_down=0x7f0901c9;

        public static final int st_action_bar_updating=0x7f0901ca;

        public static final int st_draggable_item=0x7f0901cc;

        public static final int st_loading=0x7f0901bc;

        public static final int st_more=0x7f0901c2;

        public static final int st_pull_down_refresh=0x7f0901cf;

        public static final int tab_remove_dialog_message=0x7f0901b6;

        public static final int text_size_multiplier_inner=0x7f09010f;

        public static final int text_size_multiplier_normal=0x7f09010e;

        public static final int text_size_multiplier_outer=0x7f090110;

        public static final int unremovable_warning_text=0x7f0901da;

        public static final int va_back=0x7f0901ba;

        public static final int va_call=0x7f0901bb;

        public static final int va_cancel=0x7f0901b7;

        public static final int va_clear=0x7f0901be;

        public static final int va_copy=0x7f0901d3;

        public static final int va_download=0x7f0901c1;

        public static final int va_downloading=0x7f0901c4;

        public static final int va_finish=0x7f0901c5;

        public static final int va_hide=0x7f0901c7;

        public static final int va_move_above=0x7f0901cd;

        public static final int va_move_below=0x7f0901ce;

        public static final int va_next=0x7f0901b9;

        public static final int va_ok=0x7f0901b8;

        public static final int va_open=0x7f0901bd;

        public static final int va_reset=0x7f0901c6;

        public static final int va_send_mail=0x7f0901bf;

        public static final int va_send_message=0x7f0901c0;

        public static final int va_show_all=0x7f0901d4;

        public static final int yes=0x7f0901db;

        public static final int zero_dummy_string=0x7f0901aa;
    }
    public static final class menu {
        public static final int common_gallery_single_photo_menu_online=0x7f120003;

        public static final int common_gallery_single_photo_menu=0x7f120002;
    }
    public static final class style {
        public static final int source_label_m=0x7f100193;
        public static final int time_pick_primary_xs=0x7f100189;
        public static final int time_pick_primary_s=0x7f10018b;
        public static final int time_pick_primary_m=0x7f10018d;
        public static final int shortcut_label_m=0x7f10018f;
        public static final int shortcut_label_l=0x7f100191;
        public static final int separator_secondary_xs=0x7f100157;
        public static final int separator_secondary_s=0x7f10015b;
        public static final int separator_secondary_xl=0x7f100167;
        public static final int text_percent=0x7f10007e;
        public static final int title_title_badge_control_text_Secondary_white=0x7f10007c;
        public static final int title_title_badge_control_titleBarStyle=0x7f10007d;
        public static final int title_text_shadow_style=0x7f10007b;
        public static final int zero_dummy_style=0x7f100000;
        public static final int time_info_m=0x7f100183;
        public static final int title2_text_shadow_style=0x7f100084;
        public static final int time_label=0x7f1001c7;
        public static final int toggle_primary_m=0x7f100179;
        public static final int title_secondary_xl=0x7f1000ad;
        public static final int title_secondary_s=0x7f1000a7;
        public static final int title_primary_m=0x7f10009f;
        public static final int title_secondary_l=0x7f1000ab;
        public static final int title_primary_l=0x7f1000a1;
        public static final int title_secondary_m=0x7f1000a9;
        public static final int title_primary_s=0x7f10009d;
        public static final int title_secondary_xs=0x7f1000a5;
        public static final int title_primary_xs=0x7f10009b;
        public static final int title_primary_xl=0x7f1000a3;
    }
}
