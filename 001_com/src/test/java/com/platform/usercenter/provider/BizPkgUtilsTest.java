/*
 * Tests BizPkgUtils.collectBizInfo against packages installed into Robolectric's shadow package
 * manager. Before each test, setUp points BaseApp.mContext at the test application, and install
 * builds a PackageInfo with meta-data and registers it there. The first test installs a pay
 * package and reads back its numbered keys and commit entry. The second installs nothing and
 * expects those keys to be absent.
 */
package com.platform.usercenter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BizPkgUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // This is the same application whose package manager install fills, so code reading the
        // shared context sees the installed packages.
        BaseApp.mContext = app;
    }

    /**
     * The package name is set on both the PackageInfo and its ApplicationInfo, and the meta-data
     * bundle goes on the ApplicationInfo; the commit text asserted later comes only from that
     * bundle.
     */
    private void install(String pkg, String versionName, int versionCode, Bundle meta) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = versionName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.metaData = meta;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void firstInstalledPayAppIsReportedWithCommitInfo() {
        Bundle meta = new Bundle();
        meta.putString("versionCommit", "abc");
        install("com.oplus.pay", "2.1", 201, meta);

        Map<String, String> infos = BizPkgUtils.INSTANCE.collectBizInfo();

        // The keys are numbered: p1, v1 and c1 hold the package name, the version name and the
        // version code as text, so the code 201 is expected as "201".
        assertEquals("com.oplus.pay", infos.get("p1"));
        assertEquals("2.1", infos.get("v1"));
        assertEquals("201", infos.get("c1"));
        // The meta-data value "abc" and the package name both appear in this exact expected
        // string, which is what collectBizInfo builds for this setup.
        assertEquals("abc_com.oplus.pay date fail", infos.get("pay_commit_info"));
    }

    @Test
    public void productLineWithoutInstalledAppAddsNoKeys() {
        // With no package installed, the numbered keys and the commit entry are left out entirely
        // rather than stored with empty values.
        Map<String, String> infos = BizPkgUtils.INSTANCE.collectBizInfo();

        assertFalse(infos.containsKey("p1"));
        assertFalse(infos.containsKey("pay_commit_info"));
    }
}
