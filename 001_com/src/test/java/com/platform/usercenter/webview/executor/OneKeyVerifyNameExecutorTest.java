/*
 * Runs OneKeyVerifyNameExecutor's "wallet_real_name_start" call against a page backed by a set-up
 * FragmentActivity, with SDK_INT forced to S_V2, below Android 13. Two result broadcasts, with the
 * same action and both aimed at the app's package, are then sent: one from a context of another
 * installed package, and one from the app itself. After idling, only the app's own JSON may appear
 * in answers. SDK_INT is a static field shared by every test in the same sandbox, so the original
 * value is restored in finally.
 */
package com.platform.usercenter.webview.executor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;

import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.ActivityResultCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The page's "account.WalletRealName" start call, run as the bridge runs it. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyVerifyNameExecutorTest {

    /** Below Android 13 the real-name result that the app's own screen broadcasts reaches the page; another app's does not. */
    @Test
    public void belowAndroid13OnlyTheAppsOwnResultReachesThePage() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // S_V2 is API 32, one level below TIRAMISU.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            StringBuilder answers = new StringBuilder();
            new OneKeyVerifyNameExecutor().execute(page(controller.get()),
                    new JsApiObject(new JSONObject().put("type", "wallet_real_name_start")),
                    response -> answers.append(response.optJSONObject("data")).append(';'));
            Application app = RuntimeEnvironment.getApplication();
            // The package must be installed in the shadow package manager, or createPackageContext
            // throws NameNotFoundException.
            PackageInfo other = new PackageInfo();
            other.packageName = "com.example.other";
            shadowOf(app.getPackageManager()).installPackage(other);
            // Sent from the other package's context with code "9"; this result must not reach the
            // page.
            app.createPackageContext("com.example.other", 0).sendBroadcast(result(app, "{\"code\":\"9\"}"));
            app.sendBroadcast(result(app, "{\"code\":\"0\"}")); // as the real-name screen (VerifyMainActivity) answers
            // Broadcast receivers run on the main looper, so the results are delivered only here.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("{\"code\":\"0\"};", answers.toString());
        } finally {
            controller.close();
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Targets the app's own package so that both senders' broadcasts are addressed to the same
     * receiver, with the JSON under "WALLET_EXTRA_JSON".
     */
    private static Intent result(Application app, String json) {
        return new Intent("RESULT_FOR_START_WALLET_REAL_NAME").setPackage(app.getPackageName()).putExtra("WALLET_EXTRA_JSON", json);
    }

    /**
     * addLifecycleObserver forwards to the activity's lifecycle, so any observer the executor adds
     * follows the activity and ends when it is closed; startActivityForResult does nothing, and
     * the permission request and the web view both come back null.
     */
    private static IJsApiFragment page(FragmentActivity activity) {
        return new IJsApiFragment() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public <T extends WebView> T getWebView(Class<T> type) {
                return null;
            }

            @Override
            public void addLifecycleObserver(LifecycleObserver observer) {
                activity.getLifecycle().addObserver(observer);
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
            }

            @Override
            public LiveData<CommonResponse<JSONObject>> requestPermission(String[] permissions) {
                return null;
            }
        };
    }
}
