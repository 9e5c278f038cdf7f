/*
 * Defines the string keys for the fields of an upcoming baseball game and gathers them into one
 * lookup table for GameDetailsFields. Each key is a dotted path under "status". The paths cover
 * each team's location, name, short name, statsId and win/loss record, plus the venue, and for
 * each team a lineup whose numbered slots hold a name, a position and a statsId. The keys are
 * collected in FIELDS, the two lineup limit keys are paired with their limits in ARRAY_MAX_KEYS
 * and ARRAY_MAXES, and all three arrays are passed to GameDetailsFields.FieldLookupMap to build
 * FIELDDEFS. The file has no state beyond these constants, and the only order it depends on is
 * Java's top-to-bottom static initialization.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Holds only public static final members, with no methods and no instance state. Callers reach
 * everything through the class name: FIELDDEFS is the assembled table, and each key constant can
 * also be used by name on its own.
 */
public class UpcomingBaseballFields {
	/**
	 * Team-level keys follow "status.<team>.<attribute>", with awayTeam and homeTeam in camel case
	 * exactly as written here. Wins and losses sit one level deeper, under "record". These twelve
	 * keys and the venue key each appear once in FIELDS, ahead of every lineup key.
	 */
	public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
	public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
	public static final String STATUS_AWAYTEAM_RECORD_LOSSES = "status.awayTeam.record.losses";
	public static final String STATUS_AWAYTEAM_RECORD_WINS = "status.awayTeam.record.wins";
	public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
	public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
	public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
	public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
	public static final String STATUS_HOMETEAM_RECORD_LOSSES = "status.homeTeam.record.losses";
	public static final String STATUS_HOMETEAM_RECORD_WINS = "status.homeTeam.record.wins";
	public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
	public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
	/**
	 * The venue key belongs to the game rather than to a team, so it sits directly under "status"
	 * with no team segment.
	 */
	public static final String STATUS_VENUE = "status.venue";
	/**
	 * The ARR_LENGTH and ARR_MAX keys share the lineup path with the numbered slots but end in
	 * uppercase suffixes instead of an index. They therefore never equal a slot key such as
	 * "status.homeTeam.lineup.0.name". In FIELDS, both come just before that team's slot keys.
	 */
	public static final String STATUS_HOMETEAM_LINEUP_ARR_LENGTH = "status.homeTeam.lineup.ARR_LENGTH";
	/**
	 * Each team's ARR_MAX key is the one paired with a limit in ARRAY_MAX_KEYS and ARRAY_MAXES
	 * below. The ARR_LENGTH keys have no entry in those two arrays.
	 */
	public static final String STATUS_HOMETEAM_LINEUP_ARR_MAX = "status.homeTeam.lineup.ARR_MAX";
	public static final String STATUS_AWAYTEAM_LINEUP_ARR_LENGTH = "status.awayTeam.lineup.ARR_LENGTH";
	public static final String STATUS_AWAYTEAM_LINEUP_ARR_MAX = "status.awayTeam.lineup.ARR_MAX";
	
	
	/**
	 * The BASE template takes the slot index through its %d placeholder. For example,
	 * String.format(STATUS_HOMETEAM_LINEUP_BASE_NAME, 7) gives "status.homeTeam.lineup.7.name",
	 * the same text as STATUS_HOMETEAM_LINEUP_7_NAME. The templates are not listed in FIELDS; only
	 * their twenty expanded forms are.
	 */
	public static final String STATUS_HOMETEAM_LINEUP_BASE_NAME = "status.homeTeam.lineup.%d.name";
	/**
	 * Numbered slots run from 0 to 19, twenty per attribute, which matches the 20 given for each
	 * team in ARRAY_MAXES. Adding slots means adding constants here, listing them in FIELDS and
	 * raising that count, so that all three stay matched.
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
	 * Position keys reuse the home lineup path with a "position" leaf. The same index across the
	 * name, position and statsId groups addresses one slot; for example, 4 gives
	 * "status.homeTeam.lineup.4.position" beside "status.homeTeam.lineup.4.name".
	 */
	public static final String STATUS_HOMETEAM_LINEUP_BASE_POSITION = "status.homeTeam.lineup.%d.position";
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
	 * A slot's statsId uses the same leaf name as the team-level STATUS_HOMETEAM_STATSID. The two
	 * are told apart only by the "lineup.<n>" segment in between, as in "status.homeTeam.statsId"
	 * versus "status.homeTeam.lineup.2.statsId".
	 */
	public static final String STATUS_HOMETEAM_LINEUP_BASE_STATSID = "status.homeTeam.lineup.%d.statsId";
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
	 * The away-team lineup mirrors the home-team block key for key, with only the "awayTeam"
	 * segment changed. Formatting STATUS_AWAYTEAM_LINEUP_BASE_NAME with 0 gives
	 * "status.awayTeam.lineup.0.name", which equals STATUS_AWAYTEAM_LINEUP_0_NAME.
	 */
	public static final String STATUS_AWAYTEAM_LINEUP_BASE_NAME = "status.awayTeam.lineup.%d.name";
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
	 * Away positions cover slots 0 to 19. An index outside that range has no constant here and is
	 * not listed in FIELDS, although the BASE template still formats it: 20 yields
	 * "status.awayTeam.lineup.20.position".
	 */
	public static final String STATUS_AWAYTEAM_LINEUP_BASE_POSITION = "status.awayTeam.lineup.%d.position";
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
	 * This is the last of the six lineup groups. Two teams times three attributes times twenty
	 * slots gives 120 slot keys in all, and each one is listed in FIELDS.
	 */
	public static final String STATUS_AWAYTEAM_LINEUP_BASE_STATSID = "status.awayTeam.lineup.%d.statsId";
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
	 * FIELDS lists 137 keys in three parts: the 13 team and venue keys, then the away block, then
	 * the home block. Each team block holds its ARR_LENGTH and ARR_MAX keys followed by 20 names,
	 * 20 positions and 20 statsIds, so 13 + 62 + 62 = 137. The away block comes before the home
	 * block here, although the declarations above put home first. No key is listed twice, and the
	 * BASE templates are absent.
	 */
	public static final String[] FIELDS = {
		STATUS_AWAYTEAM_LOCATION, 
		STATUS_AWAYTEAM_NAME, 
		STATUS_AWAYTEAM_RECORD_LOSSES, 
		STATUS_AWAYTEAM_RECORD_WINS, 
		STATUS_AWAYTEAM_SHORTNAME, 
		STATUS_AWAYTEAM_STATSID, 
		STATUS_HOMETEAM_LOCATION, 
		STATUS_HOMETEAM_NAME, 
		STATUS_HOMETEAM_RECORD_LOSSES, 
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
	 * ARRAY_MAX_KEYS and ARRAY_MAXES are written in matching order. Position 0 pairs the home
	 * ARR_MAX key with 20, and position 1 pairs the away ARR_MAX key with 20. Keeping both arrays
	 * the same length and order preserves that pairing. Note that home comes first here, the
	 * reverse of the team order in FIELDS.
	 */
	public static final String[] ARRAY_MAX_KEYS = {STATUS_HOMETEAM_LINEUP_ARR_MAX, STATUS_AWAYTEAM_LINEUP_ARR_MAX}; 
	/**
	 * Each 20 equals the number of numbered lineup slots declared for one team, indices 0 through
	 * 19. Both entries are the same because the two teams declare the same slots.
	 */
	public static final int[] ARRAY_MAXES = {20, 20};
	
	/**
	 * FIELDDEFS is built during static initialization, which Java runs in textual order, so it
	 * must stay below FIELDS, ARRAY_MAX_KEYS and ARRAY_MAXES. Placed above them, it would receive
	 * null for all three, because array fields are not compile-time constants. The String keys
	 * inside the arrays are compile-time constants, so the arrays see them wherever those keys are
	 * declared.
	 */
	public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);
}
