/*
 * Differs from the authorization add event only by its class type, taking the same four
 * constructor arguments and passing them up unchanged.
 */
package com.htc.cs.dm.config.model.event;

import com.htc.cs.dm.config.model.CoreConfigModel;

public class CoreAuthorizationChangeEvent extends CoreAuthorizationEvent
{
   public CoreAuthorizationChangeEvent(CoreConfigModel source, String configID, int authorizationCode, String authorizationDataJson)
   {
      super(source, configID, authorizationCode, authorizationDataJson);
   }
}
