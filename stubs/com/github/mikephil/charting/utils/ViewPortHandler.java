// Stand-in for MPAndroidChart's ViewPortHandler (com.github.mikephil.charting.utils): named by ValueFormatter's signature only.
package com.github.mikephil.charting.utils;

/** The chart area a value is drawn in; no caller reads it. */
public class ViewPortHandler {
}
