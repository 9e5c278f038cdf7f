package com.htc.videohub.engine;

public final class R {

	public static final class drawable {

        public static final int penmenu_fan_ic_menu_color=0x7f02023c;

        public static final int penmenu_fan_ic_menu_color_disable=0x7f02023d;

        public static final int penmenu_fan_ic_menu_color_pressed=0x7f02023e;

        public static final int penmenu_fan_ic_menu_size=0x7f02023f;

        public static final int penmenu_fan_ic_menu_size_disable=0x7f020240;

        public static final int penmenu_fan_ic_menu_size_pressed=0x7f020241;

        public static final int penmenu_fan_ic_menu_style=0x7f020242;

        public static final int penmenu_fan_ic_menu_style_disable=0x7f020243;

        public static final int penmenu_fan_ic_menu_style_pressed=0x7f020244;

        public static final int penmenu_fan_ink_ripple_black_00000=0x7f020245;

        public static final int penmenu_fan_ink_ripple_black_00001=0x7f020246;

        public static final int penmenu_fan_ink_ripple_black_00002=0x7f020247;

        public static final int penmenu_fan_ink_ripple_black_00003=0x7f020248;

        public static final int penmenu_fan_ink_ripple_black_00004=0x7f020249;

        public static final int penmenu_fan_ink_ripple_black_00005=0x7f02024a;

        public static final int penmenu_fan_ink_ripple_black_00006=0x7f02024b;

        public static final int penmenu_fan_ink_ripple_black_00007=0x7f02024c;

        public static final int penmenu_fan_ink_ripple_black_00008=0x7f02024d;

        public static final int penmenu_fan_ink_ripple_black_00009=0x7f02024e;

        public static final int penmenu_fan_ink_ripple_black_00010=0x7f02024f;

        public static final int penmenu_fan_ink_ripple_black_00011=0x7f020250;

        public static final int penmenu_fan_ink_ripple_black_00012=0x7f020251;

        public static final int penmenu_fan_ink_ripple_black_00013=0x7f020252;

        public static final int penmenu_fan_ink_ripple_black_00014=0x7f020253;

        public static final int penmenu_fan_ink_ripple_black_00015=0x7f020254;

        public static final int penmenu_fan_ink_ripple_black_00016=0x7f020255;

        public static final int penmenu_fan_ink_ripple_black_00017=0x7f020256;

        public static final int penmenu_fan_ink_ripple_black_00018=0x7f020257;

        public static final int penmenu_fan_ink_ripple_black_00019=0x7f020258;

        public static final int penmenu_fan_ink_ripple_black_00020=0x7f020259;

        public static final int penmenu_fan_ink_ripple_black_00021=0x7f02025a;

        public static final int penmenu_fan_ink_ripple_black_00022=0x7f02025b;

        public static final int penmenu_fan_ink_ripple_black_00023=0x7f02025c;

        public static final int penmenu_fan_ink_ripple_black_00024=0x7f02025d;

        public static final int penmenu_fan_ink_ripple_black_00025=0x7f02025e;

        public static final int penmenu_fan_ink_ripple_black_00026=0x7f02025f;

        public static final int penmenu_fan_ink_ripple_black_00027=0x7f020260;

        public static final int penmenu_fan_ink_ripple_black_00028=0x7f020261;

        public static final int penmenu_fan_ink_ripple_black_00029=0x7f020262;

        public static final int penmenu_fan_ink_ripple_black_00030=0x7f020263;

        public static final int penmenu_fan_menu_panel_bg=0x7f020264;

        public static final int penmenu_fan_menu_panel_pressed01=0x7f020265;

        public static final int penmenu_fan_option_panel_bg=0x7f020266;

        public static final int penmenu_palette_action_delete=0x7f020267;

        public static final int penmenu_palette_action_eraser=0x7f020268;

        public static final int penmenu_palette_action_highlight=0x7f020269;

        public static final int penmenu_palette_action_invisible=0x7f02026a;

        public static final int penmenu_palette_action_menu_bkg=0x7f02026b;

