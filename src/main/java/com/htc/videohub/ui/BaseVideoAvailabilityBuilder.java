/*
 * Gathers on-now, on-later and on-demand results for a video into three fixed slots, then calls
 * onComplete once every handler it has handed out has reported back. Each getter wraps a fresh
 * handler in the AsyncTaskTracker, which counts it as outstanding; a result or an error stops that
 * count, and the subclass reads mResults in onComplete. A slot stays null if its query failed or
 * its handler was never requested.
 */
package com.htc.videohub.ui;

import android.content.Context;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoAvailabilityBuilder implements VideoAvailabilityBuilder {
	protected final static int ON_NOW_IDX = 0;
	protected final static int ON_LATER_IDX = 1;
	protected final static int ON_DEMAND_IDX = 2;
	protected final static int RESULT_TYPE_COUNT = 3;


	/**
	 * The constructor fills the list with nulls so that set(idx) works; the initial capacity alone
	 * creates no elements.
	 */
	protected final List<ArrayList<BaseResult>> mResults = new ArrayList<ArrayList<BaseResult>>(RESULT_TYPE_COUNT);
	private final AsyncTaskTracker mTracker;
	private final Context mContext;
	private final AsyncOperationCanceller mCanceller;

	public BaseVideoAvailabilityBuilder(Context context, AsyncOperationCanceller canceller) {
		for (int idx = 0; idx < RESULT_TYPE_COUNT; idx++) {
			mResults.add(null);
		}
		mTracker = new AsyncTaskTracker(new AsyncTaskTracker.Observer() {

			@Override
			public void onAllTasksComplete() {
				BaseVideoAvailabilityBuilder.this.onComplete();
			}
		});
		mContext = context;
		mCanceller = canceller;
	}

	@Override
	public final ItemDetailsHandler getOnDemandHandler() {
		// The cast selects the ItemDetailsHandler overload of track.
		return mTracker.track((ItemDetailsHandler) this.new OnDemandHandler("showDataSources"));
	}

	@Override
	public final ResultHandler getOnNowHandler() {
		return mTracker.track((ResultHandler) this.new ResultHandlerImpl(ON_NOW_IDX));
	}

	@Override
	public final ResultHandler getOnLaterHandler() {
		return mTracker.track((ResultHandler) this.new ResultHandlerImpl(ON_LATER_IDX));
	}

	protected abstract void onComplete();

	public final Context getContext() {
		return mContext;
	}

	private class ResultHandlerImpl extends GuaranteedListHandler {

		private final int mIdx;

		public ResultHandlerImpl(int idx) {
			mIdx = idx;
		}

		@Override
		void handleList(ArrayList<BaseResult> results) {
			// Each handler untracks from the canceller on either a result or an error.
			mCanceller.untrack();
			mResults.set(mIdx, results);
		}

		@Override
	    public final void handleError(MediaSourceException e) {
			mCanceller.untrack();
			e.printStackTrace();
	        ExceptionHandler.onMediaSourceException(e, mContext);
	    }
	}

	private class OnDemandHandler extends GuaranteedListHandler {
		public OnDemandHandler(String propertyName) {
			super(propertyName);
		}


		@Override
		void handleList(ArrayList<BaseResult> results) {
			mCanceller.untrack();
			// The list is sorted before it is stored, so onComplete sees on-demand results in
			// price order.
			EngineUtils.sortByPrice(results);
			mResults.set(ON_DEMAND_IDX, results);
		}

		@Override
	    public final void handleError(MediaSourceException e) {
			mCanceller.untrack();
			e.printStackTrace();
	        ExceptionHandler.onMediaSourceException(e, mContext);
	    }
	}
}
