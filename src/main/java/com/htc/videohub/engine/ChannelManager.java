/*
 * Keeps the active provider configuration's channel list in memory, indexed by prgsvcid, and
 * pushes changes to the local database and to a remote media source found by name.
 * compareAndUpdate merges a freshly received lineup into the list and writes the database only
 * when something changed. Selection and favorite edits flip flags in memory under mLock first,
 * then schedule async tasks. Hide/select waits for the remote upload before writing the database,
 * while favorites write the database first and then start the remote upload without waiting for
 * it.
 */
package com.htc.videohub.engine;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.htc.videohub.engine.SearchManager.AsyncOperation;
import com.htc.videohub.engine.SearchManager.BaseTask;
import com.htc.videohub.engine.SearchManager.GenericResultHandler;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.PeelApiConfigData;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ErrorHandler;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.htc.videohub.engine.SearchManager.executeSingleTask;

public class ChannelManager {
    private static final String LOG_TAG = "ChannelManager";
    // has both selected and deselected channels
    private final ProviderConfig mProviderConfig;
    private final ActiveConfiguration mActiveConfig;
    private final EngineContext mEngineContext;
    /**
     * Index from prgsvcid to the record held in the list. It is only rebuilt by
     * resetChannelsMap(), which compareAndUpdate calls once it has changed the list.
     */
    private Map<String, DbChannelRecord> mIdToChannels = new HashMap<String, DbChannelRecord>();

    public final ProviderConfig getProviderConfig() {
        return mProviderConfig;
    }

    /**
     * Rebuilds the index from scratch; with duplicate prgsvcids the later record wins, and a null
     * configuration or list leaves the index empty.
     */
    private void resetChannelsMap() {
        mIdToChannels.clear();

        if (mProviderConfig != null) {
            List<DbChannelRecord> channels = mProviderConfig.getChannels();
            if (channels != null) {
                for (DbChannelRecord channel : channels) {
                    mIdToChannels.put(channel.getPrgSvcId(), channel);
                }
            }
        }
    }

    /**
     * The three constructors differ only in where the engine context comes from; each builds the
     * index at once so lookups work before any compareAndUpdate.
     */
    public ChannelManager(EngineContext engineContext, ActiveConfiguration activeConfig) {
        this.mEngineContext = engineContext;
        mActiveConfig = activeConfig;
        mProviderConfig = mActiveConfig.getProviderConfiguration();
        resetChannelsMap();
    }

    public ChannelManager(Engine engine, ActiveConfiguration activeConfig) {
        this.mEngineContext = engine.getEngineContext();
        mActiveConfig = activeConfig;
        mProviderConfig = mActiveConfig.getProviderConfiguration();
        resetChannelsMap();
    }

    /**
     * Reuses only the other manager's engine context; channel state is read afresh from the given
     * active configuration.
     */
    public ChannelManager(ChannelManager cm, ActiveConfiguration activeConfig) {
        this.mEngineContext = cm.mEngineContext;
        mActiveConfig = activeConfig;
        mProviderConfig = mActiveConfig.getProviderConfiguration();
        resetChannelsMap();
    }

    // Just for settings junits
    public void reset_TEST() {
        // Clears the list in place; the index keeps its entries until resetChannelsMap runs again.
        if (mProviderConfig.getChannels() != null)
            mProviderConfig.getChannels().clear();
    }

    /**
     * Monitor guarding the channel list and the index; Java monitors are reentrant, so nested
     * synchronized blocks on it from the same thread do not block.
     */
    private Object mLock = new Object();

    /**
     * The flag is true when a channel was added, renumbered or removed; a rename alone does not
     * set it.
     */
    public interface CompareAndUpdateHandler extends ErrorHandler{
        void handleResults(boolean changesDetected);
    }

