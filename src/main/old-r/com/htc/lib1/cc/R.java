package com.htc.lib1.cc;

public final class R {
    public static final class xml {
        public static final int ab_arrow_follow_baseline = 0x7f060000;
        public static final int ab_arrow_follow_baseline_automotive = 0x7f060001;
        public static final int ab_arrow_follow_counter_vertical_center = 0x7f060002;
        public static final int ab_arrow_vertical_center = 0x7f060003;
        public static final int ab_before_textview_baseline = 0x7f060004;
        public static final int ab_before_textview_vertical_center = 0x7f060005;
        public static final int ab_counter_follow_primary = 0x7f060006;
        public static final int ab_counter_follow_primary_automotive = 0x7f060007;
        public static final int ab_counter_follow_secondary = 0x7f060008;
        public static final int ab_counter_follow_secondary_automotive = 0x7f060009;
        public static final int ab_counter_vertical_center = 0x7f06000a;
        public static final int ab_follow_counter_baseline = 0x7f06000b;
        public static final int ab_follow_counter_baseline_automotive = 0x7f06000c;
        public static final int ab_primary_automotive_with_secondary = 0x7f06000d;
        public static final int ab_primary_def_with_secondary = 0x7f06000e;
        public static final int ab_primary_only_one = 0x7f06000f;
        public static final int ab_primary_pulldown = 0x7f060010;
        public static final int ab_primary_pulldown_with_secondary = 0x7f060011;
        public static final int ab_primary_updating_only_one = 0x7f060012;
        public static final int ab_secondary_automotive = 0x7f060013;
        public static final int ab_secondary_def = 0x7f060014;
        public static final int ab_secondary_pulldown = 0x7f060015;
        public static final int ab_secondary_update = 0x7f060016;
    }

    public static final class styleable {
        public static final int AbsCrabWalkView_android_drawSelectorOnTop = 0x0;
        public static final int AbsCrabWalkView_android_scrollingCache = 1;
        public static final int AbsCrabWalkView_android_cacheColorHint = 2;

        public static final int[] AbsCrabWalkView = {
                0x010100fc, 0x010100fe, 0x01010101};

        public static final int AbsTableView_android_listSelector = 0x0;
        public static final int AbsTableView_android_drawSelectorOnTop = 1;
        public static final int AbsTableView_android_stackFromBottom = 2;
        public static final int AbsTableView_android_scrollingCache = 3;
        public static final int AbsTableView_android_textFilterEnabled = 4;
        public static final int AbsTableView_android_transcriptMode = 5;
        public static final int AbsTableView_android_cacheColorHint = 6;

        public static final int[] AbsTableView = {
                0x010100fb, 0x010100fc, 0x010100fd, 0x010100fe,
                0x010100ff, 0x01010100, 0x01010101
        };

        public static final int ActionBarImageView_android_layout = 0x0;

        public static final int[] ActionBarImageView = {
                0x010100f2
        };

        public static final int ActionBarSize_android_actionBarSize = 0x0;

        public static final int[] ActionBarSize = {
                0x010102eb
        };

        public static final int ActionBarTextView_android_textAppearance = 0x0;
        public static final int ActionBarTextView_android_layout = 0x1;
        public static final int ActionBarTextView_android_maxLines = 0x2;

        public static final int[] ActionBarTextView = {
                0x01010034, 0x010100f2, 0x01010153
        };

        public static final int AlertDialog_android_fullDark = 0x0;
        public static final int AlertDialog_android_topDark = 0x1;
        public static final int AlertDialog_android_centerDark = 0x2;
        public static final int AlertDialog_android_bottomDark = 0x3;
        public static final int AlertDialog_android_fullBright = 0x4;
        public static final int AlertDialog_android_topBright = 0x5;
        public static final int AlertDialog_android_centerBright = 0x6;
        public static final int AlertDialog_android_bottomBright = 0x7;
        public static final int AlertDialog_android_bottomMedium = 0x8;
        public static final int AlertDialog_android_centerMedium = 0x9;
        public static final int AlertDialog_android_actionMenuTextColor = 0xa;

