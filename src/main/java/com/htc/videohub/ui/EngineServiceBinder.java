package com.htc.videohub.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;

/**
 * This class manages the lifecycle of binding and unbinding from the engine.
 */
public class EngineServiceBinder implements Engine.EngineInitializationCallbacks {

    // ------------------------------------------------------------------------
    // Inner Classes
    // ------------------------------------------------------------------------

    /**
     * An interface to respond to bind events.
     */
    public interface EngineBindObserver {

        /**
         * Called when the engine finishes binding and is ready.
         */
        public abstract void onEngineAvailable();

        /**
         * Called when binding fails.
         *
         * @param exception
         *            The exception that occured during binding.
         */
        public abstract void onEngineBindingFailed(EngineBindFailedException exception);
    }

    // ------------------------------------------------------------------------
    // Private Variables
    // ------------------------------------------------------------------------

    private static final String LOG_TAG = EngineServiceBinder.class.getSimpleName();
    private final Context mContext;
    private final EngineBindObserver mObserver;
    private boolean mEngineBound;
    private int mDelay = 0;
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        // Kept only so the callback can be removed on disconnect.
        Engine.EngineBinder mBinder;

        @Override
        public void onServiceConnected(final ComponentName className, final IBinder service) {

            // A non-zero delay postpones the real connect: the sleep runs off the main thread,
            // then onPostExecute calls this method again with the same arguments.
            if (mDelay != 0) {

                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... arg0) {

                        try {
                            Log.e(LOG_TAG, "Service Delay");
                            // Any interruption of the sleep is swallowed, so the connect still
                            // proceeds, just sooner.
                            Thread.sleep(mDelay);
                        } catch (Exception e) {
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void void_unit) {
                        // The delay is cleared before the re-entry so the second pass takes the
                        // else branch instead of sleeping forever in a loop.
                        mDelay = 0;
                        Log.e(LOG_TAG, "Service Delay Complete");
                        onServiceConnected(className, service);
                    }
                };
                task.execute();

            } else {

                try {
                    // A binder of any other type lands in the catch below; the failure is only
                    // logged and the observer hears nothing.
                    mBinder = (Engine.EngineBinder) service;
                    // Registers this object for onEngineInitialized or
                    // onEngineInitializationFailed, which deliver the engine or the error.
                    mBinder.getService(EngineServiceBinder.this);
                } catch (ClassCastException e) {
                    Log.e(LOG_TAG, "Incorrect service type.");
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName className) {
            // Only a connection that got a binder has a callback to remove; a disconnect during
            // the delay skips straight to the log.
            if (mBinder != null) {
                mBinder.removeCallback(EngineServiceBinder.this);
                mBinder = null;
                // Cleared so a later connectToEngineService call binds again instead of being
                // treated as already bound.
                mEngineBound = false;
            }
            Log.e(LOG_TAG, "Unexpected video center service disconnect.");
        }
    };

    private Engine mEngine = null;

    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------

    /**
     * Create a service binder with the context that needs to use bind the
     * engine service and the observer that needs to respond to when the service
     * is bound.
     *
     * @param context
     *            The context that starts the {@link Engine} service and needs
     *            to bind to it.
     * @param observer
     *            The object to receive callback through.
     */
    public EngineServiceBinder(final Context context, final EngineBindObserver observer) {
        mContext = context;
        mObserver = observer;
        mEngineBound = false;
    }

    // ------------------------------------------------------------------------
    // Public Methods
    // ------------------------------------------------------------------------

    /**
     * Connects to the engine service if the Context is not already connected.
     */
    public void connectToEngineService(final int delay) {
        connectToEngineService(null, delay);
    }

    /**
     * Connects to the engine service if the Context is not already connected.
     */
    public void connectToEngineService() {
        connectToEngineService(null);
    }

    /**
     * Connects to the engine service if the Context is not already connected.
     *
     * @param launchType
     *            the launch type to pass into the engine.
     */
    public void connectToEngineService(final PeelTracker.LaunchType launchType) {

        connectToEngineService(launchType, 0);
    }

    public void connectToEngineService(final PeelTracker.LaunchType launchType, final int delay) {

        // Stored before the bound check, so a call while already bound still overwrites the delay
        // used by a pending connect.
        mDelay = delay;
        final Intent engineIntent = new Intent(mContext, Engine.class);

        // A null launch type sends the intent without the extra.
        if (launchType != null) {
            engineIntent.putExtra("ApplicationStart", launchType.toString());
        }

        // Guards against binding the same connection twice; the flag is set only after bindService
        // reports success.
        if (!mEngineBound) {
            final boolean bindSucceeded = mContext.bindService(engineIntent, mServiceConnection,
                    Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT | Context.BIND_IMPORTANT
                            | Context.BIND_ADJUST_WITH_ACTIVITY);
            if (!bindSucceeded) {
                Log.i(LOG_TAG, "Failed to bind to video center service.");
                // Binding failure is thrown to the caller, unlike initialization failure, which
                // goes to the observer.
                throw new RuntimeException("Failed to bind to video center service.");
            }

            mEngineBound = true;
        }
    }

    /**
     * Disconnects to the engine service if the Context is not already
     * disconnected.
     */

    public void disconnectedFromEngineService() {
        if (mEngineBound) {
            // The engine reference is dropped too, so getEngine returns null after disconnect.
            mContext.unbindService(mServiceConnection);
            mEngineBound = false;
            mEngine = null;
        }
    }

    /**
     * Null until onEngineInitialized arrives while bound, and again after disconnect.
     */
    public Engine getEngine() {
        return mEngine;
    }

    // ------------------------------------------------------------------------
    // Interface Methods
    // ------------------------------------------------------------------------

    @Override
    public void onEngineInitialized(final Engine engine) {
        // An engine that finishes initializing after disconnect is ignored and the observer is not
        // told.
        if (mEngineBound) {
            mEngine = engine;
            mObserver.onEngineAvailable();
        }
    }

    @Override
    public void onEngineInitializationFailed(final EngineBindFailedException exception) {
        if (mEngineBound) {
            // The observer is told first, then the binding is released so a retry can bind again.
            mObserver.onEngineBindingFailed(exception);
            disconnectedFromEngineService();
        }
    }
}
