/*
 * Handles one incoming IR intent according to its action. An active-room intent marks that room
 * active through the content provider. A room setup intent binds the engine service first, then
 * starts IrSetupActivity's room setup. Any other intent may launch the IR controller or power
 * activity, depending on its extras. Every path except room setup finishes within onCreate; room
 * setup finishes once the engine is available and the request has been handled.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.contentprovider.VideoHubContract;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;

/**
* Forwards IR related intents: active room changes, IR setup for a room,
* and launching the IR controller or power activities.
**/
public class IrIntentForwardingActivity extends Activity
	implements EngineServiceBinder.EngineBindObserver
{
	private static final String LOG_TAG = MainActivity.class.getSimpleName();

	private EngineServiceBinder mEngineBinder;
	private Intent mIrSetupIntent;

	public static final String EXTRA_IR_ACTIVE_ROOM_ID = "RoomId";
	/**
	 * Both extras read the same "RoomId" key; getLong returning -1 marks it as absent.
	 */
	public static final String EXTRA_ROOM_ID = "RoomId";

	@Override
 	protected void onCreate(Bundle savedInstanceState)
 	{
 		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		Log.d(LOG_TAG, "IrIntentForwardingActivity Intent: " + intent.getAction());

		if ("com.htc.videohub.IR_ACTIVE_ROOM".equals(intent.getAction()))
		{
			handleRoomChange(intent);
			finish();
		} else if ("com.htc.SETUP_IR_FOR_ROOM".equals(intent.getAction()))
		{
			// No finish() here: handleIrSetupForRoom finishes the activity itself, possibly only
			// after the engine binds.
			handleIrSetupForRoom(intent);
		} else
		{
				handleOtherIntent(intent);
				finish();
		}
	}

	private void handleIrSetupForRoom(Intent intent)
	{
		// The first call stores the intent and starts binding. onEngineAvailable then calls back
		// in with a non-null binder, which takes the else branch.
		if (mEngineBinder == null)
		{
			// Defer the setup until the engine service is bound
			mIrSetupIntent = intent;
			mEngineBinder = new EngineServiceBinder(this, this);
			mEngineBinder.connectToEngineService();
		} else
		{
			Bundle bundle = intent.getExtras();

			if (bundle != null)
			{
				long remoteId = bundle.getLong(EXTRA_ROOM_ID, -1);

				Log.d(LOG_TAG, "handleIrSetupForRoom: remoteId = " + remoteId);

				if (remoteId != -1)
					IrSetupActivity.PerformIrRoomSetup(this, remoteId);
			}

			finish();
		}
	}

	private void handleOtherIntent(Intent intent)
	{
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			Intent remoteIntent = new Intent();
			remoteIntent.addCategory(Intent.CATEGORY_DEFAULT);
			remoteIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			remoteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// LaunchController wins when both flags are set; with neither flag, or no extras,
			// nothing is launched.
			if (bundle.getBoolean("LaunchController", false))
			{
				remoteIntent.setAction("com.htc.videohub.IR_CONTROLLER_ACTIVITY");
				startActivity(remoteIntent);
			}
			else if (bundle.getBoolean("LaunchPower", false))
			{
				remoteIntent.setAction("com.htc.videohub.IR_POWER_ACTIVITY");
				startActivity(remoteIntent);
			}
		}
	}

	private void handleRoomChange(Intent intent)
	{
		Bundle bundle = intent.getExtras();

		if (bundle != null)
		{
			long remoteId = bundle.getLong(EXTRA_IR_ACTIVE_ROOM_ID, -1);

			Log.d(LOG_TAG, "handleRoomChange: remoteId = " + remoteId);
			
			if (remoteId != -1)
			{
				// For room 42 the URI is CONTENT_ROOMS with the path segment 42 appended.
				final Uri roomUri = VideoHubContract.CONTENT_ROOMS.buildUpon().appendPath(String.valueOf(remoteId)).build();
			
				final ContentValues cv = new ContentValues();
				cv.put("RoomActive", 1L);
			
				// Updated off the main thread, as IrSetupActivity's hand-back reads the guide's
				// rooms: the provider waits there for the engine, which the main thread hands on.
				AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						getContentResolver().update(roomUri, cv, null, null);
					}
				});
			}
		}
	}

	@Override
	public void onEngineAvailable()
	{
		// Without a pending setup intent there is nothing to do, so the activity closes.
		if (mIrSetupIntent != null)
			handleIrSetupForRoom(mIrSetupIntent);
		else
			finish();
	}

	@Override
	public void onEngineBindingFailed(EngineBindFailedException e)
	{
		ExceptionHandler.onMediaSourceException(e, this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		if (mEngineBinder != null)
		{
			// Unbinds so the service connection does not outlive the activity, including when it
			// is destroyed before the engine became available.
			mEngineBinder.disconnectedFromEngineService();
			mEngineBinder = null;
		}
	}
}
