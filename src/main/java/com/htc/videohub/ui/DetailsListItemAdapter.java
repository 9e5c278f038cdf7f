/*
 * Feeds a details screen list whose rows come from three kinds of row objects kept in one ordered
 * list. The row order is: one row per schedule or result, then an optional Area2 row of action
 * buttons, then an optional row holding a grid of trailer clips. Each row inflates its layout once
 * and caches a PropertyMap aggregate in the view's tag, so recycled views are only repopulated.
 * The show details set through setItemDetails are shared by the rows: they supply fallback titles,
 * descriptions and release years, and they decide the trailer section. setItemDetails is therefore
 * expected before setResult.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.VideoDataSourceResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.VideoTrailerResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapProgressBarOptional;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapToVisibility;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.Test;
import com.htc.videohub.ui.layout.interchangeablearea2.InterchangeableAreaPropertyMapLayout;
import com.htc.videohub.ui.layout.interchangeablearea2.MovieOnDemandDialogFragment;
import com.htc.videohub.ui.layout.interchangeablearea2.TvScheduleFragment;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.InterchangeableAreaPropertyMapLayoutImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the details list.
 * Contains Area1 items, an optional Area2 item and an optional video section item.
 *
 */
public class DetailsListItemAdapter extends BaseAdapter {

    /**
     * View type ids run 0, 1, 2, which lets getItemViewType values stay inside the range 0 to
     * getViewTypeCount() - 1 that the list view requires.
     */
    private static final int TYPE_CONTENTAREA1 = 0;
    private static final int TYPE_CONTENTAREA2 = TYPE_CONTENTAREA1 + 1;
    private static final int TYPE_VIDEOSECTION = TYPE_CONTENTAREA2 + 1;
    /**
     * Three types in all, returned by getViewTypeCount so each row kind gets its own recycled view
     * pool.
     */
    private static final int TYPE_COUNT = TYPE_VIDEOSECTION + 1;
    /**
     * Rows in display order; getView, getItemViewType and getCount all index into this list, so
     * position N always maps to element N.
     */
    List<IItemView> mItemViewList = new ArrayList<IItemView>();
    /**
     * Each adapter instance holds its own show details; its rows read titles, descriptions,
     * release years and the video section from them.
     */
    private BaseResult mItemDetails = null;
    /**
     * Created once in the constructor and reused across setResult calls; enableArea2 uses a
     * contains check so it is never added twice.
     */
    private Area2ItemView mArea2ItemView;


    /**
     * Common contract for a row: report its view type and build or rebind its own view, so the
     * adapter only delegates by position.
     */
    interface IItemView {

        public abstract int getItemViewType();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    /**
     * Row for one schedule or result entry, showing air time, titles, badges, duration and
     * channel, an action button, an expandable description and a progress bar.
     */
    static class Area1ItemView implements IItemView{

        BaseResult resultItem = null;

        /**
         * Rows built with this constructor have no adapter, so getItemDetails returns null and the
         * show title, release year and description fallbacks are skipped.
         */
        public Area1ItemView(BaseResult resultItem) {
            this.resultItem = resultItem;
        }

        DetailsListItemAdapter mAdapter = null;

        Area1ItemView(BaseResult resultItem, DetailsListItemAdapter adapter) {
            this.resultItem = resultItem;
            this.mAdapter = adapter;
        }

        /**
         * Reads the adapter's current details on each call instead of copying them, so a later
         * setItemDetails is seen on the next populate.
         */
        private BaseResult getItemDetails() {
            return mAdapter != null ? mAdapter.mItemDetails : null;
        }

        public BaseResult getResultItem() {
            return resultItem;
        }

