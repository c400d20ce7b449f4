package com.platform.account.sign.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteBean;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ui.OlderSignedIn;

import com.ixlalor.account.R;

import org.junit.Test;

import java.util.HashMap;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AcVelneVexActivityTest {

    @Test
    public void skippingTheBootGuideClosesItWithASkipResult() {
        try (ActivityController<AcVelneVexActivity> controller = Robolectric.buildActivity(AcVelneVexActivity.class).setup()) {
            AcVelneVexActivity activity = controller.get();
            activity.findViewById(R.id.tv_right).performClick();

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            String result = shadowOf(activity).getResultIntent().getStringExtra("notifyResult");
            assertTrue(result, result.contains("\"skip\""));
        }
    }

    @Test
    public void afterTheSignInThePageReportsTheAccountToTheWizard() throws Exception {
        NewerStandin standin = new NewerStandin();
        // the setup wizard, another app, starts the page naming itself
        PackageInfo wizard = new PackageInfo();
        wizard.packageName = "com.example.wizard";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wizard);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AcVelneVexActivity.class).putExtra("extra_package_name", wizard.packageName);
        try (ActivityController<AcVelneVexActivity> controller = Robolectric.buildActivity(AcVelneVexActivity.class, start).setup()) {
            AcVelneVexActivity activity = controller.get();
            activity.findViewById(R.id.btn_login).performClick();
            Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
            // the sign-in screen signs the account in for the wizard (the newer sign-in chain's calls, the wizard as
            // their source) and answers RESULT_OK
            String process = standin.check();
            String ticket = standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket;
            assertTrue(standin.helper.executeSync(standin.service().complete(new LoginRegisterCompleteBean(process, ticket, false))).isSuccess());
            AcTokenManager.getInstance().ticket2Token(new HashMap<>(), new AcSourceInfo(new BizAppInfo(wizard.packageName, "0", "", "", "")), ticket, "LOGIN");
            shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
            assertTrue(OlderSignedIn.await(activity::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            String result = shadowOf(activity).getResultIntent().getStringExtra("notifyResult");
            assertTrue(result, result.contains("50001001") && result.contains("authToken"));
        } finally {
            standin.stop();
        }
    }

    @Test
    public void theSignInButtonOpensTheSignInScreen() {
        try (ActivityController<AcVelneVexActivity> controller = Robolectric.buildActivity(AcVelneVexActivity.class).setup()) {
            AcVelneVexActivity activity = controller.get();
            activity.findViewById(R.id.btn_login).performClick();
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(AccountLoginMainActivity.class.getName(),
                    activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        }
    }
}
