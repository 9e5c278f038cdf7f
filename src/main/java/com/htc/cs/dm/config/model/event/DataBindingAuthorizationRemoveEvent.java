/*
 * Data-binding authorization remove event carrying only its Model source.
 */
package com.htc.cs.dm.config.model.event;

import com.htc.cs.util.model.Model;

public class DataBindingAuthorizationRemoveEvent extends DataBindingBaseEvent
{
   public DataBindingAuthorizationRemoveEvent(Model source)
   {
      super(source);
   }
}
