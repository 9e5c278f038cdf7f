/*
 * Shows the intro screen of the setup flow; when set up, it reports the launch and asks the server
 * whether it is under maintenance. The next button is enabled after a failed check, an empty
 * reply, or a reply saying there is no maintenance. When the first result says maintenance is on,
 * a dialog that cannot be cancelled offers only an exit that closes the app.
 */
package com.htc.videohub.ui.Settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.MainActivity;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

/**
 * Shows a welcome message
 */
public class IntroFragment extends BaseFragment {	
	protected static String SETTINGS_TAG = "NOOBE";			
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(SETTINGS_TAG, this + "onCreateView");

		return inflater.inflate(R.layout.settings_oobe_intro_fragment, container, false);
	}

	@Override	
	protected void setupView() {		
		// Asserts that no earlier query is still stored, since the new query replaces
		// mAsyncOperation.
		assert mAsyncOperation == null : "Orphaning an async operation.";		
		// Report launch of the OOBE.
		getEngine().getPeelTracker().reportOobeLaunch();				
		
		SearchManager searchManager = getEngine().getSearchManager();
		mAsyncOperation = searchManager.queryCountriesServerBeingMaintained(
			new ResultHandler() {
				@Override
				public void handleError(MediaSourceException e) {
					Log.e(SETTINGS_TAG, "Failed to download maintenance status");
					
					// Not worried about this error.  If we can't check that 
					// maintenance is off then just let the user in.
					mActivity.setNextButton(true);
				}

				@Override
				public void handleResults(ArrayList<BaseResult> results) {
					// Only the first result is read; a null or empty list falls through to
					// enabling next.
					if (results != null && results.size() > 0) {
						BaseResult firstResult = results.get(0);
						final boolean beingMaintained = firstResult.getBoolean("beingMaintained");
						Log.d(SETTINGS_TAG, "Server maintenance state: " + beingMaintained);
						if (beingMaintained) {
							new HtcAlertDialog.Builder(getActivity())
									.setCancelable(false)
									.setTitle(R.string.server_maintenance_title)
									.setMessage(R.string.server_maintenance)
									.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											MainActivity.closeApp(getActivity());
											getActivity().finish();
										}
									})
									.show();
							// Returning here skips enabling next, so the exit button is the only
							// way onward.
							return;
						}
						// Else fall through
					}
					
					mActivity.setNextButton(true);					
				}
		});
	}
}
