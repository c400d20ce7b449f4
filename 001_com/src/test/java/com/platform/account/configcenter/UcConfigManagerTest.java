package com.platform.account.configcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UcConfigManagerTest {

    @Test
    public void valuesArriveParsedAndTellTheCallbacks() {
        UcConfigManager manager = UcConfigManager.getInstance();
        assertEquals(Boolean.FALSE, manager.getKeyValue("test_gray_flag", false, Boolean.class));

        boolean[] told = new boolean[1];
        manager.addAppMapConfigCallback(() -> told[0] = true);
        Map<String, String> config = new HashMap<>();
        config.put("test_gray_flag", "true");
        config.put("test_whitelist", "[\"a.example\",\"b.example\"]");
        config.put("test_broken", "{not json");
        manager.updateConfig(config);

        assertTrue(told[0]);
        assertEquals(Boolean.TRUE, manager.getKeyValue("test_gray_flag", false, Boolean.class));
        assertEquals(new HashSet<>(java.util.Arrays.asList("a.example", "b.example")),
                manager.getDomainUrlSet("test_whitelist", null));
        assertEquals(Integer.valueOf(7), manager.getKeyValue("test_broken", 7, Integer.class));
        assertEquals(Collections.emptySet(), manager.getDomainUrlSet("test_missing", new HashSet<>()));
    }
}
