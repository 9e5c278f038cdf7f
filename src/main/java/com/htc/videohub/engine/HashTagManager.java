/*
 * Fetches hash tags for TV shows or sports teams from the media source registered as "HtcSocial",
 * filters each fetched list through the user's locally stored include and hide choices, and
 * records the user's additions and removals both in the local database and on the server. Every
 * public query method reduces to queryLotsOfHashTags, which wraps the work in a
 * SearchManager.GenericHandlerTask and hands it to SearchManager.executeSingleTask. Add and remove
 * requests run as a SearchManager.BaseTask instead. The private TvOrSports enum picks the TV or
 * sports variant of each source call, and TagType is the include/hide marker stored with each tag
 * row.
 */
package com.htc.videohub.engine;

import android.database.sqlite.SQLiteDatabase;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.PeelIdToHashTagsResult;
import com.htc.videohub.engine.data.provider.HtcSocialContentWrapper;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * High level class for querying, adding, and removing hash tags.
 *
 */
public class HashTagManager {
    private static final String LOG_TAG = HashTagManager.class.getSimpleName();
    private final EngineContext mEngineContext;

    /**
     * The context supplies the media source manager and the configuration manager, whose database
     * helpers carry every local tag read and write here.
     */
    public HashTagManager(EngineContext engineContext) {
        mEngineContext = engineContext;
    }

    /**
     * Query the server for a single peelId's hash tags
     */
    public SearchManager.AsyncOperation queryHashTags(final PeelApiConfig peelApiConfig,
                                                      final String peelIdToQuery,
                                                      final ResultHandler resultHandler) {
        // Wraps the single id in a list and passes null team ids, so queryLotsOfHashTags takes its
        // TV branch.
        List<String> showIds = new ArrayList<String>();
        showIds.add(peelIdToQuery);
        return queryLotsOfHashTags(peelApiConfig,
                                   showIds,
                                   null,
                                   resultHandler);
    }

    /**
     * Query the server for multiple show ids
     */
    public SearchManager.AsyncOperation queryHashTagsForMultipleIds(final PeelApiConfig peelApiConfig,
                                                                    final List<String> peelIdsToQuery,
                                                                    final ResultHandler resultHandler) {
        // The list is passed as show ids with no team ids; a null or empty list makes the task
        // return an empty result list.
        return queryLotsOfHashTags(peelApiConfig,
                                   peelIdsToQuery,
                                   null,
                                   resultHandler);
   }

    /**
     * Query the server for a single sports team id's hash tags
     */
    public SearchManager.AsyncOperation querySportsHashTags(final PeelApiConfig peelApiConfig,
                                                            final String statsIdToQuery,
                                                            final ResultHandler resultHandler) {
        // Wraps the team id in a list with null show ids, so the sports branch runs and the tags
        // are filtered against the team id's own DB entries.
        List<String> statsTeamIds = new ArrayList<String>();
        statsTeamIds.add(statsIdToQuery);
        return queryLotsOfHashTags(peelApiConfig,
                                   null,
                                   statsTeamIds,
                                   resultHandler);
    }

    /**
     * Query the server for multiple sports team id's hash tags
     */
    public SearchManager.AsyncOperation querySportsHashTagsForMultipleIds(final PeelApiConfig peelApiConfig,
                                                                    final List<String> statsIds,
                                                                    final ResultHandler resultHandler) {
        // One source call per team id, with no show ids, so each team's tags are filtered against
        // that team id's DB entries.
        return queryLotsOfHashTags(peelApiConfig,
                                   null,
                                   statsIds,
                                   resultHandler);
    }

