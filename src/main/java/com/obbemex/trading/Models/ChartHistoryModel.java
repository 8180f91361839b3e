/*
 * Holds a chart-history reply as Gson maps it: the JSON keys response, code, error and
 * responseType fill the four fields, and the nested response object becomes a ChartResponse.
 */
package com.obbemex.trading.Models;

import com.google.gson.annotations.SerializedName;

public class ChartHistoryModel {
    /**
     * Left null when the reply has no response key, so check it before reading dates or closes.
     */
    @SerializedName("response")
    private ChartResponse mChartResponse;
    @SerializedName("code")
    private String mCode;
    @SerializedName("error")
    private String mError;
    @SerializedName("responseType")
    private String mResponseType;

    public ChartResponse getChartResponse() {
        return mChartResponse;
    }

    public void setChartResponse(ChartResponse chartResponse) {
        mChartResponse = chartResponse;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    public String getResponseType() {
        return mResponseType;
    }

    public void setResponseType(String responseType) {
        mResponseType = responseType;
    }

}
