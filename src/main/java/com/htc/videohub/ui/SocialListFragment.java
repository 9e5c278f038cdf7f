/*
 * Shows a list of social videos from Facebook and Twitter and keeps it current while the fragment
 * is on screen. Resuming while signed in to at least one service starts a query when a refresh is
 * pending or an earlier query was cancelled; pausing or stopping cancels it. The first query loads
 * the last three days and replaces the adapter contents, and each later query, including
 * pull-down, starts where the stored result metadata ended and inserts new items at the top. At
 * most one query runs at a time, held in mSocialQuery. A header row asks the user to sign in to
 * whichever service is still signed out.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.OnPullDownListener;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.SocialContentQueryOptions;
import com.htc.videohub.engine.search.SocialQueryParams;
import com.htc.videohub.engine.search.SocialResultMetadata;
import com.htc.videohub.engine.search.SocialSearchIntermediateResultHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides social entertainment content
 *
 */
public class SocialListFragment extends Fragment implements NestedFragmentRelay, StatusBarTapReceiver.IStatusBarTapListener {

    private final static String LOG_TAG = SocialListFragment.class.getSimpleName();

    private SocialListItemAdapter mAdapter;
    
    private SocialViewComponent mSocialViewComponent;
    
    private View mHeaderView;
    private View mHeaderViewLayout;
    /**
     * True only while fillInHeaderView has shown the sign-in prompt; onHeaderViewClicked does
     * nothing otherwise.
     */
    private boolean mHeaderVisible;
    
    private HtcListView mListView;
    private ActionBarProgressProvider mActionBarProgress;

    /**
     * Set by cancelQueries when a running query was dropped, so onResumeRelay knows to query
     * again.
     */
    boolean mQueryCanceled = false;

    /**
     * Non-null while a query is running; querySocialList starts nothing while it is set, and
     * handlers or cancelQueries set it back to null.
     */
    private SearchManager.AsyncOperation mSocialQuery;
    /**
     * executeQuery sets PERFORMING_REAL_QUERY and every handler sets REAL_QUERY_COMPLETE; the
     * pull-down listener asks this state whether an update may start.
     */
    private SocialUtils.State mState;
    
    /**
     * Starts true so the first visible resume queries; onPauseRelay and scheduleUIRefresh set it
     * again.
     */
    private boolean mNeedsUIRefresh = true;
    
    /**
     * Text for the pull-down hint, rebuilt by executeQuery from each query's end time.
     */
    private String mLastRefreshString = "";
    /**
     * Null means the next query is a fresh three-day load; otherwise it gives each provider's last
     * end time or ID for the next incremental query. Cleared with the view so a recreated view
     * starts fresh.
     */
    private SocialResultMetadata mPreviousQueryMetaData = null;
    @Override
    public void onResume() {
        Log.d(LOG_TAG, this + ": onResume");
        super.onResume();
        onResumeRelay();
    }

    @Override
    public void onPause() {
        Log.d(LOG_TAG, this + ": onPause");
        super.onPause();
        onPauseRelay();
    }
    
    @Override
    public void onDestroyView() {
    	Log.d(LOG_TAG, this + ": onDestroyView");
    	mPreviousQueryMetaData = null;
    	super.onDestroyView();
    }
    @Override
    public void onStop() {
        Log.d(LOG_TAG, this + ": onStop");
        cancelQueries();
        super.onStop();
    }
    
    @Override
    public void onResumeRelay() {
        Log.d(LOG_TAG, "onResumeRelay");
        // Only a visible fragment refreshes; a hidden one keeps its pending flags for a later
        // resume.
        if (isVisible()) {
            mSocialViewComponent.showSocialSignin();
        	hideHeaderView();
            // While signed out of both services the sign-in screen is shown instead and no query
            // runs.
            if (!getShouldShowSocialSignin() && (mQueryCanceled || mNeedsUIRefresh)) {
                Log.d(LOG_TAG, "onResume");
                mNeedsUIRefresh = false;
                // Cancelling first clears mSocialQuery, without which querySocialList would return
                // without starting anything.
                cancelQueries();
                querySocialList();
            }
        }
    }

