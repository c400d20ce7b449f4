/*
 * Hosts account QR-code scanning with no toolbar and a transparent container. A CaptureObserver is
 * added to the lifecycle and asked to request camera permission at creation. When launched by
 * another package, an entrance trace event records the intent action and calling package; any
 * failure there is only logged.
 */
package com.platform.account.userinfo.ui;

import android.graphics.Color;
import android.os.Bundle;

import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.userinfo.observer.CaptureObserver;

import activitymgr.ActivityHelper;
import account.nearlog.LogUtil2;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;

/**
 * 账号二维码扫码页面
 */
public class AccountCaptureActivity extends AcBaseBizActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListContainer.setBackgroundColor(Color.TRANSPARENT);
        CaptureObserver observer = new CaptureObserver(this, getSourceInfo());
        getLifecycle().addObserver(observer);
        observer.requestCameraPermission();
        try {
            String callingPackageName = ActivityHelper.getCallingPackageName(this);
            // The comparison ignores case; launches from this app's own package are not traced.
            if (!callingPackageName.equalsIgnoreCase(getPackageName())) {
                String action = getIntent().getAction();
                // A missing action becomes empty, giving a detail string such as ",pkg=" followed
                // by the calling package.
                if (action == null) {
                    action = "";
                }
                //entrance trace
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, CommonUtils.buildEntranceStatEvent("AccountCaptureActivity", action + ",pkg=" + callingPackageName));
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged("AccountCaptureActivity", "entrance trace failed");
        }
    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }
}
