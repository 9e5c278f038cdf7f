/*
 * Holds one provider configuration for the settings screens by wrapping a ProviderConfigData. Its
 * setters write that object's fields directly, and a separate provider string list is kept outside
 * it. Equality and hashing depend only on the provider configuration id, so two unsaved configs
 * with null ids compare equal. The class is Parcelable: writeToParcel and the private Parcel
 * constructor must write and read the same fields in the same order, and channels are written as a
 * count followed by each record, with -1 standing for a null list.
 */
package com.htc.videohub.ui.Settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.engine.FlagSet;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.ProviderConfigData;
import com.htc.videohub.engine.data.provider.ProviderConfig;

import java.util.ArrayList;
import java.util.List;

public class SettingsProviderConfig implements ProviderConfig, Parcelable {

    /**
     * Log tag for the parcel tracing below.
     */
    protected static String SETTINGS_TAG = "NOOBE";
    
    /**
     * Backing store for every field except mPeelProviderList; each constructor assigns it before
     * anything else runs.
     */
    private ProviderConfigData mProviderConfigData;
    
    // not a fully-saved provider config
    public SettingsProviderConfig() {
        super();
        mProviderConfigData = new ProviderConfigData();
    }
    
    // not a fully-saved provider config
    public SettingsProviderConfig (ProviderConfig providerConfiguration) {
        super();
        
        // ProviderConfigData copies from the interface, but the provider list exists only on this
        // class. It is copied separately when the source is also a SettingsProviderConfig; from
        // any other ProviderConfig, the list stays null.
        mProviderConfigData = new ProviderConfigData( providerConfiguration );
        
        if ( providerConfiguration instanceof SettingsProviderConfig ) {
            SettingsProviderConfig otherConfig = (SettingsProviderConfig) providerConfiguration;
            if (otherConfig.mPeelProviderList != null) {
                // A new list is made here, so later changes to the source's list do not reach this
                // one.
                mPeelProviderList = new ArrayList<String>( otherConfig.mPeelProviderList );
            }
        }
    }
    
    public Long getProviderConfigurationId() { return mProviderConfigData.getProviderConfigurationId(); }
    /**
     * Setters assign the ProviderConfigData fields directly, while getters go through its accessor
     * methods.
     */
    public void setProviderConfigurationId(Long providerConfigurationId) { mProviderConfigData.mProviderConfigurationId = providerConfigurationId; }

    public Long getUserConfigurationId() { return mProviderConfigData.getUserConfigurationId(); }
    public void setUserId(Long userId) { mProviderConfigData.mUserConfigurationId = userId; }

    public String getCountryCode() { return mProviderConfigData.getCountryCode(); }
    public void setCountryCode(String countryCode) { mProviderConfigData.mCountryCode = countryCode; }

    public String getPostalCode() { return mProviderConfigData.getPostalCode(); }
    public void setPostalCode(String postalCode) { mProviderConfigData.mPostalCode = postalCode; }

    public String getProviderSelection() { return mProviderConfigData.getProviderSelection(); }
    public void setProviderSelection(String providerSelection) { mProviderConfigData.mProviderSelection = providerSelection; }

    public String getMso() { return mProviderConfigData.getMso(); }
    public void setMso(String mso) { mProviderConfigData.mPeelProviderMSO = mso; }
    
    public String getPeelProviderId() { return mProviderConfigData.getPeelProviderId(); }
    public void setProviderId(String providerId) { mProviderConfigData.mPeelProviderId = providerId; }

    /**
     * Null until it is set, copied or read from a parcel. The setter copies its argument, but the
     * getter returns this internal list itself.
     */
    private ArrayList<String> mPeelProviderList;
    public void setPeelProviderList(ArrayList<String> providerList) {
        // Passing null throws a NullPointerException from the ArrayList constructor.
        mPeelProviderList = new ArrayList<String> ( providerList );
    }
    public ArrayList<String> getPeelProviderList() {
        return mPeelProviderList;
    }

    public String getPeelProviderName() { return mProviderConfigData.getPeelProviderName(); }
    public void setPeelProviderName(String providerName) { mProviderConfigData.mPeelProviderName = providerName; }
    
    public void setProviderComplete(boolean providerComplete) { mProviderConfigData.setProviderComplete(providerComplete); }
    public boolean getProviderComplete() { return mProviderConfigData.getProviderComplete(); }

