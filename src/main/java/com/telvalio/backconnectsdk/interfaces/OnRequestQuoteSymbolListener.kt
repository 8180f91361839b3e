package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.market.MarketSymbol

interface OnRequestQuoteSymbolListener {
    /**
     * Both symbol and jsonObject are nullable; implementers must handle either missing.
     */
    fun requestQuoteSymbolResponse(
        status: Boolean,
        message: String?,
        error: String?,
        symbol: MarketSymbol?,
        jsonObject: JsonObject?
    )
}
