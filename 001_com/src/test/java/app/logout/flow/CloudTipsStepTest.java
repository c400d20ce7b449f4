package app.logout.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The newer sign-out with the cloud app (CloudPackages.cloudPackage, version 200 or later) installed: once the user
 * confirms the sign-out, the cloud tips step offers the choice to keep the data on the device or delete it, or to cancel.
 * CloudPackages reads once a process whether the cloud app is installed: the test runs in its own sandbox (its own
 * instrumentation configuration), where the app's classes load after the test installs it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "app.install")
public class CloudTipsStepTest {
    private NewerStandin standin;
    private ActivityController<AcLogoutMainActivity> controller;
    private AcLogoutMainActivity page;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        standin.stop();
    }

    @Test
    public void signingOutOffersToKeepOrDeleteTheData() throws Exception {
        Dialog choices = confirmSigningOut();
        assertNotNull(OlderSignedIn.findText(choices.getWindow().getDecorView(), page.getString(com.ixlalor.account.R.string.ac_string_exit_keep_in_device)));
        assertNotNull(OlderSignedIn.findText(choices.getWindow().getDecorView(), page.getString(com.ixlalor.account.R.string.ac_string_exit_delete_from_device)));
    }

    /** Cancel on the choice ends the sign-out: the account stays signed in, and the page offers its button again. */
    @Test
    public void cancellingTheChoiceLeavesTheAccountSignedIn() throws Exception {
        confirmSigningOut().findViewById(android.R.id.button2).performClick();
        TextView button = page.findViewById(com.ixlalor.account.R.id.btn_logout);
        runUntil(button::isClickable);
        assertEquals(page.getString(com.ixlalor.account.R.string.ac_string_userinfo_user_settings_user_logout_lable), button.getText().toString());
        assertFalse(page.isFinishing());
        assertTrue(AcTokenManager.getInstance().isLogin());
    }

    /** Delete with its verification page passed: the page's ticket signs the account out. */
    @Test
    public void deletingWithThePagePassedSignsOut() throws Exception {
        confirmSigningOut().findViewById(android.R.id.button1).performClick();
        runUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        // set up and shown without visible()'s idle, which the sign-out button's loading frames never let end
        try (ActivityController<AccountWebViewActivity> verify = Robolectric.buildActivity(AccountWebViewActivity.class,
                shadowOf(page).getNextStartedActivity()).create().start().postCreate(null).resume()) {
            ReflectionHelpers.setField(verify.get(), "mDecor", verify.get().getWindow().getDecorView());
            ReflectionHelpers.callInstanceMethod(verify.get(), "makeVisible");
            WebView web = ((BaseWebViewFragment) verify.get().getSupportFragmentManager().getFragments().get(0)).getWebView(WebView.class);
            String ticket = PassedVerifyPage.ticket(standin.server, NewerStandin.PHONE, web);
            PassedVerifyPage.bridge(web, "vip.onFinish", "{\"ticket\":\"" + ticket + "\",\"id\":\"verification-1\"}", "finish");
            runUntil(page::isFinishing);
        }
        assertTrue(page.isFinishing());
        assertFalse(AcTokenManager.getInstance().isLogin());
    }

    /** Signs in with the cloud app installed, opens the sign-out page and confirms: the cloud tips step's choice. */
    private Dialog confirmSigningOut() throws Exception {
        PackageInfo cloud = new PackageInfo();
        cloud.packageName = "com.heytap.cloud";
        cloud.setLongVersionCode(210);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cloud);
        standin = new NewerStandin();
        standin.server.putVerificationPage("logout");
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        account.logout2.LogoutRemindCache.remindInfoResponse = null;
        controller = Robolectric.buildActivity(AcLogoutMainActivity.class).setup();
        page = controller.get();
        // the page's steps run in the background before it shows the reminders
        assertTrue(OlderSignedIn.await(() -> page.findViewById(com.ixlalor.account.R.id.btn_logout) != null
                && page.findViewById(com.ixlalor.account.R.id.btn_logout).isShown()));
        // the user reads the reminders (the button takes one click a second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(com.ixlalor.account.R.id.btn_logout).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Task by task: the button's loading dots animate frame after frame while the steps run. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.nanoTime() + 20_000_000_000L; System.nanoTime() < end && !done.getAsBoolean(); ) {
            main.runOneTask();
            Thread.sleep(1);
        }
    }
}
