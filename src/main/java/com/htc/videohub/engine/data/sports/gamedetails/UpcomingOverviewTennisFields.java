/*
 * Declares the keys for a tennis upcoming-event overview, which are tournament-level with separate
 * men's and women's prize keys, and builds FIELDDEFS from them when the class initializes. The
 * arrays are assigned first and then handed to the FieldLookupMap constructor.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields.FieldLookupMap;

public class UpcomingOverviewTennisFields {
	public static final String LEAGUE                = "league";
	public static final String STATUS_DATE           = "status.date";
	public static final String STATUS_DAY            = "status.day";
	public static final String STATUS_EVENTNAME      = "status.eventName";
	public static final String STATUS_LOCATION       = "status.location";
	public static final String STATUS_TOURNAMENTPRIZE_MEN   = "status.tournamentPrize.men";
	public static final String STATUS_TOURNAMENTPRIZE_WOMEN = "status.tournamentPrize.women";
	public static final String STATUS_TOURNAMENT_STATSID    = "status.tournament.statsId";
	
	public final static FieldLookupMap FIELDDEFS;
	public final static int[] ARRAY_MAXES;
	public final static String[] ARRAY_MAX_KEYS;
	public final static String[] FIELDS;
	
	static {
		// Both limit arrays are empty, with length zero.
		ARRAY_MAX_KEYS = new String[] { 
			
		};
		ARRAY_MAXES = new int[] { 
			
		};
		// Eight keys, starting with location and tournament statsId, then the two prize keys,
		// event name, date, day and LEAGUE.
		FIELDS        = new String[] {
			STATUS_LOCATION,
			STATUS_TOURNAMENT_STATSID,
			STATUS_TOURNAMENTPRIZE_MEN,
			STATUS_TOURNAMENTPRIZE_WOMEN,
			STATUS_EVENTNAME,
			STATUS_DATE,
			STATUS_DAY,
			LEAGUE
		};
			
		// This call must follow the assignments of the arrays it reads.
		FIELDDEFS     = new FieldLookupMap(
			FIELDS,
			ARRAY_MAX_KEYS, 
			ARRAY_MAXES
			);
	}
}
