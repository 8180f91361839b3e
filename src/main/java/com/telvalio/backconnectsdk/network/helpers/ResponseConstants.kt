/*
 * Holds the JSON key names used to read a response object, its code, its messages and its message
 * type.
 */
package com.telvalio.backconnectsdk.network.helpers

object ResponseConstants {
    const val RESPONSE = "response"
    const val RESPONSE_CODE = "code"
    const val SUCCESS_MESSAGE = "message"
    const val ERROR_MESSAGE = "error"
    const val MESSAGE_TYPE = "MSGTYPE"
}
