/*
 * Wraps the Peel HTTP service for the engine: each public method builds a request with mPeelUrls
 * or the engine's Peel URLs, fetches it through the engine's HTTP query wrapper under a chosen
 * cache option, and parses the JSON into result objects. Channel lineups are cached in fields
 * guarded by mCachedChannelResultsLock, and schedule parsing reads that cache to resolve each
 * entry's channel name and HD flag. The for-you and recommendation queries first check whether a
 * broad response, keyed the same way the channel guide keys its lookup, is already cached; they
 * then filter it on the client or fall back to a narrower request. Calls that change server-side
 * state (hiding shows, adding channels, on-demand settings) clear the cached responses of the
 * endpoints they affect.
 */
package com.htc.videohub.engine.data.provider;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Pair;

import com.htc.videohub.engine.ChannelManager;
import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.EngineContext.SettingStateType;
import com.htc.videohub.engine.EngineContext.SettingsMonitor;
import com.htc.videohub.engine.FavoriteManager;
import com.htc.videohub.engine.FavoriteManager.FavoriteType;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.SearchManager.ChannelOptions;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.cache.UrlCacheKey;
import com.htc.videohub.engine.data.ActorResult;
import com.htc.videohub.engine.data.AddUserResult;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.BeingMaintainedResult;
import com.htc.videohub.engine.data.CacheErrorControlArray;
import com.htc.videohub.engine.data.CacheErrorControlObject;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.ChannelResult.ChannelQualityType;
import com.htc.videohub.engine.data.CountryListResult;
import com.htc.videohub.engine.data.CountryResult;
import com.htc.videohub.engine.data.DisambiguationResult;
import com.htc.videohub.engine.data.GenreResult;
import com.htc.videohub.engine.data.JSONHelper;
import com.htc.videohub.engine.data.JSONMapping;
import com.htc.videohub.engine.data.JSONMapping.GenreListPair;
import com.htc.videohub.engine.data.JSONMapping.PairRequirement;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.engine.data.MovieResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.OnDemandHostResult;
import com.htc.videohub.engine.data.ProgramResult;
import com.htc.videohub.engine.data.RegionResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.SportsShowResult;
import com.htc.videohub.engine.data.TVEpisodeResult;
import com.htc.videohub.engine.data.TVShowResult;
import com.htc.videohub.engine.data.UserAssignedChannelsResult;
import com.htc.videohub.engine.data.UserSettingResult;
import com.htc.videohub.engine.data.VersionResult;
import com.htc.videohub.engine.data.VideoDataSourceResult;
import com.htc.videohub.engine.data.VideoResult.ProgramType;
import com.htc.videohub.engine.data.WebViewResult;
import com.htc.videohub.engine.data.WebViewResult.WebViewSource;
import com.htc.videohub.engine.exceptions.ConfigurationException;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.exceptions.NullDataException;
import com.htc.videohub.engine.exceptions.ServerException;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.LineupComparator;
import com.htc.videohub.engine.search.PopularQueryOptions;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.QueryOptions.ContentType;
import com.htc.videohub.engine.search.QueryOptions.DetailsType;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.search.ShowSearchQueryOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content Wrapper for the Peel service.
 *
 * This class is responsible for accessing peel pages containing program and vod data.
 * It also does some minor data integration of the two data types.
 *
 */
public class PeelContentWrapper extends JsonContentWrapper implements MediaSource<PeelUserConfigURLs>, MediaSource.GenreSupplier, MediaSource.DetailsSupplier {
    private static final String LOG_TAG = "PeelContentWrapper";

    /**
     * Name this source reports from getName; it is also the name given to the default
     * user-assigned-channels result built when parsing fails.
     */
    public static final String MEDIA_SOURCE_NAME = "Peel";

    /**
     * Deduplicated and sorted channel lineup for the provider and room held in mCachedProviderId
     * and mCachedRoomId. It is read and replaced only while holding mCachedChannelResultsLock, and
     * a null value makes the next updateCachedChannels call fetch it again.
     */
    private ArrayList<ChannelResult> mCachedChannelResults;
    /**
     * Parsed from the same channels response as mCachedChannelResults and refreshed together with
     * it, so the two always describe the same fetch.
     */
    private UserAssignedChannelsResult mCachedUserAssignedChannels;

    /**
     * Content types for which onRegister registers this object as the genre supplier.
     */
    private final QueryOptions.ContentType[] CONTENT_TYPES = {
        QueryOptions.ContentType.Movies,
        QueryOptions.ContentType.Sports,
        QueryOptions.ContentType.TvShows,
    };

    /**
     * Details types registered in onRegister; getItemDetails has a case for each of these six.
     */
    private final QueryOptions.DetailsType[] DETAILS_TYPES = {
        QueryOptions.DetailsType.Movie, QueryOptions.DetailsType.TvShow, QueryOptions.DetailsType.TvEpisode,
        QueryOptions.DetailsType.Sports, QueryOptions.DetailsType.Channel, QueryOptions.DetailsType.CastAndCrew
    };

    /**
     * Provider id and room id the cached channel list was fetched for. The initial null and
     * Integer.MIN_VALUE, together with a null list, make the first call always fetch.
     */
    private String mCachedProviderId = null;
    private int mCachedRoomId = Integer.MIN_VALUE;
    /**
     * Guards the channel cache fields. Java monitors are reentrant, which lets getChannels hold
     * the lock while calling updateCachedChannels, which takes it again.
     */
    private final Object mCachedChannelResultsLock = new Object();
    /**
     * Checked on each updateCachedChannels call; when it reports a channel setting change the
     * cached list is sorted again in place.
     */
    private SettingsMonitor mSettingsMonitor = getEngineContext().new SettingsMonitor();

    /**
     * Builds the versioned Peel URLs; most requests here pass mCurrentPeelVersion into it.
     */
    private PeelUserConfigURLs mPeelUrls;
    /**
     * Version string taken from the Peel configuration once at construction and used for the life
     * of this object.
     */
    final String mCurrentPeelVersion;

    /**
     * Page identifier sent as the "pageid" post parameter on narrow for-you requests; toString
     * yields the numeric value, so ForYouOnDay is sent as "2".
     */
    private static enum UpcomingFavoritesPageId {
        ForYouNow(0),
        ForYouNext(1),
        ForYouOnDay(2);

        private UpcomingFavoritesPageId(int value) {
            mValue = value;
        }

        public String toString() {
            return String.valueOf(mValue);
        }

        private final int mValue;
    }

    /**
     * The peel client doesn't know about any relationship between the channel numbers presented in the US (i.e. 34.1)
     * for HD vs SD channels and the channel numbers presented by peel for these same channels.  Peel does always know
     * about the HD vs SD quality of the channel though so the idea here is to assign something to the peel
     * channel number for channels that do not have one and yet we still can assume these channels are available in OTA
     * form for the user.
     */
    private static final int UNKNOWN_CHANNEL_START = 1000;

    /**
     * Reads the configuration URLs and the current Peel version once; later configuration changes
     * are not picked up by this instance.
     */
    public PeelContentWrapper(EngineContext context) {
        super(context);
        mPeelUrls = new PeelUserConfigURLs(context.getConfigurationUrls());
        mCurrentPeelVersion = Integer.toString(getEngineContext().getPeelConfiguration().getCurrentPeelVersion());
    }

    @Override
    public String getName() {
        return MEDIA_SOURCE_NAME;
    }

    /**
     * Registers for each of the three content types as genre supplier and for each of the six
     * details types as details supplier.
     */
    @Override
    public void onRegister(MediaSourceManager manager) {
        for (QueryOptions.ContentType type : CONTENT_TYPES) {
            manager.registerGenreSupplier(type, this);
        }

        for (DetailsType type : DETAILS_TYPES) {
            manager.registerDetailsSupplier(type, this);
        }
    }

    /**
     * Returns null for every page name and bundle.
     */
    @Override
    public ArrayList<BaseResult> query(String pageName, Bundle paramBundle)
            throws MediaSourceException {
        return null;
    }

    /*
     *  (non-Javadoc)
     * @see com.htc.videohub.engine.data.provider.MediaSource.GenreSupplier#getGenres(com.htc.videohub.engine.search.QueryOptions.ContentType)
     */
    @Override
    public ArrayList<GenreResult> getGenres(QueryOptions.ContentType requestedContentType) throws MediaSourceException {
        // Genres come from the country-details request for the configured country code, read
        // through the cache.
        URLBuilder requestedUrl = mPeelUrls.getCountryDetails(mCurrentPeelVersion, getEngineContext().getPeelConfiguration().getCountryCode());

        ArrayList<GenreResult> results = null;
        final ContentType sportsContentType = QueryOptions.ContentType.Sports;
        try {
            // Sports asks for the "sportsGenres" list; every other content type, including Any,
            // gets "genres".
            String jsonGenresKey = (requestedContentType == sportsContentType) ? "sportsGenres" : "genres";
            CacheErrorControlArray cacheErrorControl = new CacheErrorControlArray(getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.CachedQuery, requestedUrl);
            // Only the first array item is read. An empty array logs a warning and returns null,
            // while a NullDataException returns an empty list, so callers can see either.
            if (cacheErrorControl.arrayLength() > 0) {
                JSONObject obj = cacheErrorControl.getArrayItem(0);
                try {
                    GenreListPair pair = new GenreListPair("genres", jsonGenresKey, PairRequirement.Required);
                    results = pair.getValue(obj, getEngineContext().getContext());
                } catch (JSONException e) {
                    // Parse failures are logged and then handed to the control object's
                    // throwException tagged "parseGenresData".
                    Engine.logException(e);
                    cacheErrorControl.throwException(e, "parseGenresData");
                }
            } else {
                Log.w(LOG_TAG, "Got empty country info from server!");
            }
        } catch (NullDataException e) {
            Log.w(LOG_TAG, "NullDataException while getting Genres: " + e);
            results = new ArrayList<GenreResult>();
        }
        return results;
    }

    @Override
    public ArrayList<BaseResult> search(ActiveConfiguration activeConfig, SearchQueryOptions options) throws MediaSourceException {
        ArrayList<BaseResult> results = null;

        // The five listed categories share one search endpoint with a short-cached query; any
        // other category returns null.
        switch (options.getSearchCategory())
        {
        case All:
        case Channel:
        case Movies:
        case TvShows:
        case Sports:
            URLBuilder requestedUrl = mPeelUrls.getSearchURL(mCurrentPeelVersion, activeConfig, options);
            try {
                CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.ShortCachedQuery,requestedUrl) ;
                if (! cacheErrorControl.isNullObject()) {
                    results = parseSearchData(activeConfig, cacheErrorControl);
                    // This break leaves the switch, skipping the empty-list fallback below, which
                    // is reached only when the response object is null or a NullDataException was
                    // swallowed.
                    break;
                }
            } catch (NullDataException e) {}

            results = new ArrayList<BaseResult>();
            break;
        default:
            results = null;
            break;
        }

