package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.platform.usercenter.old.IFindPhoneLogoutProxy;

/**
 * The device's find-phone app, on (its package and action are hidden, blank in this build): its service, found and
 * bound as the sign-out binds it, takes the app's question and answers nothing, so the sign-out, after its wait, asks
 * for the password as it does with find-phone on.
 */
public final class FindPhoneApp {
    public static void install(Application app) throws Exception {
        ComponentName service = new ComponentName(IFindPhoneLogoutProxy.PACKAGENAME_FINDPHONE, "FindPhoneService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(IFindPhoneLogoutProxy.ACTION_FINDPHONE_SERVICE));
        Intent bind = new Intent(IFindPhoneLogoutProxy.ACTION_FINDPHONE_SERVICE).setPackage(IFindPhoneLogoutProxy.PACKAGENAME_FINDPHONE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new Messenger(new Handler(Looper.getMainLooper())).getBinder());
    }

    private FindPhoneApp() {
    }
}
