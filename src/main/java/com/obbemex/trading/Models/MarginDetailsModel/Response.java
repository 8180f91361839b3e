package com.obbemex.trading.Models.MarginDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obbemex.trading.Models.MarginDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of the RMSS reply: the margin figures, named as their JSON keys, and the custody list.
 */
public class Response extends MarginDetailModel {

    @SerializedName("custodyList")
    @Expose
    private List<CustodyList> custodyList = new ArrayList<>();

    public List<CustodyList> getCustodyList() {
        return custodyList;
    }
}
