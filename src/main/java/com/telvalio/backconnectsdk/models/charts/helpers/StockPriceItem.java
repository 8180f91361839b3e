/*
 * Mutable holder for one price entry: volume, open, close, high, low and a date string. Each
 * setter stores its argument and returns it, so an assignment can also serve as an expression. No
 * setter checks a value, so nothing here enforces, for example, that low ≤ open ≤ high.
 */
package com.telvalio.backconnectsdk.models.charts.helpers;

public class StockPriceItem {
    private double _volume;
    public double getVolume() {
        return _volume;
    }
    public double setVolume(double value) {
        _volume = value;
        return value;
    }

    private double _open;
    public double getOpen() {
        return _open;
    }
    public double setOpen(double value) {
        _open = value;
        return value;
    }

    private double _close;
    public double getClose() {
        return _close;
    }
    public double setClose(double value) {
        _close = value;
        return value;
    }

    private double _high;
    public double getHigh() {
        return _high;
    }
    public double setHigh(double value) {
        _high = value;
        return value;
    }

    private double _low;
    public double getLow() {
        return _low;
    }
    public double setLow(double value) {
        _low = value;
        return value;
    }

    /**
     * The date is kept as the given text and is never parsed or validated here.
     */
    private String _date;
    public String getDate() {
        return _date;
    }
    public String setDate(String value) {
        _date = value;
        return value;
    }
}
