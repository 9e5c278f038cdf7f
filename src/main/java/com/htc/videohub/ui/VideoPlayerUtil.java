/*
 * Chooses and launches an external viewer for a video search result. getPlayer looks at the
 * result's runtime type (and, for social videos, its provider string) and builds the matching
 * BaseVideoPlayer subclass bound to the calling Activity; startPlayVideo then hands the same
 * result to that player's playVideo. Each player turns the result's fields into an ACTION_VIEW
 * Intent, often asking the package manager first and falling back to a web URL when no app can
 * take the preferred form. Only the intent-based OpensenseVideoPlayer can return true; the other
 * players may start an activity but still return false.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.FamilyVideoResult;
import com.htc.videohub.engine.data.LocalVideoResult;
import com.htc.videohub.engine.data.OpensenseVideoResult;
import com.htc.videohub.engine.data.SocialContentResult;
import com.htc.videohub.engine.data.SocialVideoResult;
import com.htc.videohub.engine.videopsychic.YouTube;

import java.util.List;

/**
 * An enum with an empty constant list cannot be instantiated, so it only groups the nested player
 * classes.
 */
public enum VideoPlayerUtil {
    ;

    /**
     * Base for all players: holds the Activity that is used both to query the package manager and
     * to start the viewer.
     */
    public static abstract class BaseVideoPlayer {
        private static final String LOG_TAG = BaseVideoPlayer.class.getSimpleName();

        /**
         * Explicit component used by the local and fbcdn paths when HDKUtils.isGEP() is false, so
         * the Intent goes straight to that player instead of being resolved by type.
         */
        protected static final String HtcVideoPlayPkgName = "com.htc.video";
        protected static final String HtcVideoPlayClassName = "com.htc.video.ViewVideo";

        protected Activity mActivity = null;

        /**
         * The assert only fires when assertions are enabled; otherwise a null activity is stored
         * and fails later, on first use.
         */
        BaseVideoPlayer(Activity activity) {
            assert (activity != null);
            this.mActivity = activity;
        }

        public abstract boolean playVideo(BaseResult baseResult);

        /**
         * Returns null for an unmatched result type, or for a social provider other than youtube
         * or facebook; providers are matched case-insensitively, so "YouTube" selects
         * YouTubeVideoPlayer.
         */
        public static BaseVideoPlayer getPlayer(Activity activity, BaseResult baseResult) {
            BaseVideoPlayer videoPlayer = null;
            if (baseResult instanceof SocialVideoResult) {
                String videoProvider = ((OpensenseVideoResult)baseResult).getVideoProvider();
                if (videoProvider.equalsIgnoreCase("youtube")) {
                    videoPlayer = new YouTubeVideoPlayer(activity);
                } else if (videoProvider.equalsIgnoreCase("facebook")) {
                    videoPlayer = new OpensenseVideoPlayer(activity);
                }
            } else if (baseResult instanceof LocalVideoResult) {
                videoPlayer = new LocalVideoPlayer(activity);
            } else if (baseResult instanceof FamilyVideoResult) {
                // Family results use the same intent-based player as Facebook social videos.
                videoPlayer = new OpensenseVideoPlayer(activity);
            } else if (baseResult instanceof SocialContentResult) {
                videoPlayer = new SocialContentVideoPlayer(activity);
            }
            Log.d(LOG_TAG, "VideoPlayer = " + String.valueOf(videoPlayer));
            return videoPlayer;
        }

        public static boolean startPlayVideo(Activity activity, BaseResult result) {
            BaseVideoPlayer videoPlayer = getPlayer(activity, result);
            // A null player gives false. False also comes back from players that did start an
            // activity, so on its own it does not mean nothing was launched.
            return videoPlayer != null ? videoPlayer.playVideo(result) : false;
        }
    }

    public static class OpensenseVideoPlayer extends BaseVideoPlayer {
        protected OpensenseVideoPlayer(Activity activity) {
            super(activity);
        }

        @Override
        public boolean playVideo(BaseResult baseResult) {
            assert (baseResult instanceof OpensenseVideoResult);
            if (baseResult instanceof OpensenseVideoResult) {
                // The result carries a ready-made Intent and an invoke-method code. Only code 0 is
                // handled; any other code falls through to false.
                Intent opensenseVideoIntent = (Intent)((OpensenseVideoResult)baseResult).getOpensenseIntent();
                int invokeMethod = (Integer)((OpensenseVideoResult)baseResult).getOpensenseInvokeMethod();
                switch (invokeMethod) {
                    case 0:
                        if (opensenseVideoIntent != null) {
                            // Querying first avoids ActivityNotFoundException: when no
                            // default-category handler exists, the method returns false instead of
                            // launching.
                            List<ResolveInfo> opensenseIntentHandler = mActivity.getPackageManager().queryIntentActivities(opensenseVideoIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (!opensenseIntentHandler.isEmpty()) {
                                // The clear-task flag clears any existing task of the target
                                // activity before it starts.
                                opensenseVideoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mActivity.startActivity(opensenseVideoIntent);
                                return true;
                            }
                        }
                        break;

                }
            }
            return false;
        }
    }

