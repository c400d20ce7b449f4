/*
 * Checks the answer that ThirdPartBindHelper sends back to another app when the user presses back
 * on the bind page. An OlderSignedIn fixture, made once for the class and stopped after it, signs
 * an account in. The test waits until ARouter's account provider reports that account. It then
 * builds an intent carrying the caller's Messenger, initialises the helper with it and presses
 * back. Finally it reads the result code from the bind-info JSON in the message the Messenger
 * received.
 */
package com.platform.usercenter.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.ui.OlderSignedIn;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The bind page opened by another app with its messenger: what that app hears back. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThirdPartBindHelperTest {
    /**
     * Shared by every test in the class: made in startServer and stopped in stopServer.
     */
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @Test
    public void backOnTheBindPageIsReportedAsACancel() throws Exception {
        signedIn.signIn();
        // The sign-in completes asynchronously; assertTrue fails the test if await gives up before
        // the provider returns an account.
        assertTrue(OlderSignedIn.await(() -> ARouter.getInstance().navigation(IAccountCoreProvider.class).account() != null));
        Message[] heard = new Message[1];
        // Copies the message with Message.obtain, because Android recycles a Message once its
        // handler returns and its data would otherwise be lost.
        Messenger caller = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            heard[0] = Message.obtain(msg);
            return true;
        }));
        Intent intent = new Intent().putExtra(CommonConstants.EXTRA_REQUEST_BIND_MESSENGER_KEY, caller);
        try (ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup()) {
            ThirdPartBindHelper helper = new ThirdPartBindHelper();
            // The helper reads the caller's messenger from the intent under
            // EXTRA_REQUEST_BIND_MESSENGER_KEY.
            helper.initThirdParams(intent, screen.get());
            helper.onBackPressed();
            // The reply is posted to the main-looper handler, so it only lands in heard[0] once
            // the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject result = new JSONObject(heard[0].getData().getString(CommonConstants.EXTRA_RESULT_USERCENTER_BIND_INFO));
            // The result code the caller expects after a back press on the bind page.
            assertEquals(30001004, result.getInt("resultCode"));
        }
    }
}
