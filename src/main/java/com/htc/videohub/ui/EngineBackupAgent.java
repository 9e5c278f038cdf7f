/*
 * Backs up and restores two SQLite database files, the configuration database and "IRRemote.db",
 * each copied whole as one backup entity while the lock object of its owner is held. A backup runs
 * only when one of three transfer checks reports active or at least two days have passed since the
 * time kept in shared preferences, and it skips a database whose file is not newer than the
 * timestamp read from the old state. The state file always holds two longs, configuration first
 * and IR second. A restore whose first entity is "Tiber.db" loads only that entity into
 * IRRemote.db, unless a marker file shows IR data was already restored. Any other restore deletes
 * the configuration database, restores each known entity and leaves the marker only if IR data was
 * restored. Afterwards it writes the new state, broadcasts a reload request and deletes the stored
 * "CalendarId" row.
 */
package com.htc.videohub.ui;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.htc.tiberprovider2.IRProvider;
import com.htc.videohub.engine.ConfigurationDatabaseHelper;
import com.htc.videohub.engine.ConfigurationManager;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.contentprovider.VideoHubContract;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

public class EngineBackupAgent extends BackupAgent {

	private static final String TAG = "VideoCenterBackupAgent";
	
	/**
	 * Marker created in the app's private files directory after an IR restore from a regular
	 * backup set; its presence makes a later "Tiber.db" restore be skipped.
	 */
	private static final String IR_RESTORE_MARKER_FILE_NAME = "Temp_IR";
	
