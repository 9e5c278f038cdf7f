/*
 * Shows a window of an inner adapter: each position here is shifted by a start offset before
 * getItem, getItemId and getView delegate to the inner adapter. The constructor registers an
 * observer on the inner adapter so its change and invalidation events reach this adapter's own
 * observers, unless setNotifyOnChange turned forwarding off. Subclasses supply getCount and
 * updatePosition, which moves the window.
 */
package com.htc.videohub.ui.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base class for adapters that show a sub-section of another (inner) adapter,
 * starting at a given position in that adapter.
 */
public abstract class ExpandoSubSectionAdapter<T extends BaseAdapter> extends BaseAdapter {
    protected T mInnerAdapter;

    /**
     * Added to every position in mapPosition; with a start of 6, position 2 reads inner position
     * 8.
     */
    protected int mStartPosition;

    protected boolean mNotifyOnChange = true;

    public ExpandoSubSectionAdapter(T adapter, int startPosition) {
        mInnerAdapter = adapter;
        mStartPosition = startPosition;

        mInnerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (mNotifyOnChange)
                    notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                if (mNotifyOnChange)
                    notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public Object getItem(int position) {
        return mInnerAdapter.getItem(mapPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return mInnerAdapter.getItemId(mapPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mInnerAdapter.getView(mapPosition(position), convertView, parent);
    }

    public T getInnerAdapter() {
        return mInnerAdapter;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    /**
     * Map this adapter's position to position in its inner wrapped adapter.
     */
    protected int mapPosition(int position) {
        // No bounds check here, so callers must keep position below getCount.
        return mStartPosition + position;
    }

    public abstract void updatePosition(int position);
}
