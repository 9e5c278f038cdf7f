package com.htc.videohub.ui.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.ChannelListAdapter;
import com.htc.videohub.ui.IrUtils;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.StatusBarTapReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** 
* A fragment showing all TV channels with ability to de/select 
* channels from a list. 
* 
* Select all, select none and reset to default selection are 
* presented as option menu items. 
*/ 
public class SettingsChannelFragment extends BaseFragment implements StatusBarTapReceiver.IStatusBarTapListener {

	protected HtcListView mChannelList;
	protected ChannelListAdapter mChannelAdapter;
	private Set<String> mInitialSelection;
	/**
	 * Ids of the channels checked when the fragment last paused; consumed once by
	 * makeInitialSelection so a re-query restores the user's picks instead of the initial or
	 * default selection.
	 */
	private Set<String> mSavedCheckedPositions = null;
	/**
	 * Guards setupView so the list is cleared and queried only once until the state manager
	 * changes.
	 */
	private boolean mIsSetup = false;

	public SettingsChannelFragment setInitialChannelSelection(Set<String> initialChannelSelection) {
		this.mInitialSelection = initialChannelSelection;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.oobe_checkbox_listview, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        setupChannelAdapter();
	}

	@Override
	public void onPause() {
		// Saved here because setupView may later clear and re-fill the adapter, which would
		// otherwise drop the current checks. Saved before super.onPause, which cancels a running
		// query and clears mAsyncOperation.
		saveCheckedPositionsInMemory();
		super.onPause();
	}

	@Override
	protected void onStateManagerChanged() {
		super.onStateManagerChanged();
		// A new state manager may carry a different user config, so the next setupView must query
		// again.
		mIsSetup = false;
	}

