/*
 * Holds one room's provider setup in public fields plus a FlagSet of bit options, and exposes them
 * through the ProviderConfig getters. The copy constructor takes every value from another
 * ProviderConfig and gives this object its own channel list. Flag reads and writes pass through
 * getInnerFlag and setInnerFlag, which keep the HD-preferred bit on. getConfigurationState and
 * isValidPeelConfig judge from the same fields how far setup has got.
 */
package com.htc.videohub.engine;

import android.text.TextUtils;

import com.htc.videohub.engine.data.CountryResult;
import com.htc.videohub.engine.data.provider.ProviderConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * ProviderConfig describes which provider the user is configured for.
 */
public class ProviderConfigData implements ProviderConfig {
	/*
	 * Constants
	 */
	
	public static final long mInvalidIrRemoteIdValue = -1;
	public static final int mInvalidPeelRoomIdValue = 0;
	public static final int mUpgradedRoomIdValue = 0;

	/**
	 * Each option is its own power-of-two bit, so options can be set and tested independently; a
	 * config that is complete and in a valid country has bits 0x2 and 0x4 set.
	 */
	private static final int HD_PREFERRED_BIT_VALUE = 0x00000001;
	private static final int PROVIDER_COMPLETE_BIT_VALUE = 0x00000002;
	private static final int IS_VALID_PEEL_COUNTRY_BIT_VALUE = 0x00000004;
    private static final int DELETE_ON_STARTUP_BIT_VALUE = 0x00000008;
    private static final int DONT_SHOW_CONFIG_CHANGE_NOTIFICATION_BIT_VALUE =  0x00000010;
    
	/*
	 * Fields
	 */
	
	public Long mProviderConfigurationId = null;
	public Long mUserConfigurationId = null;
	public String mPostalCode = null;
	public String mProviderSelection = null;
	public String mPeelProviderMSO = null;
	public String mPeelProviderId = null;
	public String mPeelProviderName = null;
	public FlagSet mFlags = new FlagSet();
	public String mRoomName = null;
	public long mIrRemoteId = mInvalidIrRemoteIdValue;
	public int mPeelRoomId = mInvalidPeelRoomIdValue;
	public String mCountryCode = null;
	/**
	 * getChannels hands out this same list and setChannels stores the caller's list itself, so
	 * edits made through either reference are seen by this object.
	 */
	public List<DbChannelRecord> mChannels = new ArrayList<DbChannelRecord>();

	/*
	 * Constructor(s)
	 */
	
	public ProviderConfigData() {
		initFlags();
	}
	
	public ProviderConfigData(ProviderConfig sourceProvider) {
		mProviderConfigurationId = sourceProvider.getProviderConfigurationId();
		mUserConfigurationId = sourceProvider.getUserConfigurationId();
		mPostalCode = sourceProvider.getPostalCode();
		mProviderSelection = sourceProvider.getProviderSelection();
		mPeelProviderMSO = sourceProvider.getMso();
		mPeelProviderId = sourceProvider.getPeelProviderId();
		mPeelProviderName = sourceProvider.getPeelProviderName();
		// Flags are copied from the source's bit value, then initFlags below turns the
		// HD-preferred bit on even if the source had it off.
		mFlags = new FlagSet(sourceProvider.getFlags());
		mRoomName = sourceProvider.getRoomName();
		mIrRemoteId = sourceProvider.getIrRemoteId();
		mPeelRoomId = sourceProvider.getPeelRoomId();
		mCountryCode = sourceProvider.getCountryCode();

		// A new DbChannelRecord is built for each source channel, so adding to or removing from
		// the source's list does not change this one.
		mChannels.clear();
		for (DbChannelRecord channel : sourceProvider.getChannels()) {
			mChannels.add(new DbChannelRecord(channel));
		}

		initFlags();
	}
	
	/*
	 * Accessor(s) - ProviderConfig overrides
	 */
	
	@Override
	public boolean getFlag(int flag) {
		return getInnerFlag(flag);
	}

	public void setFlag(int flag, boolean state) {
		setInnerFlag(flag, state);
	}
	
	@Override
	public Long getProviderConfigurationId() {
		return mProviderConfigurationId;
	}
	
	@Override
	public Long getUserConfigurationId() {
		return mUserConfigurationId;
	}

	@Override
	public String getCountryCode() {
		return mCountryCode;
	}

	@Override
	public String getPostalCode() {
		return mPostalCode;
	}

	@Override
	public String getProviderSelection() {
		return mProviderSelection;
	}

	@Override
	public String getMso() {
		return mPeelProviderMSO;
	}

	@Override
	public String getPeelProviderId() {
		return mPeelProviderId;
	}

	@Override
	public String getPeelProviderName() {
		return mPeelProviderName;
	}

	@Override
	public String getRoomName() {
		return mRoomName;
	}

