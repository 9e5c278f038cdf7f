/*
 * Defines the string keys that address an ongoing football game's details, each a dot-separated
 * path that starts with "status", and bundles them into one lookup table. Scalar keys cover each
 * team's score, names, id and timeouts, the team leaders in each stat category, the clock, the
 * venue, the game status and possession. Line scores and their labels are arrays flattened into
 * one key per index from 0 to 14, plus an ARR_LENGTH key and an ARR_MAX key for each array. FIELDS
 * lists the keys, ARRAY_MAX_KEYS and ARRAY_MAXES pair each array's ARR_MAX key with its capacity,
 * and FIELDDEFS hands all three to GameDetailsFields.FieldLookupMap once, when the class is
 * initialized.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Holds only static members. Every key is a compile-time constant String, so any class that names
 * one of these constants gets the literal copied into its own bytecode, and that class must be
 * recompiled when a value here changes.
 */
public class OngoingFootballFields {
	/**
	 * Away-team scalar keys follow the pattern status.awayTeam.<name>. The home-team block further
	 * down uses the same suffixes with homeTeam in place of awayTeam, so a key renamed on one side
	 * no longer lines up with its partner unless both sides are changed.
	 */
	public static final String STATUS_AWAYTEAM_SCORE = "status.awayTeam.score";
	public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
	public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
	public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
	public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
	public static final String STATUS_AWAYTEAM_TIMEOUTSLEFT = "status.awayTeam.timeoutsLeft";

	/**
	 * The away line-score labels form an array spread over flat keys: one ARR_LENGTH key, one
	 * ARR_MAX key and one key for each index from 0 to 14. That makes 17 keys, and all 17 appear
	 * in FIELDS.
	 */
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_LENGTH = "status.awayTeam.linescoreLabels.ARR_LENGTH";
	/**
	 * This ARR_MAX key is the third entry of ARRAY_MAX_KEYS and is paired with the third entry of
	 * ARRAY_MAXES, which is 15. That value equals the count of indexed keys 0 through 14 declared
	 * below, so the number and the list of indexed keys have to change together.
	 */
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX = "status.awayTeam.linescoreLabels.ARR_MAX";
	/**
	 * Format template for a single indexed key. String.format replaces %d with an int index, so
	 * formatting with 3 gives status.awayTeam.linescoreLabels.3, which equals the _3 constant. The
	 * template itself is not listed in FIELDS and so is not passed to the lookup map.
	 */
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_BASE = "status.awayTeam.linescoreLabels.%d";
	/**
	 * Each index is spelled out as a fixed key, so the key for index N is the same string the BASE
	 * template produces for N. The set runs from 0 through 14 with no gaps.
	 */
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_0 = "status.awayTeam.linescoreLabels.0";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_1 = "status.awayTeam.linescoreLabels.1";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_2 = "status.awayTeam.linescoreLabels.2";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_3 = "status.awayTeam.linescoreLabels.3";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_4 = "status.awayTeam.linescoreLabels.4";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_5 = "status.awayTeam.linescoreLabels.5";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_6 = "status.awayTeam.linescoreLabels.6";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_7 = "status.awayTeam.linescoreLabels.7";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_8 = "status.awayTeam.linescoreLabels.8";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_9 = "status.awayTeam.linescoreLabels.9";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_10 = "status.awayTeam.linescoreLabels.10";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_11 = "status.awayTeam.linescoreLabels.11";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_12 = "status.awayTeam.linescoreLabels.12";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_13 = "status.awayTeam.linescoreLabels.13";
	public static final String STATUS_AWAYTEAM_LINESCORELABELS_14 = "status.awayTeam.linescoreLabels.14";

