/*
 * Declares the dotted key paths for an ongoing golf overview: the event name, timeframe and
 * league, plus a leaders list capped at three entries, each with a name, score and position.
 * FIELDS holds the numbered keys for indexes 0 to 2 and the list's ARR_LENGTH and ARR_MAX keys.
 * ARRAY_MAX_KEYS and ARRAY_MAXES pair that ARR_MAX key with the limit 3 before all three arrays go
 * into FIELDDEFS.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

public class OngoingOverviewGolfFields {

	public static final String STATUS_EVENTNAME = "status.eventName";
	public static final String STATUS_TIMEFRAME = "status.timeframe";
	/**
	 * These describe the leaders list as a whole, not one leader, which is why they have no index
	 * segment.
	 */
	public static final String STATUS_LEADERS_ARR_MAX = "status.leaders.ARR_MAX";
	public static final String STATUS_LEADERS_ARR_LENGTH = "status.leaders.ARR_LENGTH";

	/**
	 * With String.format, index 2 turns this pattern into status.leaders.2.name, the same text as
	 * the constant two lines below.
	 */
	public static final String STATUS_LEADERS_BASE_NAME = "status.leaders.%d.name";
	public static final String STATUS_LEADERS_0_NAME = "status.leaders.0.name";
	public static final String STATUS_LEADERS_1_NAME = "status.leaders.1.name";
	public static final String STATUS_LEADERS_2_NAME = "status.leaders.2.name";

	public static final String STATUS_LEADERS_BASE_SCORE = "status.leaders.%d.score";
	public static final String STATUS_LEADERS_0_SCORE = "status.leaders.0.score";
	public static final String STATUS_LEADERS_1_SCORE = "status.leaders.1.score";
	public static final String STATUS_LEADERS_2_SCORE = "status.leaders.2.score";

	public static final String STATUS_LEADERS_BASE_POSITION = "status.leaders.%d.position";
	public static final String STATUS_LEADERS_0_POSITION = "status.leaders.0.position";
	public static final String STATUS_LEADERS_1_POSITION = "status.leaders.1.position";
	public static final String STATUS_LEADERS_2_POSITION = "status.leaders.2.position";

	public static final String LEAGUE = "league";

	/**
	 * Only numbered keys are listed, not the BASE patterns, so the three slots here must match the
	 * limit of 3 in ARRAY_MAXES.
	 */
	public static final String[] FIELDS = {
		STATUS_EVENTNAME,
		STATUS_TIMEFRAME,
		LEAGUE,
		STATUS_LEADERS_ARR_LENGTH,
		STATUS_LEADERS_ARR_MAX,
		STATUS_LEADERS_0_NAME,
		STATUS_LEADERS_1_NAME,
		STATUS_LEADERS_2_NAME,
		STATUS_LEADERS_0_SCORE,
		STATUS_LEADERS_1_SCORE,
		STATUS_LEADERS_2_SCORE,
		STATUS_LEADERS_0_POSITION,
		STATUS_LEADERS_1_POSITION,
		STATUS_LEADERS_2_POSITION,
	};

	public static final String[] ARRAY_MAX_KEYS = {
		STATUS_LEADERS_ARR_MAX,
	};

	/**
	 * The limit 3 pairs by position with STATUS_LEADERS_ARR_MAX and equals the leader slots 0, 1
	 * and 2 listed in FIELDS.
	 */
	public static final int[] ARRAY_MAXES = {
		3,
	};

	/**
	 * Declared last because Java rejects a forward reference by simple name to the arrays above in
	 * a static initializer.
	 */
	public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
