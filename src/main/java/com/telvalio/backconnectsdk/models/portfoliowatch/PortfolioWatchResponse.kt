package com.telvalio.backconnectsdk.models.portfoliowatch

/**
 * A watch of the portfolio: the portfolio reply.
 */
typealias PortfolioWatchResponse = com.telvalio.backconnectsdk.models.portfolio.PortfolioResponse
