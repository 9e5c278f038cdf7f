/*
 * Maps each sport to a drawable id used as a default team logo, using two parallel tables: a
 * primary one and a secondary one that uses different art for football, hockey, rugby and soccer.
 * Each lookup scans its table in order, compares the enum by identity and returns the first match,
 * so table order decides which entry wins if a sport is listed twice. A sport missing from a
 * table, including a null argument, is logged as an error and yields NO_RESOURCE.
 */
package com.htc.videohub.ui;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.sports.GameDetailsFields.Sport;

class SportsLogoMappings {

    /**
     * Returned when no mapping matches; 0 is not a valid Android resource id, so callers can tell
     * the lookup failed.
     */
    private static final int NO_RESOURCE = 0;

    /**
     * Pairs a sport with its drawable id; both fields are set only in the constructor and only
     * read afterwards.
     */
    private static class SportsLogoMapping {

        private Sport mType;
        private int mDefaultTeamLogoResource;

        public SportsLogoMapping(Sport type, int defaultTeamLogoResource) {

            mType = type;
            mDefaultTeamLogoResource = defaultTeamLogoResource;
        }

        public Sport getType() {

            return mType;
        }

        public int getDefaultTeamLogoResource() {

            return mDefaultTeamLogoResource;
        }

    }

    /**
     * Primary table read by getDefaultTeamLogoResource; here football uses the rubgy_02 art and
     * rugby the rubgy_01 art, the reverse of the secondary table.
     */
    private static SportsLogoMapping[] sSportsLogoMapping = new SportsLogoMapping[]{
        new SportsLogoMapping(Sport.Baseball, R.drawable.video_center_team_logo_baseball),
        new SportsLogoMapping(Sport.Basketball, R.drawable.video_center_team_logo_basketball),
        new SportsLogoMapping(Sport.Cricket, R.drawable.video_center_team_logo_cricket),
        new SportsLogoMapping(Sport.Football, R.drawable.video_center_team_logo_rubgy_02),
        new SportsLogoMapping(Sport.Golf, R.drawable.video_center_team_logo_golf),
        new SportsLogoMapping(Sport.Hockey, R.drawable.video_center_team_logo_hockey_01),
        new SportsLogoMapping(Sport.Motorsport, R.drawable.video_center_team_logo_motor_sport),
        new SportsLogoMapping(Sport.Rugby, R.drawable.video_center_team_logo_rubgy_01),
        new SportsLogoMapping(Sport.Soccer, R.drawable.video_center_team_logo_football_01),
        new SportsLogoMapping(Sport.Tennis, R.drawable.video_center_team_logo_tennis_tournament_logo),
    };

    /**
     * Example: Sport.Hockey matches the sixth entry and returns video_center_team_logo_hockey_01;
     * a sport with no entry falls through the loop, is logged and returns 0.
     */
    public static int getDefaultTeamLogoResource(Sport type) {

        for (SportsLogoMapping mapping : sSportsLogoMapping) {
            if (mapping.getType() == type) {
                return mapping.getDefaultTeamLogoResource();
            }
        }

        //Not expecting to get here
        Log.e(SportsLogoMappings.class.getSimpleName(), "Team Logo Resource not mapped for: " + type);
        return NO_RESOURCE;
    }

    /**
     * Lists the same sports in the same order as the primary table and differs from it only for
     * Football, Hockey, Rugby and Soccer.
     */
    private static SportsLogoMapping[] sSecondarySportsLogoMapping = new SportsLogoMapping[]{
        new SportsLogoMapping(Sport.Baseball, R.drawable.video_center_team_logo_baseball),
        new SportsLogoMapping(Sport.Basketball, R.drawable.video_center_team_logo_basketball),
        new SportsLogoMapping(Sport.Cricket, R.drawable.video_center_team_logo_cricket),
        new SportsLogoMapping(Sport.Football, R.drawable.video_center_team_logo_rubgy_01),
        new SportsLogoMapping(Sport.Golf, R.drawable.video_center_team_logo_golf),
        new SportsLogoMapping(Sport.Hockey, R.drawable.video_center_team_logo_hockey_02),
        new SportsLogoMapping(Sport.Motorsport, R.drawable.video_center_team_logo_motor_sport),
        new SportsLogoMapping(Sport.Rugby, R.drawable.video_center_team_logo_rubgy_02),
        new SportsLogoMapping(Sport.Soccer, R.drawable.video_center_team_logo_football_02),
        new SportsLogoMapping(Sport.Tennis, R.drawable.video_center_team_logo_tennis_tournament_logo),
    };

    /**
     * Same linear scan as getDefaultTeamLogoResource but over the secondary table, so Sport.Soccer
     * returns video_center_team_logo_football_02 here instead of football_01.
     */
    public static int getSecondaryTeamLogoResource(Sport type) {

        for (SportsLogoMapping mapping : sSecondarySportsLogoMapping) {
            if (mapping.getType() == type) {
                return mapping.getDefaultTeamLogoResource();
            }
        }

        //Not expecting to get here
        Log.e(SportsLogoMappings.class.getSimpleName(), "Team Logo Resource not mapped for: " + type);
        return NO_RESOURCE;
    }

}
