/*
 * Stand-in for the platform's pull-down listener: told by an HtcListView how far the user pulls
 * its top down, when the pull reaches the boundary, and how the pull ends.
 */
package com.htc.lib1.cc.widget;

public interface OnPullDownListener {

    void onGapChanged(int gap, int gapMax);

    void onPullDownToBoundary();

    void onPullDownRelease();

    void onPullDownFinish();

    void onPullDownCancel();
}
