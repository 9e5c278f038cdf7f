package com.htc.videohub.ui;

public final class R
{
	public static final class	dimen
	{
		public static final int time_pick_primary_m				= 2131427606;
		public static final int time_pick_primary_s				= 2131427605;
		public static final int time_pick_primary_xs				= 2131427604;
		public static final int time_pick_text_view_height			= 2131427801;
		public static final int time_pick_top_margin				= 2131427803;
		public static final int time_pick_total_width				= 2131427802;
		public static final int time_pick_picker_height_portrait	= 2131427799;
		public static final int time_pick_picker_height_landscape	= 2131427800;
		public static final int time_pick_picker_width				= 2131427797;
		
		public static final int time_pick_right_margin				= 2131427806;
		public static final int time_pick_title_margin				= 2131427807;
		
		public static final int tv_ondemand_indicator_margin_right	= 2131428184;
		public static final int tv_ondemand_price_margin_right		= 2131428183;
		
		public static final int title_text_size						= 2131427714;
		public static final int title_1line_height					= 2131427715;
		public static final int title_update_text_size				= 2131427716;
		
		public static final int title_primary_xs					= 2131427485;
		public static final int title_primary_s						= 2131427486;
		public static final int title_primary_m						= 2131427487;
		public static final int title_primary_l						= 2131427488;
		public static final int title_primary_xl					= 2131427489;
		public static final int title_secondary_xs					= 2131427490;
		public static final int title_secondary_s					= 2131427491;
		public static final int title_secondary_m					= 2131427492;
		public static final int title_secondary_l					= 2131427493;
		public static final int title_secondary_xl					= 2131427494;
		public static final int toggle_primary_m					= 2131427596;
		
		public static final int vol_layout_layou_width				= 2131428153;
		public static final int vol_layout_layou_height				= 2131428154;

		public static final int txtvol_margin						= 2131428155;
		public static final int tn_vol_up_paddingTop				= 2131428156;
		
	    public static final int txtch_margin 						= 2131428159;
	    public static final int year_label_height					= 2131427835;
	    public static final int year_label_text_size				= 2131427836;
	    public static final int unlock_minY							= 2131427839;
	    public static final int unlock_distance						= 2131427838;
	    public static final int zero_dummy_dimen					= 2131427870;
	    
	    public static final int two_tile_middle_gap_width			= 2131427868;
	    public static final int two_tile_middle_gap_height			= 2131427869;
	    
	    public static final int video_center_icon_background_width  = 2131427926;
	    public static final int video_center_icon_background_height = 2131427925;
	    
	    public static final int tweet_dialog_padding_margin_with_characters = 2131428129;
	    
	    public static final int video_grid_gap						= 2131427990;
	    
	    public static final int triangle_edge_limit					= 2131427750;

	    public static final int tips_text_HTC_Scrip_font_size		= 2131427761;
	    public static final int tips_text_Droid_Sans_font_size		= 2131427762;
	    public static final int tips_align_margin_s					= 2131427763;
	    public static final int tips_align_margin_m					= 2131427764;
	    public static final int tips_align_margin_l					= 2131427765;
	    public static final int tips_closebutton_width				= 2131427766;
	    
	    public static final int track_pad_inset_width				= 2131427791;
	    public static final int track_pad_inset_height				= 2131427792;
	    public static final int track_pad_arrow_offset				= 2131427793;
	    
	    public static final int txt_guide_string_paddingLeft		= 2131428234;
	    public static final int txt_mini_paddingLeft				= 2131428235;
	    public static final int txt_remote_paddingLeft				= 2131428236;
	    public static final int txt_guide_string_paddingTop			= 2131428237;
	    public static final int txt_mini_paddingTop					= 2131428238;
	    public static final int txt_remote_paddingTop				= 2131428239;

	    public static final int two_px_divider						= 2131428460;

	    public static final int video_center_01						= 2131428464;
	    public static final int video_center_16						= 2131428465;
	    public static final int video_center_17						= 2131428466;
	}
	
