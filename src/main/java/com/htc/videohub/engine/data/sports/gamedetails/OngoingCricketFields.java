/*
 * Defines every dotted string key for a live cricket match's game-details record and registers
 * them in one lookup map. Each key is a path rooted at "status". Flat keys cover each team's
 * identity, the current bowler, the match type and the venue. Indexed keys take the form
 * "status.<group>.<n>.<leaf>" and cover per-player and per-innings entries. Each indexed leaf is
 * declared twice: as a "%d" template for String.format, and as one literal constant per index.
 * FIELDS gathers the literal keys plus the ARR_LENGTH and ARR_MAX keys, ARRAY_MAX_KEYS and
 * ARRAY_MAXES pair each array with its element limit, and FIELDDEFS is built from those three
 * arrays when the class initializes.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Every member is a static constant, so callers read them through the class name. An instance
 * would hold no state of its own.
 */
public class OngoingCricketFields {

    /**
     * A flat key like this has no index segment. It appears once in FIELDS and has no entry in
     * ARRAY_MAX_KEYS. The away team's flat keys are declared before the home team's, and FIELDS
     * keeps that order.
     */
    public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";

    /**
     * Keys are plain case-sensitive strings. A lookup must use this exact spelling, including the
     * lower-case "status" root and the camel-case "awayTeam" segment. "status.AwayTeam.name" would
     * be a different key.
     */
    public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";

    /**
     * The leaf "shortName" is camel-case while the constant name is upper-case. Only the string
     * value matters for a lookup; the constant name is just the Java handle for it.
     */
    public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";

    /**
     * The leaf "statsId" recurs at team level here and per player under batsmen, bowlers,
     * currentBowler and currentBatsmen. The path prefix is the only thing that keeps these keys
     * apart, so two keys with the same leaf never collide.
     */
    public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";

    /**
     * currentBowler is a single object with no index segment, unlike currentBatsmen further down,
     * which has two indexed slots. A key such as "status.currentBowler.0.name" is therefore not
     * defined in this class.
     */
    public static final String STATUS_CURRENTBOWLER_ECONOMYRATE = "status.currentBowler.economyRate";

    /**
     * This key sits beside the away and home bowler lists rather than inside them. This class
     * defines no key that links the current bowler to a particular slot in those lists.
     */
    public static final String STATUS_CURRENTBOWLER_NAME = "status.currentBowler.name";

    /**
     * Like the other currentBowler keys, this one is flat. It lands among the first fifteen
     * entries of FIELDS, ahead of every indexed group.
     */
    public static final String STATUS_CURRENTBOWLER_STATSID = "status.currentBowler.statsId";

    /**
     * A teamId leaf appears only under currentBowler and under each currentBatsmen slot. The
     * per-team batsmen and bowler lists carry no such leaf, because their path already names the
     * team.
     */
    public static final String STATUS_CURRENTBOWLER_TEAMID = "status.currentBowler.teamId";

    /**
     * The leaf here is "wicketCount", while the per-team bowler entries use "wickets". A caller
     * must use the exact leaf for each group, since "status.currentBowler.wickets" is not a key
     * defined here.
     */
    public static final String STATUS_CURRENTBOWLER_WICKETCOUNT = "status.currentBowler.wicketCount";

    /**
     * The home-team flat keys mirror the four away-team ones leaf for leaf. Only the "homeTeam"
     * segment differs, so code can pick a side by choosing which constant it uses.
     */
    public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";

    /**
     * This key is the home counterpart of STATUS_AWAYTEAM_NAME. Both are flat and both appear in
     * FIELDS.
     */
    public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";

    public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";

    /**
     * This is the team-level identifier for the home side. Player-level statsId keys for home
     * batsmen and bowlers are declared much further down under the "homeTeam.batsmen" and
     * "homeTeam.bowlers" prefixes.
     */
    public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";

    /**
     * matchType and venue hang directly off "status" and are the shortest paths in the class.
     * Counting from awayTeam.location to venue gives fifteen flat keys, and they lead FIELDS in
     * declaration order.
     */
    public static final String STATUS_MATCHTYPE = "status.matchType";

    /**
     * This is the last flat key. Every constant declared after it either carries an index, a "%d"
     * placeholder, or an ARR_LENGTH or ARR_MAX suffix.
     */
    public static final String STATUS_VENUE = "status.venue";

