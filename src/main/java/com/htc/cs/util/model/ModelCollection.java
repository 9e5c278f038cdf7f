package com.htc.cs.util.model;

import java.util.Set;

/**
 * Base definition for a collection of models.
 */
public interface ModelCollection extends Model {

    /**
     * Option for use with all {@link Model} based methods with determines if related models
     * of this collection should be called.  A related model is any model that is part of this
     * collection.
     */
    public static final String OPTIONS_DO_RELATED = "do_related";

    /**
     * Handler for model map calls.
     */
    public static interface MapClosure {
        /**
         * Function to call for each model in the collection.
         *
         * @param model  The current model item.
         */
        void call(final Model model);
    }

    /**
     * Adds a new model to the collection, keyed by its name.  The model can only be added if it
     * implements {@link ModelHandlers}.  A model already in the collection with the same name
     * is replaced.
     *
     * @param model The model to add.
     *
     * @throws IllegalArgumentException If the specified model is {@code null}.
     * @throws IllegalStateException If the model does not implement {@link ModelHandlers}.
     */
    void addModel(Model model);

    /**
     * Removes the specified model from the collection.  The model is removed when the
     * model name matches exactly.  If the specified model does not exist in the collection
     * then a {@code null} value is returned.
     *
     * @param model The model to remove.
     * @return The removed model or a {@code null} if the collection does not change.
     * @throws IllegalArgumentException If the model is {@code null}.
     */
    Model removeModel(Model model);

    /**
     * Gets the model by the specified name.  If the collection does not have a match model then
     * a {@code null} value is returned.
     *
     * @param name The name of the model to return.
     * @return The named model or a {@code null} if no model exists in the collection.
     * @throws IllegalArgumentException If the name is {@code null}.
     */
    Model getModelByName(String name);

    /**
     * Gets the model by the specified name.  If the collection does not have a match model then
     * a exception is thrown.  The type parameters are used to ensure the {@link Model} is
     * of the correct type.
     *
     * @param <T> The type of model.
     *
     * @param clazz The class for the model.
     * @param name The name of the model to return.
     * @return The named model.
     * @throws IllegalArgumentException If the name is {@code null} or an unknown name is used.
     * @throws IllegalStateException If the model cannot be cast to the specified type.
     */
    <T extends Model> T getModelByName(Class<T> clazz, String name);

    /**
     * Gets the set of models in this collection.  This set can only be modified through
     * {@link #addModel(Model)} and {@link #removeModel(Model)}.
     *
     * @return The collection of models.
     */
    Set<Model> getModels();

    /**
     * Gets the set of model names in this collection.
     *
     * @return The collection of names.
     */
    Set<String> getModelNames();

    /**
     * Loops through each model and passes it to {@link MapClosure#call(Model)}.  Performs this
     * function synchronously.
     *
     * @param closure A callback that is called for each model.
     */
    void mapModels(MapClosure closure);

}
