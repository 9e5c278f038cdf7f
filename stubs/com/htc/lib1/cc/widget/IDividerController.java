/*
 * Stand-in for the platform's divider controller: tells a list, row by row, whether a divider is
 * drawn below the row.
 */
package com.htc.lib1.cc.widget;

public interface IDividerController {

    /** 0: no divider below the row at this position (headers and footers not counted); 1: a divider. */
    int getDividerType(int position);
}
