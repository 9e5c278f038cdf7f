/*
 * Fetches sports data from a remote JSON service and turns it into result objects: game details,
 * ongoing and upcoming game overviews, teams, leagues and image URLs. Request URLs come from
 * SportsUrls, and failed or malformed responses clear the cached HTTP entry before an exception is
 * thrown. Callers can watch games by stats id: registering stores an observer in mWatchedGames,
 * starts a background fetch and schedules a repeating Handler timer. Each fetch compares new
 * details with the stored ones and sends only the changed watched fields to observers in
 * respondToUI. Suggested teams block for up to five seconds on locLock while a location lookup
 * completes, then group teams by locality, admin area and country.
 */
package com.htc.videohub.engine.data.provider;

import android.content.Context;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Pair;

import com.htc.videohub.engine.ApplicationConfiguration;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Locator;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.UseTestServerChecker;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ContinentMapping;
import com.htc.videohub.engine.data.ContinentMapping.Continent;
import com.htc.videohub.engine.data.LeagueResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.SportsTeamDetailResult;
import com.htc.videohub.engine.data.SportsTypeResult;
import com.htc.videohub.engine.data.TeamResult;
import com.htc.videohub.engine.data.TeamResult.TeamLocComparator;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.data.sports.GameDetailsFields.GameState;
import com.htc.videohub.engine.data.sports.GameDetailsFields.GameUIState;
import com.htc.videohub.engine.data.sports.GameDetailsFields.Sport;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.data.sports.OfflineGameScheduleResult;
import com.htc.videohub.engine.data.sports.SportsDevUtils;
import com.htc.videohub.engine.data.sports.Triple;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.DataNetworkException;
import com.htc.videohub.engine.exceptions.HostLookupException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.exceptions.ServerException;
import com.htc.videohub.engine.search.ErrorHandler;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sports MediaSource for the Engine Layer.
 */
