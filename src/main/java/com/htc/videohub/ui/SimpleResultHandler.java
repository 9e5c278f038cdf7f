/*
 * Loads a media source's results into a BaseResultArrayAdapter, or reports its error. In both
 * cases it first dismisses any progress display and stops tracking the operation's canceller.
 */
package com.htc.videohub.ui;

import android.content.Context;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;

/**
 * A generic ResultHandler implementation to handle results from
 * a media source.
 */
public class SimpleResultHandler implements ResultHandler {

    private final BaseResultArrayAdapter mAdapter;
    private final Context mContext;
    private final ProgressProvider mProgress;
    private final AsyncOperationCanceller mCanceller;

    public SimpleResultHandler(BaseResultArrayAdapter adapter, Context context) {
        // No progress display or canceller here; onComplete skips both.
        this(adapter, context, null, null);
    }

    public SimpleResultHandler(BaseResultArrayAdapter adapter, Context context, ProgressProvider progress, AsyncOperationCanceller canceller) {
        mAdapter = adapter;
        mContext = context;
        mProgress = progress;
        mCanceller = canceller;
    }

    @Override
    public void handleError(MediaSourceException exception) {
        onComplete();
        exception.printStackTrace();
        ExceptionHandler.onMediaSourceException(exception, mContext);
    }
    @Override
    public void handleResults(ArrayList<BaseResult> results) {
        onComplete();
        // Replaces the adapter's contents, then notifies it so the list redraws.
        mAdapter.setAll(results);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each step is optional, because the two-argument constructor passes null.
     */
    private void onComplete() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        if (mCanceller != null) {
            mCanceller.untrack();
        }
    }
}
