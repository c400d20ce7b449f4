package com.platform.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivityTest;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RouterCenterActivityTest {
    private static OlderSignedIn device;

    @BeforeClass
    public static void startServer() throws Exception {
        device = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        device.stop();
    }

    /** Another app's link while no one is signed in: the service that opens it after the sign-in keeps it, and the app's
     * sign-in opens; once the user has signed in there, the service opens the link. */
    @Test
    public void aLinkWhileSignedOutOpensAfterTheSignIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).checkActivities(true); // as on a device: starting what no activity declares throws
        com.platform.usercenter.newcommon.cache.AccountCacheManager.getInstance().clear(); // an earlier test's accounts
        host.NewProcessState.ownSignInStore(app); // and the newer sign-ins' (where the older table holds none)
        String link = "app://account/innerbrowser?min_version=1&url=https://example.com/";
        Robolectric.buildActivity(RouterCenterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RouterCenterService.class.getName(), service.getComponent().getClassName());
        assertEquals(link, service.getStringExtra("extra_url"));
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCenterContainerActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(UserCenterContainerActivity.REQUEST_TYPE_SIGN_IN,
                signIn.getIntExtra(UserCenterContainerActivity.EXTRA_REQUEST_TYPE_KEY, 0));

        shadowOf(app).checkActivities(false); // the link is another app's: whatever handles it opens it
        Robolectric.buildService(RouterCenterService.class, service).create().startCommand(0, 1);
        UserCenterMulChooseLoginActivityTest.signInThroughTheContainer(device, signIn);
        assertTrue(OlderSignedIn.await(() -> {
            Intent opened = shadowOf(app).getNextStartedActivity();
            return opened != null && Intent.ACTION_VIEW.equals(opened.getAction()) && link.equals(opened.getDataString());
        }));
    }

    /** A pay link hands its parameters to the payment and closes, without going on to ask for an upgrade. */
    @Test
    public void aPayLinkOnlyPays() {
        String link = "app://account/requestPay?payParams=" + Uri.encode("{\"order\":\"1\"}");
        RouterCenterActivity screen = Robolectric.buildActivity(RouterCenterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
