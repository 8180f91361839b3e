/*
 * Chart slice data: float count, label and color, defaulting to white, each settable through a
 * same-named method.
 */
package com.obbemex.trading.charts;

import android.graphics.Color;

public class PacpieSlice {
    public float count;
    public int color = Color.WHITE;
    public void count(float count) {this.count= count;}
    public void color(int color) {this.color = color;}
    public String label;
    public void label(String label) {this.label = label;}
}
