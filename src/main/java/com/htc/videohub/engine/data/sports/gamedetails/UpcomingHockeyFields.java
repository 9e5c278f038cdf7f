/*
 * Declares the dotted key strings for an upcoming game's details, all under a "status" prefix:
 * each team's location, name, short name, statsId and win, loss and tie record, the venue, and up
 * to twenty lineup slots per side, each slot with a name, position and statsId. The fixed keys are
 * gathered into FIELDS. The two lineup ARR_MAX keys are paired by index with their limits through
 * ARRAY_MAX_KEYS and ARRAY_MAXES. All three arrays are handed once, at class initialization, to
 * the GameDetailsFields.FieldLookupMap held in FIELDDEFS. The %d templates sit outside FIELDS and
 * build the same per-slot keys from an index.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Holds only static constants, with no instance state and no methods, so callers read its members
 * directly and never need an instance.
 */
public class UpcomingHockeyFields {
    /**
     * Away-team keys share the prefix status.awayTeam and home-team keys share status.homeTeam.
     * Each block uses the same seven suffixes, so a key for one side becomes the other side's key
     * by swapping that one segment; for example, status.awayTeam.record.wins becomes
     * status.homeTeam.record.wins.
     */
    public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
    public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
    /**
     * The record is split into three separate keys, losses, ties and wins, rather than one
     * combined value, and all three are listed in FIELDS for each side.
     */
    public static final String STATUS_AWAYTEAM_RECORD_LOSSES = "status.awayTeam.record.losses";
    public static final String STATUS_AWAYTEAM_RECORD_TIES = "status.awayTeam.record.ties";
    public static final String STATUS_AWAYTEAM_RECORD_WINS = "status.awayTeam.record.wins";
    /**
     * The short name has its own key next to the full name, and both are listed in FIELDS for each
     * side.
     */
    public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
    /**
     * statsId appears at two levels: once per team here, and again inside each numbered lineup
     * slot further down.
     */
    public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";

    /**
     * Mirrors the away block key for key, so a new suffix has to be added to both blocks and to
     * FIELDS for the two sides to stay matched.
     */
    public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
    public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
    public static final String STATUS_HOMETEAM_RECORD_LOSSES = "status.homeTeam.record.losses";
    public static final String STATUS_HOMETEAM_RECORD_TIES = "status.homeTeam.record.ties";
    public static final String STATUS_HOMETEAM_RECORD_WINS = "status.homeTeam.record.wins";
    public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
    /**
     * Last of the seven home-team keys; these seven are in the same order as the away block, both
     * here and in FIELDS.
     */
    public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";

    /**
     * The only key not tied to either side; FIELDS lists it right after the home-team keys and
     * before the lineup keys.
     */
    public static final String STATUS_VENUE = "status.venue";

