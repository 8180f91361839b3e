package com.obbemex.trading.Models;

import com.telvalio.backconnectsdk.models.general.OrderProp;

/**
 * An order nature ("ordProp" of the login reply); the SDK's OrderProp holds the fields. The
 * constructor takes the code first.
 */
public class OrderNatureModel extends OrderProp {

    public OrderNatureModel(String code, String name) {
        super(name, code);
    }
}
