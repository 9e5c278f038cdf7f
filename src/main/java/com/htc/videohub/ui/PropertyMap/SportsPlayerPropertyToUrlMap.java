/*
 * Turns a player property value into an image URL by asking the media source named "Sports" for a
 * player image at the resolution given to the constructor. The source is looked up and cast once,
 * in the constructor, and map reuses it for every value.
 */
package com.htc.videohub.ui.PropertyMap;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.data.provider.SportsMediaSource;

/**
 * SportsPlayerPropertyToUrlMap translates a player property value to a URL for the player image
 */
public class SportsPlayerPropertyToUrlMap implements MapImageURLOptions.PropertyValueToUrlMap {
	
	public static final String STAT_LEADERS_PLAYER_IMAGE_RESOLUTION = "300x400";

	private static final String DEFAULT_RESOLUTION = STAT_LEADERS_PLAYER_IMAGE_RESOLUTION;
	private final String mResolution;
	private final SportsMediaSource mSportsMediaSource;

	public SportsPlayerPropertyToUrlMap(Engine engine, String resolution) {
		this.mResolution = resolution;
		this.mSportsMediaSource = (SportsMediaSource) engine.getEngineContext().getMediaSourceManager().findMediaSourceByName("Sports");
	}
	
	@Override
	public String map(String value) {
		return mSportsMediaSource.getPlayerImageUrl(value, mResolution);
	}

}
