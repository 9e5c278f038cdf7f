package com.htc.videohub.ui;

public final class R {

    public static final class drawable {
        public static final int htcprogress_full_themesix_category_one = 0x7f020103;

        public static final int htcprogress_full_themesix_category_three = 0x7f020104;

        public static final int htcprogress_full_themesix_category_two = 0x7f020105;

        public static final int htcprogress_full_themethree = 0x7f020106;

        public static final int htcprogress_full_themethree_category_four = 0x7f020107;

        public static final int htcprogress_full_themethree_category_one = 0x7f020108;

        public static final int htcprogress_full_themethree_category_three = 0x7f020109;

        public static final int htcprogress_full_themethree_category_two = 0x7f02010a;

        public static final int htcprogress_full_themetwo = 0x7f02010b;

        public static final int htcprogress_full_themetwo_category_four = 0x7f02010c;

        public static final int htcprogress_full_themetwo_category_one = 0x7f02010d;

        public static final int htcprogress_full_themetwo_category_three = 0x7f02010e;

        public static final int htcprogress_full_themetwo_category_two = 0x7f02010f;

        public static final int htcprogress_medium = 0x7f020110;

        public static final int htcprogress_small = 0x7f020111;

        public static final int htcprogress_themeeight = 0x7f020112;

        public static final int htcprogress_themeeight_category_four = 0x7f020113;

        public static final int htcprogress_themeeight_category_one = 0x7f020114;

        public static final int htcprogress_themeeight_category_three = 0x7f020115;

        public static final int htcprogress_themeeight_category_two = 0x7f020116;

        public static final int htcprogress_themefive = 0x7f020117;

        public static final int htcprogress_themefive_category_four = 0x7f020118;

        public static final int htcprogress_themefive_category_one = 0x7f020119;

        public static final int htcprogress_themefive_category_three = 0x7f02011a;

        public static final int htcprogress_themefive_category_two = 0x7f02011b;

        public static final int htcprogress_themefour = 0x7f02011c;

        public static final int htcprogress_themefour_category_four = 0x7f02011d;

        public static final int htcprogress_themefour_category_one = 0x7f02011e;

        public static final int htcprogress_themefour_category_three = 0x7f02011f;

        public static final int htcprogress_themefour_category_two = 0x7f020120;

        public static final int htcprogress_themenine = 0x7f020121;

        public static final int htcprogress_themenine_category_four = 0x7f020122;

        public static final int htcprogress_themenine_category_one = 0x7f020123;

        public static final int htcprogress_themenine_category_three = 0x7f020124;

        public static final int htcprogress_themenine_category_two = 0x7f020125;

        public static final int htcprogress_themeone = 0x7f020126;

        public static final int htcprogress_themeone_category_four = 0x7f020127;

        public static final int htcprogress_themeone_category_one = 0x7f020128;

        public static final int htcprogress_themeone_category_three = 0x7f020129;

        public static final int htcprogress_themeone_category_two = 0x7f02012a;

        public static final int htcprogress_themeseven = 0x7f02012b;

        public static final int htcprogress_themeseven_category_four = 0x7f02012c;

        public static final int htcprogress_themeseven_category_one = 0x7f02012d;

        public static final int htcprogress_themeseven_category_three = 0x7f02012e;

        public static final int htcprogress_themeseven_category_two = 0x7f02012f;

        public static final int htcprogress_themesix = 0x7f020130;

        public static final int htcprogress_themesix_category_four = 0x7f020131;

        public static final int htcprogress_themesix_category_one = 0x7f020132;

        public static final int htcprogress_themesix_category_three = 0x7f020133;

        public static final int htcprogress_themesix_category_two = 0x7f020134;

        public static final int htcprogress_themethree = 0x7f020135;

        public static final int htcprogress_themethree_category_four = 0x7f020136;

        public static final int htcprogress_themethree_category_one = 0x7f020137;

        public static final int htcprogress_themethree_category_three = 0x7f020138;

        public static final int htcprogress_themethree_category_two = 0x7f020139;

        public static final int htcprogress_themetwo = 0x7f02013a;

        public static final int htcprogress_themetwo_category_four = 0x7f02013b;

        public static final int htcprogress_themetwo_category_one = 0x7f02013c;

