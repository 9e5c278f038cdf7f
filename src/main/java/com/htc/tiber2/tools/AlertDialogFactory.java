/*
 * Builds HtcAlertDialog instances with HtcAlertDialog.Builder and returns them without showing
 * them, so the caller must show them. Most methods only copy the given titles, messages, button
 * labels and listeners into the builder. The setup-flow methods attach their own handlers, which
 * finish the calling Activity, advance FirstRunSetupGuide, or roll back the active room and end
 * the first-run setup. Handlers that cast context to Activity need the caller to pass an Activity,
 * or a ClassCastException is thrown when the button is pressed.
 */
package com.htc.tiber2.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.htc.common.Definition;
import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.TIBER_SETTING_BOOLEAN;
import com.htc.common.PeelUtils;
import com.htc.common.Utils;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.tiber2.FirstRunSetupGuide;
import com.htc.tiber2.FirstRunSetupGuide.Step;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

/**
 * This factory is used for generating common HtcAlertDialog
 */
public class AlertDialogFactory
{
	private final static String TAG = "Tiber/AlertDialogFactory";
	/**
	 * Read once from Definition.DEBUG when the class loads; it only gates the log line in the
	 * exit-setup handler.
	 */
	private static boolean DEBUG = Definition.DEBUG;

	/**
	 * Request code passed to startActivityForResult when the wireless settings screen is opened,
	 * so the calling Activity can recognise that result in onActivityResult.
	 */
	private final static int GO_NETWORK_SETTING = 50;
	