    public void setHDPreferred(boolean hdpreferred) { mProviderConfigData.setHDPreferred(hdpreferred); }
    public boolean getHDPreferred() { return mProviderConfigData.getHDPreferred(); }
    
    public void setIsPeelCountry(boolean ispeelcountry) { mProviderConfigData.setIsPeelCountry(ispeelcountry); }
    public boolean getIsPeelCountry() { return mProviderConfigData.getIsPeelCountry(); }
    
    public void setDeleteOnStartup(boolean deleteonstartup) { mProviderConfigData.setDeleteOnStartup(deleteonstartup); }
    public boolean getDeleteOnStartup() { return mProviderConfigData.getDeleteOnStartup(); }

    public void setDontShowConfigChangeNotification(boolean dontShow) { mProviderConfigData.setDontShowConfigChangeNotification(dontShow); }
    public boolean getDontShowConfigChangeNotification() { return mProviderConfigData.getDontShowConfigChangeNotification(); }

    
    @Override
    public int getFlags() { return mProviderConfigData.getFlags(); }

    public void setRoomName(String roomName) { mProviderConfigData.mRoomName = roomName; }
    public String getRoomName() { return mProviderConfigData.getRoomName(); }
    
    public void setIrRemoteId(long irRemoteId) { mProviderConfigData.mIrRemoteId = irRemoteId; }
    public long getIrRemoteId() { return mProviderConfigData.getIrRemoteId(); }

    public void setPeelRoomId(int peelRoomId) { mProviderConfigData.mPeelRoomId = peelRoomId; }
    public int getPeelRoomId() { return mProviderConfigData.getPeelRoomId(); }
    
    @Override
    public boolean getFlag(int flagIndex) { return mProviderConfigData.getFlag(flagIndex); }

    /**
     * Flags are addressed by index. writeToParcel stores all of them together as a single int.
     */
    public void setFlag(int flagIndex, boolean flagValue) { mProviderConfigData.setFlag(flagIndex, flagValue); }

    
    public void setChannels(List<DbChannelRecord> channels) {mProviderConfigData.setChannels(channels);}
    public List<DbChannelRecord> getChannels() { return mProviderConfigData.getChannels(); }

    public boolean isValidPeelConfig() { return mProviderConfigData.isValidPeelConfig(); }
    
    @Override
    public boolean equals(final Object that) {

        // If we are being compared with ourselves we must be ==
        if (this == that)
            return true;

        // that is of the wrong type, so we cannot be == 
        if (!(that instanceof ProviderConfig))
            return false;

        // Any ProviderConfig implementation can match, not only this class, and only the ids are
        // compared. For example, ids 7 and 7 give true, 7 and null give false, and null and null
        // give true.
        ProviderConfig thatProvider = (ProviderConfig)that;

        // they're not the same if only one of the IDs is non-null.
        if (getProviderConfigurationId() == null || thatProvider.getProviderConfigurationId() == null) {
            // if only one of the ID's is null, equality is only true if both are null.
            if (getProviderConfigurationId() != null || thatProvider.getProviderConfigurationId() != null) {
                return false;  
            }
        } else {
            return getProviderConfigurationId().equals(thatProvider.getProviderConfigurationId());
        }
        
        // both IDs are null
        return true;
    }
    
    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and every config with a null id hashes to
        // 0, just as they all compare equal.
        if ( getProviderConfigurationId() != null )
            return getProviderConfigurationId().hashCode();
        return 0;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Log.d(SETTINGS_TAG, "writeToParcel :" + toString());

        // writeValue keeps a null Long distinct from a number, and readValue(null) in the Parcel
        // constructor reads it back. Every write below has a matching read in the same position.
        dest.writeValue(mProviderConfigData.mProviderConfigurationId);
        dest.writeValue(mProviderConfigData.mUserConfigurationId);
        dest.writeString(mProviderConfigData.mCountryCode);
        dest.writeString(mProviderConfigData.mPostalCode);
        dest.writeString(mProviderConfigData.mProviderSelection);
        dest.writeString(mProviderConfigData.mPeelProviderMSO);
        dest.writeString(mProviderConfigData.mPeelProviderId);
        dest.writeString(mProviderConfigData.mPeelProviderName);
        // All flags are packed into one int and rebuilt with new FlagSet on read.
        dest.writeInt(mProviderConfigData.mFlags.getAllFlags());
        dest.writeString(mProviderConfigData.mRoomName);
        dest.writeLong(mProviderConfigData.mIrRemoteId);
        dest.writeInt(mProviderConfigData.mPeelRoomId);
        // A null list is written so that createStringArrayList reads it back as null.
        dest.writeStringList(mPeelProviderList);
        
