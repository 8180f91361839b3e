/*
 * Runs as a started foreground service that keeps one minimal, silent notification posted and does
 * nothing else. Each start request calls startForeground with the notification from
 * createNotification, which registers the channel first on Android 8.0 and later. Tapping the
 * notification opens NavigationDrawerActivity.
 */
package com.obbemex.trading.Network

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.obbemex.trading.NavigationDrawerActivity
import com.obbemex.trading.R

class SocketService : Service() {

    /**
     * Returning null means clients cannot bind; the service is used only through start requests.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start reuses notification id 1, so repeated starts replace the notification
        // instead of adding more.
        startForeground(1, createNotification())
        // START_STICKY has the system recreate the service after killing it, possibly with a null
        // intent, which is harmless here because the intent is ignored.
        return START_STICKY
    }

    private fun createNotification(): Notification {
        val notificationIntent = Intent(this, NavigationDrawerActivity::class.java).apply {
            // SINGLE_TOP reuses the activity if it is already on top instead of stacking a new
            // copy.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // FLAG_IMMUTABLE is mandatory for PendingIntents from Android 12 onward.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = "SOCKET_SERVICE_CHANNEL"
        // Channels exist only from API 26; on older devices the builder ignores the channel id and
        // PRIORITY_MIN applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Socket Service",
                NotificationManager.IMPORTANCE_MIN
            ).apply {
                setSound(null, null)
                setShowBadge(false)
            }
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }

        return NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("Running in the background")
            .setSmallIcon(R.drawable.k_logo)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
    }
}
