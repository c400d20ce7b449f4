/*
 * Checks the network manager's setup from an AppConfig built with only a base URL. The config
 * defaults to the release environment, a region set on the manager shows up in the config, and
 * host lookups return that base URL. A second test shows that build rejects a config with no base
 * URL or with a null context.
 */
package com.oplus.modularkit.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.oplus.modularkit.request.app.AppConfig;
import com.oplus.modularkit.request.app.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRequestManagerTest {

    @Test
    public void initAnswersTheBaseUrlAndKeepsTheRegion() {
        AppConfig config = new AppConfig.Builder(ApplicationProvider.getApplicationContext())
                .setBaseUrl("http://127.0.0.1:8080/").build();
        assertEquals(AppEnv.RELEASE, config.getAppEnv());
        NetRequestManager manager = NetRequestManager.getInstance();
        // init must come before setRegion and the lookups, since both act on the config passed
        // here.
        manager.init(config);
        manager.setRegion("CN");
        assertEquals("CN", config.getRegion());
        // Both lookups give the single base URL: once for the current region CN, and once for IN
        // with an empty first argument.
        assertEquals("http://127.0.0.1:8080/", manager.getHostByCurrentRegion());
        assertEquals("http://127.0.0.1:8080/", manager.getHostByRegion("", "IN"));
    }

    @Test
    public void builderRefusesAConfigWithoutBaseUrl() {
        AppConfig.Builder builder = new AppConfig.Builder(ApplicationProvider.getApplicationContext());
        assertThrows(IllegalArgumentException.class, builder::build);
        assertThrows(IllegalArgumentException.class, () -> new AppConfig.Builder(null).setBaseUrl("http://h/").build());
    }
}
