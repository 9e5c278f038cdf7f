/*
 * Base fragment for browse grids and lists that restores a genre id and a content type, and routes
 * long-press context menus through ItemClickHelper. The result returned when the menu is built is
 * kept, so that the later item selection acts on the same result. When a selection's posted
 * setting completes, onResumeRelay is called so subclasses can reload.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.QueryOptions;

import java.util.EnumSet;

public class BaseBrowseCategoryGridListFragment extends Fragment{
	private static final String LOG_TAG = BaseBrowseCategoryGridListFragment.class.getSimpleName();
	private BaseResult mLongPressSelectedResult = null;//needed to keep track of the selected item (for long press)
	protected int mGenre = -1;
	protected QueryOptions.ContentType mContentType = QueryOptions.ContentType.Any;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state takes precedence over the fragment arguments; with neither present, the
		// defaults -1 and Any are kept.
		if (savedInstanceState != null) {
            mGenre = savedInstanceState.getInt("genre");
            // valueOf throws if the stored string is null or is not the name of a ContentType
            // constant.
            mContentType = QueryOptions.ContentType.valueOf(savedInstanceState.getString("contenttype"));
		} else {
			Bundle args = getArguments();
			if (args != null) {
				mGenre = args.getInt("genre");
				mContentType = QueryOptions.ContentType.valueOf(args.getString("contenttype"));
			}
		}
	}
	
	/**
	 * PEEL is always included, and Sports content adds STATS, so Sports yields {PEEL, STATS} and
	 * any other type yields {PEEL}.
	 */
	protected EnumSet<UIUtils.PoweredBy> getPoweredBy() {
		EnumSet<UIUtils.PoweredBy> enumSet = EnumSet.of(UIUtils.PoweredBy.PEEL);
		if ( mContentType == QueryOptions.ContentType.Sports )
			enumSet.add(UIUtils.PoweredBy.STATS);
		
		return enumSet;
	}

    /**
     * Passed to ItemClickHelper both when the menu is built and when an item is selected, so it
     * must return the same value across both calls.
     */
    protected int getGroupId() {
        return this.hashCode();
    }
    
    /**
     * Empty hook, run when a context action's posted setting completes; subclasses override it to
     * refresh their content.
     */
    public void onResumeRelay() {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Casting getActivity() to MainActivity means this fragment must be hosted by
        // MainActivity.
        mLongPressSelectedResult = ItemClickHelper.onCreateContextMenu(getActivity(), ((MainActivity)getActivity()).getEngine(), menu, v, menuInfo, getGroupId(), ItemClickHelper.ItemType.Program);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Log.d(LOG_TAG, "onContextItemSelected>" + item);

        // Errors are ignored, so only a successful completion triggers the refresh.
        PostSettingHandler refreshHandler = new PostSettingHandler() {
            @Override
            public void handleError(MediaSourceException e) {
            	// Do nothing
            }

            @Override
            public void completePostSetting() {
            	onResumeRelay();
            }
        };
        ItemClickHelper.ItemSelectedReturnType selectedReturnType = ItemClickHelper.onContextItemSelected(getActivity(), ((MainActivity)getActivity()).getEngine(), item, mLongPressSelectedResult, getGroupId(), refreshHandler);

        // Any result other than None means the helper consumed the item; otherwise the framework's
        // default handling runs.
        if (selectedReturnType != ItemClickHelper.ItemSelectedReturnType.None) {
            return true;
        }

        return super.onContextItemSelected(item);
    }
}
