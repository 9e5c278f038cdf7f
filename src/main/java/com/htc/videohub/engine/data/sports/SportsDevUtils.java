/*
 * Loads mock sports data from JSON files under the "sports/" assets folder and turns it into
 * result objects that stand in for server data. Game details and team details are parsed once into
 * static pools keyed by statsId, and each call hands out a freshly built object filled from the
 * pooled entry. Overview data is parsed on every call into a peel-id map, which injectMockResult
 * then uses up by copying its fields into schedule entries that have no sport. The game overview
 * and detail loaders return empty or null unless USE_ASSET_JSON is set, while the team loaders
 * read the assets whatever its value.
 */
package com.htc.videohub.engine.data.sports;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.htc.videohub.engine.UseTestServerChecker;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.JSONHelper;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.SportsTeamDetailResult;
import com.htc.videohub.engine.data.TeamResult;
import com.htc.videohub.engine.data.provider.SportsUrls;
import com.htc.videohub.engine.exceptions.MediaSourceException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
This class is used for development purpose only. It can read the appropriate Mock data file to inject any particular games data.
 */
public class SportsDevUtils {
    public static final String LOG_TAG = SportsDevUtils.class.getSimpleName();

    /**
     * Gate for the game overview and detail loaders; while it is false they return an empty map or
     * null without touching the assets.
     */
    private static boolean USE_ASSET_JSON = false;

    /**
     * Prefix added to every asset name, so each mock file must sit under sports/ in the assets
     * folder.
     */
    public static final String Sportspath = "sports/";

    // Used to read overview data
    public static final String UpcomingOverViewFileName = "UpcomingOverviewStatusAllSport.json";
    // Used to read details data
    public static final String[] UpcomingDetailFileNames = {
            "UpcomingBaseballStatusData.json",
            "UpcomingBasketballStatusData.json",
            "UpcomingCricketStatusData.json",
            "UpcomingFootballStatusData.json",
            "UpcomingGolfStatusData.json",
            "UpcomingHockeyStatusData.json",
            "UpcomingMotorsportStatusData.json",
            "UpcomingRugbyStatusData.json",
            "UpcomingSoccerStatusData.json",
            "UpcomingTennisStatusData.json"
    };

    /**
     * Each file listed here must hold a "teams" array whose entries carry a statsId, since that id
     * becomes the pool key.
     */
    public static final String[] SportsTeamFileNames = {
            "SportsTeamStatusData.json"
    };
    /**
     * Read and parsed again on every call of the two team inject methods; nothing from it is
     * cached.
     */
    public static final String AllTeamsFileName = "AllTeams.json";

    // Caches of parsed mock results keyed by stats id
    private static Map<String, GameDetailsResult> sDetailsResultPool = new HashMap<String, GameDetailsResult>();
    /**
     * Filled lazily on the first lookup; if no entry loads, it stays empty and loading is tried
     * again on the next call.
     */
    private static Map<String, SportsTeamDetailResult> sSportsTeamResultPool = new HashMap<String, SportsTeamDetailResult>();

