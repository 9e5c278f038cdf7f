/*
 * Names every dotted key that an upcoming cricket game's detail record can carry and registers
 * them all in one shared lookup map. The keys cover each team's location, name, short name, stats
 * id and win/loss/tie record, the venue, and twenty indexed lineup slots per team, each with a
 * name, position and stats id. The individual constants are gathered into FIELDS, the per-team
 * slot limits are given by two parallel arrays, and the three arrays are passed together to the
 * FieldLookupMap constructor when the class initializes. Callers can use the fixed constants
 * directly, or the %d templates to build a slot key from a runtime index.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Holds only static constants and no declared constructor, so it is used through its static
 * members and carries no per-instance state.
 */
public  class UpcomingCricketFields
{
   public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
   public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
   /**
    * The record is split into three separate leaves (losses, ties, wins) under "record", not a
    * single combined value, and each team has all three.
    */
   public static final String STATUS_AWAYTEAM_RECORD_LOSSES = "status.awayTeam.record.losses";
   public static final String STATUS_AWAYTEAM_RECORD_TIES = "status.awayTeam.record.ties";
   public static final String STATUS_AWAYTEAM_RECORD_WINS = "status.awayTeam.record.wins";
   public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
   public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
   /**
    * Same seven leaves as the away block above, differing only in the "homeTeam" segment, which
    * keeps the two teams symmetric for code that handles both sides alike.
    */
   public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
   public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
   public static final String STATUS_HOMETEAM_RECORD_LOSSES = "status.homeTeam.record.losses";
   public static final String STATUS_HOMETEAM_RECORD_TIES = "status.homeTeam.record.ties";
   public static final String STATUS_HOMETEAM_RECORD_WINS = "status.homeTeam.record.wins";
   public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
   public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
   /**
    * The venue is a single key directly under "status", belonging to the game rather than to
    * either team, so it has no home or away twin.
    */
   public static final String STATUS_VENUE = "status.venue";
   /**
    * Away lineup slot names run from index 0 to 19, twenty slots in all, which matches the limit
    * of 20 paired with the away ARR_MAX key in ARRAY_MAXES. The index sits between "lineup" and
    * the leaf, so slot 3's name key is "status.awayTeam.lineup.3.name".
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
    * Position keys use the same 0 to 19 indices as the name keys, so the name, position and stats
    * id sharing one index describe the same lineup slot.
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
    * Stats id keys complete the three leaves of each away lineup slot, giving 20 slots times 3
    * leaves, or 60 away lineup constants.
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
    * The home lineup follows the same 20-slot, three-leaf layout as the away lineup, so it also
    * adds 60 constants, with indices 0 to 19.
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
    * Home position keys share indices with the home name keys above, so index 12 here belongs to
    * the same slot as STATUS_HOMETEAM_LINEUP_12_NAME.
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
    * Home stats id keys for slots 0 to 19. Slot 19 is the last one that has a fixed constant,
    * which agrees with the limit of 20 in ARRAY_MAXES.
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
    * These keys put the literal ARR_LENGTH where a numeric index would go, so they can never clash
    * with a slot key such as "status.awayTeam.lineup.0.name". Both ARR_LENGTH keys appear in
    * FIELDS, but neither appears in ARRAY_MAX_KEYS.
    */
   public static final String STATUS_AWAYTEAM_LINEUP_ARR_LENGTH = "status.awayTeam.lineup.ARR_LENGTH";
   /**
    * This away ARR_MAX key is the one ARRAY_MAX_KEYS pairs with the limit 20, so it links the away
    * lineup array to its slot limit when FIELDDEFS is built.
    */
   public static final String STATUS_AWAYTEAM_LINEUP_ARR_MAX = "status.awayTeam.lineup.ARR_MAX";
   /**
    * Home counterpart of the away ARR_LENGTH key; it is listed in FIELDS directly before the home
    * lineup slot constants.
    */
   public static final String STATUS_HOMETEAM_LINEUP_ARR_LENGTH = "status.homeTeam.lineup.ARR_LENGTH";
   /**
    * Home counterpart of the away ARR_MAX key, and the first entry of ARRAY_MAX_KEYS, so it is
    * paired with the first value in ARRAY_MAXES.
    */
   public static final String STATUS_HOMETEAM_LINEUP_ARR_MAX = "status.homeTeam.lineup.ARR_MAX";
   
   /**
    * Format templates for building a slot key from a runtime index. For example,
    * String.format(STATUS_AWAYTEAM_LINEUP_BASE_NAME, 5) yields "status.awayTeam.lineup.5.name",
    * equal to STATUS_AWAYTEAM_LINEUP_5_NAME. Any index from 0 to 19 gives a key that is present in
    * FIELDS, but an index of 20 or more, or a negative one, gives a string with no matching
    * constant. The templates themselves are not placed in FIELDS.
    */
   public static final String STATUS_AWAYTEAM_LINEUP_BASE_NAME = "status.awayTeam.lineup.%d.name";
   public static final String STATUS_AWAYTEAM_LINEUP_BASE_POSITION = "status.awayTeam.lineup.%d.position";
   public static final String STATUS_AWAYTEAM_LINEUP_BASE_STATSID = "status.awayTeam.lineup.%d.statsId";
   /**
    * The home templates differ from the away ones only in the team segment. Formatting with the
    * same index therefore gives the home key for the matching slot, such as
    * "status.homeTeam.lineup.5.name" for index 5.
    */
   public static final String STATUS_HOMETEAM_LINEUP_BASE_NAME = "status.homeTeam.lineup.%d.name";
   public static final String STATUS_HOMETEAM_LINEUP_BASE_POSITION = "status.homeTeam.lineup.%d.position";
   public static final String STATUS_HOMETEAM_LINEUP_BASE_STATSID = "status.homeTeam.lineup.%d.statsId";
   
