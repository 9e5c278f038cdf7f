/*
 * Moves a user configuration between an in-memory UserConfigData holder and SQLite tables. One row
 * in user_configuration holds the domain, language, user id, secret key and flag bits. Child
 * tables keyed by user_configuration_id hold four kinds of favorites and the hidden shows, and a
 * table with no owner column holds on-demand host ids. Instances only delegate to the holder; the
 * static load methods build them from one query on the main table plus five child queries per row,
 * and save writes the main row first, then replaces each child set by delete-then-insert. The same
 * class also has static helpers for shared items, hash tags and show notifications, each scoped by
 * a user configuration id the caller passes in, and every static method uses the caller's open
 * SQLiteDatabase without opening or closing it.
 */
package com.htc.videohub.engine;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.provider.UserConfig;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.DiskSpaceException;
import com.htc.videohub.engine.exceptions.MediaSourceException;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A user configuration is a record in the SQL database that holds a user's
 * Peel settings (domain, language, user ID, secret key, flags) together with
 * the favorites, hidden shows and on-demand hosts stored alongside it.
 * 
 * @see UserConfig
 * 
 */

public class DbUserConfiguration implements UserConfig {

    /**
     * Delegates to the backing data; isComplete and save put this string into their debug logs, so
     * whatever UserConfigData prints ends up in the log.
     */
    @Override
    public String toString() {
    	return mUserConfigData.toString();
    }

    /**
     * Returns true if the id and all Peel fields are set.
     */
    public boolean isComplete() {
    	boolean complete = true;
    	
    	// The id is tested on the raw backing value, where null means unset, not through
    	// getUserConfigurationId, which would turn null into -1. Flags and the collections are not
    	// checked. Example: id 5 with an empty language gives false and a debug log line.
    	if (mUserConfigData.getUserConfigurationId() == null || 
    			Utils.isStringNullOrEmpty(mUserConfigData.getPeelDomain())    ||
    			Utils.isStringNullOrEmpty(mUserConfigData.getLanguage())      ||
    			Utils.isStringNullOrEmpty(mUserConfigData.getPeelUserId())    ||
    			Utils.isStringNullOrEmpty(mUserConfigData.getPeelSecretKey())) {
        	
        	Log.d(LOG_TAG, String.format(" is not complete: %s", this.toString()));

        	complete = false;
        	
		}
    	return complete;
    }
    
    /**
     * Goes through the copy constructor, so how deep the copy really is depends on the
     * UserConfigData constructor that takes a DbUserConfiguration.
     */
    public DbUserConfiguration makeDeepCopy() {
    	return new DbUserConfiguration(this);
    }
    
    /**
     * Single tag used by every log call in this class.
     */
    private static final String LOG_TAG = "DATABASE";
    
    /* 
     * Backing data; the accessors of this class delegate to it.
     */
    private UserConfigData mUserConfigData = null;

    
    /**
     * Starts with an empty holder; loadTable fills its fields directly right after calling this.
     */
    public DbUserConfiguration() {
    	mUserConfigData = new UserConfigData();
    }
    
    /**
     * The two copy constructors pass the source to different UserConfigData overloads. Java picks
     * the overload at compile time from the argument's static type, so a DbUserConfiguration held
     * in a UserConfig variable goes through the UserConfig constructor below.
     */
    public DbUserConfiguration(DbUserConfiguration o) {
    	mUserConfigData = new UserConfigData(o);
    }
    
    public DbUserConfiguration(UserConfig o) {
    	mUserConfigData = new UserConfigData(o);
    }

    
    /**
     * Main table, one row per configuration, read through the columns listed in mAllColumns.
     */
    public static final String TABLE_USER_CONFIGURATION = "user_configuration";
    
    	/**
    	 * Columns of user_configuration; delete, load and the update branch of save all find a
    	 * configuration by the _id column.
    	 */
    	private static final String COLUMN_USER_CONFIGURATION_ID = "_id";
    	private static final String COLUMN_USER_CONFIGURATION_PEELDOMAIN = "PeelDomain";
        private static final String COLUMN_USER_CONFIGURATION_LANGUAGE = "Language";
        public  static final String COLUMN_USER_CONFIGURATION_PEELUSERID = "PeelUserId";
        private static final String COLUMN_USER_CONFIGURATION_PEELSECRETKEY = "PeelSecretKey";
        /**
         * The whole FlagSet is kept as one integer: save writes getFlags() and loadTable rebuilds
         * a FlagSet from getInt.
         */
        public  static final String COLUMN_PROVIDER_CONFIGURATION_FLAGS = "Flags";

    /**
     * This table has only an id column and no user_configuration_id. Its contents therefore belong
     * to no single configuration: every load attaches the same set to each result, and every save
     * replaces the whole table.
     */
    public static final String TABLE_ON_DEMAND_HOSTS = "ondemand_hosts";
    	
    	public static final String COLUMN_ONDEMANDHOST_ID = "id";  // NB: The VOD host Id
    
    /**
     * The four favorite-type tables share the column layout below, and getTableNameForType maps
     * each FavoriteType to one of them.
     */
    public static final String TABLE_FAVORITE_SHOWS = "favorite_shows";
    public static final String TABLE_FAVORITE_MOVIES = "favorite_movies";
    public static final String TABLE_FAVORITE_SPORTSTEAMS = "favorite_sportsteams";
    public static final String TABLE_FILTER_SPORTSLEAGUES = "filter_sportsleagues";
    
	    /**
	     * The id column stores NameValuePair.getName() and the name column stores getValue();
	     * loadFavoriteSet rebuilds pairs in that same order.
	     */
	    public static final String COLUMN_FAVORITE_ID = "id";
	    public static final String COLUMN_FAVORITE_NAME = "name";
	    public static final String COLUMN_FAVORITE_USER_CONFIGURATION_ID = "user_configuration_id";

	/**
	 * Same three-column layout as the favorite tables, but read and written through its own
	 * constants.
	 */
	public static final String TABLE_HIDDEN_SHOWS = "hidden_shows";
    