    /**
     * Query the server for hash tags using a list of show ids, a list of team ids, or both
     */
    public SearchManager.AsyncOperation queryLotsOfHashTags(final PeelApiConfig peelApiConfig,
                                                            final List<String> showIds,
                                                            final List<String> statsTeamIds,
                                                            final ResultHandler resultHandler) {

        // The source is looked up by name and cast; the assert below checks it only when
        // assertions are enabled, so otherwise a null source reaches the task.
        final HtcSocialContentWrapper htcSocialMediaSource = (HtcSocialContentWrapper)
                mEngineContext.getMediaSourceManager().findMediaSourceByName("HtcSocial");

        assert null != htcSocialMediaSource;

        // getResults is the work the task runs; GenericHandlerTask delivers its returned list
        // through resultHandler.
        final SearchManager.GenericHandlerTask task =
                new SearchManager.GenericHandlerTask(resultHandler) {
                    @Override
                    protected ArrayList<BaseResult> getResults() throws MediaSourceException {
                        ArrayList<BaseResult> hashTagsResults = new ArrayList<BaseResult>();
                        List<PeelIdToHashTagsResult> peelIdHashTagsResult;

                        // Team ids take precedence: when any are given, show ids are not fetched
                        // themselves but are passed along, so each team's tags are filtered
                        // against every show id's DB entries instead of the team id's.
                        if (null != statsTeamIds && !statsTeamIds.isEmpty()) {
                            for (String peelId : statsTeamIds) {

                                // Each team id contributes its server results plus one local-DB
                                // entry, appended in the order of the id list.
                                peelIdHashTagsResult = TvOrSports.Sports.getHashTags(mEngineContext, htcSocialMediaSource,
                                        peelApiConfig, peelId, showIds);
                                if (null != peelIdHashTagsResult) {
                                    hashTagsResults.addAll(peelIdHashTagsResult);
                                }
                            }
                        } else if (null != showIds && !showIds.isEmpty()) {
                            // TV branch: each show id is fetched and filtered against its own DB
                            // entries, and the results are concatenated in list order.
                            for (String peelId : showIds) {
                                peelIdHashTagsResult = TvOrSports.Tv.getHashTags(mEngineContext, htcSocialMediaSource,
                                        peelApiConfig, peelId);
                                if (null != peelIdHashTagsResult) {
                                    hashTagsResults.addAll(peelIdHashTagsResult);
                                }
                            }
                        }
                        // Empty when both id lists are null or empty.
                        return hashTagsResults;
                    }
                };
        return SearchManager.executeSingleTask(task);
    }

    public SearchManager.AsyncOperation addAndRemoveHashTags(final PeelApiConfig peelApiConfig,
                                                        final String peelId,
                                                        final Set<String> hashTagsToAdd,
                                                        final Set<String> hashTagsToRemove,
                                                        final PostSettingHandler postSettingHandler) {
        // TV variant: forwards to the private overload with TvOrSports.Tv selecting the TV calls.
        return addAndRemoveHashTags(peelApiConfig,
                                    peelId,
                                    hashTagsToAdd,
                                    hashTagsToRemove,
                                    TvOrSports.Tv,
                                    postSettingHandler);
    }

    public SearchManager.AsyncOperation addAndRemoveSportsHashTags(final PeelApiConfig peelApiConfig,
                                                        final String statsId,
                                                        final Set<String> hashTagsToAdd,
                                                        final Set<String> hashTagsToRemove,
                                                        final PostSettingHandler postSettingHandler) {
        // Sports variant: the team id goes through the same steps, with TvOrSports.Sports
        // selecting the sports calls.
        return addAndRemoveHashTags(peelApiConfig,
                                    statsId,
                                    hashTagsToAdd,
                                    hashTagsToRemove,
                                    TvOrSports.Sports,
                                    postSettingHandler);
    }

