/*
 * Gson envelope for a cash book reply: code and error strings plus a CashData payload read from
 * "response", each null when missing.
 */
package com.telvalio.backconnectsdk.models.cashbook

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CashBookResponse {

    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("error")
    var error: String? = null

    @Expose
    @SerializedName("response")
    var response: CashData? = null
}
