/*
 * Shows the user's favorite movies, TV shows, sports and channels as an expandable list grouped by
 * kind, with a search box that overlays a child SearchFragment while it holds text. onCreateView
 * builds one result list and one section adapter per name in the favorite_fragment_groups array,
 * in the same order. When the fragment is visible, onResumeRelay refreshes the list if the refresh
 * time has arrived or a setup or favorites setting has changed: it clears the lists and calls
 * queryPrograms. The search manager returns results to SearchResultHandler, which sorts them by
 * type into the group lists through ResultClassifyingVisitor and gives each list to its section.
 * setEmpty, setLoading and setLoaded choose which of the list, loading and no-items views is
 * shown.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.lib1.cc.widget.HtcImageButton;
import com.htc.lib1.cc.widget.IDividerController;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.MovieResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.SportsShowResult;
import com.htc.videohub.engine.data.TVShowResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.UserConfig;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class MyPicksFavoriteFragment extends Fragment implements SearchFragment.SearchListener , NestedFragmentRelay,
        StatusBarTapReceiver.IStatusBarTapListener, PausableUIElement {
    private static final String LOG_TAG = MyPicksFavoriteFragment.class.getSimpleName();

    /**
     * An enum with no constants, used only to hold int group indices. These indices are positions
     * both in mGroupedResults and mGroups and in the favorite_fragment_groups array, so the array
     * must list its groups in this order for getSection and the visitor to agree.
     */
    enum FavoriteResultTypes {

        ;

        public static final int Movies = 0;
        public static final int TVShows = 1;
        public static final int Sports = 2;
        public static final int Channel = 3;
    }

    /**
     * Receives the results of queryFavorites started in queryPrograms.
     */
    private class SearchResultHandler implements ResultHandler {
        @Override
        public void handleResults(ArrayList<BaseResult> results) {
            // With no favorites at all, the no-items view is shown and the group lists stay as
            // clearListView left them.
            if (results.size() == 0) {
                Log.d(LOG_TAG, "No search results!");
                setEmpty();
            } else {
                Log.d(LOG_TAG, "handleResults begin");
                // The visitor appends into mGroupedResults. The lists start empty because
                // onResumeRelay runs clearListView before every query; without that step, results
                // would pile up on each refresh.
                final ResultClassifyingVisitor visitor = new ResultClassifyingVisitor();

                for (final BaseResult r : results) {
                    r.visit(visitor);
                }
                // Hands each section the list at the same position. This relies on mGroups and
                // mGroupedResults both having been built with numGroups entries in onCreateView.
                for (int groupPosition = 0; groupPosition < mGroups.size(); groupPosition++) {
                    ExpandoSectionAdapter adapter = mGroups.get(groupPosition);
                    adapter.setResults(mGroupedResults.get(groupPosition));
                }
                mAdapter.expandAndHide(mListView);

                setLoaded();
            }
            Log.d(LOG_TAG, "handleResults end");
        }

        @Override
        public void handleError(MediaSourceException exception) {
            // A failed query leaves the no-items view visible and hands the exception to
            // ExceptionHandler with the current activity.
            setEmpty();
            exception.printStackTrace();
            ExceptionHandler.onMediaSourceException(exception, getActivity());
        }
    }

    /**
     * Each result's visit call dispatches to the overload for its runtime type, and that overload
     * appends the result to one group list. For example, a TVShowResult whose program type is
     * Sports lands in the Sports group next to SportsShowResults, not in TVShows.
     */
    private class ResultClassifyingVisitor extends ResultVisitor {

        public ResultClassifyingVisitor() {
        }

        /**
         * Catches result types that have no overload of their own; such a result is logged and
         * dropped from every group.
         */
        public void visit(BaseResult result) {
            Log.e(LOG_TAG, "Unexpected search result.");
            assert false;
        }

        public void visit(ChannelResult result) {
            mGroupedResults.get(FavoriteResultTypes.Channel).add(result);
        }

        public void visit(MovieResult result) {
            mGroupedResults.get(FavoriteResultTypes.Movies).add(result);
        }

        public void visit(TVShowResult result) {
            if (result.getProgramType() == VideoResult.ProgramType.Sports) {
                mGroupedResults.get(FavoriteResultTypes.Sports).add(result);
            } else {
                mGroupedResults.get(FavoriteResultTypes.TVShows).add(result);
            }
        }

        public void visit(SportsShowResult result) {
            mGroupedResults.get(FavoriteResultTypes.Sports).add(result);
        }
    }

    private HtcExpandableListView mListView;
    private ExpandoListAdapter mAdapter;
    private ArrayList<ExpandoSectionAdapter> mGroups;
    /**
     * One result list per group, indexed by the FavoriteResultTypes constants and aligned with
     * mGroups.
     */
    private ArrayList<ArrayList<BaseResult>> mGroupedResults;
    private View mLoading;
    private View mNoItems;
    private HtcEditText mSearchView;
    private ProgressBar mSearchLoading;

    private SearchFragment mSearchFragment = null;

    private HtcImageButton mDeleteButton;

    /**
     * The favorites query in flight, if any. It is cancelled before a new one starts and in
     * onStop.
     */
    private SearchManager.AsyncOperation mQuery = null;
    /**
     * Time after which onResumeRelay refreshes again. It is set after each query starts and reset
     * to 0 in onCreateView and in onStop.
     */
    private long mTimeOfNextQueryMS = 0;
    private EngineContext.SettingsMonitor mSettingsMonitor;
    private ResultHandler mResultHandler;

    /**
     * Each of these three helpers makes exactly one of the list, loading and no-items views
     * visible.
     */
    private void setEmpty() {
        mListView.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        mNoItems.setVisibility(View.VISIBLE);
    }

    private void setLoading() {
        mListView.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mNoItems.setVisibility(View.GONE);
    }

    private void setLoaded() {
        mListView.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mNoItems.setVisibility(View.GONE);
    }

    private TextWatcher mSearchWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text became empty, so any search overlay is removed, its spinner and delete button
            // are hidden, and the favorites list is shown again.
            if (s.length() == 0) {
                if (mSearchFragment != null) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(mSearchFragment);
                    fragmentTransaction.commit();
                    mSearchFragment = null;

                    mSearchLoading.setVisibility(View.GONE);
                    mDeleteButton.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);

                }
            } else {
                // The first non-empty text creates the overlay, registers this fragment for its
                // begin and end callbacks, and adds it into program_category_grid_layout. Later
                // keystrokes reuse the same fragment.
                if (mSearchFragment == null) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    mSearchFragment = new SearchFragment();

                    mSearchFragment.addListener(MyPicksFavoriteFragment.this);

                    fragmentTransaction.add(R.id.program_category_grid_layout, mSearchFragment);
                    fragmentTransaction.commit();
                    mDeleteButton.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
                // Every change passes the whole current text, not only the characters just typed.
                mSearchFragment.setQueryParams(s.toString());

            }

        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

    }

    /**
     * Chooses an item adapter from the group index: movies, TV shows and sports all use the movie
     * list item layout, and TV shows and sports share the TV show adapter. Channels get the
     * channel layout. The adapter is wrapped in a section that has its own header, empty, loading
     * and error layouts.
     */
    protected ExpandoSectionAdapter getSection(final String name, final int index) {
        BaseResultArrayAdapter adapter = null;

        switch (index) {
            case FavoriteResultTypes.Movies:
                adapter = new FavoriteMovieListItemAdapter(getActivity(), R.layout.search_movie_list_item,
                        new ArrayList<BaseResult>());
                break;
            case FavoriteResultTypes.TVShows:
                adapter = new FavoriteTVShowListItemAdapter(getActivity(), R.layout.search_movie_list_item,
                        new ArrayList<BaseResult>());
                break;
            case FavoriteResultTypes.Sports:
                adapter = new FavoriteTVShowListItemAdapter(getActivity(), R.layout.search_movie_list_item,
                        new ArrayList<BaseResult>());
                break;
            case FavoriteResultTypes.Channel:
                adapter = new FavoriteChannelListItemAdapter(getActivity(), R.layout.search_channel_list_item,
                        new ArrayList<BaseResult>());
                break;
            default:
                assert (false);
        }

        ExpandoSectionAdapter section = new ExpandoListItemSection(getActivity(), index, name, R.layout.search_header,
                R.id.group_title, R.layout.program_listitem_empty_light, R.layout.program_listitem_loading_light,
                R.layout.program_grid_error, new ExpandoBaseResultAdapterSection(adapter), true);
        return section;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragView = inflater.inflate(R.layout.search_favorites, container, false);

        mListView = (HtcExpandableListView) fragView.findViewById(R.id.program_category_grid);
        mListView.setItemsCanFocus(true);
        mListView.setDivider(getActivity().getResources().getDrawable(R.drawable.inset_list_divider));
        mNoItems = fragView.findViewById(R.id.noitems);
        mLoading = fragView.findViewById(R.id.loading_light);
        // These checks run only when assertions are enabled; otherwise a missing view fails later
        // with a NullPointerException.
        assert (mListView != null);
        assert (mNoItems != null);
        assert (mLoading != null);

        mSearchView = (HtcEditText) fragView.findViewById(R.id.searchtext);
        mSearchView.addTextChangedListener(mSearchWatcher);
        // While the search overlay exists, Back is consumed on both key down and key up, and the
        // text is cleared only on key up. Clearing the text removes the overlay through
        // mSearchWatcher. Without the overlay the key is not consumed, so Back reaches the
        // activity.
        mSearchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean handled = true;

                if ((mSearchFragment != null) && (keyCode == KeyEvent.KEYCODE_BACK)) {

                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        mSearchView.setText(null);
                    }
                } else {
                    handled = false; // Otherwise let the event fall through
                }
                return handled;
            }
        });

        mSearchLoading = (ProgressBar) fragView.findViewById(R.id.searchloading);

        mDeleteButton = (HtcImageButton) fragView.findViewById(R.id.delete);
        mDeleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text takes the same path as Back: mSearchWatcher removes the search
                // overlay.
                mSearchView.setText(null);

            }
        });

        // Returning true marks group clicks as handled, so tapping a header does not expand or
        // collapse its group.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // The number of groups comes from the string array, and both lists below are built to that
        // length in array order.
        String[] groups = getActivity().getResources().getStringArray(R.array.favorite_fragment_groups);
        int numGroups = groups.length;
        mGroupedResults = new ArrayList<ArrayList<BaseResult>>(numGroups);

        for (int i = 0; i < numGroups; i++) {
            ArrayList<BaseResult> curResult = new ArrayList<BaseResult>();
            mGroupedResults.add(curResult);
        }

        mGroups = new ArrayList<ExpandoSectionAdapter>(numGroups);
        for (int groupPosition = 0; groupPosition < numGroups; groupPosition++) {
            mGroups.add(getSection(groups[groupPosition], groupPosition));
        }
        mAdapter = new ExpandoListAdapter(mGroups, EnumSet.noneOf(UIUtils.PoweredBy.class));

        mListView.setGroupIndicator(null);
        mListView.setAdapter(mAdapter);

        // All three views stay hidden until onResumeRelay starts the first query.
        mListView.setVisibility(View.GONE);
        mNoItems.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);

        final Engine engine = ((MainActivity) getActivity()).getEngine();
        // Tracks settings changes that onResumeRelay checks to decide whether to refresh.
        mSettingsMonitor = engine.createSettingsMonitor();
        mTimeOfNextQueryMS = 0;

        UIUtils.removeBlackDivider(mListView);
        // The constructor registers the new instance with mListView, so no field needs to hold it.
        new InnerDividerController();

        return fragView;
    }

    /**
     * Decides which divider type the list draws under each flat row. Group and child counts are
     * read when asked, so they follow the current adapter contents.
     */
    class InnerDividerController implements IDividerController {
        ExpandoListAdapter adapter;
        int mNumGroups;

        public InnerDividerController() {
            mListView.setDividerController(this);
            adapter = mAdapter;
            mNumGroups = mGroups.size();
        }

        /**
         * Before group g is checked, count holds the children of all earlier groups, so g's header
         * sits at flat position count + g. For example, with 2 children in group 0 and 3 in group
         * 1, the headers are at 0 and 3. Positions 0, 2 and 3 return 0 unless they are the last
         * row, and positions 1 and 4 return 1.
         */
        public int getDividerType(int position) {
            int count = 0;
            int groupPosition = 0;
            int lastPos = mListView.getCount() - 1;
            for (groupPosition = 0; groupPosition < mNumGroups; groupPosition++) {
                // Once count is past position, every later header is below this row, so no later
                // group can match.
                if (count > position) {
                    break;
                }

                // Group header rows and the rows just above them get divider type 0
                if ((count + groupPosition == position || count + groupPosition - 1 == position) && lastPos != position) {
                    return 0;
                }

                count += adapter.getChildrenCount(groupPosition);

            }

            return 1;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mQuery != null) {
            mQuery.cancel();
            // The loading view is still visible when the query was cancelled before any result
            // arrived, so the refresh time is reset for the next resume.
            if (mLoading.getVisibility() == View.VISIBLE) {
                mTimeOfNextQueryMS = 0;
            }
        }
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
        // Forwards the pause to the nested relay, which does nothing here.
        onPauseRelay();
    }

    @Override
    public void onPauseRelay() {

    }

    @Override
    public void onResumeRelay() {
        // The three settings checks are stored in locals before the condition, so each one is
        // evaluated even when the refresh time has already arrived.
        if (isVisible()) {

            boolean oobeCompletedChanged = mSettingsMonitor
                    .hasChanged(EngineContext.SettingStateType.SettingStateOobeCompleted);
            boolean favoriteShowChanged = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateFavoriteShow);
            boolean favoriteChanChanged = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateFavoriteChan);

            if (VideoHubUITimeUtils.checkIfTimeHasArrived(mTimeOfNextQueryMS) || oobeCompletedChanged || favoriteShowChanged
                    || favoriteChanChanged) {
                Log.d("REFRESH", "MyPicksFavoriteFragment");
                clearListView();
                this.queryPrograms();
                // The next refresh time is counted from the moment this query starts, not from
                // when its results arrive.
                mTimeOfNextQueryMS = VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
            }
        }
    }

    /**
     * Cancels any earlier query, then reads the favorite channels, shows and movies from the
     * active configuration and asks the search manager for their details. If the engine is null,
     * nothing changes, including which view is visible.
     */
    private void queryPrograms() {
        final MainActivity mainActivity = (MainActivity) getActivity();
        assert (mainActivity != null);

        if (mQuery != null) {
            mQuery.cancel();
        }

        if (mainActivity.getEngine() != null) {
            ActiveConfiguration activeConfig = mainActivity.getEngine().getPeelConfiguration().getActiveConfiguration();
            UserConfig userConfig = activeConfig.getUserConfiguration();

            Collection<String> favChannel = activeConfig.getChannelManager().getFavoriteChannels();
            Set<NameValuePair> favTV = userConfig.getFavoriteShows();
            Set<NameValuePair> favMovies = userConfig.getFavoriteMovies();

            // One handler instance is created lazily and reused for every query.
            if (mResultHandler == null) {
                mResultHandler = new SearchResultHandler();
            }

            // The loading view is shown before the query starts, so a result or error that arrives
            // later replaces it.
            setLoading();

            mQuery = mainActivity.getEngine().getSearchManager()
                    .queryFavorites(mResultHandler, favTV, favMovies, favChannel);

        }
    }

    /**
     * Empties each group list in place and tells the adapter, so the list does not show old rows
     * while the next query loads.
     */
    private void clearListView() {
        for (ArrayList<BaseResult> group : mGroupedResults) {
            group.clear();
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchEnd() {
        // The small progress bar next to the search box follows the SearchFragment's begin and end
        // callbacks.
        mSearchLoading.setVisibility(View.GONE);
    }

    @Override
    public void onSearchBegin() {
        mSearchLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatusBarTapped() {
        // The null check covers a tap that arrives before onCreateView has run.
        if (mListView != null) {
            mListView.smoothScrollToPositionFromTop(0, 0);
        }
    }

    private void hideIME() {
        final Activity activity = getActivity();
        // The keyboard is hidden only when the host activity implements SearchInterface; otherwise
        // nothing happens.
        if (activity instanceof SearchFragment.SearchInterface) {
            SearchFragment.SearchInterface si = (SearchFragment.SearchInterface) activity;
            si.hideIME();
        }
    }

    @Override
    public void pauseElement() {
        hideIME();
    }

    @Override
    public void resumeElement() {

    }
}