        public static final int htcprogress_themetwo_category_three = 0x7f02013d;

        public static final int htcprogress_themetwo_category_two = 0x7f02013e;

        public static final int htcspinner = 0x7f02013f;

        public static final int htcthumb = 0x7f020140;

        public static final int htcthumb_b = 0x7f020141;

        public static final int ic_arrow_right = 0x7f020142;

        public static final int ic_launcher = 0x7f020143;

        public static final int icon_btn_add_dark = 0x7f020144;

        public static final int icon_btn_add_light = 0x7f020145;

        public static final int icon_btn_avr_light = 0x7f020146;

        public static final int icon_btn_back_light = 0x7f020147;

        public static final int icon_btn_cancel_dark = 0x7f020148;

        public static final int icon_btn_cancel_dark_s = 0x7f020149;

        public static final int icon_btn_cancel_light_s = 0x7f02014a;

        public static final int icon_btn_clear_dark = 0x7f02014b;

        public static final int icon_btn_done_dark = 0x7f02014c;

        public static final int icon_btn_dvr_light = 0x7f02014d;

        public static final int icon_btn_edit_dark = 0x7f02014e;

        public static final int icon_btn_edit_light = 0x7f02014f;

        public static final int icon_btn_favorites_dark = 0x7f020150;

        public static final int icon_btn_info_dark = 0x7f020151;

        public static final int icon_btn_ir_remote_dark = 0x7f020152;

        public static final int icon_btn_ir_remote_light = 0x7f020153;

        public static final int icon_btn_ir_remote_light_xl = 0x7f020154;

        public static final int icon_btn_jump_light = 0x7f020155;

        public static final int icon_btn_laptop_light = 0x7f020156;

        public static final int icon_btn_list_view_dark = 0x7f020157;

        public static final int icon_btn_list_view_light = 0x7f020158;

        public static final int icon_btn_menu_dark = 0x7f020159;

        public static final int icon_btn_menu_filter_dark = 0x7f02015a;

        public static final int icon_btn_menu_filtered_dark = 0x7f02015b;

        public static final int icon_btn_next_light = 0x7f02015c;

        public static final int icon_btn_next_song_light = 0x7f02015d;

        public static final int icon_btn_pause_light = 0x7f02015e;

        public static final int icon_btn_people_light = 0x7f02015f;

        public static final int icon_btn_play_light = 0x7f020160;

        public static final int icon_btn_postpone_light = 0x7f020161;

        public static final int icon_btn_power_on_dark = 0x7f020162;

        public static final int icon_btn_previous_dark = 0x7f020163;

        public static final int icon_btn_previous_light = 0x7f020164;

        public static final int icon_btn_previous_song_light = 0x7f020165;

        public static final int icon_btn_quick_settings_dark = 0x7f020166;

        public static final int icon_btn_rec_dark = 0x7f020167;

        public static final int icon_btn_search_dark = 0x7f020168;

        public static final int icon_btn_selected_light = 0x7f020169;

        public static final int icon_btn_settings_light_xl = 0x7f02016a;

        public static final int icon_btn_share_dark = 0x7f02016b;

        public static final int icon_btn_show_me_light_xl = 0x7f02016c;

        public static final int icon_btn_speaker_off_dark = 0x7f02016d;

        public static final int icon_btn_speaker_off_light = 0x7f02016e;

        public static final int icon_btn_stb_light = 0x7f02016f;

        public static final int icon_btn_stop_light = 0x7f020170;

        public static final int icon_btn_unfavorites_dark = 0x7f020171;

        public static final int icon_btn_up_dark_xl = 0x7f020172;

        public static final int icon_btn_up_light_xl = 0x7f020173;

        public static final int icon_btn_updates_dark = 0x7f020174;

        public static final int icon_category_photo = 0x7f020175;

        public static final int icon_default_sense_tv_xxl = 0x7f020176;

        public static final int icon_default_video = 0x7f020177;

        public static final int icon_default_video_dark_l = 0x7f020178;

        public static final int icon_default_video_l = 0x7f020179;

        public static final int icon_default_video_loading_l = 0x7f02017a;

        public static final int icon_default_video_xl = 0x7f02017b;

        public static final int icon_facebook_branding = 0x7f02017c;

        public static final int icon_indicator_baseball = 0x7f02017d;