    /**
     * ARR_LENGTH and ARR_MAX end in upper-case segments, while every other key ends in a
     * lower-case name or a slot number. That keeps them apart from the numbered slot keys under
     * the same status.awayTeam.lineup prefix. Both are listed in FIELDS.
     */
    public static final String STATUS_AWAYTEAM_LINEUP_ARR_LENGTH = "status.awayTeam.lineup.ARR_LENGTH";
    /**
     * This key also appears in ARRAY_MAX_KEYS, at index 1, which selects entry 1 of ARRAY_MAXES,
     * the value 20. The away key is second there even though it comes first in FIELDS, so the two
     * arrays have to be edited as a pair.
     */
    public static final String STATUS_AWAYTEAM_LINEUP_ARR_MAX = "status.awayTeam.lineup.ARR_MAX";
    /**
     * Template for the slot keys: String.format with index 3 gives status.awayTeam.lineup.3.name,
     * the same string as STATUS_AWAYTEAM_LINEUP_3_NAME. The templates are not in FIELDS, so a key
     * built for an index outside 0 to 19 has no listed entry there.
     */
    public static final String STATUS_AWAYTEAM_LINEUP_BASE_NAME = "status.awayTeam.lineup.%d.name";
    /**
     * Position template; index 19 yields status.awayTeam.lineup.19.position, the highest position
     * key declared for this side.
     */
    public static final String STATUS_AWAYTEAM_LINEUP_BASE_POSITION = "status.awayTeam.lineup.%d.position";
    /**
     * Same pattern for the per-slot statsId; the three templates differ only in their final
     * segment.
     */
    public static final String STATUS_AWAYTEAM_LINEUP_BASE_STATSID = "status.awayTeam.lineup.%d.statsId";
    /**
     * Slot keys are spelled out for indices 0 through 19, which is twenty slots and matches the 20
     * paired with this side's ARR_MAX key. Raising that limit also means adding the new numbered
     * constants here and in FIELDS.
     */
    public static final String STATUS_AWAYTEAM_LINEUP_0_NAME = "status.awayTeam.lineup.0.name";
    public static final String STATUS_AWAYTEAM_LINEUP_0_POSITION = "status.awayTeam.lineup.0.position";
    public static final String STATUS_AWAYTEAM_LINEUP_0_STATSID = "status.awayTeam.lineup.0.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_1_NAME = "status.awayTeam.lineup.1.name";
    public static final String STATUS_AWAYTEAM_LINEUP_1_POSITION = "status.awayTeam.lineup.1.position";
    public static final String STATUS_AWAYTEAM_LINEUP_1_STATSID = "status.awayTeam.lineup.1.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_2_NAME = "status.awayTeam.lineup.2.name";
    public static final String STATUS_AWAYTEAM_LINEUP_2_POSITION = "status.awayTeam.lineup.2.position";
    public static final String STATUS_AWAYTEAM_LINEUP_2_STATSID = "status.awayTeam.lineup.2.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_3_NAME = "status.awayTeam.lineup.3.name";
    public static final String STATUS_AWAYTEAM_LINEUP_3_POSITION = "status.awayTeam.lineup.3.position";
    public static final String STATUS_AWAYTEAM_LINEUP_3_STATSID = "status.awayTeam.lineup.3.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_4_NAME = "status.awayTeam.lineup.4.name";
    public static final String STATUS_AWAYTEAM_LINEUP_4_POSITION = "status.awayTeam.lineup.4.position";
    public static final String STATUS_AWAYTEAM_LINEUP_4_STATSID = "status.awayTeam.lineup.4.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_5_NAME = "status.awayTeam.lineup.5.name";
    public static final String STATUS_AWAYTEAM_LINEUP_5_POSITION = "status.awayTeam.lineup.5.position";
    public static final String STATUS_AWAYTEAM_LINEUP_5_STATSID = "status.awayTeam.lineup.5.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_6_NAME = "status.awayTeam.lineup.6.name";
    public static final String STATUS_AWAYTEAM_LINEUP_6_POSITION = "status.awayTeam.lineup.6.position";
    public static final String STATUS_AWAYTEAM_LINEUP_6_STATSID = "status.awayTeam.lineup.6.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_7_NAME = "status.awayTeam.lineup.7.name";
    public static final String STATUS_AWAYTEAM_LINEUP_7_POSITION = "status.awayTeam.lineup.7.position";
    public static final String STATUS_AWAYTEAM_LINEUP_7_STATSID = "status.awayTeam.lineup.7.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_8_NAME = "status.awayTeam.lineup.8.name";
    public static final String STATUS_AWAYTEAM_LINEUP_8_POSITION = "status.awayTeam.lineup.8.position";
    public static final String STATUS_AWAYTEAM_LINEUP_8_STATSID = "status.awayTeam.lineup.8.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_9_NAME = "status.awayTeam.lineup.9.name";
    public static final String STATUS_AWAYTEAM_LINEUP_9_POSITION = "status.awayTeam.lineup.9.position";
    public static final String STATUS_AWAYTEAM_LINEUP_9_STATSID = "status.awayTeam.lineup.9.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_10_NAME = "status.awayTeam.lineup.10.name";
    public static final String STATUS_AWAYTEAM_LINEUP_10_POSITION = "status.awayTeam.lineup.10.position";
    public static final String STATUS_AWAYTEAM_LINEUP_10_STATSID = "status.awayTeam.lineup.10.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_11_NAME = "status.awayTeam.lineup.11.name";
    public static final String STATUS_AWAYTEAM_LINEUP_11_POSITION = "status.awayTeam.lineup.11.position";
    public static final String STATUS_AWAYTEAM_LINEUP_11_STATSID = "status.awayTeam.lineup.11.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_12_NAME = "status.awayTeam.lineup.12.name";
    public static final String STATUS_AWAYTEAM_LINEUP_12_POSITION = "status.awayTeam.lineup.12.position";
    public static final String STATUS_AWAYTEAM_LINEUP_12_STATSID = "status.awayTeam.lineup.12.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_13_NAME = "status.awayTeam.lineup.13.name";
    public static final String STATUS_AWAYTEAM_LINEUP_13_POSITION = "status.awayTeam.lineup.13.position";
    public static final String STATUS_AWAYTEAM_LINEUP_13_STATSID = "status.awayTeam.lineup.13.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_14_NAME = "status.awayTeam.lineup.14.name";
    public static final String STATUS_AWAYTEAM_LINEUP_14_POSITION = "status.awayTeam.lineup.14.position";
    public static final String STATUS_AWAYTEAM_LINEUP_14_STATSID = "status.awayTeam.lineup.14.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_15_NAME = "status.awayTeam.lineup.15.name";
    public static final String STATUS_AWAYTEAM_LINEUP_15_POSITION = "status.awayTeam.lineup.15.position";
    public static final String STATUS_AWAYTEAM_LINEUP_15_STATSID = "status.awayTeam.lineup.15.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_16_NAME = "status.awayTeam.lineup.16.name";
    public static final String STATUS_AWAYTEAM_LINEUP_16_POSITION = "status.awayTeam.lineup.16.position";
    public static final String STATUS_AWAYTEAM_LINEUP_16_STATSID = "status.awayTeam.lineup.16.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_17_NAME = "status.awayTeam.lineup.17.name";
    public static final String STATUS_AWAYTEAM_LINEUP_17_POSITION = "status.awayTeam.lineup.17.position";
    public static final String STATUS_AWAYTEAM_LINEUP_17_STATSID = "status.awayTeam.lineup.17.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_18_NAME = "status.awayTeam.lineup.18.name";
    public static final String STATUS_AWAYTEAM_LINEUP_18_POSITION = "status.awayTeam.lineup.18.position";
    public static final String STATUS_AWAYTEAM_LINEUP_18_STATSID = "status.awayTeam.lineup.18.statsId";
    public static final String STATUS_AWAYTEAM_LINEUP_19_NAME = "status.awayTeam.lineup.19.name";
    public static final String STATUS_AWAYTEAM_LINEUP_19_POSITION = "status.awayTeam.lineup.19.position";
    /**
     * Index 19 is the last away slot, the one at the limit of 20 minus one.
     */
    public static final String STATUS_AWAYTEAM_LINEUP_19_STATSID = "status.awayTeam.lineup.19.statsId";

