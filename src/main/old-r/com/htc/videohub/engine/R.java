package com.htc.videohub.engine;

public final class R {
	public static final class styleable {
		public static final int DividerDrawable[] = {
				16842948,
				16842966,
				16842967,
				16842968,
				16842969,
				16843093,
				16843097,
				16843161
		};
		public static final int FrameLayout[] = {
				16843017,
				16843018,
				16843264,
				2130771968
		};
		public static final int FrameLayout_Layout[] = {
				16842931
		};
		public static final int HeaderBar[] = {
				2130772025,
				2130772026,
				2130772027,
				2130772028,
				2130772029,
				2130772030,
				2130772031
		};
		public static final int HeaderBar_Layout[] = {
				2130772024
		};
		public static final int HtcActionBar[] = {
				16842847,
				16842964,
				16843161
		};
		public static final int HtcActionBarBackup[] = {
				16843033,
				16843161
		};
		public static final int HtcActionBarDropDown[] = {
				16843033,
				16843161
		};
		public static final int HtcActionBarProgressBar[] = {
				16843065
		};
		public static final int HtcActionBarRefresh[] = {
				16843033
		};
		public static final int HtcActionBarSearch[] = {
				16843033
		};
		public static final int HtcAnimationButtonMode[] = {
				2130772111,
				2130772112
		};
		public static final int HtcAutoCompleteTextView[] = {
				16842930,
				16842965,
				16842966,
				16842967,
				16842968,
				16842969,
				16843126,
				16843362,
				16843436,
				16843437,
				2130771982,
				2130771988,
				2130772111
		};
		public static final int HtcButtonStyle[] = {
				16843161
		};
		public static final int HtcCompoundButtonMode[] = {
				2130772113,
				2130772114
		};
		public static final int HtcDateTimePickerStyle[] = {
				16843161
		};
		public static final int HtcDivider[] = {
				16843530,
				16843564
		};
		public static final int HtcEditText[] = {
				16842930,
				16842965,
				16842966,
				16842967,
				16842968,
				16842969,
				2130771982,
				2130771988,
				2130772111
		};
		public static final int HtcEmptyView[] = {
				16843087
		};
		public static final int HtcFakescreen[] = {
				16843345,
				2130771969,
				2130771970,
				2130771971,
				2130771972
		};
		public static final int HtcFastScroller[] = {
				16843161
		};
		public static final int HtcFooter[] = {
				16842964,
				16843033,
				16843049,
				2130772020,
				2130772021,
				2130772022,
				2130772111
		};
		public static final int HtcFooterButton[] = {
				2130772023,
				2130772111
		};
		public static final int HtcIndicatorButton[] = {
				2130772032
		};
		public static final int HtcListItem[] = {
				16842964,
				16843033,
				16843049,
				16843161,
				2130772037,
				2130772038
		};
		public static final int HtcListItem2LineText[] = {
				2130772036
		};
		public static final int HtcListItemBubbleCount[] = {
				16843199,
				2130772039
		};
		public static final int HtcListItemImageComponentMode[] = {
				2130772033
		};
		public static final int HtcListItemSeparator[] = {
				16842754,
				16843161,
				2130772040,
				2130772041,
				2130772042,
				2130772043,
				2130772044
		};
		public static final int HtcListItemSerialNumber[] = {
				16842964
		};
		public static final int HtcListItemTextComponentMode[] = {
				2130772034,
				2130772035
		};
		public static final int HtcListView[] = {
				16843161
		};
		public static final int HtcLockPatternView[] = {
				2130772045,
				2130772046,
				2130772047,
				2130772048,
				2130772049
		};
		public static final int HtcPreferenceList[] = {
				16843003,
				16843049
		};
		public static final int HtcPreferenceSeekBar[] = {
				16843161
		};
		public static final int HtcProgressBar[] = {
				2130772070
		};
		public static final int HtcProgressButtonMode[] = {
				2130772116
		};
		public static final int HtcReorderListView[] = {
				16843161
		};
		public static final int HtcRosieWidget[] = {
				2130772060,
				2130772061,
				2130772062,
				2130772063,
				2130772064,
				2130772065,
				2130772066,
				2130772067,
				2130772068,
				2130772069
		};
		public static final int HtcSeekBar[] = {
				2130772070
		};
		public static final int HtcSpinner[] = {
				16843131,
				16843161,
				2130771988
		};
		public static final int HtcStarButtonMode[] = {
				2130772115
		};
		public static final int HtcTheme[] = {
				2130772071,
				2130772072,
				2130772073,
				2130772074,
				2130772075,
				2130772076,
				2130772077,
				2130772078,
				2130772079,
				2130772080,
				2130772081,
				2130772082,
				2130772083,
				2130772084,
				2130772085,
				2130772086,
				2130772087,
				2130772088,
				2130772089,
				2130772090,
				2130772091,
				2130772092,
				2130772093,
				2130772094,
				2130772095,
				2130772096,
				2130772097,
				2130772098,
				2130772099,
				2130772100,
				2130772101,
				2130772102,
				2130772103,
				2130772104,
				2130772105,
				2130772106,
				2130772107,
				2130772108
		};
		public static final int HtcToggleButton[] = {
				16842766,
				16842930,
				16842981,
				16843014,
				2130771981,
				2130772111
		};
		public static final int IdleScreen[] = {
				2130772050,
				2130772051,
				2130772052,
				2130772053,
				2130772054,
				2130772055
		};
		public static final int ImageView[] = {
				16843037
		};
		public static final int LinearLayout_Layout[] = {
				16843137
		};
		public static final int OverlayDrawable[] = {
				16843161,
				16843173,
				16843240,
				2130771981,
				2130771982,
				2130771983,
				2130771984,
				2130771988
		};
		public static final int PopupBubbleWindow[] = {
				16843119,
				16843161,
				2130772056,
				2130772057,
				2130772058,
				2130772059
		};
		public static final int QuickContactBadge[] = {
				16843161
		};
		public static final int SkinColor[] = {
				2130771973,
				2130771974,
				2130771975,
				2130771976,
				2130771977,
				2130771978,
				2130771979,
				2130771980,
				2130771981,
				2130771982,
				2130771983,
				2130771984,
				2130771985,
				2130771986,
				2130771987,
				2130771988,
				2130771989,
				2130771990,
				2130771991,
				2130771992,
				2130771993,
				2130771994,
				2130771995,
				2130771996,
				2130771997,
				2130771998,
				2130771999,
				2130772000,
				2130772001,
				2130772002,
				2130772003,
				2130772004,
				2130772005,
				2130772006,
				2130772007
		};
		public static final int TabBar[] = {
				16843161,
				16843173
		};
		public static final int TableView[] = {
				16842927,
				16843028,
				16843029,
				16843030,
				16843031,
				16843032
		};
		public static final int TextAppearance[] = {
				16842901,
				16842902,
				16842903,
				16842904,
				16842905,
				16842906,
				16842907,
				16843105,
				16843106,
				16843107,
				16843108,
				16843660,
				16843692
		};
		public static final int TextView[] = {
				16842927,
				16843071,
				16843072,
				16843087,
				16843660
		};
		public static final int View[] = {
				16842964,
				16842965,
				16842966,
				16842967,
				16842968,
				16842969,
				16842970,
				16842981
		};
		public static final int com_facebook_friend_picker_fragment[] = {
				2130772124
		};
		public static final int com_facebook_login_view[] = {
				2130772129,
				2130772130,
				2130772131,
				2130772132
		};
		public static final int com_facebook_picker_fragment[] = {
				2130772117,
				2130772118,
				2130772119,
				2130772120,
				2130772121,
				2130772122,
				2130772123
		};
		public static final int com_facebook_place_picker_fragment[] = {
				2130772125,
				2130772126,
				2130772127,
				2130772128
		};
		public static final int com_facebook_profile_picture_view[] = {
				2130772133,
				2130772134
		};
	}
	public static final class style {
		public static final int ActionBar = 2131755053;
		public static final int ActionBarActionMode = 2131755054;
		public static final int ActionBarBackup = 2131755048;
		public static final int ActionBarCounter_FollowPrimary = 2131755035;
		public static final int ActionBarCounter_FollowPrimary_Automotive = 2131755038;
		public static final int ActionBarCounter_FollowSecondary = 2131755036;
		public static final int ActionBarCounter_FollowSecondary_Automotive = 2131755039;
		public static final int ActionBarCounter_VerticalCenter = 2131755037;
		public static final int ActionBarDropDown = 2131755051;
		public static final int ActionBarImageView_AlignWithParentVerticalCenter = 2131755040;
		public static final int ActionBarImageView_BeforeTextViewBaseline = 2131755043;
		public static final int ActionBarImageView_BeforeTextViewVerticalCenter = 2131755044;
		public static final int ActionBarImageView_FollowWithCounterBaseline = 2131755045;
		public static final int ActionBarImageView_FollowWithCounterBaselineAutomotive = 2131755046;
		public static final int ActionBarImageView_FollowWithCounterVerticalCenter = 2131755047;
		public static final int ActionBarImageView_FollowWithTextViewBaseline = 2131755041;
		public static final int ActionBarImageView_FollowWithTextViewBaselineAutomotive = 2131755042;
		public static final int ActionBarListPopupWindow = 2131755057;
		public static final int ActionBarPrimaryTextView = 2131755022;
		public static final int ActionBarPrimaryTextView_Automotive = 2131755027;
		public static final int ActionBarPrimaryTextView_Automotive_TwoLine = 2131755028;
		public static final int ActionBarPrimaryTextView_Multiline = 2131755029;
		public static final int ActionBarPrimaryTextView_PullDown = 2131755025;
		public static final int ActionBarPrimaryTextView_PullDown_TwoLine = 2131755026;
		public static final int ActionBarPrimaryTextView_TwoLine = 2131755023;
		public static final int ActionBarPrimaryTextView_Update = 2131755024;
		public static final int ActionBarRefresh = 2131755050;
		public static final int ActionBarSearch = 2131755049;
		public static final int ActionBarSecondaryTextView = 2131755030;
		public static final int ActionBarSecondaryTextView_Automotive = 2131755034;
		public static final int ActionBarSecondaryTextView_PullDown = 2131755031;
		public static final int ActionBarSecondaryTextView_Transparent = 2131755033;
		public static final int ActionBarSecondaryTextView_Update = 2131755032;
		public static final int ActionBarWidgetTheme = 2131755056;
		public static final int ActionButton = 2131755061;
		public static final int ActionModeCloseButton = 2131755060;
		public static final int AlertDialog = 2131755116;
		public static final int AlertDialog_CategoryFour = 2131755120;
		public static final int AlertDialog_CategoryOne = 2131755117;
		public static final int AlertDialog_CategoryThree = 2131755119;
		public static final int AlertDialog_CategoryTwo = 2131755118;
		public static final int AppBaseTheme = 2131755453;
		public static final int AppTheme = 2131755454;
		public static final int ContextMenuTheme = 2131755646;
		public static final int DialogTitle = 2131755650;
		public static final int DropDownCenter = 2131755450;
		public static final int DropDownDownTopCenter = 2131755442;
		public static final int DropDownDownTopEast = 2131755443;
		public static final int DropDownDownTopWest = 2131755444;
		public static final int DropDownLeft = 2131755448;
		public static final int DropDownList = 2131755133;
		public static final int DropDownRight = 2131755449;
		public static final int DropDownUpBottomCenter = 2131755445;
		public static final int DropDownUpBottomEast = 2131755446;
		public static final int DropDownUpBottomWest = 2131755447;
		public static final int EditWindow = 2131755149;
		public static final int FooterBarButtonStyle = 2131755072;
		public static final int FooterBarButtonStyle_Dark = 2131755073;
		public static final int FooterBarStyle = 2131755069;
		public static final int FooterBarStyle_Dark = 2131755070;
		public static final int FooterBarStyle_Full = 2131755071;
		public static final int HTCPopupContainerStyle = 2131755110;
		public static final int HTCProgressBarStyle = 2131755091;
		public static final int HTCProgressBarStyle_CategoryFour = 2131755095;
		public static final int HTCProgressBarStyle_CategoryOne = 2131755092;
		public static final int HTCProgressBarStyle_CategoryThree = 2131755094;
		public static final int HTCProgressBarStyle_CategoryTwo = 2131755093;
		public static final int HTCProgressBarStyle_Dark = 2131755098;
		public static final int HTCProgressBarStyle_Full = 2131755099;
		public static final int HTCProgressBarStyle_Full_CategoryFour = 2131755103;
		public static final int HTCProgressBarStyle_Full_CategoryOne = 2131755100;
		public static final int HTCProgressBarStyle_Full_CategoryThree = 2131755102;
		public static final int HTCProgressBarStyle_Full_CategoryTwo = 2131755101;
		public static final int HTCProgressBarStyle_Full_ThemeEight = 2131755604;
		public static final int HTCProgressBarStyle_Full_ThemeEight_CategoryFour = 2131755620;
		public static final int HTCProgressBarStyle_Full_ThemeEight_CategoryOne = 2131755608;
		public static final int HTCProgressBarStyle_Full_ThemeEight_CategoryThree = 2131755616;
		public static final int HTCProgressBarStyle_Full_ThemeEight_CategoryTwo = 2131755612;
		public static final int HTCProgressBarStyle_Full_ThemeFive = 2131755544;
		public static final int HTCProgressBarStyle_Full_ThemeFive_CategoryFour = 2131755560;
		public static final int HTCProgressBarStyle_Full_ThemeFive_CategoryOne = 2131755548;
		public static final int HTCProgressBarStyle_Full_ThemeFive_CategoryThree = 2131755556;
		public static final int HTCProgressBarStyle_Full_ThemeFive_CategoryTwo = 2131755552;
		public static final int HTCProgressBarStyle_Full_ThemeFour = 2131755524;
		public static final int HTCProgressBarStyle_Full_ThemeFour_CategoryFour = 2131755540;
		public static final int HTCProgressBarStyle_Full_ThemeFour_CategoryOne = 2131755528;
		public static final int HTCProgressBarStyle_Full_ThemeFour_CategoryThree = 2131755536;
		public static final int HTCProgressBarStyle_Full_ThemeFour_CategoryTwo = 2131755532;
		public static final int HTCProgressBarStyle_Full_ThemeNine = 2131755624;
		public static final int HTCProgressBarStyle_Full_ThemeNine_CategoryFour = 2131755640;
		public static final int HTCProgressBarStyle_Full_ThemeNine_CategoryOne = 2131755628;
		public static final int HTCProgressBarStyle_Full_ThemeNine_CategoryThree = 2131755636;
		public static final int HTCProgressBarStyle_Full_ThemeNine_CategoryTwo = 2131755632;
		public static final int HTCProgressBarStyle_Full_ThemeOne = 2131755464;
		public static final int HTCProgressBarStyle_Full_ThemeOne_CategoryFour = 2131755480;
		public static final int HTCProgressBarStyle_Full_ThemeOne_CategoryOne = 2131755468;
		public static final int HTCProgressBarStyle_Full_ThemeOne_CategoryThree = 2131755476;
		public static final int HTCProgressBarStyle_Full_ThemeOne_CategoryTwo = 2131755472;
		public static final int HTCProgressBarStyle_Full_ThemeSeven = 2131755584;
		public static final int HTCProgressBarStyle_Full_ThemeSeven_CategoryFour = 2131755600;
		public static final int HTCProgressBarStyle_Full_ThemeSeven_CategoryOne = 2131755588;
		public static final int HTCProgressBarStyle_Full_ThemeSeven_CategoryThree = 2131755596;
		public static final int HTCProgressBarStyle_Full_ThemeSeven_CategoryTwo = 2131755592;
		public static final int HTCProgressBarStyle_Full_ThemeSix = 2131755564;
		public static final int HTCProgressBarStyle_Full_ThemeSix_CategoryFour = 2131755580;
		public static final int HTCProgressBarStyle_Full_ThemeSix_CategoryOne = 2131755568;
		public static final int HTCProgressBarStyle_Full_ThemeSix_CategoryThree = 2131755576;
		public static final int HTCProgressBarStyle_Full_ThemeSix_CategoryTwo = 2131755572;
		public static final int HTCProgressBarStyle_Full_ThemeThree = 2131755504;
		public static final int HTCProgressBarStyle_Full_ThemeThree_CategoryFour = 2131755520;
		public static final int HTCProgressBarStyle_Full_ThemeThree_CategoryOne = 2131755508;
		public static final int HTCProgressBarStyle_Full_ThemeThree_CategoryThree = 2131755516;
		public static final int HTCProgressBarStyle_Full_ThemeThree_CategoryTwo = 2131755512;
		public static final int HTCProgressBarStyle_Full_ThemeTwo = 2131755484;
		public static final int HTCProgressBarStyle_Full_ThemeTwo_CategoryFour = 2131755500;
		public static final int HTCProgressBarStyle_Full_ThemeTwo_CategoryOne = 2131755488;
		public static final int HTCProgressBarStyle_Full_ThemeTwo_CategoryThree = 2131755496;
		public static final int HTCProgressBarStyle_Full_ThemeTwo_CategoryTwo = 2131755492;
		public static final int HTCProgressBarStyle_Indeterminate = 2131755096;
		public static final int HTCProgressBarStyle_Indeterminate_Small = 2131755097;
		public static final int HTCProgressBarStyle_ThemeEight = 2131755603;
		public static final int HTCProgressBarStyle_ThemeEight_CategoryFour = 2131755619;
		public static final int HTCProgressBarStyle_ThemeEight_CategoryOne = 2131755607;
		public static final int HTCProgressBarStyle_ThemeEight_CategoryThree = 2131755615;
		public static final int HTCProgressBarStyle_ThemeEight_CategoryTwo = 2131755611;
		public static final int HTCProgressBarStyle_ThemeFive = 2131755543;
		public static final int HTCProgressBarStyle_ThemeFive_CategoryFour = 2131755559;
		public static final int HTCProgressBarStyle_ThemeFive_CategoryOne = 2131755547;
		public static final int HTCProgressBarStyle_ThemeFive_CategoryThree = 2131755555;
		public static final int HTCProgressBarStyle_ThemeFive_CategoryTwo = 2131755551;
		public static final int HTCProgressBarStyle_ThemeFour = 2131755523;
		public static final int HTCProgressBarStyle_ThemeFour_CategoryFour = 2131755539;
		public static final int HTCProgressBarStyle_ThemeFour_CategoryOne = 2131755527;
		public static final int HTCProgressBarStyle_ThemeFour_CategoryThree = 2131755535;
		public static final int HTCProgressBarStyle_ThemeFour_CategoryTwo = 2131755531;
		public static final int HTCProgressBarStyle_ThemeNine = 2131755623;
		public static final int HTCProgressBarStyle_ThemeNine_CategoryFour = 2131755639;
		public static final int HTCProgressBarStyle_ThemeNine_CategoryOne = 2131755627;
		public static final int HTCProgressBarStyle_ThemeNine_CategoryThree = 2131755635;
		public static final int HTCProgressBarStyle_ThemeNine_CategoryTwo = 2131755631;
		public static final int HTCProgressBarStyle_ThemeOne = 2131755463;
		public static final int HTCProgressBarStyle_ThemeOne_CategoryFour = 2131755479;
		public static final int HTCProgressBarStyle_ThemeOne_CategoryOne = 2131755467;
		public static final int HTCProgressBarStyle_ThemeOne_CategoryThree = 2131755475;
		public static final int HTCProgressBarStyle_ThemeOne_CategoryTwo = 2131755471;
		public static final int HTCProgressBarStyle_ThemeSeven = 2131755583;
		public static final int HTCProgressBarStyle_ThemeSeven_CategoryFour = 2131755599;
		public static final int HTCProgressBarStyle_ThemeSeven_CategoryOne = 2131755587;
		public static final int HTCProgressBarStyle_ThemeSeven_CategoryThree = 2131755595;
		public static final int HTCProgressBarStyle_ThemeSeven_CategoryTwo = 2131755591;
		public static final int HTCProgressBarStyle_ThemeSix = 2131755563;
		public static final int HTCProgressBarStyle_ThemeSix_CategoryFour = 2131755579;
		public static final int HTCProgressBarStyle_ThemeSix_CategoryOne = 2131755567;
		public static final int HTCProgressBarStyle_ThemeSix_CategoryThree = 2131755575;
		public static final int HTCProgressBarStyle_ThemeSix_CategoryTwo = 2131755571;
		public static final int HTCProgressBarStyle_ThemeThree = 2131755503;
		public static final int HTCProgressBarStyle_ThemeThree_CategoryFour = 2131755519;
		public static final int HTCProgressBarStyle_ThemeThree_CategoryOne = 2131755507;
		public static final int HTCProgressBarStyle_ThemeThree_CategoryThree = 2131755515;
		public static final int HTCProgressBarStyle_ThemeThree_CategoryTwo = 2131755511;
		public static final int HTCProgressBarStyle_ThemeTwo = 2131755483;
		public static final int HTCProgressBarStyle_ThemeTwo_CategoryFour = 2131755499;
		public static final int HTCProgressBarStyle_ThemeTwo_CategoryOne = 2131755487;
		public static final int HTCProgressBarStyle_ThemeTwo_CategoryThree = 2131755495;
		public static final int HTCProgressBarStyle_ThemeTwo_CategoryTwo = 2131755491;
		public static final int HTCSeekBarStyle = 2131755104;
		public static final int HTCSeekBarStyle_CategoryFour = 2131755108;
		public static final int HTCSeekBarStyle_CategoryOne = 2131755105;
		public static final int HTCSeekBarStyle_CategoryThree = 2131755107;
		public static final int HTCSeekBarStyle_CategoryTwo = 2131755106;
		public static final int HTCSeekBarStyle_Dark = 2131755109;
		public static final int HTCSeekBarStyle_ThemeEight = 2131755605;
		public static final int HTCSeekBarStyle_ThemeEight_CategoryFour = 2131755621;
		public static final int HTCSeekBarStyle_ThemeEight_CategoryOne = 2131755609;
		public static final int HTCSeekBarStyle_ThemeEight_CategoryThree = 2131755617;
		public static final int HTCSeekBarStyle_ThemeEight_CategoryTwo = 2131755613;
		public static final int HTCSeekBarStyle_ThemeFive = 2131755545;
		public static final int HTCSeekBarStyle_ThemeFive_CategoryFour = 2131755561;
		public static final int HTCSeekBarStyle_ThemeFive_CategoryOne = 2131755549;
		public static final int HTCSeekBarStyle_ThemeFive_CategoryThree = 2131755557;
		public static final int HTCSeekBarStyle_ThemeFive_CategoryTwo = 2131755553;
	}
}
