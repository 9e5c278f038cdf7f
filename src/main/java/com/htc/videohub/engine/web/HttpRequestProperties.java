/*
 * Carries the settings for one HTTP request as public final fields: connect and read timeouts, the
 * stream that receives the body, the copy buffer size, a cap on bytes read, an optional AsyncTask
 * and optional extra connection properties. The two short constructors fill in defaults, and the
 * full constructor stores every argument as given, with no checks or copying.
 */
package com.htc.videohub.engine.web;

import android.os.AsyncTask;

import com.htc.videohub.engine.Engine;

import java.io.OutputStream;
import java.util.HashMap;

public class HttpRequestProperties {
  // Default values
  private static final int DEFAULT_BUFFER_SIZE_BYTES = 1024;
  /**
   * 5 * 1024 * 1024 = 5,242,880 bytes.
   */
  private static final int DEFAULT_MAX_BYTES_TO_READ = 5 * DEFAULT_BUFFER_SIZE_BYTES * DEFAULT_BUFFER_SIZE_BYTES;
  private static final int DEFAULT_CONNECT_TIMEOUT = 60 * 1000;
  private static final int DEFAULT_READ_TIMEOUT =  10 * 1000;

  public final OutputStream mOutputStream;
  public final int mBufferSizeInBytes;
  public final int mMaxBytesToRead;
  public final AsyncTask mTask;
  public final int mConnectTimeout;
  public final int mReadTimeout;
  public final HashMap<String, String> mConnectionPropertyMap;

  public HttpRequestProperties(OutputStream outputStream) {
    // In debug mode the read timeout triples, from 10,000 to 30,000; this constructor leaves both
    // the task and the property map null.
    this(DEFAULT_CONNECT_TIMEOUT, Engine.getDebugMode() ? 3 * DEFAULT_READ_TIMEOUT : DEFAULT_READ_TIMEOUT, outputStream,
          DEFAULT_BUFFER_SIZE_BYTES, DEFAULT_MAX_BYTES_TO_READ, null, null);
  }

  public HttpRequestProperties(OutputStream outputStream, HashMap<String, String> connectionPropertyMap) {
    this(DEFAULT_CONNECT_TIMEOUT, Engine.getDebugMode() ? 3 * DEFAULT_READ_TIMEOUT : DEFAULT_READ_TIMEOUT, outputStream,
          DEFAULT_BUFFER_SIZE_BYTES, DEFAULT_MAX_BYTES_TO_READ, null, connectionPropertyMap);
  }

  public HttpRequestProperties(int connectTimeout, int readTimeout, OutputStream outputStream, int bufferSizeInBytes, int maxBytesToRead, AsyncTask task, HashMap<String, String> connectionPropertyMap) {
    mConnectTimeout = connectTimeout;
    mReadTimeout = readTimeout;
    mOutputStream = outputStream;
    mBufferSizeInBytes = bufferSizeInBytes;
    mMaxBytesToRead = maxBytesToRead;
    mTask = task;
    mConnectionPropertyMap = connectionPropertyMap;
  }
}
