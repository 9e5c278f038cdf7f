/*
 * Manages a swipeable header of web pages fetched by a featured query and reports impressions for
 * them. getView inflates the header once, hides it and starts queryFeatured; results replace every
 * page in addViews, one web view per URL, each tagged with its URL so page-change and resume
 * callbacks can start an impression for the shown page. Pages that fail to load or report no ad
 * get an impression, are stopped and removed, and the header hides once none remain. mIsQuerying
 * keeps a second featured query from starting while one is running.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PeelFeaturedControl {
    private static final String LOG_TAG = "PeelFeaturedControl";

    private Context     mContext;
    private Engine      mEngine;
    private View        mHeaderView;
    private HtcListItemSeparator mTitle;
    private SwipeView   mSwipeView;
    private PeelImpressionReporter mPeelImpressionReporter;

    /**
     * Both a load failure and a no-ad page still count as an impression before the page is
     * removed; a click is reported but keeps the page.
     */
    private PeelFeaturedView.OnPageStatusChangeListener mOnPageStatusChangeListener =
        new PeelFeaturedView.OnPageStatusChangeListener() {
        @Override
        public void onPageLoadedFailure(String url) {
            Log.d(LOG_TAG, "onPageLoadedFailure: " + url);
            mPeelImpressionReporter.reportImpression(url);
            removeView(url);
        }

        @Override
        public void onPageClicked(String url) {
            Log.d(LOG_TAG, "onPageClicked: " + url);
            mPeelImpressionReporter.reportImpressionClicked(url);
        }

        @Override
        public void onPageNoAd(String url) {
            Log.d(LOG_TAG, "onPageNoAd: " + url);
            mPeelImpressionReporter.reportImpression(url);
            removeView(url);
        }
    };

    /**
     * Each child's tag is the URL set in addViews, so swiping starts the impression for that page.
     */
    private SwipeView.OnPageIndexChangedListener mOnPageIndexChangedListener = new SwipeView.OnPageIndexChangedListener() {
        @Override
        public void onPageIndexChanged(int index) {
            View child = mSwipeView.getSwipeViewChildAt(index);
            if (child != null) {
                String url = (String) child.getTag();
                Log.d(LOG_TAG, String.format("onPageIndexChanged: index = %d, url = %s.", index, url));
                mPeelImpressionReporter.startImpression(url);
            }
        }
    };

    // Record all the featured children
    private Map<String, View> mAddedMap = new HashMap<>();

    // Query protection
    private AtomicBoolean mIsQuerying = new AtomicBoolean(false);

    public PeelFeaturedControl(Context context, Engine engine) {
        mContext = context;
        mEngine = engine;

        mPeelImpressionReporter = new PeelImpressionReporter(engine);
    }

    /**
     * With no page shown, a resume by relay reports one impression with a null URL, but only while
     * no query is running. Any exception, such as mSwipeView still being null before getView, is
     * printed and ignored.
     */
    public void resume(boolean byRelay) {
        Log.d(LOG_TAG, "resume: " + byRelay);

        mPeelImpressionReporter.resumeReport();

        try {
            int index = mSwipeView.getCurrentPage();
            View child = mSwipeView.getSwipeViewChildAt(index);
            Log.d(LOG_TAG, String.format("index: %d, child view: %s.", index, child));

            if (child != null) {
                String url = (String) child.getTag();
                mPeelImpressionReporter.startImpression(url);
            } else if (byRelay && !mIsQuerying.get()) {
                // For no view, report an impression without url.
                mPeelImpressionReporter.reportImpression(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        Log.d(LOG_TAG, "pause");
        mPeelImpressionReporter.pauseReport();
    }

    public View getView(LayoutInflater inflater) {
        Log.d(LOG_TAG, "getView");

        // The header is built only once; later calls reuse it but still hide it and start a new
        // query.
        if (mHeaderView == null) {
            mHeaderView = inflater.inflate(R.layout.featured_header_view, null);

            mTitle = (HtcListItemSeparator) mHeaderView.findViewById(R.id.title);
            mTitle.setText(0, R.string.foryou_section_header_featured);

            mSwipeView = (SwipeView) mHeaderView.findViewById(R.id.swipeview);
            mSwipeView.setOnPageChangedListener(mOnPageIndexChangedListener);
        }

        setVisibility(View.GONE);
        queryFeatured();

        return mHeaderView;
    }

    public void queryFeatured() {
        // Check query protection
        if (mIsQuerying.get())
            return;

        // The flag is cleared in both handleError and handleResults, so a failed query does not
        // block later ones.
        mIsQuerying.set(true);

        ResultHandler resultHandler = new ResultHandler() {
            @Override
            public void handleError(MediaSourceException e) {
                mIsQuerying.set(false);
            }

            @Override
            public void handleResults(ArrayList<BaseResult> results) {
                Log.d(LOG_TAG, "handleResults");

                List<String> list = new ArrayList<>();
                for (BaseResult result : results) {
                    list.add(result.getString("webviewURL"));
                }

                addViews(list);

                mIsQuerying.set(false);
            }
        };

        mEngine.getSearchManager().queryForFeatured(resultHandler);
    }

    /**
     * Replaces all pages. With duplicate URLs both views are added but the map keeps only the
     * last, so removeView for that URL removes only that view.
     */
    private void addViews(List<String> list) {
        // Remove all previous views
        mAddedMap.clear();
        mSwipeView.removeSwipeViewAllViews();

        LayoutInflater inflater = LayoutInflater.from(mContext);

        for (int i = 0; i < list.size(); i++) {
            View itemView = inflater.inflate(R.layout.featured_subitem_webview, null);

            PeelFeaturedView pfv =
                (PeelFeaturedView) itemView.findViewById(R.id.featured_view);
            pfv.setOnPageStatusChangeListener(mOnPageStatusChangeListener);
            pfv.loadUrl(list.get(i));

            // For impression report
            itemView.setTag(list.get(i));

            mSwipeView.addView(itemView);
            mAddedMap.put(list.get(i), itemView);
        }

        // An empty result list leaves the header hidden.
        if (!mAddedMap.isEmpty()) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * The impression is stopped even for a URL no longer in the map.
     */
    private void removeView(String url) {
        // Stop the impression report
        mPeelImpressionReporter.stopImpression(url);

        View view = mAddedMap.get(url);
        if (view != null) {
            mSwipeView.removeSwipeViewChildView(view);
            mAddedMap.remove(url);
        }

        if (mAddedMap.isEmpty()) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Needs getView to have run first, since the header, title and swipe view are only set there.
     */
    private void setVisibility(int visibility) {
        mHeaderView.setVisibility(visibility);
        mTitle.setVisibility(visibility);
        mSwipeView.setVisibility(visibility);
    }
}