        @Override
        public int getItemViewType() {
            return TYPE_CONTENTAREA1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PropertyMap viewList = null;
            Context context = parent.getContext();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.new_tv_details_list_item, null);
                // The button area background gets the theme color only once, at inflation; later
                // changes to that background are made by MapRemoteBtnImage and OnLaterClickAction.
                UIUtils.setThemeColorToViewBackground(convertView, R.id.tv_details_list_item_btn_area);
                viewList = getPropertyMap(position, context, convertView);
                convertView.setTag(viewList);
            } else {
                try {
                    viewList = (MapAggregate) convertView.getTag();
                    if (viewList == null) {
                        viewList = getPropertyMap(position, context, convertView);
                        convertView.setTag(viewList);
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                assert (viewList != null);
            }
            viewList.populate(position, resultItem);
            return convertView;
        }

        private PropertyMap getPropertyMap(int position, Context context,
                View convertView) {
            // The aggregate populates each child map with the same position and result. The
            // children bind separate views, so their order only matters where they touch the same
            // view.
            return new MapAggregate(getScheduleTitleMap(convertView),
                    getShowingTitleMap(convertView), getReleaseYearMap(convertView) ,
                    getFirstrunMap(convertView),
                    getHDContentMap(convertView),
                    getDurationAndChannelMap(convertView),
                    getBtnDescriptionMap(convertView),
                    getBtnClickMap(convertView),
                    getBtnImageMap(convertView),
                    getDescriptionMap(convertView),
                    getProgressBarMap(convertView));
        }

        /**
         * Hides the view for null or empty text so it takes no layout space, and shows it again
         * otherwise, because recycled views may still carry the last row's visibility.
         */
        private static void setupText(TextView mView, String text) {
            if (text != null && !text.equalsIgnoreCase("")) {
                mView.setVisibility(View.VISIBLE);
                mView.setText(text);
            } else {
                mView.setVisibility(View.GONE);
            }
        }

        private PropertyMap getScheduleTitleMap(final View rootView) {
            // Header text depends on when the schedule airs. CURRENTLY shows the now on string.
            // SOON or LATER shows the next on string followed by the start time. Results that are
            // not ScheduleResult leave when null, so the header is hidden.
            return new MapView<HtcListItemSeparator>("", R.id.schedule_title,
                    rootView) {
                @Override
                public void populate(int position, BaseResult resultItem) {
                    String text = null;
                    Context mContext = rootView.getContext();
                    TvDetailsUtils.WhenOn when = null;
                    if (resultItem instanceof ScheduleResult) {
                        when = TvDetailsUtils.WhenOn.fromResult((ScheduleResult) resultItem);
                    }
                    if (when == TvDetailsUtils.WhenOn.CURRENTLY) {
                        text = mContext.getString(R.string.details_now_on_tv_schedule);
                    } else if (when == TvDetailsUtils.WhenOn.SOON || when == TvDetailsUtils.WhenOn.LATER) {
                        // The air time is copied into a new Time and switched to the device's
                        // current zone before formatting, so the shown weekday, date and time are
                        // local.
                        Time startTime = resultItem.getTime("scheduleAirTime");
                        Time localTime = new Time();
                        localTime.set(startTime);
                        localTime.switchTimezone(Time.getCurrentTimezone());
                        final int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                                | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_WEEKDAY
                                | DateUtils.FORMAT_ABBREV_MONTH;
                        // Flags add an abbreviated weekday and month, the date and the time,
                        // giving the next on label plus something like a short weekday, a short
                        // month, a day and a clock time.
                        text = mContext.getString(R.string.details_next_on_tv_schedule) + " " + DateUtils.formatDateTime(mContext, localTime.toMillis(true), flags);
                    }
                    if(!TextUtils.isEmpty(text)) {
                        // The separator's setText takes an index; 0 targets its first text slot.
                        mView.setText(0, text);
                        mView.setVisibility(View.VISIBLE);
                    }else{
                        mView.setVisibility(View.GONE);
                    }
                }
            };
        }

        private PropertyMap getShowingTitleMap(final View rootView) {
            return new MapTextView("", R.id.showing_title, rootView) {
                @Override
                public void populate(int position, BaseResult resultItem) {
                    String text = null;
                    final VideoResult.ProgramType type = VideoResult.parseProgramType(resultItem
                            .getString("videoProgramType"));
                    if (type == VideoResult.ProgramType.TVShow) {
                        // For TV episode, shows episode title
                        text = resultItem.getString("tvEpisodeName");
                    }
                    final BaseResult itemDetails = Area1ItemView.this.getItemDetails();
                    if((text == null || text.trim().equalsIgnoreCase("")) && itemDetails != null){
                        text = itemDetails.getString("showTitle");
                    }
                    setupText(mView, text);
                }
            };
        }

        private PropertyMap getReleaseYearMap(final View rootView) {
            return new MapTextView("", R.id.episode_or_release_year, rootView) {
                @Override
                public void populate(int position, BaseResult resultItem) {
                    String text = null;
                    // For TV episode, shows episode information
                    final String episodeSeason = resultItem.getToString("tvEpisodeSeason");
                    final String episodeNumber = resultItem.getToString("tvEpisodeNumber");
                    final VideoResult.ProgramType type = VideoResult.parseProgramType(resultItem
                            .getString("videoProgramType"));
                    if(type == VideoResult.ProgramType.TVShow){
                        if(episodeSeason != null && !episodeSeason.equalsIgnoreCase("") && episodeNumber != null && !episodeNumber.equalsIgnoreCase("")){
                            text = rootView.getContext().getString(R.string.details_season_and_episode, episodeSeason, episodeNumber);
                        }
                    }else if(type == VideoResult.ProgramType.Movie){
                        // For movie, shows original airdate(release year)
                        final BaseResult itemDetails = Area1ItemView.this.getItemDetails();
                        if (itemDetails != null) {
                            Time originalAirDate = itemDetails.getTime("showOriginalAirDate");
                            if (originalAirDate != null) {
                                // The date is converted to UTC before the year is taken with the
                                // %Y pattern.
                                originalAirDate.switchTimezone(Time.TIMEZONE_UTC);
                                text = originalAirDate.format("%Y");
                            }
                        }
                    }
                    setupText(mView, text);
                }
            };
        }

        private PropertyMap getFirstrunMap(View rootView) {
            // The charm overlay is set up once per inflated view, when the map is created, not on
            // each populate.
            UIUtils.setOverlayFirstrunCharm(rootView, R.id.firstrun_charm);
            return new MapToVisibility.VisibleIf(R.id.firstrun_charm, rootView,
                    new Test<BaseResult>() {

                        @Override
                        public boolean test(BaseResult result) {
                            // Only schedule entries can show the first run charm; any other result
                            // type returns false and the charm is hidden.
                            return (result instanceof ScheduleResult) ? result
                                    .getBoolean("scheduleIsFirstRun") : false;
                        }
                    });
        }

        private PropertyMap getHDContentMap(View rootView) {
            return new MapToVisibility.VisibleIf(R.id.hd_charm, rootView, new Test<BaseResult>() {
                @Override
                public boolean test(BaseResult result) {
                    // Schedules use the channel's HD flag. Other results parse dataSourceQuality
                    // as a VideoQualityType name and show the charm only for HD; an empty or null
                    // quality string returns false before parsing.
                    boolean isHd = false;
                    if(result instanceof ScheduleResult) {
                        isHd = result.getBoolean("channelIsHD");
                    }else {
                        final String qualityString = result.getToString("dataSourceQuality");
                        if(JavaUtils.UtilsString.isNullOrEmpty(qualityString)) return isHd;
                        final VideoDataSourceResult.VideoQualityType quality = VideoDataSourceResult.VideoQualityType.valueOf(qualityString);
                        if(quality == VideoDataSourceResult.VideoQualityType.HD) {
                            isHd = true;
                        }
                    }
                    return isHd;
                }
            });
        }

        private PropertyMap getDurationAndChannelMap(final View rootView) {
            return new MapTextView("", R.id.duration_and_channel, rootView) {
                // Builds one line from an optional duration and an optional channel. Both present
                // gives the combined format, either one alone gives just that part, and neither
                // hides the view.
                public void populate(int position, BaseResult resultItem) {
                    if (mView != null) {
                        // duration
                        String durationText = null;
                        // Duration is read from the resultItem argument, like the channel below.
                        Long duration = resultItem.getLong("videoDuration");
                        if (duration != null) {
                            // The value is treated as milliseconds. For example 125000 gives 2
                            // minutes, while 45000 gives 0 minutes and falls through to 45
                            // seconds.
                            int minutes = (int) (duration / 60000);
                            if (minutes > 0) {
                                durationText = mView.getContext().getString(
                                        R.string.time_duration_minutes, minutes);
                            } else {
                                int seconds = (int) (duration / 1000);
                                durationText = mView.getContext().getString(
                                        R.string.time_duration_seconds, seconds);
                            }
                        }

                        // channel
                        String channelString = null;
                        String channelName = resultItem.getString("channelCallSign");
                        String channelNumber = resultItem
                                .getString("channelMappedNumberForDisplay");
                        // A channel is shown only when both the call sign and the display number
                        // are non-empty; the number fills the first format argument and the call
                        // sign the second.
                        if (channelName != null && !channelName.equalsIgnoreCase("")
                                && channelNumber != null && !channelNumber.equalsIgnoreCase("")) {
                            channelString = String.format(mView.getContext().getString(
                                    R.string.tv_detils_channel_number_and_name), channelNumber,
                                    channelName);
                        }
                        // set text
                        String output = null;
                        if (TextUtils.isEmpty(durationText)) {
                            if(!TextUtils.isEmpty(channelString)) {
                                output = channelString;
                            }
                        } else {
                            if(!TextUtils.isEmpty(channelString)) {
                                output = String.format(mView.getContext().getString(
                                        R.string.tv_detils_duration_and_channel),
                                        durationText, channelString);
                            }else {
                                output = durationText;
                            }
                        }
                        if (!TextUtils.isEmpty(output)) {
                            setupText(mView, output);
                            mView.setVisibility(View.VISIBLE);
                        }else{
                            mView.setVisibility(View.GONE);
                        }
                    }
                }
            };
        }

        private PropertyMap getBtnDescriptionMap(final View rootView) {
            return new MapTextView("", R.id.btn_des,
                    rootView) {
                @Override
                public void populate(int position, BaseResult resultItem) {
                    String text = null ;
                    boolean hasReminder = isRemindered(resultItem);
                    Context mContext = rootView.getContext();
                    TvDetailsUtils.WhenOn when = null;
                    if (resultItem instanceof ScheduleResult) {
                        when = TvDetailsUtils.WhenOn.fromResult((ScheduleResult) resultItem);
                    }
                    if (when == TvDetailsUtils.WhenOn.CURRENTLY || when == TvDetailsUtils.WhenOn.SOON) {
                        text = mContext.getString(R.string.details_schedule_watch_now);
                    } else if (when == TvDetailsUtils.WhenOn.LATER) {
                        if(hasReminder) {
                            text = mContext.getString(R.string.details_schedule_cancel_remind);
                            mView.setTextAppearance(mContext, R.style.button_primary_xs);
                        }else {
                            text = mContext.getString(R.string.details_schedule_remind_me);
                            mView.setTextAppearance(mContext, R.style.b_button_primary_xs);
                        }
                    }
                    setupText(mView, text);
                }
            };
        }

        /**
         * Show results count as reminded when their remind-me type is anything other than None.
         * All other results read the hasScheduledReminder property, which defaults to false when
         * absent.
         */
        private boolean isRemindered(BaseResult resultItem) {
            boolean isRemindered 	= false;
            if(resultItem instanceof ShowResult){
                isRemindered 		= ((ShowResult)resultItem).getRemindMeType() != ReminderManager.RemindMeType.None;
            }else{
                isRemindered 		= EngineUtils.getBooleanProperty(resultItem, "hasScheduledReminder", false);
            }
            return  isRemindered;
        }

        private PropertyMap getBtnImageMap(final View rootView) {
            // Binds the icon and backgrounds of the same button area that getBtnClickMap makes
            // clickable.
            return new MapRemoteBtnImage(rootView, R.id.tv_details_list_item_btn_area);
        }

        private PropertyMap getBtnClickMap(final View rootView) {
            // The result is looked up at click time from the map's current binding, so a recycled
            // view acts on the row it now shows, not the row it was created for.
            MapViewClickable.OnClickListener clickImageListener = new MapViewClickable.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseResult result = getAssociatedBaseResult();
                    TvDetailsUtils.WhenOn when = null;
                    if (result instanceof ScheduleResult) {
                        when = TvDetailsUtils.WhenOn.fromResult((ScheduleResult) result);
                    }
                    // The two ids let the reminder action update the label and icon in place after
                    // toggling.
                    Action action = getClickAction(when, result, rootView, R.id.btn_des, R.id.remote_btn);
                    action.perform();
                }
            };
            return new MapViewClickable(null, R.id.tv_details_list_item_btn_area, rootView, 0, clickImageListener);
        }

