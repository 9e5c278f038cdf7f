/*
 * Change counterpart of the config add event, with identical arguments and differing only by class
 * type.
 */
package com.htc.cs.dm.config.model.event;

import com.htc.cs.dm.config.model.CoreConfigModel;

public class CoreConfigChangeEvent extends CoreConfigEvent
{
   public CoreConfigChangeEvent(CoreConfigModel source, String configID, String configJson)
   {
      super(source, configID, configJson);
   }
}
