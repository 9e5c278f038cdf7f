package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;

import java.util.ArrayList;

/**
 * Custom ListView adapter for one time slot of the channel guide. Each row
 * holds up to 4 clickable program items, or a single channel item when a
 * slot has more shows than that.
 */
public class ChGuideTimeSlotAdapter extends ArrayAdapter<ArrayList<BaseResult>> {
    private final static String LOG_TAG = "ChGuide";
    /**
     * Rows with more shows than this use the channel layout and list the titles as one text.
     */
    private final static int MAX_SHOWS_PER_SLOT = 4;
    /**
     * View type values 0 to 4 equal the number of shows in the row, so these constants must match
     * the counts getViewType returns.
     */
    private final static int VIEW_PGM_0SLOT = 0;
    private final static int VIEW_PGM_1SLOT = 1;
    private final static int VIEW_PGM_2SLOT = 2;
    private final static int VIEW_PGM_3SLOT = 3;
    private final static int VIEW_PGM_4SLOT = 4;
    private final static int VIEW_CHAN_SLOT = 5;
    /**
     * Must stay one more than the largest view type, or ListView recycling breaks.
     */
    private final static int NUM_VIEW_TYPES = 6;
    private final ArrayList<ArrayList<BaseResult>> mList;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private final Fragment mFragment;
    private ChGuideMainFragment mChannelGuide;
    private long mMsIndex;
    private ChGuideChannelItemAdapter mChannelItemAdapter;

    /**
     * Alternating row backgrounds, indexed by position modulo 2.
     */
    private static final int[] mbgColors = { R.color.channel_details_channel_item_even_background,
    R.color.channel_details_channel_item_odd_background };  

    public ChGuideTimeSlotAdapter(ChGuideMainFragment channelGuide, Context context, Fragment fragment, int resource, int textViewResourceId,
            ArrayList<ArrayList<BaseResult>> objects) {
        super(context, resource, textViewResourceId, objects);
        this.mChannelGuide = channelGuide;
        this.mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        mContext = context;
        mFragment = fragment;
        mList = objects;
    }

    /**
     * Number of view types supported by the view returned from
     * {@link #getView(int, android.view.View, android.view.ViewGroup)}.
     * Each view type index is zero based.
     *
     * @return number of view types we support in this data set.
     */
    @Override
    public int getViewTypeCount() {
        /* program slots 0-4 plus the channel slot */
        return NUM_VIEW_TYPES;
    }

    /**
     * The view type of the {@code listPos} item in the list of data we use to
     * back the UI. The return value is smaller than
     * {@link ChGuideTimeSlotAdapter#getViewTypeCount()}.
     *
     * @param listPos index into the array list we use to represent the data
     *
     * @return returns the view type
     */
    @Override
    public int getItemViewType(int listPos) {
        return getViewType(listPos);
    }

    private int getViewType(int listPos) {
        int viewType;
        // An empty slot gives type 0, which has its own default layout.
        int numShows = mList.get(listPos).size();
        if (numShows > MAX_SHOWS_PER_SLOT) {
            viewType = VIEW_CHAN_SLOT;
        } else {
            viewType = numShows;
        }
        return viewType;
    }

