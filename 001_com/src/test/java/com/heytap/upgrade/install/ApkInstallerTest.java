/*
 * Checks that ApkInstaller.installViaPackageSession reports a failure to the install observer
 * exactly once when the APK file does not exist and so cannot be written into the package session.
 */
package com.heytap.upgrade.install;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.IPackageInstallObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {

    @Test
    public void tellsTheObserverWhenTheApkCannotBeWrittenIntoTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is never created, so writing it into the session must fail.
        File missing = new File(app.getCacheDir(), "missing.apk");
        final List<Integer> codes = new ArrayList<>();
        IPackageInstallObserver.Stub observer = new IPackageInstallObserver.Stub() {
            @Override
            public void packageInstalled(String packageName, int returnCode) {
                codes.add(returnCode);
            }
        };

        // The last argument, 2, is passed as given; the test only looks at what the observer
        // receives.
        ApkInstaller.installViaPackageSession(app, missing, observer, 2);

        assertEquals(1, codes.size());
        // A single callback with return code -20000 is the expected report for this failure.
        assertEquals(-20000, (int) codes.get(0));
    }
}
