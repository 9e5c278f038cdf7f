/*
 * Runs a text search through the host activity and sorts the results into seven fixed groups. Each
 * group appears as one section of an expandable list, with its own see-more footer. onStart or
 * setQueryParams calls queryPrograms, which clears mGroupedResults and starts a search.
 * SearchResultHandler then files each result into the list at its SearchResultTypes index and
 * pushes every list into its section adapter. A footer tap reaches doSearchMore through
 * CategorySearchMoreCaller, which asks for the next page of one category; SearchMoreResultHandler
 * appends that page to the same list. Listeners are told when a full search begins and ends.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.lib1.cc.widget.IDividerController;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.ActorResult;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.FamilyVideoResult;
import com.htc.videohub.engine.data.LocalVideoResult;
import com.htc.videohub.engine.data.MovieResult;
import com.htc.videohub.engine.data.NewsVideoResult;
import com.htc.videohub.engine.data.SocialVideoResult;
import com.htc.videohub.engine.data.SportsShowResult;
import com.htc.videohub.engine.data.TVShowResult;
import com.htc.videohub.engine.data.TeamResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.ResultVisitor;
import com.htc.videohub.engine.search.SearchQueryOptions;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The host activity must implement SearchInterface. onCreateView must run before onStart, because
 * queryPrograms and the result handlers use the lists and views built there.
 */
public class SearchFragment extends Fragment
{
  /**
   * Results are grouped by result type, since each result type has specific
   * display needs.
   */
  enum SearchResultTypes
  {
      /**
       * The enum has no values; it only holds int constants, which serve both as switch case
       * labels and as list indices.
       */
      ;
      
    public static final int Channel     = 0;
    public static final int TVShows     = 1;
    public static final int Movies      = 2;
    public static final int Family      = 3;
    public static final int Social      = 4;
    public static final int Sports      = 5;
    public static final int LocalVideos = 6;

    /**
     * Must match the entry count of R.array.search_fragment_groups, which onCreateView asserts,
     * and the length of mSearchCategories.
     */
    public static final int NumResultTypes = 7;
  }

  public interface SearchInterface {
    /**
     * Start a new search.
     * (Completely replaces any currently running search)
     * 
     * @param resultHandler async callback for result notification
     * @param queryOptions options for the search
     * 
     * @return the running search operation
     */
    public SearchManager.AsyncOperation startSearch(ResultHandler resultHandler, SearchQueryOptions queryOptions);

    /**
     * Cause the keyboard to be hidden and the search options drawer hidden.
     */
    public void hideIME();
    
    /**
     * Called by setEmpty and setLoaded, so it fires once a full search ends, whether or not it
     * found anything.
     */
    public void onSearchFinished();
  }
  
  private static final String LOG_TAG = SearchFragment.class.getSimpleName();

  /** The list that hold all the groups and items. */
  private HtcExpandableListView  mListView;
  /**
   * Shown only after an empty query, an empty result set or a search error; it is hidden while
   * loading.
   */
  private View  mNoItems;
  /**
   * Results for each category are displayed separately with an interstitial
   * row for category name, and an option to add more results for that category
   */
  private ArrayList<ExpandoSectionAdapter> mGroups;
  /**
   * One result list per SearchResultTypes index. See-more pages are appended here, so each list's
   * size is the offset of that group's next page.
   */
  private ArrayList<ArrayList<BaseResult>> mGroupedResults;

  /** The set of search categories to display in this page */
  private final SearchQueryOptions.SearchCategory[] mSearchCategories =
    {
        SearchQueryOptions.SearchCategory.Channel,
        SearchQueryOptions.SearchCategory.TvShows,
        SearchQueryOptions.SearchCategory.Movies,
        SearchQueryOptions.SearchCategory.Family,
        SearchQueryOptions.SearchCategory.Social,
        SearchQueryOptions.SearchCategory.Sports,
        SearchQueryOptions.SearchCategory.Local
    };
  
  /** Stock handling of expand/collapse for our ExpandableListView */
  private ExpandoListAdapter mAdapter;
  
  /**
   * Created on the first non-empty query and reused by every later full search.
   */
  private ResultHandler mResultHandler;

  /**
   * An empty value makes queryPrograms go to the empty state without searching.
   */
  private String mSearchText = "";
  
  private final QueryOptions.ContentType mContentType = QueryOptions.ContentType.Any;
  
  /**
   * Page sizes: a see-more request asks for mResultsForSearchMore items, and a full search asks
   * for mResultsPerCategory.
   */
  private int mResultsForSearchMore;
  private int mResultsPerCategory;

