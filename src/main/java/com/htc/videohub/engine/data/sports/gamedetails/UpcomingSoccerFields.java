/*
 * Declares the flat, dot-separated string keys for one upcoming soccer game's details and gathers
 * them into one lookup map. Team-level keys are followed, for each of the away and home lineups,
 * by an ARR_LENGTH key, an ARR_MAX key and twenty numbered slots from 0 to 19, each with name,
 * position and statsId keys. The FIELDS array lists every fixed key declared here but none of the
 * %d templates. ARRAY_MAX_KEYS and ARRAY_MAXES are parallel arrays matched by index, and all three
 * arrays go to the FieldLookupMap constructor in FIELDDEFS.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Upcoming soccer game detail fields
 */
public class UpcomingSoccerFields {

  /**
   * Away-team keys all start with "status.awayTeam.", and home-team keys mirror them under
   * "status.homeTeam.". Each constant is a compile-time String constant, so Java copies its value
   * into any class that reads it. Changing a value here therefore needs those classes rebuilt too,
   * or they keep the old key.
   */
  public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
  public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
  /**
   * The three record keys, for losses, ties and wins, sit one level deeper under "record.". Each
   * goes into FIELDS as its own entry, so adding another record key means declaring it here and
   * also adding it to FIELDS, or FIELDDEFS will not include it.
   */
  public static final String STATUS_AWAYTEAM_RECORD_LOSSES = "status.awayTeam.record.losses";
  public static final String STATUS_AWAYTEAM_RECORD_TIES = "status.awayTeam.record.ties";
  public static final String STATUS_AWAYTEAM_RECORD_WINS = "status.awayTeam.record.wins";
  public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
  /**
   * This statsId key belongs to the team itself. It is distinct from the per-player
   * "lineup.N.statsId" keys declared further down, which carry a slot index between the team and
   * the field name.
   */
  public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
  /**
   * The home-team block repeats the away-team block in the same order, and FIELDS lists the seven
   * away keys before the seven home keys. Keep the two blocks in step when editing, because the
   * per-team templates below assume both teams use the same key shape.
   */
  public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
  public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
  public static final String STATUS_HOMETEAM_RECORD_LOSSES = "status.homeTeam.record.losses";
  public static final String STATUS_HOMETEAM_RECORD_TIES = "status.homeTeam.record.ties";
  public static final String STATUS_HOMETEAM_RECORD_WINS = "status.homeTeam.record.wins";
  public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
  public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
  /**
   * The venue key belongs to neither team, so it has no awayTeam or homeTeam segment. In FIELDS it
   * comes after all fourteen team keys, making fifteen scalar entries before the first lineup key.
   */
  public static final String STATUS_VENUE = "status.venue";
  /**
   * ARR_LENGTH goes into FIELDS as an ordinary field, but unlike ARR_MAX it is not in
   * ARRAY_MAX_KEYS, so FIELDDEFS does not pair it with a fixed maximum. Nothing in this class
   * fixes its value; that comes from whatever game data the keys are used against.
   */
  public static final String STATUS_AWAYTEAM_LINEUP_ARR_LENGTH = "status.awayTeam.lineup.ARR_LENGTH";
  /**
   * This away ARR_MAX key is the second entry in ARRAY_MAX_KEYS, so it takes ARRAY_MAXES[1], which
   * is 20. That matches the twenty away slots declared here, 0 through 19. If the slot count
   * changes, the declared constants, the FIELDS entries and that 20 all have to change together.
   */
  public static final String STATUS_AWAYTEAM_LINEUP_ARR_MAX = "status.awayTeam.lineup.ARR_MAX";
  /**
   * Away slot names run from index 0 to 19, one constant per slot. Each value equals
   * STATUS_AWAYTEAM_LINEUP_BASE_NAME formatted with its index; for example, index 0 gives
   * "status.awayTeam.lineup.0.name", so code may use either this constant or the template.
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
  /**
   * Index 19 is the last away name slot. Formatting the name template with 20 would give
   * "status.awayTeam.lineup.20.name", which is not in FIELDS and is past the maximum of 20 slots
   * set for this lineup.
   */
  public static final String STATUS_AWAYTEAM_LINEUP_19_NAME = "status.awayTeam.lineup.19.name";
  /**
   * Position keys follow the same 0 to 19 numbering as the name keys, so slot N's name, position
   * and statsId all share the segment "lineup.N.". In FIELDS all twenty away names come first,
   * then all twenty positions, then all twenty statsIds, rather than the three being grouped slot
   * by slot.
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
   * Per-player statsId keys for the away lineup, indices 0 to 19.
   * STATUS_AWAYTEAM_LINEUP_BASE_STATSID formatted with 7 gives "status.awayTeam.lineup.7.statsId",
   * the same string as STATUS_AWAYTEAM_LINEUP_7_STATSID.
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
  /**
   * Last away-lineup key. Each of the two lineups has 2 array keys plus 3 fields times 20 slots,
   * 62 keys in all, and FIELDS lists all 62 for each team.
   */
  public static final String STATUS_AWAYTEAM_LINEUP_19_STATSID = "status.awayTeam.lineup.19.statsId";
  /**
   * Home-lineup ARR_LENGTH, listed in FIELDS right after the last away statsId. As with the away
   * side, it is not an ARRAY_MAX_KEYS entry and no maximum is attached to it here.
   */
  public static final String STATUS_HOMETEAM_LINEUP_ARR_LENGTH = "status.homeTeam.lineup.ARR_LENGTH";
  /**
   * The home ARR_MAX key is the first entry in ARRAY_MAX_KEYS, so it takes ARRAY_MAXES[0], which
   * is 20. ARRAY_MAX_KEYS lists home before away even though FIELDS lists away first. Pairing goes
   * by index inside the two parallel arrays, so reordering one without the other would swap the
   * limits whenever they differ.
   */
  public static final String STATUS_HOMETEAM_LINEUP_ARR_MAX = "status.homeTeam.lineup.ARR_MAX";
  /**
   * Home slot names cover indices 0 to 19, matching the limit of 20 paired with the home ARR_MAX
   * key. STATUS_HOMETEAM_LINEUP_BASE_NAME formatted with 3 gives "status.homeTeam.lineup.3.name",
   * which equals STATUS_HOMETEAM_LINEUP_3_NAME.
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
   * Home position keys use the same indices as the home name keys. FIELDS lists them as one run
   * after all twenty home names, mirroring the away section.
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
   * Home per-player statsId keys, indices 0 to 19. STATUS_HOMETEAM_STATSID, declared earlier, is
   * the team's own statsId and has no slot index.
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
  /**
   * Final fixed key and final FIELDS entry. Everything after this line is either a template or one
   * of the three arrays built from these constants.
   */
  public static final String STATUS_HOMETEAM_LINEUP_19_STATSID = "status.homeTeam.lineup.19.statsId";

