/*
 * Turns a throwable's full printStackTrace output, causes included, into one String by printing
 * through a PrintWriter into an in-memory StringWriter.
 */
package com.htc.videohub.ui;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text forms of errors for the log.
 */
class DebugUtils {

    static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