    /**
     * Retrieves the View object we want to show in the given row.
     *
     * Use {@link ChGuideTimeSlotAdapter#getItemViewType(int)} to determine what
     * view type object needs to be displayed.
     *
     * Visible programs are sized based on the time slice set with
     * {@link #setTimeIndex(long)}.
     *
     * @param position The position in the backing array for this row
     * @param convertView The view we wish to recycle if possible
     * @param parent The parent ViewGroup to attach this convertView to
     *
     * @return Returns the row view showing the program data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        assert (null != mLayoutInflater);

        View[] viewCache;
        // The row layout and view count come from the view type, so a recycled convertView always
        // has as many cached views as this row needs, or a channel view when there are more than
        // four.
        final ArrayList<BaseResult> curItem = getItem(position);
        final int curItemSize = curItem.size();
        final int curItemType = getViewType(position);

        ViewGroup layout;
        if (null == convertView) {
            switch(curItemType) {
                case VIEW_PGM_1SLOT: 
                    convertView = mLayoutInflater.inflate(R.layout.chguide_timeslot_1, null);
                    viewCache = new View[]{
                        setupProgramView(convertView.findViewById(R.id.slot1), curItem.get(0))
                    };
                    break;
                case VIEW_PGM_2SLOT: 
                    convertView = mLayoutInflater.inflate(R.layout.chguide_timeslot_2, null);
                    viewCache = new View[]{
                        setupProgramView(convertView.findViewById(R.id.slot1), curItem.get(0)),
                        setupProgramView(convertView.findViewById(R.id.slot2), curItem.get(1))
                    };
                    break;
                case VIEW_PGM_3SLOT:
                    convertView = mLayoutInflater.inflate(R.layout.chguide_timeslot_3, null);
                    viewCache = new View[]{
                        setupProgramView(convertView.findViewById(R.id.slot1), curItem.get(0)),
                        setupProgramView(convertView.findViewById(R.id.slot2), curItem.get(1)),
                        setupProgramView(convertView.findViewById(R.id.slot3), curItem.get(2))
                    };
                    break;
                case VIEW_PGM_4SLOT:
                    convertView = mLayoutInflater.inflate(R.layout.chguide_timeslot_4, null);
                    viewCache = new View[]{
                        setupProgramView(convertView.findViewById(R.id.slot1), curItem.get(0)),
                        setupProgramView(convertView.findViewById(R.id.slot2), curItem.get(1)),
                        setupProgramView(convertView.findViewById(R.id.slot3), curItem.get(2)),
                        setupProgramView(convertView.findViewById(R.id.slot4), curItem.get(3))
                    };
                    break;
                case VIEW_CHAN_SLOT:
                    convertView = mLayoutInflater.inflate(R.layout.chguide_timeslot_1, null);
                    viewCache = new View[]{
                        setupChannelView(convertView.findViewById(R.id.slot1), getChannelItemAdapter().getItem(position))
                    };
                    break;
                // Type 0, an empty slot: the plain slot view has no click handler and gets the
                // placeholder text below.
                default:
                    convertView = mLayoutInflater.inflate(R.layout.chguide_timeslot_1, null);
                    viewCache = new View[]{
                        convertView.findViewById(R.id.slot1)
                    };
                    break;
            }

            convertView.setTag(new ViewHolder(viewCache));

            // Rows are given the same minimum height whatever their layout.
            final float canonicalHeight = (getContext().getResources().getDimension(R.dimen.channel_list_item_channelguide_item_min_height)); 
            convertView.setMinimumHeight((int) canonicalHeight);  //set program normal minimum row height;
            layout = (ViewGroup) convertView;
        } else {            
            layout = (ViewGroup) convertView;
            ViewHolder vh = (ViewHolder)layout.getTag();
            // The ListView hands back only views of the same type, so the cached views match this
            // row's count.
            viewCache = vh.getViewCache();
        }    

        assert(null != viewCache);
        assert(null != layout);
        convertView.setBackgroundResource(mbgColors[position % mbgColors.length]);
        // Show a placeholder when the slot has no programs.
        if (curItemSize == 0) {
            TextView title = (TextView) viewCache[0];
            title.setText(R.string.to_be_announced);
        } else if (curItemSize > viewCache.length) {
            String showTitles = curItem.get(0).getString("showTitle");
            String separator = mContext.getString(R.string.channel_guide_shows_separator);
            for (int ii = 1; ii < curItem.size(); ii++) {
                BaseResult info = curItem.get(ii);
                showTitles += (separator + info.getString("showTitle"));
            }
            TextView titleView = (TextView) viewCache[0];
            titleView.setTag(curItem.get(0));
            titleView.setText(showTitles);
            // The channel item replaces the first program as the tag, so a click opens channel
            // details.
            titleView.setTag(getChannelItemAdapter().getItem(position));
            Log.w(LOG_TAG, String.format("Too many shows (%d) for this time slot (%d)", mList.get(position).size(), viewCache.length));
        } else {
            // Width weights are fractions of the whole EPG window.
            long epgTimeSpan = VideoHubUITimeUtils.getChGuideEPGTimeSpan();
            long msIndexEnd = mMsIndex + epgTimeSpan;
            for (int ii = 0; ii < curItemSize; ii++) {
                BaseResult info = curItem.get(ii);
                String title = info.getString("showTitle");
                Long duration = info.getLong("videoDuration");
                Time startTime = info.getTime("scheduleAirTime");
                Time stopTime = TimeUtil.getTimeOffset(startTime, duration);
                long startTimeMS = startTime.toMillis(false);
                long stopTimeMS = stopTime.toMillis(false);

                // clip the first and last program to the time slice
                if (0 == ii) {
                    if (startTimeMS < mMsIndex) {
                        duration = duration - (mMsIndex - startTimeMS);
                    }
                }
                if (ii == (curItemSize - 1)) {
                    if (stopTimeMS > msIndexEnd) {
                        duration = duration - (stopTimeMS - msIndexEnd);
                    }
                }

                float widthWeight = (float)duration / (float)epgTimeSpan;
                TextView titleView = (TextView) viewCache[ii];
                titleView.setTag(info);
                titleView.setText(title);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                params.weight = widthWeight;
                // Width 0 lets the LinearLayout share the space by weight alone.
                params.width = 0;
                titleView.setLayoutParams(params);
            }
        }

        convertView.requestLayout();    
        return convertView;
    }

    private ChGuideChannelItemAdapter getChannelItemAdapter() {
        // Fetched lazily, since the channel adapter may not exist when this adapter is built;
        // stays null while mChannelGuide is null.
        if ((null == mChannelItemAdapter) && (null != mChannelGuide)) {
                mChannelItemAdapter = mChannelGuide.getChannelAdapter();
        }
        return mChannelItemAdapter;
    }

    public void setTimeIndex(long msIndex) {
        mMsIndex = msIndex;
    }

    /**
     * Set up the click handler, metadata and context menu registration for the
     * given view.  It is the caller's responsibility to specify the view.
     *
     * @param v The view to be modified to support this metadata row
     * @param baseResult metadata for the video program object we wish to display
     *
     * @return returns the original view with the additional mapped behavior
     */
    public View setupProgramView(View v, BaseResult baseResult) {
        v.setOnClickListener( new TVProgramClickHandler() );
        v.setTag(baseResult);

        // Registering with the fragment sends long presses to its onCreateContextMenu.
        mFragment.registerForContextMenu(v);

        return v;
    }

