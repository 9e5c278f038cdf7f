/*
 * Static helpers for Android screens: they wire click listeners onto views and menu items, convert
 * dip to pixels, and log view trees with their focus neighbours. They also start deep links and
 * build install and loading dialogs. Logging starts at dumpViewHierarchy or dumpViewParents, which
 * call dumpViewInfo, which calls GetFocusId and getViewNameId. A deep link goes through
 * launchDeepLink, which shows either a MediaLinkEnabledDialog or the dialog from
 * createInstallPackageDialog. Every createProgressBar overload ends in the four-argument one, and
 * a compile-time flag there chooses the dialog class.
 */
package com.htc.videohub.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.MoreExpandableHtcListView;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.DeepLinkResult;

/**
 * An enum with no constants cannot be instantiated, so the type only serves as a holder for the
 * static methods below.
 */
public enum AndroidUIUtils {
    ;

    /**
     * Read by createProgressBar: when true it builds TrackedProgressDialog instances that log
     * their lifecycle, and when false it builds plain HtcProgressDialog instances.
     */
    private static final boolean USE_PROGRESS_DIALOG_TRACKING = false;

    /**
     * The id must exist under root, because the looked-up view is used without a null check and a
     * missing id throws NullPointerException.
     */
    public static void hookupClickListener(View root, int id, View.OnClickListener listener) {
        View control = root.findViewById(id);
        control.setOnClickListener(listener);
    }

    public static void hookupMenuItemClickListener(Menu menu, int id,
            MenuItem.OnMenuItemClickListener menuItemClickListener) {
        MenuItem menuItem = menu.findItem(id);
        menuItem.setOnMenuItemClickListener(menuItemClickListener);
    }

    /**
     * The view found by id must be an HtcListView, or the cast throws ClassCastException.
     */
    static void hookupItemClickListener(View root, int id, AdapterView.OnItemClickListener listener) {
        HtcListView list = (HtcListView) root.findViewById(id);
        list.setOnItemClickListener(listener);
    }

    static void hookupItemClickListener(HtcExpandableListView view, ExpandableListView.OnChildClickListener listener) {
        view.setOnChildClickListener(listener);
    }

    /**
     * Looks up the view by id, casts it, and hands it to the overload that takes the view
     * directly.
     */
    static void hookupItemClickListener(View root, int id, ExpandableListView.OnChildClickListener listener) {
        HtcExpandableListView list = (HtcExpandableListView) root.findViewById(id);
        hookupItemClickListener(list, listener);
    }

    static void hookupItemClickListener(MoreExpandableHtcListView view,
            MoreExpandableHtcListView.OnChildClickListener listener) {
        view.setOnChildClickListener(listener);
    }

