/*
 * A Throwable made here and never thrown is printed to a string, so the trace's first frame is
 * getStackTrace and the caller's frames follow.
 */
package com.htc.videohub.engine;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text of the calling thread's stack, kept by a task to tell where it was started from.
 */
public final class StackTraceUtil {

    private StackTraceUtil() {
    }

    public static String getStackTrace() {
        StringWriter writer = new StringWriter();
        new Throwable("started here").printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
