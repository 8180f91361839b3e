package com.obbemex.trading.Models.TopSymModel;

import com.obbemex.trading.Models.MarketModel.MarketSymbol;

/**
 * A symbol of a top-symbols list (gainers, losers, volume leaders), with the quote of a market
 * symbol.
 */
public class TopSymbol extends MarketSymbol {
}
