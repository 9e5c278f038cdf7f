/*
 * Turns one sports game JSON object into a flat result of dotted key paths, keeping only the paths
 * that the game type's field lookup map lists. parseSportsJSON reads the required header fields
 * and picks a GameDetailsType from the selector, state and sport. It stores the header values,
 * then walks every top-level key through processChildObject. That method recurses through objects
 * and arrays, builds paths such as status.homeTeam.name, and passes each kept leaf string through
 * a FieldParser chosen by the path's ending. The lookup map is shared by reference with any
 * per-match child results, and copyMappedFields later uses it to copy the same fields onto another
 * result.
 */
package com.htc.videohub.engine.data.sports;

import android.text.TextUtils;
import android.text.format.Time;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class GameDetailsResult extends BaseResult {
    //-----------------------------------------------------------------------------
    // Constants
    //-----------------------------------------------------------------------------
    private static String LOG_TAG = GameDetailsResult.class.getSimpleName();

    //-----------------------------------------------------------------------------
    // Fields
    //-----------------------------------------------------------------------------
    GameDetailsFields.FieldLookupMap mFieldLookupMap;

    //-----------------------------------------------------------------------------
    // Construction
    //-----------------------------------------------------------------------------
    public GameDetailsResult(String mediaSourceName) {
        // mFieldLookupMap stays null after construction; parseSportsJSON or the tennis-match
        // branch sets it, and processChildObject dereferences it without a null check.
        super(mediaSourceName);
    }

    @Override
    public void visit(ResultVisitor visitor) {
        // Passes this with its static type, so the visitor's GameDetailsResult overload is the one
        // chosen.
        visitor.visit(this);
    }

    /**
     * According to the field lookup table associated with this object, copy the fields from this object onto the given BaseResult object.
     * This is intended to be used to populate a ScheduleResult object that corresponds to this object.
     * @param baseResult The result onto which to copy the field data available from this object.
     */
    public void copyMappedFields(BaseResult baseResult) {
        // Only copy the mapped fields if there is a field lookup map for this object
        if (mFieldLookupMap != null) {
            // Copy each field belonging to the field lookup map
            for (String field : mFieldLookupMap.getFields()) {
                // Each name listed in the map is copied whether or not parsing stored a value
                // under it.
                baseResult.copyFieldFrom(this, field);
            }

            // Copy some common fields
            baseResult.copyFieldFrom(this, SPORT);
            // The header fields are copied explicitly because the lookup map need not list them;
            // OfflineGameScheduleResult reads the copied GAMEDETAILSTYPE to choose its title.
            baseResult.copyFieldFrom(this, STATE);
            baseResult.copyFieldFrom(this, GAMEDETAILSTYPE);
            baseResult.copyFieldFrom(this, STATS_ID);
            baseResult.copyFieldFrom(this, LEAGUE);
            baseResult.copyFieldFrom(this, LEAGUE_ID);
            baseResult.copyFieldFrom(this, DISPLAYLEAGUE);
            baseResult.copyFieldFrom(this, PEELIDS);
        }
    }


    //-----------------------------------------------------------------------------
    // Field parsers
    //-----------------------------------------------------------------------------

    private static final FieldParser mNullFieldParser = new NullFieldParser();
    /**
     * The parsers hold no state, so one shared instance of each serves every call.
     */
    private static final FieldParser mTimeClockFieldParser = new TimeClockFieldParser();
    private static final FieldParser mDateFieldParser = new DateFieldParser();


    /**
     * Converts a leaf string into the value stored under its key path: the string itself, a Long
     * of milliseconds, or a Time.
     */
    private static interface FieldParser {
        public Object parse(String original);
    }

    private static class NullFieldParser implements FieldParser {
        @Override public Object parse(String original) {
            // Identity parser for ordinary fields, so the raw JSON string is stored.
            return original;
        }
    }

    private static class TimeClockFieldParser implements FieldParser {
        //Converts a "[hh:]mm:ss" time clock value to milliseconds
        @Override
        public Object parse(String original) {
            // Stays 0 when the value has the wrong number of parts.
            Long processedVal = 0L;

            String timeSegments[] = original.split(":");
            // Only two or three colon-separated parts are accepted; "45" or "1:2:3:4" log a
            // warning and yield 0.
            if ((timeSegments.length == 2) || (timeSegments.length == 3)) {
                long milliScale[] = {
                        (60 * 60 * 1000) ,  //hours to millis
                        (60 * 1000)      ,  //minutes to millis
                        (1000)              //seconds to millis
                };

                //Align array
                int offset = milliScale.length - timeSegments.length;

                long sumInMillis = 0;

                try {
                    for (int i = 0; i < timeSegments.length; ++i) {
                        // The offset skips the hours scale for mm:ss. For example, "12:30" gives
                        // offset 1, so 12*60000 + 30*1000 = 750000, while "1:02:03" gives offset 0
                        // and 3723000. Parts are parsed as floats, so "0:05.5" yields 5500.
                        sumInMillis += Float.parseFloat(timeSegments[i]) * milliScale[i + offset];
                    }
                } catch (NumberFormatException e) {
                    Log.w(LOG_TAG, String.format("TimeClockFieldParser.parse: original='%s' cannot be parsed.", original));
                    // One bad part discards the partial sum, so the result is 0 rather than a
                    // partly summed value.
                    sumInMillis = 0L;
                }

                processedVal = sumInMillis;
            } else {
                Log.w(LOG_TAG, String.format("TimeClockFieldParser.parse: original='%s' cannot be parsed.", original));
            }


            return processedVal;
        }
    }

    private static class DateFieldParser implements FieldParser {

        @Override
        public Object parse(String original) {
            Time utcTime = null;

            try {
                // On ParseException the warning is logged and null is returned, so null is what
                // gets passed to add for this path.
                utcTime = TimeUtil.parseIso8601DateTimeInUTC(original);
            } catch (ParseException e) {
                Log.w(LOG_TAG, String.format("DateFieldParser.parse: original='%s' cannot be parsed.", original));
                utcTime = null;
            }

            return utcTime;
        }
    }

    private static void processChildObject(JsonRef ref, String parentKeyPath, GameDetailsResult gameDetailsResult) {
        // Glues the child's key onto the parent path, the normal case for every node except tennis
        // match elements.
        processChildObject(ref, parentKeyPath, gameDetailsResult, true);
    }

    private static void processChildObject(JsonRef ref, String parentKeyPath, GameDetailsResult gameDetailsResult, boolean glueTokens) {
        String keyPath = null;

        if (!TextUtils.isEmpty(parentKeyPath)) {
            // With glueTokens false the element's own key (its index) is not appended. Children of
            // each tennis match therefore resolve to status.matches.<child> rather than
            // status.matches.0.<child>, the same names the lookup map uses.
            if (glueTokens) {
                keyPath = parentKeyPath + "." + ref.getKeyString();
            } else {
                keyPath = parentKeyPath;
            }
        } else {
            // The top-level call passes "", so the node's own key starts the path.
            keyPath = ref.getKeyString();
        }

        // See if we have extracted a JSONArray or JSONObject for this reference
        JSONArray jsonArray = ref.getJSONArray();

        // The array is tested first, then the object, then the leaf string; each JsonRef getter
        // returns null on a missing value or a type mismatch instead of throwing.
        if (jsonArray != null) {
            // By default set it to the entire length of the array
            int numElements = jsonArray.length();
            Integer elementMax;

            // Override the length based on the field lookup map
            if (gameDetailsResult.mFieldLookupMap.containsKey(keyPath + ".ARR_MAX")) {
                // The cap value comes from the lookup map itself and is also stored on the result.
                // For example, 10 elements with ARR_MAX 3 process only indices 0 to 2.
                elementMax = (Integer) gameDetailsResult.mFieldLookupMap.get(keyPath + ".ARR_MAX");
                gameDetailsResult.add(keyPath + ".ARR_MAX", elementMax);
                numElements = Math.min(numElements, elementMax);
            }

            // See if the field lookup map wants us to save the array length
            if (gameDetailsResult.mFieldLookupMap.containsKey(keyPath + ".ARR_LENGTH")) {
                // The stored length is the capped count, so 3 in the example above.
                gameDetailsResult.add(keyPath + ".ARR_LENGTH", numElements);
            }

            // If we are in a tennis game and the current array is for matches, then each matches sub-array must be
            // processed separately in order to associate them with a single set or scores (in JSON) or peel IDs (spec)
            if ("Tennis".equalsIgnoreCase(gameDetailsResult.getString(SPORT)) &&
                    "status.matches".equalsIgnoreCase(keyPath)) {
                // Create a new array to hold a GameDetailsResult object for each sub-array element of the matches array
                ArrayList<GameDetailsResult> arrayResults = new ArrayList<GameDetailsResult>(numElements);

                // Process each sub-array separately
                for (int j = 0; j < numElements; j++) {
                    // Each match gets its own result sharing the parent's lookup map. The child
                    // holds no SPORT, so a matches array nested inside it is flattened rather than
                    // split again.
                    GameDetailsResult arrayResult = new GameDetailsResult("Sports");
                    arrayResult.mFieldLookupMap = gameDetailsResult.mFieldLookupMap;
                    processChildObject(new JsonArrayElementRef(jsonArray, j), keyPath, arrayResult, false);
                    arrayResults.add(arrayResult);
                }

                // Save the results for this game object
                gameDetailsResult.add(keyPath, arrayResults);
            } else {
                // Process each element
                for (int i = 0; i < numElements; i++) {
                    // Other arrays are flattened with the index as a path segment, e.g. a.b.0.c
                    // for the first element's c.
                    processChildObject(new JsonArrayElementRef(jsonArray, i), keyPath, gameDetailsResult);
                }
            }
        } else {
            // If the node is not an array, it is tried as an object. Failing that, it is treated
            // as a leaf whose string is kept only when it is non-null and its full path is a key
            // in the lookup map; unlisted leaves are dropped.
            JSONObject jsonObj = ref.getJSONObject();

            if (jsonObj != null) {
                // Process each child node
                Iterator<String> iter = jsonObj.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // Each member recurses with this object's path as its parent, so nesting depth
                    // becomes dot-separated segments.
                    processChildObject(new JsonObjectRef(jsonObj, key), keyPath, gameDetailsResult);
                }
            } else {
                // Simple field
                String value = ref.getString();

                // If we found a new value, see if it's one we care about
                if ((value != null) && gameDetailsResult.mFieldLookupMap.containsKey(keyPath)) {
                    // Preprocess the result
                    FieldParser parser = getFieldParserForKeyPath(keyPath);

                    // Save the result
                    gameDetailsResult.add(keyPath, parser.parse(value));
                }
            }
        }
    }


    private static FieldParser getFieldParserForKeyPath(String keyPath) {
        FieldParser parser = null;

        // The match on the path's ending is case-sensitive: "status.startDate" uses the date
        // parser, "x.timeclock" the clock parser, and everything else is stored as the raw string.
        if (keyPath == null) {
            parser = mNullFieldParser;
        } else if (keyPath.endsWith("timeclock")) {
            parser = mTimeClockFieldParser;
        } else if (keyPath.endsWith("Date")) {
            parser = mDateFieldParser;
        } else {
            parser = mNullFieldParser;
        }

        return parser;
    }


    /**
     * Gives the recursion uniform access to either an object member or an array element, so
     * processChildObject need not know which container holds the node.
     */
    public static interface JsonRef {

        public String getKeyString();

        public String getString();

        public JSONObject getJSONObject();

        public JSONArray getJSONArray();
    }

    public static class JsonObjectRef implements JsonRef {

        final JSONObject mObj;
        final String mKeyName;

        public JsonObjectRef(JSONObject obj, String keyName) {
            mObj = obj;
            mKeyName = keyName;
        }

        @Override public String getKeyString() {
            return mKeyName;
        }

        @Override
        public String getString() {
            String value = null;

            try {
                // A JSONException from a missing or unconvertible member is swallowed and reported
                // as null.
                value = mObj.getString(mKeyName);
            } catch (JSONException e) {
            }

            return value;
        }

        @Override
        public JSONObject getJSONObject() {
            JSONObject obj = null;

            try {
                obj = mObj.getJSONObject(mKeyName);
            } catch (JSONException e) {
            }

            return obj;
        }

        @Override
        public JSONArray getJSONArray() {
            JSONArray arr = null;

            try {
                arr = mObj.getJSONArray(mKeyName);
            } catch (JSONException e) {
            }

            return arr;
        }
    }

    public static class JsonArrayElementRef implements JsonRef {

        final JSONArray mArray;
        final int mIndex;

        public JsonArrayElementRef(JSONArray array, int idx) {
            mArray = array;
            mIndex = idx;
        }


        @Override public String getKeyString() {
            // The index as a decimal string, e.g. "2", which becomes the path segment for array
            // elements.
            return Integer.toString(mIndex);
        }

        @Override
        public String getString() {
            String value = null;

            try {
                value = mArray.getString(mIndex);
            } catch (JSONException e) {
            }

            return value;
        }

        @Override
        public JSONObject getJSONObject() {
            JSONObject obj = null;

            try {
                obj = mArray.getJSONObject(mIndex);
            } catch (JSONException e) {
            }

            return obj;
        }

        @Override
        public JSONArray getJSONArray() {
            JSONArray arr = null;

            try {
                arr = mArray.getJSONArray(mIndex);
            } catch (JSONException e) {
            }

            return arr;
        }
    }


    //-----------------------------------------------------------------------------
    // Data parsing
    //-----------------------------------------------------------------------------
    public static GameDetailsResult parseSportsJSON(JSONObject obj, GameDetailsFields.DetailLevelSelector detailLevelSelector) throws DataException {
        // Stays null when no game details type matches, and that null is returned.
        GameDetailsResult gameDetailsResult = null;

        // Grab all of the known JSON fields
        String sport, state, statsId, league, leagueId = null, displayLeague = null;
        ArrayList<String> peelids;
        try {
            // sport, state, statsId, league and the peelIds array are required; any missing one
            // ends in DataException.
            sport = obj.getString("sport");
            state = obj.getString("state");
            statsId = obj.getString("statsId");
            league = obj.getString("league");
            // leagueId and displayLeague are optional and stay null when absent.
            if (obj.has("leagueId")) {
                leagueId = obj.getString("leagueId");
            }
            if (obj.has("displayLeague")) {
                displayLeague = obj.getString("displayLeague");
            }
            JSONArray peelIds = obj.getJSONArray("peelIds");
            peelids = new ArrayList<String>();
            for (int peelIdx = 0; peelIdx < peelIds.length(); ++peelIdx) {
                // Each peel ID is read as a string, whatever its JSON type.
                peelids.add(peelIds.getString(peelIdx));
            }
            Log.d(LOG_TAG, String.format("Found valid sport entry. sport: %s, state: %s, statsId: %s, league: %s, leagueId: %s, displayLeague: %s, peelids: %s", sport, state, statsId, league, leagueId, displayLeague, peelids.toString()));
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Invalid sport entry: " + obj.toString());
            throw new DataException("Missing required data");
        }

        // Look up the type of game this is
        GameDetailsFields.GameDetailsType gameDetailsType = GameDetailsFields.lookupGameDetailsType(detailLevelSelector, state, sport);

        // A failed type lookup is only logged, so callers must handle a null result.
        if (gameDetailsType == null) {
            Log.e(LOG_TAG, String.format("Could not look up game details type. selector: %s, state: %s, sport: %s", detailLevelSelector.toString(), state, sport));
        } else {
            // Grab the detailed field lookup map for the game type
            GameDetailsFields.FieldLookupMap fieldNodeLookup = gameDetailsType.getFieldLookupMap();
            // Create a new game details result to populate
            gameDetailsResult = new GameDetailsResult("Sports");
            // The map must be set before the walk below, because processChildObject reads it on
            // every node.
            gameDetailsResult.mFieldLookupMap = fieldNodeLookup;

            // Copy in the fields parsed above
            gameDetailsResult.add(SPORT, sport);
            // Header fields are added before the walk so the tennis-match check can already read
            // SPORT.
            gameDetailsResult.add(STATE, state);
            gameDetailsResult.add(STATS_ID, statsId);
            gameDetailsResult.add(GAMEDETAILSTYPE, gameDetailsType);
            gameDetailsResult.add(LEAGUE, league);
            gameDetailsResult.add(LEAGUE_ID, leagueId);
            gameDetailsResult.add(DISPLAYLEAGUE, displayLeague);
            gameDetailsResult.add(PEELIDS, peelids);

            // Process the JSON object to find all nodes that correspond to entries in our field lookup map
            Iterator<String> iter = obj.keys();

            while (iter.hasNext()) {
                String key = iter.next();

                // Process the node
                processChildObject(new JsonObjectRef(obj, key), "", gameDetailsResult);
            }
        }

        return gameDetailsResult;
    }


    public static String getArrayPropertyName(String arrayPropertyName, Integer... arrayIndices) {
        // Fills %d-style slots in the name with the indices, e.g. "status.matches.%d.score" with 2
        // gives "status.matches.2.score".
        return String.format(arrayPropertyName, (Object[]) arrayIndices);
    }

    public String getString(String arrayPropertyName, Integer... arrayIndices) {
        return getString(getArrayPropertyName(arrayPropertyName, arrayIndices));
    }

    public static String getString(BaseResult baseResult, String arrayPropertyName, Integer... arrayIndices) {
        return baseResult.getString(getArrayPropertyName(arrayPropertyName, arrayIndices));
    }

    public static boolean containsGameData(BaseResult baseResult) {
        // A non-empty sport marks a result as carrying game data, which also holds for a result
        // filled through copyMappedFields.
        return !TextUtils.isEmpty(baseResult.getString(SPORT));
    }

    public static DateTime getDateProperty(BaseResult baseResult, String propertyName) {
        return null;
    }

    public static GameDetailsResult fuzzUpDebugData(GameDetailsResult gameDetailsResult) {
        GameDetailsResult newResult = new GameDetailsResult("Sports");
        // Requires GAMEDETAILSTYPE to be set. Only fields listed in its map are carried over, so
        // the copy has no header fields and no lookup map.
        GameDetailsFields.GameDetailsType gdt = (GameDetailsFields.GameDetailsType) gameDetailsResult.get(GAMEDETAILSTYPE);
        GameDetailsFields.FieldLookupMap lookup = gdt.getFieldLookupMap();

        Iterator<String> fields = lookup.getFields().iterator();
        Random r = new Random();
        while (fields.hasNext()) {
            String key = fields.next();

            String data = null;
            try {
                // When getString throws ClassCastException, the value is retried as Integer and
                // copied unchanged; a value of any other type is logged and skipped.
                data = gameDetailsResult.getString(key);
            } catch (ClassCastException e) {
                try {
                    Integer idata = gameDetailsResult.getInteger(key);
                    newResult.add(key, idata);
                } catch (ClassCastException e2) {
                    Log.e(LOG_TAG, "Failure getting value for key: " + key);
                    e2.printStackTrace();
                    continue;
                }
            }
            if (data != null) {
                // Buckets: 0 to 49 keep the value, 50 to 89 try to alter it, 90 to 99 drop it.
                int action = r.nextInt(100);
                if (action < 50) {
                    newResult.add(key, data);    //50% keep original
                } else if (action < 90) {
                    if (data.equals("string")) {
                        // Values that are exactly "string" get a random digit appended.
                        newResult.add(key, data + Integer.toString(r.nextInt(10)));
                    } else {
                        Integer number = null;
                        try {
                            number = Integer.valueOf(data);
                        } catch (NumberFormatException e) {
                        }
                        if (number != null) {
                            // Integer text is incremented, e.g. "7" becomes "8".
                            newResult.add(key, Integer.toString(number + 1));
                        } else if (data.contains(":")) {// random time
                            // A clock-like value is replaced with random minutes and seconds of 0
                            // to 59 each, e.g. "3:58".
                            newResult.add(key, Integer.toString(r.nextInt(60)) + ":"
                                    + Integer.toString(r.nextInt(60)));
                        } else {
                            newResult.add(key, data);
                        }
                    }
                    // 40% just to keep same thing
                }
                // 10% remove
            } else {
                // add random string 20 % of the time
                if (r.nextInt() % 5 == 0) {
                    // r.nextInt() % 5 is zero for about one value in five, negatives included, so
                    // absent fields gain a placeholder about 20% of the time.
                    newResult.add(key, "string" + Integer.toString(r.nextInt(10)));
                }
            }

        }

        return newResult;
    }

    public void appendToTeamNames(String data) {
        final String homeTeamNameString = getString("status.homeTeam.name");
        if(!TextUtils.isEmpty(homeTeamNameString)){
            // The suffix is appended only to a non-empty name; otherwise a placeholder naming the
            // sport is written.
            add("status.homeTeam.name", homeTeamNameString + data);
        } else{
            add("status.homeTeam.name", String.format("No team name for %s!", getString("sport")));
        }
        final String awayTeamNameString = getString("status.awayTeam.name");
        if(!TextUtils.isEmpty(awayTeamNameString)){
            // Same rule for the away team, so both names are always set after this call.
            add("status.awayTeam.name", awayTeamNameString + data);
        } else{
            add("status.awayTeam.name", String.format("No team name for %s!", getString("sport")));
        }
    }

    //-----------------------------------------------------------------------------
    // Field names
    //-----------------------------------------------------------------------------
    public static final String LEAGUE_ID = "leagueId";
    /**
     * Keys under which parseSportsJSON stores the header fields; SPORT's value also matches the
     * raw "sport" read in appendToTeamNames.
     */
    public static final String DISPLAYLEAGUE = "displayLeague";
    public static final String LEAGUE = "league";
    public static final String PEELIDS = "peelids";
    public static final String SPORT = "sport";
    public static final String STATS_ID = "statsId";
    public static final String STATE = "state";

    /**
     * Holds the GameDetailsType object itself, not a string, so readers cast it back.
     */
    public static final String GAMEDETAILSTYPE = "gamedetailstype";
}
