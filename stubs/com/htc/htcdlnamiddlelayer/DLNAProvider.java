/*
 * Stand-in for the content provider of the DLNA middle-layer program (another program on the
 * device), authority "dlna", declared for it in the manifest. The media-link code asks it through
 * getType: "dmr_func_set_current?cookie=C&id=R" (or _default) keeps renderer R as the session's
 * current (or default) renderer and answers "true"; "dmr_func_get_current?cookie=C" (or _default)
 * answers the renderer kept. It answers nothing (null) to the other functions.
 */
package com.htc.htcdlnamiddlelayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class DLNAProvider extends ContentProvider {

    private final Map<String, String> renderers = new HashMap<String, String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String function = uri.getLastPathSegment();
        String cookie = uri.getQueryParameter("cookie");
        if ("dmr_func_set_current".equals(function) || "dmr_func_set_default".equals(function)) {
            renderers.put(function.substring("dmr_func_set_".length()) + cookie, uri.getQueryParameter("id"));
            return "true";
        }
        if ("dmr_func_get_current".equals(function) || "dmr_func_get_default".equals(function)) {
            return renderers.get(function.substring("dmr_func_get_".length()) + cookie);
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
