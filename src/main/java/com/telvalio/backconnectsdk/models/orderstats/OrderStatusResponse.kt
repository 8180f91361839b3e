/*
 * Gson reads the OSRS reply into an envelope of "code", "error" and a "response" object, which
 * becomes OrderStatusData holding the message type and the orders list in the app's OrdersList
 * model; keys that are absent leave their fields null.
 */
package com.telvalio.backconnectsdk.models.orderstats

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obbemex.trading.Models.OrderStatsModel.OrdersList

/**
 * The OSRS order status reply.
 */
class OrderStatusResponse {
    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("error")
    var error: String? = null

    @Expose
    @SerializedName("response")
    var orderStatusData: OrderStatusData? = null
}

class OrderStatusData {
    @Expose
    @SerializedName("MSGTYPE")
    var mSGTYPE: String? = null

    @Expose
    @SerializedName("ordersList")
    var ordersList: List<OrdersList>? = null
}
