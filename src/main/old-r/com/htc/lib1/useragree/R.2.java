package com.htc.lib1.useragree;

public final class R {
	public static final class style 
	{
		  /**
		   * DeviceDefault Theme Dark Theme.  <p>The default DeviceDefault theme for dark variant.
		   */
		  public static final int Theme_DeviceDefault = 2131755642;

		  /**
		   * Widget.HTCDeviceDefault.ActionButton.Overflow style.
		   */
		  public static final int Widget_HTCDeviceDefault_ActionButton_Overflow = 2131755055;

		  /**
		   * ListView DropDown style.
		   */
		  public static final int ListViewDropDown = 2131755059;
		  public static final int PopupMenu = 2131755058;
		  public static final int SkinColorStyle = 2131755062;
		  public static final int SkinColorStyle_CategoryOne = 2131755063;
		  public static final int SkinColorStyle_CategoryTwo = 2131755064;
		  public static final int SkinColorStyle_CategoryThree = 2131755065;
		  public static final int SkinColorStyle_CategoryFour = 2131755066;
		  /**
		   * HTC FastScrollerStyle style.
		   */
		  public static final int HtcFastScrollerStyle = 2131755068;

		  /**
		   *  compound button with toggle capacity.
		   */
		  public static final int htcToggleButtonStyleDefault = 2131755086;

		  /**
		   *  compound button with toggle capacity.(dark)
		   */
		  public static final int htcToggleButtonStyleDefault_Dark = 2131755087;

		  /**
		   *  HtcListView style.
		   */
		  public static final int HtcListView = 2131755082;

		  /**
		   *  HtcListView style.
		   */
		  public static final int HtcListView_Dark = 2131755083;

		  /**
		   *  HtcListView style.
		   */
		  public static final int HtcListView_Custom = 2131755084;

		  /**
		   * The preference seekBar style.
		   */
		  public static final int HtcPreferenceSeekBarStyle = 2131755085;
			/**
			 * @hide
			 * The autoCompleteTextView style in light theme.
			 *
			 */
		  public static final int htcAutoCompleteTextViewStyleDefault = 2131755074;
		  /**
			 * @hide
			 * The autoCompleteTextView style in dark theme.
			 *
			 */
		  public static final int htcAutoCompleteTextViewStyleDefault_Dark = 2131755075;
		  /**
		   * @hide
		   *  The EditText style in light theme.
		   */
		  public static final int htcEditTextStyleDefault = 2131755076;
		  /**
		   * @hide
		   *  The EditText style in dark theme.
		   */
		  public static final int htcEditTextStyleDefault_Dark = 2131755077;
		  /**
		   *  HtcListItem style.
		   */
		  public static final int htcListItem = 2131755088;

		  /**
		   *  HtcListItem style.
		   */
		  public static final int htcListItem_Dark = 2131755089;

		  /**
		   *  List separator style.
		   */
		  public static final int HtcListItemSeparatorStyle = 2131755080;

		  /**
		   *  List separator style (dark).
		   */
		  public static final int HtcListItemSeparatorStyle_Dark = 2131755081;

