/*
 * Handles a tap on the deposit submit control, reading form values straight from the
 * DepositFragment's fields. One stored client code only triggers an alert. Any other code goes
 * through ordered checks for client code, amount, slip uri and selected method, and the first one
 * that fails shows its alert and stops. Once all pass, the amount is parsed into the fragment's
 * amountVal, and the slip file and form values are handed to openWhatsApp with the first of two
 * app packages found installed.
 */
package com.obbemex.trading.Fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.SharedPrefManager;

import java.io.File;

class SubmitClickListener implements View.OnClickListener {
    final DepositFragment depositFragment;

    SubmitClickListener(DepositFragment depositFragment) {
        this.depositFragment = depositFragment; // store a reference to the fragment
    }

    @Override
    public void onClick(View v) {
        // Access the fragment's variables using depositFragment reference
        if (SharedPrefManager.getInstance(depositFragment.getActivity()).getClientCode().equals("VOT")) {
            Alert.toshowalert(depositFragment.getActivity(), "Deposit");
        } else {
            String amount = depositFragment.edit_amount.getText().toString();
            String clientCode = depositFragment.clientcode.getText().toString();

            String currentBalance = depositFragment.cashBalance.getText().toString();
            // Thousands separators are stripped here, so "12,500.00" parses as 12500.0;
            // cashBalance is passed on as raw text without this step.
            String availables = depositFragment.withdrawalLimit.getText().toString().replace(",", "");

            double currentBal, availableBal;
            if (!amount.isEmpty() && !availables.isEmpty()) {
                try {
                    availableBal = Double.parseDouble(availables);
                    currentBal = Double.parseDouble(amount);
                } catch (NumberFormatException ignored) {
                    // amount is parsed again below before sending
                }
            }

            // The checks stop at the first gap, so an empty client code is reported even when
            // amount and slip are also missing.
            if (TextUtils.equals(clientCode, "")) {
                Alert.show(
                        depositFragment.getActivity(),
                        depositFragment.getString(R.string.alert_title),
                        "Please Select Client.");
            } else if (TextUtils.equals(amount, "")) {
                Alert.show(
                        depositFragment.getActivity(),
                        depositFragment.getString(R.string.alert_title),
                        "Please enter amount.");
            } else if (depositFragment.uri == null) {
                Alert.show(
                        depositFragment.getActivity(),
                        depositFragment.getString(R.string.alert_title),
                        "Please upload slip.");
            } else if (depositFragment.selectedVal == null) {
                Alert.show(
                        depositFragment.getActivity(),
                        depositFragment.getString(R.string.alert_title),
                        "Please select Bank Transfer or Cheque Delivery.");
            } else {
                try {
                    // Integer.parseInt rejects decimals, separators and values above the int
                    // range, so "100.50" or "1,000" land in the catch below and show the
                    // invalid-amount alert, while "100" sets amountVal to 100.
                    depositFragment.amountVal = Integer.parseInt(amount);

                    // The first package found installed wins; the second is tried only when the
                    // first is absent, and with neither a toast is shown and nothing is sent.
                    if (depositFragment.isAppInstalled(depositFragment.getActivity(), "com.whatsapp.w4b")) {
                        // The slip file is built from the uri's path, and the raw amount text, not
                        // amountVal, is what gets passed on.
                        depositFragment.openWhatsApp(new File(depositFragment.uri.getPath()), currentBalance, amount, clientCode,
                                depositFragment.selectedVal, "+1 555 010 0100", "com.whatsapp.w4b");
                    } else if (depositFragment.isAppInstalled(depositFragment.getActivity(), "com.whatsapp")) {
                        depositFragment.openWhatsApp(new File(depositFragment.uri.getPath()), currentBalance, amount, clientCode,
                                depositFragment.selectedVal, "+1 555 010 0100", "com.whatsapp");
                    } else {
                        Toast.makeText(depositFragment.getActivity(),
                                "WhatsApp number is not installed",
                                Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // Any exception in this block, not only a bad number, ends in the same
                    // invalid-amount alert.
                    e.printStackTrace();
                    Alert.show(
                            depositFragment.getActivity(),
                            depositFragment.getString(R.string.alert_title),
                            "Invalid amount entered.");
                }
            }
        }
    }
}
