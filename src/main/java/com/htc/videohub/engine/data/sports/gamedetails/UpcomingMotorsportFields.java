/*
 * Defines the string keys used to address a motorsport event's details. There are six per-event
 * keys, plus a leaderboard of up to 50 slots in which each slot carries carNumber, carType, name
 * and statsId under keys of the form status.leaderboard.N.attribute. Every key is written out as a
 * constant for indices 0 through 49. Matching %d format strings let callers build the same keys
 * from an integer index at run time. All keys, including the two leaderboard pseudo-keys, go into
 * one 208-entry list, which is passed with the single array-maximum key and its limit of 50 to
 * GameDetailsFields.FieldLookupMap to build the shared FIELDDEFS instance.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * All members are static and there is no per-instance state. FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES
 * and FIELDDEFS are built in the class's static initializer in declaration order, so FIELDDEFS
 * must stay declared after the three arrays it reads. If it were moved above them, the
 * FieldLookupMap constructor would receive null references. The String constants are compile-time
 * constants, so they hold their values regardless of order.
 */
public class UpcomingMotorsportFields {

    // ----------------------
    // FIELD KEYS
    // ======================

    public static final String STATUS_EVENTNAME = "status.eventName";
    /**
     * Scalar keys sit directly under the status prefix with no index segment, so each names one
     * value per event rather than one per leaderboard slot. lapCount, lapLength and lapUnits are
     * three separate keys, and nothing in this class links a length to its units; any pairing
     * happens wherever the values are read.
     */
    public static final String STATUS_LAPCOUNT = "status.lapCount";
    /**
     * Because these String fields are compile-time constants, javac copies their values into every
     * class that references them. Changing a key string here therefore takes effect elsewhere only
     * after the referencing classes are recompiled.
     */
    public static final String STATUS_LAPLENGTH = "status.lapLength";
    /**
     * Along with the other scalar keys, this one fills positions 0 through 5 of FIELDS in the same
     * order the constants are declared: eventName, lapCount, lapLength, lapUnits, location, venue.
     */
    public static final String STATUS_LAPUNITS = "status.lapUnits";
    /**
     * Keys are case-sensitive strings. The Java name STATUS_LOCATION is upper case, but the stored
     * key is the lower-case status.location, and only the string value matters wherever keys are
     * compared.
     */
    public static final String STATUS_LOCATION = "status.location";
    /**
     * This is the last of the six scalar keys. In FIELDS it is followed by the two leaderboard
     * pseudo-keys at positions 6 and 7, after which the indexed leaderboard entries begin at
     * position 8.
     */
    public static final String STATUS_VENUE = "status.venue";
    /**
     * This key shares the status.leaderboard prefix with the indexed entries but uses the literal
     * segment ARR_LENGTH where they have a number. A %d format string puts only digits or a minus
     * sign in that segment, so a generated key can never equal this one. Unlike ARR_MAX, it is not
     * listed in ARRAY_MAX_KEYS, so no limit is attached to it in the data handed to
     * FieldLookupMap.
     */
    public static final String STATUS_LEADERBOARD_ARR_LENGTH = "status.leaderboard.ARR_LENGTH";
    /**
     * This is the only entry of ARRAY_MAX_KEYS, and it sits at the same position as the value 50
     * in ARRAY_MAXES. That 50 matches indices 0 through 49, which are declared for each
     * leaderboard attribute below. Raising the limit therefore means editing ARRAY_MAXES and also
     * adding constants and FIELDS entries for every new index in all four attribute groups.
     */
    public static final String STATUS_LEADERBOARD_ARR_MAX = "status.leaderboard.ARR_MAX";
    /**
     * This is the first of 50 carNumber keys, one per leaderboard slot from 0 to 49.
     * String.format(STATUS_LEADERBOARD_BASE_CARNUMBER, 0) produces this same string, so a slot can
     * be reached either through the named constant or through the format string.
     */
    public static final String STATUS_LEADERBOARD_0_CARNUMBER = "status.leaderboard.0.carNumber";
    /**
     * The index in the constant's Java name and the digit inside its string must agree. A mismatch
     * would make this constant and the key built by the format string for index 1 point at
     * different slots.
     */
    public static final String STATUS_LEADERBOARD_1_CARNUMBER = "status.leaderboard.1.carNumber";
    /**
     * The attribute segment is spelled carNumber with a capital N, exactly as in
     * STATUS_LEADERBOARD_BASE_CARNUMBER. A key spelled differently in either place would not match
     * the other.
     */
    public static final String STATUS_LEADERBOARD_2_CARNUMBER = "status.leaderboard.2.carNumber";
    public static final String STATUS_LEADERBOARD_3_CARNUMBER = "status.leaderboard.3.carNumber";
    /**
     * The four attributes of a slot are independent keys. Slot 4's carNumber, carType, name and
     * statsId are tied together only by sharing the index segment 4, not by any structure in this
     * class.
     */
    public static final String STATUS_LEADERBOARD_4_CARNUMBER = "status.leaderboard.4.carNumber";
    public static final String STATUS_LEADERBOARD_5_CARNUMBER = "status.leaderboard.5.carNumber";
    public static final String STATUS_LEADERBOARD_6_CARNUMBER = "status.leaderboard.6.carNumber";
    public static final String STATUS_LEADERBOARD_7_CARNUMBER = "status.leaderboard.7.carNumber";
    public static final String STATUS_LEADERBOARD_8_CARNUMBER = "status.leaderboard.8.carNumber";
    /**
     * Index 9 is the last single-digit slot. Sorted as text, status.leaderboard.10.carNumber comes
     * before status.leaderboard.2.carNumber, so ordering keys by string does not give leaderboard
     * order. FIELDS lists them by numeric index instead.
     */
    public static final String STATUS_LEADERBOARD_9_CARNUMBER = "status.leaderboard.9.carNumber";
    /**
     * From index 10 upward, the key string grows by one character, e.g.
     * status.leaderboard.10.carNumber is 30 characters against 29 for index 9. The dot separators,
     * not fixed offsets, mark where the index segment ends.
     */
    public static final String STATUS_LEADERBOARD_10_CARNUMBER = "status.leaderboard.10.carNumber";
    public static final String STATUS_LEADERBOARD_11_CARNUMBER = "status.leaderboard.11.carNumber";
    public static final String STATUS_LEADERBOARD_12_CARNUMBER = "status.leaderboard.12.carNumber";
    public static final String STATUS_LEADERBOARD_13_CARNUMBER = "status.leaderboard.13.carNumber";
    public static final String STATUS_LEADERBOARD_14_CARNUMBER = "status.leaderboard.14.carNumber";
    public static final String STATUS_LEADERBOARD_15_CARNUMBER = "status.leaderboard.15.carNumber";
    public static final String STATUS_LEADERBOARD_16_CARNUMBER = "status.leaderboard.16.carNumber";
    public static final String STATUS_LEADERBOARD_17_CARNUMBER = "status.leaderboard.17.carNumber";
    public static final String STATUS_LEADERBOARD_18_CARNUMBER = "status.leaderboard.18.carNumber";
    public static final String STATUS_LEADERBOARD_19_CARNUMBER = "status.leaderboard.19.carNumber";
    public static final String STATUS_LEADERBOARD_20_CARNUMBER = "status.leaderboard.20.carNumber";
    public static final String STATUS_LEADERBOARD_21_CARNUMBER = "status.leaderboard.21.carNumber";
    public static final String STATUS_LEADERBOARD_22_CARNUMBER = "status.leaderboard.22.carNumber";
    public static final String STATUS_LEADERBOARD_23_CARNUMBER = "status.leaderboard.23.carNumber";
    public static final String STATUS_LEADERBOARD_24_CARNUMBER = "status.leaderboard.24.carNumber";
    public static final String STATUS_LEADERBOARD_25_CARNUMBER = "status.leaderboard.25.carNumber";
    public static final String STATUS_LEADERBOARD_26_CARNUMBER = "status.leaderboard.26.carNumber";
    public static final String STATUS_LEADERBOARD_27_CARNUMBER = "status.leaderboard.27.carNumber";
    public static final String STATUS_LEADERBOARD_28_CARNUMBER = "status.leaderboard.28.carNumber";
    /**
     * FIELDS lists carNumber key k at position 8 + k, so this slot 29 key sits at position 37.
     */
    public static final String STATUS_LEADERBOARD_29_CARNUMBER = "status.leaderboard.29.carNumber";
    public static final String STATUS_LEADERBOARD_30_CARNUMBER = "status.leaderboard.30.carNumber";
    public static final String STATUS_LEADERBOARD_31_CARNUMBER = "status.leaderboard.31.carNumber";
    public static final String STATUS_LEADERBOARD_32_CARNUMBER = "status.leaderboard.32.carNumber";
    public static final String STATUS_LEADERBOARD_33_CARNUMBER = "status.leaderboard.33.carNumber";
    public static final String STATUS_LEADERBOARD_34_CARNUMBER = "status.leaderboard.34.carNumber";
    public static final String STATUS_LEADERBOARD_35_CARNUMBER = "status.leaderboard.35.carNumber";
    public static final String STATUS_LEADERBOARD_36_CARNUMBER = "status.leaderboard.36.carNumber";
    public static final String STATUS_LEADERBOARD_37_CARNUMBER = "status.leaderboard.37.carNumber";
    public static final String STATUS_LEADERBOARD_38_CARNUMBER = "status.leaderboard.38.carNumber";
    public static final String STATUS_LEADERBOARD_39_CARNUMBER = "status.leaderboard.39.carNumber";
    public static final String STATUS_LEADERBOARD_40_CARNUMBER = "status.leaderboard.40.carNumber";
    public static final String STATUS_LEADERBOARD_41_CARNUMBER = "status.leaderboard.41.carNumber";
    public static final String STATUS_LEADERBOARD_42_CARNUMBER = "status.leaderboard.42.carNumber";
    public static final String STATUS_LEADERBOARD_43_CARNUMBER = "status.leaderboard.43.carNumber";
    public static final String STATUS_LEADERBOARD_44_CARNUMBER = "status.leaderboard.44.carNumber";
    public static final String STATUS_LEADERBOARD_45_CARNUMBER = "status.leaderboard.45.carNumber";
    public static final String STATUS_LEADERBOARD_46_CARNUMBER = "status.leaderboard.46.carNumber";
    public static final String STATUS_LEADERBOARD_47_CARNUMBER = "status.leaderboard.47.carNumber";
    public static final String STATUS_LEADERBOARD_48_CARNUMBER = "status.leaderboard.48.carNumber";
    /**
     * This is the last carNumber slot. By 8 + k it lands at position 57 of FIELDS, closing the
     * carNumber block before carType begins.
     */
    public static final String STATUS_LEADERBOARD_49_CARNUMBER = "status.leaderboard.49.carNumber";
    /**
     * carType keys follow the same 0 to 49 layout as carNumber. FIELDS lists all 50 keys of one
     * attribute before the next, so carType k lands at position 58 + k; slot 0 is at position 58.
     */
    public static final String STATUS_LEADERBOARD_0_CARTYPE = "status.leaderboard.0.carType";
    public static final String STATUS_LEADERBOARD_1_CARTYPE = "status.leaderboard.1.carType";
    public static final String STATUS_LEADERBOARD_2_CARTYPE = "status.leaderboard.2.carType";
    public static final String STATUS_LEADERBOARD_3_CARTYPE = "status.leaderboard.3.carType";
    public static final String STATUS_LEADERBOARD_4_CARTYPE = "status.leaderboard.4.carType";
    public static final String STATUS_LEADERBOARD_5_CARTYPE = "status.leaderboard.5.carType";
    public static final String STATUS_LEADERBOARD_6_CARTYPE = "status.leaderboard.6.carType";
    public static final String STATUS_LEADERBOARD_7_CARTYPE = "status.leaderboard.7.carType";
    public static final String STATUS_LEADERBOARD_8_CARTYPE = "status.leaderboard.8.carType";
    public static final String STATUS_LEADERBOARD_9_CARTYPE = "status.leaderboard.9.carType";
    public static final String STATUS_LEADERBOARD_10_CARTYPE = "status.leaderboard.10.carType";
    public static final String STATUS_LEADERBOARD_11_CARTYPE = "status.leaderboard.11.carType";
    public static final String STATUS_LEADERBOARD_12_CARTYPE = "status.leaderboard.12.carType";
    public static final String STATUS_LEADERBOARD_13_CARTYPE = "status.leaderboard.13.carType";
    public static final String STATUS_LEADERBOARD_14_CARTYPE = "status.leaderboard.14.carType";
    public static final String STATUS_LEADERBOARD_15_CARTYPE = "status.leaderboard.15.carType";
    public static final String STATUS_LEADERBOARD_16_CARTYPE = "status.leaderboard.16.carType";
    public static final String STATUS_LEADERBOARD_17_CARTYPE = "status.leaderboard.17.carType";
    public static final String STATUS_LEADERBOARD_18_CARTYPE = "status.leaderboard.18.carType";
    public static final String STATUS_LEADERBOARD_19_CARTYPE = "status.leaderboard.19.carType";
    public static final String STATUS_LEADERBOARD_20_CARTYPE = "status.leaderboard.20.carType";
    public static final String STATUS_LEADERBOARD_21_CARTYPE = "status.leaderboard.21.carType";
    public static final String STATUS_LEADERBOARD_22_CARTYPE = "status.leaderboard.22.carType";
    public static final String STATUS_LEADERBOARD_23_CARTYPE = "status.leaderboard.23.carType";
    public static final String STATUS_LEADERBOARD_24_CARTYPE = "status.leaderboard.24.carType";
    /**
     * Slot 25's carType sits at position 58 + 25 = 83 of FIELDS, halfway through the carType
     * block.
     */
    public static final String STATUS_LEADERBOARD_25_CARTYPE = "status.leaderboard.25.carType";
    public static final String STATUS_LEADERBOARD_26_CARTYPE = "status.leaderboard.26.carType";
    public static final String STATUS_LEADERBOARD_27_CARTYPE = "status.leaderboard.27.carType";
    public static final String STATUS_LEADERBOARD_28_CARTYPE = "status.leaderboard.28.carType";
    public static final String STATUS_LEADERBOARD_29_CARTYPE = "status.leaderboard.29.carType";
    public static final String STATUS_LEADERBOARD_30_CARTYPE = "status.leaderboard.30.carType";
    public static final String STATUS_LEADERBOARD_31_CARTYPE = "status.leaderboard.31.carType";
    public static final String STATUS_LEADERBOARD_32_CARTYPE = "status.leaderboard.32.carType";
    public static final String STATUS_LEADERBOARD_33_CARTYPE = "status.leaderboard.33.carType";
    public static final String STATUS_LEADERBOARD_34_CARTYPE = "status.leaderboard.34.carType";
    public static final String STATUS_LEADERBOARD_35_CARTYPE = "status.leaderboard.35.carType";
    public static final String STATUS_LEADERBOARD_36_CARTYPE = "status.leaderboard.36.carType";
    public static final String STATUS_LEADERBOARD_37_CARTYPE = "status.leaderboard.37.carType";
    public static final String STATUS_LEADERBOARD_38_CARTYPE = "status.leaderboard.38.carType";
    public static final String STATUS_LEADERBOARD_39_CARTYPE = "status.leaderboard.39.carType";
    public static final String STATUS_LEADERBOARD_40_CARTYPE = "status.leaderboard.40.carType";
    public static final String STATUS_LEADERBOARD_41_CARTYPE = "status.leaderboard.41.carType";
    public static final String STATUS_LEADERBOARD_42_CARTYPE = "status.leaderboard.42.carType";
    public static final String STATUS_LEADERBOARD_43_CARTYPE = "status.leaderboard.43.carType";
    public static final String STATUS_LEADERBOARD_44_CARTYPE = "status.leaderboard.44.carType";
    public static final String STATUS_LEADERBOARD_45_CARTYPE = "status.leaderboard.45.carType";
    public static final String STATUS_LEADERBOARD_46_CARTYPE = "status.leaderboard.46.carType";
    public static final String STATUS_LEADERBOARD_47_CARTYPE = "status.leaderboard.47.carType";
    public static final String STATUS_LEADERBOARD_48_CARTYPE = "status.leaderboard.48.carType";
    /**
     * This is the last carType slot, at position 58 + 49 = 107 of FIELDS.
     */
    public static final String STATUS_LEADERBOARD_49_CARTYPE = "status.leaderboard.49.carType";
    /**
     * name key k sits at position 108 + k in FIELDS. For slot 7,
     * String.format(STATUS_LEADERBOARD_BASE_NAME, 7) gives status.leaderboard.7.name, which equals
     * STATUS_LEADERBOARD_7_NAME at position 115.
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
    /**
     * The name block starts 100 positions after the carNumber block, so this slot 24 name is at
     * 132, while the slot 24 carNumber is at 32.
     */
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
     * This is the last name slot, at position 108 + 49 = 157 of FIELDS.
     */
    public static final String STATUS_LEADERBOARD_49_NAME = "status.leaderboard.49.name";
    /**
     * statsId is the last attribute group. statsId key k is at position 158 + k, so the 50 statsId
     * keys fill positions 158 through 207. They close the 208-entry FIELDS list: 6 scalar keys + 2
     * pseudo-keys + 4 × 50 indexed keys.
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
    /**
     * Slot 24's statsId is at position 158 + 24 = 182 of FIELDS.
     */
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
     * Index 49 is the highest slot declared. A format-string key for index 50 or above, or for a
     * negative index, matches no entry in FIELDS. For example,
     * String.format(STATUS_LEADERBOARD_BASE_STATSID, 50) yields status.leaderboard.50.statsId and
     * String.format(..., -1) yields status.leaderboard.-1.statsId.
     */
    public static final String STATUS_LEADERBOARD_49_STATSID = "status.leaderboard.49.statsId";

