package api

import com.google.gson.annotations.SerializedName

/**
 * Response to a session confirmation request.
 */
data class SessionConfirmationResponse(

    @SerializedName("status")
    val status: String?

) {

    /**
     * Status prints as "null" when the response had no status field.
     */
    override fun toString(): String =
        "SessionConfirmationResponse(status=$status)"
}
