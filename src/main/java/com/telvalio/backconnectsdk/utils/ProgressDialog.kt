/*
 * Shows and hides a single app-wide loading spinner that cannot be cancelled. The dialog reference
 * lives in the companion object, so every caller shares it. Callers pair showCentralProgressDialog
 * with dismissProgressDialog, and calling show while one is visible does nothing.
 */
package com.telvalio.backconnectsdk.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.telvalio.backconnectsdk.R

class ProgressDialog {
    companion object {
        private var centralProgressDialog: Dialog? = null
        /**
         * Holds a color resource id, not a packed color value, because it is passed to
         * ContextCompat.getColor; null falls back to R.color.white.
         */
        var progressTintColor: Int? = null
        fun showCentralProgressDialog(context: Context?) {
            context?.let {
                // A finishing or destroyed activity cannot host a new window, so nothing is shown.
                if (it is Activity && (it.isFinishing || it.isDestroyed)) return@let
                if (centralProgressDialog != null && centralProgressDialog?.isShowing == true) {
                    return@let
                }
                // Dismissal leaves the old reference in place, so each show after a dismiss builds
                // a new Dialog here rather than reusing the old one.
                centralProgressDialog = Dialog(it)
                centralProgressDialog?.window?.setBackgroundDrawableResource(
                    android.R.color.transparent
                )
                centralProgressDialog?.setCancelable(false)
                centralProgressDialog?.show()
                centralProgressDialog?.setContentView(R.layout.central_prgress_dialog)
                val progressBar =
                    centralProgressDialog?.findViewById<ProgressBar>(R.id.pb_loading)
                progressBar?.indeterminateTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            it,
                            progressTintColor ?: R.color.white
                        )
                    )
            }
        }

        /**
         * Any exception from dismiss is printed and swallowed, and the stored reference is kept.
         */
        fun dismissProgressDialog() {
            try {
                centralProgressDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
