/*
 * Hosts the logout screen layout. Callers build its launch intent through the static factory with
 * a flag saying whether password input is needed. Each lifecycle callback reports to
 * ActivityInjector with fixed labels before calling the superclass, and finish applies a custom
 * exit animation.
 */
package com.platform.usercenter.ui.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.base.BaseApkInjectActivity;

/**
 * 云服务相关数据清除选项界面，登录态失效后，点击退出也会跳到该界面
 */
@VisitPage(ignore = true)
@Route(name = "云服务相关数据清除选项界面，登录态失效后，点击退出也会跳到该界面", path = "/apk/cloud_logout")
@IgnoreTrace
public class CloudLogoutActivity extends BaseApkInjectActivity {

    /**
     * Intent extra key for the boolean set by the static getIntent factory.
     */
    public final static String NEED_INPUT_PD = "is_need_pd";

    /**
     * Stores the boolean under NEED_INPUT_PD; nothing in this class reads it back apart from
     * handing all extras to the injector in onCreate.
     */
    public static Intent getIntent(Context context, boolean needInputPd) {
        Intent intent = new Intent(context, CloudLogoutActivity.class);
        intent.putExtra(NEED_INPUT_PD, needInputPd);
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this transition replaces the default closing animation for
        // the panel-style exit.
        overridePendingTransition(R.anim.coui_push_up_enter_activitydialog,
                R.drawable.account_nx_bottom_dialog_exit); // 自定义 Exit 动画
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-argument getIntent here is the launching Intent, not the static factory. Its
        // extras, including NEED_INPUT_PD when present, go to the injector before the superclass
        // onCreate runs.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "CloudLogoutActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
    }

    @Override
    protected void onStart() {
        // Like the other hooks here, the injector is told before the superclass runs the callback.
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "CloudLogoutActivity");
        super.onStart();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "CloudLogoutActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "CloudLogoutActivity");
        super.onPause();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "CloudLogoutActivity");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "CloudLogoutActivity");
        super.onDestroy();
    }
}
