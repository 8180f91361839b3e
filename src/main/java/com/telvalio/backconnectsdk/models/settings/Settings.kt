/*
 * Holds one mutable settings entry: a label, a type string and a checked flag.
 */
package com.telvalio.backconnectsdk.models.settings

data class Settings(var label: String, var type: String, var isChecked: Boolean)
