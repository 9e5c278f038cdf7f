/*
 * Maps provider configurations, one row per room and each tied to a user configuration, and their
 * channel lists onto two SQLite tables and back. Loading reads provider rows through a cursor into
 * DbProviderConfiguration objects keyed by row id, then fills each object's channel list with a
 * second query on the channels table. Saving runs the other way: the provider row is inserted or
 * updated, and the channel list is written separately by deleting the old rows and inserting the
 * new ones. Further static helpers rename, reflag, delete, copy channel and provider-list rows
 * between configurations, and merge an IR-only room into an EPG room. The only instance field is a
 * ProviderConfigData holder, and the getters and setters delegate to it.
 */
package com.htc.videohub.engine;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Pair;

import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.exceptions.DatabaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
Database Schema:

INT _id						-	The key for each configuration for a provider for a room
INT user_configuration_id	-   A foreign key to UserConfiguration

TEXT	PostalCode				- The postal code for the provider configuration.
TEXT	ProviderSelection     	- The method used to select the provider
TEXT	ProviderMSO				- The provider configuration MSO key
TEXT	ProviderId				- String ID of the provider
TEXT	ProviderName			- Name of the provider 
INT		Flags					- Configuration flags
TEXT	RoomName				- Name of the room
BIGINT	RoomId					- The IR remote ID for the room.
INT		PeelRoomId				- The Peel room ID
TEXT	CountryCode				- The country code

Example record
--------------------------------------------------------------------------
_id							= 0   			
user_configuration_id		= 1

PostalCode                  = "90210"
ProviderMSO                 = "101"
ProviderId					= "32143"
ProviderName				= "DirectTV"
RoomName					= "Living room"
RoomId						= 3

*/

public class DbProviderConfiguration implements ProviderConfig
{
	/**
	 * bindIrRoomToEpgRoom falls back to this value when the IR row cannot be found; isValidConfig
	 * tests the remote id against the same -1 literal.
	 */
	static final public long mInvalidIrRemoteIdValue = -1;
	static final public int mUpgradedRoomRemoteIdValue = 0; 
	
	/** Provider Configuration Database Table Columns **/	
	public static final String TABLE_PROVIDER_CONFIGURATION = "provider_configuration";
	
	/** The provider configuration data fields **/
	static public final String COLUMN_PROVIDER_CONFIGURATION_ID = BaseColumns._ID;
	static public final String COLUMN_PROVIDER_CONFIGURATION_USER_CONFIGURATION_ID = "user_configuration_id";
	
	static public final String COLUMN_PROVIDER_CONFIGURATION_POSTALCODE = "PostalCode";
	static public final String COLUMN_PROVIDER_CONFIGURATION_PROVIDERSELECTION = "ProviderSelection";
	static public final String COLUMN_PROVIDER_CONFIGURATION_PROVIDERMSO = "ProviderMSO";
	static public final String COLUMN_PROVIDER_CONFIGURATION_PROVIDERID = "ProviderId";
	static public final String COLUMN_PROVIDER_CONFIGURATION_PROVIDERNAME = "ProviderName";
	static public final String COLUMN_PROVIDER_CONFIGURATION_FLAGS = "Flags";
	static public final String COLUMN_PROVIDER_CONFIGURATION_ROOMNAME = "RoomName";
	
	/**
	 * The IR remote id is stored in a column named RoomId, so the constant name and the column
	 * name differ. Always refer to the column through this constant.
	 */
	static public final String COLUMN_PROVIDER_CONFIGURATION_IRREMOTEID = "RoomId";
	static public final String COLUMN_PROVIDER_CONFIGURATION_PEELROOMID = "PeelRoomId";
	
	static public final String COLUMN_PROVIDER_CONFIGURATION_COUNTRYCODE = "CountryCode";
		
	/**
	 * The order matters: loadTable reads IDX[0] to IDX[11] by position. Reordering or inserting
	 * entries here changes which setter receives which column.
	 */
	static private final String[] mAllColumns = new String[] {
	      COLUMN_PROVIDER_CONFIGURATION_ID, 
	      COLUMN_PROVIDER_CONFIGURATION_USER_CONFIGURATION_ID,
	      COLUMN_PROVIDER_CONFIGURATION_POSTALCODE,
	      COLUMN_PROVIDER_CONFIGURATION_PROVIDERSELECTION,
	      COLUMN_PROVIDER_CONFIGURATION_PROVIDERMSO,
	      COLUMN_PROVIDER_CONFIGURATION_PROVIDERID,
	      COLUMN_PROVIDER_CONFIGURATION_PROVIDERNAME,
	      COLUMN_PROVIDER_CONFIGURATION_FLAGS,
	      COLUMN_PROVIDER_CONFIGURATION_ROOMNAME,
	      COLUMN_PROVIDER_CONFIGURATION_IRREMOTEID,
	      COLUMN_PROVIDER_CONFIGURATION_PEELROOMID,
	      COLUMN_PROVIDER_CONFIGURATION_COUNTRYCODE
	      };
	

