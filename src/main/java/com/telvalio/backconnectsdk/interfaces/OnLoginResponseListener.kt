package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.login.LoginResponse

/**
 * Login result, with the parsed LoginResponse and its raw JSON.
 */
interface OnLoginResponseListener {
    fun logInResponse(
        isSuccess: Boolean,
        successMessage: String,
        errorMessage: String,
        logInResponse: LoginResponse,
        jsonResponse: JsonObject
    )
}
