/*
 * Runs the IR setup step for a room handed in through intent extras. On resume, it reloads the
 * database on a worker thread, then checks the room id and name and starts setup with InvokeOOBE,
 * or cancels back to the caller. A later intent with "Finish" true ends the activity and sets the
 * result from the extra. On RESULT_OK, it also drops rooms that share the active room's name and
 * reloads rooms off the main thread. onPause flushes the database in the background.
 */
package com.htc.htcircontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.htc.common.PeelUtils;
import com.htc.common.Room;
import com.htc.common.Utils;
import com.htc.tiber2.ControllerActivity;

public class IrSetupActivity extends Activity {
	private static final String TAG = "IrSetupActivity";
    public static final String EXTRA_SETUP_RESULT = "extra_setup_result";
    public static final String EXTRA_IR_SETUP_REMOTE_ID = "RemoteId";
    public static final String EXTRA_IR_SETUP_ROOM_NAME = "RoomName";
    public static final String EXTRA_IR_SETUP_EPG_NAME  = "EpgName";
	/**
	 * _extra always holds the extras of the latest intent. onNewIntent replaces it, and onResume's
	 * onPostExecute reads it.
	 */
	private Context _context = null;
	private PeelUtils _utils = null;
	private Bundle _extra = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_context = this;
        try {
            // If getUtils throws, _utils stays null, and onResume's onPostExecute tries again.
            _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
        }
        catch (Exception e) {
            e.printStackTrace();
        }	        
		// The launch intent goes through onNewIntent, so a launch that already carries "Finish" is
		// handled exactly like a later intent.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		_extra = intent.getExtras();
		if(_extra != null) {
			boolean isCancel = _extra.getBoolean("Finish",false);
			if(isCancel) {				
			    // The default 0 equals Activity.RESULT_CANCELED, so a finish intent without a
			    // result reports a cancel.
			    final int setupResult = _extra.getInt(EXTRA_SETUP_RESULT, 0);			    
			    setResult(setupResult);
                if (_utils != null && setupResult == Activity.RESULT_OK) {
                    Room room = _utils.getRoom(_utils.getActivateRoomId());
                    if( room != null){
                        _utils.removeRoomsWithTheSameName(room);//succeed, remove the room, and replace with the new one
                        // The guide's rooms are read off the main thread, as ControllerActivity reads
                        // them: its provider waits there for the engine, which the main thread hands on.
                        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The flush runs after the reload so the rebuilt room list is what
                                // gets written.
                                _utils.reloadRoomFromTVAndAddToRoomList(false);
                                _utils.flushDB();
                            }
                        });
                    }
                }
				finish();
			}	
		}
		super.onNewIntent(intent);
	}
	
	/**
	 * CLEAR_TOP closes any activities above an existing ControllerActivity instead of stacking a
	 * new one on top.
	 */
	private void goToController() {
		Intent mainIntent = new Intent();
		mainIntent.setClass(IrSetupActivity.this, ControllerActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		IrSetupActivity.this.startActivity(mainIntent);		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        // The finishing check stops setup from starting when onNewIntent has already called finish
        // for a "Finish" intent.
        if (isFinishing()) {
            return;
        }
        AsyncTask<Void, Void, Void> fireResumeAction = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params) {
                if (_utils != null) {
                    try {
                        // The database loads on a worker thread, and onPostExecute then runs on
                        // the main thread after it completes.
                        _utils.loadDB();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }                   
                }
                return null;
            }
            
            @Override
            protected void onPostExecute(Void result) {
                if (_utils == null) {
                    try {
                        _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }           
                }
                // Both the room id and name keys are required. Without them, setup is started with
                // null extras and the activity finishes at once.
                if (_extra != null && 
                        _extra.containsKey(EXTRA_IR_SETUP_REMOTE_ID) && 
                        _extra.containsKey(EXTRA_IR_SETUP_ROOM_NAME)) {
                    long roomId = _extra.getLong(EXTRA_IR_SETUP_REMOTE_ID, 0);
                    String roomName = _extra.getString(EXTRA_IR_SETUP_ROOM_NAME, "");
                    _utils.loadDB();
                    // The database is reloaded so the check sees current rooms. A zero or negative
                    // id, an empty name, or a negative checkRoomBeforeAddRoom result cancels. For
                    // example, RemoteId 0 returns RESULT_CANCELED without starting setup.
                    if (roomId <= 0 || TextUtils.isEmpty(roomName) ||
                            _utils.checkRoomBeforeAddRoom(roomName, roomId) < 0 
                            ) {
                        //if roomid is incorrect or the room name is incorrect, go back to tv                    
                        Log.e(TAG, String.format("Invalid roomId (%d) or room name (%s) , go back to TV!", roomId, roomName));
                        IrSetupActivity.this.setResult(Activity.RESULT_CANCELED);
                        IrSetupActivity.this.finish();
                    }
                    else {
                        _utils.InvokeOOBE(_context, _extra);
                    }
                }
                else {
                    _utils.InvokeOOBE(_context, null);
                    Log.e(TAG, "IrSetupActivity get null extra !");
                    IrSetupActivity.this.finish();
                }
            }
        };
        fireResumeAction.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Flushes on a pool thread and fetches PeelUtils there first if it was never obtained.
	 */
	private void flushDB() {
	    AsyncTask<Void, Void, Void> flushRoom = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params) {
                if (_utils == null) {
                    _utils = (PeelUtils) Utils.getUtils(_context.getApplicationContext());
                }           
                if (_utils != null) {
                    _utils.flushDB();
                }
                return null;
            }            
        };
        flushRoom.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

    @Override
    public void onPause() {
        super.onPause();
        // The flush runs on every pause, so room changes are written whenever the activity leaves
        // the foreground.
        flushDB();
    }	
}
