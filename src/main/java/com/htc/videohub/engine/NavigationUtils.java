/*
 * Builds explicit ACTION_VIEW intents for the forwarding activities in the video hub UI package.
 * The main-page intent carries room, fragment, tab, genre and origin extras. The details intent
 * uses a data URI built by VideoResult.getVideoCenterLink. Both set NEW_TASK, which lets them
 * start from a non-activity context, and CLEAR_TOP. checkIntentSource reads the origin extra from
 * a received intent and reports TV tile clicks to the engine's tracker.
 */
package com.htc.videohub.engine;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.htc.videohub.engine.data.VideoResult;

 public class NavigationUtils {

	private static final String VIDEO_CENTER_PACKAGE_NAME = "com.htc.videohub.ui";

	private static final String VIDEO_CENTER_DETAIL_CLASS_NAME = VIDEO_CENTER_PACKAGE_NAME + ".DetailsIntentForwardingActivity";
	private static final String VIDEO_CENTER_MAIN_CLASS_NAME = VIDEO_CENTER_PACKAGE_NAME + ".MainForwardingActivity";
	
	public static final String ROOM_ID_EXTRA = "RoomIdExtra";
	public static final String FRAGMENT_TAG_NAME_EXTRA = "FragmentTagExtra";
	public static final String TAB_NAME_EXTRA = "TabExtra";
	public static final String GENRE_ID_EXTRA = "GenreIdExtra";
	public static final String GENRE_NAME_EXTRA = "GenreNameExtra";
	public static final String PRGSVCID_EXTRA = "PrgSvcIdExtra";
	public static final String FROM_INTERNAL = "Internal";
	public static final String FROM_SOURCE = "FromSource";
	public static final String FROM_SCHEDULED_ITEMS="FromScheduledItems";
	
	public static Intent NavigateToMainPage(String roomId, String fragmentTag, String genreId, String tab) {
		// With no origin given, FROM_SOURCE is still put, holding null.
		return NavigateToMainPage(roomId, fragmentTag, genreId, tab, null);
	}
	
	public static Intent NavigateToMainPage(String roomId, String fragmentTag, String genreId, String tab, String from) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(new ComponentName(VIDEO_CENTER_PACKAGE_NAME, VIDEO_CENTER_MAIN_CLASS_NAME));
	
		intent.putExtra(ROOM_ID_EXTRA, roomId);
		intent.putExtra(FRAGMENT_TAG_NAME_EXTRA, fragmentTag);
		// Only the genre is skipped when null, so receivers can test for its absence. The other
		// extras are put even when their values are null.
		if ( genreId != null ) intent.putExtra(GENRE_ID_EXTRA, genreId);
		intent.putExtra(TAB_NAME_EXTRA, tab);
		intent.putExtra(FROM_INTERNAL, false);
		intent.putExtra(FROM_SOURCE, from);
		
		return intent;
	}
	public static Intent NavigateToMainPageInternal(String roomId, String fragmentTag, String genreId, String tab) {
		// This goes through the four-argument overload, so FROM_SOURCE is null, and then
		// overwrites the FROM_INTERNAL value of false with true.
		Intent intent = NavigateToMainPage(roomId, fragmentTag, genreId, tab);
		intent.putExtra(FROM_INTERNAL, true);
		return intent;
	}
	
	public static Intent NavigateToDetailpage(String eid, String dataProvider, String dataProviderId, String channelId) {
		return NavigateToDetailpage(eid, dataProvider, dataProviderId, channelId, null);
	}
	
	public static Intent NavigateToDetailpage(String eid, String dataProvider, String dataProviderId, String channelId, String from) {
		Intent intent = null;
		// The link is built before the null check, so getVideoCenterLink can receive null
		// arguments.
		String uri = VideoResult.getVideoCenterLink(eid, dataProvider, dataProviderId, channelId);	
		// When eid, dataProvider or the link is null, no intent is built and null is returned, so
		// callers must check it before starting it.
		if ( eid != null && dataProvider != null && uri != null ) {
			intent = new Intent(Intent.ACTION_VIEW);
			
			intent.setComponent(new ComponentName(VIDEO_CENTER_PACKAGE_NAME, VIDEO_CENTER_DETAIL_CLASS_NAME));
			intent.setData(Uri.parse(uri));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.putExtra(FROM_SOURCE, from);
		}
		return intent;
	}
	 
	public static void checkIntentSource(Engine engine, Intent intent) {
		if ( intent != null ) {
			Bundle bundle = intent.getExtras();
			if ( bundle != null ) {
				String fromSource = bundle.getString(FROM_SOURCE);
				// This is a substring match: "Home_TV_Tile_3" is reported, while "TV_Tile" without
				// the trailing underscore is not. The whole origin string is passed to the
				// tracker.
				if ( fromSource != null && fromSource.contains("TV_Tile_")) {
					engine.getPeelTracker().reportTVTileClick(fromSource);
				}
			}
		}
	}
}
