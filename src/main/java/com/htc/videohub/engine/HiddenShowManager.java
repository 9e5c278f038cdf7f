package com.htc.videohub.engine;

import android.text.TextUtils;

import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.DiskSpaceException;
import com.htc.videohub.engine.exceptions.MediaSourceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the user's hidden shows in step between the local user configuration and the Peel media
 * source, expanding every show to its aliases before either side is written.
 */
public class HiddenShowManager {
    private final EngineContext mEngineContext;

    public HiddenShowManager(EngineContext engineContext) throws DatabaseException, DiskSpaceException {
        mEngineContext = engineContext;
    }

    /**
     * Determines whether a show is hidden
     * @param activeConfiguration the user configuration to check
     * @param showId the show ID (either peel video ID, canonical ID, or one of the alternates)
     * @return true if the show is hidden, false otherwise
     */
    public boolean isShowHidden(ActiveConfiguration activeConfiguration, String showId) {
        // Only the show ID is used to build the lookup key, so this relies on NameValuePair
        // equality matching on that ID alone, and it reads the local configuration without
        // contacting Peel.
        return activeConfiguration.getUserConfiguration().getHiddenShows().contains(new NameValuePair(showId));
    }

    /**
     * Returns a filtered set of shows that excludes aliased shows
     * that would not come from the Peel Media Source. Returns a second
     * set.
     * @param shows possibly empty set of shows to filter, assumed not null
     * @return a set of aliases
     */
    public static Set<NameValuePair> filterOutAliasedShows(Set<NameValuePair> shows) {
        // Keeps only pairs whose value is non-empty; pairs built from a bare ID, such as the alias
        // entries added by getShowAliases, are dropped.
        Set<NameValuePair> filteredShows = new HashSet<NameValuePair>();
        for (NameValuePair show: shows) {
            if (!TextUtils.isEmpty(show.getValue())) {
                // value of show was already set, so this is the set of aliases.
                filteredShows.add(show);
            }
        }
        return filteredShows;
    }

    /**
     * Returns an operation which when executed, persists a hide-show operation.
     * @param activeConfiguration the active configuration
     * @param successHandler the resultHandler to notify with results
     * @param toHide the show to hide. 
     * @return the executed operation that can be cancelled, may be used to correlate with the associated resultHandler
     */
    public SearchManager.AsyncOperation hideShowAsync(
                ActiveConfiguration activeConfiguration,
                SearchManager.GenericResultHandler successHandler, 
                NameValuePair toHide) {
        // A hide is expressed as a one-element hide set and an empty unhide set, so the shared
        // diffing path handles it.
        return updateHiddenShowsAsync(activeConfiguration, successHandler, makeSet(toHide), new HashSet<NameValuePair>());
    }

    /**
     * Returns an operation which when executed, persists an unhide-show operation.
     * @param activeConfiguration the active configuration
     * @param successHandler the resultHandler to notify with results
     * @param unhide the show to unhide. 
     * @return the executed operation that can be cancelled, may be used to correlate with the associated resultHandler
     */
    public SearchManager.AsyncOperation unhideShowAsync(
                ActiveConfiguration activeConfiguration,
                SearchManager.GenericResultHandler successHandler, 
                String unhide) {
        // The unhide target is wrapped as a bare-ID pair, so it matches stored entries by ID
        // whatever their value.
        return updateHiddenShowsAsync(activeConfiguration, successHandler, new HashSet<NameValuePair>(), makeSet(new NameValuePair(unhide)));
    }
    
    /**
     * Returns an operation which when executed, persists a change in the set of 
     * all hidden shows.
     * @param activeConfiguration the active configuration
     * @param successHandler the resultHandler to notify with results
     * @param hiddenShows the new set of hidden shows
     * @return the executed operation that can be cancelled, may be used to correlate with the associated resultHandler
     */
    public SearchManager.AsyncOperation setHiddenShowsAsync(ActiveConfiguration activeConfiguration, 
                                                            SearchManager.GenericResultHandler successHandler,                                                            
                                                            Set<NameValuePair> hiddenShows) {
        // Replaces the whole hidden set, unlike the single hide and unhide calls, which only apply
        // changes.
        return updateHiddenShowsAsync(activeConfiguration, successHandler, hiddenShows);
    }

