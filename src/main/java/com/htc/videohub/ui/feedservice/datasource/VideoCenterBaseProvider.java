/*
 * Reads the rows behind one content URI and turns each row into a FeedData item. A subclass passes
 * its URI to the constructor and implements generateFeedData. sync then queries the URI and builds
 * the footer and click intent from each row. It hands each row's description, image URL, footer
 * and intent to generateFeedData and collects the results in row order.
 */
package com.htc.videohub.ui.feedservice.datasource;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Time;

import com.htc.libfeedframework.FeedData;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.ui.R;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  Base class for obtaining data from VideoHub database
 */
public abstract class VideoCenterBaseProvider implements VideoCenterDataSource.IVideoCenterDataProvider
{
	private static final String LOG_TAG = "VideoCenterBaseProvider";
	
	private Uri mContentUri = null;
	/**
	 * Construct provider with content provider
	 * @param ContentUri, content provider
	 */
	public VideoCenterBaseProvider(Uri ContentUri) {
		mContentUri = ContentUri;
	}

	@Override
	public List<FeedData> sync(Context context, boolean isRefresh) {
		List<FeedData> result = new ArrayList<FeedData>();
		ContentProviderClient contentProviderClient = null;
		Cursor cursor = null;
		try{
			Log.i(LOG_TAG, mContentUri.toString());
			ContentResolver contentResolver = context.getContentResolver();
			// The unstable client is released in the finally block on every path, including the
			// early returns.
			contentProviderClient = contentResolver.acquireUnstableContentProviderClient(mContentUri);

			// A refresh deletes every row at the URI first, and the query then returns whatever
			// the provider holds after that delete.
			if(isRefresh){ // clear all data in the database
				contentProviderClient.delete(mContentUri, null, null);
			}
			cursor = contentProviderClient.query(mContentUri, null, null, null, null);
			if(cursor == null){
				Log.d(LOG_TAG, "cursor null");
				return result;
			}
			
			// An empty cursor gives the empty list, as a null cursor does.
			if(cursor.getCount() <= 0){
				Log.d(LOG_TAG, "cursor count <= 0");
				return result;
			}
			
			Log.d(LOG_TAG, "cursor count = "+ cursor.getCount());
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				String description = cursor.getString(cursor.getColumnIndex("videohub_description_str"));
				String image_url   = cursor.getString(cursor.getColumnIndex("videohub_image_url_str"));
				String intent_uri  = cursor.getString(cursor.getColumnIndex("videohub_intent_detail_view_str"));
				long   timestamp   = cursor.getLong(cursor.getColumnIndex("videohub_timestamp_long"));
				
				Log.i(LOG_TAG, "VideoImageURL:"+image_url);
				
				// The stored timestamp is read as UTC and moved to the device time zone before
				// formatting, so the weekday follows the local calendar. EEEE gives the full
				// weekday name in the default locale, and that name fills the on_tv_weekday
				// string.
				Time feeTime = TimeUtil.parseTimeInUTC(timestamp);
				feeTime.switchTimezone(Time.getCurrentTimezone());				
				SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
				Date date = new Date(feeTime.toMillis(false));					
				String weekDay = sdf.format(date);
				String footerText = context.getString(R.string.on_tv_weekday, weekDay);
				
				Intent intent = null;
				try
				{
					// If the stored URI does not parse, intent stays null and the item is still
					// built, with no click intent. NEW_TASK lets the intent start an activity from
					// a non-activity context, and CLEAR_TASK clears that task first.
					intent = Intent.parseUri(intent_uri, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				}
				catch (URISyntaxException e)
				{
				}
				FeedData htcFeedData = generateFeedData(context, description, footerText, image_url, intent );
				result.add(htcFeedData);
				cursor.moveToNext();
			}
		} catch (Throwable t){
			t.printStackTrace();
		} finally {
			Utils.tryCloseHandle(cursor);
			if (contentProviderClient!=null)
				contentProviderClient.release();
		}
		return result;
		
	}
	
	protected abstract FeedData generateFeedData(Context context, String description,
			String footerText, String image_url, Intent intent);
	
}