        private Action getClickAction(
                final TvDetailsUtils.WhenOn when, final BaseResult result, final View rootView,
                final int btnDescriptionId, final int btnImageId) {
            // CURRENTLY or SOON changes the channel and LATER toggles the reminder. Any other
            // value, including null for results that are not schedules, also changes the channel.
            return (when == TvDetailsUtils.WhenOn.CURRENTLY || when == TvDetailsUtils.WhenOn.SOON) ? new ChangeChannelClickAction(
                    rootView, result) : when == TvDetailsUtils.WhenOn.LATER ? new OnLaterClickAction(
                    rootView, result, btnDescriptionId, btnImageId) : new ChangeChannelClickAction(rootView, result);
        }


        private PropertyMap getDescriptionMap(View convertView) {
            // The description is read from tvEpisodeDescription; the adapter reference is attached
            // afterwards so populate can fall back to the show description.
            ExpandableTextViewMap map = new ExpandableTextViewMap("tvEpisodeDescription", convertView);
            map.mDetailsAdapter = mAdapter;
            return map;
        }

        private PropertyMap getProgressBarMap(final View rootView) {
            // Drives the progress bar from the schedule's air time and the video duration
            // properties.
            return new MapProgressBarOptional("scheduleAirTime", R.id.progressbar, rootView,
                    "videoDuration", false);
        }



