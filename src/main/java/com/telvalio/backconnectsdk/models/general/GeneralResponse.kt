/*
 * Top-level envelope Gson fills from JSON: the response object goes to generalRemarks, alongside
 * the error and code strings.
 */
package com.telvalio.backconnectsdk.models.general

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GeneralResponse {
    @Expose
    @SerializedName("response")
    var generalRemarks: GeneralRemarks? = null

    @Expose
    @SerializedName("error")
    var error: String? = null

    @Expose
    @SerializedName("code")
    var code: String? = null
}