    private Set<NameValuePair> makeSet(NameValuePair value) {
        Set<NameValuePair> set = new HashSet<NameValuePair>();
        set.add(value);
        return set;
    }

    // Use this version where you only care to make a set of modifications
    private SearchManager.AsyncOperation updateHiddenShowsAsync(final ActiveConfiguration activeConfiguration, 
                                                                    final SearchManager.GenericResultHandler resultHandler,
                                                                    final Set<NameValuePair> showsToHide,
                                                                    final Set<NameValuePair> showsToUnHide) {

        SearchManager.BaseTask task = new SearchManager.BaseTask(resultHandler) {
            @Override
            protected void performTask() throws MediaSourceException {
                // Get the aliases for the show
                Set<NameValuePair> aliasedShowsToHide = HiddenShowManager.this.getShowAliases(activeConfiguration, showsToHide);
                // Aliases are resolved for both sets before the current state is read, so every
                // alias of a show is hidden or unhidden together.
                Set<NameValuePair> aliasedShowsToUnHide = HiddenShowManager.this.getShowAliases(activeConfiguration, showsToUnHide);

                // Get the currently hidden shows from peel first
                Set<NameValuePair> currentHiddenShowsFromPeel = HiddenShowManager.this.getUpdatedHiddenShowsFromPeel(activeConfiguration);
                
                // Filter out the shows that are already present
                aliasedShowsToHide.removeAll(currentHiddenShowsFromPeel);
                // Unhides are limited to shows that are currently hidden, so Peel is never asked
                // to unhide something it does not hide.
                aliasedShowsToUnHide.retainAll(currentHiddenShowsFromPeel);
                
                // update them to peel
                HiddenShowManager.this.postHiddenShowsToPeel(activeConfiguration, aliasedShowsToHide, aliasedShowsToUnHide);

                // Then update the hidden shows
                currentHiddenShowsFromPeel.removeAll(aliasedShowsToUnHide);
                // Unhides are removed before hides are added, so a show present in both sets ends
                // up hidden.
                currentHiddenShowsFromPeel.addAll(aliasedShowsToHide);

                // The database is written only after Peel accepted the changes; if posting to Peel
                // throws, the local state stays unchanged.
                HiddenShowManager.this.postHiddenShowsToDatabase(activeConfiguration, currentHiddenShowsFromPeel);
            }

            @Override
            protected void respondToUI() {
                // this just passes the results, since the real results were already set.
                resultHandler.handleResults();
            }
        };
        // Both sets are computed inside performTask on the task's thread; respondToUI only signals
        // completion and carries no data.
        return SearchManager.executeSingleTask(task);
    }
    
    // Use this version where you have an exact set of shows to hide.
    private SearchManager.AsyncOperation updateHiddenShowsAsync(final ActiveConfiguration activeConfiguration, 
            final SearchManager.GenericResultHandler resultHandler, final Set<NameValuePair> newHiddenShows) {
        
        SearchManager.BaseTask task = new SearchManager.BaseTask(resultHandler) {
            @Override
            protected void performTask() throws MediaSourceException {
                // Get the aliases for the show
                Set<NameValuePair> newHiddenShowsAllAliases = HiddenShowManager.this.getShowAliases(activeConfiguration, newHiddenShows);
                
                // Get the currently hidden shows from Peel
                Set<NameValuePair> currentHiddenShowsFromPeel = HiddenShowManager.this.getUpdatedHiddenShowsFromPeel(activeConfiguration);
                
                // Determine which ones to hide and which ones to unhide
                Set<NameValuePair> showsToUnHide = new HashSet<NameValuePair>(currentHiddenShowsFromPeel);
                // Anything Peel currently hides that is missing from the new set, including its
                // aliases, gets unhidden.
                showsToUnHide.removeAll(newHiddenShowsAllAliases);
                Set<NameValuePair> showsToHide = new HashSet<NameValuePair>(newHiddenShowsAllAliases);
                // Only shows that Peel does not already hide are posted, so an unchanged set sends
                // nothing to Peel.
                showsToHide.removeAll(currentHiddenShowsFromPeel);
               
                // Update them first to Peel
                HiddenShowManager.this.postHiddenShowsToPeel(activeConfiguration, showsToHide, showsToUnHide);
                
                // And store the results.    
                HiddenShowManager.this.postHiddenShowsToDatabase(activeConfiguration, newHiddenShowsAllAliases);
            }
            @Override
            protected void respondToUI() {
                // this just passes the results, since the real results were already set.
                resultHandler.handleResults();
            }
        };
        return SearchManager.executeSingleTask(task);
        
    }
    
