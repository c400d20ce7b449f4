/*
 * Supplies application-wide values to a dependency graph: the application context, a preferences
 * helper, the router, screen metrics, package name and signing digest, a version flag, a dual-SIM
 * value, a static URL and the active SIM list. Only the constructor stores state, the application
 * context. Most other methods take their inputs as parameters and compute a fresh value on each
 * call. Width and height read from a DisplayMetrics such as the one provideDisplayMetrics fills.
 * The package signature is computed for whatever package name is passed in.
 */
package com.platform.usercenter.core.di.module;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.core.di.scope.AccountUiScope;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.utils.AccountSpHelper;

import java.util.Collections;
import java.util.List;

public class AppModule {

    /**
     * Holds the application context rather than the caller's context, so keeping this module alive
     * does not keep an Activity alive.
     */
    private final Context context;

    public AppModule(Context context) {
        this.context = context.getApplicationContext();
    }

    @AccountUiScope
    Context provideContext() {
        return context;
    }

    @AccountUiScope
    AccountSpHelper provideAccountSpHelper(Context context) {
        return AccountSpHelper.getInstance(context);
    }

    @AccountUiScope
    ARouter provideARouter(Context context) {
        // Casts to Application, so a ClassCastException is thrown unless the argument is the
        // application context, as provideContext returns. ARouter.init runs again on every call to
        // this method.
        ARouter.init((Application) context);
        return ARouter.getInstance();
    }

    @AccountUiScope
    DisplayMetrics provideDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Fills dm with the default display's size at call time; the object is a snapshot and does
        // not change on rotation.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    @AccountUiScope
    String providePackageName(Context context) {
        return context.getPackageName();
    }

    @AccountUiScope
    String providePackageSign(Context context, String packageName) {
        return ApkInfoHelper.getSignatureDigest(packageName, context);
    }

    @AccountUiScope
    boolean provideScreenPass() {
        // ROM version 10+ or Android Q+
        return UCRuntimeEnvironment.mRomVersionCode >= 10 || Version.hasQ();
    }

    @AccountUiScope
    int provideWidth(DisplayMetrics metric) {
        // Raw pixels, not density-independent units.
        return metric.widthPixels;
    }

    @AccountUiScope
    int provideHeight(DisplayMetrics metric) {
        return metric.heightPixels;
    }

    @AccountUiScope
    int initIsDoubleTelephone(@NonNull Context context) {
        return DoubleSimHelper.initIsDoubleTelephone(context);
    }

    @AccountUiScope
    String provideStaticUrl() {
        // Read from the client's config each time this is called, so it reflects whatever config
        // HtClient holds at that moment.
        return HtClient.get().getConfig().getStaticUrl();
    }

    @AccountUiScope
    List<SubscriptionInfo> getSimInfo(@NonNull Context context) {
        // SubscriptionManager.from and getActiveSubscriptionInfoList exist only from API 22, so
        // older devices get an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return Collections.emptyList();
        }
        // Listing subscriptions needs READ_PHONE_STATE; without it the method returns an empty
        // list instead of calling the API.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return Collections.emptyList();
        }
        try {
            List<SubscriptionInfo> sis = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            // The API returns null when no subscription is active; mapping that to an empty list
            // keeps this method from ever returning null, which the factory's null check requires.
            return sis == null ? Collections.<SubscriptionInfo>emptyList() : sis;
        } catch (Exception e) {
            // Any failure is logged and falls through to the empty list below.
            UCLogUtil.e("getSimInfo-->" + e.getMessage());
        }
        return Collections.emptyList();
    }
}
