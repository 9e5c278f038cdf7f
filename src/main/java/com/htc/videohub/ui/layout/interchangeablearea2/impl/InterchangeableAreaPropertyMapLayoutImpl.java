package com.htc.videohub.ui.layout.interchangeablearea2.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcRimButton;
import com.htc.videohub.ui.R;

/**
 * The internal implementation of the Interchangeable area button layout.
 * It inflates layout associated with the interchangeable area and provides the necessary code to access its elements.
 */
public class InterchangeableAreaPropertyMapLayoutImpl extends CustomLayoutImpl {

	private HtcRimButton scheduleButton;
	private HtcRimButton streamingButton;
	private View mButtonGap;

	public InterchangeableAreaPropertyMapLayoutImpl(LayoutInflater layoutInflater, ViewGroup parentView) {
		super(layoutInflater, parentView);
		initLayout(R.layout.interchangeable_area2_layout);
	}

	@Override
	void initLayout(int layoutId) {
		super.initLayout(layoutId);
		scheduleButton = (HtcRimButton)mRootView.findViewById(R.id.interchangeable_area2_schedule_button);
		
		streamingButton = (HtcRimButton)mRootView.findViewById(R.id.interchangeable_area2_streaming_button);
		mButtonGap = mRootView.findViewById(R.id.button_gap);
	}

	/**
	 * Only the named button's listener is replaced; the other button keeps its listener.
	 */
	public void setButtonClickListener(ButtonType buttonType, View.OnClickListener listener) {
		switch(buttonType) {
			case Schedule:
				scheduleButton.setOnClickListener(listener);
				break;
			case Streaming:
				streamingButton.setOnClickListener(listener);
				break;
		}
	}
	

	/**
	 * The button gap is recomputed on every visibility change, so set button visibility through
	 * this method to keep the gap correct.
	 */
	public void setButtonVisibility(ButtonType buttonType, int visibility) {
		switch(buttonType) {
			case Schedule:
				scheduleButton.setVisibility(visibility);
				break;
			case Streaming:
				streamingButton.setVisibility(visibility);
				break;
		}
		checkAndAddPaddingBetweenButtonsIfNecessary();
	}
	
	/**
	 * Only VISIBLE counts; INVISIBLE and GONE buttons are both treated as hidden.
	 */
	public boolean isAnyButtonVisible() {
		return ((scheduleButton.getVisibility() == View.VISIBLE) || 
				(streamingButton.getVisibility() == View.VISIBLE));	
	}
	
	/**
	 * INVISIBLE keeps the gap's space between two visible buttons, while GONE takes it out of the
	 * layout when at most one button shows.
	 */
	private void checkAndAddPaddingBetweenButtonsIfNecessary() {
		//to make sure that there will be a gap between the two buttons only if both buttons are visible.
		if ((scheduleButton.getVisibility() == View.VISIBLE) && (streamingButton.getVisibility() == View.VISIBLE)) {
			mButtonGap.setVisibility(View.INVISIBLE);
		}
		else {
			mButtonGap.setVisibility(View.GONE);
		}
	}
	
	public enum ButtonType {
		Schedule,
		Streaming
	}
}
