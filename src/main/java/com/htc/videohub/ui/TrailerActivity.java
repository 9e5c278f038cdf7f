/*
 * Shows a web page in a PeelFeaturedView and reports impressions for it through the engine. launch
 * passes the url as an intent extra. onCreate finishes at once if the url is missing; otherwise it
 * binds the engine service and prepares the view. The page loads once the activity is resumed and
 * the engine is available, whichever happens last. The reporter is paused in onPause and stopped
 * in onDestroy. Load failures, close requests and clicks on urls without the lower-case prefix
 * finish the activity.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;

/**
 * Activity used to show a internet page with a trailer in it.
 */
public class TrailerActivity extends Activity implements VideoCenterContext {

    private static final String URL_EXTRA_KEY = "URL_EXTRA";
    private static final String LOG_TAG = TrailerActivity.class.getSimpleName();

    private String mUrl;
    /**
     * Set once the url has been sent to the web view, so later resumes or engine reconnects do not
     * reload it.
     */
    private boolean mLoadedUrl;

    /**
     * To start a Trailer Activity, you must pass this method with a valid content to display.
     *
     * @param context the activity context which is used to launch the trailer activity.
     * @param url     the url to display by the trailer activity.
     */
    public static void launch(Context context, String url) {

        // Rejects null or empty urls before starting, since the activity would otherwise finish
        // right after it opens.
        if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException("Parameter url cannot by null or empty.");

        Log.d(LOG_TAG, String.format("Launching new Activity to display url '%s'.", url));
        Intent intent = new Intent(context, TrailerActivity.class);
        intent.putExtra(URL_EXTRA_KEY, url);
        context.startActivity(intent);

    }

    private PeelFeaturedView mWebView = null;

    private EngineServiceBinder mEngineBinder = null;
    private PeelImpressionReporter mPeelImpressionReporter = null;
    /**
     * True between onResume and onPause; loading waits for this and for the engine.
     */
    private boolean mResumed = false;

    @Override
    public Engine getEngine() {
        // Null before the service binds and for an activity started without a url.
        return mEngineBinder != null ? mEngineBinder.getEngine() : null;
    }

    private final PeelFeaturedView.OnPageStatusChangeListener mPageStatusChangeListener = new PeelFeaturedView.OnPageStatusChangeListener() {
        @Override
        public void onPageClicked(String url) {
            // startsWith is case-sensitive, so only urls already in lower case with this prefix
            // keep the activity open; any other click closes it.
            if (!url.startsWith("videoCenterIr".toLowerCase())) {
                finish();
            }
        }

        @Override
        public void onPageLoadedFailure(String url) {
            Log.d(LOG_TAG, String.format("onPageLoadedFailure, closing activity, url = '%s'.", url));
            finish();
        }

        @Override
        public void onCloseRequested() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trailer_activity);

        mUrl = getIntent().getStringExtra(URL_EXTRA_KEY);
        // Without a url, no binder, web view settings or page listener are set up.
        if (TextUtils.isEmpty(mUrl)) {
            Log.w(LOG_TAG, "No url to display, shutting the activity down.");
            finish();
        } else {
            // The observer's onEngineAvailable leads into the same load path as onResume.
            mEngineBinder = new EngineServiceBinder(this, mEngineBindObserver);
            mEngineBinder.connectToEngineService();
            mWebView = (PeelFeaturedView) findViewById(R.id.web_view);
            mWebView.getSettings().setJavaScriptEnabled(true);

            mWebView.setOnPageStatusChangeListener(mPageStatusChangeListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mEngineBinder != null) {
            mEngineBinder.disconnectedFromEngineService();
        }
        // Ends the impression for this url if the reporter was ever created.
        if (mPeelImpressionReporter != null) {
            mPeelImpressionReporter.stopImpression( mUrl );
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mResumed = false;
        if (mPeelImpressionReporter != null) {
            mPeelImpressionReporter.pauseReport();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mResumed = true;
        onResumedOrEngineConnect();
    }

    /**
     * Called from both onResume and the engine callback, so the work runs when the second of the
     * two conditions is met. The reporter is created once and reused, while the impression is
     * started again on every pass.
     */
    private void onResumedOrEngineConnect() {
        Engine engine = getEngine();
        if (mResumed && engine != null) {
            if (mPeelImpressionReporter == null) {
                mPeelImpressionReporter = new PeelImpressionReporter(engine);
            }
            mPeelImpressionReporter.resumeReport();
            if (!mLoadedUrl) {
                Log.d(LOG_TAG, String.format("Loading url '%s'.", mUrl));
                mWebView.loadUrl(mUrl);
                mLoadedUrl = true;
            }
            mPeelImpressionReporter.startImpression( mUrl );
        }
    }

    private final EngineServiceBinder.EngineBindObserver mEngineBindObserver = new EngineServiceBinder.EngineBindObserver() {
        @Override
        public void onEngineAvailable() {
            TrailerActivity.this.onResumedOrEngineConnect();
        }

        @Override
        public void onEngineBindingFailed(EngineBindFailedException reason) {
            // Binding failures are passed to the shared handler with this activity as context.
            ExceptionHandler.onMediaSourceException(reason, TrailerActivity.this);
        }
    };

}
