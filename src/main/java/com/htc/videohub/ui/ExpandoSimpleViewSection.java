/*
 * Shows one fixed layout as the only child of a section; the result sections use it for their
 * empty, loading and error rows.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class ExpandoSimpleViewSection implements ExpandoViewSection {
    private final Context mContext;
    private final int mRowLayout;
    private ExpandoTextProvider mExpandoTextProvider;

    ExpandoSimpleViewSection(Context context, int rowLayout) {
        mContext = context;
        mRowLayout = rowLayout;
    }

    @Override
    public View getChildView(int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The optional text provider gets onCreate only when a row is freshly inflated, and
        // onGetChildView on every call, recycled or not.
        View v;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(mRowLayout, parent, false);
            if (mExpandoTextProvider != null)
                mExpandoTextProvider.onCreate(v);
        } else {
            v = convertView;
        }
        if (mExpandoTextProvider != null)
            mExpandoTextProvider.onGetChildView(v);
        return v;
    }

    /**
     * Always one child, of type 0 out of one type, so a recycled view is reused as is.
     */
    @Override
    public int getChildrenCount() {
        return 1;
    }

    @Override
    public int getChildType(int childPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public void setTextProvider(ExpandoTextProvider etp) {
        mExpandoTextProvider = etp;
    }

}
