/*
 * Runs one app component under Robolectric and turns what it produced into plain text. host()
 * prepares the application's environment. launch() calls it, then picks a start path from the
 * component's class (activity, service, receiver or provider). Each path appends a text dump to
 * one StringBuilder, and the notifications posted by then are appended last. idle() and
 * fromAnotherApp() keep the main looper turning while work runs on other threads. The other tests
 * in this package reuse host(), launch() and idle() directly.
 */
package com.htc.videohub.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.providers.calendar.CalendarProvider;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start under Robolectric, its host: starts the component named by -Dstart the way
 * Android starts it (an activity through its lifecycle, a service's start command, a broadcast to
 * a receiver, a query of a provider) and prints what it shows. -Daction and -Ddata fill the intent
 * (for a provider, -Ddata is the URI queried).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** How many activities that one started are followed, as Android would show them. */
    private static final int FOLLOWED = 3;

    /** The application that host() last gave the device's services to. */
    private static Context hosted;

    @Test
    public void start() throws Exception {
        // An unset -Daction leaves the intent's action null, which is allowed.
        Intent intent = new Intent(System.getProperty("action"));
        String data = System.getProperty("data");
        // An empty -Ddata is treated like an unset one, so the intent gets no URI at all.
        if (data != null && !data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        // With no -Dstart the main activity is started; the whole dump goes to standard output.
        System.out.println(launch(System.getProperty("start", "com.htc.videohub.ui.MainActivity"), intent));
    }

    /**
     * What the device gives the app before it starts: the server stand-ins and the settings that
     * point the app at them, a new config client, the IR blaster, the calendar provider, the
     * device's id, and a clock that shows the time of day (Robolectric's begins at 0), set
     * automatically as a phone's is, so the guide reads it and asks no time server.
     */
    public static void host() throws Exception {
        // Copies the real wall time into Robolectric's clock before the app starts, so anything
        // read during start-up already sees the time of day.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        servers.StandIns.start();
        Context context = RuntimeEnvironment.getApplication();
        // the config client's singletons are made once for each test's application, as a process
        // makes them once
        if (hosted != context) {
            com.htc.cs.dm.config.ConfigClientReset.reset();
            hosted = context;
        }
        com.htc.cirmodule.CirModuleHost.install(context);
        com.htc.htcdlnamiddlelayer.DLNAHost.install(context);
        com.htc.lib2.HmsHost.install(context);
        // Registers the calendar provider under the platform's calendar authority, so calendar
        // queries made by the app resolve to it.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // A fixed id keeps anything the app derives from the device id the same on every run.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** Starts the named component with the intent and returns what it shows. */
    public static String launch(String name, Intent intent) throws Exception {
        // Because launch always calls host() first, a test can call launch without preparing
        // anything itself.
        host();
        Context context = RuntimeEnvironment.getApplication();
        Class<?> type = Class.forName(name);
        // Makes the intent explicit for the named component; the activity path opens this same
        // intent.
        intent.setClassName(context, name);
        StringBuilder out = new StringBuilder();
        if (Activity.class.isAssignableFrom(type)) {
            // The loop runs for i = 0 through FOLLOWED inclusive. With FOLLOWED = 3 that is at
            // most four screens: the started one plus three that it led to.
            for (int i = 0; intent != null && i <= FOLLOWED; i++) {
                Activity activity = Screens.open(intent);
                screen(activity, out);
                // Takes the next intent the activity started; null means it started nothing, which
                // ends the loop.
                intent = shadowOf(activity).getNextStartedActivity();
                // An intent with no component is implicit and cannot be opened here. It is written
                // out as text and ends the chain.
                if (intent != null && intent.getComponent() == null) {
                    out.append("-> started ").append(intent).append('\n');
                    intent = null;
                }
            }
        } else if (Service.class.isAssignableFrom(type)) {
            // Creates the service, then delivers one start command with flags 0 and start id 1, in
            // the order Android uses.
            Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
            // Gives work the service posted time to run before notifications are read.
            idle();
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            // The explicit intent reaches only the named receiver; idle() then lets the delivery
            // and what it posts run.
            context.sendBroadcast(intent);
            idle();
        } else if (ContentProvider.class.isAssignableFrom(type)) {
            // For a provider, -Ddata is the URI queried; if it is unset, uri is null.
            Uri uri = intent.getData();
            // The query goes through fromAnotherApp so it runs off the main thread; a null cursor
            // prints as "no cursor".
            rows(fromAnotherApp(() -> context.getContentResolver().query(uri, null, null, null, null)), out);
        }
        // Runs for every kind of component, so notifications always come after the component's own
        // output.
        notifications(context, out);
        return out.toString();
    }

    /**
     * Makes a call as another app's call reaches the app (a provider's query, say): on a binder
     * thread, while the main thread runs.
     */
    public static <T> T fromAnotherApp(Callable<T> call) throws Exception {
        // The call runs on a new thread while this thread keeps idling the main looper. A call
        // that waits on main-thread work therefore finishes instead of blocking forever.
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            idle();
        }
        // Returns the call's result; an exception the call threw comes back from get() wrapped in
        // an ExecutionException.
        return task.get();
    }

    /** Runs what the main thread has queued, letting background work post its results. */
    public static void idle() throws InterruptedException {
        // Each call moves the looper clock on by 20 × 100 ms = 2 s and sleeps about 20 × 20 ms =
        // 400 ms of real time, so background threads can post results between rounds.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // the app wakes the thread that started a request when it is done (PeelUtils'
                // HttpGetWorker); a main thread's looper goes on
            }
        }
    }

    /**
     * Prints a heading with the activity's class and title, then its view tree. The latest dialog
     * is added only while it is still showing, since it may belong to an earlier screen.
     */
    private static void screen(Activity activity, StringBuilder out) {
        out.append("== ").append(activity.getClass().getName()).append(" \"").append(activity.getTitle()).append("\"\n");
        views(activity.getWindow().getDecorView(), "", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("== dialog\n");
            views(dialog.getWindow().getDecorView(), "", out);
        }
    }

    /**
     * Prints one line per view in depth-first order. A view that is not VISIBLE is skipped
     * together with its whole subtree.
     */
    private static void views(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An anonymous class has an empty simple name, so its superclass's name is printed
        // instead.
        Class<?> type = view.getClass().isAnonymousClass() ? view.getClass().getSuperclass() : view.getClass();
        StringBuilder line = new StringBuilder(indent).append(type.getSimpleName());
        // Only positive ids are looked up, since View.NO_ID is -1. The lookup throws for an id
        // that is not in the resources.
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                // an id made at run time
            }
        }
        // Example: a checked CheckBox with id remember and text Keep, one level deep, prints as
        // two spaces then CheckBox #remember "Keep" [x].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
        }
        if (view instanceof ImageView && view.getContentDescription() != null) {
            line.append(" (").append(view.getContentDescription()).append(')');
        }
        out.append(line).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                views(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * Prints the column names joined by " | ", then one such line per row. A null returned by
     * getString is appended as the text null.
     */
    private static void rows(Cursor cursor, StringBuilder out) {
        if (cursor == null) {
            out.append("no cursor\n");
            return;
        }
        out.append(String.join(" | ", cursor.getColumnNames())).append('\n');
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                out.append(i == 0 ? "" : " | ").append(cursor.getString(i));
            }
            out.append('\n');
        }
        cursor.close();
    }

    /**
     * Prints each posted notification's title and text extras; a missing extra prints as null.
     */
    private static void notifications(Context context, StringBuilder out) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            out.append("notification: ").append(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" / ").append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
    }
}
