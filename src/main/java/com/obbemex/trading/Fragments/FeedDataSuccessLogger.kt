/*
 * Logs at debug level, and the message interpolates the AsyncTask object itself, so its toString
 * appears rather than a fetched value.
 */
package com.obbemex.trading.Fragments

import android.os.AsyncTask
import android.util.Log

internal class FeedDataSuccessLogger(private val result: AsyncTask<String, String?, String?>) {
    fun run(): Int {
        return Log.d("FeedDataSuccess", "Feed data fetched successfully: $result")
    }
}
