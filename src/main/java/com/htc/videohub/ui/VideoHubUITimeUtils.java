/*
 * Holds the guide's time constants and derives from them refresh moments, the guide's start and
 * end, page indexes, and labels for days and times. Boundaries follow the local clock: either the
 * zone offset is added before rounding and removed afterwards, or the fields of a Time are zeroed
 * and the Time is normalized. The guide window starts at local midnight yesterday and spans seven
 * days; the channel guide pages in steps of one hour.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.htc.videohub.engine.data.provider.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Time spans, refresh times and day and time labels shared by the guide screens.
 */
public class VideoHubUITimeUtils {

    /** Grid and list slots of the guide are half an hour long. */
    private static final long EPG_TIME_SPAN = 30 * DateUtils.MINUTE_IN_MILLIS;

    /** One page of the channel guide, and one step of its time picker, is an hour. */
    private static final long CH_GUIDE_EPG_TIME_SPAN = DateUtils.HOUR_IN_MILLIS;

    /** A show starting within this span counts as showing next. */
    private static final long SHOWING_NEXT_TIME_SPAN = 15 * DateUtils.MINUTE_IN_MILLIS;

    /** The guide starts yesterday and holds a week of days. */
    private static final int EPG_STARTING_DAY_OFFSET = -1;
    /**
     * Seven days counted from yesterday: yesterday, today and the five days after.
     */
    private static final int EPG_DAY_COUNT = 7;

    public static long getEPGTimeSpan() {
        return EPG_TIME_SPAN;
    }

    public static long getChGuideEPGTimeSpan() {
        return CH_GUIDE_EPG_TIME_SPAN;
    }

    public static long getShowingNextTimeSpan() {
        return SHOWING_NEXT_TIME_SPAN;
    }

    public static long getEPGReloadTimeSpan() {
        // The reload period equals the slot length.
        return EPG_TIME_SPAN;
    }

    public static int getEPGStartingDayOffset() {
        return EPG_STARTING_DAY_OFFSET;
    }

    public static boolean checkIfTimeHasArrived(long timeMs) {
        return System.currentTimeMillis() >= timeMs;
    }

    /** The next guide slot boundary after now, when the listings change. */
    public static long getFutureRefreshTimeStampFromNow() {
        return nextBoundary(System.currentTimeMillis(), EPG_TIME_SPAN);
    }

    public static long getFutureHourTimeStampFromNow() {
        return nextBoundary(System.currentTimeMillis(), DateUtils.HOUR_IN_MILLIS);
    }

    /** The next local midnight. */
    public static long getFutureDayTimeStampFromNow() {
        Time t = new Time();
        t.set(System.currentTimeMillis());
        t.hour = 0;
        t.minute = 0;
        t.second = 0;
        // Incrementing monthDay may pass the end of the month; normalize(false) carries it into
        // the next month and returns the result in milliseconds.
        t.monthDay++;
        return t.normalize(false);
    }

    /** Slots are aligned on the local clock, so a half hour boundary is :00 or :30 local time. */
    private static long nextBoundary(long now, long span) {
        long offset = java.util.TimeZone.getDefault().getOffset(now);
        long local = now + offset;
        // With a 30-minute span, a zone of UTC+2 and now at 10:17 UTC (12:17 local): local % span
        // is 17 minutes, so local becomes 12:00 + 30 = 12:30, which is 10:30 UTC once the offset
        // is removed. A time exactly on a boundary yields the next boundary, never now itself.
        return local - (local % span) + span - offset;
    }

    /** How long ago the given time was; positive for a time in the past. */
    public static long getOffsetMillisFromNow(Time time) {
        return System.currentTimeMillis() - time.toMillis(false);
    }

    /** Start of the guide: local midnight of the starting day (yesterday). */
    public static long determineMinTimeInterval(long now) {
        Time t = new Time();
        t.set(now);
        t.hour = 0;
        t.minute = 0;
        t.second = 0;
        // Going back one day from the 1st is carried into the previous month by normalize.
        t.monthDay += EPG_STARTING_DAY_OFFSET;
        return t.normalize(false);
    }

    /** End of the guide: local midnight after its last day. */
    public static long determineMaxTimeInterval(long now) {
        Time t = new Time();
        // Built from the start rather than from now, so both ends agree. For example, now on the
        // 10th gives a start of the 9th at 00:00 and an end of the 16th at 00:00.
        t.set(determineMinTimeInterval(now));
        t.monthDay += EPG_DAY_COUNT;
        return t.normalize(false);
    }

    /** The window from the start time to the end of the guide. */
    public static long getMaxQueryInterval(Time startTime) {
        long start = startTime.toMillis(false);
        // Returns 0 when the start is at or past the end of the guide.
        return Math.max(0, determineMaxTimeInterval(System.currentTimeMillis()) - start);
    }

