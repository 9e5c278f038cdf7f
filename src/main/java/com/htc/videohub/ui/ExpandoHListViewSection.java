/*
 * Supplies the single child row of a results group: a horizontal list of program tiles backed by
 * ProgramGridItemAdapter. The owning section stores or clears the results. Each getChildView
 * copies them, reuses the row's adapter or builds one, and attaches a click listener over the same
 * copy so that click positions match the drawn tiles. Clicks open a details screen for items
 * carrying a video ID, or jump to the matching browse tab for placeholder items.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class ExpandoHListViewSection implements ExpandoViewSection {
    QueryOptions.ContentType mContentType;
    List<BaseResult> mResults;
    private String mTabName;
    private final Context mContext;
    private final Fragment mFragment;
    private final int mHListviewLayout;
    private final int mHListviewId;
    private final int mHListItemLayout;
    private ExpandoTextProvider mExpandoTextProvider;
    private int mFragPos;
    private String mGroupName;

    /**
     * Holds its own list reference, so later setResults calls on the section do not change what an
     * existing listener indexes.
     */
    public class ListItemClickListener implements AdapterView.OnItemClickListener {
        private final MainActivity mActivity;
        private List<BaseResult> mListenerResults;

        public ListItemClickListener(MainActivity context, List<BaseResult> listenerResults) {
            mActivity = context;
            mListenerResults = listenerResults;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int itemIndex = position;
            // Clicks are ignored when the list is null or the position is past its end.
            if (mListenerResults != null && position < mListenerResults.size()) {
                BaseResult item = mListenerResults.get(position);
                String itemId = item.getToString("videoID");
                if(!JavaUtils.UtilsString.isNullOrEmpty(itemId)) {
                    // The request type is Generic when the item has a scheduled air time and
                    // OnDemand otherwise; the clicked position is passed as the item index.
                    Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(mActivity, item.getToString("videoID"),
                        EngineUtils.fromVideoProgramType(item.getString("videoProgramType")), item.getTime("scheduleAirTime") != null ?
                        QueryOptions.RequestType.Generic : QueryOptions.RequestType.OnDemand, item.getToString("VideoImageURL"),
                        item.getToString("showTitle"), itemIndex, item.getToString("episodeID"));
                    mActivity.startActivity(intent);
                } else if (item.getMediaSourceName().equalsIgnoreCase("Dummy")) {
                    // placeholder items lead to the browse tab for this content type
                    mActivity.navigateToTab(mFragPos, null, mTabName);
                }
            }
        }
    }

    ExpandoHListViewSection(Context context, Fragment frag, ForYouAllFragment.GroupInfo groupInfo) {
        mContext = context;
        mFragment = frag;
        mHListviewLayout = groupInfo.getHListviewLayout();
        mHListviewId = groupInfo.getHListviewId();
        mHListItemLayout = groupInfo.getHListitemLayout();
        mContentType = groupInfo.getContentType();
        mResults = null;
        mTabName = groupInfo.getTab();
        // The browse page is fixed here from the content type, so placeholder clicks go to the
        // same tab for the section's lifetime.
        mFragPos = getFragByContentType(mContentType);
        mGroupName = groupInfo.getGroupName();
    }

    /**
     * Movies map to the Movie page and Sports to Sports; every other content type, null included,
     * falls through to Tv.
     */
    private int getFragByContentType(QueryOptions.ContentType contentType) {
        int fragPos;
        if (contentType == QueryOptions.ContentType.Movies) {
            fragPos = BrowseNavigator.BrowsePage.Movie.ordinal();
        } else if (contentType == QueryOptions.ContentType.Sports) {
            fragPos = BrowseNavigator.BrowsePage.Sports.ordinal();
        } else {
            fragPos = BrowseNavigator.BrowsePage.Tv.ordinal();
        }
        return fragPos;
    }

    public void clearResults() {
        mResults = null;
    }

    public void setResults(ArrayList<BaseResult> results) {
        mResults = results;
    }

    @Override
    public View getChildView(int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View v;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(mHListviewLayout, parent, false);
            if (mExpandoTextProvider != null)
                mExpandoTextProvider.onCreate(v);
        } else {
            v = convertView;
        }

        // The inflated row layout must contain a HorizontalListView with the configured id.
        HorizontalListView rowGridView = (HorizontalListView) v.findViewById(mHListviewId);
        assert rowGridView != null;
        int start = 0;
        // Adapter and listener share this one copy, so both keep the same snapshot even if
        // setResults later replaces mResults.
        List<BaseResult> results = new ArrayList<BaseResult>(mResults);
        ListItemClickListener rowItemClickListener = null;
        // A recycled row already carries an adapter, which is refilled in place and given a fresh
        // listener. Registering the context menu and setting the on-demand button happen only when
        // an adapter is first built.
        if (rowGridView.getAdapter() instanceof ProgramGridItemAdapter) {
            ProgramGridItemAdapter adapter = null;
            adapter = (ProgramGridItemAdapter) rowGridView.getAdapter();
            // The on-now flag comes from comparing the group name with a localized header string,
            // ignoring case.
            adapter.setTVShowOnNow(mGroupName.equalsIgnoreCase(mContext.getResources().getString(R.string.foryou_section_header_tvshows_on_now)));
            rowItemClickListener = new ListItemClickListener((MainActivity) mContext, results);
            rowGridView.setOnItemClickListener(null);
            rowGridView.setOnItemClickListener(rowItemClickListener);
            adapter.setAll(results);
        } else {
            ProgramGridItemAdapter adapter = new ProgramGridItemAdapter(mContext, mHListItemLayout, results, mContentType, start);
            // Only the group whose name matches the favorites header shows the on-demand button.
            if(mGroupName.equalsIgnoreCase(mContext.getResources().getString(R.string.foryou_section_header_favorites)))
                adapter.setShowOnDemandBtn(true);
            adapter.setTVShowOnNow(mGroupName.equalsIgnoreCase(mContext.getResources().getString(R.string.foryou_section_header_tvshows_on_now)));
            rowItemClickListener = new ListItemClickListener((MainActivity) mContext, results);
            rowGridView.setOnItemClickListener(rowItemClickListener);
            mFragment.registerForContextMenu(rowGridView);
            rowGridView.setAdapter(adapter);
        }
        // When ForYouAllFragment supplies a quick-tips callback, it is attached to whichever
        // adapter the row now holds, on every call.
        if(mFragment instanceof ForYouAllFragment) {
            ProgramGridItemAdapter.ShowQuickTipsCallBack callback = ((ForYouAllFragment) mFragment).getCallBack();
            if (callback != null) {
                ((ProgramGridItemAdapter)rowGridView.getAdapter()).setCallBack(callback);
            }
        }

        // Runs on fresh and recycled rows alike, after the adapter is in place; onCreate above
        // runs only when a row is inflated.
        if (mExpandoTextProvider != null)
            mExpandoTextProvider.onGetChildView(v);

        return v;
    }

    /**
     * Always one child, because the group's whole result list lives in one horizontal row.
     */
    @Override
    public int getChildrenCount() {
        return 1;
    }

    @Override
    public int getChildType(int childPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public void setTextProvider(ExpandoTextProvider etp) {
        mExpandoTextProvider = etp;
    }
}
