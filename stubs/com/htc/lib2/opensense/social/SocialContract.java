/*
 * Stand-in for the contract of the social stream provider (another program) that the social
 * content wrapper reads: the address of its stream table.
 */
package com.htc.lib2.opensense.social;

import android.net.Uri;

public class SocialContract {

    public static final String AUTHORITY = "com.htc.opensense.social";

    public static class Stream {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/stream");
    }
}
