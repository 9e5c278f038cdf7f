/*
 * Builds a details page listing when a program airs on TV: a "now" section and later airings
 * grouped under day-name headers, each row expanding to a watch-now or remind-me action.
 * performQuery starts an availability query and shows a progress indicator. The query's onComplete
 * callback flattens the two result lists into MoreExpandableItemInfo entries, each program row
 * owning a one-item child list, and installs MovieOnTvScheduleAdapter as both the list adapter and
 * its divider controller. The adapter picks views by entry type and hides dividers around header
 * entries. The action bar label is added on resume, removed on pause, hidden while the query runs
 * and shown again when it completes.
 */
package com.htc.videohub.ui.layout.interchangeablearea2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib1.cc.widget.IDividerController;
import com.htc.lib1.cc.widget.MoreExpandableBaseAdapter;
import com.htc.lib1.cc.widget.MoreExpandableItemInfo;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.ui.BaseVideoAvailabilityBuilder;
import com.htc.videohub.ui.DetailsActivity;
import com.htc.videohub.ui.DetailsFragment;
import com.htc.videohub.ui.DetailsListItemAdapter;
import com.htc.videohub.ui.EngineUtils;
import com.htc.videohub.ui.HtcStyleActivity;
import com.htc.videohub.ui.IrUtils;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.TvDetailsUtils;
import com.htc.videohub.ui.VideoAvailabilityBuilder;
import com.htc.videohub.ui.VideoHubUITimeUtils;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.HtcListItemSeparatorImpl;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.InterchangeableAreaWatchNowLaterLayoutImpl;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.TvDetailsSeasonGuideLayoutImpl;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.VideoOnScheduleListItemLayoutImpl;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * @hide
 */
public class TvScheduleFragment extends DetailsFragment {
    /**
     * Selects where row titles come from. In MOVIE_AREA_LAYOUT the show title is used; otherwise
     * the episode name is preferred. Rows call equals on it while binding, so it must be set
     * before the list is populated.
     */
    private DetailsListItemAdapter.Area2ItemView.AreaType mAreaType;

    public void setAreaType(DetailsListItemAdapter.Area2ItemView.AreaType areaType) {
        this.mAreaType = areaType;
    }

    private Context mContext;
    private MovieOnTvSchedulePropertyMapLayout mLayout;
    private VideoAvailabilityBuilder mOnNowOnLaterbuilder;
    private MovieOnTvScheduleAdapter mAdapter;

    private ActionBarText mActionBarText;
    /**
     * Upper bound, in calendar days from today, on how far the later-airings list extends.
     */
    private static final int DAY_OFFSET_LIMIT = 7;

    /**
     * Each entry kind carries its list level and whether it is an expandable group. Program titles
     * are level-0 groups, action buttons are their level-1 children, and day/section headers are
     * level 0 but not groups.
     */
    public enum MoreExpandableDataType {
        GROUP_NAME(HtcListViewMoreExpandableData.LEVEL0, false),
        ON_NOW_PROGRAM_TITLE(HtcListViewMoreExpandableData.LEVEL0, true),
        ON_LATER_PROGRAM_TITLE(HtcListViewMoreExpandableData.LEVEL0, true),
        ON_NOW_BUTTON(HtcListViewMoreExpandableData.LEVEL1, false),
        REMIND_ME_BUTTON(HtcListViewMoreExpandableData.LEVEL1, false);

        private int level;
        private boolean group;

        MoreExpandableDataType(int level, boolean group) {
            this.level = level;
            this.group = group;
        }

        public int getLevel() {
            return level;
        }

        public boolean isGroup() {
            return group;
        }
    }

