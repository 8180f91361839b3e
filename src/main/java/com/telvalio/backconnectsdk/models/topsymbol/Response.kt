/*
 * Gson model for a top-symbols message, pairing a list of TopSymbol with the message type read
 * from the MSGTYPE key.
 */
package com.telvalio.backconnectsdk.models.topsymbol

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Response {
    @SerializedName("symbols")
    @Expose
    var symbols: ArrayList<TopSymbol>? = null

    @SerializedName("MSGTYPE")
    @Expose
    var mSGTYPE: String? = null

    constructor()

    constructor(symbols: ArrayList<TopSymbol>, mSGTYPE: String?) {
        this.symbols = symbols
        this.mSGTYPE = mSGTYPE
    }
}