    /**
     * This is the template for away batsmen. For example,
     * String.format(STATUS_AWAYTEAM_BATSMEN_BASE_BALLSFACED, 3) yields
     * "status.awayTeam.batsmen.3.ballsFaced", which equals STATUS_AWAYTEAM_BATSMEN_3_BALLSFACED.
     * Templates are kept out of FIELDS, so the raw "%d" string is never a registered key.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_BASE_BALLSFACED = "status.awayTeam.batsmen.%d.ballsFaced";

    /**
     * Literal slots for this leaf run from 0 to 10, which is eleven keys. That count matches the
     * 11 that ARRAY_MAXES pairs with STATUS_AWAYTEAM_BATSMEN_ARR_MAX, the first entry of
     * ARRAY_MAX_KEYS.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_0_BALLSFACED = "status.awayTeam.batsmen.0.ballsFaced";

    public static final String STATUS_AWAYTEAM_BATSMEN_1_BALLSFACED = "status.awayTeam.batsmen.1.ballsFaced";

    public static final String STATUS_AWAYTEAM_BATSMEN_2_BALLSFACED = "status.awayTeam.batsmen.2.ballsFaced";

    public static final String STATUS_AWAYTEAM_BATSMEN_3_BALLSFACED = "status.awayTeam.batsmen.3.ballsFaced";

    public static final String STATUS_AWAYTEAM_BATSMEN_4_BALLSFACED = "status.awayTeam.batsmen.4.ballsFaced";

    public static final String STATUS_AWAYTEAM_BATSMEN_5_BALLSFACED = "status.awayTeam.batsmen.5.ballsFaced";

    public static final String STATUS_AWAYTEAM_BATSMEN_6_BALLSFACED = "status.awayTeam.batsmen.6.ballsFaced";

    public static final String STATUS_AWAYTEAM_BATSMEN_7_BALLSFACED = "status.awayTeam.batsmen.7.ballsFaced";

    public static final String STATUS_AWAYTEAM_BATSMEN_8_BALLSFACED = "status.awayTeam.batsmen.8.ballsFaced";

    public static final String STATUS_AWAYTEAM_BATSMEN_9_BALLSFACED = "status.awayTeam.batsmen.9.ballsFaced";

    /**
     * Index 10 is the highest slot declared. Formatting the template with 11 builds
     * "status.awayTeam.batsmen.11.ballsFaced", which is not among FIELDS.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_10_BALLSFACED = "status.awayTeam.batsmen.10.ballsFaced";

    /**
     * All seven away-batsmen templates share the prefix "status.awayTeam.batsmen.%d." and differ
     * only in the leaf. One index fills every leaf for the same slot: index 2 gives the
     * ballsFaced, fours, name, runs, sixes, statsId and strikeRate keys of the third entry.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_BASE_FOURS = "status.awayTeam.batsmen.%d.fours";

    /**
     * In FIELDS the away-batsmen literals are grouped by leaf, not by slot. All eleven ballsFaced
     * keys come first, then all eleven fours keys, and so on.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_0_FOURS = "status.awayTeam.batsmen.0.fours";

    public static final String STATUS_AWAYTEAM_BATSMEN_1_FOURS = "status.awayTeam.batsmen.1.fours";

    public static final String STATUS_AWAYTEAM_BATSMEN_2_FOURS = "status.awayTeam.batsmen.2.fours";

    public static final String STATUS_AWAYTEAM_BATSMEN_3_FOURS = "status.awayTeam.batsmen.3.fours";

    public static final String STATUS_AWAYTEAM_BATSMEN_4_FOURS = "status.awayTeam.batsmen.4.fours";

    public static final String STATUS_AWAYTEAM_BATSMEN_5_FOURS = "status.awayTeam.batsmen.5.fours";

    public static final String STATUS_AWAYTEAM_BATSMEN_6_FOURS = "status.awayTeam.batsmen.6.fours";

    public static final String STATUS_AWAYTEAM_BATSMEN_7_FOURS = "status.awayTeam.batsmen.7.fours";

    public static final String STATUS_AWAYTEAM_BATSMEN_8_FOURS = "status.awayTeam.batsmen.8.fours";

    public static final String STATUS_AWAYTEAM_BATSMEN_9_FOURS = "status.awayTeam.batsmen.9.fours";

    /**
     * This is the last fours slot. As with every batsmen leaf, indices 0 through 10 are each
     * declared once, with no gaps or duplicates.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_10_FOURS = "status.awayTeam.batsmen.10.fours";

    /**
     * The literal constants are compile-time string constants and are interned. A String.format
     * result is a new object, so it must be compared with equals, not ==. For example,
     * String.format(this, 5) equals STATUS_AWAYTEAM_BATSMEN_5_NAME but is not the same reference.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_BASE_NAME = "status.awayTeam.batsmen.%d.name";

    /**
     * The name leaf uses the same eleven-slot range as the other away-batsmen leaves. Slot 0 here
     * and slot 0 of ballsFaced describe the same list entry.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_0_NAME = "status.awayTeam.batsmen.0.name";

    public static final String STATUS_AWAYTEAM_BATSMEN_1_NAME = "status.awayTeam.batsmen.1.name";

    public static final String STATUS_AWAYTEAM_BATSMEN_2_NAME = "status.awayTeam.batsmen.2.name";

    public static final String STATUS_AWAYTEAM_BATSMEN_3_NAME = "status.awayTeam.batsmen.3.name";

    public static final String STATUS_AWAYTEAM_BATSMEN_4_NAME = "status.awayTeam.batsmen.4.name";

    public static final String STATUS_AWAYTEAM_BATSMEN_5_NAME = "status.awayTeam.batsmen.5.name";

    public static final String STATUS_AWAYTEAM_BATSMEN_6_NAME = "status.awayTeam.batsmen.6.name";

    public static final String STATUS_AWAYTEAM_BATSMEN_7_NAME = "status.awayTeam.batsmen.7.name";

    public static final String STATUS_AWAYTEAM_BATSMEN_8_NAME = "status.awayTeam.batsmen.8.name";

    public static final String STATUS_AWAYTEAM_BATSMEN_9_NAME = "status.awayTeam.batsmen.9.name";

    public static final String STATUS_AWAYTEAM_BATSMEN_10_NAME = "status.awayTeam.batsmen.10.name";

    /**
     * The leaf "runs" also appears under "score", so the group segment decides which one is meant.
     * Index 1 gives "status.awayTeam.batsmen.1.runs" here and "status.awayTeam.score.1.runs" from
     * the score template, and both are registered keys.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_BASE_RUNS = "status.awayTeam.batsmen.%d.runs";

    /**
     * This is the first literal runs key for away batsmen. In FIELDS it follows the full block of
     * name keys.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_0_RUNS = "status.awayTeam.batsmen.0.runs";

    public static final String STATUS_AWAYTEAM_BATSMEN_1_RUNS = "status.awayTeam.batsmen.1.runs";

    public static final String STATUS_AWAYTEAM_BATSMEN_2_RUNS = "status.awayTeam.batsmen.2.runs";

    public static final String STATUS_AWAYTEAM_BATSMEN_3_RUNS = "status.awayTeam.batsmen.3.runs";

    public static final String STATUS_AWAYTEAM_BATSMEN_4_RUNS = "status.awayTeam.batsmen.4.runs";

    public static final String STATUS_AWAYTEAM_BATSMEN_5_RUNS = "status.awayTeam.batsmen.5.runs";

    public static final String STATUS_AWAYTEAM_BATSMEN_6_RUNS = "status.awayTeam.batsmen.6.runs";

    public static final String STATUS_AWAYTEAM_BATSMEN_7_RUNS = "status.awayTeam.batsmen.7.runs";

    public static final String STATUS_AWAYTEAM_BATSMEN_8_RUNS = "status.awayTeam.batsmen.8.runs";

    public static final String STATUS_AWAYTEAM_BATSMEN_9_RUNS = "status.awayTeam.batsmen.9.runs";

    public static final String STATUS_AWAYTEAM_BATSMEN_10_RUNS = "status.awayTeam.batsmen.10.runs";

    /**
     * This is the template for the sixes leaf. Like the others, its placeholder sits in the third
     * dot-separated segment, after "status" and the team and group names.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_BASE_SIXES = "status.awayTeam.batsmen.%d.sixes";

    /**
     * Index 0 of sixes is the first of eleven literal keys, the same count as every other
     * away-batsmen leaf.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_0_SIXES = "status.awayTeam.batsmen.0.sixes";

    public static final String STATUS_AWAYTEAM_BATSMEN_1_SIXES = "status.awayTeam.batsmen.1.sixes";

    public static final String STATUS_AWAYTEAM_BATSMEN_2_SIXES = "status.awayTeam.batsmen.2.sixes";

    public static final String STATUS_AWAYTEAM_BATSMEN_3_SIXES = "status.awayTeam.batsmen.3.sixes";

    public static final String STATUS_AWAYTEAM_BATSMEN_4_SIXES = "status.awayTeam.batsmen.4.sixes";

    public static final String STATUS_AWAYTEAM_BATSMEN_5_SIXES = "status.awayTeam.batsmen.5.sixes";

    public static final String STATUS_AWAYTEAM_BATSMEN_6_SIXES = "status.awayTeam.batsmen.6.sixes";

    public static final String STATUS_AWAYTEAM_BATSMEN_7_SIXES = "status.awayTeam.batsmen.7.sixes";

    public static final String STATUS_AWAYTEAM_BATSMEN_8_SIXES = "status.awayTeam.batsmen.8.sixes";

    public static final String STATUS_AWAYTEAM_BATSMEN_9_SIXES = "status.awayTeam.batsmen.9.sixes";

    public static final String STATUS_AWAYTEAM_BATSMEN_10_SIXES = "status.awayTeam.batsmen.10.sixes";

    /**
     * This statsId is per player. It sits beneath the team-level STATUS_AWAYTEAM_STATSID in the
     * path tree, and its longer prefix keeps it distinct.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_BASE_STATSID = "status.awayTeam.batsmen.%d.statsId";

    /**
     * This is the first player-level statsId key for away batsmen.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_0_STATSID = "status.awayTeam.batsmen.0.statsId";

    public static final String STATUS_AWAYTEAM_BATSMEN_1_STATSID = "status.awayTeam.batsmen.1.statsId";

    public static final String STATUS_AWAYTEAM_BATSMEN_2_STATSID = "status.awayTeam.batsmen.2.statsId";

    public static final String STATUS_AWAYTEAM_BATSMEN_3_STATSID = "status.awayTeam.batsmen.3.statsId";

    public static final String STATUS_AWAYTEAM_BATSMEN_4_STATSID = "status.awayTeam.batsmen.4.statsId";

    public static final String STATUS_AWAYTEAM_BATSMEN_5_STATSID = "status.awayTeam.batsmen.5.statsId";

    public static final String STATUS_AWAYTEAM_BATSMEN_6_STATSID = "status.awayTeam.batsmen.6.statsId";

    public static final String STATUS_AWAYTEAM_BATSMEN_7_STATSID = "status.awayTeam.batsmen.7.statsId";

    public static final String STATUS_AWAYTEAM_BATSMEN_8_STATSID = "status.awayTeam.batsmen.8.statsId";

    public static final String STATUS_AWAYTEAM_BATSMEN_9_STATSID = "status.awayTeam.batsmen.9.statsId";

    public static final String STATUS_AWAYTEAM_BATSMEN_10_STATSID = "status.awayTeam.batsmen.10.statsId";

    /**
     * strikeRate is the last away-batsmen leaf. It also exists under currentBatsmen, where only
     * slots 0 and 1 are declared.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_BASE_STRIKERATE = "status.awayTeam.batsmen.%d.strikeRate";

    public static final String STATUS_AWAYTEAM_BATSMEN_0_STRIKERATE = "status.awayTeam.batsmen.0.strikeRate";

    public static final String STATUS_AWAYTEAM_BATSMEN_1_STRIKERATE = "status.awayTeam.batsmen.1.strikeRate";

    public static final String STATUS_AWAYTEAM_BATSMEN_2_STRIKERATE = "status.awayTeam.batsmen.2.strikeRate";

    public static final String STATUS_AWAYTEAM_BATSMEN_3_STRIKERATE = "status.awayTeam.batsmen.3.strikeRate";

    public static final String STATUS_AWAYTEAM_BATSMEN_4_STRIKERATE = "status.awayTeam.batsmen.4.strikeRate";

    public static final String STATUS_AWAYTEAM_BATSMEN_5_STRIKERATE = "status.awayTeam.batsmen.5.strikeRate";

    public static final String STATUS_AWAYTEAM_BATSMEN_6_STRIKERATE = "status.awayTeam.batsmen.6.strikeRate";

    public static final String STATUS_AWAYTEAM_BATSMEN_7_STRIKERATE = "status.awayTeam.batsmen.7.strikeRate";

    public static final String STATUS_AWAYTEAM_BATSMEN_8_STRIKERATE = "status.awayTeam.batsmen.8.strikeRate";

    public static final String STATUS_AWAYTEAM_BATSMEN_9_STRIKERATE = "status.awayTeam.batsmen.9.strikeRate";

    /**
     * This is the final away-batsmen literal. In FIELDS it is followed directly by the
     * away-bowlers ARR_LENGTH and ARR_MAX keys, which open the bowlers block.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_10_STRIKERATE = "status.awayTeam.batsmen.10.strikeRate";

    /**
     * This is the template for away bowlers. The seven bowler leaves (economyRate, maidens, name,
     * overs, runsGiven, statsId, wickets) share the prefix "status.awayTeam.bowlers.%d.".
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_BASE_ECONOMYRATE = "status.awayTeam.bowlers.%d.economyRate";

    /**
     * Away bowler slots run from 0 to 10. This matches the 11 that ARRAY_MAXES holds at the last
     * position, paired with STATUS_AWAYTEAM_BOWLERS_ARR_MAX.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_0_ECONOMYRATE = "status.awayTeam.bowlers.0.economyRate";

    public static final String STATUS_AWAYTEAM_BOWLERS_1_ECONOMYRATE = "status.awayTeam.bowlers.1.economyRate";

    public static final String STATUS_AWAYTEAM_BOWLERS_2_ECONOMYRATE = "status.awayTeam.bowlers.2.economyRate";

    public static final String STATUS_AWAYTEAM_BOWLERS_3_ECONOMYRATE = "status.awayTeam.bowlers.3.economyRate";

    public static final String STATUS_AWAYTEAM_BOWLERS_4_ECONOMYRATE = "status.awayTeam.bowlers.4.economyRate";

    public static final String STATUS_AWAYTEAM_BOWLERS_5_ECONOMYRATE = "status.awayTeam.bowlers.5.economyRate";

    public static final String STATUS_AWAYTEAM_BOWLERS_6_ECONOMYRATE = "status.awayTeam.bowlers.6.economyRate";

    public static final String STATUS_AWAYTEAM_BOWLERS_7_ECONOMYRATE = "status.awayTeam.bowlers.7.economyRate";

    public static final String STATUS_AWAYTEAM_BOWLERS_8_ECONOMYRATE = "status.awayTeam.bowlers.8.economyRate";

    public static final String STATUS_AWAYTEAM_BOWLERS_9_ECONOMYRATE = "status.awayTeam.bowlers.9.economyRate";

    /**
     * Index 10 is the highest bowler slot. A key formatted with 11 from any bowler template is
     * absent from FIELDS.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_10_ECONOMYRATE = "status.awayTeam.bowlers.10.economyRate";

    /**
     * maidens is a leaf found only under the bowlers lists. Neither currentBowler nor score
     * defines it.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_BASE_MAIDENS = "status.awayTeam.bowlers.%d.maidens";

    /**
     * This is the first maidens literal. In FIELDS it follows the eleven economyRate keys.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_0_MAIDENS = "status.awayTeam.bowlers.0.maidens";

    public static final String STATUS_AWAYTEAM_BOWLERS_1_MAIDENS = "status.awayTeam.bowlers.1.maidens";

    public static final String STATUS_AWAYTEAM_BOWLERS_2_MAIDENS = "status.awayTeam.bowlers.2.maidens";

    public static final String STATUS_AWAYTEAM_BOWLERS_3_MAIDENS = "status.awayTeam.bowlers.3.maidens";

    public static final String STATUS_AWAYTEAM_BOWLERS_4_MAIDENS = "status.awayTeam.bowlers.4.maidens";

    public static final String STATUS_AWAYTEAM_BOWLERS_5_MAIDENS = "status.awayTeam.bowlers.5.maidens";

    public static final String STATUS_AWAYTEAM_BOWLERS_6_MAIDENS = "status.awayTeam.bowlers.6.maidens";

    public static final String STATUS_AWAYTEAM_BOWLERS_7_MAIDENS = "status.awayTeam.bowlers.7.maidens";

    public static final String STATUS_AWAYTEAM_BOWLERS_8_MAIDENS = "status.awayTeam.bowlers.8.maidens";

    public static final String STATUS_AWAYTEAM_BOWLERS_9_MAIDENS = "status.awayTeam.bowlers.9.maidens";

    public static final String STATUS_AWAYTEAM_BOWLERS_10_MAIDENS = "status.awayTeam.bowlers.10.maidens";

    /**
     * A bowler's name key has the same leaf as a batsman's name key. The "bowlers" segment tells
     * them apart, so "status.awayTeam.bowlers.0.name" and "status.awayTeam.batsmen.0.name" are
     * separate entries.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_BASE_NAME = "status.awayTeam.bowlers.%d.name";

    /**
     * This is slot 0 of the away bowler names, the first of eleven.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_0_NAME = "status.awayTeam.bowlers.0.name";

    public static final String STATUS_AWAYTEAM_BOWLERS_1_NAME = "status.awayTeam.bowlers.1.name";

    public static final String STATUS_AWAYTEAM_BOWLERS_2_NAME = "status.awayTeam.bowlers.2.name";

    public static final String STATUS_AWAYTEAM_BOWLERS_3_NAME = "status.awayTeam.bowlers.3.name";

    public static final String STATUS_AWAYTEAM_BOWLERS_4_NAME = "status.awayTeam.bowlers.4.name";

    public static final String STATUS_AWAYTEAM_BOWLERS_5_NAME = "status.awayTeam.bowlers.5.name";

    public static final String STATUS_AWAYTEAM_BOWLERS_6_NAME = "status.awayTeam.bowlers.6.name";

    public static final String STATUS_AWAYTEAM_BOWLERS_7_NAME = "status.awayTeam.bowlers.7.name";

    public static final String STATUS_AWAYTEAM_BOWLERS_8_NAME = "status.awayTeam.bowlers.8.name";

    public static final String STATUS_AWAYTEAM_BOWLERS_9_NAME = "status.awayTeam.bowlers.9.name";

    public static final String STATUS_AWAYTEAM_BOWLERS_10_NAME = "status.awayTeam.bowlers.10.name";

    /**
     * The leaf "overs" appears both here and under score. Index 0 gives
     * "status.awayTeam.bowlers.0.overs" from this template and "status.awayTeam.score.0.overs"
     * from the score one.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_BASE_OVERS = "status.awayTeam.bowlers.%d.overs";

    /**
     * This is the first per-bowler overs key, distinct from the score-level overs keys further
     * down.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_0_OVERS = "status.awayTeam.bowlers.0.overs";

    public static final String STATUS_AWAYTEAM_BOWLERS_1_OVERS = "status.awayTeam.bowlers.1.overs";

    public static final String STATUS_AWAYTEAM_BOWLERS_2_OVERS = "status.awayTeam.bowlers.2.overs";

    public static final String STATUS_AWAYTEAM_BOWLERS_3_OVERS = "status.awayTeam.bowlers.3.overs";

    public static final String STATUS_AWAYTEAM_BOWLERS_4_OVERS = "status.awayTeam.bowlers.4.overs";

    public static final String STATUS_AWAYTEAM_BOWLERS_5_OVERS = "status.awayTeam.bowlers.5.overs";

    public static final String STATUS_AWAYTEAM_BOWLERS_6_OVERS = "status.awayTeam.bowlers.6.overs";

    public static final String STATUS_AWAYTEAM_BOWLERS_7_OVERS = "status.awayTeam.bowlers.7.overs";

    public static final String STATUS_AWAYTEAM_BOWLERS_8_OVERS = "status.awayTeam.bowlers.8.overs";

    public static final String STATUS_AWAYTEAM_BOWLERS_9_OVERS = "status.awayTeam.bowlers.9.overs";

    public static final String STATUS_AWAYTEAM_BOWLERS_10_OVERS = "status.awayTeam.bowlers.10.overs";

    /**
     * The leaf here is "runsGiven", not "runs". A lookup for "status.awayTeam.bowlers.0.runs"
     * finds no key declared in this class.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_BASE_RUNSGIVEN = "status.awayTeam.bowlers.%d.runsGiven";

    /**
     * This is the first runsGiven literal. Its eleven slots mirror the other bowler leaves.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_0_RUNSGIVEN = "status.awayTeam.bowlers.0.runsGiven";

    public static final String STATUS_AWAYTEAM_BOWLERS_1_RUNSGIVEN = "status.awayTeam.bowlers.1.runsGiven";

    public static final String STATUS_AWAYTEAM_BOWLERS_2_RUNSGIVEN = "status.awayTeam.bowlers.2.runsGiven";

    public static final String STATUS_AWAYTEAM_BOWLERS_3_RUNSGIVEN = "status.awayTeam.bowlers.3.runsGiven";

    public static final String STATUS_AWAYTEAM_BOWLERS_4_RUNSGIVEN = "status.awayTeam.bowlers.4.runsGiven";

    public static final String STATUS_AWAYTEAM_BOWLERS_5_RUNSGIVEN = "status.awayTeam.bowlers.5.runsGiven";

    public static final String STATUS_AWAYTEAM_BOWLERS_6_RUNSGIVEN = "status.awayTeam.bowlers.6.runsGiven";

    public static final String STATUS_AWAYTEAM_BOWLERS_7_RUNSGIVEN = "status.awayTeam.bowlers.7.runsGiven";

    public static final String STATUS_AWAYTEAM_BOWLERS_8_RUNSGIVEN = "status.awayTeam.bowlers.8.runsGiven";

    public static final String STATUS_AWAYTEAM_BOWLERS_9_RUNSGIVEN = "status.awayTeam.bowlers.9.runsGiven";

    public static final String STATUS_AWAYTEAM_BOWLERS_10_RUNSGIVEN = "status.awayTeam.bowlers.10.runsGiven";

    /**
     * Per-bowler statsId shares its leaf with the batsmen and team-level keys. Only the "bowlers"
     * segment and the index tell it apart.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_BASE_STATSID = "status.awayTeam.bowlers.%d.statsId";

    /**
     * This is slot 0 of the away bowler statsId keys.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_0_STATSID = "status.awayTeam.bowlers.0.statsId";

    public static final String STATUS_AWAYTEAM_BOWLERS_1_STATSID = "status.awayTeam.bowlers.1.statsId";

    public static final String STATUS_AWAYTEAM_BOWLERS_2_STATSID = "status.awayTeam.bowlers.2.statsId";

    public static final String STATUS_AWAYTEAM_BOWLERS_3_STATSID = "status.awayTeam.bowlers.3.statsId";

    public static final String STATUS_AWAYTEAM_BOWLERS_4_STATSID = "status.awayTeam.bowlers.4.statsId";

    public static final String STATUS_AWAYTEAM_BOWLERS_5_STATSID = "status.awayTeam.bowlers.5.statsId";

    public static final String STATUS_AWAYTEAM_BOWLERS_6_STATSID = "status.awayTeam.bowlers.6.statsId";

    public static final String STATUS_AWAYTEAM_BOWLERS_7_STATSID = "status.awayTeam.bowlers.7.statsId";

    public static final String STATUS_AWAYTEAM_BOWLERS_8_STATSID = "status.awayTeam.bowlers.8.statsId";

    public static final String STATUS_AWAYTEAM_BOWLERS_9_STATSID = "status.awayTeam.bowlers.9.statsId";

    public static final String STATUS_AWAYTEAM_BOWLERS_10_STATSID = "status.awayTeam.bowlers.10.statsId";

    /**
     * The leaf "wickets" is used by bowlers and by score. currentBowler uses "wicketCount"
     * instead, so the same value type can sit under different leaves depending on the group.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_BASE_WICKETS = "status.awayTeam.bowlers.%d.wickets";

    /**
     * This is the first of the eleven away bowler wickets keys. In FIELDS they close the
     * away-bowlers block.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_0_WICKETS = "status.awayTeam.bowlers.0.wickets";

    public static final String STATUS_AWAYTEAM_BOWLERS_1_WICKETS = "status.awayTeam.bowlers.1.wickets";

    public static final String STATUS_AWAYTEAM_BOWLERS_2_WICKETS = "status.awayTeam.bowlers.2.wickets";

    public static final String STATUS_AWAYTEAM_BOWLERS_3_WICKETS = "status.awayTeam.bowlers.3.wickets";

    public static final String STATUS_AWAYTEAM_BOWLERS_4_WICKETS = "status.awayTeam.bowlers.4.wickets";

    public static final String STATUS_AWAYTEAM_BOWLERS_5_WICKETS = "status.awayTeam.bowlers.5.wickets";

    public static final String STATUS_AWAYTEAM_BOWLERS_6_WICKETS = "status.awayTeam.bowlers.6.wickets";

    public static final String STATUS_AWAYTEAM_BOWLERS_7_WICKETS = "status.awayTeam.bowlers.7.wickets";

    public static final String STATUS_AWAYTEAM_BOWLERS_8_WICKETS = "status.awayTeam.bowlers.8.wickets";

    public static final String STATUS_AWAYTEAM_BOWLERS_9_WICKETS = "status.awayTeam.bowlers.9.wickets";

    /**
     * This is the last away-bowlers literal. In FIELDS it is followed by the away-score ARR_LENGTH
     * and ARR_MAX keys.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_10_WICKETS = "status.awayTeam.bowlers.10.wickets";

    /**
     * This is the score template. Only indices 0 and 1 are declared, matching the 2 paired with
     * STATUS_AWAYTEAM_SCORE_ARR_MAX at the third position of ARRAY_MAX_KEYS. String.format with 1
     * gives "status.awayTeam.score.1.overs", while 2 gives a key not in FIELDS.
     */
    public static final String STATUS_AWAYTEAM_SCORE_BASE_OVERS = "status.awayTeam.score.%d.overs";