    /**
     * Two passes under mLock: first each incoming entry is added or updated, then records whose id
     * was not received are dropped. The database write is posted only if one of those changes
     * happened; otherwise a no-op task answers false.
     */
    public AsyncOperation compareAndUpdate(final CompareAndUpdateHandler handler, final List<BaseResult> channels) {

        synchronized(mLock){
            boolean changesToUpload = false;

            if(mProviderConfig.getChannels() == null) {
                assert(false);
            } else {
                // Collects every incoming id so the second pass can tell which stored records
                // vanished from the stream.
                HashSet<String> receivedIds = new HashSet<String>();

                for(BaseResult entry : channels) {
                    String prgsvcid = entry.getString("channelPrgsvcid");

                    receivedIds.add(prgsvcid);
                    // The index still reflects the list as it was before this call, so an id
                    // repeated within one input adds a new record each time.
                    DbChannelRecord existingRecord = getChannelFromConfig(prgsvcid);

                    if(existingRecord == null) {
                        // From scratch
                        Log.d(LOG_TAG, "Detected new channel: " + prgsvcid + " " + entry.getString("channelCallSign"));

                        // A new record starts with the incoming number as both its source number
                        // and its mapped number, not selected and not favorite, matching the
                        // argument order used in constructChannelRecords.
                        mProviderConfig.getChannels().add(new DbChannelRecord(prgsvcid, entry.getString("channelName"),
                                entry.getString("channelNumber"), entry.getString("channelNumber"), false, false));
                        changesToUpload = true;
                    } else {
                        // Found a down-stream difference

                        String incomingNumber = entry.getString("channelNumber");
                        String recordedNumberFromPeel = existingRecord.getNumberFromPeel();
                        String recordedMapped = existingRecord.getMappedNumber();

                        // only re-map the channel if the input number and the recorded are different 
                        if((recordedNumberFromPeel == null) || (!incomingNumber.equals(recordedNumberFromPeel))) {
                            existingRecord.setNumberFromPeel(incomingNumber);
                            Log.d(LOG_TAG, "Detected channel number update: " 
                                    + entry.getString("channelPrgsvcid") + " " 
                                    + entry.getString("channelName") 
                                    + " from " + recordedNumberFromPeel + " to " + incomingNumber);
                            // Example: stored source "5", mapped "105", incoming "7" gives source
                            // "7" and mapped "105". If mapped was "5" (never remapped) or the
                            // stored source was null, mapped becomes "7".
                            changesToUpload = true;

                            // Keep a mapped number that differs from the previous number from peel;
                            // otherwise set mapped equal to incomingNumber
                            if(recordedNumberFromPeel != null && recordedMapped != null && !recordedNumberFromPeel.equals(recordedMapped)) {
                                existingRecord.setMappedNumber(recordedMapped);
                            } else {
                                existingRecord.setMappedNumber(incomingNumber);
                            }         
                        }

                        //Update the name of the channel
                        String incomingName = entry.getString("channelName");
                        String recordedName = existingRecord.getName();

                        if(recordedName == null || !incomingName.equals(recordedName)) {
                            // This does not set changesToUpload, so a rename with no other change
                            // is kept only in memory.
                            existingRecord.setName(incomingName);
                        }
                    }                       
                }

                // Find the records that have been removed from the stream
                ArrayList<DbChannelRecord> channelsToRemove = new ArrayList<DbChannelRecord>();
                // Removals are gathered first and applied afterwards because removing from the
                // list while iterating it would throw ConcurrentModificationException.
                for(DbChannelRecord cr : mProviderConfig.getChannels()) {
                    if(!receivedIds.contains(cr.getPrgSvcId())) {
                        Log.d(LOG_TAG, "Detected removed channel: " + cr.getPrgSvcId() + " " + cr.getName());
                        changesToUpload = true;
                        channelsToRemove.add(cr);
                    }
                }
                while(!channelsToRemove.isEmpty()) {
                    DbChannelRecord toRemove = channelsToRemove.remove(0);
                    // The index is rebuilt once all removals are done.
                    mProviderConfig.getChannels().remove(toRemove);
                }
                // Rebuilds the index after both additions and removals so later lookups see the
                // merged list.
                resetChannelsMap();
            }
            // Final copy so the anonymous handler classes below can capture it.
            final boolean changesDetected = changesToUpload;

            if(changesDetected) {
                // Writes the merged channels through the search manager; on success the caller's
                // handler receives true, and errors are passed straight through.
                return mEngineContext.getSearchManager().postWriteDatabaseChannels(new  GenericResultHandler(){
                    @Override
                    public void handleResults() {
                        handler.handleResults(changesDetected);
                    }

                    @Override
                    public void handleError(MediaSourceException ex) {
                        handler.handleError(ex);
                    }

                }, new PeelApiConfigData(mEngineContext.getPeelConfiguration().getUserConfiguration(), mProviderConfig), mProviderConfig);
            } else {
                // With nothing to write, an empty task is still scheduled so the caller is
                // answered through the same async path, with false.
                BaseTask checkTask = new BaseTask(handler) {
                    @Override
                    protected void performTask() throws MediaSourceException {
                    }

                    @Override
                    protected void respondToUI() {
                        handler.handleResults(false);                            
                    }
                };

                return SearchManager.executeSingleTask(checkTask);
            }
        }

    }