    /**
     * Each channel row belongs to exactly one provider configuration, linked through
     * provider_configuration_id.
     */
    public static final String TABLE_CHANNELS = "channels";
	/**
	 * Holds the _id of the owning provider_configuration row. Channel queries, updates and copies
	 * all filter on it.
	 */
	public static final String COLUMN_CHANNEL_PROVIDER_ID = "provider_configuration_id";
	public static final String COLUMN_CHANNEL_PRGSVCID = "channel_prgsvcid";
	public static final String COLUMN_CHANNEL_NAME = "channel_name";
	public static final String COLUMN_CHANNEL_NUMBER_FROM_PEEL = "channel_number";
	public static final String COLUMN_CHANNEL_MAPPED_NUMBER = "channel_mapped_number";
	/**
	 * Stored as 1 or 0. loadChannelTable treats only 1 as true.
	 */
	public static final String COLUMN_CHANNEL_IS_SELECTED = "channel_is_selected";
    public static final String COLUMN_CHANNEL_IS_FAVORITE = "channel_is_favorite";

	/**
	 * This array leaves out the owner id column. loadChannelTable does not need it, and
	 * copyTableItems appends the new owner id itself.
	 */
	static private final String[] mAllChannelColumns = new String[] {
	  DbProviderConfiguration.COLUMN_CHANNEL_PRGSVCID,
      DbProviderConfiguration.COLUMN_CHANNEL_NAME,
      DbProviderConfiguration.COLUMN_CHANNEL_NUMBER_FROM_PEEL,
      DbProviderConfiguration.COLUMN_CHANNEL_MAPPED_NUMBER,
      DbProviderConfiguration.COLUMN_CHANNEL_IS_SELECTED,
      DbProviderConfiguration.COLUMN_CHANNEL_IS_FAVORITE
      };
	
	private static final String LOG_TAG = "DATABASE";

	/**
	 * Returns the highest PeelRoomId in the table. maxId starts at 0, so 0 comes back if the
	 * cursor yields no row. For example, rows with PeelRoomId 2 and 5 give 5.
	 */
	static public int getMaxPeelRoomId(SQLiteDatabase db) throws DatabaseException
	{
		int maxId = 0;
		
		String[] columnToSelect = new String[] { "MAX("+ COLUMN_PROVIDER_CONFIGURATION_PEELROOMID + ")" };	
		Cursor dbResults = null;
		
		// The query runs before the try, so the finally block only has to close a cursor that
		// actually exists.
		dbResults = db.query(TABLE_PROVIDER_CONFIGURATION, columnToSelect, 
				null, null, null, null, null, null);

		try
		{
			if (dbResults.moveToNext())
			{
				maxId = dbResults.getInt(0);
			}
		}
		finally
		{   
			Utils.tryCloseHandle(dbResults);
		}
		
		Log.d(LOG_TAG, "getMaxPeelRoomId: " + maxId);
		
		return maxId;
	}

	/**
	 * Returns the number of rows removed: 0 when no row has this id, otherwise 1 because _id is
	 * the key. Only the provider_configuration row is removed; channel rows that point to this id
	 * are left as they are.
	 */
	static public int delete(SQLiteDatabase db, long providerConfigurationId) throws DatabaseException
	{
	    Log.w(LOG_TAG, "Deleting provider configurations, id="+providerConfigurationId);

		String whereClauseProvider = COLUMN_PROVIDER_CONFIGURATION_ID + " = ?";
		String[] whereArgsProvider = new String[] { String.valueOf(providerConfigurationId) };
		
		return db.delete(TABLE_PROVIDER_CONFIGURATION, whereClauseProvider, whereArgsProvider);
	}
	
	/**
	 * Changes only the RoomName column and returns the affected row count, which is 0 when the id
	 * is not present.
	 */
	static public int updateRoomName(SQLiteDatabase db, long providerConfigurationId, String newRoomName) throws DatabaseException
	{
	    Log.w(LOG_TAG, "Renaming provider configurations, id="+providerConfigurationId + " to "+newRoomName);

		String whereClauseProvider = COLUMN_PROVIDER_CONFIGURATION_ID + " = ?";
		String[] whereArgsProvider = new String[] { String.valueOf(providerConfigurationId) };
		
		ContentValues values = new ContentValues();
		values.put( COLUMN_PROVIDER_CONFIGURATION_ROOMNAME,	 newRoomName);
		
		return db.update(TABLE_PROVIDER_CONFIGURATION, values, whereClauseProvider, whereArgsProvider);
	}

	/**
	 * Overwrites the whole flag integer. To change a single bit, read the flags, modify them and
	 * write them back.
	 */
	static public int updateFlags(SQLiteDatabase db, long providerConfigurationId, int flags) throws DatabaseException
	{
	    Log.w(LOG_TAG, "Updating flags of provider configurations, id="+providerConfigurationId + " to "+flags);

		String whereClauseProvider = COLUMN_PROVIDER_CONFIGURATION_ID + " = ?";
		String[] whereArgsProvider = new String[] { String.valueOf(providerConfigurationId) };
		
		ContentValues values = new ContentValues();
		values.put( COLUMN_PROVIDER_CONFIGURATION_FLAGS, flags);
		
		return db.update(TABLE_PROVIDER_CONFIGURATION, values, whereClauseProvider, whereArgsProvider);
	}
	
