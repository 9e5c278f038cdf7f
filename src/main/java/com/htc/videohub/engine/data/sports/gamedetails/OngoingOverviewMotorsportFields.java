/*
 * Declares the dotted key paths for an ongoing motorsport overview: event name, timeframe, league,
 * and a leaders list of up to three entries, each with a name and a car detail. FIELDS lists the
 * numbered keys for indexes 0 to 2 with the list's ARR_LENGTH and ARR_MAX keys. That ARR_MAX key
 * is paired with the limit 3 before FIELDDEFS is built.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

public class OngoingOverviewMotorsportFields {

	public static final String STATUS_EVENTNAME = "status.eventName";
	public static final String STATUS_TIMEFRAME = "status.timeframe";
	public static final String STATUS_LEADERS_ARR_MAX = "status.leaders.ARR_MAX";
	public static final String STATUS_LEADERS_ARR_LENGTH = "status.leaders.ARR_LENGTH";

	/**
	 * With String.format, index 0 gives status.leaders.0.name. The carDetail pattern below works
	 * the same way.
	 */
	public static final String STATUS_LEADERS_BASE_NAME = "status.leaders.%d.name";
	public static final String STATUS_LEADERS_0_NAME = "status.leaders.0.name";
	public static final String STATUS_LEADERS_1_NAME = "status.leaders.1.name";
	public static final String STATUS_LEADERS_2_NAME = "status.leaders.2.name";

	public static final String STATUS_LEADERS_BASE_CARDETAIL = "status.leaders.%d.carDetail";
	public static final String STATUS_LEADERS_0_CARDETAIL = "status.leaders.0.carDetail";
	public static final String STATUS_LEADERS_1_CARDETAIL = "status.leaders.1.carDetail";
	public static final String STATUS_LEADERS_2_CARDETAIL = "status.leaders.2.carDetail";

	public static final String LEAGUE = "league";

	public static final String[] FIELDS = {
		STATUS_EVENTNAME,
		STATUS_TIMEFRAME,
		LEAGUE,
		STATUS_LEADERS_ARR_LENGTH,
		STATUS_LEADERS_ARR_MAX,
		STATUS_LEADERS_0_NAME,
		STATUS_LEADERS_1_NAME,
		STATUS_LEADERS_2_NAME,
		STATUS_LEADERS_0_CARDETAIL,
		STATUS_LEADERS_1_CARDETAIL,
		STATUS_LEADERS_2_CARDETAIL,
	};

	/**
	 * The single entry pairs by position with the 3 in ARRAY_MAXES, matching leader slots 0, 1 and
	 * 2 in FIELDS.
	 */
	public static final String[] ARRAY_MAX_KEYS = {
		STATUS_LEADERS_ARR_MAX,
	};

	public static final int[] ARRAY_MAXES = {
		3,
	};

	/**
	 * Declared last because Java rejects a forward reference by simple name to the arrays above in
	 * a static initializer.
	 */
	public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
