/*
 * Shows the open-source license text for the app version. onCreate sets up the toolbar with a
 * title and a back arrow that finishes the screen. It then reads the raw version_license resource
 * on a worker thread and posts the text to the TextView on that view's UI thread.
 */
package com.platform.usercenter.diff.account.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.diff.account.R;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;


@Route(name = "开源代码许可页", path = "/diff_account/account_liscense")
public class AccountVersionLicenseActivity extends BaseAccountActivity {

    private static final String TAG = "AccountVersionLicenseActivity";
    private TextView mTextView;

    /**
     * Reading the raw resource is file I/O, so it runs on a background thread, and the result is
     * handed back through mTextView.post because views may only be touched on the UI thread.
     */
    private void setVersionLicenseInfo(){
        BackgroundExecutor.runOnWorkThread(()->{
            try {
                String data = FileUtils.convertStreamToString(getResources().openRawResource(R.raw.version_license));
                // Null or empty text leaves the view unchanged, and so does a missing TextView.
                if (!StringUtil.isEmptyOrNull(data) && mTextView != null){
                    mTextView.post(()->mTextView.setText(data));
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG,e);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_version_license);
        mTextView = findViewById(R.id.tv_license_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.account_setting_license);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener((View view)-> finish());
        // Runs after mTextView is assigned, so the worker thread sees the view it must fill.
        setVersionLicenseInfo();
    }
}
