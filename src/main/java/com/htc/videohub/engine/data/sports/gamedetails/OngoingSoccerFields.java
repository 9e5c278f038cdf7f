/*
 * Defines the fixed text keys under which a live soccer game's status values are looked up, and
 * bundles them into one lookup map. The keys are dotted paths: team-level values sit under
 * status.awayTeam and status.homeTeam, and list-shaped data (line scores, cards, scoring plays,
 * substitutions) uses numbered slots such as status.redCards.3.name. FIELDS gathers every fixed
 * key, and ARRAY_MAX_KEYS with ARRAY_MAXES gives each list a slot cap by position. These three
 * arrays feed FIELDDEFS once, when the class is initialized. The %d patterns near the end build
 * the same slot keys from a runtime index.
 */
package com.htc.videohub.engine.data.sports.gamedetails;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

/**
 * Holds only static constants and no instance state, so nothing here depends on an object being
 * created. The one piece of behaviour is the static construction of FIELDDEFS at the end, which
 * runs when the class is first initialized. Each key constant's name is its text upper-cased with
 * dots turned into underscores, for example status.awayTeam.cornerKicks becomes
 * STATUS_AWAYTEAM_CORNERKICKS. New keys that follow that rule stay easy to find next to their
 * neighbours.
 */
public class OngoingSoccerFields {

    /**
     * First of ten away-team keys, all under the status.awayTeam prefix. They occupy positions 0
     * to 9 of FIELDS, in the same order as declared here. These are static final Strings set from
     * literals, so Java treats them as compile-time constants and copies their text into every
     * class that reads them. After the text of any key changes, each class using it must be
     * rebuilt, or it keeps the old key.
     */
    public static final String STATUS_AWAYTEAM_CORNERKICKS = "status.awayTeam.cornerKicks";
    
    public static final String STATUS_AWAYTEAM_FOULS = "status.awayTeam.fouls";
    
    /**
     * Holds a single score value for the away team. It is separate from the per-slot line scores
     * declared further down and from the awayScore carried by each scoring-play slot. A lookup
     * that wants one of those must use its own key; this one never resolves to them.
     */
    public static final String STATUS_AWAYTEAM_SCORE = "status.awayTeam.score";
    
    /**
     * Location and name are separate keys. Code that shows a team label must choose between
     * location, name and the shortName key below, because no key here combines them.
     */
    public static final String STATUS_AWAYTEAM_LOCATION = "status.awayTeam.location";
    
    public static final String STATUS_AWAYTEAM_NAME = "status.awayTeam.name";
    
    /**
     * The last segment is camelCase, penaltyKicks, like most segments in this class. Keys are
     * matched as exact strings, so a change in case, such as penaltykicks, would be a different
     * key.
     */
    public static final String STATUS_AWAYTEAM_PENALTYKICKS = "status.awayTeam.penaltyKicks";
    
    /**
     * The possessionPercent key only names where the value sits. The class defines no number
     * format, range or unit for it, so readers must not assume one from this key alone.
     */
    public static final String STATUS_AWAYTEAM_POSSESSIONPERCENT = "status.awayTeam.possessionPercent";
    
    public static final String STATUS_AWAYTEAM_SHORTNAME = "status.awayTeam.shortName";
    
    public static final String STATUS_AWAYTEAM_SHOTSONGOAL = "status.awayTeam.shotsOnGoal";
    
    /**
     * The team-level identifier segment is statsId. The card and scoring-play slots instead use
     * athleteId and teamId, and substitution slots use in.statsId and out.statsId. Those last
     * segments are spelled differently, so a helper that builds keys cannot reuse one segment name
     * across these groups.
     */
    public static final String STATUS_AWAYTEAM_STATSID = "status.awayTeam.statsId";
    
    /**
     * Home-team block, the mirror of the away block: the same ten final segments in the same
     * order, occupying FIELDS positions 10 to 19. Away key i and home key i differ only in the
     * awayTeam/homeTeam segment. Code that walks both sides in parallel relies on that matching
     * order, so an edit on one side should be repeated on the other at the same position.
     */
    public static final String STATUS_HOMETEAM_CORNERKICKS = "status.homeTeam.cornerKicks";
    
    public static final String STATUS_HOMETEAM_FOULS = "status.homeTeam.fouls";
    
    /**
     * Home counterpart of the away score key. Like it, it is distinct from the home line scores
     * and from the homeScore segment inside each scoring-play slot.
     */
    public static final String STATUS_HOMETEAM_SCORE = "status.homeTeam.score";
    
    public static final String STATUS_HOMETEAM_LOCATION = "status.homeTeam.location";
    
    public static final String STATUS_HOMETEAM_NAME = "status.homeTeam.name";
    
    public static final String STATUS_HOMETEAM_PENALTYKICKS = "status.homeTeam.penaltyKicks";
    
    public static final String STATUS_HOMETEAM_POSSESSIONPERCENT = "status.homeTeam.possessionPercent";
    
    public static final String STATUS_HOMETEAM_SHORTNAME = "status.homeTeam.shortName";
    
    public static final String STATUS_HOMETEAM_SHOTSONGOAL = "status.homeTeam.shotsOnGoal";
    
    /**
     * Last of the ten home scalar keys, at FIELDS position 19. The next entry in FIELDS is the
     * status-level timeclock key, not another team key.
     */
    public static final String STATUS_HOMETEAM_STATSID = "status.homeTeam.statsId";
    
    /**
     * A status-level key with no team segment, at FIELDS position 20. The same final segment,
     * spelled timeclock with a lower-case c, also ends each slot key for red cards, scoring plays,
     * substitutions and yellow cards. Those are separate keys under their own list prefixes, so
     * they never collide with this one.
     */
    public static final String STATUS_TIMECLOCK = "status.timeclock";
    
    /**
     * Like the timeclock key, it sits directly under status and is shared by both teams. It is the
     * last single-value key, at FIELDS position 21; every key after it in FIELDS belongs to a
     * numbered list.
     */
    public static final String STATUS_TIMEFRAME = "status.timeframe";
    
    /**
     * Each list has two extra keys, an ARR_LENGTH one and an ARR_MAX one, listed in FIELDS ahead
     * of that list's numbered slots. For this away linescoreLabels list they sit at FIELDS
     * positions 22 and 23. Only the ARR_MAX key is also placed in ARRAY_MAX_KEYS; the ARR_LENGTH
     * key appears in FIELDS alone.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_LENGTH =
        "status.awayTeam.linescoreLabels.ARR_LENGTH";
    
    /**
     * Paired with a cap by position, not by name. It is entry 6 of ARRAY_MAX_KEYS, and entry 6 of
     * ARRAY_MAXES is 1 + 14 = 15, which matches the fifteen fixed slots 0 to 14 declared below for
     * this list.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX =
        "status.awayTeam.linescoreLabels.ARR_MAX";
    
    /**
     * Slot keys count up from 0, and the slot number is a plain path segment. Substituting 0 for
     * %d in STATUS_AWAYTEAM_LINESCORELABELS_BASE gives exactly this text. In FIELDS, away label
     * slots 0 to 14 occupy positions 24 to 38.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_0 =
        "status.awayTeam.linescoreLabels.0";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_1 =
        "status.awayTeam.linescoreLabels.1";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_2 =
        "status.awayTeam.linescoreLabels.2";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_3 =
        "status.awayTeam.linescoreLabels.3";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_4 =
        "status.awayTeam.linescoreLabels.4";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_5 =
        "status.awayTeam.linescoreLabels.5";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_6 =
        "status.awayTeam.linescoreLabels.6";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_7 =
        "status.awayTeam.linescoreLabels.7";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_8 =
        "status.awayTeam.linescoreLabels.8";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_9 =
        "status.awayTeam.linescoreLabels.9";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_10 =
        "status.awayTeam.linescoreLabels.10";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_11 =
        "status.awayTeam.linescoreLabels.11";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_12 =
        "status.awayTeam.linescoreLabels.12";
    
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_13 =
        "status.awayTeam.linescoreLabels.13";
    
    /**
     * Highest fixed slot for away labels. Adding slot 15 takes three matching edits: a new
     * constant, a new FIELDS entry after this one, and raising the paired 1 + 14 in ARRAY_MAXES to
     * 1 + 15. Without the last edit the cap passed to FieldLookupMap would no longer match the
     * declared slots.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_14 =
        "status.awayTeam.linescoreLabels.14";
    
    /**
     * The away line-score list has the same fifteen-slot range, 0 to 14, as the away label list
     * above. One loop over those indices can therefore build keys for both lists. Its ARR_LENGTH
     * and ARR_MAX keys are at FIELDS positions 39 and 40.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_ARR_LENGTH =
        "status.awayTeam.linescores.ARR_LENGTH";
    
    /**
     * Entry 3 of ARRAY_MAX_KEYS, paired with the 1 + 14 = 15 at entry 3 of ARRAY_MAXES.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_ARR_MAX =
        "status.awayTeam.linescores.ARR_MAX";
    
    /**
     * Away line-score slots 0 to 14 fill FIELDS positions 41 to 55. Substituting 0 into
     * STATUS_AWAYTEAM_LINESCORES_BASE reproduces this key.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_0 =
        "status.awayTeam.linescores.0";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_1 =
        "status.awayTeam.linescores.1";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_2 =
        "status.awayTeam.linescores.2";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_3 =
        "status.awayTeam.linescores.3";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_4 =
        "status.awayTeam.linescores.4";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_5 =
        "status.awayTeam.linescores.5";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_6 =
        "status.awayTeam.linescores.6";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_7 =
        "status.awayTeam.linescores.7";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_8 =
        "status.awayTeam.linescores.8";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_9 =
        "status.awayTeam.linescores.9";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_10 =
        "status.awayTeam.linescores.10";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_11 =
        "status.awayTeam.linescores.11";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_12 =
        "status.awayTeam.linescores.12";
    
    public static final String STATUS_AWAYTEAM_LINESCORES_13 =
        "status.awayTeam.linescores.13";
    
    /**
     * Last away line-score slot. The following FIELDS entry starts the home label list, so away
     * data ends at FIELDS position 55.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_14 =
        "status.awayTeam.linescores.14";
    
    /**
     * Home labels follow the same layout as the away labels: two array keys at FIELDS positions 56
     * and 57, then slots 0 to 14 at positions 58 to 72. The only difference is the homeTeam
     * segment.
     */
    public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_LENGTH =
        "status.homeTeam.linescoreLabels.ARR_LENGTH";
    
