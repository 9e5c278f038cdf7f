/*
 * Builds the "For You" screen as a fixed list of eight sections: favorites, TV shows, movies and
 * sports on now and on demand, plus a live sports section, with a featured control as the list
 * header. onCreate fills mGroupInfoList once, and the base fragment then asks getSection,
 * createResultHandler and queryProgram for each group position; each entry's section type picks
 * the query and the section built. Live sports results are registered with the Sports media source
 * for live overview updates, tracked in mWatchedGames, dropped on pause and re-registered on a
 * resume that skips querying. Scroll and touch listeners pause or resume the header control and
 * show or hide a one-time quick tip bubble.
 */
package com.htc.videohub.ui;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.htc.lib1.cc.widget.quicktips.PopupBubbleWindow;
import com.htc.lib1.cc.widget.quicktips.QuickTipPopup;
import com.htc.lib1.settings.provider.HtcWrapSettings;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.QuickTipManager;
import com.htc.videohub.engine.QuickTipManager.QuickTipContext;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.data.provider.UserConfig;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.OnDemandQueryOptions;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.QueryOptions.ContentType;
import com.htc.videohub.engine.search.QueryOptions.RequestType;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.BrowseNavigator.TabSection;
import com.htc.videohub.ui.ProgramGridItemAdapter.ShowQuickTipsCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Section order in mGroupInfoList is the group position order, so favorites must stay first for
 * isFavoriteItemEmpty, which reads group 0.
 */
public class ForYouAllFragment extends CategoryGridListBaseFragment implements QuickTipManager.QuickTipsProvider{
	private static final String LOG_TAG = ForYouAllFragment.class.getSimpleName();

	//Section types
	private static final int GROUPINDEX_SHOWINGNOW = 0;
	private static final int GROUPINDEX_ONDEMAND = 1;
	/**
	 * GROUPINDEX_* values are section types stored in each GroupInfo and switched on in
	 * getSection, queryProgram and createResultHandler; they are not list positions.
	 */
	private static final int GROUPINDEX_FAVORITES = 3;
	private static final int GROUPINDEX_LIVE_SPORTS = 4;
	private static final int PEEL_CONTROL_INDEX = 0;

	/**
	 * Per-section cap that getMaxResult starts from before adding one and the favorite count.
	 */
	private static final int CAPPED_ITEM_COUNT = 10;
	/**
	 * CONTENT_TYPE_* values are the content group of a GroupInfo; getFavoriteCount uses it to
	 * choose which favorites to count, and createResultHandler uses it to find the sports on-now
	 * section.
	 */
	private static final int CONTENT_TYPE_TVSHOWS = 0;
	private static final int CONTENT_TYPE_MOVIES = 1;
	private static final int CONTENT_TYPE_SPORTS = 2;
	private static final int CONTENT_TYPE_ANY = 3;
	//Data of Tab actions
	private final String TAB_FAVORITES = "Favorite";
	/**
	 * Tab keys for the two sections that have no TabSection name of their own.
	 */
	private final String TAB_LIVE_SPORTS = "LiveSports";
	/**
	 * Whether the header control at list position 0 is on screen; onScroll changes it only on a
	 * transition so pause and resume are called once per change.
	 */
	private boolean mPeelFeaturedControlVisible;
	/**
	 * Cleared in onResumeRelay before it triggers queryFeatured, so a pending request runs once.
	 */
	private boolean mQueryNeeded;

	private SportsLiveGamesListItemAdapter mSportsAdapter;

	private PeelFeaturedControl mPeelFeaturedControl;

	// Indices into SECTION_LAYOUT_COMPONENT_LIST
	private static final int GROUP_HEADER_LAYOUT = 0;
	private static final int GROUP_HEADER_ID = 1;
	private static final int HLISTVIEW_LAYOUT = 2;
	private static final int HLISTVIEW_ID = 3;
	private static final int HLISTITEM_LAYOUT = 4;

	// An array layout group header, header list view, and item list
	private static final int [] SECTION_LAYOUT_COMPONENT_LIST = new int [] {
		R.layout.program_category_group,
		R.id.group_title,
		R.layout.horizontal_listview,
		R.id.listView,
		R.layout.program_grid_item_recommeded,
	};

	/**
	 * Index equals group position; every get*(groupPosition) helper below reads from it, so an
	 * out-of-range position throws.
	 */
	private final List<GroupInfo> mGroupInfoList = new ArrayList<GroupInfo>();

