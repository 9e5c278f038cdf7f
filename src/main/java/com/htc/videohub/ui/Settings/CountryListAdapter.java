/*
 * Radio-button list adapter that shows CountryInfo rows by name and supports substring search.
 * setList replaces the backing list, and getItem, getCount and getView all read it, so after
 * filtering, positions refer to the filtered rows. The filter keeps the list it was first created
 * with and restores the checked row by country name after each pass.
 */
package com.htc.videohub.ui.Settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;

import com.htc.lib1.cc.widget.HtcListItem1LineCenteredText;

import java.util.ArrayList;

class CountryListAdapter extends SettingsRadioButtonListAdapter implements Filterable {
    /**
     * Immutable pair of ISO code and display name.
     */
    static class CountryInfo {
        public final String mCountryCode;
        public final String mCountryName;

       CountryInfo(String countryCode, String countryName) {
            mCountryCode = countryCode;
            mCountryName = countryName;
        }
    }

    private ArrayList<CountryInfo> mCountryList;

    /**
     * Created lazily with the list present at that moment. A later setList does not change what it
     * filters.
     */
    private IgnoreCaseFilter mFilter;

    @Override
    public Filter getFilter() {
        if(mFilter != null)
            return mFilter;
        else {
            mFilter = new IgnoreCaseFilter(mCountryList);
            return mFilter;
        }
    }

    public CountryListAdapter(RadioItemSelectedListener selectListener, Context context, int resource, int textViewResourceId) {
        super(selectListener, context, resource, textViewResourceId);
    }

    /**
     * Returns null when no row is checked.
     */
    public CountryInfo getSelectedResult() {
        int selectedIndex = getSelectedIndex();
        return (selectedIndex == ListView.INVALID_POSITION) ? null : getItem(selectedIndex);
    }

    @Override
    public CountryInfo getItem(int position) {
        return mCountryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setList(ArrayList<CountryInfo> list) {
       mCountryList = list;
       notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass builds the radio row, and only the text is set here.
        View view = super.getView(position,convertView,parent);
        CountryInfo result = getItem(position);

        // the view or the item may be null; leave the row untouched then
        if (view != null && result != null) {
            HtcListItem1LineCenteredText text = (HtcListItem1LineCenteredText) view.findViewById(mTextViewResourceId);
            text.setText(result.mCountryName);
        }
        return view;
    }

    @Override
    public int getCount() {
        // Zero until a list has been set.
        return (mCountryList != null ? mCountryList.size() : 0);
    }

    private class IgnoreCaseFilter extends Filter {
        private ArrayList<CountryInfo> mOrigList;
        /**
         * The last checked country. It persists across passes, so a selection that is filtered out
         * can return when the query widens.
         */
        private CountryInfo mSelectedCountry;

        public IgnoreCaseFilter(ArrayList<CountryInfo> list) {
            super();
            mOrigList = list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // Matches the query as a case-insensitive substring of the name or the code. For
            // example "de" keeps Germany by code and Bangladesh by name. A null query keeps every
            // row.
            FilterResults filterResults = new FilterResults();
            ArrayList<CountryInfo> newList = new ArrayList<CountryInfo>();

            if (mOrigList != null) {
                for (CountryInfo c: mOrigList) {
                    String code = c.mCountryCode;
                    String name = c.mCountryName;

                    if (prefix == null
                            || name.toLowerCase().contains(prefix.toString().toLowerCase())
                            || code.toLowerCase().contains(prefix.toString().toLowerCase())) {
                        newList.add(c);
                    }
                }
            }
            filterResults.count = newList.size();
            filterResults.values = newList;
            return filterResults;
        }
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            if (results.values != null) {
                ArrayList<CountryInfo> newList = (ArrayList<CountryInfo>)results.values;

                // remember which item is selected, so that it can be restored
                // after filtering has finished.
                if (getSelectedIndex() >= 0) {
                    CountryInfo prevSelection = getItem(getSelectedIndex());

                    // Updates the remembered country only when the checked name has changed.
                    if (mSelectedCountry == null || !mSelectedCountry.mCountryName.equals(prevSelection.mCountryName)) {
                        mSelectedCountry = prevSelection;
                    }
                }

                int selectedIndex = ListView.INVALID_POSITION;
                if (mSelectedCountry != null) {
                    // The loop does not stop early, so the last name match wins.
                    for (int i = 0; i < newList.size(); i++) {
                        if (newList.get(i).mCountryName.equalsIgnoreCase(mSelectedCountry.mCountryName)) {
                            selectedIndex = i;
                        }
                    }
                }

                setList(newList);
                // Passes INVALID_POSITION when the remembered country is not among the filtered
                // rows.
                setCheckedListItemPosition(selectedIndex);
            }
        }
    }
}
