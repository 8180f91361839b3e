/*
 * Gson envelope for an exchange reply: code and error strings plus the "response" payload as
 * ExchangeData, each null when missing.
 */
package com.telvalio.backconnectsdk.models.exchange

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class ExchangeResponse {
    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("error")
    var error: String? = null

    @Expose
    @SerializedName("response")
    var exchangeData: ExchangeData? = null
}
