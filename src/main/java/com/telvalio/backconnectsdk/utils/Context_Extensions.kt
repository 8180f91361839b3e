/*
 * Offers the same online check as ConnectionDetector as extension functions that accept a null
 * receiver, one on Context and one on an existing ConnectivityManager. Both return false for null,
 * choose the API 29+ capabilities path or the older NetworkInfo path, and read any legacy
 * exception as offline. A separate helper supplies English month names in short or full form.
 */
package com.telvalio.backconnectsdk.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Called directly on a possibly-null context, e.g. activity?.isInternetConnected(), with no need
 * for a ConnectionDetector instance.
 */
fun Context?.isInternetConnected(): Boolean {
    if (this == null)
        return false
    val connectivity =
        getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Check if the device is connected to a Wi-Fi, mobile data, or Ethernet network.
        val networkCapabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        // True only if the active network uses Wi-Fi, cellular or Ethernet; no network, or a
        // different transport, gives false.
        return (networkCapabilities != null) &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
    } else { // SDK version < 29
        // Check if there is an active network connection.
        try {
            val activeNetwork = connectivity.activeNetworkInfo ?: return false
            return activeNetwork.isConnected
        } catch (ex: Exception) {
            return false
        }
    }
}

/**
 * For callers that already hold a manager, which avoids another system-service lookup.
 */
fun ConnectivityManager?.isInternetAvailable(): Boolean {
    if (this == null) return false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Check if the device is connected to a Wi-Fi, mobile data, or Ethernet network.
        val networkCapabilities = getNetworkCapabilities(activeNetwork)
        return (networkCapabilities != null) &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
    } else { // SDK version < 29
        // Check if there is an active network connection.
        try {
            val activeNetwork = activeNetworkInfo ?: return false
            return activeNetwork.isConnected
        } catch (ex: Exception) {
            return false
        }
    }
}

/**
 * Index 0 is January, matching the zero-based Calendar.MONTH, so getMonthsList()[2] gives "Mar"
 * and getMonthsList(true)[2] gives "March".
 */
fun getMonthsList(fullName: Boolean = false): List<String> {
    return if (fullName)
        listOf(
            "January",
            "February",
            "March",
            "April",
            "May",
            "June",
            "July",
            "August",
            "September",
            "October",
            "November",
            "December"
        )
    else listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
}
