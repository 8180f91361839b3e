/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed LinksResponse and
 * the raw JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.links.LinksResponse

interface OnLinksResponseListener {
    fun linksResponse(
        status: Boolean,
        message: String?,
        error: String?,
        linksResponse: LinksResponse?,
        jsonObject: JsonObject?
    )
}
