/*
 * Adapter for one channel's schedule rows, each filled by an aggregate of property maps. A day
 * separator appears above the first row and above any row whose local date starts after the
 * previous row's start time. The start time is shown as text, the title area gets an alternating
 * background and a line limit that grows with duration, and the time layout is scaled in fixed
 * steps by duration relative to the EPG time span. mItemHeight is the base row height that each
 * resize starts from.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Days;

public class ChannelDetailsListItemAdapter extends BaseResultArrayAdapter {

    /**
     * Two colors, passed to the alternating-background map for even and odd rows.
     */
    private final static int[] mbgColors = new int[] {R.color.channel_details_channel_item_even_background, R.color.channel_details_channel_item_odd_background};
    private final int mItemHeight;

    public ChannelDetailsListItemAdapter(Context context, int resource, List<BaseResult> objects) {
        super(context, resource, objects);

        // Adding 0.5 before the int cast rounds the dimension to the nearest pixel, e.g. 72.6
        // becomes 73.
        mItemHeight = (int)(context.getResources().getDimension(R.dimen.channel_details_list_height) + 0.5f);
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View itemView) {
        // Order: day header, start time text, background and title lines, then the time layout
        // height.
        return new MapAggregate(
                getShowDayHeader("scheduleAirTime", R.id.header, itemView, "videoDuration"),
                new MapTextView.TimeText("scheduleAirTime", R.id.starttime, itemView),
                new AlternateBackground(itemView),
                new MapTimeResizingView("videoDuration", R.id.time_layout, itemView));
    }


    private class MapTimeResizingView implements PropertyMap {

        private final ReSizePositionRelativeLayout mLayout;
        private final String mDurationKey;

        public MapTimeResizingView(String durationKey, int id, View parent) {
            mLayout = (ReSizePositionRelativeLayout)parent.findViewById(id);
            mDurationKey = durationKey;
            assert mLayout != null;
        }

        @Override
        public void gatherMappings(Map<String, Object> result, Set<PropertyMap> resizable) {
        }

        @Override
        public void onStart(BaseResult result) {
        }

        @Override
        public void onStop(BaseResult result) {
        }

        @Override
        public void populate(int position, BaseResult result) {

            // Scale the layout height by the duration relative to the EPG time span, in fixed steps.
            Long duration = result.getLong(mDurationKey);
            ViewGroup.LayoutParams params = mLayout.getLayoutParams();
            // Resets the height to the base each time, so a height from an earlier populate call
            // does not carry over before the new factor is set.
            params.height = mItemHeight;
            mLayout.setLayoutParams(params);

            if(duration != null) {

                // Example: with an EPG span of 30 and a duration of 45 the ratio is 1.5, which the
                // steps below round up to 2.0.
                float resizeFactor = (float)duration / (float)VideoHubUITimeUtils.getEPGTimeSpan();

                // Steps: up to 0.5 gives 0.5, up to 1 gives 1, up to 2 gives 2, anything longer is
                // capped at 3.
                if(resizeFactor <= 0.50f) {
                    resizeFactor = .50f;
                } else if(resizeFactor <= 1.0f){
                    resizeFactor = 1.0f;

                } else if(resizeFactor <= 2.0f) {
                    resizeFactor = 2.0f;

                } else {
                    resizeFactor = 3.0f;

                }
                // The first factor stays at 1.0; only the second takes the stepped value.
                mLayout.setResizeFactor(1.0f, resizeFactor);

            }else {
                // Rows with no duration keep the unscaled size.
                mLayout.setResizeFactor(1.0f, 1.0f);
            }
        }
    }

    /**
     * Shows the separator for the first row and wherever the previous row starts before midnight
     * of the current row's local date while the current row starts at or after it.
     */
    private PropertyMap getShowDayHeader(String startTimeName, int id, View parent, final String offsetTimeName) {
        return new MapView<HtcListItemSeparator>(startTimeName, id, parent) {
            @Override
            public void populate(int position, BaseResult listEntry) {

                boolean shouldDisplay = false;
                String headerTxt = null;

                // Start times are moved into the device time zone before comparing days.
                Time curTime = new Time(listEntry.getTime(mPropertyName));
                curTime.switchTimezone(Time.getCurrentTimezone());

                if(position > 0) {
                    final BaseResult prev = ChannelDetailsListItemAdapter.this.getItem(position - 1);
                    Time prevTime = new Time(prev.getTime(mPropertyName));
                    Long offset = prev.getLong(offsetTimeName);
                    Time prevEndTime = TimeUtil.getTimeOffset(prevTime, offset);

                    // Copy of the current start set to 00:00:00 on the same local date, i.e. the
                    // day boundary to test against.
                    Time normalizedCurTime = new Time(curTime);
                    normalizedCurTime.normalize(false);
                    normalizedCurTime.hour = 0;
                    normalizedCurTime.minute = 0;
                    normalizedCurTime.second = 0;

                    prevTime.switchTimezone(Time.getCurrentTimezone());
                    prevEndTime.switchTimezone(Time.getCurrentTimezone());

                    // Attempt to verify if the split of days lies between the previous row and the current one.
                    // Start from midnight on the date of whatever is being shown then set it to midnight.
                    if (prevTime.toMillis(false) < normalizedCurTime.toMillis(false) &&
                            curTime.toMillis(false) >= normalizedCurTime.toMillis(false))
                        shouldDisplay = true;
                }
                else
                    shouldDisplay = true;

                if(curTime != null && shouldDisplay) {
                    // The day count runs from today's midnight to the row's midnight, e.g. 0 for a
                    // row today and 1 for tomorrow, and getDayName turns it into the label.
                    Time nowTime = TimeUtil.getCurrentTime(Time.getCurrentTimezone());
                    final DateMidnight curDateMidnight = new DateMidnight(curTime.toMillis(false));
                    final DateMidnight nowDateMidnight = new DateMidnight(nowTime.toMillis(false));
                    final Days daysBetween = Days.daysBetween(nowDateMidnight, curDateMidnight);

                    final int days = daysBetween.getDays();

                    headerTxt = VideoHubUITimeUtils.getDayName(ChannelDetailsListItemAdapter.this.getContext(), nowTime, days);
                    // Make sure the day we put in the view is localized uppercase
                    headerTxt = Utils.toLocalizedUpperString(ChannelDetailsListItemAdapter.this.getContext(), headerTxt);
                }

                // An empty label, which is the case for every row that is not at a day boundary,
                // hides the separator.
                if(!JavaUtils.UtilsString.isNullOrEmpty(headerTxt)) {
                    mView.setText(0, headerTxt);
                    mView.setVisibility(View.VISIBLE);
                } else
                    mView.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Adds a title line limit on top of the base alternating-background mapping of showTitle.
     */
    private class AlternateBackground extends MapTextView.AlternateBackground {

        private final TextView mTitleView;

        public AlternateBackground(View parent) {
            super("showTitle", R.id.name, parent, mbgColors);
            mTitleView = (TextView)parent.findViewById(R.id.name);
        }

        @Override
        public void populate(int position, BaseResult listEntry) {

            super.populate(position, listEntry);

            Long duration = listEntry.getLong("videoDuration");
            // Integer division then plus one: with a span of 30, a duration of 90 gives 3 + 1 = 4
            // lines and a duration of 20 gives 1 line.
            int lines = (int)(duration / VideoHubUITimeUtils.getEPGTimeSpan()) + 1;  // Lines = EPG time spans + 1;
            mTitleView.setMaxLines(lines);
        }
    }

    @Override
    protected int getLayoutId(int position) {
        // Every schedule row uses the same layout regardless of position.
        return R.layout.channel_details_list_item;
    }
}