	/**
	 * Returns null when no row matches. Otherwise it returns the configuration with its channel
	 * list already loaded. The -1 assertion rejects the value getProviderConfigurationId reports
	 * for unsaved configurations, and it only runs when assertions are enabled.
	 */
	static public DbProviderConfiguration load(SQLiteDatabase db, long providerConfigurationId) throws DatabaseException
	{
		assert providerConfigurationId != -1;
		
		Cursor dbResults = db.query(TABLE_PROVIDER_CONFIGURATION, mAllColumns, COLUMN_PROVIDER_CONFIGURATION_ID + " = ?", new String[] { String.valueOf(providerConfigurationId) }, null, null, null, null);
		
		HashMap<Long,DbProviderConfiguration> configArray = loadTable(dbResults, db);
		
		Log.d(LOG_TAG, String.format("DbProviderConfiguration.load, providerConfigurationId=%d, results size=%d", providerConfigurationId, configArray.size()));

		DbProviderConfiguration config = null;
		if ( configArray.size() > 0 )
		{
			// _id is the primary key, so the filter on it can match at most one row.
			assert configArray.size() == 1;
			Log.d(LOG_TAG, String.format("DbProviderConfiguration.load, get(%d)=%s", providerConfigurationId, configArray.get(providerConfigurationId)));
			config = configArray.get(providerConfigurationId);
			
			loadChannelTable(config, db);
		}
			
		return config;
	}
	
	/**
	 * Returns every configuration keyed by _id, with channels filled in. Each configuration costs
	 * one extra channels query, so N rows mean N+1 queries. An empty table gives an empty map.
	 */
	static public HashMap<Long,DbProviderConfiguration> load(SQLiteDatabase db) throws DatabaseException
	{
		Cursor dbResults = db.query(TABLE_PROVIDER_CONFIGURATION, mAllColumns, null, null, null, null, null, null);
		
		HashMap<Long,DbProviderConfiguration> configArray = loadTable(dbResults, db);
		loadChannelTable(configArray, db);
		
		return configArray;
	}
	
	/**
	 * Converts every row of the cursor into a new configuration and closes the cursor in the
	 * finally block, even when an exception escapes. getColumnIndexOrThrow throws if the cursor
	 * lacks any column in mAllColumns. With zero rows the result is an empty map rather than null.
	 */
	static HashMap<Long,DbProviderConfiguration> loadTable(Cursor dbResults, SQLiteDatabase db) throws DatabaseException
	{
		HashMap<Long,DbProviderConfiguration> configArray = null;
	
		try
		{
			// Resolve all column indexes once
			int[] IDX = new int[mAllColumns.length];
			for (int lp=0; lp<mAllColumns.length; lp++)
				IDX[lp] = dbResults.getColumnIndexOrThrow(mAllColumns[lp]);
			
			configArray = new HashMap<Long,DbProviderConfiguration>();
	
			Log.d(LOG_TAG, "provider loadTable");
			
			while (dbResults.moveToNext())
			{
				DbProviderConfiguration config = new DbProviderConfiguration();
		
				config.setProviderConfigurationId(dbResults.getLong(IDX[0]));
				
				config.setUserConfigurationId(dbResults.getLong(IDX[1]));
				
				config.setPostalCode(dbResults.getString(IDX[2]));
				
				config.setProviderSelection(dbResults.getString(IDX[3]));
				
				config.setMso(dbResults.getString(IDX[4]));
				
				config.setPeelProviderId(dbResults.getString(IDX[5]));

				config.setPeelProviderName(dbResults.getString(IDX[6]));
				
				// setFlags wraps the stored integer in a new FlagSet.
				config.setFlags(dbResults.getInt(IDX[7]));
				
				config.setRoomName(dbResults.getString(IDX[8]));
				
				config.setIrRemoteId(dbResults.getLong(IDX[9]));
				
				config.setPeelRoomId(dbResults.getInt(IDX[10]));
				
				config.setCountryCode(dbResults.getString(IDX[11]));
				
				Log.d(LOG_TAG, String.format("provider loadTable, id=%d, config=%s", config.getProviderConfigurationId(), config.toString()));
				
				// Keyed by _id, so the map holds one entry per row.
				configArray.put(config.getProviderConfigurationId(), config);
			}
		}
		finally
		{
			Utils.tryCloseHandle(dbResults);
		}
	
		return configArray;
	}
	
	/**
	 * Loads the channel list for each configuration in the map, one query per configuration.
	 */
	static void loadChannelTable(HashMap<Long,DbProviderConfiguration> configArray, SQLiteDatabase db) throws DatabaseException
	{
	    for (DbProviderConfiguration config : configArray.values()) {
	    	loadChannelTable(config, db);
	    }  
	}
	
	/**
	 * Replaces the configuration's channel list with the rows owned by its id. An IS_SELECTED or
	 * IS_FAVORITE value of 1 becomes true, and any other value, including 0, becomes false.
	 */
	static void loadChannelTable(DbProviderConfiguration config, SQLiteDatabase db) throws DatabaseException
	{
		Cursor dbResults = db.query(TABLE_CHANNELS, mAllChannelColumns, 
		        COLUMN_CHANNEL_PROVIDER_ID + " = ?", new String[] { Long.toString(config.getProviderConfigurationId())}, null, null, null, null);
		
		try
		{
			int IDX_PRGSVCID = dbResults.getColumnIndexOrThrow(COLUMN_CHANNEL_PRGSVCID);
			int IDX_NAME = dbResults.getColumnIndexOrThrow(COLUMN_CHANNEL_NAME);
			int IDX_IS_SELECTED = dbResults.getColumnIndexOrThrow(COLUMN_CHANNEL_IS_SELECTED);
            int IDX_IS_FAVORITE = dbResults.getColumnIndexOrThrow(COLUMN_CHANNEL_IS_FAVORITE);
			int IDX_REAL_NUMBER = dbResults.getColumnIndexOrThrow(COLUMN_CHANNEL_NUMBER_FROM_PEEL);
		    int IDX_MAPPED_NUMBER = dbResults.getColumnIndexOrThrow(COLUMN_CHANNEL_MAPPED_NUMBER);
		    // Clearing first means a reload replaces the list instead of appending duplicates.
		    // clear() and add() act on the list that getChannels returns.
		    config.getChannels().clear();
		    Log.d(LOG_TAG, "Load channel table.");
		    while (dbResults.moveToNext())
		    {
		        config.getChannels().add( new DbChannelRecord(
		                dbResults.getString(IDX_PRGSVCID),
		                dbResults.getString(IDX_NAME),
		                dbResults.getString(IDX_REAL_NUMBER),
		                dbResults.getString(IDX_MAPPED_NUMBER),
		                dbResults.getInt(IDX_IS_SELECTED) == 1 ? true : false,
		                dbResults.getInt(IDX_IS_FAVORITE) == 1 ? true : false ));
		    }
		}
		finally
		{
			Utils.tryCloseHandle(dbResults);
		}	
	}
	
