/*
 * Declares the dotted key paths for an ongoing tennis tournament overview, covering location,
 * tournament id, event name, prizes, date, day and league. It builds FIELDDEFS from FIELDS plus
 * two empty arrays, since none of these keys has a numbered array part.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

public class OngoingOverviewTennisFields {

	public static final String STATUS_LOCATION = "status.location";
	public static final String STATUS_TOURNAMENT_STATSID = "status.tournament.statsId";
	public static final String STATUS_EVENTNAME = "status.eventName";
	public static final String STATUS_TOURNAMENTPRIZE_MEN = "status.tournamentPrize.men";
	public static final String STATUS_TOURNAMENTPRIZE_WOMEN = "status.tournamentPrize.women";
	public static final String STATUS_DATE = "status.date";
	public static final String STATUS_DAY = "status.day";
	public static final String LEAGUE = "league";

	/**
	 * The order here differs from the declarations above, with the event name placed after the
	 * prizes, and this order is what gets passed to FieldLookupMap.
	 */
	public static final String[] FIELDS = {
		STATUS_LOCATION,
		STATUS_TOURNAMENT_STATSID,
		STATUS_TOURNAMENTPRIZE_MEN,
		STATUS_TOURNAMENTPRIZE_WOMEN,
		STATUS_EVENTNAME,
		STATUS_DATE,
		STATUS_DAY,
		LEAGUE,
	};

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
