package com.htc.cs.util.model;

import android.os.Bundle;

/**
 * Basic implementation of model callbacks.  This class needs to be extended to implement specific
 * model handling functions.
 *
 * @param <T> The type of model.
 */
public class BasicModelCallbacks<T extends Model> implements ModelCallbacks<T> {
    
    /**
     * Called before asynchronous task execution occurs
     * @param model The model being handled.
     * @param options The options used for the model.
     */
    @Override
    public void onBefore(T model, Bundle options) {
    }

    /**
     * Called when the method task is complete and successful.
     * @param model The model being handled.
     * @param options The options used for the model.
     */
    @Override
    public void onSuccess(T model, Bundle options) {
    }

    /**
     * Called when the method task fails for any reason.
     * @param model The model being handled.
     * @param options The options used for the model
     * @param ex The exception that occurred in the worker thread.
     */
    @Override
    public void onFail(T model, Bundle options, Exception ex) {
    }

    /**
     * Called when the method task is cancelled.
     * @param model The model being handled.
     * @param options The options used for the model.
     */
    @Override
    public void onCancelled(T model, Bundle options) {
    }

   /**
    * Called when progress updates occur. You are responsible for casting the argument lists.
    * @param model The model being handled.
    * @param options The options used for the model.
    * @param progressArgs The progress items in order of occurrence
    */
    @Override
    public void onProgressUpdate(T model, Bundle options, Object... progressArgs) {
    }


}
