/*
 * Checks NativeMethodInjectHelper's scan of a registered class. Of BridgeApi's three methods, only
 * toast — public, static and taking (WebView, JSONObject, JsCallback, Handler) — ends up in the
 * registry, under the key "BridgeApi". A second collect with nothing newly registered leaves that
 * entry in place.
 */
package com.platform.usercenter.webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeMethodInjectHelperTest {

    /**
     * One method per case: toast fits the bridge shape, notStatic is an instance method, and
     * wrongArgs takes only two parameters.
     */
    public static class BridgeApi {
        public static void toast(WebView webView, JSONObject param, JsCallback callback, Handler handler) {
        }

        public void notStatic(WebView webView, JSONObject param, JsCallback callback, Handler handler) {
        }

        public static void wrongArgs(WebView webView, JSONObject param) {
        }
    }

    /** Only public static methods of the bridge signature are registered, under the class's simple name. */
    @Test
    public void collectKeepsOnlyBridgeMethods() {
        NativeMethodInjectHelper helper = new NativeMethodInjectHelper(0);
        helper.registerClass(BridgeApi.class).collectNativeMethods();

        Map methods = helper.getMap(false).get("BridgeApi");
        // A size of 1 shows that both notStatic and wrongArgs were skipped.
        assertEquals(1, methods.size());
        assertTrue(methods.containsKey("toast"));
    }

    /** A collect with nothing pending keeps the registry built before. */
    @Test
    public void collectWithNothingPendingKeepsRegistry() {
        NativeMethodInjectHelper helper = new NativeMethodInjectHelper(0);
        helper.registerClass(BridgeApi.class).collectNativeMethods();
        // Nothing has been registered since the first collect.
        helper.collectNativeMethods();

        assertTrue(helper.getMap(false).containsKey("BridgeApi"));
    }
}
