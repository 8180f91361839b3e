/*
 * Fixed list of provinces, each pairing a two-digit code string with its display name.
 */
package com.elviRex.eFalahTrade.openaccount.models

enum class Province (val code:String ,  val value : String){
    FATA("01", "FATA/FANA"),
    SINDH("02", "SINDH"),
    PUNJAB("03", "PUNJAB"),
    KHYBER_PAKHTUNKHWA("04", "KHYBER PAKHTUNKHWA"),
    BALOCHISTAN("05", "BALOCHISTAN"),
    FEDERAL_CAPITAL("06", "FEDERAL CAPITAL"),
    AJK("07", "A.J.K")

}