    // ----------------------
    // ARRAY FORMAT STRINGS
    // ======================

    public static final String STATUS_LEADERBOARD_BASE_CARNUMBER = "status.leaderboard.%d.carNumber";
    /**
     * Called without a Locale, String.format renders %d with the default locale's digits. In a
     * locale whose zero digit is not '0', the built key would differ from the literal constants,
     * whereas String.format(Locale.ROOT, STATUS_LEADERBOARD_BASE_CARTYPE, 3) gives
     * status.leaderboard.3.carType. Passing a non-integral argument such as a String throws
     * IllegalFormatConversionException, and omitting the argument throws
     * MissingFormatArgumentException.
     */
    public static final String STATUS_LEADERBOARD_BASE_CARTYPE = "status.leaderboard.%d.carType";
    /**
     * A loop over slots 0 to count - 1 can use these format strings instead of the 50 individual
     * constants. The bound to respect is the 50 stored in ARRAY_MAXES, because any higher index
     * builds a key that is absent from FIELDS.
     */
    public static final String STATUS_LEADERBOARD_BASE_NAME = "status.leaderboard.%d.name";
    /**
     * There are four format strings, one per slot attribute. A new attribute would need its own
     * format string, 50 indexed constants and the matching 50 FIELDS entries, so that the named
     * constants and the generated keys stay in step.
     */
    public static final String STATUS_LEADERBOARD_BASE_STATSID = "status.leaderboard.%d.statsId";

