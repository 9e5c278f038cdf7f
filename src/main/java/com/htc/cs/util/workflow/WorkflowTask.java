package com.htc.cs.util.workflow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a simple mechanism for invoking batches of service-based work.
 * Uses a single thread executor by default.
 */
public class WorkflowTask {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(WorkflowTask.class);

	private Executor executor;
	private Context appContext;

	/**
	 * Receives the completed future, so get() returns without blocking.
	 */
	public interface WorkflowCallback {
		public void run(Future<Bundle> task);
	}

	/**
	 * Construct a task runner backed by the executor from {@link #getExecutor()}
	 * @param context any context; its application context is kept
	 */
	public WorkflowTask(Context context) {
		super();
		this.appContext = context.getApplicationContext();
		// Called from the constructor, so an override must not depend on subclass fields that have
		// not yet been initialised.
		this.executor = getExecutor();
	}
	
	/**
	 * Subclasses may override to supply a different executor.
	 * @return the executor that runs workflows
	 */
	protected Executor getExecutor() {
		// A single thread means workflows submitted to one WorkflowTask run one at a time, in the
		// order they were submitted. The thread is never shut down.
		return Executors.newSingleThreadExecutor();
	}	

	public Future<Bundle> execute(Workflow workflow, Bundle workflowArgs) {
		return execute(workflow, workflowArgs, null, null);
	}

	public Future<Bundle> execute(Workflow workflow, Bundle workflowArgs,
			WorkflowCallback callback) {
		return execute(workflow, workflowArgs, null, callback);
	}

	public Future<Bundle> execute(final Workflow workflow, final Bundle workflowArgs,
			Handler handler,
			WorkflowCallback callback) {

		// Run the workflow on the executor; the returned future yields its result
		Callable<Bundle> callable = new Callable<Bundle>() {
			@Override
			public Bundle call() throws Exception {
				try {
					// Workflows always receive the application context, never the caller's
					// context.
					return workflow.call(appContext, workflowArgs);
				} catch (Exception ex) {
					String className = workflow.getClass().getSimpleName();
					LOGGER.error("Error executing workflow [{}]: {}", className, ex);
					// Rethrown so that the future's get() reports the failure as an
					// ExecutionException.
					throw ex;
				}
			}
		};

		WorkflowFutureTask task = new WorkflowFutureTask(appContext, callable, callback, handler);
		// The task is returned at once; its result or exception comes through the future or the
		// callback.
		executor.execute(task);
		
		return task;
	}

    /**
     * Future that invokes the associated WorkflowCallback from {@link #done()}.
     *
     */
    private static class WorkflowFutureTask extends FutureTask<Bundle> {

        private WorkflowCallback callback;
        private Handler handler;

        public WorkflowFutureTask(Context context, Callable<Bundle> callable, WorkflowCallback callback,
        		Handler handler) {
            super(callable);
            this.callback = callback;

            // This handler is used to handle the callback
            this.handler = handler == null ? new Handler(context.getMainLooper()) : handler;
        }
        
        /**
         * FutureTask method
         */
        @Override
        protected void done() {
            LOGGER.debug("The future has completed");
            // Fires after normal completion, exceptional completion and cancellation alike.
            if (callback != null) {
                // Call the service callback in the target handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    	callback.run(WorkflowFutureTask.this);
                    }
                });
            }
        }
	}
}
