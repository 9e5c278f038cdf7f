/*
 * Builds the feed items that the providers return, through two factories. One factory makes a text
 * item with a bundled default image, the other a caption item with a remote image. Both derive the
 * id from the item's texts and image URL, and both set the same view type, click intent,
 * application icon image and meta flags. They differ in which text keys they fill and where the
 * second image comes from.
 */
package com.htc.videohub.ui.feedservice.datasource;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.htc.libfeedframework.FeedData;
import com.htc.libfeedframework.image.FeedImageData;
import com.htc.videohub.engine.ImageUrlPicker;
import com.htc.videohub.engine.Log;
import com.htc.videohub.ui.R;

public class VideoCenterFeedData  extends FeedData
{
	private static final int TYPE_KDDI_VIEW = 106;
	private static final String VIDEO_CENTER_PACKAGE_NAME = "com.htc.videohub.ui";
	
	private VideoCenterFeedData(long id, int viewType)
	{
		super(id);
		setViewType(viewType);
	}

	@Override
	public boolean isMatch(String keyword)
	{		
		return false;
	}
	
	public static FeedData createTextOnly(String contentText, String footerText, Intent intent)
	{
		// The id hashes only the content and footer, with the caption and image URL counted as
		// null.
		long id = generateId(null, contentText, footerText, null);
		VideoCenterFeedData feedData = new VideoCenterFeedData(id, TYPE_KDDI_VIEW);
		feedData.setText("key-text-primary", contentText);
		feedData.setText("key-text-footer", footerText);	
		feedData.setClickIntent(intent);
		feedData.addImageData(FeedImageData.createApplicationIconImageData(200, VIDEO_CENTER_PACKAGE_NAME));
		feedData.addImageData(FeedImageData.createPackageResourceImageData(101, VIDEO_CENTER_PACKAGE_NAME, R.drawable.icon_default_video_dark_l));
		feedData.appendMetaFlags(5);
		return feedData;
	}
	
	public static FeedData createFixedRatioImage(String captionText, String contentText, String footerText, String imageUrl, Intent intent)
	{
		long id = generateId(captionText, contentText, footerText, imageUrl);

		VideoCenterFeedData feedData = new VideoCenterFeedData(id, TYPE_KDDI_VIEW);
		// The caption goes in the primary text and the content in the secondary text. The
		// providers pass an empty content string.
		feedData.setText("key-text-primary", captionText);
		feedData.setText("key-text-secondary",contentText);
		feedData.setText("key-text-footer", footerText);		
		setImageInformationForFeed(feedData, intent);
		feedData.setClickIntent(intent);
		feedData.addImageData(FeedImageData.createApplicationIconImageData(200, VIDEO_CENTER_PACKAGE_NAME));
		feedData.addImageData(FeedImageData.createRemotePathImageData(101, imageUrl));
		feedData.appendMetaFlags(5);
		return feedData;
	}

	/**
	 * Width and height extras are added only when the intent carries a non-empty
	 * VideoImageUsedResolution value that ImageUrlPicker can turn into a pair. Otherwise the item
	 * gets no size extras.
	 */
	private static void setImageInformationForFeed(FeedData feed, Intent intent){
		if(intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			if(bundle.containsKey("VideoImageUsedResolution")){				
				String resolution = bundle.getString("VideoImageUsedResolution", null);
				if(!TextUtils.isEmpty(resolution)){			
					Pair<Integer, Integer> resolutionValues = ImageUrlPicker.getResolution(resolution);
					if(resolutionValues != null) {
						feed.putIntExtra("image_width", resolutionValues.first);
						feed.putIntExtra("image_height", resolutionValues.second);
						Log.d("setImageInformationForFeed", "Width = "+String.valueOf(resolutionValues.first) + " , Height = " + String.valueOf(resolutionValues.second));
					}
				}
				bundle.remove("VideoImageUsedResolution");
			}
		}
	}
	
	/**
	 * Folds the four strings with multiplier 31 in long arithmetic, counting a null as 0, then
	 * takes the absolute value. With all four null the steps give 31, 961, 29791 and 923521. Items
	 * with equal texts and URL therefore share an id, even when they come from different
	 * providers.
	 */
	private static long generateId(String captionText, String contentText, String footerText, String imageUrl)
	{
		// generate id using hash code
		long result = 1;
        result = 31 * result + (captionText == null ? 0 : captionText.hashCode());
        result = 31 * result + (contentText == null ? 0 : contentText.hashCode());
        result = 31 * result + (footerText == null ? 0 : footerText.hashCode());
        result = 31 * result + (imageUrl == null ? 0 : imageUrl.hashCode());
        result = Math.abs(result);
        return result;
	}
}
