/*
 * Shows a list of on-demand hosts, each with a banner, a name, a checkbox and a description hint
 * that can expand. Two pieces of adapter state drive every row: mCheckedPositions, the set of
 * checked positions, and mHintPosition, the one row whose hint is open. Tapping a checkbox updates
 * the set through setCheckedListItemPosition. Tapping a row toggles the open hint and refreshes
 * the list. The inner mapping reads both fields on every populate, so recycled rows show the right
 * state.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcCompoundButton;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.OnDemandHostResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * General adapter for apps list
 */
public class CheckBoxListAdapter extends BaseResultArrayAdapter implements AdapterView.OnItemClickListener {

    /**
     * -1 means no hint is open. Only one row can have its hint open at a time.
     */
    int mHintPosition = -1;
    /**
     * Holds row positions, not items, so entries follow list order. The set can be swapped out by
     * setCheckedListItemPosition(Set), and getCheckedPositions returns this same set.
     */
    Set<Integer>mCheckedPositions = new HashSet<Integer>();
    int mResource = R.layout.checkbox_list_item;

    public CheckBoxListAdapter(Context context, ArrayList<BaseResult> objects) {
        super(context, R.layout.checkbox_list_item, objects);
    }

    @Override
    protected int getLayoutId(int position) {
        return mResource;
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View rootView) {
        // When a host has no banner URL, the banner is hidden along with the
        // list_item_banner_default view.
        MapImageURLOptions options = new MapImageURLOptions();
        options.setHideOnNoImageUrl(true);
        options.setViewToHide(R.id.list_item_banner_default, rootView);

        // The description feeds the hint text. The last mapping controls checkbox state and hint
        // visibility.
        MapAggregate viewList = new MapAggregate(new MapImageURL(
                OnDemandHostResult.ONDEMANDHOST_BANNER_URL,
                R.id.list_item_banner, rootView, getEngine(), options),
                new MapTextView(OnDemandHostResult.ONDEMANDHOST_DESCRIPTION, R.id.list_item_hint, rootView),
                new MapTextView(OnDemandHostResult.ONDEMANDHOST_NAME, R.id.list_item_name, rootView),
                new MapCheckBoxListAdapter(rootView));
        return viewList;
    }

    private class MapCheckBoxListAdapter implements PropertyMap{

        private View mArrow;
        private View mHint;
        private HtcCompoundButton mCheck;

        public MapCheckBoxListAdapter(View rootView) {
            mArrow = rootView.findViewById(R.id.list_item_arrow);
            mHint = rootView.findViewById(R.id.list_item_hint);
            mCheck = (HtcCompoundButton) rootView.findViewById(R.id.list_item_checkbox);

            // Posted to the parent so it runs after layout, when the checkbox's hit rectangle has
            // real bounds. Setting top to 0 stretches the touch area of the upper view up to its
            // top edge.
            final View subView = rootView.findViewById(R.id.list_item_upper);
            ((View)subView.getParent()).post(new Runnable() {
                @Override
                public void run() {
                    Rect bounds = new Rect();
                    mCheck.getHitRect(bounds);
                    bounds.top = 0;
                    TouchDelegate touchDelegate = new TouchDelegate(bounds, mCheck);
                    subView.setTouchDelegate(touchDelegate);
                }
            });
        }

        @Override
        public void populate(int position, BaseResult resultItem) {
            // The hint shows only on the open row, and only if that host has a description. If
            // mHintPosition is 2 and row 2's description is null, the row stays collapsed.
            if (position == mHintPosition &&
                    resultItem.getString(OnDemandHostResult.ONDEMANDHOST_DESCRIPTION) != null) {
                mArrow.setVisibility(View.VISIBLE);
                mHint.setVisibility(View.VISIBLE);
            } else {
                mArrow.setVisibility(View.GONE);
                mHint.setVisibility(View.GONE);
            }

            // The checkbox is set to checked only if it isn't already; rows not in the set are
            // always unchecked.
            if (mCheckedPositions.contains(position)) {
                if (!mCheck.isChecked())
                    mCheck.setChecked(true);
            } else
                mCheck.setChecked(false);

            // The listener is installed again on each populate, so a recycled checkbox reports its
            // new position.
            final int pos = position;
            mCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCheckedListItemPosition(pos, (HtcCompoundButton)v);
                }
            });
        }

        @Override
        public void onStart(BaseResult resultItem) {
        }

        @Override
        public void onStop(BaseResult resultItem) {
        }

        @Override
        public void gatherMappings(Map<String, Object> map, Set<PropertyMap> staticMappings) {
        }
    }

    public void setCheckedListItemPosition(Set<Integer> checkedPositions) {
        this.mCheckedPositions = checkedPositions;
    }

    /**
     * Adds or removes the position to match the checkbox's current state. Repeated adds do nothing
     * because this is a set.
     */
    public void setCheckedListItemPosition(int position, HtcCompoundButton check) {
        if (check.isChecked())
            mCheckedPositions.add(position);
        else
            mCheckedPositions.remove(position);
    }

    public Set<Integer> getCheckedPositions() {
        return mCheckedPositions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the open row closes it; tapping any other row moves the open hint there. The
        // refresh reruns populate so the arrow and hint update.
        if (mHintPosition == position)
            mHintPosition = -1;
        else
            mHintPosition = position;
        notifyDataSetChanged();
    }
}
