package com.telvalio.backconnectsdk.models.profile

/**
 * The CPFS profile reply; the app's model serves both.
 */
typealias ProfileResponse = com.obbemex.trading.Models.ProfileModel.ProfileResponse
