/*
 * Fixed transaction codes, one per mobile screen or request, each an "OM" prefix plus a two-digit
 * number running from 01 to 27 in declaration order. Being const vals, they are inlined into every
 * caller at compile time, so changing a value needs all users rebuilt. The codes identify screens
 * and requests in exchanges with other parts of the program.
 */
package com.telvalio.backconnectsdk.utils

object AppTRNCodes {

    const val MOBILE_MARKET_WATCH = "OM01"
    const val MOBILE_ACCOUNT_STATUS = "OM02"
    const val MOBILE_ORDER_STATUS = "OM03"
    const val MOBILE_PORTFOLIO_SUMMARY_SCREEN = "OM04"
    const val MOBILE_DELIVERY_SCREEN = "OM05"
    const val MOBILE_BUY_ORDER_SCREEN = "OM06"
    const val MOBILE_QUOTE_REQUEST = "OM07"
    const val MOBILE_SUBSCRIPTION_REQUEST = "OM08"
    const val MOBILE_TOP_VOLUME_LEADERS_OR_SYMBOLS_SCREEN = "OM09"
    const val MOBILE_CHANGE_PIN_OPTION_SCREEN = "OM10"
    const val MOBILE_TOP_GAINERS_LOSERS_SCREEN = "OM11"
    const val MOBILE_SELL_ORDER_SCREEN = "OM12"
    const val MOBILE_MESSAGE_EVENT_BOARD_SCREEN = "OM13"
    const val MOBILE_PAYMENT_REQUEST_SCREEN = "OM14"
    const val MOBILE_SYMBOLS_LIST_SCREEN = "OM15"
    const val MOBILE_NEW_MARGIN_SCREEN = "OM16"
    const val MOBILE_WEB_LINKS_SCREEN = "OM17"
    const val MOBILE_CLIENT_PROFILE_SCREEN = "OM18"
    const val MOBILE_INDEX_EXCHANGE_WATCH_SCREEN = "OM19"
    /**
     * Lacks the MOBILE_ prefix of its neighbours but keeps its place in the OM numbering.
     */
    const val CHARTS_SCREEN = "OM20"
    const val MOBILE_CASH_BOOK_REPORT = "OM21"
    const val MOBILE_NET_CUSTODY_REPORT = "OM22"
    const val MOBILE_TRADE_DETAIL_REPORT = "OM23"
    const val MOBILE_RESEARCH_PORTAL_SCREEN = "OM24"
    const val MOBILE_NEW_PORTFOLIO_SCREEN = "OM25"
    const val MOBILE_MF_BUY_ORDER_SCREEN = "OM26"
    const val MOBILE_MF_SELL_SCREEN = "OM27"
}