	/**
	 * Returns the distinct provider configuration ids that contain this program service id with
	 * the channel marked selected. For example, if configs 4 and 9 both list channel X but only 4
	 * has it selected, the result is [4]. When nothing matches, the result is an empty list.
	 */
	public static List<Long> getProvidersWithChannel(SQLiteDatabase db, String prgsvcid)
	{
	    Cursor cursor = db.query(true, // distinct
	            /* table name  */                  TABLE_CHANNELS,
	            /* columns     */                  new String[] {COLUMN_CHANNEL_PROVIDER_ID},
                /* selection   */                  COLUMN_CHANNEL_PRGSVCID +" = ? AND " + COLUMN_CHANNEL_IS_SELECTED +" = ?",
                /* selectionArgs */                new String[] {prgsvcid, Integer.toString(1)},
                /* groupBy     */                  null,
                /* having     */                   null,
                /* orderBy     */                  null,
                /* limit       */                  null);
                
	    List<Long> ret = new ArrayList<Long>();
        int IDX_PROVIDER_ID = cursor.getColumnIndexOrThrow(COLUMN_CHANNEL_PROVIDER_ID);
                
	    while (cursor.moveToNext()) {
	        ret.add(cursor.getLong(IDX_PROVIDER_ID));
	    }
	    
	    cursor.close();
	    
	    return ret;
	}
	
    /**
     * Matches on mapped channel number together with channel name, and ignores the selected flag.
     * A configuration is listed once even if several of its rows match, because the query is
     * distinct.
     */
    public static List<Long> getProvidersWithChannel(SQLiteDatabase db, String mappedChannelNumber,
            String channelName) {
        Cursor cursor = db.query(true, // distinct
                /* table name  */                  TABLE_CHANNELS,
                /* columns     */                  new String[] {COLUMN_CHANNEL_PROVIDER_ID},
                /* selection   */                  COLUMN_CHANNEL_MAPPED_NUMBER + " = ? AND " +
                        COLUMN_CHANNEL_NAME + " = ?",
                /* selectionArgs */                new String[] {mappedChannelNumber, channelName},
                /* groupBy     */                  null,
                /* having     */                   null,
                /* orderBy     */                  null,
                /* limit       */                  null);

        List<Long> ret = new ArrayList<Long>();
        int IDX_PROVIDER_ID = cursor.getColumnIndexOrThrow(COLUMN_CHANNEL_PROVIDER_ID);

        while (cursor.moveToNext()) {
            ret.add(cursor.getLong(IDX_PROVIDER_ID));
        }

        cursor.close();
        return ret;
    }

	/**
	 * Propagates this configuration's ProviderSelection to the other rows of the same user
	 * configuration whose flags lack Flag_IsPeelCountry, and sets their flags to exactly
	 * Flag_IsPeelCountry, replacing any other bits. For example, if user config 1 owns rows 10, 11
	 * and 12 and this is row 10, then rows 11 and 12 are updated unless they already carry the
	 * bit. Row 10 itself is never changed here.
	 */
	static public void upgradeCountry(SQLiteDatabase db, DbProviderConfiguration config)
			throws DatabaseException {
		ContentValues values = new ContentValues();
		values.put(COLUMN_PROVIDER_CONFIGURATION_PROVIDERSELECTION, config.getProviderSelection());
		values.put(COLUMN_PROVIDER_CONFIGURATION_FLAGS, Flag_IsPeelCountry);
		try {
			// Select the other configurations of the same user that don't have flag 4 set yet
			final String primaryKeyExclusion = String.format("(%s != ?)", COLUMN_PROVIDER_CONFIGURATION_ID); // exclude this configuration
			final String isPeelConfig = String.format("(%s = ?)",  COLUMN_PROVIDER_CONFIGURATION_USER_CONFIGURATION_ID); // same user configuration
			// The bitwise AND is evaluated by SQLite. Rows that already have the bit are excluded,
			// which makes repeated calls leave them untouched.
			final String doUpgradeFlag = String.format("(%s & ?) == 0",  COLUMN_PROVIDER_CONFIGURATION_FLAGS); // flag not set yet

	        // With CONFLICT_ABORT, a constraint violation rolls back this statement and surfaces
	        // as an SQLException, which is logged and rethrown below.
	        int updated = db.updateWithOnConflict(
	                TABLE_PROVIDER_CONFIGURATION,
	                values, 
	                String.format("%s AND %s AND %s", primaryKeyExclusion, isPeelConfig, doUpgradeFlag),
	                new String[] { 
            			String.valueOf(config.getProviderConfigurationId()), 
            			String.valueOf(config.getUserConfigurationId()), 
            			String.valueOf(Flag_IsPeelCountry) 
            	}, 
	                SQLiteDatabase.CONFLICT_ABORT
	        );
	        Log.d(LOG_TAG, "upgradeCountry updated " + updated);
		} catch (SQLException ex) {
			Log.e(LOG_TAG, "Error updating " + values + ", ex: " + ex);
			throw ex;
		}
	}
	