			/**
			 * @hide
			 */
			public static final int HtcListItemSerialNumber = 2131755090;
		  public static final int HtcDeviceDefault_Dialog_Alert = 2131755649;
		  public static final int dialogAlertTheme = 2131755648;
		  public static final int TextAppearance_Large_Inverse = 2131755647;
		  public static final int HtcReorderListViewStyle = 2131755112;
		  public static final int ReorderListViewDragWindow = 2131755134;
		  public static final int QuickContactBadgeStyle = 2131755111;
		  public static final int ThemeOne = 2131755462;
		  public static final int ThemeOne_CategoryOne = 2131755466;
		  public static final int ThemeOne_CategoryTwo = 2131755470;
		  public static final int ThemeOne_CategoryThree = 2131755474;
		  public static final int ThemeOne_CategoryFour = 2131755478;
		  public static final int ThemeTwo = 2131755482;
		  public static final int ThemeTwo_CategoryOne = 2131755486;
		  public static final int ThemeTwo_CategoryTwo = 2131755490;
		  public static final int ThemeTwo_CategoryThree = 2131755494;
		  public static final int ThemeTwo_CategoryFour = 2131755498;
		  public static final int ThemeThree = 2131755502;
		  public static final int ThemeThree_CategoryOne = 2131755506;
		  public static final int ThemeThree_CategoryTwo = 2131755510;
		  public static final int ThemeThree_CategoryThree = 2131755514;
		  public static final int ThemeThree_CategoryFour = 2131755518;
		  public static final int ThemeFour = 2131755522;
		  public static final int ThemeFour_CategoryOne = 2131755526;
		  public static final int ThemeFour_CategoryTwo = 2131755530;
		  public static final int ThemeFour_CategoryThree = 2131755534;
		  public static final int ThemeFour_CategoryFour = 2131755538;
		  public static final int ThemeFive = 2131755542;
		  public static final int ThemeFive_CategoryOne = 2131755546;
		  public static final int ThemeFive_CategoryTwo = 2131755550;
		  public static final int ThemeFive_CategoryThree = 2131755554;
		  public static final int ThemeFive_CategoryFour = 2131755558;
		  public static final int ThemeSix = 2131755562;
		  public static final int ThemeSix_CategoryOne = 2131755566;
		  public static final int ThemeSix_CategoryTwo = 2131755570;
		  public static final int ThemeSix_CategoryThree = 2131755574;
		  public static final int ThemeSix_CategoryFour = 2131755578;
		  public static final int ThemeSeven = 2131755582;
		  public static final int ThemeSeven_CategoryOne = 2131755586;
		  public static final int ThemeSeven_CategoryTwo = 2131755590;
		  public static final int ThemeSeven_CategoryThree = 2131755594;
		  public static final int ThemeSeven_CategoryFour = 2131755598;
		  public static final int ThemeEight = 2131755602;
		  public static final int ThemeEight_CategoryOne = 2131755606;
		  public static final int ThemeEight_CategoryTwo = 2131755610;
		  public static final int ThemeEight_CategoryThree = 2131755614;
		  public static final int ThemeEight_CategoryFour = 2131755618;
		  public static final int ThemeNine = 2131755622;
		  public static final int ThemeNine_CategoryOne = 2131755626;
		  public static final int ThemeNine_CategoryTwo = 2131755630;
		  public static final int ThemeNine_CategoryThree = 2131755634;
		  public static final int ThemeNine_CategoryFour = 2131755638;

