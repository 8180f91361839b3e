/*
 * Fixed, ordered list of bank names held by a singleton, and @JvmStatic lets Java callers read it
 * as BankList.getBanks() without going through INSTANCE.
 */
package com.obbemex.trading.Models

object BankList {
    @JvmStatic
    val banks: List<String> = listOf(
        "Roshan Digital Account Bank",
        "Others",
        "Allied Bank Limited.",
        "Bank Al Habib limited.",
        "Bank Alfalah Limited.",
        "Dubai Islamic Bank.",
        " Faysal Bank Limited.",
        "Habib Bank Limited.",
        "Habib Metropolitan Bank.",
        "MCB Bank Limited.",
        "Meezan Bank Limited.",
        "Samba Bank.",
        "The Bank Of Punjab.",
        "United Bank Limited."
    )
}
