/*
 * Shows popular or searched shows and movies in a multi-select list and records the user's taps
 * into two favorite sets, one for TV shows and one for movies. onActivityCreated builds the list,
 * seeds the sets from the initial user config and wires the tap listener. setupView and doSearch
 * then run refreshSearch, which either shows the current favorites directly or starts an async
 * query whose ResultHandler fills the adapter. After each refill, getCheckedPositions marks the
 * rows whose ID and title are already in a set, so choices carry over from one search to the next.
 * Subclasses decide whether an empty query loads popular titles and whether searches disable the
 * user ID.
 */
package com.htc.videohub.ui.Settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.htc.lib1.cc.widget.ActionBarSearch;
import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.HtcLoveButton;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.MovieResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.TVEpisodeResult;
import com.htc.videohub.engine.data.TVShowResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PopularQueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.ShowSearchQueryOptions;
import com.htc.videohub.ui.FavoritesListAdapter;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Fetches and shows a list of popular shows in multi-select mode, and keeps a set of
 * favorites that accumulates the user's choices as the user searches.
 */
public abstract class FavoriteFragment extends ErrorAndProgressFragment {

	/** Shown when there are no items to show */
	private View mNoItemView;
	
	/**
	 * Favorites keyed by video ID with the title as value; a row added by a tap carries the genres
	 * after the title when the show has any.
	 */
	private Set<NameValuePair> mFavoriteShows;
	private Set<NameValuePair> mFavoriteMovies;
	

	private FavoritesListAdapter mFavoriteAdapter;
	private HtcListView mFavoriteList;
	
