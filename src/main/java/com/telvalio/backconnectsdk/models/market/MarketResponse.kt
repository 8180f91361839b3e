package com.telvalio.backconnectsdk.models.market

/**
 * The SLRS and SDTS replies; the app's model holds the fields, and marketData is its response.
 */
class MarketResponse : com.obbemex.trading.Models.MarketModel.MarketResponse() {
    val marketData get() = response
}
