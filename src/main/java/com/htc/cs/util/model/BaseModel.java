package com.htc.cs.util.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.htc.cs.util.model.event.DestroyEvent;
import com.htc.cs.util.model.event.FetchEvent;
import com.htc.cs.util.model.event.ModelBusProvider;
import com.htc.cs.util.model.event.ModelEvent;
import com.htc.cs.util.model.event.ResetEvent;
import com.htc.cs.util.model.event.SaveEvent;

import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base implementation for a model.
 */
public abstract class BaseModel implements ModelHandlers {
    private static final Logger LOGGER = LoggerFactory.getLogger(BaseModel.class);

    protected Context appContext;
    protected String modelName;
    protected boolean isAvailable = false;

    protected BaseModel(Context context, String name) {
        if (context == null) {
            throw new IllegalArgumentException("Context is NULL");
        }
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Empty model name");
        }
        // Only the application context is kept, so a model that outlives an activity does not hold
        // that activity's context alive.
        appContext = context.getApplicationContext();
        modelName = name;

        // Registration happens inside the constructor, so the model is visible in the registry and
        // on the bus before a subclass constructor has finished.
        ModelRegistry.get(context).registerModel(this);
        ModelBusProvider.get().register(this);
    }

    /**
     * @hide internal use only
     */
    @Override
    public void reset(Bundle options) {
        LOGGER.trace("model={}, options={}", this, options);
        // A null options bundle becomes the shared empty bundle, so the handlers never see null;
        // they must read it and never write to it.
        handleReset(options == null ? Bundle.EMPTY : options);
    }

    /**
     * @hide internal use only
     */
    @Override
    public synchronized void handleReset(Bundle options) {
        LOGGER.trace("model={}, options={}", this, options);
        // The reset type travels as an enum ordinal. A missing key means NORMAL, and an ordinal
        // outside 0..2 throws ArrayIndexOutOfBoundsException on the next line.
        int typeOrdinal = options.getInt(Model.OPTIONS_RESET_TYPE, ResetType.NORMAL.ordinal());
        ResetType resetType = ResetType.values()[typeOrdinal];
        // The subclass hook runs before the event is posted, so subscribers see the state after
        // the reset.
        onReset(resetType, options);
        postEvent(new ResetEvent(this, resetType));
    }

    /**
     * Invoked when handling a reset event.
     *
     * @param type The reset type.
     * @param options Reset option values.
     */
    @Override
    public void onReset(ResetType type, Bundle options) {
        LOGGER.trace("type={}, options={}", type, options);

        // SOFT falls through with no case, so availability is left unchanged and the next fetch
        // without force_load is skipped.
        switch (type) {
            case NORMAL:
            case HARD:
                isAvailable = false;
                break;
        }
    }

    /**
     * @hide internal use only
     */
    @Override
    public void dispose(Bundle options) {
        LOGGER.trace("model={}, options={}", this, options);
        handleDispose(options == null ? Bundle.EMPTY : options);
    }

    /**
     * @hide internal use only
     */
    @Override
    public synchronized void handleDispose(Bundle options) {
        LOGGER.trace("model={}, options={}", this, options);
        onDispose(options);
    }

    /**
     * Invoked when handling a dispose event.
     *
     * @param options Dispose option values.
     */
    @Override
    public void onDispose(Bundle options) {
        LOGGER.trace("options={}", options);
        // Unregistering from the bus and the registry undoes both steps of the constructor; the
        // model is marked unavailable but may still be called afterwards.
        ModelBusProvider.get().unregister(this);
        ModelRegistry.get(appContext).unregisterModel(this);
        isAvailable = false;
    }

    /**
     * @hide internal use only
     */
    @Override
    public <T extends Model> Future<T> fetch(Bundle options, ModelCallbacks<T> callbacks) {
        LOGGER.trace("model={}, options={}", this, options);
        Bundle opOptions = (options == null) ? Bundle.EMPTY : options;
        // The unchecked cast to T relies on the caller naming this model's own type in the
        // callbacks; a wrong T fails only where the callbacks use the model.
        ModelAsyncTask<T> task = new ModelAsyncTask<T>(appContext, (T) this, opOptions, callbacks) {
            @Override
            public void doInBackground(T model, Bundle options) throws Exception {
                // Passing the task itself lets onFetch report progress through reportProgress.
                handleFetch(this, options);
            }
        };
        // execute calls onBefore on the calling thread and then runs the handler on a new
        // single-thread executor.
        task.execute();
        return task;
    }

    /**
     * @hide internal use only
     */
    @Override
    public synchronized void handleFetch(ModelHandlerTask task, Bundle options) throws Exception {
        LOGGER.trace("model={}, options={}", this, options);
        // With force_load absent or false, an available model skips onFetch, posts no FetchEvent
        // and is still reported as a success.
        boolean doForce = options.getBoolean(OPTIONS_FORCE_LOAD, false);
        if (!doForce && isAvailable) {
            LOGGER.trace("Model is available...no fetch required.");
        } else {
            // If onFetch throws, isAvailable stays unchanged and no event is posted; the exception
            // goes to the task's onFail.
            onFetch(task, options);
            isAvailable = true;
            postEvent(new FetchEvent(this));
        }
    }

    /**
     * Invoked when handling the fetch of data for the mode.  If the model is marked not available
     * then this method will be invoked when fetch is called.  This method will be executed in a
     * background thread allowing fetches that may block in a
     * non-intrusive fashion (e.g., network requests, file IO).
     *
     * @param task The fetch task that is running this handler.
     * @param options The fetch option values.
     * @throws Exception If any handler error occurs.
     */
    @Override
    public void onFetch(ModelHandlerTask task, Bundle options) throws Exception {
        LOGGER.trace("model={}, options={}", this, options);
    }

    /**
     * @hide internal use only
     */
    @Override
    public <T extends Model> Future<T> save(Bundle options, ModelCallbacks<T> callbacks) {
        LOGGER.trace("model={}, options={}", this, options);
        Bundle opOptions = (options == null) ? Bundle.EMPTY : options;
        ModelAsyncTask<T> task = new ModelAsyncTask<T>(appContext, (T) this, opOptions, callbacks) {
            @Override
            public void doInBackground(T model, Bundle options) throws Exception {
                handleSave(this, options);
            }
        };
        task.execute();
        return task;
    }

    /**
     * @hide internal use only
     */
    @Override
    public synchronized void handleSave(ModelHandlerTask task, Bundle options) throws Exception {
        LOGGER.trace("model={}, options={}", this, options);
        onSave(task, options);
        // The SaveEvent is posted only after onSave returns normally, never when it throws.
        postEvent(new SaveEvent(this));
    }

    /**
     * Invoked when handling the persisting of data for the mode.  This method will be executed in a
     * background thread allowing saves that may block in a
     * non-intrusive fashion (e.g., network requests, file IO).
     *
     * @param task The save task that is running this handler.
     * @param options The save option values.
     * @throws Exception If any handler error occurs.
     */
    @Override
    public void onSave(ModelHandlerTask task, Bundle options) throws Exception {
        LOGGER.trace("model={}, options={}", this, options);
    }

    /**
     * @hide internal use only
     */
    @Override
    public <T extends Model> Future<T> destroy(Bundle options, ModelCallbacks<T> callbacks) {
        LOGGER.trace("model={}, options={}", this, options);
        Bundle opOptions = (options == null) ? Bundle.EMPTY : options;
        ModelAsyncTask<T> task = new ModelAsyncTask<T>(appContext, (T) this, opOptions, callbacks) {
            @Override
            public void doInBackground(T model, Bundle options) throws Exception {
                handleDestroy(this, options);
            }
        };
        task.execute();
        return task;
    }

    /**
     * @hide internal use only
     */
    @Override
    public synchronized void handleDestroy(ModelHandlerTask task, Bundle options) throws Exception {
        LOGGER.trace("model={}, options={}", this, options);
        onDestroy(task, options);
        // Destroy does not change isAvailable; call reset if the model must be fetched again.
        postEvent(new DestroyEvent(this));
    }

    /**
     * Invoked when handling the destruction of data for the mode.  This method will be executed in
     * a background thread allowing destroy events that may block in a
     * non-intrusive fashion (e.g., network requests, file IO).
     *
     * @param task The destroy task that is running this handler.
     * @param options The destroy option values.
     * @throws Exception If any handler error occurs.
     */
    @Override
    public void onDestroy(ModelHandlerTask task, Bundle options) throws Exception {
        LOGGER.trace("model={}, options={}", this, options);
    }

    /**
     * @see Model#isAvailable()
     */
    @Override
    public synchronized boolean isAvailable() {
        // The read is synchronized so a caller on any thread sees the value written by the
        // background handleFetch.
        return isAvailable;
    }

    /**
     * Checks to see if this model is available.
     *
     * @throws IllegalStateException If this model is not available.
     */
    public void checkAvailable() {
        // This read is not synchronized, unlike isAvailable(), so a thread other than the one that
        // ran the fetch may see a stale value.
        if (!isAvailable) {
            throw new IllegalStateException(String.format("Model [%s] is not available.",
                    modelName));
        }
    }

    /**
     * Posts the given event using the model event bus.
     *
     * @param event The event to post.
     */
    protected void postEvent(ModelEvent event) {
        LOGGER.debug("Posting event: model={}, event={}", this, event);
        // The bus is a process-wide singleton; events for every model go through it.
        ModelBusProvider.get().post(event);
    }

    /**
     * @see Model#getName()
     */
    @Override
    public String getName() {
        return modelName;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return String.format("<%s: name=%s>", getClass().getSimpleName(),
                modelName);
    }


}
