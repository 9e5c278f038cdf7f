package com.htc.sense.lib1.htclib1;

/**
 * Excerpt of the generated resource-identifier class. It holds the nested
 * constant classes for array and animation resources; the other parts of the
 * class declare its remaining resource groups.
 */
public final class R {

	public static final class array {
		public static final int HtcDeviceDefault = 0x7f080026;
		public static final int ThemeEight = 0x7f08002e;
		public static final int ThemeFive = 0x7f08002b;
		public static final int ThemeFour = 0x7f08002a;
		public static final int ThemeNine = 0x7f08002f;
		public static final int ThemeOne = 0x7f080027;
		public static final int ThemeSeven = 0x7f08002d;
		public static final int ThemeSix = 0x7f08002c;
		public static final int ThemeThree = 0x7f080029;
		public static final int ThemeTwo = 0x7f080028;
		public static final int autocompletetextview_backgrounds = 0x7f08001d;
		public static final int categoryFourProgressBarArray = 0x7f080023;
		public static final int categoryOneProgressBarArray = 0x7f080020;
		public static final int categoryThreeProgressBarArray = 0x7f080022;
		public static final int categoryTwoProgressBarArray = 0x7f080021;
		public static final int click_vibration = 0x7f080032;
		public static final int config_tether_dhcp_range = 0x7f080018;
		public static final int config_tether_upstream_regexs = 0x7f080019;
		public static final int config_tether_usb_regexs = 0x7f080016;
		public static final int config_tether_wifi_regexs = 0x7f080017;
		public static final int htc_Japanease_Holidays = 0x7f080013;
		public static final int htc_Japanease_Holidays_date = 0x7f080012;
		public static final int htc_LunarHolidays = 0x7f080010;
		public static final int htc_LunarHolidays_date = 0x7f080011;
		public static final int htc_SolarHolidays = 0x7f08000e;
		public static final int htc_SolarHolidays_date = 0x7f08000f;
		public static final int htc_mCnDays = 0x7f080008;
		public static final int htc_mCnDaysSmall = 0x7f080009;
		public static final int htc_mCnGans = 0x7f08000a;
		public static final int htc_mCnMonths = 0x7f080007;
		public static final int htc_mCnZhis = 0x7f08000b;
		public static final int htc_mCnZodiacs = 0x7f08000c;
		public static final int htc_mSolarTerms = 0x7f08000d;
		public static final int htcbutton_drawables = 0x7f08001e;
		public static final int htcfastscroller_drawables = 0x7f08001a;
		public static final int multipleColorThemes = 0x7f080025;
		public static final int networkAttributes = 0x7f080014;
		public static final int progressBarArrayThemeEight = 0x7f080057;
		public static final int progressBarArrayThemeEightCategoryFour = 0x7f08005b;
		public static final int progressBarArrayThemeEightCategoryOne = 0x7f080058;
		public static final int progressBarArrayThemeEightCategoryThree = 0x7f08005a;
		public static final int progressBarArrayThemeEightCategoryTwo = 0x7f080059;
		public static final int progressBarArrayThemeFive = 0x7f080048;
		public static final int progressBarArrayThemeFiveCategoryFour = 0x7f08004c;
		public static final int progressBarArrayThemeFiveCategoryOne = 0x7f080049;
		public static final int progressBarArrayThemeFiveCategoryThree = 0x7f08004b;
		public static final int progressBarArrayThemeFiveCategoryTwo = 0x7f08004a;
		public static final int progressBarArrayThemeFour = 0x7f080043;
		public static final int progressBarArrayThemeFourCategoryFour = 0x7f080047;
		public static final int progressBarArrayThemeFourCategoryOne = 0x7f080044;
		public static final int progressBarArrayThemeFourCategoryThree = 0x7f080046;
		public static final int progressBarArrayThemeFourCategoryTwo = 0x7f080045;
		public static final int progressBarArrayThemeNine = 0x7f08005c;
		public static final int progressBarArrayThemeNineCategoryFour = 0x7f080060;
		public static final int progressBarArrayThemeNineCategoryOne = 0x7f08005d;
		public static final int progressBarArrayThemeNineCategoryThree = 0x7f08005f;
		public static final int progressBarArrayThemeNineCategoryTwo = 0x7f08005e;
		public static final int progressBarArrayThemeOne = 0x7f080034;
		public static final int progressBarArrayThemeOneCategoryFour = 0x7f080038;
		public static final int progressBarArrayThemeOneCategoryOne = 0x7f080035;
		public static final int progressBarArrayThemeOneCategoryThree = 0x7f080037;
		public static final int progressBarArrayThemeOneCategoryTwo = 0x7f080036;
		public static final int progressBarArrayThemeSeven = 0x7f080052;
		public static final int progressBarArrayThemeSevenCategoryFour = 0x7f080056;
		public static final int progressBarArrayThemeSevenCategoryOne = 0x7f080053;
		public static final int progressBarArrayThemeSevenCategoryThree = 0x7f080055;
		public static final int progressBarArrayThemeSevenCategoryTwo = 0x7f080054;
		public static final int progressBarArrayThemeSix = 0x7f08004d;
		public static final int progressBarArrayThemeSixCategoryFour = 0x7f080051;
		public static final int progressBarArrayThemeSixCategoryOne = 0x7f08004e;
		public static final int progressBarArrayThemeSixCategoryThree = 0x7f080050;
		public static final int progressBarArrayThemeSixCategoryTwo = 0x7f08004f;
		public static final int progressBarArrayThemeThree = 0x7f08003e;
		public static final int progressBarArrayThemeThreeCategoryFour = 0x7f080042;
		public static final int progressBarArrayThemeThreeCategoryOne = 0x7f08003f;
		public static final int progressBarArrayThemeThreeCategoryThree = 0x7f080041;
		public static final int progressBarArrayThemeThreeCategoryTwo = 0x7f080040;
		public static final int progressBarArrayThemeTwo = 0x7f080039;
		public static final int progressBarArrayThemeTwoCategoryFour = 0x7f08003d;
		public static final int progressBarArrayThemeTwoCategoryOne = 0x7f08003a;
		public static final int progressBarArrayThemeTwoCategoryThree = 0x7f08003c;
		public static final int progressBarArrayThemeTwoCategoryTwo = 0x7f08003b;
		public static final int radioAttributes = 0x7f080015;
		public static final int repeat_by_nth_fri = 0x7f080005;
		public static final int repeat_by_nth_mon = 0x7f080001;
		public static final int repeat_by_nth_sat = 0x7f080006;
		public static final int repeat_by_nth_sun = 0x7f080000;
		public static final int repeat_by_nth_thurs = 0x7f080004;
		public static final int repeat_by_nth_tues = 0x7f080002;
		public static final int repeat_by_nth_wed = 0x7f080003;
		public static final int shareOrederlist = 0x7f08001c;
		public static final int skinProgressBarArray = 0x7f08001f;
		public static final int st_font_size_levels = 0x7f080033;
		public static final int status_bar_icon_order = 0x7f08001b;
		public static final int tabbar_colors = 0x7f080031;
		public static final int tabbar_drawables = 0x7f080030;
		public static final int togglebutton_backgrounds = 0x7f080024;
	}


