package com.obbemex.trading.Models.ExchangeModel;

import com.telvalio.backconnectsdk.models.exchange.ExchangeData;

/**
 * Gson model of the EXIS reply; the SDK's ExchangeResponse holds the fields.
 */
public class ExchangeResponse extends com.telvalio.backconnectsdk.models.exchange.ExchangeResponse {

    public ExchangeData getResponse() {
        return getExchangeData();
    }
}
