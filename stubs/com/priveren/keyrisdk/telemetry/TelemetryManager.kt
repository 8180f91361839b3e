// Stand-in for the sign-in SDK's TelemetryManager (com.priveren.keyrisdk.telemetry): telemetry of a sign-in service, not rebuilt; events go to the log.
package com.priveren.keyrisdk.telemetry

import android.util.Log

object TelemetryManager {
    fun sendEvent(packageName: String, code: TelemetryCodes) {
        Log.i("KeyriTelemetry", "$packageName ${code.codeName}")
    }
}
