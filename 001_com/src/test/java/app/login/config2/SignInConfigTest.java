/*
 * Drives the sign-in flow from the router's sign-in provider into AccountLoginMainActivity, with
 * NewerStandin serving a configuration that lists phone before email. The test accepts the first
 * dialog, then runs the main looper until the account input appears, and checks that the input
 * shows the phone hint and that the list of other ways holds one item. A NewerStandin is made
 * before each test and stopped after it.
 */
package app.login.config2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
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

import java.time.Duration;

import router.core.Router;

/** The newer sign-in screen offers the ways to sign in that the server's configuration names (identity/v1/config/login). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInConfigTest {
    /**
     * Made in setUp and stopped in tearDown, so each test talks to its own server.
     */
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        // an earlier test's sign-in leaves the token manager's signed-in flag set: read it again from this test's database
        AcTokenManager.getInstance().hasPrimaryToken();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theScreenSignsInByTheConfiguredMainWayAndListsTheOthers() throws Exception {
        // without a configuration this device signs in by e-mail first: the server puts the phone first
        standin.server.setSignInTypes("phone", "email");
        // The provider is reached through the router, and the intent it starts is recorded by the
        // application's shadow rather than launched.
        Application app = ApplicationProvider.getApplicationContext();
        ((IAcSignInProvider) Router.getInstance().buildPostcard("/sign_in/provider").navigation())
                .startLoginForResult(app, new AcLoginExtra(new AcLoginExtra.SourceExtra(app.getPackageName(), "1", "", "", "")), 0);
        // The recorded intent, with the extras the provider put in, is used to build the sign-in
        // activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // try-with-resources closes the controller, which tears the activity down even if an
        // assertion fails.
        try (ActivityController<AccountLoginMainActivity> controller = Robolectric.buildActivity(AccountLoginMainActivity.class, intent).setup()) {
            AccountLoginMainActivity activity = controller.get();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the CTA dialog
            // Polls up to 100 times, idling the main looper for 50 ms and sleeping 50 ms, until
            // the account input has been inflated.
            for (int i = 0; i < 100 && activity.findViewById(R.id.input_account) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            // One more second of looper time lets pending work on the screen finish before the
            // hint is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            NoMarginCOUICardSingleInputView account = activity.findViewById(R.id.input_account);
            // The phone hint shows that phone, the first configured type, became the main way to
            // sign in.
            assertEquals(activity.getString(R.string.ac_string_input_phone_hint), account.getEditText().getHint().toString());
            // the other ways: e-mail alone
            assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_component_list)).getAdapter().getItemCount());
        }
    }
}
