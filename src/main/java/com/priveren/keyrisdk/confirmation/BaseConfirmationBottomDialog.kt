/*
 * Bottom-sheet dialog base that asks the user to confirm or deny a session and reports the outcome
 * through onResult. Subclasses build the view in initUI and set isAccepted and trustNewBrowser. On
 * dismissal, those flags decide whether session.confirm or session.deny runs on an IO coroutine,
 * unless silentDismiss is set.
 */
package com.priveren.keyrisdk.confirmation

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priveren.keyrisdk.R
import com.priveren.keyrisdk.entity.session.Session
import com.priveren.keyrisdk.exception.DenialException
import com.priveren.keyrisdk.sec.SecurityChecker
import com.priveren.keyrisdk.telemetry.TelemetryManager
import com.priveren.keyrisdk.telemetry.TelemetryCodes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseConfirmationBottomDialog(
    protected open val session: Session,
    protected open val payload: String,
    protected open val onResult: ((Result<Unit>) -> Unit)?,
) : BottomSheetDialogFragment() {

    /**
     * Read only when the sheet is dismissed; if it is still false then, the session is denied.
     */
    protected var isAccepted = false

    protected var trustNewBrowser = false

    /**
     * When true, dismissal skips the telemetry event, the confirm or deny call and the onResult
     * callback.
     */
    internal var silentDismiss = false

    init {
        SecurityChecker.checkNewInstanceCall()
    }

    override fun getTheme(): Int {
        return R.style.KeyriBottomSheetDialogTheme
    }

    abstract fun initUI()

    override fun onDismiss(dialog: DialogInterface) {
        if (!silentDismiss) {
            val host = activity
            // If the fragment is already detached, host is null, no coroutine starts and onResult
            // is never invoked.
            host?.lifecycleScope?.launch(Dispatchers.IO) {
                TelemetryManager.sendEvent(
                    host.packageName,
                    TelemetryCodes.CONFIRMATION_SCREEN_DISMISSED
                )

                val result =
                    if (isAccepted) {
                        // The confirm result is passed through unchanged, so its success or
                        // failure comes from the session itself.
                        session.confirm(payload, host, trustNewBrowser)
                    } else {
                        // A denied session is always reported to the caller as a failure
                        try {
                            session.deny(payload, host)
                            Result.failure<Unit>(DenialException())
                        } catch (e: Exception) {
                            Result.failure<Unit>(e)
                        }
                    }
                onResult?.invoke(result)
            }
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping outside cancels the sheet only when risk analytics flags a deny; null analytics
        // keeps it open.
        dialog?.setCanceledOnTouchOutside(session.riskAnalytics?.isDeny ?: false)
        initUI()
        TelemetryManager.sendEvent(requireContext().packageName, TelemetryCodes.CONFIRMATION_SCREEN_LAUNCHED)
    }
}