        public static final int[] AlertDialog = {
                0x010100c6, 0x010100c7, 0x010100c8, 0x010100c9,
                0x010100ca, 0x010100cb, 0x010100cc, 0x010100cd,
                0x010100ce, 0x010100cf, 0x01010361
        };

        public static final int CompoundButton_android_checked = 0x0;
        public static final int CompoundButton_android_button = 0x1;

        public static final int[] CompoundButton = {
                0x01010106, 0x01010107
        };

        public static final int DatePicker_android_startYear = 0x0;
        public static final int DatePicker_android_endYear = 0x1;
        public static final int DatePicker_android_minDate = 0x2;
        public static final int DatePicker_android_maxDate = 0x3;
        public static final int DatePicker_android_spinnersShown = 0x4;
        public static final int DatePicker_android_calendarViewShown = 0x5;
        public static final int DatePicker_android_internalLayout = 0x6;

        public static final int[] DatePicker = {
                0x0101017c, 0x0101017d, 0x0101033f, 0x01010340,
                0x0101034b, 0x0101034c, 0x0101043c
        };

        public static final int DividerDrawable_android_orientation = 0x0;
        public static final int DividerDrawable_android_paddingLeft = 0x1;
        public static final int DividerDrawable_android_paddingTop = 0x2;
        public static final int DividerDrawable_android_paddingRight = 0x3;
        public static final int DividerDrawable_android_paddingBottom = 0x4;
        public static final int DividerDrawable_android_height = 0x5;
        public static final int DividerDrawable_android_width = 0x6;
        public static final int DividerDrawable_android_drawable = 0x7;

        public static final int[] DividerDrawable = {
                0x010100c4, 0x010100d6, 0x010100d7, 0x010100d8,
                0x010100d9, 0x01010155, 0x01010159, 0x01010199
        };

        public static final int FrameLayout_android_foreground = 0x0;
        public static final int FrameLayout_android_measureAllChildren = 0x1;
        public static final int FrameLayout_android_foregroundGravity = 0x2;
        public static final int FrameLayout_foregroundInsidePadding = 0x3;

        public static final int[] FrameLayout = {
                0x01010109, 0x0101010a, 0x01010200, 0x7f010000
        };

        public static final int FrameLayout_Layout_android_layout_gravity = 0x0;

        public static final int[] FrameLayout_Layout = {
                0x010100b3
        };

        public static final int HeaderBar_bubble_visibility = 0x0;
        public static final int HeaderBar_progress_visibility = 0x1;
        public static final int HeaderBar_bubble_count = 0x2;
        public static final int HeaderBar_bubble_offset = 0x3;
        public static final int HeaderBar_progress_offset = 0x4;
        public static final int HeaderBar_left_divider = 0x5;
        public static final int HeaderBar_right_divider = 0x6;

        public static final int[] HeaderBar = {
                0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
                0x7f01003e, 0x7f01003f
        };

        public static final int HeaderBar_Layout_panel_gravity = 0x0;

        public static final int HtcActionBarDropDown_android_src = 0x0;
        public static final int HtcActionBarDropDown_android_drawable = 0x1;

        public static final int HtcActionBarProgressBar_android_indeterminate = 0x0;

        public static final int HtcActionBarRefresh_android_src = 0x0;

        public static final int HtcActionBar_android_panelFullBackground = 0x0;
        public static final int HtcActionBar_android_background = 0x1;
        public static final int HtcActionBar_android_drawable = 0x2;

        public static final int HtcActionBarSearch_android_src = 0x0;

        public static final int HtcActionBarBackup_android_src = 0x0;
        public static final int HtcActionBarBackup_android_drawable = 0x1;

        public static final int HtcAnimationButtonMode_backgroundMode = 0x0;
        public static final int HtcAnimationButtonMode_extAnimationMode = 0x1;