	/**
	 * The away line scores use the same layout as the labels above: ARR_LENGTH, ARR_MAX, a %d
	 * template and fifteen fixed keys for indices 0 to 14. This ARR_MAX key is the second entry of
	 * ARRAY_MAX_KEYS, paired with 15.
	 */
	public static final String STATUS_AWAYTEAM_LINESCORES_ARR_LENGTH = "status.awayTeam.linescores.ARR_LENGTH";
	public static final String STATUS_AWAYTEAM_LINESCORES_ARR_MAX = "status.awayTeam.linescores.ARR_MAX";
	public static final String STATUS_AWAYTEAM_LINESCORES_BASE = "status.awayTeam.linescores.%d";
	public static final String STATUS_AWAYTEAM_LINESCORES_0 = "status.awayTeam.linescores.0";
	public static final String STATUS_AWAYTEAM_LINESCORES_1 = "status.awayTeam.linescores.1";
	public static final String STATUS_AWAYTEAM_LINESCORES_2 = "status.awayTeam.linescores.2";
	public static final String STATUS_AWAYTEAM_LINESCORES_3 = "status.awayTeam.linescores.3";
	public static final String STATUS_AWAYTEAM_LINESCORES_4 = "status.awayTeam.linescores.4";
	public static final String STATUS_AWAYTEAM_LINESCORES_5 = "status.awayTeam.linescores.5";
	public static final String STATUS_AWAYTEAM_LINESCORES_6 = "status.awayTeam.linescores.6";
	public static final String STATUS_AWAYTEAM_LINESCORES_7 = "status.awayTeam.linescores.7";
	public static final String STATUS_AWAYTEAM_LINESCORES_8 = "status.awayTeam.linescores.8";
	public static final String STATUS_AWAYTEAM_LINESCORES_9 = "status.awayTeam.linescores.9";
	public static final String STATUS_AWAYTEAM_LINESCORES_10 = "status.awayTeam.linescores.10";
	public static final String STATUS_AWAYTEAM_LINESCORES_11 = "status.awayTeam.linescores.11";
	public static final String STATUS_AWAYTEAM_LINESCORES_12 = "status.awayTeam.linescores.12";
	public static final String STATUS_AWAYTEAM_LINESCORES_13 = "status.awayTeam.linescores.13";
	public static final String STATUS_AWAYTEAM_LINESCORES_14 = "status.awayTeam.linescores.14";
	/**
	 * Home-team scalar keys mirror the six away-team keys with homeTeam in the path. In FIELDS
	 * they start the home block, which follows the same order as the away block.
	 */
	public static final String STATUS_HOMETEAM_SCORE = "status.homeTeam.score";
	public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
	public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
	public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
	public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
	public static final String STATUS_HOMETEAM_TIMEOUTSLEFT = "status.homeTeam.timeoutsLeft";

	/**
	 * Home line-score labels: the same 17-key layout as the away labels. This ARR_MAX key is the
	 * fourth entry of ARRAY_MAX_KEYS.
	 */
	public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_LENGTH = "status.homeTeam.linescoreLabels.ARR_LENGTH";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX = "status.homeTeam.linescoreLabels.ARR_MAX";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_BASE = "status.homeTeam.linescoreLabels.%d";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_0 = "status.homeTeam.linescoreLabels.0";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_1 = "status.homeTeam.linescoreLabels.1";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_2 = "status.homeTeam.linescoreLabels.2";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_3 = "status.homeTeam.linescoreLabels.3";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_4 = "status.homeTeam.linescoreLabels.4";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_5 = "status.homeTeam.linescoreLabels.5";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_6 = "status.homeTeam.linescoreLabels.6";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_7 = "status.homeTeam.linescoreLabels.7";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_8 = "status.homeTeam.linescoreLabels.8";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_9 = "status.homeTeam.linescoreLabels.9";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_10 = "status.homeTeam.linescoreLabels.10";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_11 = "status.homeTeam.linescoreLabels.11";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_12 = "status.homeTeam.linescoreLabels.12";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_13 = "status.homeTeam.linescoreLabels.13";
	public static final String STATUS_HOMETEAM_LINESCORELABELS_14 = "status.homeTeam.linescoreLabels.14";

