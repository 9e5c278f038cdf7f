/*
 * Holds the upper-case column identifiers for title, short title, genres, duration, description,
 * season, show number and cast. They are instance fields, so they are read through an object.
 */
package com.htc.videohub.engine.data.provider;

public class ContentProviderIdentifiers {
	public final String TITLE = "TITLE";
	public final String SHORT_TITLE = "SHORT_TITLE";
	public final String GENRES = "GENRES";
	public final String DURATION = "DURATION";
	public final String DESCRIPTION = "DESCRIPTION";
	public final String SEASON = "SEASON";
	public final String SHOW_NO = "SHOW_NO";
	public final String CAST = "CAST";
}