		private static final String COLUMN_HIDDEN_SHOWS_ID = "id";
		private static final String COLUMN_HIDDEN_SHOWS_NAME = "name";
    	private static final String COLUMN_HIDDEN_SHOWS_USER_CONFIGURATION_ID = "user_configuration_id";

	
	/**
	 * Delegates to UserConfigData.getUserConfigurationId(); returns -1 when no id is set.
     */
    @Override
	public Long getUserConfigurationId() {
		// A missing id comes back as -1, so callers of this getter never see null, and save reads
		// -1 as not yet inserted. Code in this class that must tell null apart reads
		// mUserConfigData directly instead, as isComplete, saveFavoritesOnly and
		// saveHiddenShowsOnly do.
		Long userConfigurationId = mUserConfigData.getUserConfigurationId();
		return (userConfigurationId == null) ? -1 : userConfigurationId;
	}

	/**
	 * Writes the backing field without checks. save calls this with the new row id after an
	 * insert; passing null makes getUserConfigurationId report -1 again.
	 */
	public void setUserConfigurationId(Long userConfigurationId) {
		mUserConfigData.mUserConfigurationId = userConfigurationId;
	}

	/**
	 * Transparently delegate to UserConfigData.getPeelDomain().
     */
	@Override
	public String getPeelDomain() {
		return mUserConfigData.getPeelDomain();
	}

	/**
	 * Like the other scalar setters, this stores the value as given, null or empty included;
	 * isComplete is how callers learn whether all four Peel strings are present.
	 */
	public void setPeelDomain(String PeelDomain) {
		mUserConfigData.mPeelDomain = PeelDomain;
	}

	/**
	 * Transparently delegate to UserConfigData.getLanguage().
     */
	@Override
	public String getLanguage() {
		return mUserConfigData.getLanguage();
	}

	public void setLanguage(String Language) {
		mUserConfigData.mLanguage = Language;
	}

	/**
	 * Transparently delegate to UserConfigData.getPeelUserId().
     */
	@Override
	public String getPeelUserId() {
		return mUserConfigData.getPeelUserId();        
	}

	public void setPeelUserId(String PeelUserId) {
		mUserConfigData.mPeelUserId = PeelUserId;
	}

	/**
	 * Transparently delegate to UserConfigData.getPeelSecretKey().
     */
	@Override
	public String getPeelSecretKey() {
		return mUserConfigData.getPeelSecretKey();
	}

	public void setPeelSecretKey(String PeelSecretKey) {
		mUserConfigData.mPeelSecretKey = PeelSecretKey;
	}

    /**
     * Transparently delegate to UserConfigData.getOnDemandHostIds().
     */
    @Override
    public Set<String> getOnDemandHostIds() {
        return mUserConfigData.getOnDemandHostIds();
    }

    /**
     * Keeps the caller's set reference itself, so later changes the caller makes to that set are
     * seen here. save writes this set over the whole shared host table.
     */
    public void setOnDemandHostIds(Set<String> onDemandHostIds) {
    	mUserConfigData.mOnDemandHostIds = onDemandHostIds;
	}

    /**
     * Transparently delegate to UserConfigData.getFavoriteShows().
     */
	@Override
	public Set<NameValuePair> getFavoriteShows() {
		return mUserConfigData.getFavoriteShows();
	}
	
	/**
	 * Like the other collection setters, this keeps the given reference. storeFavoriteSet accepts
	 * a null set and then leaves no rows for that favorite type.
	 */
	public void setFavoriteShows(Set<NameValuePair> favoriteShows) {
		mUserConfigData.mFavoriteShows = favoriteShows;
	}

	/**
     * Transparently delegate to UserConfigData.getFavoriteMovies().
     */
    @Override
    public Set<NameValuePair> getFavoriteMovies() {
  		return mUserConfigData.getFavoriteMovies();
  	}
    
    public void setFavoriteSportsTeams(Set<NameValuePair> favoriteSportsTeams) {
    	mUserConfigData.mFavoriteSportsTeams = favoriteSportsTeams;
    }

	/**
     * Transparently delegate to UserConfigData.getFavoriteSportsTeams().
     */
    @Override
    public Set<NameValuePair> getFavoriteSportsTeams() {
    	return mUserConfigData.getFavoriteSportsTeams();
    }
    
    public void setHiddenShows(Set<NameValuePair> hiddenShows) {
    	mUserConfigData.mHiddenShows = hiddenShows;
    }

	/**
     * Transparently delegate to UserConfigData.getHiddenShows().
     */
    @Override
    public Set<NameValuePair> getHiddenShows() {
    	return mUserConfigData.getHiddenShows();
    }
    
    public void setFilterSportsLeagues(Set<NameValuePair> filterSportsLeagues) {
    	mUserConfigData.mFilterSportsLeagues = filterSportsLeagues;
    }

    /**
     * Transparently delegate to UserConfigData.getFilterSportsLeagues().
     */
    @Override
    public Set<NameValuePair> getFilterSportsLeagues() {
    	return mUserConfigData.getFilterSportsLeagues();
    }  

    /**
     * Transparently delegate to UserConfigData.getFlags().
     */
	@Override
	public int getFlags() {
		// This int is the value save stores in the Flags column.
		return mUserConfigData.getFlags();
	}

	/**
	 * Transparently delegate to UserConfigData.getFlag().
	 */
	@Override
	public boolean getFlag(int flagBit) {
		return mUserConfigData.getFlag(flagBit);
	}

	/**
	 * Transparently delegate to UserConfigData.setFlag().
     */
	@Override
	public void setFlag(int flagBit, boolean enable) {
		mUserConfigData.setFlag(flagBit, enable);
	}
	    
    /**
     * Transparently delegate to UserConfigData.isValidPeelConfig().
     */
	@Override
    public boolean isValidPeelConfig() {
		return mUserConfigData.isValidPeelConfig();
    }
	    
    public void setFavoriteMovies(Set<NameValuePair> favoriteMovies) {
    	mUserConfigData.mFavoriteMovies = favoriteMovies;
    }

