/*
 * Immutable title and description pair, with value-based equality from the data class.
 */
package com.telvalio.backconnectsdk.models.general

data class FAQ(
    val title: String,
    val description: String
)
