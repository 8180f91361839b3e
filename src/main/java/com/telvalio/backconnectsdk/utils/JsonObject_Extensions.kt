package com.telvalio.backconnectsdk.utils

import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.network.helpers.ResponseCode
import com.telvalio.backconnectsdk.network.helpers.ResponseConstants

/**
 * A reply is successful when its top-level "code" is "200"; a null reply is not.
 */
fun JsonObject?.isSuccess(): Boolean =
    this?.stringOrNull(ResponseConstants.RESPONSE_CODE) == ResponseCode.SUCCESS.code

/**
 * The "response" object of a reply, or null when it is missing or not an object.
 */
fun JsonObject.getResponseObject(): JsonObject? =
    get(ResponseConstants.RESPONSE)?.takeIf { it.isJsonObject }?.asJsonObject

fun JsonObject.getSuccessMessage(key: String = ResponseConstants.SUCCESS_MESSAGE): String? =
    stringOrNull(key)

/**
 * The top-level "error" text of a reply.
 */
fun JsonObject.getError(): String? = stringOrNull(ResponseConstants.ERROR_MESSAGE)

fun JsonObject.getMessageType(): String? = stringOrNull(ResponseConstants.MESSAGE_TYPE)

/**
 * A missing key, a JSON null, an object or an array all read as null.
 */
private fun JsonObject.stringOrNull(key: String): String? =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString
