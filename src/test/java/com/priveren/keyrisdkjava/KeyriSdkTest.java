/*
 * Robolectric tests that drive the default confirmation sheet from start to finish. Each test
 * calls answer, which opens a session through the SDK, polls until the bottom-sheet dialog has a
 * view, checks its title and location text, then clicks Yes or No and waits for the shared
 * callback to record a result. The test then checks what the callback received and the session's
 * confirmed flag. The only state shared between a test and the callback is outcome, which JUnit
 * starts fresh because it builds a new instance for each test method.
 */
package com.priveren.keyrisdkjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.priveren.keyrisdk.R;
import com.priveren.keyrisdk.confirmation.BaseConfirmationBottomDialog;
import com.priveren.keyrisdk.entity.session.Session;
import com.priveren.keyrisdk.exception.DenialException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class KeyriSdkTest {
    /**
     * Holds Unit after onComplete or the Throwable after onError. Null means no answer yet, which
     * answer asserts before the click.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();
    private final KeyriCallback<Unit> callback = new KeyriCallback<Unit>() {
        @Override
        public void onComplete(Unit result) {
            outcome.set(result);
        }

        @Override
        public void onError(Throwable throwable) {
            outcome.set(throwable);
        }
    };

    @Test
    public void confirmationScreenShowsTheSessionAndConfirmsItOnYes() {
        // Yes must finish with Unit through onComplete and set the session's flag to true.
        Session session = answer(R.id.bYes);
        assertEquals(Unit.INSTANCE, outcome.get());
        assertEquals(Boolean.TRUE, session.getConfirmed());
    }

    @Test
    public void aDeniedSessionComesBackAsADenialError() {
        // No must reach onError with a DenialException and set the flag to false, not leave it
        // null.
        Session session = answer(R.id.bNo);
        assertTrue(outcome.get() instanceof DenialException);
        assertEquals(Boolean.FALSE, session.getConfirmed());
    }

    /** Opens the session through KeyriSdk, checks what the sheet shows, taps the button and waits for the callback. */
    private Session answer(int button) {
        // setup() takes the activity through create, start and resume so its fragment manager can
        // show the dialog.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Session session = new Session("s-1", "https://shop.example", null, null, "10.0.0.2", "10.0.0.3", null, "user-1", null);
        new KeyriSdk(activity, "app-key").initializeDefaultConfirmationScreen(
                activity.getSupportFragmentManager(), new KeyriSession(session), "payload", callback);

        AtomicReference<View> sheet = new AtomicReference<>();
        // The dialog is added through the main looper, and getView stays null until its view is
        // created, so both conditions are polled.
        idleUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseConfirmationBottomDialog && fragment.getView() != null) {
                    sheet.set(fragment.getView());
                }
            }
            return sheet.get() != null;
        });
        // The title is passed as the assertion message so a failure prints the actual text.
        String title = ((TextView) sheet.get().findViewById(R.id.tvTitle)).getText().toString();
        assertTrue(title, title.contains("https://shop.example"));
        assertEquals("10.0.0.3", ((TextView) sheet.get().findViewById(R.id.tvWidgetLocation)).getText().toString());
        assertNull(outcome.get());

        // The click runs synchronously, but the callback may arrive later, so the result is polled
        // again.
        sheet.get().findViewById(button).performClick();
        idleUntil(() -> outcome.get() != null);
        return session;
    }

    /**
     * Checks the condition first, so a condition that is already true returns without idling.
     * Otherwise it idles the main looper, sleeps 10 ms and tries again, failing with an
     * AssertionError once 10000 ms have passed.
     */
    private static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
