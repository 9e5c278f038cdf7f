package com.htc.lib1.useragree;

/** 
 * Use this class to get the id for res. 
 *
 */
public final class R {
	/** 
	 * Use this class to get the res in layout folder. 
	 *
	 */
	public static final class layout {
		public static final int action_dropdown = 0x7f030000;

		public static final int action_itemview = 0x7f030001;

		public static final int action_menu_item_layout = 0x7f030002;

		public static final int action_menu_overflow_layout = 0x7f030003;

		public static final int action_refresh = 0x7f030004;

		public static final int action_text = 0x7f030005;

		public static final int alert_dialog = 0x7f030008;

		public static final int alert_dialog_automotive = 0x7f030009;

		public static final int alert_dialog_progress = 0x7f03000a;

		public static final int common_gallery_mainview_device_glance = 0x7f030031;

		public static final int compose_recipient_block = 0x7f030039;

		public static final int dialog_checkpanel = 0x7f030043;

		public static final int dialog_checkpanel_automotive = 0x7f030044;

		public static final int dialog_listitem = 0x7f030045;

		public static final int dialog_listitem_automotive = 0x7f030046;

		public static final int dialog_listitem_check = 0x7f030047;

		public static final int dialog_listitem_check_automotive = 0x7f030048;

		public static final int dialog_listitem_radio = 0x7f030049;

		public static final int dialog_listitem_radio_automotive = 0x7f03004a;

		public static final int dimen_setupwizard = 0x7f03004b;
		
		public static final int dlna_expand_listview_item = 0x7f03004e;
		
		public static final int drm_acquire_rights = 0x7f03004f;

		public static final int drm_http_authentication = 0x7f030050;

		public static final int dropdown_list_with_arrow = 0x7f030051;

		public static final int editing_title_button = 0x7f030052;

		public static final int flyer_main = 0x7f030058;

		public static final int header_bar_dropdown = 0x7f030063;

		public static final int header_bar_progress = 0x7f030064;

		public static final int header_bar_text = 0x7f030065;

		public static final int htc_action_bar_view = 0x7f030067;

		public static final int htc_action_mode_view = 0x7f030068;

		public static final int htc_activity_list = 0x7f030069;

		public static final int htc_date_picker_dialog = 0x7f03006a;

		public static final int htc_date_time_text = 0x7f03006b;

		public static final int htc_grid_item_image_2text = 0x7f03006c;

		public static final int htc_gridview_element = 0x7f03006d;

		public static final int htc_list_item_divier = 0x7f03006e;

		public static final int htc_list_item_dlna_1 = 0x7f0301be;
		
		public static final int htc_list_item_social_network = 0x7f03006f;

		public static final int htc_recent_apps_icon = 0x7f030070;

		public static final int htc_recent_apps_icon_page = 0x7f030071;

		public static final int htc_reorder_list_drag_item = 0x7f030072;

		public static final int htc_tab_content = 0x7f030073;

		public static final int htc_tab_content_1 = 0x7f030074;

		public static final int htc_tab_content_fragment = 0x7f030075;

		public static final int htc_time_picker_dialog = 0x7f030076;

		public static final int htc_widget_actionbar = 0x7f030077;

		public static final int htc_widget_taskbar = 0x7f030078;

		public static final int layout_quicktips = 0x7f03007c;

		public static final int list_content = 0x7f03007d;

		public static final int list_content_fragment = 0x7f03007e;

		public static final int main_lockscreen_reminderview = 0x7f030095;

		public static final int more_expandable_list_footer = 0x7f030098;

		public static final int more_expandable_list_indicator = 0x7f030099;

		public static final int more_expandable_list_shadow = 0x7f03009a;

		public static final int multiple_seekbar_dialog = 0x7f0300a0;

		public static final int number_picker = 0x7f0300b4;

		public static final int number_table = 0x7f0300b5;

		public static final int ontop_event_items = 0x7f0300bd;

		public static final int opt_date_picker_dialog = 0x7f0300c6;

		public static final int opt_date_picker_done_button = 0x7f0300c7;

