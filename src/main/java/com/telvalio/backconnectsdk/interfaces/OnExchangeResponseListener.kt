/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed ExchangeResponse
 * and the raw Gson JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.exchange.ExchangeResponse

interface OnExchangeResponseListener {
    fun exchangeResponse(
        status: Boolean,
        message: String?,
        error: String?,
        exchangeResponse: ExchangeResponse?,
        jsonObject: JsonObject?
    )
}
