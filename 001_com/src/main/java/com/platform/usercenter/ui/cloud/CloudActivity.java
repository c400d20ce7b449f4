/*
 * Hosts the cloud find-phone flow for a user entity. start() packs the entity, the next-page name
 * and the registration flag into the intent. onCreate requests a CloudFindPhoneViewModel scoped to
 * this activity, so its fragments share the same states. Any emission of the view model's
 * noResultState broadcasts the login result, opens the settings guide when asked to, and finishes.
 * When showLayout is false, that state is set at once and the activity ends without showing its
 * layout.
 */
package com.platform.usercenter.ui.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.R;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import javax.inject.Inject;

public class CloudActivity extends BaseAccountActivity {

    /**
     * Read once in onCreate to choose between inflating the cloud layout and finishing at once
     * through noResultState.
     */
    boolean showLayout;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    public static void start(@NonNull Activity activity, UserEntity userEntity, @NonNull String nextPage, boolean isFromRegister) {
        Intent intent = new Intent(activity, CloudActivity.class);
        intent.putExtra("user_data", userEntity);
        intent.putExtra("next_page", nextPage);
        intent.putExtra("isFromRegister", isFromRegister);
        activity.startActivity(intent);
        // Slides the activity up on entry. finish() plays the matching reverse transition.
        activity.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before the view model lookup below, which reads viewModelFactory.
        AccountUiInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so fragments that call ViewModelProviders.of(requireActivity(),
        // ...) get this same instance.
        CloudFindPhoneViewModel cloudFindPhoneViewModel = ViewModelProviders.of(this, viewModelFactory).get(CloudFindPhoneViewModel.class);
        Intent intent = Preconditions.checkNotNull(getIntent());
        boolean isFromRegister = intent.getBooleanExtra("isFromRegister", false);
        String nextPage = intent.getStringExtra("next_page");
        // Every emission ends the activity, whatever its value. LiveData delivers the value set in
        // the else branch once the activity reaches the started state.
        cloudFindPhoneViewModel.noResultState.observe(this, aBoolean -> handleLoginResult(intent, nextPage, aBoolean));
        if (showLayout) {
            setContentView(R.layout.activity_cloud);
            cloudFindPhoneViewModel.setRefreshState(isFromRegister);
        } else {
            cloudFindPhoneViewModel.noResultState.setValue(true);
        }

    }

    private void handleLoginResult(Intent originalIntent, String nextPage, Boolean aBoolean) {
        // Sends the user entity from the launch intent to the package recorded by
        // GlobalReqPackageManager.
        SendBroadCastHelper.sendLoginResultBroadcast(CloudActivity.this, GlobalReqPackageManager.getInstance().getPackageName(), originalIntent.getParcelableExtra("user_data"));
        if (TextUtils.equals(nextPage, "NEXT_PAGE_SETTING")) {
            // open account setting
            UserSettingGuideActivity.launch(this);
        }
        // Runs on every result, so the settings guide, when started, opens while this activity
        // closes.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
    }
}