  /**
   * True between onStart and onStop; setQueryParams searches at once only while this is set.
   */
  private boolean mStarted = false;
  /**
   * Holds the latest operation started, full or see-more; a new full search or onStop cancels
   * whichever one this is.
   */
  SearchManager.AsyncOperation mSearchOperation  = null;
  SearchInterface mSearchInterface = null;

  /** List of listeners that get called during startup and teardown of query operations */
  private List<SearchListener> listeners = new ArrayList<SearchListener>(); 
  
  /**
   * Ends a search with nothing to show, then notifies the host and the listeners.
   */
  private void setEmpty(){
    mListView.setVisibility(View.GONE);
    mNoItems.setVisibility(View.VISIBLE);
    mSearchInterface.onSearchFinished();
    onSearchEnd();
  }
  
  /**
   * Hides both views while a search runs; only listeners are told, not the host.
   */
  private void setLoading() {
    mListView.setVisibility(View.GONE);
    mNoItems.setVisibility(View.GONE); 
    onSearchBegin();
  }
  
  /**
   * Called only after every section has its results and the list has been expanded.
   */
  private void setLoaded() {
    mListView.setVisibility(View.VISIBLE);
    mNoItems.setVisibility(View.GONE);
    mSearchInterface.onSearchFinished();
    onSearchEnd();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mResultsPerCategory = getActivity().getResources().getInteger(R.integer.search_items_per_category);
    mResultsForSearchMore = getActivity().getResources().getInteger(R.integer.search_additional_items_for_see_more);
  }
  
  /**
   * Binds one group position so that a section's footer can request more without knowing its own
   * index.
   */
  private class CategorySearchMoreCaller implements SearchResultArrayAdapter.SearchMoreCaller {
    private final int mGroupPosition;
  
    CategorySearchMoreCaller(int groupPosition) {
      mGroupPosition = groupPosition;
    }
    
    @Override
    public void searchMore(SearchMoreFinishedHandler finishedHandler) {
      doSearchMore(mGroupPosition, finishedHandler);
    }
  }

