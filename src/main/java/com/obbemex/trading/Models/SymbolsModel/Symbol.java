package com.obbemex.trading.Models.SymbolsModel;

/**
 * One symbol of the SYMS reply ({market, symbol, exchangeCode, name, sector}); the SDK's Symbol
 * holds the fields.
 */
public class Symbol extends com.telvalio.backconnectsdk.models.symbols.Symbol {

    public Symbol(String market, String symbol, String exchangeCode, String name, String sector) {
        super(market, symbol, exchangeCode, name, sector);
    }
}