    /**
     * Entry 2 of ARRAY_MAX_KEYS, paired with 1 + 14 = 15 at entry 2 of ARRAY_MAXES. In that array
     * it comes before the away label key, unlike the order used in FIELDS.
     */
    public static final String STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX =
        "status.homeTeam.linescoreLabels.ARR_MAX";
    
    /**
     * Home label slots use the same 0 to 14 numbering as the away ones. Away slot i and home slot
     * i therefore differ only in the team segment.
     */
    public static final String STATUS_HOMETEAM_LINESCORELABELS_0 =
        "status.homeTeam.linescoreLabels.0";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_1 =
        "status.homeTeam.linescoreLabels.1";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_2 =
        "status.homeTeam.linescoreLabels.2";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_3 =
        "status.homeTeam.linescoreLabels.3";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_4 =
        "status.homeTeam.linescoreLabels.4";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_5 =
        "status.homeTeam.linescoreLabels.5";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_6 =
        "status.homeTeam.linescoreLabels.6";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_7 =
        "status.homeTeam.linescoreLabels.7";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_8 =
        "status.homeTeam.linescoreLabels.8";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_9 =
        "status.homeTeam.linescoreLabels.9";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_10 =
        "status.homeTeam.linescoreLabels.10";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_11 =
        "status.homeTeam.linescoreLabels.11";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_12 =
        "status.homeTeam.linescoreLabels.12";
    
    public static final String STATUS_HOMETEAM_LINESCORELABELS_13 =
        "status.homeTeam.linescoreLabels.13";
    
    /**
     * Highest home label slot. Keep it at the same index as the away label maximum, since both
     * lists are capped at 15 in ARRAY_MAXES.
     */
    public static final String STATUS_HOMETEAM_LINESCORELABELS_14 =
        "status.homeTeam.linescoreLabels.14";
    
    /**
     * Home line scores: array keys at FIELDS positions 73 and 74, then slots 0 to 14 at positions
     * 75 to 89. That ends the four line-score and label lists, which together take 68 FIELDS
     * entries: four lists of 2 + 15.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_ARR_LENGTH =
        "status.homeTeam.linescores.ARR_LENGTH";
    
    /**
     * Listed first in ARRAY_MAX_KEYS, so it takes the first cap in ARRAY_MAXES, 1 + 14 = 15.
     * Moving it within ARRAY_MAX_KEYS without moving that number would hand it another list's cap.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_ARR_MAX =
        "status.homeTeam.linescores.ARR_MAX";
    
    /**
     * Substituting 0 into STATUS_HOMETEAM_LINESCORES_BASE gives this key, and substituting 14
     * gives the last slot key.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_0 =
        "status.homeTeam.linescores.0";
    
    public static final String STATUS_HOMETEAM_LINESCORES_1 =
        "status.homeTeam.linescores.1";
    
    public static final String STATUS_HOMETEAM_LINESCORES_2 =
        "status.homeTeam.linescores.2";
    
    public static final String STATUS_HOMETEAM_LINESCORES_3 =
        "status.homeTeam.linescores.3";
    
    public static final String STATUS_HOMETEAM_LINESCORES_4 =
        "status.homeTeam.linescores.4";
    
    public static final String STATUS_HOMETEAM_LINESCORES_5 =
        "status.homeTeam.linescores.5";
    
    public static final String STATUS_HOMETEAM_LINESCORES_6 =
        "status.homeTeam.linescores.6";
    
    public static final String STATUS_HOMETEAM_LINESCORES_7 =
        "status.homeTeam.linescores.7";
    
    public static final String STATUS_HOMETEAM_LINESCORES_8 =
        "status.homeTeam.linescores.8";
    
    public static final String STATUS_HOMETEAM_LINESCORES_9 =
        "status.homeTeam.linescores.9";
    
    public static final String STATUS_HOMETEAM_LINESCORES_10 =
        "status.homeTeam.linescores.10";
    
    public static final String STATUS_HOMETEAM_LINESCORES_11 =
        "status.homeTeam.linescores.11";
    
    public static final String STATUS_HOMETEAM_LINESCORES_12 =
        "status.homeTeam.linescores.12";
    
    public static final String STATUS_HOMETEAM_LINESCORES_13 =
        "status.homeTeam.linescores.13";
    
    /**
     * Last home line-score slot, at FIELDS position 89. The next FIELDS entry begins the red-card
     * list.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_14 =
        "status.homeTeam.linescores.14";
    
    /**
     * Red cards form one list for the whole game, not one per team. Each slot has four fields:
     * athleteId, name, teamId and timeclock. With ten slots that gives 40 slot keys plus the
     * ARR_LENGTH and ARR_MAX keys, 42 FIELDS entries in all, at positions 90 to 131.
     */
    public static final String STATUS_REDCARDS_ARR_LENGTH =
        "status.redCards.ARR_LENGTH";
    
    /**
     * Entry 4 of ARRAY_MAX_KEYS, paired with 1 + 9 = 10 at entry 4 of ARRAY_MAXES. That matches
     * slots 0 to 9 for each of the four red-card fields.
     */
    public static final String STATUS_REDCARDS_ARR_MAX =
        "status.redCards.ARR_MAX";
    
    /**
     * Slot constants are grouped by field, then by slot, rather than by card. All ten athleteId
     * keys come first, then the ten name keys, and so on. The four keys of card 0 are therefore
     * ten FIELDS positions apart: 92, 102, 112 and 122. FIELDS keeps the same grouping.
     */
    public static final String STATUS_REDCARDS_0_ATHLETEID =
        "status.redCards.0.athleteId";
    
    public static final String STATUS_REDCARDS_1_ATHLETEID =
        "status.redCards.1.athleteId";
    
    public static final String STATUS_REDCARDS_2_ATHLETEID =
        "status.redCards.2.athleteId";
    
    public static final String STATUS_REDCARDS_3_ATHLETEID =
        "status.redCards.3.athleteId";
    
    public static final String STATUS_REDCARDS_4_ATHLETEID =
        "status.redCards.4.athleteId";
    
    public static final String STATUS_REDCARDS_5_ATHLETEID =
        "status.redCards.5.athleteId";
    
    public static final String STATUS_REDCARDS_6_ATHLETEID =
        "status.redCards.6.athleteId";
    
    public static final String STATUS_REDCARDS_7_ATHLETEID =
        "status.redCards.7.athleteId";
    
    public static final String STATUS_REDCARDS_8_ATHLETEID =
        "status.redCards.8.athleteId";
    
    /**
     * Tenth and last athleteId slot. A new red-card slot needs a key in each of the four field
     * groups, not just this one, plus a higher paired cap.
     */
    public static final String STATUS_REDCARDS_9_ATHLETEID =
        "status.redCards.9.athleteId";
    
