/*
 * Stores an account config map and a country config map through ConfigBizSpHelper, then reads them
 * through UcConfigManager with defaults. A key in the country map overrides the account map, and a
 * missing key returns the default. getTypeValue parses JSON values.
 */
package com.platform.usercenter.configcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UcConfigManagerTest {

    @Test
    public void answersFromStoredConstantsCountryFirstAndFallsBackToDefaults() {
        BaseApp.mContext = ApplicationProvider.getApplicationContext();
        Map<String, String> account = new HashMap<>();
        account.put("acReddotDays", "3");
        account.put("acReddotCount", "1");
        account.put("pkgList", "[\"a\",\"b\"]");
        account.put("broken", "[");
        ConfigBizSpHelper.setStringMap(BaseApp.mContext, "key_account_config", account);
        Map<String, String> country = new HashMap<>();
        country.put("acReddotCount", "4");
        ConfigBizSpHelper.setStringMap(BaseApp.mContext, "key_account_country_config", country);

        UcConfigManager manager = UcConfigManager.getInstance();
        assertEquals("3", manager.getValue("acReddotDays", "7", String.class));
        // acReddotCount is "1" in the account map and "4" in the country map. The country value 4
        // wins and comes back as an Integer.
        assertEquals(Integer.valueOf(4), manager.getValue("acReddotCount", 2, Integer.class));
        // No map has the key, so the default 9 is returned.
        assertEquals(Integer.valueOf(9), manager.getValue("missing", 9, Integer.class));
        // "[\"a\",\"b\"]" parses to a list of two items.
        List<String> list = manager.getTypeValue("pkgList", null, List.class);
        assertEquals(2, list.size());
        // "[" does not parse as JSON. The result is null, not the default List.of("x").
        assertNull(manager.getTypeValue("broken", List.of("x"), List.class));
    }
}