    public static class YouTubeVideoPlayer extends OpensenseVideoPlayer {
        protected YouTubeVideoPlayer(Activity activity) {
            super(activity);
        }

        @Override
        public boolean playVideo(BaseResult baseResult) {
            assert (baseResult instanceof OpensenseVideoResult);
            if (baseResult instanceof OpensenseVideoResult) {
                // An empty or null native id skips launching altogether.
                String nativeId = ((OpensenseVideoResult)baseResult).getVideoNativeId();
                if (!TextUtils.isEmpty(nativeId)) {
                    final String YOUTUBE_SCHEMA = "vnd.youtube:";

                    // open video in YouTube app
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(YOUTUBE_SCHEMA + nativeId));
                    // If nothing handles the vnd.youtube: URI, the provider's own video URL is
                    // opened instead, for example in a browser; that fallback is started without a
                    // resolve check.
                    List<ResolveInfo> activies = mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (activies.size() == 0) {
                        // try to open video in browser
                        String linkUrl = ((OpensenseVideoResult)baseResult).getProviderVideoUrl();
                        intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    }
                    mActivity.startActivity(intent);
                }
            }
            return false;
        }
    }

    public static class LocalVideoPlayer extends BaseVideoPlayer {

        protected LocalVideoPlayer(Activity activity) {
            super(activity);
        }

        @Override
        public boolean playVideo(BaseResult baseResult) {
            assert (baseResult instanceof LocalVideoResult);
            if (baseResult instanceof LocalVideoResult) {
                String strLocalVideoLink = baseResult.getToString("localVideoLink");
                if (!TextUtils.isEmpty(strLocalVideoLink)) {
                    String strIntent = "file://" + strLocalVideoLink;

                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    if (HDKUtils.isGEP()) {
                        intent.setDataAndType(Uri.parse(strIntent), "video/*");
                    } else {
                        intent.setData(Uri.parse(strIntent));
                        intent.setComponent(new ComponentName(HtcVideoPlayPkgName, HtcVideoPlayClassName));
                    }
                    mActivity.startActivity(intent);
                }
            }
            return false;
        }
    }

    public static class SocialContentVideoPlayer extends BaseVideoPlayer {
        private static final String LOG_TAG = SocialContentVideoPlayer.class.getSimpleName();

        protected SocialContentVideoPlayer(Activity activity) {
            super(activity);
        }

        @Override
        public boolean playVideo(BaseResult baseResult) {
            assert (baseResult instanceof SocialContentResult);
            if (baseResult instanceof SocialContentResult) {
                // Routes by the source URL: YouTube URLs go to the YouTube app or watch page, URLs
                // containing fbcdn are played directly as video, and anything else is opened as a
                // Facebook post.
                String strVideoUrl = baseResult.getToString("socialContentVideoSource");
                if (YouTube.isYouTubeUrl(strVideoUrl)) {
                    Log.d(LOG_TAG, "[YouTube] url: " + strVideoUrl);

                    String nativeId = baseResult.getToString("socialContentVideoNativeId");
                    String videoLink = baseResult.getToString("socialContentVideoLink");

                    final String YOUTUBE_SCHEMA = "vnd.youtube:";

                    Intent intent;
                    if (!TextUtils.isEmpty(nativeId)) {
                        Log.d(LOG_TAG, "[YouTube] open video in YouTube app");
                        intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(YOUTUBE_SCHEMA + nativeId));
                        List<ResolveInfo> activies = mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (activies.size() == 0) {
                            Log.d(LOG_TAG, "[YouTube] open video in browser");
                            intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + nativeId));
                        }
                    } else {
                        Log.d(LOG_TAG, "[YouTube] open video in browser");
                        intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(videoLink));
                    }
                    mActivity.startActivity(intent);
                } else if (strVideoUrl.contains("fbcdn")) {
                    Log.d(LOG_TAG, "[FBCDN] url: " + strVideoUrl);

                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    // Same GEP rule as LocalVideoPlayer, but the remote URL is used unchanged.
                    if (HDKUtils.isGEP()) {
                        Log.d(LOG_TAG, "[FBCDN] open video in video player");
                        intent.setDataAndType(Uri.parse(strVideoUrl), "video/*");
                    } else {
                        Log.d(LOG_TAG, "[FBCDN] open video in HTC video player");
                        intent.setData(Uri.parse(strVideoUrl));
                        intent.setComponent(new ComponentName(HtcVideoPlayPkgName, HtcVideoPlayClassName));
                    }
                    mActivity.startActivity(intent);
                } else {
                    Log.d(LOG_TAG, "[OTHERS] url: " + strVideoUrl);

                    String strIntent = "fb://post/" + baseResult.getToString("contentId");
                    String fbUrl = "https://www.facebook.com/" + baseResult.getToString("contentId");

                    try {
                        Log.d(LOG_TAG, "[OTHERS] open video in FaceBook app");
                        // getPackageInfo throws when the Facebook app package is absent, which
                        // sends control to the browser fallback. Because the catch takes any
                        // Exception, a failed app launch also ends up there.
                        mActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        mActivity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strIntent)));
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "[OTHERS] open video in browser");
                        mActivity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(fbUrl)));
                    }
                }
            }
            return false;
        }
    }
}
