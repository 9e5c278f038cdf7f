/*
 * Builds the tab set for a details screen once the engine service is bound. On attach it creates
 * the progress dialog and a fresh EngineServiceBinder; onResume connects while mNeedSetTab holds,
 * and onPause cancels pending requests and disconnects. When the engine becomes available,
 * ensureRoomForChannel may switch the selected room or ask the user to pick one, and then
 * performQuery starts two async requests (item details and official social metadata) tracked as
 * one group. When both finish, fromItemDetails turns the details result into an ordered tab list
 * plus a default index, which addTabs installs.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.HtcSocialInfoResult;
import com.htc.videohub.engine.data.MovieResult;
import com.htc.videohub.engine.data.SportsShowResult;
import com.htc.videohub.engine.data.TVShowResult;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.Settings.ChooseProviderAdapter;
import com.htc.videohub.ui.Settings.RoomInfo;
import com.htc.videohub.ui.Settings.SettingsRadioButtonListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that represents the details of a particular tv broadcast or movie.
 */
public class DetailsTwistFragment extends VideoHubTwistFragment implements EngineServiceBinder.EngineBindObserver {
	/** provide detail channel */
    public static final String DETAILS_CHANNEL_DETAILS_TAB = "DetailsChannelTab1";
    /** provide social details */
    public static final String DETAILS_SOCIAL_DETAILS_TAB = "DetailsSocialTab1";
    /** provide details of sports team */
    public static final String DETAILS_SPORTS_TEAM_DETAILS_TAB = "DetailsSportsTab1";
    /** provide details of TV epsoide */
    public static final String DETAILS_TV_DETAILS_TAB = "DetailsTVTab1";
    /**provide details of plugin*/
    public static final String DETAILS_PLUGIN_DETAILS_TAB = "DetailsPluginTab1";
    public static final String DETAILS_ACTOR_DETAILS_TAB = "DetailsActorTab1";
    /** provide details of movie */
    public static final String DETAILS_MOVIES_DETAILS_TAB = "DetailsMoviesTab1";
    /** provide/show Actor of Movie */
    public static final String DETAILS_MOVIES_CAST_TAB = "DetailsMoviesTab2";
    /** provide tv seasons */
    public static final String DETAILS_TV_SEASONS_TAB = "DetailsTVTab2";
    /** provide Actor of tv */
    public static final String DETAILS_TV_CAST_TAB = "DetailsTVTab3";
    /** provide on demand episodes from  source */
    public static final String DETAILS_TV_SEASONS_ON_DEMAND_TAB = "DetailsTVTab5";
    /** provide Fan page*/
    public static final String DETAILS_TV_SEASONS_FAN_TAB = "DetailsTVTab6";
    /** provide Official page */
    public static final String DETAILS_TV_SEASONS_OFFICIAL_TAB = "DetailsTVTab7";
    public static final String DETAILS_TV_TEAMS_TAB = "DetailsTVTab4";

    /**
     * Binder owned by this fragment and replaced on every attach; getEngine reads the engine
     * through it, so the engine is null until this is set.
     */
    private EngineServiceBinder mEngineBinder;

    /**
     * Holds the outstanding engine requests so onPause can cancel them all at once; each result
     * handler untracks itself when it fires.
     */
    protected AsyncOperationCanceller mCanceller = new AsyncOperationCanceller();
    private HtcProgressDialog mProgress = null;
    /**
     * Set by setSelectedRoom once a room has been chosen. On later engine connections, such as
     * after a resume, ensureRoomForChannel then skips the room check and does not show the dialog
     * again.
     */
    private boolean mDisambiguatedRoom = false;
    /**
     * Room-choice dialog while it is showing, null otherwise. The adapter's selection callback
     * reaches the OK button through this field, so it must be assigned before the user can pick an
     * item.
     */
    HtcAlertDialog mDisambiguationDialog = null;

    /**
     * Written by the details handler in performQuery. It stays null if that request failed, in
     * which case onAllTasksComplete adds no tabs.
     */
    private BaseResult mShowDetailsResult = null;

	/**
	 * Written by the metadata handler in performQuery. addSocialFeedTabs adds an official tab only
	 * if some entry here has a Facebook or Twitter id.
	 */
	private ArrayList<BaseResult> mMetaOfficialTabResults = null;