	@Override
	public List<DbChannelRecord> getChannels() {
		return mChannels;
	}

    public void setChannels(List<DbChannelRecord> channels) {
        mChannels = channels;
    }

	@Override
	public long getIrRemoteId() {
		return mIrRemoteId;
	}

	@Override
	public int getPeelRoomId() {
		return mPeelRoomId;
	}

	@Override
	public int getFlags() {
		return mFlags.getAllFlags();
	}
	
	public void setProviderComplete(boolean complete) {
		setFlag(PROVIDER_COMPLETE_BIT_VALUE, complete);
	}

	public boolean getProviderComplete() {
		return getFlag(PROVIDER_COMPLETE_BIT_VALUE);
	}
	
	public void setHDPreferred(boolean preferHD)	{
		setFlag(HD_PREFERRED_BIT_VALUE, preferHD);
	}

	public boolean getHDPreferred()	{
		return getFlag(HD_PREFERRED_BIT_VALUE);
	}

	public void setIsPeelCountry(boolean isPeel) {
		setFlag(IS_VALID_PEEL_COUNTRY_BIT_VALUE, isPeel);
	}

	public boolean getIsPeelCountry() {
		return getFlag(IS_VALID_PEEL_COUNTRY_BIT_VALUE);
	}

    public void setDeleteOnStartup(boolean deleteonstartup) {
        setFlag(DELETE_ON_STARTUP_BIT_VALUE, deleteonstartup);
    }

    public boolean getDeleteOnStartup() {
        return getFlag(DELETE_ON_STARTUP_BIT_VALUE);
    }

    public void setDontShowConfigChangeNotification(boolean dontShow) {
        setFlag(DONT_SHOW_CONFIG_CHANGE_NOTIFICATION_BIT_VALUE, dontShow);
    }

    public boolean getDontShowConfigChangeNotification() {
        return getFlag(DONT_SHOW_CONFIG_CHANGE_NOTIFICATION_BIT_VALUE);
    }

	@Override
	public ConfigurationState getConfigurationState() {
		// Checks run in a fixed order and the first that fails decides the state: no country code
		// gives UNDEFINED, an unsupported country gives UNKNOWNCOUNTRY, no provider id gives
		// UNKNOWNPROVIDER. Only when every field passes does the provider-complete bit choose
		// between COMPLETE and AMBIGUOUS; a fully filled config with that bit off returns
		// AMBIGUOUS.
		ConfigurationState retVal = ConfigurationState.UNDEFINED;
		if (Utils.isStringNullOrEmpty(getCountryCode()))
			retVal = ConfigurationState.UNDEFINED;
		else if (!getIsPeelCountry())
			retVal = ConfigurationState.UNKNOWNCOUNTRY;
		else if (Utils.isStringNullOrEmpty(getPeelProviderId()))
			retVal = ConfigurationState.UNKNOWNPROVIDER;
		else if (!CountryResult.isProviderSelectionValid(getProviderSelection(), getPostalCode())) {
			// An invalid provider selection for the postal code falls back to UNDEFINED; with
			// assertions enabled the call throws here instead.
			retVal = ConfigurationState.UNDEFINED;
			assert(false);
		}
		else if (Utils.isStringNullOrEmpty(getMso()) ||
				Utils.isStringNullOrEmpty(getPeelProviderName()) ||
				Utils.isStringNullOrEmpty(getPeelProviderId())) {
			retVal = ConfigurationState.UNDEFINED;
			assert(false);
		}
		else
			retVal = getProviderComplete()?ConfigurationState.COMPLETE:ConfigurationState.AMBIGUOUS;
		
		return retVal;
	}
	
	@Override
	public boolean isValidPeelConfig() {
		// Looks only at provider id, country code and MSO, ignoring the flags, postal code and
		// provider name that getConfigurationState also checks.
		return !TextUtils.isEmpty(mPeelProviderId) &&
				!TextUtils.isEmpty(mCountryCode) &&
				!TextUtils.isEmpty(mPeelProviderMSO);
	}
	
	/*
	 * Helper method(s)
	 */
	
	private void initFlags() {
		setFlag(HD_PREFERRED_BIT_VALUE, true);
	}


    private boolean getInnerFlag(int flag) {
        // Reads of the HD-preferred bit report true without consulting mFlags.
        if(flag == HD_PREFERRED_BIT_VALUE)
            return true;

        return mFlags.testFlags(flag);
    }
	
	private void setInnerFlag(int flag, boolean state)	{
	    // The HD-preferred bit is always written as set, so setHDPreferred(false) changes nothing;
	    // every other bit takes the given state.
	    if(flag == HD_PREFERRED_BIT_VALUE)
            mFlags.setFlags(flag, true);
        else
            mFlags.setFlags(flag, state);
	}
}
