/*
 * Posts or cancels one system notification per start intent: a Notification extra is posted, and
 * without it the matching notification is cancelled, with the type's ordinal as the notification
 * id either way. The service stops itself after each intent.
 */
package com.htc.videohub.engine;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that shows or dismisses the notifications it is sent.
 */
public class NotificationService extends Service
{
    public final static String NOTIFICATION = "notification";
    public final static String NOTIFICATION_TYPE = "notification_type";
    
    /**
     * Each constant's ordinal is the system notification id, shared with the sender's direct
     * notify and cancel calls, so reordering constants changes which ids they match.
     */
    public static enum NotificationType
    {
        TV_ACTIVE,
        REMINDER_NOTIFY,
        CONFIGURATION_CHANGED,
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if(null != intent){
            NotificationType notifType = (NotificationType) intent.getSerializableExtra(NOTIFICATION_TYPE);
            // An intent without a type falls back to TV_ACTIVE, so it posts or cancels the
            // TV-active notification.
            if(null == notifType){
                notifType = NotificationType.TV_ACTIVE;
            }
            
            android.app.NotificationManager notifManager = (android.app.NotificationManager)getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Dismissing works by starting this service with a type but no NOTIFICATION extra.
            if(intent.hasExtra(NOTIFICATION)){
                // show the notification
                Notification notif = (Notification) intent.getParcelableExtra(NOTIFICATION);
                notifManager.notify(notifType.ordinal(), notif);
                
            } else {
                // dismiss the notification
                notifManager.cancel(notifType.ordinal());
            }
        }
        
        // stop the service once the intent has been handled
        stopSelf();
        return Service.START_REDELIVER_INTENT;
    }
    
}
