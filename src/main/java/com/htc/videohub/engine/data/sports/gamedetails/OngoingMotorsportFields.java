/*
 * Defines the string keys for a motorsport event in progress: four event-level keys, two
 * leaderboard bookkeeping keys, and, for each leaderboard slot 0 through 49, a carNumber, carType,
 * name and statsId key. Each per-slot attribute also has a %d template whose String.format result
 * for an index in that range equals the matching literal key. FIELDS gathers the 206 literal keys.
 * ARRAY_MAX_KEYS and ARRAY_MAXES pair the ARR_MAX key with the number 50, and FIELDDEFS hands all
 * three arrays to a GameDetailsFields.FieldLookupMap. Everything is static and is set once, in
 * declaration order, when the class is initialized.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but an instance carries
 * nothing because every member is static. Callers reach the keys and arrays through the class
 * name. The GameDetailsFields import is used only to name FieldLookupMap in FIELDDEFS.
 */
public class OngoingMotorsportFields {

/**
 * Every String constant in this class is a compile-time constant, so javac copies its text into
 * each class that uses it. If a value here is edited, those callers must be recompiled too, or
 * they keep the old text. Every key starts with "status." and uses dots between path segments.
 */
public static final String STATUS_EVENTNAME = "status.eventName";
/**
 * Like the other three event-level keys, this one has no index segment. It appears exactly once in
 * FIELDS, before any leaderboard key, at index 1.
 */
public static final String STATUS_LOCATION = "status.location";
/**
 * Keys are case-sensitive literals. This segment is all lower case, "timeframe", while slot keys
 * use camel case such as carNumber and statsId. A key built with any other casing is a different
 * String and matches none of the keys declared here.
 */
public static final String STATUS_TIMEFRAME = "status.timeframe";
/**
 * This is the last of the four event-level keys. FIELDS lists them in declaration order: eventName
 * at index 0, location at 1, timeframe at 2 and venue at 3.
 */
public static final String STATUS_VENUE = "status.venue";
/**
 * FIELDS holds this key as an ordinary entry at index 4. Unlike ARR_MAX, it does not appear in
 * ARRAY_MAX_KEYS, so no number from ARRAY_MAXES is paired with it. Its last segment is upper case
 * with an underscore, so it cannot collide with any camel-case attribute or numeric slot segment.
 */
public static final String STATUS_LEADERBOARD_ARR_LENGTH = "status.leaderboard.ARR_LENGTH";
/**
 * This is the only key that appears both in FIELDS, at index 5, and in ARRAY_MAX_KEYS, at index 0.
 * That index-0 position pairs it with the value 50 at index 0 of ARRAY_MAXES.
 */
public static final String STATUS_LEADERBOARD_ARR_MAX = "status.leaderboard.ARR_MAX";
/**
 * This is a template for String.format, not a key.
 * String.format(STATUS_LEADERBOARD_BASE_CARNUMBER, 7) yields "status.leaderboard.7.carNumber", the
 * same text as STATUS_LEADERBOARD_7_CARNUMBER. The template itself is not in FIELDS; only its 50
 * formatted forms are. An index outside 0..49, such as 50 or -1, formats to a key that FIELDS does
 * not contain. The one-argument String.format uses the default locale, and a locale with non-ASCII
 * digits renders %d differently. Passing Locale.ROOT keeps the digits ASCII.
 */
public static final String STATUS_LEADERBOARD_BASE_CARNUMBER = "status.leaderboard.%d.carNumber";
/**
 * Slot 0 is the first of the 50 carNumber keys. Index segments have no zero padding: slot 7 is
 * "7", not "07". This matches what %d prints for a non-negative int, so formatted and literal keys
 * agree.
 */
public static final String STATUS_LEADERBOARD_0_CARNUMBER = "status.leaderboard.0.carNumber";
public static final String STATUS_LEADERBOARD_1_CARNUMBER = "status.leaderboard.1.carNumber";
public static final String STATUS_LEADERBOARD_2_CARNUMBER = "status.leaderboard.2.carNumber";
public static final String STATUS_LEADERBOARD_3_CARNUMBER = "status.leaderboard.3.carNumber";
public static final String STATUS_LEADERBOARD_4_CARNUMBER = "status.leaderboard.4.carNumber";
public static final String STATUS_LEADERBOARD_5_CARNUMBER = "status.leaderboard.5.carNumber";
public static final String STATUS_LEADERBOARD_6_CARNUMBER = "status.leaderboard.6.carNumber";
public static final String STATUS_LEADERBOARD_7_CARNUMBER = "status.leaderboard.7.carNumber";
public static final String STATUS_LEADERBOARD_8_CARNUMBER = "status.leaderboard.8.carNumber";
/**
 * Slot 9 is the last single-digit index. From slot 10 on, the segment has two digits. FIELDS lists
 * slots in numeric order 0..49, which differs from plain string order, where "10" sorts before
 * "2".
 */
public static final String STATUS_LEADERBOARD_9_CARNUMBER = "status.leaderboard.9.carNumber";
public static final String STATUS_LEADERBOARD_10_CARNUMBER = "status.leaderboard.10.carNumber";
public static final String STATUS_LEADERBOARD_11_CARNUMBER = "status.leaderboard.11.carNumber";
public static final String STATUS_LEADERBOARD_12_CARNUMBER = "status.leaderboard.12.carNumber";
public static final String STATUS_LEADERBOARD_13_CARNUMBER = "status.leaderboard.13.carNumber";
public static final String STATUS_LEADERBOARD_14_CARNUMBER = "status.leaderboard.14.carNumber";
public static final String STATUS_LEADERBOARD_15_CARNUMBER = "status.leaderboard.15.carNumber";
public static final String STATUS_LEADERBOARD_16_CARNUMBER = "status.leaderboard.16.carNumber";
public static final String STATUS_LEADERBOARD_17_CARNUMBER = "status.leaderboard.17.carNumber";
public static final String STATUS_LEADERBOARD_18_CARNUMBER = "status.leaderboard.18.carNumber";
/**
 * Slot 19 marks the end of the teens. These keys differ only in their index segment, so copying a
 * line and forgetting to change either the constant's name or its digits would give two constants
 * with mismatched text.
 */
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
 * Slot 29 is where each constant's name index and its value index still match one-for-one. A
 * formatted key for 29 equals this literal only because the name and digits were kept in step.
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
 * Slot 49 is the highest carNumber key. The 50 keys span indices 0..49, which matches the 50
 * stored in ARRAY_MAXES. In FIELDS, carNumber keys fill indices 6 through 55.
 */
public static final String STATUS_LEADERBOARD_49_CARNUMBER = "status.leaderboard.49.carNumber";
/**
 * This is the carType template, with the same %d rule as the carNumber one.
 * String.format(STATUS_LEADERBOARD_BASE_CARTYPE, 0) gives "status.leaderboard.0.carType". Like the
 * other templates, it is absent from FIELDS.
 */
public static final String STATUS_LEADERBOARD_BASE_CARTYPE = "status.leaderboard.%d.carType";
/**
 * The carType block restarts at slot 0. In FIELDS its keys occupy indices 56 through 105, because
 * they follow the 4 event keys, the 2 bookkeeping keys and 50 carNumber keys: 4 + 2 + 50 = 56.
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
 * Slot 49 closes the carType block at FIELDS index 105, which is 56 + 49.
 */
public static final String STATUS_LEADERBOARD_49_CARTYPE = "status.leaderboard.49.carType";
/**
 * This is the name template. String.format(STATUS_LEADERBOARD_BASE_NAME, 12) gives
 * "status.leaderboard.12.name", equal to STATUS_LEADERBOARD_12_NAME.
 */
public static final String STATUS_LEADERBOARD_BASE_NAME = "status.leaderboard.%d.name";
/**
 * The name block begins at FIELDS index 106. In general, slot i of the attribute in block k
 * (carNumber 0, carType 1, name 2, statsId 3) sits at index 6 + 50 × k + i. For example, name slot
 * 3 is at 6 + 100 + 3 = 109.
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
 * Slot 49 ends the name block at FIELDS index 155, which is 6 + 100 + 49.
 */
public static final String STATUS_LEADERBOARD_49_NAME = "status.leaderboard.49.name";
/**
 * This is the statsId template, spelled with a capital I, and the literal keys below must use the
 * same spelling. String.format(STATUS_LEADERBOARD_BASE_STATSID, 40) gives
 * "status.leaderboard.40.statsId".
 */
public static final String STATUS_LEADERBOARD_BASE_STATSID = "status.leaderboard.%d.statsId";
/**
 * The statsId block is the fourth and last attribute group. It runs from FIELDS index 156 to 205.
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
 * This is the final per-slot key and the last element of FIELDS, at index 205. The array's length
 * is 206: 4 event keys, 2 bookkeeping keys and 4 × 50 slot keys.
 */
public static final String STATUS_LEADERBOARD_49_STATSID = "status.leaderboard.49.statsId";

