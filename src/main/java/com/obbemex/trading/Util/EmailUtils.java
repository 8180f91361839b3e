package com.obbemex.trading.Util;

import com.telvalio.backconnectsdk.utils.Util;

public class EmailUtils {

    public static boolean isValidEmail(String email) {
        return Util.INSTANCE.isValidEmail(email);
    }
}
