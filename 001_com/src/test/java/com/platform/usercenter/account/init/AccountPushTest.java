package com.platform.usercenter.account.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.account.push.AccountInfoHelper;
import com.platform.usercenter.push.PushServiceAfterQ;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import router.core.Router;

/**
 * An account push (type custom_other_type) arriving at the push service, once the user has agreed to the app's consent
 * dialog, reaches the older account SDK's push processor through AccountManager's push part: an account-cancel push
 * signs the cancelled account out.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountPushTest {
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @Before
    public void signInAndAgree() throws Exception {
        signedIn.signIn();
        agree();
        assertTrue(OlderSignedIn.await(() -> AccountInfoHelper.getAccountInfo() != null));
    }

    public static void agree() {
        // the user agrees to the app's consent dialog, as the newer sign-in screen shows it (the consent state that the
        // executor checks through /cta/provider)
        Application app = ApplicationProvider.getApplicationContext();
        ((IAcSignInProvider) Router.getInstance().buildPostcard("/sign_in/provider").navigation())
                .startLoginForResult(app, new AcLoginExtra(new AcLoginExtra.SourceExtra(app.getPackageName(), "1", "", "", "")), 0);
        try (ActivityController<AccountLoginMainActivity> screen =
                     Robolectric.buildActivity(AccountLoginMainActivity.class, shadowOf(app).getNextStartedActivity()).setup()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anAccountCancelPushSignsTheCancelledAccountOut() throws Exception {
        String ssoid = AccountInfoHelper.getAccountInfo().getAccountInfo().getSsoid();
        assertNotNull(ssoid);
        push(ssoid);
        assertTrue(OlderSignedIn.await(() -> AccountInfoHelper.getAccountInfo() == null));
    }

    /** A cancel push that names no account is for the signed-in one. */
    @Test
    public void anAccountCancelPushWithoutAnAccountSignsTheSignedInAccountOut() throws Exception {
        push(null);
        assertTrue(OlderSignedIn.await(() -> AccountInfoHelper.getAccountInfo() == null));
    }

    /**
     * A cancel push signs out only the account it names: one for another account leaves the older sign-in's account
     * and the newer sign-in's signed in, one that names no account leaves the newer sign-in's (as its push handler
     * ignores it); one for the newer sign-in's account signs that one out.
     */
    @Test
    public void anAccountCancelPushSignsOutOnlyTheAccountItNames() throws Exception {
        String olderServer = System.getProperty("uc.server.url");
        NewerStandin newer = new NewerStandin();
        try {
            String process = newer.check();
            newer.finish(process, newer.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
            push("another-account");
            // (two seconds for a sign-out to show)
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(25);
            }
            // (the setting that tells other apps whether an account is signed in)
            assertEquals(1, Settings.System.getInt(ApplicationProvider.getApplicationContext().getContentResolver(), "USERCENTER_ACCOUNT_LOGIN", 0));
            assertNotNull(AccountInfoHelper.getAccountInfo());
            assertTrue(AcTokenManager.getInstance().isLogin());
            push(null);
            assertTrue(OlderSignedIn.await(() -> AccountInfoHelper.getAccountInfo() == null));
            assertFalse(OlderSignedIn.await(() -> !AcTokenManager.getInstance().isLogin()));
            push(Router.getInstance().getService(ICoreProvider.class).getDbUserInfo().ssoid);
            assertTrue(OlderSignedIn.await(() -> !AcTokenManager.getInstance().isLogin()));
        } finally {
            newer.stop();
            System.setProperty("uc.server.url", olderServer);
        }
    }

    /** An account-cancel push (type custom_other_type) for the account, as the push service gets it. */
    public static void push(String relatedSsoid) {
        Application app = ApplicationProvider.getApplicationContext();
        JsonObject account = new JsonObject();
        account.addProperty("pushType", "ACCOUNT_CANCEL");
        account.addProperty("loginStatus", "ALL");
        if (relatedSsoid != null) {
            account.addProperty("relatedSsoid", relatedSsoid);
        }
        account.add("pushContent", new JsonObject());
        JsonObject body = new JsonObject();
        body.addProperty("pushType", "custom_other_type");
        body.addProperty("pushContent", account.toString());
        JsonObject message = new JsonObject();
        message.addProperty("content", body.toString());

        Robolectric.setupService(PushServiceAfterQ.class).processMessage(app, new Gson().fromJson(message, DataMessage.class));
    }
}
