package com.htc.videohub.ui;

/**
 * Manifest permission constants used by this app.
 */
public final class Manifest {

    public static final class permission {
        /** Permission required to use the IR controller. */
        public static final String ACCESS_IR_CONTROLLER="com.htc.permission.ACCESS_IR_CONTROLLER";
        /**
         * Permission name string for video center access; the value must match the declared
         * permission exactly.
         */
        public static final String ACCESS_VIDEO_CENTER="com.htc.permission.ACCESS_VIDEO_CENTER";
    }
} // class Manifest