        public static final int icon_indicator_basketball = 0x7f02017e;

        public static final int icon_indicator_camcorder_hd_light = 0x7f02017f;

        public static final int icon_indicator_connected_light_s = 0x7f020180;

        public static final int icon_indicator_cricket = 0x7f020181;

        public static final int icon_indicator_espn = 0x7f020182;

        public static final int icon_indicator_favorites_s = 0x7f020183;

        public static final int icon_indicator_football = 0x7f020184;

        public static final int icon_indicator_hockey = 0x7f020185;

        public static final int icon_indicator_ir_remote_dark = 0x7f020186;

        public static final int icon_indicator_ir_remote_light = 0x7f020187;

        public static final int icon_indicator_likes_light_s = 0x7f020188;

        public static final int icon_indicator_live_light = 0x7f020189;

        public static final int icon_indicator_loading = 0x7f02018a;

        public static final int icon_indicator_loading_s = 0x7f02018b;

        public static final int icon_indicator_new_label_light = 0x7f02018c;

        public static final int icon_indicator_rate_light_s = 0x7f02018d;

        public static final int icon_indicator_red_card = 0x7f02018e;

        public static final int icon_indicator_retweet_light_s = 0x7f02018f;

        public static final int icon_indicator_rubgy = 0x7f020190;

        public static final int icon_indicator_scroll_up_dark_s = 0x7f020191;

        public static final int icon_indicator_substitution = 0x7f020192;

        public static final int icon_indicator_tennis = 0x7f020193;

        public static final int icon_indicator_tennis_s = 0x7f020194;

        public static final int icon_indicator_timer_dark = 0x7f020195;

        public static final int icon_indicator_timer_grey_light_s = 0x7f020196;

        public static final int icon_indicator_timer_light = 0x7f020197;

        public static final int icon_indicator_tube_no_connect_s = 0x7f020198;

        public static final int icon_indicator_yellow_card = 0x7f020199;

        public static final int icon_launcher_espn = 0x7f02019a;

        public static final int icon_launcher_facebook = 0x7f02019b;

        public static final int icon_launcher_twitter = 0x7f02019c;

        public static final int icon_launcher_video_center = 0x7f02019d;

        public static final int icon_launcher_video_center_l = 0x7f02019e;

        public static final int icon_twitter_branding = 0x7f02019f;

        public static final int inset_list_divider = 0x7f0201a0;

        public static final int inset_list_divider_custom = 0x7f0201a1;

        public static final int inset_list_divider_dark = 0x7f0201a2;

        public static final int install_icon = 0x7f0201a3;

        public static final int ir_arrow_between = 0x7f0201a4;

        public static final int ir_arrow_down = 0x7f0201a5;

        public static final int ir_button_rest = 0x7f0201a6;

        public static final int ir_circle_button_pressed_m = 0x7f0201a7;

        public static final int ir_circle_button_pressed_s = 0x7f0201a8;

        public static final int ir_circle_button_rest_m = 0x7f0201a9;

        public static final int ir_circle_button_rest_s = 0x7f0201aa;

        public static final int ir_dpap_button_center_pressed = 0x7f0201ab;

        public static final int ir_dpap_button_disable = 0x7f0201ac;

        public static final int ir_dpap_button_down_pressed = 0x7f0201ad;

        public static final int ir_dpap_button_left_pressed = 0x7f0201ae;

        public static final int ir_dpap_button_rest = 0x7f0201af;

        public static final int ir_dpap_button_right_pressed = 0x7f0201b0;

        public static final int ir_dpap_button_top_pressed = 0x7f0201b1;

        public static final int ir_icon_intro_avr_off = 0x7f0201b2;

        public static final int ir_icon_intro_avr_off_lite = 0x7f0201b3;

        public static final int ir_icon_intro_avr_on = 0x7f0201b4;

        public static final int ir_icon_intro_avr_on_lite = 0x7f0201b5;

        public static final int ir_icon_intro_comepair = 0x7f0201b6;

        public static final int ir_icon_intro_comepair_lite = 0x7f0201b7;

        public static final int ir_icon_intro_landing = 0x7f0201b8;

        public static final int ir_icon_intro_landing_lite = 0x7f0201b9;