  /**
   * Template for a home slot's name key. String.format with an int fills %d, so index 12 gives
   * "status.homeTeam.lineup.12.name". Templates are not in FIELDS, so only indices 0 to 19 give
   * strings that FIELDS also holds.
   */
  public static final String STATUS_HOMETEAM_LINEUP_BASE_NAME = "status.homeTeam.lineup.%d.name";
  /**
   * Away counterpart of the template above, differing only in the team segment. Index 0 gives
   * "status.awayTeam.lineup.0.name", identical to STATUS_AWAYTEAM_LINEUP_0_NAME.
   */
  public static final String STATUS_AWAYTEAM_LINEUP_BASE_NAME = "status.awayTeam.lineup.%d.name";
  /**
   * Home position template. A loop over slot indices can build keys from this template instead of
   * naming twenty separate constants; the bound of 20 comes from ARRAY_MAXES, not from anything in
   * the template.
   */
  public static final String STATUS_HOMETEAM_LINEUP_BASE_POSITION = "status.homeTeam.lineup.%d.position";
  /**
   * Away position template, with the same shape as the home one. A negative index still formats,
   * giving for example "status.awayTeam.lineup.-1.position", which matches no declared key.
   */
  public static final String STATUS_AWAYTEAM_LINEUP_BASE_POSITION = "status.awayTeam.lineup.%d.position";
  /**
   * Home statsId template. Formatting with 19 gives "status.homeTeam.lineup.19.statsId", the last
   * home statsId in FIELDS.
   */
  public static final String STATUS_HOMETEAM_LINEUP_BASE_STATSID = "status.homeTeam.lineup.%d.statsId";
  /**
   * Away statsId template. The six templates follow one pattern,
   * "status.<team>.lineup.%d.<field>", for the two teams and the three per-slot fields. Any new
   * per-slot field needs its own twenty fixed constants, FIELDS entries and templates to stay
   * consistent with them.
   */
  public static final String STATUS_AWAYTEAM_LINEUP_BASE_STATSID = "status.awayTeam.lineup.%d.statsId";

