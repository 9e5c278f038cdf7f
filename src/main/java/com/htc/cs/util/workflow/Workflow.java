package com.htc.cs.util.workflow;

import android.content.Context;
import android.os.Bundle;

/**
 * A single unit of work that is run off the main thread by WorkflowTask.
 */
public interface Workflow {
	
	/**
	 * The workflow method
	 * @param context the context to use for performing work
	 * @param workflowArgs input parameter
	 * @return workflow result bundle
	 * @throws Exception
	 */
    public Bundle call(Context context, Bundle workflowArgs) throws Exception;
}
