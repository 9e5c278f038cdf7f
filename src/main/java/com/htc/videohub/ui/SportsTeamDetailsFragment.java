/*
 * Loads one sports team's details, shows them in a list and the action bar, and lets the user
 * toggle the team as a favorite from the options menu. performQuery starts an engine lookup whose
 * result flows through updateItemDetails into the list adapter, the action-bar maps and the menu
 * map. The menu can be built before or after the engine becomes available, so setupMenu is called
 * from both paths and wires the menu only once getEngine() is non-null. A shared counter keeps the
 * progress dialog up until the tracked work reports done, and the menu items stay disabled while
 * the query runs.
 */
package com.htc.videohub.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.FavoriteManager;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.SportsTeamDetailResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.ui.PropertyMap.MapActionBarTextDefaultUnchanged;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapMenuItem;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;

public class SportsTeamDetailsFragment extends DetailsFragment {

    static final String LOG_TAG = DetailsFragment.class.getSimpleName();

    /**
     * Replaced with a fresh instance on every performQuery, so rows from an earlier query never
     * survive.
     */
    private SportsTeamDetailListItemAdapter mAdapter;
    private HtcListView mListView;
    /**
     * Last details received, of any result type; the favorite click, the menu setup and the
     * favorite-toggle completion all read it, and each does nothing while it is null.
     */
    private BaseResult mDetails;

    // Mappings for the list
    private PropertyMap mPropertyMap;
    
    private Menu mMenu = null;
    private PropertyMap mMenuItemPropertyMap;
    
