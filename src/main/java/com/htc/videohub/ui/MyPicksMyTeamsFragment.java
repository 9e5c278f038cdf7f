/*
 * Shows the user's favorite sports teams grouped by sport in an expandable list. If there are no
 * favorites, it shows up to four suggested teams or sports in a grid instead, and a search box
 * hosts a child search fragment. onResumeRelay calls queryPrograms. FavoriteResultHandler sorts
 * the returned TeamResults into per-sport lists through ResultClassifyingVisitor and hands them to
 * the sections, and an empty answer falls through to a suggested-teams query. Favorite toggles
 * from the grid, the list and the search accumulate in mFavoriteSportsTeamsEntries. That set is
 * handed to EngineUtils.toggleFavoriteTeams on pause or when the search text is cleared, and the
 * completion handler then removes the search fragment and requeries if the favorites setting
 * changed.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.htc.lib1.cc.util.res.HtcResUtil;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarItemView;
import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.lib1.cc.widget.HtcGridView;
import com.htc.lib1.cc.widget.HtcImageButton;
import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.lib1.cc.widget.HtcLoveButton;
import com.htc.lib1.cc.widget.IDividerController;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.SportsTypeResult;
import com.htc.videohub.engine.data.TeamResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.UserConfig;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.NameValuePairHandler;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.ResultVisitor;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyPicksMyTeamsFragment extends Fragment implements
		SearchSportsTeamFragment.SearchListener, NestedFragmentRelay,
		StatusBarTapReceiver.IStatusBarTapListener, PausableUIElement {
	private static final String LOG_TAG = MyPicksMyTeamsFragment.class
			.getSimpleName();

	private ActionBarItemView mActionBarAdd;
	private HtcEditText mSearchView;
	private SearchSportsTeamFragment mSearchSportsTeamFragment;
	private HtcGridView mGridView;
	private GridViewAdapter mGridViewAdapter;
	private ScrollView mSuggestedArea;
	private HtcExpandableListView mListView;
	private ExpandoListAdapter mAdapter;
	/**
	 * One list per team-based sport except Unrecognized, created once in onCreateView.
	 * clearListView empties these lists in place, and ResultClassifyingVisitor appends to them.
	 */
	private Map<GameDetailsFields.Sport, ArrayList<BaseResult>> mGroupedResults;
	/**
	 * Sections in group order, and the index of each section is the value stored for its sport in
	 * mGroupedPosition.
	 */
	private ArrayList<ExpandoSectionAdapter> mGroups;
	/**
	 * Maps a sport to its section index in mGroups. Indexes are consecutive from 0 in enum order
	 * over the grouped sports, so the third grouped sport maps to 2.
	 */
	private Map<GameDetailsFields.Sport, Integer> mGroupedPosition;
	private EngineContext.SettingsMonitor mSettingsMonitor;
	/**
	 * The latest outstanding query, cancelled before a new one starts and in onStop.
	 */
	private SearchManager.AsyncOperation mQuery = null;
	/**
	 * Both result handlers are created lazily on first use and reused for later queries.
	 */
	private ResultHandler mResultHandler;
	private ResultHandler mSuggestedResultHandler;
	/**
	 * Working set of favorite entries, reseeded from the user configuration by queryPrograms. Grid
	 * clicks and mFavoriteSportsTeamsHandler toggle its members, and updateFavoriteTeams hands it
	 * to the engine.
	 */
	private Set<NameValuePair> mFavoriteSportsTeamsEntries = new HashSet<NameValuePair>();
	/**
	 * True while the last query fell back to suggestions; the search-finished handler uses it to
	 * pick which area to show again.
	 */
	private boolean mHasNoFav = false;
	/**
	 * True when the suggested query returned nothing or failed, so the search-finished handler
	 * shows the empty view instead of the grid.
	 */
	private boolean mHasNoSuggest = false;
	/**
	 * Becomes true the first time setLoaded runs for the current view. Until then onResumeRelay
	 * queries again on every resume.
	 */
	private boolean mFinishedQuery = false;
	private HtcImageButton mDeleteButton;
	private View mNoItems;
	private View mLoading;
	/**
	 * Spinner for the child search, driven by onSearchBegin and onSearchEnd.
	 */
	private ProgressBar mSearchLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the framework attaches the returned view to the container
		// itself.
		View fragView = inflater.inflate(R.layout.search_favorites, container,
				false);

		// A new view (the tab shown again) starts empty: its first resume queries the favorites
		// again.
		mFinishedQuery = false;
		mSuggestedArea = (ScrollView) fragView.findViewById(R.id.mypicks_myteam_suggested_team_area);
		HtcListItemSeparator title = (HtcListItemSeparator) fragView
				.findViewById(R.id.suggest_title);
		title.setText(
				0,
				HtcResUtil.toUpperCase(
						getActivity(),
						getActivity().getResources().getString(
								R.string.mypicks_myteams_suggest_title)));
		mListView = (HtcExpandableListView) fragView
				.findViewById(R.id.program_category_grid);
		mListView.setItemsCanFocus(true);
		mListView.setDivider(getActivity().getResources().getDrawable(
				R.drawable.inset_list_divider));
		mNoItems = fragView.findViewById(R.id.noitems);
		mLoading = fragView.findViewById(R.id.loading_light);
		mSearchLoading = (ProgressBar) fragView.findViewById(R.id.searchloading);
		mGridView = (HtcGridView) fragView.findViewById(R.id.suggest_gridView);
		mGridViewAdapter = new GridViewAdapter(getActivity());

		// The suggestion grid lays out its items in two columns.
		mGridView.setNumColumns(2);
		mGridView.setAdapter(mGridViewAdapter);
		mGridView.enableAnimation(1, false);
		mGridView.setOnItemClickListener(mGridItemClickListener);

		mSearchView = (HtcEditText) fragView.findViewById(R.id.searchtext);
		mSearchView.setHint(R.string.mypicks_myteams_search_bar);
		mSearchView.addTextChangedListener(mSearchWatcher);
		// While a search fragment is open, BACK is consumed on both down and up so it never
		// reaches the activity. Only the up event clears the text, and mSearchWatcher then closes
		// the search. With no search open the key is passed on.
		mSearchView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean handled = true;
				if (mSearchSportsTeamFragment != null
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						mSearchView.setText(null);
					}
				} else {
					handled = false;
				}

				return handled;
			}

		});

		mDeleteButton = (HtcImageButton) fragView.findViewById(R.id.delete);
		mDeleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mSearchView.setText(null);
			}
		});

		// Returning true consumes header taps, so groups cannot be collapsed or expanded by the
		// user.
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		int groupPosition = 0;
		mGroupedResults = new HashMap<GameDetailsFields.Sport, ArrayList<BaseResult>>();
		mGroups = new ArrayList<ExpandoSectionAdapter>();
		mGroupedPosition = new HashMap<GameDetailsFields.Sport, Integer>();

		// Uses the same filter as FavoriteResultHandler, so every sport that handler looks up has
		// a list and a position.
		for (GameDetailsFields.Sport sport: GameDetailsFields.Sport.values()) {
			if (sport.getIsTeamBased() && sport != GameDetailsFields.Sport.Unrecognized) {
				ArrayList<BaseResult> curResult = new ArrayList<BaseResult>();
				mGroupedResults.put(sport, curResult);
				mGroups.add(getSection(getActivity().getResources().getString(sport.getStringId()), groupPosition));
				mGroupedPosition.put(sport, Integer.valueOf(groupPosition));
				++groupPosition;
			}
		}

		mAdapter = new ExpandoListAdapter(mGroups, EnumSet.noneOf(UIUtils.PoweredBy.class));
		mListView.setGroupIndicator(null);
		mListView.setAdapter(mAdapter);

		// All four areas start hidden; the loading, empty, list or suggestion state is chosen only
		// once a query runs or answers.
		mListView.setVisibility(View.GONE);
		mNoItems.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mSuggestedArea.setVisibility(View.GONE);

		Engine engine = ((MainActivity) getActivity()).getEngine();
		// The monitor lets onResumeRelay and the search-finished handler ask whether the favorite
		// teams setting changed since the last check.
		mSettingsMonitor = engine.createSettingsMonitor();
		UIUtils.removeBlackDivider(mListView);
		// The controller registers itself with the list in its constructor, so the instance need
		// not be kept. It must be created after mAdapter and mGroups are set, because it captures
		// both.
		new InnerDividerController();

		// Adds an action bar item that opens SportsFilteringActivity in team-based mode; the pause
		// paths hide it and onResumeRelay shows it again.
		ActionBarContainer tvActionBarContainer = ((MainActivity) getActivity())
				.getTvActionBar().getCustomContainer();
		mActionBarAdd = new ActionBarItemView(getActivity());
		mActionBarAdd.setIcon(R.drawable.icon_btn_add_dark);
		mActionBarAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),
						SportsFilteringActivity.class);
				intent.putExtra("isTeamBased", true);
				getActivity().startActivity(intent);
			}
		});
		tvActionBarContainer.addRightView(mActionBarAdd);

		return fragView;
	}

	@Override
	public void onStop() {
		super.onStop();

		// Cancels any query still outstanding when the fragment stops.
		if (mQuery != null) {
			mQuery.cancel();
		}
	}

	@Override
	public void pauseElement() {
		// Closes the keyboard, hides the action bar item and writes the collected favorite toggles
		// back with no completion handler.
		hideIME();

		mActionBarAdd.setVisibility(View.GONE);
		updateFavoriteTeams(null);
	}

	@Override
	public void resumeElement() {

	}

	@Override
	public void onPauseRelay() {
		// Same write-back as pauseElement, without closing the keyboard.
		mActionBarAdd.setVisibility(View.GONE);
		updateFavoriteTeams(null);
	}

	@Override
	public void onResumeRelay() {
		// Only a visible fragment restores its action bar item and may requery.
		if (isVisible()) {
			mActionBarAdd.setVisibility(View.VISIBLE);
			boolean favSportsTeamChanged = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateFavoriteSportsTeam);
			// Requeries on the first resume of a new view or after the favorites setting changed;
			// otherwise the shown results are kept.
			if (!mFinishedQuery || favSportsTeamChanged) {
				clearListView();
				queryPrograms();
			}
		}
	}

	/**
	 * Each section wraps a SportsTeamListItemAdapter that starts empty. The section shares
	 * mFavoriteSportsTeamsHandler, so love-button toggles in the list land in the same favorites
	 * set as grid and search toggles.
	 */
	protected ExpandoSectionAdapter getSection(String groupName, int groupPosition) {
		BaseResultArrayAdapter adapter = new SportsTeamListItemAdapter(getActivity(),
				R.layout.mypicks_myteam_list_item, new ArrayList<BaseResult>(),
				mFavoriteSportsTeamsHandler);
		ExpandoSectionAdapter section;

		section = new ExpandoListItemSection(getActivity(), groupPosition,
										groupName,
										R.layout.search_header,
										R.id.group_title,
										R.layout.program_listitem_empty_light,
										R.layout.program_listitem_loading_light,
										R.layout.program_grid_error,
										new ExpandoBaseResultAdapterSection(adapter), true);

		return section;
	}

	private void queryPrograms() {
		MainActivity mainActivity = ((MainActivity) getActivity());
		assert (mainActivity != null);
		// A new query replaces the old one, so the previous one is cancelled first.
		if (mQuery != null) {
			mQuery.cancel();
		}

		// Without an engine nothing is queried and the current view state is left as it is.
		if (mainActivity.getEngine() != null) {
			ActiveConfiguration activeConfig = mainActivity.getEngine()
					.getPeelConfiguration().getActiveConfiguration();
			UserConfig userConfig = activeConfig.getUserConfiguration();

			Set<NameValuePair> favTeam = userConfig.getFavoriteSportsTeams();
			// The working set is rebuilt from the stored favorites, dropping toggles not yet
			// written back.
			mFavoriteSportsTeamsEntries.clear();

			setLoading();
			// With stored favorites the teams themselves are queried. With none, mHasNoFav is set
			// and suggested teams are queried instead.
			if (favTeam != null && favTeam.size() > 0) {
				mFavoriteSportsTeamsEntries.addAll(favTeam);

				if (mResultHandler == null) {
					mResultHandler = new FavoriteResultHandler();
				}

				mQuery = mainActivity.getEngine().getSearchManager()
						.queryFavoriteSportsTeams(mResultHandler, favTeam);
			} else {
				if (mSuggestedResultHandler == null) {
					mSuggestedResultHandler = new SuggestedResultHandler();
				}

				mHasNoFav = true;
				mQuery = mainActivity.getEngine().getSearchManager()
						.querySuggestedSportsTeams(mSuggestedResultHandler);
			}
		}
	}

	/**
	 * setEmpty, setLoading and setLoaded each leave exactly one of the four areas visible.
	 */
	private void setEmpty() {
		mSuggestedArea.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mLoading.setVisibility(View.GONE);
		mNoItems.setVisibility(View.VISIBLE);
	}

	private void setLoading() {
		mSuggestedArea.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		mLoading.setVisibility(View.VISIBLE);
		mNoItems.setVisibility(View.GONE);
	}

	private void setLoaded() {
		// Marks the current view as loaded so onResumeRelay stops requerying until the favorites
		// setting changes.
		mFinishedQuery = true;
		mSuggestedArea.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		mLoading.setVisibility(View.GONE);
		mNoItems.setVisibility(View.GONE);
	}

	/**
	 * Empties each sport's list and refreshes the adapter. Both shown callers run this before
	 * queryPrograms, because the visitor only appends.
	 */
	private void clearListView() {
		for (Map.Entry<GameDetailsFields.Sport, ArrayList<BaseResult>> entry : mGroupedResults.entrySet()) {
			entry.getValue().clear();
		}

		mAdapter.notifyDataSetChanged();
	}

	private class FavoriteResultHandler implements ResultHandler {

		@Override
		public void handleResults(ArrayList<BaseResult> results) {
			// A non-null empty answer means none of the favorites came back, so it falls back to
			// suggestions while the loading view stays up.
			if (results != null && results.size() == 0) {

				if (mSuggestedResultHandler == null) {
					mSuggestedResultHandler = new SuggestedResultHandler();
				}

				mHasNoFav = true;
				mQuery = ((MainActivity) getActivity()).getEngine()
						.getSearchManager().querySuggestedSportsTeams(
								mSuggestedResultHandler);

			} else {
				// Each TeamResult is appended to its sport's list by the visitor; for example, two
				// favorite teams of one sport fill that sport's list with two items and leave the
				// others empty.
				ResultClassifyingVisitor visitor = new ResultClassifyingVisitor();
				for (BaseResult r: results) {
					r.visit(visitor);
				}

				// Every section is given its sport's list, including the empty ones.
				for (GameDetailsFields.Sport sport: GameDetailsFields.Sport.values()) {
					if (sport.getIsTeamBased() && sport != GameDetailsFields.Sport.Unrecognized) {
						int position = mGroupedPosition.get(sport).intValue();
						mGroups.get(position).setResults(mGroupedResults.get(sport));
					}
				}

				mAdapter.expandAndHide(mListView);
				// setLoaded shows the list and marks the query finished, and mHasNoFav is cleared
				// because favorites are now on screen.
				setLoaded();
				mHasNoFav = false;
			}
			Log.d(LOG_TAG, "handleResults end");
		}

		@Override
		public void handleError(MediaSourceException e) {
			// On failure the empty view is shown and the exception goes to ExceptionHandler.
			setEmpty();
			e.printStackTrace();
			ExceptionHandler.onMediaSourceException(e, getActivity());
		}

	}

	private class SuggestedResultHandler implements ResultHandler {

		@Override
		public void handleResults(ArrayList<BaseResult> results) {
			// An empty suggestion answer leaves only the empty view and records that there are no
			// suggestions.
			if (results != null && results.size() == 0) {
				setEmpty();
				mHasNoSuggest = true;

			} else {
				// show at most four suggestions
				mGridViewAdapter.setAll(results.subList(0, Math.min(4, results.size())));
				// setLoaded is needed to mark the query finished, but it shows the list; the lines
				// after it switch the screen to the suggestion grid alone.
				setLoaded();
				mHasNoSuggest = false;
				mSuggestedArea.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mLoading.setVisibility(View.GONE);
				mNoItems.setVisibility(View.GONE);
			}
			Log.d(LOG_TAG, "handleResults end");
		}

		@Override
		public void handleError(MediaSourceException e) {
			setEmpty();
			mHasNoSuggest = true;
			e.printStackTrace();
			ExceptionHandler.onMediaSourceException(e, getActivity());
		}

	}

	private AdapterView.OnItemClickListener mGridItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			BaseResult currentItem = mGridViewAdapter.getItem(position);

			// A sport item opens SportsFilteringActivity filtered to that sport.
			if (currentItem instanceof SportsTypeResult) {
				GameDetailsFields.Sport sport =
						(GameDetailsFields.Sport) currentItem.get("sportsType");
				Intent intent = new Intent(getActivity(),
						SportsFilteringActivity.class);
				intent.putExtra("sportsType",
						sport);
				getActivity().startActivity(intent);
			} else {
				// team item: toggle its favorite state
				NameValuePair entry = new NameValuePair(
						Utils.composeSportsTeamLeagueIdAndAliasColumn(
								currentItem
										.getToString("teamID"),
								currentItem
										.getToString("teamLeagues")),
						Utils.composeSportsTeamLeagueTypeAndNameColumn(
								currentItem
										.getToString("teamSportsType"),
								currentItem
										.getToString("teamName")));
				boolean newState;

				// Flips the result's favorite flag and the love button on the clicked cell so the
				// grid reflects the tap at once.
				if (!currentItem.getIsFavorite()) {
					newState = true;
				} else {
					newState = false;

				}
				currentItem.setIsFavorite(newState);

				HtcLoveButton loveBtn = (HtcLoveButton) view.findViewById(R.id.favorite_btn);
				loveBtn.setChecked(newState);

				// The entry's membership is toggled in the working set. Nothing is written to the
				// engine here; that waits for updateFavoriteTeams.
				if (mFavoriteSportsTeamsEntries.contains(entry)) {
					mFavoriteSportsTeamsEntries.remove(entry);
				} else {
					mFavoriteSportsTeamsEntries.add(entry);
				}
			}
		}
	};

	private void hideIME() {
		Activity activity = getActivity();
		// The keyboard is hidden only when the activity implements SearchFragment.SearchInterface.
		if (activity instanceof SearchFragment.SearchInterface) {
			((SearchFragment.SearchInterface) activity).hideIME();
		}
	}

	private TextWatcher mSearchWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Clearing the text writes favorites back with mSearchSportsTeamsFinishedHandler,
			// which then tears down the search fragment.
			if (s.length() == 0) {
				updateFavoriteTeams(mSearchSportsTeamsFinishedHandler);
			} else {
				// The first non-empty text creates the child search fragment over the list area
				// and hides the list and suggestions. Favorites are written back first, and the
				// search only receives its text once that finishes, through
				// SearchSportsTeamStartedHandler.
				if (mSearchSportsTeamFragment == null) {
					FragmentManager fragmentManager = getChildFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					mSearchSportsTeamFragment = new SearchSportsTeamFragment(
							mFavoriteSportsTeamsHandler);
					mSearchSportsTeamFragment.addListener(MyPicksMyTeamsFragment.this);
					fragmentTransaction.add(
							R.id.program_category_grid_layout,
							mSearchSportsTeamFragment);
					fragmentTransaction.commit();
					mDeleteButton.setVisibility(View.VISIBLE);
					mSuggestedArea.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);

					updateFavoriteTeams(new SearchSportsTeamStartedHandler(s.toString()));
				} else {
					// With a search already open, each later edit is passed straight to the
					// fragment.
					mSearchSportsTeamFragment.setQueryParams(s.toString());
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Holds the text typed when the search was opened and hands it to the search fragment once the
	 * favorite write-back completes.
	 */
	private class SearchSportsTeamStartedHandler implements PostSettingHandler {
		final String mSearchStr;

		public SearchSportsTeamStartedHandler(String searchStr) {
			mSearchStr = searchStr;
		}

		@Override
		public void handleError(MediaSourceException exception) {
			ExceptionHandler.onMediaSourceException(exception, getActivity());
		}

		@Override
		public void completePostSetting() {
			mSearchSportsTeamFragment.setQueryParams(mSearchStr);
		}

	}

	/**
	 * Adapter for the suggestion grid. Each item is either a SportsTypeResult, shown as a sport
	 * tile, or a team, shown with logo, name, leagues and love button.
	 */
	public class GridViewAdapter extends BaseResultArrayAdapter {

		private ArrayList<BaseResult> mSuggestedTeamList;

		public GridViewAdapter(Context context) {
			super(context, R.layout.mypicks_myteam_suggested_grid_item, new ArrayList<BaseResult>());
		}

		@Override
		public void setAll(List<? extends BaseResult> objects) {
			// Keeps its own copy of the given items before the base adapter stores them.
			mSuggestedTeamList = new ArrayList<BaseResult>();
			mSuggestedTeamList.addAll(objects);
			super.setAll(objects);
		}

		@Override
		protected PropertyMap createPropertyMap(int position, View rootView) {
			BaseResult currentItem = getItem(position);

			// Logos are resolved through SportsTeamPropertyToUrlMap at the "400x300" size, falling
			// back to the sport's default team logo.
			MapImageURLOptions teamImageOptions = new MapImageURLOptions()
			.setPropertyValueToUrlMap(new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

			MapAggregate viewList;

			// A sport tile maps the logo with no property name and the localized sport name. A
			// team tile maps the logo by teamID and also shows name, leagues and favorite state.
			if (currentItem instanceof SportsTypeResult) {

				teamImageOptions.setDefaultDrawableResourceId(
						SportsLogoMappings.getDefaultTeamLogoResource((GameDetailsFields.Sport) currentItem.get("sportsType")));

				viewList = new MapAggregate(
								new MapImageURL(null,
								        R.id.team_logo,
								        rootView,
								        getEngine(),
								        teamImageOptions),
								new SportsTypeText("sportsType",
								        R.id.team_name,
								        rootView)
								);
			} else {
				// The team's fallback logo comes from the sport parsed out of its teamSportsType
				// string.
				teamImageOptions.setDefaultDrawableResourceId(SportsLogoMappings
				                                              .getDefaultTeamLogoResource(GameDetailsFields.Sport.getSport(
				                                            		  currentItem.getToString("teamSportsType"))));

				viewList = new MapAggregate(
								new MapImageURL("teamID",
								        R.id.team_logo,
								        rootView,
								        getEngine(),
								        teamImageOptions),
								new MapTextView("teamName",
								        R.id.team_name,
								        rootView,
								        8),
								new MapLeaguesTextView("teamLeagues",
								        R.id.league_name,
								        rootView),
								new MapLoveButton("isFavorite",
										R.id.favorite_btn,
										rootView)
				            );
			}
			return viewList;
		}

		@Override
		protected int getLayoutId(int position) {
			// Every grid position uses the same layout.
			return R.layout.mypicks_myteam_suggested_grid_item;
		}

		/**
		 * Shows the sport stored in the item as its localized name in upper case.
		 */
		private class SportsTypeText extends MapTextView
		{
			public SportsTypeText(String property, int resourceId, View rootView) {
				super(property, resourceId, rootView);
			}

			@Override
			public void populate(int positionIn, BaseResult resultItem) {
				GameDetailsFields.Sport sport = (GameDetailsFields.Sport) resultItem.get(mPropertyName);
				String sportsTypeName = getActivity().getResources().getString(sport.getStringId());
				
				String capitalSportsTypeName = Utils.toLocalizedUpperString(getActivity(), 
						sportsTypeName);
				mView.setText(capitalSportsTypeName);
			}
		}

		/**
		 * Shows the love button and checks it from the item's boolean property.
		 */
		private class MapLoveButton extends MapView<HtcLoveButton>
		{
			public MapLoveButton(String propertyName, int viewResourceId, View parentView) {
				super(propertyName, viewResourceId, parentView);
			}

			@Override
			public void populate(int position, BaseResult resultItem) {
				Boolean isFav = resultItem.getBoolean(mPropertyName);
				assert(isFav != null);
				assert(mView != null);

				mView.setVisibility(View.VISIBLE);
				mView.setChecked(isFav);
			}
		}

		/**
		 * Shows the league string converted by Utils.getLeaguesAlias instead of the raw value.
		 */
		private class MapLeaguesTextView extends MapTextView.StringArray
		{
			public MapLeaguesTextView(String propertyName, int viewResourceId, View parentView) {
				super(propertyName, viewResourceId, parentView);
			}

			@Override
			public void populate(int position, BaseResult resultItem) {
				String text = Utils.getLeaguesAlias(resultItem.getString(mPropertyName));
				setTextView(text);
			}
		}
	}

	/**
	 * Shared by the list adapters and the search fragment. Every set of entries they report
	 * toggles membership in the working favorites set.
	 */
	private final NameValuePairHandler mFavoriteSportsTeamsHandler = new NameValuePairHandler() {
		@Override
		public void handleNameValuePair(Set<NameValuePair> entries) {
			updateFavoriteEntry(entries);
		}

		@Override
		public void handleError(MediaSourceException exception) {
			exception.printStackTrace();
			ExceptionHandler.onMediaSourceException(exception, getActivity());
		}

	};

	/**
	 * Runs after the favorites write-back that follows clearing the search text. It removes the
	 * search fragment, hides the search spinner and delete button, and restores a view.
	 */
	private final PostSettingHandler mSearchSportsTeamsFinishedHandler  = new PostSettingHandler() {

		@Override
		public void handleError(MediaSourceException exception) {
			ExceptionHandler.onMediaSourceException(exception, getActivity());
		}

		@Override
		public void completePostSetting() {
			if (mSearchSportsTeamFragment != null) {
				FragmentManager fragmentManager = getChildFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.remove(mSearchSportsTeamFragment);
				fragmentTransaction.commit();
				mSearchSportsTeamFragment = null;
				mSearchLoading.setVisibility(View.GONE);
				mDeleteButton.setVisibility(View.GONE);

				boolean favTeamChanged = mSettingsMonitor
						.hasChanged(EngineContext.SettingStateType.SettingStateFavoriteSportsTeam);
				// If the favorites setting changed, everything is reloaded. Otherwise the area
				// shown before the search returns: suggestions when there were no favorites but
				// suggestions exist, the empty view when neither exists, and the list otherwise.
				if (favTeamChanged) {
					clearListView();
					queryPrograms();
				} else if (mHasNoFav) {
					if (!mHasNoSuggest) {
						mSuggestedArea.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						setEmpty();
					}
				} else {
					mListView.setVisibility(View.VISIBLE);
					mSuggestedArea.setVisibility(View.GONE);
				}
			}
		}

	};

	/**
	 * The handler may be null, as in the pause paths, when nothing needs to follow the write-back.
	 */
	private void updateFavoriteTeams(PostSettingHandler resultHandler) {
		Engine engine = ((MainActivity) getActivity()).getEngine();
		EngineUtils.toggleFavoriteTeams(engine.getPeelConfiguration()
				.getActiveConfiguration(), mFavoriteSportsTeamsEntries, engine,
				resultHandler);
	}

	private void updateFavoriteEntry(Set<NameValuePair> favoriteSportsTeams) {

		// Each reported entry flips membership: with {A} held and {A, B} reported, the set becomes
		// {B}.
		synchronized (mLock) {
			// each reported entry toggles its membership in the favorites set
			for (NameValuePair favSportTeam : favoriteSportsTeams) {
				if (mFavoriteSportsTeamsEntries.contains(favSportTeam)) {
					mFavoriteSportsTeamsEntries.remove(favSportTeam);
				} else {
					mFavoriteSportsTeamsEntries.add(favSportTeam);
				}
			}
		}
	}

	private Object mLock = new Object();

	@Override
	public void onSearchEnd() {
		mSearchLoading.setVisibility(View.GONE);
	}

	@Override
	public void onSearchBegin() {
		mSearchLoading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStatusBarTapped() {
		// A tap may arrive before the view exists, so the list is checked first.
		if (mListView != null) {
			mListView.smoothScrollToPositionFromTop(0, 0);
		}
	}

	/**
	 * Decides per flattened list row whether a divider is drawn, from the group and child counts
	 * in the adapter.
	 */
	class InnerDividerController implements IDividerController {
		ExpandoListAdapter adapter;
		int mNumGroups;

		public InnerDividerController() {
			mListView.setDividerController(this);
			adapter = mAdapter;
			mNumGroups = mGroups.size();
		}

		@Override
		public int getDividerType(int position) {
			// count is the number of child rows before group i, so group i's header sits at count
			// + i. With groups of 2 and 3 children, the headers are at 0 and 3. Position 2 gets
			// type 0 because it sits just before header 3, and position 1 gets type 1.
			int i = 0, count = 0;
			int lastPos = mListView.getCount() - 1;

			// Don't show the divider right before the expand view
			// or the footer view
			for (i = 0; i < mNumGroups && count <= position; ++i) {
				if (((count + i == position) || (count + i - 1 == position))
						&& lastPos != position) {
					return 0;
				}

				count += adapter.getChildrenCount(i);
			}

			return 1;
		}
	}

	/**
	 * Grid that draws its own divider lines between cells after the children are drawn.
	 */
	public static class GridViewWithBorder extends HtcGridView {

		private final int GRID_GROUP_SIZE = 4;

		public GridViewWithBorder(Context context) {
			super(context);
		}

		public GridViewWithBorder(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public GridViewWithBorder(Context context, AttributeSet attrs,
								int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			super.dispatchDraw(canvas);

			int childCount = getChildCount();

			Paint localPaint = new Paint();
			localPaint.setStyle(Paint.Style.STROKE);
			localPaint.setStrokeWidth(getResources().getDimension(
					R.dimen.two_px_divider));
			localPaint.setColor(getContext().getResources().getColor(
					R.color.divider_color));
			for (int i = 0; i < childCount; i++) {
				View cellView = getChildAt(i);

				float borderWidth = getContext().getResources().getDimension(
						R.dimen.M1);

				// Cells are styled by their index modulo four. The first cell of each group gets
				// right and bottom lines, the second a bottom line, the third right and bottom
				// lines raised one pixel, and the fourth a bottom line raised one pixel. Some ends
				// are inset by the M1 dimension.
				int column = (i % GRID_GROUP_SIZE);

				switch (column) {
				case 0:
					// right
					canvas.drawLine(cellView.getRight(), cellView.getTop()
							+ borderWidth, cellView.getRight(), cellView
							.getBottom(), localPaint);
					// bottom
					canvas.drawLine(cellView.getLeft() + borderWidth,
							cellView.getBottom(), cellView.getRight(),
							cellView.getBottom(), localPaint);
					break;
				case 1:
					// bottom
					canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
							cellView.getRight() - borderWidth,
							cellView.getBottom(), localPaint);
					break;
				case 2:
					// right
					canvas.drawLine(cellView.getRight(), cellView.getTop(),
							cellView.getRight(),
							cellView.getBottom() - borderWidth, localPaint);
					// bottom
					canvas.drawLine(cellView.getLeft() + borderWidth,
							cellView.getBottom() - 1, cellView.getRight(),
							cellView.getBottom() - 1, localPaint);
					break;
				case 3:
					// bottom
					canvas.drawLine(cellView.getLeft(),
							cellView.getBottom() - 1,
							cellView.getRight() - borderWidth,
							cellView.getBottom() - 1, localPaint);
					break;
				}

			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			// An AT_MOST spec near the largest size a MeasureSpec can hold lets the grid measure
			// its full content height instead of scrolling itself, so every row is laid out inside
			// the enclosing ScrollView.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	/**
	 * Only TeamResult is handled here. The team's sport must be one of the grouped sports, because
	 * only those have a list in mGroupedResults.
	 */
	private class ResultClassifyingVisitor extends ResultVisitor {

		public ResultClassifyingVisitor() {
		}

		@Override
		public void visit(TeamResult result) {
			GameDetailsFields.Sport sport = GameDetailsFields.Sport.getSport(result.getString("teamSportsType"));
			mGroupedResults.get(sport).add(result);
		}
	}
}
