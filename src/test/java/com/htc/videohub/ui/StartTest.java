/*
 * Checks Start.launch end to end on two kinds of component. A notification service given a
 * notification should end up showing it, and the guide's provider, after first-run setup, should
 * print its rooms as rows.
 */
package com.htc.videohub.ui;

import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import com.htc.videohub.engine.NotificationService;
import com.htc.videohub.engine.contentprovider.VideoHubContentProvider;
import com.htc.videohub.engine.contentprovider.VideoHubContract;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void notificationServiceShowsTheNotificationItIsSent() throws Exception {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "tv")
                .setContentTitle("Reminder").setContentText("News at 9").build();
        // The notification rides in the extra that NotificationService reads; launch sets the
        // component.
        Intent intent = new Intent().putExtra(NotificationService.NOTIFICATION, notification);
        String shown = Start.launch(NotificationService.class.getName(), intent);
        assertTrue(shown, shown.contains("notification: Reminder / News at 9"));
    }

    @Test
    public void theGuidesProviderStartPrintsItsRooms() throws Exception {
        // Screens.firstRun() runs before the query, so the expected room row 1, Living room,
        // exists when the query is made.
        Screens.firstRun();
        String shown = Start.launch(VideoHubContentProvider.class.getName(),
                new Intent().setData(VideoHubContract.CONTENT_ROOMS));
        // Only the header and the start of row 1 are checked; the EpgName and RoomActive values
        // are left open.
        assertTrue(shown, shown.startsWith("_id | RemoteId | RoomName | EpgName | RoomActive\n1 | -1 | Living room | "));
    }
}
