/*
 * Lets the user pick a country from every ISO country, sorted by display name, and tracks whether
 * the pick appears in a country list queried from the engine's SearchManager. setCountrySelection
 * is fed by several sources: the saved provider config in onStart, a tap on a list row, a fix from
 * Locator, and the two asynchronous loads, which re-apply the current code when they finish.
 * setupView starts the engine query and the background ISO list task. setCountryUIState keeps the
 * list invisible until the engine query has succeeded. cancelActiveQuery stops the locator, the
 * engine query and the task.
 */
package com.htc.videohub.ui.Settings;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.CollatorSorter;
import com.htc.videohub.engine.CollatorSorter.StringExtractor;
import com.htc.videohub.engine.Locator;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.JavaUtils.UtilsString;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.StatusBarTapReceiver.IStatusBarTapListener;
import com.htc.videohub.ui.Settings.CountryListAdapter.CountryInfo;
import com.htc.videohub.ui.Settings.SettingsRadioButtonListAdapter.RadioItemSelectedListener;

import java.util.ArrayList;
import java.util.Locale;

public class CountryFragment extends ErrorAndProgressFragment implements IStatusBarTapListener, RadioItemSelectedListener{
    protected static String SETTINGS_TAG = "NOOBE";
    private HtcListView mCountryListView;

    private CountryListAdapter mCountryAdapter;
    
    // country pulled from locator service
    private String mLocationCountry;
    /**
     * Postal code from the most recent location fix. It is used only when the selected country
     * equals mLocationCountry.
     */
    private String mLocationPostalCode;
    /**
     * Set once the ISO list is installed. setupView then stops restarting the task, and
     * setCountryUIState does nothing before this is true.
     */
    private boolean mCountryListAvailable;
    private ArrayList<CountryInfo> mCountryList;
    /**
     * Handle to the running ISO list task, cleared when it is cancelled.
     */
    private AsyncTask<Void, Void, ArrayList<CountryInfo>> mISOCountryList;


    // Real, persisted settings!
    private String mCountryCode;
    private String mPostalCode;
    private boolean mIsPeelCountry;
    /**
     * True after a tap or a saved country in onStart. While true, location fixes never change the
     * selection.
     */
    private boolean mCountryChosen;

    
    private Locator mLocator;
    // Determine what countries are supported by Peel
    private SearchManager.AsyncOperation mPeelListQuery;
    /**
     * Becomes true after a successful query, even an empty one. An error sets it false, so the
     * next setupView queries again.
     */
    private boolean mPeelCountriesAvailable;
    /**
     * Replaced only when a query returns at least one result.
     */
    private ArrayList<BaseResult> mPeelCountries;