    /**
     * Red-card name keys, FIELDS positions 102 to 111. Substituting 4 into
     * STATUS_REDCARDS_BASE_NAME gives status.redCards.4.name, the same text as
     * STATUS_REDCARDS_4_NAME.
     */
    public static final String STATUS_REDCARDS_0_NAME =
        "status.redCards.0.name";
    
    public static final String STATUS_REDCARDS_1_NAME =
        "status.redCards.1.name";
    
    public static final String STATUS_REDCARDS_2_NAME =
        "status.redCards.2.name";
    
    public static final String STATUS_REDCARDS_3_NAME =
        "status.redCards.3.name";
    
    public static final String STATUS_REDCARDS_4_NAME =
        "status.redCards.4.name";
    
    public static final String STATUS_REDCARDS_5_NAME =
        "status.redCards.5.name";
    
    public static final String STATUS_REDCARDS_6_NAME =
        "status.redCards.6.name";
    
    public static final String STATUS_REDCARDS_7_NAME =
        "status.redCards.7.name";
    
    public static final String STATUS_REDCARDS_8_NAME =
        "status.redCards.8.name";
    
    public static final String STATUS_REDCARDS_9_NAME =
        "status.redCards.9.name";
    
    /**
     * Because the list is shared by both teams, teamId is the only per-slot segment that ties a
     * card to a side. These keys take FIELDS positions 112 to 121.
     */
    public static final String STATUS_REDCARDS_0_TEAMID =
        "status.redCards.0.teamId";
    
    public static final String STATUS_REDCARDS_1_TEAMID =
        "status.redCards.1.teamId";
    
    public static final String STATUS_REDCARDS_2_TEAMID =
        "status.redCards.2.teamId";
    
    public static final String STATUS_REDCARDS_3_TEAMID =
        "status.redCards.3.teamId";
    
    public static final String STATUS_REDCARDS_4_TEAMID =
        "status.redCards.4.teamId";
    
    public static final String STATUS_REDCARDS_5_TEAMID =
        "status.redCards.5.teamId";
    
    public static final String STATUS_REDCARDS_6_TEAMID =
        "status.redCards.6.teamId";
    
    public static final String STATUS_REDCARDS_7_TEAMID =
        "status.redCards.7.teamId";
    
    public static final String STATUS_REDCARDS_8_TEAMID =
        "status.redCards.8.teamId";
    
    public static final String STATUS_REDCARDS_9_TEAMID =
        "status.redCards.9.teamId";
    
    /**
     * Per-card timeclock keys, FIELDS positions 122 to 131. They end in the same lower-case
     * timeclock segment as the status-level key, but sit under the redCards.N prefix.
     */
    public static final String STATUS_REDCARDS_0_TIMECLOCK =
        "status.redCards.0.timeclock";
    
    public static final String STATUS_REDCARDS_1_TIMECLOCK =
        "status.redCards.1.timeclock";
    
    public static final String STATUS_REDCARDS_2_TIMECLOCK =
        "status.redCards.2.timeclock";
    
    public static final String STATUS_REDCARDS_3_TIMECLOCK =
        "status.redCards.3.timeclock";
    
    public static final String STATUS_REDCARDS_4_TIMECLOCK =
        "status.redCards.4.timeclock";
    
    public static final String STATUS_REDCARDS_5_TIMECLOCK =
        "status.redCards.5.timeclock";
    
    public static final String STATUS_REDCARDS_6_TIMECLOCK =
        "status.redCards.6.timeclock";
    
    public static final String STATUS_REDCARDS_7_TIMECLOCK =
        "status.redCards.7.timeclock";
    
    public static final String STATUS_REDCARDS_8_TIMECLOCK =
        "status.redCards.8.timeclock";
    
    public static final String STATUS_REDCARDS_9_TIMECLOCK =
        "status.redCards.9.timeclock";
    
    /**
     * Scoring plays hold the most slots, 0 to 19, each with six fields: athleteId, awayScore,
     * homeScore, name, teamId and timeclock. That gives 120 slot keys plus two array keys, 122
     * FIELDS entries at positions 132 to 253.
     */
    public static final String STATUS_SCORINGPLAYS_ARR_LENGTH =
        "status.scoringPlays.ARR_LENGTH";
    
    /**
     * Last entry of ARRAY_MAX_KEYS, paired with the last cap, 1 + 19 = 20. That is the largest cap
     * in ARRAY_MAXES and matches slots 0 to 19.
     */
    public static final String STATUS_SCORINGPLAYS_ARR_MAX =
        "status.scoringPlays.ARR_MAX";
    
    /**
     * Grouped field first, like the card lists: twenty athleteId keys, then twenty awayScore keys,
     * and so on. Scoring play 0's six keys sit at FIELDS positions 134, 154, 174, 194, 214 and
     * 234, twenty apart.
     */
    public static final String STATUS_SCORINGPLAYS_0_ATHLETEID =
        "status.scoringPlays.0.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_1_ATHLETEID =
        "status.scoringPlays.1.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_2_ATHLETEID =
        "status.scoringPlays.2.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_3_ATHLETEID =
        "status.scoringPlays.3.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_4_ATHLETEID =
        "status.scoringPlays.4.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_5_ATHLETEID =
        "status.scoringPlays.5.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_6_ATHLETEID =
        "status.scoringPlays.6.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_7_ATHLETEID =
        "status.scoringPlays.7.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_8_ATHLETEID =
        "status.scoringPlays.8.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_9_ATHLETEID =
        "status.scoringPlays.9.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_10_ATHLETEID =
        "status.scoringPlays.10.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_11_ATHLETEID =
        "status.scoringPlays.11.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_12_ATHLETEID =
        "status.scoringPlays.12.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_13_ATHLETEID =
        "status.scoringPlays.13.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_14_ATHLETEID =
        "status.scoringPlays.14.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_15_ATHLETEID =
        "status.scoringPlays.15.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_16_ATHLETEID =
        "status.scoringPlays.16.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_17_ATHLETEID =
        "status.scoringPlays.17.athleteId";
    
    public static final String STATUS_SCORINGPLAYS_18_ATHLETEID =
        "status.scoringPlays.18.athleteId";
    
    /**
     * Highest athleteId slot, 19. Slot numbers of two digits are written as-is, so slot 19's key
     * is status.scoringPlays.19.athleteId, with no zero padding. The BASE patterns' %d produces
     * the same form.
     */
    public static final String STATUS_SCORINGPLAYS_19_ATHLETEID =
        "status.scoringPlays.19.athleteId";
    
    /**
     * Each scoring-play slot carries both an awayScore and a homeScore, unlike the team blocks,
     * where each score key sits under its own team. Substituting 12 into
     * STATUS_SCORINGPLAYS_BASE_AWAYSCORE gives status.scoringPlays.12.awayScore, equal to
     * STATUS_SCORINGPLAYS_12_AWAYSCORE.
     */
    public static final String STATUS_SCORINGPLAYS_0_AWAYSCORE =
        "status.scoringPlays.0.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_1_AWAYSCORE =
        "status.scoringPlays.1.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_2_AWAYSCORE =
        "status.scoringPlays.2.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_3_AWAYSCORE =
        "status.scoringPlays.3.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_4_AWAYSCORE =
        "status.scoringPlays.4.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_5_AWAYSCORE =
        "status.scoringPlays.5.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_6_AWAYSCORE =
        "status.scoringPlays.6.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_7_AWAYSCORE =
        "status.scoringPlays.7.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_8_AWAYSCORE =
        "status.scoringPlays.8.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_9_AWAYSCORE =
        "status.scoringPlays.9.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_10_AWAYSCORE =
        "status.scoringPlays.10.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_11_AWAYSCORE =
        "status.scoringPlays.11.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_12_AWAYSCORE =
        "status.scoringPlays.12.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_13_AWAYSCORE =
        "status.scoringPlays.13.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_14_AWAYSCORE =
        "status.scoringPlays.14.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_15_AWAYSCORE =
        "status.scoringPlays.15.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_16_AWAYSCORE =
        "status.scoringPlays.16.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_17_AWAYSCORE =
        "status.scoringPlays.17.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_18_AWAYSCORE =
        "status.scoringPlays.18.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_19_AWAYSCORE =
        "status.scoringPlays.19.awayScore";
    
