/*
 * Robolectric tests of the "code not received" sheet on the phone sign-in. signInScreen starts
 * AccountLoginMainActivity through the routed sign-in provider. openSheet then agrees to the first
 * dialog, switches to the code sign-in, types NewerStandin.PHONE and opens the sheet. Each test
 * then picks a row and checks what the server recorded. setUp builds a fresh NewerStandin with
 * phone as the server's sign-in type, and tearDown stops it. Background work is awaited by polling
 * with the main looper idled between polls, and the child fragment and the sheet's adapter are
 * reached through the fragment tree and reflection.
 */
package com.platform.account.sign.dialog.verifymethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.widget.AcPreferenceView;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import account.pwdlogin.ui.AccountVerifyLoginChildFragment;
import inboundsms.InboundSmsFragment;
import router.core.Router;

/** The newer code sign-in's "code not received": the sheet lists the server's other ways for the number (a voice call, a text from the phone). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountOtherVerifyMethodPanelFragmentTest {
    private NewerStandin standin;
    /**
     * Set by openSheet, and read afterwards by a test for the country code that the number was
     * typed under.
     */
    private AccountVerifyLoginChildFragment verify;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        // Called for its effect only; the answer is unused and the call comes before any screen
        // starts.
        AcTokenManager.getInstance().hasPrimaryToken();
        standin.server.setSignInTypes("phone");
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /**
     * Polls up to 200 times, each round advancing main-looper time by 50 ms and sleeping 50 ms of
     * real time, so it gives up after about 10 s. It never fails on timeout; the caller's
     * assertions do. A final idle runs whatever the last round posted.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the fragment tree depth-first: each fragment is matched itself, or else its
     * children are searched. The first match wins, and null is returned when there is none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            T found = cls.isInstance(f) ? cls.cast(f) : find(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the code sign-in for the phone number, types it and opens the "code not received" sheet; the sheet's ways once listed. */
    private VerifyMethodAdapter openSheet(AccountLoginMainActivity activity) throws Exception {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FragmentManager fm = activity.getSupportFragmentManager();
        // the phone sign-in opens on its password; the user switches to a code
        waitFor(() -> activity.findViewById(R.id.tv_switch_valid_type) != null);
        // A second of main-looper time passes before the click, so the click is not dropped as
        // coming too soon after an earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_switch_valid_type).performClick();
        waitFor(() -> find(fm, AccountVerifyLoginChildFragment.class) != null);
        verify = find(fm, AccountVerifyLoginChildFragment.class);
        verify.accountInput.getEditText().setText(NewerStandin.PHONE);
        // the server offers voice calls to numbers of this calling code
        standin.server.addMobileCode("CN", verify.getCountryCode(), "^\\d+$");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        verify.rightOperateView.performClick();
        // The wait ends only once the sheet exists and its adapter holds ways, since the list can
        // be empty at first.
        waitFor(() -> find(fm, AccountOtherVerifyMethodPanelFragment.class) != null
                && !((VerifyMethodAdapter) ReflectionHelpers.getField(find(fm, AccountOtherVerifyMethodPanelFragment.class), "mAdapter")).verifyTypes.isEmpty());
        return ReflectionHelpers.getField(find(fm, AccountOtherVerifyMethodPanelFragment.class), "mAdapter");
    }

    /** Clicks the sheet's row of a way. */
    private static void choose(VerifyMethodAdapter ways, String way) {
        // The row is created and bound by hand rather than laid out in a RecyclerView. The
        // position comes from the adapter's own verifyTypes list.
        RecyclerView.ViewHolder row = ways.createViewHolder(new RecyclerView(ApplicationProvider.getApplicationContext()), 0);
        ways.bindViewHolder(row, ways.verifyTypes.indexOf(way));
        ((AcPreferenceView) row.itemView).itemLayout.performClick();
    }

    private ActivityController<AccountLoginMainActivity> signInScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        ((IAcSignInProvider) Router.getInstance().buildPostcard("/sign_in/provider").navigation())
                .startLoginForResult(app, new AcLoginExtra(new AcLoginExtra.SourceExtra(app.getPackageName(), "1", "", "", "")), 0);
        return Robolectric.buildActivity(AccountLoginMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void aVoiceCallSendsTheCodeAgain() throws Exception {
        try (ActivityController<AccountLoginMainActivity> controller = signInScreen()) {
            VerifyMethodAdapter ways = openSheet(controller.get());
            assertEquals(List.of("VOICE"), ways.verifyTypes);
            // No code exists for the number before the way is chosen, so the code found afterwards
            // comes from the voice call.
            assertNull(standin.server.lastCode(NewerStandin.PHONE));
            choose(ways, "VOICE");
            waitFor(() -> standin.server.lastCode(NewerStandin.PHONE) != null);
            assertNotNull("a code is sent by voice call", standin.server.lastCode(NewerStandin.PHONE));
            assertNull("the sheet closes", find(controller.get().getSupportFragmentManager(), AccountOtherVerifyMethodPanelFragment.class));
        }
    }

    @Test
    public void aTextFromThePhoneShowsItsCodeAndNumber() throws Exception {
        // Setting the server's inbound number makes it offer INBOUND_SMS after VOICE, as the next
        // assertion checks.
        standin.server.inboundSmsNumber = "10690001";
        try (ActivityController<AccountLoginMainActivity> controller = signInScreen()) {
            VerifyMethodAdapter ways = openSheet(controller.get());
            assertEquals(List.of("VOICE", "INBOUND_SMS"), ways.verifyTypes);
            choose(ways, "INBOUND_SMS");
            // This way's code is recorded under the number with its calling code prefixed, whereas
            // the voice code is looked up by the bare number.
            String from = verify.getCountryCode() + NewerStandin.PHONE;
            FragmentManager fm = controller.get().getSupportFragmentManager();
            // The wait needs three things: the fragment present, a recorded code, and that code
            // shown in randCodeText.
            waitFor(() -> find(fm, InboundSmsFragment.class) != null && standin.server.lastCode(from) != null
                    && find(fm, InboundSmsFragment.class).randCodeText.getText().length() > 0);
            InboundSmsFragment text = find(fm, InboundSmsFragment.class);
            assertEquals(standin.server.lastCode(from), text.randCodeText.getText().toString());
            // The fragment shows the same number the server was given at the start of the test.
            assertEquals("10690001", text.numberText.getText().toString());
        }
    }
}
