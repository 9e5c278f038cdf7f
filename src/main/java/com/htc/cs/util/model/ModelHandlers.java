package com.htc.cs.util.model;

import android.os.Bundle;

/**
 * Definition for a models that wraps the class in a common, thread-safe interface that assists
 * in managing the life-cycle of the model.  The model lifecycle is separated by these methods:
 *
 * <ul>
 * <li>{@link #reset(Bundle)}: Clears all the data used by the model.  Calling this method
 * takes the data out of the models control.</li>
 * <li>{@link #fetch(Bundle, ModelCallbacks)}: Prepares the data associated with the model for usage.</li>
 * <li>{@link #save(Bundle, ModelCallbacks)}: Saves the data associated with this model.</li>
 * <li>{@link #destroy(Bundle, ModelCallbacks)}: Removes the underlying data used by the model.</li>
 * <li>{@link #dispose(Bundle)}: Removes the model from the {@link ModelRegistry}.</li>
 * </ul>
 *
 * The purpose of these asynchronous and non-blocking (by default) methods is to allow for a more
 * decoupled object architecture.
 */
interface ModelHandlers extends Model {

    /**
     * @see Model#reset(Bundle)
     * @hide internal use only
     */
    void handleReset(Bundle options) throws Exception;

    /**
     * Handler for resetting the model.
     *
     * @param  type  The type of reset to perform.
     * @param options The reset options used to configure the behavior of the operation.
     */
    void onReset(ResetType type, Bundle options);

    /**
     * @see Model#dispose(Bundle)
     * @hide internal use only
     */
    void handleDispose(Bundle options) throws Exception;

    /**
     * Handler for disposing the model.
     *
     * @param  options The dispose options used to configure the behavior of the operation.
     */
    void onDispose(Bundle options);

    /**
     * @see Model#fetch(Bundle, ModelCallbacks)
     * @hide internal use only
     */
    void handleFetch(ModelHandlerTask task, Bundle options) throws Exception;

    /**
     * Handler for fetching the model data.
     *
     * @throws Exception If the fetch fails.
     */
    void onFetch(ModelHandlerTask task, Bundle options) throws Exception;

    /**
     * @see Model#save(Bundle, ModelCallbacks)
     * @hide internal use only
     */
    void handleSave(ModelHandlerTask task, Bundle options) throws Exception;

    /**
     * Handler for saving the model data.
     *
     * @param options The options used configure the behavior of the operation.
     * @throws Exception If the save fails.
     */
    void onSave(ModelHandlerTask task, Bundle options) throws Exception;

    /**
     * @see Model#destroy(Bundle, ModelCallbacks)
     * @hide internal use only
     */
    void handleDestroy(ModelHandlerTask task, Bundle options) throws Exception;

    /**
     * Handler for destroying the model data.
     *
     * @param options The options used configure the behavior of the operation.
     * @throws Exception If the data destruction fails.
     */
    void onDestroy(ModelHandlerTask task, Bundle options) throws Exception;

}