    /**
     * homeScore slot keys, FIELDS positions 174 to 193. Their order matches the awayScore group,
     * so slot i of each is always twenty positions apart in FIELDS.
     */
    public static final String STATUS_SCORINGPLAYS_0_HOMESCORE =
        "status.scoringPlays.0.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_1_HOMESCORE =
        "status.scoringPlays.1.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_2_HOMESCORE =
        "status.scoringPlays.2.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_3_HOMESCORE =
        "status.scoringPlays.3.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_4_HOMESCORE =
        "status.scoringPlays.4.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_5_HOMESCORE =
        "status.scoringPlays.5.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_6_HOMESCORE =
        "status.scoringPlays.6.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_7_HOMESCORE =
        "status.scoringPlays.7.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_8_HOMESCORE =
        "status.scoringPlays.8.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_9_HOMESCORE =
        "status.scoringPlays.9.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_10_HOMESCORE =
        "status.scoringPlays.10.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_11_HOMESCORE =
        "status.scoringPlays.11.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_12_HOMESCORE =
        "status.scoringPlays.12.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_13_HOMESCORE =
        "status.scoringPlays.13.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_14_HOMESCORE =
        "status.scoringPlays.14.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_15_HOMESCORE =
        "status.scoringPlays.15.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_16_HOMESCORE =
        "status.scoringPlays.16.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_17_HOMESCORE =
        "status.scoringPlays.17.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_18_HOMESCORE =
        "status.scoringPlays.18.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_19_HOMESCORE =
        "status.scoringPlays.19.homeScore";
    
    /**
     * Name keys for scoring plays, FIELDS positions 194 to 213.
     */
    public static final String STATUS_SCORINGPLAYS_0_NAME =
        "status.scoringPlays.0.name";
    
    public static final String STATUS_SCORINGPLAYS_1_NAME =
        "status.scoringPlays.1.name";
    
    public static final String STATUS_SCORINGPLAYS_2_NAME =
        "status.scoringPlays.2.name";
    
    public static final String STATUS_SCORINGPLAYS_3_NAME =
        "status.scoringPlays.3.name";
    
    public static final String STATUS_SCORINGPLAYS_4_NAME =
        "status.scoringPlays.4.name";
    
    public static final String STATUS_SCORINGPLAYS_5_NAME =
        "status.scoringPlays.5.name";
    
    public static final String STATUS_SCORINGPLAYS_6_NAME =
        "status.scoringPlays.6.name";
    
    public static final String STATUS_SCORINGPLAYS_7_NAME =
        "status.scoringPlays.7.name";
    
    public static final String STATUS_SCORINGPLAYS_8_NAME =
        "status.scoringPlays.8.name";
    
    public static final String STATUS_SCORINGPLAYS_9_NAME =
        "status.scoringPlays.9.name";
    
    public static final String STATUS_SCORINGPLAYS_10_NAME =
        "status.scoringPlays.10.name";
    
    public static final String STATUS_SCORINGPLAYS_11_NAME =
        "status.scoringPlays.11.name";
    
    public static final String STATUS_SCORINGPLAYS_12_NAME =
        "status.scoringPlays.12.name";
    
    public static final String STATUS_SCORINGPLAYS_13_NAME =
        "status.scoringPlays.13.name";
    
    public static final String STATUS_SCORINGPLAYS_14_NAME =
        "status.scoringPlays.14.name";
    
    public static final String STATUS_SCORINGPLAYS_15_NAME =
        "status.scoringPlays.15.name";
    
    public static final String STATUS_SCORINGPLAYS_16_NAME =
        "status.scoringPlays.16.name";
    
    public static final String STATUS_SCORINGPLAYS_17_NAME =
        "status.scoringPlays.17.name";
    
    public static final String STATUS_SCORINGPLAYS_18_NAME =
        "status.scoringPlays.18.name";
    
    public static final String STATUS_SCORINGPLAYS_19_NAME =
        "status.scoringPlays.19.name";
    
    /**
     * Scoring plays, like cards, form one list for both teams, and this teamId segment marks which
     * side a slot belongs to. These keys take FIELDS positions 214 to 233.
     */
    public static final String STATUS_SCORINGPLAYS_0_TEAMID =
        "status.scoringPlays.0.teamId";
    
    public static final String STATUS_SCORINGPLAYS_1_TEAMID =
        "status.scoringPlays.1.teamId";
    
    public static final String STATUS_SCORINGPLAYS_2_TEAMID =
        "status.scoringPlays.2.teamId";
    
    public static final String STATUS_SCORINGPLAYS_3_TEAMID =
        "status.scoringPlays.3.teamId";
    
    public static final String STATUS_SCORINGPLAYS_4_TEAMID =
        "status.scoringPlays.4.teamId";
    
    public static final String STATUS_SCORINGPLAYS_5_TEAMID =
        "status.scoringPlays.5.teamId";
    
    public static final String STATUS_SCORINGPLAYS_6_TEAMID =
        "status.scoringPlays.6.teamId";
    
    public static final String STATUS_SCORINGPLAYS_7_TEAMID =
        "status.scoringPlays.7.teamId";
    
    public static final String STATUS_SCORINGPLAYS_8_TEAMID =
        "status.scoringPlays.8.teamId";
    
    public static final String STATUS_SCORINGPLAYS_9_TEAMID =
        "status.scoringPlays.9.teamId";
    
    public static final String STATUS_SCORINGPLAYS_10_TEAMID =
        "status.scoringPlays.10.teamId";
    
    public static final String STATUS_SCORINGPLAYS_11_TEAMID =
        "status.scoringPlays.11.teamId";
    
    public static final String STATUS_SCORINGPLAYS_12_TEAMID =
        "status.scoringPlays.12.teamId";
    
    public static final String STATUS_SCORINGPLAYS_13_TEAMID =
        "status.scoringPlays.13.teamId";
    
    public static final String STATUS_SCORINGPLAYS_14_TEAMID =
        "status.scoringPlays.14.teamId";
    
    public static final String STATUS_SCORINGPLAYS_15_TEAMID =
        "status.scoringPlays.15.teamId";
    
    public static final String STATUS_SCORINGPLAYS_16_TEAMID =
        "status.scoringPlays.16.teamId";
    
    public static final String STATUS_SCORINGPLAYS_17_TEAMID =
        "status.scoringPlays.17.teamId";
    
    public static final String STATUS_SCORINGPLAYS_18_TEAMID =
        "status.scoringPlays.18.teamId";
    
    public static final String STATUS_SCORINGPLAYS_19_TEAMID =
        "status.scoringPlays.19.teamId";
    
    /**
     * Per-play timeclock keys, FIELDS positions 234 to 253. The last of them ends the scoring-play
     * block.
     */
    public static final String STATUS_SCORINGPLAYS_0_TIMECLOCK =
        "status.scoringPlays.0.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_1_TIMECLOCK =
        "status.scoringPlays.1.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_2_TIMECLOCK =
        "status.scoringPlays.2.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_3_TIMECLOCK =
        "status.scoringPlays.3.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_4_TIMECLOCK =
        "status.scoringPlays.4.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_5_TIMECLOCK =
        "status.scoringPlays.5.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_6_TIMECLOCK =
        "status.scoringPlays.6.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_7_TIMECLOCK =
        "status.scoringPlays.7.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_8_TIMECLOCK =
        "status.scoringPlays.8.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_9_TIMECLOCK =
        "status.scoringPlays.9.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_10_TIMECLOCK =
        "status.scoringPlays.10.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_11_TIMECLOCK =
        "status.scoringPlays.11.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_12_TIMECLOCK =
        "status.scoringPlays.12.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_13_TIMECLOCK =
        "status.scoringPlays.13.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_14_TIMECLOCK =
        "status.scoringPlays.14.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_15_TIMECLOCK =
        "status.scoringPlays.15.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_16_TIMECLOCK =
        "status.scoringPlays.16.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_17_TIMECLOCK =
        "status.scoringPlays.17.timeclock";
    
    public static final String STATUS_SCORINGPLAYS_18_TIMECLOCK =
        "status.scoringPlays.18.timeclock";
    
    /**
     * Slot 19 is the last fixed scoring-play slot. A slot 20 would need six new constants, six
     * FIELDS entries and the paired 1 + 19 raised to 1 + 20.
     */
    public static final String STATUS_SCORINGPLAYS_19_TIMECLOCK =
        "status.scoringPlays.19.timeclock";
    
    /**
     * Substitutions have eight slots, 0 to 7, and nested segments: in.name, in.statsId, out.name
     * and out.statsId, plus teamId and timeclock. That gives six fields times eight slots, 48
     * keys, plus two array keys, 50 FIELDS entries at positions 254 to 303.
     */
    public static final String STATUS_SUBSTITUTIONS_ARR_LENGTH =
        "status.substitutions.ARR_LENGTH";
    
    /**
     * Entry 1 of ARRAY_MAX_KEYS, paired with 1 + 7 = 8, the smallest cap in ARRAY_MAXES. It
     * matches slots 0 to 7.
     */
    public static final String STATUS_SUBSTITUTIONS_ARR_MAX =
        "status.substitutions.ARR_MAX";
    
