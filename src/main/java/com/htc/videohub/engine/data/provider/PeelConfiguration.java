/*
 * Keeps an in-memory snapshot of the user and provider (room) configurations held in the local
 * database, answers questions about the currently selected room, and performs every write to that
 * data. Writes run inside ConfigurationManager transactions; their onSuccess callbacks rebuild the
 * snapshot and then notify the engine settings state and the RoomManager. Building a snapshot at
 * construction, after OOBE or after deleting all rooms runs ConfigTidy, which reconciles stored
 * rooms with the remotes RemoteManager reports and deletes invalid rooms and users. Other reloads
 * only re-check the current selection. Provider-list checks start asynchronous lineup queries and
 * compare their results with the stored list of provider names for each room.
 */
package com.htc.videohub.engine.data.provider;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.htc.videohub.engine.ChannelManager;
import com.htc.videohub.engine.ConfigurationManager;
import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.DbProviderList;
import com.htc.videohub.engine.DbUserConfiguration;
import com.htc.videohub.engine.EULAChecker;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.GeneralStrings;
import com.htc.videohub.engine.IrManager;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.R;
import com.htc.videohub.engine.RemoteManager;
import com.htc.videohub.engine.RoomManager;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.calendar.CalendarManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.CountryResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.OnDemandHostResultData;
import com.htc.videohub.engine.exceptions.ConfigurationException;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.DiskSpaceException;
import com.htc.videohub.engine.exceptions.InternalException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Most getters dereference the current user or provider configuration without a null check, so
 * callers must first see isConfigured() return true.
 */
public class PeelConfiguration {

	private final static String LOG_TAG = "DATABASE";

	private final EngineContext mEngineContext;
	/**
	 * Replaced as a whole by each reload or cleanup. A reload that throws leaves the previous
	 * snapshot in place, so readers never see a half-built one.
	 */
	private CurrentConfiguration mCurrentConfiguration;

	/**
	 * Runs the full room cleanup at once, so a constructed instance always holds a snapshot; a
	 * loading or tidying failure propagates and no instance is produced.
	 */
	public PeelConfiguration(EngineContext engineContext) throws MediaSourceException {
		mEngineContext = engineContext;
		InitializeUserConfiguration();
	}

