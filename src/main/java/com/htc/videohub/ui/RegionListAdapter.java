/*
 * Adapts region results to a one-column radio button list. Each row binds the regionName property
 * to the centered text of an HTC one-line list item, and the base adapter's selection is returned
 * as a RegionResult.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.RegionResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapHtcListItem1LineCenteredText;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;

/**
 * A list adapter wrapper that simply adapts 1 single column regions to
 * RadioButtons
 */
public class RegionListAdapter extends RadioButtonListAdapter {

    public RegionListAdapter(Context aContext, int aResId, ArrayList<BaseResult> aObjects,
            RadioButtonListAdapter.ItemCheckedCallback aCallback) {
        super(aContext, aResId, aObjects, aCallback);
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View rootView) {
        MapAggregate viewList = new MapAggregate(new MapHtcListItem1LineCenteredText("regionName",
                R.id.list_item_text, rootView));

        return viewList;
    }

    @Override
    public RegionResult getSelectedResult() {
        // The cast throws ClassCastException if the selected item is a BaseResult other than a
        // RegionResult.
        return (RegionResult)super.getSelectedResult();
    }

}
