/*
 * Shows a movie's details screen: a poster header, a details list, an options menu for favorite,
 * hide and share, and a volume-rocker quick tip. performQuery fetches the item details, and for
 * non-on-demand requests it then fetches upcoming airings, which are filtered down to the best
 * showings. The progress indicator stays up until the details, the poster image and the tracked
 * queries have all finished. The menu and the engine can become ready in either order, so both
 * onCreateOptionsMenu and onEngineAvailable go through setupMenu. Favorite and hidden are kept
 * from both being on by toggling the other setting after a click.
 */
package com.htc.videohub.ui;

import android.os.Bundle;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.quicktips.PopupBubbleWindow;
import com.htc.lib1.cc.widget.quicktips.QuickTipPopup;
import com.htc.lib1.settings.provider.HtcWrapSettings;
import com.htc.videohub.engine.HiddenShowManager;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.QuickTipManager;
import com.htc.videohub.engine.ResultsFilter;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.DetailsComparator;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.ScheduleQueryOptions;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapMenuItem;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.InterchangeableAreaPropertyMapLayoutImpl;

import java.util.ArrayList;

/**
 * Menu click handlers and the property map read mDetails, so they act on the last details
 * delivered by performQuery.
 */
public class MovieDetailsFragment extends DetailsFragment implements QuickTipManager.QuickTipsProvider {
	
	
	//ON NOW AND LATER CONSTANTS
    //Max results for the On Now and Later request
    private static final int PAGE_ON_NOW_AND_LATER_RESULTS = 100;

    
	/**
	 * Check code asking to update the favorite state.
	 */
	private static final int CHECKCODE_FOR_FAVORITE = 0;
	
	/**
	 * Check code asking to update the hidden state.
	 */
	private static final int CHECKCODE_FOR_HIDDEN = 1;

	static final String LOG_TAG = DetailsFragment.class.getSimpleName();

	
	/**
	 * Created in onCreateView and attached to the list on every query; holds both the item details
	 * and the schedule rows.
	 */
	private DetailsListItemAdapter mAdapter;




	/**
	 * Null until the first details result arrives; updateItemDetails is the only place that sets
	 * it.
	 */
	private BaseResult mDetails;



	/**
	 * Built in setupMenu only once both a valid menu and the engine exist, so each use checks it
	 * for null first.
	 */
	private PropertyMap mMenuItemPropertyMap;



	/**
	 * Created once and kept across view recreation; performQuery attaches it as the list header.
	 */
	private PosterArtView mPoster;
	
	private HtcListView mListView;
	
	/**
	 * Stays null until setupMenu accepts a menu; enableAllMenuItems and the quick tip code receive
	 * it as is.
	 */
	private Menu mMenu = null;
	private QuickTipPopup mQuickTips;
	/**
	 * Read from system settings in onCreateView; isShowQuickTip requires it.
	 */
	private boolean mIsEnableQuickTips = false;
	/**
	 * Set only through setShowQuickTips; showQuickTips does nothing while it is false.
	 */
	private boolean mNeedShowQuickTips = false;
	
	/**
	 * overridden onCreateView to include poster art and list view
	 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The superclass setup runs first; the inflated layout returned below is what this
        // fragment uses as its view.
        super.onCreateView(inflater,container,savedInstanceState);
        mAdapter = new DetailsListItemAdapter(getActivity());

        // Inflate the main layout
        View result = inflater.inflate(R.layout.movie_details, container, false);
        // The list is kept in a field so that performQuery can attach the poster header and
        // adapter later.
        mListView = (HtcListView) result.findViewById(R.id.movie_details_list);
        
        //Add a divider below the content area
        ImageView divider = new ImageView(getActivity());
        divider.setBackgroundResource(R.drawable.divider_line);
        divider.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        
        mListView.addFooterView(divider);

        // Only the first view creation builds the poster; later ones reuse it, along with its
        // image listener.
        if (mPoster == null) {
            mPoster = setupPosterArt();
        }
        
        setHasOptionsMenu(true);
        
        //setup quick tips
        mIsEnableQuickTips = HtcWrapSettings.System.getQuickTipFlag(getActivity().getContentResolver(), getActivity().getPackageName() + QuickTipManager.QuickTipContext.ForYou);
        mQuickTips = new QuickTipPopup(getActivity());
        mQuickTips.setText(getString(R.string.quicktips_volume));
        mQuickTips.setExpandDirection(5);
        // A dismissal by the user is recorded under the Detail context, so shouldShowTipsFor will
        // no longer allow it; failures are only logged.
        mQuickTips.setOnUserDismissListener(new PopupBubbleWindow.OnUserDismissListener() {
        	@Override
        	public void onDismiss() {
        		try {
        			getEngine().getQuickTipManager().setQuickTipsShown(QuickTipManager.QuickTipContext.Detail, true);
            	} catch (Exception ex) {
            		Log.e(LOG_TAG, "Fail to dismiss quick tips !");
            	}
        		
        	}
        	
        });
        
        return result;
    }
    
    /**
     * Count of outstanding pieces of work behind the progress dialog: the query start, the poster
     * image and the details result.
     */
    private int mProgressCounter = 0;
    /**
     * Fired when the poster image has been displayed; it counts as one of the completions the
     * progress dialog waits for.
     */
    private final MapImageURLOptions.ImageDisplayedListener mImageDisplayedListener = new MapImageURLOptions.ImageDisplayedListener() {
        @Override
        public void onImageDisplayed() {
            onAsyncTaskDone();
        }
    };
    /**
     * Wraps the query handlers; once its observer reports all tracked tasks complete, that counts
     * as one completion.
     */
    private final AsyncTaskTracker mTracker = new AsyncTaskTracker(new AsyncTaskTracker.Observer() {
        @Override
        public void onAllTasksComplete() {
            onAsyncTaskDone();
        }
    });

