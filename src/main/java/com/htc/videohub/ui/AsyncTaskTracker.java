package com.htc.videohub.ui;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ErrorHandler;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;

/**
 * This utility class tracks a set of outstanding asynchronous tasks.
 * When all of the tasks have completed, the AsyncTaskTracker informs
 * it's client so that it may execute further work.
 * <br/>
 * Asynchronous method calls are tracked by wrapping their call-back handlers
 * through the track() methods; the Observer is fired when all of these
 * handlers have finished.
 */
public class AsyncTaskTracker {

	/**
	 * Receives a single call each time the count of outstanding tracked handlers falls back to
	 * zero.
	 */
	public interface Observer {
		public void onAllTasksComplete();
	}

	/**
	 * Counts wrapped handlers whose callbacks have not fired yet; it is only ever changed without
	 * synchronization.
	 */
	private int mOutstandingTasks = 0;
	private final Observer mObserver;

	public AsyncTaskTracker(Observer observer) {
		mObserver = observer;
	}

	/**
	 * Each call wraps a handler and adds one outstanding task, so call it before starting the
	 * async operation the handler is for.
	 */
	public ItemDetailsHandler track(ItemDetailsHandler handler) {
		return this.new InnerItemDetailsHandler(handler);
	}

	public ResultHandler track(ResultHandler handler) {
		return this.new InnerResultHandler(handler);
	}

	private class InnerErrorHandler implements ErrorHandler {
		private final ErrorHandler mHandler;

		/**
		 * Counting happens at construction, so a wrapped handler counts as outstanding even if it
		 * is never passed to an operation.
		 */
		public InnerErrorHandler(ErrorHandler handler) {
			mHandler = handler;
			addOutstandingTask();
		}

		@Override
		public void handleError(MediaSourceException e) {
			// The client handler runs first, so results are stored before the observer sees the
			// count reach zero.
			mHandler.handleError(e);
			removeOutstandingTask();
		}
	}

	private class InnerItemDetailsHandler extends InnerErrorHandler implements ItemDetailsHandler {
		private final ItemDetailsHandler mHandler;

		private InnerItemDetailsHandler(ItemDetailsHandler handler) {
			super(handler);
			mHandler = handler;
		}

		@Override
		public void handleItemDetails(BaseResult itemDetails) {
			mHandler.handleItemDetails(itemDetails);
			removeOutstandingTask();
		}
	}

	private class InnerResultHandler extends InnerErrorHandler implements ResultHandler {
		private final ResultHandler mHandler;

		private InnerResultHandler(ResultHandler handler) {
			super(handler);
			mHandler = handler;
		}

		@Override
		public void handleResults(ArrayList<BaseResult> results) {
			mHandler.handleResults(results);
			removeOutstandingTask();
		}
	}

	/**
	 * Increment the number of tasks that are outstanding by one.
	 */
	private void addOutstandingTask() {
		mOutstandingTasks++;
	}

	/**
	 * Decrement the number of tasks that are oustanding.
	 * If this results in no outstanding tasks, call the Observer.
	 */
	private void removeOutstandingTask() {
		//we should never be able to call removeOutstandingTask more times than addOutstandingTask
		assert(mOutstandingTasks>0);

		mOutstandingTasks--;
		// If a later task is tracked after the count reaches zero, a second completion notice
		// fires when that task finishes.
		if( mOutstandingTasks == 0 ) {
			mObserver.onAllTasksComplete();
		}
	}


}
