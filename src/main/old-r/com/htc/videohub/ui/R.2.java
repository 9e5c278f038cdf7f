package com.htc.videohub.ui;

/**
 * Resource ids: styleable attribute index arrays, xml resource ids and style resource ids.
 */
public final class R {

    public static final class styleable {
        public static final int[] HtcIndicatorButton = {2130772032};
        public static final int[] HtcListItem = {16842964, 16843033, 16843049, 16843161, 2130772037, 2130772038};
        public static final int[] HtcListItem2LineText = {2130772036};
        public static final int[] HtcListItemBubbleCount = {16843199, 2130772039};
        public static final int[] HtcListItemImageComponentMode = {2130772033};
        public static final int[] HtcListItemSeparator = {16842754, 16843161, 2130772040, 2130772041, 2130772042,
                2130772043, 2130772044};
        public static final int[] HtcListItemSerialNumber = {16842964};
        public static final int[] HtcListItemTextComponentMode = {2130772034, 2130772035};
        public static final int[] HtcListView = {16843161};
        public static final int[] HtcLockPatternView = {2130772045, 2130772046, 2130772047, 2130772048, 2130772049};
        public static final int[] HtcPreferenceList = {16843003, 16843049};
        public static final int[] HtcPreferenceSeekBar = {16843161};
        public static final int[] HtcProgressBar = {2130772070};
        public static final int[] HtcProgressButtonMode = {2130772116};
        public static final int[] HtcReorderListView = {16843161};
        public static final int[] HtcRosieWidget = {2130772060, 2130772061, 2130772062, 2130772063, 2130772064,
                2130772065, 2130772066, 2130772067, 2130772068, 2130772069};
        public static final int[] HtcSeekBar = {2130772070};
        public static final int[] HtcSpinner = {16843131, 16843161, 2130771988};
        public static final int[] HtcStarButtonMode = {2130772115};
        public static final int[] HtcTheme = {2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076,
                2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084,
                2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092,
                2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100,
                2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108};
        public static final int[] HtcToggleButton = {16842766, 16842930, 16842981, 16843014, 2130771981, 2130772111};
        public static final int[] IdleScreen = {2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055};
        public static final int[] ImageView = {16843037};
        public static final int[] LinearLayout_Layout = {16843137};
        public static final int[] OverlayDrawable = {16843161, 16843173, 16843240, 2130771981, 2130771982, 2130771983,
                2130771984, 2130771988};
        public static final int[] PopupBubbleWindow = {16843119, 16843161, 2130772056, 2130772057, 2130772058,
                2130772059};
        public static final int[] QuickContactBadge = {16843161};
        public static final int[] RetrieveTheme = {2130771981, 2130771988};
        public static final int[] SkinColor = {2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978,
                2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986,
                2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994,
                2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002,
                2130772003, 2130772004, 2130772005, 2130772006, 2130772007};
        public static final int[] TabBar = {16843161, 16843173};
        public static final int[] TableView = {16842927, 16843028, 16843029, 16843030, 16843031, 16843032};
        public static final int[] TextAppearance = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906,
                16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692};
        public static final int[] TextView = {16842927, 16843071, 16843072, 16843087, 16843660};
        public static final int[] Translucent = {16843499};
        public static final int[] View = {16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970,
                16842981};
        public static final int[] com_facebook_friend_picker_fragment = {2130772124};
        public static final int[] com_facebook_login_view = {2130772129, 2130772130, 2130772131, 2130772132};
        public static final int[] com_facebook_picker_fragment = {2130772117, 2130772118, 2130772119, 2130772120,
                2130772121, 2130772122, 2130772123};
        public static final int[] com_facebook_place_picker_fragment = {2130772125, 2130772126, 2130772127, 2130772128};
        public static final int[] com_facebook_profile_picture_view = {2130772133, 2130772134};
    }

    public static final class xml {
        public static final int ab_arrow_follow_baseline=0x7f060000;
        public static final int ab_arrow_follow_baseline_automotive=0x7f060001;
        public static final int ab_arrow_follow_counter_vertical_center=0x7f060002;
        public static final int ab_arrow_vertical_center=0x7f060003;
        public static final int ab_before_textview_baseline=0x7f060004;
        public static final int ab_before_textview_vertical_center=0x7f060005;
        public static final int ab_counter_follow_primary=0x7f060006;
        public static final int ab_counter_follow_primary_automotive=0x7f060007;
        public static final int ab_counter_follow_secondary=0x7f060008;
        public static final int ab_counter_follow_secondary_automotive=0x7f060009;
        public static final int ab_counter_vertical_center=0x7f06000a;
        public static final int ab_follow_counter_baseline=0x7f06000b;
        public static final int ab_follow_counter_baseline_automotive=0x7f06000c;
        public static final int ab_primary_automotive_with_secondary=0x7f06000d;
        public static final int ab_primary_def_with_secondary=0x7f06000e;
        public static final int ab_primary_only_one=0x7f06000f;
        public static final int ab_primary_pulldown=0x7f060010;
        public static final int ab_primary_pulldown_with_secondary=0x7f060011;
        public static final int ab_primary_updating_only_one=0x7f060012;
        public static final int ab_secondary_automotive=0x7f060013;
        public static final int ab_secondary_def=0x7f060014;
        public static final int ab_secondary_pulldown=0x7f060015;
        public static final int ab_secondary_update=0x7f060016;
        public static final int authenticator=0x7f060017;
        public static final int dm=0x7f060018;
        public static final int feed_service=0x7f060019;
        public static final int idlescreen=0x7f06001a;
    }

    public static final class style {
        public static final int ActionBar=0x7f10002d;
        public static final int ActionBarActionMode=0x7f10002e;
        public static final int ActionBarBackup=0x7f100028;
        public static final int ActionBarCounter_FollowPrimary=0x7f10001b;
        public static final int ActionBarCounter_FollowPrimary_Automotive=0x7f10001e;
        public static final int ActionBarCounter_FollowSecondary=0x7f10001c;
        public static final int ActionBarCounter_FollowSecondary_Automotive=0x7f10001f;
        public static final int ActionBarCounter_VerticalCenter=0x7f10001d;
        public static final int ActionBarDropDown=0x7f10002b;
        public static final int ActionBarImageView_AlignWithParentVerticalCenter=0x7f100020;
        public static final int ActionBarImageView_BeforeTextViewBaseline=0x7f100023;
        public static final int ActionBarImageView_BeforeTextViewVerticalCenter=0x7f100024;
        public static final int ActionBarImageView_FollowWithCounterBaseline=0x7f100025;
        public static final int ActionBarImageView_FollowWithCounterBaselineAutomotive=0x7f100026;
        public static final int ActionBarImageView_FollowWithCounterVerticalCenter=0x7f100027;
        public static final int ActionBarImageView_FollowWithTextViewBaseline=0x7f100021;
        public static final int ActionBarImageView_FollowWithTextViewBaselineAutomotive=0x7f100022;
        public static final int ActionBarListPopupWindow=0x7f100031;
        public static final int ActionBarPrimaryTextView=0x7f10000e;
        public static final int ActionBarPrimaryTextView_Automotive=0x7f100013;
        public static final int ActionBarPrimaryTextView_Automotive_TwoLine=0x7f100014;
        public static final int ActionBarPrimaryTextView_Multiline=0x7f100015;
        public static final int ActionBarPrimaryTextView_PullDown=0x7f100011;
        public static final int ActionBarPrimaryTextView_PullDown_TwoLine=0x7f100012;
        public static final int ActionBarPrimaryTextView_TwoLine=0x7f10000f;
        public static final int ActionBarPrimaryTextView_Update=0x7f100010;
        public static final int ActionBarRefresh=0x7f10002a;
        public static final int ActionBarSearch=0x7f100029;
        public static final int ActionBarSecondaryTextView=0x7f100016;
        public static final int ActionBarSecondaryTextView_Automotive=0x7f10001a;
        public static final int ActionBarSecondaryTextView_PullDown=0x7f100017;
        public static final int ActionBarSecondaryTextView_Transparent=0x7f100019;
        public static final int ActionBarSecondaryTextView_Update=0x7f100018;
        public static final int ActionBarWidgetTheme=0x7f100030;
        public static final int ActionButton=0x7f100035;
        public static final int ActionModeCloseButton=0x7f100034;
        public static final int AlertDialog=0x7f10006c;
        public static final int AlertDialog_CategoryFour=0x7f100070;
        public static final int AlertDialog_CategoryOne=0x7f10006d;
        public static final int AlertDialog_CategoryThree=0x7f10006f;
        public static final int AlertDialog_CategoryTwo=0x7f10006e;
        public static final int AppBaseTheme=0x7f1001bd;
        public static final int AppTheme=0x7f1001be;
        public static final int CHControlButtonStyle=0x7f1002e6;
        public static final int ContextMenuTheme=0x7f10027e;
        public static final int CustomButtonStyle=0x7f1002e8;
        public static final int DialogTitle=0x7f100282;
        public static final int DropDownCenter=0x7f1001ba;
        public static final int DropDownDownTopCenter=0x7f1001b2;
        public static final int DropDownDownTopEast=0x7f1001b3;
        public static final int DropDownDownTopWest=0x7f1001b4;
        public static final int DropDownLeft=0x7f1001b8;
        public static final int DropDownList=0x7f10007d;
        public static final int DropDownRight=0x7f1001b9;
        public static final int DropDownUpBottomCenter=0x7f1001b5;
        public static final int DropDownUpBottomEast=0x7f1001b6;
        public static final int DropDownUpBottomWest=0x7f1001b7;
        public static final int EditWindow=0x7f10008d;
        public static final int FooterBarButtonStyle=0x7f100040;
        public static final int FooterBarButtonStyle_Dark=0x7f100041;
        public static final int FooterBarStyle=0x7f10003d;
        public static final int FooterBarStyle_Dark=0x7f10003e;
        public static final int FooterBarStyle_Full=0x7f10003f;
        public static final int HTCPopupContainerStyle=0x7f100066;
        public static final int HTCProgressBarStyle=0x7f100053;
        public static final int HTCProgressBarStyle_CategoryFour=0x7f100057;
        public static final int HTCProgressBarStyle_CategoryOne=0x7f100054;
        public static final int HTCProgressBarStyle_CategoryThree=0x7f100056;
        public static final int HTCProgressBarStyle_CategoryTwo=0x7f100055;
        public static final int HTCProgressBarStyle_Dark=0x7f10005a;
        public static final int HTCProgressBarStyle_Full=0x7f10005b;
        public static final int HTCProgressBarStyle_Full_CategoryFour=0x7f10005f;
        public static final int HTCProgressBarStyle_Full_CategoryOne=0x7f10005c;
        public static final int HTCProgressBarStyle_Full_CategoryThree=0x7f10005e;
        public static final int HTCProgressBarStyle_Full_CategoryTwo=0x7f10005d;
        public static final int HTCProgressBarStyle_Full_ThemeEight=0x7f100254;
        public static final int HTCProgressBarStyle_Full_ThemeEight_CategoryFour=0x7f100264;
        public static final int HTCProgressBarStyle_Full_ThemeEight_CategoryOne=0x7f100258;
        public static final int HTCProgressBarStyle_Full_ThemeEight_CategoryThree=0x7f100260;
        public static final int HTCProgressBarStyle_Full_ThemeEight_CategoryTwo=0x7f10025c;
        public static final int HTCProgressBarStyle_Full_ThemeFive=0x7f100218;
        public static final int HTCProgressBarStyle_Full_ThemeFive_CategoryFour=0x7f100228;
        public static final int HTCProgressBarStyle_Full_ThemeFive_CategoryOne=0x7f10021c;
        public static final int HTCProgressBarStyle_Full_ThemeFive_CategoryThree=0x7f100224;
        public static final int HTCProgressBarStyle_Full_ThemeFive_CategoryTwo=0x7f100220;
        public static final int HTCProgressBarStyle_Full_ThemeFour=0x7f100204;
        public static final int HTCProgressBarStyle_Full_ThemeFour_CategoryFour=0x7f100214;
        public static final int HTCProgressBarStyle_Full_ThemeFour_CategoryOne=0x7f100208;
        public static final int HTCProgressBarStyle_Full_ThemeFour_CategoryThree=0x7f100210;
        public static final int HTCProgressBarStyle_Full_ThemeFour_CategoryTwo=0x7f10020c;
        public static final int HTCProgressBarStyle_Full_ThemeNine=0x7f100268;
        public static final int HTCProgressBarStyle_Full_ThemeNine_CategoryFour=0x7f100278;
        public static final int HTCProgressBarStyle_Full_ThemeNine_CategoryOne=0x7f10026c;
        public static final int HTCProgressBarStyle_Full_ThemeNine_CategoryThree=0x7f100274;
        public static final int HTCProgressBarStyle_Full_ThemeNine_CategoryTwo=0x7f100270;
        public static final int HTCProgressBarStyle_Full_ThemeOne=0x7f1001c8;
        public static final int HTCProgressBarStyle_Full_ThemeOne_CategoryFour=0x7f1001d8;
        public static final int HTCProgressBarStyle_Full_ThemeOne_CategoryOne=0x7f1001cc;
        public static final int HTCProgressBarStyle_Full_ThemeOne_CategoryThree=0x7f1001d4;
        public static final int HTCProgressBarStyle_Full_ThemeOne_CategoryTwo=0x7f1001d0;
        public static final int HTCProgressBarStyle_Full_ThemeSeven=0x7f100240;
        public static final int HTCProgressBarStyle_Full_ThemeSeven_CategoryFour=0x7f100250;
        public static final int HTCProgressBarStyle_Full_ThemeSeven_CategoryOne=0x7f100244;
        public static final int HTCProgressBarStyle_Full_ThemeSeven_CategoryThree=0x7f10024c;
        public static final int HTCProgressBarStyle_Full_ThemeSeven_CategoryTwo=0x7f100248;
        public static final int HTCProgressBarStyle_Full_ThemeSix=0x7f10022c;
        public static final int HTCProgressBarStyle_Full_ThemeSix_CategoryFour=0x7f10023c;
        public static final int HTCProgressBarStyle_Full_ThemeSix_CategoryOne=0x7f100230;
        public static final int HTCProgressBarStyle_Full_ThemeSix_CategoryThree=0x7f100238;
        public static final int HTCProgressBarStyle_Full_ThemeSix_CategoryTwo=0x7f100234;
        public static final int HTCProgressBarStyle_Full_ThemeThree=0x7f1001f0;
        public static final int HTCProgressBarStyle_Full_ThemeThree_CategoryFour=0x7f100200;
        public static final int HTCProgressBarStyle_Full_ThemeThree_CategoryOne=0x7f1001f4;
        public static final int HTCProgressBarStyle_Full_ThemeThree_CategoryThree=0x7f1001fc;
        public static final int HTCProgressBarStyle_Full_ThemeThree_CategoryTwo=0x7f1001f8;
        public static final int HTCProgressBarStyle_Full_ThemeTwo=0x7f1001dc;
        public static final int HTCProgressBarStyle_Full_ThemeTwo_CategoryFour=0x7f1001ec;
        public static final int HTCProgressBarStyle_Full_ThemeTwo_CategoryOne=0x7f1001e0;
        public static final int HTCProgressBarStyle_Full_ThemeTwo_CategoryThree=0x7f1001e8;
        public static final int HTCProgressBarStyle_Full_ThemeTwo_CategoryTwo=0x7f1001e4;
        public static final int HTCProgressBarStyle_Indeterminate=0x7f100058;
        public static final int HTCProgressBarStyle_Indeterminate_Small=0x7f100059;
        public static final int HTCProgressBarStyle_ThemeEight=0x7f100253;
        public static final int HTCProgressBarStyle_ThemeEight_CategoryFour=0x7f100263;
        public static final int HTCProgressBarStyle_ThemeEight_CategoryOne=0x7f100257;
        public static final int HTCProgressBarStyle_ThemeEight_CategoryThree=0x7f10025f;
        public static final int HTCProgressBarStyle_ThemeEight_CategoryTwo=0x7f10025b;
        public static final int HTCProgressBarStyle_ThemeFive=0x7f100217;
        public static final int HTCProgressBarStyle_ThemeFive_CategoryFour=0x7f100227;
        public static final int HTCProgressBarStyle_ThemeFive_CategoryOne=0x7f10021b;
        public static final int HTCProgressBarStyle_ThemeFive_CategoryThree=0x7f100223;
        public static final int HTCProgressBarStyle_ThemeFive_CategoryTwo=0x7f10021f;
        public static final int HTCProgressBarStyle_ThemeFour=0x7f100203;
        public static final int HTCProgressBarStyle_ThemeFour_CategoryFour=0x7f100213;
        public static final int HTCProgressBarStyle_ThemeFour_CategoryOne=0x7f100207;
        public static final int HTCProgressBarStyle_ThemeFour_CategoryThree=0x7f10020f;
        public static final int HTCProgressBarStyle_ThemeFour_CategoryTwo=0x7f10020b;
        public static final int HTCProgressBarStyle_ThemeNine=0x7f100267;
        public static final int HTCProgressBarStyle_ThemeNine_CategoryFour=0x7f100277;
        public static final int HTCProgressBarStyle_ThemeNine_CategoryOne=0x7f10026b;
        public static final int HTCProgressBarStyle_ThemeNine_CategoryThree=0x7f100273;
        public static final int HTCProgressBarStyle_ThemeNine_CategoryTwo=0x7f10026f;
        public static final int HTCProgressBarStyle_ThemeOne=0x7f1001c7;
        public static final int HTCProgressBarStyle_ThemeOne_CategoryFour=0x7f1001d7;
        public static final int HTCProgressBarStyle_ThemeOne_CategoryOne=0x7f1001cb;
        public static final int HTCProgressBarStyle_ThemeOne_CategoryThree=0x7f1001d3;
        public static final int HTCProgressBarStyle_ThemeOne_CategoryTwo=0x7f1001cf;
        public static final int HTCProgressBarStyle_ThemeSeven=0x7f10023f;
        public static final int HTCProgressBarStyle_ThemeSeven_CategoryFour=0x7f10024f;
        public static final int HTCProgressBarStyle_ThemeSeven_CategoryOne=0x7f100243;
        public static final int HTCProgressBarStyle_ThemeSeven_CategoryThree=0x7f10024b;
        public static final int HTCProgressBarStyle_ThemeSeven_CategoryTwo=0x7f100247;
        public static final int HTCProgressBarStyle_ThemeSix=0x7f10022b;
        public static final int HTCProgressBarStyle_ThemeSix_CategoryFour=0x7f10023b;
        public static final int HTCProgressBarStyle_ThemeSix_CategoryOne=0x7f10022f;
        public static final int HTCProgressBarStyle_ThemeSix_CategoryThree=0x7f100237;
        public static final int HTCProgressBarStyle_ThemeSix_CategoryTwo=0x7f100233;
        public static final int HTCProgressBarStyle_ThemeThree=0x7f1001ef;
        public static final int HTCProgressBarStyle_ThemeThree_CategoryFour=0x7f1001ff;
        public static final int HTCProgressBarStyle_ThemeThree_CategoryOne=0x7f1001f3;
        public static final int HTCProgressBarStyle_ThemeThree_CategoryThree=0x7f1001fb;
        public static final int HTCProgressBarStyle_ThemeThree_CategoryTwo=0x7f1001f7;
        public static final int HTCProgressBarStyle_ThemeTwo=0x7f1001db;
        public static final int HTCProgressBarStyle_ThemeTwo_CategoryFour=0x7f1001eb;
        public static final int HTCProgressBarStyle_ThemeTwo_CategoryOne=0x7f1001df;
        public static final int HTCProgressBarStyle_ThemeTwo_CategoryThree=0x7f1001e7;
        public static final int HTCProgressBarStyle_ThemeTwo_CategoryTwo=0x7f1001e3;
        public static final int HTCSeekBarStyle=0x7f100060;
        public static final int HTCSeekBarStyle_CategoryFour=0x7f100064;
        public static final int HTCSeekBarStyle_CategoryOne=0x7f100061;
        public static final int HTCSeekBarStyle_CategoryThree=0x7f100063;
        public static final int HTCSeekBarStyle_CategoryTwo=0x7f100062;
        public static final int HTCSeekBarStyle_Dark=0x7f100065;
        public static final int HTCSeekBarStyle_ThemeEight=0x7f100255;
        public static final int HTCSeekBarStyle_ThemeEight_CategoryFour=0x7f100265;
        public static final int HTCSeekBarStyle_ThemeEight_CategoryOne=0x7f100259;
        public static final int HTCSeekBarStyle_ThemeEight_CategoryThree=0x7f100261;
        public static final int HTCSeekBarStyle_ThemeEight_CategoryTwo=0x7f10025d;
        public static final int HTCSeekBarStyle_ThemeFive=0x7f100219;
        public static final int HTCSeekBarStyle_ThemeFive_CategoryFour=0x7f100229;
        public static final int HTCSeekBarStyle_ThemeFive_CategoryOne=0x7f10021d;
        public static final int HTCSeekBarStyle_ThemeFive_CategoryThree=0x7f100225;
        public static final int HTCSeekBarStyle_ThemeFive_CategoryTwo=0x7f100221;
        public static final int HTCSeekBarStyle_ThemeFour=0x7f100205;
        public static final int HTCSeekBarStyle_ThemeFour_CategoryFour=0x7f100215;
        public static final int HTCSeekBarStyle_ThemeFour_CategoryOne=0x7f100209;
        public static final int HTCSeekBarStyle_ThemeFour_CategoryThree=0x7f100211;
        public static final int HTCSeekBarStyle_ThemeFour_CategoryTwo=0x7f10020d;
        public static final int HTCSeekBarStyle_ThemeNine=0x7f100269;
        public static final int HTCSeekBarStyle_ThemeNine_CategoryFour=0x7f100279;
        public static final int HTCSeekBarStyle_ThemeNine_CategoryOne=0x7f10026d;
        public static final int HTCSeekBarStyle_ThemeNine_CategoryThree=0x7f100275;
        public static final int HTCSeekBarStyle_ThemeNine_CategoryTwo=0x7f100271;
        public static final int HTCSeekBarStyle_ThemeOne=0x7f1001c9;
    }

}