        /**
         * Styles the action button to match the label from getBtnDescriptionMap. It shows a remote
         * icon when the program is on now or soon, and a light or dark timer style for later
         * programs depending on reminder state. Otherwise the whole area is hidden.
         */
        private class MapRemoteBtnImage extends MapView<RelativeLayout>{
            Context mContext = null;

            public MapRemoteBtnImage(View root, int viewId) {
                super(null, viewId, root);
                mContext = root.getContext();
            }

            @Override
            public void populate(int position, BaseResult resultItem) {

                boolean hasReminder = isRemindered(resultItem);
                RelativeLayout btn_area = (RelativeLayout)mView.findViewById(R.id.tv_details_list_item_btn_area);
                RelativeLayout btn_area_inside = (RelativeLayout)mView.findViewById(R.id.remote_button_inside);
                // Made visible first because a recycled view may have been hidden by a previous
                // row; only the last branch hides it again.
                mView.setVisibility(View.VISIBLE);
                ImageView icon = (ImageView) mView.findViewById(R.id.remote_btn);

                TvDetailsUtils.WhenOn when = null;
                if (resultItem instanceof ScheduleResult) {
                    when = TvDetailsUtils.WhenOn.fromResult((ScheduleResult) resultItem);
                }

                if (when == TvDetailsUtils.WhenOn.CURRENTLY || when == TvDetailsUtils.WhenOn.SOON) {
                    icon.setImageResource(R.drawable.icon_btn_ir_remote_dark);
                } else if (when == TvDetailsUtils.WhenOn.LATER) {
                    if (hasReminder) {
                        icon.setImageResource(R.drawable.icon_indicator_timer_light);
                        // These backgrounds must stay in step with OnLaterClickAction.perform,
                        // which applies the same two styles after a toggle.
                        btn_area.setBackgroundResource(R.drawable.common_button_rest);
                        btn_area_inside.setBackgroundResource(R.drawable.list_selector_light);
                    }else {
                        icon.setImageResource(R.drawable.icon_indicator_timer_dark);
                        btn_area.setBackgroundColor(HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(mContext));
                        btn_area_inside.setBackgroundResource(R.drawable.list_selector_dark);
                    }
                }else {
                    mView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Action for programs airing later: toggles the reminder, then restyles the label, icon
         * and backgrounds in place without rebinding the row.
         */
        private class OnLaterClickAction implements Action {

            private final View mView;
            private final BaseResult mResult;
            private final TextView mDesView;
            private final ImageView mImageView;

            protected OnLaterClickAction(View view, BaseResult result, int btnDescriptionId, int btnImageId) {
                mView = view;
                mResult = result;
                mDesView = (TextView)view.findViewById(btnDescriptionId);
                mImageView = (ImageView) view.findViewById(btnImageId);
            }

            @Override
            public void perform() {
                Context mContext = mView.getContext();
                // The context is cast to VideoCenterContext to reach the engine. The result cast
                // holds because getClickAction only builds this action for LATER, and when is set
                // only for ScheduleResult.
                TvDetailsUtils.toggleReminder(mContext, ((VideoCenterContext) mContext).getEngine(),
                        (ScheduleResult) mResult);
                RelativeLayout btn_area = (RelativeLayout)mView.findViewById(R.id.tv_details_list_item_btn_area);
                RelativeLayout btn_area_inside = (RelativeLayout)mView.findViewById(R.id.remote_button_inside);
                ImageView icon = (ImageView) mView.findViewById(R.id.remote_btn);

                // The reminder state is read after the toggle, so the UI reflects the new state: a
                // result that had no reminder now shows cancel remind with the light timer.
                boolean hasReminder = isRemindered(mResult);
                if (hasReminder) {
                    mDesView.setText(mContext.getString(R.string.details_schedule_cancel_remind));
                    mDesView.setTextAppearance(mContext, R.style.button_primary_xs);
                    icon.setImageResource(R.drawable.icon_indicator_timer_light);
                    btn_area.setBackgroundResource(R.drawable.common_button_rest);
                    btn_area_inside.setBackgroundResource(R.drawable.list_selector_light);
                }else {
                    mDesView.setText(mContext.getString(R.string.details_schedule_remind_me));
                    mDesView.setTextAppearance(mContext, R.style.b_button_primary_xs);
                    icon.setImageResource(R.drawable.icon_indicator_timer_dark);
                    btn_area.setBackgroundColor(HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(mContext));
                    btn_area_inside.setBackgroundResource(R.drawable.list_selector_dark);
                }
            }
        }

        /**
         * Action for programs on now or soon, and for the fallback case: asks IrUtils to change
         * channel for this result, passing the row view along.
         */
        private class ChangeChannelClickAction implements Action{

            private final View mView;
            private final BaseResult mResult;

            protected ChangeChannelClickAction(View view, BaseResult result) {
                mView = view;
                mResult = result;
            }

            @Override
            public void perform() {
                Context mContext = mView.getContext();
                // The context must be a VideoCenterContext, since it is cast to reach the engine.
                IrUtils.changeChannelEvenWhenNotPlayable(mContext, ((VideoCenterContext)mContext).getEngine(), mView, mResult);
            }
        }

        /**
         * Description block limited to a fixed number of lines, with a show all or hide toggle.
         * Its expanded state is stored on the result object, so it survives view recycling.
         */
        public static class ExpandableTextViewMap extends MapView<LinearLayout> {

            private TextView mDescriptionText;
            private ImageView mShowHideArrow;
            private TextView mShowHideText;
            private LinearLayout mShowAllArea;
            private boolean mCheckIfNeedShowAll = false;
            private LinearLayout mMainLayout;
            /**
             * Static, so the line limit is read from resources once and then shared by every
             * instance.
             */
            private static Integer sMaxLines = null;
            private BaseResult mResult = null;
            /**
             * Set by getDescriptionMap after construction; when null, the show description
             * fallback is skipped.
             */
            private DetailsListItemAdapter mDetailsAdapter = null;

            public ExpandableTextViewMap(String name, View rootView) {
                super(name, R.id.expandable_description, rootView);
                setupExpandableTextView();
            }

            public ExpandableTextViewMap(String name, View rootView, int visibilityIds) {
                super(name, R.id.expandable_description, rootView);
                setupExpandableTextView();
            }
            /**
             * The pre-draw listener is registered before the toggle views are looked up; this is
             * fine because it only runs later, during drawing.
             */
            private void setupExpandableTextView() {
                if(sMaxLines == null) {
                    sMaxLines = mView.getResources().getInteger(R.integer.details_lines_in_synopsis);
                }
                mMainLayout = (LinearLayout) mView.findViewById(R.id.expandable_description);
                mDescriptionText = (TextView) mView.findViewById(R.id.description);
                mShowAllArea = (LinearLayout) mView.findViewById(R.id.show_or_hide_area);
                checkIfNeedShowAllArea();
                mShowHideText = (TextView) mView.findViewById(R.id.show_or_hide_text);
                mShowHideArrow = (ImageView) mView.findViewById(R.id.show_or_hide_arrow);
                mShowAllArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A line limit other than Integer.MAX_VALUE means the text is collapsed,
                        // so a click expands it; otherwise the click collapses it back to
                        // sMaxLines.
                        expand(mDescriptionText.getMaxLines() != Integer.MAX_VALUE);
                    }
                });
            }

