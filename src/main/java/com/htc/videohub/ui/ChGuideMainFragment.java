/*
 * Shows a channel guide: a vertical list of channels next to a ViewPager of program-list pages,
 * one page per time interval, plus a time picker footer fragment. onCreateView computes the
 * interval bounds from the current time, then adds the picker, installs the page and scroll
 * handlers and builds the pages, in that order, because the page listener uses the picker and the
 * pages use the bounds. The channel list is fetched asynchronously; its results fill the channel
 * adapter and switch between the loading, empty and content views. Program lists register through
 * synchronizeList so that scrolling any one keeps all lists at the shared mFirstVisiblePosition
 * and mOffsetTop. On resume, the settings monitor and the auto-refresh timer decide whether to
 * re-query channels, refresh the visible page or jump to the current time's page.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.htc.lib1.cc.widget.quicktips.PopupBubbleWindow;
import com.htc.lib1.cc.widget.quicktips.QuickTipPopup;
import com.htc.lib1.settings.provider.HtcWrapSettings;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.QuickTipManager;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;

/**
 * Besides the fragment lifecycle, it acts as the quick tip provider, the auto-refresh target and
 * the status bar tap listener, which scrolls the channel list back to its top.
 */
public class ChGuideMainFragment extends Fragment implements QuickTipManager.QuickTipsProvider, AutoRefresher, StatusBarTapReceiver.IStatusBarTapListener {

    private static final String LOG_TAG = ChGuideMainFragment.class
            .getSimpleName();
    /**
     * Static counter shared by all instances in the process; setProgramPages hands the current
     * value to each new program adapter and then increments it, so the first adapter gets 0, the
     * next 1, and so on.
     */
    private static int UNIQUE_CHANNEL_ADAPTER_ID = 0;

    private ChGuideChannelItemAdapter mAdapter;
    private ChGuideProgramFragmentAdapter mProgramAdapter;

    /**
     * mChView and mPlaceHolder are bound to the same placeholder view; mChView serves as the
     * anchor for the quick tip popup.
     */
    private View mLoading, mNoItems, mPlaceHolder, mPlaceHolder_Divider,mChView;
    private ListView mListView;
    private ViewPager mPager;
    private TimePickerFragment mFootFrag;

    // Current time used to display the program list
    private Time mSearchTime = TimeUtil.getCurrentTime(Time.getCurrentTimezone());

    // The pending channel query
    private SearchManager.AsyncOperation mChannelsQuery = null;
    private boolean mFavoriteChannelsOnly = false;
    /**
     * Set in onStop after the footer is detached, so onStart re-attaches the footer only when it
     * has been detached.
     */
    private boolean mAttachTimePicker = false;
    private EngineContext.SettingsMonitor mSettingsMonitor;
    /**
     * Set when a channel query fails and cleared at the start of every query; onResumeRelay
     * combines it with a network change to decide on a retry.
     */
    private boolean mQueryFailure;
    private AutoRefreshTimer mAutoRefreshTimer;
    /**
     * Captured in onCreateContextMenu and handed back to the helper in onContextItemSelected, so
     * the chosen action applies to the row that was long-pressed.
     */
    private BaseResult mLongPressSelectedResult = null;

    // which position is first visible
    private int mFirstVisiblePosition;

    // the top offset of the first visible position
    private int mOffsetTop;

    // list of all ListView registered with this fragment, used to synchronize all of
    // them
    private ArrayList<ListView> mRegisteredLists;
    /**
     * Stays -1 until onCreateView records the current time; the asserts in setProgramPages and in
     * the picker callback depend on it being set.
     */
    long mNow = -1;
    /**
     * Start and end of the pager's time range, both derived from mNow; pages start at the minimum
     * and step by the EPG time span while below the maximum.
     */
    long mMinTimeInterval;
    long mMaxTimeInterval;
    private QuickTipPopup mQuickTips;
    private boolean mIsEnableQuickTips = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list must exist before onCreateView calls synchronizeList, which adds the channel
        // list to it.
        mRegisteredLists = new ArrayList<ListView>();
        super.onCreate(savedInstanceState);

