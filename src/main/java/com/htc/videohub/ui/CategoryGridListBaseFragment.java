package com.htc.videohub.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.CategoryResultHandler;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 *
 * Functionality needed to generate two-level screen, a list of categories and
 * a grid of programs.
 *
 * Derived classes can customize Fragment header and the list of categories
 *
 */

public abstract class CategoryGridListBaseFragment extends Fragment implements AutoRefresher, NestedFragmentRelay,
                                                                               StatusBarTapReceiver.IStatusBarTapListener {

    private static final String LOG_TAG = CategoryGridListBaseFragment.class.getSimpleName();

    //Resource id used to create adapter.
    private int mFragViewResourceId;
    private int mLoadingViewResourceId;
    private int mNoItemViewResourceId;
    private int mListViewResourceId;

    //The number of groups this screen supports
    protected int mNumGroups;
    private EnumSet<UIUtils.PoweredBy> mEnablePoweredByPeel;

    protected CategoryGridResultHandler[] mResultHandlers;

    //Adapter to drive the heading list.
    protected ExpandoListAdapter mAdapter;

    //Used to refresh content when the view resumes
    protected EngineContext.SettingsMonitor mSettingsMonitor;

    private View mLoadingView;
    private View mNoItemsView;

    //The listview that contains the list
    protected HtcExpandableListView mListView;

    //Result selected by long press for the context menu
    private BaseResult mLongPressSelectedResult = null;

    //Timer to refresh content periodically
    private AutoRefreshTimer mAutoRefreshTimer;

    //Indicates whether a query was canceled
    private boolean mQueryCanceled;

    //Indicates whether an error occurred during processing
    private boolean mQueryFailure;

    /**
     * The three view ids are looked up inside the inflated fragment layout, so they must belong to
     * that layout. mNumGroups is not set here; a subclass must set it before onCreateView, because
     * setupProgramView sizes the handler array and the section list from it.
     */
    CategoryGridListBaseFragment(int FragViewResourceId,
                                 int LoadingViewResourceId,
                                 int NoItemViewResourceId,
                                 int ListViewResourceId,
				 EnumSet<UIUtils.PoweredBy> enablePoweredByPeelFooter) {
        mFragViewResourceId = FragViewResourceId;
        mLoadingViewResourceId = LoadingViewResourceId;
        mNoItemViewResourceId = NoItemViewResourceId;
        mListViewResourceId = ListViewResourceId;
	    mEnablePoweredByPeel = enablePoweredByPeelFooter;
    }

    protected abstract ExpandoSectionAdapter getSection(int section);
    protected abstract View getHeaderView(LayoutInflater inflater);
    protected abstract SearchManager.AsyncOperation queryProgram(SearchManager sm, ResultHandler rh, int groupPosition);

    /**
     * Every abstract hook is called through this field rather than directly; it always refers to
     * this instance.
     */
    private CategoryGridListBaseFragment mProvider = this;

    //Called when fragment is first created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, this + ": onCreate");
        super.onCreate(savedInstanceState);

        // setupProgramView replaces this timer on every view creation; this early instance makes
        // cancelQueries usable before the first view exists.
        mAutoRefreshTimer = new AutoRefreshTimer(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        Log.d(LOG_TAG, this + ": onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);

        //Inflate the view.
        View fragView = inflater.inflate(mFragViewResourceId, container, false);
        // These ids may refer to views of the given layout only; a wrong id leaves the field null
        // and the first setVisibility call throws.
        mLoadingView = fragView.findViewById( mLoadingViewResourceId);
        mNoItemsView = fragView.findViewById( mNoItemViewResourceId);
        mListView = (HtcExpandableListView) fragView.findViewById(mListViewResourceId);

        //Indicator is set to null so that custom bg in the group view is not overwritten
	    //Indicator is now at start. We can set the indicator and control the group padding, we 
	    //set indicator to null
        mListView.setGroupIndicator(null);
        
        // For troubleshooting
        assert mLoadingView != null;
        assert mNoItemsView != null;
        assert mListView != null;

        //Get optional header view.
        View headerView = mProvider.getHeaderView(inflater);
        if(headerView != null){
            mListView.addHeaderView(headerView);
        }

        // This must run before the adapter is read below, because it creates mAdapter; on a
        // recreated view it also builds new handlers and sections, so earlier results are dropped.
        setupProgramView();

        //Check if we already have data and listview should be shown
        if (mAdapter.getGroupCount() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mNoItemsView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mNoItemsView.setVisibility(View.GONE);
        }

        // The cast assumes the fragment is only ever attached to MainActivity.
        Engine engine = ((MainActivity)getActivity()).getEngine();

        //Remember settings values
        mSettingsMonitor = engine.createSettingsMonitor();

        //Make sure pages are loaded when the view is recreated
        mAutoRefreshTimer.mTimeOfNextQueryMS = 0;

        //Remove the divider between group heading at the top and list below.
        UIUtils.removeBlackDivider(mListView);
        
        return fragView;
    }

    //Called when the fragment becomes visible
    @Override
    public void onStart() {
        Log.d(LOG_TAG, this + ": onStart");
        super.onStart();
    }

    //Called when fragment resumes from base activity
    @Override
    public void onResume() {
        Log.d(LOG_TAG, this + ": onResume");
        super.onResume();
    }

    //Called when the fragment is paused by the base activity
    @Override
    public final void onPause() {
        Log.d(LOG_TAG, this + ": onPause");

        //Remove any remaining callbacks
        super.onPause();
        onPauseRelay();
    }

    //Context menu for a long-pressed item
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
            ContextMenu.ContextMenuInfo menuInfo) {


        // The result is kept so that onContextItemSelected can act on the item that was
        // long-pressed, since the menu item alone does not carry it.
        mLongPressSelectedResult = ItemClickHelper.onCreateContextMenu(getActivity(), ((MainActivity)getActivity()).getEngine(),
                                                                       menu, view, menuInfo, getGroupId(), ItemClickHelper.ItemType.Program);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Log.d(LOG_TAG, "onContextItemSelected>" + item);
        // Once the chosen action has applied its setting, the screen goes through the resume path
        // again, so it may re-query when the settings monitor reports a change. Errors are
        // ignored.
        PostSettingHandler refreshHandler =  new PostSettingHandler(){

        	@Override
        	public void handleError(MediaSourceException ex) {
        		
        	}

        	@Override
        	public void completePostSetting() {
        		onResumeRelay();
        	}
        };

        ItemClickHelper.ItemSelectedReturnType returnType =
            ItemClickHelper.onContextItemSelected(getActivity(), ((MainActivity)getActivity()).getEngine(), item, mLongPressSelectedResult, getGroupId(), refreshHandler);

        if (returnType != ItemClickHelper.ItemSelectedReturnType.None) {
            return true;
        }

        return super.onContextItemSelected(item);

    }

    /**
     * The identity hash serves as the group id, so it differs between fragment instances and is
     * not stable across recreation.
     */
    protected int getGroupId() {
        return this.hashCode();
    }

    //Called when the fragment is paused
    @Override
    public void onPauseRelay() {
        Log.d(LOG_TAG, "onPauseRelay");

        //Cancel outstanding requests and remove timer
        cancelQueries();
    }

    @Override
    public String toString(){
        return String.format("%s@%x", CategoryGridListBaseFragment.this.getClass().getSimpleName(), CategoryGridListBaseFragment.this.hashCode());
    }


    /**
     * A cancel or a failure always forces a re-query on resume. A network change counts only when
     * the last query failed, so a connectivity flip does not reload results that already loaded.
     */
    protected boolean isSettingsChange() {
        //Check if any of the search/filter settings that would affect the filling out of the listview has changed
        boolean settingsHasChanged = mSettingsMonitor.hasChanged(
                EngineContext.OOBE_FAV_REMINDER_CHANNEL_STATES);

        boolean connectivityChanged = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateNetworkConnect) && mQueryFailure;

        Log.d("REFRESH", "CategoryGridListBaseFragment Cancels:" + mQueryCanceled + " Settings/Favs/Reminders/Channels:" + settingsHasChanged + " Network:" + connectivityChanged + " Error:" + mQueryFailure );

        return mQueryCanceled || mQueryFailure || settingsHasChanged || connectivityChanged;
    }

    //Called when the fragment is resumed
    @Override
    public void onResumeRelay() {
        Log.d(LOG_TAG, "onResumeRelay");

        // isVisible is false before the view is attached and while hidden; in that case no query
        // runs and no timer is scheduled.
        if (isVisible()) {
            if(isSettingsChange() || mAutoRefreshTimer.isRefreshTime()){
                queryProgramsImpl();
            }else{
                onResumeNoQuery();
            }
	        
            //Set a new schedule for the timer job.
            mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
        } else {
            Log.d(LOG_TAG, "onResumeRelay when not created ============================================================================");
        }
    }

    protected void onResumeNoQuery() {

    }

    //Get the next time the timer should start refreshing data
    public long getTimeOfNextQueryMS() {
        return VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
    }

    //Called when the timer that auto-updates data sends a pulse
    @Override
    public void onRefreshTime() {
        if(isVisible()){
            queryProgramsImpl();

            //Set a new schedule for the timer job.
            mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
        }
    }

    /**
     * Use this function to cancel any outstanding queries and reset
     */ 
    public void resetPendingOrComplete() {

        cancelQueries();
        // This loop skips null slots, but Clear and queryPrograms index every slot without a
        // check.
        for (int i = 0; i < mNumGroups; i++) {
            if (mResultHandlers[i] != null) {
                mResultHandlers[i].resetPendingOrComplete();
            }
        }
    }

    public void resetPendingOrCompleteByIndex(int groupPosition) {

        // Only an upper bound is checked, so a negative index throws. mQueryCanceled is set even
        // if the handler had no pending query, which forces a full re-query on the next resume.
        if (groupPosition < mNumGroups && mResultHandlers[groupPosition] != null) {
            mResultHandlers[groupPosition].cancel();
            mResultHandlers[groupPosition].resetPendingOrComplete();
            mQueryCanceled = true; 
        }
    }

    //Cancel all outstanding requests and remove callbacks
    public void cancelQueries() {
        Log.d(LOG_TAG, this + ": cancelQueries and removing callbacks");

        //Be sure that the fragment has been created already
        if (mAutoRefreshTimer != null) {

            //Turn off autoupdate timer
            mAutoRefreshTimer.cancel();

            //Cancel previous 
            int canceled = 0;
            for (int i = 0; i < mNumGroups; i++) {
                if (mResultHandlers[i] != null) {
                    canceled += mResultHandlers[i].cancel();
                }
            }

            // The flag is only raised, never cleared here; queryPrograms clears it.
            if (canceled > 0) {
                mQueryCanceled = true;
            }
            Log.d(LOG_TAG, this + ".cancelQueries() returned: " + canceled);
        }
    }

    //Clear the existing data in the listview
    public void Clear() {
        Log.d(LOG_TAG, this + ": clear");

        //Cancel any pending requests
        for (int i = 0; i < mNumGroups; i++) {
            // A handler's cancel returns 0 and leaves the section untouched when nothing is
            // pending. setLoading then clears the pending-or-complete flag in either case.
            mResultHandlers[i].cancel();
            mResultHandlers[i].setLoading();
        }

        //Reset items in the adapter and refresh
        mAdapter.setLoading();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Subclasses can override this to supply a handler subclass; the category argument is the
     * section index, which dataChanged later passes to autoExpand.
     */
    protected CategoryGridResultHandler createResultHandler( MainActivity mainActivity, int category, ExpandoSectionAdapter section){
        return new CategoryGridResultHandler(mainActivity, category, section );
    }

    //Populate the listview with program data
    private void setupProgramView() {
        Log.d(LOG_TAG, this + ": setupProgramView");
        
        //Reset the autotimer
        mAutoRefreshTimer = new AutoRefreshTimer(this);

        //Create array to hold the result handlers
        mResultHandlers = new CategoryGridResultHandler[mNumGroups];

        //Get a reference to the main activity
        MainActivity mainActivity = (MainActivity)getActivity();
        assert mainActivity != null;

        //Create groups for the data 
        mGroups = new ArrayList<ExpandoSectionAdapter>(mNumGroups);
        
        for (int i = 0; i < mNumGroups; i++) {

            //Add new section
            mGroups.add(mProvider.getSection(i));

            //Create a handler for the query results for this section
            CategoryGridResultHandler resultHandler = createResultHandler(mainActivity, i, mGroups.get(i));

            mResultHandlers[i] = resultHandler;
        }

        //Add the sections to the adapter
	    mAdapter = new ExpandoListAdapter(mGroups, mEnablePoweredByPeel);
        mListView.setAdapter(mAdapter);

        //Expand all groups
        for(int i=0; i < mNumGroups; i++) {
            mListView.expandGroup(i);
        }

        //Prevent groups from collapsing when clicked
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent,
                                            View v,
                                            int groupPosition,
                                            long id) {
                    return true;
                }
            });

        mAdapter.notifyDataSetChanged();
    }


    //Query all the records needed to populate the listview
    protected void queryProgramsImpl() {
        Log.d(LOG_TAG, this + ": queryProgramsImpl");

        //Kill any auto-refresh timers
        mAutoRefreshTimer.cancel();

        //Perform the query
        queryPrograms();
    }

    /**
     * Query all the sections of the grid view
     */
    protected void queryPrograms() {
        Log.d(LOG_TAG, this + ": queryPrograms");

        //Reset the adapter
        Clear();

        //Get the main activity that contains this fragment
        MainActivity mainActivity = (MainActivity) getActivity();
        assert mainActivity != null;
        assert mResultHandlers.length == mNumGroups;
        assert mResultHandlers != null;
        assert mProvider != null;

        mQueryFailure = false;
        mQueryCanceled = false;

        // Start queries on each section of the view -- only if engine is loaded up
        if(mainActivity.getEngine() != null){
            for (int i = 0; i < mNumGroups; i++) {
                // setPending ignores a null operation, so a section whose query returned null
                // never counts as pending.
                mResultHandlers[i].setPending(
                    mProvider.queryProgram(mainActivity.getEngine().getSearchManager(), mResultHandlers[i], i));
            }
        }
    }

    @Override
    public void onStatusBarTapped() {

        if (mListView != null) {
            mListView.smoothScrollToPositionFromTop(0, 0);
        }
    }

    /**
     * Notified when a query completes or is canceled
     */
    public abstract class OnQueryCompleteListener {
        public abstract void onQueryCancel();

        public abstract void onQueryComplete();
    }

    /**
     * This counts down one callback per request, whether it completed or was cancelled. The
     * listener hears onQueryCancel if any request in the batch was cancelled. For example, with 3
     * expected requests, 2 completes and 1 cancel give a single onQueryCancel. After that the
     * counters rearm for the next batch.
     */
    public class BatchCompletionTracker extends OnQueryCompleteListener{

        private int mExpectedRequestCount;
        private int mCurrentExpectedRequestCount;
        private int mCanceledRequestCount;
        private OnQueryCompleteListener mOnQueryCompleteListener;

        public BatchCompletionTracker(int expectedRequests, OnQueryCompleteListener onQueryCompleteListener) {
            mExpectedRequestCount = expectedRequests;
            mCurrentExpectedRequestCount = expectedRequests;
            mOnQueryCompleteListener = onQueryCompleteListener;
            mCanceledRequestCount = 0;
        }

        public void onQueryComplete() {

            // Extra callbacks push the count below zero, so onDone is not reached again until it
            // wraps around.
            mCurrentExpectedRequestCount--;
            if (mCurrentExpectedRequestCount == 0) {
                onDone();
            }
        }

        public void onQueryCancel() {

            mCanceledRequestCount++;
            mCurrentExpectedRequestCount--;
            if (mCurrentExpectedRequestCount == 0) {
                onDone();
            }

        }

        private void onDone() {

            if (mCanceledRequestCount == 0) {
                mOnQueryCompleteListener.onQueryComplete();
            } else {
                mOnQueryCompleteListener.onQueryCancel();
            }

            mCurrentExpectedRequestCount = mExpectedRequestCount;
            mCanceledRequestCount = 0;
        }
    }


    /**
     * This result handler updates the gridview
     */
    public class  CategoryGridResultHandler extends CategoryResultHandler {

        protected ExpandoSectionAdapter mSection;
        private SearchManager.AsyncOperation mPendingQueryOperation;
        private final MainActivity mMainActivity;
        private boolean mIsPendingOrComplete;
        private OnQueryCompleteListener mQueryCompleteListener;

        public CategoryGridResultHandler(MainActivity activity,
                                           int category,
                                           ExpandoSectionAdapter section) {
            super(category);
            mMainActivity = activity;
            
            //Holds a reference to the current pending operation
            mPendingQueryOperation = null;

            //Section to show
            mSection = section;

            //Should an invocation of resetPendingOrComplete be ignored
            mIsPendingOrComplete = false;
            mQueryCompleteListener = null;

        }

        public ExpandoSectionAdapter getSection() {
            return mSection;
        }

        public void setOnQueryCompleteListener(OnQueryCompleteListener queryCompleteListener) {

            mQueryCompleteListener = queryCompleteListener;
        }

        public void setPending(SearchManager.AsyncOperation pending) {
            
            //Hold a reference to prevent duplicate queries
            if (pending != null) {
                mPendingQueryOperation = pending;
                mIsPendingOrComplete = true;
            }
            
            //Update adapter to reflect this section has no data
            mSection.setLoading();
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public String toString(){
            return String.format("%s@%x", CategoryGridResultHandler.this.getClass().getSimpleName(), CategoryGridResultHandler.this.hashCode());
        }

        /**
         * This returns 1 only when a query was pending, so cancelQueries can count real
         * cancellations. Nothing is notified when there is no pending query.
         */
        public int cancel() {
                    
            //Cancel any pending operation
            if (mPendingQueryOperation != null) {
                mPendingQueryOperation.cancel();
                mPendingQueryOperation = null;
            } else {
                return 0;
            }

            //Remove any existing results in the adapter
            mSection.setEmpty();
            mAdapter.notifyDataSetChanged();

            mIsPendingOrComplete = false;

            if (mQueryCompleteListener != null)
            {
                mQueryCompleteListener.onQueryCancel();
            } 

            return 1;

        }

        public void resetPendingOrComplete() {
           
            // Callers must cancel first. Clearing the flag while an operation is pending would
            // leave that operation untracked.
            assert mPendingQueryOperation == null;

            mIsPendingOrComplete = false;
        }

        public void setLoading() {

            //Reset flag
            mIsPendingOrComplete = false;

            //Update adapter
            mSection.setLoading();
            mAdapter.notifyDataSetChanged();
        }
        /**
         * This runs on success and on error alike, so the list is shown and the spinner hidden
         * even when a section fails. It also clears the pending operation, so a later cancel
         * returns 0.
         */
        protected void dataChanged(){
            
            //Reset flag
            mPendingQueryOperation = null;
            mIsPendingOrComplete = true;

            //Show list instead of loading spinner
            mAdapter.autoExpand(mListView, mCategory);
            mListView.setVisibility(View.VISIBLE);
            mListView.setItemsCanFocus(true);
            mLoadingView.setVisibility(View.GONE);
            //If we have a busy dialog then removed it..
            mMainActivity.setProgressIndicatorVisible(View.GONE);
            mAdapter.notifyDataSetChanged();

            //Notify listener that item has completed
            if (mQueryCompleteListener != null) {
                mQueryCompleteListener.onQueryComplete(); 
            }
        }


        public void setGroupName(String groupName){
        	mAdapter.setGroupName(groupName, mCategory);
        }
        
        @Override
        public void handleResults(ArrayList<BaseResult> results) {
            //debug
            Log.d(LOG_TAG, String.format("CategoryGridResultHandler.handleResults. Section=%s, this=%s", mSection.getGroupName(), this));
            
            //Update records for the specific section
            mSection.setResults(results);

            //Hide progress spinner
            dataChanged();
        }

        @Override
        public void handleError(MediaSourceException ex) {
            Log.d(LOG_TAG, String.format("CategoryGridResultHandler.handleError. Section=%s, this=%s", mSection.getGroupName(), this));
            // Setting this makes isSettingsChange force a re-query on the next resume.
            mQueryFailure = true;
            //Remove any existing results and hide progress spinner
            mSection.setEmpty();
            dataChanged();

            //Show/log an error
            ex.printStackTrace();
            ExceptionHandler.onMediaSourceException(ex, getActivity());
        }

        public boolean isPendingOrComplete() {
            return mIsPendingOrComplete;
        }
    }
    
    private ArrayList<ExpandoSectionAdapter> mGroups;

    public ArrayList<ExpandoSectionAdapter> getGroups() {
        return mGroups;
    }
    
}
