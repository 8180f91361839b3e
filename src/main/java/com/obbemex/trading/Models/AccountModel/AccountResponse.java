package com.obbemex.trading.Models.AccountModel;

/**
 * Gson model of the MRES (account status) reply; the SDK's AccountResponse holds the fields.
 */
public class AccountResponse extends com.telvalio.backconnectsdk.models.account.AccountResponse {

    public AccountData getResponse() {
        return getAccountData();
    }
}