	/**
	 * Created in initGroup with the group count and attached by createResultHandler to every
	 * result handler.
	 */
	private CategoryGridListBaseFragment.BatchCompletionTracker mBatchCompletionTracker;
    /**
     * Both callbacks are empty, so batch completion currently has no effect on this fragment.
     */
    private final CategoryGridListBaseFragment.OnQueryCompleteListener mOnQueryCompleteListener = new CategoryGridListBaseFragment.OnQueryCompleteListener() {

		@Override
		public void onQueryComplete() {    

		}
		@Override
		public void onQueryCancel() {
		}

    };

	/**
	 * Last live sports list, kept so onResumeNoQuery can re-register overview updates without
	 * querying again.
	 */
	private ArrayList<BaseResult> mLiveSportsResults;

	/**
	 * statsIds currently registered for game overview updates; onPauseRelay unregisters each one
	 * and empties the set.
	 */
	private Set<String> mWatchedGames = new HashSet<String>();

	private QuickTipPopup mQuickTips;
	/**
	 * Anchor view for the quick tip, handed in through mCallBack by the grid item adapter; no tip
	 * is shown until it is set.
	 */
	private TextView mTextView;
	private boolean mIsEnableQuickTips = false;
	/**
	 * The last scroll state, first visible position and touch action; showQuickTips only shows the
	 * bubble when all three allow it.
	 */
	private int mScrollState;
	private int mFirstVisibleItem;
	private int mEvent;
	/**
	 * Position threshold for showing the tip: showQuickTips allows first visible positions below
	 * 4, or below 5 when favorites are not empty.
	 */
	private final int FIRST_ITEM = 4;
	/**
	 * Given to the grid item adapter through getCallBack so an item's text view can anchor the tip
	 * or dismiss it for good.
	 */
	private ShowQuickTipsCallBack mCallBack = new ShowQuickTipsCallBack() {
		@Override
		public void showQuickTipsCallBack(View view) {
			mTextView = (TextView) view;
			showQuickTips();
		}

		@Override
		public void dismissQuickTipsCallBack() {
			dismissQuickTips();
		}
	};

	public ForYouAllFragment() {
		super(R.layout.foryou_watchnow_list, R.id.loading_light, R.id.noitems, 
				R.id.foryou_watchnow_list, EnumSet.of(UIUtils.PoweredBy.PEEL, UIUtils.PoweredBy.STATS));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initGroup needs the activity for resource strings, so it runs here and not in the
		// constructor.
		super.onCreate(savedInstanceState);

		initGroup();

		Engine engine = ((MainActivity)this.getActivity()).getEngine();
		mPeelFeaturedControl = new PeelFeaturedControl(getActivity(), engine);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getSection hands mSportsAdapter to the live sports section, so it is created before the
		// base class builds the view.
		mSportsAdapter = new SportsLiveGamesListItemAdapter(getActivity());
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// mListView is set up by super.onCreateView, so the listeners can only be attached after
		// that call.
		mListView.setOnScrollListener(mPeelFeaturedControlScrollListener);
		mListView.setOnTouchListener(mListViewOnTouchListener);
		// The quick tip switch is a system setting keyed by the package name followed by the
		// ForYou context.
		mIsEnableQuickTips = HtcWrapSettings.System.getQuickTipFlag(getActivity().getContentResolver(), getActivity().getPackageName() + QuickTipContext.ForYou);
		// Starting as ACTION_UP lets a tip show before the user has touched the list.
		mEvent = MotionEvent.ACTION_UP;
		mQuickTips = new QuickTipPopup(getActivity());
		mQuickTips.setText(getString(R.string.quicktips_dotdotdot));
		// A user dismissal records the tip as shown, the same record dismissQuickTips writes.
		mQuickTips.setOnUserDismissListener(new PopupBubbleWindow.OnUserDismissListener() {

			@Override
			public void onDismiss() {
				Engine engine = (((MainActivity) ForYouAllFragment.this.getActivity()).getEngine());
				QuickTipManager quickTipManager = engine.getQuickTipManager();
				quickTipManager.setQuickTipsShown(QuickTipContext.ForYou, true);
			}
		});
		return view;
	}

    @Override
    public void onResume() {
        super.onResume();
        onResumeRelay();
    }

