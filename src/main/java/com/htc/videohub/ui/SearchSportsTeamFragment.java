/*
 * Shows sports-team search results grouped into one expandable section per team-based sport.
 * Search texts queue in mSearchTextList. The first query fetches every sports team from the
 * engine's search manager, wraps them in a SportsTeamAdapter and filters it by the text; later
 * queries only refilter that adapter. When a filter completes, texts queued in the meantime
 * collapse to the newest one, and the filtered teams are sorted by sport into the sections. The
 * loading, empty and loaded states toggle the list and the no-items view and notify the registered
 * SearchListener objects.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Filter;

import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.lib1.cc.widget.IDividerController;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.TeamResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields.Sport;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.NameValuePairHandler;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSportsTeamFragment extends Fragment {
	private static final String LOG_TAG = SearchSportsTeamFragment.class.getSimpleName();
	/**
	 * Pending engine query; it is cancelled when a new query starts or the fragment stops.
	 */
	SearchManager.AsyncOperation mSearchOperation = null;
	/**
	 * Per-sport result lists, refilled by doResultClassify; the keys are exactly the sports that
	 * get a section in onCreateView.
	 */
	private Map<Sport, ArrayList<BaseResult>> mGroupedResults;
	/**
	 * Maps each sport to its section index, which is the same in mGroups and in the expandable
	 * list.
	 */
	private Map<Sport, Integer> mGroupedPosition;
	private ArrayList<ExpandoSectionAdapter> mGroups;
	private View mNoItems;
	private HtcExpandableListView mListView;
	/**
	 * Queue of search texts, guarded by its own monitor. Only the first entry is queried directly,
	 * and mFilterListener empties the queue when a filter pass finishes.
	 */
	private ArrayList<String> mSearchTextList = new ArrayList<String>();
	private boolean isSearching = false;
	/**
	 * True between onStart and onStop; texts queued while stopped are run on the next start.
	 */
	private boolean mStarted = false;
	private SportsTeamAdapter mSportsTeamAdapter;
	private final NameValuePairHandler mFavoriteSportsTeamsHandler;
	private ExpandoListAdapter mAdapter;
	private ResultHandler mResultHandler;
	SearchFragment.SearchInterface mSearchInterface = null;
	private List<SearchListener> listeners = new ArrayList<SearchListener>();

	public static interface SearchListener
	{
		public void onSearchBegin();
		public void onSearchEnd();
	}

	public SearchSportsTeamFragment(NameValuePairHandler FavoriteTeamsHandler)
	{
		mFavoriteSportsTeamsHandler = FavoriteTeamsHandler;
	}
	private void setEmpty()
	{
    	mListView.setVisibility(View.GONE);
    	mNoItems.setVisibility(View.VISIBLE);
    	onSearchEnd();
	}
	/**
	 * Hides both views while a query runs and marks the search as in progress, so setQueryParams
	 * and onStart don't start a second one.
	 */
	private void setLoading()
	{
    	mListView.setVisibility(View.GONE);
    	mNoItems.setVisibility(View.GONE);
    	isSearching = true;
    	onSearchBegin();
	}
	private void setLoaded()
	{
    	mListView.setVisibility(View.VISIBLE);
    	mNoItems.setVisibility(View.GONE);
    	isSearching = false;
    	onSearchEnd();
	}
	/**
	 * Used for zero results and engine errors: drops every queued text and the handler, so the
	 * next query builds a new TeamsResultHandler with its own text.
	 */
	private void endFailedSearch()
	{
		synchronized (mSearchTextList) {
			mSearchTextList.clear();
		}
		isSearching = false;
		mResultHandler = null;
		setEmpty();
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds the section for one sport with an empty team list; groupPosition must match the index
	 * the section gets in mGroups.
	 */
	protected ExpandoSectionAdapter getSection(String name, int groupPosition)
	{
		BaseResultArrayAdapter adapter = new SportsTeamListItemAdapter(getActivity(), R.layout.mypicks_myteam_list_item, new ArrayList<BaseResult>(), mFavoriteSportsTeamsHandler);
		ExpandoSectionAdapter section = new ExpandoListItemSection(
				getActivity(),
				groupPosition,
				name,
				R.layout.search_header,
				R.id.group_title,
				R.layout.program_listitem_empty_light,
				R.layout.program_listitem_loading_light,
				R.layout.program_grid_error,
				new ExpandoBaseResultAdapterSection(adapter), true);
		return (section);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// The host activity must implement SearchFragment.SearchInterface, or this cast throws.
		mSearchInterface = (SearchFragment.SearchInterface) getActivity();
		View frag = inflater.inflate(R.layout.program_category_grid, container, false);
		mListView = (HtcExpandableListView) frag.findViewById(R.id.program_category_grid);
		mListView.setGroupIndicator(null);
		mListView.setItemsCanFocus(true);
		mListView.setDivider(getActivity().getResources().getDrawable(R.drawable.inset_list_divider));
		mNoItems = frag.findViewById(R.id.noitems);
		mListView.setOnTouchListener(mTouchListener);
		// disable expandablelistview group click
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Consuming every group click keeps sections from collapsing or expanding on tap.
				return true;
			}
		});
        assert mListView != null;
        assert mNoItems != null;
        int groupPosition = 0;
        mGroupedResults = new HashMap<Sport, ArrayList<BaseResult>>();
        mGroups = new ArrayList<ExpandoSectionAdapter>();
        mGroupedPosition = new HashMap<Sport, Integer>();
        
        // Sections follow enum order and skip sports that aren't team-based, as well as
        // Unrecognized; doResultClassify applies the same filter when it looks up positions.
        for (Sport sport : Sport.values())
        {
        	if(!sport.getIsTeamBased())
        		continue;
        	if(sport == Sport.Unrecognized)
        		continue;
        	ArrayList<BaseResult> curResult = new ArrayList<BaseResult>();
        	mGroupedResults.put(sport, curResult);
        	mGroups.add(getSection(getActivity().getResources().getString(sport.getStringId()), groupPosition));
        	mGroupedPosition.put(sport, groupPosition);
        	++groupPosition;
        }
        
        mAdapter = new ExpandoListAdapter(mGroups, EnumSet.noneOf(UIUtils.PoweredBy.class));
        mListView.setAdapter(mAdapter);
        mListView.setVisibility(View.GONE);
        mNoItems.setVisibility(View.GONE);
        UIUtils.removeBlackDivider(mListView);
        // The constructor registers the controller with the list view itself, so no reference
        // needs keeping.
        new InnerDividerController();
        UIUtils.removeBlackDivider(mListView);
		return frag;
	}
	/**
	 * Hides the divider next to each group header in the flattened list. The header of group i
	 * sits at count+i, where count is the number of children in earlier groups. With groups of 2
	 * and 3 children, the headers are at 0 and 3, so positions 0, 2 and 3 get type 0 and the rest
	 * get type 1.
	 */
	class InnerDividerController implements IDividerController{

	   ExpandoListAdapter adapter;
	   int mNumGroups;
	   public InnerDividerController()
	   {
	      mListView.setDividerController(this);
	      adapter = mAdapter;
	      mNumGroups = mGroups.size();
	   }

	   // no divider around group headers (type 0), regular divider elsewhere (type 1)
	   @Override
	   public int getDividerType(int position)
	   {
	      int divider = 1;
	      for(int i=0, count=0;i<mNumGroups;i++ )
	      {
	         // Stops early once the children counted so far already lie beyond position.
	         if(count>position)
	            break;

	         if(count+i==position||(count+i-1==position))
	         {
	            divider = 0;
	            break;
	         }

	         count+=adapter.getChildrenCount(i);
	      }
	      return divider;
	   }
	}
	@Override
	public void onStop()
	{
		super.onStop();
		mAdapter.onStop();
		mStarted = false;
		if (mSearchOperation != null)
        {
			mSearchOperation.cancel();
			// If the team list was never fetched, clearing the flag lets onStart re-issue the
			// query for the text still queued.
			if (mSportsTeamAdapter == null)
				isSearching = false;
        }
	}
	@Override
	public void onStart()
	{
		super.onStart();
		mStarted = true;
    	// Resumes a search that was queued while stopped or cancelled by onStop.
    	if(mSearchTextList != null && mSearchTextList.size() > 0 && !isSearching)
    	{
    		queryPrograms();
    	}
    }
    public void setQueryParams(String searchText)
    {
    	synchronized (mSearchTextList) {
	    	if (mStarted)
	    	{
		    	mSearchTextList.add(searchText);
		    	// Only the first queued text starts a query; later ones wait, and mFilterListener
		    	// picks the newest when the running filter ends.
		    	if(mSearchTextList.size() == 1 && !isSearching)
		    	{
		    		queryPrograms();
		    	}
	    	}
	    	else
	    	{
	    		mSearchTextList.add(searchText);
	    	}
		}
    }
    private void queryPrograms() {
        
        // Any running query is cancelled and every section list emptied before the new search.
        if (mSearchOperation != null)
        {
        	mSearchOperation.cancel();
        }
        for(Map.Entry<Sport, ArrayList<BaseResult>> entry:mGroupedResults.entrySet())
        {
        	entry.getValue().clear();
        }
		if (mSportsTeamAdapter != null)
		{
			mSportsTeamAdapter.clear();
		}
		// An empty first text shows the empty state without querying.
		if(TextUtils.isEmpty(mSearchTextList.get(0)))
		{
			setEmpty();
		}
		else
		{
			// The handler is kept until endFailedSearch clears it, so it holds the text of the
			// query that created it.
			if (mResultHandler == null) {
				mResultHandler = new TeamsResultHandler(mSearchTextList.get(0));
			}
			setLoading();
			// Teams are fetched from the engine only while no adapter exists; after that the
			// cached adapter is just refiltered.
			if (mSportsTeamAdapter == null)
				mSearchOperation = ((MainActivity)getActivity()).getEngine().getSearchManager().queryAllSportsTeams(mResultHandler, true);
			else
			{
				mSportsTeamAdapter.getFilter().filter(mSearchTextList.get(0), mFilterListener);
			}
		}
	}
    
    /**
     * Receives the full team list from the engine and filters it by the text captured at
     * construction.
     */
    private class TeamsResultHandler implements ResultHandler
    {
    	String mText = "";
    	public TeamsResultHandler(String SearchText)
    	{
    		mText = SearchText;
    	}
		@Override
		public void handleResults(ArrayList<BaseResult> Results) {
			if (Results.size() == 0) {
				Log.d(LOG_TAG, "No search results!");
				endFailedSearch();
			}
			else {
				Log.d(LOG_TAG, "handleResults begin");
				mSportsTeamAdapter = new SportsTeamAdapter(Results);
				mSportsTeamAdapter.getFilter().filter(mText, mFilterListener);
			}
			Log.d(LOG_TAG, "handleResults end");
		}

		@Override
		public void handleError(MediaSourceException Exception) {
			endFailedSearch();
			Exception.printStackTrace();
			ExceptionHandler.onMediaSourceException(Exception,getActivity());
		}
    }
    /**
     * Runs after each filter pass. With more than one queued text, the intermediate ones are
     * dropped and the adapter is refiltered with the newest. For example, the queue [a, ab, abc]
     * refilters with abc, and that pass then finds the queue empty and classifies.
     */
    Filter.FilterListener mFilterListener = new Filter.FilterListener() {
		
		@Override
		public void onFilterComplete(int count) {
			synchronized (mSearchTextList) {
				int index = mSearchTextList.size() - 1;
				if(index > 0)
				{
					String lastText = mSearchTextList.get(index);
					mSearchTextList.clear();
					mSportsTeamAdapter.clear();
					mSportsTeamAdapter.getFilter().filter(lastText, this);
				}
				else
				{
					mSearchTextList.clear();
					doResultClassify();
				}
			}
		}
	};
	private class ResultClassifyingVisitor extends ResultVisitor
	{
	@Override
	public void visit(TeamResult result) {
	    // The sport comes from the result's teamSportsType, and a list for it must already exist
	    // in mGroupedResults.
	    Sport sport = Sport.getSport(result.getString("teamSportsType"));
	    mGroupedResults.get(sport).add(result);
	}
	}
	public void addListener(SearchListener Listener)
	{
		listeners.add(Listener);
	}
	public void onSearchBegin()
	{
		for(int i = 0; i<listeners.size();i++)
		{
			listeners.get(i).onSearchBegin();
		}
	}
	public void onSearchEnd()
	{
		for(int i = 0; i<listeners.size();i++)
		{
			listeners.get(i).onSearchEnd();
		}
	}
    /**
     * Sorts the filtered teams into the per-sport lists, hands each list to its section, expands
     * all groups and shows the list.
     */
    private void doResultClassify()
    {
    	ResultClassifyingVisitor visitor = new ResultClassifyingVisitor();
    	for(BaseResult r:mSportsTeamAdapter.getResults())
    	{
    		r.visit(visitor);
    	}
        for (Sport sport : Sport.values())
        {
        	if(!sport.getIsTeamBased())
        		continue;
        	if(sport == Sport.Unrecognized)
        		continue;
        	int position = mGroupedPosition.get(sport);
        	mGroups.get(position).setResults(mGroupedResults.get(sport));
        }
        mAdapter.expandAndHide(mListView);
        setLoaded();
    }
   
	final View.OnTouchListener mTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch to the list, so scrolling and clicks still work.
			mSearchInterface.hideIME();
			return false;
		}
	};
}
