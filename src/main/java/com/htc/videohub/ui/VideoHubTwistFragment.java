/*
 * Builds a tab strip above a content frame and switches child fragments in that frame through the
 * child fragment manager. The selected tab's fragment is added or re-attached, and every other
 * tab's fragment is detached, so children keep their state between switches. Subclasses supply
 * tabs through addTabs or addTab once the view exists; setStartTab may be called before or after.
 * The tab list, its views and the current index belong to the view and are reset in onDestroyView,
 * while mNeedSetTab tells the subclass to add its tabs again. Pause and resume reach the shown
 * child through NestedFragmentRelay, on lifecycle events and on tab switches.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over one content area: each tab shows its own child fragment, created from the
 * tab's class name and arguments the first time it is chosen. The shown child gets the
 * NestedFragmentRelay pause and resume calls and the status bar taps.
 */
public class VideoHubTwistFragment extends Fragment implements StatusBarTapReceiver.IStatusBarTapListener {

    protected final String LOG_TAG = getClass().getSimpleName();

    /** One tab: its tag (also the tab name of navigation intents), title, fragment and arguments. */
    public static class TwistItem {
        /**
         * Also the child fragment's tag, so it must be unique among this fragment's tabs.
         */
        private final String mTag;
        private final int mTitleResId;
        private final String mClassName;
        /**
         * Passed to Fragment.instantiate only when the child is first created; later selections
         * reuse the existing child.
         */
        private final Bundle mArgs;

        public TwistItem(String tag, int titleResId, String className, Bundle args) {
            mTag = tag;
            mTitleResId = titleResId;
            mClassName = className;
            mArgs = args;
        }

        public String getTag() {
            return mTag;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        public String getClassName() {
            return mClassName;
        }

        public Bundle getArgs() {
            return mArgs;
        }
    }

    private static final int TAB_SELECTED_COLOR = 0xFF2E7D32;
    private static final int TAB_NORMAL_TEXT_COLOR = 0xFF9E9E9E;

    /** True until the subclass has added its tabs to the current view. */
    protected boolean mNeedSetTab = true;