		public static final int opt_date_picker_header_view = 0x7f0300c8;

		public static final int opt_date_picker_selected_date = 0x7f0300c9;

		public static final int opt_date_picker_view_animator = 0x7f0300ca;

		public static final int opt_time_header_label = 0x7f0300cb;

		public static final int opt_time_picker_dialog = 0x7f0300cc;

		public static final int opt_year_label_text_view = 0x7f0300cd;

		public static final int photo_button = 0x7f0300ce;

		public static final int preference_header_item = 0x7f0300d3;

		public static final int preference_list_content = 0x7f0300d4;

		public static final int preference_list_content_single = 0x7f0300d5;

		public static final int progress_dialog = 0x7f0300e9;

		public static final int recipient_item = 0x7f0300ed;

		public static final int seekbar_dialog = 0x7f0300fb;

		public static final int select_dialog = 0x7f0300fc;

		public static final int select_dialog_automotive = 0x7f0300fd;

		public static final int simple_list_item_1 = 0x7f03011b;

		public static final int specific_lockscreen_buttonpanel_2 = 0x7f030130;

		public static final int specific_lockscreen_buttonpanel_3 = 0x7f030131;

		public static final int specific_lockscreen_buttonpanel_4 = 0x7f030132;

		public static final int status_bar_two_line = 0x7f0301a6;

		public static final int timer_table = 0x7f0301a9;

		public static final int timer_table2 = 0x7f0301aa;

		public static final int timer_table3 = 0x7f0301ab;

		public static final int wizard_activity = 0x7f0301b9;

		public static final int wizard_button_activity = 0x7f0301ba;

		public static final int wizard_radio_list_activity = 0x7f0301bb;

		public static final int wizard_radio_listitem = 0x7f0301bc;
		
		public static final int zero_dummy_layout = 0x7f0301bd;
	
	}

	/** 
	 * Use this class to get the res in interpolator folder. 
	 *
	 */
	public static final class interpolator {
		public static final int decelerate_cubic = 0x7f050000;

		public static final int decelerate_quint = 0x7f050001;

	}

	/** 
	 * Use this class to get the integer res ids. 
	 *
	 */
	public static final class integer {
		public static final int actionBar_activeItemLMax = 0x7f0c0001;

		public static final int actionBar_activeItemPMax = 0x7f0c0000;

		public static final int carousel_pool_line_width = 0x7f0c0008;

		public static final int config_activityDefaultDur = 0x7f0c0002;

		public static final int config_activityShortDur = 0x7f0c0003;

		public static final int header_bar_bubble_offset = 0x7f0c0011;

		public static final int header_bar_bubble_size = 0x7f0c000f;

		public static final int header_bar_dropdown_bubble_size = 0x7f0c0028;

		public static final int header_bar_dropdown_indicator_offset = 0x7f0c002b;

		public static final int header_bar_dropdown_progress_offset = 0x7f0c002a;

		public static final int header_bar_dropdown_progress_size = 0x7f0c0029;

		public static final int header_bar_dropdown_text_lpadding = 0x7f0c0027;

		public static final int header_bar_dropdown_text_rpadding = 0x7f0c0026;

		public static final int header_bar_image_button_size = 0x7f0c0015;

		public static final int header_bar_image_frame_button_size = 0x7f0c0016;

		public static final int header_bar_image_frame_ipadding = 0x7f0c001b;

		public static final int header_bar_image_frame_lpadding = 0x7f0c001c;

		public static final int header_bar_image_frame_size = 0x7f0c0014;

		public static final int header_bar_image_label_rmargin = 0x7f0c001a;

		public static final int header_bar_image_label_size = 0x7f0c0013;

		public static final int header_bar_image_label_uoffset = 0x7f0c0019;

		public static final int header_bar_image_select_height = 0x7f0c0018;

		public static final int header_bar_image_select_width = 0x7f0c0017;

		public static final int header_bar_input_close_size = 0x7f0c0024;

		public static final int header_bar_input_height = 0x7f0c0020;

