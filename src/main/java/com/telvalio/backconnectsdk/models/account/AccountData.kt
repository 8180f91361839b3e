package com.telvalio.backconnectsdk.models.account

/**
 * Payload of the MRES account reply; the app's model serves both.
 */
typealias AccountData = com.obbemex.trading.Models.AccountModel.AccountData
