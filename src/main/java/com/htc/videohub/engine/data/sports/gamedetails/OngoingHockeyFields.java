/*
 * Defines the dotted string keys that address one game status record: values for each team, for
 * each team's goalie, for the clock, and for fixed-size indexed groups holding 10 linescore labels
 * and 10 linescores per team plus up to 30 goal entries. Each indexed group has a %d template key,
 * an ARR_LENGTH key, an ARR_MAX key and one constant for every slot. FIELDS lists every key except
 * the templates, and ARRAY_MAX_KEYS with ARRAY_MAXES pairs each group's ARR_MAX key with its slot
 * count. All three arrays feed the single GameDetailsFields.FieldLookupMap built in FIELDDEFS.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Holds only static final constants and has no methods, so callers read the fields directly. Every
 * key is a literal, and the key text itself is the contract: changing a string changes which field
 * it names, even when the constant name stays the same.
 */
public class OngoingHockeyFields {
    /**
     * Per-team keys take the form "status.<side>.<attribute>", where side is awayTeam or homeTeam.
     * The goalie keys nest one level deeper, as "status.<side>.goalie.<attribute>", so name, saves
     * and statsId exist both for a team and for its goalie without clashing.
     */
    public static final String STATUS_AWAYTEAM_GOALIE_NAME = "status.awayTeam.goalie.name";
    public static final String STATUS_AWAYTEAM_GOALIE_SAVES = "status.awayTeam.goalie.saves";
    public static final String STATUS_AWAYTEAM_GOALIE_STATSID = "status.awayTeam.goalie.statsId";
    public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
    public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
    public static final String STATUS_AWAYTEAM_POWERPLAY = "status.awayTeam.powerPlay";
    /**
     * The score key sits beside the away linescores group further down. This class gives no rule
     * tying the two together, so a change to one key leaves the other as it is.
     */
    public static final String STATUS_AWAYTEAM_SCORE = "status.awayTeam.score";
    public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
    public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
    public static final String STATUS_HOMETEAM_GOALIE_NAME = "status.homeTeam.goalie.name";
    public static final String STATUS_HOMETEAM_GOALIE_SAVES = "status.homeTeam.goalie.saves";
    public static final String STATUS_HOMETEAM_GOALIE_STATSID = "status.homeTeam.goalie.statsId";
    public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
    public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
    public static final String STATUS_HOMETEAM_POWERPLAY = "status.homeTeam.powerPlay";
    public static final String STATUS_HOMETEAM_SCORE = "status.homeTeam.score";
    public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
    public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
    /**
     * timeoutsLeft is defined for the home side only in this class. Like every other scalar key it
     * is listed in FIELDS.
     */
    public static final String STATUS_HOMETEAM_TIMEOUTSLEFT = "status.homeTeam.timeoutsLeft";
    /**
     * These three game-level keys have no team segment and sit directly under "status". The names
     * timeclock and timeframe come back as attributes of each goal entry, for example
     * "status.goals.0.timeclock", and only the index segment tells the game-level key from a
     * goal's key.
     */
    public static final String STATUS_TIMECLOCK = "status.timeclock";
    public static final String STATUS_TIMEFRAME = "status.timeframe";
    public static final String STATUS_VENUE = "status.venue";
    
