/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed MarketResponse and
 * the raw JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.market.MarketResponse

interface OnMarketResponseListener {
    fun marketResponse(
        status: Boolean,
        message: String?,
        error: String?,
        marketDataModel: MarketResponse?,
        jsonObject: JsonObject?
    )
}
