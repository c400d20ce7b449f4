/*
 * Tests resolveAppInfo, which takes a package id, a source type, a given name and a flag and
 * returns an AppInfo2 with a label and an icon. An installed package is expected to give its
 * package-manager label unless a name is supplied. An unknown package falls back to its id, and an
 * empty id falls back to the default app name string. A "web" source keeps the given name. Every
 * case is expected to give an icon.
 */
package appicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.component.ProviderRouter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginInfoAppIconHelperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the router, made here first when this test runs first, must not keep a null appContext for later tests
        ProviderRouter.InstanceHolder.instance.appContext = app;
        // The plain context is pointed at the application as well.
        ProviderRouter.InstanceHolder.instance.context = app;
    }

    @Test
    public void installedPackageGivesItsLabelUnlessANameIsSupplied() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.notes";
        // nonLocalizedLabel gives the package a label without any string resources.
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(info);

        assertEquals("Notes", LoginInfoAppIconHelper.resolveAppInfo("com.example.notes", "app", null, false).label);
        // With "Mine" supplied and the flag true, the given name is expected to win over the
        // installed label.
        assertEquals("Mine", LoginInfoAppIconHelper.resolveAppInfo("com.example.notes", "app", "Mine", true).label);
    }

    @Test
    public void unknownPackageFallsBackToItsIdAndEmptyIdToTheDefaultName() {
        LoginInfoAppIconHelper.AppInfo2 unknown =
                LoginInfoAppIconHelper.resolveAppInfo("com.example.gone", "app", null, false);
        assertEquals("com.example.gone", unknown.label);
        // An icon is expected even for a package that is not installed.
        assertNotNull(unknown.icon);

        LoginInfoAppIconHelper.AppInfo2 empty = LoginInfoAppIconHelper.resolveAppInfo("", "app", "", true);
        // The empty id together with an empty name falls back to this string resource.
        assertEquals(app.getString(com.ixlalor.account.R.string
                .ac_string_userinfo_user_login_status_manager_device_default_app_name), empty.label);
        assertNotNull(empty.icon);
    }

    @Test
    public void webSourceUsesTheBundledIconAndKeepsTheGivenName() {
        // A null package id is passed here, so the label and icon come from the "web" source and
        // the given name.
        LoginInfoAppIconHelper.AppInfo2 web = LoginInfoAppIconHelper.resolveAppInfo(null, "web", "Browser", false);
        assertEquals("Browser", web.label);
        assertNotNull(web.icon);
    }
}