    /**
     * The counter is clamped at zero, so extra completions can't push it negative. Trace:
     * performQuery sets 1, details arrive and raise it to 2, the poster image lowers it to 1, the
     * tracker completion lowers it to 0 and the dialog is dismissed.
     */
    private void onAsyncTaskDone() {
        mProgressCounter = Math.max(0, mProgressCounter - 1);
        if (mProgressCounter == 0) {
            getProgress().dismiss();
        }
    }

    @Override
    public void onEngineAvailable() {
        // setupMenu is repeated here because onCreateOptionsMenu may have run before the engine
        // existed, which left the property map and click listeners unset.
        setupMenu(mMenu);
        showQuickTips();
        super.onEngineAvailable();
    }

    @Override
    protected void performQuery() {
        DetailsIntentInfo mInfo = DetailsIntentInfoUtils.fromObject(getActivity());

        // The header count check stops a repeated query from adding the poster a second time.
        if (mPoster != null && mListView.getHeaderViewsCount() <= 0) {
            mListView.addHeaderView(mPoster);
        }
        mListView.setAdapter(mAdapter);
        
        // The progress counter starts at 1 for the query itself; menu items stay disabled until
        // the details result or the error arrives.
        getProgress().show();
        mProgressCounter = 1;
        enableAllMenuItems(mMenu, false);
        
        // The details request is registered with both the canceller and the tracker, so it can be
        // cancelled and its completion counts toward dismissing the progress dialog.
        mCanceller.track(getEngine().getSearchManager().getItemDetails(mInfo.getDetailsType(), mInfo.getId(), mTracker.track(new ItemDetailsHandler() {
				@Override
				public void handleItemDetails(BaseResult details) {

			    enableArea2StreamingButton(details);
			    mAdapter.setItemDetails(details);
			    // One more completion is expected because populating the poster below will display
			    // an image.
			    mProgressCounter++;
			    
			    mPoster.populate(details);

			    updateItemDetails(details);

			    // On-demand items have no broadcast schedule, so refreshing stops and the adapter
			    // gets no schedule rows; other request types go on to query airings.
			    if (mInfo.getRequestType() == QueryOptions.RequestType.OnDemand) {    
			        disableRefreshTimer();
			        mAdapter.setResult(null);
			    } else {
			    	getScheduleResult(mInfo);
			    }
			    
			    mCanceller.untrack();
			    enableAllMenuItems(mMenu, true);
			}
			
			@Override
			public void handleError(MediaSourceException ex) {
				mCanceller.untrack();
				// The failure flag is set, and the menu is re-enabled so the user is not left with
				// a dead menu.
				mQueryFailure = true;
			    ex.printStackTrace();
			    ExceptionHandler.onMediaSourceException(ex, getActivity());
			    enableAllMenuItems(mMenu, true);
			}
		})));
	}

