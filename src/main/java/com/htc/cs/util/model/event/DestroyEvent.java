/*
 * Marker event carrying only the source model held by the base class.
 */
package com.htc.cs.util.model.event;

import com.htc.cs.util.model.Model;

public class DestroyEvent extends BaseModelEvent {

    public DestroyEvent(Model source) {
        super(source);
    }
}