        public static final int penmenu_palette_action_redo=0x7f02026c;

        public static final int penmenu_palette_action_undo=0x7f02026d;

        public static final int penmenu_palette_action_unhighlight=0x7f02026e;

        public static final int penmenu_palette_action_visible=0x7f02026f;

        public static final int penmenu_palette_color_shadow=0x7f020270;

        public static final int penmenu_palette_current_pen_view_ring_bkg=0x7f020271;

        public static final int penmenu_palette_current_pen_view_ring_outer=0x7f020272;

        public static final int penmenu_palette_current_pen_view_ring_pressed=0x7f020273;

        public static final int penmenu_palette_current_pen_view_ring_rest=0x7f020274;

        public static final int penmenu_palette_divider=0x7f020275;

        public static final int penmenu_palette_highlight_color=0x7f020276;

        public static final int penmenu_palette_highlight_color_pressed=0x7f020277;

        public static final int penmenu_palette_highlight_color_rest=0x7f020278;

        public static final int penmenu_palette_highlight_text=0x7f020279;

        public static final int penmenu_palette_indicator_lock=0x7f02027a;

        public static final int penmenu_palette_indicator_scrolling_button=0x7f02027b;

        public static final int penmenu_palette_indicator_unlock=0x7f02027c;

        public static final int penmenu_palette_lock_indicator=0x7f02027d;

        public static final int penmenu_palette_menu_btn_base_outer=0x7f02027e;

        public static final int penmenu_palette_menu_btn_base_pressed=0x7f02027f;

        public static final int penmenu_palette_menu_btn_base_rest=0x7f020280;

        public static final int penmenu_palette_menu_color=0x7f020281;

        public static final int penmenu_palette_menu_color_pressed=0x7f020282;

        public static final int penmenu_palette_menu_color_rest=0x7f020283;

        public static final int penmenu_palette_menu_size=0x7f020284;

        public static final int penmenu_palette_menu_size_pressed=0x7f020285;

        public static final int penmenu_palette_menu_size_rest=0x7f020286;

        public static final int penmenu_palette_menu_style=0x7f020287;

        public static final int penmenu_palette_menu_style_pressed=0x7f020288;

        public static final int penmenu_palette_menu_style_rest=0x7f020289;

        public static final int penmenu_palette_option_decrease=0x7f02028a;

        public static final int penmenu_palette_option_increase=0x7f02028b;

        public static final int penmenu_palette_option_menu_bkg=0x7f02028c;

        public static final int penmenu_palette_option_size_bkg=0x7f02028d;

        public static final int penmenu_palette_option_tools_bkg=0x7f02028e;

        public static final int penmenu_prompt_bubble=0x7f02028f;

        public static final int popupbg_inset=0x7f0201d6;

        public static final int popupwindow_bubbledrawable=0x7f0201d7;

        public static final int popupwindow_drawable=0x7f0201d8;

        public static final int section_b_divider=0x7f0201dc;

        public static final int section_b_divider_top=0x7f0201dd;

        public static final int section_divider_top=0x7f0201de;

        public static final int stat_notify_tv=0x7f0201e1;

        public static final int stat_notify_tv_s=0x7f0201e2;

        public static final int tips_arrow_bottom_left=0x7f0201e4;

        public static final int tips_arrow_bottom_right=0x7f0201e5;

        public static final int tips_arrow_down=0x7f0201e6;

        public static final int tips_arrow_rearrange=0x7f0201e7;

        public static final int tips_arrow_shadow=0x7f0201e8;

        public static final int tips_arrow_top_left=0x7f0201e9;

        public static final int tips_arrow_top_right=0x7f0201ea;

        public static final int tips_arrow_up=0x7f0201eb;

        public static final int tips_close_btn=0x7f0201ec;

        public static final int tips_indicator_on=0x7f0201ed;

        public static final int tips_indicator_rest=0x7f0201ee;

        public static final int tips_panel_shadow=0x7f0201ef;

        public static final int widget_list_divider=0x7f020219;

        public static final int zero_dummy_asset=0x7f02021a;

    }

