/*
 * Remove event holding only its source; it extends CoreBaseEvent directly, not
 * CoreConfigBaseEvent.
 */
package com.htc.cs.dm.config.model.event;

import com.htc.cs.dm.config.model.CoreConfigModel;

public class CoreConfigRemoveEvent extends CoreBaseEvent
{
   public CoreConfigRemoveEvent(CoreConfigModel source)
   {
      super(source);
   }
}