    /**
     * Same layout as the away lineup block, with status.homeTeam in place of status.awayTeam: two
     * array keys, three %d templates and slots 0 through 19.
     */
    public static final String STATUS_HOMETEAM_LINEUP_ARR_LENGTH = "status.homeTeam.lineup.ARR_LENGTH";
    /**
     * First entry of ARRAY_MAX_KEYS, so it pairs with ARRAY_MAXES[0], which is 20.
     */
    public static final String STATUS_HOMETEAM_LINEUP_ARR_MAX = "status.homeTeam.lineup.ARR_MAX";
    /**
     * With index 0 this yields status.homeTeam.lineup.0.name, the same string as
     * STATUS_HOMETEAM_LINEUP_0_NAME below.
     */
    public static final String STATUS_HOMETEAM_LINEUP_BASE_NAME = "status.homeTeam.lineup.%d.name";
    public static final String STATUS_HOMETEAM_LINEUP_BASE_POSITION = "status.homeTeam.lineup.%d.position";
    /**
     * Each template holds exactly one %d, so String.format needs one integer argument; passing a
     * String instead throws an IllegalFormatConversionException.
     */
    public static final String STATUS_HOMETEAM_LINEUP_BASE_STATSID = "status.homeTeam.lineup.%d.statsId";
    /**
     * The numbered home slots 0 through 19 follow, with three keys per slot, 60 keys in all for
     * this side.
     */
    public static final String STATUS_HOMETEAM_LINEUP_0_NAME = "status.homeTeam.lineup.0.name";
    public static final String STATUS_HOMETEAM_LINEUP_0_POSITION = "status.homeTeam.lineup.0.position";
    public static final String STATUS_HOMETEAM_LINEUP_0_STATSID = "status.homeTeam.lineup.0.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_1_NAME = "status.homeTeam.lineup.1.name";
    public static final String STATUS_HOMETEAM_LINEUP_1_POSITION = "status.homeTeam.lineup.1.position";
    public static final String STATUS_HOMETEAM_LINEUP_1_STATSID = "status.homeTeam.lineup.1.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_2_NAME = "status.homeTeam.lineup.2.name";
    public static final String STATUS_HOMETEAM_LINEUP_2_POSITION = "status.homeTeam.lineup.2.position";
    public static final String STATUS_HOMETEAM_LINEUP_2_STATSID = "status.homeTeam.lineup.2.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_3_NAME = "status.homeTeam.lineup.3.name";
    public static final String STATUS_HOMETEAM_LINEUP_3_POSITION = "status.homeTeam.lineup.3.position";
    public static final String STATUS_HOMETEAM_LINEUP_3_STATSID = "status.homeTeam.lineup.3.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_4_NAME = "status.homeTeam.lineup.4.name";
    public static final String STATUS_HOMETEAM_LINEUP_4_POSITION = "status.homeTeam.lineup.4.position";
    public static final String STATUS_HOMETEAM_LINEUP_4_STATSID = "status.homeTeam.lineup.4.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_5_NAME = "status.homeTeam.lineup.5.name";
    public static final String STATUS_HOMETEAM_LINEUP_5_POSITION = "status.homeTeam.lineup.5.position";
    public static final String STATUS_HOMETEAM_LINEUP_5_STATSID = "status.homeTeam.lineup.5.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_6_NAME = "status.homeTeam.lineup.6.name";
    public static final String STATUS_HOMETEAM_LINEUP_6_POSITION = "status.homeTeam.lineup.6.position";
    public static final String STATUS_HOMETEAM_LINEUP_6_STATSID = "status.homeTeam.lineup.6.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_7_NAME = "status.homeTeam.lineup.7.name";
    public static final String STATUS_HOMETEAM_LINEUP_7_POSITION = "status.homeTeam.lineup.7.position";
    public static final String STATUS_HOMETEAM_LINEUP_7_STATSID = "status.homeTeam.lineup.7.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_8_NAME = "status.homeTeam.lineup.8.name";
    public static final String STATUS_HOMETEAM_LINEUP_8_POSITION = "status.homeTeam.lineup.8.position";
    public static final String STATUS_HOMETEAM_LINEUP_8_STATSID = "status.homeTeam.lineup.8.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_9_NAME = "status.homeTeam.lineup.9.name";
    public static final String STATUS_HOMETEAM_LINEUP_9_POSITION = "status.homeTeam.lineup.9.position";
    public static final String STATUS_HOMETEAM_LINEUP_9_STATSID = "status.homeTeam.lineup.9.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_10_NAME = "status.homeTeam.lineup.10.name";
    public static final String STATUS_HOMETEAM_LINEUP_10_POSITION = "status.homeTeam.lineup.10.position";
    public static final String STATUS_HOMETEAM_LINEUP_10_STATSID = "status.homeTeam.lineup.10.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_11_NAME = "status.homeTeam.lineup.11.name";
    public static final String STATUS_HOMETEAM_LINEUP_11_POSITION = "status.homeTeam.lineup.11.position";
    public static final String STATUS_HOMETEAM_LINEUP_11_STATSID = "status.homeTeam.lineup.11.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_12_NAME = "status.homeTeam.lineup.12.name";
    public static final String STATUS_HOMETEAM_LINEUP_12_POSITION = "status.homeTeam.lineup.12.position";
    public static final String STATUS_HOMETEAM_LINEUP_12_STATSID = "status.homeTeam.lineup.12.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_13_NAME = "status.homeTeam.lineup.13.name";
    public static final String STATUS_HOMETEAM_LINEUP_13_POSITION = "status.homeTeam.lineup.13.position";
    public static final String STATUS_HOMETEAM_LINEUP_13_STATSID = "status.homeTeam.lineup.13.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_14_NAME = "status.homeTeam.lineup.14.name";
    public static final String STATUS_HOMETEAM_LINEUP_14_POSITION = "status.homeTeam.lineup.14.position";
    public static final String STATUS_HOMETEAM_LINEUP_14_STATSID = "status.homeTeam.lineup.14.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_15_NAME = "status.homeTeam.lineup.15.name";
    public static final String STATUS_HOMETEAM_LINEUP_15_POSITION = "status.homeTeam.lineup.15.position";
    public static final String STATUS_HOMETEAM_LINEUP_15_STATSID = "status.homeTeam.lineup.15.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_16_NAME = "status.homeTeam.lineup.16.name";
    public static final String STATUS_HOMETEAM_LINEUP_16_POSITION = "status.homeTeam.lineup.16.position";
    public static final String STATUS_HOMETEAM_LINEUP_16_STATSID = "status.homeTeam.lineup.16.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_17_NAME = "status.homeTeam.lineup.17.name";
    public static final String STATUS_HOMETEAM_LINEUP_17_POSITION = "status.homeTeam.lineup.17.position";
    public static final String STATUS_HOMETEAM_LINEUP_17_STATSID = "status.homeTeam.lineup.17.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_18_NAME = "status.homeTeam.lineup.18.name";
    public static final String STATUS_HOMETEAM_LINEUP_18_POSITION = "status.homeTeam.lineup.18.position";
    public static final String STATUS_HOMETEAM_LINEUP_18_STATSID = "status.homeTeam.lineup.18.statsId";
    public static final String STATUS_HOMETEAM_LINEUP_19_NAME = "status.homeTeam.lineup.19.name";
    public static final String STATUS_HOMETEAM_LINEUP_19_POSITION = "status.homeTeam.lineup.19.position";
    /**
     * Last home slot key, closing the 120 numbered slot constants, 60 per side.
     */
    public static final String STATUS_HOMETEAM_LINEUP_19_STATSID = "status.homeTeam.lineup.19.statsId";