    /**
     * The key has a further dot after the slot number, as in status.substitutions.0.in.name. Code
     * that splits keys on dots sees one more segment here than in the card or scoring-play keys.
     */
    public static final String STATUS_SUBSTITUTIONS_0_IN_NAME =
        "status.substitutions.0.in.name";
    
    public static final String STATUS_SUBSTITUTIONS_1_IN_NAME =
        "status.substitutions.1.in.name";
    
    public static final String STATUS_SUBSTITUTIONS_2_IN_NAME =
        "status.substitutions.2.in.name";
    
    public static final String STATUS_SUBSTITUTIONS_3_IN_NAME =
        "status.substitutions.3.in.name";
    
    public static final String STATUS_SUBSTITUTIONS_4_IN_NAME =
        "status.substitutions.4.in.name";
    
    public static final String STATUS_SUBSTITUTIONS_5_IN_NAME =
        "status.substitutions.5.in.name";
    
    public static final String STATUS_SUBSTITUTIONS_6_IN_NAME =
        "status.substitutions.6.in.name";
    
    public static final String STATUS_SUBSTITUTIONS_7_IN_NAME =
        "status.substitutions.7.in.name";
    
    /**
     * Players in substitutions carry a statsId segment, while cards and scoring plays use
     * athleteId. A key builder must pick the right segment for each list.
     */
    public static final String STATUS_SUBSTITUTIONS_0_IN_STATSID =
        "status.substitutions.0.in.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_1_IN_STATSID =
        "status.substitutions.1.in.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_2_IN_STATSID =
        "status.substitutions.2.in.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_3_IN_STATSID =
        "status.substitutions.3.in.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_4_IN_STATSID =
        "status.substitutions.4.in.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_5_IN_STATSID =
        "status.substitutions.5.in.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_6_IN_STATSID =
        "status.substitutions.6.in.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_7_IN_STATSID =
        "status.substitutions.7.in.statsId";
    
    /**
     * The out side mirrors the in side with the same two fields. Slot i's out.name is 16 FIELDS
     * positions after its in.name: slot 0 sits at 256 and 272.
     */
    public static final String STATUS_SUBSTITUTIONS_0_OUT_NAME =
        "status.substitutions.0.out.name";
    
    public static final String STATUS_SUBSTITUTIONS_1_OUT_NAME =
        "status.substitutions.1.out.name";
    
    public static final String STATUS_SUBSTITUTIONS_2_OUT_NAME =
        "status.substitutions.2.out.name";
    
    public static final String STATUS_SUBSTITUTIONS_3_OUT_NAME =
        "status.substitutions.3.out.name";
    
    public static final String STATUS_SUBSTITUTIONS_4_OUT_NAME =
        "status.substitutions.4.out.name";
    
    public static final String STATUS_SUBSTITUTIONS_5_OUT_NAME =
        "status.substitutions.5.out.name";
    
    public static final String STATUS_SUBSTITUTIONS_6_OUT_NAME =
        "status.substitutions.6.out.name";
    
    public static final String STATUS_SUBSTITUTIONS_7_OUT_NAME =
        "status.substitutions.7.out.name";
    
    /**
     * out.statsId keys, FIELDS positions 280 to 287.
     */
    public static final String STATUS_SUBSTITUTIONS_0_OUT_STATSID =
        "status.substitutions.0.out.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_1_OUT_STATSID =
        "status.substitutions.1.out.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_2_OUT_STATSID =
        "status.substitutions.2.out.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_3_OUT_STATSID =
        "status.substitutions.3.out.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_4_OUT_STATSID =
        "status.substitutions.4.out.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_5_OUT_STATSID =
        "status.substitutions.5.out.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_6_OUT_STATSID =
        "status.substitutions.6.out.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_7_OUT_STATSID =
        "status.substitutions.7.out.statsId";
    
    /**
     * Substitution teamId keys hang directly off the slot, not off in or out, so each slot has one
     * teamId for both players.
     */
    public static final String STATUS_SUBSTITUTIONS_0_TEAMID =
        "status.substitutions.0.teamId";
    
    public static final String STATUS_SUBSTITUTIONS_1_TEAMID =
        "status.substitutions.1.teamId";
    
    public static final String STATUS_SUBSTITUTIONS_2_TEAMID =
        "status.substitutions.2.teamId";
    
    public static final String STATUS_SUBSTITUTIONS_3_TEAMID =
        "status.substitutions.3.teamId";
    
    public static final String STATUS_SUBSTITUTIONS_4_TEAMID =
        "status.substitutions.4.teamId";
    
    public static final String STATUS_SUBSTITUTIONS_5_TEAMID =
        "status.substitutions.5.teamId";
    
    public static final String STATUS_SUBSTITUTIONS_6_TEAMID =
        "status.substitutions.6.teamId";
    
    public static final String STATUS_SUBSTITUTIONS_7_TEAMID =
        "status.substitutions.7.teamId";
    
    /**
     * Per-substitution timeclock keys, FIELDS positions 296 to 303, closing the substitution
     * block.
     */
    public static final String STATUS_SUBSTITUTIONS_0_TIMECLOCK =
        "status.substitutions.0.timeclock";
    
    public static final String STATUS_SUBSTITUTIONS_1_TIMECLOCK =
        "status.substitutions.1.timeclock";
    
    public static final String STATUS_SUBSTITUTIONS_2_TIMECLOCK =
        "status.substitutions.2.timeclock";
    
    public static final String STATUS_SUBSTITUTIONS_3_TIMECLOCK =
        "status.substitutions.3.timeclock";
    
    public static final String STATUS_SUBSTITUTIONS_4_TIMECLOCK =
        "status.substitutions.4.timeclock";
    
    public static final String STATUS_SUBSTITUTIONS_5_TIMECLOCK =
        "status.substitutions.5.timeclock";
    
    public static final String STATUS_SUBSTITUTIONS_6_TIMECLOCK =
        "status.substitutions.6.timeclock";
    
    public static final String STATUS_SUBSTITUTIONS_7_TIMECLOCK =
        "status.substitutions.7.timeclock";
    
    /**
     * Yellow cards repeat the red-card shape: one shared list, ten slots, and the same four
     * fields, athleteId, name, teamId and timeclock. That gives 42 FIELDS entries at positions 304
     * to 345, the final block of FIELDS.
     */
    public static final String STATUS_YELLOWCARDS_ARR_LENGTH =
        "status.yellowCards.ARR_LENGTH";
    
    /**
     * Entry 5 of ARRAY_MAX_KEYS, next to the red-card key, and likewise paired with 1 + 9 = 10.
     */
    public static final String STATUS_YELLOWCARDS_ARR_MAX =
        "status.yellowCards.ARR_MAX";
    
    /**
     * Same field-then-slot grouping as red cards. Yellow card 0's keys sit at FIELDS positions
     * 306, 316, 326 and 336.
     */
    public static final String STATUS_YELLOWCARDS_0_ATHLETEID =
        "status.yellowCards.0.athleteId";
    
    public static final String STATUS_YELLOWCARDS_1_ATHLETEID =
        "status.yellowCards.1.athleteId";
    
    public static final String STATUS_YELLOWCARDS_2_ATHLETEID =
        "status.yellowCards.2.athleteId";
    
    public static final String STATUS_YELLOWCARDS_3_ATHLETEID =
        "status.yellowCards.3.athleteId";
    
    public static final String STATUS_YELLOWCARDS_4_ATHLETEID =
        "status.yellowCards.4.athleteId";
    
    public static final String STATUS_YELLOWCARDS_5_ATHLETEID =
        "status.yellowCards.5.athleteId";
    
    public static final String STATUS_YELLOWCARDS_6_ATHLETEID =
        "status.yellowCards.6.athleteId";
    
    public static final String STATUS_YELLOWCARDS_7_ATHLETEID =
        "status.yellowCards.7.athleteId";
    
    public static final String STATUS_YELLOWCARDS_8_ATHLETEID =
        "status.yellowCards.8.athleteId";
    
    public static final String STATUS_YELLOWCARDS_9_ATHLETEID =
        "status.yellowCards.9.athleteId";
    
    /**
     * Yellow-card name keys. Substituting 9 into STATUS_YELLOWCARDS_BASE_NAME gives the text of
     * STATUS_YELLOWCARDS_9_NAME.
     */
    public static final String STATUS_YELLOWCARDS_0_NAME =
        "status.yellowCards.0.name";
    
    public static final String STATUS_YELLOWCARDS_1_NAME =
        "status.yellowCards.1.name";
    
    public static final String STATUS_YELLOWCARDS_2_NAME =
        "status.yellowCards.2.name";
    
    public static final String STATUS_YELLOWCARDS_3_NAME =
        "status.yellowCards.3.name";
    