    private void postHiddenShowsToPeel(ActiveConfiguration activeConfiguration, Set<NameValuePair> showsToHide, 
                                            Set<NameValuePair> showsToUnHide) throws MediaSourceException {
        
        // The Peel source is looked up by name on every call, and the cast fails if another source
        // type is registered under that name.
        PeelContentWrapper peelMediaSource = (PeelContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert peelMediaSource != null; // diagnose any impossible thrown exception
        
        // Empty sets are skipped so no request is made when nothing changed.
        if (!showsToHide.isEmpty()) {
            peelMediaSource.postHideShows(activeConfiguration, NameValuePair.getIdSetFromPairSet(showsToHide));
        }
        
        if (!showsToUnHide.isEmpty()) {
            peelMediaSource.postUnHideShows(activeConfiguration, NameValuePair.getIdSetFromPairSet(showsToUnHide));
        }
    }
    
    /**
     * Skips the save when the stored set already equals the new one, which depends on set equality
     * of NameValuePair.
     */
    private void postHiddenShowsToDatabase(ActiveConfiguration activeConfiguration, Set<NameValuePair> newHiddenShows) throws MediaSourceException { 
        
        // Does this need an update?
        if (!activeConfiguration.getUserConfiguration().getHiddenShows().equals(newHiddenShows)) {
            
            long userConfigurationId = activeConfiguration.getUserConfigurationId();
            mEngineContext.getPeelConfiguration().postSaveUserHiddenShowsToDatabase(
                    userConfigurationId, newHiddenShows);
        }
     
    }
    
    private Set<NameValuePair> getUpdatedHiddenShowsFromPeel(ActiveConfiguration activeConfiguration) throws MediaSourceException {
        
        PeelContentWrapper peelMediaSource = (PeelContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
        assert peelMediaSource != null; // diagnose any impossible thrown exception
        
        // First, get the shows according to the database provided - these are truth.
        Set<NameValuePair> readOnlyFromDatabase = activeConfiguration.getUserConfiguration().getHiddenShows();
        // IDs that Peel hides and that the database also lists are kept; the database is the
        // source of truth.
        Set<String> keep = new HashSet<String>();
        Set<String> remove = new HashSet<String>();

        // Get the shows according to peel, figure out which ones to keep and which ones to unhide.
        ArrayList<String> fromPeel = peelMediaSource.getHiddenShows(activeConfiguration);
        Set<NameValuePair> allHiddenShows = new HashSet<NameValuePair>();
        for (String videoId: fromPeel) {
            // Matches by ID only, through a bare-ID pair, so the stored value does not affect the
            // match.
            if (readOnlyFromDatabase.contains(new NameValuePair(videoId))) {
                keep.add(videoId);
            } else {
                // Find any shows to unhide in peel to correct peel's state
                remove.add(videoId);
            }
        }

        // And then go look for any shows to remove to peel, and also translate the videoid to a name
        peelMediaSource.postUnHideShows(activeConfiguration, remove);

        // Returns the stored database pairs rather than Peel's IDs, so names and values survive;
        // entries that only the database lists are dropped.
        for (NameValuePair pair: readOnlyFromDatabase) {
            if (keep.contains(pair.getName())) {
                allHiddenShows.add(pair);
            }
        }    
        return allHiddenShows;
        
    }
    private Set<NameValuePair> getShowAliases(ActiveConfiguration activeConfiguration, Set<NameValuePair> showIds) throws MediaSourceException {
        // The result always includes the input shows themselves, and an empty input returns an
        // empty copy without calling Peel.
        Set<NameValuePair> ids = new HashSet<NameValuePair>(showIds);
        if (!showIds.isEmpty()) {
            PeelContentWrapper peelMediaSource = (PeelContentWrapper)mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
            ArrayList<String> aliases = peelMediaSource.getShowAliases(activeConfiguration, NameValuePair.getIdSetFromPairSet(showIds));
            for (String id: aliases) {
                // Aliases come back as bare IDs, so they have empty values, which
                // filterOutAliasedShows relies on to tell them apart.
                ids.add(new NameValuePair(id));
            }
        }
        return ids;
    }
}
