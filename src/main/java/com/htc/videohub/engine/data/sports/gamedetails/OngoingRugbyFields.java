/*
 * Defines the full set of string keys for a live game's details. Each key is a dot-separated path
 * rooted at "status", and numbered segments mark positions in repeated lists such as scoring
 * plays, cards, substitutions and per-team linescores. Every key exists as a named constant, each
 * repeated attribute also gets a %d pattern for building a key from an index, and the same key
 * texts are written out again in FIELDS. ARRAY_MAX_KEYS and ARRAY_MAXES pair each list's ARR_MAX
 * key with a slot count. FIELDDEFS combines all three arrays into one
 * GameDetailsFields.FieldLookupMap during static initialisation, which is the only ordering the
 * class relies on.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Holds only public static final members and declares no constructor, so Java supplies a public
 * no-argument one, and an instance carries no state. The String constants are compile-time
 * constants, so the compiler copies their text into every class that reads them. After changing a
 * value here, dependent classes must be recompiled or they keep the old text.
 */
public class OngoingRugbyFields {

    /**
     * First of fifteen away linescoreLabels slots, indices 0 through 14. The declarations run in
     * text order rather than numeric order, which is why 10 to 14 come right after 1 and before 2.
     * The FIELDS listing further down puts them back in numeric order. Fifteen matches the value
     * paired with this list's ARR_MAX key, which is position 6 of ARRAY_MAX_KEYS with
     * ARRAY_MAXES[6] = 15.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_0 = "status.awayTeam.linescoreLabels.0";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_1 = "status.awayTeam.linescoreLabels.1";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_10 = "status.awayTeam.linescoreLabels.10";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_11 = "status.awayTeam.linescoreLabels.11";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_12 = "status.awayTeam.linescoreLabels.12";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_13 = "status.awayTeam.linescoreLabels.13";

    /**
     * Index 14 is the highest away linescoreLabels slot, one below the count of 15. No constant or
     * FIELDS entry exists for index 15.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_14 = "status.awayTeam.linescoreLabels.14";

    /**
     * Declaration order is not index order, so code that walks the slots has to go by the index,
     * for example through STATUS_AWAYTEAM_LINESCORELABELS_BASE, and not by the textual sequence of
     * these constants.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_2 = "status.awayTeam.linescoreLabels.2";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_3 = "status.awayTeam.linescoreLabels.3";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_4 = "status.awayTeam.linescoreLabels.4";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_5 = "status.awayTeam.linescoreLabels.5";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_6 = "status.awayTeam.linescoreLabels.6";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_7 = "status.awayTeam.linescoreLabels.7";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_8 = "status.awayTeam.linescoreLabels.8";

    public static final String STATUS_AWAYTEAM_LINESCORELABELS_9 = "status.awayTeam.linescoreLabels.9";

    /**
     * ARR_LENGTH sits beside the numbered slots as a sibling segment of the same list path. It
     * appears in FIELDS but not in ARRAY_MAX_KEYS, so FIELDDEFS gets no number paired with it;
     * only its ARR_MAX neighbour is paired with a count.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_LENGTH = "status.awayTeam.linescoreLabels.ARR_LENGTH";

    /**
     * Position 6 of ARRAY_MAX_KEYS, so ARRAY_MAXES[6] = 15 is its paired value, which equals the
     * number of indexed away linescoreLabels constants (0 to 14). Changing this text also means
     * changing the matching literal in both FIELDS and ARRAY_MAX_KEYS, because neither array
     * refers to this constant by name.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX = "status.awayTeam.linescoreLabels.ARR_MAX";

    /**
     * Pattern for building a slot key from an index:
     * String.format(STATUS_AWAYTEAM_LINESCORELABELS_BASE, 7) gives
     * "status.awayTeam.linescoreLabels.7", the same text as STATUS_AWAYTEAM_LINESCORELABELS_7.
     * Indices 0 to 14 land on listed keys. A 15 or a negative number still formats without error,
     * but the resulting text is not in FIELDS. The pattern itself is not in FIELDS either.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_BASE = "status.awayTeam.linescoreLabels.%d";

    /**
     * Away linescores use the same fifteen-slot, 0-to-14 range as the away linescoreLabels above,
     * so a label and a score at the same position share one index, for example linescoreLabels.2
     * and linescores.2. The declarations are again in text order, with 10 to 14 placed after 1.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_0 = "status.awayTeam.linescores.0";

    public static final String STATUS_AWAYTEAM_LINESCORES_1 = "status.awayTeam.linescores.1";

    public static final String STATUS_AWAYTEAM_LINESCORES_10 = "status.awayTeam.linescores.10";

    public static final String STATUS_AWAYTEAM_LINESCORES_11 = "status.awayTeam.linescores.11";

    public static final String STATUS_AWAYTEAM_LINESCORES_12 = "status.awayTeam.linescores.12";

    public static final String STATUS_AWAYTEAM_LINESCORES_13 = "status.awayTeam.linescores.13";

    /**
     * Index 14 is the highest away linescores slot, one below ARRAY_MAXES[3] = 15. Position 3 of
     * ARRAY_MAX_KEYS is this list's ARR_MAX key.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_14 = "status.awayTeam.linescores.14";

    public static final String STATUS_AWAYTEAM_LINESCORES_2 = "status.awayTeam.linescores.2";

    public static final String STATUS_AWAYTEAM_LINESCORES_3 = "status.awayTeam.linescores.3";

    public static final String STATUS_AWAYTEAM_LINESCORES_4 = "status.awayTeam.linescores.4";

    public static final String STATUS_AWAYTEAM_LINESCORES_5 = "status.awayTeam.linescores.5";

    public static final String STATUS_AWAYTEAM_LINESCORES_6 = "status.awayTeam.linescores.6";

    public static final String STATUS_AWAYTEAM_LINESCORES_7 = "status.awayTeam.linescores.7";

    public static final String STATUS_AWAYTEAM_LINESCORES_8 = "status.awayTeam.linescores.8";

    public static final String STATUS_AWAYTEAM_LINESCORES_9 = "status.awayTeam.linescores.9";

    /**
     * Counterpart of the away linescoreLabels ARR_LENGTH key. In FIELDS it comes right after
     * "status.awayTeam.linescoreLabels.14" and before this list's ARR_MAX key and numbered slots.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_ARR_LENGTH = "status.awayTeam.linescores.ARR_LENGTH";

    /**
     * Position 3 of ARRAY_MAX_KEYS, paired with ARRAY_MAXES[3] = 15.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_ARR_MAX = "status.awayTeam.linescores.ARR_MAX";

    /**
     * String.format(STATUS_AWAYTEAM_LINESCORES_BASE, 3) gives "status.awayTeam.linescores.3". This
     * holds for every %d pattern here: String.format without a Locale uses the default locale's
     * digits, which need not be ASCII. Under such a locale the built key would not match the
     * listed texts. Passing an ASCII-digit locale such as Locale.ROOT keeps built keys equal to
     * the constants.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_BASE = "status.awayTeam.linescores.%d";

    /**
     * Away team single-value keys, one per game rather than one per list entry: location, name,
     * score, shortName and statsId. FIELDS opens with these five, putting score first and then
     * location, name, shortName and statsId. Here they are declared alphabetically, so the order
     * differs but the set of five is the same.
     */
    public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";

    public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";

    public static final String STATUS_AWAYTEAM_SCORE = "status.awayTeam.score";

    public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";

    public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";

    /**
     * Away team leader keys cover four categories (cons, drops, pens, tries), each with name,
     * statsId and yearTotal, giving 4 x 3 = 12 keys. They carry no index segment, so each category
     * holds one leader per team and needs no ARR_MAX pairing. With the five team keys above, the
     * away block adds 17 entries to FIELDS.
     */
    public static final String STATUS_AWAYTEAM_TEAMLEADERS_CONS_NAME = "status.awayTeam.teamLeaders.cons.name";

    public static final String STATUS_AWAYTEAM_TEAMLEADERS_CONS_STATSID = "status.awayTeam.teamLeaders.cons.statsId";

    public static final String STATUS_AWAYTEAM_TEAMLEADERS_CONS_YEARTOTAL = "status.awayTeam.teamLeaders.cons.yearTotal";

    public static final String STATUS_AWAYTEAM_TEAMLEADERS_DROPS_NAME = "status.awayTeam.teamLeaders.drops.name";

    public static final String STATUS_AWAYTEAM_TEAMLEADERS_DROPS_STATSID = "status.awayTeam.teamLeaders.drops.statsId";

    public static final String STATUS_AWAYTEAM_TEAMLEADERS_DROPS_YEARTOTAL = "status.awayTeam.teamLeaders.drops.yearTotal";

    public static final String STATUS_AWAYTEAM_TEAMLEADERS_PENS_NAME = "status.awayTeam.teamLeaders.pens.name";

    public static final String STATUS_AWAYTEAM_TEAMLEADERS_PENS_STATSID = "status.awayTeam.teamLeaders.pens.statsId";

    public static final String STATUS_AWAYTEAM_TEAMLEADERS_PENS_YEARTOTAL = "status.awayTeam.teamLeaders.pens.yearTotal";

    public static final String STATUS_AWAYTEAM_TEAMLEADERS_TRIES_NAME = "status.awayTeam.teamLeaders.tries.name";

    public static final String STATUS_AWAYTEAM_TEAMLEADERS_TRIES_STATSID = "status.awayTeam.teamLeaders.tries.statsId";

    public static final String STATUS_AWAYTEAM_TEAMLEADERS_TRIES_YEARTOTAL = "status.awayTeam.teamLeaders.tries.yearTotal";

    /**
     * Home team keys repeat the away layout with homeTeam in place of awayTeam, starting with
     * linescoreLabels 0 to 14. Nothing here derives one side from the other, so a slot added to
     * one team without the other would leave the two with different key sets.
     */
    public static final String STATUS_HOMETEAM_LINESCORELABELS_0 = "status.homeTeam.linescoreLabels.0";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_1 = "status.homeTeam.linescoreLabels.1";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_10 = "status.homeTeam.linescoreLabels.10";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_11 = "status.homeTeam.linescoreLabels.11";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_12 = "status.homeTeam.linescoreLabels.12";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_13 = "status.homeTeam.linescoreLabels.13";

    /**
     * Index 14 is the highest home linescoreLabels slot, one below ARRAY_MAXES[2] = 15; position 2
     * of ARRAY_MAX_KEYS is this list's ARR_MAX key.
     */
    public static final String STATUS_HOMETEAM_LINESCORELABELS_14 = "status.homeTeam.linescoreLabels.14";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_2 = "status.homeTeam.linescoreLabels.2";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_3 = "status.homeTeam.linescoreLabels.3";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_4 = "status.homeTeam.linescoreLabels.4";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_5 = "status.homeTeam.linescoreLabels.5";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_6 = "status.homeTeam.linescoreLabels.6";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_7 = "status.homeTeam.linescoreLabels.7";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_8 = "status.homeTeam.linescoreLabels.8";

