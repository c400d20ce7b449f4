/*
 * A base fragment that, once attached, gets its dependencies from the account UI injector. It also
 * sets up a launcher for other activities. When a launched activity returns, the callback checks
 * network connectivity and uploads a "success" or "fail" trace. Subclasses start intents through
 * mWlanLauncher and call showNoNetworkToast. Both paths report through uploadStatistics.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.BaseFragment;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

import java.util.Map;

@IgnoreTrace
public abstract class BaseInjectFragment extends BaseFragment {

    protected ActivityResultLauncher<Intent> mWlanLauncher;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AccountUiInject.getInstance().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to happen before the fragment is started, and onCreate meets that rule.
        // The callback ignores the returned result and only re-checks connectivity at that moment.
        mWlanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult activityResult) -> uploadStatistics(PowerOnLoginTrace.noNetworkBtn(NetInfoHelper.isConnectNet(getContext()) ? "success":"fail")));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    protected void showNoNetworkToast(View view) {
        uploadStatistics(PowerOnLoginTrace.noNetworkPage());
        // The trace uploads even when the fragment is detached. The toast is skipped then, because
        // getString needs an attached fragment.
        if (isAdded()) {
            toast(getString(com.platform.usercenter.account.R.string.ac_network_status_tips_no_connect));
        }
    }

    public void uploadStatistics(Map<String, String> map) {
        AccountTrace.INSTANCE.upload(map);
    }
}
