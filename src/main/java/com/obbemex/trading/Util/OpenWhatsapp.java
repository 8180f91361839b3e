package com.obbemex.trading.Util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a chat with the given number in the given WhatsApp package, with the text filled in.
 */
public class OpenWhatsapp {

    public static void openWhatsApp(String phone, String packageName, Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=" + Uri.encode(text)));
        intent.setPackage(packageName);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
