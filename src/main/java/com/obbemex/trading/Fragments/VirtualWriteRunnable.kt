/*
 * Runnable that writes one debug line under tag Logout, then removes any still-queued posts of
 * itself from the handler.
 */
package com.obbemex.trading.Fragments

import android.os.Handler
import android.util.Log

internal class VirtualWriteRunnable(private val handler: Handler) : Runnable {
    override fun run() {
        Log.d("Logout", "runnable: ")

        handler.removeCallbacks(this)
    }
}
