/*
 * Shows one channel's broadcast schedule as a list and offers options-menu items to mark the
 * channel as a favorite or as hidden. performQuery reads the stored favorite and hidden flags from
 * the channel manager, updates the menu to match, and starts an asynchronous schedule query whose
 * handler fills mAdapter. Each toggle updates the menu at once, sends a request to the channel
 * manager, and commits the flag only in the success callback; on error the menu is set back to the
 * committed flag. Favorite and hidden are kept apart: committing one while the other is set starts
 * a toggle of the other. Tapping a row opens the program's details, and the long-press menu is
 * built and handled by ItemClickHelper.
 */
package com.htc.videohub.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.ChannelManager;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;

public class ChannelDetailsFragment extends DetailsFragment {
    public static final String LOG_TAG = ChannelDetailsFragment.class.getSimpleName();

    private HtcListView mListView;
    private ChannelDetailsListItemAdapter mAdapter;
    private MenuItem mFavoriteItem;
    private MenuItem mHideChannelItem;
    private Menu mMenu;
    private boolean mIsFavorite;
    private boolean mIsHidden;
    /**
     * Row picked by ItemClickHelper when the context menu is built; it is handed back to the
     * helper when a context item is chosen.
     */
    private BaseResult mLongPressSelectedResult = null;

 @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View result = inflater.inflate(R.layout.channel_details, container, false);

        // Finds the list by id inside the inflated view, so it does not depend on mListView being
        // assigned first.
        hookupClickListeners(result);
        mListView = (HtcListView) result.findViewById(R.id.channel_details_list);
        // Placeholders only: the real flags are read from the channel manager in performQuery.
        mIsFavorite = false;
        mIsHidden = false;

        assert mListView != null;
        mAdapter = new ChannelDetailsListItemAdapter(getActivity(), R.layout.channel_details_list_item,
                new ArrayList<BaseResult>());
        mListView.setAdapter(mAdapter);

        // Without this registration a long press would not reach onCreateContextMenu.
        registerForContextMenu(mListView);
        // Needed so onCreateOptionsMenu is called and the favorite and hide items get wired.
        setHasOptionsMenu(true);

        return result;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
       mLongPressSelectedResult = ItemClickHelper.onCreateContextMenu(getActivity(), getEngine(),
               menu,
               v, menuInfo, getGroupId(),
               ItemClickHelper.ItemType.Program);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        Log.d(LOG_TAG, "onContextItemSelected>" + item);
        // Any return other than None means the helper consumed the item, so the click is reported
        // as handled; otherwise the superclass gets it.
        if (ItemClickHelper.onContextItemSelected(getActivity(), getEngine(), item,
                mLongPressSelectedResult, getGroupId()) !=
                    ItemClickHelper.ItemSelectedReturnType.None)
            return true;

