/*
 * Keeps a user's favorite shows, movies, sports teams and sports leagues in step between the
 * active user configuration, the Peel backend and scheduled notifications. Callers pass either
 * complete replacement sets, which are reduced to add and remove deltas, or explicit deltas, or a
 * single entry through addFavorite and removeFavorite. All three paths end in updateFavorites. It
 * merges the deltas into full new sets and writes them through SearchManager.postSetUserFavorites.
 * Only after that write succeeds does it queue a background task that uploads show and movie
 * changes and rebuilds notifications. Static helpers answer favorite lookups, and they compare
 * sports teams in a normalised id-and-league form.
 */
package com.htc.videohub.engine;

import android.text.TextUtils;
import android.text.format.Time;
import android.util.Pair;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PostSettingHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The FavoriteManager which manages user's favorites, includes upload/synchronising favorites to backend.
 */
public class FavoriteManager {
    private final static String LOG_TAG = FavoriteManager.class.getSimpleName();
    /**
     * Handler for the background upload task, so upload failures are only logged and never reach
     * the caller's handler. TestOnly_setEatErrorsHandler can replace it, and it is read when the
     * task is built, not when updateFavorites is called.
     */
    private PostSettingHandler mEatErrorsHandler = new PostSettingHandler() {
        @Override
        public void handleError(MediaSourceException exception) {
            Log.e(LOG_TAG, "Error uploading favorites: " + exception);
        }

        @Override
        public void completePostSetting() {
            Log.d(LOG_TAG, "Successfully uploaded favorite deltas.");
        }
    };

    private final EngineContext mEngineContext;

    public FavoriteManager(EngineContext context) {
        mEngineContext = context;
    }

    /**
     * Turns complete replacement sets into deltas against the sets stored in activeConfig, then
     * hands them to updateFavorites. A null replacement set leaves both of its delta sets empty,
     * so that category is left unchanged rather than cleared. To clear a category, pass an empty
     * set instead, which marks every stored entry for removal.
     */
    public SearchManager.AsyncOperation updateAndUploadFavoriteDeltas(final ActiveConfiguration activeConfig,
                                           Set<NameValuePair> newShows, Set<NameValuePair> newMovies, Set<NameValuePair> newSportsTeams, Set<NameValuePair> newSportsLeagues,
                                           final PostSettingHandler resultHandler)
    {
        // Determine the favorite show deltas
        Set<NameValuePair> showsToAdd = new HashSet<NameValuePair>();
        Set<NameValuePair> showsToRemove = new HashSet<NameValuePair>();
        if (newShows != null) {
            getSetDeltas(activeConfig.getUserConfiguration().getFavoriteShows(),
                         newShows, showsToAdd, showsToRemove);
        }

        // Determine the favorite movie deltas
        Set<NameValuePair> moviesToAdd = new HashSet<NameValuePair>();
        Set<NameValuePair> moviesToRemove = new HashSet<NameValuePair>();
        if (newMovies != null) {
            getSetDeltas(activeConfig.getUserConfiguration().getFavoriteMovies(),
                         newMovies, moviesToAdd, moviesToRemove);
        }

        // Determine the favorite sports team deltas
        Set<NameValuePair> sportsTeamsToAdd = new HashSet<NameValuePair>();
        Set<NameValuePair> sportsTeamsToRemove = new HashSet<NameValuePair>();
        if (newSportsTeams != null) {
            getSetDeltas(activeConfig.getUserConfiguration().getFavoriteSportsTeams(),
                    newSportsTeams, sportsTeamsToAdd, sportsTeamsToRemove);
        }

        // Determine the favorite sports leagues deltas
        Set<NameValuePair> sportsLeaguesToAdd = new HashSet<NameValuePair>();
        Set<NameValuePair> sportsLeaguesToRemove = new HashSet<NameValuePair>();
        if (newSportsLeagues != null) {
            // Leagues are compared against getFilterSportsLeagues, the same set that
            // updateFavorites later rebuilds for the league category.
            getSetDeltas(activeConfig.getUserConfiguration().getFilterSportsLeagues(),
                    newSportsLeagues, sportsLeaguesToAdd, sportsLeaguesToRemove);
        }
        return updateFavorites(activeConfig, showsToAdd, showsToRemove,
                                moviesToAdd, moviesToRemove, sportsTeamsToAdd, sportsTeamsToRemove,
                                sportsLeaguesToAdd, sportsLeaguesToRemove, resultHandler);
    }

