/*
 * Runs under AccountApplication. It signs an account in through NewerStandin and confirms that
 * ICoreProvider reports it as signed in. It then opens "/account/account_disable" through ARouter
 * and builds AcAccountDisableDialogPanelActivity from the recorded intent. Clicking the dialog's
 * positive button should lead to ICoreProvider reporting the account as signed out.
 */
package com.platform.account.sign.refresh.ui.disable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import router.core.Router;

@RunWith(RobolectricTestRunner.class)
@Config(application = AccountApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcAccountDisableDialogPanelActivityTest {

    @Test
    public void confirmingTheDisabledAccountPanelSignsTheAccountOutOnTheDevice() throws Exception {
        NewerStandin standin = new NewerStandin();
        try {
            String process = standin.check();
            standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
            // The same provider instance is checked both before and after the dialog, so the
            // change in isLogin belongs to this click.
            ICoreProvider core = Router.getInstance().getService(ICoreProvider.class);
            assertTrue(core.isLogin());

            Application app = RuntimeEnvironment.getApplication();
            ARouter.getInstance().build("/account/account_disable").navigation(app);
            // Robolectric records the start instead of launching anything, so the activity is
            // built by hand from the recorded intent.
            Intent started = shadowOf(app).getNextStartedActivity();
            try (ActivityController<AcAccountDisableDialogPanelActivity> controller =
                         Robolectric.buildActivity(AcAccountDisableDialogPanelActivity.class, started).setup()) {
                // Idling lets the panel show its dialog before getLatestDialog reads it. Without
                // this the lookup could return null.
                shadowOf(Looper.getMainLooper()).idle();
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
                // The sign-out can finish after the click returns, so isLogin is awaited rather
                // than checked at once.
                assertTrue(OlderSignedIn.await(() -> !core.isLogin()));
            }
        } finally {
            standin.stop();
        }
    }
}
