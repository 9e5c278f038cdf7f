package com.htc.videohub.ui;

import com.htc.lib0.HDKLib0Util;

public enum HDKUtils {
    /**
     * No constants: the enum only holds static methods and cannot be instantiated.
     */
    ;

    /**
     * <p>Use to determine if your code is running on a GEP device or not.</p>
     * 
     * <p>The check treats a reported HDK base version of 0 as a GEP device.</p>
     * 
     * @return true if this is an internal GEP device (may not be optimally 
     * correct, though).
     * 
     */
    public static boolean isGEP() 
    {
        boolean isGEP = false;
        
        /* an HDK base version of 0 is taken to mean GEP */
        if ( HDKLib0Util.getHDKBaseVersion() == 0.0f )
            isGEP = true;
        
        return isGEP;
    }
}
