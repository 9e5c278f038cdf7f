/*
 * Nulls the static sInstance field of five config-client classes by reflection, so the next lookup
 * of each builds a fresh instance for the current application. Every class listed must declare a
 * static field named sInstance, or ReflectionHelpers throws.
 */
package com.htc.cs.dm.config;

import com.htc.cs.dm.config.model.CoreConfigModel;
import com.htc.cs.dm.config.receiver.ChangeEventReceiverController;
import com.htc.cs.dm.config.workflow.ChangeEventWorkflow;
import com.htc.cs.util.model.ModelRegistry;

import org.robolectric.util.ReflectionHelpers;

/**
 * The config client keeps its singletons (config manager, core model, model registry, change event
 * receiver and workflow) for the life of the process, holding the application they were made with;
 * a test is a new application in the same process. A test that fetches the configuration calls
 * reset() first, so that they are made again for its application.
 */
public final class ConfigClientReset {

    private ConfigClientReset() {
    }

    public static void reset() {
        // Order does not matter because each field is only cleared. A new process-wide singleton
        // of the client has to be added to this array to be reset too.
        for (Class<?> type : new Class<?>[] {ConfigManager.class, CoreConfigModel.class,
                ChangeEventReceiverController.class, ChangeEventWorkflow.class, ModelRegistry.class}) {
            ReflectionHelpers.setStaticField(type, "sInstance", null);
        }
    }
}
