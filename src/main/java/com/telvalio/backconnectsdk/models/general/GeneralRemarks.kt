/*
 * Mutable Gson target for a response payload whose fields are all nullable strings; it implements
 * Serializable so that instances can go through Java serialization.
 */
package com.telvalio.backconnectsdk.models.general

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GeneralRemarks : Serializable {

    @SerializedName("action")
    var action: String? = null

    /**
     * The JSON key is upper-case MSGTYPE, unlike the camelCase keys elsewhere.
     */
    @SerializedName("MSGTYPE")
    var messageType: String? = null

    /**
     * JSON key pinCode fills changedPinCode; the Kotlin name differs from the key.
     */
    @SerializedName("pinCode")
    var changedPinCode: String? = null

    @SerializedName("exchangeCode")
    var exchangeCode: String? = null

    @SerializedName("orderMarket")
    var orderMarket: String? = null

    @SerializedName("orderSide")
    var orderSide: String? = null

    @SerializedName("orderSymbol")
    var orderSymbol: String? = null

    @SerializedName("newOrCancel")
    var newOrCancel: String? = null

    @SerializedName("orderVolume")
    var orderVolume: String? = null

    @SerializedName("orderPrice")
    var orderPrice: String? = null

    @SerializedName("orderAction")
    var orderAction: String? = null

    @SerializedName("orderNumber")
    var orderNumber: String? = null

    /**
     * Gson fills this from remarks, orderRemarks or message; if several are present, the last one
     * read wins.
     */
    @SerializedName(
        value = "remarks",
        alternate = [
            "orderRemarks",
            "message"
        ]
    )
    var remarks: String? = null

    @SerializedName("requestType")
    var requestType: String? = null

    @SerializedName("responseType")
    var responseType: String? = null

    /**
     * The key UserId starts with a capital letter, and Gson matches keys case-sensitively.
     */
    @SerializedName("UserId")
    var userId: String? = null

    @SerializedName("confType")
    var confirmationType: String? = null

}
