/*
 * Stateless helpers shared across the engine: string and null checks, hash combining, hex
 * encoding, screen-size lookup, in-place trimming of result lists, and splitting or composing
 * two-part keys joined by ",", "::" or "__". Composers and parsers pair up by delimiter, so a
 * value built by composeLeagueInfo as "id__alias" is read back by getSportsTeamLeaguePair. The
 * nested DbUtils class builds SQL text for joins and localized collation and copies a Cursor into
 * memory. No method keeps state between calls.
 */
package com.htc.videohub.engine;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.htc.videohub.engine.data.BaseResult;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The Utils class contains common helper methods may have some dependencies to
 * Android framework.
 */
public enum Utils {
    /**
     * The empty constant list leaves the enum with no instances, so Utils can never be created and
     * works only as a holder of static members.
     */
    ;

    public static final String EMPTY = "";
    public static final String STRINGS_COMMA = ",";
    public static final String STRINGS_COMMA_SPACE = ", ";
    public static final String STRINGS_DOUBLECOLON = "::";
    public static final String STRINGS_DOUBLE_UNDERSCORE = "__";

    public static final int SUGGESTED_TEAMS_SIZE = 4;

    public static boolean isStringNullOrEmpty(String source) {
        return (null == source || source.isEmpty());
    }

    public static boolean isLongString(String str) {
        boolean isLong = false;
        try {
            // A null, empty, decimal or out-of-range string makes parseLong throw
            // NumberFormatException, so "12" and "-3" give true while "9223372036854775808" gives
            // false.
            Long.parseLong(str);
            isLong = true;
        } catch (NumberFormatException error) {
        }

        return isLong;
    }

