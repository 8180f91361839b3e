// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components): a chart's value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
