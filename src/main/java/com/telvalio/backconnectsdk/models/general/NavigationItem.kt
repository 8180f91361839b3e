package com.telvalio.backconnectsdk.models.general

/**
 * Navigation item model
 *
 * @property startIcon Icon at the start of the item
 * @property endIcon Icon at the end of the item
 * @property title Title of the item
 * @property subTitle Sub title of the item
 * @property description Description of the item
 * @property tint Tint color of the item
 * @property visible Visibility of the item
 * @property selected Selection state of the item
 */
data class NavigationItem(
    var startIcon: NavigationIcon? = null,
    var endIcon: NavigationIcon? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var description: String? = null,
    var tint: Int? = null,
    var visible: Boolean = true,
    var selected: Boolean = false
)
