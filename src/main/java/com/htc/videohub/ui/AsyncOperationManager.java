package com.htc.videohub.ui;

import android.util.SparseArray;

import com.htc.videohub.engine.SearchManager;

public class AsyncOperationManager {

    /**
     * Tracks operations associated with request sequence numbers.
     */
    private SparseArray<SearchManager.AsyncOperation> mOperations;

    public AsyncOperationManager() {
        mOperations = new SparseArray<SearchManager.AsyncOperation>();
    }

    /**
     *  Tracks the operation.  Cancels any previous operation with this request
     * sequence number first.
     */
    public void addOperation(int sequenceNumber, SearchManager.AsyncOperation op) {
        assert(op != null);
        // Cancels first, so at most one operation is live per sequence number.
        cancelOperation(sequenceNumber); // cancel previous first
        // append is fastest when keys increase. Otherwise it acts like put.
        mOperations.append(sequenceNumber, op);
    }

    /**
     * If there is an operation associated with request sequence number
     * then it will be canceled.
     * @param sequenceNumber
     */
    public void cancelOperation(int sequenceNumber) {
        SearchManager.AsyncOperation operation = mOperations.get(sequenceNumber);
        if (operation != null)
            operation.cancel();
        // Removing an absent key does nothing.
        mOperations.remove(sequenceNumber);
    }

    /**
     * Forget about operation associated with sequence number.
     * @param sequenceNumber
     */
    public void removeOperation(int sequenceNumber) {
        mOperations.remove(sequenceNumber);
    }

    public void cancelAllOperations() {
        for (int i=0; i<mOperations.size(); i++) {
            // Cancels in ascending key order, then forgets them all.
            mOperations.valueAt(i).cancel();
        }
        mOperations.clear();
    }
};
