package com.telvalio.backconnectsdk.models.links

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The payload arrives under the JSON key response, with error and code beside it.
 */
class LinksResponse {

    /**
     * @return The linkData
     */
    /**
     * @param linkData The linkData
     */
    @SerializedName("response")
    @Expose
    var linkData: LinkData? = null

    /**
     * @return The error
     */
    /**
     * @param error The error
     */
    @SerializedName("error")
    @Expose
    var error: String? = null

    /**
     * @return The code
     */
    /**
     * @param code The code
     */
    @SerializedName("code")
    @Expose
    var code: String? = null

    /**
     * Gson uses this constructor, so any field missing from the JSON stays null.
     */
    constructor() {}

    constructor(linkData: LinkData?, error: String?, code: String?) {
        this.linkData = linkData
        this.error = error
        this.code = code
    }
}
