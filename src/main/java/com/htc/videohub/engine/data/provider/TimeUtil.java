/*
 * Static helpers around android.text.format.Time. They parse several string and epoch formats into
 * UTC Time values, shift times by whole days or offsets, and round down to 5- or 30-minute steps.
 * They also compute playback progress, format times as compact UTC digit strings, and check that a
 * time lies strictly between MIN_TIME and MAX_TIME. A few unit conversions between minutes, hours
 * and milliseconds finish the set. The SimpleDateFormat instances are static and shared by every
 * caller.
 */
package com.htc.videohub.engine.data.provider;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Every pattern uses Locale.US so that English day and month names parse regardless of the
     * device locale.
     */
    private static final SimpleDateFormat TWITTER_DATE_TIME_FORMAT = new SimpleDateFormat(
            "EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.US);

    private static final SimpleDateFormat FACEBOOK_DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZZZZ", Locale.US);

    private static final SimpleDateFormat VIDEO_TRAILER_MODIFIEDDATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.S", Locale.US);

    private static final SimpleDateFormat ISO8601_DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US);

    public static final int MAX_YEAR = 2100;

    public static final int MIN_YEAR = 1970;

    /**
     * Time months are zero-based, so the range is 0 to 11.
     */
    public static final int MAX_MONTH = 11;

    public static final int MIN_MONTH = 0;

    public static final int MAX_MONTHDAY = 31;

    public static final int MIN_MONTHDAY = 1;

    public static final int MAX_HOUR = 23;

    public static final int MIN_HOUR = 0;

    public static final int MAX_MINUTE = 59;

    public static final int MIN_MINUTE = 0;

    public static final int MAX_SECOND = 59;

    public static final int MIN_SECOND = 0;

    /**
     * These are strftime-style patterns. PEEL_TIME_FORMAT yields year, month, day, hour and minute
     * as twelve digits, and PEEL_DATE_FORMAT yields eight digits.
     */
    public static final String PEEL_TIME_FORMAT = "%Y%m%d%H%M";

    public static final String PEEL_DATE_FORMAT = "%Y%m%d";

    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    public static final long HALF_HOUR_IN_MS = 30L * 60 * 1000;

    public static final Time MIN_TIME;
    static {
        MIN_TIME = new Time(Time.TIMEZONE_UTC);
        // The first second of MIN_YEAR in UTC. Because validate compares strictly, this instant
        // itself fails validation.
        MIN_TIME.set(MIN_SECOND, MIN_MINUTE, MIN_HOUR, MIN_MONTHDAY, MIN_MONTH, MIN_YEAR);
    }

    public static final Time MAX_TIME;
    static {
        MAX_TIME = new Time(Time.TIMEZONE_UTC);
        // The last second of MAX_YEAR in UTC.
        MAX_TIME.set(MAX_SECOND, MAX_MINUTE, MAX_HOUR, MAX_MONTHDAY, MAX_MONTH, MAX_YEAR);
    }

    /**
     * Expects the year in characters 0 to 3, the month in characters 5 and 6, and the day from
     * character 8 to the end, as in yyyy-MM-dd. The month is converted to zero-based. The time
     * fields are left at their defaults and the result is not normalized.
     */
    public static Time parseDate(String date, String timezone) {
        Time result = new Time(timezone);
        result.year = Integer.parseInt(date.substring(0, 4));
        result.month = Integer.parseInt(date.substring(5, 7)) - 1;
        result.monthDay = Integer.parseInt(date.substring(8));

        return result;
    }

    public static Time parseDateTimeInUTC(String date, String time) {
        Time result = parseDate(date, Time.TIMEZONE_UTC);
        Time t = parseTimeInUTC(time);
        result.hour = t.hour;
        result.minute = t.minute;
        result.second = t.second;

        // normalize(true) recomputes the derived fields and ignores the DST flag.
        result.normalize(true);
        return result;
    }

    public static Time parseTwitterDateTimeInUTC(String dateTime) throws ParseException {
        Date date = TWITTER_DATE_TIME_FORMAT.parse(dateTime);
        return parseTimeInUTC(date.getTime());
    }

    public static Time parseFacebookDateTimeInUTC(String dateTime) throws ParseException {
        Date date = FACEBOOK_DATE_TIME_FORMAT.parse(dateTime);
        return parseTimeInUTC(date.getTime());
    }

    public static Time parseTrailerModifiedDateInUTC(String dateTime) throws ParseException {
        // Only this format parses strictly, so out-of-range fields throw ParseException instead of
        // rolling over. The flag is set on the shared instance on every call.
        VIDEO_TRAILER_MODIFIEDDATE_FORMAT.setLenient(false);
        Date modifiedDate = VIDEO_TRAILER_MODIFIEDDATE_FORMAT.parse(dateTime);
        return parseTimeInUTC(modifiedDate.getTime());
    }

    public static Time parseIso8601DateTimeInUTC(String dateTime) throws ParseException {
        Date date = ISO8601_DATE_TIME_FORMAT.parse(dateTime);
        return parseTimeInUTC(date.getTime());
    }

    public static long parseDuration(String time) {
        // For example, "01:02:03" gives 3,723,000 ms, because parseTimeInUTC leaves the date at
        // the epoch in UTC.
        return parseTimeInUTC(time).toMillis(true);
    }

    private static Time parseTimeInUTC(String time) {
        // initially, set date to epoch.
        Time t = new Time(Time.TIMEZONE_UTC);
        // Expects HH:mm:ss; the hour is in characters 0 and 1, the minute in characters 3 and 4,
        // and the seconds run from character 6 to the end.
        t.hour = Integer.parseInt(time.substring(0, 2));
        t.minute = Integer.parseInt(time.substring(3, 5));
        t.second = Integer.parseInt(time.substring(6));
        return t;
    }

    public static Time parseTimeInUTC(long milliSeconds) {
        Time result = new Time(Time.TIMEZONE_UTC);
        result.set(milliSeconds);
        result.normalize(true);
        return result;
    }

    public static long getMilliseconds(Time time) {
        long val = 0;
        // A null time gives 0.
        if (time != null) {
            val = time.toMillis(true);
        }
        return val;
    }

    /**
     * Get current time information in specific time zone.
     * 
     * @param timezone to get current time information
     * @return current time information
     */
    public static Time getCurrentTime(String timezone) {
        Time t = new Time(timezone);
        t.setToNow();
        return t;
    }

    /**
     * Get different current time information in specific time zone.
     * 
     * @param timezone to get current time information
     * @return current time information
     */
    public static Time getDifferentTimeFromNow(String timezone, int deltaDays) {
        Time t = new Time(timezone);
        t.setToNow();
        return getDifferentTime(t, deltaDays);
    }

    /**
     * Get different time from the given time.
     * 
     * @param deltaDays delta days.
     * @return different time information.( actually 24 hours * deltaDays)
     */
    public static Time getDifferentTime(Time time, int deltaDays) {
        // The copy keeps the timezone of the input. Each day adds exactly 86,400,000 ms, so across
        // a DST change the wall-clock hour can move by one. A negative deltaDays moves backward.
        Time t = new Time(time);
        t.set(time.toMillis(true) + deltaDays * 24L * 60 * 60 * 1000); // 24 hours *
                                                                       //DeltaDays
        return t;
    }

    /**
     * Get time from different time but start at the HOUR/MINUTE/SECOND is 0.
     * 
     * @param deltaDays delta days.
     * @return different time information (actually 24 hours * deltaDays)
     */
    public static Time getDifferentTimeAtBeginOfTheDay(Time time, int deltaDays) {
        Time t = getDifferentTime(time, deltaDays);
        // The fields are zeroed without normalizing, so derived fields such as the weekday come
        // from the shifted time.
        t.hour = 0;
        t.minute = 0;
        t.second = 0;
        return t;
    }

    /**
     * Get current time information in UTC.
     * 
     * @return current time information
     */
    public static Time getCurrentTimeUTC() {
        return getCurrentTime(Time.TIMEZONE_UTC);
    }

    /**
     * This function rounds the input date down to the nearest 5 minutes.
     * 
     * @param date The date to be rounded down.
     * @return The date rounded down to the nearest 5 minutes.
     */
    public static Time roundDownToSmallestIncrement(Time date) {
        return roundDown(date, 5);
    }

    public static Time roundDownToHalfHour(Time date) {
        return roundDown(date, 30);
    }

    public static Time roundDown(Time date, int roundToMinutes) {
        Time newTime = new Time(date);
        newTime.second = 0;
        // Seconds are dropped and the minute is cut to a multiple of the step; minute 47 becomes
        // 45 with a step of 5 and 30 with a step of 30.
        newTime.minute -= newTime.minute % roundToMinutes;
        return newTime;
    }

    public static long roundTimeInMSUpToHalfHourIncrements(long timeInMS) {
        // Rounds up to the next multiple of 30 minutes in epoch ms, leaving exact multiples
        // unchanged. For example, 1,800,000 stays 1,800,000, while 1,800,001 gives (1,800,000 - 0)
        // + 1,800,000 = 3,600,000. An input of 0 gives 1,800,000, because Java's -1 % 1,800,000 is
        // -1.
        return ((timeInMS - 1) - ((timeInMS - 1) % HALF_HOUR_IN_MS)) + HALF_HOUR_IN_MS;
    }

    public static Time getTimeOffset(Time t, long offset) {
        Time t2 = new Time(t);
        t2.set(t.toMillis(true) + offset);
        return t2;
    }

    public static long getTimeDiff(Time t1, Time t2) {
        // The result is positive when t1 is later than t2.
        return t1.toMillis(true) - t2.toMillis(true);
    }

    /**
     * Returns a percentage from 0 to 100. A time before the start gives 0, a time after the end
     * gives 100, and a zero-length span gives 0 so the division below never divides by zero.
     */
    public static int calculateProgress(Time currentTime, Time startTime, Time endTime) {
        int result;

        if (currentTime.before(startTime)) {
            result = 0;
        } else if (currentTime.after(endTime)) {
            result = 100;
        } else {
            long durationTotal = endTime.toMillis(true) - startTime.toMillis(true);
            long durationComplete = currentTime.toMillis(true) - startTime.toMillis(true);

            if (durationTotal == 0) {
                result = 0;
            } else {
                // The cast truncates; with a 60-minute span, a point 20 minutes in gives 33.33,
                // which becomes 33.
                result = (int) (((float) durationComplete / durationTotal) * 100);
            }
        }

        return result;
    }

    public static String format(Time time) {
        Time t = new Time(time);
        // The copy is switched to UTC, so the digits are UTC whatever zone the input uses, and the
        // caller's Time is left unchanged.
        t.switchTimezone(Time.TIMEZONE_UTC);
        return t.format(PEEL_TIME_FORMAT);
    }

    public static String formatDate(Time time) {
        Time t = new Time(time);
        t.switchTimezone(Time.TIMEZONE_UTC);
        return t.format(PEEL_DATE_FORMAT);
    }

    public static boolean validate(Time time) {
        return validate(time, MIN_TIME, MAX_TIME);
    }

    public static boolean validate(Time time, Time min, Time max) {
        // Both bounds are exclusive, so a time equal to min or max is invalid.
        return time.after(min) && time.before(max);
    }

    public static long convertMinutesToMilliseconds(long minutes) {
        long milliseconds = minutes * 60 * 1000;

        return milliseconds;
    }

    public static long convertMillisecondsToMinutes(long milliseconds) {
        // Integer division truncates; 119,999 ms gives 1 minute.
        long minutes = milliseconds / (60 * 1000);

        return minutes;
    }

    public static long convertHoursToMilliseconds(double hours) {
        // The cast truncates toward zero; 1.5 hours gives 5,400,000 ms.
        long milliseconds = (long) (hours * 60 * 60 * 1000);

        return milliseconds;
    }

    public static double convertMillisecondsToHours(long milliseconds) {
        double hours = (double) milliseconds / (60.0 * 60.0 * 1000.0);

        return hours;
    }
}