        public static final int HtcAutoCompleteTextView_android_entries = 0x0;
        public static final int HtcAutoCompleteTextView_android_padding = 0x1;
        public static final int HtcAutoCompleteTextView_android_paddingLeft = 0x2;
        public static final int HtcAutoCompleteTextView_android_paddingTop = 0x3;
        public static final int HtcAutoCompleteTextView_android_paddingRight = 0x4;
        public static final int HtcAutoCompleteTextView_android_paddingBottom = 0x5;
        public static final int HtcAutoCompleteTextView_android_popupBackground = 0x6;
        public static final int HtcAutoCompleteTextView_android_dropDownWidth = 0x7;
        public static final int HtcAutoCompleteTextView_android_dropDownHorizontalOffset = 0x8;
        public static final int HtcAutoCompleteTextView_android_dropDownVerticalOffset = 0x9;
        public static final int HtcAutoCompleteTextView_category_color = 0xa;
        public static final int HtcAutoCompleteTextView_overlay_color = 0xb;
        public static final int HtcAutoCompleteTextView_backgroundMode = 0xc;

        public static final int HtcButtonStyle_android_drawable = 0x0;

        public static final int HtcToggleButton_android_enabled = 0x0;
        public static final int HtcToggleButton_android_entries = 0x1;
        public static final int HtcToggleButton_android_clickable = 0x2;
        public static final int HtcToggleButton_android_checked = 0x3;
        public static final int HtcToggleButton_multiply_color = 0x4;
        public static final int HtcToggleButton_backgroundMode = 0x5;

        public static final int HtcCompoundButtonMode_isContentMultiply = 0x0;
        public static final int HtcCompoundButtonMode_hasOnState = 0x1;

        public static final int HtcDateTimePickerStyle_android_drawable = 0x0;

        public static final int HtcDivider_android_dividerVertical = 0x0;
        public static final int HtcDivider_android_dividerHorizontal = 0x1;

        public static final int HtcEditText_android_entries = 0x0;
        public static final int HtcEditText_android_padding = 0x1;
        public static final int HtcEditText_android_paddingLeft = 0x2;
        public static final int HtcEditText_android_paddingTop = 0x3;
        public static final int HtcEditText_android_paddingRight = 0x4;
        public static final int HtcEditText_android_paddingBottom = 0x5;
        public static final int HtcEditText_category_color = 0x6;
        public static final int HtcEditText_overlay_color = 0x7;
        public static final int HtcEditText_backgroundMode = 0x8;

        public static final int HtcEmptyView_android_text = 0x0;

        public static final int HtcFakescreen_android_initialLayout = 0x0;
        public static final int HtcFakescreen_fakescreenDisable = 0x1;
        public static final int HtcFakescreen_fakescreenHeaderEnable = 0x2;
        public static final int HtcFakescreen_fakescreenFooterEnable = 0x3;
        public static final int HtcFakescreen_fakescreenBackgroundColor = 0x4;

        public static final int HtcFastScroller_android_drawable = 0x0;

        public static final int HtcFooterButton_footerButtonImage = 0x0;
        public static final int HtcFooterButton_backgroundMode = 0x1;

        public static final int HtcFooter_android_background = 0x0;
        public static final int HtcFooter_android_src = 0x1;
        public static final int HtcFooter_android_divider = 0x2;
        public static final int HtcFooter_def_child_weight = 0x3;
        public static final int HtcFooter_enable_transparent = 0x4;
        public static final int HtcFooter_footer_display_mode = 0x5;
        public static final int HtcFooter_backgroundMode = 0x6;

        public static final int HtcIndicatorButton_indicatorMode = 0x0;

        public static final int HtcListItem2LineText_indicator = 0x0;

