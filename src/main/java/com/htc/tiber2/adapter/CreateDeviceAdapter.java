/*
 * Keeps the source lists untouched and derives the shown rows, _rows, from them with buildRows.
 * This happens once in the constructor with no query and again on every filter pass, whose result
 * replaces _rows whole. Marker rows are told apart from brands only by string equality with TOP
 * and END_TOP. That one test drives the view type, enabled state, drawing and divider choice.
 */
package com.htc.tiber2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.htc.lib1.cc.widget.HtcListItem1LineCenteredText;
import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.lib1.cc.widget.IDividerController;
import com.htc.videohub.ui.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Brand list of the create-device screen. With no filter the rows are the "TOP" marker, the top
 * brands, the "END_TOP" marker, every brand and last the "not listed" entry; a filter keeps only
 * the brands containing its text (ignoring case) followed by the "not listed" entry. The markers
 * are separators that cannot be chosen.
 */
public class CreateDeviceAdapter extends BaseAdapter implements Filterable {

    public static final String TOP = "TOP";
    public static final String END_TOP = "END_TOP";

    private final Context _context;
    private final ArrayList<String> _brandList;
    private final ArrayList<String> _topList;
    private ArrayList<String> _rows;

    public CreateDeviceAdapter(Context context, ArrayList<String> brandList, ArrayList<String> topList) {
        _context = context;
        _brandList = brandList;
        _topList = topList;
        _rows = buildRows(null);
    }

    private ArrayList<String> buildRows(String query) {
        ArrayList<String> rows = new ArrayList<String>();
        if (query == null || query.length() == 0) {
            // The markers appear only around a non-empty top list, so with no top brands the rows
            // start with the full brand list.
            if (_topList != null && _topList.size() > 0) {
                rows.add(TOP);
                rows.addAll(_topList);
                rows.add(END_TOP);
            }
            if (_brandList != null) {
                rows.addAll(_brandList);
            }
        } else if (_brandList != null) {
            // Both sides are lowercased with the default locale, so the match ignores case: query
            // "so" keeps "Sony" but not "Samsung"; no markers are added here.
            String lower = query.toLowerCase(Locale.getDefault());
            for (String brand : _brandList) {
                if (brand.toLowerCase(Locale.getDefault()).contains(lower)) {
                    rows.add(brand);
                }
            }
        }
        // Added in every case, so even a query with no matching brand leaves one row.
        rows.add(_context.getString(R.string.txt_manufactuer_not_listed));
        return rows;
    }

    private static boolean isMarker(String row) {
        return TOP.equals(row) || END_TOP.equals(row);
    }

    @Override
    public int getCount() {
        return _rows.size();
    }

    @Override
    public Object getItem(int position) {
        return _rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Separate view types keep the recycler from passing a separator to a text row, which the
        // cast in getView relies on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isMarker(_rows.get(position)) ? 1 : 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isMarker(_rows.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isMarker(_rows.get(position))) {
            return convertView != null ? convertView : new HtcListItemSeparator(_context);
        }
        HtcListItem1LineCenteredText text = convertView != null
                ? (HtcListItem1LineCenteredText) convertView : new HtcListItem1LineCenteredText(_context);
        text.setText(_rows.get(position));
        return text;
    }

    /**
     * No divider next to the marker rows, the default one elsewhere.
     */
    public IDividerController getIDividerController() {
        return new IDividerController() {
            @Override
            public int getDividerType(int position) {
                // Example rows [TOP, A, B, END_TOP, C, not listed]: positions 0 and 3 are markers
                // and 2 comes before one, giving 0; positions 1, 4 and 5 give 1.
                boolean nextIsMarker = position + 1 < _rows.size() && isMarker(_rows.get(position + 1));
                // A position past the end gives 1.
                return position < _rows.size() && (isMarker(_rows.get(position)) || nextIsMarker) ? 0 : 1;
            }
        };
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Rows are rebuilt from the full source lists each time, so one filter never
                // narrows the previous result; null or empty text restores the unfiltered rows
                // with markers.
                ArrayList<String> rows = buildRows(constraint == null ? null : constraint.toString());
                results.values = rows;
                results.count = rows.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The framework runs performFiltering on a worker thread and this method on the UI
                // thread, so _rows is only swapped here.
                _rows = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