            private void expand(boolean expand){
                if(expand) {
                    mDescriptionText.setMaxLines(Integer.MAX_VALUE);
                    mShowHideText.setText(R.string.va_hide);
                    mShowHideArrow.setBackgroundResource(R.drawable.common_collapse_small);
                } else {
                    mDescriptionText.setMaxLines(sMaxLines);
                    mShowHideText.setText(R.string.va_show_all);
                    mShowHideArrow.setBackgroundResource(R.drawable.common_expand_small);
                }
                // Each toggle is written back to the bound result, so scrolling away and back
                // restores the same state.
                saveExpandStatus(expand);
            }

            /**
             * Restores the state saved for this result. A result with no saved tag starts
             * collapsed, which also resets a recycled view that was left expanded.
             */
            private void resumeExpandStatus(BaseResult result) {
                if(result == null) return;
                final Object status = result.getTag(R.id.expandable_description);
                if(status != null) {
                    expand((Boolean)status);
                }else {
                    // No saved state yet: start collapsed
                    expand(false);
                }
            }

            private void saveExpandStatus(boolean expand){
                if(mResult != null) {
                    mResult.setTag(R.id.expandable_description, expand);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void populate(int position, BaseResult resultItem) {
                // mResult must be assigned before resumeExpandStatus, because expand saves to
                // mResult; in the other order the state would be written onto the previously bound
                // result.
                mResult = resultItem;
                resumeExpandStatus(mResult);
                String text = resultItem.getString(mPropertyName);
                final BaseResult itemDetails = mDetailsAdapter != null ? mDetailsAdapter.mItemDetails : null;
                if (JavaUtils.UtilsString.isNullOrTrimmedEmpty(text) && itemDetails != null)
                    text = itemDetails.getString("showDescription");
                if(JavaUtils.UtilsString.isNullOrTrimmedEmpty(text)) {
                    mMainLayout.setVisibility(View.GONE);
                } else {
                    mMainLayout.setVisibility(View.VISIBLE);
                    mDescriptionText.setText(text);
                    // Asks the pre-draw listener to measure the new text once it has been laid
                    // out.
                    mCheckIfNeedShowAll = true;
                }
            }

            private void checkIfNeedShowAllArea() {
                ViewTreeObserver vto = mDescriptionText.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean onPreDraw() {
                        // Runs on every pre-draw but only acts once per populate, because the flag
                        // is cleared at once. It always returns true, so drawing is never
                        // cancelled.
                        if (mCheckIfNeedShowAll) {
                            mCheckIfNeedShowAll = false;
                            Layout layout = mDescriptionText.getLayout();
                            boolean need = false;
                            if (layout != null) {
                                int lines = layout.getLineCount();
                                // For example, with a limit of 3, a 5 line layout shows the
                                // toggle. A 3 line layout shows it only if its last line has
                                // ellipsized characters. An empty layout hides it.
                                if(lines > 0 && (lines > sMaxLines || layout.getEllipsisCount(lines-1) > 0)) {
                                    need = true;
                                }
                            }
                            mShowAllArea.setVisibility(need?LinearLayout.VISIBLE:LinearLayout.GONE);
                        }
                        return true;
                    }

                });
            }
        }
    }
    /**
     * Row holding the interchangeable button area. Its buttons open the schedule fragment, a movie
     * on demand dialog, or a seasons on demand fragment, depending on the area type.
     */
    public static class Area2ItemView implements IItemView {
        //layout
        private InterchangeableAreaPropertyMapLayout mArea2Layout;
        private Context mContext;
        private AreaType mArea2Type;
        /**
         * Set by the adapter's setItemDetails; the movie streaming dialog reads showTitle from it
         * at click time.
         */
        private BaseResult mItemDetails = null;

        @Override
        public int getItemViewType() {
            return TYPE_CONTENTAREA2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final FragmentManager fragmentManager = ((Activity) mContext).getFragmentManager();

            mArea2Layout.getLayout().setButtonClickListener(InterchangeableAreaPropertyMapLayoutImpl.ButtonType.Schedule,
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            TvScheduleFragment frag = new TvScheduleFragment();
                            // setArea2Type must have been called before a button is clicked, since
                            // the click compares against mArea2Type.
                            if (mArea2Type.equals(AreaType.MOVIE_AREA_LAYOUT)) {
                                frag.setAreaType(AreaType.MOVIE_AREA_LAYOUT);
                            } else {
                                frag.setAreaType(AreaType.TV_AREA_LAYOUT);
                            }


                            // The schedule fragment replaces the tabhost content and goes on the
                            // back stack, so back returns to the details list.
                            fragmentTransaction.replace(android.R.id.tabhost, frag);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                    }
            );

            mArea2Layout.getLayout().setButtonClickListener(InterchangeableAreaPropertyMapLayoutImpl.ButtonType.Streaming,
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            // Movies open a dialog titled with the show title. Any other type
                            // replaces the tabhost content with a seasons fragment and adds that
                            // to the back stack.
                            if (mArea2Type.equals(AreaType.MOVIE_AREA_LAYOUT)) {
                                MovieOnDemandDialogFragment floatFragment = new MovieOnDemandDialogFragment(mItemDetails.getString("showTitle"));
                                floatFragment.show(fragmentManager, AreaType.MOVIE_AREA_LAYOUT.name());
                            } else {
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(android.R.id.tabhost, new TvSeasonsOnDemandFragment());
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            }
                        }
                    }
            );

            return mArea2Layout.getView();
        }

        public Area2ItemView(final Context context) {
            mContext = context;
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            mArea2Layout = new InterchangeableAreaPropertyMapLayout(new InterchangeableAreaPropertyMapLayoutImpl(layoutInflater , null));
        }

        public InterchangeableAreaPropertyMapLayout getArea2Layout() {
            return mArea2Layout;
        }

        public void setArea2Type(AreaType type) {
            mArea2Type = type;
        }
        public enum AreaType {
            MOVIE_AREA_LAYOUT,
            TV_AREA_LAYOUT
        }
    }

    /**
     * Final row holding a header and a grid of trailer clips. It is bound to the details result
     * captured when setResult created it.
     */
    static class VideoSectionItemView implements IItemView {
        BaseResult resultItem = null;

        public VideoSectionItemView(BaseResult resultItem) {
            this.resultItem = resultItem;
        }

        @Override
        public int getItemViewType() {
            return TYPE_VIDEOSECTION;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PropertyMap viewList = null;
            Context context = parent.getContext();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.video_section, null);
                viewList = getPropertyMap(position, context, convertView);
                convertView.setTag(viewList);
            } else {
                try {
                    viewList = (MapAggregate) convertView.getTag();
                    if (viewList == null) {
                        viewList = getPropertyMap(position, context, convertView);
                        convertView.setTag(viewList);
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                assert (viewList != null);
            }
            viewList.populate(position, resultItem);
            return convertView;
        }

        private PropertyMap getPropertyMap(int position, Context context,
                View convertView) {
            return new MapAggregate(
                    getVideoSectionHeaderMap(convertView),
                    getVideoSectionClipsMap(convertView));
        }

        private PropertyMap getVideoSectionHeaderMap(final View rootView) {
            return new MapView<HtcListItemSeparator>("", R.id.video_section_title,
                    rootView) {
                @Override
                public void populate(int position, BaseResult resultItem) {
                    // The header is always the fixed videos title, whatever the result holds.
                    mView.setText(0, R.string.details_extra_content_area_videos_title);
                }
            };
        }

        private PropertyMap getVideoSectionClipsMap(final View rootView) {
            return new MapNonMotionGridView(rootView, R.id.video_section_grid);
        }


        private class MapNonMotionGridView extends MapView<NonMotionGridViewEx> {
            public MapNonMotionGridView(View root, int viewId) {
                super(null, viewId, root);
            }

            @Override
            public void populate(int position, BaseResult resultItem) {
                // Only show results get a grid. A fresh TrailerAdapter is set on each populate, so
                // the grid reflects the trailer list at that moment; other result types leave the
                // grid as it was.
                if(resultItem instanceof ShowResult){
                    NonMotionGridViewEx gridView = this.mView;
                    TrailerAdapter trailerAdapter = new TrailerAdapter(resultItem);
                    gridView.setAdapter(trailerAdapter);
                    gridView.invalidate();
                }
            }
        }

        /**
         * Grid adapter with one cell per trailer. Each cell shows a thumbnail, a media type, a
         * formatted duration, and a click that opens the trailer player.
         */
        private class TrailerAdapter extends BaseAdapter {

            List <VideoTrailerResult> trailerList;

            public TrailerAdapter(BaseResult resultItem) {

                trailerList = TvDetailsUtils.getTrailerList(resultItem);

            }



            @Override
            public int getCount() {

                // A null or empty trailer list gives zero cells, so getView is never asked for a
                // position in a missing list.
                if(trailerList != null && trailerList.size() != 0){
                    return trailerList.size();
                }else{
                    return 0;
                }
            }

            @Override
            public Object getItem(int position) {

                return null;
            }

            @Override
            public long getItemId(int position) {

                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                PropertyMap viewList = null;
                Context context = parent.getContext();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.video_clip_item, null);
                    viewList = getPropertyMap(position, context, convertView);
                    convertView.setTag(viewList);
                } else {
                    try {
                        viewList = (MapAggregate) convertView.getTag();
                        if (viewList == null) {
                            viewList = getPropertyMap(position, context, convertView);
                            convertView.setTag(viewList);
                        }
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                    assert (viewList != null);
                }
                // Binds the cell to its own trailer, not to the section's show result, so each
                // cell's maps and click see a VideoTrailerResult.
                viewList.populate(position, trailerList.get(position));
                return convertView;
            }


            private PropertyMap getPropertyMap(int position, Context context,
                    View convertView) {
                return new MapAggregate(
                        getTrailerImageMap(convertView),
                        getTrailerTypeMap(convertView),
                        getTrailerDurationMap(convertView),
                        getTrailerClickMap(convertView));
            }

            private PropertyMap getTrailerImageMap(View rootView) {
                // The thumbnail comes from videoTrailerImage. A missing URL hides the view, a
                // default icon is hidden when an image is set, and downloaded images are
                // center-cropped on a photo frame background.
                MapImageURLOptions mapImageOptions = new MapImageURLOptions();
                mapImageOptions.setViewToHide(R.id.default_icon, rootView);
                mapImageOptions.setHideOnNoImageUrl(true);
                mapImageOptions.setViewToSetBackgroundOn(rootView, R.id.trailer_item);
                mapImageOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.CENTER_CROP);
                mapImageOptions.setDefaultBackgroundDrawableResourceId(R.drawable.common_photo_frame);
                return new MapImageURL("videoTrailerImage", R.id.trailer_item,
                        rootView, ((VideoCenterContext) rootView.getContext()).getEngine(),
                        mapImageOptions);
            }

            private PropertyMap getTrailerTypeMap(final View rootView) {
                return new MapTextView("", R.id.trailer_type, rootView) {
                    @Override
                    public void populate(int position, BaseResult resultItem) {
                        if(resultItem instanceof VideoTrailerResult){
                            String mediaType = ((VideoTrailerResult)resultItem).getMediaType();
                            setupText(mView,mediaType);
                        }
                    }
                };
            }

            private PropertyMap getTrailerDurationMap(final View rootView) {
                return new MapTextView("", R.id.trailer_duration, rootView) {
                    @Override
                    public void populate(int position, BaseResult resultItem) {
                        if(resultItem instanceof VideoTrailerResult){
                        String duration = ((VideoTrailerResult)resultItem).getDuration();
                        Long durationInLong;
                        if(duration != null){
                            try{
                                // The duration string is read as seconds, so "95" becomes "1:35".
                                // A value that cannot be parsed is logged and set to null, which
                                // hides the view.
                                durationInLong = Long.parseLong(duration);
                                duration = DateUtils.formatElapsedTime(durationInLong);
                            }catch(Exception e){
                                e.printStackTrace();
                                duration = null;
                            }
                        }
                        setupText(mView, duration);
                        }
                    }
                };
            }

            private PropertyMap getTrailerClickMap(final View convertView) {
                MapViewClickable.OnClickListener clickImageListener = new MapViewClickable.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trailer is looked up at click time from the map's current binding,
                        // and its HTML video URL is passed to TrailerActivity under URL_EXTRA with
                        // a view action.
                        BaseResult result = getAssociatedBaseResult();
                        if(result instanceof VideoTrailerResult){
                            String videoUrl = ((VideoTrailerResult)result).getHtmlVideoUrl();
                            Intent intent = new Intent(convertView.getContext(), TrailerActivity.class);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.putExtra("URL_EXTRA", videoUrl);
                            convertView.getContext().startActivity(intent);
                        }
                    }
                };
                return new MapViewClickable(null, R.id.trailer_item, convertView, 0, clickImageListener);
            }

            /**
             * Same hide-on-empty rule as Area1ItemView.setupText, repeated here for the trailer
             * cells.
             */
            private void setupText(TextView mView, String text) {
                if (text != null && !text.equalsIgnoreCase("")) {
                    mView.setVisibility(View.VISIBLE);
                    mView.setText(text);
                } else {
                    mView.setVisibility(View.GONE);
                }
            }
        }

    }

    public DetailsListItemAdapter(Context context) {
        // The context is kept by the Area2 row for inflation and fragment work, so it must be an
        // Activity for that row's buttons to work.
        mArea2ItemView = new Area2ItemView(context);
    }

    @Override
    public int getCount() {
        return mItemViewList.size();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        return mItemViewList.get(index).getView(index, view, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        // No row can be selected as a whole; taps are handled only by the click listeners inside
        // the rows.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return mItemViewList.get(position).getItemViewType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Rebuilds every row. Null or empty input still yields one Area1 row, backed by a blank
     * summary result, so the details fallbacks have a row to show in. The Area2 row is appended if
     * any of its buttons is visible. The trailer row is appended if the details have a trailer
     * list.
     */
    public void setResult(List<BaseResult> result) {
        mItemViewList.clear();
        if (!Utils.UtilsList.isNullOrEmpty(result)) {
            for (BaseResult item : result) {
                mItemViewList.add(new Area1ItemView(item, this));
            }
        } else {
            BaseResult summary = new BaseResult("summary");
            mItemViewList.add(new Area1ItemView(summary, this));
        }
        enableArea2();
        if (hasVideoSection()){
            // The trailer row captures mItemDetails now; a later setItemDetails does not update it
            // until setResult runs again.
            mItemViewList.add(new VideoSectionItemView(mItemDetails));
        }
        notifyDataSetChanged();
    }
    public void enableArea2(){
        // The row is added only when at least one button is visible. It is never removed here, so
        // hiding the buttons later leaves the row in place until setResult clears the list.
        if(mArea2ItemView.getArea2Layout().getLayout().isAnyButtonVisible() && !mItemViewList.contains(mArea2ItemView)){
            mItemViewList.add(mArea2ItemView);
        }
        notifyDataSetChanged();
    }

    /**
     * Updates both the adapter's details and the Area2 row's copy of the reference. It does not
     * notify the list, so rows pick up the change on their next bind.
     */
    public void setItemDetails(BaseResult resultItem) {
        mItemDetails = resultItem;
        mArea2ItemView.mItemDetails = resultItem;
    }

    public boolean hasVideoSection(){
        // Reports a video section whenever a trailer list is returned, even an empty one.
        return TvDetailsUtils.getTrailerList(mItemDetails) != null;
    }

    /**
     * Only a true state has an effect. It marks each Area1 result that TvDetailsUtils.IsFirstRun
     * accepts and TvDetailsUtils.HasReminder rejects as having a scheduled reminder. The list is
     * not notified, so buttons refresh on their next bind.
     */
    public void setRemindMeState(boolean state) {
        if (state) {
            for(IItemView itemView : mItemViewList) {
                if(itemView instanceof DetailsListItemAdapter.Area1ItemView){
                    BaseResult result = ((DetailsListItemAdapter.Area1ItemView)itemView).getResultItem();
                    if(TvDetailsUtils.IsFirstRun(result) && !TvDetailsUtils.HasReminder(result)){
                        ((ScheduleResult)result).setHasScheduledReminder(true);
                    }
                }
            }
        }
    }

    public Area2ItemView getArea2ItemView() {
        return mArea2ItemView;
    }

}
