/*
 * Pairs one key with four flags that say whether the key applies to a TV, a set-top box, a set-top
 * box with DVR or an AV receiver. isSupport maps a device type to the matching flag.
 */
package com.htc.common;

import com.htc.common.Definition.DeviceType;
import com.htc.common.Definition.htcKey;

public class KeyInfo {
    private htcKey              mKey                = htcKey.UNDEFINED_KEY;
    private boolean             mFor_TV             = false;
    private boolean             mFor_STB            = false;
    private boolean             mFor_STB_with_DVR   = false;
    private boolean             mFor_AVR            = false;

    public KeyInfo(htcKey key, boolean for_TV, boolean for_STB, boolean for_STB_DVR,
            boolean for_AVR) {

        mKey = key;
        mFor_TV = for_TV;
        mFor_STB = for_STB;
        mFor_STB_with_DVR = for_STB_DVR;
        mFor_AVR = for_AVR;
    }

    public boolean isSupport(DeviceType device_type) {
        boolean ret = false;

        // Any device type other than these four falls to default and reports false.
        switch (device_type) {
            case TELEVISION:
                ret = mFor_TV;
                break;

            case STB:
                ret = mFor_STB;
                break;

            case STB_WITH_DVR:
                ret = mFor_STB_with_DVR;
                break;

            case AVR:
                ret = mFor_AVR;
                break;

            default:
                break;
        }
        return ret;
    }

    public htcKey key() {
        return mKey;
    }
}
