/*
 * Payload of a cash book reply: a message type string and the CashInfoItem entries read from
 * "cashData".
 */
package com.telvalio.backconnectsdk.models.cashbook

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CashData {
    @Expose
    @SerializedName("MSGTYPE")
    var mSGTYPE: String? = null
    @Expose
    @SerializedName("cashData")
    var cashList: List<CashInfoItem>? = null
}
