/*
 * Base settings activity that binds to the engine service and runs view setup only once an Engine
 * exists. setupView runs from onResume when the engine is already bound, or else from
 * onEngineAvailable if the activity is resumed by then. It also reports app loading and unloading
 * to the tracker, and it exposes the engine, which is null until binding completes.
 */
package com.htc.videohub.ui.Settings;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.ui.EngineServiceBinder;
import com.htc.videohub.ui.ExceptionHandler;
import com.htc.videohub.ui.VideoCenterContext;

public abstract class EngineBaseActivity extends BaseActivity
                      implements EngineServiceBinder.EngineBindObserver, VideoCenterContext, SettingsSaver.SettingsSaverFactory 
{
    protected EngineServiceBinder   mEngineBinder;

    public void onRestart()
    {
        Log.d(SETTINGS_TAG, this + "OnRestart");
        super.onRestart();
    }

    public void onStart()
    {
        Log.d(SETTINGS_TAG, this + "OnStart");
        super.onStart();
        
        // The binder is created once and kept across stop and restart; it is released only in
        // onDestroy.
        if(mEngineBinder == null)
        {
            mEngineBinder = new EngineServiceBinder(this, this);
            mEngineBinder.connectToEngineService();
        }
    }
    
    public void onStop()
    {
        super.onStop();

        Engine engine = getEngine();
        // Unloading is reported only when the engine is bound and reports that the app is not
        // active.
        if(isEngineAvailable() && !engine.getAppIsActive())
        {
            engine.getPeelTracker().reportAppUnloading(true);
        }
    }
    
    @Override
    protected void setupView()
    {
        // Subclasses set up their views here; called only once the Engine is available.
    }

    @Override
    public void onResume()
    {   
        super.onResume();

        // With no engine yet, setup waits for onEngineAvailable.
        if(isEngineAvailable())
        {  
            setupView();
            getEngine().getPeelTracker().reportAppLoading(PeelTracker.LaunchType.Resume);
        }
    }
    
    @Override
    public void onDestroy()
    {
        Log.d(SETTINGS_TAG, this + "onDestroy");
        super.onDestroy();

        if(mEngineBinder != null)
        {
            mEngineBinder.disconnectedFromEngineService();
            mEngineBinder = null;
        }
    }

    @Override
    public void onEngineAvailable()
    {
        Log.d(SETTINGS_TAG, this + "onEngineAvailable");

        // Need to deal with outstanding calls to setupView now that the
        // Engine is ready.
        
        if(mResumed)
        {
            // This catches a resume that happened before binding finished.
            setupView();
        }
    }

    @Override
    public void onEngineBindingFailed(EngineBindFailedException reason)
    {
        ExceptionHandler.onMediaSourceException(reason, this);
    }

    private void complainIfNullEngine()
    {
        // Logs a stack trace, without throwing, when the engine is requested before binding
        // completes.
        if(mEngineBinder == null || mEngineBinder.getEngine() == null)
        {
            Log.e(SETTINGS_TAG,this + "complainIfNullEngine");
            Throwable tr = new Throwable();
            tr.printStackTrace();
        }
    }
    
    public boolean isEngineAvailable()
    {
        // Have we been able to obtain a valid Engine object for use in this activity?
    
        return mEngineBinder != null && mEngineBinder.getEngine() != null;
    }
    
    @Override
    public Engine getEngine()
    {
        complainIfNullEngine();

        // Returns null while no binder or engine is available, so callers made before
        // onEngineAvailable get null.
        return mEngineBinder != null ? mEngineBinder.getEngine() : null;
    }

    @Override
    protected void cancelActiveQuery()
    {
        super.cancelActiveQuery();
    }

    @Override
    public SettingsSaver getSettingsSaver()
    {
        return null;
    }
}
