/*
 * Binds data properties of a scheduled-video list item to its views. createPropertyMaps bundles
 * three property maps into one MapAggregate, taking view IDs from the layout returned by
 * getLayout() and resolving them against the given root view.
 */
package com.htc.videohub.ui.layout.interchangeablearea2;

import android.view.View;

import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapProgressBarOptional;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.VideoOnScheduleListItemLayoutImpl;

/** @hide */
public class VideoOnScheduleListItemPropertyLayout extends PropertyMapLayout<VideoOnScheduleListItemLayoutImpl> {

	public VideoOnScheduleListItemPropertyLayout(VideoOnScheduleListItemLayoutImpl customLayout) {
		super(customLayout);
	}

	@Override
	public PropertyMap createPropertyMaps(View rootView) {

		// The availability text and the progress bar both read "scheduleAirTime" and
		// "videoDuration", so each map receives only a view ID plus rootView, not the view object
		// itself.
		PropertyMap progertyMap = new MapAggregate(
				// TODO remove magic sting "showTitle"
				new MapTextView("showTitle", getLayout().getFirstTitleTextView().getId(), rootView),
				new MapTextView.TimeInterval("scheduleAirTime", getLayout().getAvailabilityTextView().getId(), rootView, "videoDuration"),
				new MapProgressBarOptional("scheduleAirTime", getLayout().getProgressBar().getId(), rootView, "videoDuration", false)
		);

		return progertyMap;
	}
}
