/*
 * Pairs each row label with the value at the same position as a CategoryDataPoint, then numbers
 * the points 0, 1, 2… in list order.
 */
package com.telvalio.backconnectsdk.models.charts.helpers;

import java.util.List;

public class CategoryDataSample extends CategoryDataCollection {
    public CategoryDataSample(List<Double> values, List<String> rowLabels) {
        super();
        int _index = 0;

        // The loop runs over rowLabels.size(), so values needs at least that many entries or get
        // throws, and any extra values are ignored.
        for (int i = 0; i < rowLabels.size(); i++)
            this.add(new CategoryDataPoint(rowLabels.get(i), values.get(i)));

        for (CategoryDataPoint point : this) {
            point.setIndex(_index);
            _index++;
        }
    }
}