		public static final int header_bar_input_ipadding = 0x7f0c0021;

		public static final int header_bar_input_lpadding = 0x7f0c0023;

		public static final int header_bar_input_progress_size = 0x7f0c0025;

		public static final int header_bar_input_rpadding = 0x7f0c0022;

		public static final int header_bar_lpadding = 0x7f0c000e;

		public static final int header_bar_mheight = 0x7f0c000a;

		public static final int header_bar_progress_offset = 0x7f0c0012;

		public static final int header_bar_progress_size = 0x7f0c0010;

		public static final int header_bar_rpadding = 0x7f0c000d;

		public static final int header_bar_sheight = 0x7f0c0009;

		public static final int header_bar_text_2text_gap = 0x7f0c001f;

		public static final int header_bar_text_lpadding = 0x7f0c001e;

		public static final int header_bar_text_rpadding = 0x7f0c001d;

		public static final int header_bar_theight = 0x7f0c000b;

		public static final int header_bar_unit_width = 0x7f0c000c;

		public static final int htc_list_item_center_gap_rate = 0x7f0c002c;

		public static final int hvga_width = 0x7f0c003d;

		public static final int listview_blade_padding = 0x7f0c002e;

		public static final int listview_border_height = 0x7f0c002d;

		public static final int listview_fastscroller_automotive_big_height = 0x7f0c0039;

		public static final int listview_fastscroller_automotive_big_textsize = 0x7f0c003b;

		public static final int listview_fastscroller_automotive_big_width = 0x7f0c003a;

		public static final int listview_fastscroller_automotive_textsize = 0x7f0c003c;

		public static final int listview_fastscroller_big_height = 0x7f0c002f;

		public static final int listview_fastscroller_big_textmargin = 0x7f0c0032;

		public static final int listview_fastscroller_big_textsize = 0x7f0c0031;

		public static final int listview_fastscroller_big_width = 0x7f0c0030;

		public static final int listview_fastscroller_height = 0x7f0c0033;

		public static final int listview_fastscroller_textmargin = 0x7f0c0036;

		public static final int listview_fastscroller_textsize = 0x7f0c0035;

		public static final int listview_fastscroller_width = 0x7f0c0034;

		public static final int listview_scalex_difference = 0x7f0c0037;

		public static final int listview_scaley_difference = 0x7f0c0038;

		public static final int min_dropdown_width = 0x7f0c0005;

		public static final int tab_customize_flag = 0x7f0c0004;

		public static final int tab_switch_fade_in_duration = 0x7f0c003e;

		public static final int tab_switch_fade_in_duration_move = 0x7f0c003f;

		public static final int tab_switch_fade_out_duration = 0x7f0c0040;

		public static final int tab_switch_item_height = 0x7f0c0042;

		public static final int tab_switch_item_padding_end = 0x7f0c0044;

		public static final int tab_switch_item_padding_start = 0x7f0c0043;

		public static final int tab_switch_item_width = 0x7f0c0041;

		public static final int tab_switch_text_large = 0x7f0c0046;

		public static final int tab_switch_text_small = 0x7f0c0045;

		public static final int toggle_out_shift = 0x7f0c0006;

		public static final int toggle_triangle_width = 0x7f0c0007;

		public static final int unlock_distance_mm = 0x7f0c0047;

	}

	/** 
	 * Use this class to get the view ids. 
	 *
	 */
	public static final class id {
		public static final int actionBarOverflowView = 0x7f0e004b;

		public static final int alertTitle = 0x7f0e0061;

		public static final int all = 0x7f0e0011;

		public static final int ampm_hitspace = 0x7f0e0212;

		public static final int ampm_label = 0x7f0e0213;

		public static final int ampm_table_view = 0x7f0e0440;

		public static final int animator = 0x7f0e020b;

		public static final int arrow = 0x7f0e0056;

		public static final int arrow_indicator = 0x7f0e0144;

		public static final int arrow_left_button = 0x7f0e0141;

		public static final int arrow_right_button = 0x7f0e0149;

		public static final int automotiveDark = 0x7f0e001d;

