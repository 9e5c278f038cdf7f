package com.htc.videohub.ui;

import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.ResultHandler;

/**
 * An instance of this interface tells which kinds of availability apply (on-demand, now, or later)
 * and supplies the handlers for the results of each kind.
 */
public interface VideoAvailabilityBuilder {
    /**
     * Flags are single bits so a mask can combine them; ALL is 1+2+4 = 7.
     */
    public static final int NONE = 0;
    public static final int ON_DEMAND = 1;
    public static final int ON_NOW = 2;
    public static final int ON_LATER = 4;
    public static final int ALL = ON_DEMAND + ON_NOW + ON_LATER;

    /**
     * Returns a combination of the flags above; a handler is only needed for the kinds set in it.
     */
    public int getAvailabilityMask();
    public ItemDetailsHandler getOnDemandHandler();
    public ResultHandler getOnNowHandler();
    public ResultHandler getOnLaterHandler();
}
