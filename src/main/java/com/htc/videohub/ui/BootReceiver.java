/*
 * Starts the Engine service on any broadcast it receives and marks the start with a
 * BootInitialization extra; any exception is logged and swallowed, so onReceive always returns
 * normally.
 */
package com.htc.videohub.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.videohub.engine.Engine;

public class BootReceiver extends BroadcastReceiver
{
	private final String LOG_TAG = MainActivity.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent)
	{
		try{
			Intent engineIntent = new Intent(context, Engine.class);
			engineIntent.putExtra("BootInitialization", true);
			context.startService(engineIntent);
			
		}catch (Exception e){
			Log.e(LOG_TAG, "Error on boot");
			e.printStackTrace();
		}
	}
}
