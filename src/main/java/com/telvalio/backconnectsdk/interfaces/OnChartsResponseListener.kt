/*
 * Delivers a chart reply with a success flag, both messages, a ChartsResponse and raw JsonObject,
 * none of them nullable.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.charts.ChartsResponse

interface OnChartsResponseListener {
    fun chartsResponse(
        isSuccess: Boolean,
        successMessage: String,
        errorMessage: String,
        cashBookResponse: ChartsResponse,
        jsonResponse: JsonObject
    )
}
