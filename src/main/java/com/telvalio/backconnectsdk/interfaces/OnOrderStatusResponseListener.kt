/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed
 * OrderStatusResponse model and the raw Gson JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.orderstats.OrderStatusResponse

interface OnOrderStatusResponseListener {
    fun orderStatusResponse(
        status: Boolean,
        message: String?,
        error: String?,
        orderStatusModel: OrderStatusResponse?,
        jsonObject: JsonObject?
    )
}