	/**
	 * Positions of the on-demand, official and fan tabs in the list being built, or -1 when the
	 * matching add method ran but did not add that tab; fromItemDetails reads them right after
	 * building to choose the default tab.
	 */
	private int mOnDemandIndex;
	private int mOfficialTabIndex;
	private int mFanTabIndex;

	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);

        DetailsIntentInfoUtils.fromObject(getActivity());
        // The progress dialog survives re-attachment and is only created the first time.
        if (null == mProgress) {
        	mProgress = AndroidUIUtils.createProgressBar(activity, true);
        }
        // A binder left from an earlier attach is disconnected before it is replaced, so it does
        // not stay bound alongside the new one.
        if (null != mEngineBinder) {
            mEngineBinder.disconnectedFromEngineService();
            mEngineBinder = null;
        }
        mEngineBinder = new EngineServiceBinder(this.getActivity(), this);
    }

	@Override
   public void onPause() {
       super.onPause();
       // Order on pause is: cancel tracked requests, hide progress, then drop the engine
       // connection. A later onResume reconnects, which fires onEngineAvailable again and reruns
       // the query.
       mCanceller.cancelAll();
       mProgress.dismiss();
       mEngineBinder.disconnectedFromEngineService();
   }

   @Override
   public void onResume() {
       super.onResume();
       // Reconnects only while mNeedSetTab holds; otherwise no engine callback arrives and no new
       // query runs.
       if (mNeedSetTab) {
           mEngineBinder.connectToEngineService();
       }
   }

   /**
    * Tabs are added in a fixed order: the main tab, then seasons and on-demand for TV-like items,
    * then social tabs unless social is disabled. Example: a TvShow with 3 seasons, on-demand
    * enabled and an official feed gives [details, seasons, on-demand=2, official=3, fan=4], and a
    * SocialFan request opens tab 4.
    */
   TwistInfo fromItemDetails(final BaseResult itemDetails, final DetailsIntentInfo info) {
       final List<TwistItem> twistItems = new ArrayList<TwistItem>();
       int defaultIndex = 0;

       final QueryOptions.DetailsType itemType = EngineUtils.fromBaseResult(itemDetails);
       // A missing videoIsEpisodic property counts as not episodic.
       final boolean isEpisodic = EngineUtils.getBooleanProperty(itemDetails, "videoIsEpisodic", false);

       addMainTab(twistItems, itemType, isEpisodic, info);
       if (hasTvTabs(itemType, isEpisodic)) {
           addSeasonsTab(twistItems, itemDetails);
           addOnDemandTab(twistItems, itemDetails);
       }

       // When social is disabled, this returns early with default index 0, so the request type is
       // never consulted.
       if (MainActivity.shouldDisableSocial(getActivity()) == true) {
           return new TwistInfo(twistItems.toArray(new VideoHubTwistFragment.TwistItem[0]), defaultIndex);
       }

       // For sports items, social tabs are added when both team stats ids are present, or when the
       // intent's result carries no game data. A game with data but a missing team id therefore
       // gets no social tabs.
       BaseResult baseResult = info.getBaseResult();
       if (baseResult != null && (itemType.equals(QueryOptions.DetailsType.OfflineSports) || itemType.equals(QueryOptions.DetailsType.Sports))) {
           String homeId = baseResult.getString("status.homeTeam.statsId");
           String awayId = baseResult.getString("status.awayTeam.statsId");
           if (!JavaUtils.UtilsString.isNullOrEmpty(homeId) && !JavaUtils.UtilsString.isNullOrEmpty(awayId)) {
               addSocialFeedTabs(twistItems, itemDetails);
           } else {
               if (!GameDetailsResult.containsGameData(baseResult)) {
                   addSocialFeedTabs(twistItems, itemDetails);
               }
           }
       } else {
           addSocialFeedTabs(twistItems, itemDetails);
       }

       switch (info.getRequestType()) {
       case OnDemand:
           defaultIndex = mOnDemandIndex;
           break;
       case SocialOfficial:
           defaultIndex = mOfficialTabIndex;
           break;
       case SocialFan:
           defaultIndex = mFanTabIndex;
           break;
       default:
           break;
       }

       // Clamps -1 (tab not added) to 0. For example, an OnDemand request when on-demand is
       // disabled opens the first tab.
       defaultIndex = defaultIndex < 0 ? 0 : defaultIndex;

       return new TwistInfo(twistItems.toArray(new VideoHubTwistFragment.TwistItem[0]), defaultIndex);
   }

   /**
    * TvShow and TvEpisode always get TV tabs; Sports gets them only when episodic; every other
    * type, OfflineSports included, never does.
    */
   private boolean hasTvTabs(final QueryOptions.DetailsType itemType, final boolean isEpisodic) {
       boolean result = itemType == QueryOptions.DetailsType.TvShow || itemType == QueryOptions.DetailsType.TvEpisode;
       if (!result && itemType == QueryOptions.DetailsType.Sports) {
           result = isEpisodic;
       }
       return result;
   }

   /**
    * The same tab id uses the season-guide label when tvNumSeasons > 0, the episode-guide label
    * when only tvNumEpisodes > 0, and is left out when both are 0 or absent.
    */
   private void addSeasonsTab(final List<VideoHubTwistFragment.TwistItem> twistItems, final BaseResult item) {
       final int seasonCount = EngineUtils.getIntProperty(item, "tvNumSeasons", 0);
       final int episodeCount = EngineUtils.getIntProperty(item, "tvNumEpisodes", 0);
       if (seasonCount > 0) {
           twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_TV_SEASONS_TAB, R.string.tv_details_season_guide_twist_name, TvSeasonsFragment.class.getName(), null));
       } else if (episodeCount > 0) {
           twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_TV_SEASONS_TAB, R.string.tv_details_episode_guide_twist_name, TvSeasonsFragment.class.getName(), null));
       }
   }

   /**
    * Whether this tab appears depends on the engine's on-demand setting, not on the item itself.
    */
   private void addOnDemandTab(final List<VideoHubTwistFragment.TwistItem> twistItems, final BaseResult item) {
   	mOnDemandIndex = -1;
       if (EngineUtils.isOnDemandEnabled(this.getEngine())) {
           twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_TV_SEASONS_ON_DEMAND_TAB, R.string.tv_details_season_on_demand_guide_twist_name, TvSeasonsOnDemandFragment.class.getName(), null));
           mOnDemandIndex = twistItems.size() - 1;
       }
   }

   /**
    * Social tabs apply only to TV show, sports show or movie results, or to items with game data.
    * In that case the fan tab is always added last, and the official tab comes just before it when
    * the metadata qualifies.
    */
   private void addSocialFeedTabs(final List<VideoHubTwistFragment.TwistItem> twistItems, final BaseResult item) {
   	mOfficialTabIndex = -1;
   	mFanTabIndex = -1;
       if (item instanceof TVShowResult || item instanceof SportsShowResult || item instanceof MovieResult || GameDetailsResult.containsGameData(item)) {
       	// Add official feed tab only if there is a facebook or twitter id
       	if (!JavaUtils.UtilsList.isNullOrEmpty(mMetaOfficialTabResults)) {
           	boolean hasOfficialFeed = false;
           	// Stops at the first entry with either id. The cast expects every entry to be an
           	// HtcSocialInfoResult and throws ClassCastException otherwise.
           	for (BaseResult result : mMetaOfficialTabResults) {
           		HtcSocialInfoResult socialInfo = (HtcSocialInfoResult)result;
           		hasOfficialFeed = !TextUtils.isEmpty(socialInfo.getSocialFacebookId()) || !TextUtils.isEmpty(socialInfo.getSocialTwitterId());
           		if (hasOfficialFeed) break;
           	}
           	if (hasOfficialFeed) {
               twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_TV_SEASONS_OFFICIAL_TAB,
                       R.string.details_official_twist_name, OfficialFeedDetailsFragment.class.getName(), null));
               mOfficialTabIndex = twistItems.size() - 1;
           	}
       	}
           twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_TV_SEASONS_FAN_TAB, R.string.details_fan_twist_name, FanFeedDetailsFragment.class.getName(), null));
           mFanTabIndex = twistItems.size() - 1;
       }
   }

   /**
    * Picks exactly one main tab by type. Sports with game data use SportsDetailsFragment under the
    * movie tab id; other sports look like TV when episodic and like movies when not.
    */
   private void addMainTab(final List<VideoHubTwistFragment.TwistItem> twistItems, final QueryOptions.DetailsType itemType, final boolean isEpisodic, final DetailsIntentInfo intentInfo) {
       switch (itemType) {
           case OfflineSports:
           case Sports:{
                if (intentInfo.getBaseResult() != null && GameDetailsResult.containsGameData(intentInfo.getBaseResult())) {
                   twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_MOVIES_DETAILS_TAB, R.string.details_twist_movie_middle,
                           SportsDetailsFragment.class.getName(), null));
               } else {
                   if (isEpisodic) {
                       twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_TV_DETAILS_TAB, R.string.details_twist_title_details,
                               TvDetailsFragment.class.getName(), null));
                   } else {
                       twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_MOVIES_DETAILS_TAB, R.string.details_twist_movie_middle,
                               MovieDetailsFragment.class.getName(), null));
                   }
               }
               break;
           }
           case SportsTeam:
               twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_SPORTS_TEAM_DETAILS_TAB, R.string.details_twist_title_sports_teams,
                       SportsTeamDetailsFragment.class.getName(), null));
               break;
           case Channel:
               twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_CHANNEL_DETAILS_TAB, R.string.details_twist_tv_series_middle,
                       ChannelDetailsFragment.class.getName(), null));
               break;
           case TvShow:
           case TvEpisode:
               twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_TV_DETAILS_TAB, R.string.details_twist_title_details,
                       TvDetailsFragment.class.getName(), null));
               break;
           case Movie:
               twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_MOVIES_DETAILS_TAB, R.string.details_twist_movie_middle,
                       MovieDetailsFragment.class.getName(), null));
               break;
           case Social:
           case Family:
           case News:
               twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_SOCIAL_DETAILS_TAB, R.string.details_twist_social_middle,
                       SocialDetailsFragment.class.getName(), null));
               break;

           case Plugin:
               twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_PLUGIN_DETAILS_TAB, R.string.details_twist_social_middle,
                       PluginDetailsFragment.class.getName(), null));
               break;
           default:
               assert (false);
               // Unknown types fall back to the TV details tab
               twistItems.add(new VideoHubTwistFragment.TwistItem(DETAILS_TV_DETAILS_TAB, R.string.details_twist_title_details,
                       TvDetailsFragment.class.getName(), null));
               break;
       }
   }

   /**
    * Returns null before the first attach, since no binder exists yet.
    */
   public Engine getEngine() {
       return (null != mEngineBinder) ? mEngineBinder.getEngine() : null;
   }

   @Override
   public void onEngineAvailable() {
       if (this.ensureRoomForChannel()) {
           this.performQuery();
       }
   }

   @Override
   public void onEngineBindingFailed(EngineBindFailedException reason) {
   }

   /**
    * Returns true when the query may run now. Traces: an internal intent gives true. An external
    * intent whose channel is in exactly one config switches to it if it is not active and gives
    * true. Several configs show the dialog and give false. No configs, or no channel id, gives
    * true.
    */
   private boolean ensureRoomForChannel() {
       boolean haveRoom = false;
       if (!mDisambiguatedRoom) {
           if (this.shouldSwitchRoomsIfNeeded()) {
               List<ProviderConfig> supportedConfigs = this.getSupportedConfigsForChannel();
               if (null != supportedConfigs && supportedConfigs.size() > 0) {
                   haveRoom = true;
                   if (1 == supportedConfigs.size()) {
                       if (this.getEngine().getPeelConfiguration().getActiveConfiguration().getProviderConfigurationId() != supportedConfigs.get(0).getProviderConfigurationId()) {
                           try {
                               // If switching fails, the error is reported but haveRoom stays
                               // true, so the query still runs on the current room.
                               this.setSelectedRoom(supportedConfigs.get(0).getProviderConfigurationId());
                           } catch (MediaSourceException e) {
                               Log.e(LOG_TAG, e.toString());
                               e.printStackTrace();
                               ExceptionHandler.onMediaSourceException(e, getActivity());
                           }
                       }
                   } else {
                       haveRoom = false;
                       disambiguateRoomForExternalIntent(supportedConfigs);
                   }
               } else {
                   haveRoom = true;
               }
           } else {
               haveRoom = true;
           }
       } else {
           haveRoom = true;
       }
       return haveRoom;
   }

   /**
    * The OK button starts disabled and is enabled once a radio item is selected. OK with a valid
    * selection sets the room, clears the dialog field and runs the query. Cancel, or the back key
    * since the dialog is cancelable, goes through onCancel, which leaves the screen.
    */
   private void disambiguateRoomForExternalIntent(final List<ProviderConfig> supportedRooms) {
       final ChooseProviderAdapter mAdapter = new ChooseProviderAdapter(new SettingsRadioButtonListAdapter.RadioItemSelectedListener() {
           @Override
           public void setCheckedListItemPosition(int position) {
               if (null != mDisambiguationDialog) {
                   mDisambiguationDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
               }
           }
       }, ChooseProviderAdapter.ConfigurationStateFilter.EPG_FILTER, getActivity());

       HtcAlertDialog.Builder alertDialogBuilder = new HtcAlertDialog.Builder(getActivity());

       View settingsSimpleListView = getActivity().getLayoutInflater().inflate(R.layout.settings_simple_list, null);
       HtcListView listView = (HtcListView) settingsSimpleListView.findViewById(R.id.list);
       listView.setAdapter(mAdapter);
       AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Forwards the click to the adapter so its radio selection and the listener above
               // both run.
               mAdapter.onItemClick(view, position);
           }
       };
       listView.setOnItemClickListener(clickListener);

       mAdapter.setRooms(supportedRooms, false);

       alertDialogBuilder.setTitle(R.string.settings_select_room_epg_main_label);
       alertDialogBuilder.setView(settingsSimpleListView);
       alertDialogBuilder.setCancelable(true);
       alertDialogBuilder.setPositiveButton(R.string.va_ok, new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int id) {
               int position = mAdapter.getSelectedIndex();
               // If the adapter reports an index outside its items, OK does nothing and the dialog
               // stays open.
               if (0 <= position && position < mAdapter.getCount()) {
                   RoomInfo selectedRoom = (RoomInfo)mAdapter.getItem(position);
                   try {
                       DetailsTwistFragment.this.setSelectedRoom(selectedRoom.getConfig().getProviderConfigurationId());
                   } catch (MediaSourceException e) {
                       Log.e(LOG_TAG, e.toString());
                       e.printStackTrace();
                       ExceptionHandler.onMediaSourceException(e, getActivity());
                   }
                   dialog.dismiss();
                   mDisambiguationDialog = null;
                   // The query runs even when setSelectedRoom threw, using whatever room is
                   // active.
                   DetailsTwistFragment.this.performQuery();
               }
           }
       });
       alertDialogBuilder.setPositiveButtonDisabled(true);
       alertDialogBuilder.setNegativeButton(R.string.va_cancel, new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int id) {
               dialog.cancel();
           }
       });
       alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
           @Override
           public void onCancel(DialogInterface dialog) {
               mDisambiguationDialog = null;
               DetailsTwistFragment.this.getActivity().onBackPressed();
           }
       });
       mDisambiguationDialog = alertDialogBuilder.create();
       mDisambiguationDialog.show();
   }

   private boolean shouldSwitchRoomsIfNeeded() {
       // The Internal extra defaults to true, so intents without it count as internal. Switching
       // applies only when Internal is explicitly false or FromScheduledItems is true.
       final boolean extraInternal = !this.getActivity().getIntent().getBooleanExtra("Internal", true);
       final boolean extraFromScheduledItems = this.getActivity().getIntent().getBooleanExtra("FromScheduledItems", false);

       return extraInternal || extraFromScheduledItems;
   }

   private void setSelectedRoom(long roomId) throws MediaSourceException {
       this.getEngine().getPeelConfiguration().setSelectedRoom(roomId);
       // Reached only when the engine call did not throw, so a failed switch leaves the room check
       // active for the next connection.
       this.mDisambiguatedRoom = true;
   }

	/**
	 * Returns null when no channel id is found in the intent info or the raw extra, or when the
	 * lookup throws. The caller treats null the same as an empty list.
	 */
	private List<ProviderConfig> getSupportedConfigsForChannel() {
       List<ProviderConfig> retVal = null;
       final DetailsIntentInfo info = DetailsIntentInfoUtils.fromObject(this.getActivity());
       String prgSvcId = info.getPrgSvcid();
       if (TextUtils.isEmpty(prgSvcId)) {
           //As a backup, try to get it from the original intent in case we only mapped the ID to the canonical form.
           prgSvcId = this.getActivity().getIntent().getStringExtra("PrgSvcIdExtra");
       }

       try {
           if (!TextUtils.isEmpty(prgSvcId)) {
               retVal = this.getEngine().getPeelConfiguration().getConfigsWithChannel(prgSvcId);
           }
       } catch (MediaSourceException e) {
           Log.e(LOG_TAG, e.toString());
           e.printStackTrace();
           ExceptionHandler.onMediaSourceException(e, getActivity());
       }
       return retVal;
   }

       /**
        * One AsyncTaskTracker groups both requests, and its onAllTasksComplete builds tabs only if
        * details arrived. A failed metadata request leaves mMetaOfficialTabResults unchanged (null
        * at first), so the tabs appear without an official feed.
        */
       private void performQuery() {
   		final DetailsIntentInfo info = DetailsIntentInfoUtils.fromObject(this.getActivity());
       // Picks which error reporter the details handler uses.
       boolean isSportsGame = info.getBaseResult() != null && GameDetailsResult.containsGameData(info.getBaseResult());
       mProgress.show();

       final AsyncTaskTracker mGeneralShowTracker = new AsyncTaskTracker(
               new AsyncTaskTracker.Observer() {

                   @Override
                   public void onAllTasksComplete() {
                       if (mShowDetailsResult != null) {
                           final TwistInfo twistInfo = fromItemDetails(mShowDetailsResult, info);
                           addTabs(twistInfo.getDefaultIndex(), twistInfo.getTwistEntries());
                       }
                       mProgress.dismiss();
                   }
               });

         // The error dialog's button closes the activity, but only if the fragment is still
         // attached to one.
         final ExceptionHandler.DialogClickHandler dialogClickHandler = new ExceptionHandler.DialogClickHandler() {

               @Override
               public void onClick() {
                   final Activity activity = getActivity();
                   if (activity != null) {
                       activity.finish();
                   }
               }
           };

       // The engine's returned handle goes to mCanceller for cancellation, while the tracker wraps
       // the handler so completion is counted.
       mCanceller.track(getEngine().getSearchManager().getItemDetails(info.getDetailsType(), info.getId(),
               mGeneralShowTracker.track(new ItemDetailsHandler() {
                   @Override
                   public void handleError(final MediaSourceException exception) {
                       mCanceller.untrack();
                       exception.printStackTrace();
                       if (isSportsGame) {
                           ExceptionHandler.onSportsException(exception, getActivity() , false, dialogClickHandler);
                       } else {
                           ExceptionHandler.onMediaSourceException(exception, getActivity(), dialogClickHandler);
                       }
                   }

                   @Override
                   public void handleItemDetails(final BaseResult details) {
                       mCanceller.untrack();
                       mShowDetailsResult = details;
                   }
               })));

       // Metadata errors are only printed, so a failure here never blocks the details tabs.
       mCanceller.track(OfficialFeedDetailsFragment.performMetaQuery(getEngine(), info, mGeneralShowTracker.track(new ResultHandler() {
    	   @Override
    	   public void handleError(final MediaSourceException exception) {
    		   mCanceller.untrack();
    		   exception.printStackTrace();
    	   }
    	   
    	   @Override
    	   public void handleResults(final ArrayList<BaseResult> results) {
        		mCanceller.untrack();
        		mMetaOfficialTabResults = results;
    	   }
         })));
   }

   /**
    * Immutable pair of the built tab array and the index of the tab to open first.
    */
   private final class TwistInfo {
       private final VideoHubTwistFragment.TwistItem[] mTwistEntries;
       private final int mDefaultIndex;

       public TwistInfo(final VideoHubTwistFragment.TwistItem[] twistEntries, final int defaultIndex) {
           this.mTwistEntries = twistEntries;
           this.mDefaultIndex = defaultIndex;
       }

       public VideoHubTwistFragment.TwistItem[] getTwistEntries() {
           return this.mTwistEntries;
       }

       public int getDefaultIndex() {
           return this.mDefaultIndex;
       }
   }
}
