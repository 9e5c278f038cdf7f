/*
 * Single-choice list of lineup providers that reuses RadioButtonListAdapter's checked-position
 * tracking with a two-line row layout. The primary text is the provider's display name, and the
 * secondary text is a beta label when the result's "beta" flag is true. getSelectedResult casts to
 * LineupResult, and populate casts each item, so every item must be a LineupResult.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;

import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;

public class ProviderListAdapter extends RadioButtonListAdapter {

    public ProviderListAdapter(Context context, int textViewResourceId, ArrayList<BaseResult> objects, ItemCheckedCallback callback) { 
        super(context, textViewResourceId, objects, callback);
    }

    @Override
    protected PropertyMap createPropertyMap(int positionIn, View rootView) {
        // Wraps a single mapper that fills the row's two-line text view from the "beta" field and
        // the display name.
        MapAggregate viewList = new MapAggregate(new ProviderListItem2LineText("beta", R.id.list_item_text, rootView));
        return viewList;
    }

    @Override
    public LineupResult getSelectedResult() {
        return (LineupResult)super.getSelectedResult();
    }

    @Override
    protected int getLayoutId(int positionIn) {
        return R.layout.radiobutton_twoline_list_item;
    }

    /**
     * Gets null property names from its super constructor because populate reads the fields it
     * needs itself.
     */
    public class ProviderListItem2LineText extends MapView<HtcListItem2LineText> {
        private String mResultFieldsToDisplayBeta;

        public ProviderListItem2LineText(String propertyNamesBeta,
                int id, View view) {
            super(null, id, view);
            this.mResultFieldsToDisplayBeta = propertyNamesBeta;
        }

        @Override
        public void populate(int positionIn, BaseResult resultItem) {
            String providerName = ((LineupResult)resultItem).getDisplayName();
            String textToAppendToName = null;
            // Without the beta flag the secondary text stays null, so only the name shows.
            if(resultItem.getBoolean(mResultFieldsToDisplayBeta)) {
                textToAppendToName = ProviderListAdapter.this.mContext.getString(R.string.beta_str);
            }
            setTextView(providerName, textToAppendToName);
        }

        public void setTextView(String mainData, String secondaryData) {
            int listItemVisibility = View.VISIBLE;
            // The row is hidden only when both texts are null; otherwise both are set, and a null
            // secondary text is passed as it is.
            if ((mainData == null) && (secondaryData == null)) {
                listItemVisibility = View.GONE;
            } else {
                mView.setPrimaryText(mainData);
                mView.setSecondaryText(secondaryData);
            }
            mView.setVisibility(listItemVisibility);
        }
    };
}
