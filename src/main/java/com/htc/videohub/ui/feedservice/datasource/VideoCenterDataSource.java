/*
 * Combines the feed items of a fixed list of providers and limits how often those providers clear
 * their tables. The static initializer fills the provider list once. Each sync uses the local
 * Julian day and item count stored in private preferences to decide whether a refresh request
 * really clears data. It then runs every provider in list order and stores the new count.
 */
package com.htc.videohub.ui.feedservice.datasource;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.htc.libfeedframework.FeedData;
import com.htc.videohub.engine.Log;

import java.util.ArrayList;
import java.util.List;

public class VideoCenterDataSource
{
		
	private static final String LOG_TAG = VideoCenterDataSource.class.getSimpleName();
	/**
	 * The order here sets the order of the combined list: today items come before reminder items.
	 */
	private static List<IVideoCenterDataProvider> sProviderList = new ArrayList<IVideoCenterDataProvider>();

	private static final String NAME_FEEDSERVICE = "video_center_feed_service";
	private static final String KEY_JULIANDAY = "JulianDay";
	private static final String KEY_DATACOUNT = "DataCount";
	
	/**
	 * One shared list is cleared, refilled and returned on each sync, so callers see it change on
	 * the next sync.
	 */
	private static final List<FeedData> sDataList = new ArrayList<FeedData>();
	
	public interface IVideoCenterDataProvider
	{
		public List<FeedData> sync(Context context, boolean bSyncToLatest);
	}
	
	static {
		initProvider();
	}
	
	private static void initProvider() {
		sProviderList.clear();
		sProviderList.add(new VideoCenterOnTodayProvider());
		sProviderList.add(new VideoCenterReminderProvider());
	}
	
	public static List<FeedData> sync(Context context, boolean bSyncToLatest)
	{
		Log.d(LOG_TAG, "Prism request: " + bSyncToLatest);
		
		if (bSyncToLatest){
			Time currentTime = new Time();
			currentTime.setToNow();
			// The day number uses the current zone offset, so it changes at local midnight.
			int nCurrentJulianDay = Time.getJulianDay(currentTime.toMillis(false), currentTime.gmtoff);
			
			int nLastJulianDay = getJulianDay(context);
			int nDataCount = getDataCount(context);
					
			// keep the cached data if JD(last) == JD(now)
			if (nCurrentJulianDay == nLastJulianDay && nDataCount > 0){
				bSyncToLatest = false;
			}else{
				// sync to latest, set last JD = current
				setJulianDay(context, nCurrentJulianDay);
			}
		}
		
		Log.d(LOG_TAG, "Final modified request: " + bSyncToLatest);
		
		// Add data into sDataList by corresponding feeder data source syncer.
		sDataList.clear();
		for(IVideoCenterDataProvider ivcdp:sProviderList){
			// The possibly downgraded flag goes to every provider, so either all tables are
			// cleared or none are.
			sDataList.addAll(ivcdp.sync(context, bSyncToLatest));
		}	
		
		// save data count
		setDataCount(context, sDataList.size());
		
		// dump data
		for (FeedData pop:sDataList){
			Log.d(LOG_TAG, pop.getText("key-text-primary", "")+": "+pop.getId());
		}
		return sDataList;
		
	}
	
	public static int truncateData(long nFeedId) {
		return 0;
	}
	

	private static int getJulianDay(Context context){
		SharedPreferences sp = context.getSharedPreferences(NAME_FEEDSERVICE, Context.MODE_PRIVATE);
		return sp.getInt(KEY_JULIANDAY, 0);
	}
	
	private static void setJulianDay(Context context, int julianday){
		SharedPreferences sp = context.getSharedPreferences(NAME_FEEDSERVICE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(KEY_JULIANDAY, julianday);
		editor.apply();
	}
	
	private static int getDataCount(Context context){
		SharedPreferences sp = context.getSharedPreferences(NAME_FEEDSERVICE, Context.MODE_PRIVATE);
		return sp.getInt(KEY_DATACOUNT, 0);
	}
	
	private static void setDataCount(Context context, int count){
		SharedPreferences sp = context.getSharedPreferences(NAME_FEEDSERVICE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(KEY_DATACOUNT, count);
		editor.apply();
	}
}
