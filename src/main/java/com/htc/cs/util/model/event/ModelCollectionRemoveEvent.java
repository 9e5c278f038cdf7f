/*
 * Event whose source is a ModelCollection and which carries the removed member model, returned by
 * getMember.
 */
package com.htc.cs.util.model.event;

import com.htc.cs.util.model.Model;
import com.htc.cs.util.model.ModelCollection;

public class ModelCollectionRemoveEvent extends BaseModelEvent {
    
    private Model member;
    
    public ModelCollectionRemoveEvent(ModelCollection source, Model member) {
        super(source);
        this.member = member;
    }

    public Model getMember() {
        return member;
    }
}
