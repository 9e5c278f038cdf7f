package com.htc.videohub.ui;

/**
 * An object used for tracking which items in a list are being displayed,
 * or which items should be displayed. Note that ListRange divides the world into
 * two parts: 
 * 1) the part contained within the ListRange object, and 
 * 2) everything else.
 * It can't describe anything else.
 */
public class ListRange {
    /** The index of the first item (this is where you start looping indexes) */
    private int mStart;

    /** One index past the end of the range. */
    private int mOnePastEnd;

    public ListRange(int start, int onePastEnd)
    {
        set(start, onePastEnd);
    }

    public ListRange()
    {
        set(0, 0);
    }

    /**
     * Half-open range [start, onePastEnd); start == onePastEnd is an empty range that contains
     * nothing. The asserts only run when assertions are enabled.
     */
    public void set(int start, int onePastEnd)
    {
        assert(start >= 0);
        assert(start <= onePastEnd);
        mStart = start;
        mOnePastEnd = onePastEnd;
    }

    public boolean contains(int index)
    {
        return (index >= mStart && index < mOnePastEnd);
    }
}
