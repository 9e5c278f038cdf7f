package com.htc.cs.util.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * ServiceTask divides problem into two phases; connecting the remote service
 * implemented by AIDL (using a Stub Android interface, in onServiceConnected),
 * and (optionally) waiting for the remote service response from the onResult
 * callback method installed by AIDL.
 */
public abstract class ServiceTask<ServiceType extends IInterface> extends FutureTask<Bundle>
		implements ServiceConnection, ServiceFuture {
	
	/*
	 * Error opCodes reported by the remote service through IServiceResponse.onError;
	 * the error bundle carries the message under ERROR_BUNDLE_KEY_MESSAGE.
	 */
    public static final int ERROR_OPCODE_INTERNAL_ERROR = 500;
    /**
     * Handled as a cancellation of the future rather than converted into an exception.
     */
    public static final int ERROR_OPCODE_OPERATION_CANCELED = 400;
    public static final int ERROR_OPCODE_BAD_ARGUMENTS = 11;
    public static final int ERROR_OPCODE_UNSUPPORTED_OPERATION = 10;
    
    public static final int ERROR_OPCODE_REMOTE_EXCEPTION = 1;

    public static final String ERROR_BUNDLE_KEY_MESSAGE = "errorMessage";
	
	private static final Logger LOGGER = LoggerFactory
			.getLogger(ServiceTask.class);

	private ServiceType serviceProxy;
	private IServiceResponse serviceResponse;

	private ServiceCallback callback;
	private Handler handler;

	private Context context;

	public ServiceTask(Context context) {
		this(context, null, null);
	}

	public ServiceTask(Context context, ServiceCallback callback) {
		this(context, callback, null);
	}

	public ServiceTask(Context context, ServiceCallback callback,
			Handler handler) {
		// The future is completed from the binder callbacks through set or setException, never by
		// running this callable.
		super(new Callable<Bundle>() {
			@Override
			public Bundle call() throws Exception {
				// Should be never run
				throw new IllegalStateException("Should never be run!");
			}
		});

		this.context = context;
		this.serviceResponse = new ServiceResponse();
		this.callback = callback;
		// With no handler given, callbacks are delivered on the main thread.
		this.handler = handler == null ? new Handler(context.getMainLooper())
				: handler;
	}

	protected abstract String bindServiceAction();

	protected abstract ServiceType asInterface(IBinder service);

	public abstract void withConnectedService(ServiceType serviceProxy,
			IServiceResponse serviceResponse) throws RemoteException;

	/**
	 * Binds to the remote service; the returned future completes when the service responds.
	 * @return this task as a ServiceFuture
	 */
	public ServiceFuture bind() {
		LOGGER.debug("Binding to remote service");

		Intent bindIntent = new Intent();
		bindIntent.setAction(bindServiceAction());
		// Android 5 and later bind explicit intents only: name the service that has the action.
		ResolveInfo service = context.getPackageManager().resolveService(bindIntent, 0);
		if (service != null) {
			bindIntent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
		}
		// On failure the future completes at once with an exception; no connection callback
		// follows.
		if (service == null || !context.bindService(bindIntent, this, Context.BIND_AUTO_CREATE)) {
			LOGGER.debug("Bind attempt failed.");
			setException(new RemoteException("Bind service failure."));
		}

		return this;
	}

	public void ensureUnbind() {
		LOGGER.trace("enter");
		// Nothing to do if already unbound or the binder has died.
		if (serviceProxy == null || !serviceProxy.asBinder().isBinderAlive()) {
			return;
		}

		LOGGER.debug("Unbinding remote service: connection={}", this);
		context.unbindService(this);
		serviceProxy = null;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		LOGGER.debug("onServiceConnected: componentName={} connection={}", componentName, this);
		LOGGER.debug("onServiceConnected: binder={}", service);
		serviceProxy = asInterface(service);
		LOGGER.debug("onServiceConnected: serviceProxy={}", serviceProxy);
		try {
			withConnectedService(serviceProxy, serviceResponse);
		} catch (RemoteException ex) {
			LOGGER.debug("Service invocation failure: serviceProxy={}", serviceProxy);
			// Any failure while issuing the request completes the future exceptionally, but the
			// service stays bound.
			setException(ex);
		} catch (Throwable t) {
			LOGGER.error("Error in remote service method: {}", t);
			setException(t);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		LOGGER.debug("onServiceDisconnected: componentName={} connection={}", componentName, this);
		serviceProxy = null;
	}

	@Override
	protected void set(Bundle result) {
		LOGGER.debug("Setting future result: {}", result);
		super.set(result);
	}

	@Override
	protected void done() {
		LOGGER.debug("The future has completed");
		if (callback != null) {
			// Call the service callback in the target handler.
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.run(ServiceTask.this);
				}
			});
		}
	}

	@Override
	public void run() {
		// Should be never run. 
		// The service response completes the future instead.
		throw new IllegalStateException("ServiceTask should never be run!");
	}

	@Override
	public void ignoreResult() {
		ensureUnbind();
	}

	@Override
	public boolean isCancelled() {
		return super.isCancelled();
	}

	/**
	 * Throws if called on the main thread.
	 */
    protected void ensureNotOnMainThread() {
        Looper looper = Looper.myLooper();
        // Blocking on the future from the main looper would wait on callbacks that need that same
        // looper.
        if (looper != null && looper == context.getMainLooper()) {
        	final IllegalStateException exception =
                    new IllegalStateException("calling this from your main thread can lead to deadlock");
        	LOGGER.error("calling this from your main thread can lead to deadlock and/or ANRs", exception);
            throw exception;
        }
    }

    protected Exception convertErrorToException(int opCode, Bundle errorData) {
    	LOGGER.debug("convertErrorToException: opCode={} errorData={}", opCode, errorData);
    	Exception e;
    	if (errorData == null) {
    		errorData = Bundle.EMPTY;
    	}
    	switch (opCode) {
    	case ERROR_OPCODE_BAD_ARGUMENTS: {
    		// These cases read the message from errorData; a null bundle gives a null
    		// message.
    		String message = errorData.getString(ERROR_BUNDLE_KEY_MESSAGE);
    		e = new IllegalArgumentException(message);
    		break;
    	}
    	case ERROR_OPCODE_UNSUPPORTED_OPERATION: {
    		String message = errorData.getString(ERROR_BUNDLE_KEY_MESSAGE);
    		e = new UnsupportedOperationException(message);
    		break;
    	}
    	case ERROR_OPCODE_REMOTE_EXCEPTION: {
    		String message = errorData.getString(ERROR_BUNDLE_KEY_MESSAGE);
			e = new RemoteException(message);
			break;
		}
    	case ERROR_OPCODE_INTERNAL_ERROR: {
    		String message = errorData.getString(ERROR_BUNDLE_KEY_MESSAGE);
    		e = new IllegalStateException(message);
    		break;
    	}
    	default: {
    		e = new IllegalStateException("Unknown error opCode: " + opCode);
    	}
    	}
    	
    	return e;
    }
    
	private class ServiceResponse extends IServiceResponse.Stub {
		@Override
		public void onResult(Bundle bundle) {
			LOGGER.debug("onResult: bundle={}", bundle);

			// Handle retry
			if (bundle != null && bundle.getBoolean("retry")) {
				try {
					withConnectedService(serviceProxy, this);
				} catch (RemoteException e) {
					LOGGER.error("Remote exception during retry: {}", e);
					setException(e);
					ensureUnbind();
				}
			} else {
				LOGGER.debug("Resolve the future: bundle={}", bundle);
				set(bundle);
				ensureUnbind();
			}
		}

		@Override
		public void onError(int opCode, Bundle errorData)  {
			LOGGER.debug("onError: opCode={} errorData={}", opCode, errorData);
			if (opCode == ERROR_OPCODE_OPERATION_CANCELED) {
				// Cancelling runs done but does not unbind here.
				cancel(true);
			} else {
				// The future rethrows this exception to the client.
				setException(convertErrorToException(opCode, errorData));
				ensureUnbind();
			}
		}
	}
}
