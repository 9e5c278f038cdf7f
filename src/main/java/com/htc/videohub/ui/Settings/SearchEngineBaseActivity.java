/*
 * Adds a search bar to a settings activity's action bar and sends each change of the search text
 * to the subclass's doSearch. onActionBarSetup builds the bar once: a main container with a title,
 * an up button and a search button, and a search container holding an ActionBarSearch whose text
 * watcher controls the clear icon and runs the search. The search button and the search
 * container's up button switch between the two containers through showSearchBar, which also shows
 * or hides the soft keyboard. Pressing Back while the search bar is open runs an empty search and
 * then closes the bar.
 */
package com.htc.videohub.ui.Settings;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.htc.lib1.cc.widget.ActionBarContainer;
import com.htc.lib1.cc.widget.ActionBarExt;
import com.htc.lib1.cc.widget.ActionBarItemView;
import com.htc.lib1.cc.widget.ActionBarSearch;
import com.htc.lib1.cc.widget.ActionBarText;
import com.htc.videohub.ui.R;

public abstract class SearchEngineBaseActivity extends EngineBaseActivity
{
    private ActionBarExt mActionBar;
    private ActionBarSearch mActionBarSearch;
    /**
     * Records the text length before and after each edit so afterTextChanged can spot the
     * empty-to-nonempty and nonempty-to-empty transitions. For example, typing a first character
     * goes from 0 to 1 and shows the clear icon, and deleting the last character goes from 1 to 0
     * and hides it. Every edit, including one that empties the field, ends in doSearch with the
     * full current text.
     */
    private final TextWatcher mSearchWatcher = new TextWatcher()
    {
        int mBeforeLen = 0;
        int mCurrentLen = 0;


        @Override
        public void beforeTextChanged(CharSequence cs, int start, int olen, int nlen)
        {
            mBeforeLen = cs.length();
        }


        @Override
        public void onTextChanged(CharSequence cs, int start, int olen, int nlen)
        {
            mCurrentLen = cs.length();
        }


        @Override
        public void afterTextChanged(Editable s)
        {
            assert(mActionBarSearch != null);
            assert(mActionBarSearch.getAutoCompleteTextView().getText() == s);

            if (mBeforeLen == 0 && mCurrentLen > 0)
            {
                if (mActionBarSearch != null)
                {
                    mActionBarSearch.setClearIconVisibility(View.VISIBLE);
                }
            }
            if (mBeforeLen > 0 && mCurrentLen == 0)
            {
                if (mActionBarSearch != null)
                {
                    mActionBarSearch.setClearIconVisibility(View.GONE);
                }
            }

            String text = s.toString();

            doSearch(text);
        }
    };

    private ActionBarItemView mAbSearchBtn = null; // This is the search button on the actionbar
    private ActionBarText mActionBarText = null;


    @Override
    protected void onActionBarSetup(ActionBarContainer actionBarMainCntr)
    {
        setupActionBarWithSearch(actionBarMainCntr);
    }


    /**
     * Disabling hides the soft keyboard and then hides both the search bar and the search button.
     * Before the bar is built mActionBarSearch is null and nothing happens; mAbSearchBtn is
     * created alongside it, so it is set whenever the check passes.
     */
    public void setSearchEnabled(boolean enabled)
    {
        if (!enabled && mActionBarSearch != null)
        {
            hideIME();
        }

        if (mActionBarSearch != null)
        {
            mActionBarSearch.setVisibility(enabled?View.VISIBLE:View.GONE);
            mAbSearchBtn.setVisibility(enabled?View.VISIBLE:View.GONE);
        }
    }


    /**
     * Runs the current query again, but skips it when the field is empty or the bar has not been
     * built.
     */
    public void redoSearch()
    {
        if (mActionBarSearch != null)
        {
            String text = mActionBarSearch.getAutoCompleteTextView().getText().toString();
            if (!TextUtils.isEmpty(text))
            {
                doSearch(text);
            }
        }
    }


    /**
     * Needs onActionBarSetup to have run first, because mActionBar is only assigned in
     * setupActionBarWithSearch.
     */
    protected boolean isSearchShowing()
    {
        return (mActionBar.getSearchContainer().getVisibility() == View.VISIBLE);
    }


