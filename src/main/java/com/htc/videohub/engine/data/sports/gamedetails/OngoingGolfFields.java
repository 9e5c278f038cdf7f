/*
 * Names every data key that one game-details record may carry, as dotted paths under "status", and
 * builds one lookup object, FIELDDEFS, from them. The keys are seven single-value fields, a
 * leaderboard of 50 indexed slots (0 to 49) each with name, parScore, statsId and position, and,
 * inside each slot, a linescores list of four slots (0 to 3) with its own ARR_LENGTH and ARR_MAX
 * keys. FIELDS collects the 509 concrete keys, and ARRAY_MAX_KEYS and ARRAY_MAXES give the 51 list
 * size limits, matched index by index. All three arrays go to GameDetailsFields.FieldLookupMap
 * during class initialisation, while the %d templates stay out of FIELDS and are filled with
 * String.format to produce the same strings as the numbered constants.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/*
 * It defines the valid field ids for a OngoingGolf entity.
 */
public class OngoingGolfFields {

    /**
     * The seven single-value keys start here; they sit at indices 0 to 6 of FIELDS in this
     * declaration order, ahead of the two leaderboard list keys at 7 and 8. Each is a compile-time
     * constant, so Java copies its value into any class that uses it, and changing a value here
     * requires recompiling those classes as well.
     */
    public static final String STATUS_ENDDATE = "status.endDate";
    /**
     * A plain key with no index part, so no size limit or template refers to it; it sits at index
     * 1 of FIELDS.
     */
    public static final String STATUS_EVENTNAME = "status.eventName";
    /**
     * Like its neighbours, this key is a single value and is listed once in FIELDS, at index 2.
     */
    public static final String STATUS_LOCATION = "status.location";
    /**
     * Sits at index 3 of FIELDS; it has no link to the list keys or to the size tables below.
     */
    public static final String STATUS_STARTDATE = "status.startDate";
    /**
     * Sits at index 4 of FIELDS; nothing else in this class builds or checks this key.
     */
    public static final String STATUS_TIMEFRAME = "status.timeframe";
    /**
     * Sits at index 5 of FIELDS, the last of the six keys declared as one block.
     */
    public static final String STATUS_VENUE = "status.venue";

    /**
     * Declared apart from the block above but still a single-value key, placed at index 6 of
     * FIELDS just before the leaderboard list keys.
     */
    public static final String STATUS_DATE = "status.date";

    // dynamic array keys
    public static final String STATUS_LEADERBOARD_ARR_LENGTH = "status.leaderboard.ARR_LENGTH";
    /**
     * The only ARR_MAX key without a player index; it appears in ARRAY_MAX_KEYS at position 29,
     * and ARRAY_MAXES[29] is 50, matching the 50 numbered slots 0 to 49 declared below. Its
     * ARR_LENGTH neighbour is in FIELDS (index 7) but not in the size tables, and this key is at
     * FIELDS index 8.
     */
    public static final String STATUS_LEADERBOARD_ARR_MAX = "status.leaderboard.ARR_MAX";
    /**
     * A String.format template with one %d for the slot index, for example
     * String.format(STATUS_LEADERBOARD_BASE_NAME, 3) gives "status.leaderboard.3.name", equal to
     * STATUS_LEADERBOARD_3_NAME. It is not in FIELDS, and an index of 50 or more produces a key
     * that no entry of FIELDS matches.
     */
    public static final String STATUS_LEADERBOARD_BASE_NAME = "status.leaderboard.%d.name";

    /**
     * The 50 name constants for slots 0 to 49 fill FIELDS indices 9 to 58 in order, so slot p's
     * name is at index 9 + p; slot 0 is at 9.
     */
    public static final String STATUS_LEADERBOARD_0_NAME = "status.leaderboard.0.name";
    public static final String STATUS_LEADERBOARD_1_NAME = "status.leaderboard.1.name";
    public static final String STATUS_LEADERBOARD_2_NAME = "status.leaderboard.2.name";
    public static final String STATUS_LEADERBOARD_3_NAME = "status.leaderboard.3.name";
    public static final String STATUS_LEADERBOARD_4_NAME = "status.leaderboard.4.name";
    public static final String STATUS_LEADERBOARD_5_NAME = "status.leaderboard.5.name";
    public static final String STATUS_LEADERBOARD_6_NAME = "status.leaderboard.6.name";
    public static final String STATUS_LEADERBOARD_7_NAME = "status.leaderboard.7.name";
    public static final String STATUS_LEADERBOARD_8_NAME = "status.leaderboard.8.name";
    public static final String STATUS_LEADERBOARD_9_NAME = "status.leaderboard.9.name";
    public static final String STATUS_LEADERBOARD_10_NAME = "status.leaderboard.10.name";
    public static final String STATUS_LEADERBOARD_11_NAME = "status.leaderboard.11.name";
    public static final String STATUS_LEADERBOARD_12_NAME = "status.leaderboard.12.name";
    public static final String STATUS_LEADERBOARD_13_NAME = "status.leaderboard.13.name";
    public static final String STATUS_LEADERBOARD_14_NAME = "status.leaderboard.14.name";
    public static final String STATUS_LEADERBOARD_15_NAME = "status.leaderboard.15.name";
    public static final String STATUS_LEADERBOARD_16_NAME = "status.leaderboard.16.name";
    public static final String STATUS_LEADERBOARD_17_NAME = "status.leaderboard.17.name";
    public static final String STATUS_LEADERBOARD_18_NAME = "status.leaderboard.18.name";
    public static final String STATUS_LEADERBOARD_19_NAME = "status.leaderboard.19.name";
    public static final String STATUS_LEADERBOARD_20_NAME = "status.leaderboard.20.name";
    public static final String STATUS_LEADERBOARD_21_NAME = "status.leaderboard.21.name";
    public static final String STATUS_LEADERBOARD_22_NAME = "status.leaderboard.22.name";
    public static final String STATUS_LEADERBOARD_23_NAME = "status.leaderboard.23.name";
    public static final String STATUS_LEADERBOARD_24_NAME = "status.leaderboard.24.name";
    public static final String STATUS_LEADERBOARD_25_NAME = "status.leaderboard.25.name";
    public static final String STATUS_LEADERBOARD_26_NAME = "status.leaderboard.26.name";
    public static final String STATUS_LEADERBOARD_27_NAME = "status.leaderboard.27.name";
    public static final String STATUS_LEADERBOARD_28_NAME = "status.leaderboard.28.name";
    public static final String STATUS_LEADERBOARD_29_NAME = "status.leaderboard.29.name";
    public static final String STATUS_LEADERBOARD_30_NAME = "status.leaderboard.30.name";
    public static final String STATUS_LEADERBOARD_31_NAME = "status.leaderboard.31.name";
    public static final String STATUS_LEADERBOARD_32_NAME = "status.leaderboard.32.name";
    public static final String STATUS_LEADERBOARD_33_NAME = "status.leaderboard.33.name";
    public static final String STATUS_LEADERBOARD_34_NAME = "status.leaderboard.34.name";
    public static final String STATUS_LEADERBOARD_35_NAME = "status.leaderboard.35.name";
    public static final String STATUS_LEADERBOARD_36_NAME = "status.leaderboard.36.name";
    public static final String STATUS_LEADERBOARD_37_NAME = "status.leaderboard.37.name";
    public static final String STATUS_LEADERBOARD_38_NAME = "status.leaderboard.38.name";
    public static final String STATUS_LEADERBOARD_39_NAME = "status.leaderboard.39.name";
    public static final String STATUS_LEADERBOARD_40_NAME = "status.leaderboard.40.name";
    public static final String STATUS_LEADERBOARD_41_NAME = "status.leaderboard.41.name";
    public static final String STATUS_LEADERBOARD_42_NAME = "status.leaderboard.42.name";
    public static final String STATUS_LEADERBOARD_43_NAME = "status.leaderboard.43.name";
    public static final String STATUS_LEADERBOARD_44_NAME = "status.leaderboard.44.name";
    public static final String STATUS_LEADERBOARD_45_NAME = "status.leaderboard.45.name";
    public static final String STATUS_LEADERBOARD_46_NAME = "status.leaderboard.46.name";
    public static final String STATUS_LEADERBOARD_47_NAME = "status.leaderboard.47.name";
    public static final String STATUS_LEADERBOARD_48_NAME = "status.leaderboard.48.name";
    /**
     * The last name slot, at FIELDS index 9 + 49 = 58; this matches the leaderboard limit of 50 at
     * ARRAY_MAXES[29], and no name key with an index of 50 or more exists.
     */
    public static final String STATUS_LEADERBOARD_49_NAME = "status.leaderboard.49.name";
    /**
     * Same one-%d template shape as the name template;
     * String.format(STATUS_LEADERBOARD_BASE_PARSCORE, 12) gives "status.leaderboard.12.parScore",
     * the value of STATUS_LEADERBOARD_12_PARSCORE. Note the camel-case "parScore" in the string: a
     * key built with a different case would not match any FIELDS entry.
     */
    public static final String STATUS_LEADERBOARD_BASE_PARSCORE = "status.leaderboard.%d.parScore";

    /**
     * The parScore keys follow the names in FIELDS, from index 59 (slot 0) to 108 (slot 49), so
     * slot p's parScore is at 59 + p.
     */
    public static final String STATUS_LEADERBOARD_0_PARSCORE = "status.leaderboard.0.parScore";
    public static final String STATUS_LEADERBOARD_1_PARSCORE = "status.leaderboard.1.parScore";
    public static final String STATUS_LEADERBOARD_2_PARSCORE = "status.leaderboard.2.parScore";
    public static final String STATUS_LEADERBOARD_3_PARSCORE = "status.leaderboard.3.parScore";
    public static final String STATUS_LEADERBOARD_4_PARSCORE = "status.leaderboard.4.parScore";
    public static final String STATUS_LEADERBOARD_5_PARSCORE = "status.leaderboard.5.parScore";
    public static final String STATUS_LEADERBOARD_6_PARSCORE = "status.leaderboard.6.parScore";
    public static final String STATUS_LEADERBOARD_7_PARSCORE = "status.leaderboard.7.parScore";
    public static final String STATUS_LEADERBOARD_8_PARSCORE = "status.leaderboard.8.parScore";
    public static final String STATUS_LEADERBOARD_9_PARSCORE = "status.leaderboard.9.parScore";
    public static final String STATUS_LEADERBOARD_10_PARSCORE = "status.leaderboard.10.parScore";
    public static final String STATUS_LEADERBOARD_11_PARSCORE = "status.leaderboard.11.parScore";
    public static final String STATUS_LEADERBOARD_12_PARSCORE = "status.leaderboard.12.parScore";
    public static final String STATUS_LEADERBOARD_13_PARSCORE = "status.leaderboard.13.parScore";
    public static final String STATUS_LEADERBOARD_14_PARSCORE = "status.leaderboard.14.parScore";
    public static final String STATUS_LEADERBOARD_15_PARSCORE = "status.leaderboard.15.parScore";
    public static final String STATUS_LEADERBOARD_16_PARSCORE = "status.leaderboard.16.parScore";
    public static final String STATUS_LEADERBOARD_17_PARSCORE = "status.leaderboard.17.parScore";
    public static final String STATUS_LEADERBOARD_18_PARSCORE = "status.leaderboard.18.parScore";
    public static final String STATUS_LEADERBOARD_19_PARSCORE = "status.leaderboard.19.parScore";
    public static final String STATUS_LEADERBOARD_20_PARSCORE = "status.leaderboard.20.parScore";
    public static final String STATUS_LEADERBOARD_21_PARSCORE = "status.leaderboard.21.parScore";
    public static final String STATUS_LEADERBOARD_22_PARSCORE = "status.leaderboard.22.parScore";
    public static final String STATUS_LEADERBOARD_23_PARSCORE = "status.leaderboard.23.parScore";
    public static final String STATUS_LEADERBOARD_24_PARSCORE = "status.leaderboard.24.parScore";
    public static final String STATUS_LEADERBOARD_25_PARSCORE = "status.leaderboard.25.parScore";
    public static final String STATUS_LEADERBOARD_26_PARSCORE = "status.leaderboard.26.parScore";
    public static final String STATUS_LEADERBOARD_27_PARSCORE = "status.leaderboard.27.parScore";
    public static final String STATUS_LEADERBOARD_28_PARSCORE = "status.leaderboard.28.parScore";
    public static final String STATUS_LEADERBOARD_29_PARSCORE = "status.leaderboard.29.parScore";
    public static final String STATUS_LEADERBOARD_30_PARSCORE = "status.leaderboard.30.parScore";
    public static final String STATUS_LEADERBOARD_31_PARSCORE = "status.leaderboard.31.parScore";
    public static final String STATUS_LEADERBOARD_32_PARSCORE = "status.leaderboard.32.parScore";
    public static final String STATUS_LEADERBOARD_33_PARSCORE = "status.leaderboard.33.parScore";
    public static final String STATUS_LEADERBOARD_34_PARSCORE = "status.leaderboard.34.parScore";
    public static final String STATUS_LEADERBOARD_35_PARSCORE = "status.leaderboard.35.parScore";
    public static final String STATUS_LEADERBOARD_36_PARSCORE = "status.leaderboard.36.parScore";
    public static final String STATUS_LEADERBOARD_37_PARSCORE = "status.leaderboard.37.parScore";
    public static final String STATUS_LEADERBOARD_38_PARSCORE = "status.leaderboard.38.parScore";
    public static final String STATUS_LEADERBOARD_39_PARSCORE = "status.leaderboard.39.parScore";
    public static final String STATUS_LEADERBOARD_40_PARSCORE = "status.leaderboard.40.parScore";
    public static final String STATUS_LEADERBOARD_41_PARSCORE = "status.leaderboard.41.parScore";
    public static final String STATUS_LEADERBOARD_42_PARSCORE = "status.leaderboard.42.parScore";
    public static final String STATUS_LEADERBOARD_43_PARSCORE = "status.leaderboard.43.parScore";
    public static final String STATUS_LEADERBOARD_44_PARSCORE = "status.leaderboard.44.parScore";
    public static final String STATUS_LEADERBOARD_45_PARSCORE = "status.leaderboard.45.parScore";
    public static final String STATUS_LEADERBOARD_46_PARSCORE = "status.leaderboard.46.parScore";
    public static final String STATUS_LEADERBOARD_47_PARSCORE = "status.leaderboard.47.parScore";
    public static final String STATUS_LEADERBOARD_48_PARSCORE = "status.leaderboard.48.parScore";
    /**
     * The last parScore slot, at FIELDS index 59 + 49 = 108, directly before the first statsId
     * key.
     */
    public static final String STATUS_LEADERBOARD_49_PARSCORE = "status.leaderboard.49.parScore";
    /**
     * One-%d template for the statsId keys; String.format(STATUS_LEADERBOARD_BASE_STATSID, 0)
     * gives "status.leaderboard.0.statsId", equal to STATUS_LEADERBOARD_0_STATSID.
     */
    public static final String STATUS_LEADERBOARD_BASE_STATSID = "status.leaderboard.%d.statsId";

