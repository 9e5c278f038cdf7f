/*
 * Authorization event carrying only its source model, with no config ID, code or data.
 */
package com.htc.cs.dm.config.model.event;

import com.htc.cs.dm.config.model.CoreConfigModel;

public class CoreAuthorizationRemoveEvent extends CoreAuthorizationBaseEvent
{
   public CoreAuthorizationRemoveEvent(CoreConfigModel source)
   {
      super(source);
   }
}