        public static final int HtcListItem_android_background = 0x0;
        public static final int HtcListItem_android_src = 0x1;
        public static final int HtcListItem_android_divider = 0x2;
        public static final int HtcListItem_android_drawable = 0x3;
        public static final int HtcListItem_hasTexture = 0x4;
        public static final int HtcListItem_itemMode = 0x5;

        public static final int HtcListItemBubbleCount_android_repeatCount = 0x0;
        public static final int HtcListItemBubbleCount_bubbleText = 0x1;

        public static final int HtcListItemImageComponentMode_imageMode = 0x0;

        public static final int HtcListItemSeparator_android_icon = 0x0;
        public static final int HtcListItemSeparator_android_drawable = 0x1;
        public static final int HtcListItemSeparator_leftText = 0x2;
        public static final int HtcListItemSeparator_middleText = 0x3;
        public static final int HtcListItemSeparator_rightText = 0x4;
        public static final int HtcListItemSeparator_leftIcon = 0x5;
        public static final int HtcListItemSeparator_rightIcon = 0x6;

        public static final int HtcListItemSerialNumber_android_background = 0x0;

        public static final int HtcListItemTextComponentMode_textMode = 0x0;
        public static final int HtcListItemTextComponentMode_isMarquee = 0x1;

        public static final int HtcListView_android_drawable = 0x0;

        public static final int HtcLockPatternView_lock_btn_default = 0x0;
        public static final int HtcLockPatternView_lock_btn_touch = 0x1;
        public static final int HtcLockPatternView_lock_circle_default = 0x2;
        public static final int HtcLockPatternView_lock_circle_green = 0x3;
        public static final int HtcLockPatternView_lock_circle_red = 0x4;

        public static final int HtcPreferenceList_android_listSelector = 0x0;
        public static final int HtcPreferenceList_android_divider = 0x1;

        public static final int HtcPreferenceSeekBar_android_drawable = 0x0;

        public static final int HtcProgressBar_seek_bar_display_mode = 0x0;

        public static final int HtcProgressButtonMode_buttonSize = 0x0;

        public static final int HtcReorderListView_android_drawable = 0x0;

        public static final int HtcRosieWidget_id = 0x0;
        public static final int HtcRosieWidget_label = 0x1;
        public static final int HtcRosieWidget_description = 0x2;
        public static final int HtcRosieWidget_preview = 0x3;
        public static final int HtcRosieWidget_date = 0x4;
        public static final int HtcRosieWidget_name = 0x5;
        public static final int HtcRosieWidget_configure = 0x6;
        public static final int HtcRosieWidget_span_x = 0x7;
        public static final int HtcRosieWidget_span_y = 0x8;
        public static final int HtcRosieWidget_scene = 0x9;

        public static final int HtcSeekBar_seek_bar_display_mode = 0x0;

        public static final int HtcSpinner_android_prompt = 0x0;
        public static final int HtcSpinner_android_drawable = 0x1;
        public static final int HtcSpinner_overlay_color = 0x2;

        public static final int HtcStarButtonMode_isSmall = 0x0;