	/**
	 * Shows the streaming button only when on-demand is enabled in the engine and the details
	 * carry a true "ShowHasOndemandContent" flag; it returns whether the button was shown.
	 */
	private boolean enableArea2StreamingButton(BaseResult details)
	{
		boolean isStreamingAvaliable = EngineUtils.isOnDemandEnabled(getEngine());
		if(isStreamingAvaliable && details!=null)
		{
			boolean result = details.getBoolean("ShowHasOndemandContent"); 
			if(result)
			{
				mAdapter.getArea2ItemView().setArea2Type(DetailsListItemAdapter.Area2ItemView.AreaType.MOVIE_AREA_LAYOUT);
				mAdapter.getArea2ItemView().getArea2Layout().getLayout().setButtonVisibility(InterchangeableAreaPropertyMapLayoutImpl.ButtonType.Streaming, View.VISIBLE);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Shows the schedule button when at least one airing exists; a null or empty list leaves it
	 * hidden and returns false.
	 */
	private boolean enableArea2SheduleButton(ArrayList<? extends BaseResult> schedules)
	{
		if(schedules!=null && schedules.size()>0)
		{
			mAdapter.getArea2ItemView().setArea2Type(DetailsListItemAdapter.Area2ItemView.AreaType.MOVIE_AREA_LAYOUT);
			mAdapter.getArea2ItemView().getArea2Layout().getLayout().setButtonVisibility(InterchangeableAreaPropertyMapLayoutImpl.ButtonType.Schedule, View.VISIBLE);
			return true;
		}
		return false;
	}
	

	/**
	 * will perform query:
	 * show only best result per channel from now and later (currently airing or soon) followed by timewindow for rest of the week
	 * 
	 * @param info intent info of the movie whose schedule is queried
	 */
	private void getScheduleResult(DetailsIntentInfo info)
	{
		// One UTC timestamp is shared by the start time, the sort comparator and the filter, so
		// all three judge "now" the same way.
		final Time now = TimeUtil.getCurrentTimeUTC();

		ScheduleQueryOptions mQueryOptions = new ScheduleQueryOptions();
        mQueryOptions.setDetailsType(QueryOptions.DetailsType.Movie); 
        mQueryOptions.setID(info.getId());
		mQueryOptions.setMaxResults(PAGE_ON_NOW_AND_LATER_RESULTS);
		mQueryOptions.setStartTime(now);
		// The time window is derived from the start time that was just set, so the start time must
		// be set first.
		mQueryOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getMaxQueryInterval(mQueryOptions.getStartTime()));
		mQueryOptions.setSortComparator(new DetailsComparator(now));
		
		ResultsFilter mResultsFilter = new ResultsFilter(now) {
	
			@Override
			public ArrayList<? extends BaseResult> filter(ArrayList<? extends BaseResult> input)
			{
				// This runs on the raw airings before any narrowing, so the schedule button
				// appears whenever any airing was returned.
				enableArea2SheduleButton(input);
				
				RefinedScheduleResultList onNowLaterList = new RefinedScheduleResultList();
				RefinedScheduleResultList timeWindowList = new RefinedScheduleResultList();
				// Each airing must be a ScheduleResult; an airing that is on now or soon goes to
				// the first list, and every other airing goes to the time window list.
				for (BaseResult schedule : input) {
	    			TvDetailsUtils.WhenOn whenOn = TvDetailsUtils.WhenOn.fromResult((ScheduleResult) schedule);
	    			boolean currentOrSoon = (whenOn == TvDetailsUtils.WhenOn.CURRENTLY || whenOn == TvDetailsUtils.WhenOn.SOON);
	    			if (currentOrSoon) {
	    				onNowLaterList.add((ScheduleResult) schedule);
	    			} else {
	    				timeWindowList.add((ScheduleResult) schedule);
	    			}
	    		}
				
                boolean preferHDVersion = getEngine().getPeelConfiguration()
                        .getActiveConfiguration().getProviderConfiguration().getFlag(1);

                // Airings on now or soon take priority. For example, if one channel is airing it
                // now and another airs it tomorrow, only the current airing survives. Later
                // airings are used only when nothing is on now or soon, narrowed to the closest
                // showing. If both lists are empty, the input is returned unchanged.
                if (onNowLaterList != null && !onNowLaterList.isEmpty()) {
                    input = onNowLaterList.dividedByTimeGroup().filterBySDHDPreference(preferHDVersion).getUniqueResult(true);
                } else if (timeWindowList != null && !timeWindowList.isEmpty()) {
                    input = timeWindowList.dividedByTimeGroup().getClosestShowing().filterBySDHDPreference(preferHDVersion).getUniqueResult(true);
                }

                return input;
			}
		};
		
        mCanceller.track(getEngine().getSearchManager().queryOnNowAndLaterWithFilter(mTracker.track(new ResultHandler() {
			
			@Override
			public void handleResults(ArrayList<BaseResult> results) {
				//Set refresh timer so list get reloaded
			    if (!Utils.UtilsList.isNullOrEmpty(results)){
			        for (BaseResult result : results) {
			           scheduleRefresh(result);  
			        }
			    } else {
			        setRefreshTimeInterval(VideoHubUITimeUtils.getEPGReloadTimeSpan());
			    }
			    
				mAdapter.setResult(results);
				mCanceller.untrack();
			}
			
			@Override
			public void handleError(MediaSourceException ex) {
				mCanceller.untrack();
				// Schedule errors set the failure flag but leave the already shown details in
				// place.
				mQueryFailure = true;
			    ex.printStackTrace();
			    ExceptionHandler.onMediaSourceException(ex, getActivity());
			}
			

		}), mQueryOptions, mResultsFilter, null));
	}


	
	/**
	 * override as defined in super class
	 */
	@Override
	public void onStatusBarTapped() {
		// Scrolls to the top, poster header included; it does nothing before the view is created.
		if (mListView != null) {
			mListView.smoothScrollToPositionFromTop(0,0);
		}		
	}
		
	/**
	 *  If we set an item to be favorite, we make sure that item is not coexist in hidden list.
	 *  And this method can ensure favorite and hidden options are mutually in exclusive state.
	 * @param checkCode Which state to update when both options are on.
	 * @param favorite Whether the item is favorite.
	 * @param hidden Whether the item is hidden.
	 */
	private void updateMutuallyExclusiveState(int checkCode, boolean favorite, boolean hidden) {
		// Nothing happens unless both states end up on. In that case the state named by checkCode
		// is toggled off, using the current mDetails.
		boolean isMutuallyExclusive = (favorite && hidden); 
		
		if (isMutuallyExclusive) {
			switch(checkCode) {
				case CHECKCODE_FOR_FAVORITE: {
					updateFavoriteButton();
					break;
				}
				case CHECKCODE_FOR_HIDDEN: {
					updateHiddenButton();
					break;
				}
				default:
					break;
			}
			
		}
	}

	private void updateFavoriteButton() {
		// The test result is negated, so favoriteOn is the state the item is about to enter; the
		// toast reports that target state.
		final boolean favoriteOn = !new TvDetailsUtils.IsFavoriteTest().test(mDetails);
		
		UIUtils.showToast(getActivity(), UIUtils.ToastType.Favorite, favoriteOn);
		
		DetailsIntentInfo mInfo = DetailsIntentInfoUtils.fromObject(getActivity());
		String name = mInfo.getTitle();
        // The intent title is preferred, with the "showTitle" value from the details as the
        // fallback.
        if (JavaUtils.UtilsString.isNullOrEmpty(name)) {
            name = mDetails.getString("showTitle");
        }
		
		mCanceller.track(EngineUtils.toggleFavorite(getEngine().getPeelConfiguration().getActiveConfiguration(),
		        mDetails, EngineUtils.fromDetailsType(mInfo.getDetailsType()), new NameValuePair(mInfo.getId(), name), getEngine(), mFavoriteToggleHandler));
	}
	
	/**
	 * Both success and error untrack the canceller. Only success repopulates the menu, so after a
	 * failure the menu keeps its earlier look.
	 */
	private final PostSettingHandler mFavoriteToggleHandler = new PostSettingHandler() {

		@Override
		public void handleError(MediaSourceException exception) {
			mCanceller.untrack();
			ExceptionHandler.onMediaSourceException(exception, getActivity());
		}

		@Override
		public void completePostSetting() {
			mCanceller.untrack();
			if (mMenuItemPropertyMap != null) {
				mMenuItemPropertyMap.populate(0, mDetails);
			}
		}
		
	};
	
	private void updateHiddenButton() {
		// The current hidden state decides the direction: a hidden item is unhidden by ID alone,
		// while hiding needs both the ID and the title.
		boolean hiddenOnBefore = TvDetailsUtils.isShowHidden(getEngine(), mDetails);
		final HiddenShowManager manager = getEngine().getHiddenShowManager();
		final ActiveConfiguration activeConfig = getEngine().getPeelConfiguration().getActiveConfiguration();
    	  
		DetailsIntentInfo mInfo = DetailsIntentInfoUtils.fromObject(getActivity());
    	
		// Progress dialog 1 and the disabled menu are undone in mHideUnhideHandler.complete, which
		// runs on success and on error.
		getProgress(1).show();
		enableAllMenuItems(mMenu, false);
		
		if (hiddenOnBefore) {
			mCanceller.track(manager.unhideShowAsync(activeConfig, mHideUnhideHandler, mInfo.getId()));
		} else {
			mCanceller.track(manager.hideShowAsync(activeConfig, mHideUnhideHandler, new NameValuePair(mInfo.getId(), mInfo.getTitle())));
		}
	}
	
	private final SearchManager.GenericResultHandler mHideUnhideHandler = new SearchManager.GenericResultHandler() {
		@Override
		public void handleResults() {
			complete();
		}

		@Override
		public void handleError(MediaSourceException exception)  {
			complete();
			ExceptionHandler.onMediaSourceException(exception, getActivity());
		}
		
		private void complete() {
			mCanceller.untrack();
			if (mMenuItemPropertyMap != null) {
				mMenuItemPropertyMap.populate(0, mDetails);
			}
		
			getProgress(1).dismiss();
			DetailsFragment.enableAllMenuItems(mMenu, true);
            // The hidden state is re-read after the operation, so the toast shows the actual
            // result even when the call failed.
            boolean hiddenOn = new TvDetailsUtils.HiddenShowTest(getEngine()).test(mDetails);
            UIUtils.showToast(getActivity(), UIUtils.ToastType.Hide_program, hiddenOn);
		}
	};
	
	private void updateItemDetails(BaseResult details) {
	    mDetails = details;
	    // The menu map may not exist yet; setupMenu populates it later from mDetails.
	    if (mMenuItemPropertyMap != null) {
	        mMenuItemPropertyMap.populate(0, mDetails);
	    }
	}
	

	private final MenuItem.OnMenuItemClickListener mOnClickFavoriteButton = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// isFavorite is the new state after this tap, while isHide is the current one.
			// Example: the item is hidden and not a favorite; a tap gives true and true, so
			// updateMutuallyExclusiveState unhides it.
			boolean isFavorite = !new TvDetailsUtils.IsFavoriteTest().test(mDetails);
			boolean isHide = new TvDetailsUtils.HiddenShowTest(getEngine()).test(mDetails);
			// The item's look is set right away, before the asynchronous toggle ends;
			// completePostSetting repopulates it from the details afterward.
			setFavoriteButtonState(item, isFavorite);
			
			if(isFavorite){
			    getEngine().getPeelTracker().reportFavoriteShowSet(mDetails.getString("videoID"));
			}else{
                getEngine().getPeelTracker().reportFavoriteShowRemoved(mDetails.getString("videoID"));
            }
			
		    updateFavoriteButton();
		    updateMutuallyExclusiveState(CHECKCODE_FOR_HIDDEN, isFavorite, isHide);
			
			return true;
		}
	};

