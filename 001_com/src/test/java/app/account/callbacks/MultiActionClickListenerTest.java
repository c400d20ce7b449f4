/*
 * Checks MultiActionClickListener's positive-button path on a device whose vendor OS property
 * reads as domestic. A system property is overridden, a bare PackageInfo is installed through
 * Robolectric's package manager shadow, and the activity's shadow reports which intent the click
 * started.
 */
package app.account.callbacks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class MultiActionClickListenerTest {

    /** The permission app declares no meta-data: the dialog's positive button opens the app's permission settings. */
    @Test
    public void aPermissionAppWithoutMetaDataOpensThePermissionSettings() {
        // the vendor OS version property (its name blanked, so read as "") answers: the device reads as domestic
        ShadowSystemProperties.override("", "V13");
        PackageInfo permissionApp = new PackageInfo();
        permissionApp.packageName = "com.oplus.securitypermission";
        permissionApp.applicationInfo = new ApplicationInfo();
        // installPackage needs an ApplicationInfo, and leaving its metaData unset gives the
        // no-meta-data case.
        permissionApp.applicationInfo.packageName = permissionApp.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(permissionApp);
        // A real activity is built because the click's started intent is read back from this
        // activity's shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cancel and dismiss do nothing here, because only the intent started by the click is
        // checked.
        DialogInterface dialog = new DialogInterface() {
            @Override public void cancel() { }
            @Override public void dismiss() { }
        };

        new MultiActionClickListener(activity, "android.permission.CAMERA", null, 2)
                .onClick(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("android.intent.action.MANAGE_APP_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
