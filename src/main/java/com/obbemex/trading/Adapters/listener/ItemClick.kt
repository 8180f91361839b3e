/*
 * Contract for receiving the Symbol passed to onItemClick by whoever implements it.
 */
package com.obbemex.trading.Adapters.listener

import com.obbemex.trading.Models.SymbolsModel.Symbol

interface ItemClick {
    fun onItemClick(symbol: Symbol)
}
