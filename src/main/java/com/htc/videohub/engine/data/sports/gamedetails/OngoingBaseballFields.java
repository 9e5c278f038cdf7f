/*
 * Defines the full set of dot-separated string keys for a baseball game's status record and hands
 * them to GameDetailsFields.FieldLookupMap as one FIELDDEFS object. Each repeated section has a
 * pattern containing %d that String.format fills with an index. Each index of that section is also
 * written out as its own constant. FIELDS gathers every concrete key. ARRAY_MAX_KEYS and
 * ARRAY_MAXES pair each repeated section's ARR_MAX key with its slot count. The class holds only
 * constants, so all its work happens once, during static initialization.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Has no instance members; everything is static, so callers reach the keys through the class name,
 * for example OngoingBaseballFields.FIELDDEFS. Each constant name is its path upper-cased with
 * dots turned into underscores, except in the patterns, where %d becomes BASE.
 */
public class OngoingBaseballFields
{
  /**
   * Team-level keys sit directly under status.awayTeam. The text after the last dot is
   * case-sensitive, so "shortname" would be a different string from the "shortName" used here, and
   * likewise for "statsId".
   */
  public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
  public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
  /**
   * The score is one key per team. The rhe and linescores sections further down are separate keys,
   * and nothing in this class links status.awayTeam.score to them.
   */
  public static final String STATUS_AWAYTEAM_SCORE = "status.awayTeam.score";
  public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
  public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
  /**
   * Team-leader keys nest below the team in two more levels: a segment (2b, 3b, hr, rbi, sb or
   * tb), then one of name, statsId or yearTotal. Six segments times three leaves gives eighteen
   * keys per team. Although "2b" and "3b" start with a digit like the battingOrder index segments,
   * they are fixed names: teamLeaders has no %d pattern and no ARR_MAX key.
   */
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_2B_NAME = "status.awayTeam.teamLeaders.2b.name";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_2B_STATSID = "status.awayTeam.teamLeaders.2b.statsId";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_2B_YEARTOTAL = "status.awayTeam.teamLeaders.2b.yearTotal";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_3B_NAME = "status.awayTeam.teamLeaders.3b.name";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_3B_STATSID = "status.awayTeam.teamLeaders.3b.statsId";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_3B_YEARTOTAL = "status.awayTeam.teamLeaders.3b.yearTotal";
  /**
   * Each leader segment carries the same three leaves in the same order. The home block further
   * down repeats that order, so both teams appear in FIELDS with matching layouts.
   */
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_HR_NAME = "status.awayTeam.teamLeaders.hr.name";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_HR_STATSID = "status.awayTeam.teamLeaders.hr.statsId";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_HR_YEARTOTAL = "status.awayTeam.teamLeaders.hr.yearTotal";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_RBI_NAME = "status.awayTeam.teamLeaders.rbi.name";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_RBI_STATSID = "status.awayTeam.teamLeaders.rbi.statsId";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_RBI_YEARTOTAL = "status.awayTeam.teamLeaders.rbi.yearTotal";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_SB_NAME = "status.awayTeam.teamLeaders.sb.name";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_SB_STATSID = "status.awayTeam.teamLeaders.sb.statsId";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_SB_YEARTOTAL = "status.awayTeam.teamLeaders.sb.yearTotal";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_TB_NAME = "status.awayTeam.teamLeaders.tb.name";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_TB_STATSID = "status.awayTeam.teamLeaders.tb.statsId";
  public static final String STATUS_AWAYTEAM_TEAMLEADERS_TB_YEARTOTAL = "status.awayTeam.teamLeaders.tb.yearTotal";
  /**
   * Balls, and also outs and strikes further down, sit directly under status with no team segment,
   * so each is a single value for the whole game rather than one per side.
   */
  public static final String STATUS_BALLS = "status.balls";
  /**
   * Current-batter keys form one object under status with five leaves. Unlike battingOrder, it has
   * no index segment and no ARR_MAX key, so only one batter is addressed at a time.
   */
  public static final String STATUS_CURRENTBATTER_ATBATS = "status.currentBatter.atBats";
  public static final String STATUS_CURRENTBATTER_AVERAGE = "status.currentBatter.average";
  public static final String STATUS_CURRENTBATTER_HITS = "status.currentBatter.hits";
  public static final String STATUS_CURRENTBATTER_NAME = "status.currentBatter.name";
  public static final String STATUS_CURRENTBATTER_STATSID = "status.currentBatter.statsId";
  /**
   * Current-pitcher keys have the same single-object shape as currentBatter, with five leaves. The
   * literal "strikeOuts" keeps its capital O, which makes it a different string from the
   * lower-case "so" leaf used under battingOrder gameStats.
   */
  public static final String STATUS_CURRENTPITCHER_ERA = "status.currentPitcher.era";
  public static final String STATUS_CURRENTPITCHER_NAME = "status.currentPitcher.name";
  public static final String STATUS_CURRENTPITCHER_PITCHCOUNT = "status.currentPitcher.pitchCount";
  public static final String STATUS_CURRENTPITCHER_STATSID = "status.currentPitcher.statsId";
  public static final String STATUS_CURRENTPITCHER_STRIKEOUTS = "status.currentPitcher.strikeOuts";
  /**
   * Home-team plain keys mirror the away block exactly, with only the homeTeam segment changed.
   * That gives 23 keys per side: location, name, score, shortName and statsId, plus the eighteen
   * team-leader keys.
   */
  public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
  public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
  public static final String STATUS_HOMETEAM_SCORE = "status.homeTeam.score";
  public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
  public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
  /**
   * The home team-leader keys use the same six segments and three leaves as the away block.
   * Editing one side without the other would leave the two sides with different key sets in
   * FIELDS.
   */
  public static final String STATUS_HOMETEAM_TEAMLEADERS_2B_NAME = "status.homeTeam.teamLeaders.2b.name";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_2B_STATSID = "status.homeTeam.teamLeaders.2b.statsId";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_2B_YEARTOTAL = "status.homeTeam.teamLeaders.2b.yearTotal";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_3B_NAME = "status.homeTeam.teamLeaders.3b.name";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_3B_STATSID = "status.homeTeam.teamLeaders.3b.statsId";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_3B_YEARTOTAL = "status.homeTeam.teamLeaders.3b.yearTotal";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_HR_NAME = "status.homeTeam.teamLeaders.hr.name";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_HR_STATSID = "status.homeTeam.teamLeaders.hr.statsId";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_HR_YEARTOTAL = "status.homeTeam.teamLeaders.hr.yearTotal";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_RBI_NAME = "status.homeTeam.teamLeaders.rbi.name";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_RBI_STATSID = "status.homeTeam.teamLeaders.rbi.statsId";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_RBI_YEARTOTAL = "status.homeTeam.teamLeaders.rbi.yearTotal";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_SB_NAME = "status.homeTeam.teamLeaders.sb.name";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_SB_STATSID = "status.homeTeam.teamLeaders.sb.statsId";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_SB_YEARTOTAL = "status.homeTeam.teamLeaders.sb.yearTotal";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_TB_NAME = "status.homeTeam.teamLeaders.tb.name";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_TB_STATSID = "status.homeTeam.teamLeaders.tb.statsId";
  public static final String STATUS_HOMETEAM_TEAMLEADERS_TB_YEARTOTAL = "status.homeTeam.teamLeaders.tb.yearTotal";
  /**
   * Outs and strikes are declared after the home-team block, apart from balls. FIELDS follows
   * declaration order, so these three keys are not adjacent in FIELDS either.
   */
  public static final String STATUS_OUTS = "status.outs";
  public static final String STATUS_STRIKES = "status.strikes";
  /**
   * A plain top-level key. Nothing in this class limits its format, so the code that stores and
   * reads its value decides how it is read.
   */
  public static final String STATUS_TIMEFRAME = "status.timeframe";
  /**
   * Venue is the last plain key. Every constant after it belongs to a repeated section that has an
   * ARR_LENGTH key, an ARR_MAX key, one or more %d patterns and indexed keys.
   */
  public static final String STATUS_VENUE = "status.venue";
  /**
   * Each repeated section opens with an ARR_LENGTH key that shares the elements' path prefix. It
   * is listed in FIELDS but, unlike ARR_MAX, it is not in ARRAY_MAX_KEYS, and this class gives it
   * no number.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_ARR_LENGTH = "status.awayTeam.battingOrder.ARR_LENGTH";
  /**
   * This key is first in ARRAY_MAX_KEYS and is paired with the first value, 10, in ARRAY_MAXES.
   * That matches the ten slots, 0 through 9, written out below for each battingOrder leaf. Raising
   * the limit means adding constants for index 10 and up, adding them to FIELDS, and changing the
   * 10.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_ARR_MAX = "status.awayTeam.battingOrder.ARR_MAX";
  /**
   * The %d placeholder takes the slot index.
   * String.format(STATUS_AWAYTEAM_BATTINGORDER_BASE_GAMESTATS_AB, 4) gives
   * "status.awayTeam.battingOrder.4.gameStats.ab", the same text as
   * STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_AB. The patterns themselves are not in FIELDS,
   * because they contain %d rather than an index.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_BASE_GAMESTATS_AB = "status.awayTeam.battingOrder.%d.gameStats.ab";
  /**
   * Each pattern holds exactly one %d. String.format ignores extra arguments, and throws
   * MissingFormatArgumentException if no argument is given.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_BASE_GAMESTATS_AVG = "status.awayTeam.battingOrder.%d.gameStats.avg";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_BASE_GAMESTATS_BB = "status.awayTeam.battingOrder.%d.gameStats.bb";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_BASE_GAMESTATS_H = "status.awayTeam.battingOrder.%d.gameStats.h";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_BASE_GAMESTATS_R = "status.awayTeam.battingOrder.%d.gameStats.r";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_BASE_GAMESTATS_RBI = "status.awayTeam.battingOrder.%d.gameStats.rbi";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_BASE_GAMESTATS_SO = "status.awayTeam.battingOrder.%d.gameStats.so";
  /**
   * The gameStats leaves sit one level deeper than name, position and statsId. Seven gameStats
   * patterns plus three direct-leaf patterns make ten keys per slot, and ten slots give the 100
   * indexed battingOrder keys per team in FIELDS.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_BASE_NAME = "status.awayTeam.battingOrder.%d.name";
  /**
   * %d accepts only integral arguments. Passing a String such as "3" throws
   * IllegalFormatConversionException, so the index must be an int, long or another integral type.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_BASE_POSITION = "status.awayTeam.battingOrder.%d.position";
  /**
   * The patterns have no range check. Index -1 formats as "battingOrder.-1.statsId" and index 10
   * as "battingOrder.10.statsId", and neither matches any constant declared here.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_BASE_STATSID = "status.awayTeam.battingOrder.%d.statsId";
  /**
   * The written-out keys are grouped by leaf and then by index 0 to 9, not by slot, so a slot's
   * ten keys are spread across ten groups. In FIELDS, away group g (ab=0 through statsId=9) at
   * index i sits at zero-based position 63 + 10g + i, because 61 plain keys plus ARR_LENGTH and
   * ARR_MAX come first.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_AB = "status.awayTeam.battingOrder.0.gameStats.ab";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_AB = "status.awayTeam.battingOrder.1.gameStats.ab";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_AB = "status.awayTeam.battingOrder.2.gameStats.ab";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_AB = "status.awayTeam.battingOrder.3.gameStats.ab";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_AB = "status.awayTeam.battingOrder.4.gameStats.ab";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_AB = "status.awayTeam.battingOrder.5.gameStats.ab";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_AB = "status.awayTeam.battingOrder.6.gameStats.ab";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_AB = "status.awayTeam.battingOrder.7.gameStats.ab";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_AB = "status.awayTeam.battingOrder.8.gameStats.ab";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_AB = "status.awayTeam.battingOrder.9.gameStats.ab";
  /**
   * The avg group is group 1, so its ten keys fill FIELDS positions 73 to 82. This class does not
   * give the value any type; whether an avg is text or a number is up to the code that stores and
   * reads values under these keys.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_AVG = "status.awayTeam.battingOrder.0.gameStats.avg";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_AVG = "status.awayTeam.battingOrder.1.gameStats.avg";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_AVG = "status.awayTeam.battingOrder.2.gameStats.avg";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_AVG = "status.awayTeam.battingOrder.3.gameStats.avg";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_AVG = "status.awayTeam.battingOrder.4.gameStats.avg";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_AVG = "status.awayTeam.battingOrder.5.gameStats.avg";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_AVG = "status.awayTeam.battingOrder.6.gameStats.avg";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_AVG = "status.awayTeam.battingOrder.7.gameStats.avg";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_AVG = "status.awayTeam.battingOrder.8.gameStats.avg";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_AVG = "status.awayTeam.battingOrder.9.gameStats.avg";
  /**
   * The bb group is group 2, at FIELDS positions 83 to 92. The index segment is a plain decimal
   * with no padding, so slot 9 appears as ".9." and all ten indexes are one character wide.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_BB = "status.awayTeam.battingOrder.0.gameStats.bb";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_BB = "status.awayTeam.battingOrder.1.gameStats.bb";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_BB = "status.awayTeam.battingOrder.2.gameStats.bb";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_BB = "status.awayTeam.battingOrder.3.gameStats.bb";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_BB = "status.awayTeam.battingOrder.4.gameStats.bb";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_BB = "status.awayTeam.battingOrder.5.gameStats.bb";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_BB = "status.awayTeam.battingOrder.6.gameStats.bb";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_BB = "status.awayTeam.battingOrder.7.gameStats.bb";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_BB = "status.awayTeam.battingOrder.8.gameStats.bb";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_BB = "status.awayTeam.battingOrder.9.gameStats.bb";
  /**
   * By the same arithmetic, STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_H is group 3, index 3, at
   * FIELDS position 63 + 30 + 3 = 96. Inserting a key earlier in FIELDS shifts every later
   * position, so position-based lookups would move with it.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_H = "status.awayTeam.battingOrder.0.gameStats.h";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_H = "status.awayTeam.battingOrder.1.gameStats.h";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_H = "status.awayTeam.battingOrder.2.gameStats.h";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_H = "status.awayTeam.battingOrder.3.gameStats.h";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_H = "status.awayTeam.battingOrder.4.gameStats.h";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_H = "status.awayTeam.battingOrder.5.gameStats.h";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_H = "status.awayTeam.battingOrder.6.gameStats.h";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_H = "status.awayTeam.battingOrder.7.gameStats.h";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_H = "status.awayTeam.battingOrder.8.gameStats.h";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_H = "status.awayTeam.battingOrder.9.gameStats.h";
  /**
   * The r group is group 4, at FIELDS positions 103 to 112.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_R = "status.awayTeam.battingOrder.0.gameStats.r";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_R = "status.awayTeam.battingOrder.1.gameStats.r";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_R = "status.awayTeam.battingOrder.2.gameStats.r";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_R = "status.awayTeam.battingOrder.3.gameStats.r";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_R = "status.awayTeam.battingOrder.4.gameStats.r";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_R = "status.awayTeam.battingOrder.5.gameStats.r";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_R = "status.awayTeam.battingOrder.6.gameStats.r";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_R = "status.awayTeam.battingOrder.7.gameStats.r";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_R = "status.awayTeam.battingOrder.8.gameStats.r";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_R = "status.awayTeam.battingOrder.9.gameStats.r";
  /**
   * rbi is also a teamLeaders segment. Here it is a gameStats leaf under a batting slot, so
   * "battingOrder.0.gameStats.rbi" and "teamLeaders.rbi.name" are distinct strings. This group
   * fills FIELDS positions 113 to 122.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_RBI = "status.awayTeam.battingOrder.0.gameStats.rbi";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_RBI = "status.awayTeam.battingOrder.1.gameStats.rbi";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_RBI = "status.awayTeam.battingOrder.2.gameStats.rbi";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_RBI = "status.awayTeam.battingOrder.3.gameStats.rbi";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_RBI = "status.awayTeam.battingOrder.4.gameStats.rbi";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_RBI = "status.awayTeam.battingOrder.5.gameStats.rbi";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_RBI = "status.awayTeam.battingOrder.6.gameStats.rbi";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_RBI = "status.awayTeam.battingOrder.7.gameStats.rbi";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_RBI = "status.awayTeam.battingOrder.8.gameStats.rbi";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_RBI = "status.awayTeam.battingOrder.9.gameStats.rbi";
  /**
   * The so group is group 6, at FIELDS positions 123 to 132. It is the last of the seven gameStats
   * groups.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_SO = "status.awayTeam.battingOrder.0.gameStats.so";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_SO = "status.awayTeam.battingOrder.1.gameStats.so";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_SO = "status.awayTeam.battingOrder.2.gameStats.so";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_SO = "status.awayTeam.battingOrder.3.gameStats.so";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_SO = "status.awayTeam.battingOrder.4.gameStats.so";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_SO = "status.awayTeam.battingOrder.5.gameStats.so";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_SO = "status.awayTeam.battingOrder.6.gameStats.so";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_SO = "status.awayTeam.battingOrder.7.gameStats.so";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_SO = "status.awayTeam.battingOrder.8.gameStats.so";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_SO = "status.awayTeam.battingOrder.9.gameStats.so";
  /**
   * Direct leaves hang off the slot itself. String.format(STATUS_AWAYTEAM_BATTINGORDER_BASE_NAME,
   * 7) gives the same text as STATUS_AWAYTEAM_BATTINGORDER_7_NAME, with no gameStats segment. The
   * name group is group 7, so slot 3 sits at FIELDS position 63 + 70 + 3 = 136.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_0_NAME = "status.awayTeam.battingOrder.0.name";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_1_NAME = "status.awayTeam.battingOrder.1.name";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_2_NAME = "status.awayTeam.battingOrder.2.name";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_3_NAME = "status.awayTeam.battingOrder.3.name";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_4_NAME = "status.awayTeam.battingOrder.4.name";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_5_NAME = "status.awayTeam.battingOrder.5.name";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_6_NAME = "status.awayTeam.battingOrder.6.name";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_7_NAME = "status.awayTeam.battingOrder.7.name";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_8_NAME = "status.awayTeam.battingOrder.8.name";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_9_NAME = "status.awayTeam.battingOrder.9.name";
  /**
   * The position group is group 8, and its ten entries run from FIELDS position 143 to 152.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_0_POSITION = "status.awayTeam.battingOrder.0.position";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_1_POSITION = "status.awayTeam.battingOrder.1.position";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_2_POSITION = "status.awayTeam.battingOrder.2.position";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_3_POSITION = "status.awayTeam.battingOrder.3.position";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_4_POSITION = "status.awayTeam.battingOrder.4.position";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_5_POSITION = "status.awayTeam.battingOrder.5.position";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_6_POSITION = "status.awayTeam.battingOrder.6.position";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_7_POSITION = "status.awayTeam.battingOrder.7.position";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_8_POSITION = "status.awayTeam.battingOrder.8.position";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_9_POSITION = "status.awayTeam.battingOrder.9.position";
  /**
   * statsId appears at several depths: team, team leader, current batter, current pitcher and
   * batting slot. Only the full path tells them apart, so a lookup must use the whole key and not
   * just the leaf. This group is group 9, positions 153 to 162, which closes the away battingOrder
   * block.
   */
  public static final String STATUS_AWAYTEAM_BATTINGORDER_0_STATSID = "status.awayTeam.battingOrder.0.statsId";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_1_STATSID = "status.awayTeam.battingOrder.1.statsId";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_2_STATSID = "status.awayTeam.battingOrder.2.statsId";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_3_STATSID = "status.awayTeam.battingOrder.3.statsId";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_4_STATSID = "status.awayTeam.battingOrder.4.statsId";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_5_STATSID = "status.awayTeam.battingOrder.5.statsId";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_6_STATSID = "status.awayTeam.battingOrder.6.statsId";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_7_STATSID = "status.awayTeam.battingOrder.7.statsId";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_8_STATSID = "status.awayTeam.battingOrder.8.statsId";
  public static final String STATUS_AWAYTEAM_BATTINGORDER_9_STATSID = "status.awayTeam.battingOrder.9.statsId";
  /**
   * The line-score label section is an array with a single leaf, so each element key is the
   * section path plus an index with nothing after it. Its ARR_LENGTH key sits at FIELDS position
   * 163.
   */
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_LENGTH = "status.awayTeam.linescoreLabels.ARR_LENGTH";
  /**
   * This key is eighth in ARRAY_MAX_KEYS and is paired with 26, which covers indexes 0 to 25
   * declared below. The linescores section that follows has the same limit, so labels and scores
   * hold the same number of entries.
   */
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX = "status.awayTeam.linescoreLabels.ARR_MAX";
  /**
   * String.format(STATUS_AWAYTEAM_LINESCORELABELS_BASE, 12) yields
   * "status.awayTeam.linescoreLabels.12", equal to STATUS_AWAYTEAM_LINESCORELABELS_12. Formatting
   * with 26 gives a key that matches no constant here, because the slots end at 25.
   */
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_BASE = "status.awayTeam.linescoreLabels.%d";
  /**
   * Label index k sits at FIELDS position 165 + k, so index 25 lands at 190, the last away label
   * entry.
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
  /**
   * From 10 upward the indexes have two digits, and the keys are unpadded. Compared as plain
   * strings, "linescoreLabels.10" sorts before "linescoreLabels.2", which matters to any code that
   * orders these keys as text rather than by number.
   */
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_10 = "status.awayTeam.linescoreLabels.10";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_11 = "status.awayTeam.linescoreLabels.11";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_12 = "status.awayTeam.linescoreLabels.12";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_13 = "status.awayTeam.linescoreLabels.13";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_14 = "status.awayTeam.linescoreLabels.14";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_15 = "status.awayTeam.linescoreLabels.15";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_16 = "status.awayTeam.linescoreLabels.16";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_17 = "status.awayTeam.linescoreLabels.17";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_18 = "status.awayTeam.linescoreLabels.18";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_19 = "status.awayTeam.linescoreLabels.19";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_20 = "status.awayTeam.linescoreLabels.20";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_21 = "status.awayTeam.linescoreLabels.21";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_22 = "status.awayTeam.linescoreLabels.22";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_23 = "status.awayTeam.linescoreLabels.23";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_24 = "status.awayTeam.linescoreLabels.24";
  public static final String STATUS_AWAYTEAM_LINESCORELABELS_25 = "status.awayTeam.linescoreLabels.25";
  /**
   * Line-score values use the same 0 to 25 index range as the labels just above, one key per index
   * with no deeper leaves. This ARR_LENGTH key is at FIELDS position 191.
   */
  public static final String STATUS_AWAYTEAM_LINESCORES_ARR_LENGTH = "status.awayTeam.linescores.ARR_LENGTH";
  /**
   * This key is fifth in ARRAY_MAX_KEYS and is paired with 26.
   */
  public static final String STATUS_AWAYTEAM_LINESCORES_ARR_MAX = "status.awayTeam.linescores.ARR_MAX";
  /**
   * This is the same single-placeholder pattern as the labels. With index 0 it formats to the
   * value of STATUS_AWAYTEAM_LINESCORES_0.
   */
  public static final String STATUS_AWAYTEAM_LINESCORES_BASE = "status.awayTeam.linescores.%d";
  /**
   * Score index k sits at FIELDS position 193 + k, so index 25 is at 218.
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
  public static final String STATUS_AWAYTEAM_LINESCORES_14 = "status.awayTeam.linescores.14";
  public static final String STATUS_AWAYTEAM_LINESCORES_15 = "status.awayTeam.linescores.15";
  public static final String STATUS_AWAYTEAM_LINESCORES_16 = "status.awayTeam.linescores.16";
  public static final String STATUS_AWAYTEAM_LINESCORES_17 = "status.awayTeam.linescores.17";
  public static final String STATUS_AWAYTEAM_LINESCORES_18 = "status.awayTeam.linescores.18";
  public static final String STATUS_AWAYTEAM_LINESCORES_19 = "status.awayTeam.linescores.19";
  public static final String STATUS_AWAYTEAM_LINESCORES_20 = "status.awayTeam.linescores.20";
  public static final String STATUS_AWAYTEAM_LINESCORES_21 = "status.awayTeam.linescores.21";
  public static final String STATUS_AWAYTEAM_LINESCORES_22 = "status.awayTeam.linescores.22";
  public static final String STATUS_AWAYTEAM_LINESCORES_23 = "status.awayTeam.linescores.23";
  public static final String STATUS_AWAYTEAM_LINESCORES_24 = "status.awayTeam.linescores.24";
  public static final String STATUS_AWAYTEAM_LINESCORES_25 = "status.awayTeam.linescores.25";
  /**
   * A three-slot section under the away team, with only indexes 0, 1 and 2 declared. Its
   * ARR_LENGTH key is at FIELDS position 219.
   */
  public static final String STATUS_AWAYTEAM_RHE_ARR_LENGTH = "status.awayTeam.rhe.ARR_LENGTH";
  /**
   * This key is fourth in ARRAY_MAX_KEYS and is paired with 3, the number of indexed constants
   * below. The home rhe ARR_MAX key is seventh and is also paired with 3, so the two teams'
   * entries are not adjacent in those arrays.
   */
  public static final String STATUS_AWAYTEAM_RHE_ARR_MAX = "status.awayTeam.rhe.ARR_MAX";
  /**
   * Formatting this pattern with 3 or more gives a key that is not in FIELDS.
   */
  public static final String STATUS_AWAYTEAM_RHE_BASE = "status.awayTeam.rhe.%d";
  /**
   * The three rhe keys fill FIELDS positions 221 to 223, which ends the away team's 163
   * array-section keys.
   */
  public static final String STATUS_AWAYTEAM_RHE_0 = "status.awayTeam.rhe.0";
  public static final String STATUS_AWAYTEAM_RHE_1 = "status.awayTeam.rhe.1";
  public static final String STATUS_AWAYTEAM_RHE_2 = "status.awayTeam.rhe.2";
  /**
   * The home batting-order section repeats the away section key for key, with homeTeam in the
   * path: ARR_LENGTH, ARR_MAX, ten patterns and 100 indexed keys. In FIELDS this ARR_LENGTH key is
   * at position 224.
   */
  public static final String STATUS_HOMETEAM_BATTINGORDER_ARR_LENGTH = "status.homeTeam.battingOrder.ARR_LENGTH";
  /**
   * This key is the last entry in ARRAY_MAX_KEYS and is paired with the last value, 10. The away
   * counterpart is first, so the nine-entry arrays open and close with the two batting-order
   * limits.
   */
  public static final String STATUS_HOMETEAM_BATTINGORDER_ARR_MAX = "status.homeTeam.battingOrder.ARR_MAX";
  /**
   * String.format(STATUS_HOMETEAM_BATTINGORDER_BASE_GAMESTATS_AB, 0) gives
   * "status.homeTeam.battingOrder.0.gameStats.ab", equal to
   * STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_AB. The digits %d produces follow the formatting
   * locale, so formatting with Locale.ROOT keeps them plain ASCII like the written-out constants.
   */
  public static final String STATUS_HOMETEAM_BATTINGORDER_BASE_GAMESTATS_AB = "status.homeTeam.battingOrder.%d.gameStats.ab";
  public static final String STATUS_HOMETEAM_BATTINGORDER_BASE_GAMESTATS_AVG = "status.homeTeam.battingOrder.%d.gameStats.avg";
  public static final String STATUS_HOMETEAM_BATTINGORDER_BASE_GAMESTATS_BB = "status.homeTeam.battingOrder.%d.gameStats.bb";
  public static final String STATUS_HOMETEAM_BATTINGORDER_BASE_GAMESTATS_H = "status.homeTeam.battingOrder.%d.gameStats.h";
  public static final String STATUS_HOMETEAM_BATTINGORDER_BASE_GAMESTATS_R = "status.homeTeam.battingOrder.%d.gameStats.r";
  public static final String STATUS_HOMETEAM_BATTINGORDER_BASE_GAMESTATS_RBI = "status.homeTeam.battingOrder.%d.gameStats.rbi";
  public static final String STATUS_HOMETEAM_BATTINGORDER_BASE_GAMESTATS_SO = "status.homeTeam.battingOrder.%d.gameStats.so";
  public static final String STATUS_HOMETEAM_BATTINGORDER_BASE_NAME = "status.homeTeam.battingOrder.%d.name";
  public static final String STATUS_HOMETEAM_BATTINGORDER_BASE_POSITION = "status.homeTeam.battingOrder.%d.position";
  public static final String STATUS_HOMETEAM_BATTINGORDER_BASE_STATSID = "status.homeTeam.battingOrder.%d.statsId";
  /**
   * The home indexed keys keep the leaf-then-index order used for the away team. Home group g at
   * index i sits at FIELDS position 226 + 10g + i, so this first key, ab at index 0, is at 226.
   */
  public static final String STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_AB = "status.homeTeam.battingOrder.0.gameStats.ab";
  public static final String STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_AB = "status.homeTeam.battingOrder.1.gameStats.ab";
  public static final String STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_AB = "status.homeTeam.battingOrder.2.gameStats.ab";
  public static final String STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_AB = "status.homeTeam.battingOrder.3.gameStats.ab";
  public static final String STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_AB = "status.homeTeam.battingOrder.4.gameStats.ab";
  public static final String STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_AB = "status.homeTeam.battingOrder.5.gameStats.ab";
  public static final String STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_AB = "status.homeTeam.battingOrder.6.gameStats.ab";
  public static final String STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_AB = "status.homeTeam.battingOrder.7.gameStats.ab";
  public static final String STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_AB = "status.homeTeam.battingOrder.8.gameStats.ab";
  public static final String STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_AB = "status.homeTeam.battingOrder.9.gameStats.ab";
  public static final String STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_AVG = "status.homeTeam.battingOrder.0.gameStats.avg";
  public static final String STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_AVG = "status.homeTeam.battingOrder.1.gameStats.avg";
  public static final String STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_AVG = "status.homeTeam.battingOrder.2.gameStats.avg";
  public static final String STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_AVG = "status.homeTeam.battingOrder.3.gameStats.avg";
  public static final String STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_AVG = "status.homeTeam.battingOrder.4.gameStats.avg";
  public static final String STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_AVG = "status.homeTeam.battingOrder.5.gameStats.avg";
  public static final String STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_AVG = "status.homeTeam.battingOrder.6.gameStats.avg";
  public static final String STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_AVG = "status.homeTeam.battingOrder.7.gameStats.avg";
  public static final String STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_AVG = "status.homeTeam.battingOrder.8.gameStats.avg";
  public static final String STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_AVG = "status.homeTeam.battingOrder.9.gameStats.avg";
  public static final String STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_BB = "status.homeTeam.battingOrder.0.gameStats.bb";
  public static final String STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_BB = "status.homeTeam.battingOrder.1.gameStats.bb";
  public static final String STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_BB = "status.homeTeam.battingOrder.2.gameStats.bb";
  public static final String STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_BB = "status.homeTeam.battingOrder.3.gameStats.bb";
  public static final String STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_BB = "status.homeTeam.battingOrder.4.gameStats.bb";
  public static final String STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_BB = "status.homeTeam.battingOrder.5.gameStats.bb";
  public static final String STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_BB = "status.homeTeam.battingOrder.6.gameStats.bb";
  public static final String STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_BB = "status.homeTeam.battingOrder.7.gameStats.bb";
  public static final String STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_BB = "status.homeTeam.battingOrder.8.gameStats.bb";
  public static final String STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_BB = "status.homeTeam.battingOrder.9.gameStats.bb";
  public static final String STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_H = "status.homeTeam.battingOrder.0.gameStats.h";
  public static final String STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_H = "status.homeTeam.battingOrder.1.gameStats.h";
  public static final String STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_H = "status.homeTeam.battingOrder.2.gameStats.h";
  public static final String STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_H = "status.homeTeam.battingOrder.3.gameStats.h";
  public static final String STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_H = "status.homeTeam.battingOrder.4.gameStats.h";
  public static final String STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_H = "status.homeTeam.battingOrder.5.gameStats.h";
  public static final String STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_H = "status.homeTeam.battingOrder.6.gameStats.h";
  public static final String STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_H = "status.homeTeam.battingOrder.7.gameStats.h";
  public static final String STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_H = "status.homeTeam.battingOrder.8.gameStats.h";
  public static final String STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_H = "status.homeTeam.battingOrder.9.gameStats.h";
  public static final String STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_R = "status.homeTeam.battingOrder.0.gameStats.r";
  public static final String STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_R = "status.homeTeam.battingOrder.1.gameStats.r";
  public static final String STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_R = "status.homeTeam.battingOrder.2.gameStats.r";
  public static final String STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_R = "status.homeTeam.battingOrder.3.gameStats.r";
  public static final String STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_R = "status.homeTeam.battingOrder.4.gameStats.r";
  public static final String STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_R = "status.homeTeam.battingOrder.5.gameStats.r";
  public static final String STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_R = "status.homeTeam.battingOrder.6.gameStats.r";
  public static final String STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_R = "status.homeTeam.battingOrder.7.gameStats.r";
  public static final String STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_R = "status.homeTeam.battingOrder.8.gameStats.r";
  public static final String STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_R = "status.homeTeam.battingOrder.9.gameStats.r";
  public static final String STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_RBI = "status.homeTeam.battingOrder.0.gameStats.rbi";
  public static final String STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_RBI = "status.homeTeam.battingOrder.1.gameStats.rbi";
  public static final String STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_RBI = "status.homeTeam.battingOrder.2.gameStats.rbi";
  public static final String STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_RBI = "status.homeTeam.battingOrder.3.gameStats.rbi";
  public static final String STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_RBI = "status.homeTeam.battingOrder.4.gameStats.rbi";
  public static final String STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_RBI = "status.homeTeam.battingOrder.5.gameStats.rbi";
  public static final String STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_RBI = "status.homeTeam.battingOrder.6.gameStats.rbi";
  public static final String STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_RBI = "status.homeTeam.battingOrder.7.gameStats.rbi";
  public static final String STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_RBI = "status.homeTeam.battingOrder.8.gameStats.rbi";
  public static final String STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_RBI = "status.homeTeam.battingOrder.9.gameStats.rbi";
  public static final String STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_SO = "status.homeTeam.battingOrder.0.gameStats.so";
  public static final String STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_SO = "status.homeTeam.battingOrder.1.gameStats.so";
  public static final String STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_SO = "status.homeTeam.battingOrder.2.gameStats.so";
  public static final String STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_SO = "status.homeTeam.battingOrder.3.gameStats.so";
  public static final String STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_SO = "status.homeTeam.battingOrder.4.gameStats.so";
  public static final String STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_SO = "status.homeTeam.battingOrder.5.gameStats.so";
  public static final String STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_SO = "status.homeTeam.battingOrder.6.gameStats.so";
  public static final String STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_SO = "status.homeTeam.battingOrder.7.gameStats.so";
  public static final String STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_SO = "status.homeTeam.battingOrder.8.gameStats.so";
  public static final String STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_SO = "status.homeTeam.battingOrder.9.gameStats.so";
  /**
   * Home name slot 5 is at FIELDS position 226 + 70 + 5 = 301. That is exactly 163 after away name
   * slot 5 at 138, because each team's set of array sections spans 163 keys.
   */
  public static final String STATUS_HOMETEAM_BATTINGORDER_0_NAME = "status.homeTeam.battingOrder.0.name";
  public static final String STATUS_HOMETEAM_BATTINGORDER_1_NAME = "status.homeTeam.battingOrder.1.name";
  public static final String STATUS_HOMETEAM_BATTINGORDER_2_NAME = "status.homeTeam.battingOrder.2.name";
  public static final String STATUS_HOMETEAM_BATTINGORDER_3_NAME = "status.homeTeam.battingOrder.3.name";
  public static final String STATUS_HOMETEAM_BATTINGORDER_4_NAME = "status.homeTeam.battingOrder.4.name";
  public static final String STATUS_HOMETEAM_BATTINGORDER_5_NAME = "status.homeTeam.battingOrder.5.name";
  public static final String STATUS_HOMETEAM_BATTINGORDER_6_NAME = "status.homeTeam.battingOrder.6.name";
  public static final String STATUS_HOMETEAM_BATTINGORDER_7_NAME = "status.homeTeam.battingOrder.7.name";
  public static final String STATUS_HOMETEAM_BATTINGORDER_8_NAME = "status.homeTeam.battingOrder.8.name";
  public static final String STATUS_HOMETEAM_BATTINGORDER_9_NAME = "status.homeTeam.battingOrder.9.name";
  public static final String STATUS_HOMETEAM_BATTINGORDER_0_POSITION = "status.homeTeam.battingOrder.0.position";
  public static final String STATUS_HOMETEAM_BATTINGORDER_1_POSITION = "status.homeTeam.battingOrder.1.position";
  public static final String STATUS_HOMETEAM_BATTINGORDER_2_POSITION = "status.homeTeam.battingOrder.2.position";
  public static final String STATUS_HOMETEAM_BATTINGORDER_3_POSITION = "status.homeTeam.battingOrder.3.position";
  public static final String STATUS_HOMETEAM_BATTINGORDER_4_POSITION = "status.homeTeam.battingOrder.4.position";
  public static final String STATUS_HOMETEAM_BATTINGORDER_5_POSITION = "status.homeTeam.battingOrder.5.position";
  public static final String STATUS_HOMETEAM_BATTINGORDER_6_POSITION = "status.homeTeam.battingOrder.6.position";
  public static final String STATUS_HOMETEAM_BATTINGORDER_7_POSITION = "status.homeTeam.battingOrder.7.position";
  public static final String STATUS_HOMETEAM_BATTINGORDER_8_POSITION = "status.homeTeam.battingOrder.8.position";
  public static final String STATUS_HOMETEAM_BATTINGORDER_9_POSITION = "status.homeTeam.battingOrder.9.position";
  public static final String STATUS_HOMETEAM_BATTINGORDER_0_STATSID = "status.homeTeam.battingOrder.0.statsId";
  public static final String STATUS_HOMETEAM_BATTINGORDER_1_STATSID = "status.homeTeam.battingOrder.1.statsId";
  public static final String STATUS_HOMETEAM_BATTINGORDER_2_STATSID = "status.homeTeam.battingOrder.2.statsId";
  public static final String STATUS_HOMETEAM_BATTINGORDER_3_STATSID = "status.homeTeam.battingOrder.3.statsId";
  public static final String STATUS_HOMETEAM_BATTINGORDER_4_STATSID = "status.homeTeam.battingOrder.4.statsId";
  public static final String STATUS_HOMETEAM_BATTINGORDER_5_STATSID = "status.homeTeam.battingOrder.5.statsId";
  public static final String STATUS_HOMETEAM_BATTINGORDER_6_STATSID = "status.homeTeam.battingOrder.6.statsId";
  public static final String STATUS_HOMETEAM_BATTINGORDER_7_STATSID = "status.homeTeam.battingOrder.7.statsId";
  public static final String STATUS_HOMETEAM_BATTINGORDER_8_STATSID = "status.homeTeam.battingOrder.8.statsId";
  public static final String STATUS_HOMETEAM_BATTINGORDER_9_STATSID = "status.homeTeam.battingOrder.9.statsId";
  /**
   * The home line-score labels have their own 26 slots, separate from the away labels, even though
   * both use indexes 0 to 25. This ARR_LENGTH key is at FIELDS position 326.
   */
  public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_LENGTH = "status.homeTeam.linescoreLabels.ARR_LENGTH";
  /**
   * This key is sixth in ARRAY_MAX_KEYS and is paired with 26.
   */
  public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX = "status.homeTeam.linescoreLabels.ARR_MAX";
  /**
   * String.format(STATUS_HOMETEAM_LINESCORELABELS_BASE, 25) gives
   * "status.homeTeam.linescoreLabels.25", the highest index declared for this section.
   */
  public static final String STATUS_HOMETEAM_LINESCORELABELS_BASE = "status.homeTeam.linescoreLabels.%d";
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
  public static final String STATUS_HOMETEAM_LINESCORELABELS_14 = "status.homeTeam.linescoreLabels.14";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_15 = "status.homeTeam.linescoreLabels.15";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_16 = "status.homeTeam.linescoreLabels.16";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_17 = "status.homeTeam.linescoreLabels.17";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_18 = "status.homeTeam.linescoreLabels.18";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_19 = "status.homeTeam.linescoreLabels.19";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_20 = "status.homeTeam.linescoreLabels.20";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_21 = "status.homeTeam.linescoreLabels.21";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_22 = "status.homeTeam.linescoreLabels.22";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_23 = "status.homeTeam.linescoreLabels.23";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_24 = "status.homeTeam.linescoreLabels.24";
  public static final String STATUS_HOMETEAM_LINESCORELABELS_25 = "status.homeTeam.linescoreLabels.25";
  /**
   * Home line-score values span FIELDS positions 354 to 381: ARR_LENGTH, ARR_MAX, then indexes 0
   * to 25.
   */
  public static final String STATUS_HOMETEAM_LINESCORES_ARR_LENGTH = "status.homeTeam.linescores.ARR_LENGTH";
  /**
   * This key is second in ARRAY_MAX_KEYS and is paired with 26.
   */
  public static final String STATUS_HOMETEAM_LINESCORES_ARR_MAX = "status.homeTeam.linescores.ARR_MAX";
  /**
   * With index 7 this pattern formats to "status.homeTeam.linescores.7", the same string as
   * STATUS_HOMETEAM_LINESCORES_7.
   */
  public static final String STATUS_HOMETEAM_LINESCORES_BASE = "status.homeTeam.linescores.%d";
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
  public static final String STATUS_HOMETEAM_LINESCORES_14 = "status.homeTeam.linescores.14";
  public static final String STATUS_HOMETEAM_LINESCORES_15 = "status.homeTeam.linescores.15";
  public static final String STATUS_HOMETEAM_LINESCORES_16 = "status.homeTeam.linescores.16";
  public static final String STATUS_HOMETEAM_LINESCORES_17 = "status.homeTeam.linescores.17";
  public static final String STATUS_HOMETEAM_LINESCORES_18 = "status.homeTeam.linescores.18";
  public static final String STATUS_HOMETEAM_LINESCORES_19 = "status.homeTeam.linescores.19";
  public static final String STATUS_HOMETEAM_LINESCORES_20 = "status.homeTeam.linescores.20";
  public static final String STATUS_HOMETEAM_LINESCORES_21 = "status.homeTeam.linescores.21";
  public static final String STATUS_HOMETEAM_LINESCORES_22 = "status.homeTeam.linescores.22";
  public static final String STATUS_HOMETEAM_LINESCORES_23 = "status.homeTeam.linescores.23";
  public static final String STATUS_HOMETEAM_LINESCORES_24 = "status.homeTeam.linescores.24";
  public static final String STATUS_HOMETEAM_LINESCORES_25 = "status.homeTeam.linescores.25";
  /**
   * The home rhe section occupies FIELDS positions 382 to 386, matching the away rhe layout.
   */
  public static final String STATUS_HOMETEAM_RHE_ARR_LENGTH = "status.homeTeam.rhe.ARR_LENGTH";
  /**
   * This key is seventh in ARRAY_MAX_KEYS and is paired with 3.
   */
  public static final String STATUS_HOMETEAM_RHE_ARR_MAX = "status.homeTeam.rhe.ARR_MAX";
  /**
   * Only indexes 0 to 2 have constants. Formatting with 3 gives "status.homeTeam.rhe.3", which is
   * not in FIELDS.
   */
  public static final String STATUS_HOMETEAM_RHE_BASE = "status.homeTeam.rhe.%d";
  public static final String STATUS_HOMETEAM_RHE_0 = "status.homeTeam.rhe.0";
  public static final String STATUS_HOMETEAM_RHE_1 = "status.homeTeam.rhe.1";
  public static final String STATUS_HOMETEAM_RHE_2 = "status.homeTeam.rhe.2";
  /**
   * The only array section not tied to a team. It sits directly under status with indexes 0 to 2,
   * and it ends both the constant list and FIELDS.
   */
  public static final String STATUS_LOADEDBASES_ARR_LENGTH = "status.loadedBases.ARR_LENGTH";
  /**
   * This key is third in ARRAY_MAX_KEYS and is paired with 3.
   */
  public static final String STATUS_LOADEDBASES_ARR_MAX = "status.loadedBases.ARR_MAX";
  /**
   * String.format(STATUS_LOADEDBASES_BASE, 1) gives "status.loadedBases.1", equal to
   * STATUS_LOADEDBASES_1.
   */
  public static final String STATUS_LOADEDBASES_BASE = "status.loadedBases.%d";
  /**
   * The three indexed keys take FIELDS positions 389 to 391, so STATUS_LOADEDBASES_2 is the last
   * of the 392 entries.
   */
  public static final String STATUS_LOADEDBASES_0 = "status.loadedBases.0";
  public static final String STATUS_LOADEDBASES_1 = "status.loadedBases.1";
  public static final String STATUS_LOADEDBASES_2 = "status.loadedBases.2";
  
