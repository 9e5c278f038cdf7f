/*
 * Declares the dotted key paths for an ongoing cricket overview, where each team's score is an
 * indexed list of entries with runs, wickets and overs. FIELDS lists every key that goes into
 * FIELDDEFS: the match-level keys, the two ARR_LENGTH and ARR_MAX keys, and the numbered score
 * keys for indexes 0 and 1. ARRAY_MAX_KEYS pairs each team's ARR_MAX key with a limit of 2 in
 * ARRAY_MAXES, which matches the two numbered slots written out per field.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

public class OngoingOverviewCricketFields {

	public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
	public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
	public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
	public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
	public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
	public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
	public static final String STATUS_MATCHTYPE = "status.matchType";
	/**
	 * The ARR_MAX and ARR_LENGTH keys hang off the score path itself, so they sit beside the
	 * numbered entries such as score.0.runs rather than inside one.
	 */
	public static final String STATUS_AWAYTEAM_SCORE_ARR_MAX = "status.awayTeam.score.ARR_MAX";
	public static final String STATUS_AWAYTEAM_SCORE_ARR_LENGTH = "status.awayTeam.score.ARR_LENGTH";
	public static final String STATUS_HOMETEAM_SCORE_ARR_MAX = "status.homeTeam.score.ARR_MAX";
	public static final String STATUS_HOMETEAM_SCORE_ARR_LENGTH = "status.homeTeam.score.ARR_LENGTH";

	/**
	 * Each BASE pattern, passed through String.format with index 0 or 1, gives exactly the text of
	 * the _0_ or _1_ constant below it; for example, index 1 yields status.awayTeam.score.1.runs.
	 */
	public static final String STATUS_AWAYTEAM_SCORE_BASE_RUNS = "status.awayTeam.score.%d.runs";
	public static final String STATUS_AWAYTEAM_SCORE_0_RUNS = "status.awayTeam.score.0.runs";
	public static final String STATUS_AWAYTEAM_SCORE_1_RUNS = "status.awayTeam.score.1.runs";

	public static final String STATUS_AWAYTEAM_SCORE_BASE_WICKETS = "status.awayTeam.score.%d.wickets";
	public static final String STATUS_AWAYTEAM_SCORE_0_WICKETS = "status.awayTeam.score.0.wickets";
	public static final String STATUS_AWAYTEAM_SCORE_1_WICKETS = "status.awayTeam.score.1.wickets";

	public static final String STATUS_AWAYTEAM_SCORE_BASE_OVERS = "status.awayTeam.score.%d.overs";
	public static final String STATUS_AWAYTEAM_SCORE_0_OVERS = "status.awayTeam.score.0.overs";
	public static final String STATUS_AWAYTEAM_SCORE_1_OVERS = "status.awayTeam.score.1.overs";

	/**
	 * The home-team groups mirror the away-team groups key for key, differing only in the homeTeam
	 * path segment.
	 */
	public static final String STATUS_HOMETEAM_SCORE_BASE_RUNS = "status.homeTeam.score.%d.runs";
	public static final String STATUS_HOMETEAM_SCORE_0_RUNS = "status.homeTeam.score.0.runs";
	public static final String STATUS_HOMETEAM_SCORE_1_RUNS = "status.homeTeam.score.1.runs";

	public static final String STATUS_HOMETEAM_SCORE_BASE_WICKETS = "status.homeTeam.score.%d.wickets";
	public static final String STATUS_HOMETEAM_SCORE_0_WICKETS = "status.homeTeam.score.0.wickets";
	public static final String STATUS_HOMETEAM_SCORE_1_WICKETS = "status.homeTeam.score.1.wickets";

	public static final String STATUS_HOMETEAM_SCORE_BASE_OVERS = "status.homeTeam.score.%d.overs";
	public static final String STATUS_HOMETEAM_SCORE_0_OVERS = "status.homeTeam.score.0.overs";
	public static final String STATUS_HOMETEAM_SCORE_1_OVERS = "status.homeTeam.score.1.overs";

	/**
	 * These four top-level keys have no status prefix, unlike every other key in this class.
	 */
	public static final String STATSID = "statsId";
	public static final String SPORT = "sport";
	public static final String LEAGUE = "league";
	public static final String STATE = "state";

	/**
	 * Only the numbered _0_ and _1_ forms appear here, not the BASE patterns. Raising a score
	 * limit above 2 would therefore also need _2_ constants added and listed here.
	 */
	public static final String[] FIELDS = {
		STATSID,
		SPORT,
		LEAGUE,
		STATE,
		STATUS_HOMETEAM_STATSID,
		STATUS_HOMETEAM_LOCATION,
		STATUS_HOMETEAM_NAME,
		STATUS_AWAYTEAM_STATSID,
		STATUS_AWAYTEAM_LOCATION,
		STATUS_AWAYTEAM_NAME,
		STATUS_MATCHTYPE,
		STATUS_HOMETEAM_SCORE_ARR_LENGTH,
		STATUS_HOMETEAM_SCORE_ARR_MAX,
		STATUS_HOMETEAM_SCORE_0_RUNS,
		STATUS_HOMETEAM_SCORE_1_RUNS,
		STATUS_HOMETEAM_SCORE_0_WICKETS,
		STATUS_HOMETEAM_SCORE_1_WICKETS,
		STATUS_HOMETEAM_SCORE_0_OVERS,
		STATUS_HOMETEAM_SCORE_1_OVERS,
		STATUS_AWAYTEAM_SCORE_ARR_LENGTH,
		STATUS_AWAYTEAM_SCORE_ARR_MAX,
		STATUS_AWAYTEAM_SCORE_0_RUNS,
		STATUS_AWAYTEAM_SCORE_1_RUNS,
		STATUS_AWAYTEAM_SCORE_0_WICKETS,
		STATUS_AWAYTEAM_SCORE_1_WICKETS,
		STATUS_AWAYTEAM_SCORE_0_OVERS,
		STATUS_AWAYTEAM_SCORE_1_OVERS,
	};

	/**
	 * Position in this array pairs with position in ARRAY_MAXES, so home score maps to the first 2
	 * and away score to the second.
	 */
	public static final String[] ARRAY_MAX_KEYS = {
		STATUS_HOMETEAM_SCORE_ARR_MAX,
		STATUS_AWAYTEAM_SCORE_ARR_MAX,
	};

	/**
	 * Each 2 equals the count of numbered score slots (0 and 1) listed in FIELDS for that team.
	 */
	public static final int[] ARRAY_MAXES = {
		2,
		2,
	};

	/**
	 * Declared last because Java rejects a forward reference by simple name to the arrays above in
	 * a static initializer.
	 */
	public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
