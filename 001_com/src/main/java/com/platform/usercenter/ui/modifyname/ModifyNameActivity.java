/*
 * Opens the nickname or full-name editing flow in a navigation host, chosen from a "from_tag"
 * extra or the intent action, and finishes at once when neither matches. onCreate injects, chooses
 * the graph, adds the host on a fresh start and closes the screen when a child posts a
 * "DIALOG_DISMISS" result. For the nickname flow, observeNickName also listens for the name typed
 * in the dialog, sends it to the server and closes on success or error. Every lifecycle callback
 * reports the screen to ActivityInjector before calling super.
 */
package com.platform.usercenter.ui.modifyname;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.UserInfoChangeNotifyUtils;
import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.di.component.UserInfoCoreComponent;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectActivity;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

@Route(path = "/user_info/modify/nickname")
@IgnoreTrace
public class ModifyNameActivity extends BaseUserInfoInjectActivity {
    private static final String TAG = "ModifyNameActivity";
    /**
     * 修改昵称
     */
    public static final String NICK_NAME_TAG = "modify_nick_name";
    /**
     * 修改全称
     */
    public static final String FULL_NAME_TAG = "modify_full_name";
    /**
     * Extra key whose value, NICK_NAME_TAG or FULL_NAME_TAG, is checked before the intent action.
     */
    private static final String FROM_TAG = "from_tag";

    public UserInfoCoreComponent mUserInfoCoreComponent;
    /** The factory of the nickname dialog's view model (the one its fragments get), set by the user-info component. */
    public ViewModelProvider.Factory mFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //追踪打开页面
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Info",
                "ModifyNameActivity",
                getIntent().getExtras());
        // A new core component is built on each onCreate and injects UserInfoInject's instance
        // before super.onCreate runs.
        mUserInfoCoreComponent = UserInfoInject.getInstance().getUserInfoComponent().provideUserInfoCoreComponentFactory().create();
        mUserInfoCoreComponent.injectComponent(UserInfoInject.getInstance());
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        setContentView(R.layout.activity_out);
        Fragment fragment = null;
        String tag = "";
        final String action = getIntent().getAction();
        String accountAction = UCHeyTapConstantProvider.getModifyAccountName();
        String fullNameAction = UCHeyTapConstantProvider.getModifyFullName();
        String from = null;
        // Any exception while reading the extra leaves from null, so the action alone then decides
        // the flow.
        try {
            from = getIntent().getStringExtra(FROM_TAG);
        } catch (Exception ignored) {
            // do nothing
        }
        // The extra wins over the action: from = "modify_nick_name" opens the nickname graph even
        // when the action names the full-name screen. Without a matching extra, the action is
        // tested by isActionFlavor against the provider's action and a fixed action string.
        if (NICK_NAME_TAG.equals(from) || UCHeyTapConstantProvider.isActionFlavor(action, accountAction, "com.veldatia.action.activity.modify_accountname")) {
            // 验证是否满足需求flavor
            fragment = NavHostFragment.create(R.xml.nav_setting_nick_name);
            tag = NICK_NAME_TAG;
            // Only the nickname flow gets the server observer; the full-name flow makes no request
            // from this activity.
            observeNickName();
        } else if (FULL_NAME_TAG.equals(from) || UCHeyTapConstantProvider.isActionFlavor(action, fullNameAction, "com.veldatia.action.activity.modify_fullname")) {
            fragment = NavHostFragment.create(R.xml.nav_setting_full_name);
            tag = FULL_NAME_TAG;
        }
        if (fragment != null) {
            // The fragment is added under NICK_NAME_TAG or FULL_NAME_TAG, so it can be found again
            // by that tag. A recreated activity keeps its restored nav host.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.out_container, fragment, tag).commit();
                // Making the nav host the primary navigation fragment lets it take the system back
                // press before the activity does.
                fragment.getParentFragmentManager().beginTransaction().setPrimaryNavigationFragment(fragment).commit();
            }
            //对话框关闭时结束页面
            getSupportFragmentManager().setFragmentResultListener("DIALOG_DISMISS", this, (requestKey, result) -> {
                UCLogUtil.d(TAG, "dialog dismiss");
                finish();
            });
        } else {
            // Neither the extra nor the action matched, so the action is logged and the screen
            // closes with nothing shown.
            UCLogUtil.e(TAG, "ac is " + action);
            finish();
        }
    }

    /**
     * The nickname dialog only posts the name typed (mUpdateNickName); on this screen no settings page observes it,
     * so the screen sends it, as SettingUserInfoEntranceFragment does, and closes once the server has answered.
     */
    private void observeNickName() {
        SettingUserInfoViewModel viewModel = ViewModelProviders.of(this, mFactory).get(SettingUserInfoViewModel.class);
        // Each posted name starts its own server request, observed with this activity as owner. A
        // status that is neither success nor error matches no branch, and the screen waits for the
        // next value.
        viewModel.mUpdateNickName.observe(this, bean -> viewModel.updateUserNickNameFromServer(bean.getNickName(),
                bean.getOldName(), bean.getNewName()).observe(this, serverResource -> {
            if (Resource.isSuccessed(serverResource.status)) {
                // Success tells listeners the name changed from the old to the new value, shows a
                // toast and closes; an error shows the server's message and also closes.
                UserInfoChangeNotifyUtils.notifyUserInfoChange(this, bean.getOldName(), bean.getNewName());
                CustomToast.showToast(this, R.string.ac_userinfo_tips_user_modify_profile_success);
                finish();
            } else if (Resource.isError(serverResource.status)) {
                CustomToast.showToast(this, serverResource.message);
                finish();
            }
        }));
    }

    /**
     * Every lifecycle callback below reports this screen to ActivityInjector under the same labels
     * before delegating to super.
     */
    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Info", "ModifyNameActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Info", "ModifyNameActivity");
        super.onPause();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Info", "ModifyNameActivity");
        super.onStop();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Info", "ModifyNameActivity");
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifyNameActivity");
        super.onDestroy();
    }

}
