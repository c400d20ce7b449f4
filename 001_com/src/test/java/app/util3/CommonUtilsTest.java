/*
 * Stores a gray-environment config in shared preferences under "ac_app_config_biz_v1". The config
 * lists device id endings in "imeiEnds" and a scope name in "inGrayScope". The test then checks
 * that CommonUtils.loadGrayEnvScope returns that scope only when DeviceInfo2.ssid ends with a
 * listed ending.
 */
package app.util3;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.prefs2.SharedPrefsHelper;
import app.common.io.DeviceInfo2;
import app.component.ProviderRouter;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    private Context context;

    @After
    public void tearDown() {
        // Blanking the key keeps this config from reaching later tests that read the same
        // preferences.
        SharedPrefsHelper.put(context, "ac_app_config_biz_v1", "");
    }

    @Test
    public void aDeviceIdWithAListedEndingIsInTheGrayScope() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // The router is given the test's context before CommonUtils reads the preferences.
        ProviderRouter.InstanceHolder.instance.appContext = context;
        JSONObject gray = new JSONObject().put("imeiEnds", "17,29").put("inGrayScope", "gray-a");
        SharedPrefsHelper.put(context, "ac_app_config_biz_v1",
                new JSONObject().put("grayEnv", gray.toString()).toString());
        String deviceId = DeviceInfo2.ssid;
        try {
            // "device-0029" ends in "29", which is in the "17,29" list.
            DeviceInfo2.ssid = "device-0029";
            assertEquals("gray-a", CommonUtils.loadGrayEnvScope());
            DeviceInfo2.ssid = "device-0030";
            // "device-0030" ends in "30", which is not listed, so the expected scope is empty.
            assertEquals("", CommonUtils.loadGrayEnvScope());
        } finally {
            // The static id is restored even when an assertion fails, so later tests see the real
            // value.
            DeviceInfo2.ssid = deviceId;
        }
    }
}
