/*
 * Declares the keys for a soccer upcoming-game overview and builds FIELDDEFS from them in the
 * static block. Its key set and order are the same as the rugby and hockey classes. The arrays are
 * assigned before the FieldLookupMap constructor receives them.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields.FieldLookupMap;

public class UpcomingOverviewSoccerFields {
	/**
	 * These constant literals are inlined into the classes that use them, so callers need
	 * recompiling after any change.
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
		// Both limit arrays are empty, so the map gets no entries from them.
		ARRAY_MAX_KEYS = new String[] { 
			
		};
		ARRAY_MAXES = new int[] { 
			
		};
		// Thirteen keys: six per team (location, name, statsId, losses, wins, ties), followed by
		// LEAGUE.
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
			
		// This constructor call reads all three arrays, so it must remain after their assignments.
		FIELDDEFS     = new FieldLookupMap(
			FIELDS,
			ARRAY_MAX_KEYS, 
			ARRAY_MAXES
			);
	}
}