		public static final int automotiveLight = 0x7f0e001e;

		public static final int automotiveMode = 0x7f0e0015;

		public static final int automotive_darklist = 0x7f0e0010;

		public static final int automotive_whitelist = 0x7f0e000f;

		public static final int avatar = 0x7f0e0131;

		public static final int back = 0x7f0e046e;

		public static final int back_button = 0x7f0e022f;

		public static final int background_color_status_bar = 0x7f0e0170;

		public static final int base_layout = 0x7f0e046a;

		public static final int body = 0x7f0e00fb;

		public static final int bubble_icon_image = 0x7f0e0029;

		public static final int bubble_icon_text = 0x7f0e002a;

		public static final int button = 0x7f0e0470;

		public static final int button1 = 0x7f0e006d;

		public static final int button2 = 0x7f0e0069;

		public static final int button3 = 0x7f0e006b;

		public static final int buttonPanel = 0x7f0e0068;

		public static final int button_bar = 0x7f0e022e;

		public static final int button_icon = 0x7f0e0107;

		public static final int button_txt = 0x7f0e0108;

		public static final int buttonpanel_icon = 0x7f0e02e4;

		public static final int buttonpanel_left_1 = 0x7f0e02e2;

		public static final int buttonpanel_left_2 = 0x7f0e02e7;

		public static final int buttonpanel_middle_1 = 0x7f0e02e6;

		public static final int buttonpanel_middle_gap = 0x7f0e02e9;

		public static final int buttonpanel_right_1 = 0x7f0e02e5;

		public static final int buttonpanel_right_2 = 0x7f0e02e8;

		public static final int buttonpanel_title = 0x7f0e02e3;

		public static final int center_panel = 0x7f0e0005;

		public static final int center_view = 0x7f0e020c;

		public static final int checkBoxDivider = 0x7f0e00ef;

		public static final int colorful = 0x7f0e0022;

		public static final int compose_recipient_block = 0x7f0e00d2;

		public static final int content = 0x7f0e00f3;

		public static final int contentPanel = 0x7f0e0063;

		public static final int content_layout = 0x7f0e0192;

		public static final int control_center = 0x7f0e0143;

		public static final int control_center_frame = 0x7f0e0142;

		public static final int control_commandbar = 0x7f0e00c8;

		public static final int control_left_button = 0x7f0e013d;

		public static final int control_right_button = 0x7f0e013e;

		public static final int control_table = 0x7f0e013c;

		public static final int control_titlebar = 0x7f0e00c7;

		public static final int count_indicator = 0x7f0e0140;

		public static final int counter = 0x7f0e0055;

		public static final int custom = 0x7f0e0067;

		public static final int customPanel = 0x7f0e0066;

		public static final int customizedMode = 0x7f0e0013;

		public static final int dark = 0x7f0e001c;

		public static final int darkMode = 0x7f0e0009;

		public static final int darklist = 0x7f0e000e;

		public static final int datePicker = 0x7f0e0127;

		public static final int date_picker_day = 0x7f0e0209;

		public static final int date_picker_header = 0x7f0e0205;

		public static final int date_picker_month = 0x7f0e0208;

		public static final int date_picker_month_and_day = 0x7f0e0207;

		public static final int date_picker_year = 0x7f0e020a;

		public static final int date_time_text = 0x7f0e0128;

		public static final int day = 0x7f0e0445;

		public static final int day_28 = 0x7f0e0448;

		public static final int day_29 = 0x7f0e0447;

		public static final int day_31 = 0x7f0e0446;

		public static final int day_coat = 0x7f0e0444;

		public static final int day_label = 0x7f0e0449;

		public static final int day_picker_selected_date_layout = 0x7f0e0206;

		public static final int defaultMode = 0x7f0e0008;

		public static final int desc = 0x7f0e00ce;

		public static final int divider = 0x7f0e006f;

		public static final int done = 0x7f0e0204;

		public static final int done_button = 0x7f0e0216;

		public static final int drag_item_cache = 0x7f0e0134;

