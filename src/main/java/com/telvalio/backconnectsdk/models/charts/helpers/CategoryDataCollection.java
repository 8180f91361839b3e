/*
 * Package-private ArrayList of CategoryDataPoint that adds no behaviour.
 */
package com.telvalio.backconnectsdk.models.charts.helpers;

import java.util.ArrayList;

class CategoryDataCollection extends ArrayList<CategoryDataPoint> { }
