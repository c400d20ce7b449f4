package com.platform.usercenter.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.platform.usercenter.account.R;
import com.platform.usercenter.di.FamilyShareInject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The settings guide opened for its family sharing link (dl_name /account/family_share) goes to the family graph it
 * nests: the family home, its pages injected by the family module in this host, puts the page its query chooses.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingGuideFamilyShareTest {

    @Test
    public void theFamilyLinkOpensTheFamilyHomeInTheSettingsGuide() throws Exception {
        // as in a new process: no family page has been opened yet
        ReflectionHelpers.setStaticField(FamilyShareInject.class, "INSTANCE", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSettingGuideActivity.class)
                .putExtra("dl_name", "/account/family_share");
        try (ActivityController<UserSettingGuideActivity> controller = Robolectric.buildActivity(UserSettingGuideActivity.class, intent).setup()) {
            assertTrue(OlderSignedIn.await(() -> {
                View hint = controller.get().findViewById(R.id.tvVersionHint);
                return hint != null && hint.isShown();
            }));
        }
    }
}
