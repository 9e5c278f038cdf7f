package com.htc.videohub.ui.Settings;

import android.content.Intent;

/**
 * An overlay step run as another activity. It carries its own StateManager, derived from the
 * activity's with nextState as the target.
 */
public abstract class BaseDialog {

	
	private StateManager 	mDialogState;

	/**
	 * Must be built after the activity's onCreate, because it reads the activity's state manager.
	 */
	BaseDialog(BaseActivity activity, StateManager.StateId nextState) {
		StateManager source = activity.getStateManager();
		mDialogState = new StateManager(source, nextState);
	}
	
	StateManager getStateManager() {
		return mDialogState;	
	}
	
	/*
	 * show the dialog as an overlay activity
	 * 
	 * asynchronous behavior, results to be returned via onActivityResultDialog() function
	 */
	abstract void show();
	
	/**
	 * Callback function when the dialog's overlay activity is finished
	 * 
	 * @param requestCode requestCode send to overlay activity
	 * @param resultCode use to define what action user took when overlay activity ended
	 * @param data intent data known after overlay activity ended
	 */
	abstract void onActivityResultDialog(int requestCode, int resultCode, Intent data);
	
	/**
	 * User decided to cancel dialog
	 */
	abstract void cancel(); 

	
}
