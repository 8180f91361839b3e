package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.general.GeneralResponse

interface OnSymbolRemoveResponseListener {
    /**
     * symbolRemoved is reported separately from isSuccess, so implementers check both.
     */
    fun removeSymbolResponse(
        isSuccess: Boolean,
        successMessage: String,
        errorMessage: String,
        cashBookResponse: GeneralResponse,
        jsonResponse: JsonObject,
        symbolRemoved: Boolean
    )
}
