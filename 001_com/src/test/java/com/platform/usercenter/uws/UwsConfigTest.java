/*
 * Checks that a UwsConfig built for one product supplies that product's basic-info service to the
 * bridge. The test builds a config for "verify-config-test" with
 * UwsBasicInfoServiceImpl("device-7"). It then runs GetClientContextExecutor for an ExecuteContext
 * that reports the same product id, this activity and a web view on an example.test page, which is
 * given score 100 beforehand. The executor answers through a callback. A latch waits up to 10 s
 * for it, and an AtomicReference carries the response back to the test thread for the assertions.
 */
package com.platform.usercenter.uws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.score.WebProScoreManager;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.heytap.webview.extension.protocol.JsApiResponse;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.sdk.verifysystembasic.static_.UwsBasicInfoServiceImpl;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.executor.basic_info.GetClientContextExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A product's uws config gives its pages' bridge that product's services. */
@RunWith(RobolectricTestRunner.class)
public class UwsConfigTest {
    /**
     * Kept as a field so the After method can close the activity.
     */
    private ActivityController<FragmentActivity> controller;

    @After
    public void closeScreen() {
        // Null when the test failed before building the activity.
        if (controller != null) {
            controller.close();
        }
    }

    @Test
    public void verifyPagesGetTheClientContextFromTheConfiguredBasicInfoService() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        WebView webView = new WebView(activity);
        // The host ends in example.test, the domain given a score on the next line.
        webView.loadUrl("https://verify.example.test/auth");
        WebProScoreManager.getInstance().setDomainScoreListString("[{\"url\":\"example.test\",\"score\":\"100\"}]");

        // build() is called only for its effect; the config it returns is not kept.
        new UwsConfig.Builder(activity).product("verify-config-test")
                .basicInfoService(new UwsBasicInfoServiceImpl("device-7")).build();

        ExecuteContext page = new ExecuteContext() {
            @Override
            public String getProductId() {
                // Must equal the product given to the builder above, since the executor finds the
                // service through this id.
                return "verify-config-test";
            }

            @Override
            public void callJsFunction(String function, JSONObject data) {
            }

            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T extends WebView> T getWebView(Class<T> type) {
                return (T) webView;
            }
        };
        // The latch and atomic reference make the test work whether the callback runs on this
        // thread or on another.
        CountDownLatch answered = new CountDownLatch(1);
        AtomicReference<JsApiResponse> answer = new AtomicReference<>();
        new GetClientContextExecutor().execute(page, new JsApiObject(new JSONObject()), response -> {
            answer.set(response);
            answered.countDown();
        });

        // await returns false after 10 s without an answer, which fails the test before the
        // response is read.
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        assertEquals(0, answer.get().code());
        // "device-7" can only come from the service configured above, which shows the config was
        // used.
        assertEquals("device-7", answer.get().result().getString("deviceId"));
        assertEquals(activity.getPackageName(), answer.get().result().getString("packagename"));
    }
}