    /**
     * Count of outstanding work behind the progress dialog; performQuery sets it to 1, so the
     * first completion dismisses the dialog.
     */
    private int mProgressCounter = 0;
    private void onAsyncTaskDone() {
        // Clamped at zero so extra completions cannot push the count negative or dismiss the
        // dialog twice from a negative state.
        mProgressCounter = Math.max(0, mProgressCounter - 1);
        if(mProgressCounter == 0) {
            getProgress().dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.tv_details, container, false);

        mListView = (HtcListView)view.findViewById(R.id.tv_details_list);

        ImageView iv = new ImageView(getActivity());
        iv.setBackgroundResource(R.drawable.divider_line);
        iv.setLayoutParams(new AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        // The divider footer is added once here, before any adapter is set on the list.
        mListView.addFooterView(iv);
        mPropertyMap = createPropertyMaps();
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onEngineAvailable() {
        // The menu may have been inflated while no engine existed, in which case setupMenu skipped
        // the property map and listeners; calling it again now finishes that wiring before the
        // superclass handling runs.
        setupMenu(mMenu);
        super.onEngineAvailable();
    }

    @Override
    protected void performQuery() {
        mAdapter = new SportsTeamDetailListItemAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        DetailsIntentInfo info = DetailsIntentInfoUtils.fromObject(getActivity());

        getProgress().show();
        mProgressCounter = 1;
        // Menu items stay disabled until the lookup succeeds or fails, so favorite cannot be
        // toggled before mDetails exists.
        enableAllMenuItems(mMenu, false);
        // The handler is wrapped by mTracker, whose all-tasks-complete callback lowers the
        // progress counter, and the returned request is held by mCanceller until one of the
        // callbacks untracks it.
        mCanceller.track(getEngine().getSearchManager().getItemDetails(info.getDetailsType(), 
            info.getId(), mTracker.track(new ItemDetailsHandler() {
                public void handleItemDetails(BaseResult item) {
                    updateItemDetails(item);
                    mCanceller.untrack();
                    enableAllMenuItems(SportsTeamDetailsFragment.this.mMenu, true);
                }

                public void handleError(MediaSourceException error) {
                    mCanceller.untrack();
                    // Marks the failure for the superclass, reports it, then leaves the screen
                    // because there is nothing to show.
                    mQueryFailure = true;
                    error.printStackTrace();
                    ExceptionHandler.onMediaSourceException(error, getActivity());
                    enableAllMenuItems(mMenu, true);
                    getActivity().onBackPressed();
                }
        })));
    }
    
    @Override
    public void onStatusBarTapped() {
        if(mListView != null) {
            mListView.smoothScrollToPositionFromTop(0, 0);
        }
    }
    
    private PropertyMap createPropertyMaps() {
        ActionBarText actionBarText = ((DetailsActivity) getActivity()).getActionBarText();
        // Copies the team name and the league from the result into the action bar text.
        return new MapAggregate(
            new MapActionBarTextDefaultUnchanged("name", actionBarText),
            new MapActionBarTextDefaultUnchanged("league", actionBarText, false));
    }
    
    private void updateItemDetails(final BaseResult details) {
        // Stored before the type check, so the menu map below is refreshed even when the result is
        // not a team result.
        mDetails = details;
        if(details instanceof SportsTeamDetailResult) {
            ArrayList<SportsTeamDetailResult> results =
                    ((SportsTeamDetailResult) details).getResultsForAdapter();
            if(results != null) {
                mAdapter.setAll(results);
            }
    
            mPropertyMap.populate(0, details); 
    
            // Slot 3 of the action bar container is given the team name.
            mActionBarContainer.setUpdatingViewText(3,
                details.getString("name"));
        }
        if(mMenuItemPropertyMap != null) {
            mMenuItemPropertyMap.populate(0, mDetails);
        }
    }

    private void hookupMenuItemClickListeners(Menu menu){
        AndroidUIUtils.hookupMenuItemClickListener(menu, R.id.menu_tv_details_favorite, mOnClickFavoriteButton);
    }

    private PropertyMap createMenuItemButtonsPropertyMap(Menu menu){
        // The icon shows one drawable when the item is a favorite and the other when it is not.
        // The title switches between the remove-favorite and add-favorite strings according to
        // IsFavoriteTest.
        return new MapAggregate(
            new MapMenuItemCheckIcon(R.id.menu_tv_details_favorite, menu,
                                     R.drawable.icon_btn_favorites_dark,
                                     R.drawable.icon_btn_unfavorites_dark),
            new MapMenuItem.MapMenuItemText(R.id.menu_tv_details_favorite,
                                            menu, new TvDetailsUtils.IsFavoriteTest(),
                                            R.string.contextmenu_item_channel_remove_favorite,
                                            R.string.contextmenu_item_channel_add_favorite));
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tv_details, menu);
        setupMenu(menu);
    }

    /**
     * Safe to call repeatedly: each call rebuilds the menu property map and listeners for the
     * given menu, and the map is populated only when details are already loaded.
     */
    private void setupMenu(Menu menu){
        if(!isValidMenu(menu)) {
            Log.d(LOG_TAG, "Inputed menu is invalid! Can't setupMenu!");
            return;
        }
        
        mMenu = menu;
        if(getEngine() != null) {
            mMenuItemPropertyMap = createMenuItemButtonsPropertyMap(mMenu);
            hookupMenuItemClickListeners(mMenu);
            // The series item from the shared menu resource is hidden on this screen.
            mMenu.findItem(R.id.menu_tv_details_series).setVisible(false);
            if(mDetails != null && mMenuItemPropertyMap != null) {
                mMenuItemPropertyMap.populate(0 , mDetails);
            }
        }
    }
    
    private final AsyncTaskTracker mTracker = new AsyncTaskTracker(new AsyncTaskTracker.Observer() {
        @Override
        public void onAllTasksComplete() {
            onAsyncTaskDone();
        }
    });
    /**
     * Each displayed image counts as one completed task toward closing the progress dialog.
     */
    private final MapImageURLOptions.ImageDisplayedListener mImageDisplayedListener = new MapImageURLOptions.ImageDisplayedListener() {
        @Override
        public void onImageDisplayed() {
            onAsyncTaskDone();
        }
    };
    
    /** Handle toggle of favorite button for the team */
    private final MenuItem.OnMenuItemClickListener mOnClickFavoriteButton = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem arg) {
            if(mDetails != null) {
                // The new state is the inverse of the stored flag. The button is updated at once,
                // before the engine confirms the change.
                boolean isChecking = !mDetails.getIsFavorite();
                setFavoriteButtonState(arg, isChecking);
                // The favorite entry is keyed by a column that combines the stats id and the
                // league, with a value that combines the sport and the team name.
                mCanceller.track(EngineUtils.toggleFavorite(
                    getEngine().getPeelConfiguration().getActiveConfiguration(), mDetails,
                    FavoriteManager.FavoriteType.SportsTeam, new NameValuePair(
                        Utils.composeSportsTeamLeagueIdAndAliasColumn(
                            mDetails.getToString("statsId"), mDetails.getToString("league")),
                        Utils.composeSportsTeamLeagueTypeAndNameColumn(
                            mDetails.getToString("sport"), mDetails.getToString("name"))),
                    getEngine(), mFavoriteToggleHandler));
                if(isChecking) {
                    getEngine().getPeelTracker().reportFavoriteShowSet(mDetails.getString("videoID"));
                } else {
                    getEngine().getPeelTracker().reportFavoriteShowRemoved(mDetails.getString("videoID"));
                }
                UIUtils.showToast(getActivity(), UIUtils.ToastType.Favorite, isChecking);
            }
            return true;
        }
    };
    
    /**
     * On success the menu is repopulated from mDetails, so its icon and title follow the stored
     * favorite state. On error the optimistic button state is left as it is and the exception is
     * only reported.
     */
    private final PostSettingHandler mFavoriteToggleHandler = new PostSettingHandler() {

        @Override
        public void handleError(MediaSourceException error) {
            mCanceller.untrack();
            ExceptionHandler.onMediaSourceException(error, getActivity());
        }

        @Override
        public void completePostSetting() {
            mCanceller.untrack();
            if(mMenuItemPropertyMap != null) {
                mMenuItemPropertyMap.populate(0, mDetails);
            }
        }
    };
    
    /**
     * The property name is empty because populate reads the favorite flag directly rather than a
     * named property. It sets both the checked state and the matching icon.
     */
    private static class MapMenuItemCheckIcon extends MapMenuItem {
        private int mResOn;
        private int mResOff;

        public MapMenuItemCheckIcon(int resourceId, Menu rootMenu, int resOn, int resOff) {
            super("", resourceId, rootMenu);
            mResOn = resOn;
            mResOff = resOff;
        }

        @Override
        public void populate(int positionIn, BaseResult item) {
            boolean isCheck = item.getIsFavorite();
            mMenuItem.setChecked(isCheck);
            mMenuItem.setIcon((isCheck ? mResOn : mResOff));
        }
    }
}
