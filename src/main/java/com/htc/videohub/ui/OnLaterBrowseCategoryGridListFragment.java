/*
 * Shows upcoming programs as time-slot sections, each slot holding a favorite section and a
 * popular section, and loads another slot when the user stops scrolling at the end of the list.
 * queryPrograms re-bases the start time to the next half hour and resets the adapter. It may
 * append a new slot pair, then sends one channel-guide query per item, and each result handler
 * fills its own item and re-expands the list. A refresh happens on a relayed resume (refresh timer
 * due, settings change or an interrupted query) and on the auto-refresh timer callback.
 * mSectionCount is shared by appendNewItems, resetList and the scroll listener.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnLaterBrowseCategoryGridListFragment extends
		BaseBrowseCategoryGridListFragment implements NestedFragmentRelay,
		AutoRefresher, StatusBarTapReceiver.IStatusBarTapListener {

	/**
	 * Query modes are stored in each item; the favorite mode passes true to queryForOnLater and
	 * the popular mode passes false.
	 */
	private static final int QUERY_MODE_FAVORITE = 1;
	private static final int QUERY_MODE_POPULAR = 2;

	/**
	 * Only the scroll listener checks this limit, so it caps appends triggered by scrolling.
	 */
	private static final int MAX_SECTION_COUNT = 5; // 5 sections per set of data
													// will be viewed in On Later
													// screen

	public static final String LOG_TAG = OnLaterBrowseCategoryGridListFragment.class.getSimpleName();

	/**
	 * Rounded up to a half-hour boundary in resetList; slot i begins at this value plus i EPG time
	 * spans.
	 */
	private long mBaseTimeMillis = 0;
	/**
	 * Each increment stands for one slot, which is two adapter items (favorite plus popular).
	 */
	private int mSectionCount = 0;
	private boolean mIsFirstResume = true;
	/**
	 * Set in onStop so the next onResumeRelay queries again, and cleared when queryPrograms
	 * starts.
	 */
	private boolean mQueryCanceled = false;

	private HtcExpandableListView mMainListView;
	private ProgramMoreExpandableAdapter mMainAdapter;
	private String mStringFavorite;
	private String mStringPopular;

	private AutoRefreshTimer mAutoRefreshTimer;
	private EngineContext.SettingsMonitor mSettingsMonitor;

	private AbsListView.OnScrollListener mMainListViewScrollListener = new AbsListView.OnScrollListener() {

		// Remembers the last reported scroll state so onScroll only starts a query while the list
		// is idle.
		private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

		// Set by onScroll when the last row is visible, and consumed by the next query check.
		private boolean mIsNeedQuery = false;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// reached the end and idle
			if (requestQuery(mIsNeedQuery, scrollState)) {
				Log.d(LOG_TAG, "Query is started by onScrollStateChanged");
				queryPrograms(true);
			}

			// Clearing the flag here means reaching the end once starts at most one query until
			// onScroll sees the end again.
			mScrollState = scrollState;
			mIsNeedQuery = false;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			List<ProgramMoreExpandableAdapter.IItemData> list = mMainAdapter.getAllItemData();
			// With fewer than two items there is not yet a full favorite/popular pair, so no
			// loading is attempted.
			if (list.isEmpty() || list.size() < 2) {
				return;
			} else {
				int lastTwoIndex = list.size() - 2;
				int lastOneIndex = list.size() - 1;

				// both of the last two items are in state 2
				if (list.get(lastTwoIndex).getState() == 2
						&& list.get(lastOneIndex).getState() == 2) {
					return;
				}
			}

			// For example, first visible 10 plus 5 visible equals a total of 15, so the last row
			// is on screen.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				// last visible item
				mIsNeedQuery = true;
			} else {
				mIsNeedQuery = false;
			}

			if (requestQuery(mIsNeedQuery, mScrollState)) {
				Log.d(LOG_TAG, String.format("Query is started by onScroll(%d, %d, %d)",
						firstVisibleItem, visibleItemCount, totalItemCount));
				queryPrograms(true);
				mIsNeedQuery = false;
			}
		}

		// All three must hold: the end was reached, the list is idle, and fewer than five slots
		// are loaded.
		private boolean requestQuery(boolean isNeedQuery, int scrollState) {
			return isNeedQuery
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& mSectionCount < MAX_SECTION_COUNT;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAutoRefreshTimer = new AutoRefreshTimer(this);
		mStringFavorite = getActivity().getResources().getString(
				R.string.on_later_header_favorite);
		mStringPopular = getActivity().getResources().getString(
				R.string.on_later_header_popular);
		// Cached so isTimeFormatChanged can detect a 12/24-hour switch on a later resume.
		mIs24HourFormat = DateFormat.is24HourFormat(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.on_xxxx_list_expandable, null);
		{ // Layout main list view

			mMainListView = (HtcExpandableListView) rootView.findViewById(R.id.listview);

			// Set-up its adapter
			mMainAdapter = new ProgramMoreExpandableAdapter(null, getPoweredBy());
			mMainAdapter.setFragment(this);
			mMainListView.setAdapter(mMainAdapter);
			mMainListView.setOnScrollListener(mMainListViewScrollListener);
			mMainListView.setDivider(null);
		}

		Engine engine = ((MainActivity) getActivity()).getEngine();
		mSettingsMonitor = engine.createSettingsMonitor();

		// The adapter was just recreated empty, so the slot count restarts at zero.
		mSectionCount = 0;

		UIUtils.removeBlackDivider(mMainListView);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		onPauseRelay();
	}

	@Override
	public void onStop() {
		super.onStop();

		// it may be canceled the querying.
		mQueryCanceled = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	//
	// Implementation of IStatusBarTapListener
	//

	@Override
	public void onStatusBarTapped() {
		if (mMainListView != null) {
			mMainListView.smoothScrollToPosition(0);
		}
	}

	//
	// Implementation of NestedFragmentRelay
	//
	@Override
	public void onResumeRelay() {
		if (isVisible()) {
			Log.d(LOG_TAG, "onResumeRelay");

			if (isTimeFormatChanged()) {
				Log.d(LOG_TAG, "TimeFormatChanged: Update title");
				updateTitle();
			}
			// The first query appends a slot; later refreshes rebuild the existing items and
			// append only if the list is empty.
			if (mAutoRefreshTimer.isRefreshTime() || isSettingsChange() || mQueryCanceled) {
				queryPrograms(mIsFirstResume);
				mIsFirstResume = false;
			}
			// The timer is rescheduled on every visible resume, whether or not a query ran.
			mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
		} else {
			Log.d(LOG_TAG, "onResumeRelay when not created ====================");
		}
	}

	@Override
	public void onPauseRelay() {
		Log.d(LOG_TAG, "onPauseRelay");
	}

	//
	// Implementation of AutoRefresher
	//

	@Override
	public void onRefreshTime() {
		if (this.isVisible()) {
			Log.d(LOG_TAG, "onRefreshTime");
			// Passing false re-queries the current sections without adding a new slot.
			queryPrograms(false);
			mAutoRefreshTimer.setQueryTimer(getTimeOfNextQueryMS());
		}
	}

	private long getTimeOfNextQueryMS() {
		return VideoHubUITimeUtils.getFutureRefreshTimeStampFromNow();
	}

	private boolean mIs24HourFormat = false;

	/**
	 * Stores the new value, so each format switch is reported only once.
	 */
	private boolean isTimeFormatChanged() {
		Context context = getActivity();
		boolean is24HourFormat = DateFormat.is24HourFormat(context);
		boolean isChanged = false;
		if (is24HourFormat != mIs24HourFormat) {
			mIs24HourFormat = is24HourFormat;
			isChanged = true;
		}
		return isChanged;
	}

	private boolean isSettingsChange() {
		boolean favRemChannelRefresh = mSettingsMonitor.hasChanged(EngineContext.OOBE_FAV_REMINDER_CHANNEL_STATES);
		boolean networkRefresh = mSettingsMonitor.hasChanged(EngineContext.SettingStateType.SettingStateNetworkConnect);
		Log.d(LOG_TAG, " Settings/Favs/Reminders/Channels:" + favRemChannelRefresh + " Network:" + networkRefresh);
		// A change in either favorites/reminders/channels or network state triggers a refresh.
		return favRemChannelRefresh || networkRefresh;
	}

	//
	// On Later ui logics
	//
	private List<ProgramMoreExpandableAdapter.IItemData> makeItemDataList(boolean appendNew) {
		List<ProgramMoreExpandableAdapter.IItemData> ret;
		if (appendNew) {
			// Appending returns only the new pair, so only those items are queried; otherwise
			// every item is re-queried.
			ret = appendNewItems();
		} else {
			ret = mMainAdapter.getAllItemData();
		}

		mMainAdapter.expand(mMainListView);

		return ret;
	}

	private List<ProgramMoreExpandableAdapter.IItemData> appendNewItems() {
		List<ProgramMoreExpandableAdapter.IItemData> ret = new ArrayList<ProgramMoreExpandableAdapter.IItemData>();
		// The new slot's index is the count before the increment; for example, a count going from
		// 1 to 2 gives begin time base plus one span.
		mSectionCount += 1;
		long beginTime = makeTimeSlot(mBaseTimeMillis, mSectionCount - 1);

		// Favorite section is hidden when empty.
		ProgramMoreExpandableAdapter.NormalData favData = new ProgramMoreExpandableAdapter.NormalData(
				beginTime, QUERY_MODE_FAVORITE, makeTitle(mStringFavorite, beginTime),
				mContentType);
		// Favorites may be empty for a slot, and hiding the section then avoids an empty header.
		favData.setHideWhenEmpty(true);
		ret.add(favData);

		// Popular section is shown even when empty.
		ProgramMoreExpandableAdapter.NormalData popularData = new ProgramMoreExpandableAdapter.NormalData(
				beginTime, QUERY_MODE_POPULAR, makeTitle(mStringPopular, beginTime),
				mContentType);
		popularData.setHideWhenEmpty(false);
		ret.add(popularData);

		mMainAdapter.addItems(ret);

		return ret;
	}

	private void resetList() {
		mBaseTimeMillis = TimeUtil
				.roundTimeInMSUpToHalfHourIncrements(System.currentTimeMillis());
		// Dividing by two turns removed items into removed slots; for example, 4 removed items
		// lower the count by 2.
		int removedCount = mMainAdapter.reset(mBaseTimeMillis, this.getPoweredBy());
		// Only (num of items / 2) sections are removed.
		mSectionCount -= (removedCount / 2);
	}

	private long makeTimeSlot(long baseTimeMillis, int index) {
		// For example, index 2 gives the base plus two EPG spans, the third slot.
		return baseTimeMillis + index * VideoHubUITimeUtils.getEPGTimeSpan();
	}

	private String makeTitle(String format, long timeSlot) {
		Context context = getActivity();
		// The time format follows the device's 12/24-hour setting, which is why updateTitle must
		// rerun when that setting changes.
		String show = DateFormat.getTimeFormat(context).format(new Date(timeSlot));
		return String.format(format, show);
	}

	/**
	 * Rebuilds every header from its stored begin time and mode, so titles match the new time
	 * format.
	 */
	private void updateTitle() {
		List<ProgramMoreExpandableAdapter.IItemData> list = mMainAdapter.getAllItemData();
		for (ProgramMoreExpandableAdapter.IItemData itemData : list) {
			long beginTime = itemData.getBeginMillis();
			int mode = itemData.getQueryMode();
			switch (mode) {
			case QUERY_MODE_FAVORITE:
				itemData.setTitle(makeTitle(mStringFavorite, beginTime));
				break;

			case QUERY_MODE_POPULAR:
				itemData.setTitle(makeTitle(mStringPopular, beginTime));
				break;

			}
		}

		// Refresh list view
		mMainAdapter.notifyDataSetChanged();
	}

	private void queryPrograms(boolean append) {

		// The reset must come first, because makeItemDataList reads and extends the adapter from
		// the new base.
		resetList(); // re-base from this new point in time

		Activity activity = getActivity();

		{ // List Items
			// Even a refresh appends when the adapter is empty, so the first query always creates
			// a slot.
			boolean appendNewSection = append
					|| mMainAdapter.getAllItemData().isEmpty();

			mQueryCanceled = false;
			Log.d(LOG_TAG, mContentType + "/" + mGenre);
			if (activity instanceof VideoCenterContext) {
				Engine engine = ((VideoCenterContext) getActivity()).getEngine();
				final SearchManager searchManager = engine.getEngineContext()
						.getSearchManager();
				List<ProgramMoreExpandableAdapter.IItemData> list = makeItemDataList(appendNewSection);

				// One query per item, each covering one EPG span starting at that item's begin
				// time.
				for (ProgramMoreExpandableAdapter.IItemData holder : list) {
					final ProgramMoreExpandableAdapter.IItemData itemData = holder;
					Time queryTime = new Time();
					queryTime.set(itemData.getBeginMillis());
					{
						ChannelGuideQueryOptions options = new ChannelGuideQueryOptions();
						options.setContentType(mContentType);
						options.setGenre(mGenre);
						options.setStartTime(queryTime);
						options.setTimeWindowMilliseconds(VideoHubUITimeUtils.getEPGTimeSpan());

						// Each handler captures its own item, so results land on the right section
						// whatever order they arrive in.
						ResultHandler resultHandler = new ResultHandler() {
							@Override
							public void handleError(MediaSourceException error) {
								Log.d(LOG_TAG, mContentType + "/" + mGenre + ": " + itemData.getTitle() + ": null");
								// On error the item's results are cleared, and the list is redrawn
								// the same way as on success.
								itemData.setResults(null);

								mMainAdapter.notifyDataSetChanged();
								mMainAdapter.expand(mMainListView);
							}

							@Override
							public void handleResults(ArrayList<BaseResult> results) {
								Log.d(LOG_TAG, mContentType + "/" + mGenre + ": " + itemData.getTitle() + ": " + results.size());
								itemData.setResults(results);

								mMainAdapter.notifyDataSetChanged();
								mMainAdapter.expand(mMainListView);
							}
						};

						int mode = itemData.getQueryMode();
						switch (mode) {
						case QUERY_MODE_FAVORITE:
							searchManager.queryForOnLater(resultHandler, options, true);
							break;
						case QUERY_MODE_POPULAR:
							searchManager.queryForOnLater(resultHandler, options, false);
							break;
						}
					}
				}
			}

		}
	}

}
