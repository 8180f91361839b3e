/*
 * Delivers a watch reply with a success flag, both messages, a PortfolioWatchResponse and raw
 * JsonObject, none of which may be null.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.portfoliowatch.PortfolioWatchResponse

interface OnPortfolioWatchResponseListener {
    fun portfolioWatchResponse(
        isSuccess: Boolean,
        successMessage: String,
        errorMessage: String,
        portfolioWatchResponse: PortfolioWatchResponse,
        jsonResponse: JsonObject
    )
}
