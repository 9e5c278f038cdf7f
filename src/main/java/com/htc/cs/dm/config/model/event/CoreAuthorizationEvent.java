/*
 * Shared payload of the add and change authorization events: a config ID, an integer authorization
 * code and authorization data as JSON, set in the constructor and read by getters.
 */
package com.htc.cs.dm.config.model.event;

import android.annotation.SuppressLint;

import com.htc.cs.dm.config.model.CoreConfigModel;

public abstract class CoreAuthorizationEvent extends CoreAuthorizationBaseEvent
{
   protected String configID;
   protected int authorizationCode;
   protected String authorizationDataJson;
   
   public CoreAuthorizationEvent(CoreConfigModel source, String configID, int authorizationCode, String authorizationDataJson)
   {
      super(source);
      this.configID = configID;
      this.authorizationCode = authorizationCode;
      this.authorizationDataJson = authorizationDataJson;
   }
   
   public String getConfigID()
   {
      return configID;
   }

   public int getAuthorizationCode()
   {
      return authorizationCode;
   }

   public String getAuthorizationDataJson()
   {
      return authorizationDataJson;
   }

   /**
    * String.format runs in the default locale here, so %d may render the code with locale-specific
    * digits; the annotation silences the lint warning about that.
    */
   @SuppressLint("DefaultLocale")
   @Override
   public String toString()
   {
      return String.format("<%s: source=%s, configID=%s, authorizationCode=%d, authorizationDataJson=%s>",
                           getClass().getSimpleName(), source,
                           configID, 
                           authorizationCode, 
                           authorizationDataJson);
   }
}
