/*
 * Checks the guide's time helpers against local times on one fixed day, built by time(). The
 * helpers cover the week-long page window and its hour index, flooring and wrapping of picker
 * times, the picker's labels, and the next refresh boundary.
 */
package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoHubUITimeUtilsTest {
    private static final long HOUR = DateUtils.HOUR_IN_MILLIS;

    /**
     * Builds the given hour and minute on one fixed day. The month argument is zero-based, and
     * normalize recomputes the fields that set() leaves stale, such as the weekday.
     */
    private static Time time(int hour, int minute) {
        Time t = new Time();
        t.set(0, minute, hour, 15, 4, 2024);
        t.normalize(false);
        return t;
    }

    @Test
    public void guidePagesAreHoursFromYesterdayForAWeekAndClampTheirIndex() {
        // The window starts at yesterday's midnight and spans seven days, so the hour index of
        // 10:47 is 24 + 10 = 34, counted in whole hours from min.
        long now = time(10, 47).toMillis(false);
        long min = VideoHubUITimeUtils.determineMinTimeInterval(now);
        long max = VideoHubUITimeUtils.determineMaxTimeInterval(now);
        assertEquals(time(0, 0).toMillis(false) - DateUtils.DAY_IN_MILLIS, min);
        assertEquals(7 * DateUtils.DAY_IN_MILLIS, max - min);

        assertEquals(34, VideoHubUITimeUtils.getChGuideClosestTimeInterval(min, max, now));
        // Times outside the window clamp: an hour before min gives 0, and an hour after max gives
        // 7 × 24 − 1 = 167.
        assertEquals(0, VideoHubUITimeUtils.getChGuideClosestTimeInterval(min, max, min - HOUR));
        assertEquals(167, VideoHubUITimeUtils.getChGuideClosestTimeInterval(min, max, max + HOUR));
    }

    @Test
    public void pickerTimesFloorToTheHourAndWrapAtTheEnds() {
        // Flooring 10:47 gives 10:00.
        assertEquals(time(10, 0).toMillis(false),
                VideoHubUITimeUtils.floorNearestChGuideInterval(time(10, 47)).toMillis(false));

        // With a one-day range, a time inside is kept, max itself wraps to min, and min minus one
        // hour wraps to max minus one hour. The range behaves as circular, including min and
        // excluding max.
        long min = time(0, 0).toMillis(false);
        long max = min + DateUtils.DAY_IN_MILLIS;
        Time inside = time(5, 0);
        assertEquals(inside.toMillis(false), VideoHubUITimeUtils.wrapTime(min, max, inside).toMillis(false));
        Time past = new Time();
        past.set(max);
        assertEquals(min, VideoHubUITimeUtils.wrapTime(min, max, past).toMillis(false));
        Time before = new Time();
        before.set(min - HOUR);
        assertEquals(max - HOUR, VideoHubUITimeUtils.wrapTime(min, max, before).toMillis(false));
    }

    @Test
    public void pickerListsRunLatestFirstSoTheLastItemIsTheStart() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> times = VideoHubUITimeUtils.getTimeIntervals(context);
        // 12-hour clock: index last - hour is that hour.
        assertEquals(12, times.size());
        assertEquals("12:00", times.get(times.size() - 1));
        assertEquals("3:00", times.get(times.size() - 1 - 3));

        // The seven day labels run latest first: index 6 is yesterday, index 5 is today, and index
        // 0 falls on a Monday for the fixed day.
        List<String> days = VideoHubUITimeUtils.getShortenedDays(context, time(10, 0),
                VideoHubUITimeUtils.getEPGStartingDayOffset(), Locale.US);
        assertEquals(7, days.size());
        assertEquals("Yesterday", days.get(6));
        assertEquals("Today", days.get(5));
        assertEquals("Mon", days.get(0));

        // Uses the real clock: a time one day ahead is labeled with the word Tomorrow and a comma.
        String label = VideoHubUITimeUtils.formatRelativeDateTime(context,
                System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
        assertEquals(label, true, label.startsWith("Tomorrow, "));
    }

    @Test
    public void refreshTimesFallOnTheNextLocalBoundary() {
        // The next refresh lands on a :00 or :30 minute, strictly after now and at most 30 minutes
        // later.
        long refresh = VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
        long now = System.currentTimeMillis();
        Time t = new Time();
        t.set(refresh);
        assertEquals(0, t.minute % 30);
        assertEquals(true, refresh > now && refresh <= now + 30 * DateUtils.MINUTE_IN_MILLIS);
    }
}
