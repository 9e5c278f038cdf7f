/*
 * Handles the delete-remote action intent without a UI. The activity passes the intent extras to a
 * static helper and then finishes at once. The helper reads a room id and a delete-all flag and
 * starts a background task that reloads the database and deletes rooms. When that task finishes, a
 * second background task flushes the database. After the flush, an all-rooms-deleted broadcast
 * goes out if nothing remains. Other code can call reomveRoomFromExtra directly and may pass its
 * own PeelUtils.
 */
package com.htc.tiber2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.htc.common.PeelUtils;
import com.htc.common.Room;
import com.htc.common.Utils;
import com.htc.htcircontrol.HtcIrService;
import com.htc.tiber2.tools.UIUtils;

import java.util.ArrayList;

public class ReceiveDeleteRoomIntentActivity extends Activity {
	public static final String ACTION_DELETE_ROOM = "com.htc.videohub.IR_DELETE_REMOTE";
	public static final String EXTRA_IR_DELETE_REMOTE_ID = "RemoteId";
	public static final String EXTRA_DELETE_ALL = "DeleteAllRemotes";
	private static String CLASS = "ReceiveDeleteRoomIntentActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIUtils.UILog("%s, %s, %s", CLASS, "onCreate", "");
		Intent intent = getIntent();
	if (intent != null
				&& ACTION_DELETE_ROOM.equals(intent
						.getAction())) {
				Bundle extra = intent.getExtras();
				if(extra!=null){	
					PeelUtils utils = (PeelUtils) Utils
							.getUtils(getApplicationContext());
					reomveRoomFromExtra(extra, utils, getApplicationContext());
				}
		}
		// Finishes whether or not the action matched; the deletion keeps running on static tasks
		// that hold the application context.
		ReceiveDeleteRoomIntentActivity.this.finish();
	}

	/**
	 * A null utils is replaced by the shared instance. A missing room id extra leaves the id at 0,
	 * and a missing delete-all extra counts as false.
	 */
	public static void reomveRoomFromExtra(Bundle extra, PeelUtils utils, Context context) {
		if (extra == null || context ==null) {
			Log.e(CLASS, "Input of reomveRoomFromExtra is null , can't do rename!");
			return;
		}

		if (extra != null) {
			if (utils == null) {
				utils = (PeelUtils) Utils.getUtils(context);
			}

			long ldeleteRoomId = 0;
			if (extra.containsKey(ReceiveDeleteRoomIntentActivity.EXTRA_IR_DELETE_REMOTE_ID)) {
				ldeleteRoomId = extra.getLong(ReceiveDeleteRoomIntentActivity.EXTRA_IR_DELETE_REMOTE_ID);
			}

			boolean ddeleteAll = extra.getBoolean(ReceiveDeleteRoomIntentActivity.EXTRA_DELETE_ALL, false);

			
			doDeleteRoom(ddeleteAll, ldeleteRoomId, utils, context);
			// This broadcast is sent as soon as the deletion is scheduled, before the background
			// task has deleted anything.
			HtcIrService.sendRoomDeleted(context);
		}
	}
	
	private static void flushDB(final PeelUtils utils, final Context context, final boolean isAllRoomDeleted){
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

				// The all-deleted broadcast is sent only after the flush attempt, and only when
				// the deletion task reported that no rooms were left.
				if (isAllRoomDeleted){
					HtcIrService.sendAllRoomDeleted(context); 
				}

			}
		};
		flushDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * When deleteAllExcept is true, every room except roomId is deleted; otherwise only roomId is
	 * deleted.
	 */
	private static void doDeleteRoom(final boolean deleteAllExcept,final long roomId, final PeelUtils utils, final Context context){
		AsyncTask<Void, Void, Void> loadDBTask = new AsyncTask<Void, Void, Void>() {
			boolean _isAllRoomDeleted = false;
			@Override
			protected Void doInBackground(Void... arg0) {
				
				UIUtils.UILog("%s, %s, %s", CLASS, "doDeleteRoom", "delete deleteAll="
						+ deleteAllExcept + ", room id : " + roomId);
				
				try {
					if (utils != null) {
						utils.loadDB();
						int numRooms = 0;
						int deletedRooms = 0;
						
						
						// The list is taken before any deletion, and numRooms is counted from it.
						// For example, with rooms 1, 2 and 3 and the keep id 2, rooms 1 and 3 are
						// deleted, giving 2 < 3, so the rooms are not all deleted.
						ArrayList<Room> roomList = new ArrayList<Room>(utils.getRooms());
						numRooms = roomList.size();
						if (deleteAllExcept) {
							for (Room room : roomList) {
								
								if (room.getId() != roomId) {
									
									utils.deleteRoom(room.getId());
									deletedRooms++;
								}
							}
						} else {
							// One deletion is counted here whether or not roomId matched a room,
							// so a single-room database gives 1 >= 1 and is flagged as all
							// deleted.
							utils.deleteRoom(roomId);
							deletedRooms++;
						}
						
						// Runs before the count check and can set the all-deleted flag on its own
						// when no rooms remain.
						checkActivatedRoomAfterDelete();
						if(deletedRooms >= numRooms){
							_isAllRoomDeleted = true;
						}
						
					}
				} catch (Exception e) {
					// Any exception is only printed; onPostExecute still runs, so the flush
					// happens anyway.
					e.printStackTrace();
				}
				return null;
			}
			
			// Activates the first remaining room if the active one was deleted.
			public void checkActivatedRoomAfterDelete() {
				// Returns if the active room still exists; otherwise it activates the first
				// remaining room, or flags all rooms deleted when none are left.
				ArrayList<Room> roomList = utils.getRooms();
				if (roomList.size()>0) {
					for (Room room : roomList) {
						if (room.getId() == utils.getActivateRoomId()) {
							return;
						}
					}
					UIUtils.UILog("%s, %s, %s", CLASS, "saveChange",
							"activateRoom " + roomList.get(0).getId());
					utils.activateRoom(roomList.get(0).getId(), true);
					return;
				}
				_isAllRoomDeleted = true;
			}

			@Override
			protected void onPostExecute(Void result) {
								
				flushDB(utils, context, _isAllRoomDeleted);
				
			}
		};

		loadDBTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
