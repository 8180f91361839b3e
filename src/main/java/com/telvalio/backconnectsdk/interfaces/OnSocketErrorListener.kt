/*
 * Reports a nullable error with optional okayTapped and retryTapped actions, both defaulting to
 * null.
 */
package com.telvalio.backconnectsdk.interfaces

interface OnSocketErrorListener {
    fun socketError(
        error: String?,
        okayTapped: (() -> Unit)? = null,
        retryTapped: (() -> Unit)? = null
    )
}