    /**
     * Static data member representing the table columns in a Cursor. 
     */
    private static final String[] mAllColumns = {
        COLUMN_USER_CONFIGURATION_ID,
        COLUMN_USER_CONFIGURATION_PEELDOMAIN,
        COLUMN_USER_CONFIGURATION_LANGUAGE,
        COLUMN_USER_CONFIGURATION_PEELUSERID,
        COLUMN_USER_CONFIGURATION_PEELSECRETKEY,
        COLUMN_PROVIDER_CONFIGURATION_FLAGS
    };
    
    
    /**
     * Deletes the user configuration row with the given id.
     * 
     * @return the number of deleted rows
     */    
    public static int delete(SQLiteDatabase db, long userConfigurationId)
    throws DatabaseException {
    	
        // Removes only the user_configuration row. Rows under this id in the favorite, hidden
        // show, hash tag, shared item and notification tables stay in place.
        Log.w(LOG_TAG, "Deleting user configurations, id=" + userConfigurationId);
        
        String whereClause = COLUMN_USER_CONFIGURATION_ID + " = ?";
        String[] whereArgs = { String.valueOf(userConfigurationId) };
        
        // Gives 0 when no row has this id; that is returned rather than raised as an error.
        int deletedRows = db.delete(TABLE_USER_CONFIGURATION, whereClause, whereArgs);
        
		return deletedRows;
    }
    

    
    /**
     * Loads the user configuration with the given id, or null if there is none.
     */
    public static DbUserConfiguration load(SQLiteDatabase db, long userConfigurationId)
    throws DatabaseException {
    	
    	// Host ids are read first and with no filter because they are not stored per
    	// configuration; the one set is attached to whatever the query returns.
    	Set<String> settingOnDemandHosts = loadOnDemandHostIds( db );
            
        Cursor cursor = db.query(
        		TABLE_USER_CONFIGURATION,
        		mAllColumns,
        		COLUMN_USER_CONFIGURATION_ID + " = ?",
        		new String[] { String.valueOf(userConfigurationId) }, 
        		null, // groupBy
        		null, // having
        		null,  // orderBy
        		null); // limit
        
        // loadTable takes ownership of the cursor and closes it, whether it returns or throws.
        HashMap<Long, DbUserConfiguration> userConfigurationHashMap = loadTable(cursor, settingOnDemandHosts, db);
                
        DbUserConfiguration userConfiguration = null;
        // The query only matches rows with this id, so the map holds at most one entry and the
        // assert holds whenever it runs. An empty map means no such row, and the method returns
        // null. get boxes the long so it matches the map's Long key.
        if (userConfigurationHashMap.size() > 0) {
        	assert userConfigurationHashMap.size() == 1;
        	userConfiguration = userConfigurationHashMap.get(userConfigurationId);
        }
        
    	return userConfiguration;      
    }
    
    
    /**
     * Loads all user configurations, keyed by id.
     */
    public static HashMap<Long, DbUserConfiguration> load(SQLiteDatabase db)
    throws DatabaseException {
    	
    	// Every configuration in the result will share this one host set object.
    	Set<String> settingOnDemandHosts = loadOnDemandHostIds( db );

        Cursor cursor = db.query(
                TABLE_USER_CONFIGURATION,
                mAllColumns,
                null, // selection
                null, // selectionArgs
                null, // groupBy
                null, // having
                null, // orderBy
                null  // limit
                );
        
        // An empty table gives an empty map, not null.
        return loadTable(cursor, settingOnDemandHosts, db);
    }
        
    
    
    /**
     * Reads all rows of the cursor into configurations keyed by id; closes the cursor.
     */
    static HashMap<Long, DbUserConfiguration> loadTable(Cursor cursor, Set<String> settingOnDemandHosts, SQLiteDatabase db)
    throws DatabaseException {
    	
        // Stays null only when an exception escapes, and then it is never returned.
        HashMap<Long, DbUserConfiguration> userConfigurationHashMap = null;
        try {
        	
            // An array of column indexes, in the order of mAllColumns
            int[] columnIndex = new int[mAllColumns.length];
            // Each column index is looked up once. getColumnIndexOrThrow throws
            // IllegalArgumentException when the cursor lacks a column, and the finally still
            // closes the cursor. The reads below use positions 0 to 5 in the order of mAllColumns,
            // so that array and these reads must change together.
            for (int i = 0; i < mAllColumns.length; i++) {
                columnIndex[i] = cursor.getColumnIndexOrThrow(mAllColumns[i]);
            }
            
            userConfigurationHashMap = new HashMap<Long, DbUserConfiguration>();

            // The cursor starts before the first row, so moveToNext alone drives the loop, and an
            // empty cursor gives an empty map.
            while(cursor.moveToNext()) 
            {
            	DbUserConfiguration userConfiguration = new DbUserConfiguration();
            	                            
                // Fields go straight into the backing data, bypassing the setters, in the same
                // column order as mAllColumns.
                userConfiguration.mUserConfigData.mUserConfigurationId = cursor.getLong( columnIndex[0]);
                userConfiguration.mUserConfigData.mPeelDomain =          cursor.getString(columnIndex[1]);  
                userConfiguration.mUserConfigData.mLanguage =            cursor.getString(columnIndex[2]);
                userConfiguration.mUserConfigData.mPeelUserId =          cursor.getString(columnIndex[3]);
                userConfiguration.mUserConfigData.mPeelSecretKey =       cursor.getString(columnIndex[4]);
                userConfiguration.mUserConfigData.mFlags =         new FlagSet(cursor.getInt(columnIndex[5]));
                
                // The same set object is given to every configuration built in this call.
                userConfiguration.mUserConfigData.mOnDemandHostIds = settingOnDemandHosts;
                // Each row costs five more queries (four favorite tables and hidden shows), run
                // while the outer cursor is still open. Each is filtered by this row's id.
                userConfiguration.mUserConfigData.mFavoriteShows = loadFavoriteSet(db, FavoriteManager.FavoriteType.TvShow, userConfiguration.mUserConfigData.mUserConfigurationId);
                userConfiguration.mUserConfigData.mFavoriteMovies = loadFavoriteSet(db, FavoriteManager.FavoriteType.Movie, userConfiguration.mUserConfigData.mUserConfigurationId);
                userConfiguration.mUserConfigData.mFavoriteSportsTeams = loadFavoriteSet(db, FavoriteManager.FavoriteType.SportsTeam, userConfiguration.mUserConfigData.mUserConfigurationId);
                userConfiguration.mUserConfigData.mFilterSportsLeagues = loadFavoriteSet(db, FavoriteManager.FavoriteType.SportsLeague, userConfiguration.mUserConfigData.mUserConfigurationId);
                userConfiguration.mUserConfigData.mHiddenShows = loadHiddenShowsSet(db, userConfiguration.mUserConfigData.mUserConfigurationId);
                
                // Keyed by row id, so if two rows carried the same id only the later one would
                // stay in the map.
                userConfigurationHashMap.put(userConfiguration.mUserConfigData.mUserConfigurationId, userConfiguration);
            }
            
        } finally {
        	// The finally closes the cursor on both normal exit and exception.
        	Utils.tryCloseHandle(cursor);
        }
        
        return userConfigurationHashMap;
    }
    