	public static final class dimen {
        public static final int ab_automotive_height=0x7f0b0005;

        public static final int ab_automotive_margin_bottom=0x7f0b0007;

        public static final int ab_automotive_margin_top=0x7f0b0006;

        public static final int ab_height=0x7f0b0000;

        public static final int ab_margin_bottom=0x7f0b0002;

        public static final int ab_margin_for_footer=0x7f0b0009;

        public static final int ab_margin_top=0x7f0b0001;

        public static final int ab_photoframe_size=0x7f0b0008;

        public static final int ab_primary_textview_marginTop=0x7f0b0241;

        public static final int ab_primary_textview_pulldown_marginTop=0x7f0b0242;

        public static final int ab_pulldown_margin_bottom=0x7f0b0004;

        public static final int ab_pulldown_margin_top=0x7f0b0003;

        public static final int ab_secondary_textview_marginBottom=0x7f0b0243;

        public static final int ab_secondary_textview_pulldown_marginBottom=0x7f0b0244;

        public static final int ab_secondary_textview_update_marginBottom=0x7f0b0245;

        public static final int action_button_min_width=0x7f0b000a;

        public static final int ampm_label_size=0x7f0b01e3;

        public static final int ampm_left_padding=0x7f0b01e5;

        public static final int automotive_b_separator_primary_m=0x7f0b0126;

        public static final int automotive_b_separator_primary_s=0x7f0b0127;

        public static final int automotive_darklist_primary_m=0x7f0b0120;

        public static final int automotive_darklist_primary_s=0x7f0b011f;

        public static final int automotive_darklist_primary_xs=0x7f0b011e;

        public static final int automotive_darklist_secondary_l=0x7f0b0124;

        public static final int automotive_darklist_secondary_m=0x7f0b0123;

        public static final int automotive_darklist_secondary_s=0x7f0b0122;

        public static final int automotive_darklist_secondary_xs=0x7f0b0121;

        public static final int automotive_input_default_m=0x7f0b0125;

        public static final int automotive_list_body_primary_m=0x7f0b0128;

        public static final int automotive_random_access_m=0x7f0b012a;

        public static final int automotive_random_access_s=0x7f0b0129;

        public static final int automotive_title_primary_m=0x7f0b011c;

        public static final int automotive_title_primary_s=0x7f0b011b;

        public static final int automotive_title_secondary_m=0x7f0b011d;

        public static final int background_color_status_bar_height=0x7f0b0207;

        public static final int background_color_widget_height=0x7f0b0208;

        public static final int b_button_primary_l=0x7f0b00ae;

        public static final int b_button_primary_m=0x7f0b00ac;

        public static final int b_button_primary_s=0x7f0b00aa;

        public static final int b_button_primary_xl=0x7f0b00b0;

        public static final int b_button_primary_xs=0x7f0b00a8;

        public static final int b_separator_primary_l=0x7f0b00f8;

        public static final int b_separator_primary_m=0x7f0b00f6;

        public static final int b_separator_primary_s=0x7f0b00f4;

        public static final int b_separator_primary_xl=0x7f0b00fa;

        public static final int b_separator_primary_xs=0x7f0b00f2;

        public static final int b_separator_secondary_l=0x7f0b0102;

        public static final int b_separator_secondary_m=0x7f0b0100;

        public static final int b_separator_secondary_s=0x7f0b00fe;

        public static final int b_separator_secondary_xl=0x7f0b0104;

        public static final int b_separator_secondary_xs=0x7f0b00fc;

        public static final int b_toggle_primary_m=0x7f0b010d;

        public static final int bubble_herizontal_offset=0x7f0b01a8;

        public static final int bubble_land_herizontal_offset=0x7f0b01aa;

        public static final int bubble_land_vertical_offset=0x7f0b01a9;

        public static final int bubble_max_width=0x7f0b01a4;

        public static final int bubble_min_width=0x7f0b01a5;

        public static final int bubble_vertical_offset=0x7f0b01a7;

        public static final int button_panel_button_icon_height=0x7f0b020b;

