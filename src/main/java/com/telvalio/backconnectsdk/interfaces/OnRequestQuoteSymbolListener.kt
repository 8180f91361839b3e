package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.market.MarketSymbol

interface OnRequestQuoteSymbolListener {
    /**
     * Both marketSymbol and jsonResponse are nullable; implementers must handle either missing.
     */
    fun requestQuoteSymbolResponse(
        isSuccess: Boolean,
        successMessage: String,
        errorMessage: String,
        marketSymbol: MarketSymbol?,
        jsonResponse: JsonObject?
    )
}
