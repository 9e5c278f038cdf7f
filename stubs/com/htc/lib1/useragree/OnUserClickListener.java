/*
 * Stand-in for the platform's terms-of-use listener: told the user's answer, 1 for agree and 0
 * for decline.
 */
package com.htc.lib1.useragree;

public interface OnUserClickListener {

    void onUserClick(int result);
}
