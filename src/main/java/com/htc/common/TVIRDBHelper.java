/*
 * Base for SQLite helpers that build and migrate a database from SQL script files stored in app
 * assets. runScripts executes each file in a folder in name order and records its path in a
 * script-log table, so each file runs only once; skipScripts records files without running them.
 * updateDowngradeScripts stores assets named downgrade_<n>.* by version, for versions up to the
 * current one. runDowngradeScripts later replays the stored scripts newer than the current
 * version, highest first, and deletes them. createScriptLog must run before the script steps,
 * because they read or write the two bookkeeping tables it creates.
 */
package com.htc.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.htc.videohub.engine.Engine;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class TVIRDBHelper extends SQLiteOpenHelper {

    private static final String SCRIPTLOG = "ScriptLog";
    private static final String DOWNGRADES = "Downgrades";
    private static final String DOWNGRADEPREFIX = "downgrade_";
    private static final String LOG_TAG = "TVIRDBHelper";
    private AssetManager mAssetManager;

    private final int mDatabaseVersion;

    /**
     * Returns false only when close throws an IOException; a null handle counts as success.
     */
    private static boolean tryCloseHandle(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // Close handle failed, ignore it
                return false;
            }
        }

        return true;
    }

    protected TVIRDBHelper(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Kept so the downgrade methods can compare script versions with the version this helper
        // was built with.
        mDatabaseVersion = version;
        mAssetManager = context.getAssets();
    }

    protected TVIRDBHelper(Context context, String name, CursorFactory factory, int version,
            DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        this.mDatabaseVersion = version;
        mAssetManager = context.getAssets();
    }

    protected void skipScripts(SQLiteDatabase db, String dataPath) {
        try {
            String[] files = mAssetManager.list(dataPath);
            // Sorting gives the same order runScripts uses, so file names must sort in the order
            // the scripts apply, for example 001_a.sql before 010_b.sql.
            Arrays.sort(files);
            for (String file : files) {
                String filename = dataPath + "/" + file;
                saveScriptToLog(db, filename);
            }
        } catch (IOException e) {
            Engine.logException(e);
            throw new SQLException("Failed to skip script", e);
        }
    }

    protected void updateDowngradeScripts(SQLiteDatabase db, String dataPath) {
        try {
            String[] files = mAssetManager.list(dataPath);
            for (String file : files) {
                // A file counts only if its name has a dot after at least one character and starts
                // with downgrade_ in any case. The text between the prefix and the first dot must
                // parse as an int; for example, downgrade_5.sql gives version 5. Otherwise
                // Integer.parseInt throws NumberFormatException, which passes out of this method.
                int idx = file.indexOf('.');
                if (idx <= 0) {
                    continue;
                }

                if (!file.toLowerCase().startsWith(DOWNGRADEPREFIX)) {
                    continue;
                }

                int ver = Integer.parseInt(file.substring(DOWNGRADEPREFIX.length(), idx));
                // Scripts for versions up to the current one are stored now, so that a helper
                // built with a lower version can later run them through runDowngradeScripts.
                if (ver <= mDatabaseVersion) {
                    String filename = dataPath + "/" + file;
                    String sql = getFileAsset(filename);
                    // Removes everything from -- to the end of its line. This includes the last
                    // line, because getFileAsset ends every line with a newline.
                    sql = sql.replaceAll("--.*?\\n", "");
                    // CONFLICT_IGNORE keeps the first script stored for a version, so later calls
                    // with the same version number leave it unchanged.
                    insertDowngradeScript(db, ver, sql);
                }
            }
        } catch (IOException e) {
            Engine.logException(e);
            throw new SQLException("Failed to read downgrade script", e);
        }
    }

    protected void runScripts(SQLiteDatabase db, String dataPath) {
        try {
            String[] files = mAssetManager.list(dataPath);
            Arrays.sort(files);
            for (String file : files) {
                String filename = dataPath + "/" + file;
                // The check uses the full asset path, so the same file under another folder counts
                // as a new script.
                if (alreadyRun(db, filename)) {
                    Log.i(LOG_TAG, "Skipping script " + filename);
                    continue;
                }

                Log.i(LOG_TAG, "Running script " + filename);
                String sql = getFileAsset(filename);
                sql = sql.replaceAll("--.*?\\n", "");
                // The path is recorded only after the whole file has run. If a statement throws,
                // nothing is recorded and the file is tried again next time, while statements
                // before the failing one stay applied unless a surrounding transaction rolls them
                // back.
                executeSqlScript(db, sql);
                saveScriptToLog(db, filename);
            }
        } catch (IOException e) {
            Engine.logException(e);
            throw new SQLException("Failed to read script", e);
        } catch (SQLException e) {
            Engine.logException(e);
            throw e;
        }
    }

    @SuppressWarnings("unused")
    private void deleteEverything(SQLiteDatabase db) {
        ArrayList<String> tables = new ArrayList<String>();
        try
        {
            Log.w(LOG_TAG, "deleteEverything");
            Cursor c = db.rawQuery(
                    "SELECT name FROM sqlite_master WHERE type IN ('table','view')" +
                            " AND name NOT LIKE 'sqlite_%'",
                    null);
            try {
                int col = c.getColumnIndex("name");
                while (c.moveToNext()) {
                    tables.add(c.getString(col));
                }
            } finally {
                tryCloseHandle(c);
            }

            boolean deleteFail = false;
            int count = 0;
            // Each pass retries every table and relies on IF EXISTS to skip those already gone;
            // with three tables, at most three passes run.
            do {
                deleteFail = false;
                for (String t : tables) {
                    try {
                        db.execSQL("DROP table IF EXISTS " + t + ";");
                        Log.d(LOG_TAG, "Dropped table " + t);
                    } catch (SQLiteConstraintException e) {
                        Log.e(LOG_TAG, "Failed to drop table " + t);
                        deleteFail = true;
                    }
                }
                count++;
            }
            while (deleteFail && count < tables.size());
        }
        catch (SQLiteException e)
        {
            Log.e(LOG_TAG, "EXCEPTION Name:" + e.getClass().getName());
            Engine.logException(e);
            return;
        }
    }

    private static void executeSqlScript(SQLiteDatabase db, String sql) throws SQLException {
        // Splits on semicolons and runs each trimmed piece longer than one character, so the empty
        // piece after a trailing semicolon is skipped.
        String statements[] = sql.split(";");
        for (String s : statements) {
            s = s.trim();
            Log.d(LOG_TAG, "Running statement: " + s);
            if (s.length() > 1) {
                db.execSQL(s);
            }
        }
    }

    protected void runDowngradeScripts(SQLiteDatabase db) {
        // Reads stored scripts newer than this helper's version, highest first. A version 5 helper
        // holding scripts for 6 and 7 runs 7, then 6.
        Cursor c = db.query(
                DOWNGRADES,
                new String[] {
                        "ver",
                        "script" }, "ver > ?", new String[] {
                        String.valueOf(this.mDatabaseVersion) }, null, null, "ver DESC");

        try {
            int verCol = c.getColumnIndex("ver");
            int sqlCol = c.getColumnIndex("script");
            while (c.moveToNext()) {
                int ver = c.getInt(verCol);
                String sql = c.getString(sqlCol);
                Log.w(LOG_TAG, "Running downgrade script #" + ver);
                executeSqlScript(db, sql);
            }
        } finally {
            tryCloseHandle(c);
        }

        // Deleting the rows after running them stops a later open from replaying them. If a script
        // throws, this delete is not reached.
        db.delete(DOWNGRADES, "ver > ?", new String[] {
                String.valueOf(this.mDatabaseVersion)
            });
    }

    protected void createScriptLog(SQLiteDatabase db) {
        // The script log holds one row per recorded asset path, and the downgrade table is keyed
        // by version, so it holds one script per version.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SCRIPTLOG
                + " (script text not null);");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DOWNGRADES +
                " (ver int primary key, script varchar);");
    }

    private boolean alreadyRun(SQLiteDatabase db, String filename) {
        Cursor c = db.query(SCRIPTLOG, new String[] {
                "script"
        },
        "script=?", new String[] {
                filename
        }, null, null,
                null);

        try {
            // True when at least one log row matches the path.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private void saveScriptToLog(SQLiteDatabase db, String script) {
        ContentValues cv = new ContentValues();
        cv.put("script", script);
        db.insert(SCRIPTLOG, null, cv);
    }

    private void insertDowngradeScript(SQLiteDatabase db, int ver, String sql) {
        ContentValues cv = new ContentValues();
        cv.put("ver", ver);
        cv.put("script", sql);
        db.insertWithOnConflict(
                DOWNGRADES,
                null, cv, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private String getFileAsset(String filename) throws IOException {
        InputStream ins = mAssetManager.open(filename);

        try {
            final String lineEnd = "\n";
            StringBuilder sb = new StringBuilder();

            // Reads with the platform default charset and ends every line with a single newline,
            // whatever the original line endings were.
            BufferedReader br = new BufferedReader(new InputStreamReader(ins));
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str);
                sb.append(lineEnd);
            }
            return sb.toString();
        } finally {
            tryCloseHandle(ins);
        }
    }

}
