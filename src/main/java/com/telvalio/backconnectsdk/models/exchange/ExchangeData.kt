/*
 * Payload of an exchange reply: a message type string and the Exchange list read from "exchanges".
 */
package com.telvalio.backconnectsdk.models.exchange

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExchangeData {
    @Expose
    @SerializedName("MSGTYPE")
    var mSGTYPE: String? = null
    @Expose
    @SerializedName("exchanges")
    var exchanges: List<Exchange>? = null
}
