/*
 * Gson model for one market symbol. Each constructor property's backing field carries its JSON
 * key, and only symbol is declared non-null in Kotlin.
 */
package com.telvalio.backconnectsdk.models.symbols

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class Symbol(
    @field:SerializedName("market") @field:Expose var market: String?,
    @field:SerializedName("symbol") @field:Expose var symbol: String,
    @field:SerializedName("exchangeCode") @field:Expose var exchangeCode: String?,
    @field:SerializedName("name") @field:Expose var name: String?,
    @field:SerializedName("sector") @field:Expose var sector: String?
)