    /**
     * The statsId keys occupy FIELDS indices 109 to 158, so slot p's statsId is at 109 + p; here p
     * is 0.
     */
    public static final String STATUS_LEADERBOARD_0_STATSID = "status.leaderboard.0.statsId";
    public static final String STATUS_LEADERBOARD_1_STATSID = "status.leaderboard.1.statsId";
    public static final String STATUS_LEADERBOARD_2_STATSID = "status.leaderboard.2.statsId";
    public static final String STATUS_LEADERBOARD_3_STATSID = "status.leaderboard.3.statsId";
    public static final String STATUS_LEADERBOARD_4_STATSID = "status.leaderboard.4.statsId";
    public static final String STATUS_LEADERBOARD_5_STATSID = "status.leaderboard.5.statsId";
    public static final String STATUS_LEADERBOARD_6_STATSID = "status.leaderboard.6.statsId";
    public static final String STATUS_LEADERBOARD_7_STATSID = "status.leaderboard.7.statsId";
    public static final String STATUS_LEADERBOARD_8_STATSID = "status.leaderboard.8.statsId";
    public static final String STATUS_LEADERBOARD_9_STATSID = "status.leaderboard.9.statsId";
    public static final String STATUS_LEADERBOARD_10_STATSID = "status.leaderboard.10.statsId";
    public static final String STATUS_LEADERBOARD_11_STATSID = "status.leaderboard.11.statsId";
    public static final String STATUS_LEADERBOARD_12_STATSID = "status.leaderboard.12.statsId";
    public static final String STATUS_LEADERBOARD_13_STATSID = "status.leaderboard.13.statsId";
    public static final String STATUS_LEADERBOARD_14_STATSID = "status.leaderboard.14.statsId";
    public static final String STATUS_LEADERBOARD_15_STATSID = "status.leaderboard.15.statsId";
    public static final String STATUS_LEADERBOARD_16_STATSID = "status.leaderboard.16.statsId";
    public static final String STATUS_LEADERBOARD_17_STATSID = "status.leaderboard.17.statsId";
    public static final String STATUS_LEADERBOARD_18_STATSID = "status.leaderboard.18.statsId";
    public static final String STATUS_LEADERBOARD_19_STATSID = "status.leaderboard.19.statsId";
    public static final String STATUS_LEADERBOARD_20_STATSID = "status.leaderboard.20.statsId";
    public static final String STATUS_LEADERBOARD_21_STATSID = "status.leaderboard.21.statsId";
    public static final String STATUS_LEADERBOARD_22_STATSID = "status.leaderboard.22.statsId";
    public static final String STATUS_LEADERBOARD_23_STATSID = "status.leaderboard.23.statsId";
    public static final String STATUS_LEADERBOARD_24_STATSID = "status.leaderboard.24.statsId";
    public static final String STATUS_LEADERBOARD_25_STATSID = "status.leaderboard.25.statsId";
    public static final String STATUS_LEADERBOARD_26_STATSID = "status.leaderboard.26.statsId";
    public static final String STATUS_LEADERBOARD_27_STATSID = "status.leaderboard.27.statsId";
    public static final String STATUS_LEADERBOARD_28_STATSID = "status.leaderboard.28.statsId";
    public static final String STATUS_LEADERBOARD_29_STATSID = "status.leaderboard.29.statsId";
    public static final String STATUS_LEADERBOARD_30_STATSID = "status.leaderboard.30.statsId";
    public static final String STATUS_LEADERBOARD_31_STATSID = "status.leaderboard.31.statsId";
    public static final String STATUS_LEADERBOARD_32_STATSID = "status.leaderboard.32.statsId";
    public static final String STATUS_LEADERBOARD_33_STATSID = "status.leaderboard.33.statsId";
    public static final String STATUS_LEADERBOARD_34_STATSID = "status.leaderboard.34.statsId";
    public static final String STATUS_LEADERBOARD_35_STATSID = "status.leaderboard.35.statsId";
    public static final String STATUS_LEADERBOARD_36_STATSID = "status.leaderboard.36.statsId";
    public static final String STATUS_LEADERBOARD_37_STATSID = "status.leaderboard.37.statsId";
    public static final String STATUS_LEADERBOARD_38_STATSID = "status.leaderboard.38.statsId";
    public static final String STATUS_LEADERBOARD_39_STATSID = "status.leaderboard.39.statsId";
    public static final String STATUS_LEADERBOARD_40_STATSID = "status.leaderboard.40.statsId";
    public static final String STATUS_LEADERBOARD_41_STATSID = "status.leaderboard.41.statsId";
    public static final String STATUS_LEADERBOARD_42_STATSID = "status.leaderboard.42.statsId";
    public static final String STATUS_LEADERBOARD_43_STATSID = "status.leaderboard.43.statsId";
    public static final String STATUS_LEADERBOARD_44_STATSID = "status.leaderboard.44.statsId";
    public static final String STATUS_LEADERBOARD_45_STATSID = "status.leaderboard.45.statsId";
    public static final String STATUS_LEADERBOARD_46_STATSID = "status.leaderboard.46.statsId";
    public static final String STATUS_LEADERBOARD_47_STATSID = "status.leaderboard.47.statsId";
    public static final String STATUS_LEADERBOARD_48_STATSID = "status.leaderboard.48.statsId";
    /**
     * The last statsId slot, at FIELDS index 109 + 49 = 158.
     */
    public static final String STATUS_LEADERBOARD_49_STATSID = "status.leaderboard.49.statsId";
    /**
     * One-%d template for the position keys; String.format(STATUS_LEADERBOARD_BASE_POSITION, 49)
     * gives "status.leaderboard.49.position", the value of STATUS_LEADERBOARD_49_POSITION.
     */
    public static final String STATUS_LEADERBOARD_BASE_POSITION = "status.leaderboard.%d.position";

    /**
     * The position keys occupy FIELDS indices 159 to 208, so slot p's position is at 159 + p; this
     * is the last group of one key per slot before the nested linescores blocks.
     */
    public static final String STATUS_LEADERBOARD_0_POSITION = "status.leaderboard.0.position";
    public static final String STATUS_LEADERBOARD_1_POSITION = "status.leaderboard.1.position";
    public static final String STATUS_LEADERBOARD_2_POSITION = "status.leaderboard.2.position";
    public static final String STATUS_LEADERBOARD_3_POSITION = "status.leaderboard.3.position";
    public static final String STATUS_LEADERBOARD_4_POSITION = "status.leaderboard.4.position";
    public static final String STATUS_LEADERBOARD_5_POSITION = "status.leaderboard.5.position";
    public static final String STATUS_LEADERBOARD_6_POSITION = "status.leaderboard.6.position";
    public static final String STATUS_LEADERBOARD_7_POSITION = "status.leaderboard.7.position";
    public static final String STATUS_LEADERBOARD_8_POSITION = "status.leaderboard.8.position";
    public static final String STATUS_LEADERBOARD_9_POSITION = "status.leaderboard.9.position";
    public static final String STATUS_LEADERBOARD_10_POSITION = "status.leaderboard.10.position";
    public static final String STATUS_LEADERBOARD_11_POSITION = "status.leaderboard.11.position";
    public static final String STATUS_LEADERBOARD_12_POSITION = "status.leaderboard.12.position";
    public static final String STATUS_LEADERBOARD_13_POSITION = "status.leaderboard.13.position";
    public static final String STATUS_LEADERBOARD_14_POSITION = "status.leaderboard.14.position";
    public static final String STATUS_LEADERBOARD_15_POSITION = "status.leaderboard.15.position";
    public static final String STATUS_LEADERBOARD_16_POSITION = "status.leaderboard.16.position";
    public static final String STATUS_LEADERBOARD_17_POSITION = "status.leaderboard.17.position";
    public static final String STATUS_LEADERBOARD_18_POSITION = "status.leaderboard.18.position";
    public static final String STATUS_LEADERBOARD_19_POSITION = "status.leaderboard.19.position";
    public static final String STATUS_LEADERBOARD_20_POSITION = "status.leaderboard.20.position";
    public static final String STATUS_LEADERBOARD_21_POSITION = "status.leaderboard.21.position";
    public static final String STATUS_LEADERBOARD_22_POSITION = "status.leaderboard.22.position";
    public static final String STATUS_LEADERBOARD_23_POSITION = "status.leaderboard.23.position";
    public static final String STATUS_LEADERBOARD_24_POSITION = "status.leaderboard.24.position";
    public static final String STATUS_LEADERBOARD_25_POSITION = "status.leaderboard.25.position";
    public static final String STATUS_LEADERBOARD_26_POSITION = "status.leaderboard.26.position";
    public static final String STATUS_LEADERBOARD_27_POSITION = "status.leaderboard.27.position";
    public static final String STATUS_LEADERBOARD_28_POSITION = "status.leaderboard.28.position";
    public static final String STATUS_LEADERBOARD_29_POSITION = "status.leaderboard.29.position";
    public static final String STATUS_LEADERBOARD_30_POSITION = "status.leaderboard.30.position";
    public static final String STATUS_LEADERBOARD_31_POSITION = "status.leaderboard.31.position";
    public static final String STATUS_LEADERBOARD_32_POSITION = "status.leaderboard.32.position";
    public static final String STATUS_LEADERBOARD_33_POSITION = "status.leaderboard.33.position";
    public static final String STATUS_LEADERBOARD_34_POSITION = "status.leaderboard.34.position";
    public static final String STATUS_LEADERBOARD_35_POSITION = "status.leaderboard.35.position";
    public static final String STATUS_LEADERBOARD_36_POSITION = "status.leaderboard.36.position";
    public static final String STATUS_LEADERBOARD_37_POSITION = "status.leaderboard.37.position";
    public static final String STATUS_LEADERBOARD_38_POSITION = "status.leaderboard.38.position";
    public static final String STATUS_LEADERBOARD_39_POSITION = "status.leaderboard.39.position";
    public static final String STATUS_LEADERBOARD_40_POSITION = "status.leaderboard.40.position";
    public static final String STATUS_LEADERBOARD_41_POSITION = "status.leaderboard.41.position";
    public static final String STATUS_LEADERBOARD_42_POSITION = "status.leaderboard.42.position";
    public static final String STATUS_LEADERBOARD_43_POSITION = "status.leaderboard.43.position";
    public static final String STATUS_LEADERBOARD_44_POSITION = "status.leaderboard.44.position";
    public static final String STATUS_LEADERBOARD_45_POSITION = "status.leaderboard.45.position";
    public static final String STATUS_LEADERBOARD_46_POSITION = "status.leaderboard.46.position";
    public static final String STATUS_LEADERBOARD_47_POSITION = "status.leaderboard.47.position";
    public static final String STATUS_LEADERBOARD_48_POSITION = "status.leaderboard.48.position";
    /**
     * The last position slot, at FIELDS index 159 + 49 = 208; the linescores blocks start right
     * after it at 209.
     */
    public static final String STATUS_LEADERBOARD_49_POSITION = "status.leaderboard.49.position";
    /**
     * The only template with two %d parts: first the leaderboard slot, then the linescores slot.
     * For example String.format(STATUS_LEADERBOARD_BASE_LINESCORES_BASE, 7, 2) gives
     * "status.leaderboard.7.linescores.2", equal to STATUS_LEADERBOARD_7_LINESCORES_2. Swapping
     * the arguments gives "status.leaderboard.2.linescores.7", which has no FIELDS entry, because
     * each linescores list has only slots 0 to 3.
     */
    public static final String STATUS_LEADERBOARD_BASE_LINESCORES_BASE = "status.leaderboard.%d.linescores.%d";

