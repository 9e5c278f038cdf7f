package com.htc.videohub.ui.PropertyMap;

import android.text.format.Time;
import android.view.View;
import android.widget.ProgressBar;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.VideoHubUITimeUtils;

import java.util.Map;
import java.util.Set;

/**
 * A ProgressBar which hides itself if the show doesn't have an
 * on-air time.
 * 
 * 
 *
 */
public class MapProgressBarOptional extends MapView<ProgressBar>
{
	/**
	 * @hide
	 * @param onAirTimeProperty
	 * @param progressBarBindId
	 * @param base
	 * @param durationId
	 * @param isShowOnDemandBtn
	 */
	public MapProgressBarOptional( String onAirTimeProperty,  int progressBarBindId, View base,
			String durationId, boolean isShowOnDemandBtn ) {
		// A view which holds separate on_demand sub view
		super(onAirTimeProperty, progressBarBindId, base);
		mDuration = durationId;
		mIsShowOnDemandBtn = isShowOnDemandBtn;
	}	
	
	private String mDuration;
	protected int mVisible;				// VISIBLE shows the button section, GONE hides it
	protected String mWatchBtnText = null;
	protected boolean mIsShowOnDemandBtn = false;
	
	@Override
	public void populate(int position, BaseResult o)
	{
		// An on-next show skips the progress computation and only shows a button when it starts
		// within the next-show span.
		final boolean isNext = o.getIsOnNext();
		
		// Reset on every populate because views are reused for other results.
		mVisible = View.GONE;
		Time start = o.getTime(mPropertyName);
		Long duration = o.getLong(mDuration);
		Time now = TimeUtil.getCurrentTime("UTC");
		mWatchBtnText = null;

		assert(now != null);
		if (duration != null && start != null)
		{
			// Negative when the show has not started yet; both times are read in UTC.
			long timeDiff = now.toMillis(false) - start.toMillis(false);
			
			if(!isNext) 
			{
				// E.g. 30 minutes into a 60-minute duration gives 50; a zero duration gives an
				// infinite or NaN value here.
				float percentageComplete = (float) ((timeDiff / duration.doubleValue()) * 100.0);
				if( percentageComplete < 0 ) {
					// On_demand button should be showed.
					mVisible = View.VISIBLE;
					mView.setVisibility(View.GONE);

					// Shows starting within the next-show span get a special message
					if( -timeDiff <= VideoHubUITimeUtils.getShowingNextTimeSpan() ) {
						mWatchBtnText = mView.getContext().getString(R.string.within_15_min_btn);
					} else {
						String number = o.getString( "channelMappedNumberForDisplay" );
						mWatchBtnText = mView.getContext().getString(R.string.watch_now_channel, number);
					}
				} else if( percentageComplete > 100 ) {
					// Clamped so a finished show shows a full bar rather than an out-of-range
					// value.
					percentageComplete = 100;
					
					// Set the value of time bar, but show on_demand button
					mVisible = View.VISIBLE;
					
					String number = o.getString( "channelMappedNumberForDisplay" );
					mWatchBtnText = mView.getContext().getString(R.string.watch_now_channel, number);
					
					mView.setProgress((int)percentageComplete);
					mView.setVisibility(View.VISIBLE);
				} else {
					mVisible = View.VISIBLE;
					
					String number = o.getString( "channelMappedNumberForDisplay" );
					mWatchBtnText = mView.getContext().getString(R.string.watch_now_channel, number);

					mView.setProgress((int)percentageComplete);
					mView.setVisibility(View.VISIBLE);
				}
			}
			/*
			 * Next show starting soon: display the watch button instead of the time bar
			 */
			else if (timeDiff < 0 && (-timeDiff) <= VideoHubUITimeUtils.getShowingNextTimeSpan())
			{
				mVisible = View.VISIBLE;
				
				mWatchBtnText = mView.getContext().getString(R.string.within_15_min_btn);
				mView.setVisibility(View.GONE);
			}
			else
			{
				mView.setVisibility(View.GONE);
			}
		}
		else
		{
			// Without time data, show only the on_demand button if requested
			if( mIsShowOnDemandBtn ) {
				mVisible = View.VISIBLE;
				mView.setVisibility(View.GONE);
			} else {
				mView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void gatherMappings(Map<String, Object> map, Set<PropertyMap> allMaps)
	{
		// The duration property is registered in addition to the on-air time mapped by the
		// superclass.
		map.put( mDuration, this );
		super.gatherMappings(map, allMaps);
	}
}
