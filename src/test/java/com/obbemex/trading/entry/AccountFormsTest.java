/*
 * Drives the sign-up and forgot-password screens, reached through the login screen's links,
 * against the broker server that EntryTest starts for each test. Each test checks what the screen
 * shows, and for sign-up also which server holds the new user. Replies come back over sockets, so
 * successful requests are awaited by polling the alerts. Rejected input is checked after a short
 * idle, together with the absence of any alert or dialog, since the request should never be sent.
 */
package com.obbemex.trading.entry;

import static com.obbemex.trading.Polling.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.RadioButton;

import com.obbemex.trading.ForgetPasswordActivity;
import com.obbemex.trading.LoginActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.SignupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up and forgot password, both reached from the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest extends EntryTest {

    /**
     * Goes launch, first screen, login, then clicks the link; next asserts that the intent the
     * login screen started names screen, so a link that opens the wrong screen fails here instead
     * of at the cast.
     */
    private <T extends android.app.Activity> T openFromLogin(int link, Class<T> screen) {
        LoginActivity login = openLogin();
        login.findViewById(link).performClick();
        return next(login, screen);
    }

    /**
     * First name, last name, phone and city are fixed, and only the fields the tests vary are
     * parameters; every call overwrites all seven fields, so a later fill fully replaces an
     * earlier one on the same screen.
     */
    private static void fill(SignupActivity signup, String userName, String email, String password) {
        type(signup, R.id.editTextFirstName, "New");
        type(signup, R.id.editTextLastName, "Trader");
        type(signup, R.id.editTextUserName, userName);
        type(signup, R.id.editTextPhone, "5550100");
        type(signup, R.id.editTextEmail, email);
        type(signup, R.id.etCity, "Karachi");
        type(signup, R.id.editTextPassword, password);
    }

    @Test
    public void signUpGoesToTheChosenServerAndShowsItsRemarks() throws Exception {
        SignupActivity signup = openFromLogin(R.id.buttonSignUpL, SignupActivity.class);
        // Both accounts are made on the same sign-up screen, one per pass: "newvirtual" with the
        // virtual radio, then "newreal" with the real radio, so the checks after the loop can tell
        // which server got each.
        for (int radio : new int[]{R.id.radioVirtualAccount, R.id.radioRealAccount}) {
            String userName = radio == R.id.radioVirtualAccount ? "newvirtual" : "newreal";
            fill(signup, userName, userName + "@example.com", "secret1");
            signup.findViewById(R.id.buttonSignup).performClick();
            // The account-kind dialog is only shown once the form passes its checks, and it is
            // taken as the newest dialog.
            Dialog kind = ShadowDialog.getLatestDialog();
            ((RadioButton) kind.findViewById(radio)).setChecked(true);
            kind.findViewById(R.id.btnOkay).performClick();
            // Polls until an alert starting "Account created for newvirtual" appears (second pass
            // "newreal"); startsWith lets the rest of the server's remark vary.
            await(() -> alerts().stream().anyMatch(m -> m.startsWith("Account created for " + userName)));
        }
        assertNotNull(server.virtual.user("newvirtual"));
        assertNull(server.real.user("newvirtual"));
        assertNotNull(server.real.user("newreal"));
        assertNull(server.virtual.user("newreal"));

        // The newest alert holds the second account's remarks; its neutral button, once the looper
        // runs, is expected to finish the sign-up screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertTrue(signup.isFinishing());
    }

    @Test
    public void signUpChecksTheFormBeforeAskingTheAccountKind() throws Exception {
        SignupActivity signup = openFromLogin(R.id.buttonSignUpL, SignupActivity.class);
        signup.findViewById(R.id.buttonSignup).performClick();
        // The empty form is refused with a snackbar, which needs the looper to run before it is in
        // the view tree.
        idle(100);
        assertEquals("Please enter all the fields.", snackbar(signup));

        // "newuser.example.com" has no @, so this attempt is refused with a toast.
        fill(signup, "newuser", "newuser.example.com", "secret1");
        signup.findViewById(R.id.buttonSignup).performClick();
        assertEquals("Invalid e-mail address", ShadowToast.getTextOfLatestToast());

        // "short" has 5 characters, one under the minimum of 6.
        fill(signup, "newuser", "newuser@example.com", "short");
        signup.findViewById(R.id.buttonSignup).performClick();
        assertEquals("Password should be minimum length of 6 and maximum length of 15", ShadowToast.getTextOfLatestToast());
        // No dialog at all was shown over the three attempts, so the account kind was never asked
        // for.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void forgotPasswordShowsTheServersRemarks() throws Exception {
        ForgetPasswordActivity forgot = openFromLogin(R.id.tv_forgotPwd, ForgetPasswordActivity.class);
        type(forgot, R.id.editTextUserName, "demo");
        type(forgot, R.id.editTextEmail, "demo@example.com");
        forgot.findViewById(R.id.buttonForgetPassword).performClick();
        // alerts leaves loading spinners out, so the first entry is the server's remark rather
        // than the progress dialog.
        await(() -> !alerts().isEmpty());
        assertEquals("Password reset instructions have been sent to demo@example.com.", alerts().get(0));
    }

    @Test
    public void forgotPasswordNeedsAUserNameAndAValidEmail() throws Exception {
        ForgetPasswordActivity forgot = openFromLogin(R.id.tv_forgotPwd, ForgetPasswordActivity.class);
        type(forgot, R.id.editTextUserName, "demo");
        type(forgot, R.id.editTextEmail, "demo.example.com");
        forgot.findViewById(R.id.buttonForgetPassword).performClick();
        // The e-mail has no @; after 300 ms of delays the snackbar must be showing and no alert,
        // meaning no server remark came back.
        idle(300);
        assertEquals("Please enter your user name and a valid e-mail.", snackbar(forgot));
        assertTrue(alerts().isEmpty());
    }
}
