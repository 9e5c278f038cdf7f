/*
 * Shows a see-more image and its message for results whose media source name is "Dummy", hiding
 * the landscape view; for any other result it only hides the message.
 */
package com.htc.videohub.ui.PropertyMap;

import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.data.BaseResult;

/**
 * A see-more button and message shown for dummy results.
 * 
 */
public class MapSeeMoreBtn extends MapView<ImageView> 
{
	private final int mResourceId;
	private final View mMsgView;
	private final View mLandscapeView;
	
	public MapSeeMoreBtn(int land, int port, int msg, int resourceId,View base) 
	{
		super(null, port, base);
		mResourceId = resourceId;
		mLandscapeView = base.findViewById(land);
		mMsgView = base.findViewById(msg);		
	}
	
	@Override
	public void populate(int position, BaseResult o)
	{
		if (o.getMediaSourceName().equalsIgnoreCase("Dummy"))
		{
			mView.setVisibility(View.VISIBLE);
			mMsgView.setVisibility(View.VISIBLE);	
			mLandscapeView.setVisibility(View.GONE);
			// Clearing the foreground drawable leaves only the background resource visible.
			mView.setImageDrawable(null);
			mView.setBackgroundResource(mResourceId);
			
		}
		else
		{
			// The button and landscape view keep whatever visibility they had before.
			mMsgView.setVisibility(View.INVISIBLE);	
		}
	}
}
