/*
 * Reports a REST outcome, passing an org.json result or Exception together with the action string.
 */
package com.telvalio.backconnectsdk.interfaces

import org.json.JSONObject

interface OnRestClientCallback {
    fun onRestSuccess(response: JSONObject, action: String)
    fun onRestError(throwable: Exception, action: String)
}
