/*
 * Tracks whether the app is in the foreground by watching activity lifecycle callbacks, and
 * reports changes to an optional Transition. A resume cancels any pending timer and reports
 * foreground only when the app was marked as background. A pause schedules a task that, after two
 * seconds, marks the app as background and reports it. The next activity normally resumes within
 * that window, so moving between activities does not produce a background report. The resume path
 * and the timer task both lock on this instance so they read and write isBackground and task
 * consistently.
 */
package com.telvalio.backconnectsdk.network.socket

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Timer
import java.util.TimerTask

open class AppTransitionStatus(private var transition: Transition?) : Application.ActivityLifecycleCallbacks {

    /**
     * Delay in milliseconds between a pause and the background report.
     */
    private val MAX_BACKGROUND_TIME = 2000.toLong()

    private var timer: Timer? = null
    private var task: TimerTask? = null

    /**
     * Starts true, so the first resume reports foreground.
     */
    private var isBackground = true

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // This is reported on every activity creation, not just the first one.
        if (transition != null) transition!!.atLeastOneActivityCreated()
    }

    override fun onActivityStarted(activity: Activity) {
        // Handle Activity Started here if required
    }

    override fun onActivityResumed(activity: Activity) {
        synchronized(this) {
            if (isBackground) goToForeground()
            stopTimer()
            isBackground = false
        }
    }

    override fun onActivityPaused(activity: Activity) {
        timer = Timer()
        task = object : TimerTask() {
            override fun run() {
                synchronized(this@AppTransitionStatus) {
                    // A task that has already started after stopTimer cleared it, or after a later
                    // pause replaced it, exits here without reporting.
                    if (task !== this) return
                    isBackground = true
                    goToBackground()
                }
            }
        }
        timer!!.schedule(task, MAX_BACKGROUND_TIME)
    }

    override fun onActivityStopped(activity: Activity) {
        // Handle Activity Stopped here if required
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        // Handle Activity Save Instance State here if required
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Handle Activity Destroyed here if required
    }

    private fun stopTimer() {
        if (task != null) task!!.cancel()
        task = null
        if (timer != null) timer!!.cancel()
    }

    private fun goToForeground() {
        if (transition != null) transition!!.appToForeground()
    }

    private fun goToBackground() {
        if (transition != null) transition!!.appToBackground()
    }

    interface Transition {

        // Foreground Handler
        fun appToForeground()

        // Background Handler
        fun appToBackground()

        // Single Activity Created Handler
        fun atLeastOneActivityCreated()
    }
}
