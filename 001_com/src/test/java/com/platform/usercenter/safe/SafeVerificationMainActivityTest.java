package com.platform.usercenter.safe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.support.webview.WebViewFragment;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;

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
        detail.pageUrl = "https://example.com/face";
        detail.contactId = "c1";
        SafeGetVerificationStatusProtocol.Auth auth = new SafeGetVerificationStatusProtocol.Auth();
        auth.detailList = new ArrayList<>(List.of(detail));
        auth.detailSize = 1;
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult status = new SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult();
        status.processToken = "pt";
        status.authList = new ArrayList<>(List.of(auth));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SafeVerificationMainActivity.class)
                .putExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST", new UCVerifyRequestEntity(null, "key", "1", "", false))
                .putExtra("intent_extra_safe_status_result", status);
        try (ActivityController<SafeVerificationMainActivity> controller = Robolectric.buildActivity(SafeVerificationMainActivity.class, intent).create().start()) {
            // (not resumed: onResume's call into the page's script would be the last load)
            WebViewFragment page = (WebViewFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
            assertEquals("https://example.com/face?processToken=pt&contactId=c1&isVerify=true", shadowOf(page.webView).getLastLoadedUrl());
        }
    }
}
