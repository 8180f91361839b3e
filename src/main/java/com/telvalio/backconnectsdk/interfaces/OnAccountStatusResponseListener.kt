/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed AccountResponse
 * and the raw Gson JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.account.AccountResponse

interface OnAccountStatusResponseListener {
    fun profileResponse(
        status: Boolean,
        message: String?,
        error: String?,
        response: AccountResponse?,
        jsonObject: JsonObject?
    )
}
