package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offer to install a provider's app when a deep link needs it. */
@RunWith(RobolectricTestRunner.class)
public class InstallPackageDialogTest {

    @Test
    public void yesOpensTheStorePageOfThePackageAndNoOnlyCloses() throws Exception {
        Start.host();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app label goes into the message checked below; the package name goes into the store
        // link.
        HtcAlertDialog dialog = AndroidUIUtils.createInstallPackageDialog(activity, "com.example.tv", "Example TV");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Install Example TV to watch this?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // what No started.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.tv", store.getDataString());
        assertFalse(dialog.isShowing());

        // A null label is accepted; only the No button is used, so its message is not checked.
        HtcAlertDialog second = AndroidUIUtils.createInstallPackageDialog(activity, "com.example.tv", null);
        second.show();
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void yesOnADeviceWithoutAStoreAppOnlyCloses() throws Exception {
        Start.host();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // no app on the device handles market:// links
        shadowOf(activity.getApplication()).checkActivities(true);
        HtcAlertDialog dialog = AndroidUIUtils.createInstallPackageDialog(activity, "com.example.tv", "Example TV");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The dialog still closes and the activity does not finish, so the failed start does not
        // end the activity.
        assertFalse(activity.isFinishing());
    }
}
