package com.obbemex.trading.Fragments

import com.google.common.reflect.TypeToken
import com.obbemex.trading.Models.MarketModel.MarketSymbol

// Captures the generic list type of market symbols at runtime
class MarketSymbolListType : TypeToken<List<MarketSymbol?>?>() {
}
