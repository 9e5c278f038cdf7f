/*
 * Maps JSON objects onto BaseResult entries. Each JSONPair subclass reads one value from a
 * JSONObject and stores it in a result under its result key. Result classes keep static arrays of
 * pairs and pass them to parseJSONPairs. The shared parse method calls the subclass's getValue. It
 * then stores the value, stores the pair's default for an Optional pair, or throws DataException
 * for a Required one. Subclasses differ only in how getValue converts the raw JSON: typed numbers
 * and strings, dates in several formats, built URLs, enum names, or nested results built by
 * reflection on a static parseJSON method.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.text.format.Time;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.DataException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONMapping
{
    /**
     * These are switches for parse. With THROW_EXCEPTION set, a missing Required value aborts with
     * DataException. PRINT_WARNING turns on logging for Optional values that fall back to their
     * default.
     */
    private static final boolean THROW_EXCEPTION = true;
    private static final boolean PRINT_WARNING = false;

    /**
     * Decides what parse does when getValue yields nothing: Required fails the parse, and Optional
     * stores the default value.
     */
    public enum PairRequirement
    {
        Required,
        Optional,
    }

    /**
     * Subclasses supply only getValue, and the shared parse turns its result or failure into a
     * stored entry or an error. A pair keeps no per-parse state, so one instance in a static array
     * can serve every parse.
     */
    abstract static class JSONPair<T>
    {
        /**
         * May return null or throw when the key is absent or malformed; parse treats both outcomes
         * the same way.
         */
        protected abstract T getValue(JSONObject json, Context applicationContext) throws JSONException;

        protected String mResultKey;
        protected String mJSONKey;
        protected PairRequirement mRequirement;
        protected T mDefaultValue;

        JSONPair(String resultKey, String jsonKey, PairRequirement requirement, T defaultValue)
        {
            mResultKey = resultKey;
            mJSONKey = jsonKey;
            mRequirement = requirement;
            mDefaultValue = defaultValue;
        }

        /**
         * Any Exception from getValue is caught, including runtime ones such as the
         * RuntimeException ResultPair wraps reflection failures in, so a failed field surfaces
         * only as DataException or as the default. For example, an Optional IntegerPair with
         * default 0 whose key holds "abc" stores 0 under its result key.
         */
        void parse(BaseResult result, JSONObject json, Context applicationContext) throws DataException
        {
            T value = null;
            Exception exception = null;

            try {
                value = getValue(json, applicationContext);
            }
            catch (Exception e) {
                exception = e;
            }

            if (value != null) {
                result.add(mResultKey, value);
            }
            else {
                // The message names the pair type and all four settings, so the log shows which
                // mapping failed.
                String warning = getClass().getSimpleName() + "(" + mResultKey + ","+ mJSONKey + ","+ mRequirement + ","+ mDefaultValue + "): could not parse JSON element for " + mJSONKey;

                if (mRequirement == PairRequirement.Required) {
                    Log.e(JSONPair.class.getName(), warning);
                    // The whole JSON object is logged as well, which shows which keys were
                    // actually present.
                    Log.e(JSONPair.class.getName(), json.toString());
                    if (THROW_EXCEPTION) {
                        // The caught exception is kept as the cause; it is null when getValue
                        // returned null without throwing.
                        throw new DataException(warning, exception);
                    }
                }
                else {
                    // required parameters will abort the import, optional parameters will be set to default
                    if (PRINT_WARNING) {
                        Log.w(JSONPair.class.getName(), warning);
                        Log.w(JSONPair.class.getName(), json.toString());
                    }
                    // The default may itself be null, and the key is still added with that value.
                    result.add(mResultKey, mDefaultValue);
                }
            }
        }

        /**
         * Stores the default without reading any JSON.
         */
        void addPair(BaseResult result)
        {
            result.add(mResultKey, mDefaultValue);
        }
    }

    /**
     * Reads a JSON array of strings through JSONHelper. There is no default, so an Optional miss
     * stores null.
     */
    static class StringArrayPair extends JSONPair<ArrayList<String>>
    {
        StringArrayPair(String resultKey, String peelKey, PairRequirement requirement)
        {
            super(resultKey, peelKey, requirement, null);
        }

        @Override
        protected ArrayList<String> getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            return JSONHelper.getStringArray(json, mJSONKey);
        }
    }

    static class StringPair extends JSONPair<String>
    {
        StringPair(String resultKey, String jsonKey, PairRequirement requirement, String defaultValue)
        {
            super(resultKey, jsonKey, requirement, defaultValue);
        }

        StringPair(String resultKey, String jsonKey, PairRequirement requirement)
        {
            this(resultKey, jsonKey, requirement, null);
        }

        @Override
        protected String getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            return JSONHelper.getString(json, mJSONKey);
        }
    }

    /**
     * Tries the primary key first and reads mBackupKey only when that throws JSONException. If the
     * backup also fails, its JSONException reaches parse. A null returned from the primary key
     * does not trigger the backup.
     */
    static class StringBackupPair extends StringPair
    {
        protected String mBackupKey;

        StringBackupPair(String resultKey, String jsonKey, String backupJsonKey, PairRequirement requirement, String defaultValue)
        {
            super(resultKey, jsonKey, requirement, defaultValue);
            mBackupKey = backupJsonKey;
        }

        StringBackupPair(String resultKey, String jsonKey, String backupJsonKey, PairRequirement requirement)
        {
            this(resultKey, jsonKey, backupJsonKey, requirement, null);
        }

        @Override
        protected String getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            String value;

            try {
                value = super.getValue(json, applicationContext);
            }
            catch (JSONException e) {
                value = JSONHelper.getString(json, mBackupKey);
            }

            return value;
        }
    }

    /**
     * Combines two string fields, a date and a time, into one Time through
     * TimeUtil.parseDateTimeInUTC. Both keys must be readable.
     */
    static class PeelDateTimePair extends JSONPair<Time>
    {
        protected String mTimeKey;

        PeelDateTimePair(String resultKey, String peelDateKey, String peelTimeKey, PairRequirement requirement, Time defaultValue)
        {
            super(resultKey, peelDateKey, requirement, defaultValue);
            mTimeKey = peelTimeKey;
        }

        PeelDateTimePair(String resultKey, String peelDateKey, String peelTimeKey, PairRequirement requirement)
        {
            this(resultKey, peelDateKey, peelTimeKey, requirement, null);
        }

        @Override
        protected Time getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            String date = JSONHelper.getString(json, mJSONKey);
            String time = JSONHelper.getString(json, mTimeKey);
            Time t = TimeUtil.parseDateTimeInUTC(date, time);
            return t;
        }
    }

    /**
     * Parses a single date string. A ParseException is rethrown as JSONException, so parse handles
     * it like any other unreadable field.
     */
    static class FacebookDateTimePair extends JSONPair<Time>
    {
        FacebookDateTimePair(String resultKey, String dateKey, PairRequirement requirement, Time defaultValue)
        {
            super(resultKey, dateKey, requirement, defaultValue);
        }

        FacebookDateTimePair(String resultKey, String dateKey, PairRequirement requirement)
        {
            this(resultKey, dateKey, requirement, null);
        }

        @Override
        protected Time getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            String date = JSONHelper.getString(json, mJSONKey);
            Time result;
            try {
                result = TimeUtil.parseFacebookDateTimeInUTC(date);
            }
            catch (ParseException e) {
                throw new JSONException("Time (" + mJSONKey + ") is not in expected Facebook time format: " + date);
            }
            return result;
        }
    }

    static class TwitterDateTimePair extends JSONPair<Time>
    {
        TwitterDateTimePair(String resultKey, String twitterDateKey, PairRequirement requirement, Time defaultValue)
        {
            super(resultKey, twitterDateKey, requirement, defaultValue);
        }

        TwitterDateTimePair(String resultKey, String twitterDateKey, PairRequirement requirement)
        {
            this(resultKey, twitterDateKey, requirement, null);
        }

        @Override
        protected Time getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            String date = JSONHelper.getString(json, mJSONKey);
            Time result;
            try {
                result = TimeUtil.parseTwitterDateTimeInUTC(date);
            }
            catch (ParseException e) {
                // The ParseException text is appended to the message because this JSONException is
                // built from a message string only.
                throw new JSONException("Time (" + mJSONKey + ") is not in expected Twitter time format: " + "\""+date + "\" Cause: " + e);
            }
            return result;
        }
    }

    static class TwitterUserUrlPair extends StringPair {

        TwitterUserUrlPair(String resultKey, String twitterScreenNameKey, PairRequirement requirement, String defaultValue)
        {
            super(resultKey, twitterScreenNameKey, requirement, defaultValue);
        }

        TwitterUserUrlPair(String resultKey, String twitterScreenNameKey, PairRequirement requirement)
        {
            this(resultKey, twitterScreenNameKey, requirement, null);
        }

        @Override
        protected String getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            String screenName = JSONHelper.getString(json, mJSONKey);
            return "https://twitter.com/" + screenName;
        }
    }

    static class FacebookUrlPair extends StringPair
    {
        FacebookUrlPair(String resultKey, String nameKey, PairRequirement requirement, String defaultValue)
        {
            super(resultKey, nameKey, requirement, defaultValue);
        }

        FacebookUrlPair(String resultKey, String nameKey, PairRequirement requirement)
        {
            this(resultKey, nameKey, requirement, null);
        }

        @Override
        protected String getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            Long entryId = json.getLong(mJSONKey);
            return "https://www.facebook.com/" + entryId.toString();
        }
    }

    /**
     * Parses a date string in the given time zone; the constructors that take no zone use "UTC".
     */
    static class DatePair extends JSONPair<Time>
    {
        private String mTimeZone;

        DatePair(String resultKey, String peelDateKey, String timeZone, PairRequirement requirement, Time defaultValue)
        {
            super(resultKey, peelDateKey, requirement, defaultValue);
            mTimeZone = timeZone;
        }

        DatePair(String resultKey, String peelDateKey, PairRequirement requirement, Time defaultValue)
        {
            this(resultKey, peelDateKey, "UTC", requirement, defaultValue);
        }

        DatePair(String resultKey, String peelDateKey, PairRequirement requirement)
        {
            this(resultKey, peelDateKey, "UTC", requirement, null);
        }

        DatePair(String resultKey, String peelDateKey, String timeZone, PairRequirement requirement)
        {
            this(resultKey, peelDateKey, timeZone, requirement, null);
        }

        @Override
        protected Time getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            String date = JSONHelper.getString(json, mJSONKey);
            return TimeUtil.parseDate(date, mTimeZone);
        }
    }

    /**
     * Reads the duration as a string and converts it with TimeUtil.parseDuration, storing a Long.
     */
    static class DurationPair extends JSONPair<Long>
    {
        DurationPair(String resultKey, String peelKey, PairRequirement requirement, Long defaultValue)
        {
            super(resultKey, peelKey, requirement, defaultValue);
        }

        DurationPair(String resultKey, String peelKey, PairRequirement requirement)
        {
            this(resultKey, peelKey, requirement, null);
        }

        @Override
        protected Long getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            String s = JSONHelper.getString(json, mJSONKey);
            return TimeUtil.parseDuration(s);
        }
    }

    /**
     * Accepts only a JSON string that exactly matches one of the enum's constant names. It stores
     * that name as a String, not the enum constant. An unknown name makes Enum.valueOf throw
     * IllegalArgumentException, which parse catches.
     */
    static class EnumPair<T extends Enum<T>> extends JSONPair<String>
    {
        Class<T> mEnumClass;

        EnumPair(Class<T> enumClass, String resultKey, String peelKey, PairRequirement requirement, T defaultValue)
        {
            // The default is turned into its string here, so it must not be null.
            super(resultKey, peelKey, requirement, defaultValue.toString());
            mEnumClass = enumClass;
        }

        @Override
        protected String getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            String s = JSONHelper.getString(json, mJSONKey);
            T enumValue = Enum.valueOf(mEnumClass, s);
            return enumValue.toString();
        }
    }

    /**
     * Hands the same JSON object it was given to the target class's static parseJSON and stores
     * whatever that returns.
     */
    static class ResultPair<T> extends JSONPair<T>
    {
        Class<T> mResultClass;

        ResultPair(Class<T> resultClass, String resultKey, String peelKey, PairRequirement requirement)
        {
            super(resultKey, peelKey, requirement, null);
            mResultClass = resultClass;
        }

        @Override
        protected T getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            return staticGetValue(mResultClass, json);
        }


        /**
         * Looks up a public parseJSON(JSONObject) on resultClass and invokes it with a null
         * receiver, so the method must be static. Its declared return type must be resultClass or
         * a subtype, otherwise a RuntimeException is thrown. Every reflection failure is likewise
         * wrapped in RuntimeException, which parse then treats as a failed value.
         */
        public static <ResultType> ResultType staticGetValue(Class<ResultType> resultClass, JSONObject json) throws JSONException
        {
            try {
                Method parseJSON = resultClass.getMethod("parseJSON", JSONObject.class);

                if (resultClass.isAssignableFrom(parseJSON.getReturnType())) {
                    return (ResultType)parseJSON.invoke(null, json);
                }
                else {
                    throw new RuntimeException("Invalid return type");
                }
            }
            catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            }
            catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Builds one result per JSON array element through ResultPair.staticGetValue. A single failing
     * element fails the whole list.
     */
    static class ResultArrayPair<T> extends JSONPair<List<T>>{

        Class<T> mInnerClass;

        ResultArrayPair(Class<T> innerClass, String resultKey, String peelKey, PairRequirement requirement) {
            super(resultKey, peelKey, requirement, null);
            mInnerClass = innerClass;
        }

        @Override
        protected List<T> getValue(JSONObject json, Context applicationContext) throws JSONException {
            JSONArray jarr = JSONHelper.getJSONArray(json, mJSONKey);
            // Sized to the array length because each element adds exactly one entry.
            List<T> results = new ArrayList<T>(jarr.length());
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject innerObj = jarr.getJSONObject(i);
                results.add(ResultPair.staticGetValue(mInnerClass, innerObj));
            }
            return results;
        }
    }

    /**
     * Stores the highest season number found under the fixed result key tvNumSeasonsOnDemand, or
     * -1 when none is listed.
     */
    static class SeasonsOnDemandPair extends JSONPair<Integer>
    {
        /**
         * Splits on a comma or a colon together with any whitespace around it.
         */
        private static final String SPLIT_REGEX = "\\s*,\\s*|\\s*:\\s*";

        SeasonsOnDemandPair(String jsonKey, PairRequirement requirement)
        {
            super("tvNumSeasonsOnDemand", jsonKey, requirement, -1);
        }

        /**
         * Every piece after the first in each string is parsed as a season number, and the first
         * piece is skipped. For example, "2: 1, 3" splits into 2, 1 and 3; only 1 and 3 are
         * compared, giving 3. A non-numeric piece throws NumberFormatException, which parse
         * catches.
         */
        static Integer parseSeasonsOnDemand(JSONObject json, Context context) throws JSONException
        {
            Integer max = -1;

            ArrayList<String> arr = JSONHelper.getStringArray(json, "31");

            for (String s : arr)
            {
                String[] elements = s.split(SPLIT_REGEX);
                for (int idx = 1; idx < elements.length; ++idx)
                {
                    Integer seasonNumber = Integer.valueOf(elements[idx]);
                    if (seasonNumber.compareTo(max) > 0) max = seasonNumber;
                }
            }

            return max;
        }

        @Override
        protected Integer getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            return parseSeasonsOnDemand(json, applicationContext);
        }
    }

    /**
     * Builds trailers one element at a time. An element whose VideoTrailerResult.parseJSON throws
     * DataException is printed and skipped, so the list can be shorter than the array. A
     * non-object element still throws JSONException from getJSONObject and fails the whole pair.
     */
    static class VideoTrailerPair extends JSONPair<List<VideoTrailerResult>>
    {
        VideoTrailerPair(String resultKey, String jsonKey, PairRequirement requirement)
        {
            this(resultKey, jsonKey, requirement, null);
        }

        VideoTrailerPair(String resultKey, String jsonKey, PairRequirement requirement, List<VideoTrailerResult> defaultValue)
        {
            super(resultKey, jsonKey, requirement, defaultValue);
        }

        @Override
        protected List<VideoTrailerResult> getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            List<VideoTrailerResult> list = new ArrayList<VideoTrailerResult>();
            JSONArray arr = JSONHelper.getJSONArray(json, mJSONKey);
            for (int i = 0; i < arr.length(); i++)
            {
                try
                {
                    JSONObject obj = arr.getJSONObject(i);
                    list.add(VideoTrailerResult.parseJSON(obj, applicationContext));
                }
                catch (DataException e)
                {
                    e.printStackTrace();
                }
            }
            return list;
        }
    }


    /**
     * Uses org.json's typed getter, which throws JSONException when the key is missing or cannot
     * be converted; the Long, Integer and Double pairs below work the same way.
     */
    static class BooleanPair extends JSONPair<Boolean>
    {
        BooleanPair(String resultKey, String peelKey, PairRequirement requirement, Boolean defaultValue)
        {
            super(resultKey, peelKey, requirement, defaultValue);
        }

        BooleanPair(String resultKey, String peelKey, PairRequirement requirement)
        {
            this(resultKey, peelKey, requirement, null);
        }

        @Override
        protected Boolean getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            return json.getBoolean(mJSONKey);
        }
    }

    static class LongPair extends JSONPair<Long>
    {
        LongPair(String resultKey, String peelKey, PairRequirement requirement, Long defaultValue)
        {
            super(resultKey, peelKey, requirement, defaultValue);
        }

        LongPair(String resultKey, String peelKey, PairRequirement requirement)
        {
            this(resultKey, peelKey, requirement, null);
        }

        @Override
        protected Long getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            return json.getLong(mJSONKey);
        }
    }

    static class IntegerPair extends JSONPair<Integer>
    {
        IntegerPair(String resultKey, String peelKey, PairRequirement requirement, Integer defaultValue)
        {
            super(resultKey, peelKey, requirement, defaultValue);
        }

        IntegerPair(String resultKey, String peelKey, PairRequirement requirement)
        {
            this(resultKey, peelKey, requirement, null);
        }

        @Override
        protected Integer getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            return json.getInt(mJSONKey);
        }
    }

    static class DoublePair extends JSONPair<Double>
    {
        DoublePair(String resultKey, String peelKey, PairRequirement requirement, Double defaultValue)
        {
            super(resultKey, peelKey, requirement, defaultValue);
        }

        DoublePair(String resultKey, String peelKey, PairRequirement requirement)
        {
            this(resultKey, peelKey, requirement, null);
        }

        @Override
        protected Double getValue(JSONObject json, Context applicationContext) throws JSONException
        {
            return json.getDouble(mJSONKey);
        }
    }

    /**
     * Unlike the other pairs, this one is public. It builds each genre with GenreResult.parseJSON,
     * passing the context through. An element whose parse throws DataException has its stack trace
     * printed.
     */
    public static class GenreListPair extends JSONPair<ArrayList<GenreResult>>
    {
        public GenreListPair(String resultKey, String peelKey, PairRequirement requirement)
        {
            super(resultKey, peelKey, requirement, null);
        }

        @Override
        public ArrayList<GenreResult> getValue(JSONObject obj, Context applicationContext) throws JSONException
        {
            JSONArray jsonArr;
            jsonArr = JSONHelper.getJSONArray(obj, mJSONKey);
            ArrayList<GenreResult> result = new ArrayList<GenreResult>(jsonArr.length());

            for (int i = 0; i < jsonArr.length(); i++)
            {
                try
                {
                    JSONObject innerObj = jsonArr.getJSONObject(i);
                    GenreResult innerResult = GenreResult.parseJSON(innerObj, applicationContext);
                    result.add(innerResult);
                }
                catch (DataException e)
                {
                    // TODO bubble up the error?
                    e.printStackTrace();
                    assert(false);
                }
            }

            return result;
        }
    }
}
