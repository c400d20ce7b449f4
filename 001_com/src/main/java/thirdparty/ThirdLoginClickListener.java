/*
 * Handles the third-party login button: each click passes the owning ThirdLoginFragment and the
 * current mainTypeConfig value of its thirdLoginViewModel to a new b0_2 built with 4.
 */
package thirdparty;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.b0_2;

import app.common.ui.ViewClickCallback;

public class ThirdLoginClickListener extends ViewClickCallback {

    @NonNull
    public final ThirdLoginFragment fragment;

    public ThirdLoginClickListener(@NonNull ThirdLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        // 登录入口判断
        new b0_2(4).a(fragment, fragment.thirdLoginViewModel.mainTypeConfig.getValue());
    }
}
