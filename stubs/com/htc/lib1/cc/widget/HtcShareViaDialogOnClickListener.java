/*
 * Stand-in for the platform's "share via" click listener: passes a click on a row of a share-via
 * list on to the caller's listener, when the row is one of the adapter's.
 */
package com.htc.lib1.cc.widget;

import android.content.DialogInterface;

public class HtcShareViaDialogOnClickListener implements DialogInterface.OnClickListener {

    private final HtcShareViaAdapter mAdapter;
    private final DialogInterface.OnClickListener mListener;

    public HtcShareViaDialogOnClickListener(HtcShareViaAdapter adapter, DialogInterface.OnClickListener listener) {
        mAdapter = adapter;
        mListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < mAdapter.getCount() && mListener != null) {
            mListener.onClick(dialog, which);
        }
    }
}