    /**
     * Lists 139 keys. First come the fifteen fixed keys. Then, for each side, come its ARR_LENGTH
     * and ARR_MAX keys followed by twenty names, twenty positions and twenty statsIds, so 2 + 60 =
     * 62 per side. Entries are grouped by attribute rather than by slot, unlike the declarations
     * above, and the %d templates are left out. A constant declared above but not added here is
     * missing from FIELDS and from what FIELDDEFS receives.
     */
    public static final String[] FIELDS = {STATUS_AWAYTEAM_LOCATION, STATUS_AWAYTEAM_NAME, STATUS_AWAYTEAM_RECORD_LOSSES,
            STATUS_AWAYTEAM_RECORD_TIES, STATUS_AWAYTEAM_RECORD_WINS, STATUS_AWAYTEAM_SHORTNAME, STATUS_AWAYTEAM_STATSID,
            STATUS_HOMETEAM_LOCATION, STATUS_HOMETEAM_NAME, STATUS_HOMETEAM_RECORD_LOSSES, STATUS_HOMETEAM_RECORD_TIES,
            STATUS_HOMETEAM_RECORD_WINS, STATUS_HOMETEAM_SHORTNAME, STATUS_HOMETEAM_STATSID, STATUS_VENUE,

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
            STATUS_HOMETEAM_LINEUP_19_STATSID};

    /**
     * Names the keys whose entry counts are bounded. A key and its limit are linked only by
     * sharing an index across this array and ARRAY_MAXES, so the two arrays must keep the same
     * length and order. Index 0 is the home lineup and index 1 the away lineup, each paired with
     * 20, the number of numbered slots declared per side.
     */
    public static final String[] ARRAY_MAX_KEYS = {
            STATUS_HOMETEAM_LINEUP_ARR_MAX,
            STATUS_AWAYTEAM_LINEUP_ARR_MAX
    };

    // Maximum entry count for each key in ARRAY_MAX_KEYS, by index
    public static final int[] ARRAY_MAXES = {
            20,
            20
    };

    /**
     * Built once during static initialization from the three arrays. Java runs static initializers
     * in textual order, so this declaration has to stay below FIELDS, ARRAY_MAX_KEYS and
     * ARRAY_MAXES; moved above them, the constructor would receive null for those arrays. The
     * String keys are compile-time constants, so their order does not matter.
     */
    public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS,
            ARRAY_MAXES);
}
