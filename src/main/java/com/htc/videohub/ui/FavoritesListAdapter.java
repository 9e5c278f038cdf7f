/*
 * Backs a checkable favorites list. Each row's HtcListItem2LineText is filled from one primary and
 * one secondary result field, then getView adjusts the secondary line and syncs the row's checkbox
 * with mCheckedPositions. Callers toggle rows through setCheckedListItemPosition(int, button),
 * which flips the checkbox and records the position, or replace the whole set. getCheckedPositions
 * hands back that same live set, so changes made through it show on the next getView.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcCompoundButton;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapHtcListItem2LineText;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FavoritesListAdapter extends BaseResultArrayAdapter {
	private int mTextViewResourceId;
	private String[] mResultFieldsToDisplayPrimary;
	private String[] mResultFieldsToDisplaySecondary;;
	
	/**
	 * Holds list positions, not result identities, so if items shift, the stored indexes refer to
	 * whatever now sits at those positions.
	 */
	Set<Integer> mCheckedPositions = new HashSet<Integer>();

	/**
	 * Public constructor
	 */
	public FavoritesListAdapter(Context context, ArrayList<BaseResult> objects) {
		super(context, R.layout.favorite_list_item, objects);

	}
	
    public FavoritesListAdapter(
            Context context, 
            int resource, 
            int textViewResourceId, 
            ArrayList<BaseResult> objects,
            String resultFieldToDisplay1,
            String resultFieldToDisplay2) 
    {
        super(context, resource, objects);
        mTextViewResourceId = textViewResourceId;
        // Each field name is wrapped in a one-element array, the form MapHtcListItem2LineText
        // takes for its primary and secondary lines.
        mResultFieldsToDisplayPrimary = new String[1];
        mResultFieldsToDisplayPrimary[0] = resultFieldToDisplay1;
        mResultFieldsToDisplaySecondary = new String[1];
        mResultFieldsToDisplaySecondary[0] = resultFieldToDisplay2;
    }
    
    @Override
    protected int getLayoutId(final int position)
    {
        // Each row inflates favorite_list_item, whatever position is asked for.
        return R.layout.favorite_list_item;
    };
    
    @Override
    protected PropertyMap createPropertyMap (final int position, View rootView) 
    {
        return new MapAggregate (			
        		new MapHtcListItem2LineText (
        				mResultFieldsToDisplayPrimary, 
        				mResultFieldsToDisplaySecondary,
        				mTextViewResourceId,
        				rootView));
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		// The adjustments below run on the view returned by the base getView.
		View v = super.getView(position, convertView, parent);

		HtcListItem2LineText text = (HtcListItem2LineText) v
				.findViewById(R.id.list_item_text);
		assert(text != null);
		
		text.setSecondaryTextSingleLine(false);

		TextView tv = text.getSecondaryTextView();
		// Whitespace-only text counts as empty: "  " trims to "" and the line is hidden, while
		// "Drama" is shown on up to two lines.
		if (tv.getText() != null
				&& !tv.getText().toString().trim().equalsIgnoreCase("")) {

			tv.setVisibility(View.VISIBLE);
			tv.setMaxLines(2);

		} else {

			// A recycled row hidden here is made visible again above when later text is present.
			tv.setVisibility(View.GONE);

		}
		
		HtcCompoundButton check = (HtcCompoundButton) v
				.findViewById(R.id.list_item_checkbox);
		// Both branches are needed because rows are recycled: a view left checked for position 0
		// and reused for position 5 must be cleared when 5 is not in the set.
		if (mCheckedPositions.contains(position)) {
			if (check.isChecked() == false) {
				check.setChecked(true);
			}
		} else {
			check.setChecked(false);
		}
		
    	return v; 

    }

	public void setCheckedListItemPosition(Set<Integer> checkedPositions) {
		// Keeps the caller's set itself rather than a copy, so later toggles modify that set.
		mCheckedPositions = checkedPositions;
	}

	public void setCheckedListItemPosition(int position, HtcCompoundButton check) {
		// The checkbox is flipped first, and its new state decides whether the position is added
		// or removed, so the set follows what is on screen.
		check.setChecked(!check.isChecked());
		
		if (check.isChecked()) {
			mCheckedPositions.add(position);
		} else {
			mCheckedPositions.remove(position);
		}
	}
	
	public Set<Integer> getCheckedPositions() {
		// Returns the live set; a caller that changes it changes what getView checks next.
		return mCheckedPositions;
	}


}