    /**
     * applyDimension multiplies dip by the display density, and the cast truncates the result. For
     * example, 10 dip at density 1.5 gives 15, and at density 1.33 it gives 13.3, which becomes
     * 13.
     */
    static int convertDIPToPixels(Context context, int dip) {
        Resources r = context.getResources();
        float pix = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) pix;
    }

    /**
     * Builds a one-line label such as "Type=Button, ID=(pkg:id/name) 7f0a0012", with the id
     * printed in hex. View.NO_ID prints as ffffffff.
     */
    public static String getViewNameId(Context context, View view) {
        String name = view.getClass().getSimpleName();
        int id = view.getId();
        String idName;
        if (id == View.NO_ID) {
            idName = "(-1)"; // Not an int resource, so representing as -1
        } else if (id == 0) {
            idName = "(0)"; // Not an int resource, so representing as 0
        } else {
            // This placeholder stays in place only when the resource lookup below throws.
            idName = "<unknown>";
            try {
                idName = context.getResources().getResourceName(id);
            } catch (Resources.NotFoundException ex) {
                // In some cases the resource ID has gone away out from under us; in those cases, the resource name will not be found
                // just return the <unknown> string.
            }
        }
        return String.format("Type=%s, ID=(%s) %x", name, idName, id);
    }

    /**
     * Returns an empty string when focusSearch finds no view in that direction, so missing
     * neighbours drop out of the Nav list.
     */
    private static String GetFocusId(Context context, View view, String id, int direction) {
        View next = view.focusSearch(direction);
        return (next != null) ? String.format("(%s:%s) ", id, getViewNameId(context, next)) : "";
    }

    /**
     * Logs one line per view, with its label, a child count for groups only, and its focus
     * neighbours in the order up, down, left, right.
     */
    public static void dumpViewInfo(Context context, View view, String tag, String indent) {
        String navigations = String.format("%s%s%s%s", GetFocusId(context, view, "U", View.FOCUS_UP),
                GetFocusId(context, view, "D", View.FOCUS_DOWN), GetFocusId(context, view, "L", View.FOCUS_LEFT),
                GetFocusId(context, view, "R", View.FOCUS_RIGHT));
        String count = "";
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int c = viewGroup.getChildCount();
            count = String.format(", count=%d", c);
        }
        Log.d(tag, String.format("DUMP%s %s%s, Nav=%s", indent, getViewNameId(context, view), count, navigations));
    }

    /**
     * Walks from the view up to the root, adding two spaces of indent per level. It stops at the
     * first parent that is not a View, such as the window root.
     */
    public static void dumpViewParents(Context context, View view, String indent) {
        dumpViewInfo(context, view, "dumpViewParents", indent);

        ViewParent vp = view.getParent();
        if ((vp != null) && (vp instanceof View)) {
            View v = (View) vp;
            dumpViewParents(context, v, indent + "  ");
        }
    }

    /**
     * A null group logs nothing. Otherwise it logs the group, then all of its leaf children, then
     * recurses into its child groups, so at each level the leaves appear before the nested groups.
     */
    public static void dumpViewHierarchy(Context context, ViewGroup viewGroup, String indent) {
        if ((viewGroup != null)) {
            int c;
            dumpViewInfo(context, viewGroup, "dumpViewHierarchy", indent);
            c = viewGroup.getChildCount();
            String s = indent + "  ";

            for (int i = 0; i < c; ++i) {
                View v = viewGroup.getChildAt(i);
                if (!(v instanceof ViewGroup)) {
                    dumpViewInfo(context, v, "dumpViewHierarchy", s);
                }
            }

            for (int i = 0; i < c; ++i) {
                View v = viewGroup.getChildAt(i);
                if (v instanceof ViewGroup) {
                    dumpViewHierarchy(context, (ViewGroup) v, s);
                }
            }
        }
    }

    /**
     * Tracking runs before the launch, whether or not the item carries a deep link. If the
     * "dataSourceHostDeepLink" field is absent, the cast gives null and the overload below does
     * nothing.
     */
    public static void launchDeepLink(final Context context, Engine engine, String itemId, BaseResult item) {
        engine.getOnDemandManager().track(itemId, item);

        DeepLinkResult deepLink = (DeepLinkResult)item.get("dataSourceHostDeepLink");
        launchDeepLink(context, deepLink, item.getString("dataSourceType"));
    }

    /**
     * A null deep link is ignored. If its package is installed, the user confirms in a
     * MediaLinkEnabledDialog before the intent starts; otherwise an install prompt is shown.
     */
    public static void launchDeepLink(final Context context, DeepLinkResult deepLink, String providerName) {
        if (deepLink != null) {
            if (deepLink.isPackageInstalled(context)) {
                final DeepLinkResult finalDeepLink = deepLink;
                MediaLinkEnabledDialog dialog = new MediaLinkEnabledDialog(context, deepLink, new Action() {
                    @Override
                    public void perform() {
                        Intent intent = finalDeepLink.getIntent();
                        if (intent != null) {
                            try {
                                // If no activity can handle the intent, the same intent is sent as
                                // a broadcast instead.
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                context.sendBroadcast(intent);
                            }
                        }
                    }
                });
                dialog.show();
            } else {
                HtcAlertDialog dialog = createInstallPackageDialog(context, deepLink.getString("deepLinkPackageName"), providerName);
                dialog.show();
            }
        }
    }

    /**
     * Builds a non-cancelable dialog, so back does not close it and the user must pick Yes or No.
     * A null providerName selects the message that does not name a provider.
     */
    public static HtcAlertDialog createInstallPackageDialog(final Context context, final String packageName, String providerName) {
        HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(context);
        String providerNameExpanded;
        if (providerName != null) {
            providerNameExpanded = context.getString(R.string.deeplink_dialog_install_package, providerName);
        } else {
            providerNameExpanded = context.getString(R.string.deeplink_dialog_install_package_alt);
        }
        builder.setMessage(providerNameExpanded)
                .setCancelable(false)
                .setTitle(R.string.deeplink_dialog_title)
                .setPositiveButton(R.string.channel_exists_yes, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Opens the store page for the package. NEW_TASK is set because the
                        // context passed in may not be an Activity.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            // If nothing can open the store URI, the failure is only logged and
                            // the dialog closes.
                            Log.d("AndroidUIUtils", "No activity to show store page for " + packageName);
                        }
                    }
                })
                .setNegativeButton(R.string.channel_exists_no, new DialogInterface.OnClickListener() {
                    // Left empty on purpose: the button closes the dialog and nothing else
                    // happens.
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                });
        HtcAlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Uses the common loading text and a dialog that cannot be cancelled.
     */
    public static HtcProgressDialog createProgressBar(Context context) {
        return createProgressBar(context, R.string.common_loading);
    }

    public static HtcProgressDialog createProgressBar(Context context, boolean cancelable) {
        return createProgressBar(context, R.string.common_loading, cancelable);
    }

    public static HtcProgressDialog createProgressBar(Context context, int messageId) {
        return createProgressBar(context, messageId, false);
    }

    /**
     * The dialog spins without a progress value, and touching outside it never closes it. Only the
     * back key can cancel it, and only when cancelable is true.
     */
    public static HtcProgressDialog createProgressBar(Context context, int messageId, boolean cancelable) {
        HtcProgressDialog dialog;
        if (USE_PROGRESS_DIALOG_TRACKING) {
            dialog = new TrackedProgressDialog(context);
        } else {
            dialog = new HtcProgressDialog(context);
        }
        dialog.setMessage(context.getString(messageId));
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A secondaryResId of 0 hides the second line, since 0 is never a valid resource id. The
     * control must be an HtcListItem2LineText.
     */
    public static void setSimpleListItemTwoLineText(int primaryResId, int secondaryResId, View v, int controlId) {
        HtcListItem2LineText textLabel = (HtcListItem2LineText) v.findViewById(controlId);
        textLabel.setPrimaryText(primaryResId);
        textLabel.setSecondaryTextSingleLine(false);
        if (secondaryResId == 0) {
            textLabel.setSecondaryTextVisibility(View.GONE);
        } else {
            textLabel.setSecondaryTextVisibility(View.VISIBLE);
            textLabel.setSecondaryText(secondaryResId);
        }
    }

    /**
     * Wraps a progress dialog so that its construction, show and dismiss calls are logged together
     * with an instance number.
     */
    private static class TrackedProgressDialog extends HtcProgressDialog {
        private static final String TAG = "progress_tracker";
        /**
         * Shared by all instances and incremented in each constructor, so dialogs are numbered 0,
         * 1, 2 and so on, in the order they were created.
         */
        private static int sNext = 0;

        private final int mId;

        public TrackedProgressDialog(Context context) {
            super(context);
            mId = sNext;
            ++sNext;
            log("dialog.constructor");
        }

        @Override
        public void show() {
            log("dialog.show");
            super.show();
        }

        @Override
        public void dismiss() {
            log("dialog.dismiss");
            super.dismiss();
        }

        private void log(String function) {
            // Logs lines such as "id = 3, function = dialog.show", which lets a show be matched to
            // its dismiss for the same dialog.
            Log.d(TAG, String.format("id = %1$d, function = %2$s", mId, function));

            // TODO: Remove this.
            new Exception().printStackTrace();
        }
    }
}