public class SportsMediaSource extends JsonContentWrapper implements MediaSource<Object>,
                                                                     MediaSource.UriDetailsSupplier,
                                                                     MediaSource.DetailsSupplier {
    public static final String LOG_TAG = SportsMediaSource.class.getSimpleName();
    public static final String MEDIA_SOURCE_NAME = "Sports";
    /**
     * The only query string query() recognises, and even that one asserts and returns null instead
     * of data.
     */
    public static final String QUERY_GAMES_OVERVIEW = "GamesOverview";


    /**
     * Base of the details URIs built by createDetailsUri; onRegister registers this media source
     * as the plugin details supplier for it.
     */
    public static final String PLUGIN_URI = "videocenter://Sports/";

    /**
     * Built once in the constructor from the configuration; every game, overview, team, league and
     * image URL in this class comes from it.
     */
    private SportsUrls mSportsUrls;


    /**
     * Cache policy for timer-driven refreshes, with a 10000 ms lifetime, so polls within ten
     * seconds can reuse a response; user-triggered fetches use NonCachedQuery instead.
     */
    private static final HttpCacheOptions TenSecondCachedQuery;
    static {
        TenSecondCachedQuery = new HttpCacheOptions(true, true, 10000L);
    }
    /**
     * Details keys are fetched one by one from the game details URL, while all Overview keys are
     * served together by a single games-overview request.
     */
    private static enum GameWatchType {
        Details,
        Overview
    }
    /**
     * Registry key: the same stats id can be watched once as Details and once as Overview, and
     * each has its own entry and observers.
     */
    private class GameWatchKey {
        private String mStatsId;
        private GameWatchType mType;

        public GameWatchKey(String statsId, GameWatchType gameType) {
            super();
            this.mStatsId = statsId;
            this.mType = gameType;
        }

        public GameWatchType getType() {
            return this.mType;
        }

        public String getStatsId() {
            return this.mStatsId;
        }

        /**
         * Keys are equal when the types match and the stats ids match ignoring case; equals and
         * hashCode both dereference mStatsId, so keys must be built with a non-null stats id.
         */
        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o instanceof GameWatchKey) {
                GameWatchKey key = (GameWatchKey) o;
                result = (
                                 this.mStatsId.equalsIgnoreCase(key.mStatsId) &&
                                 this.mType == key.mType
                             );
            }
            return result;
        }

        @Override
        public int hashCode() {
            return Utils.combineHashCodes(this.mStatsId.hashCode(), this.mType.hashCode());
        }
    }

    /**
     * Helper class for storing observer registrations for a particular game.
     */
    private class GameWatchEntry {
        /**
         * Pairs a callback with its watched fields, a map from field name to an object that is
         * handed back to the callback when that field changes.
         */
        private class GameObserver extends Pair<GameWatchCallback, Map<String, Object>> {

            public GameObserver(GameWatchCallback first, Map<String, Object> second) {
                super(first, second);
            }

            public GameWatchCallback getCallback() {
                return first;
            }

            public Map<String, Object> getWatchedFields() {
                return second;
            }

        }

        /**
         * Last details fetched for this game; null until the first successful fetch, and set back
         * to null when a fetch that updated it is cancelled.
         */
        private GameDetailsResult mResult = null;
        private Collection<GameObserver> mObservers;

        /**
         * Keeps the changed field names this observer watches with a non-null value, in the order
         * of the difference set. Example: differences {"score", "state"} and watched {"score" ->
         * a, "clock" -> b} give {("score", a)}; a watched field mapped to null is dropped even
         * when it changed.
         */
        private Set<Pair<String, Object>> getUpdateFieldsObjects(
            GameObserver observer,
            Set<String> fieldNameDifferences
        ) {
            Set<Pair<String, Object>> returnFieldsPairings = new LinkedHashSet<Pair<String, Object>>();
            for (String field : fieldNameDifferences) {
                if (observer.getWatchedFields().containsKey(field)) {
                    Object obj = observer.getWatchedFields().get(field);
                    if (obj != null) {
                        returnFieldsPairings.add(new Pair<String, Object> (field, obj));
                    }
                }
            }
            return returnFieldsPairings;
        }

        public GameWatchEntry() {
            super();
            // A linked list keeps notifications in registration order; re-registering a callback
            // moves it to the end.
            mObservers = new LinkedList<GameObserver>();
        }

        /**
         * Removing first means a callback appears at most once per entry, and registering again
         * replaces its watched fields instead of adding a second observer.
         */
        public void addObserver(Map<String, Object> fieldsToNotifyOn, GameWatchCallback callback) {
            removeObserver(callback);
            mObservers.add(new GameObserver(callback, fieldsToNotifyOn));
        }

        /**
         * Matches with equals and stops at the first hit, which is enough because addObserver
         * keeps each callback unique.
         */
        public void removeObserver(GameWatchCallback callback) {
            for (Iterator<GameObserver> iter = mObservers.iterator(); iter.hasNext();) {
                GameObserver observer = iter.next();
                if (observer.getCallback().equals(callback)) {
                    iter.remove();
                    break;
                }
            }
        }

        public int numberOfObservers() {
            return mObservers.size();
        }

        public GameDetailsResult getDetails() {
            return mResult;
        }

        public void setDetails(GameDetailsResult result) {
            mResult = result;
        }

        /**
         * Every observer is called, even one whose filtered set is empty, and each receives the
         * full current result along with its own changed pairs.
         */
        public void notifyObservers(Set<String> fieldNameDifferences) {
            for (GameObserver observer : mObservers) {
                observer.getCallback().onGameDetailsUpdate(
                    mResult,
                    getUpdateFieldsObjects(observer, fieldNameDifferences)
                );
            }
        }
        /**
         * Error fan-out: every observer of this entry gets the same exception.
         */
        public void notifyObservers(MediaSourceException exception) {
            for (GameObserver observer : mObservers)
                observer.getCallback().handleError(exception);
        }
    }

    /**
     * Hashtable makes single calls thread-safe, but the get-or-create, remove-if-empty and
     * read-modify-write steps in this class also synchronize on the map itself, so any new
     * compound step should do the same.
     */
    private final Map<GameWatchKey, GameWatchEntry> mWatchedGames = new Hashtable<SportsMediaSource.GameWatchKey, GameWatchEntry>();
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * this class; that thread needs one, and timer ticks run on it.
     */
    private final Handler mTimerHandler = new Handler();
    /**
     * Each tick runs a non-user query, which uses the cache and does not interrupt a fetch in
     * progress, then reposts itself, so polling continues until cancelTimerCallback removes it.
     */
    final Runnable mTimerCallback = new Runnable() {
        @Override
        public void run() {
            performQuery(false);
            setTimerCallback();
        }
    };
    /**
     * Fetch in progress, or null when idle. It is cleared by the task's error handler, by
     * respondToUI and by cancellation; while it is set, timer ticks start no new fetch.
     */
    private SearchManager.AsyncOperation mAsyncOperation= null;

    /**
     * Receives the latest full details plus the (field, object) pairs for the watched fields that
     * changed; failures arrive through the inherited handleError.
     */
    public static interface GameWatchCallback extends ErrorHandler {
        public void onGameDetailsUpdate(GameDetailsResult details, Set<Pair<String, Object>>changedFields);
    }

    /**
     * Joins PLUGIN_URI, a slash and the item id; getItemDetails(Uri) takes the id back from the
     * last path segment.
     */
    public static Uri createDetailsUri(String itemId) {
        return Uri.parse(PLUGIN_URI + "/" + itemId);
    }

    /**
     * Debug helper: the name of each DetailsType constant is used as the item id in a details URI.
     */
    public static final class DEBUG {
        public static enum DetailsType {
            UpcomingBaseball,
            OngoingBaseball,
            UpcomingBasketball,
            OngoingBasketball,
            UpcomingCricket,
            OngoingCricket,
            UpcomingFootball,
            OngoingFootball,
            UpcomingGolf,
            OngoingGolf,
            UpcomingHockey,
            OngoingHockey,
            UpcomingMotorsport,
            OngoingMotorsport,
            UpcomingRugby,
            OngoingRugby,
            UpcomingSoccer,
            OngoingSoccer
        };


        public static Uri getDetailsUri(DetailsType detailsType) {
            return createDetailsUri(detailsType.toString());
        }
    }


    public SportsMediaSource(EngineContext engineContext) {
        super(engineContext);

        // Load the appropriate meta-data configuration now..
        String configural_url = engineContext.getConfigurationUrls().getSportsUri().toString();
        UseTestServerChecker useTestServerChecker = new UseTestServerChecker( engineContext.getContext());
        // The checker turns the configured sports URL into a (flag, URL) pair, and SportsUrls is
        // built from that pair.
        Pair<Boolean, String> urlFromConfig = useTestServerChecker.getMetaDataForSports(
                                                  engineContext.getContext(),
                                                  configural_url
                                              );

        mSportsUrls = new SportsUrls(urlFromConfig);
    }

    /**
     * Fetches one game's details view for the key's stats id. A user action bypasses the cache,
     * while polling accepts a response up to ten seconds old. Both failure paths clear the cached
     * response for this URL so that a bad answer is not served again within the cache window.
     */
    private GameDetailsResult getGameDetails(GameWatchKey gameKey, boolean userAction) throws MediaSourceException {
        URLBuilder url = mSportsUrls.getGameDetails(gameKey.getStatsId());
        JSONObject obj;
        try {
            obj = requestJSONObject(url, userAction ? HttpCacheOptions.NonCachedQuery : TenSecondCachedQuery);
        } catch(MediaSourceException e) {
            e.printStackTrace();
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            // Request failures are wrapped in DataException, whereas parse failures below are
            // rethrown with their own type.
            throw new DataException(e);
        }
       	try {
            GameDetailsResult result = GameDetailsResult.parseSportsJSON(obj, GameDetailsFields.DetailLevelSelector.DetailsView);
            return result;
       	} catch (MediaSourceException e) {
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw e;
        }
    }

    /**
     * Gets or creates the entry for (statsId, type) and adds the observer. With an immediate
     * query, any fetch in progress is cancelled and an uncached fetch of all watched keys starts,
     * and the timer restarts so the next tick comes a full interval later.
     */
    private void registerForGame(String statsId, GameWatchType gameType, Map<String, Object> fieldsToNotifyOn, GameWatchCallback callback, boolean isDoQueryImmediately) {
        synchronized (mWatchedGames) {
            GameWatchKey gameKey = new GameWatchKey(statsId, gameType);
            GameWatchEntry entry = mWatchedGames.get(gameKey);
            if (entry == null) {
                entry = new GameWatchEntry();
                mWatchedGames.put(gameKey, entry);
            }

            entry.addObserver(fieldsToNotifyOn, callback);
            Log.d(LOG_TAG, String.format("registerForGameDetails(); number of observers of statsId[%s]: %s", statsId, Integer.toString(entry.numberOfObservers())));

            if (isDoQueryImmediately) {
                // Called while holding the mWatchedGames lock; performQuery takes the same lock
                // again, which works because Java monitors are reentrant.
                performQuery(true);
                setTimerCallback();
            }
        }
    }

    /**
     * Drops the whole entry and all of its observers at once. When the registry becomes empty, the
     * timer stops and any fetch in progress is cancelled.
     */
    private void unregisterGame(String statsId, GameWatchType gameType) {
        GameWatchKey gameKey = new GameWatchKey(statsId, gameType);
        Log.d(LOG_TAG, "unregisterGameDetails(); [nuclear version] statsId: " + gameKey);

        synchronized(mWatchedGames) {

            // Remove this regardless of how many fellas are listening on the call out
            mWatchedGames.remove(gameKey);


            // Only an empty registry stops polling; while any game is still watched, the timer
            // keeps refreshing every key.
            if (mWatchedGames.size() == 0)
                cancelTimerCallback();
        }
    }
    /**
     * Removes one callback only. The entry goes once its last observer leaves, and polling stops
     * once no entry is left; an unknown key does nothing at all.
     */
    private void unregisterGame(String statsId, GameWatchType gameType, GameWatchCallback callback) {
        synchronized(mWatchedGames) {
            GameWatchKey gameKey = new GameWatchKey(statsId, gameType);
            GameWatchEntry entry = mWatchedGames.get(gameKey);
            if (entry != null) {
                entry.removeObserver(callback);
                Log.d(LOG_TAG, String.format("unregisterGameDetails(); number of observers of statsId[%s]: %s", gameKey, Integer.toString(entry.numberOfObservers())));
                if (entry.numberOfObservers() == 0) mWatchedGames.remove(gameKey);

                if (mWatchedGames.size() == 0) cancelTimerCallback();
            }
        }
    }

    public void registerForGameOverview(String statsId, Map<String, Object> fieldsToNotifyOn, GameWatchCallback callback) {
        registerForGame(statsId, GameWatchType.Overview, fieldsToNotifyOn, callback, true);
    }

    /**
     * Registers every item without querying, then runs one uncached fetch and one timer reset, so
     * N registrations cost a single request. An empty list still triggers a fetch of whatever is
     * already watched and starts the timer.
     */
    public void registerForManyGameOverviews(List<Triple<String, Map<String, Object>, GameWatchCallback>> statsIdAndFieldToNotifyOn) {
        for(Triple<String, Map<String, Object>, GameWatchCallback> item : statsIdAndFieldToNotifyOn) {
            registerForGame(item.first, GameWatchType.Overview, item.second, item.third, false);
        }
        performQuery(true);
        setTimerCallback();
    }

    public void unregisterGameOverview(String statsId) {
        Log.d(LOG_TAG, "unregisterGameOverview(); [nuclear version] statsId: " + statsId);
        unregisterGame(statsId, GameWatchType.Overview);
    }

    public void unregisterGameOverview(String statsId, GameWatchCallback callback) {
        unregisterGame(statsId, GameWatchType.Overview, callback);
    }

    public void registerForGameDetails(String statsId, Map<String, Object> fieldsToNotifyOn, GameWatchCallback callback) {
        registerForGame(statsId, GameWatchType.Details, fieldsToNotifyOn, callback, true);
    }

    public void unregisterGameDetails(String statsId) {
        Log.d(LOG_TAG, "unregisterGameOverview(); [nuclear version] statsId: " + statsId);
        unregisterGame(statsId, GameWatchType.Details);
    }

    public void unregisterGameDetails(String statsId, GameWatchCallback callback) {
        unregisterGame(statsId, GameWatchType.Details, callback);
    }

    /**
     * A user action cancels any fetch in progress and starts a fresh one; a timer tick starts a
     * fetch only when none is running, so slow fetches never overlap.
     */
    private void performQuery(boolean isUserAction) {
        if(isUserAction && mAsyncOperation != null) {
            mAsyncOperation.cancel();
            mAsyncOperation = null;
        }

        if(mAsyncOperation == null) {
            Set<GameWatchKey> gameStatsIds;
            synchronized(mWatchedGames) {
                // The keys are copied under the lock so that the background task iterates a
                // snapshot while registrations keep changing.
                gameStatsIds = new LinkedHashSet<SportsMediaSource.GameWatchKey>(mWatchedGames.keySet());
            }
            mAsyncOperation = getMultipleGameDetailsAsync(gameStatsIds, isUserAction);
        }

    }

    private void setTimerCallback() {
        // Removing the pending tick first keeps at most one tick queued, however often this is
        // called.
        mTimerHandler.removeCallbacks(mTimerCallback);

        // uptimeMillis is the time base that postAtTime expects, and it does not advance in deep
        // sleep. Example: a refresh time of 30000 ms fires about 30 seconds of uptime later.
        long refreshTime = SystemClock.uptimeMillis() + getRefreshTimeMillis();
        mTimerHandler.postAtTime(mTimerCallback, refreshTime);
    }

    /**
     * Stops polling and abandons any fetch in progress; entries keep their last details.
     */
    private void cancelTimerCallback() {
        mTimerHandler.removeCallbacks(mTimerCallback);

        if(mAsyncOperation != null) {
            mAsyncOperation.cancel();
            mAsyncOperation = null;
        }
    }


    /**
     * Builds and starts a task that fetches details for every key in the snapshot. performTask
     * stores results only in task-local maps, and respondToUI later delivers them to observers
     * that are still registered. A failure that escapes performTask only reaches errorHandler,
     * which logs it and frees mAsyncOperation so the next tick can retry; observers are not told.
     */
    private SearchManager.AsyncOperation getMultipleGameDetailsAsync(final Set<GameWatchKey> gameStatsIds, final boolean isUserAction) {
        assert(gameStatsIds != null);

        ErrorHandler errorHandler = new ErrorHandler() {
            @Override
            public void handleError(MediaSourceException exception) {
                exception.printStackTrace();
                mAsyncOperation = null;
            }
        };

        SearchManager.BaseTask task = new SearchManager.BaseTask(errorHandler) {
            // Keys whose stored details this run replaced; onCancelled resets them to null so a
            // cancelled run leaves no half-delivered results behind.
            private HashSet<GameWatchKey> mIsEnteyDetailsSet = new HashSet<GameWatchKey>();
            // Changed field names per key, filled during performTask and read in respondToUI.
            Map<GameWatchKey, Set<String>> differencesInGames = new HashMap<GameWatchKey, Set<String>>(gameStatsIds.size());
            // Per-key failures; only details lookups record them, because overview failures are
            // thrown instead.
            Map<GameWatchKey, MediaSourceException> exceptions = new HashMap<GameWatchKey, MediaSourceException>();

            @Override
            protected void onCancelled() {
                Log.d(LOG_TAG, "getMultipleGameDetailsAsync onCancelled called");

                // Runs without the mWatchedGames lock, and skips keys that were unregistered since
                // the fetch.
                if(mIsEnteyDetailsSet.size() > 0) {
                    for(GameWatchKey gameKey : mIsEnteyDetailsSet) {
                        GameWatchEntry entry = mWatchedGames.get(gameKey);
                        if(entry != null) {
                            entry.setDetails(null);
                        }
                    }
                }

                super.onCancelled();
            }

            @Override
            protected void performTask() throws MediaSourceException {
                boolean hasPerformedOverviewLookup = false;

                for (GameWatchKey gameKey : gameStatsIds) {
                    if (gameKey.getType() == GameWatchType.Details) {
                        performGameDetailsLookup(gameKey, isUserAction);
                    } else if (gameKey.getType() == GameWatchType.Overview && !hasPerformedOverviewLookup) {
                        performGameOverviewLookup(isUserAction);
                        hasPerformedOverviewLookup = true;
                    }
                }
            }

            // Never throws: a failed fetch is replaced by mock data when SportsDevUtils has some
            // for this stats id, and otherwise it is recorded in exceptions for handleError.
            private void performGameDetailsLookup(GameWatchKey gameKey, boolean isUserAction) {
                GameDetailsResult newResult = null;
                MediaSourceException exception = null;
                try {
                    Log.d(LOG_TAG, "getMultipleGameDetailsAsync.performTask(): querying for statId: " + gameKey);
                    newResult = getGameDetails(gameKey, isUserAction);
                } catch (MediaSourceException e) {
                    e.printStackTrace();
                    exception= e;
                }

                // If the lookup failed, fall back to mock data when it is available
                if (exception != null) {
                    newResult = SportsDevUtils.getMockGamesDetailsData(getEngineContext().getContext(), gameKey.getStatsId());
                    if (newResult != null)
                        exception = null;
                }

                synchronized (mWatchedGames) {
                    if (newResult != null) {
                        // The game may have been unregistered while the request ran; in that case
                        // the new result is simply dropped.
                        GameWatchEntry entry = mWatchedGames.get(gameKey);
                        if(entry != null) {
                            // Differences must be computed before setDetails overwrites the
                            // previous result they are compared against.
                            Set<String> differentFields = BaseResult.getDifferences(entry.getDetails(), newResult);
                            Log.d(LOG_TAG, "getMultipleGameDetailsAsync.performTask(): getting differences: " + "number of diffs: " + differentFields.size());
                            entry.setDetails(newResult);
                            mIsEnteyDetailsSet.add(gameKey);
                            differencesInGames.put(gameKey, differentFields);
                        }
                    } else if (exception != null) {
                        exceptions.put(gameKey, exception);
                    }
                }
            }

            // Fetches every ongoing game from the overview feed and updates each watched Overview
            // key whose stats id appears there. Watched games missing from the feed get neither an
            // update nor an error.
            private void performGameOverviewLookup(boolean isUserAction) throws MediaSourceException {
                Map<String, GameDetailsResult> gameOverviewMap = getGamesOverviewData(isUserAction, GameUIState.Ongoing);
                Collection<GameDetailsResult> overviewGames = gameOverviewMap.values();

                // Several ids can map to the same game result, so the map's values can repeat;
                // this set ensures that each watched key is compared and updated only once per
                // run.
                Set<GameWatchKey> verifiedGameKeys = new HashSet<GameWatchKey>(overviewGames.size());

                synchronized(mWatchedGames) {

                    for(GameDetailsResult result : overviewGames) {
                        // Matching is by the game's "statsId" field and not by the map key, which
                        // holds the lower-cased ids from the game's id array.
                        String statsId = result.getString("statsId");
                        Set<String> differentFields;
                        if (!TextUtils.isEmpty(statsId)) {
                            GameWatchKey gameKey = new GameWatchKey(statsId, GameWatchType.Overview);
                            GameWatchEntry entry = mWatchedGames.get(gameKey);
                            if (entry != null && !verifiedGameKeys.contains(gameKey)) {
                                verifiedGameKeys.add(gameKey);
                                GameDetailsResult oldResult = entry.getDetails();
                                differentFields = BaseResult.getDifferences(oldResult, result);
                                Log.d(LOG_TAG, "getMultipleGameDetailsAsync.performTask(): getting differences: " + "number of diffs: " + differentFields.size());
                                mWatchedGames.get(gameKey).setDetails(result);
                                differencesInGames.put(gameKey, differentFields);
                            }
                        }
                    }
                }
            }


            @Override
            protected void respondToUI() {
                // Callbacks run while this thread holds the mWatchedGames lock. A callback may
                // register or unregister on the same thread, since the lock is reentrant, but
                // other threads doing so wait until delivery ends.
                synchronized(mWatchedGames) {
                    for (GameWatchKey gameKey : differencesInGames.keySet()) {
                        GameWatchEntry watch = mWatchedGames.get(gameKey);
                        if(watch != null) {
                            Set<String> differences = differencesInGames.get(gameKey);
                            if(differences != null) {
                                Log.d(LOG_TAG, "getMultipleGameDetailsAsync.respondToUI(): notifying observers");
                                watch.notifyObservers(differences);
                            } else {
                                Log.d(LOG_TAG, String.format("getMultipleGameDetailsAsync.respondToUI(): gameKey '%s' in differencesInGames, but value is null.", gameKey));
                            }
                        }
                    }

                    for (GameWatchKey gameKey : exceptions.keySet()) {
                        GameWatchEntry watch = mWatchedGames.get(gameKey);
                        if(watch != null) {
                            MediaSourceException exception = exceptions.get(gameKey);
                            if(exception != null) {
                                Log.d(LOG_TAG, String.format("getMultipleGameDetailsAsync.respondToUI: query for gameKey '%s' hit exception '%s'.", gameKey, exception));
                                watch.notifyObservers(exception);
                            } else {
                                Log.d(LOG_TAG, String.format("getMultipleGameDetailsAsync.respondToUI: gameKey '%s' in exceptions, but value is null.", gameKey));
                            }
                        }
                    }
                }
                // Freeing the slot only after delivery stops a timer tick from starting another
                // fetch before observers are told.
                mAsyncOperation = null;
            }
        };

        return SearchManager.executeSingleTask(task);
    }

    /**
     * Accepts either "games" or "game" at the top level, then keeps descending while the first
     * element is an object holding its own "games" or "game" array. Example:
     * {"games":[{"game":[g1,g2]}]} yields [g1,g2]. Returns null when the top level has neither
     * key.
     */
    private JSONArray getGamesArrayFromOverviewJson(JSONObject obj) throws DataException {
        JSONArray gamesJsonArray = obj.optJSONArray("games");
        if (gamesJsonArray == null)
            gamesJsonArray = obj.optJSONArray("game");

        if (gamesJsonArray != null) {
            JSONArray innerGamesJsonArray = null;
            do {
                innerGamesJsonArray = null;
                JSONObject innerObj = gamesJsonArray.optJSONObject(0);
                if (innerObj != null) {
                    innerGamesJsonArray = innerObj.optJSONArray("games");
                    if (innerGamesJsonArray == null)
                        innerGamesJsonArray = innerObj.optJSONArray("game");
                }

                if (innerGamesJsonArray != null)
                    gamesJsonArray = innerGamesJsonArray;
            } while (innerGamesJsonArray != null);
        }
        return gamesJsonArray;
    }

    /**
     * Keeps games whose "state" maps into statesSet and indexes each one under every lower-cased
     * id in its id array, so one game can appear under several keys. A game without ids is
     * dropped, and a later game with the same id replaces an earlier one.
     */
    private Map<String, GameDetailsResult> parseResultsToMap(JSONArray gamesJsonArray, Set<GameState> statesSet) throws MediaSourceException {
        HashMap<String, GameDetailsResult> gameMap = new HashMap<String, GameDetailsResult>();
        assert(gamesJsonArray != null);

        int length = gamesJsonArray.length();
        for (int i = 0; i < length; i++)
            try {
                JSONObject gameStatus = gamesJsonArray.optJSONObject(i);
                if (gameStatus != null) {
                    GameDetailsResult result = GameDetailsResult.parseSportsJSON(gameStatus, GameDetailsFields.DetailLevelSelector.OverviewView);
                    if ((result != null) && (statesSet.contains(GameState.getGameState(result.getString("state"))))) {
                        JSONArray ids = gameStatus.optJSONArray("peelIds");
                        if(ids != null) {
                            int size = ids.length();
                            for (int j = 0; j < size; j++) {
                                String peelId = ids.getString(j).toLowerCase();
                                gameMap.put(peelId, result);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                assert(false);
            }

        return gameMap;
    }

    /**
     * Keeps only games whose state maps to the Ongoing UI state and needs no ids, so games without
     * mapped ids are kept as well.
     */
    private List<GameDetailsResult> parseResultsToList(JSONArray gamesJsonArray) throws MediaSourceException {
        List<GameDetailsResult> gameList = new ArrayList<GameDetailsResult>();
        assert(gamesJsonArray != null);

        int length = gamesJsonArray.length();
        for (int i = 0; i < length; i++){
                JSONObject gameStatus = gamesJsonArray.optJSONObject(i);
                if (gameStatus != null) {
                    GameDetailsResult result = GameDetailsResult.parseSportsJSON(gameStatus, GameDetailsFields.DetailLevelSelector.OverviewView);
                    if (result != null) {
                        GameUIState uiState = GameState.getGameUIState(result.getString("state"));
                        if (uiState == GameUIState.Ongoing) {
                            gameList.add(result);
                        }
                    }
                }
            }
        return gameList;
    }

    /**
     * Upcoming selects the upcoming feed, and any other UI state selects the default feed; the
     * result is filtered by the set of game states that belong to the UI state.
     */
    private Map<String, GameDetailsResult> getGamesOverviewData(boolean isUserAction, GameUIState uiState) throws MediaSourceException {
        Set<GameState> statesSet = GameState.getGameStates(uiState);
        return uiState.equals(GameUIState.Upcoming) ? getGamesOverviewData(isUserAction, statesSet, true) : getGamesOverviewData(isUserAction, statesSet, false);
    }

    /**
     * Unmapped games are always excluded here; only getGamesOverviewList asks for them.
     */
    private Map<String, GameDetailsResult> getGamesOverviewData(boolean isUserAction, Set<GameState> statesSet, boolean isUpcoming) throws MediaSourceException {
        Map<String, GameDetailsResult> gameMap;
        JSONArray gamesJsonArray = getGamesJsonArray(isUserAction, false, isUpcoming);
        gameMap = parseResultsToMap(gamesJsonArray, statesSet);
        return gameMap;
    }

    private List<GameDetailsResult> getGamesOverviewList(boolean isUserAction, boolean includeUnmapped) throws MediaSourceException {
        List<GameDetailsResult> gameList;
        JSONArray gamesJsonArray = getGamesJsonArray(isUserAction, includeUnmapped, false);
        gameList = parseResultsToList(gamesJsonArray);
        return gameList;
    }

    /**
     * Downloads an overview feed and extracts its games array. Each of the three failure paths
     * clears the cached response for the URL, so the next call downloads again instead of reusing
     * bad data.
     */
    private JSONArray getGamesJsonArray(boolean isUserAction, boolean includeUnmapped, boolean isUpcoming) throws MediaSourceException {
        URLBuilder url = mSportsUrls.getGamesOverview(includeUnmapped, isUpcoming);
        JSONObject obj;
        try {
            obj = requestJSONObject(url, isUserAction ? HttpCacheOptions.NonCachedQuery : TenSecondCachedQuery);
        } catch (MediaSourceException e) {
            e.printStackTrace();
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw e;
        }

        if (obj == null) {
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw new DataException("Failed to download overview JSON object");
        }

        JSONArray gamesJsonArray = getGamesArrayFromOverviewJson(obj);
        if(gamesJsonArray == null) {
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw new DataException("Missing JSON field for games array");
        }

        return gamesJsonArray;
    }

    /**
     * Looks up each schedule result by a key made from its episode id and start time, and on a
     * match passes the schedule result to the game's copyMappedFields. A schedule result without a
     * start time looks up a null key, which finds nothing.
     */
    private void syncGameResultToScheduleResult(ArrayList<ScheduleResult> scheduleResults, Map<String, GameDetailsResult> gameMap) {
        for (ScheduleResult result : scheduleResults) {
            String peelId = result.getString("episodeID");

            Time airTime = result.getShowStartTime();
            GameDetailsResult game = gameMap.get((airTime != null) ? constructUniqueId(peelId, airTime) : null);
            if (game != null) {
                Log.d(LOG_TAG, "SportsMediaSource.syncGameResultToScheduleResult, Found a match; peelId: " + peelId +  " statsId: " + game.getString("statsId"));
                game.copyMappedFields(result);
                gameMap.remove(peelId);
            }
        }
    }

    private String constructUniqueId(String peelId, Time airTime) {
        // Seconds are used, so milliseconds are dropped. Example: episode id "ABC" with a start
        // time of 90,500 ms gives "abc_90".
        String uniqueId = peelId + "_" + Long.toString((airTime.toMillis(false) / 1000));
        return uniqueId.toLowerCase();
    }

    /**
     * Uses only the Ongoing game state rather than every state of the Ongoing UI state, reads the
     * default feed with caching, then lets SportsDevUtils inject its mock result.
     */
    public void getGamesOnNow(ArrayList<ScheduleResult> results) throws MediaSourceException {
        Set<GameState> statesSet = new HashSet<GameState>();
        statesSet.add(GameState.Ongoing);
        Map<String, GameDetailsResult> gameMap = getGamesOverviewData(false, statesSet, false);

        syncGameResultToScheduleResult(results, gameMap);
        SportsDevUtils.injectMockResult(results, gameMap);
    }

    public void getGamesOnLater(ArrayList<ScheduleResult> results) throws MediaSourceException {
        Context context = getEngineContext().getContext();
        Map<String, GameDetailsResult> gameMap = getGamesOverviewData(false, GameUIState.Upcoming);

        // On the sports test server an empty upcoming feed is replaced by mock upcoming games, so
        // that matching still has data.
        if (SportsUrls.isTestServerForSports() && (gameMap.size() == 0))
            gameMap = SportsDevUtils.getMockUpcomingGamesOverviewData(context);

        syncGameResultToScheduleResult(results, gameMap);
    }

    /**
     * Returns the ongoing games, including the unmapped ones.
     * <p>
     * The returned items are OfflineGameScheduleResults which basically
     * adhere to the ScheduleResult API wrapping a GameDetailsResult.
     */
    public ArrayList<ScheduleResult> getLiveSportsGames() throws MediaSourceException {
        ArrayList<ScheduleResult> sportsGames = new ArrayList<ScheduleResult>();
        // Caching is allowed and unmapped games are included; each game is wrapped with an empty
        // string as its first constructor argument.
        List<GameDetailsResult> gameList = getGamesOverviewList(false, true);
        for (GameDetailsResult game : gameList) {
            ScheduleResult gameSchedule = new OfflineGameScheduleResult("", game);
            Log.d(LOG_TAG, "SportsMediaSource.getLiveSportsGames, Adding game;  statsId: " + game.getString("statsId"));
            sportsGames.add(gameSchedule);
        }
        return sportsGames;
    }

    /**
     * The image URL helpers return an empty string when URL building throws InternalException, so
     * callers must treat "" as meaning there is no image.
     */
    public String getPlayerImageUrl(String statsId , String imageSize) {
        String url;
        try {
            URLBuilder imageUrl = mSportsUrls.getPlayerImage(statsId, imageSize);
            url = imageUrl.getURL();
        } catch (InternalException e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    public String getTeamLogoImageUrl(String statsId , String imageSize) {
        String url;
        try {
            // Team and league ids are URL-encoded before building the URL; player ids and flag ids
            // are passed through unchanged.
            URLBuilder imageUrl = mSportsUrls.getTeamLogoImage(URLBuilder.encode(statsId), imageSize);
            url = imageUrl.getURL();
        } catch (InternalException e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    public String getCountryFlagImageUrl(String statsId , String imageSize) {
        String url;
        try {
            URLBuilder imageUrl = mSportsUrls.getCountryFlagImage(statsId, imageSize);
            url = imageUrl.getURL();
        } catch (InternalException e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    public String getLeagueLogoImageUrl(String statsId , String imageSize) {
        String url;
        try {
            URLBuilder imageUrl = mSportsUrls.getLeagueLogoImage(URLBuilder.encode(statsId), imageSize);
            url = imageUrl.getURL();
        } catch (InternalException e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    @Override
    public String getName() {
        return MEDIA_SOURCE_NAME;
    }

    @Override
    public ArrayList<BaseResult> search(ActiveConfiguration config, SearchQueryOptions options)
    throws MediaSourceException {
        /* Search not supported */
        return null;
    }

    /**
     * No query returns data: the games-overview name asserts and returns null, any other name
     * throws InternalError, which is an Error and not a MediaSourceException, and a null name
     * throws NullPointerException.
     */
    @Override
    public ArrayList<BaseResult> query(String queryString, Bundle options) throws MediaSourceException {
        if (queryString.equals(QUERY_GAMES_OVERVIEW)) {
            Log.e(LOG_TAG, "What happened?");
            assert(false);
            return null;
        }

        throw new InternalError("Invalid query to SportsMediaSource");
    }

    /**
     * The two details types registered here are the only cases the switch in getItemDetails
     * handles.
     */
    @Override
    public void onRegister(MediaSourceManager queryManager) {
        queryManager.registerPluginDetailsSupplier(Uri.parse(PLUGIN_URI), this);

        queryManager.registerDetailsSupplier(QueryOptions.DetailsType.OfflineSports, this);
        queryManager.registerDetailsSupplier(QueryOptions.DetailsType.SportsTeam, this);
    }


    /**
     * OfflineSports fetches game details with the ten-second cache, and SportsTeam loads the team
     * details page; any other type asserts and returns null.
     */
    @Override
    public BaseResult getItemDetails(ActiveConfiguration config, QueryOptions.DetailsType detailsType, String itemId)
    throws MediaSourceException {
        BaseResult result;
        switch (detailsType) {
        case OfflineSports:
            result = getGameDetails(new GameWatchKey(itemId, GameWatchType.Details), false);
            break;
        case SportsTeam:
            result = getSportsTeamDetailsForDetailPage(itemId);
            break;
        default:
            assert(false);// should never reach here.
            result = null;
            break;
        }
        return result;
    }


    /**
     * Takes the stats id from the URI's last path segment and fetches game details, allowing the
     * ten-second cache.
     */
    @Override
    public BaseResult getItemDetails(Uri itemUri) throws MediaSourceException {
        /* For now, the only thing it has is Sports Games details. */
        return getGameDetails(new GameWatchKey(itemUri.getLastPathSegment(), GameWatchType.Details), false);
    }


    @Override
    public PeelTracker.PeelEvent getDetailsViewedEventId() {
        /* Feature not implemented Hence, no PeelEvent yet and therefore no
         * implementation done yet.
         */
        return null;
    }

    /**
     * True for these four exception types and their subclasses; false for any other exception and
     * for null, because instanceof is false on null.
     */
    public static boolean isCausedByServerProblem(MediaSourceException e) {
        return (e instanceof ServerException)
               || (e instanceof HostLookupException)
               || (e instanceof DataNetworkException)
               || (e instanceof DataException);
    }

    /**
     * Returns the sports refresh time, taken from the configuration when it is available.
     */
    private long getRefreshTimeMillis() {
        long sportsRefreshTime = ApplicationConfiguration.DEFAULT_SPORTS_REFRESH_TIME;
        if (getEngineContext() != null && getEngineContext().getConfigurationUrls() != null) {
            sportsRefreshTime =  getEngineContext().getConfigurationUrls().getSportsRefreshTime();
        }
        return sportsRefreshTime;
    }

    /**
     * To Query All Sports Teams information from remote server.
     *
     * @param divideMultiLeagues If it sets true, a team that has more than one league is returned once per league.
     */
    public ArrayList<BaseResult> queryAllSportsTeams(ActiveConfiguration config, boolean divideMultiLeagues) throws MediaSourceException {
        URLBuilder url = mSportsUrls.getSportsTeams();
        JSONObject obj;
        ArrayList<BaseResult> results = null;
        boolean isUsingMockData = SportsDevUtils.isMockDataForSportsTeams(getEngineContext().getContext());
        if (isUsingMockData) {
            results = SportsDevUtils.injectMockAllTeamsData(getEngineContext().getContext());
            if (divideMultiLeagues) {
                results = handleMultiLeagues(results);
            }
        } else {
            obj = requestJSONObject(url, HttpCacheOptions.ShortCachedQuery);

            if (obj == null) {
                getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
                throw new DataException("Failed to download sports teams JSON object");
            }

            results = new ArrayList<BaseResult>();
            JSONArray teamsJsonArray = obj.optJSONArray("teams");

            if(teamsJsonArray == null) {
                getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
                throw new DataException("Missing JSON field for teams array");
            }

            for (int i=0; i < teamsJsonArray.length(); i++) {
                JSONObject resultJson = teamsJsonArray.optJSONObject(i);
                if (resultJson != null) {
                    TeamResult result = TeamResult.parseJSON(resultJson, getEngineContext().getContext());
                    results.add(result);
                }
            }
            if (divideMultiLeagues) {
                results = handleMultiLeagues(results);
            }
        }
        return results;
    }


    /**
     * Null or empty input gives null. A team with zero or one league is kept as it is; a team with
     * N leagues becomes N copies, each limited to one league. Example: leagues ["A","B"] give two
     * copies with ["A"] and ["B"]. A multi-league result that is not a TeamResult adds nothing.
     */
    private ArrayList<BaseResult> handleMultiLeagues(ArrayList<BaseResult> results) {
        ArrayList<BaseResult> newResults = null;
        if ((results == null) || (results.size() <= 0)) {
            return newResults;
        }
        newResults = new ArrayList<BaseResult>();
        for(BaseResult team : results) {
            ArrayList<String> leagues = team.getArrayList("teamLeagues");
            if ((leagues == null) || (leagues.size() <= 1)) {
                newResults.add(team);
                continue;
            }
            for (String league : leagues) {
                if (team instanceof TeamResult) {
                    TeamResult copy = ((TeamResult) team).createCopyForMultiLeagues();
                    copy.updateLeagues(new ArrayList<String>(Arrays.asList(league)));
                    newResults.add(copy);
                }
            }
        }
        return newResults;
    }

    /**
     * Last suggestions, reused while non-empty and while an address is known; the cache is not
     * keyed by config.
     */
    ArrayList<BaseResult> filteredResults ;

    /**
     * To get suggested sports teams(Based on GeoLocation) for searching case.
     */
    public ArrayList<BaseResult> querySuggestedSportsTeams(ActiveConfiguration config) throws MediaSourceException {
        if (filteredResults != null && filteredResults.size() > 0 && mAddress != null)
            return filteredResults;

        Locator locator = new Locator(getEngineContext().getContext());
        locator.getFullLocation(this.mOnFullLocatorListener);

        try {
            synchronized (locLock) {
                // handled is never reset, so after the first location callback later calls skip
                // the wait and use whatever address the listener stored last.
                if (!handled) {
                    locLock.wait(GET_LOC_TIMEOUT);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (mAddress == null) {
            String[] countryCodes = new String[] {config.getCountryCode()};
            filteredResults = new ArrayList<BaseResult>();
            filteredResults.addAll(getSuggestedSportsTypeResultByCountryCode(
                                       countryCodes, 4));
            return filteredResults;
        }
        ArrayList<BaseResult> allResults = queryAllSportsTeams(config, false);
        filteredResults = filterByLoc(config, allResults);
        return filteredResults;
    }

    /**
     * Uses the first country code whose continent is known and not UNKNOWN; otherwise it keeps the
     * last value looked up, and null becomes UNKNOWN. It returns a view of the first size sport
     * types in the continent's ranking, so size must be between zero and the ranking's length, or
     * subList throws.
     */
    private List<BaseResult> getSuggestedSportsTypeResultByCountryCode(String[] countryCodes, int size) {
        ArrayList<BaseResult> suggestedSportsTypeResults = new ArrayList<BaseResult>();
        Continent continent= null;
        for (String countryCode : countryCodes) {
            continent = ContinentMapping.getContinentByCountryCode(countryCode);
            if ((continent != null) && (continent != Continent.UNKNOWN)) {
                break;
            }
        }
        if (continent == null) {
            continent = Continent.UNKNOWN;
        }
        for (Sport sport : continent.getRanks()) {
            SportsTypeResult sportsTypeResult = new SportsTypeResult(MEDIA_SOURCE_NAME ,sport);
            suggestedSportsTypeResults.add(sportsTypeResult);
        }
        return suggestedSportsTypeResults.subList(0, size);
    }

    /**
     * Puts each team into the first tier that matches the device address: locality (general
     * location, locality or its abbreviation), then admin area, then country code or name. Each
     * tier is sorted by the address comparator, and four slots are filled tier by tier. Example: 1
     * locality, 2 admin-area and 5 country teams give 1 + 2 + the best country team. If all tiers
     * together hold fewer than four, sport-type suggestions pad the rest.
     */
    private ArrayList<BaseResult> filterByLoc(ActiveConfiguration config, ArrayList<BaseResult> allResults ) {
        final int SUGGESTED_TEAMS_COUNT = 4;
        ArrayList<BaseResult> results = new ArrayList<BaseResult>();
        ArrayList<BaseResult> localityResults = new ArrayList<BaseResult>();
        ArrayList<BaseResult> adminareaResults = new ArrayList<BaseResult>();
        ArrayList<BaseResult> countryResults = new ArrayList<BaseResult>();

        TeamLocComparator locComparator = new TeamResult.TeamLocComparator(mAddress);

        for (BaseResult result : allResults) {
            String generalLocality = result.getToString("location");
            String locality = result.getToString("locationLocality");
            String localityAbbr = result.getToString("locationLocalityAbbr");
            String adminarea = result.getToString("locationAdminArea");
            String country = result.getToString("locationCountry");
            if (!TextUtils.isEmpty(mAddress.getLocality())
                    && (mAddress.getLocality().equalsIgnoreCase(generalLocality)
                        || mAddress.getLocality().equalsIgnoreCase(locality)
                        || mAddress.getLocality().equalsIgnoreCase(localityAbbr))) {
                localityResults.add(result);
            } else if (!TextUtils.isEmpty(mAddress.getAdminArea())
                       && mAddress.getAdminArea().equalsIgnoreCase(adminarea)) {
                adminareaResults.add(result);
            } else if (!TextUtils.isEmpty(mAddress.getCountryCode())
                       && (mAddress.getCountryCode().equalsIgnoreCase(country)
                           || mAddress.getCountryName().equalsIgnoreCase(country))) {
                countryResults.add(result);
            }
        }

        // Each branch sorts only the tiers it uses and takes from the last tier just the number of
        // slots still open.
        if (localityResults.size() >= SUGGESTED_TEAMS_COUNT) {
            Collections.sort(localityResults, locComparator);
            results.addAll(localityResults.subList(0, SUGGESTED_TEAMS_COUNT));
        } else if ((localityResults.size() + adminareaResults.size()) >= SUGGESTED_TEAMS_COUNT) {
            Collections.sort(localityResults, locComparator);
            results.addAll(localityResults);
            int restSize = SUGGESTED_TEAMS_COUNT - localityResults.size();
            Collections.sort(adminareaResults, locComparator);
            results.addAll(adminareaResults.subList(0, restSize));
        } else if ((localityResults.size() + adminareaResults.size()+ countryResults.size()) >= SUGGESTED_TEAMS_COUNT) {
            Collections.sort(localityResults, locComparator);
            results.addAll(localityResults);
            Collections.sort(adminareaResults, locComparator);
            results.addAll(adminareaResults);
            int restSize = SUGGESTED_TEAMS_COUNT - (localityResults.size() + adminareaResults.size()) ;
            Collections.sort(countryResults, locComparator);
            results.addAll(countryResults.subList(0, restSize));
        } else {
            Collections.sort(localityResults, locComparator);
            results.addAll(localityResults);
            Collections.sort(adminareaResults, locComparator);
            results.addAll(adminareaResults);
            Collections.sort(countryResults, locComparator);
            results.addAll(countryResults);
            // Example: 1 locality, 0 admin-area and 1 country team leave restSize 2, filled by
            // sport types. The device's country code is tried first, then the configured one.
            int restSize = SUGGESTED_TEAMS_COUNT - (localityResults.size() + adminareaResults.size() + countryResults.size()) ;
            String[] countryCodes = new String[] {mAddress.getCountryCode(), config.getCountryCode()};
            results.addAll(getSuggestedSportsTypeResultByCountryCode(countryCodes, restSize));
        }
        return results;
    }

    /**
     * Uses mock team data when SportsDevUtils says so; otherwise it makes an uncached request, and
     * a null response clears that cache entry before throwing.
     */
    private SportsTeamDetailResult getSportsTeamDetailsForDetailPage(String teamID) throws MediaSourceException{
        SportsTeamDetailResult result;
        URLBuilder targetURL = mSportsUrls.getSportsTeamDetails(teamID);
        boolean isUsingMockData = SportsDevUtils.isMockDataForSportsTeams(getEngineContext().getContext());
        if (isUsingMockData) {
            result = SportsDevUtils.getMockSportsTeamData(getEngineContext().getContext(),teamID);
        } else {
            JSONObject obj;
            obj = requestJSONObject(targetURL, HttpCacheOptions.NonCachedQuery);
            if(obj == null) {
                getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(targetURL);
                throw new DataException("Failed to download sports team's details JSON object");
            }
            result = SportsTeamDetailResult.parseSportsJSON(obj);
        }
        return result;
    }

    /**
     * Same pattern as the teams query: a short-cached request, cache clearing and a DataException
     * on a null response or a missing "leagues" array, and non-object elements skipped.
     */
    public ArrayList<BaseResult> queryLeaguesBySportsType(ActiveConfiguration config, String sportsType) throws MediaSourceException {
        URLBuilder url = mSportsUrls.getLeaguesBySportsType(sportsType);
        JSONObject obj = requestJSONObject(url, HttpCacheOptions.ShortCachedQuery);

        if (obj == null) {
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw new DataException("Failed to download leagues JSON object by sports type");
        }

        ArrayList<BaseResult> results = new ArrayList<BaseResult>();
        JSONArray leaguesJsonArray = obj.optJSONArray("leagues");

        if(leaguesJsonArray == null) {
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw new DataException("Missing JSON field for leagues array");
        }

        for (int i=0; i < leaguesJsonArray.length(); i++) {
            JSONObject resultJson = leaguesJsonArray.optJSONObject(i);
            if (resultJson != null) {
                LeagueResult result = LeagueResult.parseJSON(resultJson, getEngineContext().getContext());
                results.add(result);
            }
        }
        return results;
    }

    /**
     * Same flow as queryAllSportsTeams without the mock path or the league splitting: a
     * short-cached request, cache clearing and a throw on a null body or a missing "teams" array.
     */
    public ArrayList<BaseResult> querySportsTeamsByLeague(ActiveConfiguration config, String leagueId) throws MediaSourceException {
        URLBuilder url = mSportsUrls.getSportsTeamsByLeague(leagueId);
        JSONObject obj = requestJSONObject(url, HttpCacheOptions.ShortCachedQuery);

        if (obj == null) {
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw new DataException("Failed to download sports teams JSON object");
        }

        ArrayList<BaseResult> results = new ArrayList<BaseResult>();
        JSONArray teamsJsonArray = obj.optJSONArray("teams");

        if(teamsJsonArray == null) {
            getEngineContext().getHttpQueryWrapper().clearCacheOfApiCalls(url);
            throw new DataException("Missing JSON field for teams array");
        }

        for (int i=0; i < teamsJsonArray.length(); i++) {
            JSONObject resultJson = teamsJsonArray.optJSONObject(i);
            if (resultJson != null) {
                TeamResult result = TeamResult.parseJSON(resultJson, getEngineContext().getContext());
                results.add(result);
            }
        }

        return results;
    }


    /**
     * Milliseconds that querySuggestedSportsTeams waits for a location before falling back to
     * country-code suggestions.
     */
    private static final int GET_LOC_TIMEOUT = 5000;
    /**
     * Monitor shared by the location listener and querySuggestedSportsTeams; handled and mAddress
     * are written under it.
     */
    Object locLock = new Object();
    boolean handled = false;
    Address mAddress = null;
    /**
     * Wakes a thread waiting in querySuggestedSportsTeams. A null address is stored as it is, so
     * that query then falls back to country codes.
     */
    private Locator.OnFullLocatorListener mOnFullLocatorListener = new Locator.OnFullLocatorListener() {
        @Override
        public void onLocated(Address address) {
            synchronized (locLock) {
                handled = true;
                mAddress = address;
                locLock.notify();
            }
        }
    };
}
