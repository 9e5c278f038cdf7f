/*
 * Stand-in for the feed framework's item: what a feed service hands its host (another program)
 * for one card: an id, a view type, texts by key, the intent a click starts, images, meta flags and
 * extras.
 */
package com.htc.libfeedframework;

import android.content.Intent;
import android.os.Bundle;

import com.htc.libfeedframework.image.FeedImageData;

import java.util.ArrayList;
import java.util.List;

public class FeedData {

    private final long mId;
    private int mViewType;
    private final Bundle mTexts = new Bundle();
    private Intent mClickIntent;
    private final List<FeedImageData> mImages = new ArrayList<FeedImageData>();
    private int mMetaFlags;
    private final Bundle mExtras = new Bundle();

    public FeedData(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    public void setText(String key, String text) {
        mTexts.putString(key, text);
    }

    public String getText(String key, String defaultText) {
        return mTexts.getString(key, defaultText);
    }

    public void setClickIntent(Intent intent) {
        mClickIntent = intent;
    }

    public void addImageData(FeedImageData image) {
        mImages.add(image);
    }

    public void appendMetaFlags(int flags) {
        mMetaFlags |= flags;
    }

    public void putIntExtra(String key, Integer value) {
        mExtras.putInt(key, value);
    }

    /** Whether the item's texts contain the keyword, ignoring case (the host's search). */
    public boolean isMatch(String keyword) {
        for (String key : mTexts.keySet()) {
            String text = mTexts.getString(key);
            if (text != null && keyword != null && text.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
