/*
 * Declares the dotted key paths for an upcoming tennis game's details, all rooted at "status", and
 * bundles them into one lookup map. The per-match keys extend the "status.matches" prefix. They
 * split into match-level values and, for teamOne and teamTwo, a serve, a result and two athletes,
 * each with a name, playerId and nationality. FIELDS gathers every key, and FIELDDEFS passes it
 * with the two array-limit tables to GameDetailsFields.FieldLookupMap.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

public class UpcomingTennisFields {
	public static final String STATUS_LOCATION = "status.location";
	public static final String STATUS_TOURNAMENT_STATSID = "status.tournament.statsId";
	public static final String STATUS_TOURNAMENTPRIZE_MEN = "status.tournamentPrize.men";
	public static final String STATUS_TOURNAMENTPRIZE_WOMEN = "status.tournamentPrize.women";
	public static final String STATUS_EVENTNAME = "status.eventName";
	public static final String STATUS_DATE = "status.date";
	public static final String STATUS_VENUE = "status.venue";

	/**
	 * This is both a key of its own and the prefix for every match key below, so changing it
	 * renames all of them at once. Each concatenation is a compile-time constant, so
	 * STATUS_MATCHES + ".timeframe" is the literal "status.matches.timeframe".
	 */
	public static final String STATUS_MATCHES = "status.matches";
	public static final String STATUS_MATCHES_TIMEFRAME = STATUS_MATCHES + ".timeframe";
	public static final String STATUS_MATCHES_MATCHTYPE = STATUS_MATCHES + ".matchType";
	public static final String STATUS_MATCHES_STATE = STATUS_MATCHES + ".state";
	public static final String STATUS_MATCHES_DATETIME = STATUS_MATCHES + ".dateTime";

	/**
	 * Team keys nest two levels under the match prefix, for example
	 * status.matches.teamOne.firstAthlete.name.
	 */
	public static final String STATUS_MATCHES_TEAMONE_SERVE = STATUS_MATCHES + ".teamOne.serve";
	public static final String STATUS_MATCHES_TEAMONE_RESULT = STATUS_MATCHES + ".teamOne.result";
	public static final String STATUS_MATCHES_TEAMONE_FIRSTATHLETE_NAME = STATUS_MATCHES + ".teamOne.firstAthlete.name";
	public static final String STATUS_MATCHES_TEAMONE_FIRSTATHLETE_PLAYERID = STATUS_MATCHES + ".teamOne.firstAthlete.playerId";
	public static final String STATUS_MATCHES_TEAMONE_FIRSTATHLETE_NATIONALITY = STATUS_MATCHES + ".teamOne.firstAthlete.nationality";
	public static final String STATUS_MATCHES_TEAMONE_SECONDATHLETE_NAME = STATUS_MATCHES + ".teamOne.secondAthlete.name";
	public static final String STATUS_MATCHES_TEAMONE_SECONDATHLETE_PLAYERID = STATUS_MATCHES + ".teamOne.secondAthlete.playerId";
	public static final String STATUS_MATCHES_TEAMONE_SECONDATHLETE_NATIONALITY = STATUS_MATCHES + ".teamOne.secondAthlete.nationality";

	/**
	 * Mirrors the teamOne block one for one, with teamTwo in the path.
	 */
	public static final String STATUS_MATCHES_TEAMTWO_SERVE = STATUS_MATCHES + ".teamTwo.serve";
	public static final String STATUS_MATCHES_TEAMTWO_RESULT = STATUS_MATCHES + ".teamTwo.result";
	public static final String STATUS_MATCHES_TEAMTWO_FIRSTATHLETE_NAME = STATUS_MATCHES + ".teamTwo.firstAthlete.name";
	public static final String STATUS_MATCHES_TEAMTWO_FIRSTATHLETE_PLAYERID = STATUS_MATCHES + ".teamTwo.firstAthlete.playerId";
	public static final String STATUS_MATCHES_TEAMTWO_FIRSTATHLETE_NATIONALITY = STATUS_MATCHES + ".teamTwo.firstAthlete.nationality";
	public static final String STATUS_MATCHES_TEAMTWO_SECONDATHLETE_NAME = STATUS_MATCHES + ".teamTwo.secondAthlete.name";
	public static final String STATUS_MATCHES_TEAMTWO_SECONDATHLETE_PLAYERID = STATUS_MATCHES + ".teamTwo.secondAthlete.playerId";
	public static final String STATUS_MATCHES_TEAMTWO_SECONDATHLETE_NATIONALITY = STATUS_MATCHES + ".teamTwo.secondAthlete.nationality";

	/**
	 * Every key declared above, in declaration order; a new key must be added here too, or
	 * FIELDDEFS is built without it.
	 */
	public static final String[] FIELDS = {
			STATUS_LOCATION,
			STATUS_TOURNAMENT_STATSID,
			STATUS_TOURNAMENTPRIZE_MEN,
			STATUS_TOURNAMENTPRIZE_WOMEN,
			STATUS_EVENTNAME,
			STATUS_DATE,
			STATUS_VENUE,

			STATUS_MATCHES,
			STATUS_MATCHES_TIMEFRAME,
			STATUS_MATCHES_MATCHTYPE,
			STATUS_MATCHES_STATE,
			STATUS_MATCHES_DATETIME,

			STATUS_MATCHES_TEAMONE_SERVE,
			STATUS_MATCHES_TEAMONE_RESULT,
			STATUS_MATCHES_TEAMONE_FIRSTATHLETE_NAME,
			STATUS_MATCHES_TEAMONE_FIRSTATHLETE_PLAYERID,
			STATUS_MATCHES_TEAMONE_FIRSTATHLETE_NATIONALITY,
			STATUS_MATCHES_TEAMONE_SECONDATHLETE_NAME,
			STATUS_MATCHES_TEAMONE_SECONDATHLETE_PLAYERID,
			STATUS_MATCHES_TEAMONE_SECONDATHLETE_NATIONALITY,

			STATUS_MATCHES_TEAMTWO_SERVE,
			STATUS_MATCHES_TEAMTWO_RESULT,
			STATUS_MATCHES_TEAMTWO_FIRSTATHLETE_NAME,
			STATUS_MATCHES_TEAMTWO_FIRSTATHLETE_PLAYERID,
			STATUS_MATCHES_TEAMTWO_FIRSTATHLETE_NATIONALITY,
			STATUS_MATCHES_TEAMTWO_SECONDATHLETE_NAME,
			STATUS_MATCHES_TEAMTWO_SECONDATHLETE_PLAYERID,
			STATUS_MATCHES_TEAMTWO_SECONDATHLETE_NATIONALITY,
	};

	/**
	 * Empty, as is ARRAY_MAXES, so FIELDDEFS is built with no entries in either table.
	 */
	public static final String[] ARRAY_MAX_KEYS = {
	};

	public static final int[] ARRAY_MAXES = {
	};

	/**
	 * Static fields initialize in textual order, so this line must stay below FIELDS and both
	 * tables; placed above them, it would be given null arrays.
	 */
	public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