    /**
     * Each leaderboard slot p has a block of six linescores keys in FIELDS, ordered ARR_LENGTH,
     * ARR_MAX and slots 0 to 3, starting at index 209 + 6p. Slot 0's block therefore covers
     * indices 209 to 214, and only its ARR_MAX key appears in the size tables.
     */
    public static final String STATUS_LEADERBOARD_0_LINESCORES_ARR_LENGTH = "status.leaderboard.0.linescores.ARR_LENGTH";
    /**
     * Slot 0's linescores limit is ARRAY_MAX_KEYS position 7, where ARRAY_MAXES[7] is 4, which
     * matches the four numbered keys 0 to 3 below. Each literal in ARRAY_MAX_KEYS must stay equal
     * to the value of its constant here, because the table spells the strings out instead of
     * naming the constants.
     */
    public static final String STATUS_LEADERBOARD_0_LINESCORES_ARR_MAX = "status.leaderboard.0.linescores.ARR_MAX";
    /**
     * Slot 0's own one-%d template for its linescores;
     * String.format(STATUS_LEADERBOARD_0_LINESCORES_BASE, 1) gives
     * "status.leaderboard.0.linescores.1". Like the other templates, it is kept out of FIELDS.
     */
    public static final String STATUS_LEADERBOARD_0_LINESCORES_BASE = "status.leaderboard.0.linescores.%d";
    /**
     * First of four numbered linescores keys for slot 0, at FIELDS index 211; the four keys run to
     * index 214.
     */
    public static final String STATUS_LEADERBOARD_0_LINESCORES_0 = "status.leaderboard.0.linescores.0";
    public static final String STATUS_LEADERBOARD_0_LINESCORES_1 = "status.leaderboard.0.linescores.1";
    public static final String STATUS_LEADERBOARD_0_LINESCORES_2 = "status.leaderboard.0.linescores.2";
    /**
     * Slot 3 is the highest linescores index for any leaderboard slot, matching the limit of 4. No
     * key ending ".linescores.4" is declared.
     */
    public static final String STATUS_LEADERBOARD_0_LINESCORES_3 = "status.leaderboard.0.linescores.3";
    /**
     * Slot 1's block starts at FIELDS index 209 + 6 = 215, with its four numbered keys at 217 to
     * 220. Its ARR_MAX is ARRAY_MAX_KEYS position 4, and the limit there is 4.
     */
    public static final String STATUS_LEADERBOARD_1_LINESCORES_ARR_LENGTH = "status.leaderboard.1.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_1_LINESCORES_ARR_MAX = "status.leaderboard.1.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_1_LINESCORES_BASE = "status.leaderboard.1.linescores.%d";
    public static final String STATUS_LEADERBOARD_1_LINESCORES_0 = "status.leaderboard.1.linescores.0";
    public static final String STATUS_LEADERBOARD_1_LINESCORES_1 = "status.leaderboard.1.linescores.1";
    public static final String STATUS_LEADERBOARD_1_LINESCORES_2 = "status.leaderboard.1.linescores.2";
    public static final String STATUS_LEADERBOARD_1_LINESCORES_3 = "status.leaderboard.1.linescores.3";
    /**
     * Slot 2's block spans FIELDS 221 to 226. Its ARR_MAX key is at ARRAY_MAX_KEYS position 47,
     * which holds a limit of 4.
     */
    public static final String STATUS_LEADERBOARD_2_LINESCORES_ARR_LENGTH = "status.leaderboard.2.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_2_LINESCORES_ARR_MAX = "status.leaderboard.2.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_2_LINESCORES_BASE = "status.leaderboard.2.linescores.%d";
    public static final String STATUS_LEADERBOARD_2_LINESCORES_0 = "status.leaderboard.2.linescores.0";
    public static final String STATUS_LEADERBOARD_2_LINESCORES_1 = "status.leaderboard.2.linescores.1";
    public static final String STATUS_LEADERBOARD_2_LINESCORES_2 = "status.leaderboard.2.linescores.2";
    public static final String STATUS_LEADERBOARD_2_LINESCORES_3 = "status.leaderboard.2.linescores.3";
    /**
     * Slot 3's block spans FIELDS 227 to 232. The size table lists its ARR_MAX at position 11,
     * with a limit of 4.
     */
    public static final String STATUS_LEADERBOARD_3_LINESCORES_ARR_LENGTH = "status.leaderboard.3.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_3_LINESCORES_ARR_MAX = "status.leaderboard.3.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_3_LINESCORES_BASE = "status.leaderboard.3.linescores.%d";
    public static final String STATUS_LEADERBOARD_3_LINESCORES_0 = "status.leaderboard.3.linescores.0";
    public static final String STATUS_LEADERBOARD_3_LINESCORES_1 = "status.leaderboard.3.linescores.1";
    public static final String STATUS_LEADERBOARD_3_LINESCORES_2 = "status.leaderboard.3.linescores.2";
    public static final String STATUS_LEADERBOARD_3_LINESCORES_3 = "status.leaderboard.3.linescores.3";
    /**
     * Slot 4's block spans FIELDS 233 to 238. Its ARR_MAX is at ARRAY_MAX_KEYS position 9, where
     * ARRAY_MAXES holds 4.
     */
    public static final String STATUS_LEADERBOARD_4_LINESCORES_ARR_LENGTH = "status.leaderboard.4.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_4_LINESCORES_ARR_MAX = "status.leaderboard.4.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_4_LINESCORES_BASE = "status.leaderboard.4.linescores.%d";
    public static final String STATUS_LEADERBOARD_4_LINESCORES_0 = "status.leaderboard.4.linescores.0";
    public static final String STATUS_LEADERBOARD_4_LINESCORES_1 = "status.leaderboard.4.linescores.1";
    public static final String STATUS_LEADERBOARD_4_LINESCORES_2 = "status.leaderboard.4.linescores.2";
    public static final String STATUS_LEADERBOARD_4_LINESCORES_3 = "status.leaderboard.4.linescores.3";
    /**
     * Slot 5's block spans FIELDS 239 to 244. Its ARR_MAX is at ARRAY_MAX_KEYS position 46 with a
     * limit of 4, so the key order in the size tables does not follow slot order.
     */
    public static final String STATUS_LEADERBOARD_5_LINESCORES_ARR_LENGTH = "status.leaderboard.5.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_5_LINESCORES_ARR_MAX = "status.leaderboard.5.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_5_LINESCORES_BASE = "status.leaderboard.5.linescores.%d";
    public static final String STATUS_LEADERBOARD_5_LINESCORES_0 = "status.leaderboard.5.linescores.0";
    public static final String STATUS_LEADERBOARD_5_LINESCORES_1 = "status.leaderboard.5.linescores.1";
    public static final String STATUS_LEADERBOARD_5_LINESCORES_2 = "status.leaderboard.5.linescores.2";
    public static final String STATUS_LEADERBOARD_5_LINESCORES_3 = "status.leaderboard.5.linescores.3";
    /**
     * Slot 6's block spans FIELDS 245 to 250. Its ARR_MAX is at ARRAY_MAX_KEYS position 35 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_6_LINESCORES_ARR_LENGTH = "status.leaderboard.6.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_6_LINESCORES_ARR_MAX = "status.leaderboard.6.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_6_LINESCORES_BASE = "status.leaderboard.6.linescores.%d";
    public static final String STATUS_LEADERBOARD_6_LINESCORES_0 = "status.leaderboard.6.linescores.0";
    public static final String STATUS_LEADERBOARD_6_LINESCORES_1 = "status.leaderboard.6.linescores.1";
    public static final String STATUS_LEADERBOARD_6_LINESCORES_2 = "status.leaderboard.6.linescores.2";
    public static final String STATUS_LEADERBOARD_6_LINESCORES_3 = "status.leaderboard.6.linescores.3";
    /**
     * Slot 7's block spans FIELDS 251 to 256. Its ARR_MAX is at position 14 of ARRAY_MAX_KEYS,
     * which holds a limit of 4.
     */
    public static final String STATUS_LEADERBOARD_7_LINESCORES_ARR_LENGTH = "status.leaderboard.7.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_7_LINESCORES_ARR_MAX = "status.leaderboard.7.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_7_LINESCORES_BASE = "status.leaderboard.7.linescores.%d";
    public static final String STATUS_LEADERBOARD_7_LINESCORES_0 = "status.leaderboard.7.linescores.0";
    public static final String STATUS_LEADERBOARD_7_LINESCORES_1 = "status.leaderboard.7.linescores.1";
    public static final String STATUS_LEADERBOARD_7_LINESCORES_2 = "status.leaderboard.7.linescores.2";
    public static final String STATUS_LEADERBOARD_7_LINESCORES_3 = "status.leaderboard.7.linescores.3";
    /**
     * Slot 8's block spans FIELDS 257 to 262. Its ARR_MAX is at ARRAY_MAX_KEYS position 24 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_8_LINESCORES_ARR_LENGTH = "status.leaderboard.8.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_8_LINESCORES_ARR_MAX = "status.leaderboard.8.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_8_LINESCORES_BASE = "status.leaderboard.8.linescores.%d";
    public static final String STATUS_LEADERBOARD_8_LINESCORES_0 = "status.leaderboard.8.linescores.0";
    public static final String STATUS_LEADERBOARD_8_LINESCORES_1 = "status.leaderboard.8.linescores.1";
    public static final String STATUS_LEADERBOARD_8_LINESCORES_2 = "status.leaderboard.8.linescores.2";
    public static final String STATUS_LEADERBOARD_8_LINESCORES_3 = "status.leaderboard.8.linescores.3";
    /**
     * Slot 9's block spans FIELDS 263 to 268. Its ARR_MAX is at ARRAY_MAX_KEYS position 43, and
     * ARRAY_MAXES[43] is 4.
     */
    public static final String STATUS_LEADERBOARD_9_LINESCORES_ARR_LENGTH = "status.leaderboard.9.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_9_LINESCORES_ARR_MAX = "status.leaderboard.9.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_9_LINESCORES_BASE = "status.leaderboard.9.linescores.%d";
    public static final String STATUS_LEADERBOARD_9_LINESCORES_0 = "status.leaderboard.9.linescores.0";
    public static final String STATUS_LEADERBOARD_9_LINESCORES_1 = "status.leaderboard.9.linescores.1";
    public static final String STATUS_LEADERBOARD_9_LINESCORES_2 = "status.leaderboard.9.linescores.2";
    public static final String STATUS_LEADERBOARD_9_LINESCORES_3 = "status.leaderboard.9.linescores.3";
    /**
     * Slot 10's block starts at 209 + 60 = 269 and ends at 274. Its ARR_MAX is at ARRAY_MAX_KEYS
     * position 32 with a limit of 4.
     */
    public static final String STATUS_LEADERBOARD_10_LINESCORES_ARR_LENGTH = "status.leaderboard.10.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_10_LINESCORES_ARR_MAX = "status.leaderboard.10.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_10_LINESCORES_BASE = "status.leaderboard.10.linescores.%d";
    public static final String STATUS_LEADERBOARD_10_LINESCORES_0 = "status.leaderboard.10.linescores.0";
    public static final String STATUS_LEADERBOARD_10_LINESCORES_1 = "status.leaderboard.10.linescores.1";
    public static final String STATUS_LEADERBOARD_10_LINESCORES_2 = "status.leaderboard.10.linescores.2";
    public static final String STATUS_LEADERBOARD_10_LINESCORES_3 = "status.leaderboard.10.linescores.3";
    /**
     * Slot 11's block spans FIELDS 275 to 280. Its ARR_MAX is at ARRAY_MAX_KEYS position 42 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_11_LINESCORES_ARR_LENGTH = "status.leaderboard.11.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_11_LINESCORES_ARR_MAX = "status.leaderboard.11.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_11_LINESCORES_BASE = "status.leaderboard.11.linescores.%d";
    public static final String STATUS_LEADERBOARD_11_LINESCORES_0 = "status.leaderboard.11.linescores.0";
    public static final String STATUS_LEADERBOARD_11_LINESCORES_1 = "status.leaderboard.11.linescores.1";
    public static final String STATUS_LEADERBOARD_11_LINESCORES_2 = "status.leaderboard.11.linescores.2";
    public static final String STATUS_LEADERBOARD_11_LINESCORES_3 = "status.leaderboard.11.linescores.3";
    /**
     * Slot 12's block spans FIELDS 281 to 286. Its ARR_MAX is the first entry of ARRAY_MAX_KEYS
     * (position 0), which has a limit of 4.
     */
    public static final String STATUS_LEADERBOARD_12_LINESCORES_ARR_LENGTH = "status.leaderboard.12.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_12_LINESCORES_ARR_MAX = "status.leaderboard.12.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_12_LINESCORES_BASE = "status.leaderboard.12.linescores.%d";
    public static final String STATUS_LEADERBOARD_12_LINESCORES_0 = "status.leaderboard.12.linescores.0";
    public static final String STATUS_LEADERBOARD_12_LINESCORES_1 = "status.leaderboard.12.linescores.1";
    public static final String STATUS_LEADERBOARD_12_LINESCORES_2 = "status.leaderboard.12.linescores.2";
    public static final String STATUS_LEADERBOARD_12_LINESCORES_3 = "status.leaderboard.12.linescores.3";
    /**
     * Slot 13's block spans FIELDS 287 to 292. Its ARR_MAX is at ARRAY_MAX_KEYS position 17 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_13_LINESCORES_ARR_LENGTH = "status.leaderboard.13.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_13_LINESCORES_ARR_MAX = "status.leaderboard.13.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_13_LINESCORES_BASE = "status.leaderboard.13.linescores.%d";
    public static final String STATUS_LEADERBOARD_13_LINESCORES_0 = "status.leaderboard.13.linescores.0";
    public static final String STATUS_LEADERBOARD_13_LINESCORES_1 = "status.leaderboard.13.linescores.1";
    public static final String STATUS_LEADERBOARD_13_LINESCORES_2 = "status.leaderboard.13.linescores.2";
    public static final String STATUS_LEADERBOARD_13_LINESCORES_3 = "status.leaderboard.13.linescores.3";
    /**
     * Slot 14's block spans FIELDS 293 to 298. Its ARR_MAX is at ARRAY_MAX_KEYS position 45 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_14_LINESCORES_ARR_LENGTH = "status.leaderboard.14.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_14_LINESCORES_ARR_MAX = "status.leaderboard.14.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_14_LINESCORES_BASE = "status.leaderboard.14.linescores.%d";
    public static final String STATUS_LEADERBOARD_14_LINESCORES_0 = "status.leaderboard.14.linescores.0";
    public static final String STATUS_LEADERBOARD_14_LINESCORES_1 = "status.leaderboard.14.linescores.1";
    public static final String STATUS_LEADERBOARD_14_LINESCORES_2 = "status.leaderboard.14.linescores.2";
    public static final String STATUS_LEADERBOARD_14_LINESCORES_3 = "status.leaderboard.14.linescores.3";
    /**
     * Slot 15's block spans FIELDS 299 to 304. Its ARR_MAX is at ARRAY_MAX_KEYS position 44 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_15_LINESCORES_ARR_LENGTH = "status.leaderboard.15.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_15_LINESCORES_ARR_MAX = "status.leaderboard.15.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_15_LINESCORES_BASE = "status.leaderboard.15.linescores.%d";
    public static final String STATUS_LEADERBOARD_15_LINESCORES_0 = "status.leaderboard.15.linescores.0";
    public static final String STATUS_LEADERBOARD_15_LINESCORES_1 = "status.leaderboard.15.linescores.1";
    public static final String STATUS_LEADERBOARD_15_LINESCORES_2 = "status.leaderboard.15.linescores.2";
    public static final String STATUS_LEADERBOARD_15_LINESCORES_3 = "status.leaderboard.15.linescores.3";
    /**
     * Slot 16's block spans FIELDS 305 to 310. Its ARR_MAX is at ARRAY_MAX_KEYS position 1 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_16_LINESCORES_ARR_LENGTH = "status.leaderboard.16.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_16_LINESCORES_ARR_MAX = "status.leaderboard.16.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_16_LINESCORES_BASE = "status.leaderboard.16.linescores.%d";
    public static final String STATUS_LEADERBOARD_16_LINESCORES_0 = "status.leaderboard.16.linescores.0";
    public static final String STATUS_LEADERBOARD_16_LINESCORES_1 = "status.leaderboard.16.linescores.1";
    public static final String STATUS_LEADERBOARD_16_LINESCORES_2 = "status.leaderboard.16.linescores.2";
    public static final String STATUS_LEADERBOARD_16_LINESCORES_3 = "status.leaderboard.16.linescores.3";
    /**
     * Slot 17's block spans FIELDS 311 to 316. Its ARR_MAX is at ARRAY_MAX_KEYS position 31 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_17_LINESCORES_ARR_LENGTH = "status.leaderboard.17.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_17_LINESCORES_ARR_MAX = "status.leaderboard.17.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_17_LINESCORES_BASE = "status.leaderboard.17.linescores.%d";
    public static final String STATUS_LEADERBOARD_17_LINESCORES_0 = "status.leaderboard.17.linescores.0";
    public static final String STATUS_LEADERBOARD_17_LINESCORES_1 = "status.leaderboard.17.linescores.1";
    public static final String STATUS_LEADERBOARD_17_LINESCORES_2 = "status.leaderboard.17.linescores.2";
    public static final String STATUS_LEADERBOARD_17_LINESCORES_3 = "status.leaderboard.17.linescores.3";
    /**
     * Slot 18's block spans FIELDS 317 to 322. Its ARR_MAX is at ARRAY_MAX_KEYS position 15 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_18_LINESCORES_ARR_LENGTH = "status.leaderboard.18.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_18_LINESCORES_ARR_MAX = "status.leaderboard.18.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_18_LINESCORES_BASE = "status.leaderboard.18.linescores.%d";
    public static final String STATUS_LEADERBOARD_18_LINESCORES_0 = "status.leaderboard.18.linescores.0";
    public static final String STATUS_LEADERBOARD_18_LINESCORES_1 = "status.leaderboard.18.linescores.1";
    public static final String STATUS_LEADERBOARD_18_LINESCORES_2 = "status.leaderboard.18.linescores.2";
    public static final String STATUS_LEADERBOARD_18_LINESCORES_3 = "status.leaderboard.18.linescores.3";
    /**
     * Slot 19's block spans FIELDS 323 to 328. Its ARR_MAX is at ARRAY_MAX_KEYS position 12 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_19_LINESCORES_ARR_LENGTH = "status.leaderboard.19.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_19_LINESCORES_ARR_MAX = "status.leaderboard.19.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_19_LINESCORES_BASE = "status.leaderboard.19.linescores.%d";
    public static final String STATUS_LEADERBOARD_19_LINESCORES_0 = "status.leaderboard.19.linescores.0";
    public static final String STATUS_LEADERBOARD_19_LINESCORES_1 = "status.leaderboard.19.linescores.1";
    public static final String STATUS_LEADERBOARD_19_LINESCORES_2 = "status.leaderboard.19.linescores.2";
    public static final String STATUS_LEADERBOARD_19_LINESCORES_3 = "status.leaderboard.19.linescores.3";
    /**
     * Slot 20's block starts at 209 + 120 = 329 and ends at 334. Its ARR_MAX is at ARRAY_MAX_KEYS
     * position 22 with a limit of 4.
     */
    public static final String STATUS_LEADERBOARD_20_LINESCORES_ARR_LENGTH = "status.leaderboard.20.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_20_LINESCORES_ARR_MAX = "status.leaderboard.20.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_20_LINESCORES_BASE = "status.leaderboard.20.linescores.%d";
    public static final String STATUS_LEADERBOARD_20_LINESCORES_0 = "status.leaderboard.20.linescores.0";
    public static final String STATUS_LEADERBOARD_20_LINESCORES_1 = "status.leaderboard.20.linescores.1";
    public static final String STATUS_LEADERBOARD_20_LINESCORES_2 = "status.leaderboard.20.linescores.2";
    public static final String STATUS_LEADERBOARD_20_LINESCORES_3 = "status.leaderboard.20.linescores.3";
    /**
     * Slot 21's block spans FIELDS 335 to 340. Its ARR_MAX is at ARRAY_MAX_KEYS position 36 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_21_LINESCORES_ARR_LENGTH = "status.leaderboard.21.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_21_LINESCORES_ARR_MAX = "status.leaderboard.21.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_21_LINESCORES_BASE = "status.leaderboard.21.linescores.%d";
    public static final String STATUS_LEADERBOARD_21_LINESCORES_0 = "status.leaderboard.21.linescores.0";
    public static final String STATUS_LEADERBOARD_21_LINESCORES_1 = "status.leaderboard.21.linescores.1";
    public static final String STATUS_LEADERBOARD_21_LINESCORES_2 = "status.leaderboard.21.linescores.2";
    public static final String STATUS_LEADERBOARD_21_LINESCORES_3 = "status.leaderboard.21.linescores.3";
    /**
     * Slot 22's block spans FIELDS 341 to 346. Its ARR_MAX is at ARRAY_MAX_KEYS position 48 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_22_LINESCORES_ARR_LENGTH = "status.leaderboard.22.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_22_LINESCORES_ARR_MAX = "status.leaderboard.22.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_22_LINESCORES_BASE = "status.leaderboard.22.linescores.%d";
    public static final String STATUS_LEADERBOARD_22_LINESCORES_0 = "status.leaderboard.22.linescores.0";
    public static final String STATUS_LEADERBOARD_22_LINESCORES_1 = "status.leaderboard.22.linescores.1";
    public static final String STATUS_LEADERBOARD_22_LINESCORES_2 = "status.leaderboard.22.linescores.2";
    public static final String STATUS_LEADERBOARD_22_LINESCORES_3 = "status.leaderboard.22.linescores.3";
    /**
     * Slot 23's block spans FIELDS 347 to 352. Its ARR_MAX is at ARRAY_MAX_KEYS position 16 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_23_LINESCORES_ARR_LENGTH = "status.leaderboard.23.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_23_LINESCORES_ARR_MAX = "status.leaderboard.23.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_23_LINESCORES_BASE = "status.leaderboard.23.linescores.%d";
    public static final String STATUS_LEADERBOARD_23_LINESCORES_0 = "status.leaderboard.23.linescores.0";
    public static final String STATUS_LEADERBOARD_23_LINESCORES_1 = "status.leaderboard.23.linescores.1";
    public static final String STATUS_LEADERBOARD_23_LINESCORES_2 = "status.leaderboard.23.linescores.2";
    public static final String STATUS_LEADERBOARD_23_LINESCORES_3 = "status.leaderboard.23.linescores.3";
    /**
     * Slot 24's block spans FIELDS 353 to 358. Its ARR_MAX is at ARRAY_MAX_KEYS position 34 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_24_LINESCORES_ARR_LENGTH = "status.leaderboard.24.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_24_LINESCORES_ARR_MAX = "status.leaderboard.24.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_24_LINESCORES_BASE = "status.leaderboard.24.linescores.%d";
    public static final String STATUS_LEADERBOARD_24_LINESCORES_0 = "status.leaderboard.24.linescores.0";
    public static final String STATUS_LEADERBOARD_24_LINESCORES_1 = "status.leaderboard.24.linescores.1";
    public static final String STATUS_LEADERBOARD_24_LINESCORES_2 = "status.leaderboard.24.linescores.2";
    public static final String STATUS_LEADERBOARD_24_LINESCORES_3 = "status.leaderboard.24.linescores.3";
    /**
     * Slot 25's block spans FIELDS 359 to 364. Its ARR_MAX is at ARRAY_MAX_KEYS position 21 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_25_LINESCORES_ARR_LENGTH = "status.leaderboard.25.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_25_LINESCORES_ARR_MAX = "status.leaderboard.25.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_25_LINESCORES_BASE = "status.leaderboard.25.linescores.%d";
    public static final String STATUS_LEADERBOARD_25_LINESCORES_0 = "status.leaderboard.25.linescores.0";
    public static final String STATUS_LEADERBOARD_25_LINESCORES_1 = "status.leaderboard.25.linescores.1";
    public static final String STATUS_LEADERBOARD_25_LINESCORES_2 = "status.leaderboard.25.linescores.2";
    public static final String STATUS_LEADERBOARD_25_LINESCORES_3 = "status.leaderboard.25.linescores.3";
    /**
     * Slot 26's block spans FIELDS 365 to 370. Its ARR_MAX is at ARRAY_MAX_KEYS position 33 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_26_LINESCORES_ARR_LENGTH = "status.leaderboard.26.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_26_LINESCORES_ARR_MAX = "status.leaderboard.26.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_26_LINESCORES_BASE = "status.leaderboard.26.linescores.%d";
    public static final String STATUS_LEADERBOARD_26_LINESCORES_0 = "status.leaderboard.26.linescores.0";
    public static final String STATUS_LEADERBOARD_26_LINESCORES_1 = "status.leaderboard.26.linescores.1";
    public static final String STATUS_LEADERBOARD_26_LINESCORES_2 = "status.leaderboard.26.linescores.2";
    public static final String STATUS_LEADERBOARD_26_LINESCORES_3 = "status.leaderboard.26.linescores.3";
    /**
     * Slot 27's block spans FIELDS 371 to 376. Its ARR_MAX is at ARRAY_MAX_KEYS position 40 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_27_LINESCORES_ARR_LENGTH = "status.leaderboard.27.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_27_LINESCORES_ARR_MAX = "status.leaderboard.27.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_27_LINESCORES_BASE = "status.leaderboard.27.linescores.%d";
    public static final String STATUS_LEADERBOARD_27_LINESCORES_0 = "status.leaderboard.27.linescores.0";
    public static final String STATUS_LEADERBOARD_27_LINESCORES_1 = "status.leaderboard.27.linescores.1";
    public static final String STATUS_LEADERBOARD_27_LINESCORES_2 = "status.leaderboard.27.linescores.2";
    public static final String STATUS_LEADERBOARD_27_LINESCORES_3 = "status.leaderboard.27.linescores.3";
    /**
     * Slot 28's block spans FIELDS 377 to 382. Its ARR_MAX is at ARRAY_MAX_KEYS position 27, with
     * a limit of 4 that is two positions before the leaderboard's 50.
     */
    public static final String STATUS_LEADERBOARD_28_LINESCORES_ARR_LENGTH = "status.leaderboard.28.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_28_LINESCORES_ARR_MAX = "status.leaderboard.28.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_28_LINESCORES_BASE = "status.leaderboard.28.linescores.%d";
    public static final String STATUS_LEADERBOARD_28_LINESCORES_0 = "status.leaderboard.28.linescores.0";
    public static final String STATUS_LEADERBOARD_28_LINESCORES_1 = "status.leaderboard.28.linescores.1";
    public static final String STATUS_LEADERBOARD_28_LINESCORES_2 = "status.leaderboard.28.linescores.2";
    public static final String STATUS_LEADERBOARD_28_LINESCORES_3 = "status.leaderboard.28.linescores.3";
    /**
     * Slot 29's block spans FIELDS 383 to 388. Its ARR_MAX is at ARRAY_MAX_KEYS position 2, not
     * 29, because position 29 belongs to the leaderboard's own limit of 50.
     */
    public static final String STATUS_LEADERBOARD_29_LINESCORES_ARR_LENGTH = "status.leaderboard.29.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_29_LINESCORES_ARR_MAX = "status.leaderboard.29.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_29_LINESCORES_BASE = "status.leaderboard.29.linescores.%d";
    public static final String STATUS_LEADERBOARD_29_LINESCORES_0 = "status.leaderboard.29.linescores.0";
    public static final String STATUS_LEADERBOARD_29_LINESCORES_1 = "status.leaderboard.29.linescores.1";
    public static final String STATUS_LEADERBOARD_29_LINESCORES_2 = "status.leaderboard.29.linescores.2";
    public static final String STATUS_LEADERBOARD_29_LINESCORES_3 = "status.leaderboard.29.linescores.3";
    /**
     * Slot 30's block starts at 209 + 180 = 389 and ends at 394. Its ARR_MAX is at ARRAY_MAX_KEYS
     * position 41 with a limit of 4.
     */
    public static final String STATUS_LEADERBOARD_30_LINESCORES_ARR_LENGTH = "status.leaderboard.30.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_30_LINESCORES_ARR_MAX = "status.leaderboard.30.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_30_LINESCORES_BASE = "status.leaderboard.30.linescores.%d";
    public static final String STATUS_LEADERBOARD_30_LINESCORES_0 = "status.leaderboard.30.linescores.0";
    public static final String STATUS_LEADERBOARD_30_LINESCORES_1 = "status.leaderboard.30.linescores.1";
    public static final String STATUS_LEADERBOARD_30_LINESCORES_2 = "status.leaderboard.30.linescores.2";
    public static final String STATUS_LEADERBOARD_30_LINESCORES_3 = "status.leaderboard.30.linescores.3";
    /**
     * Slot 31's block spans FIELDS 395 to 400. Its ARR_MAX is at ARRAY_MAX_KEYS position 20 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_31_LINESCORES_ARR_LENGTH = "status.leaderboard.31.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_31_LINESCORES_ARR_MAX = "status.leaderboard.31.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_31_LINESCORES_BASE = "status.leaderboard.31.linescores.%d";
    public static final String STATUS_LEADERBOARD_31_LINESCORES_0 = "status.leaderboard.31.linescores.0";
    public static final String STATUS_LEADERBOARD_31_LINESCORES_1 = "status.leaderboard.31.linescores.1";
    public static final String STATUS_LEADERBOARD_31_LINESCORES_2 = "status.leaderboard.31.linescores.2";
    public static final String STATUS_LEADERBOARD_31_LINESCORES_3 = "status.leaderboard.31.linescores.3";
    /**
     * Slot 32's block spans FIELDS 401 to 406. Its ARR_MAX is at ARRAY_MAX_KEYS position 10 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_32_LINESCORES_ARR_LENGTH = "status.leaderboard.32.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_32_LINESCORES_ARR_MAX = "status.leaderboard.32.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_32_LINESCORES_BASE = "status.leaderboard.32.linescores.%d";
    public static final String STATUS_LEADERBOARD_32_LINESCORES_0 = "status.leaderboard.32.linescores.0";
    public static final String STATUS_LEADERBOARD_32_LINESCORES_1 = "status.leaderboard.32.linescores.1";
    public static final String STATUS_LEADERBOARD_32_LINESCORES_2 = "status.leaderboard.32.linescores.2";
    public static final String STATUS_LEADERBOARD_32_LINESCORES_3 = "status.leaderboard.32.linescores.3";
    /**
     * Slot 33's block spans FIELDS 407 to 412. Its ARR_MAX is the last entry of ARRAY_MAX_KEYS
     * (position 50), and ARRAY_MAXES[50] is 4.
     */
    public static final String STATUS_LEADERBOARD_33_LINESCORES_ARR_LENGTH = "status.leaderboard.33.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_33_LINESCORES_ARR_MAX = "status.leaderboard.33.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_33_LINESCORES_BASE = "status.leaderboard.33.linescores.%d";
    public static final String STATUS_LEADERBOARD_33_LINESCORES_0 = "status.leaderboard.33.linescores.0";
    public static final String STATUS_LEADERBOARD_33_LINESCORES_1 = "status.leaderboard.33.linescores.1";
    public static final String STATUS_LEADERBOARD_33_LINESCORES_2 = "status.leaderboard.33.linescores.2";
    public static final String STATUS_LEADERBOARD_33_LINESCORES_3 = "status.leaderboard.33.linescores.3";
    /**
     * Slot 34's block spans FIELDS 413 to 418. Its ARR_MAX is at ARRAY_MAX_KEYS position 13 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_34_LINESCORES_ARR_LENGTH = "status.leaderboard.34.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_34_LINESCORES_ARR_MAX = "status.leaderboard.34.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_34_LINESCORES_BASE = "status.leaderboard.34.linescores.%d";
    public static final String STATUS_LEADERBOARD_34_LINESCORES_0 = "status.leaderboard.34.linescores.0";
    public static final String STATUS_LEADERBOARD_34_LINESCORES_1 = "status.leaderboard.34.linescores.1";
    public static final String STATUS_LEADERBOARD_34_LINESCORES_2 = "status.leaderboard.34.linescores.2";
    public static final String STATUS_LEADERBOARD_34_LINESCORES_3 = "status.leaderboard.34.linescores.3";
    /**
     * Slot 35's block spans FIELDS 419 to 424. Its ARR_MAX is at ARRAY_MAX_KEYS position 6 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_35_LINESCORES_ARR_LENGTH = "status.leaderboard.35.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_35_LINESCORES_ARR_MAX = "status.leaderboard.35.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_35_LINESCORES_BASE = "status.leaderboard.35.linescores.%d";
    public static final String STATUS_LEADERBOARD_35_LINESCORES_0 = "status.leaderboard.35.linescores.0";
    public static final String STATUS_LEADERBOARD_35_LINESCORES_1 = "status.leaderboard.35.linescores.1";
    public static final String STATUS_LEADERBOARD_35_LINESCORES_2 = "status.leaderboard.35.linescores.2";
    public static final String STATUS_LEADERBOARD_35_LINESCORES_3 = "status.leaderboard.35.linescores.3";
    /**
     * Slot 36's block spans FIELDS 425 to 430. Its ARR_MAX is at ARRAY_MAX_KEYS position 49 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_36_LINESCORES_ARR_LENGTH = "status.leaderboard.36.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_36_LINESCORES_ARR_MAX = "status.leaderboard.36.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_36_LINESCORES_BASE = "status.leaderboard.36.linescores.%d";
    public static final String STATUS_LEADERBOARD_36_LINESCORES_0 = "status.leaderboard.36.linescores.0";
    public static final String STATUS_LEADERBOARD_36_LINESCORES_1 = "status.leaderboard.36.linescores.1";
    public static final String STATUS_LEADERBOARD_36_LINESCORES_2 = "status.leaderboard.36.linescores.2";
    public static final String STATUS_LEADERBOARD_36_LINESCORES_3 = "status.leaderboard.36.linescores.3";
    /**
     * Slot 37's block spans FIELDS 431 to 436. Its ARR_MAX is at ARRAY_MAX_KEYS position 19 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_37_LINESCORES_ARR_LENGTH = "status.leaderboard.37.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_37_LINESCORES_ARR_MAX = "status.leaderboard.37.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_37_LINESCORES_BASE = "status.leaderboard.37.linescores.%d";
    public static final String STATUS_LEADERBOARD_37_LINESCORES_0 = "status.leaderboard.37.linescores.0";
    public static final String STATUS_LEADERBOARD_37_LINESCORES_1 = "status.leaderboard.37.linescores.1";
    public static final String STATUS_LEADERBOARD_37_LINESCORES_2 = "status.leaderboard.37.linescores.2";
    public static final String STATUS_LEADERBOARD_37_LINESCORES_3 = "status.leaderboard.37.linescores.3";
    /**
     * Slot 38's block spans FIELDS 437 to 442. Its ARR_MAX is at ARRAY_MAX_KEYS position 5 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_38_LINESCORES_ARR_LENGTH = "status.leaderboard.38.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_38_LINESCORES_ARR_MAX = "status.leaderboard.38.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_38_LINESCORES_BASE = "status.leaderboard.38.linescores.%d";
    public static final String STATUS_LEADERBOARD_38_LINESCORES_0 = "status.leaderboard.38.linescores.0";
    public static final String STATUS_LEADERBOARD_38_LINESCORES_1 = "status.leaderboard.38.linescores.1";
    public static final String STATUS_LEADERBOARD_38_LINESCORES_2 = "status.leaderboard.38.linescores.2";
    public static final String STATUS_LEADERBOARD_38_LINESCORES_3 = "status.leaderboard.38.linescores.3";
    /**
     * Slot 39's block spans FIELDS 443 to 448. Its ARR_MAX is at ARRAY_MAX_KEYS position 38 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_39_LINESCORES_ARR_LENGTH = "status.leaderboard.39.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_39_LINESCORES_ARR_MAX = "status.leaderboard.39.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_39_LINESCORES_BASE = "status.leaderboard.39.linescores.%d";
    public static final String STATUS_LEADERBOARD_39_LINESCORES_0 = "status.leaderboard.39.linescores.0";
    public static final String STATUS_LEADERBOARD_39_LINESCORES_1 = "status.leaderboard.39.linescores.1";
    public static final String STATUS_LEADERBOARD_39_LINESCORES_2 = "status.leaderboard.39.linescores.2";
    public static final String STATUS_LEADERBOARD_39_LINESCORES_3 = "status.leaderboard.39.linescores.3";
    /**
     * Slot 40's block starts at 209 + 240 = 449 and ends at 454. Its ARR_MAX is at ARRAY_MAX_KEYS
     * position 3 with a limit of 4.
     */
    public static final String STATUS_LEADERBOARD_40_LINESCORES_ARR_LENGTH = "status.leaderboard.40.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_40_LINESCORES_ARR_MAX = "status.leaderboard.40.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_40_LINESCORES_BASE = "status.leaderboard.40.linescores.%d";
    public static final String STATUS_LEADERBOARD_40_LINESCORES_0 = "status.leaderboard.40.linescores.0";
    public static final String STATUS_LEADERBOARD_40_LINESCORES_1 = "status.leaderboard.40.linescores.1";
    public static final String STATUS_LEADERBOARD_40_LINESCORES_2 = "status.leaderboard.40.linescores.2";
    public static final String STATUS_LEADERBOARD_40_LINESCORES_3 = "status.leaderboard.40.linescores.3";
    /**
     * Slot 41's block spans FIELDS 455 to 460. Its ARR_MAX is at ARRAY_MAX_KEYS position 37 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_41_LINESCORES_ARR_LENGTH = "status.leaderboard.41.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_41_LINESCORES_ARR_MAX = "status.leaderboard.41.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_41_LINESCORES_BASE = "status.leaderboard.41.linescores.%d";
    public static final String STATUS_LEADERBOARD_41_LINESCORES_0 = "status.leaderboard.41.linescores.0";
    public static final String STATUS_LEADERBOARD_41_LINESCORES_1 = "status.leaderboard.41.linescores.1";
    public static final String STATUS_LEADERBOARD_41_LINESCORES_2 = "status.leaderboard.41.linescores.2";
    public static final String STATUS_LEADERBOARD_41_LINESCORES_3 = "status.leaderboard.41.linescores.3";
    /**
     * Slot 42's block spans FIELDS 461 to 466. Its ARR_MAX is at ARRAY_MAX_KEYS position 25 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_42_LINESCORES_ARR_LENGTH = "status.leaderboard.42.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_42_LINESCORES_ARR_MAX = "status.leaderboard.42.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_42_LINESCORES_BASE = "status.leaderboard.42.linescores.%d";
    public static final String STATUS_LEADERBOARD_42_LINESCORES_0 = "status.leaderboard.42.linescores.0";
    public static final String STATUS_LEADERBOARD_42_LINESCORES_1 = "status.leaderboard.42.linescores.1";
    public static final String STATUS_LEADERBOARD_42_LINESCORES_2 = "status.leaderboard.42.linescores.2";
    public static final String STATUS_LEADERBOARD_42_LINESCORES_3 = "status.leaderboard.42.linescores.3";
    /**
     * Slot 43's block spans FIELDS 467 to 472. Its ARR_MAX is at ARRAY_MAX_KEYS position 26 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_43_LINESCORES_ARR_LENGTH = "status.leaderboard.43.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_43_LINESCORES_ARR_MAX = "status.leaderboard.43.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_43_LINESCORES_BASE = "status.leaderboard.43.linescores.%d";
    public static final String STATUS_LEADERBOARD_43_LINESCORES_0 = "status.leaderboard.43.linescores.0";
    public static final String STATUS_LEADERBOARD_43_LINESCORES_1 = "status.leaderboard.43.linescores.1";
    public static final String STATUS_LEADERBOARD_43_LINESCORES_2 = "status.leaderboard.43.linescores.2";
    public static final String STATUS_LEADERBOARD_43_LINESCORES_3 = "status.leaderboard.43.linescores.3";
    /**
     * Slot 44's block spans FIELDS 473 to 478. Its ARR_MAX is at ARRAY_MAX_KEYS position 39 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_44_LINESCORES_ARR_LENGTH = "status.leaderboard.44.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_44_LINESCORES_ARR_MAX = "status.leaderboard.44.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_44_LINESCORES_BASE = "status.leaderboard.44.linescores.%d";
    public static final String STATUS_LEADERBOARD_44_LINESCORES_0 = "status.leaderboard.44.linescores.0";
    public static final String STATUS_LEADERBOARD_44_LINESCORES_1 = "status.leaderboard.44.linescores.1";
    public static final String STATUS_LEADERBOARD_44_LINESCORES_2 = "status.leaderboard.44.linescores.2";
    public static final String STATUS_LEADERBOARD_44_LINESCORES_3 = "status.leaderboard.44.linescores.3";
    /**
     * Slot 45's block spans FIELDS 479 to 484. Its ARR_MAX is at ARRAY_MAX_KEYS position 8 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_45_LINESCORES_ARR_LENGTH = "status.leaderboard.45.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_45_LINESCORES_ARR_MAX = "status.leaderboard.45.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_45_LINESCORES_BASE = "status.leaderboard.45.linescores.%d";
    public static final String STATUS_LEADERBOARD_45_LINESCORES_0 = "status.leaderboard.45.linescores.0";
    public static final String STATUS_LEADERBOARD_45_LINESCORES_1 = "status.leaderboard.45.linescores.1";
    public static final String STATUS_LEADERBOARD_45_LINESCORES_2 = "status.leaderboard.45.linescores.2";
    public static final String STATUS_LEADERBOARD_45_LINESCORES_3 = "status.leaderboard.45.linescores.3";
    /**
     * Slot 46's block spans FIELDS 485 to 490. Its ARR_MAX is at ARRAY_MAX_KEYS position 18 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_46_LINESCORES_ARR_LENGTH = "status.leaderboard.46.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_46_LINESCORES_ARR_MAX = "status.leaderboard.46.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_46_LINESCORES_BASE = "status.leaderboard.46.linescores.%d";
    public static final String STATUS_LEADERBOARD_46_LINESCORES_0 = "status.leaderboard.46.linescores.0";
    public static final String STATUS_LEADERBOARD_46_LINESCORES_1 = "status.leaderboard.46.linescores.1";
    public static final String STATUS_LEADERBOARD_46_LINESCORES_2 = "status.leaderboard.46.linescores.2";
    public static final String STATUS_LEADERBOARD_46_LINESCORES_3 = "status.leaderboard.46.linescores.3";
    /**
     * Slot 47's block spans FIELDS 491 to 496. Its ARR_MAX is at ARRAY_MAX_KEYS position 28 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_47_LINESCORES_ARR_LENGTH = "status.leaderboard.47.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_47_LINESCORES_ARR_MAX = "status.leaderboard.47.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_47_LINESCORES_BASE = "status.leaderboard.47.linescores.%d";
    public static final String STATUS_LEADERBOARD_47_LINESCORES_0 = "status.leaderboard.47.linescores.0";
    public static final String STATUS_LEADERBOARD_47_LINESCORES_1 = "status.leaderboard.47.linescores.1";
    public static final String STATUS_LEADERBOARD_47_LINESCORES_2 = "status.leaderboard.47.linescores.2";
    public static final String STATUS_LEADERBOARD_47_LINESCORES_3 = "status.leaderboard.47.linescores.3";
    /**
     * Slot 48's block spans FIELDS 497 to 502. Its ARR_MAX is at ARRAY_MAX_KEYS position 23 with a
     * limit of 4.
     */
    public static final String STATUS_LEADERBOARD_48_LINESCORES_ARR_LENGTH = "status.leaderboard.48.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_48_LINESCORES_ARR_MAX = "status.leaderboard.48.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_48_LINESCORES_BASE = "status.leaderboard.48.linescores.%d";
    public static final String STATUS_LEADERBOARD_48_LINESCORES_0 = "status.leaderboard.48.linescores.0";
    public static final String STATUS_LEADERBOARD_48_LINESCORES_1 = "status.leaderboard.48.linescores.1";
    public static final String STATUS_LEADERBOARD_48_LINESCORES_2 = "status.leaderboard.48.linescores.2";
    public static final String STATUS_LEADERBOARD_48_LINESCORES_3 = "status.leaderboard.48.linescores.3";
    /**
     * Slot 49, the last leaderboard slot, has the last block, 209 + 294 = 503 to 508, which ends
     * FIELDS. Its ARR_MAX is at ARRAY_MAX_KEYS position 30 with a limit of 4.
     */
    public static final String STATUS_LEADERBOARD_49_LINESCORES_ARR_LENGTH = "status.leaderboard.49.linescores.ARR_LENGTH";
    public static final String STATUS_LEADERBOARD_49_LINESCORES_ARR_MAX = "status.leaderboard.49.linescores.ARR_MAX";
    public static final String STATUS_LEADERBOARD_49_LINESCORES_BASE = "status.leaderboard.49.linescores.%d";
    public static final String STATUS_LEADERBOARD_49_LINESCORES_0 = "status.leaderboard.49.linescores.0";
    public static final String STATUS_LEADERBOARD_49_LINESCORES_1 = "status.leaderboard.49.linescores.1";
    public static final String STATUS_LEADERBOARD_49_LINESCORES_2 = "status.leaderboard.49.linescores.2";
    /**
     * The final numbered key, at FIELDS index 508. It makes 509 entries in total: 7 single-value
     * keys, 2 leaderboard list keys, 4 × 50 per-slot keys and 6 × 50 linescores keys.
     */
    public static final String STATUS_LEADERBOARD_49_LINESCORES_3 = "status.leaderboard.49.linescores.3";
    /**
     * Holds every concrete key exactly once and in declaration order, and leaves out all %d
     * templates, so a key built from a template appears here only when its indices fall within 0
     * to 49 and 0 to 3. A new key must be both declared and added to this array, and a new list
     * also needs matching entries in ARRAY_MAX_KEYS and ARRAY_MAXES. The final modifier fixes only
     * the array reference, so any code that writes into an element changes it for every reader of
     * this shared array.
     */
    public static final String[] FIELDS = {
        STATUS_ENDDATE, STATUS_EVENTNAME, STATUS_LOCATION, 
        STATUS_STARTDATE, STATUS_TIMEFRAME, STATUS_VENUE, 
        STATUS_DATE, STATUS_LEADERBOARD_ARR_LENGTH, STATUS_LEADERBOARD_ARR_MAX, 
        STATUS_LEADERBOARD_0_NAME, STATUS_LEADERBOARD_1_NAME, STATUS_LEADERBOARD_2_NAME, 
        STATUS_LEADERBOARD_3_NAME, STATUS_LEADERBOARD_4_NAME, STATUS_LEADERBOARD_5_NAME, 
        STATUS_LEADERBOARD_6_NAME, STATUS_LEADERBOARD_7_NAME, STATUS_LEADERBOARD_8_NAME, 
        STATUS_LEADERBOARD_9_NAME, STATUS_LEADERBOARD_10_NAME, STATUS_LEADERBOARD_11_NAME, 
        STATUS_LEADERBOARD_12_NAME, STATUS_LEADERBOARD_13_NAME, STATUS_LEADERBOARD_14_NAME, 
        STATUS_LEADERBOARD_15_NAME, STATUS_LEADERBOARD_16_NAME, STATUS_LEADERBOARD_17_NAME, 
        STATUS_LEADERBOARD_18_NAME, STATUS_LEADERBOARD_19_NAME, STATUS_LEADERBOARD_20_NAME, 
        STATUS_LEADERBOARD_21_NAME, STATUS_LEADERBOARD_22_NAME, STATUS_LEADERBOARD_23_NAME, 
        STATUS_LEADERBOARD_24_NAME, STATUS_LEADERBOARD_25_NAME, STATUS_LEADERBOARD_26_NAME, 
        STATUS_LEADERBOARD_27_NAME, STATUS_LEADERBOARD_28_NAME, STATUS_LEADERBOARD_29_NAME, 
        STATUS_LEADERBOARD_30_NAME, STATUS_LEADERBOARD_31_NAME, STATUS_LEADERBOARD_32_NAME, 
        STATUS_LEADERBOARD_33_NAME, STATUS_LEADERBOARD_34_NAME, STATUS_LEADERBOARD_35_NAME, 
        STATUS_LEADERBOARD_36_NAME, STATUS_LEADERBOARD_37_NAME, STATUS_LEADERBOARD_38_NAME, 
        STATUS_LEADERBOARD_39_NAME, STATUS_LEADERBOARD_40_NAME, STATUS_LEADERBOARD_41_NAME, 
        STATUS_LEADERBOARD_42_NAME, STATUS_LEADERBOARD_43_NAME, STATUS_LEADERBOARD_44_NAME, 
        STATUS_LEADERBOARD_45_NAME, STATUS_LEADERBOARD_46_NAME, STATUS_LEADERBOARD_47_NAME, 
        STATUS_LEADERBOARD_48_NAME, STATUS_LEADERBOARD_49_NAME, STATUS_LEADERBOARD_0_PARSCORE, 
        STATUS_LEADERBOARD_1_PARSCORE, STATUS_LEADERBOARD_2_PARSCORE, STATUS_LEADERBOARD_3_PARSCORE, 
        STATUS_LEADERBOARD_4_PARSCORE, STATUS_LEADERBOARD_5_PARSCORE, STATUS_LEADERBOARD_6_PARSCORE, 
        STATUS_LEADERBOARD_7_PARSCORE, STATUS_LEADERBOARD_8_PARSCORE, STATUS_LEADERBOARD_9_PARSCORE, 
        STATUS_LEADERBOARD_10_PARSCORE, STATUS_LEADERBOARD_11_PARSCORE, STATUS_LEADERBOARD_12_PARSCORE, 
        STATUS_LEADERBOARD_13_PARSCORE, STATUS_LEADERBOARD_14_PARSCORE, STATUS_LEADERBOARD_15_PARSCORE, 
        STATUS_LEADERBOARD_16_PARSCORE, STATUS_LEADERBOARD_17_PARSCORE, STATUS_LEADERBOARD_18_PARSCORE, 
        STATUS_LEADERBOARD_19_PARSCORE, STATUS_LEADERBOARD_20_PARSCORE, STATUS_LEADERBOARD_21_PARSCORE, 
        STATUS_LEADERBOARD_22_PARSCORE, STATUS_LEADERBOARD_23_PARSCORE, STATUS_LEADERBOARD_24_PARSCORE, 
        STATUS_LEADERBOARD_25_PARSCORE, STATUS_LEADERBOARD_26_PARSCORE, STATUS_LEADERBOARD_27_PARSCORE, 
        STATUS_LEADERBOARD_28_PARSCORE, STATUS_LEADERBOARD_29_PARSCORE, STATUS_LEADERBOARD_30_PARSCORE, 
        STATUS_LEADERBOARD_31_PARSCORE, STATUS_LEADERBOARD_32_PARSCORE, STATUS_LEADERBOARD_33_PARSCORE, 
        STATUS_LEADERBOARD_34_PARSCORE, STATUS_LEADERBOARD_35_PARSCORE, STATUS_LEADERBOARD_36_PARSCORE, 
        STATUS_LEADERBOARD_37_PARSCORE, STATUS_LEADERBOARD_38_PARSCORE, STATUS_LEADERBOARD_39_PARSCORE, 
        STATUS_LEADERBOARD_40_PARSCORE, STATUS_LEADERBOARD_41_PARSCORE, STATUS_LEADERBOARD_42_PARSCORE, 
        STATUS_LEADERBOARD_43_PARSCORE, STATUS_LEADERBOARD_44_PARSCORE, STATUS_LEADERBOARD_45_PARSCORE, 
        STATUS_LEADERBOARD_46_PARSCORE, STATUS_LEADERBOARD_47_PARSCORE, STATUS_LEADERBOARD_48_PARSCORE, 
        STATUS_LEADERBOARD_49_PARSCORE, STATUS_LEADERBOARD_0_STATSID, STATUS_LEADERBOARD_1_STATSID, 
        STATUS_LEADERBOARD_2_STATSID, STATUS_LEADERBOARD_3_STATSID, STATUS_LEADERBOARD_4_STATSID, 
        STATUS_LEADERBOARD_5_STATSID, STATUS_LEADERBOARD_6_STATSID, STATUS_LEADERBOARD_7_STATSID, 
        STATUS_LEADERBOARD_8_STATSID, STATUS_LEADERBOARD_9_STATSID, STATUS_LEADERBOARD_10_STATSID, 
        STATUS_LEADERBOARD_11_STATSID, STATUS_LEADERBOARD_12_STATSID, STATUS_LEADERBOARD_13_STATSID, 
        STATUS_LEADERBOARD_14_STATSID, STATUS_LEADERBOARD_15_STATSID, STATUS_LEADERBOARD_16_STATSID, 
        STATUS_LEADERBOARD_17_STATSID, STATUS_LEADERBOARD_18_STATSID, STATUS_LEADERBOARD_19_STATSID, 
        STATUS_LEADERBOARD_20_STATSID, STATUS_LEADERBOARD_21_STATSID, STATUS_LEADERBOARD_22_STATSID, 
        STATUS_LEADERBOARD_23_STATSID, STATUS_LEADERBOARD_24_STATSID, STATUS_LEADERBOARD_25_STATSID, 
        STATUS_LEADERBOARD_26_STATSID, STATUS_LEADERBOARD_27_STATSID, STATUS_LEADERBOARD_28_STATSID, 
        STATUS_LEADERBOARD_29_STATSID, STATUS_LEADERBOARD_30_STATSID, STATUS_LEADERBOARD_31_STATSID, 
        STATUS_LEADERBOARD_32_STATSID, STATUS_LEADERBOARD_33_STATSID, STATUS_LEADERBOARD_34_STATSID, 
        STATUS_LEADERBOARD_35_STATSID, STATUS_LEADERBOARD_36_STATSID, STATUS_LEADERBOARD_37_STATSID, 
        STATUS_LEADERBOARD_38_STATSID, STATUS_LEADERBOARD_39_STATSID, STATUS_LEADERBOARD_40_STATSID, 
        STATUS_LEADERBOARD_41_STATSID, STATUS_LEADERBOARD_42_STATSID, STATUS_LEADERBOARD_43_STATSID, 
        STATUS_LEADERBOARD_44_STATSID, STATUS_LEADERBOARD_45_STATSID, STATUS_LEADERBOARD_46_STATSID, 
        STATUS_LEADERBOARD_47_STATSID, STATUS_LEADERBOARD_48_STATSID, STATUS_LEADERBOARD_49_STATSID, 
        STATUS_LEADERBOARD_0_POSITION, STATUS_LEADERBOARD_1_POSITION, STATUS_LEADERBOARD_2_POSITION, 
        STATUS_LEADERBOARD_3_POSITION, STATUS_LEADERBOARD_4_POSITION, STATUS_LEADERBOARD_5_POSITION, 
        STATUS_LEADERBOARD_6_POSITION, STATUS_LEADERBOARD_7_POSITION, STATUS_LEADERBOARD_8_POSITION, 
        STATUS_LEADERBOARD_9_POSITION, STATUS_LEADERBOARD_10_POSITION, STATUS_LEADERBOARD_11_POSITION, 
        STATUS_LEADERBOARD_12_POSITION, STATUS_LEADERBOARD_13_POSITION, STATUS_LEADERBOARD_14_POSITION, 
        STATUS_LEADERBOARD_15_POSITION, STATUS_LEADERBOARD_16_POSITION, STATUS_LEADERBOARD_17_POSITION, 
        STATUS_LEADERBOARD_18_POSITION, STATUS_LEADERBOARD_19_POSITION, STATUS_LEADERBOARD_20_POSITION, 
        STATUS_LEADERBOARD_21_POSITION, STATUS_LEADERBOARD_22_POSITION, STATUS_LEADERBOARD_23_POSITION, 
        STATUS_LEADERBOARD_24_POSITION, STATUS_LEADERBOARD_25_POSITION, STATUS_LEADERBOARD_26_POSITION, 
        STATUS_LEADERBOARD_27_POSITION, STATUS_LEADERBOARD_28_POSITION, STATUS_LEADERBOARD_29_POSITION, 
        STATUS_LEADERBOARD_30_POSITION, STATUS_LEADERBOARD_31_POSITION, STATUS_LEADERBOARD_32_POSITION, 
        STATUS_LEADERBOARD_33_POSITION, STATUS_LEADERBOARD_34_POSITION, STATUS_LEADERBOARD_35_POSITION, 
        STATUS_LEADERBOARD_36_POSITION, STATUS_LEADERBOARD_37_POSITION, STATUS_LEADERBOARD_38_POSITION, 
        STATUS_LEADERBOARD_39_POSITION, STATUS_LEADERBOARD_40_POSITION, STATUS_LEADERBOARD_41_POSITION, 
        STATUS_LEADERBOARD_42_POSITION, STATUS_LEADERBOARD_43_POSITION, STATUS_LEADERBOARD_44_POSITION, 
        STATUS_LEADERBOARD_45_POSITION, STATUS_LEADERBOARD_46_POSITION, STATUS_LEADERBOARD_47_POSITION, 
        STATUS_LEADERBOARD_48_POSITION, STATUS_LEADERBOARD_49_POSITION, STATUS_LEADERBOARD_0_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_0_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_0_LINESCORES_0, STATUS_LEADERBOARD_0_LINESCORES_1, 
        STATUS_LEADERBOARD_0_LINESCORES_2, STATUS_LEADERBOARD_0_LINESCORES_3, STATUS_LEADERBOARD_1_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_1_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_1_LINESCORES_0, STATUS_LEADERBOARD_1_LINESCORES_1, 
        STATUS_LEADERBOARD_1_LINESCORES_2, STATUS_LEADERBOARD_1_LINESCORES_3, STATUS_LEADERBOARD_2_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_2_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_2_LINESCORES_0, STATUS_LEADERBOARD_2_LINESCORES_1, 
        STATUS_LEADERBOARD_2_LINESCORES_2, STATUS_LEADERBOARD_2_LINESCORES_3, STATUS_LEADERBOARD_3_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_3_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_3_LINESCORES_0, STATUS_LEADERBOARD_3_LINESCORES_1, 
        STATUS_LEADERBOARD_3_LINESCORES_2, STATUS_LEADERBOARD_3_LINESCORES_3, STATUS_LEADERBOARD_4_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_4_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_4_LINESCORES_0, STATUS_LEADERBOARD_4_LINESCORES_1, 
        STATUS_LEADERBOARD_4_LINESCORES_2, STATUS_LEADERBOARD_4_LINESCORES_3, STATUS_LEADERBOARD_5_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_5_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_5_LINESCORES_0, STATUS_LEADERBOARD_5_LINESCORES_1, 
        STATUS_LEADERBOARD_5_LINESCORES_2, STATUS_LEADERBOARD_5_LINESCORES_3, STATUS_LEADERBOARD_6_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_6_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_6_LINESCORES_0, STATUS_LEADERBOARD_6_LINESCORES_1, 
        STATUS_LEADERBOARD_6_LINESCORES_2, STATUS_LEADERBOARD_6_LINESCORES_3, STATUS_LEADERBOARD_7_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_7_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_7_LINESCORES_0, STATUS_LEADERBOARD_7_LINESCORES_1, 
        STATUS_LEADERBOARD_7_LINESCORES_2, STATUS_LEADERBOARD_7_LINESCORES_3, STATUS_LEADERBOARD_8_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_8_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_8_LINESCORES_0, STATUS_LEADERBOARD_8_LINESCORES_1, 
        STATUS_LEADERBOARD_8_LINESCORES_2, STATUS_LEADERBOARD_8_LINESCORES_3, STATUS_LEADERBOARD_9_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_9_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_9_LINESCORES_0, STATUS_LEADERBOARD_9_LINESCORES_1, 
        STATUS_LEADERBOARD_9_LINESCORES_2, STATUS_LEADERBOARD_9_LINESCORES_3, STATUS_LEADERBOARD_10_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_10_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_10_LINESCORES_0, STATUS_LEADERBOARD_10_LINESCORES_1, 
        STATUS_LEADERBOARD_10_LINESCORES_2, STATUS_LEADERBOARD_10_LINESCORES_3, STATUS_LEADERBOARD_11_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_11_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_11_LINESCORES_0, STATUS_LEADERBOARD_11_LINESCORES_1, 
        STATUS_LEADERBOARD_11_LINESCORES_2, STATUS_LEADERBOARD_11_LINESCORES_3, STATUS_LEADERBOARD_12_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_12_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_12_LINESCORES_0, STATUS_LEADERBOARD_12_LINESCORES_1, 
        STATUS_LEADERBOARD_12_LINESCORES_2, STATUS_LEADERBOARD_12_LINESCORES_3, STATUS_LEADERBOARD_13_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_13_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_13_LINESCORES_0, STATUS_LEADERBOARD_13_LINESCORES_1, 
        STATUS_LEADERBOARD_13_LINESCORES_2, STATUS_LEADERBOARD_13_LINESCORES_3, STATUS_LEADERBOARD_14_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_14_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_14_LINESCORES_0, STATUS_LEADERBOARD_14_LINESCORES_1, 
        STATUS_LEADERBOARD_14_LINESCORES_2, STATUS_LEADERBOARD_14_LINESCORES_3, STATUS_LEADERBOARD_15_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_15_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_15_LINESCORES_0, STATUS_LEADERBOARD_15_LINESCORES_1, 
        STATUS_LEADERBOARD_15_LINESCORES_2, STATUS_LEADERBOARD_15_LINESCORES_3, STATUS_LEADERBOARD_16_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_16_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_16_LINESCORES_0, STATUS_LEADERBOARD_16_LINESCORES_1, 
        STATUS_LEADERBOARD_16_LINESCORES_2, STATUS_LEADERBOARD_16_LINESCORES_3, STATUS_LEADERBOARD_17_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_17_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_17_LINESCORES_0, STATUS_LEADERBOARD_17_LINESCORES_1, 
        STATUS_LEADERBOARD_17_LINESCORES_2, STATUS_LEADERBOARD_17_LINESCORES_3, STATUS_LEADERBOARD_18_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_18_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_18_LINESCORES_0, STATUS_LEADERBOARD_18_LINESCORES_1, 
        STATUS_LEADERBOARD_18_LINESCORES_2, STATUS_LEADERBOARD_18_LINESCORES_3, STATUS_LEADERBOARD_19_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_19_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_19_LINESCORES_0, STATUS_LEADERBOARD_19_LINESCORES_1, 
        STATUS_LEADERBOARD_19_LINESCORES_2, STATUS_LEADERBOARD_19_LINESCORES_3, STATUS_LEADERBOARD_20_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_20_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_20_LINESCORES_0, STATUS_LEADERBOARD_20_LINESCORES_1, 
        STATUS_LEADERBOARD_20_LINESCORES_2, STATUS_LEADERBOARD_20_LINESCORES_3, STATUS_LEADERBOARD_21_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_21_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_21_LINESCORES_0, STATUS_LEADERBOARD_21_LINESCORES_1, 
        STATUS_LEADERBOARD_21_LINESCORES_2, STATUS_LEADERBOARD_21_LINESCORES_3, STATUS_LEADERBOARD_22_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_22_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_22_LINESCORES_0, STATUS_LEADERBOARD_22_LINESCORES_1, 
        STATUS_LEADERBOARD_22_LINESCORES_2, STATUS_LEADERBOARD_22_LINESCORES_3, STATUS_LEADERBOARD_23_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_23_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_23_LINESCORES_0, STATUS_LEADERBOARD_23_LINESCORES_1, 
        STATUS_LEADERBOARD_23_LINESCORES_2, STATUS_LEADERBOARD_23_LINESCORES_3, STATUS_LEADERBOARD_24_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_24_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_24_LINESCORES_0, STATUS_LEADERBOARD_24_LINESCORES_1, 
        STATUS_LEADERBOARD_24_LINESCORES_2, STATUS_LEADERBOARD_24_LINESCORES_3, STATUS_LEADERBOARD_25_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_25_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_25_LINESCORES_0, STATUS_LEADERBOARD_25_LINESCORES_1, 
        STATUS_LEADERBOARD_25_LINESCORES_2, STATUS_LEADERBOARD_25_LINESCORES_3, STATUS_LEADERBOARD_26_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_26_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_26_LINESCORES_0, STATUS_LEADERBOARD_26_LINESCORES_1, 
        STATUS_LEADERBOARD_26_LINESCORES_2, STATUS_LEADERBOARD_26_LINESCORES_3, STATUS_LEADERBOARD_27_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_27_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_27_LINESCORES_0, STATUS_LEADERBOARD_27_LINESCORES_1, 
        STATUS_LEADERBOARD_27_LINESCORES_2, STATUS_LEADERBOARD_27_LINESCORES_3, STATUS_LEADERBOARD_28_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_28_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_28_LINESCORES_0, STATUS_LEADERBOARD_28_LINESCORES_1, 
        STATUS_LEADERBOARD_28_LINESCORES_2, STATUS_LEADERBOARD_28_LINESCORES_3, STATUS_LEADERBOARD_29_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_29_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_29_LINESCORES_0, STATUS_LEADERBOARD_29_LINESCORES_1, 
        STATUS_LEADERBOARD_29_LINESCORES_2, STATUS_LEADERBOARD_29_LINESCORES_3, STATUS_LEADERBOARD_30_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_30_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_30_LINESCORES_0, STATUS_LEADERBOARD_30_LINESCORES_1, 
        STATUS_LEADERBOARD_30_LINESCORES_2, STATUS_LEADERBOARD_30_LINESCORES_3, STATUS_LEADERBOARD_31_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_31_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_31_LINESCORES_0, STATUS_LEADERBOARD_31_LINESCORES_1, 
        STATUS_LEADERBOARD_31_LINESCORES_2, STATUS_LEADERBOARD_31_LINESCORES_3, STATUS_LEADERBOARD_32_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_32_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_32_LINESCORES_0, STATUS_LEADERBOARD_32_LINESCORES_1, 
        STATUS_LEADERBOARD_32_LINESCORES_2, STATUS_LEADERBOARD_32_LINESCORES_3, STATUS_LEADERBOARD_33_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_33_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_33_LINESCORES_0, STATUS_LEADERBOARD_33_LINESCORES_1, 
        STATUS_LEADERBOARD_33_LINESCORES_2, STATUS_LEADERBOARD_33_LINESCORES_3, STATUS_LEADERBOARD_34_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_34_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_34_LINESCORES_0, STATUS_LEADERBOARD_34_LINESCORES_1, 
        STATUS_LEADERBOARD_34_LINESCORES_2, STATUS_LEADERBOARD_34_LINESCORES_3, STATUS_LEADERBOARD_35_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_35_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_35_LINESCORES_0, STATUS_LEADERBOARD_35_LINESCORES_1, 
        STATUS_LEADERBOARD_35_LINESCORES_2, STATUS_LEADERBOARD_35_LINESCORES_3, STATUS_LEADERBOARD_36_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_36_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_36_LINESCORES_0, STATUS_LEADERBOARD_36_LINESCORES_1, 
        STATUS_LEADERBOARD_36_LINESCORES_2, STATUS_LEADERBOARD_36_LINESCORES_3, STATUS_LEADERBOARD_37_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_37_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_37_LINESCORES_0, STATUS_LEADERBOARD_37_LINESCORES_1, 
        STATUS_LEADERBOARD_37_LINESCORES_2, STATUS_LEADERBOARD_37_LINESCORES_3, STATUS_LEADERBOARD_38_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_38_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_38_LINESCORES_0, STATUS_LEADERBOARD_38_LINESCORES_1, 
        STATUS_LEADERBOARD_38_LINESCORES_2, STATUS_LEADERBOARD_38_LINESCORES_3, STATUS_LEADERBOARD_39_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_39_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_39_LINESCORES_0, STATUS_LEADERBOARD_39_LINESCORES_1, 
        STATUS_LEADERBOARD_39_LINESCORES_2, STATUS_LEADERBOARD_39_LINESCORES_3, STATUS_LEADERBOARD_40_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_40_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_40_LINESCORES_0, STATUS_LEADERBOARD_40_LINESCORES_1, 
        STATUS_LEADERBOARD_40_LINESCORES_2, STATUS_LEADERBOARD_40_LINESCORES_3, STATUS_LEADERBOARD_41_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_41_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_41_LINESCORES_0, STATUS_LEADERBOARD_41_LINESCORES_1, 
        STATUS_LEADERBOARD_41_LINESCORES_2, STATUS_LEADERBOARD_41_LINESCORES_3, STATUS_LEADERBOARD_42_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_42_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_42_LINESCORES_0, STATUS_LEADERBOARD_42_LINESCORES_1, 
        STATUS_LEADERBOARD_42_LINESCORES_2, STATUS_LEADERBOARD_42_LINESCORES_3, STATUS_LEADERBOARD_43_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_43_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_43_LINESCORES_0, STATUS_LEADERBOARD_43_LINESCORES_1, 
        STATUS_LEADERBOARD_43_LINESCORES_2, STATUS_LEADERBOARD_43_LINESCORES_3, STATUS_LEADERBOARD_44_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_44_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_44_LINESCORES_0, STATUS_LEADERBOARD_44_LINESCORES_1, 
        STATUS_LEADERBOARD_44_LINESCORES_2, STATUS_LEADERBOARD_44_LINESCORES_3, STATUS_LEADERBOARD_45_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_45_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_45_LINESCORES_0, STATUS_LEADERBOARD_45_LINESCORES_1, 
        STATUS_LEADERBOARD_45_LINESCORES_2, STATUS_LEADERBOARD_45_LINESCORES_3, STATUS_LEADERBOARD_46_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_46_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_46_LINESCORES_0, STATUS_LEADERBOARD_46_LINESCORES_1, 
        STATUS_LEADERBOARD_46_LINESCORES_2, STATUS_LEADERBOARD_46_LINESCORES_3, STATUS_LEADERBOARD_47_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_47_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_47_LINESCORES_0, STATUS_LEADERBOARD_47_LINESCORES_1, 
        STATUS_LEADERBOARD_47_LINESCORES_2, STATUS_LEADERBOARD_47_LINESCORES_3, STATUS_LEADERBOARD_48_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_48_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_48_LINESCORES_0, STATUS_LEADERBOARD_48_LINESCORES_1, 
        STATUS_LEADERBOARD_48_LINESCORES_2, STATUS_LEADERBOARD_48_LINESCORES_3, STATUS_LEADERBOARD_49_LINESCORES_ARR_LENGTH, 
        STATUS_LEADERBOARD_49_LINESCORES_ARR_MAX, STATUS_LEADERBOARD_49_LINESCORES_0, STATUS_LEADERBOARD_49_LINESCORES_1, 
        STATUS_LEADERBOARD_49_LINESCORES_2, STATUS_LEADERBOARD_49_LINESCORES_3
    };

