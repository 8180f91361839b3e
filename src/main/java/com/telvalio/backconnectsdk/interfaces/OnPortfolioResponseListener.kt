/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed PortfolioResponse
 * and the raw Gson JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.portfolio.PortfolioResponse

interface OnPortfolioResponseListener {
    fun portfolioResponse(
        status: Boolean,
        message: String?,
        error: String?,
        portfolioResponse: PortfolioResponse?,
        jsonObject: JsonObject?
    )
}
