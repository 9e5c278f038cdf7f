/*
 * Shows web-page video full screen by swapping the activity's content view. onShowCustomView wraps
 * the supplied view in a full-size black FrameLayout, hides the web view and makes that container
 * the content view. close reverses this: it tells the WebView through the saved callback and puts
 * the web view back as content. onHideCustomView runs close and then the subclass hook
 * reportCloseRequested. A non-null mCustomView marks that full-screen mode is active.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.htc.videohub.engine.Log;

public abstract class CustomWebChromeClient extends WebChromeClient {

    private static final String LOG_TAG = CustomWebChromeClient.class.getSimpleName();

    private Activity mRootActivity; // keep a reference to the activity to use to set custom view.

    private View mCustomView; // view of fullscreen video.
    private FrameLayout mCustomViewContainer; // container view of fullscreen video.
    private WebChromeClient.CustomViewCallback mCustomViewCallback; // callback when stopping fullscreen video.

    private View mWebView;

    public CustomWebChromeClient(View webView, Activity rootActivity) {
        super();

        mWebView = webView;
        mRootActivity = rootActivity;
    }

    /**
     * Does nothing unless a custom view is showing, so it can be called directly by owners as well
     * as from onHideCustomView. mCustomView is cleared before the callback fires, so a repeated
     * call is a no-op.
     */
    public void close() {
        if (mCustomView != null) {
            mCustomView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomView);
            mCustomView = null;

            mCustomViewContainer.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();

            mWebView.setVisibility(View.VISIBLE);
            // Making the web view the content view again detaches the full-screen container from
            // the window.
            mRootActivity.setContentView(mWebView);
        }
    }

    /**
     * Invoked only after close has run, so subclasses see the web view already restored.
     */
    public abstract void reportCloseRequested();

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        Log.d(LOG_TAG, "onShowCustomView");
        // If a custom view is already shown, the new one is refused by reporting it hidden at
        // once. This keeps at most one full-screen view at a time.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
        }
        else {
            mWebView.setVisibility(View.GONE);

            // A fresh container is built for each show, and the next close discards it.
            mCustomViewContainer = new FrameLayout(mRootActivity);
            mCustomViewContainer.setLayoutParams(layoutParameters);
            view.setLayoutParams(layoutParameters);

            mCustomViewContainer.addView(view);
            mCustomViewContainer.setBackgroundResource(android.R.color.black);
            mCustomView = view;

            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
            mRootActivity.setContentView(mCustomViewContainer);
        }
    }

    @Override
    public void onHideCustomView() {
        Log.d(LOG_TAG, "onHideCustomView");

        close();

        reportCloseRequested();
    }

}
