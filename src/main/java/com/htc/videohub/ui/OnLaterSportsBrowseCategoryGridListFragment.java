/*
 * Shows an expandable list of upcoming programs in consecutive time slots, one section per slot,
 * each made of a live sports item plus favorite and popular program items. Queries start from
 * onResumeRelay, the auto-refresh timer callback and the scroll listener. Each goes through
 * queryPrograms, which resets the base time, picks either a newly appended section or all existing
 * items, and sends one asynchronous search per item. Result handlers store results on their item
 * and tell the shared ProgramMoreExpandableAdapter to redraw and expand. mSectionCount tracks how
 * many sections exist, and the scroll listener stops appending at MAX_SECTION_COUNT.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.ProgramMoreExpandableAdapter.IItemData;
import com.htc.videohub.ui.ProgramMoreExpandableAdapter.IItemView;
import com.htc.videohub.ui.ProgramMoreExpandableAdapter.IRegularView;
import com.htc.videohub.ui.ProgramMoreExpandableAdapter.NormalData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment for On Later Sports category
 */
public class OnLaterSportsBrowseCategoryGridListFragment extends BaseBrowseCategoryGridListFragment
        implements NestedFragmentRelay, AutoRefresher, StatusBarTapReceiver.IStatusBarTapListener {

    public static final String LOG_TAG = OnLaterBrowseCategoryGridListFragment.class.getSimpleName();

    /**
     * Wraps a SportsLiveGamesListItemAdapter as an IItemData, so the sports rows of one time slot
     * sit in the main expandable adapter as a single item. Results go straight into the wrapped
     * adapter, and the title is ignored. getQueryMode returns QUERY_MODE_SPORT, so queryPrograms
     * routes this item to querySport and updateTitle routes it to setUpcomingString.
     */
    private static class SportLive2IItemDataAdapter implements IItemData {
        private boolean mIsForceHide = false;
        private SportsLiveGamesListItemAdapter mListAdapter;
        private long mBeginMilis;

        public SportLive2IItemDataAdapter(SportsLiveGamesListItemAdapter adapter, long begin) {
            mListAdapter = adapter;
            mBeginMilis = begin;
        }

        public int getState() {
            return 0;
        }

        public int getQueryMode() {
            return QUERY_MODE_SPORT;
        }

        public long getBeginMillis() {
            return mBeginMilis;
        }

        public boolean getHideWhenEmpty() {
            return mIsForceHide;
        }

        public String getTitle() {
            return null;
        }

        public void setTitle(String str) {
        }

        public void setHideWhenEmpty(boolean isForceHide) {
            mIsForceHide = isForceHide;
        }

        public void setResults(ArrayList<BaseResult> results) {
            mListAdapter.setAll(results);
        }

        @Override
        public IItemView createView() {
            return new SportsLive2IItemViewAdapter(this);
        }

        public SportsLiveGamesListItemAdapter getAdapter() {
            return mListAdapter;
        }
    }

    /**
     * Exposes the wrapped list adapter's rows as the children of one group, passing counts, view
     * types and views through to it. Its group view is the category header with the title
     * separator hidden.
     */
    private static class SportsLive2IItemViewAdapter implements IItemView, IRegularView {
        private SportLive2IItemDataAdapter mItemData;
        private ListAdapter mListAdapter;

        public SportsLive2IItemViewAdapter(SportLive2IItemDataAdapter adapter) {
            mItemData = adapter;
            mListAdapter = mItemData.getAdapter();
        }

        @Override
        public IItemData getIItemData() {
            return mItemData;
        }

        /**
         * Reports empty only when a list adapter exists and has no rows; with a null adapter it
         * returns false.
         */
        @Override
        public boolean isEmpty() {
            boolean ret = false;
            if (mListAdapter != null) {
                ret = mListAdapter.getCount() <= 0;
            }
            return ret;
        }

        @Override
        public int getGroupType() {
            return 0;
        }

        public View getGroupView(View convertView, ViewGroup parent) {
            // The separator is hidden only when a view is inflated here; a recycled convertView is
            // returned as it is.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.program_category_group, null);
                HtcListItemSeparator sep = (HtcListItemSeparator) convertView.findViewById(R.id.group_title);
                sep.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Child view types come straight from the list adapter; onCreateView registers this class
         * with a type range of 1 to that count.
         */
        public int getChildTypeCount() {
            return mListAdapter.getViewTypeCount();
        }

        public int getChildType(int position) {
            return mListAdapter.getItemViewType(position);
        }

        public int getChildrenCount() {
            return mListAdapter.getCount();
        }

        public View getChildView(int position, View convertView, ViewGroup parent, Object extra) {
            return mListAdapter.getView(position, convertView, parent);
        }
    }

    /**
     * Start of the first time slot, set by resetList; each section starts at this value plus its
     * index times the EPG span.
     */
    private long mBaseTimeMillis = 0;
    /**
     * Number of sections appended so far; appendNewItems increments it and resetList lowers it.
     */
    private int mSectionCount = 0;
    private HtcExpandableListView mMainListView;
    private ProgramMoreExpandableAdapter mMainAdapter;
    /**
     * True until the first query from onResumeRelay, which appends a section instead of only
     * refreshing existing items.
     */
    private boolean mIsFirstResume = true;
    /**
     * Set by onStop so the next onResumeRelay queries again even if the timer and settings have
     * not changed; cleared at the start of each queryPrograms.
     */
    private boolean mQueryCanceled = false;
    private EngineContext.SettingsMonitor mSettingsMonitor;
    private AutoRefreshTimer mAutoRefreshTimer;

    /**
     * Query modes stored on each IItemData; they select which search queryPrograms runs and which
     * text updateTitle rebuilds.
     */
    private static final int QUERY_MODE_FAVORITE = 1;
    private static final int QUERY_MODE_POPULAR = 2;
    private static final int QUERY_MODE_SPORT = 3;
    /**
     * Upper bound on sections that the scroll listener may append.
     */
    private static final int MAX_SECTION_COUNT = 5;

    private String mStringFavorite;
    private String mStringPopular;
    /**
     * Last seen 24-hour setting, compared in isTimeFormatChanged to detect when titles need
     * reformatting.
     */
    private boolean mIs24HourFormat = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAutoRefreshTimer = new AutoRefreshTimer(this);
        // Header strings are format patterns; makeTitle fills in each slot's start time.
        mStringFavorite = getActivity().getResources().getString(R.string.on_later_header_favorite);
        mStringPopular = getActivity().getResources().getString(R.string.on_later_header_popular);
        mIs24HourFormat = DateFormat.is24HourFormat(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.on_xxxx_list_expandable, null);
        mMainListView = (HtcExpandableListView) view.findViewById(R.id.listview);

        // This adapter is used here only to read how many child view types sports rows need, so
        // their type range is registered before any section exists.
        ListAdapter listAdapter = new SportsLiveGamesListItemAdapter(getActivity());
        int minType = 1;
        int maxType = listAdapter.getViewTypeCount();
        mMainAdapter = new ProgramMoreExpandableAdapter(null, getPoweredBy());
        mMainAdapter.registerNewType(SportsLive2IItemViewAdapter.class, minType, maxType);
        mMainAdapter.setFragment(this);
        mMainListView.setAdapter(mMainAdapter);
        mMainListView.setOnScrollListener(mMainListViewScrollListener);
        mMainListView.setDivider(null);
        Engine engine = ((MainActivity) getActivity()).getEngine();
        // Used by isSettingsChange to detect favorite, reminder, channel or network changes
        // between resumes.
        mSettingsMonitor = engine.createSettingsMonitor();
        // Reset because the new main adapter starts with no sections.
        mSectionCount = 0;

        UIUtils.removeBlackDivider(mMainListView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseRelay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forces the next onResumeRelay to run queryPrograms, whatever the timer and settings say.
        mQueryCanceled = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStatusBarTapped() {
        if (mMainListView != null) {
            mMainListView.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onResumeRelay() {
        // Nothing happens while the fragment is not visible, and the timer is not rescheduled
        // then.
        if (isVisible()) {
            Log.d(LOG_TAG, "onResumeRelay");
            // Titles embed formatted times, so a switch between 12- and 24-hour format rebuilds
            // them without querying.
            if (isTimeFormatChanged()) {
                Log.d(LOG_TAG, "TimeFormatChanged: Update title");
                updateTitle();
            }
            // Queries when the refresh time has come, settings changed, or onStop ran since the
            // last query; the first such query appends a section, later ones refresh existing
            // items.
            if (mAutoRefreshTimer.isRefreshTime() || isSettingsChange() || mQueryCanceled) {
                queryPrograms(mIsFirstResume);
                mIsFirstResume = false;
            }
            // The timer is rescheduled on every visible resume, whether or not a query ran.
            mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
        } else {
            Log.d(LOG_TAG, "onResumeRelay when not created ====================");
        }

    }

    @Override
    public void onPauseRelay() {
        Log.d(LOG_TAG, "onPauseRelay");
    }

    @Override
    public void onRefreshTime() {
        // If we are invisible, ignore this refresh.
        if (isVisible()) {
            // Refreshes existing items without appending, then schedules the next refresh.
            Log.d(LOG_TAG, "onRefreshTime");
            queryPrograms(false);
            mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
        }
    }

    private long getTimeOfNextQueryMS() {
        return VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
    }

    /**
     * Returns true once per change, because it stores the new setting as it compares.
     */
    private boolean isTimeFormatChanged() {
        final Context context = getActivity();
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        boolean changed = false;

        if (is24HourFormat != mIs24HourFormat) {
            mIs24HourFormat = is24HourFormat;
            changed = true;
        }
        return changed;
    }

    /**
     * Both hasChanged calls run before the results are combined, so each monitored state is
     * checked on every call.
     */
    private boolean isSettingsChange() {
        boolean changesFavsRemindersChannels = mSettingsMonitor.hasChanged(EngineContext.OOBE_FAV_REMINDER_CHANNEL_STATES);
        boolean changesNetwork = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateNetworkConnect);
        Log.d(LOG_TAG, " Settings/Favs/Reminders/Channels:" + changesFavsRemindersChannels + " Network:" + changesNetwork);
        return changesFavsRemindersChannels || changesNetwork;
    }

    /**
     * With appendNew set, returns only the items of the newly appended section; otherwise returns
     * every item in the adapter. Either way the adapter is then asked to expand the list view.
     */
    private List<IItemData> makeItemDataList(boolean appendNew) {
        List<IItemData> ret = null;

        if (appendNew) {
            ret = appendNewItems();
        } else {
            ret = mMainAdapter.getAllItemData();
        }
        mMainAdapter.expand(mMainListView);
        return ret;
    }

    /**
     * Builds one section of three items that share a start time: sports (hidden when empty),
     * favorites (hidden when empty) and popular (shown even when empty). The section index is
     * mSectionCount minus one, so the first section starts at mBaseTimeMillis and the second one
     * EPG span later.
     */
    private List<IItemData> appendNewItems() {
        List<IItemData> ret = new ArrayList<IItemData>();
        // append one section (sports, favorite, popular) to the list
        mSectionCount++;
        long beginMillis = makeTimeSlot(mBaseTimeMillis, mSectionCount - 1);

        SportsLiveGamesListItemAdapter adp = new SportsLiveGamesListItemAdapter(getActivity());
        adp.setDisplayType(true);
        // The sports adapter gets both header strings, since its IItemData wrapper returns a null
        // title.
        adp.setUpcomingString(makeTitle(mStringFavorite, beginMillis), makeTitle(mStringPopular, beginMillis));
        IItemData itm = new SportLive2IItemDataAdapter(adp, beginMillis);
        itm.setHideWhenEmpty(true);
        ret.add(itm);

        itm = new NormalData(beginMillis, QUERY_MODE_FAVORITE, makeTitle(mStringFavorite, beginMillis), mContentType);
        itm.setHideWhenEmpty(true);
        ret.add(itm);

        itm = new NormalData(beginMillis, QUERY_MODE_POPULAR, makeTitle(mStringPopular, beginMillis), mContentType);
        itm.setHideWhenEmpty(false);
        ret.add(itm);

        mMainAdapter.addItems(ret);

        return ret;
    }

    /**
     * Moves the base time to the current time rounded by TimeUtil to a half-hour increment. It
     * then lowers mSectionCount by one for every three in the count that reset returns, three
     * being the number of items appendNewItems adds per section.
     */
    private void resetList() {
        mBaseTimeMillis = TimeUtil.roundTimeInMSUpToHalfHourIncrements(System.currentTimeMillis());
        int cnt = mMainAdapter.reset(mBaseTimeMillis, getPoweredBy());
        mSectionCount -= (cnt / 3);
    }

    /**
     * Slot start is base plus index spans; for example, with index 2 and a span of 3,600,000 ms,
     * the slot starts two hours after base.
     */
    private long makeTimeSlot(long base, int index) {
        return base + index * VideoHubUITimeUtils.getEPGTimeSpan();
    }

    /**
     * Formats the time with the device's 12- or 24-hour time format and substitutes it into the
     * header pattern.
     */
    private String makeTitle(String format, long timeMillis) {
        final Context context = getActivity();
        String timeString = android.text.format.DateFormat.getTimeFormat(context).format(new Date(timeMillis));
        return String.format(format, timeString);
    }

    /**
     * Rebuilds each item's time text from its own start time without querying. Sports items get
     * new upcoming strings on their wrapped adapter instead of a title.
     */
    private void updateTitle() {
        List<IItemData> itemList = mMainAdapter.getAllItemData();
        for (IItemData item : itemList) {
            long beginMillis = item.getBeginMillis();
            int mode = item.getQueryMode();
            switch (mode) {
                case QUERY_MODE_FAVORITE:
                    item.setTitle(makeTitle(mStringFavorite, beginMillis));
                    break;
                case QUERY_MODE_POPULAR:
                    item.setTitle(makeTitle(mStringPopular, beginMillis));
                    break;
                case QUERY_MODE_SPORT:
                    if (item instanceof SportLive2IItemDataAdapter) {
                        SportLive2IItemDataAdapter adapterItem = (SportLive2IItemDataAdapter) item;
                        SportsLiveGamesListItemAdapter adapter = adapterItem.getAdapter();
                        if (adapter != null) {
                            adapter.setUpcomingString(
                                    makeTitle(mStringFavorite, beginMillis),
                                    makeTitle(mStringPopular, beginMillis));
                        }
                    }
                    break;
                default:
                    break;
            }

        }
        mMainAdapter.notifyDataSetChanged();
    }

    /**
     * Generic query programs function that will query for all query modes
     *
     * @param appendNew Append one more section
     */
    private void queryPrograms(boolean appendNew) {
        // The base time is reset first, so a section appended below counts its slot from the
        // current time.
        resetList();

        Activity act = getActivity();
        // When the adapter holds no items, a section must be appended, or there would be nothing
        // to query.
        if (mMainAdapter.getAllItemData().isEmpty()) {
            appendNew = true;
        }

        mQueryCanceled = false;
        Log.d(LOG_TAG, mContentType + "/" + mGenre);

        // Sections are appended and queried only when the host activity provides the engine;
        // otherwise the list stays as reset.
        if (act instanceof VideoCenterContext) {
            //-- Get the SearchManager object
            Engine engine = ((VideoCenterContext) getActivity()).getEngine();
            SearchManager searchManager = engine.getEngineContext().getSearchManager();

            // Appending queries only the three new items; otherwise every existing item is queried
            // again. Each query is asynchronous and updates its own item.
            List<IItemData> dataList = makeItemDataList(appendNew);
            for (IItemData holder : dataList) {
                IItemData itemData = holder;
                int mode = itemData.getQueryMode();
                switch (mode) {
                    case QUERY_MODE_FAVORITE:
                        queryProgram(searchManager, itemData, true);
                        break;
                    case QUERY_MODE_POPULAR:
                        queryProgram(searchManager, itemData, false);
                        break;
                    case QUERY_MODE_SPORT:
                        querySport(searchManager, itemData);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /** Query favorite or popular */
    private void queryProgram(SearchManager searchManager, final IItemData item,
                              boolean isQueryFavorite) {
        // The slot's start time and one EPG span form the search window, filtered by this
        // fragment's content type and genre.
        Time start = new Time();
        start.set(item.getBeginMillis());

        //-- Set the query options
        ChannelGuideQueryOptions queryOptions = new ChannelGuideQueryOptions();
        queryOptions.setContentType(mContentType);
        queryOptions.setGenre(mGenre);
        queryOptions.setStartTime(start);
        queryOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getEPGTimeSpan());

        //-- Process the result and update the listview
        ResultHandler handler = new ResultHandler() {

            @Override
            public void handleError(MediaSourceException e) {
                Log.d(LOG_TAG, mContentType + "/" + mGenre + ": " +
                        item.getTitle() + ": " + "null");
                // On error the item gets null results, and the list is still redrawn and expanded.
                item.setResults(null);
                mMainAdapter.notifyDataSetChanged();
                mMainAdapter.expand(mMainListView);
            }

            @Override
            public void handleResults(ArrayList<BaseResult> results) {
                Log.d(LOG_TAG, mContentType + "/" + mGenre + ": " +
                        item.getTitle() + ": " + results.size());
                item.setResults(results);
                mMainAdapter.notifyDataSetChanged();
                mMainAdapter.expand(mMainListView);
            }
        };
        // The boolean selects favorite or popular programs within the same window.
        searchManager.queryForOnLater(handler, queryOptions, isQueryFavorite);
    }

    /** Query live games */
    private void querySport(SearchManager searchManager, final IItemData item) {
        //-- Set the query options
        ChannelGuideQueryOptions queryOptions = new ChannelGuideQueryOptions();
        Time start = new Time();
        start.set(item.getBeginMillis());
        // Results are uncapped and sorted with ScheduleResult.PopularityAndHDComparator, so the
        // sports adapter gets every match in that order.
        queryOptions.setMaxResults(Integer.MAX_VALUE);
        queryOptions.setContentType(mContentType);
        queryOptions.setGenre(mGenre);
        queryOptions.setStartTime(start);
        queryOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getEPGTimeSpan());
        queryOptions.setSortComparator(ScheduleResult.PopularityAndHDComparator);
        //-- Process the result and update the ListView
        ResultHandler myResultHandler = new ResultHandler() {

            @Override
            public void handleError(MediaSourceException e) {
            }

            @Override
            public void handleResults(ArrayList<BaseResult> results) {
                // Keeps only results that have a non-null sport value; the rest never reach the
                // adapter.
                ArrayList<BaseResult> res = new ArrayList<BaseResult>();
                for (BaseResult p : results) {
                    String subgenre = p.getString("sport");
                    if (subgenre != null) {
                        res.add(p);
                    }
                }

                item.setResults(res);
                mMainAdapter.notifyDataSetChanged();
                mMainAdapter.expand(mMainListView);
            }
        };
        searchManager.queryForOnLaterSports(myResultHandler, queryOptions, true);
    }


    /**
     * Appends a new section when the user reaches the bottom and the list is idle. onScroll sets
     * the need-query flag, and either callback may start the query.
     */
    private AbsListView.OnScrollListener mMainListViewScrollListener = new AbsListView.OnScrollListener() {
        private int mScrollState = SCROLL_STATE_IDLE;
        private boolean mIsNeedQuery = false;

        // Covers reaching the bottom during a fling: once scrolling settles to idle with the flag
        // set, a section is appended. The flag is cleared afterwards in every case.
        public void onScrollStateChanged(AbsListView v, int scrollState) {
            if (requestQuery(mIsNeedQuery, scrollState)) {
                Log.d(LOG_TAG, "Query is started by onScrollStateChanged");
                queryPrograms(true);
            }
            mScrollState = scrollState;
            mIsNeedQuery = false;
        }

        public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            List<IItemData> dataList = mMainAdapter.getAllItemData();
            // With fewer than two items, nothing is checked or queried.
            if (!dataList.isEmpty() && dataList.size() >= 2) {
                // stop when the last two items are both in state 2
                final int LAST_TWO = dataList.size() - 2;
                final int LAST_ONE = dataList.size() - 1;
                // When the last two items both report state 2, no further sections are requested.
                if (dataList.get(LAST_TWO).getState() == 2 &&
                        dataList.get(LAST_ONE).getState() == 2) {
                    return;
                }

                // The last row is visible when first plus visible count equals the total; for
                // example, rows 10 to 14 of 15 give 10 + 5 == 15.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    mIsNeedQuery = true;
                } else {
                    mIsNeedQuery = false;
                }

                // This path appends while the list is already idle; during a fling the flag waits
                // for onScrollStateChanged.
                if (requestQuery(mIsNeedQuery, mScrollState)) {
                    Log.d(LOG_TAG, String.format("Query is started by onScroll(%d, %d, %d)",
                            firstVisibleItem, visibleItemCount, totalItemCount));
                    queryPrograms(true);
                    mIsNeedQuery = false;
                }
            }
        }

        // All three must hold: bottom reached, list idle, and fewer than MAX_SECTION_COUNT
        // sections. Scrolling therefore stops appending once five sections exist.
        private boolean requestQuery(boolean isNeedQuery, int scrollState) {
            return isNeedQuery && scrollState == SCROLL_STATE_IDLE && mSectionCount < MAX_SECTION_COUNT;
        }
    };

}