    /**
     * Makes the target container visible and then calls switchContainer to swap to it. Opening
     * also focuses and clears the search field and asks for the keyboard; closing hides the
     * keyboard.
     */
    protected void showSearchBar(boolean showSearchBar)
    {
        if (showSearchBar)
        {
            mActionBar.getSearchContainer().setVisibility(View.VISIBLE);
            mActionBar.switchContainer();
            showIME();
        }
        else
        {
            mActionBar.getCustomContainer().setVisibility(View.VISIBLE);
            mActionBar.switchContainer();
            hideIME();
        }
    }


    protected ActionBarExt getActionBarExt()
    {
        return mActionBar;
    }


    public ActionBarSearch getActionBarSearch()
    {
        return mActionBarSearch;
    }


    /**
     * If the bar already exists, this only shows the search views again. Otherwise it creates the
     * ActionBarExt, the search widget and the search button, wires their listeners and adds the
     * title text once.
     */
    private void setupActionBarWithSearch(ActionBarContainer actionBarMainCntr)
    {
        if (mActionBarSearch != null) // This happens when we are going back to this activity
        {
            mActionBarSearch.setVisibility(View.VISIBLE);
            mAbSearchBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            View.OnClickListener containerBeginSearchListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View viw)
                {
                    // Opening goes through showIME, which clears the field, so the text read
                    // afterwards is searched only if it is still non-empty.
                    showSearchBar(true);

                    AutoCompleteTextView searchView = mActionBarSearch.getAutoCompleteTextView();

                    Editable editable = searchView.getText();
                    String text = editable.toString();
                    if (text != null && !text.isEmpty())
                    {
                        doSearch(text);
                    }
                }
            };

            View.OnClickListener containerHideSearchListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Clearing the text fires the watcher first, so doSearch runs with an empty
                    // string and the clear icon is hidden if there was text, before the bar
                    // closes.
                    mActionBarSearch.getAutoCompleteTextView().setText("");
                    showSearchBar(false);
                }
            };

            mActionBar = new ActionBarExt(this, getActionBar());

            mActionBarSearch = new ActionBarSearch(this);

            //------- The setting of search button which will appear on actionbar ---------->
            mAbSearchBtn = new ActionBarItemView(this);

            // Current Layout Style
            ActionBarContainer actionBarSearchCntr = mActionBar.getSearchContainer();
            actionBarMainCntr.setBackUpEnabled(true);
            actionBarMainCntr.setBackUpOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    onBackPressed();
                }
            });

            mAbSearchBtn.setIcon(R.drawable.icon_btn_search_dark);
            mAbSearchBtn.setOnClickListener(containerBeginSearchListener);

            actionBarMainCntr.addRightView(mAbSearchBtn);

            // Search bar layout
            actionBarSearchCntr.addCenterView(mActionBarSearch);

            AutoCompleteTextView searchView = mActionBarSearch.getAutoCompleteTextView();
            // Because the watcher is attached here, the setText("") calls in showIME and in the
            // hide listener also trigger doSearch.
            searchView.addTextChangedListener(mSearchWatcher);

            actionBarSearchCntr.setBackUpEnabled(true);
            actionBarSearchCntr.setBackUpOnClickListener(containerHideSearchListener);

            // Title Layout
            actionBarMainCntr.setBackUpEnabled(true);

            if (mActionBarText == null)
            {
                mActionBarText = new ActionBarText(this);
                actionBarMainCntr.addCenterView(mActionBarText);
            }
            mActionBarText.setPrimaryText(getString(getActivityPrimaryTitle()));
        }
    }


    private void hideIME()
    {
        // Search view
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null)
        {
            // Uses the search widget's window token, so mActionBarSearch must already exist.
            imm.hideSoftInputFromWindow(mActionBarSearch.getWindowToken(), 0, null);
        }
    }


    private void showIME()
    {
        // if keyboard is hidden, show keyboard for searchView.
        AutoCompleteTextView searchView = mActionBarSearch.getAutoCompleteTextView();
        searchView.requestFocus();
        searchView.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            // SHOW_IMPLICIT asks for the keyboard without forcing it; the requestFocus above gives
            // it a focused view to attach to.
            imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * Back with the search bar open is handled here: an empty search resets the results and the
     * bar closes. Any other key, or Back with the bar closed, goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                if (isSearchShowing())
                {
                    doSearch("");
                    showSearchBar(false);
                    handled = true;
                }

                break;
        }

        if (!handled)
            handled = super.onKeyDown(keyCode, event);

        return handled;
    }


    /**
     * Called on each text change in the search field and by redoSearch and the Back handling; an
     * empty string means the search was cleared.
     */
    protected abstract void doSearch(String text);

}