  /** The field names for this game type */
  public static final String[] FIELDS = new String[] {
    STATUS_AWAYTEAM_LOCATION, STATUS_AWAYTEAM_NAME, STATUS_AWAYTEAM_RECORD_LOSSES, STATUS_AWAYTEAM_RECORD_TIES, STATUS_AWAYTEAM_RECORD_WINS,
    STATUS_AWAYTEAM_SHORTNAME, STATUS_AWAYTEAM_STATSID, STATUS_HOMETEAM_LOCATION, STATUS_HOMETEAM_NAME, STATUS_HOMETEAM_RECORD_LOSSES,
    STATUS_HOMETEAM_RECORD_TIES, STATUS_HOMETEAM_RECORD_WINS, STATUS_HOMETEAM_SHORTNAME, STATUS_HOMETEAM_STATSID, STATUS_VENUE,
    STATUS_AWAYTEAM_LINEUP_ARR_LENGTH, STATUS_AWAYTEAM_LINEUP_ARR_MAX, STATUS_AWAYTEAM_LINEUP_0_NAME, STATUS_AWAYTEAM_LINEUP_1_NAME,
    STATUS_AWAYTEAM_LINEUP_2_NAME, STATUS_AWAYTEAM_LINEUP_3_NAME, STATUS_AWAYTEAM_LINEUP_4_NAME, STATUS_AWAYTEAM_LINEUP_5_NAME,
    STATUS_AWAYTEAM_LINEUP_6_NAME, STATUS_AWAYTEAM_LINEUP_7_NAME, STATUS_AWAYTEAM_LINEUP_8_NAME, STATUS_AWAYTEAM_LINEUP_9_NAME,
    STATUS_AWAYTEAM_LINEUP_10_NAME, STATUS_AWAYTEAM_LINEUP_11_NAME, STATUS_AWAYTEAM_LINEUP_12_NAME, STATUS_AWAYTEAM_LINEUP_13_NAME,
    STATUS_AWAYTEAM_LINEUP_14_NAME, STATUS_AWAYTEAM_LINEUP_15_NAME, STATUS_AWAYTEAM_LINEUP_16_NAME, STATUS_AWAYTEAM_LINEUP_17_NAME,
    STATUS_AWAYTEAM_LINEUP_18_NAME, STATUS_AWAYTEAM_LINEUP_19_NAME,
    STATUS_AWAYTEAM_LINEUP_0_POSITION, STATUS_AWAYTEAM_LINEUP_1_POSITION,STATUS_AWAYTEAM_LINEUP_2_POSITION,STATUS_AWAYTEAM_LINEUP_3_POSITION,
    STATUS_AWAYTEAM_LINEUP_4_POSITION, STATUS_AWAYTEAM_LINEUP_5_POSITION,STATUS_AWAYTEAM_LINEUP_6_POSITION,STATUS_AWAYTEAM_LINEUP_7_POSITION,
    STATUS_AWAYTEAM_LINEUP_8_POSITION, STATUS_AWAYTEAM_LINEUP_9_POSITION,STATUS_AWAYTEAM_LINEUP_10_POSITION,STATUS_AWAYTEAM_LINEUP_11_POSITION,
    STATUS_AWAYTEAM_LINEUP_12_POSITION,STATUS_AWAYTEAM_LINEUP_13_POSITION,STATUS_AWAYTEAM_LINEUP_14_POSITION,STATUS_AWAYTEAM_LINEUP_15_POSITION,
    STATUS_AWAYTEAM_LINEUP_16_POSITION, STATUS_AWAYTEAM_LINEUP_17_POSITION, STATUS_AWAYTEAM_LINEUP_18_POSITION, STATUS_AWAYTEAM_LINEUP_19_POSITION,
    STATUS_AWAYTEAM_LINEUP_0_STATSID, STATUS_AWAYTEAM_LINEUP_1_STATSID, STATUS_AWAYTEAM_LINEUP_2_STATSID, STATUS_AWAYTEAM_LINEUP_3_STATSID,
    STATUS_AWAYTEAM_LINEUP_4_STATSID,STATUS_AWAYTEAM_LINEUP_5_STATSID, STATUS_AWAYTEAM_LINEUP_6_STATSID, STATUS_AWAYTEAM_LINEUP_7_STATSID,
    STATUS_AWAYTEAM_LINEUP_8_STATSID,STATUS_AWAYTEAM_LINEUP_9_STATSID, STATUS_AWAYTEAM_LINEUP_10_STATSID, STATUS_AWAYTEAM_LINEUP_11_STATSID,
    STATUS_AWAYTEAM_LINEUP_12_STATSID,STATUS_AWAYTEAM_LINEUP_13_STATSID, STATUS_AWAYTEAM_LINEUP_14_STATSID, STATUS_AWAYTEAM_LINEUP_15_STATSID,
    STATUS_AWAYTEAM_LINEUP_16_STATSID, STATUS_AWAYTEAM_LINEUP_17_STATSID, STATUS_AWAYTEAM_LINEUP_18_STATSID, STATUS_AWAYTEAM_LINEUP_19_STATSID,
    STATUS_HOMETEAM_LINEUP_ARR_LENGTH, STATUS_HOMETEAM_LINEUP_ARR_MAX, STATUS_HOMETEAM_LINEUP_0_NAME, STATUS_HOMETEAM_LINEUP_1_NAME,
    STATUS_HOMETEAM_LINEUP_2_NAME, STATUS_HOMETEAM_LINEUP_3_NAME, STATUS_HOMETEAM_LINEUP_4_NAME, STATUS_HOMETEAM_LINEUP_5_NAME,
    STATUS_HOMETEAM_LINEUP_6_NAME, STATUS_HOMETEAM_LINEUP_7_NAME, STATUS_HOMETEAM_LINEUP_8_NAME, STATUS_HOMETEAM_LINEUP_9_NAME,
    STATUS_HOMETEAM_LINEUP_10_NAME, STATUS_HOMETEAM_LINEUP_11_NAME, STATUS_HOMETEAM_LINEUP_12_NAME, STATUS_HOMETEAM_LINEUP_13_NAME,
    STATUS_HOMETEAM_LINEUP_14_NAME, STATUS_HOMETEAM_LINEUP_15_NAME, STATUS_HOMETEAM_LINEUP_16_NAME, STATUS_HOMETEAM_LINEUP_17_NAME,
    STATUS_HOMETEAM_LINEUP_18_NAME, STATUS_HOMETEAM_LINEUP_19_NAME,
    STATUS_HOMETEAM_LINEUP_0_POSITION, STATUS_HOMETEAM_LINEUP_1_POSITION,STATUS_HOMETEAM_LINEUP_2_POSITION,STATUS_HOMETEAM_LINEUP_3_POSITION,
    STATUS_HOMETEAM_LINEUP_4_POSITION, STATUS_HOMETEAM_LINEUP_5_POSITION,STATUS_HOMETEAM_LINEUP_6_POSITION,STATUS_HOMETEAM_LINEUP_7_POSITION,
    STATUS_HOMETEAM_LINEUP_8_POSITION, STATUS_HOMETEAM_LINEUP_9_POSITION,STATUS_HOMETEAM_LINEUP_10_POSITION,STATUS_HOMETEAM_LINEUP_11_POSITION,
    STATUS_HOMETEAM_LINEUP_12_POSITION,STATUS_HOMETEAM_LINEUP_13_POSITION,STATUS_HOMETEAM_LINEUP_14_POSITION,STATUS_HOMETEAM_LINEUP_15_POSITION,
    STATUS_HOMETEAM_LINEUP_16_POSITION, STATUS_HOMETEAM_LINEUP_17_POSITION, STATUS_HOMETEAM_LINEUP_18_POSITION, STATUS_HOMETEAM_LINEUP_19_POSITION,
    STATUS_HOMETEAM_LINEUP_0_STATSID, STATUS_HOMETEAM_LINEUP_1_STATSID, STATUS_HOMETEAM_LINEUP_2_STATSID, STATUS_HOMETEAM_LINEUP_3_STATSID,
    STATUS_HOMETEAM_LINEUP_4_STATSID,STATUS_HOMETEAM_LINEUP_5_STATSID, STATUS_HOMETEAM_LINEUP_6_STATSID, STATUS_HOMETEAM_LINEUP_7_STATSID,
    STATUS_HOMETEAM_LINEUP_8_STATSID,STATUS_HOMETEAM_LINEUP_9_STATSID, STATUS_HOMETEAM_LINEUP_10_STATSID, STATUS_HOMETEAM_LINEUP_11_STATSID,
    STATUS_HOMETEAM_LINEUP_12_STATSID,STATUS_HOMETEAM_LINEUP_13_STATSID, STATUS_HOMETEAM_LINEUP_14_STATSID, STATUS_HOMETEAM_LINEUP_15_STATSID,
    STATUS_HOMETEAM_LINEUP_16_STATSID, STATUS_HOMETEAM_LINEUP_17_STATSID, STATUS_HOMETEAM_LINEUP_18_STATSID, STATUS_HOMETEAM_LINEUP_19_STATSID
  };

  /** The keys holding the maximum length of each array field */
  public static final String[] ARRAY_MAX_KEYS = new String[] {
    STATUS_HOMETEAM_LINEUP_ARR_MAX, STATUS_AWAYTEAM_LINEUP_ARR_MAX,
  };

  /** The maximum length for each key in ARRAY_MAX_KEYS */
  public static final int[] ARRAY_MAXES = new int[] {
    20,20
  };

  /** The lookup map for this game type*/
  public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
