/*
 * Registers, in Robolectric's package manager and application shadow, a system package with an
 * exported activity and service for the FIDO operation intents. Binding that service returns
 * Fido2Authenticator.BINDER. Any activity started for a result at that activity gets
 * Fido2Authenticator's answer posted back as RESULT_OK. install must run before the code under
 * test looks up or binds these components; part and filter fill in what install registers.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import standin.Fido2Authenticator;

/**
 * The host's part of the device's FIDO2 authenticator: the feature, and a system app whose activity and service take the
 * FIDO operation, its service (the stand-in standin.Fido2Authenticator) bound when the app binds it, and its activity
 * (the way Fido2Sdk takes in a process where nothing set its mode) answering the app's activity that started it for a
 * result with what the stand-in answers.
 */
public final class Fido2Device {
    private static final String PACKAGE = "com.example.fido2";

    public static void install(Application app) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Declares the device feature that marks the FIDO2 secure element as present.
        pm.setSystemFeature("com.oplus.hardware.secure_element.fido2", true);
        PackageInfo p = new PackageInfo();
        p.packageName = PACKAGE;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = PACKAGE;
        // FLAG_SYSTEM marks the installed package as a system app.
        p.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        pm.installPackage(p);
        ComponentName activity = new ComponentName(PACKAGE, PACKAGE + ".Fido2Activity");
        ComponentName service = new ComponentName(PACKAGE, Fido2Authenticator.class.getName());
        pm.addOrUpdateActivity(part(new ActivityInfo(), p, activity.getClassName()));
        pm.addOrUpdateService(part(new ServiceInfo(), p, service.getClassName()));
        // The activity takes the client action and data type, and the service takes the aidl
        // action with the account data type; filter adds the default category to each.
        pm.addIntentFilterForActivity(activity, filter("org.fidoalliance.intent.FIDO_OPERATION", "application/fido.fido2_client+json"));
        pm.addIntentFilterForService(service, filter("org.fidoalliance.aidl.FIDO_OPERATION", "application/fido.fido2_account+json"));
        // The bind is matched on an equal intent, with the same action, type and component, so
        // only a bind built the same way gets BINDER.
        Intent bind = new Intent("org.fidoalliance.aidl.FIDO_OPERATION").setType("application/fido.fido2_account+json").setComponent(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, Fido2Authenticator.BINDER);
        // The callback is registered on the application, so it sees every activity created
        // afterwards.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity a, Bundle state) {
                // After onCreate, peeks without consuming at the next activity the new activity
                // asked to start for a result.
                ShadowActivity.IntentForResult asked = shadowOf(a).peekNextStartedActivityForResult();
                // Only a request aimed at the FIDO activity is answered; other requests are left
                // alone.
                if (asked != null && activity.equals(asked.intent.getComponent())) {
                    // The result is posted to the main looper rather than delivered inside the
                    // callback, so it arrives after creation has finished.
                    new Handler(Looper.getMainLooper()).post(() ->
                            shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, Fido2Authenticator.answer(asked.intent)));
                }
            }

            // The remaining lifecycle methods are required by the interface and do nothing.
            @Override public void onActivityCreated(Activity a, Bundle state) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /**
     * Fills the fields that activity and service infos share and returns the same object, so it
     * can be passed straight to addOrUpdate.
     */
    private static <T extends ComponentInfo> T part(T info, PackageInfo p, String name) {
        info.packageName = PACKAGE;
        info.name = name;
        info.applicationInfo = p.applicationInfo;
        // exported lets the app's own package resolve and start or bind these components.
        info.exported = true;
        return info;
    }

    /**
     * The throws clause covers the MalformedMimeTypeException that addDataType can throw.
     */
    private static IntentFilter filter(String action, String type) throws Exception {
        IntentFilter f = new IntentFilter(action);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataType(type);
        return f;
    }
}