	public static final class	color
	{
		public static final int ampm_text_color 					= 2131689654;
		public static final int done_text_color_normal 				= 2131689655;
		public static final int done_text_color_disabled			= 2131689656;
		public static final int numbers_text_color				 	= 2131689657;
		public static final int blue 								= 2131689659;
		public static final int darker_blue 						= 2131689660;
		public static final int transparent 						= 2131689740;
		public static final int transparent_black 					= 2131689658;
		
		public static final int line_background 					= 2131689653;
		public static final int circle_background 					= 2131689652;
		public static final int calendar_header 					= 2131689662;
		public static final int listview_app_background 			= 2131689665;
		public static final int date_picker_text_normal 			= 2131689661;
		public static final int date_picker_view_animator 			= 2131689663;
		public static final int calendar_selected_date_text 		= 2131689664;
		public static final int dark_shadow 						= 2131689640;
		public static final int light_shadow 						= 2131689641;
		public static final int dark_list_item_bg_center_color 		= 2131689642;
		public static final int dark_list_item_bg_top_color 		= 2131689643;
		public static final int dark_list_item_bg_bottom_color 		= 2131689644;
		public static final int dark_progress_fill_center_color 	= 2131689645;
		public static final int dark_progress_fill_end_color 		= 2131689646;
		
		public static final int list_pressed_dark 					= 2131689647;
		public static final int list_pressed_light 					= 2131689648;
		public static final int grid_pressed_dark 					= 2131689649;
		public static final int grid_pressed_light 					= 2131689650;
		public static final int white 								= 2131689651;
		public static final int image_background_color 				= 2131689732;
		public static final int tennis_text_stroke_color 			= 2131689733;
		public static final int dark_expand_list_color 				= 2131689501;
		public static final int text_title_green_color 				= 2131689739;

		public static final int honeycomb_out_of_activity_background 		= 2131689735;
		public static final int honeycomb_in_of_activity_background 		= 2131689736;
		public static final int honeycomb_preference_category_divider 		= 2131689737;
		public static final int honeycomb_preference_category_background 	= 2131689738;
		public static final int automotive_b_separator_primary 		= 2131689743;
		public static final int text_light 							= 2131689742;
		public static final int listview_background 				= 2131689741;
		public static final int automotive_darklist_primary 		= 2131689744;
		public static final int automotive_darklist_secondary 		= 2131689745;

		public static final int program_tile_background 			= 2131689730;
		public static final int sports_header_transparent_bg 		= 2131689731;
		public static final int prism_image_background_color 		= 2131689712;

		public static final int sports_livetile_background 			= 2131689725;
		public static final int sports_details_scores_header_textcolor 	= 2131689724;
		public static final int sports_details_scores_data_textcolor 		= 2131689723;
		public static final int sports_details_data_header_background 		= 2131689721;
		public static final int sports_details_data_background 			= 2131689722;
		public static final int sports_details_header_team_info_background 		= 2131689720;
		public static final int sports_details_header_background 			= 2131689719;
		public static final int sports_details_light_text_color 			= 2131689717;
		public static final int sports_details_divider 			= 2131689716;
		public static final int sports_details_background 			= 2131689718;
		public static final int sports_details_table_background_sub_light 	= 2131689727;
		public static final int sports_details_table_background_main_light 	= 2131689726;
		public static final int sports_details_table_background_sub 			= 2131689729;
		public static final int sports_details_table_background_main 			= 2131689728;
		
		public static final int tile_bordercolor 					= 2131689713;
		public static final int watch_now_background_color 			= 2131689709;
		public static final int details_background_color 			= 2131689710;
		public static final int episode_background_color 			= 2131689711;
		public static final int social_feed_details_new_item_notification_background = 2131689714;
		public static final int social_feed_details_new_item_notification_text = 2131689715;
		public static final int plugin_details_provider_logo_background 			= 2131689708;
		public static final int social_author_image_bordercolor 			= 2131689707;
		public static final int htc_list_item_background 			= 2131689706;