        mAutoRefreshTimer = new AutoRefreshTimer(this);
        // The first refresh deadline is the future-hour timestamp from getTimeOfNextQueryMS;
        // onResumeRelay resets it on every resume.
        mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        Log.d(LOG_TAG, "onCreateView");

        // Restores the four values written by onSaveInstanceState under the same keys, overriding
        // any time set earlier through setSearchTime.
        if (savedInstanceState != null) {
            mSearchTime = new Time(Time.getCurrentTimezone());
            mSearchTime.set(savedInstanceState.getLong("SearchTime"));
            mFirstVisiblePosition = savedInstanceState.getInt("firstVisiblePosition");
            mOffsetTop = savedInstanceState.getInt("offsetTop");
            mFavoriteChannelsOnly = savedInstanceState.getBoolean("favoriteChannelsOnly");
        }

        View listFrag = inflater
                .inflate(R.layout.chguide_main, container, false);
        mChView=listFrag.findViewById(R.id.placeholder);
        mListView = (ListView) listFrag.findViewById(R.id.yaxisview);
        mPager = (ViewPager) listFrag.findViewById(R.id.viewpager);
        mLoading = listFrag.findViewById(R.id.loading_light);
        mNoItems = listFrag.findViewById(R.id.noitems);
        mPlaceHolder = listFrag.findViewById(R.id.placeholder);
        mPlaceHolder_Divider = listFrag.findViewById(R.id.placeholder_divider);


        assert mLoading != null;
        assert mNoItems != null;
        assert mListView != null;

        // A long press on a channel row leads to onCreateContextMenu below.
        registerForContextMenu(mListView);

