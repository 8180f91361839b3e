package api

import com.google.gson.annotations.SerializedName

/**
 * Error response carrying a message and an optional code.
 */
data class ErrorResponse(

    @SerializedName("message")
    val message: String?,

    @SerializedName("code")
    val code: Int?

) {

    /**
     * Either field prints as "null" when the JSON body omitted it.
     */
    override fun toString(): String =
        "ErrorResponse(message=$message, code=$code)"
}
