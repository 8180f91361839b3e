/*
 * Keeps OpenAccountFragment.city in step with a selection widget by looking up the chosen position
 * in the city array given at construction.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.AdapterView;

class CityItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final OpenAccountFragment fragment;
    final String[] cityList;

    CityItemSelectedListener(OpenAccountFragment openAccountFragment, String[] strArr) {
        this.fragment = openAccountFragment;
        this.cityList = strArr;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i indexes cityList directly, so the array must list cities in the adapter's
        // order, and a position past its end throws.
        this.fragment.city = this.cityList[i];
    }

    /**
     * Clearing the selection leaves city at its last chosen value.
     */
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
