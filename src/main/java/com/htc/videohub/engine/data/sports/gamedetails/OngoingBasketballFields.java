/*
 * Defines the string keys under which an ongoing basketball game's details are named, and
 * registers them in a single lookup map. Every key is a dot-separated path under "status.". The
 * keys fall into per-team scalar fields for the away and home team, three game-wide fields, and
 * four indexed series whose keys end in 0 to 13, ARR_LENGTH or ARR_MAX. FIELDS gathers every key,
 * and ARRAY_MAX_KEYS with ARRAY_MAXES pairs each series' ARR_MAX key with a cap of 14. FIELDDEFS
 * hands those three arrays to GameDetailsFields.FieldLookupMap once, during static initialization.
 * The _BASE patterns can build an indexed key from a number instead of naming one of the numbered
 * constants.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Holds only static constants and no instance state. The only work done at run time is building
 * FIELDDEFS when the class is first initialized.
 */
public class OngoingBasketballFields
{
  /**
   * The away-team scalar keys all share the "status.awayTeam." prefix. The home block further down
   * repeats them suffix for suffix, so a new per-team field needs a constant in both blocks and an
   * entry for each in FIELDS.
   */
  public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
  public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
  public static final String STATUS_AWAYTEAM_SCORE = "status.awayTeam.score";
  public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
  public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
  /**
   * Team-leader keys come in triples of count, name and statsId for each of five stats: assists,
   * blocks, points, rebounds and steals. That gives 15 keys per team, declared in alphabetical
   * order of the stat.
   */
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_ASSISTS_COUNT = "status.awayTeam.teamLeaders.assists.count";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_ASSISTS_NAME = "status.awayTeam.teamLeaders.assists.name";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_ASSISTS_STATSID = "status.awayTeam.teamLeaders.assists.statsId";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_BLOCKS_COUNT = "status.awayTeam.teamLeaders.blocks.count";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_BLOCKS_NAME = "status.awayTeam.teamLeaders.blocks.name";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_BLOCKS_STATSID = "status.awayTeam.teamLeaders.blocks.statsId";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_POINTS_COUNT = "status.awayTeam.teamLeaders.points.count";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_POINTS_NAME = "status.awayTeam.teamLeaders.points.name";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_POINTS_STATSID = "status.awayTeam.teamLeaders.points.statsId";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_REBOUNDS_COUNT = "status.awayTeam.teamLeaders.rebounds.count";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_REBOUNDS_NAME = "status.awayTeam.teamLeaders.rebounds.name";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_REBOUNDS_STATSID = "status.awayTeam.teamLeaders.rebounds.statsId";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_STEALS_COUNT = "status.awayTeam.teamLeaders.steals.count";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_STEALS_NAME = "status.awayTeam.teamLeaders.steals.name";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_STEALS_STATSID = "status.awayTeam.teamLeaders.steals.statsId";
  /**
   * This closes the away scalar block at 21 keys: five identity and score keys, fifteen leader
   * keys and this one.
   */
  public static final String STATUS_AWAYTEAM_TIMEOUTSLEFT = "status.awayTeam.timeoutsLeft";
  /**
   * This home block mirrors the away block with "homeTeam" in place of "awayTeam", giving the same
   * 21 suffixes in the same order.
   */
  public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
  public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
  public static final String STATUS_HOMETEAM_SCORE = "status.homeTeam.score";
  public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
  public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_ASSISTS_COUNT = "status.homeTeam.teamLeaders.assists.count";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_ASSISTS_NAME = "status.homeTeam.teamLeaders.assists.name";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_ASSISTS_STATSID = "status.homeTeam.teamLeaders.assists.statsId";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_BLOCKS_COUNT = "status.homeTeam.teamLeaders.blocks.count";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_BLOCKS_NAME = "status.homeTeam.teamLeaders.blocks.name";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_BLOCKS_STATSID = "status.homeTeam.teamLeaders.blocks.statsId";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_POINTS_COUNT = "status.homeTeam.teamLeaders.points.count";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_POINTS_NAME = "status.homeTeam.teamLeaders.points.name";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_POINTS_STATSID = "status.homeTeam.teamLeaders.points.statsId";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_REBOUNDS_COUNT = "status.homeTeam.teamLeaders.rebounds.count";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_REBOUNDS_NAME = "status.homeTeam.teamLeaders.rebounds.name";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_REBOUNDS_STATSID = "status.homeTeam.teamLeaders.rebounds.statsId";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_STEALS_COUNT = "status.homeTeam.teamLeaders.steals.count";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_STEALS_NAME = "status.homeTeam.teamLeaders.steals.name";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_STEALS_STATSID = "status.homeTeam.teamLeaders.steals.statsId";
  public static final String STATUS_HOMETEAM_TIMEOUTSLEFT = "status.homeTeam.timeoutsLeft";
  /**
   * These three keys sit directly under "status." with no team segment. They bring the scalar keys
   * to 45 (21 + 21 + 3), which are the first 45 entries of FIELDS.
   */
  public static final String STATUS_TIMECLOCK = "status.timeclock";
  public static final String STATUS_TIMEFRAME = "status.timeframe";
  public static final String STATUS_VENUE = "status.venue";
  /**
   * Slots 0 through 13 give 14 indexed keys, matching the 14 that ARRAY_MAXES holds for this
   * series. A slot 14 would need its own constant here, a FIELDS entry and a larger cap.
   */
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_0 = "status.awayTeam.linescoreLabels.0";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_1 = "status.awayTeam.linescoreLabels.1";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_2 = "status.awayTeam.linescoreLabels.2";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_3 = "status.awayTeam.linescoreLabels.3";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_4 = "status.awayTeam.linescoreLabels.4";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_5 = "status.awayTeam.linescoreLabels.5";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_6 = "status.awayTeam.linescoreLabels.6";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_7 = "status.awayTeam.linescoreLabels.7";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_8 = "status.awayTeam.linescoreLabels.8";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_9 = "status.awayTeam.linescoreLabels.9";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_10 = "status.awayTeam.linescoreLabels.10";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_11 = "status.awayTeam.linescoreLabels.11";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_12 = "status.awayTeam.linescoreLabels.12";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_13 = "status.awayTeam.linescoreLabels.13";
  /**
   * ARR_LENGTH and ARR_MAX live in the same path namespace as the numbered slots. Their
   * non-numeric last segment keeps them from colliding with any key built from a number through
   * the _BASE pattern.
   */
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_LENGTH = "status.awayTeam.linescoreLabels.ARR_LENGTH";
  /**
   * This key is also listed in ARRAY_MAX_KEYS, at the same position as a 14 in ARRAY_MAXES.
   */
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX = "status.awayTeam.linescoreLabels.ARR_MAX";
  /**
   * The away linescores series has the same shape as the labels series above it: slots 0 to 13
   * plus its own ARR_LENGTH and ARR_MAX. Each of the four series is therefore 16 keys.
   */
  public static final String STATUS_AWAYTEAM_LINESCORES_0 = "status.awayTeam.linescores.0";
  public static final String STATUS_AWAYTEAM_LINESCORES_1 = "status.awayTeam.linescores.1";
  public static final String STATUS_AWAYTEAM_LINESCORES_2 = "status.awayTeam.linescores.2";
  public static final String STATUS_AWAYTEAM_LINESCORES_3 = "status.awayTeam.linescores.3";
  public static final String STATUS_AWAYTEAM_LINESCORES_4 = "status.awayTeam.linescores.4";
  public static final String STATUS_AWAYTEAM_LINESCORES_5 = "status.awayTeam.linescores.5";
  public static final String STATUS_AWAYTEAM_LINESCORES_6 = "status.awayTeam.linescores.6";
  public static final String STATUS_AWAYTEAM_LINESCORES_7 = "status.awayTeam.linescores.7";
  public static final String STATUS_AWAYTEAM_LINESCORES_8 = "status.awayTeam.linescores.8";
  public static final String STATUS_AWAYTEAM_LINESCORES_9 = "status.awayTeam.linescores.9";
  public static final String STATUS_AWAYTEAM_LINESCORES_10 = "status.awayTeam.linescores.10";
  public static final String STATUS_AWAYTEAM_LINESCORES_11 = "status.awayTeam.linescores.11";
  public static final String STATUS_AWAYTEAM_LINESCORES_12 = "status.awayTeam.linescores.12";
  public static final String STATUS_AWAYTEAM_LINESCORES_13 = "status.awayTeam.linescores.13";
  /**
   * This series-level key is separate from the labels' ARR_LENGTH, so the two series of one team
   * each carry their own entry.
   */
  public static final String STATUS_AWAYTEAM_LINESCORES_ARR_LENGTH = "status.awayTeam.linescores.ARR_LENGTH";
  public static final String STATUS_AWAYTEAM_LINESCORES_ARR_MAX = "status.awayTeam.linescores.ARR_MAX";
  /**
   * The two home series repeat the two away series exactly, differing only in the "homeTeam"
   * segment.
   */
  public static final String STATUS_HOMETEAM_LINESCORELABELS_0 = "status.homeTeam.linescoreLabels.0";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_1 = "status.homeTeam.linescoreLabels.1";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_2 = "status.homeTeam.linescoreLabels.2";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_3 = "status.homeTeam.linescoreLabels.3";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_4 = "status.homeTeam.linescoreLabels.4";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_5 = "status.homeTeam.linescoreLabels.5";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_6 = "status.homeTeam.linescoreLabels.6";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_7 = "status.homeTeam.linescoreLabels.7";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_8 = "status.homeTeam.linescoreLabels.8";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_9 = "status.homeTeam.linescoreLabels.9";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_10 = "status.homeTeam.linescoreLabels.10";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_11 = "status.homeTeam.linescoreLabels.11";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_12 = "status.homeTeam.linescoreLabels.12";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_13 = "status.homeTeam.linescoreLabels.13";
  /**
   * Like every ARR_ key, this appears in FIELDS ahead of its series' numbered slots, though it is
   * declared after them.
   */
  public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_LENGTH = "status.homeTeam.linescoreLabels.ARR_LENGTH";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX = "status.homeTeam.linescoreLabels.ARR_MAX";
  /**
   * These are the last numbered slots. With them, all 64 series keys (4 series × 16) are declared.
   */
  public static final String STATUS_HOMETEAM_LINESCORES_0 = "status.homeTeam.linescores.0";
  public static final String STATUS_HOMETEAM_LINESCORES_1 = "status.homeTeam.linescores.1";
  public static final String STATUS_HOMETEAM_LINESCORES_2 = "status.homeTeam.linescores.2";
  public static final String STATUS_HOMETEAM_LINESCORES_3 = "status.homeTeam.linescores.3";
  public static final String STATUS_HOMETEAM_LINESCORES_4 = "status.homeTeam.linescores.4";
  public static final String STATUS_HOMETEAM_LINESCORES_5 = "status.homeTeam.linescores.5";
  public static final String STATUS_HOMETEAM_LINESCORES_6 = "status.homeTeam.linescores.6";
  public static final String STATUS_HOMETEAM_LINESCORES_7 = "status.homeTeam.linescores.7";
  public static final String STATUS_HOMETEAM_LINESCORES_8 = "status.homeTeam.linescores.8";
  public static final String STATUS_HOMETEAM_LINESCORES_9 = "status.homeTeam.linescores.9";
  public static final String STATUS_HOMETEAM_LINESCORES_10 = "status.homeTeam.linescores.10";
  public static final String STATUS_HOMETEAM_LINESCORES_11 = "status.homeTeam.linescores.11";
  public static final String STATUS_HOMETEAM_LINESCORES_12 = "status.homeTeam.linescores.12";
  public static final String STATUS_HOMETEAM_LINESCORES_13 = "status.homeTeam.linescores.13";
  /**
   * This key and the ARR_MAX below it close the declarations that FIELDS draws from.
   */
  public static final String STATUS_HOMETEAM_LINESCORES_ARR_LENGTH = "status.homeTeam.linescores.ARR_LENGTH";
  public static final String STATUS_HOMETEAM_LINESCORES_ARR_MAX = "status.homeTeam.linescores.ARR_MAX";
  /**
   * FIELDS lists all 109 keys. It starts with the 45 scalar keys in declaration order, then each
   * series as ARR_LENGTH, ARR_MAX and slots 0 to 13. Every element is a compile-time constant, so
   * the order of declarations above has no effect on initialization. A constant declared above but
   * left out of this array is not part of FIELDDEFS.
   */
  public static final String[] FIELDS = {
      STATUS_AWAYTEAM_LOCATION,
      STATUS_AWAYTEAM_NAME,
      STATUS_AWAYTEAM_SCORE,
      STATUS_AWAYTEAM_SHORTNAME,
      STATUS_AWAYTEAM_STATSID,
      STATUS_AWAYTEAM_TEAMLEADERS_ASSISTS_COUNT,
      STATUS_AWAYTEAM_TEAMLEADERS_ASSISTS_NAME,
      STATUS_AWAYTEAM_TEAMLEADERS_ASSISTS_STATSID,
      STATUS_AWAYTEAM_TEAMLEADERS_BLOCKS_COUNT,
      STATUS_AWAYTEAM_TEAMLEADERS_BLOCKS_NAME,
      STATUS_AWAYTEAM_TEAMLEADERS_BLOCKS_STATSID,
      STATUS_AWAYTEAM_TEAMLEADERS_POINTS_COUNT,
      STATUS_AWAYTEAM_TEAMLEADERS_POINTS_NAME,
      STATUS_AWAYTEAM_TEAMLEADERS_POINTS_STATSID,
      STATUS_AWAYTEAM_TEAMLEADERS_REBOUNDS_COUNT,
      STATUS_AWAYTEAM_TEAMLEADERS_REBOUNDS_NAME,
      STATUS_AWAYTEAM_TEAMLEADERS_REBOUNDS_STATSID,
      STATUS_AWAYTEAM_TEAMLEADERS_STEALS_COUNT,
      STATUS_AWAYTEAM_TEAMLEADERS_STEALS_NAME,
      STATUS_AWAYTEAM_TEAMLEADERS_STEALS_STATSID,
      STATUS_AWAYTEAM_TIMEOUTSLEFT,
      STATUS_HOMETEAM_LOCATION,
      STATUS_HOMETEAM_NAME,
      STATUS_HOMETEAM_SCORE,
      STATUS_HOMETEAM_SHORTNAME,
      STATUS_HOMETEAM_STATSID,
      STATUS_HOMETEAM_TEAMLEADERS_ASSISTS_COUNT,
      STATUS_HOMETEAM_TEAMLEADERS_ASSISTS_NAME,
      STATUS_HOMETEAM_TEAMLEADERS_ASSISTS_STATSID,
      STATUS_HOMETEAM_TEAMLEADERS_BLOCKS_COUNT,
      STATUS_HOMETEAM_TEAMLEADERS_BLOCKS_NAME,
      STATUS_HOMETEAM_TEAMLEADERS_BLOCKS_STATSID,
      STATUS_HOMETEAM_TEAMLEADERS_POINTS_COUNT,
      STATUS_HOMETEAM_TEAMLEADERS_POINTS_NAME,
      STATUS_HOMETEAM_TEAMLEADERS_POINTS_STATSID,
      STATUS_HOMETEAM_TEAMLEADERS_REBOUNDS_COUNT,
      STATUS_HOMETEAM_TEAMLEADERS_REBOUNDS_NAME,
      STATUS_HOMETEAM_TEAMLEADERS_REBOUNDS_STATSID,
      STATUS_HOMETEAM_TEAMLEADERS_STEALS_COUNT,
      STATUS_HOMETEAM_TEAMLEADERS_STEALS_NAME,
      STATUS_HOMETEAM_TEAMLEADERS_STEALS_STATSID,
      STATUS_HOMETEAM_TIMEOUTSLEFT,
      STATUS_TIMECLOCK,
      STATUS_TIMEFRAME,
      STATUS_VENUE,
      STATUS_AWAYTEAM_LINESCORELABELS_ARR_LENGTH,
      STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX,
      STATUS_AWAYTEAM_LINESCORELABELS_0,
      STATUS_AWAYTEAM_LINESCORELABELS_1,
      STATUS_AWAYTEAM_LINESCORELABELS_2,
      STATUS_AWAYTEAM_LINESCORELABELS_3,
      STATUS_AWAYTEAM_LINESCORELABELS_4,
      STATUS_AWAYTEAM_LINESCORELABELS_5,
      STATUS_AWAYTEAM_LINESCORELABELS_6,
      STATUS_AWAYTEAM_LINESCORELABELS_7,
      STATUS_AWAYTEAM_LINESCORELABELS_8,
      STATUS_AWAYTEAM_LINESCORELABELS_9,
      STATUS_AWAYTEAM_LINESCORELABELS_10,
      STATUS_AWAYTEAM_LINESCORELABELS_11,
      STATUS_AWAYTEAM_LINESCORELABELS_12,
      STATUS_AWAYTEAM_LINESCORELABELS_13,
      STATUS_AWAYTEAM_LINESCORES_ARR_LENGTH,
      STATUS_AWAYTEAM_LINESCORES_ARR_MAX,
      STATUS_AWAYTEAM_LINESCORES_0,
      STATUS_AWAYTEAM_LINESCORES_1,
      STATUS_AWAYTEAM_LINESCORES_2,
      STATUS_AWAYTEAM_LINESCORES_3,
      STATUS_AWAYTEAM_LINESCORES_4,
      STATUS_AWAYTEAM_LINESCORES_5,
      STATUS_AWAYTEAM_LINESCORES_6,
      STATUS_AWAYTEAM_LINESCORES_7,
      STATUS_AWAYTEAM_LINESCORES_8,
      STATUS_AWAYTEAM_LINESCORES_9,
      STATUS_AWAYTEAM_LINESCORES_10,
      STATUS_AWAYTEAM_LINESCORES_11,
      STATUS_AWAYTEAM_LINESCORES_12,
      STATUS_AWAYTEAM_LINESCORES_13,
      STATUS_HOMETEAM_LINESCORELABELS_ARR_LENGTH,
      STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX,
      STATUS_HOMETEAM_LINESCORELABELS_0,
      STATUS_HOMETEAM_LINESCORELABELS_1,
      STATUS_HOMETEAM_LINESCORELABELS_2,
      STATUS_HOMETEAM_LINESCORELABELS_3,
      STATUS_HOMETEAM_LINESCORELABELS_4,
      STATUS_HOMETEAM_LINESCORELABELS_5,
      STATUS_HOMETEAM_LINESCORELABELS_6,
      STATUS_HOMETEAM_LINESCORELABELS_7,
      STATUS_HOMETEAM_LINESCORELABELS_8,
      STATUS_HOMETEAM_LINESCORELABELS_9,
      STATUS_HOMETEAM_LINESCORELABELS_10,
      STATUS_HOMETEAM_LINESCORELABELS_11,
      STATUS_HOMETEAM_LINESCORELABELS_12,
      STATUS_HOMETEAM_LINESCORELABELS_13,
      STATUS_HOMETEAM_LINESCORES_ARR_LENGTH,
      STATUS_HOMETEAM_LINESCORES_ARR_MAX,
      STATUS_HOMETEAM_LINESCORES_0,
      STATUS_HOMETEAM_LINESCORES_1,
      STATUS_HOMETEAM_LINESCORES_2,
      STATUS_HOMETEAM_LINESCORES_3,
      STATUS_HOMETEAM_LINESCORES_4,
      STATUS_HOMETEAM_LINESCORES_5,
      STATUS_HOMETEAM_LINESCORES_6,
      STATUS_HOMETEAM_LINESCORES_7,
      STATUS_HOMETEAM_LINESCORES_8,
      STATUS_HOMETEAM_LINESCORES_9,
      STATUS_HOMETEAM_LINESCORES_10,
      STATUS_HOMETEAM_LINESCORES_11,
      STATUS_HOMETEAM_LINESCORES_12,
      STATUS_HOMETEAM_LINESCORES_13,
  };
  /**
   * The "%d" takes an integer index when used with String.format. For example,
   * String.format(STATUS_AWAYTEAM_LINESCORELABELS_BASE, 5) gives
   * "status.awayTeam.linescoreLabels.5", the same string as STATUS_AWAYTEAM_LINESCORELABELS_5.
   * Only indices 0 to 13 yield a key listed in FIELDS. An index of 14 or more, or a negative one,
   * produces a string no constant here matches.
   */
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_BASE = "status.awayTeam.linescoreLabels.%d";
  /**
   * Formatting this with index 0 gives STATUS_AWAYTEAM_LINESCORES_0, and 13 gives
   * STATUS_AWAYTEAM_LINESCORES_13.
   */
  public static final String STATUS_AWAYTEAM_LINESCORES_BASE = "status.awayTeam.linescores.%d";
  /**
   * The home counterpart of the away labels pattern, bounded by the same 0 to 13 slots.
   */
  public static final String STATUS_HOMETEAM_LINESCORELABELS_BASE = "status.homeTeam.linescoreLabels.%d";
  /**
   * Formatting this with index 2 gives "status.homeTeam.linescores.2", equal to
   * STATUS_HOMETEAM_LINESCORES_2.
   */
  public static final String STATUS_HOMETEAM_LINESCORES_BASE = "status.homeTeam.linescores.%d";
  
  /**
   * Holds exactly one ARR_MAX key per series, four in all. Their order is home linescores, away
   * linescores, away labels, home labels, which differs from the series order in FIELDS. Any
   * position-based match with ARRAY_MAXES follows this order, not the one in FIELDS.
   */
  public static final String[] ARRAY_MAX_KEYS =
  {
      STATUS_HOMETEAM_LINESCORES_ARR_MAX,
      STATUS_AWAYTEAM_LINESCORES_ARR_MAX,
      STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX,
      STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX,
  };
  
  /**
   * Every entry is 14, the number of slot constants 0 through 13 in each series. This array and
   * ARRAY_MAX_KEYS both have four entries, so every key has a cap at its own position. If one
   * series changes size, the value to change is the one at the same position as that series' key
   * in ARRAY_MAX_KEYS.
   */
  public static final int[] ARRAY_MAXES =
  {
      14,
      14,
      14,
      14,
  };

  /**
   * Static initializers run in textual order, so this line must stay below FIELDS, ARRAY_MAX_KEYS
   * and ARRAY_MAXES. Placed above them, it would be constructed with null arrays. The map is built
   * once, when the class is initialized, and the one instance is shared by every code path that
   * reads FIELDDEFS.
   */
  public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
