package com.platform.usercenter.account.init;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.account.push.AccountInfoHelper;
import com.platform.usercenter.api.iprovider.IInnerCtaProvider;
import com.platform.usercenter.push.PushServiceAfterQ;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * An account push (type custom_other_type) arriving at the push service reaches the older account SDK's push
 * processor through AccountManager's push part: an account-cancel push signs the cancelled account out.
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
    public void signIn() throws Exception {
        signedIn.signIn();
        // the user has agreed to the terms (the consent state the executor checks)
        ((IInnerCtaProvider) ARouter.getInstance().build("/cta/innerProvider").navigation()).forcePassCta();
    }

    @Test
    public void anAccountCancelPushSignsTheCancelledAccountOut() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(OlderSignedIn.await(() -> AccountInfoHelper.getAccountInfo() != null));
        String ssoid = AccountInfoHelper.getAccountInfo().getAccountInfo().getSsoid();
        assertNotNull(ssoid);
        JsonObject account = new JsonObject();
        account.addProperty("pushType", "ACCOUNT_CANCEL");
        account.addProperty("loginStatus", "ALL");
        account.addProperty("relatedSsoid", ssoid);
        account.add("pushContent", new JsonObject());
        JsonObject body = new JsonObject();
        body.addProperty("pushType", "custom_other_type");
        body.addProperty("pushContent", account.toString());
        JsonObject message = new JsonObject();
        message.addProperty("content", body.toString());

        Robolectric.setupService(PushServiceAfterQ.class).processMessage(app, new Gson().fromJson(message, DataMessage.class));

        assertTrue(OlderSignedIn.await(() -> AccountInfoHelper.getAccountInfo() == null));
    }
}
