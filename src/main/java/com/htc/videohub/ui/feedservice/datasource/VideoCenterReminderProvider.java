/*
 * Supplies reminder rows to the base provider's sync and builds each item as the today provider
 * does, except that the now_available string is added to the description on a second line.
 */
package com.htc.videohub.ui.feedservice.datasource;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.htc.libfeedframework.FeedData;
import com.htc.videohub.engine.contentprovider.VideoHubContract;
import com.htc.videohub.ui.R;

/**
 * Obtain reminder data from the videohub content provider
 */
public class VideoCenterReminderProvider extends VideoCenterBaseProvider 
{
	private static final Uri CONTENT_URI = VideoHubContract.CONTENT_URI_REMINDER;
	
	public VideoCenterReminderProvider() {
		super(CONTENT_URI);
	}

	@Override
	protected FeedData generateFeedData(Context context, String description,
			String footerText, String image_url, Intent intent) {
		FeedData htcFeedData;
		// Both forms receive this longer caption, so the id is computed from it and not from the
		// bare description.
		String captionText = description + "\n" + context.getString(R.string.now_available);
  		if (!TextUtils.isEmpty(image_url)) {
  			htcFeedData = VideoCenterFeedData.createFixedRatioImage(captionText, "", footerText, image_url, intent);
  		} else {        			
  			htcFeedData = VideoCenterFeedData.createTextOnly(captionText, footerText, intent);
  		}
  		return htcFeedData;
	}
	
}
