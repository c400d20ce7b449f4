/*
 * Hosts the code dialog fragment over a window whose navigation bar is made transparent with an
 * edge-to-edge layout. On creation and on each new intent, the activity reads the code, device and
 * type extras and passes them to ShowOnlineDeviceCodeFragment.show, whose buttons finish this
 * activity. finish adds a custom exit animation, and the other lifecycle overrides forward each
 * event to ActivityInjector before delegating.
 */
package com.platform.usercenter.verification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;

/**
 * The route path lets this activity be started through path-based navigation instead of an
 * explicit class.
 */
@IgnoreTrace
@Route(path = "/apk/userverificationdialog")
public class UserVerificationDialogActivity extends BaseCommonActivity {

    /**
     * Intent extra keys read in chooseView on both first creation and new intents.
     */
    private static final String EXTRA_VALIDATECODE = "EXTRA_VALIDATECODE";
    private static final String EXTRA_DEVICENAME = "EXTRA_DEVICENAME";
    private static final String EXTRA_VALEDATE_TYPE = "EXTRA_VALEDATE_TYPE";

    private static final String TAG = "UserVerificationDialogActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector receives the launch extras before super.onCreate runs.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "UserVerificationDialogActivity",
                getIntent().getExtras());
        super.onCreate(savedInstanceState);

        transparentNavBar(getWindow());
        chooseView();
    }

    private void chooseView() {
        String code = getIntent().getStringExtra(EXTRA_VALIDATECODE);
        String device = getIntent().getStringExtra(EXTRA_DEVICENAME);
        String type = getIntent().getStringExtra(EXTRA_VALEDATE_TYPE);
        // An empty or missing code replaces all three values with null, so the fragment shows its
        // empty dialog whatever the device and type extras held.
        if (TextUtils.isEmpty(code)) {
            UCLogUtil.e(TAG, "code is null");
            ShowOnlineDeviceCodeFragment.show(this, null, null, null);
        } else {
            ShowOnlineDeviceCodeFragment.show(this, type, device, code);
        }
    }

    /**
     * Below API 16 nothing changes; API 29 and up also drop the navigation bar contrast scrim; API
     * 21 and up set a transparent bar colour; API 19 and 20 add the translucent flag only if it is
     * not already set.
     */
    public static void transparentNavBar(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            if ((localLayoutParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == 0) {
                int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                window.addFlags(bits);
            }
        }
        int statusBarFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int navigationBarFlag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        int navigationLayoutFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // The layout flags are ORed into the current visibility, so bits already set on the decor
        // view are kept.
        systemUiVisibility |= statusBarFlag | navigationBarFlag | navigationLayoutFlag;
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so these animations replace the default transition for this
        // close.
        overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes chooseView read the new extras; show then dismisses
        // the previous dialog before adding a new one.
        setIntent(intent);
        chooseView();
    }

    @Override
    public void onDestroy() {
        // Lifecycle events are forwarded to ActivityInjector with fixed labels before delegating.
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "UserVerificationDialogActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "UserVerificationDialogActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "UserVerificationDialogActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "UserVerificationDialogActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "UserVerificationDialogActivity");
        super.onStop();
    }
}
