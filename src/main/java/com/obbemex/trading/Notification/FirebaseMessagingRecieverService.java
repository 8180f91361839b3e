/*
 * Handles Firebase Cloud Messaging callbacks. A message with a notification payload becomes a
 * system notification whose tap opens SingleNotification with the title and body when
 * LaunchActivity.activityOpened equals "Login", and LaunchActivity otherwise. A data payload is
 * only logged, and so are deleted-message and new-token events.
 */
package com.obbemex.trading.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obbemex.trading.R;
import com.obbemex.trading.SingleNotification;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Util.SharedPrefManager;

public class FirebaseMessagingRecieverService extends FirebaseMessagingService {
    public static final String TAG = "FirebaseMessaging";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "onMessageReceived: Called");
        Log.d(TAG, "onMessageReceived: Message Received From "+remoteMessage.getFrom());

        // check if the message contains a notification payload

        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String msg = remoteMessage.getNotification().getBody();

            Log.e("get notification list" , SharedPrefManager.getInstance(getApplicationContext()).getNotificationArray());
            Log.e("DevTrace" , LaunchActivity.activityOpened);
            Intent intent;

            // activityOpened must be non-null here, because equals is called on it directly.
            if(LaunchActivity.activityOpened.equals("Login")){
                intent = new Intent(getApplicationContext(), SingleNotification.class);
                intent.putExtra("title", title);
                intent.putExtra("msg", msg);
            }
            else{
                intent = new Intent(getApplicationContext(), LaunchActivity.class);
            }

            PendingIntent resultIntent;
            // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
            // there; with request code 0 and FLAG_UPDATE_CURRENT, each new notification overwrites
            // the extras of the earlier pending intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            }
            else {
                resultIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // The channel id must match the one created below, or the notification is not shown on
            // Android 8 and later.
            Notification n = new NotificationCompat.Builder(this, "KTRADE_CHANNEL")
                    .setSmallIcon(R.drawable.ktrade_notification)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setTicker("Notification!")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(resultIntent)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true) // Automatically dismiss the notification when clicked
                    .setColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary))
                    .build();

            NotificationManager nm = (NotificationManager) getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
            // Channels exist only from Android 8; recreating one with the same id on each message
            // is harmless, and it must exist before notify is called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                nm.createNotificationChannel(new NotificationChannel("KTRADE_CHANNEL", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            // A fixed id of 0 means each new notification replaces the one before it.
            nm.notify(0, n);

        }

        // check if the message contains a data payload
        if(remoteMessage.getData().size()>0){
            Log.d(TAG, "onMessageReceived: Data Size "+remoteMessage.getData().size());

            for (String key: remoteMessage.getData().keySet()){
                Log.d(TAG, "onMessageReceived: Key "+key+" Data "+remoteMessage.getData().get(key));
            }

            Log.d(TAG, "onMessageReceived: Data "+remoteMessage.getData().toString());

        }

    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.d(TAG, "onDeletedMessages: Called");

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(TAG, "onNewToken: Called");


    }
}
