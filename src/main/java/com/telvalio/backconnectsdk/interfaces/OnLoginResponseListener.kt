/*
 * Delivers a reply as a success flag, nullable message and error text, a parsed LoginResponse and
 * the raw JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.login.LoginResponse

interface OnLoginResponseListener {
    fun logInResponse(
        status: Boolean,
        message: String?,
        error: String?,
        response: LoginResponse?,
        jsonObject: JsonObject?
    )
}
