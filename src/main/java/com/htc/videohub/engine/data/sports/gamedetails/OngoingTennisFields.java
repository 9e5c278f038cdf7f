/*
 * Names the dotted key paths for the details of an ongoing tennis event: event-level status
 * values, per-match values, and the serve, result and athlete fields of two teams of up to two
 * athletes each. Three repeated line-score sequences are spelled out as keys for indices 0 through
 * 4, plus ARR_LENGTH and ARR_MAX keys and a %d pattern for building an index key. FIELDS gathers
 * the fixed keys, and ARRAY_MAX_KEYS is paired by position with ARRAY_MAXES. All three arrays are
 * handed to a GameDetailsFields.FieldLookupMap when the class initializes.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Holds nothing but static constants. Adding a key means declaring it here and also listing it in
 * FIELDS, or it never reaches FIELDDEFS.
 */
public class OngoingTennisFields {
    /** The status.location field constant */
    public static final String STATUS_LOCATION = "status.location";
    /**
     * Tournament keys sit one level below status, and the prize keys are split into separate men
     * and women entries.
     */
    public static final String STATUS_TOURNAMENT_STATSID = "status.tournament.statsId";
    public static final String STATUS_TOURNAMENTPRIZE_MEN = "status.tournamentPrize.men";
    public static final String STATUS_TOURNAMENTPRIZE_WOMEN = "status.tournamentPrize.women";
    public static final String STATUS_EVENTNAME = "status.eventName";
    public static final String STATUS_DATE = "status.date";
    public static final String STATUS_VENUE = "status.venue";
    /**
     * The bare status.matches path is itself a field in FIELDS, next to the keys nested under it.
     */
    public static final String STATUS_MATCHES = "status.matches";
    public static final String STATUS_MATCHES_TIMEFRAME = "status.matches.timeframe";
    public static final String STATUS_MATCHES_MATCHTYPE = "status.matches.matchType";
    public static final String STATUS_MATCHES_STATE = "status.matches.state";
    public static final String STATUS_MATCHES_DATETIME = "status.matches.dateTime";
    /**
     * The teamOne keys for serve, result and two athletes are mirrored one for one by the teamTwo
     * keys below, so a change to one side needs the matching change on the other side and in
     * FIELDS.
     */
    public static final String STATUS_MATCHES_TEAMONE_SERVE = "status.matches.teamOne.serve";
    public static final String STATUS_MATCHES_TEAMONE_RESULT = "status.matches.teamOne.result";
    public static final String STATUS_MATCHES_TEAMONE_FIRSTATHLETE_NAME = "status.matches.teamOne.firstAthlete.name";
    public static final String STATUS_MATCHES_TEAMONE_FIRSTATHLETE_PLAYERID = "status.matches.teamOne.firstAthlete.playerId";
    public static final String STATUS_MATCHES_TEAMONE_FIRSTATHLETE_NATIONALITY = "status.matches.teamOne.firstAthlete.nationality";
    public static final String STATUS_MATCHES_TEAMONE_SECONDATHLETE_NAME = "status.matches.teamOne.secondAthlete.name";
    public static final String STATUS_MATCHES_TEAMONE_SECONDATHLETE_PLAYERID = "status.matches.teamOne.secondAthlete.playerId";
    public static final String STATUS_MATCHES_TEAMONE_SECONDATHLETE_NATIONALITY = "status.matches.teamOne.secondAthlete.nationality";
    /**
     * Same shape as the teamOne block above, differing only in the teamTwo path segment.
     */
    public static final String STATUS_MATCHES_TEAMTWO_SERVE = "status.matches.teamTwo.serve";
    public static final String STATUS_MATCHES_TEAMTWO_RESULT = "status.matches.teamTwo.result";
    public static final String STATUS_MATCHES_TEAMTWO_FIRSTATHLETE_NAME = "status.matches.teamTwo.firstAthlete.name";
    public static final String STATUS_MATCHES_TEAMTWO_FIRSTATHLETE_PLAYERID = "status.matches.teamTwo.firstAthlete.playerId";
    public static final String STATUS_MATCHES_TEAMTWO_FIRSTATHLETE_NATIONALITY = "status.matches.teamTwo.firstAthlete.nationality";
    public static final String STATUS_MATCHES_TEAMTWO_SECONDATHLETE_NAME = "status.matches.teamTwo.secondAthlete.name";
    public static final String STATUS_MATCHES_TEAMTWO_SECONDATHLETE_PLAYERID = "status.matches.teamTwo.secondAthlete.playerId";
    public static final String STATUS_MATCHES_TEAMTWO_SECONDATHLETE_NATIONALITY = "status.matches.teamTwo.secondAthlete.nationality";
    
    // * arrays
    public static final String STATUS_MATCHES_LINESCORELABELS_ARR_MAX = "status.matches.linescoreLabels.ARR_MAX";
    /**
     * The ARR_LENGTH and ARR_MAX keys are listed in FIELDS as ordinary keys as well. Only the
     * ARR_MAX key also appears in ARRAY_MAX_KEYS.
     */
    public static final String STATUS_MATCHES_LINESCORELABELS_ARR_LENGTH = "status.matches.linescoreLabels.ARR_LENGTH";
    /**
     * Indices run 0 through 4, five keys, which matches the cap of 5 set for this sequence in
     * ARRAY_MAXES.
     */
    public static final String STATUS_MATCHES_LINESCORELABELS_0 = "status.matches.linescoreLabels.0";
    public static final String STATUS_MATCHES_LINESCORELABELS_1 = "status.matches.linescoreLabels.1";
    public static final String STATUS_MATCHES_LINESCORELABELS_2 = "status.matches.linescoreLabels.2";
    public static final String STATUS_MATCHES_LINESCORELABELS_3 = "status.matches.linescoreLabels.3";
    public static final String STATUS_MATCHES_LINESCORELABELS_4 = "status.matches.linescoreLabels.4";
    /**
     * A pattern for String.format. For example, formatting it with 3 gives
     * "status.matches.linescoreLabels.3", the same text as the _3 constant. The pattern itself is
     * not in FIELDS.
     */
    public static final String STATUS_MATCHES_LINESCORELABELS_BASE = "status.matches.linescoreLabels.%d";
    
