package com.htc.videohub.ui;

import com.htc.videohub.engine.SearchManager;

import java.util.ArrayList;
import java.util.List;

/*
* Encapsulates the logic for making an operation that may be cancelled.
* The operation may contain any number of search requests.  This allows
* one to start an operation and make multiple async requests.
*/
public class AsyncOperationCanceller {
    private List<SearchManager.AsyncOperation> mOperations = new ArrayList<SearchManager.AsyncOperation>();
    /**
     * Counts outstanding operations separately from the list. untrack lowers the count but keeps
     * the operation listed.
     */
    private int mCount = 0;

    public AsyncOperationCanceller() {}

    public void track(SearchManager.AsyncOperation operation) {
        mOperations.add(operation);
        mCount++;
    }

    public void trackAll(List<SearchManager.AsyncOperation> operations) {
        if (operations != null) {
            mOperations.addAll(operations);
            mCount += operations.size();
        }
    }

    /**
     * Pairs with one track call. If called more often with assertions off, mCount goes below zero
     * and hasOutstandingOperations stays false.
     */
    public void untrack() { assert mCount > 0; mCount--; }

    public boolean hasOutstandingOperations() { return mCount > 0; }

    /**
    * Cancels all outstanding operations and resets this instance.
    *
    * @return whether any propagated cancels or not
    */
    public boolean cancelAll() {
        // With a count of 0 no cancel is sent, but the list is still reset.
        boolean doCancel = hasOutstandingOperations();
        if (doCancel) {
            for (SearchManager.AsyncOperation operation : mOperations) {
                // Null operations can be tracked and counted, but they are skipped here.
                if (operation != null)
                    operation.cancel();
            }
        }
        mOperations = new ArrayList<SearchManager.AsyncOperation>();
        mCount = 0;
        return doCancel;
    }
};