		public static final int light_separator_font_color				= 2131689705;
		public static final int light_expand_list_color					= 2131689500;
		public static final int channel_details_channel_item_odd_background	= 2131689702;
		public static final int channel_details_channel_item_even_background = 2131689703;
		public static final int channel_details_channel_item_background	= 2131689704;
		public static final int channel_details_time_item_background		= 2131689701;
		public static final int channel_details_time_header_background	= 2131689700;
		
		public static final int default_tile_text						= 2131689690;
		public static final int channel_name_text						= 2131689691;
		public static final int channel_favorite_on						= 2131689688;
		public static final int channel_favorite_off						= 2131689689;
		public static final int detail_toggle_button_on						= 2131689686;
		public static final int detail_toggle_button_off						= 2131689687;

		public static final int chguide_channel_item_bg					= 2131689696;
		public static final int chguide_channel_item_shadow				= 2131689695;
		public static final int chguide_channel_item_divider				= 2131689697;
		public static final int chguide_channel_item_header_bg			= 2131689698;
		public static final int chguide_channel_item_header_text			= 2131689699;

		public static final int progressbar_progress_start				= 2131689692;
		public static final int progressbar_progress_center				= 2131689693;
		public static final int progressbar_progress_end					= 2131689694;
		public static final int progressbar_secondaryprogress_start		= 2131689683;
		public static final int progressbar_secondaryprogress_center		= 2131689684;
		public static final int progressbar_secondaryprogress_end			= 2131689685;
		public static final int progressbar_background_start				= 2131689680;
		public static final int progressbar_background_center			= 2131689681;
		public static final int progressbar_background_end				= 2131689682;

		public static final int video_center_calendar_color				= 2131689674;
		
		public static final int dark_primaryfont 					= 2131689756;
		public static final int darklist_primary 					= 2131689757;
		public static final int darklist_secondary 					= 2131689758;
		public static final int b_separator_primary 				= 2131689751;
		public static final int notification_shade_tile_text_color 	= 2131689675;
		public static final int notification_icon_color_light 		= 2131689677;
		public static final int notification_icon_background_color 	= 2131689676;
		public static final int notification_info 					= 2131689770;
		public static final int com_facebook_loginview_text_color 	= 2131689673;
		public static final int com_facebook_usersettingsfragment_connected_shadow_color 	= 2131689671;
		public static final int com_facebook_usersettingsfragment_not_connected_text_color 	= 2131689672;
		public static final int button_primary 						= 2131689755;
		public static final int sensetv_title_secondary 				= 2131689775;
		public static final int title_secondary 						= 2131689781;
		public static final int time_info 							= 2131689779;
		public static final int automotive_input_default 			= 2131689746;
		public static final int label_off 							= 2131689761;
		public static final int label_on 							= 2131689762;
		public static final int bright_text_dark_focused 			= 2131689754;
		public static final int b_toggle_primary 					= 2131689753;
		public static final int toggle_primary 						= 2131689782;
		public static final int separator_primary 					= 2131689776;
	
		public static final int shortcut_label 						= 2131689778;
		public static final int opt_date_picker_year_selector 		= 2131689772;
		public static final int opt_date_picker_selector 			= 2131689771;
		public static final int opt_done_text_color 				= 2131689773;
		
		public static final int info_primary 						= 2131689759;
		public static final int list_primary 						= 2131689767;
		public static final int b_button_primary 					= 2131689750;
		public static final int input_default 						= 2131689760;
		public static final int automotive_list_body_primary 		= 2131689747;
		public static final int automotive_title_primary 			= 2131689748;
		public static final int list_item_primary_text 				= 2131689766;
		public static final int automotive_title_secondary 			= 2131689749;

		public static final int list_tab 							= 2131689769;
		public static final int list_body 				      			= 2131689764;
		public static final int list_body_read                   			= 2131689765;
		public static final int separator_secondary 						= 2131689777;
		public static final int list_secondary 							= 2131689768;

