/*
 * Drives the email registration screens under Robolectric against the AccountServer that
 * StandinSignIn starts before each test and stops after it. One test submits a password on
 * AccountRegisterEmailPassword, catches the activity it starts, checks the server now holds the
 * address, and builds AccountRegisterEmailVerify from that same intent to read its message. The
 * other enters a dotted address on AccountRegisterEntrance and checks that the address reaches the
 * password screen unchanged. All waiting goes through StandinSignIn.await, which polls and idles
 * the main looper for up to a minute because the server calls answer asynchronously.
 */
package com.ixlalor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * A mail address registered on the password screen (passport/register) opens the verify screen with the address
 * that its starter puts: the screen tells where the activation mail went.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountRegisterEmailVerifyTest {
    private static final String MAIL = "new@example.com";
    private StandinSignIn standin;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so an account registered in one test is not there in the
        // next.
        standin = new StandinSignIn();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void aRegisteredMailAddressIsShownOnTheVerifyScreen() throws Exception {
        // "account_name" is the same extra key that the entrance test finds on the intent it
        // starts.
        Intent intent = new Intent(standin.app, AccountRegisterEmailPassword.class).putExtra("account_name", MAIL);
        try (ActivityController<AccountRegisterEmailPassword> password = Robolectric.buildActivity(AccountRegisterEmailPassword.class, intent).setup()) {
            ((TextView) password.get().findViewById(R.id.account_password_edit)).setText("secret12");
            password.get().findViewById(R.id.account_register_next_button).performClick();
            // A one-element array lets the lambda pass the intent out. getNextStartedActivity
            // removes each intent it returns, so the intent must be kept the first time the call
            // gives a non-null one.
            Intent[] started = new Intent[1];
            StandinSignIn.await(() -> (started[0] = shadowOf(password.get()).getNextStartedActivity()) != null);
            assertEquals(AccountRegisterEmailVerify.class.getName(), started[0].getComponent().getClassName());
            assertNotNull(standin.server.account(MAIL));
            // The verify screen is built from the intent the password screen started, not a new
            // one, so the address can only come through that intent's extras.
            try (ActivityController<AccountRegisterEmailVerify> verify = Robolectric.buildActivity(AccountRegisterEmailVerify.class, started[0]).setup()) {
                assertEquals("An activation mail was sent to " + MAIL,
                        ((TextView) verify.get().findViewById(R.id.account_register_email_verify)).getText().toString());
            }
        }
    }

    @Test
    public void aMailAddressWithDotsInItsNameAndDomainGoesOnToThePasswordScreen() throws Exception {
        String mail = "first.last@mail.example.com";
        Intent intent = new Intent(standin.app, AccountRegisterEntrance.class).putExtra("register_account_type", 1);
        try (ActivityController<AccountRegisterEntrance> entrance = Robolectric.buildActivity(AccountRegisterEntrance.class, intent).setup()) {
            ((CompoundButton) entrance.get().findViewById(R.id.agree_service_agreement)).setChecked(true);
            ((TextView) entrance.get().findViewById(R.id.account_name_edit)).setText(mail);
            entrance.get().findViewById(R.id.account_phone_register_button).performClick();
            View hint = entrance.get().findViewById(R.id.acccount_phone_register_error_hint);
            Intent[] started = new Intent[1];
            // The wait also ends when the error hint shows, so a refused address ends it early.
            // started[0] is then null, and the next line fails with a NullPointerException instead
            // of running the full timeout.
            StandinSignIn.await(() -> (started[0] = shadowOf(entrance.get()).getNextStartedActivity()) != null || hint.isShown());
            assertEquals(AccountRegisterEmailPassword.class.getName(), started[0].getComponent().getClassName());
            // The address must arrive unchanged, dots in both the name and the domain included.
            assertEquals(mail, started[0].getStringExtra("account_name"));
        }
    }
}