    /***
     *
     * @param context   context to get to the assets file
     * @return a list of games with mapping of peel Id -> GameDetailsResult object
     */
    public static Map<String, GameDetailsResult> getMockUpcomingGamesOverviewData(Context context) {
        // Callers get an empty map rather than null when the flag is off or the file cannot be
        // read or parsed.
        Map<String, GameDetailsResult> resultPool = new HashMap<String, GameDetailsResult>();
        if(!USE_ASSET_JSON) {
            return resultPool;
        }

        JSONObject readingFile = readJSONFromFile(context, Sportspath + UpcomingOverViewFileName);
        if(readingFile != null) {
            JSONArray jsonGames = null;
            try {
                // If reading "games" throws, jsonGames stays null and the empty map is returned.
                jsonGames = JSONHelper.getJSONArray(readingFile, "games");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(jsonGames != null) {
                resultPool = parseResultsToMap(jsonGames);
            }

        }
        return resultPool;
    }

    public static SportsTeamDetailResult getMockSportsTeamData(Context context, String sportsTeamStatsId) {
        // An empty pool is the signal to load, so the files are parsed only until at least one
        // team lands in it.
        if(sSportsTeamResultPool.size() == 0){
            for(String sportsTeamFileName: SportsTeamFileNames) {
                JSONObject readingFile = readJSONFromFile(context, Sportspath + sportsTeamFileName);
                JSONArray jsonTeams = null;
                try {
                    jsonTeams = JSONHelper.getJSONArray(readingFile, "teams");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(jsonTeams != null) {
                    for(int ix = 0; ix < jsonTeams.length(); ix++) {
                        // Each entry has its own try, so one bad team is skipped without losing
                        // the others.
                        try {
                            JSONObject jsonGame = jsonTeams.getJSONObject(ix);
                            SportsTeamDetailResult sportsTeamDetailResult = SportsTeamDetailResult.parseSportsJSON(jsonGame);
                            String sId = sportsTeamDetailResult.getString("statsId");
                            // A repeated statsId overwrites the earlier entry, so the last one in
                            // file order wins.
                            sSportsTeamResultPool.put(sId, sportsTeamDetailResult);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Find stateId.  If not we are going to use the default data
        Log.d(LOG_TAG, "State Id: " + sportsTeamStatsId);
        SportsTeamDetailResult resultInit = sSportsTeamResultPool.get(sportsTeamStatsId);
        // An unknown id falls back to the entry keyed "99999999", so that id must be present in
        // the team file.
        if(resultInit == null) {
            // Detail not found
            if(sSportsTeamResultPool.size() > 0) {
                // Default to the placeholder team entry
                resultInit = sSportsTeamResultPool.get("99999999");
            }else{
                // An empty pool means no team file could be loaded, so there is nothing to fall
                // back to.
                return null;
            }
        }

        // Return a copy instead of the cached object
        SportsTeamDetailResult resultToBe = new SportsTeamDetailResult("Peel");
        // Fields go into a new object built on each call, so the object held in the pool is never
        // handed to a caller.
        resultInit.copyMappedFields(resultToBe);

        return resultToBe;
    }

    /**
     * Static synchronized locks on the class, so callers of this method fill and read
     * sDetailsResultPool one at a time.
     */
    public static synchronized GameDetailsResult getMockGamesDetailsData(Context context, String sportsGameStatsId) {
        GameDetailsResult resultToBe = null;
        if(!USE_ASSET_JSON) {
            return resultToBe;
        }

        if(sDetailsResultPool.size() == 0) {
            // Each detail file is parsed as a single game object rather than an array, giving at
            // most one pool entry per file, so ten files yield up to ten entries.
            for(String detailFile : UpcomingDetailFileNames) {
                JSONObject readingFile = readJSONFromFile(context, Sportspath + detailFile);
                try {
                    GameDetailsResult gameDetailsResult = GameDetailsResult.parseSportsJSON(readingFile, GameDetailsFields.DetailLevelSelector.DetailsView);
                    String sId = gameDetailsResult.getString("statsId");
                    sDetailsResultPool.put(sId, gameDetailsResult);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Find stateId
        Log.d(LOG_TAG, "State Id: " + sportsGameStatsId);
        GameDetailsResult resultInit = sDetailsResultPool.get(sportsGameStatsId);
        // Unlike the team lookup there is no fallback entry, so an unknown id returns null.
        if(resultInit != null) {
            // Return a copy instead of the cached object
            resultToBe = new GameDetailsResult("Sports");
            resultInit.copyMappedFields(resultToBe);
        }

        return resultToBe;
    }

    /***
     * Injection of mocked data for Team Result obtained from AllTeams.json
     * @param context
     * @return ArrayList<BaseResult>
     */
    public static ArrayList<BaseResult> injectMockAllTeamsData(Context context) {
        // A new list is built on each call; teams that fail to parse are left out, so the list can
        // be shorter than the JSON array.
        ArrayList<BaseResult> teamList = new ArrayList<BaseResult>();

        JSONObject data = SportsDevUtils.readJSONFromFile(context, Sportspath + SportsDevUtils.AllTeamsFileName);
        if (data != null) {
            JSONArray teamJsonArray = null;
            try {
                teamJsonArray = JSONHelper.getJSONArray(data, "teams");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (teamJsonArray != null) {

                for(int i = 0; i < teamJsonArray.length(); i++) {
                    try {
                        JSONObject jObj = teamJsonArray.getJSONObject(i);
                        TeamResult team = TeamResult.parseJSON(jObj,context);
                        teamList.add(team);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (MediaSourceException e) {
                        e.printStackTrace();

                    }


                }

            }

        }

        return teamList;
    }


    /***
     * Injection of mocked data for Team Detail Result obtained from AllTeams.json
     * @param context
     * @param teamId
     * @return TeamResult
     */
    public static BaseResult injectMockTeamDetailsData(Context context, String teamId){
        // Scans AllTeams.json from the start, parsing each team until one's teamID matches
        // case-insensitively (for example "abc" matches "ABC"); the first match is returned, and
        // null comes back if none matches or the file cannot be read.
        JSONObject data = SportsDevUtils.readJSONFromFile(context, Sportspath + SportsDevUtils.AllTeamsFileName);
        if (data != null) {
            JSONArray teamJsonArray = null;
            try {
                teamJsonArray = JSONHelper.getJSONArray(data, "teams");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (teamJsonArray != null) {

                for(int i = 0; i < teamJsonArray.length(); i++) {
                    try {
                        JSONObject jObj = teamJsonArray.getJSONObject(i);
                        TeamResult team = TeamResult.parseJSON(jObj,context);
                        String teamID = team.getString("teamID");
                        if(teamID.equalsIgnoreCase(teamId)){
                            return team;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (MediaSourceException e) {
                        e.printStackTrace();
                    }


                }

            }

        }
        return null;
    }

    /***
     * Function to inject game details data from the assets mock JSON file
     * @param scheduleList
     * @param gameDetailsMap
     */
    public static void injectMockResult(ArrayList<ScheduleResult> scheduleList, Map<String, GameDetailsResult> gameDetailsMap) {
        // Injection goes ahead when either the sports test server is in use or the asset flag is
        // on; it returns early only when both are off.
        if(!SportsUrls.isTestServerForSports() && !USE_ASSET_JSON) {
            return;
        }
        if(gameDetailsMap.size() > 0) {
            List<String> processedKeys = new ArrayList<String>();
            try{
                Iterator<String> injectIterator = gameDetailsMap.keySet().iterator();
                // Only schedule entries with no "sport" value are filled, and each takes the next
                // key in the map's iteration order, not the schedule order: with three such
                // entries and two keys, the first two are filled and the loop stops at the third.
                for(ScheduleResult sResult: scheduleList) {
                    if(sResult.get("sport") == null) {
                        if(injectIterator.hasNext()) {
                            String peelId = injectIterator.next();
                            GameDetailsResult details = gameDetailsMap.get(peelId);
                            if(details != null) {
                                // The schedule entry takes the mapped fields of the mock game, so
                                // it now carries that game's overview values.
                                details.copyMappedFields(sResult);
                                processedKeys.add(peelId);
                            }
                        }else {
                            break;
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Keys are removed only after the loop, because removing them while the keySet
            // iterator is live would throw ConcurrentModificationException; removing them means a
            // later call with the same map uses only the games that are left.
            for(String key: processedKeys) {
                gameDetailsMap.remove(key);
            }
            processedKeys.clear();
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available() and filled with a single read,
     * then decodes the bytes with the platform default charset.
     */
    private static JSONObject readJSONFromFile(Context context, String fileName) {
        String parsedString = "";
        InputStream stream = null;

        try {
            stream = context.getAssets().open(fileName, AssetManager.ACCESS_BUFFER);

            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();

            parsedString = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null is returned when the text cannot be parsed as a JSON object, so every caller checks
        // the result before use.
        JSONObject json = null;

        try {
            json = new JSONObject(parsedString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Builds a peel-id map from the overview games array, keeping only games whose state maps to
     * Upcoming and that list peelIds; a game with three peelIds adds three keys that share one
     * result object.
     */
    private static Map<String, GameDetailsResult> parseResultsToMap(JSONArray jsonGames) {
        Map<String, GameDetailsResult> resultsMap = new HashMap<String, GameDetailsResult>();
        int arraySize = jsonGames.length();
        for(int ix = 0; ix < arraySize; ix++) {
            try {
                // put it in mapping: peel id -> game status
                JSONObject jsonGame = jsonGames.optJSONObject(ix);
                if(jsonGame != null) {
                    GameDetailsResult gameDetailsResult = GameDetailsResult.parseSportsJSON(jsonGame, GameDetailsFields.DetailLevelSelector.OverviewView);
                    JSONArray peelIds = jsonGame.optJSONArray("peelIds");
                    // The raw "state" string is turned into a UI state here, and only Upcoming
                    // passes the filter below.
                    GameDetailsFields.GameUIState gameState = GameDetailsFields.GameState.getGameUIState(gameDetailsResult.getString("state"));
                    if(gameState == GameDetailsFields.GameUIState.Upcoming && gameDetailsResult != null && peelIds != null) {
                        int itemSize = peelIds.length();
                        for(int iy = 0; iy < itemSize; iy++) {
                            String peelId = peelIds.getString(iy);
                            // A peelId listed under more than one game keeps the game that comes
                            // later in the array.
                            resultsMap.put(peelId, gameDetailsResult);
                        }
                    }
                }
            }catch (Exception e) {
                // The catch is per game, so a failure partway through one game's peelIds keeps the
                // keys already added and moves on to the next game.
                e.printStackTrace();
            }
        }

        return resultsMap;
    }

    public static boolean isMockDataForSportsTeams(Context context) {
        // Returns the "MY_TEAMS_MOCK_DATA_FLAG" setting as read by UseTestServerChecker, with "0"
        // as the default; the team loaders in this class do not check it themselves.
        return new UseTestServerChecker(context).getSettingsValue(context, "MY_TEAMS_MOCK_DATA_FLAG", "0");
    }
}
