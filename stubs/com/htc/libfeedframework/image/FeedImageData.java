/*
 * Stand-in for the feed framework's image of an item: which slot of the card it fills and where
 * the host finds it (an application's icon, a resource of a package, or a remote path).
 */
package com.htc.libfeedframework.image;

public class FeedImageData {

    private final int mSlot;
    private final String mPackageName;
    private final int mResourceId;
    private final String mRemotePath;

    private FeedImageData(int slot, String packageName, int resourceId, String remotePath) {
        mSlot = slot;
        mPackageName = packageName;
        mResourceId = resourceId;
        mRemotePath = remotePath;
    }

    public static FeedImageData createApplicationIconImageData(int slot, String packageName) {
        return new FeedImageData(slot, packageName, 0, null);
    }

    public static FeedImageData createPackageResourceImageData(int slot, String packageName, int resourceId) {
        return new FeedImageData(slot, packageName, resourceId, null);
    }

    public static FeedImageData createRemotePathImageData(int slot, String path) {
        return new FeedImageData(slot, null, 0, path);
    }
}
