/*
 * Base for the settings wizard screens: it builds a StateManager from the launch intent in
 * onCreate, sets the layout, action bar, transition buttons, page progress bar and loading dialog,
 * then hosts one child BaseFragment tagged with the subclass's class name. The StateManager is
 * shared with the fragment and any overlay dialog, and onActivityResult replaces it from the
 * returned intent and tells the fragment to re-read it. The action bar's up button and cancelling
 * the loading dialog both go back through the StateManager. The loading dialog is
 * reference-counted through startProgress and endProgress, and media errors are shown as alerts
 * that may offer a matching system settings screen.
 */
package com.htc.videohub.ui.Settings;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcOverlapLayout;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.ui.HtcStyleActivity;
import com.htc.videohub.ui.R;

public abstract class BaseActivity extends HtcStyleActivity {

	// For all kinds of settings log use.
	protected static String SETTINGS_TAG = "NOOBE";
	
	// Indicate the resumed status.
	protected boolean mResumed;

	// Low level action bar.
	private ActionBarExt 		mActionBar;
	private ActionBarText 		mActionBarTitle;

	// Set up subclass's action bar.
	protected abstract void onActionBarSetup(ActionBarContainer actionBarContainer);
	
	// Setup other subclass's widget.
	protected void setupView() {}
	
	/**
	 * Passed to setContentView in onCreate; if createFragment returns a fragment, this layout must
	 * hold R.id.fragment_layout for the transaction.
	 */
	protected abstract int getActivityLayoutId();
	
	/**
	 * A string resource id for the action bar's primary text, where 0 leaves that text unset.
	 */
	protected abstract int getActivityPrimaryTitle();
	
	protected abstract int getActivitySecondaryTitle();
	
	// Common instance that handles all the activity states.
	private StateManager 		mActivityState;
	
	private FragmentManager		mFragmentManager;
	
	/**
	 * The one fragment shown in R.id.fragment_layout, either found again by tag or made by
	 * createFragment; null when createFragment returns null.
	 */
	private BaseFragment 		mChildFragment;
	
	// Record it before get the state.
	private boolean 			mOnActivityCreated;
	
	/**
	 * The last dialog given to showOverlayDialog; it gets every later onActivityResult, including
	 * those with null data.
	 */
	private BaseDialog 			mOverlayDialog;
	
	// Cancel all active query.
	protected void cancelActiveQuery() {}
	
	// Handle all the relative transition buttons.
	protected abstract void setupTransitionButtons();
	
	// Give access to subclass.
	protected BaseFragment createFragment() { return null; }

	/**
	 * Unchecked cast: the caller's target type picks T, so a mismatch fails with
	 * ClassCastException where the result is used.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends BaseFragment> T getFragment() {
		return (T)mChildFragment;
	}
	
	/**
	 * onCreate calls this with false after the fragment transaction, so an override starts with
	 * Next disabled.
	 */
	public void setNextButton(boolean enable) {
		// Subclass overrides this function.
	}
	
	public void onNextButton() {
		// Subclass overrides this function.
	}
	

	/**
	 * The returned manager can be replaced by onActivityResult, so callers holding it should take
	 * it again after onStateManagerChanged.
	 */
	public StateManager getStateManager() {
		assert mOnActivityCreated == true;
		return mActivityState;
	}
	
	/**
	 * Stored before show() so the result of the dialog's overlay activity is routed back to it in
	 * onActivityResult.
	 */
	public void showOverlayDialog(BaseDialog dialog) {
		mOverlayDialog = dialog;
		mOverlayDialog.show();
	}
	
	/**
	 * The field is assigned first so that the fragment's resetStateManager, which reads
	 * getStateManager(), picks up the new manager.
	 */
	private void resetStateManager(StateManager newStateManager) {
		mActivityState = newStateManager;
		if (mChildFragment != null) {
			mChildFragment.resetStateManager();
		}
		// notify current state manager is changed, for child self use
		onStateManagerChanged();
	}
	
	protected void onStateManagerChanged() {  	}//for extend using 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(SETTINGS_TAG, this + "onCreate");
		
		requestWindowFeature(13);
		// Window features have to be requested before content is set, so the request stays ahead
		// of setContentView below.
		super.onCreate(savedInstanceState);

		// Built before the layout and setup hooks run, so action bar listeners and subclass setup
		// can already use it.
		mActivityState = new StateManager(this, getIntent());
		
		mOnActivityCreated = true;
		
		// Set up the view.
		setContentView(getActivityLayoutId());		
		// UI related. -- begin
		// Init action bar.
		ActionBar actionBar = getActionBar();
		// getActionBar() is null when the theme has no action bar; then mActionBar stays null and
		// setupActionBar is skipped.
		if (actionBar != null) {
			mActionBar = new ActionBarExt(this, actionBar);
			setupActionBar();
		}