    // maximum sizes of the dynamic arrays, paired by position with their ARR_MAX keys
    public static final String[] ARRAY_MAX_KEYS = {
        "status.leaderboard.12.linescores.ARR_MAX", "status.leaderboard.16.linescores.ARR_MAX", "status.leaderboard.29.linescores.ARR_MAX", "status.leaderboard.40.linescores.ARR_MAX", "status.leaderboard.1.linescores.ARR_MAX", "status.leaderboard.38.linescores.ARR_MAX", "status.leaderboard.35.linescores.ARR_MAX", "status.leaderboard.0.linescores.ARR_MAX", "status.leaderboard.45.linescores.ARR_MAX", "status.leaderboard.4.linescores.ARR_MAX", "status.leaderboard.32.linescores.ARR_MAX", "status.leaderboard.3.linescores.ARR_MAX", "status.leaderboard.19.linescores.ARR_MAX", "status.leaderboard.34.linescores.ARR_MAX", "status.leaderboard.7.linescores.ARR_MAX", "status.leaderboard.18.linescores.ARR_MAX", "status.leaderboard.23.linescores.ARR_MAX", "status.leaderboard.13.linescores.ARR_MAX", "status.leaderboard.46.linescores.ARR_MAX", "status.leaderboard.37.linescores.ARR_MAX", "status.leaderboard.31.linescores.ARR_MAX", "status.leaderboard.25.linescores.ARR_MAX", "status.leaderboard.20.linescores.ARR_MAX", "status.leaderboard.48.linescores.ARR_MAX", "status.leaderboard.8.linescores.ARR_MAX", "status.leaderboard.42.linescores.ARR_MAX", "status.leaderboard.43.linescores.ARR_MAX", "status.leaderboard.28.linescores.ARR_MAX", "status.leaderboard.47.linescores.ARR_MAX", STATUS_LEADERBOARD_ARR_MAX, "status.leaderboard.49.linescores.ARR_MAX", "status.leaderboard.17.linescores.ARR_MAX", "status.leaderboard.10.linescores.ARR_MAX", "status.leaderboard.26.linescores.ARR_MAX", "status.leaderboard.24.linescores.ARR_MAX", "status.leaderboard.6.linescores.ARR_MAX", "status.leaderboard.21.linescores.ARR_MAX", "status.leaderboard.41.linescores.ARR_MAX", "status.leaderboard.39.linescores.ARR_MAX", "status.leaderboard.44.linescores.ARR_MAX", "status.leaderboard.27.linescores.ARR_MAX", "status.leaderboard.30.linescores.ARR_MAX", "status.leaderboard.11.linescores.ARR_MAX", "status.leaderboard.9.linescores.ARR_MAX", "status.leaderboard.15.linescores.ARR_MAX", "status.leaderboard.14.linescores.ARR_MAX", "status.leaderboard.5.linescores.ARR_MAX", "status.leaderboard.2.linescores.ARR_MAX", "status.leaderboard.22.linescores.ARR_MAX", "status.leaderboard.36.linescores.ARR_MAX", "status.leaderboard.33.linescores.ARR_MAX"
    };
    /**
     * A limit is read by position: ARRAY_MAXES[i] belongs to ARRAY_MAX_KEYS[i], so both arrays
     * must keep 51 entries in the same order. The single 50 sits at index 29, next to
     * STATUS_LEADERBOARD_ARR_MAX, and each of the other 50 entries is 4, one per linescores list.
     * Inserting or removing an entry in only one array shifts every later pairing; for example,
     * the leaderboard key would then pick up 4.
     */
    public static final int[] ARRAY_MAXES = { 
        4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 50, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4
    };
    /**
     * Built once, when the class is initialised, from the three arrays in the order FIELDS,
     * ARRAY_MAX_KEYS, ARRAY_MAXES. Java runs static initialisers in textual order, so this
     * declaration must stay below those three arrays; if it moved above them, the constructor
     * would receive null for each one.
     */
    public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
