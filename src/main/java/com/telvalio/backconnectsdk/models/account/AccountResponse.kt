/*
 * Gson envelope for an account reply: maps the "response" payload to accountData beside optional
 * "error" and "code" strings, each null when absent.
 */
package com.telvalio.backconnectsdk.models.account

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class AccountResponse {

    @Expose
    @SerializedName("response")
    var accountData  : AccountData? = null

    @Expose
    @SerializedName("error")
    var error        : String?        = null

    @Expose
    @SerializedName("code")
    var code         : String?        = null

}