	/**
	 * Writes only the provider row; the channel list must be saved separately with saveDBChannels.
	 * A configuration with a real id updates its row. An unsaved one, reported as -1, is inserted,
	 * and the new row id is stored back into it. A failed insert raises DatabaseException; a
	 * failed update logs and rethrows the SQLException.
	 */
	static public void saveProviderConfiguration( SQLiteDatabase db, DbProviderConfiguration config ) throws DatabaseException
	{
		ContentValues   values = new ContentValues();
		boolean	update = false;
		
		Log.d(LOG_TAG, "About to write ProviderConfig: " + config);
		
		// getProviderConfigurationId reports a missing id as -1, so -1 is the marker for never
		// saved.
		if ( config.getProviderConfigurationId() != null	
		&& config.getProviderConfigurationId() != -1 )
			{
				Log.d(LOG_TAG, "About to UPDATE ProviderConfig: " + config);
				update = true;
			}
				
		values.put( COLUMN_PROVIDER_CONFIGURATION_USER_CONFIGURATION_ID, config.getUserConfigurationId());
		
		values.put( COLUMN_PROVIDER_CONFIGURATION_POSTALCODE, config.getPostalCode());
		
		values.put( COLUMN_PROVIDER_CONFIGURATION_PROVIDERSELECTION, config.getProviderSelection());
		
		values.put( COLUMN_PROVIDER_CONFIGURATION_PROVIDERMSO, config.getMso());
		
		values.put( COLUMN_PROVIDER_CONFIGURATION_PROVIDERID, config.getPeelProviderId());
		
		values.put( COLUMN_PROVIDER_CONFIGURATION_PROVIDERNAME, config.getPeelProviderName());
		
		values.put( COLUMN_PROVIDER_CONFIGURATION_FLAGS, config.getFlags());
		
		values.put( COLUMN_PROVIDER_CONFIGURATION_ROOMNAME, config.getRoomName());
		
		values.put( COLUMN_PROVIDER_CONFIGURATION_IRREMOTEID, config.getIrRemoteId());
		
		values.put( COLUMN_PROVIDER_CONFIGURATION_PEELROOMID, config.getPeelRoomId());
		
		values.put( COLUMN_PROVIDER_CONFIGURATION_COUNTRYCODE, config.getCountryCode());
		
		if ( update )
		{
			try 
			{
				String whereClause = COLUMN_PROVIDER_CONFIGURATION_ID+" = ?";
				String[] whereArgs = new String[] { String.valueOf(config.getProviderConfigurationId()) };
				
				// _id is written with the same value it is matched on, so the row keeps its key.
				values.put( COLUMN_PROVIDER_CONFIGURATION_ID, config.getProviderConfigurationId());		
					
				db.updateWithOnConflict( TABLE_PROVIDER_CONFIGURATION, values, whereClause, whereArgs, SQLiteDatabase.CONFLICT_ABORT);
			}
			catch (SQLException ex) 
			{
				Log.e(LOG_TAG, "Error updating " + values + ", ex: " + ex);
				throw ex;
			}	
		}
		else
		{
			long rowID = db.insert(TABLE_PROVIDER_CONFIGURATION, null, values);
			
			if (rowID == -1)
				throw new DatabaseException("Error while storing DbProviderConfiguration");
			else
				Log.d(LOG_TAG, String.format("Save ProviderConfiguration: rowId=%d, ProviderConfiguration=%s",rowID,config.toString()));
					
			// Storing the new row id means a later save of the same object takes the update path
			// instead of inserting a second row.
			config.setProviderConfigurationId(rowID);
		}
	}	
	
	/**
	 * Joins the column names with the separator, leaving out the provider configuration id column.
	 *
	 * @param strings
	 * @param separator
	 */
	static private String joinExId(String[] strings, String separator) {
	    StringBuilder buffer = new StringBuilder();
	    for (String string : strings) {
	    	// Skipping the owner column lets copyTableItems append it itself. For example,
	    	// {"provider_configuration_id","a","b"} joined with ", " gives "a, b". The separator
	    	// is added only between names that are kept.
	    	if (!string.equals(COLUMN_CHANNEL_PROVIDER_ID)) {
		        if (buffer.length() != 0) {
		            buffer.append(separator);
		        }
		        buffer.append(string);
	    	}
	    }
	    return buffer.toString();
	}	
	/**
	 * Builds a single INSERT ... SELECT statement. For example, with fromID 3 and toID 7 on
	 * channels it becomes INSERT INTO channels (channel_prgsvcid, ..., provider_configuration_id)
	 * SELECT channel_prgsvcid, ..., 7 FROM channels WHERE provider_configuration_id = 3. The ids
	 * are formatted with %d, so only digits enter the SQL. The source rows stay. Existing rows for
	 * toID are not removed, so copying twice duplicates them.
	 */
	static private void copyTableItems(SQLiteDatabase db, String tableName, String[] tableColumns, long fromID, long toID) {
		// Copies the rows of fromID into new rows belonging to toID
		final String builtSql = String.format(
			"INSERT INTO %s (%s, %s) SELECT %s,%d FROM %s WHERE %s = %d",
			tableName,
			joinExId(tableColumns, ", "), DbProviderConfiguration.COLUMN_CHANNEL_PROVIDER_ID,
			joinExId(tableColumns, ", "), toID, 
			tableName, DbProviderConfiguration.COLUMN_CHANNEL_PROVIDER_ID, fromID
			);
		db.execSQL(builtSql);
	}	
	/**
	 * Both tables are copied through the same SQL, so provider_list must also have a
	 * provider_configuration_id column. Channels are copied first, then the provider list.
	 */
	static public void copyEPG( SQLiteDatabase db, long sourceConfigId, long destConfigId ) throws DatabaseException {
		copyTableItems(db, TABLE_CHANNELS, mAllChannelColumns, sourceConfigId, destConfigId);
		copyTableItems(db, "provider_list", DbProviderList.mTableColumnNames, sourceConfigId, destConfigId);
	}
	