        return results;
    }

    /**
     * Show-only search parsed with the user's Peel domain; a null response object or a
     * NullDataException yields an empty list rather than null.
     */
    public ArrayList<BaseResult> searchShows(final PeelApiConfig userConfig, ShowSearchQueryOptions options) throws MediaSourceException {
        ArrayList<BaseResult> results = null;

        URLBuilder requestedUrl = mPeelUrls.getSearchURL(mCurrentPeelVersion, userConfig, options);
        try {
            CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.ShortCachedQuery,requestedUrl);
            if (! cacheErrorControl.isNullObject()) {
                results = parseShowSearchData(cacheErrorControl, userConfig.getPeelDomain());
            }
        } catch (NullDataException e) {}

        if (results == null) {
            results = new ArrayList<BaseResult>();
        }

        return results;
    }

    public ArrayList<ArrayList<BaseResult>> queryChannelGuide(
            final ActiveConfiguration activeConfig,
            ChannelGuideQueryOptions options) throws MediaSourceException {
        // The guide window is converted from milliseconds to hours, and the content type to a
        // program type, before calling getChannelGuide.
        double hours = TimeUtil.convertMillisecondsToHours(options.getTimeWindowMilliseconds());
        ProgramType progType = convertProgramType(options.getContentType());
        return getChannelGuide(activeConfig, options.getStartTime(), hours, progType, options.getChannelOptions());
    }

    @Override
    public BaseResult getItemDetails(final ActiveConfiguration activeConfig, DetailsType detailsType, String itemId) throws MediaSourceException {
        // Dispatches each registered details type to its fetcher. A type not listed here, such as
        // AnyShow, falls through to the assertion and returns null.
        switch (detailsType) {
        case Movie:
            return getMovieDetails(activeConfig, itemId);
        case TvShow:
            return getTVShowDetails(activeConfig, itemId);
        case TvEpisode:
            return getEpisodeDetails(activeConfig, itemId);
        case Sports:
            return getSportsShowDetails(activeConfig, itemId);
        case Channel:
            return getChannel(activeConfig, itemId);
        case CastAndCrew:
            return getActorDetails(activeConfig, itemId);
        }

        assert false;
        return null;
    }

    public ArrayList<ScheduleResult> getOnNow(final ActiveConfiguration activeConfig, final DetailsType detailsType, String itemID) throws MediaSourceException {
        // Uses the current UTC time and keeps only programs airing at that instant, through a
        // short-cached schedule request.
        Time time = TimeUtil.getCurrentTimeUTC();
        IsShowingAtChecker filter = new IsShowingAtChecker(time);
        return getScheduleByDetailsType(activeConfig, detailsType, itemID, filter, HttpCacheOptions.ShortCachedQuery);
    }

    public ArrayList<ScheduleResult> getOnLater(final ActiveConfiguration activeConfig, final DetailsType detailsType, String itemID, Time time, long timeDelta) throws MediaSourceException {
        // Same filter as getOnLaterNoCache but allows a short-cached response.
        return getOnLater(activeConfig, detailsType, itemID, time, timeDelta, HttpCacheOptions.ShortCachedQuery);
    }

    public ArrayList<ScheduleResult> getOnLaterNoCache(final ActiveConfiguration activeConfig, final DetailsType detailsType, String itemID, Time time, long timeDelta) throws MediaSourceException {
        return getOnLater(activeConfig, detailsType, itemID, time, timeDelta, HttpCacheOptions.NonCachedQuery);
    }

    public ArrayList<ScheduleResult> getOnLater(final ActiveConfiguration activeConfig, final DetailsType detailsType, String itemID, Time time, long timeDelta, HttpCacheOptions cacheOptions) throws MediaSourceException {
        // Keeps programs whose start falls in the window beginning at time and lasting timeDelta
        // milliseconds.
        StartsAtChecker filter = new StartsAtChecker(time, timeDelta);
        return getScheduleByDetailsType(activeConfig, detailsType, itemID, filter, cacheOptions);
    }

    public ArrayList<ScheduleResult> getOnNowAndLater(final ActiveConfiguration activeConfig, final DetailsType detailsType, String itemID, Time time, long timeDelta) throws MediaSourceException {
        // Keeps programs either airing at time or starting within timeDelta of it.
        ShowingNowOrNextAtChecker filter = new ShowingNowOrNextAtChecker(time, timeDelta);
        return getScheduleByDetailsType(activeConfig, detailsType, itemID, filter, HttpCacheOptions.ShortCachedQuery);
    }

    private ArrayList<ScheduleResult> getScheduleByDetailsType(final ActiveConfiguration activeConfig, final DetailsType detailsType, String ID, ScheduleChecker filter, HttpCacheOptions cacheOptions) throws MediaSourceException {
        ArrayList<ScheduleResult> results = null;

        // All show-like details types use the schedule-by-show request; channels and cast members
        // have their own endpoints and pass ProgramType.Unknown so no program-type filter applies.
        switch (detailsType) {
        case Movie:
        case TvShow:
        case TvEpisode:
        case Sports:
        case AnyShow:
            results = getScheduleByShowID(activeConfig, ID, filter, cacheOptions);
            break;
        case Channel:
            results = getScheduleByChannel(activeConfig, ID, ProgramType.Unknown, filter, cacheOptions);
            break;
        case CastAndCrew:
            results = getScheduleByCast(activeConfig, ID, ProgramType.Unknown, filter, cacheOptions);
            break;
        default:
            Log.e(LOG_TAG, "Known details type: " + detailsType);
            assert false;
        }
        return results;
    }

    /**
     * gets the favorites for this user at the specified time
     *
     * @param type The type of favorites to get
     * @param time the time around which to get favorites
     * @param windowTimeInMS the width of the range to get favorites from, in Milliseconds
     * @param filterModifier A filter to use on the returned items
     * @param genreFilter The genre id being searched by, or -1 if not searching by genre
     * @param maxResults The max number of results being requested
     * @param removeDuplicates whether or not the multiple
     * showings of the same program should be removed.
     * If false, some programs may show multiple times.
     * @param requestCache whether we are only wanting to put data
     * into the cache
     * @return a list of favorite schedule items.
     * @throws MediaSourceException
     */
    protected ArrayList<ScheduleResult> getForYouAtTime(final ActiveConfiguration activeConfig, final ContentType type,
            Time time, final long windowTimeInMS, final Time playingAtTimeFilter, ScheduleChecker filterModifier,
            final int genreFilter, final int maxResults, UpcomingFavoritesPageId pageId, boolean removeDuplicates,
            boolean requestCache) throws MediaSourceException {
        // Delegates with favoriteScheduled set to true, so favorite shows, channels and reminders
        // are sent with the request.
        return getForYouAtTime(activeConfig, type, time, windowTimeInMS, playingAtTimeFilter, filterModifier, genreFilter, maxResults, pageId, removeDuplicates, requestCache, true);
    }

    protected ArrayList<ScheduleResult> getUserRecommendationsAtTime(final ActiveConfiguration activeConfig, final ContentType type,
            Time time, final long windowTimeInMS, final Time playingAtTimeFilter, ScheduleChecker filterModifier,
            final int genreFilter, final int maxResults, UpcomingFavoritesPageId pageId, boolean removeDuplicates,
            boolean requestCache) throws MediaSourceException {
        return getUserRecommendationsAtTime(activeConfig, type, time, windowTimeInMS, playingAtTimeFilter, filterModifier, genreFilter, maxResults, pageId, removeDuplicates, requestCache, true);
    }

    protected ArrayList<ScheduleResult> getForYouAtTime(final ActiveConfiguration activeConfig, final ContentType type,
            Time time, final long windowTimeInMS, final Time playingAtTimeFilter, ScheduleChecker filterModifier,
            final int genreFilter, final int maxResults, UpcomingFavoritesPageId pageId, boolean removeDuplicates,
            boolean requestCache, boolean favoriteScheduled) throws MediaSourceException {
        // Asks for three times maxResults so enough entries remain after HD deduplication and the
        // caller's truncation. With Integer.MAX_VALUE the int product wraps to 2147483645, still a
        // large positive limit.
        ArrayList <ScheduleResult> filteredList = getUpcomingFavoritesAndPopular(activeConfig, type, TimeUtil.convertMillisecondsToHours(windowTimeInMS),
                getEngineContext().getReminderManager().getAllRemindMeItemIds(), time, genreFilter, maxResults * 3, filterModifier, pageId, removeDuplicates, requestCache, favoriteScheduled);
        // When only filling the cache the result is discarded; otherwise duplicate episodes are
        // reduced in place by HD preference.
        if (requestCache) {
            filteredList = null;
        } else {
            dedupeBasedOnHDPreference(activeConfig, filteredList);
        }

        return filteredList;
    }

    protected ArrayList<ScheduleResult> getUserRecommendationsAtTime(final ActiveConfiguration activeConfig, final ContentType type,
            Time time, final long windowTimeInMS, final Time playingAtTimeFilter, ScheduleChecker filterModifier,
            final int genreFilter, final int maxResults, UpcomingFavoritesPageId pageId, boolean removeDuplicates,
            boolean requestCache, boolean favoriteScheduled) throws MediaSourceException {
        // Same flow as getForYouAtTime but against the user recommendations endpoint.
        ArrayList <ScheduleResult> filteredList = getUserRecommendations(activeConfig, type, TimeUtil.convertMillisecondsToHours(windowTimeInMS),
                getEngineContext().getReminderManager().getAllRemindMeItemIds(), time, genreFilter, maxResults * 3, filterModifier, pageId, removeDuplicates, requestCache, favoriteScheduled);
        if (requestCache) {
            filteredList = null;
        } else {
            dedupeBasedOnHDPreference(activeConfig, filteredList);
        }

        return filteredList;
    }

    public ArrayList<ScheduleResult> getForYouNow(final ActiveConfiguration activeConfig, final ContentType type, final int genreFilter, final int maxResults, boolean requestCache) throws MediaSourceException {
        // The request window starts at the half hour containing now and lasts half an hour, e.g.
        // 10:47 gives a 10:30 start, while the filter keeps only programs airing at 10:47 itself.
        Time currentTime = TimeUtil.getCurrentTimeUTC();
        Time startTime = TimeUtil.roundDownToHalfHour(currentTime);
        ArrayList <ScheduleResult> retVal = getForYouAtTime(activeConfig, type, startTime, TimeUtil.HALF_HOUR_IN_MS, currentTime, new IsShowingAtChecker(currentTime), genreFilter, maxResults, UpcomingFavoritesPageId.ForYouNow, false, requestCache);
        if (requestCache) {
            retVal = null;
        } else {
            // Truncation comes after HD deduplication in getForYouAtTime so the count reflects
            // distinct episodes.
            Utils.truncateResults(retVal, maxResults);
        }
        return retVal;
    }

    public ArrayList<ScheduleResult> getUserRecommendationsOnNow(final ActiveConfiguration activeConfig, final ContentType type, final int genreFilter, final int maxResults, boolean requestCache) throws MediaSourceException {
        Time currentTime = TimeUtil.getCurrentTimeUTC();
        Time startTime = TimeUtil.roundDownToHalfHour(currentTime);
        ArrayList <ScheduleResult> retVal = getUserRecommendationsAtTime(activeConfig, type, startTime, TimeUtil.HALF_HOUR_IN_MS, currentTime, new IsShowingAtChecker(currentTime), genreFilter, maxResults, UpcomingFavoritesPageId.ForYouNow, false, requestCache);
        if (requestCache) {
            retVal = null;
        } else {
            Utils.truncateResults(retVal, maxResults);
        }
        return retVal;
    }

    public ArrayList<ScheduleResult> getForYouNext(final ActiveConfiguration activeConfig, final ContentType type, final int genreFilter, Time startTime, long timeWindowInMilliseconds, final int maxResults, boolean requestCache) throws MediaSourceException {
        // The window is widened to start at the previous half hour and still cover startTime plus
        // the requested window. For 10:40 with a 60-minute window the start becomes 10:30 and the
        // raw duration 70 minutes, before the half-hour rounding.
        Time adjustedStartTime = TimeUtil.roundDownToHalfHour(startTime);
        long durationInMS = startTime.toMillis(false) + timeWindowInMilliseconds - adjustedStartTime.toMillis(false);
        durationInMS = TimeUtil.roundTimeInMSUpToHalfHourIncrements(durationInMS);

        ArrayList <ScheduleResult> retVal = getForYouAtTime(activeConfig, type, adjustedStartTime, durationInMS, startTime,
                new StartsAtChecker(startTime, timeWindowInMilliseconds), genreFilter, maxResults, UpcomingFavoritesPageId.ForYouNext, false, requestCache);
        if (requestCache) {
            retVal = null;
        } else {
            // A short first result may come from a cached broad response or a limited narrow
            // request, so it is retried with no limit and the cache-only flag off, then truncated
            // to maxResults.
            if (Integer.MAX_VALUE != maxResults && retVal.size() < maxResults) {
                retVal = getForYouAtTime(activeConfig, type, adjustedStartTime, durationInMS, startTime,
                        new StartsAtChecker(startTime, timeWindowInMilliseconds), genreFilter, Integer.MAX_VALUE, UpcomingFavoritesPageId.ForYouNext, false, false);
            }
            Utils.truncateResults(retVal, maxResults);
            for (ScheduleResult iter : retVal) {
                // Every entry returned here is flagged as next, since the filter only admits
                // programs starting in the window.
                iter.setIsOnNext(true);
            }
        }
        return retVal;
    }

    public ArrayList<ScheduleResult> getForYouNowAndNext(final ActiveConfiguration activeConfig, final ContentType type, final int genreFilter, Time startTime, long timeWindowInMilliseconds, final int maxResults, boolean requestCache) throws MediaSourceException {
        Time adjustedStartTime = TimeUtil.roundDownToHalfHour(startTime);
        long durationInMS = startTime.toMillis(false) + timeWindowInMilliseconds - adjustedStartTime.toMillis(false);
        durationInMS = TimeUtil.roundTimeInMSUpToHalfHourIncrements(durationInMS);

        // Two filters: the combined one selects entries, and the showing-at filter later decides
        // which of them are marked as next.
        IsShowingAtChecker mIsShowingAtChecker = new IsShowingAtChecker(startTime);
        ShowingNowOrNextAtChecker mShowingOrNextAtChecker = new ShowingNowOrNextAtChecker(startTime, timeWindowInMilliseconds);
        ArrayList <ScheduleResult> retVal = getForYouAtTime(activeConfig, type, adjustedStartTime, durationInMS, startTime,
                mShowingOrNextAtChecker, genreFilter, maxResults, UpcomingFavoritesPageId.ForYouNext, false, requestCache);
        if (requestCache) {
            retVal = null;
        } else {
            // Unlike getForYouNext, this result is not truncated to maxResults after the retry.
            if (Integer.MAX_VALUE != maxResults && retVal.size() < maxResults) {
                // query above returned fewer than maxResults, so query again without a result limit
                retVal = getForYouAtTime(activeConfig, type, adjustedStartTime, durationInMS, startTime,
                        mShowingOrNextAtChecker, genreFilter, Integer.MAX_VALUE, UpcomingFavoritesPageId.ForYouNext, false, false);
            }
            for (ScheduleResult iter : retVal) {
                // Entries not airing at startTime must have passed through the starts-in-window
                // half of the filter, so they are marked as next.
                if (! mIsShowingAtChecker.check(iter)) {
                    iter.setIsOnNext(true);
                }
            }
        }
        return retVal;
    }

    public ArrayList<ScheduleResult> getForYouOnDay(final ActiveConfiguration activeConfig, Time startTime, final int dayOffset, final int maxResults, boolean requestCache, boolean removeDuplicates, boolean favoriteScheduled) throws MediaSourceException {
        return getForYouOnDay(activeConfig, QueryOptions.ContentType.Any, startTime, dayOffset, maxResults, requestCache, removeDuplicates, favoriteScheduled);
    }

    /**
     * Gets the for you on day items.
     *
     * @param activeConfig the active config
     * @param startTime the start time
     * @param dayOffset the day offset
     * @param maxResults the max results
     * @param requestCache the request cache
     * @param removeDuplicates the remove duplicates
     * @return the for you on day
     * @throws MediaSourceException the media source exception
     */
    public ArrayList<ScheduleResult> getForYouOnDay(final ActiveConfiguration activeConfig, ContentType contentType, Time startTime, final int dayOffset, final int maxResults, boolean requestCache, boolean removeDuplicates, boolean favoriteScheduled) throws MediaSourceException {
        ArrayList <ScheduleResult> retVal = null;
        try {
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, a full day, used for any day other than today.
            long durationInMS = 24 * 60 * 60 * 1000;
            if (0 == dayOffset) {
                // For today, a copy of startTime is used so the later switchTimezone does not
                // alter the caller's object, and the window runs from that moment to the start of
                // the next day.
                Time current = new Time(startTime);
                Time next = TimeUtil.getDifferentTimeAtBeginOfTheDay(current, 1);
                durationInMS = TimeUtil.roundTimeInMSUpToHalfHourIncrements(next.toMillis(false) - current.toMillis(false));
                startTime = current;
            } else {
                // For another day the window starts at the beginning of the day dayOffset days
                // away from startTime.
                startTime = TimeUtil.getDifferentTimeAtBeginOfTheDay(startTime, dayOffset);
            }
            // The start is sent in UTC, as the other for-you requests use UTC times from TimeUtil.
            startTime.switchTimezone(Time.TIMEZONE_UTC);
            // No playing-at time and a genre of -1, which the request builder treats as no genre
            // filter; the StartsAtChecker covers the same window as the request.
            retVal = getForYouAtTime(activeConfig, contentType, startTime, durationInMS, null,
                    new StartsAtChecker(startTime, durationInMS), -1, maxResults, UpcomingFavoritesPageId.ForYouOnDay, removeDuplicates, requestCache, favoriteScheduled);
            if (requestCache) {
                retVal = null;
            } else {
                Utils.truncateResults(retVal, maxResults);
            }
        } catch (InternalException e) {
            e.printStackTrace();
            assert false;
            retVal = null;
        }
        return retVal;
    }

    public ArrayList<ScheduleResult> getUserRecommendationsOnDay(final ActiveConfiguration activeConfig, Time startTime, final int dayOffset, final int maxResults, boolean requestCache, boolean removeDuplicates, boolean favoriteScheduled) throws MediaSourceException {
        ArrayList <ScheduleResult> retVal = null;
        try {
            // Same day-window logic as getForYouOnDay, applied to the recommendations endpoint
            // with content type Any.
            long durationInMS = 24 * 60 * 60 * 1000;
            if (0 == dayOffset) {
                Time current = new Time(startTime);
                Time next = TimeUtil.getDifferentTimeAtBeginOfTheDay(current, 1);
                durationInMS = TimeUtil.roundTimeInMSUpToHalfHourIncrements(next.toMillis(false) - current.toMillis(false));
                startTime = current;
            } else {
                startTime = TimeUtil.getDifferentTimeAtBeginOfTheDay(startTime, dayOffset);
            }
            startTime.switchTimezone(Time.TIMEZONE_UTC);
            retVal = getUserRecommendationsAtTime(activeConfig, QueryOptions.ContentType.Any, startTime, durationInMS, null,
                    new StartsAtChecker(startTime, durationInMS), -1, maxResults, UpcomingFavoritesPageId.ForYouOnDay, removeDuplicates, requestCache, favoriteScheduled);
            if (requestCache) {
                retVal = null;
            } else {
                Utils.truncateResults(retVal, maxResults);
            }
        } catch (InternalException e) {
            e.printStackTrace();
            assert false;
            retVal = null;
        }
        return retVal;
    }

    /**
     * Calls the forYouAtTime method, with removeDuplicates set to true, favoriteScheduled etc true.
     */
    public ArrayList<ScheduleResult> getForYouOnDay(final ActiveConfiguration activeConfig, Time startTime, final int dayOffset, final int maxResults, boolean requestCache) throws MediaSourceException {
        // Uses removeDuplicates and favoriteScheduled both set to true.
        return getForYouOnDay(activeConfig, startTime, dayOffset, maxResults, requestCache, true, true);
    }

    public ArrayList<OnDemandHostResult> getOnDemandHosts(final PeelApiConfig userConfig, HttpCacheOptions httpCacheOptions) throws MediaSourceException {
        // Fetches the on-demand host list with the caller's cache option; a NullDataException
        // yields an empty list.
        URLBuilder targetURL = mPeelUrls.getOnDemandHosts(mCurrentPeelVersion, userConfig);
        ArrayList<OnDemandHostResult> results = null;
        try {
            CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), httpCacheOptions, targetURL);
            results = parseOnDemandHostsData(cacheErrorControl);
        } catch (NullDataException e) {
            results = new ArrayList<OnDemandHostResult>();
        }
        return results;
    }

    private ArrayList<OnDemandHostResult> parseOnDemandHostsData(CacheErrorControlObject cacheErrorControl) throws DataException {
        // Entries that fail to parse are passed to SkipParseException and left out; null results
        // from the parser are also left out.
        assert !cacheErrorControl.isNullObject();
        JSONArray arr = cacheErrorControl.getJSONArray("hosts");
        ArrayList<OnDemandHostResult> results = new ArrayList<OnDemandHostResult>(arr.length());
        for (int i = 0; i < arr.length(); ++i) {
            try {
                JSONObject innerObj = arr.getJSONObject(i);
                OnDemandHostResult data = OnDemandHostResult.parseJSON(innerObj, getEngineContext().getContext());
                if (data != null) {
                    results.add(data);
                }
            } catch (JSONException e) {
                cacheErrorControl.SkipParseException(e);
            } catch (DataException e) {
                cacheErrorControl.SkipParseException(e);
            }
        }
        return results;
    }

    public void postFavoriteShowsOrMovies(final PeelApiConfig peelApiConfig, FavoriteType favType, Collection<String> showIds) throws MediaSourceException {
        // Sends the favorite change for the given show ids with putJSONObject; no cache entries
        // are cleared here.
        URLBuilder url = mPeelUrls.getAddFavorites(mCurrentPeelVersion, peelApiConfig, favType, showIds);
        putJSONObject(url);
    }

    public void postUnFavoriteShowsOrMovies(final PeelApiConfig peelApiConfig, FavoriteType favType, Collection<String> showIds) throws MediaSourceException {
        URLBuilder url = mPeelUrls.getUnFavorites(mCurrentPeelVersion, peelApiConfig, favType, showIds);
        putJSONObject(url);
    }

    public void setFavoriteChannels(final ActiveConfiguration activeConfig, Collection<String> prghsvcids) throws MediaSourceException {
        // Sends the complete set of favorite channel ids for the active provider, so the server
        // receives the full list rather than a change.
        URLBuilder postAddRemindmeURL = mPeelUrls.getAddFavoriteChannelsUrl(mCurrentPeelVersion, activeConfig);
        postAddRemindmeURL.addPost("providerid", activeConfig.getPeelProviderId());
        postAddRemindmeURL.putPost("prgsvcids", prghsvcids);
        putJSONObject(postAddRemindmeURL);
    }

    public void unfavoriteChannels(final ActiveConfiguration activeConfig, Collection<String> prghsvcIds) throws MediaSourceException {
        // Removes the given ids from the channel manager's current favorites and resends what
        // remains, e.g. favorites {a, b, c} minus {b} sends {a, c}.
        Collection<String> currentChannelIds =  activeConfig.getChannelManager().getFavoriteChannels();
            currentChannelIds.removeAll(prghsvcIds);
            setFavoriteChannels(activeConfig, currentChannelIds);
    }

    public ArrayList<ProgramResult> getOnDemand(final ActiveConfiguration activeConfig, ContentType type, int genreId, final int startItemNumber, final int maxResults, boolean requestCache) throws MediaSourceException {
        return getOnDemand(activeConfig, type, genreId, startItemNumber, maxResults,(String)null, requestCache);
    }

    public ArrayList<ProgramResult> getOnDemand(final ActiveConfiguration activeConfig, ContentType type, int genreId, final int startItemNumber, final int maxResults, String date, boolean requestCache) throws MediaSourceException {
        // Uses every favorite id of the active configuration as the show ids, then truncates the
        // result to maxResults unless only filling the cache.
        Collection<String> ids = FavoriteManager.getAllFavoriteIds(activeConfig);
        ArrayList<ProgramResult> retVal = getOnDemand(activeConfig, type, ids, genreId, startItemNumber, maxResults, date, requestCache);
        if (requestCache) {
            retVal = null;
        } else {
                Utils.truncateResults(retVal, maxResults);
        }
        return retVal;
    }

    public ArrayList<ProgramResult> getOnDemand(final ActiveConfiguration activeConfig, ContentType type, Collection<String> showIds, int genreId, final int startItemNumber, final int maxResults) throws MediaSourceException {
        return getOnDemand(activeConfig, type, showIds, genreId, startItemNumber, maxResults,(String)null, false);
    }

    public ArrayList<ProgramResult> getOnDemand(final ActiveConfiguration activeConfig, ContentType type, Collection<String> showIds, int genreId, final int startItemNumber, final int maxResults, String date, boolean requestCache) throws MediaSourceException {
        ArrayList<ProgramResult> retVal = null;

        boolean isOnDemandEnabled = false;
        // With no configured on-demand hosts the request is skipped and an empty list is returned.
        Set<String> onDemandHosts = getEngineContext().getPeelConfiguration().getOnDemandHostIds();
        if (null != onDemandHosts && ! onDemandHosts.isEmpty()) {
            isOnDemandEnabled = true;
        }
        if (! isOnDemandEnabled) {
            return new ArrayList<ProgramResult>();
        }

        try {
            URLBuilder requestedUrl = mPeelUrls.getOnDemandAndPopular(mCurrentPeelVersion, activeConfig);
            // Paging is sent as query parameters start and limit, and the optional date as
            // "dateadded".
            requestedUrl.addGet("start", Integer.toString(startItemNumber));
            if (null != date) {
                requestedUrl.addGet("dateadded", date);
            }
            requestedUrl.addGet("limit", Integer.toString(maxResults));
            requestedUrl.addGet("country", getEngineContext().getPeelConfiguration().getCountryCode());
            // Show ids, the optional genre and the content-type filter go in the post body; the
            // filter is omitted when getFilterParameter returns the empty string.
            requestedUrl.putPost("showids", showIds);
            if (genreId != -1) {
                requestedUrl.addPost("genres", Integer.toString(genreId));
            }
            if (!getFilterParameter(type).isEmpty()) {
                requestedUrl.addPost("filter", getFilterParameter(type));
            }
            requestedUrl.setIsPost(true);
            // The favorite and OOBE states are put into the request's salt, which varies the
            // cached entry with those states.
            requestedUrl.setSalt(getEngineContext().getFavoriteState() + getEngineContext().getOobeState());
            Log.d("HttpCache", "OnDemand Key: " + requestedUrl.getURL() + "post:"+ requestedUrl.getPostParams()+"|" + requestedUrl.getGetParams()+"|");

            // The cache-only flag is passed to the control object; in that case the response is
            // not parsed and null is returned.
            CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.ShortCachedQuery, requestedUrl, requestCache);
            retVal = requestCache ? null : parseOnDemandData(cacheErrorControl);
        } catch (NullDataException e) {
            retVal = new ArrayList<ProgramResult>();
        } catch (InternalException e) {
            //Needed to handle error, but we will rethrow it to keep error propagation in place
            throw new InternalException(e);
        }
        return retVal;
    }

    public ArrayList<ScheduleResult> getScheduleByChannel(final ActiveConfiguration activeConfig, String channelID) throws MediaSourceException {
        // No schedule filter and a long-lived cached query; the program type defaults to Unknown.
        return getScheduleByChannel(activeConfig, channelID, ProgramType.Unknown, null, HttpCacheOptions.CachedQuery);
    }

    public ArrayList<ScheduleResult> getScheduleByChannel(final ActiveConfiguration activeConfig, String channelID, ProgramType progType) throws MediaSourceException {
        return getScheduleByChannel(activeConfig, channelID, progType, null, HttpCacheOptions.CachedQuery);
    }

    /**
     * Popular items are fetched without caching and each element of "programs" is parsed as a
     * ShowResult; a NullDataException yields an empty list.
     */
    public ArrayList<BaseResult> getPopular(final PeelApiConfig userConfig, final PopularQueryOptions queryOptions) throws MediaSourceException {
        ArrayList<BaseResult> results;
        try {
            URLBuilder url = mPeelUrls.getPopularURL(mCurrentPeelVersion, userConfig, queryOptions);
            JSONObject obj = requestJSONObject(url, HttpCacheOptions.NonCachedQuery);
            results = new ArrayList<BaseResult>();
            parseSearchData(results, "programs", obj, new ResultBuilder() {
                @Override
                public BaseResult build(JSONObject buildObj) throws DataException {
                    return ShowResult.parseJSON(buildObj, getEngineContext().getContext(), userConfig.getPeelDomain());
                }
            });
        } catch (NullDataException e) {
            results =  new ArrayList<BaseResult>();
        }
        return results;
    }

    public TVEpisodeResult getEpisodeDetails(final ActiveConfiguration activeConfig, String showID) throws MediaSourceException {
        assert (null != showID && !showID.isEmpty());
        // Show details use the engine's Peel URLs rather than mPeelUrls. A null response yields
        // null, and otherwise on-demand host logos are added.
        URLBuilder targetURL = getEngineContext().getPeelUrls().getShowDetails(showID);
        JSONObject obj = requestJSONObject(targetURL);
        TVEpisodeResult result = null;
        if (obj != null) {
            result = TVEpisodeResult.parseJSON(obj, getEngineContext().getContext(), activeConfig.getPeelDomain());
            addOnDemandHostLogos(activeConfig, result);
        }
        return result;
    }

    public SportsShowResult getSportsShowDetails(final ActiveConfiguration activeConfig, String showID) throws MediaSourceException {
        assert (null != showID && !showID.isEmpty());
        URLBuilder targetURL = getEngineContext().getPeelUrls().getShowDetails(showID);
        JSONObject obj = requestJSONObject(targetURL);
        SportsShowResult result = null;
        if (obj != null) {
            result = SportsShowResult.parseJSON(obj, getEngineContext().getContext(), activeConfig.getPeelDomain());
            addOnDemandHostLogos(activeConfig, result);
        }
        return result;
    }

    public MovieResult getMovieDetails(final ActiveConfiguration activeConfig, String showID) throws MediaSourceException {
        assert (null != showID && !showID.isEmpty());
        // Unlike the episode and sports variants, the response is passed to the parser without a
        // null check.
        URLBuilder targetURL = getEngineContext().getPeelUrls().getShowDetails(showID);
        JSONObject obj = requestJSONObject(targetURL);
        MovieResult result = MovieResult.parseJSON(obj, getEngineContext().getContext(), activeConfig.getPeelDomain());
        addOnDemandHostLogos(activeConfig, result);
        return result;
    }

    public TVShowResult getTVShowDetails(final ActiveConfiguration activeConfig, String showID) throws MediaSourceException {
        assert (null != showID && !showID.isEmpty());
        URLBuilder targetURL = getEngineContext().getPeelUrls().getShowDetails(showID);
        JSONObject obj = requestJSONObject(targetURL);
        TVShowResult result = TVShowResult.parseJSON(obj, getEngineContext().getContext(), activeConfig.getPeelDomain());
        addOnDemandHostLogos(activeConfig, result);
        return result;
    }

    public ShowResult getGenericShowResult(final ActiveConfiguration activeConfig, final String showId) throws MediaSourceException {
        // Used by getShowAliases; parsed as a plain ShowResult with host logos added.
        assert (! TextUtils.isEmpty(showId));
        URLBuilder targetURL = getEngineContext().getPeelUrls().getShowDetails(showId);
        JSONObject obj = requestJSONObject(targetURL);
        ShowResult result = ShowResult.parseJSON(obj, getEngineContext().getContext(), activeConfig.getPeelDomain());
        addOnDemandHostLogos(activeConfig, result);
        return result;
    }

    private void addOnDemandHostLogos(PeelApiConfig peelApiConfig, ArrayList<? extends ShowResult> shows) throws MediaSourceException {
        // Fetches the host list once and applies it to every show that has a "showDataSources"
        // list.
        ArrayList<OnDemandHostResult> hosts = getOnDemandHosts(peelApiConfig, HttpCacheOptions.CachedQuery);
        for (ShowResult show : shows) {
            ArrayList<VideoDataSourceResult> sources = show.getArrayList("showDataSources");
            if (sources != null) {
                addOnDemandHostLogos(show, sources, hosts);
            }
        }
    }

    private void addOnDemandHostLogos(ActiveConfiguration activeConfig, ShowResult show) throws MediaSourceException {
        // Sets the on-demand flag from the show's host names, then adds logos to its data sources
        // when present.
        ArrayList<VideoDataSourceResult> displayList = show.getArrayList("showDataSources");
        ArrayList<OnDemandHostResult> hosts = getOnDemandHosts(activeConfig, HttpCacheOptions.CachedQuery);

        setHasOndemandContent(show, hosts);

        if (displayList != null) {
            addOnDemandHostLogos(show, displayList, hosts);
        }
    }

	private void setHasOndemandContent(ShowResult show, ArrayList<OnDemandHostResult> hosts) {

	    // The flag is true when any name in "ShowOnDemandHosts" matches a known host.
	    ArrayList<String> sources = show.getArrayList("ShowOnDemandHosts");

		show.setHasOndemandContent(compareShowOnDemandHostsWithOvdHosts(sources, hosts));
	}

	private boolean compareShowOnDemandHostsWithOvdHosts(ArrayList<String> sources, ArrayList<OnDemandHostResult> hosts) {

		// A null or empty list on either side gives false. Names match ignoring case, so "abc"
		// matches a host named "ABC".
		if(Utils.UtilsList.isNullOrEmpty(sources) || Utils.UtilsList.isNullOrEmpty(hosts)){
			return false;
		} else {
			for(String source : sources){
				for(OnDemandHostResult h : hosts){
					if(source.equalsIgnoreCase(h.getString(OnDemandHostResult.ONDEMANDHOST_NAME))){
						return true;
					}
				}
			}
			return false;
		}
	}
    private void addOnDemandHostLogos(ShowResult show, ArrayList<VideoDataSourceResult> onView, ArrayList<OnDemandHostResult> hosts) throws MediaSourceException {
        // Each data source takes the image URL of the first host whose name equals its
        // "dataSourceType" exactly; here case matters, unlike the on-demand flag check.
        for (VideoDataSourceResult r : onView) {
            String onViewName = r.getString("dataSourceType");
            for (OnDemandHostResult h : hosts) {
                if (onViewName.equals(h.getString(OnDemandHostResult.ONDEMANDHOST_NAME))) {
                    r.setLogoUrl(h.getString(OnDemandHostResult.ONDEMANDHOST_IMAGE_URL));
                    break;
                }
            }
        }
    }

    public ArrayList<LineupResult> getLineups(final PeelApiConfig userConfig, HttpCacheOptions httpCacheOptions) throws MediaSourceException {

        String postalCode = userConfig.getPostalCode();
        String providerSelection = userConfig.getProviderSelection();
        URLBuilder targetURL = null;

        // An empty postal code lists the whole country; otherwise the provider selection chooses
        // region, subregion, or the postal code itself.
        if (Utils.isStringNullOrEmpty(postalCode)) {
            // Lineups for entire country
            targetURL = mPeelUrls.getProvidersByCountry(mCurrentPeelVersion, userConfig);
        } else if (providerSelection.equals("region")) {
            // Lineups for entire region associated with postal code
            targetURL = mPeelUrls.getProvidersByRegion(mCurrentPeelVersion, userConfig, postalCode, null);
        } else if (providerSelection.equals("subregion")) {
            // Lineups for sub-region associated with postal code
            Pair<String, String> regionCodesPair = Utils.getRegionCodesPair(postalCode);
            // The postal code is split into a region and subregion pair for the subregion lookup.
            targetURL = mPeelUrls.getProvidersByRegion(mCurrentPeelVersion, userConfig, regionCodesPair.first, regionCodesPair.second);
        } else {
            // Lineups for entered or detected postal / zip code
            targetURL = mPeelUrls.getProvidersByZip(mCurrentPeelVersion, userConfig, postalCode);
        }

        // A null response object returns null rather than an empty list.
        CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), httpCacheOptions, targetURL);
        return !cacheErrorControl.isNullObject() ?  parseLineupData(cacheErrorControl) : null;
    }

    public ArrayList<LineupResult> getSubLineups(final PeelApiConfig userConfig, HttpCacheOptions httpCacheOptions) throws MediaSourceException {

        String postalCode = userConfig.getPostalCode();
        String mso = userConfig.getMso();
        // Sub-lineups are requested for the user's postal code and provider (mso); a null response
        // object returns null.
        URLBuilder targetURL = mPeelUrls.getProvidersSubLineups(mCurrentPeelVersion, userConfig, postalCode, mso);

        CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), httpCacheOptions, targetURL);
        return !cacheErrorControl.isNullObject() ?  parseLineupData(cacheErrorControl) : null;
    }

    public DisambiguationResult getProviderDisambiguation(final PeelApiConfig userConfig) throws MediaSourceException {

    	// A null response is turned into a DataException; the parse itself is done by
    	// DisambiguationResult.
    	URLBuilder targetURL = mPeelUrls.getDisambiguateProviderURL(mCurrentPeelVersion, userConfig);
    	JSONObject obj = requestJSONObject(targetURL, HttpCacheOptions.NonCachedQuery);

    	if (obj == null) {
    		throw new DataException();
    	}

		return parseDisambiguationData(obj);
    }

    private ArrayList<ChannelResult> filterDupes(List<ChannelResult> chanList) {
        ArrayList<ChannelResult> returnList;
        // A null list returns null.
        if (chanList == null) {
            returnList = null;
        } else {
            //This map functions to filter out any channels with duplicate prgsvcids, keeping the one with the lower channelnumber
            Map<String, ChannelResult> newMap = new HashMap<String, ChannelResult>(chanList.size());
            for (ChannelResult channelResult : chanList) {
                String prgsvcid = channelResult.getString("channelPrgsvcid");
                // put returns the entry it replaced; when a prgsvcid repeats, the channel with the
                // smaller channelNumber string is put back.
                ChannelResult oldChannel = newMap.put(prgsvcid,channelResult);
                if (oldChannel != null) {
                    String numResult = channelResult.getString("channelNumber");
                    String numOld = oldChannel.getString("channelNumber");
                    //Keep the old object if it has a lower channel number
                    int diff = numResult.compareTo(numOld);
                    if (diff > 0) {
                        newMap.put(prgsvcid,oldChannel);
                    }
                }
            }
            returnList = new ArrayList<ChannelResult>(newMap.values());
        }
        return returnList;
    }

    private void updateCachedChannels(final ActiveConfiguration activeConfig, HttpCacheOptions httpCacheOptions) throws MediaSourceException {
        synchronized(mCachedChannelResultsLock) {
            boolean resorted = false;
            // Refetches when nothing is cached, the provider or room differs from the cached one,
            // or the cache option does not allow reading from cache.
            if (mCachedChannelResults == null || !TextUtils.equals(mCachedProviderId, activeConfig.getPeelProviderId()) || mCachedRoomId != activeConfig.getPeelRoomId() || ! httpCacheOptions.getFromCache()) {
                mCachedChannelResults = null;
                // The new provider and room are recorded before the fetch; if the fetch throws,
                // the list stays null so the next call fetches again.
                mCachedProviderId = activeConfig.getPeelProviderId();
                mCachedRoomId = activeConfig.getPeelRoomId();
                URLBuilder targetURL = mPeelUrls.getChannels(mCurrentPeelVersion, activeConfig);
                CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), httpCacheOptions, targetURL);
                // Duplicates are removed first because filterDupes returns HashMap order, then the
                // list is sorted.
                mCachedChannelResults = filterDupes(parseChannelData(activeConfig.getChannelManager(), cacheErrorControl));
                Collections.sort(mCachedChannelResults);
                resorted = true;
                try {
                    // User-assigned channels come from the same response; if they cannot be parsed
                    // a default result reporting no user-assigned channels is stored instead.
                    mCachedUserAssignedChannels = parseUserAssignedChannelsData(cacheErrorControl);
                } catch (DataException e) {
                    // Couldn't parse user assigned channels data. Default it instead of propagating error
                    mCachedUserAssignedChannels = new UserAssignedChannelsResult(this.getName());
                    mCachedUserAssignedChannels.setUserAssignedChannels(false);
                }
            }

            // When the settings monitor reports a channel change, the list is sorted again unless
            // it was just fetched and sorted.
            if (mSettingsMonitor.hasChanged(SettingStateType.SettingStateChannelChange) && !resorted) {
                Collections.sort(mCachedChannelResults);
            }
        }
    }

    public List<ChannelResult> getPeelChannels(final ActiveConfiguration activeConfig) throws MediaSourceException {
        // Always fetched without cache and not stored in the cached fields; the list is
        // deduplicated but not sorted.
        URLBuilder targetURL = mPeelUrls.getChannels(mCurrentPeelVersion, activeConfig);
        CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.NonCachedQuery, targetURL);
        return filterDupes(parseChannelData(activeConfig.getChannelManager(), cacheErrorControl));
    }

    public List<ChannelResult> getChannels(final ActiveConfiguration activeConfig, HttpCacheOptions httpCacheOptions) throws MediaSourceException {
        synchronized(mCachedChannelResultsLock) {
            // Returns a read-only view of the list held now. A later refetch assigns a new list,
            // so earlier views keep the old channels, while a re-sort reorders the same list in
            // place.
            updateCachedChannels(activeConfig, httpCacheOptions);
            return Collections.unmodifiableList(mCachedChannelResults);
        }
    }

    public ArrayList<ChannelResult> getChannels(final ActiveConfiguration activeConfig, ChannelOptions options, HttpCacheOptions httpCacheOptions) throws MediaSourceException {
        // Reads the cached channels, then narrows them by favorites or selection using the
        // provider's channel records.
        List<ChannelResult> channels = getChannels(activeConfig, httpCacheOptions);
        return filterChannelsByOptions(channels, activeConfig.getProviderConfiguration(), options);
    }

    private ArrayList<ChannelResult> filterChannelsByOptions(List<ChannelResult> channels, ProviderConfig providerConfig, ChannelOptions options) {
        ArrayList<ChannelResult> returnList = null;
        if (null != channels) {
            // All returns a copy of every channel, without consulting the provider records.
            if (ChannelOptions.All == options) {
                returnList = new ArrayList<ChannelResult>(channels);
            } else {
                // For filtered options, a null provider channel list returns null instead of an
                // empty list.
                List<DbChannelRecord> providerChannels = providerConfig.getChannels();
                if (null != providerChannels) {
                    Map<String, DbChannelRecord> channelsMap = new HashMap<String, DbChannelRecord>();
                    for (DbChannelRecord providerChannel : providerChannels) {
                        channelsMap.put(providerChannel.getPrgSvcId(), providerChannel);
                    }
                    returnList = new ArrayList<ChannelResult>(channels.size());
                    for (ChannelResult result : channels) {
                        DbChannelRecord record = channelsMap.get(result.getString("channelPrgsvcid"));
                        // FavoritesOnly needs a record that is both favorite and selected;
                        // SelectedOnly needs only selected. Channels without a record are left
                        // out.
                        if (record != null && ((options == ChannelOptions.FavoritesOnly && record.getIsFavorite() && record.getIsSelected()) ||
                                                                        (options == ChannelOptions.SelectedOnly && record.getIsSelected()))) {
                            returnList.add(result);
                        }
                    }
                }
            }
        }
        return returnList;
    }

    public UserAssignedChannelsResult getUserAssignedChannels(final ActiveConfiguration activeConfig, HttpCacheOptions httpCacheOptions) throws MediaSourceException {
        synchronized(mCachedChannelResultsLock) {
            // Refreshes the channel cache if needed and returns the user-assigned result parsed
            // with it.
            updateCachedChannels(activeConfig, httpCacheOptions);
            return mCachedUserAssignedChannels;
        }
    }

    private UserAssignedChannelsResult parseUserAssignedChannelsData(CacheErrorControlObject cacheErrorControl) throws DataException {
        // A null response object is treated as a parse failure, which updateCachedChannels turns
        // into the default result.
        if (cacheErrorControl.isNullObject()) {
            throw new DataException("Invalid JSON object");
        }

        UserAssignedChannelsResult data = UserAssignedChannelsResult.parseJSON(cacheErrorControl.getRootJSONObject(), getEngineContext().getContext());

        return data;
    }

    private ChannelResult getChannel(final ActiveConfiguration activeConfig, String id) throws MediaSourceException {
        // Details for a channel are looked up in the short-cached channel list, by call sign or
        // prgsvcid.
        List<ChannelResult> channelResults = getChannels(activeConfig, HttpCacheOptions.ShortCachedQuery);
        return getChannel(channelResults, id);
    }

    private ChannelResult getChannel(List<ChannelResult> channelResults, String id) throws MediaSourceException {
        ChannelResult prgSvcIdMatch = null;

        // A call-sign match returns at once; a prgsvcid match is kept only as a fallback, so a
        // later call-sign match wins over an earlier prgsvcid match. With no match null is
        // returned.
        for (ChannelResult r : channelResults) {
            if (r.getString("channelCallSign").equals(id)) {
                return r;
            }
            if (prgSvcIdMatch == null && r.getString("channelPrgsvcid").equals(id)) {
                prgSvcIdMatch = r;
            }
        }
        return prgSvcIdMatch;
    }

    private ActorResult getActorDetails(final ActiveConfiguration activeConfig, String actorID) throws MediaSourceException {
        // Wraps the single id in a list and returns the first person of the reply.
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(actorID);
        ArrayList<ActorResult> actors = getActorDetails(activeConfig, ids);
        assert(actors.size() == 1);
        ActorResult result = actors.get(0);
        return result;
    }

    private ArrayList<ActorResult> getActorDetails(final ActiveConfiguration activeConfig, ArrayList<String> actorIDs) throws MediaSourceException {
        URLBuilder targetURL = mPeelUrls.getActorDetails(mCurrentPeelVersion, activeConfig, actorIDs);
        JSONObject object = requestJSONObject(targetURL);

        JSONArray arr;
        try {
            // A reply without "personinfo" becomes a DataException; entries that fail to parse are
            // printed and left out.
            arr = JSONHelper.getJSONArray(object, "personinfo");
        } catch (JSONException e) {
            throw new DataException("Could not find JSON element 'personinfo'!", e);
        }
        ArrayList<ActorResult> people = new ArrayList<ActorResult>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            try {
                people.add(ActorResult.parseJSON(arr.getJSONObject(i), getEngineContext().getContext()));
            } catch (JSONException e) {
                e.printStackTrace();
                assert(false);
            } catch (DataException e) {
                e.printStackTrace();
                assert(false);
            }
        }
        return people;
    }

    public ArrayList<TVEpisodeResult> getEpisodesInSeason(final PeelApiConfig peelApiConfig, String showID, String seasonNumber) throws MediaSourceException {
        URLBuilder targetURL = mPeelUrls.getShowSeasonEpisodes(mCurrentPeelVersion, peelApiConfig, showID, seasonNumber);
        ArrayList<TVEpisodeResult> retVal = null;

        try {
            // Season episodes are read through the cache; a NullDataException yields an empty
            // list.
            CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.CachedQuery, targetURL);
            retVal = parseSeasonEpisodeData(peelApiConfig, cacheErrorControl);
        } catch (NullDataException e) {
            retVal = new ArrayList<TVEpisodeResult>();
        }
        return retVal;
    }

    public int getAdsCount() throws MediaSourceException {

        int adsCount = 0;
        URLBuilder targetURL = getEngineContext().getPeelUrls().getAdsCountUrl();
        try {
            CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.NonCachedQuery, targetURL);
            // The count is expected as a string under "numberOfAds"; any exception, including a
            // value of another type or a non-numeric string, yields 0.
            Object obj = cacheErrorControl.getRootJSONObject().get("numberOfAds");
            adsCount = Integer.parseInt((String)obj);
        } catch (Exception e) {
            e.printStackTrace();
            adsCount = 0;
        }

        return adsCount;
    }

    public WebViewResult getWebView(WebViewSource source) throws MediaSourceException {
        URLBuilder targetURL = getEngineContext().getPeelUrls().getWebView();
        // The source argument does not affect the URL; the engine's web-view URL is always parsed.
        return WebViewResult.parse(targetURL);
    }

    public ArrayList<CountryListResult> getCountryList() throws MediaSourceException {
        URLBuilder targetURL = mPeelUrls.getCountryList(mCurrentPeelVersion);
        // The country list is fetched without cache; entries that fail to parse are printed and
        // left out.
        JSONArray arr = requestJSONArray(targetURL, HttpCacheOptions.NonCachedQuery);
        ArrayList<CountryListResult> countries = new ArrayList<CountryListResult>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject obj = arr.getJSONObject(i);
                CountryListResult res = CountryListResult.parseJSON(obj, getEngineContext().getContext());
                countries.add(res);
            } catch (JSONException e) {
                e.printStackTrace();
                assert(false);
            } catch (DataException e) {
                e.printStackTrace();
                assert(false);
            }
        }
        return countries;
    }

    public CountryResult getCountryDetails(String countryCode) throws MediaSourceException {
        HttpCacheOptions httpCacheOptions = HttpCacheOptions.NonCachedQuery;

        URLBuilder targetURL = mPeelUrls.getCountryDetails(mCurrentPeelVersion, countryCode);
        // Country details are fetched without cache and parsed by CountryResult from the array
        // control object.
        CacheErrorControlArray cacheErrorControl = new CacheErrorControlArray(getEngineContext().getHttpQueryWrapper(), httpCacheOptions, targetURL);
        return CountryResult.parseJSON(cacheErrorControl, getEngineContext().getContext());
    }

    public ArrayList<RegionResult> getCountryRegions(final PeelApiConfig userConfig) throws MediaSourceException {
    	// Regions are read from "regions" here and from "subRegions" in getSubRegionsByRegion,
    	// both without cache.
    	URLBuilder targetURL = mPeelUrls.getCountryRegions(mCurrentPeelVersion, userConfig);
        CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.NonCachedQuery, targetURL);
    	return parseRegionsData(cacheErrorControl, "regions");
    }

    public ArrayList<RegionResult> getSubRegionsByRegion(final PeelApiConfig userConfig) throws MediaSourceException {
    	URLBuilder targetURL = mPeelUrls.getSubRegionsByRegion(mCurrentPeelVersion, userConfig);
        CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.NonCachedQuery, targetURL);
    	return parseRegionsData(cacheErrorControl, "subRegions");
    }

    public AddUserResult addUser(final PeelApiConfig userConfig) throws MediaSourceException {
        URLBuilder addURL = mPeelUrls.getAddUser(mCurrentPeelVersion, userConfig, getEngineContext().getContext());
        JSONObject obj = requestJSONObject(addURL, HttpCacheOptions.NonCachedQuery);
        // A null parse result is reported as a ServerException.
        AddUserResult newUser = AddUserResult.parseJSON(obj, getEngineContext().getContext());
        if (newUser == null) {
            throw new ServerException("Failed to create new user");
        }
        return newUser;
    }

    private static UserSettingResult makeUserSetting(PeelApiConfig userConfig) {
        UserSettingResult settings = new UserSettingResult(null);
        // The zip code is set only when the provider selection is "zipcode"; provider id and
        // language are always set.
        if ("zipcode".equals(userConfig.getProviderSelection())) {
            settings.setZipCode(userConfig.getPostalCode());
        }
        settings.setProvider(userConfig.getPeelProviderId());
        settings.setLanguage(userConfig.getLanguage());

        return settings;
    }

    public UserSettingResult addProvider(final PeelApiConfig userConfig) throws MediaSourceException {
        //Clear the cached data, which will be invalid
        getEngineContext().getHttpQueryWrapper().clearCache();

        // The post body starts from the user settings' URL parameters, with fixed extra fields and
        // the room id appended.
        URLBuilder postURL = mPeelUrls.getUpdateUser(mCurrentPeelVersion, userConfig);
        UserSettingResult userSettings = makeUserSetting(userConfig);
        postURL.setPost(userSettings.createUrlParameter());
        postURL.addPost("addchan", "Yes");
        postURL.addPost("deviceres", Utils.getDeviceResolutionString(getEngineContext().getContext()));
        String desiredRoomId = Integer.toString(userConfig.getPeelRoomId());
        postURL.addPost("roomid", desiredRoomId);
        postURL.addPost("age", "-1");
        postURL.addPost("sex", "a");
        Log.d(LOG_TAG, "postURL = " + postURL.getURL());
        Log.d(LOG_TAG, "postSettings = " + postURL.getPostParams());
        JSONObject obj = requestJSONObject(postURL, HttpCacheOptions.NonCachedQuery);
        JSONObject obj_user = null;
        JSONArray user_array;
        try {
            user_array = JSONHelper.getJSONArray(obj, "users");
        } catch (JSONException e) {
            throw new PeelException("Could not find JSON element!", e);
        }

        Log.d(LOG_TAG, "addProvider: Got array length = " + user_array.length());
        // The reply lists users per room; the first entry whose "roomid" equals the requested room
        // is used, and entries missing "roomid" are printed and skipped.
        for (int i = 0; i < user_array.length(); i++) {
            try {
                JSONObject innerObj = user_array.getJSONObject(i);
                String roomId = innerObj.getString("roomid");
                if (roomId.equals(desiredRoomId)) {
                    obj_user = innerObj;
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        UserSettingResult currentSetting = null;
        // With no matching room an error is logged and null is returned.
        if (obj_user == null) {
            Log.e(LOG_TAG,"Could not find JSON 'users' element with roomid: !" + desiredRoomId);
        } else {
            currentSetting = UserSettingResult.parseJSON(obj_user, getEngineContext().getContext());
        }
        return currentSetting;
    }

    private void clearCacheForOnDemandCalls(final PeelApiConfig userConfig) throws MediaSourceException {
        // Clears cached on-demand/popular and show-details responses, which change when shows are
        // hidden or on-demand settings change.
        URLBuilder urlToClear = mPeelUrls.getOnDemandAndPopular(mCurrentPeelVersion, userConfig);
        getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(urlToClear);
        urlToClear = mPeelUrls.getShowDetails(mCurrentPeelVersion, userConfig, "");
        getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(urlToClear);
    }


    private void clearCacheForScheduleCalls(final PeelApiConfig userConfig) throws MediaSourceException {
        // Clears cached for-you, recommendation, schedule-by-provider and schedule-by-show
        // responses, which all depend on the user's channels and hidden shows.
        URLBuilder urlToClear = mPeelUrls.getUpcomingFavoritesAndPopularUrl(mCurrentPeelVersion, userConfig);
        getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(urlToClear);
        urlToClear = mPeelUrls.getUserRecommendationsUrl(mCurrentPeelVersion, userConfig);
        getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(urlToClear);
        urlToClear = mPeelUrls.getScheduleByProvider(mCurrentPeelVersion, userConfig, "", new Time(), 0.0);
        getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(urlToClear);
        urlToClear = mPeelUrls.getScheduleByShowID(mCurrentPeelVersion, userConfig, "");
        getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(urlToClear);
    }

    public void postAddChannels(final PeelApiConfig userConfig, Set<String> prghsvcids) throws MediaSourceException {
        URLBuilder postAddChannelURL = mPeelUrls.getAddChannels(mCurrentPeelVersion, userConfig, prghsvcids);
        // After the channel change is sent, cached schedule responses are cleared so later
        // schedule reads refetch.
        putJSONObject(postAddChannelURL);
        clearCacheForScheduleCalls(userConfig);
    }

    public void postRemoveChannels(final PeelApiConfig userConfig, Set<String> prghsvcids) throws MediaSourceException {
        URLBuilder postRemoveChannelURL = mPeelUrls.getRemoveChannels(mCurrentPeelVersion, userConfig, prghsvcids);
        putJSONObject(postRemoveChannelURL);
        clearCacheForScheduleCalls(userConfig);
    }

    public void postHideShows(final PeelApiConfig userConfig, Set<String> showIds) throws MediaSourceException {
        // Null or empty sets send nothing. The on-demand caches are cleared before the request and
        // the schedule caches after it.
        if (null != showIds && showIds.size() > 0) {
            clearCacheForOnDemandCalls(userConfig);
            URLBuilder postHideShowsURL = mPeelUrls.getHideShowURL(mCurrentPeelVersion, userConfig, showIds);
            request(postHideShowsURL, HttpCacheOptions.NonCachedQuery);
            clearCacheForScheduleCalls(userConfig);
        }
    }

    public void postUnHideShows(final PeelApiConfig userConfig, Set<String> showIds) throws MediaSourceException {
        if (null != showIds && showIds.size() > 0) {
            clearCacheForOnDemandCalls(userConfig);
            URLBuilder postHideShowsURL = mPeelUrls.getUnHideShowURL(mCurrentPeelVersion, userConfig, showIds);
            request(postHideShowsURL, HttpCacheOptions.NonCachedQuery);
            clearCacheForScheduleCalls(userConfig);
        }
    }

    public ArrayList<String> getHiddenShows(final PeelApiConfig userConfig) throws MediaSourceException {
        ArrayList<String> retVal = null;

        try {
            URLBuilder postHiddenShowsURL = mPeelUrls.getHiddenShowsURL(mCurrentPeelVersion, userConfig);
            // Hidden shows are always fetched without cache; a NullDataException yields an empty
            // list.
            JSONObject obj = requestJSONObject(postHiddenShowsURL, HttpCacheOptions.NonCachedQuery);
            retVal = parseHiddenShowData(obj);
        } catch (NullDataException e) {
            retVal = new ArrayList<String>();
        }

        return retVal;
    }

    private ArrayList<String> parseHiddenShowData(JSONObject hiddenShowsObj) throws MediaSourceException {
        ArrayList<String> results;
        // A null response object gives an empty list.
        if (hiddenShowsObj == null) {
            results = new ArrayList<String>();
        } else {
            results = new ArrayList<String>();

            Object root;

            try {
                // "shows" may hold an array of objects or a single object; any other type is a
                // DataException.
                root = hiddenShowsObj.get("shows");
            } catch (JSONException e) {
                throw new DataException("Could not find JSON element 'shows'!", e);
            }

            // A JSONException from any element is printed and stops the loop, keeping the ids
            // collected so far.
            try {
                if (root instanceof JSONArray) {
                    JSONArray arr = (JSONArray) root;
                    for (int i = 0; i < arr.length(); ++i) {
                        JSONObject innerObj = arr.getJSONObject(i);
                        addShowIdToList(innerObj, results);
                    }
                } else if (root instanceof JSONObject) {
                    addShowIdToList((JSONObject) root, results);
                } else {
                    throw new DataException("Element 'shows' is not a JSONArray or a JSONObject.!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return results;
    }

    private static void addShowIdToList(JSONObject obj, ArrayList<String> list) throws JSONException {
        // Empty or null show ids are left out of the list.
        String showId = obj.getString("showid");
        if (!Utils.isStringNullOrEmpty(showId)) {
            list.add(showId);
        }
    }

    public ArrayList<String> getShowAliases(final ActiveConfiguration activeConfig, Set<String> showIds) throws MediaSourceException {
        ArrayList<String> allAliases = new ArrayList<String>();

        // One details request per show id; the aliases of all shows are concatenated in iteration
        // order, and repeated aliases are kept.
        for(String showId : showIds) {
            ShowResult result = getGenericShowResult(activeConfig, showId);
            ArrayList<String> aliases = result.getArrayList("showAliases");
            if (aliases != null) {
                allAliases.addAll(aliases);
            }
        }

        Log.d(LOG_TAG, String.format("getShowAliases: original list = '%s', allAliases = '%s'.", showIds, allAliases));
        return allAliases;
    }

    private ArrayList<ArrayList<BaseResult>> getChannelGuide(final ActiveConfiguration activeConfig, Time startTime, double hoursOfScheduleData,
            ProgramType progType, ChannelOptions channelOptions) throws MediaSourceException {
        ArrayList<ArrayList<BaseResult>> retList = null;
        // A missing provider id is a ConfigurationException because both request paths need it.
        if (activeConfig.getPeelProviderId() == null || activeConfig.getPeelProviderId().isEmpty()) {
            throw new ConfigurationException("missing providerId");
        }
        URLBuilder key = null;
        Set<NameValuePair> hiddenShows = activeConfig.getUserConfiguration().getHiddenShows();
        //only look for cached for-you data when there are no hidden shows
        if (hiddenShows == null || hiddenShows.size() == 0) {
            // Built with the same parameters as the broad key in getUpcomingFavoritesAndPopular
            // with favorites included, so a for-you response cached there can serve the guide.
            key = mPeelUrls.getUpcomingFavoritesAndPopularUrl(mCurrentPeelVersion, activeConfig);
            key.putGet("start", TimeUtil.format(startTime));
            key.putGet("country", activeConfig.getCountryCode());
            key.putPost("showids", FavoriteManager.getAllFavoriteIds(activeConfig));
            key.putPost("prgsvcids", activeConfig.getChannelManager().getFavoriteChannels());
            key.putPost("reminderids", getEngineContext().getReminderManager().getAllRemindMeItemIds());
            key.putPost("providerid", activeConfig.getPeelProviderId());
            key.putPost("preferHD", Boolean.toString(activeConfig.getProviderConfiguration().getFlag(1)));
            key.putGet("limit", Integer.toString(Integer.MAX_VALUE));
            key.putPost("removedupe", Boolean.toString(false));
            // Windows of an hour or less are keyed as 1.0, e.g. a half-hour guide looks for the
            // key with window 1.0, while 3 hours gives 3.0.
            if (hoursOfScheduleData <= 1) {
                key.putGet("window", Double.toString(1.0));
            } else {
                key.putGet("window", Double.toString(hoursOfScheduleData));
            }
            // The UrlCacheKey is built here only for the debug log line.
            UrlCacheKey keyClass = new UrlCacheKey(key);
            Log.d("HttpCache", "ChGuide Looking for Key: " + keyClass + " " + TimeUtil.format(startTime).toString().toString() + " type:" + progType + " hours:" + hoursOfScheduleData);
        }
        try {
            // When that for-you response is cached it is read from cache only.
            if (null != key && getEngineContext().getHttpQueryWrapper().containsHttpResponse(key, HttpCacheOptions.ShortCachedQuery)) {
                CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.InCacheQuery, key);
                retList = parseChannelGuideData(activeConfig, cacheErrorControl, startTime, progType, true, channelOptions);
            } else {
                // Otherwise the provider schedule is requested short-cached, with the OOBE state
                // as salt.
                URLBuilder url = mPeelUrls.getScheduleByProvider(mCurrentPeelVersion, activeConfig, activeConfig.getPeelProviderId(), startTime, hoursOfScheduleData);
                url.setSalt(getEngineContext().getOobeState());
                CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.ShortCachedQuery, url);
                retList = parseChannelGuideData(activeConfig, cacheErrorControl, startTime, progType, true, channelOptions);
            }
        } catch (NullDataException e) {
            // A NullDataException from either path yields an empty guide.
            retList = new ArrayList<ArrayList<BaseResult>>();
        }

        return retList;
    }

    private ArrayList<ArrayList<BaseResult>> parseChannelGuideData(final ActiveConfiguration activeConfig, CacheErrorControlObject cacheErrorControl, Time t, ProgramType progType, boolean removeDuplicates, ChannelOptions channelOptions) throws MediaSourceException {
        assert (! cacheErrorControl.isNullObject());
        // Get the schedule associated with each channel, in the same order.
        //
        ArrayList<ChannelResult> channels = getChannels(activeConfig, channelOptions, HttpCacheOptions.CachedQuery);
        ArrayList<ArrayList<BaseResult>> results = new ArrayList<ArrayList<BaseResult>>(channels.size());
        Map<String, ArrayList<BaseResult>> channelsMap = new HashMap<String, ArrayList<BaseResult>>();
        Map<ArrayList<BaseResult>, Long> airTimeMap = new HashMap<ArrayList<BaseResult>, Long>();

        JSONArray arr = cacheErrorControl.getJSONArray("schedules");
        // Create a schedule list for each channel, so schedule entries can be added to it as we loop through the results.
        for (ChannelResult channel : channels) {
            // Each list is reachable by call sign and by call sign plus channel number; when call
            // signs repeat, the later channel owns the call-sign-only key.
            ArrayList<BaseResult> scheduleResultArray = new ArrayList<BaseResult>();
            results.add(scheduleResultArray);
            //get by channelCallSign
            channelsMap.put(channel.getString("channelCallSign"), scheduleResultArray);
            //get by channelCallSigh+channelNumber
            channelsMap.put(channel.getString("channelCallSign") + channel.getString("channelNumber"), scheduleResultArray);
        }

        // The full cached list, not the filtered one, resolves each entry's channel name and HD
        // flag.
        List<ChannelResult> channelResults =  getChannels(activeConfig, HttpCacheOptions.CachedQuery);
        for (int i = 0; i < arr.length(); ++i) {
            try {

                JSONObject innerObj = arr.getJSONObject(i);
                ScheduleResult data = parseScheduleResultJSON(channelResults, innerObj);

                if (data == null) {
                    continue;
                }

                // With a specific program type, entries of other types are dropped.
                if (progType != ProgramType.Unknown && data.getProgramType() != progType) {
                    continue;
                }

                // Find the list we're supposed to append to, using the call sign plus channel number,
                // falling back to the call sign alone.
                String channelSign = data.getString("channelCallSign");
                // The call sign plus channel number is tried first, falling back to the call sign
                // alone.
                String channelSignAndNumber = channelSign + (data.getString("channelNumber"));
                ArrayList<BaseResult> scheduleResultArray = channelsMap.get(channelSignAndNumber);
                if (scheduleResultArray == null) {
                    scheduleResultArray = channelsMap.get(channelSign);
                }

                // For FavoritesOnly, entries for channels outside the favorites are expected and
                // dropped without a warning.
                if (channelOptions != ChannelOptions.FavoritesOnly && scheduleResultArray == null) {
                    Log.w(LOG_TAG, new StringBuilder().append("Found channel \"").append(channelSign).append("\" in schedule that does not exist in channel list!").toString());
                }

                if (scheduleResultArray != null) {
                    // Toss schedule results where showings are out of order, since you can't have shows playing simultaneously on a single channel.
                    Long lastAirTime = airTimeMap.get(scheduleResultArray);
                    // Each list remembers the air time of its last accepted entry; an entry at or
                    // before it is logged and dropped, e.g. after a 20:00 entry, a 19:30 or 20:00
                    // entry is dropped.
                    Long airTime = data.getTime("scheduleAirTime").toMillis(false);
                    if ((lastAirTime != null) && (lastAirTime >= airTime)) {
                        Long duration = data.getLong("videoDuration");
                        Time startTime = data.getTime("scheduleAirTime");
                        Time stopTime = TimeUtil.getTimeOffset(startTime, duration);
                        startTime.switchTimezone(Time.getCurrentTimezone());
                        stopTime.switchTimezone(Time.getCurrentTimezone());
                        Log.d(LOG_TAG, String.format("Ignoring unsorted data for ch %s %s %s-%s %3dmin. %s",
                                data.getString("channelMappedNumber"),
                                data.getBoolean("channelIsHD") ? "HD" : "SD",
                                startTime.format("%H:%M:%S"), stopTime.format("%H:%M:%S"),
                                duration / 60 / 1000,
                                data.getString("showTitle")));
                    } else {
                        scheduleResultArray.add(data);
                        airTimeMap.put(scheduleResultArray, airTime);
                    }
                }
            } catch (JSONException e) {
                // Entries that fail to parse are passed to SkipParseException and the loop
                // continues.
                cacheErrorControl.SkipParseException(e);
            } catch (MediaSourceException e) {
                cacheErrorControl.SkipParseException(e);
            }
        }
        return results;
    }

    private ScheduleResult parseScheduleResultJSON(List<ChannelResult> channelResults, JSONObject json) throws MediaSourceException {
        // The entry's call sign finds its channel in the given list; an unknown channel makes the
        // entry non-HD and logs a warning.
        ScheduleResult data = ScheduleResult.parseJSON(json, getEngineContext().getContext(),getEngineContext());
        String callSign = data.getString("channelCallSign");
        String channelName = null;
        ChannelResult channel = getChannel(channelResults, callSign);
        if (channel != null) {
            data.setIsHD(channel.getQuality() == ChannelQualityType.HD);
            channelName = channel.getString("channelName");
            if (Utils.isStringNullOrEmpty(data.getString("channelNumber"))) {
            }
        } else {
            data.setIsHD(false);
            Log.w(LOG_TAG, "Unable to find channel: " + data.getString("channelCallSign"));
        }

        // With no channel or an empty channel name, the call sign is used as the name.
        if (Utils.isStringNullOrEmpty(channelName)) {
            channelName = callSign;
        }
        data.setChannelName(channelName);

        return data;
    }

    public void postOnDemandSetting(final PeelApiConfig userConfig, Set<String> onDemandHostIds) throws MediaSourceException {
        URLBuilder postURL = mPeelUrls.getUpdateUserOnDemand(mCurrentPeelVersion, userConfig, onDemandHostIds);
        // After the on-demand hosts are saved, cached on-demand and show-details responses are
        // cleared.
        putJSONObject(postURL);
        clearCacheForOnDemandCalls(userConfig);
    }

    public VersionResult getPeelVersion() throws MediaSourceException {
        URLBuilder url = getEngineContext().getPeelUrls().getVersion();
        // Use 1 day granularity for caching.
        Time currentTime = new Time();
        currentTime.setToNow();
        // The salt is whole days since the epoch, e.g. 172,800,000 ms gives 2, so the cached
        // version is reused for one day at most.
        url.setSalt((int) (currentTime.toMillis(false) / (24 * 60 * 60 * 1000L)));

        JSONObject obj = requestJSONObject(url, HttpCacheOptions.CachedQuery);
        try {
            return VersionResult.parseJSON(obj, getEngineContext().getContext());
        } catch (MediaSourceException mse) {
            // A reply that fails to parse is removed from the cache so the next call refetches it.
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw mse;
        }
    }

    public BeingMaintainedResult getBeingMaintained(final PeelApiConfig userConfig) throws MediaSourceException {
        URLBuilder url = mPeelUrls.getBeingMaintained(mCurrentPeelVersion, userConfig);

        // No caching
        JSONObject obj = requestJSONObject(url, HttpCacheOptions.NonCachedQuery);
        try {
            return BeingMaintainedResult.parseJSON(obj, getEngineContext().getContext());
        } catch (MediaSourceException mse) {
            // The cache entry is cleared on failure as in getPeelVersion, although this request is
            // not cached.
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw mse;
        }
    }

    public BeingMaintainedResult getCountriesServerBeingMaintained() throws MediaSourceException {
        URLBuilder url = mPeelUrls.getCountriesServerBeingMaintained(mCurrentPeelVersion);

        // No caching
        JSONObject obj = requestJSONObject(url, HttpCacheOptions.NonCachedQuery);
        try {
            return BeingMaintainedResult.parseJSON(obj, getEngineContext().getContext());
        } catch (MediaSourceException mse) {
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw mse;
        }
    }

    private static String getFilterParameter(final ContentType type) {
        // Maps content types to the "filter" value; any other type gives the empty string, which
        // callers take as sending no filter.
        switch (type) {
        case TvShows:
            return "tvshow";
        case Movies:
            return "movies";
        case Sports:
            return "sports";
        case Any:
            return "all";
        default:
            return "";
         }
     }

    /**
     * Get the for you items.
     *
     * @param activeConfig the active config
     * @param type the type (tv show vs movie vs sports)
     * @param hoursOfScheduleData the hours of schedule data
     * @param reminderIds the id of the reminders whose alarms haven't gone off
     * @param time  the start time
     * @param genreFilter filter for the genre or -1 for none
     * @param maxResults maximum result you want
     * @param filterModifier an optional filter that can remove stuff
     * @param pageId identifier for the page that this query call is for
     * @param removeDuplicates Whether you want to remove duplicates.
     * @param requestCache whether we are only wanting to put data
     * into the cache
     * @param favoriteScheduled true to send favorite shows, channels and reminders with the request
     * @return the upcoming favorites and popular
     * @throws MediaSourceException the media source exception
     */
    public ArrayList<ScheduleResult> getUpcomingFavoritesAndPopular(final ActiveConfiguration activeConfig, final ContentType type, double hoursOfScheduleData,
                    Collection<String> reminderIds, Time time, final int genreFilter,
                    final int maxResults, ScheduleChecker filterModifier, UpcomingFavoritesPageId pageId, boolean removeDuplicates, boolean requestCache, boolean favoriteScheduled) throws MediaSourceException {
        ArrayList<ScheduleResult> returnList = null;
        Set<String> favoriteChannels = activeConfig.getChannelManager().getFavoriteChannels();
        try {
        	// The favorite channel ids are sent as "prgsvcids" only when favoriteScheduled is set.
        	Collection<String> favChannelPrgSvcIds = favoriteChannels;
    		final ProviderConfig providerConfig = activeConfig.getProviderConfiguration();
            URLBuilder upcoming = mPeelUrls.getUpcomingFavoritesAndPopularUrl(mCurrentPeelVersion, activeConfig);
            upcoming.putGet("start", TimeUtil.format(time));
            upcoming.putGet("country", providerConfig.getCountryCode());
            if (favoriteScheduled) {
                Collection<String> showIds = FavoriteManager.getAllFavoriteIds(activeConfig);
                upcoming.putPost("showids", showIds);
                upcoming.putPost("prgsvcids", favChannelPrgSvcIds);
                upcoming.putPost("reminderids", reminderIds);
            }
            // Provider, HD preference, an unlimited limit, removedupe false and the window form
            // the broad key shared with getChannelGuide.
            upcoming.putPost("providerid", providerConfig.getPeelProviderId());
            upcoming.putPost("preferHD", Boolean.toString(providerConfig.getFlag(1)));
            upcoming.putGet("limit", Integer.toString(Integer.MAX_VALUE));
            upcoming.putPost("removedupe", Boolean.toString(false));

            // Windows of an hour or less are keyed as 1.0, e.g. a half-hour request uses window
            // 1.0 here.
            if (hoursOfScheduleData <= 1) {
                upcoming.putGet("window", Double.toString(1.0));
            } else {
                upcoming.putGet("window", Double.toString(hoursOfScheduleData));
            }
            // Whether the broad response is cached decides between reusing it and sending a
            // narrower request.
            boolean inCache = getEngineContext().getHttpQueryWrapper().containsHttpResponse(upcoming, HttpCacheOptions.CachedQuery);
            // Not cached and not a prefetch: the key is narrowed to the exact window, page, limit
            // and filters and the response is parsed with only the schedule checker.
            if (!requestCache && !inCache) {
                // The exact window replaces the 1.0 floor, e.g. 0.5 for a half-hour request.
                upcoming.putGet("window", Double.toString(hoursOfScheduleData));
                upcoming.putPost("pageid", pageId.toString());
                upcoming.putGet("limit", Integer.toString(maxResults));
                if (genreFilter != -1) {
                    upcoming.putPost("genres", Integer.toString(genreFilter));
                }
                if (!getFilterParameter(type).isEmpty()) {
                    upcoming.putPost("filter", getFilterParameter(type));
                }
                // A StartsAtChecker asks the server to filter by start time as well.
                if (filterModifier instanceof StartsAtChecker) {
                    upcoming.putPost("startfilter", "true");
                }
                upcoming.putPost("removedupe", Boolean.toString(removeDuplicates));

                CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(
                        getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.CachedQuery, upcoming);
                returnList = parseShowSummaryData(activeConfig, cacheErrorControl, ProgramType.Unknown, removeDuplicates, filterModifier);
            } else if (!(requestCache && inCache)){
                // The same cached query option is used whether or not the response is already
                // cached.
                HttpCacheOptions queryOptions = HttpCacheOptions.CachedQuery;
                if (!inCache) {
                    queryOptions = HttpCacheOptions.CachedQuery;
                }
                CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(
                        getEngineContext().getHttpQueryWrapper(), queryOptions, upcoming, requestCache);
                // The broad key carries no genre or type filter, so both are applied on the client
                // while parsing.
                returnList = requestCache ? null : parseShowSummaryData(activeConfig, cacheErrorControl, ProgramType.Unknown, removeDuplicates, filterModifier, genreFilter, type);
            }
        } catch (NullDataException e) {
            returnList = new ArrayList<ScheduleResult>();
        }
        return returnList;
    }

    /**
     * Get the user recommendations.
     *
     * @param activeConfig the active config
     * @param type the type (tv show vs movie vs sports)
     * @param hoursOfScheduleData the hours of schedule data
     * @param reminderIds the id of the reminders whose alarms haven't gone off
     * @param time  the start time
     * @param genreFilter filter for the genre or -1 for none
     * @param maxResults maximum result you want
     * @param filterModifier an optional filter that can remove stuff
     * @param pageId identifier for the page that this query call is for
     * @param removeDuplicates Whether you want to remove duplicates.
     * @param requestCache whether we are only wanting to put data
     * into the cache
     * @param favoriteScheduled true to send favorite shows, channels and reminders with the request
     * @return the user recommendations
     * @throws MediaSourceException the media source exception
     */
    public ArrayList<ScheduleResult> getUserRecommendations(final ActiveConfiguration activeConfig, final ContentType type, double hoursOfScheduleData,
                    Collection<String> reminderIds, Time time, final int genreFilter,
                    final int maxResults, ScheduleChecker filterModifier, UpcomingFavoritesPageId pageId, boolean removeDuplicates, boolean requestCache, boolean favoriteScheduled) throws MediaSourceException {
        ArrayList<ScheduleResult> returnList = null;
        Set<String> favoriteChannels = activeConfig.getChannelManager().getFavoriteChannels();
        try {
        	Collection<String> favChannelPrgSvcIds = favoriteChannels;
    		final ProviderConfig providerConfig = activeConfig.getProviderConfiguration();
            // Same branching as getUpcomingFavoritesAndPopular, against the recommendations URL;
            // its broad key does not match the one getChannelGuide looks for.
            URLBuilder upcoming = mPeelUrls.getUserRecommendationsUrl(mCurrentPeelVersion, activeConfig);
            upcoming.putGet("start", TimeUtil.format(time));
            upcoming.putGet("country", providerConfig.getCountryCode());
            if (favoriteScheduled) {
                Collection<String> showIds = FavoriteManager.getAllFavoriteIds(activeConfig);
                upcoming.putPost("showids", showIds);
                upcoming.putPost("prgsvcids", favChannelPrgSvcIds);
                upcoming.putPost("reminderids", reminderIds);
            }
            upcoming.putPost("providerid", providerConfig.getPeelProviderId());
            upcoming.putPost("preferHD", Boolean.toString(providerConfig.getFlag(1)));
            upcoming.putGet("limit", Integer.toString(Integer.MAX_VALUE));
            upcoming.putPost("removedupe", Boolean.toString(false));
            if (hoursOfScheduleData <= 1) {
                upcoming.putGet("window", Double.toString(1.0));
            } else {
                upcoming.putGet("window", Double.toString(hoursOfScheduleData));
            }
            boolean inCache = getEngineContext().getHttpQueryWrapper().containsHttpResponse(upcoming, HttpCacheOptions.CachedQuery);
            if (!requestCache && !inCache) {
                upcoming.putGet("window", Double.toString(hoursOfScheduleData));
                upcoming.putPost("pageid", pageId.toString());
                upcoming.putGet("limit", Integer.toString(maxResults));
                if (genreFilter != -1) {
                    upcoming.putPost("genres", Integer.toString(genreFilter));
                }
                if (!getFilterParameter(type).isEmpty()) {
                    upcoming.putPost("filter", getFilterParameter(type));
                }
                if (filterModifier instanceof StartsAtChecker) {
                    upcoming.putPost("startfilter", "true");
                }
                upcoming.putPost("removedupe", Boolean.toString(removeDuplicates));

                CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(
                        getEngineContext().getHttpQueryWrapper(), HttpCacheOptions.CachedQuery, upcoming);
                returnList = parseShowSummaryData(activeConfig, cacheErrorControl, ProgramType.Unknown, removeDuplicates, filterModifier);
            } else if (!(requestCache && inCache)){
                HttpCacheOptions queryOptions = HttpCacheOptions.CachedQuery;
                if (!inCache) {
                    queryOptions = HttpCacheOptions.CachedQuery;
                }
                CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(
                        getEngineContext().getHttpQueryWrapper(), queryOptions, upcoming, requestCache);
                returnList = requestCache ? null : parseShowSummaryData(activeConfig, cacheErrorControl, ProgramType.Unknown, removeDuplicates, filterModifier, genreFilter, type);
            }
        } catch (NullDataException e) {
            returnList = new ArrayList<ScheduleResult>();
        }
        return returnList;
    }


    private ArrayList<ScheduleResult> getScheduleByShowID(final ActiveConfiguration activeConfig, String showID, ScheduleChecker scheduleChecker, HttpCacheOptions cacheOptions) throws MediaSourceException {
        assert (null != showID && !showID.isEmpty());
        ArrayList<ScheduleResult> retVal;
        URLBuilder urlBuilder = mPeelUrls.getScheduleByShowID(mCurrentPeelVersion, activeConfig, showID);
        // The OOBE state is the salt, so the cached schedule varies with it.
        urlBuilder.setSalt(getEngineContext().getOobeState());

        try {
            CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(),
                    cacheOptions, urlBuilder);
            // No program-type filter and no duplicate removal; a NullDataException yields an empty
            // list.
            retVal = parseShowSummaryData(activeConfig, cacheErrorControl, ProgramType.Unknown, false, scheduleChecker);
        } catch (NullDataException e) {
            retVal = new ArrayList<ScheduleResult>();
        }
        return retVal;
    }

    private ArrayList<ScheduleResult> getScheduleByChannel(final ActiveConfiguration activeConfig, String channelID, ProgramType progType, ScheduleChecker scheduleChecker, HttpCacheOptions cacheOptions) throws MediaSourceException {
        assert (null != channelID && !channelID.isEmpty());
        // The schedule starts at the current UTC time rounded down by TimeUtil. A
        // NullDataException here is not caught and reaches the caller.
        URLBuilder urlBuilder = mPeelUrls.getScheduleByChannel(mCurrentPeelVersion, activeConfig, channelID, TimeUtil.roundDownToSmallestIncrement(TimeUtil.getCurrentTimeUTC()));
        urlBuilder.setSalt(getEngineContext().getOobeState());
        CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(),
                cacheOptions, urlBuilder);
        return parseShowSummaryData(activeConfig, cacheErrorControl, progType, false, scheduleChecker);
    }

    private ArrayList<ScheduleResult> getScheduleByCast(final ActiveConfiguration activeConfig, String crewId, ProgramType progType, ScheduleChecker scheduleChecker, HttpCacheOptions cacheOptions) throws MediaSourceException {
        assert (null != crewId && !crewId.isEmpty());
        ArrayList<ScheduleResult> retVal;
        // Cast schedules are not salted; a NullDataException yields an empty list.
        URLBuilder urlBuilder = mPeelUrls.getScheduleByActor(mCurrentPeelVersion, activeConfig, crewId);

        try {
            CacheErrorControlObject cacheErrorControl = new CacheErrorControlObject(getEngineContext().getHttpQueryWrapper(),
                    cacheOptions, urlBuilder);
            retVal = parseShowSummaryData(activeConfig, cacheErrorControl, progType, false, scheduleChecker);
        } catch (NullDataException e) {
            retVal = new ArrayList<ScheduleResult>();
        }

        return retVal;
    }

    private ArrayList<ScheduleResult> parseShowSummaryData(final ActiveConfiguration activeConfig, CacheErrorControlObject cacheErrorControl, final ProgramType progType, boolean removeDuplicates, ScheduleChecker scheduleChecker) throws MediaSourceException {
        // Uses no genre filter (-1) and content type Any, so only the checker and program type
        // filter.
        return parseShowSummaryData(activeConfig, cacheErrorControl, progType, removeDuplicates, scheduleChecker, -1, QueryOptions.ContentType.Any);
    }

    private ArrayList<ScheduleResult> parseShowSummaryData(final ActiveConfiguration activeConfig, CacheErrorControlObject cacheErrorControl, final ProgramType progType, boolean removeDuplicates, ScheduleChecker scheduleChecker, int filterGenre, QueryOptions.ContentType filterType) throws MediaSourceException {
        assert (!cacheErrorControl.isNullObject());
        JSONArray arr = cacheErrorControl.getJSONArray("schedules");
        ArrayList<ScheduleResult> results = new ArrayList<ScheduleResult>(arr.length());
        Map<String, ScheduleResult> uniqueResults = new HashMap<String, ScheduleResult>();
        // Reads the cached channel list once for resolving every entry.
        List<ChannelResult> channelResults = getChannels(activeConfig, HttpCacheOptions.CachedQuery);
        for (int i = 0; i < arr.length(); ++i) {
            try {
                JSONObject innerObj = arr.getJSONObject(i);
                ScheduleResult data = parseScheduleResultJSON(channelResults, innerObj);
                // An entry must pass the checker when one is given and match the program type
                // unless it is Unknown.
                if (data != null && (scheduleChecker == null || scheduleChecker.check(data)) && (progType == ProgramType.Unknown || data.getProgramType() == progType)) {
                    // With a genre filter, an entry passes only if one of its genres has that
                    // genreID.
                    if (filterGenre != -1) {
                        ArrayList<GenreResult> dataGenres = data.getGenres();
                        boolean passesFilters = false;
                        for (GenreResult genre : dataGenres) {
                            int genreId = genre.getInteger("genreID");
                            if (genreId == filterGenre) {
                                passesFilters = true;
                                break;
                            }
                        }
                        if (!passesFilters) {
                            continue;
                        }
                    }
                    if (filterType != QueryOptions.ContentType.Any) {
                        // The "videoProgramType" string must name a ProgramType constant exactly
                        // or valueOf throws IllegalArgumentException, which the catches below do
                        // not handle.
                        ProgramType programType = ProgramType.valueOf(data.getString("videoProgramType"));
                        boolean passesFilter = false;
                        if (filterType == QueryOptions.ContentType.Movies && programType == ProgramType.Movie) {
                            passesFilter = true;
                        }
                        if (filterType == QueryOptions.ContentType.TvShows && programType ==  ProgramType.TVShow) {
                            passesFilter = true;
                        }
                        if (filterType == QueryOptions.ContentType.Sports &&  programType ==  ProgramType.Sports) {
                            passesFilter = true;
                        }
                        if (! passesFilter) {
                            continue;
                        }
                    }
                    // With removeDuplicates, one entry per videoID is kept; a later showing
                    // replaces the earlier one only when getScheduleToKeep prefers it.
                    String showID = data.getString("videoID");
                    if (removeDuplicates && uniqueResults.containsKey(showID)) {
                        ScheduleResult old = uniqueResults.get(showID);
                        ScheduleResult keeper = getScheduleToKeep(activeConfig, old, data);
                        if (keeper != old) {
                            if (keeper == data) {// we are keeping the new value, so delete old
                                // The replaced entry is removed and the new one appended, so the
                                // kept showing moves to the end of the list.
                                results.remove(old);
                            }
                            results.add(data);
                            uniqueResults.put(showID, data);
                        }
                    } else {
                        uniqueResults.put(showID, data);
                        results.add(data);
                    }
                }
            } catch (JSONException e) {
                cacheErrorControl.SkipParseException(e);
            } catch (MediaSourceException e) {
                cacheErrorControl.SkipParseException(e);
            }
        }
        return results;
    }

    private ScheduleResult getScheduleToKeep(final ActiveConfiguration activeConfig, ScheduleResult oldSchedule, ScheduleResult newSchedule) {
        boolean oldLanguagePreferred = false;
        boolean newLanguagePreferred = false;
        boolean oldChannelIsHD = false;
        boolean newChannelIsHD = false;

        // A null language becomes the empty string, so it matches only channels whose language
        // equals "".
        String preferredLanguage = activeConfig.getLanguage();
        if (preferredLanguage == null) {
            preferredLanguage = "";
        }
        try {
            // A channel lookup failure leaves that side's language and HD flags false.
            ChannelResult oldChannel = getChannel(activeConfig, oldSchedule.getString("channelCallSign"));
            oldLanguagePreferred = oldChannel != null && preferredLanguage.equals(oldChannel.getString("channelLanguage"));
            if (oldChannel != null && oldChannel.getQuality() == ChannelQualityType.HD) {
                oldChannelIsHD = true;
            } else {
                oldChannelIsHD = false;
            }
        } catch (MediaSourceException e) {
            //malformed... just keep old one
        }
        try {
            ChannelResult newChannel = getChannel(activeConfig, newSchedule.getString("channelCallSign"));
            newLanguagePreferred = newChannel != null && preferredLanguage.equals(newChannel.getString("channelLanguage"));
            if (newChannel != null && newChannel.getQuality() == ChannelQualityType.HD) {
                newChannelIsHD = true;
            } else {
                newChannelIsHD = false;
            }
        } catch (MediaSourceException e) {
            //malformed... just keep old one
        }

        // Preferred language wins first: a new preferred showing replaces an old non-preferred
        // one, an old preferred one is kept against a non-preferred one, and otherwise the new one
        // wins only if it is HD and the old one is not.
        if (! oldLanguagePreferred || newLanguagePreferred) {
            if (! oldLanguagePreferred && newLanguagePreferred) {
                oldSchedule = newSchedule; // use new schedule
            } else if (newChannelIsHD && ! oldChannelIsHD) {
                oldSchedule = newSchedule;
            }
        }
        return oldSchedule;
    }

    private ArrayList<LineupResult> parseLineupData(CacheErrorControlObject cacheErrorControl) throws MediaSourceException {
        // Entries that fail to parse are skipped, and the lineups are sorted with
        // LineupComparator.SINGLETON.
        JSONArray arr = cacheErrorControl.getJSONArray("lineup");
        ArrayList<LineupResult> results = new ArrayList<LineupResult>(arr.length());
        for (int i = 0; i < arr.length(); ++i) {
            try {
                JSONObject innerObj = arr.getJSONObject(i);
                LineupResult data = LineupResult.parseJSON(innerObj, getEngineContext().getContext());
                if (data != null) {
                    results.add(data);
                }
            } catch (JSONException e) {
                cacheErrorControl.SkipParseException(e);
            } catch (DataException e) {
                cacheErrorControl.SkipParseException(e);
            }
        }
        Collections.sort(results, LineupComparator.SINGLETON);
        return results;
    }

    private DisambiguationResult parseDisambiguationData(JSONObject obj) throws DataException {
        DisambiguationResult data = DisambiguationResult.parseJSON(obj, getEngineContext().getContext());
        return data;
    }

    private ArrayList<ChannelResult> parseChannelData(ChannelManager channelManager, CacheErrorControlObject cacheErrorControl) throws DataException {
        // Numbers for channels without one start at UNKNOWN_CHANNEL_START, or just above the
        // highest parsed channel number if that is larger.
        int nextUnknownChannel = UNKNOWN_CHANNEL_START;
        assert(!cacheErrorControl.isNullObject());
        JSONArray arr = cacheErrorControl.getJSONArray("channelLineup");
        ArrayList<ChannelResult> results = new ArrayList<ChannelResult>(arr.length());
        ArrayList<ChannelResult> unnumberedResults = new ArrayList<ChannelResult>();

        for (int i = 0; i < arr.length(); ++i) {
            try {
                JSONObject innerObj = arr.getJSONObject(i);
                ChannelResult data = ChannelResult.parseJSON(innerObj, getEngineContext().getContext(), channelManager);
                if (data != null) {
                    String channelNumber = data.getString("channelNumber");

                    if (!Utils.isStringNullOrEmpty(channelNumber)) {
                        // The number is cut at the first "-", else at the first ".", e.g. "34.1"
                        // gives 34 and "1002-3" gives 1002. Only this local copy is cut; the
                        // channel keeps its original number.
                        int trimIndex = channelNumber.indexOf("-");
                        if (trimIndex == -1) {
                            trimIndex = channelNumber.indexOf(".");
                        }

                        if (trimIndex != -1) {
                            channelNumber = channelNumber.substring(0, trimIndex);
                        }

                        try {
                            // Numbers that do not parse, such as a call-sign-like string, leave
                            // the counter unchanged.
                            int channelInt = Integer.parseInt(channelNumber);
                            if (channelInt >= nextUnknownChannel) {
                                nextUnknownChannel = channelInt + 1;
                            }
                        }
                        catch (NumberFormatException nfe) {
                            // Just leave the channel number unmodified
                        }
                    } else {
                        // Channels without a number stay in the results and are also collected to
                        // be numbered after the loop.
                        unnumberedResults.add(data);
                    }

                    results.add(data);
                }
            } catch (JSONException e) {
                cacheErrorControl.SkipParseException(e);
            } catch (DataException e) {
                cacheErrorControl.SkipParseException(e);
            }
        }

        // Numbering after the loop keeps these above every numbered channel, e.g. numbers 5, 34.1
        // and 1002-3 give the next two unnumbered channels 1003 and 1004.
        for (ChannelResult unnumbered : unnumberedResults) {
            unnumbered.setPeelChannelNumber(String.valueOf(nextUnknownChannel));
            nextUnknownChannel++;
        }

        return results;
    }

    private ArrayList<RegionResult> parseRegionsData(CacheErrorControlObject cacheErrorControl, final String objectName) throws PeelException {

        // Reads the array named by objectName; entries that fail to parse are skipped.
        JSONArray arr = cacheErrorControl.getJSONArray(objectName);
        ArrayList<RegionResult> results = new ArrayList<RegionResult>(arr.length());
        for (int i = 0; i < arr.length(); ++i) {
            try {
                JSONObject innerObj = arr.getJSONObject(i);
                RegionResult data = RegionResult.parseJSON(innerObj, getEngineContext().getContext());
                if (data != null) {
                    results.add(data);
                }
            } catch (JSONException e) {
                cacheErrorControl.SkipParseException(e);
            } catch (DataException e) {
                cacheErrorControl.SkipParseException(e);
            }
        }
        return results;
    }

    private ArrayList<TVEpisodeResult> parseSeasonEpisodeData(final PeelApiConfig peelApiConfig, CacheErrorControlObject cacheErrorControl) throws MediaSourceException {
    	assert(!cacheErrorControl.isNullObject());
    	JSONArray arr = cacheErrorControl.getJSONArray("programs");
    	ArrayList<TVEpisodeResult> results = new ArrayList<TVEpisodeResult>(arr.length());
    	for (int i = 0; i < arr.length(); ++i) {
            try {
                JSONObject innerObj = arr.getJSONObject(i);
                TVEpisodeResult data = TVEpisodeResult.parseJSON(innerObj, getEngineContext().getContext(), peelApiConfig.getPeelDomain());
                // An episode is kept when it has a season and either the season is 0 or it has an
                // episode number, e.g. season 0 without a number is kept, season 3 without a
                // number is dropped.
                if (data != null && (data.get("tvEpisodeSeason") != null) && (data.getInteger("tvEpisodeSeason").shortValue() == 0 || data.get("tvEpisodeNumber") != null)) {
                    results.add(data);
                }

            } catch (JSONException e) {
                cacheErrorControl.SkipParseException(e);
            } catch (DataException e) {
                cacheErrorControl.SkipParseException(e);
            }
        }
    	// On-demand host logos are added after filtering, with one host fetch for all episodes.
    	addOnDemandHostLogos(peelApiConfig, results);
        return results;
    }

    private ArrayList<ProgramResult> parseOnDemandData(CacheErrorControlObject cacheErrorControl) throws DataException {
        assert(!cacheErrorControl.isNullObject());
        // Each element of "programs" becomes a ProgramResult; parse failures are skipped.
        JSONArray arr = cacheErrorControl.getJSONArray("programs");
        ArrayList<ProgramResult> results = new ArrayList<ProgramResult>(arr.length());
        for (int i = 0; i < arr.length(); ++i) {
            try {
                JSONObject innerObj = arr.getJSONObject(i);
                ProgramResult data = ProgramResult.parseJSON(innerObj, getEngineContext().getContext());
                if (data != null) {
                    results.add(data);
                }
            } catch (JSONException e) {
                cacheErrorControl.SkipParseException(e);
            } catch (DataException e) {
                cacheErrorControl.SkipParseException(e);
            }
        }
        return results;
    }

    /**
     * Turns one JSON element of a search section into a result, so parseSearchData can share its
     * loop across result types.
     */
    protected static interface ResultBuilder {
        BaseResult build(JSONObject obj) throws DataException;
    }

    static void parseSearchData(ArrayList<BaseResult> results, String objectName, JSONObject searchResultsObj, ResultBuilder builder) {
        JSONArray arr;
        try {
            // A missing section adds nothing and returns without error.
            arr = JSONHelper.getJSONArray(searchResultsObj, objectName);
        } catch (JSONException e) {
            return;
        }

        for (int i = 0; i < arr.length(); ++i) {
            BaseResult data = null;
            try {
                JSONObject innerObj = arr.getJSONObject(i);
                data = builder.build(innerObj);
                // The continue still runs the finally block, which is where each non-null result
                // is added; a parse failure is logged and leaves data null, so nothing is added.
                if (data != null) {
                    continue;
                }
            } catch (JSONException e) {
                Log.w(LOG_TAG, e);
            } catch (DataException e) {
                Log.w(LOG_TAG, e);
            } finally {
                if (data != null) {
                    results.add(data);
                }
            }
        }
    }

    private ArrayList<BaseResult> parseSearchData(final ActiveConfiguration activeConfig, CacheErrorControlObject cacheErrorControl) throws MediaSourceException {
        ArrayList<BaseResult> retVal = new ArrayList<BaseResult>();

        JSONObject obj;
        try {
            // A missing "search results" object yields an empty list.
            obj = cacheErrorControl.getJSONObject("search results");
        } catch (MediaSourceException e) {
            return new ArrayList<BaseResult>();
        }

        // Sections are appended in order channels, movies, shows, sports into one list.
        parseSearchData(retVal, "channels", obj, new ResultBuilder() {
            @Override
            public BaseResult build(JSONObject obj) throws DataException {
                return ChannelResult.parseJSON(obj, getEngineContext().getContext(), activeConfig.getChannelManager());
            }
        });

        parseSearchData(retVal, "movies", obj, new ResultBuilder() {
            @Override
            public BaseResult build(JSONObject obj) throws DataException {
                return MovieResult.parseJSON(obj, getEngineContext().getContext(), activeConfig.getPeelDomain());
            }
        });

        parseSearchData(retVal, "shows", obj, new ResultBuilder() {
            @Override
            public BaseResult build(JSONObject obj) throws DataException {
                return TVShowResult.parseJSON(obj, getEngineContext().getContext(), activeConfig.getPeelDomain());
            }
        });

        parseSearchData(retVal, "sports", obj, new ResultBuilder() {
            @Override
            public BaseResult build(JSONObject obj) throws DataException {
                return SportsShowResult.parseJSON(obj, getEngineContext().getContext(), activeConfig.getPeelDomain());
            }
        });

        return retVal;
    }

    private ArrayList<BaseResult> parseShowSearchData(CacheErrorControlObject cacheErrorControl, final String peelDomain) throws MediaSourceException {
        ArrayList<BaseResult> retVal = new ArrayList<BaseResult>();

        JSONObject obj;
        try {
            obj = cacheErrorControl.getJSONObject("search results");
        } catch (MediaSourceException e) {
            return new ArrayList<BaseResult>();
        }

        // Show search reads only the movies and shows sections, with the given Peel domain.
        parseSearchData(retVal, "movies", obj, new ResultBuilder() {
            @Override
            public BaseResult build(JSONObject obj) throws DataException {
                return MovieResult.parseJSON(obj, getEngineContext().getContext(), peelDomain);
            }
        });

        parseSearchData(retVal, "shows", obj, new ResultBuilder() {
            @Override
            public BaseResult build(JSONObject obj) throws DataException {
                return TVShowResult.parseJSON(obj, getEngineContext().getContext(), peelDomain);
            }
        });

        return retVal;
    }

    /*
     * Dedupes based on whether the schedule entry is HD or not.
     */
    public void dedupeBasedOnHDPreference(final ActiveConfiguration activeConfig, ArrayList<ScheduleResult> scheduleResults) throws MediaSourceException {
        // The provider's HD preference flag picks which of two showings of the same episode to
        // keep.
        boolean hdPreferred = activeConfig.getProviderConfiguration().getFlag(1);
        // A LinkedHashMap keeps first-seen episode order; replacing a value keeps the key's place,
        // so A(SD), B, A(HD) with HD preferred becomes A(HD), B.
        Map<String, ScheduleResult> consolidationMap = new LinkedHashMap<String, ScheduleResult>();
        for (ScheduleResult result : scheduleResults) {
            String episodeId = result.getString("episodeID");
            ScheduleResult previousResult = consolidationMap.get(episodeId);
            if (previousResult == null) {
                consolidationMap.put(episodeId, result);
            } else {
                boolean resultIsHd = result.getIsHD();
                boolean previousResultIsHd = previousResult.getIsHD();
                // When both showings have the same HD state, the first one seen is kept.
                if (resultIsHd != previousResultIsHd) {
                    // Whichever of the two results is equal to the preference gets put in the map.
                    if (resultIsHd == hdPreferred) {
                        consolidationMap.put(episodeId, result);
                    }
                }
            }
        }
        Set<String> episodeIds = consolidationMap.keySet();
        // The list is rebuilt only when some episode appeared more than once.
        if (episodeIds.size() != scheduleResults.size()) {
            scheduleResults.clear();
            for (String episodeId : episodeIds) {
                ScheduleResult result = consolidationMap.get(episodeId);
                scheduleResults.add(result);
            }
        }
    }

    private static ProgramType convertProgramType(QueryOptions.ContentType contentType) {
        // Maps content types to program types for the channel guide; Any becomes Unknown, which
        // disables the program-type filter.
        switch (contentType) {
        case Any:
            return ProgramType.Unknown;
        case TvShows:
            return ProgramType.TVShow;
        case Movies:
            return ProgramType.Movie;
        case Sports:
            return ProgramType.Sports;
        default:
            assert false;
            return ProgramType.Unknown;
        }
    }

    /**
     * Filter on schedule entries relative to a fixed time; the for-you and schedule methods pass
     * one of the three subclasses.
     */
    private static abstract class ScheduleChecker {
        protected ScheduleChecker(Time t) {
            mTime = t;
        }
        public abstract boolean check(ScheduleResult program);

        protected Time mTime;
    }

    /**
     * Accepts entries airing at the stored time.
     */
    private static class IsShowingAtChecker extends ScheduleChecker {

        IsShowingAtChecker(Time t) {
            super(t);
        }

        @Override
        public boolean check(ScheduleResult program) {
            return program.isShowingAt(mTime);
        }

    }

    /**
     * Accepts entries airing at the stored time or starting within the window after it.
     */
    private static class ShowingNowOrNextAtChecker extends ScheduleChecker {
        private final long mWindow;
        ShowingNowOrNextAtChecker(Time t, long window) {
            super(t);
            mWindow = window;
        }

        @Override
        public boolean check(ScheduleResult program) {
            return program.isShowingAt(mTime) || program.startsAt(mTime, mWindow);
        }

    }

    /**
     * Accepts entries starting within the window; getUpcomingFavoritesAndPopular also sends
     * startfilter when given this type.
     */
    private static class StartsAtChecker extends ScheduleChecker  {
        private final long mWindow;
        StartsAtChecker(Time t, long window) {
            super(t);
            mWindow = window;
        }

        @Override
        public boolean check(ScheduleResult program) {
            return program.startsAt(mTime, mWindow);
        }
    }
}
