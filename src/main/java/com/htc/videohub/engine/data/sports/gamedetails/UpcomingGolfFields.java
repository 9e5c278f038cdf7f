/*
 * Defines the dotted key strings used to address a golf event's status data: seven event-level
 * keys, two leaderboard bookkeeping keys, and a name key and a statsId key for each leaderboard
 * index from 0 to 49. FIELDS gathers all of these keys into one array. ARRAY_MAX_KEYS and
 * ARRAY_MAXES pair the leaderboard ARR_MAX key with the number 50. FIELDDEFS passes those three
 * arrays to the GameDetailsFields.FieldLookupMap constructor. Every member is static and final, so
 * the class is used without creating an instance, and nothing in it changes the values after class
 * initialization.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Constant holder only. It has no methods and no instance state, and callers reach everything
 * through the static fields.
 */
public class UpcomingGolfFields {
    /**
     * Event-level keys follow the pattern "status." plus a single property name. These seven keys,
     * STATUS_ENDDATE through STATUS_DATE, are the first seven entries of FIELDS, in the same order
     * as they are declared here.
     */
    public static final String STATUS_ENDDATE = "status.endDate";
    public static final String STATUS_EVENTNAME = "status.eventName";
    public static final String STATUS_LOCATION = "status.location";
    public static final String STATUS_PURSE = "status.purse";
    public static final String STATUS_STARTDATE = "status.startDate";
    public static final String STATUS_VENUE = "status.venue";
    /**
     * STATUS_DATE is a separate key from STATUS_STARTDATE and STATUS_ENDDATE. Each of the three is
     * listed on its own in FIELDS.
     */
    public static final String STATUS_DATE = "status.date";
    /**
     * This key sits under "status.leaderboard." like the indexed entries, but it ends in
     * ARR_LENGTH instead of an index. FIELDS lists it right after the event keys. It is not placed
     * in ARRAY_MAX_KEYS, so only ARR_MAX is tied to a numeric cap.
     */
    public static final String STATUS_LEADERBOARD_ARR_LENGTH = "status.leaderboard.ARR_LENGTH";
    /**
     * A String.format template rather than a literal key. For example,
     * String.format(STATUS_LEADERBOARD_BASE_NAME, 3) yields "status.leaderboard.3.name", which
     * equals STATUS_LEADERBOARD_3_NAME. Neither BASE template is listed in FIELDS, so both serve
     * only to build indexed keys at run time.
     */
    public static final String STATUS_LEADERBOARD_BASE_NAME = "status.leaderboard.%d.name";
    /**
     * Companion template for the statsId key at a given index. For example,
     * String.format(STATUS_LEADERBOARD_BASE_STATSID, 12) gives "status.leaderboard.12.statsId",
     * which matches STATUS_LEADERBOARD_12_STATSID.
     */
    public static final String STATUS_LEADERBOARD_BASE_STATSID = "status.leaderboard.%d.statsId";
    /**
     * Each of the fifty literal name keys has exactly the text that the BASE_NAME template
     * produces for its index, 0 through 49. If the template text is edited, these literals must be
     * edited with it, or the two forms of key stop matching.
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
    /**
     * STATUS_LEADERBOARD_ARR_MAX is declared between the index 9 and index 10 name keys. Its
     * position here has no effect. What matters is its place in FIELDS, next to ARR_LENGTH, and
     * that it is the single key in ARRAY_MAX_KEYS.
     */
    public static final String STATUS_LEADERBOARD_ARR_MAX = "status.leaderboard.ARR_MAX";
    /**
     * The name keys continue to index 49, giving fifty in all for indices 0 through 49. That count
     * is the same as the 50 in ARRAY_MAXES.
     */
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
    public static final String STATUS_LEADERBOARD_49_NAME = "status.leaderboard.49.name";
    /**
     * One statsId key for each leaderboard index, using the same index range 0 through 49 as the
     * name keys. For every index there is one name key and one statsId key.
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
    public static final String STATUS_LEADERBOARD_49_STATSID = "status.leaderboard.49.statsId";
    
    /**
     * FIELDS holds 109 keys in this order: 7 event keys, the ARR_LENGTH and ARR_MAX keys, the 50
     * name keys, then the 50 statsId keys. It is the first argument to the FieldLookupMap
     * constructor in FIELDDEFS. A new key declared above takes part in that lookup only if it is
     * also added here.
     */
    public static final String[] FIELDS = {
        STATUS_ENDDATE,
        STATUS_EVENTNAME,
        STATUS_LOCATION,
        STATUS_PURSE,
        STATUS_STARTDATE,
        STATUS_VENUE,
        STATUS_DATE,
        STATUS_LEADERBOARD_ARR_LENGTH,
        STATUS_LEADERBOARD_ARR_MAX,
        STATUS_LEADERBOARD_0_NAME,
        STATUS_LEADERBOARD_1_NAME,
        STATUS_LEADERBOARD_2_NAME,
        STATUS_LEADERBOARD_3_NAME,
        STATUS_LEADERBOARD_4_NAME,
        STATUS_LEADERBOARD_5_NAME,
        STATUS_LEADERBOARD_6_NAME,
        STATUS_LEADERBOARD_7_NAME,
        STATUS_LEADERBOARD_8_NAME,
        STATUS_LEADERBOARD_9_NAME,
        STATUS_LEADERBOARD_10_NAME,
        STATUS_LEADERBOARD_11_NAME,
        STATUS_LEADERBOARD_12_NAME,
        STATUS_LEADERBOARD_13_NAME,
        STATUS_LEADERBOARD_14_NAME,
        STATUS_LEADERBOARD_15_NAME,
        STATUS_LEADERBOARD_16_NAME,
        STATUS_LEADERBOARD_17_NAME,
        STATUS_LEADERBOARD_18_NAME,
        STATUS_LEADERBOARD_19_NAME,
        STATUS_LEADERBOARD_20_NAME,
        STATUS_LEADERBOARD_21_NAME,
        STATUS_LEADERBOARD_22_NAME,
        STATUS_LEADERBOARD_23_NAME,
        STATUS_LEADERBOARD_24_NAME,
        STATUS_LEADERBOARD_25_NAME,
        STATUS_LEADERBOARD_26_NAME,
        STATUS_LEADERBOARD_27_NAME,
        STATUS_LEADERBOARD_28_NAME,
        STATUS_LEADERBOARD_29_NAME,
        STATUS_LEADERBOARD_30_NAME,
        STATUS_LEADERBOARD_31_NAME,
        STATUS_LEADERBOARD_32_NAME,
        STATUS_LEADERBOARD_33_NAME,
        STATUS_LEADERBOARD_34_NAME,
        STATUS_LEADERBOARD_35_NAME,
        STATUS_LEADERBOARD_36_NAME,
        STATUS_LEADERBOARD_37_NAME,
        STATUS_LEADERBOARD_38_NAME,
        STATUS_LEADERBOARD_39_NAME,
        STATUS_LEADERBOARD_40_NAME,
        STATUS_LEADERBOARD_41_NAME,
        STATUS_LEADERBOARD_42_NAME,
        STATUS_LEADERBOARD_43_NAME,
        STATUS_LEADERBOARD_44_NAME,
        STATUS_LEADERBOARD_45_NAME,
        STATUS_LEADERBOARD_46_NAME,
        STATUS_LEADERBOARD_47_NAME,
        STATUS_LEADERBOARD_48_NAME,
        STATUS_LEADERBOARD_49_NAME,
        STATUS_LEADERBOARD_0_STATSID,
        STATUS_LEADERBOARD_1_STATSID,
        STATUS_LEADERBOARD_2_STATSID,
        STATUS_LEADERBOARD_3_STATSID,
        STATUS_LEADERBOARD_4_STATSID,
        STATUS_LEADERBOARD_5_STATSID,
        STATUS_LEADERBOARD_6_STATSID,
        STATUS_LEADERBOARD_7_STATSID,
        STATUS_LEADERBOARD_8_STATSID,
        STATUS_LEADERBOARD_9_STATSID,
        STATUS_LEADERBOARD_10_STATSID,
        STATUS_LEADERBOARD_11_STATSID,
        STATUS_LEADERBOARD_12_STATSID,
        STATUS_LEADERBOARD_13_STATSID,
        STATUS_LEADERBOARD_14_STATSID,
        STATUS_LEADERBOARD_15_STATSID,
        STATUS_LEADERBOARD_16_STATSID,
        STATUS_LEADERBOARD_17_STATSID,
        STATUS_LEADERBOARD_18_STATSID,
        STATUS_LEADERBOARD_19_STATSID,
        STATUS_LEADERBOARD_20_STATSID,
        STATUS_LEADERBOARD_21_STATSID,
        STATUS_LEADERBOARD_22_STATSID,
        STATUS_LEADERBOARD_23_STATSID,
        STATUS_LEADERBOARD_24_STATSID,
        STATUS_LEADERBOARD_25_STATSID,
        STATUS_LEADERBOARD_26_STATSID,
        STATUS_LEADERBOARD_27_STATSID,
        STATUS_LEADERBOARD_28_STATSID,
        STATUS_LEADERBOARD_29_STATSID,
        STATUS_LEADERBOARD_30_STATSID,
        STATUS_LEADERBOARD_31_STATSID,
        STATUS_LEADERBOARD_32_STATSID,
        STATUS_LEADERBOARD_33_STATSID,
        STATUS_LEADERBOARD_34_STATSID,
        STATUS_LEADERBOARD_35_STATSID,
        STATUS_LEADERBOARD_36_STATSID,
        STATUS_LEADERBOARD_37_STATSID,
        STATUS_LEADERBOARD_38_STATSID,
        STATUS_LEADERBOARD_39_STATSID,
        STATUS_LEADERBOARD_40_STATSID,
        STATUS_LEADERBOARD_41_STATSID,
        STATUS_LEADERBOARD_42_STATSID,
        STATUS_LEADERBOARD_43_STATSID,
        STATUS_LEADERBOARD_44_STATSID,
        STATUS_LEADERBOARD_45_STATSID,
        STATUS_LEADERBOARD_46_STATSID,
        STATUS_LEADERBOARD_47_STATSID,
        STATUS_LEADERBOARD_48_STATSID,
        STATUS_LEADERBOARD_49_STATSID
    };
    
    /**
     * Parallel to ARRAY_MAXES: the key at position i in this array goes with the number at
     * position i in ARRAY_MAXES. Both arrays currently have one entry, so
     * STATUS_LEADERBOARD_ARR_MAX goes with 50. If an entry is added to one array, a matching entry
     * must be added to the other at the same position.
     */
    public static final String[] ARRAY_MAX_KEYS = {
        STATUS_LEADERBOARD_ARR_MAX
    };
    /**
     * The value 50 is the number of indexed leaderboard constants, indices 0 through 49. To keep
     * them in line, raising it to 51 means adding STATUS_LEADERBOARD_50_NAME and
     * STATUS_LEADERBOARD_50_STATSID, listing both in FIELDS, and then changing this number.
     */
    public static final int[] ARRAY_MAXES = {
        50
    };
    
    /**
     * Declared after FIELDS, ARRAY_MAX_KEYS and ARRAY_MAXES because its initializer reads them by
     * simple name. Java rejects such a forward reference inside a static initializer, so this
     * field has to stay below those three arrays. Static fields are initialized in textual order
     * when the class loads, so the arrays are already filled when this constructor runs.
     */
    public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
