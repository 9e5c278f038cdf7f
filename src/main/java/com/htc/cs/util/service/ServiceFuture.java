package com.htc.cs.util.service;

/**
 * ServiceFuture is the return object of {@link ServiceTask#bind()}; {@link #ignoreResult()} may be called 
 * in order to disconnect a ServiceTask from the remote Android Service.
 *
 */
public interface ServiceFuture {

	/**
	 * Attempts to cancel execution of this task. This attempt will fail if the task has already
	 * completed, already been cancelled, or could not be cancelled for some other reason.
	 * @param mayInterruptIfRunning whether the executing thread should be interrupted
	 * @return false if the task could not be cancelled
	 */
	public boolean cancel(boolean mayInterruptIfRunning);
	
	/**
	 * Indicates if the task completed.
	 * @return true if this task completed, including by cancellation or exception
	 */
    public abstract boolean isDone();

	/**
	 * Indicates if the task was cancelled.
	 * @return true if the task was cancelled before it completed.
	 */
    public boolean isCancelled();

	/** 
	 * Cleanly unbind/close connection to remote service.
	 */
    public void ignoreResult();
}