    public static final String STATUS_HOMETEAM_LINESCORELABELS_9 = "status.homeTeam.linescoreLabels.9";

    /**
     * In FIELDS this comes after the whole away linescores block and before the home labels'
     * ARR_MAX key. Like every ARR_LENGTH key, it has no entry in ARRAY_MAX_KEYS.
     */
    public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_LENGTH = "status.homeTeam.linescoreLabels.ARR_LENGTH";

    /**
     * Position 2 of ARRAY_MAX_KEYS, so ARRAY_MAXES[2] = 15 is its count.
     */
    public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX = "status.homeTeam.linescoreLabels.ARR_MAX";

    /**
     * String.format(STATUS_HOMETEAM_LINESCORELABELS_BASE, 12) gives
     * "status.homeTeam.linescoreLabels.12", which matches STATUS_HOMETEAM_LINESCORELABELS_12. The
     * same locale rule for %d applies here as for the away patterns.
     */
    public static final String STATUS_HOMETEAM_LINESCORELABELS_BASE = "status.homeTeam.linescoreLabels.%d";

    /**
     * Home linescores have fifteen slots, 0 to 14, declared in text order. This list's ARR_MAX key
     * is the first entry of ARRAY_MAX_KEYS, which is why ARRAY_MAXES opens with 15.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_0 = "status.homeTeam.linescores.0";

    public static final String STATUS_HOMETEAM_LINESCORES_1 = "status.homeTeam.linescores.1";

    public static final String STATUS_HOMETEAM_LINESCORES_10 = "status.homeTeam.linescores.10";

    public static final String STATUS_HOMETEAM_LINESCORES_11 = "status.homeTeam.linescores.11";

    public static final String STATUS_HOMETEAM_LINESCORES_12 = "status.homeTeam.linescores.12";

    public static final String STATUS_HOMETEAM_LINESCORES_13 = "status.homeTeam.linescores.13";

    public static final String STATUS_HOMETEAM_LINESCORES_14 = "status.homeTeam.linescores.14";

    public static final String STATUS_HOMETEAM_LINESCORES_2 = "status.homeTeam.linescores.2";

    public static final String STATUS_HOMETEAM_LINESCORES_3 = "status.homeTeam.linescores.3";

    public static final String STATUS_HOMETEAM_LINESCORES_4 = "status.homeTeam.linescores.4";

    public static final String STATUS_HOMETEAM_LINESCORES_5 = "status.homeTeam.linescores.5";

    public static final String STATUS_HOMETEAM_LINESCORES_6 = "status.homeTeam.linescores.6";

    public static final String STATUS_HOMETEAM_LINESCORES_7 = "status.homeTeam.linescores.7";

    public static final String STATUS_HOMETEAM_LINESCORES_8 = "status.homeTeam.linescores.8";

    public static final String STATUS_HOMETEAM_LINESCORES_9 = "status.homeTeam.linescores.9";

    /**
     * ARR_LENGTH for home linescores. In FIELDS it follows "status.homeTeam.linescoreLabels.14"
     * and precedes this list's ARR_MAX and slots 0 to 14, which form the last linescore group
     * before the card, play and substitution lists.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_ARR_LENGTH = "status.homeTeam.linescores.ARR_LENGTH";

    /**
     * Position 0 of ARRAY_MAX_KEYS, paired with ARRAY_MAXES[0] = 15.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_ARR_MAX = "status.homeTeam.linescores.ARR_MAX";

    /**
     * String.format(STATUS_HOMETEAM_LINESCORES_BASE, 0) gives "status.homeTeam.linescores.0". An
     * index of 15 gives "status.homeTeam.linescores.15", which has no constant and no FIELDS
     * entry.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_BASE = "status.homeTeam.linescores.%d";

    /**
     * Home single-value keys mirror the away five. In FIELDS they follow the away leader keys,
     * again with score first.
     */
    public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";

    public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";

    public static final String STATUS_HOMETEAM_SCORE = "status.homeTeam.score";

    public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";

    public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";

    /**
     * Home leader keys mirror the away twelve. The two team blocks plus status.timeclock and
     * status.timeframe make up the first 17 + 17 + 2 = 36 entries of FIELDS, none of them indexed.
     */
    public static final String STATUS_HOMETEAM_TEAMLEADERS_CONS_NAME = "status.homeTeam.teamLeaders.cons.name";

    public static final String STATUS_HOMETEAM_TEAMLEADERS_CONS_STATSID = "status.homeTeam.teamLeaders.cons.statsId";

    public static final String STATUS_HOMETEAM_TEAMLEADERS_CONS_YEARTOTAL = "status.homeTeam.teamLeaders.cons.yearTotal";

    public static final String STATUS_HOMETEAM_TEAMLEADERS_DROPS_NAME = "status.homeTeam.teamLeaders.drops.name";

    public static final String STATUS_HOMETEAM_TEAMLEADERS_DROPS_STATSID = "status.homeTeam.teamLeaders.drops.statsId";

    public static final String STATUS_HOMETEAM_TEAMLEADERS_DROPS_YEARTOTAL = "status.homeTeam.teamLeaders.drops.yearTotal";

    public static final String STATUS_HOMETEAM_TEAMLEADERS_PENS_NAME = "status.homeTeam.teamLeaders.pens.name";

    public static final String STATUS_HOMETEAM_TEAMLEADERS_PENS_STATSID = "status.homeTeam.teamLeaders.pens.statsId";

    public static final String STATUS_HOMETEAM_TEAMLEADERS_PENS_YEARTOTAL = "status.homeTeam.teamLeaders.pens.yearTotal";

    public static final String STATUS_HOMETEAM_TEAMLEADERS_TRIES_NAME = "status.homeTeam.teamLeaders.tries.name";

    public static final String STATUS_HOMETEAM_TEAMLEADERS_TRIES_STATSID = "status.homeTeam.teamLeaders.tries.statsId";

    public static final String STATUS_HOMETEAM_TEAMLEADERS_TRIES_YEARTOTAL = "status.homeTeam.teamLeaders.tries.yearTotal";

    /**
     * Red card list has ten entries, indices 0 to 9, each with five attributes (athleteId, half,
     * name, teamId, timeclock), giving 10 x 5 = 50 indexed keys. The index comes before the
     * attribute here, unlike the linescore lists where the index ends the key. This list's ARR_MAX
     * key is position 4 of ARRAY_MAX_KEYS, paired with 10.
     */
    public static final String STATUS_REDCARDS_0_ATHLETEID = "status.redCards.0.athleteId";

    public static final String STATUS_REDCARDS_0_HALF = "status.redCards.0.half";

    public static final String STATUS_REDCARDS_0_NAME = "status.redCards.0.name";

    /**
     * Each card entry records its own teamId, so the side a card belongs to is read from the entry
     * itself. The linescores, by contrast, are split into separate home and away lists.
     */
    public static final String STATUS_REDCARDS_0_TEAMID = "status.redCards.0.teamId";

    /**
     * timeclock and half are two separate keys on every card, scoring play and substitution entry.
     * They are distinct from the top-level status.timeclock key.
     */
    public static final String STATUS_REDCARDS_0_TIMECLOCK = "status.redCards.0.timeclock";

    /**
     * Index 1 follows index 0 directly because with ten entries the indices are single digits, so
     * text order and numeric order agree. In the fifteen- and twenty-slot lists they do not.
     */
    public static final String STATUS_REDCARDS_1_ATHLETEID = "status.redCards.1.athleteId";

    public static final String STATUS_REDCARDS_1_HALF = "status.redCards.1.half";

    public static final String STATUS_REDCARDS_1_NAME = "status.redCards.1.name";

    public static final String STATUS_REDCARDS_1_TEAMID = "status.redCards.1.teamId";

    public static final String STATUS_REDCARDS_1_TIMECLOCK = "status.redCards.1.timeclock";

    public static final String STATUS_REDCARDS_2_ATHLETEID = "status.redCards.2.athleteId";

    public static final String STATUS_REDCARDS_2_HALF = "status.redCards.2.half";

    public static final String STATUS_REDCARDS_2_NAME = "status.redCards.2.name";

    public static final String STATUS_REDCARDS_2_TEAMID = "status.redCards.2.teamId";

    public static final String STATUS_REDCARDS_2_TIMECLOCK = "status.redCards.2.timeclock";

    public static final String STATUS_REDCARDS_3_ATHLETEID = "status.redCards.3.athleteId";

    public static final String STATUS_REDCARDS_3_HALF = "status.redCards.3.half";

    public static final String STATUS_REDCARDS_3_NAME = "status.redCards.3.name";

    public static final String STATUS_REDCARDS_3_TEAMID = "status.redCards.3.teamId";

    public static final String STATUS_REDCARDS_3_TIMECLOCK = "status.redCards.3.timeclock";

    public static final String STATUS_REDCARDS_4_ATHLETEID = "status.redCards.4.athleteId";

    public static final String STATUS_REDCARDS_4_HALF = "status.redCards.4.half";

    public static final String STATUS_REDCARDS_4_NAME = "status.redCards.4.name";

    public static final String STATUS_REDCARDS_4_TEAMID = "status.redCards.4.teamId";

    public static final String STATUS_REDCARDS_4_TIMECLOCK = "status.redCards.4.timeclock";

    public static final String STATUS_REDCARDS_5_ATHLETEID = "status.redCards.5.athleteId";

    public static final String STATUS_REDCARDS_5_HALF = "status.redCards.5.half";

    public static final String STATUS_REDCARDS_5_NAME = "status.redCards.5.name";

    public static final String STATUS_REDCARDS_5_TEAMID = "status.redCards.5.teamId";

    public static final String STATUS_REDCARDS_5_TIMECLOCK = "status.redCards.5.timeclock";

    public static final String STATUS_REDCARDS_6_ATHLETEID = "status.redCards.6.athleteId";

    public static final String STATUS_REDCARDS_6_HALF = "status.redCards.6.half";

    public static final String STATUS_REDCARDS_6_NAME = "status.redCards.6.name";

    public static final String STATUS_REDCARDS_6_TEAMID = "status.redCards.6.teamId";

    public static final String STATUS_REDCARDS_6_TIMECLOCK = "status.redCards.6.timeclock";

    public static final String STATUS_REDCARDS_7_ATHLETEID = "status.redCards.7.athleteId";

    public static final String STATUS_REDCARDS_7_HALF = "status.redCards.7.half";

    public static final String STATUS_REDCARDS_7_NAME = "status.redCards.7.name";

    public static final String STATUS_REDCARDS_7_TEAMID = "status.redCards.7.teamId";

    public static final String STATUS_REDCARDS_7_TIMECLOCK = "status.redCards.7.timeclock";

    public static final String STATUS_REDCARDS_8_ATHLETEID = "status.redCards.8.athleteId";

    public static final String STATUS_REDCARDS_8_HALF = "status.redCards.8.half";

    public static final String STATUS_REDCARDS_8_NAME = "status.redCards.8.name";

    public static final String STATUS_REDCARDS_8_TEAMID = "status.redCards.8.teamId";

