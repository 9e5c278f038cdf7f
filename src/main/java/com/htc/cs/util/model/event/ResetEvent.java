/*
 * Event pairing its source model with the Model.ResetType involved, returned by getResetType and
 * shown by toString alongside the source and class name.
 */
package com.htc.cs.util.model.event;

import com.htc.cs.util.model.Model;

public class ResetEvent extends BaseModelEvent {

    private Model.ResetType resetType;

    public ResetEvent(Model source, Model.ResetType resetType) {
        super(source);
        this.resetType = resetType;
    }

    public Model.ResetType getResetType() {
        return resetType;
    }
    
    @Override
    public String toString() {
        return String.format("<%s: source=%s, resetType=%s>", 
                this.getClass().getSimpleName(),
                source,
                resetType);
    }
}
