package com.htc.videohub.engine;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;

import com.htc.videohub.engine.NotificationService.NotificationType;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.DiskSpaceException;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Helper class for all things around notifications.
 */
public class NotificationManager implements RoomManager.ActiveRoomChangedListener
{
    /**
     * Intent extra keys and the IR forward action below are shared with whatever receives these
     * intents, so their string values must not change on only one side.
     */
    public static final String NOTIFICATION_INTENT = "NOTIFICATION_INTENT";
    
    public static final String EXTRAS_LAUNCH_CONTROLLER = "LaunchController";
    public static final String EXTRAS_LAUNCH_POWER = "LaunchPower";
    public static final String EXTRAS_PROVIDER_ID = "ProviderId";
    public static final String EXTRAS_DONT_SHOW = "NotificationDontShow";
    public static final String EXTRAS_DISMISS = "NotificationDismiss";
    public static final String EXTRAS_MUTE = "NotificationMute";
    public static final String EXTRAS_REMOTE_ID = "RemoteId";
    public static final String EXTRAS_SHOW = "NotificationShow";
    public static final String EXTRAS_CHANNEL_NUMBER = "NotificationChannelNumber";
    public static final String EXTRAS_CHANNEL_CALL_SIGN = "NotificationCallSign";
    public static final String EXTRAS_CONTENT_ID = "NotificationContentId";
    
    // request codes for the PendingIntents, so that different PendingIntents get different IDs
    public enum PendingIntentId
    {
        AlarmBroadcast,
        LaunchConfigurationChange,
        DismissConfigurationChange,
        LaunchTvActive,
        IrButton_Mute,
        IrButton_Remote,
        IrButton_Power,
        IrButton_DismissTvActive,
        IrButton_Show1,
        IrButton_Show2,
        IrButton_Show3,
        IrButton_Show4,
    }
    
    /**
     * SHOW_IDS, SHOW_IMAGE_IDS, SHOW_NAME_IDS and SHOW_INTENT_ID are parallel arrays. Index i in
     * each describes the same show slot, so all four must keep the same length and order.
     */
    private static final int[] SHOW_IDS = new int[] {
        R.id.notification_show_1, R.id.notification_show_2, R.id.notification_show_3, R.id.notification_show_4,
    };
    
    private static final int[] SHOW_IMAGE_IDS = new int[] {
        R.id.notification_show_image_1, R.id.notification_show_image_2, R.id.notification_show_image_3, R.id.notification_show_image_4,
    };
    
    private static final int[] SHOW_NAME_IDS = new int[] {
        R.id.notification_show_name_1, R.id.notification_show_name_2, R.id.notification_show_name_3, R.id.notification_show_name_4,
    };
    
    private static final PendingIntentId[] SHOW_INTENT_ID = new PendingIntentId[] {
        PendingIntentId.IrButton_Show1, PendingIntentId.IrButton_Show2, PendingIntentId.IrButton_Show3, PendingIntentId.IrButton_Show4,
    };
    
    public static final String IR_FORWARD_INTENT_ACTION = "com.htc.videohub.ir_forward";
    
    private final Engine mEngine;
    private Timer mTimer;
    private final Context mContext;
    private PeelConfiguration mPeelConfig;
    
    /**
     * Registers itself with the room manager, so a room change clears the IR history and rebuilds
     * or dismisses the TV notification.
     */
    public NotificationManager(Context context, Engine engine, PeelConfiguration peelConfig, RoomManager roomManager) {
        mEngine = engine;
        mContext = context;
        mPeelConfig = peelConfig;
        roomManager.addActiveRoomChangeListener(this);
    }
    
