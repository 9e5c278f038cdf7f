/*
 * Part of the stand-ins for the platform's lists: draws the dividers that an IDividerController
 * asks for, in place of the list's own dividers.
 */
package com.htc.lib1.cc.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

final class ListDividers {

    private ListDividers() {
    }

    static void draw(ListView list, Canvas canvas, IDividerController controller, Drawable divider) {
        if (controller == null || divider == null) {
            return;
        }
        int height = Math.max(1, divider.getIntrinsicHeight());
        int rows = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        int first = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = first + i;
            if (position < 0 || position >= rows || controller.getDividerType(position) == 0) {
                continue;
            }
            View child = list.getChildAt(i);
            divider.setBounds(list.getPaddingLeft(), child.getBottom() - height,
                    list.getWidth() - list.getPaddingRight(), child.getBottom());
            divider.draw(canvas);
        }
    }
}
