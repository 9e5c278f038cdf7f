package com.htc.videohub.ui.widget;

import com.htc.videohub.ui.BaseResultArrayAdapter;

/**
 * Adapter for a sub-section of an adapter that displays at most one row of
 * its values in grid mode.
 */
public class ExpandoSubSectionGridAdapter extends ExpandoSubSectionAdapter<BaseResultArrayAdapter> {
    private int mCount;
    private int mNumColumns;

    public ExpandoSubSectionGridAdapter(BaseResultArrayAdapter adapter, int startPosition, int numColumns) {
        super(adapter, startPosition);
        this.mNumColumns = numColumns;
        // Sets mCount, which stays 0 until this call.
        this.updatePosition(startPosition);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public void updatePosition(int position) {
        mStartPosition =  position;

        int resultSize = mInnerAdapter.getCount();

        // At most one row is shown, e.g. 10 results, 4 columns, position 8 gives min(4, 2) = 2
        // items. The position must not exceed the inner count, or the count goes negative.
        mCount = Math.min(mNumColumns, resultSize - position);
        assert mCount >= 0 && mCount <= mNumColumns;

        if (mNotifyOnChange)
            notifyDataSetChanged();
    }
}