        public static final int ir_icon_intro_setup = 0x7f0201ba;

        public static final int ir_icon_intro_setup_lite = 0x7f0201bb;

        public static final int ir_icon_intro_stb_on = 0x7f0201bc;

        public static final int ir_icon_intro_stb_on_lite = 0x7f0201bd;

        public static final int ir_icon_intro_tv_off = 0x7f0201be;

        public static final int ir_icon_intro_tv_off_lite = 0x7f0201bf;

        public static final int ir_icon_intro_tv_on = 0x7f0201c0;

        public static final int ir_icon_intro_tv_on_lite = 0x7f0201c1;

        public static final int ir_long_button_down_pressed = 0x7f0201c2;

        public static final int ir_long_button_rest = 0x7f0201c3;

        public static final int ir_long_button_top_pressed = 0x7f0201c4;

        public static final int ir_show_marked = 0x7f0201c5;

        public static final int launch_bg_img = 0x7f0201c6;

        public static final int learn_key_border = 0x7f0201c7;

        public static final int line = 0x7f0201c8;

        public static final int line_bg = 0x7f0201c9;

        public static final int list_selector_background_pressed = 0x7f02021c;

        public static final int list_selector_dark = 0x7f0201ca;

        public static final int list_selector_light = 0x7f0201cb;

        public static final int listview_listbackground = 0x7f0202ab;

        public static final int loading_text = 0x7f0201cc;

        public static final int lockscreen_panel = 0x7f0201cd;

        public static final int lockscreen_shadow = 0x7f0201ce;

        public static final int notification_bg = 0x7f0201cf;

        public static final int notification_icon_legacy_bg = 0x7f0201d0;

        public static final int notification_icon_legacy_bg_inset = 0x7f0201d1;

        public static final int notification_selector = 0x7f0201d2;

        public static final int pearprogressbar = 0x7f0201d3;

        public static final int peel_app_icon = 0x7f0201d4;

        public static final int penmenu_fan_action_panel_bg = 0x7f02022a;

        public static final int penmenu_fan_action_panel_pressed01 = 0x7f02022b;

        public static final int penmenu_fan_base_panel_bg = 0x7f02022c;

        public static final int penmenu_fan_ic_action_clear = 0x7f02022d;

        public static final int penmenu_fan_ic_action_clear_disable = 0x7f02022e;

        public static final int penmenu_fan_ic_action_clear_pressed = 0x7f02022f;

        public static final int penmenu_fan_ic_action_invisible = 0x7f020230;

        public static final int penmenu_fan_ic_action_invisible_disable = 0x7f020231;

        public static final int penmenu_fan_ic_action_invisible_pressed = 0x7f020232;

        public static final int penmenu_fan_ic_action_redo = 0x7f020233;

        public static final int penmenu_fan_ic_action_redo_disable = 0x7f020234;

        public static final int penmenu_fan_ic_action_redo_pressed = 0x7f020235;

        public static final int penmenu_fan_ic_action_undo = 0x7f020236;

        public static final int penmenu_fan_ic_action_undo_disable = 0x7f020237;

        public static final int penmenu_fan_ic_action_undo_pressed = 0x7f020238;

        public static final int penmenu_fan_ic_action_visible = 0x7f020239;

        public static final int penmenu_fan_ic_action_visible_disable = 0x7f02023a;

        public static final int penmenu_fan_ic_action_visible_pressed = 0x7f02023b;

        public static final int penmenu_fan_ic_menu_color = 0x7f02023c;

        public static final int penmenu_fan_ic_menu_color_disable = 0x7f02023d;

        public static final int penmenu_fan_ic_menu_color_pressed = 0x7f02023e;

        public static final int penmenu_fan_ic_menu_size = 0x7f02023f;

        public static final int penmenu_fan_ic_menu_size_disable = 0x7f020240;

        public static final int penmenu_fan_ic_menu_size_pressed = 0x7f020241;

        public static final int penmenu_fan_ic_menu_style = 0x7f020242;

        public static final int penmenu_fan_ic_menu_style_disable = 0x7f020243;

        public static final int penmenu_fan_ic_menu_style_pressed = 0x7f020244;

        public static final int penmenu_fan_ink_ripple_black_00000 = 0x7f020245;

