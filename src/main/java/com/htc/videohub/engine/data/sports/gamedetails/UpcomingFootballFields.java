/*
 * Defines the dotted key paths for an upcoming football game and registers them in one lookup
 * table. Sixty-three String constants spell out keys under "status": for each of the away and home
 * teams, its identity, its win-loss-tie record, its last result and ranking, and its season-leader
 * statistics, plus one key for the venue. FIELDS gathers every constant. FIELDS and two empty
 * limit arrays are passed to GameDetailsFields.FieldLookupMap during class initialization, which
 * yields FIELDDEFS. The class holds only static final state and declares no methods.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * All members are static, so callers read the constants and FIELDDEFS directly from the class,
 * with no instance needed.
 */
public class UpcomingFootballFields {

    /**
     * The constants from here through the home-team block are declared in alphabetical order, not
     * in the order FIELDS uses. Each value is an exact dotted path, and its mixed casing (for
     * example "ATT", "TDs", "YDs") is part of the key. Editing a literal changes the key itself,
     * not just the constant's label.
     */
    public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
    public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
    /**
     * Record keys have two levels. Wins, losses and ties sit directly under "record". The last
     * result and the opponent it was against sit one level deeper, under "record.last".
     */
    public static final String STATUS_AWAYTEAM_RECORD_LAST_RESULT = "status.awayTeam.record.last.result";
    public static final String STATUS_AWAYTEAM_RECORD_LAST_VS = "status.awayTeam.record.last.vs";
    public static final String STATUS_AWAYTEAM_RECORD_LOSSES = "status.awayTeam.record.losses";
    /**
     * The ranking keys nest under "record.ranking". One of them ends in a repeated "ranking"
     * segment, so its full path is "...record.ranking.ranking", and it must be spelled that way to
     * match.
     */
    public static final String STATUS_AWAYTEAM_RECORD_RANKING_CONFERENCE = "status.awayTeam.record.ranking.conference";
    public static final String STATUS_AWAYTEAM_RECORD_RANKING_RANKING = "status.awayTeam.record.ranking.ranking";
    public static final String STATUS_AWAYTEAM_RECORD_TIES = "status.awayTeam.record.ties";
    public static final String STATUS_AWAYTEAM_RECORD_WINS = "status.awayTeam.record.wins";
    /**
     * Each season-statistics category pairs a "name" key with one or more number keys. Defensive
     * categories (forced fumbles, interceptions, sacks, tackles) carry a single "counts" value.
     * Passing, rushing and receiving each carry three stat keys.
     */
    public static final String STATUS_AWAYTEAM_SEASONSTAT_FORCEDFUMBLES_COUNTS = "status.awayTeam.seasonstat.forcedFumbles.counts";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_FORCEDFUMBLES_NAME = "status.awayTeam.seasonstat.forcedFumbles.name";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_INTERCEPTIONS_COUNTS = "status.awayTeam.seasonstat.interceptions.counts";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_INTERCEPTIONS_NAME = "status.awayTeam.seasonstat.interceptions.name";
    /**
     * Passing uses ATT, YDs and TDs. Rushing swaps ATT for CAR, and receiving swaps it for REC.
     * The yard and touchdown segments are shared across all three.
     */
    public static final String STATUS_AWAYTEAM_SEASONSTAT_PASSING_ATT = "status.awayTeam.seasonstat.passing.ATT";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_PASSING_NAME = "status.awayTeam.seasonstat.passing.name";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_PASSING_TDS = "status.awayTeam.seasonstat.passing.TDs";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_PASSING_YDS = "status.awayTeam.seasonstat.passing.YDs";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_RECEIVING_NAME = "status.awayTeam.seasonstat.receiving.name";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_RECEIVING_REC = "status.awayTeam.seasonstat.receiving.REC";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_RECEIVING_TDS = "status.awayTeam.seasonstat.receiving.TDs";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_RECEIVING_YDS = "status.awayTeam.seasonstat.receiving.YDs";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_RUSHING_CAR = "status.awayTeam.seasonstat.rushing.CAR";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_RUSHING_NAME = "status.awayTeam.seasonstat.rushing.name";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_RUSHING_TDS = "status.awayTeam.seasonstat.rushing.TDs";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_RUSHING_YDS = "status.awayTeam.seasonstat.rushing.YDs";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_SACKS_COUNTS = "status.awayTeam.seasonstat.sacks.counts";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_SACKS_NAME = "status.awayTeam.seasonstat.sacks.name";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_TACKLES_COUNTS = "status.awayTeam.seasonstat.tackles.counts";
    public static final String STATUS_AWAYTEAM_SEASONSTAT_TACKLES_NAME = "status.awayTeam.seasonstat.tackles.name";
    /**
     * These identity keys, together with name and location, are the first four away entries that
     * FIELDS registers. That ordering is kept only in FIELDS, not in these declarations.
     */
    public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
    public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
    /**
     * The home-team block mirrors the away-team block suffix for suffix, with "homeTeam" in place
     * of "awayTeam". There are thirty-one keys on each side. Any key added for one team needs its
     * counterpart here and an entry in FIELDS for both teams.
     */
    public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
    public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
    public static final String STATUS_HOMETEAM_RECORD_LAST_RESULT = "status.homeTeam.record.last.result";
    public static final String STATUS_HOMETEAM_RECORD_LAST_VS = "status.homeTeam.record.last.vs";
    public static final String STATUS_HOMETEAM_RECORD_LOSSES = "status.homeTeam.record.losses";
    public static final String STATUS_HOMETEAM_RECORD_RANKING_CONFERENCE = "status.homeTeam.record.ranking.conference";
    public static final String STATUS_HOMETEAM_RECORD_RANKING_RANKING = "status.homeTeam.record.ranking.ranking";
    public static final String STATUS_HOMETEAM_RECORD_TIES = "status.homeTeam.record.ties";
    public static final String STATUS_HOMETEAM_RECORD_WINS = "status.homeTeam.record.wins";
    public static final String STATUS_HOMETEAM_SEASONSTAT_FORCEDFUMBLES_COUNTS = "status.homeTeam.seasonstat.forcedFumbles.counts";
    public static final String STATUS_HOMETEAM_SEASONSTAT_FORCEDFUMBLES_NAME = "status.homeTeam.seasonstat.forcedFumbles.name";
    public static final String STATUS_HOMETEAM_SEASONSTAT_INTERCEPTIONS_COUNTS = "status.homeTeam.seasonstat.interceptions.counts";
    public static final String STATUS_HOMETEAM_SEASONSTAT_INTERCEPTIONS_NAME = "status.homeTeam.seasonstat.interceptions.name";
    public static final String STATUS_HOMETEAM_SEASONSTAT_PASSING_ATT = "status.homeTeam.seasonstat.passing.ATT";
    public static final String STATUS_HOMETEAM_SEASONSTAT_PASSING_NAME = "status.homeTeam.seasonstat.passing.name";
    public static final String STATUS_HOMETEAM_SEASONSTAT_PASSING_TDS = "status.homeTeam.seasonstat.passing.TDs";
    public static final String STATUS_HOMETEAM_SEASONSTAT_PASSING_YDS = "status.homeTeam.seasonstat.passing.YDs";
    public static final String STATUS_HOMETEAM_SEASONSTAT_RECEIVING_NAME = "status.homeTeam.seasonstat.receiving.name";
    public static final String STATUS_HOMETEAM_SEASONSTAT_RECEIVING_REC = "status.homeTeam.seasonstat.receiving.REC";
    public static final String STATUS_HOMETEAM_SEASONSTAT_RECEIVING_TDS = "status.homeTeam.seasonstat.receiving.TDs";
    public static final String STATUS_HOMETEAM_SEASONSTAT_RECEIVING_YDS = "status.homeTeam.seasonstat.receiving.YDs";
    public static final String STATUS_HOMETEAM_SEASONSTAT_RUSHING_CAR = "status.homeTeam.seasonstat.rushing.CAR";
    public static final String STATUS_HOMETEAM_SEASONSTAT_RUSHING_NAME = "status.homeTeam.seasonstat.rushing.name";
    public static final String STATUS_HOMETEAM_SEASONSTAT_RUSHING_TDS = "status.homeTeam.seasonstat.rushing.TDs";
    public static final String STATUS_HOMETEAM_SEASONSTAT_RUSHING_YDS = "status.homeTeam.seasonstat.rushing.YDs";
    public static final String STATUS_HOMETEAM_SEASONSTAT_SACKS_COUNTS = "status.homeTeam.seasonstat.sacks.counts";
    public static final String STATUS_HOMETEAM_SEASONSTAT_SACKS_NAME = "status.homeTeam.seasonstat.sacks.name";
    public static final String STATUS_HOMETEAM_SEASONSTAT_TACKLES_COUNTS = "status.homeTeam.seasonstat.tackles.counts";
    public static final String STATUS_HOMETEAM_SEASONSTAT_TACKLES_NAME = "status.homeTeam.seasonstat.tackles.name";
    public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
    public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
    /**
     * Venue is the only key that belongs to neither team. It sits directly under "status" and is
     * registered last in FIELDS.
     */
    public static final String STATUS_VENUE = "status.venue";

