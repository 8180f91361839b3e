/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed ProfileResponse
 * and the raw Gson JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.profile.ProfileResponse

interface OnProfileResponseListener {
    fun profileResponse(
        status: Boolean,
        message: String?,
        error: String?,
        profileResponse: ProfileResponse?,
        jsonObject: JsonObject?
    )
}
