/*
 * Keeps a list of market symbols in LiveData, which any holder can set and observers can watch.
 */
package com.obbemex.trading.Fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obbemex.trading.Models.MarketModel.MarketSymbol

class SharedFeedViewModel : ViewModel() {
    val feedSymbols = MutableLiveData<List<MarketSymbol>>()
}
