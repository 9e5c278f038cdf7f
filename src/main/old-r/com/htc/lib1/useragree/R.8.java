package com.htc.lib1.useragree;

public final class R
{
    public static final class anim
    {

        public static final int common_gallery_filmstrip_entry = 2130968576;
        public static final int fade_in = 2130968577;
        public static final int fade_out = 2130968578;
        public static final int grow_fade_in = 2130968579;
        public static final int leftmost = 2130968580;
        public static final int mf_fade_in = 2130968581;
        public static final int mf_fade_out = 2130968582;
        public static final int mf_window_enter = 2130968583;
        public static final int mf_window_exit = 2130968584;
        public static final int mf_window_no = 2130968585;
        public static final int popup_fade_in = 2130968586;
        public static final int popup_fade_out = 2130968587;
        public static final int rightmost = 2130968588;
        public static final int scale_grow_fade_in = 2130968589;
        public static final int scale_grow_fade_in_center = 2130968590;
        public static final int scale_grow_fade_in_east = 2130968591;
        public static final int scale_grow_fade_in_from_bottom = 2130968592;
        public static final int scale_grow_fade_in_from_bottom_east = 2130968593;
        public static final int scale_grow_fade_in_from_bottom_west = 2130968594;
        public static final int scale_grow_fade_in_left = 2130968595;
        public static final int scale_grow_fade_in_right = 2130968596;
        public static final int scale_grow_fade_in_west = 2130968597;
        public static final int scale_shrink_fade_out = 2130968598;
        public static final int scale_shrink_fade_out_center = 2130968599;
        public static final int scale_shrink_fade_out_east = 2130968600;
        public static final int scale_shrink_fade_out_from_bottom = 2130968601;
        public static final int scale_shrink_fade_out_from_bottom_east = 2130968602;
        public static final int scale_shrink_fade_out_from_bottom_west = 2130968603;
        public static final int scale_shrink_fade_out_left = 2130968604;
        public static final int scale_shrink_fade_out_right = 2130968605;
        public static final int scale_shrink_fade_out_west = 2130968606;
        public static final int shrink_fade_out = 2130968607;
        public static final int slide_in_left = 2130968610;
        public static final int slide_in_right = 2130968611;
        public static final int slide_in_right2 = 2130968612;
    }

    public static final class array
    {

        public static final int HtcDeviceDefault = 2131230758;
        public static final int ThemeEight = 2131230766;
        public static final int ThemeFive = 2131230763;
        public static final int ThemeFour = 2131230762;
        public static final int ThemeNine = 2131230767;
        public static final int ThemeOne = 2131230759;
        public static final int ThemeSeven = 2131230765;
        public static final int ThemeSix = 2131230764;
        public static final int ThemeThree = 2131230761;
        public static final int ThemeTwo = 2131230760;
        public static final int autocompletetextview_backgrounds = 2131230749;
        public static final int categoryFourProgressBarArray = 2131230755;
        public static final int categoryOneProgressBarArray = 2131230752;
        public static final int categoryThreeProgressBarArray = 2131230754;
        public static final int categoryTwoProgressBarArray = 2131230753;
        public static final int click_vibration = 2131230770;
        public static final int config_tether_dhcp_range = 2131230744;
        public static final int config_tether_upstream_regexs = 2131230745;
        public static final int config_tether_usb_regexs = 2131230742;
        public static final int config_tether_wifi_regexs = 2131230743;
        public static final int htcbutton_drawables = 2131230750;
        public static final int htcfastscroller_drawables = 2131230746;
        public static final int multipleColorThemes = 2131230757;
        public static final int networkAttributes = 2131230740;
        public static final int progressBarArrayThemeEight = 2131230807;
        public static final int progressBarArrayThemeEightCategoryFour = 2131230811;
        public static final int progressBarArrayThemeEightCategoryOne = 2131230808;
        public static final int progressBarArrayThemeEightCategoryThree = 2131230810;
        public static final int progressBarArrayThemeEightCategoryTwo = 2131230809;
        public static final int progressBarArrayThemeFive = 2131230792;
        public static final int progressBarArrayThemeFiveCategoryFour = 2131230796;
        public static final int progressBarArrayThemeFiveCategoryOne = 2131230793;
        public static final int progressBarArrayThemeFiveCategoryThree = 2131230795;
        public static final int progressBarArrayThemeFiveCategoryTwo = 2131230794;
        public static final int progressBarArrayThemeFour = 2131230787;
        public static final int progressBarArrayThemeFourCategoryFour = 2131230791;
        public static final int progressBarArrayThemeFourCategoryOne = 2131230788;
        public static final int progressBarArrayThemeFourCategoryThree = 2131230790;
        public static final int progressBarArrayThemeFourCategoryTwo = 2131230789;
        public static final int progressBarArrayThemeNine = 2131230812;
        public static final int progressBarArrayThemeNineCategoryFour = 2131230816;
        public static final int progressBarArrayThemeNineCategoryOne = 2131230813;
        public static final int progressBarArrayThemeNineCategoryThree = 2131230815;
        public static final int progressBarArrayThemeNineCategoryTwo = 2131230814;
        public static final int progressBarArrayThemeOne = 2131230772;
        public static final int progressBarArrayThemeOneCategoryFour = 2131230776;
        public static final int progressBarArrayThemeOneCategoryOne = 2131230773;
        public static final int progressBarArrayThemeOneCategoryThree = 2131230775;
        public static final int progressBarArrayThemeOneCategoryTwo = 2131230774;
        public static final int progressBarArrayThemeSeven = 2131230802;
        public static final int progressBarArrayThemeSevenCategoryFour = 2131230806;
        public static final int progressBarArrayThemeSevenCategoryOne = 2131230803;
        public static final int progressBarArrayThemeSevenCategoryThree = 2131230805;
        public static final int progressBarArrayThemeSevenCategoryTwo = 2131230804;
        public static final int progressBarArrayThemeSix = 2131230797;
        public static final int progressBarArrayThemeSixCategoryFour = 2131230801;
        public static final int progressBarArrayThemeSixCategoryOne = 2131230798;
        public static final int progressBarArrayThemeSixCategoryThree = 2131230800;
        public static final int progressBarArrayThemeSixCategoryTwo = 2131230799;
        public static final int progressBarArrayThemeThree = 2131230782;
        public static final int progressBarArrayThemeThreeCategoryFour = 2131230786;
        public static final int progressBarArrayThemeThreeCategoryOne = 2131230783;
        public static final int progressBarArrayThemeThreeCategoryThree = 2131230785;
        public static final int progressBarArrayThemeThreeCategoryTwo = 2131230784;
        public static final int progressBarArrayThemeTwo = 2131230777;
        public static final int progressBarArrayThemeTwoCategoryFour = 2131230781;
        public static final int progressBarArrayThemeTwoCategoryOne = 2131230778;
        public static final int progressBarArrayThemeTwoCategoryThree = 2131230780;
        public static final int progressBarArrayThemeTwoCategoryTwo = 2131230779;
        public static final int radioAttributes = 2131230741;
        public static final int shareOrederlist = 2131230748;
        public static final int skinProgressBarArray = 2131230751;
        public static final int st_font_size_levels = 2131230771;
        public static final int status_bar_icon_order = 2131230747;
        public static final int tabbar_colors = 2131230769;
        public static final int tabbar_drawables = 2131230768;
        public static final int togglebutton_backgrounds = 2131230756;
    }
}
