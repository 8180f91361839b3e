/*
 * Chart value formatter that appends a fixed suffix to each bar value.
 */
package com.telvalio.backconnectsdk.utils

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

class CustomBarChartValueFormatter(private val postFix: String) : ValueFormatter() {
    override fun getFormattedValue(
        value: Float,
        entry: Entry?,
        dataSetIndex: Int,
        viewPortHandler: ViewPortHandler?
    ): String {
        // Uses Float's default text form, so 12.5f with "%" gives "12.5%" and 3f gives "3.0%",
        // with no rounding or grouping.
        return "$value$postFix"
    }
}
