/*
 * Fragment screen that loads every channel of the room's initial configuration into a reorderable
 * list and lets the user change each channel's number in a dialog. onActivityCreated builds the
 * adapter empty. setupView gives the adapter the engine and starts the channel query once per
 * state manager. The query's handler then fills the list and enables Next. Edited numbers stay on
 * the ChannelResult objects until the activity reads getChannelRecords().
 */
package com.htc.videohub.ui.Settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcReorderListView;
import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.ChannelRemapListAdapter;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.StatusBarTapReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of the room with the number each is tuned by: a row's number button lets the
 * user give the channel another number. The activity stores the records on OK.
 */
public class SettingsEditChannelsFragment extends BaseFragment implements StatusBarTapReceiver.IStatusBarTapListener {

    private HtcReorderListView mChannelList;
    private ChannelRemapListAdapter mChannelAdapter;
    /**
     * Makes the channel query run once per state manager; onStateManagerChanged clears it.
     */
    private boolean mIsSetup = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.settings_edit_channels, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mChannelList = (HtcReorderListView) getView().findViewById(R.id.list);
        // Starts with an empty list; setChannelList fills it once the query answers.
        mChannelAdapter = new ChannelRemapListAdapter(mActivity, R.layout.channel_remap_list_item,
                R.id.list_item_text, new ArrayList<BaseResult>(),
                "channelMappedNumberForDisplay", "channelCallSign", "channelName", mChannelList);
        mChannelList.setAdapter(mChannelAdapter);
        // The adapter handles row clicks itself.
        mChannelList.setOnItemClickListener(mChannelAdapter);
        mChannelAdapter.setOnItemButtonClickListener(new ChannelRemapListAdapter.OnItemButtonClickListener() {
            @Override
            public void onClick(ChannelResult channel) {
                showRemapDialog(channel);
            }
        });
    }

    @Override
    protected void onStateManagerChanged() {
        super.onStateManagerChanged();
        // A new state manager may carry a different configuration, so the next setupView queries
        // again.
        mIsSetup = false;
    }

    @Override
    protected void setupView() {
        // Relies on onActivityCreated having built mChannelAdapter already.
        if (!mIsSetup) {
            mIsSetup = true;
            mChannelAdapter.setEngine(getEngine());
            queryChannels(getEngine());
        }
    }

    private void queryChannels(Engine engine) {
        ResultHandler handler = new ResultHandler() {
            @Override
            public void handleResults(ArrayList<BaseResult> results) {
                // The operation has finished, so the fragment stops holding it; both handler paths
                // also end the progress started before the query.
                mAsyncOperation = null;
                mActivity.endProgress();
                // Null results are treated as a data error: the list is hidden and a DataException
                // is reported.
                if (results != null) {
                    List<ChannelResult> channels = new ArrayList<ChannelResult>();
                    for (BaseResult result : results) {
                        // Every result must be a ChannelResult; any other type throws
                        // ClassCastException here.
                        channels.add((ChannelResult) result);
                    }
                    mChannelAdapter.setChannelList(channels);
                    mChannelList.setVisibility(View.VISIBLE);
                    // Next is enabled only after channels have loaded; it was disabled just before
                    // the query started.
                    mActivity.setNextButton(true);
                } else {
                    mChannelList.setVisibility(View.GONE);
                    mActivity.onMediaSourceException(new DataException());
                }
            }

            @Override
            public void handleError(MediaSourceException e) {
                mAsyncOperation = null;
                mActivity.endProgress();
                mChannelList.setVisibility(View.GONE);
                mActivity.onMediaSourceException(e);
            }
        };

        // Progress starts before the asynchronous call, and each handler branch ends it.
        mActivity.startProgress();
        mActivity.setNextButton(false);
        SettingsActiveConfiguration configuration = new SettingsActiveConfiguration(engine, mActivityState.getInitialUserConfig());
        // Asks for all channels; the returned operation is held in mAsyncOperation until a handler
        // clears it.
        mAsyncOperation = engine.getSearchManager().queryChannels(handler, configuration,
                SearchManager.ChannelOptions.All, HttpCacheOptions.NonCachedQuery);
    }

    private void showRemapDialog(final ChannelResult channel) {
        final EditText numberText = new EditText(mActivity);
        // Phone-class input brings up a dial-pad style keyboard for the number.
        numberText.setInputType(InputType.TYPE_CLASS_PHONE);
        numberText.setSingleLine(true);
        numberText.setText(channel.getString(ChannelResult.CHANNEL_MAPPED_NUMBER));
        // Selecting the current number lets the first keystroke replace it.
        numberText.selectAll();

        new HtcAlertDialog.Builder(mActivity)
                .setTitle(channel.getString(ChannelResult.CHANNEL_NAME))
                .setView(numberText)
                .setPositiveButton(R.string.va_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String number = numberText.getText().toString().trim();
                        // Blank input (after trimming) is ignored and the old number kept.
                        // Otherwise the number is stored on the ChannelResult and the list is
                        // redrawn; nothing is persisted here.
                        if (number.length() > 0) {
                            channel.setChannelMappedNumberToSerialize(number);
                            mChannelAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .setNegativeButton(R.string.va_cancel, null)
                .show();
    }

    public void doSearch(String text) {
        mChannelAdapter.filter(text);
    }

    /** The room's channels with the numbers as edited. */
    public List<DbChannelRecord> getChannelRecords() {
        return mChannelAdapter.getChannelRecords();
    }

    @Override
    public void onStatusBarTapped() {
        // A status bar tap can arrive before onActivityCreated has found the list.
        if (mChannelList != null) {
            mChannelList.smoothScrollToPositionFromTop(0, 0);
        }
    }
}
