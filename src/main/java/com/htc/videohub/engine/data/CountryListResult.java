/*
 * Holds one country entry, a code and a name, parsed from a JSON object in which both fields must
 * be present. It can also swap the service-supplied name for a locale-based one.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;

import org.json.JSONObject;

public class CountryListResult extends BaseResult
{
    //Keep these constants sorted alphabetically:
    public static final String COUNTRY_CODE = "countryCode";
    public static final String COUNTRY_NAME = "countryName";

    
    
    
    
    /**
     * Both fields are required, and parseJSONPairs reads each JSON field into the key of the same
     * name.
     */
    private static final JSONMapping.JSONPair<?>[] COUNTRY_LIST_PAIRS =
    {
        new JSONMapping.StringPair(COUNTRY_CODE, "countryCode", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(COUNTRY_NAME, "countryName", JSONMapping.PairRequirement.Required),
    };
    
    public CountryListResult(String mediaSourceName) {
        super(mediaSourceName);
    }


    


    

    public static CountryListResult parseJSON(JSONObject json, Context ctx) throws DataException
    {
        CountryListResult res = new CountryListResult("Peel");
        res.parseJSONPairs(json, COUNTRY_LIST_PAIRS, ctx);
        return res;
    }
    
    
    
    /**
     * Using the CountryMapping, replace the CountryName from what the webservice provided
     * with a locale-based CountryName.
     */
    public void updateCountryName(Context ctx)
    {
        String countryCode = this.getString(COUNTRY_CODE);
        String countryName = CountryMapping.getCountryName(countryCode);
        if (countryName != null)
        {
            // Overwrites the stored name only when the mapping yields one; otherwise the name from
            // the JSON stays.
            this.add(COUNTRY_NAME, countryName);
        }
    }
}