    public static final String STATUS_YELLOWCARDS_4_NAME =
        "status.yellowCards.4.name";
    
    public static final String STATUS_YELLOWCARDS_5_NAME =
        "status.yellowCards.5.name";
    
    public static final String STATUS_YELLOWCARDS_6_NAME =
        "status.yellowCards.6.name";
    
    public static final String STATUS_YELLOWCARDS_7_NAME =
        "status.yellowCards.7.name";
    
    public static final String STATUS_YELLOWCARDS_8_NAME =
        "status.yellowCards.8.name";
    
    public static final String STATUS_YELLOWCARDS_9_NAME =
        "status.yellowCards.9.name";
    
    /**
     * teamId is the side marker for each yellow-card slot, as in the red-card list.
     */
    public static final String STATUS_YELLOWCARDS_0_TEAMID =
        "status.yellowCards.0.teamId";
    
    public static final String STATUS_YELLOWCARDS_1_TEAMID =
        "status.yellowCards.1.teamId";
    
    public static final String STATUS_YELLOWCARDS_2_TEAMID =
        "status.yellowCards.2.teamId";
    
    public static final String STATUS_YELLOWCARDS_3_TEAMID =
        "status.yellowCards.3.teamId";
    
    public static final String STATUS_YELLOWCARDS_4_TEAMID =
        "status.yellowCards.4.teamId";
    
    public static final String STATUS_YELLOWCARDS_5_TEAMID =
        "status.yellowCards.5.teamId";
    
    public static final String STATUS_YELLOWCARDS_6_TEAMID =
        "status.yellowCards.6.teamId";
    
    public static final String STATUS_YELLOWCARDS_7_TEAMID =
        "status.yellowCards.7.teamId";
    
    public static final String STATUS_YELLOWCARDS_8_TEAMID =
        "status.yellowCards.8.teamId";
    
    public static final String STATUS_YELLOWCARDS_9_TEAMID =
        "status.yellowCards.9.teamId";
    
    public static final String STATUS_YELLOWCARDS_0_TIMECLOCK =
        "status.yellowCards.0.timeclock";
    
    public static final String STATUS_YELLOWCARDS_1_TIMECLOCK =
        "status.yellowCards.1.timeclock";
    
    public static final String STATUS_YELLOWCARDS_2_TIMECLOCK =
        "status.yellowCards.2.timeclock";
    
    public static final String STATUS_YELLOWCARDS_3_TIMECLOCK =
        "status.yellowCards.3.timeclock";
    
    public static final String STATUS_YELLOWCARDS_4_TIMECLOCK =
        "status.yellowCards.4.timeclock";
    
    public static final String STATUS_YELLOWCARDS_5_TIMECLOCK =
        "status.yellowCards.5.timeclock";
    
    public static final String STATUS_YELLOWCARDS_6_TIMECLOCK =
        "status.yellowCards.6.timeclock";
    
    public static final String STATUS_YELLOWCARDS_7_TIMECLOCK =
        "status.yellowCards.7.timeclock";
    
    public static final String STATUS_YELLOWCARDS_8_TIMECLOCK =
        "status.yellowCards.8.timeclock";
    
    /**
     * Last fixed key of the class and the last entry of FIELDS, position 345. FIELDS therefore
     * holds 346 keys.
     */
    public static final String STATUS_YELLOWCARDS_9_TIMECLOCK =
        "status.yellowCards.9.timeclock";
    
    /**
     * Patterns from here on hold a %d placeholder where the slot number goes, for building a slot
     * key from a runtime index, for example with String.format. Substituting 3 gives
     * status.awayTeam.linescoreLabels.3, the same text as the fixed slot-3 constant. None of these
     * patterns is listed in FIELDS. An index outside the fixed range yields a key that has no
     * constant here and is absent from FIELDS.
     */
    public static final String STATUS_AWAYTEAM_LINESCORELABELS_BASE =
        "status.awayTeam.linescoreLabels.%d";
    
    /**
     * Covers the same 0 to 14 range as the fixed away line-score constants. Its prefix matches
     * STATUS_AWAYTEAM_LINESCORES_0 up to the slot number.
     */
    public static final String STATUS_AWAYTEAM_LINESCORES_BASE =
        "status.awayTeam.linescores.%d";
    
    /**
     * Home counterpart of the away label pattern. It differs only in the homeTeam segment, so the
     * same index loop serves both teams.
     */
    public static final String STATUS_HOMETEAM_LINESCORELABELS_BASE =
        "status.homeTeam.linescoreLabels.%d";
    
    /**
     * Home line-score pattern; indices 0 to 14 map onto the fixed home line-score constants.
     */
    public static final String STATUS_HOMETEAM_LINESCORES_BASE =
        "status.homeTeam.linescores.%d";
    
    /**
     * One pattern per red-card field, four in all, matching the four fixed field groups above.
     * Substituting 2 gives status.redCards.2.athleteId.
     */
    public static final String STATUS_REDCARDS_BASE_ATHLETEID =
        "status.redCards.%d.athleteId";
    
    public static final String STATUS_REDCARDS_BASE_NAME =
        "status.redCards.%d.name";
    
    public static final String STATUS_REDCARDS_BASE_TEAMID =
        "status.redCards.%d.teamId";
    
    /**
     * Ends the red-card patterns. Like every pattern here it holds one %d and no other format
     * specifier, so a single integer argument fills it.
     */
    public static final String STATUS_REDCARDS_BASE_TIMECLOCK =
        "status.redCards.%d.timeclock";
    
    /**
     * Six scoring-play patterns, one per field, matching the six fixed groups. Indices 0 to 19
     * reproduce existing constants. Substituting 7 gives status.scoringPlays.7.athleteId.
     */
    public static final String STATUS_SCORINGPLAYS_BASE_ATHLETEID =
        "status.scoringPlays.%d.athleteId";
    
    /**
     * Substituting 5 into this pattern and into the homeScore pattern below gives both score keys
     * for scoring play 5.
     */
    public static final String STATUS_SCORINGPLAYS_BASE_AWAYSCORE =
        "status.scoringPlays.%d.awayScore";
    
    public static final String STATUS_SCORINGPLAYS_BASE_HOMESCORE =
        "status.scoringPlays.%d.homeScore";
    
    public static final String STATUS_SCORINGPLAYS_BASE_NAME =
        "status.scoringPlays.%d.name";
    
    public static final String STATUS_SCORINGPLAYS_BASE_TEAMID =
        "status.scoringPlays.%d.teamId";
    
    public static final String STATUS_SCORINGPLAYS_BASE_TIMECLOCK =
        "status.scoringPlays.%d.timeclock";
    
    /**
     * For substitutions the %d sits before the nested in or out segment, so the slot number stays
     * in the same path position as in the other lists. Substituting 6 gives
     * status.substitutions.6.in.name.
     */
    public static final String STATUS_SUBSTITUTIONS_BASE_IN_NAME =
        "status.substitutions.%d.in.name";
    
    public static final String STATUS_SUBSTITUTIONS_BASE_IN_STATSID =
        "status.substitutions.%d.in.statsId";
    
    public static final String STATUS_SUBSTITUTIONS_BASE_OUT_NAME =
        "status.substitutions.%d.out.name";
    
    /**
     * Out-side statsId pattern. Paired with the out.name pattern above, it yields both out-side
     * keys of a slot from one index.
     */
    public static final String STATUS_SUBSTITUTIONS_BASE_OUT_STATSID =
        "status.substitutions.%d.out.statsId";
    
    /**
     * teamId and timeclock patterns attach straight to the slot with no in/out segment, matching
     * the fixed substitution constants.
     */
    public static final String STATUS_SUBSTITUTIONS_BASE_TEAMID =
        "status.substitutions.%d.teamId";
    
    public static final String STATUS_SUBSTITUTIONS_BASE_TIMECLOCK =
        "status.substitutions.%d.timeclock";
    
    /**
     * Four yellow-card patterns, the same fields as the red-card patterns, differing only in the
     * yellowCards segment.
     */
    public static final String STATUS_YELLOWCARDS_BASE_ATHLETEID =
        "status.yellowCards.%d.athleteId";
    
    public static final String STATUS_YELLOWCARDS_BASE_NAME =
        "status.yellowCards.%d.name";
    
    public static final String STATUS_YELLOWCARDS_BASE_TEAMID =
        "status.yellowCards.%d.teamId";
    
    public static final String STATUS_YELLOWCARDS_BASE_TIMECLOCK =
        "status.yellowCards.%d.timeclock";
    
