package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.general.GeneralResponse

interface OnSymbolRemoveResponseListener {
    /**
     * isSymbolRemoved is reported separately from status, so implementers check both.
     */
    fun removeSymbolResponse(
        status: Boolean,
        message: String?,
        error: String?,
        generalResponse: GeneralResponse?,
        jsonObject: JsonObject?,
        isSymbolRemoved: Boolean
    )
}