        mAdapter = new ChGuideChannelItemAdapter(getActivity(),
                R.layout.chguide_channel_item, new ArrayList<BaseResult>());

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mClickListener);

        //sync this list with other list with same offset/position
        synchronizeList(mListView);
        // Starts in the loading state; displayContent switches the views once the channel query
        // answers.
        setContentVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mNoItems.setVisibility(View.GONE);

        MainActivity mainActivity = (MainActivity) getActivity();
        assert mainActivity != null;

        mSettingsMonitor = mainActivity.getEngine().createSettingsMonitor();
        // mNow fixes the pager's time range for the life of this view; later resumes jump between
        // pages but do not rebuild the range.
        mNow = System.currentTimeMillis();
        mMinTimeInterval = VideoHubUITimeUtils.determineMinTimeInterval(mNow);
        mMaxTimeInterval = VideoHubUITimeUtils.determineMaxTimeInterval(mNow);
        Log.d("DATE", String.format("INTIALIZE mMinTimeInterval =%s, mMaxTimeInterval = %s", VideoHubUITimeUtils.tos2(mMinTimeInterval), VideoHubUITimeUtils.tos2(mMaxTimeInterval)));


        // addTimePicker must run before setViewHandlers, because the page listener pushes times
        // into mFootFrag; queryChannelList runs last so its handler finds the adapter and views in
        // place.
        addTimePicker();
        setViewHandlers();
        setProgramPages();
        queryChannelList();

        //Initialize Quick Tip
        mIsEnableQuickTips = HtcWrapSettings.System.getQuickTipFlag(getActivity().getContentResolver(), getActivity().getPackageName()+ QuickTipManager.QuickTipContext.ForYou);
        mQuickTips = new QuickTipPopup(mainActivity);
        mQuickTips.setText(getString(R.string.quicktips_channelguide_channel));
        mQuickTips.setExpandDirection(4);

        // When the user closes the bubble, the channel guide tip is recorded as shown in the quick
        // tip manager.
        mQuickTips.setOnUserDismissListener(new PopupBubbleWindow.OnUserDismissListener(){
            @Override
            public void onDismiss(){
                ((MainActivity)getActivity()).getEngine().getQuickTipManager().setQuickTipsShown(QuickTipManager.QuickTipContext.ChannelGuide, true);
            }
        });

        return listFrag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels the pending channel query and clears the handle, so later checks of
        // mChannelsQuery == null see no query in flight.
        if (mChannelsQuery != null) {
            mChannelsQuery.cancel();
            mChannelsQuery = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Same cleanup as in onDestroyView; the null check turns it into a no-op when
        // onDestroyView already cancelled the query.
        if (mChannelsQuery != null) {
            mChannelsQuery.cancel();
            mChannelsQuery = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The footer was detached in onStop; it is re-attached here and the flag is cleared so
        // this happens once per stop.
        if (mAttachTimePicker) {
            FragmentTransaction ft = getFragmentManager()
                    .beginTransaction();
            ft.attach(mFootFrag);
            ft.commit();

            mAttachTimePicker = false;
        }
    }

    @Override
    public void onStop() {
        mAdapter.onStop();

        // commitAllowingStateLoss is used because onStop can run after the state has been saved,
        // when a plain commit is refused.
        FragmentTransaction ft = getFragmentManager()
                .beginTransaction();
        ft.detach(mFootFrag);
        ft.commitAllowingStateLoss();
        mAttachTimePicker = true;

        super.onStop();
    }

    @Override
    public void onPause() {
        // The timer is stopped while paused; onResumeRelay schedules it again with a fresh
        // deadline.
        if (mAutoRefreshTimer != null) {
            mAutoRefreshTimer.cancel();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // All resume-time refresh decisions are in onResumeRelay, which is public so it can also
        // be called outside the lifecycle.
        onResumeRelay();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
            ContextMenu.ContextMenuInfo menuInfo) {

        // The helper builds the menu for a channel item and returns the result for the
        // long-pressed row, which is kept for onContextItemSelected.
        mLongPressSelectedResult =
                ItemClickHelper.onCreateContextMenu(getActivity(),
                        ((MainActivity) getActivity()).getEngine(), menu, view, menuInfo, getGroupId(),
                        ItemClickHelper.ItemType.Channel);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        Log.d(LOG_TAG, "onContextItemSelected>" + item);

        PostSettingHandler postHandler = new PostSettingHandler() {
            @Override
            public void handleError(MediaSourceException e) {
                Log.w(LOG_TAG, "postHandler" + e);
            }

            @Override
            public void completePostSetting() {
                // Only menu item 12 reloads the channel list and the visible program page once the
                // post-setting work completes; other items need no reload.
                if (item.getItemId() == 12) {
                    queryChannelList();
                    mProgramAdapter.onRefresh(mPager.getCurrentItem());
                }
            }
        };

        ItemClickHelper.ItemSelectedReturnType returnType = ItemClickHelper.onContextItemSelected(
                getActivity(), ((MainActivity) getActivity()).getEngine(), item,
                mLongPressSelectedResult, getGroupId(), postHandler);

        // Processed_RefreshUI asks only for the channel rows to be redrawn, not for a new query.
        if (returnType == ItemClickHelper.ItemSelectedReturnType.Processed_RefreshUI) {
            mAdapter.notifyDataSetChanged();
        }

        // None means the helper did not handle the item, so it falls to the framework; any other
        // result consumes the selection.
        return (returnType == ItemClickHelper.ItemSelectedReturnType.None) ? super
                .onContextItemSelected(item) : true;
    }

    /**
     * The hash code serves as the menu group id, separating this fragment's context menu items
     * from other groups.
     */
    protected int getGroupId() {
        return hashCode();
    }

    /**
     * Re-queries the channels or refreshes the program pages when settings,
     * network state or time have changed
     */
    public void onResumeRelay() {
        // Each flag is read once here, so the decisions below all use one consistent snapshot.
        boolean timeRefresh = mAutoRefreshTimer.isRefreshTime();
        boolean settingsOrChannelsHasChanged = mSettingsMonitor
                .hasChanged(EngineContext.OOBE_AND_CHANNEL_CHANGED_STATES);
        boolean networkRefresh = mSettingsMonitor
                .hasChanged(EngineContext.SettingStateType.SettingStateNetworkConnect);

        Log.d(LOG_TAG, "ChannelList Settings/Channels:"
                + settingsOrChannelsHasChanged + " Network:" + networkRefresh
                + " Error:" + mQueryFailure
                + " Time:"
                + timeRefresh);

        // A settings or channel change always re-queries. A network change re-queries only if the
        // last query failed and none is pending; otherwise it refreshes just the visible program
        // page. For example, the network returning after a failed query gives a full query, while
        // a network change after a successful query refreshes only page getCurrentItem().
        if (settingsOrChannelsHasChanged
                || (networkRefresh && mQueryFailure
                && mChannelsQuery == null)) {
            queryChannelList();
        } else if (networkRefresh) {
            int position = mPager.getCurrentItem();
            mProgramAdapter.onRefresh(position);
        }

        // Independent of the branch above: when the refresh time has passed, the pager jumps to
        // the interval closest to now, still within the range fixed at onCreateView.
        if (timeRefresh) {
            mPager.setCurrentItem(VideoHubUITimeUtils.getChGuideClosestTimeInterval(mMinTimeInterval, mMaxTimeInterval,System.currentTimeMillis()));
            mPager.invalidate();
            Log.d(LOG_TAG,"ChGuide moving to page:" + mPager.getCurrentItem());

        }

        // reset query timer with new time when cancel old timer
        mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
        // Shown on every resume; isShowQuickTip decides whether the bubble actually appears.
        showQuickTips();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Time is stored as UTC milliseconds and turned back into a Time in the current timezone
        // by onCreateView.
        outState.putLong("SearchTime", mSearchTime.toMillis(false));
        outState.putInt("firstVisiblePosition", mFirstVisiblePosition);
        outState.putInt("offsetTop", mOffsetTop);
        outState.putBoolean("favoriteChannelsOnly", mFavoriteChannelsOnly);
        super.onSaveInstanceState(outState);
    }

    /**
     * Clicking on the list will make the app change the channel
     */
    private final AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // The row data is a BaseResult; the mapped channel number and the name are read as
            // strings and passed to IrUtils to change the channel.
            BaseResult item = mAdapter.getItem(position);

            String channelNumber = item.getString("channelMappedNumber");
            String channelName = item.getString("channelName");

            MainActivity activity = (MainActivity) getActivity();
            // The activity is null when the fragment is detached; the click is then ignored and
            // the tip stays up.
            if (activity != null) {
                IrUtils.changeChannel(activity, activity.getEngine(), view, channelNumber, channelName);
                dismissQuickTips();

            }
        }
    };

    /**
     * Returns the mapped channel number of a row as an int, or -1 when the position is past the
     * end: with 5 channels, position 5 gives -1. parseInt throws NumberFormatException if the
     * mapped number is not an integer.
     */
    public int getChannelId(int position) {
        int result = -1;
        assert (mAdapter != null);

        if (mAdapter.getCount() > position) {
            result = Integer.parseInt(mAdapter.getItem(position).getString(
                    "channelMappedNumber"));
        }

        return result;
    }

    public ViewPager getProgramPager() {
        return mPager;
    }

    public ChGuideChannelItemAdapter getChannelAdapter() {
        return mAdapter;
    }

    /**
     * Builds the program adapter with the favorites flag as it is now, fills it with one start
     * time per interval, and selects the page closest to mNow.
     */
    private void setProgramPages() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mProgramAdapter = new ChGuideProgramFragmentAdapter(this,
                mainActivity.getSupportFragmentManager(),
                mainActivity.getApplicationContext(), mFavoriteChannelsOnly,
                UNIQUE_CHANNEL_ADAPTER_ID);
        // Incrementing after use makes every adapter created in this process get a different id.
        UNIQUE_CHANNEL_ADAPTER_ID++;

        /* setup the adapter */
        mPager.setAdapter(mProgramAdapter);

        // The adapter is cleared before the intervals are added, so each time value appears once.
        mProgramAdapter.clear();

        //Set up timeinterval and go to current matching time interval page.
        for (long idx = mMinTimeInterval; idx < mMaxTimeInterval; idx += VideoHubUITimeUtils.getChGuideEPGTimeSpan()) {
            // One page per step: with a range from 18:00 to 24:00 and a two-hour span, the pages
            // start at 18:00, 20:00 and 22:00; the page count is the range divided by the span,
            // rounded up.
            mProgramAdapter.add(idx);
        }

        mProgramAdapter.postInit();
        mProgramAdapter.notifyDataSetChanged();

        assert (mNow != -1);

        // The index comes from the same helper that onResumeRelay and the picker callback use, so
        // all three map times to pages the same way.
        mPager.setCurrentItem(VideoHubUITimeUtils.getChGuideClosestTimeInterval(mMinTimeInterval,mMaxTimeInterval,mNow));
        // Keeps one page on each side of the visible one alive.
        mPager.setOffscreenPageLimit(1);
    }

    /**
     * handles the on program page change event.
     * Any page change, the corresponding changes to the rest of the app
     */
    private void setViewHandlers() {

        // Pager and picker stay in step: a selected page copies its fragment's start time into
        // mSearchTime and the picker, while the picker callback in addTimePicker moves the pager.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pageIndex) {
                ChGuideProgramListFragment frag = (ChGuideProgramListFragment) mProgramAdapter
                        .getItem(pageIndex);

                mSearchTime.set(frag.getTime());
                mFootFrag.setCurrentTime(mSearchTime);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Replaces the listener that synchronizeList put on the channel list, so the channel list
        // reports its own scroll position at once.
        mListView.setOnScrollListener(mScrollListener);
    }

    /**
     * Adds the time picker that handles all the time related requests for the
     * program list
     */
    private void addTimePicker() {

        // If a footer fragment already sits in the container, for example after the activity is
        // recreated, it gets fresh bounds and is re-attached; otherwise a new one is added, tagged
        // with its class name.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        mFootFrag = (TimePickerFragment) getFragmentManager()
                .findFragmentById(R.id.fragment_footer_container);


        if (mFootFrag == null) {
            mFootFrag = new TimePickerFragment();
            mFootFrag.setTimeInterval(mNow,mMinTimeInterval,mMaxTimeInterval);

            mFootFrag.setCurrentTime(mSearchTime);
            ft.add(R.id.fragment_footer_container, mFootFrag,
                    TimePickerFragment.class.getName());
        } else {
            mFootFrag.setTimeInterval(mNow,mMinTimeInterval,mMaxTimeInterval);

            mFootFrag.setCurrentTime(mSearchTime);
            ft.attach(mFootFrag);
        }
        ft.commit();

        // The listener is set on both paths, after the commit, so a re-attached picker also drives
        // this fragment's pager.
        mFootFrag
                .setOnTimePickerChanged(new TimePickerFragment.OnTimePickerChanged() {
                    @Override
                    public void onSelected(Time selectedTime) {
                        mSearchTime = selectedTime;
                        assert(mNow != -1);

                        // Maps the chosen time to the nearest page in the range, then scrolls
                        // there smoothly.
                        int interval = VideoHubUITimeUtils.getChGuideClosestTimeInterval(mMinTimeInterval,mMaxTimeInterval,selectedTime.toMillis(false));

                        Log.d("DATE", String.format("onSelected settime to %s, interval=%d", VideoHubUITimeUtils.tos2(selectedTime), interval));


                        mPager.setCurrentItem(interval,true);
                        mPager.invalidate();

                    }
                });
    }

    /**
     * Sets the current time in the Time Picker
     */
    public ChGuideMainFragment setSearchTime(Time searchTime) {
        // May run before the view exists; mFootFrag is then null, and the stored time is handed to
        // the picker when addTimePicker creates it.
        mSearchTime = searchTime;

        if (mFootFrag != null) {
            mFootFrag.setCurrentTime(mSearchTime);
        }

        return this;
    }

    /**
     * Read only by setProgramPages and queryChannelList, so it must be set before onCreateView to
     * affect the pages; a later change affects only the next channel query.
     */
    public void setFavoriteChannelsOnly(boolean favoriteChannelsOnly) {
        mFavoriteChannelsOnly = favoriteChannelsOnly;
    }

    /**
     * Query the channel list and set the list to the array adapter
     */
    private void queryChannelList() {

        // Both paths clear mChannelsQuery and leave the loading state; only the error path sets
        // mQueryFailure.
        ResultHandler resultHandler = new ResultHandler() {
            @Override
            public void handleResults(ArrayList<BaseResult> results) {
                mAdapter.setAll(results);
                mAdapter.notifyDataSetChanged();
                MainActivity mainActivity = ((MainActivity) getActivity());
                assert (mainActivity != null);
                // With the handle cleared, onResumeRelay treats no query as pending.
                mChannelsQuery = null;
                displayContent(false);
            }

            @Override
            public void handleError(MediaSourceException e) {
                // The query handle is cleared on error, so onResumeRelay's network retry can
                // re-query.
                mQueryFailure = true;
                mChannelsQuery = null;
                displayContent(false);
                e.printStackTrace();
                ExceptionHandler.onMediaSourceException(e, getActivity());
            }

        };
        // The old rows are dropped and the loading view is shown before the new query starts, so
        // stale channels never appear beside the loading indicator.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        displayContent(true);

        MainActivity mainActivity = ((MainActivity) getActivity());
        assert (mainActivity != null);

        // Cleared before each attempt, so only the latest query's outcome counts.
        mQueryFailure = false;

        // Asks for favorite channels or for selected channels of the active configuration, with
        // short HTTP caching.
        mChannelsQuery = mainActivity
                .getEngine()
                .getSearchManager()
                .queryChannels(
                        resultHandler,
                        mainActivity.getEngine().getPeelConfiguration()
                                .getActiveConfiguration(),
                                mFavoriteChannelsOnly ? SearchManager.ChannelOptions.FavoritesOnly
                                        : SearchManager.ChannelOptions.SelectedOnly,
                                        HttpCacheOptions.ShortCachedQuery);
        assert (mChannelsQuery != null);
    }

    /**
     * The activity must be attached, the settings flag on, and the manager still wanting the
     * channel guide tip.
     */
    private boolean isShowQuickTip(){
        MainActivity mainActivity = (MainActivity) getActivity();
        return mainActivity != null && mIsEnableQuickTips && mainActivity.getEngine().getQuickTipManager().shouldShowTipsFor(QuickTipManager.QuickTipContext.ChannelGuide);
    }
    @Override
    public void hideQuickTips() {
        // Dismisses only a bubble that is currently showing.
        if (isShowQuickTip() && mQuickTips != null && mQuickTips.isShowing())
            mQuickTips.dismiss();
    }
    @Override
    public void showQuickTips() {
        if (isShowQuickTip()) {
            // The bubble's vertical offset counts at most three rows: 10 channels give 3, 2 give
            // 2, and 0 means no bubble.
            final int mItemSize = mAdapter.getCount() > 3 ?3: mAdapter.getCount();
            if ( mChView!= null && mQuickTips != null && mItemSize >0){
                ViewTreeObserver vto = mChView.getViewTreeObserver();

                // Showing waits for a pre-draw pass so the anchor view has been laid out; the flag
                // limits it to a single show, although the listener stays registered.
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
                    int mItemHeight = (int)getActivity().getResources().getDimension(R.dimen.quick_tips_channel_guide_listitem_height);

                    // Vertical offset for the list header
                    int mOffset = (int)getActivity().getResources().getDimension(R.dimen.quick_tips_channel_guide_listitem_header_Y_offset);

                    boolean isObservered = false;

                    @Override
                    public boolean onPreDraw(){
                        if (!isObservered) {
                            // Offset is rows times row height minus the header offset: with 60 px
                            // rows, 3 rows and a 20 px header offset, the bubble drops 160 px
                            // below the anchor.
                            mQuickTips.showAsDropDown(mChView,0,mItemHeight*mItemSize-mOffset);
                            isObservered = true;
                        }

                        // After the first call this is always true, so drawing goes on.
                        return isObservered;
                    }

                });

            }

        }

    }


    @Override
    public void dismissQuickTips() {
        // Besides hiding the bubble, marks the tip as shown, as the user dismiss listener does.
        if (isShowQuickTip()){
            hideQuickTips();
            ((MainActivity) getActivity()).getEngine().getQuickTipManager().setQuickTipsShown(QuickTipManager.QuickTipContext.ChannelGuide, true);
        }
    }

    /**
     * Display the proper UI depending on the loading state
     * @param isLoading true if the list is being queried
     */
    private void displayContent(boolean isLoading) {
        // Three states: loading shows only the spinner; loaded with rows shows the content; loaded
        // with no rows, which includes a failed query, shows the empty view.
        if (isLoading) {
            setContentVisibility(View.GONE);
            mLoading.setVisibility(View.VISIBLE);
            mNoItems.setVisibility(View.GONE);
        } else {
            if (!mAdapter.isEmpty()) {
                setContentVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
                mNoItems.setVisibility(View.GONE);
            } else {
                setContentVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                mNoItems.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The placeholder, divider, channel list and pager always change together, so content is
     * either fully shown or fully hidden.
     */
    private void setContentVisibility(int visibility) {
        mPlaceHolder.setVisibility(visibility);
        mPlaceHolder_Divider.setVisibility(visibility);
        mListView.setVisibility(visibility);
        mPager.setVisibility(visibility);

    }

    /**
     * synchronize the list, put it into queue
     */
    public void synchronizeList(ListView listView) {
        // Registering also tries to show the quick tip, since a newly added list can be the moment
        // rows exist.
        mRegisteredLists.add(listView);

        showQuickTips();

        // Temporary listener: each scroll event forces the new list to the shared position. It
        // switches to mScrollListener only once the list holds as many rows as the channel adapter
        // and its first visible item matches, so an unaligned list never broadcasts its position.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                ListView onScrollListView = (ListView) view;
                onScrollListView.setSelectionFromTop(mFirstVisiblePosition,
                        mOffsetTop);
                // Program lists are expected to have one row per channel, so the channel adapter's
                // count shows that the list is fully loaded.
                if (totalItemCount == mAdapter.getCount()) {
                    if (mFirstVisiblePosition == firstVisibleItem) {
                        onScrollListView.setOnScrollListener(mScrollListener);
                    }
                }
            }
        });
    }

    /**
     * remove the list from the queue
     */
    public void detachList(ListView listView) {
        // Unregistered lists are ignored; removal is by index, so only the first matching entry
        // goes.
        int index = mRegisteredLists.indexOf(listView);
        if (index != -1) {
            mRegisteredLists.remove(index);
        }
    }

    /**
     * update all list which are synchronized with each other to same
     * firstVisiblePosition and offsetTop
     */
    public void onUpdateListPosition(View view, int firstVisiblePosition,
            int offsetTop) {
        assert (mRegisteredLists != null);

        // Stored so that newly registered lists and the saved state use the latest position.
        mFirstVisiblePosition = firstVisiblePosition;
        mOffsetTop = offsetTop;

        for (int i = 0; i < mRegisteredLists.size(); i++) {
            ListView list = mRegisteredLists.get(i);
            assert (list != null);

            // The source list is skipped because it is already at this position.
            if (list != view) {
                list.setSelectionFromTop(firstVisiblePosition, offsetTop);
            }
        }
    }

    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            // top stays 0 when the list has no child, as with an empty list.
            int top = 0;
            // top offset of the first visible child
            View v = view.getChildAt(0);
            if (v != null) {
                top = v.getTop();
            }

            // Broadcasts only on a change; the onScroll calls that setSelectionFromTop triggers in
            // the other lists then find equal values and do not broadcast again.
            if (mFirstVisiblePosition != firstVisibleItem
                    || top != mOffsetTop) {
                onUpdateListPosition(view, firstVisibleItem, top);
            }
        }
    };

    /**
     * Timer callback
     */
    @Override
    public void onRefreshTime() {
        // NOT USED
    }

    /**
     * @return time (msec) to refresh
     */
    public long getTimeOfNextQueryMS() {
        // The next refresh happens at the timestamp the helper returns, which onCreate and
        // onResumeRelay hand to the timer.
        return VideoHubUITimeUtils.getFutureHourTimeStampFromNow();
    }

    @Override
    public void onStatusBarTapped() {

        // A status bar tap scrolls the channel list smoothly to the first row with no offset; the
        // other lists follow through mScrollListener.
        if (mListView != null) {
            mListView.smoothScrollToPositionFromTop(0, 0);
        }
    }

    @Override
    public void  setShowQuickTips(boolean setFlag) {
        // NOT USED
    }


}
