package com.telvalio.backconnectsdk.models.links

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LinkData {

    /**
     * @return The mSGTYPE
     */
    /**
     * @param mSGTYPE The MSGTYPE
     */
    @SerializedName("MSGTYPE")
    @Expose
    var mSGTYPE: String? = null

    /**
     * Gson can use this; links then starts as an empty list.
     */
    constructor() {}

    /**
     * The given list is stored as is, without copying.
     */
    constructor(mSGTYPE: String?, links: List<Link>) {
        this.mSGTYPE = mSGTYPE
        this.links = links
    }

    /**
     * @return The links
     */
    /**
     * @param links The links
     */
    @SerializedName("links")
    @Expose
    var links: List<Link> = ArrayList()
}
