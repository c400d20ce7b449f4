/*
 * Shows the user settings detail page: the base activity hosts UserInfoSettingEntranceFragment
 * under the user-settings title, and a UI trace is started with the activity's source info.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;

import com.ixlalor.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

import app.userinfo.callback.UserInfoSettingEntranceFragment;
import app.trace.AcTraceManager;

/**
 * 用户设置详情 页
 */
public class AcUserInfoDetailActivity extends AcBaseBizActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_user_settings_info_lable);
        setFragment(UserInfoSettingEntranceFragment.class.getName());
        AcTraceManager.InstanceHolder.INSTANCE.startTrace(getSourceInfo(), "UI");
    }
}
