/*
 * Shows the details of one sports game and keeps them current. A sport- and state-specific details
 * view is chosen from the result carried by the activity's intent info, and its property maps are
 * filled from that result. performQuery then starts two asynchronous feeds: it registers a
 * game-details callback with the "Sports" media source, whose updates repopulate the property maps
 * they report, and it runs a channel-guide query whose schedules for the same game are merged into
 * mScheduleResults. That list is ordered with the most recently chosen channel first, and it feeds
 * the alternate remote buttons by position. Channel choices are remembered per video ID in a
 * GameChannelList that is read in onCreate and written in onDestroy.
 */
package com.htc.videohub.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.OnPullDownListener;
import com.htc.videohub.engine.ResultsFilter;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.SportsUrls;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.PropertyMap.PropertyHashMap;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class SportsDetailsFragment extends DetailsFragment {

    private static final String LOG_TAG = SportsDetailsFragment.class.getSimpleName();

    /**
     * Replaced every time updateDetailsView runs, and returned by mAdapter as its only row.
     */
    private SportsDetailsView mDetailsView;

    /**
     * Filled from the intent's result in updateDetailsView; performQuery also gathers from it the
     * field mappings it registers with the media source, so it must be set before any query.
     */
    private PropertyMap mPropertyMaps;
    /**
     * Maps for the TV schedule section, repopulated with whichever schedule is current:
     * mCurrentResult, or the head of mScheduleResults.
     */
    private PropertyMap mTVDetailsUpdateMaps;
    /**
     * One map per alternate remote button; updateAltRemoteViews fills slot i from entry i of
     * mScheduleResults.
     */
    private PropertyMap[] mAltRemoteButtons;

    /**
     * Created and read in onCreate, so it exists before updateDetailsView or the schedule handler
     * look up MRU channels in it.
     */
    private GameChannelList mChannelListMgr;

    private HtcListView mList;
    /**
     * Set by setupView even when no root view existed yet, so onCreateView knows it must repeat
     * the setup.
     */
    private boolean mIsEngineBound;
    private View mRootView;

    /**
     * Taken from the result's "statsId"; performQuery returns without querying while this is
     * empty.
     */
    private String mGameId = null;
    /**
     * Shown during a pull-down; updateRefreshString sets it to the time of the last details
     * update.
     */
    private String mLastRefreshString = "";
    /**
     * Channel schedules for this game, with the selected or MRU channel at the head; isSameChannel
     * is used to keep at most one entry per channel number when entries are merged.
     */
    private LinkedList<BaseResult> mScheduleResults = new LinkedList<BaseResult>();
    /**
     * Null until the user picks a channel or a schedule refresh falls back to the head of
     * mScheduleResults.
     */
    private BaseResult mCurrentResult = null;
    /**
     * Passed to the sports exception handler on the first details error; it is set for every
     * upcoming game type.
     */
    private boolean isIgnoreSEE = false;

    /**
     * Rebuilds the whole details state from the intent: it pauses the old view, clears the
     * schedules, and returns early if the intent info or its result is missing. It then builds the
     * view for the game type, wires up its maps and channel callback, and seeds mScheduleResults
     * with the item. The item may first be redirected to the channel last chosen for its video ID.
     */
    private void updateDetailsView(){
        if (mDetailsView != null) 
            mDetailsView.pause();
        
        // Cleared before rebuilding so schedules from a previously shown game cannot stay at the
        // head and drive the remote buttons.
        mScheduleResults.clear();
        mCurrentResult = null;
        
        DetailsIntentInfo info = DetailsIntentInfoUtils.fromObject(getActivity());
        if(info == null) return;

        BaseResult item = info.getBaseResult();
        if(item == null) return;
        
        // Each overview type and its plain type share one view class; the upcoming ones also set
        // isIgnoreSEE.
        GameDetailsFields.GameDetailsType type = (GameDetailsFields.GameDetailsType) item.get("gamedetailstype");
        mGameId = item.getString("statsId");
        switch(type){            
            case UpcomingOverviewBaseball: 
            case UpcomingBaseball:
                mDetailsView = new BaseballOnLaterView(getActivity());
                isIgnoreSEE = true;
                break;
            case OngoingOverviewBaseball:  
            case OngoingBaseball:
                mDetailsView = new BaseballOnNowView(getActivity());
                break;
            case UpcomingOverviewBasketball: 
            case UpcomingBasketball:
                mDetailsView = new BasketballOnLaterView(getActivity(),item.getString("league"));
                isIgnoreSEE = true;
                break;
            case OngoingOverviewBasketball: 
            case OngoingBasketball:
                mDetailsView = new BasketballOnNowView(getActivity(),item.getString("league"));
                break;

            case UpcomingOverviewCricket: 
            case UpcomingCricket:
                mDetailsView = new CricketOnLaterView(getActivity());
                isIgnoreSEE = true;
                break;
            case OngoingOverviewCricket: 
            case OngoingCricket:
                mDetailsView = new CricketOnNowView(getActivity());
                break;
            case UpcomingOverviewFootball: 
            case UpcomingFootball:
                mDetailsView = new FootballOnLaterView(getActivity(),item.getString("league"));
                isIgnoreSEE = true;
                break;
            case OngoingOverviewFootball: 
            case OngoingFootball:
                mDetailsView = new FootballOnNowView(getActivity());
                break;

            case UpcomingOverviewGolf: 
            case UpcomingGolf:
                mDetailsView = new GolfUpcomingDetailsView(getActivity());
                isIgnoreSEE = true;
                break;
            case OngoingOverviewGolf: 
            case OngoingGolf:
                mDetailsView = new GolfOngoingDetailsView(getActivity());
                break;
            case UpcomingOverviewHockey: 
            case UpcomingHockey:
                mDetailsView = new HockeyOnLaterView(getActivity());
                isIgnoreSEE = true;
                break;
            case OngoingOverviewHockey: 
            case OngoingHockey:
                mDetailsView = new HockeyOnNowView(getActivity());
                break;
            case UpcomingOverviewMotorsport: 
            case UpcomingMotorsport:
                mDetailsView = new MotorSportsUpcomingDetailsView(getActivity());
                isIgnoreSEE = true;
                break;
            case OngoingOverviewMotorsport: 
            case OngoingMotorsport:
                mDetailsView = new MotorSportsOngoingDetailsView(getActivity());
                break;
            case UpcomingOverviewRugby: 
            case UpcomingRugby:
                mDetailsView = new RugbyOnLaterView(getActivity(),item.getString("league"));
                isIgnoreSEE = true;
                break;
            case OngoingOverviewRugby: 
            case OngoingRugby:
                mDetailsView = new RugbyOnNowView(getActivity());
                break;
            case UpcomingOverviewSoccer: 
            case UpcomingSoccer:
                mDetailsView = new SoccerOnLaterView(getActivity(),item.getString("league"));
                isIgnoreSEE = true;
                break;
            case OngoingOverviewSoccer: 
            case OngoingSoccer:
                mDetailsView = new SoccerOnNowView(getActivity());
                break;

            // Tennis views supply their own adapter, so the list is switched to it, and the view
            // becomes a non-selectable header rather than mAdapter's single row. The header count
            // check stops a second header being added when this method runs again.
            case UpcomingOverviewTennis:
            case UpcomingTennis:
                mDetailsView = new TennisDetailView(getActivity(), false, getProgress());
                isIgnoreSEE = true;
                setAdapter(((TennisDetailView)mDetailsView).getAdapter());
                if (mList != null && mList.getHeaderViewsCount() == 0) {
                    mList.addHeaderView(mDetailsView, null, false); 
                }
                break;
            case OngoingOverviewTennis:
            case OngoingTennis:
                mDetailsView = new TennisDetailView(getActivity(), true, getProgress());
                setAdapter(((TennisDetailView)mDetailsView).getAdapter());
                if (mList != null && mList.getHeaderViewsCount() == 0) {
                    mList.addHeaderView(mDetailsView, null, false);
                }
                break;

            default: 
                assert(false);
                mDetailsView = new BasketballOnNowView(getActivity(), item.getString("league")); 
                break;
        }
        
        // inflate the view
        mDetailsView.inflateView(getActivity());

        // fill out the mapping properties
        mPropertyMaps = mDetailsView.getViewMap();

        // get the alternative remote buttons
        mAltRemoteButtons = mDetailsView.getAltRemoteBtnLayouts();

        // set the callback for alternative remote button click events
        mDetailsView.setOnChannelChanged(new SportsDetailsView.OnChannelChanged() {

            // Saves the picked channel as the MRU choice for the video ID, refreshes the TV
            // section and makes the result current. If the result is already at the head and other
            // channels exist, only the remotes animate; otherwise the result is moved to the
            // front, so the buttons reorder after the next updateAltRemoteViews.
            @Override
            public void onChannelChanged(BaseResult result) {
                // Save the MRU channel
                mChannelListMgr.setMRUChannelForShow(result.getString("videoID"),
                        result.getString("channelMappedNumber"),
                        result.getString("channelCallSign"));

                // re-populate the views
                mTVDetailsUpdateMaps.populate(0, result);

                // save the current schedule
                mCurrentResult = result;
                
                // check whether the current result is the same as the first result in our list
                if (isSameChannel(result, mScheduleResults.peek()) && mScheduleResults.size() > 1) {
                    mDetailsView.animateRemotesView();
                }
                else {
                    // move the found node to the front of the list
                    moveToFrontOfList(result);
                }
            }
            
        });
        
	    // put TV details into the mapping properties
        mTVDetailsUpdateMaps = mDetailsView.getUpdatingTVDetailsLayout();

        // check to see what the MRU channel is for the current item
        GameChannelList.GameChannelNode node =
                mChannelListMgr.getMRUChannelForShow(item.getString("videoID"));
        // Only a ScheduleResult can be redirected, because the channel number and name are changed
        // through its setters.
        if (node != null && item instanceof ScheduleResult) {
            String itemChannelMappedNumber = item.getString("channelMappedNumber");    
            // Example: the item airs on "5" and the saved MRU channel is "12". The copy is pushed
            // first and keeps channel 5, then the item, rewritten to 12, is pushed before it, so
            // the list reads [12, 5]. A null channel number never equals the node's ID, so it also
            // takes this path.
            if (!node.getChannelId().equalsIgnoreCase(itemChannelMappedNumber)) {
                // allows us to get the right properties for both MRU and current show's channel
                mScheduleResults.addFirst(item.createOneLevelDeepCopy());
                // fill the mapped channel number
                ScheduleResult sr = (ScheduleResult) item;
                sr.setMappedChannelNumber(node.getChannelId());
                sr.setChannelName(node.getChannelName());
            }
        }
        // The item is always pushed to the head, so once this method gets past its early returns,
        // mScheduleResults holds at least one entry.
        mScheduleResults.addFirst(item);
        
        // assume the current game is being shown
        item.setTag(R.id.current_game_description, true);
        // The tag marks this item as the game being described before every mapped view is filled
        // from it.
        mPropertyMaps.populate(0, item);
        
        // update the remote view
        updateAltRemoteViews();
    }

    /**
     * Removes at most the first entry on the same channel as item, then pushes item to the head,
     * so a channel is not listed twice. Example: with [A on 5, B on 7] and an item on 7, the
     * result is [item on 7, A on 5]. With no match, the item is simply prepended.
     */
    private void moveToFrontOfList(BaseResult item) {
        for(int idx = 0; idx < mScheduleResults.size(); idx++) {
            BaseResult br = mScheduleResults.get(idx);
            if (isSameChannel(br, item)) {
                // found this node in our list, remove it
                mScheduleResults.remove(idx--);
                break;
            }
        }

        // re-add this selected schedule
        mScheduleResults.addFirst(item);                        
    }
    
    /**
     * Two channels match only when both "channelMappedNumber" values are non-blank and equal,
     * ignoring case. A blank or missing number never matches anything, not even another blank
     * number.
     */
    private boolean isSameChannel(BaseResult br1, BaseResult br2) {
        String channelBR1 = br1.getString("channelMappedNumber");
        String channelBR2 = br2.getString("channelMappedNumber");
        return !(JavaUtils.UtilsString.isNullOrTrimmedEmpty(channelBR1)
                || JavaUtils.UtilsString.isNullOrTrimmedEmpty(channelBR2)) ? channelBR1.equalsIgnoreCase(channelBR2) : false;
    }

    /**
     * Buttons past the list size are populated with null. Schedules past the number of buttons get
     * no button.
     */
    private void updateAltRemoteViews() {
        for(int idx = 0; idx < mAltRemoteButtons.length; idx++) {
            if (idx < mScheduleResults.size()) {
                mAltRemoteButtons[idx].populate(0, mScheduleResults.get(idx));
            }
            else {
                mAltRemoteButtons[idx].populate(0, null);
            }
        }
    }

    /**
     * updateDetailsView runs before mList is looked up here, so on the first setup its tennis
     * header branch still sees a null list. The header check further down adds the header in that
     * case.
     */
    @Override
    protected void setupView() {
        // only set up the views once the root view has been created
        if(mRootView != null)
        {
        	updateDetailsView();
        	        	
            mList = (HtcListView)mRootView.findViewById(R.id.list);

            // The footer and header count checks matter because setupView can run more than once,
            // for example again from onCreateView after an earlier engine bind.
            if (mList.getFooterViewsCount() == 0) {
                final View footer = UIUtils.createPoweredByView(getActivity(), EnumSet.of(UIUtils.PoweredBy.STATS), true);
                mList.addFooterView(footer);
            }
            // mAdapter is the one-row adapter below unless updateDetailsView swapped in a tennis
            // adapter.
            mList.setAdapter(mAdapter);

            if ((mAdapter instanceof TennisDetailView.TennisAdapter) && (null != mDetailsView) && (mList.getHeaderViewsCount() == 0)) {
                mList.addHeaderView(mDetailsView, null, false); 
            }

            mList.setOnPullDownListener(mPullDownListener);
        }
        
        // Set even without a root view, so the setup is done later in onCreateView.
        mIsEngineBound = true;
    }

    /**
     * Simple adapter implementation for use by the SportsDetailsFragment
     * <p/>
     * This adapter will always only return a single item for the <code>ListView</code>,
     * and is there to hold the <code>View</code> created dynamically for use in <code>setupView()</code>.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return mDetailsView;
        }
    };

    /**
     * If the list does not exist yet, only the field changes; setupView hands mAdapter to the list
     * once it is found.
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        if (mList!=null) {
            mList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The channel list must be read here, before any view setup, because updateDetailsView
        // asks it for the MRU channel.
        super.onCreate(savedInstanceState);

        // read in all channel selections
        mChannelListMgr = new GameChannelList(getActivity());
        mChannelListMgr.read();
    }

    @Override
    public void onDestroy() {        
        /**
         * Clean out outstanding values, then persist to storage.
         */
        mChannelListMgr.clean();
        mChannelListMgr.write();
        super.onDestroy();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The wrapper layout must exist before setupView can find the list inside it, which is why
        // setupView is repeated here when the engine bound first.
        super.onCreateView(inflater, container, savedInstanceState);

        mRootView = inflater.inflate(R.layout.sports_details_wrapper, container, false);

        // if the engine has bound previously, we'll need to call "setupView" directly
        if(mIsEngineBound) {
            setupView();
        }

        return mRootView;        
    }

    @Override
    protected void performQuery() {
        // Needs an activity and a game ID set by updateDetailsView; mPropertyMaps is used below,
        // so setup must already have run.
        if((getActivity() == null) || TextUtils.isEmpty(mGameId)) {
            return;
        }

        DetailsIntentInfo info = DetailsIntentInfoUtils.fromObject(getActivity());
        if(info != null)
        {
            // The schedule query runs independently of the details registration below; each
            // delivers results to its own handler.
            getScheduleResults(info);
        }

	    final Map<String, Object> auPropertyMap = new PropertyHashMap();
        final Set<PropertyMap> staticPropertyMap = new HashSet<PropertyMap>();
        // Fills both collections: the field map is handed to the source as the fields to watch,
        // and the static maps are cleared right away.
        mPropertyMaps.gatherMappings(auPropertyMap, staticPropertyMap);

        // populate the static property map with "null"
        for(final PropertyMap map : staticPropertyMap) {
            map.populate(0, null);
        }

        final SportsMediaSource source =
            (SportsMediaSource) getEngine().getMediaSourceManager().findMediaSourceByName("Sports");
        assert source != null;
        getProgress().show();
        // Updates arrive later in mGameWatchCallback, which hides the progress indicator shown
        // here.
        source.registerForGameDetails(mGameId, auPropertyMap, mGameWatchCallback);
        getProgress().show();
    }

    /**
     * Queries sports showings from the current UTC time over the "showing next" span, with no
     * result limit and sorted by the popularity-and-HD comparator. It runs only when the intent's
     * result carries a non-empty "peelids" list, and keeps only showings whose IDs appear in that
     * list.
     */
    private void getScheduleResults(DetailsIntentInfo info) {
        // get the MRU video IDs
        final LinkedHashSet<String> peelIdSet = new LinkedHashSet<String>();
        final Time now = TimeUtil.getCurrentTimeUTC();
        ArrayList<String> peelIdList = null;
        final ChannelGuideQueryOptions chQueryOptions = new ChannelGuideQueryOptions();        
        chQueryOptions.setMaxResults(Integer.MAX_VALUE);
        chQueryOptions.setContentType(QueryOptions.ContentType.Sports);
        chQueryOptions.setStartTime(TimeUtil.getCurrentTimeUTC());
        chQueryOptions.setTimeWindowMilliseconds(VideoHubUITimeUtils.getShowingNextTimeSpan());
        chQueryOptions.setSortComparator(ScheduleResult.PopularityAndHDComparator);

        BaseResult item = info.getBaseResult();
        if (item != null) {
            peelIdList = item.getArrayList("peelids");
            // The IDs are copied into a set so that each result can be looked up quickly in the
            // filter below.
            if (peelIdList != null) peelIdSet.addAll(peelIdList);
        }
        if (!(Utils.UtilsList.isNullOrEmpty(peelIdList))) {
            final ResultsFilter resultsFilter = new ResultsFilter(now) {
                private final Set<String> mPeelIdSet = peelIdSet;
        
                // A result is kept when its non-empty "videoID" or "episodeID" is in the ID set.
                // When SportsUrls.isTestServerForSports() returns true, every result is kept.
                @Override
                public ArrayList<? extends BaseResult> filter(ArrayList<? extends BaseResult> results) {
                    ArrayList<BaseResult> filteredResults = new ArrayList<BaseResult>();
                    for (BaseResult item : results) {
                        String videoId = item.getString("videoID");
                        String episodeId = item.getString("episodeID");
                        if (((!JavaUtils.UtilsString.isNullOrEmpty(videoId) 
                                        && mPeelIdSet.contains(videoId)) ||
                             (!JavaUtils.UtilsString.isNullOrEmpty(episodeId)  
                                        && mPeelIdSet.contains(episodeId))) ||
                             SportsUrls.isTestServerForSports()) {
                            filteredResults.add(item);
                        }
                    }
                    return filteredResults;
                }
            };
    
            final ResultHandler resultHandler = new ResultHandler() {
        
                @Override
                public void handleResults(ArrayList<BaseResult> results) {
                    // Merges guide results into mScheduleResults. For each result, an existing
                    // entry on the same channel is removed, and where the scan stopped decides
                    // whether the result goes to the head or to the tail.
                    if (!(Utils.UtilsList.isNullOrEmpty(results))) {
                        // if the only item in the schedule results has no video ID and we found results, then
                        // we can remove that item
                        if (mScheduleResults.size() == 1 && JavaUtils.UtilsString.isNullOrEmpty(mScheduleResults.get(0).getString("videoID"))) {
                            mScheduleResults.remove(0);
                        }

                        // The MRU node comes from the first result whose video ID has one, and is
                        // then reused for the remaining results.
                        GameChannelList.GameChannelNode node = null;
                        for(BaseResult br : results) {
                            if (node==null) {
                                node = mChannelListMgr.getMRUChannelForShow(br.getString("videoID"));
                            }

                            // remove the duplicate if found
                            int idx;
                            for(idx = 0; idx < mScheduleResults.size(); idx++) {
                                BaseResult existingBR = mScheduleResults.get(idx);
                                if (isSameChannel(br, existingBR)) {
                                    // found this node in our list, remove it
                                    mScheduleResults.remove(idx--);
                                    break;
                                }
                            }

                            // Examples: with [A on 5], a result on 7 that is not the MRU channel
                            // finds no match, so idx ends at 1 and the result is appended, giving
                            // [A, R]. A result on the MRU channel goes to the head. A result on 5
                            // matches at 0, leaves idx at -1 and replaces A at the head.
                            if (idx > 0 && 
                                    (node == null || !node.getChannelId().equalsIgnoreCase(br.getString("channelMappedNumber")))) {                                
                                // not the MRU channel, add it to the end of the list
                                if (idx > 0) {
                                    mScheduleResults.addLast(br);
                                }
                            }
                            else {
                                // re-add this selected schedule or add the new schedule
                                mScheduleResults.addFirst(br);
                            }
                        }

                        // update the text to display how many channels are available
                        mDetailsView.setNumOfChannels(false, mScheduleResults.size());

                        // fall back to the first schedule if none is selected yet
                        if (mCurrentResult == null) {
                            mCurrentResult = mScheduleResults.get(0);
                        }
                        // The current selection wins over the list head, so a channel the user
                        // picked stays displayed after a refresh.
                        mTVDetailsUpdateMaps.populate(0, mCurrentResult);

                        // update the remote buttons
                        updateAltRemoteViews();
                    } else {
                        // With no guide results, the refresh interval is set to the EPG reload
                        // span, the count shows 0, and the TV section is filled from the seeded
                        // head entry.
                        setRefreshTimeInterval(VideoHubUITimeUtils.getEPGReloadTimeSpan());
                        mDetailsView.setNumOfChannels(false, 0);
                        mTVDetailsUpdateMaps.populate(0, mScheduleResults.get(0));
                        // update the remote buttons
                        updateAltRemoteViews();
                    }
                    // Untracked only after the handler finishes, so a cancel during the merge
                    // still reaches this query.
                    mCanceller.untrack();
                }         
        
                @Override
                public void handleError(MediaSourceException e) {
                    // The query is untracked and marked as failed before the error is reported.
                    mCanceller.untrack();
                    mQueryFailure = true;
                    // print the exception
                    e.printStackTrace();
                    ExceptionHandler.onMediaSourceException(e , getActivity());             
                }
        
            };

            // on start up, the "show's channel" is REMOTE_0, re-populate the views
            // when it is time to refresh
            mDetailsView.setNumOfChannels(true, mScheduleResults.size());

            // On a refresh the TV section is refilled right away, using the current selection or
            // else the list head.
            if (checkIsRefreshTime()) {
                // fall back to the first schedule if none is selected yet
                if (mCurrentResult == null) {
                    mCurrentResult = mScheduleResults.get(0);
                }
                mTVDetailsUpdateMaps.populate(0,mCurrentResult);
            }
			
            // ask for results
            mCanceller.track(getEngine().getSearchManager()
                    .queryFilteredShowingNowAndNext(resultHandler, chQueryOptions, resultsFilter));        
        }
    }

    @Override
    public void onStatusBarTapped() {
        if(mList != null) {
            mList.smoothScrollToPosition(0);
        }
    }
    
    @Override
    protected void onPauseImpl() {
        // Stops details updates before pausing the view, so callbacks do not repopulate a paused
        // view; the refresh timer is enabled after the base pause.
        unregisterGameDetails();
        mDetailsView.pause();
        super.onPauseImpl();
        enableRefreshTimer();
    }

    private void unregisterGameDetails() {
        // Returns quietly when the engine, its manager or the "Sports" source is missing, so
        // pausing before the engine binds skips unregistering.
        if((getEngine() == null) ||
           (getEngine().getMediaSourceManager() == null) ||
           getEngine().getMediaSourceManager().findMediaSourceByName("Sports") == null) {
            return;
        }
        final SportsMediaSource source =
                (SportsMediaSource) getEngine().getMediaSourceManager().findMediaSourceByName("Sports");
            assert source != null;
            source.unregisterGameDetails(mGameId, mGameWatchCallback);
    }

    SportsMediaSource.GameWatchCallback mGameWatchCallback =
            new SportsMediaSource.GameWatchCallback()
    {
        // Only the first reported error goes to the exception handler; the first update or the
        // first error clears this flag.
        private boolean mFirstQuery = true;

        @Override
        public void onGameDetailsUpdate(GameDetailsResult result, Set<Pair<String, Object>> updatedFields) {
            // Cleared before the activity check, so even an update that arrives while detached
            // stops later errors from being shown.
            mFirstQuery = false;
            if(getActivity() == null) {
                return;
            }

            getProgress().hide();
            // Records this update's time for the pull-down text.
            updateRefreshString();

            // stores the PropertyMap that has been handled to avoid populating each
            // item in the PropertyMapList since 1 PropertyMapList is all you need
            // to populate to populate the entire list
            Set<PropertyMap> handledPropertyMap = new HashSet<PropertyMap>();

            for(Pair<String, Object> field : updatedFields) {

                // Every member of a list is marked as handled, so a later field naming one of
                // those maps alone is skipped.
                if(field.second instanceof PropertyHashMap.PropertyMapList) {
                    PropertyHashMap.PropertyMapList mapList = (PropertyHashMap.PropertyMapList) field.second;
                    Iterator<PropertyMap> iter = mapList.iterator();

                    // avoids unneeded population of property maps that have already been handled
                    while(iter.hasNext()) {
                        final PropertyMap pm = iter.next();
                        if(!handledPropertyMap.contains(pm)) {
                            handledPropertyMap.add(pm);
                            ((PropertyMap) field.second).populate(0, result);
                        }
                    }
                    continue;
                }

                // A plain map is populated only if no earlier field in this update already covered
                // it.
                if(field.second instanceof PropertyMap && !handledPropertyMap.contains(field.second)) {
                    handledPropertyMap.add((PropertyMap) field.second);
                    ((PropertyMap) field.second).populate(0, result);
                }
            }
        }

        @Override
        public void handleError(MediaSourceException e) {
            if(getActivity() == null) {
                return;
            }

            getProgress().hide();
            if(mFirstQuery) {
                mFirstQuery = false;
                ExceptionHandler.onSportsException(e, getActivity(), isIgnoreSEE);
            }
        }
    };

    /**
     * A completed pull-down reruns performQuery, which re-registers for details and queries the
     * guide again. Gap changes show the last refresh time while the user drags.
     */
    private final OnPullDownListener mPullDownListener = new OnPullDownListener() {

        @Override
        public void onPullDownToBoundary() {
        }

        @Override
        public void onPullDownRelease() {
        }

        @Override
        public void onPullDownFinish() {
            getProgress().hide();
            performQuery();
        }

        @Override
        public void onPullDownCancel() {
            getProgress().hide();
        }

        @Override
        public void onGapChanged(int gap, int gapMax) {
            getProgress().showCanUpdate(mLastRefreshString, gap, gapMax);
        }
    };

    /**
     * Formats the current local time, time of day only, into the "last updated" string; it runs on
     * each details update.
     */
    private void updateRefreshString() {
        final Time now = new Time();
        now.setToNow();
        
        final String timeText =
        		DateUtils.formatDateTime(getActivity(), now.toMillis(false), DateUtils.FORMAT_SHOW_TIME);
        
        mLastRefreshString = getString(R.string.details_last_updated, timeText);
    }
}
