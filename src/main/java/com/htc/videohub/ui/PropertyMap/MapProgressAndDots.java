package com.htc.videohub.ui.PropertyMap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.R;

/**
 * A wrapper around MapProgressBarOptional that allows you to specify an onClick 
 * handler to display when a "..." button is clicked (such as show a pop-up menu).
 * 
 */
public class MapProgressAndDots extends MapProgressBarOptional
{
	/**
	 * @hide
	 * @param onAirTimeProperty
	 * @param progressBarBindId
	 * @param base
	 * @param durationId
	 * @param dotDotDotBindId
	 * @param onTouchListener
	 * @param onClickListener
	 * @param isShowOnDemandBtn
	 */
	public MapProgressAndDots( String onAirTimeProperty,  int progressBarBindId, View base,
			String durationId, 
			int dotDotDotBindId, MapViewTouchable.OnTouchListener onTouchListener, MapViewClickable.OnClickListener onClickListener,
			boolean isShowOnDemandBtn
			) {
		super(onAirTimeProperty, progressBarBindId, base, durationId, isShowOnDemandBtn);
		// The empty property name means the touchable maps no result property of its own; it only
		// wraps the "..." button view.
		mTouchable = new MapViewTouchable( "", dotDotDotBindId, base, onTouchListener, onClickListener );
		mPlayIndicator = (ImageView) mTouchable.mView.findViewById(R.id.play_indicator);
		mBtn = (TextView)mTouchable.mView.findViewById(R.id.morebtn);
	}	
	private ImageView  mPlayIndicator;
	private TextView mBtn;
	
	@Override
	public void populate(int position, BaseResult o)
	{
		super.populate( position, o );
		
		// Follow the visibility computed for the progress section
		mTouchable.setVisible( mVisible );
		mTouchable.populate( position, o );

		if (mVisible == View.VISIBLE)
		{
			// No watch text means the on-demand case; the play indicator is hidden but keeps its
			// space.
			if (!TextUtils.isEmpty(mWatchBtnText)) {
				mBtn.setText(mWatchBtnText);
				mPlayIndicator.setVisibility(View.VISIBLE);
			} else {
				mBtn.setText(mView.getContext().getString(R.string.on_demand_btn));
				mPlayIndicator.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private MapViewTouchable mTouchable;
}
