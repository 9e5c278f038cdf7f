package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.exceptions.DataException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**A data class that stores the user settings.
 */
public class UserSettingResult extends BaseResult {

    // user setting result keys used by parseJSON
    public static final String COUNTRY_CODE = "countryCode";
    public static final String USER_ID = "userID";
    public static final String ZIP_CODE = "zipCode";
    public static final String PROVIDER_ID = "providerID";
    public static final String COUNTRY_LANGUAGES = "countryLanguages";
    public static final String AGE = "age";
    public static final String ROOM_ID = "roomId";
    public static final String PEEL_SECRET_KEY = "peelSecretKey";

    //maps the result keys to the JSON keys of the user settings
    private static final JSONMapping.JSONPair<?>[] SETTING_PAIRS = {
            new JSONMapping.StringPair(COUNTRY_CODE, "countryCode", JSONMapping.PairRequirement.Optional),            //Country code for the user
            new JSONMapping.StringPair(USER_ID, "id", JSONMapping.PairRequirement.Required),           //A unique ID associated with the user
            new JSONMapping.StringPair(ZIP_CODE, "zipcode", JSONMapping.PairRequirement.Optional),              //User's zipcode
            new JSONMapping.StringPair(PROVIDER_ID, "providerid", JSONMapping.PairRequirement.Optional),           //Provider ids selected by user
            new JSONMapping.StringArrayPair(COUNTRY_LANGUAGES, "langpreference", JSONMapping.PairRequirement.Optional),   //Lang Preference of user
            new JSONMapping.StringPair(AGE, "age", JSONMapping.PairRequirement.Optional),                 //User's Age
            new JSONMapping.StringPair(ROOM_ID, "roomid", JSONMapping.PairRequirement.Optional),     //Room ID
            new JSONMapping.StringPair(PEEL_SECRET_KEY, "userkey", JSONMapping.PairRequirement.Optional)               //Secret key of the user
    };

    public UserSettingResult(String mediaSourceName) {
        super(mediaSourceName);
    }

    /**
     * Creates a UserSettingResult from the given JSON.
     * @throws DataException
     */
    public static UserSettingResult parseJSON(JSONObject json, Context context) throws DataException {
        // Only "id" is required; every other setting may be absent from the response.
        UserSettingResult result = new UserSettingResult("Peel");
        result.parseJSONPairs(json, SETTING_PAIRS, context);
        return result;
    }

    public void setUserID(String userID) {
        add(USER_ID, userID);
    }

    public void setProvider(String provider) {
        add(PROVIDER_ID, provider);
    }

    public void setCountryCode(String countryCode){
        add(COUNTRY_CODE, countryCode);
    }

    public void setZipCode(String zipcode){
        add(ZIP_CODE, zipcode );
    }

    public void setLanguage(String language){
        add(COUNTRY_LANGUAGES, language);
    }

    public void setSecretPeelKey(String peelKey){
        add(PEEL_SECRET_KEY, peelKey);
    }

    /**
     *  A function to create a url parameter, like xxx=yyy&xxxx=yyyy&...
     */
    public String  createUrlParameter(){

        String result = new String();

        //combine each element
        for(JSONMapping.JSONPair<?> pair : SETTING_PAIRS){

            final String resultKey = pair.mResultKey;

            // The cast assumes getToString returns a String for every key; unset or empty values
            // are skipped entirely rather than sent as "key=".
            String value = (String)getToString(resultKey);
            if(value!=null && value.isEmpty()==false){
                // The "&" separator goes before every pair except the first one written, so no
                // leading or trailing separator appears.
                if(result.isEmpty()==false){
                    result +="&";
                }

                //encode it
                try {
                    // If UTF-8 encoding were ever refused, the raw value would still be appended
                    // unencoded.
                    value = URLEncoder.encode(value, "UTF-8");
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }

                // Only the value is encoded; the JSON keys are constant identifiers and are
                // written as they are.
                result += ""+pair.mJSONKey+"="+value;
            }

        }

        return result;
    }
}