        public static final int penmenu_fan_ink_ripple_black_00001 = 0x7f020246;

        public static final int penmenu_fan_ink_ripple_black_00002 = 0x7f020247;

        public static final int penmenu_fan_ink_ripple_black_00003 = 0x7f020248;

        public static final int penmenu_fan_ink_ripple_black_00004 = 0x7f020249;

        public static final int penmenu_fan_ink_ripple_black_00005 = 0x7f02024a;

        public static final int penmenu_fan_ink_ripple_black_00006 = 0x7f02024b;

        public static final int penmenu_fan_ink_ripple_black_00007 = 0x7f02024c;

        public static final int penmenu_fan_ink_ripple_black_00008 = 0x7f02024d;

        public static final int penmenu_fan_ink_ripple_black_00009 = 0x7f02024e;

        public static final int penmenu_fan_ink_ripple_black_00010 = 0x7f02024f;

        public static final int penmenu_fan_ink_ripple_black_00011 = 0x7f020250;

        public static final int penmenu_fan_ink_ripple_black_00012 = 0x7f020251;

        public static final int penmenu_fan_ink_ripple_black_00013 = 0x7f020252;

        public static final int penmenu_fan_ink_ripple_black_00014 = 0x7f020253;

        public static final int penmenu_fan_ink_ripple_black_00015 = 0x7f020254;

        public static final int penmenu_fan_ink_ripple_black_00016 = 0x7f020255;

        public static final int penmenu_fan_ink_ripple_black_00017 = 0x7f020256;

        public static final int penmenu_fan_ink_ripple_black_00018 = 0x7f020257;

        public static final int penmenu_fan_ink_ripple_black_00019 = 0x7f020258;

        public static final int penmenu_fan_ink_ripple_black_00020 = 0x7f020259;

        public static final int penmenu_fan_ink_ripple_black_00021 = 0x7f02025a;

        public static final int penmenu_fan_ink_ripple_black_00022 = 0x7f02025b;

        public static final int penmenu_fan_ink_ripple_black_00023 = 0x7f02025c;

        public static final int penmenu_fan_ink_ripple_black_00024 = 0x7f02025d;

        public static final int penmenu_fan_ink_ripple_black_00025 = 0x7f02025e;

        public static final int penmenu_fan_ink_ripple_black_00026 = 0x7f02025f;

        public static final int penmenu_fan_ink_ripple_black_00027 = 0x7f020260;

        public static final int penmenu_fan_ink_ripple_black_00028 = 0x7f020261;

        public static final int penmenu_fan_ink_ripple_black_00029 = 0x7f020262;

        public static final int penmenu_fan_ink_ripple_black_00030 = 0x7f020263;

        public static final int penmenu_fan_menu_panel_bg = 0x7f020264;

        public static final int penmenu_fan_menu_panel_pressed01 = 0x7f020265;

        public static final int penmenu_fan_option_panel_bg = 0x7f020266;

        public static final int penmenu_palette_action_delete = 0x7f020267;

        public static final int penmenu_palette_action_eraser = 0x7f020268;

        public static final int penmenu_palette_action_highlight = 0x7f020269;

        public static final int penmenu_palette_action_invisible = 0x7f02026a;

        public static final int penmenu_palette_action_menu_bkg = 0x7f02026b;

        public static final int penmenu_palette_action_redo = 0x7f02026c;

        public static final int penmenu_palette_action_undo = 0x7f02026d;

        public static final int penmenu_palette_action_unhighlight = 0x7f02026e;

        public static final int penmenu_palette_action_visible = 0x7f02026f;

        public static final int penmenu_palette_color_shadow = 0x7f020270;

        public static final int penmenu_palette_current_pen_view_ring_bkg = 0x7f020271;

        public static final int penmenu_palette_current_pen_view_ring_outer = 0x7f020272;

        public static final int penmenu_palette_current_pen_view_ring_pressed = 0x7f020273;

        public static final int penmenu_palette_current_pen_view_ring_rest = 0x7f020274;

        public static final int penmenu_palette_divider = 0x7f020275;

        public static final int penmenu_palette_highlight_color = 0x7f020276;

        public static final int penmenu_palette_highlight_color_pressed = 0x7f020277;

        public static final int penmenu_palette_highlight_color_rest = 0x7f020278;

