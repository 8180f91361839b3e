package com.telvalio.backconnectsdk.models.market

/**
 * A symbol of the SLRS, SDTS, SRES and FEED replies; the app's model serves both.
 */
typealias MarketSymbol = com.obbemex.trading.Models.MarketModel.MarketSymbol
