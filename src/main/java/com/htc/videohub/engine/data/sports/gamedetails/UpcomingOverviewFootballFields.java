/*
 * Declares the keys for a football upcoming-game overview and builds FIELDDEFS from them in the
 * static block. Unlike the baseball, hockey and soccer sets, it has no ties key for either team,
 * so each team has five keys instead of six.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields.FieldLookupMap;

public class UpcomingOverviewFootballFields
{
	/**
	 * These constant literals are compiled into any class that uses them, so a changed value
	 * requires recompiling those classes.
	 */
	public static final String LEAGUE                        = "league";
	public static final String STATUS_AWAYTEAM_LOCATION      = "status.awayTeam.location";
	public static final String STATUS_AWAYTEAM_NAME          = "status.awayTeam.name";
	public static final String STATUS_AWAYTEAM_RECORD_LOSSES = "status.awayTeam.record.losses";
	public static final String STATUS_AWAYTEAM_RECORD_WINS   = "status.awayTeam.record.wins";
	public static final String STATUS_AWAYTEAM_STATSID       = "status.awayTeam.statsId";
	public static final String STATUS_HOMETEAM_LOCATION      = "status.homeTeam.location";
	public static final String STATUS_HOMETEAM_NAME          = "status.homeTeam.name";
	public static final String STATUS_HOMETEAM_RECORD_LOSSES = "status.homeTeam.record.losses";
	public static final String STATUS_HOMETEAM_RECORD_WINS   = "status.homeTeam.record.wins";
	public static final String STATUS_HOMETEAM_STATSID       = "status.homeTeam.statsId";
	
	public final static FieldLookupMap FIELDDEFS;
	public final static int[] ARRAY_MAXES;
	public final static String[] ARRAY_MAX_KEYS;
	public final static String[] FIELDS;
	
	static {
		// Both limit arrays are empty, with length zero each.
		ARRAY_MAX_KEYS = new String[] { 
			
		};
		ARRAY_MAXES = new int[] { 
			
		};
		// Eleven keys: five away, five home (location, name, statsId, losses, wins), then LEAGUE.
		FIELDS        = new String[] {
			STATUS_AWAYTEAM_LOCATION,
			STATUS_AWAYTEAM_NAME,
			STATUS_AWAYTEAM_STATSID,
			STATUS_AWAYTEAM_RECORD_LOSSES,
			STATUS_AWAYTEAM_RECORD_WINS,
			STATUS_HOMETEAM_LOCATION,
			STATUS_HOMETEAM_NAME,
			STATUS_HOMETEAM_STATSID,
			STATUS_HOMETEAM_RECORD_LOSSES,
			STATUS_HOMETEAM_RECORD_WINS,
			LEAGUE
		};
		
		// This constructor call must follow the array assignments it reads.
		FIELDDEFS     = new FieldLookupMap(
			FIELDS,
			ARRAY_MAX_KEYS, 
			ARRAY_MAXES
			);
	}
	
}
