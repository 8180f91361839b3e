package com.telvalio.backconnectsdk.models.login

/**
 * The LCNF login reply; the app's model serves both.
 */
typealias LoginResponse = com.obbemex.trading.Models.LoginModel.LoginResponse
