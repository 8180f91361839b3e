/*
 * Checks the launch pager and the login screen against EntryTest's broker server: what an accepted
 * login stores and shows, what a refused or incomplete one shows, and where the two links lead.
 * Static state carries across screens and tests (LaunchActivity's message threads,
 * BaseActivity.enableReconnect, LoginActivity.searchKeywordsList), so the tests read it directly
 * and clear the keyword list before relying on it. Socket replies are awaited by polling; local
 * validation is checked after an idle.
 */
package com.obbemex.trading.entry;

import static com.obbemex.trading.Polling.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.itsronald.widget.ViewPagerIndicator;
import com.obbemex.trading.BaseActivity;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.ForgetPasswordActivity;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.LoginActivity;
import com.obbemex.trading.NavigationDrawerActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.SignupActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends EntryTest {

    @Test
    public void launchShowsFivePagesWithDotsStartsTheThreadsAndBackGoesHome() {
        LaunchActivity launch = start(LaunchActivity.class, null);
        ViewPager pager = launch.findViewById(R.id.viewpager);
        // Five pages, so index 4 is the last one.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        boolean dots = false;
        // The dots count as present if any child of the pager is the indicator; the OR keeps a
        // true once found.
        for (int i = 0; i < pager.getChildCount(); i++) dots |= pager.getChildAt(i) instanceof ViewPagerIndicator;
        assertTrue(dots);
        // All four message-server threads must already be running right after launch, before any
        // login.
        assertTrue(LaunchActivity.messageServerThread.isAlive() && LaunchActivity.messageServerReadThread.isAlive()
                && LaunchActivity.messageServerThread2.isAlive() && LaunchActivity.messageServerReadThread2.isAlive());

        // Back sends the user to the home screen through a HOME intent while the launch screen
        // stays alive.
        launch.onBackPressed();
        Intent home = shadowOf(launch).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(launch.isFinishing());
    }

    @Test
    public void acceptedLoginOpensTheMainScreenAndRemembersTheUser() throws Exception {
        // The list is static and may hold entries from an earlier test, so it is cleared for the
        // non-empty check below to mean this login filled it.
        LoginActivity.searchKeywordsList.clear();
        LoginActivity login = openLogin();
        // Reconnecting is off before login and expected on after it.
        assertFalse(BaseActivity.enableReconnect);
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        submit(login, "demo", "demo1234");
        // peekNextStartedActivity does not consume the intent, so next can still read it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        NavigationDrawerActivity main = next(login, NavigationDrawerActivity.class);

        assertTrue(login.isFinishing());
        assertEquals("1234", Constants.PIN_CODE);
        assertFalse(LoginActivity.searchKeywordsList.isEmpty());
        assertTrue(BaseActivity.enableReconnect);
        // Neither preferences file may hold the plain password as any value.
        for (String file : new String[]{"appData", "myInfo"})
            assertFalse(file, login.getSharedPreferences(file, 0).getAll().containsValue("demo1234"));
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("Demo Trader", ((TextView) drawer.getHeaderView(0).findViewById(R.id.textviewUsername)).getText().toString());
        assertEquals("demo@example.com", ((TextView) drawer.getHeaderView(0).findViewById(R.id.textViewEmail)).getText().toString());

        // A fresh login screen shows the remembered user name and a ticked box, because the box
        // was ticked before this login.
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals("demo", ((EditText) again.findViewById(R.id.login_name)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.check)).isChecked());
    }

    @Test
    public void refusedLoginShowsTheServersError() throws Exception {
        LoginActivity login = openLogin();
        submit(login, "demo", "wrong-password");
        await(() -> !alerts().isEmpty());
        assertEquals("Invalid user name or password.", alerts().get(0));
        // A refused login starts no screen and keeps the login screen open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsAskForUserAndPasswordAndSendNothing() throws Exception {
        LoginActivity login = openLogin();
        // An empty password alone is enough to block the request.
        submit(login, "demo", "");
        idle(300);
        assertEquals("Please enter username and password.", snackbar(login));
        assertTrue(alerts().isEmpty());
    }

    @Test
    public void linksOpenSignUpAndForgotPassword() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.buttonSignUpL).performClick();
        // getNextStartedActivity consumes the intent, so the second check sees only the
        // forgot-password link's intent.
        assertEquals(SignupActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_forgotPwd).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
