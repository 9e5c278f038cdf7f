/*
 * Each test first calls remind, which runs a first run, opens the first TV show on now and sets a
 * reminder on an airing at least a given time ahead; it then checks the calendar provider, the
 * notification manager or the ShadowAlarmManager. Robolectric only records the services asked to
 * start, so startServices hands each recorded start to the service it resolves to. alarmSet,
 * eventsOtherThan and the notification loop poll in bounded rounds, with Start.idle between
 * rounds, for results that arrive later. main and details keep the activities of the last remind
 * call for later taps.
 */
package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import com.htc.videohub.engine.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Reminders set with "Remind me" on the schedule of a show's details: the calendar event (gone
 * when "Remind me" is tapped again), the reminder alarm reaching the alarm service, and the alarm
 * set again at boot. The screen is tall enough for the schedule's rows to be laid out and tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class ReminderTest {

    /** Nine hours on: the reminder's notification is not due yet (it is due eight hours before). */
    private static final long AHEAD = 9 * DateUtils.HOUR_IN_MILLIS;
    /** An hour on: the reminder's notification is due. */
    private static final long SOON = DateUtils.HOUR_IN_MILLIS;

    /**
     * Set by remind, so a test must call remind before using these.
     */
    private MainActivity main;
    private Activity details;

    /**
     * After a first run, opens the details of the first TV show on now, its schedule, and taps
     * "Remind me" on its first airing at least the given time from now. Returns the show and that airing's
     * times as the schedule shows them.
     */
    private String[] remind(long ahead) throws Exception {
        main = (MainActivity) Screens.firstRun();
        // The show is the first line after the TV SHOWS ON NOW heading; split's [1] throws if the
        // heading is missing.
        String show = Screens.show(main, 0).split("TV SHOWS ON NOW\n")[1].split("\n")[0];
        Screens.tap(main, show);
        details = Screens.next(main);
        Screens.tap(details, "Schedule");
        // A newline is put first so the schedule's first line can match the "\n"-prefixed search
        // below like any other line.
        String schedule = "\n" + Screens.shownWith(details, " - ");
        String airing = null;
        long now = System.currentTimeMillis();
        // Times are tried minute by minute from now plus ahead up to a day on, and the first one
        // that begins a schedule line is taken: with now 10:05 and ahead an hour, 11:05, 11:06 and
        // so on are tried until a line such as "11:30 - 12:00" is found.
        for (long t = now + ahead; airing == null && t < now + DateUtils.DAY_IN_MILLIS; t += DateUtils.MINUTE_IN_MILLIS) {
            int at = schedule.indexOf("\n" + DateUtils.formatDateTime(details, t, DateUtils.FORMAT_SHOW_TIME) + " - ");
            if (at >= 0) {
                // The airing is that whole line, without the newline in front of it.
                airing = schedule.substring(at + 1, schedule.indexOf('\n', at + 1));
            }
        }
        assertNotNull(schedule, airing);
        Screens.tap(details, airing);
        // The airing row is tapped first so Remind me applies to that airing.
        Screens.tap(details, "Remind me");
        return new String[] {show, airing};
    }

    /**
     * Hands each service start asked for to the service Android resolves it to, as Android does:
     * to the running one (the Engine) if given, else to a new one.
     */
    private static void startServices(Service running) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // The loop drains every recorded start; starts that resolve to no service are dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
            if (service == null) {
                continue;
            }
            Class<? extends Service> type = Class.forName(service.serviceInfo.name).asSubclass(Service.class);
            // A start for the running service's class goes to that instance; the Engine is never
            // built anew, and any other service gets a new instance for each start.
            if (running != null && type.isInstance(running)) {
                running.onStartCommand(intent, 0, 1);
            } else if (type != Engine.class) {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Starts the alarm service as it is asked to until it sets its alarm; returns the alarm. */
    private static ShadowAlarmManager.ScheduledAlarm alarmSet() throws Exception {
        // Up to 60 rounds of starting services and idling; the result is null if no alarm was set
        // by then.
        for (int i = 0; i < 60 && alarms().peekNextScheduledAlarm() == null; i++) {
            startServices(null);
            Start.idle();
        }
        return alarms().peekNextScheduledAlarm();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The calendar's events (title, start) once there are not the given number, or after some seconds. */
    private static Cursor eventsOtherThan(int count) throws Exception {
        Cursor events = null;
        // Polls up to 30 times while the count still equals the given one; the last cursor is
        // returned even if the count never changed, and the caller's assertion then fails.
        for (int i = 0; i < 30 && (events == null || events.getCount() == count); i++) {
            Start.idle();
            events = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[] {CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART}, null, null, null);
        }
        return events;
    }

    @Test
    public void aReminderStandsInTheCalendarUntilCancelled() throws Exception {
        String[] reminded = remind(AHEAD);
        Cursor events = eventsOtherThan(0);
        assertTrue(events.moveToFirst());
        // The event's title is the show's title, and its start time formats to the start of the
        // airing picked.
        assertEquals(reminded[0], events.getString(0));
        String start = DateUtils.formatDateTime(RuntimeEnvironment.getApplication(), events.getLong(1), DateUtils.FORMAT_SHOW_TIME);
        assertTrue(start + " for " + reminded[1], reminded[1].startsWith(start + " - "));

        // A second tap on Remind me removes the event, so the count drops from 1 to 0.
        Screens.tap(details, "Remind me");
        assertEquals(0, eventsOtherThan(1).getCount());
    }

    @Test
    public void aReminderDueSoonIsNotified() throws Exception {
        // SOON puts the airing within the eight-hour lead, so the notification is due at once.
        String show = remind(SOON)[0];
        alarmSet();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String posted = "";
        // Each round rebuilds the text as "title / text" lines; show followed by a newline matches
        // only a notification whose text ends with the show's title.
        for (int i = 0; i < 30 && !posted.contains(show + "\n"); i++) {
            // the alarm service posts through the notification service
            startServices(null);
            Start.idle();
            posted = "";
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                posted += notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\n";
            }
        }
        assertTrue(posted, posted.contains(show + "\n"));
    }

    @Test
    public void theReminderAlarmStartsTheAlarmService() throws Exception {
        remind(AHEAD);
        // The reminder asks the alarm service for its pass, which sets the alarm of the reminder.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmSet();
        assertNotNull(alarm);
        // Starts still recorded are dropped, so the starts that follow come from the fired alarm
        // alone.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }

        // Fired, the alarm starts the service again, whose pass sets it again.
        alarms().fireAlarm(alarm);
        // Once fired, the alarm is no longer scheduled, so the equal trigger time below shows it
        // was set again.
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(alarm.triggerAtTime, alarmSet().triggerAtTime);
    }

    @Test
    public void atBootTheEngineSetsTheReminderAlarmAgain() throws Exception {
        remind(AHEAD);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmSet();
        // A restart clears the alarms and the starts asked for.
        ((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }
        assertNull(alarms().peekNextScheduledAlarm());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Start.idle();
        // The boot broadcast's starts go to the Engine main already runs, which sets the alarm
        // again at the same trigger time.
        startServices(main.getEngine());
        assertEquals(alarm.triggerAtTime, alarmSet().triggerAtTime);
    }
}
