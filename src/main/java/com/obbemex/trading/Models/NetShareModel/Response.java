/*
 * Wraps the custody rows of the NCSS reply under the single key netShareCustody.
 */
package com.obbemex.trading.Models.NetShareModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of the NCSS reply.
 */
public class Response {

    /**
     * Starts empty, so a reply without netShareCustody gives an empty list instead of null.
     */
    @SerializedName("netShareCustody")
    @Expose
    private List<NetShareCustody> netShareCustody = new ArrayList<>();

    public List<NetShareCustody> getNetShareCustody() {
        return netShareCustody;
    }
}
