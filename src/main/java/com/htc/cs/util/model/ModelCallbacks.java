package com.htc.cs.util.model;

import android.os.Bundle;

/**
 * Interface for objects that intercept and perform custom handling of model events. 
 *
 * @param <T> The type of the model.
 */
public interface ModelCallbacks<T extends Model> {

    /**
     * Called before asynchronous task execution occurs
     * @param model The model being handled.
     * @param options The options used for the model.
     */
    void onBefore(T model, Bundle options);

    /**
     * Called when the method task is complete and successful.
     * @param model The model being handled.
     * @param options The options used for the model.
     */
    void onSuccess(T model, Bundle options);

    /**
     * Called when the method task fails for any reason.
     * @param model The model being handled.
     * @param options The options used for the model
     * @param ex The exception that occurred in the worker thread.
     */
    void onFail(T model, Bundle options, Exception ex);

    /**
     * Called when the method task is cancelled.
     * @param model The model being handled.
     * @param options The options used for the model.
     */
    void onCancelled(T model, Bundle options);

   /**
    * Called when progress updates occur. You are responsible for casting the argument lists.
    * @param model The model being handled.
    * @param options The options used for the model.
    * @param progressArgs The progress items in order of occurrence
    */
    void onProgressUpdate(T model, Bundle options, Object... progressArgs);

}