		public static final int text_selection_opacity_color	= 2131689472;
		public static final int text_selection_color			= 2131689473;
		public static final int random_access					= 2131689774;
		public static final int CategoryOne_text_selection_opacity_color = 2131689504;
		public static final int CategoryOne_text_selection_color = 2131689505;
		public static final int CategoryOne_progress_track_start_color = 2131689506;
		public static final int CategoryOne_progress_track_center_color = 2131689507;
		public static final int CategoryOne_progress_track_end_color = 2131689508;
		public static final int CategoryOne_light_category_color	= 2131689509;
		public static final int CategoryOne_category_color			= 2131689510;
		public static final int CategoryOne_dark_category_color	= 2131689511;
		public static final int CategoryOne_multiply_color		= 2131689512;
		public static final int CategoryOne_all_hyperlink_color	= 2131689513;
		public static final int CategoryOne_light_primaryfont_color = 2131689515;
		public static final int CategoryOne_light_primaryfont_disable_color = 2131689516;
		public static final int CategoryOne_light_secondaryfont_color = 2131689517;
		public static final int CategoryOne_overlay_color		= 2131689514;
		public static final int CategoryOne_dark_primaryfont_color= 2131689518;
		public static final int CategoryOne_dark_primaryfont_disable_color = 2131689519;
		public static final int CategoryOne_dark_secondaryfont_color = 2131689520;
		public static final int CategoryOne_tabfont_color		= 2131689521;
		public static final int CategoryOne_light_separatorfont_color = 2131689522;
		public static final int CategoryOne_list_item_bg_center_color = 2131689523;
		public static final int CategoryOne_list_item_bg_top_color= 2131689524;
		public static final int CategoryOne_list_item_bg_bottom_color = 2131689525;
		public static final int CategoryOne_highlight_color		= 2131689526;
		public static final int CategoryOne_ap_background_color	= 2131689527;
		public static final int CategoryOne_dark_ap_background_color = 2131689528;
		public static final int CategoryOne_focused_color			= 2131689529;
		public static final int CategoryOne_active_color			= 2131689531;
		public static final int CategoryOne_standard_color		= 2131689530;
		public static final int CategoryOne_light_expand_list_color = 2131689532;
		public static final int CategoryOne_dark_expand_list_color = 2131689533;
		public static final int CategoryOne_light_secondaryfont_disable_color = 2131689534;
		public static final int CategoryOne_dark_secondaryfont_disable_color = 2131689535;
		public static final int CategoryOne_dark_progress_fill_center_color = 2131689536;
		public static final int CategoryOne_dark_progress_fill_end_color = 2131689537;
		public static final int CategoryTwo_text_selection_opacity_color = 2131689538;
		public static final int CategoryTwo_text_selection_color = 2131689539;
		public static final int CategoryTwo_progress_track_start_color = 2131689540;
		public static final int CategoryTwo_progress_track_center_color = 2131689541;
		public static final int CategoryTwo_progress_track_end_color = 2131689542;
		public static final int CategoryTwo_light_category_color	= 2131689543;
		public static final int CategoryTwo_category_color			= 2131689544;
		public static final int CategoryTwo_dark_category_color	= 2131689545;
		public static final int CategoryTwo_multiply_color		= 2131689546;
		public static final int CategoryTwo_all_hyperlink_color	= 2131689547;
		public static final int CategoryTwo_light_primaryfont_color = 2131689549;
		public static final int CategoryTwo_light_primaryfont_disable_color = 2131689550;
		public static final int CategoryTwo_light_secondaryfont_color = 2131689551;
		public static final int CategoryTwo_overlay_color		= 2131689548;
		public static final int CategoryTwo_dark_primaryfont_color = 2131689552;
		public static final int CategoryTwo_dark_primaryfont_disable_color = 2131689553;
		public static final int CategoryTwo_dark_secondaryfont_color = 2131689554;
		public static final int CategoryTwo_tabfont_color		= 2131689555;
		public static final int CategoryTwo_light_separatorfont_color = 2131689556;
		public static final int CategoryTwo_list_item_bg_center_color = 2131689557;
		public static final int CategoryTwo_list_item_bg_top_color= 2131689558;
		public static final int CategoryTwo_list_item_bg_bottom_color = 2131689559;
		public static final int CategoryTwo_highlight_color		= 2131689560;
		public static final int CategoryTwo_ap_background_color	= 2131689561;
		public static final int CategoryTwo_dark_ap_background_color = 2131689562;
		public static final int CategoryTwo_focused_color			= 2131689563;
		public static final int CategoryTwo_active_color			= 2131689565;
		public static final int CategoryTwo_standard_color		= 2131689564;
		public static final int CategoryTwo_light_expand_list_color = 2131689566;
		public static final int CategoryTwo_dark_expand_list_color = 2131689567;
		public static final int CategoryTwo_light_secondaryfont_disable_color = 2131689568;
		public static final int CategoryTwo_dark_secondaryfont_disable_color = 2131689569;
		public static final int CategoryTwo_dark_progress_fill_center_color = 2131689570;
		public static final int CategoryTwo_dark_progress_fill_end_color = 2131689571;
		public static final int CategoryThree_text_selection_opacity_color = 2131689572;
		public static final int CategoryThree_text_selection_color = 2131689573;
		public static final int CategoryThree_progress_track_start_color = 2131689574;
		public static final int CategoryThree_progress_track_center_color = 2131689575;
		public static final int CategoryThree_progress_track_end_color = 2131689576;
		public static final int CategoryThree_light_category_color	= 2131689577;
		public static final int CategoryThree_category_color			= 2131689578;
		public static final int CategoryThree_dark_category_color	= 2131689579;
		public static final int CategoryThree_multiply_color		= 2131689580;
		public static final int CategoryThree_all_hyperlink_color	= 2131689581;
		public static final int CategoryThree_light_primaryfont_color = 2131689583;
		public static final int CategoryThree_light_primaryfont_disable_color = 2131689584;
		public static final int CategoryThree_light_secondaryfont_color = 2131689585;
		public static final int CategoryThree_overlay_color		= 2131689582;
		public static final int CategoryThree_dark_primaryfont_color= 2131689586;
		public static final int CategoryThree_dark_primaryfont_disable_color = 2131689587;
		public static final int CategoryThree_dark_secondaryfont_color = 2131689588;
		public static final int CategoryThree_tabfont_color		= 2131689589;
		public static final int CategoryThree_light_separatorfont_color = 2131689590;
		public static final int CategoryThree_list_item_bg_center_color = 2131689591;
		public static final int CategoryThree_list_item_bg_top_color= 2131689592;
		public static final int CategoryThree_list_item_bg_bottom_color = 2131689593;
		public static final int CategoryThree_highlight_color		= 2131689594;
		public static final int CategoryThree_ap_background_color	= 2131689595;
		public static final int CategoryThree_dark_ap_background_color = 2131689596;
		public static final int CategoryThree_focused_color			= 2131689597;
		public static final int CategoryThree_active_color		= 2131689599;
		public static final int CategoryThree_standard_color		= 2131689598;
		public static final int CategoryThree_light_expand_list_color = 2131689600;
		public static final int CategoryThree_dark_expand_list_color = 2131689601;
		public static final int CategoryThree_light_secondaryfont_disable_color = 2131689602;
		public static final int CategoryThree_dark_secondaryfont_disable_color = 2131689603;
		public static final int CategoryThree_dark_progress_fill_center_color = 2131689604;
		public static final int CategoryThree_dark_progress_fill_end_color = 2131689605;
		public static final int CategoryFour_text_selection_opacity_color = 2131689606;
		public static final int CategoryFour_text_selection_color = 2131689607;
		public static final int CategoryFour_progress_track_start_color = 2131689608;
		public static final int CategoryFour_progress_track_center_color = 2131689609;
		public static final int CategoryFour_progress_track_end_color = 2131689610;
		public static final int CategoryFour_light_category_color	= 2131689611;
		public static final int CategoryFour_category_color			= 2131689612;
		public static final int CategoryFour_dark_category_color	= 2131689613;
		public static final int CategoryFour_multiply_color		= 2131689614;
		public static final int CategoryFour_all_hyperlink_color	= 2131689615;
		public static final int CategoryFour_light_primaryfont_color = 2131689617;
		public static final int CategoryFour_light_primaryfont_disable_color = 2131689618;
		public static final int CategoryFour_light_secondaryfont_color = 2131689619;
		public static final int CategoryFour_overlay_color		= 2131689616;
		public static final int CategoryFour_dark_primaryfont_color= 2131689620;
		public static final int CategoryFour_dark_primaryfont_disable_color = 2131689621;
		public static final int CategoryFour_dark_secondaryfont_color = 2131689622;
		public static final int CategoryFour_tabfont_color		= 2131689623;
		public static final int CategoryFour_light_separatorfont_color = 2131689624;
		public static final int CategoryFour_list_item_bg_center_color = 2131689625;
		public static final int CategoryFour_list_item_bg_top_color= 2131689626;
		public static final int CategoryFour_list_item_bg_bottom_color = 2131689627;
		public static final int CategoryFour_highlight_color		= 2131689628;
		public static final int CategoryFour_ap_background_color	= 2131689629;
		public static final int CategoryFour_dark_ap_background_color = 2131689630;
		public static final int CategoryFour_focused_color			= 2131689631;
		public static final int CategoryFour_active_color			= 2131689633;
		public static final int CategoryFour_standard_color		= 2131689632;
		public static final int CategoryFour_light_expand_list_color = 2131689634;
		public static final int CategoryFour_dark_expand_list_color = 2131689635;
		public static final int CategoryFour_light_secondaryfont_disable_color = 2131689636;
		public static final int CategoryFour_dark_secondaryfont_disable_color = 2131689637;
		public static final int CategoryFour_dark_progress_fill_center_color = 2131689638;
		public static final int CategoryFour_dark_progress_fill_end_color = 2131689639;

