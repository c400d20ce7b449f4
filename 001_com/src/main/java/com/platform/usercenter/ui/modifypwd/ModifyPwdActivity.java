/*
 * Opens the change-password flow in a navigation host, optionally passing a process token and pass
 * key to the graph. launch puts both values in the intent and starts the screen through
 * IPCInjector with a zoom-and-fade transition. onCreate injects, reads them back and hands them to
 * the nav host's start arguments only when both are present. Every lifecycle callback reports the
 * screen to ActivityInjector before calling super.
 */
package com.platform.usercenter.ui.modifypwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.di.component.UserInfoCoreComponent;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectActivity;

@Route(name = "修改密码", path = "/user_info/modify/password")
@IgnoreTrace
public class ModifyPwdActivity extends BaseUserInfoInjectActivity {

    /**
     * Used both as intent extra keys and as the argument keys the nav graph receives.
     */
    private final static String PROCESS_TOKEN = "processToken";
    private final static String PASS_KEY = "passKey";

    public UserInfoCoreComponent mUserInfoCoreComponent;

    public static void launch(Activity from, String processToken, String passKey) {
        Intent intent = new Intent(from, ModifyPwdActivity.class);
        intent.putExtra(PROCESS_TOKEN, processToken);
        intent.putExtra(PASS_KEY, passKey);
        // With SINGLE_TOP, launching while this screen is already on top reuses it rather than
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        IPCInjector.injectStartActivity(from, intent,"Account","Info","ModifyPwdActivity","startActivity",false);
        // The transition override comes right after the start so it applies to this launch.
        from.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
    }

    public static void launch(Activity from) {
        // Empty strings fail the check in onCreate, so the graph starts with an empty bundle.
        launch(from, "", "");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Info",
                "ModifyPwdActivity", getIntent().getExtras());
        // A new core component is built on each onCreate and used to inject UserInfoInject's
        // instance before super.onCreate runs.
        mUserInfoCoreComponent = UserInfoInject.getInstance().getUserInfoComponent().provideUserInfoCoreComponentFactory().create();
        mUserInfoCoreComponent.injectComponent(UserInfoInject.getInstance());
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.ac_color_global_bg));
        getWindow().setStatusBarColor(getResources().getColor(R.color.ac_color_global_bg));
        String processToken = getIntent().getStringExtra(PROCESS_TOKEN);
        String passKey = getIntent().getStringExtra(PASS_KEY);

        Bundle bundle = new Bundle();
        // Both values must be non-empty or neither is passed: token "abc" with an empty pass key
        // gives an empty bundle.
        if (!TextUtils.isEmpty(processToken) && !TextUtils.isEmpty(passKey)) {
            bundle.putString(PROCESS_TOKEN, processToken);
            bundle.putString(PASS_KEY, passKey);
        }
        Fragment fragment = NavHostFragment.create(R.xml.nav_setting_pwd, bundle);
        setContentView(R.layout.activity_out);
        // The fragment was created before setContentView, but it is only added here, once
        // out_container exists; a recreated activity keeps its restored nav host.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.out_container, fragment).commit();
            fragment.getParentFragmentManager().beginTransaction().setPrimaryNavigationFragment(fragment).commit();
        }
    }

    /**
     * Like the other callbacks here, reports to ActivityInjector under the "Account"/"Info" labels
     * before super.
     */
    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Info",
                "ModifyPwdActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Info",
                "ModifyPwdActivity");
        super.onPause();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Info",
                "ModifyPwdActivity");
        super.onStop();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Info",
                "ModifyPwdActivity");
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Info",
                "ModifyPwdActivity");
        super.onDestroy();
    }
}
