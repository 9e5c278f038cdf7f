/*
 * Defines the fixed set of dotted string keys for an upcoming rugby game's details: the venue,
 * each team's location, names, win/loss/tie record and stats id, and a lineup of up to 20 players
 * per team with name, position and stats id. The keys are plain string constants, gathered into
 * the FIELDS array, and a pair of parallel arrays gives each lineup's ARR_MAX key with its slot
 * count. All three arrays are passed together into a single GameDetailsFields.FieldLookupMap held
 * in FIELDDEFS. The class has no methods, so every use of it goes through these constants or that
 * map.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Holds only static constants, so callers refer to the keys as UpcomingRugbyFields.NAME and never
 * need an instance; every value is a path rooted at "status" that separates levels with dots.
 */
public class UpcomingRugbyFields {
    /**
     * Game-level venue key; it is the only key that sits directly under "status", while all the
     * others are nested under awayTeam or homeTeam.
     */
    public static final String STATUS_VENUE = "status.venue";
    /**
     * The away-team scalar keys from here to the stats id mirror the home-team block that follows,
     * differing only in the awayTeam/homeTeam segment, so any key added to one side should be
     * added to the other as well.
     */
    public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
    public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
    /**
     * The record is split into three separate keys (losses, ties, wins) rather than one combined
     * value, and FIELDS lists them in that same losses, ties, wins order for both teams.
     */
    public static final String STATUS_AWAYTEAM_RECORD_LOSSES = "status.awayTeam.record.losses";
    public static final String STATUS_AWAYTEAM_RECORD_TIES = "status.awayTeam.record.ties";
    public static final String STATUS_AWAYTEAM_RECORD_WINS = "status.awayTeam.record.wins";
    public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
    /**
     * Team-level stats id key, distinct from the per-player statsId keys further down, which add
     * lineup and an index between the team segment and "statsId".
     */
    public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
    /**
     * Home-team counterparts of the away keys above, built with the same suffixes so that the two
     * sides can be read the same way.
     */
    public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
    public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
    public static final String STATUS_HOMETEAM_RECORD_LOSSES = "status.homeTeam.record.losses";
    public static final String STATUS_HOMETEAM_RECORD_TIES = "status.homeTeam.record.ties";
    public static final String STATUS_HOMETEAM_RECORD_WINS = "status.homeTeam.record.wins";
    public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
    public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
    /**
     * Key for the away lineup's length, stored as a field of its own under the lineup path instead
     * of being derived from the indexed keys; it is included in FIELDS.
     */
    public static final String STATUS_AWAYTEAM_LINEUP_ARR_LENGTH = "status.awayTeam.lineup.ARR_LENGTH";
    /**
     * The three BASE keys are format patterns, not concrete keys:
     * String.format(STATUS_AWAYTEAM_LINEUP_BASE_NAME, 3) gives "status.awayTeam.lineup.3.name",
     * the same text as STATUS_AWAYTEAM_LINEUP_3_NAME. They are left out of FIELDS, and an index of
     * 20 or more would format to a key that FIELDS does not list.
     */
    public static final String STATUS_AWAYTEAM_LINEUP_BASE_NAME = "status.awayTeam.lineup.%d.name";
    public static final String STATUS_AWAYTEAM_LINEUP_BASE_POSITION = "status.awayTeam.lineup.%d.position";
    public static final String STATUS_AWAYTEAM_LINEUP_BASE_STATSID = "status.awayTeam.lineup.%d.statsId";
    /**
     * The away lineup's ARR_MAX key appears both in FIELDS and in ARRAY_MAX_KEYS, where it sits at
     * index 1 and is paired with ARRAY_MAXES[1], which is 20.
     */
    public static final String STATUS_AWAYTEAM_LINEUP_ARR_MAX = "status.awayTeam.lineup.ARR_MAX";
    /**
     * The indexed name keys run from 0 through 19, which is 20 slots and matches the 20 given for
     * this lineup in ARRAY_MAXES; changing one of these counts without the other leaves the
     * explicit keys and the declared maximum out of step.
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
    public static final String STATUS_AWAYTEAM_LINEUP_15_NAME = "status.awayTeam.lineup.15.name";
    public static final String STATUS_AWAYTEAM_LINEUP_16_NAME = "status.awayTeam.lineup.16.name";
    public static final String STATUS_AWAYTEAM_LINEUP_17_NAME = "status.awayTeam.lineup.17.name";
    public static final String STATUS_AWAYTEAM_LINEUP_18_NAME = "status.awayTeam.lineup.18.name";
    public static final String STATUS_AWAYTEAM_LINEUP_19_NAME = "status.awayTeam.lineup.19.name";
    /**
     * Position keys for away lineup slots 0 through 19, one per slot, following the same index
     * range as the name keys above.
     */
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
    public static final String STATUS_AWAYTEAM_LINEUP_15_POSITION = "status.awayTeam.lineup.15.position";
    public static final String STATUS_AWAYTEAM_LINEUP_16_POSITION = "status.awayTeam.lineup.16.position";
    public static final String STATUS_AWAYTEAM_LINEUP_17_POSITION = "status.awayTeam.lineup.17.position";
    public static final String STATUS_AWAYTEAM_LINEUP_18_POSITION = "status.awayTeam.lineup.18.position";
    public static final String STATUS_AWAYTEAM_LINEUP_19_POSITION = "status.awayTeam.lineup.19.position";
    /**
     * Per-player stats id keys for away lineup slots 0 through 19, completing the three keys
     * (name, position, statsId) that each slot has.
     */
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
    public static final String STATUS_AWAYTEAM_LINEUP_15_STATSID = "status.awayTeam.lineup.15.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_16_STATSID = "status.awayTeam.lineup.16.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_17_STATSID = "status.awayTeam.lineup.17.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_18_STATSID = "status.awayTeam.lineup.18.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_19_STATSID = "status.awayTeam.lineup.19.statsId";
    /**
     * Home lineup length key, the counterpart of the away ARR_LENGTH key, and likewise listed in
     * FIELDS.
     */
    public static final String STATUS_HOMETEAM_LINEUP_ARR_LENGTH = "status.homeTeam.lineup.ARR_LENGTH";
    /**
     * Home-side format patterns taking one %d index;
     * String.format(STATUS_HOMETEAM_LINEUP_BASE_POSITION, 0) gives
     * "status.homeTeam.lineup.0.position", equal to STATUS_HOMETEAM_LINEUP_0_POSITION.
     */
    public static final String STATUS_HOMETEAM_LINEUP_BASE_NAME = "status.homeTeam.lineup.%d.name";
    public static final String STATUS_HOMETEAM_LINEUP_BASE_POSITION = "status.homeTeam.lineup.%d.position";
    public static final String STATUS_HOMETEAM_LINEUP_BASE_STATSID = "status.homeTeam.lineup.%d.statsId";
    /**
     * Home ARR_MAX key, placed first (index 0) in ARRAY_MAX_KEYS and so paired with
     * ARRAY_MAXES[0].
     */
    public static final String STATUS_HOMETEAM_LINEUP_ARR_MAX = "status.homeTeam.lineup.ARR_MAX";
    /**
     * Name keys for home lineup slots 0 through 19, the same 20-slot range as the away side.
     */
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
    public static final String STATUS_HOMETEAM_LINEUP_15_NAME = "status.homeTeam.lineup.15.name";
    public static final String STATUS_HOMETEAM_LINEUP_16_NAME = "status.homeTeam.lineup.16.name";
    public static final String STATUS_HOMETEAM_LINEUP_17_NAME = "status.homeTeam.lineup.17.name";
    public static final String STATUS_HOMETEAM_LINEUP_18_NAME = "status.homeTeam.lineup.18.name";
    public static final String STATUS_HOMETEAM_LINEUP_19_NAME = "status.homeTeam.lineup.19.name";
    /**
     * Position keys for home lineup slots 0 through 19.
     */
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
    public static final String STATUS_HOMETEAM_LINEUP_15_POSITION = "status.homeTeam.lineup.15.position";
    public static final String STATUS_HOMETEAM_LINEUP_16_POSITION = "status.homeTeam.lineup.16.position";
    public static final String STATUS_HOMETEAM_LINEUP_17_POSITION = "status.homeTeam.lineup.17.position";
    public static final String STATUS_HOMETEAM_LINEUP_18_POSITION = "status.homeTeam.lineup.18.position";
    public static final String STATUS_HOMETEAM_LINEUP_19_POSITION = "status.homeTeam.lineup.19.position";
    /**
     * Stats id keys for home lineup slots 0 through 19, completing the home lineup: 3 keys × 20
     * slots gives 60 indexed keys per team.
     */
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
    public static final String STATUS_HOMETEAM_LINEUP_15_STATSID = "status.homeTeam.lineup.15.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_16_STATSID = "status.homeTeam.lineup.16.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_17_STATSID = "status.homeTeam.lineup.17.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_18_STATSID = "status.homeTeam.lineup.18.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_19_STATSID = "status.homeTeam.lineup.19.statsId";
    /**
     * Lists 139 keys: the 14 team scalars, the venue, and then for each team ARR_LENGTH, ARR_MAX
     * and the 60 indexed player keys (away first, then home). The six %d BASE patterns are the
     * only declared constants left out. A new key is passed to FIELDDEFS only if it is also added
     * here.
     */
    public static final String[] FIELDS =
        { STATUS_AWAYTEAM_LOCATION, STATUS_AWAYTEAM_NAME, STATUS_AWAYTEAM_RECORD_LOSSES, STATUS_AWAYTEAM_RECORD_TIES, STATUS_AWAYTEAM_RECORD_WINS, STATUS_AWAYTEAM_SHORTNAME, STATUS_AWAYTEAM_STATSID, STATUS_HOMETEAM_LOCATION,
                STATUS_HOMETEAM_NAME, STATUS_HOMETEAM_RECORD_LOSSES, STATUS_HOMETEAM_RECORD_TIES, STATUS_HOMETEAM_RECORD_WINS, STATUS_HOMETEAM_SHORTNAME, STATUS_HOMETEAM_STATSID, STATUS_VENUE, STATUS_AWAYTEAM_LINEUP_ARR_LENGTH,
                STATUS_AWAYTEAM_LINEUP_ARR_MAX, STATUS_AWAYTEAM_LINEUP_0_NAME, STATUS_AWAYTEAM_LINEUP_1_NAME, STATUS_AWAYTEAM_LINEUP_2_NAME, STATUS_AWAYTEAM_LINEUP_3_NAME, STATUS_AWAYTEAM_LINEUP_4_NAME, STATUS_AWAYTEAM_LINEUP_5_NAME,
                STATUS_AWAYTEAM_LINEUP_6_NAME, STATUS_AWAYTEAM_LINEUP_7_NAME, STATUS_AWAYTEAM_LINEUP_8_NAME, STATUS_AWAYTEAM_LINEUP_9_NAME, STATUS_AWAYTEAM_LINEUP_10_NAME, STATUS_AWAYTEAM_LINEUP_11_NAME, STATUS_AWAYTEAM_LINEUP_12_NAME,
                STATUS_AWAYTEAM_LINEUP_13_NAME, STATUS_AWAYTEAM_LINEUP_14_NAME, STATUS_AWAYTEAM_LINEUP_15_NAME, STATUS_AWAYTEAM_LINEUP_16_NAME, STATUS_AWAYTEAM_LINEUP_17_NAME, STATUS_AWAYTEAM_LINEUP_18_NAME, STATUS_AWAYTEAM_LINEUP_19_NAME,
                STATUS_AWAYTEAM_LINEUP_0_POSITION, STATUS_AWAYTEAM_LINEUP_1_POSITION, STATUS_AWAYTEAM_LINEUP_2_POSITION, STATUS_AWAYTEAM_LINEUP_3_POSITION, STATUS_AWAYTEAM_LINEUP_4_POSITION, STATUS_AWAYTEAM_LINEUP_5_POSITION,
                STATUS_AWAYTEAM_LINEUP_6_POSITION, STATUS_AWAYTEAM_LINEUP_7_POSITION, STATUS_AWAYTEAM_LINEUP_8_POSITION, STATUS_AWAYTEAM_LINEUP_9_POSITION, STATUS_AWAYTEAM_LINEUP_10_POSITION, STATUS_AWAYTEAM_LINEUP_11_POSITION,
                STATUS_AWAYTEAM_LINEUP_12_POSITION, STATUS_AWAYTEAM_LINEUP_13_POSITION, STATUS_AWAYTEAM_LINEUP_14_POSITION, STATUS_AWAYTEAM_LINEUP_15_POSITION, STATUS_AWAYTEAM_LINEUP_16_POSITION, STATUS_AWAYTEAM_LINEUP_17_POSITION,
                STATUS_AWAYTEAM_LINEUP_18_POSITION, STATUS_AWAYTEAM_LINEUP_19_POSITION, STATUS_AWAYTEAM_LINEUP_0_STATSID, STATUS_AWAYTEAM_LINEUP_1_STATSID, STATUS_AWAYTEAM_LINEUP_2_STATSID, STATUS_AWAYTEAM_LINEUP_3_STATSID,
                STATUS_AWAYTEAM_LINEUP_4_STATSID, STATUS_AWAYTEAM_LINEUP_5_STATSID, STATUS_AWAYTEAM_LINEUP_6_STATSID, STATUS_AWAYTEAM_LINEUP_7_STATSID, STATUS_AWAYTEAM_LINEUP_8_STATSID, STATUS_AWAYTEAM_LINEUP_9_STATSID,
                STATUS_AWAYTEAM_LINEUP_10_STATSID, STATUS_AWAYTEAM_LINEUP_11_STATSID, STATUS_AWAYTEAM_LINEUP_12_STATSID, STATUS_AWAYTEAM_LINEUP_13_STATSID, STATUS_AWAYTEAM_LINEUP_14_STATSID, STATUS_AWAYTEAM_LINEUP_15_STATSID,
                STATUS_AWAYTEAM_LINEUP_16_STATSID, STATUS_AWAYTEAM_LINEUP_17_STATSID, STATUS_AWAYTEAM_LINEUP_18_STATSID, STATUS_AWAYTEAM_LINEUP_19_STATSID, STATUS_HOMETEAM_LINEUP_ARR_LENGTH, STATUS_HOMETEAM_LINEUP_ARR_MAX,
                STATUS_HOMETEAM_LINEUP_0_NAME, STATUS_HOMETEAM_LINEUP_1_NAME, STATUS_HOMETEAM_LINEUP_2_NAME, STATUS_HOMETEAM_LINEUP_3_NAME, STATUS_HOMETEAM_LINEUP_4_NAME, STATUS_HOMETEAM_LINEUP_5_NAME, STATUS_HOMETEAM_LINEUP_6_NAME,
                STATUS_HOMETEAM_LINEUP_7_NAME, STATUS_HOMETEAM_LINEUP_8_NAME, STATUS_HOMETEAM_LINEUP_9_NAME, STATUS_HOMETEAM_LINEUP_10_NAME, STATUS_HOMETEAM_LINEUP_11_NAME, STATUS_HOMETEAM_LINEUP_12_NAME, STATUS_HOMETEAM_LINEUP_13_NAME,
                STATUS_HOMETEAM_LINEUP_14_NAME, STATUS_HOMETEAM_LINEUP_15_NAME, STATUS_HOMETEAM_LINEUP_16_NAME, STATUS_HOMETEAM_LINEUP_17_NAME, STATUS_HOMETEAM_LINEUP_18_NAME, STATUS_HOMETEAM_LINEUP_19_NAME, STATUS_HOMETEAM_LINEUP_0_POSITION,
                STATUS_HOMETEAM_LINEUP_1_POSITION, STATUS_HOMETEAM_LINEUP_2_POSITION, STATUS_HOMETEAM_LINEUP_3_POSITION, STATUS_HOMETEAM_LINEUP_4_POSITION, STATUS_HOMETEAM_LINEUP_5_POSITION, STATUS_HOMETEAM_LINEUP_6_POSITION,
                STATUS_HOMETEAM_LINEUP_7_POSITION, STATUS_HOMETEAM_LINEUP_8_POSITION, STATUS_HOMETEAM_LINEUP_9_POSITION, STATUS_HOMETEAM_LINEUP_10_POSITION, STATUS_HOMETEAM_LINEUP_11_POSITION, STATUS_HOMETEAM_LINEUP_12_POSITION,
                STATUS_HOMETEAM_LINEUP_13_POSITION, STATUS_HOMETEAM_LINEUP_14_POSITION, STATUS_HOMETEAM_LINEUP_15_POSITION, STATUS_HOMETEAM_LINEUP_16_POSITION, STATUS_HOMETEAM_LINEUP_17_POSITION, STATUS_HOMETEAM_LINEUP_18_POSITION,
                STATUS_HOMETEAM_LINEUP_19_POSITION, STATUS_HOMETEAM_LINEUP_0_STATSID, STATUS_HOMETEAM_LINEUP_1_STATSID, STATUS_HOMETEAM_LINEUP_2_STATSID, STATUS_HOMETEAM_LINEUP_3_STATSID, STATUS_HOMETEAM_LINEUP_4_STATSID,
                STATUS_HOMETEAM_LINEUP_5_STATSID, STATUS_HOMETEAM_LINEUP_6_STATSID, STATUS_HOMETEAM_LINEUP_7_STATSID, STATUS_HOMETEAM_LINEUP_8_STATSID, STATUS_HOMETEAM_LINEUP_9_STATSID, STATUS_HOMETEAM_LINEUP_10_STATSID,
                STATUS_HOMETEAM_LINEUP_11_STATSID, STATUS_HOMETEAM_LINEUP_12_STATSID, STATUS_HOMETEAM_LINEUP_13_STATSID, STATUS_HOMETEAM_LINEUP_14_STATSID, STATUS_HOMETEAM_LINEUP_15_STATSID, STATUS_HOMETEAM_LINEUP_16_STATSID,
                STATUS_HOMETEAM_LINEUP_17_STATSID, STATUS_HOMETEAM_LINEUP_18_STATSID, STATUS_HOMETEAM_LINEUP_19_STATSID };
    /**
     * Parallel to ARRAY_MAXES by position: index 0 is the home lineup and index 1 the away lineup,
     * the reverse of the away-first order used in FIELDS, so the two arrays must be kept aligned
     * entry by entry when one is changed.
     */
    public static final String[] ARRAY_MAX_KEYS = { STATUS_HOMETEAM_LINEUP_ARR_MAX, STATUS_AWAYTEAM_LINEUP_ARR_MAX };
    /**
     * Slot counts for the keys above, 20 for home and 20 for away, matching the explicit 0 to 19
     * keys declared for each lineup; both arrays must have the same length.
     */
    public static final int[] ARRAY_MAXES = { 20, 20 };
    /**
     * Built once during class initialization from the three arrays above; Java runs static
     * initializers in textual order, so this line has to stay below FIELDS, ARRAY_MAX_KEYS and
     * ARRAY_MAXES, or they would still be null when passed in.
     */
    public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);

}
