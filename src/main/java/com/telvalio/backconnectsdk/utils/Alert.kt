/*
 * Shows alert dialogs from any thread by posting the build-and-show step to the main looper. Each
 * variant first drops a null context or an activity that is finishing or destroyed. The variants
 * differ in whether the dialog can be cancelled and in what Ok does: it dismisses, finishes the
 * calling activity, or finishes the task and ends the process. Exceptions from show() are caught
 * and printed, so a failed dialog never reaches the caller. showErrorAlert, showAlerts and
 * toshowalert only forward fixed or narrowed arguments to show.
 */
package com.telvalio.backconnectsdk.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlin.system.exitProcess

object Alert {

    /**
     * Cancelable dialog whose Ok only dismisses; it is safe to call from a background thread
     * because all view work happens in the posted runnable.
     */
    @JvmStatic
    fun show(context: Context?, title: String?, msg: String?) {
        if (context == null)
            return
        // This check runs at call time, not when the runnable runs; the activity can still finish
        // in between, which is why show() is wrapped in try.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                // Drops any other queued posting of this same runnable object before the dialog is
                // built.
                handler.removeCallbacks(this)
                val builder = AlertDialog.Builder(context)
                builder.setNeutralButton("Ok") { di, i -> di.dismiss() }
                builder.setTitle(title)
                builder.setMessage(msg)
                // Back or a touch outside also closes the dialog, unlike showSessionExpiredDialog.
                builder.setCancelable(true)
                try {
                    builder.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Same flow as show, but the Java name differs from the Kotlin name, so Java callers use
     * showSessionExpAlert.
     */
    @JvmStatic
    @JvmName("showSessionExpAlert")
    fun showSessionExpiredDialog(context: Context?, title: String?, msg: String?){
        if (context == null)
            return
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                handler.removeCallbacks(this)
                val builder = AlertDialog.Builder(context)
                builder.setNeutralButton("Ok") { di, i -> di.dismiss() }
                builder.setTitle(title)
                builder.setMessage(msg)
                // Not cancelable, so the user must press Ok to acknowledge the expiry.
                builder.setCancelable(false)
                try {
                    builder.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun showToCloseApp(context: Context, title: String?, msg: String?) {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                handler.removeCallbacks(this)
                val builder = AlertDialog.Builder(context)
                // Ok finishes this activity and every activity below it with the same affinity,
                // then ends the process; a non-Activity context skips straight to ending the
                // process.
                builder.setNeutralButton("Ok") { di, i ->
                    (context as? Activity)?.finishAffinity()

                    android.os.Process.killProcess(android.os.Process.myPid())
                    exitProcess(0)
                }
                // Cancelability is never set, so the builder default applies and back dismisses
                // the dialog without closing the app.
                builder.setTitle(title)
                builder.setMessage(msg)
                try {
                    builder.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    @JvmStatic
    fun showErrorAlert(context: Context?) {
        // Fixed title and message, routed through show so the same null and lifecycle checks
        // apply.
        show(context, "ERROR", "Error occurred please try again.")
    }

    @JvmStatic
    fun showAlerts(activity: Activity?, title: String?, msg: String?) = show(activity, title, msg)

    /**
     * Like show, but Ok also closes the screen that asked, for a form whose work is done.
     */
    @JvmStatic
    fun showWithClick(context: Context?, title: String?, msg: String?) {
        if (context == null) return
        // Unlike the other variants, there is no finishing or destroyed check here; the try block
        // is what absorbs a show on a dead window.
        Handler(Looper.getMainLooper()).post {
            try {
                // A non-Activity context has nothing to finish, so Ok then just closes the dialog.
                AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                    .setNeutralButton("Ok") { _, _ -> (context as? Activity)?.finish() }.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Tells a virtual-account user that the named service needs a real account. */
    @JvmStatic
    fun toshowalert(activity: Activity?, title: String?) =
        show(activity, title, "This service is only available for real accounts.")
}
