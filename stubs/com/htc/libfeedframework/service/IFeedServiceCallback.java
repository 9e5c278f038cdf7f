/*
 * Stand-in for the callback that a feed host (another program) registers with a feed service.
 */
package com.htc.libfeedframework.service;

import android.os.IInterface;

public interface IFeedServiceCallback extends IInterface {
}