    /**
     * Lists every constant above exactly once: thirty-one away keys, then thirty-one home keys,
     * then the venue, for sixty-three in total. Within each team the order is identity, record,
     * passing, rushing, receiving, tackles, sacks, interceptions, then forced fumbles. A constant
     * declared above but left out of this array is not included in what FIELDDEFS is built from.
     */
    public static final String[] FIELDS = {
        UpcomingFootballFields.STATUS_AWAYTEAM_STATSID,
        UpcomingFootballFields.STATUS_AWAYTEAM_NAME,
        UpcomingFootballFields.STATUS_AWAYTEAM_SHORTNAME,
        UpcomingFootballFields.STATUS_AWAYTEAM_LOCATION,
        UpcomingFootballFields.STATUS_AWAYTEAM_RECORD_WINS,
        UpcomingFootballFields.STATUS_AWAYTEAM_RECORD_LOSSES,
        UpcomingFootballFields.STATUS_AWAYTEAM_RECORD_TIES,
        UpcomingFootballFields.STATUS_AWAYTEAM_RECORD_LAST_RESULT,
        UpcomingFootballFields.STATUS_AWAYTEAM_RECORD_LAST_VS,
        UpcomingFootballFields.STATUS_AWAYTEAM_RECORD_RANKING_RANKING,
        UpcomingFootballFields.STATUS_AWAYTEAM_RECORD_RANKING_CONFERENCE,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_PASSING_NAME,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_PASSING_ATT,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_PASSING_YDS,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_PASSING_TDS,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_RUSHING_NAME,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_RUSHING_CAR,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_RUSHING_YDS,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_RUSHING_TDS,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_RECEIVING_NAME,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_RECEIVING_REC,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_RECEIVING_YDS,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_RECEIVING_TDS,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_TACKLES_NAME,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_TACKLES_COUNTS,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_SACKS_NAME,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_SACKS_COUNTS,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_INTERCEPTIONS_NAME,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_INTERCEPTIONS_COUNTS,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_FORCEDFUMBLES_NAME,
        UpcomingFootballFields.STATUS_AWAYTEAM_SEASONSTAT_FORCEDFUMBLES_COUNTS,
        UpcomingFootballFields.STATUS_HOMETEAM_STATSID,
        UpcomingFootballFields.STATUS_HOMETEAM_NAME,
        UpcomingFootballFields.STATUS_HOMETEAM_SHORTNAME,
        UpcomingFootballFields.STATUS_HOMETEAM_LOCATION,
        UpcomingFootballFields.STATUS_HOMETEAM_RECORD_WINS,
        UpcomingFootballFields.STATUS_HOMETEAM_RECORD_LOSSES,
        UpcomingFootballFields.STATUS_HOMETEAM_RECORD_TIES,
        UpcomingFootballFields.STATUS_HOMETEAM_RECORD_LAST_RESULT,
        UpcomingFootballFields.STATUS_HOMETEAM_RECORD_LAST_VS,
        UpcomingFootballFields.STATUS_HOMETEAM_RECORD_RANKING_RANKING,
        UpcomingFootballFields.STATUS_HOMETEAM_RECORD_RANKING_CONFERENCE,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_PASSING_NAME,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_PASSING_ATT,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_PASSING_YDS,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_PASSING_TDS,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_RUSHING_NAME,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_RUSHING_CAR,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_RUSHING_YDS,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_RUSHING_TDS,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_RECEIVING_NAME,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_RECEIVING_REC,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_RECEIVING_YDS,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_RECEIVING_TDS,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_TACKLES_NAME,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_TACKLES_COUNTS,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_SACKS_NAME,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_SACKS_COUNTS,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_INTERCEPTIONS_NAME,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_INTERCEPTIONS_COUNTS,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_FORCEDFUMBLES_NAME,
        UpcomingFootballFields.STATUS_HOMETEAM_SEASONSTAT_FORCEDFUMBLES_COUNTS,
        UpcomingFootballFields.STATUS_VENUE
    };

    /**
     * Holds no entries, so FIELDDEFS is built with no key given a limit from this class. It is
     * passed beside ARRAY_MAXES, and both currently have length zero.
     */
    public static final String[] ARRAY_MAX_KEYS = new String[] {
    };

    /**
     * Also empty, matching ARRAY_MAX_KEYS in length. If a key is ever added to that array, an int
     * placed at the same position here would sit alongside it in the constructor call.
     */
    public static final int[] ARRAY_MAXES = new int[] {
    };

    /**
     * Static initializers run in declaration order. Because FIELDS and both limit arrays are
     * declared above this line, all three are already assigned when this constructor runs. Moving
     * this line above any of the arrays would pass null instead. The String constants are
     * compile-time constants, so they are available regardless of where they appear.
     */
    public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS, ARRAY_MAX_KEYS, ARRAY_MAXES);

}
