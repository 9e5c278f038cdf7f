/*
 * Lays out three 40-by-20 views in a LinearWrappingLayout 100 pixels wide and checks where the row
 * that does not fit wraps to.
 */
package com.htc.videohub.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinearWrappingLayoutTest {

    @Test
    public void childrenThatDoNotFitStartANewRowAfterTheSpacing() {
        LinearWrappingLayout layout = new LinearWrappingLayout(RuntimeEnvironment.getApplication());
        layout.setDefaultHorizontalSpacing(10);
        layout.setDefaultVerticalSpacing(5);
        View[] tags = new View[3];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = new View(RuntimeEnvironment.getApplication());
            layout.addView(tags[i], new ViewGroup.LayoutParams(40, 20));
        }
        // 40 + 10 + 40 fits in 100; a third tag would need 140.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout is needed so the children's positions are set before they are read.
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        // Two rows with the vertical spacing between them: 20 + 5 + 20 = 45.
        assertEquals(45, layout.getMeasuredHeight());
        // The second tag starts after the first and the spacing: 40 + 10 = 50.
        assertEquals(50, tags[1].getLeft());
        assertEquals(0, tags[1].getTop());
        assertEquals(0, tags[2].getLeft());
        // The third tag starts a new row at the left, below the first row and the spacing: 20 + 5
        // = 25.
        assertEquals(25, tags[2].getTop());
    }
}
