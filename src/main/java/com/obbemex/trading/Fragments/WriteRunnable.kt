/*
 * Runnable whose only action is removing its own pending posts from the handler.
 */
package com.obbemex.trading.Fragments

import android.os.Handler

internal class WriteRunnable(private val handler: Handler) : Runnable {
    override fun run() {
        // Stop further runs
        handler.removeCallbacks(this)
    }
}
