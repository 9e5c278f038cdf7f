/*
 * Drives the app's screens in Robolectric tests. open builds an activity from an intent and idles,
 * and next takes the intents a screen has started and opens them one at a time. shown, items, find
 * and tap walk the view tree depth-first by text. Every step that can post work (tap, tick, click,
 * show) ends with Start.idle, so callers always read a settled screen. firstRun chains these
 * steps: it picks what to do from the current activity's simple class name and presses nextBtn
 * until the guide's MainActivity opens, so it depends on those class names and on the nextBtn id.
 */
package com.htc.videohub.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.htc.videohub.ui.Settings.OOBEIntroActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper for the TV guide's screens: starts activities the way Android does (on Start's
 * host), reads what a screen shows, taps list items and buttons, and takes a new install through
 * its first run so that the guide has a room.
 */
public final class Screens {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Screens() {
    }

    /** Opens the activity the intent names, through its lifecycle, and runs what it posts. */
    public static Activity open(Intent intent) throws Exception {
        // The component's class name is loaded by reflection and narrowed to Activity, so an
        // intent with no component fails here with a NullPointerException; setup() takes the
        // activity through create, start, post-create, resume and visible before Start.idle runs
        // what it posted.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        Start.idle();
        return activity;
    }

    /**
     * Builds an explicit intent on the application context, so the opened activity gets no extras.
     */
    public static Activity open(Class<? extends Activity> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity that the given one started last, opened; null if it started none. */
    public static Activity next(Activity activity) throws Exception {
        // getNextStartedActivity removes the intent it returns from the shadow's record, so a
        // second call yields another intent or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An intent with no component counts as none, so the caller gets null rather than an
        // exception from open.
        return intent == null || intent.getComponent() == null ? null : open(intent);
    }

    /** The screen of the given type that the flow opens next, past others (the service-end notice). */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Each call takes one recorded intent and opens it, so screens of other types are opened
        // and passed over; once the intents run out, or one has no component, next is null and
        // type.cast(null) returns null.
        Activity next = next(from);
        while (next != null && !type.isInstance(next)) {
            next = next(from);
        }
        return type.cast(next);
    }

    /** Shows the guide's drawer item as a tap on it does, and returns what the guide shows. */
    public static String show(MainActivity main, int item) throws Exception {
        // Calls the guide's own selection method with nulls for the other two arguments, instead
        // of touching the drawer's views.
        main.navigateOnSelection(item, null, null);
        Start.idle();
        // What the start itself opened (the service-end notice) is not what a tap opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The empty loop above takes every intent recorded so far, so a later call to next sees
        // only what this selection started.
        return shown(main);
    }

    /**
     * What the screen shows once it shows the text (its queries or background work done), or
     * after some seconds.
     */
    public static String shownWith(Activity activity, String text) throws Exception {
        // Idles at most 30 times and stops as soon as the text appears; if it never does, the last
        // reading is returned, so the caller's assertion message shows what was on screen.
        for (int i = 0; i < 30 && !shown(activity).contains(text); i++) {
            Start.idle();
        }
        return shown(activity);
    }

