/*
 * Shared payload of the config add and change events: a config ID and the config as a JSON string,
 * both set once in the constructor and read by getters.
 */
package com.htc.cs.dm.config.model.event;

import com.htc.cs.dm.config.model.CoreConfigModel;

public abstract class CoreConfigEvent extends CoreConfigBaseEvent
{
   protected String configID;
   protected String configJson;
   
   public CoreConfigEvent(CoreConfigModel source, String configID, String configJson)
   {
      super(source);
      this.configID = configID;
      this.configJson = configJson;
   }
   
   public String getConfigID()
   {
      return configID;
   }

   public String getConfigJson()
   {
      return configJson;
   }

   /**
    * Prints the runtime subclass name first, e.g. <CoreConfigChangeEvent: source=...,
    * configID=..., configJson=...>.
    */
   @Override
   public String toString()
   {
      return String.format("<%s: source=%s, configID=%s, configJson=%s>", getClass().getSimpleName(), source,
                           configID, 
                           configJson);
   }
}
