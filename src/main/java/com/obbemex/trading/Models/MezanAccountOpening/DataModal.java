/*
 * Wraps a single KeyValue, which in turn holds every section of the account-opening data.
 */
package com.obbemex.trading.Models.MezanAccountOpening;

public class DataModal
{
    private KeyValue KeyValue;

    public KeyValue getKeyValue ()
    {
        return KeyValue;
    }

    public void setKeyValue (KeyValue KeyValue)
    {
        this.KeyValue = KeyValue;
    }
}
