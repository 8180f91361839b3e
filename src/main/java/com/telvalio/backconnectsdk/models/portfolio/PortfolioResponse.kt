/*
 * Gson reads the PRES reply into an envelope of "code", "error" and a "response" object, which
 * becomes PortfolioData: the message type plus the holdings as the app's PortfolioSymbol model.
 * Keys that are absent leave their fields null.
 */
package com.telvalio.backconnectsdk.models.portfolio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obbemex.trading.Models.PortfolioModel.PortfolioSymbol

/**
 * The PRES portfolio reply: the client's holdings.
 */
class PortfolioResponse {
    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("error")
    var error: String? = null

    @Expose
    @SerializedName("response")
    var portfolioData: PortfolioData? = null
}

class PortfolioData {
    @Expose
    @SerializedName("MSGTYPE")
    var mSGTYPE: String? = null

    @Expose
    @SerializedName("symbols")
    var symbols: List<PortfolioSymbol>? = null
}