	/**
	 * Builds a fresh snapshot and runs only the light selection fix, not the full room cleanup,
	 * then swaps it in. Every onSuccess callback below calls this, so in-memory state follows each
	 * committed write. Failures are printed and the old snapshot stays.
	 */
	public void ReloadConfiguration() {
		Log.d(LOG_TAG, "ReloadConfiguration");
		CurrentConfiguration config;
		try {
			config = new CurrentConfiguration(mEngineContext, false);
			// The selection fix may store corrected user and provider ids before the new snapshot
			// becomes visible.
			ConfigTidy.fixCurrentSelection(mEngineContext, config);
			mCurrentConfiguration = config;
		} catch (MediaSourceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike ReloadConfiguration, this runs cleanupRooms, which may delete providers and users,
	 * create IR-only rooms for unbound remotes and rename remotes.
	 */
	private void InitializeUserConfiguration() throws MediaSourceException {
		CurrentConfiguration config = new CurrentConfiguration(mEngineContext, false);
		ConfigTidy.cleanupRooms(mEngineContext, config);
		mCurrentConfiguration = config; 
	}

	/**
	 * Both the current user and the current provider must be present; either one alone still
	 * counts as needing OOBE.
	 */
	public boolean isConfigured() {
		return mCurrentConfiguration.mDbUserConfiguration != null &&
		       mCurrentConfiguration.mDbProviderConfiguration != null;
	}
	
	/**
	 * Precondition: isConfigured() is true, because the current user is read without a null check.
	 */
	public String getUserId() {
		return mCurrentConfiguration.mDbUserConfiguration.getPeelUserId(); 
	}
	
	/**
	 * The id must belong to a loaded provider configuration; the lookup result is used without a
	 * null check. The flag is saved directly, without reloading the snapshot.
	 */
	public void setDontShowConfigChangeNotification(long dbProviderId, boolean dontShow) throws DatabaseException, DiskSpaceException {
		DbProviderConfiguration dbProviderConfiguration = mCurrentConfiguration.mDbProviderConfigurations.get(dbProviderId);
		dbProviderConfiguration.setFlag(16, dontShow);
		
		mEngineContext.getConfigurationManager().saveProviderConfiguration(dbProviderConfiguration);
	}
	
	public String getPeelSecretKey() {
		return mCurrentConfiguration.mDbUserConfiguration.getPeelSecretKey();
	}

	/**
	 * Returns null rather than throwing when the stored host list cannot be loaded.
	 */
	public ArrayList<OnDemandHostResultData> getOnDemandHostList() {
		ArrayList<OnDemandHostResultData> onDemandHostList = null;
		try {
			onDemandHostList = mEngineContext.getConfigurationManager().loadOnDemandHostList();
		} catch (MediaSourceException e) {
			e.printStackTrace();
		}
		return onDemandHostList;
	}

	public void setOnDemandHostList(ArrayList<OnDemandHostResultData> onDemandHostList) throws MediaSourceException {
		mEngineContext.getConfigurationManager().storeOnDemandHostList(onDemandHostList);
	}

	/**
	 * The target id is read after the save, so a new configuration must be saved before its EPG
	 * rows can be copied from the source configuration.
	 */
	private void saveCopyProviderConfiguration(final SQLiteDatabase database, final DbProviderConfiguration providerConfiguration, final long sourceProviderConfigId) throws MediaSourceException {
		DbProviderConfiguration.saveProviderConfiguration(database, providerConfiguration);
		DbProviderConfiguration.copyEPG(database, sourceProviderConfigId, providerConfiguration.getProviderConfigurationId());
	}
	
	/**
	 * The user is saved first and its id is read only after that save, so the provider row links
	 * to the id the user holds after saving. Channels are written last under the provider's id,
	 * which its own save sets.
	 */
	private void saveUserAndProviderConfiguration(final SQLiteDatabase database, final DbUserConfiguration user, final DbProviderConfiguration providerConfiguration) throws MediaSourceException {
		DbUserConfiguration.save(database, user);
		providerConfiguration.setUserConfigurationId(user.getUserConfigurationId());
		DbProviderConfiguration.saveProviderConfiguration(database, providerConfiguration);
		DbProviderConfiguration.saveDBChannels(database, providerConfiguration.getChannels(), providerConfiguration.getProviderConfigurationId());
	}
	
	/**
	 * Saves only the provider and its channels and leaves the user row untouched, unlike
	 * saveUserAndProviderConfiguration.
	 */
	private void saveProviderConfiguration0(final SQLiteDatabase database, final DbProviderConfiguration providerConfiguration) throws MediaSourceException {
		if( providerConfiguration.getIrRemoteId() != -1 ) {
			// A room bound to a remote no longer carries the upgrade flag
			providerConfiguration.setFlag(256, false);
		}
		
		DbProviderConfiguration.saveProviderConfiguration(database, providerConfiguration);
		DbProviderConfiguration.saveDBChannels(database, providerConfiguration.getChannels(), providerConfiguration.getProviderConfigurationId());
	}
	
	/**
	 * Does nothing when the engine has no RoomManager.
	 */
	private void notifyRoomsDataChange() {
		RoomManager roomManager =  mEngineContext.getRoomManager();
		if (roomManager != null) {
			roomManager.notifyRoomsDataChange();
		}
	}
	
	/**
	 * Persists the current user and provider pair. Only after the transaction succeeds does the
	 * snapshot reload and listeners get told, so a failed write leaves the notifications unsent.
	 */
	private void saveProviderConfiguration() throws MediaSourceException {
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				saveUserAndProviderConfiguration(database, mCurrentConfiguration.mDbUserConfiguration, mCurrentConfiguration.mDbProviderConfiguration);
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				Log.d(LOG_TAG, "saveProviderConfiguration Success");
				PeelConfiguration.this.ReloadConfiguration();
				mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateOobeCompleted );	
				notifyRoomsDataChange();
			}
		});
	}

	/**
	 * Scans the loaded providers and returns the provider configuration id of the first one bound
	 * to the remote, or -1 when none is. If two providers shared a remote id, the map's iteration
	 * order would decide which one is returned.
	 */
	public long getRoomIdFromRemoteId( final long remoteId ) {
		Log.d(LOG_TAG, "getRoomIdFromRemoteId: " + remoteId );
		long retval = -1;
		for( DbProviderConfiguration c : mCurrentConfiguration.mDbProviderConfigurations.values() ) {
			if( c.getIrRemoteId() == remoteId ) {
				retval = c.getProviderConfigurationId();
				break;
			}
		}
		return retval;
	}
	
	/**
	 * An unknown id is silently ignored. For a known id the owning user must also be loaded,
	 * because the log call dereferences it. Both ids are written in one transaction before the
	 * reload, so a failed write throws before any notification.
	 */
	public void setSelectedRoom(final long providerConfigId) throws MediaSourceException {
		Log.d(LOG_TAG, "setSelectedRoom: " + providerConfigId );
		final DbProviderConfiguration providerConfig = mCurrentConfiguration.mDbProviderConfigurations.get(providerConfigId);
		if (providerConfig != null) {
			final DbUserConfiguration userConfig = mCurrentConfiguration.mDbUserConfigurations.get(providerConfig.getUserConfigurationId());
			
			Log.d(LOG_TAG, "setSelectedRoom: Found Provider, id=" + providerConfig.getProviderConfigurationId());
			Log.d(LOG_TAG, "setSelectedRoom: Found User, id=" + userConfig.getUserConfigurationId());
			
			mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
				@Override
				public Void run(SQLiteDatabase database) throws MediaSourceException {
					GeneralStrings.storeUserConfigurationId(database, providerConfig.getUserConfigurationId());
					GeneralStrings.storeProviderConfigurationId(database, providerConfig.getProviderConfigurationId());
					return null;
				}
			});
			
			// The reload runs fixProviderSelection, so the selection now in force can be an
			// adjusted form of the one just stored.
			ReloadConfiguration();
			
			mEngineContext.getRoomManager().notifyActiveRoomChange();
			mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateActiveRoom );
		}
	}
	
	/**
	 * The database marker is deleted before the in-memory flag is cleared; if the delete throws,
	 * the flag stays true and the state still reports ChannelUpgrade.
	 */
	public void clearChannelUpgrade() throws MediaSourceException {
		mEngineContext.getConfigurationManager().runInWritableDatabase(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				GeneralStrings.deleteChannelsTableUpgraded(database);
				return null;
			}
		});
		mCurrentConfiguration.mChannelTableUpgrade = false;
	}

	// Am I in OOBE mode or what?
	public enum PeelConfigurationState {
		NeedsOOBE,              // not configured
		ChannelUpgrade,         // channels table was upgraded
		IROnly,                 // no EPG rooms at all
		NeedsEULA,              // Have not accepted current EULA
		Normal,
	}

	/**
	 * Returns a PeelConfigurationState
	 */
	public PeelConfigurationState getCurrentConfigurationState() {
		// The checks run in a fixed priority. Missing configuration wins over a channel-table
		// upgrade, which wins over an outdated EULA, which wins over IR-only. An IR-only setup
		// with an old EULA therefore reports NeedsEULA.
		if (!isConfigured())
			return PeelConfigurationState.NeedsOOBE;

		if (mCurrentConfiguration.mChannelTableUpgrade)
			return PeelConfigurationState.ChannelUpgrade;

		// A new EULAChecker is built on every call, so acceptance is read fresh each time.
		if (!new EULAChecker(mEngineContext.getContext()).isEULACurrent())
			return PeelConfigurationState.NeedsEULA;
		
		if (getIsIrOnly())
			return PeelConfigurationState.IROnly;

		return PeelConfigurationState.Normal;
	}
	
	public enum RoomConfigurationState {
		NoValidRooms,
		IROnlyRoom,            // IR Only room
		HasEPGRoom,            // EPG Room
	}
	
	/**
	 * Derived from getCurrentConfigurationState. The two states with no usable room map to
	 * NoValidRooms, and IR-only maps to IROnlyRoom.
	 */
	public RoomConfigurationState getCurrentRoomState() {
		switch(getCurrentConfigurationState()) {
		case NeedsOOBE:
		case ChannelUpgrade:
			return RoomConfigurationState.NoValidRooms;
		case IROnly:
			return RoomConfigurationState.IROnlyRoom;
		default:
			// NeedsEULA and Normal both land here, so the current provider's own room state
			// decides the result.
			return mCurrentConfiguration.mDbProviderConfiguration.getRoomState();
		}
	}
	
	public String getPeelProviderId() {
		return mCurrentConfiguration.mDbProviderConfiguration.getPeelProviderId();
	}
	
	public String getRoomName() {
		return mCurrentConfiguration.mDbProviderConfiguration.getRoomName();
	}
	
	public String getProviderName() {
		return mCurrentConfiguration.mDbProviderConfiguration.getPeelProviderName(); 
	}
	
	public long getIrRemoteId() {
		return mCurrentConfiguration.mDbProviderConfiguration.getIrRemoteId();
	}
	
	public boolean isRemoteConfigured() {
		// -1 is the sentinel this class uses throughout for "no remote bound".
		return getIrRemoteId() != -1;
	}
	
	/**
	 * Flag 2 is also set by fixRemotes on each IR-only room it creates.
	 */
	public boolean getProviderComplete() {
		return mCurrentConfiguration.mDbProviderConfiguration.getFlag(2);
	}
	
	public String getPreferredLanguage() {
		String preferredLanguage = mCurrentConfiguration.mDbUserConfiguration.getLanguage();
		// TextUtils.isEmpty treats null and "" alike, so both fall back to "en".
		if (TextUtils.isEmpty(preferredLanguage)) {
			preferredLanguage = "en";
		}
		return preferredLanguage;
	}
	
	public String getPeelDomain() {
		return mCurrentConfiguration.mDbUserConfiguration.getPeelDomain();
	}
	
	public String getCountryCode() {
		return mCurrentConfiguration.mDbProviderConfiguration.getCountryCode();
	}

	/**
	 * Returns the set of OnDemand host IDs that the user has configured.
	 */
	public Set<String> getOnDemandHostIds() throws DatabaseException {
		return mEngineContext.getConfigurationManager().loadOnDemandHostIds();
	}
	
	// Database configuration items
	public boolean getHDPreferred() throws DatabaseException {
		// Reads flag 1 of the current provider from memory; nothing here touches the database
		// despite the declared exception.
		return mCurrentConfiguration.mDbProviderConfiguration.getFlag(1);	
	}
	
	public String getPeelRoomId() {
		// The numeric room id is returned in its decimal string form, as Integer.toString gives
		// it.
		return Integer.toString(mCurrentConfiguration.mDbProviderConfiguration.getPeelRoomId());
	}
	
	public int getLastPeelRoomId() throws MediaSourceException {
		// Runs in a transaction and returns the larger of the stored high-water mark and the
		// largest room id in the provider table.
		GetMaxPeelId m = new GetMaxPeelId();
		return mEngineContext.getConfigurationManager().runInTransaction(m).intValue();
	}
	
	public boolean getUserAssignedChannels() {
		return mCurrentConfiguration.mDbProviderConfiguration.getFlag(64);
	}
	
	/**
	 * Writes only when the flag actually changes, and ignores unknown ids. The snapshot is not
	 * reloaded, but the in-memory object already carries the new flag.
	 */
	public void setUserAssignedChannels(long providerConfigurationId, boolean userAssignedChannels) throws MediaSourceException {
		final DbProviderConfiguration providerConfig = mCurrentConfiguration.mDbProviderConfigurations.get(providerConfigurationId);
		if (providerConfig != null && (providerConfig.getFlag(64) != userAssignedChannels)) {
			providerConfig.setFlag(64, userAssignedChannels);
			mEngineContext.getConfigurationManager().saveProviderConfiguration(providerConfig);
		}
	}
	
	public boolean getUserHasDealtWithMappedChannelsDialog() {
		return mCurrentConfiguration.mDbProviderConfiguration.getFlag(128);
	}
	
	/**
	 * Acts on the current room. saveProviderConfiguration also rewrites the current user and then
	 * reloads and notifies.
	 */
	public void setUserHasDealtWithMappedChannelsDialog(boolean value) throws MediaSourceException {
		if (getUserHasDealtWithMappedChannelsDialog() != value) {
			mCurrentConfiguration.mDbProviderConfiguration.setFlag(128, value);
			saveProviderConfiguration();
		}
	}
	
	public CalendarManager.CalendarType getAlwaysUseCalendar() throws DatabaseException {
		return mEngineContext.getConfigurationManager().loadAlwaysUseCalendar();
	}
	
	public void setAlwaysUseCalendar(final CalendarManager.CalendarType type) throws MediaSourceException {
		mEngineContext.getConfigurationManager().storeAlwaysUseCalendar(type);
	}
	
	public CalendarManager.CalendarType getCalendarLastUsed() throws DatabaseException {
		return mEngineContext.getConfigurationManager().loadCalendarLastUsed();
	}
	
	public void setLastUsedCalendar(final CalendarManager.CalendarType type) throws MediaSourceException {
		mEngineContext.getConfigurationManager().storeCalendarLastUsed(type);
	}
	
	/**
	 * Read from an integer app resource, not from the database.
	 */
	public int getCurrentPeelVersion() {
		return mEngineContext.getContext().getResources().getInteger(R.integer.current_peel_version);
	}
	
	/**
	 * Receives the lineup query results for one room and reports to the
	 * ProviderConfigurationChanged callback whether its stored provider list changed and whether
	 * the room's current mso is missing from the new results.
	 */
	static class ProviderListResultHandler implements ResultHandler {
		ProviderConfigurationChanged mHandler;
		DbProviderConfiguration mDbProviderConfiguration;
		List<String> mOldProviderList;
		
		ProviderListResultHandler(ProviderConfigurationChanged handler, final DbProviderConfiguration providerConfiguration, List<String> oldProviderList) {
			mHandler = handler;
			mDbProviderConfiguration = providerConfiguration;
			mOldProviderList = oldProviderList;
		}

		/**
		 * Example: stored list [A, B], the room's mso B, results with msos A and C. C is not
		 * stored, so the list counts as changed; B is absent, so a new provider must be chosen.
		 * Null results give an empty lineup list, which counts as changed whenever the stored list
		 * was non-empty.
		 */
		public void handleResults(ArrayList<BaseResult> results) {
			boolean providerListChanged = false;
			List<LineupResult> newLineups = new ArrayList<LineupResult>();
			boolean mustSelectNewProvider = true;
			if (results != null) {
				for (BaseResult ret : results) {
					// Results of any other type are ignored and take no part in the size
					// comparison.
					if (ret instanceof LineupResult) {
						String mso = ((LineupResult) ret).getString("mso");
						// The room's own mso is matched ignoring case, while membership in the
						// stored list below uses exact contains().
						if (mso.equalsIgnoreCase(mDbProviderConfiguration.getMso())) {
							mustSelectNewProvider = false;
						}
						if (!mOldProviderList.contains(mso)) {
							providerListChanged = true;
						}
						newLineups.add((LineupResult)ret);
					}
				}
			}

			// Catches removals that the loop cannot see. Old [A, B, C] and new [A, B] add nothing
			// new, yet 2 != 3 marks the list as changed.
			if (newLineups.size() != mOldProviderList.size()) {
				providerListChanged = true;
			}

			// An IR-only room has no provider to lose, so it is never asked to pick a new one.
			if( mDbProviderConfiguration.getRoomState() == PeelConfiguration.RoomConfigurationState.IROnlyRoom ) {
				mustSelectNewProvider = false;
			}
			mHandler.onProviderChanged(mDbProviderConfiguration.getProviderConfigurationId(), providerListChanged, newLineups, mustSelectNewProvider);
		}

		/**
		 * Errors are printed and then forwarded, so the callback gets either onError or
		 * onProviderChanged for each query.
		 */
		public void handleError(MediaSourceException e) {
			e.printStackTrace();
			mHandler.onError(e);
		}
	}
	
	/**
	 * Callbacks for the asynchronous provider-list checks, one call per room queried.
	 */
	public interface ProviderConfigurationChanged {
		public void onError(MediaSourceException e);
		public void onProviderChanged(long providerConfigurationId, boolean providerListChanged, List<LineupResult> newLineups, boolean mustSelectNewProvider);
	}

	public UserConfig getUserConfiguration() {
		return mCurrentConfiguration.mDbUserConfiguration;
	}
	
	public ProviderConfig getProviderConfiguration() {
		return mCurrentConfiguration.mDbProviderConfiguration;
	}

	/**
	 * A new PeelApiConfigData is built on each call from the current user and provider.
	 */
	public PeelApiConfig getCurrentPeelApiConfig() {
		return new PeelApiConfigData( getUserConfiguration(),  getProviderConfiguration() );
	}
	
	public UserConfig getUserConfiguration(long userConfigurationId) {
		return mCurrentConfiguration.mDbUserConfigurations.get(userConfigurationId);
	}
	
	public ProviderConfig getProviderConfiguration(long providerConfigurationId) {
		return mCurrentConfiguration.mDbProviderConfigurations.get(providerConfigurationId);
	}

	/**
	 * AMBIGUOUS and COMPLETE rooms are always checked. UNKNOWNPROVIDER rooms are checked only when
	 * CountryResult accepts their provider selection and postal code, and every other state is
	 * skipped.
	 */
	private static boolean shouldCheckProviderList(ProviderConfig providerConfig) {
		boolean result = true;
		ProviderConfig.ConfigurationState state = providerConfig.getConfigurationState();
		if (state == ProviderConfig.ConfigurationState.UNKNOWNPROVIDER) {
			result = CountryResult.isProviderSelectionValid(providerConfig.getProviderSelection(), providerConfig.getPostalCode(), true);
		} else if (state != ProviderConfig.ConfigurationState.AMBIGUOUS &&
				   state != ProviderConfig.ConfigurationState.COMPLETE) {
			// we do not need to check for providers outside of these 3 states
			result = false;
		}
		return result;
	}
	
	/**
	 * Returns null when the id is unknown, when the room needs no check, when its user is not
	 * loaded, or when loading the stored list fails. Otherwise it returns the running lineup
	 * query, whose results go to handler through a ProviderListResultHandler.
	 */
	public SearchManager.AsyncOperation checkProviderList(ProviderConfigurationChanged handler, final long dbProviderId) {
		DbProviderConfiguration providerConfig = mCurrentConfiguration.mDbProviderConfigurations.get(dbProviderId);
		if (providerConfig != null) {
			// we have a valid dbProviderConfig so lets check to see if we really need to do this
			final List<String> oldProviderList = new ArrayList<String>();
			if (shouldCheckProviderList(providerConfig)) {
				try {
					mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
						@Override
						public Void run(SQLiteDatabase database) throws MediaSourceException {
							oldProviderList.addAll(DbProviderList.loadProviderList(database, dbProviderId));
							return null;
						}
					});
					final DbUserConfiguration userConfig = mCurrentConfiguration.mDbUserConfigurations.get(providerConfig.getUserConfigurationId());
					if (userConfig != null) {
						final ResultHandler providerListHandler = new ProviderListResultHandler(handler,providerConfig, oldProviderList);
						return mEngineContext.getSearchManager().queryLineupInfo(providerListHandler, new PeelApiConfigData(userConfig, providerConfig), false, HttpCacheOptions.ShortCachedQuery);
					}
				} catch (MediaSourceException e) {
					// The assert fires only when assertions are enabled; otherwise the exception
					// is logged and null is returned.
					assert(false);
					Engine.logException(e);
				}
			}
		}
		return null;
	}
	
	/**
	 * Starts one lineup query per room that passes shouldCheckProviderList and has a loaded user,
	 * loading each room's stored list inside the same transaction. The result is empty when no
	 * room qualifies, and null when the transaction fails.
	 */
	public List<SearchManager.AsyncOperation> checkProviderLists(final ProviderConfigurationChanged handler) {
		List<SearchManager.AsyncOperation> requests = new ArrayList<SearchManager.AsyncOperation>();
		try {
			final List<SearchManager.AsyncOperation> list = requests;
			mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
				@Override
				public Void run(SQLiteDatabase database) throws MediaSourceException {
					for (DbProviderConfiguration providerConfig : mCurrentConfiguration.mDbProviderConfigurations.values()) {
						if (shouldCheckProviderList(providerConfig)) {
							DbUserConfiguration userConfig = mCurrentConfiguration.mDbUserConfigurations.get(providerConfig.getUserConfigurationId());
							if (userConfig != null) {
								List<String> oldProviderList = DbProviderList.loadProviderList(database, providerConfig.getProviderConfigurationId());
								ResultHandler providerListHandler = new ProviderListResultHandler(handler, providerConfig, oldProviderList);
								list.add(mEngineContext.getSearchManager().queryLineupInfo(providerListHandler, new PeelApiConfigData(userConfig, providerConfig), false, HttpCacheOptions.ShortCachedQuery));
							}
						}
					}
					return null;
				}
			});
		} catch (MediaSourceException e) {
			Engine.logException(e);
			// Queries started before the failure are cancelled, so a null result leaves no
			// callbacks pending.
			for (SearchManager.AsyncOperation op : requests) {
				op.cancel();
			}
			requests = null;
		}
		
		return requests;
	}

	/**
	 * Callers get a read-only view of the map, but the configuration objects inside it can still
	 * be changed.
	 */
	public Map<Long, DbProviderConfiguration> getAllDbProviderConfigurations() {
		return Collections.unmodifiableMap(mCurrentConfiguration.mDbProviderConfigurations);
	}

	public int getProviderConfigurationCount() {
		return mCurrentConfiguration.mDbProviderConfigurations.size();
	}

	/**
	 * Keeps a high-water mark that never goes down. Example: stored 5, largest id in the table 7,
	 * this provider 3, so 7 is stored; with this provider at 9, 9 is stored instead.
	 */
	private static void updateLastPeelRoomId(final SQLiteDatabase database, final DbProviderConfiguration providerConfiguration) throws MediaSourceException {
		int lastPeelRoomId = GeneralStrings.loadLastPeelRoomId(database);
		lastPeelRoomId = Math.max(lastPeelRoomId, DbProviderConfiguration.getMaxPeelRoomId(database));
		lastPeelRoomId = Math.max(lastPeelRoomId, providerConfiguration.getPeelRoomId());
		GeneralStrings.storeLastPeelRoomId(database, lastPeelRoomId);
	}

	/**
	 * Saves the channels of the given provider configuration and reloads the
	 * configuration, notifying a channel change if it is the current room.
	 * 
	 * @throws MediaSourceException
	 *             when job fails
	 */
	public void postWriteDatabaseChannels(final ProviderConfig providerConfig) throws MediaSourceException {
		// Only the channel rows are written; the provider row itself is not saved here.
		Log.d(LOG_TAG, "postWriteDatabaseChannels");
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				DbProviderConfiguration.saveDBChannels(database, providerConfig.getChannels(), providerConfig.getProviderConfigurationId());
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				Log.d(LOG_TAG, "postWriteDatabaseChannels Success");
				PeelConfiguration.this.ReloadConfiguration();
				// Compared after the reload, so the channel-change state is raised only when the
				// written room is the current selection.
				if (PeelConfiguration.this.mCurrentConfiguration.mProviderConfigurationId == providerConfig.getProviderConfigurationId() ) {
					mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateChannelChange );
				}
			}
		});
	}
	
	/**
	 * Runs inside the caller's transaction, so these deletes roll back together with the caller's
	 * later writes if any step fails. The table names must match the schema used by the Db
	 * classes.
	 */
	private void deleteConfigInfo(SQLiteDatabase database) {
		database.delete("ondemand_hosts", null, null);
		database.delete("ondemandhost_list", null, null);
		GeneralStrings.clearUserSettings(database);
		database.delete("provider_configuration", null, null);
		database.delete("user_configuration", null, null);
	}
	
	/* Tell the remote to delete all remotes
	 * except the given remote id.
	 */
	private void deleteAllIrRemotes(IrManager irManager, long exceptThisIrRemote) {
		// Failures to send the IR command are printed and not propagated, so callers go on with
		// their database work either way.
		try {
			irManager.sendIrDeleteAllRemotes(exceptThisIrRemote);
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the full room cleanup, not a plain reload. The state update and room notification
	 * happen even when the cleanup throws, and then the old snapshot stays.
	 */
	private void updateConfiguration() {
		try {
			InitializeUserConfiguration();
		} catch (MediaSourceException e) {
			e.printStackTrace();
		}
		mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateOobeCompleted );	
		notifyRoomsDataChange();
	}
	
	/**
	 * Precondition (asserted): both user and provider are new, with id -1. Everything else in the
	 * configuration tables is wiped first, so afterwards this pair is the only one stored.
	 */
	public void postWriteDatabaseOOBE(final DbUserConfiguration user, final DbProviderConfiguration providerConfiguration, final ArrayList<OnDemandHostResultData> onDemandHostList, final ArrayList<String> peelProviderList, final boolean deleteAllIrRemotes) throws MediaSourceException {
		Log.d(LOG_TAG, "postWriteDatabaseOOBE");
		assert (user.getUserConfigurationId() == -1L);
		assert (providerConfiguration.getProviderConfigurationId() == -1L);
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				deleteConfigInfo(database);
				saveUserAndProviderConfiguration(database, user, providerConfiguration);
				if (onDemandHostList != null) {
					mEngineContext.getConfigurationManager().storeOnDemandHostList(database, onDemandHostList);
				}
				if (peelProviderList != null) {
					DbProviderList.saveProviderList(database, providerConfiguration.getProviderConfigurationId(), peelProviderList);
				}
				// The high-water mark is updated and the new pair stored as the current selection
				// before the channel-upgrade marker and all reminders are cleared, all in the same
				// transaction.
				updateLastPeelRoomId(database, providerConfiguration);
				GeneralStrings.storeUserConfigurationId(database, providerConfiguration.getUserConfigurationId());
				GeneralStrings.storeProviderConfigurationId(database, providerConfiguration.getProviderConfigurationId());
				GeneralStrings.deleteChannelsTableUpgraded(database);
				mEngineContext.getReminderManager().removeAllRemindersFromDatabase(database );
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				Log.d(LOG_TAG, "postWriteDatabaseOOBE Success");

				IrManager irManager = mEngineContext.getIrManager();
				// The new room's own remote id is passed as the one to keep.
				if( deleteAllIrRemotes ) {
					Log.d(LOG_TAG, "postWriteDatabaseOOBE Deleting all remotes");
					deleteAllIrRemotes( irManager, providerConfiguration.getIrRemoteId());
				}

				// reminders were deleted from disk, now from memory
				mEngineContext.getReminderManager().removeAllRemindersInMemory();
				// Runs after the in-memory reminders are cleared and before the IR listeners are
				// told, so they see the rebuilt snapshot.
				updateConfiguration();

				// The IR manager is told the new country, provider and user ids only when one
				// exists.
				if (irManager != null) {
					irManager.notifyCountryCodeChanged(providerConfiguration.getCountryCode());
					irManager.notifyProviderIdChanged(providerConfiguration.getPeelProviderId());
					irManager.notifyUserIdChanged(user.getPeelUserId());
				}

			}
		});
	}

	/**
	 * Wipes every configuration table and stores -1 as the current provider id. Remote deletion,
	 * in-memory reminder removal and the full cleanup run only once that commit has succeeded.
	 */
	public void postDeleteAllRooms() throws MediaSourceException {
		Log.d(LOG_TAG, "postDeleteAllRooms");
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				deleteConfigInfo(database);
				GeneralStrings.storeProviderConfigurationId(database, -1L);
				mEngineContext.getReminderManager().removeAllRemindersFromDatabase(database );
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				// Passes -1, the sentinel for no remote, as the remote to keep.
				deleteAllIrRemotes( mEngineContext.getIrManager(), -1);
				mEngineContext.getReminderManager().removeAllRemindersInMemory();
				updateConfiguration();
			}
		});
	}
	
	/**
	 * A null user is skipped. Otherwise the user must already be loaded (asserted) and is saved
	 * together with any given host list. When the loaded user had no domain and the passed one has
	 * one, the country data of the given provider is upgraded.
	 */
	private void updateUser(final SQLiteDatabase database, final DbUserConfiguration user, final DbProviderConfiguration providerConfiguration,
			final ArrayList<OnDemandHostResultData> onDemandHostList) throws MediaSourceException {
		if (user != null) {
			final long userConfigurationId = user.getUserConfigurationId();
			assert (userConfigurationId != -1L);
			DbUserConfiguration u = mCurrentConfiguration.mDbUserConfigurations.get(userConfigurationId);
			assert (u != null);
			if (u != null) {
				Log.d(LOG_TAG, "updateUser saving DbUserConfig");
				DbUserConfiguration.save(database, user);
				if (onDemandHostList != null) {
					Log.d(LOG_TAG, "updateUser saving OnDemandHostList");
					mEngineContext.getConfigurationManager().storeOnDemandHostList(database, onDemandHostList);
				}
				// peelDomain was not set on prior user but is set now:
				// upgrade the country data in the database
				if (TextUtils.isEmpty(u.getPeelDomain()) && !TextUtils.isEmpty(user.getPeelDomain())) {
					DbProviderConfiguration.upgradeCountry(database, providerConfiguration);
				}
			}
		}
	}
	