    /**
     * This is slot 0 of the away score overs keys, one of only two.
     */
    public static final String STATUS_AWAYTEAM_SCORE_0_OVERS = "status.awayTeam.score.0.overs";

    public static final String STATUS_AWAYTEAM_SCORE_1_OVERS = "status.awayTeam.score.1.overs";

    /**
     * The score group has three leaves (overs, runs, wickets), each declared for two slots, so it
     * contributes six literal keys.
     */
    public static final String STATUS_AWAYTEAM_SCORE_BASE_RUNS = "status.awayTeam.score.%d.runs";

    public static final String STATUS_AWAYTEAM_SCORE_0_RUNS = "status.awayTeam.score.0.runs";

    /**
     * This is slot 1, the last runs key under the away score. No slot 2 exists for any score leaf.
     */
    public static final String STATUS_AWAYTEAM_SCORE_1_RUNS = "status.awayTeam.score.1.runs";

    /**
     * score wickets shares its leaf with the bowler wickets keys. The "score" segment and the
     * two-slot range set it apart.
     */
    public static final String STATUS_AWAYTEAM_SCORE_BASE_WICKETS = "status.awayTeam.score.%d.wickets";

    public static final String STATUS_AWAYTEAM_SCORE_0_WICKETS = "status.awayTeam.score.0.wickets";

    /**
     * This is the last away-score literal. In FIELDS, after it, come the currentBatsmen ARR keys
     * and the currentBatsmen literals.
     */
    public static final String STATUS_AWAYTEAM_SCORE_1_WICKETS = "status.awayTeam.score.1.wickets";

    /**
     * currentBatsmen has no team segment and exactly two slots. These match the 2 that ARRAY_MAXES
     * pairs with STATUS_CURRENTBATSMEN_ARR_MAX at the sixth position. centuryCount appears only
     * under this group.
     */
    public static final String STATUS_CURRENTBATSMEN_BASE_CENTURYCOUNT = "status.currentBatsmen.%d.centuryCount";

    /**
     * This is slot 0 of centuryCount. Its counterpart is slot 1, and index 2 is not declared.
     */
    public static final String STATUS_CURRENTBATSMEN_0_CENTURYCOUNT = "status.currentBatsmen.0.centuryCount";

    public static final String STATUS_CURRENTBATSMEN_1_CENTURYCOUNT = "status.currentBatsmen.1.centuryCount";

    /**
     * The name leaf under currentBatsmen is independent of the batsmen lists. Nothing in this
     * class maps a currentBatsmen slot to a team batsmen slot.
     */
    public static final String STATUS_CURRENTBATSMEN_BASE_NAME = "status.currentBatsmen.%d.name";

    public static final String STATUS_CURRENTBATSMEN_0_NAME = "status.currentBatsmen.0.name";

    public static final String STATUS_CURRENTBATSMEN_1_NAME = "status.currentBatsmen.1.name";

    /**
     * This is a per-slot statsId for the two currentBatsmen entries. It follows the same naming
     * pattern as the other player-level statsId keys.
     */
    public static final String STATUS_CURRENTBATSMEN_BASE_STATSID = "status.currentBatsmen.%d.statsId";

    public static final String STATUS_CURRENTBATSMEN_0_STATSID = "status.currentBatsmen.0.statsId";

    public static final String STATUS_CURRENTBATSMEN_1_STATSID = "status.currentBatsmen.1.statsId";

    /**
     * strikeRate is shared with the team batsmen lists. Here it covers only slots 0 and 1.
     */
    public static final String STATUS_CURRENTBATSMEN_BASE_STRIKERATE = "status.currentBatsmen.%d.strikeRate";

    public static final String STATUS_CURRENTBATSMEN_0_STRIKERATE = "status.currentBatsmen.0.strikeRate";

    public static final String STATUS_CURRENTBATSMEN_1_STRIKERATE = "status.currentBatsmen.1.strikeRate";

