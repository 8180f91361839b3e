/*
 * Clickable text span for FetchOtpActivity that opens a chat with a fixed number and the message
 * "Hi". It tries two app packages in order of preference and shows a long toast when neither is
 * installed. updateDrawState draws the span blue with no underline.
 */
package com.obbemex.trading;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.obbemex.trading.Util.OpenWhatsapp;

class FetchOtpActivity$1 extends ClickableSpan {
    final FetchOtpActivity fetchOtpActivity;

    FetchOtpActivity$1(FetchOtpActivity fetchOtpActivity) {
        super();
        this.fetchOtpActivity = fetchOtpActivity;
    }

    @Override
    public void onClick(View view) {
        // The "w4b" package is checked first; the plain package is used only when the first one is
        // missing.
        if (fetchOtpActivity.isAppInstalled(fetchOtpActivity, "com.whatsapp.w4b")) {
            OpenWhatsapp.openWhatsApp("+1 555 555 0100", "com.whatsapp.w4b", fetchOtpActivity, "Hi");
        } else {
            if (fetchOtpActivity.isAppInstalled(fetchOtpActivity, "com.whatsapp")) {
                OpenWhatsapp.openWhatsApp("+1 555 555 0100", "com.whatsapp", fetchOtpActivity, "Hi");
            } else {
                // Reached only when neither package is installed.
                Toast.makeText(fetchOtpActivity, "WhatsApp number is not installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        // Calling super first keeps the default link styling, and the two lines below then
        // override its colour and underline.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#005EFF"));
        ds.setUnderlineText(false);

    }
}
