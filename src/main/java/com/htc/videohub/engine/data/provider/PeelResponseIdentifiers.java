/*
 * Defines string constants that pair readable field names with the numeric string keys of response
 * fields, so the key values are kept in one place. Each name maps to a distinct value: "1" through
 * "37" run without gaps, followed by "39", "41" and "60".
 */
package com.htc.videohub.engine.data.provider;

/**
 * Holds only static final constants and no state, so nothing needs to be created or called before
 * the keys are read.
 */
public class PeelResponseIdentifiers {

    /*
     * Response Identifiers
     */
    public static final String JSON_EPISODE_ID              = "1";
    /**
     * The keys are Strings, not ints, so code that compares them must use equals rather than ==,
     * and a numeric key has to be turned into its decimal string before it will match.
     */
    public static final String JSON_PROGRAM_TYPE            = "2";
    public static final String JSON_SEASON                  = "3";
    public static final String JSON_EPISODE_NAME            = "4";
    public static final String JSON_GAME_DATE               = "5";
    public static final String JSON_SHOW_ID                 = "6";
    public static final String JSON_SPORTS_TEAMS            = "7";
    public static final String JSON_SPORTS_SEASON           = "8";
    public static final String JSON_ORIGINAL_AIR_DATE       = "9";
    public static final String JSON_SHORT_TITLE             = "10";
    public static final String JSON_TITLE                   = "11";
    public static final String JSON_DESCRIPTION             = "12";
    public static final String JSON_GENRES                  = "13";
    public static final String JSON_PROGRAM_IMAGE           = "14";
    public static final String JSON_CHANNEL_SIGN            = "15";
    public static final String JSON_CHANNEL_NUMBER          = "16";
    public static final String JSON_SCORE                   = "17";
    public static final String JSON_AIR_DATE                = "18";
    public static final String JSON_AIR_TIME                = "19";
    public static final String JSON_DURATION                = "20";
    public static final String JSON_CHANNEL_LOGO            = "21";
    public static final String JSON_QUALIFIERS              = "22";
    public static final String JSON_RECO                    = "23";
    public static final String JSON_PROGRAM_IMAGE_RESOLUTIONS  = "24";
    /**
     * New constants must use a value not already taken here, or two names would read the same
     * field.
     */
    public static final String JSON_ALIASES                 = "25";
    public static final String JSON_PARENT                  = "26";
    public static final String JSON_CAST_AND_CREW           = "27";
    public static final String JSON_EPISODE                 = "28";
    public static final String JSON_CAST_IDS                = "29";
    public static final String JSON_TEAM_IDS                = "30";
    public static final String JSON_HOSTS                   = "31";
    public static final String JSON_OVD                     = "32";
    public static final String JSON_TEAM_NAMES              = "33";
    public static final String JSON_FAV_MATCH               = "34";
    public static final String JSON_NUM_SEASONS             = "35";
    public static final String JSON_CONTENT_RATING          = "36";
    public static final String JSON_NUM_EPISODES            = "37";
    /**
     * The numbering skips "38" and "40" here, so a key cannot be worked out by counting from the
     * previous constant.
     */
    public static final String JSON_MOVIE_DURATION          = "39";
    public static final String JSON_DATE_ADDED              = "41";
    /**
     * This key breaks the sequence by jumping to "60", so any code that loops over a key range
     * must reach at least 60 to include it.
     */
    public static final String JSON_VIDEO_TRAILER           = "60";

}