	/** Configure the channel adapter with a click listener that changes to the tapped channel. */
	protected void setupChannelAdapter() {
		AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				IrUtils.changeChannel(getActivity(), getEngine(), view, mChannelAdapter.getItem(position), false);
			}
		};
		setupChannelAdapter(clickListener);
	}

	protected void setupChannelAdapter(AdapterView.OnItemClickListener clickListener) {
		mChannelList = (HtcListView) getView().findViewById(R.id.list);

        mChannelAdapter = new ChannelListAdapter(mActivity,
                R.layout.channel_setting_list_item,
                R.id.list_item_text,
                new ArrayList<BaseResult>(),
                getChannelNumberKey(),
                "channelCallSign",
                "channelName",
                true);

		mChannelList.setAdapter(mChannelAdapter);
		mChannelList.setOnItemClickListener(clickListener);
		// Next stays disabled until the channel query returns results.
		mActivity.setNextButton(false);
	}

	/** Subclasses can override this to return the numeric channel number key to use */
	protected String getChannelNumberKey() {
		return "channelMappedNumberForDisplay";
	}

	@Override
	protected void setupView() {
		if (!mIsSetup) {
			mIsSetup = true;

			// Make sure any cached fetched channel list data is cleared.
			mChannelAdapter.clear();

			// call queryChannel with NOT CACHED option
			queryChannels(getEngine());
		}
	}

	@Override
	public void onStatusBarTapped() {
		if (mChannelList != null) {
			mChannelList.smoothScrollToPositionFromTop(0,0);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.channel_settings_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu actions are ignored until the adapter exists and has channels; the superclass still
		// sees every item.
		if (mChannelAdapter != null && mChannelAdapter.getChannels() != null) {
			switch (item.getItemId()) {
				case R.id.menu_channel_settings_select_all:
					mChannelAdapter.selectAll();
					break;
				case R.id.menu_channel_settings_select_none:
					mChannelAdapter.selectNone();
					break;
				case R.id.menu_channel_settings_reset:
					makeDefaultSelection();
					break;
				case R.id.menu_channel_settings_reorder:
					navigateToChannelRemap();
					break;
				default:
					assert false;
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void navigateToChannelRemap() {
		SettingsChannelActivity activity = (SettingsChannelActivity)getActivity();
		activity.navigateToEditChannel();
	}

	/** This method kicks off a channel query to the engine. */
	protected void queryChannels(Engine engine) {
		SearchManager searchManager = engine.getSearchManager();

		ResultHandler handler = new ResultHandler() {
			@Override
			public void handleResults(ArrayList<BaseResult> results) {
				// Clearing mAsyncOperation and ending progress comes first so both are reset even
				// when results are null.
				mAsyncOperation = null;		// Operation is complete.
				mActivity.endProgress();

				if (results != null) {
					mChannelAdapter.setAll(results);
					mChannelList.setVisibility(View.VISIBLE);
					// Selection must follow setAll, since it matches against the adapter's current
					// channels.
					makeInitialSelection();
					SearchEngineBaseActivity activity = (SearchEngineBaseActivity)mActivity;
					activity.setNextButton(true);
					activity.redoSearch();
				} else {
					mChannelList.setVisibility(View.GONE);
					// A null result is reported as a DataException so it follows the same error
					// path as handleError.
					mActivity.onMediaSourceException(new DataException());
				}
			}
			@Override
			public void handleError(MediaSourceException e) {
				mAsyncOperation = null;		// Operation is complete.
				mActivity.endProgress();
				mChannelList.setVisibility(View.GONE);
				mActivity.onMediaSourceException(e);
			}
		};

		assert mActivity != null;
		mActivity.startProgress();

		SettingsActiveConfiguration settingsActiveConfiguration = new SettingsActiveConfiguration(engine, mActivityState.getInitialUserConfig());

		// Always bypasses the HTTP cache so the list reflects the active configuration rather than
		// an earlier fetch.
		mAsyncOperation = searchManager.queryChannels(handler, settingsActiveConfiguration, SearchManager.ChannelOptions.All, HttpCacheOptions.NonCachedQuery);
	}

	/** Default selection is all channels with a tier of 2 or lower */
	private void makeDefaultSelection() {
		mChannelAdapter.getCheckedPositions().clear();

		Set<BaseResult> defaultSelection = new HashSet<BaseResult>();
		for (BaseResult baseResult : mChannelAdapter.getChannels()) {
			Integer channelTier = baseResult.getInteger("channelTier");
			// Auto-unboxing throws if a channel has no "channelTier" value. Tiers 0, 1 and 2 are
			// checked; 3 and above are not.
			if (channelTier <= 2) {
				defaultSelection.add(baseResult);
			}
		}

		mChannelAdapter.setCheckedPositions(defaultSelection);
	}

	private void saveCheckedPositionsInMemory() {
		// While the channel query is still running nothing has been checked yet, so keep the
		// earlier saved ids (or none) rather than an empty set.
		if (mAsyncOperation != null) {
			return;
		}
		// Channels are stored by "channelPrgsvcid" rather than as results, because the results are
		// replaced on the next query.
		mSavedCheckedPositions = new HashSet<String>();
		for (BaseResult baseResult : mChannelAdapter.getCheckedPositions()) {
			mSavedCheckedPositions.add(baseResult.getString("channelPrgsvcid"));
		}
	}

	/** Subclasses can override this to adjust the initial channel selection logic */
	protected void makeInitialSelection() {
		// Priority: ids saved on pause, then the default tier rule when no initial selection was
		// given, then the initial selection.
		if (mSavedCheckedPositions != null) {
			checkPositions(mSavedCheckedPositions);
			mSavedCheckedPositions = null;
		} else if (mInitialSelection == null) {
			makeDefaultSelection();
		} else {
			checkPositions(mInitialSelection);
		}
	}

	private void checkPositions(Set<String> ids) {
		mChannelAdapter.getCheckedPositions().clear();

		Set<BaseResult> selection = new HashSet<BaseResult>();
		for (BaseResult baseResult : mChannelAdapter.getChannels()) {
			String prgsvcid = baseResult.getString("channelPrgsvcid");
			// Ids absent from the fetched list are ignored; an empty set leaves nothing checked.
			if (ids.contains(prgsvcid)) {
				selection.add(baseResult);
			}
		}

		mChannelAdapter.setCheckedPositions(selection);
	}

	public void doSearch(String string) {
		mChannelAdapter.getFilter().filter(string);
		mChannelAdapter.notifyDataSetChanged();
	}

	// Return the channel records built by the adapter.
	public List<DbChannelRecord> getChannelRecords() {
		return mChannelAdapter.constructChannelRecords();
	}

}
