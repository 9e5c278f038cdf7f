/*
 * Stand-in for the platform's action bar extension: puts two containers into the activity's
 * action bar as its custom view, the main one and a search one, and switches between them.
 */
package com.htc.lib1.cc.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class ActionBarExt {

    private final ActionBarContainer mCustomContainer;
    private final ActionBarContainer mSearchContainer;
    private boolean mSearchShown;

    public ActionBarExt(Activity activity, ActionBar actionBar) {
        this(activity.getWindow(), actionBar);
    }

    public ActionBarExt(Window window, ActionBar actionBar) {
        Context context = actionBar.getThemedContext();
        FrameLayout frame = new FrameLayout(context);
        mCustomContainer = new ActionBarContainer(context);
        frame.addView(mCustomContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSearchContainer = new ActionBarContainer(context);
        mSearchContainer.setVisibility(View.GONE);
        frame.addView(mSearchContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setCustomView(frame, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    }

    public ActionBarContainer getCustomContainer() {
        return mCustomContainer;
    }

    public ActionBarContainer getSearchContainer() {
        return mSearchContainer;
    }

    /** Shows the container that is hidden and hides the one that is shown. */
    public void switchContainer() {
        mSearchShown = !mSearchShown;
        mSearchContainer.setVisibility(mSearchShown ? View.VISIBLE : View.GONE);
        mCustomContainer.setVisibility(mSearchShown ? View.GONE : View.VISIBLE);
    }
}
