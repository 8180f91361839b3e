package com.obbemex.trading.Models.LoginModel;

import com.telvalio.backconnectsdk.models.general.OrderType;

/**
 * An order type of the login reply ({name, code}); the SDK's OrderType holds the fields.
 */
public class OrderTypeModel extends OrderType {

    public OrderTypeModel(String name, String code) {
        super(name, code);
    }

    /**
     * The name, as the order-type spinners show each item through toString.
     */
    @Override
    public String toString() {
        return getName();
    }
}