	/**
	 * 2 days x 24 h x 3600 s = 172800; compared against times in seconds, not milliseconds.
	 */
	private static final long BACKUP_NONHTC_INTERVAL = 172800L; // two days, in seconds
	public  static final String KEY_LAST_BACKUP_TO_NONHTC_AGENT = "KeyLastBackupToNonHTCAgent";
	
	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
			ParcelFileDescriptor newState) throws IOException {

		Log.d(TAG, "onBackup() called");
		// Evaluated left to right with short-circuiting, so the interval check and its broadcast
		// run only when all three transfer checks return false.
		if (!(isFrisbeeActive(this)
				|| isHtcTransportActive(this)
				|| isHSMRunning(this)
				|| getLastBackToNonHTCAgentTimeAndResetIfNeed())) {
			Log.w(TAG, "There is no correct agent, can't do onBackup");
			return;
		}
		
		
		// AtomicLong is used as a mutable holder that the helper methods can read and update by
		// reference.
		final AtomicLong lastConfigBackup = new AtomicLong(0);
		final AtomicLong lastIRBackup = new AtomicLong(0);

		// oldState is null when there is no previous state; then both values stay 0 and any
		// existing database with a positive modification time is written.
		if (oldState != null) {
			final DataInputStream stateIn = new DataInputStream(new BufferedInputStream(new FileInputStream(oldState.getFileDescriptor())));
			try {
				lastConfigBackup.set(stateIn.readLong());
				lastIRBackup.set(stateIn.readLong());
			} catch (EOFException e) {
				// state file is empty or incomplete; keep the defaults
			} finally {
				stateIn.close();
			}
		}

		Log.d(TAG, "Last config backup completed at " + lastConfigBackup);
		Log.d(TAG, "Last IR backup completed at " + lastIRBackup);

		Log.i(TAG, "onBackup():  Performing Config DB backup.");
		// The configuration database is written before the IR database; each call takes its own
		// lock, so the two are never held together.
		backupDatabase(ConfigurationManager.getDatabaseLock(),
				ConfigurationDatabaseHelper.getStaticDatabaseName(),
				lastConfigBackup, data);
		Log.i(TAG, "onBackup():  Complete Config DB backup.");

		Log.i(TAG, "onBackup():  Performing IR DB backup.");
		backupDatabase(IRProvider.getDatabaseLock(),
				"IRRemote.db", lastIRBackup, data);
		Log.i(TAG, "onBackup():  Complete IR DB backup.");
		
		// Writes the two longs in the same order they are read above.
		final DataOutputStream stateOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(newState.getFileDescriptor())));
		try {
			stateOut.writeLong(lastConfigBackup.longValue());
			stateOut.writeLong(lastIRBackup.longValue());
		} finally {
			stateOut.close();
		}

		Log.d(TAG, "Marking last backup as " + lastConfigBackup);
		Log.d(TAG, "Marking last backup as " + lastIRBackup);
		Log.d(TAG, "onBackup() complete");
	}
	
	/**
	 * Reads the last time in seconds, defaulting to 0, so the first call always returns true; the
	 * preference is not written here, the new time is only sent in the broadcast.
	 */
	private boolean getLastBackToNonHTCAgentTimeAndResetIfNeed() {
		boolean needBackup = false;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		long last_backup = pref.getLong(KEY_LAST_BACKUP_TO_NONHTC_AGENT, 0);
		long now = Calendar.getInstance().getTimeInMillis()/1000;
		Log.d(TAG, "Time since last notify backup : " + (now - last_backup) + " , Min-interval : "+ BACKUP_NONHTC_INTERVAL);
		// Example: last 1000, now 174000 gives 173000 > 172800, so a backup is allowed and a
		// broadcast is sent.
		if (now-last_backup>BACKUP_NONHTC_INTERVAL){
			needBackup = true;
			final Intent setTimeIntent = new Intent();
			setTimeIntent.setClassName("com.htc.videohub.ui", "com.htc.videohub.ui.BackupTimeReceiver");
			setTimeIntent.putExtra(KEY_LAST_BACKUP_TO_NONHTC_AGENT, now);
			sendBroadcast(setTimeIntent);
		}
		return needBackup;
	}
	
	private void createIrMarkerFile() {
		File f = this.getBaseContext().getFileStreamPath(IR_RESTORE_MARKER_FILE_NAME);
		
		if (!f.exists()) {
			try {
				if (f.getParentFile() != null) {
					f.getParentFile().mkdirs();
				}
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes the restore marker if it exists.
	 */
	private void remoteIrMarkerFile() {
		File f = this.getBaseContext().getFileStreamPath(IR_RESTORE_MARKER_FILE_NAME);
		
		if (f.exists()) {
			f.delete();
		}
	}
	
	/**
	 * True only while the marker file exists; the file has no content and only its presence is
	 * checked.
	 */
	private boolean isIRAlreadyRestored() {
		File f = this.getBaseContext().getFileStreamPath(IR_RESTORE_MARKER_FILE_NAME);
		
		return f.exists();
	}
	
	@Override
	public void onRestore(BackupDataInput data, int appVersionCode,
			ParcelFileDescriptor newState) throws IOException {
		final AtomicLong lastConfigBackup = new AtomicLong(0);
		final AtomicLong lastIRBackup = new AtomicLong(0);
		Log.d(TAG, "onRestore() called");
		// With no entities the whole restore block is skipped, but the state, broadcast and
		// CalendarId cleanup below still run.
		if (data.readNextHeader()) {
			String key = data.getKey();
			// Only the first entity is read in this branch; any further entities in the set are
			// not consumed.
			if (!TextUtils.isEmpty(key) && key.equals("Tiber.db")) {
				Log.i(TAG, "onRestore():  Performing IR DB restore from Tiber of Sense 5.");
				final File destination = this.getBaseContext().getDatabasePath("IRRemote.db");

				if (isIRAlreadyRestored() == false) {
					deleteDatabase(IRProvider.getDatabaseLock(), destination,"IRRemote.db");
					restoreDatabase(IRProvider.getDatabaseLock(), "IRRemote.db", destination, lastIRBackup, data);
					Log.i(TAG, "onRestore():  Complete IR DB restore.");
				} else {
					// The marker is consumed here, so a second "Tiber.db" restore after this one
					// would be applied.
					remoteIrMarkerFile();
					Log.i(TAG, "IRRemote.db is already restore , ignore restore request from Tiber ");
				}
			} else {
				
				// The configuration database is deleted before the loop even if the set holds no
				// entity with its name.
				final File destination = this.getBaseContext().getDatabasePath(ConfigurationDatabaseHelper.getStaticDatabaseName());
				deleteDatabase(ConfigurationManager.getDatabaseLock(), destination, ConfigurationDatabaseHelper.getStaticDatabaseName());
				boolean bRestoredIR = false;
				remoteIrMarkerFile();
				
				// Starts with the entity already read above; entities with any other key are
				// skipped without reading their data.
				do {
					if (data.getKey().equals(ConfigurationDatabaseHelper.getStaticDatabaseName())) {
						Log.i(TAG, "onRestore():  Performing VideoHub DB restore.");
						restoreDatabase(ConfigurationManager.getDatabaseLock(), ConfigurationDatabaseHelper.getStaticDatabaseName(),
								destination, lastConfigBackup, data);
						Log.i(TAG, "onRestore():  Complete config DB restore.");
					} else if (data.getKey().equals("IRRemote.db")) {						
						Log.i(TAG, "onRestore():  Performing IR DB restore.");
						File irDBFile = this.getBaseContext().getDatabasePath("IRRemote.db");
						deleteDatabase(IRProvider.getDatabaseLock(), irDBFile, "IRRemote.db");
						restoreDatabase(IRProvider.getDatabaseLock(), "IRRemote.db", irDBFile, lastIRBackup, data);
						Log.i(TAG, "onRestore():  Complete IR DB restore.");
						bRestoredIR = true;
					}
				} while (data.readNextHeader());
				
				// The marker was removed before the loop, so after this it exists only if this set
				// carried IR data.
				if (bRestoredIR) {
					createIrMarkerFile();
				}
			}
		}
		// Both values are 0 unless restoreDatabase set them to a restored file's modification
		// time.
		final DataOutputStream stateOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(newState.getFileDescriptor())));
		try {
			stateOut.writeLong(lastConfigBackup.longValue());
			stateOut.writeLong(lastIRBackup.longValue());
			Log.d(TAG, "onRestore(), update new state");
		} finally {
			stateOut.close();
		}
		
		
		// notify Tiber reload db, let tiber synchronize main channel db
		notifyRemoteReloadDB();
		// Any exception is caught so that a failure here does not interrupt the rest of the
		// restore.
		try {
			// Remove the stored calendar id after a restore
			this.getContentResolver().delete(VideoHubContract.CONTENT_URI_GENERAL_STRINGS,
					"key = ?", new String[]{"CalendarId"});
		} catch (Exception e){
			e.printStackTrace();
		}  finally {
			Cursor cursor = null;
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		Log.d(TAG, "onRestore() complete");
	}
	
	private void notifyRemoteReloadDB() {
		Intent broadCst = new Intent();
		// This setClassName overload uses this context's package name together with the given
		// class name; only receivers holding the named permission get the broadcast.
		broadCst.setClassName(this, "com.htc.tiber2.CommonBroadcastReceiver");
		broadCst.setAction("com.htc.tiber2.need_reload_db");
		this.sendBroadcast(broadCst, "com.htc.permission.APP_DEFAULT");
	}

	// Delete destination database should be synchronized
	private void deleteDatabase(Object objectLock, File destination,String databasename) {
		// Uses the same lock as the database owner, so the file is not removed while that owner
		// holds the lock.
		synchronized (objectLock){
			if (destination.exists()) {
				Log.d(TAG, "Database file already exists, deleting "+ databasename);
				destination.delete();
			}
		}
	}
	
	/**
	 * Truncates or creates destination and copies entity data in 4096-byte chunks until
	 * readEntityData returns 0 or less.
	 */
	private void copyFileFromStream(BackupDataInput data, File destination) throws IOException{
		OutputStream out = new BufferedOutputStream(new FileOutputStream(destination));
		try {
			byte[] chunk = new byte[4096];
			int len;
			while ((len = data.readEntityData(chunk, 0, 4096)) > 0) {
				out.write(chunk, 0, len);
			}
		} finally {
			out.close();
		}
		Log.d(TAG, "Finished writing new " + destination.length()+ " byte database file");
	}
	
	/**
	 * Runs inside backupDatabase's synchronized block, so the length sent in the header is read
	 * under the same lock as the copy.
	 */
	private void copyFileToStream(BackupDataOutput data, File source) throws IOException{
		InputStream in = new BufferedInputStream(new FileInputStream(source));
		try {
			int len;
			byte[] buffer = new byte[4096];
			while ((len = (in.read(buffer, 0, buffer.length))) != -1) {
				data.writeEntityData(buffer, len);
			}
		} finally {
			in.close();
			Log.d(TAG, "onBackup() copy finished, db close");
		}
	}
	
	private void backupDatabase(Object objectLock, String dbname, AtomicLong lastIRBackup, BackupDataOutput data) throws IOException {
		synchronized(objectLock){
			Log.d(TAG, "Database lock aquired - " + dbname);
			
			File db = this.getBaseContext().getDatabasePath(dbname);
			
			if (db.exists()) {
				long lastModified = db.lastModified();
				Log.d(TAG, "Database " + dbname + " last modified at "+ db.lastModified());
				
				// A file is written only if its modification time is later than the stored value;
				// equal or older files produce no entity at all.
				if (lastModified>lastIRBackup.longValue()) {
					Log.d(TAG, "Writing "+db.length()+" byte database to backup");
					// The length is cast to int, so the declared size is exact only for files
					// smaller than 2 GiB.
					data.writeEntityHeader(dbname, (int)db.length());        
					copyFileToStream(data, db);
				} 
			} else { // in case database lost, there is no such key exist in
					 // backup-set, we need to write empty
					 // header here , to clear old backup data
				Log.d(TAG, "No database found for " + dbname + " , writing empty header");		
				data.writeEntityHeader(dbname, -1);
			}
		}
	}
	
	// Restore database should be synchronized
	private void restoreDatabase(Object objectLock, String dbname, File destination, AtomicLong lastConfigBackup, BackupDataInput data) throws IOException{
		synchronized (objectLock){
			Log.d(TAG, "Lock aquired (db = "+ dbname +")");
			
			// Creates the database directory first, since FileOutputStream cannot create missing
			// parent directories.
			if (destination.getParentFile() != null) {
				destination.getParentFile().mkdirs();
			}
			
			copyFileFromStream(data, destination);
			// Records the restored file's modification time in whichever holder the caller passed,
			// configuration or IR.
			lastConfigBackup.set(destination.lastModified());
		}
	}
	
	/**
	 * Returns true only if the provider's first row has IS_DNA_RUNNING equal to 1; no row or any
	 * exception, including a missing provider, gives false.
	 */
	public static boolean isFrisbeeActive(ContextWrapper ctx) {
		final Uri HTC_TRANSPORT_URL = Uri.parse("content://com.htc.dnatransfer.public/is_dna_running");
		Cursor c = null;
		ContentProviderClient cr = null;
		try {
			cr = ctx.getContentResolver().acquireUnstableContentProviderClient(HTC_TRANSPORT_URL);
			c = cr.query(HTC_TRANSPORT_URL, null, null, null, null);
			if (c != null && c.moveToFirst()) {
				int state = c.getInt(c.getColumnIndex("IS_DNA_RUNNING"));
				return (state==1);
			}else {
				return false;
			}
		} catch (RemoteException e) {
			Log.d(TAG, "Catch remote exception:"+e.getMessage());
			e.printStackTrace();
		}catch (Exception e){
			Log.d(TAG, "Catch exception:"+e.getMessage());
			e.printStackTrace();
		} finally {
			// Cursor and client are closed in finally on every path, including the early returns
			// inside try.
			if (c != null) {
				c.close();
			}
			if (cr != null) {
				cr.release();
			}
		}
		return false;
	}

	public static boolean isHSMRunning(Context context) {
		final Uri HUB_TRANSPORT_URL = Uri.parse("content://com.nero.htc.neroconnect.provider/is_hsm_running");
		boolean isHSMRunning = false;
		Log.d(TAG, "isHSMRunning context = " + context);
		// A null context or a missing provider returns false without querying; otherwise true only
		// when IS_HSM_RUNNING is 1.
		if (context == null) return isHSMRunning;
		ContentProviderClient cr = null;
		Cursor c = null;
		try {
			cr = context.getContentResolver().acquireUnstableContentProviderClient(HUB_TRANSPORT_URL);
			if (cr == null) {
				Log.d(TAG, "isHSMRunning no HSM provider");
				return isHSMRunning;
			}
			c = cr.query(HUB_TRANSPORT_URL, null, null, null, null);
			if (c != null && c.moveToFirst()) {
				int state = c.getInt(c.getColumnIndex("IS_HSM_RUNNING"));
				isHSMRunning = (state==1);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
			if (cr != null) {
				cr.release();
			}
		}
		return isHSMRunning;
	}
	
	public static boolean isHtcTransportActive(ContextWrapper ctx) {
		boolean bActive = false;
		try {
			// Boolean.parseBoolean returns true only for "true" in any case, so an unset (null)
			// setting yields false.
			bActive = Boolean.parseBoolean(Settings.Secure.getString(ctx.getContentResolver(), "com.htc.backup.transport_active"));
			Log.i(TAG, "isHtcTransportActive() " + bActive);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Get transport error");
		}
		return bActive;
	}
	
}
