package com.obbemex.trading.Util;

import com.obbemex.trading.R;

import net.orange_box.storebox.annotations.method.KeyByResource;
import net.orange_box.storebox.annotations.method.RemoveMethod;

/**
 * The app's stored state, read and written through StoreBox.create(context, Preferences.class).
 * Each remove method takes the key resource of the value it removes.
 */
public interface Preferences {

    @KeyByResource(R.string.key_login)
    String getLoginResult();

    @KeyByResource(R.string.key_login)
    void setLoginResult(String loginResult);

    @KeyByResource(R.string.key_market)
    String getMarketResult();

    @KeyByResource(R.string.key_market)
    void setMarketResult(String marketResult);

    @KeyByResource(R.string.key_symbols)
    void setSymbolResult(String symbolResult);

    @KeyByResource(R.string.key_events)
    String getEvents();

    @KeyByResource(R.string.key_events)
    void setEvents(String events);

    @KeyByResource(R.string.key_remember_pin)
    boolean getRememberPin();

    @KeyByResource(R.string.key_remember_pin)
    void setRememberPin(boolean rememberPin);

    @RemoveMethod
    void removeLoginResult(int key);

    @RemoveMethod
    void removeMarketResult(int key);

    @RemoveMethod
    void removeSymbolResult(int key);

    @RemoveMethod
    void removeEvents(int key);

    @RemoveMethod
    void removeRememberPin(int key);
}
