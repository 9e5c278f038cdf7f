/*
 * Stand-in for the platform's multi-level list view: an HtcListView over a
 * MoreExpandableBaseAdapter, where a click on a group opens or closes it and a click on any other
 * row goes to the OnChildClickListener with the row's group and child positions.
 */
package com.htc.lib1.cc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ListAdapter;

public class MoreExpandableHtcListView extends HtcListView {

    public interface OnChildClickListener {
        boolean onChildClick(MoreExpandableHtcListView parent, View v, int groupPosition, int childPosition, long id);
    }

    private OnChildClickListener mChildClickListener;

    public MoreExpandableHtcListView(Context context) {
        super(context);
    }

    public MoreExpandableHtcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mChildClickListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof MoreExpandableBaseAdapter) {
            MoreExpandableBaseAdapter rows = (MoreExpandableBaseAdapter) adapter;
            if (rows.isGroup(position)) {
                playSoundEffect(SoundEffectConstants.CLICK);
                rows.toggleGroup(position);
                return true;
            }
            if (mChildClickListener != null) {
                playSoundEffect(SoundEffectConstants.CLICK);
                int group = rows.getGroupPosition(position);
                return mChildClickListener.onChildClick(this, view, group, position - group - 1, id);
            }
        }
        return super.performItemClick(view, position, id);
    }
}