    /**
     * Every fixed key in declaration order: 22 single-value keys, then each list's ARR_LENGTH and
     * ARR_MAX keys followed by its slot keys, field by field. The %d patterns are left out, so
     * only concrete keys are handed to FieldLookupMap. A new constant that is not added here is
     * not part of FIELDDEFS, even though other code can still read its text.
     */
    public static final String[] FIELDS = new String[] { STATUS_AWAYTEAM_CORNERKICKS,
                                                         STATUS_AWAYTEAM_FOULS,
                                                         STATUS_AWAYTEAM_SCORE,
                                                         STATUS_AWAYTEAM_LOCATION,
                                                         STATUS_AWAYTEAM_NAME,
                                                         STATUS_AWAYTEAM_PENALTYKICKS,
                                                         STATUS_AWAYTEAM_POSSESSIONPERCENT,
                                                         STATUS_AWAYTEAM_SHORTNAME,
                                                         STATUS_AWAYTEAM_SHOTSONGOAL,
                                                         STATUS_AWAYTEAM_STATSID,
                                                         STATUS_HOMETEAM_CORNERKICKS,
                                                         STATUS_HOMETEAM_FOULS,
                                                         STATUS_HOMETEAM_SCORE,
                                                         STATUS_HOMETEAM_LOCATION,
                                                         STATUS_HOMETEAM_NAME,
                                                         STATUS_HOMETEAM_PENALTYKICKS,
                                                         STATUS_HOMETEAM_POSSESSIONPERCENT,
                                                         STATUS_HOMETEAM_SHORTNAME,
                                                         STATUS_HOMETEAM_SHOTSONGOAL,
                                                         STATUS_HOMETEAM_STATSID,
                                                         STATUS_TIMECLOCK,
                                                         STATUS_TIMEFRAME,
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
                                                         STATUS_REDCARDS_ARR_LENGTH,
                                                         STATUS_REDCARDS_ARR_MAX,
                                                         STATUS_REDCARDS_0_ATHLETEID,
                                                         STATUS_REDCARDS_1_ATHLETEID,
                                                         STATUS_REDCARDS_2_ATHLETEID,
                                                         STATUS_REDCARDS_3_ATHLETEID,
                                                         STATUS_REDCARDS_4_ATHLETEID,
                                                         STATUS_REDCARDS_5_ATHLETEID,
                                                         STATUS_REDCARDS_6_ATHLETEID,
                                                         STATUS_REDCARDS_7_ATHLETEID,
                                                         STATUS_REDCARDS_8_ATHLETEID,
                                                         STATUS_REDCARDS_9_ATHLETEID,
                                                         STATUS_REDCARDS_0_NAME,
                                                         STATUS_REDCARDS_1_NAME,
                                                         STATUS_REDCARDS_2_NAME,
                                                         STATUS_REDCARDS_3_NAME,
                                                         STATUS_REDCARDS_4_NAME,
                                                         STATUS_REDCARDS_5_NAME,
                                                         STATUS_REDCARDS_6_NAME,
                                                         STATUS_REDCARDS_7_NAME,
                                                         STATUS_REDCARDS_8_NAME,
                                                         STATUS_REDCARDS_9_NAME,
                                                         STATUS_REDCARDS_0_TEAMID,
                                                         STATUS_REDCARDS_1_TEAMID,
                                                         STATUS_REDCARDS_2_TEAMID,
                                                         STATUS_REDCARDS_3_TEAMID,
                                                         STATUS_REDCARDS_4_TEAMID,
                                                         STATUS_REDCARDS_5_TEAMID,
                                                         STATUS_REDCARDS_6_TEAMID,
                                                         STATUS_REDCARDS_7_TEAMID,
                                                         STATUS_REDCARDS_8_TEAMID,
                                                         STATUS_REDCARDS_9_TEAMID,
                                                         STATUS_REDCARDS_0_TIMECLOCK,
                                                         STATUS_REDCARDS_1_TIMECLOCK,
                                                         STATUS_REDCARDS_2_TIMECLOCK,
                                                         STATUS_REDCARDS_3_TIMECLOCK,
                                                         STATUS_REDCARDS_4_TIMECLOCK,
                                                         STATUS_REDCARDS_5_TIMECLOCK,
                                                         STATUS_REDCARDS_6_TIMECLOCK,
                                                         STATUS_REDCARDS_7_TIMECLOCK,
                                                         STATUS_REDCARDS_8_TIMECLOCK,
                                                         STATUS_REDCARDS_9_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_ARR_LENGTH,
                                                         STATUS_SCORINGPLAYS_ARR_MAX,
                                                         STATUS_SCORINGPLAYS_0_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_1_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_2_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_3_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_4_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_5_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_6_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_7_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_8_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_9_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_10_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_11_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_12_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_13_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_14_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_15_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_16_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_17_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_18_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_19_ATHLETEID,
                                                         STATUS_SCORINGPLAYS_0_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_1_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_2_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_3_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_4_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_5_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_6_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_7_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_8_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_9_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_10_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_11_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_12_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_13_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_14_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_15_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_16_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_17_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_18_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_19_AWAYSCORE,
                                                         STATUS_SCORINGPLAYS_0_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_1_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_2_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_3_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_4_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_5_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_6_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_7_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_8_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_9_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_10_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_11_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_12_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_13_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_14_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_15_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_16_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_17_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_18_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_19_HOMESCORE,
                                                         STATUS_SCORINGPLAYS_0_NAME,
                                                         STATUS_SCORINGPLAYS_1_NAME,
                                                         STATUS_SCORINGPLAYS_2_NAME,
                                                         STATUS_SCORINGPLAYS_3_NAME,
                                                         STATUS_SCORINGPLAYS_4_NAME,
                                                         STATUS_SCORINGPLAYS_5_NAME,
                                                         STATUS_SCORINGPLAYS_6_NAME,
                                                         STATUS_SCORINGPLAYS_7_NAME,
                                                         STATUS_SCORINGPLAYS_8_NAME,
                                                         STATUS_SCORINGPLAYS_9_NAME,
                                                         STATUS_SCORINGPLAYS_10_NAME,
                                                         STATUS_SCORINGPLAYS_11_NAME,
                                                         STATUS_SCORINGPLAYS_12_NAME,
                                                         STATUS_SCORINGPLAYS_13_NAME,
                                                         STATUS_SCORINGPLAYS_14_NAME,
                                                         STATUS_SCORINGPLAYS_15_NAME,
                                                         STATUS_SCORINGPLAYS_16_NAME,
                                                         STATUS_SCORINGPLAYS_17_NAME,
                                                         STATUS_SCORINGPLAYS_18_NAME,
                                                         STATUS_SCORINGPLAYS_19_NAME,
                                                         STATUS_SCORINGPLAYS_0_TEAMID,
                                                         STATUS_SCORINGPLAYS_1_TEAMID,
                                                         STATUS_SCORINGPLAYS_2_TEAMID,
                                                         STATUS_SCORINGPLAYS_3_TEAMID,
                                                         STATUS_SCORINGPLAYS_4_TEAMID,
                                                         STATUS_SCORINGPLAYS_5_TEAMID,
                                                         STATUS_SCORINGPLAYS_6_TEAMID,
                                                         STATUS_SCORINGPLAYS_7_TEAMID,
                                                         STATUS_SCORINGPLAYS_8_TEAMID,
                                                         STATUS_SCORINGPLAYS_9_TEAMID,
                                                         STATUS_SCORINGPLAYS_10_TEAMID,
                                                         STATUS_SCORINGPLAYS_11_TEAMID,
                                                         STATUS_SCORINGPLAYS_12_TEAMID,
                                                         STATUS_SCORINGPLAYS_13_TEAMID,
                                                         STATUS_SCORINGPLAYS_14_TEAMID,
                                                         STATUS_SCORINGPLAYS_15_TEAMID,
                                                         STATUS_SCORINGPLAYS_16_TEAMID,
                                                         STATUS_SCORINGPLAYS_17_TEAMID,
                                                         STATUS_SCORINGPLAYS_18_TEAMID,
                                                         STATUS_SCORINGPLAYS_19_TEAMID,
                                                         STATUS_SCORINGPLAYS_0_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_1_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_2_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_3_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_4_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_5_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_6_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_7_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_8_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_9_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_10_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_11_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_12_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_13_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_14_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_15_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_16_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_17_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_18_TIMECLOCK,
                                                         STATUS_SCORINGPLAYS_19_TIMECLOCK,
                                                         STATUS_SUBSTITUTIONS_ARR_LENGTH,
                                                         STATUS_SUBSTITUTIONS_ARR_MAX,
                                                         STATUS_SUBSTITUTIONS_0_IN_NAME,
                                                         STATUS_SUBSTITUTIONS_1_IN_NAME,
                                                         STATUS_SUBSTITUTIONS_2_IN_NAME,
                                                         STATUS_SUBSTITUTIONS_3_IN_NAME,
                                                         STATUS_SUBSTITUTIONS_4_IN_NAME,
                                                         STATUS_SUBSTITUTIONS_5_IN_NAME,
                                                         STATUS_SUBSTITUTIONS_6_IN_NAME,
                                                         STATUS_SUBSTITUTIONS_7_IN_NAME,
                                                         STATUS_SUBSTITUTIONS_0_IN_STATSID,
                                                         STATUS_SUBSTITUTIONS_1_IN_STATSID,
                                                         STATUS_SUBSTITUTIONS_2_IN_STATSID,
                                                         STATUS_SUBSTITUTIONS_3_IN_STATSID,
                                                         STATUS_SUBSTITUTIONS_4_IN_STATSID,
                                                         STATUS_SUBSTITUTIONS_5_IN_STATSID,
                                                         STATUS_SUBSTITUTIONS_6_IN_STATSID,
                                                         STATUS_SUBSTITUTIONS_7_IN_STATSID,
                                                         STATUS_SUBSTITUTIONS_0_OUT_NAME,
                                                         STATUS_SUBSTITUTIONS_1_OUT_NAME,
                                                         STATUS_SUBSTITUTIONS_2_OUT_NAME,
                                                         STATUS_SUBSTITUTIONS_3_OUT_NAME,
                                                         STATUS_SUBSTITUTIONS_4_OUT_NAME,
                                                         STATUS_SUBSTITUTIONS_5_OUT_NAME,
                                                         STATUS_SUBSTITUTIONS_6_OUT_NAME,
                                                         STATUS_SUBSTITUTIONS_7_OUT_NAME,
                                                         STATUS_SUBSTITUTIONS_0_OUT_STATSID,
                                                         STATUS_SUBSTITUTIONS_1_OUT_STATSID,
                                                         STATUS_SUBSTITUTIONS_2_OUT_STATSID,
                                                         STATUS_SUBSTITUTIONS_3_OUT_STATSID,
                                                         STATUS_SUBSTITUTIONS_4_OUT_STATSID,
                                                         STATUS_SUBSTITUTIONS_5_OUT_STATSID,
                                                         STATUS_SUBSTITUTIONS_6_OUT_STATSID,
                                                         STATUS_SUBSTITUTIONS_7_OUT_STATSID,
                                                         STATUS_SUBSTITUTIONS_0_TEAMID,
                                                         STATUS_SUBSTITUTIONS_1_TEAMID,
                                                         STATUS_SUBSTITUTIONS_2_TEAMID,
                                                         STATUS_SUBSTITUTIONS_3_TEAMID,
                                                         STATUS_SUBSTITUTIONS_4_TEAMID,
                                                         STATUS_SUBSTITUTIONS_5_TEAMID,
                                                         STATUS_SUBSTITUTIONS_6_TEAMID,
                                                         STATUS_SUBSTITUTIONS_7_TEAMID,
                                                         STATUS_SUBSTITUTIONS_0_TIMECLOCK,
                                                         STATUS_SUBSTITUTIONS_1_TIMECLOCK,
                                                         STATUS_SUBSTITUTIONS_2_TIMECLOCK,
                                                         STATUS_SUBSTITUTIONS_3_TIMECLOCK,
                                                         STATUS_SUBSTITUTIONS_4_TIMECLOCK,
                                                         STATUS_SUBSTITUTIONS_5_TIMECLOCK,
                                                         STATUS_SUBSTITUTIONS_6_TIMECLOCK,
                                                         STATUS_SUBSTITUTIONS_7_TIMECLOCK,
                                                         STATUS_YELLOWCARDS_ARR_LENGTH,
                                                         STATUS_YELLOWCARDS_ARR_MAX,
                                                         STATUS_YELLOWCARDS_0_ATHLETEID,
                                                         STATUS_YELLOWCARDS_1_ATHLETEID,
                                                         STATUS_YELLOWCARDS_2_ATHLETEID,
                                                         STATUS_YELLOWCARDS_3_ATHLETEID,
                                                         STATUS_YELLOWCARDS_4_ATHLETEID,
                                                         STATUS_YELLOWCARDS_5_ATHLETEID,
                                                         STATUS_YELLOWCARDS_6_ATHLETEID,
                                                         STATUS_YELLOWCARDS_7_ATHLETEID,
                                                         STATUS_YELLOWCARDS_8_ATHLETEID,
                                                         STATUS_YELLOWCARDS_9_ATHLETEID,
                                                         STATUS_YELLOWCARDS_0_NAME,
                                                         STATUS_YELLOWCARDS_1_NAME,
                                                         STATUS_YELLOWCARDS_2_NAME,
                                                         STATUS_YELLOWCARDS_3_NAME,
                                                         STATUS_YELLOWCARDS_4_NAME,
                                                         STATUS_YELLOWCARDS_5_NAME,
                                                         STATUS_YELLOWCARDS_6_NAME,
                                                         STATUS_YELLOWCARDS_7_NAME,
                                                         STATUS_YELLOWCARDS_8_NAME,
                                                         STATUS_YELLOWCARDS_9_NAME,
                                                         STATUS_YELLOWCARDS_0_TEAMID,
                                                         STATUS_YELLOWCARDS_1_TEAMID,
                                                         STATUS_YELLOWCARDS_2_TEAMID,
                                                         STATUS_YELLOWCARDS_3_TEAMID,
                                                         STATUS_YELLOWCARDS_4_TEAMID,
                                                         STATUS_YELLOWCARDS_5_TEAMID,
                                                         STATUS_YELLOWCARDS_6_TEAMID,
                                                         STATUS_YELLOWCARDS_7_TEAMID,
                                                         STATUS_YELLOWCARDS_8_TEAMID,
                                                         STATUS_YELLOWCARDS_9_TEAMID,
                                                         STATUS_YELLOWCARDS_0_TIMECLOCK,
                                                         STATUS_YELLOWCARDS_1_TIMECLOCK,
                                                         STATUS_YELLOWCARDS_2_TIMECLOCK,
                                                         STATUS_YELLOWCARDS_3_TIMECLOCK,
                                                         STATUS_YELLOWCARDS_4_TIMECLOCK,
                                                         STATUS_YELLOWCARDS_5_TIMECLOCK,
                                                         STATUS_YELLOWCARDS_6_TIMECLOCK,
                                                         STATUS_YELLOWCARDS_7_TIMECLOCK,
                                                         STATUS_YELLOWCARDS_8_TIMECLOCK,
                                                         STATUS_YELLOWCARDS_9_TIMECLOCK };
    
