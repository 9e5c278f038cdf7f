/*
 * Builds each row as a text item that takes the free width, with a radio button after it. Recycled
 * rows are reused through a ViewHolder kept in the row's tag. The checked state is never stored
 * here: each bind asks the list view, so the list's choice mode decides which radio shows as on.
 */
package com.htc.tiber2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcListItem1LineCenteredText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.HtcRadioButton;

import java.util.ArrayList;

/**
 * Single-choice rows for the learn-button screens: each row shows one entry of the given list and
 * a radio button that follows the list view's checked position. The list is read at each call, so
 * callers may change it and then call notifyDataSetChanged.
 */
public class LearnButtonAdapter extends BaseAdapter {

    private final Context _context;
    private final HtcListView _listView;
    private final ArrayList<String> _items;

    public LearnButtonAdapter(Context context, HtcListView listView, ArrayList<String> items) {
        _context = context;
        _listView = listView;
        _items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not reached for it.
        return _items == null ? 0 : _items.size();
    }

    @Override
    public Object getItem(int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    private static class ViewHolder {
        HtcListItem1LineCenteredText text;
        HtcRadioButton radio;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            HtcListItem item = new HtcListItem(_context);
            vh = new ViewHolder();
            vh.text = new HtcListItem1LineCenteredText(_context);
            vh.radio = new HtcRadioButton(_context);
            // The row handles the tap; the radio only shows the list's choice.
            vh.radio.setClickable(false);
            vh.radio.setFocusable(false);
            // Width 0 with weight 1 lets the text take the row's leftover width, pushing the radio
            // to the end.
            item.addView(vh.text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            item.addView(vh.radio);
            item.setTag(vh);
            convertView = item;
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.text.setText(_items.get(position));
        // A missing list view shows every radio unchecked.
        vh.radio.setChecked(_listView != null && _listView.isItemChecked(position));
        return convertView;
    }
}