    private SearchManager.AsyncOperation addAndRemoveHashTags(final PeelApiConfig peelApiConfig,
                                                              final String showIdToChange,
                                                              final Set<String> hashTagsToAdd,
                                                              final Set<String> hashTagsToRemove,
                                                              final TvOrSports queryToUse,
                                                              final PostSettingHandler postSettingHandler) {
        final HtcSocialContentWrapper htcSocialMediaSource = (HtcSocialContentWrapper)
                mEngineContext.getMediaSourceManager().findMediaSourceByName("HtcSocial");

        // Same lookup and assertion behaviour as in queryLotsOfHashTags.
        assert null != htcSocialMediaSource;

        final SearchManager.BaseTask task =
                new SearchManager.BaseTask(postSettingHandler) {
                    @Override
                    protected void performTask() throws MediaSourceException {
                        // Adds run before removes, and in each half the local DB write comes first
                        // and then the server post; a DB write that throws ends performTask before
                        // its post and before the remove half, while a failed post is only logged
                        // inside TvOrSports. A tag present in both sets is written as Include and
                        // then as Hide, the hide write being the later one.
                        if (null != hashTagsToAdd && !hashTagsToAdd.isEmpty()) {
                            includeHashTagsInDb(peelApiConfig.getUserConfigurationId(),
                                                showIdToChange,
                                                hashTagsToAdd);
                            queryToUse.postAddHashTags(htcSocialMediaSource, peelApiConfig, showIdToChange, hashTagsToAdd);
                        }

                        if (null != hashTagsToRemove && !hashTagsToRemove.isEmpty()) {
                            hideHashTagsInDb(peelApiConfig.getUserConfigurationId(),
                                             showIdToChange,
                                             hashTagsToRemove);
                            queryToUse.postRemoveHashTags(htcSocialMediaSource, peelApiConfig, showIdToChange, hashTagsToRemove);

                        }
                    }

                    @Override
                    protected void respondToUI() {
                        // Logs both sets even when one half was skipped, since String.valueOf
                        // prints a null set as "null", then signals completion on the handler
                        // passed in, which must be non-null here.
                        Log.d(LOG_TAG, "Successfully posted new hash tags [" + String.valueOf(hashTagsToAdd) +
                                "] for show: " + showIdToChange);
                        Log.d(LOG_TAG, "Successfully removed hash tags [" + String.valueOf(hashTagsToRemove) +
                                "] for show: " + showIdToChange);
                        postSettingHandler.completePostSetting();
                    }
                };
        return SearchManager.executeSingleTask(task);
    }

    /**
     * Removes Hide tags from the list and adds Include tags to the list
     *
     * @throws MediaSourceException
     */
    private static void mungeTagListBasedOnDb(EngineContext engineContext,
                                              final long userConfigurationId,
                                              final String peelIdToQuery,
                                              final ArrayList<String> tagListToMunge)
                                              throws MediaSourceException {
        // Reads this user's tag map for the id from a readable database; onSuccess then edits
        // tagListToMunge in place, so the caller's own list object changes.
        engineContext.getConfigurationManager().runInReadableDatabase(
                new ConfigurationManager.DatabaseRunnable<Map<String, TagType>>() {
                    @Override
                    public Map<String, TagType> run(SQLiteDatabase db) throws MediaSourceException {
                        Map<String, TagType> tagMapFromDb =
                                DbUserConfiguration.getHashTags(db,
                                                                userConfigurationId,
                                                                peelIdToQuery);
                        return tagMapFromDb;
                    }

                    @Override
                    public void onSuccess(Map<String, TagType> tagMapFromDb) {
                        // First pass: each list tag that has a DB entry consumes that entry and is
                        // dropped from the list if the entry is Hide; because the entry is removed
                        // on its first match, a second copy of the same tag in the list stays.
                        // Example: list [a, b] with DB {b: Hide, c: Include, d: Hide} loses b and
                        // leaves the map as {c: Include, d: Hide}.
                        Iterator<String> iter = tagListToMunge.iterator();
                        while (iter.hasNext()) {
                            String tag = iter.next();
                            boolean setHasDbTag = tagMapFromDb.containsKey(tag);
                            if (setHasDbTag) {
                                if (TagType.Hide == tagMapFromDb.get(tag)) {
                                    iter.remove();
                                }
                                tagMapFromDb.remove(tag);
                            }
                        }

                        // append the remaining Include tags from the DB to the list
                        for (String tagFromDb : tagMapFromDb.keySet()) {
                            // Continuing the example, c is appended and d, being Hide, is not, so
                            // the list ends as [a, c]; the map's iteration order decides the order
                            // of appended tags.
                            if (tagMapFromDb.get(tagFromDb) == TagType.Include) {
                                tagListToMunge.add(tagFromDb);
                            }
                        }
                    }
                });
    }