    /**
     * teamId appears under currentBatsmen and currentBowler but not in the team lists. This is the
     * only per-slot teamId template in the class.
     */
    public static final String STATUS_CURRENTBATSMEN_BASE_TEAMID = "status.currentBatsmen.%d.teamId";

    public static final String STATUS_CURRENTBATSMEN_0_TEAMID = "status.currentBatsmen.0.teamId";

    /**
     * This is the last currentBatsmen literal. The five leaves times two slots give ten keys, plus
     * the ARR_LENGTH and ARR_MAX keys, for twelve FIELDS entries in this group.
     */
    public static final String STATUS_CURRENTBATSMEN_1_TEAMID = "status.currentBatsmen.1.teamId";

    /**
     * This is the home-batsmen template. It mirrors the away one exactly except for the "homeTeam"
     * segment. For example, String.format(this, 4) yields "status.homeTeam.batsmen.4.ballsFaced".
     * Its eleven slots match the 11 at the fifth position of ARRAY_MAXES.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_BASE_BALLSFACED = "status.homeTeam.batsmen.%d.ballsFaced";

    /**
     * Home batsmen slots run from 0 to 10, the same range as the away side.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_0_BALLSFACED = "status.homeTeam.batsmen.0.ballsFaced";

    public static final String STATUS_HOMETEAM_BATSMEN_1_BALLSFACED = "status.homeTeam.batsmen.1.ballsFaced";

    public static final String STATUS_HOMETEAM_BATSMEN_2_BALLSFACED = "status.homeTeam.batsmen.2.ballsFaced";

    public static final String STATUS_HOMETEAM_BATSMEN_3_BALLSFACED = "status.homeTeam.batsmen.3.ballsFaced";

    public static final String STATUS_HOMETEAM_BATSMEN_4_BALLSFACED = "status.homeTeam.batsmen.4.ballsFaced";

    public static final String STATUS_HOMETEAM_BATSMEN_5_BALLSFACED = "status.homeTeam.batsmen.5.ballsFaced";

    public static final String STATUS_HOMETEAM_BATSMEN_6_BALLSFACED = "status.homeTeam.batsmen.6.ballsFaced";

    public static final String STATUS_HOMETEAM_BATSMEN_7_BALLSFACED = "status.homeTeam.batsmen.7.ballsFaced";

    public static final String STATUS_HOMETEAM_BATSMEN_8_BALLSFACED = "status.homeTeam.batsmen.8.ballsFaced";

    public static final String STATUS_HOMETEAM_BATSMEN_9_BALLSFACED = "status.homeTeam.batsmen.9.ballsFaced";

    /**
     * Index 10 closes the home ballsFaced block. In FIELDS the home fours keys follow it.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_10_BALLSFACED = "status.homeTeam.batsmen.10.ballsFaced";

    /**
     * This is the fours template for the home side. Its prefix is "status.homeTeam.batsmen.%d.",
     * and that prefix is shared by all seven home batsmen leaves.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_BASE_FOURS = "status.homeTeam.batsmen.%d.fours";

    public static final String STATUS_HOMETEAM_BATSMEN_0_FOURS = "status.homeTeam.batsmen.0.fours";

    public static final String STATUS_HOMETEAM_BATSMEN_1_FOURS = "status.homeTeam.batsmen.1.fours";

    public static final String STATUS_HOMETEAM_BATSMEN_2_FOURS = "status.homeTeam.batsmen.2.fours";

    public static final String STATUS_HOMETEAM_BATSMEN_3_FOURS = "status.homeTeam.batsmen.3.fours";

    public static final String STATUS_HOMETEAM_BATSMEN_4_FOURS = "status.homeTeam.batsmen.4.fours";

    public static final String STATUS_HOMETEAM_BATSMEN_5_FOURS = "status.homeTeam.batsmen.5.fours";

    public static final String STATUS_HOMETEAM_BATSMEN_6_FOURS = "status.homeTeam.batsmen.6.fours";

    public static final String STATUS_HOMETEAM_BATSMEN_7_FOURS = "status.homeTeam.batsmen.7.fours";

    public static final String STATUS_HOMETEAM_BATSMEN_8_FOURS = "status.homeTeam.batsmen.8.fours";

    public static final String STATUS_HOMETEAM_BATSMEN_9_FOURS = "status.homeTeam.batsmen.9.fours";

    public static final String STATUS_HOMETEAM_BATSMEN_10_FOURS = "status.homeTeam.batsmen.10.fours";

    /**
     * This is the home batsmen name template. It is formatted the same way as the away one, so one
     * loop over indices 0 to 10 can build either side's keys just by swapping templates.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_BASE_NAME = "status.homeTeam.batsmen.%d.name";

    public static final String STATUS_HOMETEAM_BATSMEN_0_NAME = "status.homeTeam.batsmen.0.name";

    public static final String STATUS_HOMETEAM_BATSMEN_1_NAME = "status.homeTeam.batsmen.1.name";

    public static final String STATUS_HOMETEAM_BATSMEN_2_NAME = "status.homeTeam.batsmen.2.name";

    public static final String STATUS_HOMETEAM_BATSMEN_3_NAME = "status.homeTeam.batsmen.3.name";

    public static final String STATUS_HOMETEAM_BATSMEN_4_NAME = "status.homeTeam.batsmen.4.name";

    public static final String STATUS_HOMETEAM_BATSMEN_5_NAME = "status.homeTeam.batsmen.5.name";

    public static final String STATUS_HOMETEAM_BATSMEN_6_NAME = "status.homeTeam.batsmen.6.name";

    public static final String STATUS_HOMETEAM_BATSMEN_7_NAME = "status.homeTeam.batsmen.7.name";

    public static final String STATUS_HOMETEAM_BATSMEN_8_NAME = "status.homeTeam.batsmen.8.name";

    public static final String STATUS_HOMETEAM_BATSMEN_9_NAME = "status.homeTeam.batsmen.9.name";

    public static final String STATUS_HOMETEAM_BATSMEN_10_NAME = "status.homeTeam.batsmen.10.name";

    /**
     * This is the runs template for home batsmen. It is distinct from the home score runs
     * template, which has only two slots.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_BASE_RUNS = "status.homeTeam.batsmen.%d.runs";

    public static final String STATUS_HOMETEAM_BATSMEN_0_RUNS = "status.homeTeam.batsmen.0.runs";

    public static final String STATUS_HOMETEAM_BATSMEN_1_RUNS = "status.homeTeam.batsmen.1.runs";

    public static final String STATUS_HOMETEAM_BATSMEN_2_RUNS = "status.homeTeam.batsmen.2.runs";

    public static final String STATUS_HOMETEAM_BATSMEN_3_RUNS = "status.homeTeam.batsmen.3.runs";

    public static final String STATUS_HOMETEAM_BATSMEN_4_RUNS = "status.homeTeam.batsmen.4.runs";

    public static final String STATUS_HOMETEAM_BATSMEN_5_RUNS = "status.homeTeam.batsmen.5.runs";

    public static final String STATUS_HOMETEAM_BATSMEN_6_RUNS = "status.homeTeam.batsmen.6.runs";

    public static final String STATUS_HOMETEAM_BATSMEN_7_RUNS = "status.homeTeam.batsmen.7.runs";

    public static final String STATUS_HOMETEAM_BATSMEN_8_RUNS = "status.homeTeam.batsmen.8.runs";

    public static final String STATUS_HOMETEAM_BATSMEN_9_RUNS = "status.homeTeam.batsmen.9.runs";

    public static final String STATUS_HOMETEAM_BATSMEN_10_RUNS = "status.homeTeam.batsmen.10.runs";

    /**
     * This is the sixes template for the home side. Like the away version, its literal keys occupy
     * one contiguous block in FIELDS.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_BASE_SIXES = "status.homeTeam.batsmen.%d.sixes";

    public static final String STATUS_HOMETEAM_BATSMEN_0_SIXES = "status.homeTeam.batsmen.0.sixes";

    public static final String STATUS_HOMETEAM_BATSMEN_1_SIXES = "status.homeTeam.batsmen.1.sixes";

    public static final String STATUS_HOMETEAM_BATSMEN_2_SIXES = "status.homeTeam.batsmen.2.sixes";

    public static final String STATUS_HOMETEAM_BATSMEN_3_SIXES = "status.homeTeam.batsmen.3.sixes";

    public static final String STATUS_HOMETEAM_BATSMEN_4_SIXES = "status.homeTeam.batsmen.4.sixes";

    public static final String STATUS_HOMETEAM_BATSMEN_5_SIXES = "status.homeTeam.batsmen.5.sixes";

    public static final String STATUS_HOMETEAM_BATSMEN_6_SIXES = "status.homeTeam.batsmen.6.sixes";

    public static final String STATUS_HOMETEAM_BATSMEN_7_SIXES = "status.homeTeam.batsmen.7.sixes";

    public static final String STATUS_HOMETEAM_BATSMEN_8_SIXES = "status.homeTeam.batsmen.8.sixes";

    public static final String STATUS_HOMETEAM_BATSMEN_9_SIXES = "status.homeTeam.batsmen.9.sixes";

    public static final String STATUS_HOMETEAM_BATSMEN_10_SIXES = "status.homeTeam.batsmen.10.sixes";

    /**
     * This is the per-player statsId template for the home side, beneath the team-level
     * STATUS_HOMETEAM_STATSID.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_BASE_STATSID = "status.homeTeam.batsmen.%d.statsId";

    public static final String STATUS_HOMETEAM_BATSMEN_0_STATSID = "status.homeTeam.batsmen.0.statsId";

    public static final String STATUS_HOMETEAM_BATSMEN_1_STATSID = "status.homeTeam.batsmen.1.statsId";

    public static final String STATUS_HOMETEAM_BATSMEN_2_STATSID = "status.homeTeam.batsmen.2.statsId";

    public static final String STATUS_HOMETEAM_BATSMEN_3_STATSID = "status.homeTeam.batsmen.3.statsId";

    public static final String STATUS_HOMETEAM_BATSMEN_4_STATSID = "status.homeTeam.batsmen.4.statsId";

    public static final String STATUS_HOMETEAM_BATSMEN_5_STATSID = "status.homeTeam.batsmen.5.statsId";

    public static final String STATUS_HOMETEAM_BATSMEN_6_STATSID = "status.homeTeam.batsmen.6.statsId";

    public static final String STATUS_HOMETEAM_BATSMEN_7_STATSID = "status.homeTeam.batsmen.7.statsId";

    public static final String STATUS_HOMETEAM_BATSMEN_8_STATSID = "status.homeTeam.batsmen.8.statsId";

    public static final String STATUS_HOMETEAM_BATSMEN_9_STATSID = "status.homeTeam.batsmen.9.statsId";

    public static final String STATUS_HOMETEAM_BATSMEN_10_STATSID = "status.homeTeam.batsmen.10.statsId";

    /**
     * strikeRate is the last home-batsmen leaf. In FIELDS its eleven keys are followed by the home
     * bowlers ARR keys.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_BASE_STRIKERATE = "status.homeTeam.batsmen.%d.strikeRate";

    public static final String STATUS_HOMETEAM_BATSMEN_0_STRIKERATE = "status.homeTeam.batsmen.0.strikeRate";

    public static final String STATUS_HOMETEAM_BATSMEN_1_STRIKERATE = "status.homeTeam.batsmen.1.strikeRate";

    public static final String STATUS_HOMETEAM_BATSMEN_2_STRIKERATE = "status.homeTeam.batsmen.2.strikeRate";

    public static final String STATUS_HOMETEAM_BATSMEN_3_STRIKERATE = "status.homeTeam.batsmen.3.strikeRate";

    public static final String STATUS_HOMETEAM_BATSMEN_4_STRIKERATE = "status.homeTeam.batsmen.4.strikeRate";

    public static final String STATUS_HOMETEAM_BATSMEN_5_STRIKERATE = "status.homeTeam.batsmen.5.strikeRate";

    public static final String STATUS_HOMETEAM_BATSMEN_6_STRIKERATE = "status.homeTeam.batsmen.6.strikeRate";

    public static final String STATUS_HOMETEAM_BATSMEN_7_STRIKERATE = "status.homeTeam.batsmen.7.strikeRate";

    public static final String STATUS_HOMETEAM_BATSMEN_8_STRIKERATE = "status.homeTeam.batsmen.8.strikeRate";

    public static final String STATUS_HOMETEAM_BATSMEN_9_STRIKERATE = "status.homeTeam.batsmen.9.strikeRate";

    /**
     * This is the final home-batsmen literal. Together with its ARR_LENGTH and ARR_MAX keys, this
     * group adds 2 + 7 × 11 = 79 entries to FIELDS.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_10_STRIKERATE = "status.homeTeam.batsmen.10.strikeRate";

    /**
     * This is the home-bowlers template. It has eleven slots, paired with the 11 at the fourth
     * position of ARRAY_MAXES. For example, String.format(this, 0) gives
     * "status.homeTeam.bowlers.0.economyRate".
     */
    public static final String STATUS_HOMETEAM_BOWLERS_BASE_ECONOMYRATE = "status.homeTeam.bowlers.%d.economyRate";

