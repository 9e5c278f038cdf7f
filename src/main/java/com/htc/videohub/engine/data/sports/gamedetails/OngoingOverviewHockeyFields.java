/*
 * Declares the dotted key paths for an ongoing hockey game overview, gathers all eleven in FIELDS,
 * and builds FIELDDEFS from FIELDS plus two empty arrays, because no key here has a numbered array
 * part.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

public class OngoingOverviewHockeyFields {

	public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
	public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
	public static final String STATUS_AWAYTEAM_SCORE = "status.awayTeam.score";
	public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
	public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
	public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
	public static final String STATUS_HOMETEAM_SCORE = "status.homeTeam.score";
	public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
	public static final String STATUS_TIMECLOCK = "status.timeclock";
	public static final String STATUS_TIMEFRAME = "status.timeframe";
	public static final String LEAGUE = "league";

	/**
	 * A key declared above but left out of this array never reaches FIELDDEFS, so a new key must
	 * be added both as a constant and here.
	 */
	public static final String[] FIELDS = {
		STATUS_AWAYTEAM_LOCATION,
		STATUS_AWAYTEAM_NAME,
		STATUS_AWAYTEAM_SCORE,
		STATUS_AWAYTEAM_STATSID,
		STATUS_HOMETEAM_LOCATION,
		STATUS_HOMETEAM_NAME,
		STATUS_HOMETEAM_SCORE,
		STATUS_HOMETEAM_STATSID,
		STATUS_TIMECLOCK,
		STATUS_TIMEFRAME,
		LEAGUE,
	};

	/**
	 * This array and ARRAY_MAXES are kept in step, one limit per key at the same position, so both
	 * stay empty together.
	 */
	public static final String[] ARRAY_MAX_KEYS = {
	};

	public static final int[] ARRAY_MAXES = {
	};

	/**
	 * Declared last because Java rejects a forward reference by simple name to the arrays above in
	 * a static initializer.
	 */
	public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
