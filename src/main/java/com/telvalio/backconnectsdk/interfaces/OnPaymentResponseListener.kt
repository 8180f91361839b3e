/*
 * Delivers a reply as a success flag, nullable message and error text, parsed PaymentResponse
 * details and the raw Gson JsonObject.
 */
package com.telvalio.backconnectsdk.interfaces

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.models.payment.PaymentResponse

interface OnPaymentResponseListener {
    fun paymentResponse(
        status: Boolean,
        message: String?,
        error: String?,
        paymentDetails: PaymentResponse?,
        jsonObject: JsonObject?
    )
}
