/*
 * Declares the keys for a cricket upcoming-game overview and packs them into FIELDDEFS during
 * class initialization. It extends the basic team-sport key set with a score for each team and two
 * match-level keys, status.timeclock and status.timeframe. The static block assigns the arrays and
 * then constructs the FieldLookupMap from them.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields.FieldLookupMap;

public class UpcomingOverviewCricketFields {
	/**
	 * These keys are constant literals, so callers compile them in; a changed value needs
	 * recompiled callers.
	 */
	public static final String LEAGUE                        = "league";
	public static final String STATUS_AWAYTEAM_LOCATION      = "status.awayTeam.location";
	public static final String STATUS_AWAYTEAM_NAME          = "status.awayTeam.name";
	public static final String STATUS_AWAYTEAM_RECORD_LOSSES = "status.awayTeam.record.losses";
	public static final String STATUS_AWAYTEAM_RECORD_TIES   = "status.awayTeam.record.ties";
	public static final String STATUS_AWAYTEAM_RECORD_WINS   = "status.awayTeam.record.wins";
	public static final String STATUS_AWAYTEAM_SCORE         = "status.awayTeam.score";
	public static final String STATUS_AWAYTEAM_STATSID       = "status.awayTeam.statsId";
	public static final String STATUS_HOMETEAM_LOCATION      = "status.homeTeam.location";
	public static final String STATUS_HOMETEAM_NAME          = "status.homeTeam.name";
	public static final String STATUS_HOMETEAM_RECORD_LOSSES = "status.homeTeam.record.losses";
	public static final String STATUS_HOMETEAM_RECORD_TIES   = "status.homeTeam.record.ties";
	public static final String STATUS_HOMETEAM_RECORD_WINS   = "status.homeTeam.record.wins";
	public static final String STATUS_HOMETEAM_SCORE         = "status.homeTeam.score";
	public static final String STATUS_HOMETEAM_STATSID       = "status.homeTeam.statsId";
	public static final String STATUS_TIMECLOCK              = "status.timeclock";
	public static final String STATUS_TIMEFRAME              = "status.timeframe";
	
	public final static FieldLookupMap FIELDDEFS;
	public final static int[] ARRAY_MAXES;
	public final static String[] ARRAY_MAX_KEYS;
	public final static String[] FIELDS;
	
	static {
		// The limit keys and limit values are both empty arrays, so no key in FIELDS gets an entry
		// from them.
		ARRAY_MAX_KEYS = new String[] { 
			
		};
		ARRAY_MAXES = new int[] { 
			
		};
		// Seventeen keys: seven per team (location, name, score, statsId, losses, wins, ties),
		// then timeclock, timeframe and LEAGUE. Each team's score sits between name and statsId.
		FIELDS        = new String[] {
			STATUS_AWAYTEAM_LOCATION,
			STATUS_AWAYTEAM_NAME,
			STATUS_AWAYTEAM_SCORE,
			STATUS_AWAYTEAM_STATSID,
			STATUS_AWAYTEAM_RECORD_LOSSES,
			STATUS_AWAYTEAM_RECORD_WINS,
			STATUS_AWAYTEAM_RECORD_TIES,
			STATUS_HOMETEAM_LOCATION,
			STATUS_HOMETEAM_NAME,
			STATUS_HOMETEAM_SCORE,
			STATUS_HOMETEAM_STATSID,
			STATUS_HOMETEAM_RECORD_LOSSES,
			STATUS_HOMETEAM_RECORD_WINS,
			STATUS_HOMETEAM_RECORD_TIES,
			STATUS_TIMECLOCK,
			STATUS_TIMEFRAME,
			LEAGUE
		};
			
		// This call runs after all three arrays are set. Moving it above them would read
		// unassigned blank finals, which the compiler rejects.
		FIELDDEFS     = new FieldLookupMap(
			FIELDS,
			ARRAY_MAX_KEYS, 
			ARRAY_MAXES
			);
	}
}
