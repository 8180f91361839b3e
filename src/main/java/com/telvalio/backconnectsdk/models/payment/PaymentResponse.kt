/*
 * Gson reads the WDCS reply into an envelope of "code", "error" and a "response" object, which
 * becomes PaymentDetails. Cash balance, withdrawal limit and pending withdrawal all stay Strings
 * as sent, so nothing here turns them into numbers and any arithmetic must parse them first.
 */
package com.telvalio.backconnectsdk.models.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The WDCS reply: what the client may withdraw.
 */
class PaymentResponse {
    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("error")
    var error: String? = null

    @Expose
    @SerializedName("response")
    var paymentDetails: PaymentDetails? = null
}

class PaymentDetails {
    @Expose
    @SerializedName("MSGTYPE")
    var mSGTYPE: String? = null

    @Expose
    @SerializedName("cashBalance")
    var cashBalance: String? = null

    @Expose
    @SerializedName("withdrawalLimit")
    var withdrawalLimit: String? = null

    @Expose
    @SerializedName("pendingWithdrawal")
    var pendingWithdrawal: String? = null
}
