/*
 * Base fragment for detail screens that binds to the engine service, runs the subclass's
 * performQuery once the engine is available, and decides when that query must run again. onAttach
 * builds the binder and the two progress providers, onResumeImpl connects while the fragment is
 * visible, onEngineAvailable triggers setupView and performQuery, and onPauseImpl cancels
 * outstanding work and disconnects. The flags mNeedsQuery, mNeedsUIRefresh and mQueryFailure carry
 * state across a pause so that the next connection knows whether to query again. An
 * AutoRefreshTimer, armed by scheduleRefresh or setRefreshTimeInterval, calls back into
 * onRefreshTime to query again at a set moment.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;

public abstract class DetailsFragment extends Fragment
								   implements EngineServiceBinder.EngineBindObserver,
								   StatusBarTapReceiver.IStatusBarTapListener,
								   AutoRefresher,
								   PausableUIElement {


	private static final String LOG_TAG = DetailsFragment.class.getSimpleName();

	/**
	 * Selectors for getProgress; any other value falls back to the non-blocking action bar
	 * provider.
	 */
	public static final int PROGRESS_TYPE_NON_BLOCK_UI = 0;
	public static final int PROGRESS_TYPE_BLOCK_UI = 1;

	private EngineServiceBinder mEngineBinder;
	private ProgressProvider mNonUIBlockProgress;
	private ProgressProvider mUIBlockProgress;
    protected ActionBarContainer mActionBarContainer;

	/**
	 * mPaused and mResumed together make pause and resume act once per transition; both start
	 * false, so the first call of either one acts.
	 */
	private boolean mPaused = false;
	private boolean mResumed = false;
	/**
	 * -1 means no fixed interval; setRefreshTimeInterval arms the timer only for positive values.
	 */
	private long mRefreshIntervalMillis = -1;
	/**
	 * Earliest pending refresh moment in UTC, null until a refresh has been scheduled.
	 */
	private Time mRefreshTime;

	protected AsyncOperationCanceller mCanceller = new AsyncOperationCanceller();
	protected boolean mNeedsQuery = true;
	private boolean mNeedsUIRefresh = true;
	protected boolean mQueryFailure = false;

	private AutoRefreshTimer mRefreshTimer = new AutoRefreshTimer(this);
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
		// onAttach can run again for a new activity, so the old binder is disconnected before a
		// binder is created for the current activity.
		if (mEngineBinder != null) {
			mEngineBinder.disconnectedFromEngineService();
			mEngineBinder = null;
		}
		ActionBarExt actionBar = new ActionBarExt(getActivity(), getActivity().getActionBar());
        mActionBarContainer = actionBar.getCustomContainer();
		// The cast requires the host activity to be a DetailsActivity; any other host throws
		// ClassCastException.
		mNonUIBlockProgress = new ActionBarProgressProvider(mActionBarContainer, ((DetailsActivity)getActivity()).getInitialActionBarString());
		mUIBlockProgress = new HtcProgressProvider(AndroidUIUtils.createProgressBar(getActivity()));

        mEngineBinder = new EngineServiceBinder(getActivity(), this);
    }

	/**
	 * Final so that subclasses hook onPauseImpl and onResumeImpl instead, which keeps the guard in
	 * callOnPauseImpl and callOnResumeImpl.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		callOnPauseImpl();
	}

	@Override
	public final void onResume() {
		super.onResume();
		callOnResumeImpl();
	}

	@Override
	public final void pauseElement() {
		callOnPauseImpl();
	}

	@Override
	public final void resumeElement() {
		callOnResumeImpl();
	}

	private final void callOnPauseImpl() {
		// Pausing may be requested both by pauseElement() and onPause(); only act once
		if (!mPaused) {
			mPaused = true;
			mResumed = false;
			onPauseImpl();
		}
	}

	private final void callOnResumeImpl() {
		// Resuming may be requested both by resumeElement() and onResume(); only act once
		if (!mResumed) {
			mResumed = true;
			mPaused = false;
			onResumeImpl();
		}
	}

    protected void onPauseImpl() {
    	// Re-query on the next engine connection if a request was outstanding or failed
    	mNeedsQuery = mCanceller.cancelAll() || mQueryFailure;
    	mQueryFailure = false;
    	mNonUIBlockProgress.dismiss();
    	mUIBlockProgress.dismiss();
		if (null != mRefreshTimer) {
			mRefreshTimer.cancel();
		}
		// Pairs with connectToEngineService in onResumeImpl, so each resume produces a fresh
		// onEngineAvailable callback.
		mEngineBinder.disconnectedFromEngineService();
    }

    // Override me to perform  your own resume logic
    protected void onResumeImpl() {
        // A fragment that is not visible stays disconnected and does not query.
        if (isVisible()) {
            mEngineBinder.connectToEngineService();
        }
    }

    @Override
    public void onEngineAvailable() {
    	Log.d(LOG_TAG, "DetailsFragment mNeedsQuery: " + mNeedsQuery +
    					   " , mNeedsUIRefresh: " + mNeedsUIRefresh);

    	// The first branch rebuilds the view and queries; the second runs only when the refresh
    	// moment has passed, and it disables the timer before querying again.
    	if (mNeedsQuery || mNeedsUIRefresh) {
    		mNeedsQuery = false;
        	mNeedsUIRefresh = false;
    		setupView();
    		performQuery();
    	} else if (mRefreshTimer.isRefreshTime()) {
    		mNeedsQuery = false;
    		disableRefreshTimer();
    		performQuery();
    	}
    }

    @Override
    public void onEngineBindingFailed(EngineBindFailedException reason) {
        ExceptionHandler.onMediaSourceException(reason, getActivity());
    }

    protected abstract void performQuery();

    // Override me to set up your view before the query is performed.
    protected void setupView() {
        // Default to no ops for those unimplemented methods
    }

    /**
     * Null before onAttach has created the binder.
     */
    protected Engine getEngine() {
        return mEngineBinder != null ? mEngineBinder.getEngine() : null;
    }

	protected ProgressProvider getProgress(int progressType) {
		ProgressProvider provider;
		switch (progressType) {
		case PROGRESS_TYPE_BLOCK_UI:
			provider = mUIBlockProgress;
			break;
		case PROGRESS_TYPE_NON_BLOCK_UI:
			provider = mNonUIBlockProgress;
			break;
		default:
			provider = mNonUIBlockProgress;
		}
		return provider;
	}

	protected ProgressProvider getProgress() {
		return getProgress(PROGRESS_TYPE_NON_BLOCK_UI);
	}

	protected void setQueryFailure() {
		mQueryFailure = true;
	}

	public void scheduleRefresh(BaseResult result) {
		Time scheduleTime = result.getTime("scheduleAirTime");
		Time now = TimeUtil.getCurrentTimeUTC();
		if (scheduleTime != null) {
			// Once the start has passed, the end time (start offset by videoDuration) is used
			// instead; e.g. a program that starts at 20:00, whose end lands at 20:30, gives a
			// refresh at 20:30 when checked at 20:10, and nothing when checked at 20:40.
			if (scheduleTime.before(now)) {
				long duration = result.getLong("videoDuration");
				scheduleTime = TimeUtil.getTimeOffset(scheduleTime, duration);
				if (scheduleTime.before(now)) {
					// If this program has already ended then don't schedule it
					return;
				}
			}
			// Keeps only the earliest future moment: a pending 21:00 is replaced by a new 20:30
			// but kept against 22:00, and a stale or missing value is always replaced.
			if (mRefreshTime == null || mRefreshTime.before(now) ||
					scheduleTime.before(mRefreshTime)) {
				mRefreshTime = scheduleTime;
				mRefreshTimer.setEnabled(true);
				mRefreshTimer.setQueryTimer(mRefreshTime.toMillis(false));
			}
		}
	}

	protected void setRefreshTimeInterval(long intervalMilliseconds) {
		mRefreshIntervalMillis = intervalMilliseconds;
		// Any pending timer is cancelled first, so a zero or negative interval leaves no refresh
		// armed; an interval of 60000 arms one a minute from now.
		mRefreshTimer.cancel();
		if (mRefreshIntervalMillis > 0) {
			Time refreshTime = TimeUtil.getCurrentTimeUTC();
			refreshTime.set(refreshTime.toMillis(false) + mRefreshIntervalMillis);
			mRefreshTime = refreshTime;
			mRefreshTimer.setEnabled(true);
			mRefreshTimer.setQueryTimer(refreshTime.toMillis(false));
		}
	}

	public void disableRefreshTimer() {
		mRefreshTimer.setEnabled(false);
	}

	public void enableRefreshTimer() {
		mRefreshTimer.setEnabled(true);
	}

	// Inherited from AutoRefresher
	@Override
	public void onRefreshTime() {
		// Queries directly from the timer callback, without going through onEngineAvailable or its
		// flags.
		performQuery();
	}

	protected void scheduleUIRefresh() {
		// Makes the next onEngineAvailable run setupView and performQuery even if no query is
		// needed.
		mNeedsUIRefresh = true;
	}

	/**
	 * Base for the subclasses' query callbacks: results first hide the non-blocking progress and
	 * untrack the canceller, then reach onResults; errors set mQueryFailure so the next pause
	 * marks a query as needed.
	 */
	protected abstract class ResultHandlerHelper implements ResultHandler {

		abstract public void onResults(ArrayList<BaseResult> result);

		@Override
		public void handleResults(ArrayList<BaseResult> result) {
			onComplete();
			onResults(result);
		}

		@Override
		public void handleError(MediaSourceException e) {
			mQueryFailure = true;
			e.printStackTrace();
			ExceptionHandler.onMediaSourceException(e, getActivity());
		}

		private void onComplete() {
			getProgress(PROGRESS_TYPE_NON_BLOCK_UI).hide();
			mCanceller.untrack();
		}
	}

	public boolean checkIsRefreshTime() {
		// Returns false when no timer exists.
		if (mRefreshTimer != null) {
			return mRefreshTimer.isRefreshTime();
		}
		return false;
	}

    /* Multiply the menu icon's color */
   static public void multiplyMenuItem(MenuItem item,int color){
        if (item!=null && item.getIcon()!=null) {
            Drawable d = item.getIcon();
            // SRC_ATOP paints the color over the icon's opaque pixels only; a null item or an item
            // with no icon is left unchanged.
            d.setColorFilter(color,PorterDuff.Mode.SRC_ATOP);
            item.setIcon(d);
        }
    }
   /*
     * Enable or disable all menu items
     */
    static public void enableAllMenuItems(Menu menu,boolean enable){
        // A null or empty menu is left untouched.
        if (menu!=null && menu.size()>0){
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem =     menu.getItem(i);
                menuItem.setEnabled(enable);
            }
        }

    }
	   
	/* Setup the button state for favouite menu add/remove icon and title */
   protected void setFavoriteButtonState(MenuItem menu_favorite, boolean bFav){
       if (menu_favorite != null) {
           // The title offers the opposite action: a favourite (bFav true) shows the remove title,
           // and any other item shows the add title.
           menu_favorite.setIcon(bFav ? R.drawable.icon_btn_favorites_dark
                   : R.drawable.icon_btn_unfavorites_dark);
           menu_favorite.setTitle(bFav ? R.string.contextmenu_item_channel_remove_favorite
                   : R.string.contextmenu_item_channel_add_favorite);
       }
   }
	protected static boolean isValidMenu(Menu menu) {
		// True only when all four detail items are present, so callers can look them up without
		// null checks.
		return (menu!=null &&
			menu.findItem(R.id.menu_tv_details_favorite) != null &&
			menu.findItem(R.id.menu_tv_details_share) != null &&
			menu.findItem(R.id.menu_tv_details_hide) != null &&
			menu.findItem(R.id.menu_tv_details_series) != null);
	}
}