        public static final int HtcTheme_alertDialogStyle = 0x0;
        public static final int HtcTheme_buttonStyle = 0x1;
        public static final int HtcTheme_dateTimePickerStyle = 0x2;
        public static final int HtcTheme_attr_common_divider = 0x3;
        public static final int HtcTheme_popupBubbleWindowStyle = 0x4;
        public static final int HtcTheme_listPopupBubbleWindowStyle = 0x5;
        public static final int HtcTheme_dropDownExpandableListViewStyle = 0x6;
        public static final int HtcTheme_dropDownListViewStyle = 0x7;
        public static final int HtcTheme_skin_b_button_primary = 0x9;
        public static final int HtcTheme_attr_progress_dialog_drawable = 0x8;
        public static final int HtcTheme_htcListItemStyle = 0xa;
        public static final int HtcTheme_spinnerStyle = 0xb;
        public static final int HtcTheme_tabbarStyle = 0xc;
        public static final int HtcTheme_skin_color = 0xd;
        public static final int HtcTheme_htcFastScrollerStyle = 0xe;
        public static final int HtcTheme_htcReorderListViewStyle = 0xf;
        public static final int HtcTheme_quickContactBadgeStyle = 0x10;
        public static final int HtcTheme_htcListItemSeparatorStyle = 0x11;
        public static final int HtcTheme_htcListViewStyle = 0x12;
        public static final int HtcTheme_htcAutoCompleteTextViewStyle = 0x13;
        public static final int HtcTheme_htcEditTextStyle = 0x14;
        public static final int HtcTheme_htcToggleButtonStyle = 0x15;
        public static final int HtcTheme_footerStyle = 0x16;
        public static final int HtcTheme_footerButtonStyle = 0x17;
        public static final int HtcTheme_HtcPreferenceSeekBarAttr = 0x18;
        public static final int HtcTheme_htcProgressBarStyle = 0x19;
        public static final int HtcTheme_htcProgressBarStyleIndeterminate = 0x1a;
        public static final int HtcTheme_htcProgressBarStyleIndeterminateSmall = 0x1b;
        public static final int HtcTheme_htcProgressBarStyleHorizontalFull = 0x1c;
        public static final int HtcTheme_htcSeekBarStyle = 0x1d;
        public static final int HtcTheme_htcPopupContainerStyle = 0x1e;
        public static final int HtcTheme_actionBarStyle = 0x1f;
        public static final int HtcTheme_actionBarBackupStyle = 0x20;
        public static final int HtcTheme_actionBarSearchStyle = 0x21;
        public static final int HtcTheme_actionBarRefreshStyle = 0x22;
        public static final int HtcTheme_actionBarDropDownStyle = 0x23;
        public static final int HtcTheme_htcListItemSerialNumberStyle = 0x24;
        public static final int HtcTheme_actionBarProgressBarStyle = 0x25;

        public static final int IdleScreen_idlescreen_settingsActivity = 0x0;
        public static final int IdleScreen_idlescreen_description = 0x1;
        public static final int IdleScreen_idlescreen_thumbnail = 0x2;
        public static final int IdleScreen_idlescreen_author = 0x3;
        public static final int IdleScreen_idlescreen_show_unlock = 0x4;
        public static final int IdleScreen_idlescreen_show_time = 0x5;

        public static final int ImageView_android_scaleType = 0x0;

        public static final int LinearLayout_Layout_android_layout_weight = 0x0;

        public static final int OverlayDrawable_android_drawable = 0x0;
        public static final int OverlayDrawable_android_color = 0x1;
        public static final int OverlayDrawable_android_key = 0x2;
        public static final int OverlayDrawable_multiply_color = 0x3;
        public static final int OverlayDrawable_category_color = 0x4;
        public static final int OverlayDrawable_light_category_color = 0x5;
        public static final int OverlayDrawable_dark_category_color = 0x6;
        public static final int OverlayDrawable_overlay_color = 0x7;

        public static final int PopupBubbleWindow_android_drawableLeft = 0x0;
        public static final int PopupBubbleWindow_android_drawable = 0x1;
        public static final int PopupBubbleWindow_popupBubbleBackground = 0x2;
        public static final int PopupBubbleWindow_popupBubbleTriangle = 0x3;
        public static final int PopupBubbleWindow_popupBubbleLeftTriangle = 0x4;
        public static final int PopupBubbleWindow_popupBubbleAnimationStyle = 0x5;

        public static final int QuickContactBadge_android_drawable = 0x0;