    public static final String STATUS_REDCARDS_8_TIMECLOCK = "status.redCards.8.timeclock";

    public static final String STATUS_REDCARDS_9_ATHLETEID = "status.redCards.9.athleteId";

    public static final String STATUS_REDCARDS_9_HALF = "status.redCards.9.half";

    public static final String STATUS_REDCARDS_9_NAME = "status.redCards.9.name";

    public static final String STATUS_REDCARDS_9_TEAMID = "status.redCards.9.teamId";

    /**
     * Index 9 is the last red card entry. ARRAY_MAXES[4] = 10 covers indices 0 to 9, and none of
     * the five attributes has an index 10 key.
     */
    public static final String STATUS_REDCARDS_9_TIMECLOCK = "status.redCards.9.timeclock";

    /**
     * Red cards ARR_LENGTH opens the red card block in FIELDS, ahead of the ARR_MAX key and the
     * fifty entry keys, for 52 entries in all.
     */
    public static final String STATUS_REDCARDS_ARR_LENGTH = "status.redCards.ARR_LENGTH";

    /**
     * Position 4 of ARRAY_MAX_KEYS, so ARRAY_MAXES[4] = 10.
     */
    public static final String STATUS_REDCARDS_ARR_MAX = "status.redCards.ARR_MAX";

    /**
     * These per-attribute patterns put %d in the middle of the path:
     * String.format(STATUS_REDCARDS_BASE_ATHLETEID, 3) gives "status.redCards.3.athleteId", equal
     * to STATUS_REDCARDS_3_ATHLETEID. Building one whole card entry takes all five patterns
     * formatted with the same index.
     */
    public static final String STATUS_REDCARDS_BASE_ATHLETEID = "status.redCards.%d.athleteId";

    public static final String STATUS_REDCARDS_BASE_HALF = "status.redCards.%d.half";

    public static final String STATUS_REDCARDS_BASE_NAME = "status.redCards.%d.name";

    public static final String STATUS_REDCARDS_BASE_TEAMID = "status.redCards.%d.teamId";

    public static final String STATUS_REDCARDS_BASE_TIMECLOCK = "status.redCards.%d.timeclock";

    /**
     * Scoring play list, the longest here: twenty entries, indices 0 to 19, each with eight
     * attributes (athleteId, awayScore, half, homeScore, name, playType, teamId, timeclock),
     * giving 20 x 8 = 160 indexed keys. Declarations follow text order, so indices 10 to 19 sit
     * between 0 and 1. The list's ARR_MAX key is the last of ARRAY_MAX_KEYS, paired with 20.
     */
    public static final String STATUS_SCORINGPLAYS_0_ATHLETEID = "status.scoringPlays.0.athleteId";

    /**
     * Each play carries both an awayScore and a homeScore key, so the play at index 0 has
     * status.scoringPlays.0.awayScore and status.scoringPlays.0.homeScore. Both are separate from
     * the team-level score keys.
     */
    public static final String STATUS_SCORINGPLAYS_0_AWAYSCORE = "status.scoringPlays.0.awayScore";

    public static final String STATUS_SCORINGPLAYS_0_HALF = "status.scoringPlays.0.half";

    public static final String STATUS_SCORINGPLAYS_0_HOMESCORE = "status.scoringPlays.0.homeScore";

    public static final String STATUS_SCORINGPLAYS_0_NAME = "status.scoringPlays.0.name";

    /**
     * playType is a per-play key; this class defines no set of values for it.
     */
    public static final String STATUS_SCORINGPLAYS_0_PLAYTYPE = "status.scoringPlays.0.playType";

    public static final String STATUS_SCORINGPLAYS_0_TEAMID = "status.scoringPlays.0.teamId";

    public static final String STATUS_SCORINGPLAYS_0_TIMECLOCK = "status.scoringPlays.0.timeclock";

    /**
     * Index 10 appears right after index 0 because the constants are sorted as text. Inside each
     * attribute group, FIELDS uses numeric order 0, 1, 2 up to 19 instead.
     */
    public static final String STATUS_SCORINGPLAYS_10_ATHLETEID = "status.scoringPlays.10.athleteId";

    public static final String STATUS_SCORINGPLAYS_10_AWAYSCORE = "status.scoringPlays.10.awayScore";

    public static final String STATUS_SCORINGPLAYS_10_HALF = "status.scoringPlays.10.half";

    public static final String STATUS_SCORINGPLAYS_10_HOMESCORE = "status.scoringPlays.10.homeScore";

    public static final String STATUS_SCORINGPLAYS_10_NAME = "status.scoringPlays.10.name";

    public static final String STATUS_SCORINGPLAYS_10_PLAYTYPE = "status.scoringPlays.10.playType";

    public static final String STATUS_SCORINGPLAYS_10_TEAMID = "status.scoringPlays.10.teamId";

    public static final String STATUS_SCORINGPLAYS_10_TIMECLOCK = "status.scoringPlays.10.timeclock";

    public static final String STATUS_SCORINGPLAYS_11_ATHLETEID = "status.scoringPlays.11.athleteId";

    public static final String STATUS_SCORINGPLAYS_11_AWAYSCORE = "status.scoringPlays.11.awayScore";

    public static final String STATUS_SCORINGPLAYS_11_HALF = "status.scoringPlays.11.half";

    public static final String STATUS_SCORINGPLAYS_11_HOMESCORE = "status.scoringPlays.11.homeScore";

    public static final String STATUS_SCORINGPLAYS_11_NAME = "status.scoringPlays.11.name";

    public static final String STATUS_SCORINGPLAYS_11_PLAYTYPE = "status.scoringPlays.11.playType";

    public static final String STATUS_SCORINGPLAYS_11_TEAMID = "status.scoringPlays.11.teamId";

    public static final String STATUS_SCORINGPLAYS_11_TIMECLOCK = "status.scoringPlays.11.timeclock";

    public static final String STATUS_SCORINGPLAYS_12_ATHLETEID = "status.scoringPlays.12.athleteId";

    public static final String STATUS_SCORINGPLAYS_12_AWAYSCORE = "status.scoringPlays.12.awayScore";

    public static final String STATUS_SCORINGPLAYS_12_HALF = "status.scoringPlays.12.half";

    public static final String STATUS_SCORINGPLAYS_12_HOMESCORE = "status.scoringPlays.12.homeScore";

    public static final String STATUS_SCORINGPLAYS_12_NAME = "status.scoringPlays.12.name";

    public static final String STATUS_SCORINGPLAYS_12_PLAYTYPE = "status.scoringPlays.12.playType";

    public static final String STATUS_SCORINGPLAYS_12_TEAMID = "status.scoringPlays.12.teamId";

    public static final String STATUS_SCORINGPLAYS_12_TIMECLOCK = "status.scoringPlays.12.timeclock";

    public static final String STATUS_SCORINGPLAYS_13_ATHLETEID = "status.scoringPlays.13.athleteId";

    public static final String STATUS_SCORINGPLAYS_13_AWAYSCORE = "status.scoringPlays.13.awayScore";

    public static final String STATUS_SCORINGPLAYS_13_HALF = "status.scoringPlays.13.half";

    public static final String STATUS_SCORINGPLAYS_13_HOMESCORE = "status.scoringPlays.13.homeScore";

    public static final String STATUS_SCORINGPLAYS_13_NAME = "status.scoringPlays.13.name";

    public static final String STATUS_SCORINGPLAYS_13_PLAYTYPE = "status.scoringPlays.13.playType";

    public static final String STATUS_SCORINGPLAYS_13_TEAMID = "status.scoringPlays.13.teamId";

    public static final String STATUS_SCORINGPLAYS_13_TIMECLOCK = "status.scoringPlays.13.timeclock";

    public static final String STATUS_SCORINGPLAYS_14_ATHLETEID = "status.scoringPlays.14.athleteId";

    public static final String STATUS_SCORINGPLAYS_14_AWAYSCORE = "status.scoringPlays.14.awayScore";

    public static final String STATUS_SCORINGPLAYS_14_HALF = "status.scoringPlays.14.half";

    public static final String STATUS_SCORINGPLAYS_14_HOMESCORE = "status.scoringPlays.14.homeScore";

    public static final String STATUS_SCORINGPLAYS_14_NAME = "status.scoringPlays.14.name";

    public static final String STATUS_SCORINGPLAYS_14_PLAYTYPE = "status.scoringPlays.14.playType";

    public static final String STATUS_SCORINGPLAYS_14_TEAMID = "status.scoringPlays.14.teamId";

    public static final String STATUS_SCORINGPLAYS_14_TIMECLOCK = "status.scoringPlays.14.timeclock";

    public static final String STATUS_SCORINGPLAYS_15_ATHLETEID = "status.scoringPlays.15.athleteId";

    public static final String STATUS_SCORINGPLAYS_15_AWAYSCORE = "status.scoringPlays.15.awayScore";

    public static final String STATUS_SCORINGPLAYS_15_HALF = "status.scoringPlays.15.half";

    public static final String STATUS_SCORINGPLAYS_15_HOMESCORE = "status.scoringPlays.15.homeScore";

    public static final String STATUS_SCORINGPLAYS_15_NAME = "status.scoringPlays.15.name";

    public static final String STATUS_SCORINGPLAYS_15_PLAYTYPE = "status.scoringPlays.15.playType";

    public static final String STATUS_SCORINGPLAYS_15_TEAMID = "status.scoringPlays.15.teamId";

    public static final String STATUS_SCORINGPLAYS_15_TIMECLOCK = "status.scoringPlays.15.timeclock";

    public static final String STATUS_SCORINGPLAYS_16_ATHLETEID = "status.scoringPlays.16.athleteId";

    public static final String STATUS_SCORINGPLAYS_16_AWAYSCORE = "status.scoringPlays.16.awayScore";

    public static final String STATUS_SCORINGPLAYS_16_HALF = "status.scoringPlays.16.half";

    public static final String STATUS_SCORINGPLAYS_16_HOMESCORE = "status.scoringPlays.16.homeScore";

    public static final String STATUS_SCORINGPLAYS_16_NAME = "status.scoringPlays.16.name";

    public static final String STATUS_SCORINGPLAYS_16_PLAYTYPE = "status.scoringPlays.16.playType";

    public static final String STATUS_SCORINGPLAYS_16_TEAMID = "status.scoringPlays.16.teamId";

    public static final String STATUS_SCORINGPLAYS_16_TIMECLOCK = "status.scoringPlays.16.timeclock";

    public static final String STATUS_SCORINGPLAYS_17_ATHLETEID = "status.scoringPlays.17.athleteId";

    public static final String STATUS_SCORINGPLAYS_17_AWAYSCORE = "status.scoringPlays.17.awayScore";

    public static final String STATUS_SCORINGPLAYS_17_HALF = "status.scoringPlays.17.half";

    public static final String STATUS_SCORINGPLAYS_17_HOMESCORE = "status.scoringPlays.17.homeScore";

