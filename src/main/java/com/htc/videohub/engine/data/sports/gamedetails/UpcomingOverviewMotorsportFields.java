/*
 * Declares the keys for a motorsport upcoming-event overview, covering the event, venue, distance
 * and lap count with no team keys, and builds FIELDDEFS from them once at class initialization.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields.FieldLookupMap;

public class UpcomingOverviewMotorsportFields {
	public static final String LEAGUE           = "league";
	public static final String STATUS_DISTANCE  = "status.distance";
	public static final String STATUS_EVENTNAME = "status.eventName";		
	public static final String STATUS_LOCATION  = "status.location";
	public static final String STATUS_TOTALLAPS = "status.totalLaps";
	public static final String STATUS_VENUE     = "status.venue";
	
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
		// Six keys: event name, venue, location, distance, total laps, then LEAGUE.
		FIELDS        = new String[] {
			STATUS_EVENTNAME,
			STATUS_VENUE,
			STATUS_LOCATION,
			STATUS_DISTANCE,
			STATUS_TOTALLAPS,
			LEAGUE
		};
			
		// This call has to follow the array assignments it reads.
		FIELDDEFS     = new FieldLookupMap(
			FIELDS,
			ARRAY_MAX_KEYS, 
			ARRAY_MAXES
			);
	}
	
	
}