		public static final int drm_acquire_rights_pb = 0x7f0e00fc;

		public static final int drm_acquire_rights_title = 0x7f0e00fd;

		public static final int drop_down_list = 0x7f0e0105;

		public static final int dropdown_arrow = 0x7f0e0103;

		public static final int dropdown_frame = 0x7f0e0102;

		public static final int editWindowTitleButtonBar = 0x7f0e003a;

		public static final int editing_footer_1 = 0x7f0e0030;

		public static final int editing_footer_bottom_shadow = 0x7f0e003b;

		public static final int editing_footer_bottombar = 0x7f0e003c;

		public static final int editing_footer_center_button = 0x7f0e0032;

		public static final int editing_footer_center_button_1 = 0x7f0e0033;

		public static final int editing_footer_center_div = 0x7f0e003d;

		public static final int editing_footer_left_button = 0x7f0e0031;

		public static final int editing_footer_left_div = 0x7f0e003e;

		public static final int editing_footer_left_image = 0x7f0e003f;

		public static final int editing_footer_right_button = 0x7f0e0034;

		public static final int editing_footer_right_div = 0x7f0e0040;

		public static final int editing_footer_right_image = 0x7f0e0041;

		public static final int editing_footer_round_button = 0x7f0e0035;

		public static final int editing_title_1 = 0x7f0e0036;

		public static final int editing_title_back_button = 0x7f0e0042;

		public static final int editing_title_back_div = 0x7f0e0043;

		public static final int editing_title_back_icon = 0x7f0e0044;

		public static final int editing_title_button = 0x7f0e0104;

		public static final int editing_title_label = 0x7f0e0037;

		public static final int editing_title_two_label = 0x7f0e0045;

		public static final int editing_window = 0x7f0e0038;

		public static final int editing_window_content = 0x7f0e0039;

		public static final int footer = 0x7f0e046d;

		public static final int foreground_container = 0x7f0e016f;

		public static final int from = 0x7f0e021a;

		public static final int full = 0x7f0e0021;

		public static final int gradient = 0x7f0e0012;

		public static final int headers = 0x7f0e022a;

		public static final int hintlabel = 0x7f0e0173;

		public static final int hintview = 0x7f0e0172;

		public static final int hour_label = 0x7f0e044d;

		public static final int hour_space = 0x7f0e020d;

		public static final int hour_table_view = 0x7f0e043d;

		public static final int hours = 0x7f0e020f;

		public static final int htc_expandable_indicator = 0x7f0e004a;

		public static final int htc_list_item_bottom_round = 0x7f0e002c;

		public static final int htc_list_item_top_round = 0x7f0e002b;

		public static final int htc_tabcontent = 0x7f0e0136;

		public static final int htc_tabcontent_fragment = 0x7f0e0139;

		public static final int htc_tabhost = 0x7f0e0135;

		public static final int htc_tabhost_fragment = 0x7f0e0138;

		public static final int htc_tabs = 0x7f0e0137;

		public static final int htc_tabs_fragment = 0x7f0e013a;

		public static final int icon = 0x7f0e005a;

		public static final int image = 0x7f0e012e;

		public static final int imageButton = 0x7f0e0058;

		public static final int image_layout = 0x7f0e046f;

		public static final int img_1x1 = 0x7f0e012a;

		public static final int img_BG = 0x7f0e00f6;

		public static final int img_base = 0x7f0e0129;

		public static final int img_bottom_shadow = 0x7f0e00f8;

		public static final int img_frame = 0x7f0e00f9;

		public static final int img_frame_bottom = 0x7f0e00fa;

		public static final int img_top_shadow = 0x7f0e00f7;

		public static final int img_txt_btn = 0x7f0e0106;

		public static final int indicator = 0x7f0e000c;

		public static final int input_field = 0x7f0e00d3;

		public static final int invisible = 0x7f0e0007;

		public static final int keepMediumHeightMode = 0x7f0e0014;

		public static final int label = 0x7f0e00be;

		public static final int left = 0x7f0e0218;

		public static final int leftSpacer = 0x7f0e002d;

