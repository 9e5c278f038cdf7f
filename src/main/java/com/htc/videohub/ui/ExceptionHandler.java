/*
 * Shows one modal error dialog at a time for engine exceptions, using static state shared by every
 * caller. A caller reports an exception through onMediaSourceException or onSportsException; the
 * exception is saved and, only while the host is resumed, showDialog maps its importance to a
 * title, message and buttons. Activities must call onResume and onPause in pairs: onPause
 * dismisses the dialog but keeps the saved exception, so onResume shows it again. clearException
 * is the one step that drops the saved exception, importance and click handler, and
 * onNetworkChange calls it for network-class errors once connectivity returns.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.provider.SportsMediaSource;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.exceptions.MediaSourceException.Importance;
import com.htc.videohub.ui.Settings.StateManager;

public class ExceptionHandler {
	
	static private final String LOG_TAG = MainActivity.class.getSimpleName();

	/**
	 * The dialog on screen, or null; while it is non-null every new show request is dropped, which
	 * keeps at most one dialog at a time.
	 */
	private static HtcAlertDialog mDialog = null;
	/**
	 * Set by onResume and cleared by onPause; dialogs are only built while it is true.
	 */
	private static boolean mResumed=false;
	/**
	 * Pending exception; it outlives onPause so the dialog can be shown again on the next
	 * onResume.
	 */
	private static MediaSourceException mException;
	/**
	 * Callback run after the user presses OK on the general dialog; clearException resets it to
	 * the no-op handler.
	 */
	private static DialogClickHandler mDialogClickHandler;
	public static interface DialogClickHandler {
		public void onClick();
	}
	/**
	 * No-op handler, so callers that pass no handler still leave a non-null one for the OK button
	 * to call.
	 */
	private static final DialogClickHandler NULL_CLICK_HANDLER = new DialogClickHandler() {
		@Override
		public void onClick() {
		}
	};
	/**
	 * Importance of the last dialog built; onNetworkChange reads it to decide whether returning
	 * connectivity clears the error. Saving an exception without showing it does not change it.
	 */
	private static Importance mImportance = Importance.INTERNAL_EXCEPTION;
	
	static{
		mDialogClickHandler = NULL_CLICK_HANDLER;
	}
	public static void onMediaSourceException(final MediaSourceException e, final Context context){
		onMediaSourceException(e, context, NULL_CLICK_HANDLER);
	}

	/**
	 * The new exception replaces any saved one even when it cannot be shown now; it is then shown
	 * on the next onResume.
	 */
	public static void onMediaSourceException(final MediaSourceException e, final Context context, final DialogClickHandler dialogClickHandler){
		mException = e;
		mDialogClickHandler = dialogClickHandler;
		attemptShowDialog(context);
	}
	/**
	 * Attempt to show a Dialog for a saved exception. If not resumed, then no
	 * show will happen. The exception is not dismissed until they choose ok or
	 * cancel. If no exception, the method returns.
	 * @param context
	 */
	private static void attemptShowDialog(final Context context){
		// While paused the exception just waits, and with nothing saved there is nothing to show.
		if(mResumed && mException!=null){
			showDialog(mException, context, mDialogClickHandler);
		}
	}
	/**
	 * If there is a dialog present, then dismiss it
	 */
	private static void dismissDialog() {
		// Errors from dismiss are printed and swallowed, so pausing or clearing does not throw.
		try {
			if (mDialog != null) {
				mDialog.dismiss();
				mDialog = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reset all exception state and dismiss any dialog
	 */
	private static void clearException(){
		// After this, attemptShowDialog and onResume show nothing until a new exception is
		// reported.
		dismissDialog();
		mException = null;
		mImportance = Importance.INTERNAL_EXCEPTION;
		mDialogClickHandler = NULL_CLICK_HANDLER;
	}
	/**
	 * Show an HtcAlertDialog with the given exception
	 */
	private static void showDialog(final MediaSourceException e, final Context context, final DialogClickHandler dialogClickHandler) {
		
		// These defaults give the internal-error text for any importance the switch does not
		// handle.
		int errorTextId = R.string.error_internal;
		int errorTitleId = R.string.error_internal_title;
		boolean askForKill = false;
		boolean askForOOBE = false;
		boolean askForDateTimeSettings = false;
		boolean askForDiskWizard = false;
		boolean networkError = false;
		// Only checked when assertions are enabled; attemptShowDialog already tests mResumed
		// before calling.
		assert(mResumed);
		// An existing dialog wins: the request is dropped, although the new exception stays saved
		// in mException.
		if (mDialog != null) {
			Log.d(LOG_TAG, ("ExceptionHandler: Killing dialog request because of existing dialog."));
		} else if (context == null || e == null) {
			Log.d(LOG_TAG, ("ExceptionHandler: Killing dialog request because of null parameter."));
		} else {			
			// Each case sets at most one of the flags, which picks a branch of the button chain
			// below; for example DATA_NETWORK_EXCEPTION sets networkError and gets Settings and
			// Cancel buttons.
			switch (e.getImportance()) {
			case DATA_NETWORK_EXCEPTION:
				errorTextId = R.string.error_network;
				errorTitleId = R.string.error_network_title;
				networkError = true;
				break;
			case SYSTEM_DATE_EXCEPTION:
				errorTextId = R.string.error_system_date;
				errorTitleId = R.string.error_system_date_title;
				askForDateTimeSettings = true;
				break;
			case SERVER_EXCEPTION:
			case HOST_LOOKUP_EXCEPTION:
				errorTextId = R.string.error_server;
				errorTitleId = R.string.error_server_title;
				break;
			case INTERNAL_EXCEPTION:
				errorTextId = R.string.error_internal;
				errorTitleId = R.string.error_internal_title;
				break;
			case DATA_EXCEPTION:
			case NULL_DATA_EXCEPTION:
				errorTextId = R.string.error_parse;
				errorTitleId = R.string.error_parse_title;
				break;
			case CONFIGURATION_EXCEPTION:
				errorTextId = R.string.error_nocable;
				errorTitleId = R.string.error_nocable_title;
				askForOOBE = true;
				break;
			case DATABASE_EXCEPTION:
				errorTextId = R.string.error_database;
				errorTitleId = R.string.error_database_title;
				askForKill = true;
				break;
			case DISK_SPACE_EXCEPTION:
				errorTextId = R.string.error_disk_space;
				errorTitleId = R.string.error_disk_space_title;
				askForDiskWizard = true;
				break;
			case ENGINE_BIND_FAILED_EXCEPTION:
				errorTextId = R.string.error_internal;
				errorTitleId = R.string.error_internal_title;
				askForKill = true;
				break;
			}
			HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(context);

			// Not cancelable, so the dialog closes only through its buttons or dismissDialog.
			builder.setCancelable(false);
			String errorText = context.getResources().getString(errorTextId);
			builder.setMessage(errorText);
			String errorTitle = context.getResources().getString(errorTitleId);
			builder.setTitle(errorTitle);
			// Exit clears the state, then throws a RuntimeException wrapping e out of the click
			// callback on the UI thread.
			if (askForKill) {
				builder.setNeutralButton(R.string.exit,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								clearException();
								throw new RuntimeException(e);
							}
						});
			} else if (askForOOBE){
				builder.setPositiveButton(R.string.start_oobe,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								clearException();
								// The Engine service gets an intent with the NotificationDismiss
								// extra before setup is opened.
								Intent intent = new Intent(context, Engine.class);
								intent.putExtra("NotificationDismiss", true);
								context.startService(intent);
								StateManager.startOOBEActivity(context);
							}

						});
				// This Cancel only dismisses the dialog, as do the buttons of the disk-space and
				// date branches; mException stays saved, so the same dialog returns on the next
				// onResume.
				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								mDialog = null;
							}
						});
			} else if (networkError) {
				builder.setPositiveButton(R.string.settings_for_dialog_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								clearException();
								context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));	
							}

						});
				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Unlike the other Cancel buttons, this one clears the saved
								// exception.
								clearException();
							}
						});
			} else if (askForDiskWizard) {
				builder.setPositiveButton(R.string.settings_for_dialog_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								mDialog = null;
								Intent intent = new Intent();
								intent.setAction("com.htc.lmw.action.ITEMS_ACTIVITY_LAUNCH")
										.setClassName("com.htc.lmw", "com.htc.lmw.MainActivity");
								context.startActivity(intent);
							}

						});
				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								mDialog = null;
							}
						});
			} else if (askForDateTimeSettings) {

				builder.setPositiveButton(R.string.settings_for_dialog_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								mDialog = null;
								Intent intent = new Intent();
								intent.setAction(android.provider.Settings.ACTION_DATE_SETTINGS);
								context.startActivity(intent);
							}

						});
				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								mDialog = null;
							}
						});
			} else {
				builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						clearException();
						dialogClickHandler.onClick();
					}
				});

			}
		
			mDialog = builder.create();
			// Exceptions from show are printed, not thrown.
			try {
				mDialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Recorded for onNetworkChange only once a dialog has been built.
			mImportance = e.getImportance();
		}
	}



	/**
	 * Shorthand that does not ignore sports server errors.
	 */
	public static void onSportsException(MediaSourceException e, Activity activity){
		onSportsException(e,activity, false);
	}

	public static void onSportsException(final MediaSourceException e, final Activity activity, final boolean ignoreSportsServerException){
		onSportsException(e, activity, ignoreSportsServerException,NULL_CLICK_HANDLER);
	}
	
	public static void onSportsException(final MediaSourceException e, final Activity activity, final boolean ignoreSportsServerException, final DialogClickHandler handler){
		// Saved before the resumed check, so while paused the exception is kept and later shown by
		// onResume.
		mException = e;
		if(mResumed && mException!=null){
			// Server-caused sports errors get their own dialog; with ignoreSportsServerException
			// they are dropped and all saved state is cleared instead.
			if(SportsMediaSource.isCausedByServerProblem(e)){
				if(ignoreSportsServerException){
					clearException();
				} else if (mDialog != null) {
					Log.d(LOG_TAG, ("ExceptionHandler: Killing dialog request becuase of existing dialog."));
				} else {
					HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(activity)
					.setCancelable(false)
					.setMessage(R.string.error_sports_service)
					.setTitle(R.string.error_sports_service_title)
					.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
 int which) {
							dialog.dismiss();
							clearException();
							mDialog = null;
							handler.onClick();
						}
					});
					mDialog = builder.create();
					mDialog.show();
					mImportance = e.getImportance();
				}
			} else {
				// Other causes go through the general importance mapping.
				onMediaSourceException(e, activity);
			}
		}
	}

	/**
	 * Monitor network activity to allow exceptions to be handled according to
	 * the best UX. Network related errors are cleared once connectivity returns.
	 * 
	 * @param haveConnectivity
	 *            whether a connection is available
	 */
	public static void onNetworkChange(boolean haveConnectivity) {
		// Only server, host-lookup and data-network errors are cleared; a DATABASE_EXCEPTION
		// dialog, for example, stays up after connectivity returns.
		if (haveConnectivity
				&& (mImportance == Importance.SERVER_EXCEPTION
						|| mImportance == Importance.HOST_LOOKUP_EXCEPTION || mImportance == Importance.DATA_NETWORK_EXCEPTION)) {
			Log.d(LOG_TAG, ("ExceptionHandler: Network error dialog dismissed due to connectivity notification."));
			clearException();
		}
	}

	/**
	 * Mark the handler as resumed and show any pending exception dialog.
	 * 
	 * @param context
	 *            used to show the dialog
	 */
	public static void onResume(final Context context) {
		Log.d(LOG_TAG, "ExceptionHandler.onResume()");
		// Expects strict alternation with onPause; checked only when assertions are enabled.
		assert(!mResumed);
		mResumed = true;
		if(mException!=null){
			attemptShowDialog(context);
		}
	}

	/**
	 * Mark the handler as paused, dismissing any dialog if active.
	 */
	public static void onPause() {
		Log.d(LOG_TAG, "ExceptionHandler.onPause()");
		assert(mResumed);
		// The dialog is dismissed but mException is kept, so onResume shows it again.
		dismissDialog();
		mResumed = false;
	}
}
