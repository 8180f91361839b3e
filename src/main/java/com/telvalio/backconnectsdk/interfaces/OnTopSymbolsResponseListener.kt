/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed TopSymResponse and
 * the raw Gson JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.topsymbol.TopSymResponse

interface OnTopSymbolsResponseListener {
    fun topSymbolsResponse(
        status: Boolean,
        message: String?,
        error: String?,
        topSymResponse: TopSymResponse?,
        jsonObject: JsonObject?
    )
}
