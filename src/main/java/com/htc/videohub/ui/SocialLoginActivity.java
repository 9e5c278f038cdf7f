/*
 * Shows a login web page whose URL arrives as an intent extra, and completes the Twitter OAuth
 * sign-in when that page reaches the callback scheme. The page loads only when the activity is
 * resumed and the engine is available. Whichever of onResume or the bind observer's
 * onEngineAvailable comes last triggers onResumedOrEngineConnect, which loads the URL once. When
 * the web view requests a resource starting with the Twitter callback prefix, the whole callback
 * URI goes to the search manager, and the activity finishes on either success or error.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.BasicHandler;

public class SocialLoginActivity extends Activity implements VideoCenterContext {

	private static final String LOG_TAG = SocialLoginActivity.class.getSimpleName();
	
	public final static String URL_EXTRA_KEY = "URL_EXTRA";
	private String mUrl;
	private WebView mWebView;
	private EngineServiceBinder mEngineBinder;
	private boolean mResumed;
	private boolean mPageLoaded;
	private BasicHandler mLoginHandler;

	private final EngineServiceBinder.EngineBindObserver mEngineBindObserver = new EngineServiceBinder.EngineBindObserver()
	{
		@Override
		public void onEngineAvailable()
		{
			// The engine may connect before or after onResume, so this call covers the case where
			// the engine becomes available second.
			onResumedOrEngineConnect();
		}

		@Override
		public void onEngineBindingFailed(EngineBindFailedException reason)
		{
			ExceptionHandler.onMediaSourceException(reason, SocialLoginActivity.this);
		}
	};
	
	public SocialLoginActivity() {
		mWebView = null;
		mEngineBinder = null;
		mResumed = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.social_login);
		
		Intent intent = getIntent();
		mUrl = intent.getStringExtra(URL_EXTRA_KEY);
		// With a missing or empty URL the activity finishes right away, and no binder or web view
		// client is set up.
		if (TextUtils.isEmpty(mUrl)) {
			Log.w(LOG_TAG, "No url to display, shutting the activity down.");
			finish();
		}
		else {
			mEngineBinder = new EngineServiceBinder(this, mEngineBindObserver);
			mEngineBinder.connectToEngineService();
			
			mWebView = (WebView) findViewById(R.id.web_view);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onLoadResource(WebView view, String url)
				{
					assert url != null;
					
					// Matching on the prefix catches the callback together with whatever query
					// parameters follow it, and the full URI is passed on so the search manager
					// can read them.
					if (url.startsWith("x-tv-oauth-twitter://callback"))
					{
						//
						// Parse the verifier, and continue the login
						//
						getEngine().getSearchManager().continueTwitterLogin(new BasicHandler()
						{
							@Override
							public void handle()
							{
								Log.e(LOG_TAG, "Twitter login successful!");
								
								finish();
							}

							@Override
							public void handleError(MediaSourceException reason)
							{
								Log.e(LOG_TAG, "Twitter login exception: " + reason);
								
								finish();
							}							
						},
						Uri.parse(url));
						// So that callback can't be requested more than once.
						view.loadUrl("about:blank");
					}
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The binder exists only when onCreate received a non-empty URL.
		if (mEngineBinder != null)
			mEngineBinder.disconnectedFromEngineService();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mWebView.onPause();
		mResumed = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
		mResumed = true;
		onResumedOrEngineConnect();
	}
	
	private void onResumedOrEngineConnect() {
		// mPageLoaded stops a reload on later resumes or reconnects. For example, pausing and
		// resuming after the first load leaves the page as it is.
		if (mResumed && !mPageLoaded && getEngine() != null) {
			mPageLoaded = true;
			mWebView.loadUrl(mUrl);
		}
	}

	/* (non-Javadoc)
	 * @see com.htc.videohub.ui.VideoCenterContext#getEngine()
	 */
	public Engine getEngine() {
		// Returns null when no binder was created. Otherwise it returns whatever the binder
		// returns, which the load check above tests for null.
		return (mEngineBinder != null) ? mEngineBinder.getEngine() : null;
	}
}
