/*
 * Checks that values written through a StoreBox-made Preferences are read back by a second
 * instance. It also checks that removing two keys through that instance clears them for the first,
 * while the third value stays.
 */
package com.obbemex.trading.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obbemex.trading.R;

import net.orange_box.storebox.StoreBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void storedValuesOutliveTheInstanceUntilRemovedByTheirKey() {
        Context context = RuntimeEnvironment.getApplication();
        // StoreBox builds the Preferences implementation from the interface, backed by shared
        // preferences.
        Preferences preferences = StoreBox.create(context, Preferences.class);
        preferences.setLoginResult("{\"code\":\"200\"}");
        preferences.setMarketResult("{\"response\":{}}");
        preferences.setRememberPin(true);

        // A new instance over the same context, so the values must come from storage and not from
        // the first object.
        Preferences later = StoreBox.create(context, Preferences.class);
        assertEquals("{\"code\":\"200\"}", later.getLoginResult());
        assertEquals("{\"response\":{}}", later.getMarketResult());
        assertTrue(later.getRememberPin());

        later.removeLoginResult(R.string.key_login);
        later.removeRememberPin(R.string.key_remember_pin);
        // Read through the first instance: the removals done by later show up there too.
        assertNull(preferences.getLoginResult());
        // With its key removed, the pin flag reads as false.
        assertFalse(preferences.getRememberPin());
        assertEquals("{\"response\":{}}", preferences.getMarketResult());
    }
}
