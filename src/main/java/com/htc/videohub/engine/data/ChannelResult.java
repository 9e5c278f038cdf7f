/*
 * Wraps one TV channel record parsed from a JSON object in the key-value store inherited from
 * BaseResult, and works out which channel number to show or sort by. getChannelNumber resolves the
 * number each time it is called: it prefers an explicitly set mapped number, then the
 * ChannelManager's mapping by program service id, then its mapping by the raw number, and finally
 * the raw number itself. getString and getToString expose that resolved number under two virtual
 * keys that are never stored. compareTo and ChannelComparator order channels numerically after
 * turning a dash into a decimal point, and fall back to string order when a number doesn't parse.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.ChannelManager;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.Comparator;

import org.json.JSONObject;

public class ChannelResult extends BaseResult implements Comparable<ChannelResult>
{
    //Keep these constants sorted alphabetically:
    public static final String CHANNEL_CALL_SIGN = "channelCallSign";
    public static final String CHANNEL_IMAGE_URL = "channelImageURL";
    public static final String CHANNEL_LANGUAGE = "channelLanguage";
    /**
     * Virtual key: it is never stored in the map, and getString and getToString compute it from
     * getChannelNumber on each call.
     */
    public static final String CHANNEL_MAPPED_NUMBER = "channelMappedNumber";
    /**
     * Virtual key like the one above, but the value passes through Utils.trimLeadingZeros before
     * it is returned.
     */
    public static final String CHANNEL_MAPPED_NUMBER_FOR_DISPLAY = "channelMappedNumberForDisplay";
    public static final String CHANNEL_NAME = "channelName";
    public static final String CHANNEL_NUMBER_FROM_PEEL = "channelNumber";
    public static final String CHANNEL_PRGSVCID = "channelPrgsvcid";
    public static final String CHANNEL_QUALITY = "channelQuality";
    public static final String CHANNEL_TIER = "channelTier";
    
    
    

    /**
     * Each pair ties a key of this result to a field of the incoming JSON object and says whether
     * that field must be present, and parseJSONPairs walks this table. The raw channel number is
     * optional with a null default, and the quality enum falls back to Unknown.
     */
    private static final JSONMapping.JSONPair<?>[] CHANNEL_PAIRS =
    {
        new JSONMapping.StringPair(CHANNEL_CALL_SIGN, "callsign", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(CHANNEL_NUMBER_FROM_PEEL, "channelnumber", JSONMapping.PairRequirement.Optional,
                null),
        new JSONMapping.StringPair(CHANNEL_IMAGE_URL, "imageurl", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(CHANNEL_LANGUAGE, "lang", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(CHANNEL_NAME, "name", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(CHANNEL_PRGSVCID, "prgsvcid", JSONMapping.PairRequirement.Required),
        new JSONMapping.IntegerPair(CHANNEL_TIER, "tier", JSONMapping.PairRequirement.Optional),
        new JSONMapping.EnumPair<ChannelQualityType>(ChannelQualityType.class, CHANNEL_QUALITY, "type", JSONMapping.PairRequirement.Optional, ChannelQualityType.Unknown),
    };
    
    
    public static enum ChannelQualityType
    {
        Unknown,
        SD,
        HD
    }
    

    
    /**
     * Used only for number mapping; when it is null, getChannelNumber returns the explicit or raw
     * number unchanged.
     */
    private ChannelManager mChannelManager = null;
    
    /**
     * When non-null, this overrides every other source in getChannelNumber.
     */
    private String mMappedChannelNumberToSerialize = null;

    public ChannelResult(String mediaSourceName, ChannelManager channelManager) {
        // Hands the pair count to the base constructor along with the media source name.
        super(CHANNEL_PAIRS.length, mediaSourceName);
        mChannelManager = channelManager;
    }

    @Override
    public void visit(ResultVisitor visitor) {
        visitor.visit(this);
    }
    
    
    /**
     * Reads the stored quality back by its name. A name that is not an enum constant is logged,
     * trips the assert when assertions are enabled, and yields Unknown.
     */
    public ChannelQualityType getQuality(){
        String res = getString(CHANNEL_QUALITY);
        ChannelQualityType type = null;
        try
        {
            type = ChannelQualityType.valueOf(res);
        }
        catch(IllegalArgumentException exception)
        {
            Log.e(ChannelResult.class.getName(), res + " is not a valid ChannelQualityType!");
            assert(false);
            type = ChannelQualityType.Unknown;
        }
        return type;
    }
    
    

    @SuppressWarnings("boxing")
    public static ChannelResult parseJSON(JSONObject obj, Context ctx, ChannelManager channelManager) throws DataException
    {
        // Every channel parsed here is tagged with the same fixed media source name.
        ChannelResult res = new ChannelResult("Peel", channelManager);
        
        res.parseJSONPairs(obj, CHANNEL_PAIRS, ctx);
        
        String channelNumber = res.getString(CHANNEL_NUMBER_FROM_PEEL);
        if (channelNumber != null)
        {
            res.add(CHANNEL_NUMBER_FROM_PEEL, channelNumber);
        }
        
        return res;
    }
    
    public String toString()
    {
        // Shows the resolved number, which is not always the raw one, so the output depends on any
        // mapped number that was set and on the ChannelManager's state.
        return getChannelNumber() + " " + getString(CHANNEL_NAME);
    }

    public int compareTo(ChannelResult to) 
    {
        int i = 0;
        String currentCh = orEmpty(this.getChannelNumber());
        String otherCh = orEmpty(to.getChannelNumber());
        // Numeric order comes first, and equal numbers fall back to string order. For example,
        // "5-1" and "5-10" both become 5.1 as floats, yet "5-1" still sorts before "5-10".
        try {
            float currentNo = this.getChannelNumberFloat();
            float otherNo = to.getChannelNumberFloat();
            
            if(currentNo < otherNo){
                i = -1;
            }
            else if(currentNo > otherNo){
                i = 1;
            }
            else{
                i = currentCh.compareTo(otherCh);
            }
        } catch (NumberFormatException e) {
            // Reached when either number is null, empty or not numeric after the dash swap. A null
            // number compares as the empty string, so it sorts before any other.
            i = currentCh.compareTo(otherCh);
        }

        return i;
    }
    
    private static String orEmpty(String number)
    {
        return (number == null) ? "" : number;
    }

    public void setChannelMappedNumberToSerialize( String mappedChannelNumber )
    {
        mMappedChannelNumberToSerialize = mappedChannelNumber;
    }
    
    @SuppressWarnings("boxing")
    public void setPeelChannelNumber( String number )
    {
        add(CHANNEL_NUMBER_FROM_PEEL, number);
    }
    
    private String getChannelNumber()
    {
        // If a mapped number was set, return it.
        // Otherwise, map the number through the channel manager if possible.
        // If that isn't possible, just return the number from peel:
        
        String number = null;
        
        if (mMappedChannelNumberToSerialize != null)
        {
            number = mMappedChannelNumberToSerialize;
        }
        else 
        {
            // Prefer mapping by the prgsvcid over the CHANNEL_NUMBER_FROM_PEEL.
            String prgsvcid = getString(CHANNEL_PRGSVCID);
            if ((prgsvcid != null) && (mChannelManager != null))
            {
                // A hit here returns at once, so the raw-number mapping below is never consulted.
                number = mChannelManager.getMappedChannelByPrgSvcId(prgsvcid);
                if (number != null)
                {
                    return number;
                }
            }

            
            // No mapping by prgsvcid - look up the mapping using the CHANNEL_NUMBER_FROM_PEEL if possible:
            number = getString(CHANNEL_NUMBER_FROM_PEEL);
            if ((number != null) && (mChannelManager != null))
            {
                String mappedNumber = mChannelManager.getMappedChannelByNumber(number);
                if (mappedNumber != null)
                {
                    number = mappedNumber;
                }
            }
        }
        
        // This is null only when no explicit number was set, no mapping exists and the JSON had no
        // channel number.
        return number;
        
    }
    
    
    public String getToString( String key )
    {
        // The virtual keys are checked before the base lookup, so they never reach the stored map.
        if ( CHANNEL_MAPPED_NUMBER.equals(key) )
            return getChannelNumber();
        else if ( CHANNEL_MAPPED_NUMBER_FOR_DISPLAY.equals(key) )
            return Utils.trimLeadingZeros(getChannelNumber());
        else
            return super.getToString(key);
    }
    
    public String getString( String key )
    {
        if ( CHANNEL_MAPPED_NUMBER.equals(key) )
            return getChannelNumber();
        else if ( CHANNEL_MAPPED_NUMBER_FOR_DISPLAY.equals(key) )
            return Utils.trimLeadingZeros(getChannelNumber());
        else
            return super.getString(key);
    }
    
    /**
     * "5-1" becomes 5.1; a null or non-numeric number throws NumberFormatException.
     */
    public float getChannelNumberFloat() {
        return Float.valueOf(orEmpty(getChannelNumber()).replace('-', '.'));
    }
    
    public static class ChannelComparator implements Comparator<BaseResult> {
        /**
         * true sorts by the resolved number through the virtual key, and false sorts by the raw
         * number stored from the JSON. The virtual key resolves only when the compared object's
         * class overrides getString to handle it, as ChannelResult does.
         */
        public ChannelComparator(boolean useMappedToSort) {
            if (useMappedToSort) {
                mMapKey = ChannelResult.CHANNEL_MAPPED_NUMBER;
            }
            else {
                mMapKey = ChannelResult.CHANNEL_NUMBER_FROM_PEEL;
            }
        }
        
        private String mMapKey;
        
        @Override
        public int compare(BaseResult ch0, BaseResult ch1)
        {
            // the channel number in string is "region-channel", use "." to replace "-"
            String origCh0 = orEmpty(ch0.getString(mMapKey)).replace('-', '.');
            String origCh1 = orEmpty(ch1.getString(mMapKey)).replace('-', '.');
             
            int i = 0;
            try {
                float no0 = Float.valueOf(origCh0);
                float no1 = Float.valueOf(origCh1);

                // Unlike compareTo, equal floats return 0 with no string tie-break, so "5-1" and
                // "5-10" compare as equal here.
                if(no0 < no1){
                    i = -1;
                }
                else if(no0 > no1){
                    i = 1;
                }
            } catch (NumberFormatException e) {
                // Any unparsable value makes the pair compare as plain strings, including a
                // missing value that was turned into an empty string.
                i = origCh0.compareTo(origCh1);
            }

            return i;
        }
    }
}
