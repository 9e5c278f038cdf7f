/*
 * Stand-in for the platform's settings wrapper: its tables and bookmarks are the framework's
 * (android.provider.Settings), reached through classes that can be extended.
 */
package com.htc.lib3.wrap.android.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;

public class Settings {

    public static class Bookmarks {
        public static Intent getIntentForShortcut(ContentResolver cr, char shortcut) {
            return android.provider.Settings.Bookmarks.getIntentForShortcut(cr, shortcut);
        }

        public static Uri add(ContentResolver cr, Intent intent, String title, String folder, char shortcut, int ordering) {
            return android.provider.Settings.Bookmarks.add(cr, intent, title, folder, shortcut, ordering);
        }

        public static CharSequence getLabelForFolder(Resources r, String folder) {
            return android.provider.Settings.Bookmarks.getLabelForFolder(r, folder);
        }

        public static CharSequence getTitle(Context context, Cursor cursor) {
            return android.provider.Settings.Bookmarks.getTitle(context, cursor);
        }
    }

    public static class Global {
        public static String getString(ContentResolver cr, String name) {
            return android.provider.Settings.Global.getString(cr, name);
        }

        public static boolean putString(ContentResolver cr, String name, String value) {
            return android.provider.Settings.Global.putString(cr, name, value);
        }
    }

    public static class System {
    }

    public static class Secure {
    }
}
