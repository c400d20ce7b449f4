package com.platform.usercenter.provider;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.api.IFamilyShareProvider;
import com.platform.usercenter.components.HtClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older settings guide (SettingGuildViewModel) finds the older family-share provider by its type, for the family
 * invitation's red dot; the newer provider keeps /family/family_share_provider.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyShareProviderLookupTest {

    @Test
    public void theSettingsGuideFindsTheOlderProviderByTypeAndThePathKeepsTheNewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(HtClient.get().getComponentService().getProvider(IFamilyShareProvider.class) instanceof FamilyShareProvider);
        assertTrue(ARouter.getInstance().build("/family/family_share_provider").navigation(app)
                instanceof com.platform.account.family.provider.FamilyShareProvider);
    }
}