    /**
     * This is slot 0 of the home bowler economyRate keys.
     */
    public static final String STATUS_HOMETEAM_BOWLERS_0_ECONOMYRATE = "status.homeTeam.bowlers.0.economyRate";

    public static final String STATUS_HOMETEAM_BOWLERS_1_ECONOMYRATE = "status.homeTeam.bowlers.1.economyRate";

    public static final String STATUS_HOMETEAM_BOWLERS_2_ECONOMYRATE = "status.homeTeam.bowlers.2.economyRate";

    public static final String STATUS_HOMETEAM_BOWLERS_3_ECONOMYRATE = "status.homeTeam.bowlers.3.economyRate";

    public static final String STATUS_HOMETEAM_BOWLERS_4_ECONOMYRATE = "status.homeTeam.bowlers.4.economyRate";

    public static final String STATUS_HOMETEAM_BOWLERS_5_ECONOMYRATE = "status.homeTeam.bowlers.5.economyRate";

    public static final String STATUS_HOMETEAM_BOWLERS_6_ECONOMYRATE = "status.homeTeam.bowlers.6.economyRate";

    public static final String STATUS_HOMETEAM_BOWLERS_7_ECONOMYRATE = "status.homeTeam.bowlers.7.economyRate";

    public static final String STATUS_HOMETEAM_BOWLERS_8_ECONOMYRATE = "status.homeTeam.bowlers.8.economyRate";

    public static final String STATUS_HOMETEAM_BOWLERS_9_ECONOMYRATE = "status.homeTeam.bowlers.9.economyRate";

    public static final String STATUS_HOMETEAM_BOWLERS_10_ECONOMYRATE = "status.homeTeam.bowlers.10.economyRate";

    /**
     * This is the maidens template for the home side. As on the away side, the leaf exists only
     * under the bowler lists.
     */
    public static final String STATUS_HOMETEAM_BOWLERS_BASE_MAIDENS = "status.homeTeam.bowlers.%d.maidens";

    public static final String STATUS_HOMETEAM_BOWLERS_0_MAIDENS = "status.homeTeam.bowlers.0.maidens";

    public static final String STATUS_HOMETEAM_BOWLERS_1_MAIDENS = "status.homeTeam.bowlers.1.maidens";

    public static final String STATUS_HOMETEAM_BOWLERS_2_MAIDENS = "status.homeTeam.bowlers.2.maidens";

    public static final String STATUS_HOMETEAM_BOWLERS_3_MAIDENS = "status.homeTeam.bowlers.3.maidens";

    public static final String STATUS_HOMETEAM_BOWLERS_4_MAIDENS = "status.homeTeam.bowlers.4.maidens";

    public static final String STATUS_HOMETEAM_BOWLERS_5_MAIDENS = "status.homeTeam.bowlers.5.maidens";

    public static final String STATUS_HOMETEAM_BOWLERS_6_MAIDENS = "status.homeTeam.bowlers.6.maidens";

    public static final String STATUS_HOMETEAM_BOWLERS_7_MAIDENS = "status.homeTeam.bowlers.7.maidens";

    public static final String STATUS_HOMETEAM_BOWLERS_8_MAIDENS = "status.homeTeam.bowlers.8.maidens";

    public static final String STATUS_HOMETEAM_BOWLERS_9_MAIDENS = "status.homeTeam.bowlers.9.maidens";

    public static final String STATUS_HOMETEAM_BOWLERS_10_MAIDENS = "status.homeTeam.bowlers.10.maidens";

    /**
     * A home bowler's name key is distinct from a home batsman's name key only through the
     * "bowlers" segment.
     */
    public static final String STATUS_HOMETEAM_BOWLERS_BASE_NAME = "status.homeTeam.bowlers.%d.name";

    public static final String STATUS_HOMETEAM_BOWLERS_0_NAME = "status.homeTeam.bowlers.0.name";

    public static final String STATUS_HOMETEAM_BOWLERS_1_NAME = "status.homeTeam.bowlers.1.name";

    public static final String STATUS_HOMETEAM_BOWLERS_2_NAME = "status.homeTeam.bowlers.2.name";

    public static final String STATUS_HOMETEAM_BOWLERS_3_NAME = "status.homeTeam.bowlers.3.name";

    public static final String STATUS_HOMETEAM_BOWLERS_4_NAME = "status.homeTeam.bowlers.4.name";

    public static final String STATUS_HOMETEAM_BOWLERS_5_NAME = "status.homeTeam.bowlers.5.name";

    public static final String STATUS_HOMETEAM_BOWLERS_6_NAME = "status.homeTeam.bowlers.6.name";

    public static final String STATUS_HOMETEAM_BOWLERS_7_NAME = "status.homeTeam.bowlers.7.name";

    public static final String STATUS_HOMETEAM_BOWLERS_8_NAME = "status.homeTeam.bowlers.8.name";

    public static final String STATUS_HOMETEAM_BOWLERS_9_NAME = "status.homeTeam.bowlers.9.name";

    public static final String STATUS_HOMETEAM_BOWLERS_10_NAME = "status.homeTeam.bowlers.10.name";

    /**
     * This is the per-bowler overs template. The home score has its own two-slot overs keys
     * further down.
     */
    public static final String STATUS_HOMETEAM_BOWLERS_BASE_OVERS = "status.homeTeam.bowlers.%d.overs";

    public static final String STATUS_HOMETEAM_BOWLERS_0_OVERS = "status.homeTeam.bowlers.0.overs";

    public static final String STATUS_HOMETEAM_BOWLERS_1_OVERS = "status.homeTeam.bowlers.1.overs";

    public static final String STATUS_HOMETEAM_BOWLERS_2_OVERS = "status.homeTeam.bowlers.2.overs";

    public static final String STATUS_HOMETEAM_BOWLERS_3_OVERS = "status.homeTeam.bowlers.3.overs";

    public static final String STATUS_HOMETEAM_BOWLERS_4_OVERS = "status.homeTeam.bowlers.4.overs";

    public static final String STATUS_HOMETEAM_BOWLERS_5_OVERS = "status.homeTeam.bowlers.5.overs";

    public static final String STATUS_HOMETEAM_BOWLERS_6_OVERS = "status.homeTeam.bowlers.6.overs";

    public static final String STATUS_HOMETEAM_BOWLERS_7_OVERS = "status.homeTeam.bowlers.7.overs";

    public static final String STATUS_HOMETEAM_BOWLERS_8_OVERS = "status.homeTeam.bowlers.8.overs";

    public static final String STATUS_HOMETEAM_BOWLERS_9_OVERS = "status.homeTeam.bowlers.9.overs";

    public static final String STATUS_HOMETEAM_BOWLERS_10_OVERS = "status.homeTeam.bowlers.10.overs";

    /**
     * runsGiven is used only for bowlers. A key built from it must not be confused with the
     * batsmen or score "runs" leaf.
     */
    public static final String STATUS_HOMETEAM_BOWLERS_BASE_RUNSGIVEN = "status.homeTeam.bowlers.%d.runsGiven";

    public static final String STATUS_HOMETEAM_BOWLERS_0_RUNSGIVEN = "status.homeTeam.bowlers.0.runsGiven";

    public static final String STATUS_HOMETEAM_BOWLERS_1_RUNSGIVEN = "status.homeTeam.bowlers.1.runsGiven";

    public static final String STATUS_HOMETEAM_BOWLERS_2_RUNSGIVEN = "status.homeTeam.bowlers.2.runsGiven";

    public static final String STATUS_HOMETEAM_BOWLERS_3_RUNSGIVEN = "status.homeTeam.bowlers.3.runsGiven";

    public static final String STATUS_HOMETEAM_BOWLERS_4_RUNSGIVEN = "status.homeTeam.bowlers.4.runsGiven";

    public static final String STATUS_HOMETEAM_BOWLERS_5_RUNSGIVEN = "status.homeTeam.bowlers.5.runsGiven";

    public static final String STATUS_HOMETEAM_BOWLERS_6_RUNSGIVEN = "status.homeTeam.bowlers.6.runsGiven";

    public static final String STATUS_HOMETEAM_BOWLERS_7_RUNSGIVEN = "status.homeTeam.bowlers.7.runsGiven";

    public static final String STATUS_HOMETEAM_BOWLERS_8_RUNSGIVEN = "status.homeTeam.bowlers.8.runsGiven";

    public static final String STATUS_HOMETEAM_BOWLERS_9_RUNSGIVEN = "status.homeTeam.bowlers.9.runsGiven";

    public static final String STATUS_HOMETEAM_BOWLERS_10_RUNSGIVEN = "status.homeTeam.bowlers.10.runsGiven";

    /**
     * This is the per-bowler statsId template for the home side.
     */
    public static final String STATUS_HOMETEAM_BOWLERS_BASE_STATSID = "status.homeTeam.bowlers.%d.statsId";

    public static final String STATUS_HOMETEAM_BOWLERS_0_STATSID = "status.homeTeam.bowlers.0.statsId";

    public static final String STATUS_HOMETEAM_BOWLERS_1_STATSID = "status.homeTeam.bowlers.1.statsId";

    public static final String STATUS_HOMETEAM_BOWLERS_2_STATSID = "status.homeTeam.bowlers.2.statsId";

    public static final String STATUS_HOMETEAM_BOWLERS_3_STATSID = "status.homeTeam.bowlers.3.statsId";

    public static final String STATUS_HOMETEAM_BOWLERS_4_STATSID = "status.homeTeam.bowlers.4.statsId";

    public static final String STATUS_HOMETEAM_BOWLERS_5_STATSID = "status.homeTeam.bowlers.5.statsId";

    public static final String STATUS_HOMETEAM_BOWLERS_6_STATSID = "status.homeTeam.bowlers.6.statsId";

    public static final String STATUS_HOMETEAM_BOWLERS_7_STATSID = "status.homeTeam.bowlers.7.statsId";

    public static final String STATUS_HOMETEAM_BOWLERS_8_STATSID = "status.homeTeam.bowlers.8.statsId";