	/**
	 * Home line scores: the same 17-key layout. This ARR_MAX key is the first entry of
	 * ARRAY_MAX_KEYS, so its capacity is the first value in ARRAY_MAXES.
	 */
	public static final String STATUS_HOMETEAM_LINESCORES_ARR_LENGTH = "status.homeTeam.linescores.ARR_LENGTH";
	public static final String STATUS_HOMETEAM_LINESCORES_ARR_MAX = "status.homeTeam.linescores.ARR_MAX";
	public static final String STATUS_HOMETEAM_LINESCORES_BASE = "status.homeTeam.linescores.%d";
	public static final String STATUS_HOMETEAM_LINESCORES_0 = "status.homeTeam.linescores.0";
	public static final String STATUS_HOMETEAM_LINESCORES_1 = "status.homeTeam.linescores.1";
	public static final String STATUS_HOMETEAM_LINESCORES_2 = "status.homeTeam.linescores.2";
	public static final String STATUS_HOMETEAM_LINESCORES_3 = "status.homeTeam.linescores.3";
	public static final String STATUS_HOMETEAM_LINESCORES_4 = "status.homeTeam.linescores.4";
	public static final String STATUS_HOMETEAM_LINESCORES_5 = "status.homeTeam.linescores.5";
	public static final String STATUS_HOMETEAM_LINESCORES_6 = "status.homeTeam.linescores.6";
	public static final String STATUS_HOMETEAM_LINESCORES_7 = "status.homeTeam.linescores.7";
	public static final String STATUS_HOMETEAM_LINESCORES_8 = "status.homeTeam.linescores.8";
	public static final String STATUS_HOMETEAM_LINESCORES_9 = "status.homeTeam.linescores.9";
	public static final String STATUS_HOMETEAM_LINESCORES_10 = "status.homeTeam.linescores.10";
	public static final String STATUS_HOMETEAM_LINESCORES_11 = "status.homeTeam.linescores.11";
	public static final String STATUS_HOMETEAM_LINESCORES_12 = "status.homeTeam.linescores.12";
	public static final String STATUS_HOMETEAM_LINESCORES_13 = "status.homeTeam.linescores.13";
	public static final String STATUS_HOMETEAM_LINESCORES_14 = "status.homeTeam.linescores.14";
	/**
	 * Away team-leader keys are grouped by category under status.awayTeam.teamLeaders. Passing,
	 * rushing and receiving each have a name key and three stat keys. Tackles, sacks,
	 * interceptions and forced fumbles each have a name key and a counts key. The mixed case in
	 * suffixes such as ATT, CAR, REC, TDs and YDs is part of the string, so TDs and TDS would be
	 * two different keys.
	 */
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_FORCEDFUMBLES_NAME = "status.awayTeam.teamLeaders.forcedFumbles.name";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_FORCEDFUMBLES_COUNTS = "status.awayTeam.teamLeaders.forcedFumbles.counts";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_INTERCEPTIONS_NAME = "status.awayTeam.teamLeaders.interceptions.name";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_INTERCEPTIONS_COUNTS = "status.awayTeam.teamLeaders.interceptions.counts";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_PASSING_ATT = "status.awayTeam.teamLeaders.passing.ATT";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_PASSING_NAME = "status.awayTeam.teamLeaders.passing.name";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_PASSING_TDS = "status.awayTeam.teamLeaders.passing.TDs";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_PASSING_YDS = "status.awayTeam.teamLeaders.passing.YDs";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_RUSHING_CAR = "status.awayTeam.teamLeaders.rushing.CAR";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_RUSHING_NAME = "status.awayTeam.teamLeaders.rushing.name";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_RUSHING_TDS = "status.awayTeam.teamLeaders.rushing.TDs";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_RUSHING_YDS = "status.awayTeam.teamLeaders.rushing.YDs";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_SACKS_NAME = "status.awayTeam.teamLeaders.sacks.name";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_SACKS_COUNTS = "status.awayTeam.teamLeaders.sacks.counts";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_TACKLES_NAME = "status.awayTeam.teamLeaders.tackles.name";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_TACKLES_COUNTS = "status.awayTeam.teamLeaders.tackles.counts";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_RECEIVING_NAME = "status.awayTeam.teamLeaders.receiving.name";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_RECEIVING_REC = "status.awayTeam.teamLeaders.receiving.REC";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_RECEIVING_TDS = "status.awayTeam.teamLeaders.receiving.TDs";
	public static final String STATUS_AWAYTEAM_TEAMLEADERS_RECEIVING_YDS = "status.awayTeam.teamLeaders.receiving.YDs";

