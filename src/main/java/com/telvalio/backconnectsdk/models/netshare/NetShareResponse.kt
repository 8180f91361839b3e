package com.telvalio.backconnectsdk.models.netshare

/**
 * The NCSS net shares reply; the app's model serves both.
 */
typealias NetShareResponse = com.obbemex.trading.Models.NetShareModel.NetShareResponse