    /**
     * Does nothing when pendingIntent is null or no remote is configured. Otherwise it builds the
     * ongoing TV-active notification and hands it to NotificationService.
     */
    public void showTVActiveNotification(PendingIntent pendingIntent)
    {
        if(null != pendingIntent && mPeelConfig.isRemoteConfigured()) {
            RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_small);
            RemoteViews contentBigView = new RemoteViews(mContext.getPackageName(), R.layout.notification_big);
            
            // Read once, so every button in this notification sends the same remote id.
            final long remoteId = mPeelConfig.getIrRemoteId();
            
            Notification.Builder nb = new Notification.Builder(mContext)
                .setAutoCancel(false)
                .setOngoing(true)
                .setSmallIcon(R.drawable.stat_notify_tv)
                .setContent(contentView)
                .setPriority(6) ; // the documented range is [-2, 2]
                
            String subtitle = mContext.getString(R.string.notification_subtitle, mPeelConfig.getRoomName());
            
            // update the names/titles on the textviews
            contentView.setTextViewText(R.id.notification_subtitle, subtitle);
            contentBigView.setTextViewText(R.id.notification_subtitle, subtitle);
            
            // set the OnClick on the TextViews
            final Intent muteIntent = new Intent(mContext, Engine.class);
            muteIntent.putExtra(EXTRAS_MUTE, true);
            muteIntent.putExtra(EXTRAS_REMOTE_ID, remoteId);
            contentView.setOnClickPendingIntent(R.id.notification_button_mute, 
                    PendingIntent.getService(mContext, PendingIntentId.IrButton_Mute.ordinal(), muteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            contentBigView.setOnClickPendingIntent(R.id.notification_button_mute, 
                    PendingIntent.getService(mContext, PendingIntentId.IrButton_Mute.ordinal(), muteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            
            // The remote and power buttons start an activity through the IR forward action. Mute,
            // dismiss and the show tiles go to the Engine service instead.
            Intent remoteIntent = new Intent();
            remoteIntent.setAction(IR_FORWARD_INTENT_ACTION);
            remoteIntent.addCategory(Intent.CATEGORY_DEFAULT);
            remoteIntent.putExtra(EXTRAS_LAUNCH_CONTROLLER, true);
            contentView.setOnClickPendingIntent(R.id.notification_button_remote, 
                    PendingIntent.getActivity(mContext, PendingIntentId.IrButton_Remote.ordinal(), remoteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            contentBigView.setOnClickPendingIntent(R.id.notification_button_remote, 
                    PendingIntent.getActivity(mContext, PendingIntentId.IrButton_Remote.ordinal(), remoteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            
            Intent powerIntent = new Intent();
            powerIntent.setAction(IR_FORWARD_INTENT_ACTION);
            powerIntent.addCategory(Intent.CATEGORY_DEFAULT);
            powerIntent.putExtra(EXTRAS_LAUNCH_POWER, true);
            contentView.setOnClickPendingIntent(R.id.notification_button_power, 
                    PendingIntent.getActivity(mContext, PendingIntentId.IrButton_Power.ordinal(), powerIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            contentBigView.setOnClickPendingIntent(R.id.notification_button_power, 
                    PendingIntent.getActivity(mContext, PendingIntentId.IrButton_Power.ordinal(), powerIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            
            final Intent dismissIntent = new Intent(mContext, Engine.class);
            dismissIntent.putExtra(EXTRAS_DISMISS, true);
            contentView.setOnClickPendingIntent(R.id.notification_button_dismiss, 
                    PendingIntent.getService(mContext, PendingIntentId.IrButton_DismissTvActive.ordinal(), dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            contentBigView.setOnClickPendingIntent(R.id.notification_button_dismiss, 
                    PendingIntent.getService(mContext, PendingIntentId.IrButton_DismissTvActive.ordinal(), dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            
            // notification bar pendingIntent -- basically resumes the app.
            nb.setContentIntent(pendingIntent);
            
            // render this Notification so we can use it as an update for the images
            Notification notif = nb.build() ;
            // The big view is attached after build(). ImageLoadedHandler later edits this same
            // RemoteViews and re-sends this Notification object.
            notif.bigContentView = contentBigView;
            // FLAG_NO_CLEAR together with setOngoing keeps the user from swiping the notification
            // away. Only the dismiss button removes it.
            notif.flags |= Notification.FLAG_NO_CLEAR;
            Time nextExpiryTime = null;
            
            // populate the notification with recent TV shows, if there are any
            List<IrManager.HistoryEntry> irHistory = mEngine.getIrManager().getIrHistory();
            // At most four history entries are shown. For example, 7 entries give 4 slots and 2
            // entries give 2.
            final int numItemsToShow = Math.min(irHistory.size(), SHOW_IMAGE_IDS.length);
            if(numItemsToShow == 0 ){
                // With an empty history the whole show group is hidden and no expiry timer is set.
                contentBigView.setViewVisibility(R.id.notification_show_group, View.GONE);
            } else {
                // if there are TV tuning events in the IR history...
                
                contentBigView.setViewVisibility(R.id.notification_show_group, View.VISIBLE);
                // Runs over every slot, not just numItemsToShow, so slots left over from an
                // earlier, longer history are hidden.
                for(int i = 0; i < SHOW_IMAGE_IDS.length; i++){
                    int showId = SHOW_IDS[i];
                    int showImageId = SHOW_IMAGE_IDS[i];
                    int showNameId = SHOW_NAME_IDS[i];
                    final PendingIntentId intentId = SHOW_INTENT_ID[i];
                    // Tile size in pixels for the current density. It is the box that
                    // rescaleBitmap fits local images into.
                    final int targetWidth = mContext.getResources().getDimensionPixelSize(R.dimen.notification_shade_show_tile_width);
                    final int targetHeight = mContext.getResources().getDimensionPixelSize(R.dimen.notification_shade_show_tile_height);
                    if(i < numItemsToShow) {
                        IrManager.HistoryEntry showEvent = irHistory.get(i);
                        
                        // track the earliest end time of the history entries
                        if(null != showEvent.getEndTime() && (null == nextExpiryTime || showEvent.getEndTime().before(nextExpiryTime))) {
                            // Entries with a null end time never set the timer. The earliest end
                            // among the shown entries decides when the notification is refreshed.
                            nextExpiryTime = showEvent.getEndTime();
                        }
                        
                        // set name to the remoteViews
                        contentBigView.setViewVisibility(showId, View.VISIBLE);
                        contentBigView.setViewVisibility(showNameId, View.VISIBLE);
                        contentBigView.setTextViewText(showNameId, showEvent.getTitle());
                        
                        // try setting the TV show's image. Attempt to load it from storage first, then request
                        // it asynchronously if it isn't already present
                        Bitmap showBitmap = null;
                        String imageUrl = showEvent.getImageUrl();
                        // A null or empty URL leaves showBitmap null, so the slot falls back to
                        // the show's title text.
                        if(null != imageUrl && ! imageUrl.isEmpty()) {
                            final ImageManager imgMan = mEngine.getImageManager();
                            // Only a local hit is used right away. On a miss, ImageLoadedHandler
                            // fills the slot once the download finishes and re-posts the
                            // notification.
                            showBitmap = imgMan.getImageLocally(imageUrl, true);
                            if(null == showBitmap) {
                                ImageManager.IBitmapLoaded bitmapLoader = new ImageLoadedHandler(contentBigView, showImageId, showNameId, notif);
                                imgMan.requestBitmap(imageUrl, bitmapLoader);
                            } else {
                                showBitmap = rescaleBitmap(showBitmap, targetWidth, targetHeight);
                            }
                        }
                        // Passing null here clears any image left in this slot from a previous
                        // build.
                        contentBigView.setImageViewBitmap(showImageId, showBitmap);
                        
                        // The title text is shown only when no image is available yet.
                        if(null != showBitmap){
                            contentBigView.setViewVisibility(showNameId, View.GONE);
                        } else {
                            contentBigView.setViewVisibility(showNameId, View.VISIBLE);
                        }
                        
                        // on click behavior for the show
                        final Intent showImageIntent = new Intent(mContext, Engine.class);
                        showImageIntent.putExtra(EXTRAS_CHANNEL_NUMBER, showEvent.getChannelNumber());
                        showImageIntent.putExtra(EXTRAS_REMOTE_ID, remoteId);
                        showImageIntent.putExtra(EXTRAS_CHANNEL_CALL_SIGN, showEvent.getChannelCallSign());
                        // The content id extra is added only when it is non-empty, so receivers
                        // must handle its absence.
                        if(! Utils.isStringNullOrEmpty(showEvent.getContentId())){
                            showImageIntent.putExtra(EXTRAS_CONTENT_ID, showEvent.getContentId());
                        }
                        contentBigView.setOnClickPendingIntent(showImageId, 
                                PendingIntent.getService(mContext, intentId.ordinal(), showImageIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                        
                    } else {
                        // hide the unused show slot
                        contentBigView.setViewVisibility(showId, View.GONE);
                    }
                }
            }

            // cancel the timer if one already exists (so we can replace it) 
            cancelNotificationTimer();
            
            // replace the timer if a timer should exist; used to refresh the notification
            // when the earliest show ends.
            if(null != nextExpiryTime) {
                // Only one timer is live at a time, because the previous one was cancelled just
                // above.
                setNotificationTimer(nextExpiryTime);
            }
            
            // if building the notification worked, show the notification!
            if(null != notif){
                // The notification is posted via NotificationService rather than directly, so the
                // TV-active id comes from its type ordinal.
                Intent i = new Intent(mContext, NotificationService.class);
                i.putExtra(NotificationService.NOTIFICATION, notif);
                i.putExtra(NotificationService.NOTIFICATION_TYPE, NotificationType.TV_ACTIVE);
                mContext.startService(i);
            }
        }
        
    }
    
    /**
     * returns a bitmap scaled down to cover the given box, keeping its aspect ratio.
     */
    private static Bitmap rescaleBitmap(Bitmap bitmap, final int width, final int height) {
        // only scale down -- never up.
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        // Scaling happens only when both sides exceed the box. An image smaller in either
        // dimension is returned unchanged.
        if(bitmapWidth > width && bitmapHeight > height){
            // Example with a 200x100 box: an 800x200 image (ratio 4.0) gives realWidth 400, so it
            // becomes 400x100. A 400x300 image (ratio 1.33) gives realWidth 133, which is under
            // 200, so it becomes 200x150. The result covers the box and may overflow it on one
            // side.
            final double bitmapAspectRatio = ((double)bitmapWidth) / ((double)bitmapHeight);
            final int realWidth = (int) ((double)height * bitmapAspectRatio);
            if(realWidth >= width){
                // wide image: fit the height
                bitmap = Bitmap.createScaledBitmap(bitmap, realWidth, height, true);
            } else {
                // tall image: fit the width
                final int realHeight = (int) ((double)width / bitmapAspectRatio);
                bitmap = Bitmap.createScaledBitmap(bitmap, width, realHeight, true);
            }
        }
        return bitmap;
    }

    /**
     * show some notification that if the configuration has changed
     */
    public void showConfigurationChangedNotification(String title, String message, PendingIntent pendingIntent, long providerId)
    {
        // This notification is posted straight to the system manager, not through
        // NotificationService.
        RemoteViews notificationView = new RemoteViews(mContext.getPackageName(), R.layout.notification_config_changed);
        
        // set title textview
        notificationView.setTextViewText(R.id.notification_title, title);
        
        // set subtitle textview
        notificationView.setTextViewText(R.id.notification_subtitle, message);
        
        // set the OnClick on the 'x' TextView
        Intent dismissIntent = new Intent(mContext, Engine.class);
        // The dismiss button carries the provider id, so the Engine can record "don't show" for
        // that provider.
        dismissIntent.putExtra(EXTRAS_DONT_SHOW, true);
        dismissIntent.putExtra(EXTRAS_PROVIDER_ID, providerId);
        notificationView.setOnClickPendingIntent(R.id.notification_button_dismiss, 
                PendingIntent.getService(mContext, PendingIntentId.DismissConfigurationChange.ordinal(), dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        
        Notification.Builder nb = new Notification.Builder(mContext)
            .setSmallIcon(R.drawable.stat_notify_tv)
            .setContent(notificationView)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent);
        Notification notif = nb.build();
        
        // who needs {@link NotificationService} when you're doing its job here!
        android.app.NotificationManager notifMan = (android.app.NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the CONFIGURATION_CHANGED ordinal as its id, the same id space NotificationService
        // uses. The id does not collide with TV_ACTIVE.
        notifMan.notify(NotificationType.CONFIGURATION_CHANGED.ordinal(), notif);
    }

    // use the NotificationBuilderService to actually render the Notifications
    public void showNotification(NotificationType type)
    {
        // Starts a service in the com.htc.videohub.ui package by explicit class name. That class
        // must exist in that package or the start fails.
        Intent intent = new Intent("com.htc.videohub.BuildNotification")
                    .putExtra(NotificationService.NOTIFICATION_TYPE, type)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    .setClassName("com.htc.videohub.ui", "com.htc.videohub.ui.NotificationBuilderService");
        mContext.startService(intent);
    }
    
    /**
     * Also cancels the refresh timer, so a pending timer cannot rebuild a notification that was
     * just dismissed.
     */
    public void dismissNotification(NotificationType notificationType)
    {
        // cancel the timer if it's still running
        cancelNotificationTimer();
        android.app.NotificationManager notifManager = (android.app.NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notifManager.cancel(notificationType.ordinal());
    }

    /**
     * inner class to handle request for Image Bitmap information which is given asynchronously
     */
    private class ImageLoadedHandler implements ImageManager.IBitmapLoaded
    {
        /**
         * Holds the RemoteViews and Notification from a single build. A late callback re-posts
         * that build, even if a newer one has been shown since.
         */
        final private RemoteViews mBigViews;
        final private int mImageViewId;
        final private int mImageNameId;
        final private Notification mNotification;
        
        public ImageLoadedHandler(RemoteViews bigViews, int imageId, int imageNameId, Notification notif) {
            mBigViews = bigViews;
            mNotification = notif;
            mImageViewId = imageId;
            mImageNameId = imageNameId;
        }
        
        /**
         * On a failed download the slot keeps the visible title text that was set during the
         * build.
         */
        @Override
        public void onBitmapFailedToDownload(ImageManager.ImageRequest request)
        {
            //No-Op
        }

        @Override
        public void onBitmapLoaded(Bitmap b,  ImageManager.ImageRequest request) {
            final int width = mContext.getResources().getDimensionPixelSize(R.dimen.notification_shade_show_tile_width);
            final int height = mContext.getResources().getDimensionPixelSize(R.dimen.notification_shade_show_tile_height);
            // Downloaded images go through the same scale-down rule as locally cached ones.
            b = rescaleBitmap(b, width, height);
            // set Bitmap on the imageView
            mBigViews.setImageViewBitmap(mImageViewId, b);
            // hide the text name of a show
            mBigViews.setViewVisibility(mImageNameId, View.GONE);
            // begin showing the notification!
            Intent i = new Intent(mContext, NotificationService.class);
            i.putExtra(NotificationService.NOTIFICATION, mNotification);
            i.putExtra(NotificationService.NOTIFICATION_TYPE, NotificationType.TV_ACTIVE);
            mContext.startService(i);
        }
    }
    
    /**
     * cancel any existing notification timers
     */
    private void cancelNotificationTimer()
    {
        // A cancelled Timer cannot be scheduled again, which is why setNotificationTimer always
        // creates a new one. mTimer is left pointing at the cancelled instance.
        if(null != mTimer){
            mTimer.cancel();
        }
    }
    
    /**
     * sets the time to update the notification.
     */
    private void setNotificationTimer(Time expireTime)
    {
        // begin a timer to run at the expiration time of the HistoryEntry
        mTimer = new Timer();
        // The entry's time is copied before switchTimezone, so the caller's Time is not changed.
        Time localExpiry = new Time(expireTime);
        localExpiry.switchTimezone(Time.getCurrentTimezone());
        // toMillis(true) ignores the DST flag and works it out from the date. If the expiry is
        // already past, Timer runs the task right away.
        Date expireDate = new Date(localExpiry.toMillis(true));
        TimerTask task = new TimerTask() {
            
            @Override
            public void run() {
                // Runs on the Timer thread and asks the UI package to rebuild the TV-active
                // notification.
                showNotification(NotificationType.TV_ACTIVE);
            }
        };
        mTimer.schedule(task, expireDate);        
    }
    
    @Override
    public void onActiveRoomChanged() {
        // recent shows are room-specific, so since the room changed, we need to clear out any
        // existing TV tuning history
        mEngine.getIrManager().clearIrHistory();
        
        // actually change the notifications
        if(mPeelConfig.isConfigured() && mPeelConfig.isRemoteConfigured()){
            // re-render the notification to show the appropriate remote
            showNotification(NotificationType.TV_ACTIVE);
        } else {
            // no remote configured for this room -- kill the notification
            dismissNotification(NotificationType.TV_ACTIVE);
        }
    }

    /**
     * Configure whether to show or hide the configuration changed notification depending on if an provider has changed its configuration
     * 
     * @param showConfigChanged whether the configuration change notification should be shown 
     * @param providerId the providerId for which we are updating the shouldShowConfigurationChange flag
     */
    public void setShouldShowConfigurationChangedNotification(boolean showConfigChanged, long providerId) throws DatabaseException, DiskSpaceException {
        // verify that the configuration exists and knows this provider
        if(!mPeelConfig.isConfigured() || ! mPeelConfig.getAllDbProviderConfigurations().containsKey(providerId)){
            // An unconfigured state or an unknown provider id is rejected rather than silently
            // ignored.
            throw new IllegalArgumentException();
        }
        
        // set the value (inverted so that we hit the right flag)
        mPeelConfig.setDontShowConfigChangeNotification(providerId,!showConfigChanged);
    }
    
    /**
     * are we allowed to show the configuration changed notification? 
     * @param providerId the providerId for which to check
     */
    public boolean shouldShowConfigurationChangedNotification(long providerId) {
        // flag 16 marks "don't show the configuration changed notification"
        return (!mPeelConfig.isConfigured() || ! mPeelConfig.getAllDbProviderConfigurations().containsKey(providerId) || !mPeelConfig.getAllDbProviderConfigurations().get(providerId).getFlag(16));
    }
}
