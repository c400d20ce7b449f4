/*
 * An account activity base that injects user-info dependencies before calling super.onCreate, so
 * the injected fields are already set while the superclass creates the activity.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public abstract class BaseUserInfoInjectActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        UserInfoInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

}