    // Array Group status.awayTeam.linescoreLabels (size=10, step=1)
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_BASE = "status.awayTeam.linescoreLabels.%d";
    /**
     * The template on the line above is not in FIELDS; it builds a slot key on demand.
     * String.format(STATUS_AWAYTEAM_LINESCORELABELS_BASE, 4) gives
     * "status.awayTeam.linescoreLabels.4", the same string as STATUS_AWAYTEAM_LINESCORELABELS_4.
     * An index outside 0 to 9 still formats, but the result matches no constant and no FIELDS
     * entry. The ARR_LENGTH key here is listed in FIELDS but does not appear in ARRAY_MAX_KEYS.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_LENGTH = "status.awayTeam.linescoreLabels.ARR_LENGTH";
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX = "status.awayTeam.linescoreLabels.ARR_MAX";
    /**
     * Each slot is also written out as its own constant so that FIELDS can list it. Adding a slot
     * 10 would need a new constant, a new FIELDS entry and a change to the matching ARRAY_MAXES
     * value, all at once.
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
    /**
     * Slot 9 is the highest index, one less than the pair value 10, because indexes start at 0.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_9 = "status.awayTeam.linescoreLabels.9";

    // Array Group status.awayTeam.linescores (size=10, step=1)
    public static final String STATUS_AWAYTEAM_LINESCORES_BASE = "status.awayTeam.linescores.%d";
    /**
     * The linescores group has the same size and index range as the labels group above, so
     * format(STATUS_AWAYTEAM_LINESCORES_BASE, 2) and the labels template with 2 both give keys
     * ending in ".2". Its template is likewise left out of FIELDS.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_ARR_LENGTH = "status.awayTeam.linescores.ARR_LENGTH";
    /**
     * The second entry of ARRAY_MAX_KEYS, which pairs with 10 in ARRAY_MAXES.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_ARR_MAX = "status.awayTeam.linescores.ARR_MAX";
    /**
     * Slots 0 to 9 each get a literal key; FIELDS lists them after ARR_LENGTH and ARR_MAX, in
     * index order.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_0 = "status.awayTeam.linescores.0";
    public static final String STATUS_AWAYTEAM_LINESCORES_1 = "status.awayTeam.linescores.1";
    public static final String STATUS_AWAYTEAM_LINESCORES_2 = "status.awayTeam.linescores.2";
    public static final String STATUS_AWAYTEAM_LINESCORES_3 = "status.awayTeam.linescores.3";
    public static final String STATUS_AWAYTEAM_LINESCORES_4 = "status.awayTeam.linescores.4";
    public static final String STATUS_AWAYTEAM_LINESCORES_5 = "status.awayTeam.linescores.5";
    public static final String STATUS_AWAYTEAM_LINESCORES_6 = "status.awayTeam.linescores.6";
    public static final String STATUS_AWAYTEAM_LINESCORES_7 = "status.awayTeam.linescores.7";
    public static final String STATUS_AWAYTEAM_LINESCORES_8 = "status.awayTeam.linescores.8";
    /**
     * Last away linescore slot. Any change to the count must be matched here, in FIELDS and in the
     * second ARRAY_MAXES value.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_9 = "status.awayTeam.linescores.9";

    // Array Group status.goals (size=30, step=1)
    public static final String STATUS_GOALS_BASE_ATHLETEID = "status.goals.%d.athleteId";
    /**
     * The goals group has one template for each of five attributes (athleteId on the line above,
     * then name, teamId, timeclock and timeframe), with %d in the middle of the path and not at
     * the end. For example, String.format(STATUS_GOALS_BASE_TIMECLOCK, 12) gives
     * "status.goals.12.timeclock", equal to STATUS_GOALS_12_TIMECLOCK. None of the five templates
     * is in FIELDS.
     */
    public static final String STATUS_GOALS_BASE_NAME = "status.goals.%d.name";
    public static final String STATUS_GOALS_BASE_TEAMID = "status.goals.%d.teamId";
    public static final String STATUS_GOALS_BASE_TIMECLOCK = "status.goals.%d.timeclock";
    public static final String STATUS_GOALS_BASE_TIMEFRAME = "status.goals.%d.timeframe";
    /**
     * The goals group has one ARR_LENGTH key and one ARR_MAX key for all five attributes together,
     * not one pair per attribute. A single slot count therefore covers every attribute of a goal
     * entry.
     */
    public static final String STATUS_GOALS_ARR_LENGTH = "status.goals.ARR_LENGTH";
    /**
     * The first entry of ARRAY_MAX_KEYS, which pairs with the first ARRAY_MAXES value, 30.
     */
    public static final String STATUS_GOALS_ARR_MAX = "status.goals.ARR_MAX";
    /**
     * The spelled-out goal keys are grouped by attribute and then by index: all 30 athleteId keys,
     * then 30 each of name, teamId, timeclock and timeframe, 150 keys in all. FIELDS keeps exactly
     * this order.
     */
    public static final String STATUS_GOALS_0_ATHLETEID = "status.goals.0.athleteId";
    public static final String STATUS_GOALS_1_ATHLETEID = "status.goals.1.athleteId";
    public static final String STATUS_GOALS_2_ATHLETEID = "status.goals.2.athleteId";
    public static final String STATUS_GOALS_3_ATHLETEID = "status.goals.3.athleteId";
    public static final String STATUS_GOALS_4_ATHLETEID = "status.goals.4.athleteId";
    public static final String STATUS_GOALS_5_ATHLETEID = "status.goals.5.athleteId";
    public static final String STATUS_GOALS_6_ATHLETEID = "status.goals.6.athleteId";
    public static final String STATUS_GOALS_7_ATHLETEID = "status.goals.7.athleteId";
    public static final String STATUS_GOALS_8_ATHLETEID = "status.goals.8.athleteId";
    public static final String STATUS_GOALS_9_ATHLETEID = "status.goals.9.athleteId";
    public static final String STATUS_GOALS_10_ATHLETEID = "status.goals.10.athleteId";
    public static final String STATUS_GOALS_11_ATHLETEID = "status.goals.11.athleteId";
    public static final String STATUS_GOALS_12_ATHLETEID = "status.goals.12.athleteId";
    public static final String STATUS_GOALS_13_ATHLETEID = "status.goals.13.athleteId";
    public static final String STATUS_GOALS_14_ATHLETEID = "status.goals.14.athleteId";
    public static final String STATUS_GOALS_15_ATHLETEID = "status.goals.15.athleteId";
    public static final String STATUS_GOALS_16_ATHLETEID = "status.goals.16.athleteId";
    public static final String STATUS_GOALS_17_ATHLETEID = "status.goals.17.athleteId";
    public static final String STATUS_GOALS_18_ATHLETEID = "status.goals.18.athleteId";
    public static final String STATUS_GOALS_19_ATHLETEID = "status.goals.19.athleteId";
    public static final String STATUS_GOALS_20_ATHLETEID = "status.goals.20.athleteId";
    public static final String STATUS_GOALS_21_ATHLETEID = "status.goals.21.athleteId";
    public static final String STATUS_GOALS_22_ATHLETEID = "status.goals.22.athleteId";
    public static final String STATUS_GOALS_23_ATHLETEID = "status.goals.23.athleteId";
    public static final String STATUS_GOALS_24_ATHLETEID = "status.goals.24.athleteId";
    public static final String STATUS_GOALS_25_ATHLETEID = "status.goals.25.athleteId";
    public static final String STATUS_GOALS_26_ATHLETEID = "status.goals.26.athleteId";
    public static final String STATUS_GOALS_27_ATHLETEID = "status.goals.27.athleteId";
    public static final String STATUS_GOALS_28_ATHLETEID = "status.goals.28.athleteId";
    public static final String STATUS_GOALS_29_ATHLETEID = "status.goals.29.athleteId";
    public static final String STATUS_GOALS_0_NAME = "status.goals.0.name";
    public static final String STATUS_GOALS_1_NAME = "status.goals.1.name";
    public static final String STATUS_GOALS_2_NAME = "status.goals.2.name";
    public static final String STATUS_GOALS_3_NAME = "status.goals.3.name";
    public static final String STATUS_GOALS_4_NAME = "status.goals.4.name";
    public static final String STATUS_GOALS_5_NAME = "status.goals.5.name";
    public static final String STATUS_GOALS_6_NAME = "status.goals.6.name";
    public static final String STATUS_GOALS_7_NAME = "status.goals.7.name";
    public static final String STATUS_GOALS_8_NAME = "status.goals.8.name";
    public static final String STATUS_GOALS_9_NAME = "status.goals.9.name";
    public static final String STATUS_GOALS_10_NAME = "status.goals.10.name";
    public static final String STATUS_GOALS_11_NAME = "status.goals.11.name";
    public static final String STATUS_GOALS_12_NAME = "status.goals.12.name";
    public static final String STATUS_GOALS_13_NAME = "status.goals.13.name";
    public static final String STATUS_GOALS_14_NAME = "status.goals.14.name";
    public static final String STATUS_GOALS_15_NAME = "status.goals.15.name";
    public static final String STATUS_GOALS_16_NAME = "status.goals.16.name";
    public static final String STATUS_GOALS_17_NAME = "status.goals.17.name";
    public static final String STATUS_GOALS_18_NAME = "status.goals.18.name";
    public static final String STATUS_GOALS_19_NAME = "status.goals.19.name";
    public static final String STATUS_GOALS_20_NAME = "status.goals.20.name";
    public static final String STATUS_GOALS_21_NAME = "status.goals.21.name";
    public static final String STATUS_GOALS_22_NAME = "status.goals.22.name";
    public static final String STATUS_GOALS_23_NAME = "status.goals.23.name";
    public static final String STATUS_GOALS_24_NAME = "status.goals.24.name";
    public static final String STATUS_GOALS_25_NAME = "status.goals.25.name";
    public static final String STATUS_GOALS_26_NAME = "status.goals.26.name";
    public static final String STATUS_GOALS_27_NAME = "status.goals.27.name";
    public static final String STATUS_GOALS_28_NAME = "status.goals.28.name";
    public static final String STATUS_GOALS_29_NAME = "status.goals.29.name";
    /**
     * Third attribute run: the teamId key for each goal slot, with the same 0 to 29 range as the
     * other runs.
     */
    public static final String STATUS_GOALS_0_TEAMID = "status.goals.0.teamId";
    public static final String STATUS_GOALS_1_TEAMID = "status.goals.1.teamId";
    public static final String STATUS_GOALS_2_TEAMID = "status.goals.2.teamId";
    public static final String STATUS_GOALS_3_TEAMID = "status.goals.3.teamId";
    public static final String STATUS_GOALS_4_TEAMID = "status.goals.4.teamId";
    public static final String STATUS_GOALS_5_TEAMID = "status.goals.5.teamId";
    public static final String STATUS_GOALS_6_TEAMID = "status.goals.6.teamId";
    public static final String STATUS_GOALS_7_TEAMID = "status.goals.7.teamId";
    public static final String STATUS_GOALS_8_TEAMID = "status.goals.8.teamId";
    public static final String STATUS_GOALS_9_TEAMID = "status.goals.9.teamId";
    public static final String STATUS_GOALS_10_TEAMID = "status.goals.10.teamId";
    public static final String STATUS_GOALS_11_TEAMID = "status.goals.11.teamId";
    public static final String STATUS_GOALS_12_TEAMID = "status.goals.12.teamId";
    public static final String STATUS_GOALS_13_TEAMID = "status.goals.13.teamId";
    public static final String STATUS_GOALS_14_TEAMID = "status.goals.14.teamId";
    public static final String STATUS_GOALS_15_TEAMID = "status.goals.15.teamId";
    public static final String STATUS_GOALS_16_TEAMID = "status.goals.16.teamId";
    public static final String STATUS_GOALS_17_TEAMID = "status.goals.17.teamId";
    public static final String STATUS_GOALS_18_TEAMID = "status.goals.18.teamId";
    public static final String STATUS_GOALS_19_TEAMID = "status.goals.19.teamId";
    public static final String STATUS_GOALS_20_TEAMID = "status.goals.20.teamId";
    public static final String STATUS_GOALS_21_TEAMID = "status.goals.21.teamId";
    public static final String STATUS_GOALS_22_TEAMID = "status.goals.22.teamId";
    public static final String STATUS_GOALS_23_TEAMID = "status.goals.23.teamId";
    public static final String STATUS_GOALS_24_TEAMID = "status.goals.24.teamId";
    public static final String STATUS_GOALS_25_TEAMID = "status.goals.25.teamId";
    public static final String STATUS_GOALS_26_TEAMID = "status.goals.26.teamId";
    public static final String STATUS_GOALS_27_TEAMID = "status.goals.27.teamId";
    public static final String STATUS_GOALS_28_TEAMID = "status.goals.28.teamId";
    public static final String STATUS_GOALS_29_TEAMID = "status.goals.29.teamId";
    /**
     * Fourth attribute run: the per-goal timeclock key. It differs from the game-level
     * STATUS_TIMECLOCK only by the "goals.<n>" segments.
     */
    public static final String STATUS_GOALS_0_TIMECLOCK = "status.goals.0.timeclock";
    public static final String STATUS_GOALS_1_TIMECLOCK = "status.goals.1.timeclock";
    public static final String STATUS_GOALS_2_TIMECLOCK = "status.goals.2.timeclock";
    public static final String STATUS_GOALS_3_TIMECLOCK = "status.goals.3.timeclock";
    public static final String STATUS_GOALS_4_TIMECLOCK = "status.goals.4.timeclock";
    public static final String STATUS_GOALS_5_TIMECLOCK = "status.goals.5.timeclock";
    public static final String STATUS_GOALS_6_TIMECLOCK = "status.goals.6.timeclock";
    public static final String STATUS_GOALS_7_TIMECLOCK = "status.goals.7.timeclock";
    public static final String STATUS_GOALS_8_TIMECLOCK = "status.goals.8.timeclock";
    public static final String STATUS_GOALS_9_TIMECLOCK = "status.goals.9.timeclock";
    public static final String STATUS_GOALS_10_TIMECLOCK = "status.goals.10.timeclock";
    public static final String STATUS_GOALS_11_TIMECLOCK = "status.goals.11.timeclock";
    public static final String STATUS_GOALS_12_TIMECLOCK = "status.goals.12.timeclock";
    public static final String STATUS_GOALS_13_TIMECLOCK = "status.goals.13.timeclock";
    public static final String STATUS_GOALS_14_TIMECLOCK = "status.goals.14.timeclock";
    public static final String STATUS_GOALS_15_TIMECLOCK = "status.goals.15.timeclock";
    public static final String STATUS_GOALS_16_TIMECLOCK = "status.goals.16.timeclock";
    public static final String STATUS_GOALS_17_TIMECLOCK = "status.goals.17.timeclock";
    public static final String STATUS_GOALS_18_TIMECLOCK = "status.goals.18.timeclock";
    public static final String STATUS_GOALS_19_TIMECLOCK = "status.goals.19.timeclock";
    public static final String STATUS_GOALS_20_TIMECLOCK = "status.goals.20.timeclock";
    public static final String STATUS_GOALS_21_TIMECLOCK = "status.goals.21.timeclock";
    public static final String STATUS_GOALS_22_TIMECLOCK = "status.goals.22.timeclock";
    public static final String STATUS_GOALS_23_TIMECLOCK = "status.goals.23.timeclock";
    public static final String STATUS_GOALS_24_TIMECLOCK = "status.goals.24.timeclock";
    public static final String STATUS_GOALS_25_TIMECLOCK = "status.goals.25.timeclock";
    public static final String STATUS_GOALS_26_TIMECLOCK = "status.goals.26.timeclock";
    public static final String STATUS_GOALS_27_TIMECLOCK = "status.goals.27.timeclock";
    public static final String STATUS_GOALS_28_TIMECLOCK = "status.goals.28.timeclock";
    public static final String STATUS_GOALS_29_TIMECLOCK = "status.goals.29.timeclock";
    /**
     * Fifth and last attribute run: the per-goal timeframe key for slots 0 to 29.
     */
    public static final String STATUS_GOALS_0_TIMEFRAME = "status.goals.0.timeframe";
    public static final String STATUS_GOALS_1_TIMEFRAME = "status.goals.1.timeframe";
    public static final String STATUS_GOALS_2_TIMEFRAME = "status.goals.2.timeframe";
    public static final String STATUS_GOALS_3_TIMEFRAME = "status.goals.3.timeframe";
    public static final String STATUS_GOALS_4_TIMEFRAME = "status.goals.4.timeframe";
    public static final String STATUS_GOALS_5_TIMEFRAME = "status.goals.5.timeframe";
    public static final String STATUS_GOALS_6_TIMEFRAME = "status.goals.6.timeframe";
    public static final String STATUS_GOALS_7_TIMEFRAME = "status.goals.7.timeframe";
    public static final String STATUS_GOALS_8_TIMEFRAME = "status.goals.8.timeframe";
    public static final String STATUS_GOALS_9_TIMEFRAME = "status.goals.9.timeframe";
    public static final String STATUS_GOALS_10_TIMEFRAME = "status.goals.10.timeframe";
    public static final String STATUS_GOALS_11_TIMEFRAME = "status.goals.11.timeframe";
    public static final String STATUS_GOALS_12_TIMEFRAME = "status.goals.12.timeframe";
    public static final String STATUS_GOALS_13_TIMEFRAME = "status.goals.13.timeframe";
    public static final String STATUS_GOALS_14_TIMEFRAME = "status.goals.14.timeframe";
    public static final String STATUS_GOALS_15_TIMEFRAME = "status.goals.15.timeframe";
    public static final String STATUS_GOALS_16_TIMEFRAME = "status.goals.16.timeframe";
    public static final String STATUS_GOALS_17_TIMEFRAME = "status.goals.17.timeframe";
    public static final String STATUS_GOALS_18_TIMEFRAME = "status.goals.18.timeframe";
    public static final String STATUS_GOALS_19_TIMEFRAME = "status.goals.19.timeframe";
    public static final String STATUS_GOALS_20_TIMEFRAME = "status.goals.20.timeframe";
    public static final String STATUS_GOALS_21_TIMEFRAME = "status.goals.21.timeframe";
    public static final String STATUS_GOALS_22_TIMEFRAME = "status.goals.22.timeframe";
    public static final String STATUS_GOALS_23_TIMEFRAME = "status.goals.23.timeframe";
    public static final String STATUS_GOALS_24_TIMEFRAME = "status.goals.24.timeframe";
    public static final String STATUS_GOALS_25_TIMEFRAME = "status.goals.25.timeframe";
    public static final String STATUS_GOALS_26_TIMEFRAME = "status.goals.26.timeframe";
    public static final String STATUS_GOALS_27_TIMEFRAME = "status.goals.27.timeframe";
    public static final String STATUS_GOALS_28_TIMEFRAME = "status.goals.28.timeframe";
    /**
     * Slot 29 is the highest goal index, one less than the pair value 30. Going past 30 goals
     * would need five new constants per slot, matching FIELDS entries and a change to the first
     * ARRAY_MAXES value.
     */
    public static final String STATUS_GOALS_29_TIMEFRAME = "status.goals.29.timeframe";

