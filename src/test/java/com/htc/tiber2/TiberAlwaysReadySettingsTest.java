/*
 * Checks the always-ready prompt that TiberAlwaysReadySettings shows on a gesture sensor event,
 * and how the negative answer spreads. The first test sees the prompt once, the setting turned off
 * and a sticky broadcast saying so. The second turns on the guide's own settings object while the
 * prompt is up and expects it to read off after the answer.
 */
package com.htc.tiber2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import com.htc.common.Definition.TIBER_SETTING_BOOLEAN;
import com.htc.common.PeelUtils;
import com.htc.common.RemoteFixture;
import com.htc.videohub.ui.Screens;
import com.htc.videohub.ui.SportsFilteringActivity;
import com.htc.videohub.ui.Start;
import com.htc.videohub.ui.VideoCenterAlwaysReadySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TiberAlwaysReadySettingsTest {

    @Test
    public void theGestureAsksOnceAndDisableTurnsAlwaysReadyOff() throws Exception {
        PeelUtils utils = RemoteFixture.fresh();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TiberAlwaysReadySettings settings = new TiberAlwaysReadySettings(activity);
        assertTrue(settings.alwaysReadyTurnedOn());

        settings.onGestureSensor();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        // The show-dialog setting is already false while the dialog is up, which is why the second
        // gesture below shows nothing.
        assertFalse(utils.getSetting(TIBER_SETTING_BOOLEAN.ALWAYSREADY_SHOWDIALOG));
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Start.idle();
        assertFalse(settings.alwaysReadyTurnedOn());
        // Registering a null receiver returns the last sticky broadcast for the filter, so this
        // reads the intent that was left behind without waiting for a delivery.
        Intent told = activity.registerReceiver(null, new IntentFilter(TiberAlwaysReadySettings.INTENT_ALWAYSREADY_TURNON));
        // The default of true means a missing extra fails the check, so the extra must be present
        // and false.
        assertFalse(told.getBooleanExtra(TiberAlwaysReadySettings.INTENT_ALWAYSREADY_TURNON, true));

        // Clears the recorded dialogs, so getLatestDialog returns null unless the next gesture
        // shows a new one.
        ShadowDialog.reset();
        settings.onGestureSensor();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theGuideHearsThatTheRemoteDisabledAlwaysReady() throws Exception {
        RemoteFixture.fresh();
        Activity remote = Robolectric.buildActivity(Activity.class).setup().get();
        new TiberAlwaysReadySettings(remote).onGestureSensor();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        // while the remote asks, the guide opens and always-ready is turned on in its settings
        Activity guide = Screens.open(SportsFilteringActivity.class);
        // Reads the guide's settings object from its private field, so the test sets and reads the
        // same instance that the guide uses.
        VideoCenterAlwaysReadySettings guideSettings = ReflectionHelpers.getField(guide, "mVideoCenterAlwaysReadySettings");
        guideSettings.setAlwaysReadyTurnedOn(true);

        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Start.idle();
        assertFalse(guideSettings.alwaysReadyTurnedOn());
    }
}
