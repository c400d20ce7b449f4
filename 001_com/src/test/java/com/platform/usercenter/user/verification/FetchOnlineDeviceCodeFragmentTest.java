/*
 * Drives the online-device-code screen the way the login-security page opens it, and checks which
 * dialog intent it starts. setUp first initialises BaseApp and AppContextHolder and creates
 * OlderStandin. It then replaces the secondary-token table with a single row for this package,
 * whose token comes from the server's signInElsewhere for the account on "Phone". fetch opens
 * UserVerificationActivity, waits past the button's start-up guard, clicks the button, and polls
 * for the started activity. When the server holds a device-code request, the dialog intent carries
 * the code; when it does not, the dialog opens with no extras.
 */
package com.platform.usercenter.user.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.R;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.newcommon.db.AccountDbOperateHelper;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FetchOnlineDeviceCodeFragmentTest {

    /**
     * Created in setUp, before the token table is filled from its server, and stopped in tearDown.
     */
    private OlderStandin standin;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.init(app);
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        standin = new OlderStandin();
        // The database helper is set up here, before the token insert that follows.
        NewDBHandlerHelper.init(AccountDbOperateHelper.getInstance());
        DBSecondaryTokenEntity token = new DBSecondaryTokenEntity();
        token.pkgName = app.getPackageName();
        token.secondaryToken = standin.server.signInElsewhere(standin.account, "Phone");
        // Clearing and inserting in one call leaves exactly this one row, so tokens from earlier
        // tests cannot be picked instead.
        NewDBHandlerHelper.clearTableAndInsertSecondaryTokens(Collections.singletonList(token));
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /** Opens the code screen as the login-security page does, presses its button and returns what it started. */
    private Intent fetch() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UserVerificationActivity.class)
                .putExtra("EXTRA_VALEDATE_TYPE", "VALEDATE_TYPE_FETCH_ONLINE_DEVICE_CODE");
        // The controller is built without setup so the theme can be applied before onCreate.
        ActivityController<UserVerificationActivity> controller = Robolectric.buildActivity(UserVerificationActivity.class, intent);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        UserVerificationActivity activity = controller.setup().get();
        // the button takes no click within half a second of the device's start (Robolectric's clock starts at 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // By this point the looper has advanced one second, past the half-second guard, so the
        // click is accepted.
        activity.findViewById(R.id.btn_fetch_online_device_code).performClick();
        Intent started = null;
        // Polls up to 250 times, sleeping 20 ms of real time and idling the looper on each pass
        // (about 5 s in all). It returns null if nothing was started in that time, which both
        // tests reject.
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void theButtonFetchesTheCodeAndShowsItInTheDialog() throws Exception {
        // The property holds only during the code request and is cleared in finally, even if the
        // request throws, so it cannot reach the other test.
        System.setProperty("standin.code", "482913");
        try {
            standin.server.requestTrustedDeviceCode(standin.account);
        } finally {
            System.clearProperty("standin.code");
        }

        Intent started = fetch();

        assertNotNull(started);
        assertEquals(UserVerificationDialogActivity.class.getName(), started.getComponent().getClassName());
        // The code passed in through the property is the one the dialog receives.
        assertEquals("482913", started.getStringExtra("EXTRA_VALIDATECODE"));
    }

    @Test
    public void withoutACodeRequestTheEmptyDialogOpens() throws Exception {
        Intent refused = fetch();

        assertNotNull(refused);
        assertEquals(UserVerificationDialogActivity.class.getName(), refused.getComponent().getClassName());
        // Null extras means the intent carries no code and no other extra.
        assertNull(refused.getExtras());
    }
}
