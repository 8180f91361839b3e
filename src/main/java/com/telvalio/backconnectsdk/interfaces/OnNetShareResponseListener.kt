/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed NetShareResponse
 * and the raw Gson JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.netshare.NetShareResponse

interface OnNetShareResponseListener {
    fun netShareResponse(
        status: Boolean,
        message: String?,
        error: String?,
        netShareResponse: NetShareResponse?,
        jsonObject: JsonObject?
    )
}
