package com.htc.videohub.engine.services;

/**
 * Garbage Collection service
 */
public abstract class GCService {

    /**
     * Start deleting old temp data
     */
    public abstract void cleanup();

}
