package com.htc.videohub.ui;

// Resource ID class R. The styleable nested class holds attribute index constants
// and the int arrays of attribute IDs that they index into.
public final class R {
  public static final class styleable {
    public static final int[] AbsCrabWalkView = {
      0x010100fc, 0x010100fe, 0x01010101
    };
    public static final int AbsCrabWalkView_android_cacheColorHint = 2;
    public static final int AbsCrabWalkView_android_drawSelectorOnTop = 0;
    public static final int AbsCrabWalkView_android_scrollingCache = 1;
    public static final int[] AbsTableView = {
      0x010100fb, 0x010100fc, 0x010100fd, 0x010100fe, 0x010100ff, 0x01010100, 0x01010101
    };
    public static final int AbsTableView_android_cacheColorHint = 6;
    public static final int AbsTableView_android_drawSelectorOnTop = 1;
    public static final int AbsTableView_android_listSelector = 0;
    public static final int AbsTableView_android_scrollingCache = 3;
    public static final int AbsTableView_android_stackFromBottom = 2;
    public static final int AbsTableView_android_textFilterEnabled = 4;
    public static final int AbsTableView_android_transcriptMode = 5;
    public static final int[] ActionBarImageView = {
      0x010100f2
    };
    public static final int ActionBarImageView_android_layout = 0;
    public static final int[] ActionBarSize = {
      0x010102eb
    };
    public static final int ActionBarSize_android_actionBarSize = 0;
    public static final int[] ActionBarTextView = {
      0x01010034, 0x010100f2, 0x01010153
    };
    public static final int ActionBarTextView_android_layout = 1;
    public static final int ActionBarTextView_android_maxLines = 2;
    public static final int ActionBarTextView_android_textAppearance = 0;
    public static final int[] AlertDialog = {
      0x010100c6, 0x010100c7, 0x010100c8, 0x010100c9, 0x010100ca, 0x010100cb, 0x010100cc, 0x010100cd, 0x010100ce, 0x010100cf, 0x01010361
    };
    public static final int AlertDialog_android_actionMenuTextColor = 10;
    public static final int AlertDialog_android_bottomBright = 7;
    public static final int AlertDialog_android_bottomDark = 3;
    public static final int AlertDialog_android_bottomMedium = 8;
    public static final int AlertDialog_android_centerBright = 6;
    public static final int AlertDialog_android_centerDark = 2;
    public static final int AlertDialog_android_centerMedium = 9;
    public static final int AlertDialog_android_fullBright = 4;
    public static final int AlertDialog_android_fullDark = 0;
    public static final int AlertDialog_android_topBright = 5;
    public static final int AlertDialog_android_topDark = 1;
    public static final int[] CompoundButton = {
      0x01010106, 0x01010107
    };
    public static final int CompoundButton_android_button = 1;
    public static final int CompoundButton_android_checked = 0;
    public static final int[] DatePicker = {
      0x0101017c, 0x0101017d, 0x0101033f, 0x01010340, 0x0101034b, 0x0101034c, 0x0101043c
    };
    public static final int DatePicker_android_calendarViewShown = 5;
    @Deprecated
    public static final int DatePicker_android_endYear = 1;
    public static final int DatePicker_android_internalLayout = 6;
    public static final int DatePicker_android_maxDate = 3;
    public static final int DatePicker_android_minDate = 2;
    public static final int DatePicker_android_spinnersShown = 4;
    @Deprecated
    public static final int DatePicker_android_startYear = 0;
    public static final int[] DividerDrawable = {
      0x010100c4, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x01010155, 0x01010159, 0x01010199
    };
    public static final int DividerDrawable_android_drawable = 7;
    public static final int DividerDrawable_android_height = 5;
    public static final int DividerDrawable_android_orientation = 0;
    public static final int DividerDrawable_android_paddingBottom = 4;
    public static final int DividerDrawable_android_paddingLeft = 1;
    public static final int DividerDrawable_android_paddingRight = 3;
    public static final int DividerDrawable_android_paddingTop = 2;
    public static final int DividerDrawable_android_width = 6;
    public static final int[] FrameLayout = {
      0x01010109, 0x0101010a, 0x01010200, 0x7f010000
    };
    public static final int[] FrameLayout_Layout = {
      0x010100b3
    };
    public static final int FrameLayout_Layout_android_layout_gravity = 0;
    public static final int FrameLayout_android_foreground = 0;
    public static final int FrameLayout_android_foregroundGravity = 2;
    public static final int FrameLayout_android_measureAllChildren = 1;
    public static final int FrameLayout_foregroundInsidePadding = 3;
    public static final int[] HeaderBar = {
      0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f
    };
    public static final int[] HeaderBar_Layout = {
      0x7f010038
    };
    public static final int HeaderBar_Layout_panel_gravity = 0;
    public static final int HeaderBar_bubble_count = 2;
    public static final int HeaderBar_bubble_offset = 3;
    public static final int HeaderBar_bubble_visibility = 0;
    public static final int HeaderBar_left_divider = 5;
    public static final int HeaderBar_progress_offset = 4;
    public static final int HeaderBar_progress_visibility = 1;
    public static final int HeaderBar_right_divider = 6;
    public static final int[] HtcActionBar = {
      0x0101005f, 0x010100d4, 0x01010199
    };
    public static final int[] HtcActionBarBackup = {
      0x01010119, 0x01010199
    };
    public static final int HtcActionBarBackup_android_drawable = 1;
    public static final int HtcActionBarBackup_android_src = 0;
    public static final int[] HtcActionBarDropDown = {
      0x01010119, 0x01010199
    };
    public static final int HtcActionBarDropDown_android_drawable = 1;
    public static final int HtcActionBarDropDown_android_src = 0;
    public static final int[] HtcActionBarProgressBar = {
      0x01010139
    };
    public static final int HtcActionBarProgressBar_android_indeterminate = 0;
    public static final int[] HtcActionBarRefresh = {
      0x01010119
    };
    public static final int HtcActionBarRefresh_android_src = 0;
    public static final int[] HtcActionBarSearch = {
      0x01010119
    };
    public static final int HtcActionBarSearch_android_src = 0;
    public static final int HtcActionBar_android_background = 1;
    public static final int HtcActionBar_android_drawable = 2;
    public static final int HtcActionBar_android_panelFullBackground = 0;
    public static final int[] HtcAnimationButtonMode = {
      0x7f01008f, 0x7f010090
    };
    public static final int HtcAnimationButtonMode_backgroundMode = 0;
    public static final int HtcAnimationButtonMode_extAnimationMode = 1;
    public static final int[] HtcAutoCompleteTextView = {
      0x010100b2, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x01010176, 0x01010262, 0x010102ac, 0x010102ad, 0x7f01000e, 0x7f010014, 0x7f01008f
    };
    public static final int HtcAutoCompleteTextView_android_dropDownHorizontalOffset = 8;
    public static final int HtcAutoCompleteTextView_android_dropDownVerticalOffset = 9;
    public static final int HtcAutoCompleteTextView_android_dropDownWidth = 7;
    public static final int HtcAutoCompleteTextView_android_entries = 0;
    public static final int HtcAutoCompleteTextView_android_padding = 1;
    public static final int HtcAutoCompleteTextView_android_paddingBottom = 5;
    public static final int HtcAutoCompleteTextView_android_paddingLeft = 2;
    public static final int HtcAutoCompleteTextView_android_paddingRight = 4;
    public static final int HtcAutoCompleteTextView_android_paddingTop = 3;
    public static final int HtcAutoCompleteTextView_android_popupBackground = 6;
    public static final int HtcAutoCompleteTextView_backgroundMode = 12;
    public static final int HtcAutoCompleteTextView_category_color = 10;
    public static final int HtcAutoCompleteTextView_overlay_color = 11;
    public static final int[] HtcButtonStyle = {
      0x01010199
    };
    public static final int HtcButtonStyle_android_drawable = 0;
    public static final int[] HtcCompoundButtonMode = {
      0x7f010091, 0x7f010092
    };
    public static final int HtcCompoundButtonMode_hasOnState = 1;
    public static final int HtcCompoundButtonMode_isContentMultiply = 0;
    public static final int[] HtcDateTimePickerStyle = {
      0x01010199
    };
    public static final int HtcDateTimePickerStyle_android_drawable = 0;
    public static final int[] HtcDivider = {
      0x0101030a, 0x0101032c
    };
    public static final int HtcDivider_android_dividerHorizontal = 1;
    public static final int HtcDivider_android_dividerVertical = 0;
    public static final int[] HtcEditText = {
      0x010100b2, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x7f01000e, 0x7f010014, 0x7f01008f
    };
    public static final int HtcEditText_android_entries = 0;
    public static final int HtcEditText_android_padding = 1;
    public static final int HtcEditText_android_paddingBottom = 5;
    public static final int HtcEditText_android_paddingLeft = 2;
    public static final int HtcEditText_android_paddingRight = 4;
    public static final int HtcEditText_android_paddingTop = 3;
    public static final int HtcEditText_backgroundMode = 8;
    public static final int HtcEditText_category_color = 6;
    public static final int HtcEditText_overlay_color = 7;
    public static final int[] HtcEmptyView = {
      0x0101014f
    };
    public static final int HtcEmptyView_android_text = 0;
    public static final int[] HtcFakescreen = {
      0x01010251, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
    };
    public static final int HtcFakescreen_android_initialLayout = 0;
    public static final int HtcFakescreen_fakescreenBackgroundColor = 4;
    public static final int HtcFakescreen_fakescreenDisable = 1;
    public static final int HtcFakescreen_fakescreenFooterEnable = 3;
    public static final int HtcFakescreen_fakescreenHeaderEnable = 2;
    public static final int[] HtcFastScroller = {
      0x01010199
    };
    public static final int HtcFastScroller_android_drawable = 0;
    public static final int[] HtcFooter = {
      0x010100d4, 0x01010119, 0x01010129, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f01008f
    };
    public static final int HtcFooter_android_background = 0;
    public static final int HtcFooter_android_divider = 2;
    public static final int HtcFooter_android_src = 1;
    public static final int HtcFooter_backgroundMode = 6;
    public static final int HtcFooter_def_child_weight = 3;
    public static final int HtcFooter_enable_transparent = 4;
    public static final int HtcFooter_footer_display_mode = 5;
    public static final int[] HtcFooterButton = {
      0x7f010037, 0x7f01008f
    };
    public static final int HtcFooterButton_backgroundMode = 1;
    public static final int HtcFooterButton_footerButtonImage = 0;
    public static final int HtcIndicatorButton_indicatorMode = 0;
    public static final int HtcListItem2LineText_indicator = 0;
    public static final int HtcListItemBubbleCount_android_repeatCount = 0;
    public static final int HtcListItemBubbleCount_bubbleText = 1;
    public static final int HtcListItemImageComponentMode_imageMode = 0;
    public static final int HtcListItemSeparator_android_drawable = 1;
    public static final int HtcListItemSeparator_android_icon = 0;
    public static final int HtcListItemSeparator_leftIcon = 5;
    public static final int HtcListItemSeparator_leftText = 2;
    public static final int HtcListItemSeparator_middleText = 3;
    public static final int HtcListItemSeparator_rightIcon = 6;
    public static final int HtcListItemSeparator_rightText = 4;
    public static final int HtcListItemSerialNumber_android_background = 0;
    public static final int HtcListItemTextComponentMode_isMarquee = 1;
    public static final int HtcListItemTextComponentMode_textMode = 0;
    public static final int HtcListItem_android_background = 0;
    public static final int HtcListItem_android_divider = 2;
    public static final int HtcListItem_android_drawable = 3;
    public static final int HtcListItem_android_src = 1;
    public static final int HtcListItem_hasTexture = 4;
    public static final int HtcListItem_itemMode = 5;
    public static final int HtcListView_android_drawable = 0;
    public static final int HtcLockPatternView_lock_btn_default = 0;
    public static final int HtcLockPatternView_lock_btn_touch = 1;
    public static final int HtcLockPatternView_lock_circle_default = 2;
    public static final int HtcLockPatternView_lock_circle_green = 3;
    public static final int HtcLockPatternView_lock_circle_red = 4;
    public static final int HtcPreferenceList_android_divider = 1;
    public static final int HtcPreferenceList_android_listSelector = 0;
    public static final int HtcPreferenceSeekBar_android_drawable = 0;
    public static final int HtcProgressBar_seek_bar_display_mode = 0;
    public static final int HtcProgressButtonMode_buttonSize = 0;
    public static final int HtcReorderListView_android_drawable = 0;
    public static final int HtcRosieWidget_configure = 6;
    public static final int HtcRosieWidget_date = 4;
    public static final int HtcRosieWidget_description = 2;
    public static final int HtcRosieWidget_id = 0;
    public static final int HtcRosieWidget_label = 1;
    public static final int HtcRosieWidget_name = 5;
    public static final int HtcRosieWidget_preview = 3;
    public static final int HtcRosieWidget_scene = 9;
    public static final int HtcRosieWidget_span_x = 7;
    public static final int HtcRosieWidget_span_y = 8;
    public static final int HtcSeekBar_seek_bar_display_mode = 0;
    public static final int HtcSpinner_android_drawable = 1;
    public static final int HtcSpinner_android_prompt = 0;
    public static final int HtcSpinner_overlay_color = 2;
    public static final int HtcStarButtonMode_isSmall = 0;
    public static final int HtcTheme_HtcPreferenceSeekBarAttr = 24;
    public static final int HtcTheme_actionBarBackupStyle = 32;
    public static final int HtcTheme_actionBarDropDownStyle = 35;
    public static final int HtcTheme_actionBarProgressBarStyle = 37;
    public static final int HtcTheme_actionBarRefreshStyle = 34;
    public static final int HtcTheme_actionBarSearchStyle = 33;
    public static final int HtcTheme_actionBarStyle = 31;
    public static final int HtcTheme_alertDialogStyle = 0;
    public static final int HtcTheme_attr_common_divider = 3;
    public static final int HtcTheme_attr_progress_dialog_drawable = 8;
    public static final int HtcTheme_buttonStyle = 1;
    public static final int HtcTheme_dateTimePickerStyle = 2;
    public static final int HtcTheme_dropDownExpandableListViewStyle = 6;
    public static final int HtcTheme_dropDownListViewStyle = 7;
    public static final int HtcTheme_footerButtonStyle = 23;
    public static final int HtcTheme_footerStyle = 22;
    public static final int HtcTheme_htcAutoCompleteTextViewStyle = 19;
    public static final int HtcTheme_htcEditTextStyle = 20;
    public static final int HtcTheme_htcFastScrollerStyle = 14;
    public static final int HtcTheme_htcListItemSeparatorStyle = 17;
    public static final int HtcTheme_htcListItemSerialNumberStyle = 36;
    public static final int HtcTheme_htcListItemStyle = 10;
    public static final int HtcTheme_htcListViewStyle = 18;
    public static final int HtcTheme_htcPopupContainerStyle = 30;
    public static final int HtcTheme_htcProgressBarStyle = 25;
    public static final int HtcTheme_htcProgressBarStyleHorizontalFull = 28;
    public static final int HtcTheme_htcProgressBarStyleIndeterminate = 26;
    public static final int HtcTheme_htcProgressBarStyleIndeterminateSmall = 27;
    public static final int HtcTheme_htcReorderListViewStyle = 15;
    public static final int HtcTheme_htcSeekBarStyle = 29;
    public static final int HtcTheme_htcToggleButtonStyle = 21;
    public static final int HtcTheme_listPopupBubbleWindowStyle = 5;
    public static final int HtcTheme_popupBubbleWindowStyle = 4;
    public static final int HtcTheme_quickContactBadgeStyle = 16;
    public static final int HtcTheme_skin_b_button_primary = 9;
    public static final int HtcTheme_skin_color = 13;
    public static final int HtcTheme_spinnerStyle = 11;
    public static final int HtcTheme_tabbarStyle = 12;
    public static final int HtcToggleButton_android_checked = 3;
    public static final int HtcToggleButton_android_clickable = 2;
    public static final int HtcToggleButton_android_enabled = 0;
    public static final int HtcToggleButton_android_entries = 1;
    public static final int HtcToggleButton_backgroundMode = 5;
    public static final int HtcToggleButton_multiply_color = 4;
    public static final int IdleScreen_idlescreen_author = 3;
    public static final int IdleScreen_idlescreen_description = 1;
    public static final int IdleScreen_idlescreen_settingsActivity = 0;
    public static final int IdleScreen_idlescreen_show_time = 5;
    public static final int IdleScreen_idlescreen_show_unlock = 4;
    public static final int IdleScreen_idlescreen_thumbnail = 2;
    public static final int ImageView_android_scaleType = 0;
    public static final int LinearLayout_Layout_android_layout_weight = 0;
    public static final int OverlayDrawable_android_color = 1;
    public static final int OverlayDrawable_android_drawable = 0;
    public static final int OverlayDrawable_android_key = 2;
    public static final int OverlayDrawable_category_color = 4;
    public static final int OverlayDrawable_dark_category_color = 6;
    public static final int OverlayDrawable_light_category_color = 5;
    public static final int OverlayDrawable_multiply_color = 3;
    public static final int OverlayDrawable_overlay_color = 7;
    public static final int PopupBubbleWindow_android_drawable = 1;
    public static final int PopupBubbleWindow_android_drawableLeft = 0;
    public static final int PopupBubbleWindow_popupBubbleAnimationStyle = 5;
    public static final int PopupBubbleWindow_popupBubbleBackground = 2;
    public static final int PopupBubbleWindow_popupBubbleLeftTriangle = 4;
    public static final int PopupBubbleWindow_popupBubbleTriangle = 3;
    public static final int QuickContactBadge_android_drawable = 0;
    public static final int RetrieveTheme_multiply_color = 0;
    public static final int RetrieveTheme_overlay_color = 1;
    public static final int SkinColor_active_color = 34;
    public static final int SkinColor_all_hyperlink_color = 14;
    public static final int SkinColor_ap_background_color = 30;
    public static final int SkinColor_category_color = 9;
    public static final int SkinColor_dark_ap_background_color = 31;
    public static final int SkinColor_dark_category_color = 11;
    public static final int SkinColor_dark_expand_list_color = 13;
    public static final int SkinColor_dark_primaryfont_color = 20;
    public static final int SkinColor_dark_primaryfont_disable_color = 21;
    public static final int SkinColor_dark_secondaryfont_color = 22;
    public static final int SkinColor_dark_secondaryfont_disable_color = 23;
    public static final int SkinColor_focused_color = 32;
    public static final int SkinColor_highlight_color = 29;
    public static final int SkinColor_light_category_color = 10;
    public static final int SkinColor_light_expand_list_color = 12;
    public static final int SkinColor_light_primaryfont_color = 16;
    public static final int SkinColor_light_primaryfont_disable_color = 17;
    public static final int SkinColor_light_secondaryfont_color = 18;
    public static final int SkinColor_light_secondaryfont_disable_color = 19;
    public static final int SkinColor_light_separatorfont_color = 25;
    public static final int SkinColor_list_item_bg_bottom_color = 28;
    public static final int SkinColor_list_item_bg_center_color = 26;
    public static final int SkinColor_list_item_bg_top_color = 27;
    public static final int SkinColor_multiply_color = 8;
    public static final int SkinColor_overlay_color = 15;
    public static final int SkinColor_progress_fill_center_color = 6;
    public static final int SkinColor_progress_fill_end_color = 7;
    public static final int SkinColor_progress_fill_start_color = 5;
    public static final int SkinColor_progress_track_center_color = 3;
    public static final int SkinColor_progress_track_end_color = 4;
    public static final int SkinColor_progress_track_start_color = 2;
    public static final int SkinColor_standard_color = 33;
    public static final int SkinColor_tabfont_color = 24;
    public static final int SkinColor_text_selection_color = 1;
    public static final int SkinColor_text_selection_opacity_color = 0;
    public static final int TabBar_android_color = 1;
    public static final int TabBar_android_drawable = 0;
    public static final int TableView_android_columnWidth = 4;
    public static final int TableView_android_gravity = 0;
    public static final int TableView_android_horizontalSpacing = 1;
    public static final int TableView_android_numColumns = 5;
    public static final int TableView_android_stretchMode = 3;
    public static final int TableView_android_verticalSpacing = 2;
    public static final int TextAppearance_android_fontFamily = 12;
    public static final int TextAppearance_android_shadowColor = 7;
    public static final int TextAppearance_android_shadowDx = 8;
    public static final int TextAppearance_android_shadowDy = 9;
    public static final int TextAppearance_android_shadowRadius = 10;
    public static final int TextAppearance_android_textAllCaps = 11;
    public static final int TextAppearance_android_textColor = 3;
    public static final int TextAppearance_android_textColorHighlight = 4;
    public static final int TextAppearance_android_textColorHint = 5;
    public static final int TextAppearance_android_textColorLink = 6;
    public static final int TextAppearance_android_textSize = 0;
    public static final int TextAppearance_android_textStyle = 2;
    public static final int TextAppearance_android_typeface = 1;
    public static final int TextView_android_gravity = 0;
    public static final int TextView_android_minHeight = 2;
    public static final int TextView_android_minWidth = 1;
    public static final int TextView_android_text = 3;
    public static final int TextView_android_textAllCaps = 4;
    public static final int Translucent_android_actionBarSize = 0;
    public static final int View_android_background = 0;
    public static final int View_android_clickable = 7;
    public static final int View_android_focusable = 6;
    public static final int View_android_padding = 1;
    public static final int View_android_paddingBottom = 5;
    public static final int View_android_paddingLeft = 2;
    public static final int View_android_paddingRight = 4;
    public static final int View_android_paddingTop = 3;
    public static final int com_facebook_friend_picker_fragment_multi_select = 0;
    public static final int com_facebook_login_view_confirm_logout = 0;
    public static final int com_facebook_login_view_fetch_user_info = 1;
    public static final int com_facebook_login_view_login_text = 2;
    public static final int com_facebook_login_view_logout_text = 3;
    public static final int com_facebook_picker_fragment_done_button_background = 6;
    public static final int com_facebook_picker_fragment_done_button_text = 4;
    public static final int com_facebook_picker_fragment_extra_fields = 1;
    public static final int com_facebook_picker_fragment_show_pictures = 0;
    public static final int com_facebook_picker_fragment_show_title_bar = 2;
    public static final int com_facebook_picker_fragment_title_bar_background = 5;
    public static final int com_facebook_picker_fragment_title_text = 3;
    public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
    public static final int com_facebook_place_picker_fragment_results_limit = 1;
    public static final int com_facebook_place_picker_fragment_search_text = 2;
    public static final int com_facebook_place_picker_fragment_show_search_box = 3;
    public static final int com_facebook_profile_picture_view_is_cropped = 1;
    public static final int com_facebook_profile_picture_view_preset_size = 0;
  }
}