	/**
	 * Store a list of DbChannelRecords into the database
	 *
	 * @param db
	 * @param channels
	 * @param config_id
	 */
	static public void saveDBChannels( SQLiteDatabase db, List<DbChannelRecord> channels, long config_id ) throws DatabaseException
	{
	    // One ContentValues object is reused for every row and cleared at the start of each
	    // iteration, so no column carries over from the previous channel.
	    ContentValues   values = new ContentValues();
	    
	    // delete old channel map, if any
	    db.delete(TABLE_CHANNELS, COLUMN_CHANNEL_PROVIDER_ID+" = ?", new String[] { Long.toString(config_id)});
	    
	    // An empty list leaves the configuration with no channel rows. insertOrThrow raises an
	    // SQLException on failure; rows already inserted stay unless the caller wraps the call in
	    // a transaction.
	    for( DbChannelRecord channel : channels )
	    {
	        values.clear();
	        values.put( COLUMN_CHANNEL_PROVIDER_ID, config_id );
	        values.put( COLUMN_CHANNEL_PRGSVCID, channel.getPrgSvcId() );
	        values.put( COLUMN_CHANNEL_NAME, channel.getName() );
	        values.put( COLUMN_CHANNEL_NUMBER_FROM_PEEL, channel.getNumberFromPeel() );
	        values.put( COLUMN_CHANNEL_MAPPED_NUMBER, channel.getMappedNumber() );
	        values.put( COLUMN_CHANNEL_IS_SELECTED, channel.getIsSelected() ? 1 : 0);
	        values.put( COLUMN_CHANNEL_IS_FAVORITE, channel.getIsFavorite() ? 1 : 0);
	        
	        db.insertOrThrow(TABLE_CHANNELS, null, values);            
	    }
	}
	
	/**
	 * Program service ids can repeat across configurations, so both config_id and prgSvcId are
	 * needed to hit one channel. If neither matches, nothing changes and no error is raised.
	 */
	static public void updateDBChannelIsSelected( SQLiteDatabase db, long config_id, String prgSvcId, boolean is_selected ) throws DatabaseException
	{
	    ContentValues   values = new ContentValues();
	    values.put( COLUMN_CHANNEL_IS_SELECTED, is_selected ? 1 : 0);
	    db.update(TABLE_CHANNELS, values, COLUMN_CHANNEL_PROVIDER_ID+" = ? AND " + COLUMN_CHANNEL_PRGSVCID + " = ?",
	            new String[] { Long.toString(config_id), prgSvcId });   
	}
	
    /**
     * Same matching as updateDBChannelIsSelected, but it sets the favorite column instead.
     */
    static public void updateDBChannelIsFavorite( SQLiteDatabase db, long config_id, String prgSvcId, boolean is_favorite ) throws DatabaseException
    {
        ContentValues   values = new ContentValues();
        values.put( COLUMN_CHANNEL_IS_FAVORITE, is_favorite ? 1 : 0);
        db.update(TABLE_CHANNELS, values, COLUMN_CHANNEL_PROVIDER_ID+" = ? AND " + COLUMN_CHANNEL_PRGSVCID + " = ?",
                new String[] { Long.toString(config_id), prgSvcId });
    }
	
	/**
	 * Both reads below query the IR row by id, so they must run before the delete at the end. The
	 * EPG row's own flags are replaced by the IR row's flags with bit 256 cleared. The IR row's
	 * channel rows are not touched here.
	 */
	static public void bindIrRoomToEpgRoom(SQLiteDatabase db, long epgProviderId, long irProviderId) {
	    // Bind the new Epg configuration with the ID of the existing IR-only configuration.
	    // Clear flag 256 on the copied flags.
	    // Delete the IR-only configuration.
	    	    
	    ContentValues values = new ContentValues();
        // If the IR row is missing, mInvalidIrRemoteIdValue is written instead.
        values.put(COLUMN_PROVIDER_CONFIGURATION_IRREMOTEID,
                getLongColumn(db, COLUMN_PROVIDER_CONFIGURATION_IRREMOTEID, irProviderId, mInvalidIrRemoteIdValue));
        FlagSet flags = getFlagSetColumn(db, COLUMN_PROVIDER_CONFIGURATION_FLAGS, irProviderId);
        flags.setFlags(256, false);
        values.put(COLUMN_PROVIDER_CONFIGURATION_FLAGS, flags.getAllFlags());

	    // Do the actual update.
        db.update(TABLE_PROVIDER_CONFIGURATION, values,
                COLUMN_PROVIDER_CONFIGURATION_ID +" = ?",
                makeStrings(epgProviderId));

	    // Delete the IR-only configuration.	    
	    db.delete(TABLE_PROVIDER_CONFIGURATION,
	            COLUMN_PROVIDER_CONFIGURATION_ID + " = ?",
	            makeStrings(irProviderId));
	}
	
