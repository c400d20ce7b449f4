/*
 * Opens a WebExtActivity the way a web route does and invokes "account.logoutDevice" on its root
 * fragment with an "imei" of "867530". The callback turns any fail or error into an assertion
 * failure and ignores success, so the test judges the call by its effects alone. First, the
 * "device_js_event" channel on LiveEventBus must hold a LogoutEventBus carrying that imei. Second,
 * the page activity must be finishing.
 */
package com.platform.usercenter.webview.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.activity.RouterBuilder;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.platform.account.support.eventbus.LogoutEventBus;
import com.platform.usercenter.account.userinfo.login.UserCenter_base_info.GeneratedRegister;
import com.platform.usercenter.provider.LiveEventBus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The online devices' page signs a device out through the bridge: the device list hears it and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class LogoutDeviceExecutorTest {

    @Test
    public void thePageHandsTheDeviceToSignOutToTheDeviceListAndCloses() throws Exception {
        GeneratedRegister.init(); // the user-info module's page APIs, as the app's client registers them at start
        ActivityController<FragmentActivity> caller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Only records the launch intent on the caller; the page activity is then built from that
        // recorded intent.
        new RouterBuilder().setUri(Uri.parse("https://127.0.0.1/devices")).start(caller.get());
        ActivityController<WebExtActivity> opened = Robolectric.buildActivity(WebExtActivity.class,
                shadowOf(caller.get()).getNextStartedActivity()).setup();
        try {
            ((WebExtFragment) opened.get().getSupportFragmentManager().findFragmentByTag("@webext_root_tag"))
                    .invokeJsApi("account.logoutDevice", new JSONObject().put("imei", "867530"), new ApiCallback() {
                        @Override public void success() { }
                        @Override public void success(JSONObject result) { }
                        @Override public void fail(int code, String message) { throw new AssertionError(message); }
                        @Override public void error(int code, String message) { throw new AssertionError(message); }
                    });
            // Runs the work the call posted to the main thread, such as the bus update and the
            // finish, before the assertions read them.
            shadowOf(Looper.getMainLooper()).idle();
            // Reads the last value posted on the channel; if nothing was posted, getValue returns
            // null and the test fails here.
            assertEquals("867530", LiveEventBus.get().with("device_js_event", LogoutEventBus.class).getValue().getImei());
            assertTrue(opened.get().isFinishing());
        } finally {
            // Both activities are closed even when an assertion fails, so nothing leaks into the
            // next test.
            opened.close();
            caller.close();
        }
    }
}
