/*
 * Activity base built like the ApkInject variant but using DiffInject. It initialises DiffInject
 * and injects the activity before super.onCreate, so injected fields are ready for the parent's
 * and the subclass's creation code.
 */
package com.platform.usercenter.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.platform.usercenter.DiffInject;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public class BaseDiffInjectActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        DiffInject.init();
        DiffInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
