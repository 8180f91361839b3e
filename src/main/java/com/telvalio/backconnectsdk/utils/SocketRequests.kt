/*
 * Pairs each socket request type with the four-letter code it sends and the code its reply
 * carries, so an incoming message can be matched to the request it answers.
 */
package com.telvalio.backconnectsdk.utils

enum class SocketRequests(val requestCode: String, val responseCode: String) {
    SIGN_UP("SGNR", "SGNS"),
    FORGOT_PASSWORD("FGPR", "FGPS"),
    CHANGE_PASSWORD("CPRQ", "CPRS"),
    CHANGE_PIN("CPNQ", "CPNS"),
    PORTFOLIO_CASH_REQUEST("PCRQ", "PCRS"),
    LOGIN("LOGN", "LCNF"),
    LOGOUT("LOGR", "LOGT"),
    SECOND_LEVEL_PASSWORD("GSLP", "GSLR"),
    SYMBOLS("SYMR", "SYMS"),
    SUBSCRIPTION_LIST("SLRQ", "SLRS"),
    ORDER_STATUS("OSRQ", "OSRS"),
    QUOTES_SECURITIES("SDTR", "SDTS"),
    TOP_SYMBOLS("TSRQ", "TSRS"),
    PORTFOLIO("PREQ", "PRES"),
    MARGIN("MREQ", "MRES"),
    LINKS("WBLR", "WBLS"),
    /**
     * This response code equals LOGOUT's request code, so a search over all codes by value can
     * match both entries.
     */
    FEED_LOGIN("FLGN", "LOGR"),
    TRADE_ORDER("ORDR", "OCNF"),
    /**
     * Request and response codes are identical here and for FEED_RESPONSE and MESSAGE.
     */
    TRADE_CONFIRMATION("TCNF", "TCNF"),
    WITHDRAW_FUND("PMTR", "PMTS"),
    PAYMENT("WDCR", "WDCS"),
    MARGIN_DETAIL("RMSQ", "RMSS"),
    PROFILE("CPFR", "CPFS"),
    EXCHANGE("EXIR", "EXIS"),
    NET_CUSTODY("NCSR", "NCSS"),
    CASHBOOK("CASR", "CASS"),
    FEED_RESPONSE("FEED", "FEED"),
    MESSAGE("TEXT", "TEXT"),
    MARKET_STAT("MKRR", "MKRS"),
    CHARTS("SGRQ", "SGRS"),
    SUBSCRIPTION("SREQ", "SRES")
}
