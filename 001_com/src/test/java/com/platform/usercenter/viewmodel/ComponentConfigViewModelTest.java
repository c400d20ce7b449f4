/*
 * Drives ComponentConfigViewModel with a server config response and checks how splitConfig,
 * switchConfig, switchDowngradeByVoice and splitConfigWithRegister pick and reorder entries. Each
 * ConfigMap has a type, a name and an ordered list of methods. loadByServer stores the maps, and a
 * split must run before the primary and other entries are read. Every test works on a view model
 * rebuilt in setUp.
 */
package com.platform.usercenter.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.data.ComponentConfigData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ComponentConfigViewModelTest {

    private ComponentConfigViewModel viewModel;

    @Before
    public void setUp() {
        // The static context is set first, so the view model built on the next line runs against
        // this test's application.
        BaseApp.mContext = ApplicationProvider.getApplicationContext();
        // The first argument is a factory that makes a new MutableLiveData each time; all three
        // boolean flags are passed as false.
        viewModel = new ComponentConfigViewModel(MutableLiveData::new, new ProtocolHelper(), false, false, false);
    }

    private static ComponentConfigData.ConfigMap map(String type, String name, String... config) {
        return new ComponentConfigData.ConfigMap(type, name, Arrays.asList(config));
    }

    /**
     * "biz" and "CN" are fixed values for the response's first two fields; only the list of maps
     * changes from test to test.
     */
    private void load(ComponentConfigData.ConfigMap... maps) {
        viewModel.loadByServer(new ComponentConfigData.Response("biz", "CN", Arrays.asList(maps)));
    }

    @Test
    public void serverConfigIsSplitIntoPrimaryAndOtherMethods() {
        // Trace: the PRIORITY_CONFIG map with ENABLE turns half-screen on. The first MOBILE_EMAIL
        // map, MOBILE, becomes primary, so VERIFY_CODE is the primary name and PD the secondary
        // key. The names join as MOBILE/EMAIL and the primary's methods as VERIFY_CODE/PD. EMAIL
        // is left as the only other config.
        load(map("PRIORITY_CONFIG", "HALF_SCREEN", "ENABLE"),
                map("MOBILE_EMAIL", "MOBILE", "VERIFY_CODE", "PD"),
                map("MOBILE_EMAIL", "EMAIL", "PD"));

        viewModel.splitConfig();

        assertTrue(viewModel.getHalfEnabled());
        assertEquals("MOBILE", viewModel.getPrimaryConfig().getName());
        assertEquals("VERIFY_CODE", viewModel.getPrimaryName());
        assertEquals("PD", viewModel.getSecondaryMobileOrEmailKey());
        assertEquals("MOBILE/EMAIL", viewModel.getCurrentOrders());
        assertEquals("VERIFY_CODE/PD", viewModel.getCurrentPageOrders());
        assertEquals(1, viewModel.getOtherConfigLiveData().getValue().size());
        assertEquals("EMAIL", viewModel.getOtherConfigLiveData().getValue().get(0).getName());
    }

    @Test
    public void switchingWithinThePrimaryMovesTheMethodFirst() {
        load(map("MOBILE_EMAIL", "MOBILE", "VERIFY_CODE", "PD"), map("MOBILE_EMAIL", "EMAIL", "PD"));
        viewModel.splitConfig();

        // Choosing PD on the primary moves it to the front, so [VERIFY_CODE, PD] becomes [PD,
        // VERIFY_CODE]; the entry is not marked as register.
        viewModel.switchConfig(viewModel.getPrimaryConfig(), "PD");

        assertEquals(Arrays.asList("PD", "VERIFY_CODE"), viewModel.getPrimaryConfig().getConfig());
        assertEquals("PD", viewModel.getPrimaryName());
        assertFalse(viewModel.getPrimaryConfig().isRegister());
    }

    @Test
    public void downgradingTheOnlyVoiceMethodSwitchesToTheNextEntry() {
        load(map("MOBILE_EMAIL", "MOBILE", "VOICE"), map("MOBILE_EMAIL", "EMAIL", "PD"));
        viewModel.splitConfig();

        // MOBILE offers only VOICE, so downgrading leaves it with no method, and the next entry
        // EMAIL becomes primary with PD as its method.
        viewModel.switchDowngradeByVoice();

        assertEquals("EMAIL", viewModel.getPrimaryConfig().getName());
        assertEquals("PD", viewModel.getPrimaryName());
    }

    @Test
    public void registerSwitchPutsVerifyCodeFirstAndMarksTheStoredEntry() {
        load(map("MOBILE_EMAIL", "MOBILE", "PD", "VERIFY_CODE"));

        // No splitConfig call comes first: splitConfigWithRegister splits on its own, puts
        // VERIFY_CODE ahead of PD and flags the stored map itself as register.
        viewModel.splitConfigWithRegister();

        assertEquals(Arrays.asList("VERIFY_CODE", "PD"), viewModel.getPrimaryConfig().getConfig());
        assertTrue(viewModel.getConfigMaps().get(0).isRegister());
    }
}
