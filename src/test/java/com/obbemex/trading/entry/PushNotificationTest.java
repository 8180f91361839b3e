/*
 * Hands pushed messages to the app's Firebase messaging service the way Firebase does, by starting
 * it with a MESSAGING_EVENT intent that carries the notification title and body extras. The
 * notification it posts is read through Robolectric's NotificationManager shadow. push checks the
 * notification's channel, title and text and returns the intent its tap would open, so the test
 * can compare that target before and after login.
 */
package com.obbemex.trading.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Notification.FirebaseMessagingRecieverService;
import com.obbemex.trading.R;
import com.obbemex.trading.SingleNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends EntryTest {

    /** Delivers a pushed message as Firebase does and returns the intent its notification opens. */
    private static Intent push(String title, String body) {
        // "gcm.notification.title" and "gcm.notification.body" are the extras Firebase uses for a
        // notification's title and body.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body);
        Robolectric.buildService(FirebaseMessagingRecieverService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        // The channel the notification names must be registered, or Android 8 and later would not
        // show it.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(title, shadowOf(notification).getContentTitle().toString());
        assertEquals(body, shadowOf(notification).getContentText().toString());
        // The saved intent is what the notification's PendingIntent opens when tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPushBecomesANotificationThatOpensTheAppOrTheMessageOnceLoggedIn() throws Exception {
        openLogin();
        // With only the login screen open, a tap opens LaunchActivity.
        assertEquals(LaunchActivity.class.getName(), push("Market", "Opens at 9:30").getComponent().getClassName());

        logIn();
        Intent tap = push("Order", "Your order was filled");
        // Once logged in, the tap's intent opens SingleNotification, which must show the pushed
        // title and body.
        SingleNotification shown = start(SingleNotification.class, tap);
        assertEquals("Order", ((TextView) shown.findViewById(R.id.textViewNotificationTitle)).getText().toString());
        assertEquals("Your order was filled", ((TextView) shown.findViewById(R.id.textViewNotificationMessage)).getText().toString());
    }
}
