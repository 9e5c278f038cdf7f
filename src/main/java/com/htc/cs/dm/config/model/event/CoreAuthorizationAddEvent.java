/*
 * Concrete authorization event that passes its source model, config ID, integer authorization code
 * and JSON authorization data unchanged to CoreAuthorizationEvent.
 */
package com.htc.cs.dm.config.model.event;

import com.htc.cs.dm.config.model.CoreConfigModel;

public class CoreAuthorizationAddEvent extends CoreAuthorizationEvent
{
   public CoreAuthorizationAddEvent(CoreConfigModel source, String configID, int authorizationCode, String authorizationDataJson)
   {
      super(source, configID, authorizationCode, authorizationDataJson);
   }
}
