/*
 * Carries the chart data inside a chart-history reply, read by Gson from the keys dates, closes
 * and years.
 */
package com.obbemex.trading.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChartResponse {

    /**
     * Dates and closes are separate lists; nothing here checks that they have equal length.
     */
    @SerializedName("dates")
    private List<String> mChartDates;
    @SerializedName("closes")
    private List<String> mCloses;
    @SerializedName("years")
    private String mYears;

    public List<String> getChartDates() {
        return mChartDates;
    }

    public void setChartDates(List<String> chartDates) {
        mChartDates = chartDates;
    }

    public List<String> getCloses() {
        return mCloses;
    }

    public void setCloses(List<String> closes) {
        mCloses = closes;
    }

    public String getYears() {
        return mYears;
    }

    public void setYears(String years) {
        mYears = years;
    }

}
