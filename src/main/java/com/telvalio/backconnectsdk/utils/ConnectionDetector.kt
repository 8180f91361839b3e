/*
 * Reports whether the device has an active network through the system ConnectivityManager. From
 * API 29 it checks the transports of the active network's capabilities; below that it uses the
 * older NetworkInfo connected flag. A shared instance is kept in the companion object so callers
 * need not hold their own.
 */
package com.telvalio.backconnectsdk.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class ConnectionDetector(private val _context: Context) {
    /**
     * Recomputed on every read, nothing is cached, so each access reflects the current network.
     */
    val isConnectingToInternet: Boolean
        get() {
            val connectivity = _context.getSystemService(
                    Context.CONNECTIVITY_SERVICE
            ) as? ConnectivityManager ?: return false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Check if the device is connected to a Wi-Fi, mobile data, or Ethernet network.
                val networkCapabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
                // Only Wi-Fi, cellular or Ethernet transports count; a network with only another
                // transport gives false, and no check is made that the network actually reaches
                // the internet.
                return (networkCapabilities != null) &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            } else { // SDK version < 29
                // Check if there is an active network connection.
                try {
                    // No active network means no connection; any exception from the legacy API is
                    // also read as offline.
                    val activeNetwork = connectivity.activeNetworkInfo
                        ?: return false
                    return activeNetwork.isConnected
                } catch (ex: Exception) {
                    return false
                }
            }
        }

    companion object {
        /* Singleton instance*/
        private var instance: ConnectionDetector? = null

        /********  Get Unique Instance of Class  */
        @JvmStatic
        fun getInstance(context: Context): ConnectionDetector {
            // The context from the first call is kept and used by every later call; contexts
            // passed afterwards are ignored.
            if (instance == null) instance = ConnectionDetector(context)
            return instance!!
        }
    }
}
