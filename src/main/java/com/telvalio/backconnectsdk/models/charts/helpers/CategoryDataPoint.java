package com.telvalio.backconnectsdk.models.charts.helpers;

/**
 * One labelled value of a category chart, with its place in the series.
 */
public class CategoryDataPoint {
    private final String label;
    private final Double value;
    private int index;

    public CategoryDataPoint(String label, Double value) {
        this.label = label;
        this.value = value;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