    /**
     * Line scores for the first team, laid out like the labels sequence with indices 0 through 4.
     */
    public static final String STATUS_MATCHES_TEAMONE_LINESCORES_ARR_MAX = "status.matches.teamOne.linescores.ARR_MAX";
    public static final String STATUS_MATCHES_TEAMONE_LINESCORES_ARR_LENGTH = "status.matches.teamOne.linescores.ARR_LENGTH";
    public static final String STATUS_MATCHES_TEAMONE_LINESCORES_0 = "status.matches.teamOne.linescores.0";
    public static final String STATUS_MATCHES_TEAMONE_LINESCORES_1 = "status.matches.teamOne.linescores.1";
    public static final String STATUS_MATCHES_TEAMONE_LINESCORES_2 = "status.matches.teamOne.linescores.2";
    public static final String STATUS_MATCHES_TEAMONE_LINESCORES_3 = "status.matches.teamOne.linescores.3";
    public static final String STATUS_MATCHES_TEAMONE_LINESCORES_4 = "status.matches.teamOne.linescores.4";
    public static final String STATUS_MATCHES_TEAMONE_LINESCORES_BASE = "status.matches.teamOne.linescores.%d";
    
    /**
     * Line scores for the second team, with the same layout and cap as the first team's.
     */
    public static final String STATUS_MATCHES_TEAMTWO_LINESCORES_ARR_MAX = "status.matches.teamTwo.linescores.ARR_MAX";
    public static final String STATUS_MATCHES_TEAMTWO_LINESCORES_ARR_LENGTH = "status.matches.teamTwo.linescores.ARR_LENGTH";
    public static final String STATUS_MATCHES_TEAMTWO_LINESCORES_0 = "status.matches.teamTwo.linescores.0";
    public static final String STATUS_MATCHES_TEAMTWO_LINESCORES_1 = "status.matches.teamTwo.linescores.1";
    public static final String STATUS_MATCHES_TEAMTWO_LINESCORES_2 = "status.matches.teamTwo.linescores.2";
    public static final String STATUS_MATCHES_TEAMTWO_LINESCORES_3 = "status.matches.teamTwo.linescores.3";
    public static final String STATUS_MATCHES_TEAMTWO_LINESCORES_4 = "status.matches.teamTwo.linescores.4";
    public static final String STATUS_MATCHES_TEAMTWO_LINESCORES_BASE = "status.matches.teamTwo.linescores.%d";
    
    /** All fields grouped together */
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
        STATUS_MATCHES_LINESCORELABELS_ARR_LENGTH,
        STATUS_MATCHES_LINESCORELABELS_ARR_MAX,
        STATUS_MATCHES_LINESCORELABELS_0,
        STATUS_MATCHES_LINESCORELABELS_1,
        STATUS_MATCHES_LINESCORELABELS_2,
        STATUS_MATCHES_LINESCORELABELS_3,
        STATUS_MATCHES_LINESCORELABELS_4,
        STATUS_MATCHES_TEAMONE_LINESCORES_ARR_LENGTH,
        STATUS_MATCHES_TEAMONE_LINESCORES_ARR_MAX,
        STATUS_MATCHES_TEAMONE_LINESCORES_0,
        STATUS_MATCHES_TEAMONE_LINESCORES_1,
        STATUS_MATCHES_TEAMONE_LINESCORES_2,
        STATUS_MATCHES_TEAMONE_LINESCORES_3,
        STATUS_MATCHES_TEAMONE_LINESCORES_4,
        STATUS_MATCHES_TEAMTWO_LINESCORES_ARR_LENGTH,
        STATUS_MATCHES_TEAMTWO_LINESCORES_ARR_MAX,
        STATUS_MATCHES_TEAMTWO_LINESCORES_0,
        STATUS_MATCHES_TEAMTWO_LINESCORES_1,
        STATUS_MATCHES_TEAMTWO_LINESCORES_2,
        STATUS_MATCHES_TEAMTWO_LINESCORES_3,
        STATUS_MATCHES_TEAMTWO_LINESCORES_4,
    };
    
    /**
     * Position i here pairs with ARRAY_MAXES[i], so the order (teamTwo, labels, teamOne) differs
     * from the declaration order but must stay aligned with ARRAY_MAXES when either array is
     * edited.
     */
    public static final String[] ARRAY_MAX_KEYS = {
        STATUS_MATCHES_TEAMTWO_LINESCORES_ARR_MAX,
        STATUS_MATCHES_LINESCORELABELS_ARR_MAX,
        STATUS_MATCHES_TEAMONE_LINESCORES_ARR_MAX
    };
    
    /**
     * One cap per entry of ARRAY_MAX_KEYS, and all three are 5, equal to the count of numbered
     * keys (0 to 4) declared for each sequence. Raising a cap without adding matching numbered
     * constants to FIELDS leaves the higher indices without a listed key.
     */
    public static final int[] ARRAY_MAXES = {5, 5, 5};
    /**
     * Static fields initialize in textual order, so this has to stay below FIELDS, ARRAY_MAX_KEYS
     * and ARRAY_MAXES. If it were moved above them, the constructor would receive null arrays.
     */
    public static final GameDetailsFields.FieldLookupMap FIELDDEFS =
        new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);

}
