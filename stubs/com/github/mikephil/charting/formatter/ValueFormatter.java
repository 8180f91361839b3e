// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter): turns a drawn value into its text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Subclasses override the text of a value; by default it is the number as Java prints it. */
public abstract class ValueFormatter {

    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
            ViewPortHandler viewPortHandler) {
        return String.valueOf(value);
    }
}
