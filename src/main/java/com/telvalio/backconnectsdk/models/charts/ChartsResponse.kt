package com.telvalio.backconnectsdk.models.charts

/**
 * The service/historyChart reply; the app's model serves both.
 */
typealias ChartsResponse = com.obbemex.trading.Models.ChartHistoryModel