    /**
     * Reads all stored on-demand host ids.
     */
    private static Set<String> loadOnDemandHostIds( SQLiteDatabase db ) throws DatabaseException {
    	
        Cursor cursor = null;
        
        // Created up front so the method returns an empty set rather than null when the table is
        // empty or the cursor is null.
        Set<String> onDemandHostIds = new HashSet<String>();

        try {
        	
	        String table    = TABLE_ON_DEMAND_HOSTS;
	        String[] fields = { COLUMN_ONDEMANDHOST_ID };
	        String whereClause = null;
	        String[] selectionArgs = null;
	        String groupBy = null;
	        String having = null;
	        String orderBy = null;

	        // No selection, so every row of the host table is read. Only one column is projected,
	        // which is why the loop reads position 0.
	        cursor = db.query(table, fields, whereClause, selectionArgs, groupBy, having, orderBy );
	
	        if( cursor != null ) {
	        	
	        	while( cursor.moveToNext() ) {
	        		String onDemandHostId = cursor.getString(0);
	        		onDemandHostIds.add(onDemandHostId);
	        	}
	        }
	        
        } finally {
        	Utils.tryCloseHandle(cursor);
        }

        return onDemandHostIds;
    }


    /**
     * Inserts or updates the configuration row, then stores on-demand hosts, favorites and hidden shows.
     */
	public static void save( SQLiteDatabase db, DbUserConfiguration userConfiguration ) 
	throws MediaSourceException {
		
		ContentValues data = new ContentValues();
		
		// The getter turns a missing id into -1, so the null test always passes and only -1
		// selects an insert. Any other id selects an update, even an id that has no row.
		boolean isUpdate = false;
		Log.d(LOG_TAG, "About to write UserConfig: " + userConfiguration);
		// Runs only when Java assertions are enabled; otherwise an incomplete configuration is
		// written as it is.
		assert( userConfiguration.isValidPeelConfig() );
		Long userConfigurationId = userConfiguration.getUserConfigurationId();
		if( userConfigurationId != null && userConfigurationId != -1 ) {
			Log.d(LOG_TAG, "About to UPDATE UserConfig: " + userConfiguration);
			isUpdate = true;
		}
    	
    	// Only the five scalar columns are put in the ContentValues. _id is left out, so the
    	// update keeps the row's id, and on insert the returned row id becomes the configuration
    	// id.
    	data.put( COLUMN_USER_CONFIGURATION_PEELDOMAIN, userConfiguration.getPeelDomain                   () );
    	data.put( COLUMN_USER_CONFIGURATION_LANGUAGE  , userConfiguration.getLanguage                     () );
    	data.put( COLUMN_USER_CONFIGURATION_PEELUSERID, userConfiguration.getPeelUserId                   () );
    	data.put( COLUMN_USER_CONFIGURATION_PEELSECRETKEY, userConfiguration.getPeelSecretKey             () );
    	data.put( COLUMN_PROVIDER_CONFIGURATION_FLAGS     , userConfiguration.getFlags                        () );

    	if (isUpdate) {
    	    try {
                String whereClause = COLUMN_USER_CONFIGURATION_ID + " = ?";
                String[] whereArgs = { String.valueOf(userConfiguration.getUserConfigurationId()) };
                // With CONFLICT_ABORT a constraint violation throws an SQLException, which is
                // logged and rethrown unchanged. The count of updated rows is not checked: an id
                // with no row writes nothing here, yet the child tables below are still written
                // for it.
                db.updateWithOnConflict(TABLE_USER_CONFIGURATION, data, whereClause, whereArgs, SQLiteDatabase.CONFLICT_ABORT);
            } catch (android.database.SQLException e) {
                Log.e(LOG_TAG, "Error inserting " + data + ", ex: " + e);
                throw e;
            }
    	} else {
    	    // insert reports failure by returning -1 rather than throwing. That case becomes a
    	    // DatabaseException before any child table is touched.
    	    long rowId = db.insert(TABLE_USER_CONFIGURATION, null, data);
    	    
    	    if (rowId == -1) {
                throw new DatabaseException("Error while storing DbUserConfiguration");
    	    }
    	    
            Log.d(LOG_TAG, String.format("Save UserConfiguration: rowId=%d, UserConfiguration=%s", rowId, userConfiguration.toString()));

            // Propagate the user configuration Id back up the update/insert chain, in case
            // there's a caller which really wants the rowId back.
            //
            userConfiguration.setUserConfigurationId(rowId);
            
    	} 
        // Child tables are written after the main row, so a new configuration already has its id.
        // Each store below opens its own transaction, so a failure in a later step does not undo
        // the main row or earlier steps unless the caller wraps save in a transaction of its own.
        // The host write replaces hosts for all configurations.
        storeOnDemandHostIds(db, userConfiguration.getOnDemandHostIds());

        saveFavoritesOnly(db, userConfiguration);
        
        saveHiddenShowsOnly(db, userConfiguration);    	
    }

	/**
	 * Reads the raw id, so a configuration that never had an id set writes nothing here. Example:
	 * a fresh instance is a no-op, while one returned from save after an insert writes all four
	 * favorite tables.
	 */
	public static void saveFavoritesOnly(SQLiteDatabase db, DbUserConfiguration userConfiguration)
		throws MediaSourceException {
		if (userConfiguration.mUserConfigData.getUserConfigurationId() != null) {
			storeFavoriteSet(db, FavoriteManager.FavoriteType.TvShow,      userConfiguration.mUserConfigData.getUserConfigurationId(),  userConfiguration.mUserConfigData.getFavoriteShows()       );
			storeFavoriteSet(db, FavoriteManager.FavoriteType.Movie,       userConfiguration.mUserConfigData.getUserConfigurationId(), userConfiguration.mUserConfigData.getFavoriteMovies()      );
			storeFavoriteSet(db, FavoriteManager.FavoriteType.SportsTeam,  userConfiguration.mUserConfigData.getUserConfigurationId(), userConfiguration.mUserConfigData.getFavoriteSportsTeams()  );
			storeFavoriteSet(db, FavoriteManager.FavoriteType.SportsLeague, userConfiguration.mUserConfigData.getUserConfigurationId(), userConfiguration.mUserConfigData.getFilterSportsLeagues()    );
		}
	}
    
