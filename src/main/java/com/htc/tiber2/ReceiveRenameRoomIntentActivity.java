/*
 * Handles the rename-remote action intent without a UI. The activity passes the extras to a static
 * helper and then finishes. The helper needs both a room id and a new name. It starts a background
 * task that reloads the database and stores the trimmed name. A second task then flushes the
 * database. After the flush, the new name is broadcast only if the renamed room is the active one.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.htcircontrol.HtcIrService;
import com.htc.tiber2.tools.UIUtils;

public class ReceiveRenameRoomIntentActivity extends Activity {
	
	/**
	 * Despite its name, this constant holds the rename action that onCreate matches against.
	 */
	public static final String ACTION_DELETE_ROOM = "com.htc.videohub.IR_RENAME_REMOTE";
	public static final String EXTRA_IR_RENAME_REMOTE_ID = "RemoteId";
	public static final String EXTRA_IR_RENAME_ROOM_NAME = "RoomName";
	private static String CLASS = "ReceiveRenameRoomIntentActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "");
		Intent intent = getIntent();
		if (intent != null && ACTION_DELETE_ROOM.equals(intent.getAction())) {
			Bundle extra = intent.getExtras();			
			// The extras may be null here; renameRoomFromExtra then logs the problem and returns.
			renameRoomFromExtra(extra, null, getApplicationContext());
		}
		ReceiveRenameRoomIntentActivity.this.finish();
	}
	
	public static void renameRoomFromExtra(Bundle extra, PeelUtils utils, Context context) {
		if (extra == null || context == null) {
			Log.e(CLASS, "Input of renameRoomFromExtra is null , can't do rename!");
			return;
		}

		// Both the id and the name keys must be present; otherwise nothing is renamed and no
		// broadcast is sent.
		if (extra != null && extra.containsKey(ReceiveRenameRoomIntentActivity.EXTRA_IR_RENAME_REMOTE_ID)
				&& extra.containsKey(ReceiveRenameRoomIntentActivity.EXTRA_IR_RENAME_ROOM_NAME)) {

			PeelUtils peelUtils = utils;

			if (peelUtils == null) {
				peelUtils = (PeelUtils) Utils.getUtils(context);
			}

			long ldeleteRoomId = extra.getLong(ReceiveRenameRoomIntentActivity.EXTRA_IR_RENAME_REMOTE_ID);
			String name = extra.getString(ReceiveRenameRoomIntentActivity.EXTRA_IR_RENAME_ROOM_NAME);
			doRenameRoom(ldeleteRoomId, name, peelUtils, context);
			// This broadcast is sent as soon as the rename is scheduled, before the background
			// task has changed anything.
			HtcIrService.sendRoomEdtied(context);
		}
	}
	
	private static void flushDB(final PeelUtils utils, final Context context, final boolean isActRoomNameChanged){
		AsyncTask<Void, Void, Void> flushDBTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				
				try {
					if (utils != null) {
						utils.flushDB();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				
				 
				// After the flush, the active room's name is read again from utils and broadcast;
				// any lookup failure is printed and no broadcast is sent.
				if (isActRoomNameChanged) {
					String activeRoomName;
					try {
						if (utils != null) {
							activeRoomName = utils.getRoom(
									utils.getActivateRoomId()).getName();

							HtcIrService.sendRoomChanged(context, activeRoomName);
						}
					} catch (Exception e) {
						
						e.printStackTrace();
					}
				}
			}
		};
		flushDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private static void doRenameRoom(final long roomId,final String name, final PeelUtils utils, final Context context){
		AsyncTask<Void, Void, Void> loadDBTask = new AsyncTask<Void, Void, Void>() {
			boolean _isActRoomNameChanged = false;

			@Override
			protected Void doInBackground(Void... arg0) {

				UIUtils.UILog("%s, %s, %s", CLASS, "doRenameRoom", "room id: "
						+ roomId + " , name:" + name);

				try {
					if (utils != null) {
						utils.loadDB();
					
						// Surrounding whitespace is removed from the stored name; for example, "
						// Den " is saved as "Den".
						utils.renameRoom(roomId, name.trim());
						
						// The flag records whether the renamed room is the active room; flushDB
						// uses it to decide whether to send the room-changed broadcast.
						if (roomId==utils.getActivateRoomId()){
							_isActRoomNameChanged = true;
						}						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			
			@Override
			protected void onPostExecute(Void result) {

				// The flush always follows the rename task, even when the rename threw and was
				// caught.
				flushDB(utils, context, _isActRoomNameChanged);

			}
		};
		loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
}
