/*
 * Maps the two result outcomes to their HTTP-style code strings.
 */
package com.telvalio.backconnectsdk.network.helpers

enum class ResponseCode(val code: String) {
    SUCCESS("200"),
    ERROR("400")
}
