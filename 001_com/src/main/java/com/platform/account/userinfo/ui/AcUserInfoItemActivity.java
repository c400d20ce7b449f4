/*
 * Router target /user_info/modify: an activity without a toolbar whose list container is made
 * transparent and, on a fresh start only, given a g_2 task to post; on finish it plays the
 * center-dialog exit animation.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.biometric.g_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixlalor.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

@Route(path = "/user_info/modify")
public class AcUserInfoItemActivity extends AcBaseBizActivity{

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListContainer.setBackgroundColor(0);
        // Skipped on recreation, so the posted task runs only on the first creation.
        if (savedInstanceState == null)
            mListContainer.post(new g_2(this, 10));
    }

    public static final int defaultIntValue = 0;

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 means none; only the exit animation is applied.
        overridePendingTransition(defaultIntValue, R.anim.coui_center_dialog_exit);
    }
}
