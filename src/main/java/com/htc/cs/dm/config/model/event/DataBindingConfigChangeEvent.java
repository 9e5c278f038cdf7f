/*
 * Change counterpart of the data-binding config add event, with the same config ID and typed
 * binding T, distinguished only by class type.
 */
package com.htc.cs.dm.config.model.event;

import com.htc.cs.util.model.Model;

public class DataBindingConfigChangeEvent<T> extends DataBindingBaseEvent
{
   protected String configID;
   /**
    * Kept by reference; getConfig returns this same instance.
    */
   protected T configBinding;

   public DataBindingConfigChangeEvent(Model source, String configID, T configBinding)
   {
      super(source);
      this.configID = configID;
      this.configBinding = configBinding;
   }

   public String getConfigID()
   {
      return configID;
   }

   public T getConfig()
   {
      return configBinding;
   }

   @Override
   public String toString()
   {
      // The binding prints through its own toString.
      return String.format("<%s: source=%s, configID=%s, configBinding=%s>", getClass().getSimpleName(), source,
                           configID,
                           configBinding);
   }
}
