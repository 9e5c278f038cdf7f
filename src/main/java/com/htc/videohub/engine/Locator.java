package com.htc.videohub.engine;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Locates the caller (best attempt) and retrieves the country code. Defers to
 * SIM if present.
 */
public class Locator {
    /**
     * Simple listener API to notify callbacks.
     */
    public interface OnLocatorListener {
        /**
         * Location found
         * 
         * @param countryCode
         *            ISO Country Code
         */
    	public void onLocated(String countryCode, String postalCode);

    }

    /**
     * Receives the whole resolved Address from getFullLocation. It receives null when no location
     * can be resolved.
     */
    public interface OnFullLocatorListener {
        /**
         * Location found
         * 
         * @param address
         *            Resolved Address
         */
        public void onLocated(Address address);
    }

    protected static String LOG_TAG = Locator.class.getSimpleName();
    private OnLocatorListener mListener;
    private OnFullLocatorListener mFullListener;
    private Context mContext;
    
    public Locator(Context context) {
        mContext = context;
    }
    
    /**
     * Cancels any outstanding lookups. Call this if the Activity goes away.
     */
    public void cancel() {
    	mListener = null;
    	mFullListener = null;
        // Cancel the Address lookup too...
        if (mAddressFromGeoLocation != null) {
            mAddressFromGeoLocation.cancel(true);
            mAddressFromGeoLocation = null;
        }

        if ((mLocationManager != null) && (mLocationListener != null)) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        mLocationManager = null;
    }

    /**
     * Gets the location and provides it to the callback. If the location is not
     * available, the callback receives empty strings.
     * @param listener
     *            the listener to provide the information
     */

    public void getLocation(OnLocatorListener listener) {
    	mListener = listener;
        TelephonyManager mTelephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        
        // Attempt to use the SIM card information to get the country.
        String country = mTelephonyManager.getSimCountryIso();
        
        Log.d(LOG_TAG, "SIM Country is: " + country);
        
        // If we didn't get the country from the SIM, try using the GeoLocation
        if (TextUtils.isEmpty(country) && Geocoder.isPresent()) {
            // Attempt to find it with the location itself.
            // The callback(s) will perform the actual work.
            if (!getGeoLocation())
                clearLocation();
        } else {
            Log.d(LOG_TAG, String.format("Not performing geolocation. Country = '%1$s', geocoder = '%2$b'.", country, Geocoder.isPresent()));
            // The SIM provides no postal code
            setLocation(country, "");
        }
    }

    /**
     * Skips the SIM entirely. On failure the full listener receives null.
     */
    public void getFullLocation(OnFullLocatorListener listener) {
        mFullListener = listener;
        // Attempt to find it with the location itself.
        // The callback(s) will perform the actual work.
        if (!getGeoLocation())
            clearFullLocation();
    }

    /**
     * Calls the callback with the information.
     * 
     * @param country
     *            the country code to report.
     * @param postalCode
     *            the postal code to report.
     */
    private void setLocation(String country, String postalCode) {
        if (mListener != null) {
        	mListener.onLocated(country, postalCode);
        	mListener = null;
        }
        // Make sure all other updates are stopped
        cancel();
    }
    
    private void setLocation(Address addr) {
        // When both listeners are set, the country/postal listener wins and the full listener gets
        // nothing.
        if (mListener != null) {
        	mListener.onLocated(addr.getCountryCode(), addr.getPostalCode());
        	mListener = null;
        } else if (mFullListener != null) {
            mFullListener.onLocated(addr);
            mFullListener = null;
        }
        // Make sure all other updates are stopped
        cancel();
    }

    /**
     * If we failed to find the location, pass an empty entry.
     */
    private void clearLocation() {
    	setLocation("", "");
    }

    private void clearFullLocation() {
        // The cast picks the Address overload. mListener must be null here, because that branch
        // would dereference the null address.
        setLocation ((Address)null);
    }

    /**
     * Calculate the user's location from the last known GPS or network location.
     * 
     * @return True if managed to get a location, false otherwise.
     */

    private boolean getGeoLocation() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        Location location;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> matchingProviders = mLocationManager.getProviders(criteria, true);

