/*
 * Abstract layer under the authorization events that adds no state and only forwards the source
 * model to CoreBaseEvent.
 */
package com.htc.cs.dm.config.model.event;

import com.htc.cs.dm.config.model.CoreConfigModel;

public abstract class CoreAuthorizationBaseEvent extends CoreBaseEvent
{
   public CoreAuthorizationBaseEvent(CoreConfigModel source)
   {
      super(source);
   }
}