    /**
     * Plain index lookup without locking; returns null for an unknown id.
     */
    private DbChannelRecord getChannelFromConfig(String prgsvcid) {
        return mIdToChannels.get(prgsvcid);
    } 

    /**
     * Returns a new set, so the caller can iterate it after the lock is released.
     */
    public Set<String> getSelectedChannels() {
        Set<String> selectedChannels = new HashSet<String>();

        synchronized(mLock) {
            if(mProviderConfig.getChannels() != null) {
                for(DbChannelRecord chan : mProviderConfig.getChannels()) {
                    if(chan.getIsSelected())
                        selectedChannels.add(chan.getPrgSvcId());
                }
            }
        }

        return selectedChannels;
    }

    /**
     * Complement of getSelectedChannels over the same list: every record whose selected flag is
     * false.
     */
    public Set<String> getHiddenChannels() {

        Set<String> hiddenChannels = new HashSet<String>();

        synchronized(mLock) {
            if(mProviderConfig.getChannels() != null) {
                for(DbChannelRecord chan : mProviderConfig.getChannels()) {
                    if(chan.getIsSelected() == false)
                        hiddenChannels.add(chan.getPrgSvcId());
                }
            }
        }

        return hiddenChannels;
    }

    /**
     * Same snapshot pattern as getSelectedChannels, filtering on the favorite flag.
     */
    public Set<String> getFavoriteChannels() {

        Set<String> selectedChannels = new HashSet<String>();

        synchronized(mLock) {
            if(mProviderConfig.getChannels() != null) {
                for(DbChannelRecord chan : mProviderConfig.getChannels()) {
                    if(chan.getIsFavorite())
                        selectedChannels.add(chan.getPrgSvcId());
                }
            }
        }

        return selectedChannels;
    }

    public boolean isSelected(String prgSvcId) {
        synchronized(mLock) {
            return getChannelFromConfig(prgSvcId).getIsSelected();
        }
    }

    /**
     * Calls isSelected while already holding mLock; reentrancy lets the nested lock succeed.
     */
    public boolean isHidden(String prgSvcId) {
        synchronized(mLock) {
            return !isSelected(prgSvcId);   
        }
    }

    /**
     * Wraps the id in a one-element set and marks it shown.
     */
    public AsyncOperation selectChannel(final ResultHandler handler, final String prgSvcId) {
        Log.d(LOG_TAG, "Select channel " + prgSvcId);
        Set<String> selectedChannels = new HashSet<String>();
        selectedChannels.add(prgSvcId);
        return uploadSelectedChannelsToPeelAndUpdateDatabaseAsync(handler, selectedChannels, true);
    }

