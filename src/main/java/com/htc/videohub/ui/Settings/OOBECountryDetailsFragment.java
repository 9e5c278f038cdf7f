/*
 * Fetches the details of the country chosen earlier in setup, writes its provider-selection mode,
 * domain, first language and a room id into the initial user config, and then asks the server
 * whether it is under maintenance before moving on. setupView posts the country query using the
 * country code already held in the current provider config. The country handler then posts the
 * maintenance query, and that handler either shows a blocking exit dialog or calls
 * onQueryCompleted and mActivityState.onNext. Both queries are stored in mAsyncOperation, so the
 * second one replaces the first.
 */
package com.htc.videohub.ui.Settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.CountryResult;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.CountryHandler;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.MainActivity;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

/**
 * Show the details of a country
 */
public class OOBECountryDetailsFragment extends ErrorAndProgressFragment {
    /**
     * Log tag for this fragment's messages; OOBESettingsSaver declares the same value separately.
     */
    protected static String SETTINGS_TAG = "NOOBE";

    /**
     * Read from the current provider config in setupView and passed to the country details query.
     */
    private String mCountryCode;
    /**
     * After validation this is zipcode, region or subregion in any letter case, or the empty
     * string. It is set back to null when the details query fails.
     */
    private String mProviderSelection;

    /**
     * Necessary for Android framework to construct a fragment
     */
    public OOBECountryDetailsFragment() {
        super();
    }

    // set the activity in the fragment
    @Override
    public void onAttach(Activity activity) {
        Log.d(SETTINGS_TAG, this + "onAttach");
        super.onAttach(activity);
    }

    // create uninitialized fragment view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(SETTINGS_TAG, this + "onCreateView");
        // The layout is a blank one and nothing here binds views; the work happens in setupView.
        return inflater.inflate(R.layout.oobe_blank_fragment, container, false);
    }

    @Override
    protected void setupView() {
       // Paired with the onQueryCompleted calls in the maintenance handler and the onQueryError
       // calls in the country handler.
       onQueryStarted();
        // Create a handler to receive the country details - one result expected, with its provider details
        final CountryHandler countryDetailsHandler= new CountryHandler() {
            @Override
            public void handleCountryDetails(final CountryResult country) {
                // the provider selection must be "zipcode", "region" or "subregion" (or empty)
                mProviderSelection = country.getString("countryProviderSelection");

                // Null and empty both become "", so a successful result never passes null on to
                // the provider config. Any other value, e.g. "city", stops here with a
                // DatabaseException, before the config is touched or the state advances.
                if(JavaUtils.UtilsString.isNullOrEmpty(mProviderSelection)) {
                    // set to empty
                    mProviderSelection = "";
                } else if (mProviderSelection.equalsIgnoreCase("zipcode") || mProviderSelection.equalsIgnoreCase("region") ||
                           mProviderSelection.equalsIgnoreCase("subregion")  ) {
                } else {
                    onQueryError(new DatabaseException("Unknown provider selection field"));
                    return;
                }

                // Domain, selection mode, first language and room id are written before the
                // maintenance query below, which is given this same config.
                mActivityState.getInitialUserConfig().setPeelDomain(country.getString("countryDomainName"));
                mActivityState.getInitialUserConfig().getCurrentProviderConfig().setProviderSelection(mProviderSelection);
                ArrayList<String> languageInfo = country.getArrayList("countryLanguages");
                // Only the first language is used; an empty list leaves the configured language as
                // it was.
                if(languageInfo.size()>0) {
                    mActivityState.getInitialUserConfig().setLanguage(languageInfo.get(0));
                }
                mActivityState.getInitialUserConfig().getCurrentProviderConfig().setPeelRoomId(1);

                SearchManager searchManager = getEngine().getSearchManager();

                // The returned operation replaces the country query in mAsyncOperation.
                mAsyncOperation = searchManager.queryBeingMaintained(mActivityState.getInitialUserConfig(), new ResultHandler() {

                    @Override
                    public void handleError(MediaSourceException e) {
                        // Failed to find out if the server is undergoing maintenance or not.  Assume not.
                        Log.e(SETTINGS_TAG, "Failed to download maintenance status");
                        // A failed status download is treated as not under maintenance, so setup
                        // still completes the query and advances.
                        onQueryCompleted();
                        mActivityState.onNext();
                    }

                    @Override
                    public void handleResults(ArrayList<BaseResult> results) {
                        // Only the first result is inspected; a null or empty list falls through
                        // to the not-maintained path.
                        if (results != null && results.size() > 0) {
                            BaseResult result = results.get(0);
                            boolean beingMaintained = result.getBoolean("beingMaintained");
                            Log.d(SETTINGS_TAG, "Server maintenance state: " + beingMaintained);
                            if (beingMaintained) {
                                // The dialog can't be cancelled and offers only Exit, so setup
                                // cannot advance while the server is in maintenance. Returning
                                // here skips onQueryCompleted and onNext.
                                new HtcAlertDialog.Builder(getActivity())
                                        .setCancelable( false )
                                        .setTitle(R.string.server_maintenance_title)
                                        .setMessage(R.string.server_maintenance)
                                        .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Closes the app through MainActivity, then finishes
                                                // the hosting activity.
                                                MainActivity.closeApp(getActivity());
                                                getActivity().finish();
                                            }
                                        })
                                        .show();
                                return;
                            }
                        }

                        // server not being maintained
                        onQueryCompleted();
                        mActivityState.onNext();        // move to next
                    }
                });
            }

            @Override
            public void handleError(MediaSourceException e) {
                // On failure the selection is cleared and the state still moves forward;
                // afterwards the Next button on the hosting activity is disabled.
                onQueryError(e);
                mProviderSelection = null;
                mActivityState.onNext();        // move to next

                mActivity.setNextButton(false);       // disable the 'next' button
            }
        };

        // The country code must already be set. The assert below documents this, but it only fires
        // when Java assertions are enabled.
        mCountryCode = mActivityState.getInitialUserConfig().getCurrentProviderConfig().getCountryCode();
        assert !JavaUtils.UtilsString.isNullOrEmpty(mCountryCode) : "No country code!";
        SearchManager searchManager = getEngine().getSearchManager();
        mAsyncOperation = searchManager.queryCountryDetails(countryDetailsHandler, mCountryCode);
    }
}