    /**
     * Null and empty delta sets are treated alike, and categories with no delta are sent as null
     * so the write leaves them alone. The caller's resultHandler hears about the local write: on
     * failure it gets the error, and on success it is completed right after the upload task is
     * queued, without waiting for that task. Failures in the background upload go only to
     * mEatErrorsHandler.
     */
    public SearchManager.AsyncOperation updateFavorites(final ActiveConfiguration activeConfig,
                                           Set<NameValuePair> showsToAdd, Set<NameValuePair> showsToRemove,
                                           Set<NameValuePair> moviesToAdd, Set<NameValuePair> moviesToRemove,
                                           Set<NameValuePair> sportsTeamsToAdd, Set<NameValuePair> sportsTeamsToRemove,
                                           Set<NameValuePair> sportsLeaguesToAdd, Set<NameValuePair> sportsLeaguesToRemove,
                                           final PostSettingHandler resultHandler)
    {
        final boolean addShows = showsToAdd != null && showsToAdd.size() > 0;
        final boolean removeShows = showsToRemove != null && showsToRemove.size() > 0;
        final boolean addMovies = moviesToAdd != null && moviesToAdd.size() > 0;
        final boolean removeMovies = moviesToRemove != null && moviesToRemove.size() > 0;
        final boolean addSportsTeams = sportsTeamsToAdd != null && sportsTeamsToAdd.size() > 0;
        final boolean removeSportsTeams = sportsTeamsToRemove != null && sportsTeamsToRemove.size() > 0;
        final boolean addSportsLeagues = sportsLeaguesToAdd != null && sportsLeaguesToAdd.size() > 0;
        final boolean removeSportsLeagues = sportsLeaguesToRemove != null && sportsLeaguesToRemove.size() > 0;
        // In the background, upload the favorites deltas
        SearchManager.GenericResultHandler postWriteHandler = new SearchManager.GenericResultHandler() {
            // These initializers run when the anonymous handler is created, before
            // postSetUserFavorites is called, so the task later works on copies. Changes the
            // caller makes to its sets after this call do not reach the upload. League deltas are
            // not copied, because the background task does nothing with them.
            final Set<NameValuePair> backgroundShowsToAdd = addShows ? new HashSet<NameValuePair>(showsToAdd) : null;
            final Set<NameValuePair> backgroundShowsToRemove = removeShows ? new HashSet<NameValuePair>(showsToRemove) : null;
            final Set<NameValuePair> backgroundMoviesToAdd = addMovies ? new HashSet<NameValuePair>(moviesToAdd) : null;
            final Set<NameValuePair> backgroundMoviesToRemove = removeMovies ? new HashSet<NameValuePair>(moviesToRemove) : null;
            final Set<NameValuePair> backgroundSportsTeamsToAdd = addSportsTeams ? new HashSet<NameValuePair>(sportsTeamsToAdd) : null;
            final Set<NameValuePair> backgroundSportsTeamsToRemove = removeSportsTeams ? new HashSet<NameValuePair>(sportsTeamsToRemove) : null;

            @Override
            public void handleError(MediaSourceException exception) {
                if (resultHandler != null) {
                    resultHandler.handleError(exception);
                }
            }

            // Runs after the new favorite sets have been written. It schedules the backend upload
            // and notification refresh as a separate task and then completes the caller's handler.
            @Override
            public void handleResults() {
                // The favorites have been read back
                final PeelContentWrapper peelMediaSource = (PeelContentWrapper)mEngineContext.
                        getMediaSourceManager().findMediaSourceByName("Peel");
                assert peelMediaSource != null;
                // Captured into a local so the task keeps using the handler that was current at
                // this moment, even if TestOnly_setEatErrorsHandler swaps the field before the
                // task runs.
                final PostSettingHandler eatErrorHandler = mEatErrorsHandler;
                final NotificationAlarmManager ntfManager = mEngineContext.getNotificationAlarmManager();

                SearchManager.BaseTask task = new SearchManager.BaseTask(eatErrorHandler) {

                    @Override
                    protected void performTask() throws MediaSourceException {
                        // Adds are sent before removes for each category. Only shows and movies
                        // are posted to the backend here, and activeConfig is passed where a
                        // PeelApiConfig is expected. An exception from any post leaves
                        // performTask, so the later posts and the notification steps are skipped.
                        if (addShows) {
                            synchronouslyUploadFavorites(peelMediaSource, activeConfig, FavoriteType.TvShow, backgroundShowsToAdd);
                        }
                        if (removeShows) {
                            synchronouslyUploadUnFavorites(peelMediaSource, activeConfig, FavoriteType.TvShow, backgroundShowsToRemove);
                        }
                        if (addMovies) {
                            synchronouslyUploadFavorites(peelMediaSource, activeConfig, FavoriteType.Movie, backgroundMoviesToAdd);
                        }
                        if (removeMovies) {
                            synchronouslyUploadUnFavorites(peelMediaSource, activeConfig, FavoriteType.Movie, backgroundMoviesToRemove);
                        }

                        // Remove notification
                        Set<DbNotificationRecord> tvshowsNotifications = ntfManager.constructFavoriteNotificationRecords(backgroundShowsToRemove, "favorite");
                        Set<DbNotificationRecord> moviesNotifications = ntfManager.constructFavoriteNotificationRecords(backgroundMoviesToRemove, "favorite");
                        boolean isSportsTeamAvailable = backgroundSportsTeamsToAdd != null || backgroundSportsTeamsToRemove != null;
                        if(tvshowsNotifications != null || moviesNotifications != null || isSportsTeamAvailable)
                            ntfManager.removeFavoriteNotifications(mEngineContext.getPeelConfiguration().getCurrentPeelApiConfig(), tvshowsNotifications, moviesNotifications, isSportsTeamAvailable, null);

                        // Add notifications
                        // Add notifications for the newly favorited shows
                        Time currentTime = TimeUtil.getCurrentTime(Time.getCurrentTimezone());
                        final PeelContentWrapper peelMediaSource = (PeelContentWrapper)mEngineContext.
                                getMediaSourceManager().findMediaSourceByName("Peel");
                        final SportsMediaSource sportsMediaSource = (SportsMediaSource)mEngineContext.
                                getMediaSourceManager().findMediaSourceByName("Sports");
                        final HiddenShowManager hiddenManager = mEngineContext.getHiddenShowManager();
                        // Reads the configuration current in the engine context at run time, which
                        // now holds the sets written by postSetUserFavorites, rather than the
                        // activeConfig passed to updateFavorites.
                        final ActiveConfiguration currentConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();
                        ArrayList<BaseResult> scheduledItems = new ArrayList<BaseResult>();
                        Set<String> idSet = new HashSet<String>();
                        Set<DbNotificationRecord> notifications = new HashSet<DbNotificationRecord>();
                        // Only newly added show and movie ids are scanned, so notifications that
                        // already exist for older favorites are not added twice. The ids of both
                        // types share one set and are scanned together.
                        if(backgroundShowsToAdd != null) {    // add Tvshow
                            idSet.addAll(NameValuePair.getIdSetFromPairSet(backgroundShowsToAdd));
                        }
                        if(backgroundMoviesToAdd != null) {    // add Movie
                            idSet.addAll(NameValuePair.getIdSetFromPairSet(backgroundMoviesToAdd));
                        }
                        ntfManager.scanForTvshowsAndMovies(scheduledItems, idSet, peelMediaSource, hiddenManager, currentConfig, currentTime);
                        Set<DbNotificationRecord> notificationsForTvshowAndMovie = NotificationAlarmManager.constructNotificationRecords(scheduledItems, "favorite");

                        Set<DbNotificationRecord> notificationsForSportsTeam = null;
                        Set<NameValuePair> favSportsTeams = currentConfig.getUserConfiguration().getFavoriteSportsTeams();
                        // Unlike shows and movies, teams are scanned from the whole current
                        // favorite set. For example, adding one team still rescans every favorited
                        // team, which matches the blanket team removal above. scheduledItems is
                        // cleared first so show and movie results are not turned into team
                        // records.
                        if(isSportsTeamAvailable) {
                            scheduledItems.clear();
                            ntfManager.scanForSportsTeams(scheduledItems, favSportsTeams,
                                    peelMediaSource, sportsMediaSource, hiddenManager, currentConfig, currentTime);
                            notificationsForSportsTeam = NotificationAlarmManager.constructNotificationRecords(scheduledItems, "favoriteSportsTeam");
                        }

                        if(notificationsForTvshowAndMovie != null)
                            notifications.addAll(notificationsForTvshowAndMovie);
                        if(notificationsForSportsTeam != null)
                            notifications.addAll(notificationsForSportsTeam);

                        if(notifications != null)
                            ntfManager.addNotifications(mEngineContext.getPeelConfiguration().getCurrentPeelApiConfig(), notifications, null);
                    }

                    @Override
                    protected void respondToUI() {
                        eatErrorHandler.completePostSetting();
                    }

                };
                // Queues the task and returns at once. The completePostSetting call below
                // therefore usually runs before the upload has finished.
                SearchManager.executeSingleTask(task);

                if (resultHandler != null) {
                    resultHandler.completePostSetting();
                }
            }
        };
        // Each changed category becomes the stored set, plus the adds, minus the removes. For
        // example, stored {A,B}, add {C}, remove {A} gives {B,C}. Because removeAll runs after
        // addAll, an entry that appears in both deltas ends up removed.
        Set<NameValuePair> newShows = null, newMovies = null, newSportsTeams = null, newSportsLeagues = null;
        if(addShows || removeShows) {
            newShows = new HashSet<NameValuePair>(activeConfig.getUserConfiguration().getFavoriteShows());
            if(addShows) newShows.addAll(showsToAdd);
            if(removeShows) newShows.removeAll(showsToRemove);
        }
        if(addMovies || removeMovies) {
            newMovies = new HashSet<NameValuePair>(activeConfig.getUserConfiguration().getFavoriteMovies());
            if(addMovies) newMovies.addAll(moviesToAdd);
            if(removeMovies) newMovies.removeAll(moviesToRemove);
        }
        if(addSportsTeams || removeSportsTeams) {
            newSportsTeams = new HashSet<NameValuePair>(activeConfig.getUserConfiguration().getFavoriteSportsTeams());
            if(addSportsTeams) newSportsTeams.addAll(sportsTeamsToAdd);
            if(removeSportsTeams) newSportsTeams.removeAll(sportsTeamsToRemove);
        }
        if(addSportsLeagues || removeSportsLeagues) {
            newSportsLeagues = new HashSet<NameValuePair>(activeConfig.getUserConfiguration().getFilterSportsLeagues());
            if(addSportsLeagues) newSportsLeagues.addAll(sportsLeaguesToAdd);
            if(removeSportsLeagues) newSportsLeagues.removeAll(sportsLeaguesToRemove);
        }
        // Categories still null here had no delta and are passed as null. The returned operation
        // is the one SearchManager created for this write.
        return mEngineContext.getSearchManager().postSetUserFavorites(activeConfig.getUserConfigurationId(),
                        newShows, newMovies, newSportsTeams, newSportsLeagues, postWriteHandler);
    }