    public static final String STATUS_SCORINGPLAYS_17_NAME = "status.scoringPlays.17.name";

    public static final String STATUS_SCORINGPLAYS_17_PLAYTYPE = "status.scoringPlays.17.playType";

    public static final String STATUS_SCORINGPLAYS_17_TEAMID = "status.scoringPlays.17.teamId";

    public static final String STATUS_SCORINGPLAYS_17_TIMECLOCK = "status.scoringPlays.17.timeclock";

    public static final String STATUS_SCORINGPLAYS_18_ATHLETEID = "status.scoringPlays.18.athleteId";

    public static final String STATUS_SCORINGPLAYS_18_AWAYSCORE = "status.scoringPlays.18.awayScore";

    public static final String STATUS_SCORINGPLAYS_18_HALF = "status.scoringPlays.18.half";

    public static final String STATUS_SCORINGPLAYS_18_HOMESCORE = "status.scoringPlays.18.homeScore";

    public static final String STATUS_SCORINGPLAYS_18_NAME = "status.scoringPlays.18.name";

    public static final String STATUS_SCORINGPLAYS_18_PLAYTYPE = "status.scoringPlays.18.playType";

    public static final String STATUS_SCORINGPLAYS_18_TEAMID = "status.scoringPlays.18.teamId";

    public static final String STATUS_SCORINGPLAYS_18_TIMECLOCK = "status.scoringPlays.18.timeclock";

    public static final String STATUS_SCORINGPLAYS_19_ATHLETEID = "status.scoringPlays.19.athleteId";

    public static final String STATUS_SCORINGPLAYS_19_AWAYSCORE = "status.scoringPlays.19.awayScore";

    public static final String STATUS_SCORINGPLAYS_19_HALF = "status.scoringPlays.19.half";

    public static final String STATUS_SCORINGPLAYS_19_HOMESCORE = "status.scoringPlays.19.homeScore";

    public static final String STATUS_SCORINGPLAYS_19_NAME = "status.scoringPlays.19.name";

    public static final String STATUS_SCORINGPLAYS_19_PLAYTYPE = "status.scoringPlays.19.playType";

    public static final String STATUS_SCORINGPLAYS_19_TEAMID = "status.scoringPlays.19.teamId";

    /**
     * Index 19 is the highest scoring play slot, one below ARRAY_MAXES[7] = 20.
     */
    public static final String STATUS_SCORINGPLAYS_19_TIMECLOCK = "status.scoringPlays.19.timeclock";

    /**
     * Index 1 begins here, after all of 10 to 19, again because of text sorting.
     */
    public static final String STATUS_SCORINGPLAYS_1_ATHLETEID = "status.scoringPlays.1.athleteId";

    public static final String STATUS_SCORINGPLAYS_1_AWAYSCORE = "status.scoringPlays.1.awayScore";

    public static final String STATUS_SCORINGPLAYS_1_HALF = "status.scoringPlays.1.half";

    public static final String STATUS_SCORINGPLAYS_1_HOMESCORE = "status.scoringPlays.1.homeScore";

    public static final String STATUS_SCORINGPLAYS_1_NAME = "status.scoringPlays.1.name";

    public static final String STATUS_SCORINGPLAYS_1_PLAYTYPE = "status.scoringPlays.1.playType";

    public static final String STATUS_SCORINGPLAYS_1_TEAMID = "status.scoringPlays.1.teamId";

    public static final String STATUS_SCORINGPLAYS_1_TIMECLOCK = "status.scoringPlays.1.timeclock";

    public static final String STATUS_SCORINGPLAYS_2_ATHLETEID = "status.scoringPlays.2.athleteId";

    public static final String STATUS_SCORINGPLAYS_2_AWAYSCORE = "status.scoringPlays.2.awayScore";

    public static final String STATUS_SCORINGPLAYS_2_HALF = "status.scoringPlays.2.half";

    public static final String STATUS_SCORINGPLAYS_2_HOMESCORE = "status.scoringPlays.2.homeScore";

    public static final String STATUS_SCORINGPLAYS_2_NAME = "status.scoringPlays.2.name";

    public static final String STATUS_SCORINGPLAYS_2_PLAYTYPE = "status.scoringPlays.2.playType";

    public static final String STATUS_SCORINGPLAYS_2_TEAMID = "status.scoringPlays.2.teamId";

    public static final String STATUS_SCORINGPLAYS_2_TIMECLOCK = "status.scoringPlays.2.timeclock";

    public static final String STATUS_SCORINGPLAYS_3_ATHLETEID = "status.scoringPlays.3.athleteId";

    public static final String STATUS_SCORINGPLAYS_3_AWAYSCORE = "status.scoringPlays.3.awayScore";

    public static final String STATUS_SCORINGPLAYS_3_HALF = "status.scoringPlays.3.half";

    public static final String STATUS_SCORINGPLAYS_3_HOMESCORE = "status.scoringPlays.3.homeScore";

    public static final String STATUS_SCORINGPLAYS_3_NAME = "status.scoringPlays.3.name";

    public static final String STATUS_SCORINGPLAYS_3_PLAYTYPE = "status.scoringPlays.3.playType";

    public static final String STATUS_SCORINGPLAYS_3_TEAMID = "status.scoringPlays.3.teamId";

    public static final String STATUS_SCORINGPLAYS_3_TIMECLOCK = "status.scoringPlays.3.timeclock";

    public static final String STATUS_SCORINGPLAYS_4_ATHLETEID = "status.scoringPlays.4.athleteId";

    public static final String STATUS_SCORINGPLAYS_4_AWAYSCORE = "status.scoringPlays.4.awayScore";

    public static final String STATUS_SCORINGPLAYS_4_HALF = "status.scoringPlays.4.half";

    public static final String STATUS_SCORINGPLAYS_4_HOMESCORE = "status.scoringPlays.4.homeScore";

    public static final String STATUS_SCORINGPLAYS_4_NAME = "status.scoringPlays.4.name";

    public static final String STATUS_SCORINGPLAYS_4_PLAYTYPE = "status.scoringPlays.4.playType";

    public static final String STATUS_SCORINGPLAYS_4_TEAMID = "status.scoringPlays.4.teamId";

    public static final String STATUS_SCORINGPLAYS_4_TIMECLOCK = "status.scoringPlays.4.timeclock";

    public static final String STATUS_SCORINGPLAYS_5_ATHLETEID = "status.scoringPlays.5.athleteId";

    public static final String STATUS_SCORINGPLAYS_5_AWAYSCORE = "status.scoringPlays.5.awayScore";

    public static final String STATUS_SCORINGPLAYS_5_HALF = "status.scoringPlays.5.half";

    public static final String STATUS_SCORINGPLAYS_5_HOMESCORE = "status.scoringPlays.5.homeScore";

    public static final String STATUS_SCORINGPLAYS_5_NAME = "status.scoringPlays.5.name";

    public static final String STATUS_SCORINGPLAYS_5_PLAYTYPE = "status.scoringPlays.5.playType";

    public static final String STATUS_SCORINGPLAYS_5_TEAMID = "status.scoringPlays.5.teamId";

    public static final String STATUS_SCORINGPLAYS_5_TIMECLOCK = "status.scoringPlays.5.timeclock";

    public static final String STATUS_SCORINGPLAYS_6_ATHLETEID = "status.scoringPlays.6.athleteId";

    public static final String STATUS_SCORINGPLAYS_6_AWAYSCORE = "status.scoringPlays.6.awayScore";

    public static final String STATUS_SCORINGPLAYS_6_HALF = "status.scoringPlays.6.half";

    public static final String STATUS_SCORINGPLAYS_6_HOMESCORE = "status.scoringPlays.6.homeScore";

    public static final String STATUS_SCORINGPLAYS_6_NAME = "status.scoringPlays.6.name";

    public static final String STATUS_SCORINGPLAYS_6_PLAYTYPE = "status.scoringPlays.6.playType";

    public static final String STATUS_SCORINGPLAYS_6_TEAMID = "status.scoringPlays.6.teamId";

    public static final String STATUS_SCORINGPLAYS_6_TIMECLOCK = "status.scoringPlays.6.timeclock";

    public static final String STATUS_SCORINGPLAYS_7_ATHLETEID = "status.scoringPlays.7.athleteId";

    public static final String STATUS_SCORINGPLAYS_7_AWAYSCORE = "status.scoringPlays.7.awayScore";

    public static final String STATUS_SCORINGPLAYS_7_HALF = "status.scoringPlays.7.half";

    public static final String STATUS_SCORINGPLAYS_7_HOMESCORE = "status.scoringPlays.7.homeScore";

    public static final String STATUS_SCORINGPLAYS_7_NAME = "status.scoringPlays.7.name";

    public static final String STATUS_SCORINGPLAYS_7_PLAYTYPE = "status.scoringPlays.7.playType";

    public static final String STATUS_SCORINGPLAYS_7_TEAMID = "status.scoringPlays.7.teamId";

    public static final String STATUS_SCORINGPLAYS_7_TIMECLOCK = "status.scoringPlays.7.timeclock";

    public static final String STATUS_SCORINGPLAYS_8_ATHLETEID = "status.scoringPlays.8.athleteId";

    public static final String STATUS_SCORINGPLAYS_8_AWAYSCORE = "status.scoringPlays.8.awayScore";

    public static final String STATUS_SCORINGPLAYS_8_HALF = "status.scoringPlays.8.half";

    public static final String STATUS_SCORINGPLAYS_8_HOMESCORE = "status.scoringPlays.8.homeScore";

    public static final String STATUS_SCORINGPLAYS_8_NAME = "status.scoringPlays.8.name";

    public static final String STATUS_SCORINGPLAYS_8_PLAYTYPE = "status.scoringPlays.8.playType";

    public static final String STATUS_SCORINGPLAYS_8_TEAMID = "status.scoringPlays.8.teamId";

    public static final String STATUS_SCORINGPLAYS_8_TIMECLOCK = "status.scoringPlays.8.timeclock";

    public static final String STATUS_SCORINGPLAYS_9_ATHLETEID = "status.scoringPlays.9.athleteId";

    public static final String STATUS_SCORINGPLAYS_9_AWAYSCORE = "status.scoringPlays.9.awayScore";

    public static final String STATUS_SCORINGPLAYS_9_HALF = "status.scoringPlays.9.half";

    public static final String STATUS_SCORINGPLAYS_9_HOMESCORE = "status.scoringPlays.9.homeScore";

    public static final String STATUS_SCORINGPLAYS_9_NAME = "status.scoringPlays.9.name";

    public static final String STATUS_SCORINGPLAYS_9_PLAYTYPE = "status.scoringPlays.9.playType";

    public static final String STATUS_SCORINGPLAYS_9_TEAMID = "status.scoringPlays.9.teamId";

    public static final String STATUS_SCORINGPLAYS_9_TIMECLOCK = "status.scoringPlays.9.timeclock";