	  public static final int HtcWidget = 2131755135;
	  public static final int HtcWidget_PopupBubbleWindow = 2131755138;
	  public static final int HtcWidget_ListPopupBubbleWindow = 2131755139;
	  public static final int HtcWidget_AbsListView = 2131755140;
	  public static final int HtcWidget_ListView = 2131755141;
	  public static final int HtcWidget_ExpandableListView = 2131755142;
	  public static final int HtcWidget_ExpandableListView_DropDown = 2131755143;
	  public static final int HtcWidget_ListView_DropDown = 2131755144;
	  public static final int PopupBubbleWindow = 2131755145;
		/**
		 * for MultipleFunctionDialogManager usage, animation for dialog entrance.
		 *
		 */
	  public static final int MfDialogEnter = 2131755147;
	  /**
	   * for MultipleFunctionDialogManager usage, animation for dialog exit.
	   *
	   */
	  public static final int MfDialogExit = 2131755146;
	  /**
	   * for MultipleFunctionDialogManager usage, for a no popup dialog style.
	   *
	   */
	  public static final int MfDialogNo = 2131755148;
	  public static final int hTC_ShadowText1 = 2131755441;
		public static final int Preference = 2131755451;
		/**
		 * GridView style
		 */
	  public static final int HtcGridView = 2131755439;
	  public static final int HtcGridView_Dark = 2131755440;
		public static final int readscreen_label_1 = 2131755127;
		public static final int bottom_Bar_Label = 2131755128;
		public static final int compose_hero_label = 2131755129;
		public static final int panel_view_margin = 2131755130;
		public static final int item_shadow = 2131755131;
		public static final int ampm_label = 2131755456;
		public static final int day_of_week_label_condensed = 2131755457;
		public static final int regular = 2131755150;
		public static final int light =  2131755154;
		public static final int condensed = 2131755151;
		public static final int condensed_custom = 2131755152;
		public static final int bold_condensed = 2131755153;
		public static final int fixed_lockscreen_01 = 2131755009;
		public static final int fixed_lockscreen_09 = 2131755010;
		public static final int fixed_lockscreen_10 = 2131755011;
		public static final int fixed_lockscreen_11 = 2131755012;
		public static final int fixed_lockscreen_12 = 2131755013;
		public static final int fixed_lockscreen_21 = 2131755014;
		public static final int ab_primary_textview_style = 2131755015;
		public static final int ab_primary_textview_pulldown_style = 2131755016;
		public static final int ab_secondary_textview_style = 2131755017;
		public static final int ab_secondary_textview_pulldown_style = 2131755018;
		public static final int ab_secondary_textview_update_style = 2131755019;
		public static final int ab_secondary_textview_transparent_style = 2131755020;
		public static final int ab_counter_textview_style = 2131755021;
		/**
		 * @hide
		 * start HTC b font<br/>
		 */
		public static final int fixed_title_primary_s = 2131755158;
		public static final int fixed_title_primary_m = 2131755160;
		public static final int fixed_title_primary_l = 2131755162;
		public static final int fixed_title_primary_xl = 2131755164;
		public static final int fixed_title_primary_xs = 2131755156;
		public static final int fixed_title_secondary_s = 2131755168;
		public static final int fixed_title_secondary_m = 2131755170;
		public static final int fixed_title_secondary_l = 2131755172;
		public static final int fixed_title_secondary_xl = 2131755174;
		public static final int fixed_title_secondary_xs = 2131755166;
		public static final int fixed_button_primary_s = 2131755180;
		public static final int button_primary_s = 2131755179;
		public static final int fixed_button_primary_m = 2131755184;
		public static final int button_primary_m = 2131755183;
		public static final int fixed_button_primary_l = 2131755188;
		public static final int button_primary_l = 2131755187;
		public static final int fixed_button_primary_xl = 2131755192;
		public static final int button_primary_xl = 2131755191;
		public static final int fixed_button_primary_xs = 2131755176;
		public static final int button_primary_xs = 2131755175;
		public static final int fixed_b_button_primary_s = 2131755182;
		public static final int b_button_primary_s = 2131755181;
		public static final int fixed_b_button_primary_m = 2131755186;
		public static final int b_button_primary_m = 2131755185;
		public static final int fixed_b_button_primary_l = 2131755190;
		public static final int b_button_primary_l = 2131755189;
		public static final int fixed_b_button_primary_xl = 2131755194;
		public static final int b_button_primary_xl = 2131755193;
		public static final int fixed_b_button_primary_xs = 2131755178;
		public static final int b_button_primary_xs = 2131755177;
		public static final int fixed_darklist_primary_xxs = 2131755198;
		public static final int darklist_primary_xxs = 2131755197;
		public static final int fixed_darklist_primary_xxs_bold = 2131755202;
		public static final int darklist_primary_xxs_bold = 2131755201;
		public static final int fixed_darklist_primary_s = 2131755214;
		public static final int darklist_primary_s = 2131755213;
		public static final int fixed_darklist_primary_s_bold = 2131755218;
		public static final int darklist_primary_s_bold = 2131755217;
		public static final int fixed_darklist_primary_m = 2131755222;
		public static final int darklist_primary_m = 2131755221;
		public static final int fixed_darklist_primary_m_bold = 2131755226;
		public static final int darklist_primary_m_bold = 2131755225;
		public static final int fixed_darklist_primary_l = 2131755230;
		public static final int darklist_primary_l = 2131755229;
		public static final int fixed_darklist_primary_l_bold = 2131755234;
		public static final int darklist_primary_l_bold = 2131755233;
		public static final int fixed_darklist_primary_xl = 2131755238;
		public static final int darklist_primary_xl = 2131755237;
		public static final int fixed_darklist_primary_xl_bold = 2131755242;
		public static final int darklist_primary_xl_bold = 2131755241;
		public static final int fixed_darklist_primary_xs = 2131755206;
		public static final int darklist_primary_xs = 2131755205;
		public static final int fixed_darklist_primary_xs_bold = 2131755210;
		public static final int darklist_primary_xs_bold = 2131755209;
		public static final int fixed_list_primary_xxs = 2131755196;
		public static final int list_primary_xxs = 2131755195;
		public static final int fixed_list_primary_xxs_bold = 2131755200;
		public static final int list_primary_xxs_bold = 2131755199;
		public static final int fixed_list_primary_s = 2131755212;
		public static final int list_primary_s = 2131755211;
		public static final int fixed_list_primary_s_bold = 2131755216;
		public static final int list_primary_s_bold = 2131755215;
		public static final int fixed_list_primary_xs = 2131755204;
		public static final int list_primary_xs = 2131755203;
		public static final int fixed_list_primary_xs_bold = 2131755208;
		public static final int list_primary_xs_bold = 2131755207;
		public static final int fixed_list_primary_m = 2131755220;
		public static final int list_primary_m = 2131755219;
		public static final int fixed_list_primary_m_bold = 2131755224;
		public static final int list_primary_m_bold = 2131755223;
		public static final int fixed_list_primary_l = 2131755228;
		public static final int list_primary_l = 2131755227;
		public static final int fixed_list_primary_l_bold = 2131755232;
		public static final int list_primary_l_bold = 2131755231;
		public static final int fixed_list_primary_xl = 2131755236;
		public static final int list_primary_xl = 2131755235;
		public static final int fixed_list_primary_xl_bold = 2131755240;
		public static final int list_primary_xl_bold = 2131755239;
		public static final int fixed_darklist_secondary_xxs = 2131755246;
		public static final int darklist_secondary_xxs = 2131755245;
		public static final int fixed_darklist_secondary_xs = 2131755250;
		public static final int darklist_secondary_xs = 2131755249;
		public static final int fixed_darklist_secondary_s = 2131755254;
		public static final int darklist_secondary_s = 2131755253;
		public static final int fixed_darklist_secondary_m = 2131755258;
		public static final int darklist_secondary_m = 2131755257;
		public static final int fixed_darklist_secondary_l = 2131755262;
		public static final int darklist_secondary_l = 2131755261;
		public static final int fixed_darklist_secondary_xl = 2131755266;
		public static final int darklist_secondary_xl = 2131755265;
		public static final int fixed_list_secondary_xxs = 2131755244;
		public static final int list_secondary_xxs = 2131755243;
		public static final int fixed_list_secondary_xs = 2131755248;
		public static final int list_secondary_xs = 2131755247;
		public static final int fixed_list_secondary_s = 2131755252;
		public static final int list_secondary_s = 2131755251;
		public static final int fixed_list_secondary_m = 2131755256;
		public static final int list_secondary_m = 2131755255;
		public static final int fixed_list_secondary_l = 2131755260;
		public static final int list_secondary_l = 2131755259;
		public static final int fixed_list_secondary_xl = 2131755264;
		public static final int list_secondary_xl = 2131755263;
		public static final int fixed_list_secondary = 2131755390;
		public static final int list_secondary = 2131755389;
		public static final int fixed_darklist_secondary = 2131755392;
		public static final int darklist_secondary = 2131755391;
		public static final int b_separator_primary_xs = 2131755325;
		public static final int b_separator_primary_s = 2131755329;
		public static final int b_separator_primary_m = 2131755333;
		public static final int b_separator_primary_l= 2131755337;
		public static final int b_separator_primary_xl = 2131755341;
		public static final int b_separator_secondary_xs= 2131755345;
		public static final int b_separator_secondary_s = 2131755349;
		public static final int b_separator_secondary_m= 2131755353;
		public static final int b_separator_secondary_l= 2131755357;
		public static final int b_separator_secondary_xl= 2131755361;
		public static final int separator_primary_xs= 2131755323;
		public static final int separator_primary_s= 2131755327;
		public static final int separator_primary_m= 2131755331;
		public static final int separator_primary_l= 2131755335;
		public static final int separator_primary_xl= 2131755339;
		public static final int separator_secondary_m= 2131755351;
		public static final int separator_secondary_l= 2131755355;
		public static final int fixed_separator_primary_xs= 2131755324;
		public static final int fixed_separator_primary_s= 2131755328;
		public static final int fixed_separator_primary_m= 2131755332;
		public static final int fixed_separator_primary_l= 2131755336;
		public static final int fixed_separator_primary_xl= 2131755340;
		public static final int fixed_separator_secondary_xs= 2131755344;
		public static final int fixed_separator_secondary_s= 2131755348;
		public static final int fixed_separator_secondary_m= 2131755352;
		public static final int fixed_separator_secondary_l= 2131755356;
		public static final int fixed_separator_secondary_xl= 2131755360;
		public static final int fixed_b_separator_primary_xl= 2131755342;
		public static final int fixed_b_separator_primary_xs= 2131755326;
		public static final int fixed_b_separator_primary_l= 2131755338;
		public static final int fixed_b_separator_primary_s= 2131755330;
		public static final int fixed_b_separator_primary_m= 2131755334;
		public static final int fixed_b_separator_secondary_xs= 2131755346;
		public static final int fixed_b_separator_secondary_s= 2131755350;
		public static final int fixed_b_separator_secondary_m= 2131755354;
		public static final int fixed_b_separator_secondary_l= 2131755358;
		public static final int fixed_b_separator_secondary_xl= 2131755362;
		public static final int fixed_primary_focused_s = 2131755318;
		public static final int fixed_primary_focused_m= 2131755320;
		public static final int fixed_primary_focused_m_bold= 2131755322;
		public static final int primary_focused_m_bold= 2131755321;
		public static final int primary_focused_m = 2131755319;
		public static final int primary_focused_s= 2131755317;
		public static final int fixed_toggle_primary_m = 2131755378;
		public static final int fixed_label_off_m= 2131755374;
		public static final int fixed_label_on_m= 2131755376;
		public static final int label_off_m= 2131755373;
		public static final int label_on_m= 2131755375;
		public static final int fixed_random_access_l = 2131755386;
		public static final int random_access_l = 2131755385;
		public static final int fixed_random_access_m = 2131755384;
		public static final int random_access_m= 2131755383;
		public static final int fixed_random_access_s = 2131755382;
		public static final int random_access_s= 2131755381;
		public static final int fixed_info_primary_xs= 2131755308;
		public static final int info_primary_xs = 2131755307;
		public static final int fixed_info_primary_s= 2131755310;
		public static final int info_primary_s = 2131755309;
		public static final int info_primary_m= 2131755311;
		public static final int fixed_info_primary_m= 2131755312;
		public static final int info_primary_l= 2131755313;
		public static final int fixed_info_primary_l= 2131755314;
		public static final int info_primary_xl= 2131755315;
		public static final int fixed_info_primary_xl= 2131755316;
		public static final int input_default_xs= 2131755287;
		public static final int input_default_s= 2131755289;
		public static final int input_default_m= 2131755291;
		public static final int fixed_input_default_xs= 2131755288;
		public static final int fixed_input_default_s= 2131755290;
		public static final int fixed_input_default_m= 2131755292;
		public static final int input_default_xl= 2131755295;
		public static final int input_default_l= 2131755293;
		public static final int fixed_input_default_xl= 2131755296;
		public static final int fixed_input_default_l= 2131755294;
		public static final int list_body_xs= 2131755297;
		public static final int list_body_s= 2131755299;
		public static final int list_body_m= 2131755301;
		public static final int list_body_l= 2131755303;
		public static final int list_body_xl= 2131755305;
		public static final int fixed_list_body_xs= 2131755298;
		public static final int fixed_list_body_s= 2131755300;
		public static final int fixed_list_body_m= 2131755302;
		public static final int fixed_list_body_l= 2131755304;
		public static final int fixed_list_body_xl= 2131755306;
		public static final int list_body_primary_xs= 2131755267;
		public static final int list_body_primary_s= 2131755269;
		public static final int list_body_primary_m= 2131755271;
		public static final int list_body_primary_l= 2131755273;
		public static final int list_body_primary_xl= 2131755275;
		public static final int list_body_secondary_xs= 2131755277;
		public static final int list_body_secondary_s= 2131755279;
		public static final int list_body_secondary_m= 2131755281;
		public static final int list_body_secondary_l= 2131755283;
		public static final int list_body_secondary_xl= 2131755285;
		public static final int fixed_list_body_primary_xs= 2131755268;
		public static final int fixed_list_body_primary_s= 2131755270;
		public static final int fixed_list_body_primary_m= 2131755272;
		public static final int fixed_list_body_primary_l= 2131755274;
		public static final int fixed_list_body_primary_xl= 2131755276;
		public static final int fixed_list_body_secondary_xs= 2131755278;
		public static final int fixed_list_body_secondary_s= 2131755280;
		public static final int fixed_list_body_secondary_m= 2131755282;
		public static final int fixed_list_body_secondary_l= 2131755284;
		public static final int fixed_list_body_secondary_xl= 2131755286;
		public static final int fixed_source_label_m= 2131755404;
		public static final int dark_source_label_m= 2131755405;
		public static final int fixed_dark_source_label_m= 2131755406;
		public static final int fixed_shortcut_label_m= 2131755400;
		public static final int fixed_shortcut_label_l= 2131755402;
		public static final int notification_info_s= 2131755365;
		public static final int fixed_notification_info_s= 2131755366;
		public static final int fixed_notification_info_m= 2131755368;
		public static final int notification_info_m= 2131755367;
		public static final int fixed_notification_info_l= 2131755370;
		public static final int notification_info_l= 2131755369;
		public static final int notification_info_xs= 2131755363;
		public static final int fixed_notification_info_xs= 2131755364;
		public static final int fixed_notification_info_xl= 2131755372;
		public static final int notification_info_xl= 2131755371;
		public static final int fixed_b_toggle_primary_m= 2131755380;
		public static final int b_toggle_primary_m= 2131755379;
		public static final int fixed_time_info_m= 2131755388;
		public static final int fixed_time_pick_primary_xs= 2131755394;
		public static final int fixed_time_pick_primary_s= 2131755396;
		public static final int fixed_time_pick_primary_m= 2131755398;
		public static final int automotive_title_primary_s = 2131755407;
		public static final int fixed_automotive_title_primary_s = 2131755408;
		public static final int automotive_title_primary_m = 2131755409;
		public static final int fixed_automotive_title_primary_m = 2131755410;
		public static final int automotive_title_secondary_m = 2131755411;
		public static final int fixed_automotive_title_secondary_m = 2131755412;
		public static final int automotive_darklist_primary_xs = 2131755413;
		public static final int fixed_automotive_darklist_primary_xs = 2131755414;
		public static final int automotive_darklist_primary_s = 2131755415;
		public static final int fixed_automotive_darklist_primary_s = 2131755416;
		public static final int automotive_darklist_primary_m = 2131755417;
		public static final int fixed_automotive_darklist_primary_m = 2131755418;
		public static final int automotive_darklist_secondary_xs = 2131755419;
		public static final int fixed_automotive_darklist_secondary_xs = 2131755420;
		public static final int automotive_darklist_secondary_s = 2131755421;
		public static final int fixed_automotive_darklist_secondary_s = 2131755422;
		public static final int automotive_darklist_secondary_m = 2131755423;
		public static final int fixed_automotive_darklist_secondary_m = 2131755424;
		public static final int automotive_darklist_secondary_l = 2131755425;
		public static final int fixed_automotive_darklist_secondary_l = 2131755426;
		public static final int automotive_input_default_m = 2131755427;
		public static final int fixed_automotive_input_default_m = 2131755428;
		public static final int automotive_b_separator_primary_m = 2131755429;
		public static final int fixed_automotive_b_separator_primary_m = 2131755430;
		public static final int automotive_b_separator_primary_s = 2131755431;
		public static final int fixed_automotive_b_separator_primary_s = 2131755432;
		public static final int automotive_list_body_primary_m = 2131755433;
		public static final int fixed_automotive_list_body_primary_m = 2131755434;
		public static final int automotive_random_access_s = 2131755435;
		public static final int fixed_automotive_random_access_s = 2131755436;
		public static final int automotive_random_access_m = 2131755437;
		public static final int fixed_automotive_random_access_m = 2131755438;
		/**
		 * @hide
		 * end HTC b font <br/>
		 */

		/**
		 * @hide
		 */
		public static final int ShareTheme_Trans_NoTitle = 2131755645;
		/**
		 * @hide
		 */
		public static final int TabBarTheme = 2131755644;
		/**
		 * @hide
		 */
		public static final int TabBarStyle = 2131755115;
	  public static final int HtcSpinnerStyle = 2131755113;
	  public static final int HtcSpinnerStyle_Dark = 2131755114;
	  /**
	   * @hide
	   * The multi-line list view header style.
	   **/
	  public static final int LableInfoStyle = 2131755121;
	  public static final int ListItemDivider= 2131755122;
	};
}