    // ----------------------
    // FIELD INFO
    // ======================

    /**
     * List of field keys.
     */
    public static final String FIELDS[] = new String[] {
          STATUS_EVENTNAME
        , STATUS_LAPCOUNT
        , STATUS_LAPLENGTH
        , STATUS_LAPUNITS
        , STATUS_LOCATION
        , STATUS_VENUE
        , STATUS_LEADERBOARD_ARR_LENGTH // virtual field used only for arrays
        , STATUS_LEADERBOARD_ARR_MAX    // virtual field used only for arrays
        , STATUS_LEADERBOARD_0_CARNUMBER
        , STATUS_LEADERBOARD_1_CARNUMBER
        , STATUS_LEADERBOARD_2_CARNUMBER
        , STATUS_LEADERBOARD_3_CARNUMBER
        , STATUS_LEADERBOARD_4_CARNUMBER
        , STATUS_LEADERBOARD_5_CARNUMBER
        , STATUS_LEADERBOARD_6_CARNUMBER
        , STATUS_LEADERBOARD_7_CARNUMBER
        , STATUS_LEADERBOARD_8_CARNUMBER
        , STATUS_LEADERBOARD_9_CARNUMBER
        , STATUS_LEADERBOARD_10_CARNUMBER
        , STATUS_LEADERBOARD_11_CARNUMBER
        , STATUS_LEADERBOARD_12_CARNUMBER
        , STATUS_LEADERBOARD_13_CARNUMBER
        , STATUS_LEADERBOARD_14_CARNUMBER
        , STATUS_LEADERBOARD_15_CARNUMBER
        , STATUS_LEADERBOARD_16_CARNUMBER
        , STATUS_LEADERBOARD_17_CARNUMBER
        , STATUS_LEADERBOARD_18_CARNUMBER
        , STATUS_LEADERBOARD_19_CARNUMBER
        , STATUS_LEADERBOARD_20_CARNUMBER
        , STATUS_LEADERBOARD_21_CARNUMBER
        , STATUS_LEADERBOARD_22_CARNUMBER
        , STATUS_LEADERBOARD_23_CARNUMBER
        , STATUS_LEADERBOARD_24_CARNUMBER
        , STATUS_LEADERBOARD_25_CARNUMBER
        , STATUS_LEADERBOARD_26_CARNUMBER
        , STATUS_LEADERBOARD_27_CARNUMBER
        , STATUS_LEADERBOARD_28_CARNUMBER
        , STATUS_LEADERBOARD_29_CARNUMBER
        , STATUS_LEADERBOARD_30_CARNUMBER
        , STATUS_LEADERBOARD_31_CARNUMBER
        , STATUS_LEADERBOARD_32_CARNUMBER
        , STATUS_LEADERBOARD_33_CARNUMBER
        , STATUS_LEADERBOARD_34_CARNUMBER
        , STATUS_LEADERBOARD_35_CARNUMBER
        , STATUS_LEADERBOARD_36_CARNUMBER
        , STATUS_LEADERBOARD_37_CARNUMBER
        , STATUS_LEADERBOARD_38_CARNUMBER
        , STATUS_LEADERBOARD_39_CARNUMBER
        , STATUS_LEADERBOARD_40_CARNUMBER
        , STATUS_LEADERBOARD_41_CARNUMBER
        , STATUS_LEADERBOARD_42_CARNUMBER
        , STATUS_LEADERBOARD_43_CARNUMBER
        , STATUS_LEADERBOARD_44_CARNUMBER
        , STATUS_LEADERBOARD_45_CARNUMBER
        , STATUS_LEADERBOARD_46_CARNUMBER
        , STATUS_LEADERBOARD_47_CARNUMBER
        , STATUS_LEADERBOARD_48_CARNUMBER
        , STATUS_LEADERBOARD_49_CARNUMBER
        , STATUS_LEADERBOARD_0_CARTYPE
        , STATUS_LEADERBOARD_1_CARTYPE
        , STATUS_LEADERBOARD_2_CARTYPE
        , STATUS_LEADERBOARD_3_CARTYPE
        , STATUS_LEADERBOARD_4_CARTYPE
        , STATUS_LEADERBOARD_5_CARTYPE
        , STATUS_LEADERBOARD_6_CARTYPE
        , STATUS_LEADERBOARD_7_CARTYPE
        , STATUS_LEADERBOARD_8_CARTYPE
        , STATUS_LEADERBOARD_9_CARTYPE
        , STATUS_LEADERBOARD_10_CARTYPE
        , STATUS_LEADERBOARD_11_CARTYPE
        , STATUS_LEADERBOARD_12_CARTYPE
        , STATUS_LEADERBOARD_13_CARTYPE
        , STATUS_LEADERBOARD_14_CARTYPE
        , STATUS_LEADERBOARD_15_CARTYPE
        , STATUS_LEADERBOARD_16_CARTYPE
        , STATUS_LEADERBOARD_17_CARTYPE
        , STATUS_LEADERBOARD_18_CARTYPE
        , STATUS_LEADERBOARD_19_CARTYPE
        , STATUS_LEADERBOARD_20_CARTYPE
        , STATUS_LEADERBOARD_21_CARTYPE
        , STATUS_LEADERBOARD_22_CARTYPE
        , STATUS_LEADERBOARD_23_CARTYPE
        , STATUS_LEADERBOARD_24_CARTYPE
        , STATUS_LEADERBOARD_25_CARTYPE
        , STATUS_LEADERBOARD_26_CARTYPE
        , STATUS_LEADERBOARD_27_CARTYPE
        , STATUS_LEADERBOARD_28_CARTYPE
        , STATUS_LEADERBOARD_29_CARTYPE
        , STATUS_LEADERBOARD_30_CARTYPE
        , STATUS_LEADERBOARD_31_CARTYPE
        , STATUS_LEADERBOARD_32_CARTYPE
        , STATUS_LEADERBOARD_33_CARTYPE
        , STATUS_LEADERBOARD_34_CARTYPE
        , STATUS_LEADERBOARD_35_CARTYPE
        , STATUS_LEADERBOARD_36_CARTYPE
        , STATUS_LEADERBOARD_37_CARTYPE
        , STATUS_LEADERBOARD_38_CARTYPE
        , STATUS_LEADERBOARD_39_CARTYPE
        , STATUS_LEADERBOARD_40_CARTYPE
        , STATUS_LEADERBOARD_41_CARTYPE
        , STATUS_LEADERBOARD_42_CARTYPE
        , STATUS_LEADERBOARD_43_CARTYPE
        , STATUS_LEADERBOARD_44_CARTYPE
        , STATUS_LEADERBOARD_45_CARTYPE
        , STATUS_LEADERBOARD_46_CARTYPE
        , STATUS_LEADERBOARD_47_CARTYPE
        , STATUS_LEADERBOARD_48_CARTYPE
        , STATUS_LEADERBOARD_49_CARTYPE
        , STATUS_LEADERBOARD_0_NAME
        , STATUS_LEADERBOARD_1_NAME
        , STATUS_LEADERBOARD_2_NAME
        , STATUS_LEADERBOARD_3_NAME
        , STATUS_LEADERBOARD_4_NAME
        , STATUS_LEADERBOARD_5_NAME
        , STATUS_LEADERBOARD_6_NAME
        , STATUS_LEADERBOARD_7_NAME
        , STATUS_LEADERBOARD_8_NAME
        , STATUS_LEADERBOARD_9_NAME
        , STATUS_LEADERBOARD_10_NAME
        , STATUS_LEADERBOARD_11_NAME
        , STATUS_LEADERBOARD_12_NAME
        , STATUS_LEADERBOARD_13_NAME
        , STATUS_LEADERBOARD_14_NAME
        , STATUS_LEADERBOARD_15_NAME
        , STATUS_LEADERBOARD_16_NAME
        , STATUS_LEADERBOARD_17_NAME
        , STATUS_LEADERBOARD_18_NAME
        , STATUS_LEADERBOARD_19_NAME
        , STATUS_LEADERBOARD_20_NAME
        , STATUS_LEADERBOARD_21_NAME
        , STATUS_LEADERBOARD_22_NAME
        , STATUS_LEADERBOARD_23_NAME
        , STATUS_LEADERBOARD_24_NAME
        , STATUS_LEADERBOARD_25_NAME
        , STATUS_LEADERBOARD_26_NAME
        , STATUS_LEADERBOARD_27_NAME
        , STATUS_LEADERBOARD_28_NAME
        , STATUS_LEADERBOARD_29_NAME
        , STATUS_LEADERBOARD_30_NAME
        , STATUS_LEADERBOARD_31_NAME
        , STATUS_LEADERBOARD_32_NAME
        , STATUS_LEADERBOARD_33_NAME
        , STATUS_LEADERBOARD_34_NAME
        , STATUS_LEADERBOARD_35_NAME
        , STATUS_LEADERBOARD_36_NAME
        , STATUS_LEADERBOARD_37_NAME
        , STATUS_LEADERBOARD_38_NAME
        , STATUS_LEADERBOARD_39_NAME
        , STATUS_LEADERBOARD_40_NAME
        , STATUS_LEADERBOARD_41_NAME
        , STATUS_LEADERBOARD_42_NAME
        , STATUS_LEADERBOARD_43_NAME
        , STATUS_LEADERBOARD_44_NAME
        , STATUS_LEADERBOARD_45_NAME
        , STATUS_LEADERBOARD_46_NAME
        , STATUS_LEADERBOARD_47_NAME
        , STATUS_LEADERBOARD_48_NAME
        , STATUS_LEADERBOARD_49_NAME
        , STATUS_LEADERBOARD_0_STATSID
        , STATUS_LEADERBOARD_1_STATSID
        , STATUS_LEADERBOARD_2_STATSID
        , STATUS_LEADERBOARD_3_STATSID
        , STATUS_LEADERBOARD_4_STATSID
        , STATUS_LEADERBOARD_5_STATSID
        , STATUS_LEADERBOARD_6_STATSID
        , STATUS_LEADERBOARD_7_STATSID
        , STATUS_LEADERBOARD_8_STATSID
        , STATUS_LEADERBOARD_9_STATSID
        , STATUS_LEADERBOARD_10_STATSID
        , STATUS_LEADERBOARD_11_STATSID
        , STATUS_LEADERBOARD_12_STATSID
        , STATUS_LEADERBOARD_13_STATSID
        , STATUS_LEADERBOARD_14_STATSID
        , STATUS_LEADERBOARD_15_STATSID
        , STATUS_LEADERBOARD_16_STATSID
        , STATUS_LEADERBOARD_17_STATSID
        , STATUS_LEADERBOARD_18_STATSID
        , STATUS_LEADERBOARD_19_STATSID
        , STATUS_LEADERBOARD_20_STATSID
        , STATUS_LEADERBOARD_21_STATSID
        , STATUS_LEADERBOARD_22_STATSID
        , STATUS_LEADERBOARD_23_STATSID
        , STATUS_LEADERBOARD_24_STATSID
        , STATUS_LEADERBOARD_25_STATSID
        , STATUS_LEADERBOARD_26_STATSID
        , STATUS_LEADERBOARD_27_STATSID
        , STATUS_LEADERBOARD_28_STATSID
        , STATUS_LEADERBOARD_29_STATSID
        , STATUS_LEADERBOARD_30_STATSID
        , STATUS_LEADERBOARD_31_STATSID
        , STATUS_LEADERBOARD_32_STATSID
        , STATUS_LEADERBOARD_33_STATSID
        , STATUS_LEADERBOARD_34_STATSID
        , STATUS_LEADERBOARD_35_STATSID
        , STATUS_LEADERBOARD_36_STATSID
        , STATUS_LEADERBOARD_37_STATSID
        , STATUS_LEADERBOARD_38_STATSID
        , STATUS_LEADERBOARD_39_STATSID
        , STATUS_LEADERBOARD_40_STATSID
        , STATUS_LEADERBOARD_41_STATSID
        , STATUS_LEADERBOARD_42_STATSID
        , STATUS_LEADERBOARD_43_STATSID
        , STATUS_LEADERBOARD_44_STATSID
        , STATUS_LEADERBOARD_45_STATSID
        , STATUS_LEADERBOARD_46_STATSID
        , STATUS_LEADERBOARD_47_STATSID
        , STATUS_LEADERBOARD_48_STATSID
        , STATUS_LEADERBOARD_49_STATSID
        };

    /**
     * The field that specifies the max "size" of an array field
     */
    public static final String[] ARRAY_MAX_KEYS = new String[] {
          STATUS_LEADERBOARD_ARR_MAX
        };

    /**
     * The max "size" of each of the array field
     */
    public static final int[] ARRAY_MAXES = new int[] {
        50
        };

    /**
     * Shared instance of the field lookup map
     */
    public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