    /**
     * Scoring plays ARR_LENGTH starts the 162-entry scoring play block in FIELDS: ARR_LENGTH,
     * ARR_MAX, then the 160 indexed keys grouped by attribute.
     */
    public static final String STATUS_SCORINGPLAYS_ARR_LENGTH = "status.scoringPlays.ARR_LENGTH";

    /**
     * Last key in ARRAY_MAX_KEYS (position 7), paired with ARRAY_MAXES[7] = 20, the largest count
     * in the class.
     */
    public static final String STATUS_SCORINGPLAYS_ARR_MAX = "status.scoringPlays.ARR_MAX";

    /**
     * For a whole play at index 5, formatting the eight patterns from here down with 5 yields
     * status.scoringPlays.5.athleteId, awayScore, half, homeScore, name, playType, teamId and
     * timeclock. These are the same texts as the eight STATUS_SCORINGPLAYS_5_ constants. An index
     * of 20 formats to keys that FIELDS lacks.
     */
    public static final String STATUS_SCORINGPLAYS_BASE_ATHLETEID = "status.scoringPlays.%d.athleteId";

    public static final String STATUS_SCORINGPLAYS_BASE_AWAYSCORE = "status.scoringPlays.%d.awayScore";

    public static final String STATUS_SCORINGPLAYS_BASE_HALF = "status.scoringPlays.%d.half";

    public static final String STATUS_SCORINGPLAYS_BASE_HOMESCORE = "status.scoringPlays.%d.homeScore";

    public static final String STATUS_SCORINGPLAYS_BASE_NAME = "status.scoringPlays.%d.name";

    public static final String STATUS_SCORINGPLAYS_BASE_PLAYTYPE = "status.scoringPlays.%d.playType";

    public static final String STATUS_SCORINGPLAYS_BASE_TEAMID = "status.scoringPlays.%d.teamId";

    public static final String STATUS_SCORINGPLAYS_BASE_TIMECLOCK = "status.scoringPlays.%d.timeclock";

    /**
     * Substitution list has ten entries, indices 0 to 9, each with seven keys. The in and out
     * parts add one more path level, so name and statsId appear twice per entry, once under in and
     * once under out, alongside half, teamId and timeclock. That gives 10 x 7 = 70 indexed keys.
     * Its ARR_MAX key is position 1 of ARRAY_MAX_KEYS, paired with 10.
     */
    public static final String STATUS_SUBSTITUTIONS_0_HALF = "status.substitutions.0.half";

    /**
     * The in-side keys are status.substitutions.<n>.in.name and
     * status.substitutions.<n>.in.statsId. The out side uses the same attribute names under out.
     */
    public static final String STATUS_SUBSTITUTIONS_0_IN_NAME = "status.substitutions.0.in.name";

    public static final String STATUS_SUBSTITUTIONS_0_IN_STATSID = "status.substitutions.0.in.statsId";

    public static final String STATUS_SUBSTITUTIONS_0_OUT_NAME = "status.substitutions.0.out.name";

    public static final String STATUS_SUBSTITUTIONS_0_OUT_STATSID = "status.substitutions.0.out.statsId";

    public static final String STATUS_SUBSTITUTIONS_0_TEAMID = "status.substitutions.0.teamId";

    public static final String STATUS_SUBSTITUTIONS_0_TIMECLOCK = "status.substitutions.0.timeclock";

    public static final String STATUS_SUBSTITUTIONS_1_HALF = "status.substitutions.1.half";

    public static final String STATUS_SUBSTITUTIONS_1_IN_NAME = "status.substitutions.1.in.name";

    public static final String STATUS_SUBSTITUTIONS_1_IN_STATSID = "status.substitutions.1.in.statsId";

    public static final String STATUS_SUBSTITUTIONS_1_OUT_NAME = "status.substitutions.1.out.name";

    public static final String STATUS_SUBSTITUTIONS_1_OUT_STATSID = "status.substitutions.1.out.statsId";

    public static final String STATUS_SUBSTITUTIONS_1_TEAMID = "status.substitutions.1.teamId";

    public static final String STATUS_SUBSTITUTIONS_1_TIMECLOCK = "status.substitutions.1.timeclock";

    public static final String STATUS_SUBSTITUTIONS_2_HALF = "status.substitutions.2.half";

    public static final String STATUS_SUBSTITUTIONS_2_IN_NAME = "status.substitutions.2.in.name";

    public static final String STATUS_SUBSTITUTIONS_2_IN_STATSID = "status.substitutions.2.in.statsId";

    public static final String STATUS_SUBSTITUTIONS_2_OUT_NAME = "status.substitutions.2.out.name";

    public static final String STATUS_SUBSTITUTIONS_2_OUT_STATSID = "status.substitutions.2.out.statsId";

    public static final String STATUS_SUBSTITUTIONS_2_TEAMID = "status.substitutions.2.teamId";

    public static final String STATUS_SUBSTITUTIONS_2_TIMECLOCK = "status.substitutions.2.timeclock";

    public static final String STATUS_SUBSTITUTIONS_3_HALF = "status.substitutions.3.half";

    public static final String STATUS_SUBSTITUTIONS_3_IN_NAME = "status.substitutions.3.in.name";

    public static final String STATUS_SUBSTITUTIONS_3_IN_STATSID = "status.substitutions.3.in.statsId";

    public static final String STATUS_SUBSTITUTIONS_3_OUT_NAME = "status.substitutions.3.out.name";

    public static final String STATUS_SUBSTITUTIONS_3_OUT_STATSID = "status.substitutions.3.out.statsId";

    public static final String STATUS_SUBSTITUTIONS_3_TEAMID = "status.substitutions.3.teamId";

    public static final String STATUS_SUBSTITUTIONS_3_TIMECLOCK = "status.substitutions.3.timeclock";

    public static final String STATUS_SUBSTITUTIONS_4_HALF = "status.substitutions.4.half";

    public static final String STATUS_SUBSTITUTIONS_4_IN_NAME = "status.substitutions.4.in.name";

    public static final String STATUS_SUBSTITUTIONS_4_IN_STATSID = "status.substitutions.4.in.statsId";

    public static final String STATUS_SUBSTITUTIONS_4_OUT_NAME = "status.substitutions.4.out.name";

    public static final String STATUS_SUBSTITUTIONS_4_OUT_STATSID = "status.substitutions.4.out.statsId";

    public static final String STATUS_SUBSTITUTIONS_4_TEAMID = "status.substitutions.4.teamId";

    public static final String STATUS_SUBSTITUTIONS_4_TIMECLOCK = "status.substitutions.4.timeclock";

    public static final String STATUS_SUBSTITUTIONS_5_HALF = "status.substitutions.5.half";

    public static final String STATUS_SUBSTITUTIONS_5_IN_NAME = "status.substitutions.5.in.name";

    public static final String STATUS_SUBSTITUTIONS_5_IN_STATSID = "status.substitutions.5.in.statsId";

    public static final String STATUS_SUBSTITUTIONS_5_OUT_NAME = "status.substitutions.5.out.name";

    public static final String STATUS_SUBSTITUTIONS_5_OUT_STATSID = "status.substitutions.5.out.statsId";

    public static final String STATUS_SUBSTITUTIONS_5_TEAMID = "status.substitutions.5.teamId";

    public static final String STATUS_SUBSTITUTIONS_5_TIMECLOCK = "status.substitutions.5.timeclock";

    public static final String STATUS_SUBSTITUTIONS_6_HALF = "status.substitutions.6.half";

    public static final String STATUS_SUBSTITUTIONS_6_IN_NAME = "status.substitutions.6.in.name";

    public static final String STATUS_SUBSTITUTIONS_6_IN_STATSID = "status.substitutions.6.in.statsId";

    public static final String STATUS_SUBSTITUTIONS_6_OUT_NAME = "status.substitutions.6.out.name";

    public static final String STATUS_SUBSTITUTIONS_6_OUT_STATSID = "status.substitutions.6.out.statsId";

    public static final String STATUS_SUBSTITUTIONS_6_TEAMID = "status.substitutions.6.teamId";

    public static final String STATUS_SUBSTITUTIONS_6_TIMECLOCK = "status.substitutions.6.timeclock";

    public static final String STATUS_SUBSTITUTIONS_7_HALF = "status.substitutions.7.half";

    public static final String STATUS_SUBSTITUTIONS_7_IN_NAME = "status.substitutions.7.in.name";

    public static final String STATUS_SUBSTITUTIONS_7_IN_STATSID = "status.substitutions.7.in.statsId";

    public static final String STATUS_SUBSTITUTIONS_7_OUT_NAME = "status.substitutions.7.out.name";

    public static final String STATUS_SUBSTITUTIONS_7_OUT_STATSID = "status.substitutions.7.out.statsId";

    public static final String STATUS_SUBSTITUTIONS_7_TEAMID = "status.substitutions.7.teamId";

    public static final String STATUS_SUBSTITUTIONS_7_TIMECLOCK = "status.substitutions.7.timeclock";

    public static final String STATUS_SUBSTITUTIONS_8_HALF = "status.substitutions.8.half";

    public static final String STATUS_SUBSTITUTIONS_8_IN_NAME = "status.substitutions.8.in.name";

    public static final String STATUS_SUBSTITUTIONS_8_IN_STATSID = "status.substitutions.8.in.statsId";

    public static final String STATUS_SUBSTITUTIONS_8_OUT_NAME = "status.substitutions.8.out.name";

    public static final String STATUS_SUBSTITUTIONS_8_OUT_STATSID = "status.substitutions.8.out.statsId";

    public static final String STATUS_SUBSTITUTIONS_8_TEAMID = "status.substitutions.8.teamId";

    public static final String STATUS_SUBSTITUTIONS_8_TIMECLOCK = "status.substitutions.8.timeclock";

    public static final String STATUS_SUBSTITUTIONS_9_HALF = "status.substitutions.9.half";

    public static final String STATUS_SUBSTITUTIONS_9_IN_NAME = "status.substitutions.9.in.name";

    public static final String STATUS_SUBSTITUTIONS_9_IN_STATSID = "status.substitutions.9.in.statsId";

    public static final String STATUS_SUBSTITUTIONS_9_OUT_NAME = "status.substitutions.9.out.name";

    public static final String STATUS_SUBSTITUTIONS_9_OUT_STATSID = "status.substitutions.9.out.statsId";

    public static final String STATUS_SUBSTITUTIONS_9_TEAMID = "status.substitutions.9.teamId";

    /**
     * Index 9 is the last substitution slot, matching ARRAY_MAXES[1] = 10.
     */
    public static final String STATUS_SUBSTITUTIONS_9_TIMECLOCK = "status.substitutions.9.timeclock";

    /**
     * In FIELDS the substitution block runs ARR_LENGTH and ARR_MAX, then groups by attribute:
     * in.name 0 to 9, in.statsId, out.name, out.statsId, teamId, timeclock and half. That is 72
     * entries in all.
     */
    public static final String STATUS_SUBSTITUTIONS_ARR_LENGTH = "status.substitutions.ARR_LENGTH";

