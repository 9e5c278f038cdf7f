/*
 * Parses sports programs by running the general show parsing first and then reading the sports
 * fields, a team list and an episode id. Teams come from two parallel delimited strings, names and
 * IDs, which TeamsPair joins by position into TeamResult objects.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show result for sports programs, including the teams taking part.
 */
public class SportsShowResult extends ShowResult {

    public static final String SPORT_TEAMS = "sportTeams";
    public static final String SPORT_EPISODE_ID= "episodeID";

    /**
     * The episode id is marked Required, unlike the team list and every show-level pair, which are
     * Optional.
     */
    private static final JSONMapping.JSONPair<?>[] SPORTS_PAIRS = {
            new TeamsPair(SPORT_TEAMS, "33", "30", JSONMapping.PairRequirement.Optional),
            new JSONMapping.StringPair(SPORT_EPISODE_ID, "1", JSONMapping.PairRequirement.Required),
    };

    public SportsShowResult(String peelSource) {
        // Sizes the store for sports, show and video pairs combined, since one instance receives
        // all three sets.
        super(SPORTS_PAIRS.length + SHOW_RESULT_PAIRS.length + VIDEO_RESULT_PAIRS.length, peelSource);
    }

    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getType() {
        // Reports Sports regardless of the parsed type field.
        return ProgramType.Sports.toString();
    }

    public static SportsShowResult parseJSON(JSONObject programJson, Context ctx, String peelDomain) throws DataException {
        JSONObject json= normalizeToPrograms(programJson);

        SportsShowResult sportShowResult = new SportsShowResult("Peel");

        // Pass the already normalized json on to the show parser.
        ShowResult.parseJSON(sportShowResult, json, ctx, peelDomain);

        // Parse typed fields
        sportShowResult.parseJSONPairs(json, SPORTS_PAIRS, ctx);

        return sportShowResult;
    }

    static class TeamsPair extends JSONMapping.JSONPair<ArrayList<TeamResult>> {

        private String mJSONIDKey;

        TeamsPair(String objKey, String JSONKey, String IDKey, JSONMapping.PairRequirement requirement) {
            super(objKey, JSONKey, requirement, null);
            mJSONIDKey = IDKey;
        }


        @Override
        protected ArrayList<TeamResult> getValue(JSONObject json, Context ctx) throws JSONException {

            final String[] teamNames = JSONHelper.getDelimitedStrings(json, mJSONKey);
            final String[] teamIDs = JSONHelper.getDelimitedStrings(json, mJSONIDKey);

            // When no name string is present the pair yields null, not an empty list.
            ArrayList<TeamResult> ret = null;

            if (teamNames != null) {
                assert(teamNames.length == teamIDs.length);

                ret = new ArrayList<TeamResult>(teamNames.length);
                // Index i pairs the i-th name with the i-th ID, so names for two teams and two IDs
                // give two TeamResults, the first name with the first ID.
                for (int i=0; i < teamNames.length; ++i) {
                    TeamResult teamResult = new TeamResult("Peel");
                    teamResult.add("teamName", teamNames[i]);
                    teamResult.add("teamID", teamIDs[i]);
                    ret.add(teamResult);
                }
            }
            return ret;
        }
    }
}
