/*
 * Base fragment hosted by a BaseActivity: it binds to the engine service in onStart and unbinds in
 * onDestroy. setupView runs only when the fragment is resumed and the engine is bound, from
 * onResume if the engine is already there, or from onEngineAvailable if it arrives while resumed.
 * It keeps a copy of the activity's StateManager, taken in onActivityCreated and refreshed by
 * resetStateManager. A pending async operation is cancelled on pause, which also ends one step of
 * the activity's progress count.
 */
package com.htc.videohub.ui.Settings;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.ui.EngineServiceBinder;
import com.htc.videohub.ui.ExceptionHandler;

public abstract class BaseFragment extends Fragment implements EngineServiceBinder.EngineBindObserver {

	// For all kinds of settings log use.
	private static String SETTINGS_TAG = "NOOBE";
	
	/**
	 * Set in onAttach and cleared in onDetach; the cast there throws ClassCastException if the
	 * host is not a BaseActivity.
	 */
	public BaseActivity mActivity;
	
	/**
	 * Copied in onActivityCreated because the activity builds its manager in its own onCreate.
	 */
	protected StateManager 	mActivityState;
	
	// Indicate the resumed status.
	protected boolean mResumed;
	
	protected EngineServiceBinder mEngineBinder;

	// Supply the sub fragment do something.
	protected abstract void setupView();
	
	@Override
	public void onAttach(Activity activity) {
		Log.d(SETTINGS_TAG, this + "onAttach");
		
		super.onAttach(activity);
		
		mActivity = (BaseActivity)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(SETTINGS_TAG, this + "onCreateView");
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(SETTINGS_TAG, this + "onCreate");
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(SETTINGS_TAG, this + "onActivityCreated");
		
		super.onActivityCreated(savedInstanceState);
		
		mActivityState = mActivity.getStateManager();
	}
	
	@Override
	public void onStart() {
		Log.d(SETTINGS_TAG, this + "onStart");
		
		super.onStart();

		// The binder is made once per fragment instance and kept across stop and start until
		// onDestroy releases it.
		if (mEngineBinder == null) {
			mEngineBinder = new EngineServiceBinder(getActivity(), this);
			mEngineBinder.connectToEngineService();
		}
	}
	
	@Override
	public void onResume() {
		Log.d(SETTINGS_TAG, this + "onResume");
		
		mResumed = true;
		
		super.onResume();
		
		// setupView can run on every resume while the engine stays available, so subclasses must
		// cope with repeat calls.
		if (isEngineAvailable()) {
			setupView();
		}
	}
	
	@Override
	public void onPause() {
		Log.d(SETTINGS_TAG, this + "onPause");
		
		mResumed = false;
		
        super.onPause();
        
        // Cancel all active query.
        cancelActiveQuery();
	}

	@Override
	public void onStop() {
		Log.d(SETTINGS_TAG, this + "onStop");
		
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		Log.d(SETTINGS_TAG, this + "onDestroyView");
		
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		Log.d(SETTINGS_TAG, this + "onDestroy");
		
		super.onDestroy();
		
		if (mEngineBinder != null) {
			mEngineBinder.disconnectedFromEngineService();
			mEngineBinder = null;
		}
	}
	
	@Override
	public void onDetach() {
		Log.d(SETTINGS_TAG, this + "onDetach");
		
		super.onDetach();
		
		mActivity = null;
		
		mActivityState = null;
	}
	
	@Override
	public void onEngineAvailable(){
		Log.d(SETTINGS_TAG, this + "onEngineAvailable");
		
		// An engine that arrives while paused is not used here; the next onResume calls setupView
		// instead.
		if (mResumed) {
			// Setup Views according to engine's info.
			
			setupView();
		}
	}
	
	@Override
	public void onEngineBindingFailed(EngineBindFailedException e) {
		ExceptionHandler.onMediaSourceException(e, getActivity());
	}
	
	public boolean isEngineAvailable(){
		return mEngineBinder != null && mEngineBinder.getEngine() != null;
	}
	
	public Engine getEngine() {
		return (mEngineBinder != null) ? mEngineBinder.getEngine() : null;
	}
	
	// when SettingsBaseActivity received new intent,  reset the current state manager
	// through parent, the new incoming intent
	public void resetStateManager() {
		// Called by BaseActivity after it has swapped its manager, so this reads the new one.
		mActivityState = mActivity.getStateManager();
		// notify current state manager is changed, for child self use
		onStateManagerChanged();
	}

	protected void onStateManagerChanged() { } // for extend using 
	
	// Stop search.
    protected SearchManager.AsyncOperation	mAsyncOperation = null;
    protected void cancelActiveQuery() {
    	Log.d(SETTINGS_TAG, this + "cancelActiveQuery");
    	
        // The null check and clearing the field below make repeat calls harmless, so endProgress
        // runs once per stored operation.
        if (mAsyncOperation != null) {
        	mAsyncOperation.cancel();

        	mActivity.endProgress();
            mAsyncOperation = null;
        }
    }
}
