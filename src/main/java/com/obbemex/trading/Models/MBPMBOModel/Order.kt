/*
 * Holds a single order-book entry, where volume is an Int but disclosedVolume is kept as text.
 */
package com.obbemex.trading.Models.MBPMBOModel

data class Order(
    val price: Double,
    val volume: Int,
    val disclosedVolume: String,
    val orderNumber: String
)
