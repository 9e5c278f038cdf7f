/*
 * Creates an Activity after Start.host(), wraps its action bar in ActionBarExt, and places an
 * ActionBarProgressProvider labelled "Updating" in the bar's custom container. It then reads what
 * the user could see after show, showCanUpdate and hide. visibleTexts walks the view tree, skips
 * hidden branches and joins the non-empty texts with "|".
 */
package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.htc.lib1.cc.widget.ActionBarExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Progress shown in a screen's action bar. */
@RunWith(RobolectricTestRunner.class)
public class ActionBarProgressProviderTest {

    @Test
    public void showsTheUpdatingTextInTheActionBarUntilHidden() throws Exception {
        Start.host();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionBarExt bar = new ActionBarExt(activity, activity.getActionBar());
        ActionBarProgressProvider progress = new ActionBarProgressProvider(bar.getCustomContainer(), "Updating");

        progress.show("3 new posts");
        assertTrue(progress.isShowing());
        // This view is read once and read again after each later call.
        View shown = activity.getActionBar().getCustomView();
        // The label and the message appear as two separate visible texts, in that order.
        assertEquals("Updating|3 new posts", visibleTexts(shown));

        progress.showCanUpdate("Pull to update");
        // The text stays visible, yet the provider no longer counts as showing.
        assertFalse(progress.isShowing());
        assertEquals("Pull to update", visibleTexts(shown));

        progress.hide();
        assertEquals("", visibleTexts(shown));
    }

    /** The texts the user can see under the view, joined by "|". */
    private static String visibleTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, whatever its children's own
        // visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // TextView is checked before ViewGroup, so a text view's text is taken as is and its
        // children are not walked.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = visibleTexts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    // The separator goes only between non-empty pieces. For example, "Updating"
                    // and "3 new posts" give "Updating|3 new posts".
                    texts.append(texts.length() > 0 ? "|" : "").append(text);
                }
            }
        }
        return texts.toString();
    }
}
