/*
 * Lists channels, each row with a button that shows its mapped number, and filters them by name or
 * call sign without regard to case. mChannels holds the source list that filtering searches, while
 * the adapter's own contents hold what is shown. setAll replaces both, but filter results replace
 * only what is shown. Row taps tune the channel through IrUtils once an Engine is set.
 * Number-button taps go to the registered OnItemButtonClickListener. getChannelRecords uses the
 * engine without a null check, so setEngine must come first.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;

import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcReorderListView;
import com.htc.lib1.cc.widget.HtcRimButton;
import com.htc.videohub.engine.DbChannelRecord;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapHtcListItem2LineText;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.List;

public class ChannelRemapListAdapter extends BaseResultArrayAdapter
        implements AdapterView.OnItemClickListener, Filterable {
    
    /**
     * Stays null until setEngine is called. Row taps are ignored while it is null.
     */
    private Engine mEngine;
    /**
     * Created once and returned by getFilter, so every filter request goes through the same
     * IgnoreCaseFilter.
     */
    private Filter mFilter = new IgnoreCaseFilter();
    private int mResource;
    private int mTextViewResourceId;
    /**
     * The last query passed to filter. setChannelList keeps it so it can rerun the query on a new
     * list.
     */
    private CharSequence mFilterString;
    /**
     * The list that filtering searches and getChannelRecords converts. The rows on screen may be a
     * subset of it.
     */
    private List<? extends BaseResult> mChannels;
    private OnItemButtonClickListener mListener;
    private String[] mResultFieldsToDisplayPrimary;
    private String[] mResultFieldsToDisplaySecondary;
    
    /**
     * resultFieldToDisplay2 becomes the primary line and resultFieldToDisplay3 the secondary line,
     * each wrapped in a one-element array for MapHtcListItem2LineText.
     */
    public ChannelRemapListAdapter(Context context, int resource, int textViewResourceId,
            ArrayList<BaseResult> objects, String resultFieldToDisplay1, String resultFieldToDisplay2,
            String resultFieldToDisplay3, HtcReorderListView listView) {
        super(context, resource, objects);
        mResource = resource;
        mTextViewResourceId = textViewResourceId;
        
        mResultFieldsToDisplayPrimary = new String[1];
        mResultFieldsToDisplayPrimary[0] = resultFieldToDisplay2;
        
        mResultFieldsToDisplaySecondary = new String[1];
        mResultFieldsToDisplaySecondary[0] = resultFieldToDisplay3;
    }
    
    @Override
    protected int getLayoutId(int position) {
        return mResource;
    }
    
    @Override
    protected PropertyMap createPropertyMap(int position, View rootView) {
        return new MapAggregate(new MapHtcListItem2LineText(
                mResultFieldsToDisplayPrimary,
                mResultFieldsToDisplaySecondary,
                mTextViewResourceId, rootView));
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declared final so the button listener reports this row's channel. Every item must be a
        // ChannelResult, or the cast throws.
        final ChannelResult item = (ChannelResult) getItem(position);
        // The superclass supplies and populates the row view; the HtcListItem layout options are
        // then applied on top.
        View v = super.getView(position, convertView, parent);
        ((HtcListItem) v).setLastComponentAlign(true);
        ((HtcListItem) v).setVerticalDividerEnabled(true);
        
        // The text and listener are set again on every call, because a recycled row must show and
        // report its new item.
        final HtcRimButton numberButton = (HtcRimButton) v.findViewById(R.id.channel_remap_number_button);
        numberButton.setText(getItem(position).getString("channelMappedNumber"));
        numberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button taps are dropped when no listener is registered.
                if(mListener!=null)
                    mListener.onClick(item);
            }
        });
        
        return v;
    }
    
    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.mListener = listener;
    }
    
    /**
     * With an active query, the new list becomes the source and the query runs again, so the
     * display stays filtered. With no query, the copied list replaces both the source and the
     * display.
     */
    public void setChannelList(List<ChannelResult> channels) {
        ArrayList<BaseResult> list = new ArrayList<BaseResult>();
        for(ChannelResult channel : channels) {
            list.add(channel);
        }
        if (!TextUtils.isEmpty(mFilterString)) {
            mChannels = channels;
            filter(mFilterString);
        } else
            setAll(list);
    }
    
    public interface OnItemButtonClickListener {
        public void onClick(ChannelResult channel);
    }
    
    /**
     * Also records the list as the filter source, so later queries search it.
     */
    @Override
    public void setAll(List<? extends BaseResult> channels) {
        mChannels = channels;
        super.setAll(channels);
        notifyDataSetChanged();
    }
    
    /**
     * Changes only what is shown and leaves mChannels alone, so the next query still searches the
     * full list.
     */
    private void setFilteredAll(List<? extends BaseResult> channels) {
        super.setAll(channels);
        notifyDataSetChanged();
    }
    
    @Override
    public Filter getFilter() {
        return mFilter;
    }
    
    /**
     * The query is stored before filtering starts. Android's Filter runs performFiltering off the
     * UI thread and publishResults on it.
     */
    public void filter(CharSequence s) {
        mFilterString = s;
        getFilter().filter(mFilterString);
    }
    
    public void setEngine(Engine engine) {
        mEngine = engine;
    }
    
    /**
     * Converts the full source list, not the filtered rows on screen.
     */
    public List<DbChannelRecord> getChannelRecords() {
        return mEngine.getChannelManager().constructChannelRecords(mChannels);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the rows on screen, which may be a filtered subset.
        ChannelResult item = (ChannelResult) getItem(position);
        if(mEngine!=null)
            IrUtils.changeChannel(view.getContext(), mEngine, view, item, false);
    }
    
    private class IgnoreCaseFilter extends Filter {
        public IgnoreCaseFilter() {
        }
        
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<BaseResult> filterList = new ArrayList<BaseResult>();
            
            // A channel passes if the query is null or is contained in its name or call sign,
            // ignoring case. For example, "ab" keeps a channel named "ABC".
            for (BaseResult channel : mChannels) {
                String channelName = channel.getString("channelName");
                String channelCallSign = channel.getString("channelCallSign");
                if (constraint == null ||
                        channelName.toLowerCase().contains(constraint.toString().toLowerCase()) ||
                        channelCallSign.toLowerCase().contains(constraint.toString().toLowerCase()))
                    filterList.add(channel);
            }
            
            filterResults.count = filterList.size();
            filterResults.values = filterList;

            return filterResults;
        }
        
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With change notification off, clear does not refresh the list by itself;
            // setFilteredAll then refreshes once with the new items.
            setNotifyOnChange(false);
            ChannelRemapListAdapter.this.clear();
            // If the results carry no values, the list stays cleared.
            if (results.values != null) {
                ArrayList<ChannelResult> filterList = (ArrayList<ChannelResult>) results.values;
                setFilteredAll(filterList);
            }
        }
    }
}