    @Override
    public void onPauseRelay() {
        Log.d(LOG_TAG, "onPauseRelay");
        cancelQueries();
        mNeedsUIRefresh = true;
    }

    public void cancelQueries() {
        Log.d(LOG_TAG, this + ": cancelQueries and removing callbacks");
        // The progress indicator is hidden even when no query was running.
        mActionBarProgress.hide();
        if (mSocialQuery != null) {

            mSocialQuery.cancel();
            mSocialQuery = null;
            // we just un-hooked ourselves from our AsyncOperations anyway, so it's safe to clear.
            mQueryCanceled = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The state is reset with each new view, so pull-down is judged against this view's own
        // queries.
        mState = SocialUtils.State.NO_QUERY;
        
        // The component gets a new adapter over an empty list, and this subclass sends each of its
        // hooks back to the matching fragment method.
        mSocialViewComponent = new SocialViewComponent(getActivity(), inflater, container, new SocialListItemAdapter(getActivity(), R.layout.social_list_item, new ArrayList<BaseResult>())) {
            
            @Override
            public View createNoItemViewImp(LayoutInflater inflater, ViewGroup container) {
                return SocialListFragment.this.createNoItemView(inflater, container);
            }
            
            @Override
            public void setNoitemViewBtnEnabledImp(boolean isEnabled) {
                SocialListFragment.this.setNoitemViewBtnEnabled(isEnabled);
                
            }
            
            @Override
            public void setHeaderViewEnabledImp(boolean isEnabled) {
                SocialListFragment.this.setHeaderViewEnabled(isEnabled);
                
            }
            
            @Override
            public boolean getShouldShowSocialSigninImp() {
                return SocialListFragment.this.getShouldShowSocialSignin();
            }
            
            @Override
            public Engine getEngineImp() {
                // Requires the host activity to be MainActivity; any other host fails at this
                // cast.
                MainActivity activity = (MainActivity) SocialListFragment.this.getActivity();
                return activity.getEngine();
            }
            
            @Override
            public void onHeaderViewClickedImp() {
                SocialListFragment.this.onHeaderViewClicked();
                
            }
            
            @Override
            public void scheduleUIRefreshImp() {
                SocialListFragment.this.scheduleUIRefresh();
                
            }
        };
        
        mAdapter = (SocialListItemAdapter) mSocialViewComponent.getAdapter();
        mListView = mSocialViewComponent.getListView();
        
        // Needs mListView, so it must follow the two assignments above.
        setupHeaderView(inflater);
        
        mSocialViewComponent.setOnPullDownListener(mPullDownListener);
        
        mSocialViewComponent.getDescriptionText().setText(R.string.social_sign_in_description_social_video);

        ActionBarExt actionBarExt = new ActionBarExt(getActivity(), getActivity().getActionBar());
        ActionBarContainer actionBarContainer = actionBarExt.getCustomContainer();

        // The progress provider is labelled with the activity's current navigation item.
        mActionBarProgress = new ActionBarProgressProvider(actionBarContainer, ((MainActivity)getActivity()).mLastNavigationItem.toString());

        return mSocialViewComponent.getRootView();
    }
    
    private void querySocialList() {
        // A call made while a query is running is ignored.
        if( mSocialQuery == null ) {
            mActionBarProgress.show();
            SocialQueryParams params = new SocialQueryParams(Integer.MAX_VALUE);
           
            if(mPreviousQueryMetaData == null){
                Log.d(LOG_TAG,"mPreviousQueryMetaData == null");
                // onCreate state, prepareSocailListMetaData
            	
                mAdapter.clear();
                Time mUntilTime = new Time();
                mUntilTime.setToNow();
                Time mSinceTime = new Time(mUntilTime);
                // Three days before now, e.g. a query on the 10th starts on the 7th at the same
                // time of day.
                mSinceTime.monthDay-=3;
                
                params.setFromTime(mSinceTime);
                params.setToTime(mUntilTime);
                
                mSocialQuery = executeQuery(getResultHandler(), params);
            }else{
            	Log.d(LOG_TAG,"mPreviousQueryMetaData != null");
            	
            	// pageDown state: sinceTime -> mSocialMetaData; untilTime -> now
            	Time mUntilTime = new Time();
                mUntilTime.setToNow();
                
                // Facebook resumes at the end time of the previous window; without Facebook
                // metadata the three-day window is used again.
                if(mPreviousQueryMetaData.get(SocialContentQueryOptions.SocialProvider.FACEBOOK) != null){
	                params.setFromTime(mPreviousQueryMetaData.get(SocialContentQueryOptions.SocialProvider.FACEBOOK).getToTime());
	                params.setToTime(mUntilTime);
                }else{
 	                Time mSinceTime = new Time(mUntilTime);
	                mSinceTime.monthDay-=3;
	                
	                params.setFromTime(mSinceTime);
	                params.setToTime(mUntilTime);
                }
            	// Twitter resumes from the last ID of the previous query rather than from a time.
            	if(mPreviousQueryMetaData.get(SocialContentQueryOptions.SocialProvider.TWITTER) != null){
            		params.setFromId(mPreviousQueryMetaData.get(SocialContentQueryOptions.SocialProvider.TWITTER).getToId());
            		Log.d(LOG_TAG,"setFromId "+ mPreviousQueryMetaData.get(SocialContentQueryOptions.SocialProvider.TWITTER).getToId());
            	}
            	
	            // Incremental results go through the pull-down handler, which inserts at the top
	            // instead of replacing the list.
	            mSocialQuery = executeQuery(getPullDownResultHandler(),params);
            }
            
        }
    }

    public SearchManager.AsyncOperation executeQuery(SocialSearchIntermediateResultHandler handler, SocialQueryParams params) {
        MainActivity a = (MainActivity) getActivity();
        mState = SocialUtils.State.PERFORMING_REAL_QUERY;
        // The refresh label shows only the time of day of the query's end time.
        String formattedTime = DateUtils.formatDateTime(getActivity(), params.getToTime().toMillis(false), DateUtils.FORMAT_SHOW_TIME);
        mLastRefreshString = getString(R.string.details_last_updated, formattedTime);
        // The caller stores the returned operation in mSocialQuery; the handler's callbacks then
        // drive the adapter and state.
        return a.getEngine().getSearchManager().querySocialVideo(handler, params);
    }
    
    protected QueryOptions.DetailsType getDetailsType() {
        return QueryOptions.DetailsType.Social;
    }
    
    @Override
    public void onStatusBarTapped() {
        if (mListView != null) {
            // A status bar tap scrolls the list back to the first row.
            mListView.smoothScrollToPositionFromTop(0, 0);
        }
    }


    
    protected void onHeaderViewClicked() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity.getEngine() != null && mHeaderVisible) {
            SearchManager s = mainActivity.getEngine().getSearchManager();
            
            // if we are logged into one but not the other, send them to that
            // and allow the OAuth stuff to handle the rest
            if (s.getIsFacebookLoggedIn() && !s.getIsTwitterLoggedIn()) {
            mSocialViewComponent.onOptionTwitterLogin();
            } else if (!s.getIsFacebookLoggedIn() && s.getIsTwitterLoggedIn()) {
            mSocialViewComponent.onOptionFacebookLogin(); 
            }
        }
    }
    
    private View createNoItemView(LayoutInflater inflater, ViewGroup container){
        View noItemView = inflater.inflate(R.layout.noitems_officialfeed, container, false);
        
        View noItemsHeaderView = noItemView.findViewById(R.id.header_view);
        
        noItemsHeaderView.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
                // The active-dialog flag is set before handling the tap, so repeated taps open at
                // most one sign-in flow.
                if(!mSocialViewComponent.isActiveDialog()){
                    mSocialViewComponent.setActiveDialog(true);
                    onHeaderViewClicked();
                }
            }
        });

        return noItemView;
    }
    
    private void setupHeaderView(LayoutInflater inflater) {

        // Inflated without a parent because the list view adopts it as a header; mHeaderView is
        // the inner part whose visibility is toggled.
        mHeaderViewLayout = inflater.inflate(R.layout.official_details_header, null);
        mHeaderView = mHeaderViewLayout.findViewById(R.id.header_view);
        mListView.addHeaderView(mHeaderViewLayout);
    }

    protected void scheduleUIRefresh() {
        mNeedsUIRefresh = true;
    }
    
    protected boolean getShouldShowSocialSignin() {
        MainActivity mainActivity = (MainActivity) getActivity();
        // True only when signed out of both Facebook and Twitter.
        return ((!mainActivity.getEngine().getSearchManager().getIsFacebookLoggedIn() 
                && !mainActivity.getEngine().getSearchManager().getIsTwitterLoggedIn()));
    }

    protected void setHeaderViewEnabled(boolean isEnabled) {
        mHeaderView.setEnabled(isEnabled);
    }
    
    protected void setNoitemViewBtnEnabled(boolean isEnabled){
        // Looks up the header inside the no-items view each time, since that view belongs to the
        // component.
        View noItemsHeaderView = mSocialViewComponent.getNoItemsView().findViewById(R.id.header_view);
        noItemsHeaderView.setEnabled(isEnabled);
    }
    
    private SocialSearchIntermediateResultHandler getResultHandler() {
    	return new SocialSearchIntermediateResultHandler() {
            
            @Override
            public void handleResults(SocialResultMetadata metaData, List<BaseResult> results,
            		List<MediaSourceException> socialErrors) {
                // Saved so the next query, such as a pull-down, starts where this result ended.
                SocialListFragment.this.mPreviousQueryMetaData = metaData;
                mSocialViewComponent.showSocialSignin();
                updateHeaderView();
                
                Collections.sort(results, new SocialContentQueryOptions.SocialDataComparator());
                // The adapter is replaced when the final count differs from the rows the
                // intermediate batches added, or when the query was already dropped. E.g. batches
                // added 12 rows and the final list holds 12: the rows stay and the operation is
                // released; a final list of 15 replaces them.
                if (results == null || (results != null && (results.size() != mAdapter.getCount()) || mSocialQuery == null)) {
                    if (results != null) {
                    	mAdapter.setAll(results);
                    }
                } else {
                    mSocialQuery.cancel();
                    mSocialQuery = null;
                }


                // An empty or missing final list switches to the no-items view.
                if (results != null && results.size() > 0) {
                    Log.d(LOG_TAG,"onItems");
                    mSocialViewComponent.onItems();
                } else {
                    Log.d(LOG_TAG,"onNoItems");
                    mSocialViewComponent.onNoItems();
                }
                mActionBarProgress.hide();
                // Marks the query complete so pull-down may start another.
                mState = SocialUtils.State.REAL_QUERY_COMPLETE;
            }
            
            @Override
            public void handleIntermediateResults(ArrayList<BaseResult> results) {
                Log.d(LOG_TAG, "onItemsUpdate 2");
                mSocialViewComponent.onItemsUpdate();
                SocialListFragment.this.hideHeaderView();
                
                // Batches are appended in arrival order; the final callback may later replace them
                // with the sorted list.
                mAdapter.addAll(results);
                mAdapter.notifyDataSetChanged();
                
            }
            
            @Override
            public void handleError(MediaSourceException e) {
                mActionBarProgress.hide();
                // Releasing the operation lets the next resume or pull-down start a new query.
                mSocialQuery = null;
                updateHeaderView();
                e.printStackTrace();
                ExceptionHandler.onMediaSourceException(e, getActivity());
                mState = SocialUtils.State.REAL_QUERY_COMPLETE;
            }
        };
    }
    private SocialSearchIntermediateResultHandler getPullDownResultHandler() {
    	return new SocialSearchIntermediateResultHandler() {
    		// mResults collects this handler's own batches for the size check in handleResults,
    		// and index counts those batches.
    		private ArrayList<BaseResult> mResults = new ArrayList<BaseResult>();
    		private int index = 0;
            @Override
            public void handleResults(SocialResultMetadata metaData, List<BaseResult> results,
            		List<MediaSourceException> socialErrors) {
            	// Merges the new per-provider ranges into the stored metadata, so this handler
            	// needs mPreviousQueryMetaData to be non-null.
            	mPreviousQueryMetaData.include(metaData);
            	
            	mSocialViewComponent.showSocialSignin();
                updateHeaderView();
                
                Collections.sort(results, new SocialContentQueryOptions.SocialDataComparator());
                // The size is compared with the intermediate results gathered by this handler, not
                // with the adapter. When it differs, the final list takes the place of the
                // intermediate batches already inserted, so no item is shown twice.
                if (results == null || (results != null && (results.size() != mResults.size()) || mSocialQuery == null)) {
                    if (results != null) {
                    	// This pull-down's batches are the first index chunks of the adapter (index
                    	// counts batches, not items); they are removed and the final list goes in
                    	// at the top.
                    	mAdapter.mResults.subList(0, index).clear();
                    	mAdapter.addInLocation(0, results);
                    	mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mSocialQuery.cancel();
                    mSocialQuery = null;
                }
                // The choice uses the whole adapter, so earlier items keep the list shown even
                // when the pull-down found nothing new.
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    Log.d(LOG_TAG,"onItems");
                    mSocialViewComponent.onItems();
                } else {
                    Log.d(LOG_TAG,"onNoItems");
                    mSocialViewComponent.onNoItems();
                }
                mActionBarProgress.hide();
                mState = SocialUtils.State.REAL_QUERY_COMPLETE;
                // Empties the batch list once the final result is handled.
                mResults.clear();
            }

            @Override
            public void handleIntermediateResults(ArrayList<BaseResult> results) {
                mSocialViewComponent.onItemsUpdate();
                SocialListFragment.this.hideHeaderView();
                
                Collections.sort(results, new SocialContentQueryOptions.SocialDataComparator());
                
                // Each batch goes in at position index near the top, ahead of the older items, and
                // index then grows by one.
                mAdapter.addInLocation(index,results);
                mResults.addAll(results);
                
                index++;
            }

            @Override
            public void handleError(MediaSourceException e) {
                mActionBarProgress.hide();
                mSocialQuery = null;
                updateHeaderView();
                e.printStackTrace();
                ExceptionHandler.onMediaSourceException(e, getActivity());
                mState = SocialUtils.State.REAL_QUERY_COMPLETE;
                // The collected batches are dropped with the failed query.
                mResults.clear();
                
            }
        };
    }
    
    private void updateHeaderView() {
        MainActivity mainActivity = (MainActivity) getActivity();
        // Signed out of both, the sign-in screen covers the header, so it is left as it is.
        if (!getShouldShowSocialSignin()) {
            SearchManager s = mainActivity.getEngine().getSearchManager();
            // Prompts for whichever service is missing; with both signed in the header is hidden.
            if(s.getIsFacebookLoggedIn() && !s.getIsTwitterLoggedIn()){
            fillInHeaderView(R.drawable.icon_twitter_branding, R.string.settings_main_twitter_login);
            }else if(!s.getIsFacebookLoggedIn() && s.getIsTwitterLoggedIn()){
            fillInHeaderView(R.drawable.icon_facebook_branding, R.string.settings_main_facebook_login);
            }
            else 
                hideHeaderView();
        }

    }

    private void fillInHeaderView(int providerIconDrawableId, int socialServiceNameId) {
        // The list header and the no-items header get the same icon and text, so the prompt shows
        // whether or not there are items.
        ImageView headerLogo = (ImageView) mHeaderView.findViewById(R.id.social_logo);
        headerLogo.setImageResource(providerIconDrawableId);

        TextView headerText = (TextView) mHeaderView.findViewById(R.id.social_login_text);
        headerText.setText(socialServiceNameId);
        
        mHeaderView.setVisibility(View.VISIBLE);
        mHeaderVisible = true;
        mListView.setHeaderDividersEnabled(true);
        View noItemsHeaderView = mSocialViewComponent.getNoItemsView().findViewById(R.id.header_view);
        noItemsHeaderView.setVisibility(View.VISIBLE);
        
        ImageView headerLogoInNoItemsView = (ImageView) noItemsHeaderView.findViewById(R.id.social_logo);
        headerLogoInNoItemsView.setImageResource(providerIconDrawableId);

        TextView headerTextInNoItemsView = (TextView) noItemsHeaderView.findViewById(R.id.social_login_text);
        headerTextInNoItemsView.setText(socialServiceNameId);
        
    }

    private void hideHeaderView() {
        // Hides both headers together, keeping them in step with fillInHeaderView.
        mHeaderView.setVisibility(View.GONE);
        mListView.setHeaderDividersEnabled(false);
        mHeaderVisible = false;
        
        View noItemsHeaderView = mSocialViewComponent.getNoItemsView().findViewById(R.id.header_view);
        noItemsHeaderView.setVisibility(View.GONE);
    }

    private final OnPullDownListener mPullDownListener = new OnPullDownListener() {

        @Override
        public void onPullDownToBoundary() {
            // The "can update" hint with the last refresh time appears only when the state allows
            // a new query.
            if(mState.getCanDoUpdate()){
                mActionBarProgress.showCanUpdate(mLastRefreshString);
            }
        }
        @Override
        public void onGapChanged(int gap, int gapMax) {}
        
        @Override
        public void onPullDownRelease() {
            // Release shows the busy indicator before onPullDownFinish decides whether a query
            // starts.
            mActionBarProgress.show();
        }
        
        @Override
        public void onPullDownFinish() {
            // Unlike querySocialList, this does not check for a pending query.
            // With no metadata yet, a full query runs instead.
            if(mState.getCanDoUpdate()){
            	if(mPreviousQueryMetaData == null){
            		querySocialList();
            		return;
            	}
            	SocialQueryParams params = new SocialQueryParams(Integer.MAX_VALUE);
            	
            	Time mUntilTime = new Time();
            	mUntilTime.setToNow();

            	// Works out the same Facebook and Twitter starting points as querySocialList, but
            	// keeps the existing rows.
            	if(mPreviousQueryMetaData.get(SocialContentQueryOptions.SocialProvider.FACEBOOK) != null){
            		params.setFromTime(mPreviousQueryMetaData.get(SocialContentQueryOptions.SocialProvider.FACEBOOK).getToTime());
            	}else{
            		Time mSinceTime = new Time(mUntilTime);
            		mSinceTime.monthDay-=3;
            		params.setFromTime(mSinceTime);
            	}
            	
            	if(mPreviousQueryMetaData.get(SocialContentQueryOptions.SocialProvider.TWITTER) != null){
            		params.setFromId(mPreviousQueryMetaData.get(SocialContentQueryOptions.SocialProvider.TWITTER).getToId());
            	}
            	
            	params.setToTime(mUntilTime);
                mSocialQuery = executeQuery(getPullDownResultHandler(), params);
            }
        }
        @Override
        public void onPullDownCancel() {
            // A cancelled pull-down only hides the indicator shown on release.
            mActionBarProgress.hide();
        }
    };
    
}