    /**
     * Position 1 of ARRAY_MAX_KEYS, which makes it second in that array, although substitutions
     * come after scoring plays in FIELDS. What ties this key to 10 is its shared position 1 with
     * ARRAY_MAXES.
     */
    public static final String STATUS_SUBSTITUTIONS_ARR_MAX = "status.substitutions.ARR_MAX";

    /**
     * String.format(STATUS_SUBSTITUTIONS_BASE_HALF, 4) gives "status.substitutions.4.half", equal
     * to STATUS_SUBSTITUTIONS_4_HALF.
     */
    public static final String STATUS_SUBSTITUTIONS_BASE_HALF = "status.substitutions.%d.half";

    /**
     * The in and out patterns keep %d before the in or out segment, so
     * String.format(STATUS_SUBSTITUTIONS_BASE_OUT_NAME, 2) gives
     * "status.substitutions.2.out.name".
     */
    public static final String STATUS_SUBSTITUTIONS_BASE_IN_NAME = "status.substitutions.%d.in.name";

    public static final String STATUS_SUBSTITUTIONS_BASE_IN_STATSID = "status.substitutions.%d.in.statsId";

    public static final String STATUS_SUBSTITUTIONS_BASE_OUT_NAME = "status.substitutions.%d.out.name";

    public static final String STATUS_SUBSTITUTIONS_BASE_OUT_STATSID = "status.substitutions.%d.out.statsId";

    public static final String STATUS_SUBSTITUTIONS_BASE_TEAMID = "status.substitutions.%d.teamId";

    public static final String STATUS_SUBSTITUTIONS_BASE_TIMECLOCK = "status.substitutions.%d.timeclock";

    /**
     * Top-level single key directly under status, not tied to a team or a list. In FIELDS it comes
     * after the home leader keys and before the first ARR_LENGTH key.
     */
    public static final String STATUS_TIMECLOCK = "status.timeclock";

    /**
     * status.timeframe is the 36th and last unindexed entry of FIELDS, just before the list blocks
     * begin.
     */
    public static final String STATUS_TIMEFRAME = "status.timeframe";

    /**
     * Yellow card list mirrors the red card list: ten entries, indices 0 to 9, five attributes
     * each, 50 indexed keys. Its ARR_MAX key is position 5 of ARRAY_MAX_KEYS with a count of 10.
     * The two card lists share attribute names but have separate path roots, so an edit to one
     * does not carry over to the other.
     */
    public static final String STATUS_YELLOWCARDS_0_ATHLETEID = "status.yellowCards.0.athleteId";

    public static final String STATUS_YELLOWCARDS_0_HALF = "status.yellowCards.0.half";

    public static final String STATUS_YELLOWCARDS_0_NAME = "status.yellowCards.0.name";

    public static final String STATUS_YELLOWCARDS_0_TEAMID = "status.yellowCards.0.teamId";

    public static final String STATUS_YELLOWCARDS_0_TIMECLOCK = "status.yellowCards.0.timeclock";

    public static final String STATUS_YELLOWCARDS_1_ATHLETEID = "status.yellowCards.1.athleteId";

    public static final String STATUS_YELLOWCARDS_1_HALF = "status.yellowCards.1.half";

    public static final String STATUS_YELLOWCARDS_1_NAME = "status.yellowCards.1.name";

    public static final String STATUS_YELLOWCARDS_1_TEAMID = "status.yellowCards.1.teamId";

    public static final String STATUS_YELLOWCARDS_1_TIMECLOCK = "status.yellowCards.1.timeclock";

    public static final String STATUS_YELLOWCARDS_2_ATHLETEID = "status.yellowCards.2.athleteId";

    public static final String STATUS_YELLOWCARDS_2_HALF = "status.yellowCards.2.half";

    public static final String STATUS_YELLOWCARDS_2_NAME = "status.yellowCards.2.name";

    public static final String STATUS_YELLOWCARDS_2_TEAMID = "status.yellowCards.2.teamId";

    public static final String STATUS_YELLOWCARDS_2_TIMECLOCK = "status.yellowCards.2.timeclock";

    public static final String STATUS_YELLOWCARDS_3_ATHLETEID = "status.yellowCards.3.athleteId";

    public static final String STATUS_YELLOWCARDS_3_HALF = "status.yellowCards.3.half";

    public static final String STATUS_YELLOWCARDS_3_NAME = "status.yellowCards.3.name";

    public static final String STATUS_YELLOWCARDS_3_TEAMID = "status.yellowCards.3.teamId";

    public static final String STATUS_YELLOWCARDS_3_TIMECLOCK = "status.yellowCards.3.timeclock";

    public static final String STATUS_YELLOWCARDS_4_ATHLETEID = "status.yellowCards.4.athleteId";

    public static final String STATUS_YELLOWCARDS_4_HALF = "status.yellowCards.4.half";

    public static final String STATUS_YELLOWCARDS_4_NAME = "status.yellowCards.4.name";

    public static final String STATUS_YELLOWCARDS_4_TEAMID = "status.yellowCards.4.teamId";

    public static final String STATUS_YELLOWCARDS_4_TIMECLOCK = "status.yellowCards.4.timeclock";

    public static final String STATUS_YELLOWCARDS_5_ATHLETEID = "status.yellowCards.5.athleteId";

    public static final String STATUS_YELLOWCARDS_5_HALF = "status.yellowCards.5.half";

    public static final String STATUS_YELLOWCARDS_5_NAME = "status.yellowCards.5.name";

    public static final String STATUS_YELLOWCARDS_5_TEAMID = "status.yellowCards.5.teamId";

    public static final String STATUS_YELLOWCARDS_5_TIMECLOCK = "status.yellowCards.5.timeclock";

    public static final String STATUS_YELLOWCARDS_6_ATHLETEID = "status.yellowCards.6.athleteId";

    public static final String STATUS_YELLOWCARDS_6_HALF = "status.yellowCards.6.half";

    public static final String STATUS_YELLOWCARDS_6_NAME = "status.yellowCards.6.name";

    public static final String STATUS_YELLOWCARDS_6_TEAMID = "status.yellowCards.6.teamId";

    public static final String STATUS_YELLOWCARDS_6_TIMECLOCK = "status.yellowCards.6.timeclock";

    public static final String STATUS_YELLOWCARDS_7_ATHLETEID = "status.yellowCards.7.athleteId";

    public static final String STATUS_YELLOWCARDS_7_HALF = "status.yellowCards.7.half";

    public static final String STATUS_YELLOWCARDS_7_NAME = "status.yellowCards.7.name";

    public static final String STATUS_YELLOWCARDS_7_TEAMID = "status.yellowCards.7.teamId";

    public static final String STATUS_YELLOWCARDS_7_TIMECLOCK = "status.yellowCards.7.timeclock";

    public static final String STATUS_YELLOWCARDS_8_ATHLETEID = "status.yellowCards.8.athleteId";

    public static final String STATUS_YELLOWCARDS_8_HALF = "status.yellowCards.8.half";

    public static final String STATUS_YELLOWCARDS_8_NAME = "status.yellowCards.8.name";

    public static final String STATUS_YELLOWCARDS_8_TEAMID = "status.yellowCards.8.teamId";

    public static final String STATUS_YELLOWCARDS_8_TIMECLOCK = "status.yellowCards.8.timeclock";

    public static final String STATUS_YELLOWCARDS_9_ATHLETEID = "status.yellowCards.9.athleteId";

    public static final String STATUS_YELLOWCARDS_9_HALF = "status.yellowCards.9.half";

    public static final String STATUS_YELLOWCARDS_9_NAME = "status.yellowCards.9.name";

    public static final String STATUS_YELLOWCARDS_9_TEAMID = "status.yellowCards.9.teamId";

    /**
     * Index 9 is the last yellow card slot, one below ARRAY_MAXES[5] = 10.
     */
    public static final String STATUS_YELLOWCARDS_9_TIMECLOCK = "status.yellowCards.9.timeclock";

    /**
     * The yellow card block is the last in FIELDS: ARR_LENGTH, ARR_MAX, then athleteId, name,
     * teamId, timeclock and half for indices 0 to 9. That is 52 entries, ending the array with
     * "status.yellowCards.9.half".
     */
    public static final String STATUS_YELLOWCARDS_ARR_LENGTH = "status.yellowCards.ARR_LENGTH";

    /**
     * Position 5 of ARRAY_MAX_KEYS, paired with ARRAY_MAXES[5] = 10.
     */
    public static final String STATUS_YELLOWCARDS_ARR_MAX = "status.yellowCards.ARR_MAX";

    /**
     * String.format(STATUS_YELLOWCARDS_BASE_TEAMID, 6) gives "status.yellowCards.6.teamId", equal
     * to STATUS_YELLOWCARDS_6_TEAMID.
     */
    public static final String STATUS_YELLOWCARDS_BASE_ATHLETEID = "status.yellowCards.%d.athleteId";

    public static final String STATUS_YELLOWCARDS_BASE_HALF = "status.yellowCards.%d.half";

    public static final String STATUS_YELLOWCARDS_BASE_NAME = "status.yellowCards.%d.name";

    public static final String STATUS_YELLOWCARDS_BASE_TEAMID = "status.yellowCards.%d.teamId";

    public static final String STATUS_YELLOWCARDS_BASE_TIMECLOCK = "status.yellowCards.%d.timeclock";

