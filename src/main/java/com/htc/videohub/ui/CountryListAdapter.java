/*
 * A radio-button list where each row shows one result's countryName centered on a single line.
 * Selection handling comes from RadioButtonListAdapter. getSelectedResult narrows the selection to
 * CountryListResult, so the selected item must be that type or the cast throws.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.CountryListResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapHtcListItem1LineCenteredText;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;

/**
 * Radio button list that shows country names.
 */
public class CountryListAdapter extends RadioButtonListAdapter {

    public CountryListAdapter(Context context, int resource, ArrayList<BaseResult> objects, ItemCheckedCallback callback) {
        super(context, resource, objects, callback);
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View rootView) {
        MapAggregate viewList = new MapAggregate(new MapHtcListItem1LineCenteredText("countryName", R.id.list_item_text, rootView));
        return viewList;
    }

    @Override
    public CountryListResult getSelectedResult() {
        return (CountryListResult) super.getSelectedResult();
    }
}
