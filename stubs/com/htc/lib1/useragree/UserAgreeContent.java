/*
 * Stand-in for the platform's terms-of-use content: the title the dialog shows.
 */
package com.htc.lib1.useragree;

public class UserAgreeContent {

    private final String mTitle;

    public UserAgreeContent(String title) {
        mTitle = title;
    }

    String getTitle() {
        return mTitle;
    }
}