    private void doOperationOnTagsInDb(final long userConfigurationId,
                                       final String peelIdToModify,
                                       final Collection<String> tags,
                                       final DbOperation op)
                                       throws MediaSourceException {
        // All tags are processed inside one runInTransaction call, so the per-tag writes share a
        // single transaction; an exception from any tag leaves run before the remaining tags, and
        // an empty collection performs no operation.
        mEngineContext.getConfigurationManager().runInTransaction(
                new ConfigurationManager.DatabaseRunnable<Void>() {

            @Override
            public Void run(SQLiteDatabase db) throws MediaSourceException {

                for (String tag : tags) {
                    op.run(db, userConfigurationId, peelIdToModify, tag);
                }
                return null;
            }
        });
    }

    /**
     * Remove hash tag. Move it to the hide tag list in the database.
     *
     * @throws MediaSourceException
     */
    private void hideHashTagsInDb(long userConfigurationId, final String peelIdToModify,
                                Collection<String> tagsToHide) throws MediaSourceException {
        // Stores each tag as TagType.Hide, so later reads drop it from the fetched lists for this
        // id.
        doOperationOnTagsInDb(userConfigurationId, peelIdToModify, tagsToHide,
                new DbOperation() {
                    @Override
                    public void run(SQLiteDatabase db, long userConfigurationId,
                            String peelId, String tag) throws DatabaseException {
                        DbUserConfiguration.insertOrUpdateHashTag(db, userConfigurationId, peelId, tag,
                                TagType.Hide);
                    }
        });
    }

    /**
     * Mark the hash tags as included in the database.
     *
     * @throws MediaSourceException
     */
    private void includeHashTagsInDb(long userConfigurationId, final String peelIdToModify,
                                Collection<String> tagsToAdd) throws MediaSourceException {
        // Stores each tag as TagType.Include, so later reads append it to the result lists for
        // this id even when the server omits it.
        doOperationOnTagsInDb(userConfigurationId, peelIdToModify, tagsToAdd,
                new DbOperation() {
                    @Override
                    public void run(SQLiteDatabase db, long userConfigurationId,
                            String peelId, String tag) throws DatabaseException {
                        DbUserConfiguration.insertOrUpdateHashTag(db, userConfigurationId, peelId, tag,
                                TagType.Include);
                    }
        });
    }

    /**
     * Delete the tags from the DB.
     * 
     * @throws MediaSourceException
     */
    private void deleteTagsFromDb(long userConfigurationId, final String peelIdToModify,
            Collection<String> tagsToRemove) throws MediaSourceException {
        // Deletes each tag's row, so later reads neither hide nor append it for this id.
        doOperationOnTagsInDb(userConfigurationId, peelIdToModify, tagsToRemove,
                new DbOperation() {
                    @Override
                    public void run(SQLiteDatabase db, long userConfigurationId,
                            String peelId, String tag) throws DatabaseException {
                        DbUserConfiguration.deleteHashTag(db, userConfigurationId, peelId, tag);
                    }
        });
    }

    /**
     * One per-tag database step, applied by doOperationOnTagsInDb inside its transaction.
     */
    private interface DbOperation {
        void run(SQLiteDatabase db, long userConfigurationId,
                String peelId, String tag) throws DatabaseException;
    }

    /**
     * Marker stored with each tag row; getValue gives the number kept for it.
     */
    public enum TagType {
        Include(1),
        Hide(2);

        private final int id;

        TagType(int id) {
            this.id = id;
        }

        public int getValue() {
            return this.id;
        }

        public static TagType fromInt(int val) {
            // Only 2 maps to Hide; 1 and any other value, such as 0, come back as Include.
            return val == Hide.id ? Hide : Include;
        }
    }

    /**
     * Chooses between the TV and sports calls on the HtcSocial wrapper; each method branches on
     * which of the two constants it is called on.
     */
    private enum TvOrSports {
        Tv,
        Sports;

        // Convenience overload without a list of show ids
        List<PeelIdToHashTagsResult> getHashTags(EngineContext engineContext,
                                                 HtcSocialContentWrapper htcSocialMediaSource,
                                                 PeelApiConfig peelApiConfig,
                                                 String peelIdToQuery)
                                                 throws MediaSourceException {
            return getHashTags(engineContext, htcSocialMediaSource, peelApiConfig,
                               peelIdToQuery, null);
        }