        public static final int SkinColor_text_selection_opacity_color = 0x0;
        public static final int SkinColor_text_selection_color = 0x1;
        public static final int SkinColor_progress_track_start_color = 0x2;
        public static final int SkinColor_progress_track_center_color = 0x3;
        public static final int SkinColor_progress_track_end_color = 0x4;
        public static final int SkinColor_progress_fill_start_color = 0x5;
        public static final int SkinColor_progress_fill_center_color = 0x6;
        public static final int SkinColor_progress_fill_end_color = 0x7;
        public static final int SkinColor_multiply_color = 0x8;
        public static final int SkinColor_category_color = 0x9;
        public static final int SkinColor_light_category_color = 0xa;
        public static final int SkinColor_dark_category_color = 0xb;
        public static final int SkinColor_light_expand_list_color = 0xc;
        public static final int SkinColor_dark_expand_list_color = 0xd;
        public static final int SkinColor_all_hyperlink_color = 0xe;
        public static final int SkinColor_overlay_color = 0xf;
        public static final int SkinColor_light_primaryfont_color = 0x10;
        public static final int SkinColor_light_primaryfont_disable_color = 0x11;
        public static final int SkinColor_light_secondaryfont_color = 0x12;
        public static final int SkinColor_light_secondaryfont_disable_color = 0x13;
        public static final int SkinColor_dark_primaryfont_color = 0x14;
        public static final int SkinColor_dark_primaryfont_disable_color = 0x15;
        public static final int SkinColor_dark_secondaryfont_color = 0x16;
        public static final int SkinColor_dark_secondaryfont_disable_color = 0x17;
        public static final int SkinColor_tabfont_color = 0x18;
        public static final int SkinColor_light_separatorfont_color = 0x19;
        public static final int SkinColor_list_item_bg_center_color = 0x1a;
        public static final int SkinColor_list_item_bg_top_color = 0x1b;
        public static final int SkinColor_list_item_bg_bottom_color = 0x1c;
        public static final int SkinColor_highlight_color = 0x1d;
        public static final int SkinColor_ap_background_color = 0x1e;
        public static final int SkinColor_dark_ap_background_color = 0x1f;
        public static final int SkinColor_focused_color = 0x20;
        public static final int SkinColor_standard_color = 0x21;
        public static final int SkinColor_active_color = 0x22;

        public static final int TabBar_android_drawable = 0x0;
        public static final int TabBar_android_color = 0x1;

        public static final int TableView_android_gravity = 0x0;
        public static final int TableView_android_horizontalSpacing = 0x1;
        public static final int TableView_android_verticalSpacing = 0x2;
        public static final int TableView_android_stretchMode = 0x3;
        public static final int TableView_android_columnWidth = 0x4;
        public static final int TableView_android_numColumns = 0x5;

        public static final int TextAppearance_android_textSize = 0x0;
        public static final int TextAppearance_android_typeface = 0x1;
        public static final int TextAppearance_android_textStyle = 0x2;
        public static final int TextAppearance_android_textColor = 0x3;
        public static final int TextAppearance_android_textColorHighlight = 0x4;
        public static final int TextAppearance_android_textColorHint = 0x5;
        public static final int TextAppearance_android_textColorLink = 0x6;
        public static final int TextAppearance_android_shadowColor = 0x7;
        public static final int TextAppearance_android_shadowDx = 0x8;
        public static final int TextAppearance_android_shadowDy = 0x9;
        public static final int TextAppearance_android_shadowRadius = 0xa;
        public static final int TextAppearance_android_textAllCaps = 0xb;
        public static final int TextAppearance_android_fontFamily = 0xc;

        public static final int TextView_android_gravity = 0x0;
        public static final int TextView_android_minWidth = 0x1;
        public static final int TextView_android_minHeight = 0x2;
        public static final int TextView_android_text = 0x3;
        public static final int TextView_android_textAllCaps = 0x4;

        public static final int View_android_background = 0x0;
        public static final int View_android_padding = 0x1;
        public static final int View_android_paddingLeft = 0x2;
        public static final int View_android_paddingTop = 0x3;
        public static final int View_android_paddingRight = 0x4;
        public static final int View_android_paddingBottom = 0x5;
        public static final int View_android_focusable = 0x6;
        public static final int View_android_clickable = 0x7;

    }
}
