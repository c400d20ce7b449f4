/*
 * Checks that ConfigCache.saveConfig records a host config and a region both in memory and in
 * NetRequestPrefs, together with a fetch timestamp. It also checks that a refresh interval written
 * to the prefs reads back unchanged.
 */
package app.config5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import netrequest.NetRequestPrefs;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {

    @Test
    public void savedHostConfigIsKeptInMemoryAndInThePrefs() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance build a new NetRequestPrefs against this
        // test's context instead of reusing an earlier one.
        NetRequestPrefs.instance = null;
        ConfigCache cache = ConfigCache.ConfigHolder.instance;
        // Region "EU" maps to one base URL, and the same host key is used for every lookup below.
        cache.saveConfig(context, "httpsapi.test", "EU", Collections.singletonMap("EU", "https://eu.test"));

        assertTrue(cache.containConfig("httpsapi.test"));
        assertEquals("EU", cache.region);
        NetRequestPrefs prefs = NetRequestPrefs.getInstance(context);
        assertEquals("https://eu.test", prefs.getHostConfigFromLocal("httpsapi.test").params.get("EU"));
        assertEquals("EU", prefs.getRegionFromLocal());
        // Only a positive timestamp is checked, because its exact value depends on the clock when
        // the config was saved.
        assertTrue(prefs.getLastFetchTimestampFromLocal() > 0);
        prefs.setRefreshHostConfigIntervalToLocal(60_000L);
        assertEquals(60_000L, prefs.getRefreshHostConfigIntervalFromLocal());
    }
}
