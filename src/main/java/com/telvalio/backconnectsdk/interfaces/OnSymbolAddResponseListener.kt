package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.general.GeneralResponse
import com.telvalio.backconnectsdk.models.market.MarketSymbol

interface OnSymbolAddResponseListener {
    /**
     * generalResponse carries the reply's remarks; symbol is nullable and may be absent.
     */
    fun addSymbolResponse(
        status: Boolean,
        message: String?,
        error: String?,
        generalResponse: GeneralResponse?,
        jsonObject: JsonObject?,
        symbol: MarketSymbol?,
    )
}
