/*
 * Groups named child models into one model and cascades the BaseModel lifecycle hooks to them.
 * Each hook first walks the children, when do_related is true or absent, and then runs the
 * BaseModel behaviour for the collection itself. The hooks run from BaseModel's synchronized
 * handlers, so the collection's lock is held while children are visited. Children run on the
 * caller's thread and receive the same options, so a fetch, save or destroy of the collection does
 * its children's work inside the collection's one background task.
 */
package com.htc.cs.util.model;

import android.content.Context;
import android.os.Bundle;

import com.htc.cs.util.model.event.ModelCollectionAddEvent;
import com.htc.cs.util.model.event.ModelCollectionRemoveEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base implementation of an model collection.
 */
public abstract class BaseModelCollection extends BaseModel implements ModelCollection {
    private static final Logger LOGGER = LoggerFactory.getLogger(BaseModelCollection.class);

    /**
     * Keyed by each model's getName(); the methods in this class read or write it while holding
     * this object's lock.
     */
    protected Map<String, ModelHandlers> modelCollection = new HashMap<String, ModelHandlers>();

    protected BaseModelCollection(Context context, String name) {
        super(context, name);
    }

    /**
     * @see BaseModel#onReset(ResetType, Bundle)
     */
    @Override
    public void onReset(ResetType type, Bundle options) {
        LOGGER.trace("collection={}, type={}, options={}", this, type, options);

        // BaseModel's handlers replace null options with Bundle.EMPTY, so this lookup has a Bundle
        // to read, and a missing key yields true.
        boolean doRelated = options.getBoolean(OPTIONS_DO_RELATED, true);
        if (doRelated) {
            for (Map.Entry<String, ModelHandlers> entry : modelCollection.entrySet()) {
                Model model = entry.getValue();
                // Going through the child's public reset runs its own synchronized handleReset,
                // which posts the child's ResetEvent.
                model.reset(options);
            }
        }
        // Runs after the children, so this collection is marked unavailable only once they are
        // reset, for NORMAL or HARD.
        super.onReset(type, options);
    }

    /**
     * @see BaseModel#onDispose(Bundle)
     */
    @Override
    public void onDispose(Bundle options) {
        LOGGER.trace("collection={}, options={}", this, options);

        boolean doRelated = options.getBoolean(OPTIONS_DO_RELATED, true);
        if (doRelated) {
            for (Map.Entry<String, ModelHandlers> entry : modelCollection.entrySet()) {
                Model model = entry.getValue();
                model.dispose(options);
            }
        }
        // Children are disposed first; the collection then unregisters itself from the bus and
        // registry.
        super.onDispose(options);
    }

    /**
     * @see BaseModel#onFetch(ModelHandlerTask, Bundle)
     */
    @Override
    public void onFetch(ModelHandlerTask task, Bundle options) throws Exception {
        LOGGER.trace("collection={}, options={}", this, options);

        boolean doRelated = options.getBoolean(OPTIONS_DO_RELATED, true);
        if (doRelated) {
            for (Map.Entry<String, ModelHandlers> entry : modelCollection.entrySet()) {
                ModelHandlers model = entry.getValue();
                // A child that is already available is skipped unless force_load is set. If any
                // child throws, the remaining children and super.onFetch are skipped and BaseModel
                // leaves the collection unavailable.
                model.handleFetch(task, options);
            }
        }
        // The shared task lets children report progress through the collection's callbacks.
        super.onFetch(task, options);
    }

    /**
     * @see BaseModel#onSave(ModelHandlerTask, Bundle)
     */
    @Override
    public void onSave(ModelHandlerTask task, Bundle options) throws Exception {
        LOGGER.trace("collection={}, options={}", this, options);

        boolean doRelated = options.getBoolean(OPTIONS_DO_RELATED, true);
        if (doRelated) {
            for (Map.Entry<String, ModelHandlers> entry : modelCollection.entrySet()) {
                ModelHandlers model = entry.getValue();
                model.handleSave(task, options);
            }
        }
        super.onSave(task, options);
    }

    /**
     * @see BaseModel#onDestroy(ModelHandlerTask, Bundle)
     */
    @Override
    public void onDestroy(ModelHandlerTask task, Bundle options) throws Exception {
        LOGGER.trace("collection={}, options={}", this, options);

        boolean doRelated = options.getBoolean(OPTIONS_DO_RELATED, true);
        if (doRelated) {
            for (Map.Entry<String, ModelHandlers> entry : modelCollection.entrySet()) {
                ModelHandlers model = entry.getValue();
                model.handleDestroy(task, options);
            }
        }
        super.onDestroy(task, options);
    }

    /**
     * @see ModelCollection#addModel(Model)
     */
    @Override
    synchronized public void addModel(Model model) {
        LOGGER.trace("collection={}, addModel={}", this, model);

        if (model == null) {
            throw new IllegalArgumentException("Model is NULL");
        }

        // The map stores ModelHandlers, because the cascades call the handle methods that plain
        // Model lacks.
        if (!(ModelHandlers.class.isAssignableFrom(model.getClass()))) {
            throw new IllegalStateException(String.format("Model class [%s] is not of type [%s]",
                    model.getClass().getName(), ModelHandlers.class.getName()));
        }
        // A model with an existing name replaces the old entry, and the add event is still posted.
        modelCollection.put(model.getName(), (ModelHandlers)model);

        postEvent(new ModelCollectionAddEvent(this, model));
    }

    /**
     * @see ModelCollection#removeModel(Model)
     */
    @Override
    synchronized public Model removeModel(Model model) {
        LOGGER.trace("collection={}, removeModel={}", this, model);

        if (model == null) {
            throw new IllegalArgumentException("Model is NULL");
        }
        // Matching is by name only, so another instance with the same name removes the stored one.
        Model removedModel = modelCollection.remove(model.getName());

        if (removedModel != null) {
            // The event carries the argument, not removedModel; no event is posted when nothing
            // matched.
            postEvent(new ModelCollectionRemoveEvent(this, model));
        }

        return removedModel;
    }

    /**
     * @see ModelCollection#getModelByName(String)
     */
    @Override
    synchronized public Model getModelByName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Model name is NULL");
        }
        return modelCollection.get(name);
    }

    /**
     * @see ModelCollection#getModelByName(Class, String)
     */
    @Override
    synchronized public <T extends Model> T getModelByName(Class<T> clazz, String name) {
        // A null name throws IllegalArgumentException from the one-argument lookup.
        Model model = getModelByName(name);
        if (model == null) {
            throw new IllegalArgumentException(String.format("Unknown model name: %s", name));
        }
        if (!(clazz.isAssignableFrom(model.getClass()))) {
            throw new IllegalStateException(String.format("Model class [%s] is not of type [%s]",
                    model.getClass().getName(), clazz.getName()));
        }
        return (T)model;
    }

    /**
     * @see ModelCollection#getModels()
     */
    @Override
    synchronized public Set<Model> getModels() {
        // The values are copied, so later adds and removes do not show in the returned set.
        return Collections.unmodifiableSet(new HashSet<Model>(modelCollection.values()));
    }

    /**
     * @see ModelCollection#getModelNames()
     */
    @Override
    synchronized public Set<String> getModelNames() {
        // Unlike getModels, this wraps the live key set, so later changes to the collection show
        // through it.
        return Collections.unmodifiableSet(modelCollection.keySet());
    }

    @Override
    synchronized public void mapModels(MapClosure closure) {
        // The closure runs while this collection's lock is held.
        for (Model model : modelCollection.values()) {
            closure.call(model);
        }
    }
}