	/**
	 * Queries one column of the provider row with this _id. The caller receives the open cursor.
	 */
	private static Cursor getColumnForProviderId(SQLiteDatabase db, String column, long id) {
	    String[] columnToSelect = new String[] {column};
	    String[] selectArgs = makeStrings(id);

	    return db.query(TABLE_PROVIDER_CONFIGURATION,
	            columnToSelect,
	            COLUMN_PROVIDER_CONFIGURATION_ID +" = ?",
	            selectArgs,
	            null, null, null);
	}

	/**
	 * Returns the column value from the first row, or notFoundValue when no row has this id. The
	 * one-row assertion only runs when assertions are enabled.
	 */
	private static long getLongColumn(SQLiteDatabase db, String column, long id, long notFoundValue) {
	    Cursor c = getColumnForProviderId(db, column, id);
	    
	    assert( c != null && c.getCount() == 1 ) :
	        String.format("Should be exactly 1 result for provider configuration id %d.", id);
	    
	    if (c != null && c.moveToFirst()) {
	        return c.getLong(c.getColumnIndex(column));
	    }
	    else {
	        return notFoundValue;
	    }
	}
	
	/**
	 * Same lookup as getLongColumn, but it wraps the integer in a FlagSet and returns a default
	 * FlagSet when no row is found.
	 */
	private static FlagSet getFlagSetColumn(SQLiteDatabase db, String column, long id) {
        Cursor c = getColumnForProviderId(db, column, id);
	    
	    assert( c != null && c.getCount() == 1 ) :
	        String.format("Should be exactly 1 result for provider configuration id %d.", id);
	    
	    if (c != null && c.moveToFirst()) {
	        return new FlagSet(c.getInt(c.getColumnIndex(column)));
	    }
	    else {
	        return new FlagSet();
	    }
	}
	
	/**
	 * Wraps a single id as the selection-argument array expected by query, update and delete.
	 */
	private static String[] makeStrings(long id) {
        return new String[] {Long.toString(id)};
	}
	
	/** Database row members **/
	private ProviderConfigData mProviderConfigData = null;

	// Default constructor.
	public DbProviderConfiguration() {
		mProviderConfigData = new ProviderConfigData();
	}
	
	public DbProviderConfiguration(ProviderConfig config) {
		// Builds the holder from any ProviderConfig, which lets another implementation be saved
		// through this class.
		mProviderConfigData = new ProviderConfigData(config);
	}
	
	public String toString()
	{
		// Flags, Peel room id, country code and channels are not included in this text.
		return String.format("mProviderConfigurationId=%d, mUserConfigurationId=%d, mPostalCode='%s', mProviderSelection='%s', mPeelProviderMSO='%s', mPeelProviderId='%s', mProviderName='%s', mRoomName='%s' mIrRemoteId=%d"
				, getProviderConfigurationId(), getUserConfigurationId(), getPostalCode(), getProviderSelection(), getMso(), getPeelProviderId(), getPeelProviderName(), getRoomName(), getIrRemoteId());
	}	
	
	/**
	 * A set IR remote id, meaning any value other than -1, is enough on its own, as for an IR-only
	 * room. Otherwise the full isComplete check decides. For example, remote id 3 with no provider
	 * is valid, while remote id -1 needs every field plus at least one channel.
	 */
	public boolean isValidConfig() {
	    return (mProviderConfigData.mIrRemoteId != -1) || isComplete();
	}
	
	/**
	 * Traced cases: "zipcode" or "region" with a non-empty postal code is valid. "subregion" is
	 * valid only if both parts from getRegionCodesPair are non-empty. An empty selection with an
	 * empty or null postal code is valid. An empty selection with "90210" is invalid, as is
	 * "zipcode" with an empty code. A null selection is invalid, because "".equals(null) is false.
	 */
	private boolean isValidPostal() {
	    boolean valid = true;
	    if (    !("region".equals(getProviderSelection() ) 
	    		&& !Utils.isStringNullOrEmpty(getPostalCode()))
	    		&& !("zipcode".equals(getProviderSelection() ) 
	    	    		&& !Utils.isStringNullOrEmpty(getPostalCode())) ) {
	        
	        // A sub-region selection keeps both region codes in the postal code.
	        if ("subregion".equals(getProviderSelection())) {
	            Pair<String,String> cities = Utils.getRegionCodesPair(getPostalCode() );
	            valid = !Utils.isStringNullOrEmpty(cities.first) && !Utils.isStringNullOrEmpty(cities.second);
	        }
	        else if (!"".equals(getProviderSelection())
	        		|| !Utils.isStringNullOrEmpty(getPostalCode())) {
	        	valid = false;
	        }
	    }
	    return valid;
	}
	
	/**
	 * Requires a user configuration id other than -1, a valid postal selection, and non-empty MSO,
	 * provider id, provider name and room name. It also requires at least one channel, which is
	 * present only after loadChannelTable or setChannels. When the check fails, it logs the
	 * configuration.
	 */
	public boolean isComplete() {
		if (getUserConfigurationId() == -1
		|| getUserConfigurationId() == -1
		|| !isValidPostal()
		|| Utils.isStringNullOrEmpty(getMso())
		|| Utils.isStringNullOrEmpty(getPeelProviderId())
		|| Utils.isStringNullOrEmpty(getPeelProviderName())
	    || Utils.isStringNullOrEmpty(getRoomName())
	    || getChannels().isEmpty())
	    {
			Log.d(LOG_TAG, String.format("ProviderConfiguration is not complete: %s", this.toString()));
			return false;
		}
		return true;
	}
	
