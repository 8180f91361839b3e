/*
 * Gson model for a symbols message, pairing a list of Symbol with the message type read from the
 * MSGTYPE key.
 */
package com.telvalio.backconnectsdk.models.symbols

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Response {
    @SerializedName("symbols")
    @Expose
    var symbols: List<Symbol> = ArrayList()

    @SerializedName("MSGTYPE")
    @Expose
    var mSGTYPE: String? = null

    /**
     * Gson uses this no-arg constructor, so symbols stays an empty list when the key is absent
     * from the JSON.
     */
    constructor()

    constructor(symbols: List<Symbol>, mSGTYPE: String?) {
        this.symbols = symbols
        this.mSGTYPE = mSGTYPE
    }
}
