/*
 * Immutable value holding one account's name, title, number, IBAN and address.
 */
package com.telvalio.backconnectsdk.models.general

data class AccountDetailClass(
    val img: Int,
    val bName: String,
    val accTitle: String,
    val accNo: String,
    val iban: String,
    val address: String
)
