/*
 * Package-private ArrayList of StockPriceItem that adds no behaviour.
 */
package com.telvalio.backconnectsdk.models.charts.helpers;

import java.util.ArrayList;

class StockPriceList extends ArrayList<StockPriceItem> { }
