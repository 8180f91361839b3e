package com.telvalio.backconnectsdk.models.links

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One web link of the WBLS reply.
 */
class Link {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("url")
    var url: String? = null
}