/**
 * Used in OOBE, this saves a single new provider configuration along with an associated user if provided. 
 * 
 * if user is provided and it exists, the user info is updated.
 *     -- if on demand list is provided, that is also updated, otherwise the on demand list needs to come separately
 *     
 * if peelProviderList is provided, it is saved for the new provider configuration.
 *     
 */
	public void postWriteDatabaseNewProvider(final DbUserConfiguration user, final DbProviderConfiguration providerConfiguration, final ArrayList<OnDemandHostResultData> onDemandHostList, final ArrayList<String> peelProviderList) throws MediaSourceException {
		Log.d(LOG_TAG, "postWriteDatabaseNewProvider");
		// Captured before the save, because saving a new configuration gives it a real id. Only a
		// new configuration becomes the current selection below.
		final Boolean hasInvalidProviderConfigId = providerConfiguration.getProviderConfigurationId() == -1L;
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				updateUser(database, user, providerConfiguration, onDemandHostList);
				// Also clears flag 256 when the room is bound to a remote.
				PeelConfiguration.this.saveProviderConfiguration0(database, providerConfiguration);
				updateLastPeelRoomId(database, providerConfiguration);
				if (peelProviderList != null) {
					DbProviderList.saveProviderList(database, providerConfiguration.getProviderConfigurationId(), peelProviderList);
				}
				if (hasInvalidProviderConfigId) {
					GeneralStrings.storeProviderConfigurationId(database, providerConfiguration.getProviderConfigurationId());
				}
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				Log.d(LOG_TAG, "postWriteDatabaseNewProvider Success");
				PeelConfiguration.this.ReloadConfiguration();
				mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateOobeCompleted );	
				notifyRoomsDataChange();
			}
		});
	}
	
	/**
	 * Same flow as postWriteDatabaseNewProvider, except that the provider row is saved and the EPG
	 * rows of sourceProviderConfigId are copied to it. No channels and no provider list are
	 * written here.
	 */
	public void postWriteDatabaseCopyProvider(final DbUserConfiguration user, final DbProviderConfiguration providerConfiguration, final ArrayList<OnDemandHostResultData> onDemandHostList, final long sourceProviderConfigId) throws MediaSourceException {
		Log.d(LOG_TAG, "postWriteDatabaseCopyProvider");
		final Boolean hasInvalidProviderConfigId = providerConfiguration.getProviderConfigurationId() == -1L;
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				updateUser(database, user, providerConfiguration, onDemandHostList);
				PeelConfiguration.this.saveCopyProviderConfiguration(database, providerConfiguration, sourceProviderConfigId);
				updateLastPeelRoomId(database, providerConfiguration);
				if (hasInvalidProviderConfigId) {
					GeneralStrings.storeProviderConfigurationId(database, providerConfiguration.getProviderConfigurationId());
				}
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				Log.d(LOG_TAG, "postWriteDatabaseCopyProvider Success");
				PeelConfiguration.this.ReloadConfiguration();
				mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateOobeCompleted );	
				notifyRoomsDataChange();
			}
		});
	}
	/**
	 * Deletes one room's rows. The reload's selection fix then gets the chance to store a
	 * different current id if the deleted room was selected.
	 */
	public void postWriteDatabaseDeleteProvider(final long providerConfigurationId) throws MediaSourceException {
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				DbProviderConfiguration.delete(database, providerConfigurationId);
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				PeelConfiguration.this.ReloadConfiguration();
				mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateOobeCompleted );	
				notifyRoomsDataChange();
			}
		});
	}

	/**
	 * The transaction returns the number of rows updated. When no row matches the id, nothing
	 * reloads or notifies.
	 */
	public void postWriteDatabaseRenameProvider(final long providerConfigurationId, final String newName) throws MediaSourceException {
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Integer>() {
			@Override
			public Integer run(SQLiteDatabase database) throws MediaSourceException {
				return DbProviderConfiguration.updateRoomName(database, providerConfigurationId, newName);
			}

			@Override
			public void onSuccess(Integer numRows) {
				if( numRows > 0 ) {
					// Update it locally and notify
					DbProviderConfiguration providerConfiguration = mCurrentConfiguration.mDbProviderConfigurations.get( providerConfigurationId );
					if( providerConfiguration != null ) {
						// The loaded object is renamed as well, for anyone still holding it when
						// the reload replaces the snapshot.
						providerConfiguration.setRoomName(newName);
						}	
					PeelConfiguration.this.ReloadConfiguration();
					mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateOobeCompleted );	
					notifyRoomsDataChange();
				}
			}
		});
	}
	/**
	 * Like rename, it reacts only when at least one row changed, but it reloads without notifying
	 * the RoomManager.
	 */
	public void postWriteDatabaseUpdateFlags(final long providerConfigurationId, final int flags) throws MediaSourceException {
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Integer>() {
			@Override
			public Integer run(SQLiteDatabase database) throws MediaSourceException {
				return DbProviderConfiguration.updateFlags(database, providerConfigurationId, flags);
			}

			@Override
			public void onSuccess(Integer numRows) {
				if( numRows > 0 ) {
					PeelConfiguration.this.ReloadConfiguration();
					mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateOobeCompleted );	
				}
			}
		});
	}
	
	/**
	 * Starts at the current UTC time in whole seconds and counts up past ids already in use.
	 * Example: a start of 500 with remotes holding 500 and 501 yields 502.
	 */
	private static long generateRemoteId(final ArrayList<RemoteManager.Remote> remotes) {
		long remoteId = TimeUtil.getMilliseconds(TimeUtil.getCurrentTimeUTC()) / 1000;
		final HashMap<Long, RemoteManager.Remote> remotesByRemoteId = ConfigTidy.getRemotesByRemoteId(remotes);
		while (remotesByRemoteId.get(remoteId) != null) {
			remoteId++;
		}
		return remoteId;
	}
	
	/**
	 * Only sets the id on the given object; the caller must save the configuration for it to
	 * persist.
	 */
	public void postGenerateRemoteId( final DbProviderConfiguration providerConfiguration ) {
		ArrayList<RemoteManager.Remote> remotes = RemoteManager.loadRemotes( mEngineContext.getContext() );
		long remoteId = generateRemoteId(remotes);
		providerConfiguration.setIrRemoteId(remoteId);
	}
	
	/**
	 * Update the on demand hosts and the on demand host list for a user
	 */
	public void postWriteDatabaseOnDemand(final DbUserConfiguration user, final ArrayList<OnDemandHostResultData> onDemandHostList) throws MediaSourceException {
		// Host ids are taken from the given user object and stored whether or not that user is
		// loaded. The host list is replaced only when one is passed.
		Log.d(LOG_TAG, "postWriteDatabaseOnDemand");
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				Log.d(LOG_TAG, "postWriteDatabaseOnDemand run");
				DbUserConfiguration.storeOnDemandHostIds(database, user.getOnDemandHostIds());
				if (onDemandHostList != null) {
					mEngineContext.getConfigurationManager().storeOnDemandHostList(database, onDemandHostList);
				}
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				Log.d(LOG_TAG, "postWriteDatabaseOnDemand success");
				PeelConfiguration.this.ReloadConfiguration();
				mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateOobeCompleted );	
				notifyRoomsDataChange();
			}
		});
	}
	
	/**
	 * Save user favorites and unfavorites.
	 */
	public void postSaveUserFavoritesToDatabase(final long userConfigurationId) throws MediaSourceException {
		// The user is looked up inside the transaction, so an unknown id throws InternalException
		// out of runInTransaction and nothing is written.
		Log.d(LOG_TAG, "postWriteDatabaseUserFavoritesOnly");
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				Log.d(LOG_TAG, "postWriteDatabaseUserFavoritesOnly run");
				DbUserConfiguration userConfiguration = mCurrentConfiguration.mDbUserConfigurations.get(userConfigurationId);
				if (userConfiguration == null) {
					throw new InternalException("Could not find user config! id: " + userConfigurationId);
				}
				DbUserConfiguration.saveFavoritesOnly(database, userConfiguration);
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				Log.d(LOG_TAG, "postWriteDatabaseUserFavoritesOnly success");
			}
		});
	}
	
	/**
	 * Allows UI to set the set of configured favorite shows. This does not store to persistent storage!
	 */
	public void setFavoriteShows(final long userConfigurationId, final Set<NameValuePair> favoriteShows ) throws MediaSourceException {
		// Changes only the loaded user object; postSaveUserFavoritesToDatabase must follow for the
		// change to persist.
		DbUserConfiguration config = mCurrentConfiguration.mDbUserConfigurations.get(userConfigurationId);
		if (config == null) {
			throw new InternalException("Could not find user config! id: " + userConfigurationId);
		}
		config.setFavoriteShows(favoriteShows);
		mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateFavoriteShow );
	}

	/**
	 * Allows UI to set the set of configured favorite movies. This does not store to persistent storage!
	 * @param userConfigurationId
	 * @param favoriteMovies
	 * @throws MediaSourceException
	 */
	public void setFavoriteMovies(final long userConfigurationId, final Set<NameValuePair> favoriteMovies ) throws MediaSourceException {
		DbUserConfiguration config = mCurrentConfiguration.mDbUserConfigurations.get(userConfigurationId);
		if (config == null) {
			throw new InternalException("Could not find user config! id: " + userConfigurationId);
		}
		config.setFavoriteMovies(favoriteMovies);
		// Movies raise the same SettingStateFavoriteShow state that shows do.
		mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateFavoriteShow );
	}
	
	/**
	 * Memory only, like the favorite shows; nothing is written to the database.
	 */
	public void setFavoriteSportsTeams( final long userConfigId, final Set<NameValuePair> favoriteSportsTeams ) throws MediaSourceException {
		DbUserConfiguration config = mCurrentConfiguration.mDbUserConfigurations.get(userConfigId);
		if (config == null) {
			throw new InternalException("Could not find user config! id: " + userConfigId);
		}
		config.setFavoriteSportsTeams( favoriteSportsTeams );
		mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateFavoriteSportsTeam );
	}

	/**
	 * Memory only, like the favorite setters above.
	 */
	public void setFilterSportsLeagues( final long userConfigId, final Set<NameValuePair> filterSportsLeagues ) throws MediaSourceException {
		DbUserConfiguration config = mCurrentConfiguration.mDbUserConfigurations.get(userConfigId);
		if (config == null) {
			throw new InternalException("Could not find user config! id: " + userConfigId);
		}
		config.setFilterSportsLeagues( filterSportsLeagues );
		mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateFilterSportsLeague );		
	}
	
	/**
	 * Bottleneck for all updates to user hidden shows,
	 * memory and persistent
	 */
	public void postSaveUserHiddenShowsToDatabase(final long userConfigurationId, final Set<NameValuePair> hiddenShows) throws MediaSourceException {
		// The user is checked before the transaction opens. The in-memory set changes only after
		// the write commits, so memory and database never disagree after a failure.
		Log.d(LOG_TAG, "postSaveUserHiddenShowsToDatabase");
		final DbUserConfiguration userConfiguration = mCurrentConfiguration.mDbUserConfigurations.get(userConfigurationId);
		if (userConfiguration == null) {
			throw new InternalException("Could not find user config! id: " + userConfigurationId);
		}
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				Log.d(LOG_TAG, "postSaveUserHiddenShowsToDatabase run");
				DbUserConfiguration.storeHiddenShowsSet(database, userConfigurationId, hiddenShows);
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				Log.d(LOG_TAG, "postSaveUserHiddenShowsToDatabase success");
				//Update in memory
				userConfiguration.setHiddenShows(hiddenShows);
				mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateHiddenShows );
			}
		});
	}
	
	/**
	 * Writes through the insert-or-update call only. The loaded user object is not updated and no
	 * settings state is raised.
	 */
	public void postSaveUserShareItemsToDatabase(final long userConfigurationId, final String id, final String name, final String genre) throws MediaSourceException {
		Log.d(LOG_TAG, "postSaveUserShareItemsToDatabase");
		final DbUserConfiguration userConfiguration = mCurrentConfiguration.mDbUserConfigurations.get(userConfigurationId);
		if (userConfiguration == null) {
			throw new InternalException("Could not find user config! id: " + userConfigurationId);
		}
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				Log.d(LOG_TAG, "postSaveUserShareItemsToDatabase run");
				DbUserConfiguration.insertOrUpdateSharedItems(database, userConfigurationId, id, name, genre);
				return null;
			}			
		});
	}

	
	/**
	 * Delegates to the current snapshot, so a reload switches which ChannelManager is returned.
	 */
	public ChannelManager getChannelManager() {
		return mCurrentConfiguration.getChannelManager();
	}
	
	/**
	 * The binding itself happens in the database; the reload then picks up the changed rows.
	 */
	public void postWriteDatabaseBindIrRoomToEpgRoom(final long epgProviderId, final long irProviderId ) throws MediaSourceException {
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				DbProviderConfiguration.bindIrRoomToEpgRoom(database, epgProviderId, irProviderId);
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				PeelConfiguration.this.ReloadConfiguration();
				mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateOobeCompleted );	
				notifyRoomsDataChange();
			}
		});
	}

	/**
	 * Saves a single provider configuration and its channels.
	 * 
	 * @throws MediaSourceException
	 */
	public void writeDatabaseProviderConfig(final DbProviderConfiguration providerConfiguration) throws MediaSourceException {

		// Saves the row and its channels without touching the user, then reloads and notifies like
		// the other room writes.
		mEngineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase database) throws MediaSourceException {
				PeelConfiguration.this.saveProviderConfiguration0(database, providerConfiguration);
				return null;
			}

			@Override
			public void onSuccess(Void dummy) {
				PeelConfiguration.this.ReloadConfiguration();
				mEngineContext.updateSettingsState( EngineContext.SettingStateType.SettingStateOobeCompleted );	
				notifyRoomsDataChange();
			}
		});
	}
	
	/**
	 * True only when at least one room exists and none is COMPLETE or AMBIGUOUS. Example: two
	 * UNKNOWNCOUNTRY rooms give true, adding one AMBIGUOUS room gives false, and no rooms at all
	 * give false.
	 */
	private boolean getIsIrOnly() {
		boolean result = false;
		Map<Long,DbProviderConfiguration> providers = getAllDbProviderConfigurations();

		assert(providers != null);

		if( providers.size() == 0 ) 
			return result;

		Collection<DbProviderConfiguration> providerList = providers.values();
		for( DbProviderConfiguration c : providerList ) {
			switch( c.getConfigurationState() ) {
			case COMPLETE:
			case AMBIGUOUS:
				return result;

			default:
			}
		}
		result = true;

		return result;
	}

	/**
	 * Holds the working state for one reconciliation pass over the snapshot in config and the
	 * remotes loaded from RemoteManager. Changes go into the snapshot's maps directly, and the
	 * rows to rewrite are collected in a set and written in one batch at the end.
	 */
	private static class ConfigTidy {
		/**
		 * Index of providers by bound remote id; it is kept in step as rooms are bound, created or
		 * pending delete.
		 */
		HashMap<Long, DbProviderConfiguration> mProvByRemote;
		HashMap<Long, RemoteManager.Remote> mRemotesByRemoteId;
		private EngineContext mEngineContext;
		CurrentConfiguration mConfig;
		ArrayList<RemoteManager.Remote> mRemotes;
		/**
		 * A set, so a provider changed by several steps is saved only once by saveConfigurations.
		 */
		HashSet<DbProviderConfiguration> mProvidersToSave;
		/**
		 * The user and provider ids as they were before the pass; saveIds writes only the ones
		 * that changed.
		 */
		long mSaveUserConfigurationId;
		long mSaveProviderConfigurationId;
		/**
		 * Counts the IR-only rooms created by fixRemotes in this pass; clearUpgradeFlagOnProvider
		 * reads it.
		 */
		long mUnboundRemoteCount;
		
		/**
		 * Providers with remote id -1 are left out. If two providers share a remote id, the later
		 * one in iteration wins.
		 */
		private static HashMap<Long, DbProviderConfiguration> getProvidersByRemoteId(HashMap<Long, DbProviderConfiguration> mDbProviderConfigurations) {
			HashMap<Long, DbProviderConfiguration> providerConfigByRemoteId = new HashMap<Long, DbProviderConfiguration>();
			for( DbProviderConfiguration c : mDbProviderConfigurations.values() ) {
				if( c.getIrRemoteId() != -1L ) {
					providerConfigByRemoteId.put(c.getIrRemoteId(), c);
				}
			}
			return providerConfigByRemoteId;
		}
		private static HashMap<Long, RemoteManager.Remote> getRemotesByRemoteId(final ArrayList<RemoteManager.Remote> remotes) {
			HashMap<Long, RemoteManager.Remote> remotesByRemoteId = new HashMap<Long, RemoteManager.Remote>();
			for (RemoteManager.Remote r : remotes) {
				remotesByRemoteId.put(r.mRemoteId, r);
			}
			return remotesByRemoteId;
		}
		
		/**
		 * Needs a real user id and provider id, and a loaded user. Then an UNKNOWNCOUNTRY room is
		 * valid only with a remote, an UNKNOWNPROVIDER room only with a remote and a complete
		 * user, and a COMPLETE or AMBIGUOUS room only with a complete user. Any other state is
		 * invalid.
		 */
		private boolean isValidProvider(DbProviderConfiguration providerconfig) {
			boolean retval = false;
			if( providerconfig.getUserConfigurationId() == null || providerconfig.getUserConfigurationId() == -1L ) {
				Log.d(LOG_TAG, "Invalid UserConfigurationId");
			}else if( providerconfig.getProviderConfigurationId() == null || providerconfig.getProviderConfigurationId() == -1L ) {
				Log.d(LOG_TAG, "Invalid ProviderConfigurationId");
			}else {
				DbUserConfiguration userConfig = mConfig.mDbUserConfigurations.get(providerconfig.getUserConfigurationId());
				if (userConfig == null) {
					Log.d(LOG_TAG, "Unmatched UserConfigurationId");
				}else {
					// validate the provider config
					ProviderConfig.ConfigurationState state = providerconfig.getConfigurationState();
					Log.d(LOG_TAG, "ConfigurationState state="+state);
					switch( state ) {
					case UNKNOWNCOUNTRY:
						if( providerconfig.getIrRemoteId() != -1L ) {
							retval = true;
						}
						break;
					case UNKNOWNPROVIDER:
						if( providerconfig.getIrRemoteId() != -1L && userConfig.isComplete() ) {
							retval = true;
						}
						break;
					case COMPLETE:
					case AMBIGUOUS:
						if( userConfig.isComplete() ) {
							retval = true;
						}
						break;
					default:
						break;
					}
				}
			}
			return retval;
			
		}
		
		/**
		 * A room bound to a remote is only flagged 32 and queued for saving, and a listener sends
		 * the IR delete once IR connects. A room with no remote has its row deleted at once.
		 * Either way it leaves the in-memory map, so later steps of the pass ignore it.
		 */
		private void deleteProvider( SQLiteDatabase database, final DbProviderConfiguration providerConfig ) throws DatabaseException {
			
			if( providerConfig.getIrRemoteId() != -1L ) {
				// Mark the room pending delete; the remote is deleted once IR connects
				providerConfig.setFlag(32, true);
				mProvidersToSave.add(providerConfig);
				// Removing the remote from both indexes stops fixRemotes from creating a new
				// IR-only room for it.
				mProvByRemote.remove(providerConfig.getIrRemoteId());
				RemoteManager.Remote r = mRemotesByRemoteId.get(providerConfig.getIrRemoteId());
				if( r != null ) {
					mRemotes.remove(r);
					mRemotesByRemoteId.remove(providerConfig.getIrRemoteId());
				}

				Log.w(LOG_TAG, "Delete pending for: " + providerConfig);
				final IrManager irManager = mEngineContext.getIrManager();
				// A listener is added for each such room, and each one sends its delete whenever
				// IR connects.
				irManager.addIrManagerListener( new IrManager.IrManagerUpdateListener() {
					@Override
					public void onIRConnected() {
						try {
							irManager.sendIrDeleteRemote(providerConfig.getIrRemoteId());
						} catch (ConfigurationException e) {
							e.printStackTrace();
						}
					}
				} );

			} else {
				Log.w(LOG_TAG, "Delete provider: " + providerConfig);
				DbProviderConfiguration.delete(database, providerConfig.getProviderConfigurationId());
				// Removed from the save set too, so saveConfigurations does not write the deleted
				// row back.
				mProvidersToSave.remove(providerConfig);
			}
			mConfig.mDbProviderConfigurations.remove(providerConfig.getProviderConfigurationId());
		}
		/**
		 * Removes the row and the loaded user; the caller decides which users go.
		 */
		private void deleteUser( SQLiteDatabase database, final DbUserConfiguration userConfig ) throws DatabaseException {
			Log.w(LOG_TAG, "deleteInvalidUsers: Deleteing: " + userConfig);
			DbUserConfiguration.delete(database, userConfig.getUserConfigurationId());
			mConfig.mDbUserConfigurations.remove(userConfig.getUserConfigurationId());
		}
		/**
		 * First, when exactly one provider and exactly one remote exist and the provider's remote
		 * id is 0, they are bound and the room takes the remote's name. Then each provider whose
		 * remote no longer exists is set to -1, and each still-bound one loses flag 8 and has its
		 * room name synced to the remote's name.
		 */
		private void fixRoomIds() {
			if( mConfig.mDbProviderConfigurations.size() == 1 && mRemotes.size() == 1 ) {
				for (DbProviderConfiguration c : mConfig.mDbProviderConfigurations.values()) {
					if( c.getIrRemoteId() == 0 ) {
						// Bind the single provider to the single remote
						RemoteManager.Remote remote = mRemotes.get(0);
						c.setIrRemoteId(remote.mRemoteId);
						c.setRoomName(remote.mRemoteName);
						mProvByRemote.put(c.getIrRemoteId(), c);
						mProvidersToSave.add(c);
						Log.w(LOG_TAG, "Upgrade EPG+Remote==Room. provider:" + c );
					}
				}
			}

			// This runs before validity checks, so a room whose remote vanished is judged as an
			// EPG-only room.
			for (DbProviderConfiguration c : mConfig.mDbProviderConfigurations.values()) {
				long id = c.getIrRemoteId();
				if (id != -1L) {
					RemoteManager.Remote r = mRemotesByRemoteId.get(id);
					if (r == null) {
						Log.w(LOG_TAG, "Clearing RoomId for: " + c);
						c.setIrRemoteId(-1L);
						mProvidersToSave.add(c);
					} else {
						if( c.getFlag(8)) {
							Log.w(LOG_TAG, String.format("Clearing Flag_DeleteOnStartup for provider:%d, RoomId:%d",
									c.getProviderConfigurationId(),
									c.getIrRemoteId()) );
							c.setFlag(8,false);
							mProvidersToSave.add(c);
						}
						// Also fills in a room name that was empty.
						if (TextUtils.isEmpty(c.getRoomName()) || !c.getRoomName().equals(r.mRemoteName)) {
							c.setRoomName(r.mRemoteName);
							Log.w(LOG_TAG, "Setting RoomName for: " + c);
							mProvidersToSave.add(c);
						}
					}
				}
			}
		}
		/**
		 * Returns roomName when it is free. Otherwise it tries the remote_name_conflict format
		 * with the original name and index 1, then 2, and so on until a name is free.
		 */
		private String ensureUniqueRoomName(final Set<String> existingRoomNames, final String roomName) {
			String name = roomName;
			int index = 0;
			while( existingRoomNames.contains(name) ) {
				index++;
				name = String.format( mEngineContext.getContext().getString(R.string.remote_name_conflict), roomName, index);
			}
			return name;
		}
		/**
		 * Creates an IR-only room for each remote no room is bound to, copying country,
		 * peel-country status and provider selection from the current room. The new room gets a
		 * name unique among all room names and other remotes' names, and the remote is renamed to
		 * match.
		 */
		private void fixRemotes(SQLiteDatabase database) throws DatabaseException {
			final String selectedCountry = mConfig.mDbProviderConfiguration.getCountryCode();
			final boolean isPeelCountry = mConfig.mDbProviderConfiguration.getIsPeelCountry();
			final String providerSelection = mConfig.mDbProviderConfiguration.getProviderSelection();
			final HashSet<String> existingRoomNames = new HashSet<String>();
			
			// compile in all the room names
			for (DbProviderConfiguration c : mConfig.mDbProviderConfigurations.values()) {
				existingRoomNames.add(c.getRoomName());
			}
			
			for (RemoteManager.Remote r : mRemotes) {
				Log.d(LOG_TAG, "remotesByRemoteId.put: " + r.mRemoteId);
				DbProviderConfiguration c = mProvByRemote.get(r.mRemoteId);
				if (c == null) {
					// create a new provider-config as one doesn't exist
					mUnboundRemoteCount++;

					Log.w(LOG_TAG, "Creating provider for IR Only room, RoomId:"+r.mRemoteId);
					c = new DbProviderConfiguration();
					c.setUserConfigurationId(mConfig.mUserConfigurationId);
					c.setIrRemoteId(r.mRemoteId);
					c.setCountryCode(selectedCountry);
					c.setIsPeelCountry(isPeelCountry);
					c.setProviderSelection(providerSelection);
					c.setFlag(2, true);
					// create a unique remote name 
					HashSet<String> existingRoomNamesAndOtherRemoteNames = new HashSet<String>(existingRoomNames); 
					// The remote's own name is excluded, so it keeps its name when nothing else
					// uses it.
					for (RemoteManager.Remote r2 : mRemotes) {
						if( r2 != r ) {
							existingRoomNamesAndOtherRemoteNames.add(r2.mRemoteName);
						}
					}
					String uniqueName = ensureUniqueRoomName(existingRoomNamesAndOtherRemoteNames, r.mRemoteName);
					c.setRoomName(uniqueName);
					
					// Added at once so that later remotes in this loop avoid the same name.
					existingRoomNames.add(uniqueName);
					// rename the remote to the unique name
					try {
						// A failed IR rename is logged; the room is still created under the unique
						// name.
						mEngineContext.getIrManager().sendIrRenameRemote(r.mRemoteId, uniqueName);
					} catch (ConfigurationException e) {
						Engine.logException(e);
					}
					
					// Saved at once rather than queued, because the map key is the provider id the
					// save assigns.
					DbProviderConfiguration.saveProviderConfiguration(database, c);
					mConfig.mDbProviderConfigurations.put(c.getProviderConfigurationId(), c);
					mProvByRemote.put(c.getIrRemoteId(), c );
				}
			}
			clearUpgradeFlagOnProvider();
		}

		/**
		 *  If there is only one EPG room, but there are a number of unbound remotes, then
		 *  set flag 256 on the EPG room(s) without a remote.
		 */
		private void clearUpgradeFlagOnProvider() {
			// Example: one EPG room and three remotes with no room. fixRemotes creates 3 rooms, so
			// the count is 3 > 1 and 4 - 3 == 1, and flag 256 is set on each room without a
			// remote. With only one unbound remote, nothing is flagged.
			if( mUnboundRemoteCount > 1 && mConfig.mDbProviderConfigurations.size() - mUnboundRemoteCount == 1 ) {
				for(final DbProviderConfiguration c : mConfig.mDbProviderConfigurations.values()) {
					// only on the provider configs without a remote
					if( !c.getFlag(256) && c.getIrRemoteId() == -1L ) {
						c.setFlag(256, true );
						mProvidersToSave.add(c);
						Log.v(LOG_TAG, "Upgrade EPG+multiple remotes: " + c );
					}
				}
			}
		}

		private void deleteInvalidProviders(SQLiteDatabase database) throws DatabaseException {
			// Iterates over a copy because deleteProvider removes entries from the map.
			final ArrayList<DbProviderConfiguration> providers = new ArrayList<DbProviderConfiguration>(mConfig.mDbProviderConfigurations.values());
			for (DbProviderConfiguration c : providers ) {
				if( !isValidProvider(c) ) {
					// Invalid providers are deleted first. A room flagged 32 goes on through
					// deleteProvider until its remote is gone and the row is deleted. Flag 8 is
					// cleared on rooms with a remote, while an EPG-only room carrying flag 8 is
					// deleted.
					deleteProvider(database, c);
				}else if( c.getFlag(32) ) {
					Log.w(LOG_TAG, "Deleting room flagged Flag_PendingDeleteRoom, id="+c.getProviderConfigurationId() );
					deleteProvider(database, c);
				}else if (c.getFlag(8)) {
					if( c.getIrRemoteId() != -1L ) {
						Log.w(LOG_TAG, String.format("Clearing Flag_DeleteOnStartup for provider:%d, RoomId:%d",
								c.getProviderConfigurationId(),
								c.getIrRemoteId()) );
						c.setFlag(8,false);
						mProvidersToSave.add(c);
					}else {
						// EPG room with no remote attached
						Log.w(LOG_TAG, "Deleting room flagged Flag_DeleteOnStartup, id="+c.getProviderConfigurationId() );
						deleteProvider(database, c);
					}
				}
			}
		}
		
		/**
		 * Keeps only the user that owns the current provider and deletes every other loaded user.
		 * When there is no current provider, or its user id is -1, all users are deleted.
		 */
		private void deleteInvalideUsers(SQLiteDatabase database) throws DatabaseException {
			long userConfigId = -1L;
			if( mConfig.mDbProviderConfiguration != null ) {
				userConfigId = mConfig.mDbProviderConfiguration.getUserConfigurationId();
			}
			// Copied for the same reason as the provider list: deleteUser removes from the map
			// being walked.
			final ArrayList<DbUserConfiguration> users = new ArrayList<DbUserConfiguration>(mConfig.mDbUserConfigurations.values());
			for (DbUserConfiguration u : users) {
				if( u.getUserConfigurationId() == userConfigId && u.getUserConfigurationId() != -1L ) {
					assert(u.isValidPeelConfig());
				}else {
					deleteUser(database, u);
				}
			}
		}
				
		/**
		 * Rows created by fixRemotes were saved already; this writes every other change queued
		 * during the pass.
		 */
		private void saveConfigurations(SQLiteDatabase database) throws DatabaseException {
			for( DbProviderConfiguration cc : mProvidersToSave ) {
				DbProviderConfiguration.saveProviderConfiguration(database, cc);
			}
		}
		
		/**
		 * The ids are recorded before any step can change the selection, so saveIds can tell what
		 * changed.
		 */
		private void init(SQLiteDatabase database, CurrentConfiguration config, ArrayList<RemoteManager.Remote> remotes ) throws MediaSourceException {
			mRemotes = remotes;
			mConfig = config;
			mSaveUserConfigurationId = mConfig.mUserConfigurationId;
			mSaveProviderConfigurationId = mConfig.mProviderConfigurationId;
			mProvByRemote = getProvidersByRemoteId(mConfig.mDbProviderConfigurations);
			mRemotesByRemoteId = getRemotesByRemoteId(remotes);
			mProvidersToSave = new HashSet<DbProviderConfiguration>();
		}
		
		private void checkConfiguration(SQLiteDatabase database, ArrayList<RemoteManager.Remote> remotes) throws MediaSourceException {
			
			// With no providers at all, nothing is checked, created or deleted.
			if( mConfig.mDbProviderConfigurations.size() != 0 ) {

				// Runs before validity checks, so rooms whose remote vanished are already unbound
				// when they are judged.
				fixRoomIds();
				
				deleteInvalidProviders(database); // Interactions with remotes and users here
				
				// Runs after invalid rooms are gone, so the selection can point only at a
				// surviving room, and before users are pruned, so the selected room's user is the
				// one kept.
				mConfig.fixProviderSelection();
				deleteInvalideUsers(database); // Interactions with providers here

				// Note: mConfig.mDbUserConfiguration may have been deleted, so TEST FOR IT 
				if( mConfig.mDbUserConfiguration != null ) {
					// fixRemotes gives new rooms mConfig.mUserConfigurationId, so it runs only
					// while a current user still exists.
					fixRemotes(database);
				}
				
				saveConfigurations(database);
			}
		}

		/**
		 * Writes only the ids that differ from the snapshot taken in init.
		 */
		private void saveIds(final SQLiteDatabase database ) throws MediaSourceException {
			if (mSaveUserConfigurationId != mConfig.mUserConfigurationId) {
				GeneralStrings.storeUserConfigurationId(database, mConfig.mUserConfigurationId);
			}
			if( mSaveProviderConfigurationId != mConfig.mProviderConfigurationId ) {
				GeneralStrings.storeProviderConfigurationId(database, mConfig.mProviderConfigurationId);
			}
		}
		
		private void run(SQLiteDatabase database) throws MediaSourceException {
			checkConfiguration(database, mRemotes);
		}

		private ConfigTidy(EngineContext engineContext) {
			mEngineContext = engineContext;
		}
		
		/**
		 * Lighter pass used by every reload: it only re-checks the current selection and stores
		 * changed ids, without deleting or creating rooms.
		 */
		public static void fixCurrentSelection(final EngineContext engineContext, final CurrentConfiguration config) throws MediaSourceException {
			Log.d(LOG_TAG, "fixCurrentSelection");
			final ConfigTidy tidy = new ConfigTidy(engineContext);
			// Remotes are loaded before the transaction opens, so the transaction covers database
			// work only.
			final ArrayList<RemoteManager.Remote> remotes = RemoteManager.loadRemotes(engineContext.getContext());
			engineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
				@Override
				public Void run(SQLiteDatabase database) throws MediaSourceException {
					tidy.init(database, config, remotes);
					config.fixProviderSelection();
					tidy.saveIds(database);
					return null;
				}
			});
		}
		/**
		 * Full pass used at construction and after OOBE or deleting all rooms: reconcile rooms,
		 * users and remotes, then store the selected ids, all in one transaction.
		 */
		public static void cleanupRooms(final EngineContext engineContext, final CurrentConfiguration config) throws MediaSourceException {
			Log.d(LOG_TAG, "cleanupRooms");
			final ConfigTidy tidy = new ConfigTidy(engineContext);
			final ArrayList<RemoteManager.Remote> remotes = RemoteManager.loadRemotes(engineContext.getContext());
			engineContext.getConfigurationManager().runInTransaction(new ConfigurationManager.DatabaseRunnable<Void>() {
				@Override
				public Void run(SQLiteDatabase database) throws MediaSourceException {
					tidy.init(database, config, remotes);
					tidy.run(database);
					tidy.saveIds(database);
					return null;
				}
			});
		}
	}
	
	/**
	 * Reads the same two values updateLastPeelRoomId combines and returns the larger; the stored
	 * mark is not changed.
	 */
	class GetMaxPeelId extends ConfigurationManager.DatabaseRunnable<Integer> {
		@Override
		public Integer run(SQLiteDatabase database) throws MediaSourceException {
			final int lastPeelRoomId = GeneralStrings.loadLastPeelRoomId(database);
			int maxRoomId = DbProviderConfiguration.getMaxPeelRoomId(database);
			Log.d(LOG_TAG, String.format("GetMaxPeelId: lastPeelRoomId:%d, maxRoomId:%d", lastPeelRoomId,maxRoomId) );
			return Math.max(lastPeelRoomId,maxRoomId);
		}
	}

	/**
	 * The current snapshot itself, so it reflects later in-place changes until the next reload
	 * replaces it.
	 */
	public ActiveConfiguration getActiveConfiguration() {
		return mCurrentConfiguration;
	}
	
	/**
	 * One RoomConfiguration per loaded provider, all sharing the current snapshot and differing
	 * only in the id.
	 */
	public List<ActiveConfiguration> getRoomConfigurations() {
		List<ActiveConfiguration> roomConfigs = new ArrayList<ActiveConfiguration>();
		HashMap<Long, DbProviderConfiguration> providerMap = mCurrentConfiguration.mDbProviderConfigurations;
		for (Long configId : providerMap.keySet()) {
			roomConfigs.add(new RoomConfiguration(mCurrentConfiguration, configId));
		}
		return roomConfigs;
	}

	/**
	 * @param prgsvcid the service to search for
	 * @return a list of any providers that contain the specified service
	 */
	public List<ProviderConfig> getConfigsWithChannel( final String prgsvcid ) throws MediaSourceException {
		// Provider ids come from the database, but the returned objects come from the in-memory
		// snapshot, filled in by onSuccess.
		final List<ProviderConfig> providers = new ArrayList<ProviderConfig>();
		mEngineContext.getConfigurationManager().runInReadableDatabase(new ConfigurationManager.DatabaseRunnable<List<Long>>() {
			@Override
			public List<Long> run(SQLiteDatabase database) throws MediaSourceException {
				List<Long> providerIds = DbProviderConfiguration.getProvidersWithChannel(database, prgsvcid );
				return providerIds;
			}

			@Override
			public void onSuccess(List<Long> providerIds) {
				for( Long id : providerIds) {
					// An id not in the loaded snapshot adds a null entry to the list.
					providers.add( getProviderConfiguration(id) );
				}
			}
		});
		return providers;
	}

	
}