   /**
    * Lists every concrete key handed to the lookup map: 15 team and venue keys, then for each team
    * its ARR_LENGTH and ARR_MAX keys followed by 60 slot keys, for 139 entries in all. A key
    * defined above but left out of this array is never passed to FieldLookupMap. Adding lineup
    * slots means adding constants here and also raising the matching entry in ARRAY_MAXES.
    */
   public static final String[] FIELDS = {
   STATUS_AWAYTEAM_LOCATION,
   STATUS_AWAYTEAM_NAME,
   STATUS_AWAYTEAM_RECORD_LOSSES,
   STATUS_AWAYTEAM_RECORD_TIES,
   STATUS_AWAYTEAM_RECORD_WINS,
   STATUS_AWAYTEAM_SHORTNAME,
   STATUS_AWAYTEAM_STATSID,
   STATUS_HOMETEAM_LOCATION,
   STATUS_HOMETEAM_NAME,
   STATUS_HOMETEAM_RECORD_LOSSES,
   STATUS_HOMETEAM_RECORD_TIES,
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
   STATUS_AWAYTEAM_LINEUP_15_NAME,
   STATUS_AWAYTEAM_LINEUP_16_NAME,
   STATUS_AWAYTEAM_LINEUP_17_NAME,
   STATUS_AWAYTEAM_LINEUP_18_NAME,
   STATUS_AWAYTEAM_LINEUP_19_NAME,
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
   STATUS_AWAYTEAM_LINEUP_15_POSITION,
   STATUS_AWAYTEAM_LINEUP_16_POSITION,
   STATUS_AWAYTEAM_LINEUP_17_POSITION,
   STATUS_AWAYTEAM_LINEUP_18_POSITION,
   STATUS_AWAYTEAM_LINEUP_19_POSITION,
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
   STATUS_AWAYTEAM_LINEUP_15_STATSID,
   STATUS_AWAYTEAM_LINEUP_16_STATSID,
   STATUS_AWAYTEAM_LINEUP_17_STATSID,
   STATUS_AWAYTEAM_LINEUP_18_STATSID,
   STATUS_AWAYTEAM_LINEUP_19_STATSID,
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
   STATUS_HOMETEAM_LINEUP_15_NAME,
   STATUS_HOMETEAM_LINEUP_16_NAME,
   STATUS_HOMETEAM_LINEUP_17_NAME,
   STATUS_HOMETEAM_LINEUP_18_NAME,
   STATUS_HOMETEAM_LINEUP_19_NAME,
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
   STATUS_HOMETEAM_LINEUP_15_POSITION,
   STATUS_HOMETEAM_LINEUP_16_POSITION,
   STATUS_HOMETEAM_LINEUP_17_POSITION,
   STATUS_HOMETEAM_LINEUP_18_POSITION,
   STATUS_HOMETEAM_LINEUP_19_POSITION,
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
   STATUS_HOMETEAM_LINEUP_14_STATSID,
   STATUS_HOMETEAM_LINEUP_15_STATSID,
   STATUS_HOMETEAM_LINEUP_16_STATSID,
   STATUS_HOMETEAM_LINEUP_17_STATSID,
   STATUS_HOMETEAM_LINEUP_18_STATSID,
   STATUS_HOMETEAM_LINEUP_19_STATSID
   };

   /**
    * Parallel to ARRAY_MAXES: the key at each position is paired with the value at the same
    * position, so both arrays must have the same length and order. Here the home key comes first
    * and the away key second, the reverse of their order in FIELDS.
    */
   public static final String [] ARRAY_MAX_KEYS = {
   STATUS_HOMETEAM_LINEUP_ARR_MAX,
   STATUS_AWAYTEAM_LINEUP_ARR_MAX
   };
   /**
    * Slot limits for the keys in ARRAY_MAX_KEYS, one per position: home 20, then away 20. Each
    * matches the twenty fixed constants (indices 0 to 19) defined per team. Because both values
    * are equal, swapping the pair order changes nothing today, but a team-specific limit would
    * have to be placed at that team's position.
    */
   public static final int [] ARRAY_MAXES = {
   20, 20
      };

   /**
    * Static fields initialize in textual order, so FIELDS, ARRAY_MAX_KEYS and ARRAY_MAXES are
    * already populated when this constructor runs. Moving this line above them would not compile,
    * since a static initializer may not read a static field by simple name before its declaration.
    * The map is built once, when the class first initializes, and the same instance is shared by
    * every caller of FIELDDEFS.
    */
   public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new  GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
