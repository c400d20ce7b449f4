/*
 * Starts the safe-verification activities from an intent that carries a UCVerifyRequestEntity and
 * a hand-built verification status whose single step is faceVerify with a page URL. The first test
 * uses SafeVerificationMainActivity with the old parser package's types and checks which address
 * its web page loads. The second uses SafeVerificationMainActivity2 with the other parser
 * package's types. It gives an empty process token and checks what the activity sends back through
 * the caller's Messenger.
 */
package com.platform.usercenter.safe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.support.webview.WebViewFragment;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SafeVerificationMainActivityTest {

    @Test
    public void aStepTheAppCannotDoOpensItsPageWithTheProcessToken() {
        SafeGetVerificationStatusProtocol.Detail detail = new SafeGetVerificationStatusProtocol.Detail();
        detail.operateType = "faceVerify";
        // This page URL, with the process token and contactId set here, makes up the address
        // expected at the end.
        detail.pageUrl = "https://example.com/face";
        detail.contactId = "c1";
        SafeGetVerificationStatusProtocol.Auth auth = new SafeGetVerificationStatusProtocol.Auth();
        auth.detailList = new ArrayList<>(List.of(detail));
        // detailSize matches the list's single entry.
        auth.detailSize = 1;
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult status = new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult();
        status.processToken = "pt";
        status.authList = new ArrayList<>(List.of(auth));
        // The request carries a null Messenger, so this test looks only at the loaded page.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SafeVerificationMainActivity.class)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", new UCVerifyRequestEntity(null, "key", "1", "", false))
                .putExtra("intent_extra_safe_status_result", status);
        try (ActivityController<SafeVerificationMainActivity> controller = Robolectric.buildActivity(SafeVerificationMainActivity.class, intent).create().start()) {
            // (not resumed: onResume's call into the page's script would be the last load)
            WebViewFragment page = (WebViewFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
            // The process token, the detail's contactId and isVerify=true are appended to the
            // step's page URL as query parameters, in that order.
            assertEquals("https://example.com/face?processToken=pt&contactId=c1&isVerify=true", shadowOf(page.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void aStatusWithoutAProcessTokenTellsTheCallerTheVerificationFailed() {
        // Same shape as the first test but from the other parser package, and with no contactId.
        com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol.Detail detail = new com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol.Detail();
        detail.operateType = "faceVerify";
        detail.pageUrl = "https://example.com/face";
        com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol.Auth auth = new com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol.Auth();
        auth.detailList = new ArrayList<>(List.of(detail));
        auth.detailSize = 1;
        com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult status = new com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult();
        // An empty process token is the case under test.
        status.processToken = "";
        status.authList = new ArrayList<>(List.of(auth));
        // the calling app's messenger, as it hands it over with its request
        List<Bundle> answers = new ArrayList<>();
        // The Handler runs on the main looper, so answers are delivered only when that looper is
        // idled.
        Messenger caller = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(msg.getData());
            }
        });
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SafeVerificationMainActivity2.class)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", new UCVerifyRequestEntity(caller, "key", "1", "", false))
                .putExtra("intent_extra_safe_status_result", status);
        // Only create() is run. The answer must follow from creation once the looper is idled.
        try (ActivityController<SafeVerificationMainActivity2> controller = Robolectric.buildActivity(SafeVerificationMainActivity2.class, intent).create()) {
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one answer reaches the caller.
            assertEquals(1, answers.size());
            // The result sits in the message's data bundle under
            // KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT.
            UCVerifyResultEntity result = answers.get(0).getParcelable("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
            assertEquals("VERIFY_RESULT_CODE_FAILED", result.errorCode);
        }
    }
}
