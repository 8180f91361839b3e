package com.telvalio.backconnectsdk.models.topsymbol

/**
 * A symbol of the TSRS top-symbols reply; the app's model serves both.
 */
typealias TopSymbol = com.obbemex.trading.Models.TopSymModel.TopSymbol
