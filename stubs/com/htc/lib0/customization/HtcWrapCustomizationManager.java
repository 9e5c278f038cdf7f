/*
 * Stand-in for the platform's customization manager: gives a reader of one of the device's
 * customization sets (such as "System"), whose values are the device's system properties.
 */
package com.htc.lib0.customization;

public class HtcWrapCustomizationManager {

    public static final int READER_TYPE_XML = 1;

    /** The reader of the named set; the type and the flag choose how the platform stores it, which a property lookup ignores. */
    public HtcWrapCustomizationReader getCustomizationReader(String name, int type, boolean systemOnly) {
        return new HtcWrapCustomizationReader(name);
    }
}
