/*
 * Pairs a display name with a provider config for one entry of a room list. The Context
 * constructor makes the create-new-room entry, with a localized label and a null config. The other
 * constructor takes both the name and the config from an existing provider config.
 */
package com.htc.videohub.ui.Settings;

import android.content.Context;

import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.ui.R;

public class RoomInfo
{
    private final String mName;
    private final ProviderConfig mConfig;

    RoomInfo(Context context)
    {
        this(context.getString(R.string.settings_create_new_room_epg), null);
    }

    RoomInfo(ProviderConfig config)
    {
        this(config.getRoomName(), config);
    }

    private RoomInfo(String name, ProviderConfig config)
    {
        mName = name;
        mConfig = config;
    }

    public String getName()
    {
        return mName;
    }


    /**
     * Returns null for the entry built from a Context.
     */
    public ProviderConfig getConfig()
    {
        return mConfig;
    }
}
