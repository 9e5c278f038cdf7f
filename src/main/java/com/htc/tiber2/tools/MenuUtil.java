/*
 * Static helpers check for and launch two external screens: a ShowMe search screen reached by
 * explicit component, and a TV settings screen reached by implicit action. A third helper
 * announces the active room through another implicit activity intent. Each launch catches
 * ActivityNotFoundException and SecurityException and only prints them, so callers get no failure
 * signal. The is... checks let callers hide menu entries beforehand.
 */
package com.htc.tiber2.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class MenuUtil {
	private static final String SHOW_ME_PACKAGE = "com.htc.showme";
	private static final String SHOW_ME_UI_CLASS = "com.htc.showme.ui.Search";
	private static final String SHOW_ME_SUBJECT = "htc_video_center";
	
	private static final String TV_SETTINGS = "com.htc.TV_SETTINGS";
	private static final String TV_SETTINGS_CATEGORY = Intent.CATEGORY_DEFAULT;
	
	private static final String IR_ACTIVE_ROOM = "com.htc.videohub.IR_ACTIVE_ROOM";
	
	
	/**
	 * Builds the same explicit intent as launchShowMe and is true when at least one activity
	 * matches it.
	 */
	public static boolean isShowMeInstalled(final Context context) {
		final PackageManager pm = context.getPackageManager();

		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setComponent(new ComponentName(SHOW_ME_PACKAGE, SHOW_ME_UI_CLASS));	
		intent.putExtra(Intent.EXTRA_SUBJECT, SHOW_ME_SUBJECT);

		final List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
		return 0 < list.size();
	}
	
	public static void launchShowMe(final Activity activity) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setComponent(new ComponentName(SHOW_ME_PACKAGE, SHOW_ME_UI_CLASS));	
		intent.putExtra(Intent.EXTRA_SUBJECT, SHOW_ME_SUBJECT);
		try {
			activity.startActivity(intent);
		} catch (final ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (final SecurityException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True when some activity handles the TV settings action with the default category.
	 */
	public static boolean isTVSettingsReady(final Context context) {
	    final Intent intent = new Intent();
        intent.setAction(TV_SETTINGS);
        intent.addCategory(TV_SETTINGS_CATEGORY);
        
        return isCallable(intent,context);
	}
	
   /**
    * MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the same set
    * startActivity can resolve an implicit intent to.
    */
   private static boolean isCallable(final Intent intent, final Context context) {
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return 0 < list.size();
    }
	
	public static void launchTVSettings(final Activity activity) {
		final Intent intent = new Intent();
		intent.setAction(TV_SETTINGS);
		intent.addCategory(TV_SETTINGS_CATEGORY);
    	
        try {
            activity.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (final SecurityException e) {
            e.printStackTrace();
        }		
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; the room ID travels as a
	 * long extra named RoomId.
	 */
	public static void notifyTvActiveRoomChanged(final Context context, final long roomID) {
	    
	    final String EXTRA_IR_ACTIVE_ROOM_ID = "RoomId";
	    
	    final Intent intent = new Intent();
        intent.setAction(IR_ACTIVE_ROOM);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        intent.putExtra(EXTRA_IR_ACTIVE_ROOM_ID, roomID);
    	
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (final SecurityException e) {
            e.printStackTrace();
        }		
	}
	
	
}
