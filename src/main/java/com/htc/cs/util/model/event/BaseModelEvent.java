/*
 * Common base for model events: stores the posting model, returns it from getSource, and formats
 * the event as its simple class name plus source.
 */
package com.htc.cs.util.model.event;

import com.htc.cs.util.model.Model;

public abstract class BaseModelEvent implements ModelEvent {

    protected Model source;

    protected BaseModelEvent(Model source) {
        this.source = source;
    }

    @Override
    public Model getSource() {
        return source;
    }
    
    @Override
    public String toString() {
        return String.format("<%s: source=%s>", 
                this.getClass().getSimpleName(),
                source);
    }
}
