package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.orderstats.OrderStatusResponse

/**
 * Order status result, with the parsed OrderStatusResponse and its raw JSON.
 */
interface OnOrderStatusResponseListener {
    fun orderStatusResponse(
        isSuccess: Boolean,
        successMessage: String,
        errorMessage: String,
        orderStatusResponse: OrderStatusResponse,
        jsonResponse: JsonObject
    )
}
