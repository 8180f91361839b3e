package com.telvalio.backconnectsdk.models.symbols

/**
 * The SYMS symbols reply; the app's model serves both.
 */
typealias SymbolsResponse = com.obbemex.trading.Models.SymbolsModel.SymbolsResponse
