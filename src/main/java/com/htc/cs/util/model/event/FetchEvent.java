/*
 * Marker event that adds nothing to the base class besides its type.
 */
package com.htc.cs.util.model.event;

import com.htc.cs.util.model.Model;

public class FetchEvent extends BaseModelEvent {
    
    public FetchEvent(Model source) {
        super(source);
    }
}
