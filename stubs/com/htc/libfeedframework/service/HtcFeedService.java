/*
 * Stand-in for the feed framework's service base: a Service that a feed host (another program)
 * binds to, with the log tag of the feed service.
 */
package com.htc.libfeedframework.service;

import android.app.Service;

public abstract class HtcFeedService extends Service {

    protected final String LOG_TAG = getClass().getSimpleName();
}
