package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.links.LinksResponse

/**
 * Links result, with the parsed LinksResponse and its raw JSON.
 */
interface OnLinksResponseListener {
    fun linksResponse(
        isSuccess: Boolean,
        successMessage: String,
        errorMessage: String,
        linksResponse: LinksResponse,
        jsonResponse: JsonObject
    )
}