    //==============================================================================================
    // Public utility methods
    //==============================================================================================
    /**
     * Return an unmodifiable set of all favorite IDs
     * @param activeConfig the active configuration from which to extract the
     *        favorite IDs.
     * @return an unmodifiable set of strings that contains all the favorite IDs.
     */
    public static Set<String> getAllFavoriteIds(ActiveConfiguration activeConfig) {
     return getAllFavoriteIds(activeConfig, false);
    }

    /**
     * Builds a fresh union of the ids from the shows and movies sets and, when asked, from the
     * normalised sports-team and league sets. Ids shared between categories collapse to one. The
     * result is wrapped read-only, so callers cannot alter it, and it is empty when activeConfig
     * or its user configuration is null.
     */
    public static Set<String> getAllFavoriteIds(ActiveConfiguration activeConfig, boolean includedSportsTeam) {
        Set<NameValuePair> shows = getSetForType(activeConfig, FavoriteType.TvShow);
        Set<NameValuePair> movies = getSetForType(activeConfig, FavoriteType.Movie);
        Set<String> ret = new HashSet<String>();
        if (shows != null) {
            ret.addAll(getIdSet(shows));
        }
        if (movies != null) {
            ret.addAll(getIdSet(movies));
        }
        if(includedSportsTeam) {
            Set<NameValuePair> sportsTeams = getSetForType(activeConfig, FavoriteType.SportsTeam);
            if (sportsTeams != null) {
                ret.addAll(getIdSet(sportsTeams));
            }
            Set<NameValuePair> sportsLeagues = getSetForType(activeConfig, FavoriteType.SportsLeague);
            if (sportsLeagues != null) {
                ret.addAll(getIdSet(sportsLeagues));
            }
        }
        return Collections.unmodifiableSet(ret);
    }