    /**
    * Set up the click handler and metadata for the given channel view.
    * It is the caller's responsibility to specify the view.
    *
    * @param v The view to be modified to support this metadata row
    * @param baseResult metadata for the channel object we wish to display
    *
    * @return returns the original view with the additional mapped behavior
    */
    public View setupChannelView(View v, BaseResult baseResult) {
        v.setOnClickListener(new TVChannelClickHandler());
        v.setTag(baseResult);
        return v;
    }


    private class TVChannelClickHandler extends MapViewClickable.OnClickListener{
        @Override
        public void onClick(View v) {
            // The tag is the BaseResult set in setupChannelView or by the overflow branch of
            // getView.
            BaseResult item = (BaseResult)v.getTag();                                        
            Log.e("ChGuideProgramItemAdapter", "In \'...\' OnClick, Channel is" + item.getToString("channelMappedNumber"));

            String channelNumber = item.getString("channelMappedNumberForDisplay");
            String title =  ChGuideTimeSlotAdapter.this.getContext().getString(R.string.channel_details_title , channelNumber , item.getToString("channelCallSign") );

            Intent intent = DetailsIntentInfoMarshaller.createSendableIntentChannelDetails(
                ChGuideTimeSlotAdapter.this.getContext(), 
                item.getToString("channelPrgsvcid"), QueryOptions.DetailsType.Channel, 
                "", 
                title, 
                item.getToString("channelName"), 
                item.getToString("channelCallSign"));

            ChGuideTimeSlotAdapter.this.getContext().startActivity(intent);  
        }        
    }

    private class TVProgramClickHandler extends MapViewClickable.OnClickListener{
        @Override
        public void onClick(View v) {
            // The tag is the BaseResult set in setupProgramView and updated on every bind in
            // getView.
            BaseResult item = (BaseResult)v.getTag();                                        

            Log.d("ChGuideProgramItemAdapter", "In \'...\' OnClick, Channel is" +
                    item.getToString("channelMappedNumber") +
                    ", Title is " + item.getToString("showTitle") +
                    ", ProgramType is " + item.getString("videoProgramType"));

            Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(
                    ChGuideTimeSlotAdapter.this.getContext(), item.getToString("videoID"),
                    EngineUtils.fromVideoProgramType(item.getString("videoProgramType")),
                    item.getToString("VideoImageURL"),
                    item.getToString("showTitle"),
                    item.getToString("episodeID")
                    );
            ChGuideTimeSlotAdapter.this.getContext().startActivity(intent);    
        }            
    }

    
    private class ViewHolder {
        public View[] getViewCache() {
            return mViewCache;
        }
        private final View[] mViewCache;
        
        public ViewHolder(View[] viewCacheIn) {
            this.mViewCache = viewCacheIn;
        }
    }
    
}
