/*
 * Checks DcsReportHelper against packages installed into Robolectric's package manager.
 * buildReportMap should report the first installed package and its version for each group, add no
 * keys for a group with nothing installed, and fill pay_commit_info. getPackageInfo should return
 * null for a name the package manager doesn't know.
 */
package com.platform.account.sign.refresh.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.component.ProviderRouter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DcsReportHelperTest {

    /**
     * Only packageName and versionName are set, so any other field the helper reads from these
     * PackageInfo objects keeps its default.
     */
    private static void install(Application app, String pkg, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void eachGroupReportsItsFirstInstalledPackageAndMissingGroupsAddNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the call so that ProviderRouter's instance holds the same application whose
        // package manager contains the installs below.
        ProviderRouter.InstanceHolder.instance.appContext = app;
        install(app, "com.oplus.pay", "2.0");
        install(app, "com.jalrovik.atlas", "3.0");
        install(app, "com.heytap.cloud", "5.1");

        Map<String, String> map = DcsReportHelper.buildReportMap(app);

        // p1 and v1 pair group one's package with its versionName, here "2.0" exactly as
        // installed.
        assertEquals("com.oplus.pay", map.get("p1"));
        assertEquals("2.0", map.get("v1"));
        assertEquals("com.heytap.cloud", map.get("p3"));
        assertEquals("com.oplus.pay commit fail_com.oplus.pay date fail", map.get("pay_commit_info"));
        assertFalse(map.containsKey("p2"));
    }

    @Test
    public void aMissingPackageGivesNoPackageInfo() {
        // A name the package manager has never seen gives null here rather than an exception.
        assertNull(DcsReportHelper.getPackageInfo(RuntimeEnvironment.getApplication(), "com.not.installed"));
    }
}