    public static final String STATUS_HOMETEAM_BOWLERS_9_STATSID = "status.homeTeam.bowlers.9.statsId";

    public static final String STATUS_HOMETEAM_BOWLERS_10_STATSID = "status.homeTeam.bowlers.10.statsId";

    /**
     * This is the home bowler wickets template. It is the last bowler leaf declared and closes the
     * home-bowlers block in FIELDS.
     */
    public static final String STATUS_HOMETEAM_BOWLERS_BASE_WICKETS = "status.homeTeam.bowlers.%d.wickets";

    public static final String STATUS_HOMETEAM_BOWLERS_0_WICKETS = "status.homeTeam.bowlers.0.wickets";

    public static final String STATUS_HOMETEAM_BOWLERS_1_WICKETS = "status.homeTeam.bowlers.1.wickets";

    public static final String STATUS_HOMETEAM_BOWLERS_2_WICKETS = "status.homeTeam.bowlers.2.wickets";

    public static final String STATUS_HOMETEAM_BOWLERS_3_WICKETS = "status.homeTeam.bowlers.3.wickets";

    public static final String STATUS_HOMETEAM_BOWLERS_4_WICKETS = "status.homeTeam.bowlers.4.wickets";

    public static final String STATUS_HOMETEAM_BOWLERS_5_WICKETS = "status.homeTeam.bowlers.5.wickets";

    public static final String STATUS_HOMETEAM_BOWLERS_6_WICKETS = "status.homeTeam.bowlers.6.wickets";

    public static final String STATUS_HOMETEAM_BOWLERS_7_WICKETS = "status.homeTeam.bowlers.7.wickets";

    public static final String STATUS_HOMETEAM_BOWLERS_8_WICKETS = "status.homeTeam.bowlers.8.wickets";

    public static final String STATUS_HOMETEAM_BOWLERS_9_WICKETS = "status.homeTeam.bowlers.9.wickets";

    /**
     * This is the final home-bowler literal. Like the away side, this group adds 79 entries to
     * FIELDS.
     */
    public static final String STATUS_HOMETEAM_BOWLERS_10_WICKETS = "status.homeTeam.bowlers.10.wickets";

    /**
     * This is the home-score template, with two slots. It matches the 2 paired with
     * STATUS_HOMETEAM_SCORE_ARR_MAX at the second position of ARRAY_MAX_KEYS.
     */
    public static final String STATUS_HOMETEAM_SCORE_BASE_OVERS = "status.homeTeam.score.%d.overs";

    public static final String STATUS_HOMETEAM_SCORE_0_OVERS = "status.homeTeam.score.0.overs";

    public static final String STATUS_HOMETEAM_SCORE_1_OVERS = "status.homeTeam.score.1.overs";

    /**
     * This is the runs leaf under the home score. Slots 0 and 1 are declared as literals just
     * below.
     */
    public static final String STATUS_HOMETEAM_SCORE_BASE_RUNS = "status.homeTeam.score.%d.runs";

    public static final String STATUS_HOMETEAM_SCORE_0_RUNS = "status.homeTeam.score.0.runs";

    public static final String STATUS_HOMETEAM_SCORE_1_RUNS = "status.homeTeam.score.1.runs";

    /**
     * This is the last score template. Its slot-1 literal is the final entry of FIELDS.
     */
    public static final String STATUS_HOMETEAM_SCORE_BASE_WICKETS = "status.homeTeam.score.%d.wickets";

    public static final String STATUS_HOMETEAM_SCORE_0_WICKETS = "status.homeTeam.score.0.wickets";

    public static final String STATUS_HOMETEAM_SCORE_1_WICKETS = "status.homeTeam.score.1.wickets";

    /**
     * An ARR_LENGTH key replaces the index segment with a fixed suffix. It is listed in FIELDS but
     * not in ARRAY_MAX_KEYS, so no fixed number is attached to it in this class.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_ARR_LENGTH = "status.awayTeam.batsmen.ARR_LENGTH";

    /**
     * This ARR_MAX key is the first entry of ARRAY_MAX_KEYS, so it pairs with the first value of
     * ARRAY_MAXES, 11. That matches the eleven literal slots declared for away batsmen.
     */
    public static final String STATUS_AWAYTEAM_BATSMEN_ARR_MAX = "status.awayTeam.batsmen.ARR_MAX";

    /**
     * This is the length key for away bowlers. It sits in FIELDS just before the first
     * away-bowlers literal.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_ARR_LENGTH = "status.awayTeam.bowlers.ARR_LENGTH";

    /**
     * This key is the last of the seven entries in ARRAY_MAX_KEYS and pairs with 11. That agrees
     * with the away bowler slots 0 to 10.
     */
    public static final String STATUS_AWAYTEAM_BOWLERS_ARR_MAX = "status.awayTeam.bowlers.ARR_MAX";

    /**
     * This is the length key for the away score. In FIELDS it opens the away score block.
     */
    public static final String STATUS_AWAYTEAM_SCORE_ARR_LENGTH = "status.awayTeam.score.ARR_LENGTH";

    /**
     * This key is the third entry of ARRAY_MAX_KEYS and pairs with 2, matching the two declared
     * score slots.
     */
    public static final String STATUS_AWAYTEAM_SCORE_ARR_MAX = "status.awayTeam.score.ARR_MAX";

    /**
     * This is the length key for currentBatsmen, an array with no team segment.
     */
    public static final String STATUS_CURRENTBATSMEN_ARR_LENGTH = "status.currentBatsmen.ARR_LENGTH";

    /**
     * This key is the sixth entry of ARRAY_MAX_KEYS and pairs with 2, the number of currentBatsmen
     * slots declared above.
     */
    public static final String STATUS_CURRENTBATSMEN_ARR_MAX = "status.currentBatsmen.ARR_MAX";

    /**
     * This is the length key for home batsmen. It precedes the home batsmen literals in FIELDS.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_ARR_LENGTH = "status.homeTeam.batsmen.ARR_LENGTH";

    /**
     * This key is the fifth entry of ARRAY_MAX_KEYS and pairs with 11, matching home batsmen slots
     * 0 to 10.
     */
    public static final String STATUS_HOMETEAM_BATSMEN_ARR_MAX = "status.homeTeam.batsmen.ARR_MAX";

    /**
     * This is the length key for home bowlers. It opens the home-bowlers block of FIELDS.
     */
    public static final String STATUS_HOMETEAM_BOWLERS_ARR_LENGTH = "status.homeTeam.bowlers.ARR_LENGTH";

    /**
     * This key is the fourth entry of ARRAY_MAX_KEYS and pairs with 11.
     */
    public static final String STATUS_HOMETEAM_BOWLERS_ARR_MAX = "status.homeTeam.bowlers.ARR_MAX";

    /**
     * This is the length key for the home score. It opens the last block of FIELDS.
     */
    public static final String STATUS_HOMETEAM_SCORE_ARR_LENGTH = "status.homeTeam.score.ARR_LENGTH";

    /**
     * This key is the second entry of ARRAY_MAX_KEYS and pairs with 2, matching the two home score
     * slots.
     */
    public static final String STATUS_HOMETEAM_SCORE_ARR_MAX = "status.homeTeam.score.ARR_MAX";

