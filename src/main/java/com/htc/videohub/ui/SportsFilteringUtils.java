/*
 * Holds constants shared by the sports filtering screens. The enum declares no values, so it
 * cannot be instantiated.
 */
package com.htc.videohub.ui;

public enum SportsFilteringUtils {
    ;
    
    public static final String MAX_BUBBLE_COUNT = "99+";
    public static final int GRID_VIEW_COLUMN_SIZE = 3;
    public static final String SPORTS_TYPE = "sportsType";
    public static final String IS_TEAM_BASED = "isTeamBased";    
}
