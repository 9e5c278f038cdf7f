/*
 * Shows a SettingsSaveDialog over the intro screen with a SettingsSaver that ends in one of three
 * ways. Only a successful save starts the next screen, MainActivity for the OOBE_SAVE_AND_RETURN
 * state. An error puts its message on screen, and a cancel leaves the intro up and unfinished. An
 * activity result that reaches the screen is passed on to the saver.
 */
package com.htc.videohub.ui.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.ui.MainActivity;
import com.htc.videohub.ui.Screens;
import com.htc.videohub.ui.Start;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsSaveDialogTest {

    /** A saver that ends the way the test asks, and counts the results handed on to it. */
    private static class Saver implements SettingsSaver {
        /**
         * 0 calls saved, 1 reports a DataException, and any other value cancels.
         */
        final int mEnd;
        int mResults;

        Saver(int end) {
            mEnd = end;
        }

        @Override
        public void save(EngineBaseActivity activity, SettingsSaveHandler handler) {
            if (mEnd == 0) {
                handler.saved();
            } else if (mEnd == 1) {
                handler.handleError(new DataException());
            } else {
                handler.cancel();
            }
        }

        @Override
        public void onActivityResultSaver(int requestCode, int resultCode, Intent data) {
            mResults++;
        }
    }

    /**
     * Each call opens a new intro screen after Start.host(), so the three saves do not share an
     * activity; the idle lets the dialog's save, and whatever its handler starts, finish before
     * the caller checks.
     */
    private static EngineBaseActivity save(Saver saver) throws Exception {
        Start.host();
        EngineBaseActivity activity = (EngineBaseActivity) Screens.open(OOBEIntroActivity.class);
        activity.showOverlayDialog(new SettingsSaveDialog(activity, saver, StateManager.StateId.OOBE_SAVE_AND_RETURN));
        com.htc.videohub.ui.Start.idle();
        return activity;
    }

    @Test
    public void aSaveMovesTheStateOnAndAnErrorOrCancelStays() throws Exception {
        EngineBaseActivity saved = save(new Saver(0));
        Intent next = shadowOf(saved).getNextStartedActivity();
        // saved() leads to the guide's MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        EngineBaseActivity failed = save(new Saver(1));
        assertEquals(null, shadowOf(failed).getNextStartedActivity());
        // The DataException's message must appear in the texts of the screen or its dialog, and no
        // screen is started.
        assertTrue(Screens.shown(failed), Screens.shown(failed).contains("The server sent data that could not be read."));

        Saver cancelled = new Saver(2);
        EngineBaseActivity stays = save(cancelled);
        assertEquals(null, shadowOf(stays).getNextStartedActivity());
        // A cancel starts nothing and does not finish the intro.
        assertFalse(stays.isFinishing());
        // An activity the saver started answers through the dialog.
        stays.onActivityResult(0, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(1, cancelled.mResults);
    }
}