        List<DbChannelRecord> channels = mProviderConfigData.getChannels();
        if ( channels == null ) {
            // -1 marks a null channel list, so it stays distinct from an empty list, which writes
            // 0.
            dest.writeInt(-1);
        } else {
            dest.writeInt(channels.size());
            for ( DbChannelRecord rec : channels ) {
                // Each record is written with its class name; the reader loads it with
                // DbChannelRecord's class loader.
                dest.writeParcelable(rec, flags);
            }
        }
    }
    
    /**
     * Reached only through CREATOR. It reads the fields in exactly the order writeToParcel wrote
     * them.
     */
    private SettingsProviderConfig(Parcel in) {
        Log.d(SETTINGS_TAG, "SettingsProviderConfig(Parcel in)");

        mProviderConfigData = new ProviderConfigData();
        
        mProviderConfigData.mProviderConfigurationId = (Long)in.readValue(null);
        mProviderConfigData.mUserConfigurationId =     (Long)in.readValue(null);
        mProviderConfigData.mCountryCode = in.readString();
        mProviderConfigData.mPostalCode = in.readString();
        mProviderConfigData.mProviderSelection = in.readString();
        mProviderConfigData.mPeelProviderMSO = in.readString();
        mProviderConfigData.mPeelProviderId = in.readString();
        mProviderConfigData.mPeelProviderName = in.readString();
        mProviderConfigData.mFlags = new FlagSet(in.readInt());
        mProviderConfigData.mRoomName = in.readString();
        mProviderConfigData.mIrRemoteId = in.readLong();
        mProviderConfigData.mPeelRoomId = in.readInt();
        mPeelProviderList = in.createStringArrayList();
        
        int numChannels = in.readInt();
        
        // A count of -1 restores null, while 0 restores an empty list.
        if ( numChannels < 0 ) {
            mProviderConfigData.setChannels(null);
        } else {
            List<DbChannelRecord> channels = new ArrayList<DbChannelRecord> ();
            for ( int i = 0; i < numChannels; ++i ) {
                channels.add( (DbChannelRecord)in.readParcelable(DbChannelRecord.class.getClassLoader()) );
            }
            mProviderConfigData.setChannels(channels);
        }
        Log.d(SETTINGS_TAG, "SettingsProviderConfig readFromParcel :" + toString());
    }


    public static final Parcelable.Creator<SettingsProviderConfig> CREATOR = new Parcelable.Creator<SettingsProviderConfig>() {

        @Override
        public SettingsProviderConfig createFromParcel(Parcel input) {
            return new SettingsProviderConfig(input);
        }

        @Override
        public SettingsProviderConfig[] newArray(int numArrays) {
            return new SettingsProviderConfig[numArrays];
        }
        
    };

    @Override
    public String toString() {
        // Null ids print as "null" instead of going through Long.toString. The value shown after
        // mRoomId comes from getIrRemoteId, and neither the channels nor the provider list are
        // included.
        String pid = "null";
        if ( getProviderConfigurationId() != null )
            pid = Long.toString( getProviderConfigurationId() );
        
        String uid = "null";
        if ( getUserConfigurationId() != null )
            uid = Long.toString( getUserConfigurationId() );
        
        return String.format("pid=%s, uid=%s, mCountryCode = %s, mPostalCode = %s, mProviderSelection = %s, mPeelProviderMSO = %s, mPeelProviderId = %s, mPeelProviderName = %s, mProviderComplete = %b, mHDPreferred = %b, mIsPeelCountry = %b, mDeleteOnStartup = %b, mDontShowConfigChangeNotification = %b, mRoomName = %s, mRoomId = %d, mPeelRoomId = %d", 
                pid,
                uid,
                getCountryCode(),
                getPostalCode(),
                getProviderSelection(),
                getMso(),
                getPeelProviderId(),
                getPeelProviderName(),
                getProviderComplete(),
                getHDPreferred(),
                getIsPeelCountry(),
                getDeleteOnStartup(),
                getDontShowConfigChangeNotification(),
                getRoomName(),
                getIrRemoteId(),
                getPeelRoomId() );
    }

    @Override
    public ProviderConfig.ConfigurationState getConfigurationState() {
        return mProviderConfigData.getConfigurationState();
    }

}