	/**
	 * Home team-leader keys use the same categories and suffixes as the away block. Here the
	 * receiving REC key is declared before the receiving name key, but FIELDS lists name before
	 * REC for both teams, so declaration order does not decide the order of FIELDS.
	 */
	public static final String STATUS_HOMETEAM_TEAMLEADERS_FORCEDFUMBLES_NAME = "status.homeTeam.teamLeaders.forcedFumbles.name";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_FORCEDFUMBLES_COUNTS = "status.homeTeam.teamLeaders.forcedFumbles.counts";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_INTERCEPTIONS_NAME = "status.homeTeam.teamLeaders.interceptions.name";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_INTERCEPTIONS_COUNTS = "status.homeTeam.teamLeaders.interceptions.counts";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_PASSING_ATT = "status.homeTeam.teamLeaders.passing.ATT";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_PASSING_NAME = "status.homeTeam.teamLeaders.passing.name";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_PASSING_TDS = "status.homeTeam.teamLeaders.passing.TDs";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_PASSING_YDS = "status.homeTeam.teamLeaders.passing.YDs";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_RUSHING_CAR = "status.homeTeam.teamLeaders.rushing.CAR";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_RUSHING_NAME = "status.homeTeam.teamLeaders.rushing.name";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_RUSHING_TDS = "status.homeTeam.teamLeaders.rushing.TDs";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_RUSHING_YDS = "status.homeTeam.teamLeaders.rushing.YDs";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_SACKS_NAME = "status.homeTeam.teamLeaders.sacks.name";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_SACKS_COUNTS = "status.homeTeam.teamLeaders.sacks.counts";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_TACKLES_NAME = "status.homeTeam.teamLeaders.tackles.name";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_TACKLES_COUNTS = "status.homeTeam.teamLeaders.tackles.counts";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_RECEIVING_REC = "status.homeTeam.teamLeaders.receiving.REC";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_RECEIVING_NAME = "status.homeTeam.teamLeaders.receiving.name";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_RECEIVING_TDS = "status.homeTeam.teamLeaders.receiving.TDs";
	public static final String STATUS_HOMETEAM_TEAMLEADERS_RECEIVING_YDS = "status.homeTeam.teamLeaders.receiving.YDs";

	/**
	 * Game-wide keys that sit directly under status rather than under a team: the clock, the
	 * timeframe and the venue.
	 */
	public static final String STATUS_TIMECLOCK = "status.timeclock";
	public static final String STATUS_TIMEFRAME = "status.timeframe";
	public static final String STATUS_VENUE = "status.venue";

	/**
	 * Sits directly under status and is listed in FIELDS right after the venue key.
	 */
	public static final String STATUS_GAMESTATUS = "status.gamestatus";

	/**
	 * Possession keys share the status.possession prefix. They describe the single team holding
	 * the ball, so unlike the team blocks they have no away or home variant.
	 */
	public static final String STATUS_POSSESSION_TEAM = "status.possession.team";
	public static final String STATUS_POSSESSION_DOWN = "status.possession.down";
	public static final String STATUS_POSSESSION_YARDS = "status.possession.yards";
	public static final String STATUS_POSSESSION_TERRITORY = "status.possession.territory";
	public static final String STATUS_POSSESSION_LOCATION = "status.possession.location";

