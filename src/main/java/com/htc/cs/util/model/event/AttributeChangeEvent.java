/*
 * Model event that records which attribute key changed on its source model, exposes it through a
 * getter and adds it to the text form.
 */
package com.htc.cs.util.model.event;

import com.htc.cs.util.model.Model;

public class AttributeChangeEvent extends BaseModelEvent {
    
    private String attributeKey;
    
    public AttributeChangeEvent(Model source, String attributeKey) {
        super(source);
        this.attributeKey = attributeKey;
    }

    public String getAttributeKey() {
        return attributeKey;
    }
    
    @Override
    public String toString() {
        return String.format("<%s: source=%s, attributeKey=%s>", 
                this.getClass().getSimpleName(),
                source,
                attributeKey);
    }
}
