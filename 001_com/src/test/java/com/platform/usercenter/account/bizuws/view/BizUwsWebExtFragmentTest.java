/*
 * Opens the verification system's web activity as the verification flow does and works on the
 * BizUwsWebExtFragment it adds under "@webext_root_tag". The first test checks that the page
 * address was loaded and that the web view's client is a BizUwsWebViewClient. The second test
 * fakes a connected Wi-Fi network and calls the client's callbacks by hand, in order. It expects
 * loading on start, the error view shown on a host-lookup error, and the error view hidden with
 * the content shown once a new load starts and finishes. Each test closes its activity through the
 * holder array.
 */
package com.platform.usercenter.account.bizuws.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity;
import com.platform.usercenter.verifysystembasic.verifybasic.GeneratedRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Runs under the manifest's application, which the page's helpers read their context from. A uws web page of the verification system: the biz uws fragment loads its page and shows loading and network errors over it. */
@RunWith(RobolectricTestRunner.class)
public class BizUwsWebExtFragmentTest {

    /**
     * A loopback address, so the page never reaches a real server; the tests check only the
     * recorded address and the client callbacks.
     */
    private static final String PAGE = "https://127.0.0.1/verify/index.html";

    /** Opens the page the way the verification flow does (its JS APIs and its "verify_sys" page style registered first). */
    private BizUwsWebExtFragment open(ActivityController<VerifySysWebExtActivity>[] holder) {
        // Runs before the activity is built, so the registrations are in place when the page is
        // set up.
        GeneratedRegister.init();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VerifySysWebExtActivity.class);
        intent.putExtra("key_web_url", PAGE);
        // Asks for the full-screen form of the page, not the panel form.
        intent.putExtra("key_is_panel", false);
        holder[0] = Robolectric.buildActivity(VerifySysWebExtActivity.class, intent).setup();
        // Runs the work still queued on the main looper, so the fragment is added and its page
        // load is recorded before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The holder gives the caller the controller to close, since the method can return only
        // the fragment.
        return (BizUwsWebExtFragment) holder[0].get().getSupportFragmentManager().findFragmentByTag("@webext_root_tag");
    }

    @Test
    public void theVerificationPageLoadsInTheBizUwsFragment() {
        @SuppressWarnings("unchecked")
        ActivityController<VerifySysWebExtActivity>[] holder = new ActivityController[1];
        BizUwsWebExtFragment page = open(holder);
        try {
            // The shadow records the last address passed to loadUrl.
            assertEquals(PAGE, shadowOf(page.mWebView).getLastLoadedUrl());
            assertTrue(shadowOf(page.mWebView).getWebViewClient() instanceof BizUwsWebViewClient);
        } finally {
            holder[0].close();
        }
    }

    /** A connected Wi-Fi network, named as a device names it (Robolectric's default network has no type name). */
    private static void connectWifi() {
        // Arguments in order: detailed state, network type, subtype 0, available, and state.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the private type name directly, because the factory above does not fill it in.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    @Test
    public void aNetworkErrorHidesThePageBehindTheErrorViewUntilAPageLoads() {
        // Set before the page opens, so the fragment sees a connected network from the start.
        connectWifi();
        @SuppressWarnings("unchecked")
        ActivityController<VerifySysWebExtActivity>[] holder = new ActivityController[1];
        BizUwsWebExtFragment page = open(holder);
        try {
            WebViewClient client = shadowOf(page.mWebView).getWebViewClient();

            client.onPageStarted(page.mWebView, PAGE, null);
            // The start callback stamps a positive start time and switches the error view to
            // loading.
            assertTrue(page.pageStartTime > 0);
            assertTrue(page.mErrorView.isLoading());

            // The four-argument onReceivedError with ERROR_HOST_LOOKUP; afterwards loading stops
            // and the error view stays visible over the page.
            client.onReceivedError(page.mWebView, WebViewClient.ERROR_HOST_LOOKUP, "no host", PAGE);
            assertFalse(page.mErrorView.isLoading());
            assertEquals(View.VISIBLE, page.mErrorView.getVisibility());

            // A new start followed by finish is what clears the error; the test does not check the
            // state between these two calls.
            client.onPageStarted(page.mWebView, PAGE, null);
            client.onPageFinished(page.mWebView, PAGE);
            assertEquals(View.GONE, page.mErrorView.getVisibility());
            assertEquals(View.VISIBLE, page.mContentLayout.getVisibility());
        } finally {
            holder[0].close();
        }
    }
}
