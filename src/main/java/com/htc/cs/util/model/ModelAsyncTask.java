package com.htc.cs.util.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps model fetch/save/destroy functionality.  Implementors setup the structure of the
 * model handler via the constructor.  Handlers are user specified callback for the operations
 * and use {@link Bundle} instances to pass options and results, respectively.
 *
 * A basic example of using a model handler:
 *
 * <pre><code>
 * NodeModel model = ModelRegistry.get(context).getModelByName(NodeModel.class, "node-list");
 * Bundle options = new Bundle();
 * model.fetch(options, new ModelCallbacks<NodeModel>() {
 *
 *  public void onBefore(NodeModel model, Bundle options) {
 *  }
 *
 *  public void onSuccess(NodeModel model, Bundle options) {
 *  }
 *
 *  public void onFail(NodeModel model, Bundle options, Exception ex) {
 *  }
 *
 *  public void onCancelled(NodeModel model, Bundle options) {
 *  }
 *
 *  public void onProgressUpdate(NodeModel model, Bundle options, Object... progress) {
 *  }
 * });
 * </code></pre>
 *
 * @param <T> The type of model.
 */
public abstract class ModelAsyncTask<T extends Model> implements Future<T>, ModelHandlerTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModelAsyncTask.class);

    private T targetModel;
    private Context context;
    private Bundle opOptions;
    /**
     * The callbacks may be null; each post checks for null before posting.
     */
    private ModelCallbacks<T> callbacks;
    private Handler callbacksHandler;
    private AtomicBoolean isCancelled = new AtomicBoolean();
    private AtomicBoolean wasInvoked = new AtomicBoolean();
    private Callable<T> futureTaskCallable;
    private MyFutureTask<T> futureTask;
    private Executor executor;

    public ModelAsyncTask(Context context, T model, Bundle options, ModelCallbacks<T> callbacks) {
        if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }
        if (model == null) {
            throw new IllegalArgumentException("No model specified");
        }

        this.context = context;
        targetModel = model;
        opOptions = (options == null) ? Bundle.EMPTY : options;
        this.callbacks = callbacks;

        // Every callback runs on the main looper, whichever thread posts it.
        callbacksHandler = new Handler(context.getMainLooper());

        futureTaskCallable = new Callable<T>() {
            @Override
            public T call() {
                try {
                    // This flag is set before the work runs, so done() can tell a run that started
                    // from a cancellation before start.
                    wasInvoked.set(true);
                    doInBackground(targetModel, opOptions);
                    postCompletion();
                }
                catch (Exception ex) {
                    LOGGER.info("Caught exception running async model handler: {}", ex.toString());
                    // A handler failure is recorded on the future as well, so get() throws
                    // ExecutionException instead of returning the model.
                    postFailure(ex);
                }
                catch (Throwable th) {
                    LOGGER.error("Uncaught throwable running async model handler", th);
                    // A Throwable that is not an Exception, such as an Error, is wrapped so that
                    // onFail always receives an Exception.
                    Exception ex = new Exception("Uncaught throwable: " + th.getMessage(), th);
                    postFailure(ex);
                }
                return targetModel;
            }
        };
        futureTask = new MyFutureTask<T>(futureTaskCallable);
        // Each task makes its own single-thread executor, which is never shut down.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * This method performs work inside a background thread.  Unlike an standard
     * {@link AsyncTask} this should be overridden to perform any required blocking, non intrusive 
     * tasks and all blocking operations should use {@link #reportProgress(Object...)}.
     *
     * @param model The model being handled.
     * @param options The options used for the model.
     * @throws Exception If anything goes wrong.
     */
    public abstract void doInBackground(T model, Bundle options) throws Exception;

    public void execute() {
        // onBefore runs synchronously on the calling thread, before the work is queued.
        if (callbacks != null)
            callbacks.onBefore(targetModel, opOptions);
        executor.execute(futureTask);
    }

    @Override
    public void reportProgress(Object... progressArgs) {
        postProgress(progressArgs);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so a completion posted from done()
        // already reports onCancelled.
        isCancelled.set(true);
        return futureTask.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return isCancelled.get();
    }

    @Override
    public boolean isDone() {
        return futureTask.isDone();
    }

    @Override
    public T get() throws ExecutionException, InterruptedException {
        // Blocking the main thread here could deadlock, because the callbacks are posted back to
        // that thread.
        ensureNotOnMainThread();
        return futureTask.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException,
            TimeoutException {

        ensureNotOnMainThread();
        return futureTask.get(timeout, unit);
    }

    protected void ensureNotOnMainThread() {
        Looper looper = Looper.myLooper();
        if (looper != null && looper == context.getMainLooper()) {
            IllegalStateException exception =
                    new IllegalStateException("calling this from your main thread can lead to deadlock");
            LOGGER.error("calling this from your main thread can lead to deadlock and/or ANRs",
                    exception);
            throw exception;
        }
    }

    private void postProgress(final Object... progressArgs) {
        // Progress reported after cancellation is dropped.
        if (!isCancelled() && callbacks != null) {
            LOGGER.debug("Posting progress: model={}, args={}", targetModel, progressArgs);

            callbacksHandler.post(new Runnable() {
                @Override
                public void run() {
                    LOGGER.debug("Calling onProgress: model={}, args={}", targetModel, progressArgs);
                    callbacks.onProgressUpdate(targetModel, opOptions, progressArgs);
                }
            });
        }
    }

    /**
     * Posts the completion when the task finished without its callable having run
     * (e.g., cancelled before starting).
     */
    private void postResultIfNotInvoked() {
        boolean wasTaskInvoked = wasInvoked.get();

        if (!wasTaskInvoked) {
            // This covers a task cancelled before its callable ran: without it, the callbacks
            // would never be called.
            postCompletion();
        }
    }

    /**
     * Posts the completion with the correct handler callback based on if the task was cancelled
     * or not.
     */
    private void postCompletion() {
        if (callbacks != null) {
            LOGGER.debug("Posting completion: model={}, options={}", targetModel, opOptions);

            callbacksHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Cancellation is checked when the message runs, not when it is posted, so a
                    // cancel that arrives in between turns a success into onCancelled.
                    if (isCancelled()) {
                        LOGGER.debug("Calling onCancelled: model={}, options={}", targetModel,
                                opOptions);
                        callbacks.onCancelled(targetModel, opOptions);
                    }
                    else {
                        LOGGER.debug("Calling onSuccess: model={}, options={}", targetModel,
                                opOptions);
                        callbacks.onSuccess(targetModel, opOptions);
                    }
                }
            });
        }
    }

    /**
     * Posts the failure to the correct handler callback.
     *
     * @param handlerException The exception to use.
     */
    private void postFailure(final Exception handlerException) {
        // setException on a FutureTask whose result is already set has no effect; here it runs
        // before call() returns, so the exception is kept.
        futureTask.setHandlerException(handlerException);

        if (callbacks != null) {
            LOGGER.debug("Posting failure: model={}, options={}, ex={}", targetModel, opOptions,
                    handlerException);

            callbacksHandler.post(new Runnable() {
                @Override
                public void run() {
                    LOGGER.debug("Calling onFail: model={}, options={}, ex={}", targetModel,
                            opOptions, handlerException);
                    callbacks.onFail(targetModel, opOptions, handlerException);
                }
            });
        }
    }

    private class MyFutureTask<U extends Model> extends FutureTask<U> {

        public MyFutureTask(Callable<U> callable) {
            super(callable);
        }

        public void setHandlerException(Throwable th) {
            setException(th);
        }

        @Override
        protected void done() {
            LOGGER.debug("The future has completed");
            // done() also runs after a normal finish, but then wasInvoked is true and no second
            // completion is posted.
            postResultIfNotInvoked();
        }
    }

}