    /**
     * One list entry: a result to display, its entry type, an optional child list and a divider
     * flag. Level and group status come from the type, not from separate fields.
     */
    public static class HtcListViewMoreExpandableData extends MoreExpandableItemInfo {
        public static final int LEVEL0 = 0;
        public static final int LEVEL1 = 1;
        /**
         * Holds one value per level, so its length (2) is the number of view types the adapter
         * reports.
         */
        public static final int[] LEVEL_COUNT = new int[]{LEVEL0, LEVEL1};
        private BaseResult result;
        private MoreExpandableDataType type;
        private LinkedList<? extends MoreExpandableItemInfo> child;
        /**
         * When true, getDividerType draws no divider under this entry or under the entry just
         * above it.
         */
        private boolean dividerHidden;

        /**
         * The group flag passed to the superclass comes from the type, so a GROUP_NAME header is
         * never treated as expandable.
         */
        public HtcListViewMoreExpandableData(long id, BaseResult result, MoreExpandableDataType type) {
            super(id, type.isGroup());
            this.result = result;
            this.type = type;
        }

        public LinkedList<? extends MoreExpandableItemInfo> getChild() {
            return child;
        }

        public void setChild(LinkedList<? extends MoreExpandableItemInfo> child) {
            this.child = child;
        }

        /**
         * A missing child list counts as zero children rather than failing.
         */
        @Override
        public int getChildrenCount() {
            return child != null ? child.size() : 0;
        }

        @Override
        public int getLevel() {
            return type.getLevel();
        }

        public MoreExpandableDataType getType() {
            return type;
        }

        public BaseResult getResult() {
            return result;
        }

        public boolean isDividerHidden() {
            return dividerHidden;
        }

        public void setDividerHidden(boolean hidden) {
            this.dividerHidden = hidden;
        }
    }

    /**
     * Renders the flattened entry list and also decides divider placement. Header entries are
     * marked divider-hidden once, at construction.
     */
    class MovieOnTvScheduleAdapter extends MoreExpandableBaseAdapter implements IDividerController  {
        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * Captured once from getCount in the constructor; getDividerType uses it to detect the
         * last position.
         */
        private int itemCounts;