		public static final int b_separator_secondary 				= 2131689752;
		public static final int light_primaryfont 					= 2131689763;
		public static final int list_item_bg_top_color 				= 2131689492;
		public static final int list_item_bg_bottom_color 			= 2131689493;

		public static final int title_primary 					= 2131689780;

		public static final int progress_track_start_color		= 2131689474;
		public static final int progress_track_center_color		= 2131689475;
		public static final int progress_track_end_color		= 2131689476;
		public static final int light_category_color			= 2131689477;
		public static final int category_color					= 2131689478;
		public static final int dark_category_color				= 2131689479;
		public static final int multiply_color					= 2131689480;
		public static final int all_hyperlink_color				= 2131689481;
		public static final int overlay_color					= 2131689482;
		public static final int light_primaryfont_color			= 2131689483;
		public static final int light_primaryfont_disable_color	= 2131689484;
		public static final int light_secondaryfont_color		= 2131689485;
		public static final int dark_primaryfont_color			= 2131689486;
		public static final int dark_primaryfont_disable_color	= 2131689487;
		public static final int dark_secondaryfont_color		= 2131689488;
		public static final int tabfont_color					= 2131689489;
		public static final int light_separatorfont_color		= 2131689490;
		public static final int list_item_bg_center_color		= 2131689491;
		public static final int highlight_color					= 2131689494;
		public static final int ap_background_color				= 2131689495;
		public static final int dark_ap_background_color		= 2131689496;
		public static final int focused_color					= 2131689497;
		public static final int standard_color					= 2131689498;
		public static final int active_color					= 2131689499;
		public static final int light_secondaryfont_disable_color	= 2131689502;
		public static final int dark_secondaryfont_disable_color	= 2131689503;

		public static final int expand_list_child_color			= 2131689666;
		public static final int com_facebook_picker_search_bar_background	= 2131689667;
		public static final int com_facebook_picker_search_bar_text		= 2131689668;
		public static final int com_facebook_blue				= 2131689669;
		public static final int com_facebook_usersettingsfragment_connected_text_color	= 2131689670;
		public static final int notification_button_press_color	= 2131689678;
		public static final int htc_focus_color					= 2131689679;
		public static final int divider_color					= 2131689734;
	}
}
