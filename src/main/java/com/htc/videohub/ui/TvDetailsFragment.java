/*
 * Shows the details of one TV show in a list with a poster header, and an options menu for
 * favorite, hide, share and reminder. performQuery fetches the show's details first. Only after
 * they arrive, and only for requests that are not on-demand, does it query the upcoming airings,
 * which two filters shrink into what the list shows. A separate availability query runs alongside
 * and reveals the schedule button. mProgressCounter, the poster's image callback and mTracker
 * share the job of dismissing the progress dialog. Each menu action reports back by repopulating
 * mMenuItemPropertyMap from mDetails.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.quicktips.PopupBubbleWindow.OnUserDismissListener;
import com.htc.lib1.cc.widget.quicktips.QuickTipPopup;
import com.htc.lib1.settings.provider.HtcWrapSettings;
import com.htc.videohub.engine.HiddenShowManager;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.QuickTipManager;
import com.htc.videohub.engine.QuickTipManager.QuickTipContext;
import com.htc.videohub.engine.ResultsFilter;
import com.htc.videohub.engine.SearchManager.GenericResultHandler;
import com.htc.videohub.engine.Utils.UtilsList;
import com.htc.videohub.engine.calendar.CalendarManager.CalendarType;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.DetailsComparator;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.QueryOptions.DetailsType;
import com.htc.videohub.engine.search.QueryOptions.RequestType;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.ScheduleQueryOptions;
import com.htc.videohub.ui.DetailsListItemAdapter.Area2ItemView.AreaType;
import com.htc.videohub.ui.JavaUtils.UtilsString;
import com.htc.videohub.ui.PosterArtView.PosterArtScene;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapMenuItem;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.TvDetailsUtils.WhenOn;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.InterchangeableAreaPropertyMapLayoutImpl.ButtonType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class TvDetailsFragment extends DetailsFragment implements QuickTipManager.QuickTipsProvider
{
    /**
     * Uses the base DetailsFragment class name, so this fragment's log lines carry the same tag as
     * its parent's.
     */
    static final String LOG_TAG = DetailsFragment.class.getSimpleName();
    /**
     * Cap on the number of schedule rows requested; it is passed to the schedule query as its
     * maximum result count.
     */
    private static final int PAGE_ON_NOW_AND_LATER_RESULTS = 100;

    private Menu mMenu = null;

    /**
     * Codes for updateMutuallyExclusiveState, which picks the button to flip from them;
     * CHECKCODE_FOR_FAVORITE is also the code passed to every populate call in this class.
     */
    private static final int CHECKCODE_FOR_FAVORITE = 0;
    private static final int CHECKCODE_FOR_HIDDEN = 1;
    /**
     * The reminder menu item appears once at least this many episodes are known, either from the
     * details' episode count or from distinct episode IDs in the schedule.
     */
    private static final int MINIMUM_EPISODES_FOR_REMINDER_BUTTON = 2;

    private BaseResult mDetails;
    private HtcListView mListView;
    private PosterArtView mPoster;
    private DetailsListItemAdapter mAdapter;
    /**
     * Distinct episode IDs seen in schedule results; being a set, two airings of the same episode
     * count once toward the reminder threshold.
     */
    private Set<String> mEpisodeIdsAvailable = new HashSet<String>();
    /**
     * Number of async pieces still pending before the progress dialog closes. It is set to 1 at
     * query start and raised by 1 when details arrive, to cover the poster image.
     */
    private int mProgressCounter = 0;
    private PropertyMap mMenuItemPropertyMap;
    /**
     * Remembered so that a menu created later, in setupMenu, can still hide the reminder item when
     * it has not been earned.
     */
    private boolean mShowReminderButton;

    /**
     * The poster's image being drawn counts as one finished async piece toward closing the
     * progress dialog.
     */
    private final MapImageURLOptions.ImageDisplayedListener mImageDisplayedListener = new MapImageURLOptions.ImageDisplayedListener()
    {
        @Override
        public void onImageDisplayed()
        {
            onAsyncTaskDone();
        }
    };

    private void onAsyncTaskDone()
    {
        // Clamped at zero so extra callbacks cannot drive the count negative. Example: start at 1,
        // details arrive (2), tracker completes (1), image shown (0), and the dialog is dismissed.
        mProgressCounter = Math.max(0, mProgressCounter-1);
        if( mProgressCounter == 0 ) {
            getProgress().dismiss();
        }
    }

    /**
     * Wraps the query handlers passed through track; once all tracked tasks finish, that counts as
     * one completion for the progress count.
     */
    private final AsyncTaskTracker mTracker = new AsyncTaskTracker(new AsyncTaskTracker.Observer() {
        @Override
        public void onAllTasksComplete()
        {
            onAsyncTaskDone();
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Builds the list with a divider footer and reuses one poster view across view
        // re-creations. It also turns on the options menu and prepares the quick-tip popup.
        super.onCreateView(inflater,container,savedInstanceState);
        View root = inflater.inflate(R.layout.tv_details, container, false);

        mListView = (HtcListView) root.findViewById(R.id.tv_details_list);

        ImageView iv = new ImageView(getActivity());
        iv.setBackgroundResource(R.drawable.divider_line);
        iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mListView.addFooterView(iv);

        // The poster is kept between view re-creations; performQuery adds it as the list header.
        if( mPoster == null ) {
            mPoster = setupPosterArt();
        }

        setHasOptionsMenu(true);

        // The enable flag is read under the package name plus the ForYou context, while the shown
        // state below is recorded under the Detail context.
        mIsEnableQuickTips = HtcWrapSettings.System.getQuickTipFlag(getActivity().getContentResolver(), getActivity().getPackageName() + QuickTipContext.ForYou);

        mQuickTips = new QuickTipPopup(getActivity());
        mQuickTips.setText(getString(R.string.quicktips_volume));
        mQuickTips.setExpandDirection(5);
        // When the user dismisses the tip, the Detail tip is recorded as shown. Any exception is
        // only logged, so the dismiss callback itself never throws.
        mQuickTips.setOnUserDismissListener(new OnUserDismissListener()
        {
            @Override
            public void onDismiss()
            {
                try
                {
                    getEngine()
                            .getQuickTipManager()
                            .setQuickTipsShown(QuickTipContext.Detail, true);
                } catch ( Exception e )
                {
                    Log.e(LOG_TAG, "Fail to dismiss quick tips !");
                }
            }
        });
        return root;
    }

    @Override
    public void onEngineAvailable()
    {
        // The menu may have been created before the engine existed, and setupMenu skips building
        // the property map and listeners without an engine, so it is repeated here.
        setupMenu(mMenu);
        showQuickTips();
        super.onEngineAvailable();
    }


    @Override
    protected void performQuery()
    {
        // Clears reminder state from any earlier query, so the item reappears only when this
        // query's results earn it.
        resetShowReminderButton();

        final DetailsIntentInfo info = DetailsIntentInfoUtils.fromObject(getActivity());
        getProgress().show();
        mProgressCounter = 1;
        // Menu items stay disabled until the details handler or its error path enables them again.
        enableAllMenuItems(mMenu, false);

        mAdapter = new DetailsListItemAdapter(getActivity());
        // The header-count check stops re-queries from stacking duplicate poster headers. The
        // header is added before setAdapter, which older list views require.
        if( mPoster != null && mListView.getHeaderViewsCount() <= 0 ) {
            mListView.addHeaderView(mPoster);
        }
        mListView.setAdapter(mAdapter);

        // Fetches the show's details through mTracker so the tracker sees this task. The handler
        // fills the adapter and poster, stores mDetails, and then chains the schedule query.
        mCanceller.track(getEngine().getSearchManager().getItemDetails(info.getDetailsType(), info.getId(), mTracker.track(new ItemDetailsHandler() {

            @Override
            public void handleItemDetails(BaseResult itemDetails)
            {
                enableArea2StreamingButton(itemDetails);
                mAdapter.setItemDetails(itemDetails);
                // Raised before populate because populating the poster can lead to
                // onImageDisplayed, which lowers the count again.
                ++mProgressCounter;
                mPoster.populate(itemDetails);
                updateItemDetails(itemDetails);
                // The episode count in the details alone can make the reminder item visible,
                // without waiting for the schedule.
                onEpisodesAvailable(TvDetailsUtils.getNumberOfTvShowEpisodes(itemDetails));

                // The schedule query starts only here, after details exist. On-demand requests
                // skip it, stop the refresh timer and give the adapter a null result instead.
                if( info.getRequestType() != RequestType.OnDemand ) {
                    getScheduleResult(info);
                } else {
                    disableRefreshTimer();
                    mAdapter.setResult(null);
                }
                mCanceller.untrack();
                TvDetailsFragment.enableAllMenuItems(mMenu, true);
            }

            @Override
            public void handleError(MediaSourceException e)
            {
                // Marks the query as failed and re-enables the menu that performQuery disabled, so
                // the user is not left with dead items.
                mCanceller.untrack();
                mQueryFailure = true;
                e.printStackTrace();
                ExceptionHandler.onMediaSourceException(e, getActivity());
                TvDetailsFragment.enableAllMenuItems(mMenu, true);
            }
        })));


        // What's on right now and on later for this show
        final AsyncOperationCanceller asyncOperationCanceller = new AsyncOperationCanceller();
        // Checks what is on now and later through its own canceller, independent of mCanceller,
        // and runs alongside the details query.
        VideoAvailabilityBuilder onNowOnLaterbuilder = new BaseVideoAvailabilityBuilder(getActivity(), asyncOperationCanceller) {
            @Override
            public int getAvailabilityMask()
             {
                 return 6;
            }
            @Override
            protected void onComplete()
            {
                // Totals every result group; null or empty groups add nothing. Example: groups
                // null, three items and empty give 3, so the schedule button is shown.
                int size = 0;
                for( ArrayList<BaseResult> array : mResults ) {
                    if( array != null && array.size() > 0 ) {
                        size += array.size();
                    }
                }
                // With no results at all, area 2 and the schedule button are left as they were.
                if( size > 0 ) {
                    enableArea2SheduleButton();
                    mAdapter.enableArea2();
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        EngineUtils.queryVideoAvailability(getActivity(), getEngine(), ((DetailsActivity) getActivity()).getInfo(), onNowOnLaterbuilder, asyncOperationCanceller);
    }

    /**
     * Queries the upcoming showings of the show and filters them for the list.
     */
    private void getScheduleResult(DetailsIntentInfo info){
        int mResultCount = PAGE_ON_NOW_AND_LATER_RESULTS;

        // A single instant is shared by the start time, the sort comparator and both filters, so
        // they all agree on what "now" is.
        final Time now = TimeUtil.getCurrentTimeUTC();

        // Setup query criteria
        ScheduleQueryOptions mQueryOptions = new ScheduleQueryOptions();
        mQueryOptions.setDetailsType(DetailsType.TvShow);
        mQueryOptions.setID(info.getId());
        mQueryOptions.setMaxResults(mResultCount);
        mQueryOptions.setStartTime(now);
        // The query window length is derived from the start time by VideoHubUITimeUtils.
        mQueryOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getMaxQueryInterval(mQueryOptions.getStartTime()));
        mQueryOptions.setSortComparator(new DetailsComparator(now));

        // Keeps what is on now (CURRENTLY or SOON). When none of those is a first run, it adds the
        // closest unique first-run showing from later airings. If nothing is on now, it keeps only
        // the closest first-run showings.
        ResultsFilter mResultsFilter = new ResultsFilter(now)
        {
            @Override
            public ArrayList<? extends BaseResult> filter( ArrayList<? extends BaseResult> list)
            {
                // Separate out show on now and within the same week
                RefinedScheduleResultList mOnNowList = null;
                RefinedScheduleResultList mWithInWeekList = null;

                mOnNowList = new RefinedScheduleResultList();
                mWithInWeekList = new RefinedScheduleResultList();

                for( BaseResult item : list )
                {
                    ScheduleResult showResult = (ScheduleResult)item;
                    final WhenOn whenOn = WhenOn.fromResult(showResult);
                    // SOON is grouped with CURRENTLY, so a showing about to start lands in the
                    // on-now list.
                    boolean isOnNow = (whenOn == WhenOn.CURRENTLY || whenOn == WhenOn.SOON);
                    boolean isFirstRun = TvDetailsUtils.IsFirstRun(item);

                    if( isOnNow )
                    {
                        mOnNowList.add(showResult);
                        if( isFirstRun )
                        {
                            // The flag is only ever set to true, so one first-run item marks its
                            // whole list.
                            mOnNowList.setContainsFirstRun(isFirstRun);
                        }
                    }
                    else
                    {
                        mWithInWeekList.add(showResult);
                        if( isFirstRun )
                        {
                            mWithInWeekList.setContainsFirstRun(isFirstRun);
                        }
                    }
                }
                ArrayList<ScheduleResult> results = null;
                if( mOnNowList != null && mOnNowList.isEmpty() == false )
                {
                    results = mOnNowList.getResultFromList();
                    // Example: two reruns on now and one first run later on give both reruns,
                    // followed by that first run.
                    if( mOnNowList.getContainsFirstRun() == false && mWithInWeekList.getContainsFirstRun() )
                    {
                        ArrayList<ScheduleResult> firstRunResults = mWithInWeekList.getFirstRunShowing().dividedByTimeGroup().getClosestShowing().getUniqueResult(true);
                        if( firstRunResults != null && firstRunResults.isEmpty() == false )
                        {
                            results.addAll(firstRunResults);
                        }
                    }
                }
                else if( mWithInWeekList != null && mWithInWeekList.isEmpty() == false && mWithInWeekList.getContainsFirstRun() )
                {
                    // Nothing is on now, so only first-run later showings survive; later reruns
                    // are dropped.
                    results = mWithInWeekList.getFirstRunShowing().dividedByTimeGroup().getClosestShowing().getUniqueResult(true);
                }
                // Returns null when nothing is on now and no later showing is a first run.
                return results;
            }
        };


        // Groups showings by time, keeps the SD or HD copy per the provider's HD preference flag,
        // and keeps unique results.
        ResultsFilter mEpisodeResultsFilter = new ResultsFilter(now) {
            @Override
            public ArrayList<? extends BaseResult> filter( ArrayList<? extends BaseResult> list)
            {
                RefinedScheduleResultList slist = new RefinedScheduleResultList();
                // The unchecked cast expects every element of the incoming list to be a
                // ScheduleResult.
                slist.addAll((ArrayList<ScheduleResult>)list);
                boolean preferHD = getEngine().getPeelConfiguration().getActiveConfiguration().getProviderConfiguration().getFlag(1);
                return slist.dividedByTimeGroup().filterBySDHDPreference(preferHD).getUniqueResult(true);
            }
        };


        // Runs the schedule query with both filters; its results feed the adapter and the episode
        // count.
        mCanceller.track(getEngine().getSearchManager().queryOnNowAndLaterWithFilter(mTracker.track(new ResultHandler() {

            @Override
            public void handleResults(ArrayList<BaseResult> results)
            {
                // Each result schedules its own refresh. With no results, the refresh interval
                // falls back to the EPG reload span.
                if( !UtilsList.isNullOrEmpty(results) ) {
                    for( BaseResult show : results ) {
                        scheduleRefresh(show);
                    }
                } else {
                    setRefreshTimeInterval(VideoHubUITimeUtils.getEPGReloadTimeSpan());
                }


                // The adapter gets the filtered list even when it is null or empty.
                mAdapter.setResult(results);
                onEpisodesQueried(results);
                mCanceller.untrack();
            }
            @Override
            public void handleError(MediaSourceException e)
            {
                mCanceller.untrack();
                mQueryFailure = true;
                e.printStackTrace();
                ExceptionHandler.onMediaSourceException(e, getActivity());
            }
        }), 
        mQueryOptions,
        mResultsFilter, mEpisodeResultsFilter));
    }

    @Override
    public void onStatusBarTapped()
    {
        if( mListView != null )
        {
            // Tapping the status bar scrolls the list back to the top, header included.
            mListView.smoothScrollToPositionFromTop(0, 0);
        }
    }

    /**
     * These two buttons are mutually-exclusive (cannot be favorite and hidden at the same time).
     * Therefore if one button is pressed, update the other button to reflect the change.
     * @param checkCode only handles the case of hidden and favorite. Use CHECKCODE_FOR_FAVORITE/CHECKCODE_FOR_HIDDEN 
     */
    private void updateMutuallyExclusiveState( int checkCode, boolean isFavoriteButtonOn, boolean isHiddenButtonOn )
    {
        // Callers pass the code of the other button. Example: favoriting a hidden show gives
        // favorite on and hidden on, so CHECKCODE_FOR_HIDDEN runs updateHiddenButton, which
        // unhides it.
        if (isFavoriteButtonOn && isHiddenButtonOn)
        {
            // both are on: switch off the one given by checkCode
            switch (checkCode) {
                case CHECKCODE_FOR_FAVORITE:
                    updateFavoriteButton();
                    break;
                case CHECKCODE_FOR_HIDDEN:
                    updateHiddenButton();
                    break;
                default:
                    // no op
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Favorites button.
    ///////////////////////////////////////////////////////////////////////////
    private final OnMenuItemClickListener mOnClickFavoriteButton = new OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {        
            // The new state is the inverse of the current favorite test, since the click flips it;
            // hidden is read as it stands now.
            final boolean isFavoriteButtonOn = !(new TvDetailsUtils.IsFavoriteTest().test(mDetails));
            boolean isHiddenButtonOn = new TvDetailsUtils.HiddenShowTest(getEngine()).test(mDetails);
            // The item is updated right away; the toggle handler repopulates the menu once the
            // engine finishes.
            setFavoriteButtonState(item, isFavoriteButtonOn);
            if(isFavoriteButtonOn){
                getEngine().getPeelTracker().reportFavoriteShowSet(mDetails.getString("videoID"));
            }else{
                getEngine().getPeelTracker().reportFavoriteShowRemoved(mDetails.getString("videoID"));
            }
            // Does the actual toggle; the conflict check comes afterwards, using the states
            // computed before it.
            updateFavoriteButton();
            updateMutuallyExclusiveState(CHECKCODE_FOR_HIDDEN, isFavoriteButtonOn, isHiddenButtonOn);
            return true;
        }
    };
    private void updateFavoriteButton()
    {
        // The toast announces the state the toggle will produce, which is why the current test
        // result is inverted.
        final boolean isFavoriteButtonOn = !(new TvDetailsUtils.IsFavoriteTest().test(mDetails));
        UIUtils.showToast(getActivity(), UIUtils.ToastType.Favorite, isFavoriteButtonOn);

        DetailsIntentInfo info = DetailsIntentInfoUtils.fromObject(getActivity());
        String name = info.getTitle();
        // Falls back to the show title stored in the details when the intent carried no title.
        if (UtilsString.isNullOrEmpty(name))
            name = mDetails.getString("showTitle");
        // flip the favorite state of the record being viewed
        mCanceller.track(EngineUtils.toggleFavorite(getEngine().getPeelConfiguration().getActiveConfiguration(), mDetails,
                EngineUtils.fromDetailsType(info.getDetailsType()), new NameValuePair(info.getId(), name),
                getEngine(),
                mFavoriteToggleHandler));        
    }
    /**
     * Untracks the toggle; on success it redraws every menu item from mDetails, and on error it
     * shows the error.
     */
    private final PostSettingHandler mFavoriteToggleHandler = new PostSettingHandler()
    {
        @Override
        public void handleError(MediaSourceException e)
        {
            mCanceller.untrack();
            ExceptionHandler.onMediaSourceException(e, getActivity());
        }

        @Override
        public void completePostSetting()
        {
            mCanceller.untrack();
            if (mMenuItemPropertyMap != null) {
                mMenuItemPropertyMap.populate(CHECKCODE_FOR_FAVORITE, mDetails);
            }
        }
    };




    ///////////////////////////////////////////////////////////////////////////
    // Hidden button.
    ///////////////////////////////////////////////////////////////////////////

    private final OnMenuItemClickListener mOnClickShowHideButton = new OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {    
            // Favorite is read as it stands now, while hidden is inverted to give the state the
            // click will produce.
            final boolean isFavoriteButtonOn = new TvDetailsUtils.IsFavoriteTest().test(mDetails);
            final boolean isHiddenButtonOn = !(new TvDetailsUtils.HiddenShowTest(getEngine()).test(mDetails));
            // Hides or unhides first; if the show was a favorite and is now being hidden, the
            // conflict check then flips favorite.
            updateHiddenButton();
            updateMutuallyExclusiveState(CHECKCODE_FOR_FAVORITE, isFavoriteButtonOn, isHiddenButtonOn);
            return true; 
        }
    };
    private void updateHiddenButton()
    {
        // do the actual hiding and unhiding
        final boolean currentlyHidden = TvDetailsUtils.isShowHidden(getEngine(), mDetails);
        final HiddenShowManager manager = getEngine().getHiddenShowManager();
        final ActiveConfiguration config = getEngine().getPeelConfiguration().getActiveConfiguration();
        final DetailsIntentInfo info = DetailsIntentInfoUtils.fromObject(getActivity());
        // Uses a separate progress dialog, index 1, and disables the menu until the handler's
        // complete runs.
        getProgress(1).show();
        enableAllMenuItems(mMenu, false);
        if (currentlyHidden) {
            mCanceller.track(manager.unhideShowAsync(config, mHideUnhideHandler, info.getId()));
        }
        else {
            mCanceller.track(manager.hideShowAsync(config, mHideUnhideHandler, new NameValuePair(info.getId(), info.getTitle())));
        }        
    }
    /**
     * Success and error both go through complete, so the dialog is always dismissed and the menu
     * re-enabled.
     */
    private final GenericResultHandler mHideUnhideHandler = new GenericResultHandler() {
        @Override
        public void handleResults()
        {
            complete();
        }
        @Override
        public void handleError(MediaSourceException e)
        {
            complete();
            ExceptionHandler.onMediaSourceException(e, getActivity());
        }
        private void complete()
        {
            mCanceller.untrack();
            if (mMenuItemPropertyMap != null) {
                mMenuItemPropertyMap.populate(CHECKCODE_FOR_FAVORITE, mDetails);
            }
            getProgress(1).dismiss();
            enableAllMenuItems(mMenu, true);
            //show the toast on the screen
            final boolean isHiddenButtonOn = new TvDetailsUtils.HiddenShowTest(getEngine()).test(mDetails);
            UIUtils.showToast(getActivity(), UIUtils.ToastType.Hide_program, isHiddenButtonOn);
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // Share button.
    ///////////////////////////////////////////////////////////////////////////

    private final OnMenuItemClickListener mOnClickShareButton = new OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            // Shares the loaded details using the engine.
            TvDetailsUtils.doShareViaBindWithEngine(getActivity(), mDetails, getEngine());
            return true; 
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // Reminder button.
    ///////////////////////////////////////////////////////////////////////////

    private final OnMenuItemClickListener mOnClickReminderButton = new OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            try
            {
                // No confirmation is shown when a reminder already exists, which means a removal,
                // or when the user chose never to see it again.
                if( TvDetailsUtils.HasReminder(mDetails) || getEngine().getConfigurationManager().loadNeverShowAlertDialog() )
                {
                    toggleReminder();
                }
                else
                {
                    final Context context = getActivity();

                    // The dialog's checkbox lets the user opt out of future confirmations.
                    final View reminderDialog = LayoutInflater.from(context).inflate(R.layout.reminder_dialog, null);
                    final HtcCheckBox checkBox = (HtcCheckBox) reminderDialog.findViewById(R.id.reminder_dialog_checkbox);
                    final HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(context);
                    builder.setTitle(R.string.reminder_alert_title)
                            .setView(reminderDialog)
                            .setCancelable(true)
                            .setPositiveButton(R.string.dialogOK, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    // The opt-out is stored before toggling. If storing fails,
                                    // only a warning is logged (the assert fires only when
                                    // assertions are enabled) and the toggle still runs.
                                    if( checkBox.isChecked() )
                                    {
                                        try
                                        {
                                            getEngine().getConfigurationManager().storeNeverShowAlertDialog(true);
                                        }
                                        catch( com.htc.videohub.engine.exceptions.MediaSourceException e )
                                        {
                                            assert false;
                                            Log.w("TvDetailsFragment", "Could not save to database: " + e);
                                        }
                                    }
                                    toggleReminder();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.dialogCancel, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.dismiss();
                                }
                            });
                    final HtcAlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            }
            catch (DatabaseException e)
            {
                // If the opt-out setting cannot be read, the reminder is toggled without asking.
                toggleReminder();
            }

            return true; 
        }
    };
    public void toggleReminder()
    {
        // Adding a reminder first asks which calendar to use, then continues in the callback.
        // Removing needs no calendar, so NotSet is passed. mDetails must be a ShowResult.
        if( TvDetailsUtils.HasReminder((ShowResult)mDetails) == false )
        {
            TvDetailsUtils.getUserCalendarPreference(getActivity(), getEngine(), new TvDetailsUtils.UserCalendarPreferenceHandler() {

                @Override
                public void onUserPreference(CalendarType calendarToAddto)
                {
                    toggleReminder_Internal(calendarToAddto);
                }
            });
        }
        else
        {
            toggleReminder_Internal(CalendarType.NotSet);
        }
    }
    private void toggleReminder_Internal(CalendarType calendarToAddto)
    {
        // After toggling, the menu text and the adapter's remind-me state are refreshed from the
        // new reminder state.
        EngineUtils.toggleReminder(getEngine().getPeelConfiguration().getActiveConfiguration(), getActivity(), 
                getEngine(), (ShowResult)mDetails, calendarToAddto);
        if (mMenuItemPropertyMap != null) {
            mMenuItemPropertyMap.populate(CHECKCODE_FOR_FAVORITE, mDetails);
        }
        mAdapter.setRemindMeState(TvDetailsUtils.HasReminder(mDetails));
        mAdapter.notifyDataSetChanged();
    }



    private void updateItemDetails(BaseResult newDetails) {
        // Stores the new details and redraws the menu if it is already built; setupMenu handles a
        // menu built after this.
        mDetails = newDetails;
        if (mMenuItemPropertyMap != null) {
            mMenuItemPropertyMap.populate(CHECKCODE_FOR_FAVORITE, mDetails);
        }
    }


    private boolean enableArea2SheduleButton() {
        // Switches area 2 to the TV layout and shows its schedule button; always returns true.
        mAdapter.getArea2ItemView().setArea2Type(AreaType.TV_AREA_LAYOUT);
        mAdapter.getArea2ItemView().getArea2Layout().getLayout().setButtonVisibility( ButtonType.Schedule, View.VISIBLE);
        return true;
    }

    private boolean enableArea2StreamingButton(BaseResult baseResult) {
        boolean available = false;
        // Determine if Internet Streaming related elements should be enabled
        if( EngineUtils.isOnDemandEnabled(getEngine()) && baseResult != null ){
            available = baseResult.getBoolean("ShowHasOndemandContent");
            if(available){
                mAdapter.getArea2ItemView().setArea2Type(AreaType.TV_AREA_LAYOUT);
                mAdapter.getArea2ItemView().getArea2Layout().getLayout().setButtonVisibility( ButtonType.Streaming, View.VISIBLE);
            }
        }
        return available;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Menu.
    ///////////////////////////////////////////////////////////////////////////

    private void hookupMenuItemClickListeners(Menu menu) {
        // Binds each menu id to its listener; the series item is the reminder toggle.
        AndroidUIUtils.hookupMenuItemClickListener(menu, R.id.menu_tv_details_favorite, mOnClickFavoriteButton);
        AndroidUIUtils.hookupMenuItemClickListener(menu, R.id.menu_tv_details_share, mOnClickShareButton);
        AndroidUIUtils.hookupMenuItemClickListener(menu, R.id.menu_tv_details_series, mOnClickReminderButton);
        AndroidUIUtils.hookupMenuItemClickListener(menu, R.id.menu_tv_details_hide, mOnClickShowHideButton); 
    }
    private PropertyMap createMenuItemButtonsPropertyMap(Menu menu) {
        // Combines the favorite icon and text, the hide text and the reminder text. Each part
        // picks between two resources by a test on the details, so one populate call refreshes all
        // four.
        PropertyMap result = new MapAggregate(

                new MapMenuItem.MapMenuItemCheckIcon( 
                        R.id.menu_tv_details_favorite, menu, new TvDetailsUtils.IsFavoriteTest(), 
                        R.drawable.icon_btn_favorites_dark, R.drawable.icon_btn_unfavorites_dark ), 
                        new MapMenuItem.MapMenuItemText( R.id.menu_tv_details_favorite, menu, new TvDetailsUtils.IsFavoriteTest(), 
                                R.string.contextmenu_item_channel_remove_favorite, R.string.contextmenu_item_channel_add_favorite ), 

                                new MapMenuItem.MapMenuItemText( R.id.menu_tv_details_hide, menu, new TvDetailsUtils.HiddenShowTest(getEngine()), 
                                        R.string.contextmenu_item_show, R.string.contextmenu_item_hide ),

                                        new MapMenuItem.MapMenuItemText( R.id.menu_tv_details_series, menu, new TvDetailsUtils.HasReminderTest(),
                                                R.string.details_reminder_link_text_lower, R.string.details_no_reminder_link_text_lower ) 

                );
        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflates the menu, then wires it up through setupMenu.
        inflater.inflate(R.menu.tv_details, menu);
        setupMenu(menu);
    }

    private void setupMenu(Menu menu)
    {
        // An invalid menu is not stored, so mMenu keeps its earlier value.
        if( !isValidMenu(menu) )
        {
            Log.d(LOG_TAG, "Inputed menu is invalid! Can't setupMenu!");
            return;
        }
        mMenu = menu;
        // Without an engine, only the menu reference is kept; onEngineAvailable calls this again
        // once the engine exists.
        if (getEngine() != null) {
            mMenuItemPropertyMap = createMenuItemButtonsPropertyMap(mMenu);
            hookupMenuItemClickListeners(mMenu);

            // A freshly inflated menu shows the reminder item by default, so it is hidden here
            // unless an earlier query earned it.
            if( mShowReminderButton == false ) {
                mMenu.findItem(R.id.menu_tv_details_series).setVisible(false);
            }
            // Covers a menu created after the details arrived.
            if (mDetails != null && mMenuItemPropertyMap != null) {
                mMenuItemPropertyMap.populate(CHECKCODE_FOR_FAVORITE, mDetails);
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Support for show/hide button and reminder button.
    ///////////////////////////////////////////////////////////////////////////
    private void resetShowReminderButton() {
        // Called at the start of every query; the item is hidden only if the menu already exists.
        mShowReminderButton = false;
        mEpisodeIdsAvailable.clear();
        if( mMenu != null ) {
            MenuItem menuItem = mMenu.findItem(R.id.menu_tv_details_series);
            if( menuItem != null ) {
                menuItem.setVisible(false);
            }
        }
    }

    private void showReminderButton() {
        // The flag is stored first, so a menu created later by setupMenu keeps the item visible.
        mShowReminderButton = true;
        if( mMenu != null ) {
            MenuItem menuItem = mMenu.findItem(R.id.menu_tv_details_series);
            if( menuItem != null ) {
                menuItem.setVisible(true);
            }
        }
    }

    private void onEpisodesAvailable(int numEpisodes) {
        // Example: a details count of 2 shows the item, while 1 leaves it hidden.
        if (!mShowReminderButton && MINIMUM_EPISODES_FOR_REMINDER_BUTTON<=numEpisodes) {
            showReminderButton();
        }
    }

    private void onEpisodesQueried(Collection<BaseResult> items) {
        if( items != null ) {
            for( BaseResult item : items ) {
                // IDs are gathered only until the item is shown; empty IDs are skipped. Example:
                // IDs A, A, B make a set of size 2, which shows the item.
                if( !mShowReminderButton ) {
                    String episodeId = item.getString("episodeID");
                    if( !UtilsString.isNullOrEmpty(episodeId) ) {
                        mEpisodeIdsAvailable.add(episodeId);
                    }
                }
            }
            if( MINIMUM_EPISODES_FOR_REMINDER_BUTTON <= mEpisodeIdsAvailable.size() ) {
                showReminderButton();
            }
        }
    }

    private PosterArtView setupPosterArt()
    {
        // Builds the poster in its TV scene and hooks up the image callback that lowers the
        // progress count.
        PosterArtView area1 = new PosterArtView(getActivity());
        area1.switchPosterArt(PosterArtScene.TV);
        area1.setImageDisplayedListener(mImageDisplayedListener);
        return area1;
    }

    @Override
    public void hideQuickTips()
    {
        // Only a popup that is currently showing is dismissed.
        if( mQuickTips != null && mQuickTips.isShowing() )
        {
            mQuickTips.dismiss();
        }
    }

    private boolean isShowQuickTip()
    {
        DetailsActivity mDetailsActivity = (DetailsActivity) getActivity();
        // Every link is checked for null before use. The tip also needs the enable flag, the
        // manager's approval for the Detail context and an IR remote id other than -1.
        return mDetailsActivity != null && getEngine() != null
                && getEngine().getPeelConfiguration() != null && getEngine().getPeelConfiguration().getProviderConfiguration() != null
                && mIsEnableQuickTips == true
                && mDetailsActivity.getEngine().getQuickTipManager().shouldShowTipsFor(QuickTipContext.Detail)
                && getEngine().getPeelConfiguration().getProviderConfiguration().getIrRemoteId() != -1;
    }


    @Override
    public void dismissQuickTips()
    {
        // The tip is recorded as shown only when the conditions for showing it hold.
        hideQuickTips();
        if( isShowQuickTip() )
        {
            ((DetailsActivity) getActivity()).getEngine().getQuickTipManager().setQuickTipsShown(QuickTipContext.Detail, true);
        }
    }

    @Override
    public void showQuickTips()
    {
        // Also needs the popup and list from onCreateView and the flag set by setShowQuickTips.
        // The popup is placed at the list's center, shifted by a dimension resource offset.
        if( isShowQuickTip() && mQuickTips != null && mListView != null && mNeedShowQuickTips)
        {
            mQuickTips.showAtLocation(mListView, Gravity.CENTER, 0, (int) getActivity().getResources().getDimension(R.dimen.quick_tips_details_volume_rocker_Y_offset));
        }
    }

    /**
     * Read from system settings in onCreateView; it stays false until then.
     */
    private boolean mIsEnableQuickTips = false;
    private QuickTipPopup mQuickTips;
    private boolean mNeedShowQuickTips = false;

    @Override
    public void setShowQuickTips(boolean flag) {
        // Only stores the flag; the popup appears on the next showQuickTips call.
        mNeedShowQuickTips = flag;
    }

}
