/*
 * Supplies today's rows to the base provider's sync and picks the item form for each row. A row
 * with an image URL gets the image form, with the description as caption and empty secondary text.
 * A row without one gets the text-only form.
 */
package com.htc.videohub.ui.feedservice.datasource;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.htc.libfeedframework.FeedData;
import com.htc.videohub.engine.contentprovider.VideoHubContract;

/**
 *  Obtain today's data from the videohub content provider
 */
public class VideoCenterOnTodayProvider extends VideoCenterBaseProvider 
{
	
	private static final Uri CONTENT_URI = VideoHubContract.CONTENT_URI_TODAY;
	
	public VideoCenterOnTodayProvider() {
		super(CONTENT_URI);
	}
	
	@Override
	protected FeedData generateFeedData(Context context, String description, String footerText, String image_url, Intent intent) {
		FeedData htcFeedData;		
		if (!TextUtils.isEmpty(image_url)) {
			htcFeedData = VideoCenterFeedData.createFixedRatioImage(description, "", footerText, image_url, intent);
		} else {
			htcFeedData = VideoCenterFeedData.createTextOnly(description, footerText, intent);
		}
		return htcFeedData;
	}
	
}