        List<PeelIdToHashTagsResult> getHashTags(EngineContext engineContext,
                                                 HtcSocialContentWrapper htcSocialMediaSource,
                                                 PeelApiConfig peelApiConfig,
                                                 String peelIdToQuery,
                                                 List<String> showIds)
                                                 throws MediaSourceException {
            // A source failure is caught and logged, and like a null answer it falls back to an
            // empty list, so the caller still gets a list holding at least the local-DB entry.
            List<PeelIdToHashTagsResult> peelIdHashTagsResult = null;
            try {
                if (this == Tv) {
                    peelIdHashTagsResult =
                            htcSocialMediaSource.getHashTags (peelApiConfig, peelIdToQuery);
                } else if (this == Sports) {
                    peelIdHashTagsResult =
                            htcSocialMediaSource.getSportsHashTags(peelApiConfig, peelIdToQuery);
                }
            } catch (MediaSourceException me) {
                Log.e(LOG_TAG, me.toString());
            }
            if (null == peelIdHashTagsResult) {
                peelIdHashTagsResult = new ArrayList<PeelIdToHashTagsResult>();
            }

            // add an entry to hold tags that exist only in the local DB
            PeelIdToHashTagsResult dbOnlyResult = new PeelIdToHashTagsResult("HtcSocial");
            // The local entry starts with an empty list, so filtering can only append DB Include
            // tags to it.
            dbOnlyResult.setPeelId(peelIdToQuery);
            dbOnlyResult.setName("Local Client DB");
            ArrayList<String> localDbTags = new ArrayList<String>();
            dbOnlyResult.setHashTags(localDbTags);
            peelIdHashTagsResult.add(dbOnlyResult);

            // Each result, the local entry included, is filtered against its own fresh DB read, so
            // an Include tag missing from a server list is appended to that result and to the
            // local entry alike; with show ids the same list is filtered once per show id in turn,
            // otherwise against peelIdToQuery.
            for (PeelIdToHashTagsResult r : peelIdHashTagsResult) {
                ArrayList<String> tags = r.getHashTags();
                if (!Utils.UtilsList.isNullOrEmpty(showIds)) {
                    for (String showId : showIds) {
                        mungeTagListBasedOnDb(engineContext, peelApiConfig.getUserConfigurationId(),
                                              showId, tags);
                    }
                } else {
                    mungeTagListBasedOnDb(engineContext, peelApiConfig.getUserConfigurationId(),
                            peelIdToQuery, tags);
                }
                // Stores the filtered list back on its result.
                r.setHashTags(tags);
            }
            return peelIdHashTagsResult;
        }

        void postAddHashTags(HtcSocialContentWrapper htcSocialMediaSource,
                             PeelApiConfig peelApiConfig, String peelIdToChange,
                             Set<String> hashTagsToAdd) {
            // Server failures are logged and not rethrown, so the caller goes on to the remove
            // half; the DB include write has already happened by then.
            try {
                if (this == Tv) {
                    htcSocialMediaSource.postAddHashTags(peelApiConfig,
                                                         peelIdToChange,
                                                         hashTagsToAdd);
                } else if (this == Sports) {
                    htcSocialMediaSource.postAddSportsHashTags(peelApiConfig,
                                                               peelIdToChange,
                                                               hashTagsToAdd);
                }
            } catch (MediaSourceException me) {
                Log.e(LOG_TAG, me.toString());
            }
        }

        void postRemoveHashTags(HtcSocialContentWrapper htcSocialMediaSource,
                                PeelApiConfig peelApiConfig, String peelIdToChange,
                                Set<String> hashTagsToRemove) {
            // Same handling as postAddHashTags: a failure is only logged, after the DB hide write
            // has already been made.
            try {
                if (this == Tv) {
                    htcSocialMediaSource.postRemoveHashTags(peelApiConfig,
                                                            peelIdToChange,
                                                            hashTagsToRemove);
                } else if (this == Sports) {
                    htcSocialMediaSource.postRemoveSportsHashTags(peelApiConfig,
                                                                  peelIdToChange,
                                                                  hashTagsToRemove);
                }
            } catch (MediaSourceException me) {
                Log.e(LOG_TAG, me.toString());
            }
        }
    }
}
