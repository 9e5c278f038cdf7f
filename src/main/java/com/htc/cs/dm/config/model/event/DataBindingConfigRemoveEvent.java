/*
 * Data-binding config remove event holding only its Model source.
 */
package com.htc.cs.dm.config.model.event;

import com.htc.cs.util.model.Model;

public class DataBindingConfigRemoveEvent extends DataBindingBaseEvent
{
   public DataBindingConfigRemoveEvent(Model source)
   {
      super(source);
   }
}