    /**
     * FIELDS lists every literal key and every ARR_LENGTH and ARR_MAX key, but none of the "%d"
     * templates. The order is: the fifteen flat keys; then away batsmen, away bowlers, away score,
     * currentBatsmen, home batsmen, home bowlers and home score. Each indexed block is preceded by
     * its ARR keys and grouped by leaf. The total is 15 + 79 + 79 + 8 + 12 + 79 + 79 + 8 = 359
     * entries. A new key must be added here as well as declared above.
     */
    public static final String[] FIELDS = {STATUS_AWAYTEAM_LOCATION, STATUS_AWAYTEAM_NAME, STATUS_AWAYTEAM_SHORTNAME,
        STATUS_AWAYTEAM_STATSID, STATUS_CURRENTBOWLER_ECONOMYRATE, STATUS_CURRENTBOWLER_NAME,
        STATUS_CURRENTBOWLER_STATSID, STATUS_CURRENTBOWLER_TEAMID, STATUS_CURRENTBOWLER_WICKETCOUNT,
        STATUS_HOMETEAM_LOCATION, STATUS_HOMETEAM_NAME, STATUS_HOMETEAM_SHORTNAME, STATUS_HOMETEAM_STATSID,
        STATUS_MATCHTYPE, STATUS_VENUE, STATUS_AWAYTEAM_BATSMEN_ARR_LENGTH, STATUS_AWAYTEAM_BATSMEN_ARR_MAX,
        STATUS_AWAYTEAM_BATSMEN_0_BALLSFACED, STATUS_AWAYTEAM_BATSMEN_1_BALLSFACED,
        STATUS_AWAYTEAM_BATSMEN_2_BALLSFACED, STATUS_AWAYTEAM_BATSMEN_3_BALLSFACED,
        STATUS_AWAYTEAM_BATSMEN_4_BALLSFACED, STATUS_AWAYTEAM_BATSMEN_5_BALLSFACED,
        STATUS_AWAYTEAM_BATSMEN_6_BALLSFACED, STATUS_AWAYTEAM_BATSMEN_7_BALLSFACED,
        STATUS_AWAYTEAM_BATSMEN_8_BALLSFACED, STATUS_AWAYTEAM_BATSMEN_9_BALLSFACED,
        STATUS_AWAYTEAM_BATSMEN_10_BALLSFACED, STATUS_AWAYTEAM_BATSMEN_0_FOURS, STATUS_AWAYTEAM_BATSMEN_1_FOURS,
        STATUS_AWAYTEAM_BATSMEN_2_FOURS, STATUS_AWAYTEAM_BATSMEN_3_FOURS, STATUS_AWAYTEAM_BATSMEN_4_FOURS,
        STATUS_AWAYTEAM_BATSMEN_5_FOURS, STATUS_AWAYTEAM_BATSMEN_6_FOURS, STATUS_AWAYTEAM_BATSMEN_7_FOURS,
        STATUS_AWAYTEAM_BATSMEN_8_FOURS, STATUS_AWAYTEAM_BATSMEN_9_FOURS, STATUS_AWAYTEAM_BATSMEN_10_FOURS,
        STATUS_AWAYTEAM_BATSMEN_0_NAME, STATUS_AWAYTEAM_BATSMEN_1_NAME, STATUS_AWAYTEAM_BATSMEN_2_NAME,
        STATUS_AWAYTEAM_BATSMEN_3_NAME, STATUS_AWAYTEAM_BATSMEN_4_NAME, STATUS_AWAYTEAM_BATSMEN_5_NAME,
        STATUS_AWAYTEAM_BATSMEN_6_NAME, STATUS_AWAYTEAM_BATSMEN_7_NAME, STATUS_AWAYTEAM_BATSMEN_8_NAME,
        STATUS_AWAYTEAM_BATSMEN_9_NAME, STATUS_AWAYTEAM_BATSMEN_10_NAME, STATUS_AWAYTEAM_BATSMEN_0_RUNS,
        STATUS_AWAYTEAM_BATSMEN_1_RUNS, STATUS_AWAYTEAM_BATSMEN_2_RUNS, STATUS_AWAYTEAM_BATSMEN_3_RUNS,
        STATUS_AWAYTEAM_BATSMEN_4_RUNS, STATUS_AWAYTEAM_BATSMEN_5_RUNS, STATUS_AWAYTEAM_BATSMEN_6_RUNS,
        STATUS_AWAYTEAM_BATSMEN_7_RUNS, STATUS_AWAYTEAM_BATSMEN_8_RUNS, STATUS_AWAYTEAM_BATSMEN_9_RUNS,
        STATUS_AWAYTEAM_BATSMEN_10_RUNS, STATUS_AWAYTEAM_BATSMEN_0_SIXES, STATUS_AWAYTEAM_BATSMEN_1_SIXES,
        STATUS_AWAYTEAM_BATSMEN_2_SIXES, STATUS_AWAYTEAM_BATSMEN_3_SIXES, STATUS_AWAYTEAM_BATSMEN_4_SIXES,
        STATUS_AWAYTEAM_BATSMEN_5_SIXES, STATUS_AWAYTEAM_BATSMEN_6_SIXES, STATUS_AWAYTEAM_BATSMEN_7_SIXES,
        STATUS_AWAYTEAM_BATSMEN_8_SIXES, STATUS_AWAYTEAM_BATSMEN_9_SIXES, STATUS_AWAYTEAM_BATSMEN_10_SIXES,
        STATUS_AWAYTEAM_BATSMEN_0_STATSID, STATUS_AWAYTEAM_BATSMEN_1_STATSID, STATUS_AWAYTEAM_BATSMEN_2_STATSID,
        STATUS_AWAYTEAM_BATSMEN_3_STATSID, STATUS_AWAYTEAM_BATSMEN_4_STATSID, STATUS_AWAYTEAM_BATSMEN_5_STATSID,
        STATUS_AWAYTEAM_BATSMEN_6_STATSID, STATUS_AWAYTEAM_BATSMEN_7_STATSID, STATUS_AWAYTEAM_BATSMEN_8_STATSID,
        STATUS_AWAYTEAM_BATSMEN_9_STATSID, STATUS_AWAYTEAM_BATSMEN_10_STATSID, STATUS_AWAYTEAM_BATSMEN_0_STRIKERATE,
        STATUS_AWAYTEAM_BATSMEN_1_STRIKERATE, STATUS_AWAYTEAM_BATSMEN_2_STRIKERATE,
        STATUS_AWAYTEAM_BATSMEN_3_STRIKERATE, STATUS_AWAYTEAM_BATSMEN_4_STRIKERATE,
        STATUS_AWAYTEAM_BATSMEN_5_STRIKERATE, STATUS_AWAYTEAM_BATSMEN_6_STRIKERATE,
        STATUS_AWAYTEAM_BATSMEN_7_STRIKERATE, STATUS_AWAYTEAM_BATSMEN_8_STRIKERATE,
        STATUS_AWAYTEAM_BATSMEN_9_STRIKERATE, STATUS_AWAYTEAM_BATSMEN_10_STRIKERATE, STATUS_AWAYTEAM_BOWLERS_ARR_LENGTH,
        STATUS_AWAYTEAM_BOWLERS_ARR_MAX, STATUS_AWAYTEAM_BOWLERS_0_ECONOMYRATE, STATUS_AWAYTEAM_BOWLERS_1_ECONOMYRATE,
        STATUS_AWAYTEAM_BOWLERS_2_ECONOMYRATE, STATUS_AWAYTEAM_BOWLERS_3_ECONOMYRATE,
        STATUS_AWAYTEAM_BOWLERS_4_ECONOMYRATE, STATUS_AWAYTEAM_BOWLERS_5_ECONOMYRATE,
        STATUS_AWAYTEAM_BOWLERS_6_ECONOMYRATE, STATUS_AWAYTEAM_BOWLERS_7_ECONOMYRATE,
        STATUS_AWAYTEAM_BOWLERS_8_ECONOMYRATE, STATUS_AWAYTEAM_BOWLERS_9_ECONOMYRATE,
        STATUS_AWAYTEAM_BOWLERS_10_ECONOMYRATE, STATUS_AWAYTEAM_BOWLERS_0_MAIDENS, STATUS_AWAYTEAM_BOWLERS_1_MAIDENS,
        STATUS_AWAYTEAM_BOWLERS_2_MAIDENS, STATUS_AWAYTEAM_BOWLERS_3_MAIDENS, STATUS_AWAYTEAM_BOWLERS_4_MAIDENS,
        STATUS_AWAYTEAM_BOWLERS_5_MAIDENS, STATUS_AWAYTEAM_BOWLERS_6_MAIDENS, STATUS_AWAYTEAM_BOWLERS_7_MAIDENS,
        STATUS_AWAYTEAM_BOWLERS_8_MAIDENS, STATUS_AWAYTEAM_BOWLERS_9_MAIDENS, STATUS_AWAYTEAM_BOWLERS_10_MAIDENS,
        STATUS_AWAYTEAM_BOWLERS_0_NAME, STATUS_AWAYTEAM_BOWLERS_1_NAME, STATUS_AWAYTEAM_BOWLERS_2_NAME,
        STATUS_AWAYTEAM_BOWLERS_3_NAME, STATUS_AWAYTEAM_BOWLERS_4_NAME, STATUS_AWAYTEAM_BOWLERS_5_NAME,
        STATUS_AWAYTEAM_BOWLERS_6_NAME, STATUS_AWAYTEAM_BOWLERS_7_NAME, STATUS_AWAYTEAM_BOWLERS_8_NAME,
        STATUS_AWAYTEAM_BOWLERS_9_NAME, STATUS_AWAYTEAM_BOWLERS_10_NAME, STATUS_AWAYTEAM_BOWLERS_0_OVERS,
        STATUS_AWAYTEAM_BOWLERS_1_OVERS, STATUS_AWAYTEAM_BOWLERS_2_OVERS, STATUS_AWAYTEAM_BOWLERS_3_OVERS,
        STATUS_AWAYTEAM_BOWLERS_4_OVERS, STATUS_AWAYTEAM_BOWLERS_5_OVERS, STATUS_AWAYTEAM_BOWLERS_6_OVERS,
        STATUS_AWAYTEAM_BOWLERS_7_OVERS, STATUS_AWAYTEAM_BOWLERS_8_OVERS, STATUS_AWAYTEAM_BOWLERS_9_OVERS,
        STATUS_AWAYTEAM_BOWLERS_10_OVERS, STATUS_AWAYTEAM_BOWLERS_0_RUNSGIVEN, STATUS_AWAYTEAM_BOWLERS_1_RUNSGIVEN,
        STATUS_AWAYTEAM_BOWLERS_2_RUNSGIVEN, STATUS_AWAYTEAM_BOWLERS_3_RUNSGIVEN, STATUS_AWAYTEAM_BOWLERS_4_RUNSGIVEN,
        STATUS_AWAYTEAM_BOWLERS_5_RUNSGIVEN, STATUS_AWAYTEAM_BOWLERS_6_RUNSGIVEN, STATUS_AWAYTEAM_BOWLERS_7_RUNSGIVEN,
        STATUS_AWAYTEAM_BOWLERS_8_RUNSGIVEN, STATUS_AWAYTEAM_BOWLERS_9_RUNSGIVEN, STATUS_AWAYTEAM_BOWLERS_10_RUNSGIVEN,
        STATUS_AWAYTEAM_BOWLERS_0_STATSID, STATUS_AWAYTEAM_BOWLERS_1_STATSID, STATUS_AWAYTEAM_BOWLERS_2_STATSID,
        STATUS_AWAYTEAM_BOWLERS_3_STATSID, STATUS_AWAYTEAM_BOWLERS_4_STATSID, STATUS_AWAYTEAM_BOWLERS_5_STATSID,
        STATUS_AWAYTEAM_BOWLERS_6_STATSID, STATUS_AWAYTEAM_BOWLERS_7_STATSID, STATUS_AWAYTEAM_BOWLERS_8_STATSID,
        STATUS_AWAYTEAM_BOWLERS_9_STATSID, STATUS_AWAYTEAM_BOWLERS_10_STATSID, STATUS_AWAYTEAM_BOWLERS_0_WICKETS,
        STATUS_AWAYTEAM_BOWLERS_1_WICKETS, STATUS_AWAYTEAM_BOWLERS_2_WICKETS, STATUS_AWAYTEAM_BOWLERS_3_WICKETS,
        STATUS_AWAYTEAM_BOWLERS_4_WICKETS, STATUS_AWAYTEAM_BOWLERS_5_WICKETS, STATUS_AWAYTEAM_BOWLERS_6_WICKETS,
        STATUS_AWAYTEAM_BOWLERS_7_WICKETS, STATUS_AWAYTEAM_BOWLERS_8_WICKETS, STATUS_AWAYTEAM_BOWLERS_9_WICKETS,
        STATUS_AWAYTEAM_BOWLERS_10_WICKETS, STATUS_AWAYTEAM_SCORE_ARR_LENGTH, STATUS_AWAYTEAM_SCORE_ARR_MAX,
        STATUS_AWAYTEAM_SCORE_0_OVERS, STATUS_AWAYTEAM_SCORE_1_OVERS, STATUS_AWAYTEAM_SCORE_0_RUNS,
        STATUS_AWAYTEAM_SCORE_1_RUNS, STATUS_AWAYTEAM_SCORE_0_WICKETS, STATUS_AWAYTEAM_SCORE_1_WICKETS,
        STATUS_CURRENTBATSMEN_ARR_LENGTH, STATUS_CURRENTBATSMEN_ARR_MAX, STATUS_CURRENTBATSMEN_0_CENTURYCOUNT,
        STATUS_CURRENTBATSMEN_1_CENTURYCOUNT, STATUS_CURRENTBATSMEN_0_NAME, STATUS_CURRENTBATSMEN_1_NAME,
        STATUS_CURRENTBATSMEN_0_STATSID, STATUS_CURRENTBATSMEN_1_STATSID, STATUS_CURRENTBATSMEN_0_STRIKERATE,
        STATUS_CURRENTBATSMEN_1_STRIKERATE, STATUS_CURRENTBATSMEN_0_TEAMID, STATUS_CURRENTBATSMEN_1_TEAMID,
        STATUS_HOMETEAM_BATSMEN_ARR_LENGTH, STATUS_HOMETEAM_BATSMEN_ARR_MAX, STATUS_HOMETEAM_BATSMEN_0_BALLSFACED,
        STATUS_HOMETEAM_BATSMEN_1_BALLSFACED, STATUS_HOMETEAM_BATSMEN_2_BALLSFACED,
        STATUS_HOMETEAM_BATSMEN_3_BALLSFACED, STATUS_HOMETEAM_BATSMEN_4_BALLSFACED,
        STATUS_HOMETEAM_BATSMEN_5_BALLSFACED, STATUS_HOMETEAM_BATSMEN_6_BALLSFACED,
        STATUS_HOMETEAM_BATSMEN_7_BALLSFACED, STATUS_HOMETEAM_BATSMEN_8_BALLSFACED,
        STATUS_HOMETEAM_BATSMEN_9_BALLSFACED, STATUS_HOMETEAM_BATSMEN_10_BALLSFACED, STATUS_HOMETEAM_BATSMEN_0_FOURS,
        STATUS_HOMETEAM_BATSMEN_1_FOURS, STATUS_HOMETEAM_BATSMEN_2_FOURS, STATUS_HOMETEAM_BATSMEN_3_FOURS,
        STATUS_HOMETEAM_BATSMEN_4_FOURS, STATUS_HOMETEAM_BATSMEN_5_FOURS, STATUS_HOMETEAM_BATSMEN_6_FOURS,
        STATUS_HOMETEAM_BATSMEN_7_FOURS, STATUS_HOMETEAM_BATSMEN_8_FOURS, STATUS_HOMETEAM_BATSMEN_9_FOURS,
        STATUS_HOMETEAM_BATSMEN_10_FOURS, STATUS_HOMETEAM_BATSMEN_0_NAME, STATUS_HOMETEAM_BATSMEN_1_NAME,
        STATUS_HOMETEAM_BATSMEN_2_NAME, STATUS_HOMETEAM_BATSMEN_3_NAME, STATUS_HOMETEAM_BATSMEN_4_NAME,
        STATUS_HOMETEAM_BATSMEN_5_NAME, STATUS_HOMETEAM_BATSMEN_6_NAME, STATUS_HOMETEAM_BATSMEN_7_NAME,
        STATUS_HOMETEAM_BATSMEN_8_NAME, STATUS_HOMETEAM_BATSMEN_9_NAME, STATUS_HOMETEAM_BATSMEN_10_NAME,
        STATUS_HOMETEAM_BATSMEN_0_RUNS, STATUS_HOMETEAM_BATSMEN_1_RUNS, STATUS_HOMETEAM_BATSMEN_2_RUNS,
        STATUS_HOMETEAM_BATSMEN_3_RUNS, STATUS_HOMETEAM_BATSMEN_4_RUNS, STATUS_HOMETEAM_BATSMEN_5_RUNS,
        STATUS_HOMETEAM_BATSMEN_6_RUNS, STATUS_HOMETEAM_BATSMEN_7_RUNS, STATUS_HOMETEAM_BATSMEN_8_RUNS,
        STATUS_HOMETEAM_BATSMEN_9_RUNS, STATUS_HOMETEAM_BATSMEN_10_RUNS, STATUS_HOMETEAM_BATSMEN_0_SIXES,
        STATUS_HOMETEAM_BATSMEN_1_SIXES, STATUS_HOMETEAM_BATSMEN_2_SIXES, STATUS_HOMETEAM_BATSMEN_3_SIXES,
        STATUS_HOMETEAM_BATSMEN_4_SIXES, STATUS_HOMETEAM_BATSMEN_5_SIXES, STATUS_HOMETEAM_BATSMEN_6_SIXES,
        STATUS_HOMETEAM_BATSMEN_7_SIXES, STATUS_HOMETEAM_BATSMEN_8_SIXES, STATUS_HOMETEAM_BATSMEN_9_SIXES,
        STATUS_HOMETEAM_BATSMEN_10_SIXES, STATUS_HOMETEAM_BATSMEN_0_STATSID, STATUS_HOMETEAM_BATSMEN_1_STATSID,
        STATUS_HOMETEAM_BATSMEN_2_STATSID, STATUS_HOMETEAM_BATSMEN_3_STATSID, STATUS_HOMETEAM_BATSMEN_4_STATSID,
        STATUS_HOMETEAM_BATSMEN_5_STATSID, STATUS_HOMETEAM_BATSMEN_6_STATSID, STATUS_HOMETEAM_BATSMEN_7_STATSID,
        STATUS_HOMETEAM_BATSMEN_8_STATSID, STATUS_HOMETEAM_BATSMEN_9_STATSID, STATUS_HOMETEAM_BATSMEN_10_STATSID,
        STATUS_HOMETEAM_BATSMEN_0_STRIKERATE, STATUS_HOMETEAM_BATSMEN_1_STRIKERATE,
        STATUS_HOMETEAM_BATSMEN_2_STRIKERATE, STATUS_HOMETEAM_BATSMEN_3_STRIKERATE,
        STATUS_HOMETEAM_BATSMEN_4_STRIKERATE, STATUS_HOMETEAM_BATSMEN_5_STRIKERATE,
        STATUS_HOMETEAM_BATSMEN_6_STRIKERATE, STATUS_HOMETEAM_BATSMEN_7_STRIKERATE,
        STATUS_HOMETEAM_BATSMEN_8_STRIKERATE, STATUS_HOMETEAM_BATSMEN_9_STRIKERATE,
        STATUS_HOMETEAM_BATSMEN_10_STRIKERATE, STATUS_HOMETEAM_BOWLERS_ARR_LENGTH, STATUS_HOMETEAM_BOWLERS_ARR_MAX,
        STATUS_HOMETEAM_BOWLERS_0_ECONOMYRATE, STATUS_HOMETEAM_BOWLERS_1_ECONOMYRATE,
        STATUS_HOMETEAM_BOWLERS_2_ECONOMYRATE, STATUS_HOMETEAM_BOWLERS_3_ECONOMYRATE,
        STATUS_HOMETEAM_BOWLERS_4_ECONOMYRATE, STATUS_HOMETEAM_BOWLERS_5_ECONOMYRATE,
        STATUS_HOMETEAM_BOWLERS_6_ECONOMYRATE, STATUS_HOMETEAM_BOWLERS_7_ECONOMYRATE,
        STATUS_HOMETEAM_BOWLERS_8_ECONOMYRATE, STATUS_HOMETEAM_BOWLERS_9_ECONOMYRATE,
        STATUS_HOMETEAM_BOWLERS_10_ECONOMYRATE, STATUS_HOMETEAM_BOWLERS_0_MAIDENS, STATUS_HOMETEAM_BOWLERS_1_MAIDENS,
        STATUS_HOMETEAM_BOWLERS_2_MAIDENS, STATUS_HOMETEAM_BOWLERS_3_MAIDENS, STATUS_HOMETEAM_BOWLERS_4_MAIDENS,
        STATUS_HOMETEAM_BOWLERS_5_MAIDENS, STATUS_HOMETEAM_BOWLERS_6_MAIDENS, STATUS_HOMETEAM_BOWLERS_7_MAIDENS,
        STATUS_HOMETEAM_BOWLERS_8_MAIDENS, STATUS_HOMETEAM_BOWLERS_9_MAIDENS, STATUS_HOMETEAM_BOWLERS_10_MAIDENS,
        STATUS_HOMETEAM_BOWLERS_0_NAME, STATUS_HOMETEAM_BOWLERS_1_NAME, STATUS_HOMETEAM_BOWLERS_2_NAME,
        STATUS_HOMETEAM_BOWLERS_3_NAME, STATUS_HOMETEAM_BOWLERS_4_NAME, STATUS_HOMETEAM_BOWLERS_5_NAME,
        STATUS_HOMETEAM_BOWLERS_6_NAME, STATUS_HOMETEAM_BOWLERS_7_NAME, STATUS_HOMETEAM_BOWLERS_8_NAME,
        STATUS_HOMETEAM_BOWLERS_9_NAME, STATUS_HOMETEAM_BOWLERS_10_NAME, STATUS_HOMETEAM_BOWLERS_0_OVERS,
        STATUS_HOMETEAM_BOWLERS_1_OVERS, STATUS_HOMETEAM_BOWLERS_2_OVERS, STATUS_HOMETEAM_BOWLERS_3_OVERS,
        STATUS_HOMETEAM_BOWLERS_4_OVERS, STATUS_HOMETEAM_BOWLERS_5_OVERS, STATUS_HOMETEAM_BOWLERS_6_OVERS,
        STATUS_HOMETEAM_BOWLERS_7_OVERS, STATUS_HOMETEAM_BOWLERS_8_OVERS, STATUS_HOMETEAM_BOWLERS_9_OVERS,
        STATUS_HOMETEAM_BOWLERS_10_OVERS, STATUS_HOMETEAM_BOWLERS_0_RUNSGIVEN, STATUS_HOMETEAM_BOWLERS_1_RUNSGIVEN,
        STATUS_HOMETEAM_BOWLERS_2_RUNSGIVEN, STATUS_HOMETEAM_BOWLERS_3_RUNSGIVEN, STATUS_HOMETEAM_BOWLERS_4_RUNSGIVEN,
        STATUS_HOMETEAM_BOWLERS_5_RUNSGIVEN, STATUS_HOMETEAM_BOWLERS_6_RUNSGIVEN, STATUS_HOMETEAM_BOWLERS_7_RUNSGIVEN,
        STATUS_HOMETEAM_BOWLERS_8_RUNSGIVEN, STATUS_HOMETEAM_BOWLERS_9_RUNSGIVEN, STATUS_HOMETEAM_BOWLERS_10_RUNSGIVEN,
        STATUS_HOMETEAM_BOWLERS_0_STATSID, STATUS_HOMETEAM_BOWLERS_1_STATSID, STATUS_HOMETEAM_BOWLERS_2_STATSID,
        STATUS_HOMETEAM_BOWLERS_3_STATSID, STATUS_HOMETEAM_BOWLERS_4_STATSID, STATUS_HOMETEAM_BOWLERS_5_STATSID,
        STATUS_HOMETEAM_BOWLERS_6_STATSID, STATUS_HOMETEAM_BOWLERS_7_STATSID, STATUS_HOMETEAM_BOWLERS_8_STATSID,
        STATUS_HOMETEAM_BOWLERS_9_STATSID, STATUS_HOMETEAM_BOWLERS_10_STATSID, STATUS_HOMETEAM_BOWLERS_0_WICKETS,
        STATUS_HOMETEAM_BOWLERS_1_WICKETS, STATUS_HOMETEAM_BOWLERS_2_WICKETS, STATUS_HOMETEAM_BOWLERS_3_WICKETS,
        STATUS_HOMETEAM_BOWLERS_4_WICKETS, STATUS_HOMETEAM_BOWLERS_5_WICKETS, STATUS_HOMETEAM_BOWLERS_6_WICKETS,
        STATUS_HOMETEAM_BOWLERS_7_WICKETS, STATUS_HOMETEAM_BOWLERS_8_WICKETS, STATUS_HOMETEAM_BOWLERS_9_WICKETS,
        STATUS_HOMETEAM_BOWLERS_10_WICKETS, STATUS_HOMETEAM_SCORE_ARR_LENGTH, STATUS_HOMETEAM_SCORE_ARR_MAX,
        STATUS_HOMETEAM_SCORE_0_OVERS, STATUS_HOMETEAM_SCORE_1_OVERS, STATUS_HOMETEAM_SCORE_0_RUNS,
        STATUS_HOMETEAM_SCORE_1_RUNS, STATUS_HOMETEAM_SCORE_0_WICKETS, STATUS_HOMETEAM_SCORE_1_WICKETS

    };

