package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.margin.MarginResponse

/**
 * Margin result arrives as MarginResponse through the method named cashBookResponse.
 */
interface OnMarginResponseListener {
    fun cashBookResponse(
        isSuccess: Boolean,
        successMessage: String,
        errorMessage: String,
        marginResponse: MarginResponse,
        jsonResponse: JsonObject
    )
}