        public MovieOnTvScheduleAdapter(Context context, LinkedList<? extends MoreExpandableItemInfo> list) {
            super(context, list);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            itemCounts = getCount();

            // Marks every GROUP_NAME entry as divider-hidden so that no divider appears under a
            // header or above it.
            for (int id = 0; id < itemCounts; id++) {
                final HtcListViewMoreExpandableData data = (HtcListViewMoreExpandableData) getItem(id);
                MoreExpandableDataType type = data.getType();
                if (type.equals(MoreExpandableDataType.GROUP_NAME)) {
                    data.setDividerHidden(true);
                }

            }
        }
        /**
         * GROUP_NAME entries are not groups, so they arrive here alongside the real children. A
         * new view is inflated on every call, and convertView is not reused.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            int pos = MoreExpandableItemInfo.getPosition(groupPosition, childPosition);
            final HtcListViewMoreExpandableData data = (HtcListViewMoreExpandableData) getItem(pos);
            MoreExpandableDataType type = data.getType();
            View rtnView = null;
            switch (type) {
                case GROUP_NAME: {
                    final HtcListItemSeparatorImpl groupName = new HtcListItemSeparatorImpl(mInflater, parent);
                    // The header's text is stored as the result's media source name, because
                    // onComplete builds each header from a BaseResult wrapping the day or section
                    // label.
                    groupName.getListItemSeparator().setText(0, data.getResult().getMediaSourceName());
                    groupName.getListItemSeparator().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    rtnView = groupName.getView();
                    break;
                }
                // The watch-now child shows the channel name and display number from the same
                // ScheduleResult as its parent program row.
                case ON_NOW_BUTTON: {
                    final ScheduleResult result = (ScheduleResult) data.getResult();
                    String channelName = result.getString("channelName");
                    String ChannelNo = result.getString("channelMappedNumberForDisplay");
                    final InterchangeableAreaWatchNowLaterLayoutImpl onNowLayout = new InterchangeableAreaWatchNowLaterLayoutImpl(mInflater, parent);
                    onNowLayout.getTitleTextView().setText(R.string.details_schedule_watch_now);
                    onNowLayout.getChannelTextView().setText(mContext.getString(R.string.interchangeable_area2_channel_description, channelName, ChannelNo));
                    onNowLayout.getImageView().setImageResource(R.drawable.icon_btn_ir_remote_light_xl);
                    onNowLayout.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping asks the IR helper to tune to this airing's channel, passing
                            // the row view along with the result.
                            IrUtils.changeChannelEvenWhenNotPlayable(mContext, getEngine(), onNowLayout.getView(), result);
                        }
                    });
                    rtnView = onNowLayout.getView();
                    break;
                }
                case REMIND_ME_BUTTON: {
                    final ScheduleResult result = (ScheduleResult) data.getResult();
                    String channelName = result.getString("channelName");
                    String ChannelNo = result.getString("channelMappedNumberForDisplay");
                    final InterchangeableAreaWatchNowLaterLayoutImpl onLaterLayout = new InterchangeableAreaWatchNowLaterLayoutImpl(mInflater, parent);
                    onLaterLayout.getTitleTextView().setText(R.string.details_schedule_remind_me);
                    onLaterLayout.getChannelTextView().setText(mContext.getString(R.string.interchangeable_area2_channel_description, channelName, ChannelNo));
                    onLaterLayout.getImageView().setImageResource(R.drawable.icon_btn_postpone_light);
                    onLaterLayout.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The reminder is toggled first, then the icon is re-tinted so it
                            // reflects the new reminder state.
                            TvDetailsUtils.toggleReminder(mContext, getEngine(), result);
                            showRemindMark(onLaterLayout, result);
                        }
                    });
                    // Sets the tint at bind time too, so a row shown again after scrolling
                    // reflects any reminder already set.
                    showRemindMark(onLaterLayout, result);
                    rtnView = onLaterLayout.getView();
                    break;
                }
            }
            return rtnView;
        }

        /**
         * A tinted icon means a reminder exists; clearing the filter shows the plain icon.
         * mutate() gives this view its own drawable state, so the tint does not spread to other
         * views using the same resource.
         */
        private void showRemindMark(InterchangeableAreaWatchNowLaterLayoutImpl layout, BaseResult result) {
            if (TvDetailsUtils.HasReminder(result)) {
                layout.getImageView().getDrawable().mutate().setColorFilter(HtcStyleActivity.HtcUIStyler.getThemeOverlayColor(mContext), PorterDuff.Mode.SRC_ATOP);
            } else {
                layout.getImageView().getDrawable().mutate().clearColorFilter();

            }
        }

        @Override
        public LinkedList<? extends MoreExpandableItemInfo> getChildren(int groupPosition, MoreExpandableItemInfo groupInfo) {
            LinkedList<? extends MoreExpandableItemInfo> children = ((HtcListViewMoreExpandableData) groupInfo).getChild();
            // Copies the group's stored children into a fresh list, so the caller gets its own
            // list instead of the stored one.
            return new LinkedList<MoreExpandableItemInfo>(children);
        }

