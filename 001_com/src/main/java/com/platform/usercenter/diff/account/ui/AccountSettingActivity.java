/*
 * A screen registered with ARouter at /diff_account/account_setting. On creation it only inflates
 * its layout, and all further content is left to that layout.
 */
package com.platform.usercenter.diff.account.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.diff.account.R;
import com.platform.usercenter.support.ui.BaseAccountActivity;

@Route(name="", path = "/diff_account/account_setting")
public class AccountSettingActivity extends BaseAccountActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_setting);


    }

}
