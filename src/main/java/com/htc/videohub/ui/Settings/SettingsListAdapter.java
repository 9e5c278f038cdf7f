/*
 * ArrayAdapter for settings rows that gives each distinct entry layout its own view type, so
 * recycled rows come back with the right layout. It calls the entry's handler on every getView to
 * fill the row. Rows report themselves disabled until enableEntries(true) is called.
 */
package com.htc.videohub.ui.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a settings list, each inflated from its entry's layout and filled by its entry's
 * handler every time it is shown.
 */
public class SettingsListAdapter extends ArrayAdapter<SettingsListEntry> {
    private final LayoutInflater mInflater;
    /**
     * Distinct layout ids in first-added order; a layout's index in this list is its view type.
     */
    private final List<Integer> mLayoutIds = new ArrayList<Integer>();
    private boolean mEntriesEnabled = false;

    public SettingsListAdapter(Context context) {
        super(context, 0);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void add(SettingsListEntry entry) {
        // Registers each layout once, so entries that share a layout share a view type.
        if (!mLayoutIds.contains(entry.getLayoutId())) {
            mLayoutIds.add(entry.getLayoutId());
        }
        super.add(entry);
    }

    /** Whether the rows take clicks; a handler may still disable its own row's view. */
    public void enableEntries(boolean enable) {
        // Takes effect the next time the list asks; this method does not refresh the list itself.
        mEntriesEnabled = enable;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mEntriesEnabled;
    }

    @Override
    public boolean isEnabled(int position) {
        return mEntriesEnabled;
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, since an adapter with no entries still has to report one view type.
        return Math.max(1, mLayoutIds.size());
    }

    @Override
    public int getItemViewType(int position) {
        return mLayoutIds.indexOf(getItem(position).getLayoutId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsListEntry entry = getItem(position);
        View view = convertView;
        // A recycled view comes from the same view type, so it already has this entry's layout;
        // the handler refills it either way.
        if (view == null) {
            view = mInflater.inflate(entry.getLayoutId(), parent, false);
        }
        entry.getConfigHandler().onConfigure(view);
        return view;
    }
}