        public static final int penmenu_palette_highlight_text = 0x7f020279;

        public static final int penmenu_palette_indicator_lock = 0x7f02027a;

        public static final int penmenu_palette_indicator_scrolling_button = 0x7f02027b;

        public static final int penmenu_palette_indicator_unlock = 0x7f02027c;

        public static final int penmenu_palette_lock_indicator = 0x7f02027d;

        public static final int penmenu_palette_menu_btn_base_outer = 0x7f02027e;

        public static final int penmenu_palette_menu_btn_base_pressed = 0x7f02027f;

        public static final int penmenu_palette_menu_btn_base_rest = 0x7f020280;

        public static final int penmenu_palette_menu_color = 0x7f020281;

        public static final int penmenu_palette_menu_color_pressed = 0x7f020282;

        public static final int penmenu_palette_menu_color_rest = 0x7f020283;

        public static final int penmenu_palette_menu_size = 0x7f020284;

        public static final int penmenu_palette_menu_size_pressed = 0x7f020285;

        public static final int penmenu_palette_menu_size_rest = 0x7f020286;

        public static final int penmenu_palette_menu_style = 0x7f020287;

        public static final int penmenu_palette_menu_style_pressed = 0x7f020288;

        public static final int penmenu_palette_menu_style_rest = 0x7f020289;

        public static final int penmenu_palette_option_decrease = 0x7f02028a;

        public static final int penmenu_palette_option_increase = 0x7f02028b;

        public static final int penmenu_palette_option_menu_bkg = 0x7f02028c;

        public static final int penmenu_palette_option_size_bkg = 0x7f02028d;

        public static final int penmenu_palette_option_tools_bkg = 0x7f02028e;

        public static final int penmenu_prompt_bubble = 0x7f02028f;

        public static final int people_dialer_photo = 0x7f0201d5;

        public static final int popupbg_inset = 0x7f0201d6;

        public static final int popupwindow_bubbledrawable = 0x7f0201d7;

        public static final int popupwindow_drawable = 0x7f0201d8;

        public static final int progress_dark = 0x7f0201d9;

        public static final int progress_light = 0x7f0201da;

        public static final int scaled_cursor = 0x7f0201db;

        public static final int section_b_divider = 0x7f0201dc;

        public static final int section_b_divider_top = 0x7f0201dd;

        public static final int section_divider_top = 0x7f0201de;

        public static final int social_signin_background = 0x7f0201df;

        public static final int stat_notify_fota = 0x7f0201e0;

        public static final int stat_notify_tv = 0x7f0201e1;

        public static final int stat_notify_tv_s = 0x7f0201e2;

        public static final int stroke_bg = 0x7f0201e3;

        public static final int tips_arrow_bottom_left = 0x7f0201e4;

        public static final int tips_arrow_bottom_right = 0x7f0201e5;

        public static final int tips_arrow_down = 0x7f0201e6;

        public static final int tips_arrow_rearrange = 0x7f0201e7;

        public static final int tips_arrow_shadow = 0x7f0201e8;

        public static final int tips_arrow_top_left = 0x7f0201e9;

        public static final int tips_arrow_top_right = 0x7f0201ea;

        public static final int tips_arrow_up = 0x7f0201eb;

        public static final int tips_close_btn = 0x7f0201ec;

        public static final int tips_indicator_on = 0x7f0201ed;

        public static final int tips_indicator_rest = 0x7f0201ee;

        public static final int tips_panel_shadow = 0x7f0201ef;

        public static final int toggle_btn = 0x7f0201f0;

        public static final int translucent_wnd_bg = 0x7f0201f1;

        public static final int tv_peel_logo = 0x7f0201f2;

        public static final int tv_stats_logo = 0x7f0201f3;

        public static final int video_center_ball_mark = 0x7f0201f4;

        public static final int video_center_banner_background = 0x7f0201f5;

        public static final int video_center_base_mark = 0x7f0201f6;

        public static final int video_center_golf_background = 0x7f0201f7;

        public static final int video_center_icon_btn_m_double_xxl = 0x7f0201f8;

        public static final int video_center_icon_btn_m_single_xxl = 0x7f0201f9;

        public static final int video_center_icon_btn_mixed_double_xxl = 0x7f0201fa;
    }

}
