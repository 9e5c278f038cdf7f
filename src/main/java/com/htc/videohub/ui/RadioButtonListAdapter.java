/*
 * Array adapter that adds single-choice radio-button state to BaseResultArrayAdapter. It remembers
 * the checked position and the button last drawn as checked. setCheckedListItemPosition unchecks
 * that button, records the new position and calls the callback. getView reapplies the check state
 * on every bind because rows are recycled, and subclasses supply the row layout and property map.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcRadioButton;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;

public class RadioButtonListAdapter extends BaseResultArrayAdapter {
    /**
     * -1 means nothing is selected; in that case getSelectedResult returns null.
     */
    static final int Invalid_Position = -1;

    int mCheckedListItemPosition = Invalid_Position;
    /**
     * Button last drawn as checked, kept so it can be unchecked directly when the choice changes,
     * without rebinding the list.
     */
    HtcRadioButton mCheckedListItemRadioButton = null;
    Context mContext = null;
    ItemCheckedCallback mCallback = null;

    public RadioButtonListAdapter(Context context, int textViewResourceId, ArrayList<BaseResult> objects, ItemCheckedCallback callback) { 
        super(context, textViewResourceId, objects);
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    protected PropertyMap createPropertyMap(int positionIn, View rootView) {
        // Supplies no property map; subclasses such as the provider list return their own.
        return null;
    }

    @Override
    protected int getLayoutId(int positionIn) {
        return R.layout.radiobutton_list_item;
    }

    /**
     * Any position, -1 included, is accepted. In the two-argument form the callback runs before
     * the new button is checked.
     */
    public void setCheckedListItemPosition(int checkedListItemPosition) {
        if(this.mCheckedListItemRadioButton != null) {
            this.mCheckedListItemRadioButton.setChecked(false);
        }
        this.mCheckedListItemPosition = checkedListItemPosition;
        Log.d("RadioButtonListAdapter", "mCheckedListItemPosition = " + this.mCheckedListItemPosition);
        if(this.mCallback != null) {
            mCallback.onItemChecked();
        }
    }
    /**
     * radioButton must be non-null, since setChecked is called on it.
     */
    public void setCheckedListItemPosition(int checkedListItemPosition, HtcRadioButton radioButton) { 
        setCheckedListItemPosition(checkedListItemPosition);
        this.mCheckedListItemRadioButton = radioButton;
        this.mCheckedListItemRadioButton.setChecked(true);
    }
    
    @Override 
    public View getView(int positionIn, View convertView, ViewGroup parent) { 
        View v = super.getView(positionIn, convertView, parent); 
        final int resultPosition = positionIn;
        HtcRadioButton listRadioButton = (HtcRadioButton)v.findViewById(R.id.list_item_button);
        
        // Both states are set on every bind because rows are recycled; drawing the checked row
        // also refreshes the cached button.
        if(resultPosition == mCheckedListItemPosition) {
            listRadioButton.setChecked(true);
            mCheckedListItemRadioButton = listRadioButton;
        } else {
            listRadioButton.setChecked(false);
        }

        return v;
    }

    public BaseResult getSelectedResult() {
        return mCheckedListItemPosition == Invalid_Position ? null : getItem(mCheckedListItemPosition);
    }

    public interface ItemCheckedCallback {
        void onItemChecked();
    }
}
