/*
 * Builds and drives a custom action bar for MainActivity: a main container with a drawer icon, a
 * drop-down title that opens a list popup of genres, a search button and a remote button, plus a
 * search container holding a search field. init must run before setAdapter, setUpdatingState,
 * setContainerRotation, setActionBarText and the search handlers, because it creates the
 * drop-down, popup, containers and search view they use. Pressing search closes and disables the
 * drawer, shows the search field and switches containers. onSearchBackPressed hides the keyboard
 * and switches back after a configured delay. Every change to the search text is passed to
 * MainActivity.doSearch. The shared mIsRefreshing flag decides whether pull-down rotation is
 * applied and whether dismissing the popup restores the updating text.
 */
package com.htc.videohub.ui;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarDropDown;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarItemView;
import com.htc.lib1.cc.widget.ActionBarSearch;
import com.htc.lib1.cc.widget.ListPopupWindow;
import com.htc.lib1.cc.widget.PopupBubbleWindow;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;

public class TvActionBar extends ActionBarExt {

    private static final String LOG_TAG = TvActionBar.class.getSimpleName();

    /**
     * Caps the popup height at this many rows, so longer lists scroll inside the popup instead of
     * growing it.
     */
    private static final int SHOW_DROP_DOWN_ITEMS_LIMIT = 8;

    private Context mContext;
    private MainActivity mActivity;
    ActionBar mActionBar = null;
    private ActionBarContainer mActionBarContainer = null;
    private ActionBarDropDown mActionBarDropDown = null;
    private ActionBarSearch mActionBarSearch = null;
    private ActionBarItemView mActionBarRemote = null;
    private ListPopupWindow mListPopWindow = null;
    TvActionBarListAdapter mAdapter;
    /**
     * Set by UPDATING_TYPE and cleared by NORMAL_TYPE. While it is set, pull-down rotation is
     * frozen and dismissing the popup puts the updating text back.
     */
    private boolean mIsRefreshing = false;

    /**
     * The Window's context must be a MainActivity, or the cast below throws ClassCastException.
     */
    public TvActionBar(Window callback, ActionBar actionBar) {
        super(callback, actionBar);
        mActionBar = actionBar;
        mContext = callback.getContext();
        mActivity = (MainActivity) callback.getContext();
    }

    ActionBar getActionBar() {
        return mActionBar;
    }

    /**
     * Watcher that toggles the clear icon and runs the search when the search text changes
     **/
    private final TextWatcher mSearchWatcher = new TextWatcher() {

        /** Cache the text length before the change (to catch empty string) **/
        int mBeforeLen = 0;
        /** Cache the text length on change (to catch empty string) **/
        int mCurrentLen = 0;

        // Lengths before and after the edit are recorded so afterTextChanged can tell when the
        // text crosses the empty boundary.
        @Override
        public void beforeTextChanged(CharSequence buffer, int start, int olen, int nlen) {
            mBeforeLen = buffer.length();
        }

        @Override
        public void onTextChanged(CharSequence buffer, int start, int olen,int nlen) {
            mCurrentLen = buffer.length();
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Only crossings of the empty boundary toggle the clear icon. Typing into an empty
            // field (0 to 1) shows it, deleting the last character (1 to 0) hides it, and an edit
            // such as 3 to 4 leaves it unchanged.
            assert mActionBarSearch != null;
            assert mActionBarSearch.getAutoCompleteTextView().getText() == s;

            // check if changed from empty to input mode
            if( mBeforeLen == 0 && mCurrentLen > 0 && mActionBarSearch != null) {
                mActionBarSearch.setClearIconVisibility(View.VISIBLE);
            }

            // check if changed from input mode to empty
            if( mBeforeLen > 0 && mCurrentLen == 0 && mActionBarSearch != null) {
                mActionBarSearch.setClearIconVisibility(View.GONE);
            }
            String text = s.toString();

            // Runs on every edit, including the setText("") made when search opens, so doSearch
            // also receives empty strings.
            mActivity.doSearch(text);
        }
    };

