/*
 * Displays a web page in the app and turns links with custom schemes into native actions. A
 * WebViewClient intercepts each navigation and splits the URL with one regular expression into
 * scheme, path, type and id. It then dispatches on the scheme to open a browser link, a deep link,
 * a details screen, a channel change or a trailer, or to run the page's onLoad script. Load
 * results, clicks, a no-ad signal and close requests go to one optional
 * OnPageStatusChangeListener; with none set, they are dropped.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.data.DeepLinkResult;
import com.htc.videohub.engine.data.VideoResult;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PeelFeaturedView extends WebView {
	private CustomWebChromeClient mCustomWebChromeClient;
	private static final String LOG_TAG = "PeelFeaturedView";
	/**
	 * Loaded into the view by the videoCenterRunOnLoad scheme to call the page's own onLoad
	 * function.
	 */
	private static final String JAVASCRIPT_ON_LOAD_URL = "javascript:onLoad();";

	private static final String PROTOCOL_VIDEOCENTER_LINK = "videoCenterLink";
	private static final String PROTOCOL_VIDEOCENTER_INTENT = "videoCenterIntent";
	private static final String PROTOCOL_VIDEOCENTER_DETAILS = "videoCenterDetails";
	private static final String PROTOCOL_VIDEOCENTER_SET_TIMER = "videoCenterSetTimer";
	private static final String PROTOCOL_VIDEOCENTER_NO_AD = "videoCenterNoAd";
	private static final String PROTOCOL_VIDEOCENTER_TRAILER = "videoCenterTrailer";
	private static final String PROTOCOL_VIDEOCENTER_RUN_ON_LOAD = "videoCenterRunOnLoad";
	private static final String TRAILER_TYPE_CLOSE = "close";
	public static final String PROTOCOL_VIDEOCENTER_IR = "videoCenterIr";
	private static final String TRAILER_TYPE_LAUNCH = "launch";

	private static final int GROUP_PROTOCOL = 1;
	private static final int GROUP_LINK = 2;
	private static final int GROUP_TYPE = 3;
	private static final int GROUP_ID = 5;
	private static final Pattern URL_PATTERN = Pattern.compile("^([a-zA-Z]*)://((.*?)(/(.*))?)$");

	private OnPageStatusChangeListener mOnPageStatusChangeListener = null;

	public PeelFeaturedView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PeelFeaturedView(Context context) {
		this(context, null);
	}

	public PeelFeaturedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWebViewClient(new PeelWebViewClient());
		// The context must be an Activity, otherwise this cast throws. The chrome client's own
		// close request is routed through reportCloseRequested, so the listener hears it before
		// the client is closed.
		mCustomWebChromeClient = new CustomWebChromeClient(this, (Activity) context) {
			@Override
			public void reportCloseRequested() {
				PeelFeaturedView.this.reportCloseRequested();
			}
		};
		setWebChromeClient(mCustomWebChromeClient);

		// Remove the scroll bar
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		// Remove the focus
		setFocusable(false);

	}

	public void setOnPageStatusChangeListener(OnPageStatusChangeListener l) {
		mOnPageStatusChangeListener = l;
	}

	private void reportPageLoadedSuccess(String url) {
		if (null != mOnPageStatusChangeListener) {
			mOnPageStatusChangeListener.onPageLoadedSuccess(url);
		}
	}

	private void reportPageLoadedFailure(String url) {
		if (null != mOnPageStatusChangeListener) {
			mOnPageStatusChangeListener.onPageLoadedFailure(url);
		}
	}

	private void reportPageClicked(String url) {
		if (null != mOnPageStatusChangeListener) {
			mOnPageStatusChangeListener.onPageClicked(url);
		}
	}

	private void reportPageNoAd(String url) {
		if (null != mOnPageStatusChangeListener) {
			mOnPageStatusChangeListener.onPageNoAd(url);
		}
	}

	/**
	 * Notifies the listener first, then closes the chrome client; both the trailer close scheme
	 * and the chrome client's close request end here.
	 */
	private void reportCloseRequested() {
		if (null != mOnPageStatusChangeListener) {
			mOnPageStatusChangeListener.onCloseRequested();
		}
		mCustomWebChromeClient.close();
	}

	/**
	 * Returns null when the context is not a VideoCenterContext. The details and IR branches call
	 * the engine directly, so they need the view to live in such a context.
	 */
	private Engine getEngine(Context context) {
		return (context instanceof VideoCenterContext) ? ((VideoCenterContext) context).getEngine() : null;
	}

	private class PeelWebViewClient extends WebViewClient {
		/**
		 * mIsLoadedSuccess starts true and is cleared by the error callbacks, which run before
		 * onPageFinished for the same load. mInitialUrl keeps the first URL that finished loading,
		 * and the no-ad report carries it.
		 */
		private boolean mIsFirstLoading = true;
		private boolean mIsLoadedSuccess = true;
		private String mInitialUrl = null;

		@Override
		public void onPageFinished(WebView view, String url) {
			if (mIsFirstLoading) {
				mInitialUrl = url;
				mIsFirstLoading = false;
			}
			if (mIsLoadedSuccess)
				reportPageLoadedSuccess(url);
			else
				reportPageLoadedFailure(url);
			// Reset after every finish so that an error on one load does not mark the next load as
			// failed.
			mIsLoadedSuccess = true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true for the known schemes keeps the WebView from navigating to them. Any
			// other URL, including one that does not match the pattern, yields false and loads
			// normally.
			boolean isHandled = false;
			Log.d(LOG_TAG, String.format("shouldOverrideUrlLoading, url = '%s'.", url));
			Context context = view.getContext();
			Engine engine = getEngine(context);
			Matcher m = URL_PATTERN.matcher(url);
			if (m.matches()) {
				String protocol = m.group(GROUP_PROTOCOL);
				String link = m.group(GROUP_LINK);
				String type = m.group(GROUP_TYPE);
				String id = m.group(GROUP_ID);
				// Schemes compare case-insensitively. The link part is URL-decoded first, and the
				// click is reported even when parsing or starting the activity fails, since that
				// failure is only logged.
				if (protocol.equalsIgnoreCase(PROTOCOL_VIDEOCENTER_LINK)) {
					isHandled = true;
					try {
						Log.d(LOG_TAG, "Opening a browser link: " + link);
						Intent targetIntent = new Intent(Intent.ACTION_VIEW);
						targetIntent.setData(Uri.parse(URLDecoder.decode(link, "UTF-8")));
						context.startActivity(targetIntent);
					} catch (Exception e) {
						Engine.logException(LOG_TAG, e);
					}
					reportPageClicked(url);
				} else if (protocol.equalsIgnoreCase(PROTOCOL_VIDEOCENTER_INTENT)) {
					isHandled = true;
					try {
						// The link part carries a URL-encoded JSON object that DeepLinkResult
						// parses.
						String jsonString = URLDecoder.decode(link, "UTF-8");
						Log.d(LOG_TAG, "Opening deep link: " + jsonString);
						JSONObject jsonObject = new JSONObject(jsonString);
						DeepLinkResult deepLinkResult = DeepLinkResult.parseJSON(jsonObject, context);
						AndroidUIUtils.launchDeepLink(context, deepLinkResult, null);
					} catch (Exception e) {
						Engine.logException(LOG_TAG, e);
					}
					reportPageClicked(url);
				} else if (protocol.equalsIgnoreCase(PROTOCOL_VIDEOCENTER_DETAILS)) {
					isHandled = true;
					Log.d(LOG_TAG, "Opening details: type=" + type + " id=" + id);
					VideoResult.ProgramType programType = VideoResult.parseProgramType(type);
					Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(context, id, EngineUtils.fromVideoProgramType(programType));
					context.startActivity(intent);
					engine.getPeelTracker().reportContextChange(PeelTracker.TrackingContext.WebViewContext);
					reportPageClicked(url);
				} else if (protocol.equalsIgnoreCase(PROTOCOL_VIDEOCENTER_IR)) {
					isHandled = true;
					// The id is a channel number, mapped by the channel manager before the channel
					// change is sent.
					String mappedChannel = engine.getChannelManager().getMappedChannelByNumber(id);
					Log.d(LOG_TAG, "Opening IR link: type=" + type + " id=" + id + " (mapped to " + mappedChannel + ")");
					IrUtils.changeChannel(context, engine, view, mappedChannel, null);
					reportPageClicked(url);
				} else if (protocol.equalsIgnoreCase(PROTOCOL_VIDEOCENTER_SET_TIMER)) {
					isHandled = true;
				} else if (protocol.equalsIgnoreCase(PROTOCOL_VIDEOCENTER_NO_AD)) {
					isHandled = true;
					reportPageNoAd(mInitialUrl);
				} else if (protocol.equalsIgnoreCase(PROTOCOL_VIDEOCENTER_TRAILER)) {
					isHandled = true;
					// A launch with an empty or null id is only logged, but the click is still
					// reported. A type other than launch or close is consumed with no effect.
					if (type.equalsIgnoreCase(TRAILER_TYPE_LAUNCH)) {
						if (TextUtils.isEmpty(id)) {
							Log.d(LOG_TAG, String.format("Invalid trailer url '%s' as part of complete url '%s'.", id, url));
						} else {
							TrailerActivity.launch(context, id);
						}
						reportPageClicked(url);
					} else if (type.equalsIgnoreCase(TRAILER_TYPE_CLOSE)) {
						Log.d(LOG_TAG, "Request close trailer");
						reportCloseRequested();
					}
				} else if (protocol.equalsIgnoreCase(PROTOCOL_VIDEOCENTER_RUN_ON_LOAD)) {
					isHandled = true;
					// Asserts that JavaScript is enabled, because the page's onLoad can only run
					// through the javascript: URL loaded next.
					VideoCenterApplication.Assert(view.getSettings().getJavaScriptEnabled(), "Calling JavaScript on a web view with JavaScript disabled.");
					Log.d(LOG_TAG, String.format("Calling javascript onLoad function on url '%s'.", mInitialUrl));
					view.loadUrl(JAVASCRIPT_ON_LOAD_URL);
				}
			}
			return isHandled;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			mIsLoadedSuccess = false;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The default WebViewClient handling cancels the load, so this load is counted as
			// failed.
			super.onReceivedSslError(view, handler, error);
			mIsLoadedSuccess = false;
			Log.d(LOG_TAG, String.format("onReceivedSslError. mInitialUrl = '%s', error = '%s'.", mInitialUrl, error));
		}
	}

	/**
	 * Every callback has an empty default, so a listener overrides only the events it needs. The
	 * url is the finished page for load events, the clicked URL for clicks and the first loaded
	 * page for the no-ad event.
	 */
	public static abstract class OnPageStatusChangeListener {
		public void onPageLoadedSuccess(String url) {
		}

		public void onPageLoadedFailure(String url) {
		}

		public void onPageClicked(String url) {
		}

		public void onPageNoAd(String url) {
		}

		public void onCloseRequested() {
		}
	}
}