        /**
         * Renders program rows. The on-now row hides the availability line, and the on-later row
         * forces it visible before populating.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            HtcListViewMoreExpandableData data = (HtcListViewMoreExpandableData) getItem(groupPosition);
            MoreExpandableDataType type = data.getType();
            View rtnView = null;
            switch (type) {
                case ON_NOW_PROGRAM_TITLE: {
                    PropertyMapLayout<VideoOnScheduleListItemLayoutImpl> layout =
                           new VideoOnScheduleListItemPropertyLayout(new VideoOnScheduleListItemLayoutImpl(mInflater, parent));
                    // Populates the generic properties first; the title and charm steps that
                    // follow then overwrite the title areas.
                    layout.createPropertyMaps(layout.getView()).populate(0, data.getResult());
                    ScheduleResult result = (ScheduleResult)data.getResult();
                    showPrimaryTitle(result, layout);
                    boolean isSecondTitleShowed = showSecondaryTitle(result, layout);
                    boolean isCharmShowed = settleCharmIcon(layout, data.getResult(), isSecondTitleShowed);
                    // When there is neither season/episode text nor any charm icon, the two-line
                    // title block is made invisible and a single centred title is shown in its
                    // place. INVISIBLE keeps the layout space, unlike GONE.
                    if (!isSecondTitleShowed && !isCharmShowed) {
                        hiddenTwoLineText(layout);
                        showSingleTitle(result, layout);
                    }
                    layout.getLayout().getAvailabilityTextView().setVisibility(View.GONE);
                    rtnView = layout.getView();
                    break;
                }
                case ON_LATER_PROGRAM_TITLE: {
                    PropertyMapLayout<VideoOnScheduleListItemLayoutImpl> onLaterlayout =
                          new VideoOnScheduleListItemPropertyLayout(new VideoOnScheduleListItemLayoutImpl(mInflater, parent));
                    onLaterlayout.getLayout().getAvailabilityTextView().setVisibility(View.VISIBLE);
                    onLaterlayout.createPropertyMaps(onLaterlayout.getView()).populate(0, data.getResult());
                    ScheduleResult result = (ScheduleResult)data.getResult();
                    showPrimaryTitle(result, onLaterlayout);
                    boolean isSecondTitleShowed = showSecondaryTitle(result, onLaterlayout);
                    boolean isCharmShowed = settleCharmIcon(onLaterlayout, data.getResult(), isSecondTitleShowed);
                    if (!isSecondTitleShowed && !isCharmShowed) {
                        hiddenTwoLineText(onLaterlayout);
                        showSingleTitle(result, onLaterlayout);
                    }
                    rtnView = onLaterlayout.getView();
                    break;
                }
            }
            return rtnView;
        }
        /**
         * Shows the first-run and HD charms from the result's boolean properties and returns true
         * if either was shown. The third argument receives whether the secondary title is shown,
         * and it decides the left padding.
         */
        private boolean settleCharmIcon(PropertyMapLayout<VideoOnScheduleListItemLayoutImpl> layout, BaseResult result, boolean isCharmShowed) {
            boolean isSettledDone = false;
            boolean isFirstCharmShowed = false;
            if (EngineUtils.getBooleanProperty(result, "scheduleIsFirstRun", false)) {
                ImageView imageView = layout.getLayout().getFirstrunCharm();
                // The first-run charm gets M2 left padding only when season/episode text sits
                // beside it.
                if (isCharmShowed) {
                    int left = mContext.getResources().getDimensionPixelSize(R.dimen.M2);
                    imageView.setPadding(left, 0, 0, 0);
                }
                imageView.setVisibility(View.VISIBLE);
                isSettledDone = true;
                isFirstCharmShowed = true;
            }
            if (EngineUtils.getBooleanProperty(result, "channelIsHD", false)) {
                ImageView imageView = layout.getLayout().getHdCharm();
                // The HD charm gets M4 padding after a first-run charm, and M2 after secondary
                // text alone. Example: first-run and HD both true with no episode info gives
                // first-run with no padding, HD with M4, and a return of true.
                if (!isFirstCharmShowed) {
                    if (isCharmShowed) {
                        int left = mContext.getResources().getDimensionPixelSize(R.dimen.M2);
                        imageView.setPadding(left, 0, 0, 0);
                    }
                } else {
                    int left = mContext.getResources().getDimensionPixelSize(R.dimen.M4);
                    imageView.setPadding(left, 0, 0, 0);
                }
                imageView.setVisibility(View.VISIBLE);
                isSettledDone = true;
            }
            return isSettledDone;
        }

