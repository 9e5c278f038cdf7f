/*
 * Declares the keys for a rugby upcoming-game overview and builds FIELDDEFS from them during class
 * initialization. The key strings match the other team-sport classes that carry a ties record. The
 * static block sets the arrays before constructing the FieldLookupMap from them.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields.FieldLookupMap;

public class UpcomingOverviewRugbyFields {
	/**
	 * Callers compile these constant strings in directly, so a changed value only reaches them
	 * after they are rebuilt.
	 */
	public static final String LEAGUE                        = "league";
	public static final String STATUS_AWAYTEAM_LOCATION      = "status.awayTeam.location";
	public static final String STATUS_AWAYTEAM_NAME          = "status.awayTeam.name";
	public static final String STATUS_AWAYTEAM_RECORD_LOSSES = "status.awayTeam.record.losses";
	public static final String STATUS_AWAYTEAM_RECORD_TIES   = "status.awayTeam.record.ties";
	public static final String STATUS_AWAYTEAM_RECORD_WINS   = "status.awayTeam.record.wins";
	public static final String STATUS_AWAYTEAM_STATSID       = "status.awayTeam.statsId";
	public static final String STATUS_HOMETEAM_LOCATION      = "status.homeTeam.location";
	public static final String STATUS_HOMETEAM_NAME          = "status.homeTeam.name";
	public static final String STATUS_HOMETEAM_RECORD_LOSSES = "status.homeTeam.record.losses";
	public static final String STATUS_HOMETEAM_RECORD_TIES   = "status.homeTeam.record.ties";
	public static final String STATUS_HOMETEAM_RECORD_WINS   = "status.homeTeam.record.wins";
	public static final String STATUS_HOMETEAM_STATSID       = "status.homeTeam.statsId";
	
	public final static FieldLookupMap FIELDDEFS;
	public final static int[] ARRAY_MAXES;
	public final static String[] ARRAY_MAX_KEYS;
	public final static String[] FIELDS;
	
	static {
		// No limit keys or values are supplied; both arrays are empty.
		ARRAY_MAX_KEYS = new String[] { 
			
		};
		ARRAY_MAXES = new int[] { 
			
		};
		// Thirteen keys in away-then-home order, with statsId ahead of losses, wins and ties for
		// each team, then LEAGUE last.
		FIELDS        = new String[] {
			STATUS_AWAYTEAM_LOCATION,
			STATUS_AWAYTEAM_NAME,
			STATUS_AWAYTEAM_STATSID,
			STATUS_AWAYTEAM_RECORD_LOSSES,
			STATUS_AWAYTEAM_RECORD_WINS,
			STATUS_AWAYTEAM_RECORD_TIES,
			STATUS_HOMETEAM_LOCATION,
			STATUS_HOMETEAM_NAME,
			STATUS_HOMETEAM_STATSID,
			STATUS_HOMETEAM_RECORD_LOSSES,
			STATUS_HOMETEAM_RECORD_WINS,
			STATUS_HOMETEAM_RECORD_TIES,
			LEAGUE
		};
			
		// This call must stay after the three array assignments, because the blank finals cannot
		// be read before they are assigned.
		FIELDDEFS     = new FieldLookupMap(
			FIELDS,
			ARRAY_MAX_KEYS, 
			ARRAY_MAXES
			);
	}
	
}
