/*
 * Holds one symbol's order-book message, made of identifying text fields plus separate buy and
 * sell Order lists.
 */
package com.obbemex.trading.Models.MBPMBOModel

data class MBOMBPResponse(
    val feedType: String,
    val exchange: String,
    val symbol: String,
    val marketType: String,
    val buyOrders: List<Order>,
    val sellOrders: List<Order>

)
