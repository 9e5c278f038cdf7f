/*
 * Declares the keys for a golf upcoming-event overview, which are event-level rather than per
 * team, and builds FIELDDEFS from them when the class initializes. The arrays are filled before
 * the FieldLookupMap constructor reads them.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields.FieldLookupMap;

public class UpcomingOverviewGolfFields {
	public static final String LEAGUE           = "league";
	public static final String STATUS_DATE      = "status.date";
	public static final String STATUS_EVENTNAME = "status.eventName";
	public static final String STATUS_LOCATION  = "status.location";
	public static final String STATUS_PRIZE     = "status.prize";
	/**
	 * status.prize has its own key alongside the longer status.prize.amount and
	 * status.prize.currency, and FIELDS lists all three.
	 */
	public static final String STATUS_PRIZE_AMOUNT   = "status.prize.amount";
	public static final String STATUS_PRIZE_CURRENCY = "status.prize.currency";
	public static final String STATUS_VENUE     = "status.venue";
	
	public final static FieldLookupMap FIELDDEFS;
	public final static int[] ARRAY_MAXES;
	public final static String[] ARRAY_MAX_KEYS;
	public final static String[] FIELDS;
	
	static {
		ARRAY_MAX_KEYS = new String[] { 
			
		};
		ARRAY_MAXES = new int[] { 
			
		};
		// Eight keys, with event name, venue, location and date before the three prize keys and
		// LEAGUE.
		FIELDS        = new String[] {
			STATUS_EVENTNAME,
			STATUS_VENUE,
			STATUS_LOCATION,
			STATUS_DATE,
			STATUS_PRIZE,
			STATUS_PRIZE_AMOUNT,
			STATUS_PRIZE_CURRENCY,
			LEAGUE
		};
			
		// This call reads the arrays assigned above, so it must stay last.
		FIELDDEFS     = new FieldLookupMap(
			FIELDS,
			ARRAY_MAX_KEYS, 
			ARRAY_MAXES
			);
	}
}
