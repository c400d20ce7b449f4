/*
 * Signs an account in through NewerStandin, then opens the credits history page and checks which
 * address it loads. Sign-in happens in setUp and takes three steps: check returns a process value,
 * validate sends a password for that process, and finish completes it with the ticket from
 * validation. The test has the server map business type "v22.creditsPage" to a page under its base
 * url. It then starts BussnissPreLoadWebActivity with the credits-history action and waits until
 * the activity records a url. tearDown stops the standin after each test.
 */
package com.platform.usercenter.user.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.sign.chain.valid.bean.LoginRegisterValidData;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

/** The credits history page of the signed-in account loads the address the server gives for its business (v5.0 get-business-url). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BusinessPageUrlTest {
    /**
     * Created fresh in setUp for each test and stopped in tearDown.
     */
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        AcTokenManager.getInstance().hasPrimaryToken();
        // The same process value is passed to validate and finish below, tying the three calls
        // into one sign-in.
        String process = standin.check();
        AcNetResponse<LoginRegisterValidData, Object> valid = standin.validate(process, "password", new LoginValidatePwdContent("secret1"));
        // If sign-in fails, setUp fails here, before any page is opened.
        assertTrue(standin.finish(process, valid.getData().ticket).isSuccess());
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theCreditsHistoryPageLoadsTheServersAddress() throws Exception {
        // The expected page sits under the server's own base url, so the comparison below checks
        // the address the server returned.
        String page = standin.server.baseUrl() + "credits/history";
        standin.server.putBusinessUrl("v22.creditsPage", page);
        Intent intent = new Intent("com.veldatia.action.activity.credits.history")
                .setClass(ApplicationProvider.getApplicationContext(), BussnissPreLoadWebActivity.class);
        // The controller is built without setup so the theme can be set before onCreate runs.
        try (ActivityController<BussnissPreLoadWebActivity> controller = Robolectric.buildActivity(BussnissPreLoadWebActivity.class, intent)) {
            // the page sets its own toolbar as the action bar: it wants a theme without one
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            BussnissPreLoadWebActivity activity = controller.setup().get();
            // The url arrives asynchronously. Each pass sleeps 50 ms of real time and advances the
            // main looper by 50 ms, for at most 100 passes (about 5 s), stopping as soon as url is
            // set.
            for (int i = 0; i < 100 && activity.url == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            Uri loaded = Uri.parse(activity.url);
            // clearQuery drops the parameters the page appends, so the base address is compared on
            // its own and businessType is checked separately.
            assertEquals(page, loaded.buildUpon().clearQuery().build().toString());
            assertEquals("v22.creditsPage", loaded.getQueryParameter("businessType"));
        }
    }
}
