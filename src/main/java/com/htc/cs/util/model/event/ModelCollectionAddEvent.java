/*
 * Event whose source is a ModelCollection and which carries the added member model, returned by
 * getMember.
 */
package com.htc.cs.util.model.event;

import com.htc.cs.util.model.Model;
import com.htc.cs.util.model.ModelCollection;

public class ModelCollectionAddEvent extends BaseModelEvent {

    private Model member;
    
    public ModelCollectionAddEvent(ModelCollection source, Model member) {
        super(source);
        this.member = member;
    }

    public Model getMember() {
        return member;
    }
}
