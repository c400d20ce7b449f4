/*
 * Hosts one content container and, on creation, reads the EXTRA_VALEDATE_TYPE extra to pick the
 * fragment shown in it. Only the fetch-online-device-code type is recognised; any other or missing
 * value leaves the container empty.
 */
package com.platform.usercenter.user.verification;

import android.os.Bundle;

import com.platform.usercenter.R;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.user.verification.mvp.FetchOnlineDeviceCodeFragment;

/**
 * 入口Activity，可以根据不同的参数跳转到不同的Fragment
 */
public class UserVerificationActivity extends BaseCommonActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_content);
        showFragmentFromExtras();
    }

    private void showFragmentFromExtras() {
        // Starts as an empty string so a missing extra matches no type in the check below.
        String flag = "";

        // 获取参数
        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey("EXTRA_VALEDATE_TYPE")) {
            flag = args.getString("EXTRA_VALEDATE_TYPE");
        }

        if ("VALEDATE_TYPE_FETCH_ONLINE_DEVICE_CODE".equals(flag)) {

            showNewFragment(FetchOnlineDeviceCodeFragment.newInstance(), R.id.container, null, false);
        }
    }
}
