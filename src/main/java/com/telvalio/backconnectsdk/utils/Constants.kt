/*
 * Holds values shared across the app: service and social links, company contact details,
 * SharedPreferences keys (the k_ prefix plus a few others), list view-type ids, request and state
 * strings, broadcast actions, push topic names and request codes. Most members are const and are
 * inlined into callers at compile time. The var members (serverIpAddress, ports, MY_PREFS,
 * CASH_BALANCE, connectionInterruption) are mutable process-wide state that any code can overwrite
 * at runtime, so their values depend on whatever ran last.
 */
package com.telvalio.backconnectsdk.utils

object Constants {
    const val COMMISSION_PACKAGE_URL = "https://brokerage.example/commission-package/"
    const val VIRTUAL_ACCOUNT_URL = "http://vts.brokerage.example:8443/virtualUserGeneration"
    const val ABBASI_AND_COMPANY_URL = "http://www.brokerage.example"
    const val TRADIN_URL = "http://www.tradeportal.example"
    const val ABBASI_AND_COMPANY_LINKEDIN_URL =
        "https://www.linkedin.com/company/sample-brokerage/"
    const val ABBASI_AND_COMPANY_TWITTER_URL = "https://twitter.com/SampleBrokerage"
    const val ABBASI_AND_COMPANY_INSTAGRAM_URL = "https://www.instagram.com/samplebrokerage/"
    const val ABBASI_AND_COMPANY_YOUTUBE_URL =
        "https://www.youtube.com/channel/YOUTUBE_CHANNEL_ID"

    const val ABBASI_AND_COMPANY_FB_URL = "https://www.facebook.com/SampleBrokerage"

    const val ABBASI_AND_COMPANY_NOTIFICATIONS_URL =
        "https://brokerage.example/notifications"

    const val THREADS_URL =
        "https://www.threads.net/@samplebrokerage"

    const val COMPANY_ADDRESS = "Sample Brokerage Private Limited, 1 Example Road, Sample City"

    const val CONTACT_NUMBER = "+92 300 000 0000"
    const val COMPANY_PHONE_1 = "+920000000001"
    const val COMPANY_PHONE_2 = "+920000000002"

    @JvmField
    var serverIpAddress = arrayOf<String>("")

    /**
     * Starts empty and is only filled by whatever code assigns it at runtime.
     */
    @JvmField
    var ports = intArrayOf()

    var MY_PREFS = "MY_PREFS"

    /**
     * SharedPreferences keys for stored login details; they are names, not the values themselves.
     */
    const val k_userId = "userId"
    const val k_password = "password"
    const val k_isRememberMe = "isRememberMe"


    const val k_launcher_img = "launcherImage"
    const val k_img_launcher_url =
        "https://www.brokerage.example/assets/image/Mobile_APP/Openimage.jpeg"

    /**
     * Global mutable string; readers see whatever value was last assigned anywhere.
     */
    var CASH_BALANCE = ""

    const val isFirstTime = "firstTime"
    const val k_accTitle = "accTitle"
    const val k_isFingerPrintEnabled = "isFingerPrintEnabled"
    const val k_isDarkModeEnabled = "is_dark_mode"

    /**
     * Two distinct view-type ids let a list adapter tell header rows from item rows.
     */
    const val HEADER_TYPE = 1
    const val ITEM_VIEW_TYPE = 2

    /**
     * Short request-type tokens for adding a symbol to, or removing it from, a subscription.
     */
    const val SYMBOL_REQUEST_TYPE_ADD = "ADD"
    const val SYMBOL_REQUEST_TYPE_REMOVE = "REM"

    const val SUBSCRIPTION_REQUEST_TYPE = "ACPT"

    const val KEY_SYMBOL = "KEY_SYMBOL"
    const val KEY_LABEL = "KEY_LABEL"

    /**
     * State strings naming socket connection outcomes, compared by value wherever they are used.
     */
    const val STATE_CONNECT_FAILURE = "ConnectFailure"
    const val STATE_CONNECT_EXCEPTION = "ConnectException"
    const val STATE_DISCONNECTED = "Disconnected"
    const val STATE_RECONNECTED = "Reconnected"

    const val ERROR_MESSAGE = "ERROR_MESSAGE"

    const val RC_UPDATE_CODE = 100

    const val DISCONNECTED = "DISCONNECTED"

    const val SOCKET_TIMEOUT: Int = 5000

    /**
     * Process-wide flag, set and read by other code, recording whether the connection was
     * interrupted.
     */
    var connectionInterruption = false

    const val FEED_SERVER_BROADCAST = "FEED_SERVER_BROADCAST"

    const val REQUEST_CAMERA_PERMISSION = 100
    const val REQUEST_STORAGE_PERMISSION = 101

    const val PDF_FILES_URL: String = "https://brokerage.example/assets/file_data/"

    const val PDF_URL: String = "https://brokerage.example/assets/file_data/"

    const val PDF_VIEW = "PDF_VIEW"

    const val MORNING_GLANCE = "MORNING_GLANCE"

    const val MARKET_WRAP = "MARKET_WRAP"

    const val EQUITY_UPDATE = "EQUITY_UPDATE"

    const val ECONOMY_UPDATE = "ECONOMY_UPDATE"

    const val MSG_SERVER_BROADCAST = "MSG_SERVER_BROADCAST"

    const val ANALYTICAL_PORTAL = "ANALYTICAL_PORTAL"

    /**
     * Topic names, one per kind of published update.
     */
    const val TOPIC_MORNING_GLANCE = "TOPIC_MORNING_GLANCE"

    const val TOPIC_MARKET_WRAP = "TOPIC_MARKET_WRAP"

    const val TOPIC_EQUITY_UPDATES = "TOPIC_EQUITY_UPDATES"

    const val TOPIC_ECONOMY_UPDATES = "TOPIC_ECONOMY_UPDATES"

    const val TOPIC_TRADING_NEWS = "TOPIC_TRADING_NEWS"

    const val TOPIC_TRADING_DIGEST = "TOPIC_TRADING_DIGEST"

    /**
     * Preference keys storing whether the user is subscribed to a topic; there are four keys
     * covering four of the six topics above.
     */
    const val k_isMorningGlanceTopicSubscribed = "isMorningGlanceTopicSubscribed"
    const val k_isMarketWrapTopicSubscribed = "isMarketWrapTopicSubscribed"
    const val k_isEquityUpdateTopicSubscribed = "isEquityUpdateTopicSubscribed"
    const val k_isEconomyUpdateTopicSubscribed = "isEconomyUpdateTopicSubscribed"

    /**
     * Shares its value with REQUEST_STORAGE_PERMISSION.
     */
    const val REQUEST_CODE_PERMISSIONS = 101
}
