/*
 * Binds to the core configuration service through a fixed intent action, wraps the returned binder
 * as an IConfigManager, and exposes the task as a ConfigManagerFuture whose result is a Bundle.
 * Service error opcodes pass through convertErrorToException, where the two core codes become
 * UnavailableException or UnauthorizedException and any other code is left to ServiceTask.
 * getResult blocks on the underlying future, maps its concurrency exceptions onto the config
 * package's own exception types, and cancels the task on every way out. A caller waiting on an
 * unfinished task must do so off the main thread.
 */
package com.htc.cs.dm.config.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.htc.cs.dm.config.ConfigManagerCallback;
import com.htc.cs.dm.config.ConfigManagerFuture;
import com.htc.cs.dm.config.DMException;
import com.htc.cs.dm.config.OperationCanceledException;
import com.htc.cs.dm.config.UnauthorizedException;
import com.htc.cs.dm.config.UnavailableException;
import com.htc.cs.util.service.ServiceTask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ConfigManagerTask
    extends ServiceTask<IConfigManager> implements ConfigManagerFuture
{

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigManagerTask.class);

    /**
     * Service bind action.
     */
    private static final String BIND_SERVICE_ACTION = "com.htc.cs.dm.intent.action.BIND_CORE_SERVICE";

    /**
     * Bundle key for json representation of reason code for exceptions.
     */
    public static final String ERROR_BUNDLE_KEY_REASON_JSON = "reasonJson";

    /**
     * Bundle key for numerical reason code for exceptions.
     */
    public static final String ERROR_BUNDLE_KEY_REASON_CODE = "reasonCode";

    /**
     * Error opcode for UnauthorizedException.
     */
    public static final int ERROR_OPCODE_UNAUTHORIZED = 202;

    /**
     * Error opcode for UnavailableException.
     */
    public static final int ERROR_OPCODE_UNAVAILABLE = 201;

    public ConfigManagerTask(Context context) {
        // With neither callback nor handler given, both reach ServiceTask as null.
        this(context, (ConfigManagerCallback)null, null);
    }

    public ConfigManagerTask(Context context, ConfigManagerCallback callback) {
        this(context, callback, null);
    }

    public ConfigManagerTask(Context context, ConfigManagerCallback callback,
            Handler handler) {
        super(context, callback, handler);
    }

    @Override
    protected IConfigManager asInterface(IBinder service) {
        // Stub.asInterface wraps the raw binder from the bound service in the IConfigManager
        // interface used for the task's calls.
        return IConfigManager.Stub.asInterface(service);
    }

    @Override
    protected String bindServiceAction() {
        // Action of the intent used to bind the core service.
        return BIND_SERVICE_ACTION;
    }

    @Override
    protected Exception convertErrorToException(int opcode, Bundle data) {

        LOGGER.debug("convertErrorToException: opCode={} errorData={}", opcode, data);
        Exception result;
        // A null bundle becomes Bundle.EMPTY so the reads below need no null checks; missing keys
        // then give a null message, a null reason JSON and reason code 0.
        if (data == null) {
            data = Bundle.EMPTY;
        }
        switch (opcode) {
            // Opcode 201 yields UnavailableException and 202 yields UnauthorizedException, both
            // built from the same three bundle values.
            case ERROR_OPCODE_UNAVAILABLE:
            case ERROR_OPCODE_UNAUTHORIZED:
                {
                    String errorMessage = data.getString("errorMessage");
                    int reasonCode = data.getInt(ERROR_BUNDLE_KEY_REASON_CODE);
                    String reasonJson = data.getString(ERROR_BUNDLE_KEY_REASON_JSON);

                    switch(opcode) {
                    case ERROR_OPCODE_UNAVAILABLE:
                        result = new UnavailableException(reasonCode, reasonJson, errorMessage);
                        break;
                    case ERROR_OPCODE_UNAUTHORIZED:
                        result = new UnauthorizedException(reasonCode, reasonJson, errorMessage);
                        break;
                    default:
                        result = new IllegalStateException("Unknown core service error opCode: " + opcode);
                    }
                }
                break;
            default:
                // Any other opcode is converted by ServiceTask's default handling.
                result = super.convertErrorToException(opcode, data);
                break;
        }
        return result;
    }

    @Override
    public Bundle getResult() throws DMException {
        // Null timeout and unit mean waiting without limit.
        return getResult(null, null);
    }

    @Override
    public Bundle getResult(Long timeout, TimeUnit unit) throws DMException {

        LOGGER.debug("getResult: timeout={} unit={}", timeout, unit);

        // if task is not done yet, we must not run on the main UI thread
        // otherwise we will not be able to process the async task nor
        // receive its result
        if (!isDone()) {
            ensureNotOnMainThread();
        }

        Bundle result;
        try {
            if (timeout == null) {
                // A null timeout selects the unbounded get(); otherwise the wait is limited in the
                // given unit, e.g. 5 with SECONDS waits at most five seconds before reaching the
                // TimeoutException branch below.
                result = get();
            }
            else {
                result = get(timeout, unit);
            }
        }
        catch (CancellationException e) {
            // Cancellation and interruption both surface as OperationCanceledException, differing
            // only in message, while a timeout becomes the config package's own TimeoutException.
            throw new com.htc.cs.dm.config.OperationCanceledException(
                "Operation canceled", e);
        }
        catch (TimeoutException e) {
            throw new com.htc.cs.dm.config.TimeoutException(
                    "Operation timeout", e);
        }
        catch (InterruptedException e) {
            throw new com.htc.cs.dm.config.OperationCanceledException(
                "Operation interrupted", e);
        }
        catch (ExecutionException e) {
            // The failure inside the task is rethrown unwrapped when it is a RuntimeException, an
            // Error or a DMException; any other checked cause is wrapped in IllegalStateException
            // with the ExecutionException attached.
            Throwable cause = e.getCause();
            // unwrap known exceptions
            if (cause instanceof RuntimeException) {
                throw (RuntimeException)cause;
            }
            else if (cause instanceof Error) {
                throw (Error)cause;
            }
            else if (cause instanceof DMException) {
                throw (DMException)cause;
            }
            else {
                throw new IllegalStateException(
                    "Unknown exception type thrown when getting result", e);
            }
        }
        finally {
            // Runs on every exit, success included, so a wait that timed out or was interrupted
            // also requests cancellation of the pending task with interruption allowed.
            cancel(true);
        }

        return result;
    }

}