    // Array Group status.homeTeam.linescoreLabels (size=10, step=1)
    public static final String STATUS_HOMETEAM_LINESCORELABELS_BASE = "status.homeTeam.linescoreLabels.%d";
    public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_LENGTH = "status.homeTeam.linescoreLabels.ARR_LENGTH";
    /**
     * The fifth and last entry of ARRAY_MAX_KEYS, which pairs with the fifth ARRAY_MAXES value,
     * 10.
     */
    public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX = "status.homeTeam.linescoreLabels.ARR_MAX";
    /**
     * Home label slots 0 to 9 are spelled out in index order, the same as on the away side.
     */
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

    // Array Group status.homeTeam.linescores (size=10, step=1)
    public static final String STATUS_HOMETEAM_LINESCORES_BASE = "status.homeTeam.linescores.%d";
    /**
     * The home linescores group mirrors the away linescores group. Its ARR_LENGTH key, like every
     * ARR_LENGTH key here, is in FIELDS but not in ARRAY_MAX_KEYS.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_ARR_LENGTH = "status.homeTeam.linescores.ARR_LENGTH";
    /**
     * The fourth entry of ARRAY_MAX_KEYS, which pairs with 10 in ARRAY_MAXES.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_ARR_MAX = "status.homeTeam.linescores.ARR_MAX";
    /**
     * Home linescore slots start at index 0. Together with the labels group, this gives each side
     * two parallel 10-slot key sets.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_0 = "status.homeTeam.linescores.0";
    public static final String STATUS_HOMETEAM_LINESCORES_1 = "status.homeTeam.linescores.1";
    public static final String STATUS_HOMETEAM_LINESCORES_2 = "status.homeTeam.linescores.2";
    public static final String STATUS_HOMETEAM_LINESCORES_3 = "status.homeTeam.linescores.3";
    public static final String STATUS_HOMETEAM_LINESCORES_4 = "status.homeTeam.linescores.4";
    public static final String STATUS_HOMETEAM_LINESCORES_5 = "status.homeTeam.linescores.5";
    public static final String STATUS_HOMETEAM_LINESCORES_6 = "status.homeTeam.linescores.6";
    public static final String STATUS_HOMETEAM_LINESCORES_7 = "status.homeTeam.linescores.7";
    public static final String STATUS_HOMETEAM_LINESCORES_8 = "status.homeTeam.linescores.8";
    /**
     * The highest home linescore slot, and the last key constant in the class before the arrays
     * that collect them.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_9 = "status.homeTeam.linescores.9";


    /**
     * Lists all 222 non-template keys: the 22 scalars, then 12 each for the two away groups, 152
     * for goals, and 12 each for the two home groups. Each group contributes ARR_LENGTH, ARR_MAX
     * and then its slots. The %d templates are left out, so a formatted key can only match an
     * entry here when it names one of the written-out slots. A new key constant has no effect here
     * until it is also added to this array.
     */
    public static final String[] FIELDS = new String[] {
        STATUS_AWAYTEAM_GOALIE_NAME,
        STATUS_AWAYTEAM_GOALIE_SAVES,
        STATUS_AWAYTEAM_GOALIE_STATSID,
        STATUS_AWAYTEAM_LOCATION,
        STATUS_AWAYTEAM_NAME,
        STATUS_AWAYTEAM_POWERPLAY,
        STATUS_AWAYTEAM_SCORE,
        STATUS_AWAYTEAM_SHORTNAME,
        STATUS_AWAYTEAM_STATSID,
        STATUS_HOMETEAM_GOALIE_NAME,
        STATUS_HOMETEAM_GOALIE_SAVES,
        STATUS_HOMETEAM_GOALIE_STATSID,
        STATUS_HOMETEAM_LOCATION,
        STATUS_HOMETEAM_NAME,
        STATUS_HOMETEAM_POWERPLAY,
        STATUS_HOMETEAM_SCORE,
        STATUS_HOMETEAM_SHORTNAME,
        STATUS_HOMETEAM_STATSID,
        STATUS_HOMETEAM_TIMEOUTSLEFT,
        STATUS_TIMECLOCK,
        STATUS_TIMEFRAME,
        STATUS_VENUE,
        
        // Array Group status.awayTeam.linescoreLabels (size=10, step=1)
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

        // Array Group status.awayTeam.linescores (size=10, step=1)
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

        // Array Group status.goals (size=30, step=1)
        STATUS_GOALS_ARR_LENGTH,
        STATUS_GOALS_ARR_MAX,
        STATUS_GOALS_0_ATHLETEID,
        STATUS_GOALS_1_ATHLETEID,
        STATUS_GOALS_2_ATHLETEID,
        STATUS_GOALS_3_ATHLETEID,
        STATUS_GOALS_4_ATHLETEID,
        STATUS_GOALS_5_ATHLETEID,
        STATUS_GOALS_6_ATHLETEID,
        STATUS_GOALS_7_ATHLETEID,
        STATUS_GOALS_8_ATHLETEID,
        STATUS_GOALS_9_ATHLETEID,
        STATUS_GOALS_10_ATHLETEID,
        STATUS_GOALS_11_ATHLETEID,
        STATUS_GOALS_12_ATHLETEID,
        STATUS_GOALS_13_ATHLETEID,
        STATUS_GOALS_14_ATHLETEID,
        STATUS_GOALS_15_ATHLETEID,
        STATUS_GOALS_16_ATHLETEID,
        STATUS_GOALS_17_ATHLETEID,
        STATUS_GOALS_18_ATHLETEID,
        STATUS_GOALS_19_ATHLETEID,
        STATUS_GOALS_20_ATHLETEID,
        STATUS_GOALS_21_ATHLETEID,
        STATUS_GOALS_22_ATHLETEID,
        STATUS_GOALS_23_ATHLETEID,
        STATUS_GOALS_24_ATHLETEID,
        STATUS_GOALS_25_ATHLETEID,
        STATUS_GOALS_26_ATHLETEID,
        STATUS_GOALS_27_ATHLETEID,
        STATUS_GOALS_28_ATHLETEID,
        STATUS_GOALS_29_ATHLETEID,
        STATUS_GOALS_0_NAME,
        STATUS_GOALS_1_NAME,
        STATUS_GOALS_2_NAME,
        STATUS_GOALS_3_NAME,
        STATUS_GOALS_4_NAME,
        STATUS_GOALS_5_NAME,
        STATUS_GOALS_6_NAME,
        STATUS_GOALS_7_NAME,
        STATUS_GOALS_8_NAME,
        STATUS_GOALS_9_NAME,
        STATUS_GOALS_10_NAME,
        STATUS_GOALS_11_NAME,
        STATUS_GOALS_12_NAME,
        STATUS_GOALS_13_NAME,
        STATUS_GOALS_14_NAME,
        STATUS_GOALS_15_NAME,
        STATUS_GOALS_16_NAME,
        STATUS_GOALS_17_NAME,
        STATUS_GOALS_18_NAME,
        STATUS_GOALS_19_NAME,
        STATUS_GOALS_20_NAME,
        STATUS_GOALS_21_NAME,
        STATUS_GOALS_22_NAME,
        STATUS_GOALS_23_NAME,
        STATUS_GOALS_24_NAME,
        STATUS_GOALS_25_NAME,
        STATUS_GOALS_26_NAME,
        STATUS_GOALS_27_NAME,
        STATUS_GOALS_28_NAME,
        STATUS_GOALS_29_NAME,
        STATUS_GOALS_0_TEAMID,
        STATUS_GOALS_1_TEAMID,
        STATUS_GOALS_2_TEAMID,
        STATUS_GOALS_3_TEAMID,
        STATUS_GOALS_4_TEAMID,
        STATUS_GOALS_5_TEAMID,
        STATUS_GOALS_6_TEAMID,
        STATUS_GOALS_7_TEAMID,
        STATUS_GOALS_8_TEAMID,
        STATUS_GOALS_9_TEAMID,
        STATUS_GOALS_10_TEAMID,
        STATUS_GOALS_11_TEAMID,
        STATUS_GOALS_12_TEAMID,
        STATUS_GOALS_13_TEAMID,
        STATUS_GOALS_14_TEAMID,
        STATUS_GOALS_15_TEAMID,
        STATUS_GOALS_16_TEAMID,
        STATUS_GOALS_17_TEAMID,
        STATUS_GOALS_18_TEAMID,
        STATUS_GOALS_19_TEAMID,
        STATUS_GOALS_20_TEAMID,
        STATUS_GOALS_21_TEAMID,
        STATUS_GOALS_22_TEAMID,
        STATUS_GOALS_23_TEAMID,
        STATUS_GOALS_24_TEAMID,
        STATUS_GOALS_25_TEAMID,
        STATUS_GOALS_26_TEAMID,
        STATUS_GOALS_27_TEAMID,
        STATUS_GOALS_28_TEAMID,
        STATUS_GOALS_29_TEAMID,
        STATUS_GOALS_0_TIMECLOCK,
        STATUS_GOALS_1_TIMECLOCK,
        STATUS_GOALS_2_TIMECLOCK,
        STATUS_GOALS_3_TIMECLOCK,
        STATUS_GOALS_4_TIMECLOCK,
        STATUS_GOALS_5_TIMECLOCK,
        STATUS_GOALS_6_TIMECLOCK,
        STATUS_GOALS_7_TIMECLOCK,
        STATUS_GOALS_8_TIMECLOCK,
        STATUS_GOALS_9_TIMECLOCK,
        STATUS_GOALS_10_TIMECLOCK,
        STATUS_GOALS_11_TIMECLOCK,
        STATUS_GOALS_12_TIMECLOCK,
        STATUS_GOALS_13_TIMECLOCK,
        STATUS_GOALS_14_TIMECLOCK,
        STATUS_GOALS_15_TIMECLOCK,
        STATUS_GOALS_16_TIMECLOCK,
        STATUS_GOALS_17_TIMECLOCK,
        STATUS_GOALS_18_TIMECLOCK,
        STATUS_GOALS_19_TIMECLOCK,
        STATUS_GOALS_20_TIMECLOCK,
        STATUS_GOALS_21_TIMECLOCK,
        STATUS_GOALS_22_TIMECLOCK,
        STATUS_GOALS_23_TIMECLOCK,
        STATUS_GOALS_24_TIMECLOCK,
        STATUS_GOALS_25_TIMECLOCK,
        STATUS_GOALS_26_TIMECLOCK,
        STATUS_GOALS_27_TIMECLOCK,
        STATUS_GOALS_28_TIMECLOCK,
        STATUS_GOALS_29_TIMECLOCK,
        STATUS_GOALS_0_TIMEFRAME,
        STATUS_GOALS_1_TIMEFRAME,
        STATUS_GOALS_2_TIMEFRAME,
        STATUS_GOALS_3_TIMEFRAME,
        STATUS_GOALS_4_TIMEFRAME,
        STATUS_GOALS_5_TIMEFRAME,
        STATUS_GOALS_6_TIMEFRAME,
        STATUS_GOALS_7_TIMEFRAME,
        STATUS_GOALS_8_TIMEFRAME,
        STATUS_GOALS_9_TIMEFRAME,
        STATUS_GOALS_10_TIMEFRAME,
        STATUS_GOALS_11_TIMEFRAME,
        STATUS_GOALS_12_TIMEFRAME,
        STATUS_GOALS_13_TIMEFRAME,
        STATUS_GOALS_14_TIMEFRAME,
        STATUS_GOALS_15_TIMEFRAME,
        STATUS_GOALS_16_TIMEFRAME,
        STATUS_GOALS_17_TIMEFRAME,
        STATUS_GOALS_18_TIMEFRAME,
        STATUS_GOALS_19_TIMEFRAME,
        STATUS_GOALS_20_TIMEFRAME,
        STATUS_GOALS_21_TIMEFRAME,
        STATUS_GOALS_22_TIMEFRAME,
        STATUS_GOALS_23_TIMEFRAME,
        STATUS_GOALS_24_TIMEFRAME,
        STATUS_GOALS_25_TIMEFRAME,
        STATUS_GOALS_26_TIMEFRAME,
        STATUS_GOALS_27_TIMEFRAME,
        STATUS_GOALS_28_TIMEFRAME,
        STATUS_GOALS_29_TIMEFRAME,

        // Array Group status.homeTeam.linescoreLabels (size=10, step=1)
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

        // Array Group status.homeTeam.linescores (size=10, step=1)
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
    };
    
