/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed GeneralResponse
 * and the raw Gson JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.general.GeneralResponse

interface OnGeneralResponseListener {
    fun generalResponseReceived(
        status: Boolean,
        message: String?,
        error: String?,
        generalResponse: GeneralResponse?,
        jsonObject: JsonObject?
    )
}