	private final MenuItem.OnMenuItemClickListener mOnClickShowHideButton = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Here the hidden value is the new state and the favorite value is the current one.
			// Example: the item is a favorite and gets hidden; both are true, so the favorite is
			// toggled off.
			boolean isFavorite = new TvDetailsUtils.IsFavoriteTest().test(mDetails);
			boolean isHide = !new TvDetailsUtils.HiddenShowTest(getEngine()).test(mDetails);
			
			updateHiddenButton();
			updateMutuallyExclusiveState(CHECKCODE_FOR_FAVORITE, isFavorite, isHide);
			
			return true;
		}
	};

	private final MenuItem.OnMenuItemClickListener mOnClickShareButton = new MenuItem.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			TvDetailsUtils.doShareViaBindWithEngine(getActivity(), mDetails, getEngine());
			return true;
		}
	};

	private void hookupMenuItemClickListeners(Menu menu) {
		
        // Favorite, share and hide get click listeners; the series item is handled in setupMenu.
        AndroidUIUtils.hookupMenuItemClickListener(menu, R.id.menu_tv_details_favorite, mOnClickFavoriteButton);
        AndroidUIUtils.hookupMenuItemClickListener(menu, R.id.menu_tv_details_share, mOnClickShareButton);
        AndroidUIUtils.hookupMenuItemClickListener(menu, R.id.menu_tv_details_hide, mOnClickShowHideButton);
	}

	private PropertyMap createMenuItemButtonsPropertyMap(Menu menu) {
		// The favorite item gets both an icon and a text mapping, and the hide item only text;
		// populate(0, details) runs every mapping against the details.
		return new MapAggregate(
			new MapMenuItem.MapMenuItemCheckIcon(R.id.menu_tv_details_favorite, menu, new TvDetailsUtils.IsFavoriteTest(), R.drawable.icon_btn_favorites_dark, R.drawable.icon_btn_unfavorites_dark),
			new MapMenuItem.MapMenuItemText(R.id.menu_tv_details_favorite, menu, new TvDetailsUtils.IsFavoriteTest(), R.string.contextmenu_item_channel_remove_favorite, R.string.contextmenu_item_channel_add_favorite),
			new MapMenuItem.MapMenuItemText(R.id.menu_tv_details_hide, menu, new TvDetailsUtils.HiddenShowTest(getEngine()), R.string.contextmenu_item_show, R.string.contextmenu_item_hide));
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.tv_details, menu);
		setupMenu(menu);
	}
	
	/**
	 * hook up menu click listeners
	 * build a property map to manage buttons on menu
	 */
	private void setupMenu(Menu menu) {
		// Whether a menu is valid is decided by isValidMenu. A rejected menu leaves mMenu as it
		// was.
		if (!isValidMenu(menu)) {
			Log.d(LOG_TAG, "Inputed menu is invalid! Can't setupMenu!");
		} else {
			mMenu = menu;
			
			if (getEngine() != null) {
				//create a property map to manage the buttons on the menu
				mMenuItemPropertyMap = createMenuItemButtonsPropertyMap(mMenu);
				
				//hook up menu items on the menu
				hookupMenuItemClickListeners(mMenu);
				
				// Hide the series item
				MenuItem seriesItem = mMenu.findItem(R.id.menu_tv_details_series);
				// Movies have no series, so the series entry from the shared details menu is
				// hidden.
				seriesItem.setVisible(false);

				//refresh the buttons on the menu
				if (mDetails != null && mMenuItemPropertyMap != null) {
					mMenuItemPropertyMap.populate(0, mDetails);
				}
			}
		}
	}
	
	private PosterArtView setupPosterArt()
	{
	    PosterArtView poster = new PosterArtView(getActivity());
	    // The listener ties poster image display into the progress counter.
	    poster.switchPosterArt(PosterArtView.PosterArtScene.MOVIE);
	    poster.setImageDisplayedListener(mImageDisplayedListener);
	    return poster;
	}
	

    /**
     * Return true if we have to show quick tip
     */
    private boolean isShowQuickTip() {
        DetailsActivity mDetailsActivity = (DetailsActivity)getActivity();
        // The checks short-circuit in order, so each engine and configuration call runs only after
        // the previous one is known not to be null. The tip also needs an IR remote id other than
        // -1L.
        return mDetailsActivity != null &&
                getEngine() != null &&
                getEngine().getPeelConfiguration() != null &&
                getEngine().getPeelConfiguration().getProviderConfiguration() != null &&
                mIsEnableQuickTips &&
                mDetailsActivity.getEngine().getQuickTipManager().shouldShowTipsFor(QuickTipManager.QuickTipContext.Detail) &&
                getEngine().getPeelConfiguration().getProviderConfiguration().getIrRemoteId() != -1L;
    }
    
    /**
     * Hide Quick Tips if it is shown.
     */
    @Override
    public void hideQuickTips(){
        if (null != mQuickTips && mQuickTips.isShowing()) {
            mQuickTips.dismiss();
        }
    }
    
    /**
     * Dismiss Quick Tips (by setting it dismissed to data). If it is shown, please also call hideQuickTip().
     */
    @Override
    public void dismissQuickTips(){
        // The tip is recorded as shown only when it would currently qualify to show; otherwise
        // dismissing just hides the popup.
        hideQuickTips();
        
        if (isShowQuickTip()) {
            ((DetailsActivity)getActivity()).getEngine().getQuickTipManager().setQuickTipsShown(QuickTipManager.QuickTipContext.Detail, true);
        }
    }
    
    @Override
    public void showQuickTips() {
        // The tip needs the setShowQuickTips flag, a created popup and list, and every
        // isShowQuickTip condition; it is centered on the list with a vertical offset from
        // resources.
        if (isShowQuickTip() && mQuickTips != null && mListView != null && mNeedShowQuickTips)
        {
               mQuickTips.showAtLocation(mListView, Gravity.CENTER, 0, (int)getActivity().getResources().getDimension(R.dimen.quick_tips_details_volume_rocker_Y_offset));
        }
    }

    @Override
    public void setShowQuickTips(boolean isShowQuickTip) {
        mNeedShowQuickTips = isShowQuickTip;
    }
    
	
}
