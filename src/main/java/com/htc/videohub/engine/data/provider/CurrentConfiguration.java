package com.htc.videohub.engine.data.provider;

import android.database.sqlite.SQLiteDatabase;

import com.htc.videohub.engine.ChannelManager;
import com.htc.videohub.engine.ConfigurationManager;
import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.DbUserConfiguration;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.GeneralStrings;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.exceptions.MediaSourceException;

import java.util.HashMap;

/**
 * Active configuration assembled from the user and provider configuration tables; the selected
 * pair is looked up by the ids stored alongside them, and getters delegate to the selected
 * entries.
 */
class CurrentConfiguration implements ActiveConfiguration {
	@Override
	public Long getUserConfigurationId() { 
		// Throws NullPointerException when no user configuration is selected, as after
		// fixProviderSelection finds no provider.
		return mDbUserConfiguration.getUserConfigurationId();
	}
	@Override
	public Long getProviderConfigurationId() { 
		return mDbProviderConfiguration.getProviderConfigurationId();
	}
	@Override
	public String getCountryCode() { return mDbProviderConfiguration.getCountryCode(); }
	@Override
	public String getMso() { return mDbProviderConfiguration.getMso(); }
	@Override
	public String getPeelDomain() { return mDbUserConfiguration.getPeelDomain(); }
	@Override
	public String getPeelProviderId() { return mDbProviderConfiguration.getPeelProviderId(); }
	@Override
	public String getPeelSecretKey() { return mDbUserConfiguration.getPeelSecretKey(); }
	@Override
	public String getLanguage() { return mDbUserConfiguration.getLanguage(); }
	@Override
	public String getPeelUserId() { return mDbUserConfiguration.getPeelUserId(); }
	@Override
	public String getPostalCode() { return mDbProviderConfiguration.getPostalCode(); }
	@Override
	public String getProviderSelection() { return mDbProviderConfiguration.getProviderSelection(); }
	@Override
	public int getPeelRoomId() { return mDbProviderConfiguration.getPeelRoomId(); }
	@Override
	public boolean isValidPeelConfig() { 
		return mDbUserConfiguration.isValidPeelConfig() && mDbProviderConfiguration.isValidPeelConfig(); 
	}
	// =========================================================================================================================================================
	// fields
	// =========================================================================================================================================================
	private static final String LOG_TAG = "DATABASE";
	HashMap<Long, DbUserConfiguration> mDbUserConfigurations;
	HashMap<Long, DbProviderConfiguration> mDbProviderConfigurations;
	long mUserConfigurationId; /**< The primary key of the currently selected user configuration (user configuration table). */
	long mProviderConfigurationId; /**< The primary key of the currently selected provider configuration (provider configuration table). */
	boolean mChannelTableUpgrade; /**< Keeps track of a prior channels table upgrade */
	DbProviderConfiguration mDbProviderConfiguration;
	DbUserConfiguration mDbUserConfiguration;
	private ChannelManager mChannelManager;
	
