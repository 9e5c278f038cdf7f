package com.htc.cs.util.model;

/**
 * Interface for objects that can be passed to the {@link ModelHandlers} methods, allowing the
 * handler to report progress.
 */
public interface ModelHandlerTask {

    /**
     * Reports a new progress to a model child background operations.
     *
     * @param progressArgs A list of progress items, in order of occurrence from lowest to highest.
     */
    void reportProgress(Object... progressArgs);
}