    /** The texts a screen shows, one a line, then those of its dialog if one is up. */
    public static String shown(Activity activity) {
        StringBuilder out = new StringBuilder();
        // The decor view covers the whole window, so title and action bar texts come before the
        // content; only the latest dialog is read, so an older dialog that is still up is left
        // out.
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so the walk stops there; otherwise
        // texts are written parent first, in child order, one per line, so a label "Location" with
        // its value "United States" below it reads "Location\nUnited States\n".
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and typed text are included;
        // empty texts add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the argument exactly, case
     * and spacing included; unlike texts, it also looks inside invisible views. Returns null if
     * none matches.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every item of a list, laid out or not, one a line. */
    public static String items(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        // getView gets a null convertView, so each row is inflated fresh, which also reads rows
        // that are not laid out; the list must have an adapter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    /**
     * Taps the text as a touch would: the nearest clickable view holding it, else the list item
     * holding it (shown or not), else the text itself.
     */
    public static void tap(Activity activity, String text) throws Exception {
        // Climbs from the matched text to its first clickable ancestor, stopping early at a direct
        // child of an AdapterView, which is a list row that takes item clicks instead of plain
        // clicks; past the root the parent is not a View, so item becomes null.
        View view = find(activity.getWindow().getDecorView(), text);
        View item = view;
        while (item != null && !item.isClickable() && !(item.getParent() instanceof AdapterView)) {
            item = item.getParent() instanceof View ? (View) item.getParent() : null;
        }
        // A clickable view gets performClick; a row gets performItemClick with its position and
        // id, so the list's listener receives what a real tap would send.
        if (item != null && item.isClickable()) {
            item.performClick();
        } else if (item != null) {
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else if (!tapItem(activity.getWindow().getDecorView(), text)) {
            throw new AssertionError("\"" + text + "\" not shown in:\n" + shown(activity));
        }
        // One idle, so that work posted by the click, such as a started activity's intent or a
        // dialog, is recorded before the caller looks.
        Start.idle();
    }

    /**
     * Each adapter builds its rows fresh, and the first row holding the text gets the item click
     * as a detached view; returning true at once keeps later lists from being clicked. A list with
     * no adapter is skipped, but its children are still searched because it is a ViewGroup.
     */
    private static boolean tapItem(View view, String text) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View item = list.getAdapter().getView(i, null, (ViewGroup) view);
                if (find(item, text) != null) {
                    list.performItemClick(item, i, list.getItemIdAtPosition(i));
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapItem(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Ticks or unticks the channel whose row of the channel list shown holds the text. */
    public static void tick(Activity activity, String channel) throws Exception {
        // Climbs from the channel's text to the first ancestor that holds a selected_checkbox,
        // which is its row; if the text is not shown, find returns null and this throws.
        View row = find(activity.getWindow().getDecorView(), channel);
        while (row.findViewById(R.id.selected_checkbox) == null) {
            row = (View) row.getParent();
        }
        // Clicks the checkbox rather than the row, so the call toggles: a channel that is already
        // ticked becomes unticked.
        row.findViewById(R.id.selected_checkbox).performClick();
        Start.idle();
    }

    /**
     * The id is looked up only in the activity's own views, so a button inside a dialog cannot be
     * reached this way.
     */
    public static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Start.idle();
    }

    /**
     * A new install's first run through its own screens: the intro, the United States, zip code
     * 10001, Acme Cable, its channels, no on-demand service and the suggested favourites, then the
     * save. Returns the screen the save leads to (the guide's MainActivity).
     */
    public static Activity firstRun() throws Exception {
        return firstRun("United States", "10001", "Acme Cable");
    }

    /**
     * The first run in the country, at the place (a zip code, or "region/sub-region" as their
     * names are shown) with the provider, ticking or unticking the channels named at its channel
     * step. Returns the guide's MainActivity, or the screen where a dialog asks a question.
     */
    public static Activity firstRun(String country, String place, String provider, String... channels) throws Exception {
        Start.host();
        Activity activity = open(OOBEIntroActivity.class);
        // Each pass fills in the current screen, chosen by its simple class name. It then follows
        // an intent the screen has already started, or presses nextBtn; screens that are not named
        // here keep their defaults and just press next.
        while (true) {
            String screen = activity.getClass().getSimpleName();
            if (screen.equals("OOBECountryActivity")) {
                tap(activity, country);
            } else if (screen.equals("ZipCodeActivity")) {
                ((EditText) activity.findViewById(R.id.zipcodetext)).setText(place);
            } else if (screen.equals("RegionActivity") || screen.equals("SubRegionActivity")) {
                // For "region/sub-region", the region screen taps the part before the slash and
                // the sub-region screen the part after it; a place with no slash throws on the
                // sub-region screen.
                tap(activity, place.split("/")[screen.startsWith("Sub") ? 1 : 0]);
            } else if (screen.equals("OOBEProviderActivity")) {
                tap(activity, provider);
            } else if (screen.equals("SettingsOOBEChannelActivity")) {
                // Each name toggles its channel, so naming a channel the step already ticks
                // unticks it.
                for (String channel : channels) {
                    tick(activity, channel);
                }
            } else if (screen.equals("MainActivity")) {
                return activity;
            }
            // When a tap has already started the next screen, that intent is used and nextBtn is
            // not pressed.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started == null) {
                View next = activity.findViewById(R.id.nextBtn);
                // A disabled next button means the screen did not accept its input, so the walk
                // fails with the screen's texts instead of looping.
                if (!next.isEnabled()) {
                    throw new AssertionError("stuck at " + screen + ":\n" + shown(activity));
                }
                next.performClick();
                // The step after next may need background work before it starts a screen, so up to
                // ten idles wait for the intent.
                for (int i = 0; i < 10 && started == null; i++) {
                    Start.idle();
                    started = shadowOf(activity).getNextStartedActivity();
                }
            }
            // No intent but a dialog showing means the flow is asking a question, and the caller
            // gets that screen to answer it; with no dialog either, started stays null and open
            // throws.
            if (started == null && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                return activity;
            }
            activity = open(started);
        }
    }
}
