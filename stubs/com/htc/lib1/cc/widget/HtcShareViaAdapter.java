/*
 * Stand-in for the platform's "share via" adapter: lists the activities that take a share intent,
 * each with its icon and label; an item is the intent aimed at that activity.
 */
package com.htc.lib1.cc.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HtcShareViaAdapter extends BaseAdapter {

    private final Context mContext;
    private final Intent mIntent;
    private final List<ResolveInfo> mTargets = new ArrayList<ResolveInfo>();

    /**
     * Lists the activities for the intent, without those of the excluded packages and classes
     * (either may be null).
     */
    public HtcShareViaAdapter(Intent intent, String[] excludedPackages, String[] excludedClasses, Context context) {
        mContext = context;
        mIntent = intent;
        List<String> packages = excludedPackages == null ? new ArrayList<String>() : Arrays.asList(excludedPackages);
        List<String> classes = excludedClasses == null ? new ArrayList<String>() : Arrays.asList(excludedClasses);
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (!packages.contains(info.activityInfo.packageName) && !classes.contains(info.activityInfo.name)) {
                mTargets.add(info);
            }
        }
    }

    @Override
    public int getCount() {
        return mTargets.size();
    }

    /** The share intent aimed at the activity of this row. */
    @Override
    public Object getItem(int position) {
        ResolveInfo info = mTargets.get(position);
        Intent intent = new Intent(mIntent);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        return intent;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HtcListItem row;
        if (convertView instanceof HtcListItem) {
            row = (HtcListItem) convertView;
        } else {
            row = new HtcListItem(mContext);
            row.addView(new HtcListItemColorIcon(mContext));
            row.addView(new HtcListItem1LineCenteredText(mContext));
        }
        ResolveInfo info = mTargets.get(position);
        PackageManager pm = mContext.getPackageManager();
        ((HtcListItemColorIcon) row.getChildAt(0)).setImageDrawable(info.loadIcon(pm));
        ((HtcListItem1LineCenteredText) row.getChildAt(1)).setText(info.loadLabel(pm));
        return row;
    }
}
