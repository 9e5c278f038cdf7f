/*
 * Builds analytics event records and sends them to the tracking URLs supplied by the engine
 * context. Each public report method fills a positional string array; reportEvent and
 * reportRealtimeEvent turn it, through buildPostData and LogParams, into one "||"-separated line.
 * Batched lines collect in mBatch and are posted joined by "^^" once more than ten are pending,
 * while realtime lines are posted at once; network and persistence work runs on
 * SearchManager.LIFO_THREAD_POOL_EXECUTOR and nothing is sent unless EULAChecker reports the EULA
 * as current. The session id and any unsent lines are saved through ConfigurationManager by
 * reportAppUnloading and read back by the constructor, which renews the id after more than half an
 * hour since the last shutdown.
 */
package com.htc.videohub.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;

import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.data.provider.URLBuilder;
import com.htc.videohub.engine.data.provider.UserConfig;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.DiskSpaceException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PeelTracker {
    private static final String LOG_TAG = PeelTracker.class.getSimpleName();

    /**
     * Placed between whole event lines when a batch is joined into one post value in sendBatch.
     */
    private static final String BATCH_SEPARATOR = "^^";
    /**
     * sendBatch runs when the list grows past this size, so the eleventh pending event triggers a
     * send, not the tenth.
     */
    private static final int BATCH_SIZE = 10;

    /**
     * Minimum gap, in milliseconds, between two quit events that are both tracked; a closer second
     * unload is dropped.
     */
    private static final long UNLOAD_BUFFER_TIME = 500;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, the idle time after the last shutdown beyond which the
     * constructor starts a new session.
     */
    private static final long HALF_HOUR_MILLISECONDS = 30 * 60 * 1000;

    /**
     * Static, so the unload debounce is shared by every PeelTracker instance in the process; zero
     * means no unload has been tracked yet.
     */
    private static long mLastUnloadTime = 0;

    private final EngineContext mEngineContext;
    private TrackingContext mCurrentTrackingContext;
    private String mCurrentSearchString;
    private String mCurrentGenre;
    private String mSessionId;
    /**
     * Event lines not yet sent; the list object is replaced rather than emptied when handed to a
     * background task, so the task keeps its own list while new events go into a fresh one.
     */
    private ArrayList<String> mBatch;
    private final MessageDigest mMessageDigest;
    /**
     * A random integer is appended per instance, so two trackers created at the same millisecond
     * on the same device still produce different session ids.
     */
    private final String mSessionSalt;

    private final String mDeviceModelName;
    private final String mOSVersion;
    private final String mAppVersion;
    private final String mUniqueDeviceId;

    /**
     * Set by a tracked unload and cleared by every reportAppLoading call, so a resume is reported
     * only directly after a tracked quit.
     */
    private boolean mUnloadTracked = false;

    /**
     * Reads device and app details first, because generateSessionId below needs mUniqueDeviceId
     * and mMessageDigest to be assigned before it runs.
     */
    public PeelTracker(EngineContext engineContext) throws MediaSourceException {
        assert engineContext.getContext() != null;
        assert engineContext.getConfigurationManager() != null;

        mSessionSalt = "~VIDEOCENTER~SALT~" + String.valueOf(new Random().nextInt());
        mDeviceModelName = getDeviceModelName();
        mOSVersion = getOsVersion();
        mAppVersion = getAppVersion(engineContext.getContext());
        mUniqueDeviceId = getUniqueDeviceId(engineContext.getContext());
        mEngineContext = engineContext;
        mCurrentTrackingContext = TrackingContext.LaunchOrQuit;
        mCurrentSearchString = "";
        mBatch = new ArrayList<String>();

        // A missing SHA-256 provider is rethrown as InternalException, so construction fails
        // instead of leaving the digest unset.
        try {
            mMessageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new InternalException(e);
        }

        // Initialize session ID
        ConfigurationManager configurationManager = mEngineContext.getConfigurationManager();

        Time currentTime = TimeUtil.getCurrentTimeUTC();
        Time lastShutdownTime = configurationManager.loadLastShutdownTime();

        mSessionId = configurationManager.loadPeelSessionId();
        // Keeps the stored id unless none was stored or the gap since the last saved shutdown
        // exceeds HALF_HOUR_MILLISECONDS; a new id is saved at once so later instances reuse it.
        if (mSessionId == null || isSessionExpired(lastShutdownTime, currentTime)) {
            mSessionId = generateSessionId(currentTime);
            configurationManager.storePeelSessionId(mSessionId);
        }

        // Restores the lines that reportAppUnloading saved, so events from before a shutdown are
        // posted with the next batch.
        mBatch.addAll(configurationManager.loadPeelTrackingEvents());
    }

    public String getSessionId() {
        return mSessionId;
    }

    public TrackingContext getTrackingContext() {
        return mCurrentTrackingContext;
    }

    public void setCurrentSearchString(String searchString) {
        mCurrentSearchString = searchString;
    }

    public void setCurrentGenre(String genre) { mCurrentGenre = genre; }
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Event Action APIs
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void reportContextChange(TrackingContext context) {
        // Later report methods without an explicit context use the value stored here, and the IR
        // manager is given the numeric context id.
        Log.v(LOG_TAG, "TrackingContext changed to " + context);

        mCurrentTrackingContext = context;

        mEngineContext.getIrManager().notifyPeelTrackingContextIdChanged(context.getValue());
    }

    /**
     * A Launch is always reported, a Resume only if mUnloadTracked is set, and a Notification
     * never; the launch line carries nine parameters, ending with the current Peel version number.
     */
    public void reportAppLoading(LaunchType type) {
        // Hack: Only report resume if quit is tracked before it.
        boolean willTrack = false;

        if (type == LaunchType.Launch) {
            Log.d(LOG_TAG, "reportAppLoading(): App launched.");
            willTrack = true;
        } else if (mUnloadTracked && type == LaunchType.Resume) {
            Log.d(LOG_TAG, "reportAppLoading(): App resumed.");
            willTrack = true;
        }

        // Cleared whether or not the event is tracked, so two resumes after one quit report only
        // the first.
        mUnloadTracked = false;

        if (willTrack) {
            reportEvent(TrackingContext.LaunchOrQuit,
                    PeelEvent.Launch,
                    new String[]{mDeviceModelName, type.getValue(), mOSVersion, null, mAppVersion, null, getDeviceIdHash(), null, Integer.toString(mEngineContext.getPeelConfiguration().getCurrentPeelVersion())});
        }

    }

    /**
     * Records a quit line and saves it with the pending batch and the shutdown time instead of
     * posting it; the next constructor reloads the saved lines and compares against that time.
     */
    public void reportAppUnloading(boolean background) {
        Log.d(LOG_TAG, "reportAppUnloading(): background=" + background);
        final Time time = TimeUtil.getCurrentTimeUTC();

        // Hack: Prevent repeated quit events from being reported within a short amount of time
        long timeInMillis = time.toMillis(false);

        // Example: an unload tracked at 10,000 ms and another at 10,300 ms gives a gap of 300 <
        // 500, so the second is skipped; one at 10,600 ms would be tracked. A skipped call leaves
        // mLastUnloadTime unchanged.
        if (mLastUnloadTime != 0 && timeInMillis - mLastUnloadTime < UNLOAD_BUFFER_TIME) {
            Log.d(LOG_TAG, "reportAppUnloading(): SKIPPED due to repeated events! " + (timeInMillis - mLastUnloadTime) + "ms");
            return;
        }

        Log.d(LOG_TAG, "reportAppUnloading(): TRACKED! " + (timeInMillis - mLastUnloadTime) + "ms");
        mLastUnloadTime = timeInMillis;
        mUnloadTracked = true;

        // Generate post data
        final String postData = buildPostData(TrackingContext.LaunchOrQuit,
                PeelEvent.Quit,
                new String[]{mDeviceModelName, null, mOSVersion, booleanAsString(background), mAppVersion, null, getDeviceIdHash()});

        // Persist the pending batch together with the shutdown time
        mBatch.add(postData);
        // The full list is handed to the task and mBatch is replaced, so events reported while the
        // task runs are not mixed into the saved set.
        final ArrayList<String> batch = mBatch;
        mBatch = new ArrayList<String>();

        // Database and disk-space failures are swallowed, so on such an error the saved events for
        // this shutdown are lost.
        Callable<Void> shutdownRunnable = new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    ConfigurationManager configurationManager = mEngineContext.getConfigurationManager();

                    configurationManager.storeLastShutdownTime(time);
                    // Clearing first makes the stored set equal this batch only, not earlier saves
                    // plus this one.
                    configurationManager.clearPeelTrackingEvents();
                    configurationManager.storePeelTrackingEvents(batch);
                } catch (DatabaseException e) {
                    // nothing to do
                } catch (DiskSpaceException e) {
                    // nothing to do
                }

                return null;
            }
        };

        // Send it asynchronously
        runAsync(shutdownRunnable);
    }


    /**
     * The seven-slot array puts the channel number first, the content id third, the call sign
     * fifth and the provider id seventh, with nulls as gaps.
     */
    public void reportWatchOnTv(TrackingContext trackingContext, String contentId, String channelCallSign, String channelNumber) {
        reportEvent(trackingContext, PeelEvent.WatchOnTv,
                new String[]{ channelNumber, null, contentId, null, channelCallSign, null, mEngineContext.getPeelConfiguration().getPeelProviderId()});
    }

    public void reportWatchOnTv(String contentId, String channelCallSign, String channelNumber) {
        reportWatchOnTv(mCurrentTrackingContext, contentId, channelCallSign, channelNumber);
    }

    /**
     * Reads the three fields from the schedule row by key and reports them in the current tracking
     * context.
     */
    public void reportWatchOnTv(ScheduleResult result) {
        String contentId = result.getString("videoID");
        String channelCallSign = result.getString("channelCallSign");
        String channelNumber = result.getString("channelMappedNumber");
        reportWatchOnTv(contentId, channelCallSign, channelNumber);
    }

    /**
     * Uses the same event id as watching on TV, with the content id in slot three and the
     * on-demand provider name in slot seven where the TV form has the provider id.
     */
    public void reportWatchOnDemand(String contentId, String onDemandProviderName) {
        reportEvent(mCurrentTrackingContext, PeelEvent.WatchOnTv,
                new String[]{null, null, contentId, null, null, null, onDemandProviderName});
    }

    public void reportSearchInitiated() {
        reportEvent(mCurrentTrackingContext, PeelEvent.SearchInitiated, new String[]{});
    }

    public void reportSearchClick(String searchString) {
        reportEvent(mCurrentTrackingContext, PeelEvent.SearchClicked, new String[]{searchString});
    }

    public void reportSearchResultClick(int resultIndex, String searchCategory, String contentId) {
        reportSearchResultClick(mCurrentSearchString, resultIndex, searchCategory, false, contentId);
    }

    /**
     * The index is made one-based for the post: a zero index is sent as "1". The single-index
     * overload above fills the search string from setCurrentSearchString and sets fromSearchMore
     * to false.
     */
    public void reportSearchResultClick(String searchString, int searchResultIndex, String searchCategory, boolean fromSearchMore, String contentId) {
        reportEvent(TrackingContext.SearchResults,
                PeelEvent.SearchResultClicked,
                new String[] {searchString, String.valueOf(searchResultIndex + 1), searchCategory, booleanAsString(fromSearchMore), contentId});
    }

    /**
     * Both id lists must be non-null because TextUtils.join iterates them; an empty list is sent
     * as an empty string. Login flags become "1" or "0".
     */
    public void reportSocialPageViewed(PeelEvent socialEvent, List<String> showIds, List<String> sportsIds, boolean twitterLoggedIn, boolean facebookLoggedIn) {

        String showIdsJoined = TextUtils.join(",", showIds);
        String sportsIdsJoined = TextUtils.join(",", sportsIds);
        reportEvent(mCurrentTrackingContext, socialEvent,
                new String[] {showIdsJoined, twitterLoggedIn ? "1" : "0", sportsIdsJoined, facebookLoggedIn ? "1" : "0"});
    }

    public void reportSocialTweetEvent(PeelEvent tweetEvent, List<String> showIds, List<String> sportsIds) {
        String showIdsJoined = TextUtils.join(",", showIds);
        String sportsIdsJoined = TextUtils.join(",", sportsIds);

        reportEvent(mCurrentTrackingContext, tweetEvent,
                new String[] {showIdsJoined, null, sportsIdsJoined});
    }

    /**
     * Same first four slots as reportSocialPageViewed, then an empty fifth slot and the scrolled
     * item count in the sixth.
     */
    public void reportSocialScrollEvent(PeelEvent socialScrollEvent, List<String> showIds, List<String> sportsIds,
                                        boolean twitterLoggedIn, boolean facebookLoggedIn, int scrolledItemCount) {
        String showIdsJoined = TextUtils.join(",", showIds);
        String sportsIdsJoined = TextUtils.join(",", sportsIds);

        reportEvent(mCurrentTrackingContext, socialScrollEvent,
                new String[] {showIdsJoined, twitterLoggedIn ? "1" : "0", sportsIdsJoined, facebookLoggedIn ? "1" : "0", null, Integer.toString(scrolledItemCount)});

    }

    public void reportFavoriteShowSet(String showId) {
        reportEvent(mCurrentTrackingContext, PeelEvent.FavoriteShowSet, new String[] {showId});
    }

    public void reportFavoriteShowRemoved(String showId) {
        reportEvent(mCurrentTrackingContext, PeelEvent.FavoriteShowRemoved, new String[] {showId});
    }

    public void reportFavoriteChannelSet(String prgsvcid) {
        reportEvent(mCurrentTrackingContext, PeelEvent.FavoriteChannelSet, new String[] {prgsvcid});
    }

    public void reportFavoriteChannelRemoved(String prgsvcid) {
        reportEvent(mCurrentTrackingContext, PeelEvent.FavoriteChannelRemoved, new String[] {prgsvcid});
    }

    public void reportReminderSet(String contentId, String programName) {
        reportEvent(mCurrentTrackingContext, PeelEvent.ReminderCreated, new String[] {contentId, null, programName});
    }

    public void reportLiveSportsDetailsView(String statsId, int searchResultIndex, String sportsType, String league) {
        reportEvent(mCurrentTrackingContext, PeelEvent.LiveSportsDetailsViewed,
                new String[] {statsId, String.valueOf(searchResultIndex + 1), sportsType, null, league});
    }

    public void reportDetailsView(String contentId, int searchResultIndex) {
        reportDetailsView(PeelEvent.DetailsViewed, contentId, searchResultIndex);
    }

    public void reportDetailsView(PeelEvent eventId, String contentId, int searchResultIndex) {
        // The genre comes from the last setCurrentGenre call and is sent as an empty field when
        // none has been set, because null values are skipped when the line is built.
        reportEvent(mCurrentTrackingContext, eventId, new String[]{contentId, String.valueOf(searchResultIndex + 1), mCurrentGenre, null, null});
    }

    public void reportRecommendedPageView() {
        reportEvent(mCurrentTrackingContext, PeelEvent.Recommendations, new String[]{mCurrentGenre, null, null, "0", null});
    }

    public void reportPageView(PeelEvent eventId) {
        reportEvent(mCurrentTrackingContext, eventId, new String[]{ mCurrentGenre, null, null, null, null });
    }

    public void reportLaunchItem(PeelEvent eventId, String contentId) {
        reportEvent(mCurrentTrackingContext, eventId, new String[]{ contentId, null, mCurrentGenre, null, null });
    }

    public void reportIrCommand(String brandName, String irCommandName, int deviceId) {
        reportEvent(mCurrentTrackingContext, PeelEvent.IRCommandSent,
                new String[] {brandName, null, irCommandName, null, String.valueOf(deviceId)});
    }

    /**
     * Lets callers pass raw numbers; both must match an enum value, because fromValue returns null
     * for unknown numbers and buildPostData reads getValue() from both the context and the event.
     */
    public void reportIrEvent(int trackingContext, int peelEvent, String[] paras) {
        reportEvent(TrackingContext.fromValue(trackingContext),
                PeelEvent.fromValue(peelEvent),
                paras);
    }

    public void reportImpressionView(String url, int counter) {
        Log.d(LOG_TAG, "Reporting Impression View");
        // A null url is replaced by the web view's current URL, or by an empty string when
        // fetching it throws InternalException.
        if(url==null){
            try{
                url=mEngineContext.getPeelUrls().getWebView().getURL();
            }catch(InternalException ex){
                Log.e(LOG_TAG,"Unable to webview url with exception: "+ex);
                url="";
            }
        }
        reportRealtimeEvent(TrackingContext.WebViewContext, PeelEvent.ImpressionMade,
                new String[]{url, String.valueOf(counter), null, null});
    }

    public void reportImpressionClick(String url) {
        reportRealtimeEvent(TrackingContext.WebViewContext, PeelEvent.ImpressionClick,
                new String[]{url, null, null, null});
    }

    /**
     * The country code goes in the third slot; reportOobeEvent pads the rest and adds the device
     * id hash in slot seven.
     */
    public void reportOobeSelectCountry(String countryCode) {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeSelectCountry, null, null, countryCode);
    }

    public void reportOobeSelectUnsupportedCountry(String countryCode){
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeSelectUnsupportedCountry, countryCode);
    }

    public void reportOobeLaunch() {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeSetupLaunch, mDeviceModelName, null, mOSVersion, null, mAppVersion);
    }

    public void reportOobeZipCodeLoaded() {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeZipCodeRegionLoaded);
    }

    public void reportOobeZipCodeComplete(String zipCode) {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeZipCodeRegionComplete, zipCode);
    }

    public void reportOobeProvider(String providerId) {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeProvider, providerId);
    }

    public void reportOobeProviderConfirm(String providerId, String zipCode) {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeProviderDisambiguateConfirm, providerId, null, zipCode);
    }

    public void reportOobeProviderDisambiguateQuestion(String question, String answer) {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeProviderDisambiguateQuestion, question, null, answer);
    }

    public void reportOobeProviderDisambiguateComplete(String providerId) {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeProviderDisambiguateComplete, providerId);
    }

    /**
     * The three counts are placed in slots two, four and six, with nulls between them, giving six
     * values before padding.
     */
    public void reportOobeChannelSelection(int totalChannels, int totalSelected, int totalFavorited) {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeChannelSelection, null, String.valueOf(totalChannels), null, String.valueOf(totalSelected), null, String.valueOf(totalFavorited));
    }

    public void reportOobeVideoService(String servicesSelected) {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeVideoService, servicesSelected);
    }

    public void reportOobeFavoritePrograms(int totalPrograms, int totalSelected) {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeFavoritePrograms, null, String.valueOf(totalPrograms), null, String.valueOf(totalSelected));
    }

    public void reportOobeFinishScreenLoaded() {
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeFinishScreenLoaded);
    }

    public void reportOobeComplete() {
        // Sends the fixed value "EPG" as the only parameter.
        reportOobeEvent(TrackingContext.Oobe, PeelEvent.OobeComplete, "EPG");
    }

    /**
     * Posted at once rather than batched, under the launch-or-quit context.
     */
    public void reportTVTileClick(String tileType) {
        reportRealtimeEvent(TrackingContext.LaunchOrQuit, PeelEvent.TVTileClicked,
                new String[]{tileType, null, null, null});
    }

    /**
     * Each constant carries the numeric event id written into the post line; the numbers are not
     * ordered, so the declaration order carries no meaning.
     */
    public enum PeelEvent {
        Launch(1000),
        Quit(1001),
        DetailsViewed(1002),
        LiveSportsDetailsViewed(7101),
        SearchInitiated(7120),
        SearchResultClicked(1015),
        SearchClicked(7121),
        Recommendations(1010),
        WatchOnTv(1011),
        LiveSportsPageViewed(7100),
        ChannelGuideViewed(3015),
        DetailsSchedulePageViewed(7106),
        SocialOfficialPageViewed(7130),
        SocialOfficialPageScrolled(7131),
        SocialFanPageViewed(7132),
        SocialFanPageScrolled(7133),
        SocialTweetInitiated(7134),
        SocialTweetPosted(7135),
        OobeSelectCountry(1079),
                OobeSelectUnsupportedCountry(7140),
        IRRecord(1087),
        OobeChannelSelection(7141),
        OobeVideoService(7142),
        OobeFavoritePrograms(1093),
        ReminderCreated(1008),
        FavoriteShowSet(1004),
        FavoriteShowRemoved(1005),
        FavoriteChannelSet(1026),
        FavoriteChannelRemoved(1048),
        OobeSetupLaunch(3000),
        OobeZipCodeRegionLoaded(3010),
        OobeZipCodeRegionComplete(3011),
        OobeFinishScreenLoaded(3012),
        OobeComplete(3013),
        OobeProvider(3014),
        OobeProviderDisambiguateConfirm(3031),
        OobeProviderDisambiguateQuestion(3033),
        OobeProviderDisambiguateComplete(3114),
        IRCommandSent(5000),
        ESPNHighlightsViewed(6030),
        ESPNDetailsViewed(6031),
        ESPNVideoClicked(6032),
        TVTileClicked(6033),
        ImpressionMade(11000),
        ImpressionClick(11001),
        RemoteSetupStart(7151),
        SelectDevice(7152),
        BrandSelection(7153),
        DeviceReadyToSetupConfirmation(7154),
        OOBECommandButtonTest(7155),
        OOBECommandButtonConfirmationNO(7156),
        OOBECommandButtonConfirmationYES(7157),
        SetupFinish(7158),
        ButtonSetupSelected(7160),
        ButtonToBeSet(7161),
        ButtonSetupSKIP(7162),
        ButtonSetupRETRY(7163),
        SetupCommandButtonTest(7164),
        SetupCommandButtonConfirmationNO(7165),
        SetupCommandButtonConfirmationYES(7166);



        ;

        private final int mValue;


        private PeelEvent(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Linear search over all constants; returns null when no constant has the given number.
         */
        public static PeelEvent fromValue(int value) {
            for (PeelEvent event : PeelEvent.values()) {
                if(event.getValue() == value){
                    return event;
                }
            }
            return null;
        }
    }

    /**
     * Each constant carries the numeric context id written into the fourth field of a post line
     * and passed to the IR manager on context changes.
     */
    public enum TrackingContext {
        WebViewContext(7700),
        FeaturedPage(7701),
        TvPage(7702),
        MoviesPage(7703),
        SportsPage(7704),
        SearchResults(7705),
        Notification(7706),
        LaunchOrQuit(7707),
        Details(7708),
        ChannelGuide(7709),
        ChannelPreview(7710),
        FavoriteShows(7711),
        FavoriteChannels(7712),
        Oobe(7713),
        LiveSportsPage(7714),
        MyPicks(7715),
        RemoteOOBE(7718),
        RemoteButtonPressed(7716),
        RemoteButtonSetup(7717)
        ;

        private final int mValue;

        private TrackingContext(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static TrackingContext fromValue(int value) {
            for (TrackingContext context : TrackingContext.values()) {
                if(context.getValue() == value){
                    return context;
                }
            }
            return null;
        }
    }

    /**
     * getValue returns the number as a string because it is placed directly into a launch line's
     * parameter array.
     */
    public enum LaunchType {
        Launch(0),
        Resume(1),
        Notification(2);

        private final int mValue;

        private LaunchType(int value) {
            mValue = value;
        }

        public String getValue() {
            return String.valueOf(mValue);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Private methods
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private String buildPostData(final TrackingContext trackingContext, final PeelEvent peelEvent, final String[] params) {
        // The session id is always set by the constructor, so it is never null once construction
        // has finished.
        assert mSessionId != null;

        PeelConfiguration peelConfiguration = mEngineContext.getPeelConfiguration();
        UserConfig userConfig = peelConfiguration.getUserConfiguration();
        ProviderConfig providerConfig = peelConfiguration.getProviderConfiguration();

        // Prepare log parameters
        LogParams logParams = new LogParams();
        // A missing user or provider configuration gives an empty user id or room id field rather
        // than failing.
        logParams.userId = userConfig == null ? "" : userConfig.getPeelUserId();
        logParams.sessionId = mSessionId;
        logParams.roomId = providerConfig == null ? "" : String.valueOf(providerConfig.getPeelRoomId());
        logParams.contextId = trackingContext;
        // The screen and widget fields are always sent as "0".
        logParams.screenId = "0";
        logParams.widgetId = "0";
        logParams.eventId = peelEvent.getValue();
        logParams.clientTimestamp = getCurrentTimeStamp();
        logParams.generalParams = params;

        return logParams.buildPostData();
    }

    /**
     * Copies up to eight values into a fixed eight-slot array, leaving unfilled slots null; the
     * assert rejects more than eight. Example: reportOobeChannelSelection passes six values, slot
     * seven gets the device id hash and slot eight stays null.
     */
    private void reportOobeEvent(TrackingContext trackingContext, PeelEvent peelEvent, String... params) {
        String[] allParams = new String[8];
        assert params.length <= allParams.length;

        for (int i = 0; i < params.length; ++i) {
            allParams[i] = params[i];
        }

        // Set after the copy, so a value a caller passes in the seventh position is overwritten by
        // the device id hash.
        allParams[6] = getDeviceIdHash();

        reportEvent(trackingContext, peelEvent, allParams);
    }

    /**
     * Builds the line on the calling thread and appends it to mBatch; nothing is posted until the
     * batch exceeds BATCH_SIZE.
     */
    private void reportEvent(TrackingContext trackingContext, final PeelEvent peelEvent, final String[] params) {
        Log.d(LOG_TAG, "reportEvent(trackingContext=" + trackingContext + ", peelEvent=" + peelEvent + ", params={" + TextUtils.join(",", params) + "})");

        String postData = buildPostData(trackingContext, peelEvent, params);

        mBatch.add(postData);
        Log.v(LOG_TAG, postData);

        // If tracking is disabled sendBatch returns without clearing mBatch, so the list keeps
        // growing and every later event calls sendBatch again.
        if (mBatch.size() > BATCH_SIZE) {
            sendBatch();
        }
    }

    /**
     * Bypasses mBatch entirely; the line is posted on its own to the single-event tracking URL.
     */
    private void reportRealtimeEvent(TrackingContext trackingContext, final PeelEvent peelEvent, final String[] params) {
        Log.d(LOG_TAG, "reportingRealTimeEvent: TrackingContext=" + trackingContext + " PeelEvent=" + peelEvent);

        String postData = buildPostData(trackingContext, peelEvent, params);
        Log.v(LOG_TAG, postData);

        sendSingleEvent(postData);
    }

    /**
     * A new EULAChecker is created on each call, so the result reflects the EULA state at the
     * moment of sending.
     */
    private boolean isTrackingEnabled() {
        return new EULAChecker(mEngineContext.getContext()).isEULACurrent();
    }

    /**
     * When tracking is disabled the line is dropped, not kept for later.
     */
    private void sendSingleEvent(final String postData) {
        if (! isTrackingEnabled()) {
            return;
        }

        Callable<Void> eventPostingRunnable = new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    URLBuilder peelUrl = mEngineContext.getPeelUrls().getTrackingUrl();
                    peelUrl.addPost("event", postData);
                    Log.v(LOG_TAG, "Posting to " + peelUrl.getURL() + " Data: " + peelUrl.getPostParams());

                    mEngineContext.getHttpQueryWrapper().request(peelUrl, HttpCacheOptions.NonCachedQuery);
                } catch (MediaSourceException e) {
                    Log.e(LOG_TAG, "Failed to post tracking data");
                    e.printStackTrace();
                }
                return null;
            }
        };

        // Send it asynchronously
        runAsync(eventPostingRunnable);
    }

    private void sendBatch() {
        if (! isTrackingEnabled()) {
            return;
        }

        Log.d(LOG_TAG, "Sending batch: " + mBatch.size() + " items.");
        // The same list swap as in reportAppUnloading: the task owns the old list and later events
        // go to the new one.
        final ArrayList<String> batch = mBatch;
        mBatch = new ArrayList<String>();

        Callable<Void> eventPostingRunnable = new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    URLBuilder peelUrl = mEngineContext.getPeelUrls().getBatchedTrackingUrl();

                    // Example: lines A, B and C become "A^^B^^C"; the first line gets no separator
                    // because postData is still empty.
                    String postData = "";
                    for (String eventData : batch) {
                        if (!postData.isEmpty()) {
                            postData += BATCH_SEPARATOR;
                        }
                        postData += eventData;
                    }
                    peelUrl.addPost("event", postData);
                    Log.v(LOG_TAG, "Posting to " + peelUrl.getURL() + " Data: " + peelUrl.getPostParams());

                    mEngineContext.getHttpQueryWrapper().request(peelUrl, HttpCacheOptions.NonCachedQuery);
                } catch (MediaSourceException e) {
                    Log.e(LOG_TAG, "Failed to post tracking data");
                    e.printStackTrace();
                }
                return null;
            }
        };

        // Send it asynchronously
        runAsync(eventPostingRunnable);

        mBatch.clear();
    }

    /**
     * The FutureTask is never read back, so any exception not caught inside the callable stays in
     * the task and is not reported.
     */
    private void runAsync(Callable<Void> callable) {
        FutureTask<Void> eventPostingTask = new FutureTask<Void>(callable);
        SearchManager.LIFO_THREAD_POOL_EXECUTOR.execute(eventPostingTask);
    }

    /**
     * Holds the fixed fields of one event; buildPostData writes them in a fixed order, and the
     * receiving side reads fields by position.
     */
    private class LogParams {
        private static final String sSeparator = "||";
        String userId;
        String sessionId;
        String roomId;
        TrackingContext contextId;
        String screenId;
        String widgetId;
        int eventId;
        String clientTimestamp;
        String[] generalParams;

        public String buildPostData() {
            StringBuilderWithoutNull s = new StringBuilderWithoutNull();

            // Output has the form userId||sessionId||roomId||context||0||0||event||timestamp
            // followed by "||" and each parameter. Example: params {null, "5"} end the line with
            // "||timestamp||||5", since the null adds no text but keeps its separator.
            s.append(userId).append(sSeparator);
            s.append(sessionId).append(sSeparator);
            s.append(roomId).append(sSeparator);
            s.append(String.valueOf(contextId.getValue())).append(sSeparator);
            s.append(screenId).append(sSeparator);
            s.append(widgetId).append(sSeparator);
            s.append(String.valueOf(eventId)).append(sSeparator);
            s.append(clientTimestamp);

            assert generalParams != null;

            // An empty parameter array ends the line at the timestamp with no trailing separator.
            for (String generalParam : generalParams) {
                s.append(sSeparator).append(generalParam);
            }

            return s.toString();
        }
    }

    /**
     * append skips null strings, so null parameters become empty fields instead of the text
     * "null".
     */
    private class StringBuilderWithoutNull {
        private static final int STRING_BUILDER_INITIAL_SIZE = 1024;
        private final StringBuilder mStringBuilder = new StringBuilder(STRING_BUILDER_INITIAL_SIZE);

        public StringBuilderWithoutNull append(String s) {
            if (s != null) {
                mStringBuilder.append(s);
            }
            return this;
        }

        @Override
        public String toString() {
            return mStringBuilder.toString();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Helper methods
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private static String booleanAsString(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * Time.toMillis returns milliseconds since the epoch, so the value does not depend on the time
     * zone setToNow uses.
     */
    private static String getCurrentTimeStamp() {
        Time currentTime = new Time();
        currentTime.setToNow();

        long epochTimeUTC = currentTime.toMillis(false);
        return String.valueOf(epochTimeUTC);
    }

    private static String getDeviceModelName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // Prefixes the manufacturer unless the model already starts with it, then ensures an "HTC"
        // prefix. Example: manufacturer "HTC", model "One" gives "HTC One"; manufacturer "X",
        // model "Y" gives "X Y", then "HTC X Y".
        if (!model.startsWith(manufacturer)) {
            model = manufacturer + " " + model;
        }
        if (!model.startsWith("HTC")) {
            model = "HTC " + model;
        }

        return model;
    }

    /**
     * Reads ANDROID_ID from secure settings; the value is used in session ids and in
     * getDeviceIdHash.
     */
    private static String getUniqueDeviceId(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Falls back to "Unknown" when the package cannot be found.
     */
    private static String getAppVersion(Context context) {
        String s = "Unknown";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            s = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return s;
    }

    /**
     * Strictly greater than: a gap of exactly 1,800,000 ms keeps the session, and 1,800,001 ms
     * expires it.
     */
    private static boolean isSessionExpired(Time lastShutdownTime, Time currentTime) {
        return (currentTime.toMillis(false) - lastShutdownTime.toMillis(false)) > HALF_HOUR_MILLISECONDS;
    }

    /**
     * Feeds salt, timestamp and device id into the shared digest in that order; digest() resets
     * it, so each call starts from a clean state.
     */
    private String generateSessionId(final String currentTimeStamp) {
        mMessageDigest.update(mSessionSalt.getBytes());
        mMessageDigest.update(currentTimeStamp.getBytes());
        mMessageDigest.update(mUniqueDeviceId.getBytes());
        return Utils.encodeBytesToHexString(mMessageDigest.digest());
    }

    /**
     * Converts the time to epoch milliseconds in decimal text before hashing.
     */
    private String generateSessionId(Time currentTime) {
        return generateSessionId(String.valueOf(currentTime.toMillis(false)));
    }

    /**
     * Passes the raw bytes of the device id to Utils.encodeBytesToHexString without running them
     * through the message digest.
     */
    public String getDeviceIdHash() {
        return Utils.encodeBytesToHexString(mUniqueDeviceId.getBytes());
    }
}