        public static final int button_panel_button_icon_margin_bottom=0x7f0b020c;

        public static final int button_panel_button_icon_width=0x7f0b020a;

        public static final int button_panel_button_title_height=0x7f0b020d;

        public static final int button_panel_four_button_title_margin_left=0x7f0b0212;

        public static final int button_panel_four_button_title_margin_right=0x7f0b0213;

        public static final int button_panel_four_button_width=0x7f0b0211;

        public static final int button_panel_height=0x7f0b0209;

        public static final int button_panel_three_button_height=0x7f0b0214;

        public static final int button_panel_three_button_icon_margin_bottom=0x7f0b0218;

        public static final int button_panel_three_button_margin_left=0x7f0b0216;

        public static final int button_panel_three_button_margin_right=0x7f0b0217;

        public static final int button_panel_three_button_title_height=0x7f0b0219;

        public static final int button_panel_three_button_title_margin_left=0x7f0b021a;

        public static final int button_panel_three_button_title_margin_right=0x7f0b021b;

        public static final int button_panel_three_button_width=0x7f0b0215;

        public static final int button_panel_two_button_title_margin_left=0x7f0b020f;

        public static final int button_panel_two_button_title_margin_right=0x7f0b0210;

        public static final int button_panel_two_button_width=0x7f0b020e;

        public static final int button_primary_l=0x7f0b00ad;

        public static final int button_primary_m=0x7f0b00ab;

        public static final int button_primary_s=0x7f0b00a9;

        public static final int button_primary_xl=0x7f0b00af;

        public static final int button_primary_xs=0x7f0b00a7;

        public static final int color_button_border_width=0x7f0b019e;

        public static final int com_facebook_loginview_compound_drawable_padding=0x7f0b024e;

        public static final int com_facebook_loginview_padding_bottom=0x7f0b024d;

        public static final int com_facebook_loginview_padding_left=0x7f0b024a;

        public static final int com_facebook_loginview_padding_right=0x7f0b024b;

        public static final int com_facebook_loginview_padding_top=0x7f0b024c;

        public static final int com_facebook_loginview_text_size=0x7f0b024f;

        public static final int com_facebook_picker_divider_width=0x7f0b0247;

        public static final int com_facebook_picker_place_image_size=0x7f0b0246;

        public static final int com_facebook_profilepictureview_preset_size_large=0x7f0b0252;

        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f0b0251;

        public static final int com_facebook_profilepictureview_preset_size_small=0x7f0b0250;

        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f0b0249;

        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f0b0248;

        public static final int common_dialogbox_header_height=0x7f0b000d;

        public static final int common_dimen_m1=0x7f0b0200;

        public static final int common_dimen_m1_2=0x7f0b0201;

        public static final int common_dimen_m2=0x7f0b0202;

        public static final int common_list_divider_height=0x7f0b0224;

        public static final int common_list_divider_margin=0x7f0b021f;

        public static final int common_widget_4x1_headerheight=0x7f0b0199;

        public static final int common_widget_4x1_height=0x7f0b0196;

        public static final int common_widget_4x1_marginLeft=0x7f0b0197;

        public static final int common_widget_4x1_marginTop=0x7f0b0198;

        public static final int common_widget_4x1_width=0x7f0b0195;

        public static final int common_widget_4x2_headerheight=0x7f0b0194;

        public static final int common_widget_4x2_height=0x7f0b0191;

        public static final int common_widget_4x2_marginLeft=0x7f0b0192;

        public static final int common_widget_4x2_marginTop=0x7f0b0193;

        public static final int common_widget_4x2_width=0x7f0b0190;

        public static final int common_widget_4x4_actionbarmarginLeft=0x7f0b018f;

        public static final int common_widget_4x4_actionbarmarginTop=0x7f0b018e;

        public static final int common_widget_4x4_footerheight=0x7f0b018a;

        public static final int common_widget_4x4_footersmallheight=0x7f0b018b;

        public static final int common_widget_4x4_headerheight=0x7f0b0189;

