/*
 * Defines the dotted key strings for an upcoming basketball game's details and bundles them into
 * one lookup table. The keys cover each team's location, name, short name, stats id and win and
 * loss record, the venue, and a lineup of up to 15 players per team, each with a name, position
 * and stats id. Each lineup slot appears twice: as a fixed numbered constant and through a %d
 * template. At class load the keys go into FIELDS, the two lineup sizes go into a pair of parallel
 * arrays, and all three arrays build FIELDDEFS.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Holds only static constants and has no methods, so callers refer to the keys through the class
 * name. The numbered lineup constants and the templates must stay in step, because both describe
 * the same key.
 */
public class UpcomingBasketballFields {
/**
 * One of two bookkeeping keys for the away lineup. It sits in FIELDS next to its partner ARR_MAX,
 * but it is not one of the keys paired with a number in ARRAY_MAX_KEYS.
 */
public static final String STATUS_AWAYTEAM_LINEUP_ARR_LENGTH = "status.awayTeam.lineup.ARR_LENGTH";
/**
 * Used twice in this class: as a plain entry in FIELDS and as index 1 of ARRAY_MAX_KEYS, where the
 * 15 at index 1 of ARRAY_MAXES goes with it.
 */
public static final String STATUS_AWAYTEAM_LINEUP_ARR_MAX = "status.awayTeam.lineup.ARR_MAX";
/**
 * A format template, not a key. String.format(STATUS_AWAYTEAM_LINEUP_BASE_NAME, 3) gives
 * "status.awayTeam.lineup.3.name", the same text as STATUS_AWAYTEAM_LINEUP_3_NAME. The literal
 * "%d" never appears in a real key, so the template is left out of FIELDS.
 */
public static final String STATUS_AWAYTEAM_LINEUP_BASE_NAME = "status.awayTeam.lineup.%d.name";
/**
 * The numbered constants run from 0 to 14, which is 15 slots. That count matches the 15 given for
 * this lineup in ARRAY_MAXES. An index of 15 or more, formatted from the template, yields a key
 * that is not in FIELDS.
 */
public static final String STATUS_AWAYTEAM_LINEUP_0_NAME = "status.awayTeam.lineup.0.name";
public static final String STATUS_AWAYTEAM_LINEUP_1_NAME = "status.awayTeam.lineup.1.name";
public static final String STATUS_AWAYTEAM_LINEUP_2_NAME = "status.awayTeam.lineup.2.name";
public static final String STATUS_AWAYTEAM_LINEUP_3_NAME = "status.awayTeam.lineup.3.name";
public static final String STATUS_AWAYTEAM_LINEUP_4_NAME = "status.awayTeam.lineup.4.name";
public static final String STATUS_AWAYTEAM_LINEUP_5_NAME = "status.awayTeam.lineup.5.name";
public static final String STATUS_AWAYTEAM_LINEUP_6_NAME = "status.awayTeam.lineup.6.name";
public static final String STATUS_AWAYTEAM_LINEUP_7_NAME = "status.awayTeam.lineup.7.name";
public static final String STATUS_AWAYTEAM_LINEUP_8_NAME = "status.awayTeam.lineup.8.name";
public static final String STATUS_AWAYTEAM_LINEUP_9_NAME = "status.awayTeam.lineup.9.name";
public static final String STATUS_AWAYTEAM_LINEUP_10_NAME = "status.awayTeam.lineup.10.name";
public static final String STATUS_AWAYTEAM_LINEUP_11_NAME = "status.awayTeam.lineup.11.name";
public static final String STATUS_AWAYTEAM_LINEUP_12_NAME = "status.awayTeam.lineup.12.name";
public static final String STATUS_AWAYTEAM_LINEUP_13_NAME = "status.awayTeam.lineup.13.name";
public static final String STATUS_AWAYTEAM_LINEUP_14_NAME = "status.awayTeam.lineup.14.name";
/**
 * Template for the away player positions, with the same %d rule as the name template. For example,
 * index 0 formats to "status.awayTeam.lineup.0.position".
 */
public static final String STATUS_AWAYTEAM_LINEUP_BASE_POSITION = "status.awayTeam.lineup.%d.position";
public static final String STATUS_AWAYTEAM_LINEUP_0_POSITION = "status.awayTeam.lineup.0.position";
public static final String STATUS_AWAYTEAM_LINEUP_1_POSITION = "status.awayTeam.lineup.1.position";
public static final String STATUS_AWAYTEAM_LINEUP_2_POSITION = "status.awayTeam.lineup.2.position";
public static final String STATUS_AWAYTEAM_LINEUP_3_POSITION = "status.awayTeam.lineup.3.position";
public static final String STATUS_AWAYTEAM_LINEUP_4_POSITION = "status.awayTeam.lineup.4.position";
public static final String STATUS_AWAYTEAM_LINEUP_5_POSITION = "status.awayTeam.lineup.5.position";
public static final String STATUS_AWAYTEAM_LINEUP_6_POSITION = "status.awayTeam.lineup.6.position";
public static final String STATUS_AWAYTEAM_LINEUP_7_POSITION = "status.awayTeam.lineup.7.position";
public static final String STATUS_AWAYTEAM_LINEUP_8_POSITION = "status.awayTeam.lineup.8.position";
public static final String STATUS_AWAYTEAM_LINEUP_9_POSITION = "status.awayTeam.lineup.9.position";
public static final String STATUS_AWAYTEAM_LINEUP_10_POSITION = "status.awayTeam.lineup.10.position";
public static final String STATUS_AWAYTEAM_LINEUP_11_POSITION = "status.awayTeam.lineup.11.position";
public static final String STATUS_AWAYTEAM_LINEUP_12_POSITION = "status.awayTeam.lineup.12.position";
public static final String STATUS_AWAYTEAM_LINEUP_13_POSITION = "status.awayTeam.lineup.13.position";
public static final String STATUS_AWAYTEAM_LINEUP_14_POSITION = "status.awayTeam.lineup.14.position";
/**
 * Template for the away player stats ids. It has a per-player "statsId" leaf, which is separate
 * from the team-level STATUS_AWAYTEAM_STATSID below, even though both end in "statsId".
 */
public static final String STATUS_AWAYTEAM_LINEUP_BASE_STATSID = "status.awayTeam.lineup.%d.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_0_STATSID = "status.awayTeam.lineup.0.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_1_STATSID = "status.awayTeam.lineup.1.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_2_STATSID = "status.awayTeam.lineup.2.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_3_STATSID = "status.awayTeam.lineup.3.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_4_STATSID = "status.awayTeam.lineup.4.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_5_STATSID = "status.awayTeam.lineup.5.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_6_STATSID = "status.awayTeam.lineup.6.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_7_STATSID = "status.awayTeam.lineup.7.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_8_STATSID = "status.awayTeam.lineup.8.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_9_STATSID = "status.awayTeam.lineup.9.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_10_STATSID = "status.awayTeam.lineup.10.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_11_STATSID = "status.awayTeam.lineup.11.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_12_STATSID = "status.awayTeam.lineup.12.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_13_STATSID = "status.awayTeam.lineup.13.statsId";
public static final String STATUS_AWAYTEAM_LINEUP_14_STATSID = "status.awayTeam.lineup.14.statsId";
/**
 * The scalar team keys start here. They have no index, and each is listed once in FIELDS, ahead of
 * every lineup key.
 */
public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
/**
 * The record is split into two separate keys, losses and wins, instead of one combined value.
 */
public static final String STATUS_AWAYTEAM_RECORD_LOSSES = "status.awayTeam.record.losses";
public static final String STATUS_AWAYTEAM_RECORD_WINS = "status.awayTeam.record.wins";
public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
/**
 * The home lineup keys mirror the away block one for one, with "awayTeam" replaced by "homeTeam".
 * Any change to one side's set of keys needs the same change on the other side to keep them
 * symmetric.
 */
public static final String STATUS_HOMETEAM_LINEUP_ARR_LENGTH = "status.homeTeam.lineup.ARR_LENGTH";
/**
 * Index 0 of ARRAY_MAX_KEYS, where it is paired with the first 15 in ARRAY_MAXES.
 */
public static final String STATUS_HOMETEAM_LINEUP_ARR_MAX = "status.homeTeam.lineup.ARR_MAX";
/**
 * Works like the away name template. String.format(STATUS_HOMETEAM_LINEUP_BASE_NAME, 14) gives
 * "status.homeTeam.lineup.14.name", the last slot that has a matching constant.
 */
public static final String STATUS_HOMETEAM_LINEUP_BASE_NAME = "status.homeTeam.lineup.%d.name";
public static final String STATUS_HOMETEAM_LINEUP_0_NAME = "status.homeTeam.lineup.0.name";
public static final String STATUS_HOMETEAM_LINEUP_1_NAME = "status.homeTeam.lineup.1.name";
public static final String STATUS_HOMETEAM_LINEUP_2_NAME = "status.homeTeam.lineup.2.name";
public static final String STATUS_HOMETEAM_LINEUP_3_NAME = "status.homeTeam.lineup.3.name";
public static final String STATUS_HOMETEAM_LINEUP_4_NAME = "status.homeTeam.lineup.4.name";
public static final String STATUS_HOMETEAM_LINEUP_5_NAME = "status.homeTeam.lineup.5.name";
public static final String STATUS_HOMETEAM_LINEUP_6_NAME = "status.homeTeam.lineup.6.name";
public static final String STATUS_HOMETEAM_LINEUP_7_NAME = "status.homeTeam.lineup.7.name";
public static final String STATUS_HOMETEAM_LINEUP_8_NAME = "status.homeTeam.lineup.8.name";
public static final String STATUS_HOMETEAM_LINEUP_9_NAME = "status.homeTeam.lineup.9.name";
public static final String STATUS_HOMETEAM_LINEUP_10_NAME = "status.homeTeam.lineup.10.name";
public static final String STATUS_HOMETEAM_LINEUP_11_NAME = "status.homeTeam.lineup.11.name";
public static final String STATUS_HOMETEAM_LINEUP_12_NAME = "status.homeTeam.lineup.12.name";
public static final String STATUS_HOMETEAM_LINEUP_13_NAME = "status.homeTeam.lineup.13.name";
public static final String STATUS_HOMETEAM_LINEUP_14_NAME = "status.homeTeam.lineup.14.name";
public static final String STATUS_HOMETEAM_LINEUP_BASE_POSITION = "status.homeTeam.lineup.%d.position";
public static final String STATUS_HOMETEAM_LINEUP_0_POSITION = "status.homeTeam.lineup.0.position";
public static final String STATUS_HOMETEAM_LINEUP_1_POSITION = "status.homeTeam.lineup.1.position";
public static final String STATUS_HOMETEAM_LINEUP_2_POSITION = "status.homeTeam.lineup.2.position";
public static final String STATUS_HOMETEAM_LINEUP_3_POSITION = "status.homeTeam.lineup.3.position";
public static final String STATUS_HOMETEAM_LINEUP_4_POSITION = "status.homeTeam.lineup.4.position";
public static final String STATUS_HOMETEAM_LINEUP_5_POSITION = "status.homeTeam.lineup.5.position";
public static final String STATUS_HOMETEAM_LINEUP_6_POSITION = "status.homeTeam.lineup.6.position";
public static final String STATUS_HOMETEAM_LINEUP_7_POSITION = "status.homeTeam.lineup.7.position";
public static final String STATUS_HOMETEAM_LINEUP_8_POSITION = "status.homeTeam.lineup.8.position";
public static final String STATUS_HOMETEAM_LINEUP_9_POSITION = "status.homeTeam.lineup.9.position";
public static final String STATUS_HOMETEAM_LINEUP_10_POSITION = "status.homeTeam.lineup.10.position";
public static final String STATUS_HOMETEAM_LINEUP_11_POSITION = "status.homeTeam.lineup.11.position";
public static final String STATUS_HOMETEAM_LINEUP_12_POSITION = "status.homeTeam.lineup.12.position";
public static final String STATUS_HOMETEAM_LINEUP_13_POSITION = "status.homeTeam.lineup.13.position";
public static final String STATUS_HOMETEAM_LINEUP_14_POSITION = "status.homeTeam.lineup.14.position";
/**
 * The last home template. Like the other five %d templates, it is left out of FIELDS.
 */
public static final String STATUS_HOMETEAM_LINEUP_BASE_STATSID = "status.homeTeam.lineup.%d.statsId";
public static final String STATUS_HOMETEAM_LINEUP_0_STATSID = "status.homeTeam.lineup.0.statsId";
public static final String STATUS_HOMETEAM_LINEUP_1_STATSID = "status.homeTeam.lineup.1.statsId";
public static final String STATUS_HOMETEAM_LINEUP_2_STATSID = "status.homeTeam.lineup.2.statsId";
public static final String STATUS_HOMETEAM_LINEUP_3_STATSID = "status.homeTeam.lineup.3.statsId";
public static final String STATUS_HOMETEAM_LINEUP_4_STATSID = "status.homeTeam.lineup.4.statsId";
public static final String STATUS_HOMETEAM_LINEUP_5_STATSID = "status.homeTeam.lineup.5.statsId";
public static final String STATUS_HOMETEAM_LINEUP_6_STATSID = "status.homeTeam.lineup.6.statsId";
public static final String STATUS_HOMETEAM_LINEUP_7_STATSID = "status.homeTeam.lineup.7.statsId";
public static final String STATUS_HOMETEAM_LINEUP_8_STATSID = "status.homeTeam.lineup.8.statsId";
public static final String STATUS_HOMETEAM_LINEUP_9_STATSID = "status.homeTeam.lineup.9.statsId";
public static final String STATUS_HOMETEAM_LINEUP_10_STATSID = "status.homeTeam.lineup.10.statsId";
public static final String STATUS_HOMETEAM_LINEUP_11_STATSID = "status.homeTeam.lineup.11.statsId";
public static final String STATUS_HOMETEAM_LINEUP_12_STATSID = "status.homeTeam.lineup.12.statsId";
public static final String STATUS_HOMETEAM_LINEUP_13_STATSID = "status.homeTeam.lineup.13.statsId";
public static final String STATUS_HOMETEAM_LINEUP_14_STATSID = "status.homeTeam.lineup.14.statsId";
/**
 * The home scalar keys. In FIELDS they directly follow the away scalar keys, with STATUS_VENUE
 * after them.
 */
public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
public static final String STATUS_HOMETEAM_RECORD_LOSSES = "status.homeTeam.record.losses";
public static final String STATUS_HOMETEAM_RECORD_WINS = "status.homeTeam.record.wins";
public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
/**
 * The only key that belongs to neither team.
 */
public static final String STATUS_VENUE = "status.venue";

/**
 * Lists every concrete key once: 13 scalar keys, then the away lineup block, then the home lineup
 * block. Each lineup block has 47 keys: ARR_LENGTH, ARR_MAX, then 15 names, 15 positions and 15
 * stats ids, so 13 + 47 + 47 gives 107 entries. The order groups keys by leaf name, not by player,
 * so all 15 names come before any position. Any new key constant must also be added here to reach
 * FIELDDEFS.
 */
public static final String[] FIELDS = new String[] {
	STATUS_AWAYTEAM_LOCATION,
	STATUS_AWAYTEAM_NAME,
	STATUS_AWAYTEAM_RECORD_LOSSES,
	STATUS_AWAYTEAM_RECORD_WINS,
	STATUS_AWAYTEAM_SHORTNAME,
	STATUS_AWAYTEAM_STATSID,
	STATUS_HOMETEAM_LOCATION,
	STATUS_HOMETEAM_NAME,
	STATUS_HOMETEAM_RECORD_LOSSES,
	STATUS_HOMETEAM_RECORD_WINS,
	STATUS_HOMETEAM_SHORTNAME,
	STATUS_HOMETEAM_STATSID,
	STATUS_VENUE,
	STATUS_AWAYTEAM_LINEUP_ARR_LENGTH,
	STATUS_AWAYTEAM_LINEUP_ARR_MAX,
	STATUS_AWAYTEAM_LINEUP_0_NAME,
	STATUS_AWAYTEAM_LINEUP_1_NAME,
	STATUS_AWAYTEAM_LINEUP_2_NAME,
	STATUS_AWAYTEAM_LINEUP_3_NAME,
	STATUS_AWAYTEAM_LINEUP_4_NAME,
	STATUS_AWAYTEAM_LINEUP_5_NAME,
	STATUS_AWAYTEAM_LINEUP_6_NAME,
	STATUS_AWAYTEAM_LINEUP_7_NAME,
	STATUS_AWAYTEAM_LINEUP_8_NAME,
	STATUS_AWAYTEAM_LINEUP_9_NAME,
	STATUS_AWAYTEAM_LINEUP_10_NAME,
	STATUS_AWAYTEAM_LINEUP_11_NAME,
	STATUS_AWAYTEAM_LINEUP_12_NAME,
	STATUS_AWAYTEAM_LINEUP_13_NAME,
	STATUS_AWAYTEAM_LINEUP_14_NAME,
	STATUS_AWAYTEAM_LINEUP_0_POSITION,
	STATUS_AWAYTEAM_LINEUP_1_POSITION,
	STATUS_AWAYTEAM_LINEUP_2_POSITION,
	STATUS_AWAYTEAM_LINEUP_3_POSITION,
	STATUS_AWAYTEAM_LINEUP_4_POSITION,
	STATUS_AWAYTEAM_LINEUP_5_POSITION,
	STATUS_AWAYTEAM_LINEUP_6_POSITION,
	STATUS_AWAYTEAM_LINEUP_7_POSITION,
	STATUS_AWAYTEAM_LINEUP_8_POSITION,
	STATUS_AWAYTEAM_LINEUP_9_POSITION,
	STATUS_AWAYTEAM_LINEUP_10_POSITION,
	STATUS_AWAYTEAM_LINEUP_11_POSITION,
	STATUS_AWAYTEAM_LINEUP_12_POSITION,
	STATUS_AWAYTEAM_LINEUP_13_POSITION,
	STATUS_AWAYTEAM_LINEUP_14_POSITION,
	STATUS_AWAYTEAM_LINEUP_0_STATSID,
	STATUS_AWAYTEAM_LINEUP_1_STATSID,
	STATUS_AWAYTEAM_LINEUP_2_STATSID,
	STATUS_AWAYTEAM_LINEUP_3_STATSID,
	STATUS_AWAYTEAM_LINEUP_4_STATSID,
	STATUS_AWAYTEAM_LINEUP_5_STATSID,
	STATUS_AWAYTEAM_LINEUP_6_STATSID,
	STATUS_AWAYTEAM_LINEUP_7_STATSID,
	STATUS_AWAYTEAM_LINEUP_8_STATSID,
	STATUS_AWAYTEAM_LINEUP_9_STATSID,
	STATUS_AWAYTEAM_LINEUP_10_STATSID,
	STATUS_AWAYTEAM_LINEUP_11_STATSID,
	STATUS_AWAYTEAM_LINEUP_12_STATSID,
	STATUS_AWAYTEAM_LINEUP_13_STATSID,
	STATUS_AWAYTEAM_LINEUP_14_STATSID,
	STATUS_HOMETEAM_LINEUP_ARR_LENGTH,
	STATUS_HOMETEAM_LINEUP_ARR_MAX,
	STATUS_HOMETEAM_LINEUP_0_NAME,
	STATUS_HOMETEAM_LINEUP_1_NAME,
	STATUS_HOMETEAM_LINEUP_2_NAME,
	STATUS_HOMETEAM_LINEUP_3_NAME,
	STATUS_HOMETEAM_LINEUP_4_NAME,
	STATUS_HOMETEAM_LINEUP_5_NAME,
	STATUS_HOMETEAM_LINEUP_6_NAME,
	STATUS_HOMETEAM_LINEUP_7_NAME,
	STATUS_HOMETEAM_LINEUP_8_NAME,
	STATUS_HOMETEAM_LINEUP_9_NAME,
	STATUS_HOMETEAM_LINEUP_10_NAME,
	STATUS_HOMETEAM_LINEUP_11_NAME,
	STATUS_HOMETEAM_LINEUP_12_NAME,
	STATUS_HOMETEAM_LINEUP_13_NAME,
	STATUS_HOMETEAM_LINEUP_14_NAME,
	STATUS_HOMETEAM_LINEUP_0_POSITION,
	STATUS_HOMETEAM_LINEUP_1_POSITION,
	STATUS_HOMETEAM_LINEUP_2_POSITION,
	STATUS_HOMETEAM_LINEUP_3_POSITION,
	STATUS_HOMETEAM_LINEUP_4_POSITION,
	STATUS_HOMETEAM_LINEUP_5_POSITION,
	STATUS_HOMETEAM_LINEUP_6_POSITION,
	STATUS_HOMETEAM_LINEUP_7_POSITION,
	STATUS_HOMETEAM_LINEUP_8_POSITION,
	STATUS_HOMETEAM_LINEUP_9_POSITION,
	STATUS_HOMETEAM_LINEUP_10_POSITION,
	STATUS_HOMETEAM_LINEUP_11_POSITION,
	STATUS_HOMETEAM_LINEUP_12_POSITION,
	STATUS_HOMETEAM_LINEUP_13_POSITION,
	STATUS_HOMETEAM_LINEUP_14_POSITION,
	STATUS_HOMETEAM_LINEUP_0_STATSID,
	STATUS_HOMETEAM_LINEUP_1_STATSID,
	STATUS_HOMETEAM_LINEUP_2_STATSID,
	STATUS_HOMETEAM_LINEUP_3_STATSID,
	STATUS_HOMETEAM_LINEUP_4_STATSID,
	STATUS_HOMETEAM_LINEUP_5_STATSID,
	STATUS_HOMETEAM_LINEUP_6_STATSID,
	STATUS_HOMETEAM_LINEUP_7_STATSID,
	STATUS_HOMETEAM_LINEUP_8_STATSID,
	STATUS_HOMETEAM_LINEUP_9_STATSID,
	STATUS_HOMETEAM_LINEUP_10_STATSID,
	STATUS_HOMETEAM_LINEUP_11_STATSID,
	STATUS_HOMETEAM_LINEUP_12_STATSID,
	STATUS_HOMETEAM_LINEUP_13_STATSID,
	STATUS_HOMETEAM_LINEUP_14_STATSID
};

/**
 * Parallel to ARRAY_MAXES, and the two are paired by position. Here the home lineup comes first,
 * while FIELDS lists the away block first. Only the order within these two arrays decides which
 * number goes with which key, so a reorder must change both arrays together.
 */
public static final String[] ARRAY_MAX_KEYS = new String[] {
	STATUS_HOMETEAM_LINEUP_ARR_MAX,
	STATUS_AWAYTEAM_LINEUP_ARR_MAX
};
/**
 * Each value is the slot count for the key at the same index in ARRAY_MAX_KEYS. Both are 15, which
 * matches the numbered constants 0 to 14. Raising a value without adding the matching numbered
 * constants leaves slots whose formatted keys are not in FIELDS.
 */
public static final int[] ARRAY_MAXES = new int[] {
	15,
	15
};
/**
 * Java runs static initializers in text order. FIELDDEFS must therefore stay below FIELDS,
 * ARRAY_MAX_KEYS and ARRAY_MAXES, or it would receive null for any of them declared later. The
 * String constants above are compile-time constants, so their order relative to FIELDS does not
 * matter. The three arrays are passed as they stand: the key list first, then the parallel key and
 * maximum arrays.
 */
public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);


}
