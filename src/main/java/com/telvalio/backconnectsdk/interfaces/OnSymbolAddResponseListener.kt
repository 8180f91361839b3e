package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.general.GeneralResponse
import com.telvalio.backconnectsdk.models.market.MarketSymbol

interface OnSymbolAddResponseListener {
    /**
     * The parameter named cashBookResponse carries a GeneralResponse; marketSymbol is nullable and
     * may be absent.
     */
    fun addSymbolResponse(
        isSuccess: Boolean,
        successMessage: String,
        errorMessage: String,
        cashBookResponse: GeneralResponse,
        jsonResponse: JsonObject,
        marketSymbol: MarketSymbol?,
    )
}