        public static final int common_widget_4x4_height=0x7f0b0186;

        public static final int common_widget_4x4_marginLeft=0x7f0b0187;

        public static final int common_widget_4x4_marginTop=0x7f0b0188;

        public static final int common_widget_4x4_width=0x7f0b0185;

        public static final int common_widget_actionbarheight=0x7f0b018c;

        public static final int common_widget_actionbarwidth=0x7f0b018d;

        public static final int dark_source_label_m=0x7f0b011a;

        public static final int darklist_primary_l=0x7f0b00c2;

        public static final int darklist_primary_l_bold=0x7f0b00c4;

        public static final int darklist_primary_m=0x7f0b00be;

        public static final int darklist_primary_m_bold=0x7f0b00c0;

        public static final int darklist_primary_s=0x7f0b00ba;

        public static final int darklist_primary_s_bold=0x7f0b00bc;

        public static final int darklist_primary_xl=0x7f0b00c6;

        public static final int darklist_primary_xl_bold=0x7f0b00c8;

        public static final int darklist_primary_xs=0x7f0b00b6;

        public static final int darklist_primary_xs_bold=0x7f0b00b8;

        public static final int darklist_primary_xxs=0x7f0b00b2;

        public static final int darklist_primary_xxs_bold=0x7f0b00b4;

        public static final int darklist_secondary=0x7f0b0113;

        public static final int darklist_secondary_l=0x7f0b00d2;

        public static final int darklist_secondary_m=0x7f0b00d0;

        public static final int darklist_secondary_s=0x7f0b00ce;

        public static final int darklist_secondary_xl=0x7f0b00d4;

        public static final int darklist_secondary_xs=0x7f0b00cc;

        public static final int darklist_secondary_xxs=0x7f0b00ca;

        public static final int date_picker_component_width=0x7f0b01ec;

        public static final int date_picker_header_height=0x7f0b01ed;

        public static final int date_picker_header_text_size=0x7f0b01f8;

        public static final int date_picker_view_animator_height=0x7f0b01ef;

        public static final int day_number_select_circle_radius=0x7f0b01f3;

        public static final int day_number_size=0x7f0b01fa;

        public static final int done_button_height=0x7f0b01f0;

        public static final int done_label_size=0x7f0b01e4;

        public static final int expand_divider_height=0x7f0b0225;

        public static final int extra_time_label_margin=0x7f0b01e2;

        public static final int fixed_automotive_b_separator_primary_m=0x7f0b0098;

        public static final int fixed_automotive_b_separator_primary_s=0x7f0b0099;

        public static final int fixed_automotive_darklist_primary_m=0x7f0b0092;

        public static final int fixed_automotive_darklist_primary_s=0x7f0b0091;

        public static final int fixed_automotive_darklist_primary_xs=0x7f0b0090;

        public static final int fixed_automotive_darklist_secondary_l=0x7f0b0096;

        public static final int fixed_automotive_darklist_secondary_m=0x7f0b0095;

        public static final int fixed_automotive_darklist_secondary_s=0x7f0b0094;

        public static final int fixed_automotive_darklist_secondary_xs=0x7f0b0093;

        public static final int fixed_automotive_input_default_m=0x7f0b0097;

        public static final int fixed_automotive_list_body_primary_m=0x7f0b009a;

        public static final int fixed_automotive_random_access_m=0x7f0b009c;

        public static final int fixed_automotive_random_access_s=0x7f0b009b;

        public static final int fixed_automotive_title_primary_m=0x7f0b008e;

        public static final int fixed_automotive_title_primary_s=0x7f0b008d;

        public static final int fixed_automotive_title_secondary_m=0x7f0b008f;

        public static final int fixed_b_button_primary_l=0x7f0b0020;

        public static final int fixed_b_button_primary_m=0x7f0b001e;

        public static final int fixed_b_button_primary_s=0x7f0b001c;

        public static final int fixed_b_button_primary_xl=0x7f0b0022;

        public static final int fixed_b_button_primary_xs=0x7f0b001a;

        public static final int fixed_b_separator_primary_l=0x7f0b006a;