	// =========================================================================================================================================================
	// constructors and methods
	// =========================================================================================================================================================
	private void readConfiguration(final EngineContext engineContext, SQLiteDatabase db) throws MediaSourceException {
		// The stored ids are read before the maps so the selected entries can be looked up below;
		// an id with no matching row leaves that entry null.
		mUserConfigurationId = GeneralStrings.loadUserConfigurationId(db);
		mProviderConfigurationId = GeneralStrings.loadProviderConfigurationId(db);
		mChannelTableUpgrade = GeneralStrings.loadChannelsTableUpgraded(db);
		mDbUserConfigurations = DbUserConfiguration.load(db);
		mDbProviderConfigurations = DbProviderConfiguration.load(db);
		mDbUserConfiguration = mDbUserConfigurations.get(mUserConfigurationId);
		mDbProviderConfiguration = mDbProviderConfigurations.get(mProviderConfigurationId);
		// The channel manager is built last because it receives this object and may read the
		// selections set above.
		mChannelManager = new ChannelManager(engineContext, this);
	}
	/*
	 * Reads the configuration from an already opened database.
	 */
	CurrentConfiguration(final EngineContext engineContext, SQLiteDatabase db) throws MediaSourceException {
		readConfiguration(engineContext, db);
	}
	/**
	 * Load the configuration from the database.
	 * @param engineContext The engine context used to access the database.
	 * @throws MediaSourceException
	 */
	CurrentConfiguration(final EngineContext engineContext) throws MediaSourceException {
		ConfigurationManager configurationManager = engineContext.getConfigurationManager();
		configurationManager.runInReadableDatabase(new ConfigurationManager.DatabaseRunnable<Void>() {
			@Override
			public Void run(SQLiteDatabase db) throws MediaSourceException {
				// Runs inside the readable-database callback so the database is only touched while
				// the configuration manager holds it open.
				readConfiguration(engineContext, db);
				return null;
			}
		});
	}
	/**
	 * Forms a duplicate of an existing configuration.
	 * @param engineContext The engine context of the new configuration
	 * @param from An existing configuration
	 */
	CurrentConfiguration(final EngineContext engineContext, final CurrentConfiguration from) {
		// Keeps the same selected user and provider objects; only the maps of known configurations
		// are copied.
		this(engineContext, from, from.mDbUserConfiguration, from.mDbProviderConfiguration);
	}
	/**
	 * Create a configuration with specific user and provider configurations,
	 * copying the known configurations of an existing one.
	 * @param engineContext The engine context of the new configuration 
	 * @param from An existing configuration.
	 * @param userIdentity The user configuration to select
	 * @param providerIdentity The provider configuration to select
	 */
	private CurrentConfiguration(final EngineContext engineContext, final CurrentConfiguration from, final DbUserConfiguration userIdentity, final DbProviderConfiguration providerIdentity) {
		// Both identities must be non-null; the ids are taken from them so id and object always
		// agree.
		this.mUserConfigurationId = userIdentity.getUserConfigurationId();
		this.mProviderConfigurationId = providerIdentity.getProviderConfigurationId();
		this.mDbUserConfiguration = userIdentity;
		this.mDbProviderConfiguration = providerIdentity;
		// Shallow copies: the map is new but the configuration objects are shared with the source,
		// so edits to an entry show in both.
		this.mDbUserConfigurations = new HashMap<Long, DbUserConfiguration>(from.mDbUserConfigurations);
		this.mDbProviderConfigurations = new HashMap<Long, DbProviderConfiguration>(from.mDbProviderConfigurations);
		this.mChannelManager = new ChannelManager(engineContext, this);
	}
	/**
	 * Often the configuration is read from the database, but in cases where
	 * there are no values, a 'setupDefaultValues' is all that is needed to
	 * create a configuration.  If this occurs, the IDs for the two database
	 * identities are set to -1L and the configuration is not saved to the
	 * database.
	 *  
	 * @param engineContext
	 * @param setupDefaultValues
	 * @throws MediaSourceException
	 */
	CurrentConfiguration(final EngineContext engineContext, boolean setupDefaultValues) throws MediaSourceException {
		this(engineContext);
		// Defaults replace everything only when either selection is missing; if both were found
		// the loaded values are kept even with setupDefaultValues set.
		if(setupDefaultValues && ((mDbUserConfiguration == null) || (mDbProviderConfiguration == null))) {
			mDbUserConfiguration = new DbUserConfiguration();
			mUserConfigurationId = -1L;
			mDbUserConfiguration.setUserConfigurationId(mUserConfigurationId);
			mDbProviderConfiguration = new DbProviderConfiguration();
			mProviderConfigurationId = -1L;
			// The provider entry is tied to the -1L user id so fixProviderSelection can still find
			// its user in the map built below.
			mDbProviderConfiguration.setUserConfigurationId(mUserConfigurationId);
			mDbProviderConfiguration.setProviderConfigurationId(mProviderConfigurationId);
			mDbUserConfigurations = new HashMap<Long, DbUserConfiguration>();
			mDbProviderConfigurations = new HashMap<Long, DbProviderConfiguration>();
			mDbUserConfigurations.put(mDbUserConfiguration.getUserConfigurationId(), mDbUserConfiguration);
			mDbProviderConfigurations.put(mDbProviderConfiguration.getProviderConfigurationId(), mDbProviderConfiguration);
		    // Rebuilt because the manager made in the delegated constructor saw the earlier,
		    // incomplete selection.
		    this.mChannelManager = new ChannelManager(engineContext, this);
		}
	}
	/**
	 * Provide a ranking for a provider configuration.  This is used to pick
	 * a provider when the selected one is not usable.
	 * @param providerConfig The configuration to rank 
	 * @return A rank indicating how far the provider is set up.  The higher 
	 * the rank the more correctly set up the provider.  There are four
	 * levels:
	 * 	- 3 the highest is complete and has a remote
	 * 	- 2 is complete, but has no remote
	 * 	- 1 is not complete and only has a remote
	 * 	- 0 is neither complete nor has a remote
	 */
	private static int providerRanking(DbProviderConfiguration providerConfig) {
		// An IR remote id of -1L means no remote; completeness outranks having a remote, so a
		// complete provider without a remote (2) beats an incomplete one with it (1).
		return providerConfig.isComplete() ?
				((providerConfig.getIrRemoteId() != -1L) ? 3 : 2) :
					((providerConfig.getIrRemoteId() != -1L) ? 1 : 0);
	}
	/**
	 * Correct the selected provider.  If the selected provider configuration
	 * does not exist or has no user configuration, the highest ranked provider
	 * configuration is selected instead.  The channel manager is replaced when
	 * the selection changes.
	 */
	void fixProviderSelection() {
		Log.d(LOG_TAG, "fixProviderSelection");
		final DbProviderConfiguration savedProviderConfiguration =  mDbProviderConfiguration; 
		// The lookup uses the stored id, not the current object, so a selection removed from the
		// map is caught here.
		DbProviderConfiguration find = mDbProviderConfigurations.get(mProviderConfigurationId);
		DbUserConfiguration userFind = find != null ? mDbUserConfigurations.get(find.getUserConfigurationId()) : null; 
		Log.d(LOG_TAG, String.format("fixProviderSelection, mDbProviderConfigurationId=%d, mDbProviderConfigurations.size()=%d", mProviderConfigurationId, mDbProviderConfigurations.size()));
		// If the user exists, the selected provider is kept,
		// otherwise the search is on for any provider.
		if(find != null) {
			assert userFind != null;
			// Assertions are usually disabled on Android, so this runtime check is what actually
			// drops a provider whose user is missing.
			if(userFind == null) {
				Log.w(LOG_TAG, "fixProviderSelection, Removing existing DbProviderConfiguration because it doesn't have userConfig");
				find = null;
			}
		}
		if(find == null) {
			int rank = -1;
			// Strict greater-than keeps the first provider found at the top rank; HashMap
			// iteration order decides which one that is among equal ranks.
			for(DbProviderConfiguration c: mDbProviderConfigurations.values()) {
				final int r = providerRanking(c);
				Log.w(LOG_TAG, String.format("Provider Rank=%d, Provider=%s", r,c));
				if( r > rank && mDbUserConfigurations.get(c.getUserConfigurationId()) != null) { 
					rank = r; find = c; 
				}
			}
		}
		mDbProviderConfiguration = find;
		// An empty provider map leaves nothing selected and all ids at -1L.
		if(find == null) {
			mProviderConfigurationId = -1L;
			this.mUserConfigurationId = -1L;
			mDbUserConfiguration = null;
		}
		else {
			mProviderConfigurationId = find.getProviderConfigurationId(); 
			mUserConfigurationId = find.getUserConfigurationId();
			// Present, since both the kept selection and the search above require a user entry.
			mDbUserConfiguration = mDbUserConfigurations.get(find.getUserConfigurationId()); 
		}
		// recompute the channels if the selected provider changed.
		if(savedProviderConfiguration != mDbProviderConfiguration) {
			// The new manager is derived from the old one, so the old one must exist before this
			// method is called.
			mChannelManager = new ChannelManager(mChannelManager, this);
		}
	}
	@Override
	public UserConfig getUserConfiguration() {
		// Null when fixProviderSelection found no provider.
		return mDbUserConfiguration;
	}
	@Override
	public ProviderConfig getProviderConfiguration() {
		return mDbProviderConfiguration;
	}
	@Override
	public ChannelManager getChannelManager() {
		assert mChannelManager != null;
		return mChannelManager;
	}
}
