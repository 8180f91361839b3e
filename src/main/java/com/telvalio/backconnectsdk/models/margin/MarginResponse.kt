package com.telvalio.backconnectsdk.models.margin

/**
 * The RMSS margin detail reply; the app's model serves both.
 */
typealias MarginResponse = com.obbemex.trading.Models.MarginDetailsModel.MarginResponse