	/**
	 * Replaces the whole set for one configuration and type: first a delete of every row with this
	 * configuration id, then one insert per pair. endTransaction in the finally commits only if
	 * setTransactionSuccessful was reached; otherwise the delete is rolled back as well. Example:
	 * old rows {a, b} and new set {b, c} leave exactly {b, c}.
	 */
	public static void storeFavoriteSet(SQLiteDatabase db, FavoriteManager.FavoriteType favoriteType, long userConfigurationId, Set<NameValuePair> nameValuePairs) 
	throws DatabaseException, DiskSpaceException
	{
		// Runs only with assertions enabled; without them a -1 id still deletes and inserts rows
		// under -1.
		assert userConfigurationId != -1;
		
		String table = getTableNameForType(favoriteType);
		
    	db.beginTransaction();
    	try {
    		
    		// Wipe all of this configuration... full write mode only
    		db.delete(table, COLUMN_FAVORITE_USER_CONFIGURATION_ID + " = ?", new String[] { String.valueOf(userConfigurationId) });
    		
    		// Add entries from the set
    		if (nameValuePairs != null) {  // safety check -- we can write an empty set
        		// Duplicate pairs cannot occur because the source is a Set; each element becomes
        		// one row under this configuration id.
        		for (NameValuePair nameValuePair : nameValuePairs) {
        			ContentValues data = new ContentValues();
        			data.put(COLUMN_FAVORITE_ID, nameValuePair.getName());
        			data.put(COLUMN_FAVORITE_NAME, nameValuePair.getValue());
        			data.put(COLUMN_FAVORITE_USER_CONFIGURATION_ID, userConfigurationId);
        			db.insert(table, null, data);
        		}
    		}
    		
    		db.setTransactionSuccessful();
    	}
    	catch (SQLiteFullException e) {
    		e.printStackTrace();
    		throw new DiskSpaceException(e);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    		throw new DatabaseException(e);
    	}
    	finally {
    		db.endTransaction();
    	}
	}
	
    private static Set<NameValuePair> loadFavoriteSet(SQLiteDatabase db, FavoriteManager.FavoriteType favoriteType, long userConfigurationId)
    throws DatabaseException {
    	Cursor cursor=null;
    	try {
	        cursor = db.query(
	        		getTableNameForType(favoriteType),
	        		new String[] {
	        				COLUMN_FAVORITE_ID,
	        				COLUMN_FAVORITE_NAME
	        		},
	        		COLUMN_FAVORITE_USER_CONFIGURATION_ID + " = ?",
	                new String[] { String.valueOf(userConfigurationId) }, null, null, null, null);
	        
	        // A null or empty cursor skips to the plain HashSet at the end. Only a non-empty
	        // result comes back as a synchronized set, so callers can get either kind.
	        if (cursor != null && cursor.moveToFirst()) {
	        	int favoriteIdColumn = cursor.getColumnIndexOrThrow(COLUMN_FAVORITE_ID);
	            int nameColumn = cursor.getColumnIndexOrThrow(COLUMN_FAVORITE_NAME);
	        	Set<NameValuePair> set = Collections.synchronizedSet(new HashSet<NameValuePair>());
	            // moveToFirst has already placed the cursor on the first row, so the loop reads a
	            // row, then advances, and stops once it has passed the last row.
	            while (!cursor.isAfterLast()) {
	            	NameValuePair nameValuePair = new NameValuePair(cursor.getString(favoriteIdColumn), cursor.getString(nameColumn));
	                set.add(nameValuePair);
	                cursor.moveToNext();
	            }
	            // Returning inside the try still runs the finally, which closes the cursor.
	            return set;
	        }
    	}
    	finally {
    		Utils.tryCloseHandle(cursor);
    	}
    	return new HashSet<NameValuePair>();
	}
	
    public static void saveHiddenShowsOnly(SQLiteDatabase db, DbUserConfiguration userConfiguration)
    	    throws MediaSourceException {
    	// Same raw-id guard as saveFavoritesOnly: a configuration with no id set writes nothing.
    	if (userConfiguration.mUserConfigData.getUserConfigurationId() != null) {
   	    	storeHiddenShowsSet (db, userConfiguration.mUserConfigData.getUserConfigurationId(), userConfiguration.mUserConfigData.getHiddenShows());
    	}
    }
    