  /**
   * Holds all 392 concrete keys in declaration order: the 61 plain keys, then 163 array-section
   * keys per team (batting order, labels, scores and rhe, with ARR_LENGTH and ARR_MAX included),
   * then the five loadedBases keys. The 27 %d patterns are left out. A new constant reaches
   * FIELDDEFS only if it is also added here.
   */
  public static final String[] FIELDS =
  {
    STATUS_AWAYTEAM_LOCATION,
    STATUS_AWAYTEAM_NAME,
    STATUS_AWAYTEAM_SCORE,
    STATUS_AWAYTEAM_SHORTNAME,
    STATUS_AWAYTEAM_STATSID,
    STATUS_AWAYTEAM_TEAMLEADERS_2B_NAME,
    STATUS_AWAYTEAM_TEAMLEADERS_2B_STATSID,
    STATUS_AWAYTEAM_TEAMLEADERS_2B_YEARTOTAL,
    STATUS_AWAYTEAM_TEAMLEADERS_3B_NAME,
    STATUS_AWAYTEAM_TEAMLEADERS_3B_STATSID,
    STATUS_AWAYTEAM_TEAMLEADERS_3B_YEARTOTAL,
    STATUS_AWAYTEAM_TEAMLEADERS_HR_NAME,
    STATUS_AWAYTEAM_TEAMLEADERS_HR_STATSID,
    STATUS_AWAYTEAM_TEAMLEADERS_HR_YEARTOTAL,
    STATUS_AWAYTEAM_TEAMLEADERS_RBI_NAME,
    STATUS_AWAYTEAM_TEAMLEADERS_RBI_STATSID,
    STATUS_AWAYTEAM_TEAMLEADERS_RBI_YEARTOTAL,
    STATUS_AWAYTEAM_TEAMLEADERS_SB_NAME,
    STATUS_AWAYTEAM_TEAMLEADERS_SB_STATSID,
    STATUS_AWAYTEAM_TEAMLEADERS_SB_YEARTOTAL,
    STATUS_AWAYTEAM_TEAMLEADERS_TB_NAME,
    STATUS_AWAYTEAM_TEAMLEADERS_TB_STATSID,
    STATUS_AWAYTEAM_TEAMLEADERS_TB_YEARTOTAL,
    STATUS_BALLS,
    STATUS_CURRENTBATTER_ATBATS,
    STATUS_CURRENTBATTER_AVERAGE,
    STATUS_CURRENTBATTER_HITS,
    STATUS_CURRENTBATTER_NAME,
    STATUS_CURRENTBATTER_STATSID,
    STATUS_CURRENTPITCHER_ERA,
    STATUS_CURRENTPITCHER_NAME,
    STATUS_CURRENTPITCHER_PITCHCOUNT,
    STATUS_CURRENTPITCHER_STATSID,
    STATUS_CURRENTPITCHER_STRIKEOUTS,
    STATUS_HOMETEAM_LOCATION,
    STATUS_HOMETEAM_NAME,
    STATUS_HOMETEAM_SCORE,
    STATUS_HOMETEAM_SHORTNAME,
    STATUS_HOMETEAM_STATSID,
    STATUS_HOMETEAM_TEAMLEADERS_2B_NAME,
    STATUS_HOMETEAM_TEAMLEADERS_2B_STATSID,
    STATUS_HOMETEAM_TEAMLEADERS_2B_YEARTOTAL,
    STATUS_HOMETEAM_TEAMLEADERS_3B_NAME,
    STATUS_HOMETEAM_TEAMLEADERS_3B_STATSID,
    STATUS_HOMETEAM_TEAMLEADERS_3B_YEARTOTAL,
    STATUS_HOMETEAM_TEAMLEADERS_HR_NAME,
    STATUS_HOMETEAM_TEAMLEADERS_HR_STATSID,
    STATUS_HOMETEAM_TEAMLEADERS_HR_YEARTOTAL,
    STATUS_HOMETEAM_TEAMLEADERS_RBI_NAME,
    STATUS_HOMETEAM_TEAMLEADERS_RBI_STATSID,
    STATUS_HOMETEAM_TEAMLEADERS_RBI_YEARTOTAL,
    STATUS_HOMETEAM_TEAMLEADERS_SB_NAME,
    STATUS_HOMETEAM_TEAMLEADERS_SB_STATSID,
    STATUS_HOMETEAM_TEAMLEADERS_SB_YEARTOTAL,
    STATUS_HOMETEAM_TEAMLEADERS_TB_NAME,
    STATUS_HOMETEAM_TEAMLEADERS_TB_STATSID,
    STATUS_HOMETEAM_TEAMLEADERS_TB_YEARTOTAL,
    STATUS_OUTS,
    STATUS_STRIKES,
    STATUS_TIMEFRAME,
    STATUS_VENUE,
    STATUS_AWAYTEAM_BATTINGORDER_ARR_LENGTH,
    STATUS_AWAYTEAM_BATTINGORDER_ARR_MAX,
    STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_AB,
    STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_AB,
    STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_AB,
    STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_AB,
    STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_AB,
    STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_AB,
    STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_AB,
    STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_AB,
    STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_AB,
    STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_AB,
    STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_AVG,
    STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_AVG,
    STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_AVG,
    STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_AVG,
    STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_AVG,
    STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_AVG,
    STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_AVG,
    STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_AVG,
    STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_AVG,
    STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_AVG,
    STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_BB,
    STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_BB,
    STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_BB,
    STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_BB,
    STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_BB,
    STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_BB,
    STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_BB,
    STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_BB,
    STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_BB,
    STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_BB,
    STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_H,
    STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_H,
    STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_H,
    STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_H,
    STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_H,
    STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_H,
    STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_H,
    STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_H,
    STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_H,
    STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_H,
    STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_R,
    STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_R,
    STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_R,
    STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_R,
    STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_R,
    STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_R,
    STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_R,
    STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_R,
    STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_R,
    STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_R,
    STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_RBI,
    STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_RBI,
    STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_RBI,
    STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_RBI,
    STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_RBI,
    STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_RBI,
    STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_RBI,
    STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_RBI,
    STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_RBI,
    STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_RBI,
    STATUS_AWAYTEAM_BATTINGORDER_0_GAMESTATS_SO,
    STATUS_AWAYTEAM_BATTINGORDER_1_GAMESTATS_SO,
    STATUS_AWAYTEAM_BATTINGORDER_2_GAMESTATS_SO,
    STATUS_AWAYTEAM_BATTINGORDER_3_GAMESTATS_SO,
    STATUS_AWAYTEAM_BATTINGORDER_4_GAMESTATS_SO,
    STATUS_AWAYTEAM_BATTINGORDER_5_GAMESTATS_SO,
    STATUS_AWAYTEAM_BATTINGORDER_6_GAMESTATS_SO,
    STATUS_AWAYTEAM_BATTINGORDER_7_GAMESTATS_SO,
    STATUS_AWAYTEAM_BATTINGORDER_8_GAMESTATS_SO,
    STATUS_AWAYTEAM_BATTINGORDER_9_GAMESTATS_SO,
    STATUS_AWAYTEAM_BATTINGORDER_0_NAME,
    STATUS_AWAYTEAM_BATTINGORDER_1_NAME,
    STATUS_AWAYTEAM_BATTINGORDER_2_NAME,
    STATUS_AWAYTEAM_BATTINGORDER_3_NAME,
    STATUS_AWAYTEAM_BATTINGORDER_4_NAME,
    STATUS_AWAYTEAM_BATTINGORDER_5_NAME,
    STATUS_AWAYTEAM_BATTINGORDER_6_NAME,
    STATUS_AWAYTEAM_BATTINGORDER_7_NAME,
    STATUS_AWAYTEAM_BATTINGORDER_8_NAME,
    STATUS_AWAYTEAM_BATTINGORDER_9_NAME,
    STATUS_AWAYTEAM_BATTINGORDER_0_POSITION,
    STATUS_AWAYTEAM_BATTINGORDER_1_POSITION,
    STATUS_AWAYTEAM_BATTINGORDER_2_POSITION,
    STATUS_AWAYTEAM_BATTINGORDER_3_POSITION,
    STATUS_AWAYTEAM_BATTINGORDER_4_POSITION,
    STATUS_AWAYTEAM_BATTINGORDER_5_POSITION,
    STATUS_AWAYTEAM_BATTINGORDER_6_POSITION,
    STATUS_AWAYTEAM_BATTINGORDER_7_POSITION,
    STATUS_AWAYTEAM_BATTINGORDER_8_POSITION,
    STATUS_AWAYTEAM_BATTINGORDER_9_POSITION,
    STATUS_AWAYTEAM_BATTINGORDER_0_STATSID,
    STATUS_AWAYTEAM_BATTINGORDER_1_STATSID,
    STATUS_AWAYTEAM_BATTINGORDER_2_STATSID,
    STATUS_AWAYTEAM_BATTINGORDER_3_STATSID,
    STATUS_AWAYTEAM_BATTINGORDER_4_STATSID,
    STATUS_AWAYTEAM_BATTINGORDER_5_STATSID,
    STATUS_AWAYTEAM_BATTINGORDER_6_STATSID,
    STATUS_AWAYTEAM_BATTINGORDER_7_STATSID,
    STATUS_AWAYTEAM_BATTINGORDER_8_STATSID,
    STATUS_AWAYTEAM_BATTINGORDER_9_STATSID,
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
    STATUS_AWAYTEAM_LINESCORELABELS_14,
    STATUS_AWAYTEAM_LINESCORELABELS_15,
    STATUS_AWAYTEAM_LINESCORELABELS_16,
    STATUS_AWAYTEAM_LINESCORELABELS_17,
    STATUS_AWAYTEAM_LINESCORELABELS_18,
    STATUS_AWAYTEAM_LINESCORELABELS_19,
    STATUS_AWAYTEAM_LINESCORELABELS_20,
    STATUS_AWAYTEAM_LINESCORELABELS_21,
    STATUS_AWAYTEAM_LINESCORELABELS_22,
    STATUS_AWAYTEAM_LINESCORELABELS_23,
    STATUS_AWAYTEAM_LINESCORELABELS_24,
    STATUS_AWAYTEAM_LINESCORELABELS_25,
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
    STATUS_AWAYTEAM_LINESCORES_14,
    STATUS_AWAYTEAM_LINESCORES_15,
    STATUS_AWAYTEAM_LINESCORES_16,
    STATUS_AWAYTEAM_LINESCORES_17,
    STATUS_AWAYTEAM_LINESCORES_18,
    STATUS_AWAYTEAM_LINESCORES_19,
    STATUS_AWAYTEAM_LINESCORES_20,
    STATUS_AWAYTEAM_LINESCORES_21,
    STATUS_AWAYTEAM_LINESCORES_22,
    STATUS_AWAYTEAM_LINESCORES_23,
    STATUS_AWAYTEAM_LINESCORES_24,
    STATUS_AWAYTEAM_LINESCORES_25,
    STATUS_AWAYTEAM_RHE_ARR_LENGTH,
    STATUS_AWAYTEAM_RHE_ARR_MAX,
    STATUS_AWAYTEAM_RHE_0,
    STATUS_AWAYTEAM_RHE_1,
    STATUS_AWAYTEAM_RHE_2,
    STATUS_HOMETEAM_BATTINGORDER_ARR_LENGTH,
    STATUS_HOMETEAM_BATTINGORDER_ARR_MAX,
    STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_AB,
    STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_AB,
    STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_AB,
    STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_AB,
    STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_AB,
    STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_AB,
    STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_AB,
    STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_AB,
    STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_AB,
    STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_AB,
    STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_AVG,
    STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_AVG,
    STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_AVG,
    STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_AVG,
    STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_AVG,
    STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_AVG,
    STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_AVG,
    STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_AVG,
    STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_AVG,
    STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_AVG,
    STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_BB,
    STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_BB,
    STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_BB,
    STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_BB,
    STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_BB,
    STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_BB,
    STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_BB,
    STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_BB,
    STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_BB,
    STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_BB,
    STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_H,
    STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_H,
    STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_H,
    STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_H,
    STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_H,
    STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_H,
    STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_H,
    STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_H,
    STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_H,
    STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_H,
    STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_R,
    STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_R,
    STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_R,
    STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_R,
    STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_R,
    STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_R,
    STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_R,
    STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_R,
    STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_R,
    STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_R,
    STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_RBI,
    STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_RBI,
    STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_RBI,
    STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_RBI,
    STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_RBI,
    STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_RBI,
    STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_RBI,
    STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_RBI,
    STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_RBI,
    STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_RBI,
    STATUS_HOMETEAM_BATTINGORDER_0_GAMESTATS_SO,
    STATUS_HOMETEAM_BATTINGORDER_1_GAMESTATS_SO,
    STATUS_HOMETEAM_BATTINGORDER_2_GAMESTATS_SO,
    STATUS_HOMETEAM_BATTINGORDER_3_GAMESTATS_SO,
    STATUS_HOMETEAM_BATTINGORDER_4_GAMESTATS_SO,
    STATUS_HOMETEAM_BATTINGORDER_5_GAMESTATS_SO,
    STATUS_HOMETEAM_BATTINGORDER_6_GAMESTATS_SO,
    STATUS_HOMETEAM_BATTINGORDER_7_GAMESTATS_SO,
    STATUS_HOMETEAM_BATTINGORDER_8_GAMESTATS_SO,
    STATUS_HOMETEAM_BATTINGORDER_9_GAMESTATS_SO,
    STATUS_HOMETEAM_BATTINGORDER_0_NAME,
    STATUS_HOMETEAM_BATTINGORDER_1_NAME,
    STATUS_HOMETEAM_BATTINGORDER_2_NAME,
    STATUS_HOMETEAM_BATTINGORDER_3_NAME,
    STATUS_HOMETEAM_BATTINGORDER_4_NAME,
    STATUS_HOMETEAM_BATTINGORDER_5_NAME,
    STATUS_HOMETEAM_BATTINGORDER_6_NAME,
    STATUS_HOMETEAM_BATTINGORDER_7_NAME,
    STATUS_HOMETEAM_BATTINGORDER_8_NAME,
    STATUS_HOMETEAM_BATTINGORDER_9_NAME,
    STATUS_HOMETEAM_BATTINGORDER_0_POSITION,
    STATUS_HOMETEAM_BATTINGORDER_1_POSITION,
    STATUS_HOMETEAM_BATTINGORDER_2_POSITION,
    STATUS_HOMETEAM_BATTINGORDER_3_POSITION,
    STATUS_HOMETEAM_BATTINGORDER_4_POSITION,
    STATUS_HOMETEAM_BATTINGORDER_5_POSITION,
    STATUS_HOMETEAM_BATTINGORDER_6_POSITION,
    STATUS_HOMETEAM_BATTINGORDER_7_POSITION,
    STATUS_HOMETEAM_BATTINGORDER_8_POSITION,
    STATUS_HOMETEAM_BATTINGORDER_9_POSITION,
    STATUS_HOMETEAM_BATTINGORDER_0_STATSID,
    STATUS_HOMETEAM_BATTINGORDER_1_STATSID,
    STATUS_HOMETEAM_BATTINGORDER_2_STATSID,
    STATUS_HOMETEAM_BATTINGORDER_3_STATSID,
    STATUS_HOMETEAM_BATTINGORDER_4_STATSID,
    STATUS_HOMETEAM_BATTINGORDER_5_STATSID,
    STATUS_HOMETEAM_BATTINGORDER_6_STATSID,
    STATUS_HOMETEAM_BATTINGORDER_7_STATSID,
    STATUS_HOMETEAM_BATTINGORDER_8_STATSID,
    STATUS_HOMETEAM_BATTINGORDER_9_STATSID,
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
    STATUS_HOMETEAM_LINESCORELABELS_14,
    STATUS_HOMETEAM_LINESCORELABELS_15,
    STATUS_HOMETEAM_LINESCORELABELS_16,
    STATUS_HOMETEAM_LINESCORELABELS_17,
    STATUS_HOMETEAM_LINESCORELABELS_18,
    STATUS_HOMETEAM_LINESCORELABELS_19,
    STATUS_HOMETEAM_LINESCORELABELS_20,
    STATUS_HOMETEAM_LINESCORELABELS_21,
    STATUS_HOMETEAM_LINESCORELABELS_22,
    STATUS_HOMETEAM_LINESCORELABELS_23,
    STATUS_HOMETEAM_LINESCORELABELS_24,
    STATUS_HOMETEAM_LINESCORELABELS_25,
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
    STATUS_HOMETEAM_LINESCORES_14,
    STATUS_HOMETEAM_LINESCORES_15,
    STATUS_HOMETEAM_LINESCORES_16,
    STATUS_HOMETEAM_LINESCORES_17,
    STATUS_HOMETEAM_LINESCORES_18,
    STATUS_HOMETEAM_LINESCORES_19,
    STATUS_HOMETEAM_LINESCORES_20,
    STATUS_HOMETEAM_LINESCORES_21,
    STATUS_HOMETEAM_LINESCORES_22,
    STATUS_HOMETEAM_LINESCORES_23,
    STATUS_HOMETEAM_LINESCORES_24,
    STATUS_HOMETEAM_LINESCORES_25,
    STATUS_HOMETEAM_RHE_ARR_LENGTH,
    STATUS_HOMETEAM_RHE_ARR_MAX,
    STATUS_HOMETEAM_RHE_0,
    STATUS_HOMETEAM_RHE_1,
    STATUS_HOMETEAM_RHE_2,
    STATUS_LOADEDBASES_ARR_LENGTH,
    STATUS_LOADEDBASES_ARR_MAX,
    STATUS_LOADEDBASES_0,
    STATUS_LOADEDBASES_1,
    STATUS_LOADEDBASES_2
  };