    /**
     * Lists every non-pattern key of the class as literal text, 442 entries: 36 unindexed keys,
     * four linescore lists of 17 each (68), red cards 52, scoring plays 162, substitutions 72 and
     * yellow cards 52. 36 + 68 + 52 + 162 + 72 + 52 = 442. The %d patterns are not included. The
     * entries are string literals, not references to the constants above, so a changed constant
     * value leaves FIELDS as it was and both must be edited together.
     */
    public static final String[] FIELDS = 
    	{"status.awayTeam.score", "status.awayTeam.location", "status.awayTeam.name", 
    	"status.awayTeam.shortName", "status.awayTeam.statsId", 
    	"status.awayTeam.teamLeaders.cons.name", 
    	"status.awayTeam.teamLeaders.cons.statsId", 
    	"status.awayTeam.teamLeaders.cons.yearTotal", 
    	"status.awayTeam.teamLeaders.drops.name", 
    	"status.awayTeam.teamLeaders.drops.statsId", 
    	"status.awayTeam.teamLeaders.drops.yearTotal", 
    	"status.awayTeam.teamLeaders.pens.name", 
    	"status.awayTeam.teamLeaders.pens.statsId", 
    	"status.awayTeam.teamLeaders.pens.yearTotal", 
    	"status.awayTeam.teamLeaders.tries.name", 
    	"status.awayTeam.teamLeaders.tries.statsId", 
    	"status.awayTeam.teamLeaders.tries.yearTotal", 
    	"status.homeTeam.score", "status.homeTeam.location", 
    	"status.homeTeam.name", "status.homeTeam.shortName", 
    	"status.homeTeam.statsId", 
    	"status.homeTeam.teamLeaders.cons.name", 
    	"status.homeTeam.teamLeaders.cons.statsId", 
    	"status.homeTeam.teamLeaders.cons.yearTotal", 
    	"status.homeTeam.teamLeaders.drops.name", 
    	"status.homeTeam.teamLeaders.drops.statsId",
    	"status.homeTeam.teamLeaders.drops.yearTotal", 
    	"status.homeTeam.teamLeaders.pens.name", 
    	"status.homeTeam.teamLeaders.pens.statsId", 
    	"status.homeTeam.teamLeaders.pens.yearTotal", 
    	"status.homeTeam.teamLeaders.tries.name", 
    	"status.homeTeam.teamLeaders.tries.statsId", 
    	"status.homeTeam.teamLeaders.tries.yearTotal", "status.timeclock", 
    	"status.timeframe", 
    	"status.awayTeam.linescoreLabels.ARR_LENGTH", 
    	"status.awayTeam.linescoreLabels.ARR_MAX", 
    	"status.awayTeam.linescoreLabels.0", 
    	"status.awayTeam.linescoreLabels.1", 
    	"status.awayTeam.linescoreLabels.2", 
    	"status.awayTeam.linescoreLabels.3", 
    	"status.awayTeam.linescoreLabels.4", 
    	"status.awayTeam.linescoreLabels.5", 
    	"status.awayTeam.linescoreLabels.6", 
    	"status.awayTeam.linescoreLabels.7", 
    	"status.awayTeam.linescoreLabels.8", 
    	"status.awayTeam.linescoreLabels.9", 
    	"status.awayTeam.linescoreLabels.10", 
    	"status.awayTeam.linescoreLabels.11", 
    	"status.awayTeam.linescoreLabels.12", 
    	"status.awayTeam.linescoreLabels.13", 
    	"status.awayTeam.linescoreLabels.14", 
    	"status.awayTeam.linescores.ARR_LENGTH", 
    	"status.awayTeam.linescores.ARR_MAX", 
    	"status.awayTeam.linescores.0", 
    	"status.awayTeam.linescores.1", 
    	"status.awayTeam.linescores.2", 
    	"status.awayTeam.linescores.3", 
    	"status.awayTeam.linescores.4", 
    	"status.awayTeam.linescores.5", 
    	"status.awayTeam.linescores.6", 
    	"status.awayTeam.linescores.7", 
    	"status.awayTeam.linescores.8", 
    	"status.awayTeam.linescores.9", 
    	"status.awayTeam.linescores.10", 
    	"status.awayTeam.linescores.11", 
    	"status.awayTeam.linescores.12", 
    	"status.awayTeam.linescores.13", 
    	"status.awayTeam.linescores.14", 
    	"status.homeTeam.linescoreLabels.ARR_LENGTH", 
    	"status.homeTeam.linescoreLabels.ARR_MAX", 
    	"status.homeTeam.linescoreLabels.0", 
    	"status.homeTeam.linescoreLabels.1", 
    	"status.homeTeam.linescoreLabels.2", 
    	"status.homeTeam.linescoreLabels.3", 
    	"status.homeTeam.linescoreLabels.4", 
    	"status.homeTeam.linescoreLabels.5", 
    	"status.homeTeam.linescoreLabels.6", 
    	"status.homeTeam.linescoreLabels.7", 
    	"status.homeTeam.linescoreLabels.8", 
    	"status.homeTeam.linescoreLabels.9", 
    	"status.homeTeam.linescoreLabels.10", 
    	"status.homeTeam.linescoreLabels.11", 
    	"status.homeTeam.linescoreLabels.12", 
    	"status.homeTeam.linescoreLabels.13", 
    	"status.homeTeam.linescoreLabels.14", 
    	"status.homeTeam.linescores.ARR_LENGTH", 
    	"status.homeTeam.linescores.ARR_MAX", 
    	"status.homeTeam.linescores.0", 
    	"status.homeTeam.linescores.1", 
    	"status.homeTeam.linescores.2", 
    	"status.homeTeam.linescores.3", 
    	"status.homeTeam.linescores.4", 
    	"status.homeTeam.linescores.5", 
    	"status.homeTeam.linescores.6", 
    	"status.homeTeam.linescores.7", 
    	"status.homeTeam.linescores.8", 
    	"status.homeTeam.linescores.9", 
    	"status.homeTeam.linescores.10", 
    	"status.homeTeam.linescores.11", 
    	"status.homeTeam.linescores.12", 
    	"status.homeTeam.linescores.13", 
    	"status.homeTeam.linescores.14", 
    	"status.redCards.ARR_LENGTH", 
    	"status.redCards.ARR_MAX", 
    	"status.redCards.0.athleteId", 
    	"status.redCards.1.athleteId", 
    	"status.redCards.2.athleteId", 
    	"status.redCards.3.athleteId", 
    	"status.redCards.4.athleteId", 
    	"status.redCards.5.athleteId", 
    	"status.redCards.6.athleteId", 
    	"status.redCards.7.athleteId", 
    	"status.redCards.8.athleteId", 
    	"status.redCards.9.athleteId", 
    	"status.redCards.0.name", 
    	"status.redCards.1.name", 
    	"status.redCards.2.name", 
    	"status.redCards.3.name", 
    	"status.redCards.4.name", 
    	"status.redCards.5.name", 
    	"status.redCards.6.name", 
    	"status.redCards.7.name", 
    	"status.redCards.8.name", 
    	"status.redCards.9.name", 
    	"status.redCards.0.teamId", 
    	"status.redCards.1.teamId", 
    	"status.redCards.2.teamId", 
    	"status.redCards.3.teamId", 
    	"status.redCards.4.teamId", 
    	"status.redCards.5.teamId", 
    	"status.redCards.6.teamId", 
    	"status.redCards.7.teamId", 
    	"status.redCards.8.teamId", 
    	"status.redCards.9.teamId", 
    	"status.redCards.0.timeclock", 
    	"status.redCards.1.timeclock", 
    	"status.redCards.2.timeclock", 
    	"status.redCards.3.timeclock", 
    	"status.redCards.4.timeclock", 
    	"status.redCards.5.timeclock", 
    	"status.redCards.6.timeclock", 
    	"status.redCards.7.timeclock", 
    	"status.redCards.8.timeclock", 
    	"status.redCards.9.timeclock", 
    	"status.redCards.0.half", 
    	"status.redCards.1.half", 
    	"status.redCards.2.half", 
    	"status.redCards.3.half", 
    	"status.redCards.4.half", 
    	"status.redCards.5.half", 
    	"status.redCards.6.half", 
    	"status.redCards.7.half", 
    	"status.redCards.8.half", 
    	"status.redCards.9.half", 
    	"status.scoringPlays.ARR_LENGTH", 
    	"status.scoringPlays.ARR_MAX", 
    	"status.scoringPlays.0.athleteId", 
    	"status.scoringPlays.1.athleteId", 
    	"status.scoringPlays.2.athleteId", 
    	"status.scoringPlays.3.athleteId", 
    	"status.scoringPlays.4.athleteId", 
    	"status.scoringPlays.5.athleteId", 
    	"status.scoringPlays.6.athleteId", 
    	"status.scoringPlays.7.athleteId", 
    	"status.scoringPlays.8.athleteId", 
    	"status.scoringPlays.9.athleteId", 
    	"status.scoringPlays.10.athleteId", 
    	"status.scoringPlays.11.athleteId", 
    	"status.scoringPlays.12.athleteId", 
    	"status.scoringPlays.13.athleteId", 
    	"status.scoringPlays.14.athleteId", 
    	"status.scoringPlays.15.athleteId", 
    	"status.scoringPlays.16.athleteId", 
    	"status.scoringPlays.17.athleteId", 
    	"status.scoringPlays.18.athleteId", 
    	"status.scoringPlays.19.athleteId", 
    	"status.scoringPlays.0.playType", 
    	"status.scoringPlays.1.playType", 
    	"status.scoringPlays.2.playType", 
    	"status.scoringPlays.3.playType", 
    	"status.scoringPlays.4.playType", 
    	"status.scoringPlays.5.playType", 
    	"status.scoringPlays.6.playType", 
    	"status.scoringPlays.7.playType", 
    	"status.scoringPlays.8.playType", 
    	"status.scoringPlays.9.playType", 
    	"status.scoringPlays.10.playType", 
    	"status.scoringPlays.11.playType", 
    	"status.scoringPlays.12.playType", 
    	"status.scoringPlays.13.playType", 
    	"status.scoringPlays.14.playType", 
    	"status.scoringPlays.15.playType", 
    	"status.scoringPlays.16.playType", 
    	"status.scoringPlays.17.playType", 
    	"status.scoringPlays.18.playType", 
    	"status.scoringPlays.19.playType", 
    	"status.scoringPlays.0.awayScore", 
    	"status.scoringPlays.1.awayScore", 
    	"status.scoringPlays.2.awayScore", 
    	"status.scoringPlays.3.awayScore", 
    	"status.scoringPlays.4.awayScore", 
    	"status.scoringPlays.5.awayScore", 
    	"status.scoringPlays.6.awayScore", 
    	"status.scoringPlays.7.awayScore", 
    	"status.scoringPlays.8.awayScore", 
    	"status.scoringPlays.9.awayScore", 
    	"status.scoringPlays.10.awayScore", 
    	"status.scoringPlays.11.awayScore", 
    	"status.scoringPlays.12.awayScore", 
    	"status.scoringPlays.13.awayScore", 
    	"status.scoringPlays.14.awayScore", 
    	"status.scoringPlays.15.awayScore", 
    	"status.scoringPlays.16.awayScore", 
    	"status.scoringPlays.17.awayScore", 
    	"status.scoringPlays.18.awayScore", 
    	"status.scoringPlays.19.awayScore", 
    	"status.scoringPlays.0.homeScore", 
    	"status.scoringPlays.1.homeScore", 
    	"status.scoringPlays.2.homeScore", 
    	"status.scoringPlays.3.homeScore", 
    	"status.scoringPlays.4.homeScore", 
    	"status.scoringPlays.5.homeScore", 
    	"status.scoringPlays.6.homeScore", 
    	"status.scoringPlays.7.homeScore", 
    	"status.scoringPlays.8.homeScore", 
    	"status.scoringPlays.9.homeScore", 
    	"status.scoringPlays.10.homeScore", 
    	"status.scoringPlays.11.homeScore", 
    	"status.scoringPlays.12.homeScore", 
    	"status.scoringPlays.13.homeScore", 
    	"status.scoringPlays.14.homeScore", 
    	"status.scoringPlays.15.homeScore", 
    	"status.scoringPlays.16.homeScore", 
    	"status.scoringPlays.17.homeScore", 
    	"status.scoringPlays.18.homeScore", 
    	"status.scoringPlays.19.homeScore", 
    	"status.scoringPlays.0.name", 
    	"status.scoringPlays.1.name", 
    	"status.scoringPlays.2.name", 
    	"status.scoringPlays.3.name", 
    	"status.scoringPlays.4.name", 
    	"status.scoringPlays.5.name", 
    	"status.scoringPlays.6.name", 
    	"status.scoringPlays.7.name", 
    	"status.scoringPlays.8.name", 
    	"status.scoringPlays.9.name", 
    	"status.scoringPlays.10.name", 
    	"status.scoringPlays.11.name", 
    	"status.scoringPlays.12.name", 
    	"status.scoringPlays.13.name", 
    	"status.scoringPlays.14.name", 
    	"status.scoringPlays.15.name", 
    	"status.scoringPlays.16.name", 
    	"status.scoringPlays.17.name", 
    	"status.scoringPlays.18.name", 
    	"status.scoringPlays.19.name", 
    	"status.scoringPlays.0.teamId", 
    	"status.scoringPlays.1.teamId", 
    	"status.scoringPlays.2.teamId", 
    	"status.scoringPlays.3.teamId", 
    	"status.scoringPlays.4.teamId", 
    	"status.scoringPlays.5.teamId",
    	"status.scoringPlays.6.teamId", 
    	"status.scoringPlays.7.teamId", 
    	"status.scoringPlays.8.teamId", 
    	"status.scoringPlays.9.teamId", 
    	"status.scoringPlays.10.teamId", 
    	"status.scoringPlays.11.teamId", 
    	"status.scoringPlays.12.teamId", 
    	"status.scoringPlays.13.teamId", 
    	"status.scoringPlays.14.teamId", 
    	"status.scoringPlays.15.teamId", 
    	"status.scoringPlays.16.teamId", 
    	"status.scoringPlays.17.teamId", 
    	"status.scoringPlays.18.teamId", 
    	"status.scoringPlays.19.teamId", 
    	"status.scoringPlays.0.timeclock", 
    	"status.scoringPlays.1.timeclock", 
    	"status.scoringPlays.2.timeclock", 
    	"status.scoringPlays.3.timeclock", 
    	"status.scoringPlays.4.timeclock", 
    	"status.scoringPlays.5.timeclock", 
    	"status.scoringPlays.6.timeclock", 
    	"status.scoringPlays.7.timeclock", 
    	"status.scoringPlays.8.timeclock", 
    	"status.scoringPlays.9.timeclock", 
    	"status.scoringPlays.10.timeclock", 
    	"status.scoringPlays.11.timeclock", 
    	"status.scoringPlays.12.timeclock", 
    	"status.scoringPlays.13.timeclock", 
    	"status.scoringPlays.14.timeclock", 
    	"status.scoringPlays.15.timeclock", 
    	"status.scoringPlays.16.timeclock", 
    	"status.scoringPlays.17.timeclock", 
    	"status.scoringPlays.18.timeclock", 
    	"status.scoringPlays.19.timeclock", 
    	"status.scoringPlays.0.half", 
    	"status.scoringPlays.1.half", 
    	"status.scoringPlays.2.half", 
    	"status.scoringPlays.3.half", 
    	"status.scoringPlays.4.half", 
    	"status.scoringPlays.5.half", 
    	"status.scoringPlays.6.half", 
    	"status.scoringPlays.7.half", 
    	"status.scoringPlays.8.half", 
    	"status.scoringPlays.9.half", 
    	"status.scoringPlays.10.half", 
    	"status.scoringPlays.11.half", 
    	"status.scoringPlays.12.half", 
    	"status.scoringPlays.13.half", 
    	"status.scoringPlays.14.half", 
    	"status.scoringPlays.15.half", 
    	"status.scoringPlays.16.half", 
    	"status.scoringPlays.17.half", 
    	"status.scoringPlays.18.half", 
    	"status.scoringPlays.19.half", 
    	"status.substitutions.ARR_LENGTH", 
    	"status.substitutions.ARR_MAX", 
    	"status.substitutions.0.in.name", 
    	"status.substitutions.1.in.name", 
    	"status.substitutions.2.in.name", 
    	"status.substitutions.3.in.name", 
    	"status.substitutions.4.in.name", 
    	"status.substitutions.5.in.name", 
    	"status.substitutions.6.in.name", 
    	"status.substitutions.7.in.name", 
    	"status.substitutions.8.in.name", 
    	"status.substitutions.9.in.name", 
    	"status.substitutions.0.in.statsId", 
    	"status.substitutions.1.in.statsId", 
    	"status.substitutions.2.in.statsId", 
    	"status.substitutions.3.in.statsId", 
    	"status.substitutions.4.in.statsId", 
    	"status.substitutions.5.in.statsId", 
    	"status.substitutions.6.in.statsId", 
    	"status.substitutions.7.in.statsId", 
    	"status.substitutions.8.in.statsId", 
    	"status.substitutions.9.in.statsId", 
    	"status.substitutions.0.out.name", 
    	"status.substitutions.1.out.name", 
    	"status.substitutions.2.out.name", 
    	"status.substitutions.3.out.name", 
    	"status.substitutions.4.out.name", 
    	"status.substitutions.5.out.name", 
    	"status.substitutions.6.out.name", 
    	"status.substitutions.7.out.name", 
    	"status.substitutions.8.out.name", 
    	"status.substitutions.9.out.name", 
    	"status.substitutions.0.out.statsId", 
    	"status.substitutions.1.out.statsId", 
    	"status.substitutions.2.out.statsId", 
    	"status.substitutions.3.out.statsId", 
    	"status.substitutions.4.out.statsId", 
    	"status.substitutions.5.out.statsId", 
    	"status.substitutions.6.out.statsId", 
    	"status.substitutions.7.out.statsId", 
    	"status.substitutions.8.out.statsId", 
    	"status.substitutions.9.out.statsId", 
    	"status.substitutions.0.teamId",
    	"status.substitutions.1.teamId", 
    	"status.substitutions.2.teamId", 
    	"status.substitutions.3.teamId", 
    	"status.substitutions.4.teamId", 
    	"status.substitutions.5.teamId", 
    	"status.substitutions.6.teamId", 
    	"status.substitutions.7.teamId", 
    	"status.substitutions.8.teamId", 
    	"status.substitutions.9.teamId", 
    	"status.substitutions.0.timeclock", 
    	"status.substitutions.1.timeclock", 
    	"status.substitutions.2.timeclock", 
    	"status.substitutions.3.timeclock", 
    	"status.substitutions.4.timeclock", 
    	"status.substitutions.5.timeclock", 
    	"status.substitutions.6.timeclock", 
    	"status.substitutions.7.timeclock", 
    	"status.substitutions.8.timeclock", 
    	"status.substitutions.9.timeclock", 
    	"status.substitutions.0.half", 
    	"status.substitutions.1.half", 
    	"status.substitutions.2.half", 
    	"status.substitutions.3.half", 
    	"status.substitutions.4.half", 
    	"status.substitutions.5.half", 
    	"status.substitutions.6.half", 
    	"status.substitutions.7.half", 
    	"status.substitutions.8.half", 
    	"status.substitutions.9.half", 
    	"status.yellowCards.ARR_LENGTH", 
    	"status.yellowCards.ARR_MAX", 
    	"status.yellowCards.0.athleteId", 
    	"status.yellowCards.1.athleteId", 
    	"status.yellowCards.2.athleteId", 
    	"status.yellowCards.3.athleteId", 
    	"status.yellowCards.4.athleteId", 
    	"status.yellowCards.5.athleteId", 
    	"status.yellowCards.6.athleteId", 
    	"status.yellowCards.7.athleteId", 
    	"status.yellowCards.8.athleteId", 
    	"status.yellowCards.9.athleteId", 
    	"status.yellowCards.0.name", 
    	"status.yellowCards.1.name", 
    	"status.yellowCards.2.name", 
    	"status.yellowCards.3.name", 
    	"status.yellowCards.4.name", 
    	"status.yellowCards.5.name", 
    	"status.yellowCards.6.name", 
    	"status.yellowCards.7.name", 
    	"status.yellowCards.8.name", 
    	"status.yellowCards.9.name",
    	"status.yellowCards.0.teamId", 
    	"status.yellowCards.1.teamId", 
    	"status.yellowCards.2.teamId", 
    	"status.yellowCards.3.teamId", 
    	"status.yellowCards.4.teamId", 
    	"status.yellowCards.5.teamId", 
    	"status.yellowCards.6.teamId", 
    	"status.yellowCards.7.teamId", 
    	"status.yellowCards.8.teamId", 
    	"status.yellowCards.9.teamId", 
    	"status.yellowCards.0.timeclock", 
    	"status.yellowCards.1.timeclock", 
    	"status.yellowCards.2.timeclock", 
    	"status.yellowCards.3.timeclock", 
    	"status.yellowCards.4.timeclock", 
    	"status.yellowCards.5.timeclock", 
    	"status.yellowCards.6.timeclock", 
    	"status.yellowCards.7.timeclock", 
    	"status.yellowCards.8.timeclock", 
    	"status.yellowCards.9.timeclock", 
    	"status.yellowCards.0.half", 
    	"status.yellowCards.1.half", 
    	"status.yellowCards.2.half", 
    	"status.yellowCards.3.half", 
    	"status.yellowCards.4.half", 
    	"status.yellowCards.5.half", 
    	"status.yellowCards.6.half", 
    	"status.yellowCards.7.half", 
    	"status.yellowCards.8.half", 
    	"status.yellowCards.9.half"
    };
    