		public static final int left_panel = 0x7f0e0003;

		public static final int light = 0x7f0e001b;

		public static final int lightFull = 0x7f0e001f;

		public static final int linetwo_text = 0x7f0e0145;

		public static final int list_footer = 0x7f0e022b;

		public static final int main = 0x7f0e012d;

		public static final int mainView = 0x7f0e00c6;

		public static final int mainView_glance = 0x7f0e00c4;

		public static final int mainView_wrapper = 0x7f0e00c5;

		public static final int menu_comments = 0x7f0e0487;

		public static final int menu_crop = 0x7f0e0481;

		public static final int menu_delete = 0x7f0e0480;

		public static final int menu_hide_caption = 0x7f0e0489;

		public static final int menu_hide_description = 0x7f0e048b;

		public static final int menu_properties = 0x7f0e0482;

		public static final int menu_properties_for_protection = 0x7f0e047e;

		public static final int menu_refresh = 0x7f0e0486;

		public static final int menu_rotate = 0x7f0e047f;

		public static final int menu_save_to_my_favorite = 0x7f0e047d;

		public static final int menu_setas = 0x7f0e047c;

		public static final int menu_settings = 0x7f0e0484;

		public static final int menu_share = 0x7f0e047b;

		public static final int menu_share_photo_link = 0x7f0e0485;

		public static final int menu_show_caption = 0x7f0e0488;

		public static final int menu_show_description = 0x7f0e048a;

		public static final int menu_show_on_map = 0x7f0e0483;

		public static final int menu_slideshow = 0x7f0e047a;

		public static final int menu_view_photo = 0x7f0e0478;

		public static final int menu_view_video = 0x7f0e0479;

		public static final int message = 0x7f0e0065;

		public static final int message_container = 0x7f0e0130;

		public static final int middle = 0x7f0e0026;

		public static final int minute_label = 0x7f0e044e;

		public static final int minute_table_view = 0x7f0e043e;

		public static final int minutes = 0x7f0e0211;

		public static final int minutes_space = 0x7f0e0210;

		public static final int mode_alwaysbottom = 0x7f0e0002;

		public static final int mode_alwaysright = 0x7f0e0001;

		public static final int mode_black = 0x7f0e001a;

		public static final int mode_default = 0x7f0e0000;

		public static final int mode_thick = 0x7f0e0017;

		public static final int mode_thin = 0x7f0e0018;

		public static final int mode_white = 0x7f0e0019;

		public static final int month = 0x7f0e0442;

		public static final int month_coat = 0x7f0e0441;

		public static final int month_label = 0x7f0e0443;

		public static final int month_text_view = 0x7f0e0217;

		public static final int more_expandable_list_shadow_img = 0x7f0e0177;

		public static final int my_table_view = 0x7f0e01e9;

		public static final int name = 0x7f0e0078;

		public static final int next = 0x7f0e0200;

		public static final int next_button = 0x7f0e0231;

		public static final int noRimMultiply = 0x7f0e0024;

		public static final int none = 0x7f0e000a;

		public static final int onTopCallFW = 0x7f0e01f7;

		public static final int onTopDLNAGallery = 0x7f0e01f6;

		public static final int onTopDLNAMusic = 0x7f0e01f5;

		public static final int onTopMsgFW = 0x7f0e01f8;

		public static final int onTopMusic = 0x7f0e01f4;

		public static final int onTopPhone = 0x7f0e01f3;

		public static final int overflowView = 0x7f0e004c;

		public static final int overlap_layout = 0x7f0e0469;

		public static final int overlay = 0x7f0e012f;

		public static final int padding1 = 0x7f0e006a;

		public static final int padding2 = 0x7f0e002f;

		public static final int padding3 = 0x7f0e006c;

		public static final int panel0 = 0x7f0e010f;

		public static final int panel1 = 0x7f0e0110;

		public static final int panel_container = 0x7f0e010e;

		public static final int parentPanel = 0x7f0e005e;

		public static final int password_edit = 0x7f0e0101;

		public static final int password_view = 0x7f0e0100;

