package com.htc.cs.util.workflow;

import android.content.Context;

/**
 * Convenience base class for all Workflows
 *
 */
public abstract class AbstractWorkflow implements Workflow {

	/**
	 * The Application context
	 */
    protected Context appContext;
    
    /**
     * 
     * @param context any context; its application context is kept
     */
    protected AbstractWorkflow(Context context) {
    	// The input context may be transient so we should extract the application
    	// context which is guaranteed to exist in a singleton context
        this.appContext = context.getApplicationContext();
    }
}