	/**
	 * Lists every key that goes into the lookup table. The order is the away scalar and leader
	 * keys, then the home ones, then the game-wide and possession keys, then the four flattened
	 * arrays, each with its ARR_LENGTH key, its ARR_MAX key and indices 0 to 14. The four BASE
	 * templates are the only String constants left out. A new constant is not given to
	 * FieldLookupMap unless it is also added to this list.
	 */
	public static final String[] FIELDS = {
			STATUS_AWAYTEAM_SCORE,
			STATUS_AWAYTEAM_LOCATION,
			STATUS_AWAYTEAM_NAME,
			STATUS_AWAYTEAM_SHORTNAME,
			STATUS_AWAYTEAM_STATSID,
			STATUS_AWAYTEAM_TIMEOUTSLEFT,
			STATUS_AWAYTEAM_TEAMLEADERS_PASSING_NAME,
			STATUS_AWAYTEAM_TEAMLEADERS_PASSING_ATT,
			STATUS_AWAYTEAM_TEAMLEADERS_PASSING_YDS,
			STATUS_AWAYTEAM_TEAMLEADERS_PASSING_TDS,
			STATUS_AWAYTEAM_TEAMLEADERS_RUSHING_NAME,
			STATUS_AWAYTEAM_TEAMLEADERS_RUSHING_CAR,
			STATUS_AWAYTEAM_TEAMLEADERS_RUSHING_YDS,
			STATUS_AWAYTEAM_TEAMLEADERS_RUSHING_TDS,
			STATUS_AWAYTEAM_TEAMLEADERS_RECEIVING_NAME,
			STATUS_AWAYTEAM_TEAMLEADERS_RECEIVING_REC,
			STATUS_AWAYTEAM_TEAMLEADERS_RECEIVING_YDS,
			STATUS_AWAYTEAM_TEAMLEADERS_RECEIVING_TDS,
			STATUS_AWAYTEAM_TEAMLEADERS_TACKLES_NAME,
			STATUS_AWAYTEAM_TEAMLEADERS_TACKLES_COUNTS,
			STATUS_AWAYTEAM_TEAMLEADERS_SACKS_NAME,
			STATUS_AWAYTEAM_TEAMLEADERS_SACKS_COUNTS,
			STATUS_AWAYTEAM_TEAMLEADERS_INTERCEPTIONS_NAME,
			STATUS_AWAYTEAM_TEAMLEADERS_INTERCEPTIONS_COUNTS,
			STATUS_AWAYTEAM_TEAMLEADERS_FORCEDFUMBLES_NAME,
			STATUS_AWAYTEAM_TEAMLEADERS_FORCEDFUMBLES_COUNTS,

			STATUS_HOMETEAM_SCORE,
			STATUS_HOMETEAM_LOCATION,
			STATUS_HOMETEAM_NAME,
			STATUS_HOMETEAM_SHORTNAME,
			STATUS_HOMETEAM_STATSID,
			STATUS_HOMETEAM_TIMEOUTSLEFT,
			STATUS_HOMETEAM_TEAMLEADERS_PASSING_NAME,
			STATUS_HOMETEAM_TEAMLEADERS_PASSING_ATT,
			STATUS_HOMETEAM_TEAMLEADERS_PASSING_YDS,
			STATUS_HOMETEAM_TEAMLEADERS_PASSING_TDS,
			STATUS_HOMETEAM_TEAMLEADERS_RUSHING_NAME,
			STATUS_HOMETEAM_TEAMLEADERS_RUSHING_CAR,
			STATUS_HOMETEAM_TEAMLEADERS_RUSHING_YDS,
			STATUS_HOMETEAM_TEAMLEADERS_RUSHING_TDS,
			STATUS_HOMETEAM_TEAMLEADERS_RECEIVING_NAME,
			STATUS_HOMETEAM_TEAMLEADERS_RECEIVING_REC,
			STATUS_HOMETEAM_TEAMLEADERS_RECEIVING_YDS,
			STATUS_HOMETEAM_TEAMLEADERS_RECEIVING_TDS,
			STATUS_HOMETEAM_TEAMLEADERS_TACKLES_NAME,
			STATUS_HOMETEAM_TEAMLEADERS_TACKLES_COUNTS,
			STATUS_HOMETEAM_TEAMLEADERS_SACKS_NAME,
			STATUS_HOMETEAM_TEAMLEADERS_SACKS_COUNTS,
			STATUS_HOMETEAM_TEAMLEADERS_INTERCEPTIONS_NAME,
			STATUS_HOMETEAM_TEAMLEADERS_INTERCEPTIONS_COUNTS,
			STATUS_HOMETEAM_TEAMLEADERS_FORCEDFUMBLES_NAME,
			STATUS_HOMETEAM_TEAMLEADERS_FORCEDFUMBLES_COUNTS,

			STATUS_TIMECLOCK,
			STATUS_TIMEFRAME,
			STATUS_VENUE,

			STATUS_GAMESTATUS,

			STATUS_POSSESSION_TEAM,
			STATUS_POSSESSION_DOWN,
			STATUS_POSSESSION_YARDS,
			STATUS_POSSESSION_TERRITORY,
			STATUS_POSSESSION_LOCATION,

			STATUS_AWAYTEAM_LINESCORELABELS_ARR_LENGTH,
			STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX,
			STATUS_AWAYTEAM_LINESCORELABELS_0,
			STATUS_AWAYTEAM_LINESCORELABELS_1,
			STATUS_AWAYTEAM_LINESCORELABELS_2,
			STATUS_AWAYTEAM_LINESCORELABELS_3,
			STATUS_AWAYTEAM_LINESCORELABELS_4,
			STATUS_AWAYTEAM_LINESCORELABELS_5,
			STATUS_AWAYTEAM_LINESCORELABELS_6,
			STATUS_AWAYTEAM_LINESCORELABELS_7,
			STATUS_AWAYTEAM_LINESCORELABELS_8,
			STATUS_AWAYTEAM_LINESCORELABELS_9,
			STATUS_AWAYTEAM_LINESCORELABELS_10,
			STATUS_AWAYTEAM_LINESCORELABELS_11,
			STATUS_AWAYTEAM_LINESCORELABELS_12,
			STATUS_AWAYTEAM_LINESCORELABELS_13,
			STATUS_AWAYTEAM_LINESCORELABELS_14,
			STATUS_AWAYTEAM_LINESCORES_ARR_LENGTH,
			STATUS_AWAYTEAM_LINESCORES_ARR_MAX,
			STATUS_AWAYTEAM_LINESCORES_0,
			STATUS_AWAYTEAM_LINESCORES_1,
			STATUS_AWAYTEAM_LINESCORES_2,
			STATUS_AWAYTEAM_LINESCORES_3,
			STATUS_AWAYTEAM_LINESCORES_4,
			STATUS_AWAYTEAM_LINESCORES_5,
			STATUS_AWAYTEAM_LINESCORES_6,
			STATUS_AWAYTEAM_LINESCORES_7,
			STATUS_AWAYTEAM_LINESCORES_8,
			STATUS_AWAYTEAM_LINESCORES_9,
			STATUS_AWAYTEAM_LINESCORES_10,
			STATUS_AWAYTEAM_LINESCORES_11,
			STATUS_AWAYTEAM_LINESCORES_12,
			STATUS_AWAYTEAM_LINESCORES_13,
			STATUS_AWAYTEAM_LINESCORES_14,

			STATUS_HOMETEAM_LINESCORELABELS_ARR_LENGTH,
			STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX,
			STATUS_HOMETEAM_LINESCORELABELS_0,
			STATUS_HOMETEAM_LINESCORELABELS_1,
			STATUS_HOMETEAM_LINESCORELABELS_2,
			STATUS_HOMETEAM_LINESCORELABELS_3,
			STATUS_HOMETEAM_LINESCORELABELS_4,
			STATUS_HOMETEAM_LINESCORELABELS_5,
			STATUS_HOMETEAM_LINESCORELABELS_6,
			STATUS_HOMETEAM_LINESCORELABELS_7,
			STATUS_HOMETEAM_LINESCORELABELS_8,
			STATUS_HOMETEAM_LINESCORELABELS_9,
			STATUS_HOMETEAM_LINESCORELABELS_10,
			STATUS_HOMETEAM_LINESCORELABELS_11,
			STATUS_HOMETEAM_LINESCORELABELS_12,
			STATUS_HOMETEAM_LINESCORELABELS_13,
			STATUS_HOMETEAM_LINESCORELABELS_14,
			STATUS_HOMETEAM_LINESCORES_ARR_LENGTH,
			STATUS_HOMETEAM_LINESCORES_ARR_MAX,
			STATUS_HOMETEAM_LINESCORES_0,
			STATUS_HOMETEAM_LINESCORES_1,
			STATUS_HOMETEAM_LINESCORES_2,
			STATUS_HOMETEAM_LINESCORES_3,
			STATUS_HOMETEAM_LINESCORES_4,
			STATUS_HOMETEAM_LINESCORES_5,
			STATUS_HOMETEAM_LINESCORES_6,
			STATUS_HOMETEAM_LINESCORES_7,
			STATUS_HOMETEAM_LINESCORES_8,
			STATUS_HOMETEAM_LINESCORES_9,
			STATUS_HOMETEAM_LINESCORES_10,
			STATUS_HOMETEAM_LINESCORES_11,
			STATUS_HOMETEAM_LINESCORES_12,
			STATUS_HOMETEAM_LINESCORES_13,
			STATUS_HOMETEAM_LINESCORES_14,
	};

	/**
	 * Parallel to ARRAY_MAXES: the key at position i gets the capacity at position i, so both
	 * arrays must keep the same length and order. The order here is home scores, away scores, away
	 * labels, home labels, which is not the order the arrays appear in FIELDS. Because all four
	 * capacities are 15, a swap would show no effect today, but it would once the values differ.
	 */
	public static final String[] ARRAY_MAX_KEYS = {
		STATUS_HOMETEAM_LINESCORES_ARR_MAX,
		STATUS_AWAYTEAM_LINESCORES_ARR_MAX,
		STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX,
		STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX,
	};
	/**
	 * Capacity of each flattened array, matched by position with ARRAY_MAX_KEYS. For example,
	 * position 1 gives status.awayTeam.linescores.ARR_MAX the value 15, which matches the fifteen
	 * indexed keys 0 to 14 declared for that array.
	 */
	public static final int[] ARRAY_MAXES = {
			15,
			15,
			15,
			15,
	};

	/**
	 * Built once during static initialization. Static initializers run in textual order, which is
	 * why this line comes after FIELDS, ARRAY_MAX_KEYS and ARRAY_MAXES. If it were moved above
	 * them, the simple-name references would be rejected at compile time as illegal forward
	 * references.
	 */
	public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