        // The coarse-criteria provider check only gates the attempt. The GPS fix is still tried
        // first, then the network fix.
        if (matchingProviders.size() > 0) {
            location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Log.d(LOG_TAG, "location: " + location + " from gps provider");
            if (location == null || isLocationTooOld( location )) {
                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Log.d(LOG_TAG, "location: " + location + " from network provider");
                if (location == null || isLocationTooOld( location )) {
                    return false;
                }
            }

        } else {
            Log.d(LOG_TAG, "getGeoLocation: Cannot get a location");
            return false;
        }

        Log.d(LOG_TAG, "getGeoLocation: using location - " +
              "Longitude: " + location.getLongitude() +
              " /Latitude: " + location.getLatitude());

		getAddressFromGeoLocation( location );


        return true;
    }
    
    private static boolean isLocationTooOld(Location location) {
        // 1000 * 3600 * 10 = 36,000,000 ms. This int product fits without overflow before being
        // widened to long.
        final long TEN_HOURS = 1000 * 3600 * 10;

        long now = System.currentTimeMillis();
        long delta = now - location.getTime();

        Log.d(LOG_TAG, "isLocationTooOld: location data age: " + delta/1000 + " seconds");

        // A fix whose timestamp is in the future gives a negative delta and is treated as fresh.
        return (delta > TEN_HOURS);
    }

    /**
     * Fires off a background task to translate the location into an address.
     * This is for obtaining the country code.
     * 
     * @param loc
     *            the location to convert.
     */
    private void getAddressFromGeoLocation(Location loc) {
        // mLocationManager is null after cancel(), so this also stops a late listener callback
        // from starting a new lookup.
        if (mLocationManager != null && mContext != null) {
            mAddressFromGeoLocation = new AddressFromGeoLocationTask().execute(loc);
        } else {
            Log.d(LOG_TAG, "getAddressFromGeoLocation: No activity");
        }
    }

    private AsyncTask<Location, Void, Address> mAddressFromGeoLocation;

    /**
     * Listens to location changes to obtain the phone's geo-location.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.d(LOG_TAG, "onLocationChanged");
            getAddressFromGeoLocation(location);
        }

        public void onProviderDisabled(String provider) {
            clearLocation();
        }

        public void onProviderEnabled(String provider) {
            // no-op
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            // no-op
        }
    };

    private LocationManager mLocationManager;

    /**
     * Retrieves an address given a geo-location.
     */
    private class AddressFromGeoLocationTask extends AsyncTask<Location, Void, Address> {
        /**
         * Runs on the UI thread. A cancelled or empty result reports empty strings to the
         * country/postal listener, or the null Address to the full listener.
         */
        @Override
        protected void onPostExecute(Address result) {
            Log.d(LOG_TAG, "AddressFromGeoLocationTask.onPostExecute");

            if (result != null && !this.isCancelled())
                setLocation(result);
            else if (mListener == null)
                clearFullLocation();
            else
                clearLocation();
        }

        @Override
        protected Address doInBackground(Location... params) {
            Log.d(LOG_TAG, "AddressFromGeoLocationTask.doInBackground");
            Address addr = null;
            if (!this.isCancelled()) {
                Geocoder geo = new Geocoder(mContext, Locale.getDefault());
                Location loc = params[0];
                List<Address> addrs = null;
                try {
                    Log.d(LOG_TAG, "AddressFromGeoLocationTask.doInBackground: Getting geocode information");
                    // Asks for only one result. The call can block on the network, which is why it
                    // runs on the background thread.
                    addrs = geo.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Swallow the exception
                    Log.d(LOG_TAG, String.format("Location Address: Failed %s", e.toString()));
                }

                if (addrs != null && addrs.size() > 0) {
                    addr = addrs.get(0);
                    Log.d(LOG_TAG, String.format("Provider:%s, ADRS:%s, CITY:%s, ZIP:%s, CountryCode: %s",
                            loc.getProvider(),
                            addr.getMaxAddressLineIndex() > 0 ? addr.getAddressLine(0) : "",
                            addr.getLocality(),
                    		addr.getPostalCode(),
                    		addr.getCountryCode()));
                }
                else {
                    Log.d(LOG_TAG, "AddressFromGeoLocationTask.doInBackground: No address information available");
                }
            }
            else {
                Log.d(LOG_TAG, "AddressFromGeoLocationTask.doInBackground isCancelled");
            }

            Log.d(LOG_TAG, "AddressFromGeoLocationTask.doInBackground: Returning:" + addr);

            return addr;

        }

    }
}