		// Runs after the action bar exists so subclasses can wire buttons against both.
		setupTransitionButtons();
		
		
		View overlapView = findViewById(R.id.overlap);
		if (overlapView != null && overlapView instanceof HtcOverlapLayout) {
			// don't show the action bar
			((HtcOverlapLayout)overlapView).isActionBarVisible(false);
		}

		// Default set a page position indicator
		ProgressBar progressBar = (ProgressBar)findViewById(R.id.oobe_progress);
		if (progressBar != null) {
			Intent intent = getIntent();
			if (intent != null) {
				// Defaults to 25 when the extra is missing; with a maximum of 100 the extra reads
				// as a percentage, e.g. 60 fills 60% of the bar.
				int progressInt = intent.getIntExtra("OOBE_PROGRESS", 25);
				progressBar.setMax(100);
				progressBar.setProgress(progressInt);
			}
		}
		
		mProgressDialog = new HtcProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.common_loading));
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		// Cancelling the loading dialog, e.g. with the back key, is treated as stepping back in
		// the wizard.
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				mProgressDialog.dismiss();
				mActivityState.onBack();
			}
		});
		// UI related. -- end
		
    	// Wraps data related.
    	mProgressRefCount = 0;
    	
    	mFragmentManager = getFragmentManager();
    	// The fragment manager restores fragments after the activity is recreated, so looking up
    	// the class-name tag first avoids adding a second copy.
    	Fragment foundFragment = mFragmentManager.findFragmentByTag(this.getClass().getName());
    	if (foundFragment != null && foundFragment instanceof BaseFragment) {
    		Log.d(SETTINGS_TAG, this + "Skipped creating the fragment, tag=" + this.getClass().getName());
    		mChildFragment = (BaseFragment)foundFragment;
    	}
    	else {
			BaseFragment newFragment = createFragment();
			if (newFragment != null) {
		    	mFragmentManager = getFragmentManager();
		        mChildFragment = newFragment;

		        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		        // Tagged with the class name so the lookup above finds this fragment when the
		        // activity is created again.
		        fragmentTransaction.replace(R.id.fragment_layout, mChildFragment, this.getClass().getName());
		        fragmentTransaction.commit();
			}
    	}
        	    	
    	setNextButton(false);	// by default
	}

	// Handle intent.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(SETTINGS_TAG, this + String.format("onActivityResult, requestCode=%d, resultCode=%d, data is %s", 
				requestCode, resultCode, (data==null) ? "null" : "non-null"));
		
		// Only non-null data rebuilds the state manager and reaches super; the overlay dialog is
		// told in either case.
		if (data != null) {
			resetStateManager(new StateManager(this, data));
			super.onActivityResult(requestCode, resultCode, data);
		}
		if (mOverlayDialog != null) {
			mOverlayDialog.onActivityResultDialog(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onRestart() {
		Log.d(SETTINGS_TAG, this + "OnRestart");
		super.onRestart();
	}
	
	@Override
	public void onStart() {
		Log.d(SETTINGS_TAG, this + "OnStart");
		super.onStart();
	}
	
	@Override
	public void onResume() {
		Log.d(SETTINGS_TAG, this + "onResume");
		mResumed = true;
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.d(SETTINGS_TAG, this + "onPause");
		mResumed = false;
        super.onPause();

        // Cancel any active query.
        cancelActiveQuery();
	}
	
	@Override
	public void onStop() {
		Log.d(SETTINGS_TAG, this + "OnStop");
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		Log.d(SETTINGS_TAG, this + "OnDestroy");
		super.onDestroy();
	}
	
	// Progress relative operation.
	private HtcProgressDialog 	mProgressDialog;
	
	// by progress busy state
	private int					mProgressRefCount;
	
	/**
	 * The dialog is shown only on the 0 to 1 step; e.g. two starts show it once, the first
	 * endProgress leaves the count at 1 and the dialog up, and the second dismisses it.
	 */
	public final void startProgress() {
		Log.d(SETTINGS_TAG, "startProgress() mProgressRefCount=" + mProgressRefCount + ", " + this );
		mProgressRefCount ++;
		if (mProgressRefCount == 1) {
			Log.i(SETTINGS_TAG, "startProgress() SHOWING, " + this);
			mProgressDialog.show();
		}
	}
	
	/**
	 * The count is clamped at 0 so surplus endProgress calls don't force extra starts later;
	 * dismiss is called on every call that leaves the count below 1.
	 */
	public final void endProgress() {
		mProgressRefCount --;
		Log.d(SETTINGS_TAG, "endProgress() mProgressRefCount=" + mProgressRefCount + ", " + this );
		if (mProgressRefCount < 0) {
			mProgressRefCount = 0;
		}
		
		if (mProgressRefCount < 1) {
			Log.d(SETTINGS_TAG, "endProgress() DISMISSING, " + this);
			mProgressDialog.dismiss();
		}
	}
	
    protected final ActionBarExt getHTCActionBar() {
        return mActionBar;
    }
    
    protected final ActionBarText getHTCActionBarTitle() {
    	return mActionBarTitle;
    }
    
    /**
     * Uses getHTCActionBar() without a null check, so it needs mActionBar set, as onCreate ensures
     * before calling it.
     */
    protected final void setupActionBar() {
        ActionBarContainer cntr = getHTCActionBar().getCustomContainer();
        cntr.setBackUpEnabled(true);
        cntr.setBackUpOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The up button goes back through the state manager rather than finishing the
				// activity directly.
				mActivityState.onBack();
			}
		});
        
        mActionBarTitle = new ActionBarText(this);
        cntr.addCenterView(mActionBarTitle);
        
        int primaryText = getActivityPrimaryTitle();
        int secondaryText = getActivitySecondaryTitle();
        // A title id of 0 means the subclass has no text for that line.
        if (primaryText != 0) {
        	mActionBarTitle.setPrimaryText(primaryText);
        }
        if (secondaryText != 0) {
        	mActionBarTitle.setSecondaryText(secondaryText);
        }
        // The subclass hook runs last, after the back button and title view are in the container.
        onActionBarSetup(cntr);
    }
    
	/**
	 * Maps the exception's importance to a title and message, plus at most one shortcut to a
	 * settings screen; any importance not listed keeps the internal-error text and a single OK
	 * button.
	 */
	public void onMediaSourceException(MediaSourceException e) {

		int errorMessageId = R.string.error_internal;
		int errorTitleId = R.string.error_internal_title;
		boolean askForGoToNetworkSetting = false;
		boolean askForDateTimeSettings = false; // for android.settings.DATE_SETTINGS
		boolean askForDiskWizard = false; // for com.htc.lmw.action.ITEMS_ACTIVITY_LAUNCH
		e.printStackTrace();

		switch (e.getImportance()) {
		case DATA_NETWORK_EXCEPTION:
			errorMessageId = R.string.error_network;
			errorTitleId = R.string.error_network_title;
			askForGoToNetworkSetting = true;
			break;
		case SYSTEM_DATE_EXCEPTION:
			errorMessageId = R.string.error_system_date;
			errorTitleId = R.string.error_system_date_title;
			askForDateTimeSettings = true;
			break;
		case SERVER_EXCEPTION:
		case HOST_LOOKUP_EXCEPTION:
			errorMessageId = R.string.error_server;
			errorTitleId = R.string.error_server_title;
			break;
		case INTERNAL_EXCEPTION:
			errorMessageId = R.string.error_internal;
			errorTitleId = R.string.error_internal_title;
			break;
		case DATA_EXCEPTION:
		case NULL_DATA_EXCEPTION:
			errorMessageId = R.string.error_parse;
			errorTitleId = R.string.error_parse_title;
			break;
		case CONFIGURATION_EXCEPTION:
			errorMessageId = R.string.error_nocable;
			errorTitleId = R.string.error_nocable_title;
			break;
		case DATABASE_EXCEPTION:
			errorMessageId = R.string.error_database;
			errorTitleId = R.string.error_database_title;
			break;
		case DISK_SPACE_EXCEPTION:
			errorMessageId = R.string.error_disk_space;
			errorTitleId = R.string.error_disk_space_title;
			askForDiskWizard = true;
			break;
		}
		
		HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(this);
		// Not cancelable, so the user has to press one of the buttons to close it.
		builder.setCancelable(false);
		String message = getResources().getString(errorMessageId);
		builder.setMessage(message);
		String title = getResources().getString(errorTitleId);
		builder.setTitle(title);

		// Each case sets at most one ask flag, so only one branch of this chain applies.
		if (askForGoToNetworkSetting) {
			builder.setPositiveButton(R.string.settings_for_dialog_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		} else if (askForDiskWizard) {
			builder.setPositiveButton(R.string.settings_for_dialog_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					final String LMW_PACKAGE_NAME = "com.htc.lmw";
					final String LMW_MAIN_CLASS_NAME = "com.htc.lmw.MainActivity";
					final String LMW_ACTION = "com.htc.lmw.action.ITEMS_ACTIVITY_LAUNCH";
					Intent intent = new Intent();
					intent.setAction(LMW_ACTION);
					// An explicit component is set as well as the action, so the intent goes to
					// that one activity.
					intent.setClassName(LMW_PACKAGE_NAME, LMW_MAIN_CLASS_NAME);
					startActivity(intent);
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		} else if (askForDateTimeSettings) {
			builder.setPositiveButton(R.string.settings_for_dialog_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					Intent intent = new Intent();
					final String DATE_SETTINGS = "android.settings.DATE_SETTINGS";
					intent.setAction(DATE_SETTINGS);
					startActivity(intent);
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		} else {
			// With no settings shortcut, one neutral OK button only closes the alert.
			builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		}

		builder.show();
	}
}
