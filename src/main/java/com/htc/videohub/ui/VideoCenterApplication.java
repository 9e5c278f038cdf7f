package com.htc.videohub.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.ui.Plugins.UIPluginManager;

/**
 * Implements global application state
 */
public class VideoCenterApplication extends Application {
    // the app is not reported as active to the engine from this process
    private static final String IR_PROCESS = "com.htc.tiber2";

    /** The instance of the app */
    public static VideoCenterApplication mGlobalContext = null;

    /** Tag for logging */
    public static final String LOG_TAG = VideoCenterApplication.class.getSimpleName();

    /**
     * Validate conditions
     * @param condition The statement to be asserted
     */
    public static void Assert(boolean condition) {
        // Assertions only log and print a stack trace. Execution always continues after a failed
        // check.
        Assert(condition, "failed");
    }

    /**
     * Validate conditions
     * @param condition The statement to be asserted
     * @param reason The failure reason in case the assertion fails
     */
    public static void Assert(boolean condition, String reason) {

        if (!condition) {

            Log.e(LOG_TAG, "ASSERTION FAILED: " + reason);
            Throwable t = new Throwable();
            t.printStackTrace();
        }
    }

    /** Loads and installs plug-ins for the app */
    private UIPluginManager mPluginManager;

    public UIPluginManager getPluginManager() { return mPluginManager; }

    /** Activity life cycle handler */
    private class LifecycleHandler implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {

            // Resume is counted at once, but pause is decremented one main-loop turn later. When
            // one activity hands over to another, the new one's resume raises the count before the
            // old pause lowers it, so the engine never sees a brief "inactive" state.
            incrementNumberOfActiveActivities();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    decrementNumberOfActiveActivities();
                }
            });
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

            // Only MainActivity and DetailsActivity are counted here. mActivityCount tracks
            // startup activities alive, separately from the resumed count.
            if (isStartupActivity(activity)) {

                mActivityCount--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            if (isStartupActivity(activity)) {

                // A load is reported only when no startup activity exists yet. For example,
                // opening DetailsActivity on top of MainActivity finds count 1 and reports
                // nothing.
                if (mActivityCount == 0) {

                    Intent intent = activity.getIntent();

                    // Only an explicit true extra counts as a notification launch. A missing extra
                    // or false means a regular launch.
                    if (intent.hasExtra("NOTIFICATION_INTENT") &&
                        intent.getBooleanExtra("NOTIFICATION_INTENT", false)) {

                        // Notification triggered app start
                        reportAppLoading(PeelTracker.LaunchType.Notification);

                    } else {

                        // regular app start
                        reportAppLoading(PeelTracker.LaunchType.Launch);
                    }
                }

                mActivityCount++;
            }
        }
    };

    /** Counter to detect startup of the app */
    private int mActivityCount = 0;

    /** Reacts if the engine got available */
    private class EngineBindHandler implements EngineServiceBinder.EngineBindObserver {

        @Override
        public void onEngineAvailable() {

            // onActivityResumed() might have been called before onEngineAvailable(),
            // so check whether any Activity of the App is active right now.
            mEngineServiceBinder.getEngine().setAppIsActive(mNumActiveActivities > 0);

            // After passing the state, the binder is told it is disconnected. The engine reference
            // is then used while it is still available.
            mEngineServiceBinder.disconnectedFromEngineService();
        }

        @Override
        public void onEngineBindingFailed(EngineBindFailedException e) {

            ExceptionHandler.onMediaSourceException(e, VideoCenterApplication.this);
        }
    };

    private final EngineBindHandler mEngineBindHandler = new EngineBindHandler();

    /** Callback for activity life cycle updates */
    private final LifecycleHandler mLifecycleHandler = new LifecycleHandler();

    /** Binder between the application and the engine service */
    private final EngineServiceBinder mEngineServiceBinder = new EngineServiceBinder(this, mEngineBindHandler);

    /** Number of activities currently resumed */
    private int mNumActiveActivities = 0;

    /** Handler used to post tasks to the main looper */
    private Handler mHandler = new Handler();

    /**
     * @return <code>true</code> if the activity is a configured startup activity
     * @param activity The activity to be validated
     */
    private boolean isStartupActivity(Activity activity) {

        return (activity instanceof MainActivity ||
                activity instanceof DetailsActivity);
    }

    /**
     * Create the application. This is called before any activity, so the global application state
     * is initialized here.
     */
    @Override
    public void onCreate() {

        // Callbacks are registered in onCreate, so they run before any activity is created. An
        // activity created earlier would be missed by both counters.
        super.onCreate();

        // self registration to be ready for any activity
        registerActivityLifecycleCallbacks(mLifecycleHandler);

        // Load and install UI plug-ins
        mPluginManager = new UIPluginManager();

        // Ensure that the instance is available in advance
        mGlobalContext = this;
    }

    /**
     * Tells the engine that the App is loading.
     * @param launchType The cause of the app startup
     */
    private void reportAppLoading(PeelTracker.LaunchType launchType) {
        Log.d(LOG_TAG, "Reporting App Startup");
        mEngineServiceBinder.connectToEngineService(launchType);
    }

    /**
     * Increments the number of active activities.
     */
    private void incrementNumberOfActiveActivities() {
        mNumActiveActivities++;
        // Only the 0→1 and 1→0 transitions inform the engine. Repeated resumes in between do not
        // send the state again.
        if (mNumActiveActivities == 1) {
            setAppIsActive(true);
        }
    }

    /**
     * Decrements the number of active activities.
     */
    private void decrementNumberOfActiveActivities() {
        mNumActiveActivities--;
        if (mNumActiveActivities == 0) {
            setAppIsActive(false);
        }
    }

    /**
     * Sets the app as active or not active, informing the engine.
     * @param active The new state
     */
    private void setAppIsActive(boolean active) {

        // In the IR process the engine is never told about activity. If no process matches, the
        // name is empty and reporting goes ahead.
        if (!getCurProcessName().equalsIgnoreCase(IR_PROCESS)) {
            // When no engine is bound yet, this connects instead, and the state is delivered later
            // in onEngineAvailable.
            if (mEngineServiceBinder.getEngine() == null) {
                mEngineServiceBinder.connectToEngineService();
            } else {
                mEngineServiceBinder.getEngine().setAppIsActive(active);
            }
        }
    }


    /**
     * get the current process name.
     * @return The name of the current process, empty if not found
     */
    private String getCurProcessName(){
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                // A pid matches at most one running process. An empty string remains if the list
                // does not contain this pid.
                currentProcName = processInfo.processName;
            }
        }
        return currentProcName;
    }
}
