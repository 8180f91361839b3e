/*
 * Gson fills this envelope from the reply's "code" and "error" strings and parses its "response"
 * object as Response; absent keys stay null.
 */
package com.telvalio.backconnectsdk.models.topsymbol

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The TSRS top-symbols reply.
 */
class TopSymResponse {
    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("error")
    var error: String? = null

    @Expose
    @SerializedName("response")
    var response: Response? = null
}
