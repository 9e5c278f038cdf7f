package com.htc.common;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class PeelUtils extends Utils {
    private static final boolean DEBUG = Definition.DEBUG;
    private static final boolean NETWORK_RESULT_DEBUG = Definition.DEBUG;
    private static final Object lockSendStored = new Object();
    private Context mContext;

    abstract private class BaseListener {
        abstract void onSend(boolean completed, String postStr, int arg);
    }

    class SendLearnedIrWorker implements Runnable {
        private ArrayList<CommonIrData> mIrList = null;
        private String mUrl = null;
        private HttpGetWorker mWorker = null;
        private Thread mThread = null;

        private SendLearnedIrWorker(Device device, ArrayList<CommonIrData> leanredIrList) {
            mUrl = "http://devices.peel.com/targets/learned/" +
                   getSetting(Definition.TIBER_SETTING.USER_ID);
            mIrList = new ArrayList<CommonIrData>(leanredIrList);
            mWorker = new HttpGetWorker(mContext, mUrl, null, Thread.currentThread());
            mThread = new Thread(this);
        }

        public boolean startSend() {
            mThread.start();
            return true;
        }

        @Override
        public void run() {
            synchronized (lockSendStored) {
                for (CommonIrData irData : mIrList) {
                    String postStr = generatePostStringForLearningIr(irData);
                    mWorker.reInit(postStr, -1);
                    mWorker.run();
                }
            }
        }

        private String generatePostStringForLearningIr(CommonIrData irData) {
            String postData = null;

            if (irData == null || irData.mDevice == null) {
                return postData;
            }
            /* Get brand name */
            String brand = irData.mDevice.getBrandName();
            if (brand == null || brand.length() == 0) {
                return postData;
            }
            /* Get function name */
            if (irData.mKey == null) {
                return postData;
            }
            String funcName = HtcKeySet.lookupFuncName(irData.mKey);
            if (funcName == null || funcName.length() == 0) {
                return postData;
            }
            /* Get frequency */
            int frequency = irData.mFrequency;
            if (frequency == 0) {
                return postData;
            }
            /* Get frame data */
            int[] frameData = irData.mFrameData;
            if (frameData == null || frameData.length == 0 || (frameData.length % 2) > 0) {
                return postData;
            }
            /* Create post data string */
            // e.g. "brand=HTC&devicetypeid=2&function=4035&frequency=38000&frame=1234,5678,..."
            StringBuilder sb = new StringBuilder();
            sb.append("brand=");
            sb.append(brand);
            sb.append("&");
            if (irData.getDevice() != null) {
                Device dev = irData.getDevice();
                Definition.DeviceType type = dev.getType();
                if (type != null) {
                    switch (type) {
                    case STB:
                    case STB_WITH_DVR:
                        sb.append("devicetypeid=2&");
                        break;
                    case TELEVISION:
                        sb.append("devicetypeid=1&");
                        break;
                    case AVR:
                        sb.append("devicetypeid=5&");
                        break;
                    default:
                        break;
                    }
                }
            }
            sb.append("function=");
            sb.append(funcName);
            sb.append("&");
            sb.append("frequency=");
            sb.append(String.valueOf(frequency));
            sb.append("&");
            sb.append("frame=");
            for (int i = 0; i < frameData.length; i++) {
                if (i > 0)
                    sb.append(",");
                sb.append(String.valueOf(frameData[i]));
            }
            sb.append("&");
            sb.append("apkversion=2");
            postData = sb.toString();
            return postData;
        }
    }

    private class SetupFeedback implements Runnable {
        private String mBrandName;
        private Definition.DeviceType mType = Definition.DeviceType.UNKNOWN;
        private String mTypeId;
        private String mCodesetId;

        private SetupFeedback(String brandName, Definition.DeviceType type, String codesetId) {
            mBrandName = brandName;
            mType = type;
            switch (type) {
            case TELEVISION:
                mTypeId = "1";
                break;
            case STB:
            case STB_WITH_DVR:
                mTypeId = "2";
                break;
            case AVR:
                mTypeId = "5";
                break;
            default:
                break;
            }
            mCodesetId = codesetId;
        }

        @Override
        public void run() {
            String url = "http://devices.peel.com/targets/userdevices/" + getSetting(Definition.TIBER_SETTING.USER_ID);
            if (mTypeId == null) {
                return;
            }

            String brandId = queryBrandId(mBrandName, mType);
            if (brandId != null) {
                String post = "brandid=" + brandId +
                              "&codesetid=" + mCodesetId +
                              "&devicetypeid=" + mTypeId +
                              "&apkversion=2";
                HttpGetWorker worker = new HttpGetWorker(mContext, url, post, Thread.currentThread());
                worker.run();
            }
        }
    };

    public class BrandMapData {
        public String mBrand;
        public int mId;
        public int mRank;

        private BrandMapData() {
            mRank = -1; /* Unknown rank */
            mId = -1;
            mBrand = null;
        }

        private BrandMapData(String brand, int id, int rank) {
            mBrand = brand;
            mId = id;
            mRank = rank;
        }

        public String name() {
            return mBrand;
        }

        public int id() {
            return mId;
        }
    }

    public class Codeset implements Comparable<Object> {
        private Definition.DeviceType mType = Definition.DeviceType.UNKNOWN;
        private String mBrand;
        private String mCodesetId;
        private KeyIrData[] mIrData;
        private boolean mFullCodeset;
        private int mRank;

        public void setInfo(String brand, Definition.DeviceType type) {
            mBrand = brand;
            mType = type;
            mFullCodeset = true;
        }

        public KeyIrData[] irData() {
            return mIrData;
        }

        public String codesetId() {
            return mCodesetId;
        }

        public int rank() {
            return mRank;
        }

        @Override
        public int compareTo(Object another) {
            Codeset anotherCodeset = (Codeset) another;
            if (mRank > anotherCodeset.mRank)
                return 1;
            else if (mRank < anotherCodeset.mRank)
                return -1;
            else
                return mCodesetId.compareToIgnoreCase(anotherCodeset.mCodesetId);
        }
    }
    class HostLookupTask implements Runnable {
        private URL mUrl = null;
        private InetAddress mInet = null;
        private boolean mIsDone = false;

        public HostLookupTask(URL url) {
            mUrl = url;
        }

        @Override
        public void run() {
            try {
                mInet = InetAddress.getByName(mUrl.getHost());
                if (mInet != null) {
                    if (DEBUG)
                        Log.d("Tiber/PeelUtils", "URL Host: " + mInet.toString());
                    mIsDone = true;
                }
                else {
                    if (DEBUG)
                        Log.d("Tiber/PeelUtils", "URL Host cannot be resolved");
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        public boolean isDone() {
            return mIsDone;
        }
    }

    class HttpGetWorker implements Runnable {
        private static final int DEFAULT_HOST_LOOKUP_TIMEOUT = 60000; /* ms */
        private static final int DEFAULT_TCP_IO_TIMEOUT = 10000; /* ms */

        private String mUrlStr;
        private URL mUrl;
        private String mPostString = null;
        private boolean isDone = false;
        private Thread main = null;
        private StringBuilder jsonString;
        private Context mContext;

        /* Keep debug info */
        private SimpleDateFormat fmt = null;
        private Date mStartDate = null;
        private Date mLogDate = null;

        /* DB access extra info */
        private String mUser = null;
        private String mPassword = null;
        private String mContentType = null;
        private BaseListener mListener = null;
        private int mArg = -1;

        private HttpGetWorker(Context context, String url, String postString, Thread main) {
            mContext = context;
            mUrlStr = url;
            mUrl = null;
            mPostString = postString;
            this.main = main;
            fmt = new SimpleDateFormat("'query_log_'yyyy'-'MM'-'dd'-'HHmmss'.'SSSZ", Locale.US);
        }

        private HttpGetWorker(Context context, String url, String postString, Thread main,
                String user, String password, String contentType, BaseListener listener, int arg) {
            this(context, url, postString, main);
            mUser = user;
            mPassword = password;
            mContentType = contentType;
            mListener = listener;
            mArg = arg;
        }

        private void reInit(String postString, int arg) {
            mPostString = postString;
            mArg = arg;
            isDone = false;
        }

        private boolean host_lookup(int timeout) {
            int timeCount = timeout / 500;
            HostLookupTask dnsTask = new HostLookupTask(mUrl);
            Thread t = new Thread(dnsTask);
            t.start();
            for (int i = 0; i < timeCount; i++) {
                try {
                    if (dnsTask.isDone()) {
                        t.interrupt();
                        break;
                    }
                    else {
                        if (t.isAlive()) {
                            if (DEBUG)
                                Log.d("Tiber/PeelUtils", "host_lookup: lookup is not finish, wait 500ms [" + i + "/" + timeCount + "]");
                            Thread.sleep(500); /* Wait for lookup */
                        } else
                            break;
                    }
                } catch (InterruptedException e) {
                    break;
                }
            }
            return dnsTask.isDone();
        }

        private boolean networkAccess(int timeout) {
            /* Connect to the target address */
            HttpURLConnection con = null;
            int responseCode = -1;
            String responseMsg = null;
            try {
                mStartDate = new Date();
                if (DEBUG)
                    Log.d("Tiber/PeelUtils", "Start URL request: " + mUrlStr + "  Host: " + mUrl.getHost());
                con = (HttpURLConnection) mUrl.openConnection();
                con.setConnectTimeout(timeout); /* ms */
                con.setReadTimeout(timeout); /* ms */
                if (mUser != null && mPassword != null) {
                    String userpass = mUser + ":" + mPassword;
                    String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.DEFAULT);
                    con.setRequestProperty ("Authorization", basicAuth);
                }
                if (mContentType != null) {
                    con.setRequestProperty("Content-Type", mContentType);
                }
                if (mPostString != null) {
                    Log.d("Tiber/PeelUtils", "    POST string: " + mPostString);
                    con.setDoOutput(true);
                    /* Write the output */
                    writeStream(con.getOutputStream(), mPostString);
                    responseCode = con.getResponseCode();
                    responseMsg = con.getResponseMessage();
                    /* Read the data */
                    if (readStream(con.getInputStream()) != null) {
                        isDone = true;
                    }
                } else {
                    if (readStream(con.getInputStream()) != null) {
                        isDone = true;
                    }
                }
                if (DEBUG)
                    Log.d("Tiber/PeelUtils", "URL request: " + mUrlStr + " is Done");
                con.disconnect();
                /* Wake up the waiting thread */
                main.interrupt();
            } catch (SocketTimeoutException e) {
                /* Connection timeout */
                isDone = false;
                e.printStackTrace();
            } catch (SocketException e) {
                isDone = false;
                e.printStackTrace();
            } catch (UnknownHostException e) {
                /* Usually caused by network unavailable */
                if (DEBUG)
                    Log.d("Tiber/PeelUtils", "Hostname cannot be resolved");
                isDone = false;
                e.printStackTrace();
            } catch (IOException e) {
                if (DEBUG)
                    Log.d("Tiber/PeelUtils", "Response code: [" + responseCode + " " + responseMsg + "]");
                isDone = false;
                e.printStackTrace();
            } finally {
                /* Return resource */
                if (con != null)
                    con.disconnect();
            }
            return isDone;
        }

        @Override
        public void run() {
            try {
                if (isNetworkAvailable()) {
                    /* Build the URL once */
                    if (mUrl == null) {
                        mUrl = new URL(mUrlStr);
                    }

                    /* Host lookup */
                    if (host_lookup(DEFAULT_HOST_LOOKUP_TIMEOUT)) {
                        if (!networkAccess(DEFAULT_TCP_IO_TIMEOUT)) {
                            Log.d("Tiber/PeelUtils", "HttpGetWorker: Netwrok access failed, try again");
                            networkAccess(DEFAULT_HOST_LOOKUP_TIMEOUT);
                            if (!isDone) {
                                Log.d("Tiber/PeelUtils", "HttpGetWorker: Netwrok access retry failed");
                            }
                        }

                        if (mListener != null) {
                            mListener.onSend(isDone, mPostString, mArg);
                        }
                    }
                } else {
                    Log.e("Tiber/PeelUtils", "No Network Is Not Available");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        };

        private StringBuilder readStream(InputStream in) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(in));
                String line = "";
                jsonString = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    jsonString.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return jsonString;
        }

        private void writeStream(OutputStream out, String msg) {
            try {
                OutputStreamWriter wr = new OutputStreamWriter(out);
                wr.write(msg);
                wr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @SuppressWarnings("unused")
        private boolean isDataReceived() {
            return isDone;
        }

        private StringBuilder getJsonString() {
            keepDebugInfo();
            return jsonString;
        }

        private boolean keepDebugInfo() {
            boolean isOK = true;
            if (NETWORK_RESULT_DEBUG) {
                mLogDate = new Date();
                File folder_path = mContext.getDir("cloud_query", 0);
                if (!folder_path.isDirectory())
                    folder_path.delete();
                if (!folder_path.exists())
                    folder_path.mkdirs();
                /* Filter files if too many */
                ArrayList<File> fileList = new ArrayList<File>(Arrays.asList(folder_path.listFiles()));
                if (fileList.size() > 100) {
                    Collections.sort(fileList);
                    while (fileList.size() > 50)
                        fileList.remove(0).delete();
                }
                fileList.clear();
                try {
                    /* Use start time first */
                    fmt.applyPattern("'query_log_'yyyy'-'MM'-'dd'-'HHmmss'.'SSSZ");
                    FileWriter fileWriter = new FileWriter(
                            folder_path.getAbsolutePath() + "/" +
                            fmt.format(mStartDate) + ".txt");
                    fmt.applyPattern("yyyy'-'MM'-'dd' 'HH':'mm':'ss'.'SSS' 'Z");

                    /* Write URL */
                    fileWriter.write(fmt.format(mStartDate) + "\t");
                    fileWriter.write("URL: " + mUrlStr + "\t");
                    fileWriter.write("Method: " + ((mPostString == null) ? "GET" : ("POST" + "\t" + "Parameter:" + mPostString)) + "\n");
                    /* Write Result */
                    fileWriter.write(fmt.format(mLogDate) + "\t");
                    fileWriter.write("Result: " + jsonString.toString() + "\n");
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    isOK = false;
                }
            }
            return isOK;
        }
    }
}