    /**
     * The keys are not in declaration order. Index 0 is away batsmen, 1 home score, 2 away score,
     * 3 home bowlers, 4 home batsmen, 5 currentBatsmen and 6 away bowlers. Both this array and
     * ARRAY_MAXES hold seven entries, so an edit to one needs the same position changed in the
     * other. For example, position 1 pairs the home score with 2.
     */
    public static final String[] ARRAY_MAX_KEYS = {
        STATUS_AWAYTEAM_BATSMEN_ARR_MAX, STATUS_HOMETEAM_SCORE_ARR_MAX, STATUS_AWAYTEAM_SCORE_ARR_MAX,
        STATUS_HOMETEAM_BOWLERS_ARR_MAX, STATUS_HOMETEAM_BATSMEN_ARR_MAX, STATUS_CURRENTBATSMEN_ARR_MAX,
        STATUS_AWAYTEAM_BOWLERS_ARR_MAX
    };

    // Maximum element count for each key in ARRAY_MAX_KEYS, matched by position
    public static final int[] ARRAY_MAXES = {
        11, 2, 2, 11, 11, 2, 11
    };

    /**
     * Static fields are initialized in textual order, so FIELDS, ARRAY_MAX_KEYS and ARRAY_MAXES
     * already hold their arrays when this line runs. Moving this declaration above them would pass
     * null arrays to the constructor. The map is built once, when the class initializes, and every
     * reader shares that one instance.
     */
    public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS,
            ARRAY_MAX_KEYS, ARRAY_MAXES);

}
