/*
 * Turns two broadcasts into service intents for Engine. An IR-fired broadcast becomes a
 * peel-tracker action carrying only the brand, the command and the device type id. An IR-track
 * broadcast becomes a remote-event action with all of its extras copied. Any other action is
 * ignored.
 */
package com.htc.videohub.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PeelTrackerBroadcastReceiver extends BroadcastReceiver {

  public static final String ACTION_TV_PEEL_TRACKER = "com.htc.intent.action.HTC_SENSE_TV_PEEL_TRACKER";
  public static final String ACTION_REMOTE_EVENT_TRACKER = "com.htc.intent.action.HTC_REMOTE_EVENT_TRACKER";

  public static final String ACTION_IR_FIRED = "com.htc.tiber2.IR_FIRED";
  public static final String ACTION_IR_TRACK = "com.htc.tiber2.IR_TRACK";

  public static final String EXTRA_PARA = "peeltrack_para";
  public static final String EXTRA_EVENT_ID = "peeltrack_event_id";
  public static final String EXTRA_CONTEXT_ID = "peeltrack_context_id";

  public static final String EXTRA_IR_COMMAND = "IR_COMMAND";
  public static final String EXTRA_IR_BRAND = "IR_BRAND";
  public static final String EXTRA_DEVICE_TYPE_ID = "IR_DEVICE_TYPE_ID";

  private static final String LOG_TAG = "PeelTrackerBroadcastReceiver";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (ACTION_IR_FIRED.equals(intent.getAction())) {
      final Intent trackIntent = new Intent(context, Engine.class);

      trackIntent.setAction(ACTION_TV_PEEL_TRACKER);
      trackIntent.putExtra(EXTRA_IR_BRAND, intent.getStringExtra(EXTRA_IR_BRAND)); // string
      trackIntent.putExtra(EXTRA_IR_COMMAND, intent.getStringExtra(EXTRA_IR_COMMAND)); // string
      // Defaults to -1 when the broadcast carries no device type id.
      trackIntent.putExtra(EXTRA_DEVICE_TYPE_ID, intent.getIntExtra(EXTRA_DEVICE_TYPE_ID, -1)); // int
      context.startService(trackIntent);
    } else if (ACTION_IR_TRACK.equals(intent.getAction())) {
      final Intent trackIntent = new Intent(context, Engine.class);

      trackIntent.setAction(ACTION_REMOTE_EVENT_TRACKER);
      // getExtras returns null for an intent with no extras, so the copy is skipped and the
      // service intent is sent without extras.
      if (intent.getExtras() != null) {
        trackIntent.putExtras(intent.getExtras());
      }
      context.startService(trackIntent);
    }
  }
}
