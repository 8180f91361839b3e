// Stand-in for the sign-in SDK's TelemetryCodes (com.priveren.keyrisdk.telemetry): the same codes as the SDK copy's TelemetryEvent.
package com.priveren.keyrisdk.telemetry

typealias TelemetryCodes = TelemetryEvent