        /**
         * Writes "season and episode" text only when both values are non-empty; otherwise it
         * returns false and leaves the view untouched.
         */
        private boolean showSecondaryTitle(BaseResult result, PropertyMapLayout<VideoOnScheduleListItemLayoutImpl> layout) {
            if (result != null) {
                String episodeSesaon = result.getString("tvEpisodeSeason");
                String episodeNumber = result.getString("tvEpisodeNumber");
                if (!TextUtils.isEmpty(episodeSesaon) && !TextUtils.isEmpty(episodeNumber)) {
                    layout.getLayout().getSecondTitleTextView().setText(mContext.getString(R.string.details_season_and_episode, episodeSesaon, episodeNumber));
                    return true;
                }
            }
            return false;
        }
        /**
         * For non-movie areas the episode name wins; if that is empty, or the area is a movie, the
         * show title is used. It returns false only when neither is available or the result is
         * null.
         */
        private boolean showPrimaryTitle(BaseResult result, PropertyMapLayout<VideoOnScheduleListItemLayoutImpl> layout) {
            if (result != null) {
                String episodeName = result.getString("tvEpisodeName");
                if (!mAreaType.equals(DetailsListItemAdapter.Area2ItemView.AreaType.MOVIE_AREA_LAYOUT) && !TextUtils.isEmpty(episodeName)) {
                    layout.getLayout().getFirstTitleTextView().setText(episodeName);
                    return true;
                } else {
                    String showTitle = result.getString("showTitle");
                    if (!TextUtils.isEmpty(showTitle)) {
                        layout.getLayout().getFirstTitleTextView().setText(showTitle);
                        return true;
                    }
                }
            }
            return false;
        }
        /**
         * Uses the same title choice as showPrimaryTitle but makes the single-line view visible.
         * It returns true for any non-null result, even if both titles were empty and nothing was
         * shown.
         */
        private boolean showSingleTitle(BaseResult result, PropertyMapLayout<VideoOnScheduleListItemLayoutImpl> layout) {
            if (result != null) {
                TextView singleTitleTextView = layout.getLayout().getSingleTitleTextView();
                String episodeName = result.getString("tvEpisodeName");
                if(!mAreaType.equals(DetailsListItemAdapter.Area2ItemView.AreaType.MOVIE_AREA_LAYOUT) && !TextUtils.isEmpty(episodeName)) {
                    singleTitleTextView.setText(episodeName);
                    singleTitleTextView.setVisibility(View.VISIBLE);
                } else {
                    String showTitle = result.getString("showTitle");
                    if (!TextUtils.isEmpty(showTitle)) {
                        singleTitleTextView.setText(showTitle);
                        singleTitleTextView.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
            return false;
        }
        /**
         * Hides both lines of the two-line title block while keeping their space, so the single
         * title can overlay it.
         */
        private void hiddenTwoLineText(PropertyMapLayout<VideoOnScheduleListItemLayoutImpl> layout2) {
            layout2.getLayout().getFirstTitleTextView().setVisibility(View.INVISIBLE);
            layout2.getLayout().getSecondTitleTextView().setVisibility(View.INVISIBLE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            HtcListViewMoreExpandableData data = (HtcListViewMoreExpandableData) getItem(position);
            MoreExpandableDataType type = data.getType();
            switch(type) {

            }
            return view;
        }

        /**
         * Two view types, one per level; getItemViewType returns the level (0 or 1), which always
         * falls within that range.
         */
        @Override
        public int getViewTypeCount() {
            return HtcListViewMoreExpandableData.LEVEL_COUNT.length;
        }

        @Override
        public int getItemViewType(int position) {
            HtcListViewMoreExpandableData data = (HtcListViewMoreExpandableData) getItem(position);
            int level = data.getLevel();
            return level;
        }
        /**
         * A divider is drawn only when neither this entry nor the next is divider-hidden; the last
         * entry, judged by the count captured at construction, always gets one. Example: the row
         * just above a day header returns 0.
         */
        @Override
        public int getDividerType(int position) {
            final HtcListViewMoreExpandableData data = (HtcListViewMoreExpandableData) getItem(position);

            // 0: no divider, 1: draw divider
            if (data.isDividerHidden()) {
                return 0;
            }

            // Looks ahead one entry because a header must also suppress the divider of the row
            // above it.
            int next = position + 1;
            if (next < itemCounts) {
                final HtcListViewMoreExpandableData data_next = (HtcListViewMoreExpandableData) getItem(next);
                if (data_next.isDividerHidden()) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }
    }


    /**
     * mContext is the hosting activity and is used by every later step, including the query
     * callback.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        mContext = getActivity();
        setHasOptionsMenu(true);
    }
    /**
     * A new action bar label is created on every resume and starts hidden; performQuery and
     * onComplete toggle its visibility. The label's primary text comes from the hosting
     * DetailsActivity.
     */
    @Override
    public void onResumeImpl(){
        super.onResumeImpl();
        mActionBarText = new ActionBarText(mContext);
        mActionBarText.setPrimaryText(((DetailsActivity)getActivity()).getInitialActionBarString());
        mActionBarText.setSecondaryText(mContext.getResources().getString(R.string.interchangeable_area2_schedule_button));
        mActionBarText.setBackgroundColor(HtcStyleActivity.HtcUIStyler.getThemeMultiplyColor(mContext));
        mActionBarText.setVisibility(View.GONE);
        mActionBarContainer.addCenterView(mActionBarText);
    }

    @Override
    public void onPauseImpl() {
        super.onPauseImpl();
        // Removes the label created in onResumeImpl, so each resume and pause pair adds and
        // removes exactly one view.
        mActionBarContainer.removeView(mActionBarText);

    }
    /**
     * mLayout is created here; onComplete later reads its list view to attach the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = new MovieOnTvSchedulePropertyMapLayout(new TvDetailsSeasonGuideLayoutImpl(inflater, container));
        return mLayout.getView();
    }

    /**
     * The null check covers a status-bar tap before the view has been created.
     */
    @Override
    public void onStatusBarTapped() {
        if (mLayout != null) {
            mLayout.getLayout().getListView().smoothScrollToPositionFromTop(0,0);
        }
    }

    /**
     * Dereferences mActionBarText and mLayout, both directly and through onComplete, so it needs
     * onResumeImpl and onCreateView to have run first.
     */
    @Override
    protected void performQuery() {
        getEngine().getPeelTracker().reportPageView(PeelTracker.PeelEvent.DetailsSchedulePageViewed);
        mOnNowOnLaterbuilder = new BaseVideoAvailabilityBuilder(mContext, mCanceller) {
            // Each query creates a new builder, so this record list starts empty for every query
            // and holds entries in display order.
            LinkedList<MoreExpandableItemInfo> adapterRecord = new LinkedList<MoreExpandableItemInfo>();
            @Override
            public int getAvailabilityMask() {
                // on now and on later
                return 6;
            }

            // Turns mResults into adapter entries. Index 0 becomes the "on now" section and index
            // 1 becomes the dated later airings. Entry ids come from one counter and so are unique
            // and ascending: with one on-now program the ids are header 1, title 2, button 3, and
            // the first day header is 4.
            @Override
            protected void onComplete() {
                int index = 0;
                // The on-now section is added only when there is at least one result, so an empty
                // list produces no header.
                ArrayList<BaseResult> allOnNowList = mResults.get(0);
                if(allOnNowList != null && allOnNowList.size() > 0) {
                    // Each program adds two ids, one for the title row and one for its single
                    // child button.
                    long id = ++index;
                    HtcListViewMoreExpandableData watchNowdata = new HtcListViewMoreExpandableData(id, new BaseResult(mContext.getString(R.string.details_on_now)), MoreExpandableDataType.GROUP_NAME);
                    adapterRecord.add(watchNowdata);
                    for(BaseResult baseRstlt: allOnNowList) {
                        long pid = ++index;
                        HtcListViewMoreExpandableData onNowdata = new HtcListViewMoreExpandableData(pid, baseRstlt, MoreExpandableDataType.ON_NOW_PROGRAM_TITLE);
                        LinkedList<MoreExpandableItemInfo> childList = new LinkedList<MoreExpandableItemInfo>();
                        long cid = ++index;
                        HtcListViewMoreExpandableData childData = new HtcListViewMoreExpandableData(cid, baseRstlt, MoreExpandableDataType.ON_NOW_BUTTON);
                        childList.add(childData);
                        onNowdata.setChild(childList);
                        adapterRecord.add(onNowdata);
                    }
                }
                ArrayList<BaseResult> scheduleList = mResults.get(1);

                // The current time in the device timezone is the base for every dayIndex.
                Time now = TimeUtil.getCurrentTime(Time.getCurrentTimezone());
                String header = null;
                if(scheduleList != null && scheduleList.size() > 0) {
                    for(BaseResult baseResult: scheduleList) {
                        // Airings without a scheduleAirTime are skipped entirely and add neither a
                        // header nor a row.
                        Time time = baseResult.getTime("scheduleAirTime");
                        if (time != null) {
                            time.switchTimezone(Time.getCurrentTimezone());
                            // The offset counts calendar days from today to the air date, so it
                            // does not go negative when the week wraps.
                            int dayIndex = Time.getJulianDay(time.toMillis(false), time.gmtoff)
                                    - Time.getJulianDay(now.toMillis(false), now.gmtoff);
                            String s = VideoHubUITimeUtils.getDayName(mContext, now, dayIndex);
                            // A new header is added only when the day name differs from the
                            // previous one, so airings are grouped under one header only when they
                            // appear next to each other in the list.
                            if (!s.equals(header)) {
                                header = s;
                                // Clears the hidden flag on whatever entry precedes the new
                                // header. The adapter still omits that entry's divider because the
                                // header that follows it is hidden.
                                if (!adapterRecord.isEmpty()) {
                                    HtcListViewMoreExpandableData preData = (HtcListViewMoreExpandableData)adapterRecord.getLast();
                                    preData.setDividerHidden(false);
                                }
                                long id = ++index;
                                HtcListViewMoreExpandableData data = new HtcListViewMoreExpandableData(id, new BaseResult(s), MoreExpandableDataType.GROUP_NAME);
                                adapterRecord.add(data);
                            }
                            long pid = ++index;
                            HtcListViewMoreExpandableData onLaterData = new HtcListViewMoreExpandableData(pid, baseResult, MoreExpandableDataType.ON_LATER_PROGRAM_TITLE);
                            LinkedList<MoreExpandableItemInfo> childList = new LinkedList<MoreExpandableItemInfo>();
                            long cid = ++index;
                            HtcListViewMoreExpandableData childData = new HtcListViewMoreExpandableData(cid, baseResult, MoreExpandableDataType.REMIND_ME_BUTTON);
                            childList.add(childData);
                            onLaterData.setChild(childList);
                            adapterRecord.add(onLaterData);
                            // Only the day difference past DAY_OFFSET_LIMIT (7) stops the loop,
                            // and the entry that crossed it is already added. dayIndex counts
                            // calendar days, so a show next Monday seen on a Friday gives 3.
                            if (dayIndex > DAY_OFFSET_LIMIT) {
                                break;
                            }
                        }
                    }
                }
                // If both lists yielded nothing, no adapter is installed. The progress indicator
                // is still dismissed and the label is still shown.
                if (adapterRecord != null && adapterRecord.size() > 0) {
                    mAdapter = new MovieOnTvScheduleAdapter(mContext, adapterRecord);
                    // The adapter serves as divider controller as well as adapter, because
                    // getDividerType depends on the per-entry hidden flags.
                    mLayout.getLayout().getListView().setDividerController(mAdapter);
                    mLayout.getLayout().getListView().setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                getProgress().dismiss();
                mActionBarText.setVisibility(View.VISIBLE);

            }
        };
        // The label stays hidden and progress stays showing until onComplete reverses both.
        mActionBarText.setVisibility(View.GONE);
        getProgress().show();
        EngineUtils.queryVideoEpisodeAvailability(mContext, getEngine(), ((DetailsActivity) getActivity()).getInfo(), mOnNowOnLaterbuilder, mCanceller);
    }

}
