/*
 * Turns a team property value into an image URL by asking the media source named "Sports" for a
 * team logo at the resolution given to the constructor. The source is looked up and cast once, in
 * the constructor, and map reuses it for every value.
 */
package com.htc.videohub.ui.PropertyMap;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.data.provider.SportsMediaSource;

/**
 * SportsTeamPropertyToUrlMap translates a team property value to a URL for the team logo image
 */
public class SportsTeamPropertyToUrlMap implements MapImageURLOptions.PropertyValueToUrlMap {
	
	public static final String TEAM_LOGO_RESOLUTION = "400x300";
	/**
	 * The per-screen resolution constants all equal TEAM_LOGO_RESOLUTION, so changing that one
	 * value changes all of them.
	 */
	public static final String OVERVIEW_LIST_TEAM_IMAGE_RESOLUTION = TEAM_LOGO_RESOLUTION;
	public static final String ACTION_LIST_TEAM_IMAGE_RESOLUTION = TEAM_LOGO_RESOLUTION;
	public static final String TEAM_DETAILS_HEADER_VIEW_TEAM_IMAGE_RESOLUTION = TEAM_LOGO_RESOLUTION;
	public static final String GAME_DETAILS_HEADER_VIEW_TEAM_IMAGE_RESOLUTION = TEAM_LOGO_RESOLUTION;

	private static final String DEFAULT_RESOLUTION = TEAM_LOGO_RESOLUTION;
	private final String mResolution;
	private final SportsMediaSource mSportsMediaSource;

	public SportsTeamPropertyToUrlMap(Engine engine, String resolution) {
		this.mResolution = resolution;
		this.mSportsMediaSource = (SportsMediaSource) engine.getEngineContext().getMediaSourceManager().findMediaSourceByName("Sports");
	}
	
	@Override
	public String map(String value) {
		return mSportsMediaSource.getTeamLogoImageUrl(value, mResolution);
	}

}
