package com.htc.videohub.engine.data.provider;

import com.htc.videohub.engine.DbChannelRecord;

import java.util.List;

public interface ProviderConfig {
    /**
     * Sentinel for a provider configuration id that has not been assigned.
     */
    public static final long InvalidProviderConfigurationIdValue = -1;

    /**
     * Order runs from nothing known, through a known country without a provider and more than one
     * match, to a fully resolved setup.
     */
    public enum ConfigurationState {
        UNDEFINED, UNKNOWNCOUNTRY, UNKNOWNPROVIDER, AMBIGUOUS, COMPLETE
    }

    public String getCountryCode();

    public String getPostalCode();

    public String getMso();

    public String getProviderSelection();

    public int getFlags();

    /**
     * Tests one of the Flag_ bit masks below against getFlags(); pass a single mask, such as
     * Flag_HDPreferred.
     */
    public boolean getFlag(int flag);

    public Long getProviderConfigurationId();

    public String getPeelProviderName();

    public Long getUserConfigurationId();

    public ConfigurationState getConfigurationState();

    public boolean isValidPeelConfig();

    public String getPeelProviderId();

    public long getIrRemoteId();

    public int getPeelRoomId();

    public String getRoomName();

    /**
     * Flags are distinct single bits and combine with bitwise OR into getFlags(); a new flag needs
     * the next unused bit, currently 1 << 9.
     */
    public static final int Flag_HDPreferred = 1 << 0;

    public static final int Flag_ProviderComplete = 1 << 1;

    public static final int Flag_IsPeelCountry = 1 << 2;

    /**
     * True if this provider configuration should be deleted as soon as the app starts.
     */
    public static final int Flag_DeleteOnStartup = 1 << 3;

    /**
     * True if we don't wan't to display any notifications regarding this provider
     * configuration, e.g., wait for picking a new remote upon upgrading.
     */
    public static final int Flag_DontShowConfigNotification = 1 << 4;

    /**
     * True if this room is pending deletion.
     */
    public static final int Flag_PendingDeleteRoom = 1 << 5;

    /**
     * True if the user has manually edited the channel list by mapping channels.
     */
    public static final int Flag_UserAssignedChannels = 1 << 6;

    /**
     * True if the user has already seen the dialog asking about "mapped" channels.
     */
    public static final int Flag_UserHasDealtWithMappedChannelsDialog = 1 << 7;

    /**
     * True if the user is affected by new IR remote feature and needs to be presented with
     * the dialog showing options for the Peel IR remote and the original (old) one.
     */
    public static final int Flag_PickRemoteOnUpgrade = 1 << 8;

    List<DbChannelRecord> getChannels();
}