  /**
   * Picks the item adapter by SearchResultTypes index and wraps it in a section with header,
   * empty, loading and error layouts and autoHide on. For example, position 1 gets a
   * MovieListItemAdapter tagged with the TvShows category value. Family, Social and LocalVideos
   * all use the social item layout.
   */
  protected ExpandoSectionAdapter getSection( String groupName, int groupPosition ) {
    BaseResultArrayAdapter adapter = null;
    CategorySearchMoreCaller searchMoreCaller = new CategorySearchMoreCaller( groupPosition );
    switch (groupPosition) {
      case SearchResultTypes.Channel:
        adapter = new ChannelListItemAdapter( getActivity(), R.layout.search_channel_list_item, new ArrayList<BaseResult>(), searchMoreCaller);
        break;

      case SearchResultTypes.TVShows:
        adapter = new MovieListItemAdapter( getActivity(), R.layout.search_movie_list_item, new ArrayList<BaseResult>(), SearchQueryOptions.SearchCategory.TvShows.getValue(), searchMoreCaller );
        break;

      case SearchResultTypes.Movies:
        adapter = new MovieListItemAdapter( getActivity(), R.layout.search_movie_list_item, new ArrayList<BaseResult>(), SearchQueryOptions.SearchCategory.Movies.getValue(), searchMoreCaller );
        break;
      
      case SearchResultTypes.Family:
        adapter = new SocialSearchListItemAdapter( getActivity(), R.layout.social_list_item, new ArrayList<BaseResult>(), searchMoreCaller );
        break;

      case SearchResultTypes.Social:
        adapter = new SocialSearchListItemAdapter( getActivity(), R.layout.social_list_item, new ArrayList<BaseResult>(), searchMoreCaller );
        break;
        
      case SearchResultTypes.Sports:
        adapter = new MovieListItemAdapter( getActivity(), R.layout.search_movie_list_item, new ArrayList<BaseResult>(), SearchQueryOptions.SearchCategory.Sports.getValue(), searchMoreCaller );
        break;        
        
      case SearchResultTypes.LocalVideos:
        adapter = new SocialSearchListItemAdapter( getActivity(), R.layout.social_list_item, new ArrayList<BaseResult>(), searchMoreCaller );
        break;
      
      default:
        assert false;
    }
    
    return ( new ExpandoListItemSection(
      getActivity(),
      groupPosition,
      groupName,
      R.layout.search_header,
      R.id.group_title,
      R.layout.program_listitem_empty_light,
      R.layout.program_listitem_loading_light,
      R.layout.program_grid_error,
      new ExpandoBaseResultAdapterSection( adapter ),
      /*autoHide=*/true
      ) 
    );
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    super.onCreateView(inflater, container, savedInstanceState);

    // This cast throws ClassCastException if the activity does not implement SearchInterface.
    mSearchInterface = (SearchInterface) getActivity();

    View fragView = inflater.inflate(R.layout.program_category_grid,
                                     container,
                                     false);

    mListView = (HtcExpandableListView) fragView.findViewById(R.id.program_category_grid);
    // No group indicator is needed, since taps never expand or collapse a group.
    mListView.setGroupIndicator(null);
    mListView.setItemsCanFocus(true);
    mListView.setDivider( getActivity().getResources().getDrawable(R.drawable.inset_list_divider) );

    mNoItems = fragView.findViewById(R.id.noitems);

    // Any touch on the list hides the keyboard; the listener returns false, so scrolling and taps
    // still go through.
    mListView.setOnTouchListener(mTouchListener);

    // disable group click behavior
    mListView.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView parent, View v,
          int groupPosition, long id) {
        // Consume the click so groups never expand or collapse on tap
        return true;
      }
    });
    
    assert ( mListView != null );
    assert ( mNoItems != null );

    // The group order follows the string array and the SearchResultTypes indices.
    String[] groups = getActivity().getResources().getStringArray( R.array.search_fragment_groups );
    int numGroups = groups.length;
    assert (numGroups == SearchResultTypes.NumResultTypes);
  
    // The lists are created once here and afterwards only cleared and refilled.
    mGroupedResults = new ArrayList<ArrayList<BaseResult>>( numGroups );
    for ( int i = 0; i < numGroups; i++ ) {
      ArrayList<BaseResult> curResult = new ArrayList<BaseResult>();
      mGroupedResults.add( curResult );
    }
    
    mGroups = new ArrayList<ExpandoSectionAdapter>( numGroups );
    for ( int groupPosition = 0; groupPosition < numGroups; groupPosition++ ) {
      mGroups.add( getSection( groups[groupPosition], groupPosition ) );
    }
    
    mAdapter = new ExpandoListAdapter( mGroups, EnumSet.noneOf(UIUtils.PoweredBy.class ) );
    
    mListView.setAdapter( mAdapter );

    // Hide the listview initially
    mListView.setVisibility( View.GONE );
    // Neither view shows until the first search switches to the loading, empty or loaded state.
    mNoItems.setVisibility( View.GONE );

    // Remove the dark divider
    UIUtils.removeBlackDivider( mListView );
    
    // Install our custom divider controller
    new InnerDividerController();
    
    // Repeated after the divider controller has been registered on the list.
    UIUtils.removeBlackDivider( mListView );

    return fragView;
  }
  
  @Override
  public void onStop() {
    super.onStop();
    
    // A search cancelled here is run again by onStart through queryPrograms.
    mAdapter.onStop();
    
    // Cleanup
    mStarted = false;
    
    // kill any pending searches
    if (mSearchOperation != null) {
      mSearchOperation.cancel();
    }
  }
  
  @Override
  public void onStart() {
    super.onStart();

    mStarted = true;
    // Every start reruns the current query, so results are refreshed whenever the fragment comes
    // back.
    queryPrograms();
  }
  
  public void setQueryParams(final String text) {
    mSearchText = text;
    
    // The query runs now only if the fragment is started; otherwise onStart runs it.
    if ( mStarted ) {
      queryPrograms();
    }
  }

  /**
   * Cancels the previous operation and clears every group before anything else, so old results
   * never mix with a new query. Null or empty text goes straight to the empty state. Otherwise it
   * starts a search with no category set, capped at mResultsPerCategory.
   */
  private void queryPrograms() {
    if (mSearchOperation != null) {
      mSearchOperation.cancel();
    }

    for (ArrayList<BaseResult> group : mGroupedResults) {
      group.clear();
    }
    
    if (JavaUtils.UtilsString.isNullOrEmpty(mSearchText)) {
        // No point in searching for nothing
        setEmpty();
    } else {

      if (mResultHandler == null)
        mResultHandler = new SearchResultHandler();
  
      setLoading();
      SearchQueryOptions queryOptions = new SearchQueryOptions();
      queryOptions.setQueryString(mSearchText);
      queryOptions.setMaxResults(mResultsPerCategory);
      mSearchOperation = mSearchInterface.startSearch( mResultHandler, queryOptions );
    }
  }
  
  /**
   * The adapter executes a search for "More Items" by calling this function.
   * 
   * @param searchResultType One of SearchResultType
   * @param finishedHandler What we call when we're done, mainly so the adapter can update view state.
   */
  private void doSearchMore(int searchResultType, SearchMoreFinishedHandler finishedHandler) {
    // searchResultType indexes mSearchCategories, whose order must match the SearchResultTypes
    // constants.
    SearchQueryOptions.SearchCategory searchCategory = mSearchCategories[searchResultType];
  
    int numResults = mGroupedResults.get(searchResultType).size();
    int startIndex = numResults;
    
    SearchMoreResultHandler resultHandler = new SearchMoreResultHandler(searchResultType, finishedHandler);
    SearchQueryOptions queryOptions = new SearchQueryOptions();
    queryOptions.setQueryString(mSearchText);
    // The start item is one past the results already held. For example, with 5 Movies results
    // loaded, the request starts at item 6 and asks for mResultsForSearchMore more.
    queryOptions.setStartItemNumber(startIndex + 1);
    queryOptions.setSearchCategory(searchCategory);
    queryOptions.setMaxResults(mResultsForSearchMore);
  
    // This overwrites mSearchOperation, so a later full search or onStop cancels this request.
    mSearchOperation = mSearchInterface.startSearch( resultHandler, queryOptions );
  }

  /**
   * Appends one page to a single group and reports the outcome to the footer that asked for it.
   */
  private class SearchMoreResultHandler implements ResultHandler {
    private final int mGroupPosition;
    private final SearchMoreFinishedHandler mFinishedHandler;
    public SearchMoreResultHandler(int groupPosition, SearchMoreFinishedHandler finishedHandler) {
      mGroupPosition = groupPosition;
      mFinishedHandler = finishedHandler;
    }
    
    @Override
    public void handleResults(ArrayList<BaseResult> results) {
      Log.d(LOG_TAG, "SearchMoreHandler handleResults begin");
      
      // An empty page is reported as NoMoreResults and leaves the group unchanged.
      if (results.size() == 0) {
        mFinishedHandler.onFinished(SearchMoreFinishedHandler.Status.NoMoreResults);
      } else {
        ArrayList<BaseResult> currentResults = mGroupedResults.get(mGroupPosition);
        currentResults.addAll(results);
        
        ExpandoSectionAdapter adapter = mGroups.get(mGroupPosition);
        // The whole enlarged list, not just the new page, is handed back to the section adapter.
        adapter.setResults(currentResults);
  
        // mGroupedResults must be updated before mAdapter.notifyDataSetChanged()
        mAdapter.notifyDataSetChanged();
        
        mFinishedHandler.onFinished(SearchMoreFinishedHandler.Status.Success);
      }
  
      Log.d(LOG_TAG, "SearchMoreHandler handleResults end");
    }
  
    @Override
    public void handleError(MediaSourceException e) {
      // On error, the group keeps its existing items, the error is reported to the user and the
      // footer switches to its error state.
      e.printStackTrace();
      ExceptionHandler.onMediaSourceException(e, getActivity());
      
      mFinishedHandler.onFinished(SearchMoreFinishedHandler.Status.Error);
    }
  }
   
  public QueryOptions.ContentType GetContentType() { return mContentType; }
  
  final View.OnTouchListener mTouchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mSearchInterface.hideIME();
        return false;
    }
  };
  
  /**
   * Handles a full search: each result is routed into its group by the visitor, all sections are
   * refreshed, and then the list is shown. An empty result set shows the empty view instead.
   */
  private class SearchResultHandler implements ResultHandler {
    
    @Override
    public void handleResults(ArrayList<BaseResult> results) {
      if (results.size() == 0) {
        Log.d(LOG_TAG, "No search results!");
        setEmpty();
      } else {
        Log.d(LOG_TAG, "handleResults begin");

        // Results are added to the groups that queryPrograms cleared before the search started.
        ResultClassifyingVisitor visitor = new ResultClassifyingVisitor();
        for (BaseResult r : results) {
          r.visit(visitor);
        }
        
        // Update our modules
        for ( int groupPosition = 0; groupPosition < mGroups.size(); groupPosition++) {
          ExpandoSectionAdapter adapter = mGroups.get(groupPosition);
          adapter.setResults( mGroupedResults.get(groupPosition) );
        }
        
        // This takes care of expanding the modules with results and 
        // hiding the ones that do not have any results.
        mAdapter.expandAndHide(mListView);

        // Only now should we show the list view
        setLoaded();
      }
        
      Log.d(LOG_TAG, "handleResults end");
    }
    
    @Override
    public void handleError(MediaSourceException e) {
      // Any error ends the search in the empty state before the error is reported.
      setEmpty();
      e.printStackTrace();
      ExceptionHandler.onMediaSourceException( e, getActivity() );

    }
  }

  /**
   * Classify results into categories
   */
  private class ResultClassifyingVisitor extends ResultVisitor {
    
    public ResultClassifyingVisitor() {
    }
    
    @Override
    public void visit(BaseResult result) {
      // Fallback for a result with no more specific visit overload here; it is logged and dropped.
      Log.e(LOG_TAG, "Unexpected search result.");
      assert (false);
    }

    @Override
    public void visit(ChannelResult result) {
      mGroupedResults.get(SearchResultTypes.Channel).add(result);
    }

    /**
     * Actor, team and news results have no group, so they are dropped and never shown.
     */
    @Override
    public void visit(ActorResult result) {
      // Ignore
      return;
    }

    @Override
    public void visit(MovieResult result) {
      mGroupedResults.get(SearchResultTypes.Movies).add(result);
    }

    @Override
    public void visit(TVShowResult result) {
      mGroupedResults.get(SearchResultTypes.TVShows).add(result);
    }

    @Override
    public void visit(SocialVideoResult result) {
      mGroupedResults.get(SearchResultTypes.Social).add(result);
    }
    
    @Override
    public void visit(FamilyVideoResult result) {
      mGroupedResults.get(SearchResultTypes.Family).add(result);
    }

    @Override
    public void visit(TeamResult result) {
      // ignore for now
      return;
    }

    @Override
    public void visit(SportsShowResult result) {
      mGroupedResults.get(SearchResultTypes.Sports).add(result);
    }

    @Override
    public void visit(NewsVideoResult result) {
      // ignore for now
    }

    @Override
    public void visit(LocalVideoResult result) {
      mGroupedResults.get(SearchResultTypes.LocalVideos).add(result);
    }

  }

  /**
   * The constructor registers this controller on mListView, so it must be created after mAdapter
   * and mGroups exist.
   */
  class InnerDividerController implements IDividerController {

    ExpandoListAdapter adapter;
    int mNumGroups;
    
    public InnerDividerController() {
      mListView.setDividerController( this );
      
      adapter = mAdapter;
      // The group count is read once, which holds because the groups are fixed after onCreateView.
      mNumGroups = mGroups.size();
    }

    // No divider around group headers, default divider elsewhere
    public int getDividerType(int position) {
      
      // Walks the flat list, where group i's header sits at count + i and count is the total
      // children of the earlier groups. It returns 0, no divider, for a header or for the row just
      // before one; otherwise it returns 1. For example, if group 0 has 3 children, header 1 is at
      // 4, so positions 3 and 4 give 0 and position 2 gives 1.
      int count = 0;
      int i=0;
      for ( ; i<mNumGroups && count<=position; i++ ) {
        if ( (count + i) == position ) {
          return 0;
        }
        if ( (count + i - 1) == position ) {
          return 0;
        }
        count += adapter.getChildrenCount(i);
      }
      return 1;
    }
  }
  
  /**
   * Callback to notify listeners of when the search fragment has started/finished searching for results.
   */
  public interface SearchListener {
    /** Called to tell the listener a new query has been started. */
    public void onSearchBegin();
    
    /** Called to tell the listener that outstanding queries have been completed. */
    public void onSearchEnd();
  }

  /**
   * Adds a listener for query events.
   */
  public void addListener(SearchListener listener) {
    // Listeners are kept for the fragment's lifetime, and one added twice is called twice.
    listeners.add(listener);
  }
  
  public void onSearchBegin() {
    // Reached only through setLoading, so only full searches with non-empty text send begin;
    // see-more requests notify no listener.
    for(int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onSearchBegin();
    }
  }
  
  public void onSearchEnd() {
    // Reached through setEmpty and setLoaded, so an empty query sends end without any begin.
    for(int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onSearchEnd();
    }
  }

  /**
   * Outcome of a see-more request; the footer maps each value to one of its display states.
   */
  public static interface SearchMoreFinishedHandler {
    enum Status {
      Success,
      NoMoreResults,
      Error,
    }
    
    public void onFinished(Status status);
  }
}
