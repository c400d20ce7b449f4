/*
 * Starts AccountDeepLinkService with a waiting URL, then sends it login-result broadcasts,
 * checking that a VIEW activity for that URL starts only when the result is success and a URL was
 * given. Each test starts the service through startService, sends a broadcast built by
 * loginBroadcast, and idles the main looper before reading the started activities.
 */
package com.platform.usercenter.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountDeepLinkServiceTest {

    /**
     * Builds the broadcast the service reacts to: the result code wrapped in a JSON object,
     * Base64-encoded with NO_WRAP and put under the service's user-entity extra; result 30001004,
     * for example, becomes {"result":30001004} before encoding.
     */
    private Intent loginBroadcast(int result) {
        String json = "{\"result\":" + result + "}";
        Intent intent = new Intent(UCHeyTapConstantProvider.getAccountLogin());
        intent.putExtra(AccountDeepLinkService.EXTRA_BROADCAST_ACTION_USERENTITY_KEY,
                Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return intent;
    }

    /**
     * Returns the application so the test sends broadcasts and reads started activities on the
     * same context the service runs in; a null url gives a service with no waiting link.
     */
    private Application startService(String url) {
        Application app = ApplicationProvider.getApplicationContext();
        // the login action's name reads the running package from the holder, as the app's start fills it
        AppContextHolder.init(app);
        Intent start = new Intent(app, AccountDeepLinkService.class).putExtra(AccountDeepLinkService.EXTRA_URL, url);
        // create() and then startCommand with flags 0 and start id 1 run the service's setup, so
        // the URL extra is read before any broadcast is sent.
        Robolectric.buildService(AccountDeepLinkService.class, start).create().startCommand(0, 1);
        return app;
    }

    @Test
    public void successfulLoginOpensTheWaitingLink() {
        Application app = startService("https://example.test/page");

        app.sendBroadcast(loginBroadcast(AccountDeepLinkService.REQ_SUCCESS));
        // Robolectric delivers the broadcast on the main looper, so idling it is what runs the
        // service's handling before the check.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.test/page", opened.getDataString());
    }

    @Test
    public void successfulLoginWithoutAWaitingLinkOpensNothing() {
        Application app = startService(null);

        app.sendBroadcast(loginBroadcast(AccountDeepLinkService.REQ_SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedLoginOpensNothing() {
        Application app = startService("https://example.test/page");

        // A result code other than REQ_SUCCESS, here 30001004, must leave the waiting link
        // unopened.
        app.sendBroadcast(loginBroadcast(30001004));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