  /**
   * Holds the nine ARR_MAX keys, one per repeated section: four per team plus loadedBases. Their
   * order differs from declaration order, so the limit for a key is found at the same position in
   * ARRAY_MAXES, not by where the key is declared. Both arrays need the same length and the same
   * order.
   */
  public static final String[] ARRAY_MAX_KEYS =
  {
    STATUS_AWAYTEAM_BATTINGORDER_ARR_MAX,
    STATUS_HOMETEAM_LINESCORES_ARR_MAX,
    STATUS_LOADEDBASES_ARR_MAX,
    STATUS_AWAYTEAM_RHE_ARR_MAX,
    STATUS_AWAYTEAM_LINESCORES_ARR_MAX,
    STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX,
    STATUS_HOMETEAM_RHE_ARR_MAX,
    STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX,
    STATUS_HOMETEAM_BATTINGORDER_ARR_MAX
  };

  /**
   * Holds the slot counts, matched position by position with ARRAY_MAX_KEYS: 10 for the two
   * battingOrder sections, 26 for the four line-score sections, and 3 for the two rhe sections and
   * loadedBases. Each number equals the count of indexed constants declared for its section; for
   * example, linescores 0 to 25 gives 26. Changing a number without adding or removing those
   * constants and their FIELDS entries puts the two out of step.
   */
  public static final int[] ARRAY_MAXES =
  {
    10,
    26,
    3,
    3,
    26,
    26,
    3,
    26,
    10
  };

  /**
   * Built once, during class initialization, from the three arrays above. Java runs static
   * initializers in textual order, so this line has to stay below them: if moved above, the
   * simple-name references would be rejected as forward references, and the qualified
   * OngoingBaseballFields.FIELDS would read null. The key strings are compile-time constants that
   * other classes compile in, so changing a literal here reaches those classes only after they are
   * recompiled.
   */
  public static final GameDetailsFields.FieldLookupMap FIELDDEFS =
    new GameDetailsFields.FieldLookupMap(OngoingBaseballFields.FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
