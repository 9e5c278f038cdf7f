/*
 * Adapter for an editable channel list in which each row shows two lines of text and a checkbox.
 * Checked rows are kept as a set of result objects rather than indexes, so a check stays recorded
 * when the list is filtered or redrawn. setAll sorts the incoming channels and keeps the full list
 * in mChannelResults; the filter searches that list by name or call sign and shows matches through
 * the base setAll, leaving the full list in place. constructChannelRecords turns the full list
 * into database records, taking the selected flag from the checked set and the favorite flag from
 * each result.
 */
package com.htc.videohub.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.htc.lib1.cc.widget.HtcCompoundButton;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapHtcListItem2LineText;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelListAdapter extends BaseResultArrayAdapter implements Filterable {

    private String[] mResultFieldsToDisplayPrimary;
    private String[] mResultFieldsToDisplaySecondary;
    private int mResource, mTextViewResourceId;
    /**
     * Holds the checked channel results themselves, despite the name.
     */
    private Set<BaseResult> mCheckedPositions;
    private Filter mFilter;
    /**
     * Full sorted list from the last setAll; filtering changes what is displayed but not this
     * list.
     */
    private List<? extends BaseResult> mChannelResults;
    private boolean mIsEditChannelMode;

    public ChannelListAdapter(Context context, int resource, int textViewResourceId,
            ArrayList<BaseResult> objects, String resultFieldToDisplay1, String resultFieldToDisplay2,
            String resultFieldToDisplay3, boolean isEditChannelMode) {

        super(context, resource, objects);
        mFilter = new IgnoreCaseFilter();
        mResource = resource;
        mTextViewResourceId = textViewResourceId;

        // The first two fields go to the primary line and the third to the secondary line.
        mResultFieldsToDisplayPrimary = new String[] { resultFieldToDisplay1, resultFieldToDisplay2 };
        mResultFieldsToDisplaySecondary = new String[] { resultFieldToDisplay3 };

        mCheckedPositions = new HashSet<BaseResult>();
        mIsEditChannelMode = isEditChannelMode;
    }

    @Override
    protected int getLayoutId(int position) {
        return mResource;
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View view) {
        MapAggregate viewList = new MapAggregate(new MapHtcListItem2LineText(mResultFieldsToDisplayPrimary,
                mResultFieldsToDisplaySecondary, mTextViewResourceId, view, " - "));

        return viewList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);

        final BaseResult thisItem = this.getItem(position);

        // do an additional map that sets the checkbox
        final HtcListItem item = (HtcListItem)view; // the htc list item record in the
                                                    // layout referenced.
        item.setVerticalDividerEnabled(true);

        final HtcCompoundButton checkSelected = (HtcCompoundButton)view
                .findViewById(R.id.selected_checkbox);
        // Set on every getView so the listener uses this call's position, then the box is set from
        // the checked set below.
        checkSelected.setOnCheckedChangeListener(new HtcCompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(HtcCompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    mCheckedPositions.add(getItem(position));
                else
                    mCheckedPositions.remove(getItem(position));
            }
        });

        /**
         * increase clickable area
         */
        {
            int mTVHeight = mContext.getResources().getDimensionPixelSize(R.dimen.htc_list_item_height);
            DisplayMetrics display = mContext.getResources().getDisplayMetrics();
            int mTVWidth = display.widthPixels;
            // A square as tall as a list item at the right edge of the screen forwards touches to
            // the checkbox, e.g. width 1080 and height 144 give 936 to 1080 across and 0 to 144
            // down.
            Rect delegateArea = new Rect(mTVWidth - mTVHeight, 0, mTVWidth, mTVHeight);
            item.setTouchDelegate(new TouchDelegate(delegateArea, checkSelected));
        }
        // Restores the box from the set, since the view may have shown a different channel before.
        final boolean isChecked = mCheckedPositions.contains(thisItem);
        checkSelected.setChecked(isChecked);

        return view;
    }

    public void selectAll() {
        // getCount covers only the rows currently shown, so with a filter active only the matching
        // channels are added.
        for (int i = 0; i < getCount(); i++)
            mCheckedPositions.add(getItem(i));

        notifyDataSetChanged();
    }

    public void selectNone() {
        mCheckedPositions.clear();
        notifyDataSetChanged();
    }

    public void setCheckedPositions(Set<BaseResult> positions) {
        // Stores the caller's set itself, so later checks change that same set.
        mCheckedPositions = positions;
        notifyDataSetChanged();
    }

    public void setCheckedPosition(int position,
            HtcCompoundButton checkSelect) {
        VideoCenterApplication.Assert(checkSelect != null);
        // Flips the box first, then copies its new state into the set.
        checkSelect.setChecked(!checkSelect.isChecked());
        if (checkSelect.isChecked())
            mCheckedPositions.add(getItem(position));
        else
            mCheckedPositions.remove(getItem(position));
    }

    public Set<BaseResult> getCheckedPositions() {
        // Returns the live set, so callers see later changes.
        return mCheckedPositions;
    }

    public List<BaseResult> getChannels() {
        // Read-only view of the full list, or null before the first setAll.
        return (mChannelResults != null) ? Collections.unmodifiableList(mChannelResults) : null;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Filters the channels by name or call sign, ignoring case.
     *
     */
    private class IgnoreCaseFilter extends Filter {

        public IgnoreCaseFilter() {
        }

        @SuppressLint("DefaultLocale")
        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            ArrayList<BaseResult> results = new ArrayList<BaseResult>();

            // With no channels loaded the filter returns an empty result.
            if(mChannelResults != null) {

                for(BaseResult c : mChannelResults) {
                    final String channelName = c.getString("channelName");
                    final String channelCallSign = c.getString("channelCallSign");
                    // A null constraint matches every channel; otherwise a case-insensitive
                    // substring of either name or call sign matches, e.g. "ab" matches "Cable".
                    if(constraint == null || channelName.toLowerCase().contains(constraint.toString().toLowerCase())|| channelCallSign.toLowerCase().contains(constraint.toString().toLowerCase()))
                        results.add(c);
                }
            }

            filterResults.count = results.size();
            filterResults.values = results;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {

            // Suppresses change notifications while the list is cleared and refilled, then
            // notifies once at the end.
            setNotifyOnChange(false);
            clear();

            if(filterResults.values != null) {
                ArrayList<BaseResult> values = (ArrayList<BaseResult>)filterResults.values;
                // Calls the base setAll, not this class's override, so mChannelResults keeps the
                // full list and the matches are not sorted again.
                ChannelListAdapter.super.setAll(values);
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public void setAll(List<? extends BaseResult> items) {
        // Sorts the caller's list in place, using the edit mode given to the constructor, before
        // keeping it as the full list.
        Collections.sort(items, new ChannelResult.ChannelComparator(mIsEditChannelMode));
        mChannelResults = items;
        super.setAll(items);
    }

    /** Constructs channel database records from the editable channel list aggregated. */
    public List<DbChannelRecord> constructChannelRecords() {
        List<DbChannelRecord> records = null;

        // With no list loaded the method returns null; the assert fails only when assertions are
        // enabled.
        if(mChannelResults == null)
            assert(false);
        else {
            records = new ArrayList<DbChannelRecord>();
            for(BaseResult channelResult : mChannelResults) {
                // One record per channel in the full list, including any hidden by the current
                // filter, with the selected flag taken from the checked set.
                DbChannelRecord rec = new DbChannelRecord(
                        channelResult.getString("channelPrgsvcid"),
                        channelResult.getString("channelName"),
                        channelResult.getString("channelNumber"),
                        channelResult.getString("channelMappedNumber"),
                        mCheckedPositions.contains(channelResult),
                        channelResult.getIsFavorite());
                records.add(rec);
            }
        }
        return records;
    }
}
