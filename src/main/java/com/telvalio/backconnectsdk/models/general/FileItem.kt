/*
 * Gson-mapped record of one listed file; every field is nullable and defaults to null, so a JSON
 * key that is absent leaves its field null.
 */
package com.telvalio.backconnectsdk.models.general

import com.google.gson.annotations.SerializedName

data class FileItem(
    @SerializedName("file") val file: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null
)