    /**
     * Eight ARR_MAX keys, one per repeated list, in an order unrelated to FIELDS. Position i here
     * pairs with ARRAY_MAXES[i], so reordering this array without reordering ARRAY_MAXES the same
     * way gives lists the wrong counts. For example, swapping the first two entries would pair
     * home linescores with 10 and substitutions with 15.
     */
    public static final String[] ARRAY_MAX_KEYS = 
    	{"status.homeTeam.linescores.ARR_MAX", 
    	"status.substitutions.ARR_MAX", 
    	"status.homeTeam.linescoreLabels.ARR_MAX", 
    	"status.awayTeam.linescores.ARR_MAX",
    	"status.redCards.ARR_MAX", 
    	"status.yellowCards.ARR_MAX", 
    	"status.awayTeam.linescoreLabels.ARR_MAX", 
    	"status.scoringPlays.ARR_MAX"
    };
    
    /**
     * Slot counts parallel to ARRAY_MAX_KEYS, each equal to the number of indices declared for its
     * list: 0 home linescores 15, 1 substitutions 10, 2 home labels 15, 3 away linescores 15, 4
     * red cards 10, 5 yellow cards 10, 6 away labels 15, 7 scoring plays 20 (0 to 19). Both arrays
     * hold eight elements. Raising a count without adding the numbered constants and FIELDS
     * entries leaves the new indices without listed keys.
     */
    public static final int[] ARRAY_MAXES = {15, 10, 15, 15, 10, 10, 15, 20};
    
    /**
     * Built once during static initialisation from the three arrays above. Java runs static
     * initialisers in textual order, and these arrays are not compile-time constants, so they must
     * stay declared before this line; if this line moved above them, the constructor would receive
     * null for each. Every reader of the class shares this one static map.
     */
    public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
