/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed SymbolsResponse
 * model and the raw Gson JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.symbols.SymbolsResponse

interface OnSymbolsResponseListener {
    fun symbolsResponse(
        status: Boolean,
        message: String?,
        error: String?,
        symbolsModel: SymbolsResponse?,
        jsonObject: JsonObject?
    )
}
