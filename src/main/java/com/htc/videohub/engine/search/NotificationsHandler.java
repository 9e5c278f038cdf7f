/*
 * Callback that receives the set of notification records read from the database; as an
 * ErrorHandler it also takes failures.
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.DbNotificationRecord;

import java.util.Set;

/**
 * Handler for the notifications read from the database.
 */
public interface NotificationsHandler extends ErrorHandler {
    void handleNotifications(Set<DbNotificationRecord> notifications);
}