    private final List<TwistItem> mTabs = new ArrayList<TwistItem>();
    private final List<TextView> mTabViews = new ArrayList<TextView>();
    private LinearLayout mTabStrip;
    /**
     * -1 while no tab is shown; getCurrentTabFragment then returns null.
     */
    private int mCurrentIndex = -1;
    /**
     * Unlike the tab list, this survives view recreation, so a later addTabs can still honour it.
     */
    private String mStartTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are built in code; R.id.twist_content is the container that selectTab adds
        // children to.
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        HorizontalScrollView tabScroller = new HorizontalScrollView(getActivity());
        tabScroller.setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(getActivity());
        mTabStrip.setId(R.id.twist_tabs);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        tabScroller.addView(mTabStrip);
        root.addView(tabScroller, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(getActivity());
        content.setId(R.id.twist_content);
        // A height of 0 with weight 1 gives the content all the height left below the tabs.
        root.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume on to the child that is currently shown.
        relayResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After super.onPause, the shown child is paused through the relay if it supports one.
        Fragment current = getCurrentTabFragment();
        if (current instanceof NestedFragmentRelay) {
            ((NestedFragmentRelay) current).onPauseRelay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tabs belong to the view; the subclass adds them again to a new view, and the children
        // kept by the child fragment manager are found again by their tags.
        mTabs.clear();
        mTabViews.clear();
        mTabStrip = null;
        mCurrentIndex = -1;
        mNeedSetTab = true;
    }

    protected boolean haveTabs() {
        return !mTabs.isEmpty();
    }

    /**
     * Adds tabs and shows the start tab if one of them has its name, else the one at defaultIndex.
     */
    protected void addTabs(int defaultIndex, TwistItem[] items) {
        for (TwistItem item : items) {
            appendTab(item);
        }
        mNeedSetTab = false;
        // A matching start tab wins over defaultIndex, and an out-of-range defaultIndex falls back
        // to 0. For example, with tabs a, b, c, start tab "c" and defaultIndex 1, tab c is shown;
        // with no matching start tab and defaultIndex 5, tab a is shown.
        int index = indexOfTab(mStartTab);
        if (index < 0) {
            index = (defaultIndex >= 0 && defaultIndex < mTabs.size()) ? defaultIndex : 0;
        }
        // With no items, nothing is selected and mCurrentIndex stays -1.
        if (!mTabs.isEmpty()) {
            selectTab(index);
        }
    }

    protected void addTab(TwistItem item) {
        appendTab(item);
        mNeedSetTab = false;
        // Only the first tab added this way is selected automatically; later tabs just join the
        // strip.
        if (mCurrentIndex < 0) {
            selectTab(mTabs.size() - 1);
        }
    }

    /** The tab to show, by its name; taken now if the tabs are there, else when they are added. */
    public void setStartTab(String tabName) {
        // Kept even when no tab matches yet, so that addTabs can find it later.
        mStartTab = tabName;
        int index = indexOfTab(tabName);
        if (index >= 0) {
            // selectTab ignores the call if that tab is already shown or there is no view.
            selectTab(index);
        }
    }

    /** Asks the shown tab to refresh, as when it resumes. */
    public void onRefresh() {
        relayResume();
    }

    @Override
    public void onStatusBarTapped() {
        Fragment current = getCurrentTabFragment();
        if (current instanceof StatusBarTapReceiver.IStatusBarTapListener) {
            ((StatusBarTapReceiver.IStatusBarTapListener) current).onStatusBarTapped();
        }
    }

    public Fragment getCurrentTabFragment() {
        // The child fragment manager is consulted only while this fragment is added.
        if (mCurrentIndex < 0 || !isAdded()) {
            return null;
        }
        // Looks the child up by its tab tag, so it also finds a child the manager kept across view
        // recreation.
        return getChildFragmentManager().findFragmentByTag(mTabs.get(mCurrentIndex).getTag());
    }

    private int indexOfTab(String tag) {
        if (tag != null) {
            for (int i = 0; i < mTabs.size(); i++) {
                if (tag.equals(mTabs.get(i).getTag())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void appendTab(TwistItem item) {
        mTabs.add(item);
        // Without a tab strip, the tab is only recorded and no view is made for it.
        if (mTabStrip == null) {
            return;
        }
        TextView tab = new TextView(getActivity());
        tab.setText(item.getTitleResId());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        tab.setPadding(padding, padding, padding, padding);
        // The index is captured when the view is made. Tabs are only appended, so a tab's index
        // stays the same until onDestroyView clears the list.
        final int index = mTabs.size() - 1;
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        mTabViews.add(tab);
        mTabStrip.addView(tab);
        // Re-styles every tab against mCurrentIndex, so the new tab shows the right state at once.
        showSelection();
    }

    private void selectTab(int index) {
        // Reselecting the shown tab does nothing, and no transaction is made unless the fragment
        // is added and has its view.
        if (index == mCurrentIndex || !isAdded() || mTabStrip == null) {
            return;
        }
        Fragment previous = getCurrentTabFragment();
        // The old child is paused through the relay only while this fragment is resumed, which
        // mirrors the resume sent at the end of this method.
        if (previous instanceof NestedFragmentRelay && isResumed()) {
            ((NestedFragmentRelay) previous).onPauseRelay();
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TwistItem item = mTabs.get(index);
        for (TwistItem other : mTabs) {
            Fragment f = fm.findFragmentByTag(other.getTag());
            // Detaching removes a child's view but keeps the child and its state in the manager;
            // children that are already detached are skipped.
            if (other != item && f != null && !f.isDetached()) {
                ft.detach(f);
            }
        }
        Fragment fragment = fm.findFragmentByTag(item.getTag());
        if (fragment == null) {
            // On first selection, the child is created from the class name and arguments and added
            // under the tab's tag.
            fragment = Fragment.instantiate(getActivity(), item.getClassName(), item.getArgs());
            ft.add(R.id.twist_content, fragment, item.getTag());
        } else if (fragment.isDetached()) {
            ft.attach(fragment);
        }
        ft.commit();
        // Runs the transaction now, so getCurrentTabFragment and the resume relay below see the
        // new child.
        fm.executePendingTransactions();

        // Set only after the transaction; that is why getCurrentTabFragment above still returned
        // the previous child.
        mCurrentIndex = index;
        showSelection();
        if (isResumed()) {
            relayResume();
        }
    }

    private void relayResume() {
        Fragment current = getCurrentTabFragment();
        if (current instanceof NestedFragmentRelay) {
            ((NestedFragmentRelay) current).onResumeRelay();
        }
    }

    private void showSelection() {
        for (int i = 0; i < mTabViews.size(); i++) {
            TextView tab = mTabViews.get(i);
            boolean selected = (i == mCurrentIndex);
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? TAB_SELECTED_COLOR : Color.TRANSPARENT);
            tab.setTextColor(selected ? Color.WHITE : TAB_NORMAL_TEXT_COLOR);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
