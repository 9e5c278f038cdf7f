/*
 * Builds a list dialog with AlertDialogFactory.generateListDialog on a plain activity, taps one
 * row, and checks the index handed to the listener and that the dialog then closes.
 */
package com.htc.tiber2.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.Start;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A list dialog of the remote's screens: its rows, and the row a tap picks. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {

    @Test
    public void showsEveryEntryAsARowAndReportsTheTappedOne() throws Exception {
        Start.host();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener write the picked index; -1 means no tap
        // has been reported.
        final int[] picked = { -1 };
        HtcAlertDialog dialog = AlertDialogFactory.generateListDialog(activity, R.string.app_name,
                new ArrayList<String>(Arrays.asList("TV", "Set-top box", "Amplifier")),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        picked[0] = which;
                    }
                });
        dialog.show();
        // Idling the main looper lets the list lay out, so its child rows exist before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = dialog.getListView();
        assertEquals(3, list.getChildCount());
        assertEquals("Set-top box", ((TextView) list.getChildAt(1)).getText().toString());
        // Position and id are both 2, the third entry, Amplifier, so the listener must receive
        // which equal to 2.
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, picked[0]);
        assertFalse(dialog.isShowing());
    }
}
