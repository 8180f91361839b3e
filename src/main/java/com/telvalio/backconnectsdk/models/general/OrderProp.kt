package com.telvalio.backconnectsdk.models.general

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class OrderProp {

    /**
     * @return The name
     */
    /**
     * @param name The name
     */
    @SerializedName("name")
    @Expose
    var name: String

    /**
     * @return The code
     */
    /**
     * @param code The code
     */
    @SerializedName("code")
    @Expose
    var code: String

    /**
     * Both values are required, though Gson may skip this constructor when deserializing.
     */
    constructor(name: String, code: String) {
        this.name = name
        this.code = code
    }

    /**
     * Renders as OrdProp{name='a', code='b'}, with each value in single quotes.
     */
    override fun toString(): String {
        return "OrdProp{" +
                "name='" + name + '\''.toString() +
                ", code='" + code + '\''.toString() +
                '}'.toString()
    }
}