    /**
     * Listener for when the action bar drop down options are clicked.
     */
    private final View.OnClickListener mDropDownListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The drawer is closed first, and a click while the popup is already showing does
            // nothing.
            mActivity.closeDrawer();
            if (mActionBarDropDown != null && mListPopWindow != null) {
                if (!mListPopWindow.isShowing()) {
                    // The anchor is reset on each open, because the updating-view listener anchors
                    // the same popup to a different view.
                    mListPopWindow.setAnchorView(v);
                    mListPopWindow.show();
                    mActivity.dismissQuickTips();
                }
            }
        }
    };

    /**
     * Listener for when the item in the dropdownlist is clicked. calls {@link MainActivity#navigateToGenre(int)}
     */
    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View v, int groupPosition, long id) {
            assert mActionBarDropDown != null;
            assert mActivity.getAdapter() != null;
            // The row is looked up in the adapter MainActivity returns. A click on the FOOTER
            // sentinel is ignored and leaves the popup open.
            TvActionBarListAdapter.HeaderItem headerItem = (TvActionBarListAdapter.HeaderItem) mActivity.getAdapter().getItem(groupPosition);
            if( headerItem != TvActionBarListAdapter.FOOTER ) {

                if (mListPopWindow != null) {
                    mListPopWindow.dismiss();
                }

                // The raw list position is passed on as the genre position.
                mActivity.navigateToGenre(groupPosition);
            }
        }
    };

    /**
     * Copies the drop-down's current title into the container's updating view, adds the localized
     * updating label, and then enters the updating state. It needs the views created in init.
     */
    private void setUpdatingText(){
        mActionBarContainer.setUpdatingViewText(4, mActionBarDropDown.getPrimaryText().toString());
        mActionBarContainer.setUpdatingViewText(UpdateState.UPDATING_TYPE, mContext.getApplicationContext().getResources().getString(R.string.action_bar_updating));
        mActionBarContainer.setUpdatingState(4);
    }

    public void init() {

        // Kept in a field because the refresh methods drive this container's rotation and updating
        // view.
        mActionBarContainer = getCustomContainer();
        mActionBarDropDown = new ActionBarDropDown(mContext);
        mListPopWindow = new ListPopupWindow(mActivity);
        mListPopWindow.setOnDismissListener( new PopupBubbleWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // While a refresh is running, dismissing the popup restores the updating text that
                // opening it from the updating view cleared.
                if(mIsRefreshing){
                    setUpdatingText();
                }
            }
        });
        mActionBarContainer.setUpdatingViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.closeDrawer();
                // The updating state is cleared before the popup opens; onDismiss brings it back
                // if mIsRefreshing is still set.
                mActionBarContainer.setUpdatingState(0);
                if (mListPopWindow != null) {
                    mListPopWindow.setAnchorView(v);
                    mListPopWindow.show();
                }
            }

        });
        // container begin drawer listener
        final View.OnClickListener containerBeginDrawerListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.toggleDrawer();
            }
        };

        // container begin search listener
        final View.OnClickListener containerBeginSearchListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.closeDrawer();
                // The drawer stays disabled while searching; onSearchBackPressed re-enables it.
                mActivity.enableDrawer(false);
                int v1 = mActionBarSearch.getVisibility();
                Log.d(LOG_TAG, "containerBeginSearchListener: v1=" + v1);
                mActionBarSearch.setVisibility(View.VISIBLE);
                switchContainer();
                AutoCompleteTextView searchView = mActionBarSearch.getAutoCompleteTextView();
                // Clearing the field fires mSearchWatcher, so each time search opens, doSearch
                // runs once with an empty string.
                searchView.setText("");
                searchView.requestFocus();
                Engine engine = mActivity.getEngine();
                if (engine != null) {
                    engine.getPeelTracker().reportSearchInitiated();
                }

                // showing keyboard on actionbar search edit text
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AutoCompleteTextView handlerSearchView = mActionBarSearch.getAutoCompleteTextView();
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && handlerSearchView != null) {
                            imm.showSoftInput(handlerSearchView, 0);
                        }
                    }
                }, mContext.getResources().getInteger(R.integer.actionbar_search_switch_delay));
            }
        };

        // container hide search listener
        final View.OnClickListener containerHideSearchListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }

        };

        // remote button listener
        final View.OnClickListener remoteBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Engine engine = mActivity.getEngine();
                if (engine != null) {
                    // The remote controller is launched only when the activity has an engine.
                    IrUtils.launchController(mContext, engine, true);
                }
            }
        };
        int iconSize = mContext.getResources().getDimensionPixelSize(R.dimen.actionbar_icon_size);
        // search view
        mActionBarSearch = new ActionBarSearch(mContext);
        // Starts hidden. The search listener makes it visible, and onSearchBackPressed reads this
        // visibility to decide whether search is open.
        mActionBarSearch.setVisibility(View.GONE);
        ActionBarItemView abSearchBtn = new ActionBarItemView(mContext);
        // remote button
        mActionBarRemote = new ActionBarItemView(mContext);
        // search container
        ActionBarContainer actionBarSearchCntr = getSearchContainer();

        // main container
        // side menu button
        ActionBarContainer actionBarMainCntr = getCustomContainer();
        // inflate with a non-null root attaches the layout and returns that root, so abDrawerIcon
        // is the container view itself.
        final View abDrawerIcon = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.actionbar_drawer_icon, actionBarMainCntr);
        abDrawerIcon.setOnClickListener(containerBeginDrawerListener);
        // search button
        abSearchBtn.setIcon(R.drawable.icon_btn_search_dark);
        abSearchBtn.setOnClickListener(containerBeginSearchListener);
        // Wrapped so that taps anywhere on the wrapper reach the button; see wrapActionBarItem.
        actionBarMainCntr.addRightView(wrapActionBarItem(abSearchBtn));
        // remote button
        mActionBarRemote.setIcon(R.drawable.icon_btn_ir_remote_dark);
        mActionBarRemote.setOnClickListener(remoteBtnListener);
        mActionBarRemote.setVisibility(View.VISIBLE);
        actionBarMainCntr.addRightView(wrapActionBarItem(mActionBarRemote));
        // search container
        actionBarSearchCntr.addCenterView(mActionBarSearch);

        // add TextWatcher
        AutoCompleteTextView searchView = mActionBarSearch.getAutoCompleteTextView();
        // The watcher is attached once, here. Every later text change, programmatic ones included,
        // triggers a search.
        searchView.addTextChangedListener(mSearchWatcher);

        // set search back button onClickListener
        actionBarSearchCntr.setBackUpEnabled(true);
        // The search container's back arrow goes through MainActivity.onBackPressed, the same
        // entry point the back key uses.
        actionBarSearchCntr.setBackUpOnClickListener(containerHideSearchListener);
        // add ActionBarDropDown to main container
        mActionBarDropDown.setOnClickListener(mDropDownListener);
        mListPopWindow.setOnItemClickListener(mItemClickListener);
        // no drop-down arrow until an adapter is set
        mActionBarDropDown.setArrowEnabled(false);
        actionBarMainCntr.setBackUpEnabled(false);
        actionBarMainCntr.addCenterView(mActionBarDropDown);

        getActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Requires init to have run, because the popup and drop-down are used directly.
     */
    public void setAdapter( TvActionBarListAdapter adapter ) {
        mAdapter = adapter;
        if (mListPopWindow != null) {
            mListPopWindow.setAdapter(mAdapter);
        }
        // show the drop-down indicator only when there are items
        mActionBarDropDown.setArrowEnabled(mAdapter.getCount() > 0);
        mActionBarDropDown.setEnabled(mAdapter.getCount() > 0);

        // For example, 12 items with a 48px row give a popup of 8 × 48 = 384px that scrolls, while
        // 5 items let it wrap its content.
        if (mAdapter.getCount() > SHOW_DROP_DOWN_ITEMS_LIMIT) {
            mListPopWindow.setHeight(SHOW_DROP_DOWN_ITEMS_LIMIT
                    * mContext.getResources().getDimensionPixelSize(R.dimen.drop_down_list_item_height));
        } else {
            mListPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Wraps the item in a LinearLayout sized from the item's own layout params and centers it
     * inside. Every touch on the wrapper is moved to the item's center and dispatched to the item,
     * so taps on the wrapper's extra area still register. The item must already have layout
     * params, because both param objects copy them.
     */
    private View wrapActionBarItem(final View item) {
        LinearLayout ll = new LinearLayout(mContext)
        {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // the parent's size is bigger than the child's.
                // relocate event's touch point to the center, to avoid touching dead zone.
                event.setLocation(item.getWidth()/2, item.getHeight()/2 );
                return item.dispatchTouchEvent(event);
            }
        };

        // Two separate copies are made: the item's copy gets centered gravity, and the wrapper's
        // copy keeps the original size.
        LinearLayout.LayoutParams llItem = new LinearLayout.LayoutParams(item.getLayoutParams() );
        llItem.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams llWrapper = new LinearLayout.LayoutParams(item.getLayoutParams());
        ll.setLayoutParams(llWrapper);

        ll.addView(item, llItem);
        return ll;
    }

    /**
     * Switch ActionBar and ActionBarSearch
     * This will switch ActionBar and ActionBarSearch to let another one is
     * visible
     */
    public void backFromSearch() {
        // The keyboard is hidden first. After actionbar_search_switch_delay, the containers switch
        // back and the search field is hidden, which makes onSearchBackPressed return false
        // afterwards.
        mActivity.hideIME();
        // hiding action bar search after keyboard hide
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switchContainer();
                mActionBarSearch.setVisibility(View.GONE);
            }
        }, mContext.getResources().getInteger(R.integer.actionbar_search_switch_delay));
    }

    /**
     * Values accepted by setUpdatingState; its switch ignores any other value.
     */
    public interface UpdateState {
        public static final int PULLDOWN_TYPE = 1;
        public static final int UPDATING_TYPE = 2;
        public static final int NORMAL_TYPE = 3;
    }

    public void setUpdatingState(int updateState) {
        switch (updateState) {
            // Fills the rotation to its current maximum, unless a refresh is already running.
            case UpdateState.PULLDOWN_TYPE:
                if (!mIsRefreshing) {
                    mActionBarContainer.setRotationProgress(mActionBarContainer.getRotationMax());
                }
                break;
            case UpdateState.UPDATING_TYPE:
                // Dropped while the popup is open, so mIsRefreshing stays false in that case.
                if (mListPopWindow != null && !mListPopWindow.isShowing() ){
                    setIsRefreshing(true);
                    setUpdatingText();
                }
                break;
            case UpdateState.NORMAL_TYPE:
                // Ends the refresh and resets the container's updating view.
                setIsRefreshing(false);
                mActionBarContainer.setUpdatingState(0);
                break;
        }
    }

    /**
     * Has no effect while refreshing. The maximum is set only when progress is 0, at the start of
     * a pull. A pull that began with maxGap 200 therefore keeps 200 even if later calls pass a
     * different value, while gap still sets the progress on each call.
     */
    public void setContainerRotation(int gap, int maxGap) {
        if (!mIsRefreshing) {
            if (mActionBarContainer.getRotationProgress() == 0) {
                mActionBarContainer.setRotationMax(maxGap);
            }
            mActionBarContainer.setRotationProgress(gap);
        }
    }

    public void setIsRefreshing(boolean refreshing) {
        mIsRefreshing = refreshing;
    }
    
    public boolean getIsRefreshing() {
    	return mIsRefreshing;
    }
    public ActionBarDropDown getActionBarDropDown() {
        return mActionBarDropDown;
    }

    public ActionBarSearch getActionBarSearch() {
        return mActionBarSearch;
    }

    /**
     * A null secondaryText only hides the second line and leaves any previously set secondary text
     * in the view.
     */
    public void setActionBarText( String primaryText, String secondaryText ) {
        mActionBarDropDown.setPrimaryText(primaryText);

        if (secondaryText != null) {
            mActionBarDropDown.setSecondaryText(secondaryText);
            mActionBarDropDown.setSecondaryVisibility(View.VISIBLE);
        } else {
            mActionBarDropDown.setSecondaryVisibility(View.GONE);
        }
    }

    /**
     * Handles a back press while searching.
     * @return boolean representing whether the action bar
     * has consumed an appropriate back press event.
     */
    public boolean onSearchBackPressed() {
        // Re-enables the drawer on every call. Returns true and starts backFromSearch only when
        // the search field is visible; false tells the caller the press was not consumed.
        boolean result = true;
        mActivity.enableDrawer(true);
        // for back key searching mode
        int v1 = mActionBarSearch.getVisibility();
               Log.d(LOG_TAG, "containerHideSearchListener: v1=" + v1 );
        if (v1 == View.VISIBLE) {
            backFromSearch(); // container switch
        } else {
            result = false;
        }
        return result;
    }

}
