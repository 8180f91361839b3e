/*
 * Mutable icon settings: optional icon, tint and url; enabled by default.
 */
package com.telvalio.backconnectsdk.models.general

data class NavigationIcon(
    var icon: Int? = null,
    var tint: Int? = null,
    var enable: Boolean = true,
    var url: String? = null
)
