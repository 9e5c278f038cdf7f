package com.htc.videohub.engine.services;

/**
 * Precaching service
 */
public abstract class PrecacheService {

    /**
     * Send the service a list of requests to precache
     */
    public abstract void sendPrecacheRequests();
}
