package com.heytap.cloud.sdk.cloudstorage.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSdkOptions;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncAgent;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudDeviceInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.StringMap;
import com.platform.usercenter.repository.remote.OlderStandin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The log upload's cloud storage SDK, set up as the log collection sets it up (no DNS host configured): the address of
 * its server configuration is built on the storage host that the region DNS lookup (DnsModel) names.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HttpUrlProviderTest {
    private OlderStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theServerConfigIsAskedOfTheRegionsStorageHost() {
        Application app = OlderStandin.initApp();
        OCloudSyncAgent.init(app, new OCloudSdkOptions().setDNSHost(HostProvider.getDnsHost()));
        String region = CloudDeviceInfo.getOSRegionMark(app);
        String storage = standin.server.baseUrl() + "storage";
        standin.server.addRegion(region == null ? "" : region, "", storage);
        assertEquals(storage + "/logservice/v1/get_common_conf", HttpUrlProvider.getInstance().getServerConfigUrl());
    }

    /** A 507 traffic limit of level 2 from the storage server makes the upload switch server and update its config. */
    @Test
    public void aLevelTwoTrafficLimitSwitchesTheServer() {
        StringMap headers = new StringMap().put("ocloud-io-limit-serverTime", "1000").put("ocloud-io-limit-level", "2");
        assertTrue(new ResponseInfo(null, headers, 507, "", "", "", -1, 0, 0, null).needSwitchServerAndUpdateConfig());
    }
}
