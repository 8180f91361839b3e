/*
 * Gson model of a file-list reply: four report categories, keyed by JSON names containing spaces,
 * each a nullable FileItem list, plus success and message fields.
 */
package com.telvalio.backconnectsdk.models.general

import com.google.gson.annotations.SerializedName

data class GetFilesListResponse(
    @SerializedName("Morning Glance") val morningGlance: List<FileItem>? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("Market Wrap") val marketWrap: List<FileItem>? = null,
    @SerializedName("Equity Update") val equityUpdate: List<FileItem>? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("Economy Update") val economyUpdate: List<FileItem>? = null
)
