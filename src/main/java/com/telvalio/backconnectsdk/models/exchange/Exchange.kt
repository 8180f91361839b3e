package com.telvalio.backconnectsdk.models.exchange

/**
 * One exchange index of the EXIS and FEED replies; the app's model serves both.
 */
typealias Exchange = com.obbemex.trading.Models.ExchangeModel.Exchange
