/*
 * Its method is named cashBookResponse but delivers a nullable MarginResponse with status,
 * message, error and the raw JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.margin.MarginResponse

interface OnMarginResponseListener {
    fun cashBookResponse(
        status: Boolean,
        message: String?,
        error: String?,
        marginData: MarginResponse?,
        jsonObject: JsonObject?
    )
}
