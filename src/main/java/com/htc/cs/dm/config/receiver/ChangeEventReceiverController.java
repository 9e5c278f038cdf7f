/*
 * Keeps one process-wide controller that registers a single ChangeEventReceiver on the application
 * context for the two change actions. A second register without an unregister in between throws
 * IllegalStateException; unregister with nothing registered does nothing.
 */
package com.htc.cs.dm.config.receiver;

import android.content.Context;
import android.content.IntentFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ChangeEventReceiver controller.
 * <p>
 * Manages the lifecycle of a single ChangeEventReceiver.
 */
public class ChangeEventReceiverController
{
   private static final Logger LOGGER = LoggerFactory.getLogger(ChangeEventReceiverController.class);
   
   /**
    * Created lazily under the class lock and never reset, so it keeps the first caller's
    * application context.
    */
   private static ChangeEventReceiverController sInstance = null;
   
   public static ChangeEventReceiverController get(Context context)
   {
      if (context == null)
      {
         throw new IllegalArgumentException("context is null");
      }
      
      synchronized(ChangeEventReceiverController.class)
      {
         if (sInstance == null)
         {
            sInstance = new ChangeEventReceiverController(context);
            LOGGER.debug("Created new instance: {}", sInstance);
         }
         
         return sInstance;
      }
   }
   
   private Context appContext;
   private ChangeEventReceiver receiver;
   
   private ChangeEventReceiverController(Context context)
   {
      // Stores the application context, not the caller's, so the long-lived singleton does not
      // keep a shorter-lived component reachable.
      appContext = context.getApplicationContext();
   }
   
   /**
    * Registers a new ChangeEventReceiver.
    */
   public void registerReceiver()
   {
      LOGGER.trace("enter");
      
      // The receiver field is checked and set under this lock, so concurrent calls cannot register
      // two receivers.
      synchronized(this)
      {
         if (receiver != null)
         {
            throw new IllegalStateException("A receiver has already been registered!");
         }
         
         LOGGER.debug("Registering new receiver...");
         receiver = new ChangeEventReceiver();
         IntentFilter filter = makeIntentFilter();
         // Broadcasts are delivered only from senders holding this permission; the null handler
         // means onReceive runs on the main thread.
         appContext.registerReceiver(receiver, filter, "com.htc.cs.dm.permission.SEND_CHANGE_EVENT", null);
      }
   }
   
   /**
    * Unregisters and deletes an existing ChangeEventReceiver.
    */
   public void unregisterReceiver()
   {
      LOGGER.trace("enter");
      
      synchronized(this)
      {
         if (receiver != null)
         {
            LOGGER.debug("Existing receiver being unregistered");
            appContext.unregisterReceiver(receiver);
            // Clearing the field lets registerReceiver be called again later.
            receiver = null;
         }
      }
   }
   
   /**
    * @return    IntentFilter containing the config and authorization change actions.
    */
   private IntentFilter makeIntentFilter()
   {
      IntentFilter filter= new IntentFilter();
      filter.addAction("com.htc.cs.dm.intent.action.AUTHORIZATION_CHANGE");
      filter.addAction("com.htc.cs.dm.intent.action.CONFIG_CHANGE");
      return filter;
   }
}
