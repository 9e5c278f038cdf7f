package com.htc.videohub.engine.data;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class CountryMapping
{
    
    static final float DEFAULT_LOAD_FACTOR = 0.75f;
    private final static int mMaxExpectedCountries = 260;
    
    /**
     * Sized for about 260 countries with concurrency level 1, as writes are rare.
     */
    private static final ConcurrentHashMap<String, String> mCountryMap = new ConcurrentHashMap<String, String>(mMaxExpectedCountries,DEFAULT_LOAD_FACTOR, 1);
    
    
    
    /**  
     * @param countryCode ISO country code
     * @return The locale-based display name of the country, cached after the first lookup.
     */
    public static String getCountryName( String countryCode )
    {
        String name = mCountryMap.get(countryCode);
        if (name == null)
        {
            //it's not in the map yet, generate the name and add it to the map:
            Locale l = new Locale("", countryCode);
            name = l.getDisplayCountry();
            
            // Names are cached per code, so a later locale change keeps the first name.
            if (null != name)
                mCountryMap.put(countryCode, name);
        }
        
        return name;
    }

}