    /**
     * ARRAY_MAX_KEYS holds eight ARR_MAX keys, one per list, in an order that differs from FIELDS:
     * home line scores, substitutions, home labels, away line scores, red cards, yellow cards,
     * away labels, scoring plays. Each key takes the number at the same index in ARRAY_MAXES. The
     * two arrays must keep equal length and matching order.
     */
    public static final String[] ARRAY_MAX_KEYS = new String[] { STATUS_HOMETEAM_LINESCORES_ARR_MAX,
                                                                 STATUS_SUBSTITUTIONS_ARR_MAX,
                                                                 STATUS_HOMETEAM_LINESCORELABELS_ARR_MAX,
                                                                 STATUS_AWAYTEAM_LINESCORES_ARR_MAX,
                                                                 STATUS_REDCARDS_ARR_MAX,
                                                                 STATUS_YELLOWCARDS_ARR_MAX,
                                                                 STATUS_AWAYTEAM_LINESCORELABELS_ARR_MAX,
                                                                 STATUS_SCORINGPLAYS_ARR_MAX };
    
    /**
     * Each cap is written as 1 + the highest fixed slot index, giving the slot count. By position:
     * 15 home line scores, 8 substitutions, 15 home labels, 15 away line scores, 10 red cards, 10
     * yellow cards, 15 away labels, 20 scoring plays. Each value equals the number of fixed slot
     * constants declared for its list. Changing a list's slots means changing its number here at
     * the matching index.
     */
    public static final int[] ARRAY_MAXES = new int[] { (1 + 14), (1 + 7), (1 + 14), (1 + 14), (1 + 9), (1 + 9),
                                                        (1 + 14), (1 + 19)};
    
    /**
     * FIELDDEFS is built once, during static initialization, from the three arrays above. Java
     * runs static initializers in textual order, so those arrays are already filled when this
     * constructor runs. Moving this declaration above any of them would pass null for that array.
     * All reads go through this single shared instance.
     */
    public static final GameDetailsFields.FieldLookupMap FIELDDEFS = new GameDetailsFields.FieldLookupMap(FIELDS,
                                                                                                          ARRAY_MAX_KEYS,
                                                                                                          ARRAY_MAXES);
}
