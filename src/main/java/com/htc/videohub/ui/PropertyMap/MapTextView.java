/*
 * Binds properties of a BaseResult to a TextView. Each populate reads one or more properties of
 * the item, turns them into a display string and passes it to setTextView. setTextView trims
 * non-empty text and makes the view visible; for null or empty text it shows mDefaultValue and
 * applies mGoneVisibility. The nested subclasses override populate to format times, durations,
 * sums, lists, resource strings and sports records. Several also override gatherMappings so that
 * the extra property keys they read are registered in the reverse map, or so that they register
 * nothing or join the static set.
 */
package com.htc.videohub.ui.PropertyMap;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.ResultStringConverter;
import com.htc.videohub.ui.SportsResourceProvider;
import com.htc.videohub.ui.VideoHubUITimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapTextView extends MapView<TextView> {

    private static final String LOG_TAG = MapTextView.class.getSimpleName();

    /**
     * A strftime-style pattern for Time.format, giving a 12-hour clock with minutes and an AM/PM
     * marker; SimpleTimeFormat takes patterns of this kind from a string resource.
     */
    public static final String DEFAULT_TIMEFORMAT_HOURSMINUTES = "%I:%M %p";
    /**
     * Shown by setTextView whenever the computed text is null or empty, in the same call that
     * applies mGoneVisibility.
     */
    protected final String mDefaultValue;
    /**
     * When non-null, the base populate ignores mPropertyName and joins the values of all these
     * keys with single spaces. The array constructors leave mPropertyName null.
     */
    protected String[] mPropertyKeys = null;

    public MapTextView(String propertyName, int viewId, View rootView,String defaultValue) {
        super(propertyName, viewId, rootView);
        mDefaultValue = defaultValue;
    }

    public MapTextView(String propertyName, int viewId, View rootView,String defaultValue,int goneVisiblility) {
        super(propertyName, viewId, rootView, goneVisiblility);
        mDefaultValue = defaultValue;
    }

    public MapTextView(String propertyName, int viewId, View rootView) {
        this(propertyName, viewId, rootView,"");
    }
    public MapTextView(String propertyName, int viewId, View rootView,int goneVisiblility) {
        this(propertyName, viewId, rootView,"",goneVisiblility);
    }

    public MapTextView(String[] propertyKeys, int viewId, View rootView) {
        this(propertyKeys, viewId, rootView, "");
    }

    public MapTextView(String[] propertyKeys, int viewId, View rootView, String defaultValue) {
        // Chains with a null property name, which is cast to pick the String overload over the
        // array one. The keys are stored only after that constructor returns.
        this((String) null, viewId, rootView, defaultValue);
        mPropertyKeys = propertyKeys;
    }

    public MapTextView(String[] propertyKeys, int viewId, View rootView,int goneVisiblility) {
        // Same as the keys-plus-default constructor, but it keeps the empty default and passes a
        // custom visibility for missing text.
        this((String) null, viewId, rootView, goneVisiblility);
        mPropertyKeys = propertyKeys;
    }
    @Override
    public void populate(int position,BaseResult item) {

        String tmp = "";
        String key = null;

        try {

            if(mPropertyKeys != null) {

                for(int i = 0 ; i < mPropertyKeys.length ; i++) {

                    // The space goes only before the second and later values, so keys a and b
                    // holding "x" and "y" give "x y".
                    if(!tmp.isEmpty()) {
                        tmp = tmp + " ";
                    }

                    // The key is recorded before the read so that a ClassCastException can name
                    // the property that failed.
                    key = mPropertyKeys[i];
                    tmp = tmp + item.getString(mPropertyKeys[i]);

                }

            } else {
                key = mPropertyName;
                tmp = item.getString(mPropertyName);
            }

        } catch (ClassCastException ex) {
            Log.d(LOG_TAG, String.format("Property '%s' is not a String.", key));
            throw ex;
        }

        setTextView(tmp);

    }

    public void setTextView(String text) {
        // Visibility is set on every call, so a recycled view that an earlier item hid is made
        // visible again when this item has text.
        int visible =View.VISIBLE;
        if(mView==null){
            //if mView is missing, there is wrong message.
            Log.e(LOG_TAG, "Wrong message: !! No found resource in the Property:"+mPropertyName);
        }else{
            // Null or empty text falls back to the default value and the configured visibility.
            // Text made only of whitespace is not empty here; it is trimmed and shown as visible.
            if(JavaUtils.UtilsString.isNullOrEmpty(text)){
                text=mDefaultValue;
                visible=mGoneVisibility;
            }else{
                text=text.trim();
            }
            mView.setText(text);
            mView.setVisibility(visible);
        }
    }

    /**
     * Shows how far an item's time lies from now in short form: a count of seconds, minutes or
     * hours under one day, and a month-and-day date from one day on.
     */
    public static class ShortDuration extends MapTextView {
        final Context mContext;
        public ShortDuration(Context context, String propertyName, int resId, View root) {
            super(propertyName, resId, root);
            mContext = context;
        }
        @Override
        public void populate(int position,BaseResult item) {
            Time time = item.getTime(mPropertyName);
            if (time == null) {
                setTextView(null);
                return;
            }

            long offsetFromNow = VideoHubUITimeUtils.getOffsetMillisFromNow(time);

            String finalTimeString;

            // An offset of exactly one day or more switches to a date with no year and abbreviated
            // month names, instead of a count.
            if (offsetFromNow >= DateUtils.DAY_IN_MILLIS) {
                finalTimeString = DateUtils.formatDateTime(mContext, time.toMillis(false), DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_NO_YEAR|DateUtils.FORMAT_ABBREV_ALL);
            } else {
                int stringId;
                long count;
                // Offsets under a minute, including negative ones, use the seconds format. Integer
                // division truncates, so 59,999 ms gives 59 seconds.
                if (offsetFromNow < DateUtils.MINUTE_IN_MILLIS) {
                    stringId = R.string.abbreviated_time_offset_format_seconds;
                    count = offsetFromNow/1000;
                } else if (offsetFromNow < DateUtils.HOUR_IN_MILLIS) {
                    stringId = R.string.abbreviated_time_offset_format_minutes;
                    count = offsetFromNow/DateUtils.MINUTE_IN_MILLIS;
                } else {
                    stringId = R.string.abbreviated_time_offset_format_hours;
                    count = offsetFromNow/DateUtils.HOUR_IN_MILLIS;
                }
                // The count is passed as a format argument to the chosen string resource.
                finalTimeString =  mContext.getString(stringId, count);
            }
            setTextView(finalTimeString);

        }
    }

    /**
     * Shows the integer sum of several string properties. For example, values "3", "", "x" and "4"
     * give "7".
     */
    public static class SummingTextView extends MapTextView {
        public SummingTextView(int viewId, String defVal,View root, String ... props) {
            super(props, viewId, root, defVal);
        }

        @Override
        public void populate(int position, BaseResult item) {
            // The sum is an int, so values whose total passes Integer.MAX_VALUE wrap around
            // silently.
            int sum = 0;
            // Becomes true once at least one value parses. If none parse, null is shown, so the
            // default value is used rather than a misleading "0".
            boolean rslt = false;
            for (String prop : mPropertyKeys) {
                String temp = item.getString(prop);
                if (!TextUtils.isEmpty(temp)) {
                    try {
                        int val = Integer.parseInt(temp);
                        sum += val;
                        rslt = true;
                    } catch (NumberFormatException e) { }
                }
            }
            String rsltStr = null;
            if (rslt) {
                rsltStr = Integer.toString(sum);
            }
            setTextView(rsltStr);
        }

        @Override
        public void gatherMappings(Map<String, Object> reverseMap, Set<PropertyMap> staticSet) {
            for (String prop : mPropertyKeys) {
                reverseMap.put(prop, this);
            }
        }
    }
    /**
     * Shows the wall-clock time reached by adding the duration held in a second property to the
     * start time from mPropertyName.
     */
    public static class TimeOffset extends MapTextView {
        private final String mTimeOffsetName;
        public TimeOffset(String propertyName, int resId, View root, String timeOffsetName) {
            super(propertyName, resId, root);
            mTimeOffsetName = timeOffsetName;
        }

        @Override
        public void populate(int position,BaseResult item) {
            String timeTexts = null;
            Time start = item.getTime(mPropertyName);
            Long duration = item.getLong(mTimeOffsetName);
            // Both the start and the duration must be present; otherwise the view falls back to
            // its default.
            if (duration != null && start != null) {
                Time mTime = TimeUtil.getTimeOffset(start, duration);
                // The end time is moved to the device time zone before formatting, so the clock
                // time shown is local.
                mTime.switchTimezone(Time.getCurrentTimezone());
                timeTexts = DateUtils.formatDateTime(mView.getContext(), mTime.toMillis(false),
                        DateUtils.FORMAT_SHOW_TIME);
            }
            setTextView(timeTexts);

        }
        @Override
        public void gatherMappings(Map<String, Object> reverseMap, Set<PropertyMap> staticSet) {
            reverseMap.put(mTimeOffsetName, this);
            super.gatherMappings(reverseMap, staticSet);
        }
    }

    /**
     * Shows a start-to-end interval: the start time and the start plus the duration, both as local
     * clock times, filled into the propertymap_timeintervals resource.
     */
    public static class TimeInterval extends MapTextView {
        private final String mTimeOffsetName;
        public TimeInterval(String propertyName, int resId, View root, String timeOffsetName) {
            super(propertyName, resId, root);
            mTimeOffsetName = timeOffsetName;
        }

        @Override
        public void populate(int position,BaseResult item) {
            String timeTexts = null;
            Time start = item.getTime(mPropertyName);
            Long duration = item.getLong(mTimeOffsetName);
            if (duration != null && start != null) {
                // The start is put into the device time zone before it is formatted and before the
                // offset is added. This switches the Time object that item.getTime returned.
                start.switchTimezone(Time.getCurrentTimezone());
                Time mTime = TimeUtil.getTimeOffset(start, duration);
                mTime.switchTimezone(Time.getCurrentTimezone());
                // The resource string receives two arguments, the start text first and the end
                // text second.
                timeTexts = mView.getContext().getString(R.string.propertymap_timeintervals,
                        DateUtils.formatDateTime(mView.getContext(), start.toMillis(false),
                                DateUtils.FORMAT_SHOW_TIME),
                        DateUtils.formatDateTime(mView.getContext(), mTime.toMillis(false),
                                DateUtils.FORMAT_SHOW_TIME));
            }
            setTextView(timeTexts);

        }
        @Override
        public void gatherMappings(Map<String, Object> reverseMap, Set<PropertyMap> staticSet) {
            reverseMap.put(mTimeOffsetName, this);
            super.gatherMappings(reverseMap, staticSet);
        }
    }
    /**
     * Shows the property value, such as a channel number, inside the watch_now_channelnumber
     * resource string.
     */
    public static class AddChannelTextView extends MapTextView {
        final View mRootView;
        public AddChannelTextView(String propertyName, int viewId, View rootView) {
            super(propertyName, viewId, rootView);
            mRootView = rootView;
        }
        @Override
        public void populate(int position, BaseResult data) {
            // With no root view, nothing is set, and the view keeps whatever text it showed
            // before.
            if (mRootView != null) {
                String txt =mRootView.getContext().getString(
                        R.string.watch_now_channelnumber, data.getString(mPropertyName));
                setTextView(txt);
            }
        }
    }
    /**
     * Passes the raw property value through the SportsResourceProvider to get a display string,
     * giving it the sports_missing_data_default resource id to use when data is missing.
     */
    public static class MapSportsResourceTextView extends MapTextView {
        final SportsResourceProvider mProvider;

        public MapSportsResourceTextView(String propertyName, int viewId, View rootView, SportsResourceProvider provider) {
            super(propertyName, viewId, rootView);
            mProvider = provider;
        }

        @Override
        public void populate(int position, BaseResult data) {
            String txtStatus = data.getString(mPropertyName);
            txtStatus = mProvider.getSimpleMappedString(mView.getContext(), mPropertyName, txtStatus, R.string.sports_missing_data_default);
            setTextView(txtStatus);

        }
    }

    /**
     * Shows an item's time relative to the present, using DateUtils.getRelativeTimeSpanString.
     */
    public static class RelativeTime extends MapTextView {
        public RelativeTime(String propertyName, int viewId, View rootView) {
            super(propertyName, viewId, rootView);
        }

        @Override
        public void populate(int position, BaseResult data) {
            Time mTime = data.getTime(mPropertyName);
            String startsInStr = null;

            if (mTime != null) {
                // The time is copied before the time-zone switch, so the Time held by the item is
                // left unchanged.
                Time doNotChangeTypeTime = new Time();
                doNotChangeTypeTime.set(mTime);

                doNotChangeTypeTime.switchTimezone(Time.getCurrentTimezone());
                // The milliseconds are computed with daylight saving ignored, and the span is
                // measured against the current time.
                long duration = doNotChangeTypeTime.toMillis(true /* ignoreDaylightSavings */);
                startsInStr = (String)DateUtils.getRelativeTimeSpanString(duration);
            }
            setTextView(startsInStr);
        }
    }

    /**
     * Shows only the clock part of a time property, in the device time zone, passed through
     * Utils.toLocalizedUpperString.
     */
    public static class TimeText extends MapTextView {
        private final View mRootView;

        public TimeText(String propertyName, int viewId, View rootView,  String defaultValue) {
            super(propertyName, viewId, rootView,defaultValue);
            mRootView= rootView;
        }
        public TimeText(String propertyName, int viewId, View rootView) {
            super(propertyName, viewId, rootView);
            mRootView = rootView;
        }
        @Override
        public void populate(int position, BaseResult data) {
            Time startTime = data.getTime(mPropertyName);
            String start = null;
            if (startTime != null) {
                // Copies the item's Time, so switching its time zone does not change the result
                // object.
                Time mTime = new Time(startTime);
                mTime.switchTimezone(Time.getCurrentTimezone());
                start =DateUtils.formatDateTime(mView.getContext(),mTime.toMillis(false), DateUtils.FORMAT_SHOW_TIME);
                start = Utils.toLocalizedUpperString(mRootView.getContext(), start);
            }
            setTextView(start);
        }
    }

    public static class RelativeTimeFormat extends MapTextView {
        private final String mFormatStr;
        private final String mTimePropertyName;
        /**
         * The format resource is resolved once here, so populate only fills it in. Its first
         * argument is the text property and its second is the relative time span.
         */
        public RelativeTimeFormat(String txtPropName, int viewId, View root,  int formatStr, String timePropName) {
            super(txtPropName, viewId, root);
            mFormatStr = root.getContext().getString(formatStr);
            mTimePropertyName = timePropName;
        }

        @Override
        public void populate(int position, BaseResult data) {
            String txt = null;
            Time mTime = data.getTime(mTimePropertyName);
            String txtField = data.getString(mPropertyName);
            // Both the time property and the text property are required; if either is missing, the
            // view shows its default value.
            if (mTime != null && txtField != null) {
                Time doNotChangeTypeTime = new Time(mTime);
                doNotChangeTypeTime.switchTimezone(Time.getCurrentTimezone());
                long duration = doNotChangeTypeTime.toMillis(true);
                String timeSpan = (String) DateUtils.getRelativeTimeSpanString(duration);
                txt = String.format(mFormatStr, txtField, timeSpan);
            }
            setTextView(txt);
        }
        @Override
        public void gatherMappings(Map<String, Object> reverseMap, Set<PropertyMap> staticSet) {
            reverseMap.put(mTimePropertyName, this);
            super.gatherMappings(reverseMap, staticSet);
        }
    }

    /**
     * Formats a time property with a strftime-style pattern read from a resource, such as
     * DEFAULT_TIMEFORMAT_HOURSMINUTES.
     */
    public static class SimpleTimeFormat extends MapTextView {
        private final String mFormatStr;
        public SimpleTimeFormat(String propertyName, int viewId, View rootView, int formatStrId) {
            super(propertyName, viewId, rootView);
            mFormatStr = rootView.getContext().getString(formatStrId);
        }

        @Override
        public void populate(int position, BaseResult resultItem) {
            String txt = null;
            Time time = resultItem.getTime(mPropertyName);
            if (time != null) {
                // No time-zone switch is done, so the time is formatted in whatever zone the Time
                // object carries.
                txt = time.format(mFormatStr);
            }
            setTextView(txt);
        }
    }


    /**
     * Cycles the view's background through the given resources by row position, then shows the
     * text like the base class.
     */
    public static class AlternateBackground extends MapTextView {
        private final int[] mBgColorResIds;

        public AlternateBackground(String propertyName, int viewId, View rootView, int[] bgColorResIds) {
            super(propertyName, viewId, rootView);
            mBgColorResIds = bgColorResIds;
        }

        @Override
        public void populate(int position,BaseResult data) {
            // position modulo the array length picks the background, so with two colours positions
            // 0, 1, 2, 3 use indexes 0, 1, 0, 1. The array must not be empty, and the position
            // must not be negative.
            mView.setBackgroundResource(mBgColorResIds[position % mBgColorResIds.length]);
            super.populate(position,data);
        }
    }
    /**
     * Shows a millisecond duration as whole minutes, or as whole seconds when it is under a
     * minute.
     */
    public static class DurationTextOptional extends MapTextView{
        Context mContext;
        public DurationTextOptional(String propertyName, int viewId, View rootView, Context context) {
            super(propertyName, viewId, rootView);
            mContext = context;
        }
        public DurationTextOptional(String propertyName, int viewId, View rootView, Context context,int goneVisibility) {
            super(propertyName, viewId, rootView,goneVisibility);
            mContext = context;
        }
        @Override
        public void populate(int position, BaseResult data) {

            // With no bound view, nothing is done, not even the fallback to the default value.
            if (mView!=null){
                String txt = null;
                Long duration = data.getLong(mPropertyName);
                if (duration != null) {
                    // Division truncates: 150,000 ms gives 2 minutes, while 45,000 ms gives 0
                    // minutes and so falls to the seconds branch as 45 seconds.
                    int minutes = (int) (duration/DateUtils.MINUTE_IN_MILLIS);
                    if (minutes > 0) {
                        txt = mContext.getString(R.string.time_duration_minutes, minutes);
                    } else {
                        int seconds = (int) (duration/DateUtils.SECOND_IN_MILLIS);
                        txt = mContext.getString(R.string.time_duration_seconds, seconds);
                    }
                }
                setTextView(txt);
            }
        }
    }
    /**
     * Fills a string resource with the string forms of one property or several properties. The
     * result is null, so the default is shown, if any of them is null or empty.
     */
    public static class FormatString extends MapTextView {
        protected final int mFormatStringId;
        protected final String[] mPropertyNames;
        public FormatString(String propertyName, int viewId, View rootView, int formatStringId) {
            super(propertyName, viewId, rootView);
            mFormatStringId = formatStringId;
            mPropertyNames=null;
        }
        public FormatString(String propertyName, int viewId, View rootView, int formatStringId,int goneVisibility) {
            super(propertyName, viewId, rootView,goneVisibility);
            mFormatStringId = formatStringId;
            mPropertyNames=null;
        }

        /**
         * The base property name is set to the empty string; in this mode only mPropertyNames is
         * read.
         */
        public FormatString(int viewId, View root, int formatStringId, String ... propertyNames) {
            super("", viewId, root);
            mFormatStringId = formatStringId;
            mPropertyNames = propertyNames;
        }
        public FormatString(int viewId, View root, int formatStringId, int gotoVisibility,String ... propertyNames) {
            super("", viewId, root,gotoVisibility);
            mFormatStringId = formatStringId;
            mPropertyNames = propertyNames;
        }

        @Override
        public void populate(int position, BaseResult data) {
            setTextView(getText(data));
        }

        protected String getText(BaseResult data) {
            String txt = null;
            String[] vals;
            if (mPropertyNames != null) {
                vals = new String[mPropertyNames.length];
                for (int i = 0; i < vals.length; i++) {
                    // Values are read with getToString, so properties that are not strings are
                    // formatted too.
                    vals[i] = data.getToString(mPropertyNames[i]);

                    // A single missing value stops the whole format and returns null rather than
                    // filling a partial string.
                    if (JavaUtils.UtilsString.isNullOrEmpty(vals[i])) {
                        return txt;
                    }
                }
            } else {
                vals = new String[] { data.getToString(mPropertyName) };

                if (JavaUtils.UtilsString.isNullOrEmpty(vals[0])) {
                    return txt;
                }
            }
            // The cast spreads the values as separate format arguments, so the first property
            // fills the first placeholder, and so on.
            txt = mView.getContext().getString(mFormatStringId, (Object[]) vals);
            return txt;
        }

        @Override
        public void gatherMappings(Map<String, Object> reverseMap, Set<PropertyMap> staticSet) {
            if (mPropertyNames != null) {
                for (String prop : mPropertyNames) {
                    reverseMap.put(prop, this);
                }
            } else {
                super.gatherMappings(reverseMap, staticSet);
            }
        }
    }

    /**
     * Like FormatString, but in single-property mode a value of exactly "0" is treated as missing.
     */
    public static class FormatStringIfNot0 extends FormatString {

        public FormatStringIfNot0(String propertyName, int viewId, View rootView, int formatStringId) {
            super(propertyName, viewId, rootView, formatStringId);
        }

        public FormatStringIfNot0(int viewId, View root, int formatStringId, String ... propertyNames) {
            super(viewId, root, formatStringId, propertyNames);
        }

        @Override
        public void populate(int position, BaseResult data) {
            // Only the single-property mode is checked; with several property names, zeros are
            // formatted as usual.
            if (mPropertyNames == null) {
                String num = data.getToString(mPropertyName);
                if (!JavaUtils.UtilsString.isNullOrEmpty(num) && num.equals("0")) {
                    // Passing null shows the default value and applies the missing-data
                    // visibility, as for an absent value.
                    setTextView(null);
                    return;
                }
            }
            super.populate(position, data);
        }
    }

    /**
     * Joins the string forms of items in a list property with ", ", up to mMaxResults non-empty
     * entries, and fills a format resource with the result.
     */
    public static class FormatArrayListString extends MapTextView {
        private final int mFormatStringId;
        private final int mMaxResults;

        public FormatArrayListString(String propertyName, int viewId, View rootView, int formatStringId, int numMaxResults) {
            super(propertyName, viewId, rootView);
            mFormatStringId = formatStringId;
            mMaxResults = numMaxResults;
        }

        public FormatArrayListString(String propertyName, int viewId, View rootView, int formatStringId, int numMaxResults,int goneVisibility) {
            super(propertyName, viewId, rootView,goneVisibility);
            mFormatStringId = formatStringId;
            mMaxResults = numMaxResults;
        }
        @Override
        public void populate(int position,BaseResult data) {
            setTextView(getText(data));
        }
        private String getText(BaseResult data) {
            int c = 0;
            String ret = null;
            ArrayList<BaseResult> resultItems = data.getArrayList(mPropertyName);
            if (resultItems != null) {
                for (BaseResult i : resultItems) {
                    // Null entries and entries whose toString is empty are skipped and do not
                    // count toward the limit.
                    if (i == null) {
                        continue;
                    }
                    String temp = i.toString();
                    if (!JavaUtils.UtilsString.isNullOrEmpty(temp)) {
                        if (ret == null) {
                            ret = temp;
                        } else {
                            ret = ret + ", "+ temp;
                        }

                        c++;
                        // The limit is checked only after an entry is added, so at least one entry
                        // appears even if mMaxResults is zero or less. For example, a limit of 2
                        // over [A, null, "", B, C] gives "A, B".
                        if (c >= mMaxResults) {
                            break;
                        }
                    }
                }
            }
            // The format is applied only when at least one entry was found; otherwise null leads
            // to the default value.
            if (ret != null) {
                ret = mView.getContext().getString(mFormatStringId, ret);
            }
            return ret;
        }
    }

    /**
     * Shows a list property as one comma-separated line. Without a converter, the list is read as
     * strings; with one, each list item is converted to a string.
     */
    public static class StringArray extends MapTextView {
        private final ResultStringConverter mConverter;

        public StringArray(String propertyName, int viewId, View rootView) {
            super(propertyName, viewId, rootView);
            mConverter = null;
        }
        public StringArray(String propertyName, int viewId, View rootView,ResultStringConverter converter){
            super(propertyName,viewId,rootView);
            mConverter=converter;
        }

        @Override
        public void populate(int position, BaseResult data) {
            String txt = null;
            List<String> strings = getStringResults(data);

            // A missing or empty list gives null, so the default value is shown.
            if (strings != null && strings.size() != 0) {
                StringBuilder sb = new StringBuilder();

                String delim = "";
                // The delimiter starts empty and becomes ", " after the first element, so no
                // separator leads the text.
                for (String s : strings) {
                    sb.append(delim).append(s);
                    delim = ", ";
                }

                txt = sb.toString();
            }
            setTextView(txt);
        }

        private List<String> getStringResults(BaseResult item) {
            List<String> ret;
            if (mConverter == null) {
                ret = item.getArrayList(mPropertyName);
            } else {
                // With a converter, a missing source list becomes an empty list, which populate
                // then treats as having no text.
                ret = new ArrayList<String>();
                List<BaseResult> source = item.getArrayList(mPropertyName);
                if (source != null) {
                    for (BaseResult i : source) {
                        ret.add(mConverter.convert(i));
                    }
                }
            }
            return ret;
        }
    }


    /**
     * Runs an inner view's populate and then wraps the text now shown in this view's TextView with
     * a format resource. The inner view must be bound to the same TextView for its output to be
     * wrapped.
     */
    public static class FormatWrapper extends MapTextView {
        private final int mFormatStringId;
        private final MapTextView mInner;
        public FormatWrapper(int viewId, View rootView, int formatStringId, MapTextView inner) {
            super("", viewId, rootView);
            mFormatStringId = formatStringId;
            mInner = inner;
        }

        @Override
        public void populate(int position, BaseResult data) {
            mInner.populate(position,data);
            // The wrapping is applied only while the view is visible, which skips the case where
            // the inner view hid it for missing data.
            if (mView.getVisibility() == View.VISIBLE) {
                // The current text is read back from the view, so it has already been trimmed or
                // replaced by the inner view's setTextView.
                mView.setText(mView.getContext().getString(
                        mFormatStringId, mView.getText()));
            }
        }

        @Override
        public void gatherMappings(Map<String, Object> reverseMap, Set<PropertyMap> staticSet) {

        }
    }

    /**
     * Shows fixed text that does not depend on the item.
     */
    public static class Simple extends MapTextView {
        private final String mText;

        public Simple(int viewId, String text, View rootView) {
            super("", viewId, rootView);
            mText = text;
        }

        public Simple(int viewId, int txtResId, View rootView) {
            // The resource-id form resolves the text once through the root view's context at
            // construction time.
            this(viewId, rootView.getContext().getString(txtResId), rootView);
        }

        @Override
        public void populate(int position,BaseResult data) {
            setTextView(mText);

        }

        @Override
        public void gatherMappings(Map<String, Object> reverseMap, Set<PropertyMap> staticSet) {
            staticSet.add(this);
        }
    }

    // two choices.
    public static class SimpleChoose extends MapTextView {
        /**
         * Shown when the test passes.
         */
        private final String mYes;
        /**
         * Shown when the test fails. It is null when the single-resource constructor is used, so a
         * failed test shows the default value with the missing-data visibility.
         */
        private final String mNo;
        private final Test<BaseResult> mTest;

        public SimpleChoose(int viewId, int textYesResId, int textNoResId, Test<BaseResult> test, View rootView) {
            this(viewId, rootView.getContext().getString(textYesResId), rootView.getContext().getString(textNoResId), test, rootView);
        }

        public SimpleChoose(int viewId, int textResId, Test<BaseResult> test, View rootView) {
            this(viewId, rootView.getContext().getString(textResId), null, test, rootView);
        }

        private SimpleChoose(int viewId, String textY, String textN, Test<BaseResult> test, View rootView) {
            super("", viewId, rootView);
            mYes = textY;
            mNo = textN;
            mTest = test;
        }

        @Override
        public void populate(int position,BaseResult item) {
            // The test is evaluated against the whole item on every populate.
            setTextView(mTest.test(item) ? mYes : mNo);
        }

        @Override
        public void gatherMappings(Map<String, Object> reverseMap, Set<PropertyMap> staticSet) {
        }
    }

    /**
     * Asks the SportsResourceProvider to format the game clock from the item and property name,
     * with sports_missing_data_default as the fallback resource.
     */
    public static class MapSportsTimeclockTextView extends MapTextView {
        final SportsResourceProvider mProvider;

        public MapSportsTimeclockTextView(String propertyName, int viewId, View rootView, SportsResourceProvider provider) {
            super(propertyName, viewId, rootView);
            mProvider = provider;
        }

        @Override
        public void populate(int position, BaseResult data) {
            String timeclock = mProvider.getFormattedTimeInGame(mView.getContext(), data, mPropertyName, R.string.sports_missing_data_default);
            setTextView(timeclock);
        }
    }

    /**
     * Shows a sports record built from two keys (win-lose) or three keys (win-lose-tie). Passing
     * View.GONE hides the view when no record text is produced.
     */
    public static class MapSportsRecordTextView extends MapTextView {

        public static final int WIN_LOSE_ITEM = 2;
        public static final int WIN_LOSE_TIE_ITEM = 3;

        public MapSportsRecordTextView(String[] propertyName, int viewId, View rootView) {
            super(propertyName, viewId, rootView,View.GONE);
            
            // Other key counts only log a warning here; populate then produces no text for them.
            if (propertyName.length != WIN_LOSE_ITEM && propertyName.length != WIN_LOSE_TIE_ITEM) {
                Log.w(LOG_TAG, "Only support components number 2 and 3 in MapSportsRecordTextView!");
            }
        }

        @Override
        public void populate(int position, BaseResult data) {
            
            String text = null;
            String key = null;
            
            try {
                if (mPropertyKeys != null) {
                    
                    ArrayList<String> records = new ArrayList<String>();
                    
                    for (int i=0; i < mPropertyKeys.length; i++) {
                        
                        key = mPropertyKeys[i];
                        String record = data.getString(mPropertyKeys[i]);
                        
                        // The loop stops at the first empty value, so records holds only the
                        // values read before it.
                        if (TextUtils.isEmpty(record)) {
                            Log.w(LOG_TAG, "There is no data with key : " + mPropertyKeys[i] + " , hide everything .");
                            text = null;
                            break;
                        } else {
                            records.add(record);
                        }
                    }
                    
                    final Resources res = mView.getContext().getResources();
                    
                    // The record format is chosen by how many values were collected: 2 uses the
                    // win-lose resource, 3 uses the win-lose-tie resource, and any other count
                    // leaves the text null.
                    if (records.size() == WIN_LOSE_ITEM){
                        text = res.getString(R.string.sports_record_win_lose, records.get(0), records.get(1) );
                    } else if (records.size() == WIN_LOSE_TIE_ITEM) {
                        text = res.getString(R.string.sports_record_win_lose_tie, records.get(0), records.get(1), records.get(2));
                    }
                }
            } catch (ClassCastException ex) {
                Log.d(LOG_TAG, String.format("Property '%s' is not a String.", key));
                throw ex;
            }
            
            setTextView(text);
        }
    }
}