    /** Index of the guide page holding the time, clamped to the pages from min to max. */
    public static int getChGuideClosestTimeInterval(long min, long max, long time) {
        // Clamping to max - 1 keeps a time at or past the end on the last page. With max 24 hours
        // after min, 25:30 gives page 23 and 02:45 gives page 2.
        long clamped = Math.min(Math.max(time, min), max - 1);
        return (int) ((clamped - min) / CH_GUIDE_EPG_TIME_SPAN);
    }

    public static Time floorNearestChGuideInterval(Time time) {
        Time t = new Time(time);
        long ms = t.toMillis(false);
        // Uses the Time's own zone rather than the default one, so the hour boundary falls on that
        // zone's clock.
        long offset = java.util.TimeZone.getTimeZone(t.timezone).getOffset(ms);
        long local = ms + offset;
        t.set(local - (local % CH_GUIDE_EPG_TIME_SPAN) - offset);
        return t;
    }

    /** Past the end comes back to the start of the guide, before the start goes to its last page. */
    public static Time wrapTime(long min, long max, Time time) {
        long ms = time.toMillis(false);
        Time t = new Time(time);
        // Paging one hour past the last page gives min; paging one hour before min gives the last
        // page, which starts at max minus an hour.
        if (ms >= max) {
            t.set(min);
        } else if (ms < min) {
            t.set(max - CH_GUIDE_EPG_TIME_SPAN);
        }
        return t;
    }

    /** "Yesterday", "Today", "Tomorrow", else the weekday, for the day the given days after now. */
    public static String getDayName(Context context, Time now, int days) {
        Time day = new Time(now);
        day.monthDay += days;
        long dayMs = day.normalize(false);
        // Only -1, 0 and 1 get relative names from DateUtils; all other days get their weekday.
        if (days >= -1 && days <= 1) {
            return DateUtils.getRelativeTimeSpanString(dayMs, now.toMillis(false),
                    DateUtils.DAY_IN_MILLIS).toString();
        }
        return DateUtils.formatDateTime(context, dayMs, DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    /** The day name and the time, e.g. "Tomorrow, 8:00 PM". */
    public static String formatRelativeDateTime(Context context, long timeMs) {
        Time now = new Time();
        now.set(System.currentTimeMillis());
        Time midnight = new Time(now);
        midnight.hour = 0;
        midnight.minute = 0;
        midnight.second = 0;
        long startOfToday = midnight.normalize(false);
        // Floor makes times before today's midnight negative. For example, one hour before
        // midnight is -3600000 / 86400000, about -0.04, which floors to -1 (yesterday).
        int days = (int) Math.floor((double) (timeMs - startOfToday) / DateUtils.DAY_IN_MILLIS);
        return getDayName(context, now, days) + ", "
                + DateUtils.formatDateTime(context, timeMs, DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Short labels of the guide's days, last day first: the first item is the day
     * startOffset + EPG_DAY_COUNT - 1 after the current time, the last one the day startOffset.
     */
    public static List<String> getShortenedDays(Context context, Time current, int startOffset,
            Locale locale) {
        SimpleDateFormat format = new SimpleDateFormat("EEE", locale);
        List<String> days = new ArrayList<String>();
        // Counts down, so labels come last day first. For startOffset -1, the offsets are 5, 4, 3,
        // 2, 1, 0, -1: four weekday abbreviations, then the relative names for 1, 0 and -1, which
        // come from getDayName rather than the "EEE" format.
        for (int i = EPG_DAY_COUNT - 1; i >= 0; i--) {
            int offset = startOffset + i;
            if (offset >= -1 && offset <= 1) {
                days.add(getDayName(context, current, offset));
            } else {
                Time day = new Time(current);
                day.monthDay += offset;
                days.add(format.format(new Date(day.normalize(false))));
            }
        }
        return days;
    }

    /**
     * The picker's times of a day or of half a day, latest first: the last item is midnight
     * (or 12:00), and each one before it a guide interval later.
     */
    public static List<String> getTimeIntervals(Context context) {
        boolean is24Hour = DateFormat.is24HourFormat(context);
        long span = (is24Hour ? 24 : 12) * DateUtils.HOUR_IN_MILLIS;
        SimpleDateFormat format = new SimpleDateFormat(is24Hour ? "HH:mm" : "h:mm", Locale.getDefault());
        // The times are formatted as offsets from zero in UTC, so no zone shifts them. The 24-hour
        // list reads 23:00 down to 00:00; the 12-hour list reads 11:00 down to 1:00, then 12:00.
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        List<String> times = new ArrayList<String>();
        // Starts one interval short of the span, so the span itself is never listed.
        for (long t = span - CH_GUIDE_EPG_TIME_SPAN; t >= 0; t -= CH_GUIDE_EPG_TIME_SPAN) {
            times.add(format.format(new Date(t)));
        }
        return times;
    }

    /** A log form of a time. */
    public static String tos2(long timeMs) {
        Time t = new Time();
        t.set(timeMs);
        return tos2(t);
    }

    public static String tos2(Time time) {
        return time.format("%Y/%m/%d %H:%M:%S") + " " + time.timezone;
    }
}
