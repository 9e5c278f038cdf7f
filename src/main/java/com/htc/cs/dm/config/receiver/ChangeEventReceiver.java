/*
 * Receives config and authorization change broadcasts, takes the parcelable change event from the
 * intent and passes it in a Bundle to ChangeEventWorkflow through a new WorkflowTask; intents with
 * another action or no event are only logged.
 */
package com.htc.cs.dm.config.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.htc.cs.dm.config.ChangeEvent;
import com.htc.cs.dm.config.workflow.ChangeEventWorkflow;
import com.htc.cs.util.workflow.WorkflowTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Broadcast receiver for DDM config and authorization change events.
 * <p>
 * ChangeEvent objects are extracted from the received intent and posted to a WorkflowTask.
 */
public class ChangeEventReceiver extends BroadcastReceiver
{
   private static final Logger LOGGER = LoggerFactory.getLogger(ChangeEventReceiver.class);

   @Override
   public void onReceive(Context context, Intent intent)
   {
      LOGGER.debug("onReceive: intent={}", intent);
      if (intent != null)
      {
         String intentAction = intent.getAction();

         // Exactly the two actions in the controller's IntentFilter are accepted; anything else
         // falls through to the info log below.
         if ("com.htc.cs.dm.intent.action.CONFIG_CHANGE".equals(intentAction) || "com.htc.cs.dm.intent.action.AUTHORIZATION_CHANGE".equals(intentAction))
         {
            // parse ChangeEvent from received Intent and process via WorkflowTask
            ChangeEvent event = (ChangeEvent) intent.getParcelableExtra("com.htc.cs.dm.intent.extras.CHANGE_EVENT");

            if (event != null)
            {
               LOGGER.info("vvv Receive change event: {}", event);
               // The event is rewrapped in a fresh Bundle under the key changeEvent, not under the
               // broadcast's extra name.
               Bundle args = new Bundle();
               args.putParcelable("changeEvent", event);
               // A new WorkflowTask is created for each broadcast, so events are not batched;
               // ChangeEventWorkflow.get supplies the workflow for this context.
               new WorkflowTask(context).execute(ChangeEventWorkflow.get(context), args);
            }
            else
            {
               LOGGER.warn("No change event available in broadcast Intent");
            }
         }
         else
         {
            LOGGER.info("Ignoring unknown change event action: [{}]", intentAction);
         }
      }
   }
}
