/*
 * Authorization add event whose source is any Model and whose authorization data is a typed
 * binding T rather than JSON; config ID, code and binding are set once and read by getters.
 */
package com.htc.cs.dm.config.model.event;

import com.htc.cs.util.model.Model;

public class DataBindingAuthorizationAddEvent<T> extends DataBindingBaseEvent
{
   protected String configID;
   protected int authorizationCode;
   /**
    * Held by reference: getAuthorizationData returns the same instance, and no copy or check is
    * made.
    */
   protected T authorizationDataBinding;

   public DataBindingAuthorizationAddEvent(Model source, String configID, int authorizationCode, T authorizationDataBinding)
   {
      super(source);
      this.configID = configID;
      this.authorizationCode = authorizationCode;
      this.authorizationDataBinding = authorizationDataBinding;
   }

   public String getConfigID()
   {
      return configID;
   }

   public int getAuthorizationCode()
   {
      return authorizationCode;
   }

   public T getAuthorizationData()
   {
      return authorizationDataBinding;
   }

   @Override
   public String toString()
   {
      return String.format("<%s: source=%s, configID=%s, authorizationCode=%d, authorizationDataBinding=%s>",
                           getClass().getSimpleName(), source, configID,
                           authorizationCode,
                           authorizationDataBinding);
   }
}