	/** ProviderConfiguration getters and setters **/
	
	@Override
	public Long getProviderConfigurationId()
	{
		// A missing id is reported as -1, so callers test against -1 rather than null.
		Long providerConfigurationId = mProviderConfigData.getProviderConfigurationId();
		return providerConfigurationId == null ? -1 : providerConfigurationId; 
	}
	public void setProviderConfigurationId(Long providerConfigurationId)
	{
		mProviderConfigData.mProviderConfigurationId = providerConfigurationId;
	}
	
	@Override
	public Long getUserConfigurationId()
	{
		// As with the provider configuration id, null is reported as -1.
		Long userConfigurationId = mProviderConfigData.getUserConfigurationId();
		return userConfigurationId == null ? -1 : userConfigurationId; 
	}
    public void setUserConfigurationId(Long userConfigurationId)
	{
		mProviderConfigData.mUserConfigurationId = userConfigurationId;
	}
	
    @Override
	public String getCountryCode() 
	{
		return mProviderConfigData.getCountryCode();
	}
    public void setCountryCode(String countryCode) 
	{
    	mProviderConfigData.mCountryCode = countryCode;
	}
	
    @Override
	public String getPostalCode() 	
	{ 
    	return mProviderConfigData.getPostalCode();
	}
	public void setPostalCode(String postalCode) 	
	{ 
		mProviderConfigData.mPostalCode = postalCode;
	}

    @Override
	public String getProviderSelection() 	
	{ 
    	return mProviderConfigData.getProviderSelection();
	}
    public void setProviderSelection(String providerSelection) 	
	{ 
    	mProviderConfigData.mProviderSelection = providerSelection;
	}

	@Override
	public String getMso() 			
	{ 
		return mProviderConfigData.getMso();
	}
	public void setMso(String peelProviderMSO) 			
	{ 
		mProviderConfigData.mPeelProviderMSO = peelProviderMSO;
	}


	@Override
	public String getPeelProviderId() 		
	{ 
		return mProviderConfigData.getPeelProviderId();
	}
	public void setPeelProviderId(String peelProviderId) 		
	{ 
		mProviderConfigData.mPeelProviderId = peelProviderId;
	}
	
	@Override
	public String getPeelProviderName() 	
	{ 
		return mProviderConfigData.getPeelProviderName();
	}
	public void setPeelProviderName(String providerName) 	
	{ 
		mProviderConfigData.mPeelProviderName = providerName;
	}
	
    @Override
	public String getRoomName() 			
	{ 
		return mProviderConfigData.getRoomName();
	}
	public void setRoomName(String roomName) 			
	{ 
		mProviderConfigData.mRoomName = roomName;
	}
	
	/**
	 * Returns IROnlyRoom when the Peel provider id is null or empty, and HasEPGRoom otherwise. No
	 * other state is produced here.
	 */
	public PeelConfiguration.RoomConfigurationState getRoomState()
	{
		PeelConfiguration.RoomConfigurationState state = PeelConfiguration.RoomConfigurationState.HasEPGRoom;
		if ( Utils.isStringNullOrEmpty(getPeelProviderId()) )
			state = PeelConfiguration.RoomConfigurationState.IROnlyRoom;
		return state;
	}
	
	@Override
    public long getIrRemoteId()			
	{ 
		return mProviderConfigData.getIrRemoteId();
	}
	public void setIrRemoteId(long irRemoteId)
	{
		mProviderConfigData.mIrRemoteId = irRemoteId;
	}
	
	@Override
	public int getPeelRoomId()			
	{ 
		return mProviderConfigData.getPeelRoomId();
	}
	public void setPeelRoomId(int peelRoomId)
	{
		mProviderConfigData.mPeelRoomId = peelRoomId;
	}

	@Override
    public int getFlags()			
	{ 
		return mProviderConfigData.getFlags();
	}
	public void setFlags(int flags)			
	{ 
		// Replaces the whole FlagSet, so every bit set earlier is lost. Use setFlag to change a
		// single bit.
		mProviderConfigData.mFlags = new FlagSet(flags);
	}
	
	@Override
	public ConfigurationState getConfigurationState() {
		return mProviderConfigData.getConfigurationState();
	}
	
	@Override
	public boolean getFlag(int flag) 			
	{ 
		return mProviderConfigData.getFlag(flag);
	}
	public void setFlag(int flag, boolean value)			
	{ 
		// Changes one flag in the existing FlagSet and leaves the others as they were.
		mProviderConfigData.setFlag(flag, value);
	}

	@Override
	public List<DbChannelRecord> getChannels() {
		return mProviderConfigData.getChannels();
	}
	public void setChannels(List<DbChannelRecord> channels) {
		mProviderConfigData.setChannels(channels);
	}
	
	public void setIsPeelCountry(boolean ispeelcountry) {
		mProviderConfigData.setIsPeelCountry(ispeelcountry);
	}
	
	public boolean getIsPeelCountry() {
		return mProviderConfigData.getIsPeelCountry();
	}
	
	public void setHDPreferred(boolean hdpreferred) {
		mProviderConfigData.setHDPreferred(hdpreferred);
	}
	
	public boolean getHDPreferred() {
		return mProviderConfigData.getHDPreferred();
	}

	@Override
	public boolean isValidPeelConfig() {
	    return mProviderConfigData.isValidPeelConfig();
	}
}
