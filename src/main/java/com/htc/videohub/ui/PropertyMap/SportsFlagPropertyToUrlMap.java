/*
 * Turns a flag property value into an image URL by asking the media source named "Sports" for a
 * country flag image at the resolution given to the constructor. The source is looked up and cast
 * once, in the constructor, and map reuses it for every value.
 */
package com.htc.videohub.ui.PropertyMap;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.data.provider.SportsMediaSource;

/**
 * SportsFlagPropertyToUrlMap translates a country flag property value to a URL for the flag image
 */
public class SportsFlagPropertyToUrlMap implements MapImageURLOptions.PropertyValueToUrlMap {
	
	public static final String COUNTRY_FLAG_IMAGE_RESOLUTION = "144x96";

	private static final String DEFAULT_RESOLUTION = COUNTRY_FLAG_IMAGE_RESOLUTION;
	private final String mResolution;
	private final SportsMediaSource mSportsMediaSource;

	public SportsFlagPropertyToUrlMap(Engine engine, String resolution) {
		this.mResolution = resolution;
		this.mSportsMediaSource = (SportsMediaSource) engine.getEngineContext().getMediaSourceManager().findMediaSourceByName("Sports");
	}
	
	@Override
	public String map(String value) {
		return mSportsMediaSource.getCountryFlagImageUrl(value, mResolution);
	}

}