    public CountryFragment() {
        mPeelCountriesAvailable = false;
        mIsPeelCountry = false;
        mLocationCountry = null;
        mLocationPostalCode = null;
        mPeelListQuery = null;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(SETTINGS_TAG, this + "onCreateView");

        // A new Locator is created each time the view is created.
        mLocator = new Locator(mActivity);
        View v = inflater.inflate(R.layout.oobe_country, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Any touch on the fragment's root view stops a pending location lookup. Returning false
        // leaves the touch unconsumed, so normal handling continues.
        view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // prevent the location from getting the user out of a country selection
                mLocator.cancel();
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCountryListView = (HtcListView) getView().findViewById(R.id.country_list);
        mCountryAdapter = new CountryListAdapter(this, mActivity, R.layout.radiobutton_list_item, R.id.list_item_text);
        mCountryListView.setAdapter(mCountryAdapter);
        mCountryListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Marking the choice first blocks later location fixes. The empty postal code lets
                // setCountrySelection fill in the located one when the countries match.
                mCountryChosen = true;
                setCountrySelection(mCountryAdapter.getItem(position).mCountryCode, "");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the saved selection. An empty code leaves the choice to a location fix or to
        // the first engine country.
        String countryCode = mActivityState.getInitialUserConfig().getCurrentProviderConfig().getCountryCode();
        String postalCode = mActivityState.getInitialUserConfig().getCurrentProviderConfig().getPostalCode();

        if (!UtilsString.isNullOrEmpty(countryCode) ) {
            mCountryChosen = true;
            setCountrySelection(countryCode, postalCode);
        }
    }
    
    @Override
    public void onDetach() {
        Log.d(SETTINGS_TAG, this + "onDetach");
        super.onDetach();
        mCountryListView = null;
        mCountryAdapter = null;
    }
    
    @Override
    protected void cancelActiveQuery() {
        super.cancelActiveQuery();
        if(mLocator != null)
            mLocator.cancel();

        if (null != mPeelListQuery) {
			mPeelListQuery.cancel();
			mPeelListQuery = null;
			// Ends progress only when a query was pending, matching the startProgress in
			// setupView.
			mActivity.endProgress();
        }
        
        if (null != mISOCountryList) {
        	// The task's onCancelled overloads end the progress that onPreExecute started.
        	mISOCountryList.cancel(true);
        	mISOCountryList = null;
        }
    }

    @Override
    public void onStatusBarTapped() {
        if(mCountryListView != null)
            mCountryListView.smoothScrollToPositionFromTop(0, 0);
    }
    
    @Override
    public void setCheckedListItemPosition(int position) {
        mActivity.setNextButton(true);
    }

    @Override
      public void onResume()
      {
          Log.d(SETTINGS_TAG, this + "OnResume");

          super.onResume();

        // Asks for a location when there is no fix or no chosen code. Clearing the fix data makes
        // the listener treat the next fix as the first one.
        if(UtilsString.isNullOrEmpty(mLocationCountry) || UtilsString.isNullOrEmpty(mCountryCode)) {
              mLocationCountry = null;
              mLocationPostalCode = null;
              mLocator.getLocation(mOnLocatorListener);
          }
      }

    /**
     * With no code set, falls back to the adapter's checked row and caches its code. Returns null
     * when nothing is checked.
     */
    public String getCountryCode() {
        if (UtilsString.isNullOrEmpty(mCountryCode)) {
            assert mCountryAdapter != null;
            CountryInfo selectCountry = mCountryAdapter.getSelectedResult();
            if(selectCountry == null)
                return null;
            mCountryCode = selectCountry.mCountryCode;
        }
        return mCountryCode;
    }
    public String getPostalCode(){
        return mPostalCode;
    }
    
    public boolean getIsPeelCountry() {
        return mIsPeelCountry;
    }
    
    /**
     * Linear, case-insensitive search over the adapter's current rows, which may be filtered. For
     * example "de" matches "DE". Returns -1 for null or when there is no match.
     */
    public int getPosition(String countryCode) {
        int retVal = -1;
        if (countryCode != null) {
            for (int i = 0; i < mCountryAdapter.getCount(); i++) {
                CountryInfo result = mCountryAdapter.getItem(i);
                String ownerCountry = result.mCountryCode;
                if (countryCode.equalsIgnoreCase(ownerCountry)) {
                    retVal = i;
                    break;
                }
            }
        }
        else {
            retVal = -1;
        }
        return retVal;
    }
    
    /**
     * Example: a fix gave "FR" with a postal code, and the user then taps FR. The empty postal
     * code is replaced by the located one. Tapping "DE" instead keeps the empty code.
     */
    void setCountrySelection(String countryCode, String postalCode) {

        mCountryCode = countryCode;
        mPostalCode = postalCode;
    
        // If we're in the country that the locator found, and no other postal code
        // was supplied, use the one that was found.
        if (!(UtilsString.isNullOrEmpty(mLocationCountry))
            && UtilsString.isNullOrEmpty(postalCode) && mLocationCountry.equalsIgnoreCase(mCountryCode)) {
            mPostalCode = mLocationPostalCode;
        } else {
            mPostalCode = postalCode;
        }
        
        // Updates the provider-country flag before refreshing the list's checked row and the
        // forward button.
        determineIsPeelCountry();
        setCountryUIState();
    }
    
    private Locator.OnLocatorListener mOnLocatorListener = new Locator.OnLocatorListener() {
        @Override
        public void onLocated(String countryCode, String postalCode) {
            // A fix only sets the selection when no country was saved or tapped, and no earlier
            // location or no chosen code exists, so a fix never overrides the user's pick.
            if(!mCountryChosen && (UtilsString.isNullOrEmpty(mLocationCountry) || UtilsString.isNullOrEmpty(mCountryCode))) {
               setCountrySelection(countryCode, postalCode);
            }
            // The fix is recorded after the check, so the check sees the earlier fix rather than
            // this one.
            mLocationCountry = countryCode;
            mLocationPostalCode = postalCode;
        }
    };

    /**
     * Builds the sorted list of every ISO country off the UI thread and installs it on completion.
     */
    private class ISOCountryListTask extends AsyncTask<Void, Void, ArrayList<CountryInfo>> {

        /**
         * Both cancel overloads end progress, balancing onPreExecute.
         */
        @Override
        protected void onCancelled() {
            mActivity.endProgress();
            super.onCancelled();
        }

        @Override
        protected void onCancelled(ArrayList<CountryInfo> countryList) {
            mActivity.endProgress();
            super.onCancelled(countryList);
        }

        @Override
        protected void onPreExecute() {
            mActivity.startProgress();
            super.onPreExecute();
        }
        

        public ISOCountryListTask(Context context) {
        }

        @Override
        protected ArrayList<CountryInfo> doInBackground(Void... params) {
            ArrayList<CountryInfo> countryList = new ArrayList<CountryInfo>();

            Log.d(SETTINGS_TAG, "ISOCountryListTask.doInBackground");
            if (!isCancelled()) {
                String[] countries = Locale.getISOCountries();

                Log.d(SETTINGS_TAG, "Countries ... " + countries.length);
                for(String c: countries) {
                    // A locale with only a country set, so getDisplayCountry gives the name in the
                    // default locale.
                    Locale l = new Locale("", c);

                    if (l != null) {
                        String name = l.getDisplayCountry();
                        countryList.add(new CountryInfo(c, name));
                    }
                }
                // we need to sort the countryList
                CollatorSorter.sort(countryList, new StringExtractor<CountryInfo>() {

                    @Override
                    public String getString(CountryInfo obj) {
                        return obj.mCountryName;
                    }
                    
                });
            } 
            else {
                Log.d(SETTINGS_TAG, "ISOCountryListTask.doInBackground isCancelled");
            }
            // When cancelled before it starts, the task returns an empty list.
            return countryList;
        }

        @Override
        protected void onPostExecute(ArrayList<CountryInfo> countryList) {
            Log.d(SETTINGS_TAG, "ISOCountryListTask.onPostExecute");

            // The task may have been cancelled while fetching the countries; skip the update then.
            if (!isCancelled()) {
                setCountryList(countryList);
                // Re-applies the current selection so the checked row can be found now that list
                // positions exist.
                setCountrySelection(mCountryCode, mPostalCode);
            }
            mActivity.endProgress();
        }
    }
    
    /**
     * Without an attached activity no task starts and mCountryListAvailable stays false, so the
     * next setupView tries again.
     */
    private void getISOCountryList() {
        if (getActivity() != null) {
            mISOCountryList = new ISOCountryListTask(getActivity());
            mISOCountryList.execute();
        }
        else {
            Log.d(SETTINGS_TAG, "getISOCountryList: No activity");
        }
    }
    
    private void setCountryList(ArrayList<CountryInfo> countryList) {
        mCountryList = countryList;
        mCountryAdapter.setList(mCountryList);
        // setCountryUIState, called below, may hide the list again until the engine countries
        // arrive.
        mCountryListView.setVisibility(View.VISIBLE);
        mErrorText.setVisibility(View.GONE);
        mCountryListAvailable = true;
        setCountryUIState();
    }
   
    private ResultHandler mPeelCountryHandler = new ResultHandler() {
        @Override
        public void handleResults(ArrayList<BaseResult> results) {
            Log.d(SETTINGS_TAG, "mCountryListHandler, nCountries is: " + results.size());

            // An empty result still counts as available, but it leaves mPeelCountries unchanged
            // and applies no selection.
            mPeelCountriesAvailable = true;
            // stops progress!
            mActivity.endProgress();
            mPeelListQuery = null;
            if (results.size() > 0) {
                mPeelCountries = results;
                if(UtilsString.isNullOrEmpty(mCountryCode)) {
                    // With no code chosen yet, the first engine country becomes the default, with
                    // an empty postal code.
                    setCountrySelection(mPeelCountries.get(0).getString("countryCode"),"");
                }else {
                    setCountrySelection(mCountryCode, mPostalCode);
                }
            }
        }
        @Override
        public void handleError(MediaSourceException e) {
            if (mPeelListQuery != null) {
				mPeelListQuery.cancel();
    			mActivity.endProgress();
    			mPeelListQuery = null;
            }
            mPeelCountriesAvailable = false;
            // With the flag false, setCountryUIState hides the list and disables the forward
            // button.
            setCountrySelection(mCountryCode, mPostalCode);
            mActivity.onMediaSourceException(e);
        }
    };
    
    @Override
    protected void setupView() {
        Log.d(SETTINGS_TAG, this + "setupView: mPeelCountriesAvailable=" + mPeelCountriesAvailable);
        Log.d(SETTINGS_TAG, String.format(this + "setupView: !isVisible=%s, mResumed=%s",
                isVisible()?"visible":"not visible", mResumed?"resumed":"not resumed"));
        // Each pass starts only the loads that have not finished yet, so a repeat call after
        // success does nothing.
        if (!mPeelCountriesAvailable) {
            Log.d(SETTINGS_TAG, this + "setupView: queryCountryList");
            SearchManager searchManager = getEngine().getSearchManager();
            mActivity.startProgress();

            mPeelListQuery = searchManager.queryCountryList(mPeelCountryHandler);
        }
        if (!mCountryListAvailable) {
            getISOCountryList();
        }
    }

    private void setCountryUIState() {
            Log.d(SETTINGS_TAG, String.format("setCountrySelection CountryCode:%s, " +
                    "mLocationAvailable=%s, " +
                    "mPeelCountriesAvailable=%b",
                    mCountryCode, mLocationCountry, mPeelCountriesAvailable));

        if (mCountryListAvailable) {
            determineIsPeelCountry();
            int position = getPosition(mCountryCode);

            // Jumps to the checked row only when it lies outside the visible range.
            int listFirstVisiblePosition = mCountryListView.getFirstVisiblePosition();
            int listLastVisiblePosition = mCountryListView.getLastVisiblePosition();
            Log.d(SETTINGS_TAG, "setCountryList, countryCode=:" + mCountryCode + ", Position=" + position);
            if(position >= 0 ) {
                mCountryAdapter.setCheckedListItemPosition(position);
                mCountryAdapter.notifyDataSetChanged();

                if (listFirstVisiblePosition > position || listLastVisiblePosition < position ) {
                mCountryListView.setSelection(position);
                }
            }
            // keep the list hidden until the Peel country list is available
            mCountryListView.setVisibility(mPeelCountriesAvailable?View.VISIBLE:View.INVISIBLE);
            // The forward button needs both a chosen code and a successful engine query.
            mActivity.setNextButton(!UtilsString.isNullOrEmpty(mCountryCode) && mPeelCountriesAvailable);
        }
    }
    
    /**
     * Leaves mIsPeelCountry unchanged until the engine list exists. After that it resets the flag
     * and scans the list case-insensitively, so "us" matches "US".
     */
    private void determineIsPeelCountry() {
        if (mPeelCountriesAvailable && (mPeelCountries != null)) {
            mIsPeelCountry = false;
            // compare selected country-code against country codes from Peel.
            for(BaseResult result: mPeelCountries) {
                String ownerCountry = (String)result.get("countryCode");

                if (ownerCountry.compareToIgnoreCase(mCountryCode) == 0) {
                    Log.d(SETTINGS_TAG, "Country matched peel country list: " + ownerCountry + ", " + result.get("countryName"));
                    mIsPeelCountry = true;
                    break;
                }
            }
        }
    }

     /**
      * A null adapter means the view is detached, so the query is ignored.
      */
     public void doSearch(String query) {
        if(mCountryAdapter != null){
            mCountryAdapter.getFilter().filter(query);
            mCountryAdapter.notifyDataSetChanged();
        }
    }
}