	/** Save so we can display the spinner during searches */
	private ActionBarSearch mSearchBar;
	/** True until the first search has been started */
	private boolean mFirstRun;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.settings_favorite_fragment, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {		
		super.onActivityCreated(savedInstanceState);
		
		View rootView = getView();
		HtcListItemSeparator headerView = (HtcListItemSeparator) rootView.findViewById(R.id.list_header);		
		headerView.setText(0, R.string.oobe_favorite_header);
		
		headerView.setVisibility(View.VISIBLE);
		
		
		mFavoriteList = (HtcListView) rootView.findViewById(R.id.list);
		mFavoriteList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		mFavoriteAdapter = new FavoritesListAdapter(getActivity(), R.layout.favorite_list_item, R.id.list_item_text, new ArrayList<BaseResult>(), "showTitle", "showDescription");
		mFavoriteList.setAdapter(mFavoriteAdapter);

		// Copied into new sets so taps change only this fragment's sets, not those held by the
		// initial user config; a null set from the config starts empty.
		Set<NameValuePair> tempFavoriteShows = mActivity.getStateManager().getInitialUserConfig().getFavoriteShows();
		if (tempFavoriteShows == null) {
			mFavoriteShows = new HashSet<NameValuePair>();
		} else {
			mFavoriteShows = new HashSet<NameValuePair>(tempFavoriteShows);
		}
		
		Set<NameValuePair> tempFavoriteMovies = mActivity.getStateManager().getInitialUserConfig().getFavoriteMovies();		
		if (tempFavoriteMovies == null) {
			mFavoriteMovies = new HashSet<NameValuePair>();
		} else {
			mFavoriteMovies = new HashSet<NameValuePair>(tempFavoriteMovies);
		}
		
		AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				HtcLoveButton checkbox = (HtcLoveButton) view.findViewById(R.id.list_item_checkbox);
				// The add-or-remove choice below reads the checkbox after this adapter call, so
				// the set follows the box's state as it stands once the tap is handled.
				mFavoriteAdapter.setCheckedListItemPosition(position, checkbox);
				
				// The cast holds because the adapter is only filled with ShowResult lists, from
				// handleResults or from getResultsFromCurrentFavorites.
				ShowResult show = (ShowResult) mFavoriteAdapter.getItem(position);
				// Add the show to the set of favorites
				NameValuePair favoriteRow = new NameValuePair(show.getString("videoID"),
					show.getString("showTitle"));
				
				// Append the genres to the title when there are any
				if (!Utils.UtilsList.isNullOrEmpty(show.getGenres())) {
					// Example: title X with genres Drama and Comedy gives the value
					// composeByDoubleColon(X, "Drama, Comedy"), while the key stays the video ID.
					favoriteRow = new NameValuePair(
							show.getString("videoID"), 
							Utils.composeByDoubleColon(
									show.getString("showTitle"), 
									TextUtils.join(", ", show.getGenres())
							)
					);
				}
				
				
				// MovieResult is tested first; a result of neither type changes no set, even
				// though the adapter call above has already run.
				if (show instanceof MovieResult) {
					if (checkbox.isChecked()) {
						mFavoriteMovies.add(favoriteRow);
					} else {
						mFavoriteMovies.remove(favoriteRow);
					}
				} else if (show instanceof TVShowResult) {
					if (checkbox.isChecked()) {
						mFavoriteShows.add(favoriteRow);
					} else {
						mFavoriteShows.remove(favoriteRow);
					}
				}
			}
		};
		
		mFavoriteList.setOnItemClickListener(clickListener);
		
		mNoItemView = rootView.findViewById(R.id.noitems);
		assert(mNoItemView != null);
		mNoItemView.setVisibility(View.GONE);

		SearchEngineBaseActivity activity = (SearchEngineBaseActivity) mActivity;
		mSearchBar = activity.getActionBarSearch();
	}

	@Override
	protected void setupView() {
		// Set before refreshSearch so the empty query can take its first-run branch; refreshSearch
		// clears it again at its end.
		mFirstRun = true;
		refreshSearch("");
	}

	/**
	 * Rebuilds result objects from the favorite sets so the list can show favorites without a
	 * query: each key becomes the video ID and each value the title, shows as TVEpisodeResult and
	 * movies as MovieResult. Shows come before movies, and within each group the order is the
	 * HashSet's iteration order.
	 */
	protected List<ShowResult> getResultsFromCurrentFavorites() {
		List<ShowResult> ret = new ArrayList<ShowResult>(mFavoriteShows.size() + mFavoriteMovies.size());

		Iterator<NameValuePair> iter = mFavoriteShows.iterator();
		while (iter.hasNext()) {
			NameValuePair row = iter.next();
			TVShowResult showResult = new TVEpisodeResult(FavoriteFragment.class.getSimpleName());
			showResult.setVideoID(row.getName());
			showResult.setVideoTitle(row.getValue());
			ret.add(showResult);
		}
		
		iter = mFavoriteMovies.iterator();
		while (iter.hasNext()) {
			NameValuePair row = iter.next();
			MovieResult movieResult = new MovieResult(FavoriteFragment.class.getSimpleName());
			movieResult.setVideoID(row.getName());
			movieResult.setVideoTitle(row.getValue());			
			ret.add(movieResult);			
		}
		
		return ret;
	}

	public void doSearch(String values) {
		refreshSearch(values);
	}

	private void refreshSearch(String searchString) {
		// Stops any running query and both spinners first, since each branch below either stores a
		// new query in mAsyncOperation or fills the list directly.
		cancelActiveQuery();
		mNoItemView.setVisibility(View.GONE);
		SearchManager searchManager = mEngineBinder.getEngine().getSearchManager();
		ResultHandler resultHandler = new ResultHandler() {

			@Override
			public void handleError(MediaSourceException e) {
				mSearchBar.setProgressVisibility(View.GONE);
				mActivity.endProgress();
				// Both the list and the no-items view are hidden here, so after an error neither
				// one is on screen.
				mFavoriteList.setVisibility(View.GONE);
				mNoItemView.setVisibility(View.GONE);
				mFavoriteAdapter.clear();
				
				// No valid data for the list: disable advancing and report the error
				mActivity.setNextButton(false);
				mActivity.onMediaSourceException(e);
			}

			@Override
			public void handleResults(ArrayList<BaseResult> results) {
				mSearchBar.setProgressVisibility(View.GONE);
				mActivity.endProgress();
				
				mFavoriteAdapter.clear();
				
				// Go through results and pick only shows
				ArrayList<ShowResult> shows = new ArrayList<ShowResult>();
				// Null results, or results holding only other BaseResult types, leave shows empty
				// and take the no-items branch; next is still enabled below, unlike in
				// handleError.
				if (results != null) {
					for (BaseResult result : results) {
						if (result instanceof MovieResult || result instanceof TVShowResult) {
							shows.add((ShowResult) result);
						}
					}
				}
				
				if (shows.isEmpty()) {
					mFavoriteList.setVisibility(View.GONE);
					mNoItemView.setVisibility(View.VISIBLE);
				} else {
					mFavoriteList.setVisibility(View.VISIBLE);
					mNoItemView.setVisibility(View.GONE);
					
					// Add results to adapter
					mFavoriteAdapter.addAll(shows);

					// Select positions that are favorites
					mFavoriteAdapter.setCheckedListItemPosition(getCheckedPositions(shows));

					mFavoriteAdapter.notifyDataSetChanged();
				}
				
				// We can advance now that we have results
				mActivity.setNextButton(true);
			}
		};

		// Worked case: startup search on, two saved favorites, first run: the first clause fails
		// on size 2 and the second on mFirstRun, so the favorites branch runs; the next empty
		// query, with mFirstRun now false, queries popular titles.
		if (TextUtils.isEmpty(searchString)) {
			
			List<ShowResult> currShows = getResultsFromCurrentFavorites();
			
			// When searching on startup is enabled, load popular shows on the first run
			// if there are no favorites, and on every later run. Otherwise show the
			// current favorites.
			if (getStartSearchOnStartup() && currShows.size() == 0 && mFirstRun || 
				getStartSearchOnStartup() && !mFirstRun) {

				PopularQueryOptions searchOptions = new PopularQueryOptions();
				searchOptions.setMaxResults(getActivity().getResources().getInteger(R.integer.oobe_popular_num_results));
				
				SettingsActiveConfiguration activeProviderConfiguration = new SettingsActiveConfiguration(getEngine(), mActivityState.getInitialUserConfig());					
					
				mAsyncOperation = searchManager.queryPopular(resultHandler, activeProviderConfiguration, searchOptions);
				mSearchBar.setProgressVisibility(View.VISIBLE);
				// The activity-wide progress starts only on the first run; later popular queries
				// show just the search bar spinner.
				if (mFirstRun) {					
					mActivity.startProgress();
				}
			} else {
				mFavoriteList.setVisibility(View.VISIBLE);
				mNoItemView.setVisibility(View.GONE);
				mSearchBar.setProgressVisibility(View.GONE);
				mActivity.endProgress();
				// No query runs on this branch, so the spinners are cleared and next is enabled at
				// once.
				mFavoriteAdapter.setAll(currShows);
				// Select favorites if needed
				mFavoriteAdapter.setCheckedListItemPosition(getCheckedPositions(currShows));
				mFavoriteAdapter.notifyDataSetChanged();
				mActivity.setNextButton(true);
			} 
		} else {
			// Any non-empty text searches shows using the subclass's user-ID flag; the first-run
			// flag plays no part on this branch.
			ShowSearchQueryOptions searchOptions = new ShowSearchQueryOptions();
			searchOptions.setQueryString(searchString);
			searchOptions.setUserIdDisabled(getDisableUserId());
			SettingsActiveConfiguration activeProviderConfiguration = new SettingsActiveConfiguration(getEngine(), mActivity.getStateManager().getInitialUserConfig());
			mAsyncOperation = searchManager.searchShows(resultHandler, activeProviderConfiguration, searchOptions);
			mSearchBar.setProgressVisibility(View.VISIBLE);
		}
		// Cleared after every branch, including a text search, so after this only a new setupView
		// call makes the next run a first run.
		mFirstRun = false;
	}

	protected abstract boolean getDisableUserId();
	protected abstract boolean getStartSearchOnStartup();
	
	@Override
	protected void cancelActiveQuery() {
		// Hides both spinners before the base cancel, so a cancelled query leaves no progress
		// showing.
		mSearchBar.setProgressVisibility(View.GONE);
		mActivity.endProgress();
		super.cancelActiveQuery();
	}

	/**
	 * Returns the positions whose video ID and plain title match a favorite; positions are counted
	 * in the list's order, which is the adapter's order because the adapter was filled from the
	 * same list. Example: for results A, B and C with only B saved, the result is {1}. If either
	 * set is null, the result is empty.
	 */
	private Set<Integer> getCheckedPositions(Iterable<ShowResult> latestResults) {
		int position = 0;
		Set<Integer> checkedPositions = new HashSet<Integer>();
		if (mFavoriteShows != null && mFavoriteMovies != null) {
			for (ShowResult result : latestResults) {
				NameValuePair row = new NameValuePair(
						result.getString("videoID"), 
						result.getString("showTitle"));
				
				if (mFavoriteShows.contains(row) || mFavoriteMovies.contains(row)) {
					checkedPositions.add(position);
				}
				position++;
			}
		}
		return checkedPositions;
	}

	/**
	 * Returns the fragment's own set, not a copy, so a caller sees later taps, and any change it
	 * makes also affects which rows getCheckedPositions marks.
	 */
	public Set<NameValuePair> getFavoriteShows() {
		return mFavoriteShows;
	}
	public Set<NameValuePair> getFavoriteMovies() {
		return mFavoriteMovies;
	}

	/**
	 * Counts the rows now in the adapter, whether they came from a query or from the favorites.
	 */
	public int getTotalShowCount() {
		return mFavoriteAdapter.getCount();
	}
}