	/**
	 * Holds only literal keys, never the four %d templates. Keys are grouped by attribute first
	 * and by slot second, rather than all four attributes of one slot together. Adding a slot 50
	 * would need four new constants, four new entries here and a larger value in ARRAY_MAXES, so
	 * the counts keep agreeing. The final modifier fixes only the array reference. Because the
	 * array is public, any code can still overwrite its elements. The trailing comma after the
	 * last entry is allowed in a Java array initializer.
	 */
	public static final String[] FIELDS = new String[] {
		OngoingMotorsportFields.STATUS_EVENTNAME,
		OngoingMotorsportFields.STATUS_LOCATION,
		OngoingMotorsportFields.STATUS_TIMEFRAME,
		OngoingMotorsportFields.STATUS_VENUE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_ARR_LENGTH,
		OngoingMotorsportFields.STATUS_LEADERBOARD_ARR_MAX,
		OngoingMotorsportFields.STATUS_LEADERBOARD_0_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_1_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_2_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_3_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_4_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_5_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_6_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_7_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_8_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_9_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_10_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_11_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_12_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_13_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_14_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_15_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_16_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_17_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_18_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_19_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_20_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_21_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_22_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_23_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_24_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_25_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_26_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_27_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_28_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_29_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_30_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_31_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_32_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_33_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_34_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_35_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_36_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_37_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_38_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_39_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_40_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_41_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_42_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_43_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_44_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_45_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_46_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_47_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_48_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_49_CARNUMBER,
		OngoingMotorsportFields.STATUS_LEADERBOARD_0_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_1_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_2_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_3_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_4_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_5_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_6_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_7_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_8_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_9_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_10_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_11_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_12_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_13_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_14_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_15_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_16_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_17_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_18_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_19_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_20_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_21_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_22_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_23_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_24_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_25_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_26_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_27_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_28_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_29_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_30_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_31_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_32_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_33_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_34_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_35_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_36_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_37_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_38_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_39_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_40_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_41_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_42_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_43_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_44_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_45_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_46_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_47_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_48_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_49_CARTYPE,
		OngoingMotorsportFields.STATUS_LEADERBOARD_0_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_1_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_2_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_3_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_4_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_5_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_6_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_7_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_8_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_9_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_10_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_11_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_12_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_13_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_14_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_15_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_16_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_17_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_18_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_19_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_20_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_21_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_22_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_23_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_24_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_25_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_26_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_27_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_28_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_29_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_30_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_31_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_32_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_33_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_34_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_35_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_36_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_37_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_38_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_39_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_40_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_41_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_42_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_43_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_44_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_45_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_46_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_47_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_48_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_49_NAME,
		OngoingMotorsportFields.STATUS_LEADERBOARD_0_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_1_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_2_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_3_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_4_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_5_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_6_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_7_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_8_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_9_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_10_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_11_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_12_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_13_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_14_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_15_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_16_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_17_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_18_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_19_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_20_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_21_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_22_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_23_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_24_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_25_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_26_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_27_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_28_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_29_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_30_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_31_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_32_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_33_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_34_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_35_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_36_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_37_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_38_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_39_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_40_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_41_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_42_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_43_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_44_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_45_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_46_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_47_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_48_STATSID,
		OngoingMotorsportFields.STATUS_LEADERBOARD_49_STATSID,
	};

	/**
	 * This array runs parallel to ARRAY_MAXES: the key at index i goes with the number at index i.
	 * Both arrays have one element now. Adding a key here without a number at the same index in
	 * ARRAY_MAXES would leave the two arrays different in length.
	 */
	public static final String[] ARRAY_MAX_KEYS = new String[] {
	   OngoingMotorsportFields.STATUS_LEADERBOARD_ARR_MAX,
	};

	/**
	 * 50 equals the count of slots declared for each attribute, indices 0 through 49, which is the
	 * highest index plus one. Changing it without adding or removing slot constants would make
	 * this number disagree with the keys in FIELDS.
	 */
	public static final int[] ARRAY_MAXES = new int[] {
		50,
	};

	/**
	 * Java runs static initializers in textual order. FIELDS, ARRAY_MAX_KEYS and ARRAY_MAXES are
	 * declared above, so they already hold their arrays when this constructor call runs. If this
	 * declaration were moved above them, naming them by simple name would be an illegal forward
	 * reference and would not compile. Qualifying them with the class name would instead pass
	 * null. The three arguments go in the order keys, max keys, max values.
	 */
	public static final GameDetailsFields.FieldLookupMap FIELDDEFS =
		new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);

}