	public static final class anim {
		public static final int common_gallery_filmstrip_entry = 0x7f040000;
		public static final int fade_in = 0x7f040001;
		public static final int fade_out = 0x7f040002;
		public static final int grow_fade_in = 0x7f040003;
		public static final int leftmost = 0x7f040004;
		public static final int mf_fade_in = 0x7f040005;
		public static final int mf_fade_out = 0x7f040006;
		public static final int mf_window_enter = 0x7f040007;
		public static final int mf_window_exit = 0x7f040008;
		public static final int mf_window_no = 0x7f040009;
		public static final int popup_fade_in = 0x7f04000a;
		public static final int popup_fade_out = 0x7f04000b;
		public static final int rightmost = 0x7f04000c;
		public static final int scale_grow_fade_in = 0x7f04000d;
		public static final int scale_grow_fade_in_center = 0x7f04000e;
		public static final int scale_grow_fade_in_east = 0x7f04000f;
		public static final int scale_grow_fade_in_from_bottom = 0x7f040010;
		public static final int scale_grow_fade_in_from_bottom_east = 0x7f040011;
		public static final int scale_grow_fade_in_from_bottom_west = 0x7f040012;
		public static final int scale_grow_fade_in_left = 0x7f040013;
		public static final int scale_grow_fade_in_right = 0x7f040014;
		public static final int scale_grow_fade_in_west = 0x7f040015;
		public static final int scale_shrink_fade_out = 0x7f040016;
		public static final int scale_shrink_fade_out_center = 0x7f040017;
		public static final int scale_shrink_fade_out_east = 0x7f040018;
		public static final int scale_shrink_fade_out_from_bottom = 0x7f040019;
		public static final int scale_shrink_fade_out_from_bottom_east = 0x7f04001a;
		public static final int scale_shrink_fade_out_from_bottom_west = 0x7f04001b;
		public static final int scale_shrink_fade_out_left = 0x7f04001c;
		public static final int scale_shrink_fade_out_right = 0x7f04001d;
		public static final int scale_shrink_fade_out_west = 0x7f04001e;
		public static final int shrink_fade_out = 0x7f04001f;
		public static final int slide_in_left = 0x7f040022;
		public static final int slide_in_right = 0x7f040023;
		public static final int slide_in_right2 = 0x7f040024;
	}
}
