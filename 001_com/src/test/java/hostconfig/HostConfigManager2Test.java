/*
 * Checks how HostConfigManager2 picks a global domain from a map of region names to base URLs,
 * where the "default" key serves any region without an entry of its own. A redirect through
 * updateDomainConfig sets the user region, selects that region's URL and saves the region in
 * NetRequestPrefs. After updateHostConfig, the request region selects the entry unless a user
 * region is set, which takes precedence.
 */
package hostconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.HashMap;
import java.util.Map;

import netrequest.NetRequestPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostConfigManager2Test {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * The map both tests use: "default" is the fallback URL and "SG" is the only region with its
     * own entry.
     */
    private static Map<String, String> urls() {
        Map<String, String> map = new HashMap<>();
        map.put("default", "https://cn.host.test");
        map.put("SG", "https://sg.host.test");
        return map;
    }

    @Test
    public void redirectMovesUserToRegionAndItsDomain() {
        HostConfigManager2 manager = new HostConfigManager2();
        manager.setHostUrl("httpsapi.test");
        // Before any config is applied, the manager has no global domain and an empty host.
        assertNull(manager.getGlobalDomain());
        assertEquals("", manager.getHost());

        manager.updateDomainConfig(context, "httpsapi.test", "SG", urls());

        assertEquals("SG", manager.getUserRegion());
        assertEquals("https://sg.host.test", manager.getGlobalDomain());
        // The region is also written to the shared preferences under "key_user_region", so it
        // outlives this manager object.
        assertEquals("SG", NetRequestPrefs.getInstance(context).prefs.getString("key_user_region", ""));
    }

    @Test
    public void userRegionWinsOverRequestRegionAndUnknownRegionFallsBack() {
        HostConfigManager2 manager = new HostConfigManager2();
        manager.updateHostConfig(context, "httpsapi.test", null, urls());
        manager.setHostUrl("httpsapi.test");
        assertEquals("https://cn.host.test", manager.getGlobalDomain());
        manager.region = "SG";
        assertEquals("https://sg.host.test", manager.getGlobalDomain());
        // With region "SG" but userRegion "IN", the lookup uses "IN", which the map lacks, so the
        // result is the "default" URL and not the SG one.
        manager.userRegion = "IN";
        assertEquals("https://cn.host.test", manager.getGlobalDomain());
    }
}
