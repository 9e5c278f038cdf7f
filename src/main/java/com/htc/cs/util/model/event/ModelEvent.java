package com.htc.cs.util.model.event;

import com.htc.cs.util.model.Model;

/**
 * Implemented by all Model events
 */
public interface ModelEvent {
    
    /**
     * @return the model that posted this event
     */
    public Model getSource();

}