	/**
	 * Casts group 0 to the favorites section, which holds while favorites is the first entry added
	 * by initGroup.
	 */
	private boolean isFavoriteItemEmpty() {
		ExpandoHListFavoriteSection mExpandoHListFavoriteSection = (ExpandoHListFavoriteSection)getGroups().get(0);
		return mExpandoHListFavoriteSection != null?mExpandoHListFavoriteSection.isEmpty():true;
	}

    @Override
    public void onResumeRelay() {
    	super.onResumeRelay();
		if (isVisible()) {
	        Engine engine = ((MainActivity)this.getActivity()).getEngine();
            if (engine != null) {
                engine.getPeelTracker().reportRecommendedPageView();
            }
            if (mPeelFeaturedControlVisible) {
                mPeelFeaturedControl.resume(true);
            }

			// A change to favorites, reminders or channel settings, a network change or a pending
			// mQueryNeeded each cause one new featured query.
			boolean settingsFavsRemindersChannelsHasChanged = mSettingsMonitor.hasChanged(EngineContext.OOBE_FAV_REMINDER_CHANNEL_STATES);
			boolean networkRefresh = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateNetworkConnect);

			Log.d(LOG_TAG, "Settings/Favs/Reminders/Channels:" +
					settingsFavsRemindersChannelsHasChanged + " Network:" + networkRefresh +" Query Needed:" + mQueryNeeded);

			if (settingsFavsRemindersChannelsHasChanged || networkRefresh || mQueryNeeded) {
				mQueryNeeded = false;
				queryFeatured();
			}
		}
    }

	@Override
	protected void onResumeNoQuery() {
		// Restores overview updates for the cached live games, since onPauseRelay unregistered
		// them all; nothing happens before the first live sports result arrives.
		if (mLiveSportsResults != null) {
			MainActivity mainActivity = (MainActivity) this.getActivity();
			assert(mainActivity != null);

			SportsMediaSource sportsSource = (SportsMediaSource) mainActivity.getEngine().getMediaSourceManager().findMediaSourceByName("Sports");
			assert(sportsSource != null);

			for (BaseResult r : mLiveSportsResults) {
				registerLiveGameOverview(sportsSource, r);
			}
		}
	}
	
	@Override
	public void onPauseRelay() {	
		MainActivity mainActivity = (MainActivity) this.getActivity();
		assert(mainActivity != null);

		// The sports source is looked up before super.onPauseRelay runs; it is needed after it to
		// drop the watched games.
		SportsMediaSource sportsSource = (SportsMediaSource) mainActivity.getEngine().getMediaSourceManager().findMediaSourceByName("Sports");
		assert(sportsSource != null);

		super.onPauseRelay();
		mPeelFeaturedControl.pause();

		// Unregisters every game added by registerLiveGameOverview, then clears the set so the
		// next resume starts empty.
		for (String statsId : mWatchedGames) {
			sportsSource.unregisterGameOverview(statsId);
		}
		mWatchedGames.clear();
	}

	@Override
	protected CategoryGridResultHandler createResultHandler(MainActivity mainActivity, int heightDimenId, ExpandoSectionAdapter section) {
		CategoryGridResultHandler resultHandler;

		// Use sports-specific result handlers for live sports and sports-on-now sections
		if (this.getSectionType(section.getGroupPosition()) == GROUPINDEX_LIVE_SPORTS) {
			resultHandler = new SportsLiveGamesResultHandler(mainActivity, heightDimenId, section);
		}
		else if ((this.getSectionType(section.getGroupPosition()) == GROUPINDEX_SHOWINGNOW) &&
				(this.getContentGroup(section.getGroupPosition()) == CONTENT_TYPE_SPORTS)) {

			resultHandler = new SportsOnNowResultHandler(mainActivity, heightDimenId, section);
		}
		else {
			// default to stock handler
			resultHandler = super.createResultHandler(mainActivity, heightDimenId, section);
		}
		if (mBatchCompletionTracker != null) {
			resultHandler.setOnQueryCompleteListener(mBatchCompletionTracker);
		}
		return resultHandler;
	}

	@Override
	protected View getHeaderView(LayoutInflater inflater) {
        // The featured control's view becomes the list header, which the scroll listener treats as
        // position 0.
        return mPeelFeaturedControl.getView(inflater);
	}

	@Override
	protected ExpandoSectionAdapter getSection(int groupPosition) {
		GroupInfo groupInfo = getGroupInfo(groupPosition);
		ExpandoSectionAdapter section = null;
		MainActivity mainActivity = (MainActivity) this.getActivity();
		assert(mainActivity != null);

		// Favorites and live sports get their own section classes; every other section type uses
		// the horizontal list section built from its GroupInfo layouts.
		switch(getSectionType(groupPosition)) {
		case GROUPINDEX_FAVORITES: {
			section = new ExpandoHListFavoriteSection(this, this.getActivity(), groupPosition, groupInfo,true);
			break;
		}
		// The live sports section shows rows from mSportsAdapter, which
		// SportsLiveGamesResultHandler fills via setResults.
		case GROUPINDEX_LIVE_SPORTS: {
			// live sports comes from the sports adapter
			section = new ExpandoListItemSection(getActivity(), groupPosition, getString(R.string.content_twist_livesports), R.layout.program_category_group, R.id.group_title,
				R.layout.program_griditem_empty_light, R.layout.program_griditem_loading_light, R.layout.program_grid_error,
				new ExpandoBaseResultAdapterSection(mSportsAdapter), true, false);
			break;
		}
		default: {
			section = new ExpandoHListSection(this, getActivity(), groupPosition, groupInfo, true);
			break;
		}
		}
		return section;
	}

	@Override
	protected SearchManager.AsyncOperation queryProgram(SearchManager searchManager, ResultHandler resultHandler, int groupPosition){
    	SearchManager.AsyncOperation currentOperation = null;
    	ContentType mContentType;
		int sectionType;
		int maxresult;

		// maxresult is used only by the on-now and on-demand queries; live sports and favorites
		// ignore it.
		maxresult = getMaxResult(groupPosition);
		sectionType = getSectionType(groupPosition);
		mContentType = getContentTypeByGroupPosition(groupPosition);

		switch(sectionType) {
		// On-now queries cover the window from the current UTC time for the span from
		// getShowingNextTimeSpan, limited to this group's content type.
		case GROUPINDEX_SHOWINGNOW: {
			ChannelGuideQueryOptions queryOptions = new ChannelGuideQueryOptions();

			queryOptions.setMaxResults(maxresult);
			queryOptions.setStartTime(TimeUtil.getCurrentTimeUTC());
			queryOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getShowingNextTimeSpan());
			queryOptions.setContentType(mContentType);
			currentOperation = searchManager.queryShowingNowAndNext(resultHandler, queryOptions, true);
			break;
		}
		case GROUPINDEX_ONDEMAND: {
			OnDemandQueryOptions onDemandQueryOptions = new OnDemandQueryOptions();
			onDemandQueryOptions.setMaxResults(maxresult);
			onDemandQueryOptions.setContentType(mContentType);
			currentOperation = searchManager.queryOnDemand(resultHandler, onDemandQueryOptions);
			break;
		}
		// Without fragment arguments the genre stays -1 and the group's Sports content type is
		// kept; with arguments both are taken from them, and valueOf throws if "contenttype" is
		// missing or not a ContentType name.
		case GROUPINDEX_LIVE_SPORTS: { 
			int genre = -1;
			Bundle args = this.getArguments();
			if (args != null) {
				genre = args.getInt("genre");
				mContentType = QueryOptions.ContentType.valueOf(args.getString("contenttype")); 
			}
			ChannelGuideQueryOptions chQueryOptions = new ChannelGuideQueryOptions();
			// No result limit here; SportsLiveGamesResultHandler keeps only the live games and
			// sorts them itself.
			chQueryOptions.setMaxResults(Integer.MAX_VALUE);
			chQueryOptions.setContentType(mContentType);
			chQueryOptions.setGenre(genre);
			chQueryOptions.setStartTime(TimeUtil.getCurrentTimeUTC());
			chQueryOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getShowingNextTimeSpan());
			chQueryOptions.setSortComparator(ScheduleResult.PopularityComparator);
			currentOperation = searchManager.queryShowingNowAndNext(resultHandler, chQueryOptions, false);
			break;
		}
		// Favorites sets only the time window, leaving result count and content type at their
		// defaults.
		case GROUPINDEX_FAVORITES: {
			ChannelGuideQueryOptions channelGuideQueryOptions = new ChannelGuideQueryOptions();
			channelGuideQueryOptions.setStartTime(TimeUtil.getCurrentTimeUTC());
			channelGuideQueryOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getShowingNextTimeSpan());
			currentOperation = searchManager.queryForFavorites(resultHandler, channelGuideQueryOptions);
			break;
		}
		// Any other section type returns a null operation.
		default:
				 break;
		} 
		return currentOperation;	
    }

	/**
	 * Adds the eight groups in display order: favorites at position 0, then TV shows, movies and
	 * live sports, and sports at positions 6 and 7.
	 */
	private void initGroup() {
		String groupName = null;
		GroupInfo gInfo;

    	//Add Favorites section
    	{   
			groupName = getActivity().getResources().getString(R.string.foryou_section_header_favorites);
			gInfo = new GroupInfo(TAB_FAVORITES, groupName, ContentType.Any, CONTENT_TYPE_ANY, GROUPINDEX_FAVORITES, CAPPED_ITEM_COUNT, QueryOptions.RequestType.Generic);
			mGroupInfoList.add(gInfo);
    	}
		
    	//add TvShows sections
    	{   
			groupName = getActivity().getResources().getString(R.string.foryou_section_header_tvshows_on_now);		
			gInfo = new GroupInfo(TabSection.Content_OnNow.name(), groupName, ContentType.TvShows, CONTENT_TYPE_TVSHOWS, GROUPINDEX_SHOWINGNOW, CAPPED_ITEM_COUNT, QueryOptions.RequestType.Generic);
			mGroupInfoList.add(gInfo);
    	}

    	{   
			groupName = getActivity().getResources().getString(R.string.foryou_section_header_tvshows_on_demand);
			gInfo = new GroupInfo(TabSection.Content_OnDemand.name(), groupName, ContentType.TvShows, CONTENT_TYPE_TVSHOWS, GROUPINDEX_ONDEMAND, CAPPED_ITEM_COUNT, QueryOptions.RequestType.OnDemand);
			mGroupInfoList.add(gInfo);
    	}
		
    	//add Movies sections
    	{   
			groupName = getActivity().getResources().getString(R.string.foryou_section_header_movies_on_now);		
			gInfo = new GroupInfo(TabSection.Content_OnNow.name(), groupName, ContentType.Movies , CONTENT_TYPE_MOVIES, GROUPINDEX_SHOWINGNOW, CAPPED_ITEM_COUNT, QueryOptions.RequestType.Generic);
			mGroupInfoList.add(gInfo);
    	}

    	{   
			groupName = getActivity().getResources().getString(R.string.foryou_section_header_movies_on_demand);
			gInfo = new GroupInfo(TabSection.Content_OnDemand.name(), groupName, ContentType.Movies, CONTENT_TYPE_MOVIES, GROUPINDEX_ONDEMAND, CAPPED_ITEM_COUNT, QueryOptions.RequestType.OnDemand);
			mGroupInfoList.add(gInfo);
    	}

    	{
    		// Live Sports
			groupName = getActivity().getResources().getString(R.string.content_twist_livesports);
			// Live sports uses CONTENT_TYPE_ANY, so getFavoriteCount does not count favorites for
			// it.
			gInfo = new GroupInfo(TAB_LIVE_SPORTS, groupName, ContentType.Sports, CONTENT_TYPE_ANY, GROUPINDEX_LIVE_SPORTS, CAPPED_ITEM_COUNT, QueryOptions.RequestType.Generic);
			mGroupInfoList.add(gInfo);
    	}
    	{   
			groupName = getActivity().getResources().getString(R.string.foryou_section_header_sports_on_now);		
			gInfo = new GroupInfo(TabSection.Content_OnNow.name(), groupName, ContentType.Sports, CONTENT_TYPE_SPORTS, GROUPINDEX_SHOWINGNOW, CAPPED_ITEM_COUNT, QueryOptions.RequestType.Generic);
			mGroupInfoList.add(gInfo);
    	}

    	{   
			groupName = getActivity().getResources().getString(R.string.foryou_section_header_sports_on_demand);
			gInfo = new GroupInfo(TabSection.Content_OnDemand.name(), groupName, ContentType.Sports, CONTENT_TYPE_SPORTS, GROUPINDEX_ONDEMAND, CAPPED_ITEM_COUNT, QueryOptions.RequestType.OnDemand);
			mGroupInfoList.add(gInfo);
    	}

        // mNumGroups comes from the list built above; the batch tracker is sized to the same
        // count.
        mNumGroups = mGroupInfoList.size();
        Log.d(LOG_TAG, "super.mNumGroups = " + mNumGroups);
		mBatchCompletionTracker = new BatchCompletionTracker(mNumGroups, mOnQueryCompleteListener);
	}

	private void queryFeatured() {
		mPeelFeaturedControl.queryFeatured();
	}

    /* Live Sports is displayed in its own dedicated section, and might also
     * be displayed in the "Now Showing" section. We don't want duplication,
     * so we remove the live entries from the Now Showing section.
     */
    private class SportsOnNowResultHandler extends CategoryGridListBaseFragment.CategoryGridResultHandler {
        public SportsOnNowResultHandler(MainActivity mainActivity, int heightDimenId, ExpandoSectionAdapter section) {
            super(mainActivity, heightDimenId, section);
        }

        @Override
        public void handleResults(ArrayList<BaseResult> results) {
			// A result counts as live when it carries a "sport" field; those rows belong to the
			// live sports section and are left out here.
			ArrayList<BaseResult> nonLiveResults = new ArrayList<BaseResult>();
			for (BaseResult r : results) {
				if (r.get("sport") == null) {
					nonLiveResults.add(r);
				}
			}
			mSection.setResults(nonLiveResults);
			dataChanged();
        }
    }
    
    private class SportsLiveGamesResultHandler extends CategoryGridListBaseFragment.CategoryGridResultHandler {
        public SportsLiveGamesResultHandler(MainActivity mainActivity, int heightDimenId, ExpandoSectionAdapter section) {
            super(mainActivity, heightDimenId, section);
        }
        
        @Override
        public void handleResults(ArrayList<BaseResult> results) {
			// Keeps only results with a "sport" field, registers each for overview updates, sorts
			// them, then shows them and caches the list for onResumeNoQuery.
			MainActivity mainActivity = (MainActivity) ForYouAllFragment.this.getActivity();
			assert(mainActivity != null);

			SportsMediaSource sportsSource = (SportsMediaSource) mainActivity.getEngine().getMediaSourceManager().findMediaSourceByName("Sports");
			assert(sportsSource != null);

			Log.d(LOG_TAG, String.format("SportsLiveGamesResultHandler.handleResults. Section=%s, this=%s" , getSection().getGroupName(), this));

            ArrayList<BaseResult> liveSportsResults = new ArrayList<BaseResult>();
            for (BaseResult r : results) {
                // make sure it's a live game
    			if (r.get("sport") != null) {
    	            liveSportsResults.add(r);
					registerLiveGameOverview(sportsSource, r);
    	        }
            }

            // The list is sorted in place before it reaches the section, so the section and
            // mLiveSportsResults share the sorted order.
            Comparator<BaseResult> comparator = new SortUpComparatorForSportAndLeague();
            Collections.sort(liveSportsResults, comparator);

            getSection().setResults(liveSportsResults);
            mLiveSportsResults = liveSportsResults;

            dataChanged();
        }

		@Override
		public void handleError(MediaSourceException exception) {
		    // On failure the section is shown as empty and the error goes to the sports exception
		    // handler before the view refreshes.
		    mSection.setEmpty();
		    ExceptionHandler.onSportsException(exception, ForYouAllFragment.this.getActivity());
            dataChanged();
		}

    }
    
    /**
     * Receives overview updates for one live game and writes them into that game's BaseResult,
     * which the sports adapter displays.
     */
    private class OverviewGameWatchCallback implements SportsMediaSource.GameWatchCallback {
		private BaseResult mAssociatedBaseResult;

		public OverviewGameWatchCallback(BaseResult associatedBaseResult) {
			mAssociatedBaseResult = associatedBaseResult;
		}

		@Override
		public void onGameDetailsUpdate(GameDetailsResult result, Set<Pair<String, Object>> updatedFields) {
			// update all of the fields copying
			for (Pair<String, Object> field : updatedFields) {
				// Only the field names listed in updatedFields are copied from the update into the
				// stored result.
				mAssociatedBaseResult.copyFieldFrom(result, field.first);
			}

			// The stored result was changed in place, so the adapter is told to redraw.
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void handleError(MediaSourceException exception) {
		    // Errors are shown only while the fragment is attached to an activity.
		    if (null != getActivity()) {
		        ExceptionHandler.onSportsException(exception, ForYouAllFragment.this.getActivity(), true);
		    }
		}
	}

	/**
	 * The statsId is recorded before registering so onPauseRelay can unregister it; the set keeps
	 * one copy of a repeated id.
	 */
	private void registerLiveGameOverview(SportsMediaSource sportsSource, BaseResult r) {
		String statsId = r.getString("statsId");
		mWatchedGames.add(statsId);
		sportsSource.registerForGameOverview(statsId, mSportsAdapter.getMappingFields(r), new OverviewGameWatchCallback(r));
	}

	/**
	 * Drives both the header control's pause and resume and the quick tip's show and hide from
	 * list scrolling.
	 */
	private final AbsListView.OnScrollListener mPeelFeaturedControlScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			mScrollState = scrollState;
            // The tip is shown only once the list stops, and hidden during any fling or drag.
            if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				showQuickTips();
            } else {
				hideQuickTips();
            }
		}

		@Override
		public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Only a change in visibility calls resume or pause, and then
            // mPeelFeaturedControlVisible is updated to match.
            boolean TipVisible = isPeelControlVisible(firstVisibleItem, visibleItemCount, totalItemCount);
			mFirstVisibleItem = firstVisibleItem;
            if (TipVisible != mPeelFeaturedControlVisible) {
                if (TipVisible) {
                    mPeelFeaturedControl.resume(false);
                }
                else {
                    mPeelFeaturedControl.pause();
                }
                mPeelFeaturedControlVisible = TipVisible;
            }
		}

		// Visible when position 0 lies in the visible range: first 0 with 5 visible gives 0 <= 0
		// and 5 > 0, so true; first 1 gives false.
		private boolean isPeelControlVisible(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			return (firstVisibleItem <= PEEL_CONTROL_INDEX) && (firstVisibleItem + visibleItemCount) > PEEL_CONTROL_INDEX;
		}
	};
	
	/**
	 * Records the last touch action for showQuickTips, showing the tip on finger up and hiding it
	 * on any other action.
	 */
	private final View.OnTouchListener mListViewOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			mEvent = event.getAction();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showQuickTips();
			} else {
				hideQuickTips();
			}
			// Returning false leaves the event unconsumed, so the list still scrolls and handles
			// clicks.
			return false;
		}
		
	};

	/**
	 * True only when the quick tip system setting is on, the quick tip manager allows the ForYou
	 * tip, and the fragment has an activity.
	 */
	private boolean isShowQuickTip() {
		MainActivity mainActivity = (MainActivity) this.getActivity();
		if (mainActivity != null) {
			Engine engine = mainActivity.getEngine();
			QuickTipManager quickTipManager = engine.getQuickTipManager();
			return mIsEnableQuickTips && quickTipManager.shouldShowTipsFor(QuickTipContext.ForYou);
		}
		return false;
	}

	public ShowQuickTipsCallBack getCallBack() {
		return mCallBack;
	}

	/**
	 * Empty: the tip state is decided by isShowQuickTip instead.
	 */
	@Override
	public void setShowQuickTips(boolean setFlag) {
		
	}

	@Override
	public void showQuickTips() {
		// Example: favorites not empty and first visible 3 gives 3 < 5, so the tip shows, and
		// since 3 > 2 expand direction 2 is used; first visible 2 would use direction 1.
		if (isShowQuickTip() && mTextView != null) {
			if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
					&& mEvent == MotionEvent.ACTION_UP 
					&& mFirstVisibleItem < (isFavoriteItemEmpty()?FIRST_ITEM:(FIRST_ITEM + 1))) {
				// With empty favorites the direction is always 2; otherwise it depends on whether
				// the first visible position is above 2.
				if (isFavoriteItemEmpty()) {
					mQuickTips.setExpandDirection(2);
				} else {
					if (mFirstVisibleItem > 2) {
						mQuickTips.setExpandDirection(2);
					} else {
						mQuickTips.setExpandDirection(1);
					}
				}
				mQuickTips.showAsDropDown(mTextView);
			}
		}
	
	}

	@Override
	public void hideQuickTips() {
		// Dismisses only a showing popup, and only while tips are enabled; this hides it without
		// recording it as shown.
		if (isShowQuickTip() && mQuickTips != null) {
			if (mQuickTips.isShowing()) {
				mQuickTips.dismiss();
			}
		}
		
	}

	/**
	 * Unlike hideQuickTips, this also marks the ForYou tip as shown in the quick tip manager.
	 */
	@Override
	public void dismissQuickTips() {
		if (isShowQuickTip()) {
			hideQuickTips();
			Engine engine = (((MainActivity) getActivity()).getEngine());
			QuickTipManager quickTipManager = engine.getQuickTipManager();
			quickTipManager.setQuickTipsShown(QuickTipContext.ForYou, true);
		}
	}

	/**
	 * Describes one section: tab key, header text, content type and request type for queries,
	 * content group, section type and item cap; the layout getters return the same shared layouts
	 * for every section.
	 */
	public static class GroupInfo {
        public String mTab;
    	public String mGroupName;
    	public ContentType mContentType;
    	public RequestType mRequestType;
    	public int mContentGroup;
    	public int mSectionType;
    	public int mCappedCount;
    	
    	public GroupInfo(String tab, String groupName, ContentType contentType, int group, int section, int cappedCount, QueryOptions.RequestType requestType) {
    		mTab = tab;
    		mGroupName = groupName;
    		mContentType = contentType;
    		mRequestType = requestType;
    		mContentGroup = group;
    		mSectionType = section;
    		mCappedCount = cappedCount;
    	}
    	
    	public String getTab() {
    		return mTab;
    	}
    	
    	public String getGroupName() {
    		return mGroupName;
    	}
    	
    	public ContentType getContentType() {
    		return mContentType;
    	}

    	public RequestType getRequestType() {
    		return mRequestType;
    	}
    	
    	public int getContentGroup () {
    		return mContentGroup;
    	}
    	
    	public int getSectionType () {
    		return mSectionType;
    	}
    	
    	public int getCappedCount() {
    		return mCappedCount;
    	}
    	
    	/**
    	 * The literal indices 0 to 4 match GROUP_HEADER_LAYOUT through HLISTITEM_LAYOUT.
    	 */
    	public int getGroupHeaderLayout() {
    		return  SECTION_LAYOUT_COMPONENT_LIST[0];
    	}
    	
    	public int getGroupHeaderId() {
    		return  SECTION_LAYOUT_COMPONENT_LIST[1];
    	}
    	
    	public int getHListviewLayout() {
    		return SECTION_LAYOUT_COMPONENT_LIST[2];
    	}
    	
    	public int getHListviewId() {
    		return  SECTION_LAYOUT_COMPONENT_LIST[3];
    	}
    	public int getHListitemLayout() {
    		return SECTION_LAYOUT_COMPONENT_LIST[4];
    	}
	}

	private GroupInfo getGroupInfo(int groupPosition) {
		return mGroupInfoList.get(groupPosition);
	}

	private ContentType getContentTypeByGroupPosition(int groupPosition) {
		return mGroupInfoList.get(groupPosition).getContentType();
	}
	
	private int getContentGroup(int groupPosition) {
		return mGroupInfoList.get(groupPosition).getContentGroup();
	}
	
	private int getSectionType(int groupPosition) {
		return mGroupInfoList.get(groupPosition).getSectionType();
	}
	private int getCappedCount(int groupPosition) {
		return mGroupInfoList.get(groupPosition).getCappedCount();
	}
	/**
	 * Returns the favorite count for the group's content group; TV shows and sports both count
	 * favorite shows, movies count favorite movies, and CONTENT_TYPE_ANY returns Integer.MAX_VALUE
	 * at once.
	 */
	private int getFavoriteCount(int groupPosition) {
		
		MainActivity mainActivity = (MainActivity) this.getActivity();
		assert(mainActivity != null);
		Engine engine = mainActivity.getEngine();
		UserConfig userConfig = engine.getPeelConfiguration().getActiveConfiguration().getUserConfiguration();
		int favoriteCount = 0;
		Set<NameValuePair> favContent = null;
		
		switch(getContentGroup(groupPosition)) {
		case CONTENT_TYPE_TVSHOWS:
		case CONTENT_TYPE_SPORTS:
			favContent = userConfig.getFavoriteShows(); break;
		case CONTENT_TYPE_MOVIES:
			favContent = userConfig.getFavoriteMovies();  break;
		case CONTENT_TYPE_ANY:
			favoriteCount = Integer.MAX_VALUE;
			return favoriteCount;
		}
		
		// Every content group set in initGroup is one of the four cases above.
		return favContent.size();
	}
	
	/**
	 * Result limit is cap plus one plus favorites: a TV shows group with 5 favorite shows asks for
	 * 10 + 1 + 5 = 16.
	 */
	private int getMaxResult(int groupPosition) {
	    int favoriteCount = getFavoriteCount(groupPosition);
		int maxresult = getCappedCount(groupPosition) + 1;
		maxresult +=  favoriteCount;

		return maxresult;
	}
}
