/*
 * Turns a league property value into an image URL by asking the media source named "Sports" for a
 * league logo at the resolution given to the constructor. The source is looked up and cast once,
 * in the constructor, and map reuses it for every value.
 */
package com.htc.videohub.ui.PropertyMap;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.data.provider.SportsMediaSource;

/**
 * SportsLeaguePropertyToUrlMap translates a league property value to a URL for the league logo image
 */
public class SportsLeaguePropertyToUrlMap implements MapImageURLOptions.PropertyValueToUrlMap {
	
	public static final String LEAGUE_LOGO_RESOLUTION = "400x300";

	private static final String DEFAULT_RESOLUTION = LEAGUE_LOGO_RESOLUTION;
	private final String mResolution;
	private final SportsMediaSource mSportsMediaSource;

	public SportsLeaguePropertyToUrlMap(Engine engine, String resolution) {
		this.mResolution = resolution;
		this.mSportsMediaSource = (SportsMediaSource) engine.getEngineContext().getMediaSourceManager().findMediaSourceByName("Sports");
	}
	
	@Override
	public String map(String value) {
		return mSportsMediaSource.getLeagueLogoImageUrl(value, mResolution);
	}

}
