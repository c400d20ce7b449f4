/*
 * Activity base that initialises ApkInject and injects the activity before super.onCreate, so
 * injected fields are already set when the parent's onCreate and the subclass code after it run.
 */
package com.platform.usercenter.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.platform.usercenter.ApkInject;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public class BaseApkInjectActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ApkInject.init();
        ApkInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
