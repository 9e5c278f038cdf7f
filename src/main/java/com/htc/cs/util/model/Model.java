package com.htc.cs.util.model;

import android.os.Bundle;

import java.util.concurrent.Future;

/**
 * Base definition for a model.
 */
public interface Model {

    /**
     * Types of reset, passed by ordinal through {@link #OPTIONS_RESET_TYPE}:
     * <ul>
     * <li>NORMAL: Marks the model as not available (the default).</li>
     * <li>HARD: Marks the model as not available.</li>
     * <li>SOFT: Leaves the availability of the model unchanged.</li>
     * </ul>
     */
    public static enum ResetType {
        /**
         * Reset types are sent by ordinal, so reordering or inserting values changes the meaning
         * of stored reset_type numbers.
         */
        NORMAL, HARD, SOFT
    };

    /**
     * Option for use with {@link #reset(Bundle)} to control the type of reset performed.
     */
    public static final String OPTIONS_RESET_TYPE = "reset_type";

    /**
     * Option for use with {@link #fetch(Bundle, ModelCallbacks)} controls if the load should be forced or
     * it should only occur if {@link Model#isAvailable()} is {@code false}.
     */
    public static final String OPTIONS_FORCE_LOAD = "force_load";

    /**
     * Resets the model to it's default start-up state.  The {@code options} parameter
     * controls what happens during the reset:
     *
     * {@code reset_type}: Controls the type of reset called on the model.
     *
     * @param options Extra options to control the reset behavior.
     */
    public void reset(Bundle options);

    /**
     * Removes the model from the {@link ModelRegistry}.
     *
     * @param options Extra options to control the dispose behavior
     */
    public void dispose(Bundle options);

    /**
     * Fetch the data associated with the model by loading it and preparing it for use.  The
     * {@code options} parameter controls what happens during the fetch:
     *
     * {@code force_load}: Performs the fetch even if the model is labeled as available.
     *
     * @param <T> The type of model.
     * @param options Extra options that control if the load should be forces and assist in
     * processing callbacks.
     * @param callbacks Callbacks for processing the fetch state changes.
     * @return Future for fetch task.
     */
    public <T extends Model> Future<T> fetch(Bundle options, ModelCallbacks<T> callbacks);

    /**
     * Persists the data using the given model.
     *
     * @param <T> Correct {@link Model} based on context.
     * @param options Extra options that control if the save should be forces and assist in
     * processing callbacks.
     * @param callbacks Callbacks for processing the save state changes.
     * @return Future for the persist task.
     */
    public <T extends Model> Future<T> save(Bundle options, ModelCallbacks<T> callbacks);

    /**
     * Removes the data used by the model without actually disposing the model.  For more
     * information see {@link Model}.
     *
     * @param options Extra options that control the destroy and assist in processing callbacks.
     * @return Future for the data destruction task.
     */
    public <T extends Model> Future<T> destroy(Bundle options, ModelCallbacks<T> callbacks);

    /**
     * Indicates if the data for the model is available (for most models the data is always
     * available). For most implementations the result of the method call is based on whether
     * {@link Model#fetch(Bundle, ModelCallbacks)} has been invoked and successfully executed
     * and whether {@link Model#reset(Bundle)} has been called.
     *
     * @return {@code true} If the model has created data and is ready for use,
     * {@code false} otherwise.
     */
    public boolean isAvailable();

    /**
     * Gets the name used to identify a model instance during the {@link ModelRegistry}.
     *
     * @return The name used to identify the model.
     */
    public String getName();

}