    /**
     * Same path as selectChannel with showChannel false.
     */
    public AsyncOperation hideChannel(final ResultHandler handler, final String prgSvcId) {
        Log.d(LOG_TAG, "Hiding channel " + prgSvcId);
        Set<String> hiddenChannels = new HashSet<String>();
        hiddenChannels.add(prgSvcId);
        return uploadSelectedChannelsToPeelAndUpdateDatabaseAsync(handler, hiddenChannels, false);
    }


    /**
     * Order: flip the in-memory flags, upload the full selected and hidden sets, and only after
     * that upload succeeds write each id's flag in one database transaction. If the upload fails,
     * the handler gets the error, the database write is skipped, and the in-memory flags stay
     * flipped.
     */
    private AsyncOperation uploadSelectedChannelsToPeelAndUpdateDatabaseAsync(
            final ResultHandler handler, final Set<String> prgSvcIds, final boolean showChannel) {

        synchronized(mLock){
            for(String prgsvcid: prgSvcIds)
                getChannelFromConfig(prgsvcid).setIsSelected(showChannel);
        }

        // Chains the database save onto the upload result; the upload results themselves are not
        // read.
        ResultHandler peelHandler = new ResultHandler() {

            @Override
            public void handleError(MediaSourceException ex) {
                handler.handleError(ex);
            }

            @Override
            public void handleResults(ArrayList<BaseResult> results) {
                BaseTask saveDbTask = new BaseTask(handler) {
                    @Override
                    protected void performTask() throws MediaSourceException {
                        // All ids are written inside one transaction, so the database gets every
                        // change or none.
                        mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
                            @Override
                            public Void run(SQLiteDatabase database) throws MediaSourceException {
                                for(String id: prgSvcIds) {
                                    DbProviderConfiguration.updateDBChannelIsSelected(database, mProviderConfig.getProviderConfigurationId(), id, showChannel);
                                }
                                return null;
                            }
                        });
                    }
                    @Override
                    protected void respondToUI() {
                        // Callers of select/hide receive null results; only success or error
                        // carries meaning.
                        handler.handleResults(null);
                    }
                };
                executeSingleTask(saveDbTask);
            }
        };

        // 64: user-assigned channels flag
        return updateSelectedAndHiddenChannelsAsync(peelHandler, mProviderConfig.getFlag(64));
    }

    /**
     * Empties the list in place; the index is not rebuilt here.
     */
    public void removeAll() {
        synchronized(mLock){
            if(mProviderConfig.getChannels() != null) {
                mProviderConfig.getChannels().clear();
            }          
        }
    }

    /**
     * Flips the favorite flag of each known id, logs and skips unknown ids, and returns null
     * without scheduling anything when changes is null or empty. The unknown ids still reach the
     * database step, where they are skipped again.
     */
    public AsyncOperation toggleFavorites(final ResultHandler handler, Set<String> changes){

        AsyncOperation op = null;

        if(changes != null && !changes.isEmpty()) {

            synchronized(mLock) {
                // Validate the favorite ID list
                for (String changeId : changes) {
                    DbChannelRecord existingRecord = getChannelFromConfig(changeId);

                    if (existingRecord != null) {
                        Log.w(LOG_TAG, "Modifying favorite channel id(" + changeId +"), name(" + existingRecord.getName()
                                + "), mapped(" + existingRecord.getMappedNumber() + ")");
                        existingRecord.setIsFavorite(!existingRecord.getIsFavorite());
                    } else {
                        Log.w(LOG_TAG, "Cannot modify favorite channel id(" + changeId + ")");
                    }
                }
                // The save is scheduled while mLock is held, but the task reads the flags later,
                // after the lock is released.
                op = updateFavoriteChannelsInDatabaseAndUploadToPeelAsync(handler, changes);
            }
        }

        return op;
    }

    /**
     * Acts only when the channel is currently a favorite; otherwise returns null and schedules
     * nothing.
     */
    public AsyncOperation removeFavorite(final ResultHandler handler, String prgSvcId) {
        AsyncOperation op = null;
        if(isFavorite(prgSvcId)) {
            synchronized(mLock){
                getChannelFromConfig(prgSvcId).setIsFavorite(false);
            }

            Set<String> favorites = new HashSet<String>();
            favorites.add(prgSvcId);
            op = updateFavoriteChannelsInDatabaseAndUploadToPeelAsync(handler, favorites);
        }
        return op;
    }

    /**
     * Mirror of removeFavorite: only a non-favorite channel is marked, otherwise null is returned.
     */
    public AsyncOperation addFavorite(final ResultHandler handler, String prgSvcId) {

        AsyncOperation op = null;
        if(!isFavorite(prgSvcId)) {
            synchronized(mLock){
                getChannelFromConfig(prgSvcId).setIsFavorite(true);
            }

            Set<String> favorites = new HashSet<String>();
            favorites.add(prgSvcId);
            op = updateFavoriteChannelsInDatabaseAndUploadToPeelAsync(handler, favorites);
        }
        return op;
    }

    /**
     * The favorite state is checked here and checked again inside the chosen delegate.
     */
    public AsyncOperation toggleFavorite(final ResultHandler handler, String prgSvcId){

        AsyncOperation op;
        if (isFavorite(prgSvcId)) {
            op = removeFavorite(handler, prgSvcId);
        } else {
            op = addFavorite(handler, prgSvcId);
        }
        return op;
    }

    /**
     * An unknown id counts as not a favorite.
     */
    public boolean isFavorite(String prgSvcId) {
        DbChannelRecord record = getChannelFromConfig(prgSvcId);
        return record != null? record.getIsFavorite() : false;
    }

    /**
     * Writes favorites to the database in one transaction, reloads the configuration on success,
     * then starts the remote upload and reports success to the caller without waiting for that
     * upload.
     */
    private AsyncOperation updateFavoriteChannelsInDatabaseAndUploadToPeelAsync(final ResultHandler handler, final Set<String> changes) {

        BaseTask saveDbTask = new BaseTask(handler) {
            @Override
            protected void performTask() throws MediaSourceException {
                mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
                    @Override
                    public Void run(SQLiteDatabase database) throws MediaSourceException {
                        for(String id: changes) {
                            // The value written is the record's flag at the moment the task runs,
                            // not the one set when it was scheduled.
                            DbChannelRecord channelDbRecord = getChannelFromConfig(id);
                            if (channelDbRecord != null) 
                                DbProviderConfiguration.updateDBChannelIsFavorite(database, mProviderConfig.getProviderConfigurationId(), id, channelDbRecord.getIsFavorite());
                            else 
                                Log.w(LOG_TAG, "Channel Db Record for id(" + id + ") does not exist.");
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result){
                        // Reloads the configuration and updates the settings state before
                        // super.onSuccess.
                        mEngineContext.getPeelConfiguration().ReloadConfiguration();
                        mEngineContext.updateSettingsState(EngineContext.SettingStateType.SettingStateFavoriteChan);
                        super.onSuccess(result);
                    }
                });
            }

            @Override
            protected void respondToUI() {
                ResultHandler peelHandler = new ResultHandler() {
                    @Override
                    public void handleError(MediaSourceException ex) {
                        // Ignored, since the first part, written locally, succeeded
                    }

                    @Override
                    public void handleResults(ArrayList<BaseResult> results) {
                        // Ignored, since the first part, written locally, succeeded
                    }
                };
                // Started before the caller is answered; its outcome never reaches the caller.
                updatePeelFavoriteChannelsAsync(peelHandler);
                handler.handleResults(null);
            }
        };
        return executeSingleTask(saveDbTask);
    }

    /**
     * Sends the whole current favorite set, not just the changed ids; getFavoriteChannels takes
     * mLock inside the worker task.
     */
    private AsyncOperation updatePeelFavoriteChannelsAsync(final ResultHandler handler) {

        BaseTask task = new BaseTask(handler) {
            @Override
            public void performTask() throws MediaSourceException {
                PeelContentWrapper peel = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
                assert(peel != null);

                peel.setFavoriteChannels(mActiveConfig, getFavoriteChannels());
                mEngineContext.updateSettingsState(EngineContext.SettingStateType.SettingStateFavoriteChan);
            }

            @Override
            protected void respondToUI() {
                handler.handleResults(null);
            }
        };
        return executeSingleTask(task);
    }

    /**
     * Records the user-assigned flag for this provider configuration, then posts every selected id
     * as added and every hidden id as removed, so each call resends the full lineup state.
     */
    private AsyncOperation updateSelectedAndHiddenChannelsAsync(final ResultHandler handler, final boolean userAssignedChannels) {
        BaseTask task = new BaseTask(handler) {
            @Override
            protected void performTask() throws MediaSourceException {
                PeelContentWrapper peel = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
                assert(peel != null);

                mEngineContext.getPeelConfiguration().setUserAssignedChannels(mActiveConfig.getProviderConfigurationId(), userAssignedChannels);

                peel.postAddChannels(mActiveConfig, getSelectedChannels());
                peel.postRemoveChannels(mActiveConfig, getHiddenChannels());	

                mEngineContext.updateSettingsState(EngineContext.SettingStateType.SettingStateChannelChange);
            }

            @Override
            protected void respondToUI() {
                handler.handleResults(null);
            }
        };
        return SearchManager.executeSingleTask(task);
    }

    /**
     * Returns the mapped number only when it differs from the source number. Example: mapped
     * "105", source "5" gives "105"; mapped "5", source "5" gives null; both null also gives null,
     * since TextUtils.equals treats two nulls as equal.
     */
    public String getMappedChannelByPrgSvcId(String prgsvcid) {

        String number = null;

        synchronized(mLock) {
            DbChannelRecord data = getChannelFromConfig(prgsvcid);
            // A number the user has not remapped is the lineup's own: the channel's number from
            // Peel stands (the record may still be of the room's previous provider).
            if (data == null || TextUtils.equals(data.getMappedNumber(), data.getNumberFromPeel()))
                number = null;
            else
                number = data.getMappedNumber();
        }

        return number;
    }

    /**
     * Reverse lookup by source number: the first record whose source number matches gives its
     * mapped number. Example: a record with source "5" and mapped "105" turns "5" into "105"; with
     * no match, such as "9", the input is returned unchanged.
     */
    public String getMappedChannelByNumber(String number) {

        synchronized(mLock) {
            if(mProviderConfig.getChannels() != null) {
                for(DbChannelRecord rec : mProviderConfig.getChannels()) {
                    String peelNumber = rec.getNumberFromPeel();
                    if(peelNumber != null && peelNumber.equals(number) ) {
                        number = rec.getMappedNumber();
                        break;
                    }
                }
            }
        }

        return number;
    }

    /**
     * Builds fresh records from results without touching the stored list. Selected and favorite
     * flags come from the current in-memory sets, so ids not stored now get false for both.
     */
    public <T extends BaseResult> List<DbChannelRecord> constructChannelRecords(List<T> channels) {
        List<DbChannelRecord> channelRecords = new ArrayList<DbChannelRecord>();
        DbChannelRecord rec;

        Set<String> selectedChannels = getSelectedChannels();
        Set<String> favChannels = getFavoriteChannels();

        for (T channel : channels) {
            String prgsvcid = channel.getString("channelPrgsvcid");

            rec = new DbChannelRecord(prgsvcid, channel.getString("channelName"), channel.getString("channelNumber"),
                    channel.getString("channelMappedNumber"),
                    selectedChannels.contains(prgsvcid), favChannels.contains(prgsvcid));
            channelRecords.add(rec);
        }

        return channelRecords;
    }
}
