package com.htc.videohub.ui;

import android.view.View;
import android.widget.ExpandableListView;

public final class HtcCollapsePreventingListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        /*
         * This isn't an obvious call to OnGroupClickListener. It will prevent the group from collapsing when it is visible already. If you
         * drop down the team and click on it, instead of simply whacking the team out of the drop down, (i.e. selecting just that team),
         * you can simply click the large team header, to leave things as they are, and not mess with the listing.
         */
        return parent.isGroupExpanded(groupPosition);
    }
};