		public static final int photo = 0x7f0e0219;

		public static final int popupMenuMode = 0x7f0e0016;

		public static final int prefs = 0x7f0e022d;

		public static final int prefs_frame = 0x7f0e022c;

		public static final int primary = 0x7f0e0054;

		public static final int progress = 0x7f0e005b;

		public static final int progress_bar = 0x7f0e046b;

		public static final int progress_percent = 0x7f0e006e;

		public static final int quicktip_close_image = 0x7f0e0155;

		public static final int quicktip_close_text = 0x7f0e0157;

		public static final int quicktip_frame = 0x7f0e0151;

		public static final int quicktip_image = 0x7f0e0154;

		public static final int quicktip_image_section = 0x7f0e0153;

		public static final int quicktip_text = 0x7f0e0156;

		public static final int radio = 0x7f0e00bb;

		public static final int receiverList_img_to = 0x7f0e004d;

		public static final int receiverList_inputfield_to = 0x7f0e00d4;

		public static final int recipientBtn = 0x7f0e024d;

		public static final int recipient_container_to = 0x7f0e00d5;

		public static final int reminder_panel = 0x7f0e016e;

		public static final int rightSpacer = 0x7f0e002e;

		public static final int right_panel = 0x7f0e0004;

		public static final int scrollView = 0x7f0e0064;

		public static final int second_label = 0x7f0e044f;

		public static final int second_table_view = 0x7f0e043f;

		public static final int secondary = 0x7f0e0057;

		public static final int seekbar = 0x7f0e0185;

		public static final int select_dialog_listview = 0x7f0e0267;

		public static final int separator = 0x7f0e020e;

		public static final int shadow = 0x7f0e01ea;

		public static final int skip_button = 0x7f0e0230;

		public static final int small = 0x7f0e0025;

		public static final int smallLight = 0x7f0e0020;

		public static final int subcontent = 0x7f0e0132;

		public static final int subcontent_ext = 0x7f0e0133;

		public static final int text = 0x7f0e0125;

		public static final int textBubble = 0x7f0e000b;

		public static final int textButton = 0x7f0e0059;

		public static final int text_down = 0x7f0e0147;

		public static final int text_up = 0x7f0e0146;

		public static final int tile_container = 0x7f0e0171;

		public static final int timePicker = 0x7f0e013b;

		public static final int time_picker = 0x7f0e0215;

		public static final int time_picker_dialog = 0x7f0e0214;

		public static final int timer_line = 0x7f0e01eb;

		public static final int tip = 0x7f0e046c;

		public static final int title = 0x7f0e0095;

		public static final int titleDivider = 0x7f0e0062;

		public static final int title_1_img_1x1 = 0x7f0e0046;

		public static final int title_1_img_1x2 = 0x7f0e0047;

		public static final int title_1_pbar = 0x7f0e0048;

		public static final int title_1_txt_1x1 = 0x7f0e0049;

		public static final int title_template = 0x7f0e0060;

		public static final int toggle_center = 0x7f0e0148;

		public static final int topPanel = 0x7f0e005f;

		public static final int transparent = 0x7f0e0023;

		public static final int tumblers = 0x7f0e01e8;

		public static final int two_tile_middle_gap = 0x7f0e0174;

		public static final int txt_1x1 = 0x7f0e012b;

		public static final int txt_2x1 = 0x7f0e012c;

		public static final int username_edit = 0x7f0e00ff;

		public static final int username_view = 0x7f0e00fe;

		public static final int vertical_divider = 0x7f0e0184;

		public static final int visible = 0x7f0e0006;

		public static final int visible_panel = 0x7f0e0152;

		public static final int whitelist = 0x7f0e000d;

		public static final int widget_taskbar_divider = 0x7f0e013f;

		public static final int year = 0x7f0e044b;

		public static final int year_coat = 0x7f0e044a;

		public static final int year_label = 0x7f0e044c;

		public static final int zero_dummy_asset = 0x7f0e0028;

		public static final int zero_dummy_id = 0x7f0e0027;

	}



}