	/**
	 * Factory method to generate exit setup dialog
	 * 
	 * @param context The caller's context
	 * @param from The steps from
	 * @return Dialog object for caller
	 */
	public static HtcAlertDialog generateExitSetupDialog(final Context context,
			final Step from, final String brandName, final DeviceType type)
	{
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
				.setTitle(R.string.altdlg_exit_setup_title)
				.setMessage(R.string.altdlg_exit_setup_msg)
				.setPositiveButton(R.string.txt_yes,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								// Leaving from MANUAL_SETUP_USER_FEEDBACK_QUESTION first hands
								// brandName and type to FirstRunSetupGuide.cancelDialog and then
								// finishes the Activity. ENTRY keeps the Activity open, and every
								// other step just finishes it. The No button has no listener of
								// its own.
								switch (from)
								{
									case MANUAL_SETUP_USER_FEEDBACK_QUESTION:
										FirstRunSetupGuide.cancelDialog(context, from, brandName, type);
										((Activity) context).finish();
										break;
									case ENTRY:
										// Do nothing here
										break;
									default:
										((Activity) context).finish();
										break;

								}
								
								// This also casts context to Activity, so when DEBUG is on an
								// Activity is needed even for ENTRY.
								if (DEBUG)
								{
									Log.d(TAG, "generateExitSetupDialog() "
											+ ((Activity) context)
													.getLocalClassName()
											+ ".finish()");
								}
							}
						}).setNegativeButton(R.string.txt_no, null).create();
		return alertDlg;
	}
	
	public static HtcAlertDialog generateSetupSuccessDialog(final Context context,
			final Step from)
	{
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
				.setTitle(R.string.altdlg_setup_success_title)
				.setMessage(R.string.altdlg_setup_success_msg)
				.setPositiveButton(R.string.txt_ok,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								// Only SETUP_AVR_REMOTE and MORE_DEVICES_QUESTION advance the
								// guide, passing SETUP_SUCCESS_DIALOG as the step being left; for
								// any other step OK just closes the dialog.
								switch (from)
								{
									case SETUP_AVR_REMOTE:
									case MORE_DEVICES_QUESTION:
										FirstRunSetupGuide.nextStep(context, Step.SETUP_SUCCESS_DIALOG);
										break;
									default:	
										break;
								}
								
							}
						}).create();
		// Repeats the OK branch, so cancelling the dialog, for example with the back key, advances
		// the guide exactly as OK would.
		alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog)
			{
				switch (from)
				{
				case SETUP_AVR_REMOTE:
				case MORE_DEVICES_QUESTION:
					FirstRunSetupGuide.nextStep(context, Step.SETUP_SUCCESS_DIALOG);
				break;
				default:
					break;
				}
				
			}
		});
		return alertDlg;
	}
	
	public static HtcAlertDialog generateCompleteManualSetupDialog(Context context,
			final DialogInterface.OnClickListener listener)
	{
		// Adds no handler of its own; the caller's listener decides what OK does, and there is no
		// second button.
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
				.setTitle(R.string.altdlg_setup_success_title)
				.setMessage(R.string.altdlg_complete_manual_setup_msg)
				.setPositiveButton(R.string.txt_ok, listener).create();
		return alertDlg;
	}
	
	public static HtcAlertDialog generateSetupFailDialog(final Context context)
	{
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
				.setTitle(R.string.altdlg_setup_failed_title)
				.setMessage(R.string.altdlg_setup_failed_msg)
				.setPositiveButton(R.string.txt_ok,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								// Rolls back in a fixed order: delete the room that is active now,
								// reactivate the room recorded as last active, then end the
								// first-run setup with false. The active id is read before
								// activateRoom runs, so the room removed is the one active when OK
								// is pressed. The cast assumes Utils.getUtils returns a PeelUtils.
								PeelUtils utils = (PeelUtils) Utils.getUtils(context);	
								utils.deleteRoom(utils.getActivateRoomId());
								utils.activateRoom(utils.getLastActivateRoom());
								FirstRunSetupGuide.finishOOBE(context, false);
							}
						}).create();
		// Cancelling runs the same rollback, so backing out of this dialog also deletes the active
		// room and ends the setup.
		alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog)
			{
				PeelUtils utils = (PeelUtils) Utils.getUtils(context);	
				utils.deleteRoom(utils.getActivateRoomId());
				utils.activateRoom(utils.getLastActivateRoom());
				FirstRunSetupGuide.finishOOBE(context, false);
				
			}
		});
		return alertDlg;
	}
	
	public static HtcAlertDialog generateYesNoDialog(Context context,
			final String strTitle,
			final String strMsg,
			final int resPositive, final DialogInterface.OnClickListener posClickListener,
			final int resNegative, final DialogInterface.OnClickListener negClickListener,
			final DialogInterface.OnCancelListener cancelListener)
	{
		
		// String title and message with resource-id button labels; cancelListener is set after
		// create and may be null, which leaves no cancel handler.
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
		.setTitle(strTitle)
		.setMessage(strMsg)
		.setPositiveButton(resPositive, posClickListener)
		.setNegativeButton(resNegative, negClickListener)
		.create();
		
		alertDlg.setOnCancelListener(cancelListener);
		return alertDlg;
	}
	
	public static HtcAlertDialog generateYesNoDialog(Context context,
			final int resTitle,
			final int resMsg,
			final int resPositive, final DialogInterface.OnClickListener posClickListener,
			final int resNegative, final DialogInterface.OnClickListener negClickListener)
	{
		
		// Same two-button layout as the string variant, but every text is a resource id and no
		// cancel listener is attached.
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
		.setTitle(resTitle)
		.setMessage(resMsg)
		.setPositiveButton(resPositive, posClickListener)
		.setNegativeButton(resNegative, negClickListener)
		.create();
		
		return alertDlg;
	}
	
	public static HtcAlertDialog generateConfirmDialog(Context context,
			final int resTitle,
			final int resMsg,
			final int resPositive, final DialogInterface.OnClickListener posClickListener)
	{
		// A single positive button; the two overloads differ only in taking resource ids or
		// strings, including for the button label.
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
		.setTitle(resTitle)
		.setMessage(resMsg)
		.setPositiveButton(resPositive, posClickListener)
		.create();
		
		return alertDlg;
	}

	public static HtcAlertDialog generateConfirmDialog(Context context,
			final String strTitle,
			final String strMsg,
			final String strPositive, final DialogInterface.OnClickListener posClickListener)
	{
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
		.setTitle(strTitle)
		.setMessage(strMsg)
		.setPositiveButton(strPositive, posClickListener)
		.create();
		
		return alertDlg;
	}	
	
	public static HtcAlertDialog generateListDialog(Context context,
			final int resTitle,			
			final ArrayList<String> strList,
			final DialogInterface.OnClickListener itemClickListener)
	{
		// The list is copied into a CharSequence array for setItems, and the click listener
		// receives the tapped row's index as which, in list order.
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
		.setTitle(resTitle)
		.setItems(strList.toArray(new CharSequence[0]), itemClickListener)
		.create();	
		
		return alertDlg;
	}
	
	public static HtcAlertDialog generateCustomizeDialog(Context context,
			final int resTitle,			
			final View view)
	{
		// Only a title and the caller's view, with no buttons set.
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
		.setTitle(resTitle)
		.setView(view)
		.create();
		
		return alertDlg;
	}
	
	public static HtcAlertDialog generateCustomizeDialog(Context context,
			final String strTitle,			
			final View view)
	{
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
		.setTitle(strTitle)
		.setView(view)
		.create();
		
		return alertDlg;
	}
	
	public static HtcAlertDialog generateCustomizeDialog(Context context,
			final int resTitle,
			final View view,
			final int resPositive, final DialogInterface.OnClickListener posClickListener,
			final int resNegative, final DialogInterface.OnClickListener negClickListener)
	{
		
		// The caller's view with two buttons whose labels are resource ids and whose listeners
		// come from the caller.
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
		.setTitle(resTitle)
		.setView(view)
		.setPositiveButton(resPositive, posClickListener)
		.setNegativeButton(resNegative, negClickListener)
		.create();
		
		return alertDlg;
	}
	
	public static HtcAlertDialog generateLearnKeyRetryDialog(Context context,
			final OnClickListener posClickListener,
			final OnClickListener negClickListener)
	{
		PeelUtils utils = (PeelUtils) Utils.getUtils(context);
		int resId;
		// The message depends on the SYSTEM_SUPPORTCIR setting: true picks manual_learn_key_retry
		// and false picks the _mini variant. Retry and Skip run the caller's listeners.
		if( utils.getSetting(TIBER_SETTING_BOOLEAN.SYSTEM_SUPPORTCIR) == true)
			resId = R.string.manual_learn_key_retry;
		else
			resId = R.string.manual_learn_key_retry_mini;
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
				.setTitle(context.getText(R.string.txt_time_expired))
				.setMessage(context.getText(resId))
				.setPositiveButton(R.string.txt_retry, posClickListener)
				.setNegativeButton(R.string.button_skip, negClickListener)
				.create();
		return alertDlg;
		
	}
	/**
	 * Factory method to generate a Mini Busy dialog
	 * 
	 * @param context The caller's context
	 * @return Dialog object for caller
	 */
	public static HtcAlertDialog generateMiniBusyRetryDialog(Context context,
			final OnClickListener posClickListener,
			final OnClickListener negClickListener)
	{
		// Retry and Cancel both go to the caller's listeners; this dialog adds no handling of its
		// own.
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
				.setTitle(context.getText(R.string.txt_mini_busy))
				.setMessage(context.getText(R.string.txt_mini_busy_try_again))
				.setPositiveButton(R.string.txt_retry, posClickListener)
				.setNegativeButton(R.string.txt_cancel, negClickListener)
				.create();
		return alertDlg;
		
	}	
	
	/**
	 * Factory method to generate a Mini Not Detected dialog
	 * 
	 * @param context The caller's context
	 * @return Dialog object for caller
	 */
	public static HtcAlertDialog generateMiniNotDetectedRetryDialog(Context context,
			final OnClickListener posClickListener,
			final OnClickListener negClickListener)
	{
		// Same Retry and Cancel layout as the busy dialog, with the not-detected title and
		// message.
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
				.setTitle(context.getText(R.string.txt_mini_not_detected))
				.setMessage(context.getText(R.string.txt_mini_not_detected_try_again))
				.setPositiveButton(R.string.txt_retry, posClickListener)
				.setNegativeButton(R.string.txt_cancel, negClickListener)
				.create();
		return alertDlg;
		
	}
	
	/**
	 * Factory method to generate a Mini Not Detected dialog with a single OK button
	 * 
	 * @param context The caller's context
	 * @return Dialog object for caller
	 */
	public static HtcAlertDialog generateMiniNotDetectedDialog(Context context,
			final String resTitle,
			final String resMsg,
			final OnClickListener posClickListener)
	{
		// resTitle and resMsg are strings passed straight to the builder; only the OK label comes
		// from a resource.
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
				.setTitle(resTitle)
				.setMessage(resMsg)
				.setPositiveButton(R.string.txt_ok, posClickListener)
				.create();
		return alertDlg;
		
	
	}
	/**
	 * Factory method to generate connection dialog
	 * 
	 * @param context The caller's context
	 * @return Dialog object for caller
	 */
	public static HtcAlertDialog generateWIFIConnectionDialog(final Context context)
	{
		// Cancel has no listener. Settings opens the system wireless settings screen with
		// ACTION_WIRELESS_SETTINGS, which needs context to be an Activity for
		// startActivityForResult.
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
				.setTitle(R.string.local_st_unable_connect)
				.setMessage(R.string.local_ls_connection_prompt)
				.setNegativeButton(R.string.local_dialog_button_cancel, null)
				.setPositiveButton(R.string.local_dl_settings,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
								((Activity) context).startActivityForResult(intent, GO_NETWORK_SETTING);
							}
						}).create();
		return alertDlg;
	}

	public static HtcAlertDialog generateCustomButtonExceedDialog(final Context context)
	{
		int maxCount = 18;
		// maxCount is put into the format resource by String.format using the default locale; the
		// value 18 is fixed here and not read from anywhere else.
		String message = String.format(context.getResources().getString(R.string.dialgo_custom_button_exceed_message), maxCount);
		HtcAlertDialog alertDlg = new HtcAlertDialog.Builder(context)
				.setTitle(R.string.dialgo_custom_button_exceed_title)
				.setMessage(message)
				.setPositiveButton(com.htc.lib1.cc.R.string.va_ok, null)
				.create();
		return alertDlg;
	}
}