    /**
     * ARRAY_MAX_KEYS and ARRAY_MAXES are parallel arrays: position i of one pairs with position i
     * of the other. Position 0 pairs the goals ARR_MAX key with 30, and position 2 pairs the away
     * labels ARR_MAX key with 10. The group order here (goals, away linescores, away labels, home
     * linescores, home labels) differs from the order in FIELDS, so reordering one of these two
     * arrays without the other would pair keys with the wrong counts.
     */
    public static final String[] ARRAY_MAX_KEYS = new String[] {
        STATUS_GOALS_ARR_MAX,
        STATUS_AWAYTEAM_LINESCORES_ARR_MAX,
        STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX,
        STATUS_HOMETEAM_LINESCORES_ARR_MAX,
        STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX,
    };
    
    /**
     * Each value equals the number of spelled-out slots in its group: 30 goal indexes and 10 slots
     * for each linescore or label group. The array must keep exactly five entries, one for each
     * entry of ARRAY_MAX_KEYS.
     */
    public static final int[] ARRAY_MAXES = new int[] {
        30,
        10,
        10,
        10,
        10,
    };
    
    /**
     * Java runs static initializers in textual order, so FIELDS, ARRAY_MAX_KEYS and ARRAY_MAXES
     * are already built when this line runs. Moving this declaration above any of them would pass
     * null. The same array objects are handed to the FieldLookupMap constructor once, when the
     * class is initialized.
     */
    public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
