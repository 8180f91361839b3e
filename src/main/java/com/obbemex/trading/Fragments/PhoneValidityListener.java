/*
 * Copies each validity change reported by the country-code picker into
 * OpenAccountFragment.validNumber and logs it.
 */
package com.obbemex.trading.Fragments;

import android.util.Log;

import com.hbb20.CountryCodePicker;

class PhoneValidityListener implements CountryCodePicker.PhoneNumberValidityChangeListener {
    final OpenAccountFragment fragment;
    PhoneValidityListener(OpenAccountFragment fragment) {
        this.fragment = fragment;
    }
    public void onValidityChanged(boolean z) {
        Log.d("Phonenumber", "onValidityChanged: " + z);
        // Both branches simply mirror z, so validNumber always equals the last validity reported.
        if (z) {
            this.fragment.validNumber = true;
        } else {
            this.fragment.validNumber = false;
        }
    }
}
