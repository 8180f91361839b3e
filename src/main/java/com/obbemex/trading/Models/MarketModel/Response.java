package com.obbemex.trading.Models.MarketModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The exchanges of a market reply, with its symbols beside them.
 */
public class Response extends com.obbemex.trading.Models.ExchangeModel.Response {

    @SerializedName("symbols")
    @Expose
    private List<MarketSymbol> symbols = new ArrayList<>();

    /**
     * A mutable list: a symbol added to the watch list is appended to it.
     */
    public List<MarketSymbol> getSymbols() {
        return symbols;
    }
}
