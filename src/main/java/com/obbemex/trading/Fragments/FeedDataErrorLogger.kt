/*
 * Logs the wrapped exception and its stack trace at error level.
 */
package com.obbemex.trading.Fragments

import android.util.Log

internal class FeedDataErrorLogger(private val e: Exception) {
    fun run(): Int {
        return Log.e("FeedDataError", "Error fetching feed data", e)
    }
}
