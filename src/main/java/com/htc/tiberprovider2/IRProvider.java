/*
 * Serves six IR remote tables (rooms, devices, keymaps, codeset maps, feedback, input keymaps)
 * from one local SQLite database through the content provider interface. Each data call matches
 * its URI with a static UriMatcher to a table name, opens the database through the nested helper,
 * and runs the SQL operation. After a write it notifies observers of the URI and tells the backup
 * service that data changed. The helper builds or upgrades the schema from script paths. When the
 * database is first created, it copies the rows of the tiber provider's matching tables into it
 * and empties each source table it could read.
 */
package com.htc.tiberprovider2;

import android.app.backup.BackupManager;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.htc.common.Definition;
import com.htc.common.TVIRDBHelper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class IRProvider extends ContentProvider
{
    private static final String TAG = "IRProvider";
	
    /**
     * Column names that callers use in selections and ContentValues; KEY_ID is also the default
     * sort column in query.
     */
    public static final String KEY_ID            = "_id";
    public static final String KEY_NAME          = "name";
    public static final String KEY_TYPE          = "type";
    public static final String KEY_UES_ID        = "ues_id";
    public static final String KEY_INPUT_ID      = "input_id";
    public static final String KEY_DEVICE_ID     = "device_id";
    public static final String KEY_ROOM_ID       = "room_id";
    public static final String KEY_CODESET       = "codeset";
	public static final String KEY_KEYMAP        = "keymap";
	public static final String KEY_FOR_LEARNING  = "for_learning";
	public static final String KEY_IS_LEARNED    = "is_learned";
    public static final String KEY_BRAND_NAME    = "brand_name";
	public static final String KEY_IS_SETUP_COMPLETED    = "is_setup_completed";
	public static final String KEY_PEEL_FUNC_ID  = "peel_func_id";
	public static final String KEY_INPUT_NAME    = "input_name";
	public static final String KEY_IS_ACTIVATED  = "is_activated";
    public static final String KEY_IS_FULLY_FROM_PEEL = "is_fully_from_peel";
    public static final String KEY_IR_DATA = "ir_data";
    public static final String KEY_FUNC_ID = "func_id";
    public static final String KEY_CHANGE_CHANNEL_BY = "change_channel_by";
    public static final String KEY_IS_ALREADY_FEEDBACK = "is_already_feedback";
    public static final String KEY_FEEDBACK_MSG = "feedback_msg";
    public static final String KEY_IDX_TOGGLE = "idx_toggle";
    public static final String KEY_NUM_TOGGLE = "num_toggle";
    
    public static final String KEY_IR_DATABASE_UPGRADED = "com.htc.videohub.IrDbUpgraded";

    public static final String DATABASE_NAME = "IRRemote.db";
    /**
     * Passed to the helper: a stored file with a lower version runs onUpgrade on open, and one
     * with a higher version runs onDowngrade.
     */
    public static final int DATABASE_VERSION = 2;
    /**
     * @category snapshot data structure of IRRemote.db Table:room 
     */
    public static final String STR_TABLE_ROOM = "room";
    /**
     * @category snapshot data structure of IRRemote.db Table:device 
     */
    public static final String STR_TABLE_DEVICE = "device";
    /**
     * @category snapshot data structure of IRRemote.db Table:keymap 
     */    
    public static final String STR_TABLE_KEYMAP = "keymap";
    /**
     * @category snapshot data structure of IRRemote.db Table:codeset_map
     */     
    public static final String STR_TABLE_CODESET_MAP = "codeset_map";
    /**
     * @category snapshot data structure of IRRemote.db Table:feedback
     */    
    public static final String STR_TABLE_FEEDBACK = "feedback";
    /**
     * @category snapshot data structure of IRRemote.db Table:input_keymap
     */    
    public static final String STR_TABLE_INPUT_KEYMAP = "input_keymap";


    /**
     * The six table URIs are registered in mUriMatcher; CONTENT_DATABASE itself is not, so passing
     * it to any data method falls to the unknown-URI branch.
     */
    public static final Uri CONTENT_DATABASE  = Uri.parse("content://com.htc.provider.ir");
    public static final Uri CONTENT_URI_ROOM  = Uri.parse("content://com.htc.provider.ir/room");
    public static final Uri CONTENT_URI_DEVICE  = Uri.parse("content://com.htc.provider.ir/device");
    public static final Uri CONTENT_URI_KEYMAP  = Uri.parse("content://com.htc.provider.ir/keymap");
    public static final Uri CONTENT_URI_CODESET_MAP  = Uri.parse("content://com.htc.provider.ir/codeset_map");
    public static final Uri CONTENT_URI_FEEDBACK  = Uri.parse("content://com.htc.provider.ir/feedback");
    public static final Uri CONTENT_URI_INPUT_KEYMAP  = Uri.parse("content://com.htc.provider.ir/input_keymap");

    private static final int INT_TABLE_ROOM = 1;
    private static final int INT_TABLE_DEVICE = 2;
    private static final int INT_TABLE_KEYMAP = 3;
    private static final int INT_TABLE_CODESET_MAP = 4;
    private static final int INT_TABLE_FEEDBACK = 5;
    private static final int INT_TABLE_INPUT_KEYMAP = 6;

    /**
     * Built once in the static block; match returns NO_MATCH for any unregistered path, and every
     * switch below sends that to its default branch.
     */
    private static final UriMatcher mUriMatcher;
    
    /**
     * Set in onCreate and used only by onDatabaseChange.
     */
    private BackupManager mBackupManager;
    static
    {
    	// Paths are exact with no "#" wildcard, so a row URI such as the one insert returns
    	// (room/5) gets NO_MATCH here.
    	mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);      
    	mUriMatcher.addURI("com.htc.provider.ir", "room", INT_TABLE_ROOM);
    	mUriMatcher.addURI("com.htc.provider.ir", "device", INT_TABLE_DEVICE);      
    	mUriMatcher.addURI("com.htc.provider.ir", "keymap", INT_TABLE_KEYMAP);      
    	mUriMatcher.addURI("com.htc.provider.ir", "codeset_map", INT_TABLE_CODESET_MAP);      
    	mUriMatcher.addURI("com.htc.provider.ir", "feedback", INT_TABLE_FEEDBACK);      
    	mUriMatcher.addURI("com.htc.provider.ir", "input_keymap", INT_TABLE_INPUT_KEYMAP);      
    }

    
    //MUST synchronize all operations to the database
    private static final Lock mDbAccessLock = new ReentrantLock();
    
    /**
     * Returns the same static ReentrantLock to every caller, so all users in the process share one
     * lock.
     */
    public static Lock getDatabaseLock()
    {
        return mDbAccessLock;
    }

    /**
     * Authority of the source provider that the helper reads from and clears during the
     * first-create migration.
     */
    private static final String TIBER_CONTENT_PROVIDER_NAME = "com.htc.provider.directtiber";
    
    private static final String TIBER_STR_TABLE_ROOM = "room";
    private static final String TIBER_STR_TABLE_DEVICE = "device";
    private static final String TIBER_STR_TABLE_KEYMAP = "keymap";
    private static final String TIBER_STR_TABLE_CODESET_MAP = "codeset_map";
    private static final String TIBER_STR_TABLE_FEEDBACK = "feedback";
    private static final String TIBER_STR_TABLE_INPUT_KEYMAP = "input_keymap";
    
    /**
     * Used to acquire the provider client; the per-table URIs below are the ones queried and
     * cleared.
     */
    private static final Uri TIBER_CONTENT_DATABASE  = Uri.parse("content://" + TIBER_CONTENT_PROVIDER_NAME);
    private static final Uri TIBER_CONTENT_URI_ROOM  = Uri.parse("content://" + TIBER_CONTENT_PROVIDER_NAME + "/" + TIBER_STR_TABLE_ROOM);
    private static final Uri TIBER_CONTENT_URI_DEVICE  = Uri.parse("content://" + TIBER_CONTENT_PROVIDER_NAME + "/" + TIBER_STR_TABLE_DEVICE);
    private static final Uri TIBER_CONTENT_URI_KEYMAP  = Uri.parse("content://" + TIBER_CONTENT_PROVIDER_NAME + "/" + TIBER_STR_TABLE_KEYMAP);
    private static final Uri TIBER_CONTENT_URI_CODESET_MAP  = Uri.parse("content://" + TIBER_CONTENT_PROVIDER_NAME + "/" + TIBER_STR_TABLE_CODESET_MAP);
    private static final Uri TIBER_CONTENT_URI_FEEDBACK  = Uri.parse("content://" + TIBER_CONTENT_PROVIDER_NAME + "/" + TIBER_STR_TABLE_FEEDBACK);
    private static final Uri TIBER_CONTENT_URI_INPUT_KEYMAP  = Uri.parse("content://" + TIBER_CONTENT_PROVIDER_NAME + "/" + TIBER_STR_TABLE_INPUT_KEYMAP);

    /**
     * Set in onCreate; each data method opens the database through it and handles a failed open on
     * its own.
     */
    private TiberDBHelper mDatabaseHelper;

    /**
     * Schema helper for DATABASE_NAME at DATABASE_VERSION, built on the script-running base class,
     * with a one-time row migration from the tiber provider.
     */
    public static class TiberDBHelper extends TVIRDBHelper
    {
    	/**
    	 * Kept to reach the content resolver during migration.
    	 */
    	private final Context mContext;
    	
    	private static TiberDBHelper mHelper = null;
        /**
         * Pairs a source table URI in the tiber provider with the table URI in this provider that
         * receives its rows.
         */
        private static class DBTableMapItem
        {
            public final Uri mSrcTable;
            public final Uri mDestTable;
            public DBTableMapItem(final Uri srcTable, final Uri destTable)
            {
                mSrcTable = srcTable;
                mDestTable = destTable;
            }
        }

        /**
         * Array order is copy order: room first, input_keymap last.
         */
        private static final DBTableMapItem []mDBTableMap = {
            new DBTableMapItem(TIBER_CONTENT_URI_ROOM, CONTENT_URI_ROOM),
            new DBTableMapItem(TIBER_CONTENT_URI_DEVICE, CONTENT_URI_DEVICE),
            new DBTableMapItem(TIBER_CONTENT_URI_KEYMAP, CONTENT_URI_KEYMAP),
            new DBTableMapItem(TIBER_CONTENT_URI_CODESET_MAP, CONTENT_URI_CODESET_MAP),
            new DBTableMapItem(TIBER_CONTENT_URI_FEEDBACK, CONTENT_URI_FEEDBACK),
            new DBTableMapItem(TIBER_CONTENT_URI_INPUT_KEYMAP, CONTENT_URI_INPUT_KEYMAP)
        };
        
        /**
         * SQLiteOpenHelper does not open the file here; onCreate, onUpgrade or onDowngrade run on
         * the first getReadableDatabase or getWritableDatabase call, which comes from the
         * provider's first query, insert, update or delete.
         */
        public TiberDBHelper(final Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
        }
        /**
         * Returns mHelper if it is set, otherwise a new helper for the given context.
         */
        static TiberDBHelper getHelper(final Context context)
        {
        	return mHelper == null ? new TiberDBHelper(context) : mHelper;
        }
        /**
         * The order matters: the create scripts must have made the tables before doDatabaseUpgrade
         * inserts rows into them, so migration comes last.
         */
        @Override
        public void onCreate(final SQLiteDatabase database)
        {
        	if (Definition.DEBUG)
        	{
                Log.i(TAG, "DatabaseHelper start");
        	}
            createScriptLog(database);

            runScripts(database, "db/create_ir");
            
            skipScripts(database, "db/upgrade_ir");
            updateDowngradeScripts(database, "db/downgrade_ir");
            // Runs inside onCreate on the database handed in. Calling getWritableDatabase again
            // from here would be a recursive open, which SQLiteOpenHelper rejects, so rows are
            // written with insertDb on this db.
            doDatabaseUpgrade(database);
            
        }

        /**
         * Runs when the stored version is above DATABASE_VERSION: it refreshes the downgrade
         * script set, then runs it, in place of the inherited onDowngrade behaviour.
         */
        @Override
        public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion)
        {
          Log.w(TAG, "Database Downgrade from " + oldVersion + " to " + newVersion);

          updateDowngradeScripts(database, "db/downgrade_ir");
          runDowngradeScripts(database);

        }

        /**
         * Only the create-then-upgrade script steps run on this path; the tiber provider migration
         * is called from onCreate alone.
         */
        @Override
        public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion)
        {
            if (oldVersion >= newVersion)
            {
            	Log.e(TAG, "onUpgrade(): Old version number " + oldVersion + " is not older than new version number" + newVersion);
            }
            else
            {
	            if (Definition.DEBUG)
	            {
	    			Log.i(TAG, "Database will be upgraded from version " + oldVersion
	    					 + " to version "+ newVersion);
	    		}
	    		createScriptLog(database);
	    		runScripts(database, "db/create_ir");
	    		runScripts(database, "db/upgrade_ir");
	    		updateDowngradeScripts(database, "db/downgrade_ir");
            }

        }

        /**
         * Copies every row of srcTable into destTable. A null cursor returns false, so the caller
         * keeps the source. An empty cursor fails moveToFirst, inserts nothing and returns true.
         * Once the query succeeds the result is true whether or not each row inserted; failed rows
         * are logged and the loop goes on.
         */
        private boolean copyTable(final ContentProviderClient srcProvider, final SQLiteDatabase db, Uri srcTable, Uri destTable) throws RemoteException
        {
            Cursor srcCursor = null;
            srcCursor = srcProvider.query(srcTable, null, null, null, null, null);
            if (null == srcCursor)
            {
                Log.e(TAG, "Failed to query " + srcTable);
                return false;
            }
            if (srcCursor.moveToFirst())
            {
                do
                {
                    ContentValues values = new ContentValues();
                    // Copies every column, _id included, so a source room row with _id 4 is
                    // inserted with _id 4 and insertDb returns room/4.
                    DatabaseUtils.cursorRowToContentValues(srcCursor, values);
                    Uri uri = insertDb(destTable, values, db);
                    if(null == uri)
                    {
                        Log.e(TAG, "Failed to insert row:  ROW { " + values.toString() + " }");
                    }
                }while (srcCursor.moveToNext());
            }
            srcCursor.close();
            return true;
        }
        
        /**
         * A null selection deletes every row of the source table; a RemoteException goes to the
         * caller.
         */
        private void clearDatabaseTable(final ContentProviderClient provider, final Uri dbTable) throws RemoteException
        {
            provider.delete(dbTable, null, null);
        }
        // Moves the rows of the tiber provider's tables into this database, then clears the source tables
        private void doDatabaseUpgrade(final SQLiteDatabase db)
        {
            ContentProviderClient tiberContentProvider = null;
            try
            {
                // Returns null when no provider holds that authority; then nothing is copied and
                // no error is logged.
                tiberContentProvider = mContext.getContentResolver().acquireContentProviderClient(TIBER_CONTENT_DATABASE);
                if(null != tiberContentProvider)
                {
                    for( DBTableMapItem tableEntry : mDBTableMap)
                    {
                        // A table is cleared only after its copy query succeeded. A
                        // RemoteException from either call jumps to the catch and skips the
                        // remaining tables, which stay in the source.
                        if (copyTable(tiberContentProvider, db, tableEntry.mSrcTable, tableEntry.mDestTable))
                            clearDatabaseTable(tiberContentProvider, tableEntry.mSrcTable);
                    }
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Runs in finally so the client is released on the exception path too.
                if (tiberContentProvider != null)
                    tiberContentProvider.release();
            }
        }
    }
    
    /**
     * Called by delete, insert and update after their writes; it relies on onCreate having set
     * mBackupManager.
     */
    public void onDatabaseChange()
    {
        mBackupManager.dataChanged();
    }
    /**
     * Returns 0 if the database cannot be opened or the URI matches no table, and in both cases
     * skips notification and backup.
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs)
    {
        int count = 0;
        SQLiteDatabase db;
        try 
        {
        	db = mDatabaseHelper.getWritableDatabase();
		} 
        catch (SQLiteDiskIOException e) 
		{
        	Log.e(TAG, "delete() An Disk IO error occured while accessing the SQLite database file.");
        	e.printStackTrace();
			return count;
		}
        catch (SQLiteException e) 
        {
        	Log.e(TAG, "delete() An Disk IO error occured while accessing the SQLite database file.");
        	e.printStackTrace();
        	return count;
        }
        switch (mUriMatcher.match(uri))
        {
            case INT_TABLE_ROOM:
                count = db.delete(STR_TABLE_ROOM, selection, selectionArgs);
                break;
            case INT_TABLE_DEVICE:
                count = db.delete(STR_TABLE_DEVICE, selection, selectionArgs);
                break;
            case INT_TABLE_KEYMAP:
                count = db.delete(STR_TABLE_KEYMAP, selection, selectionArgs);
                break;
            case INT_TABLE_CODESET_MAP:
                count = db.delete(STR_TABLE_CODESET_MAP, selection, selectionArgs);
                break;
            case INT_TABLE_FEEDBACK:
                count = db.delete(STR_TABLE_FEEDBACK, selection, selectionArgs);
                break;
            case INT_TABLE_INPUT_KEYMAP:
                count = db.delete(STR_TABLE_INPUT_KEYMAP, selection, selectionArgs);
                break;
            default:
                Log.e(TAG, "delete() Unknown URI " + uri);
                return count;
        }

        // Notifies with the table URI the caller passed, even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        onDatabaseChange();
        return count;
    }

    /**
     * Unlike the data methods, which log and return null or 0, an unmatched URI throws here; every
     * matched table gets the directory cursor type with its own vendor suffix.
     */
    @Override
    public String getType(final Uri uri)
    {
        String type;

        switch (mUriMatcher.match(uri))
        {
            case INT_TABLE_ROOM:
                type = ContentResolver.CURSOR_DIR_BASE_TYPE +  "/vnd.htc.room";
                break;

            case INT_TABLE_DEVICE:
                type = ContentResolver.CURSOR_DIR_BASE_TYPE +  "/vnd.htc.device";
                break;

            case INT_TABLE_KEYMAP:
                type = ContentResolver.CURSOR_DIR_BASE_TYPE +  "/vnd.htc.keymap";
                break;

            case INT_TABLE_CODESET_MAP:
                type = ContentResolver.CURSOR_DIR_BASE_TYPE +  "/vnd.htc.codeset_map";
                break;
                
            case INT_TABLE_FEEDBACK:
                type = ContentResolver.CURSOR_DIR_BASE_TYPE +  "/vnd.htc.feedback";
                break;
                
            case INT_TABLE_INPUT_KEYMAP:
                type = ContentResolver.CURSOR_DIR_BASE_TYPE +  "/vnd.htc.input_keymap";
                break;

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        return type;
    }

    /**
     * Returns null on a failed open, an unknown URI or a failed insert. Notification and backup
     * happen only on success, using the row URI, e.g. device/12.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values)
    {
        Uri content_uri = null;
        SQLiteDatabase db;
        try 
        {
        	db = mDatabaseHelper.getWritableDatabase();
		} 
        catch (SQLiteDiskIOException e) 
		{
        	Log.e(TAG, "insert() An Disk IO error occured while accessing the SQLite database file.");
        	e.printStackTrace();
			return content_uri;
		}
        catch (SQLiteException e) 
        {
        	Log.e(TAG, "insert() An Disk IO error occured while accessing the SQLite database file.");
        	e.printStackTrace();
        	return content_uri;
        }
        content_uri = insertDb(uri, values, db);
        if(content_uri != null)
        {
            getContext().getContentResolver().notifyChange(content_uri, null);
            onDatabaseChange();
        }
        return content_uri;
    }
    /**
     * Static, and takes the database as an argument, so the helper's migration can call it during
     * onCreate. It maps the URI to a table name and to the public table URI, then appends the new
     * row id.
     */
    private static Uri insertDb(final Uri uri, final ContentValues values, final SQLiteDatabase db)
    {
        long rowId;
        Uri resultUri = null;

        String table_name = null;
        Uri content_uri = null;

        switch (mUriMatcher.match(uri))
        {
            case INT_TABLE_ROOM:
                table_name = new String(STR_TABLE_ROOM);
                content_uri = CONTENT_URI_ROOM;
                break;

            case INT_TABLE_DEVICE:
                table_name = new String(STR_TABLE_DEVICE);
                content_uri = CONTENT_URI_DEVICE;
                break;

            case INT_TABLE_KEYMAP:
                table_name = new String(STR_TABLE_KEYMAP);
                content_uri = CONTENT_URI_KEYMAP;
                break;

            case INT_TABLE_CODESET_MAP:
                table_name = new String(STR_TABLE_CODESET_MAP);
                content_uri = CONTENT_URI_CODESET_MAP;
                break;
                
            case INT_TABLE_FEEDBACK:
                table_name = new String(STR_TABLE_FEEDBACK);
                content_uri = CONTENT_URI_FEEDBACK;
                break;
                
            case INT_TABLE_INPUT_KEYMAP:
                table_name = new String(STR_TABLE_INPUT_KEYMAP);
                content_uri = CONTENT_URI_INPUT_KEYMAP;
                break;

            default:
                Log.e(TAG, "insert() Unknown URI " + uri);
                return resultUri;
        }
        
        // With a null nullColumnHack, empty values cannot form an insert, so it fails;
        // SQLiteDatabase.insert returns -1 on any error.
        rowId = db.insert(table_name, null, values);
       
        if (rowId > 0)
        {
             // A device insert that gets row id 12 yields CONTENT_URI_DEVICE with 12 appended.
             resultUri = ContentUris.withAppendedId(content_uri, rowId);
        }
        else
        {
        	Log.e(TAG, "insert() Failed to insert row into " + uri);
        }
        
        return resultUri;
    }
    
    
    /**
     * Opens no database; the first data call does that. It returns true when a helper was
     * obtained.
     */
    @Override
    public boolean onCreate()
    {

        mDatabaseHelper = TiberDBHelper.getHelper(getContext());
        mBackupManager = new BackupManager(getContext());
        return (mDatabaseHelper != null);
    }
    
    /**
     * Returns null on an unknown URI or a failed open; otherwise a cursor over one table.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
        final String[] selectionArgs, final String sortOrder)
    {
        Cursor c = null;
        
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (mUriMatcher.match(uri))
        {
            case INT_TABLE_ROOM:
                qb.setTables(STR_TABLE_ROOM);
                break;

            case INT_TABLE_DEVICE:
                qb.setTables(STR_TABLE_DEVICE);
                break;

            case INT_TABLE_KEYMAP:
                qb.setTables(STR_TABLE_KEYMAP);
                break;

            case INT_TABLE_CODESET_MAP:
                qb.setTables(STR_TABLE_CODESET_MAP);
                break;

            case INT_TABLE_FEEDBACK:
                qb.setTables(STR_TABLE_FEEDBACK);
                break;
                
            case INT_TABLE_INPUT_KEYMAP:
                qb.setTables(STR_TABLE_INPUT_KEYMAP);
                break;
                
            default:
                Log.e(TAG, "query() Unknown URI " + uri);
                return c;
        }

        String orderBy;
        // TextUtils.isEmpty covers both null and "", so either sorts by _id ascending.
        if (TextUtils.isEmpty(sortOrder))
        {
            orderBy = KEY_ID + " ASC";
        }
        else
        {
            orderBy = sortOrder;
        }
        SQLiteDatabase db;
        try 
        {
        	db = mDatabaseHelper.getReadableDatabase();
		} 
        catch (SQLiteDiskIOException e) 
		{
        	Log.e(TAG, "query() An Disk IO error occured while accessing the SQLite database file.");
        	e.printStackTrace();
			return c;
		}
        catch (SQLiteException e) 
        {
        	Log.e(TAG, "query() An Disk IO error occured while accessing the SQLite database file.");
        	e.printStackTrace();
        	return c;
        }
        
        // No GROUP BY or HAVING; qb builds a plain SELECT on the one table set above.
        c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        // Registers the cursor on the request URI, so later notifyChange calls from the write
        // methods reach its observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    /**
     * Like delete: a failed open or an unmatched URI returns 0 without notification or backup.
     */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
        final String[] selectionArgs)
    {
        int count = 0;
        
        SQLiteDatabase db;
        try 
        {
        	db = mDatabaseHelper.getWritableDatabase();
		} 
        catch (SQLiteDiskIOException e) 
		{
        	Log.e(TAG, "update() An Disk IO error occured while accessing the SQLite database file.");
        	e.printStackTrace();
			return count;
		}
        catch (SQLiteException e) 
        {
        	Log.e(TAG, "update() An Disk IO error occured while accessing the SQLite database file.");
        	e.printStackTrace();
        	return count;
        }
        
        switch (mUriMatcher.match(uri))
        {
            case INT_TABLE_ROOM:
                count = db.update(STR_TABLE_ROOM, values, selection, selectionArgs);
                break;

            case INT_TABLE_DEVICE:
                count = db.update(STR_TABLE_DEVICE, values, selection, selectionArgs);
                break;

            case INT_TABLE_KEYMAP:
                count = db.update(STR_TABLE_KEYMAP, values, selection, selectionArgs);
                break;

            case INT_TABLE_CODESET_MAP:
                count = db.update(STR_TABLE_CODESET_MAP, values, selection, selectionArgs);
                break;
           case INT_TABLE_INPUT_KEYMAP:
                count = db.update(STR_TABLE_INPUT_KEYMAP, values, selection, selectionArgs);
                break;
    
            default:
                Log.e(TAG, "update() Unknown URI " + uri);
                return count;
        }

        // Notifies with the caller's table URI even when no row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        onDatabaseChange();
        return count;
    }

}
