/*
 * Holds one country's settings parsed from a service response, and checks whether a postal code
 * fits a country's provider selection mode. parseJSON takes the first item from a
 * CacheErrorControlArray and reads its fields through the COUNTRY_PAIRS table. It then replaces
 * the language entry with a list built from the delimited languages field.
 * isProviderSelectionValid is static and independent of any instance, and updateCountryName swaps
 * the service's country name for a locale-based one from CountryMapping.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryResult extends BaseResult
{

    //Keep these constants sorted alphabetically:
    public static final String COUNTRY_CODE = "countryCode";
    public static final String COUNTRY_DOMAIN_NAME = "countryDomainName";
    public static final String COUNTRY_GENRES = "countryGenres";
    public static final String COUNTRY_LANGUAGES = "countryLanguages";
    public static final String COUNTRY_NAME = "countryName";
    public static final String COUNTRY_OTHER_PROVIDERS = "countryOtherProviders";
    public static final String COUNTRY_PROVIDER_SELECTION = "countryProviderSelection";
    public static final String COUNTRY_TIMEZONE = "countryTimezone";
    /**
     * The empty selection value. A selection equal to it, or a null selection, always passes
     * isProviderSelectionValid.
     */
    public static final String NONE = "";
    public static final String REGION = "region";
    public static final String SUBREGION = "subregion";
    public static final String ZIP_CODE = "zipcode";

    
    

    
    /**
     * 
     * @param providerSelection provider selection value of the country
     * @param postalCode postal code, may be blank or null
     * @return isValidProviderSelection
     */
    public static boolean isProviderSelectionValid(String providerSelection, String postalCode) {
        // Non-strict, so a zipcode selection passes even with no postal code.
        return isProviderSelectionValid(providerSelection, postalCode, false);
    }
    
    /**
     * 
     * @param providerSelection provider selection value of the country
     * @param postalCode postal code, may be blank or null
     * @param bStrictZipCodeCheck Flag to require a non-blank postal code for the zipcode selection.
     * @return whether the postal code fits the provider selection
     */
    public static boolean isProviderSelectionValid(String providerSelection, String postalCode, boolean bStrictZipCodeCheck)
    {
        // Blank means null or empty, as TextUtils.isEmpty defines it, so a postal code made only
        // of whitespace counts as present.
        boolean validPostalCode = (!TextUtils.isEmpty(postalCode));
        boolean valid = true;
        // Selection values match case-insensitively, so "Region" and "REGION" both take this
        // branch. The asserts in these branches run only when assertions are enabled, and the
        // returned value does not depend on them.
        if (REGION.equalsIgnoreCase(providerSelection)) {
            assert(validPostalCode); //this should never happen
            valid = validPostalCode;
        }
        
        else if (ZIP_CODE.equalsIgnoreCase(providerSelection)) {
            if(bStrictZipCodeCheck) {
                // a postal code is only required when a strict check is requested
                assert (validPostalCode); //this should never happen
                valid = validPostalCode;
            }
                
        }
        
        else if (SUBREGION.equalsIgnoreCase(providerSelection)) {
           
            if (!validPostalCode) {
                valid = false;
            }
            else {
            	
                // The postal code must split into both a region part and a subregion part; if
                // either comes back empty, the result is false.
                Pair<String, String> regionCodesPair = Utils.getRegionCodesPair(postalCode);
                boolean validRegionCode = !TextUtils.isEmpty(regionCodesPair.first);
                boolean validSubRegionCode = !TextUtils.isEmpty(regionCodesPair.second);
                
                if (!validRegionCode || !validSubRegionCode) {
                    valid = false;
                }
                else {
                    valid = true;
                }
            }
        }
        else if (!"".equalsIgnoreCase(providerSelection) && (providerSelection!= null)) {
            valid = false;
        }
        return valid;
    }

    
    private static final JSONMapping.JSONPair<?>[] COUNTRY_PAIRS =
    {
        new JSONMapping.StringPair(COUNTRY_CODE, "countryCode", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringArrayPair(COUNTRY_LANGUAGES, "languages", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(COUNTRY_PROVIDER_SELECTION, "providerSelection", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(COUNTRY_NAME, "countryName", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(COUNTRY_TIMEZONE, "timezone", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(COUNTRY_DOMAIN_NAME, "domainName", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(COUNTRY_OTHER_PROVIDERS, "otherProviders", JSONMapping.PairRequirement.Optional),
    };
    

    public CountryResult(String mediaSourceName) {
        super(mediaSourceName);
    }


    static public CountryResult parseJSON(CacheErrorControlArray cacheErrors, Context context) throws MediaSourceException
    {
        // Only the first array item is read, and any other items are ignored.
        JSONObject json = cacheErrors.getArrayItem(0);
        CountryResult res = new CountryResult("Peel");
        ArrayList<String> cLanguageList = new ArrayList<String>();
        
        try
        {        
            // Each delimited language becomes one list entry, and the list is stored only after
            // parseJSONPairs has run.
            String[] aResult = JSONHelper.getDelimitedStrings(json, "languages");
            for(String language : aResult )
            {
                cLanguageList.add( language );
            }
            
            res.parseJSONPairs(json, COUNTRY_PAIRS, context);
            res.add(COUNTRY_LANGUAGES, cLanguageList); // to overrule what the above statement already parsed
        }
        catch(JSONException e)
        {
            // JSON errors are handed to the error array with a label naming this method.
            cacheErrors.throwException(e, CountryResult.class.getSimpleName() + " parseJSON");
        }
        
        return res;
    }
    
    
    
    
    
    /**
     * Replace the country name with a locale-based name from the CountryMapping.
     */
    public void updateCountryName(Context ctx) throws DataException
    {
        String countryCode = this.getString(COUNTRY_CODE);
        String countryName = CountryMapping.getCountryName(countryCode);
        if (countryName != null)
        {
            this.add(COUNTRY_NAME, countryName);
        }
        else
        {
            // The service-supplied name is kept when no mapping is found.
            Log.w(CountryResult.class.getSimpleName(), "Unable to find Country Code: " + countryCode + ". using strings provided by service");
        }
    }
}
