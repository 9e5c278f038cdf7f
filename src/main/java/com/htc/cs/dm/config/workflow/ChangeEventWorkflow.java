/*
 * Applies a change event parcelled into the workflow arguments to the shared CoreConfigModel:
 * configuration events update the config representation, authorization events update the
 * authorization representation, and other ChangeEvent subtypes are only logged. A single instance
 * per process is handed out by get(Context), built from the first context supplied.
 */
package com.htc.cs.dm.config.workflow;

import android.content.Context;
import android.os.Bundle;

import com.htc.cs.dm.config.AuthorizationChangeEvent;
import com.htc.cs.dm.config.ChangeEvent;
import com.htc.cs.dm.config.ConfigChangeEvent;
import com.htc.cs.dm.config.model.CoreConfigModel;
import com.htc.cs.util.workflow.AbstractWorkflow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChangeEventWorkflow extends AbstractWorkflow {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ChangeEventWorkflow.class);
    
    public static final String ARG_CHANGE_EVENT  = "changeEvent";

    public static final String RESULT_CODE = "resultCode";
    public static final int RESULT_OK=0;
    public static final int RESULT_FAIL=1;
    
    public static final String RESULT_VALUE = "resultValue";
    
    /**
     * Lazily created process-wide instance, read and written only under the class lock in get.
     */
    private static ChangeEventWorkflow sInstance = null;
    
    public static ChangeEventWorkflow get(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // The class lock makes creation happen once even when first calls race; later calls get
        // the same object whatever context they pass.
        synchronized(ChangeEventWorkflow.class) {
            if (sInstance == null) {
                sInstance = new ChangeEventWorkflow(context);
                LOGGER.debug("Created new instance: {}", sInstance);
            }
            return sInstance;
        }
    }
    
    private ChangeEventWorkflow(Context context) {
        super(context);
    }
    
    @Override
    public Bundle call(Context context, Bundle args) throws Exception {
        
        // args must be non-null; a parcelable under this key that is not a ChangeEvent fails the
        // cast with ClassCastException.
        ChangeEvent event = (ChangeEvent)args.getParcelable(ARG_CHANGE_EVENT);
        if (event == null) {
            throw new IllegalArgumentException("No change event in workflow arguments!");
        }
        
        if (event instanceof ConfigChangeEvent) {
            LOGGER.debug("Processing config change event: {}", event);
            // The model is looked up with the context given to this call.
            CoreConfigModel.get(context).updateConfigRepresentationFromChangeEvent(
                    context, (ConfigChangeEvent)event);
        }
        else if (event instanceof AuthorizationChangeEvent) {
            LOGGER.debug("Processing authorization change event: {}", event);
            CoreConfigModel.get(context).updateAuthorizationRepresentationFromChangeEvent(
                    context, (AuthorizationChangeEvent)event);
        }
        else {
            LOGGER.debug("Ignoring unknown change event type: {} ({})",
                    event, event.getClass().getName());
        }
        
        // No result bundle is returned, whichever branch ran.
        return null;
    }
}