        return super.onContextItemSelected(item);
    }

    protected int getGroupId()
    {
        // The same id is passed when the menu is built and when an item is chosen, so the helper
        // can match items to this fragment instance.
        return this.hashCode();
    }

    private DetailsIntentInfo getInfo() {
        return DetailsIntentInfoUtils.fromObject(getActivity());
    }

    /**
     * The listener we are to notify when the user presses a list item.
     */
    private final AdapterView.OnItemClickListener mOnClickListItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BaseResult r = mAdapter.getItem(position);
            // The program type string is converted by EngineUtils; the other values are passed as
            // read from the row.
            Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(getActivity(),
                    r.getToString("videoID"),
                    EngineUtils.fromVideoProgramType(r.getString("videoProgramType")),
                    r.getToString("VideoImageURL"),
                    r.getToString("showTitle"),
                    r.getToString("episodeID"));
            getActivity().startActivity(intent);
            return;
        }
    };

    private void hookupClickListeners(View result) {
        AndroidUIUtils.hookupItemClickListener(result, R.id.channel_details_list, mOnClickListItem);
    }

    @Override
    protected void performQuery() {
        // Flags are read before the schedule query starts, so the menu shows the stored state
        // while results load.
        mIsFavorite = getEngine().getChannelManager().isFavorite(getInfo().getId());
        setFavoriteButtonState(mIsFavorite);

        final ChannelManager channelManager = getEngine().getChannelManager();
        mIsHidden = channelManager.isHidden(getInfo().getId());
        setShowHideChannelState(mIsHidden);

        getEngine().getPeelTracker().reportContextChange(PeelTracker.TrackingContext.ChannelPreview);
        final DetailsIntentInfo info = DetailsIntentInfoUtils.fromObject(getActivity());

        // The same progress indicator and mCanceller are handed to the result handler below.
        getProgress().show();
        SimpleResultHandler keywordHandler = new SimpleResultHandler(mAdapter, getActivity(),
                getProgress(), mCanceller) {
            @Override
            public void handleError(MediaSourceException ex) {
                super.handleError(ex);
                // Records the failure in the fragment's mQueryFailure after the default error
                // handling.
                ChannelDetailsFragment.this.mQueryFailure = true;
            }
        };

        // query the schedule of this channel
        mCanceller.track(
                getEngine().getSearchManager().queryScheduleByChannel(keywordHandler,
                        info.getOtherInfo()));

    }

    /**
     * Changes the menu at once, but mIsFavorite changes only when the request succeeds; on error
     * the menu goes back to mIsFavorite.
     */
    private void toggleFavorite() {
        final DetailsIntentInfo info = getInfo();
        boolean newFavoriteState;

        // Requests the opposite of the committed state.
        if (!mIsFavorite)
            newFavoriteState = true;
        else
            newFavoriteState = false;

        setFavoriteButtonState(newFavoriteState);

        // Final copy so the anonymous handler can read the requested state when the result
        // arrives.
        final boolean requestedFavoriteState = newFavoriteState;
        ResultHandler handler = new ResultHandler() {
            @Override
            public void handleError(MediaSourceException ex) {
                ExceptionHandler.onMediaSourceException(ex, getActivity());
                // Reverts the menu to the committed state, which this request never changed.
                setFavoriteButtonState(mIsFavorite);
            }

            @Override
            public void handleResults(ArrayList<BaseResult> results) {

                mIsFavorite = requestedFavoriteState;
                // May start unhiding the channel, since a favorite cannot stay hidden.
                onChangeIsFavorite();

                // The tracker is told about the committed state, keyed by the channel's prgSvcid.
                if (mIsFavorite)
                    getEngine().getPeelTracker().reportFavoriteChannelSet(getInfo().getPrgSvcid());
                else
                    getEngine().getPeelTracker().reportFavoriteChannelRemoved(getInfo().getPrgSvcid());

                UIUtils.showToast(getActivity(), UIUtils.ToastType.Favorite, mIsFavorite);
            }
        };

        final ChannelManager channelManager = getEngine().getChannelManager();
        if (newFavoriteState)
            channelManager.addFavorite(handler, info.getId());
        else
            channelManager.removeFavorite(handler, info.getId());
    }

    /**
     * Uses progress indicator 1 and disables every menu item until either callback runs, so a
     * second toggle cannot start while this one is pending.
     */
    private void toggleShowHideChannel() {
        getProgress(1).show();
        
        enableAllMenuItems(mMenu, false);

        // Shows the requested state now; mIsHidden itself flips only on success.
        setShowHideChannelState(!mIsHidden);

        ResultHandler toggleShowHideChannelHandler = new ResultHandler() {

            @Override
            public void handleResults(ArrayList<BaseResult> results) {

                // Flipping rather than assigning works because menu items stay disabled while the
                // request is pending.
                mIsHidden  = !mIsHidden;

                onChangeIsHidden();
                getProgress(1).dismiss();
                enableAllMenuItems(mMenu, true);
                UIUtils.showToast(getActivity(), UIUtils.ToastType.Hide_channel, mIsHidden);
            }

            @Override
            public void handleError(MediaSourceException ex) {
                // Puts the menu title back to the committed state and flags a query failure.
                setShowHideChannelState(mIsHidden);
                setQueryFailure();
                ex.printStackTrace();
                ExceptionHandler.onMediaSourceException(ex, getActivity());
                getProgress(1).dismiss();
                enableAllMenuItems(mMenu, true);
            }
        };
        toggleShowHideChannel(toggleShowHideChannelHandler);
        
    }

    /**
     * Reads mIsHidden before it flips: a hidden channel is shown again through selectChannel, a
     * visible one is hidden.
     */
    private void toggleShowHideChannel(ResultHandler toggleShowHideChannelHandler) {
        final ChannelManager channelManager = getEngine().getChannelManager();
        if (mIsHidden)
            channelManager.selectChannel(toggleShowHideChannelHandler, getInfo().getId());
        else
            channelManager.hideChannel(toggleShowHideChannelHandler, getInfo().getId());
    }

    /**
     * Example: a favorite channel is hidden successfully, so mIsHidden and mIsFavorite are both
     * true and toggleFavorite asks to remove the favorite; when that succeeds mIsFavorite is false
     * and nothing further toggles.
     */
    private void onChangeIsHidden() {
        if (mIsHidden && mIsFavorite)
            toggleFavorite();

        setShowHideChannelState(mIsHidden);
    }

    /**
     * Mirror of onChangeIsHidden: a successful favorite on a hidden channel starts the request to
     * show it again.
     */
    private void onChangeIsFavorite() {
        if (mIsFavorite && mIsHidden)
            toggleShowHideChannel();

        setFavoriteButtonState(mIsFavorite);
    }

    private void setFavoriteButtonState(boolean isFavorite) {
        setFavoriteButtonState(mFavoriteItem, isFavorite);
    }

    private void setShowHideChannelState(boolean isHidden) {
        // The item exists only after onCreateOptionsMenu, so calls before that change nothing.
        if (mHideChannelItem != null)
            mHideChannelItem
                    .setTitle(isHidden ? R.string.contextmenu_item_show: R.string.contextmenu_item_hide);
    }

    @Override
    public void onStatusBarTapped() {
        if (mListView != null)
            mListView.smoothScrollToPositionFromTop(0, 0);
    }

    private void hookupMenuItemClickListeners(Menu menu) {

        // Looks the items up in mMenu, not in the parameter, so onCreateOptionsMenu must assign
        // mMenu before calling this.
        mFavoriteItem = mMenu.findItem(R.id.menu_tv_details_favorite);
        mFavoriteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                toggleFavorite();
                return true;
            }
        });

        mHideChannelItem = mMenu.findItem(R.id.menu_tv_details_hide);
        mHideChannelItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                toggleShowHideChannel();
                return true;
            }
        });

        // Applies flags that performQuery may already have read before the menu existed.
        setFavoriteButtonState(mIsFavorite);
        setShowHideChannelState(mIsHidden);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tv_details, menu);
        mMenu = menu;
        hookupMenuItemClickListeners(mMenu);
        // The shared TV details menu also has series and share entries, which this channel screen
        // hides.
        mMenu.findItem(R.id.menu_tv_details_series).setVisible(false);
        mMenu.findItem(R.id.menu_tv_details_share).setVisible(false);
    }
}
