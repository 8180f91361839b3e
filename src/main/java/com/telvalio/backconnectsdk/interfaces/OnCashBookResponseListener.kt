/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed CashBookResponse
 * and the raw Gson JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.cashbook.CashBookResponse

interface OnCashBookResponseListener {
    fun cashBookResponse(
        status: Boolean,
        message: String?,
        error: String?,
        cashBookResponse: CashBookResponse?,
        jsonObject: JsonObject?
    )
}