    /**
     * Builds an entry from the id alone and checks it through the same lookup as isFavorite, so
     * for type SportsLeague it tests membership in the league filter set.
     */
    public static boolean isFilter(final ActiveConfiguration activeConfig, final FavoriteType type,
                                   String id) {
        final NameValuePair entry = new NameValuePair(id, null);
        return isFavorite(activeConfig, type, entry);
    }

    public static boolean isFavorite(final ActiveConfiguration activeConfig, final FavoriteType type,
                                     String id) {
        final NameValuePair entry = new NameValuePair(id, null);
        return isFavorite(activeConfig, type, entry);
    }

    /**
     * Resolves the stored set for the type, normalised for sports teams, and delegates. A null
     * activeConfig yields a null set and so false.
     */
    public static boolean isFavorite(final ActiveConfiguration activeConfig, final FavoriteType type,
                                     NameValuePair entry) {
        Set<NameValuePair> favSet = getSetForType(activeConfig, type);
        return isFavorite(favSet, type, entry);
    }

    /**
     * Non-team types use plain set membership. A team entry's name is split into a team id and a
     * comma-space separated list of leagues. Each league item is reduced to its first part and
     * combined with the team id under the entry's value. The first combined key found in favSet
     * returns true, so a team counts as a favorite if it is favorited in any of its leagues. An
     * empty league list or a null favSet gives false.
     */
    public static boolean isFavorite(final Set<NameValuePair> favSet, final FavoriteType type, NameValuePair entry) {
        if (favSet != null) {
            if (type != FavoriteType.SportsTeam) {
                return favSet.contains(entry);
            } else {
                Pair<String, String> sportsTeamIdColumnPair = Utils.getSportsTeamLeagueColumnPair(entry.getName());
                if (!TextUtils.isEmpty(sportsTeamIdColumnPair.second)) {
                    final String[] sportsTeamleagueInfo = sportsTeamIdColumnPair.second.split(", ");
                    for (String leagueInfo : sportsTeamleagueInfo) {
                        final Pair<String, String> sportsTeamleagueInfoPair = Utils.getSportsTeamLeaguePair(leagueInfo);
                        NameValuePair leaguePair = new NameValuePair(Utils.composeSportsTeamLeagueIdAndAliasColumn(sportsTeamIdColumnPair.first, sportsTeamleagueInfoPair.first),
                                entry.getValue());
                        if (favSet.contains(leaguePair)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Does nothing and returns null if the entry is already a favorite. Otherwise it routes the
     * expanded entry set into the add slot for its type only, and leaves every remove slot null.
     */
    public SearchManager.AsyncOperation addFavorite(final ActiveConfiguration activeConfig, final FavoriteType type,
                                    NameValuePair entry, final PostSettingHandler resultHandler) {
        SearchManager.AsyncOperation operation = null;
        if (!isFavorite(activeConfig, type, entry)) {
            // For a team whose league list is empty this set is empty, so updateFavorites finds no
            // delta and writes all categories as null.
            final Set<NameValuePair> toAdd = handleForSportsTeam(type, entry);
            operation = updateFavorites(activeConfig,
                    FavoriteType.TvShow == type ? toAdd : null,
                    null,
                    FavoriteType.Movie == type ? toAdd : null,
                    null,
                    FavoriteType.SportsTeam == type ? toAdd : null,
                    null,
                    FavoriteType.SportsLeague == type ? toAdd : null,
                    null,
                    resultHandler);
        }
        return operation;
    }

    /**
     * Mirror of addFavorite. It returns null without any write unless the entry is currently a
     * favorite, then places the expanded set in the remove slot for its type.
     */
    public SearchManager.AsyncOperation removeFavorite(final ActiveConfiguration activeConfig, final FavoriteType type,
                                       NameValuePair entry, final PostSettingHandler resultHandler) {
        SearchManager.AsyncOperation operation = null;
        if (isFavorite(activeConfig, type, entry)) {
            final Set<NameValuePair> toRemove = handleForSportsTeam(type, entry);
            operation = updateFavorites(activeConfig,
                    null,
                    FavoriteType.TvShow == type ? toRemove : null,
                    null,
                    FavoriteType.Movie == type ? toRemove : null,
                    null,
                    FavoriteType.SportsTeam == type ? toRemove : null,
                    null,
                    FavoriteType.SportsLeague == type ? toRemove : null,
                    resultHandler);
        }
        return operation;
    }

    /**
     * Every type but SportsTeam gives a one-entry set. A team gives one entry per comma-space
     * separated league item, each combining the team id with the raw item and keeping the original
     * value. Here the item is not reduced to its first part as isFavorite does.
     */
    private Set<NameValuePair> handleForSportsTeam(final FavoriteType type, NameValuePair entry) {
        Set<NameValuePair> entries = new HashSet<NameValuePair>();
        if (type != FavoriteType.SportsTeam) {
            entries.add(entry);
        } else {
            Pair<String, String> sportsTeamIdColumnPair = Utils.getSportsTeamLeagueColumnPair(entry.getName());
            if (!TextUtils.isEmpty(sportsTeamIdColumnPair.second)) {
                final String[] sportsTeamleagueInfo = sportsTeamIdColumnPair.second.split(", ");
                for (String leagueInfo : sportsTeamleagueInfo) {
                    NameValuePair leaguePair = new NameValuePair(Utils.composeSportsTeamLeagueIdAndAliasColumn(sportsTeamIdColumnPair.first, leagueInfo),
                            entry.getValue());
                    entries.add(leaguePair);
                }
            }
        }

        return entries;
    }

    // Synchronously pushes a new set of favorites to the backend.
// Throws an exception if anything fails
    private static void synchronouslyUploadFavorites(final PeelContentWrapper peelMediaSource,
                                                         final PeelApiConfig peelApiConfig,
                                                         final FavoriteType type,
                                                         final Set<NameValuePair> favorites)
            throws MediaSourceException
    {
        assert peelMediaSource != null;
        assert peelApiConfig != null;
        // Null or empty sets make no backend call. Only the ids are posted, and names are dropped
        // by getIdSetFromPairSet.
        if (favorites != null && favorites.size() > 0) {
            Set<String> favoriteIds = NameValuePair.getIdSetFromPairSet(favorites);
            peelMediaSource.postFavoriteShowsOrMovies(peelApiConfig, type, favoriteIds);
        }
    }

    // Synchronously pushes a new set of un-favorites to the backend.
// Throws an exception if anything fails
    private static void synchronouslyUploadUnFavorites(final PeelContentWrapper peelMediaSource,
                                                           final PeelApiConfig peelApiConfig,
                                                           final FavoriteType type,
                                                           final Set<NameValuePair> unFavorites)
            throws MediaSourceException
    {
        assert peelMediaSource != null;
        assert peelApiConfig != null;
        // Same guard as the favorites upload: only ids are sent, and nothing is posted for a null
        // or empty set.
        if (unFavorites != null && unFavorites.size() > 0) {
            Set<String> unFavoriteIds = NameValuePair.getIdSetFromPairSet(unFavorites);
            peelMediaSource.postUnFavoriteShowsOrMovies(peelApiConfig, type, unFavoriteIds);
        }
    }

    /**
     * Returns null when the configuration or its user configuration is missing. Shows, movies and
     * leagues return the stored sets themselves. Sports teams return a new set in which each
     * stored name is rebuilt from its team id and the first part of its league column, keeping the
     * value. That makes stored teams directly comparable with the keys built in isFavorite.
     */
    private static Set<NameValuePair> getSetForType(ActiveConfiguration activeConfig, final FavoriteType type) {
        Set<NameValuePair> newSportFavSet = null;
        if (activeConfig != null && activeConfig.getUserConfiguration() != null) {
            switch(type) {
                case TvShow:
                    newSportFavSet = activeConfig.getUserConfiguration().getFavoriteShows();
                    break;
                case Movie:
                    newSportFavSet = activeConfig.getUserConfiguration().getFavoriteMovies();
                    break;
                case SportsLeague:
                    newSportFavSet = activeConfig.getUserConfiguration().getFilterSportsLeagues();
                    break;
                case SportsTeam:
                    newSportFavSet = new HashSet<NameValuePair>();

                    Set<NameValuePair> sportFavSet = activeConfig.getUserConfiguration().
                                            getFavoriteSportsTeams();
                    for(NameValuePair sportFav : sportFavSet) {
                        Pair<String, String> sportsTeamIdColumnPairDB = Utils.getSportsTeamLeagueColumnPair(sportFav.first);
                        Pair<String, String> sportsTeamleagueInfoPairDB = Utils.getSportsTeamLeaguePair(sportsTeamIdColumnPairDB.second);

                        String newFavSetIdColumn = Utils.composeSportsTeamLeagueIdAndAliasColumn(sportsTeamIdColumnPairDB.first, sportsTeamleagueInfoPairDB.first);
                        NameValuePair newEntry = new NameValuePair(newFavSetIdColumn, sportFav.second);
                        newSportFavSet.add(newEntry);
                    }

                    break;
                default:
                    // Unreachable with the four current constants. A newly added type would fall
                    // here and return null unless a case is added for it.
                    assert false;
            }
        }
        return newSportFavSet;
    }

    private static Set<String> getIdSet(Set<NameValuePair> favSet) {
        return NameValuePair.getIdSetFromPairSet(favSet);
    }

    /**
     * Clears both output sets first, then fills them. Adds are the entries in newSet that are
     * missing from oldSet, and removes are the entries in oldSet that are missing from newSet. For
     * example, old {A,B} and new {B,C} give add {C} and remove {A}. Both input sets must be
     * non-null.
     */
    private static void getSetDeltas(Set<NameValuePair> oldSet, Set<NameValuePair> newSet,
                                         Set<NameValuePair> entriesToAdd, Set<NameValuePair> entriesToRemove) {
        entriesToAdd.clear();
        entriesToRemove.clear();
        Iterator<NameValuePair> iterator = newSet.iterator();
        while(iterator.hasNext()) {
            NameValuePair newEntry = iterator.next();
            if (!oldSet.contains(newEntry)) {
                entriesToAdd.add(newEntry);
            }
        }
        iterator = oldSet.iterator();
        while(iterator.hasNext()) {
            NameValuePair oldEntry = iterator.next();
            if (!newSet.contains(oldEntry)) {
                entriesToRemove.add(oldEntry);
            }
        }
    }

    /**
     * Replaces the handler used for background upload results. It affects only tasks built after
     * the call.
     */
    public void TestOnly_setEatErrorsHandler(PostSettingHandler handler) {
        mEatErrorsHandler = handler;
    }

    /*
    * @return true if home or away is favorite
    * */
    public static boolean isIncludedFavoriteSportTeam(final ActiveConfiguration activeConfig, final BaseResult result) {
        boolean isIncludedFavoriteSportTeam = false;

        if(result != null) {
            // Without a home team stats id the result is never treated as a favorite match, even
            // if the away team is a favorite.
            final String homeId = result.getString("status.homeTeam.statsId");
            if(!TextUtils.isEmpty(homeId)) {

                Set<NameValuePair> favSet = getSetForType(activeConfig, FavoriteType.SportsTeam);
                // Keys take the form statsId::leagueId for each side and carry no value. They then
                // go through the sports-team branch of isFavorite against the normalised favorite
                // team set.
                String homeTeamId = result.getString("status.homeTeam.statsId")
                        + "::" + result.getString("leagueId");
                String awayTeamId = result.getString("status.awayTeam.statsId")
                        + "::" + result.getString("leagueId");

                NameValuePair homeTeamEntry = new NameValuePair(homeTeamId, null);
                NameValuePair awayTeamEntry = new NameValuePair(awayTeamId, null);

                if(isFavorite(favSet, FavoriteType.SportsTeam, homeTeamEntry)
                        || isFavorite(favSet, FavoriteType.SportsTeam, awayTeamEntry))
                    isIncludedFavoriteSportTeam = true;
            }
        }
        return isIncludedFavoriteSportTeam;
    }

    /**
     * Selects which user-configuration set getSetForType reads and which add or remove slot of
     * updateFavorites receives an entry.
     */
    public enum FavoriteType {
        TvShow,
        Movie,
        SportsTeam,
        SportsLeague
    }
}