        public static final int fixed_b_separator_primary_m=0x7f0b0068;

        public static final int fixed_b_separator_primary_s=0x7f0b0066;

        public static final int fixed_b_separator_primary_xl=0x7f0b006c;

        public static final int fixed_b_separator_primary_xs=0x7f0b0064;

        public static final int fixed_b_separator_secondary_l=0x7f0b0074;

        public static final int fixed_b_separator_secondary_m=0x7f0b0072;

        public static final int fixed_b_separator_secondary_s=0x7f0b0070;

        public static final int fixed_b_separator_secondary_xl=0x7f0b0076;

        public static final int fixed_b_separator_secondary_xs=0x7f0b006e;

        public static final int fixed_b_toggle_primary_m=0x7f0b007f;

        public static final int fixed_button_primary_l=0x7f0b001f;

        public static final int fixed_button_primary_m=0x7f0b001d;

        public static final int fixed_button_primary_s=0x7f0b001b;

        public static final int fixed_button_primary_xl=0x7f0b0021;

        public static final int fixed_button_primary_xs=0x7f0b0019;

        public static final int fixed_dark_source_label_m=0x7f0b008c;

        public static final int fixed_darklist_primary_l=0x7f0b0034;

        public static final int fixed_darklist_primary_l_bold=0x7f0b0036;

        public static final int fixed_darklist_primary_m=0x7f0b0030;

        public static final int fixed_darklist_primary_m_bold=0x7f0b0032;

        public static final int fixed_darklist_primary_s=0x7f0b002c;

        public static final int fixed_darklist_primary_s_bold=0x7f0b002e;

        public static final int fixed_darklist_primary_xl=0x7f0b0038;

        public static final int fixed_darklist_primary_xl_bold=0x7f0b003a;

        public static final int fixed_darklist_primary_xs=0x7f0b0028;

        public static final int fixed_darklist_primary_xs_bold=0x7f0b002a;

        public static final int fixed_darklist_primary_xxs=0x7f0b0024;

        public static final int fixed_darklist_primary_xxs_bold=0x7f0b0026;

        public static final int fixed_darklist_secondary=0x7f0b0085;

        public static final int fixed_darklist_secondary_l=0x7f0b0044;

        public static final int fixed_darklist_secondary_m=0x7f0b0042;

        public static final int fixed_darklist_secondary_s=0x7f0b0040;

        public static final int fixed_darklist_secondary_xl=0x7f0b0046;

        public static final int fixed_darklist_secondary_xs=0x7f0b003e;

        public static final int fixed_darklist_secondary_xxs=0x7f0b003c;

        public static final int fixed_info_primary_l=0x7f0b005e;

        public static final int fixed_info_primary_m=0x7f0b005d;

        public static final int fixed_info_primary_s=0x7f0b005c;

        public static final int fixed_info_primary_xl=0x7f0b005f;

        public static final int fixed_info_primary_xs=0x7f0b005b;

        public static final int fixed_input_default_l=0x7f0b0054;

        public static final int fixed_input_default_m=0x7f0b0053;

        public static final int fixed_input_default_s=0x7f0b0052;

        public static final int fixed_input_default_xl=0x7f0b0055;

        public static final int fixed_input_default_xs=0x7f0b0051;

        public static final int fixed_label_off_m=0x7f0b007c;

        public static final int fixed_label_on_m=0x7f0b007d;

        public static final int fixed_list_body_l=0x7f0b0059;

        public static final int fixed_list_body_m=0x7f0b0058;

        public static final int fixed_list_body_primary_l=0x7f0b004a;

        public static final int fixed_list_body_primary_m=0x7f0b0049;

        public static final int fixed_list_body_primary_s=0x7f0b0048;

        public static final int fixed_list_body_primary_xl=0x7f0b004b;

        public static final int fixed_list_body_primary_xs=0x7f0b0047;

        public static final int fixed_list_body_s=0x7f0b0057;

        public static final int fixed_list_body_secondary_l=0x7f0b004f;

	}
}