    public static boolean tryCloseHandle(Closeable handle) {
        if (null != handle) {
            try {
                handle.close();
            } catch (IOException error) {
                // Only IOException is turned into false; runtime exceptions thrown by close()
                // still reach the caller.
                return false;
            }
        }
        // return true if we don't need to close it or close it successfully
        return true;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void rethrowException(Throwable exception) throws T {
        // Generic types are erased, so the cast checks nothing, and the caller's inferred T lets a
        // checked exception escape without being declared.
        throw (T) exception;
    }

    public static int combineHashCodes(int h1, int h2){
        // Overflow wraps silently; for example combineHashCodes(2, 5) is 2 * 31 + 5 = 67.
        return h1 * 31 + h2;
    }

    public static int combineHashCodes(Object... objList){
        assert( (objList != null) && (0 < objList.length) );
        int code = 0x1;

        for (Object obj: objList) {
            // Uses the same formula as Arrays.hashCode: for two objects the result is (31 + h1) *
            // 31 + h2, and a null element adds 0.
            code = (code * 0x1f) + ((null == obj) ? 0x0 : obj.hashCode());
        }
        return code;
    }

    public static char[] encodeBytesToHex(byte[] buff) {
        char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E','F' };
        int len = buff.length;
        char[] out = new char[len * 2];
        int i = 0;
        for (byte b : buff) {
            // Masking before the unsigned shift keeps a negative byte from sign-extending, so -1
            // (0xFF) becomes "FF" and 10 becomes "0A"; the output is always twice the input
            // length.
            out[i++] = hex[(b & 0xF0) >>> 4];
            out[i++] = hex[b & 0x0F];
        }

        return out;
    }

    public static String encodeBytesToHexString(byte[] buff){
        return new String(encodeBytesToHex(buff));
    }

    public static Point getDeviceResolution(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point resPnt = new Point();
        // getSize writes the default display's width and height in pixels into resPnt.
        display.getSize(resPnt);

        return resPnt;
    }

    public static String getDeviceResolutionString(Context context) {
        Point p = getDeviceResolution(context);
        // Gives text such as "1080x1920", width first.
        return Integer.toString(p.x) + "x" + Integer.toString(p.y);
    }

    public static void truncateResults(ArrayList<? extends BaseResult> unfiltered, int maxResult) {
        int unfilteredSize = unfiltered.size();
        if(unfilteredSize > maxResult) {
            // Clearing the sublist removes the tail from the caller's list in place: a list of 10
            // with maxResult 4 keeps its first 4 items, and a list no longer than maxResult is
            // left unchanged.
            unfiltered.subList(maxResult, unfilteredSize).clear();
        }
    }

    public static ArrayList<? extends BaseResult> truncateResultsWithFilter(
            ArrayList<? extends BaseResult> unfiltered, ResultsFilter postFilter) {
        // Nothing is truncated here; the result is whatever the filter returns.
        return postFilter.filter(unfiltered);
    }

    public static String toLocalizedUpperString(Context context,String src){
        boolean bFlag=false;
        try {
            // use reflection to invoke the internal API
            Class<?> HtcResUtilCls=Class.forName("com.htc.util.res.HtcResUtil");
            Object obj=HtcResUtilCls.newInstance();
            Method isInAllCapsLocaleMtd=HtcResUtilCls.getDeclaredMethod("isInAllCapsLocale", new Class [] {Context.class});
            // The all-caps check is looked up and called through reflection, so this class
            // compiles and runs without that class on the classpath.
            bFlag=((Boolean)isInAllCapsLocaleMtd.invoke(obj, context)).booleanValue();
        }catch (Exception e){
            // Any failure, such as the class being absent, leaves bFlag false, so src is returned
            // unchanged rather than an error being raised.
            e.printStackTrace();
        }
        // Uppercasing uses the locale of the current resource configuration, not the default JVM
        // locale.
        return ( (bFlag)?(src.toUpperCase(context.getResources().getConfiguration().locale)):(src) );
    }

    public static String trimLeadingZeros(String text) {
        // The lookahead stops the match from reaching the end of the string, so "007" becomes "7"
        // while "000" keeps one digit and becomes "0".
        return text.replaceFirst("^0+(?!$)", "");
    }

    /**
     * Returns only -1, 0 or 1 and never subtracts, so comparing Integer.MIN_VALUE with 1 cannot
     * overflow.
     */
    public static int compare(int a, int b) {
        if (a < b) {
            return -1;
        }
        if (a > b) {
            return 1;
        }
        return 0;
    }

    /** Region code should be in format of "tw,cn".
     *  The key is the first string ("tw") and the value is the second "cn"
     *  @param regionCodes string of region codes.
     *  @return the key and values pair of region codes. Missing parts are null.
     */
    public static Pair<String, String> getRegionCodesPair( String regionCodes){
        return getPairByDelimiter(regionCodes, STRINGS_COMMA);
    }

    /** Composed string format is "tid::al"
     *  The key is the first string tid
     *  The value is the second string al
     *  @param dataString the string that is composed by the format of "tid::al".
     *  @return the key and values pair of data. Missing parts are null.
     */
    public static Pair<String, String> getSportsTeamLeagueColumnPair(String dataString){
        return getPairByDelimiter(dataString, STRINGS_DOUBLECOLON);
    }

    /** Composed string format is "tidlisttype__resultname"
     *  The key is the first string tidlisttype
     *  The value is the second string resultname
     *  @param dataString the string that is composed by the format of "tidlisttype__resultname".
     *  @return the key and values pair of data. Missing parts are null.
     */
    public static Pair<String, String> getSportsTeamLeaguePair(String dataString){
        return getPairByDelimiter(dataString, STRINGS_DOUBLE_UNDERSCORE);
    }

    public static String getLeaguesAlias(String leagues){
        ArrayList<String> leaguesArray = new ArrayList<String>();
        String tLeagueRawDataList[] = leagues.split(STRINGS_COMMA_SPACE);
        for (String tLeagueRawData: tLeagueRawDataList) {
            // Each entry is expected as "id__alias" and the alias is kept, so "1__NBA, 2__MLB"
            // gives "MLB, NBA" after sorting.
            leaguesArray.add(getSportsTeamLeaguePair(tLeagueRawData).second);
        }
        Collections.sort(leaguesArray);

        return TextUtils.join(STRINGS_COMMA_SPACE, leaguesArray);
    }

    public static ArrayList<String> getLeaguesIds(String leagues){
        ArrayList<String> leaguesArray = new ArrayList<String>();
        String tLeagueRawDataList[] = leagues.split(STRINGS_COMMA_SPACE);
        for (String tLeagueRawData: tLeagueRawDataList) {
            leaguesArray.add(getSportsTeamLeaguePair(tLeagueRawData).first);
        }
        // Ids are sorted as strings, so "10" comes before "9".
        Collections.sort(leaguesArray);

        return leaguesArray;
    }

    public static Pair<String, String> getPairByDelimiter(String dataString, String delimiters){
        String first = null;
        String second = null;

        // TextUtils.split treats the delimiter as a regular expression; the delimiters passed in
        // here contain no special characters.
        String [] data = TextUtils.split(dataString, delimiters);
        // Exactly two parts fill both fields and one part fills only first; any other count, such
        // as "a,b,c", leaves both null.
        if( 2 == data.length){
            first = data[0];
            second = data[1];
        }
        else if ( 1 == data.length){
            first = data[0];
        }

        return new Pair<String, String>(first, second);
    }

    public static String composeSportsTeamLeagueIdAndAliasColumn(String id, String alias){
        return concatTwoItems(id, alias, STRINGS_DOUBLECOLON);
    }

    public static String composeSportsTeamLeagueTypeAndNameColumn(String type, String name){
        return concatTwoItems(type, name, STRINGS_DOUBLECOLON);
    }

    public static String composeLeagueInfo(String id, String alias){
        return concatTwoItems(id, alias, STRINGS_DOUBLE_UNDERSCORE);
    }

    public static String composeByDoubleColon(String id, String alias){
        return concatTwoItems(id, alias, STRINGS_DOUBLECOLON);
    }

    private static String concatTwoItems(String id, String alias, String delimiter){
        // TextUtils.concat returns a CharSequence, so toString gives the plain "id::alias" form.
        return TextUtils.concat(id, delimiter, alias).toString();
    }

    public static class UtilsMap{
        public static <T> boolean isNullOrEmpty(Map<?,?> map){
            return (null == map || map.isEmpty());
        }
    }

    public static class UtilsList{
        public static <T> boolean isNullOrEmpty(List<T> list){
            return (null == list || list.isEmpty());
        }

        public static <T> int getSafeSize(List<T> list){
            return (null == list) ? 0 : list.size();
        }
    }

    public static class DbUtils{
        public static final String LEFT_OUTER_JOIN = "LEFT OUTER JOIN";

        // Use single dot wrapped by table, such as dot("a", "b") will be "a.b"
        public static String dot(String table, String column){
            return table + "." + column;
        }

        /**
        * @param joinDirection - such as LEFT OUTER JOIN, RIGHT OUTER JOIN etc
        */
        public static String createSelectJoinString(String[] columnsNeedToRequest
                , String table1, String joinDirection, String table2
                , String table1JoinColumn, String table2JoinColumn){
            String strSelectFormat = "SELECT %s FROM %s %s %s ON %s = %s";

            // With columns {"a.x","b.y"}, tables "a" and "b" and join columns "id" and "aid", the
            // result is "SELECT a.x,b.y FROM a LEFT OUTER JOIN b ON a.id = b.aid"; the requested
            // columns are not prefixed, so callers must qualify them.
            return String.format(strSelectFormat
                    , TextUtils.join(STRINGS_COMMA, columnsNeedToRequest)
                    , table1
                    , joinDirection
                    , table2
                    // Need to apply dot() method manually as we cannot differentiate if this column belongs to table 1 or table 2
                    , dot(table1, table1JoinColumn)
                    , dot(table2, table2JoinColumn));
        }

        public static String createCollateLocalizedClause(String... elements){
            // Each element gets its own COLLATE LOCALIZED suffix: ("name","title") gives "name
            // COLLATE LOCALIZED, title COLLATE LOCALIZED".
            return TextUtils.join(" COLLATE LOCALIZED, ", elements) + " COLLATE LOCALIZED";
        }

        public static Cursor makeDeepCopy(Cursor cur) {
            final int columnCount = cur.getColumnCount();
            // The row count is only an initial capacity; the copy keeps the source's column names.
            MatrixCursor wrapCursor = new MatrixCursor(cur.getColumnNames(), cur.getCount());
    
            // On an empty cursor moveToFirst is false and the copy has columns but no rows;
            // afterwards the source is left past its last row, so a caller reading it again must
            // move it back first.
            for (boolean hasMore = cur.moveToFirst(); hasMore && !cur.isAfterLast(); hasMore = cur.moveToNext()) {
                MatrixCursor.RowBuilder rowBuilder = wrapCursor.newRow();
                for (int i = 0; i < columnCount; ++i) {
                    // Values are copied by their stored type, so integers come back as long and
                    // floats as double, and the copy keeps them in memory independent of the
                    // source cursor.
                    switch (cur.getType(i)) {
                    case Cursor.FIELD_TYPE_NULL:
                        rowBuilder.add(null);
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        rowBuilder.add(cur.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        rowBuilder.add(cur.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        rowBuilder.add(cur.getString(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        rowBuilder.add(cur.getBlob(i));
                        break;
                    default:
                        assert (false);
                        break;
                    }
                }
            }
    
            return wrapCursor;
        }
    }
}