	public static void storeHiddenShowsSet(SQLiteDatabase db, long userConfigurationId, Set<NameValuePair> nameValuePairs) 
	throws DatabaseException, DiskSpaceException
	{
		// Unlike storeFavoriteSet, this has no null check and no exception mapping. A null set
		// throws NullPointerException from the loop, and SQLiteFullException or any other error
		// escapes unchanged. In each case the finally ends the transaction without success, so the
		// delete is rolled back.
		db.beginTransaction();
		try {
			// just wipe all of this configuration
			db.delete(TABLE_HIDDEN_SHOWS, COLUMN_HIDDEN_SHOWS_USER_CONFIGURATION_ID + " = ?", new String[] { String.valueOf(userConfigurationId) });
			
			for (NameValuePair nameValuePair : nameValuePairs) {
				ContentValues data = new ContentValues();
				data.put(COLUMN_HIDDEN_SHOWS_USER_CONFIGURATION_ID, userConfigurationId);
				data.put(COLUMN_HIDDEN_SHOWS_ID, nameValuePair.getName());
				data.put(COLUMN_HIDDEN_SHOWS_NAME, nameValuePair.getValue());
				db.insert(TABLE_HIDDEN_SHOWS, null, data);
			}
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
	
    private static Set<NameValuePair> loadHiddenShowsSet(SQLiteDatabase db, long userConfigurationId)
    throws DatabaseException {
    	Cursor cursor=null;
    	try {
	        cursor = db.query(
	        		TABLE_HIDDEN_SHOWS,
	        		new String[] {
	        				COLUMN_HIDDEN_SHOWS_ID,
	        				COLUMN_HIDDEN_SHOWS_NAME
	        		},
	        		String.format("%s = ?", COLUMN_HIDDEN_SHOWS_USER_CONFIGURATION_ID),
	                new String[] { String.valueOf(userConfigurationId) }, null, null, null);
	        
	        // Always a synchronized set, even when it ends up empty; this differs from
	        // loadFavoriteSet.
	        Set<NameValuePair> set = Collections.synchronizedSet(new HashSet<NameValuePair>());

	        if (cursor != null) {
	        	int idIndex = cursor.getColumnIndexOrThrow(COLUMN_HIDDEN_SHOWS_ID);
	        	int nameIndex = cursor.getColumnIndexOrThrow(COLUMN_HIDDEN_SHOWS_NAME);
	        	// On an empty cursor moveToFirst fails and isAfterLast is already true, so the
	        	// loop body never runs and an empty set is returned.
	        	cursor.moveToFirst();
	            while (!cursor.isAfterLast()) {
	                set.add(new NameValuePair(cursor.getString(idIndex), cursor.getString(nameIndex)));
	                cursor.moveToNext();
	            }
	        }
	        return set;
    	}
    	finally {
    		Utils.tryCloseHandle(cursor);
    	}
	}

    
    /**
     * storeOnDemandHostIds() - Store a list of On-demand host configuration id's.
     * 
     * @throws DiskSpaceException
     * @throws DatabaseException
     */
    public static void storeOnDemandHostIds(SQLiteDatabase db, Set<String> onDemandHostIds) 
    throws DatabaseException, DiskSpaceException {
    	
		// Only checked when assertions are enabled. With them off, a null set passes the guard
		// below, so the table is wiped, nothing is inserted, and the commit still happens.
		assert onDemandHostIds != null;

        // Delete and inserts share one transaction, so the table is either fully replaced or left
        // as before.
        db.beginTransaction();
        try {
    		// Wipe all... full write mode only
        	db.delete(TABLE_ON_DEMAND_HOSTS, null, null);
        	
    		// Add entries from the set
    		if (onDemandHostIds != null) {  // safety check -- we can write an empty set
        		for (String onDemandHostId : onDemandHostIds) {

        			ContentValues data = new ContentValues();
        			data.put(COLUMN_ONDEMANDHOST_ID, onDemandHostId);
        			
        			db.insert(TABLE_ON_DEMAND_HOSTS, null, data);
        		}
			}
    		
            db.setTransactionSuccessful();
            
        } catch (SQLiteFullException e) {
            e.printStackTrace();
            throw new DiskSpaceException(e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DatabaseException(e);
        } finally {
            db.endTransaction();
        }
	}
    
    private static String getTableNameForType(FavoriteManager.FavoriteType favoriteType) {
    	String tableName;
    	switch (favoriteType) {
			case TvShow:
				 tableName = TABLE_FAVORITE_SHOWS;
				 break;
			case Movie:
				tableName = TABLE_FAVORITE_MOVIES;
				break;
			case SportsTeam:
				tableName = TABLE_FAVORITE_SPORTSTEAMS;
				break;
			case SportsLeague:
				tableName = TABLE_FILTER_SPORTSLEAGUES;
				break;
			// Any FavoriteType value not listed above yields null. assert(false) only fails when
			// assertions are enabled.
			default:
				tableName = null;
				assert(false);
				break;
    	}
    	return tableName;
    }
    
	/**
	 * shared items
	 */
	public static final String TABLE_SHARED_ITEMS = "shared_items";
    /**
     * Shared-item rows are scoped by user_configuration_id, like the other child tables.
     */
    public static final String COLUMN_SHARED_ITEMS_ID = "id";
    public static final String COLUMN_SHARED_ITEMS_NAME = "name";
    public static final String COLUMN_SHARED_ITEMS_CATEGORY = "category";
    public static final String COLUMN_SHARED_ITEMS_USER_CONFIGURATION_ID = "user_configuration_id";
        
    /**
     * With CONFLICT_REPLACE, a row that breaks a uniqueness constraint of shared_items deletes the
     * conflicting row and takes its place; otherwise a new row is added. Which columns count
     * depends on the table's definition, and the returned row id is ignored.
     */
    public static void insertOrUpdateSharedItems(SQLiteDatabase db, long userConfigurationId, String id, String name, String category)
    throws DatabaseException {
		ContentValues data = new ContentValues();
		data.put(COLUMN_SHARED_ITEMS_USER_CONFIGURATION_ID, userConfigurationId);
		data.put(COLUMN_SHARED_ITEMS_ID, id);
		data.put(COLUMN_SHARED_ITEMS_NAME, name);
		data.put(COLUMN_SHARED_ITEMS_CATEGORY, category);
		db.insertWithOnConflict(TABLE_SHARED_ITEMS, null, data, SQLiteDatabase.CONFLICT_REPLACE);
    }
    
    /**
     * Hash-tag rows are keyed by configuration, item id and tag, with the tag type stored as an
     * int.
     */
    public static final String TABLE_HASH_TAGS = "hash_tags";
    private static final String COLUMN_HASH_TAGS_TAG = "tag";
    private static final String COLUMN_HASH_TAGS_TYPE = "type";
    private static final String COLUMN_HASH_TAGS_USER_CONFIGURATION_ID = "user_configuration_id";
    private static final String COLUMN_HASH_TAGS_ID = "id";
    
    /**
     * Builds a map from tag to TagType for one configuration and item id. If two rows carry the
     * same tag, the later row in cursor order replaces the earlier one in the map.
     */
    public static Map<String, HashTagManager.TagType> getHashTags(SQLiteDatabase db, long userConfigurationId, String id)
    throws DatabaseException {
    	Cursor cursor=null;
    	try  {
    	
	        cursor = db.query(
	        		TABLE_HASH_TAGS,
	        		new String[] {
	        				COLUMN_HASH_TAGS_TAG,
	        				COLUMN_HASH_TAGS_TYPE
	        		},
	        		String.format("%s = ? AND %s = ?", COLUMN_HASH_TAGS_USER_CONFIGURATION_ID, COLUMN_HASH_TAGS_ID),
	                new String[] { String.valueOf(userConfigurationId), id }, null, null, null);
	        
	        // Synchronized and created before the null check, so a null cursor still gives an
	        // empty map, not null.
	        Map<String, HashTagManager.TagType> map = Collections.synchronizedMap(new HashMap<String, HashTagManager.TagType>());
	
	        if (cursor != null) {
	        	int tagIndex = cursor.getColumnIndexOrThrow(COLUMN_HASH_TAGS_TAG);
	        	int typeIndex = cursor.getColumnIndexOrThrow(COLUMN_HASH_TAGS_TYPE);
	        	cursor.moveToFirst();
	            while (!cursor.isAfterLast()) {
	                // The stored int comes from TagType.getValue() in insertOrUpdateHashTag and is
	                // turned back into the enum by fromInt.
	                map.put(cursor.getString(tagIndex), HashTagManager.TagType.fromInt(cursor.getInt(typeIndex)));
	                cursor.moveToNext();
	            }
	        }
	        return map;
    	}
    	finally {
    		Utils.tryCloseHandle(cursor);
    	}
    }
    
    /**
     * Deletes only rows that match all three of configuration id, item id and tag. The deleted-row
     * count is ignored, so no match is silent.
     */
    public static void deleteHashTag(SQLiteDatabase db, long userConfigurationId, String id, String tag)
    throws DatabaseException {
		db.delete( 	TABLE_HASH_TAGS,
				 	String.format("%s = ? AND %s = ? AND %s = ?", COLUMN_HASH_TAGS_USER_CONFIGURATION_ID, COLUMN_HASH_TAGS_ID, COLUMN_HASH_TAGS_TAG),
					new String[] { String.valueOf(userConfigurationId), id, tag }  );
    }
	
    /**
     * Same replace-on-conflict insert as insertOrUpdateSharedItems.
     */
    public static void insertOrUpdateHashTag(SQLiteDatabase db, long userConfigurationId, String id, String tag, HashTagManager.TagType type)
    throws DatabaseException {
		ContentValues data = new ContentValues();
		data.put(COLUMN_HASH_TAGS_USER_CONFIGURATION_ID, userConfigurationId);
		data.put(COLUMN_HASH_TAGS_ID, id);
		data.put(COLUMN_HASH_TAGS_TAG, tag);
		data.put(COLUMN_HASH_TAGS_TYPE, type.getValue());
		db.insertWithOnConflict(TABLE_HASH_TAGS, null, data, SQLiteDatabase.CONFLICT_REPLACE);
    }

	
    /**
     * notifications
     */
	public static final String TABLE_NOTIFICATIONS = "notifications";
	/**
	 * Notification columns; the update methods below find a row by configuration id, show id and
	 * start time together.
	 */
	public static final String COLUMN_NOTIFICATION_SHOW_ID = "show_id";
	public static final String COLUMN_NOTIFICATION_SHOW_TITLE = "show_title";
	public static final String COLUMN_NOTIFICATION_PROGRAM_TYPE = "program_type";
	public static final String COLUMN_NOTIFICATION_SOURCE_TYPE = "source_type";
	public static final String COLUMN_NOTIFICATION_CHANNEL_NAME = "channel_name";
	public static final String COLUMN_NOTIFICATION_CHANNEL_NUMBER = "channel_number";
	public static final String COLUMN_NOTIFICATION_IMAGE_URL = "image_url";
	public static final String COLUMN_NOTIFICATION_START_TIME = "start_time";
	public static final String COLUMN_NOTIFICATION_IS_CANCELED = "is_canceled";
	public static final String COLUMN_NOTIFICATION_IS_FIRED = "is_fired";
	public static final String COLUMN_NOTIFICATION_DURATION = "duration";
    /**
     * Despite the constant's name, this is the same user_configuration_id column the other child
     * tables use.
     */
    public static final String COLUMN_NOTIFICATION_PROVIDER_ID = "user_configuration_id";
	
    /**
     * The clause and arguments go straight to SQLiteDatabase.delete; a null whereClause deletes
     * every notification row of every configuration.
     */
    public static void deleteNotification(SQLiteDatabase db, String whereClause, String[] whereArgs) throws DatabaseException {
	    db.delete( TABLE_NOTIFICATIONS, whereClause, whereArgs);
    }
    
    /**
     * Writes every notification column plus the owning configuration id, replacing a conflicting
     * row as in the other insert-or-update helpers.
     */
    public static void insertOrUpdateNotification(SQLiteDatabase db, long userConfigurationId, DbNotificationRecord notificationRecord)
    throws DatabaseException {
		ContentValues data = new ContentValues();
		data.put(COLUMN_NOTIFICATION_PROVIDER_ID, userConfigurationId);
		data.put(COLUMN_NOTIFICATION_SHOW_ID, notificationRecord.getShowId());
		data.put(COLUMN_NOTIFICATION_SHOW_TITLE, notificationRecord.getShowTitle());
		data.put(COLUMN_NOTIFICATION_PROGRAM_TYPE, notificationRecord.getProgramType());
		data.put(COLUMN_NOTIFICATION_SOURCE_TYPE, notificationRecord.getSourceType());
		data.put(COLUMN_NOTIFICATION_CHANNEL_NAME, notificationRecord.getChannelName());
		data.put(COLUMN_NOTIFICATION_CHANNEL_NUMBER, notificationRecord.getChannelNumber());
		data.put(COLUMN_NOTIFICATION_IMAGE_URL,  notificationRecord.getImageUrl());
		data.put(COLUMN_NOTIFICATION_START_TIME, notificationRecord.getStartTime());
		data.put(COLUMN_NOTIFICATION_IS_CANCELED,notificationRecord.getIsCanceled());
		data.put(COLUMN_NOTIFICATION_IS_FIRED,notificationRecord.getIsFired());
        data.put(COLUMN_NOTIFICATION_DURATION, notificationRecord.getDuration());
		db.insertWithOnConflict(TABLE_NOTIFICATIONS, null, data, SQLiteDatabase.CONFLICT_REPLACE);

    }
    
    public static void updateNotificationCanceledStatus(SQLiteDatabase db, long userConfigurationId, DbNotificationRecord notificationToUpdate) throws DatabaseException {
		ContentValues data = new ContentValues();
		data.put(COLUMN_NOTIFICATION_IS_CANCELED,notificationToUpdate.getIsCanceled());
		
		try {
	        // Only is_canceled is changed. The start time is bound as its decimal string, and an
	        // SQLException is logged and rethrown unchanged.
	        String whereClause = String.format("%s = ? AND %s = ? AND %s = ?", COLUMN_NOTIFICATION_PROVIDER_ID, COLUMN_NOTIFICATION_SHOW_ID, COLUMN_NOTIFICATION_START_TIME);
            String[] whereArgs = { String.valueOf(userConfigurationId), notificationToUpdate.getShowId(), String.valueOf(notificationToUpdate.getStartTime()) };
            db.updateWithOnConflict(TABLE_NOTIFICATIONS, data, whereClause, whereArgs, SQLiteDatabase.CONFLICT_ABORT);
        } catch (android.database.SQLException e) {
            Log.e(LOG_TAG, "Error updateing canceled status: " + data + ", ex: " + e);
            throw e;
        }
    
    }
    
    public static void updateNotificationFiredStatus(SQLiteDatabase db, long userConfigurationId, DbNotificationRecord notificationToUpdate) throws DatabaseException {
		ContentValues data = new ContentValues();
		data.put(COLUMN_NOTIFICATION_IS_FIRED,notificationToUpdate.getIsFired());
		
		try {
	        // Same row match as the canceled update, but only is_fired is written.
	        String whereClause = String.format("%s = ? AND %s = ? AND %s = ?", COLUMN_NOTIFICATION_PROVIDER_ID, COLUMN_NOTIFICATION_SHOW_ID, COLUMN_NOTIFICATION_START_TIME);
            String[] whereArgs = { String.valueOf(userConfigurationId), notificationToUpdate.getShowId(), String.valueOf(notificationToUpdate.getStartTime()) };
            db.updateWithOnConflict(TABLE_NOTIFICATIONS, data, whereClause, whereArgs, SQLiteDatabase.CONFLICT_ABORT);
        } catch (android.database.SQLException e) {
            Log.e(LOG_TAG, "Error updateing fired status: " + data + ", ex: " + e);
            throw e;
        }
    
    }
    
    public static void updateNotificationDurationAndImageUrl(SQLiteDatabase db, long userConfigurationId, DbNotificationRecord notificationToUpdate)throws DatabaseException{
    	//duration should be updated only if it has a value
    	ContentValues data = new ContentValues();
    	// Only fields that carry a value are added: a duration above 0 and a non-empty image URL.
    	// Example: duration 0 with URL "" writes nothing, while duration 1800 with a null URL
    	// updates only the duration.
    	if(notificationToUpdate.getDuration()>0)
    		data.put(COLUMN_NOTIFICATION_DURATION, notificationToUpdate.getDuration());

    	if(!TextUtils.isEmpty(notificationToUpdate.getImageUrl())){
    		data.put(COLUMN_NOTIFICATION_IMAGE_URL, notificationToUpdate.getImageUrl());
    	}
    	// Skipping the update when nothing was added matters, because SQLiteDatabase rejects an
    	// update with empty values.
    	if(data.size()>0){
			try {
			     String whereClause = String.format("%s = ? AND %s = ? AND %s = ?", COLUMN_NOTIFICATION_PROVIDER_ID, COLUMN_NOTIFICATION_SHOW_ID, COLUMN_NOTIFICATION_START_TIME);
		         String[] whereArgs = { String.valueOf(userConfigurationId), notificationToUpdate.getShowId(), String.valueOf(notificationToUpdate.getStartTime()) };
		         db.updateWithOnConflict(TABLE_NOTIFICATIONS, data, whereClause, whereArgs, SQLiteDatabase.CONFLICT_ABORT);
			} catch (android.database.SQLException e) {
	            Log.e(LOG_TAG, "Error updateing fired status: " + data + ", ex: " + e);
	            throw e;
	        }
	    }
	    
    }
    /**
    * Loads all notifications stored for the given user configuration.
    */
    public static Set<DbNotificationRecord> getAllNotifications(SQLiteDatabase db, long userConfigurationId)
    throws DatabaseException {
   	 Cursor cursor=null;
        try {

            // A null projection returns all columns. Each needed column is then looked up by name
            // and throws if it is missing.
            cursor = db.query(
                    TABLE_NOTIFICATIONS,
                    null,
                    String.format("%s = ?", COLUMN_NOTIFICATION_PROVIDER_ID),
                    new String[] { String.valueOf(userConfigurationId) }, null, null, null);
            
           Set<DbNotificationRecord> notifications = new HashSet<DbNotificationRecord>();

            if (cursor != null) {
                int idIndex = cursor.getColumnIndexOrThrow(COLUMN_NOTIFICATION_SHOW_ID);
                int titleIndex = cursor.getColumnIndexOrThrow(COLUMN_NOTIFICATION_SHOW_TITLE);
                int programTypeIndex = cursor.getColumnIndexOrThrow(COLUMN_NOTIFICATION_PROGRAM_TYPE);
                int sourceTypeIndex = cursor.getColumnIndexOrThrow(COLUMN_NOTIFICATION_SOURCE_TYPE);
                int channelNameIndex = cursor.getColumnIndexOrThrow(COLUMN_NOTIFICATION_CHANNEL_NAME);
                int channelNumIndex = cursor.getColumnIndexOrThrow(COLUMN_NOTIFICATION_CHANNEL_NUMBER);
                int imageUrlIndex = cursor.getColumnIndexOrThrow(COLUMN_NOTIFICATION_IMAGE_URL);
                int startTimeIndex = cursor.getColumnIndexOrThrow(COLUMN_NOTIFICATION_START_TIME);
                int isCanceledIndex = cursor.getColumnIndexOrThrow(COLUMN_NOTIFICATION_IS_CANCELED);
                int isFiredIndex = cursor.getColumnIndexOrThrow(COLUMN_NOTIFICATION_IS_FIRED);
                int durationColumn=cursor.getColumnIndexOrThrow(COLUMN_NOTIFICATION_DURATION);
                
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                	// isCanceled is passed as the raw stored int, while isFired becomes a boolean
                	// that is true only for a stored 1, so a stored 2 reads as false.
                	DbNotificationRecord notificationRecord = new DbNotificationRecord(
                			cursor.getString(idIndex), // showId
                			cursor.getString(titleIndex), // showTitle
                			cursor.getString(programTypeIndex), // programType
                			cursor.getString(sourceTypeIndex), // sourceType
                			cursor.getString(channelNameIndex), // channelName
                			cursor.getString(channelNumIndex), // channelNum
                			cursor.getString(imageUrlIndex), // imageUrl,
                			cursor.getLong(startTimeIndex), //Start Time
                			cursor.getInt(isCanceledIndex), //IsCanceled
                			1 == cursor.getInt(isFiredIndex)); // IsFired
                	// The constructor takes no duration, so it is set after construction from its
                	// own column.
                	notificationRecord.setDuration(cursor.getLong(durationColumn));
                    notifications.add(notificationRecord);
                    cursor.moveToNext();
                }
            }
            return notifications;
        }
        finally {
        	Utils.tryCloseHandle(cursor);
        }
   }
		
} // DbUserConfiguration
