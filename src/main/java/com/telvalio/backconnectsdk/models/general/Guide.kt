/*
 * Immutable value pairing a guide title with its path string.
 */
package com.telvalio.backconnectsdk.models.general

data class Guide(
    val title: String,
    val path: String,
)
